/*
 * Lets the user write a topic and publish it through HttpApi.addGambit, closing the screen and
 * posting FragmentTopicRefreshEvent when the server reports success. The publish button checks the
 * text and shows a wait dialog during the request, hiding it in both the error and the response
 * callback. A text watcher keeps a character counter against 200 up to date. MobUtils records the
 * submit and close taps, and the page's resume and pause under one page name.
 */
package com.melbenex.ui.release;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.NewSoloBean;
import com.melbenex.eventtype.FragmentTopicRefreshEvent;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

public class ReleaseTopicActivity extends BaseActivity {

    private EditText feedback_edittext;
    private TextView edittext_length;
    private AutoRelativeLayout release_btn_layout;
    private String content;


    @Override
    public int bindLayout() {
        return R.layout.activity_release_topic;
    }

    @Override
    public void initView(View view) {
        setMyAppTitle(view);
        feedback_edittext = (EditText) view.findViewById(R.id.feedback_edittext);
        edittext_length = (TextView) view.findViewById(R.id.edit_length);
        feedback_edittext.addTextChangedListener(watcher);
        release_btn_layout = (AutoRelativeLayout) view.findViewById(R.id.release_btn_layout);
        release_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobUtils.onEvent(ReleaseTopicActivity.this, "b_custom_service_submit");
                // Text is read at tap time, so whatever is in the box when the button is pressed
                // gets checked and sent.
                content = feedback_edittext.getText().toString();
                // Whitespace-only text counts as empty, but the untrimmed text is what gets sent.
                if (content == null || TextUtils.isEmpty(content.trim())) {
                    Toast.makeText(ReleaseTopicActivity.this, "话题内容不能为空", Toast.LENGTH_LONG).show();
                } else {
                    // The dialog stays up until one of the two callbacks hides it.
                    showFocusWaitDialog("发布话题中...");
                    HttpApi.addGambit(UserInfoUtils.getUid(ReleaseTopicActivity.this), content, "0", new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideWaitDialog();
                            // On a network failure the screen stays open with the text kept, so
                            // the user can tap publish again.
                            Toast.makeText(ReleaseTopicActivity.this, "网络出错", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The dialog is hidden before parsing so it closes whatever status
                            // comes back.
                            hideWaitDialog();
                            Logger.json(response);
                            NewSoloBean bean = JSON.parseObject(response, NewSoloBean.class);
                            // Status 1 closes the screen and then posts FragmentTopicRefreshEvent
                            // for subscribers; any other status shows the server message and keeps
                            // the text for another try.
                            if (bean.getStatus() == 1) {
                                Toast.makeText(ReleaseTopicActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                finish();
                                EventBus.getDefault().post(new FragmentTopicRefreshEvent());
                            } else {
                                Toast.makeText(ReleaseTopicActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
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
            // Shows the current length over 200, for example "12/200" after twelve characters;
            // this watcher only displays the count.
            edittext_length.setText(s.toString().length() + "/" + 200);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    public void setMyAppTitle(View view) {
        MyAppTitle mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.setBackArrowImage(false);
        // Title bar for this screen; only the left button gets a listener here.
        mNewAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");
        mNewAppTitle.setAppTitle("发布话题");
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                // The close tap is recorded before leaving the screen.
                MobUtils.onEvent(ReleaseTopicActivity.this, "b_custom_service_close");
                onBackPressed();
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
        // Paired with onPause under the same page name, so MobUtils sees when this page is
        // visible.
        MobUtils.onResumeActivityOnly(this, "发布话题");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobUtils.onPauseActivityOnly(this, "发布话题");
    }
}
