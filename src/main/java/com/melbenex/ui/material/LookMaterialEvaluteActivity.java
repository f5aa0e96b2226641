/*
 * Shows the evaluation a user left for one material. The material id comes from the launching
 * intent and is sent with the current user's id through HttpApi.getMaterialEvaluate. The response
 * is parsed into MaterialEvaluteBean, and the text and star rating are filled in only when its
 * status is 1. The title bar's left button closes the screen.
 */
package com.melbenex.ui.material;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.material.bean.MaterialEvaluteBean;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LookMaterialEvaluteActivity extends BaseActivity {


    @BindView(R.id.title)
    MyAppTitle title;
    @BindView(R.id.rb_srat)
    RatingBar rbSrat;
    @BindView(R.id.tv_content)
    TextView tv_content;


    private int material_id;

    @Override
    public int bindLayout() {
        return R.layout.activity_material_look_evalute;
    }

    @Override
    public void initView(View view) {

        setMyTitle();
        // A missing extra gives 0, which is then sent to the server as the string "0".
        material_id = getIntent().getIntExtra("material_id", 0);
        getEvaluteData();

    }

    @Override
    public void widgetClick(View v) {

    }

    public void setMyTitle() {
        title.initViewsVisible(true, true, false, false, true, "#ffffff");
        title.setBackArrowImage(false);
        title.setAppTitle("评价详情");
        title.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });
    }


    public void getEvaluteData() {

        // Runs asynchronously; the views are touched only inside the callbacks, after the request
        // finishes.
        HttpApi.getMaterialEvaluate(UserInfoUtils.getUid(LookMaterialEvaluteActivity.this), String.valueOf(material_id), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(LookMaterialEvaluteActivity.this, "评价加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                MaterialEvaluteBean materialEvaluteBean = JSONObject.parseObject(response,MaterialEvaluteBean.class);
                // Any status other than 1 leaves the views empty and shows no message; only a
                // transport error shows the failure toast.
                if (materialEvaluteBean.getStatus()==1){
                    tv_content.setText(materialEvaluteBean.getData().getContent());
                    // Quality arrives as a string: "4" becomes 4.0 stars. A non-numeric value
                    // makes Float.parseFloat throw NumberFormatException.
                    rbSrat.setRating(Float.parseFloat(materialEvaluteBean.getData().getQuality()));
                }

            }
        });
    }


    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's layout; it must run after super.onCreate
        // has set the content view.
        ButterKnife.bind(this);

    }
}
