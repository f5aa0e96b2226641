/*
 * Shows the details of one material submission, chosen by the material_id intent extra, and lets
 * the user edit, delete or evaluate it depending on its status. initView sets up the adapters, the
 * header and the title bar before loadData runs, because the response handler writes into all of
 * them. A reply from HttpApi.materialinfo is parsed into materialDetailsBean, which the bottom-bar
 * click, setMaterialInfo and setTitleRight all read afterwards. Its numeric status chooses the
 * progress image, the title text, which sections stay visible and which title-bar actions exist.
 * The activity listens on the default EventBus and reloads when an evaluation is submitted; a
 * successful delete posts a RefreshMaterialEvent and closes the screen.
 */
package com.melbenex.ui.material;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melbenex.R;
import com.melbenex.ThreadPoll.ThreadPoolManager;
import com.melbenex.base.BaseActivity;
import com.melbenex.eventtype.RefreshMaterialEvaluteEvent;
import com.melbenex.eventtype.RefreshMaterialEvent;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.ui.material.adapter.MaterialCompleteDetailsAdapter;
import com.melbenex.ui.material.adapter.MaterialDetailsAdapter;
import com.melbenex.ui.material.bean.MaterialDetailsBean;
import com.melbenex.utils.ActionSheetDialog;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.utils.VideoThumbnailUtils.VideoThumbnailLoader;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;

/**
 * 素材详情
 */
public class MaterialDetailsActivity extends BaseActivity {
    /**
     * Product list, filled through materialCompleteDetailsAdapter; setMaterialInfo hides it for
     * statuses 2 and 4.
     */
    @BindView(R.id.list1_layout)
    RecyclerView list1_layout;
    /**
     * Material list, filled through mDataAdapter.
     */
    @BindView(R.id.list_layout)
    RecyclerView mRecyclerView;

    /**
     * Hidden when the product list comes back empty, and also for statuses 1 to 4 in
     * setMaterialInfo.
     */
    @BindView(R.id.tag_layout)
    AutoLinearLayout tag_layout;

    /**
     * Last parsed reply; it stays null until the first response arrives, so the bottom bar ignores
     * taps made before then.
     */
    private MaterialDetailsBean materialDetailsBean;

    private MaterialDetailsAdapter mDataAdapter = null;

    private MaterialCompleteDetailsAdapter materialCompleteDetailsAdapter = null;

    @BindView(R.id.error_layout)
    ErrorLayout mErrorLayout;

    /**
     * Falls back to 0 when the extra is missing; it is sent as a string in every request made
     * here.
     */
    private int material_id;
    private MyAppTitle mNewAppTitle;

    private TextView tv_content;
    private TextView tv_fix_time;
    private AutoRelativeLayout fix_time_layout;
    TextView tv_material_name;
    private String material_name;

    /**
     * Holds the rejection remark; it scrolls inside its own bounds because initView gives it a
     * ScrollingMovementMethod.
     */
    @BindView(R.id.tv_notpass_content)
    TextView tv_notpass_content;

    /**
     * Made visible only for status 3, together with the remark.
     */
    @BindView(R.id.ll_notpass)
    AutoLinearLayout ll_notpass;

    /**
     * Made visible only for statuses 5 and 6, where it leads to viewing or writing an evaluation.
     */
    @BindView(R.id.bottom_layout)
    AutoRelativeLayout bottom_layout;

    @BindView(R.id.tv_bottom)
    TextView tv_bottom;

    /**
     * Progress image: stage 1 for statuses 1 and 3, stage 2 for 2 and 4, stage 3 for 5 and 6.
     */
    @BindView(R.id.iv_process)
    ImageView iv_process;

    @Override
    public int bindLayout() {
        return R.layout.activity_materail_details;
    }

    @Override
    public void initView(View view) {
        // 优化 让其停止下载缩略图请求
        ThreadPoolManager.getInstance().removeAllTask();
        VideoThumbnailLoader.getInstance().stop();

        // Paired with the unregister in onDestroy, so that the bus stops delivering refresh events
        // to this activity once it is destroyed.
        EventBus.getDefault().register(this);
        tv_notpass_content.setMovementMethod(new ScrollingMovementMethod());
        material_name = getIntent().getStringExtra("material_name");
        // mNewAppTitle must be set here before any response arrives, because setMaterialInfo and
        // setTitleRight write to it.
        setMyAppTitle(view);
        material_id = getIntent().getIntExtra("material_id", 0);
        // Keeps the loading state on screen until loadData's callback replaces it with the content
        // or an error.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        mDataAdapter = new MaterialDetailsAdapter(this);
        materialCompleteDetailsAdapter = new MaterialCompleteDetailsAdapter(this);
        mRecyclerView.setAdapter(mDataAdapter);
        list1_layout.setAdapter(materialCompleteDetailsAdapter);

        // Each RecyclerView gets its own LayoutManager, because a single LayoutManager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        list1_layout.setLayoutManager(layoutManager1);
        // Header views are looked up before the request is sent, so that the response handler
        // finds them already assigned.
        initHeadView();
        loadData();

        // Tapping the error layout returns it to the loading state and repeats the request.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                loadData();
            }
        });
    }

    /**
     * Fetches the details for the current user and material_id, then fills the header and both
     * lists. On a transport failure it shows the network error layout; when the server replies
     * with a status other than 1, it shows the same layout plus the server's message.
     */
    private void loadData() {
        HttpApi.materialinfo(UserInfoUtils.getUid(this), String.valueOf(material_id), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                LogUtil.e("zhqw", "MaterialDetailsActivity response : " + response);
                // Each reply replaces the previous bean, so later clicks always act on the newest
                // data.
                materialDetailsBean = JSON.parseObject(response, MaterialDetailsBean.class);
                if (materialDetailsBean.getStatus() == 1) {
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    // An empty product list hides the tag section before setMaterialInfo runs;
                    // setMaterialInfo may hide it again for some statuses.
                    if (materialDetailsBean.getData().getProductList().size() == 0) {
                        tag_layout.setVisibility(View.GONE);
                    }
                    setMaterialInfo();
                    mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                    // Both adapters append, so any reload must clear them first, as
                    // onEventMainThread does.
                    addItems(materialDetailsBean.getData().getMaterialList());
                    addProductItems(materialDetailsBean.getData().getProductList());
                } else {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    // The toast shows the message field the server sent with the failed status.
                    Toast.makeText(MaterialDetailsActivity.this, materialDetailsBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 初始化 头部View
     */
    private void initHeadView() {
        // Header views are looked up by hand and are not among the bound fields.
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_fix_time = (TextView) findViewById(R.id.tv_fix_time);
        fix_time_layout = (AutoRelativeLayout) findViewById(R.id.fix_time_layout);
        tv_material_name = (TextView) findViewById(R.id.tv_material_name);
        // Shows the name passed in the intent until the response arrives.
        tv_material_name.setText(material_name);
        bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a reply has been parsed. When evaluateStatus is "1" the
                // evaluation viewer opens; otherwise the evaluation form opens. Both receive
                // material_id.
                if (materialDetailsBean != null) {
                    if ("1".equals(materialDetailsBean.getData().getEvaluateStatus())) {
                        Intent intent = new Intent(MaterialDetailsActivity.this, LookMaterialEvaluteActivity.class);
                        intent.putExtra("material_id", material_id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MaterialDetailsActivity.this, MaterialEvaluteActivity.class);
                        intent.putExtra("material_id", material_id);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Copies title, requirement and update time into the header, then applies the status. For
     * example, status "3" hides the tags, shows the not-passed box with the remark, uses progress
     * image 1 and sets the title to the returned-for-editing text.
     */
    private void setMaterialInfo() {
        mNewAppTitle.setAppTitle(materialDetailsBean.getData().getTitle());
        tv_content.setText(materialDetailsBean.getData().getRequirement());
        tv_fix_time.setText(materialDetailsBean.getData().getUpdatetime());
        setTitleRight();
        // For statuses 1 to 6 the title set from getTitle is replaced by a status text; any other
        // number keeps the server title and changes nothing else.
        switch (Integer.parseInt(materialDetailsBean.getData().getStatus())) {
            case 1:// 已提交,还可以修改直接
                iv_process.setImageResource(R.drawable.material_process_1);
                mNewAppTitle.setAppTitle("即将制作(还可以修改素材)");
                tag_layout.setVisibility(View.GONE);
                break;
            case 2:// 制作中,不可修改
                // While the material is in production (statuses 2 and 4), the product list is
                // hidden.
                list1_layout.setVisibility(View.GONE);
                iv_process.setImageResource(R.drawable.material_process_2);
                mNewAppTitle.setAppTitle("玩命制作中(不可以修改素材)");
                tag_layout.setVisibility(View.GONE);
                break;
            case 3:// 已打回,还可以修改
                tag_layout.setVisibility(View.GONE);
                ll_notpass.setVisibility(View.VISIBLE);
                iv_process.setImageResource(R.drawable.material_process_1);
                tv_notpass_content.setText(materialDetailsBean.getData().getRemark());
                mNewAppTitle.setAppTitle("已退回(还可以修改素材)");
                break;
            case 4:// 剪辑中,并且不能修改视频
                list1_layout.setVisibility(View.GONE);
                iv_process.setImageResource(R.drawable.material_process_2);
                mNewAppTitle.setAppTitle("玩命制作中(不可以修改素材)");
                tag_layout.setVisibility(View.GONE);
                break;
            case 5:// 剪辑完,并且可以评价
                iv_process.setImageResource(R.drawable.material_process_3);
                mNewAppTitle.setAppTitle("待评价");
                // Statuses 5 and 6 both show the bottom bar; its label follows the same
                // evaluateStatus test that the bottom-bar click uses.
                bottom_layout.setVisibility(View.VISIBLE);
                if ("1".equals(materialDetailsBean.getData().getEvaluateStatus())) {
                    tv_bottom.setText("查看评价");
                } else {
                    tv_bottom.setText("给本次制作做个评价吧");
                }
                break;
            case 6:// 已发布
                iv_process.setImageResource(R.drawable.material_process_3);
                mNewAppTitle.setAppTitle("已经发布了");
                bottom_layout.setVisibility(View.VISIBLE);
                if ("1".equals(materialDetailsBean.getData().getEvaluateStatus())) {
                    tv_bottom.setText("查看评价");
                } else {
                    tv_bottom.setText("给本次制作做个评价吧");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加 素材列表
     *
     * @param list
     */
    private void addItems(List<MaterialDetailsBean.DataBean.MaterialListBean> list) {
        // Appends the materials to whatever mDataAdapter already holds.
        mDataAdapter.addAll(list);
    }

    /**
     * 添加 成品列表
     *
     * @param list
     */
    private void addProductItems(List<MaterialDetailsBean.DataBean.ProductListBean> list) {
        // Appends the products to whatever materialCompleteDetailsAdapter already holds.
        materialCompleteDetailsAdapter.addAll(list);
    }

    @Override
    public void widgetClick(View v) {
        v.getId();
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Finds the title bar in the given root view and makes its left button act as Back.
     */
    public void setMyAppTitle(View view) {
        mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, true, false, true, "#ffffff");

        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Asks the server to delete this material behind a blocking wait dialog, which is closed on
     * both the error and the response path.
     */
    private void delectMaterial() {
        showFocusWaitDialog("删除中");
        HttpApi.delMaterial(UserInfoUtils.getUid(this), String.valueOf(material_id), "", "1", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                Toast.makeText(MaterialDetailsActivity.this, "删除失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                hideWaitDialog();
                Logger.json(response);
                JSONObject jsonObj = JSON.parseObject(response);
                int status = jsonObj.getInteger("status");
                if (status == 1) {
                    // On success, listeners of RefreshMaterialEvent are told to refresh before
                    // this screen finishes.
                    EventBus.getDefault().post(new RefreshMaterialEvent());
                    Toast.makeText(MaterialDetailsActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
                    finish();

                } else {
                    // On failure, the screen stays open and shows the server's message.
                    Toast.makeText(MaterialDetailsActivity.this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initView.
        EventBus.getDefault().unregister(this);

    }


    /**
     * Called on the main thread by EventBus when MaterialEvaluteActivity reports a successful
     * evaluation. Both lists are cleared before reloading, because loadData only appends to them.
     */
    public void onEventMainThread(RefreshMaterialEvaluteEvent event) {
        mDataAdapter.clear();
        materialCompleteDetailsAdapter.clear();
        loadData();
    }

    private void setTitleRight() {
        // If the status is missing or not a number, the parse fails and status keeps 1, so the edit
        // and delete menu is offered.
        int status = 1;
        try {
            status = Integer.parseInt(materialDetailsBean.getData().getStatus());
        } catch (Exception e1) {

        }
        // Statuses 1 and 3 offer edit and delete, status 6 offers delete only, and statuses 2, 4
        // and 5 hide the right button.
        switch (status) {
            case 1:
            case 3:
                mNewAppTitle.setRightTitle("修改");

                mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
                    @Override
                    public void OnRightButtonClick(View v) {
                        // Builds a sheet of three items: edit, an item with null text and color
                        // whose click does nothing, and delete.
                        new ActionSheetDialog(MaterialDetailsActivity.this).builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Blue,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                // Opens the upload screen in FROM_EDIT mode for this
                                                // material_id.
                                                CommonTools.openUploadMaterialActivity(MaterialDetailsActivity.this, UploadMaterialActivity.FROM_EDIT, material_id);
                                            }
                                        }).addSheetItem(null, null,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {

                                    }
                                }).addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Delete goes straight to the request, without a further
                                        // confirmation step.
                                        delectMaterial();
                                    }
                                }).show();
                    }
                });
                break;
            case 2:
                // While the material is in production or awaiting evaluation, the title bar offers
                // no actions.
                mNewAppTitle.setHideRightTitle();
                break;
            case 4:
                mNewAppTitle.setHideRightTitle();
                break;
            case 5:
                mNewAppTitle.setHideRightTitle();
                break;
            case 6:
                // Status 6 reuses the same right-button label, but its sheet contains only the
                // delete item.
                mNewAppTitle.setRightTitle("修改");
                mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
                    @Override
                    public void OnRightButtonClick(View v) {
                        new ActionSheetDialog(MaterialDetailsActivity.this).builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                delectMaterial();
                                            }
                                        }).show();

                    }
                });
                break;

            default:
                break;
        }
    }

}
