// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib); the stand-in picker offers images.
package com.luck.picture.lib.config;

public class PictureMimeType {
    public static int ofAll() {
        return 0;
    }
}
