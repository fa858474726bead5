/*
 * Lazily builds one Retrofit shared by the app, with Gson for bodies and RxJava 2 call adapters,
 * and creates service interfaces from it.
 */
package app.http;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.base.APP;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app, on the server named by R.string.api_host.
 */
public class RetrofitClient {
    private static volatile RetrofitClient instance;
    private final Retrofit retrofit;

    private RetrofitClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(APP.getInstance().getString(R.string.api_host))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Double-checked locking: the volatile field lets the first null check skip the lock once
     * built, and the second check stops two racing threads from both building.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public <S> S createService(Class<S> service) {
        return retrofit.create(service);
    }
}
