/*
 * Part of the backend stand-in (stubs/backend): video pages: detail, like, follow, share, watch records, series, the uploader's other videos.
 */
package backend;

final class Videos {
    private Videos() {
    }

    static void register(BackendServer server, final Store store) {
    }
}
