/*
 * Pairs a numeric status with an ordered list of AutoLinkVo popup entries.
 */
package com.xl.sdklibrary.vo;

import java.util.ArrayList;

public class AutoVo {

    private int status;
    private ArrayList<AutoLinkVo> popups;

    public int getStatus() {
        return status;
    }

    public ArrayList<AutoLinkVo> getPopups() {
        return popups;
    }
}
