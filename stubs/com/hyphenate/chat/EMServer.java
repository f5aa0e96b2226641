/*
 * Stand-in for the Hyphenate IM SDK (not served): the "server" side of the in-process replacement.
 * Accounts, chat rooms and every user's conversations are held here, in memory, for the life of
 * the process. Asynchronous answers run on one worker thread (as the SDK answers off the UI
 * thread); received messages are handed to the registered listeners on the main thread.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

final class EMServer {

    /** Delay of a failed asynchronous answer, like a server round trip; callers that retry on error do not spin. */
    static final long ERROR_DELAY_MS = 500;

    private static final Map<String, String> ACCOUNTS = new HashMap<String, String>();
    /** room id -> members in joining order; the first member is the owner. */
    private static final Map<String, LinkedHashSet<String>> ROOMS = new HashMap<String, LinkedHashSet<String>>();
    private static final Map<String, String> ROOM_OWNERS = new HashMap<String, String>();
    /** user -> (conversation id -> conversation), in the order the conversations were opened. */
    private static final Map<String, LinkedHashMap<String, EMConversation>> CONVERSATIONS =
            new HashMap<String, LinkedHashMap<String, EMConversation>>();

    private static final ScheduledExecutorService WORKER = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "EMClient-worker");
            t.setDaemon(true);
            return t;
        }
    });

    private EMServer() {
    }

    static void async(Runnable task) {
        WORKER.execute(task);
    }

    static void asyncLater(Runnable task, long delayMs) {
        WORKER.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    static void onMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    // ---- accounts ----

    /** @return EM_NO_ERROR, or the error code of a refused registration. */
    static synchronized int register(String username, String password) {
        if (username == null || username.trim().isEmpty()) {
            return EMError.INVALID_USER_NAME;
        }
        if (password == null || password.isEmpty()) {
            return EMError.INVALID_PASSWORD;
        }
        if (ACCOUNTS.containsKey(username)) {
            return EMError.USER_ALREADY_EXIST;
        }
        ACCOUNTS.put(username, password);
        return EMError.EM_NO_ERROR;
    }

    /** @return EM_NO_ERROR, or the error code of a refused login. */
    static synchronized int authenticate(String username, String password) {
        if (username == null || username.trim().isEmpty()) {
            return EMError.INVALID_USER_NAME;
        }
        if (password == null || password.isEmpty()) {
            return EMError.INVALID_PASSWORD;
        }
        String stored = ACCOUNTS.get(username);
        if (stored == null) {
            return EMError.USER_NOT_FOUND;
        }
        return stored.equals(password) ? EMError.EM_NO_ERROR : EMError.USER_AUTHENTICATION_FAILED;
    }

    // ---- chat rooms ----

    /** Joins (and on first use opens) the room; returns its state after the join. */
    static synchronized EMChatRoom join(String roomId, String username) {
        LinkedHashSet<String> members = ROOMS.get(roomId);
        if (members == null) {
            members = new LinkedHashSet<String>();
            ROOMS.put(roomId, members);
            ROOM_OWNERS.put(roomId, username);
        }
        members.add(username);
        conversation(username, roomId, EMConversation.EMConversationType.ChatRoom, true);
        return room(roomId);
    }

    static synchronized void leave(String roomId, String username) {
        LinkedHashSet<String> members = ROOMS.get(roomId);
        if (members != null) {
            members.remove(username);
        }
    }

    static synchronized void leaveAll(String username) {
        for (LinkedHashSet<String> members : ROOMS.values()) {
            members.remove(username);
        }
    }

    /** A snapshot of the room, or null when nobody ever opened it. */
    static synchronized EMChatRoom room(String roomId) {
        LinkedHashSet<String> members = ROOMS.get(roomId);
        if (members == null) {
            return null;
        }
        return new EMChatRoom(roomId, ROOM_OWNERS.get(roomId), new ArrayList<String>(members));
    }

    // ---- conversations ----

    static synchronized Map<String, EMConversation> conversationsOf(String username) {
        LinkedHashMap<String, EMConversation> map = CONVERSATIONS.get(username);
        return map == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<String, EMConversation>(map);
    }

    static synchronized EMConversation conversation(String username, String id,
                                                    EMConversation.EMConversationType type, boolean create) {
        if (username == null || id == null) {
            return null;
        }
        LinkedHashMap<String, EMConversation> map = CONVERSATIONS.get(username);
        if (map == null) {
            if (!create) {
                return null;
            }
            map = new LinkedHashMap<String, EMConversation>();
            CONVERSATIONS.put(username, map);
        }
        EMConversation conversation = map.get(id);
        if (conversation == null && create) {
            conversation = new EMConversation(id, type == null ? EMConversation.EMConversationType.Chat : type);
            map.put(id, conversation);
        }
        return conversation;
    }

    static synchronized boolean deleteConversation(String username, String id) {
        LinkedHashMap<String, EMConversation> map = CONVERSATIONS.get(username);
        return map != null && map.remove(id) != null;
    }

    /**
     * Files a sent message: a copy marked sent in the sender's conversation, a copy marked
     * received (unread) in each recipient's. A one-to-one message goes to its "to" user; a
     * chat-room message to every member of the room but the sender.
     *
     * @return each recipient with the copy filed for them
     * @throws IllegalStateException with an EMError code as message when it cannot be delivered
     */
    static synchronized Map<String, EMMessage> deliver(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        if (to == null || to.isEmpty()) {
            throw new IllegalStateException(String.valueOf(EMError.INVALID_USER_NAME));
        }
        List<String> recipients = new ArrayList<String>();
        EMConversation.EMConversationType type;
        switch (message.getChatType()) {
            case ChatRoom:
                type = EMConversation.EMConversationType.ChatRoom;
                Set<String> members = ROOMS.get(to);
                if (members == null) {
                    throw new IllegalStateException(String.valueOf(EMError.CHATROOM_INVALID_ID));
                }
                for (String member : members) {
                    if (!member.equals(from)) {
                        recipients.add(member);
                    }
                }
                break;
            case GroupChat:
                type = EMConversation.EMConversationType.GroupChat;
                break;
            default:
                type = EMConversation.EMConversationType.Chat;
                if (!to.equals(from)) {
                    recipients.add(to);
                }
                break;
        }
        conversation(from, to, type, true).append(message);
        Map<String, EMMessage> received = new LinkedHashMap<String, EMMessage>();
        for (String user : recipients) {
            String conversationId = type == EMConversation.EMConversationType.ChatRoom ? to : from;
            EMMessage copy = message.copyReceived();
            conversation(user, conversationId, type, true).append(copy);
            received.put(user, copy);
        }
        return received;
    }
}
