/*
 * Declares the package's custom permission name as a string constant for code to reference.
 */
package com.garteno.hdcCustomer;

public final class Manifest {
  public static final class permission {
    /**
     * 允许程序接收推送消息
     */
    public static final String JPUSH_MESSAGE = "com.garteno.hdcCustomer.permission.JPUSH_MESSAGE";
  }
}
