/*
 * Lets the user start a new theme whose name and type come from the launching intent, plus a
 * free-text description. initView reads the extras and sets up the title bar, whose right button
 * calls post2Server. The request is guarded by mIsInProcess, so only one is in flight at a time.
 * On success an AddThemeEvent carries the new id and name back over EventBus and the screen
 * closes.
 */
package com.melbenex.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.AddActivityBean;
import com.melbenex.eventtype.AddThemeEvent;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

public class ReleaseSubjectActivity extends BaseActivity {

    @BindView(R.id.et_title_release_subject)
    TextView et_title_release_subject;
    @BindView(R.id.et_description_release_subject)
    EditText et_description_release_subject;

    private String mActivityName;
    private String mActivityType;

    @Override
    public int bindLayout() {
        return R.layout.activity_release_subject;
    }

    @Override
    public void initView(View view) {
        //首先从上一个界面获取到的数据做判断，例如是话题还是校园活动
        mActivityName = getIntent().getStringExtra("activityname");
        mActivityType = getIntent().getStringExtra("activitytype");
        // The title view only displays mActivityName; the name sent to the server is the one from
        // the intent, not re-read from this view.
        et_title_release_subject.setText(mActivityName);
        setAppTitle(view);
    }

    public void setAppTitle(View view) {
        MyAppTitle mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");
        mNewAppTitle.setAppTitle("发起主题");
        mNewAppTitle.setRightTitle("确定");
        // The left arrow acts like the back key; the right button submits the theme.
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                //此处发起主题添加
                post2Server();
            }
        });
    }

    /**
     * True while an addActivity request is outstanding; both callbacks reset it so a later tap can
     * submit again.
     */
    private boolean mIsInProcess;

    /**
     * 接口 -添加活动
     */
    private void post2Server() {
        // The description is trimmed, so input made only of whitespace is sent as an empty string.
        String description = et_description_release_subject.getText().toString().trim();
        // A tap while a request is pending returns here, so there is never more than one
        // outstanding request.
        if (mIsInProcess) {
            return;
        }
        mIsInProcess = true;
        HttpApi.addActivity(UserInfoUtils.getUid(ReleaseSubjectActivity.this), mActivityName, description, mActivityType, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the flag is reset and nothing is shown, so the user can
                // simply tap again.
                mIsInProcess = false;
            }

            @Override
            public void onResponse(String response, int id) {
                mIsInProcess = false;
                // An empty response, a null parse or a success without data leaves the screen open
                // with no message.
                if (!TextUtils.isEmpty(response)) {
                    AddActivityBean addActivityBean = JSON.parseObject(response, AddActivityBean.class);
                    if (addActivityBean != null) {
                        if (addActivityBean.getStatus() == 1) {
                            AddActivityBean.DataBean dataBean = addActivityBean.getData();
                            // The activity id is converted to a string for the event, and finish
                            // runs only after the event is posted.
                            if (dataBean != null) {
                                //回传数据
                                EventBus.getDefault().post(new AddThemeEvent(String.valueOf(dataBean.getActivityid()), dataBean.getActivityname()));
                                finish();
                            }
                        } else {
                            // The "" prefix turns a null message into the text "null" instead of
                            // failing.
                            CommonTools.showToast(ReleaseSubjectActivity.this, "" + addActivityBean.getMessage());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

}
