/*
 * Shows one activity's detail screen: a header video that starts by itself, the author, a
 * description, a participant count, and a two-tab pager of fragments that each receive the
 * activity id. initView reads the id from the intent and builds the pager. loadData then fetches
 * the details, fills the views, and stores mDataBean and the three type ids that the buttons
 * depend on. Each button click first checks the ACache key fenzhongxiujson for an unfinished
 * recording, offering to resume it in ComposeActivity or discard it, before processClick routes
 * the click. The template route fetches subject details, downloads the needed files and then opens
 * ComposeActivity.
 */
package com.melbenex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.ThreadPoll.RunnableWithPriority;
import com.melbenex.ThreadPoll.ThreadPoolManager;
import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.ActivityDetailsBean;
import com.melbenex.beans.SubjectBean;
import com.melbenex.beans.SubjectDetailBean;
import com.melbenex.beans.TypeListBean;
import com.melbenex.fragment.ThemeDetailHotFragment;
import com.melbenex.fragment.ThemeDetailNewFragment;
import com.melbenex.loader.SubjectDownloadManager;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.videocompose.ComposeActivity;
import com.melbenex.ui.videocompose.ComposeMediaInfo;
import com.melbenex.ui.videocompose.ComposeMediaInfoJson;
import com.melbenex.utils.ACache;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.Constant;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.ShareUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.CircleImageView;
import com.melbenex.widget.JCVideoPlayerStandardShowTitleAfterFullscreen;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.viewpagerindicator.TabPageIndicator;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pub.devrel.easypermissions.EasyPermissions;

public class ThemeDetailsActivity extends BaseActivity {
    private ViewPager pager;
    /**
     * Tab labels; its length also drives getCount, so the adapter only ever builds positions 0 and
     * 1.
     */
    private String[] title = {"最热", "最新"};
    private TabPageIndicator indicator;
    private MyAppTitle mNewAppTitle;
    /**
     * Empty at first; setMyAppTitle shows it until loadData replaces the title with the activity
     * name.
     */
    private String title_name = "";
    /**
     * Each type id stays -1 until loadData finds a matching entry; processClick and the share
     * button treat -1 as an option that is not offered and ignore the tap.
     */
    private int mTypeIdSubject = -1; //category非0
    private int mTypeIdVariety = -1; //category:0 + layout:1
    private int mTypeIdMusic = -1;   //category:0 + 其他layout
    /**
     * Details of the loaded activity; null until a response with status 1 arrives, then read by
     * the click handlers, sharing and the template download.
     */
    private ActivityDetailsBean.DataBean mDataBean;
    /**
     * Set while a subject-detail request is in flight so repeated taps on the template button
     * start only one request; cleared on error and after every response.
     */
    private boolean mIsLoadingTemplateDetail;

    /**
     * Wires the pager to its adapter and the tab indicator; the indicator was hidden in initView
     * and is shown here once it has a pager.
     */
    private void processData() {
        TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        indicator.setVisibility(View.VISIBLE);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Changing tabs stops every player the video library tracks, so audio from the
                // previous page does not keep playing.
                JCVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_theme_details;
    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroy; this is what lets onEventMainThread
        // receive the video_release message.
        EventBus.getDefault().register(this);
        // Defaults to -1 when the intent carries no id; the value is sent as text both to the
        // details request and to each tab fragment.
        activityId = getIntent().getIntExtra("activityid", -1);


        setMyAppTitle(view);
        pager =  view.findViewById(R.id.view_pager);
        indicator =  view.findViewById(R.id.indicator);
        indicator.setVisibility(View.GONE);
        jcVideoPlayer = view.findViewById(R.id.video);
        jcVideoPlayer.setVideoType(JCVideoPlayerStandard.VIDEO_TYPE_PLAIN);

        // The pager is built before the request because the tabs need only activityId, not the
        // response.
        processData();
        loadData();
    }

    @Override
    public void widgetClick(View v) {

    }

    private void loadData() {
        // Fetches the activity details for the current user. Network errors are ignored, which
        // leaves the views empty and every type id at -1, so processClick ignores the buttons.
        HttpApi.getActivityDetail(UserInfoUtils.getUid(this), activityId + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // A reply that arrives after the screen is gone is dropped.
                if (isDestroyed()) {
                    return;
                }

                Logger.json(response);

                // Only status 1 fills the screen; any other status leaves mDataBean null.
                ActivityDetailsBean bean = JSON.parseObject(response, ActivityDetailsBean.class);
                if (bean.getStatus() == 1) {
                    Glide.with(ThemeDetailsActivity.this).load(bean.getData().getUserpic()).centerCrop().crossFade().
                            into(userIcon);
                    userName.setText(bean.getData().getUsernick());
                    jcVideoPlayer.setUp(bean.getData().getVideourl(), bean.getData().getTime(), 1, "test");
                    Glide.with(ThemeDetailsActivity.this).load(bean.getData().getVideopic()).centerCrop().crossFade().into(jcVideoPlayer.thumbImageView);
                    // Clicking the player's own start button starts playback as soon as the
                    // details are shown.
                    jcVideoPlayer.startButton.performClick();
                    tvCount.setText(bean.getData().getActivitynum() + "人参与");
                    tvContent.setText(Html.fromHtml(bean.getData().getActivitydescribe()));
                    mNewAppTitle.setAppTitle(bean.getData().getActivityname());

                    mDataBean = bean.getData();
                    List<TypeListBean> typeList = mDataBean.getTypeList();
                    // Each type entry is sorted into one slot by category and layout. For example,
                    // category "0" with layout "1" sets mTypeIdVariety, category "0" with layout
                    // "2" sets mTypeIdMusic, and category "5" sets mTypeIdSubject. If several
                    // entries fall into the same slot, the last one wins.
                    for (TypeListBean item : typeList) {
                        if ("0".equals(item.getCategory())) {
                            if ("1".equals(item.getLayout())) {
                                mTypeIdVariety = item.getCateid();  //大杂烩
                            } else {
                                mTypeIdMusic = item.getCateid();   //音乐
                            }
                        } else {
                            mTypeIdSubject = item.getCateid(); //模板
                        }
                    }
                }
            }
        });
    }

    /**
     * Header player; setUp, the thumbnail and the state checks in onEventMainThread all act on
     * this instance.
     */
    public JCVideoPlayerStandardShowTitleAfterFullscreen jcVideoPlayer;
    int activityId = -1;

    /**
     * These views are bound by ButterKnife in onCreate, after super.onCreate has run.
     */
    @BindView(R.id.user_icon)
    CircleImageView userIcon;

    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_count)
    TextView tvCount;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    @OnClick({R.id.tv_left, R.id.tv_center, R.id.tv_right, R.id.user_layout})
    public void onClick(View view) {
        // All four clicks pass through the unfinished-recording check before being routed by view
        // id.
        checkLocalRecordCache(view.getId());
    }


    /**
     * The cached JSON describes an unfinished recording, and an empty value means there is none,
     * so the click proceeds at once. Choosing to continue resumes in ComposeActivity instead of
     * doing what the click asked for. Declining clears the cache and then carries out the click.
     */
    private void checkLocalRecordCache(final int viewId) {
        final ACache aCache = ACache.get(this);
        String fenzhongxiujson = aCache.getAsString("fenzhongxiujson");
        if (!TextUtils.isEmpty(fenzhongxiujson)) {
            new AlertDialog.Builder(this).setMessage("亲，上次未完成录制的视频，是否要继续?").setPositiveButton("继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Parsing and the file checks run on the pool thread; only the toast is posted
                    // back to the UI thread.
                    ThreadPoolManager.getInstance().addTask(new RunnableWithPriority(RunnableWithPriority.Priority.HIGH) {
                        @Override
                        public void run() {
                            // Re-reads the cache when the task runs rather than reusing the value
                            // seen when the dialog opened.
                            ACache aCache = ACache.get(FZApplication.getContext());
                            try {
                                ComposeMediaInfoJson composeMediaInfoJson = JSON.parseObject(aCache.getAsString("fenzhongxiujson"), ComposeMediaInfoJson.class);

                                List<ComposeMediaInfo> list = composeMediaInfoJson.getList();

                                // Every stored clip with a real path must still exist on disk;
                                // entries with an empty path or the text "null" are skipped. One
                                // missing file aborts the resume.
                                for (ComposeMediaInfo item : list) {
                                    String filePath = item.getFilePath();
                                    if (!TextUtils.isEmpty(filePath) && !filePath.equals("null")) {
                                        File file = new File(filePath);
                                        if (!file.exists()) {
                                            throw new FileNotFoundException();
                                        }
                                    }
                                }
                                Intent intent = new Intent(ThemeDetailsActivity.this, ComposeActivity.class);
                                intent.putExtra("fenzhongxiujson", aCache.getAsString("fenzhongxiujson"));
                                startActivity(intent);
                            } catch (Exception e) {
                                // Any failure, whether a missing clip or JSON that does not parse,
                                // discards the unfinished recording so the prompt does not appear
                                // again.
                                aCache.put("fenzhongxiujson", "");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonTools.showToast(ThemeDetailsActivity.this, "本地缓存文件被删除!");
                                    }
                                });
                            }
                        }
                    });
                }
            }).setNegativeButton("不录了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Writing an empty string is how the recording is discarded, since the check
                    // above treats an empty value as no recording.
                    ACache.get(FZApplication.getContext()).put("fenzhongxiujson", "");
                    processClick(viewId);
                }
            }).show();
        } else {
            processClick(viewId);

        }
    }

    private void processClick(int viewId) {
        // Each case does nothing while its type id is still -1, that is, until details listing
        // that option have loaded.
        switch (viewId) {

            case R.id.tv_left:   //模板 Subject
                if (mTypeIdSubject != -1) {
                    if (mDataBean != null) {
                        List<SubjectDetailBean> subjectDetailList = mDataBean.getSubjectDetail();
                        // With no template entries or a subject id of 0 there is nothing to
                        // download, so cameraAndAudio gets the activity id and name; otherwise the
                        // subject is fetched and its files downloaded first.
                        if (subjectDetailList == null || subjectDetailList.size() == 0 || mDataBean.getSubjectid() == 0) {
                            cameraAndAudio(mDataBean.getActivityid(), mDataBean.getActivityname());  //没有模板时直接录制
                        } else {
                            loadTemplateDetail(String.valueOf(mDataBean.getSubjectid()));  //有模板时加载模板
                        }
                    } else {
                        cameraAndAudio(mDataBean.getActivityid(), mDataBean.getActivityname());
                    }
                }
                break;
            case R.id.tv_center:  //大杂烩，中间的是Variety
                if (mTypeIdVariety != -1) {
                    go2VarietyFragment(); //大杂烩
                }
                break;
            case R.id.tv_right:   //音乐
                if (mTypeIdMusic != -1) {
                    Intent intentMusic = new Intent(this, TemplateMusicActivity.class);
                    intentMusic.putExtra("activityid", String.valueOf(mDataBean.getActivityid()));
                    intentMusic.putExtra("typeid", mTypeIdMusic);
                    startActivity(intentMusic);
                }
                break;
            case R.id.user_layout:
                // The profile link is gated on the music type id, so it responds only when the
                // details listed a music entry.
                if (mTypeIdMusic != -1) {
                    CommonTools.openNorUserDetails(this, String.valueOf(mDataBean.getUserid()), "0");
                }
                break;
        }
    }

    /**
     * Opens MagnanimityActivity with a slide-up animation, unless an unfinished recording is
     * cached, in which case it repeats the resume-or-discard prompt. processClick reaches it only
     * after the key was found empty or overwritten with an empty string.
     */
    private void go2VarietyFragment() {
        final ACache aCache = ACache.get(this);
        String fenzhongxiujson = aCache.getAsString("fenzhongxiujson");
        if (TextUtils.isEmpty(fenzhongxiujson)) {
            Intent intent = new Intent(this, MagnanimityActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
        } else {
            new AlertDialog.Builder(this).setMessage("亲，上次未完成录制的视频，是否要继续?")
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ThreadPoolManager.getInstance().addTask(new RunnableWithPriority(RunnableWithPriority.Priority.HIGH) {
                                @Override
                                public void run() {
                                    try {
                                        ComposeMediaInfoJson composeMediaInfoJson = JSON.parseObject(aCache.getAsString("fenzhongxiujson"), ComposeMediaInfoJson.class);
                                        List<ComposeMediaInfo> list = composeMediaInfoJson.getList();
                                        // Same check as in checkLocalRecordCache: one missing clip
                                        // with a real path aborts the resume.
                                        for (ComposeMediaInfo item : list) {
                                            String filePath = item.getFilePath();
                                            if (!TextUtils.isEmpty(filePath) && !filePath.equals("null")) {
                                                File file = new File(filePath);
                                                if (!file.exists()) {
                                                    throw new FileNotFoundException();
                                                }
                                            }
                                        }
                                        Intent intent = new Intent(ThemeDetailsActivity.this, ComposeActivity.class);
                                        intent.putExtra("fenzhongxiujson", aCache.getAsString("fenzhongxiujson"));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                CommonTools.showToast(ThemeDetailsActivity.this, "本地缓存文件被删除!");
                                            }
                                        });
                                        // On failure the recording is discarded and the variety
                                        // screen opens in place of the resume.
                                        aCache.put("fenzhongxiujson", "");
                                        Intent intent = new Intent(ThemeDetailsActivity.this, MagnanimityActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                                    }
                                }
                            });
                        }
                    })
                    .setNegativeButton("不录了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            aCache.put("fenzhongxiujson", "");
                            Intent intent = new Intent(ThemeDetailsActivity.this, MagnanimityActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                        }
                    }).show();
        }
    }


    /**
     * Needs storage permission, a logged-in user and a network, and each missing precondition ends
     * the call; only a missing network produces a toast here.
     */
    private void downloadTemplate() {
        if (!checkStoragePermission()) return;
        if (!UserInfoUtils.isLogin(this)) {
            return;
        }
        if (NetworkUtils.isNetAvailable(this)) {
            List<SubjectDetailBean> subjectDetailList = mDataBean.getSubjectDetail();
            LogUtil.e("zhqw", "themeAdapter SubjectDetailsBean :  " + subjectDetailList.toString());
            List<SubjectDetailBean> downloadList = new ArrayList<>();
            // Only entries whose type is "0", "1", "2", "3" or "7" are handed to the download
            // manager; all others are left out.
            for (SubjectDetailBean item : subjectDetailList) {
                String type = item.getType();
                if (
                        "0".equals(type) ||
                                "1".equals(type) ||
                                "2".equals(type) ||
                                "3".equals(type) ||
                                "7".equals(type)
                        ) {
                    downloadList.add(item);
                }
            }
            // The listener is set on the shared manager before the download starts so completion
            // reaches this screen. On finish, the downloaded list goes to ComposeActivity together
            // with the template title, example, subject id and background-music ratio from
            // mDataBean.
            SubjectDownloadManager.getInstance().setDownloadListener(new SubjectDownloadManager.DownloadListener() {
                @Override
                public void onDownloadStart() {
                    LogUtil.e("zhqw", "ThemeAdapter onDownloadStart");
                }

                @Override
                public void onDownloadProgressChange(int currentDownloadingIndex, long numBytes, long totalBytes, float percent, float speed) {
                    LogUtil.e("zhqw", "ThemeAdapter onDownloadProgressChange percent : " + percent);
                }

                @Override
                public void onDownloadFinish(List<SubjectDetailBean> resultList) {
                    LogUtil.e("zhqw", "ThemeAdapter onDownloadFinish resultList : " + resultList);
                    ThemeDetailsActivity.this.go2ComposeActivity(resultList,mDataBean.getTitle(),mDataBean.getExample(),String.valueOf(mDataBean.getSubjectid()),mDataBean.getBgmratio());
                }

                @Override
                public void onDownloadError(Exception e) {
                    LogUtil.e("zhqw", "ThemeAdapter onDownloadError " + e.getMessage());
                    CommonTools.showToast(ThemeDetailsActivity.this, "主题下载失败");
                }
            });
            SubjectDownloadManager.getInstance().download(this, downloadList);
        } else {
            CommonTools.showToast(this, "请检查您的网络设置");
        }
    }

    /**
     * When either storage permission is missing, asks for both with request code 200 and returns
     * false, so the download does not continue in this call.
     */
    private boolean checkStoragePermission() {
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.dialog_external_storage_ask_message), 200, perms);
            return false;
        }
        return true;
    }

    /**
     * The list is put in the intent as Serializable, so the list the download manager returns must
     * be serializable at runtime. Activity id and name are read from mDataBean rather than passed
     * in.
     */
    private void go2ComposeActivity(List<SubjectDetailBean> resultList, String title, SubjectDetailBean example, String subjectid, int bgmratio) {
        Intent intent = new Intent(this, ComposeActivity.class);
        intent.putExtra("resultListJson", (Serializable) resultList);
        intent.putExtra("example", example);
        intent.putExtra("themetitle", title);
        intent.putExtra("subjectid", subjectid);
        intent.putExtra("bgmratio", bgmratio);
        intent.putExtra("activityid",mDataBean.getActivityid());
        intent.putExtra("activityname",mDataBean.getActivityname());
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // The video library handles Back first, for example to leave fullscreen; only when it
        // declines does the activity close.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding the destroyed activity, and releasing the
        // players stops playback once the screen closes.
        EventBus.getDefault().unregister(this);
        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * EventBus delivers String events to this method on the main thread. Only "video_release" is
     * handled: if the header player is playing, paused, preparing or buffering, the shared media
     * player is paused and the player UI is set to paused. Player errors are printed and ignored.
     */
    public void onEventMainThread(String str) {
        if ("video_release".equals(str)) {
            try {
                if (JCVideoPlayer.CURRENT_STATE_PLAYING == jcVideoPlayer.getState() || JCVideoPlayer.CURRENT_STATE_PAUSE == jcVideoPlayer.getState() || JCVideoPlayer.CURRENT_STATE_PREPARING == jcVideoPlayer.getState() || JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START == jcVideoPlayer.getState()) {
                    JCMediaManager.instance().mediaPlayer.pause();
                    jcVideoPlayer.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a fresh fragment for each position; because FragmentStatePagerAdapter can destroy
     * pages and build them again, the arguments are passed in a Bundle.
     */
    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new ThemeDetailHotFragment();
                    break;

                case 1:
                    fragment = new ThemeDetailNewFragment();
                    break;
            }
            Bundle bundle = new Bundle();
            // Both tabs receive the activity id as a string; pages are requested after initView
            // has set activityId, so they see the intent's value.
            bundle.putString("activityid", activityId + "");
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public int getCount() {
            return title.length;
        }
    }

    /**
     * Sets up the title bar: the left button goes through onBackPressed so the video player can
     * intercept it, and the right button opens sharing.
     */
    public void setMyAppTitle(View mCustomView) {
        mNewAppTitle =  mCustomView.findViewById(R.id.activity_title);
        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");
        mNewAppTitle.setAppTitle(title_name);
        mNewAppTitle.setRightTitle("分享");
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                // Sharing responds only after details with a variety entry have loaded; it uses
                // the author's nickname, share URL and cover image from mDataBean.
                if (mTypeIdVariety != -1) {
                    ShareUtils.shareViewShow(ThemeDetailsActivity.this, 0, 0, Constant.getShareTitle(mDataBean.getUsernick()), "两三分钟", mDataBean.getShareurl(), mDataBean.getVideopic(), 0);
                }
            }
        });
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {

            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Fetches the subject details only to confirm status 1 before downloading; the download then
     * reads its file list from mDataBean.
     */
    private void loadTemplateDetail(String subjectId) {
        if (mIsLoadingTemplateDetail) {
            return;
        }
        mIsLoadingTemplateDetail = true;
        if (mDataBean != null) {
            HttpApi.getSubjectDetail(subjectId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mIsLoadingTemplateDetail = false;
                }

                @Override
                public void onResponse(String response, int id) {
                    // An empty response, or one that parses to null, shows nothing; a status other
                    // than 1 shows the server's message.
                    if (!TextUtils.isEmpty(response)) {
                        SubjectBean subjectBean = JSON.parseObject(response, SubjectBean.class);
                        if (subjectBean != null) {
                            if (subjectBean.getStatus() == 1) {
                                downloadTemplate();
                            } else {
                                CommonTools.showToast(ThemeDetailsActivity.this, subjectBean.getMessage());
                            }
                        }
                    }
                    // Cleared after every response so a later tap can retry.
                    mIsLoadingTemplateDetail = false;
                }
            });
        }
    }

}
