package com.melbenex.application;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Stack of the app's open activities. BaseActivity pushes each activity in onCreate and removes
 * it in onDestroy, so the size counts activities that are not yet destroyed.
 */
public class AppManager {

    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 从堆栈移除Activity（不结束它）
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 当前堆栈中的Activity数
     */
    public int getActivitySize() {
        return activityStack.size();
    }

    /**
     * 结束所有Activity
     */
    private void finishAllActivity() {
        // Copied first: finish() may lead back into removeActivity while this loop runs.
        Activity[] all = activityStack.toArray(new Activity[activityStack.size()]);
        activityStack.clear();
        for (Activity activity : all) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用程序: finishes every activity on the stack. The process itself is left to the
     * system.
     */
    public void AppExit(Context context) {
        try {
            finishAllActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
