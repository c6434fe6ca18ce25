/*
 * Receives one request's outcome: the reply on success, otherwise error text.
 */
package com.t1.cloud.listener;

public interface T1CloudListener {
    void onDone(String response);

    void onError(String error);
}
