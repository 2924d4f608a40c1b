/*
 * Empty subclass; all behaviour comes from the Umeng YXCallbackActivity it extends.
 */
package com.vallarex.app.belles.yxapi;

import com.umeng.socialize.yixin.controller.activity.YXCallbackActivity;

public class YXEntryActivity extends YXCallbackActivity {

}
