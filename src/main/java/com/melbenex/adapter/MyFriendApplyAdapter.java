/*
 * Shows friend requests in a RecyclerView and sends the user's answer to the server.
 * onBindViewHolder picks one of two layouts per row from the bean's status. A tap on 同意 or 拒绝
 * calls answer, which posts the request. On success it writes the new status into the same bean
 * and redraws, so the row's next bind takes the answered branch.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.FriendApplyBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.widget.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Rows of MyFriendApplyActivity (新朋友): who asked to be friends, and either 同意 / 拒绝 while
 * the request is open (status 0) or the outcome (1 已同意, 2 已拒绝). Answering sends
 * AdressApi.agreestFriend with status 1 or 2; only a reply with status 1 changes the row.
 */
public class MyFriendApplyAdapter extends ListBaseAdapter<FriendApplyBean.DataBean.ListBean> {

    /**
     * Status codes of a request. STATUS_AGREED and STATUS_REFUSED are also the status values that
     * answer sends.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_AGREED = 1;
    public static final int STATUS_REFUSED = 2;

    private final LayoutInflater mLayoutInflater;

    public MyFriendApplyAdapter(Context context) {
        // Sets the inherited mContext, which Glide, the toasts and the profile opener all use.
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_friend_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final FriendApplyBean.DataBean.ListBean bean = mDataList.get(position);
        Glide.with(mContext).load(bean.getUserpic()).dontAnimate().centerCrop()
                .placeholder(R.drawable.touxiang_moren).into(viewHolder.userIcon);
        viewHolder.userName.setText(bean.getUsernick());
        viewHolder.content.setText("请求添加你为好友");
        // The avatar opens the page of the sender (senduserid), the user who made the request.
        viewHolder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTools.openNorUserDetails(mContext, bean.getSenduserid(), "0");
            }
        });
        if (bean.getStatus() == STATUS_WAITING) {
            viewHolder.agree.setVisibility(View.VISIBLE);
            viewHolder.refuse.setVisibility(View.VISIBLE);
            viewHolder.result.setVisibility(View.GONE);
            // Answer listeners are attached only in this branch. In the other branch the buttons
            // are hidden, so any listener left over from a recycled row cannot be tapped.
            viewHolder.agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(bean, STATUS_AGREED);
                }
            });
            viewHolder.refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(bean, STATUS_REFUSED);
                }
            });
        } else {
            viewHolder.agree.setVisibility(View.GONE);
            viewHolder.refuse.setVisibility(View.GONE);
            viewHolder.result.setVisibility(View.VISIBLE);
            // Any status besides 0 and 1 reads 已拒绝, for example 2 or an unexpected 3.
            viewHolder.result.setText(bean.getStatus() == STATUS_AGREED ? "已同意" : "已拒绝");
        }
    }

    /**
     * Posts to the URL that AdressApi builds from the request's log id, sender, receiver and
     * chosen status. The row stays unchanged until a reply arrives.
     */
    private void answer(final FriendApplyBean.DataBean.ListBean bean, final int status) {
        OkHttpUtils.post()
                .url(AdressApi.agreestFriend(bean.getLogid(), bean.getSenduserid(), bean.getReuserid(), status))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty body gives no reply object, and the else branch below reports
                        // it as 网络异常.
                        JSONObject reply = TextUtils.isEmpty(response) ? null : JSON.parseObject(response);
                        if (reply != null && reply.getIntValue("status") == 1) {
                            // The bean is changed in place, so after notifyDataSetChanged the row
                            // rebinds with the buttons gone. For example, status 2 then shows the
                            // text 已拒绝.
                            bean.setStatus(status);
                            notifyDataSetChanged();
                        } else {
                            // A reply whose status is not 1 shows the server's message field and
                            // leaves the request open.
                            Toast.makeText(mContext, reply == null ? "网络异常" : reply.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Agree and refuse map to the confirm and cancel_text views, and result_text holds the
     * outcome.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView userIcon;
        final TextView userName;
        final TextView content;
        final TextView agree;
        final TextView refuse;
        final TextView result;

        ViewHolder(View itemView) {
            super(itemView);
            userIcon = (CircleImageView) itemView.findViewById(R.id.user_icon);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            content = (TextView) itemView.findViewById(R.id.content);
            agree = (TextView) itemView.findViewById(R.id.confirm);
            refuse = (TextView) itemView.findViewById(R.id.cancel_text);
            result = (TextView) itemView.findViewById(R.id.result_text);
        }
    }
}
