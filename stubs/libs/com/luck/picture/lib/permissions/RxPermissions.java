// Stand-in for PictureSelector's RxPermissions (com.luck.picture.lib); the app only constructs it.
package com.luck.picture.lib.permissions;

import android.app.Activity;

public class RxPermissions {
    public RxPermissions(Activity activity) {
    }
}
