/*
 * Shows a tabbed screen of template categories fetched from the server, plus a free-shoot button
 * that downloads a theme's assets and opens the composer. initView hides the tab strip and header
 * image, registers with EventBus and calls loadData. A status-1 reply is stored in bean, and
 * processData then wires the pager and indicator; the pager's adapter reads bean on every call.
 * loadFree sends a separate request, filters the returned subject items, hands them to the shared
 * SubjectDownloadManager and opens ComposeActivity when the download finishes. Banner events show
 * or hide the header image, and onDestroy unregisters from EventBus and releases the download
 * manager.
 */
package com.melbenex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.FreesHootBean;
import com.melbenex.beans.SubjectDetailBean;
import com.melbenex.beans.SubjectTypeBean;
import com.melbenex.beans.TypeListBean;
import com.melbenex.beans.VideoTypeListBean;
import com.melbenex.eventtype.BannerRefreshevent;
import com.melbenex.fragment.TemplateMusicFragment;
import com.melbenex.fragment.TemplateVarietyFragment;
import com.melbenex.loader.SubjectDownloadManager;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.videocompose.ComposeActivity;
import com.melbenex.utils.AndroidWorkaround;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.ImageLoader;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MusicManager;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;
import com.viewpagerindicator.TabPageIndicator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MagnanimityActivity extends BaseActivity {


    private ViewPager pager;
    private TabPageIndicator indicator;
    private ImageView head_img;
    /**
     * Must run only after bean holds a status-1 reply, because both the icon list and the adapter
     * dereference bean.getData().getTypeList(); a null data object or list throws here, and
     * loadData catches that.
     */
    private void processData() {
        FragmentStatePagerAdapter adapter = new MagnanimityActivity.TabPageIndicatorAdapter(getSupportFragmentManager());
        List<TypeListBean> typeList = bean.getData().getTypeList();
        // Icons are collected in the same order as the adapter's pages, so icon i belongs to tab
        // i.
        ArrayList<String> iconList = new ArrayList<>();
        for (TypeListBean item : typeList) {
            iconList.add(item.getTypeurl());
        }
        indicator.setTitleIcon(iconList);
        // The adapter is set before setViewPager because the indicator reads its titles from the
        // pager's adapter and rejects a pager that has none.
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        indicator.setVisibility(View.VISIBLE);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any tab change releases every video player and the shared music player, so
                // playback does not carry over from the page being left.
                JCVideoPlayer.releaseAllVideos();
                MusicManager.getInstance().release();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Latest parsed category reply. It is assigned before its status is checked, and the adapter
     * reads it on every getCount, getItem and getPageTitle call, so once the adapter is attached
     * it must keep a non-null type list.
     */
    SubjectTypeBean bean;
    private void loadData() {
        HttpApi.getSubjectType(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failed request only logs and shows a network toast; no retry is made and the
                // tab strip stays hidden.
                LogUtil.e("zhqw", "MagnanimityActivity : onError : " + e.getMessage());
                CommonTools.showToast(MagnanimityActivity.this, "请检查您的网络设置");
            }

            @Override
            public void onResponse(String response, int i) {
                Logger.json(response);
                LogUtil.e("zhqw", "MagnanimityActivity : response : " + response);
                // Only status 1 builds tabs. Any exception thrown while building them is caught
                // and logged, which leaves the indicator hidden as set in initView.
                bean = JSON.parseObject(response, SubjectTypeBean.class);
                if (bean.getStatus() == 1) {
                    try {
                        processData();
                    } catch (Exception e) {
                        LogUtil.e("zhqw", "MagnanimityActivity : processData : " + e.getMessage());
                    }

                }
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_magnanimity;
    }

    @Override
    protected void setTranslucentStatusBar() {
        CommonTools.setTranslucentStatus(this, R.color.transparent);
    }

    @Override
    public void initView(View view) {
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        // Top padding equal to the status bar height keeps content below the translucent bar set
        // in setTranslucentStatusBar.
        view.setPadding(0, CommonTools.getStatusBarHeight(this), 0, 0);
        // Paired with unregister in onDestroy; banner events reach onEventMainThread only between
        // the two calls.
        EventBus.getDefault().register(this);
        view.findViewById(R.id.iv_back_material).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pager = (ViewPager) view.findViewById(R.id.view_pager);
        indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        indicator.setType(100);
        head_img = (ImageView) view.findViewById(R.id.head_img);
        // Both start hidden: the header appears only when a banner event carries an ad, and the
        // strip appears only after processData.
        head_img.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        // Keeps three pages on each side of the current one alive instead of recreating them when
        // the user swipes.
        pager.setOffscreenPageLimit(3);

        view.findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MagnanimityActivity.this, SearchThemeActivity.class));
            }
        });

        view.findViewById(R.id.iv_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFree();
            }
        });

        // The category request starts only after every view is bound, because its callback uses
        // pager and indicator.
        loadData();
    }

    /**
     * Shows a blocking wait dialog and posts to the free-shoot endpoint; both callbacks hide the
     * dialog first. Only a non-null, status-1 reply for a logged-in user goes further; otherwise
     * the method ends without any message once the dialog is hidden.
     */
    private void loadFree() {
        showFocusWaitDialog("正在玩命加载中，马上就好...");
        OkHttpUtils.post()
                .url(AdressApi.freeshoot())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hideWaitDialog();
                CommonTools.showToast(MagnanimityActivity.this, "请检查您的网络设置");
            }

            @Override
            public void onResponse(String response, int i) {
                hideWaitDialog();
                Logger.json(response);
                final FreesHootBean freesHootBean = JSON.parseObject(response,FreesHootBean.class);
                if(freesHootBean!=null&&freesHootBean.getStatus()==1){
                    if (UserInfoUtils.isLogin(MagnanimityActivity.this)) {
                        if (NetworkUtils.isNetAvailable(MagnanimityActivity.this)) {
                            List<SubjectDetailBean> subjectDetail = freesHootBean.getData().getSubjectDetail();
                            if (subjectDetail != null) {
                                List<SubjectDetailBean> downloadList = new ArrayList<>();
                                for (SubjectDetailBean item : subjectDetail) {
                                    String type = item.getType();
                                    // Only items of type 0, 1, 2, 3 or 7 are downloaded; for
                                    // example, items typed 0, 4 and 7 give a two-item list holding
                                    // the first and third.
                                    if ("0".equals(type)
                                            || "1".equals(type)
                                            || "2".equals(type)
                                            || "3".equals(type)||"7".equals(type)) {
                                        downloadList.add(item);
                                    }
                                }
                                // The listener is set on the shared singleton before download is
                                // called, so the finish and error callbacks are in place when the
                                // download starts reporting.
                                SubjectDownloadManager.getInstance().setDownloadListener(new SubjectDownloadManager.DownloadListener() {
                                    @Override
                                    public void onDownloadStart() {
                                    }

                                    @Override
                                    public void onDownloadProgressChange(int currentDownloadingIndex, long numBytes, long totalBytes, float progress, float speed) {
                                    }

                                    @Override
                                    public void onDownloadFinish(final List<SubjectDetailBean> resultList) {
                                        // Forwards the list the manager returns, not downloadList,
                                        // together with the subject id, background-music ratio and
                                        // remark from the same reply; example is passed as null.
                                        go2ComposeActivity(resultList,
                                                freesHootBean.getData().getTitle()
                                                ,null,
                                                String.valueOf(freesHootBean.getData().getSubjectid()),
                                                freesHootBean.getData().getBgmratio(),
                                                freesHootBean.getData().getRemark());
                                            }
                                    @Override
                                    public void onDownloadError(Exception err) {
                                        LogUtil.e("zhqw", "TemplateMusicAdapter onDownloadError " + err.getMessage());
                                        // The toast is posted through runOnUiThread so it runs on
                                        // the main thread, whichever thread reports the error.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                CommonTools.showToast(MagnanimityActivity.this,"主题下载失败");
                                            }
                                        });
                                    }
                                });
                                SubjectDownloadManager.getInstance().download(MagnanimityActivity.this, downloadList);

                            }
                            // A null subject list also returns here, with no download and no
                            // message.
                            return;
                        } else {
                            CommonTools.showToast(MagnanimityActivity.this, "请检查您的网络设置");
                            return;
                        }
                    }

                }
            }
        });
    }
    /**
     * Packs the downloaded items and theme data into extras for ComposeActivity. The list is cast
     * to Serializable, so the list passed in must implement it. The title extra is set to a fixed
     * string and isfree is always true.
     */
    private void go2ComposeActivity(List<SubjectDetailBean> resultList, String themetitle,  SubjectDetailBean example, String subjectid, int bgmratio, String description) {
        Intent intent = new Intent(this, ComposeActivity.class);
        intent.putExtra("resultListJson", (Serializable) resultList);
        intent.putExtra("example", example);
        intent.putExtra("themetitle",  "自由拍") ;
        intent.putExtra("subjectid",  subjectid) ;
        intent.putExtra("bgmratio",  bgmratio) ;
        intent.putExtra("description",  description) ;
        intent.putExtra("isfree",  true) ;
        startActivity(intent);
    }
    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void finish() {
        // The transition override runs right after super.finish so the bottom slide animations
        // replace the default exit animation.
        super.finish();
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Reads bean on every call instead of copying the list, so pages, titles and count follow
     * whatever reply is stored.
     */
    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            List<TypeListBean> typeList = bean.getData().getTypeList();
            Bundle args = new Bundle();
            args.putBoolean("ismore", false);
            Fragment fragment = null;
            TypeListBean typeListBean = typeList.get(position);
            int cateId = typeListBean.getCateid();
            // Layout "2" gives a music template page; "1" or any other value, including null,
            // gives a variety page. Each page gets typeid from the category's cateid and ismore
            // set to false.
            if ("1".equals(typeListBean.getLayout())) {
                fragment = new TemplateVarietyFragment();
            } else if ("2".equals(typeListBean.getLayout())) {
                fragment = new TemplateMusicFragment();
            } else {
                fragment = new TemplateVarietyFragment();
            }
            args.putInt("typeid", cateId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            List<TypeListBean> typeList = bean.getData().getTypeList();
            return typeList.get(position).getTypename();
        }

        @Override
        public int getCount() {
            return bean.getData().getTypeList().size();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared download manager and unregisters from EventBus, pairing with the
        // register call in initView.
        SubjectDownloadManager.getInstance().release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread because of the method name; an event with an ad
     * shows and fills the header image, and one without an ad hides it.
     */
    public void onEventMainThread(BannerRefreshevent bannerRefreshevent) {
        if (bannerRefreshevent.getSysAd() != null) {
            head_img.setVisibility(View.VISIBLE);
            setHeadData(bannerRefreshevent.getSysAd());
        } else {
            head_img.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the ad picture with the application context and sets a click handler: adtype 0 opens
     * adurl in a web view, and any other adtype treats adurl as a video id.
     */
    private void setHeadData(final VideoTypeListBean.DataBean.SysAdBean bean) {
        ImageLoader.load(getApplicationContext(), bean.getAdpicture(), head_img);
        head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getAdtype() == 0) {
                    //跳转到网页
                    CommonTools.openWebView(MagnanimityActivity.this, "ad", bean.getAdurl(), bean.getAdtitle());
                } else {
                    //跳转到视频详情
                    int videoId = -1;
                    try {
                        // A non-numeric adurl leaves videoId at -1 and the click does nothing; for
                        // example "123" opens video 123, while "abc" or "-1" opens nothing.
                        videoId = Integer.parseInt(bean.getAdurl());
                    } catch (Exception e) {

                    }
                    if (videoId != -1)
                        CommonTools.openVideoDetaisl(MagnanimityActivity.this, videoId, bean.getVideourl(), 0, bean.getVideotype(), -1);
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity is not closed.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }
}
