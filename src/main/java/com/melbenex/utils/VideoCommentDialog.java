/*
 * Builds a full-width, bottom-anchored comment sheet for one video. builder() inflates the layout,
 * wires the list, creates the Dialog and requests the first page of comments, so builder() must
 * run before show(), isShow(), dismiss() or the setters. loadData() fetches pages of ten, appends
 * each non-empty page to the adapter and advances pageCount; scrolling to the end triggers the
 * next fetch. Tapping the bottom bar opens a CommentDialog whose confirmed text postPingLun()
 * sends, and a successful post clears the list and reloads from page 1. Tapping a comment opens
 * CommentDetailsActivity with the video and comment ids.
 */
package com.melbenex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.VideoPingLunAdapter;
import com.melbenex.beans.EvaluateBean;
import com.melbenex.beans.PostPingLunBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.CommentDetailsActivity;
import com.melbenex.ui.error.ErrorLayout;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class VideoCommentDialog implements View.OnClickListener {

	/**
	 * Holds the last parsed list response; every response from loadData replaces it.
	 */
	private EvaluateBean evaluateBean;
	private Context context;
    private Dialog dialog;
    private CommentDialog comment_dialog;
    private Display display;
    /**
     * pageCount is the page number sent on the next list request; it starts at 1 and only advances
     * after a page that returned items.
     */
    private int currentPage=1,pageCount=1;
    private LRecyclerView mRecyclerView;
    protected ErrorLayout mErrorLayout;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private VideoPingLunAdapter mDataAdapter;
    /**
     * Id of the video whose comments are shown; it is sent with every list request and every new
     * comment.
     */
    private int videoid;

    /**
     * Only the display is cached here, for sizing; the Dialog itself is not created until
     * builder().
     */
    public VideoCommentDialog(Context context, int videoid) {
    	this.context = context;
    	this.videoid=videoid;
    	WindowManager windowManager = (WindowManager) context
    			.getSystemService(Context.WINDOW_SERVICE);
    	display = windowManager.getDefaultDisplay();
    }

    public VideoCommentDialog builder() {
    	// 获取Dialog布局  
    	View view = LayoutInflater.from(context).inflate(R.layout.video_comment_dialog, null);
    	ButterKnife.bind(this, view);
    	// 设置Dialog最小宽度为屏幕宽度  
    	view.setMinimumWidth(display.getWidth());
    	// The views and adapters are set up before the first load because the loadData callbacks
    	// use mRecyclerView, mDataAdapter and mErrorLayout.
    	init(view);

    	// 定义Dialog布局和参数  
    	dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
    	dialog.setContentView(view);
    	Window dialogWindow = dialog.getWindow();
    	// Anchors the sheet to the bottom edge and stretches it across the full width.
    	dialogWindow.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL);
    	WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    	lp.x = 0;// 新位置X坐标  
    	lp.y = 0;// 新位置Y坐标  
    	dialogWindow.setAttributes(lp);
    	// Fetching starts here, before show(), so the first page may arrive while the dialog is
    	// still hidden.
    	loadData(videoid);
    	return this;
    }

    private void init(View view) {
         mErrorLayout= (ErrorLayout) view.findViewById(R.id.error_layout);
		mRecyclerView = (LRecyclerView) view.findViewById(R.id.comment_list);
		mDataAdapter = new VideoPingLunAdapter(context,0,videoid);
		// Wrapping the plain adapter lets LRecyclerView handle the loading footer and item clicks
		// around it.
		mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		//设置布局管理器
		mRecyclerView.setLayoutManager(layoutManager);
		//设置adapter
		mRecyclerView.setAdapter(mLRecyclerViewAdapter);
		//添加加载更多监听器
		mRecyclerView.setPullRefreshEnabled(false);
		mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
				// Returns early while the footer already shows Loading, so a request that is still
				// running is not repeated for the same pageCount.
				if(state == LoadingFooter.State.Loading) {
					return;
				}
				// context is cast to Activity here and in loadData, so the dialog must be built
				// with an Activity context or this throws ClassCastException.
				RecyclerViewStateUtils.setFooterViewState((Activity)context, mRecyclerView, 10, LoadingFooter.State.Loading, null);
				loadData(videoid);
			}
		});
		
		 mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					if(mDataAdapter!=null){
						List<EvaluateBean.DataBean.ListBean> dataList=mDataAdapter.getDataList();
						if(dataList!=null&&dataList.size()>0){
							// Positions at or beyond the size of the loaded list are ignored, so
							// only loaded comment rows open the details screen.
							if(position<dataList.size()){
								Intent intent = new Intent(context, CommentDetailsActivity.class);
								intent.putExtra("video_id", videoid);
								intent.putExtra("comment_id", mDataAdapter.getDataList().get(position).getVideoevaluateid());
								context.startActivity(intent);
							}
						}
					}
				}

				@Override
				public void onItemLongClick(View view, int position) {
				}
			});
        
         view.findViewById(R.id.layout_bottom).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showCommentDialog();
			}});
    }
    private void showCommentDialog() {
    	// 显示评论对话框
    	comment_dialog = new CommentDialog(context);
    	comment_dialog.builder();
        comment_dialog.show();
        comment_dialog.showInput();
        comment_dialog.setHint("");
        comment_dialog.addClickConfirm(new CommentDialog.OnConfirmListener() {

            @Override
            public void onClick(String input) {
                // Empty input shows a toast and keeps the editor open; non-empty input from a user
                // who is not logged in does nothing.
                if(!"".equals(input)) {
                    if(UserInfoUtils.isLogin(context)) {
                        comment_dialog.dismiss();
                        // Posts a top-level comment: the reply user and the mention fields are
                        // sent empty.
                        postPingLun(input, "", "");
                    }
                } else {
                    Toast.makeText(context, "评论不能为空！", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    
    /**
     * Sends the comment as form parameters; note that replyuserid goes out under the key
     * "replayuserid".
     */
    private void postPingLun(String input, String replyuserid, String atusers) {
        OkHttpUtils
                .post()
                .url(AdressApi.postEvaluate())
                .addParams("userid", UserInfoUtils.getUid(context))
                .addParams("videoid", "" + videoid)
                .addParams("replayuserid", replyuserid)
                .addParams("atusers", atusers)
                .addParams("evaluateConten", input)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "服务异常，请重试！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PostPingLunBean pingLunBean = JSON.parseObject(response, PostPingLunBean.class);
                        // Only status 1 counts as success; any other status shows the message from
                        // the server.
                        if (pingLunBean.getStatus() == 1) {
                            Toast.makeText(context, "评论成功！", Toast.LENGTH_LONG).show();
                            // Resetting pageCount and clearing the adapter before loadData
                            // restarts the list at page 1, so the list is reloaded from the first
                            // page and not appended after the rows already shown.
                            pageCount=1;
    						mDataAdapter.clear();
                            loadData(videoid);
                        } else {
                            Toast.makeText(context, pingLunBean.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * dialog is assigned only in builder(), so isShow, dismiss and both setters need builder()
     * first; only show() checks for null.
     */
    public boolean isShow() {
        return dialog.isShowing();
    }

    public void dismiss() {
          dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        }
    }

    public VideoCommentDialog setCancelable(boolean flag) {
    	dialog.setCancelable(flag);
    	return this;
    }

    public VideoCommentDialog setCanceledOnTouchOutside(boolean cancel) {
    	dialog.setCanceledOnTouchOutside(cancel);
    	return this;
    }

    public void show() {
        if(dialog!=null){
            dialog.show();
        }
    }

    //视频评论信息
    private void loadData(int video_id) {
		// Requests page pageCount with a page size of 10. Example: the first call asks for page 1;
		// if it returns comments, pageCount becomes 2 and the next load-more asks for page 2.
		HttpApi.getNewEvaluateList(String.valueOf(video_id),String.valueOf(pageCount), "10", "0", new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// The footer switches to an error state so the user sees that the load failed.
				mRecyclerView.refreshComplete();
				RecyclerViewStateUtils.setFooterViewState((Activity)context, mRecyclerView, 10, LoadingFooter.State.NetWorkError, null);
				// The full-screen error appears only when nothing has loaded yet, so earlier pages
				// stay visible after a failed load-more.
				if (mDataAdapter.getDataList().size() == 0) {
					mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
				}
			}

			@Override
			public void onResponse(String response, int id) {
				Logger.json(response);
				evaluateBean = JSON.parseObject(response, EvaluateBean.class);
				if (evaluateBean.getStatus() == 1) {
					// The empty-state view is used only when both this page and the adapter are
					// empty, which means the very first page came back empty.
					if (evaluateBean.getData().getList().size() == 0
							&& mDataAdapter.getDataList().size() == 0) {
						mErrorLayout.setErrorType(ErrorLayout.NODATA);
				        mErrorLayout.setErrorMessage("暂无数据");
					}
					//获得数据
					if(evaluateBean.getData().getList().size()==0){
						// An empty page marks the end of the list and leaves pageCount unchanged,
						// so a later load-more asks for the same page again.
						RecyclerViewStateUtils.setFooterViewState((Activity)context, mRecyclerView, 10, LoadingFooter.State.TheEnd, null);
					}else{
						pageCount++;
						mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
						addItems(evaluateBean.getData().getList());
						RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
						mLRecyclerViewAdapter.notifyDataSetChanged();
					}
				} else {
					// A status other than 1 is handled like a network failure: error footer, plus
					// the error view if nothing is loaded.
					RecyclerViewStateUtils.setFooterViewState((Activity)context, mRecyclerView, 10, LoadingFooter.State.NetWorkError, null);
					if (mDataAdapter.getDataList().size() == 0) {
						mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
					}
				}
			}
		});
	}

	private void addItems(List<EvaluateBean.DataBean.ListBean> list) {
		mDataAdapter.addAll(list);
	}


}
