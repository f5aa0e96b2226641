/*
 * Stand-in for the Hyphenate IM SDK (not served): a small working replacement held in the process.
 * Accounts are created with createAccount and checked by login (unknown user: USER_NOT_FOUND 204,
 * wrong password: USER_AUTHENTICATION_FAILED 202, someone already logged in: USER_ALREADY_LOGIN
 * 200); one user is logged in at a time; conversations, chat-room membership and messages are kept
 * in memory by the in-process service (EMServer). Callbacks answer on a worker thread, as the SDK
 * answers off the UI thread.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private Context context;
    private EMOptions options;
    private boolean debugMode;
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.context = context == null ? null : context.getApplicationContext();
        this.options = options == null ? new EMOptions() : options;
    }

    public void setDebugMode(boolean debugMode) {
        // The flag is only stored and nothing here reads it, whereas the SDK uses it to turn its
        // debug logging on or off.
        this.debugMode = debugMode;
    }

    public EMOptions getOptions() {
        return options;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** Registers an account with the in-process service (blocking call). */
    public void createAccount(String username, String password) throws HyphenateException {
        int code = EMServer.register(username, password);
        switch (code) {
            case EMError.EM_NO_ERROR:
                return;
            case EMError.USER_ALREADY_EXIST:
                throw new HyphenateException(code, "user already exist: " + username);
            case EMError.INVALID_USER_NAME:
                throw new HyphenateException(code, "invalid user name");
            default:
                throw new HyphenateException(code, "invalid password");
        }
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        EMServer.async(new Runnable() {
            @Override
            public void run() {
                int code;
                synchronized (EMClient.this) {
                    code = currentUser != null ? EMError.USER_ALREADY_LOGIN : EMServer.authenticate(username, password);
                    if (code == EMError.EM_NO_ERROR) {
                        currentUser = username;
                    }
                }
                if (code == EMError.EM_NO_ERROR) {
                    for (EMConnectionListener listener : connectionListeners) {
                        listener.onConnected();
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (callback != null) {
                    callback.onError(code, describe(code));
                }
            }
        });
    }

    private static String describe(int code) {
        switch (code) {
            case EMError.USER_ALREADY_LOGIN:
                return "User is already login";
            case EMError.USER_NOT_FOUND:
                return "User does not exist";
            case EMError.USER_AUTHENTICATION_FAILED:
                return "Password incorrect";
            case EMError.INVALID_USER_NAME:
                return "Invalid user name";
            default:
                return "Invalid password";
        }
    }

    /** Logs out now: the user leaves every chat room; conversations stay with the service. */
    public int logout(boolean unbindToken) {
        // The unbindToken argument is ignored here, whereas the SDK uses it to unbind the device's
        // push token.
        String user;
        synchronized (this) {
            user = currentUser;
            currentUser = null;
        }
        if (user == null) {
            return EMError.USER_NOT_LOGIN;
        }
        EMServer.leaveAll(user);
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(EMError.USER_NOT_LOGIN);
        }
        return EMError.EM_NO_ERROR;
    }

    public void logout(final boolean unbindToken, final EMCallBack callback) {
        EMServer.async(new Runnable() {
            @Override
            public void run() {
                logout(unbindToken);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public boolean isLoggedInBefore() {
        // Only the in-memory current user counts, so this is false after a process restart,
        // whereas the SDK remembers a previous login across restarts.
        return currentUser != null;
    }

    public boolean isConnected() {
        // This mirrors the login state, whereas the SDK reports the live server connection, which
        // can drop while a user stays logged in.
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
