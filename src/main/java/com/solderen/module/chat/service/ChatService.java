/*
 * Gives the shared upload service a Void payload: every upload hook here does nothing and
 * getUploadData returns null. The two static helpers forward to the base class's class-keyed
 * overloads with ChatService.class, so callers never pass the class themselves.
 */
package com.solderen.module.chat.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavovan.app.logic.upload.BaseUploadService;
import com.quavovan.app.logic.upload.UploadEntity;
import com.quavovan.app.model.MediaFile;

public class ChatService extends BaseUploadService<Void> {

    @Override
    protected void onError(String message) {
    }

    @Override
    protected void onStartUpload(UploadEntity<Void> data) {
    }

    @Override
    protected void onUploadFinish(UploadEntity<Void> data) {
    }

    @Override
    protected Void getUploadData(Intent intent, MediaFile file) {
        // No per-file data is attached to an upload; the Void type parameter allows only null.
        return null;
    }


    /**
     * 注册事件
     */
    public static void registerProgressCallback(Activity activity, BaseProgressCallback<Void> callback) {
        registerProgressCallback(ChatService.class, activity, callback);
    }


    /**
     * 启动服务上传文件
     */
    public static void upload(Context context, MediaFile file) {
        upload(ChatService.class, context, file);
    }

}
