// Stand-in for Xiaomi's pay SDK: the callback of HyDJ.init.
package com.xiaomi.hy.dj;

public interface InitCallback {
	void onInitCompleted();

	void onInitFail(String failMsg);
}
