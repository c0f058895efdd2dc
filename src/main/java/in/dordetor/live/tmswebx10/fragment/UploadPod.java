/*
 * Lets a user look up a delivered docket, see the proof-of-delivery images the server already
 * holds for it, add or replace images, and send the changes back. Control runs from the docket
 * number in the edit text to getpodcaptured, which fills pODList and swaps the entry card for the
 * capture card. Picker results then arrive in onActivityResult, which appends entries to pODList
 * or replaces one of them. Last comes AddRescanPOD, which compresses each new or replaced image to
 * base64 and posts it together with removedPODList. pODList is the shared working state: the
 * upload, back and capture handlers all act on its size and on each entry's existing flag and URL
 * prefix, while caption text is read from a local database on a background thread and applied to
 * views and string fields on the UI thread.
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
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gun0912.tedpicker.ImagePickerActivity;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.activity.PodImageActivity;
import in.dordetor.live.tmswebx10.adapter.UploadPodCaptureAdapter;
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
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.ItemClickSupport;
import in.dordetor.live.tmswebx10.util.MaterialButton;
import in.dordetor.live.tmswebx10.util.MaterialEditText;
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

/**
 * Two screen states are toggled by card visibility: docket entry, with mCardDocketNo shown, and
 * capture, with mCardCapturePod and mCardDocketNoBack shown. A successful lookup moves to capture.
 * Back, leave and a successful upload move back to entry.
 */
public class UploadPod extends Fragment
{
    public MaterialTextView mLabelStartBy;
    public MaterialEditText mEtDocketno;
    public MaterialButton mBtnSubmit;
    public CardView mCardDocketNo;
    public MaterialTextView mTvDocketNo;
    public MaterialButton mBtnBack;
    public CardView mCardDocketNoBack;
    public MaterialTextView mTvLabelReadyUpload;
    public MaterialButton mBtnCapturePod;
    public MaterialButton mBtnUploadPod;
    public CardView mCardCapturePod;
    private RecyclerView mRvCapturePod;
    /**
     * Root view inflated in onCreateView. setupUI finds every child through this field, so it must
     * be set before onViewCreated runs.
     */
    public View view;
    /**
     * Docket number sent to the lookup. controlsValidation sets it to the trimmed edit-text value,
     * or to an empty string when the edit text is hidden.
     */
    public String mStrCnoteNo;
    /**
     * Rebuilt from scratch on each upload attempt by AddRescanPOD.
     */
    public RescanPodRequest rescanPodRequest;
    /**
     * Index of the entry being replaced when a CONSTANT_REQUEST_GET_REPOD_IMAGES_ADAPTER result
     * arrives. This class only reads it, so whoever starts that picker must set it first.
     */
    public int pos;
    /**
     * Request code shared by both requestPermissions calls in handlePermission and matched in
     * onRequestPermissionsResult.
     */
    public final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Replaced by a new adapter after each successful lookup and after each picker result, rather
     * than notified of changes.
     */
    public UploadPodCaptureAdapter captureAdapter;
    /**
     * Result of the last successful lookup. The capture button's MaxLimit, the upload request's
     * docket number and the compressed file name all come from it. It is set to null on a failed
     * call, an unsuccessful reply or a new submit.
     */
    public PODmodel outputModel;

    public PODRequestModel inputModel;

    private MaterialTextView mTvLabelUserGuide;
    public CustomTextInputLayout mTiletDocketno;
    /**
     * Alert title and dialog button captions, filled in by getAndBindCaptions once the captions
     * database has been read.
     */
    public String strAlert = "", strOk = "", strYes = "", strNo = "";
    /**
     * Default English labels. getAndBindCaptions overwrites them with captions from the database
     * when matching keys are found. The lookup callback and the leave dialog read them at display
     * time, so a caption that has loaded by then is the one shown.
     */
    public String str_next="NEXT", str_done = "DONE", str_back = "back", str_ready_upload = "Ready for upload",
    str_already_uploaded = "POD already uploaded", str_uploaded = "Uploaded", str_by_user = "By User", str_Location = "Location",
    str_leave_screen = "LEAVE SCREEN", str_continue = "CONTINUE", str_replace = "REPLACE POD", str_upload_now = "UPLOAD NOW";

    /**
     * Working list behind the capture screen. An entry from the server is marked existing and has
     * an http URL. A picked image is not existing and holds a local Uri. A replaced server entry
     * is existing but carries a local URL. The upload, back and capture handlers read these two
     * marks to tell unchanged entries from changes.
     */
    private ArrayList<PODList> pODList = new ArrayList<>();
    /**
     * Server images replaced on this docket, attached to the upload request as its remove list.
     * The submit handler clears it before each new lookup.
     */
    public ArrayList<RemovePODList> removedPODList = new ArrayList<>();
    /**
     * Paths of compressed files written by AddRescanPOD; the submit handler deletes those files
     * before the next lookup. setPathForPOD names the file after the docket, so the same path can
     * appear here several times.
     */
    public ArrayList<String> capturedPaths = new ArrayList<>();
    /**
     * Base64 payloads built from new or replaced images, one per image. Cleared at the start of
     * each upload attempt and on submit.
     */
    public ArrayList<NewPODList> newPODItems = new ArrayList<>();

    public UploadPod()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_upload_pod, container, false);

        // Consuming every touch on the root layout keeps taps on empty areas from reaching views
        // that lie beneath this fragment.
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

        // Permissions are checked as soon as the view is inflated, before setupUI runs in
        // onViewCreated.
        handlePermission();
        return view;
    }

    @Override
    public void onDestroyView() {

        // Temporary picked images are deleted while pODList still lists them. After this call the
        // list is empty, or unchanged if deletion threw.
        eraseCapturedData();

        super.onDestroyView();
    }

    /**
     * Adds a permission to the request list when it is not yet granted. It returns false only in
     * that case, and only when the system says no rationale should be shown, for example on a very
     * first request. A granted permission returns true and is not added.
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
     * Requests CAMERA and WRITE_EXTERNAL_STORAGE together. The Retry/Deny dialog is put in front
     * of the request only when addPermission returned false for at least one of them.
     */
    private void handlePermission() {
        List<String> permissionsList = new ArrayList<>();
        List<String> permissionsNeeded = new ArrayList<>();

        // The display names of permissions for which addPermission returned false are gathered for
        // the message shown before the request.
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add(getResources().getString(R.string.camera));
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add(getResources().getString(R.string.storage));

        // Nothing happens when both permissions are already granted.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                String message = getResources().getString(R.string.msg_permission_access) + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);

                // The request is made only if the user taps Retry. It goes through the fragment,
                // so the result comes back to this class's onRequestPermissionsResult.
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Requested through the fragment, so the result is delivered
                                // to this fragment's permission callback.
                                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                            }
                        });
            } else {
                // With no names gathered, the request goes straight to the system without the
                // dialog.
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        }
    }

    /**
     * The negative button has no listener, so Deny just closes the dialog and nothing is
     * requested.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle)
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.action_re_try), okListener)
                .setNegativeButton(getResources().getString(R.string.action_deny), null)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
    {
        switch (requestCode)
        {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // READ_PHONE_STATE is seeded as granted and handlePermission does not request it,
                // so it counts as denied only if a result for it is delivered. Example: a request
                // for CAMERA and WRITE_EXTERNAL_STORAGE answered with {GRANTED, DENIED} leaves
                // storage denied in the map and shows the toast.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with the checked permissions
                perms.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);

                // Fill with actual results from user
                if (grantResults.length > 0)
                {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    if (perms.get(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                            perms.get(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                            perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    {
                        Toast.makeText(getActivity(), getResources().getString(R.string.msg_permission_denied), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Records the screen name before the views are wired up.
        CommonMethods.RecordScreen(getActivity(),"POD Rescan screen");
        setupUI();
    }

    private void setupUI()
    {
        // All views are looked up through the view field set in onCreateView. Every listener below
        // works through these fields, so setupUI has to finish before any of them fires.
        mLabelStartBy = (MaterialTextView) view.findViewById(R.id.label_start_by);
        mEtDocketno = (MaterialEditText) view.findViewById(R.id.etDocketno);
        mBtnSubmit = (MaterialButton) view.findViewById(R.id.btn_submit);
        mCardDocketNo = (CardView) view.findViewById(R.id.card_docket_no);
        mTvDocketNo = (MaterialTextView) view.findViewById(R.id.tv_docket_no);
        mBtnBack = (MaterialButton) view.findViewById(R.id.btn_back);
        mCardDocketNoBack = (CardView) view.findViewById(R.id.card_docket_no_back);
        mTvLabelReadyUpload = (MaterialTextView) view.findViewById(R.id.tv_label_ready_upload);
        mBtnCapturePod = (MaterialButton) view.findViewById(R.id.btn_capture_pod);
        mBtnUploadPod = (MaterialButton) view.findViewById(R.id.btn_upload_pod);
        mCardCapturePod = (CardView) view.findViewById(R.id.card_capture_pod);
        mRvCapturePod = (RecyclerView) view.findViewById(R.id.rv_pod);
        mTvLabelUserGuide = (MaterialTextView) view.findViewById(R.id.tv_label_user_guide);
        mTiletDocketno = (CustomTextInputLayout) view.findViewById(R.id.til_etDocketno);

        mTvLabelUserGuide.setText("Use this screen to upload a POD \nfor any docket you have delivered");

        // Tapping an entry opens the full image. A server http URL is passed as it is, otherwise
        // the entry's local Uri string is passed. The docket number comes from outputModel, so
        // this relies on a successful lookup having run.
        ItemClickSupport.addTo(mRvCapturePod).setOnItemClickListener(new ItemClickSupport.OnItemClickListener()
        {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v)
            {
                Intent intent = new Intent(getActivity(), PodImageActivity.class);
                intent.putExtra("DocketNo", outputModel.getDocketNo());
                intent.putExtra("Image", pODList.get(position).getURL().startsWith("http") ?
                        pODList.get(position).getURL() : pODList.get(position).getUri_new().toString());
                startActivity(intent);
            }
        });

        mBtnUploadPod.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An upload is sent only when some entry is a new pick or a server entry whose URL
                // was replaced by a local one. An untouched server list, or an empty list, shows
                // the alert instead.
                boolean isNewRecord = false;

                if (pODList != null & pODList.size() > 0)
                {
                    for (int i = 0; i < pODList.size(); i++)
                    {
                        if (!pODList.get(i).isIsexisting() ||
                                !pODList.get(i).getURL().startsWith("http"))
                            isNewRecord = true;
                    }

                    if (isNewRecord)
                        AddRescanPOD();
                    else
                    {
                        showAlert(strAlert, "You have Not Capture New POD or not Update Any PODs for overwrite");
                    }
                }

                else
                {
                    showAlert(strAlert, "You have Not Capture New POD or not Update Any PODs for overwrite");
                }
            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // controlsValidation returns true on error, so this block runs only for a
                // non-blank docket number or when the edit text is hidden.
                if (!controlsValidation())
                {
                    outputModel = null;

                    // Compressed files from earlier upload attempts are deleted first. Pending
                    // payloads and removals are then dropped so they cannot carry over into the
                    // next docket's request.
                    if (capturedPaths != null)
                    {
                        for (String path : capturedPaths)
                        {
                            File imgFile = new File(path);
                            if (imgFile.exists())
                                imgFile.delete();
                        }
                    }

                    if (newPODItems != null)
                        newPODItems.clear();

                    removedPODList.clear();

                    // Deletes temporary picked images still in pODList and empties the list before
                    // the new lookup fills it.
                    eraseCapturedData();

                    if (outputModel != null)
                    {
                        outputModel.getPODList().clear();

                        if (captureAdapter != null)
                            captureAdapter.notifyDataSetChanged();
                    }

                    // The lookup runs asynchronously, so the screen state changes only in its
                    // callback.
                    getpodcaptured();
                }
            }
        });

        mBtnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // IsChange applies the same test as the upload button. With pending changes the
                // user must confirm leaving in showAlertBack. Otherwise the screen returns to
                // docket entry at once and the guide text is reset.
                if (IsChange())
                    showAlertBack("POD not yet uploaded!",
                            "If you leave this screen, the POD you" +
                                    "captured will not be saved.");
                else
                {

                    pODList.clear();
                    mCardDocketNo.setVisibility(View.VISIBLE);
                    mCardCapturePod.setVisibility(View.GONE);
                    mCardDocketNoBack.setVisibility(View.GONE);
                    mTvLabelUserGuide.setText("Use this screen to upload a POD \nfor any docket you have delivered");
                }
            }
        });

        mBtnCapturePod.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tells the picker how many more images are allowed. With MaxLimit 5 and 2 entries
                // the picker gets 3. With an empty list it gets the full 5. With 5 or more entries
                // the alert is shown and no picker opens.
                int maxLimit;
                if (pODList == null || pODList != null && pODList.size() <= 0)
                    maxLimit = outputModel.getMaxLimit();
                else if (pODList != null && pODList.size() >= outputModel.getMaxLimit())
                {
                    showAlert(strAlert, "You have crossed maximum POD capture limit. Please tap on Image for overwrite POD");
                    return;
                } else
                {
                    maxLimit = outputModel.getMaxLimit() - pODList.size();
                }
                capturePODImage(maxLimit);
            }
        });

        getAndBindCaptions();
    }


    /**
     * Returns true when any entry is not existing or has a non-http URL, that is, a picked or
     * replaced image. An empty list gives false.
     */
    public boolean IsChange()
    {
        boolean isNewRecord = false;
        if (pODList != null & pODList.size() > 0)
        {
            for (int i = 0; i < pODList.size(); i++)
            {
                if (!pODList.get(i).isIsexisting() ||
                        !pODList.get(i).getURL().startsWith("http"))
                    isNewRecord = true;
            }
        }

        return isNewRecord;
    }


    /**
     * Returns true when there is an error. As a side effect it stores the trimmed docket number in
     * mStrCnoteNo, which getpodcaptured reads next. An entry of only spaces trims to empty and is
     * rejected with the alert.
     */
    private boolean controlsValidation()
    {
        boolean isError = false;

        if (mEtDocketno.getVisibility() == View.VISIBLE)
        {
            mStrCnoteNo = mEtDocketno.getText().toString().trim();
            if (mStrCnoteNo.length() == 0)
            {
                showAlert(strAlert, getResources().getString(R.string.msg_enter_cnote_no));
                isError = true;
            }
        } else
        {
            mStrCnoteNo = "";
        }
        return isError;
    }

    /**
     * Deletes image files only for entries that are not marked existing and whose Uri path
     * contains the temp-images folder name, so images picked from elsewhere are left on disk. The
     * && order means getUri_new is read only for non-existing entries. If anything throws, the
     * error is logged and the list is not cleared.
     */
    private void eraseCapturedData()
    {
        try
        {
            if (pODList != null && pODList.size() > 0)
            {
                for (PODList pItem : pODList)
                {
                    if (!pItem.isIsexisting()
                            && pItem.getUri_new().getPath().contains(getString(R.string.strFolderNameTempImages)))
                    {
                        File podImage = new File(pItem.getUri_new().getPath());
                        if (podImage.exists())
                            podImage.delete();
                    }
                }

                pODList.clear();
            }
        } catch (Exception ex)
        {
            CommonMethods.catchErrorLog(getActivity(), ex);
        }
    }

    /**
     * Asks the server for the docket's POD images. The docket suffix is always "." and the tenant
     * id comes from shared preferences. Without a network connection only the connection alert is
     * shown and no request is made.
     */
    private void getpodcaptured()
    {
        inputModel = new PODRequestModel();
        inputModel.setDocketNo(mStrCnoteNo);
        inputModel.setDocketSuffix(".");
        inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        if (CommonMethods.isNetworkConnected(getActivity()))
        {
            CommonMethods.showProgressDialog(getActivity());

            RestClient.createServiceApp(WeatherService.class).GetPODCaptured(inputModel).enqueue(new Callback<PODmodel>()
            {
                @Override
                public void onFailure(Call<PODmodel> call, Throwable t)
                {
                    // A failed call leaves no lookup result for the capture and upload handlers to
                    // use.
                    outputModel = null;
                    CommonMethods.cancelProgressDialog();
                    CommonMethods.showAPIFailureMessage(getActivity(), t);
                }

                @Override
                public void onResponse(Call<PODmodel> call, Response<PODmodel> response)
                {
                    CommonMethods.cancelProgressDialog();

                    if (response != null)
                    {
                        // A non-2xx response is parsed into an APIError and its message is shown
                        // as a toast.
                        if (response.isSuccessful())
                        {
                            outputModel = response.body();

                            if (outputModel != null)
                            {
                                // On success the screen switches to capture, and the server's
                                // images are copied into pODList as the starting working list.
                                if (outputModel.getIsSuccess())
                                {
                                    mTvDocketNo.setText(outputModel.getDocketNo());
                                    mCardDocketNo.setVisibility(View.GONE);
                                    mCardCapturePod.setVisibility(View.VISIBLE);
                                    mCardDocketNoBack.setVisibility(View.VISIBLE);
                                    pODList.addAll(outputModel.getPODList());

                                    // The label, button text and guide text depend on whether the
                                    // docket already has images. With images: red "already
                                    // uploaded" and replace wording. Without: green "ready" and
                                    // upload wording. Each text is taken from the caption fields
                                    // as they stand at this moment.
                                    if (outputModel.getPODList() != null && outputModel.getPODList().size() > 0)
                                    {
                                        mTvLabelReadyUpload.setTextColor(getActivity().getResources().getColor(R.color.color_red));
                                        mTvLabelReadyUpload.setText(str_already_uploaded);

                                        mBtnUploadPod.setText(str_replace);

                                        mTvLabelUserGuide.setText("Tap on the details to see the POD.\nYou can also replace it with on tap of existing image if needed");

                                    } else
                                    {
                                        mTvLabelReadyUpload.setTextColor(getActivity().getResources().getColor(R.color.colornewGreen));
                                        mTvLabelReadyUpload.setText(str_ready_upload);

                                        mBtnUploadPod.setText(str_upload_now);


                                        mTvLabelUserGuide.setText("Take a photo from your camera or" +
                                                "\nselect one from your photo gallery.");
                                    }

                                    mRvCapturePod.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    // The adapter here is given the server's own list. After any
                                    // picker result it is rebuilt over pODList instead.
                                    captureAdapter = new UploadPodCaptureAdapter(getActivity(), outputModel.getPODList(), UploadPod.this);
                                    mRvCapturePod.setAdapter(captureAdapter);
                                } else
                                {
                                    // Only codes "1" and "2" produce an alert; any other failure
                                    // code just clears outputModel.
                                    if (outputModel.getCode().equals("1"))
                                    {
                                        showAlert("Docket not found", outputModel.getMessage());
                                    } else if (outputModel.getCode().equals("2"))
                                    {
                                        showAlert("Docket not yet delivered", outputModel.getMessage());
                                    }
                                    outputModel = null;
                                }
                            }
                        } else
                        {
                            outputModel = null;
                            APIError error = ErrorUtils.parseError(response);
                            CommonMethods.showToastMessage(getActivity(), error.message());
                        }
                    }
                }
            });
        } else
        {
            CommonMethods.showConnectionAlert(getActivity());
        }
    }

    /**
     * Builds the rescan request from the lookup's docket, the tenant, user and location stored in
     * preferences, and the queued removals. It then turns each new or replaced image into a base64
     * payload before sending. It reads outputModel, so it only makes sense after a successful
     * lookup.
     */
    private void AddRescanPOD()
    {
        rescanPodRequest = new RescanPodRequest();
        rescanPodRequest.setDocketNo(outputModel.getDocketNo());

        rescanPodRequest.setDocketSuffix(".");
        rescanPodRequest.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        rescanPodRequest.setEntryBy(SharedPreference.getDecryptedStringValue("UserId"));
        String locId = SharedPreference.getDecryptedStringValue("LocCode");
        rescanPodRequest.setEntryLocation(locId);

        rescanPodRequest.setRemovePODList(removedPODList);

        // tModel records a blocking problem. If it ends unsuccessful, the alert shows its message
        // and nothing is sent.
        TempModel tModel = new TempModel();
        tModel.setSuccess(true);
        // Cleared so that retrying an upload does not send payloads from an earlier attempt a
        // second time.
        newPODItems.clear();
        if (pODList != null)
        {
            for (int i = 0; i < pODList.size(); i++)
            {
                PODList pItem = pODList.get(i);
                // Untouched server entries are skipped here; only entries listed in removedPODList
                // are sent for removal.
                if (!pItem.isIsexisting() ||
                        !pItem.getURL().startsWith("http"))
                {
                    if (pItem.getUri_new().getPath() != null)
                    {
                        File imgFile = new File(pItem.getUri_new().getPath());
                        if (imgFile.exists())
                        {
                            // Files for which getFileSize reports 10 or less get the same "image
                            // not exist" message as missing files, and the loop stops.
                            if (CommonMethods.getFileSize(imgFile, getActivity()) > 10)
                            {

                                // Every image is compressed into the same docket-named file and
                                // read back to base64 straight away. Each later image overwrites
                                // that file only after the previous payload was taken from it.
                                String path = setPathForPOD();
                                capturedPaths.add(path);

                                if (path.trim().length() > 0)
                                {
                                    try
                                    {

                                        // A compression or base64 failure sets the failure message
                                        // but does not break the loop, so a later image's error
                                        // can replace this message. Either way the request is
                                        // blocked.
                                        new Compressor.Builder(getActivity()).setDestinationDirectoryPath(path).build().compressGallaryImage(new File(pItem.getUri_new().getPath()));

                                        CommonMethods commonMethods = new CommonMethods();
                                        String base64 = commonMethods.getCompressBase64(path, getActivity());
                                        newPODItems.add(new NewPODList(base64, ".jpg"));
                                    } catch (Exception ex)
                                    {
                                        CommonMethods.catchErrorLog(getActivity(), ex);
                                        tModel.setSuccess(false);
                                        // Positions in messages are 1-based: the entry at i = 0 is
                                        // reported as 1.
                                        tModel.setMessage(String.format(getString(R.string.msg_invalid_image_at_position), String.valueOf(i + 1)));
                                    }
                                } else
                                {
                                    tModel.setSuccess(false);
                                    tModel.setMessage(getResources().getString(R.string.msg_path_creation_issue));
                                    // An empty path means setPathForPOD could not create the file,
                                    // and the loop stops at the first such case.
                                    break;
                                }
                            } else
                            {
                                tModel.setSuccess(false);
                                tModel.setMessage(String.format(getString(R.string.msg_image_not_exist_at_position), String.valueOf(i + 1)));
                                break;
                            }
                        } else
                        {
                            tModel.setSuccess(false);
                            tModel.setMessage(String.format(getString(R.string.msg_image_not_exist_at_position), String.valueOf(i + 1)));
                            break;
                        }
                    } else
                    {
                        tModel.setSuccess(false);
                        tModel.setMessage(String.format(getString(R.string.msg_image_path_not_resolved_at_position), String.valueOf(i + 1)));
                        break;
                    }
                }
            }

            if (!tModel.isSuccess())
            {
                showAlert(strAlert, tModel.getMessage());
                return;
            }

            // Payloads are attached only after every changed image converted without error.
            rescanPodRequest.setNewPODList(newPODItems);

            if (CommonMethods.isNetworkConnected(getActivity()))
            {
                CommonMethods.showProgressDialog(getActivity());

                RestClient.createServiceApp(WeatherService.class).AddRescanPOD(rescanPodRequest).enqueue(new Callback<OutputModel>()
                {
                    @Override
                    public void onFailure(Call<OutputModel> call, Throwable t)
                    {
                        CommonMethods.cancelProgressDialog();
                        CommonMethods.showAPIFailureMessage(getActivity(), t);
                    }

                    @Override
                    public void onResponse(Call<OutputModel> call, Response<OutputModel> response)
                    {
                        CommonMethods.cancelProgressDialog();

                        if (response != null)
                        {
                            if (response.isSuccessful())
                            {
                                // This local outputModel shadows the field, so the lookup result
                                // stays as it was while the upload response is handled.
                                OutputModel outputModel = response.body();

                                if (outputModel != null)
                                {
                                    if (outputModel.getIsSuccess())
                                    {
                                        // A successful upload clears the working list and returns
                                        // to docket entry before asking about another docket. The
                                        // compressed file paths stay in capturedPaths until the
                                        // next submit deletes them.
                                        pODList.clear();
                                        mCardDocketNo.setVisibility(View.VISIBLE);
                                        mCardCapturePod.setVisibility(View.GONE);
                                        mCardDocketNoBack.setVisibility(View.GONE);

                                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);

                                        LayoutInflater inflater = LayoutInflater.from(getContext());
                                        View subView = inflater.inflate(R.layout.alert_globle_message, null);

                                        TextView textView = (TextView) subView.findViewById(R.id.tv_message);
                                        textView.setText(outputModel.getMessage() + "\n Do you want to Upload POD of  Other Docket?");

                                        alertDialog.setView(subView);

                                        CommonMethods.setTypefaceToAlertTitle(alertDialog, strAlert);


                                        // The null listeners are replaced in onShow by listeners
                                        // that dismiss the dialog themselves. Yes swaps in a fresh
                                        // UploadPod through the host activity, which must be a
                                        // ModuleSelectionActivity for the cast to hold. No runs
                                        // the activity's back press.
                                        alertDialog.setPositiveButton(strYes, null);

                                        alertDialog.setNegativeButton(strNo, null);


                                        final AlertDialog dialog = alertDialog.create();

                                        dialog.setOnShowListener(new DialogInterface.OnShowListener()
                                        {

                                            @Override
                                            public void onShow(DialogInterface dialogInterface)
                                            {

                                                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                                button.setOnClickListener(new View.OnClickListener()
                                                {

                                                    @Override
                                                    public void onClick(View view)
                                                    {
                                                        dialog.dismiss();
                                                        if (getActivity() != null)
                                                            ((ModuleSelectionActivity) (getActivity())).switchContent(new UploadPod(), null);

                                                    }
                                                });

                                                Button Nobutton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                                                Nobutton.setOnClickListener(new View.OnClickListener()
                                                {

                                                    @Override
                                                    public void onClick(View view)
                                                    {
                                                        dialog.dismiss();
                                                        if (getActivity() != null)
                                                            getActivity().onBackPressed();

                                                    }
                                                });
                                            }
                                        });

                                        // The dialog cannot be closed by back or by an outside
                                        // tap, so the user must pick one of the two buttons.
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.show();
                                        CommonMethods.setTypefaceToAlert(dialog);
                                    } else
                                    {

                                        showAlert(strAlert, outputModel.getMessage());
                                    }
                                }
                            } else
                            {
                                APIError error = ErrorUtils.parseError(response);
                                CommonMethods.showToastMessage(getActivity(), error.message());
                            }
                        }
                    }
                });
            } else
            {
                CommonMethods.showConnectionAlert(getActivity());
            }
        }
    }

    /**
     * Reads the "ReScan POD" captions off the main thread and applies each one on the UI thread.
     * Keys are compared ignoring case, and unknown keys are ignored. Some captions go straight to
     * views. Others only replace string fields read later by the lookup and the dialogs, so a
     * caption that loads after those have run does not change what is already shown.
     */
    private void getAndBindCaptions()
    {
        AsyncTask.execute(new Runnable()
        {
            @Override
            public void run()
            {
                final Activity activity = getActivity();
                // The fragment may already be detached when the task starts; in that case nothing
                // is read.
                if (activity == null)
                    return;
                CaptionsDatabase captionsDatabase = new CaptionsDatabase(activity);
                ArrayList<CaptionsModel> captionsModelList = null;
                try
                {
                    captionsDatabase.open();
                    captionsModelList = captionsDatabase.getPageWiseCaptionsList("ReScan POD");
                } catch (SQLException ex)
                {
                    CommonMethods.catchErrorLog(activity, ex);
                } finally
                {
                    // The database is closed whether or not the query threw. A SQLException leaves
                    // the list null, which leads to the "no captions" toast below.
                    captionsDatabase.close();
                }

                if (captionsModelList != null && captionsModelList.size() > 0)
                {
                    for (final CaptionsModel caption : captionsModelList)
                    {

                        if (caption.getKey().equalsIgnoreCase("hint_booking_docket_no"))
                        {
                            // Each view or field update is posted to the UI thread because this
                            // loop runs on a background thread. Each runnable captures its own
                            // final caption variable.
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mTiletDocketno.setHint(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_next"))
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mBtnSubmit.setText(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_done"))
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    str_done = caption.getValue();
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_back"))
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mBtnBack.setText(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_start_by"))
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mLabelStartBy.setText(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_ready_upload"))
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    str_ready_upload = caption.getValue();
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_capture_pod"))
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mBtnCapturePod.setText(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_upload_now"))
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    str_upload_now = caption.getValue();
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_already_uploaded"))
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    str_already_uploaded = caption.getValue();
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_uploaded"))
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    str_uploaded = caption.getValue();
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_by_user"))
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    str_by_user = caption.getValue();
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_Location"))
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    str_Location = caption.getValue();
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_replace_pod"))
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    str_replace = caption.getValue();
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_upload_title"))
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {

                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_leave_screen"))
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    str_leave_screen = caption.getValue();
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_continue"))
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    str_continue = caption.getValue();
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("alert"))
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    strAlert = caption.getValue();
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("action_ok"))
                        {

                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    strOk = caption.getValue();
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("action_yes"))
                        {

                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    strYes = caption.getValue();
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("action_no"))
                        {

                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    strNo = caption.getValue();
                                }
                            });
                        }
                    }
                } else
                {
                    // Both an empty result and a failed query end here.
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            CommonMethods.showToastMessage(activity, activity.getString(R.string.msg_no_captions_found));
                        }
                    });
                }
            }
        });
    }


    /**
     * Requests a single permission through ActivityCompat on the host activity, so the result goes
     * to the activity's callback, not to this fragment's onRequestPermissionsResult. Both
     * rationale branches make the same request. When the permission is already granted, only a
     * toast is shown.
     */
    public void askForPermission(String permission, Integer requestCode)
    {
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED)
        {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission))
            {
                //This is called if user has denied the permission before
                //In this case I am just asking the permission again
                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);

            } else
            {

                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
            }
        } else
        {
            Toast.makeText(getActivity(), String.format(getString(R.string.msg_permission_already_granted_for), permission), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Opens the image picker limited to maxLimit images. It asks first for CAMERA, then for
     * READ_EXTERNAL_STORAGE, one at a time. When a permission is requested the picker is not
     * opened, so the user has to tap capture again after granting.
     */
    public void capturePODImage(int maxLimit)
    {

        //if the device has a camera
        if (CommonMethods.isDeviceSupportCamera(getActivity()))
        {
            //if it does not have the camera permission
            //call for the permission
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED)
            {
                //call permission
                askForPermission(Manifest.permission.CAMERA, ConstantData.PREMISSION_CAMERA);
            } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                //call permission
                askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE, ConstantData.PREMISSION_READ_EXST);
            } else
            {
                Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
                // CommonMethods configures the picker intent with the limit. The result comes back
                // to onActivityResult under CONSTANT_REQUEST_GET_REPOD_IMAGES.
                CommonMethods.setConfig_both(getActivity(), intent, maxLimit);


                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    startActivityForResult(intent, ConstantData.CONSTANT_REQUEST_GET_REPOD_IMAGES);
            }
        } else
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.cameraNotSupport), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles two picker results: new images appended to pODList, and a replacement for the entry
     * at pos. Any other request code, or a result other than RESULT_OK, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK
                && requestCode == ConstantData.CONSTANT_REQUEST_GET_REPOD_IMAGES)
        {

            try
            {
                if (pODList != null)
                {
                    // Each picked Uri becomes a non-existing entry whose URL is the Uri string.
                    // That is what makes IsChange and the upload button count it as new.
                    ArrayList<Uri> image_uris = new ArrayList<>();

                    image_uris = data.getParcelableArrayListExtra("image_uris");

                    for (int i = 0; i < image_uris.size(); i++)
                    {
                        PODList sign = new PODList();
                        sign.setURL(image_uris.get(i).toString());

                        sign.setUri_new(image_uris.get(i));
                        sign.setIsexisting(false);
                        pODList.add(sign);
                    }
                } else
                {
                    ArrayList<Uri> image_uris = data.getParcelableArrayListExtra("image_uris");
                    for (int i = 0; i < image_uris.size(); i++)
                    {
                        PODList sign = new PODList();
                        sign.setURL(image_uris.get(i).toString());
                        sign.setUri_new(image_uris.get(i));
                        sign.setIsexisting(false);
                        pODList.add(sign);
                    }
                }


                if (pODList != null)
                {
                    if (pODList.size() > 0)
                    {
                        // The toast wording follows the total list size, not the number just
                        // picked. Picking one image onto two server entries gives the plural
                        // message.
                        if (pODList.size() == 1)
                            Toast.makeText(getActivity(), getString(R.string.msg_proof_taken_success), Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(getActivity(), getString(R.string.msg_proofs_taken_success), Toast.LENGTH_LONG).show();

                        // A fresh adapter over pODList replaces the adapter from the lookup, so
                        // the screen now shows the working list.
                        mRvCapturePod.setLayoutManager(new LinearLayoutManager(getActivity()));
                        captureAdapter = new UploadPodCaptureAdapter(getActivity(), pODList, UploadPod.this);
                        mRvCapturePod.setAdapter(captureAdapter);
                    } else
                    {
                        pODList.clear();
                    }
                }
            } catch (Exception e)
            {
                // Any failure while reading the result, such as a missing "image_uris" extra, is
                // logged and the list is left as far as it got.
                CommonMethods.catchErrorLog(getActivity(), e);
            }
        } else if (resultCode == Activity.RESULT_OK
                && requestCode == ConstantData.CONSTANT_REQUEST_GET_REPOD_IMAGES_ADAPTER)
        {
            // Replaces the image at position pos with the newly picked one
            try
            {
                // The list is kept across replace results until a new docket is submitted.
                if (removedPODList == null)
                    removedPODList = new ArrayList<>();
                // Nothing is replaced when the list is empty or the picker returned no images.
                if (pODList != null && pODList.size() > 0)
                {
                    ArrayList<Uri> image_uris = new ArrayList<>();

                    image_uris = data.getParcelableArrayListExtra("image_uris");

                    if (image_uris != null && image_uris.size() > 0)
                    {
                        // Replacing a server entry keeps its id, location, upload date and user
                        // but gives it a local URL, so the upload sees it as changed and converts
                        // it. Its original http URL is queued for removal only the first time. A
                        // second replacement of the same slot finds a local URL and queues
                        // nothing.
                        if (pODList.get(pos).isIsexisting())
                        {
                            // A slot replaced before holds a local image; its original is queued already.
                            if (pODList.get(pos).getURL().startsWith("http"))
                                removedPODList.add(new RemovePODList(pODList.get(pos).getPODId(), pODList.get(pos).getURL()));

                            for (int i = 0; i < image_uris.size(); i++)
                            {
                                PODList sign = new PODList();
                                sign.setIsexisting(true);
                                sign.setURL(image_uris.get(i).toString());

                                sign.setUri_new(image_uris.get(i));
                                sign.setPODId(pODList.get(pos).getPODId());
                                sign.setLocation(pODList.get(pos).getLocation());
                                sign.setUploadDate(pODList.get(pos).getUploadDate());
                                sign.setUser(pODList.get(pos).getUser());
                                // With one picked image, inserting at pos shifts the old entry to
                                // pos + 1, which the next step removes. Example: entries A, B, C
                                // with pos 1. The insert gives A, N, B, C and the removal gives A,
                                // N, C.
                                pODList.add(pos, sign);
                            }

                            pODList.remove(pos + 1);
                        } else
                        {
                            // A new entry is simply swapped out. It was never on the server, so
                            // nothing is queued for removal.
                            pODList.remove(pos);
                            for (int i = 0; i < image_uris.size(); i++)
                            {
                                PODList sign = new PODList();
                                sign.setIsexisting(false);
                                sign.setURL(image_uris.get(i).toString());
                                sign.setUri_new(image_uris.get(i));

                                pODList.add(pos, sign);
                            }
                        }

                        // The adapter is rebuilt over the changed list so the replaced image shows
                        // at the same position.
                        mRvCapturePod.setLayoutManager(new LinearLayoutManager(getActivity()));
                        captureAdapter = new UploadPodCaptureAdapter(getActivity(), pODList, UploadPod.this);

                        try
                        {
                            mRvCapturePod.setAdapter(captureAdapter);
                        } catch (Exception e)
                        {
                            CommonMethods.catchErrorLog(getActivity(), e);
                        }
                    }
                }
            } catch (Exception e)
            {
                CommonMethods.catchErrorLog(getActivity(), e);
            }
        }
    }

    /**
     * Returns the absolute path of POD_<docket>.jpg in the app's POD directory, creating the empty
     * file if needed; for docket 12345 that is POD_12345.jpg. On any exception it returns an empty
     * string, which AddRescanPOD reports as a path creation issue.
     */
    private String setPathForPOD()
    {
        String path = "";

        File file = CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_POD_DIRECTORY, getActivity(), true);

        File imgFile = new File(file, "POD_" + outputModel.getDocketNo() + ".jpg");
        try
        {
            if (!imgFile.exists())
            {
                imgFile.createNewFile();
            }

            path = imgFile.getAbsolutePath();

        } catch (Exception ex)
        {
            CommonMethods.catchErrorLog(getActivity(), ex);
        }
        return path;
    }


    /**
     * Shows a message dialog that cannot be cancelled, with a single button labelled "Done". The
     * button's listener is set in onShow because AlertDialog buttons exist only once the dialog is
     * shown. It dismisses the dialog only while the fragment is attached.
     */
    public void showAlert(String title, String msg)
    {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View subView = inflater.inflate(R.layout.alert_globle_message, null);

        TextView ivAlertIcon = (TextView) subView.findViewById(R.id.tv_message);
        ivAlertIcon.setText(msg);

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);

        CommonMethods.setTypefaceToAlertTitle(alertDialog, title);

        alertDialog.setPositiveButton("Done", null);
        alertDialog.setView(subView);
        final AlertDialog dialog = alertDialog.create();


        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {

            @Override
            public void onShow(DialogInterface dialogInterface)
            {
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {
                        if (getActivity() != null)
                            dialog.dismiss();
                    }
                });
            }
        });

        // Back and outside taps are disabled, so the Done button is the only way to close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        CommonMethods.setTypefaceToAlert(dialog);
    }

    /**
     * Leave-confirmation dialog whose two actions use the caption strings. Continue only closes
     * it. Leave clears pODList and returns to docket entry, like the back button with no changes,
     * but leaves the guide text as it is.
     */
    public void showAlertBack(String title, String msg)
    {
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.dialog_back_message, null);

        final Dialog dialog = new Dialog(getActivity());

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialoglayout);

        MaterialTextView tvLabelTitle = (MaterialTextView) dialoglayout.findViewById(R.id.tv_label_title);
        MaterialTextView tvlabelMessage = (MaterialTextView) dialoglayout.findViewById(R.id.tv_label_message);
        MaterialTextView tvLeave = (MaterialTextView) dialoglayout.findViewById(R.id.tv_leave);
        MaterialTextView tvContinue = (MaterialTextView) dialoglayout.findViewById(R.id.tv_continue);

        tvLabelTitle.setText(title);
        tvlabelMessage.setText(msg);
        tvLeave.setText(str_leave_screen);
        tvContinue.setText(str_continue);


        // Stretches the dialog to the full screen width and sizes its height to the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog1)
            {
                // The listeners are set in onShow and refer to the outer dialog, not the dialog1
                // parameter, so both close the same dialog.
                tvContinue.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });

                tvLeave.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        pODList.clear();
                        mCardDocketNo.setVisibility(View.VISIBLE);
                        mCardCapturePod.setVisibility(View.GONE);
                        mCardDocketNoBack.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                });
            }
        });

        dialog.show();
    }

}
