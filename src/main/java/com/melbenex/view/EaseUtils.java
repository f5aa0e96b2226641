/*
 * Wraps the Hyphenate chat client for the app: login with automatic account creation, logout,
 * unread counting, opening a one-to-one chat screen, and sending chat room messages. Nicknames and
 * avatars are cached per user id in ACache, under keys made of an attribute name plus the id, and
 * startChat fills that cache before launching TestEasyUiActivity. easeLogin and createUser call
 * each other: a login error with code 204 creates the account, and account creation (or error code
 * 203) leads back to login. The send methods attach the sender's profile and a numeric type code
 * as string attributes. Each returns a one-item list describing the sent message.
 */
package com.melbenex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.melbenex.beans.ChatLiveBean;
import com.melbenex.ui.TestEasyUiActivity;
import com.melbenex.utils.ACache;
import com.melbenex.utils.DemoHelper;
import com.melbenex.utils.UserInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EaseUtils {

    /**
     * Attribute names set on outgoing messages; EASE_NICK_NAME and EASE_USER_ICON also serve as
     * ACache key prefixes, so a nickname for uid "42" is stored under "fromNickname42".
     */
    public static final String EASE_CHAT_TO_USERID = "touserId";
    public static final String EASE_NICK_NAME = "fromNickname";
    public static final String EASE_NICK_TO_NAME = "toNickname";
    public static final String EASE_USER_TYPE = "usertype";
    public static final String EASE_CHAT_TYPE = "fz_message_type";
    public static final String EASE_USER_ICON = "fromAvatar";
    public static final String EASE_USER_TO_ICON = "toAvatar";
    public static final String EASE_GIFT_NAME = "giftName";
    public static final String EASE_GIFT_TYPE = "giftType";
    public static final String EASE_GIFT_PIC = "giftPic";
    public static final String EASE_GIFT_NUM = "giftNum";
    public static final String EASE_GIFT_PRICE = "giftPrice";
    public static final String EASE_GIFT_ID = "giftid";

    /**
     * Message type codes, sent as decimal strings under the EASE_CHAT_TYPE attribute; sendGift
     * always uses EASE_CHAT_TYPE_GIFT, while sendTxt and sendGagMessage take the code from the
     * caller.
     */
    public static final int EASE_CHAT_TYPE_NORMAL = 10;
    public static final int EASE_CHAT_TYPE_SYS = 11;
    public static final int EASE_CHAT_TYPE_SYS_CLOSE = 110;
    public static final int EASE_CHAT_TYPE_GIFT = 12;
    public static final int EASE_CHAT_TYPE_ATTENTION = 13;
    public static final int EASE_CHAT_TYPE_COME = 14;
    public static final int EASE_CHAT_TYPE_GAG = 15;
    public static final int EASE_CHAT_TYPE_GAG_CANCEL = 16;
    public static final int EASE_CHAT_TYPE_MANAGER = 17;
    public static final int EASE_CHAT_TYPE_MANAGER_CANCEL = 18;
    public static final int EASE_CHAT_TYPE_SHOT = 19;
    public static final int EASE_CHAT_TYPE_BG = 20;
    public static final int EASE_CHAT_TYPE_FG = 21;
    public static final int EASE_CHAT_TYPE_CLOSE = 22;
    public static final int EASE_CHAT_ROOM_DESTROYED = 23;
    public static final int EASE_CHAT_TYPE_PRAISE = 24;
    public static final int EASE_CHAT_TYPE_CLICK_SCREEN_ON = 25;

    /**
     * One password shared by every login and account creation in this class, so accounts differ
     * only by user id.
     */
    private static String easePassword = "000000";
    /**
     * Shared handle reassigned from the passed context on every access, so no method relies on an
     * earlier call having set it.
     */
    private static ACache mCache;

    /**
     * 昵称存取
     **/
    public static void setEaseNickName(Context mContext, String uid, String nickName) {
        // Stores the nickname under EASE_NICK_NAME plus uid; startChat writes with the same id it
        // hands to the chat screen, so lookups must use that exact id, including the "fz" prefix
        // for user type 1.
        mCache = ACache.get(mContext);
        mCache.put(EASE_NICK_NAME + uid, nickName);
    }

    public static String getEaseNickName(Context mContext, String uid) {
        mCache = ACache.get(mContext);
        return mCache.getAsString(EASE_NICK_NAME + uid);
    }

    /**
     * 用户头像存取
     **/
    public static void setEaseUserIcon(Context mContext, String uid, String userIcon) {
        mCache = ACache.get(mContext);
        mCache.put(EASE_USER_ICON + uid, userIcon);
    }

    public static String getEaseUserIcon(Context mContext, String uid) {
        mCache = ACache.get(mContext);
        return mCache.getAsString(EASE_USER_ICON + uid);
    }

    /**
     * 登陆环信
     **/
    public static void easeLogin(final String userId, final Context context) {
        Log.d("lzl", "easeLogin=" + userId);
        // Login runs asynchronously and reports through this callback; on success or on a handled
        // error the flow continues on the given context.
        EMClient.getInstance().login(userId, easePassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Requires context to be an Activity, since its UI thread is used; a plain Context
                // throws ClassCastException here.
                final Activity activity = (Activity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 加载所有群和会话
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        // Posts the string "login" on the default EventBus only after groups and
                        // conversations are loaded, so subscribers find them already in memory.
                        EventBus.getDefault().post("login");
                        Log.i("lzl", "登陆聊天服务器成功！");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Log.i("lzl", "登陆聊天服务器失败+！" + message + code);
                // Code 204 hands off to createUser, which registers the id and then calls
                // easeLogin again; codes other than 204 and 200 are only logged.
                if (code == 204) {
                    createUser(userId, context);
                } else if (code == 200) {
                    // For code 200 the client is logged out and login retried; the retry starts
                    // only from the logout success callback, and another 200 repeats the same
                    // cycle.
                    DemoHelper.getInstance().logout(false, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            easeLogin(userId, context);
                        }

                        @Override
                        public void onProgress(int p, String s) {
                        }

                        @Override
                        public void onError(int c, String m) {
                        }
                    });
                }
            }
        });
    }

    public static void easeLogout(Context context) {
        // As with easeLogin, context must be an Activity or the cast throws.
        final Activity activtiy = (Activity) context;
        DemoHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                activtiy.runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                activtiy.runOnUiThread(new Runnable() {
                    public void run() {

                    }
                });
            }
        });
    }

    /**
     * 创建用户
     **/
    public static void createUser(final String userId, final Context context) {
        // Account creation is a blocking call, so it runs on a new thread and hands each outcome
        // back to the Activity's UI thread; context must be an Activity here too.
        final Activity activity = (Activity) context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().createAccount(userId, easePassword);
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Successful creation goes straight into login with the same id and
                            // password.
                            easeLogin(userId, context);
                        }
                    });
                } catch (final HyphenateException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Only code 203 leads to a login retry; code 2 and any other code end
                            // the flow without further action.
                            int errorCode = e.getErrorCode();
                            switch (errorCode) {
                                case 2:
                                    break;
                                // 用户已存在
                                case 203:
                                    Log.i("lzl", "用户已经存在");
                                    easeLogin(userId, context);
                                    break;
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获得总的未读消息（不含聊天室消息）
     **/
    public static int getUnreadMsgCountTotal() {
        // Subtracts chat room unread counts from the client's global unread count, e.g. 10 unread
        // overall with chat rooms holding 3 and 2 gives 5.
        int unreadMsgCountTotal = 0;
        // A NullPointerException in the block is swallowed; the method then returns 0, or the
        // global count without the subtraction if the exception came after that count was read.
        try {
            int chatroomUnreadMsgCount = 0;
            if (EMClient.getInstance().chatManager() != null) {
                unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
                for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                    if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                        chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
                    }
                }
                unreadMsgCountTotal = unreadMsgCountTotal -
                        chatroomUnreadMsgCount;
            }
        } catch (NullPointerException e) {

        }
        return unreadMsgCountTotal;
    }

    /**
     * 启动单聊
     **/
    public static void startChat(Context context, String id, String nick, String icon, int user_type) {
        // Nothing is cached or started unless the app user is logged in.
        if (UserInfoUtils.isLogin(context)) {
            Intent intent = new Intent(context, TestEasyUiActivity.class);
            // Type 1 ids get an "fz" prefix, so id "123" becomes chat user "fz123" with its
            // profile cached under "fromNicknamefz123"; other types still start the activity but
            // with no extras and no cached profile.
            switch (user_type) {
                case 0:
                    setEaseNickName(context, id, nick);
                    setEaseUserIcon(context, id, icon);
                    intent.putExtra("userId", id);
                    intent.putExtra("userType", user_type);
                    break;
                case 1:
                    setEaseNickName(context, "fz" + id, nick);
                    setEaseUserIcon(context, "fz" + id, icon);
                    intent.putExtra("userId", "fz" + id);
                    intent.putExtra("userType", user_type);
                    break;
            }
            context.startActivity(intent);
        }
    }

    /**
     * 发送文本消息
     **/
    public static List<ChatLiveBean> sendTxt(Context context, String content, String toChatUserName, int chat_type) {
        // Every message built in these send methods is a chat room message, with toChatUserName as
        // the room id.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUserName);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        message.setAttribute(EASE_NICK_NAME, UserInfoUtils.getNickName(context));
        message.setAttribute(EASE_USER_ICON, UserInfoUtils.getUserIcon(context));
        // The type travels as a string, e.g. EASE_CHAT_TYPE_NORMAL becomes "10", so readers of the
        // attribute must parse it back to int.
        message.setAttribute(EASE_CHAT_TYPE, String.valueOf(chat_type));
        EMClient.getInstance().chatManager().sendMessage(message);
        // The returned bean is built from the sender's own stored profile and the given text, not
        // from the sent message; the send result is neither awaited nor checked.
        ChatLiveBean chatLiveBean = new ChatLiveBean();
        chatLiveBean.setUid(UserInfoUtils.getUid(context));
        chatLiveBean.setUsername(UserInfoUtils.getNickName(context));
        chatLiveBean.setChatType(chat_type);
        chatLiveBean.setTxt(content);
        List<ChatLiveBean> list = new ArrayList();
        list.add(chatLiveBean);
        return list;
    }

    /**
     * 发送禁言
     **/
    public static List<ChatLiveBean> sendGagMessage(Context context, String content, String toChatUserName, String toUserId, String toNickName, int chat_type) {
        // Same steps as sendTxt, plus the target user's id and nickname under EASE_CHAT_TO_USERID
        // and EASE_NICK_TO_NAME; the caller picks the type, such as EASE_CHAT_TYPE_GAG or
        // EASE_CHAT_TYPE_GAG_CANCEL.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUserName);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        message.setAttribute(EASE_NICK_NAME, UserInfoUtils.getNickName(context));
        message.setAttribute(EASE_USER_ICON, UserInfoUtils.getUserIcon(context));
        message.setAttribute(EASE_CHAT_TO_USERID, toUserId);
        message.setAttribute(EASE_NICK_TO_NAME, toNickName);
        message.setAttribute(EASE_CHAT_TYPE, String.valueOf(chat_type));
        EMClient.getInstance().chatManager().sendMessage(message);
        ChatLiveBean chatLiveBean = new ChatLiveBean();
        chatLiveBean.setUid(UserInfoUtils.getUid(context));
        chatLiveBean.setUsername(UserInfoUtils.getNickName(context));
        chatLiveBean.setChatType(chat_type);
        chatLiveBean.setTxt(content);
        chatLiveBean.setToNickName(toNickName);
        chatLiveBean.setToUserId(toUserId);
        List<ChatLiveBean> list = new ArrayList();
        list.add(chatLiveBean);
        return list;
    }

    /**
     * 发送礼物消息
     **/
    public static List<ChatLiveBean> sendGift(Context context, String content, String toChatUserName, String giftName,
                                              String giftType, String giftPic, String giftNum, String giftPrice, String giftId) {
        // Null or empty content becomes two spaces, and that replaced text is used both in the
        // message and in the returned bean.
        if (TextUtils.isEmpty(content)) {
            content = "  ";
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUserName);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        message.setAttribute(EASE_NICK_NAME, UserInfoUtils.getNickName(context));
        message.setAttribute(EASE_USER_ICON, UserInfoUtils.getUserIcon(context));
        // Gift messages always carry type 12 whatever the caller intends; gift fields are passed
        // through as strings unchanged.
        message.setAttribute(EASE_CHAT_TYPE, String.valueOf(EASE_CHAT_TYPE_GIFT));
        message.setAttribute(EASE_GIFT_NAME, giftName);
        message.setAttribute(EASE_GIFT_TYPE, giftType);
        message.setAttribute(EASE_GIFT_PIC, giftPic);
        message.setAttribute(EASE_GIFT_NUM, giftNum);
        message.setAttribute(EASE_GIFT_PRICE, giftPrice);
        message.setAttribute(EASE_GIFT_ID, giftId);
        EMClient.getInstance().chatManager().sendMessage(message);
        ChatLiveBean chatLiveBean = new ChatLiveBean();
        chatLiveBean.setUid(UserInfoUtils.getUid(context));
        chatLiveBean.setUsername(UserInfoUtils.getNickName(context));
        chatLiveBean.setGiftName(giftName);
        chatLiveBean.setGiftType(giftType);
        chatLiveBean.setGiftPic(giftPic);
        chatLiveBean.setGiftNum(giftNum);
        chatLiveBean.setGiftPrice(giftPrice);
        chatLiveBean.setGiftId(giftId);
        chatLiveBean.setChatType(EASE_CHAT_TYPE_GIFT);
        chatLiveBean.setTxt(content);
        List<ChatLiveBean> list = new ArrayList();
        list.add(chatLiveBean);
        return list;
    }
}
