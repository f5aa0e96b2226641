/*
 * Shows a RecyclerView list of home sections, each with a header and a set of videos.
 * onCreateViewHolder inflates home_list_item, and ButterKnife fills the ViewHolder fields.
 * onBindViewHolder reads the section at that position from the inherited mDataList and wires the
 * header click to HotItemActivity. When the section holds exactly three videos, it shows the first
 * one large and hands the other two to HomeItemView.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.NewZiZhiBean;
import com.melbenex.ui.HotItemActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.view.HomeItemView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class NewZiZhiAdapter extends ListBaseAdapter<NewZiZhiBean.DataBean.ListBeanX> {

	protected Context mContext;
	private LayoutInflater mLayoutInflater;

	public NewZiZhiAdapter(Context context) {
		this.mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(mLayoutInflater.inflate(R.layout.home_list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ViewHolder viewHolder = (ViewHolder) holder;
		final NewZiZhiBean.DataBean.ListBeanX info = mDataList.get(position);
		viewHolder.leftText.setText(info.getHomename());
		viewHolder.rightText.setText(info.getExplain());
		viewHolder.right_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, HotItemActivity.class);
				// Concatenating with an empty string sends the id as a String extra.
				intent.putExtra("home_id", ""+info.getHomeid());
				intent.putExtra("home_title", info.getHomename());
				mContext.startActivity(intent);
			}
		});
		// Exactly three videos selects the featured layout. With 3, item 0 fills bigLayout and
		// items 1 and 2 go to homeItemView. With 2 or 4, the big layout is hidden and every video
		// goes to homeItemView.
		if(info.getList().size() == 3){
			List<NewZiZhiBean.DataBean.ListBeanX.ListBean> beanXes = new ArrayList<>();
			beanXes.add(info.getList().get(1));
			beanXes.add(info.getList().get(2));
			viewHolder.bigLayout.setVisibility(View.VISIBLE);
			viewHolder.bigLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Season stays "-1" unless the first video's type is 1. The value is then
					// passed through Integer.parseInt, so a non-numeric season throws
					// NumberFormatException on the tap.
					String season = "-1";
					if(info.getList().get(0).getVideotype()==1){
						season = info.getList().get(0).getSeason();
					}
					CommonTools.openVideoDetaisl(mContext, info.getList().get(0).getVideoid(),
							info.getList().get(0).getVideourl(), 0 , info.getList().get(0).getVideotype(),Integer.parseInt(season));
				}
			});
			Glide.with(mContext).load(info.getList().get(0).getVideopic()).crossFade().centerCrop().placeholder(R.drawable.default_image).into(viewHolder.bigImg);
			viewHolder.videoTitle.setText(info.getList().get(0).getVideoname());
			viewHolder.tizhuName.setText(info.getList().get(0).getAuctionname());
			viewHolder.homeItemView.setData(beanXes);
			// The three label views are hidden first, so labels from an earlier section bound to
			// this recycled holder do not linger. setViewTag then runs once for each label of the
			// first video.
			viewHolder.leftTopText.setVisibility(View.GONE);
			viewHolder.rightTopText.setVisibility(View.GONE);
			viewHolder.rightBottom.setVisibility(View.GONE);
			for (int i = 0; i < info.getList().get(0).getLabels().size(); i++) {
				HomeItemView.setViewTag(info.getList().get(0).getLabels().get(i),viewHolder.leftTopText,
						viewHolder.rightTopText,viewHolder.rightTopText,viewHolder.rightBottom);
			}
		}else {
			// Visibility is set in both branches because a recycled holder may still show the big
			// layout from a three-video section.
			viewHolder.bigLayout.setVisibility(View.GONE);
			viewHolder.homeItemView.setData(info.getList());
		}

	}

	/**
	 * Fields are package-private because NewZiZhiAdapter$ViewHolder_ViewBinding assigns them
	 * directly when ButterKnife.bind runs in the constructor.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.left_text)
		TextView leftText;
		@BindView(R.id.right_text)
		TextView rightText;
		@BindView(R.id.big_layout)
		AutoRelativeLayout bigLayout;
		@BindView(R.id.big_img)
		ImageView bigImg;
		@BindView(R.id.video_title)
		TextView videoTitle;
		@BindView(R.id.tizhu_name)
		TextView tizhuName;
		@BindView(R.id.home_item_view)
		HomeItemView homeItemView;
		@BindView(R.id.left_top_text)
		TextView leftTopText;
		@BindView(R.id.right_top_text)
		TextView rightTopText;
		@BindView(R.id.right_bottom)
		TextView rightBottom;
		@BindView(R.id.bottom_line_layout)
		ImageView bottom_line;
		@BindView(R.id.right_layout)
		AutoRelativeLayout right_layout;

		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
