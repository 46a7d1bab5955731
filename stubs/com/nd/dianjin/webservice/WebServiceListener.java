// Stand-in for the DianJin SDK's callback (com.nd.dianjin.webservice.WebServiceListener): how a
// DianJin request answers; code 0 is success.
package com.nd.dianjin.webservice;

public interface WebServiceListener<T> {
	void onResponse(int responseCode, T result);
}
