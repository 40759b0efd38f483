/*
 * Keeps a stack of open activities that BaseActivity pushes on create and removes on destroy. It
 * can return the newest activity or finish every open activity of a given class.
 */
package com.cn.weltero.jpsp.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 打开的 Activity 栈，BaseActivity 创建时入栈、销毁时出栈
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    /**
     * Created lazily on first call and then shared.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Stack.remove takes out the first equal entry, so an activity added twice would still
        // leave one entry.
        activityStack.remove(activity);
    }

    /**
     * 栈顶的 Activity，栈空时为 null
     */
    public Activity currentActivity() {
        // lastElement is the most recently added activity.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束指定类的所有 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy, so a removal from the stack during the loop cannot break the
        // iteration; equals matches the exact class only, not subclasses.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
