/*
 * Drives the delivery screen for one docket taken from the SelectedDocketModel intent extra: the
 * user picks success, partial or failure, and a matching form is inflated whose fields appear or
 * hide by caption rows and rule values. Picked images come back from an image picker into three
 * URI lists, and a drawn signature is written to a file by SaveImage. Every edit re-runs
 * validateData, which enables submit only while CheckFields finds nothing missing. On submit,
 * validateDataForSubmit marks bad fields, fills mDeliverDocketModel and starts
 * callUpdateDeliveryAsyncTask, which stores the docket and encoded images locally and starts
 * UploadOfflineBulkData.
 */
package in.dordetor.live.tmswebx10.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.compression.Compressor;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.model.DeliveredDocketImagesModel;
import in.dordetor.live.tmswebx10.model.RelationModel;
import in.dordetor.live.tmswebx10.model.TempModel;
import in.dordetor.live.tmswebx10.service.UploadOfflineBulkData;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.SharedPreference;
import in.dordetor.live.tmswebx10.util.Signature;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Activity class to capture the details for particular docket
 */
@SuppressWarnings("ALL")
public class DocketInfoActivity extends AppCompatActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, View.OnTouchListener {

    /**
     * Submit button of the screen. validateData swaps its colour and either attaches this activity
     * as its click listener or removes it, so a click reaches validateDataForSubmit only while
     * CheckFields reports that nothing required is missing.
     */
    public Button mBtnSubmit;
    /**
     * Set to SUCCESS, PARTIAL or FAILURE by the status radio listener just before addView runs.
     * addView and the save task compare it case-insensitively to pick the form and the stored
     * status. It stays null until a status button has been checked.
     */
    public String DOCKET_DELIVERY_TYPE;
    /**
     * Tokens assigned to DOCKET_DELIVERY_TYPE; the save task maps them to the stored statuses
     * Delivered, Partial Delivered and Undelivered.
     */
    public String SUCCESS = "SUCCESS";
    public String PARTIAL = "PARTIAL";
    public String FAILURE = "FAILURE";
    /**
     * Docket being delivered, read from the SelectedDocketModel extra in onCreate. Every form
     * writes its captured values into this one object, and the save task persists it as it stands
     * when submit passes.
     */
    public DeliverDocketModel mDeliverDocketModel;
    /**
     * Request code used only by handlePermission for the combined camera, storage and phone
     * request; onRequestPermissionsResult inspects grant results for this code alone.
     */
    public final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Date text in dd MMM yyyy form and time text in H:m form. init seeds both with the current
     * moment; the pickers, validateDateTime and the save task all reparse these texts, so their
     * format must stay as written.
     */
    public TextView mTvDeliveryDate;
    public TextView mTvDeliveryTime;
    /**
     * Container that addView empties and then fills with exactly one status form.
     */
    public RelativeLayout mRLAddViewForDocketDelivery;
    /**
     * The input and layout references below point into whichever status form was inflated last. A
     * field that the current form lacks keeps the reference from an earlier form, or stays null if
     * no form with it has been built yet.
     */
    public EditText mEtDeliveredPkg;
    public EditText mEtCollectedAmt;
    public EditText mEtReceiversName;
    public EditText mEtRemarks;
    public EditText mEtRemarksFailure;
    public CustomTextInputLayout mTilDeliveredPkg;
    public CustomTextInputLayout mTilCollectedAmount;
    public CustomTextInputLayout mTilReasonFailure;
    public CustomTextInputLayout mTilReasonPartial;
    public CustomTextInputLayout mTilRelation;
    public CustomTextInputLayout mTilReceiversName;
    public CustomTextInputLayout mTilRemarks;
    public CustomTextInputLayout mTilRemarksFailure;
    /**
     * Spinners whose selected position 0 counts as nothing chosen; the is...Selected helpers
     * return the raw position and every caller tests it with <= 0.
     */
    public MaterialSpinner mSpReasonFailure;
    public MaterialSpinner mSpReasonPartial;
    public MaterialSpinner mSpRelation;
    /** Runs validateData when a relation or reason is chosen, as the text watchers do on typing. */
    private final AdapterView.OnItemSelectedListener mSpinnerValidator = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            validateData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Losing a selection can make a mandatory field missing again, so the check runs here
            // as well.
            validateData();
        }
    };
    /**
     * Status buttons. CheckFields and validateDataForSubmit branch on which of these is checked,
     * not on DOCKET_DELIVERY_TYPE.
     */
    public RadioButton mRBSuccess;
    public RadioButton mRBPartial;
    public RadioButton mRBFailure;

    /**
     * Tappable capture areas of the current form, assigned from the background task of each
     * add...View method. Their visibility, set from caption rows, is what makes a mandatory image
     * or signature rule apply in CheckFields and validateDataForSubmit.
     */
    public LinearLayout llKYCImage;
    public LinearLayout llPODImage;
    public LinearLayout llSign;
    public LinearLayout llPOA;

    /**
     * Dialog built by showSignatureDialog; SaveImage dismisses it once the file has been written.
     */
    public AlertDialog mSignatureDialog;
    /**
     * Drawing view whose bitmap saveImage writes to disk.
     */
    public Signature mSignature;
    /**
     * Progress dialog owned by SaveImage while the signature is written.
     */
    public ProgressDialog mProgressDialog;
    /**
     * Container in the signature layout that holds mSignature; saveImage enables its drawing cache
     * before reading the bitmap.
     */
    public View mView;
    /**
     * File the signature is saved to. It stays null until a signature is saved, is reset to null
     * by Retake, and is deleted by eraseCapturedData; isSignExists and the save task both read it.
     */
    public File mSignatureFileImagepath;
    /**
     * Picked images per proof type. onActivityResult replaces each list with the picker's
     * image_uris result, the capture methods pass the current list back to the picker, and
     * eraseCapturedData empties them.
     */
    public ArrayList<Uri> mKYCImageURIsList = new ArrayList<>();
    public ArrayList<Uri> mPODImageURIsList = new ArrayList<>();
    public ArrayList<Uri> mPOAImageURIsList = new ArrayList<>();

    /**
     * Layout returned by CommonMethods.showBadPODDialog when Bad POD is chosen;
     * validateDataForSubmit puts its error here when the POD type is B and the reason is empty.
     */
    public CustomTextInputLayout mTilPODReason;
    /**
     * Labels whose texts getAndBindCaptions replaces with caption values from the local captions
     * table.
     */
    public TextView subTitleConsigneeDetail;
    public TextView consigneeNameLabel;
    public TextView consigneeAddressLabel;
    public TextView totalPackagesLabel;
    public TextView amountCollectedLabel;
    public TextView subTitleFurtherAction;
    public TextView statusLabel;
    public TextView subTitleDeliveryDatetime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docket_info);
        // The extra is read only when the model is not already set. setToolBar and init
        // dereference the model right after, so the extra must be present.
        if (mDeliverDocketModel == null) {
            Intent intent = getIntent();
            mDeliverDocketModel = (DeliverDocketModel) intent.getSerializableExtra("SelectedDocketModel");
        }
        // Logs a select-content event to Firebase Analytics each time the screen is created.
        CommonMethods.RecordEvent(FirebaseAnalytics.Event.SELECT_CONTENT, "Select docket for delivery");
        // The toolbar title is built from the docket number and suffix, so it must follow loading
        // the model.
        setToolBar();
        // init builds the screen and, through the first status selection, the first form.
        init();
        //dynamically validate each permission and its usage
        handlePermission();
    }

    /**
     * Method to add permission validation to list in case if permission not granted previously
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        // A permission that is not yet granted is added to the list. The method then returns false
        // only when it is missing and shouldShowRequestPermissionRationale is false;
        // handlePermission names such permissions in its retry message. Example: CAMERA not
        // granted with no rationale flag gives list plus CAMERA and false.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        // Granted permissions, and missing ones that do have a rationale flag, both return true.
        return true;
    }

    /**
     * get success view with details
     */
    private View addSuccessViewForDocketDelivery() {
        // Inflated without a parent; addView attaches it. The root container stays hidden until
        // the background work has applied captions and rules, so fields never show before their
        // visibility is settled.
        final View successView = getLayoutInflater().inflate(R.layout.view_success_delivery_layout, null, false);
        final LinearLayout llRoot = successView.findViewById(R.id.ll_root_container);
        llRoot.setVisibility(View.GONE);
        // Rebinding the shared references here means CheckFields and validateDataForSubmit read
        // this form's widgets from now on. No text watchers are attached in this form;
        // validateData runs from spinner picks, POD type changes, capture results and date or time
        // changes.
        mTilRelation = successView.findViewById(R.id.til_relation);
        mSpRelation = successView.findViewById(R.id.ms_relation);
        mTilReceiversName = successView.findViewById(R.id.til_Receiversname);
        mEtReceiversName = successView.findViewById(R.id.etReceiversname);
        mTilRemarks = successView.findViewById(R.id.til_Remarks);
        mEtRemarks = successView.findViewById(R.id.etRemarks);
        //get instance of pod
        final TextView tvPODType = successView.findViewById(R.id.tv_pod_type_label);
        final LinearLayout llPODType = successView.findViewById(R.id.llPODType);
        final RadioGroup rgPODType = successView.findViewById(R.id.rgPODType);
        final RadioButton rbGoodPOD = successView.findViewById(R.id.rbGoodPOD);
        final RadioButton rbBadPOD = successView.findViewById(R.id.rbBadPOD);

        //get instance of KYC Label from captions
        final TextView kycLabel = successView.findViewById(R.id.tv_kyc_label);

        //get instance of POD Label from captions
        final TextView podLabel = successView.findViewById(R.id.tv_pod_label);

        //get instance of sign Label from captions
        final TextView signLabel = successView.findViewById(R.id.tv_sign_label);

        // The progress dialog is closed by the last UI runnable posted from the background task
        // below.
        CommonMethods.showProgressDialog(DocketInfoActivity.this);
        // Caption and rule lookups read the local databases, so they run off the UI thread and
        // every view change is posted back with runOnUiThread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // bind the capture containers of this view and listen for their clicks
                llKYCImage = successView.findViewById(R.id.llKYCImage);
                // Taps on the three capture areas reach onClick, which opens the picker or the
                // signature dialog.
                llKYCImage.setOnClickListener(DocketInfoActivity.this);
                llPODImage = successView.findViewById(R.id.llPODImage);
                llPODImage.setOnClickListener(DocketInfoActivity.this);
                llSign = successView.findViewById(R.id.llSign);
                llSign.setOnClickListener(DocketInfoActivity.this);

                // Captions for the Success Detail page. On SQLException the list stays null and
                // all caption-driven views keep their layout defaults.
                CaptionsDatabase db = new CaptionsDatabase(DocketInfoActivity.this);
                ArrayList<CaptionsModel> captionList = null;
                try {
                    db.open();
                    captionList = db.getPageWiseCaptionsList("Success Detail");
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                } finally {
                    // Closed in finally so a failed query does not leave the database open.
                    db.close();
                    db = null;
                }
                // relationList may first receive POD reasons and is then overwritten by the
                // relation master when RelationForSuccess is true. The POD listener captured its
                // own final copy earlier, so it keeps the POD reasons.
                ArrayList<RelationModel> relationList = null;
                try {
                    if (captionList != null && captionList.size() > 0) {
                        // Keys are matched case-insensitively; unknown keys are ignored, and a key
                        // listed twice posts two updates, the later one winning because posted
                        // runnables run in order.
                        for (final CaptionsModel model : captionList) {
                            // model is final so each posted runnable reads its own caption row
                            // rather than the loop's last.
                            if (model.getKey().equalsIgnoreCase("pod_good_label")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        rbGoodPOD.setText(model.getValue());
                                    }
                                });
                            } else if (model.getKey().equalsIgnoreCase("pod_bad_label")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        rbBadPOD.setText(model.getValue());
                                    }
                                });
                            } else if (model.getKey().equalsIgnoreCase("kyc_label")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        kycLabel.setText(model.getValue());
                                    }
                                });
                            } else if (model.getKey().equalsIgnoreCase("pod_label")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        podLabel.setText(model.getValue());
                                    }
                                });
                            } else if (model.getKey().equalsIgnoreCase("sign_label")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        signLabel.setText(model.getValue());
                                    }
                                });
                            } else if (model.getKey().equalsIgnoreCase("Is_POD_Type_Applicable")) {
                                // Only the value true, in any case, shows the POD type chooser and
                                // loads POD reasons; any other value hides it and presets Good
                                // POD.
                                if (model.getValue().equalsIgnoreCase("true")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvPODType.setVisibility(View.VISIBLE);
                                            llPODType.setVisibility(View.VISIBLE);
                                            rgPODType.setVisibility(View.VISIBLE);
                                            rbGoodPOD.setVisibility(View.VISIBLE);
                                            rbBadPOD.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    // POD reasons are read on this background thread and handed to
                                    // showBadPODDialog through the final copy below.
                                    ApplicationDatabase appDb = new ApplicationDatabase(DocketInfoActivity.this);
                                    try {
                                        appDb.open();
                                        relationList = appDb.getPODReasonModelList();
                                    } catch (SQLException e) {
                                        CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                                    } finally {
                                        appDb.close();
                                    }

                                    final ArrayList<RelationModel> finalRelationList = relationList;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Every change of POD type updates the model and
                                            // re-runs validateData.
                                            rgPODType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                    if (checkedId == R.id.rbGoodPOD) {
                                                        // Good POD stores type G with reason 0, which the
                                                        // bad-POD checks never block.
                                                        mDeliverDocketModel.setKey_cnote_pod_type("G");
                                                        mDeliverDocketModel.setKey_cnote_pod_reason("0");
                                                    } else if (checkedId == R.id.rbBadPOD) {
                                                        // Bad POD starts at reason 0 before the reason
                                                        // widget is offered. CheckFields and
                                                        // validateDataForSubmit treat only an empty reason
                                                        // as missing for type B, so what showBadPODDialog
                                                        // writes into the model decides whether submit is
                                                        // blocked.
                                                        mDeliverDocketModel.setKey_cnote_pod_type("B");
                                                        mDeliverDocketModel.setKey_cnote_pod_reason("0");
                                                        // Removes the current last child of the root
                                                        // container before that container is passed to
                                                        // showBadPODDialog.
                                                        if (llRoot.getChildCount() > 0) {
                                                            llRoot.removeViewAt(llRoot.getChildCount() - 1);
                                                        }
                                                        // The model is passed so the chosen reason can be
                                                        // recorded; the returned layout is kept to show the
                                                        // bad-POD error on submit.
                                                        mTilPODReason = CommonMethods.showBadPODDialog(DocketInfoActivity.this, llRoot, R.layout.alert_dialogue_bad_pod_reason, finalRelationList, mDeliverDocketModel);
                                                    }
                                                    validateData();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // With the chooser hidden the docket is fixed as Good
                                            // POD with reason 0, so the bad-POD checks in
                                            // CheckFields and validateDataForSubmit never apply.
                                            mDeliverDocketModel.setKey_cnote_pod_type("G");
                                            mDeliverDocketModel.setKey_cnote_pod_reason("0");
                                            tvPODType.setVisibility(View.GONE);
                                            llPODType.setVisibility(View.GONE);
                                            rgPODType.setVisibility(View.GONE);
                                            rbGoodPOD.setVisibility(View.GONE);
                                            rbBadPOD.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            } else if (model.getKey().equalsIgnoreCase("is_capture_kyc")) {
                                // Visibility of a capture area is the gate for its mandatory rule:
                                // a hidden KYC area is never demanded, whatever
                                // IsKYCSelectionMandatoryForSuccess says.
                                if (model.getValue().equalsIgnoreCase("true")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llKYCImage.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llKYCImage.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            } else if (model.getKey().equalsIgnoreCase("is_capture_pod")) {
                                // Same gate for POD images: IsPODSelectionMandatory... only
                                // applies while this area is visible.
                                if (model.getValue().equalsIgnoreCase("true")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llPODImage.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llPODImage.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            } else if (model.getKey().equalsIgnoreCase("is_capture_signature")) {
                                // Same gate for the signature: IsSignMandatory... only applies
                                // while this area is visible.
                                if (model.getValue().equalsIgnoreCase("true")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llSign.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llSign.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // The relation master is read only when RelationForSuccess is "true".
                    if (SharedPreference.getDecryptedStringValueForRule("RelationForSuccess").equalsIgnoreCase("true")) {
                        // Relation master read in the background; a failure is logged and leaves
                        // the previous list value in place.
                        ApplicationDatabase appDb = new ApplicationDatabase(DocketInfoActivity.this);
                        try {
                            appDb.open();
                            relationList = appDb.getRelationModelList();
                        } catch (SQLException e) {
                            CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                        } finally {
                            appDb.close();
                        }
                    }
                    // Final copy for the UI runnable; null or empty here hides the relation
                    // spinner.
                    final ArrayList<RelationModel> finalRelationList1 = relationList;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            {
                                // A hidden spinner is never demanded by the mandatory checks, so
                                // an empty relation master makes relation optional.
                                if (finalRelationList1 != null && finalRelationList1.size() > 0) {
                                    // The adapter shows each RelationModel through its toString;
                                    // position 0 is treated as nothing chosen by every check.
                                    mSpRelation.setAdapter(new ArrayAdapter<>(DocketInfoActivity.this, android.R.layout.simple_spinner_item, finalRelationList1));
                                    mSpRelation.setOnItemSelectedListener(mSpinnerValidator);
                                    // Touching the spinner hides the soft keyboard through
                                    // onTouch.
                                    mSpRelation.setOnTouchListener(DocketInfoActivity.this);
                                    mSpRelation.setVisibility(View.VISIBLE);
                                } else {
                                    mSpRelation.setVisibility(View.GONE);
                                }
                            }
                            // Remarks rule decides whether the remarks layout appears; CheckFields
                            // tests the inner EditText's visibility, which does not change here.
                            if (SharedPreference.getDecryptedStringValueForRule("Remarks").equalsIgnoreCase("true")) {
                                mTilRemarks.setVisibility(View.VISIBLE);
                                // Starts the visible field without an error line.
                                mTilRemarks.setErrorEnabled(false);
                            } else {
                                mTilRemarks.setVisibility(View.GONE);
                            }
                            // ReceiverForSuccess also decides, in validateDataForSubmit, whether
                            // the receiver name is copied to the model.
                            if (SharedPreference.getDecryptedStringValueForRule("ReceiverForSuccess").equalsIgnoreCase("true")) {
                                mTilReceiversName.setVisibility(View.VISIBLE);
                                mTilReceiversName.setErrorEnabled(false);
                            } else {
                                mTilReceiversName.setVisibility(View.GONE);
                            }
                            // Revealed only after the caption runnables posted earlier in the
                            // loop, since runnables posted from one thread run in order.
                            llRoot.setVisibility(View.VISIBLE);
                            // Runs once visibilities are final, setting the submit button's first
                            // state for this form.
                            validateData();
                            CommonMethods.cancelProgressDialog();
                        }
                    });

                } catch (Exception e) {
                    // Any other exception in the background work is logged.
                    CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                }
            }
        });

        // Returned at once, before the background work finishes; the form fills in asynchronously.
        return successView;
    }

    //check rule to hide and show view against each rule
    private View addPartialViewForDocketDelivery() {
        // Partial form: packages, amount, reason, relation, receiver, remarks, POD type and
        // captures, each shown by caption or rule.
        final View partialView = getLayoutInflater().inflate(R.layout.view_partial_delivery_layout, null, false);
        final LinearLayout llRoot = partialView.findViewById(R.id.ll_root_container);
        llRoot.setVisibility(View.GONE);
        mTilDeliveredPkg = partialView.findViewById(R.id.til_delivered_pkg);
        mEtDeliveredPkg = partialView.findViewById(R.id.etDeliveredPkg);
        // Each keystroke in the partial form re-runs validateData so the submit button follows the
        // entered packages, amount, receiver and remarks.
        mEtDeliveredPkg.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateData();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTilCollectedAmount = partialView.findViewById(R.id.til_collected_amount);
        // Collected amount; CheckFields only needs it non-empty, while the value range is checked
        // on submit.
        mEtCollectedAmt = partialView.findViewById(R.id.etCollectedAmt);
        mEtCollectedAmt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateData();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTilReasonPartial = partialView.findViewById(R.id.til_reason_partial);
        // Partial reason spinner, filled below only when ReasonForPartial is true.
        mSpReasonPartial = partialView.findViewById(R.id.ms_reason_partial);
        mTilRelation = partialView.findViewById(R.id.til_relation);
        mSpRelation = partialView.findViewById(R.id.ms_relation);
        mTilReceiversName = partialView.findViewById(R.id.til_receivers_name);
        // Receiver name; its watcher keeps the submit button current for
        // IsReceiverMandatoryForPartial.
        mEtReceiversName = partialView.findViewById(R.id.etReceiversname);
        mEtReceiversName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateData();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTilRemarks = partialView.findViewById(R.id.til_remarks);
        // Remarks; the watcher covers IsRemarksMandatory for this form.
        mEtRemarks = partialView.findViewById(R.id.etRemarks);
        mEtRemarks.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateData();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //get instance of pod
        final TextView tvPODType = partialView.findViewById(R.id.tv_pod_type_label);
        final LinearLayout llPODType = partialView.findViewById(R.id.llPODType);
        final RadioGroup rgPODType = partialView.findViewById(R.id.rgPODType);
        final RadioButton rbGoodPOD = partialView.findViewById(R.id.rbGoodPOD);
        final RadioButton rbBadPOD = partialView.findViewById(R.id.rbBadPOD);

        //get instance of KYC Label from captions
        final TextView kycLabel = partialView.findViewById(R.id.tv_kyc_label);

        //get instance of POD Label from captions
        final TextView podLabel = partialView.findViewById(R.id.tv_pod_label);

        //get instance of sign Label from captions
        final TextView signLabel = partialView.findViewById(R.id.tv_sign_label);

        // Closed by the last UI runnable or by the catch block below.
        CommonMethods.showProgressDialog(DocketInfoActivity.this);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // bind the capture containers of this view and listen for their clicks
                llKYCImage = partialView.findViewById(R.id.llKYCImage);
                llKYCImage.setOnClickListener(DocketInfoActivity.this);
                llPODImage = partialView.findViewById(R.id.llPODImage);
                llPODImage.setOnClickListener(DocketInfoActivity.this);
                llSign = partialView.findViewById(R.id.llSign);
                llSign.setOnClickListener(DocketInfoActivity.this);

                CaptionsDatabase db = new CaptionsDatabase(DocketInfoActivity.this);
                ArrayList<CaptionsModel> captionList = null;
                try {
                    db.open();
                    // Captions for the Partial Detail page; a failed query leaves layout defaults.
                    captionList = db.getPageWiseCaptionsList("Partial Detail");
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                } finally {
                    db.close();
                    db = null;
                }
                ArrayList<RelationModel> relationList = null;
                try {
                    if (captionList != null && captionList.size() > 0) {
                        for (final CaptionsModel model : captionList) {
                            // Caption keys and effects match the success form, applied to this
                            // form's widgets.
                            if (model.getKey().equalsIgnoreCase("pod_good_label")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        rbGoodPOD.setText(model.getValue());
                                    }
                                });
                            } else if (model.getKey().equalsIgnoreCase("pod_bad_label")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        rbBadPOD.setText(model.getValue());
                                    }
                                });
                            } else if (model.getKey().equalsIgnoreCase("kyc_label")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        kycLabel.setText(model.getValue());
                                    }
                                });
                            } else if (model.getKey().equalsIgnoreCase("pod_label")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        podLabel.setText(model.getValue());
                                    }
                                });
                            } else if (model.getKey().equalsIgnoreCase("sign_label")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        signLabel.setText(model.getValue());
                                    }
                                });
                            } else if (model.getKey().equalsIgnoreCase("Is_POD_Type_Applicable")) {
                                // POD type chooser shown only for the value true; otherwise Good
                                // POD with reason 0 is preset.
                                if (model.getValue().equalsIgnoreCase("true")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvPODType.setVisibility(View.VISIBLE);
                                            llPODType.setVisibility(View.VISIBLE);
                                            rgPODType.setVisibility(View.VISIBLE);
                                            rbGoodPOD.setVisibility(View.VISIBLE);
                                            rbBadPOD.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    // POD reasons loaded for the bad-POD widget of this form.
                                    ApplicationDatabase appDb = new ApplicationDatabase(DocketInfoActivity.this);
                                    try {
                                        appDb.open();
                                        relationList = appDb.getPODReasonModelList();
                                    } catch (SQLException e) {
                                        CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                                    } finally {
                                        appDb.close();
                                    }

                                    final ArrayList<RelationModel> finalRelationList = relationList;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            rgPODType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                    if (checkedId == R.id.rbGoodPOD) {
                                                        mDeliverDocketModel.setKey_cnote_pod_type("G");
                                                        mDeliverDocketModel.setKey_cnote_pod_reason("0");
                                                    } else if (checkedId == R.id.rbBadPOD) {
                                                        mDeliverDocketModel.setKey_cnote_pod_type("B");
                                                        mDeliverDocketModel.setKey_cnote_pod_reason("0");
                                                        // Same removal as in the success form before the
                                                        // container goes to showBadPODDialog.
                                                        if (llRoot.getChildCount() > 0) {
                                                            llRoot.removeViewAt(llRoot.getChildCount() - 1);
                                                        }
                                                        mTilPODReason = CommonMethods.showBadPODDialog(DocketInfoActivity.this, llRoot, R.layout.alert_dialogue_bad_pod_reason,
                                                                finalRelationList,
                                                                mDeliverDocketModel);
                                                    }
                                                    validateData();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    // Hidden chooser: Good POD with reason 0 is fixed on the
                                    // model.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mDeliverDocketModel.setKey_cnote_pod_type("G");
                                            mDeliverDocketModel.setKey_cnote_pod_reason("0");
                                            tvPODType.setVisibility(View.GONE);
                                            llPODType.setVisibility(View.GONE);
                                            rgPODType.setVisibility(View.GONE);
                                            rbGoodPOD.setVisibility(View.GONE);
                                            rbBadPOD.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            } else if (model.getKey().equalsIgnoreCase("is_capture_kyc")) {
                                // Visible KYC area makes IsKYCSelectionMandatoryForPartial apply.
                                if (model.getValue().equalsIgnoreCase("true")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llKYCImage.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llKYCImage.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            } else if (model.getKey().equalsIgnoreCase("is_capture_pod")) {
                                // Visible POD area makes IsPODSelectionMandatoryForPartial apply.
                                if (model.getValue().equalsIgnoreCase("true")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llPODImage.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llPODImage.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            } else if (model.getKey().equalsIgnoreCase("is_capture_signature")) {
                                // Visible signature area makes IsSignMandatoryForPartial apply.
                                if (model.getValue().equalsIgnoreCase("true")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llSign.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llSign.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        }
                    }

                    // RelationForPartial loads the relation master, replacing any POD reason list
                    // held in relationList.
                    if (SharedPreference.getDecryptedStringValueForRule("RelationForPartial").equalsIgnoreCase("true")) {
                        ApplicationDatabase appDb = new ApplicationDatabase(DocketInfoActivity.this);
                        try {
                            appDb.open();
                            relationList = appDb.getRelationModelList();
                        } catch (SQLException e) {
                            CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                        } finally {
                            appDb.close();
                        }
                    }
                    // ReasonForPartial decides both whether partial reasons are loaded here and,
                    // on the UI thread, whether the reason layout is shown.
                    ArrayList<RelationModel> partialReasonList = null;
                    if (SharedPreference.getDecryptedStringValueForRule("ReasonForPartial").equalsIgnoreCase("true")) {
                        ApplicationDatabase appDb = new ApplicationDatabase(DocketInfoActivity.this);
                        try {
                            appDb.open();
                            partialReasonList = appDb.getPartialReasonList();
                        } catch (SQLException e) {
                            CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                        } finally {
                            appDb.close();
                        }
                    }
                    // Final copies handed to the UI runnable; null means the query was skipped or
                    // failed.
                    final ArrayList<RelationModel> finalRelationList1 = relationList;
                    final ArrayList<RelationModel> finalPartialReasonList = partialReasonList;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When PartialReproDelivery is true the package and amount layouts are
                            // hidden and their errors cleared; otherwise both show.
                            if (SharedPreference.getDecryptedStringValueForRule("PartialReproDelivery").equalsIgnoreCase("true")) {
                                mTilDeliveredPkg.setVisibility(View.GONE);
                                mTilCollectedAmount.setVisibility(View.GONE);
                                mTilDeliveredPkg.setErrorEnabled(false);
                                mTilCollectedAmount.setErrorEnabled(false);
                            } else {
                                mTilDeliveredPkg.setVisibility(View.VISIBLE);
                                mTilCollectedAmount.setVisibility(View.VISIBLE);
                            }
                            {
                                // Empty relation list hides the spinner, making relation optional
                                // for partial delivery.
                                if (finalRelationList1 != null && finalRelationList1.size() > 0) {
                                    mSpRelation.setAdapter(new ArrayAdapter<>(DocketInfoActivity.this, android.R.layout.simple_spinner_item, finalRelationList1));
                                    mSpRelation.setOnItemSelectedListener(mSpinnerValidator);
                                    mSpRelation.setOnTouchListener(DocketInfoActivity.this);
                                    mSpRelation.setVisibility(View.VISIBLE);
                                } else {
                                    mSpRelation.setVisibility(View.GONE);
                                }
                            }
                            // The partial reason field is shown only when ReasonForPartial is "true",
                            // and it is demanded only while visible.
                            if (finalPartialReasonList != null && finalPartialReasonList.size() > 0) {
                                mSpReasonPartial.setAdapter(new ArrayAdapter<>(DocketInfoActivity.this, android.R.layout.simple_spinner_item, finalPartialReasonList));
                                mSpReasonPartial.setOnItemSelectedListener(mSpinnerValidator);
                                mSpReasonPartial.setOnTouchListener(DocketInfoActivity.this);
                                mSpReasonPartial.setVisibility(View.VISIBLE);
                            } else {
                                mSpReasonPartial.setVisibility(View.GONE);
                            }
                            // Reason layout visibility follows the rule, independent of whether
                            // reasons were found.
                            if (SharedPreference.getDecryptedStringValueForRule("ReasonForPartial").equalsIgnoreCase("true")) {
                                mTilReasonPartial.setVisibility(View.VISIBLE);
                                mTilReasonPartial.setErrorEnabled(false);
                            } else {
                                mTilReasonPartial.setVisibility(View.GONE);
                            }
                            // ReceiverForPartial also decides whether the receiver name is copied
                            // on submit.
                            if (SharedPreference.getDecryptedStringValueForRule("ReceiverForPartial").equalsIgnoreCase("true")) {
                                mTilReceiversName.setVisibility(View.VISIBLE);
                                mTilReceiversName.setErrorEnabled(false);
                            } else {
                                mTilReceiversName.setVisibility(View.GONE);
                            }
                            if (SharedPreference.getDecryptedStringValueForRule("Remarks").equalsIgnoreCase("true")) {
                                mTilRemarks.setVisibility(View.VISIBLE);
                                mTilRemarks.setErrorEnabled(false);
                            } else {
                                mTilRemarks.setVisibility(View.GONE);
                            }
                            // Revealed after every caption runnable has run, then validateData
                            // sets the first button state.
                            llRoot.setVisibility(View.VISIBLE);
                            validateData();
                            CommonMethods.cancelProgressDialog();
                        }
                    });

                } catch (Exception e) {
                    CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                    // Closes the progress dialog on failure so the screen is not left blocked.
                    CommonMethods.cancelProgressDialog();
                }
            }
        });
        // Returned before the background work ends; the form fills in asynchronously.
        return partialView;
    }

    private View addUndeliveredViewForDocketDelivery() {
        // Failure form: reason spinner, remarks and an optional POA capture area.
        final View undeliveredView = getLayoutInflater().inflate(R.layout.view_unsuccessful_delivery_layout, null, false);
        final LinearLayout llRoot = undeliveredView.findViewById(R.id.ll_root_container);
        llRoot.setVisibility(View.GONE);

        mTilReasonFailure = undeliveredView.findViewById(R.id.til_reason_failure);
        mSpReasonFailure = undeliveredView.findViewById(R.id.ms_reason_failure);
        mTilRemarksFailure = undeliveredView.findViewById(R.id.til_remarks_failure);
        mEtRemarksFailure = undeliveredView.findViewById(R.id.etRemarksFailure);
        // Each keystroke in the failure remarks re-runs validateData for IsRemarksMandatory.
        mEtRemarksFailure.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateData();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //get instance of POAImage Label from captions
        final TextView poaLabel = undeliveredView.findViewById(R.id.tv_poa_label);

        // Closed by the UI runnable posted at the end of the background task.
        CommonMethods.showProgressDialog(DocketInfoActivity.this);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // bind the POA container of this view and listen for its clicks
                llPOA = undeliveredView.findViewById(R.id.llPOA);
                // Taps on the POA area reach onClick, which starts capturePOAImage.
                llPOA.setOnClickListener(DocketInfoActivity.this);

                CaptionsDatabase db = new CaptionsDatabase(DocketInfoActivity.this);
                ArrayList<CaptionsModel> captionList = null;
                try {
                    db.open();
                    // Captions for the Failure Detail page; a failed query leaves the POA label
                    // and area as laid out.
                    captionList = db.getPageWiseCaptionsList("Failure Detail");
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                } finally {
                    db.close();
                    db = null;
                }
                try {
                    ArrayList<RelationModel> failureReasonList = null;
                    if (captionList != null && captionList.size() > 0) {
                        for (final CaptionsModel model : captionList) {
                            // Only two keys matter for this form: the POA label text and whether
                            // the POA area shows.
                            if (model.getKey().equalsIgnoreCase("poa_label")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        poaLabel.setText(model.getValue());
                                    }
                                });
                            } else if (model.getKey().equalsIgnoreCase("is_capture_poa")) {
                                // A visible POA area makes IsPOAMandatoryForUnSuccess apply in
                                // both checks.
                                if (model.getValue().equalsIgnoreCase("true")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llPOA.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llPOA.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // Failure reasons are loaded only when ReasonForUnSuccess is
                    // "true". Otherwise the spinner is hidden, and a reason is never demanded
                    // because both checks require it to be visible.
                    if ((SharedPreference.getDecryptedStringValueForRule("ReasonForUnSuccess")).equalsIgnoreCase("true")) {
                        // Failure reasons are read off the UI thread; a query error is logged and
                        // leaves the list null.
                        ApplicationDatabase appDb = new ApplicationDatabase(DocketInfoActivity.this);
                        try {
                            appDb.open();
                            failureReasonList = appDb.getDeliveryReasonList();
                        } catch (SQLException e) {
                            CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                        } finally {
                            appDb.close();
                        }
                    }

                    // Final copy for the UI runnable below.
                    final ArrayList<RelationModel> finalFailureReasonList = failureReasonList;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            {
                                // Empty or null reason list hides the spinner, so no reason is
                                // required.
                                if (finalFailureReasonList != null && finalFailureReasonList.size() > 0) {
                                    mSpReasonFailure.setAdapter(new ArrayAdapter<>(DocketInfoActivity.this, android.R.layout.simple_spinner_item, finalFailureReasonList));
                                    mSpReasonFailure.setOnItemSelectedListener(mSpinnerValidator);
                                    mSpReasonFailure.setOnTouchListener(DocketInfoActivity.this);
                                    mSpReasonFailure.setVisibility(View.VISIBLE);
                                } else {
                                    mSpReasonFailure.setVisibility(View.GONE);
                                }

                            }
                            // The failure remarks field is shown only when Remarks is
                            // "true".
                            if (SharedPreference.getDecryptedStringValueForRule("Remarks").equalsIgnoreCase("true")) {
                                // Visible failure remarks make IsRemarksMandatory apply to this
                                // form.
                                mTilRemarksFailure.setVisibility(View.VISIBLE);
                                mTilRemarksFailure.setErrorEnabled(false);
                            } else {
                                mTilRemarksFailure.setVisibility(View.GONE);
                            }
                            // Revealed last, after the caption runnables, then the button state is
                            // set.
                            llRoot.setVisibility(View.VISIBLE);
                            validateData();
                            CommonMethods.cancelProgressDialog();
                        }
                    });
                } catch (Exception e) {
                    // Any other exception in the background work is logged.
                    CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                }
            }
        });

        // Returned before the background work ends.
        return undeliveredView;
    }

    /**
     * Called by the status radio listener each time a status is checked. It resets the captured
     * values, erases captured files and swaps in the new form, so nothing from the previous status
     * carries over.
     */
    private void addView() {
        // Reset values: 0 packages, 0.0 collected, empty strings elsewhere. Submit refills only
        // what applies to the chosen status, so for example a failure keeps 0 delivered packages.
        mDeliverDocketModel.setKey_cnote_deliverd_pkgs(0);
        mDeliverDocketModel.setKey_cnote_cod_collected(0.0);
        mDeliverDocketModel.setKey_cnote_remark("");
        mDeliverDocketModel.setKey_cnote_relation("");
        mDeliverDocketModel.setKey_cnote_deliverd_person_name("");
        mDeliverDocketModel.setKey_cnote_pod_type("");
        mDeliverDocketModel.setKey_cnote_pod_reason("");
        mDeliverDocketModel.setKey_cnote_reason_code("");
        // Deletes the signature file and temporary images and clears the three URI lists.
        eraseCapturedData();
        // Removes the previous form so only one set of widgets is bound at a time.
        if (mRLAddViewForDocketDelivery.getChildCount() > 0) {
            mRLAddViewForDocketDelivery.removeAllViews();
        }
        // A type matching none of the three tokens adds no form.
        if (DOCKET_DELIVERY_TYPE.equalsIgnoreCase(SUCCESS)) {
            mRLAddViewForDocketDelivery.addView(addSuccessViewForDocketDelivery());
        } else if (DOCKET_DELIVERY_TYPE.equalsIgnoreCase(PARTIAL)) {
            mRLAddViewForDocketDelivery.addView(addPartialViewForDocketDelivery());
        } else if (DOCKET_DELIVERY_TYPE.equalsIgnoreCase(FAILURE)) {
            mRLAddViewForDocketDelivery.addView(addUndeliveredViewForDocketDelivery());
        }
    }

    /**
     * Method to call dialogue for permission to access
     */
    private void askForPermission(String permission, Integer requestCode) {
        // Requests a single permission with the given request code; both rationale branches make
        // the same call. When the permission is already granted only a toast naming it is shown.
        if (ActivityCompat.checkSelfPermission(DocketInfoActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(DocketInfoActivity.this, permission)) {
                ActivityCompat.requestPermissions(DocketInfoActivity.this, new String[]{permission}, requestCode);

            } else {
                ActivityCompat.requestPermissions(DocketInfoActivity.this, new String[]{permission}, requestCode);
            }
        } else {
            Toast.makeText(DocketInfoActivity.this, String.format(getString(R.string.msg_permission_already_granted_for), permission), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Places a direct call to the given number. Without CALL_PHONE it shows a settings prompt from
     * CommonMethods instead of requesting the permission.
     */
    private void call(String actualNumber) {
        if (ActivityCompat.checkSelfPermission(DocketInfoActivity.this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            CommonMethods commonMethods = new CommonMethods();
            commonMethods.promptSettings(DocketInfoActivity.this, getResources().getString(R.string.alert),
                    getResources().getString(R.string.msg_permissoin_required1) +
                            getResources().getString(R.string.call_phone) +
                            getResources().getString(R.string.msg_permissoin_required2));
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // The number is passed as a tel: URI to ACTION_CALL.
            callIntent.setData(Uri.parse("tel:" + actualNumber));
            startActivity(callIntent);
        }
    }

    /**
     * Method to start required activity for capture KYC Image
     */
    private void captureKYCImage() {
        // Checks camera support, then CAMERA, then READ_EXTERNAL_STORAGE, requesting only the
        // first missing permission. Results for these request codes go to the superclass in
        // onRequestPermissionsResult, so the user taps again after granting to open the picker.
        if (!CommonMethods.isDeviceSupportCamera(DocketInfoActivity.this)) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.cameraNotSupport),
                    Toast.LENGTH_LONG).show();
        } else {
            if (ActivityCompat.checkSelfPermission(DocketInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                askForPermission(Manifest.permission.CAMERA, ConstantData.PREMISSION_CAMERA);
            } else if (ActivityCompat.checkSelfPermission(DocketInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE, ConstantData.PREMISSION_READ_EXST);
            } else {
                Intent intent = new Intent(DocketInfoActivity.this, ImagePickerActivity.class);
                // KYC limit is the fixed ConstantData.CAMERA_KYC_IMAGE_SELECTION_LIMIT, unlike POA
                // and POD which read rules.
                CommonMethods.setConfig(DocketInfoActivity.this, intent, ConstantData.CAMERA_KYC_IMAGE_SELECTION_LIMIT);
                if (mKYCImageURIsList != null) {
                    // Earlier picks are passed under image_uris so the picker starts with them
                    // selected; onActivityResult replaces the list with whatever comes back.
                    intent.putParcelableArrayListExtra("image_uris", mKYCImageURIsList);
                }
                // Both permissions are checked again right before launch; the result arrives in
                // onActivityResult under CONSTANT_REQUEST_GET_KYC_IMAGES.
                if (ActivityCompat.checkSelfPermission(DocketInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(DocketInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(intent, ConstantData.CONSTANT_REQUEST_GET_KYC_IMAGES);
                }
            }
        }
    }

    /**
     * Method to capture POA Image
     */
    private void capturePOAImage() {
        // Same permission sequence as KYC capture, for proof-of-attempt images on the failure
        // form.
        if (!CommonMethods.isDeviceSupportCamera(DocketInfoActivity.this)) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.cameraNotSupport),
                    Toast.LENGTH_LONG).show();
        } else {
            if (ActivityCompat.checkSelfPermission(DocketInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                askForPermission(Manifest.permission.CAMERA, ConstantData.PREMISSION_CAMERA);
            } else if (ActivityCompat.checkSelfPermission(DocketInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE, ConstantData.PREMISSION_READ_EXST);
            } else {
                Intent intent = new Intent(DocketInfoActivity.this, ImagePickerActivity.class);
                // The limit is NoOfPOAForUnSuccess parsed with Integer.parseInt; an empty or
                // non-numeric rule value throws NumberFormatException here.
                CommonMethods.setConfig(DocketInfoActivity.this, intent,
                        Integer.parseInt(SharedPreference.getDecryptedStringValueForRule("NoOfPOAForUnSuccess")));
                if (mPOAImageURIsList != null) {
                    // Current POA picks go back to the picker so they can be kept or changed.
                    intent.putParcelableArrayListExtra("image_uris", mPOAImageURIsList);
                }
                if (ActivityCompat.checkSelfPermission(DocketInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(DocketInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Result handled in onActivityResult under CONSTANT_REQUEST_GET_POA_IMAGES.
                    startActivityForResult(intent, ConstantData.CONSTANT_REQUEST_GET_POA_IMAGES);
                }
            }
        }
    }

    /**
     * Method to capture POD Image
     */
    private void capturePODImage() {
        // Same permission sequence as KYC capture, for POD images.
        if (!CommonMethods.isDeviceSupportCamera(DocketInfoActivity.this)) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.cameraNotSupport),
                    Toast.LENGTH_LONG).show();
        } else {
            if (ActivityCompat.checkSelfPermission(DocketInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                askForPermission(Manifest.permission.CAMERA, ConstantData.PREMISSION_CAMERA);
            } else if (ActivityCompat.checkSelfPermission(DocketInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE, ConstantData.PREMISSION_READ_EXST);
            } else {
                Intent intent = new Intent(DocketInfoActivity.this, ImagePickerActivity.class);
                String strConfiguredValue = SharedPreference.getDecryptedStringValueForRule("NoOfPODForSuccess");
                // An empty NoOfPODForSuccess falls back to 1: a value of 3 gives limit 3, an empty
                // value gives 1, and a non-numeric value throws.
                int limit = (!strConfiguredValue.equalsIgnoreCase("")) ? Integer.parseInt(strConfiguredValue) : 1;
                CommonMethods.setConfig(DocketInfoActivity.this, intent, limit);
                if (mPODImageURIsList != null) {
                    intent.putParcelableArrayListExtra("image_uris", mPODImageURIsList);
                }
                if (ActivityCompat.checkSelfPermission(DocketInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(DocketInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Result handled in onActivityResult under CONSTANT_REQUEST_GET_POD_IMAGES.
                    startActivityForResult(intent, ConstantData.CONSTANT_REQUEST_GET_POD_IMAGES);
                }
            }
        }
    }

    /**
     * Method to capture signature
     */
    private void captureSignature() {
        // WRITE_EXTERNAL_STORAGE is required because saveImage writes a JPEG into the app sign
        // directory; when it is missing the user is sent toward settings rather than asked.
        if (ActivityCompat.checkSelfPermission(DocketInfoActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            CommonMethods commonMethods = new CommonMethods();
            commonMethods.promptSettings(DocketInfoActivity.this, getResources().getString(R.string.alert),
                    getResources().getString(R.string.msg_permissoin_required1) +
                            getResources().getString(R.string.storage) +
                            getResources().getString(R.string.msg_permissoin_required2));
        } else {
            showSignatureDialog();
        }
    }

    /**
     * Method to erase captured data
     */
    private void eraseCapturedData() {
        try {
            // Deletes the saved signature; the field itself is left pointing at the deleted file,
            // and isSignExists then reports false because the file no longer exists.
            if (mSignatureFileImagepath != null && mSignatureFileImagepath.exists()) {
                mSignatureFileImagepath.delete();
            }
            // The loops run only when at least one list holds entries. Only URIs whose path
            // contains the temporary images folder name are deleted, so files picked from
            // elsewhere stay on the device; all three lists are then cleared.
            if ((mKYCImageURIsList != null && mKYCImageURIsList.size() > 0) ||
                    (mPODImageURIsList != null && mPODImageURIsList.size() > 0) ||
                    (mPOAImageURIsList != null && mPOAImageURIsList.size() > 0)) {
                for (Uri uri : mKYCImageURIsList) {
                    if (uri.getPath().contains(getString(R.string.strFolderNameTempImages))) {
                        File file = new File(uri.getPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                for (Uri uri : mPODImageURIsList) {
                    if (uri.getPath().contains(getString(R.string.strFolderNameTempImages))) {
                        File file = new File(uri.getPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                for (Uri uri : mPOAImageURIsList) {
                    if (uri.getPath().contains(getString(R.string.strFolderNameTempImages))) {
                        File file = new File(uri.getPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                mKYCImageURIsList.clear();
                mPODImageURIsList.clear();
                mPOAImageURIsList.clear();
            }
        } catch (Exception e) {
            // Any failure while deleting is logged and the remaining lists may keep their entries.
            CommonMethods.catchErrorLog(this, e);
        }
    }

    /**
     * Method to get captions and bind to view
     */
    private void getAndBindCaptions() {
        // Loads the Docket Delivery Detail captions off the UI thread and posts one runnable per
        // row that writes the caption to the matching label, hint or status button by key.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<CaptionsModel> captionList = null;
                CaptionsDatabase db = new CaptionsDatabase(DocketInfoActivity.this);
                try {
                    db.open();
                    captionList = db.getPageWiseCaptionsList("Docket Delivery Detail");
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                } finally {
                    db.close();
                    db = null;
                }
                // With no captions a toast is shown and every label keeps its layout text.
                if (captionList != null && captionList.size() > 0) {
                    for (final CaptionsModel captionModel : captionList) {
                        DocketInfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (captionModel.getKey().equalsIgnoreCase("sub_title_delivery_consignee_details")) {
                                    subTitleConsigneeDetail.setText(captionModel.getValue());
                                } else if (captionModel.getKey().equalsIgnoreCase("sub_title_delivery_datetime_details")) {
                                    subTitleDeliveryDatetime.setText(captionModel.getValue());
                                } else if (captionModel.getKey().equalsIgnoreCase("sub_title_delivery_further_action")) {
                                    subTitleFurtherAction.setText(captionModel.getValue());
                                } else if (captionModel.getKey().equalsIgnoreCase("label_delivery_consignee_name")) {
                                    consigneeNameLabel.setText(captionModel.getValue());
                                } else if (captionModel.getKey().equalsIgnoreCase("label_delivery_consignee_address")) {
                                    consigneeAddressLabel.setText(captionModel.getValue());
                                } else if (captionModel.getKey().equalsIgnoreCase("label_delivery_total_packages")) {
                                    totalPackagesLabel.setText(captionModel.getValue());
                                } else if (captionModel.getKey().equalsIgnoreCase("label_delivery_amount_need_to_collect")) {
                                    amountCollectedLabel.setText(captionModel.getValue());
                                } else if (captionModel.getKey().equalsIgnoreCase("hint_delivery_date")) {
                                    // Date and time captions go to the hints, which show only
                                    // while the fields are empty.
                                    mTvDeliveryDate.setHint(captionModel.getValue());
                                } else if (captionModel.getKey().equalsIgnoreCase("hint_delivery_time")) {
                                    mTvDeliveryTime.setHint(captionModel.getValue());
                                } else if (captionModel.getKey().equalsIgnoreCase("label_delivery_status")) {
                                    statusLabel.setText(captionModel.getValue());
                                } else if (captionModel.getKey().equalsIgnoreCase("label_delivery_success")) {
                                    mRBSuccess.setText(captionModel.getValue());
                                } else if (captionModel.getKey().equalsIgnoreCase("label_delivery_failure")) {
                                    mRBFailure.setText(captionModel.getValue());
                                } else if (captionModel.getKey().equalsIgnoreCase("label_delivery_partial")) {
                                    mRBPartial.setText(captionModel.getValue());
                                }
                            }
                        });
                    }
                } else
                    DocketInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonMethods.showToastMessage(DocketInfoActivity.this, getString(R.string.msg_no_captions_found));
                        }
                    });
                // Closes the progress dialog opened by init; posted after all caption runnables,
                // so it runs after them.
                DocketInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonMethods.cancelProgressDialog();
                    }
                });

            }
        });
    }

    /**
     * get index of spinner item based on passed value
     */
    private int getIndex(MaterialSpinner spinner, String myString) {
        // Linear scan returning the first position from 1 upward whose RelationModel code
        // description matches case-insensitively, or 0 when none does. Position 0 is never
        // compared: with descriptions A, B, C at positions 0 to 2, searching c returns 2 and
        // searching a returns 0.
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (i != 0 && (((RelationModel) spinner.getItemAtPosition(i)).getCodeDesc()).equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Method to process dynamic permission.
     * Check if the required runtime permission has been asked for, else ask to give the permission
     */
    private void handlePermission() {
        // Reference of List<String> to store permission
        final List<String> permissionsList = new ArrayList<String>();
        // Permissions that addPermission reports with false are listed by their display names for
        // the retry message.
        List<String> deniedReasonsList = new ArrayList<>();
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            deniedReasonsList.add(getResources().getString(R.string.camera));
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            deniedReasonsList.add(getResources().getString(R.string.storage));
        if (!addPermission(permissionsList, Manifest.permission.CALL_PHONE))
            deniedReasonsList.add(getResources().getString(R.string.call_phone));
        // Nothing is requested when all three permissions are already granted.
        if (permissionsList.size() > 0) {
            // When some missing permission lacks a rationale flag, a dialog listing the names
            // comes first and the system request is made only from its retry button. Example:
            // camera and phone flagged give the access message followed by the camera and
            // call_phone strings joined by a comma and space.
            if (deniedReasonsList.size() > 0) {
                // Need Rationale
                String message = getResources().getString(R.string.msg_permission_access) + deniedReasonsList.get(0);
                for (int i = 1; i < deniedReasonsList.size(); i++)
                    message = message + ", " + deniedReasonsList.get(i);
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(DocketInfoActivity.this, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                            }
                        });
                // Returns so the request is not also made directly below.
                return;
            }
            // All missing permissions have a rationale flag here, so the request is made at once.
            ActivityCompat.requestPermissions(DocketInfoActivity.this, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        // The progress dialog is closed later by getAndBindCaptions.
        CommonMethods.showProgressDialog(this);

        consigneeNameLabel = findViewById(R.id.tv_consignee_name_label);
        consigneeAddressLabel = findViewById(R.id.tv_consignee_address_label);
        totalPackagesLabel = findViewById(R.id.tv_total_packages_label);
        amountCollectedLabel = findViewById(R.id.tv_amount_collected_label);
        statusLabel = findViewById(R.id.tv_status_label);
        subTitleConsigneeDetail = findViewById(R.id.tv_sub_title_consignee_detail_label);
        subTitleFurtherAction = findViewById(R.id.tv_sub_title_further_action_label);
        subTitleDeliveryDatetime = findViewById(R.id.tv_sub_title_delivery_date_time_label);

        // Date and time card, shown or hidden per status by the radio listener.
        final CardView cardDeliveryDatetimeLayout = findViewById(R.id.cvDeliveryDatetimeLayout);
        LinearLayout llSelectDeliveryDate = findViewById(R.id.llSelectDeliveryDate);
        llSelectDeliveryDate.setOnClickListener(this);
        mTvDeliveryDate = findViewById(R.id.tvDeliveryDate);
        LinearLayout llSelectDeliveryTime = findViewById(R.id.llSelectDeliveryTime);
        llSelectDeliveryTime.setOnClickListener(this);
        mTvDeliveryTime = findViewById(R.id.tvDeliveryTime);
        RadioGroup rgStatus = findViewById(R.id.rgStatus);
        mRBSuccess = findViewById(R.id.rbSuccess);
        // Submit starts without a click listener; validateData attaches it once a form is in place
        // and nothing is missing.
        mBtnSubmit = findViewById(R.id.btn_submit);

        // With a DRS number each status button follows its own rule: SuccessDelivery,
        // PartialDelivery and UnsuccessfullDelivery. Without one, success becomes INVISIBLE,
        // partial and failure GONE, and the status label INVISIBLE.
        if ((mDeliverDocketModel.getKey_cnote_drs_no() != null) && (!mDeliverDocketModel.getKey_cnote_drs_no().equals(""))) {
            if (SharedPreference.getDecryptedStringValueForRule("SuccessDelivery").equalsIgnoreCase("true")) {
                mRBSuccess.setVisibility(View.VISIBLE);
            } else {
                mRBSuccess.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the status block alive: the llStatus check below
            // hides it only when all three buttons are GONE, so the success form is still
            // auto-selected.
            mRBSuccess.setVisibility(View.INVISIBLE);
            statusLabel.setVisibility(View.INVISIBLE);
        }
        mRBPartial = findViewById(R.id.rbPartial);
        if ((mDeliverDocketModel.getKey_cnote_drs_no() != null) && (!mDeliverDocketModel.getKey_cnote_drs_no().equals(""))) {
            if (SharedPreference.getDecryptedStringValueForRule("PartialDelivery").equalsIgnoreCase("true")) {
                mRBPartial.setVisibility(View.VISIBLE);
            } else {
                mRBPartial.setVisibility(View.GONE);
            }
        } else {
            mRBPartial.setVisibility(View.GONE);
        }
        mRBFailure = findViewById(R.id.rbFailure);
        if ((mDeliverDocketModel.getKey_cnote_drs_no() != null) && (!mDeliverDocketModel.getKey_cnote_drs_no().equals(""))) {
            if (SharedPreference.getDecryptedStringValueForRule("UnsuccessfullDelivery").equalsIgnoreCase("true")) {
                mRBFailure.setVisibility(View.VISIBLE);
            } else {
                mRBFailure.setVisibility(View.GONE);
            }
        } else {
            mRBFailure.setVisibility(View.GONE);
        }
        TextView tvConsignee = findViewById(R.id.tvConsignee);
        TextView tvAddress = findViewById(R.id.tvAddress);
        TextView tvPackages = findViewById(R.id.tvPkg);
        TextView tvCollectedAmt = findViewById(R.id.tvCollect);
        ImageView imgCall = findViewById(R.id.imgCall);
        mRLAddViewForDocketDelivery = findViewById(R.id.rlAddView);
        if (mDeliverDocketModel != null) {
            tvConsignee.setText(mDeliverDocketModel.getKey_cnote_consignee_name());
            tvAddress.setText(mDeliverDocketModel.getKey_cnote_consignee_address());
            tvPackages.setText(String.valueOf(mDeliverDocketModel.getKey_cnote_no_of_pkgs()));
            // The COD amount is prefixed with the rupee sign passed through Html.fromHtml.
            tvCollectedAmt.setText(Html.fromHtml("\u20B9") + " " + mDeliverDocketModel.getKey_cnote_cod_amount());
        }
        LinearLayout llStatus = findViewById(R.id.llStatus);
        // With all three buttons GONE the status block is hidden and no listener is attached, so
        // no form is added.
        if (mRBFailure.getVisibility() == View.GONE && mRBPartial.getVisibility() == View.GONE && mRBSuccess.getVisibility() == View.GONE) {
            llStatus.setVisibility(View.GONE);
        } else {
            // The listener is attached before any button is checked below, so the programmatic
            // setChecked fires it and builds the first form.
            rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // find which radio button is selected
                    if (checkedId == R.id.rbSuccess) {
                        // Each status decides from its own rule whether the date and time card is
                        // shown, sets the type and then rebuilds the form through addView.
                        if (SharedPreference.getDecryptedStringValueForRule("DeliveryDatetimeForSuccess").equalsIgnoreCase("true")) {
                            subTitleDeliveryDatetime.setVisibility(View.VISIBLE);
                            cardDeliveryDatetimeLayout.setVisibility(View.VISIBLE);
                        } else {
                            subTitleDeliveryDatetime.setVisibility(View.GONE);
                            cardDeliveryDatetimeLayout.setVisibility(View.GONE);
                        }
                        DOCKET_DELIVERY_TYPE = SUCCESS;
                    } else if (checkedId == R.id.rbPartial) {
                        // DeliveryDatetimeForPartial controls the card for partial delivery.
                        if (SharedPreference.getDecryptedStringValueForRule("DeliveryDatetimeForPartial").equalsIgnoreCase("true")) {
                            subTitleDeliveryDatetime.setVisibility(View.VISIBLE);
                            cardDeliveryDatetimeLayout.setVisibility(View.VISIBLE);
                        } else {
                            subTitleDeliveryDatetime.setVisibility(View.GONE);
                            cardDeliveryDatetimeLayout.setVisibility(View.GONE);
                        }
                        DOCKET_DELIVERY_TYPE = PARTIAL;
                    } else if (checkedId == R.id.rbFailure) {
                        // DeliveryDatetimeForUnSuccess controls the card for failure.
                        if (mRBFailure.isChecked() && SharedPreference.getDecryptedStringValueForRule("DeliveryDatetimeForUnSuccess").equalsIgnoreCase("true")) {
                            subTitleDeliveryDatetime.setVisibility(View.VISIBLE);
                            cardDeliveryDatetimeLayout.setVisibility(View.VISIBLE);
                        } else {
                            subTitleDeliveryDatetime.setVisibility(View.GONE);
                            cardDeliveryDatetimeLayout.setVisibility(View.GONE);
                        }
                        DOCKET_DELIVERY_TYPE = FAILURE;
                    } else {
                        // Any other id, such as -1 after the group is cleared, leaves the current
                        // form in place.
                        return;
                    }
                    addView();
                }
            });
            // Picks the first visible status in the order success, partial, failure; if none is
            // visible the status block is hidden.
            if ((mDeliverDocketModel.getKey_cnote_drs_no() != null) && (!mDeliverDocketModel.getKey_cnote_drs_no().equals(""))) {
                if (mRBSuccess.getVisibility() == View.VISIBLE) {
                    mRBSuccess.setChecked(true);
                } else {
                    if (mRBPartial.getVisibility() == View.VISIBLE) {
                        mRBPartial.setChecked(true);
                    } else {
                        if (mRBFailure.getVisibility() == View.VISIBLE) {
                            mRBFailure.setChecked(true);
                        } else {
                            llStatus.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Without a DRS number success is checked even though its button is INVISIBLE,
                // giving the success form.
                mRBSuccess.setChecked(true);
            }

            try {
                // Seeds date and time with now: the pattern dd MMM yyyy,HH:mm is split at the
                // comma, so the date field gets the part before it and the time field, for
                // example, 14:07.
                String strDate = new SimpleDateFormat("dd MMM yyyy,HH:mm", Locale.US).format(Calendar.getInstance().getTime());
                String[] splittedDatetime = strDate.split(",");
                mTvDeliveryDate.setText(splittedDatetime[0]);
                mTvDeliveryTime.setText(splittedDatetime[1]);
            } catch (Exception e) {
                CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
            }
        }
        // The call icon goes through onClick to the confirmation dialog.
        imgCall.setOnClickListener(this);
        // Captions are bound after the status buttons exist, because their texts are among the
        // captions.
        getAndBindCaptions();
    }

    /**
     * Method to validate is KYC Exists
     */
    private boolean isKYCExists() {
        // True when at least one KYC URI is held; the files themselves are checked only by the
        // save task.
        boolean isKYCExists = false;

        try {
            if (mKYCImageURIsList != null && mKYCImageURIsList.size() > 0) {
                isKYCExists = true;
            }
        } catch (Exception e) {
            CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
        }
        return isKYCExists;
    }


    /**
     * Method to validate is POA Exists
     */
    private boolean isPOAExists() {
        // True when at least one POA URI is held; file existence is checked only at save time.
        boolean isPOAExists = false;

        try {
            if (mPOAImageURIsList != null && mPOAImageURIsList.size() > 0) {
                isPOAExists = true;
            }
        } catch (Exception e) {
            CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
        }
        return isPOAExists;
    }

    /**
     * Method to validate is POD Exists
     */
    private boolean isPODExists() {
        // True when at least one POD URI is held; file existence is checked only at save time.
        boolean isPODExists = false;

        try {
            if (mPODImageURIsList != null && mPODImageURIsList.size() > 0) {
                isPODExists = true;
            }
        } catch (Exception e) {
            CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
        }
        return isPODExists;
    }

    /**
     * Method to validate is selected partial reason
     */
    private int isPartialReasonSelected() {
        // Raw selected position of the partial reason spinner; callers treat <= 0 as no reason
        // chosen.
        return mSpReasonPartial.getSelectedItemPosition();
    }

    /**
     * Method to validate is selected failure reason
     */
    private int isReasonSelected() {
        // Raw selected position of the failure reason spinner; <= 0 means none chosen.
        return mSpReasonFailure.getSelectedItemPosition();
    }

    /**
     * Method to validate is selected relation
     */
    private int isRelationSelected() {
        // Raw selected position of the relation spinner; <= 0 means none chosen.
        return mSpRelation.getSelectedItemPosition();
    }

    /**
     * Method to validate is Sign Exists
     */
    private boolean isSignExists() {
        boolean isSignExists = false;
        try {
            // True only when the signature file exists and CommonMethods.getFileSize reports more
            // than 3; the save task applies the same threshold before storing it.
            if (mSignatureFileImagepath != null && mSignatureFileImagepath.toString() != null &&
                    !mSignatureFileImagepath.toString().equalsIgnoreCase("") &&
                    mSignatureFileImagepath.exists()) {
                if (CommonMethods.getFileSize(mSignatureFileImagepath, DocketInfoActivity.this) > 3) {
                    isSignExists = true;
                }
            }
        } catch (Exception e) {
            CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
        }
        return isSignExists;
    }

    /**
     * Method to display dialogue of customer caring
     */
    private void showAlertForCustomerCalling() {

        // Asks before dialling the consignee; confirming with an empty or null contact number
        // shows an alert instead of calling.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(builder, getString(R.string.title_alert_confirm_customer_care_call));

        builder.setMessage(String.format(getString(R.string.msg_alert_confirm_customer_care_call), mDeliverDocketModel.getKey_cnote_consignee_name()))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only a non-empty number reaches call, which then checks CALL_PHONE.
                        if (mDeliverDocketModel.getKey_cnote_consignee_contact_number() != null && !mDeliverDocketModel.getKey_cnote_consignee_contact_number().equalsIgnoreCase("")) {
                            call(mDeliverDocketModel.getKey_cnote_consignee_contact_number());
                        } else {
                            CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this,
                                    getResources().getString(R.string.alert),
                                    getResources().getString(R.string.msg_alert_customer_calling),
                                    getResources().getString(R.string.label_dismiss));
                        }
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
        CommonMethods.setTypefaceToAlert(alert);
    }

    /**
     * Method to display date picker dialog
     */
    private void showDatePickerDialog() {
        // Opens the picker at the date already shown. The dd MMM yyyy text is reparsed and
        // reformatted as dd/MM/yyyy so it can be split into day, month and year.
        String strDeliveryDate = mTvDeliveryDate.getText().toString().trim();
        if (strDeliveryDate != null && strDeliveryDate.length() > 0) {
            SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            SimpleDateFormat spfOld = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            String dateWithSlash;
            try {
                dateWithSlash = spf.format(spfOld.parse(strDeliveryDate));
                String[] date = dateWithSlash.split("/");
                int day = Integer.valueOf(date[0]);
                // Minus one because the picker takes a zero-based month: March gives month index
                // 2.
                int month = Integer.valueOf(date[1]) - 1;
                int year = Integer.valueOf(date[2]);
                // mandatory fields - used for showing the default view
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(DocketInfoActivity.this, year, month, day);
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
            } catch (ParseException e) {
                CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
            }
        } else {
            // With no date shown the picker opens at today.
            final Calendar calendar;
            // mandatory fields - for getting current year, month and day
            calendar = Calendar.getInstance();
            // mandatory fields - used for showing the default view
            DatePickerDialog datePickerDialog =
                    DatePickerDialog.newInstance(DocketInfoActivity.this, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
        }
    }

    /**
     * Method to dispaly dialogue
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // Retry runs okListener; Deny dismisses with no further action.
        AlertDialog.Builder b = new AlertDialog.Builder(DocketInfoActivity.this, R.style.MyAlertDialogStyle);
        b.setMessage(message)
                .setPositiveButton(getResources().getString(R.string.action_re_try), okListener)
                .setNegativeButton(getResources().getString(R.string.action_deny), null)
                .create()
                .show();
    }

    /**
     * Method to display time picker dialog
     */
    private void showTimePickerDialog() {
        // A time can only be picked after a date, since validateDateTime combines the two.
        if (mTvDeliveryDate.getText().toString().trim().length() > 0) {
            int hour, minute;
            String strDeliveryTime = mTvDeliveryTime.getText().toString().trim();
            if (strDeliveryTime != null && strDeliveryTime.length() > 0) {
                // Splits the H:m text; unpadded values written by onTimeSet, such as 9:5, still
                // parse.
                String[] time = strDeliveryTime.split(":");
                hour = Integer.valueOf(time[0]);
                minute = Integer.valueOf(time[1]);
            } else {
                // mandatory fields - for getting current hour and minute
                final Calendar calendar = Calendar.getInstance();
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
            }
            // mandatory fields - used for showing the default view
            TimePickerDialog timePickerDialog;
            timePickerDialog = TimePickerDialog.newInstance(DocketInfoActivity.this,hour, minute, false);
            timePickerDialog.show(getFragmentManager(), "timePicker");
        } else
            CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this,
                    getResources().getString(R.string.alert),
                    getString(R.string.msg_selec_Delivery_date_first),
                    getResources().getString(R.string.action_ok));
    }

    /**
     * Method to check whether any required field is still missing
     */
    private boolean CheckFields() {
        // Silent twin of validateDataForSubmit: returns true as soon as anything required for the
        // checked status is missing, without touching error labels. An optional field counts only
        // while it is visible and its Is...Mandatory rule is true.
        if (mRBSuccess.isChecked()) {
            if (mSpRelation.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsRelationMandatoryForSuccess").equalsIgnoreCase("true") &&
                    isRelationSelected() <= 0) {
                return true;
            }
            if (mEtReceiversName.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsReceiverMandatoryForSuccess").equalsIgnoreCase("true") &&
                    mEtReceiversName.getText().toString().trim().length() == 0) {
                return true;
            }
            if (mEtRemarks.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsRemarksMandatory").equalsIgnoreCase("true") &&
                    mEtRemarks.getText().toString().trim().length() == 0) {
                return true;
            }
            // A Bad POD, type B, with an empty reason counts as missing regardless of any
            // visibility.
            if (mDeliverDocketModel.getKey_cnote_pod_type().equalsIgnoreCase("B") &&
                    mDeliverDocketModel.getKey_cnote_pod_reason().equalsIgnoreCase("")) {
                return true;
            }
            // Image and signature rules check presence only; whether the files are valid is
            // decided by the save task.
            if (llKYCImage.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsKYCSelectionMandatoryForSuccess").equalsIgnoreCase("true") &&
                    !isKYCExists()) {
                return true;
            }
            if (llPODImage.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsPODSelectionMandatoryForSuccess").equalsIgnoreCase("true") &&
                    !isPODExists()) {
                return true;
            }
            if (llSign.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsSignMandatoryForSuccess").equalsIgnoreCase("true") &&
                    !isSignExists()) {
                return true;
            }
        } else if (mRBPartial.isChecked()) {
            // Packages and amount must be non-empty for partial delivery; their value ranges are
            // checked only on submit.
            if (mEtDeliveredPkg.getText().toString().trim().length() == 0) {
                return true;
            }
            if (mEtCollectedAmt.getText().toString().trim().length() == 0) {
                return true;
            }
            // Partial reason is required only when its spinner is visible and
            // IsReasonMandatoryForPartial is true.
            if (mSpReasonPartial.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsReasonMandatoryForPartial").equalsIgnoreCase("true") &&
                    isPartialReasonSelected() <= 0) {
                return true;
            }
            if (mSpRelation.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsRelationMandatoryForPartial").equalsIgnoreCase("true") &&
                    isRelationSelected() <= 0) {
                return true;
            }
            if (mEtReceiversName.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsReceiverMandatoryForPartial").equalsIgnoreCase("true") &&
                    mEtReceiversName.getText().toString().trim().length() == 0) {
                return true;
            }
            if (mEtRemarks.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsRemarksMandatory").equalsIgnoreCase("true") &&
                    mEtRemarks.getText().toString().trim().length() == 0) {
                return true;
            }
            // Same bad-POD rule as the success branch.
            if (mDeliverDocketModel.getKey_cnote_pod_type().equalsIgnoreCase("B") &&
                    mDeliverDocketModel.getKey_cnote_pod_reason().equalsIgnoreCase("")) {
                return true;
            }
            if (llKYCImage.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsKYCSelectionMandatoryForPartial").equalsIgnoreCase("true") &&
                    !isKYCExists()) {
                return true;
            }
            if (llPODImage.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsPODSelectionMandatoryForPartial").equalsIgnoreCase("true") &&
                    !isPODExists()) {
                return true;
            }
            if (llSign.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsSignMandatoryForPartial").equalsIgnoreCase("true") &&
                    !isSignExists()) {
                return true;
            }
        } else if (mRBFailure.isChecked()) {
            // Failure needs a reason only when its spinner is visible and the rule says so.
            if (mSpReasonFailure.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsReasonMandatoryForUnSuccess").equalsIgnoreCase("true") &&
                    isReasonSelected() <= 0) {
                return true;
            }
            if (mEtRemarksFailure.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsRemarksMandatory").equalsIgnoreCase("true") &&
                    mEtRemarksFailure.getText().toString().trim().length() == 0) {
                return true;
            }
            // POA images are required only while the POA area is visible and
            // IsPOAMandatoryForUnSuccess is true.
            if (llPOA.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsPOAMandatoryForUnSuccess").equalsIgnoreCase("true") &&
                    !isPOAExists()) {
                return true;
            }
        }
        // No status checked also gives false; validateDataForSubmit then shows the generic alert
        // in its last branch.
        return false;
    }

    /**
     * method to enable and disable submit button
     */
    private void validateData() {
        // Enabled state is expressed by both colour and click listener; removing the listener is
        // what actually blocks submission.
        if (!CheckFields()) {
            mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.colorBookmark));
            mBtnSubmit.setOnClickListener(DocketInfoActivity.this);
        } else {
            mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.colorAppIcon));
            mBtnSubmit.setOnClickListener(null);
        }
    }

    private void validateDataForSubmit() {
        // Nothing is validated or saved while CommonMethods.isAutoDateTimeEnabled reports false;
        // the change-date alert is shown instead.
        if (!(CommonMethods.isAutoDateTimeEnabled(getApplicationContext()))) {
            CommonMethods.showAlertForChangeDate(DocketInfoActivity.this);
        } else {
            String message = getString(R.string.msg_enter_all_required_detail);
            String title = getResources().getString(R.string.alert);
            String strOK = getResources().getString(R.string.action_ok);
            // Field errors are gathered in one pass so every bad field is marked together. Image
            // and signature checks run only once the fields pass, each stopping at the first
            // missing item with an alert.
            if (mRBSuccess.isChecked()) {
                boolean isAnyError = false;
                if (mSpRelation.getVisibility() == View.VISIBLE &&
                        SharedPreference.getDecryptedStringValueForRule("IsRelationMandatoryForSuccess").equalsIgnoreCase("true")) {
                    if (isRelationSelected() <= 0) {
                        mTilRelation.setErrorEnabled(true);
                        mTilRelation.setError(getString(R.string.msg_select_relation));
                        isAnyError = true;
                    } else {
                        mTilRelation.setErrorEnabled(false);
                    }
                }
                if (mEtReceiversName.getVisibility() == View.VISIBLE &&
                        SharedPreference.getDecryptedStringValueForRule("IsReceiverMandatoryForSuccess").equalsIgnoreCase("true")) {
                    if (mEtReceiversName.getText().toString().trim().length() == 0) {
                        mTilReceiversName.setErrorEnabled(true);
                        mTilReceiversName.setError(getString(R.string.msg_enter_receiver_name));
                        isAnyError = true;
                    } else {
                        mTilReceiversName.setErrorEnabled(false);
                    }
                }
                if (mEtRemarks.getVisibility() == View.VISIBLE &&
                        SharedPreference.getDecryptedStringValueForRule("IsRemarksMandatory").equalsIgnoreCase("true")) {
                    if (mEtRemarks.getText().toString().trim().length() == 0) {
                        mTilRemarks.setErrorEnabled(true);
                        mTilRemarks.setError(getString(R.string.msg_enter_remarks));
                        isAnyError = true;
                    } else {
                        mTilRemarks.setErrorEnabled(false);
                    }
                }
                // A Bad POD with an empty reason marks the layout returned by showBadPODDialog.
                if (mDeliverDocketModel.getKey_cnote_pod_type().equalsIgnoreCase("B")) {
                    if (mDeliverDocketModel.getKey_cnote_pod_reason().equalsIgnoreCase("")) {
                        mTilPODReason.setErrorEnabled(true);
                        mTilPODReason.setError(getString(R.string.msg_select_bad_pod_reason));
                        isAnyError = true;
                    } else {
                        mTilPODReason.setErrorEnabled(false);
                    }
                }
                // Stops before the capture checks so the user fixes the marked fields first.
                if (isAnyError) {
                    return;
                }
                if (llKYCImage.getVisibility() == View.VISIBLE &&
                        SharedPreference.getDecryptedStringValueForRule("IsKYCSelectionMandatoryForSuccess").equalsIgnoreCase("true")) {
                    if (!isKYCExists()) {
                        title = getResources().getString(R.string.alert);
                        message = getString(R.string.msg_kyc_madatory);
                        CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this, title, message, strOK);
                        return;
                    }
                }
                if (llPODImage.getVisibility() == View.VISIBLE &&
                        SharedPreference.getDecryptedStringValueForRule("IsPODSelectionMandatoryForSuccess").equalsIgnoreCase("true")) {
                    if (!isPODExists()) {
                        title = getResources().getString(R.string.alert);
                        message = getString(R.string.msg_pod_madatory);
                        CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this, title, message, strOK);
                        return;
                    }
                }
                if (llSign.getVisibility() == View.VISIBLE &&
                        SharedPreference.getDecryptedStringValueForRule("IsSignMandatoryForSuccess").equalsIgnoreCase("true")) {
                    if (!isSignExists()) {
                        title = getResources().getString(R.string.alert);
                        message = getString(R.string.msg_signature_madatory);
                        CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this, title, message, strOK);
                        return;
                    }
                }
                // Success records every package as delivered and the full COD amount as collected.
                mDeliverDocketModel.setKey_cnote_deliverd_pkgs(mDeliverDocketModel.getKey_cnote_no_of_pkgs());
                mDeliverDocketModel.setKey_cnote_cod_collected(mDeliverDocketModel.getKey_cnote_cod_amount());
                // Receiver name is copied only under ReceiverForSuccess; otherwise the empty value
                // set by addView stays.
                if (SharedPreference.getDecryptedStringValueForRule("ReceiverForSuccess").equalsIgnoreCase("true")) {
                    mDeliverDocketModel.setKey_cnote_deliverd_person_name(mEtReceiversName.getText().toString().trim());
                }
                // Remarks are copied whether or not the field is visible.
                mDeliverDocketModel.setKey_cnote_remark(mEtRemarks.getText().toString().trim());
                // Relation code is stored only for a selection above 0; otherwise the empty string
                // from addView stays.
                if (isRelationSelected() > 0) {
                    mDeliverDocketModel.setKey_cnote_relation(((RelationModel) mSpRelation.getSelectedItem()).getCodeId());
                }
                // Saving continues in callUpdateDeliveryAsyncTask.
                new callUpdateDeliveryAsyncTask().execute();
            } else if (mRBPartial.isChecked()) {
                boolean isAnyError = false;
                // Packages must be a number from 1 to the docket's total; with a total of 5, 0 and
                // 6 are rejected and 3 passes. Integer.parseInt runs on the raw text, so
                // non-numeric text throws here.
                if (mEtDeliveredPkg.getText().toString().trim().length() == 0) {
                    mTilDeliveredPkg.setErrorEnabled(true);
                    mTilDeliveredPkg.setError(getString(R.string.msg_enter_deliver_pk));
                    isAnyError = true;
                } else {
                    int deliverPkgs = Integer.parseInt(mEtDeliveredPkg.getText().toString().trim());
                    int totalPkgs = mDeliverDocketModel.getKey_cnote_no_of_pkgs();
                    if (deliverPkgs != 0) {
                        if (deliverPkgs > totalPkgs) {
                            mTilDeliveredPkg.setErrorEnabled(true);
                            mTilDeliveredPkg.setError(getString(R.string.msg_delivered_pkg_less_than_total_package));
                            isAnyError = true;
                        } else {
                            mTilDeliveredPkg.setErrorEnabled(false);
                        }
                    } else {
                        mTilDeliveredPkg.setErrorEnabled(true);
                        mTilDeliveredPkg.setError(getString(R.string.msg_enter_deliver_pk));
                        isAnyError = true;
                    }
                }
                // The amount must not exceed the docket's COD amount: with COD 500, 600 is
                // rejected and 500 accepted.
                if (mEtCollectedAmt.getText().toString().trim().length() == 0) {
                    mTilCollectedAmount.setErrorEnabled(true);
                    mTilCollectedAmount.setError(getString(R.string.msg_enter_collected_amt));
                    isAnyError = true;
                } else {
                    if (Double.parseDouble(mEtCollectedAmt.getText().toString().trim()) > mDeliverDocketModel.getKey_cnote_cod_amount()) {
                        mTilCollectedAmount.setErrorEnabled(true);
                        mTilCollectedAmount.setError(getString(R.string.msg_collected_amt_not_more_than_total));
                        isAnyError = true;
                    } else {
                        mTilCollectedAmount.setErrorEnabled(false);
                    }
                }
                // COD cross-check, run only when the basic checks passed and the cod flag is true
                // with a positive COD amount. Full amount needs all packages, less needs fewer,
                // and 0 is refused. With 4 packages and COD 500: 4 packages and 300 fails, 2 and
                // 300 passes, 2 and 500 fails.
                if (isAnyError == false) {
                    if (mDeliverDocketModel.getKey_cnote_cod_flag().equalsIgnoreCase("true")) {
                        int deliverPkgs = Integer.parseInt(mEtDeliveredPkg.getText().toString().trim());
                        int totalPkgs = mDeliverDocketModel.getKey_cnote_no_of_pkgs();
                        double collectedAmt = Double.parseDouble(mEtCollectedAmt.getText().toString().trim());
                        double totalAmt = mDeliverDocketModel.getKey_cnote_cod_amount();
                        if (totalAmt > 0) {
                            if (collectedAmt != 0) {
                                if (collectedAmt == totalAmt) {
                                    if (deliverPkgs != totalPkgs) {
                                        mTilDeliveredPkg.setErrorEnabled(true);
                                        mTilDeliveredPkg.setError(getString(R.string.msg_enter_valid_pkg));
                                        isAnyError = true;
                                    }
                                } else if (collectedAmt < totalAmt) {
                                    if (deliverPkgs >= totalPkgs) {
                                        mTilCollectedAmount.setErrorEnabled(true);
                                        mTilCollectedAmount.setError(getString(R.string.msg_enter_valid_amt));
                                        isAnyError = true;
                                    }
                                }
                            } else {
                                mTilCollectedAmount.setErrorEnabled(true);
                                mTilCollectedAmount.setError(getString(R.string.msg_enter_valid_amt));
                                isAnyError = true;
                            }
                        }
                    }
                }
                // The remaining field checks add their errors to the same pass as the package and
                // amount checks.
                if (mSpReasonPartial.getVisibility() == View.VISIBLE &&
                        SharedPreference.getDecryptedStringValueForRule("IsReasonMandatoryForPartial").equalsIgnoreCase("true")) {
                    if (isPartialReasonSelected() <= 0) {
                        mTilReasonPartial.setErrorEnabled(true);
                        mTilReasonPartial.setError(getString(R.string.msg_select_partial_reason));
                        isAnyError = true;
                    } else {
                        mTilReasonPartial.setErrorEnabled(false);
                    }
                }
                if (mSpRelation.getVisibility() == View.VISIBLE &&
                        SharedPreference.getDecryptedStringValueForRule("IsRelationMandatoryForPartial").equalsIgnoreCase("true")) {
                    if (isRelationSelected() <= 0) {
                        mTilRelation.setErrorEnabled(true);
                        mTilRelation.setError(getString(R.string.msg_select_relation));
                        isAnyError = true;
                    } else {
                        mTilRelation.setErrorEnabled(false);
                    }
                }
                if (mEtReceiversName.getVisibility() == View.VISIBLE &&
                        SharedPreference.getDecryptedStringValueForRule("IsReceiverMandatoryForPartial").equalsIgnoreCase("true")) {
                    if (mEtReceiversName.getText().toString().trim().length() == 0) {
                        mTilReceiversName.setErrorEnabled(true);
                        mTilReceiversName.setError(getString(R.string.msg_enter_receiver_name));
                        isAnyError = true;
                    } else {
                        mTilReceiversName.setErrorEnabled(false);
                    }
                }
                if (mEtRemarks.getVisibility() == View.VISIBLE &&
                        SharedPreference.getDecryptedStringValueForRule("IsRemarksMandatory").equalsIgnoreCase("true")) {
                    if (mEtRemarks.getText().toString().trim().length() == 0) {
                        mTilRemarks.setErrorEnabled(true);
                        mTilRemarks.setError(getString(R.string.msg_enter_remarks));
                        isAnyError = true;
                    } else {
                        mTilRemarks.setErrorEnabled(false);
                    }
                }
                // Bad POD without a reason marks the bad-POD layout, as in the success branch.
                if (mDeliverDocketModel.getKey_cnote_pod_type().equalsIgnoreCase("B")) {
                    if (mDeliverDocketModel.getKey_cnote_pod_reason().equalsIgnoreCase("")) {
                        mTilPODReason.setErrorEnabled(true);
                        mTilPODReason.setError(getString(R.string.msg_select_bad_pod_reason));
                        isAnyError = true;
                    } else {
                        mTilPODReason.setErrorEnabled(false);
                    }
                }
                // Capture checks follow only once every field passes.
                if (isAnyError) {
                    return;
                }
                if (llKYCImage.getVisibility() == View.VISIBLE &&
                        SharedPreference.getDecryptedStringValueForRule("IsKYCSelectionMandatoryForPartial").equalsIgnoreCase("true")) {
                    if (!isKYCExists()) {
                        title = getResources().getString(R.string.alert);
                        message = getString(R.string.msg_kyc_madatory);
                        CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this, title, message, strOK);
                        return;
                    }
                }
                if (llPODImage.getVisibility() == View.VISIBLE &&
                        SharedPreference.getDecryptedStringValueForRule("IsPODSelectionMandatoryForPartial").equalsIgnoreCase("true")) {
                    if (!isPODExists()) {
                        title = getResources().getString(R.string.alert);
                        message = getString(R.string.msg_pod_madatory);
                        CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this, title, message, strOK);
                        return;
                    }
                }
                if (llSign.getVisibility() == View.VISIBLE &&
                        SharedPreference.getDecryptedStringValueForRule("IsSignMandatoryForPartial").equalsIgnoreCase("true")) {
                    if (!isSignExists()) {
                        title = getResources().getString(R.string.alert);
                        message = getString(R.string.msg_signature_madatory);
                        CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this, title, message, strOK);
                        return;
                    }
                }
                // Empty texts would fall back to 0 and 0.0, though both fields have passed the
                // non-empty checks by now.
                String strDeliverPkg = mEtDeliveredPkg.getText().toString().trim();
                if (strDeliverPkg.length() > 0) {
                    mDeliverDocketModel.setKey_cnote_deliverd_pkgs(Integer.valueOf(strDeliverPkg));
                } else {
                    mDeliverDocketModel.setKey_cnote_deliverd_pkgs(0);
                }
                String strCollectedAmt = mEtCollectedAmt.getText().toString().trim();
                if (strCollectedAmt.length() > 0) {
                    mDeliverDocketModel.setKey_cnote_cod_collected(Double.valueOf(strCollectedAmt));
                } else {
                    mDeliverDocketModel.setKey_cnote_cod_collected(0.0);
                }
                // Receiver name is copied only under ReceiverForPartial.
                if (SharedPreference.getDecryptedStringValueForRule("ReceiverForPartial").equalsIgnoreCase("true")) {
                    mDeliverDocketModel.setKey_cnote_deliverd_person_name(mEtReceiversName.getText().toString().trim());
                }
                mDeliverDocketModel.setKey_cnote_remark(mEtRemarks.getText().toString().trim());
                // Partial reason code is stored only for a selection above 0.
                if (isPartialReasonSelected() > 0) {
                    mDeliverDocketModel.setKey_cnote_reason_code(((RelationModel) mSpReasonPartial.getSelectedItem()).getCodeId());
                }
                if (isRelationSelected() > 0) {
                    mDeliverDocketModel.setKey_cnote_relation(((RelationModel) mSpRelation.getSelectedItem()).getCodeId());
                }
                // Saving continues in callUpdateDeliveryAsyncTask.
                new callUpdateDeliveryAsyncTask().execute();
            } else if (mRBFailure.isChecked()) {
                // Failure needs only reason, remarks and POA; packages and amount keep the 0
                // values set by addView.
                boolean isAnyError = false;
                if (mSpReasonFailure.getVisibility() == View.VISIBLE &&
                        SharedPreference.getDecryptedStringValueForRule("IsReasonMandatoryForUnSuccess").equalsIgnoreCase("true")) {
                    if (isReasonSelected() <= 0) {
                        mTilReasonFailure.setErrorEnabled(true);
                        mTilReasonFailure.setError(getString(R.string.msg_select_reason));
                        isAnyError = true;
                    } else {
                        mTilReasonFailure.setErrorEnabled(false);
                    }
                }
                if (mEtRemarksFailure.getVisibility() == View.VISIBLE &&
                        SharedPreference.getDecryptedStringValueForRule("IsRemarksMandatory").equalsIgnoreCase("true")) {
                    if (mEtRemarksFailure.getText().toString().trim().length() == 0) {
                        mTilRemarksFailure.setErrorEnabled(true);
                        mTilRemarksFailure.setError(getString(R.string.msg_enter_remarks));
                        isAnyError = true;
                    } else {
                        mTilRemarksFailure.setErrorEnabled(false);
                    }
                }
                if (isAnyError) {
                    return;
                }
                if (llPOA.getVisibility() == View.VISIBLE &&
                        SharedPreference.getDecryptedStringValueForRule("IsPOAMandatoryForUnSuccess").equalsIgnoreCase("true")) {
                    if (!isPOAExists()) {
                        title = getResources().getString(R.string.alert);
                        message = getString(R.string.msg_poa_mandatory);
                        CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this, title, message, strOK);
                        return;
                    }
                }
                // Failure remarks come from the failure form's own remarks field.
                mDeliverDocketModel.setKey_cnote_remark(mEtRemarksFailure.getText().toString().trim());
                // Reason code is stored only for a selection above 0.
                if (isReasonSelected() > 0) {
                    mDeliverDocketModel.setKey_cnote_reason_code(((RelationModel) mSpReasonFailure.getSelectedItem()).getCodeId());
                }
                new callUpdateDeliveryAsyncTask().execute();
            } else {
                // Reached when no status is checked.
                title = getResources().getString(R.string.alert);
                message = getString(R.string.msg_enter_all_required_detail);
                CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this, title, message, strOK);
            }
        }
    }

    /**
     * Method to validate date time
     */
    private int validateDateTime(int hour, int minute) {
        // Returns 0 when any parse fails, 1 when the chosen date and time is after now, 2 when it
        // is before the DRS generation time, and 3 when acceptable; onTimeSet turns each code into
        // its message or the new time.
        int status = 0;
        try {
            Calendar calendar = Calendar.getInstance();

            SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
            SimpleDateFormat spfOld = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);

            // Joins the shown date with the unpadded hour and minute: hour 9 and minute 5 give the
            // date followed by 9:5, which the HH:mm pattern still parses as 09:05.
            String strCurrentSelectedDateTime = mTvDeliveryDate.getText().toString().trim() + " " + hour + ":" + minute;
            // Now is rebuilt as text to minute precision, so a time within the current minute is
            // not after now.
            String today = calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR)
                    + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);

            String dateTimeGenerated = "";
            if (mDeliverDocketModel != null) {
                dateTimeGenerated = mDeliverDocketModel.getKey_cnote_drs_generation_datetime();
            }

            Date selectedDate = spfOld.parse(strCurrentSelectedDateTime);
            Date currentDate = spf.parse(today);
            // The generation datetime must read as dd MMM yyyy HH:mm; null or any other format
            // throws and the method returns 0.
            Date generatedDate = spfOld.parse(dateTimeGenerated);
            if (selectedDate.after(currentDate))
                status = 1;
            else if (selectedDate.before(generatedDate))
                status = 2;
            else
                status = 3;
        } catch (Exception e) {
            CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
        }
        return status;
    }

    /**
     * Checks partial packages and amount in turn and, only when no message was set, copies them
     * with receiver name and remarks onto the model and starts the save task. Each later check
     * runs only while errorMessage is still empty, so at most one message is set.
     */
    private void validateOnPartial() {
        String errorMessage = "";
        int deliverPkgs = Integer.parseInt(mEtDeliveredPkg.getText().toString().trim());
        int totalPkgs = mDeliverDocketModel.getKey_cnote_no_of_pkgs();
        if (deliverPkgs == 0) {
            errorMessage = getString(R.string.msg_enter_deliver_pk);
            mTilDeliveredPkg.setErrorEnabled(true);
            mTilDeliveredPkg.setError(getString(R.string.msg_enter_deliver_pk));
        } else if (deliverPkgs > totalPkgs) {
            errorMessage = getString(R.string.msg_delivered_pkg_less_than_total_package);
            mTilDeliveredPkg.setErrorEnabled(true);
            mTilDeliveredPkg.setError(getString(R.string.msg_delivered_pkg_less_than_total_package));
        }
        double collectedAmt = (Double.parseDouble(mEtCollectedAmt.getText().toString().trim()));
        double totalAmt = mDeliverDocketModel.getKey_cnote_cod_amount();

        // Amount over the COD total is checked only if the package check passed.
        if (errorMessage.isEmpty() && collectedAmt > totalAmt) {
            errorMessage = getString(R.string.msg_collected_amt_not_more_than_total);
            mTilCollectedAmount.setErrorEnabled(true);
            mTilCollectedAmount.setError(getString(R.string.msg_collected_amt_not_more_than_total));
        }
        if (errorMessage.isEmpty()) {
            // Same COD cross-check as in validateDataForSubmit: full amount needs all packages,
            // less needs fewer, and 0 is refused.
            if ((mDeliverDocketModel.getKey_cnote_cod_flag()).equalsIgnoreCase("true")) {
                if (totalAmt > 0) {
                    if (collectedAmt != 0) {
                        if (collectedAmt == totalAmt) {
                            if (deliverPkgs != totalPkgs) {
                                errorMessage = getString(R.string.msg_enter_valid_pkg);
                                mTilDeliveredPkg.setErrorEnabled(true);
                                mTilDeliveredPkg.setError(getString(R.string.msg_enter_valid_pkg));
                            }
                        } else if (collectedAmt < totalAmt) {
                            if (deliverPkgs >= totalPkgs) {
                                errorMessage = getString(R.string.msg_enter_valid_amt);
                                mTilCollectedAmount.setErrorEnabled(true);
                                mTilCollectedAmount.setError(getString(R.string.msg_enter_valid_amt));
                            }
                        }
                    } else {
                        errorMessage = getString(R.string.msg_enter_valid_amt);
                        mTilCollectedAmount.setErrorEnabled(true);
                        mTilCollectedAmount.setError(getString(R.string.msg_enter_valid_amt));
                    }
                }
            }
        }
        if (errorMessage.isEmpty()) {
            String strDeliverPkg = mEtDeliveredPkg.getText().toString().trim();
            if (strDeliverPkg.length() > 0) {
                mDeliverDocketModel.setKey_cnote_deliverd_pkgs(Integer.valueOf(strDeliverPkg));
            } else {
                mDeliverDocketModel.setKey_cnote_deliverd_pkgs(0);
            }
            String strCollectedAmt = mEtCollectedAmt.getText().toString().trim();
            if (strCollectedAmt.length() > 0) {
                mDeliverDocketModel.setKey_cnote_cod_collected(Double.valueOf(strCollectedAmt));
            } else {
                mDeliverDocketModel.setKey_cnote_cod_collected(0.0);
            }
            mDeliverDocketModel.setKey_cnote_deliverd_person_name(mEtReceiversName.getText().toString().trim());
            mDeliverDocketModel.setKey_cnote_remark(mEtRemarks.getText().toString().trim());
            new callUpdateDeliveryAsyncTask().execute();
        }
    }

    @Override
    public void onClick(View view) {
        // Single dispatcher for every view registered with this activity; submit arrives only
        // while validateData has attached the listener.
        switch (view.getId()) {
            case R.id.imgCall:
                showAlertForCustomerCalling();
                break;
            case R.id.llSelectDeliveryDate:
                // Date and time can be edited only when the docket has a DRS generation datetime,
                // because both pickers validate against it.
                if (mDeliverDocketModel.getKey_cnote_drs_generation_datetime() != null &&
                        mDeliverDocketModel.getKey_cnote_drs_generation_datetime().length() > 0) {
                    showDatePickerDialog();
                } else {
                    // The alert names the docket's document type in its message.
                    CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this,
                            getResources().getString(R.string.alert),
                            String.format(getString(R.string.msg_generation_datetime_not_found), mDeliverDocketModel.getKey_cnote_document_type()),
                            getString(R.string.action_ok));
                }
                break;
            case R.id.llSelectDeliveryTime:
                if (mDeliverDocketModel.getKey_cnote_drs_generation_datetime() != null &&
                        mDeliverDocketModel.getKey_cnote_drs_generation_datetime().length() > 0) {
                    showTimePickerDialog();
                } else {
                    CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this,
                            getResources().getString(R.string.alert),
                            String.format(getString(R.string.msg_generation_datetime_not_found), mDeliverDocketModel.getKey_cnote_document_type()),
                            getString(R.string.action_ok));
                }
                break;
            case R.id.llKYCImage:
                // Each capture area opens its own picker or the signature dialog.
                captureKYCImage();
                break;
            case R.id.llPOA:
                capturePOAImage();
                break;
            case R.id.llPODImage:
                capturePODImage();
                break;
            case R.id.llSign:
                captureSignature();
                break;
            case R.id.btn_submit:
                //Execute save data services using asynctask
                validateDataForSubmit();
                break;

        }
    }

    /**
     * Manage press on back button
     */
    @Override
    public void onBackPressed() {
        // Asks before leaving when a signature file or any picked image is held, because
        // confirming erases them; with nothing captured the screen finishes at once.
        if (((mSignatureFileImagepath != null && mSignatureFileImagepath.exists()) || (mKYCImageURIsList != null && mKYCImageURIsList.size() > 0))
                || (mPODImageURIsList != null && mPODImageURIsList.size() > 0)
                || (mPOAImageURIsList != null && mPOAImageURIsList.size() > 0)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            CommonMethods.setTypefaceToAlertTitle(builder, getString(R.string.title_alert_erase_data));

            builder.setMessage(getString(R.string.msg_alert_erase_data))
                    .setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Erasing before finish removes the signature and temporary images of
                            // this visit.
                            eraseCapturedData();
                            finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.action_cancel), null);
            final AlertDialog alert = builder.create();
            // The dialog can only be answered with its buttons, not dismissed by back or an
            // outside touch.
            alert.setCancelable(false);
            alert.setCanceledOnTouchOutside(false);
            alert.show();
            CommonMethods.setTypefaceToAlert(alert);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // Permissions absent from the result arrays default to granted, so only those
                // actually requested and denied trigger the toast.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check whether any of the required permissions is denied
                if (perms.get(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                            DocketInfoActivity.this,
                            getResources().getString(R.string.msg_permission_denied),
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Single-permission requests from askForPermission use other codes and are passed to
            // the superclass.
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    /**
     * Manage event after processing data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Each result replaces the whole list for its type; results other than RESULT_OK leave
            // the list unchanged.
            if (resultCode == RESULT_OK && requestCode == ConstantData.CONSTANT_REQUEST_GET_KYC_IMAGES) {
                mKYCImageURIsList = data.getParcelableArrayListExtra("image_uris");
                if (mKYCImageURIsList != null) {
                    // An empty result leaves an empty list, so that proof type counts as not
                    // captured.
                    if (mKYCImageURIsList.size() <= 0) {
                        mKYCImageURIsList.clear();
                    } else {
                        Toast.makeText(DocketInfoActivity.this, getString(R.string.msg_proof_taken_success), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (resultCode == RESULT_OK && requestCode == ConstantData.CONSTANT_REQUEST_GET_POD_IMAGES) {
                mPODImageURIsList = data.getParcelableArrayListExtra("image_uris");
                if (mPODImageURIsList != null) {
                    if (mPODImageURIsList.size() <= 0) {
                        mPODImageURIsList.clear();
                    } else {
                        // One image gives the singular message, more give the plural one.
                        if (mPODImageURIsList.size() == 1) {
                            Toast.makeText(DocketInfoActivity.this, getString(R.string.msg_proof_taken_success), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(DocketInfoActivity.this, getString(R.string.msg_proofs_taken_success), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else if (resultCode == RESULT_OK && requestCode == ConstantData.CONSTANT_REQUEST_GET_POA_IMAGES) {
                mPOAImageURIsList = data.getParcelableArrayListExtra("image_uris");
                if (mPOAImageURIsList != null) {
                    if (mPOAImageURIsList.size() <= 0) {
                        mPOAImageURIsList.clear();
                    } else {
                        if (mPOAImageURIsList.size() == 1) {
                            Toast.makeText(DocketInfoActivity.this, getString(R.string.msg_proof_taken_success), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(DocketInfoActivity.this, getString(R.string.msg_proofs_taken_success), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
            // Re-evaluates the submit button after any result, cancelled ones included.
            validateData();

        } catch (Exception e) {
            CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
        }
    }

    @Override
    public void onDestroy() {
        // Asks CommonMethods to remove temporary or unused images when the screen goes away,
        // whether or not the docket was saved.
        new CommonMethods().deleteTempFolderOrUnusedImages(DocketInfoActivity.this);
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the screen view for analytics each time the screen resumes.
        CommonMethods.RecordScreen(this, "Docket detail screen");
        // Re-checked on every resume, so returning from settings with automatic time still off
        // prompts again.
        if (!(CommonMethods.isAutoDateTimeEnabled(getApplicationContext()))) {
            CommonMethods.showAlertForChangeDate(DocketInfoActivity.this);
        }
    }

    public void showSignatureDialog() {
        // The earlier dialog reference is dropped; a fresh Signature view and dialog are built on
        // every call.
        if (mSignatureDialog != null) {
            mSignatureDialog = null;
        }
        LayoutInflater factory = LayoutInflater.from(DocketInfoActivity.this);
        final View mView1 = factory.inflate(R.layout.dialog_signature_capture, null);
        LinearLayout mContent = mView1.findViewById(R.id.signature);
        mView = mContent;
        mSignature = new Signature(DocketInfoActivity.this, null);
        mSignature.setBackgroundColor(Color.WHITE);
        mContent.addView(mSignature, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(b, getString(R.string.alert_title_signature));
        // Buttons get null listeners here and are wired in onShow, because a listener set through
        // the builder would close the dialog on every click, and Proceed must keep it open until
        // SaveImage finishes.
        b.setPositiveButton(getString(R.string.action_proceed), null);
        b.setNegativeButton(getString(R.string.action_cancel), null);
        b.setNeutralButton(getString(R.string.action_retake), null);
        b.setView(mView1);
        mSignatureDialog = b.create();
        mSignatureDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button b = mSignatureDialog.getButton(AlertDialog.BUTTON_POSITIVE);

                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Proceed writes the file in the background; SaveImage then dismisses the
                        // dialog.
                        new SaveImage().execute();
                    }
                });
                Button nb = mSignatureDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                nb.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Cancel closes the dialog and keeps any file saved earlier.
                        mSignatureDialog.dismiss();
                    }
                });
                Button neutralButton = mSignatureDialog.getButton(AlertDialog.BUTTON_NEUTRAL);

                neutralButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Retake clears the drawing and deletes any saved file, so isSignExists
                        // turns false until the next Proceed.
                        mSignature.clear();
                        if (mSignatureFileImagepath != null && mSignatureFileImagepath.exists()) {
                            mSignatureFileImagepath.delete();
                        }
                        mSignatureFileImagepath = null;
                    }
                });
            }
        });
        // Back and outside touches cannot close the dialog.
        mSignatureDialog.setCancelable(false);
        mSignatureDialog.setCanceledOnTouchOutside(false);
        mSignatureDialog.show();
        CommonMethods.setTypefaceToAlert(mSignatureDialog);
    }

    /**
     * Method to set path of KYC Image
     */
    private String setPathForKYC() {
        String strFilePath = "";

        // Every KYC image of one docket uses the same path, KYC_ plus the docket number plus .jpg,
        // so each compression overwrites the previous copy; the save task encodes each copy right
        // after compressing it.
        final File file = new File(CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_KYC_DIRECTORY, DocketInfoActivity.this, true), "KYC_" + mDeliverDocketModel.getKey_cnote_no() + ".jpg");
        // An empty string is returned when createNewFile throws, which the save task treats as a
        // path creation failure.
        if (file.exists() == false) {
            try {
                file.createNewFile();
                strFilePath = file.getAbsolutePath();
            } catch (Exception e) {
                CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
            }
        } else {
            strFilePath = file.getAbsolutePath();
        }
        return strFilePath;
    }

    /**
     * Method to set path of POA Image
     */
    private String setPathForPOA() {
        String strFilePath = "";

        // POA copies share one path per docket, POA_ plus the docket number plus .jpg, overwritten
        // on each compression.
        final File file = new File(CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_POA_DIRECTORY, DocketInfoActivity.this, true), "POA_" + mDeliverDocketModel.getKey_cnote_no() + ".jpg");
        if (file.exists() == false) {
            try {
                file.createNewFile();
                strFilePath = file.getAbsolutePath();
            } catch (Exception e) {
                CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
            }
        } else {
            strFilePath = file.getAbsolutePath();
        }
        return strFilePath;
    }

    /**
     * Method to set path of POD Image
     */
    private String setPathForPOD() {
        String strFilePath = "";

        // POD copies share one path per docket, POD_ plus the docket number plus .jpg, overwritten
        // on each compression.
        final File file = new File(CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_POD_DIRECTORY, DocketInfoActivity.this, true), "POD_" + mDeliverDocketModel.getKey_cnote_no() + ".jpg");
        if (file.exists() == false) {
            try {
                file.createNewFile();
                strFilePath = file.getAbsolutePath();
            } catch (Exception e) {
                CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
            }
        } else {
            strFilePath = file.getAbsolutePath();
        }
        return strFilePath;
    }

    /**
     * Method to create Custom toolbar
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Gap between the navigation icon and the title comes from an integer resource.
        toolbar.setContentInsetStartWithNavigation(getResources().getInteger(R.integer.dimen_spacing_between_toolbar_icon_and_title));
        setSupportActionBar(toolbar);// set Toolbar to replace the ActionBar.

        // This will display an Up icon (<-)
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(ContextCompat.getColor(DocketInfoActivity.this, android.R.color.white));
        // Title is the docket number followed directly by its suffix.
        toolbar.setTitle(mDeliverDocketModel.getKey_cnote_no().concat(mDeliverDocketModel.getKey_cnote_suffix()));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The Up arrow goes through onBackPressed so the erase-data confirmation also
                // applies.
                DocketInfoActivity.this.onBackPressed();
            }
        });
        // From API 21 the layout extends under the status bar and the status bar takes
        // colorPrimaryDark.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * set value of spinner Item for position
     */
    private void setValueInSpinner(String myString) {
        // set value in spinner of positive field.
        mSpRelation.setSelection(getIndex(mSpRelation, myString));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard when a spinner is touched; returning false lets the spinner handle
        // the touch as usual.
        CommonMethods.hideKeyboard(DocketInfoActivity.this);
        return false;
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute, int second) {

        // Only status 3 writes the time, as unpadded H:m, so 9 and 5 give 9:5; the other codes
        // show an alert and keep the previous time.
        int status = validateDateTime(hour, minute);
        if (status == 0) {
            String message = getString(R.string.msg_date_time_parsing_issue);
            String title = getResources().getString(R.string.alert);
            CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this, title, message,
                    getResources().getString(R.string.action_ok));
        } else if (status == 1) {
            String message = getString(R.string.msg_future_date_not_allowed);
            String title = getResources().getString(R.string.alert);
            CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this, title, message,
                    getResources().getString(R.string.action_ok));

        } else if (status == 2) {
            String message = String.format(getString(R.string.msg_delivery_date_can_not_be_less_than), mDeliverDocketModel.getKey_cnote_document_type());
            String title = getResources().getString(R.string.alert);
            CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this, title, message,
                    getResources().getString(R.string.action_ok));
        } else if (status == 3) {
            // No zero padding: hour 9 and minute 5 become 9:5, which later parsing accepts.
            String dateTime = String.valueOf(hour) + ":" + String.valueOf(minute);
            mTvDeliveryTime.setText(dateTime);
        }
        // A new time can change whether the form is complete, so the button is re-evaluated.
        validateData();
    }


    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            SimpleDateFormat spfOld = new SimpleDateFormat("dd MMM yyyy", Locale.US);

            // Selected and today dates are built as d/M/yyyy text and parsed with dd/MM/yyyy, so
            // only whole days are compared.
            String selectedDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
            String todaysDate = calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);

            String deliveryGenerationDateTime = "";
            if (mDeliverDocketModel != null)
                deliveryGenerationDateTime = mDeliverDocketModel.getKey_cnote_drs_generation_datetime();

            Date selectedDateInDate = spf.parse(selectedDate);
            Date todaysDateInDate = spf.parse(todaysDate);
            // The date-only pattern reads just the leading date of the generation value, since
            // DateFormat.parse ignores trailing text, so picking the generation day itself is
            // allowed.
            Date generatedDateTime = spfOld.parse(deliveryGenerationDateTime);
            if (selectedDateInDate.after(todaysDateInDate)) {
                String message = getString(R.string.msg_future_date_not_allowed);
                String title = getResources().getString(R.string.alert);
                String strOK = getResources().getString(R.string.action_ok);
                CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this, title, message, strOK);
            } else {
                // An accepted date is shown back in dd MMM yyyy form.
                if (!selectedDateInDate.before(generatedDateTime)) {
                    mTvDeliveryDate.setText(spfOld.format(selectedDateInDate));
                    // Clears the time so a new one must be chosen and rechecked against the new
                    // date.
                    mTvDeliveryTime.setText("");
                } else {
                    String message = String.format(getString(R.string.msg_delivery_date_can_not_be_less_than), mDeliverDocketModel.getKey_cnote_document_type());
                    String title = getResources().getString(R.string.alert);
                    String strOK = getResources().getString(R.string.action_ok);
                    CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this, title, message, strOK);
                }
            }
            // Runs after every pick, accepted or not.
            validateData();
        } catch (Exception e) {
            CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
        }
    }


    /**
     * Saves the validated docket. onPreExecute sets the delivery datetime on the UI thread,
     * doInBackground compresses and Base64-encodes each captured image, writes the docket and its
     * images to ApplicationDatabase and starts the upload service, and onPostExecute reports the
     * result.
     */
    @SuppressLint("StaticFieldLeak")
    public class callUpdateDeliveryAsyncTask extends AsyncTask<Object, Void, TempModel> {

        /**
         * Paths of compressed copies and their encoded contents, per proof type, so the encoded
         * strings can be stored and the copies deleted at the end.
         */
        ArrayList<String> mKycPathList = new ArrayList<>();
        ArrayList<String> mKycImageList = new ArrayList<>();
        ArrayList<String> mPODPathList = new ArrayList<>();
        ArrayList<String> mPODImageList = new ArrayList<>();
        ArrayList<String> mPOAImageList = new ArrayList<>();
        ArrayList<String> mPOAPathList = new ArrayList<>();

        private callUpdateDeliveryAsyncTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CommonMethods.showProgressDialog(DocketInfoActivity.this);
            // The chosen date and time are used only when DeliveryDatetimeForPartial is true and
            // DatetimeFormat is non-empty; otherwise CommonMethods supplies the current time for
            // delivery.
            if (SharedPreference.getDecryptedStringValueForRule("DeliveryDatetimeForPartial").equalsIgnoreCase("true")) {
                String datetimeFormat = SharedPreference.getDecryptedStringValueForRule("DatetimeFormat");
                if (datetimeFormat.trim().length() > 0) {
                    SimpleDateFormat spf = new SimpleDateFormat(datetimeFormat, Locale.US);
                    SimpleDateFormat spfOld = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
                    // The shown date and time are joined with a space, reparsed with dd MMM yyyy
                    // HH:mm and reformatted with the configured DatetimeFormat.
                    String deliveryDateTime = mTvDeliveryDate.getText().toString().trim() + " " + mTvDeliveryTime.getText().toString().trim();
                    String dateTimeInFormat = "";
                    try {
                        dateTimeInFormat = spf.format(spfOld.parse(deliveryDateTime));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                    }
                    // A parse failure stores the empty string as the delivery datetime.
                    mDeliverDocketModel.setKey_cnote_delivery_datetime(dateTimeInFormat);
                } else {
                    mDeliverDocketModel.setKey_cnote_delivery_datetime(new CommonMethods().getCurrentDateTimeForDelivery());
                }
            } else
                mDeliverDocketModel.setKey_cnote_delivery_datetime(new CommonMethods().getCurrentDateTimeForDelivery());
        }

        @Override
        public void onPostExecute(TempModel response) {
            super.onPostExecute(response);

            // The dialog opened in onPreExecute is closed before the outcome is shown.
            CommonMethods.cancelProgressDialog();
            if (response != null) {
                // Success finishes with RESULT_OK so the caller can react; a failure shows the
                // message gathered in doInBackground and keeps the screen open for another try.
                if (response.isSuccess()) {
                    CommonMethods.RecordEvent(FirebaseAnalytics.Event.VIEW_ITEM, "Delivered docket:" + mDeliverDocketModel.getKey_cnote_no());
                    Toast.makeText(DocketInfoActivity.this, getString(R.string.msg_data_saved_offline), Toast.LENGTH_LONG).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    CommonMethods.showAlertDailogueWithOK(DocketInfoActivity.this, getString(R.string.alert), response.getMessage(), getString(R.string.action_ok));
                }
            }
        }

        @Override
        public TempModel doInBackground(Object... voids) {
            TempModel response = new TempModel();
            // Each failure sets success false with a message; the POD, POA, signature and save
            // stages run only while response.isSuccess() is true.
            int kycSize = 0, podSize = 0, poaSize = 0;
            if (mKYCImageURIsList != null) {
                kycSize = mKYCImageURIsList.size();
                // Each KYC file must exist and be larger than 10 by getFileSize; it is compressed
                // to the KYC path and encoded. A missing file, unresolved path or failed path
                // creation stops the loop; a compression error marks failure but the loop moves on
                // to the next image.
                for (int i = 0; i < kycSize; i++) {
                    String filePath = mKYCImageURIsList.get(i).getPath();
                    if (filePath != null) {
                        File file = new File(filePath);
                        if (file.exists() && (CommonMethods.getFileSize(file, DocketInfoActivity.this) > 10)) {
                            String compressedFilePath = setPathForKYC();
                            // Recorded so the compressed copy is deleted in the cleanup at the
                            // end.
                            mKycPathList.add(compressedFilePath);
                            if (compressedFilePath.trim().length() > 0) {
                                try {
                                    new Compressor.Builder(DocketInfoActivity.this)
                                            .setDestinationDirectoryPath(compressedFilePath)
                                            .build().compressGallaryImage(new File(filePath));
                                    // Encoding right after compressing matters because the next
                                    // image overwrites the same path.
                                    mKycImageList.add(new CommonMethods().getCompressBase64(compressedFilePath, DocketInfoActivity.this));
                                } catch (Exception e) {
                                    CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                                    response.setSuccess(false);
                                    response.setMessage(String.format(DocketInfoActivity.this.getString(R.string.msg_invalid_image_at_position), String.valueOf(i + 1)));
                                }
                            } else {
                                response.setSuccess(false);
                                response.setMessage(getResources().getString(R.string.msg_path_creation_issue));
                                break;
                            }
                        } else {
                            response.setSuccess(false);
                            response.setMessage(String.format(DocketInfoActivity.this.getString(R.string.msg_image_not_exist_at_position), String.valueOf(i + 1)));
                            break;
                        }
                    } else {
                        response.setSuccess(false);
                        response.setMessage(String.format(DocketInfoActivity.this.getString(R.string.msg_image_path_not_resolved_at_position), String.valueOf(i + 1)));
                        break;
                    }
                }
            }
            // POD images follow the KYC rules, using the POD path.
            if (response.isSuccess() && mPODImageURIsList != null) {
                podSize = mPODImageURIsList.size();
                for (int i = 0; i < podSize; i++) {
                    String filePath = mPODImageURIsList.get(i).getPath();
                    if (filePath != null) {
                        File file = new File(filePath);
                        if (file.exists() && (CommonMethods.getFileSize(file, DocketInfoActivity.this) > 10)) {
                            String compressedFilePath = setPathForPOD();
                            mPODPathList.add(compressedFilePath);
                            if (compressedFilePath.trim().length() > 0) {
                                try {
                                    new Compressor.Builder(DocketInfoActivity.this)
                                            .setDestinationDirectoryPath(compressedFilePath)
                                            .build().compressGallaryImage(new File(filePath));
                                    mPODImageList.add(new CommonMethods().getCompressBase64(compressedFilePath, DocketInfoActivity.this));
                                } catch (Exception e) {
                                    CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                                    response.setSuccess(false);
                                    response.setMessage(String.format(DocketInfoActivity.this.getString(R.string.msg_invalid_image_at_position), String.valueOf(i + 1)));
                                }
                            } else {
                                response.setSuccess(false);
                                response.setMessage(getResources().getString(R.string.msg_path_creation_issue));
                                break;
                            }
                        } else {
                            response.setSuccess(false);
                            response.setMessage(String.format(DocketInfoActivity.this.getString(R.string.msg_image_not_exist_at_position), String.valueOf(i + 1)));
                            break;
                        }
                    } else {
                        response.setSuccess(false);
                        response.setMessage(String.format(DocketInfoActivity.this.getString(R.string.msg_image_path_not_resolved_at_position), String.valueOf(i + 1)));
                        break;
                    }
                }
            }
            // POA images follow the KYC rules, using the POA path.
            if (response.isSuccess() && mPOAImageURIsList != null) {
                poaSize = mPOAImageURIsList.size();
                for (int i = 0; i < poaSize; i++) {
                    String filePath = mPOAImageURIsList.get(i).getPath();
                    if (filePath != null) {
                        File file = new File(filePath);
                        if (file.exists() && (CommonMethods.getFileSize(file, DocketInfoActivity.this) > 10)) {
                            String compressedFilePath = setPathForPOA();
                            mPOAPathList.add(compressedFilePath);
                            if (compressedFilePath.trim().length() > 0) {
                                try {
                                    new Compressor.Builder(DocketInfoActivity.this)
                                            .setDestinationDirectoryPath(compressedFilePath)
                                            .build().compressGallaryImage(new File(filePath));
                                    mPOAImageList.add(new CommonMethods().getCompressBase64(compressedFilePath, DocketInfoActivity.this));
                                } catch (Exception e) {
                                    CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                                    response.setSuccess(false);
                                    response.setMessage(String.format(DocketInfoActivity.this.getString(R.string.msg_invalid_image_at_position), String.valueOf(i + 1)));
                                }
                            } else {
                                response.setSuccess(false);
                                response.setMessage(getResources().getString(R.string.msg_path_creation_issue));
                                break;
                            }
                        } else {
                            response.setSuccess(false);
                            response.setMessage(String.format(DocketInfoActivity.this.getString(R.string.msg_image_not_exist_at_position), String.valueOf(i + 1)));
                            break;
                        }
                    } else {
                        response.setSuccess(false);
                        response.setMessage(String.format(DocketInfoActivity.this.getString(R.string.msg_image_path_not_resolved_at_position), String.valueOf(i + 1)));
                        break;
                    }
                }
            }
            // The signature is encoded here only to check it. A file that is missing or 3 or less
            // by getFileSize fails the save, while a null signature file skips this check.
            if (response.isSuccess() && mSignatureFileImagepath != null && mSignatureFileImagepath.toString() != null) {
                String strSignImagePath = mSignatureFileImagepath.toString();
                String signImageCompress = "";
                if (!strSignImagePath.equalsIgnoreCase("")) {
                    if (mSignatureFileImagepath.exists() && (CommonMethods.getFileSize(mSignatureFileImagepath, DocketInfoActivity.this) > 3)) {
                        try {
                            signImageCompress = (new CommonMethods().getCompressBase64(mSignatureFileImagepath.getAbsolutePath(), DocketInfoActivity.this));
                        } catch (Exception e) {
                            response.setSuccess(false);
                            response.setMessage(getString(R.string.msg_sign_compression_issue));
                        }
                        // An empty encoding is treated the same as a compression error.
                        if (response.isSuccess() && (signImageCompress == null || signImageCompress.trim().length() == 0)) {
                            response.setSuccess(false);
                            response.setMessage(getString(R.string.msg_sign_compression_issue));
                        }
                    } else {
                        response.setSuccess(false);
                        response.setMessage(getString(R.string.msg_sign_not_valid_or_not_exist));
                    }
                }
            }

            if (response.isSuccess()) {
                // Coordinates are parsed with Double.valueOf from the stored latitude and
                // longitude texts.
                Double latitude = Double.valueOf(SharedPreference.getDecryptedStringValueOfLatLong("latitude"));
                Double longitude = Double.valueOf(SharedPreference.getDecryptedStringValueOfLatLong("longitude"));

                mDeliverDocketModel.setKey_cnote_delivery_latitude(latitude);
                mDeliverDocketModel.setKey_cnote_delivery_longitude(longitude);

                // Maps the chosen type to the stored status text: Delivered, Partial Delivered or
                // Undelivered.
                if (DOCKET_DELIVERY_TYPE.equalsIgnoreCase(SUCCESS)) {
                    mDeliverDocketModel.setKey_cnote_status("Delivered");
                } else if (DOCKET_DELIVERY_TYPE.equalsIgnoreCase(PARTIAL)) {
                    mDeliverDocketModel.setKey_cnote_status("Partial Delivered");
                } else if (DOCKET_DELIVERY_TYPE.equalsIgnoreCase(FAILURE)) {
                    mDeliverDocketModel.setKey_cnote_status("Undelivered");
                }

                mDeliverDocketModel.setKey_cnote_app_version(CommonMethods.getVersionName(DocketInfoActivity.this));
                // Stored as the text values true and false together with the app version.
                mDeliverDocketModel.setKey_cnote_update_status("true");
                mDeliverDocketModel.setKey_cnote_server_status("false");

                ApplicationDatabase db = new ApplicationDatabase(DocketInfoActivity.this);
                int modelId = 0;
                try {
                    db.open();
                    // Images are stored only when the docket row update returns an id above 0; an
                    // exception leaves 0, and the save reports a local update failure.
                    modelId = db.updateExistingDeliveryDocketDetailEntry(mDeliverDocketModel);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.close();
                }
                if (modelId > 0) {
                    // One image model is reused for every insert; only its image and type change
                    // between rows.
                    DeliveredDocketImagesModel deliveredDocketImagesModel = new DeliveredDocketImagesModel();
                    deliveredDocketImagesModel.setDRSNo(mDeliverDocketModel.getKey_cnote_drs_no());
                    deliveredDocketImagesModel.setDocketNo(mDeliverDocketModel.getKey_cnote_no());
                    deliveredDocketImagesModel.setDocketSuffix(mDeliverDocketModel.getKey_cnote_suffix());
                    deliveredDocketImagesModel.setAppVersion(CommonMethods.getVersionName(DocketInfoActivity.this));
                    deliveredDocketImagesModel.setIsHeaderSynced("false");

                    if (mSignatureFileImagepath != null && mSignatureFileImagepath.exists()
                            && !mSignatureFileImagepath.toString().isEmpty() &&
                            CommonMethods.getFileSize(mSignatureFileImagepath, DocketInfoActivity.this) > 3) {
                        // The signature is encoded again here for storage, under type SIGN.
                        deliveredDocketImagesModel.setImage(new CommonMethods().getCompressBase64(mSignatureFileImagepath.getAbsolutePath(), DocketInfoActivity.this));
                        deliveredDocketImagesModel.setImageType("SIGN");

                        try {
                            db.open();
                            db.addDocketCapturedImageDetails(deliveredDocketImagesModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                        } finally {
                            db.close();
                        }
                    }
                    if (mKYCImageURIsList != null) {
                        int imageCount = mKYCImageURIsList.size();
                        try {
                            db.open();
                            // One insert per picked URI, reading the encoded list by the same
                            // index; the size check only skips the loop body when nothing was
                            // encoded.
                            for (int imageIndex = 0; imageIndex < imageCount; imageIndex++) {
                                if (mKycImageList.size() > 0) {
                                    deliveredDocketImagesModel.setImage(mKycImageList.get(imageIndex));
                                    deliveredDocketImagesModel.setImageType("KYC");
                                    db.addDocketCapturedImageDetails(deliveredDocketImagesModel);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                        } finally {
                            db.close();
                        }
                    }
                    if (mPODImageURIsList != null) {
                        int imageCount = mPODImageURIsList.size();
                        try {
                            db.open();
                            // POD rows are inserted the same way with type POD.
                            for (int imageIndex = 0; imageIndex < imageCount; imageIndex++) {
                                if (mPODImageList.size() > 0) {
                                    deliveredDocketImagesModel.setImage(mPODImageList.get(imageIndex));
                                    deliveredDocketImagesModel.setImageType("POD");
                                    db.addDocketCapturedImageDetails(deliveredDocketImagesModel);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                        } finally {
                            db.close();
                        }
                    }
                    if (mPOAImageURIsList != null) {
                        int imageCount = mPOAImageURIsList.size();
                        try {
                            db.open();
                            // POA rows are inserted the same way with type POA.
                            for (int imageIndex = 0; imageIndex < imageCount; imageIndex++) {
                                if (mPOAImageList.size() > 0) {
                                    deliveredDocketImagesModel.setImage(mPOAImageList.get(imageIndex));
                                    deliveredDocketImagesModel.setImageType("POA");
                                    db.addDocketCapturedImageDetails(deliveredDocketImagesModel);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
                        } finally {
                            db.close();
                        }
                    }
                    // The upload service is started only when not already running; from Android O
                    // it has to be started as a foreground service.
                    if (!CommonMethods.isMyServiceRunning(DocketInfoActivity.this,
                            UploadOfflineBulkData.class.getName())) {
                        Intent mIntent = new Intent(DocketInfoActivity.this, UploadOfflineBulkData.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(mIntent);
                        } else {
                            startService(mIntent);
                        }
                    }
                } else {
                    response.setSuccess(false);
                    response.setMessage(getString(R.string.msg_issue_occur_whie_update_values_locally));
                }
            }
            // Compressed copies are deleted on success and failure alike; the originals in the URI
            // lists are left for eraseCapturedData and onDestroy.
            for (String path : mKycPathList) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
            mKycImageList.clear();    //Clear list after saving data locally
            for (String path : mPODPathList) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
            mPODImageList.clear();    //Clear list after saving data locally
            for (String path : mPOAPathList) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
            mPOAImageList.clear();    //Clear list after saving data locally
            return response;
        }
    }

    /**
     * Create Async Task to manage the execution in the background
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveImage extends AsyncTask<Void, Void, Void> {

        /**
         * Private constructor: instances are created inside this activity, from the Proceed button
         * of the signature dialog.
         */
        private SaveImage() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            // saveImage runs off the UI thread; its exceptions are logged and onPostExecute still
            // runs.
            try {
                saveImage();
            } catch (Exception e) {
                CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown before the write starts and not cancelable, so the dialog cannot be used while
            // the file is written.
            mProgressDialog = ProgressDialog.show(DocketInfoActivity.this, getString(R.string.title_async_uploading), getString(R.string.title_async_please_wait), true);
            mProgressDialog.setCancelable(false);
        }

        @Override
        public void onPostExecute(Void result) {
            // The saved toast appears only when a signature file now exists, for example not when
            // the drawing yielded no bitmap.
            if (mProgressDialog.isShowing() && mSignatureFileImagepath != null && mSignatureFileImagepath.exists()) {
                Toast.makeText(
                        DocketInfoActivity.this,
                        getResources().getString(R.string.msg_signature_saved_successfully),
                        Toast.LENGTH_LONG).show();
            }
            mProgressDialog.dismiss();
            // Re-evaluates the submit button now that isSignExists may have become true.
            validateData();
            // The signature dialog is closed only after the write, whatever its outcome.
            if (mSignatureDialog != null && mSignatureDialog.isShowing()) {
                mSignatureDialog.dismiss();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Writes the signature bitmap as a quality-100 JPEG into the app sign directory, named after
     * the docket number. An older file of that name is deleted first; when compression reports
     * false or an exception occurs the new file is deleted, so isSignExists stays false.
     */
    private void saveImage() {

        String imagePostfix = "_signature.jpg";
        String strSignaturePath = "";
        // Slashes in the docket number become underscores so the name is a single file name: A/12
        // gives A_12_signature.jpg.
        String strImageName = mDeliverDocketModel.getKey_cnote_no().replace("/", "_") + imagePostfix;
        File mPdfDirectoryPath = CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_SIGN_DIRECTORY, DocketInfoActivity.this, true);
        strSignaturePath = mPdfDirectoryPath.getAbsolutePath();

        // Drawing cache is enabled on the container before the bitmap is read.
        mView.setDrawingCacheEnabled(true);
        Bitmap signature = mSignature.getBitmap();
        // A null bitmap leaves mSignatureFileImagepath as it was and writes nothing.
        if (signature != null) {
            mSignatureFileImagepath = new File(strSignaturePath.toString(), strImageName);
            if (mSignatureFileImagepath.exists()) {
                mSignatureFileImagepath.delete();
            }
            try {
                // The stream is flushed and closed before the compression result is checked.
                FileOutputStream fileOutputStream = new FileOutputStream(mSignatureFileImagepath);
                boolean isCompressed = signature.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // A false compression result deletes the partly written file.
                if (!isCompressed)
                    mSignatureFileImagepath.delete();
            } catch (Exception e) {
                // On any exception the file is deleted and the error logged.
                mSignatureFileImagepath.delete();
                CommonMethods.catchErrorLog(DocketInfoActivity.this, e);
            }
        }
    }

}
