/*
 * Sends real form posts through HttpClient to a ShopServer that is started before each test and
 * closed after it. A TypeResolvingCallback parses the reply into the BaseResponse type named by
 * its type argument. Its callbacks run on the main looper, which waitFor drives by hand while
 * okhttp's thread answers. The tests check the fields the server received and the parsed login
 * result. They also check that error code 412 reaches onSuccess while 500 goes to onError.
 */
package com.cysalor.app.data.http;

import android.os.Looper;

import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.UserLoginInfo;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.base.model.RequestParams;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.data.http.client.HttpClient;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The HTTP layer against the shop-server stand-in: a form goes out, the BaseResponse comes back
 * parsed to the callback on the main thread, and BaseResponseParser's error-code rules hold.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    /**
     * The error-code checks use only this endpoint, and both calls post an empty form.
     */
    private static final String IS_APP_USE = "https://api.shop.example/rest/v1/userRest/isAppUse";
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test keeps answers and failures from carrying over between tests.
        server = ShopServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void postsTheFormAndHandsTheParsedResponseToTheCallback() throws Exception {
        RequestParams params = new RequestParams();
        // The int goes out as text, which is why the server records it as "1".
        params.add("loginType", 1);
        params.add("userName", "13800000001");
        List<BaseResponse<UserLoginInfo>> answers = new ArrayList<>();
        // The callback's type argument decides what the reply body is parsed into.
        HttpClient.post(this, "https://api.shop.example/rest/v1/userRest/userLogin", params,
                new TypeResolvingCallback<BaseResponse<UserLoginInfo>>() {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<UserLoginInfo>> response) {
                        // Only the parsed body is kept, and waitFor returns as soon as it is
                        // there.
                        answers.add(response.body());
                    }
                });
        waitFor(answers);

        assertEquals(10001L, answers.get(0).returnValue.getUserId());
        assertEquals("token-10001", answers.get(0).returnValue.getTokenId());
        ShopServer.Call call = server.last("userRest/userLogin");
        assertEquals("1", call.fields.get("loginType"));
        assertEquals("13800000001", call.fields.get("userName"));
    }

    @Test
    public void specialErrorCodesReachTheCallerAndOthersFail() throws Exception {
        List<String> answers = new ArrayList<>();
        // The next post gets code 412 with its message, and 412 still reaches onSuccess.
        server.fail("userRest/isAppUse", "412", "未注册");
        HttpClient.post(this, IS_APP_USE, new RequestParams(), recorder(answers));
        waitFor(answers);
        assertEquals("success 412", answers.get(0));

        answers.clear();
        server.fail("userRest/isAppUse", "500", "服务器错误");
        HttpClient.post(this, IS_APP_USE, new RequestParams(), recorder(answers));
        waitFor(answers);
        assertEquals("error", answers.get(0));
        // A 500 must reach onError only, never onSuccess.
        assertFalse(answers.contains("success 500"));
    }

    /**
     * Records each outcome as text. onSuccess adds the error code, so a test can tell which code
     * got through.
     */
    private static TypeResolvingCallback<BaseResponse<Object>> recorder(List<String> answers) {
        return new TypeResolvingCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                answers.add("success " + response.body().errorCode);
            }

            @Override
            public void onError(HttpResponse<BaseResponse<Object>> response) {
                answers.add("error");
            }
        };
    }

    /** Lets okhttp's thread answer, then runs what it posted to the main looper. */
    private static void waitFor(List<?> answers) throws InterruptedException {
        // Runs up to 400 rounds of 25 ms (about 10 seconds), each followed by running the main
        // looper's queued tasks so that posted callbacks execute.
        for (int i = 0; i < 400 && answers.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with this message if no callback arrived within that time.
        assertTrue("no answer reached the callback", !answers.isEmpty());
    }
}
