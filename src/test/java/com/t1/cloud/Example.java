/*
 * Sends the register and pay requests to a local HTTP server through Config.getCloudHttpData and
 * prints each outcome through the listener; it asserts nothing.
 */
package com.t1.cloud;

import com.sun.net.httpserver.HttpServer;
import com.t1.cloud.config.Config;
import com.t1.cloud.listener.T1CloudListener;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to rewrite each
        // URL's host.
        HttpServer server = CloudServer.start(0);
        T1Cloud.initialize(RuntimeEnvironment.getApplication(), "demo-key", "demo-token");
        Map<String, String> params = new HashMap<>();
        params.put("key", T1Cloud.APP_KEY);
        params.put("name", "Ann Lee");
        T1CloudListener listener = new T1CloudListener() {
            public void onDone(String response) { System.out.println("onDone " + response); }
            public void onError(String error) { System.out.println("onError " + error); }
        };
        // Replacing the configured host with the loopback address and the chosen port sends both
        // requests to the local server.
        for (String url : new String[] {Config.HTTP_URL_CLOUD_REGISTER, Config.HTTP_URL_CLOUD_PAY})
            Config.getCloudHttpData(url.replace("https://t1.cloud.example", "http://127.0.0.1:" + server.getAddress().getPort()), params, listener);
        // The requests run on background threads, so the test sleeps to let them finish; idling
        // the main looper then delivers the callbacks they posted.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        server.stop(0);
    }
}
