/*
 * Shows a filtered music list in a single-page ViewPager and takes its title from the intent.
 * initView builds one TemplateMusicFragment whose arguments combine a constant typeid of 11 with
 * the musictypeid and isFree extras from the intent. setAppTitle then uses the intent's title
 * extra, falling back to a fixed default.
 */
package com.melbenex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.melbenex.R;
import com.melbenex.adapter.FragmentPagerAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.fragment.TemplateMusicFragment;
import com.melbenex.widget.MyAppTitle;

import java.util.ArrayList;

public class TemplateMusicTypeActivity extends BaseActivity {

    @BindView(R.id.vp_template_variety) ViewPager vp_template_variety;

    @Override
    public int bindLayout() {
        return R.layout.activity_template_variety;
    }

    @Override
    public void initView(View view) {

        int typeid = getIntent().getIntExtra("typeid",0);
        Log.d("lzl","typeid"+typeid);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        TemplateMusicFragment fragment;

        fragment = new TemplateMusicFragment();
        Bundle argument = new Bundle();
        argument.putInt("typeid",11);
        argument.putString("musictypeid",getIntent().getStringExtra("musictypeid"));
        // isFree defaults to false when the caller does not supply it.
        argument.putBoolean("isFree", getIntent().getBooleanExtra("isFree", false));
        fragment.setArguments(argument);
        fragmentList.add(fragment);

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentList);

        vp_template_variety.setAdapter(fragmentPagerAdapter);

        setAppTitle(view);

    }

    public void setAppTitle(View view) {
        MyAppTitle mNewAppTitle = view.findViewById(R.id.title);

        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        // Null and empty titles both take the else branch: for null the equals test passes but the
        // null test fails, and for "" the equals test fails first. A title such as "Rock" passes
        // both tests and is shown.
        if(!"".equals(getIntent().getStringExtra("title"))&&getIntent().getStringExtra("title")!=null) {
            mNewAppTitle.setAppTitle(getIntent().getStringExtra("title"));
        }else {
            mNewAppTitle.setAppTitle("音乐");
        }
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {

            @Override
            public void onLeftButtonClick(View view) {
                // Makes the title bar's left button behave the same as the system back key.
                onBackPressed();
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
