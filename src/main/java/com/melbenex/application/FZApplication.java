/*
 * Process-wide Application that sets up third-party SDKs at launch, builds the shared HTTP client
 * and tracks whether the app is in the background. onCreate runs its setup steps in a fixed
 * sequence: layout scaling, hot patching, native video libraries, network receiver, crash
 * reporting, database, an OkHttp client carrying common request parameters, push, sharing, maps
 * and the image loader. Background state lives in mIsBackground. Screen-off broadcasts and
 * UI_HIDDEN trims set it, and the next resumed Activity clears it. Each change is reported to the
 * single AppBackgroundListener as 1 for background or 0 for foreground. The static fields let
 * other code reach the app without a Context.
 */
package com.melbenex.application;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.aliyun.downloader.DownloaderManager;
import com.bumptech.glide.Glide;
import com.fm.openinstall.OpenInstall;
import com.melbenex.db.GreenDaoManager;
import com.melbenex.receiver.ConnectionChangeReceiver;
import com.melbenex.ui.videocompose.VideoComposeUtils;
import com.melbenex.utils.BaiduMapUtils;
import com.melbenex.utils.BasicParamsInterceptor;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.DemoHelper;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.Utils;
import com.microquation.linkedme.android.LinkedME;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.autolayout.config.AutoLayoutConifg;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class FZApplication extends Application {
    /**
     * Assigned partway through onCreate, after crash reporting starts, so code running in the
     * earlier setup steps sees null here.
     */
    public static Context applicationContext;
    private static FZApplication instance;
    private AppBackgroundListener mAppBackgroundListener;
    /**
     * Starts false; set true by screen-off or UI_HIDDEN, and reset only by the next Activity
     * resume.
     */
    private boolean mIsBackground = false;
    private ConnectionChangeReceiver mNetworkReceiver;

    /**
     * 百度地图工具类
     */
    private BaiduMapUtils baiduMapUtils;

    public static Context getContext() {
        return applicationContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Layout scaling is configured first, using the full device size, so that every
        // later-created view scales against it.
        AutoLayoutConifg conifg = AutoLayoutConifg.getInstance();
        conifg.init(this);
        conifg.useDeviceSize();
  /* 阿里云热修复服务 */
        initSophix();
  /* 阿里云视频 */
        initAliYunVideo();
        // Assigned only after the hot-patch and video setup, so getInstance returns null while
        // those run.
        instance = this;
        registerNetworkReceiver();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        LinkedME.getInstance(this);

        applicationContext = getApplicationContext();

        //数据库初始化
        try {
            // A database setup failure is only logged; startup carries on without it.
            GreenDaoManager.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        OpenInstall.init(this, "YOUR_OPENINSTALL_APP_KEY");
        OpenInstall.setDebug(true);

        // Cookies are persisted to storage, so server sessions survive a process restart.
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));

        String umeng_channel = getAppMetaData("UMENG_CHANNEL");
        // A missing or empty manifest channel falls back to a fixed channel value.
        if (TextUtils.isEmpty(umeng_channel)) {
            umeng_channel = "00000000000000000000000000000002";
        }

        // Every value here is computed once at launch, so the network type and screen size sent
        // with requests reflect startup state, not later changes.
        BasicParamsInterceptor basicParamsInterceptor = new BasicParamsInterceptor.Builder()
                .addParam("clientappkey", "YOUR_CLIENT_APP_KEY")
                .addParam("clientchannel", umeng_channel)
                .addParam("clientos", "android")
                .addParam("clientosversion", String.valueOf(Build.VERSION.SDK_INT))
                .addParam("clientappversion", Utils.getAppInfo(getApplicationContext()))
                .addParam("clientnetworktype", getNetworkType())
                .addParam("clientscreenwidth", String.valueOf(getScreen()[0]))
                .addParam("clientscreenheight", String.valueOf(getScreen()[1]))
                .addParam("clientapptype", "1")
                .addParam("clientver", "201705")
                .build();

        // Connect and read each time out after 10 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(basicParamsInterceptor)
                .build();
        // Registers this client globally, so requests made through OkHttpUtils carry the cookie
        // jar and the common parameters.
        OkHttpUtils.initClient(okHttpClient, getApplicationContext());

     /* 极光推送 */
        try {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
     /* 分享 */
        ShareSDK.initSDK(this);

/* EasyUI */
        initEasyUi();
/*百度地图*/
        initBaidu();
        // Started with flag "1"; notifyForeground later sends "0", which its own comment marks as
        // foreground.
        CommonTools.startUpNoticeServer("1");
        listenBackgroundToForeground();
/*mob*/
        MobUtils.setDebugMode(false);
        MobUtils.openTrack(true);
        CommonTools.initLocalConfig(this);
 /* 七牛云短视频初始化 */
        StreamingEnv.init(this);

        initImageLoader();

        // The compose cache is cleared at every process start.
        VideoComposeUtils.clearCache();
    }

    public void initBaidu() {
        baiduMapUtils = new BaiduMapUtils(getApplicationContext());
    }

    public void initEasyUi() {
        try {
            DemoHelper.getInstance().init(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static FZApplication getInstance() {
        return instance;
    }

    @Override
    public void onLowMemory() {
        // Drops Glide's in-memory bitmaps when the system reports low memory.
        super.onLowMemory();
        // 内存不足的时候
        Glide.get(this).clearMemory();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public interface AppBackgroundListener {
        /**
         * Receives 1 when the app goes to the background and 0 when it returns to the foreground.
         */
        public void onAppStateChange(int state);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so on devices the
        // network receiver stays registered for the life of the process.
        unregisterReceiver(mNetworkReceiver);
    }

    public String formatTime(long time) {
        // A new formatter is made per call in the default time zone; for example, time 0 in a UTC
        // zone gives "19700101000000".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(time);
        return formatter.format(curDate);
    }

    /*******************************************************
     * 监听app从后台回到前台部分的代码
     *******************************************************/
    private void listenBackgroundToForeground() {
        // The screen-off receiver is registered first, so turning the screen off counts as going
        // to the background even while an Activity stays resumed.
        listenForScreenTurningOff();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only the first resume after a background change notifies; later resumes find the
                // flag already false.
                if (mIsBackground) {
                    mIsBackground = false;
                    notifyForeground();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Any pending toast is hidden whenever any Activity stops.
                CommonTools.cancelToast();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void listenForScreenTurningOff() {
        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mIsBackground = true;
                notifyBackground();
            }
        }, screenStateFilter);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN means all of the app's UI has gone from view. It marks the app as backgrounded
        // and clears Glide's memory, and then every level, this one included, is also passed to
        // Glide's trimMemory.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            mIsBackground = true;
            notifyBackground();
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    private void notifyForeground() {
/*应用回到前台*/
        //此标记表示应用处于前台
        CommonTools.startUpNoticeServer("0");
        //请求服务配置
        CommonTools.getServerConfig(getApplicationContext());
        // The listener is optional; with none set, state changes still update the flag and the
        // notice server.
        if (mAppBackgroundListener != null) {
            mAppBackgroundListener.onAppStateChange(0);
        }
    }

    public void setAppBackgroundListener(AppBackgroundListener listener) {
        // Single slot: setting a listener replaces the previous one, and null turns notifications
        // off.
        mAppBackgroundListener = listener;
    }

    private void notifyBackground() {
//应用进入后台
        if (mAppBackgroundListener != null) {
            mAppBackgroundListener.onAppStateChange(1);
        }
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); //监听网络变化
        mNetworkReceiver = new ConnectionChangeReceiver();
        registerReceiver(mNetworkReceiver, filter);
    }

    /**
     * 获取ApplicationInfo 的meta-data属性
     */
    public String getAppMetaData(String key) {
        // Returns null for an empty key, a missing package entry, a missing meta-data bundle, or a
        // key that is absent or not stored as a string.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultData;
    }

    public int[] getScreen() {
        // Index 0 holds the width and index 1 the height, in pixels.
        int[] screen = new int[2];
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        try {
            screen[0] = wm.getDefaultDisplay().getWidth();
            screen[1] = wm.getDefaultDisplay().getHeight();
        } catch (Exception ex) {
            // If the display query throws, both sizes fall back to 1080 by 1920.
            screen[0] = 1080;
            screen[1] = 1920;
        }

        // Each dimension is checked on its own; for example, a reading of 720 by 0 becomes 720 by
        // 1920.
        if (screen[1] <= 0) {
            screen[1] = 1920;
        }

        if (screen[0] <= 0) {
            screen[0] = 1080;
        }


        return screen;
    }

    /**
     * 获取当前网络类型
     */
    public String getNetworkType() {
        // Code "2" maps to WIFI and "1" to 4G, and any other code also yields the default "4G".
        // The result array must be non-null and have at least one element.
        String networkType = "4G";

        String[] result = NetworkUtils.getNetType(applicationContext);

        if ("2".equals(result[0])) {
            networkType = "WIFI";
        } else if ("1".equals(result[0])) {
            networkType = "4G";
        }
        return networkType;
    }

    /**
     * 阿里云热修复
     */
    private void initSophix() {
        // The app version is handed to the patch service so that patches are matched to this
        // build.
        String version = Utils.getAppInfo(this);
        SophixManager.getInstance()
                .setContext(this)
                .setAppVersion(version)
                .setSecretMetaData("YOUR_SOPHIX_ID_SECRET", "YOUR_SOPHIX_APP_SECRET", "YOUR_SOPHIX_RSA_SECRET")
                // 关闭调试
                .setEnableDebug(false)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
//补丁加载回调通知
                    }
                }).initialize();
    }

    /**
     * 阿里云视频
     */
    private void initAliYunVideo() {
        // The native libraries load before the video HTTP layer and the downloader start.
        loadLibs();
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        initDownLoader();
    }

    private void loadLibs() {
        // Libraries load in this order; a missing one throws UnsatisfiedLinkError and aborts
        // onCreate.
        System.loadLibrary("live-openh264");
        System.loadLibrary("QuCore-ThirdParty");
        System.loadLibrary("QuCore");
    }

    private void initDownLoader() {
        DownloaderManager.getInstance().init(this);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes from secondary dex files can be
        // loaded by the time setup runs.
        MultiDex.install(this);
    }


    /**
     * 初始化ImageLoader
     */
    private void initImageLoader() {
        // The memory cache is 10 * 1024 * 1024 = 10,485,760 bytes with LRU eviction. Three worker
        // threads run at priority NORM_PRIORITY - 2 = 3 and take tasks first in, first out. Files
        // go to an "image" folder in the external cache, named by MD5 hash.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .threadPoolSize(3)
                .memoryCacheSize(10 * 1024 * 1024)
                .memoryCache(new LruMemoryCache(10 * 1024 * 1024))
                .diskCache(new UnlimitedDiskCache(new File(getExternalCacheDir(), "image"),
                        new File(getExternalCacheDir(), "image"), new Md5FileNameGenerator()))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .build();
        // Must run before any ImageLoader.getInstance() display call.
        ImageLoader.getInstance().init(config);
    }
}
