package com.garteno.hdcCustomer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here (README): the stand-in server runs, Robolectric creates HdcCustomerApplication and starts
 * the manifest's launcher activity as Android does, then each screen the app moves on to is started in turn and
 * what it shows is printed. Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Activity screen = AppDriver.start(intent);
            AppDriver.allowPermissions(screen);
            AppDriver.settle(1000);
            System.out.println("== " + screen.getClass().getSimpleName());
            System.out.println(AppDriver.screenText(screen));
            intent = AppDriver.nextStarted();
        }
        System.out.println("== (waits for the user)");
    }
}
