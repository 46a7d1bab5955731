// Stand-in for the 91 platform SDK's callback (com.nd.commplatform.NdCallbackListener): how a
// platform request answers; event 0 is success.
package com.nd.commplatform;

public abstract class NdCallbackListener<T> {
	public abstract void callback(int event, T result);
}
