/*
 * Checks T1Cloud.initialize and how Config.getCloudHttpData routes replies to the listener. The
 * checks run against a local server whose reply code is 1 or 0, depending on whether the query
 * carries a non-empty key parameter.
 */
package com.t1.cloud;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import com.t1.cloud.config.Config;
import com.t1.cloud.listener.T1CloudListener;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class T1CloudTest {

    /**
     * Returns {onDone response, onError text}. When up is false, the server is stopped before the
     * request, so nothing is listening on that port.
     */
    private String[] fetch(String name, String value, boolean up) throws Exception {
        HttpServer server = CloudServer.start(0);
        if (!up) server.stop(0);
        final String[] got = new String[2];
        Config.getCloudHttpData(Config.HTTP_URL_CLOUD_DATA.replace("https://t1.cloud.example", "http://127.0.0.1:" + server.getAddress().getPort()),
                Collections.singletonMap(name, value), new T1CloudListener() {
            public void onDone(String response) { got[0] = response; }
            public void onError(String error) { got[1] = error; }
        });
        // Polls up to 100 times, 50 ms apart (about 5 s in all), draining the main looper each
        // time because callbacks arrive through it; stops as soon as either slot is set.
        for (int i = 0; i < 100 && got[0] == null && got[1] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        server.stop(0);
        return got;
    }

    @Test
    public void initializeKeepsStoredValuesWhenEitherIsEmpty() {
        T1Cloud.initialize(RuntimeEnvironment.getApplication(), "k", "t");
        // The final assertion expects that an empty key or a null token leaves both stored values
        // unchanged.
        T1Cloud.initialize(RuntimeEnvironment.getApplication(), "", "t2");
        T1Cloud.initialize(RuntimeEnvironment.getApplication(), "k2", null);
        assertEquals("kt", T1Cloud.APP_KEY + T1Cloud.APP_TOKEN);
    }

    @Test
    public void codeOneIsDoneWithEncodedParamsElseError() throws Exception {
        // "a b&c" is form-encoded to a+b%26c, so the server still sees a single key parameter and
        // replies with code 1, which goes to onDone. A query with no key gets code 0, and that
        // full body goes to onError.
        assertArrayEquals(new String[] {"{\"code\":\"1\",\"query\":\"key=a+b%26c\"}", null}, fetch("key", "a b&c", true));
        assertArrayEquals(new String[] {null, "{\"code\":\"0\",\"query\":\"name=x\"}"}, fetch("name", "x", true));
    }

    @Test
    public void closedPortIsErrorThenNextFetchIsDone() throws Exception {
        String[] got = fetch("key", "k", false);
        assertNull(got[0]);
        assertFalse(got[1].isEmpty());
        // A fetch against a running server must still succeed afterwards, so a failed request
        // leaves nothing behind that blocks later ones.
        assertNotNull(fetch("key", "k", true)[0]);
    }
}
