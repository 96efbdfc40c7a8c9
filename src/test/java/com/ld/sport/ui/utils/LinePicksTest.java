/*
 * Runs the API and H5 line picks end to end over HTTPS to LineServer: each test sets the lines the
 * list names and how each host answers, starts GetBaseUrl or GetBaseH5Url with this test as
 * listener, and checks the first answer against where the pick left the line.
 */
package com.ld.sport.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.ld.sport.http.RetrofitServiceManager;
import com.ld.sport.http.core.ResponseLineInterceptor;
import com.ld.sport.stubs.LineServer;

import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The API and H5 line picks, as a caller runs them, against the line server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LinePicksTest implements GetBaseUrl.GetBaseUrlListener, GetBaseH5Url.GetBaseUrlListener {

    private static final List<String> LINE_LISTS = List.of("https://line-api.example/getLine/test/0");

    /** "ok" for each onSuccess, the code for each onFail. */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Every host then answers 200 at once and the line list is empty; the static pick state
        // below outlives each test, so it is reset too.
        LineServer.start();
        Constants.errorIps.clear();
        Constants.lineIndex = 0;
        Constant.LINE_URL = "";
        ResponseLineInterceptor.urlMap.clear();
        ResponseLineInterceptor.h5UrlMap.clear();
    }

    @Override
    public void onSuccess() {
        results.add("ok");
    }

    @Override
    public void onFail(String code) {
        results.add(code);
    }

    /** Runs the main looper until the pick answers. */
    private String result() throws InterruptedException {
        // The pick answers on the main thread, which Robolectric runs only when idled, so this
        // idles and sleeps in 10 ms steps, about 10 s at most; null means no answer.
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results.isEmpty() ? null : results.get(0);
    }

    private GetBaseUrl apiPick() {
        GetBaseUrl pick = new GetBaseUrl();
        pick.setGetBaseUrlListener(this);
        return pick;
    }

    private GetBaseH5Url h5Pick() {
        GetBaseH5Url pick = new GetBaseH5Url();
        pick.setGetBaseUrlListener(this);
        return pick;
    }

    /**
     * Retrofit parses the base URL, so a bare host reads back with a trailing slash.
     */
    private static String baseUrl() {
        return RetrofitServiceManager.getInstance().getBaseUrl();
    }

    @Test
    public void apiPickSwitchesToFastestLine() throws Exception {
        LineServer.setLines("https://line1.example", "https://line2.example", "https://line3.example", "https://line4.example");
        Constants.errorIps.add("https://line1.example");
        LineServer.answer("line2.example", 200, 1500);
        LineServer.answer("line3.example", 500, 0);
        LineServer.answer("line4.example", 200, 300);

        apiPick().getUrl(LINE_LISTS);

        assertEquals("ok", result());
        assertEquals("https://line4.example/", baseUrl());
        assertEquals(4, Constants.lineIndex);
    }

    @Test
    public void apiVipPickSwitchesToFastestLine() throws Exception {
        LineServer.answer("line1.example", 200, 600);

        apiPick().selectVipFastestLineUrl(List.of("https://line1.example", "https://line2.example", "https://line-down.example"));

        assertEquals("ok", result());
        assertEquals("https://line2.example/", baseUrl());
    }

    @Test
    public void apiPickFallsBackToSpareHosts() throws Exception {
        // The list host and the first spare host fail, so the pick lands on the second spare host,
        // index 99.
        LineServer.answer("line-api.example", 500, 0);
        LineServer.answer("spare-one.example", 500, 0);

        apiPick().getUrl(LINE_LISTS);

        assertEquals("ok", result());
        assertEquals("https://spare-two.example/", baseUrl());
        assertEquals(99, Constants.lineIndex);

        results.clear();
        LineServer.answer("line-api.example", 200, 0);
        // The cast passes a null array, which LineServer answers with a list that has no data; the
        // API pick still succeeds.
        LineServer.setLines((String[]) null);
        apiPick().getUrl(LINE_LISTS);
        assertEquals("ok", result());
    }

    @Test
    public void apiPickFailsWhenNoLineAnswers() throws Exception {
        LineServer.answer("spare-one.example", 500, 0);
        LineServer.answer("spare-two.example", 500, 0);
        LineServer.answer("line-api.example", 500, 0);
        // The list host and both spare hosts answer 500 and a second list URL on another host is
        // added; the expected code is 10001.
        apiPick().getUrl(List.of("https://line-api.example/getLine/test/0", "https://unknown.example/getLine/test/0"));
        assertEquals("10001", result());

        results.clear();
        LineServer.answer("line-api.example", 200, 0);
        LineServer.setLines("https://line-down.example", "https://line3.example");
        LineServer.answer("line3.example", 500, 0);
        apiPick().getUrl(LINE_LISTS);
        assertEquals("10002", result());
    }

    @Test
    public void networkErrorRestartsPickWhenConnected() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LineServer.setLines("https://line1.example");

        // An IllegalStateException is not treated as a network error: no toast shows.
        GetBaseUrl.isRestartException(new IllegalStateException(), context, this);
        assertNull(ShadowToast.getTextOfLatestToast());

        // An IOException shows the switching toast and runs a new pick, whose answer reaches this
        // listener and moves the base URL.
        GetBaseUrl.isRestartException(new IOException(), context, this);
        assertEquals("Switching line…", ShadowToast.getTextOfLatestToast());
        assertEquals("ok", result());
        assertEquals("https://line1.example/", baseUrl());

        results.clear();
        LineServer.setLines("https://line2.example");
        GetBaseUrl.isRestartException(new HttpException(Response.error(500, ResponseBody.create(null, ""))), context, this);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("ok", result());
        assertEquals("https://line2.example/", baseUrl());
    }

    @Test
    public void h5PickStoresFastestLine() throws Exception {
        LineServer.setLines("https://line1.example", "https://line2.example");
        LineServer.answer("line1.example", 200, 600);

        h5Pick().getUrl(LINE_LISTS);

        assertEquals("ok", result());
        // The H5 pick stores the host as listed, so unlike the Retrofit base URL it has no slash.
        assertEquals("https://line2.example", Constant.LINE_URL);
    }

    @Test
    public void h5VipPickStoresFastestLine() throws Exception {
        LineServer.answer("line2.example", 500, 0);
        LineServer.answer("line3.example", 200, 600);

        h5Pick().selectVipFastestLineUrl(List.of("https://line2.example", "https://line3.example", "https://line4.example"));

        assertEquals("ok", result());
        assertEquals("https://line4.example", Constant.LINE_URL);
    }

    @Test
    public void h5PickFallsBackToSpareHostsThenFails() throws Exception {
        // Only the list host fails, so the first spare host becomes the H5 line.
        LineServer.answer("line-api.example", 500, 0);
        h5Pick().getUrl(LINE_LISTS);
        assertEquals("ok", result());
        assertEquals("https://spare-one.example", Constant.LINE_URL);

        results.clear();
        // With both spare hosts failing too, the code is 20001.
        LineServer.answer("spare-one.example", 500, 0);
        LineServer.answer("spare-two.example", 500, 0);
        h5Pick().getUrl(LINE_LISTS);
        assertEquals("20001", result());

        results.clear();
        LineServer.answer("line-api.example", 200, 0);
        LineServer.setLines("https://line-down.example");
        h5Pick().getUrl(LINE_LISTS);
        assertEquals("20002", result());

        results.clear();
        // Unlike the API pick, an H5 list with no data fails, with the same 20002.
        LineServer.setLines((String[]) null);
        h5Pick().getUrl(LINE_LISTS);
        assertEquals("20002", result());
    }
}
