// Stand-in for JPush (cn.jpush.android.api): no push service here, so nothing is ever registered or pushed.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
    }

    /** The id this device got from the push service, or "" before it has one. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
