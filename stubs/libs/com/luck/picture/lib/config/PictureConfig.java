// Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib).
package com.luck.picture.lib.config;

public class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
}
