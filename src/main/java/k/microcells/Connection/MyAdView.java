/*
 * Declares an OffersWebView subclass that adds no members of its own.
 */
package k.microcells.Connection;

import k.microcells.common.OffersWebView;

public class MyAdView extends OffersWebView {

}
