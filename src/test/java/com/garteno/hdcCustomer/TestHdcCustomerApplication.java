package com.garteno.hdcCustomer;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * The app under Robolectric, which creates a new Application for each test in one JVM: Glide's tag id is static
 * and may be set once per process, so it is cleared before the app sets it again.
 */
public class TestHdcCustomerApplication extends HdcCustomerApplication {
    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
                Field field = ViewTarget.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("tagId") ? null : false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
