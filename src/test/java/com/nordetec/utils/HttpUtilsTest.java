/*
 * Sends real requests through HttpUtils.request to TestBackend and parses the raw reply text into
 * a BaseModel. send clears reply, then blocks in waitFor until a callback sets it. Errors are
 * stored as text too, so a failed call still ends the wait.
 */
package com.nordetec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordetec.TestBackend;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.Callback;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private String reply;

    @Before
    public void startBackend() throws Exception {
        // Called only to start the backend before any request; the returned server is not used.
        TestBackend.server();
    }

    private BaseModel send(org.xutils.http.RequestParams params) throws Exception {
        reply = null;
        HttpUtils.request(params, new Callback.CommonCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The callback is typed Object, so the cast relies on the reply arriving as a
                // String.
                reply = (String) result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // This text is not JSON, so parseJson turns it into a failure model, and
                // assertTrue(reply, ...) shows the exception as its message.
                reply = "error " + ex;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
        TestBackend.waitFor(() -> reply != null);
        return BaseModel.parseJson(reply);
    }

    @Test
    public void replyReachesARawCallbackAsText() throws Exception {
        BaseModel model = send(ApiParams.getVersionInfoParams());
        assertTrue(reply, model.getSuccess());
        assertTrue(model.getData().contains("version"));
    }

    @Test
    public void callWithoutSessionIsAnsweredWithCode6() throws Exception {
        // An unknown token must come back as a normal reply with code 6, not through onError.
        AppPreferences.setToken("no-such-token");
        assertEquals(6, send(ApiParams.getBannerParams()).getCode().intValue());
    }
}
