package com.garteno.hdcCustomer;

import android.content.Context;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.request.target.ViewTarget;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.SharedPreferenceUtil;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The app under Robolectric, which creates a new Application for each test in one JVM whose static state lives on:
 * each start is made to look like a new process. Glide's tag id (settable once per process) is cleared, ButterKnife's
 * click guard is opened (a test may end before the message that reopens it runs), and the app's statics (Constant,
 * the app status, SharedPreferenceUtil's preferences) are set back to a new process's.
 */
public class TestHdcCustomerApplication extends HdcCustomerApplication {
    private static final Map<Field, Object> FRESH_CONSTANTS = new HashMap<>();

    @Override
    public void onCreate() {
        try {
            set(ViewTarget.class, "tagId", null);
            set(ViewTarget.class, "isTagUsedAtLeastOnce", false);
            set(DebouncingOnClickListener.class, "enabled", true);
            for (Field field : Constant.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    if (!FRESH_CONSTANTS.containsKey(field)) {
                        FRESH_CONSTANTS.put(field, field.get(null));
                    }
                    field.set(null, FRESH_CONSTANTS.get(field));
                }
            }
            super.onCreate();
            set(SharedPreferenceUtil.class, "instance", getSharedPreferences("hdcCustomer", Context.MODE_PRIVATE));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppStatusManager.getInstance().setAppStatus(-1);
    }

    private static void set(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
