/*
 * Runs on the main looper and turns a CarbonTradeFeedback result code into one FeedbackCallback
 * call: 1 goes to onGranted, 2 to onDenied and anything else to onRequestFailure. Exceptions
 * thrown by the callback are caught and dropped.
 */
package com.amap.api.navi.component;

class ResultDispatcher implements Runnable{
    final CarbonTradeFeedback.FeedbackCallback callback;
    final int resultCode;

    public ResultDispatcher(CarbonTradeFeedback feedback, int resultCode, CarbonTradeFeedback.FeedbackCallback feedbackCallback) {
        this.resultCode = resultCode;
        this.callback = feedbackCallback;
    }

    @Override
    public void run() {
        try {
            if (resultCode == CarbonTradeFeedback.FEEDBACK_GRANTED) {
                callback.onGranted();
            } else if (resultCode == CarbonTradeFeedback.FEEDBACK_DENIED) {
                callback.onDenied();
            } else {
                callback.onRequestFailure();
            }
        } catch (Throwable throwable) {
        }
    }
}
