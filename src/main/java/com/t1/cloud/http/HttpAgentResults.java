/*
 * Base for request callbacks: one static error message, shared by every instance, decides through
 * hasError whether a result counts as failed.
 */
package com.t1.cloud.http;

import android.text.TextUtils;

import org.json.JSONException;

abstract public class HttpAgentResults {
	static String errorMessage = "";
	static String stringResults;

	protected static String getErrorMessage() {
		return errorMessage;
	}
	boolean hasError() {
		return !TextUtils.isEmpty(getErrorMessage());
	}
	protected abstract void notify(String results) throws JSONException;
}
