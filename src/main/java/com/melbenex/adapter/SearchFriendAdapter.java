/*
 * Fills search-result rows of users and wires their two actions. Binding loads the avatar with
 * Glide (placeholder touxiang_moren, center-cropped), sets the nickname, and sends an avatar tap
 * to CommonTools.openNorUserDetails. The add icon is hidden on the row whose userid equals
 * UserInfoUtils.getUid. A tap on the add icon, once UserInfoUtils.isLogin passes, goes through
 * sendRequest, which builds the verification dialog and posts the request with the text typed
 * there.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.SearchFriendBean;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.MyAlertDialog;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.CircleImageView;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Rows of SearchFriendActivity: each user found, with avatar and nickname (the avatar opens their
 * page) and an add icon. Adding asks for a verification message, like PtActivity, and sends the
 * friend request (HttpApi.addFriend); logged out, the login gate opens instead.
 */
public class SearchFriendAdapter extends ListBaseAdapter<SearchFriendBean.DataBean.ListBean> {

    private final LayoutInflater mLayoutInflater;

    public SearchFriendAdapter(Context context) {
        // mContext is the inherited field that Glide, the dialogs and the toasts all use.
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_search_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final SearchFriendBean.DataBean.ListBean bean = mDataList.get(position);
        Glide.with(mContext).load(bean.getUserpic()).dontAnimate().centerCrop()
                .placeholder(R.drawable.touxiang_moren).into(viewHolder.userIcon);
        viewHolder.userName.setText(bean.getUsernick());
        viewHolder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTools.openNorUserDetails(mContext, bean.getUserid(), "0");
            }
        });
        // Nobody adds themselves.
        boolean self = UserInfoUtils.getUid(mContext).equals(bean.getUserid());
        // Visibility is set both ways because a recycled holder may come from the user's own row.
        viewHolder.addFriend.setVisibility(self ? View.GONE : View.VISIBLE);
        // The listener is attached even when the icon is hidden; a GONE view receives no taps.
        viewHolder.addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils.isLogin(mContext)) {
                    // Only the target's id is captured here; the sender's id is read again inside
                    // sendRequest when the positive button is tapped.
                    sendRequest(bean.getUserid());
                }
            }
        });
    }

    private void sendRequest(final String userId) {
        final MyAlertDialog dialog = new MyAlertDialog(mContext).builder()
                .setTitle("验证申请")
                .setMsg("您需要发送验证信息，对方通过，才可开启聊天功能")
                .setEditText("请输入验证信息")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        // This is set outside the builder chain because the listener reads dialog, and a final
        // local cannot be used inside its own initializer.
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getResult is read at tap time, so the request carries whatever text is in the
                // dialog's edit box when 确定 is pressed.
                HttpApi.addFriend(UserInfoUtils.getUid(mContext), userId, dialog.getResult(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mContext, "发送好友验证申请失败，请重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any HTTP response reaches here and shows success; the body is not
                        // inspected.
                        Toast.makeText(mContext, "发送好友验证申请成功！", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        dialog.show();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView userIcon;
        final TextView userName;
        final ImageView addFriend;

        ViewHolder(View itemView) {
            super(itemView);
            userIcon = (CircleImageView) itemView.findViewById(R.id.user_icon);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            // The ids come from item_search_friend; userIcon must be a CircleImageView there or
            // the cast fails.
            addFriend = (ImageView) itemView.findViewById(R.id.add_friend);
        }
    }
}
