/*
 * Part of the backend stand-in (stubs/backend): user pages: profiles, their videos, collections, history, posts, follow lists, friends, likes, my comments.
 */
package backend;

final class Users {
    private Users() {
    }

    static void register(BackendServer server, final Store store) {
    }
}
