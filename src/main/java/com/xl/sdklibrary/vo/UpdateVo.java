/*
 * Update notice: target version code, notice text, download URL and force flag; UpDateAppDialog
 * hides its later button when force is 1.
 */
package com.xl.sdklibrary.vo;

public class UpdateVo {

    private int versionCode;
    private String content;
    private String download_url;
    private int force;

    public int getVersionCode() {
        return versionCode;
    }

    public String getContent() {
        return content;
    }

    public String getDownload_url() {
        return download_url;
    }

    public int getForce() {
        return force;
    }
}
