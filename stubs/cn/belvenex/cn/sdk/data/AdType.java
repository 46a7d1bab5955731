// Stand-in for the banner SDK's ad kinds (cn.belvenex.cn.sdk.data.AdType); NONE is an answer
// without an ad.
package cn.belvenex.cn.sdk.data;

public enum AdType {
	IMAGE, TEXT, NONE
}
