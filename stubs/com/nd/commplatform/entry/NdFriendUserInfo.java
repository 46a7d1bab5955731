// Stand-in for the 91 platform SDK's record of a friend (com.nd.commplatform.entry.NdFriendUserInfo).
package com.nd.commplatform.entry;

public class NdFriendUserInfo {
}
