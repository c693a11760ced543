/*
 * Checked exception whose only message is the fixed text xl sdk init, used as a startup record.
 */
package com.xl.sdklibrary.exception;

/**
 * 启动时上报给崩溃平台的正常记录
 */
public class NormalReportException extends Exception {

    public NormalReportException() {
        super("xl sdk init");
    }
}
