/*
 * Lists activities in a load-more RecyclerView, each row showing the activity's name, cover image
 * and a status badge chosen from its isdel value. Rows are created and bound through the Super
 * hooks of RecyclerLoadMoreAdapater, which supplies mDataList. Tapping the cover opens the
 * activity details through CommonTools, and tapping the participant image starts
 * ParticipateInActPeopleActivity. addAllTop inserts a batch at the front of the list and records
 * the batch size in num when the list then holds more than eight entries.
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

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.beans.HotActBean;
import com.melbenex.ui.ParticipateInActPeopleActivity;
import com.melbenex.utils.CommonTools;

import java.util.Collection;

public class HotActAdapter extends RecyclerLoadMoreAdapater<HotActBean.DataBean.ListBean>
{
    protected Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Size of the last batch added by addAllTop, or -1 when the list held eight or fewer entries
     * after that add; it stays 0 until addAllTop first succeeds.
     */
    public int num;
    
    public HotActAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup viewGroup, int viewType)
    {
        Context context = viewGroup.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.hot_act_item, viewGroup, false);
        return new ViewHolder(view);
    }
    
    
    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder viewHolder, final int position)
    {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // item is final so the two click listeners can capture it; each bind replaces both
        // listeners, so a recycled row never opens an earlier item.
        final HotActBean.DataBean.ListBean item = mDataList.get(position);
        
        holder.act_name.setText(item.getActivityname());
        Glide.with(mContext).load(item.getImageurl()).crossFade().into(holder.hot_act_img);
        // isdel 0 marks an ongoing activity and is the only case that shows act_people and loads
        // picurl into it. 1 marks an ended one and hides both act_people and line_img. Any other
        // value counts as a preview, which keeps line_img but hides act_people.
        if (item.getIsdel() == 0) { //进行中
            holder.act_people.setVisibility(View.VISIBLE);
            holder.line_img.setVisibility(View.VISIBLE);
            holder.act_type.setImageResource(R.drawable.activity_ing_icon);
            Glide.with(mContext).load(item.getPicurl()).crossFade().into(holder.act_people);
        } else if (item.getIsdel() == 1) { //结束
            holder.act_people.setVisibility(View.GONE);
            holder.line_img.setVisibility(View.GONE);
            holder.act_type.setImageResource(R.drawable.activity_end_icon);
        } else {  //预告
            holder.act_people.setVisibility(View.GONE);
            holder.line_img.setVisibility(View.VISIBLE);
            holder.act_type.setImageResource(R.drawable.activity_will_icon);
        }
        
        holder.hot_act_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The id and isdel are passed as strings, alongside the name and the image url.
                CommonTools.openActDetails(mContext, String.valueOf(item.getActivityid()), item.getActivityname(),
                    String.valueOf(item.getIsdel()), String.valueOf(item.getImageurl()));
            }
        });
        
        holder.act_people.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, ParticipateInActPeopleActivity.class);
                // from 2 is a fixed value identifying this caller to the target activity;
                // activityId goes as a string while videoId keeps the item's own type.
                intent.putExtra("from", 2);
                intent.putExtra("activityId", String.valueOf(item.getActivityid()));
                intent.putExtra("videoId", item.getVideoid());
                mContext.startActivity(intent);
            }
        });
    }
    
    private class ViewHolder extends RecyclerView.ViewHolder
    {
        
        TextView act_name;
        ImageView line_img;
        ImageView act_people;
        ImageView act_type;
        ImageView hot_act_img;
        
        public ViewHolder(View itemView)
        {
            super(itemView);
            act_name = (TextView) itemView.findViewById(R.id.act_name);
            line_img = (ImageView) itemView.findViewById(R.id.line_img);
            act_people = (ImageView) itemView.findViewById(R.id.act_people);
            act_type = (ImageView) itemView.findViewById(R.id.act_type);
            hot_act_img = (ImageView) itemView.findViewById(R.id.hot_act_img);
        }
    }
    
    public void addAllTop(Collection<HotActBean.DataBean.ListBean> dataList) {
        // addAll returns false for an empty batch, and then neither a notification nor a change to
        // num happens. Example: with 5 rows already shown, adding 4 gives 9 entries, so num
        // becomes 4; adding 3 instead gives 8, so num becomes -1.
        if (mDataList.addAll(0, dataList)) {
            // Notifying only the inserted range at 0 moves the existing rows down without
            // rebinding all of them.
            notifyItemRangeInserted(0, dataList.size());
            if (mDataList.size()>8)
                num=dataList.size();
            else
                num=-1;
        
        }
    }
    
}
