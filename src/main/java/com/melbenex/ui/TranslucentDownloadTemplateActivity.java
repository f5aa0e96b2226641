/*
 * Loads a subject's details from the server, downloads some of its items, and then opens
 * ComposeActivity with the downloaded list. Control passes from initView to loadData, then to the
 * HTTP callback, then to downloadTemplate, then to the download listener, and finally to
 * go2ComposeActivity. Each failure ends in finish(): a request error, an empty or unparsable
 * response, a status other than 1, a missing permission, no login, no network or a download error.
 * The two fields are filled from the intent in loadData and passed on to ComposeActivity, so
 * loadData has to run first.
 */
package com.melbenex.ui;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.SubjectBean;
import com.melbenex.beans.SubjectDetailBean;
import com.melbenex.loader.SubjectDownloadManager;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.videocompose.ComposeActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pub.devrel.easypermissions.EasyPermissions;

public class TranslucentDownloadTemplateActivity extends BaseActivity {
    /**
     * Set from the "activityid" extra, -1 when the extra is absent, and passed on unchanged to
     * ComposeActivity.
     */
    private int mActivityId;
    /**
     * loadData replaces the empty default with getStringExtra, which yields null when the extra is
     * missing, so ComposeActivity may receive null.
     */
    private String mActivityName="";
    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_translucent_download_template;
    }

    @Override
    public void initView(View view) {
        // Loading starts as soon as the view is bound, with no user action needed, and the wait
        // dialog shown in loadData covers the request.
        loadData();
    }

    private void loadData() {
        showFocusWaitDialog("玩命加载中，马上就好");
        LogUtil.e("zhqw","TranslucentDownloadTemplateActivity loadData : ");
        final String subjectid = getIntent().getStringExtra("subjectid");
        mActivityId = getIntent().getIntExtra("activityid",-1);
        mActivityName = getIntent().getStringExtra("activityname");
        HttpApi.getSubjectDetail(subjectid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("zhqw","TranslucentDownloadTemplateActivity onError : "+e.getMessage());
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("zhqw","TranslucentDownloadTemplateActivity onResponse : "+response);
                if(!TextUtils.isEmpty(response)){
                    SubjectBean subjectBean = JSON.parseObject(response, SubjectBean.class);
                    if(subjectBean != null){
                        // Only status 1 goes on to download; any other status shows the server's
                        // own message before the activity closes.
                        if(subjectBean.getStatus() == 1){
                            downloadTemplate(subjectBean);
                        }else{
                            CommonTools.showToast(TranslucentDownloadTemplateActivity.this,subjectBean.getMessage());
                            finish();
                        }
                    }else {
                        finish();
                    }
                }else {
                    finish();
                }
            }
        });
    }

    private void downloadTemplate(SubjectBean subjectBean) {
        final SubjectBean.DataBean data = subjectBean.getData();
        // When permissions are missing, checkStoragePermission has already started the request, so
        // this branch just closes the activity.
        if (checkStoragePermission()) {
            // Without a logged-in user nothing is downloaded
            if (!UserInfoUtils.isLogin(this)) {
                finish();
                return;
            }

            if (!NetworkUtils.isNetAvailable(this)) {
                CommonTools.showToast(this, "请检查您的网络设置");
                finish();
                return;
            }

            {
                List<SubjectDetailBean> resultList = data.getSubjectDetail();
                List<SubjectDetailBean> downloadList = new ArrayList<>();

                // The loop keeps only items whose type is "0", "1", "2", "3" or "7". For example,
                // items typed "1", "5" and "7" queue two downloads.
                for (SubjectDetailBean bean : resultList) {
                    String type = bean.getType();
                    if ("0".equals(type) || "1".equals(type) || "2".equals(type) || "3".equals(type) || "7".equals(type)) {
                        downloadList.add(bean);
                    }
                }

                // The listener is set on the shared singleton before download() starts, so this
                // download's finish and error events reach this activity.
                SubjectDownloadManager.getInstance().setDownloadListener(
                        new SubjectDownloadManager.DownloadListener() {
                            @Override
                            public void onDownloadStart() {
                            }

                            @Override
                            public void onDownloadProgressChange(int currentDownloadingIndex, long numBytes,
                                                                 long totalBytes, float percent, float speed) {
                                LogUtil.e("zhqw", "numBytes : " + numBytes);
                            }

                            @Override
                            public void onDownloadFinish(List<SubjectDetailBean> resultList) {
                                // The list that the manager reports is what gets forwarded, not
                                // the local downloadList; the subject fields come from the
                                // captured data.
                                go2ComposeActivity(resultList, data.getTitle(), data.getExample(), String.valueOf(data.getSubjectid()),data.getBgmratio());

                            }

                            @Override
                            public void onDownloadError(Exception e) {
                                CommonTools.showToast(TranslucentDownloadTemplateActivity.this, "主题下载失败");
                                finish();
                            }
                        });

                SubjectDownloadManager.getInstance().download(this, downloadList);
            }
        } else {
            finish();
        }
    }

    private boolean checkStoragePermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Request code 200 identifies this request in the permission callbacks below, which
            // both close the activity.
            EasyPermissions.requestPermissions(
                    this,
                    getResources().getString(
                            R.string.dialog_external_storage_ask_message),
                    200, perms);
            return false;
        } else {
            return true;
        }
    }

    private void go2ComposeActivity(List<SubjectDetailBean> resultList, String title, SubjectDetailBean example, String subjectid,int bgmratio) {
        Intent intent = new Intent(this, ComposeActivity.class);
        // The cast picks the Serializable overload of putExtra; if the runtime list does not
        // implement Serializable, it throws ClassCastException.
        intent.putExtra("resultListJson", (Serializable) resultList);
        intent.putExtra("example", example);
        intent.putExtra("themetitle", title);
        intent.putExtra("subjectid", subjectid);
        intent.putExtra("bgmratio", bgmratio);
        intent.putExtra("activityid", mActivityId);
        intent.putExtra("activityname", mActivityName);
        startActivity(intent);
        // Finishing after startActivity removes this activity from the back stack, so Back from
        // ComposeActivity skips it.
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        finish();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Granting permission also closes the activity, so the download is not retried here.
        finish();
    }

    @Override
    public void finish() {
        // Setting the fade after super.finish() gives every close path the same transition,
        // including the early exits above.
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
