/*
 * Shows a forced update prompt whose text and download address arrive as the "content" and "url"
 * intent extras. The close button and the back key both exit the whole app through AppManager,
 * while the download button opens the address and leaves this screen in place.
 */
package com.melbenex.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.application.AppManager;
import com.zhy.autolayout.AutoRelativeLayout;

public class QiangZhiUpdateActivity extends Activity implements View.OnClickListener {

    private AutoRelativeLayout close, download;
    private TextView updateContent;
    private String content;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangzhi_update_layout);
        findById();
        content = getIntent().getStringExtra("content");
        url = getIntent().getStringExtra("url");
        // The "content" extra must be present, since replace is called on it directly; literal
        // backslash-n pairs become line breaks before trimming.
        updateContent.setText(content.replace("\\n", "\n").trim());

    }

    private void findById() {
        close = (AutoRelativeLayout) findViewById(R.id.again_look_layout);
        close.setOnClickListener(this);
        download = (AutoRelativeLayout) findViewById(R.id.queding_dashang_layout);
        download.setOnClickListener(this);
        updateContent = (TextView) findViewById(R.id.update_content);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.again_look_layout:
                AppManager.getInstance().AppExit(this);
                finish();
                break;
            case R.id.queding_dashang_layout:
                Intent intent = new Intent();
                // ACTION_VIEW lets the system choose an app for the parsed address. This activity
                // is not finished, so returning shows the prompt again.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // 退出应用程序
        AppManager.getInstance().AppExit(this);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
