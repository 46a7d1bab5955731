// Stand-in for the points wall SDK's offer screen (k.microcells.common.OffersWebView): there is no
// offer server here, so the screen shows no offers.
package k.microcells.common;

import android.app.Activity;

public class OffersWebView extends Activity {
}
