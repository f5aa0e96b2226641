/*
 * Stand-in for the Hyphenate IM SDK (not served): messages and conversations of the current user.
 * sendMessage files the message with the in-process service and hands the recipient's copy to
 * this client's listeners (on the main thread) when the current user is a recipient: the "to"
 * user of a one-to-one message, or a member of the room of a chat-room message other than its
 * sender. A message sent as another user (EMMessage.setFrom) thus reaches the current user.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Adding a listener that is already registered changes nothing. */
    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void sendMessage(final EMMessage message) {
        if (message.getFrom() == null) {
            message.setFrom(client.getCurrentUser());
        }
        if (message.getFrom() == null) {
            fail(message, EMError.USER_NOT_LOGIN, "not logged in");
            return;
        }
        final Map<String, EMMessage> received;
        try {
            received = EMServer.deliver(message);
        } catch (IllegalStateException e) {
            int code = Integer.parseInt(e.getMessage());
            fail(message, code, code == EMError.CHATROOM_INVALID_ID ? "chat room not found" : "invalid receiver");
            return;
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        final EMCallBack callback = message.getMessageStatusCallback();
        if (callback != null) {
            EMServer.async(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
        String current = client.getCurrentUser();
        final EMMessage mine = current == null ? null : received.get(current);
        if (mine != null) {
            EMServer.onMainThread(new Runnable() {
                @Override
                public void run() {
                    List<EMMessage> batch = Collections.singletonList(mine);
                    for (EMMessageListener listener : messageListeners) {
                        listener.onMessageReceived(new ArrayList<EMMessage>(batch));
                    }
                }
            });
        }
    }

    private void fail(EMMessage message, final int code, final String description) {
        message.setStatus(EMMessage.Status.FAIL);
        final EMCallBack callback = message.getMessageStatusCallback();
        if (callback != null) {
            EMServer.async(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, description);
                }
            });
        }
    }

    public EMConversation getConversation(String id) {
        return EMServer.conversation(client.getCurrentUser(), id, null, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return EMServer.conversation(client.getCurrentUser(), id, type, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return EMServer.conversation(client.getCurrentUser(), id, type, createIfNotExists);
    }

    /** The current user's conversations by id (empty when nobody is logged in). */
    public Map<String, EMConversation> getAllConversations() {
        return EMServer.conversationsOf(client.getCurrentUser());
    }

    /** Conversations live in memory; there is nothing to load. */
    public void loadAllConversations() {
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        return EMServer.deleteConversation(client.getCurrentUser(), id);
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void markAllConversationsAsRead() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }
}
