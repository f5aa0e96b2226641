/*
 * Shows a single-choice list of option rows for the TaozhuangBean items in the parent's
 * mArrayList, each with a text, an image and a check icon. getView binds each row and attaches a
 * click listener. The listener clears every item's flag through resetData, then flips the tapped
 * item's flag and icon at once. getSelectBean later scans the same list to return the item whose
 * flag is set.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.beans.VideoInfoBean;
import com.zhy.autolayout.AutoLinearLayout;

public class VideoMlgbAdapter extends ArrayListAdapter<VideoInfoBean.DataBean.TaozhuangBean> {

    Context context;

    public VideoMlgbAdapter(Context context) {
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.video_mlgb_item, null);
            viewHolder.txt= (TextView) convertView.findViewById(R.id.txt);
            viewHolder.select_img= (ImageView) convertView.findViewById(R.id.select_img);
            viewHolder.iv_img= (ImageView) convertView.findViewById(R.id.img);
            viewHolder.item_layout= (AutoLinearLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The bean is final so that the click listener can read and change its flag.
        final VideoInfoBean.DataBean.TaozhuangBean info=getItem(position);
        // Both icons are set explicitly because a reused row may still show the previous item's
        // state.
        if (info.isSelect()){
            viewHolder.select_img.setImageResource(R.drawable.select_press);
        }else{
            viewHolder.select_img.setImageResource(R.drawable.select_normal);
        }

        viewHolder.txt.setText(info.getQuestionoption());
        // dontAnimate skips Glide's transition, and default_image shows until the option image
        // loads.
        Glide.with(context).load(info.getQuestionimg()).dontAnimate().centerCrop().placeholder(R.drawable.default_image).into(viewHolder.iv_img);

        // viewHolder is assigned in two branches, so it is not effectively final. This copy lets
        // the anonymous listener reach the row's icon.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resetData sets every flag to false and calls notifyDataSetChanged. The listener
                // then sets the tapped row's icon directly, so the row changes before the list
                // rebinds.
                resetData();
                if (info.isSelect()){
                    finalViewHolder.select_img.setImageResource(R.drawable.select_normal);
                    info.setSelect(false);
                }else{
                    finalViewHolder.select_img.setImageResource(R.drawable.select_press);
                    info.setSelect(true);
                }
            }
        });
        return convertView;
    }

    //    获取选中的
    public VideoInfoBean.DataBean.TaozhuangBean getSelectBean(){
        // Returns null when no flag is set. If several are set, later matches overwrite earlier
        // ones, so flags [false,true,true] return index 2.
        VideoInfoBean.DataBean.TaozhuangBean bean=null;
        for (int i = 0; i < mArrayList.size(); i++) {
            if (mArrayList.get(i).isSelect()){
                bean=mArrayList.get(i);
            }
        }
        return bean;
    }

    /**
     * Clears the flag on every item and redraws the list, so this must run before the new
     * selection is applied.
     */
    private  void resetData(){
        for (int i = 0; i < mArrayList.size(); i++) {
            mArrayList.get(i).setSelect(false);
        }
        notifyDataSetChanged();
    }

    private static class ViewHolder{
        AutoLinearLayout item_layout;
        ImageView select_img,iv_img;
        TextView txt;
    }
}
