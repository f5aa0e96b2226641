/*
 * Part of the backend stand-in (stubs/backend): search, themes, templates, music, activities, participants and votes.
 */
package backend;

final class Themes {
    private Themes() {
    }

    static void register(BackendServer server, final Store store) {
    }
}
