/*
 * Uploads records saved on the device while offline to the server, one pass per service start, and
 * then arranges for the service to start again. Each pass runs on an AsyncTask: it shows a
 * foreground notification, then works on a pool thread under a class-wide lock. While the network
 * is connected, the pass uploads, in a fixed order, delivered docket details and their images,
 * deliveries without DRS and their images, bill images, THC updates and biker locations, and then
 * SFM cases and calls. Every section except the case step is skipped while its SharedPreference
 * "in progress" flag reads "true"; the flag is set before the upload and cleared after it. Rows
 * the server confirms are flagged or deleted locally, and the rest stay for a later pass. Case and
 * call uploads finish in Retrofit callbacks, which write to resultDataOutputModel and the DbSFM
 * store after the pass has moved on.
 */
package in.dordetor.live.tmswebx10.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.DbSFM;
import in.dordetor.live.tmswebx10.model.BikerModel;
import in.dordetor.live.tmswebx10.model.BillSubmissionImagesModel;
import in.dordetor.live.tmswebx10.model.CallModel;
import in.dordetor.live.tmswebx10.model.CaseModel;
import in.dordetor.live.tmswebx10.model.DataOutputModel;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.model.DeliveredDocketImagesModel;
import in.dordetor.live.tmswebx10.model.ImageSyncOutputModel;
import in.dordetor.live.tmswebx10.model.THCUpdateDataListOutputModel;
import in.dordetor.live.tmswebx10.model.ThcUpdateDocketModel;
import in.dordetor.live.tmswebx10.model.UpdateDeliveryDataModel;
import in.dordetor.live.tmswebx10.model.UpdateDeliveryStatusInputModel;
import in.dordetor.live.tmswebx10.model.UpdateDeliveryStatusOutputModel;
import in.dordetor.live.tmswebx10.model.UpdateGeocodeInputModel;
import in.dordetor.live.tmswebx10.model.UpdateGeocodesBulkOutputModel;
import in.dordetor.live.tmswebx10.model.UploadCallDetailsOutputModel;
import in.dordetor.live.tmswebx10.model.UploadCaseDetailsOutputModel;
import in.dordetor.live.tmswebx10.model.UploadThcUpdateDocketModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.io.IOException;
import java.util.ArrayList;

import net.sqlcipher.SQLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each start request launches one AsyncTaskRunner. The runner stops the service in onPostExecute
 * once its pass ends, so one start lasts about as long as one pass.
 */
public class UploadOfflineBulkData extends Service {

    /**
     * Delay from the end of one pass to the next alarm-driven start: 10 × 60 × 1000 = 600,000 ms.
     * scheduleNextServiceRun measures it on the elapsed-realtime clock, so changing the wall clock
     * does not move the next run.
     */
    public long refreshInterval = 10 * 60 * 1000; // 10 minutes
    /**
     * Status of the case and call step. doInBackground replaces it with a new object just before
     * that step, and the Retrofit callbacks write into it as responses arrive. It holds whatever
     * the last writer set: either the "no data" message or the outcome of the latest case or call
     * response.
     */
    public DataOutputModel resultDataOutputModel;

    /**
     * No-argument constructor the platform uses to create the service; all setup happens per start
     * in onStartCommand.
     */
    public UploadOfflineBulkData() {
    }

    /**
     * Started, not bound: returning null gives bindService callers no binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * No one-time setup; the notification and the work are set up per pass by AsyncTaskRunner.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Every start request, including those fired by the alarm set in scheduleNextServiceRun,
     * creates a new runner. executeOnExecutor with THREAD_POOL_EXECUTOR keeps it from queuing
     * behind other AsyncTasks on the default serial executor. The return value is left to the base
     * Service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new AsyncTaskRunner().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Removes the upload notification when the service is torn down, whether onPostExecute ended
     * it or it was stopped from outside.
     */
    @Override
    public void onDestroy() {
        stopForeground(true);
        stopSelf();
        super.onDestroy();
    }

    /**
     * Only delegates to the base implementation.
     */
    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    /**
     * Queues the next start of this service. The PendingIntent has request code 0 and an explicit
     * intent for this class, so it matches the one from any earlier pass. cancel therefore removes
     * an alarm that is still pending before set arms a new one, which leaves at most one queued
     * run.
     */
    private void scheduleNextServiceRun() {
        Intent i = new Intent(this, UploadOfflineBulkData.class);
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pi);
        // ELAPSED_REALTIME does not wake the device; the start is delivered at the first awake
        // moment after the target. Example: if elapsedRealtime is 1,000,000 ms, the start is due
        // at 1,600,000 ms.
        alarm.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + refreshInterval, pi);
    }

    /**
     * Puts the service in the foreground with an ongoing, non-auto-cancelling notification for the
     * length of the pass. onPreExecute calls it on the main thread, before any upload begins.
     */
    private void showNotification() {
        Intent notificationIntent = new Intent();
        // The content intent wraps an Intent with no component or action set; the notification
        // only shows that a sync is running.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        // The builder's channel id "Data Upload" must match the channel created below. From
        // Android O on, a notification posted to a channel that does not exist is not shown.
        Notification notification = new NotificationCompat.Builder(this, "Data Upload")
                .setSmallIcon(R.drawable.ic_notify_upload).setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.label_notification_data_sync_in_progress))
                .setContentIntent(pendingIntent).setOngoing(true).setAutoCancel(false).build();

        // Notification channels exist only from Android O; on earlier versions NotificationCompat
        // ignores the channel id and the notification posts without one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("Data Upload",
                    "Data Upload Channel", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setShowBadge(false);

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // This runs on every pass. Creating a channel whose id already exists does not reset
            // the importance the user may have changed, so repeating the call does not undo the
            // user's settings.
            mNotificationManager.createNotificationChannel(mChannel);
        }


        // Must come after the channel exists. onPostExecute and onDestroy take the notification
        // under this id down again with stopForeground(true).
        startForeground(ConstantData.NOTIFICATION_ID_FOR_UPLOAD, notification);
    }

    /**
     * One upload pass. onPreExecute on the main thread shows the notification, doInBackground on a
     * pool thread does all blocking network and database work, and onPostExecute back on the main
     * thread schedules the next run and stops the service.
     */
    public class AsyncTaskRunner extends AsyncTask<Void, Void, Void> {

        /**
         * Private, but the enclosing service can still call it; onStartCommand is the only place
         * shown that creates runners.
         */
        private AsyncTaskRunner() {
        }

        /**
         * Runs on the main thread before doInBackground, so the service is already in the
         * foreground when the first request goes out.
         */
        @Override
        public void onPreExecute() {
            showNotification();
        }

        /**
         * The synchronized block on the class object lets only one runner in the process do a pass
         * at a time; a second runner waits there and then reads fresh database contents. Without a
         * network connection the whole pass is skipped and null is returned, and onPostExecute
         * still reschedules. The upload and flag steps of each section sit in their own try/catch
         * blocks that log and move on, so a failing request in one section does not stop the
         * sections after it.
         */
        @Override
        public Void doInBackground(Void... params) {

            // check with network connectivity
            synchronized (UploadOfflineBulkData.class) {
            // Connectivity is checked once for the whole pass. If the network drops partway
            // through, each blocking execute() throws IOException, its response stays null, and
            // that section's rows stay pending.
            if (CommonMethods.isNetworkConnected(UploadOfflineBulkData.this)) {
                //Code to sent Delivered docket details start
                ArrayList<DeliverDocketModel> deliverDocketModelArrayList = null;
                // One ApplicationDatabase object serves the docket, image, bill, THC and biker
                // sections. Each access has its own open()/close() pair, so no connection stays
                // open across a network request.
                ApplicationDatabase db = new ApplicationDatabase(UploadOfflineBulkData.this);
                // Skip guard for the delivered-details section: while the persisted
                // "IsDeliverySyncInProgress" flag equals "true", ignoring case, this section
                // neither reads nor sends anything.
                if (!SharedPreference.getDecryptedStringValue("IsDeliverySyncInProgress").equalsIgnoreCase("true")) {
                    try {
                        db.open();
                        // Reads only the dockets still waiting to be sent. Only SQLException is
                        // caught here; it leaves the list null, so the section does nothing this
                        // pass.
                        deliverDocketModelArrayList = db.getPendingToSyncDocketList_Background();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        db.close();
                    }
                    try {
                        // With a null or empty list, the flag is not touched and no request is
                        // made.
                        if (deliverDocketModelArrayList != null && deliverDocketModelArrayList.size() != 0) {
                            try {
                                // Marks the section busy before the network call. It has its own
                                // try so that a preference failure is logged and the upload still
                                // goes ahead.
                                SharedPreference.setEncryptedStringValue("IsDeliverySyncInProgress", "true");
                            } catch (Exception ex) {
                                CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                            }
                            try {
                                CommonMethods commonMethods = new CommonMethods();
                                // All pending dockets go in a single request.
                                // getArrayListJsonFromDB, called with null as its second argument,
                                // turns the rows into the details payload, and the user and tenant
                                // ids come from preferences.
                                ArrayList<UpdateDeliveryDataModel> updateDeliveryDataModelArrayList =
                                        commonMethods.getArrayListJsonFromDB(deliverDocketModelArrayList, null);
                                UpdateDeliveryStatusInputModel updateDeliveryStatusInputModel = new UpdateDeliveryStatusInputModel();
                                updateDeliveryStatusInputModel.setDetails(updateDeliveryDataModelArrayList);
                                updateDeliveryStatusInputModel.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
                                updateDeliveryStatusInputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
                                final Call<UpdateDeliveryStatusOutputModel> updateDeliveryStatusOutputModelCall = RestClient.createServiceApp(WeatherService.class).uploadDeliveredDocketDetails(updateDeliveryStatusInputModel);
                                Response<UpdateDeliveryStatusOutputModel> updateThcStatusOutputModelResponse = null;
                                try {
                                    // execute() blocks until the reply arrives, which is fine on
                                    // this pool thread. An IOException is only printed and leaves
                                    // the response null, so no docket is marked and the batch is
                                    // sent again on a later pass.
                                    updateThcStatusOutputModelResponse = updateDeliveryStatusOutputModelCall.execute();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // A docket is marked only when three checks all pass: the HTTP
                                // status is 2xx, the body is parsed, and the body's own success
                                // flag is true. A 2xx reply whose body reports failure leaves
                                // every row pending and logs nothing.
                                if (updateThcStatusOutputModelResponse != null) {
                                    if (updateThcStatusOutputModelResponse.isSuccessful()) {
                                        final UpdateDeliveryStatusOutputModel updateDeliveryStatusOutputModel = updateThcStatusOutputModelResponse.body();
                                        if (updateDeliveryStatusOutputModel != null) {
                                            if (updateDeliveryStatusOutputModel.isSuccessful()) {
                                                // The server accepts the batch as a whole, so every
                                                // docket read earlier is marked. Each database write
                                                // opens and closes on its own, so a failure on one
                                                // docket is logged and the loop moves on to the
                                                // next.
                                                int deliverDocketModelArrayListSize = deliverDocketModelArrayList.size();
                                                for (int i = 0; i < deliverDocketModelArrayListSize; i++) {
                                                    DeliverDocketModel deliverDocketModel = deliverDocketModelArrayList.get(i);
                                                    try {
                                                        db.open();
                                                        // The model read from the database gets server
                                                        // status "true" and is written back through
                                                        // updateExistingDeliveryDocketDetailEntry.
                                                        deliverDocketModel.setKey_cnote_server_status("true");
                                                        db.updateExistingDeliveryDocketDetailEntry(deliverDocketModel);
                                                    } catch (Exception ex) {
                                                        CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                                                    } finally {
                                                        db.close();
                                                    }
                                                    try {
                                                        db.open();
                                                        // Builds an image model that carries only keys:
                                                        // tenant, user, DRS number, docket number and suffix
                                                        // from the docket, with IsHeaderSynced set to
                                                        // "true". updateDocketImageDetailsData uses it to
                                                        // record against the image data that this docket's
                                                        // header was accepted.
                                                        DeliveredDocketImagesModel deliveredDocketImagesModel = new DeliveredDocketImagesModel();
                                                        deliveredDocketImagesModel.setTenantId(deliverDocketModel.getKey_cnote_tenat_id());
                                                        deliveredDocketImagesModel.setUserId(deliverDocketModel.getKey_cnote_user_id());
                                                        deliveredDocketImagesModel.setDRSNo(deliverDocketModel.getKey_cnote_drs_no());
                                                        deliveredDocketImagesModel.setDocketNo(deliverDocketModel.getKey_cnote_no());
                                                        deliveredDocketImagesModel.setDocketSuffix(deliverDocketModel.getKey_cnote_suffix());
                                                        deliveredDocketImagesModel.setIsHeaderSynced("true");
                                                        db.updateDocketImageDetailsData(deliveredDocketImagesModel);
                                                    } catch (Exception ex) {
                                                        CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                                                    } finally {
                                                        db.close();
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // For a non-2xx status, the error body is parsed and its
                                        // message logged. The flag is still cleared below, so the
                                        // same batch is tried again on a later pass.
                                        APIError error = ErrorUtils.parseError(updateThcStatusOutputModelResponse);
                                        CommonMethods.catchErrorLog(UploadOfflineBulkData.this, error.message());
                                    }
                                }
                            } catch (Exception ex) {
                                CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                            }
                            try {
                                // Reached after every upload attempt, whether it succeeded, failed
                                // or threw, because the exceptions above are caught. Clearing the
                                // flag lets a later pass run this section again.
                                SharedPreference.setEncryptedStringValue("IsDeliverySyncInProgress", "false");
                            } catch (Exception ex) {
                                CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                            }
                        }
                    } catch (Exception ex) {
                        CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                    }
                }
                //Code to sent Delivered docket details end

                //Code to sent Delivered docket documents start
                ArrayList<DeliveredDocketImagesModel> deliveredDocketImagesModelArrayList = null;
                // Runs after the details section, so header-synced tags written above in this pass
                // are already stored when the image list is read. The section has its own flag,
                // "IsDeliveryImagesSyncInProgress".
                if (!SharedPreference.getDecryptedStringValue("IsDeliveryImagesSyncInProgress").equalsIgnoreCase("true")) {
                    try {
                        db.open();
                        // Catches any Exception here, not only SQLException, and logs it; the list
                        // then stays null and the section is skipped.
                        deliveredDocketImagesModelArrayList = db.getAllDocketImageDetails();
                    } catch (Exception ex) {
                        CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                    } finally {
                        db.close();
                    }
                    if (deliveredDocketImagesModelArrayList != null && deliveredDocketImagesModelArrayList.size() != 0) {
                        try {
                            SharedPreference.setEncryptedStringValue("IsDeliveryImagesSyncInProgress", "true");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                        }
                        try {
                            int deliveredDocketImagesModelArrayListsize = deliveredDocketImagesModelArrayList.size();
                            // One request per image, in list order. An HTTP error or a null
                            // response (from an IOException) breaks the loop and leaves the rest
                            // for a later pass. A 2xx reply whose body reports failure moves on to
                            // the next image without deleting the current one. Example: with three
                            // images where the second gets a 500, the first is deleted and the
                            // second and third remain.
                            for (int i = 0; i < deliveredDocketImagesModelArrayListsize; i++) {
                                DeliveredDocketImagesModel deliveredDocketImagesModel = deliveredDocketImagesModelArrayList.get(i);
                                Call<ImageSyncOutputModel> imageSyncOutputModelCall = RestClient.createServiceApp(WeatherService.class).uploadDeliveredDocketImages(deliveredDocketImagesModel);
                                Response<ImageSyncOutputModel> imageSyncOutputModelResponse = null;
                                try {
                                    imageSyncOutputModelResponse = imageSyncOutputModelCall.execute();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (imageSyncOutputModelResponse != null) {
                                    if (imageSyncOutputModelResponse.isSuccessful()) {
                                        ImageSyncOutputModel imageSyncOutputModel = imageSyncOutputModelResponse.body();
                                        if (imageSyncOutputModel != null) {
                                            if (imageSyncOutputModel.isSuccessful()) {
                                                try {
                                                    db.open();
                                                    // Deleting the confirmed image row locally is what
                                                    // stops it from being sent again.
                                                    db.deleteDocketImageDetailsData(deliveredDocketImagesModel);
                                                } catch (Exception ex) {
                                                    CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                                                } finally {
                                                    db.close();
                                                }
                                            }
                                        }
                                    } else {
                                        APIError error = ErrorUtils.parseError(imageSyncOutputModelResponse);
                                        CommonMethods.catchErrorLog(UploadOfflineBulkData.this, error.message());
                                        // Stops at the first HTTP error instead of trying the
                                        // remaining images against a server that just refused one.
                                        break;
                                    }
                                } else {
                                    // A null response here means execute() threw IOException. The
                                    // loop stops, since the remaining images would most likely
                                    // fail the same way.
                                    break;
                                }
                            }
                        } catch (Exception ex) {
                            CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                        }
                        try {
                            SharedPreference.setEncryptedStringValue("IsDeliveryImagesSyncInProgress", "false");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                        }
                    }
                }
                //Code to sent Delivered docket documents end

                //Code to sent delivery without DRS start
                ArrayList<DeliverDocketModel> deliverDocketWithoutDrsList = null;
                // Same flow as the delivered-details section, with its own flag,
                // "IsDeliveryWithoutSyncInProgress", its own pending list of dockets delivered
                // without a DRS, and the without-DRS endpoint.
                if (!SharedPreference.getDecryptedStringValue("IsDeliveryWithoutSyncInProgress").equalsIgnoreCase("true")) {
                    try {
                        db.open();
                        // Only SQLException is caught around this read; a caught failure leaves
                        // the list null and the section idle.
                        deliverDocketWithoutDrsList = db.getPendingToSyncDocketWithotDRSList_Background();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        db.close();
                    }
                    try {
                        if (deliverDocketWithoutDrsList != null && deliverDocketWithoutDrsList.size() != 0) {
                            try {
                                SharedPreference.setEncryptedStringValue("IsDeliveryWithoutSyncInProgress", "true");
                            } catch (Exception ex) {
                                CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                            }
                            try {
                                CommonMethods commonMethods = new CommonMethods();
                                ArrayList<UpdateDeliveryDataModel> updateDeliveryDataModelArrayList = commonMethods.getArrayListJsonFromDB(deliverDocketWithoutDrsList, null);
                                UpdateDeliveryStatusInputModel updateDeliveryStatusInputModel = new UpdateDeliveryStatusInputModel();
                                updateDeliveryStatusInputModel.setDetails(updateDeliveryDataModelArrayList);
                                updateDeliveryStatusInputModel.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
                                updateDeliveryStatusInputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
                                // Unlike the DRS delivery request, this one also carries the
                                // location code stored under "LocCode".
                                updateDeliveryStatusInputModel.setLocationCode(SharedPreference.getDecryptedStringValue("LocCode"));
                                final Call<UpdateDeliveryStatusOutputModel> updateDeliveryStatusOutputModelCall = RestClient.createServiceApp(WeatherService.class).uploadDeliveredDocketDetailsWithoutDRS(updateDeliveryStatusInputModel);
                                Response<UpdateDeliveryStatusOutputModel> updateDeliveryStatusOutputModelResponse = null;
                                try {
                                    updateDeliveryStatusOutputModelResponse = updateDeliveryStatusOutputModelCall.execute();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (updateDeliveryStatusOutputModelResponse != null) {
                                    if (updateDeliveryStatusOutputModelResponse.isSuccessful()) {
                                        final UpdateDeliveryStatusOutputModel updateDeliveryStatusOutputModel = updateDeliveryStatusOutputModelResponse.body();
                                        if (updateDeliveryStatusOutputModel != null) {
                                            if (updateDeliveryStatusOutputModel.isSuccessful()) {
                                                // After the server confirms the batch, every docket
                                                // in the list is marked the same way as in the DRS
                                                // section: server status "true", then the image data
                                                // is told the header is synced.
                                                int deliverDocketWithoutDrsListSize = deliverDocketWithoutDrsList.size();
                                                for (int i = 0; i < deliverDocketWithoutDrsListSize; i++) {
                                                    DeliverDocketModel deliverDocketModel = deliverDocketWithoutDrsList.get(i);
                                                    try {
                                                        db.open();
                                                        deliverDocketModel.setKey_cnote_server_status("true");
                                                        db.updateExistingDeliveryDocketDetailEntry(deliverDocketModel);
                                                    } catch (Exception ex) {
                                                        CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                                                    } finally {
                                                        db.close();
                                                    }
                                                    try {
                                                        db.open();
                                                        DeliveredDocketImagesModel deliveredDocketImagesModel = new DeliveredDocketImagesModel();
                                                        deliveredDocketImagesModel.setTenantId(deliverDocketModel.getKey_cnote_tenat_id());
                                                        deliveredDocketImagesModel.setUserId(deliverDocketModel.getKey_cnote_user_id());
                                                        deliveredDocketImagesModel.setDRSNo(deliverDocketModel.getKey_cnote_drs_no());
                                                        deliveredDocketImagesModel.setDocketNo(deliverDocketModel.getKey_cnote_no());
                                                        deliveredDocketImagesModel.setDocketSuffix(deliverDocketModel.getKey_cnote_suffix());
                                                        deliveredDocketImagesModel.setIsHeaderSynced("true");
                                                        db.updateDocketImageDetailsData(deliveredDocketImagesModel);
                                                    } catch (Exception ex) {
                                                        CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                                                    } finally {
                                                        db.close();
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // For a non-2xx status, the message is logged and nothing
                                        // is marked; the flag is cleared below, so the batch is
                                        // tried again on a later pass.
                                        APIError error = ErrorUtils.parseError(updateDeliveryStatusOutputModelResponse);
                                        CommonMethods.catchErrorLog(UploadOfflineBulkData.this, error.message());
                                    }
                                }
                            } catch (Exception ex) {
                                CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                            }
                            try {
                                SharedPreference.setEncryptedStringValue("IsDeliveryWithoutSyncInProgress", "false");
                            } catch (Exception ex) {
                                CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                            }
                        }
                    } catch (Exception ex) {
                        CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                    }
                }
                //Code to sent delivery without DRS end

                //Code to sent delivery without DRS documents start
                ArrayList<DeliveredDocketImagesModel> docketWithoutDrsImagesModelArrayList = null;
                // Images for deliveries without a DRS, guarded by their own flag,
                // "IsDeliveryWithoutDrsImagesSyncInProgress".
                if (!SharedPreference.getDecryptedStringValue("IsDeliveryWithoutDrsImagesSyncInProgress").equalsIgnoreCase("true")) {
                    try {
                        db.open();
                        // A failed read of any kind is logged and leaves the list null, which
                        // skips the upload.
                        docketWithoutDrsImagesModelArrayList = db.getAllDocketWithoutDrsImageDetails();
                    } catch (Exception ex) {
                        CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                    } finally {
                        db.close();
                    }
                    if (docketWithoutDrsImagesModelArrayList != null && docketWithoutDrsImagesModelArrayList.size() != 0) {
                        try {
                            SharedPreference.setEncryptedStringValue("IsDeliveryWithoutDrsImagesSyncInProgress", "true");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                        }
                        try {
                            int deliveredDocketImagesModelArrayListsize = docketWithoutDrsImagesModelArrayList.size();
                            // Same per-image loop as the DRS images: it breaks on an HTTP error or
                            // a missing response and moves on when the body reports failure.
                            for (int imgindex = 0; imgindex < deliveredDocketImagesModelArrayListsize; imgindex++) {
                                DeliveredDocketImagesModel deliveredDocketImagesModel = docketWithoutDrsImagesModelArrayList.get(imgindex);
                                // Sent to the without-DRS image endpoint, but confirmed rows below
                                // are removed with the same deleteDocketImageDetailsData used for
                                // DRS images.
                                Call<ImageSyncOutputModel> imageSyncOutputModelCall = RestClient.createServiceApp(WeatherService.class).uploadDeliveredDocketImagesWithoutDRS(deliveredDocketImagesModel);
                                Response<ImageSyncOutputModel> imageSyncOutputModelResponse = null;
                                try {
                                    imageSyncOutputModelResponse = imageSyncOutputModelCall.execute();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (imageSyncOutputModelResponse != null) {
                                    if (imageSyncOutputModelResponse.isSuccessful()) {
                                        ImageSyncOutputModel imageSyncOutputModel = imageSyncOutputModelResponse.body();
                                        if (imageSyncOutputModel != null) {
                                            if (imageSyncOutputModel.isSuccessful()) {
                                                try {
                                                    db.open();
                                                    db.deleteDocketImageDetailsData(deliveredDocketImagesModel);
                                                } catch (Exception ex) {
                                                    CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                                                } finally {
                                                    db.close();
                                                }
                                            }
                                        }
                                    } else {
                                        APIError error = ErrorUtils.parseError(imageSyncOutputModelResponse);
                                        CommonMethods.catchErrorLog(UploadOfflineBulkData.this, error.message());
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        } catch (Exception ex) {
                            CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                        }
                        try {
                            SharedPreference.setEncryptedStringValue("IsDeliveryWithoutDrsImagesSyncInProgress", "false");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                        }
                    }
                }
                //Code to sent delivery without DRS documents end

                //Code to sent Bill Images start
                ArrayList<BillSubmissionImagesModel> billSubmissionImagesModelArrayList = null;
                // Bill images, guarded by "IsBillImagesSyncInProgress".
                if (!SharedPreference.getDecryptedStringValue("IsBillImagesSyncInProgress").equalsIgnoreCase("true")) {
                    try {
                        db.open();
                        // Only SQLException is caught around this read, and only its message is
                        // logged.
                        billSubmissionImagesModelArrayList = db.getAllBillImageDetails();
                    } catch (SQLException ex) {
                        CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex.getMessage());
                    } finally {
                        db.close();
                    }
                    if (billSubmissionImagesModelArrayList != null && billSubmissionImagesModelArrayList.size() != 0) {
                        try {
                            SharedPreference.setEncryptedStringValue("IsBillImagesSyncInProgress", "true");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                        }
                        try {
                            // One request per bill image. The reply body is also a
                            // BillSubmissionImagesModel, and its isSuccess flag decides whether to
                            // delete. The delete gets the model that was sent, not the reply.
                            for (BillSubmissionImagesModel billSubmissionImagesModel : billSubmissionImagesModelArrayList) {
                                Call<BillSubmissionImagesModel> billSubmissionImagesModelCall = RestClient.createServiceApp(WeatherService.class).uploadBillImages(billSubmissionImagesModel);
                                Response<BillSubmissionImagesModel> billSubmissionImagesModelResponse = null;
                                try {
                                    billSubmissionImagesModelResponse = billSubmissionImagesModelCall.execute();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (billSubmissionImagesModelResponse != null) {
                                    if (billSubmissionImagesModelResponse.isSuccessful()) {
                                        BillSubmissionImagesModel billSubmissionImagesModel1 = billSubmissionImagesModelResponse.body();
                                        if (billSubmissionImagesModel1 != null) {
                                            if (billSubmissionImagesModel1.isSuccess()) {
                                                try {
                                                    db.open();
                                                    db.deleteBillImageDetailsData(billSubmissionImagesModel);
                                                } catch (Exception ex) {
                                                    // A failed delete is only printed, not passed to
                                                    // catchErrorLog. The row stays and is sent again on
                                                    // a later pass.
                                                    ex.printStackTrace();
                                                } finally {
                                                    db.close();
                                                }
                                            }
                                        }
                                    } else {
                                        APIError error = ErrorUtils.parseError(billSubmissionImagesModelResponse);
                                        CommonMethods.catchErrorLog(UploadOfflineBulkData.this, error.message());
                                        // Same early stop as the docket images: the first HTTP
                                        // error ends the loop and the rest wait for a later pass.
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        } catch (Exception ex) {
                            CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                        }
                        try {
                            SharedPreference.setEncryptedStringValue("IsBillImagesSyncInProgress", "false");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                        }
                    }
                }
                //Code to sent Bill Images end

                //Code to sent THC update details start
                ArrayList<ThcUpdateDocketModel> thcUpdateDocketModelArrayList = null;
                // THC updates, guarded by "isTHCUpdateSyncInProgress", which starts with a
                // lower-case "i" unlike the other flags.
                if (!SharedPreference.getDecryptedStringValue("isTHCUpdateSyncInProgress").equalsIgnoreCase("true")) {
                    try {
                        db.open();
                        // Only SQLException is caught; its message is logged and the list stays
                        // null.
                        thcUpdateDocketModelArrayList = db.getThcUpdateDocketModelList();
                    } catch (SQLException ex) {
                        CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex.getMessage());
                    } finally {
                        db.close();
                    }
                    if (thcUpdateDocketModelArrayList != null && thcUpdateDocketModelArrayList.size() > 0) {
                        try {
                            SharedPreference.setEncryptedStringValue("isTHCUpdateSyncInProgress", "true");
                        } catch (Exception ex) {
                            CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                        }
                        try {
                            // The whole THC list goes in one request, with branch code, user id
                            // and tenant id from preferences.
                            UploadThcUpdateDocketModel uploadThcUpdateDocketModel = new UploadThcUpdateDocketModel();
                            uploadThcUpdateDocketModel.setList(thcUpdateDocketModelArrayList);
                            uploadThcUpdateDocketModel.setBranchCode(SharedPreference.getDecryptedStringValue("LocCode"));
                            uploadThcUpdateDocketModel.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
                            uploadThcUpdateDocketModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
                            final Call<THCUpdateDataListOutputModel> thcUpdateDataListOutputModelCall = RestClient.createServiceApp(WeatherService.class).uploadTHCDetails(uploadThcUpdateDocketModel);
                            Response<THCUpdateDataListOutputModel> thcUpdateDataListOutputModelResponse = null;
                            try {
                                thcUpdateDataListOutputModelResponse = thcUpdateDataListOutputModelCall.execute();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (thcUpdateDataListOutputModelResponse != null) {
                                if (thcUpdateDataListOutputModelResponse.isSuccessful()) {
                                    THCUpdateDataListOutputModel thcUpdateDataListOutputModel = thcUpdateDataListOutputModelResponse.body();
                                    if (thcUpdateDataListOutputModel != null) {
                                        if (thcUpdateDataListOutputModel.isSuccess()) {
                                            try {
                                                db.open();
                                                // Each row is deleted by its six-part key: tenant,
                                                // user, branch, docket number, suffix and THC
                                                // number. All deletions share one open/close, so an
                                                // exception stops the loop and the rows not yet
                                                // deleted are sent again on a later pass.
                                                int thcUpdateDocketModelArrayListsize = thcUpdateDocketModelArrayList.size();
                                                for (int i = 0; i < thcUpdateDocketModelArrayListsize; i++) {
                                                    db.deleteThcUpdateDocketModelFromTable(thcUpdateDocketModelArrayList.get(i).getTenantId(),
                                                            thcUpdateDocketModelArrayList.get(i).getUserId(),
                                                            thcUpdateDocketModelArrayList.get(i).getBranchCode(),
                                                            thcUpdateDocketModelArrayList.get(i).getDocketNo(),
                                                            thcUpdateDocketModelArrayList.get(i).getDocketsf(),
                                                            thcUpdateDocketModelArrayList.get(i).getTHCNo());
                                                }
                                            } catch (Exception ex) {
                                                CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                                            } finally {
                                                db.close();
                                            }
                                        }
                                    }
                                } else {
                                    // For a non-2xx status, the message is logged and no rows are
                                    // deleted; the flag is cleared below.
                                    APIError error = ErrorUtils.parseError(thcUpdateDataListOutputModelResponse);
                                    CommonMethods.catchErrorLog(UploadOfflineBulkData.this, error.message());
                                }
                            }
                        } catch (Exception ex) {
                            CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                        }
                        try {
                            SharedPreference.setEncryptedStringValue("isTHCUpdateSyncInProgress", "false");
                        } catch (Exception ex) {
                            CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                        }
                    }
                }
                //Code to sent THC update details end

                //Code to sent Biker lat long start
                ArrayList<BikerModel> bikerModelArrayList = null;
                // Two conditions must both hold: no location upload is in progress, and the
                // "BikerTracking" rule read through getDecryptedStringValueForRule equals "true",
                // ignoring case. With tracking off, stored points are neither read nor sent.
                if (!SharedPreference.getDecryptedStringValue("IsLatLongSyncInProgress").equalsIgnoreCase("true")) {
                    if (SharedPreference.getDecryptedStringValueForRule("BikerTracking").equalsIgnoreCase("true")) {

                        try {
                            db.open();
                            // A failed read of any kind is logged and leaves the list null, so
                            // nothing is sent.
                            bikerModelArrayList = db.getBikerModelList();
                        } catch (Exception ex) {
                            CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                        } finally {
                            db.close();
                        }
                        if (bikerModelArrayList != null && bikerModelArrayList.size() != 0) {
                            try {
                                SharedPreference.setEncryptedStringValue("IsLatLongSyncInProgress", "true");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                            }
                            try {
                                UpdateGeocodeInputModel updateGeocodeInputModel = new UpdateGeocodeInputModel();
                                // getArrayListOfGeoCodeBulkOnline converts all stored points into
                                // one bulk request; only the tenant id is set at the top level.
                                updateGeocodeInputModel.setDetails(getArrayListOfGeoCodeBulkOnline(bikerModelArrayList));
                                updateGeocodeInputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
                                final Call<UpdateGeocodesBulkOutputModel> updateGeocodesBulkOutputModelCall = RestClient.createServiceApp(WeatherService.class).uploadGeoLocations(updateGeocodeInputModel);
                                Response<UpdateGeocodesBulkOutputModel> updateGeocodesBulkOutputModelResponse = null;
                                try {
                                    updateGeocodesBulkOutputModelResponse = updateGeocodesBulkOutputModelCall.execute();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                if (updateGeocodesBulkOutputModelResponse != null) {
                                    if (updateGeocodesBulkOutputModelResponse.isSuccessful()) {
                                        UpdateGeocodesBulkOutputModel updateGeocodesBulkOutputModel = updateGeocodesBulkOutputModelResponse.body();
                                        if (updateGeocodesBulkOutputModel != null) {
                                            if (updateGeocodesBulkOutputModel.isSuccessful()) {
                                                try {
                                                    db.open();
                                                    // On confirmation the whole biker table is cleared
                                                    // through deleteBikerTable, not the sent rows one by
                                                    // one.
                                                    db.deleteBikerTable();
                                                } catch (Exception ex) {
                                                    CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                                                } finally {
                                                    db.close();
                                                }
                                            }
                                        }
                                    } else {
                                        // For a non-2xx status, the message is logged and the
                                        // points are kept for the next attempt.
                                        APIError error = ErrorUtils.parseError(updateGeocodesBulkOutputModelResponse);
                                        CommonMethods.catchErrorLog(UploadOfflineBulkData.this, error.message());
                                    }
                                }

                            } catch (Exception ex) {
                                CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                            }
                            try {
                                SharedPreference.setEncryptedStringValue("IsLatLongSyncInProgress", "false");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                CommonMethods.catchErrorLog(UploadOfflineBulkData.this, ex);
                            }
                        }
                    }
                }
                //Code to sent Biker lat long end

                resultDataOutputModel = new DataOutputModel();
                // The case step has no in-progress flag and runs on every connected pass.
                // resultDataOutputModel was just replaced, so callbacks from this pass write to
                // the new object. One DbSFM is opened for the whole loop and closed in finally
                // once every case has been dispatched.
                final DbSFM dbsfmObj = new DbSFM(getApplicationContext());
                try {
                    dbsfmObj.open();
                    // Cases not yet fully synced. Each one leads to either a header upload or a
                    // call upload, and both return before the server replies.
                    final ArrayList<CaseModel> caseList = dbsfmObj.getNotSyncUpCaseList();
                    if (caseList != null && caseList.size() > 0) {
                        for (CaseModel caseModel : caseList) {
                            String caseId = caseModel.getCaseId();
                            // Picks the key: the server case id if it is non-empty, otherwise the
                            // id generated on the device. Example: a case whose getCaseId() is ""
                            // and whose Android id is "A1" is handled as "A1".
                            if (caseId == null || caseId.length() <= 0) {
                                caseId = caseModel.getAndroidCaseId();
                            }
                            // If the header is not on the server yet, CallToAddCaseDetails sends
                            // it and uploads the calls from its callback. Otherwise the calls are
                            // uploaded straight away.
                            final boolean responseHeader = dbsfmObj.checkIsCaseHeaderDetailsUploadedOnServer(caseId);
                            if (!responseHeader) {
                                CallToAddCaseDetails(caseModel, caseId);
                            } else {
                                CallToAddCallDetails(caseId);
                            }
                        }
                    } else {
                        // With no cases to send, the step reports success with a "no data"
                        // message.
                        resultDataOutputModel.setSuccess(true);
                        resultDataOutputModel.setMessage("There is no data to sync up.");
                    }
                } catch (Exception e) {
                    // Any exception ends the case loop, so the remaining cases wait for a later
                    // pass. The error is logged with the application context.
                    CommonMethods.catchErrorLog(UploadOfflineBulkData.this.getApplicationContext(), e);
                } finally {
                    dbsfmObj.close();
                }
            }
            }
            // Null on every path; onPostExecute does not read the result.
            return null;
        }

        /**
         * Runs on the main thread after doInBackground, even when the pass was skipped for lack of
         * network. The next run is scheduled before the service stops. Retrofit callbacks enqueued
         * during the pass can still arrive after this.
         */
        @Override
        public void onPostExecute(Void result) {
            scheduleNextServiceRun();
            stopForeground(true);
            stopSelf();
        }
    }

    /**
     * Maps each stored biker point to one geocode entry, keeping the list order; an empty input
     * gives an empty list. doInBackground only calls it with a non-empty list.
     */
    private ArrayList<UpdateGeocodeInputModel> getArrayListOfGeoCodeBulkOnline(ArrayList<BikerModel> bikerModelArrayList) {
        ArrayList<UpdateGeocodeInputModel> updateGeocodeInputModelArrayList = new ArrayList<>();
        UpdateGeocodeInputModel updateGeocodeInputModel;
        int size = bikerModelArrayList.size();
        for (int i = 0; i < size; i++) {
            BikerModel bikerModel = bikerModelArrayList.get(i);
            updateGeocodeInputModel = new UpdateGeocodeInputModel();
            updateGeocodeInputModel.setDRSNo(bikerModel.getDRSNo());
            updateGeocodeInputModel.setLatitude(bikerModel.getLatitude());
            // The entry's user id is taken from the biker row's device id.
            updateGeocodeInputModel.setUserId(bikerModel.getDeviceId());
            updateGeocodeInputModel.setLongitude(bikerModel.getLongitude());
            // Double.valueOf turns the stored battery value into the Double the model takes; any
            // exception it raises reaches the caller's catch, and no points are sent that pass.
            updateGeocodeInputModel.setBatteryStatus(Double.valueOf(bikerModel.getBatteryStatus()));
            updateGeocodeInputModel.setDriverId(bikerModel.getDriverId());
            updateGeocodeInputModel.setGPSDateTime(bikerModel.getGPSDateTime());
            // Every entry carries the same fixed values, 2 and 3, for the two call fields,
            // whatever the biker row holds.
            updateGeocodeInputModel.setCallMadeToCustomer(2);
            updateGeocodeInputModel.setCallMadeToCustomerCare(3);
            updateGeocodeInputModelArrayList.add(updateGeocodeInputModel);
        }
        return updateGeocodeInputModelArrayList;
    }

    /**
     * Uploads every call of one case that has not been synced, one asynchronous request per call,
     * then checks whether the case can be marked complete. It is called from the case loop and
     * from the header callback in CallToAddCaseDetails, in both cases with the case key that is
     * current at that moment.
     */
    public void CallToAddCallDetails(final String caseId) {
        final DbSFM dbsfmObj = new DbSFM(getApplicationContext());
        String serverCallId;
        ArrayList<CallModel> notSyncUpCallList;
        try {
            dbsfmObj.open();
            // Not-synced calls for this case key. A null or empty result goes to the success
            // branch below.
            notSyncUpCallList = dbsfmObj.getNotSyncUpCallList(caseId);
            if (notSyncUpCallList != null && notSyncUpCallList.size() > 0) {
                for (CallModel callModel : notSyncUpCallList) {
                    serverCallId = callModel.getCallId();
                    // Picks the call key: the server call id if it is non-empty, otherwise the id
                    // generated on the device. The success callback then uses that key to find the
                    // row.
                    if (serverCallId == null || serverCallId.length() <= 0) {
                        serverCallId = callModel.getAndroidCallId();
                    }
                    // User id and tenant id are written from preferences into each call model
                    // before it is sent.
                    callModel.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
                    callModel.setTenantId(SharedPreference.getDecryptedStringValue("TenantId"));
                    // The anonymous callback can only capture effectively final locals.
                    // serverCallId changes on every loop pass, so each request gets its own final
                    // copy.
                    final String finalServerCallId = serverCallId;
                    final Call<UploadCallDetailsOutputModel> uploadCallDetailsOutputModelCall = RestClient.createServiceApp(WeatherService.class).UploadCallDetails(callModel);
                    // enqueue returns at once. Responses arrive later, after this method, and
                    // possibly the whole pass, have finished.
                    uploadCallDetailsOutputModelCall.enqueue(new Callback<UploadCallDetailsOutputModel>() {
                        @Override
                        public void onResponse(Call<UploadCallDetailsOutputModel> call, Response<UploadCallDetailsOutputModel> response) {
                            // Closes any progress dialog CommonMethods has open before handling
                            // the reply.
                            CommonMethods.cancelProgressDialog();
                            if (response != null) {
                                if (response.isSuccessful()) {
                                    final UploadCallDetailsOutputModel data = response.body();
                                    if (data != null) {
                                        if (data != null && data.isSuccess()) {
                                            final String callId = data.getCallId();
                                            // Opens a fresh DbSFM, because the outer one has
                                            // already been closed in finally by the time this
                                            // callback runs.
                                            final DbSFM dbsfmObj = new DbSFM(getApplicationContext());
                                            try {
                                                dbsfmObj.open();
                                                // Stores the server's call id against the local key
                                                // and sets the uploaded flag for that call within
                                                // the case.
                                                dbsfmObj.set_ServerCallIdWith_IsUploadedFlagIn_CallTable(finalServerCallId, callId, caseId);
                                            } catch (Exception e) {
                                                Log.i("Log", String.valueOf(e.getMessage()));
                                                CommonMethods.catchErrorLog(getApplicationContext(), e);
                                            } finally {
                                                dbsfmObj.close();
                                            }
                                            // Each successful call response overwrites the shared
                                            // status, so after several calls the last response to
                                            // arrive decides it.
                                            resultDataOutputModel.setSuccess(true);
                                            resultDataOutputModel.setMessage("Data sync up successfully.");
                                        } else {
                                            // Records the server's failure message. The call is
                                            // not flagged, so it stays in the not-synced list.
                                            resultDataOutputModel.setSuccess(false);
                                            resultDataOutputModel.setMessage(data.getMessage());
                                        }
                                    }
                                } else {
                                    APIError error = ErrorUtils.parseError(response);
                                    // For a non-2xx status, the parsed error is shown as a toast;
                                    // nothing is written locally.
                                    CommonMethods.showToastMessage(getApplicationContext(), error.message());
                                }
                            } else {
                                CommonMethods.showToastMessage(getApplicationContext(), "No response found.");
                                CommonMethods.appendLogs("No response found.");
                            }
                        }

                        @Override
                        public void onFailure(Call<UploadCallDetailsOutputModel> call, Throwable t) {
                            // Network or conversion failure: the message is shown and appended to
                            // the logs, and the call stays unsynced.
                            CommonMethods.showToastMessage(getApplicationContext(), t.getMessage());
                            CommonMethods.appendLogs(t.getMessage());
                        }
                    });
                }
            } else {
                // A case with no pending calls counts as a successful sync.
                resultDataOutputModel.setSuccess(true);
                resultDataOutputModel.setMessage("Data sync up successfully.");
            }
            // Runs right after the requests are enqueued and before any reply, so it sees only
            // calls already flagged in earlier callbacks. A case whose last calls are sent now may
            // only be marked complete on a later check.
            final boolean result = dbsfmObj.isAllCallsListSyncUpForCase(caseId);
            if (result) {
                dbsfmObj.setIsCompleteCaseSyncUpFlagInCaseTable(caseId, "true");
            }
        } catch (Exception e) {
            // Any failure while reading or enqueuing is logged both to Logcat and through
            // catchErrorLog, and the DbSFM is closed in finally.
            Log.i("Log", String.valueOf(e.getMessage()));
            CommonMethods.catchErrorLog(getApplicationContext(), e);
        } finally {
            dbsfmObj.close();
        }

    }

    /**
     * Sends one case header asynchronously. androidCaseId is the key chosen in doInBackground, and
     * on success every local table that refers to it is switched to the server's case id before
     * the calls are uploaded.
     */
    public void CallToAddCaseDetails(CaseModel caseModel, final String androidCaseId) {

        final Call<UploadCaseDetailsOutputModel> uploadCaseDetailsOutputModelCall = RestClient.createServiceApp(WeatherService.class).UploadCaseDetails(caseModel);
        uploadCaseDetailsOutputModelCall.enqueue(new Callback<UploadCaseDetailsOutputModel>() {
            @Override
            public void onResponse(Call<UploadCaseDetailsOutputModel> call, Response<UploadCaseDetailsOutputModel> response) {
                CommonMethods.cancelProgressDialog();
                if (response != null) {
                    if (response.isSuccessful()) {
                        final UploadCaseDetailsOutputModel data = response.body();
                        // Neither a null body nor the server's failure flag changes local data; a
                        // null body also leaves the shared status untouched.
                        if (data != null) {

                            final DbSFM dbsfmObj = new DbSFM(getApplicationContext());
                            if (data != null && data.isSuccess()) {
                                final String caseId = data.getCaseId();
                                try {
                                    dbsfmObj.open();
                                    // Replaces the local key with the server case id in the case,
                                    // case products and call tables, and sets the header-uploaded
                                    // flag. This comes before CallToAddCallDetails, so its lookup
                                    // by the server id finds the updated call rows.
                                    dbsfmObj.setServerCaseId_withHeaderUploadedFlag_In_CaseTable(androidCaseId, caseId);
                                    dbsfmObj.setServerCaseIdIn_CaseProductsTable(androidCaseId, caseId);
                                    dbsfmObj.setServerCaseIdIn_CallTable(androidCaseId, caseId);
                                    // The same completeness check as in CallToAddCallDetails,
                                    // applied to the new server id.
                                    final boolean result = dbsfmObj.isAllCallsListSyncUpForCase(caseId);
                                    if (result) {
                                        dbsfmObj.setIsCompleteCaseSyncUpFlagInCaseTable(caseId, "true");
                                    }
                                } finally {
                                    dbsfmObj.close();
                                }
                                // Chains the call upload for this case, keyed by the server case
                                // id, only after the header has been accepted.
                                CallToAddCallDetails(caseId);
                            } else {
                                // Records the server's failure message; the case header stays not
                                // uploaded.
                                resultDataOutputModel.setSuccess(false);
                                resultDataOutputModel.setMessage(data.getMessage());
                            }
                        }
                    } else {
                        APIError error = ErrorUtils.parseError(response);
                        // For a non-2xx status, the parsed error is shown as a toast and the case
                        // is left unchanged.
                        CommonMethods.showToastMessage(getApplicationContext(), error.message());
                    }
                } else {
                    CommonMethods.showToastMessage(getApplicationContext(), "No response found.");
                    CommonMethods.appendLogs("No response found.");
                }
            }

            @Override
            public void onFailure(Call<UploadCaseDetailsOutputModel> call, Throwable t) {
                // Network or conversion failure: the dialog is closed, the message shown and
                // logged, and nothing is written locally, so the case keeps its not-uploaded
                // state.
                CommonMethods.cancelProgressDialog();
                CommonMethods.showToastMessage(getApplicationContext(), t.getMessage());
                CommonMethods.appendLogs(t.getMessage());
            }
        });
    }
}
