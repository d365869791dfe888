/*
 * Gets the notch properties of the current Unity activity and returns them synchronously. Init
 * posts a task to the UI thread that starts NotchFit.fit in full-screen mode, then blocks the
 * calling thread until onNotchReady stores the property and notifies the waiting thread. Later
 * calls skip the UI thread and return the stored value at once.
 */
package com.prirora.Notch;

import com.unity3d.player.UnityPlayer;
import com.wcl.notchfit.NotchFit;
import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

public class JavaNotchProperty {
    private static boolean  m_isInit = false;
    protected static NotchProperty notchProperty = null;
    protected static String errorMsg = "";


    public static NotchProperty Init(){
        if(m_isInit){
            return notchProperty;
        }
        // Set before the wait, so a second call made while the first is still waiting returns the
        // current notchProperty value at once.
        m_isInit = true;

        Runnable task = new Runnable() {
            @Override
            public void run() {
                final Runnable self = this;
                NotchFit.fit(UnityPlayer.currentActivity, NotchScreenType.FULL_SCREEN, new OnNotchCallBack() {
                    @Override
                    public void onNotchReady(NotchProperty property) {
                        notchProperty= property;
                        // 唤醒等待结果的调用线程
                        synchronized (self) {
                            self.notify();
                        }
                    }
                });
            }
        };

        // The caller takes the task's lock before posting, and onNotchReady must take the same
        // lock, so its notify cannot run until wait has released the lock.
        synchronized (task){
            try {
                UnityPlayer.currentActivity.runOnUiThread(task);
                task.wait();
            } catch (Exception e) {
                // Any exception thrown here, such as an interruption during wait, is recorded as
                // text; Init still returns whatever notchProperty holds.
                errorMsg = "Exception:" + e.toString();
            }
        }
        return notchProperty;
    }
}
