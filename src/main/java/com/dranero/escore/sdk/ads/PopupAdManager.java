/*
 * Shows a popup ad. showPopupAd starts a PopupAdTask thread that fetches and loads the ad, and
 * that task calls buildPopupView on the UI thread to assemble the content. The view stacks a close
 * button over the ad image inside a transparent, centred RelativeLayout. The button dismisses the
 * PopupWindow, and a tap on the image goes to PopupAdClickListener.
 */
package com.dranero.escore.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dranero.escore.sdk.ui.ResourceUtil;
import com.dranero.escore.sdk.util.DeviceUtil;
import com.dranero.escore.sdk.widget.AdItem;

public class PopupAdManager {

  /**
   * @param activity
   * @param view
   * @param type type 2 requests image type 2, any other value image type 3
   */
  public static void showPopupAd(Activity activity, View view, int type) {
    // Returns at once; network and image loading happen on the new thread, and nothing is shown if
    // either fails.
    new Thread(new PopupAdTask(activity, type, view)).start();
  }

  /**
   * Must run on the UI thread, since it creates views. width and height are in dp and set the
   * image size; PopupAdTask passes half the ad's own width and height.
   */
  static View buildPopupView(final Context context, final PopupWindow popupWindow,
                             final AdItem ad, Drawable image, int width, int height) {
    LinearLayout parentView = new LinearLayout(context);
    parentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.FILL_PARENT));

    RelativeLayout layout = new RelativeLayout(context);
    layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT));
    layout.setBackgroundColor(Color.TRANSPARENT);
    layout.setGravity(Gravity.CENTER);

    // A 25 dp close button pinned to the top-right corner with a 5 dp right margin. It is added
    // after the image, so it is drawn on top of it.
    Button button = new Button(context);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        DeviceUtil.dpToPx(context, 25),
        DeviceUtil.dpToPx(context, 25));
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    params.topMargin = DeviceUtil.dpToPx(context, 0);
    params.rightMargin = DeviceUtil.dpToPx(context, 5);
    button.setLayoutParams(params);
    button.setBackgroundDrawable(ResourceUtil.getDrawable("close.png"));
    ImageView img = new ImageView(context);
    img.setLayoutParams(new RelativeLayout.LayoutParams(DeviceUtil
        .dpToPx(context, width), DeviceUtil.dpToPx(
        context, height)));
    img.setScaleType(ImageView.ScaleType.FIT_XY);
    img.setImageDrawable(image);

    layout.addView(img);
    layout.addView(button);
    parentView.addView(layout);

    // Both listeners receive the PopupWindow that this view will be placed in.
    button.setOnClickListener(new PopupCloseListener(popupWindow));

    img.setOnClickListener(new PopupAdClickListener(popupWindow, ad,
        context));

    return parentView;
  }

}
