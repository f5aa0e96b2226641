/*
 * Checks a server for a newer app version and, when one is reported, shows the update library's
 * dialog. updateApp builds signed query parameters, hands them to an UpdateAppManager bound to the
 * calling context, which must be an Activity because it is cast to one, and starts checkNewApp.
 * The callback's parseJson turns the server JSON into an UpdateAppBean, and the update flag set
 * there decides whether hasNewApp or noNewApp runs. Passing isToast as true adds a toast when the
 * app is already up to date.
 */
package com.melbenex.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melbenex.beans.Version;
import com.melbenex.setting.AdressApi;
import com.orhanobut.logger.Logger;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import java.util.HashMap;
import java.util.Map;

public class UpdateUtils {
    /**
     * @param isToast 是否提示
     */
    public static void updateApp(final Context context, final boolean isToast) {
        Map<String, String> params = new HashMap<>();
        // One timestamp feeds both the timestamp parameter and the signature, so the two always
        // describe the same instant.
        long times = System.currentTimeMillis();
        params.put("clienttimestamp", CommonTools.formatTime(context, times));
        // The signature is CommonTools.getMd5Value10 of a fixed prefix joined by '&' to the same
        // formatted timestamp.
        params.put("clientsign", CommonTools.getMd5Value10("201705&"
                + CommonTools.formatTime(context, times)));
        // Device and user ids come from the okhttp utils' UserInfoUtils, not the class of the same
        // name in this package.
        params.put("clientdevicetoken", com.zhy.http.okhttp.utils.UserInfoUtils.getDevice(context));
        params.put("clientuserid", com.zhy.http.okhttp.utils.UserInfoUtils.getUid(context));
        // Current version reported by Utils.getAppInfo, sent as versionsnum.
        params.put("versionsnum", Utils.getAppInfo(context));
        params.put("versionstwo", "0");
// 开始app更新
        UpdateAppManager updateAppManager = new UpdateAppManager.Builder()
                //必须设置，当前Activity
                .setActivity((Activity) context)
                //必须设置，实现httpManager接口的对象
                .setHttpManager(new UpdateAppHttpUtil())
                .setPost(false)
                //必须设置，更新地址
                .setUpdateUrl(AdressApi.updataVerSion())
                .setParams(params)
                .build();
//直接调用后台更新
        updateAppManager.checkNewApp(new UpdateCallback() {

            /**
             * 解析json,自定义协议
             *
             * @param json 服务器返回的json
             * @return UpdateAppBean
             */
            @Override
            protected UpdateAppBean parseJson(String json) {
                Logger.json(json);
                UpdateAppBean updateAppBean = new UpdateAppBean();
                Version bean = JSON.parseObject(json, Version.class);
                // Only status 1 fills the bean; any other status returns it empty as built above.
                if (bean.getStatus() == 1) {
                    // updatetype 1 marks the version as an update ("Yes"); any other value gives
                    // "No" with the same version, download URL and log fields, and neither branch
                    // forces the update.
                    if (bean.getData().getUpdatetype() == 1) {
                        updateAppBean
                                //（必须）是否更新Yes,No
                                .setUpdate("Yes")
                                //（必须）新版本号，
                                .setNew_version(bean.getData().getVersionsnum())
                                //（必须）下载地址
                                .setApk_file_url(bean.getData().getVersionsone())
                                //（必须）更新内容
                                .setUpdate_log(bean.getData().getUpdatecontent())
                                //是否强制更新
                                .setConstraint(false);
                    } else {
                        updateAppBean
                                //（必须）是否更新Yes,No
                                .setUpdate("No")
                                //（必须）新版本号，
                                .setNew_version(bean.getData().getVersionsnum())
                                //（必须）下载地址
                                .setApk_file_url(bean.getData().getVersionsone())
                                //（必须）更新内容
                                .setUpdate_log(bean.getData().getUpdatecontent())
                                //是否强制更新
                                .setConstraint(false);


                    }

                }

                return updateAppBean;
            }

            /**
             * 有新版本
             *
             * @param updateApp        新版本信息
             * @param updateAppManager app更新管理器
             */
            @Override
            public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                // Shows the library's own update dialog, which uses the fields set in parseJson.
                updateAppManager.showDialog();
            }

            /**
             * 网络请求之前
             */
            @Override
            public void onBefore() {

            }

            /**
             * 网路请求之后
             */
            @Override
            public void onAfter() {

            }

            /**
             * 没有新版本
             */
            @Override
            public void noNewApp() {
                // Without isToast, an up-to-date result produces no visible output.
                if (isToast) {
                    Toast.makeText(context, "当前是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
