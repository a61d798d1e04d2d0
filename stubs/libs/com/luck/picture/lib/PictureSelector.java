// Stand-in for PictureSelector (com.luck.picture.lib): hands on to the platform image picker and reads its result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    // The open picker's context, earlier selection and limit, read back by obtainMultipleResult.
    static Context context;
    static List<LocalMedia> selection = new ArrayList<>();
    static int maxSelectNum = Integer.MAX_VALUE;

    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    /** The earlier selection followed by the newly chosen images, up to the limit. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The result is rebuilt from the static selection and limit of the last forResult call,
        // not read from the intent as the library does.
        List<LocalMedia> result = new ArrayList<>(selection);
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        try {
            for (Uri uri : uris) {
                if (result.size() < maxSelectNum) {
                    result.add(new LocalMedia(pathOf(uri)));
                }
            }
            Object thumbnail = data == null ? null : data.getExtras() == null ? null : data.getExtras().get("data");
            if (thumbnail instanceof Bitmap && result.size() < maxSelectNum) {
                File file = cacheFile();
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                result.add(new LocalMedia(file.getPath()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the chosen image", e);
        }
        return result;
    }

    /** A file path as is; other content is copied into the picker's cache folder. */
    private static String pathOf(Uri uri) throws Exception {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Each call copies content into a new cache file, unlike the library, which gives the
        // media's own file path.
        File file = cacheFile();
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }

    private static File cacheFile() {
        File dir = PictureFileUtils.cacheDir(context);
        dir.mkdirs();
        return new File(dir, System.nanoTime() + ".jpg");
    }
}
