/*
 * Binds mixed feed entries whose string type chooses the layout. Type "0" shows a video card, type
 * "2" shows the same card with the live overlay added, and type "1" shows an activity card.
 * setVideoOrLiveData sizes the cover and a gradient overlay from the item's width and height. It
 * hides the overlay and reveals it again 500 ms later through a Handler. The activity layout's
 * click either opens an ad web page or parses adurl as a video id.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.MeetBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.PicassoTrustAll;
import com.melbenex.view.ScaleImageView;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 遇见和疯狂秀场的adapter
 */
public class MeetAdapter extends ListBaseAdapter<MeetBean.DataBean.ListBean> {

    protected Context mContext;

    private LayoutInflater mLayoutInflater;

    public MeetAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.crazy_or_meet_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MeetBean.DataBean.ListBean item= mDataList.get(position);
         ViewHolder viewHolder = (ViewHolder) holder;
        // getType is compared with equals, so it must be non-null here; a type other than "0", "1"
        // or "2" changes no visibility, and the row keeps whatever layout the recycled holder last
        // showed.
        if (item.getType().equals("0")) {
            viewHolder.parentLayout.setVisibility(View.VISIBLE);
            viewHolder.activity_layout.setVisibility(View.GONE);
            viewHolder.live_layout.setVisibility(View.GONE);
            setVideoOrLiveData(item,viewHolder);
        }else if (item.getType().equals("2")){
            // Type "2" shows the same content as type "0" but also makes live_layout visible.
            viewHolder.live_layout.setVisibility(View.VISIBLE);
            viewHolder.parentLayout.setVisibility(View.VISIBLE);
            viewHolder.activity_layout.setVisibility(View.GONE);
            setVideoOrLiveData(item,viewHolder);
        } else if (item.getType().equals("1")){
            viewHolder.activity_layout.setVisibility(View.VISIBLE);
            viewHolder.parentLayout.setVisibility(View.GONE);
            viewHolder.live_layout.setVisibility(View.GONE);
            setActivityContent(item,viewHolder);
        }
        // The listener is attached for every type, although only type "1" rows show
        // activity_layout.
        viewHolder.activity_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Only a type "1" item with adtype 0 is handled as a web ad; every other case needs
               // adurl to hold a decimal integer, or Integer.parseInt throws
               // NumberFormatException.
               if ("1".equals(item.getType()) && item.getAdtype() == 0){
                   // The static AdressApi.url_web is assigned before the empty check, so an empty
                   // adurl still overwrites it.
                   AdressApi.url_web = item.getAdurl();
                   if (!TextUtils.isEmpty(item.getAdurl())){
                       CommonTools.openWebView(mContext,"ad",item.getAdurl(),(String) item.getAdtitle());
                   }
               }else {
                   CommonTools.openVideoDetaisl(mContext,Integer.parseInt(item.getAdurl()),"",0,0,-1);
               }
            }
        });
        viewHolder.pic_crazy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setActivityContent(MeetBean.DataBean.ListBean item,ViewHolder viewHolder){
        Glide.with(mContext) //结合到Activity、Fragment生命周期中，请求图片
                .load(item.getAdpicture()) //可以同时传递网络、本地、应用资源、二进制数组和Uri模型
                .error(R.drawable.default_imag2) //加载错误用的图片
                .crossFade().into(viewHolder.activity_img);
        // adtitle is converted with String.valueOf because it is not typed as String here, as the
        // cast in the click handler also shows.
        viewHolder.activity_name.setText(String.valueOf(item.getAdtitle()));
    }

    /**
     * Assumes getWidth and getHigh give decimal integers; Integer.valueOf throws otherwise.
     */
    public void setVideoOrLiveData(MeetBean.DataBean.ListBean item,final ViewHolder viewHolder){
        viewHolder.praisecount.setText(item.getKilo() + "km");
        viewHolder.action_name.setText(item.getUsernick());
        viewHolder.pic_crazy.setInitSize(Integer.valueOf(item.getWidth()), Integer.valueOf(item.getHigh()));
        viewHolder.div_v.setInitSize(Math.abs(Integer.valueOf(item.getWidth()+"")), Math.abs(Integer.valueOf(item.getHigh()+"")));
        // The overlay is hidden until the delayed runnable below shows it, so it appears 500 ms
        // after binding.
        viewHolder.div_v.setVisibility(View.GONE);
        // Math.abs makes a negative stored size a positive target; a width of -300 is loaded at
        // 300.
        Glide.with(mContext)
                .load(item.getVideopic())
                .override(Math.abs(Integer.valueOf(item.getWidth())), Math.abs(Integer.valueOf(item.getHigh())))
                .centerCrop()
                .placeholder(R.drawable.default_imag2)
                .into(viewHolder.pic_crazy);
        // The gradient is resized to the same absolute width and height as the cover so that the
        // two images line up.
        PicassoTrustAll.getInstance(mContext)
                .load(R.drawable.gradientramp_bg_imgview)
                .resize(Math.abs(Integer.valueOf(item.getWidth())), Math.abs(Integer.valueOf(item.getHigh())))
                .centerCrop()
                .placeholder(R.drawable.gradientramp_bg_imgview)
                .into(viewHolder.div_v);
        // The runnable holds this holder, so if the holder is rebound within 500 ms the reveal
        // still applies to whatever it then shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHolder.div_v.setVisibility(View.VISIBLE);
            }
        }, 500);
        Glide.with(mContext) //结合到Activity、Fragment生命周期中，请求图片
                .load(item.getUserpic())
                .error(R.drawable.touxiang_moren) //加载错误用的图片
                .crossFade().into(viewHolder.head_crazy);
        // One params object with a bottom margin of 6 is shared by both layouts, and only this
        // video path applies it; activity rows keep the params from inflation or from an earlier
        // video binding.
        AutoFrameLayout.LayoutParams params = new AutoFrameLayout.LayoutParams(AutoFrameLayout.LayoutParams.MATCH_PARENT,AutoFrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,0,6);
        viewHolder.parentLayout.setLayoutParams(params);
        viewHolder.activity_layout.setLayoutParams(params);
        viewHolder.crazy_video_tv.setText(item.getVideodescribe());
    }


    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView zan;
        private ScaleImageView pic_crazy;
        private ScaleImageView div_v;
        private CircleImageView  head_crazy;
        private TextView praisecount;
        private TextView action_name;
        private TextView crazy_video_tv;
        private AutoRelativeLayout parentLayout;
        private AutoFrameLayout live_layout;
        private AutoLinearLayout activity_layout;
        private ScaleImageView activity_img;
        private TextView activity_name;

        public ViewHolder(View itemView) {

            super(itemView);
            zan = (ImageView) itemView.findViewById(R.id.zan);
            pic_crazy = (ScaleImageView) itemView.findViewById(R.id.pic_crazy);
            div_v = (ScaleImageView) itemView.findViewById(R.id.div_v);
            head_crazy = (CircleImageView) itemView.findViewById(R.id.head_crazy);
            praisecount = (TextView) itemView.findViewById(R.id.praisecount);
            action_name = (TextView) itemView.findViewById(R.id.action_name);
            parentLayout = (AutoRelativeLayout) itemView.findViewById(R.id.parent_layout);
            live_layout = (AutoFrameLayout) itemView.findViewById(R.id.live_layout);
            activity_layout = (AutoLinearLayout) itemView.findViewById(R.id.activity_layout);
            activity_img = (ScaleImageView) itemView.findViewById(R.id.activity_img);
            activity_name = (TextView) itemView.findViewById(R.id.activity_name);
            crazy_video_tv = (TextView) itemView.findViewById(R.id.crazy_video_tv);
        }
    }
}
