/*
 * Holds one lazily created, process-wide helper that sets up the Hyphenate IM client and owns a
 * Notifier for chat messages. init must run first: it stores the application context, configures
 * EMClient and builds the Notifier, and getNotifier returns null until that has happened. logout
 * passes the client's logout result on to an optional callback. Notifier posts each incoming
 * message as a notification that opens MessageActivity.
 */
package com.melbenex.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.melbenex.ui.MessageActivity;

/**
 * Sets up the IM client (Hyphenate) for the app and tells the user of new chat messages.
 */
public class DemoHelper {

    /**
     * Created on the first getInstance call; the synchronized getter keeps threads from building
     * two instances.
     */
    private static DemoHelper instance;

    private Context appContext;
    private Notifier notifier;
    /**
     * Set only as the last step of init, so if an earlier step throws, a later init call runs the
     * whole setup again.
     */
    private boolean inited = false;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Starts the IM client once per process; friend invitations wait for the user's answer.
     */
    public synchronized void init(Context context) {
        if (inited) {
            return;
        }
        // The application context outlives any activity passed in; the given context is used only
        // when it has none.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        options.setAutoLogin(true);
        EMClient.getInstance().init(appContext, options);
        EMClient.getInstance().setDebugMode(false);
        notifier = new Notifier(appContext);
        inited = true;
    }

    public Notifier getNotifier() {
        // Before init, appContext is null, so this returns null; callers must have called init
        // first.
        if (notifier == null && appContext != null) {
            notifier = new Notifier(appContext);
        }
        return notifier;
    }

    /**
     * Logs the current user out of the IM service; callback hears the outcome.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // The wrapper lets callers pass a null callback; each event is forwarded only when one was
        // given.
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * Puts a new chat message in the notification bar; tapping it opens the message list.
     */
    public static class Notifier {
        private static final String CHANNEL_ID = "chat_message";
        /**
         * A single fixed id means each new message replaces the previous notification instead of
         * stacking. It is also the PendingIntent request code.
         */
        private static final int NOTIFY_ID = 0x3E8;

        private final Context context;
        private final NotificationManager manager;

        Notifier(Context context) {
            this.context = context;
            this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26. Notifications posted there without a
            // channel are not shown, and creating an existing channel again leaves it unchanged.
            if (manager != null && Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }
        }

        public synchronized void onNewMsg(EMMessage message) {
            if (message == null || manager == null) {
                return;
            }
            // Prefers a nickname attribute sent with the message and falls back to the sender's IM
            // id.
            String from = message.getStringAttribute("fromNickname", null);
            if (TextUtils.isEmpty(from)) {
                from = message.getFrom();
            }
            String text;
            // Only text bodies carry readable text; images, voice and other bodies show a generic
            // line.
            if (message.getBody() instanceof EMTextMessageBody) {
                text = ((EMTextMessageBody) message.getBody()).getMessage();
            } else {
                text = "发来一条新消息";
            }
            Intent intent = new Intent(context, MessageActivity.class);
            // Required because the context is the application context, not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // UPDATE_CURRENT refreshes the existing PendingIntent with the same request code.
            // FLAG_IMMUTABLE is added from API 23, and newer Android versions reject
            // PendingIntents that declare no mutability.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= 23) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID, intent, flags);
            // Falls back to a system chat icon when the app icon id is 0, and to the current time
            // when the message has no positive timestamp.
            Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                    .setContentTitle(from)
                    .setContentText(text)
                    .setTicker(from + ": " + text)
                    .setWhen(message.getMsgTime() > 0 ? message.getMsgTime() : System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();
            manager.notify(NOTIFY_ID, notification);
        }
    }
}
