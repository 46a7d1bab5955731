/*
 * Builds the banner flipper with a default image and keeps it rotating through server banner ads.
 * startBannerRefresh prepares four pairs of in and out animations and starts a BannerRefresher
 * thread, which calls rotateBanner periodically. rotateBanner fetches one banner ad, loads its
 * image, picks the next animation pair and posts the view swap to the UI thread. The static fields
 * are shared by every banner in the process: bannerHeight comes from the last banner created and
 * sizes the slide animations, flipIndex walks the animation lists, and refreshIntervalSeconds is
 * the sleep between rotations.
 */
package com.dranero.escore.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranero.escore.sdk.EScoreSdk;
import com.dranero.escore.sdk.ui.bannerView;
import com.dranero.escore.sdk.util.DeviceUtil;
import com.dranero.escore.sdk.util.ImageUtil;
import com.dranero.escore.sdk.widget.AdItem;

import java.util.ArrayList;
import java.util.List;

public class BannerManager {

  /**
   * Parallel lists: index i of animationsIn is paired with index i of animationsOut, with four
   * entries each after initAnimations.
   */
  private static List animationsIn;
  private static List animationsOut;

  /**
   * Index of the next animation pair to use; shared by all banners.
   */
  private static int flipIndex = 0;
  /**
   * Banner height in dp, 126 for type 1 and 50 otherwise; the slide animations read it when they
   * are built.
   */
  private static int bannerHeight;

  /**
   * Read by BannerRefresher before each sleep and replaced by the interval of the last ad that was
   * shown.
   */
  static int refreshIntervalSeconds = 20; // default 20 seconds

  public static bannerView createBanner(Activity activity, int bannerType) {

    // Measures the display density only if DeviceUtil.density is still 0, then caches it there for
    // later calls.
    if (DeviceUtil.density == 0) {
      DisplayMetrics metrics = new DisplayMetrics();
      ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
          .getMetrics(metrics);
      DeviceUtil.density = metrics.density;
    }

    if (bannerType == 1) {
      bannerHeight = 126;
    } else {
      bannerHeight = 50;
    }

    ImageView imageView = new ImageView(activity);
    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        DeviceUtil.dpToPx(activity, bannerHeight)));
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    // The default asset matches the height: the 320x134 image for 126 dp banners and the 320x80
    // image otherwise.
    if (bannerHeight == 126) {
      imageView.setImageDrawable(ImageUtil.loadDrawable(activity, null, "banner_default_320x134.jpg"));
    } else {
      imageView.setImageDrawable(ImageUtil.loadDrawable(activity, null, "banner_default_320x80.jpg"));
    }

    // Flipper and image share the same height, so the banner does not resize when ads are swapped
    // in later.
    bannerView flipper = new bannerView(activity);
    flipper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        DeviceUtil.dpToPx(activity, bannerHeight)));
    flipper.addView(imageView);

    return flipper;
  }

  /**
   * createBanner or createDefaultBanner must run first, because initAnimations reads bannerHeight
   * for the slide distances. The refresher compares the top activity against both the full name
   * (package plus local class name) and the local name.
   */
  public static void startBannerRefresh(Activity activity, bannerView flipper, int bannerType) {
    initAnimations(activity);
    String packageName = activity.getPackageName();
    String name = activity.getLocalClassName();

    String activityName = packageName + "." + name;
    String localActivityName = activity.getLocalClassName();

    // bannerType fills the refresher's last constructor parameter, which the refresher passes back
    // to rotateBanner as the banner type.
    Runnable bannerRefresher = new BannerRefresher(activity, activityName, localActivityName, flipper,
        bannerType);
    new Thread(bannerRefresher).start();
  }

  private static void initAnimations(Context context) {
    // The lists are rebuilt on each call, so a second banner refresh replaces the animations used
    // by the first.
    animationsIn = new ArrayList();
    animationsIn.add(createFadeInAnimation(context));
    animationsIn.add(createSlideUpAnimation(context));
    animationsIn.add(createSlideInFromLeftAnimation(context));
    animationsIn.add(createFadeScaleInAnimation(context));
    animationsOut = new ArrayList();
    animationsOut.add(createFadeOutAnimation(context));
    animationsOut.add(createSlideDownAnimation(context));
    animationsOut.add(createSlideOutToLeftAnimation(context));
    animationsOut.add(createFadeScaleOutAnimation(context));
  }

  private static AnimationSet createFadeInAnimation(Context context) {
    AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
    animation.setDuration(2500L);
    // Every animation here lasts 2500 ms, and AnimationSet(true) makes the set's children share
    // one interpolator.
    AnimationSet animSet = new AnimationSet(true);
    animSet.addAnimation(animation);
    return animSet;
  }

  /**
   * 创建默认的广告条
   */
  public static bannerView createDefaultBanner(Activity activity,
                                               int bannerType) {
    // Builds the same default banner as createBanner, with identical sizing and fallback image.
    if (DeviceUtil.density == 0) {
      DisplayMetrics metrics = new DisplayMetrics();
      ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
          .getMetrics(metrics);
      DeviceUtil.density = metrics.density;
    }
    if (bannerType == 1) {
      bannerHeight = 126;
    } else {
      bannerHeight = 50;
    }
    ImageView imageView = new ImageView(activity);
    imageView.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT, DeviceUtil.dpToPx(activity,
        bannerHeight)));
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    if (bannerHeight == 126) {
      imageView.setImageDrawable(ImageUtil.loadDrawable(activity, null,
          "banner_default_320x134.jpg"));
    } else {
      imageView.setImageDrawable(ImageUtil.loadDrawable(activity, null,
          "banner_default_320x80.jpg"));
    }
    bannerView flipper = new bannerView(activity);
    flipper.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT, DeviceUtil.dpToPx(activity,
        bannerHeight)));
    flipper.addView(imageView);
    return flipper;
  }

  /**
   * Runs on the refresher thread. The context must be an Activity because the view swap is posted
   * with runOnUiThread. Banner type 1 requests image_type 1 and any other type requests image_type
   * 0, with sortType -1 and page type 4.
   */
  static void rotateBanner(Context context, bannerView flipper, int bannerType) {
    int scaleTo;
    if (bannerType == 1) {
      scaleTo = 1;
    } else {
      scaleTo = 0;
    }
    if (DeviceUtil.isNetworkAvailable(context)) {
      List bannerAdList = AdListFetcher.fetchAdList(context, -1, 4, scaleTo);
      // Nothing changes when the fetch fails, the list is empty or the image cannot be loaded, and
      // refreshIntervalSeconds keeps its previous value.
      if (bannerAdList != null && bannerAdList.size() > 0) {
        AdItem ad = (AdItem) bannerAdList.get(0);
        // preload the image, when it is finished, add it to the
        // banner
        Drawable image = ImageUtil.loadDrawable(context, ad.imageUrl, null);
        if (image != null) {
          ImageView imageView = new ImageView(context);
          imageView.setLayoutParams(new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.FILL_PARENT, DeviceUtil.dpToPx(
              context, bannerType == 1 ? 126 : 50)));
          imageView.setScaleType(ImageView.ScaleType.FIT_XY);
          imageView.setImageDrawable(image);
          // Tapping the new image opens the ad through AdClickListener.
          imageView.setOnClickListener(new AdClickListener(ad, context));

          // Trace: successive rotations use pairs 0, 1, 2 and 3. Then flipIndex is 4, so it resets
          // to 0 and uses pair 0 via BannerAdvanceReset without incrementing. The next rotation
          // uses pair 0 again through BannerAdvance, and the cycle continues with 1, 2 and 3.
          if (flipIndex < animationsIn.size()) {
            flipper.setInAnimation((Animation) animationsIn
                .get(flipIndex));
            flipper.setOutAnimation((Animation) animationsOut
                .get(flipIndex));
            ((Activity) context)
                .runOnUiThread(new BannerAdvance(flipper,
                    imageView));
            flipIndex++;
          } else {
            flipIndex = 0;
            flipper.setInAnimation((Animation) animationsIn
                .get(flipIndex));
            flipper.setOutAnimation((Animation) animationsOut
                .get(flipIndex));
            ((Activity) context)
                .runOnUiThread(new BannerAdvanceReset(flipper,
                    imageView));
          }
          // The ad's interval in seconds sets the wait before the next rotation; for example, an
          // interval of 30 makes BannerRefresher sleep 30000 ms.
          refreshIntervalSeconds = ad.interval;
        }
      }
    }
  }

  private static AnimationSet createFadeOutAnimation(Context context) {
    AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
    animation.setDuration(2500L);
    AnimationSet animSet = new AnimationSet(true);
    animSet.addAnimation(animation);
    return animSet;
  }

  private static AnimationSet createSlideUpAnimation(Context context) {

    // Slides in from bannerHeight (converted to pixels) below its place up to its resting
    // position.
    TranslateAnimation animation = new TranslateAnimation(0, 0, DeviceUtil
        .dpToPx(context, bannerHeight), 0);
    animation.setDuration(2500L);
    AnimationSet animSet = new AnimationSet(true);
    animSet.addAnimation(animation);
    return animSet;
  }

  private static AnimationSet createSlideDownAnimation(Context context) {
    // Slides out upward by the banner's height.
    TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
        -DeviceUtil.dpToPx(context, bannerHeight));
    animation.setDuration(2500L);
    AnimationSet animSet = new AnimationSet(true);
    animSet.addAnimation(animation);
    return animSet;
  }

  private static AnimationSet createSlideInFromLeftAnimation(Context context) {
    // Starts screenWidth pixels to the right of its place, so it enters from the right edge.
    // screenWidth is read when the animation is built.
    TranslateAnimation animation = new TranslateAnimation(
        EScoreSdk.screenWidth, 0, 0, 0);
    animation.setDuration(2500L);
    AnimationSet animSet = new AnimationSet(true);
    animSet.addAnimation(animation);
    return animSet;
  }

  private static AnimationSet createSlideOutToLeftAnimation(Context context) {
    // Leaves by moving screenWidth pixels to the left.
    TranslateAnimation animation = new TranslateAnimation(0,
        -EScoreSdk.screenWidth, 0, 0);
    animation.setDuration(2500L);
    AnimationSet animSet = new AnimationSet(true);
    animSet.addAnimation(animation);
    return animSet;
  }

  private static AnimationSet createFadeScaleInAnimation(Context context) {
    AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
    alpha.setDuration(2500L);
    // Shrinks from double size to normal around the view's centre while fading in.
    ScaleAnimation scale = new ScaleAnimation(2.0F, 1.0F, 2.0F, 1.0F,
        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    scale.setDuration(2500L);
    AnimationSet animSet = new AnimationSet(true);
    animSet.addAnimation(alpha);
    animSet.addAnimation(scale);
    return animSet;
  }

  private static AnimationSet createFadeScaleOutAnimation(Context context) {
    AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
    alpha.setDuration(2500L);
    // Shrinks to nothing toward the absolute pivot (0, 0), the view's top-left corner, while
    // fading out.
    ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
        0.0F, 0.0F);
    scale.setDuration(2500L);
    AnimationSet animSet = new AnimationSet(true);
    animSet.addAnimation(alpha);
    animSet.addAnimation(scale);
    return animSet;
  }
}
