/*
 * Shows one subject as a template detail page. The page reads the subject id and optional activity
 * id and name from the intent, fetches the subject's details over HTTP, and fills either a music
 * header with blurred background or a video cover, plus the collect state. Two tab fragments list
 * "hot" and "newest" entries for the same subject. The join button either resumes an unfinished
 * recording kept in ACache or downloads the subject's assets and opens ComposeActivity. A music
 * preview is downloaded, then played through the shared MusicManager only while the page is
 * visible. mIsPageVisible is kept in step by onPause and onResume. EventBus registration in
 * initView is paired with unregistering in onDestroy.
 */
package com.melbenex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbenex.R;
import com.melbenex.ThreadPoll.RunnableWithPriority;
import com.melbenex.ThreadPoll.ThreadPoolManager;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.BaseBean;
import com.melbenex.beans.SubjectBean;
import com.melbenex.beans.SubjectDetailBean;
import com.melbenex.fragment.ShowTemplateFragment;
import com.melbenex.loader.DownLoadManager;
import com.melbenex.loader.SubjectDownloadManager;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.videocompose.ComposeActivity;
import com.melbenex.ui.videocompose.ComposeMediaInfo;
import com.melbenex.ui.videocompose.ComposeMediaInfoJson;
import com.melbenex.utils.ACache;
import com.melbenex.utils.AndroidWorkaround;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.Constant;
import com.melbenex.utils.ImageLoader;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MusicManager;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.RenderScriptBlur;
import com.melbenex.utils.ShareUtils;
import com.melbenex.utils.UserInfoUtils;
import com.viewpagerindicator.TabPageIndicator;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;

import pub.devrel.easypermissions.EasyPermissions;

public class ShowTemplateActivity extends BaseActivity {

    @BindView(R.id.iv_cover_music_show_template)
    ImageView iv_cover_music_show_template;
    @BindView(R.id.iv_play_show_template)
    ImageView iv_play_show_template;
    @BindView(R.id.rl_music_show_template)
    View rl_music_show_template;
    @BindView(R.id.iv_cover_video_show_template)
    ImageView iv_cover_video_show_template;
    @BindView(R.id.iv_bg_music_show_template)
    ImageView iv_bg_music_show_template;
    @BindView(R.id.tv_title_show_template)
    TextView tv_title_show_template;
    @BindView(R.id.tv_singer_show_template)
    TextView tv_singer_show_template;
    @BindView(R.id.tv_name_show_template)
    TextView tv_name_show_template;
    @BindView(R.id.iv_join_show_template)
    View iv_join_show_template;
    @BindView(R.id.ll_back_show_template)
    View ll_back_show_template;
    @BindView(R.id.iv_collect_show_template)
    ImageView iv_collect_show_template;
    @BindView(R.id.iv_share_show_template)
    ImageView iv_share_show_template;

    /**
     * 是否收藏
     */
    private boolean mIsCollected;

    /**
     * Set only when the detail response is non-empty and parses; until then it stays null, which
     * is why the share, collect and join paths test it before use.
     */
    private SubjectBean mSubjectBean;
    private int mVideoId;

    private TabPageIndicator indicator;
    private ViewPager pager;
    /**
     * Tab titles; the array length fixes the pager at two pages, and position 0 is the one given
     * ishot true.
     */
    private String[] title = {"最热", "最新"};
    /**
     * Overwritten by the "subjectid" intent extra in initView; if that extra is absent it becomes
     * null, and the adapter's string concatenation then passes the text "null" to the fragments.
     */
    private String mSubjectId = "";
    /**
     * 活动id
     */
    private int mActivityId = -1;
    /**
     * 活动名称
     */
    private String mActivityName = "";

    /**
     * 页面是不是可见
     */
    private boolean mIsPageVisible = true;

    /**
     * Builds the tab pager right after loadData starts, without waiting for the response, because
     * the fragments only need mSubjectId.
     */
    private void processData() {
        FragmentStatePagerAdapter tabPageIndicatorAdapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        pager.setAdapter(tabPageIndicatorAdapter);
        indicator.setViewPager(pager);
        indicator.setVisibility(View.VISIBLE);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Releasing every video on a tab switch stops a video in the page being left from
            // playing on.
            @Override
            public void onPageSelected(int position) {
                // 当页面切换的时候，暂停视频播放
                JCVideoPlayer.releaseAllVideos();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_show_template;
    }

    @Override
    protected void setTranslucentStatusBar() {
        CommonTools.setTranslucentStatus(this, R.color.light);
    }

    /**
     * Order matters: intent extras are read before loadData and processData, because both use
     * mSubjectId. The indicator is hidden here and only shown again by processData.
     */
    @Override
    public void initView(View view) {
        // Required for onEventMainThread to receive events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);

        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        // From KitKat on, the status bar is made translucent, so the root is padded by its height
        // to keep the header below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = CommonTools.getStatusBarHeight(this);
            view.setPadding(0, statusBarHeight, 0, 0);
        }

        // The activity itself is the listener for these views; widgetClick switches on their ids.
        iv_cover_music_show_template.setOnClickListener(this);
        iv_join_show_template.setOnClickListener(this);

        setMyAppTitle(view);
        mSubjectId = getIntent().getStringExtra("subjectid");
        mActivityId = getIntent().getIntExtra("activityid", -1);
        mActivityName = getIntent().getStringExtra("activityname");

        pager = (ViewPager) view.findViewById(R.id.view_pager);
        indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        indicator.setVisibility(View.GONE);
        loadData();
        processData();
    }

    /**
     * Fetches the subject details. On error nothing happens and the page stays empty. A status of
     * 1 fills the UI. Any other status shows the server message and closes the page. An empty
     * response, or one that parses to null, is ignored.
     */
    private void loadData() {
        HttpApi.getSubjectDetail(mSubjectId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("zhqw", "ShowTemplateActivity onResponse : " + response);
                if (!TextUtils.isEmpty(response)) {
                    mSubjectBean = JSON.parseObject(response, SubjectBean.class);
                    if (mSubjectBean != null) {
                        int status = mSubjectBean.getStatus();
                        if (status == 1) {
                            setUI();
                        } else {
                            CommonTools.showToast(ShowTemplateActivity.this, mSubjectBean.getMessage());
                            finish();
                        }
                    }
                }

            }
        });
    }

    /**
     * Assumes mSubjectBean holds a successful response with data. A collectionFlag of "1" means
     * collected; any other value, including null, shows the uncollected icon. A category of "2"
     * selects the music header; every other category shows the video cover.
     */
    private void setUI() {
        SubjectBean.DataBean data = mSubjectBean.getData();
        String collectionFlag = data.getCollectionFlag();
        mIsCollected = "1".equals(collectionFlag);
        if ("1".equals(collectionFlag)) {
            iv_collect_show_template.setImageResource(R.drawable.collect_checked_show_template);
        } else {
            iv_collect_show_template.setImageResource(R.drawable.collect_nomal_show_template);
        }

        String category = data.getCategory();
        if ("2".equals(category)) {//音乐

            rl_music_show_template.setVisibility(View.VISIBLE);
            tv_singer_show_template.setText(data.getTitle());
            tv_name_show_template.setText(data.getExample().getFilename());
            Glide
                    .with(this)
                    .load(data.getCover())
                    .centerCrop()
                    .into(iv_cover_music_show_template);
            // Below API 17 the blur is done by Glide with BlurTransformation (radius 35) followed
            // by CenterCrop; from 17 on, RenderScriptBlur is used, since the RenderScript
            // intrinsic blur needs API 17.
            if (Build.VERSION.SDK_INT < 17) {
                Glide
                        .with(this)
                        .load(data.getCover())
                        .dontAnimate()
                        .bitmapTransform(new BlurTransformation(this, 35), new CenterCrop(this))
                        .into(iv_bg_music_show_template);
            } else {
                RenderScriptBlur.displayImage(this, iv_bg_music_show_template, data.getCover());
            }

        } else {//视频

            iv_cover_video_show_template.setVisibility(View.VISIBLE);
            ImageLoader.load(this, data.getCover(), iv_cover_video_show_template, R.drawable.default_imag2);
        }
        // The title text is set for both categories, after the category-specific branch.
        tv_title_show_template.setText(data.getTitle());
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_show_template:
                onBackPressed();
                break;
            case R.id.iv_cover_music_show_template:
                // Acts as a toggle: if music is playing it is paused and the play icon shown.
                // Otherwise videos are released first, so audio and video never overlap, and the
                // track is downloaded before it plays.
                if (MusicManager.getInstance().isPlaying()) {
                    MusicManager.getInstance().pause();
                    iv_play_show_template.setImageResource(R.drawable.theme_video_btn_play_s);
                } else {
                    // 防止同时播放 音频和视频
                    JCVideoPlayer.releaseAllVideos();// 暂停视频播放
                    iv_play_show_template.setImageResource(R.drawable.paradise_music_preview_btn_stop);
                    String musicUrl = mSubjectBean.getData().getExample().getFileurl();
                    if (!TextUtils.isEmpty(musicUrl)) {
                        downloadMusic(musicUrl);
                    }
                }
                break;
            case R.id.iv_join_show_template:
                processJoin();
                break;
            case R.id.iv_collect_show_template:
                // The icon and flag change before the server answers; collect reverts them if the
                // request fails. If the user is not logged in, nothing changes here.
                if (UserInfoUtils.isLogin(this)) {
                    mIsCollected = !mIsCollected;
                    if (mIsCollected) {
                        iv_collect_show_template.setImageResource(R.drawable.collect_checked_show_template);
                        collect("1");
                    } else {
                        iv_collect_show_template.setImageResource(R.drawable.collect_nomal_show_template);
                        collect("0");
                    }
                }
                break;
            case R.id.iv_share_show_template:
                // Sharing is offered only after a successful detail load, using the subject's
                // share URL and cover.
                if (mSubjectBean != null
                        && mSubjectBean.getStatus() == 1) {
                    SubjectBean.DataBean data = mSubjectBean.getData();
                    if (data != null) {
                        ShareUtils.shareViewShow(this, 0, 0, Constant.getShareTitle(UserInfoUtils.getNickName(ShowTemplateActivity.this)),
                                "两三分钟", data.getShareurl(), data.getCover(), mVideoId);
                    }
                }
                break;
        }

    }

    /**
     * Sends the user id, subject id, category id and the flag ("1" collect, "0" uncollect). A
     * network error or any status other than 1 restores the previous state through undoCollect. An
     * empty or unparseable response leaves the optimistic state in place.
     */
    private void collect(final String isCollect) {
        if (mSubjectBean != null) {
            SubjectBean.DataBean data = mSubjectBean.getData();
            if (data != null) {
                HttpApi.collect(UserInfoUtils.getUid(this), String.valueOf(data.getSubjectid()),
                        String.valueOf(data.getCateid()), isCollect, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                undoCollect(isCollect, "请检查您的网络设置");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtil.e("zhqw", "ShowTemplateActivity response : " + response);
                                if (!TextUtils.isEmpty(response)) {
                                    BaseBean result = JSON.parseObject(response, BaseBean.class);
                                    if (result != null) {
                                        int status = result.getStatus();
                                        if (status != 1) {
                                            undoCollect(isCollect, result.getMessage());
                                        }
                                    }
                                }

                            }
                        });
            }
        }
    }

    // 操作失败，恢复原来的收藏状态
    private void undoCollect(String isCollect, String message) {
        // Reverses the failed request. For example, a failed "1" request sets mIsCollected to
        // false and shows the normal icon; a failed "0" request restores the checked icon.
        mIsCollected = "0".equals(isCollect);
        if ("0".equals(isCollect)) {
            iv_collect_show_template.setImageResource(R.drawable.collect_checked_show_template);
        } else {
            iv_collect_show_template.setImageResource(R.drawable.collect_nomal_show_template);
        }
        CommonTools.showToast(ShowTemplateActivity.this, message);
    }

    /**
     * A non-empty "fenzhongxiujson" entry in ACache marks an unfinished recording, so the user
     * must choose between resuming it and starting over. With no entry, the template download
     * starts directly.
     */
    private void processJoin() {
        // 查询本地是否有可用的拍摄json
        String fenzhongxiujson = ACache.get(this).getAsString("fenzhongxiujson");
        if (!TextUtils.isEmpty(fenzhongxiujson)) {
            // 存在可用的本地缓存json配置
            new AlertDialog.Builder(this)
                    .setMessage("亲，上次未完成录制的视频，是否要继续?")
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 先判断本地配置json 和文件是否有效
                            ThreadPoolManager.getInstance().addTask(new RunnableWithPriority(RunnableWithPriority.Priority.HIGH) {
                                @Override
                                public void run() {
                                    // 直接进入到编辑页面
                                    ACache aCache = ACache.get(FZApplication.getContext());
                                    try {
                                        String asString = aCache.getAsString("fenzhongxiujson");
                                        // A null or malformed cache entry makes this parse, or the
                                        // list loop after it, throw. That lands in the catch
                                        // below, just like a missing file.
                                        ComposeMediaInfoJson composeMediaInfoJson = JSON.parseObject(asString, ComposeMediaInfoJson.class);
                                        List<ComposeMediaInfo> list = composeMediaInfoJson.getList();
                                        for (ComposeMediaInfo composeMediaInfo : list) {
                                            String filePath = composeMediaInfo.getFilePath();
                                            // Entries with an empty path or the literal text
                                            // "null" are skipped, so only real paths must exist on
                                            // disk.
                                            if (!TextUtils.isEmpty(filePath) && !filePath.equals("null")) {
                                                File file = new File(filePath);
                                                if (!file.exists()) {
                                                    throw new FileNotFoundException();
                                                }
                                            }
                                        }

                                        Intent intent = new Intent(ShowTemplateActivity.this, ComposeActivity.class);
                                        // The JSON is read again from the cache and handed to
                                        // ComposeActivity, which continues the recording directly.
                                        intent.putExtra("fenzhongxiujson", aCache.getAsString("fenzhongxiujson"));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        // Writing an empty string clears the marker, so the next
                                        // join skips the resume dialog; the toast is posted to the
                                        // UI thread because this runs on a pool thread.
                                        aCache.put("fenzhongxiujson", "");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                CommonTools.showToast(ShowTemplateActivity.this, "本地缓存文件被删除!");
                                            }
                                        });
                                    }
                                }
                            });


                        }
                    })
                    .setNegativeButton("不录了", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Discarding clears the cached config first, then follows the same
                            // path as the no-cache branch.
                            ACache.get(FZApplication.getContext()).put("fenzhongxiujson", "");
                            // 跳转到下载页面
                            if (mSubjectBean != null) {
                                SubjectBean.DataBean data = mSubjectBean.getData();
                                if (data != null) {
                                    List<SubjectDetailBean> subjectDetail = data.getSubjectDetail();
                                    // The download starts only when the subject has at least one
                                    // detail item.
                                    if (subjectDetail != null && subjectDetail.size() > 0) {
                                        downloadTemplate();
                                    }
                                }
                            }

                        }
                    })
                    .show();

        } else {
            if (mSubjectBean != null) {
                SubjectBean.DataBean data = mSubjectBean.getData();
                if (data != null) {
                    List<SubjectDetailBean> subjectDetail = data.getSubjectDetail();
                    if (subjectDetail != null && subjectDetail.size() > 0) {
                        downloadTemplate();
                    }
                }
            }
        }

    }

    /**
     * Installs listeners on the MusicManager and DownLoadManager singletons for this activity,
     * then downloads the track into the "2or3m" folder under the app's external files directory. A
     * wait dialog is shown from download start until finish or error.
     */
    private void downloadMusic(String musicUrl) {
        MusicManager.getInstance().setOnPlayStateChangeListener(new MusicManager.OnPlayStateChangeListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }
        });

        DownLoadManager.getInstance().setDownloadListener(new DownLoadManager.DownloadListener() {
            @Override
            public void onDownloadStart(long totalBytes) {
                showFocusWaitDialog("玩命加载中，马上就好");
            }

            @Override
            public void onDownloadProgressChange(long numBytes, long totalBytes, float percent, float speed) {

            }

            @Override
            public void onDownloadFinish(String filePath) {
                hideWaitDialog();
                // 判断当前页面的生命周期，如果是在播放音乐的时候，使用home键回到桌面，继续播放了音乐，是不合适的
                if (mIsPageVisible) {
                    MusicManager.getInstance().play(filePath);
                } else {
                    MusicManager.getInstance().release();
                }

            }

            @Override
            public void onDownloadError(Exception e) {
                hideWaitDialog();
                CommonTools.showToast(ShowTemplateActivity.this, "下载失败");
            }
        });

        // The target folder is built from getExternalFilesDir(null) plus a fixed subfolder name.
        DownLoadManager.getInstance().downLoad(getExternalFilesDir(null).getAbsolutePath() + File.separator + "2or3m", musicUrl);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields of this activity to its content view.
        ButterKnife.bind(this);
    }

    /**
     * Registers the activity as click listener for the back, collect and share buttons; the view
     * argument is not read.
     */
    public void setMyAppTitle(View view) {
        ll_back_show_template.setOnClickListener(this);
        iv_collect_show_template.setOnClickListener(this);
        iv_share_show_template.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first; the page closes only when the player does
        // not consume it.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the page hidden, stops any preview and resets the play icon, so music never
        // carries on after the page leaves the foreground.
        mIsPageVisible = false;
        MusicManager.getInstance().release();
        // Guarded because this can run before the bound views are set.
        if (iv_play_show_template != null) {
            iv_play_show_template.setImageResource(R.drawable.theme_video_btn_play_s);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPageVisible = true;
    }

    /**
     * 下载主题视频，音乐
     */
    private void downloadTemplate() {
        final SubjectBean.DataBean data = mSubjectBean.getData();
        boolean perm = checkStoragePermission();
        if (!perm) {
            return;
        }

        boolean login = UserInfoUtils.isLogin(ShowTemplateActivity.this);
        if (!login) {
            return;
        }

        if (NetworkUtils.isNetAvailable(this)) {
            final List<SubjectDetailBean> subjectDetailList = data.getSubjectDetail();
            List<SubjectDetailBean> downloadList = new ArrayList<>();
            for (SubjectDetailBean subjectDetailBean : subjectDetailList) {
                String type = subjectDetailBean.getType();
                if ("0".equals(type)
                        || "1".equals(type)
                        || "2".equals(type)
                        || "3".equals(type)
                        || "7".equals(type)
                        ) {
                    downloadList.add(subjectDetailBean);
                }

            }

            SubjectDownloadManager.getInstance().setDownloadListener(new SubjectDownloadManager.DownloadListener() {
                @Override
                public void onDownloadStart() {

                }

                @Override
                public void onDownloadProgressChange(int currentDownloadingIndex, long numBytes, long totalBytes, float percent, float speed) {
                    LogUtil.e("zhqw", "numBytes : " + numBytes);

                }

                @Override
                public void onDownloadFinish(List<SubjectDetailBean> resultList) {
                    // On success the downloaded items and the subject's title, example, id, music
                    // ratio and remark go to the compose screen.
                    go2ComposeActivity(resultList, data.getTitle(), data.getExample(), String.valueOf(data.getSubjectid()), data.getBgmratio(), data.getRemark());
                }

                @Override
                public void onDownloadError(Exception e) {
                    // The error toast is posted with runOnUiThread so it shows on the main thread
                    // whatever thread the callback runs on.
                    ShowTemplateActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonTools.showToast(ShowTemplateActivity.this, "主题下载失败");
                        }
                    });
                }
            });
            SubjectDownloadManager.getInstance().download(this, downloadList);
        } else {
            CommonTools.showToast(this, "请检查您的网络设置");
        }
    }

    /**
     * 检查读写手机权限
     *
     * @return <ul>
     * <li> true:   有读写权限.
     * <li> false:  没有读写权限，去申请权限或者自己处理
     * </ul>
     */
    private boolean checkStoragePermission() {
        // A missing permission triggers the EasyPermissions request with request code 200, and
        // false is returned so the caller stops.
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.dialog_external_storage_ask_message),
                    200,
                    perms);
            return false;
        } else {
            return true;
        }
    }

    private void go2ComposeActivity(List<SubjectDetailBean> resultList, String themetitle, SubjectDetailBean example, String subjectid, int bgmratio, String description) {
        Intent intent = new Intent(this, ComposeActivity.class);
        // The list is cast to Serializable to fit the extra, so the list instance passed in must
        // be serializable.
        intent.putExtra("resultListJson", (Serializable) resultList);
        intent.putExtra("example", example);
        intent.putExtra("themetitle", themetitle);
        intent.putExtra("subjectid", subjectid);
        intent.putExtra("bgmratio", bgmratio);
        intent.putExtra("description", description);
        intent.putExtra("activityid", mActivityId);
        intent.putExtra("activityname", mActivityName);
        // finish() removes this page, so going back from ComposeActivity does not return here.
        startActivity(intent);
        finish();
    }

    /**
     * With EventBus this method receives every posted String on the main thread; only "stopmusic"
     * is acted on, stopping the preview and resetting its icon.
     */
    public void onEventMainThread(String evenType) {
        if ("stopmusic".equals(evenType)) {
// 停止播放
            MusicManager.getInstance().release();
            iv_play_show_template.setImageResource(R.drawable.theme_video_btn_play_s);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register in initView.
        EventBus.getDefault().unregister(this);
        // 停止所有视频播放
        JCVideoPlayer.releaseAllVideos();
    }

    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Both positions build the same fragment type; they differ only by the "ishot" flag, true
         * for 0 and false for 1. getCount is the title length, so no other position is asked for.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            boolean isHot = true;
            switch (position) {
                case 0:
                    fragment = new ShowTemplateFragment();

                    break;
                case 1:
                    fragment = new ShowTemplateFragment();
                    isHot = false;
                    break;
            }

            Bundle bundle = new Bundle();
            // Every fragment receives the same subject id through its arguments bundle.
            bundle.putString("subjectid", "" + mSubjectId);
            bundle.putBoolean("ishot", isHot);

            fragment.setArguments(bundle);

            return fragment;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come straight from the title array by position.
            return title[position];
        }

        @Override
        public int getCount() {
            return title.length;
        }

    }

}
