// Stand-in for the 91 platform SDK's page request (com.nd.commplatform.entry.NdPagination).
package com.nd.commplatform.entry;

public class NdPagination {
	private int pageIndex;
	private int pageSize;

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
