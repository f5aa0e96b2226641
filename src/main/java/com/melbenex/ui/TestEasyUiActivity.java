/*
 * The lifecycle drives the data flow. initView reads the peer id and builds the list, onResume
 * attaches the IM listener and reloads, and onPause detaches it. Every path that can change what
 * is shown ends in refreshMessages: a received message, a send, a send error or a return to the
 * screen. It reloads the whole conversation into MessageAdapter rather than appending rows.
 * toChatUserId is the one shared piece of state, read by the listener, the title, the adapter's
 * avatar fallback and sendText. It is never null after initView.
 */
package com.melbenex.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.view.EaseUtils;
import com.melbenex.widget.CircleImageView;
import com.melbenex.widget.MyAppTitle;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one chat with the IM user in the "userId" extra (EaseUtils.startChat, the conversation
 * list). It shows the conversation held by the IM client, oldest first, marks it read, adds
 * messages from that user as they arrive, and sends what is typed as a text message carrying the
 * sender's nickname and avatar (the same attributes the live room sends). The title is the
 * nickname cached for that user by EaseUtils, else the id.
 *
 * Leaving the screen posts "refresh" so the conversation list updates its unread counts.
 */
public class TestEasyUiActivity extends BaseActivity {

    /**
     * The peer's IM id from the intent, or the empty string when the extra is absent, so the
     * equals and isEmpty checks below never meet null.
     */
    private String toChatUserId;
    private MyAppTitle mAppTitle;
    private ListView mMessageList;
    private EditText mInput;
    private MessageAdapter mAdapter;

    /**
     * Registered in onResume and removed in onPause, so it acts only while the screen is in front.
     */
    private final EMMessageListener mMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            final List<EMMessage> received = messages;
            // The adapter, list and title may only be changed on the UI thread, so the work is
            // posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Triggers one reload per batch, however many of its messages come from the
                    // peer. For example, three from the peer and one from someone else give a
                    // single refresh. A batch with none of the peer's messages leaves the screen
                    // as it is.
                    boolean peerMessageSeen = false;
                    for (EMMessage message : received) {
                        // Only one-to-one messages sent by this peer count; group messages and
                        // other users' messages are skipped.
                        if (message.getChatType() == EMMessage.ChatType.Chat && toChatUserId.equals(message.getFrom())) {
                            rememberSender(message);
                            peerMessageSeen = true;
                        }
                    }
                    if (peerMessageSeen) {
                        refreshMessages();
                    }
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView(View view) {
        // Read first in initView, since showTitle and refreshMessages both depend on it.
        toChatUserId = getIntent().getStringExtra("userId");
        if (toChatUserId == null) {
            toChatUserId = "";
        }
        mAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mAppTitle.setBackArrowImage(false);
        mAppTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        mAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
        mMessageList = (ListView) view.findViewById(R.id.list_view);
        mInput = (EditText) view.findViewById(R.id.edit_text);
        view.findViewById(R.id.confirm).setOnClickListener(this);
        mAdapter = new MessageAdapter(this);
        mMessageList.setAdapter(mAdapter);
        // The adapter must exist before refreshMessages, which hands it the messages.
        showTitle();
        refreshMessages();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // The raw, untrimmed text is passed on; sendText trims only for its blank check,
                // so leading and trailing spaces are sent as typed.
                sendText(mInput.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
        // Messages that came while the screen was away.
        refreshMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        // Posted on every pause, whether or not anything was read or sent.
        EventBus.getDefault().post("refresh");
    }

    private void showTitle() {
        // Uses the nickname cached by EaseUtils for this peer; rememberSender updates that cache
        // and calls this again when a message brings a new nickname.
        String nick = EaseUtils.getEaseNickName(this, toChatUserId);
        mAppTitle.setAppTitle(TextUtils.isEmpty(nick) ? toChatUserId : nick);
    }

    /**
     * The conversation with toChatUserId, or null when nobody is logged in to the IM service.
     */
    private EMConversation conversation() {
        if (TextUtils.isEmpty(toChatUserId)) {
            return null;
        }
        // The third argument asks the client to create an empty conversation when none exists yet,
        // so a first chat still gets an object back.
        return EMClient.getInstance().chatManager()
                .getConversation(toChatUserId, EMConversation.EMConversationType.Chat, true);
    }

    /**
     * Reloads the messages from the conversation, marks them read and scrolls to the newest.
     */
    private void refreshMessages() {
        EMConversation conversation = conversation();
        List<EMMessage> messages = new ArrayList<EMMessage>();
        if (conversation != null) {
            // Everything loaded counts as read, so each reload clears the peer's unread count,
            // including reloads caused by new messages while the screen is open.
            conversation.markAllMessagesAsRead();
            messages = conversation.getAllMessages();
        }
        mAdapter.setMessages(messages);
        // Scrolling is skipped for an empty list, where size() - 1 would be -1. With 5 messages
        // the list jumps to row 4, the newest.
        if (!messages.isEmpty()) {
            mMessageList.setSelection(messages.size() - 1);
        }
    }

    /**
     * Sends text to toChatUserId. Blank text is refused; logged out, the login gate opens.
     */
    private void sendText(String text) {
        // Blank text, including text of only spaces, shows a toast and returns; the input keeps
        // its text.
        if (TextUtils.isEmpty(text.trim())) {
            Toast.makeText(this, "消息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // When logged out, nothing is sent and the input is left as it is.
        if (!UserInfoUtils.isLogin(this)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUserId);
        message.setChatType(EMMessage.ChatType.Chat);
        // These attributes carry the sender's nickname and avatar, which rememberSender on the
        // receiving side stores; the chat type goes as a string.
        message.setAttribute(EaseUtils.EASE_NICK_NAME, UserInfoUtils.getNickName(this));
        message.setAttribute(EaseUtils.EASE_USER_ICON, UserInfoUtils.getUserIcon(this));
        message.setAttribute(EaseUtils.EASE_CHAT_TYPE, String.valueOf(EaseUtils.EASE_CHAT_TYPE_NORMAL));
        // Only failure is acted on: a toast and a reload, posted to the UI thread because both
        // touch views.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TestEasyUiActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                        refreshMessages();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // The input is cleared and the list reloaded right after the message is handed to the
        // client, without waiting for the send result.
        mInput.setText("");
        refreshMessages();
    }

    /**
     * Keeps the nickname and avatar a received message carries, for the title and the rows.
     */
    private void rememberSender(EMMessage message) {
        // A missing attribute comes back as null and is then ignored, so an earlier cached
        // nickname or avatar is kept.
        String nick = message.getStringAttribute(EaseUtils.EASE_NICK_NAME, null);
        String icon = message.getStringAttribute(EaseUtils.EASE_USER_ICON, null);
        if (!TextUtils.isEmpty(nick)) {
            // Stored under toChatUserId, which equals the sender here because the listener passes
            // only the peer's messages.
            EaseUtils.setEaseNickName(this, toChatUserId, nick);
            showTitle();
        }
        if (!TextUtils.isEmpty(icon)) {
            EaseUtils.setEaseUserIcon(this, toChatUserId, icon);
        }
    }

    /**
     * Rows of the chat: the other user's messages on the left, mine on the right.
     */
    private class MessageAdapter extends BaseAdapter {
        private static final int TYPE_RECEIVED = 0;
        private static final int TYPE_SENT = 1;

        private final Context context;
        /**
         * Starts empty so getCount works before the first setMessages.
         */
        private List<EMMessage> messages = new ArrayList<EMMessage>();

        MessageAdapter(Context context) {
            this.context = context;
        }

        void setMessages(List<EMMessage> messages) {
            // Keeps the given list itself, not a copy, then redraws every row.
            this.messages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two row types make the ListView reuse a sent row only for a sent message and a
            // received row only for a received one. getView relies on this when it inflates only
            // for a null convertView.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).direct() == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            boolean sent = getItemViewType(position) == TYPE_SENT;
            // A recycled row already has the right layout for its type, so a row is inflated only
            // when none is given.
            if (convertView == null) {
                int layout = sent ? R.layout.item_chat_sent : R.layout.item_chat_received;
                convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            }
            CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.user_icon);
            TextView content = (TextView) convertView.findViewById(R.id.content);
            // My own rows use my avatar from UserInfoUtils. The peer's rows prefer the avatar
            // carried by the message and fall back to the one cached for toChatUserId.
            String icon = sent ? UserInfoUtils.getUserIcon(context)
                    : message.getStringAttribute(EaseUtils.EASE_USER_ICON, EaseUtils.getEaseUserIcon(context, toChatUserId));
            Glide.with(context).load(icon).dontAnimate().placeholder(R.drawable.touxiang_moren).into(avatar);
            // Non-text bodies show empty text; setting it also wipes text left in a recycled row.
            if (message.getBody() instanceof EMTextMessageBody) {
                content.setText(((EMTextMessageBody) message.getBody()).getMessage());
            } else {
                content.setText("");
            }
            return convertView;
        }
    }
}
