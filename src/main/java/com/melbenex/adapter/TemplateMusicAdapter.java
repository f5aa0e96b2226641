/*
 * Shows a list of subject items as music rows, each with a title, introduction, formatted
 * duration, cover image, new badge and collection icon. Tapping a row's top area previews its
 * example music: the file is downloaded through DownLoadManager and played through the shared
 * MusicManager. Only one row at a time shows the bottom player bar; mLastPlayingView records that
 * row, and onBindViewHolder hides the bar on recycled rows. The record button depends on isFree.
 * When it is set, the downloaded music is posted as a FreesEvent on EventBus. Otherwise the
 * subject's detail files are downloaded through SubjectDownloadManager and ComposeActivity is
 * opened. The owner should call setPageVisible as the page shows and hides, so that a preview
 * finishing off-screen does not start playing.
 */
package com.melbenex.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.demo.editor.FreesEvent;
import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.SubjectDetailBean;
import com.melbenex.beans.SubjectTypeListBean;
import com.melbenex.loader.DownLoadManager;
import com.melbenex.loader.SubjectDownloadManager;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.ShowTemplateActivity;
import com.melbenex.ui.videocompose.ComposeActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.DateUtils;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MusicManager;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Rows come from mDataList, which this class inherits from ListBaseAdapter. Every click listener
 * captures the bound item and holder at bind time.
 */
public class TemplateMusicAdapter extends ListBaseAdapter<SubjectTypeListBean.DataBean.SubjectListBean> {
    private LayoutInflater mLayoutInflater;
    // 当前播放音乐的view view展现的位置判断（针对不同的音乐进行不同的展现）
    private View mLastPlayingView;
    // 页面可见性，下载完成时页面不可见则不播放，并更新view
    private boolean mIsPageVisible = true;

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    /**
     * This flag is read on every bind and every record click. Changing it affects visible rows
     * only once they are bound again.
     */
    private boolean isFree = false;

    /**
     * The non-free record path casts mContext to BaseActivity, so context is expected to be a
     * BaseActivity as well.
     */
    public TemplateMusicAdapter(Context context,BaseActivity activity) {
        mLayoutInflater =  LayoutInflater.from(context);
        this.mContext = context;
        mActivity = activity;
    }

    private OnRefreshListener refreshListener;
    private BaseActivity mActivity;


    public void addClickRefresh(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public interface OnRefreshListener {
        void onClick();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_template_music, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SubjectTypeListBean.DataBean.SubjectListBean item = mDataList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Holders are recycled, so when nothing is playing or no path is set, a row left showing
        // the bottom player bar is reset. While music plays, the bar is kept only on a row whose
        // file is the one playing.
        String playingPath = MusicManager.getInstance().getCurrentPlayingPath();
        // With no example, itemUrl is null, and the row never counts as the one playing.
        String itemUrl = item.getExample() != null ? item.getExample().getFileurl() : null;
        boolean isCurrentItem = !TextUtils.isEmpty(playingPath) && itemUrl != null && itemUrl.lastIndexOf("/") >= 0
                && playingPath.contains(itemUrl.substring(itemUrl.lastIndexOf("/")));
        if (!MusicManager.getInstance().isPlaying() || !isCurrentItem) {
            if (viewHolder.rl_bottom_music.getVisibility() == View.VISIBLE) {
                viewHolder.rl_bottom_music.setVisibility(View.GONE);
                // The icon is reset only together with the bar, so a row whose bar is already
                // hidden keeps whatever icon it has.
                viewHolder.iv_play_music.setImageResource(R.drawable.paradise_music_play);
            }
        }

        viewHolder.tv_music_title_music.setText(item.getTitle());

        viewHolder.tv_singer_music.setText(item.getIntroduction());
        try {
            // filetime is in milliseconds and is divided down to seconds, so "185000" passes 185
            // to DateUtils. A null example, or a null or non-numeric filetime, ends in the catch
            // block and blanks the text.
            viewHolder.tv_music_duration_music.setText(DateUtils.getTimeFormLong(Long.parseLong(item.getExample().getFiletime()) / 1000));
        } catch (Exception e) {
            viewHolder.tv_music_duration_music.setText("");
        }
        // Both branches set visibility because holders are reused. Any value other than "1",
        // including null, hides the badge.
        if ("1".equals(item.getNewflag())) {
            viewHolder.iv_theme_new.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_theme_new.setVisibility(View.GONE);
        }

        if (isFree) {
            viewHolder.ll_how_music.setVisibility(View.GONE);

        }else {
            viewHolder.ll_how_music.setVisibility(View.VISIBLE);
        }

        // "0" shows the empty icon. "1" shows the filled icon only for a logged-in user and hides
        // the icon otherwise. Any other value, or null, hides it.
        if(item.getCollectionFlag() != null){
            if("0".equals(item.getCollectionFlag())) {
                viewHolder.iv_collection.setVisibility(View.VISIBLE);
                viewHolder.iv_collection.setImageResource(R.drawable.theme_btn_collection);
            }else if("1".equals(item.getCollectionFlag())){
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

        viewHolder.rr_collection.setOnClickListener(new View.OnClickListener()  //收藏
        {
            @Override
            public void onClick(View v) {
                // This check uses UserInfoUtils, while the bind above uses CommonTools. A
                // logged-out tap does nothing.
                if (UserInfoUtils.isLogin(mActivity)) {
                    // The flag is flipped on the item before HttpApi.collect, and the icon is
                    // updated directly, so the row stays consistent without a rebind. Any flag
                    // other than "0", including null, is treated as collected and becomes "0". The
                    // last argument to collect matches the new flag.
                    if ("0".equals(item.getCollectionFlag())) {
                        item.setCollectionFlag("1");
                        HttpApi.collect(UserInfoUtils.getUid(mContext), String.valueOf(item.getSubjectid()), "11", "1");
                        Toast.makeText(mContext,"收藏成功",Toast.LENGTH_LONG).show();
                        viewHolder.iv_collection.setImageResource(R.drawable.theme_btn_collection_s);

                    } else {
                        item.setCollectionFlag("0");
                        HttpApi.collect(UserInfoUtils.getUid(mContext), String.valueOf(item.getSubjectid()), "11", "0");
                        Toast.makeText(mContext,"取消收藏",Toast.LENGTH_LONG).show();
                        viewHolder.iv_collection.setImageResource(R.drawable.theme_btn_collection);
                    }
                }
            }
        });


        // Loading through mActivity ties the image request to that activity's lifecycle.
        Glide.with(mActivity).load(item.getCover()).centerCrop().into(viewHolder.iv_avatar_music);

        viewHolder.ll_record_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row's file is fetched first; DownLoadManager hands back a file already
                // downloaded (by a preview) at once.
                // Start is 0 and the duration is filetime in milliseconds; a non-numeric filetime
                // throws here.
                if(isFree){
                    final long music_duration = Long.parseLong(item.getExample().getFiletime());
                    final String music_name = item.getTitle();
                    final String music_singer = item.getIntroduction();
                    // Success ends here with the dialog hidden and the event posted. Failure is
                    // handled in MusicDownloadListener.
                    downloadMusic(item.getExample().getFileurl(), new MusicDownloadListener() {
                        @Override
                        public void onDownloadFinish(String filePath) {
                            mActivity.hideWaitDialog();
                            EventBus.getDefault().post(new FreesEvent(filePath,music_name,music_singer,0L,music_duration));
                        }
                    });

                }else {
                    // A logged-out user gets no feedback here.
                    if (UserInfoUtils.isLogin((BaseActivity)mContext)) {
                        if (NetworkUtils.isNetAvailable(mContext)) {
                            // A null detail list leaves the click with no effect and no message.
                            List<SubjectDetailBean> subjectDetail = item.getSubjectDetail();
                            // 网络正常
                            if (subjectDetail != null) {
                                List<SubjectDetailBean> resultList = new ArrayList<>();
                                for (SubjectDetailBean subjectDetailBean : subjectDetail) {
                                    String type = subjectDetailBean.getType();
                                    // 需要下载的类型为 0/1/2/3/7
                                    if ("0".equals(type) || "1".equals(type) || "2".equals(type) || "3".equals(type) || "7".equals(type)) {
                                        resultList.add(subjectDetailBean);
                                    }
                                }

                                // The listener is set on a shared singleton and replaces any
                                // earlier one, so only the most recent record click receives the
                                // finish and error callbacks.
                                SubjectDownloadManager.getInstance().setDownloadListener(new SubjectDownloadManager.DownloadListener() {
                                    @Override
                                    public void onDownloadStart() {

                                    }

                                    @Override
                                    public void onDownloadProgressChange(int currentDownloadingIndex, long numBytes, long totalBytes, float percent, float speed) {

                                    }

                                    @Override
                                    public void onDownloadFinish(List<SubjectDetailBean> resultList) {
                                        // The resultList parameter shadows the filtered local
                                        // list. Whatever the manager hands back is passed on along
                                        // with the item's title, example, id, bgm ratio and
                                        // remark.
                                        go2ComposeActivity(resultList, item.getTitle(), item.getExample(),String.valueOf(item.getSubjectid()), item.getBgmratio(),item.getRemark());
                                    }

                                    @Override
                                    public void onDownloadError(Exception e) {
                                        LogUtil.e("zhqw", "TemplateMusicAdapter onDownloadError " + e.getMessage());
                                        ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                CommonTools.showToast(mContext, "主题下载失败");
                                            }
                                        });
                                    }
                                });

                                SubjectDownloadManager.getInstance().download((BaseActivity) mContext, resultList);
                            }
                        } else {
                            CommonTools.showToast(mContext, "请检查您的网络设置");
                        }
                    }
                }

            }
        });

        viewHolder.ll_top_music.setOnClickListener(new View.OnClickListener() {
            // 检查存储权限，没有则申请
            private boolean checkStoragePermission() {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(mActivity, perms)) {
                    // Request code 200 is passed to EasyPermissions. Returning false makes this
                    // tap do nothing, so the user has to tap again after granting.
                    EasyPermissions.requestPermissions(
                            mActivity, mActivity.getResources().getString(R.string.dialog_external_storage_ask_message),
                            200, perms);
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public void onClick(View v) {
                if (checkStoragePermission()) {
                    String fileurl = item.getExample().getFileurl();
                    // The suffix runs from the last "/" to the end, the same matching rule
                    // onBindViewHolder uses. A url with no "/" makes lastIndexOf return -1, and
                    // substring throws.
                    String postFixString = fileurl.substring(fileurl.lastIndexOf("/"), fileurl.length());
                    // 当前播放的就是这首音乐时，切换暂停/继续
                    if (!TextUtils.isEmpty(MusicManager.getInstance().getCurrentPlayingPath()) && MusicManager.getInstance().getCurrentPlayingPath().contains(postFixString)) {
                        LogUtil.e("zhqw","TemplateMusicAdapter isPlaying : " + MusicManager.getInstance().isPlaying());
                        if (MusicManager.getInstance().isPlaying()) {
                            MusicManager.getInstance().pause();
                            viewHolder.iv_play_music.setImageResource(R.drawable.paradise_music_play);
                        } else {
                            MusicManager.getInstance().resume();
                            viewHolder.iv_play_music.setImageResource(R.drawable.paradise_music_stop);
                        }
                        // The bar is shown in both the pause and resume branches, which also
                        // restores it if a rebind had hidden it.
                        viewHolder.rl_bottom_music.setVisibility(View.VISIBLE);
                    } else {
                        // 每次点击的时候，都尝试停止之前的音乐播放，然后播放最新的音乐
                        MusicManager.getInstance().release();
                        // The previous row is reset before this one is marked, so only one bar
                        // stays visible.
                        if (mLastPlayingView != null) {
                            ImageView iv_play_music = (ImageView) mLastPlayingView.findViewById(R.id.iv_play_music);
                            View rl_bottom_music = mLastPlayingView.findViewById(R.id.rl_bottom_music);
                            if (iv_play_music != null) {
                                iv_play_music.setImageResource(R.drawable.paradise_music_play);
                            }
                            if (rl_bottom_music != null) {
                                rl_bottom_music.setVisibility(View.GONE);
                            }

                        }
                        // 更新当前的按钮状态
                        viewHolder.iv_play_music.setImageResource(R.drawable.paradise_music_stop);
                        viewHolder.rl_bottom_music.setVisibility(View.VISIBLE);
                        // This is recorded before the download starts, so onStop and the next
                        // preview act on this row even while its file is still downloading.
                        mLastPlayingView = viewHolder.itemView;

                        // The listener reads mLastPlayingView when the stop happens, not when it
                        // is registered. A stop resets whichever row was marked last.
                        MusicManager.getInstance().setOnPlayStateChangeListener(new MusicManager.OnPlayStateChangeListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStop() {
                                if (mLastPlayingView != null) {
                                    ImageView iv_play_music = (ImageView) mLastPlayingView.findViewById(R.id.iv_play_music);
                                    View rl_bottom_music = mLastPlayingView.findViewById(R.id.rl_bottom_music);
                                    if (iv_play_music != null) {
                                        iv_play_music.setImageResource(R.drawable.paradise_music_play);
                                    }
                                    if (rl_bottom_music != null) {
                                        rl_bottom_music.setVisibility(View.GONE);
                                    }

                                }
                            }
                        });

                        downloadMusic(item.getExample().getFileurl(), new MusicDownloadListener() {
                            @Override
                            public void onDownloadFinish(String filePath) {
                                mActivity.hideWaitDialog();
                                // Visibility is checked when the download finishes, not when the
                                // tap happens. A page hidden in between gets its row reset and the
                                // player released.
                                if (mIsPageVisible) {
                                    MusicManager.getInstance().play(filePath);
                                } else {
                                    viewHolder.iv_play_music.setImageResource(R.drawable.paradise_music_play);
                                    viewHolder.rl_bottom_music.setVisibility(View.GONE);
                                    MusicManager.getInstance().release();
                                }

                            }
                        });
                    }
                }
            }

        });

        viewHolder.ll_how_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subject id is sent as a String under the "subjectid" key.
                Intent intent = new Intent(mContext, ShowTemplateActivity.class);
                intent.putExtra("subjectid",String.valueOf(item.getSubjectid()));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Sets the listener on the shared DownLoadManager and fetches the file into a subfolder of the
     * app's external files dir. getExternalFilesDir returns null when that storage is unavailable,
     * which throws here.
     */
    private void downloadMusic(String fileurl, MusicDownloadListener listener) {
        // The listener is replaced on the shared manager before each download, so a second
        // download started before the first finishes takes over the callbacks.
        DownLoadManager.getInstance().setDownloadListener(listener);
        DownLoadManager.getInstance().downLoad(mActivity.getExternalFilesDir(null).getAbsolutePath() + File.separator+ "2or3m" ,fileurl);
    }

    /**
     * Shows the wait dialog while a music file downloads, and hides it with a toast on failure.
     * Each caller says what the finished file is for.
     */
    private abstract class MusicDownloadListener implements DownLoadManager.DownloadListener {
        @Override
        public void onDownloadStart(long totalBytes) {
            // The dialog shown here is hidden by each caller's onDownloadFinish, or by
            // onDownloadError below.
            mActivity.showFocusWaitDialog("玩命加载中，马上就好");
        }

        @Override
        public void onDownloadProgressChange(long numBytes, long totalBytes, float percent, float speed) {

        }

        @Override
        public void onDownloadError(Exception e) {
            // The dialog is hidden and the toast shown with runOnUiThread, so they run on the main
            // thread whichever thread reports the error.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.hideWaitDialog();
                    CommonTools.showToast(mActivity, "下载失败");
                }
            });
        }
    }

    /**
     * ComposeActivity has to read the extras under these exact keys. The list is cast to
     * Serializable for putExtra. The cast holds for an ArrayList, but throws ClassCastException
     * for a list type that does not implement Serializable.
     */
    @SuppressWarnings("unchecked")
    // 跳转到合成界面
    private void go2ComposeActivity(List<SubjectDetailBean> resultList, String title, SubjectDetailBean example,String subjectid, int bgm_audio_ratio,String description) {
        Intent intent = new Intent(mContext, ComposeActivity.class);
        intent.putExtra("resultListJson", (Serializable) resultList);
        intent.putExtra("example", example);
        intent.putExtra("themetitle", title);
        intent.putExtra("subjectid",subjectid);
        intent.putExtra("bgmratio",bgm_audio_ratio);
        intent.putExtra("description",description);
        mContext.startActivity(intent);
    }

    /**
     * Views are looked up once per inflated row. rr_collection is cast to AutoRelativeLayout, so
     * the item layout must use that type for that id.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        AutoRelativeLayout rr_collection;
        ImageView iv_collection;
        ImageView iv_theme_new;
        View ll_record_music;
        View ll_top_music;
        View rl_bottom_music;
        View ll_how_music;
        TextView tv_music_title_music;
        TextView tv_music_duration_music;
        TextView tv_singer_music;
        ImageView iv_avatar_music;
        ImageView iv_play_music;

        public ViewHolder(View itemView) {
            super(itemView);
            rr_collection = (AutoRelativeLayout) itemView.findViewById(R.id.rr_collection);
            iv_collection = (ImageView) itemView.findViewById(R.id.iv_collection);
            iv_theme_new = (ImageView) itemView.findViewById(R.id.iv_theme_new);
            ll_record_music = itemView.findViewById(R.id.ll_record_music);
            ll_top_music = itemView.findViewById(R.id.ll_top_music);
            rl_bottom_music = itemView.findViewById(R.id.rl_bottom_music);
            ll_how_music = itemView.findViewById(R.id.ll_how_music);
            tv_music_title_music = (TextView) itemView.findViewById(R.id.tv_music_title_music);
            tv_music_duration_music = (TextView) itemView.findViewById(R.id.tv_music_duration_music);
            tv_singer_music = (TextView) itemView.findViewById(R.id.tv_singer_music);
            iv_avatar_music = (ImageView) itemView.findViewById(R.id.iv_avatar_music);
            iv_play_music = (ImageView) itemView.findViewById(R.id.iv_play_music);
        }
    }

    /**
     * This value is read only when a preview download finishes. It is never read for the record
     * button's downloads.
     */
    public void setPageVisible(boolean pageVisible) {
        this.mIsPageVisible = pageVisible;
    }
}
