/*
 * Sends content requests to ContentService, each tagged with the stored app id. It wraps each
 * Retrofit Call in a ContentCall, ContentBlockCall or ContentCollectionCall, which turns the
 * response into callback events. Every request method first checks registration and returns
 * quietly when the app is not registered, so the callback then never fires. A single injected
 * instance is shared.
 */
package de.cyvonor.swr3.content.api;

import de.cyvonor.swr3.ccc.api.SwrServiceProvider;
import de.cyvonor.swr3.content.pojo.ContentApiResponse;
import de.cyvonor.swr3.content.pojo.ContentBlockApiResponse;
import de.cyvonor.swr3.content.pojo.ContentCollectionApiResponse;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback;
import de.cyvonor.swr3.register.AppRegisterStorage;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;

@Singleton
public class ContentApi {
    private ContentService contentService;
    private AppRegisterStorage appRegisterStorage;

    @Inject
    ContentApi(AppRegisterStorage appRegisterStorage, SwrServiceProvider swrServiceProvider) {
        this.contentService = swrServiceProvider.getContentService();
        this.appRegisterStorage = appRegisterStorage;
    }

    /**
     * Chooses the page endpoint by type: RADIO goes to the radio page and NEWS to the news page.
     * The type travels with the call so the callback learns which page answered.
     */
    public void requestContentUpdate(final ContentRequestType type, TypeCallback<ContentApiResponse, ContentRequestType> callback) {
        if (appRegisterStorage.isNotRegistered()) {
            return;
        }

        Call<ContentApiResponse> call;

        switch (type) {
            case RADIO:
                call = contentService.getRadioContent(appRegisterStorage.getAppId());
                new ContentCall(call, this, type).enqueue(callback);
                break;
            case NEWS:
                call = contentService.getNewsContent(appRegisterStorage.getAppId());
                new ContentCall(call, this, type).enqueue(callback);
                break;
        }

    }

    /**
     * The numeric id becomes a decimal path segment; for example, 42 is sent as "42". The result
     * reaches the callback with a ResponseCode.
     */
    public void requestContentBlock(long id, SimpleCallback<ContentBlockApiResponse> callback) {

        if (appRegisterStorage.isNotRegistered()) {
            return;
        }

        Call<ContentBlockApiResponse> call = contentService.getContentBlock(String.valueOf(id), appRegisterStorage.getAppId());
        new ContentBlockCall(call).enqueue(callback);

    }

    /**
     * Same flow as requestContentBlock, but against the collection endpoint.
     */
    public void requestContentCollection(long id, SimpleCallback<ContentCollectionApiResponse> callback) {

        if (appRegisterStorage.isNotRegistered()) {
            return;
        }

        Call<ContentCollectionApiResponse> call = contentService.getContentCollection(String.valueOf(id), appRegisterStorage.getAppId());
        new ContentCollectionCall(call).enqueue(callback);

    }

    public enum ContentRequestType {
        NEWS,
        RADIO
    }
}
