/*
 * Hosts the chat conversation list and sends taps on its rows, header entries and title bar to
 * other screens. initView builds the title bar, opens the cache and registers with EventBus. It
 * then reuses a conversation list already in the container or creates a new one, attaches its
 * listeners, and adds it through initTab. A String event "refresh" reloads the list, and a RedType
 * event "home_red" shows the friend red dot when the cache holds "1" under my_red. onDestroy
 * unregisters from EventBus.
 */
package com.melbenex.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.RedType;
import com.melbenex.setting.AdressApi;
import com.melbenex.utils.ACache;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;

import de.greenrobot.event.EventBus;

public class MessageActivity extends BaseActivity {
    /**
     * Used by initTab and both event handlers once initView has set it.
     */
    private EaseConversationListFragment conversationListFragment;
    private ACache mCache;

    @Override
    public int bindLayout() {
        return R.layout.activity_message;
    }

    @Override
    public void initView(View view) {
        setMyAppTitle(view);
        mCache = ACache.get(this);
        EventBus.getDefault().register(this);
        // A fragment already in the container, such as one restored after recreation, is reused so
        // the listeners attach to the list on screen.
        conversationListFragment = (EaseConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.id_content);
        if (conversationListFragment == null) {
            conversationListFragment = new EaseConversationListFragment();
        }
        conversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                // Tapping a row opens the chat screen with the conversation id passed as userId.
                startActivity(new Intent(MessageActivity.this,TestEasyUiActivity.class).putExtra("userId", conversation.conversationId()));
            }
        });
        conversationListFragment.setConversationListItemHearViewClickListener(new EaseConversationListFragment.EaseConversationListItemHearViewClickListener() {
            @Override
            public void onListItemClicked(int postion) {
                // Header positions 0 to 3 open official messages, rebate reminders, follow
                // reminders and new friends; any other position is ignored.
                switch (postion){
                    case 0:
                        //官方消息
                        startActivity(new Intent(MessageActivity.this, RebateActivity.class)
                                .putExtra("url", AdressApi.OFFICIAL_HTML));
                        break;
                    case 1:
                        //返利提醒
                        startActivity(new Intent(MessageActivity.this, RebateActivity.class)
                                .putExtra("url", AdressApi.REBATE_HTML));
                        break;
                    case 2:
                        //关注提醒
                        Intent it = new Intent(MessageActivity.this, MyAttentionActivity.class);
                        it.putExtra("from", 0);
                        it.putExtra("userId", UserInfoUtils.getUid(MessageActivity.this));
                        startActivity(it);
                        break;
                    case 3:
                        //新朋友
                        if (UserInfoUtils.isLogin(MessageActivity.this)) {
                            startActivity(new Intent(MessageActivity.this, MyFriendApplyActivity.class));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        initTab();
    }

    private void initTab() {
        // The add is committed even after state has been saved, so it cannot throw here. A list
        // restored with the activity is reused, not added again.
        if (getSupportFragmentManager().findFragmentById(R.id.id_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.id_content,conversationListFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Receives every String posted on the default bus and logs it; only the exact string "refresh"
     * reloads the list.
     */
    public void onEventMainThread(String msg) {
        Log.i("lzl", msg);
        if (msg.equals("refresh")){
            refreshUIWithMessage();
        }
    }

    private void refreshUIWithMessage(){
        runOnUiThread(new Runnable() {
            public void run() {
                // The null check covers an event that arrives before initView has set the
                // fragment.
                if (conversationListFragment != null)
                    conversationListFragment.refresh();
            }
        });
    }

    /**
     * Only ever shows the dot; a cached value other than "1", or no value at all, leaves the dot
     * as it is.
     */
    private void setRedPoint(){
        String myred = mCache.getAsString("my_red");
        if ("1".equals(myred)){
            conversationListFragment.showFriendRed();
        }
    }

    public void onEventMainThread(RedType event) {
            if ("home_red".equals(event.getMsg())) {
                setRedPoint();
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /*初始化标题栏*/
    public void setMyAppTitle(View view) {
        MyAppTitle mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.initViewsVisible(true, true, false, true, true, "#ffffff");
        mNewAppTitle.setAppTitle("消息");
        mNewAppTitle.setRightTitle("朋友");
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });

        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                // The right button opens the attention list for the current uid only when the user
                // is logged in, and without the from extra used by header position 2.
                if (UserInfoUtils.isLogin(MessageActivity.this)) {
                    startActivity(new Intent(MessageActivity.this, MyAttentionActivity.class).putExtra("userId", UserInfoUtils.getUid(MessageActivity.this)));
                }
            }
        });
    }

}
