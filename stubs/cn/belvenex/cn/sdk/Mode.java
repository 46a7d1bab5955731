// Stand-in for the banner SDK's run mode (cn.belvenex.cn.sdk.Mode).
package cn.belvenex.cn.sdk;

public enum Mode {
	LIVE, TEST
}
