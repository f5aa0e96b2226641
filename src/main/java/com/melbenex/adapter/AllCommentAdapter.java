/*
 * Shows a list of comment replies with avatar, nickname, formatted time and content. Replies of
 * type 2 get a coloured "回复 nickname" prefix built as HTML. When the signed-in user's id matches
 * the comment's author id, a delete label appears. Tapping it sends the delete request, removes
 * the row locally and posts three refresh events so other screens can update.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.EvaluateBean;
import com.melbenex.eventtype.FragmentTopicRefreshEvent;
import com.melbenex.eventtype.TextTopicRefreshEvent;
import com.melbenex.eventtype.VideoDetailsCommentRefreshEvent;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.ImageLoader;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.CircleImageView;

import de.greenrobot.event.EventBus;

public class AllCommentAdapter extends ListBaseAdapter<EvaluateBean.DataBean.ListBean.SonBean> {

    private Context mContext;

    public AllCommentAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout parameters on the row's root in the XML
        // are not applied.
        return new ViewHolder(View.inflate(mContext, R.layout.item_all_comment, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final EvaluateBean.DataBean.ListBean.SonBean evaluateBean = mDataList.get(position);
        String userNick = evaluateBean.getUsernick();
        viewHolder.tv_username_community.setText(userNick);

        ImageLoader.loadCircle(mContext, evaluateBean.getUserPic(), viewHolder.user_icon);

        viewHolder.tv_commenttime_community.setText(CommonTools.formatTime(evaluateBean.getEvaluateTime()));

        viewHolder.tv_commentcontent_community.setText(evaluateBean.getEvaluateContent());
        // comment type 2 is a reply and shows the replied-to nickname
        if (2 != evaluateBean.getCommenttype()) {
            viewHolder.tv_commentcontent_community.setText(evaluateBean.getEvaluateContent());
        } else {
            viewHolder.tv_commentcontent_community.setText(Html.fromHtml(formatNickColor(evaluateBean.getReplayname()) + "：" + evaluateBean.getEvaluateContent()));
        }


        // The ids are compared as strings, so the numeric author id is converted first; e.g. uid
        // "42" matches userid 42.
        if (UserInfoUtils.getUid(mContext).equals(String.valueOf(evaluateBean.getUserid()))) {
            viewHolder.text_delect.setVisibility(View.VISIBLE);
            viewHolder.text_delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The success toast and local removal happen right away, without waiting for
                    // the request's result.
                    Toast.makeText(mContext, "删除成功！", Toast.LENGTH_LONG).show();
                    HttpApi.delEvaluate(UserInfoUtils.getUid(mContext), String.valueOf(evaluateBean.getVideoevaluateid()));
                    // position is the one captured at bind time; notifyDataSetChanged rebinds
                    // every row, so the remaining rows get fresh positions for their next delete.
                    mDataList.remove(position);
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new FragmentTopicRefreshEvent());
                    EventBus.getDefault().post(new TextTopicRefreshEvent());
                    EventBus.getDefault().post(new VideoDetailsCommentRefreshEvent());

                }
            });
        } else {
            // Hidden explicitly so a recycled row from the user's own comment doesn't keep showing
            // delete.
            viewHolder.text_delect.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_username_community)
        TextView tv_username_community;
        @BindView(R.id.tv_commentcontent_community)
        TextView tv_commentcontent_community;
        @BindView(R.id.tv_commenttime_community)
        TextView tv_commenttime_community;
        @BindView(R.id.user_icon)
        CircleImageView user_icon;
        @BindView(R.id.text_delect)
        TextView text_delect;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds the reply prefix as HTML for Html.fromHtml; for nick "Tom" it returns 回复 <FONT
     * COLOR="#5ca0c9">Tom</FONT>, which renders the name in that colour.
     */
    public String formatNickColor(String nick) {
        StringBuilder sbNickTime = new StringBuilder();
        sbNickTime.append("回复 ")
                .append("<FONT COLOR=\"#5ca0c9\">")
                .append(nick)
                .append("</FONT>");
        return sbNickTime.toString();
    }
}
