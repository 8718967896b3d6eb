/*
 * Logs any throwable at error level under the tag "LogUtil".
 */
package com.dalrolio.chatservice.util;

import com.dalrolio.chatservice.chatui.log.SDKLog;

public class LogUtil {
    public static void printException(Throwable e) {
        SDKLog.e("LogUtil", "exception", e);
    }
}
