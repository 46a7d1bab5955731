// Stand-in for the DianJin SDK's activation callback (com.nd.dianjin.listener.AppActivatedListener).
package com.nd.dianjin.listener;

public interface AppActivatedListener {
	void onAppActivatedResponse(int responseCode, Float extra);
}
