/*
 * Renders one selectable button per title, using one of several color styles. Titles of four
 * characters or more go on a second button variant. Selection lives in three places kept in step:
 * the selected flags, the data list of chosen titles, and the GetChooiseData callback. A tap flips
 * the flag, restyles the tapped holder at once, updates data, informs the callback, then asks
 * RecyclerView to rebind every row. Binding rebuilds each row's style from the flags alone.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melbenex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one button per entry of title and keeps each entry's selected state in the selected array, indexed by
 * adapter position. Taps toggle that state and report it through getChooiseData.
 */
public class InterestAdapter extends RecyclerView.Adapter {
	/**
	 * Picks the branch used by both style methods; 0 and 1 look the same, and a value outside 0 to
	 * 3 leaves the button styling as inflated or last set.
	 */
	private int colorStyle = 0;
	private Context context;
	private String[] title;
	private int count=0;
	private GetChooiseData getChooiseData;
	/**
	 * Chosen titles in tap order; setData is handed this same list object each time rather than a
	 * copy made here.
	 */
	private List<String> data;
	// 判断按钮状态的数组
	private boolean[] selected;
	/**
	 * setData receives the whole current selection after an addition, while removeData receives
	 * only the single title just deselected.
	 */
	public interface GetChooiseData{
		void setData(List<String> title);
		void removeData(String title);
	}
	public InterestAdapter(Context context, String[] title, int colorStyle, GetChooiseData getChooiseData) {
		this.context = context;
		this.colorStyle = colorStyle;
		this.title = title;
		this.getChooiseData = getChooiseData;
		data = new ArrayList<>();
		// selected has exactly one slot per title, so a position is valid for both arrays only while
		// title is not replaced.
		selected = new boolean[title.length];
	}
	
	/**
	 * Clears every flag but leaves data unchanged and does not notify, so on-screen buttons keep
	 * the selected style until the caller triggers a rebind.
	 */
	public void setFlag(){
		for (int i = 0; i < selected.length; i++) {
			selected[i] = false;
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
		// Both button variants come from interest_item; onBindViewHolder decides which one is
		// visible for each title.
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.interest_item, paramViewGroup, false));
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, final int position) {
		final ViewHolder viewHolder = (ViewHolder) paramViewHolder;
		// Every bind applies the style matching selected for this position, so a recycled holder
		// never keeps the look of the entry it showed before.
		if (selected[position]) {
			OnClickChange(viewHolder);
		} else {
			setButtonBackground(viewHolder);
		}
		// Length picks the variant: a three-character title shows on choose_btn1 with choose_btn2
		// hidden, while a four-character title does the reverse. Both visibilities are set in each
		// branch because the holder may be recycled from the other case.
		if(title[position].length() >= 4 ){
			viewHolder.choose_btn1.setVisibility(View.GONE);
			viewHolder.choose_btn2.setVisibility(View.VISIBLE);
			viewHolder.choose_btn2.setText(title[position]);
		}else{
			viewHolder.choose_btn2.setVisibility(View.GONE);
			viewHolder.choose_btn1.setVisibility(View.VISIBLE);
			viewHolder.choose_btn1.setText(title[position]);
		}
		// Fresh listeners are attached on every bind so the listener holds the position this
		// holder shows now, not one from an earlier binding.
		viewHolder.choose_btn1.setOnClickListener(new InterestButtonListener(position, viewHolder));
		viewHolder.choose_btn2.setOnClickListener(new InterestButtonListener(position, viewHolder));
	}
	
	/**
	 * Captures the position and holder at bind time; this stays correct because every tap ends in
	 * notifyDataSetChanged, which rebinds and replaces these listeners.
	 */
	class InterestButtonListener implements View.OnClickListener {
		private int pos;
		private ViewHolder viewHolder;
		public InterestButtonListener(int pos, ViewHolder viewHolder) {
			this.pos = pos;
			this.viewHolder = viewHolder;
		}

		@Override
		public void onClick(View paramView) {
			// The flag decides the direction: a selected entry is deselected and reported through
			// removeData, and an unselected one is selected and reported through setData.
			if (selected[pos]) {
				setButtonBackground(viewHolder);
				selected[pos] = false;
				count += 1;
				// List.remove(Object) drops the first element equal to this title.
				data.remove(title[pos]);
				getChooiseData.removeData(title[pos]);
				// Rebinding all rows makes onBindViewHolder reapply styles from selected; the
				// direct restyle above only gives immediate feedback on the tapped holder.
				notifyDataSetChanged();
			}else {
				OnClickChange(viewHolder);
				selected[pos] = true;
				count += 1;
				// Appending keeps tap order: tapping position 2 and then position 0 leaves data as
				// title[2] followed by title[0].
				data.add(title[pos]);
				getChooiseData.setData(data);
				notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Unselected style per colorStyle: 0 and 1 share the same style. Any other value leaves both buttons
	 * unchanged.
	 */
	public void setButtonBackground(ViewHolder viewHolder){
		switch (colorStyle) {
			case 0:
			case 1:
				viewHolder.choose_btn1.setBackgroundResource(R.drawable.orgin_corner);
				viewHolder.choose_btn2.setBackgroundResource(R.drawable.orgin_corner);
				viewHolder.choose_btn1.setTextColor(Color.parseColor("#eeae69"));
				viewHolder.choose_btn2.setTextColor(Color.parseColor("#eeae69"));
				break;
			case 2:
				viewHolder.choose_btn1.setBackgroundResource(R.drawable.blue_corner);
				viewHolder.choose_btn2.setBackgroundResource(R.drawable.blue_corner);
				viewHolder.choose_btn1.setTextColor(Color.parseColor("#7bc0f5"));
				viewHolder.choose_btn2.setTextColor(Color.parseColor("#7bc0f5"));
				break;
			case 3:
				viewHolder.choose_btn1.setBackgroundResource(R.drawable.pink_corner);
				viewHolder.choose_btn2.setBackgroundResource(R.drawable.pink_corner);
				viewHolder.choose_btn1.setTextColor(Color.parseColor("#f092d4"));
				viewHolder.choose_btn2.setTextColor(Color.parseColor("#f092d4"));
				break;
		}
	}
	/**
	 * Selected style, using the same colorStyle mapping as setButtonBackground.
	 */
	public void OnClickChange(ViewHolder viewHolder){
		switch (colorStyle) {
			case 0:
			case 1:
				viewHolder.choose_btn1.setBackgroundResource(R.drawable.orgin_corner_solide);
				viewHolder.choose_btn2.setBackgroundResource(R.drawable.orgin_corner_solide);
				viewHolder.choose_btn1.setTextColor(Color.parseColor("#ffffff"));
				viewHolder.choose_btn2.setTextColor(Color.parseColor("#ffffff"));
				break;
			case 2:
				viewHolder.choose_btn1.setBackgroundResource(R.drawable.blue_corner_solid);
				viewHolder.choose_btn2.setBackgroundResource(R.drawable.blue_corner_solid);
				viewHolder.choose_btn1.setTextColor(Color.parseColor("#ffffff"));
				viewHolder.choose_btn2.setTextColor(Color.parseColor("#ffffff"));
				break;
			case 3:
				viewHolder.choose_btn1.setBackgroundResource(R.drawable.pink_corner_solide);
				viewHolder.choose_btn2.setBackgroundResource(R.drawable.pink_corner_solide);
				viewHolder.choose_btn1.setTextColor(Color.parseColor("#ffffff"));
				viewHolder.choose_btn2.setTextColor(Color.parseColor("#ffffff"));
				break;
		}
	}
	
	@Override
	public int getItemCount() {
		// Row count follows title, which matches the length of selected as sized in the
		// constructor.
		return title.length;
	}

	/**
	 * Fields are package-visible so the adapter's style methods and the listener can reach both
	 * buttons directly.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		Button choose_btn1, choose_btn2;
		public ViewHolder(View paramView) {
			super(paramView);
			choose_btn1 = (Button)paramView.findViewById(R.id.choose_btn);
			choose_btn2 = (Button)paramView.findViewById(R.id.choose_btn2);
		}
	}

}
