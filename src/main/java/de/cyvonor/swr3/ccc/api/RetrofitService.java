/*
 * Creates Retrofit clients on demand. Each build call assembles a fresh Retrofit with the client
 * from OkHttp.get and the base URL of whatever environment ApiServer.Factory reports at that
 * moment. build uses the default Gson conversion, while buildForContent uses a Gson with custom
 * deserializers.
 */
package de.cyvonor.swr3.ccc.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.cyvonor.swr3.ccc.utils.OkHttp;
import de.cyvonor.swr3.content.api.ContentDeserializer;
import de.cyvonor.swr3.content.api.ContentEntryDeserializer;
import de.cyvonor.swr3.content.pojo.ContentEntry;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.interfaces.api.ApiServer;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Singleton
public class RetrofitService {

    @Inject
    RetrofitService() {

    }

    public Retrofit build() {
        OkHttpClient client = OkHttp.get();
        return new Retrofit.Builder().client(client).addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiServer.Factory.getCurrentEnv().getBaseUrl()).build();
    }

    public Retrofit buildForContent() {
        OkHttpClient client = OkHttp.get();
        // Only ContentEntry and SubContent go through these adapters; every other type still uses
        // Gson's reflective defaults.
        Gson gson = new GsonBuilder().registerTypeAdapter(ContentEntry.class, new ContentEntryDeserializer())
                .registerTypeAdapter(SubContent.class, new ContentDeserializer())
                .create();
        return new Retrofit.Builder().client(client).
                addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(ApiServer.Factory.getCurrentEnv().getBaseUrl()).build();
    }
}
