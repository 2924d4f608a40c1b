/*
 * Empty subclass; all behaviour comes from the Umeng WXCallbackActivity it extends.
 */
package com.vallarex.app.belles.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
