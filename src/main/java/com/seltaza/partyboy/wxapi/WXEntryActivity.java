/*
 * Empty subclass; all WeChat callback handling comes from WXCallbackActivity.
 */
package com.seltaza.partyboy.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
