/*
 * The static helpers only build an intent and start the service; reUpload and deleteUpload first
 * put the job into the static sUploads map so that onStartCommand can find it by id.
 * onStartCommand turns a new file into a job, or cancels a known job and then restarts or drops
 * it, and afterwards stops the service whenever mRunning, this instance's map of running uploads,
 * is empty. sUploads and sCallbacks are static and so shared by every subclass, while each job
 * reports to the callbacks of the running subclass's own class. A job leaves sUploads only when it
 * finishes or is deleted, so a failed job stays there and can be uploaded again.
 */
package com.quavovan.app.logic.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.model.MediaFile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A service that uploads media files. The static helpers start it to upload a file, upload a job
 * again or delete a job; it makes each job's data through getUploadData, sends the file through
 * MediaUploadLogic, and tells its hooks and the progress callbacks registered for its class.
 */
public abstract class BaseUploadService<T> extends Service {

    /**
     * onProgress is called on the upload's thread, onFinish on the main thread.
     */
    public interface BaseProgressCallback<T> {
        void onProgress(UploadEntity<T> entity);

        void onFinish(UploadEntity<T> entity);
    }

    private static final String EXTRA_ACTION = "upload_action";
    private static final String EXTRA_MEDIA_FILE = "upload_media_file";
    /**
     * A caller may choose the id of a new job by putting it into the extras.
     */
    private static final String EXTRA_UPLOAD_ID = "upload_id";

    private static final int ACTION_UPLOAD = 0;
    private static final int ACTION_REUPLOAD = 1;
    private static final int ACTION_DELETE = 2;

    /**
     * Jobs not finished yet, by id; the helpers hand jobs to the service through it.
     */
    private static final Map<Long, UploadEntity<?>> sUploads = new ConcurrentHashMap<>();
    /**
     * Keyed by service class, so callbacks hear only the jobs of the class they were registered
     * under. The lists are copy-on-write, so an upload's thread can iterate them while another
     * thread adds or removes callbacks.
     */
    private static final Map<Class<?>, List<BaseProgressCallback>> sCallbacks = new ConcurrentHashMap<>();
    /**
     * Seeded with the start time in milliseconds, then raised by one for each new job that has no
     * chosen id. A seed of 1000 gives ids 1001, then 1002.
     */
    private static long sLastId = System.currentTimeMillis();

    /**
     * Jobs now uploading in this instance, with the logic that runs each; when this map is empty
     * the service stops itself.
     */
    private final Map<Long, MediaUploadLogic> mRunning = new HashMap<>();

    public static void upload(Class<? extends BaseUploadService> service, Context context, MediaFile file) {
        upload(service, context, file, 0, null);
    }

    /**
     * extras reach getUploadData in the intent.
     */
    public static void upload(Class<? extends BaseUploadService> service, Context context, MediaFile file, int type, Bundle extras) {
        Intent intent = new Intent(context, service);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The action and file are put after the extras, so they win over same-named keys in
        // extras. An EXTRA_UPLOAD_ID given in extras survives and fixes the job's id.
        context.startService(intent.putExtra(EXTRA_ACTION, ACTION_UPLOAD).putExtra(EXTRA_MEDIA_FILE, file));
    }

    public static void reUpload(Class<? extends BaseUploadService> service, Context context, UploadEntity<?> entity) {
        start(service, context, entity, ACTION_REUPLOAD);
    }

    public static void deleteUpload(Class<? extends BaseUploadService> service, Context context, UploadEntity<?> entity) {
        start(service, context, entity, ACTION_DELETE);
    }

    private static void start(Class<?> service, Context context, UploadEntity<?> entity, int action) {
        // Must come before startService, because onStartCommand ignores any id that is not in
        // sUploads.
        sUploads.put(entity.id, entity);
        context.startService(new Intent(context, service).putExtra(EXTRA_ACTION, action).putExtra(EXTRA_UPLOAD_ID, entity.id));
    }

    public static void registerProgressCallback(Class<? extends BaseUploadService> service, Context context, BaseProgressCallback<?> callback) {
        callbacksOf(service).add(callback);
    }

    /**
     * The class the callback was registered under is not passed, so the callback is removed from
     * every class's list.
     */
    public static void unRegisterProgressCallback(Context context, BaseProgressCallback<?> callback) {
        for (List<BaseProgressCallback> callbacks : sCallbacks.values()) {
            callbacks.remove(callback);
        }
    }

    private static List<BaseProgressCallback> callbacksOf(Class<?> service) {
        // putIfAbsent keeps the first list when two threads race, and get returns that shared
        // list.
        sCallbacks.putIfAbsent(service, new CopyOnWriteArrayList<BaseProgressCallback>());
        return sCallbacks.get(service);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        int action = intent.getIntExtra(EXTRA_ACTION, ACTION_UPLOAD);
        long id = intent.getLongExtra(EXTRA_UPLOAD_ID, 0);
        if (action == ACTION_UPLOAD) {
            MediaFile file = (MediaFile) intent.getSerializableExtra(EXTRA_MEDIA_FILE);
            UploadEntity<T> entity = new UploadEntity<>(getUploadData(intent, file));
            // A positive id chosen in the extras is kept; otherwise, with sLastId at 1000, the job
            // gets 1001 and sLastId becomes 1001.
            entity.id = id > 0 ? id : ++sLastId;
            entity.mediaFile = file;
            sUploads.put(entity.id, entity);
            startUpload(entity);
        } else if (sUploads.containsKey(id)) {
            UploadEntity<T> entity = (UploadEntity<T>) sUploads.get(id);
            // Stops any upload still running for this id first, so a re-upload does not run twice
            // and a delete ends the transfer.
            cancel(id);
            if (action == ACTION_REUPLOAD) {
                // Reuses the same entity, keeping its id, data and media file; startUpload resets
                // its percent to 0.
                startUpload(entity);
            } else {
                sUploads.remove(id);
                onDelete(entity);
            }
        }
        // Runs after every command, so a delete or an unknown id with nothing else running stops
        // the service at once.
        stopIfIdle();
        // A killed service is not restarted, so onStartCommand is not called again with a null
        // intent.
        return START_NOT_STICKY;
    }

    @SuppressWarnings("unchecked")
    private void startUpload(final UploadEntity<T> entity) {
        entity.percent = 0;
        onStartUpload(entity);
        // The list is read at each callback rather than copied here, so callbacks registered after
        // the upload starts still hear this job.
        final List<BaseProgressCallback> callbacks = callbacksOf(getClass());
        MediaUploadLogic logic = LogicFactory.getMediaUploadLogic(this);
        // Put in before the upload begins, so the stopIfIdle at the end of onStartCommand sees a
        // running job and keeps the service alive.
        mRunning.put(entity.id, logic);
        logic.upload(entity.mediaFile, new FileUploadLogic.ProgressListener() {
            @Override
            public void onProgress(int percent) {
                entity.percent = percent;
                for (BaseProgressCallback callback : callbacks) {
                    callback.onProgress(entity);
                }
            }
        }, new LogicCallback<MediaFile>() {
            @Override
            public void onFinish(MediaFile uploaded) {
                mRunning.remove(entity.id);
                sUploads.remove(entity.id);
                // The uploaded file replaces the local one, so onUploadFinish and the callbacks
                // see the uploaded URLs.
                entity.mediaFile = uploaded;
                entity.percent = 100;
                onUploadFinish(entity);
                for (BaseProgressCallback callback : callbacks) {
                    callback.onFinish(entity);
                }
                stopIfIdle();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // The failed job leaves mRunning but stays in sUploads with its last percent, so
                // reUpload can start it again; the progress callbacks hear nothing of the failure.
                mRunning.remove(entity.id);
                BaseUploadService.this.onError(errMsg);
                stopIfIdle();
            }
        });
    }

    private void cancel(long id) {
        // remove returns null when the id is not running, as after a failure, and then there is
        // nothing to unsubscribe.
        MediaUploadLogic logic = mRunning.remove(id);
        if (logic != null) {
            logic.unsubscribe();
        }
    }

    private void stopIfIdle() {
        if (mRunning.isEmpty()) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the uploads still running when the service is destroyed before mRunning empties.
        for (MediaUploadLogic logic : mRunning.values()) {
            logic.unsubscribe();
        }
    }

    /**
     * The data that goes with the file, from the intent that started the upload.
     */
    protected abstract T getUploadData(Intent intent, MediaFile file);

    protected abstract void onStartUpload(UploadEntity<T> entity);

    /**
     * The entity's media file now holds the uploaded URLs.
     */
    protected abstract void onUploadFinish(UploadEntity<T> entity);

    protected abstract void onError(String message);

    /**
     * Empty by default; the job is already out of sUploads, and its upload cancelled, before this
     * is called.
     */
    protected void onDelete(UploadEntity<T> entity) {
    }
}
