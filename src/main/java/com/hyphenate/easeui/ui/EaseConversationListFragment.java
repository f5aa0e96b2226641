/*
 * Builds all its views in code: a ListView with a non-selectable header of fixed entries, an
 * adapter over conversationList, and an empty-state label. refresh runs at every onResume. It
 * reloads the conversations from the chat client, sorted newest first, redraws the list, and sets
 * the visibility of the header rows and the empty label. showTopView and showFriendRed set flags
 * that take effect even before the views exist. Each row's nickname and avatar come from
 * EaseUtils, with attributes on the last message as a fallback.
 */
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The signed-in user's one-to-one conversations, newest first, under a header of fixed entries.
 * Inside another fragment (the message tab) the header holds "分钟小助手" and "返利提醒"; as a
 * screen's own content it holds "官方消息", "返利提醒", "关注提醒" and "新朋友". A tap on a header
 * entry gives the host its position, a tap on a conversation the conversation. The header shows
 * while a user is signed in to the chat service, or after showTopView.
 */
public class EaseConversationListFragment extends Fragment {

    /**
     * The array is chosen by whether a parent fragment exists. The position passed to the header
     * listener is an index into whichever array was used.
     */
    private static final String[] SCREEN_ENTRIES = {"官方消息", "返利提醒", "关注提醒", "新朋友"};
    private static final String[] PAGE_ENTRIES = {"分钟小助手", "返利提醒"};
    /**
     * This is the index of the entry that can carry the red dot. Only SCREEN_ENTRIES has a fourth
     * entry, so inside a parent fragment no dot view is built and friendRedView stays null.
     */
    private static final int FRIEND_ENTRY = 3;

    private ListView listView;
    private LinearLayout headerView;
    private TextView emptyView;
    private TextView friendRedView;
    private final List<EMConversation> conversationList = new ArrayList<>();
    private ConversationAdapter adapter;
    private EaseConversationListItemClickListener listItemClickListener;
    private EaseConversationListItemHearViewClickListener headerItemClickListener;
    /**
     * Set by showTopView, this keeps the header rows visible on later refreshes even when no user
     * is signed in.
     */
    private boolean topViewShown;
    /**
     * The flag is remembered so that a dot requested before the header is built still shows.
     */
    private boolean friendRedShown;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.WHITE);

        listView = new ListView(context);
        listView.setDividerHeight(1);
        headerView = buildHeader(context);
        // ListView positions count the header row, so position 1 is conversation 0. That is why
        // the click handler below uses getItemAtPosition rather than indexing conversationList.
        listView.addHeaderView(headerView, null, false);
        adapter = new ConversationAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // The instanceof check skips the header, whose data is null.
                if (item instanceof EMConversation && listItemClickListener != null) {
                    listItemClickListener.onListItemClicked((EMConversation) item);
                }
            }
        });
        root.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        emptyView = new TextView(context);
        emptyView.setText("暂无消息");
        emptyView.setTextColor(Color.GRAY);
        emptyView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams emptyParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        emptyParams.bottomMargin = dp(context, 48);
        root.addView(emptyView, emptyParams);
        return root;
    }

    private LinearLayout buildHeader(Context context) {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // getParentFragment is read when the view is created, so the fragment must already be
        // attached as a child by then.
        String[] entries = getParentFragment() != null ? PAGE_ENTRIES : SCREEN_ENTRIES;
        for (int i = 0; i < entries.length; i++) {
            final int position = i;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(context, 14);
            row.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(context);
            title.setText(entries[i]);
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Weight 1 gives the title the remaining width, which pushes the dot to the right
            // edge.
            row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (i == FRIEND_ENTRY) {
                friendRedView = new TextView(context);
                friendRedView.setText("●");
                friendRedView.setTextColor(Color.RED);
                friendRedView.setVisibility(friendRedShown ? View.VISIBLE : View.GONE);
                row.addView(friendRedView);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headerItemClickListener != null) {
                        headerItemClickListener.onListItemClicked(position);
                    }
                }
            });
            header.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return header;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        this.listItemClickListener = listener;
    }

    public void setConversationListItemHearViewClickListener(EaseConversationListItemHearViewClickListener listener) {
        this.headerItemClickListener = listener;
    }

    /**
     * Reads the conversations again and shows them.
     */
    public void refresh() {
        // Before onCreateView the adapter is null, so calls made before the view exists do
        // nothing; onResume refreshes later.
        if (adapter == null) {
            return;
        }
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        adapter.notifyDataSetChanged();
        boolean signedIn = isSignedIn();
        for (int i = 0; i < headerView.getChildCount(); i++) {
            // Visibility is set on each row rather than on the header, so a hidden header takes up
            // no height but stays in the list.
            headerView.getChildAt(i).setVisibility(signedIn || topViewShown ? View.VISIBLE : View.GONE);
        }
        emptyView.setVisibility(conversationList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the header entries (after a sign-in).
     */
    public void showTopView() {
        // The flag is set even without views, and refresh keeps the rows visible from then on.
        topViewShown = true;
        if (headerView != null) {
            for (int i = 0; i < headerView.getChildCount(); i++) {
                headerView.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Marks the "新朋友" entry with a red dot.
     */
    public void showFriendRed() {
        friendRedShown = true;
        if (friendRedView != null) {
            friendRedView.setVisibility(View.VISIBLE);
        }
    }

    private static boolean isSignedIn() {
        try {
            // Any exception counts as signed out, which hides the header unless showTopView was
            // called.
            return EMClient.getInstance().isLoggedInBefore();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The one-to-one conversations that have messages, the latest message first.
     */
    private List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>();
        Map<String, EMConversation> conversations;
        try {
            // If reading fails the list is empty, so the empty label shows.
            conversations = EMClient.getInstance().chatManager().getAllConversations();
        } catch (Exception e) {
            return list;
        }
        for (EMConversation conversation : conversations.values()) {
            // Only one-to-one chats with at least one message are kept. The null check also lets
            // the comparator below call getLastMessage without guarding.
            if (conversation.getType() == EMConversation.EMConversationType.Chat
                    && conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime();
                long tb = b.getLastMessage().getMsgTime();
                // Sorts by last message time in descending order, comparing the longs directly.
                // Collections.sort is stable, so conversations with equal times keep their map
                // order.
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        return list;
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private class ConversationAdapter extends BaseAdapter {

        private final Context context;

        ConversationAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return conversationList.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it changes whenever the list reorders.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder;
            // Row views are recycled, and each one keeps its RowHolder in its tag so it is not
            // rebuilt.
            if (convertView == null) {
                holder = new RowHolder(context);
                convertView = holder.root;
                convertView.setTag(holder);
            } else {
                holder = (RowHolder) convertView.getTag();
            }
            holder.bind(getItem(position));
            return convertView;
        }
    }

    private class RowHolder {
        final LinearLayout root;
        final ImageView avatar;
        final TextView name;
        final TextView message;
        final TextView time;
        final TextView unread;

        RowHolder(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(context, 10);
            root.setPadding(pad, pad, pad, pad);
            avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(avatar, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setSingleLine(true);
            texts.addView(name);
            message = new TextView(context);
            message.setTextColor(Color.GRAY);
            message.setSingleLine(true);
            message.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(message);
            root.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.RIGHT);
            time = new TextView(context);
            time.setTextColor(Color.GRAY);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            side.addView(time);
            unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            unread.setPadding(dp(context, 5), 0, dp(context, 5), 0);
            side.addView(unread);
            root.addView(side);
        }

        void bind(EMConversation conversation) {
            Context context = root.getContext();
            String id = conversation.conversationId();
            EMMessage last = conversation.getLastMessage();

            String nick = EaseUtils.getEaseNickName(context, id);
            String icon = EaseUtils.getEaseUserIcon(context, id);
            // The fallbacks are taken only when the last message came from the other side, since
            // only then do its attributes describe that person.
            if (last != null && id.equals(last.getFrom())) {
                if (TextUtils.isEmpty(nick)) {
                    nick = last.getStringAttribute(EaseUtils.EASE_NICK_NAME, null);
                }
                if (TextUtils.isEmpty(icon)) {
                    icon = last.getStringAttribute(EaseUtils.EASE_USER_ICON, null);
                }
            }
            // Without a nickname, the conversation id is shown.
            name.setText(TextUtils.isEmpty(nick) ? id : nick);
            if (TextUtils.isEmpty(icon)) {
                avatar.setImageResource(android.R.drawable.sym_def_app_icon);
            } else {
                try {
                    // Any exception while starting the load falls back to the default icon.
                    Glide.with(context).load(icon).placeholder(android.R.drawable.sym_def_app_icon).into(avatar);
                } catch (Exception e) {
                    avatar.setImageResource(android.R.drawable.sym_def_app_icon);
                }
            }

            if (last != null && last.getBody() instanceof EMTextMessageBody) {
                message.setText(((EMTextMessageBody) last.getBody()).getMessage());
            } else {
                // Non-text messages show a generic label, and a conversation with no message shows
                // nothing.
                message.setText(last == null ? "" : "[消息]");
            }
            time.setText(last == null ? "" : formatTime(last.getMsgTime()));

            int count = conversation.getUnreadMsgCount();
            // INVISIBLE rather than GONE keeps the badge's space, so the side column keeps its
            // width.
            unread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
            // For example, 150 unread shows "99+".
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    private static String formatTime(long millis) {
        // Messages from today show hour and minute; older ones show month and day.
        String pattern = DateUtils.isToday(millis) ? "HH:mm" : "MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    public interface EaseConversationListItemHearViewClickListener {
        /**
         * position is the index in the header entry array chosen when the header was built.
         */
        void onListItemClicked(int position);
    }
}
