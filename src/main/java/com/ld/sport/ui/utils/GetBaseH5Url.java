/*
 * Picks the base address for web content and writes it, without a trailing slash, into
 * Constant.LINE_URL. getUrl(List) asks several line-list endpoints at once, and the first list to
 * arrive goes to selectFastestLineUrlNew. That method probes each host's test asset and then calls
 * getFasttestLineUrl, which picks a host from ResponseLineInterceptor.h5UrlMap. If no list or no
 * host gives a result, enableSpareLine tries two fixed hosts in turn. The isFirst flag allows one
 * selection per instance, and the listener learns the outcome through onSuccess or onFail with the
 * last stored code.
 */
package com.ld.sport.ui.utils;

import com.ld.sport.config.Constant;
import com.ld.sport.http.RetrofitServiceManager;
import com.ld.sport.http.SplashLoader;
import com.ld.sport.http.bean.SpareUrlBean;
import com.ld.sport.http.core.ResponseLineInterceptor;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class GetBaseH5Url {

    /**
     * Counts finished list requests in getUrl(List); it is compared with the number of URLs to
     * tell when every request has failed.
     */
    private int failCount = 0;

    /**
     * Counts finished line probes for the whole instance and is never reset, so each all-finished
     * check assumes one probe round per instance.
     */
    private int LineCount = 0;
    private GetBaseUrlListener getBaseUrlListener;
    /**
     * Cleared by the first call to either selection method, so any later call returns at once and
     * at most one host is chosen per instance.
     */
    private boolean isFirst = true;
    private List<Object> objects = new ArrayList<>();
    private SplashLoader splashLoader;
    /**
     * Error code passed to onFail after both spare hosts fail; it stays empty unless getUrl(List)
     * or a selection method assigned one.
     */
    private String code="";

    public GetBaseH5Url() {
        splashLoader = new SplashLoader();
        objects.add(RetrofitServiceManager.getInstance());
    }

    @Deprecated
    private void getUrl(String url) {
        // After a failure the fixed line-list address is retried while failCount is 1 to 3, so the
        // fourth failure falls back to the spare hosts; a success sends the lines to probing.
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
        // Resets the count so that each call judges only its own URL list.
        failCount = 0;
        // Gathers each subscription as it starts, so the first response can cancel the others.
        List<Disposable> disposables = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            // All list requests run at the same time, and whichever answers first is used.
            splashLoader.getSpareUrl(urls.get(i))
                    .subscribe(s -> {
                        failCount++;
                        // Disposing the other requests keeps a later answer from starting a second
                        // probe round.
                        for (Disposable disposable : disposables) {
                            disposable.dispose();
                        }
                        SpareUrlBean data = s.data;
                        // A missing body becomes null, which selectFastestLineUrlNew treats like
                        // an empty list and sends straight to selection.
                        selectFastestLineUrlNew(data == null ? null : data.getLines());
                    }, throwable -> {
                        failCount++;
                        // Only when every URL has failed, for example the third error with three
                        // URLs, does it fall back to the spare hosts with code 20001.
                        if (failCount == urls.size()) {
                            code="20001";
                            enableSpareLine();
                        }
                    }, () -> {

                    }, disposable -> {
                        disposables.add(disposable);
                    });
        }

    }

    /**
     * Probes each given host's test asset and selects only after every probe has ended, whether it
     * succeeded or failed.
     */
    public void selectVipFastestLineUrl(List<String> lines) {
        for (int i = 0; i < lines.size(); i++) {
            String userlineUrl = lines.get(i);
            // Each candidate starts at 0, and the selection step skips entries that are still 0.
            ResponseLineInterceptor.h5UrlMap.put(userlineUrl + "/assets/test.json", 0l);
            Disposable disposable1 = splashLoader.testSpareUrl(userlineUrl + "/assets/test.json").subscribe(s -> {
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
     * Chooses from h5UrlMap as getFasttestLineUrl does, but when nothing usable is found it
     * reports onFail directly instead of trying the spare hosts.
     */
    public void getVipFasttestLineUrl() {
        if (!isFirst)
            return;
        isFirst = false;
        // Keeps the smallest non-zero value that is below the current time; for example values 0,
        // 1700 and 1500 with now at 2000 give end 1500.
        Collection<Long> longs = ResponseLineInterceptor.h5UrlMap.values();
        long now = System.currentTimeMillis();
        long end = now;
        for (Long aLong : longs) {
            if (aLong != 0) {
                if (aLong < end) {
                    end = aLong;
                }
            }
        }
        // If end still equals now, no entry held a non-zero value below the current time.
        if (end == now) {
            code="20002";
            getBaseUrlListener.onFail("20002");
        } else {
            Set<String> keys = ResponseLineInterceptor.h5UrlMap.keySet();
            for (String id : keys) {
                // The first key whose value equals end wins; when values tie, the map's iteration
                // order decides.
                if(ResponseLineInterceptor.h5UrlMap.get(id)==end){
                    // Removes the probe path and then any trailing slash, so a host that ends in
                    // '/' is stored without it.
                    String urlLine = id.replaceAll("/assets/test.json", "");
                    Constant.LINE_URL = urlLine.charAt(urlLine.length() - 1) =='/' ? urlLine.substring(0,urlLine.length() - 1) : urlLine;
                    if (getBaseUrlListener != null) {
                        // The shared map is cleared only when a listener is set, just before
                        // success is reported.
                        ResponseLineInterceptor.h5UrlMap.clear();
                        getBaseUrlListener.onSuccess();
                    }
                    break;
                }
            }
        }
    }

    /**
     * A null or empty list skips probing and selects from whatever the map already holds.
     * Otherwise every line is probed at once: the first success cancels the rest and selects
     * straight away, and if all probes fail the last failure triggers selection.
     */
    private void selectFastestLineUrlNew(List<SpareUrlBean.SpareUrlLineBean> lines) {
        if (lines == null || lines.size() == 0) {
            getFasttestLineUrl();
        }else{
            List<Disposable> disposables = new ArrayList<>();
            for (int i = 0; i < lines.size(); i++) {
                String userlineUrl = lines.get(i).getUrl();
                ResponseLineInterceptor.h5UrlMap.put(userlineUrl + "/assets/test.json", 0l);
                Disposable disposable1 = splashLoader.testSpareUrl(userlineUrl + "/assets/test.json").subscribe(s -> {
                    LineCount++;
                    // Stops the remaining probes, so they no longer add to LineCount or start
                    // another selection.
                    for (Disposable disposable : disposables) {
                        disposable.dispose();
                    }
                    getFasttestLineUrl();
                }, throwable1 -> {
                    LineCount++;
                    // On failures, selection waits until LineCount reaches the number of lines,
                    // meaning every probe has ended.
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
    }


    /**
     * Waits for all probes, successful or not, before selecting, and disposes nothing early.
     */
    private void selectFastestLineUrl(List<SpareUrlBean.SpareUrlLineBean> lines) {
        for (int i = 0; i < lines.size(); i++) {
            String userlineUrl = lines.get(i).getUrl();
            ResponseLineInterceptor.h5UrlMap.put(userlineUrl + "/assets/test.json", 0l);
            Disposable disposable1 = splashLoader.testSpareUrl(userlineUrl + "/assets/test.json").subscribe(s -> {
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
     * Chooses from h5UrlMap as in getVipFasttestLineUrl, but when nothing usable is found it tries
     * the spare hosts with code 20002.
     */
    public void getFasttestLineUrl() {
        if (!isFirst)
            return;
        isFirst = false;
        Collection<Long> longs = ResponseLineInterceptor.h5UrlMap.values();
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
            code="20002";
            enableSpareLine();
        } else {
            Set<String> keys = ResponseLineInterceptor.h5UrlMap.keySet();
            for (String id : keys) {
                if(ResponseLineInterceptor.h5UrlMap.get(id)==end){
                    String urlLine = id.replaceAll("/assets/test.json", "");
                    Constant.LINE_URL = urlLine.charAt(urlLine.length() - 1) =='/' ? urlLine.substring(0,urlLine.length() - 1) : urlLine;
                    if (getBaseUrlListener != null) {
                        ResponseLineInterceptor.h5UrlMap.clear();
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
        // Probes the first spare host's test asset; on success that host becomes LINE_URL without
        // any line list.
        Disposable disposable1 = splashLoader.testSpareUrl("https://spare-one.example"+ "/assets/test.json").subscribe(s -> {
            String spareurl="https://spare-one.example";
            Constant.LINE_URL = spareurl.charAt(spareurl.length() - 1) =='/' ? spareurl.substring(0,spareurl.length() - 1) : spareurl;
            if (getBaseUrlListener != null) {
                ResponseLineInterceptor.h5UrlMap.clear();
                getBaseUrlListener.onSuccess();
            }
        }, throwable1 -> {
            // The second spare host is tried only after the first fails; if it fails too, the
            // listener gets onFail with the last stored code.
            splashLoader.testSpareUrl("https://spare-two.example"+ "/assets/test.json").subscribe(v -> {
                String spareurl="https://spare-two.example";
                // The slash is removed before either assignment, so both lines that follow store
                // the same value.
                spareurl = spareurl.charAt(spareurl.length() - 1) =='/' ? spareurl.substring(0,spareurl.length() - 1) : spareurl;
                Constant.LINE_URL=spareurl;
                Constant.LINE_URL = spareurl.charAt(spareurl.length() - 1) =='/' ? spareurl.substring(0,spareurl.length() - 1) : spareurl;
                if (getBaseUrlListener != null) {
                    ResponseLineInterceptor.h5UrlMap.clear();
                    getBaseUrlListener.onSuccess();
                }
            },throwable -> {
                if (getBaseUrlListener != null) {
                    getBaseUrlListener.onFail(code);
                }

            });
        });
    }

    /**
     * Set this before getUrl(List) so results reach the caller; without a listener the success
     * paths still set LINE_URL but report nothing.
     */
    public void setGetBaseUrlListener(GetBaseUrlListener getBaseUrlListener) {
        this.getBaseUrlListener = getBaseUrlListener;
    }

    /**
     * Outcome callback: onSuccess comes after a host is chosen, and onFail carries an error code
     * when none could be.
     */
    public interface GetBaseUrlListener {
        void onSuccess();

        void onFail(String code);
    }

}
