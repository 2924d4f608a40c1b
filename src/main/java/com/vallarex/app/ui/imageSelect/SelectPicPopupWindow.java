/*
 * Bottom menu offering take photo, pick from album and cancel; passes its layout, the caller's
 * click listener and those three button ids to MenuWindow.
 */
package com.vallarex.app.ui.imageSelect;

import android.app.Activity;
import android.view.View;

import com.vallarex.app.belles.R;
import com.vallarex.app.ui.menu.MenuWindow;

/**
 * 底部弹出的图片来源菜单：拍照、从相册选择和取消；按钮都交给调用者的监听器处理
 */
public class SelectPicPopupWindow extends MenuWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context, R.layout.select_pic_popup, itemsOnClick, R.id.btn_take_photo, R.id.btn_pick_photo, R.id.btn_cancel);
    }
}
