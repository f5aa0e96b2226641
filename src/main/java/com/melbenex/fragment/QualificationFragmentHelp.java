/*
 * Submits a code typed by the user for authentication, sending the logged-in uid and phone with
 * type "2" and empty strings in the other fields. A flag blocks a second submit until one of the
 * callbacks clears it. On status 1 the stored user type becomes "0", a LoginEvent goes out on the
 * default EventBus and the host shows its pass dialog. Every reply that parses then shows its
 * message. Analytics record the button click and the page's start and end.
 */
package com.melbenex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.AdBean;
import com.melbenex.eventtype.LoginEvent;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.QualificationActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.UserInfoUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

public class QualificationFragmentHelp extends BaseFragment implements View.OnClickListener {

    private String TYPE = String.valueOf(2);
    private EditText et_pager_help_code;
    // 设置当前是否正在请求
    private boolean mIsInRequest = false;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // 提交
        view.findViewById(R.id.btn_submit_pager_person_qual).
                setOnClickListener(this);
        // 填写验证码
        et_pager_help_code = (EditText) view.findViewById(R.id.et_pager_help_code);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pager_help_qualification;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The text is trimmed, so whitespace-only input counts as empty, and the trimmed code
            // is what gets sent.
            case R.id.btn_submit_pager_person_qual:
                // 点击后统计
                MobUtils.onEvent(getActivity(),"b_qualification_help_confirm");
                // 提交
                if (TextUtils.isEmpty(et_pager_help_code.getText().toString().trim())) {
                    CommonTools.showToast(getActivity(), "验证码不能为空");
                } else {
                    upload2server(et_pager_help_code.getText().toString().trim());
                }
                break;
        }
    }
    private void upload2server(String code) {
        // A tap while a request is pending does nothing. The flag is cleared only inside the two
        // callbacks, before any early return.
        if (!mIsInRequest) {
            mIsInRequest = true;
            HttpApi.authentication(UserInfoUtils.getUid(mActivity),
                    TYPE, "", "", "", "",
                    UserInfoUtils.getPhone(mActivity), "", code, "",
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Clearing the flag first lets the user submit again after a failure.
                            // The toast is posted to the UI thread, so it works whichever thread
                            // runs this callback.
                            mIsInRequest = false;
                            // 网络异常
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonTools.showToast(mActivity,
                                            "网络故障，请稍后重试");
                                }
                            });
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            mIsInRequest = false;
                            // An empty body ends silently, with no toast.
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            final AdBean adBean = JSON.parseObject(response, AdBean.class);
                            // A reply that parses to null, or a fragment no longer attached to an
                            // activity, skips all UI work.
                            if (adBean == null || getActivity() == null) {
                                return;
                            }
                            // 认证通过
                            if (adBean.getStatus() == 1) {
                                // Runs only on status 1, before the message toast. The host must
                                // be a QualificationActivity, or the cast below throws.
                                UserInfoUtils.setUserType(mActivity, "0");
                                EventBus.getDefault().post(new LoginEvent(""));
                                ((QualificationActivity)mActivity)
                                        .showPassDialog(true);
                            }
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonTools.showToast(mActivity,
                                            adBean.getMessage());
                                }
                            });
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        // The same page name goes to onPageStart here and to onPageEnd in onPause, so each visit
        // is recorded as one matching start and end.
        super.onResume();
        // 页面统计
        MobUtils.onPageStart("我要认证-协助认证");
    }

    @Override
    public void onPause() {
        super.onPause();
        // 页面统计
        MobUtils.onPageEnd("我要认证-协助认证");
    }
}
