package app.network;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.almanac.ui.TimeStampApi;
import app.almanac.ui.UrlBuilder;
import app.net.ResponseTypeResolver;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client NetConfig.requester holds: the Volley queue NetRequest sends through, and the
 * Retrofit service for the server time, both on the server address UrlBuilder.baseUrl.
 */
public class ApiClient extends ResponseTypeResolver {
    public RequestQueue requestQueue;
    public TimeStampApi timeStampApi;

    public ApiClient(Application application) {
        this.requestQueue = Volley.newRequestQueue(application);
        this.timeStampApi = new Retrofit.Builder()
                .baseUrl(UrlBuilder.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TimeStampApi.class);
    }
}
