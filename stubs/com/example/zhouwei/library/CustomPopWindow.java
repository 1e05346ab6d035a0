// Stand-in for CustomPopWindow (com.example.zhouwei.library): a builder over android.widget.PopupWindow.
package com.example.zhouwei.library;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class CustomPopWindow {
    private final PopupWindow popupWindow;

    private CustomPopWindow(View view, int width, int height) {
        popupWindow = new PopupWindow(view, width, height, true);
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private View view;
        private int width;
        private int height;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Without size() the popup is 0 by 0 here; the library falls back to wrap-content and
         * measures the view.
         */
        public CustomPopWindow create() {
            return new CustomPopWindow(view, width, height);
        }
    }
}
