/*
 * Maps notify to onDone with the results unchanged; isDone is false exactly when the shared error
 * message is non-empty.
 */
package com.t1.cloud.http;

import org.json.JSONException;

abstract public class JsonArrayCallback extends HttpAgentResults{

	protected abstract void onDone(boolean isDone, String response) throws JSONException;
	
	@Override
	protected void notify(String results) throws JSONException {
		if (hasError()) {
			onDone(false, results);
		} else {
			onDone(true, results);
		}
	}

}
