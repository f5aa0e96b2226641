/*
 * Creates a new named collection for the logged-in user, optionally seeded with a video id from
 * the "videoid" extra. The title bar's right button reads the name from the text field and rejects
 * blank input with a toast; otherwise it shows a wait dialog and sends uid, name and video id
 * through HttpApi.addVarious. The callback hides the dialog, parses the JSON reply with fastjson
 * and closes the screen only when status is 1.
 */
package com.melbenex.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.NewSoloBean;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class VariousActivity extends BaseActivity {
    private EditText feedback_address;
    private String variousName;
    /**
     * Defaults to "" so addVarious receives an empty id, not null, when no video is passed.
     */
    private String videoid = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_various;
    }

    @Override
    public void initView(View view) {
        setMyAppTitle(view);
        // Only a non-null, non-empty extra replaces the default.
        if (getIntent().getStringExtra("videoid") != null && !"".equals(getIntent().getStringExtra("videoid"))) {
            videoid = getIntent().getStringExtra("videoid");
        }
        // Name input; it is read only when the right title button is clicked.
        feedback_address = (EditText) view.findViewById(R.id.feedback_address);

    }

    @Override
    public void widgetClick(View v) {

    }
    public void setMyAppTitle(View view) {
        MyAppTitle mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");
        mNewAppTitle.setAppTitle("新建合辑");
        mNewAppTitle.setRightTitle("确定");
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                MobUtils.onEvent(VariousActivity.this, "b_custom_service_close");
                onBackPressed();
            }
        });
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                MobUtils.onEvent(VariousActivity.this, "b_custom_service_submit");
                variousName = feedback_address.getText().toString();

                // A name of only spaces counts as empty because of trim(), but the untrimmed text
                // is what gets sent, e.g. " trip " is posted with its spaces.
                if (variousName == null || TextUtils.isEmpty(variousName.trim())) {
                    Toast.makeText(VariousActivity.this, "合辑名字不能为空", Toast.LENGTH_LONG).show();
                } else {
                    // Both callbacks hide this dialog before anything else.
                    showFocusWaitDialog("创建合辑中...");
                    HttpApi.addVarious(UserInfoUtils.getUid(VariousActivity.this), variousName, videoid, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideWaitDialog();
                            Toast.makeText(VariousActivity.this, "网络出错", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            hideWaitDialog();
                            Logger.json(response);
                            // Status 1 shows the server message and closes the screen; any other
                            // status shows the message and keeps the screen open so the name can
                            // be edited and resent.
                            NewSoloBean bean = JSON.parseObject(response, NewSoloBean.class);
                            if (bean.getStatus() == 1) {
                                Toast.makeText(VariousActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(VariousActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking under the fixed screen title, paired with onPauseActivityOnly below.
        MobUtils.onResumeActivityOnly(this, "新建合辑");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobUtils.onPauseActivityOnly(this, "新建合辑");
    }
}
