/*
 * Close-button listener that dismisses the popup window it was built with.
 */
package com.dranero.escore.sdk.ads;

import android.view.View;
import android.widget.PopupWindow;

class PopupCloseListener implements View.OnClickListener {

      private final PopupWindow popupWindow;

      PopupCloseListener(PopupWindow popupWindow){
             this.popupWindow = popupWindow ;
      }

      @Override
      public void onClick(View v) {
             popupWindow.dismiss();
      }
  }
