/*
 * Carries APP_ID, TESTMODE and CLIENT_PACKAGE meta-data values read by getWapsInfo.
 */
package k.microcells.Connection;

public class wapsInfo {
	public String id;
	public boolean isTestMode;
	public String buyName;
	
}
