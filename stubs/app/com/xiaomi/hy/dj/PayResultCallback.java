// Stand-in for Xiaomi's pay SDK: the callback of HyDJ.pay.
package com.xiaomi.hy.dj;

public interface PayResultCallback {
	void onSuccess(String orderId);

	void onError(int code, String msg);
}
