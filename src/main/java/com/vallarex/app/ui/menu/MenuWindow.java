package com.vallarex.app.ui.menu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallarex.app.belles.R;

/**
 * 底部弹出的确认菜单：标题、删除和取消；两个按钮都交给调用者的监听器处理
 */
public class MenuWindow {
    /** Held, not extended: PopupWindow's showAtLocation(IBinder,...) would make the callers'
     * showAtLocation(findViewById(..), ...) ambiguous. */
    private final PopupWindow popupWindow;

    public MenuWindow(Activity context, View.OnClickListener itemsOnClick, String title) {
        // Delete and cancel both go to itemsOnClick; the caller tells them apart by the clicked
        // view's id.
        this(context, R.layout.menu_window, itemsOnClick, R.id.btn_delete, R.id.btn_cancel);
        ((TextView) popupWindow.getContentView().findViewById(R.id.menu_title)).setText(title);
    }

    /** A bottom menu of the given layout whose buttons all go to itemsOnClick. */
    protected MenuWindow(Activity context, int layout, View.OnClickListener itemsOnClick, int... buttons) {
        popupWindow = new PopupWindow(context);
        // Inflated with no parent, so the root's layout parameters are not applied; the popup's
        // width and height set the size.
        View menuView = LayoutInflater.from(context).inflate(layout, null);
        for (int button : buttons) {
            // Every id in buttons must exist in the layout, or findViewById returns null here.
            menuView.findViewById(button).setOnClickListener(itemsOnClick);
        }
        popupWindow.setContentView(menuView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup gets key events such as Back while it shows.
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
