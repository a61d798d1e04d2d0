/*
 * Read-only update record: version number, package URL and description. Version numbers are
 * strings, so compare them part by part after splitting. As text, "1.10" sorts before "1.9".
 */
package com.garteno.hdcCustomer.model;

public class VersionInfo {

    private String versionNo;
    private String packageUrl;
    private String description;

    public String getVersionNo() {
        return versionNo;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getDescription() {
        return description;
    }
}
