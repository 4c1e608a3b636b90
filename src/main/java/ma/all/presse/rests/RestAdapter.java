/*
 * Each createAPI call builds a new ApiInterface over a fresh OkHttp client with body logging,
 * fixed timeouts and no response cache, using Gson for JSON.
 */
package ma.all.presse.rests;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAdapter {

    public static ApiInterface createAPI() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY logs headers and full request and response bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(5, TimeUnit.SECONDS);
        httpClient.writeTimeout(10, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        // With no cache set, responses are never stored locally.
        httpClient.cache(null);
        httpClient.addInterceptor(interceptor);

        OkHttpClient client = httpClient.build();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(System.getProperty("presse.api.url", "http://api.radio.example:8801/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client);

        Retrofit retrofit = builder.build();
        return retrofit.create(ApiInterface.class);
    }

}
