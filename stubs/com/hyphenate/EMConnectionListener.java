/* Stand-in for the Hyphenate IM SDK (not served): listener of the connection state (connected on login, disconnected on logout). */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
