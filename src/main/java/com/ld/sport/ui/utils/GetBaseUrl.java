/*
 * Chooses the API base address and switches the Retrofit service held in objects to it through
 * SwitchBaseUrlUtils. getUrl(List) asks several line-list endpoints at once, and the first list to
 * arrive is probed on each host's speed path. Hosts listed in Constants.errorIps are skipped, and
 * the winning line's 1-based position goes into Constants.lineIndex. If no list arrives or no host
 * answers, two fixed spare hosts are tried in turn and lineIndex is set to 99. isRestartException
 * starts the whole process after a network error, and the listener gets onSuccess, or onFail with
 * an error code.
 */
package com.ld.sport.ui.utils;

import android.content.Context;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.RetrofitServiceManager;
import com.ld.sport.http.SplashLoader;
import com.ld.sport.http.bean.SpareUrlBean;
import com.ld.sport.http.core.ResponseLineInterceptor;
import com.luck.picture.lib.tools.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit2.HttpException;

public class GetBaseUrl {

    /**
     * Counts finished list requests in getUrl(List); reaching the number of URLs means every
     * request has failed.
     */
    private int failCount = 0;

    /**
     * Counts finished or skipped line probes for the whole instance; it is never reset, so one
     * probe round per instance is assumed.
     */
    private int LineCount = 0;
    private GetBaseUrlListener getBaseUrlListener;
    /**
     * Cleared by the first selection call, so any later call returns at once and at most one host
     * is chosen per instance.
     */
    private boolean isFirst = true;
    private List<Object> objects = new ArrayList<>();
    private SplashLoader splashLoader;
    /**
     * Code passed to onFail after both spare hosts fail; it stays empty unless a failure path
     * assigned one.
     */
    private String code="";
    /**
     * Maps each probe URL to its 1-based position in the line list; the selection step reads it to
     * set Constants.lineIndex.
     */
    private HashMap<String, Integer> indexMap = new HashMap<>();
    public GetBaseUrl() {
        splashLoader = new SplashLoader();
        // The Retrofit service manager is the object whose base address switchBaseUrl changes once
        // a host is chosen.
        objects.add(RetrofitServiceManager.getInstance());
    }

    @Deprecated
    private void getUrl(String url) {
        // After a failure the fixed line-list address is retried while failCount is 1 to 3; the
        // fourth failure falls back to the spare hosts.
        Disposable disposable = splashLoader.getSpareUrl(url).subscribe(s -> {
            selectFastestLineUrlNew(s.data.getLines());
        }, throwable -> {
            failCount++;
            if (failCount <= 3) {
                getUrl("https://line-api.example/getLine/test/0");
            } else {
                enableSpareLine();
            }
        });
    }

    public void getUrl(List<String> urls) {
        failCount = 0;
        // Gathers each subscription as it starts, so the first response can dispose the others and
        // only one probe round begins.
        List<Disposable> disposables = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            splashLoader.getSpareUrl(urls.get(i))
                    .subscribe(s -> {
                        failCount++;
                        for (Disposable disposable : disposables) {
                            disposable.dispose();
                        }
                        SpareUrlBean data = s.data;
                        // A missing body becomes null, which the probe step treats like an empty
                        // list.
                        selectFastestLineUrlNew(data == null ? null : data.getLines());
                    }, throwable -> {
                        failCount++;
                        // Falls back to the spare hosts with code 10001 only after every URL has
                        // failed, for example the fourth error with four URLs.
                        if (failCount == urls.size()) {
                            code="10001";
                            enableSpareLine();
                        }
                    }, () -> {

                    }, disposable -> {
                        disposables.add(disposable);
                    });
        }

    }

    /**
     * Probes each host's speed path and selects only after every probe has ended. These hosts get
     * no indexMap entry, so choosing one sets lineIndex to -1.
     */
    public void selectVipFastestLineUrl(List<String> lines) {
        for (int i = 0; i < lines.size(); i++) {
            String userlineUrl = lines.get(i) ;
            ResponseLineInterceptor.urlMap.put(userlineUrl + "/notice/speed", 0l);
            Disposable disposable1 = splashLoader.testSpareUrl(userlineUrl + "/notice/speed").subscribe(s -> {
                LineCount++;
                if (lines.size() == LineCount) {
                    getVipFasttestLineUrl();
                }
            }, throwable1 -> {
                LineCount++;
                if (lines.size() == LineCount) {
                    if (lines.size() == LineCount) {
                        getVipFasttestLineUrl();
                    }
                }
            }, () -> {

            });
        }
    }

    /**
     * Chooses from urlMap as getFasttestLineUrl does, but reports onFail directly instead of
     * trying the spare hosts.
     */
    public void getVipFasttestLineUrl() {
        if (!isFirst)
            return;
        isFirst = false;
        // Keeps the smallest non-zero value below the current time; for example 0, 1700 and 1500
        // with now at 2000 give end 1500.
        Collection<Long> longs = ResponseLineInterceptor.urlMap.values();
        long now = System.currentTimeMillis();
        long end = now;
        for (Long aLong : longs) {
            if (aLong != 0) {
                if (aLong < end) {
                    end = aLong;
                }
            }
        }
        if (end == now) {
            code="10002";
            getBaseUrlListener.onFail("10002");
        } else {
            Set<String> keys = ResponseLineInterceptor.urlMap.keySet();
            for (String id : keys) {
                if(ResponseLineInterceptor.urlMap.get(id)==end){
                    SwitchBaseUrlUtils.switchBaseUrl(objects, id.replaceAll("/notice/speed", ""));
                    if (getBaseUrlListener != null) {
                        ResponseLineInterceptor.urlMap.clear();
                        getBaseUrlListener.onSuccess();
                    }
                    break;
                }
            }
        }
    }

    /**
     * A null or empty list goes straight to selection. Otherwise every host not in errorIps is
     * probed at once: the first success cancels the rest and selects, and if all fail the last
     * failure triggers selection.
     */
    private void selectFastestLineUrlNew(List<SpareUrlBean.SpareUrlLineBean> lines) {
        if (lines == null || lines.size() == 0) {
            getFasttestLineUrl();
        }else{
            List<Disposable> disposables = new ArrayList<>();
            for (int i = 0; i < lines.size(); i++) {
                // A skipped line still counts as finished, so the all-failed check can be met;
                // with three lines and one skipped, two probe failures bring LineCount to three.
                if(Constants.errorIps.contains(lines.get(i).getUrl())){
                    LineCount++;
                }else{
                    String userlineUrl = lines.get(i).getUrl();
                    ResponseLineInterceptor.urlMap.put(userlineUrl + "/notice/speed", 0l);
                    // Stores the 1-based position, so the third line in the list gets 3.
                    indexMap.put(userlineUrl + "/notice/speed", i + 1);
                    Disposable disposable1 = splashLoader.testSpareUrl(userlineUrl + "/notice/speed").subscribe(s -> {
                        LineCount++;
                        // Stops the remaining probes so that they no longer add to LineCount or
                        // select again.
                        for (Disposable disposable : disposables) {
                            disposable.dispose();
                        }
                        getFasttestLineUrl();
                    }, throwable1 -> {
                        LineCount++;
                        if (lines.size() == LineCount) {
                            if (lines.size() == LineCount) {
                                getFasttestLineUrl();
                            }
                        }
                    }, () -> {

                    }, disposable -> {
                        disposables.add(disposable);
                    });
                }

            }
            // If every line was skipped, no probe started and no callback will come, so selection
            // runs at once.
            if (disposables.size()==0){
                getFasttestLineUrl();
            }
        }
    }


    private void selectFastestLineUrl(List<SpareUrlBean.SpareUrlLineBean> lines) {
        for (int i = 0; i < lines.size(); i++) {
            String userlineUrl = lines.get(i).getUrl();
            ResponseLineInterceptor.urlMap.put(userlineUrl + "/notice/speed", 0l);
            Disposable disposable1 = splashLoader.testSpareUrl(userlineUrl + "/notice/speed").subscribe(s -> {
                LineCount++;
                if (lines.size() == LineCount) {
                    getFasttestLineUrl();
                }
            }, throwable1 -> {
                LineCount++;
                if (lines.size() == LineCount) {
                    if (lines.size() == LineCount) {
                        getFasttestLineUrl();
                    }
                }
            }, () -> {

            });

        }
    }

    /**
     * Picks the host with the smallest usable value in urlMap, or tries the spare hosts with code
     * 10002 when none has one.
     */
    public void getFasttestLineUrl() {
        if (!isFirst)
            return;
        isFirst = false;
        Collection<Long> longs = ResponseLineInterceptor.urlMap.values();
        long now = System.currentTimeMillis();
        long end = now;
        for (Long aLong : longs) {
            if (aLong != 0) {
                if (aLong < end) {
                    end = aLong;
                }
            }
        }
        if (end == now) {
            code="10002";
            enableSpareLine();
        } else {
            Set<String> keys = ResponseLineInterceptor.urlMap.keySet();
            for (String id : keys) {
                if(ResponseLineInterceptor.urlMap.get(id)==end){
                    // A key with no index, such as one added by selectVipFastestLineUrl, sets
                    // lineIndex to -1.
                    Integer lineIndex = indexMap.get(id);
                    if(lineIndex != null){
                        Constants.lineIndex = lineIndex.intValue();
                    }else{
                        Constants.lineIndex=-1;
                    }
                    // Removes the probe path so that only the host part becomes the new base
                    // address.
                    SwitchBaseUrlUtils.switchBaseUrl(objects, id.replaceAll("/notice/speed", ""));
                    if (getBaseUrlListener != null) {
                        // The shared map is cleared only when a listener is set, just before
                        // success is reported.
                        ResponseLineInterceptor.urlMap.clear();
                        getBaseUrlListener.onSuccess();
                    }
                    break;
                }
            }
        }
    }


    /**
     * 启用备用域名
     */

    private void enableSpareLine() {
        // Tries the first spare host's speed path; on success the Retrofit service switches to it
        // without any line list.
        Disposable disposable1 = splashLoader.testSpareUrl("https://spare-one.example" + "/notice/speed").subscribe(s -> {
            SwitchBaseUrlUtils.switchBaseUrl(objects, "https://spare-one.example");
            if (getBaseUrlListener != null) {
                ResponseLineInterceptor.urlMap.clear();
                // Either spare host stores 99, which sets it apart from the 1-based line positions
                // and -1.
                Constants.lineIndex = 99;
                getBaseUrlListener.onSuccess();
            }
        }, throwable1 -> {
            // The second spare host is tried only after the first fails; if it fails too, onFail
            // gets the last stored code.
            splashLoader.testSpareUrl("https://spare-two.example" + "/notice/speed").subscribe(v -> {
                SwitchBaseUrlUtils.switchBaseUrl(objects, "https://spare-two.example");
                if (getBaseUrlListener != null) {
                    ResponseLineInterceptor.urlMap.clear();
                    Constants.lineIndex = 99;
                    getBaseUrlListener.onSuccess();
                }
            },throwable -> {
                if (getBaseUrlListener != null) {
                    getBaseUrlListener.onFail(code);
                }
            });
        });

    }

    public void setGetBaseUrlListener(GetBaseUrlListener getBaseUrlListener) {
        this.getBaseUrlListener = getBaseUrlListener;
    }

    public interface GetBaseUrlListener {
        void onSuccess();

        void onFail(String code);
    }

    /**
     * Starts a new line search only for I/O or HTTP errors and only while CheckNetwork reports a
     * connection; any other error, or no connection, does nothing.
     */
    public static void isRestartException(Throwable throwable, Context mContext, GetBaseUrlListener listener) {
        // UnknownHostException, SocketTimeoutException and ConnectException are all subclasses of
        // IOException, so that check covers them too; retrofit's HttpException is tested on its
        // own.
        if (throwable instanceof UnknownHostException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof HttpException
                || throwable instanceof ConnectException
                || throwable instanceof IOException) {
            if (CheckNetwork.isNetworkConnected(mContext)) {
                ToastUtils.s(mContext, mContext.getString(R.string.line_switching));
                // A fresh instance is needed because an instance that has already selected keeps
                // isFirst false and skips any further selection.
                GetBaseUrl getBaseUrl = new GetBaseUrl();
                getBaseUrl.setGetBaseUrlListener(listener);

                // With four URLs, the fallback to the spare hosts comes only after all four
                // requests have failed.
                getBaseUrl.getUrl(Arrays.asList(
                    "https://line-api.example/getLine/test/0",
                    "https://line-backup.example/getLine/test/0",
                    "https://line-api.example/getLine/test/0",
                    "https://line-backup.example/getLine/test/0"
                 ));
            }
        }
    }
}
