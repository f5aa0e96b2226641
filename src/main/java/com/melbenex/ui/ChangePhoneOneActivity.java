/*
 * First step of changing the phone number: the user types the current and new numbers, both must
 * pass PhoneUtil.isMobileNO, and the current one must match the phone stored by UserInfoUtils. If
 * both checks pass, it opens ChangePhoneActivity with the two numbers as the "oldphone" and
 * "newphone" extras. A static reference to the live instance lets that second screen close this
 * one once the change succeeds.
 */
package com.melbenex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.utils.PhoneUtil;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;

public class ChangePhoneOneActivity extends BaseActivity {
    private TextView login_btn;
    private EditText tv_old,tv_new;
    private String phone;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Read by ChangePhoneActivity to finish this screen after a successful change; it is null when
     * no instance is alive.
     */
    public static ChangePhoneOneActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
    }

    @Override
    protected void onDestroy() {
        // It is cleared only if it still points to this instance, so destroying an older copy does
        // not wipe a newer one's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_change_phone_one;
    }

    @Override
    public void initView(View view) {
        setMyAppTitle(view);
        tv_old = findViewById(R.id.tv_old);
        tv_new = findViewById(R.id.tv_new);
        login_btn = findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.login_btn:
                // The non-short-circuit & validates both fields; any format failure shows the same
                // generic message.
                if (PhoneUtil.isMobileNO(tv_old.getText().toString())&PhoneUtil.isMobileNO(tv_new.getText().toString())){
                    // This is an exact string comparison, so the typed number must match the
                    // stored phone character for character, spacing included.
                    if (tv_old.getText().toString().equals(UserInfoUtils.getPhone(this))){
                        Intent intent = new Intent(this, ChangePhoneActivity.class);
                        intent.putExtra("newphone",tv_new.getText().toString());
                        intent.putExtra("oldphone",tv_old.getText().toString());
                        startActivity(intent);
                    }else{
                        Toast.makeText(this,"当前绑定的手机号不正确",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }



                break;

        }
    }


    /**
     * Sets up the title bar as the second step does, with the left button acting as back.
     */
    public void setMyAppTitle(View view) {
        MyAppTitle mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.initViewsVisible(true, true, false
                , false, false, "");
        mNewAppTitle.setAppTitle("更换手机号");
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                ChangePhoneOneActivity.this.onBackPressed();
            }
        });
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {

            }
        });
    }
}
