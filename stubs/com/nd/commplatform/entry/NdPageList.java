// Stand-in for the 91 platform SDK's page of results (com.nd.commplatform.entry.NdPageList).
package com.nd.commplatform.entry;

public class NdPageList<T> {
	private int totalCount;

	public int getTotalCount() {
		return totalCount;
	}
}
