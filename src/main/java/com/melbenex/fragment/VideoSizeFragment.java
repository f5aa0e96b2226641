/*
 * Shows a grid of episode numbers built from the "arg" argument and lets the user pick one. The
 * argument is either a range "start-end" or a single number. A tap stores the number in ACache
 * under "video_postion", marks the tapped cell, asks the hosting VideoDetailsActivity to play that
 * episode and posts a RedType "message_huanxin" event. Every registered VideoSizeFragment, this
 * one included, redraws its grid when that event arrives.
 */
package com.melbenex.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.adapter.NoScrollGridAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.RedType;
import com.melbenex.ui.VideoDetailsActivity;
import com.melbenex.utils.ACache;
import com.melbenex.view.NoScrollGridView;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class VideoSizeFragment extends BaseFragment {

    private NoScrollGridView gridView;
    ArrayList<Integer> numbers;
    private String title;
    private ACache aCache;
    private NoScrollGridAdapter adapter;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        gridView = (NoScrollGridView) view.findViewById(R.id.gridview);
        aCache = ACache.get(mActivity);

        title = getArguments().getString("arg");
        //  根据一个list集合显示号码列表
        String[] sourceStrArray = title.split("-");
        if (sourceStrArray.length == 2) {
            int start = Integer.parseInt(sourceStrArray[0]);
            int end = Integer.parseInt(sourceStrArray[1]);
            numbers = new ArrayList<>();
            for (int i = start; i < end + 1; i++) {
                numbers.add(i);
            }
        } else {
            int start = Integer.parseInt(sourceStrArray[0]);
            numbers = new ArrayList<>();
            numbers.add(start);
        }


        adapter = new NoScrollGridAdapter(mActivity, numbers);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AutoRelativeLayout layout = (AutoRelativeLayout) view.findViewById(R.id.num_layout);
                TextView textView = (TextView) view.findViewById(R.id.num);
                ImageView img = (ImageView) view.findViewById(R.id.start_img);
                // The number is read back from the tapped cell's text, so the stored value is
                // exactly what the cell showed.
                aCache.put("video_postion", textView.getText().toString());
                //对应集数替换背景且重新播放
                layout.setBackgroundResource(R.drawable.red_yuanjiao);
                img.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                // The host activity must be a VideoDetailsActivity, or this cast throws.
                VideoDetailsActivity activity = (VideoDetailsActivity) mActivity;
                activity.refreshTelpayVideo(Integer.parseInt(textView.getText().toString()));

                //   通知刷新数据
                EventBus.getDefault().post(new RedType("message_huanxin"));
            }
        });
    }


    //收到刷新通知时更新列表
    public void onEventMainThread(RedType event) {
        if ("message_huanxin".equals(event.getMsg())) {//收到消息
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_size;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts from initView to onDestroy, so the grid keeps receiving refresh
        // events even while its view is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
