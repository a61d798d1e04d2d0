/*
 * Runs a callback just before a view is drawn, either once or on every pre-draw pass, through a
 * pre-draw listener added to the view's tree observer.
 */
package com.garteno.hdcCustomer.util;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewUtil {

    /**
     * 在view绘制前回调
     * @param shouldRepeat 是否重复回调
     */
    public static void callbackPreDraw(View view, boolean shouldRepeat, CallbackPreDrawListener listener ){
        final ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnPreDrawListener( new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if(listener != null){
                    listener.onPreDraw(view);
                }
                if(!shouldRepeat){
                    // The observer is fetched again because the one captured at registration may
                    // no longer be alive. Returning true lets the drawing go ahead.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                }

                return true;
            }
        });
    }

    public interface CallbackPreDrawListener{
        void onPreDraw(View view);
    }
}
