/*
 * Hosts the qualification screen: a two-page ViewPager (person and help) kept in step with a
 * two-button RadioGroup, plus an OSS upload client exposed through getOss. onCreate builds the
 * client. initView wires the pager and the group, selects the person page and, depending on the
 * stored user type, may cover the screen with a blocking dialog. The three dialogs (submitted,
 * verifying, passed) share one pattern: each is built once and reused, cannot be cancelled, and
 * its confirm button closes the activity. Permission grants are routed back to the person page
 * through FragmentFactory, and onDestroy removes the qualification cache folders.
 */
package com.melbenex.ui;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.melbenex.R;
import com.melbenex.adapter.FragmentPagerAdapterQualification;
import com.melbenex.base.BaseActivity;
import com.melbenex.fragment.FragmentFactory;
import com.melbenex.fragment.QualificationFragmentHelp;
import com.melbenex.fragment.QualificationFragmentPerson;
import com.melbenex.setting.AdressApi;
import com.melbenex.utils.CacheUtils;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资格认证页面
 */

public class QualificationActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    //拍照 个人资料的权限申请
    public static final int CAMERA_PERM_PERSON = 10001;
    //拍照 求助资料的权限申请
    public static final int CAMERA_PERM_MEDIA = 10002;
    //相册 个人资料的权限申请
    public static final int ALBUM_PERM_PERSON = 10003;
    //相册 求助资料的权限申请
    public static final int ALBUM_PERM_MEDIA = 10004;
    @BindView(R.id.rbtn_person_qual)
    RadioButton rbtn_person_qual;
    @BindView(R.id.rbtn_help_qual)
    RadioButton rbtn_help_qual;
    @BindView(R.id.vp_qualification)
    ViewPager vp_qualification;
    @BindView(R.id.rg_qual)
    RadioGroup rg_qual;
    /**
     * Built in onCreate and null until then, so getOss returns a usable client only after the
     * activity has been created.
     */
    private OSS mOss;

    /**
     * Each dialog field starts null, is created on its first show and is reused afterwards.
     */
    private AlertDialog mSubmitDialog;
    private AlertDialog mVerifyingDialog;//正在等待认证的
    private AlertDialog mPassDialog;//已经认证

    @Override
    public int bindLayout() {
        return R.layout.activity_qualification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUploadService();
        MobUtils.openActivityDurationTrack(false);
    }

    private void initUploadService() {
        // Local config is refreshed first when CommonTools reports it as outdated, before the
        // client is built.
        if (CommonTools.shouldUpdateLocalConfig()) {
            //需要更新本地配置
            CommonTools.initLocalConfig(this);
        }

        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AdressApi.OSS_KEYID, AdressApi.OSS_KEYSECRET);
        ClientConfiguration conf = new ClientConfiguration();
        // Both timeouts are 15 * 1000 = 15000 ms; at most five requests run at once, and a failed
        // one is retried up to twice.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        mOss = new OSSClient(this, AdressApi.OSS_ENDPOINT, credentialProvider, conf);
    }

    public OSS getOss() {
        return mOss;
    }


    @Override
    public void initView(View view) {
        initViewPager();
        // Tapping a tab logs its event and moves the pager; page 0 is person and page 1 is help.
        rg_qual.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_person_qual:
                        MobUtils.onEvent(QualificationActivity.this, "b_qualification_person");
                        vp_qualification.setCurrentItem(0);
                        break;
                    case R.id.rbtn_help_qual:
                        MobUtils.onEvent(QualificationActivity.this, "b_qualification_help");
                        vp_qualification.setCurrentItem(1);
                        break;
                }

            }
        });

        // Checked after the listener is set, so the listener runs for the default tab, logs its
        // event and shows page 0.
        rg_qual.check(R.id.rbtn_person_qual);

        // equals is called on the stored value, so getUserType must not return null here. "0"
        // shows the passed dialog and "2" the verifying one; any other value leaves the form
        // usable.
        String userType = UserInfoUtils.getUserType(this);
        if (userType.equals("0")) {
            //	已认证
            showPassDialog(true);
        } else if (userType.equals("2")) {
            //	待审核
            showVerifyingDialog(true);
        }

    }

    /**
     * Bolds the selected tab's label and sets the other to normal; ids other than the two tabs
     * change nothing.
     */
    private void setTextStyle(int checkedId) {
        switch (checkedId) {
            case R.id.rbtn_person_qual:
                rbtn_person_qual.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbtn_help_qual.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.rbtn_help_qual:
                rbtn_person_qual.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbtn_help_qual.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }

    /**
     * Pages restored by the fragment manager after a rotation or a process restart are the ones on
     * screen, so FragmentFactory hands those out from then on.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        FragmentFactory.onPageAttached(fragment);
    }

    /**
     * Page order must match the RadioGroup's child order, because onPageSelected maps a page index
     * to getChildAt(index).
     */
    private void initViewPager() {
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(FragmentFactory.getFragment(0));
        fragmentArrayList.add(FragmentFactory.getFragment(1));
        FragmentPagerAdapterQualification fragmentPagerAdapterQualification = new FragmentPagerAdapterQualification(getSupportFragmentManager());
        fragmentPagerAdapterQualification.setList(fragmentArrayList);
        vp_qualification.setAdapter(fragmentPagerAdapterQualification);
        vp_qualification.setCurrentItem(0);
        vp_qualification.setOnPageChangeListener(this);
    }

    /**
     * 提交对话框
     */
    public void showSubmitDialog(boolean isShow) {
        // Marks the user as pending ("2") on every call, even when isShow is false, so initView
        // shows the verifying dialog on the next visit.
        UserInfoUtils.setUserType(this, "2");
        if (isShow) {
            if (mSubmitDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = View.inflate(this, R.layout.dialog_submit, null);
                view.findViewById(R.id.tv_confirm_dialog_qual).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog cannot be cancelled with back or an outside tap, so this
                        // button is how the user leaves it, and leaving also closes the activity.
                        if (mSubmitDialog != null && mSubmitDialog.isShowing()) {
                            mSubmitDialog.dismiss();
                        }
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                });
                mSubmitDialog = builder.create();
                // Zero spacing lets the inflated layout fill the dialog without the default
                // insets.
                mSubmitDialog.setView(view, 0, 0, 0, 0);
                mSubmitDialog.setCancelable(false);
                mSubmitDialog.show();
            } else {
                // A later show call re-shows the existing dialog; the view and its listener are
                // not rebuilt.
                if (!mSubmitDialog.isShowing()) {
                    mSubmitDialog.show();
                }
            }
        } else {
            // Hiding also finishes the activity, but only when the dialog was actually showing and
            // the activity is not already finishing.
            if (!isFinishing()) {
                if (mSubmitDialog != null && mSubmitDialog.isShowing()) {
                    mSubmitDialog.dismiss();
                    finish();
                }
            }
        }
    }

    /**
     * 等待认证的对话框
     */
    public void showVerifyingDialog(boolean isShow) {
        // Same build-once, non-cancelable pattern as the submit dialog, using the verify layout;
        // unlike showSubmitDialog, it leaves the stored user type alone.
        if (isShow) {
            if (mVerifyingDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = View.inflate(this, R.layout.dialog_verify, null);
                view.findViewById(R.id.tv_confirm_dialog_qual).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mVerifyingDialog != null && mVerifyingDialog.isShowing()) {
                            mVerifyingDialog.dismiss();
                        }
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                });
                mVerifyingDialog = builder.create();
                mVerifyingDialog.setView(view, 0, 0, 0, 0);
                mVerifyingDialog.setCancelable(false);
                mVerifyingDialog.show();
            } else {
                if (!mVerifyingDialog.isShowing()) {
                    mVerifyingDialog.show();
                }
            }
        } else {
            if (!isFinishing()) {
                if (mVerifyingDialog != null && mVerifyingDialog.isShowing()) {
                    mVerifyingDialog.dismiss();
                    finish();
                }
            }
        }
    }

    /**
     * 已认证的对话框
     */
    public void showPassDialog(boolean isShow) {
        // Same pattern again with the pass layout; initView shows it when the stored type is "0".
        if (isShow) {
            if (mPassDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = View.inflate(this, R.layout.dialog_pass, null);
                view.findViewById(R.id.tv_confirm_dialog_qual).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPassDialog != null && mPassDialog.isShowing()) {
                            mPassDialog.dismiss();
                        }
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                });
                mPassDialog = builder.create();
                mPassDialog.setView(view, 0, 0, 0, 0);
                mPassDialog.setCancelable(false);
                mPassDialog.show();
            } else {
                if (!mPassDialog.isShowing()) {
                    mPassDialog.show();
                }

            }
        } else {
            if (!isFinishing()) {
                if (mPassDialog != null && mPassDialog.isShowing()) {
                    mPassDialog.dismiss();
                    finish();
                }
            }
        }
    }


    /**
     * ButterKnife routes the back row's click here. The isFinishing check keeps a tap during
     * closing from logging another event or calling onBackPressed again.
     */
    @OnClick({R.id.ll_back_qualification})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_qualification:
                if (!isFinishing()) {
                    MobUtils.onEvent(this, "b_qualification_close");
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping checks the matching tab, which fires the tab listener; its setCurrentItem call
        // targets the page already shown, and the tab event is logged as it would be on a tap.
        rg_qual.check(rg_qual.getChildAt(position).getId());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // getExternalFilesDir can return null when external storage is unavailable. The catch
            // absorbs that and any delete failure, and because both deletes share the try, the
            // internal folder is then skipped as well.
            CacheUtils.deleteCacheByFile(getExternalFilesDir(null).getAbsolutePath() + "/qualification");
            CacheUtils.deleteCacheByFile(getFilesDir().getAbsolutePath() + "/qualification");
        } catch (Exception e) {

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Both handled codes fetch page 0 from FragmentFactory and cast it to the person page, so
        // index 0 must keep returning that type; a null result is skipped.
        if (requestCode == CAMERA_PERM_PERSON) {
            //拍照 个人资料的权限申请
            QualificationFragmentPerson fragment = (QualificationFragmentPerson) FragmentFactory.getFragment(0);
            if (fragment != null) {
                fragment.takePhoto();
            }
        } else if (requestCode == ALBUM_PERM_PERSON) {
            //相册 个人资料的权限申请
            QualificationFragmentPerson fragment = (QualificationFragmentPerson) FragmentFactory.getFragment(0);
            if (fragment != null) {
                fragment.openPhtoAlbum();
            }
        }
    }
}
