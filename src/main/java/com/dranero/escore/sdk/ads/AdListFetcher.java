/*
 * Posts ad-list and ad-detail requests to the ad service and turns the JSON replies into a list of
 * AdItem objects or a single AdDetail. fetchAdList also writes shared static state in EScoreSdk:
 * the page totals, wallAds and deviceInfo. For ad types 0 to 2 it also posts a message to
 * ShowWallActivity's handler when the fetch fails. Callers in this package pass ad type 3 for
 * push, 4 for banner and 5 for popup ads. Both methods block on the HTTP request.
 */
package com.dranero.escore.sdk.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;

import com.ThousandFeet.net.engine.LogUtil;
import com.dranero.escore.sdk.EScoreSdk;
import com.dranero.escore.sdk.net.HttpUtil;
import com.dranero.escore.sdk.show.ShowWallActivity;
import com.dranero.escore.sdk.util.AdParser;
import com.dranero.escore.sdk.util.AppUtil;
import com.dranero.escore.sdk.util.DeviceInfo;
import com.dranero.escore.sdk.util.DeviceUtil;
import com.dranero.escore.sdk.util.ImageUtil;
import com.dranero.escore.sdk.util.Util;
import com.dranero.escore.sdk.widget.AdDetail;
import com.dranero.escore.sdk.widget.AdItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 获取广告的工具类
 */
public class AdListFetcher {
  /**
   * 从服务器获取广告列表
   */
  public static List fetchAdList(Context context, int sortType, int adType, int imageType) {
    // Returns null at once when there is no network. Every other failure also ends in null, and a
    // list comes back only when the reply is ok and holds at least one ad. sortType is sent as
    // pageNo, the page size is fixed at 10, and imageType is sent as image_type.
    if (!DeviceUtil.isNetworkAvailable(context)) {
      return null;
    }

    byte[] result = HttpUtil
        .postUrl(
            context,
            "http://sdk.adservice.example/EScore_Service/visit/page_adlistE.do",
            "sid=" + EScoreSdk.sid
                + "&uuid=" + EScoreSdk.uuid
                + "&pageNo=" + sortType
                + "&pageSize=10"
                + "&page_type=" + adType
                + "&location_province=" + EScoreSdk.locationProvince
                + "&location_city=" + EScoreSdk.locationCity
                + "&image_type=" + imageType);
    // A null body from postUrl returns null without posting any wall message, unlike the failures
    // further down.
    if (result == null) {
      return null;
    }

    try {
      JSONObject returnJson = Util.Bytes2Json(result);

      LogUtil.debug("[SDK]", "adListFromServer returnJson: " + returnJson.toString());

      // getString and getJSONObject throw on a missing key. A reply without status or data
      // therefore lands in the catch block and then in the generic fallback below.
      String status = returnJson.getString("status");
      JSONObject dataJson = returnJson.getJSONObject("data");

      if (dataJson != null) {
        if (status.equalsIgnoreCase("ok")) {
          List result0 = new ArrayList();
          List result1 = new ArrayList();

          if (adType == 0 || adType == 1 || adType == 2) {
            // if this is first connection to
            // server(resultSize==0), get resultSize and
            // pageCount
            JSONObject wallPage = dataJson.getJSONObject("wallPage");
            // Page totals are taken only while resultSize is still zero, so later pages do not
            // overwrite them. If the server reports zero results, the totals are read again on the
            // next call.
            if (EScoreSdk.resultSize == 0) {
              EScoreSdk.resultSize = wallPage.getInt("resultSize");
              EScoreSdk.pageCount = wallPage.getInt("pageCount");
            }
          }

          JSONArray adListJsonArray = dataJson.getJSONArray("adList");

          if (adListJsonArray != null && adListJsonArray.length() > 0) {
            // transform JSONArray to List<AdItem>
            for (int i = 0; i < adListJsonArray.length(); i++) {
              AdItem ad = AdParser
                  .parseAdItem(adListJsonArray.getJSONObject(i), adType);
              if (ad != null) {
                // An installed package marks the ad with state 3, which also skips the PushLoader
                // lookup below.
                if (AppUtil.isAppInstalled(context, ad.packageName)) {
                  ad.state = 3;
                }

                // For an ad still in state 0, a PushLoader registered under the ad's id string by
                // PushScheduler.loadPushAd supplies the state of its own copy of that ad.
                if (ad.state == 0) {
                  PushLoader pl = (PushLoader) SdkSession.sessionTable
                      .get(String.valueOf(ad.id));
                  if (pl != null) {
                    ad.state = pl.ad.state;
                  }
                }

                // preload the icon
                if (adType != 3
                    && adType != 4) {
                  // The returned drawable is discarded; the call only fetches the icon ahead of
                  // display, with icon_default.png as the fallback asset.
                  ImageUtil.loadDrawable(
                      context, ad.iconInfo
                          .url, "icon_default.png");
                }

                if (adType == 0
                    || adType == 1
                    || adType == 2) {
                  // Only wall ads whose image actually loads go into result0, while result1
                  // receives every parsed ad whether or not its image loaded.
                  if (ad.imageUrl != null
                      && !ad.imageUrl.trim().equals("")) {
                    Drawable image = ImageUtil.loadDrawable(
                        context, ad.imageUrl, null);
                    if (image != null) {
                      result0.add(ad);
                    }
                  }
                }
                result1.add(ad);
              }
            }

            if (adType == 0
                || adType == 1
                || adType == 2) {
              // deviceInfoLoaded is only read here, so the device info is rebuilt on each wall
              // fetch until other code sets the flag.
              if (!EScoreSdk.deviceInfoLoaded) {
                EScoreSdk.deviceInfo = DeviceInfo
                    .getDeviceInfo(context);
              }
            }

            // wallAds is replaced after every non-empty successful fetch. A push, banner or popup
            // fetch therefore leaves it as an empty list, because result0 is filled only for types
            // 0 to 2.
            EScoreSdk.wallAds = result0;

            return result1;
          }
        } else if (status.equalsIgnoreCase("error")) {
          String code = dataJson.getString("code");
          String message = dataJson.getString("message");

          // Only wall requests report errors. A code starting with "1" posts what=6 with the
          // server message, code 5002 posts nothing, and any other code posts what=5. An empty
          // code makes substring throw, which the catch turns into the generic what=5 below.
          if (adType == 0
              || adType == 1
              || adType == 2) {
            // codes beginning with "1"
            if (code != null && code.substring(0, 1).equals("1")) {
              // The message is sent only while a ShowWallActivity instance exists; otherwise the
              // error is dropped.
              if (ShowWallActivity.instance != null) {
                Message msg = Message.obtain();
                msg.what = 6;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                msg.setData(bundle);
                ShowWallActivity.instance.handler
                    .sendMessage(msg);
              }
            } else if (code != null && code.equals("5002")) {
              // code 5002: no notice is shown
            } else {
              if (ShowWallActivity.instance != null) {
                Message msg = Message.obtain();
                msg.what = 5;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                msg.setData(bundle);
                ShowWallActivity.instance.handler
                    .sendMessage(msg);
              }
            }
          }
          return null;
        }
      }
    } catch (Exception e) {
      LogUtil.debug("[ERR]", "adListFromServer: " + e);
    }

    // Reached after an exception, an ok reply with an empty adList, or a status other than ok or
    // error. Wall requests then get what=5 carrying EScoreSdk.lastResult.message instead of a
    // server message.
    if (adType == 0
        || adType == 1
        || adType == 2) {
      if (ShowWallActivity.instance != null) {
        Message msg = Message.obtain();
        msg.what = 5;
        Bundle bundle = new Bundle();
        bundle.putString("message", EScoreSdk.lastResult.message);
        msg.setData(bundle);
        ShowWallActivity.instance.handler.sendMessage(msg);
      }
    }

    return null;
  }

  /**
   * 从服务器获取广告详情
   */
  public static AdDetail fetchAdDetail(Context context, int id) {
    // Returns null without network, on a null body, on any status but ok, or when parsing throws.
    // Only an ok reply with an adDetail object yields a result.
    if (!DeviceUtil.isNetworkAvailable(context)) {
      return null;
    }

    AdDetail ad = null;

    byte[] result = HttpUtil.postUrl(
        context,
        "http://sdk.adservice.example/EScore_Service/visit/ad_detailsE.do",
        "sid=" + EScoreSdk.sid + "&uuid=" + EScoreSdk.uuid + "&adId=" + id);
    if (result == null) {
      return null;
    }

    try {
      JSONObject returnJson = Util.Bytes2Json(result);

      LogUtil.debug("[SDK]", "detailFromServer returnJson: " + returnJson.toString());

      String status = returnJson.getString("status");
      JSONObject dataJson = returnJson.getJSONObject("data");

      if (dataJson != null) {
        if (status.equalsIgnoreCase("ok")) {

          JSONObject adJson = dataJson.getJSONObject("adDetail");

          if (adJson != null) {
            // transform JSONObject to AdDetail
            AdDetail detail = AdParser.parseAdDetail(adJson);

            // deviceDetailLoaded is only read here; while it is false, every successful detail
            // fetch rebuilds EScoreSdk.deviceDetail.
            if (!EScoreSdk.deviceDetailLoaded) {
              EScoreSdk.deviceDetail = DeviceInfo
                  .getDeviceDetail(context);
            }

            ad = detail;
          }
        }
      }
    } catch (Exception e) {
      LogUtil.debug("[ERR]", "detailFromServer: " + e);
    }
    return ad;
  }
}
