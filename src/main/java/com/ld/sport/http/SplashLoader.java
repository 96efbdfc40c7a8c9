package com.ld.sport.http;

import com.ld.sport.http.bean.SpareUrlBean;
import com.ld.sport.http.core.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Requests of the line picks: each runs on an IO thread and answers on the main thread.
 */
public class SplashLoader {

    private final SplashService service = RetrofitServiceManager.getInstance().create(SplashService.class);

    /** The line list at url. */
    public Observable<BaseResponse<SpareUrlBean>> getSpareUrl(String url) {
        return onMainThread(service.getSpareUrl(url));
    }

    /** A line's probe. */
    public Observable<ResponseBody> testSpareUrl(String url) {
        return onMainThread(service.testSpareUrl(url));
    }

    private static <T> Observable<T> onMainThread(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    interface SplashService {

        @GET
        Observable<BaseResponse<SpareUrlBean>> getSpareUrl(@Url String url);

        @GET
        Observable<ResponseBody> testSpareUrl(@Url String url);
    }
}
