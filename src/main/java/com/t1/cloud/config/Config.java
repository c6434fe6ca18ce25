/*
 * Builds endpoint URLs from one base address and sends a GET request whose reply is routed to a
 * T1CloudListener. A failed request reaches onDone with isDone false and reports the shared error
 * message; a completed reply is passed on whole, as success only when its code field is "1".
 */
package com.t1.cloud.config;

import com.t1.cloud.http.HttpAgent;
import com.t1.cloud.http.HttpAgentResults;
import com.t1.cloud.http.JsonArrayCallback;
import com.t1.cloud.listener.T1CloudListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Config {

    public static final String GET = "GET";
    public static final String POST = "POST";

    private static String HTTP_URL = "https://t1.cloud.example/";

    public static String HTTP_URL_CLOUD_DATA = HTTP_URL + "user_all.json";
    public static String HTTP_URL_CLOUD_REGISTER = HTTP_URL + "user_reg.json";
    public static String HTTP_URL_CLOUD_ALTER = HTTP_URL + "user_info.json";
    public static String HTTP_URL_CLOUD_PAY = HTTP_URL + "pay.do";
    public static String HTTP_URL_CLOUD_API = HTTP_URL + "api.json";


    public static void getCloudHttpData(String url, Map<String, String> cloudData, final T1CloudListener cloudListener) {
        HttpAgent.get(url).queryParams(cloudData).goJsonArray(new JsonArrayCallback() {
            @Override
            protected void onDone(boolean isDone, String response) throws JSONException {
                if (isDone) {
                    // A missing code field yields an empty string and so goes to onError; a reply
                    // that is not a JSON object throws JSONException here.
                    String code = new JSONObject(response).optString("code");
                    if (code.equals("1")) {
                        cloudListener.onDone(response);
                    } else {
                        cloudListener.onError(response);
                    }
                } else {
                    cloudListener.onError(HttpAgentResults.getErrorMessage());
                }
            }
        });
    }
}
