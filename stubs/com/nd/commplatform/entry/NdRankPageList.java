// Stand-in for the 91 platform SDK's page of leaderboard results
// (com.nd.commplatform.entry.NdRankPageList).
package com.nd.commplatform.entry;

public class NdRankPageList<T> extends NdPageList<T> {
}
