/*
 * Delivers a response body to the request's success callback on the main thread. A null body is
 * dropped, and then neither callback runs.
 */
package com.yy.easyhealth.helpclass;

class SuccessCallbackRunnable implements Runnable {

    final String result;
    final HttpGetRunnable task;

    SuccessCallbackRunnable(HttpGetRunnable task, String result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null) {
            task.callback.success(result);
        }
    }
}
