/*
 * Points AVChatKit's logging interface at the app's LogUtil, so call-kit messages go to the same
 * log output as the rest of the app. Each of the four ILogUtil methods forwards its tag and
 * message unchanged. Calling init again installs another forwarder that behaves the same way.
 */
package com.seltaza.nim.app;

import com.seltaza.nim.avchatkit.AVChatKit;
import com.seltaza.nim.avchatkit.common.log.ILogUtil;
import com.seltaza.nim.avchatkit.common.log.LogUtil;

public class LogHelper {


    public static void init(){
        AVChatKit.setiLogUtil(new ILogUtil(){

            @Override
            public void ui(String msg) {
                LogUtil.ui(msg);
            }

            @Override
            public void e(String tag, String msg) {
                LogUtil.e(tag,msg);
            }

            @Override
            public void i(String tag, String msg) {
                LogUtil.i(tag,msg);
            }

            @Override
            public void d(String tag, String msg) {
                LogUtil.d(tag,msg);
            }
        });

    }
}
