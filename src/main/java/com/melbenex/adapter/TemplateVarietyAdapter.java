/*
 * Binds a RecyclerView list of subject items, each row showing the title, duration, introduction,
 * cover, an inline example video player, a collection toggle and two action areas. Tapping the
 * row's top area reveals the player and presses its start button. The player callbacks wired in
 * initVideoPlayer swap the play icon, hide the container on release and replay the example after
 * it completes. The record area checks login and network, filters the subject's details, registers
 * a listener on the shared SubjectDownloadManager and starts the download. Its finish callback
 * opens ComposeActivity through go2ComposeActivity, and the typeid given at construction is sent
 * with every collection request.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.SubjectDetailBean;
import com.melbenex.beans.SubjectTypeListBean;
import com.melbenex.loader.SubjectDownloadManager;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.ShowTemplateActivity;
import com.melbenex.ui.videocompose.ComposeActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.DateUtils;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.JCVideoPlayerStandardShowTitleAfterFullscreen;
import com.zhy.autolayout.AutoRelativeLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TemplateVarietyAdapter extends ListBaseAdapter<SubjectTypeListBean.DataBean.SubjectListBean>{
    private LayoutInflater mLayoutInflater;

    private OnRefreshListener refreshListener;
    /**
     * Category id from the constructor, passed unchanged as the third argument of every
     * HttpApi.collect call.
     */
    String typeid;
    public interface OnRefreshListener {
        void onClick();
    }
    public void addClickRefresh(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
    /**
     * The context is kept in the inherited mContext and is later cast to BaseActivity, so it must
     * be a BaseActivity for the record flow to work.
     */
    public TemplateVarietyAdapter(Context context,String typeid){
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.typeid=typeid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_template_variety, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Click listeners below capture this item and this holder, so they act on the row's
        // current data each time it is rebound.
        final SubjectTypeListBean.DataBean.SubjectListBean item = mDataList.get(position);
        final ViewHolder viewHolder=((ViewHolder)holder);
        viewHolder.tv_title_variety.setText(item.getTitle());
        try {
            // Filetime is read as a number and divided by 1000 before formatting, e.g. "65000"
            // gives 65 for DateUtils.getTimeFormLong. Any exception, such as a null example, a
            // null filetime or non-numeric text, is caught and clears the text so a recycled row
            // shows no old duration.
            viewHolder.tv_duration_variety.setText(DateUtils.getTimeFormLong(Long.parseLong(item.getExample().getFiletime())/1000));
        } catch (Exception e) {
            viewHolder.tv_duration_variety.setText("");
        }

        // Only the exact string "1" shows the new badge; null or any other value hides it, and
        // both branches run because rows are recycled.
        if ("1".equals(item.getNewflag())) {
            viewHolder.iv_theme_new.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_theme_new.setVisibility(View.GONE);
        }
        // Collection icon rules: null or unknown flags hide it; "0" shows the empty icon; "1"
        // shows the filled icon only when CommonTools.isLogin is true, and otherwise hides it and
        // resets it to the empty image.
        if(item.getCollectionFlag()!=null){
            if("0".equals(item.getCollectionFlag())){
                viewHolder.iv_collection.setVisibility(View.VISIBLE);
                viewHolder.iv_collection.setImageResource(R.drawable.theme_btn_collection);
            }else if("1".equals(item.getCollectionFlag()) ){
                if (CommonTools.isLogin(mContext)){
                    viewHolder.iv_collection.setVisibility(View.VISIBLE);
                    viewHolder.iv_collection.setImageResource(R.drawable.theme_btn_collection_s);
                }else {
                    viewHolder.iv_collection.setVisibility(View.GONE);
                    viewHolder.iv_collection.setImageResource(R.drawable.theme_btn_collection);
                }
            }else {
                viewHolder.iv_collection.setVisibility(View.GONE);
            }
        }else {
            viewHolder.iv_collection.setVisibility(View.GONE);
        }
        // Nothing happens unless UserInfoUtils.isLogin passes. A flag of "0" becomes "1" and is
        // sent as "1"; any other flag, null included, becomes "0" and is sent as "0". The bean is
        // changed in place so later binds of this item show the new state.
        viewHolder.rr_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserInfoUtils.isLogin(mContext)){
                    if ("0".equals(item.getCollectionFlag())){
                        item.setCollectionFlag("1");
                        HttpApi.collect(UserInfoUtils.getUid(mContext),item.getSubjectid()+"",typeid,"1");
                        Toast.makeText(mContext, "收藏成功", Toast.LENGTH_LONG).show();
                        viewHolder.iv_collection.setImageResource(R.drawable.theme_btn_collection_s);
                    }else {
                        item.setCollectionFlag("0");
                        HttpApi.collect(UserInfoUtils.getUid(mContext),item.getSubjectid()+"",typeid,"0");
                        Toast.makeText(mContext, "取消收藏", Toast.LENGTH_LONG).show();
                        viewHolder.iv_collection.setImageResource(R.drawable.theme_btn_collection);
                    }
                }
            }
        });

        viewHolder.iv_play_template_variety.setBackgroundResource(R.drawable.theme_video_btn_play_s);

        viewHolder.iv_play_template_variety.setBackgroundResource(R.drawable.theme_video_btn_play_s);

        viewHolder.tv_description_variety.setText(item.getIntroduction());

        Glide.with(mContext).load(item.getCover()).into(viewHolder.iv_cover_template_variety);

        // Re-registers the player listeners on every bind so they capture this holder rather than
        // one from an earlier use of the row.
        initVideoPlayer(viewHolder);

        viewHolder.ll_how_template_variety.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如何制作
                Intent intent = new Intent(mContext,ShowTemplateActivity.class);
                 intent.putExtra("subjectid",item.getSubjectid()+"");
                mContext.startActivity(intent);
            }
        });

        // Unlike the duration line, this call has no try/catch, so getExample() must be non-null
        // here or binding throws.
        viewHolder.jc_video.setUp(item.getExample().getFileurl(), item.getExample().getFiletime() + "", 1, item.getExample().getFilename() + "");

        viewHolder.ll_top_template_variety.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.ll_play_container_template_variety.setVisibility(View.VISIBLE);
                // Simulates a tap on the player's own start button, so playback runs through the
                // player's normal start path and fires onStartVideo.
                viewHolder.jc_video.startButton.performClick();
            }
        });
        viewHolder.ll_record_template_variety.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //内部自己判断是否登录
                if(UserInfoUtils.isLogin((BaseActivity)mContext)) {
                    if (NetworkUtils.isNetAvailable(mContext)) {
                        final List<SubjectDetailBean> subjectDetails = item.getSubjectDetail();
                        LogUtil.e("zhqw", "themeAdapter SubjectDetailsBean :  " + subjectDetails);
                        // A null detail list ends the click without a download or a message; an
                        // empty list still goes to download with an empty list.
                        if (null != subjectDetails) {
                            List<SubjectDetailBean> downloadList = new ArrayList<>();
                            for (SubjectDetailBean subjectDetailsBean : subjectDetails) {
                                String type = subjectDetailsBean.getType();
                                // Only details whose type is exactly "0", "1", "2", "3" or "7" are
                                // downloaded; a null type matches none of them and is skipped.
                                if ("0".equals(type) || "1".equals(type) || "2".equals(type) || "3".equals(type) || "7".equals(type)) {
                                    downloadList.add(subjectDetailsBean);
                                }
                            }
                            // The listener is set on the singleton before download() is called, so
                            // callbacks for this download come back to this item's data.
                            SubjectDownloadManager.getInstance().setDownloadListener(new SubjectDownloadManager.DownloadListener() {
                                @Override
                                public void onDownloadStart() {
                                    // 开始下载
                                }

                                @Override
                                public void onDownloadProgressChange(int currentDownloadingIndex, long numBytes, long totalBytes, float percent, float speed) {

                                }

                                @Override
                                public void onDownloadFinish(List<SubjectDetailBean> resultList) {
                                    // Passes the downloaded list and this item's title, example,
                                    // id, bgm ratio and remark to ComposeActivity.
                                    go2ComposeActivity(resultList, item.getTitle(), item.getExample(), String.valueOf(item.getSubjectid()), item.getBgmratio(), item.getRemark());
                                }

                                @Override
                                public void onDownloadError(Exception error) {
                                    ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            CommonTools.showToast(mContext, "主题下载失败");
                                        }
                                    });
                                }
                            });
                            SubjectDownloadManager.getInstance().download((BaseActivity) mContext, downloadList);
                        }
                    } else {
                        CommonTools.showToast(mContext, "请检查您的网络设置");
                    }
                }
            }
        });
    }
    /**
     * Packs the compose inputs into extras under the keys ComposeActivity reads. The list is cast
     * to Serializable, so the list the download manager returns must be a serializable List such
     * as ArrayList, or the cast throws.
     */
    private void go2ComposeActivity(List<SubjectDetailBean> resultListJson, String title, SubjectDetailBean example, String subjectid, int bgmratio,String description) {
        Intent intent = new Intent(mContext, ComposeActivity.class);
        intent.putExtra("resultListJson", (Serializable) resultListJson);
        intent.putExtra("example", example);
        intent.putExtra("themetitle", title);
        intent.putExtra("subjectid", subjectid);
        intent.putExtra("bgmratio", bgmratio);
        intent.putExtra("description", description);
        mContext.startActivity(intent);
    }

    /**
     * Keeps the row's play icon and container in step with the player: start shows the container
     * with the stop image, pause restores the play image, and release hides the container and
     * restores the play image.
     */
    private void initVideoPlayer(final ViewHolder viewHolder) {
        viewHolder.jc_video.setVideoType(JCVideoPlayerStandard.VIDEO_TYPE_PLAIN);
        viewHolder.jc_video.setVideoPauseOnClickListener(new JCVideoPlayerStandard.VideoPauseListener() {
            @Override
            public void onPauseVideo() {
                viewHolder.iv_play_template_variety.setBackgroundResource(R.drawable.theme_video_btn_play_s);
            }
        });
        viewHolder.jc_video.setVideoReleaseOnClickListener(new JCVideoPlayerStandard.VideoReleaseListener() {
            @Override
            public void onReleasee() {
                viewHolder.ll_play_container_template_variety.setVisibility(View.GONE);
                viewHolder.iv_play_template_variety.setBackgroundResource(R.drawable.theme_video_btn_play_s);

            }
        });
        viewHolder.jc_video.setVideoStartOnClickListener(new JCVideoPlayerStandard.VideoStartListener() {
            @Override
            public void onStartVideo() {
                viewHolder.ll_play_container_template_variety.setVisibility(View.VISIBLE);
                viewHolder.iv_play_template_variety.setBackgroundResource(R.drawable.paradise_creative_stop);
            }
        });
        viewHolder.jc_video.setVideoCompleteOnClickListener(new JCVideoPlayerStandard.VideoCompleteListener() {
            @Override
            public void onVideoComplete() {
                // The Handler is built inside the completion callback and posts to that thread's
                // looper. The start button is pressed again 100 ms after completion, so the
                // example keeps replaying.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.jc_video.startButton.performClick();
                    }
                }, 100);
            }
        });
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets values and
     * listeners.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private AutoRelativeLayout rr_collection;
        private ImageView iv_collection;
        private ImageView iv_theme_new;
        private JCVideoPlayerStandardShowTitleAfterFullscreen jc_video;
        private View ll_top_template_variety;
        private View ll_play_container_template_variety;
         private View ll_how_template_variety;
        private View ll_record_template_variety;
        private View iv_play_template_variety;
        private ImageView iv_cover_template_variety;
        private TextView tv_title_variety;
        private TextView tv_duration_variety;
        private TextView tv_description_variety;

        public ViewHolder(View itemView) {
            super(itemView);
            rr_collection= (AutoRelativeLayout) itemView.findViewById(R.id.rr_collection);
            iv_collection= (ImageView) itemView.findViewById(R.id.iv_collection);
            iv_theme_new= (ImageView) itemView.findViewById(R.id.iv_theme_new);
            jc_video= (JCVideoPlayerStandardShowTitleAfterFullscreen) itemView.findViewById(R.id.jc_video);
            ll_top_template_variety = itemView.findViewById(R.id.ll_top_template_variety);
            ll_play_container_template_variety = itemView.findViewById(R.id.ll_play_container_template_variety);
             ll_how_template_variety = itemView.findViewById(R.id.ll_how_template_variety);
            ll_record_template_variety = itemView.findViewById(R.id.ll_record_template_variety);
            iv_play_template_variety = itemView.findViewById(R.id.iv_play_template_variety);
            iv_cover_template_variety = (ImageView) itemView.findViewById(R.id.iv_cover_template_variety);
            tv_title_variety = (TextView) itemView.findViewById(R.id.tv_title_variety);
            tv_duration_variety = (TextView) itemView.findViewById(R.id.tv_duration_variety);
            tv_description_variety = (TextView) itemView.findViewById(R.id.tv_description_variety);
        }
    }
}
