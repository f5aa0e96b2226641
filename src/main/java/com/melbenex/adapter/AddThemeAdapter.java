/*
 * Lists themes for the user to pick, filling each row with the theme's name, count text and
 * HTML-formatted description. Choosing an open theme posts an AddThemeEvent with its id and name
 * on the default EventBus and closes the hosting screen, so subscribers receive the choice. Themes
 * whose flag is "0" instead launch ReleaseSubjectActivity with the theme's name and type.
 */
package com.melbenex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.ActivityListBean;
import com.melbenex.eventtype.AddThemeEvent;
import com.melbenex.ui.ReleaseSubjectActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

/**
 * 选择主题
 */

public class AddThemeAdapter extends ListBaseAdapter<ActivityListBean.DataBean.ListBean> {
    private LayoutInflater mLayoutInflater;

    public AddThemeAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // mContext must be an Activity, because row clicks cast it to one to finish the screen.
        mContext = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_add_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ActivityListBean.DataBean.ListBean item = mDataList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvCount.setText(item.getActivitytext());
        viewHolder.tvThemeName.setText(item.getActivityname());
        // The description is parsed as HTML, so tags in it are rendered as styling rather than
        // shown as text.
        viewHolder.tvThemeContent.setText(Html.fromHtml(item.getActivitydescribe()));
        // Both branches below set a new row listener, which replaces this one.
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AddThemeEvent(String.valueOf(item.getActivityid()), item.getActivityname()));
                Activity activity = (Activity) mContext;
                activity.finish();
            }
        });
        // Comparing from the literal side means a null flag goes to the else branch instead of
        // throwing.
        if ("0".equals(item.getFlag())) {

            // For flag "0" both the count label and the whole row open the release screen, passing
            // activityname and activitytype as extras.
            viewHolder.tvCount.setText("点击发起");
            viewHolder.tvCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ReleaseSubjectActivity.class);
                    intent.putExtra("activityname", item.getActivityname());
                    intent.putExtra("activitytype", item.getActivitytype());
                    mContext.startActivity(intent);
                }
            });
            viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ReleaseSubjectActivity.class);
                    intent.putExtra("activityname", item.getActivityname());
                    intent.putExtra("activitytype", item.getActivitytype());
                    mContext.startActivity(intent);
                }
            });

        } else {
            viewHolder.tvCount.setText(item.getActivitytext());
            // The listener is removed and clicks are disabled here because this holder may be
            // reused from a flag "0" row whose label still opened the release screen.
            viewHolder.tvCount.setOnClickListener(null);
            viewHolder.tvCount.setClickable(false);
            viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is sent as a string, and finishing right after the post closes the
                    // picker once the choice is sent.
                    EventBus.getDefault().post(new AddThemeEvent(String.valueOf(item.getActivityid()), item.getActivityname()));
                    Activity activity = (Activity) mContext;
                    activity.finish();
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_tag)
        ImageView ivTag;
        @BindView(R.id.tv_theme_name)
        TextView tvThemeName;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_theme_content)
        TextView tvThemeContent;
        @BindView(R.id.item_layout)
        AutoRelativeLayout item_layout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
