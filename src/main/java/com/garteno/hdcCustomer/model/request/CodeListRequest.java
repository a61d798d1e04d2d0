/*
 * Groups code type, client, push, user and lecturer fields with an optional certificate held as a
 * File.
 */
package com.garteno.hdcCustomer.model.request;

import java.io.File;

public class CodeListRequest {
    public File certificate;

    public String codeType;
    public String clientType;
    public String pushFlag;
    public String userId;
    public String applicationField;
    public String lecturerIdentity;

}
