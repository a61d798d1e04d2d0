/*
 * Wraps an injected Context to resolve drawables, colors and resource URIs across Android
 * versions, and to pick a cache directory for temporary photo files. Every method reads through
 * that one Context, and the class keeps no other state.
 */
package com.garteno.hdcCustomer.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import java.io.File;

import javax.inject.Inject;

public class ResourceHelper {

    private Context mContext;

    @Inject
    public ResourceHelper(Context context) {
        mContext = context;
    }

    public Uri getDrawableUri(@DrawableRes int resId) {

        Resources r = mContext.getResources();
        return Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + r.getResourcePackageName(resId) + '/'
                + r.getResourceTypeName(resId) + '/'
                + r.getResourceEntryName(resId)
        );

    }

    public Drawable getDrawable(@DrawableRes int resId) {
        Drawable drawable;
        // Context.getDrawable exists only from API 21 and Context.getColor only from API 23; older
        // devices fall back to the Resources methods.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = mContext.getDrawable(resId);
        } else {
            drawable = mContext.getResources().getDrawable(resId);
        }
        return drawable;
    }

    public int getColor(@ColorRes int resId) {
        int color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = mContext.getColor(resId);
        } else {
            color = mContext.getResources().getColor(resId);
        }

        return color;
    }

    public File getCacheDir() {
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache directory is the fallback.
        File file = mContext.getExternalCacheDir();
        if (file == null) {
            file = mContext.getCacheDir();
        }
        return file;
    }

    public Uri generateProfileImageUri() {
        File photoDir = getCacheDir();
        // Only a name and Uri are built and no file is created. The millisecond timestamp keeps
        // names distinct unless two calls land in the same millisecond.
        String photoFileName = "tmp_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File file = new File(photoDir.getPath(), photoFileName);
        return Uri.fromFile(file);
    }
}
