// Stand-in for the 91 platform SDK's record of a leaderboard place (com.nd.commplatform.entry.NdUserRankInfo).
package com.nd.commplatform.entry;

public class NdUserRankInfo {
}
