/*
 * Keeps a process-wide, lazily created singleton registry of activities, held as weak references
 * in a stack so that the registry itself does not keep them alive. Activities are pushed in the
 * order they are added, so the last element is the newest. The lookup and finishing methods drop
 * entries whose activity has already been collected, then remove and finish the chosen activities.
 * exitApp finishes every registered activity before ending the process.
 */
package com.pelnono.teacher.common;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class FinishActivityHelper {
    public static FinishActivityHelper instance;
    /**
     * Stays null until the first addActivity call, so every other method checks it for null before
     * use.
     */
    public Stack<WeakReference<AppCompatActivity>> activityStack;

    public static FinishActivityHelper getInstance() {
        if (instance == null) {
            synchronized (FinishActivityHelper.class) {
                if (instance == null) {
                    instance = new FinishActivityHelper();
                }
            }
        }
        return instance;
    }

    // 清理死亡引用
    public void cleanDeadRefs() {
        if (activityStack != null) {
            Iterator<WeakReference<AppCompatActivity>> it = activityStack.iterator();
            while (it.hasNext()) {
                WeakReference<AppCompatActivity> ref = it.next();
                if (ref.get() == null) {
                    it.remove();
                }
            }
        }
    }

    // 获取栈顶Activity
    public AppCompatActivity getTopActivity() {
        // Pruning first keeps a collected newest entry from hiding the live activity beneath it.
        cleanDeadRefs();
        return (activityStack == null || activityStack.isEmpty()) ? null
                : activityStack.lastElement().get();
    }

    /**
     * 结束单利中的所有的Activity，并且退出程序
     */
    public void exitApp() {
        try {
            finishAllActivities();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishTopActivity() {
        AppCompatActivity activity = getTopActivity();
        if (activity != null) {
            // removeActivity both unlinks the activity from the stack and calls finish on it.
            removeActivity(activity);
        }
    }

    /**
     * 结束所有的Activity
     */
    public void finishAllActivities() {
        if (activityStack != null) {
            for (WeakReference<AppCompatActivity> ref : activityStack) {
                Activity activity = ref.get();
                if (activity != null) activity.finish();
            }
            // The stack is cleared after the loop, because removing entries inside a for-each
            // would throw ConcurrentModificationException.
            activityStack.clear();
        }
    }

    public void addActivity(AppCompatActivity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }

        // No duplicate check is made, so adding the same activity twice creates two entries;
        // removeActivity later drops both.
        activityStack.add(new WeakReference<>(activity));
    }

    // 从栈中移除指定Activity（同时清理死亡引用）并结束它
    public void removeActivity(AppCompatActivity activity) {
        if (activity != null && activityStack != null) {
            Iterator<WeakReference<AppCompatActivity>> it = activityStack.iterator();
            while (it.hasNext()) {
                AppCompatActivity item = it.next().get();
                if (item == null) {
                    it.remove();
                } else if (item == activity) {
                    it.remove();
                }
            }
            // finish is called even when the activity was never found in the stack.
            activity.finish();
        }
    }

    // 结束指定类的所有Activity
    public void finishActivitiesOfClass(Class<?> cls) {
        if (activityStack != null) {
            Iterator<WeakReference<AppCompatActivity>> it = activityStack.iterator();
            while (it.hasNext()) {
                Activity activity = it.next().get();
                if (activity == null) {
                    it.remove();
                } else if (activity.getClass().equals(cls)) {
                    it.remove();
                    activity.finish();
                }
            }
        }
    }




    /**
     * These return fixed defaults: layout id 0, no translucent status bar, and an initContent that
     * does nothing.
     */
    public int getLayoutId() {
        return 0;
    }

    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    public void initContent(Bundle bundle) {}
}
