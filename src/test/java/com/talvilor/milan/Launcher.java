package com.talvilor.milan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.cloud.Cloud;
import stubs.cloud.MediaCentre;
import stubs.gateway.Gateway;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android would: the Application AppController, the launcher
 * activity SplashScreen, then each activity that the open one starts, with the cloud and gateway
 * stand-ins running on this machine. Prints what each screen that opens shows.
 * Run: mvn -q test-compile exec:java -Dexec.mainClass=com.talvilor.milan.Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        for (Failure failure : JUnitCore.runClasses(Launcher.class).getFailures())
            System.out.println(failure.getTrace());
        System.exit(0);
    }

    @Test
    public void start() throws Exception {
        new Cloud().start(0).pointHosts();
        new MediaCentre().start(0).pointHosts();
        Gateway.start(0, 0).pointHosts();
        AppController.dleservice_url = "http://" + AppController.host("app-host.example") + "/iservices/query_dle_location.php";
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        while (screen != null) {
            for (int i = 0; i < 30; i++) { // 3 s of the app's time, the network's replies included
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            System.out.println("== " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
            print(screen.getWindow().getDecorView(), "  ");
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(Class.forName(
                    next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** The texts of the visible views, indented by depth. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null)
                text = "[" + ((EditText) view).getHint() + "]";
            if (text.length() > 0)
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), view.getId() == View.NO_ID ? indent : indent + " ");
        }
    }
}
