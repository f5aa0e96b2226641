/*
 * Part of the backend stand-in (stubs/backend): the coin wallet, recharge and withdraw, tips' pay orders (always unpaid), real-name verification.
 */
package backend;

final class Wallet {
    private Wallet() {
    }

    static void register(BackendServer server, final Store store) {
    }
}
