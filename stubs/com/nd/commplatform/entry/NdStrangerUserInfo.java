// Stand-in for the 91 platform SDK's record of another player (com.nd.commplatform.entry.NdStrangerUserInfo).
package com.nd.commplatform.entry;

public class NdStrangerUserInfo {
}
