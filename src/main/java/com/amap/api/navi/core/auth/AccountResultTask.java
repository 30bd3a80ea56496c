/*
 * Runs on the main thread and hands an account result to its callback, calling onSuccess only for
 * a successful response.
 */
package com.amap.api.navi.core.auth;

class AccountResultTask implements Runnable {
    final AccountClient client;
    final AuthResponse response;
    final AccountClient.AccountCallback callback;
    final AuthFailure error;

    public AccountResultTask(AccountClient client, AuthResponse response, AccountClient.AccountCallback callback, AuthFailure error) {
        this.client = client;
        this.response = response;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        if (response != null && response.isSuccess()) {
            callback.onSuccess(response);
        } else {
            // callback is not checked here, because deliverResult drops the task when the callback
            // is null. If no failure was passed in, one is built from the response, or with info
            // EMPTY_RESPONSE when there is no response, so onFailure never receives null.
            AuthFailure thisError = this.error;
            // 如果 error 为 null，根据 response 构造默认的 AuthFailure
            if (thisError == null) {
                if (response == null) {
                    thisError = new AuthFailure("", "", "EMPTY_RESPONSE", "", "", null);
                } else {
                    thisError = new AuthFailure(response.requestType, response.status, response.info, response.infoCode, response.rawBody, null);
                }
            }
            // 使用计算后的 thisError 调用 onFailure
            callback.onFailure(thisError);
        }
    }
}
