/*
 * Report screen for a video. The video id and a report type come in through the intent, the user
 * toggles any of four category rows and writes text under a live length counter, and the title
 * bar's right button posts all of it to the report endpoint. Each row's selected state lives in a
 * boolean that widgetClick flips and getReportType reads at submit time. A reply status of 1 shows
 * a success toast and closes the screen; any other status shows the server's message and keeps the
 * screen open.
 */
package com.melbenex.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.BaseBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 举报
 */

public class ReportActivity extends BaseActivity {

    /**
     * Read from the intent extra "videoId" in initView, with 0 when absent, and sent as the
     * videoid parameter.
     */
    private int videoId;

    @BindView(R.id.feedback_edittext)
    EditText feedback_edittext;
    @BindView(R.id.edit_length)
    TextView edittext_length;
    @BindView(R.id.type_img_one)
    ImageView type_img_one;
    @BindView(R.id.type_img_two)
    ImageView img_two;
    @BindView(R.id.type_img_three)
    ImageView img_three;
    @BindView(R.id.type_img_four)
    ImageView img_four;
    @BindView(R.id.type_text_one)
    TextView text_one;
    @BindView(R.id.type_text_two)
    TextView text_two;
    @BindView(R.id.type_text_three)
    TextView text_three;
    @BindView(R.id.type_text_four)
    TextView text_four;
    /**
     * Selection flags for the four category rows, all starting unselected. They change only in
     * widgetClick and are read only by getReportType.
     */
    private boolean isSelect_One = false;
    private boolean isSelect_Two = false;
    private boolean isSelect_Three = false;
    private boolean isSelect_Four = false;

    /**
     * Sent unchanged as reporttype; it is separate from the category flags, which go out as types.
     */
    private int reportType_id;

    @Override
    public int bindLayout() {
        return R.layout.activity_report;
    }

    @Override
    public void initView(View view) {
        videoId = getIntent().getIntExtra("videoId", 0);
        reportType_id = getIntent().getIntExtra("reportType", 0);
        setMyAppTitle(view);
        // Attaching the watcher keeps edittext_length in step with every edit of the feedback
        // text.
        feedback_edittext.addTextChangedListener(watcher);
    }

    @OnClick({R.id.type_layout_one, R.id.type_layout_two,
            R.id.type_layout_three, R.id.type_layout_four})
    @Override
    public void widgetClick(View v) {
        // Each case toggles one flag and restyles its row to match: selected shows the pressed
        // icon and red text, unselected shows the normal icon and dark gray text. A second tap
        // therefore undoes the first.
        switch (v.getId()) {
            case R.id.type_layout_one:
                if (isSelect_One) {
                    isSelect_One = false;
                    type_img_one.setImageResource(R.drawable.collect_delect_normal);
                    text_one.setTextColor(Color.parseColor("#333333"));
                } else {
                    isSelect_One = true;
                    type_img_one.setImageResource(R.drawable.collect_delect_press);
                    text_one.setTextColor(Color.parseColor("#f85959"));
                }
                break;
            case R.id.type_layout_two:
                if (isSelect_Two) {
                    isSelect_Two = false;
                    img_two.setImageResource(R.drawable.collect_delect_normal);
                    text_two.setTextColor(Color.parseColor("#333333"));
                } else {
                    isSelect_Two = true;
                    img_two.setImageResource(R.drawable.collect_delect_press);
                    text_two.setTextColor(Color.parseColor("#f85959"));
                }
                break;
            case R.id.type_layout_three:
                if (isSelect_Three) {
                    isSelect_Three = false;
                    img_three.setImageResource(R.drawable.collect_delect_normal);
                    text_three.setTextColor(Color.parseColor("#333333"));
                } else {
                    isSelect_Three = true;
                    img_three.setImageResource(R.drawable.collect_delect_press);
                    text_three.setTextColor(Color.parseColor("#f85959"));
                }
                break;
            case R.id.type_layout_four:
                if (isSelect_Four) {
                    isSelect_Four = false;
                    img_four.setImageResource(R.drawable.collect_delect_normal);
                    text_four.setTextColor(Color.parseColor("#333333"));
                } else {
                    isSelect_Four = true;
                    img_four.setImageResource(R.drawable.collect_delect_press);
                    text_four.setTextColor(Color.parseColor("#f85959"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Only onTextChanged does work; the other two callbacks are required by the interface and left
     * empty.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Shows the current length against 500, e.g. 37 characters gives "37/500". This line
            // only displays the count and does not limit input.
            edittext_length.setText(s.toString().length() + "/500");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Builds the types parameter from the four flags in row order. Each selected row contributes
     * its zero-based index followed by the digit 1.
     */
    private String getReportType() {
        StringBuffer sb = new StringBuffer();
        ArrayList<Boolean> booleen = new ArrayList<>();
        booleen.add(isSelect_One);
        booleen.add(isSelect_Two);
        booleen.add(isSelect_Three);
        booleen.add(isSelect_Four);
        for (int i = 0; i < booleen.size(); i++) {
            // Each pick adds a leading comma; with rows one and three selected this yields
            // ",01,21".
            if (booleen.get(i))
                sb.append("," + i + "1");
        }
        // Drops the first comma, so the example becomes "01,21"; with nothing selected the result
        // is the empty string.
        return sb.toString().length() > 0 ? sb.toString().substring(1, sb.length()).toString() : "";
    }

    /**
     * 初始化标题
     *
     * @param view 布局
     */
    public void setMyAppTitle(View view) {
        // The layout must contain a MyAppTitle with id title; a null here would make the next call
        // throw.
        MyAppTitle mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");
        mNewAppTitle.setRightTitle("提交");
        mNewAppTitle.setAppTitle("举报");
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });

        // The request is built at tap time, so it carries the current text and selections. Empty
        // text and no selection are sent as empty strings.
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                // userid comes from UserInfoUtils for this activity. The other parameters are the
                // intent values, the joined category string and the free text.
                OkHttpUtils.post()
                        .url(AdressApi.postReport())
                        .addParams("userid", UserInfoUtils.getUid(ReportActivity.this))
                        .addParams("videoid", String.valueOf(videoId))
                        .addParams("reporttype", String.valueOf(reportType_id))
                        .addParams("types", getReportType())
                        .addParams("content", feedback_edittext.getText().toString())
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network or HTTP failure only a toast appears and the form stays as
                        // it was.
                        Toast.makeText(ReportActivity.this, "网络出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is parsed as a BaseBean, and only its status and message are
                        // used.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Status 1 means success: toast, then finish to return to the previous
                        // screen. Other values leave the form filled so the user can retry.
                        if (baseBean.getStatus() == 1) {
                            Toast.makeText(ReportActivity.this, "举报成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ReportActivity.this, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

}
