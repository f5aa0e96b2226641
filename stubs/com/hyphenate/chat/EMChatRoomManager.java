/*
 * Stand-in for the Hyphenate IM SDK (not served): chat-room membership of the current user. A room
 * opens on its first join (its first member is its owner). Join answers on the worker thread; a
 * refused join (not logged in, no room id) answers after a short delay.
 */
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {

    private final EMClient client;
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<EMChatRoomChangeListener>();

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        final String user = client.getCurrentUser();
        if (user == null || roomId == null || roomId.isEmpty()) {
            final int code = user == null ? EMError.USER_NOT_LOGIN : EMError.CHATROOM_INVALID_ID;
            final String description = user == null ? "not logged in" : "invalid chat room id";
            EMServer.asyncLater(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(code, description);
                    }
                }
            }, EMServer.ERROR_DELAY_MS);
            return;
        }
        EMServer.async(new Runnable() {
            @Override
            public void run() {
                EMChatRoom room = EMServer.join(roomId, user);
                if (callback != null) {
                    callback.onSuccess(room);
                }
            }
        });
    }

    public void leaveChatRoom(String roomId) {
        String user = client.getCurrentUser();
        if (user != null && roomId != null) {
            EMServer.leave(roomId, user);
        }
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    /** The room as the service holds it now (blocking call). */
    public EMChatRoom fetchChatRoomFromServer(String roomId) throws HyphenateException {
        EMChatRoom room = roomId == null ? null : EMServer.room(roomId);
        if (room == null) {
            throw new HyphenateException(EMError.CHATROOM_INVALID_ID, "chat room not found: " + roomId);
        }
        return room;
    }

    public EMChatRoom fetchChatRoomFromServer(String roomId, boolean fetchMembers) throws HyphenateException {
        return fetchChatRoomFromServer(roomId);
    }

    public EMChatRoom getChatRoom(String roomId) {
        return roomId == null ? null : EMServer.room(roomId);
    }
}
