/*
 * Builds a multipart form from the params map, POSTs it with OkHttp, and reports either the body
 * text or the failure to an optional callback. All the work happens inside run(), which blocks on
 * the network. On Android it must therefore be run on a worker thread, and the callback is invoked
 * on that same thread.
 */
package io.dcloud.H514D19D6.http;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 以 multipart/form-data 提交表单（值为 File 时作为文件上传），在调用它的线程里同步执行
 */
public class MultipartDataRequestTask implements Runnable {
    private final String url;
    private final Map<String, String> headers;
    private final Map<String, Object> params;
    private final MultipartRequestCallBack<String> callBack;

    public MultipartDataRequestTask(String url, Map<String, String> headers, Map<String, Object> params, MultipartRequestCallBack<String> callBack) {
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // params must not be null; the loop has no null check and would fail before any request is
        // built.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                File file = (File) value;
                // A File value becomes a file part named after the file with type
                // application/octet-stream; its bytes are read when OkHttp writes the body, not
                // here.
                body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else {
                // A null value becomes an empty field, and other objects use toString(), e.g.
                // Integer 5 is sent as "5".
                body.addFormDataPart(entry.getKey(), value == null ? "" : value.toString());
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        if (headers != null) {
            request.headers(Headers.of(headers));
        }
        // A new client is built on every run with only a 10-second connect timeout; read and write
        // timeouts keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build();
        String result;
        // try-with-resources closes the response even on failure, which releases its connection.
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx status is turned into an IOException so it takes the same onError path
                // as a network failure; a 500 reply reports "HTTP 500".
                throw new IOException("HTTP " + response.code());
            }
            // The body must be read inside the try, before the response is closed.
            result = response.body().string();
        } catch (IOException e) {
            if (callBack != null) {
                callBack.onError(e);
            }
            // Return after onError so onSuccess is never called for the same run.
            return;
        }
        if (callBack != null) {
            // onSuccess is called outside the try, so an IOException thrown by the callback is not
            // reported back to it as onError.
            callBack.onSuccess(result);
        }
    }

    public interface MultipartRequestCallBack<T> {
        void onSuccess(T result);

        void onError(Throwable e);
    }
}
