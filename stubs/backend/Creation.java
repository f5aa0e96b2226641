/*
 * Part of the backend stand-in (stubs/backend): publishing videos, topics and themes, and the cloud-production (material) orders.
 */
package backend;

final class Creation {
    private Creation() {
    }

    static void register(BackendServer server, final Store store) {
    }
}
