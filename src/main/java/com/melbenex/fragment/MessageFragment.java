/*
 * Hosts a chat conversation list as a child fragment and routes its clicks. initView registers for
 * EventBus events, finds or creates the list fragment, and sets two listeners: one opens a chat
 * for the tapped conversation, the other handles two fixed header entries. initTab then attaches
 * the list if the container is empty. The string events "refresh" and "login" reload the list, and
 * onResume and onPause bracket page-view tracking.
 */
package com.melbenex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.melbenex.R;
import com.melbenex.base.BaseFragment;
import com.melbenex.ui.TestEasyUiActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.MobUtils;
import com.melbenex.view.EaseUtils;

import de.greenrobot.event.EventBus;

/**
 * message
 */
public class MessageFragment extends BaseFragment {

    /**
     * conversationList
     */
    private EaseConversationListFragment conversationListFragment;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroyView, so events reach
        // onEventMainThread only while the view exists.
        EventBus.getDefault().register(this);
        // After recreation the child manager may already hold the list fragment; reusing it puts
        // the listeners below on the instance actually shown.
        conversationListFragment = (EaseConversationListFragment) getChildFragmentManager().findFragmentById(R.id.message_fragment_layout);
        if (conversationListFragment == null) {
            conversationListFragment = new EaseConversationListFragment();
        }
        //set my item click
        conversationListFragment
                .setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
                    @Override
                    public void onListItemClicked(EMConversation conversation) {
                        MobUtils.onEvent(getContext(), "b_attention_chat_fzh");
                        // The conversation id is passed to the chat screen as the "userId" extra.
                        startActivity(new Intent(mActivity, TestEasyUiActivity.class).putExtra("userId", conversation.conversationId()));
                    }
                });
        conversationListFragment.setConversationListItemHearViewClickListener(new EaseConversationListFragment.EaseConversationListItemHearViewClickListener() {
            @Override
            public void onListItemClicked(int position) {
                // Header position 0 opens a chat with a fixed helper account and position 1 opens
                // a web page; any other position does nothing.
                switch (position) {
                    case 0:
                        EaseUtils.startChat(mActivity, "fz1",  "分钟小助手", "http://assets.example/337709530355341039.png",0);
                        break;
                    case 1:
                        if (!TextUtils.isEmpty("https://shop.example/Shop/Mincircle/Rebate")) {
                            CommonTools.openWebView(mActivity, "ad", "https://shop.example/Shop/Mincircle/Rebate", "");
                        }
                        break;
                }

            }
        });

        initTab();
    }

    private void initTab() {
        // Adding only when the container is empty avoids a second copy after recreation;
        // commitAllowingStateLoss lets the commit run even after state has been saved.
        if (getChildFragmentManager().findFragmentById(R.id.message_fragment_layout) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.message_fragment_layout, conversationListFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobUtils.onPageStart("关注-钟聊");
    }

    /**
     * EventBus delivers to this method on the main thread; strings other than "refresh" and
     * "login" are ignored, and "login" also shows the list's top view.
     */
    public void onEventMainThread(String post) {
        if (post.equals("refresh")) {
            refreshUIWithMessage();
        } else if (post.equals("login") && conversationListFragment != null) {
            conversationListFragment.showTopView();
            conversationListFragment.refresh();
        }
    }

    private void refreshUIWithMessage() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // refresh list
                if (conversationListFragment != null) {
                    conversationListFragment.refresh();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super matches the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobUtils.onPageEnd("关注-钟聊");
    }
}
