/*
 * Renders the live-room chat feed, turning each ChatLiveBean into one line of text chosen by its
 * chat type from the EaseUtils constants. Ordinary chat lines are clickable and open a
 * LiveUserInfoDialog for the sender. When the adapter is built with FROM_USER, the context must be
 * a WatchLiveActivity, and its isAdmin result is passed to the dialog; otherwise admin is passed
 * as false. Other types build a line from the sender's or the target's nickname plus a fixed
 * phrase, often highlighted by formatNickColor and shown through Html.fromHtml. The user type and
 * the room, anchor and live ids pass straight through to the dialog.
 */
package com.melbenex.ui.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.ChatLiveBean;
import com.melbenex.ui.live.ui.WatchLiveActivity;
import com.melbenex.utils.LiveUserInfoDialog;
import com.melbenex.view.EaseUtils;

public class LiveMessageAdapter extends ListBaseAdapter<ChatLiveBean> {
    private LayoutInflater mLayoutInflater;
    /**
     * Not read here except to pass, unchanged, to the dialog builder.
     */
    private int user_tpye;
    private String roomId;
    private String anchorid;
    private String liveid;
    /**
     * Only compared against FROM_USER; any other value takes the path where admin is false.
     */
    private int from;

    /**
     * LiveRoomMemberAdapter reads these same two constants for its own viewer or anchor split.
     */
    public final static int FROM_USER = 0;
    public final static int FROM_ANCHOR = 1;

    public LiveMessageAdapter(Context context, int user_tpye, String roomId, String anchorid, String liveid, int from) {
        mLayoutInflater = LayoutInflater.from(context);
        this.user_tpye = user_tpye;
        this.roomId = roomId;
        this.anchorid = anchorid;
        this.liveid = liveid;
        this.from = from;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_live_message, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChatLiveBean item = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // A type with no case below shows an empty line.
        // Most cases pass through Html.fromHtml so the font tag renders, which also interprets any
        // markup inside names or text.
        viewHolder.tv_content.setOnClickListener(null);
        // The click listener was cleared just before this switch, so only the normal-chat case
        // leaves a row clickable after recycling.
        switch (item.getChatType()) {
            case EaseUtils.EASE_CHAT_TYPE_NORMAL:
                // Set as plain text, not HTML, so the message appears exactly as typed; a
                // full-width colon separates the name from the text.
                viewHolder.tv_content.setText(item.getUsername() + "：" + item.getTxt());
                viewHolder.tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LiveUserInfoDialog liveUserInfoDialog=new LiveUserInfoDialog(mContext);
                        if (from == FROM_USER) {
                            // This cast throws ClassCastException if the adapter's context is not
                            // a WatchLiveActivity while from is FROM_USER.
                            WatchLiveActivity watchLiveActivity= (WatchLiveActivity) mContext;
                            liveUserInfoDialog.builder(item.getUid(),watchLiveActivity .isAdmin(),user_tpye,roomId,anchorid,liveid);
                        }else{
                            liveUserInfoDialog.builder(item.getUid(),false,user_tpye,roomId,anchorid,liveid);
                        }
                        liveUserInfoDialog.show();
                    }
                });
                break;
            case EaseUtils.EASE_CHAT_TYPE_SYS:
                // The username keeps the default colour; only the message part is wrapped in the
                // highlight colour.
                viewHolder.tv_content.setText(Html.fromHtml(item
                        .getUsername()
                        + "：" + formatNickColor(item.getTxt())));
                break;
            case EaseUtils.EASE_CHAT_TYPE_GIFT:
                viewHolder.tv_content.setText(Html.fromHtml(item.getUsername()+ "  送了一个" + formatNickColor(item.getGiftName())));
                break;
            case EaseUtils.EASE_CHAT_TYPE_ATTENTION:
                viewHolder.tv_content.setText(Html.fromHtml(item.getUsername()+"  "+formatNickColor("关注了主播")));
                break;
            case EaseUtils.EASE_CHAT_TYPE_COME:
                viewHolder.tv_content.setText(Html.fromHtml(item.getUsername()+"  "+formatNickColor(item.getTxt())));
                break;

            case EaseUtils.EASE_CHAT_TYPE_GAG:
                // These four cases name the target of the action through getToNickName, not the
                // sender.
                viewHolder.tv_content.setText(Html.fromHtml(item.getToNickName() + "  " + formatNickColor("被禁言了")));
                break;
            case EaseUtils.EASE_CHAT_TYPE_MANAGER:
                viewHolder.tv_content.setText(Html.fromHtml(item.getToNickName() + "  " + formatNickColor("被设为场控")));
                break;
            case EaseUtils.EASE_CHAT_TYPE_MANAGER_CANCEL:
                viewHolder.tv_content.setText(Html.fromHtml(item.getToNickName() + "  " + formatNickColor("被取消场控")));
                break;
            case EaseUtils.EASE_CHAT_TYPE_SHOT:
                viewHolder.tv_content.setText(Html.fromHtml(item.getToNickName() + "  " + formatNickColor("被踢出直播间")));
                break;


            case EaseUtils.EASE_CHAT_TYPE_BG:
                // Fixed texts with no sender name, so no HTML parsing is needed.
                viewHolder.tv_content.setText("主播离开一下");
                break;
            case EaseUtils.EASE_CHAT_TYPE_FG:
                viewHolder.tv_content.setText("主播回来了");
                break;
            case EaseUtils.EASE_CHAT_TYPE_CLOSE:
                viewHolder.tv_content.setText("关闭直播");
                break;

            case EaseUtils.EASE_CHAT_TYPE_CLICK_SCREEN_ON:
                // Goes through Html.fromHtml even though no font tag is added, so any markup in
                // the username is still interpreted.
                viewHolder.tv_content.setText(Html.fromHtml(item.getUsername() + "  点亮了屏幕"));
                break;
            case EaseUtils.EASE_CHAT_TYPE_SYS_CLOSE:
                viewHolder.tv_content.setText(Html.fromHtml("系统消息：" + formatNickColor(item.getTxt())));
                break;
            default:
                viewHolder.tv_content.setText("");
                break;
        }
    }

    /**
     * Wraps nick in a font tag with colour #fa5a5a. For example, "Tom" becomes <FONT
     * COLOR="#fa5a5a">Tom</FONT>. Nothing is escaped, and a null nick is appended as the text
     * "null".
     */
    public String formatNickColor(String nick) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<FONT COLOR=\"#fa5a5a\">").append(nick).append("</FONT>");
        return stringBuilder.toString();
    }

    /**
     * Looks up the text view once, when the row is created, so binding avoids repeated
     * findViewById calls.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
