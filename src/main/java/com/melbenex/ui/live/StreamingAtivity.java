/*
 * Declares the views of a live-stream setup screen, bound by ButterKnife from activity_streaming.
 * onCreate, initView and widgetClick add no behaviour beyond BaseActivity's, so the screen shows
 * only what the layout itself defines.
 */
package com.melbenex.ui.live;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.widget.CircleImageView;

public class StreamingAtivity extends BaseActivity {


    /**
     * Bound here, but no click handler is attached to it in this class.
     */
    @BindView(R.id.btn_star_live)
    Button btnStarLive;
    @BindView(R.id.text_stream_naicname)
    TextView textStreamNaicname;
    @BindView(R.id.text_steam_location)
    TextView textSteamLocation;
    @BindView(R.id.text_steam_shape)
    TextView textSteamShape;
    @BindView(R.id.edit_steam_headline)
    EditText editSteamHeadline;
    @BindView(R.id.image_stream_cover)
    ImageView imageStreamCover;
    /**
     * A CircleImageView bound alongside the plain cover ImageView.
     */
    @BindView(R.id.image_stream_graphic)
    CircleImageView imageStreamGraphic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_streaming;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
