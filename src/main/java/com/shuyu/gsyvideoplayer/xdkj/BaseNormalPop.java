/*
 * Base for popups that inflate a subclass layout, size to wrap content, take focus and, while
 * shown, dim the host Activity's window. Each show overload sets the window alpha to 0.5 before
 * showing, and dismiss restores 1.0 before closing. Neither happens when a subclass has cleared
 * isBgChange. Subclasses supply the layout, build their views in initView and decide whether
 * outside touches count.
 */
package com.shuyu.gsyvideoplayer.xdkj;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BaseNormalPop extends PopupWindow {

    /**
     * Used to inflate the layout and, when dimming, cast to Activity, so it must be an Activity
     * unless isBgChange is false.
     */
    public Context mContext;
    /**
     * 是否会背景颜色
     */

    public boolean isBgChange = true;

    /**
     * initView runs last in this constructor, after the content view exists but before any
     * subclass field initializers run.
     */
    public BaseNormalPop(Context context) {
        mContext = context;

        //设置布局
        setContentView(View.inflate(context,
                getLayoutId(),
                null));

        //设置popUp背景
        setBackgroundDrawable(new ColorDrawable());

        //设置宽高

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置外部可点击
        setOutsideTouchable(mIsOutsideTouchable());
        //设置可获得焦点
        setFocusable(true);


        initView();
    }

    /**
     * 设置改变背景颜色
     */
    private void changeBackground(boolean isBgChange) {
        // The field, not the parameter, decides here; when the field is false the window and
        // context are never touched.
        if (!this.isBgChange) {
            return;
        }
        Activity activity = (Activity) mContext;
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // true dims to alpha 0.5 and false restores 1.0, so dismiss undoes any show.
        if (isBgChange) {
            //背景变暗

            layoutParams.alpha = 0.5f;
        } else {

            layoutParams.alpha = 1.0f;
        }
        activity.getWindow().setAttributes(layoutParams);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract boolean mIsOutsideTouchable();


    @Override
    public void dismiss() {
        changeBackground(false);
        super.dismiss();
    }


    @Override
    public void showAsDropDown(View anchor) {

        changeBackground(true);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {

        changeBackground(true);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {

        changeBackground(true);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Shows at zero offsets; the delegated four-argument call dims again to the same 0.5, so the
     * result is unchanged.
     */
    public void showAtLocation(View parent, int gravity) {

        changeBackground(true);
        showAtLocation(parent, gravity, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {

        changeBackground(true);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
