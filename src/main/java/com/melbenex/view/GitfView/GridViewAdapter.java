/*
 * Displays one page of a gift list in a grid, so several adapters can share one list and each
 * shows a different slice. The page number curIndex and pageSize map a grid position to a list
 * index in getCount, getItem, getItemId and getView. Each cell shows the gift's name, its price
 * with a suffix, its picture loaded by Glide and a marker when the gift's isdouble field is "1".
 * Cells are reused through a ViewHolder stored as the view's tag.
 */
package com.melbenex.view.GitfView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.beans.GiftListBean;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int curIndex;
	private int pageSize;
	private List<GiftListBean.Data.Gift> mDatas;
	private Activity mActivity;


	public GridViewAdapter(Activity context, List<GiftListBean.Data.Gift> datas, int curIndex, int pageSize) {
        inflater = LayoutInflater.from(context);
        mActivity=context;
        this.mDatas = datas;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
    }
	
	@Override
	public int getCount() {
		// Full pages show pageSize items and the last page shows the remainder, e.g. 10 gifts with
		// pageSize 8 give 8 on page 0 and 10 - 8 = 2 on page 1.
		return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : (mDatas.size() - curIndex * pageSize);
	}

	@Override
	public Object getItem(int position) {
		// Adds the page offset, so position 1 on page 1 with pageSize 8 reads list index 9.
		return mDatas.get(curIndex * pageSize + position);
	}

	@Override
	public long getItemId(int position) {
		return curIndex * pageSize + position;
	}
	/**
	 * Caches the cell's child views once per inflated cell so later reuse skips findViewById.
	 */
	class ViewHolder {
		public ImageView iv_gift_pic;
		public ImageView select_bg;
		public TextView tv_gift_name;
		public TextView tv_gift_price;
		//连击标识
		public View tv_double_click;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gridview, parent, false);
			viewHolder = new ViewHolder(); 
			viewHolder.tv_gift_name=(TextView)convertView.findViewById(R.id.tv_gift_name);
			viewHolder.iv_gift_pic=(ImageView)convertView.findViewById(R.id.iv_gift_pic);
			viewHolder.select_bg=(ImageView)convertView.findViewById(R.id.select_bg);
			viewHolder.tv_gift_price=(TextView)convertView.findViewById(R.id.tv_gift_price);
			viewHolder.tv_double_click=convertView.findViewById(R.id.tv_double_click);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
			// Turns the page-local position into a list index, the same way getItem does.
			int pos = position + curIndex * pageSize;
			GiftListBean.Data.Gift gift = this.mDatas.get(pos);
			viewHolder.tv_gift_name.setText(gift.getGiftname());
			// Reset on every bind, because a reused cell may carry the previous state.
			viewHolder.select_bg.setVisibility(View.GONE);
			viewHolder.tv_gift_price.setText(gift.getGiftprice()+" 分钟币");

			Glide.with(mActivity).load(gift.getGiftpic()).dontAnimate().centerCrop().into(viewHolder.iv_gift_pic);

			// The marker's visibility is set in both branches, so a recycled cell never keeps a
			// stale marker.
			if("1".equals(gift.getIsdouble())){
				viewHolder.tv_double_click.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tv_double_click.setVisibility(View.GONE);
			}
		return convertView;
	}


}
