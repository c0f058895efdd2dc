/*
 * Lets a user look up a docket's existing proof-of-delivery images, mark some of them for
 * overwrite, capture or pick new ones, and upload the change as one request. A lookup from the
 * submit button fills outputModel through getpodcaptured, and that model then gates image capture,
 * the count text and the tick menu's upload. Picked image URIs build up in mRePODImageURIsList
 * across picker sessions. On upload, AddRescanPOD compresses each one into the app's POD
 * directory, Base64-encodes it, and sends it with the ids and URLs of the PODs selected in the
 * adapter. Temporary picker files are deleted when a new lookup starts and when the view is
 * destroyed, and screen captions load from a local database on a background thread.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gun0912.tedpicker.ImagePickerActivity;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.adapter.NewPODCaptureAdapter;
import in.dordetor.live.tmswebx10.adapter.PODCaptureAdapter;
import in.dordetor.live.tmswebx10.compression.Compressor;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.NewPODList;
import in.dordetor.live.tmswebx10.model.OutputModel;
import in.dordetor.live.tmswebx10.model.PODList;
import in.dordetor.live.tmswebx10.model.PODRequestModel;
import in.dordetor.live.tmswebx10.model.PODmodel;
import in.dordetor.live.tmswebx10.model.RemovePODList;
import in.dordetor.live.tmswebx10.model.RescanPodRequest;
import in.dordetor.live.tmswebx10.model.TempModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.MaterialTextView;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * A simple {@link Fragment} subclass.
 */
public class RescanPODFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code shared by the requests in handlePermission and the matching case in
     * onRequestPermissionsResult; any other code there falls through to the superclass.
     */
    public final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    public MaterialTextView mTvPodCount;
    public Button mBtnSubmit;
    public EditText mEtDocketNo;

    public TextView mTvTitleNewCapturePod, mTvTitleCapturePod, mTvPobLabel;

    public LinearLayout mLlPODCapture, mLlCaptureNewPod;
    public RecyclerView mRvNewCapturePod;
    public LinearLayout mLlCapturePod;
    public RecyclerView mRvCapturePod;
    /**
     * Image URIs returned by the picker. Each picker result is appended rather than replacing the
     * list, so it holds every new image captured since the last lookup or view teardown until
     * eraseCapturedData empties it.
     */
    public ArrayList<Uri> mRePODImageURIsList = new ArrayList<>();
    /**
     * Paths of compressed copies written during AddRescanPOD; the submit button deletes these
     * files before the next lookup. Because setPathForPOD names the file by docket only, the same
     * path is added once per image.
     */
    public ArrayList<String> podImagePaths = new ArrayList<>();
    /**
     * Base64 payloads for the upload; AddRescanPOD clears and rebuilds it on every call, so it
     * never carries images from an earlier attempt.
     */
    public ArrayList< NewPODList> newPodItems = new ArrayList<>();
    public PODCaptureAdapter adapter;
    public NewPODCaptureAdapter newPODCaptureAdapter;
    /**
     * Result of the last docket lookup, or null when no docket is loaded or the lookup failed.
     * Capture, the count text and the tick menu all read it, and the count helpers dereference it
     * without a null check.
     */
    public PODmodel outputModel;
    public PODRequestModel inputModel;
    public RescanPodRequest rescanPodRequest;
    /**
     * Dialog captions, set on the main thread once getAndBindCaptions finishes; until then,
     * dialogs shown here get empty title and button text.
     */
    public String strAlert = "", strOk = "", strYes = "", strNo = "";

    /**
     * Docket number taken from the input by controlsValidation; empty when the field is hidden.
     */
    public String mStrCnoteNo;
    public View view;

    public RescanPODFragment() {
        // Required empty public constructor
    }

    /**
     * Sends the PODs selected for overwrite and the newly captured images to the server.
     */

    private void AddRescanPOD(){
        // The docket comes from the loaded lookup result, not the text field, so editing the field
        // after a lookup does not change which docket is updated. The suffix is "." as in the
        // lookup request.
        rescanPodRequest = new RescanPodRequest();
        rescanPodRequest.setDocketNo(outputModel.getDocketNo());
        rescanPodRequest.setDocketSuffix(".");
        rescanPodRequest.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        rescanPodRequest.setEntryBy(SharedPreference.getDecryptedStringValue("UserId"));
        String LocCode = SharedPreference.getDecryptedStringValue("LocCode");
        rescanPodRequest.setEntryLocation(LocCode);

        // Each POD selected in the captured-POD grid becomes a remove entry with its id and URL;
        // with no adapter or no selection the list is sent empty.
        ArrayList<RemovePODList> removePODLists = new ArrayList<RemovePODList>();

        if(adapter != null){
            if(adapter.getSelectedPod()  != null){
                for (int j = 0 ;j < adapter.getSelectedPod().size(); j++){
                    removePODLists.add(new RemovePODList(adapter.getSelectedPod().get(j).getPODId() , adapter.getSelectedPod().get(j).getURL()));
                }
            }
        }
        rescanPodRequest.setRemovePODList(removePODLists);


        TempModel model = new TempModel();
        // Cleared first so a retried upload after an earlier failure does not send the same images
        // twice.
        newPodItems.clear();

        if (mRePODImageURIsList != null) {
            for (int i = 0, size = mRePODImageURIsList.size(); i < size; i++) {
                String strImagePath = mRePODImageURIsList.get(i).getPath();
                if (strImagePath != null) {
                    File mImageFile = new File(strImagePath);
                    // An image must exist on disk and report a size above 10 from
                    // CommonMethods.getFileSize; otherwise the loop stops and the 1-based position
                    // goes into the message, e.g. a failing third URI reports position 3.
                    if (mImageFile.exists() && CommonMethods.getFileSize(mImageFile, getActivity()) > 10) {
                        String strFilePath = "";

                        // Every image gets the same file, POD_<docket>.jpg, so each compression
                        // overwrites the previous one. The Base64 encoding must therefore happen
                        // right after compressing, before the next iteration reuses the file.
                        strFilePath = setPathForPOD();
                        podImagePaths.add(strFilePath);

                        // An empty path means setPathForPOD could not create the file; the loop
                        // stops, since every remaining image would use that same path.
                        if (strFilePath.trim().length() > 0) {

                            try {
                                new Compressor.Builder(this.getActivity())
                                        .setDestinationDirectoryPath(strFilePath)
                                        .build()
                                        .compressGallaryImage(new File(strImagePath));

                                // Reads back the compressed file just written and encodes it; a
                                // ".jpg" extension is sent alongside each payload.
                                String encodedPod = new CommonMethods().getCompressBase64(strFilePath, this.getActivity());
                                newPodItems.add(new NewPODList(encodedPod,".jpg"));
                            } catch (Exception e) {
                                // a failed image is reported but the remaining images are still processed
                                CommonMethods.catchErrorLog(getActivity(), e);
                                model.setSuccess(false);
                                model.setMessage(String.format(getString(R.string.msg_invalid_image_at_position), String.valueOf(i + 1)));
                            }
                        } else {
                            model.setSuccess(false);
                            model.setMessage(getResources().getString(R.string.msg_path_creation_issue));
                            break;
                        }
                    } else {
                        model.setSuccess(false);
                        model.setMessage(String.format(getString(R.string.msg_image_not_exist_at_position), String.valueOf(i + 1)));
                        break;
                    }
                } else {
                    model.setSuccess(false);
                    model.setMessage(String.format(getString(R.string.msg_image_path_not_resolved_at_position), String.valueOf(i + 1)));
                    break;
                }
            }

            // The alert reports the problem, and the request is not sent when any image failed.
            if (!model.isSuccess()) {
                CommonMethods.showAlertDailogueWithOK(getActivity(), strAlert, model.getMessage(), strOk);
                return;
            }
            rescanPodRequest.setNewPODList(newPodItems);
        }





        // Without a connection the request is built but not sent, and the captured images stay so
        // the upload can be tried again from the tick menu.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            CommonMethods.showProgressDialog(getActivity());

            WeatherService service = RestClient.createServiceApp(WeatherService.class);

            Call<OutputModel> call = service.AddRescanPOD(rescanPodRequest);

            call.enqueue(new Callback<OutputModel>() {
                @Override
                public void onResponse(Call<OutputModel> call, Response<OutputModel> response) {



                    // The progress dialog is dismissed first on every response path, including
                    // unsuccessful HTTP codes.
                    CommonMethods.cancelProgressDialog();

                    if (response != null) {



                        if (response.isSuccessful()) {
                            final OutputModel output = response.body();




                            if (output != null) {
                                // On success a confirmation dialog asks whether to rescan another
                                // docket. Its buttons are wired in onShow because
                                // AlertDialog.getButton returns null until the dialog is shown.
                                // Replacing the button listeners also stops the dialog from
                                // closing on its own, so each listener dismisses it explicitly.
                                if (output.getIsSuccess()) {
                                    LayoutInflater li = LayoutInflater.from(getContext());
                                    View alertView = li.inflate(R.layout.alert_globle_message, null);
                                    TextView tvMessage = (TextView)alertView.findViewById(R.id.tv_message);
                                    // The server message is shown with a fixed follow-up question
                                    // appended.
                                    tvMessage.setText(output.getMessage()  + "\n Do you want to Rescan Other Docket?");
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogStyle);
                                    CommonMethods.setTypefaceToAlertTitle(builder, strAlert);
                                    builder.setPositiveButton(strYes, null);
                                    builder.setNegativeButton(strNo, null);
                                    builder.setView(alertView);
                                    final AlertDialog alertDialog = builder.create();
                                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                                        @Override
                                        public void onShow(DialogInterface dialog) {

                                            Button buttonP = (alertDialog).getButton(Dialog.BUTTON_POSITIVE);
                                            buttonP.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View view) {

                                                    alertDialog.dismiss();

                                                    // Yes replaces the screen with a fresh instance
                                                    // through ModuleSelectionActivity.switchContent,
                                                    // which needs that activity as host; the null check
                                                    // covers a fragment already detached when the button
                                                    // is pressed.
                                                    if (getActivity() != null) {
                                                        ((ModuleSelectionActivity) getActivity()).switchContent(new RescanPODFragment(), null);
                                                    }
                                                }
                                            });

                                            Button buttonN = (alertDialog).getButton(Dialog.BUTTON_NEGATIVE);
                                            buttonN.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View view) {

                                                    alertDialog.dismiss();
                                                    if (getActivity() != null) {
                                                        // No leaves the screen through the activity's back
                                                        // handling.
                                                        getActivity().onBackPressed();
                                                    }

                                                }
                                            });

                                        }
                                    });
                                    // Neither a back press nor an outside tap can close it, so the
                                    // user must choose one of the two buttons.
                                    alertDialog.setCancelable(false);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.show();
                                    CommonMethods.setTypefaceToAlert(alertDialog);
                                    } else {
                                    CommonMethods.showAlertDailogueWithOK(getActivity(), strAlert, output.getMessage(), strOk);
                                }
                            }
                        }
                        else {
                            // A non-2xx response carries no OutputModel body, so its error body is
                            // parsed through ErrorUtils and shown as a toast.
                            APIError error = ErrorUtils.parseError(response);
                            CommonMethods.showToastMessage(getActivity(), error.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<OutputModel> call, Throwable t) {
                    CommonMethods.cancelProgressDialog();
                    CommonMethods.showAPIFailureMessage(getActivity(), t);
                }
            });
        }
        else {
            CommonMethods.showConnectionAlert(getActivity());
        }
    }

    /**
     * Asks for camera and write-storage permissions when the view is created. Permissions that are
     * missing and have no rationale to show are collected by display name and joined after the
     * access message, e.g. camera then storage separated by a comma. In that case the system
     * request only follows when the user picks retry in that dialog. If every missing permission
     * has a rationale, the request goes out at once, and nothing happens when both are granted.
     */
    private void handlePermission() {
        final List<String> permissionsList = new ArrayList<>();
        final List<String> deniedPermissions = new ArrayList<>();
        if (!addPermission(permissionsList, Manifest.permission.CAMERA)) {
            deniedPermissions.add(getResources().getString(R.string.camera));
        }
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            deniedPermissions.add(getResources().getString(R.string.storage));
        }


        if (permissionsList.size() > 0) {
            if (deniedPermissions.size() > 0) {
                String message =  getResources().getString(R.string.msg_permission_access) + deniedPermissions.get(0);
                for (int i = 1; i < deniedPermissions.size(); i++)
                    message = message + ", " + deniedPermissions.get(i);
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                            }
                        });
                return;
            }
            // Fragment.requestPermissions routes the result back to this fragment's
            // onRequestPermissionsResult under REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS.
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rescan_pod, container, false);

        // Returning true consumes every touch that reaches the root view, so taps on empty areas
        // do not pass through to views lying behind this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

        handlePermission();

        return view;
    }

    /**
     * Adds the permission to the list whenever it is not granted. Returns false only when it is
     * missing and the system says no rationale should be shown; a granted permission, or a missing
     * one with a rationale, returns true.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission))
                return false;
        }
        return true;
    }

    /**
     * Retry hands control to okListener; deny has no listener and just closes the dialog, leaving
     * the permissions unrequested.
     */
    private void showMessageOKCancel(final String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle)
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.action_re_try), okListener)
                .setNegativeButton(getResources().getString(R.string.action_deny), null)
                .create()
                .show();
    }

    /**
     * Must run after onCreateView has set view, since every lookup goes through it.
     * getAndBindCaptions starts last, so its UI updates find the fields already bound.
     */
    private void setupUI() {
        mTvPodCount = (MaterialTextView) view.findViewById(R.id.tv_pod_count);
        mBtnSubmit = (Button) view.findViewById(R.id.btn_submit);
        mEtDocketNo = (EditText) view.findViewById(R.id.etDocketno);
        mTvTitleNewCapturePod = (TextView) view.findViewById(R.id.tv_title_new_capture_pod);
        mTvTitleCapturePod = (TextView) view.findViewById(R.id.tv_title_capture_pod);
        mTvPobLabel = (TextView) view.findViewById(R.id.tv_pob_label);


        mLlPODCapture = (LinearLayout) view.findViewById(R.id.llPODCapture);
        mLlCapturePod = (LinearLayout) view.findViewById(R.id.llCapturePod);
        mLlCaptureNewPod = (LinearLayout) view.findViewById(R.id.llCaptureNewPod);

        mRvCapturePod = (RecyclerView) view.findViewById(R.id.rvCapturePod);
        mRvNewCapturePod = (RecyclerView) view.findViewById(R.id.rvNewCapturePod);

        // Only the capture area and the submit button route to onClick; the upload is started from
        // the options menu instead.
        mLlPODCapture.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);

        getAndBindCaptions();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonMethods.RecordScreen(getActivity(), "POD Rescan screen");
        setupUI();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llPODCapture:
                // Count of images the docket would have after the upload: existing plus new minus
                // those marked for overwrite. With a limit of 6, 4 existing, 2 new and 1 marked,
                // the count is 5, so the picker opens allowing 6 - 5 = 1 more image. This needs a
                // loaded outputModel.
                int a = getValidcout();
                if(a < outputModel.getMaxLimit().intValue()){
                    capturePODImage(outputModel.getMaxLimit().intValue()-a);
                }
                else {
                    CommonMethods.showAlertDailogueWithOK(getActivity(),strAlert,"You have crossed maximum POD capture limit. Please remove images from 'New Capture POD' or select images for overwrite from 'Captured POD'.",strOk);

                }
                break;



            case R.id.btn_submit:

                // controlsValidation returns true for invalid input, so the lookup runs only when
                // it returns false.
                if (!controlsValidation()) {
                    // From here until the lookup response arrives no docket is loaded, so the tick
                    // menu answers with its select-docket alert.
                    outputModel = null;
                    mLlCaptureNewPod.setVisibility(View.GONE);
                    mLlCapturePod.setVisibility(View.GONE);

                    // delete all saved images on submit
                    if (podImagePaths != null && podImagePaths.size() > 0) {
                        for (String strPath : podImagePaths
                                ) {
                            File path = new File(strPath);
                            if (path.exists()) {
                                path.delete();
                            }
                        }
                    }
                    if (newPodItems != null && newPodItems.size() > 0) {
                        newPodItems.clear();
                    }
                    // Removes temporary picker files and empties the URI list, so new captures do
                    // not carry over to the next docket.
                    eraseCapturedData();

                    if (newPODCaptureAdapter != null) {
                        newPODCaptureAdapter.notifyDataSetChanged();
                    }

                    if (outputModel != null) {
                        outputModel.getPODList().clear();

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    getpodcaptured();
                }
                break;

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // Every tracked permission defaults to granted, so one missing from this result,
                // such as READ_PHONE_STATE which handlePermission never asks for, does not count
                // as denied. For example, camera granted and storage denied leads to the denial
                // toast.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check that all requested permissions were granted
                if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted

                } else {
                    // Permission Denied
                    Toast.makeText(getActivity(), getResources().getString(R.string.msg_permission_denied), Toast.LENGTH_LONG)
                            .show();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Opens the image picker limited to remainingCount new images. Camera support is checked
     * first. A missing camera or read-storage permission triggers a request for just that
     * permission and returns without opening the picker, so the user taps capture again after
     * granting; when both are missing, the camera permission is asked first and storage on a later
     * tap.
     */
    private void capturePODImage(int remainingCount) {
        if (!CommonMethods.isDeviceSupportCamera(getActivity())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.cameraNotSupport), Toast.LENGTH_LONG)
                    .show();
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            askForPermission(Manifest.permission.CAMERA, ConstantData.PREMISSION_CAMERA);
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE, ConstantData.PREMISSION_READ_EXST);
        } else {
            Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
            CommonMethods.setConfig(getActivity(), intent, remainingCount);
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // 28 is the image picker request code handled in onActivityResult
                startActivityForResult(intent, ConstantData.CONSTANT_REQUEST_GET_REPOD_IMAGES);
            }
        }
    }


    /**
     * Both branches make the same ActivityCompat request, so the rationale check does not change
     * behaviour. Because the request goes through the activity with a ConstantData code, the
     * result goes to the hosting activity rather than to this fragment's
     * onRequestPermissionsResult. When the permission is already granted, a toast names the
     * permission string.
     */
    private void askForPermission(String permission, Integer requestCode) {
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {

                //This is called if user has denied the permission before
                //In this case I am just asking the permission again
                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);

            } else {

                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
            }
        } else {
            Toast.makeText(getActivity(), String.format(getString(R.string.msg_permission_already_granted_for), permission), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which supplies the tick action that starts
        // the upload.
        setHasOptionsMenu(true);
    }

    /**
     * Deletes only files whose path contains the temp-images folder name, leaving picker results
     * stored elsewhere on disk, then empties the list whether or not any file was deleted. An
     * exception, such as a URI with no path, is logged and leaves the list uncleared.
     */
    private void eraseCapturedData() {
        try {
            if (mRePODImageURIsList != null && mRePODImageURIsList.size() > 0) {
                for (Uri uri :mRePODImageURIsList) {
                    if (uri.getPath().contains(getString(R.string.strFolderNameTempImages))) {
                        File file = new File(uri.getPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                mRePODImageURIsList.clear();
            }
        } catch (Exception ex) {
            CommonMethods.catchErrorLog(getActivity(), ex);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes, or a cancelled picker, are ignored apart from the
        // superclass call.
        if (resultCode == Activity.RESULT_OK && requestCode == ConstantData.CONSTANT_REQUEST_GET_REPOD_IMAGES) {
            try {

                if (mRePODImageURIsList != null) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    uris = data.getParcelableArrayListExtra("image_uris");
                    // Appending keeps images from earlier picker sessions; the remaining count
                    // passed to the picker is what keeps the total within the limit.
                    mRePODImageURIsList.addAll(uris);
                } else {
                    mRePODImageURIsList = data.getParcelableArrayListExtra("image_uris");

                }



                if (mRePODImageURIsList != null) {

                    if (mRePODImageURIsList.size() > 0) {
                        Toast message = mRePODImageURIsList.size() == 1 ? Toast.makeText(getActivity(), getString(R.string.msg_proof_taken_success), Toast.LENGTH_LONG) :
                                Toast.makeText(getActivity(), getString(R.string.msg_proofs_taken_success), Toast.LENGTH_LONG);
                        message.show();
                        // Each result replaces the old adapter with a new one over the whole
                        // accumulated list, in a three-column grid.
                        mRvNewCapturePod.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        newPODCaptureAdapter = new NewPODCaptureAdapter(getActivity(),mRePODImageURIsList,this);
                        mRvNewCapturePod.setAdapter(newPODCaptureAdapter);
                        // Shows the current count over the limit, e.g. "  5/6" for 4 existing, 2
                        // new, 1 marked and a limit of 6.
                        mTvPodCount.setText("  " + getValidcoutDisplay() + "/" + outputModel.getMaxLimit());
                    }
                    else {
                        if (mRePODImageURIsList != null) {
                            mRePODImageURIsList.clear();
                        }
                    }
                }
            } catch (Exception e) {
                CommonMethods.catchErrorLog(getActivity(), e);
            }
        }
    }

    private void getAndBindCaptions() {

        // The activity is captured on the main thread before the work moves off it, since
        // getActivity can return null if the fragment detaches while the query runs.
        final Activity activity = getActivity();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                CaptionsDatabase captionsDB = new CaptionsDatabase(activity);
                ArrayList<CaptionsModel> arrCaptions = null;
                try {
                    captionsDB.open();
                    // Only captions stored under the page name "ReScan POD" are read; the database
                    // is closed in finally even when the query throws.
                    arrCaptions = captionsDB.getPageWiseCaptionsList("ReScan POD");

                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(activity, e);
                } finally {
                    captionsDB.close();
                }

                // Each known key is applied on the main thread because it touches views or the
                // dialog strings; unknown keys are ignored. An empty or failed read only shows a
                // toast, leaving the layout's own texts in place.
                if (arrCaptions != null && arrCaptions.size() > 0) {
                    for (final CaptionsModel caption : arrCaptions) {
                        if (caption.getKey().equalsIgnoreCase("hint_booking_docket_no")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mEtDocketNo.setHint(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_new_capture_pod")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvTitleNewCapturePod.setText(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_capture_pod")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvTitleCapturePod.setText(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_submit")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBtnSubmit.setText(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_capture_new_pod")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvPobLabel.setText(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("alert")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    strAlert = caption.getValue();
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("action_ok")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    strOk = caption.getValue();
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("action_yes")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    strYes = caption.getValue();
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("action_no")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    strNo = caption.getValue();
                                }
                            });
                        }



                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonMethods.showToastMessage(activity, activity.getString(R.string.msg_no_captions_found));
                        }
                    });
                }
            }
        });
    }



    /**
     * Returns true when the input is invalid, that is, when the docket field is visible and blank
     * after trimming, and shows an alert in that case. A hidden field sets the docket to empty and
     * passes, so the lookup then runs with an empty docket number.
     */
    private boolean controlsValidation() {

        if (mEtDocketNo.getVisibility() == View.VISIBLE) {
            mStrCnoteNo = mEtDocketNo.getText().toString().trim();
            if (mStrCnoteNo.length() == 0) {
                showAlert("Alert", getResources().getString(R.string.msg_enter_cnote_no));
                return true;
            }
        }
        else {
            mStrCnoteNo = "";
        }
        return false;
    }


    /**
     * Looks up the existing PODs for mStrCnoteNo. On success both sections are shown, the captured
     * grid gets a fresh adapter over the server list, and the count text is set. A server-side
     * failure hides the captured section and nulls outputModel, while an HTTP error or network
     * failure also clears the count and hides the new-capture section.
     */
    private void getpodcaptured() {

        inputModel = new PODRequestModel();
        inputModel.setDocketNo(mStrCnoteNo);
        inputModel.setDocketSuffix(".");
        inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));



        if (CommonMethods.isNetworkConnected(getActivity())) {
            CommonMethods.showProgressDialog(getActivity());

            WeatherService service = RestClient.createServiceApp(WeatherService.class);
            Call<PODmodel> call = service.GetPODCaptured(inputModel);
            call.enqueue(new Callback<PODmodel>() {
                @Override
                public void onResponse(Call<PODmodel> call, Response<PODmodel> response) {
                    CommonMethods.cancelProgressDialog();

                    if (response != null) {
                        if (response.isSuccessful()) {
                            // Assigned before isSuccess is checked and nulled again on the failure
                            // branch, so outputModel is left non-null only after a successful
                            // lookup.
                            outputModel = response.body();
                            if (outputModel != null) {
                                if (outputModel.getIsSuccess()) {
                                    mLlCaptureNewPod.setVisibility(View.VISIBLE);
                                    mLlCapturePod.setVisibility(View.VISIBLE);

                                    if (outputModel.getPODList() != null && outputModel.getPODList().size() > 0) {
                                        // Three columns for thumbnails; an empty or missing list
                                        // gets a single column.
                                        mRvCapturePod.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                                    } else {
                                        mRvCapturePod.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                                    }
                                    // This adapter's selection is what AddRescanPOD, the count
                                    // helpers and the tick menu read as the PODs marked for
                                    // overwrite.
                                    adapter = new PODCaptureAdapter(getActivity(), outputModel.getPODList(), RescanPODFragment.this);
                                    mRvCapturePod.setAdapter(adapter);
                                    mTvPodCount.setText("  " + getValidcoutDisplay() + "/" + outputModel.getMaxLimit());
                                }
                                else {
                                    mTvPodCount.setText("");
                                    mLlCapturePod.setVisibility(View.GONE);
                                    CommonMethods.showAlertDailogueWithOK(getActivity(), strAlert, outputModel.getMessage(), strOk);
                                    outputModel = null;
                                }
                            }
                        }
                        else {
                            mTvPodCount.setText("");
                            outputModel = null;
                            mLlCaptureNewPod.setVisibility(View.GONE);
                            mLlCapturePod.setVisibility(View.GONE);
                            APIError error = ErrorUtils.parseError(response);
                            CommonMethods.showToastMessage(getActivity(), error.message());


                        }
                    }
                }

                @Override
                public void onFailure(Call<PODmodel> call, Throwable t) {
                    // A network failure clears the count and the loaded docket, and the progress
                    // dialog is dismissed here as well.
                    mTvPodCount.setText("");
                    outputModel = null;
                    mLlCaptureNewPod.setVisibility(View.GONE);
                    CommonMethods.cancelProgressDialog();
                    CommonMethods.showAPIFailureMessage(getActivity(), t);


                }
            });
        }
        else {
            CommonMethods.showConnectionAlert(getActivity());
        }


    }
    /**
     * Existing POD count plus new images minus PODs marked for overwrite, e.g. 4 + 2 - 1 = 5. It
     * is compared with the limit before opening the picker and requires a loaded outputModel with
     * a POD list.
     */
    public int getValidcout(){
        int a = 0;
        int b=0;
        if(adapter != null){
            if(adapter.getSelectedPod() != null && adapter.getSelectedPod().size() > 0){

                a = adapter.getSelectedPod().size();
            }
        }
        if(mRePODImageURIsList != null){
            b= mRePODImageURIsList.size();
        }

        return  outputModel.getPODList().size() + b -a;
    }
    /**
     * Same arithmetic as getValidcout, used for the count text after a lookup or picker result.
     */
    public int getValidcoutDisplay(){
        int a = 0;
        int b=0;
        if(adapter != null){
            if(adapter.getSelectedPod() != null && adapter.getSelectedPod().size() > 0){

                a = adapter.getSelectedPod().size();
            }
        }
        if(mRePODImageURIsList != null){
            b= mRePODImageURIsList.size();
        }

        return  outputModel.getPODList().size() + b -a;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tick, menu);
        // The tick item uses a custom action view, so clicks are handled on its flRoot child
        // rather than through onOptionsItemSelected.
        FrameLayout rootView = (FrameLayout) menu.findItem(R.id.menu_action_done).getActionView();

        final FrameLayout flRoot = (FrameLayout) rootView.findViewById(R.id.flRoot);

        flRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CommonMethods.showFabPrompt(getActivity(), R.id.flRoot, getString(R.string.title_tooltip_Rescan), getString(R.string.label_tooltip_Rescan));
                return true;
            }
        });

        // Uploads only when a docket is loaded and the number of new images is at least one, at
        // least the number of PODs marked for overwrite, and no more than the limit. For example,
        // a limit of 5 with 2 marked and 1 new image fails the second test and shows the
        // same-number alert.
        flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {






                    if (outputModel != null) {

                        if (getRescanImageUris(RescanPODFragment.this).size() != 0 && getRescanImageUris(RescanPODFragment.this).size() >= getPodCaptureAdapter(RescanPODFragment.this).getSelectedPod().size()
                                && getRescanImageUris(RescanPODFragment.this).size() <= outputModel.getMaxLimit()) {
                            submitRescanPod(RescanPODFragment.this);
                        } else {
                            // The alerts are checked in order: no new images, then fewer new
                            // images than marked PODs, then over the limit.
                            if (getRescanImageUris(RescanPODFragment.this).size() == 0) {

                                CommonMethods.showAlertDailogueWithOK(getActivity(), strAlert, "You have Not Capture New POD or not Select Any PODs for overwrite", strOk);
                            } else if (getRescanImageUris(RescanPODFragment.this).size() <= getPodCaptureAdapter(RescanPODFragment.this).getSelectedPod().size()) {

                                CommonMethods.showAlertDailogueWithOK(getActivity(), strAlert, "Please capture the same no of PODs which you have selected for overwrite.", strOk);
                            } else if (getRescanImageUris(RescanPODFragment.this).size() >= outputModel.getMaxLimit()) {

                                CommonMethods.showAlertDailogueWithOK(getActivity(), strAlert, "You have crossed maximum POD capture limit. Please remove images from 'New Capture POD' or select images for overwrite from 'Captured POD'.", strOk);
                            }
                        }

                    } else {
                        CommonMethods.showAlertDailogueWithOK(getActivity(), strAlert, "Please Select Docket.", strOk);
                    }



            }
        });
    }

    /**
     * The fragment instance and its fields can outlive its view, so temp files and the URI list
     * are cleared here, before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        // clear captured images when the view is destroyed
        eraseCapturedData();

        super.onDestroyView();
    }

    /**
     * Returns the absolute path of POD_<docket>.jpg in the app POD directory, creating an empty
     * file if it does not exist yet; docket "ABC1" gives POD_ABC1.jpg. An existing file is reused
     * as it is, and a failed creation is logged and returns an empty string, which AddRescanPOD
     * treats as a path error.
     */
    private String setPathForPOD() {


        String strFilePath = "";

        File outputImagePath = null;
        outputImagePath = new File(CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_POD_DIRECTORY, getActivity(), true), "POD_" + outputModel.getDocketNo() + ".jpg");

        if (outputImagePath != null) {
            if (!outputImagePath.exists()) {
                try {
                    outputImagePath.createNewFile();
                    strFilePath = outputImagePath.getAbsolutePath();
                } catch (Exception e) {
                    CommonMethods.catchErrorLog(getActivity(), e);
                }
            } else {
                strFilePath = outputImagePath.getAbsolutePath();
            }
        }

        return strFilePath;
    }

    /**
     * Non-cancelable custom dialog used by controlsValidation. The window is widened to full
     * width, and the apply text dismisses the dialog once it has been shown.
     */
    public void showAlert(String title, String message) {
        View alertView = getLayoutInflater().inflate(R.layout.dialog_alert_message, null);
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(alertView);
        TextView tvTitle = (MaterialTextView) alertView.findViewById(R.id.tv_label_title);
        TextView tvMessage = (MaterialTextView) alertView.findViewById(R.id.tv_label_message);
        final MaterialTextView tvApply = (MaterialTextView) alertView.findViewById(R.id.tv_apply);
        tvTitle.setText(title);
        tvMessage.setText(message);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                tvApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Returns the live list, not a copy, so changes made through it change what AddRescanPOD sends
     * and what the tick menu validates.
     */
    public static ArrayList getRescanImageUris(RescanPODFragment fragment){
        return fragment.mRePODImageURIsList;
    }

    /**
     * Assigns and returns the adapter, replacing the one whose selection the count helpers and the
     * upload read.
     */
    public static PODCaptureAdapter setPodCaptureAdapter(RescanPODFragment fragment,PODCaptureAdapter adapter){
        return fragment.adapter = adapter;
    }

    public static PODCaptureAdapter getPodCaptureAdapter(RescanPODFragment fragment){
        return fragment.adapter;
    }

    public static EditText getDocketNoField(RescanPODFragment fragment){
        return fragment.mEtDocketNo;
    }

    public static TextView getNewCaptureTitle(RescanPODFragment fragment){
        return fragment.mTvTitleNewCapturePod;
    }

    public static TextView getCaptureTitle(RescanPODFragment fragment){
        return fragment.mTvTitleCapturePod;
    }

    public static TextView getPobLabel(RescanPODFragment fragment){
        return fragment.mTvPobLabel;
    }

    public static LinearLayout getCaptureNewPodLayout(RescanPODFragment fragment){
        return fragment.mLlCaptureNewPod;
    }

    public static LinearLayout getCapturePodLayout(RescanPODFragment fragment){
        return fragment.mLlCapturePod;
    }

    public static RecyclerView getCapturePodRecycler(RescanPODFragment fragment){
        return fragment.mRvCapturePod;
    }

    public static Button getSubmitButton(RescanPODFragment fragment){
        return fragment.mBtnSubmit;
    }

    /**
     * Starts the same upload as the tick menu; AddRescanPOD reads the docket number from
     * outputModel, so a docket must already be loaded.
     */
    public static void submitRescanPod(RescanPODFragment fragment){
        fragment.AddRescanPOD();
    }
}
