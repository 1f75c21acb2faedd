/*
 * Runs the welcome flow as a console program. It starts the local backend, runs the nested
 * Robolectric test once through JUnitCore and prints any failure traces. It then stops the server
 * and exits with 0 on success or 1 otherwise.
 */
package com.norvarex.dingdatacontact;

import android.app.Activity;
import android.content.Intent;

import com.norvarex.dingdatacontact.main.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * The start command: runs the app in Robolectric outside surefire. It starts the backend stand-in,
 * launches WelcomeActivity, lets the line check settle and prints each activity reached with its
 * texts.
 */
public class AppLauncher {

    public static void main(String[] args) {
        BackendServer server = TestSupport.backend();
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // System.exit ends the JVM even if threads started during the run are still alive, and the
        // exit code tells a calling script whether the launch failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void launch() throws ClassNotFoundException {
            Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            print(activity);
            // Waits up to 20 s of real time for the welcome screen to start its next activity; if
            // none starts, the run still passes after saying so.
            Intent next = TestSupport.nextStarted(20000);
            if (next == null) {
                System.out.println("(no screen opened)");
                return;
            }
            Class<? extends Activity> screen =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Built from the captured intent so its extras reach the next screen; settling
            // afterwards lets that screen's requests answer before its texts are read.
            activity = Robolectric.buildActivity(screen, next).setup().get();
            TestSupport.settle(3000);
            print(activity);
        }

        private static void print(Activity activity) {
            System.out.println("== " + activity.getClass().getSimpleName());
            System.out.print(TestSupport.texts(activity));
            // The latest toast may come from either screen, since it is the last one shown during
            // the whole run.
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("(last toast) " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
