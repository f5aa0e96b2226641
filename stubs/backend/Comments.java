/*
 * Part of the backend stand-in (stubs/backend): comments and replies, @-mentions, collections (合辑), reports, tips and tip ranking.
 */
package backend;

final class Comments {
    private Comments() {
    }

    static void register(BackendServer server, final Store store) {
    }
}
