/*
 * Turns each incoming intent's serialized ServiceRequest into a Fast Android Networking call built
 * from its method, URL, headers, query and optional JSON or file body. onHandleIntent logs the
 * request and sends it asynchronously. The success and error listeners each wrap the outcome in a
 * ServiceResponse that carries the request's tag. sendBroadcastIntent then logs that response,
 * stores it in CacheHelper under the tag's string form and broadcasts it, so receivers pair
 * responses with requests only by tag.
 */
package com.soltavex.icbridge.connection;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;
import com.soltavex.icbridge.cache.CacheHelper;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService handles intents one at a time on a worker thread, but that thread only builds and
 * enqueues each request; the network call itself runs later.
 */
public class ApiService extends IntentService {

    public static final String TAG_REQUEST = "serviceRequest";
    public static final String TAG_RESPONSE = "serviceResponse";

    public ApiService() {
        super("ICBridgeApiClient");
    }

    @Override
    protected void onHandleIntent(@Nullable final Intent intent) {
        final ServiceRequest serviceRequest = (ServiceRequest) intent.getSerializableExtra(TAG_REQUEST);
        // Host and path are joined with no separator, and the Path entries have no leading slash,
        // so the host is expected to end with one.
        String url = serviceRequest.getHost() + serviceRequest.getPath();
        ANRequest request = null;

        JSONObject jsonObject = null;
        try {
            // The body is parsed once, up front. A null or invalid body (stack trace printed)
            // leaves jsonObject null, and that null still reaches the POST, PUT and PATCH body
            // builders.
            if (serviceRequest.getBodyParameter() != null) {
                jsonObject = new JSONObject(serviceRequest.getBodyParameter());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every case sets the same headers, query and tag, with the tag in its string form; GET
        // and DELETE send no body.
        switch (serviceRequest.getMethod()) {
            case GET:
                request = AndroidNetworking.get(url)
                        .addHeaders(serviceRequest.getHeaders())
                        .addQueryParameter(serviceRequest.getQueryParameter())
                        .setTag(String.valueOf(serviceRequest.getTag()))
                        .build();
                break;
            case POST:
                request = AndroidNetworking.post(url)
                        .addHeaders(serviceRequest.getHeaders())
                        .addQueryParameter(serviceRequest.getQueryParameter())
                        .addJSONObjectBody(jsonObject)
                        .setTag(String.valueOf(serviceRequest.getTag()))
                        .build();
                break;
            case DELETE:
                request = AndroidNetworking.delete(url)
                        .addHeaders(serviceRequest.getHeaders())
                        .addQueryParameter(serviceRequest.getQueryParameter())
                        .setTag(String.valueOf(serviceRequest.getTag()))
                        .build();
                break;
            case PUT:
                request = AndroidNetworking.put(url)
                        .addHeaders(serviceRequest.getHeaders())
                        .addQueryParameter(serviceRequest.getQueryParameter())
                        .addJSONObjectBody(jsonObject)
                        .setTag(String.valueOf(serviceRequest.getTag()))
                        .build();
                break;
            case PATCH:
                // Only PATCH can send a file. If the request has one, it becomes the body as
                // image/jpeg and the JSON object is skipped; otherwise the JSON object is sent.
                final ANRequest.PostRequestBuilder builder = AndroidNetworking.patch(url)
                        .addHeaders(serviceRequest.getHeaders())
                        .addQueryParameter(serviceRequest.getQueryParameter())
                        .setTag(String.valueOf(serviceRequest.getTag()));

                if (serviceRequest.getFile() != null) {
                    builder.addFileBody(serviceRequest.getFile()).setContentType("image/jpeg");
                } else {
                    builder.addJSONObjectBody(jsonObject);
                }

                request = builder.build();
                break;
        }

        Logger.request(serviceRequest);

        if (request != null) {
            request.getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
                @Override
                public void onResponse(Response okHttpResponse, String response) {
                    // Any exception in this block, sendBroadcastIntent included, produces a second
                    // result with the same code and message but the exception text as its content.
                    try {
                        final ServiceResponse result = new ServiceResponse();
                        result.setCode(okHttpResponse.code());
                        result.setMessage(okHttpResponse.message());
                        result.setContent(response);
                        result.setTag(serviceRequest.getTag());
                        sendBroadcastIntent(result);
                    } catch (Exception exception) {
                        final ServiceResponse result = new ServiceResponse();
                        result.setCode(okHttpResponse.code());
                        result.setMessage(okHttpResponse.message());
                        result.setContent(exception.getMessage());
                        result.setTag(serviceRequest.getTag());
                        sendBroadcastIntent(result);
                    }
                }

                @Override
                public void onError(ANError anError) {
                    // Errors carry the library's error code, message and error body, so receivers
                    // get the same ServiceResponse shape and tag as on success.
                    final ServiceResponse result = new ServiceResponse();
                    result.setCode(anError.getErrorCode());
                    result.setMessage(anError.getMessage());
                    result.setContent(anError.getErrorBody());
                    result.setTag(serviceRequest.getTag());
                    sendBroadcastIntent(result);
                }

            });
        }
    }

    /**
     * Caches the response under String.valueOf(tag), the same string used as the request's library
     * tag, and only then broadcasts it.
     */
    private void sendBroadcastIntent(ServiceResponse result) {
        Logger.response(result);
        CacheHelper cacheHelper = CacheHelper.instance(this);
        cacheHelper.add(String.valueOf(result.getTag()), result);
        cacheHelper.sendBroadcastIntent(this, result);
    }

}
