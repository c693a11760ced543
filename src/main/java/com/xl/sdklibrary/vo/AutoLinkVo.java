/*
 * One popup entry with a numeric type, title, text content and image URL; TextDialog shows the
 * text and ImageDialog loads the image.
 */
package com.xl.sdklibrary.vo;

public class AutoLinkVo {

    private int type;
    private String title;
    private String content;
    private String image_url;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage_url() {
        return image_url;
    }
}
