/*
 * Collects feedback text and an optional contact string, then posts them to the AdressApi feedback
 * endpoint along with the user id and "android" as os. A TextWatcher keeps a length counter in
 * step with the text box, and the submit layout's listener validates and sends the form. The title
 * bar offers a back action and a support chat through EaseUtils. onResume and onPause report the
 * screen to MobUtils under one page name.
 */
package com.melbenex.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.setting.AdressApi;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.view.EaseUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 提交反馈意见
 */

public class FeedBackActivity extends BaseActivity {
    /**
     * Filled from the text boxes at each submit tap, not as the user types.
     */
    private String content;
    private EditText feedback_edittext;
    private TextView edittext_length;
    private AutoRelativeLayout release_btn_layout;
    private EditText feedback_address;
    private String contactway;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView(View view) {
        setMyAppTitle(view);
        feedback_edittext = (EditText) view.findViewById(R.id.feedback_edittext);
        edittext_length = (TextView) view.findViewById(R.id.edit_length);
        feedback_address = (EditText) view.findViewById(R.id.feedback_address);
        release_btn_layout = (AutoRelativeLayout) view.findViewById(R.id.release_btn_layout);
        feedback_edittext.addTextChangedListener(watcher);

        release_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobUtils.onEvent(FeedBackActivity.this, "b_custom_service_submit");

                content = feedback_edittext.getText().toString();
                contactway = feedback_address.getText().toString();
                // Only the exact empty string is rejected, so whitespace-only text is sent; the
                // contact field is sent as typed, even when it is empty.
                if (!"".equals(content)) {
                    OkHttpUtils.post()
                            .url(AdressApi.postFeddBack())
                            .addParams("userid", UserInfoUtils.getUid(FeedBackActivity.this))
                            .addParams("content", content)
                            .addParams("contactway", contactway)
                            .addParams("os", "android")
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure the activity stays open, so the same text can be
                            // submitted again.
                            Toast.makeText(FeedBackActivity.this, "网络出错", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Any response counts as success: the body is only logged, not parsed,
                            // before the toast and finish.
                            Logger.json(response);
                            Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                } else {
                    Toast.makeText(FeedBackActivity.this, "反馈信息不能为空", Toast.LENGTH_LONG).show();
                }

            }


        });


    }

    @Override
    public void widgetClick(View v) {

    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts the characters of the whole text after each change, so 42 typed characters
            // show "42/500"; this code only displays the 500 and does not enforce it.
            edittext_length.setText(s.toString().length() + "/500");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void setMyAppTitle(View view) {
        MyAppTitle mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");
        mNewAppTitle.setRightTitle("联系客服");
        mNewAppTitle.setAppTitle("");
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                MobUtils.onEvent(FeedBackActivity.this, "b_custom_service_close");
                onBackPressed();
            }

        });
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                MobUtils.onEvent(FeedBackActivity.this, "b_custom_service_link");
                // Opens a chat with a fixed support account id and display name.
                EaseUtils.startChat(FeedBackActivity.this, "fz1", "分钟小助手", "http://images.example/helper-avatar.png", 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as onPause, so the two calls refer to the same screen.
        MobUtils.onResumeActivityOnly(this, "联系客服");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobUtils.onPauseActivityOnly(this, "联系客服");
    }

}
