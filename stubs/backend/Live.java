/*
 * Part of the backend stand-in (stubs/backend): live rooms: the room list, room info, audience, gifts, ranks, moderation, start and end of a broadcast.
 */
package backend;

final class Live {
    private Live() {
    }

    static void register(BackendServer server, final Store store) {
    }
}
