/*
 * Fetches the variety-show episode list for the teleplayid and position arguments and shows it in
 * a horizontal RecyclerView. initView reads the arguments and expands "arg" into numbers, from a
 * range "start-end" or a single number. It then calls load, which posts one request. On status 1,
 * load installs a new adapter built from the returned list. Any other status, or a failed request,
 * shows a toast.
 */
package com.melbenex.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.adapter.VideoZhongyiAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.ZongYiBean;
import com.melbenex.setting.AdressApi;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class VideoVarietyFragment extends BaseFragment {

    private String title;
    private String position;
    ArrayList<Integer>numbers;
    private String teleplayid;
    RecyclerView proShowVideo;
    private VideoZhongyiAdapter mAdapter;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {


        proShowVideo = (RecyclerView) view.findViewById(R.id.pro_show_video);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // Horizontal orientation makes the episodes scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        proShowVideo.setLayoutManager(linearLayoutManager);
        title = getArguments().getString("arg");
        position = getArguments().getString("position");
        teleplayid = getArguments().getString("teleplayid");

        // Both ends are inclusive, so "1-3" gives [1, 2, 3]. Any other shape keeps only the first
        // part, and each part must parse as an integer.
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
        // The "position" argument arrives as a string and must be numeric for parseInt.
        load(teleplayid, Integer.parseInt(position));
    }

    private void load(String teleplayid, int position) {
        // The request URL is built from the teleplay id and the position.
        OkHttpUtils.post().url(AdressApi.getZongYiList(teleplayid, position))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mActivity, "服务异常，请重试！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ZongYiBean zongYiBean = JSON.parseObject(response, ZongYiBean.class);
                        // Status 1 means success. Other statuses show the same toast as a failed
                        // request, and the list stays empty.
                        if (zongYiBean.getStatus() == 1) {
                            // A new adapter is created from the response's list, so nothing is
                            // shown until the response arrives.
                            mAdapter = new VideoZhongyiAdapter(mActivity, zongYiBean.getData().getList());
                            proShowVideo.setAdapter(mAdapter);
                        } else {
                            Toast.makeText(mActivity, "服务异常，请重试！", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_variety;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
