/*
 * Posted to the main looper by HttpGetRunnable to report a failed request to its ApiRequest.
 */
package com.yy.easyhealth.helpclass;

class FailureCallbackRunnable implements Runnable {
    final HttpGetRunnable task;

    FailureCallbackRunnable(HttpGetRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.failed();
    }
}
