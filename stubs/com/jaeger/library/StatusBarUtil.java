/*
 * Stand-in for com.jaeger.library StatusBarUtil (outside library, not served here):
 * sets the colour of the window's status bar. statusBarAlpha (0-255) is the opacity of a black
 * layer laid over the colour, so 0 gives the colour itself, fully opaque.
 */
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    // 设置状态栏颜色
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(darken(color, statusBarAlpha));
        }
    }

    // 按 alpha 把颜色向黑色混合，结果不透明
    private static int darken(int color, int alpha) {
        if (alpha <= 0) {
            return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
        }
        float keep = 1 - Math.min(alpha, 255) / 255f;
        int red = (int) (Color.red(color) * keep + 0.5f);
        int green = (int) (Color.green(color) * keep + 0.5f);
        int blue = (int) (Color.blue(color) * keep + 0.5f);
        return Color.rgb(red, green, blue);
    }
}
