package com.hh.holyolm.util;

import android.util.Log;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HttpUtil {
 /**
  * Sends the upload on the caller's thread and returns when it is done; the response is logged,
  * and a failed call or an error status throws, so this must not run on the Android main thread.
  */
 public static void okHttpUploadFile(String url, File file) throws IOException {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_ZIP, file);

        MultipartBuilder multipartBuilder = new MultipartBuilder();
        multipartBuilder.type(MultipartBuilder.FORM);
        multipartBuilder.addFormDataPart("file", file.getName(), fileBody);
        RequestBody requestBody=multipartBuilder.build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        Response response = mOkHttpClient.newCall(request).execute();
        // body().string() reads the whole response into memory and may be called only once.
        String s = response.body().string();
        Log.d("okHttpUploadFile", "onResponse: " + s);
        Log.i("zy",s);
        if (!response.isSuccessful()) {
            throw new IOException("错误代码：" + response.code());
        }

    }

    /**
     * Blocking form upload under the field name userfile, unlike the file field used by
     * okHttpUploadFile; an error status throws. Must not run on the Android main thread.
     */
    public static void uploadFile(String url,File file) throws Exception{
        // 构建表单数据
        HttpRequest request = cn.hutool.http.HttpUtil.createPost(url);
        Map<String,Object>map= new HashMap<String,Object>();
        map.put("userfile",file);
        request.form(map);



        // 执行请求，获取响应结果
        HttpResponse response = request.execute();
        Log.d("uploadFile", "response: "+response.body().toString());
        if (!response.isOk()) {
            throw new IOException("错误代码：" + response.getStatus());
        }

    }


    /**
     * Type sent for the okHttp upload part; charset has no meaning for zip bytes but is part of
     * the header sent.
     */
    public static final MediaType MEDIA_TYPE_ZIP
            = MediaType.parse("application/zip; charset=utf-8");



}
