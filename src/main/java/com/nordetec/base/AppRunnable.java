/*
 * Runnable holding a BaseApplication reference; its run method has an empty body.
 */
package com.nordetec.base;

class AppRunnable implements Runnable {
	final BaseApplication application;

	AppRunnable(BaseApplication application) {
		this.application = application;
	}

	@Override
	public void run() {

	}

}
