/*
 * Lets the user rate a material and write an evaluation, then sends both through
 * HttpApi.materialEvaluate for the material_id given in the intent. The right button in the title
 * bar checks that text was entered, then submits behind a wait dialog. On success it posts
 * RefreshMaterialEvaluteEvent, which MaterialDetailsActivity handles by reloading, and closes the
 * screen. A TextWatcher keeps a character counter up to date while the user types.
 */
package com.melbenex.ui.material;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.eventtype.RefreshMaterialEvaluteEvent;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

/**
 * 素材评价
 */
public class MaterialEvaluteActivity extends BaseActivity {
    /**
     * The rating is sent as its float value converted to a string, so 3.5 stars becomes "3.5".
     */
    @BindView(R.id.rb_srat)
    RatingBar rbSrat;

    @BindView(R.id.title)
    MyAppTitle title;
    private TextView edittext_length;
    private EditText feedback_edittext;
    /**
     * Falls back to 0 when the extra is missing.
     */
    private int material_id;

    @Override
    public int bindLayout() {
        return R.layout.activity_material_evalute;
    }

    @Override
    public void initView(View view) {
        setMyTitle();
        material_id = getIntent().getIntExtra("material_id", 0);
        feedback_edittext = (EditText) view.findViewById(R.id.feedback_edittext);
        edittext_length = (TextView) view.findViewById(R.id.edit_length);
        // Counter updates start with the first edit, so the counter keeps its layout text until
        // then.
        feedback_edittext.addTextChangedListener(watcher);
    }

    public void setMyTitle() {
        title.initViewsVisible(true, true, false, true, true, "#ffffff");
        title.setBackArrowImage(false);
        title.setAppTitle("评价");
        title.setRightTitle("提交");
        title.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });

        title.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                // Whitespace-only input counts as empty and triggers the prompt, but the text sent
                // with the request is the untrimmed original.
                if (feedback_edittext.getText().toString().trim().length() != 0) {
                    showFocusWaitDialog("提交中");
                    HttpApi.materialEvaluate(UserInfoUtils.getUid(MaterialEvaluteActivity.this), String.valueOf(material_id), String.valueOf(rbSrat.getRating()), feedback_edittext.getText().toString(), "1", new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideWaitDialog();
                            Toast.makeText(MaterialEvaluteActivity.this, "评价失败！", Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            hideWaitDialog();
                            Logger.json(response);
                            JSONObject jsonObj = JSON.parseObject(response);
                            int status = jsonObj.getInteger("status");
                            if (status == 1) {
                                // This event makes MaterialDetailsActivity clear and reload its
                                // lists, so its bottom bar then shows the view-evaluation label.
                                EventBus.getDefault().post(new RefreshMaterialEvaluteEvent());
                                Toast.makeText(MaterialEvaluteActivity.this, "评价成功！", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                // On a non-1 status the form stays open with its contents, so the
                                // user can resubmit.
                                Toast.makeText(MaterialEvaluteActivity.this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(MaterialEvaluteActivity.this, "请输入评价内容", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binding fills rbSrat and title, which the submit handler and setMyTitle rely on.
        ButterKnife.bind(this);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the current length against 500, so typing "hello" displays "5/500"; this
            // watcher only displays the count and does not limit input.
            edittext_length.setText(s.toString().length() + "/500");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
