package com.vallarex.app.ui.imageSelect;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vallarex.app.belles.R;

/**
 * 底部弹出的图片来源菜单：拍照、从相册选择和取消；按钮都交给调用者的监听器处理
 */
public class SelectPicPopupWindow {
    /** Held, not extended: PopupWindow's showAtLocation(IBinder,...) would make the callers'
     * showAtLocation(findViewById(..), ...) ambiguous. */
    private final PopupWindow popupWindow;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        popupWindow = new PopupWindow(context);
        View menuView = LayoutInflater.from(context).inflate(R.layout.select_pic_popup, null);
        menuView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.btn_cancel).setOnClickListener(itemsOnClick);
        popupWindow.setContentView(menuView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background lets a touch outside the menu close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
