/*
 * Shows one bill or cover page fetched from the server, collects the submission details that rule
 * flags in shared preferences switch on, and uploads them. A bill number starting with "CP/" in
 * any case selects cover-page mode everywhere else in the class. onCreate reads the "Bill No"
 * extra and then calls init. init binds the views and applies the rules. It then starts
 * getAndBindCaptions, which loads labels on a background thread and afterwards calls
 * getCoverPageBillInformation on the UI thread, and that call stores the result in model. Every
 * input change runs validateData, which arms or disarms the submit button. Submit runs Validate,
 * which fills model and passes it, the scanned image URIs and the signature file to
 * UploadCoverPageBillDetailAsyncTask. Location fixes are written to shared preferences while the
 * screen is visible, and the upload reads them back.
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
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.asynctask.UploadCoverPageBillDetailAsyncTask;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.BillDetailInputModel;
import in.dordetor.live.tmswebx10.model.BillInformationModel;
import in.dordetor.live.tmswebx10.model.BillListOutputModel;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.CoverBillDetailOutputModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.service.UploadOfflineBulkData;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.DataConverter;
import in.dordetor.live.tmswebx10.util.SharedPreference;
import in.dordetor.live.tmswebx10.util.Signature;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

/**
 * One instance handles all of the screen's callbacks: view clicks, fused location fixes, Google
 * API client connection events and date picks. That is why setOnClickListener(this), the location
 * request and the date picker all pass the activity itself.
 */
public class CoverPageBillDetailActivity extends AppCompatActivity implements View.OnClickListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, DatePickerDialog.OnDateSetListener {

    /**
     * Holds the most recently built signature dialog. SaveImageAsyncTask dismisses it after a
     * save, so it must point at the dialog whose Proceed button started that save.
     */
    private AlertDialog mSignatureDialog;
    private TextView mTvSubTitleBillInfoLabel, mTvBillNoLabel, mTvBillNo, mTvTotalNoOfBillsLabel, mTvBillCount,
            mTvCustomerLabel, mTvCustomer, mTvAmountLabel, mTvAmount,
            mTvBillDateLabel, mTvBilldate, mTvDueDateLabel, mTvDueDate, mTvSubTitleRequiredInfoLabel, mTvScanBillLabel, mTvSignBillLabel;
    private CustomTextInputLayout mTilSubmittedTo, mTilContactNo, mTilSubmissionDate;
    private EditText mEtSubmittedTo, mEtContactNo, mEtSubmissionDate;
    private LinearLayout llScanBill, llSignBill;
    private Button mBtnSubmit;
    /**
     * Starts empty and is replaced wholesale by the picker result. It is passed back to the picker
     * so the previous selection carries over. A non-empty list makes onBackPressed ask before
     * leaving, and eraseCapturedData clears it.
     */
    private ArrayList<Uri> mScanBillImageURIsList = new ArrayList<>();
    /**
     * Used only by SaveImageAsyncTask, which creates it in onPreExecute and dismisses it in
     * onPostExecute.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Stays null until a signature is saved, and the Clear button sets it back to null. Code that
     * checks for a signature tests the file on disk through isSignImageFileExists, not only this
     * reference.
     */
    private File mBillSignImageFile;
    /**
     * Stays null until the server returns a valid bill. While it is null, Validate still checks
     * the fields but starts no upload.
     */
    private CoverBillDetailOutputModel model;
    /**
     * Comes from the "Bill No" intent extra and must be non-null, because init calls toUpperCase
     * on it. It also supplies the toolbar title and the signature file name, and it is sent to the
     * server as the document number.
     */
    private String mCoverPageBillNo;
    /**
     * Set up in createLocationRequest and used in startLocationUpdate once the client connects.
     */
    private LocationRequest mLocationRequest;
    /**
     * Built in onCreate before onStart connects it, so onStart and onStop can use it without a
     * null check.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * The drawing view of the signature dialog that is currently open. showSignatureDialog
     * replaces it each time, and saveImage reads its bitmap from the background thread.
     */
    private Signature mSignature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_page_bill_detail);
        // The extra key must match the one the launching screen puts. A missing extra leaves the
        // field null.
        mCoverPageBillNo = getIntent().getStringExtra("Bill No");
        // Both location objects must exist before onStart connects the client and onConnected
        // requests updates.
        initGoogleApiClient();
        createLocationRequest();
        // The toolbar runs before init because it already needs mCoverPageBillNo for its title.
        setToolBar();
        init();
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(getResources().getInteger(R.integer.dimen_spacing_between_toolbar_icon_and_title));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        toolbar.setTitle(mCoverPageBillNo);

        // Back navigation goes through onBackPressed, so the toolbar arrow also shows the erase
        // prompt when scans or a signature exist.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // From API 21, the layout extends under the status bar and the bar is tinted with the
        // primary dark color.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    private void init() {
        // This dialog stays up through caption loading and is cancelled in getAndBindCaptions just
        // before the bill fetch opens its own dialog.
        CommonMethods.showProgressDialog(CoverPageBillDetailActivity.this);

        mTvSubTitleBillInfoLabel = (TextView) findViewById(R.id.tv_sub_title_bill_info_label);
        mTvSubTitleRequiredInfoLabel = (TextView) findViewById(R.id.tv_sub_title_required_info_label);

        mTvBillNoLabel = (TextView) findViewById(R.id.tv_bill_no_label);
        mTvBillNo = (TextView) findViewById(R.id.tv_bill_no);
        mTvTotalNoOfBillsLabel = (TextView) findViewById(R.id.tv_total_no_of_bills_label);
        mTvBillCount = (TextView) findViewById(R.id.tv_bill_count);
        mTvCustomerLabel = (TextView) findViewById(R.id.tv_customer_label);
        mTvCustomer = (TextView) findViewById(R.id.tv_customer);
        mTvAmountLabel = (TextView) findViewById(R.id.tv_amount_label);
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mTvBillDateLabel = (TextView) findViewById(R.id.tv_bill_date_label);
        mTvBilldate = (TextView) findViewById(R.id.tv_bill_date);
        mTvDueDateLabel = (TextView) findViewById(R.id.tv_bill_due_date_label);
        mTvDueDate = (TextView) findViewById(R.id.tv_due_date);

        mTilSubmittedTo = (CustomTextInputLayout) findViewById(R.id.til_submited_to);
        mTilContactNo = (CustomTextInputLayout) findViewById(R.id.til_contact_no);
        mTilSubmissionDate = (CustomTextInputLayout) findViewById(R.id.til_submission_date);

        mEtSubmittedTo = (EditText) findViewById(R.id.et_submited_to);
        mEtContactNo = (EditText) findViewById(R.id.et_contact_no);
        mEtSubmissionDate = (EditText) findViewById(R.id.et_submission_date);
        llScanBill = (LinearLayout) findViewById(R.id.ll_scan_bill);
        llSignBill = (LinearLayout) findViewById(R.id.ll_sign_bill);

        mTvScanBillLabel = (TextView) findViewById(R.id.tv_scan_bill_label);
        mTvSignBillLabel = (TextView) findViewById(R.id.tv_sign_bill_label);

        RelativeLayout rlBillCount = ((RelativeLayout) findViewById(R.id.rl_bill_count));
        RelativeLayout rlBillDueDate = ((RelativeLayout) findViewById(R.id.rl_due_date));

        mBtnSubmit = (Button) findViewById(R.id.btn_submit);

        // Matching ignores case. For example, "cp/104" shows the bill-count row and hides the
        // due-date row, while "INV/7" hides the count and shows the due date.
        if (mCoverPageBillNo.toUpperCase().startsWith("CP/")) {
            rlBillCount.setVisibility(View.VISIBLE);
            rlBillDueDate.setVisibility(View.GONE);
        } else {
            rlBillCount.setVisibility(View.GONE);
            rlBillDueDate.setVisibility(View.VISIBLE);
        }

        ImageView ivDivider = (ImageView) findViewById(R.id.iv_divider);

        // Each rule is read as a string and only "true" in any case counts. An empty or other
        // value hides the field. Hidden fields are skipped by both validators, so a hidden field
        // can never block submission.
        if (SharedPreference.getDecryptedStringValueForRule("BillSubmittedTo").equalsIgnoreCase("true")) {
            mEtSubmittedTo.setVisibility(View.VISIBLE);
            mTilSubmittedTo.setVisibility(View.VISIBLE);
        } else {
            mEtSubmittedTo.setVisibility(View.GONE);
            mTilSubmittedTo.setVisibility(View.GONE);
        }

        if (SharedPreference.getDecryptedStringValueForRule("ContactNo").equalsIgnoreCase("true")) {
            mEtContactNo.setVisibility(View.VISIBLE);
            mTilContactNo.setVisibility(View.VISIBLE);
        } else {
            mEtContactNo.setVisibility(View.GONE);
            mTilContactNo.setVisibility(View.GONE);
        }

        if (SharedPreference.getDecryptedStringValueForRule("SubmissionDate").equalsIgnoreCase("true")) {
            mEtSubmissionDate.setVisibility(View.VISIBLE);
            mTilSubmissionDate.setVisibility(View.VISIBLE);

            // The date field gets its click listener only when it is shown, and the date comes
            // only from the picker.
            mEtSubmissionDate.setOnClickListener(this);
        } else {
            mEtSubmissionDate.setVisibility(View.GONE);
            mTilSubmissionDate.setVisibility(View.GONE);
        }

        // When scanning is off, the divider between the scan and sign rows is hidden as well.
        if (SharedPreference.getDecryptedStringValueForRule("ScanImage").equalsIgnoreCase("true")) {
            llScanBill.setVisibility(View.VISIBLE);
            llScanBill.setOnClickListener(this);
        } else {
            llScanBill.setVisibility(View.GONE);
            ivDivider.setVisibility(View.GONE);
        }

        // The card holding both proof rows is held through its FrameLayout supertype. When signing
        // is off and scanning is also off, the whole card is hidden. When signing is off but
        // scanning is on, only the sign row and the divider are hidden. When signing is on, the
        // sign row stays visible whatever the scan rule says.
        FrameLayout cvPodView =(CardView)findViewById(R.id.cv_pod_view);
        if (SharedPreference.getDecryptedStringValueForRule("SignImage").equalsIgnoreCase("true")) {
            llSignBill.setVisibility(View.VISIBLE);
            llSignBill.setOnClickListener(this);
        } else if(llScanBill.getVisibility() == View.GONE){
            cvPodView.setVisibility(View.GONE);
        }else{
            llSignBill.setVisibility(View.GONE);
            ivDivider.setVisibility(View.GONE);
        }
        // Runs asynchronously. The bill fetch starts only after captions finish, so the server
        // call follows the local database read.
        getAndBindCaptions();

        // Each keystroke re-evaluates the mandatory rules, so the submit button arms as soon as
        // the last required text is typed.
        mEtSubmittedTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same pattern as the submitted-to field. The date field needs no watcher because
        // onDateSet calls validateData itself.
        mEtContactNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Sets the button's initial state before any input. With every rule off, the button is
        // armed straight away.
        validateData();
    }

    /**
     * Reads the captions for the "Bill Submission" page on AsyncTask's shared executor. Each
     * caption is posted to the UI thread and matched by key, ignoring case, to exactly one label
     * or hint. Keys that match nothing are ignored, and views with no caption keep their layout
     * text. A null or empty result shows a toast instead. The progress dialog is cancelled and the
     * bill fetch is started in every case, so captions failing to load never blocks the screen.
     */
    private void getAndBindCaptions() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Stays null if opening or querying the database throws SQLException. That case is
                // logged and then handled like an empty list.
                ArrayList<CaptionsModel> pageWiseCaptions = null;
                final CaptionsDatabase database = new CaptionsDatabase(CoverPageBillDetailActivity.this);
                try {
                    database.open();
                    pageWiseCaptions = database.getPageWiseCaptionsList("Bill Submission");
                } catch (SQLException sqlException) {
                    CommonMethods.catchErrorLog(CoverPageBillDetailActivity.this, sqlException);
                } finally {
                    // Runs in finally so the database is closed after both a successful query and
                    // an SQL failure.
                    database.close();
                }

                if (pageWiseCaptions != null && pageWiseCaptions.size() > 0) {
                    for (final CaptionsModel caption : pageWiseCaptions) {
                        // Each caption gets its own UI-thread runnable. The inner runOnUiThread
                        // calls inside it run at once, because they are already on the UI thread.
                        CoverPageBillDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (caption.getKey().equalsIgnoreCase("sub_title_bill_submit_bill_info")) {
                                    CoverPageBillDetailActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTvSubTitleBillInfoLabel.setText(caption.getValue());
                                        }
                                    });
                                } else if (caption.getKey().equalsIgnoreCase("label_bill_submit_bill_number")) {
                                    CoverPageBillDetailActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTvBillNoLabel.setText(caption.getValue());
                                        }
                                    });
                                } else if (caption.getKey().equalsIgnoreCase("label_bill_submit_total_number_of_bills")) {
                                    CoverPageBillDetailActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTvTotalNoOfBillsLabel.setText(caption.getValue());
                                        }
                                    });
                                } else if (caption.getKey().equalsIgnoreCase("label_bill_submit_customer")) {
                                    CoverPageBillDetailActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTvCustomerLabel.setText(caption.getValue());
                                        }
                                    });
                                } else if (caption.getKey().equalsIgnoreCase("label_bill_submit_amount")) {
                                    CoverPageBillDetailActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTvAmountLabel.setText(caption.getValue());
                                        }
                                    });
                                } else if (caption.getKey().equalsIgnoreCase("label_bill_submit_bill_date")) {
                                    CoverPageBillDetailActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTvBillDateLabel.setText(caption.getValue());
                                        }
                                    });
                                } else if (caption.getKey().equalsIgnoreCase("label_bill_submit_due_date")) {
                                    CoverPageBillDetailActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTvDueDateLabel.setText(caption.getValue());
                                        }
                                    });
                                } else if (caption.getKey().equalsIgnoreCase("sub_title_bill_submit_required_info")) {
                                    CoverPageBillDetailActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTvSubTitleRequiredInfoLabel.setText(caption.getValue());
                                        }
                                    });
                                } else if (caption.getKey().equalsIgnoreCase("hint_bill_submit_bill_submitted_to")) {
                                    CoverPageBillDetailActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTilSubmittedTo.setHint(caption.getValue());
                                        }
                                    });
                                } else if (caption.getKey().equalsIgnoreCase("hint_bill_submit_contact_no")) {
                                    CoverPageBillDetailActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTilContactNo.setHint(caption.getValue());
                                        }
                                    });
                                } else if (caption.getKey().equalsIgnoreCase("hint_bill_submit_bill_submission_date")) {
                                    CoverPageBillDetailActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTilSubmissionDate.setHint(caption.getValue());
                                        }
                                    });
                                } else if (caption.getKey().equalsIgnoreCase("label_bill_submit_scan_bill")) {
                                    CoverPageBillDetailActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTvScanBillLabel.setText(caption.getValue());
                                        }
                                    });
                                } else if (caption.getKey().equalsIgnoreCase("label_bill_submit_sign_bill")) {
                                    CoverPageBillDetailActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTvSignBillLabel.setText(caption.getValue());
                                        }
                                    });
                                }
                            }
                        });

                    }
                } else {
                    CoverPageBillDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonMethods.showToastMessage(CoverPageBillDetailActivity.this, getString(R.string.msg_no_captions_found));
                        }
                    });
                }


                // Posted after every caption runnable, so the UI queue applies all labels before
                // cancelling the dialog and starting the bill fetch. It runs whether or not
                // captions were found.
                CoverPageBillDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonMethods.cancelProgressDialog();
                        getCoverPageBillInformation();
                    }
                });
            }
        });
    }

    /**
     * The picker opens on today, and setMaxDate stops it from offering any later day, so a
     * submission date can never be in the future.
     */
    private void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(CoverPageBillDetailActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpd.setMaxDate(calendar);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * monthOfYear is zero-based, so one is added before building the text. For example, day 5 with
     * monthOfYear 2 gives "5/3/<year>". That is parsed with dd/MM/yyyy and shown as "05 Mar
     * <year>". The field keeps this display form, and Validate sends that same text as the
     * submission date.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        try {
            SimpleDateFormat serverDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            String fromDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
            Date date = serverDateFormat.parse(fromDate);
            mEtSubmissionDate.setText(displayDateFormat.format(date));
            validateData();
        } catch (Exception e) {
            // A parse failure leaves the field unchanged and only logs the error, so validateData
            // is not re-run for that pick.
            Log.i("", String.valueOf(e.getMessage()));
            CommonMethods.catchErrorLog(this, e);
        }
    }

    /**
     * Checks the prerequisites in a fixed order: camera hardware first, then CAMERA permission,
     * then READ_EXTERNAL_STORAGE. Each missing permission is requested alone, and the call returns
     * without opening the picker. The scan row must be tapped again after permission is granted,
     * and only when every check passes does the picker start.
     */
    private void CaptureScanImage() {
        boolean isCamera = CommonMethods.isDeviceSupportCamera(CoverPageBillDetailActivity.this);

        if (!isCamera) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.cameraNotSupport), Toast.LENGTH_LONG).show();
        } else if (ContextCompat.checkSelfPermission(CoverPageBillDetailActivity.this, CAMERA) != PackageManager.PERMISSION_GRANTED) {
            askForPermission(CAMERA, ConstantData.PREMISSION_CAMERA);
        } else if (ContextCompat.checkSelfPermission(CoverPageBillDetailActivity.this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            askForPermission(READ_EXTERNAL_STORAGE, ConstantData.PREMISSION_READ_EXST);
        } else {
            Intent intent = new Intent(this, ImagePickerActivity.class);
            String noOfScanImages = SharedPreference.getDecryptedStringValueForRule("NoOfScanImages");
            // The NoOfScanImages rule caps how many images the picker allows. An empty value means
            // 1, and any other value is parsed, so a non-numeric value makes parseInt throw here.
            int scanImageCount = noOfScanImages.equalsIgnoreCase("") ? 1 : Integer.parseInt(noOfScanImages);
            CommonMethods.setConfig(this, intent, scanImageCount);

            // Hands the current selection back to the picker so it can show the images already
            // chosen.
            if (mScanBillImageURIsList != null)
                intent.putParcelableArrayListExtra("image_uris", mScanBillImageURIsList);

            if (ContextCompat.checkSelfPermission(CoverPageBillDetailActivity.this, CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(CoverPageBillDetailActivity.this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Request code 22 is the only one onActivityResult acts on.
                startActivityForResult(intent, 22);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the previous selection untouched.
        if (resultCode == RESULT_OK && requestCode == 22) {
            try {
                // Replaces the whole list with the picker's result. If the extra is absent the
                // field becomes null, validateData is skipped, and both validators then pass the
                // mandatory-scan check, because they test the size only for a non-null list.
                mScanBillImageURIsList = data.getParcelableArrayListExtra("image_uris");

                if (mScanBillImageURIsList != null) {
                    if (mScanBillImageURIsList.size() > 0) {
                        if (mScanBillImageURIsList.size() == 1) {
                            // One image gets the singular success message, and two or more get the
                            // plural one.
                            Toast.makeText(this, getString(R.string.msg_proof_taken_success), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this, getString(R.string.msg_proofs_taken_success), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        mScanBillImageURIsList.clear();
                    }

                    validateData();
                }
            } catch (Exception exception) {
                CommonMethods.catchErrorLog(this, exception);
            }
        }
    }

    /**
     * Runs only from the submit button. All three text checks always run, so every empty mandatory
     * field shows its error together. Each field shown as valid has its error cleared. The scan
     * and signature checks run only when the text passes, and each stops at the first missing
     * proof with an alert. Rules are re-read from shared preferences on every call, never cached.
     */
    private void Validate() {
        boolean isValidationFailed = false;
        if (mEtSubmittedTo.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsBillSubmittedToMandatory").equalsIgnoreCase("true")) {
                if (mEtSubmittedTo.getText().toString().trim().length() == 0) {
                    isValidationFailed = true;
                    mTilSubmittedTo.setErrorEnabled(true);
                    mTilSubmittedTo.setError(getString(R.string.msg_enter_submitted_to));
                } else {
                    mTilSubmittedTo.setErrorEnabled(false);
                }
            } else {
                mTilSubmittedTo.setErrorEnabled(false);
            }
        } else {
            mTilSubmittedTo.setErrorEnabled(false);
        }

        if (mEtContactNo.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsContactNoMandatory").equalsIgnoreCase("true")) {
                if (mEtContactNo.getText().toString().trim().length() == 0) {
                    isValidationFailed = true;
                    mTilContactNo.setErrorEnabled(true);
                    mTilContactNo.setError(getString(R.string.msg_enter_contact_no));
                } else {
                    mTilContactNo.setErrorEnabled(false);
                }
            } else {
                mTilContactNo.setErrorEnabled(false);
            }
        } else {
            mTilContactNo.setErrorEnabled(false);
        }

        if (mEtSubmissionDate.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsSubmissionDateMandatory").equalsIgnoreCase("true")) {
                if (mEtSubmissionDate.getText().toString().trim().length() == 0) {
                    isValidationFailed = true;
                    mTilSubmissionDate.setErrorEnabled(true);
                    mTilSubmissionDate.setError(getString(R.string.msg_select_submission_date));
                } else {
                    mTilSubmissionDate.setErrorEnabled(false);
                }
            } else {
                mTilSubmissionDate.setErrorEnabled(false);
            }
        } else {
            mTilSubmissionDate.setErrorEnabled(false);
        }

        // Proofs are checked only after the text fields pass. A form with both an empty field and
        // a missing signature first shows only the field error.
        if (!isValidationFailed) {
            if (llScanBill.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsScanImageMandatory").equalsIgnoreCase("true")) {
                if (mScanBillImageURIsList != null)
                    if (mScanBillImageURIsList.size() == 0) {
                        CommonMethods.showAlertDailogueWithOK(this, getString(R.string.alert), getString(R.string.msg_scan_mandatory), getString(R.string.action_ok));
                        return;
                    }
            }

            if (llSignBill.getVisibility() == View.VISIBLE &&
                    SharedPreference.getDecryptedStringValueForRule("IsSignImageMandatory").equalsIgnoreCase("true")) {
                if (!isSignImageFileExists()) {
                    CommonMethods.showAlertDailogueWithOK(this, getString(R.string.alert), getString(R.string.msg_signature_madatory), getString(R.string.action_ok));
                    return;
                }
            }

            // Without a fetched valid bill nothing is uploaded, and the tap gives no feedback
            // beyond the field checks.
            if (model != null) {
                // Fields that are hidden still send their current text, which is empty unless it
                // was typed earlier.
                model.setSubmittedTo(mEtSubmittedTo.getText().toString());
                model.setBillSubmissionDate(mEtSubmissionDate.getText().toString());
                model.setContactNumber(mEtContactNo.getText().toString());
                // The user id, tenant id and branch code are taken from shared preferences when
                // submit is tapped, not from the values used for the fetch. The coordinates are
                // whatever storeLocationInSP wrote last.
                model.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
                model.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
                model.setBranchCode(SharedPreference.getDecryptedStringValue("LocCode"));
                model.setLatitude(SharedPreference.getDecryptedStringValueOfLatLong("latitude"));
                model.setLongitude(SharedPreference.getDecryptedStringValueOfLatLong("longitude"));
                model.setAppVersion(CommonMethods.getVersionName(this));

                // Only cover pages send the cover page number. Plain bills rely on the fields
                // already in the fetched model.
                if(mCoverPageBillNo.toUpperCase().startsWith("CP/")){
                    model.setCoverPageNumber(mCoverPageBillNo);
                }
                // The image list and the signature file are passed as they are, and either may be
                // empty or null when that proof is optional. The result comes back through
                // onUpdateBillInformation.
                new UploadCoverPageBillDetailAsyncTask(CoverPageBillDetailActivity.this, model, mScanBillImageURIsList, mBillSignImageFile).execute();
            }
        }
    }

    /**
     * Applies the same mandatory rules as Validate, but without showing errors. It only switches
     * the submit button between an active listener and none. init calls it once, and it runs again
     * on each text change, date pick, image result or saved signature.
     */
    private void validateData() {
        // Mirrors Validate without touching error state, so typing into a field never shows an
        // error before submit is tapped.
        boolean isValidationFailed = false;
        if (mEtSubmittedTo.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsBillSubmittedToMandatory").equalsIgnoreCase("true")) {
                if (mEtSubmittedTo.getText().toString().trim().length() == 0) {
                    isValidationFailed = true;
                }
            }
        }

        if (mEtContactNo.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsContactNoMandatory").equalsIgnoreCase("true")) {
                if (mEtContactNo.getText().toString().trim().length() == 0) {
                    isValidationFailed = true;
                }
            }
        }

        if (mEtSubmissionDate.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsSubmissionDateMandatory").equalsIgnoreCase("true")) {
                if (mEtSubmissionDate.getText().toString().trim().length() == 0) {
                    isValidationFailed = true;
                }
            }
        }

        if (llScanBill.getVisibility() == View.VISIBLE &&
                SharedPreference.getDecryptedStringValueForRule("IsScanImageMandatory").equalsIgnoreCase("true")) {
            if (mScanBillImageURIsList != null)
                if (mScanBillImageURIsList.size() == 0) {
                    isValidationFailed = true;
                }
        }

        if (llSignBill.getVisibility() == View.VISIBLE &&
                SharedPreference.getDecryptedStringValueForRule("IsSignImageMandatory").equalsIgnoreCase("true")) {
            if (!isSignImageFileExists()) {
                isValidationFailed = true;
            }
        }

        // The button is never disabled. An unmet rule only swaps its color and removes its click
        // listener, so taps do nothing while a required input is missing.
        if (!isValidationFailed) {
            mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.colorBookmark));
            mBtnSubmit.setOnClickListener(this);
        } else {
            mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.colorAppIcon));
            mBtnSubmit.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // btn_submit only reaches this switch when validateData has attached the listener. The
        // other ids are registered in init only when their rule is on.
        switch (v.getId()) {
           case R.id.btn_submit:
                Validate();
                break;
            case R.id.ll_scan_bill:
                CaptureScanImage();
                break;
            case R.id.ll_sign_bill:
                // The signature flow needs WRITE_EXTERNAL_STORAGE. When it is missing, no runtime
                // request is made, and the user is sent toward the app settings page instead.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    promptSettings(getString(R.string.alert), getString(R.string.msg_permission_denied_for_storage));
                } else {
                    showSignatureDialog();
                }
                break;
            case R.id.et_submission_date:
                showDatePickerDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when something captured would be lost: at least one scanned
        // URI or a signature file on disk. OK erases that data and finishes. Cancel keeps the user
        // on the screen. With nothing captured, the screen closes at once.
        if ((mScanBillImageURIsList != null && mScanBillImageURIsList.size() > 0) || isSignImageFileExists()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);

            CommonMethods.setTypefaceToAlertTitle(alertDialogBuilder, getString(R.string.title_alert_erase_data));
            alertDialogBuilder.setMessage(getString(R.string.msg_alert_erase_data))
                    .setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            eraseCapturedData();
                            finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.action_cancel), null);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();

            CommonMethods.setTypefaceToAlert(alertDialog);
        } else {
            finish();
        }
    }

    /**
     * Tests the file on disk, so a reference to a deleted file counts as no signature. Any
     * exception from the check is printed and treated as false.
     */
    private boolean isSignImageFileExists() {
        boolean isSignImageFileExists = false;
        try {
            if (mBillSignImageFile != null) {
                if (mBillSignImageFile.exists()) {
                    isSignImageFileExists = true;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return isSignImageFileExists;
    }

    /**
     * Deletes the signature file, then only those scanned files whose path contains the
     * temp-images folder name. Picked files stored elsewhere stay on disk. The list is then
     * cleared. The first failure stops the rest and is logged.
     */
    private void eraseCapturedData() {
        try {
            if (isSignImageFileExists())
                mBillSignImageFile.delete();

            if (mScanBillImageURIsList != null) {
                if (mScanBillImageURIsList.size() > 0) {
                    for (Uri mUri : mScanBillImageURIsList) {
                        // Only copies under the app's temp-images folder are removed, so choosing
                        // an existing image from the gallery never deletes the original.
                        if (mUri.getPath().contains(getString(R.string.strFolderNameTempImages))) {
                            File mFilePath = new File(mUri.getPath());

                            if (mFilePath.exists()) {
                                mFilePath.delete();
                            }
                        }
                    }
                    mScanBillImageURIsList.clear();
                }
            }
        } catch (Exception e) {
            CommonMethods.catchErrorLog(this, e);
        }
    }

    /**
     * Requests the single given permission with the given request code whether or not a rationale
     * should be shown. If it is already granted, a toast naming the permission is shown instead.
     */
    private void askForPermission(String permission, Integer requestCode){
        if (ContextCompat.checkSelfPermission(CoverPageBillDetailActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(CoverPageBillDetailActivity.this, permission)) {
                ActivityCompat.requestPermissions(CoverPageBillDetailActivity.this, new String[]{permission}, requestCode);
            } else {
                ActivityCompat.requestPermissions(CoverPageBillDetailActivity.this, new String[]{permission}, requestCode);
            }
        } else {
            Toast.makeText(CoverPageBillDetailActivity.this, String.format(getString(R.string.msg_permission_already_granted_for),permission), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An inner class so it can reach the activity's dialogs and saveImage. Its constructor is
     * private, so only this activity can start it, and that happens from the signature dialog's
     * Proceed button.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveImageAsyncTask extends AsyncTask<Object, String, Boolean> {
        private SaveImageAsyncTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The non-cancelable progress dialog is stored in the shared field that onPostExecute
            // dismisses.
            mProgressDialog = ProgressDialog.show(CoverPageBillDetailActivity.this, getString(R.string.title_async_saving), getString(R.string.title_async_please_wait), true);
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(Object... objects) {
            // success only means saveImage did not throw. saveImage rethrows write errors, but
            // writes nothing for a null bitmap, which still reports true.
            boolean isSuccess;
            try {
                saveImage();
                isSuccess = true;
            } catch (Exception e) {
                CommonMethods.catchErrorLog(CoverPageBillDetailActivity.this, e);
                isSuccess = false;
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Both dialogs close whether the save succeeded or not. A failure gives no message
            // here beyond the error logged in doInBackground.
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            if (mSignatureDialog != null)
                if (mSignatureDialog.isShowing())
                    mSignatureDialog.dismiss();

            // Only a successful save re-runs validateData, which can arm the submit button when a
            // signature is mandatory.
            if (success) {
                validateData();
                Toast.makeText(CoverPageBillDetailActivity.this, CoverPageBillDetailActivity.this.getResources().getString(R.string.msg_signature_saved_successfully), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes the current drawing as a full-quality JPEG in the app's signature directory. The name
     * comes from the bill number with every "/" replaced by "_". For example, "CP/12/A" becomes
     * "CP_12_A_signature.jpg", so saving again for the same bill overwrites the earlier file. Any
     * write failure is rethrown unchecked after cleanup, so the caller reports failure.
     */
    private void saveImage() {
        String fileName;
        String folderPath;

        fileName = mCoverPageBillNo.replaceAll("/", "_") + "_signature.jpg";
        folderPath = CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_SIGN_DIRECTORY, this, true).getAbsolutePath();

        Bitmap image = mSignature.getBitmap();

        if (image != null) {
            // The field is set before the write. A failed write deletes the file but leaves it
            // pointing at the missing file, and isSignImageFileExists checks the disk rather than
            // the reference.
            mBillSignImageFile = new File(folderPath, fileName);

            // Any earlier signature for this bill is removed first, so a failed write cannot leave
            // the old image in place.
            if (mBillSignImageFile.exists()) {
                mBillSignImageFile.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(mBillSignImageFile);
                boolean isCompressed = image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // compress returning false is turned into an exception, so the catch block below
                // treats it the same as a stream error.
                if (!isCompressed) {
                    throw new IOException("Signature image could not be written");
                }
            } catch (Exception e) {
                CommonMethods.catchErrorLog(this, e);
                // Removes any partial file before rethrowing, so isSignImageFileExists reports no
                // signature after a failed save.
                mBillSignImageFile.delete();
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Location updates are requested on every successful connect. Because onStart reconnects, they
     * start again each time the screen becomes visible.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdate();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Every non-null fix overwrites the stored coordinates, so the upload sends the most recent
     * fix written before submit.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null)
            storeLocationInSP(location);
    }

    /**
     * The client is only built here. onStart connects it and onStop disconnects it, and the
     * callbacks come back to this activity.
     */
    public synchronized void initGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(CoverPageBillDetailActivity.this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Asks for high-accuracy fixes. No interval is set on the request in this class.
     */
    @SuppressLint("RestrictedApi")
    public void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Updates are requested only if fine or coarse location is already granted. This screen never
     * asks for location permission, so without it the stored coordinates keep their earlier
     * values.
     */
    private void startLocationUpdate() {
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    /**
     * Stored encrypted in shared preferences. Validate reads them back when building the upload.
     */
    private void storeLocationInSP(Location location) {
        SharedPreference.setEncryptedStringValue("latitude", DataConverter.getStringValueOf(location.getLatitude()));
        SharedPreference.setEncryptedStringValue("longitude", DataConverter.getStringValueOf(location.getLongitude()));
    }

    /**
     * Offers the app settings page or cancel. It is used for the missing-storage case when
     * signing.
     */
    private void promptSettings(String title, String message) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);

        CommonMethods.setTypefaceToAlertTitle(alertBuilder, title);
        alertBuilder.setMessage(message);

        alertBuilder.setPositiveButton(getResources().getString(R.string.action_go_to_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                goToSettings();
            }
        });
        alertBuilder.setNegativeButton(getResources().getString(R.string.action_cancel), null);
        alertBuilder.show();
    }

    private void goToSettings() {
        // Opens this app's system details page in a new task, where the user can grant the
        // permission by hand.
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myAppSettings);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The connection follows visibility: it connects here and disconnects in onStop, and
        // onConnected re-requests updates after each connect.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen view under a fixed name on every resume.
        CommonMethods.RecordScreen(this, "Bill detail screen");
    }

    /**
     * Builds the request from shared preferences (UserId, TenantId, BranchCode) and the bill
     * number. The document type is the cover_page string for "CP/" numbers and the bill string
     * otherwise. A valid answer is stored in model and shown. An invalid bill, an HTTP error or a
     * network failure opens the retry dialog. A null body closes the progress dialog and shows
     * nothing, leaving model null.
     */
    public void getCoverPageBillInformation() {
        BillDetailInputModel objModel = new BillDetailInputModel();
        objModel.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
        objModel.setTenantId(SharedPreference.getDecryptedStringValue("TenantId"));
        objModel.setBranchCode(SharedPreference.getDecryptedStringValue("BranchCode"));
        objModel.setDocumentNo(mCoverPageBillNo);
        objModel.setDocumentType(getString(mCoverPageBillNo.toUpperCase().startsWith("CP/") ? R.string.cover_page : R.string.bill));

        // This progress dialog is cancelled first in both onResponse and onFailure, so every
        // outcome removes it.
        CommonMethods.showProgressDialog(CoverPageBillDetailActivity.this);
        WeatherService service = RestClient.createServiceApp(WeatherService.class);
        Call<CoverBillDetailOutputModel> call = service.getCoverPageBillDetails(objModel);
        call.enqueue(new Callback<CoverBillDetailOutputModel>() {

            @Override
            public void onResponse(Call<CoverBillDetailOutputModel> call, Response<CoverBillDetailOutputModel> response) {
                CommonMethods.cancelProgressDialog();
                if (response != null) {
                    if (response.isSuccessful()) {
                        CoverBillDetailOutputModel model = response.body();
                        if (model != null) {
                            // Only a valid bill is kept in the activity's model field. An invalid
                            // one leaves model as it was and shows the server's message with a
                            // retry.
                            if (model.isBillValid()) {
                                CoverPageBillDetailActivity.this.model = model;

                                // Cover pages fill their fields from the top level of the
                                // response. Plain bills read only the first entry of the billing
                                // list, so that list must be non-empty here.
                                if (mCoverPageBillNo.toUpperCase().startsWith("CP/")) {
                                    mTvBillNo.setText(model.getCoverPageNo());
                                    mTvBillCount.setText(model.getCountOfBills());
                                    mTvCustomer.setText(model.getCustomer());
                                    mTvAmount.setText(String.valueOf(model.getCoverPageAmount()));
                                    mTvBilldate.setText(model.getCoverPageDate());
                                } else {
                                    BillInformationModel billInformationModel = model.getBillingInformationModels().get(0);
                                    mTvBillNo.setText(billInformationModel.getBillNumber());
                                    mTvCustomer.setText(billInformationModel.getCustomer());
                                    mTvAmount.setText(String.valueOf(billInformationModel.getBillAmount()));
                                    mTvBilldate.setText(billInformationModel.getBillDate());
                                    mTvDueDate.setText(billInformationModel.getBillDueDate());
                                }
                            } else {
                                showRetryDialog(CoverPageBillDetailActivity.this, getResources().getString(R.string.alert), model.getMessage(), getResources().getString(R.string.action_re_try), getResources().getString(R.string.action_cancel));
                            }
                        }
                    } else {
                        // The error body is parsed into an APIError, and its message is shown with
                        // a retry.
                        APIError error = ErrorUtils.parseError(response);
                        showRetryDialog(CoverPageBillDetailActivity.this, getResources().getString(R.string.alert), error.message(), getResources().getString(R.string.action_re_try), getResources().getString(R.string.action_cancel));
                    }
                }
            }

            @Override
            public void onFailure(Call<CoverBillDetailOutputModel> call, Throwable t) {
                CommonMethods.cancelProgressDialog();
                showRetryDialog(CoverPageBillDetailActivity.this, getResources().getString(R.string.alert), CommonMethods.getMessage(t), getResources().getString(R.string.action_re_try), getResources().getString(R.string.action_cancel));
            }
        });
    }

    /**
     * The positive button re-runs the fetch through a cast, so the activity passed in must be this
     * class. The negative button cancels the dialog and closes this screen. The dialog cannot be
     * dismissed any other way, so the user must choose one of the two.
     */
    public void showRetryDialog(final Activity activity, String title, String message, String positve, String negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message).setPositiveButton(positve, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ((CoverPageBillDetailActivity) activity).getCoverPageBillInformation();
            }
        }).setNegativeButton(negative, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();

        CommonMethods.setTypefaceToAlert(alert);
    }

    /**
     * Builds a new dialog with a fresh white drawing view each time, so earlier strokes are never
     * carried over. The buttons are given null listeners in the builder and real ones in onShow.
     * That stops Proceed from closing the dialog by itself: it starts the save task, which
     * dismisses the dialog when done. Cancel only closes the dialog and keeps any saved file.
     */
    public void showSignatureDialog() {
        if (mSignatureDialog != null) {
            mSignatureDialog = null;
        }

        View view = LayoutInflater.from(CoverPageBillDetailActivity.this).inflate(R.layout.dialog_signature_capture, null);

        LinearLayout mContent = (LinearLayout) view.findViewById(R.id.signature);
        mSignature = new Signature(this, null);
        mSignature.setBackgroundColor(Color.WHITE);
        // The signature view fills the layout's signature container in both directions.
        mContent.addView(mSignature, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CoverPageBillDetailActivity.this, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(alertDialog, getString(R.string.alert_title_signature));
        alertDialog.setPositiveButton(getString(R.string.action_proceed), null);
        alertDialog.setNegativeButton(getString(R.string.action_cancel), null);
        alertDialog.setNeutralButton(getString(R.string.action_clear), null);
        alertDialog.setView(view);

        mSignatureDialog = alertDialog.create();
        mSignatureDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                mSignatureDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new SaveImageAsyncTask().execute();
                    }
                });

                mSignatureDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSignatureDialog.dismiss();
                    }
                });

                mSignatureDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clear wipes the drawing, deletes any saved signature file and drops the
                        // reference, so the signature counts as missing again.
                        mSignature.clear();

                        if (mBillSignImageFile != null) {
                            if (mBillSignImageFile.exists())
                                mBillSignImageFile.delete();
                        }
                        mBillSignImageFile = null;
                    }
                });
            }
        });
        // Neither back nor an outside tap closes the dialog, so it closes only through Cancel or a
        // finished save.
        mSignatureDialog.setCancelable(false);
        mSignatureDialog.setCanceledOnTouchOutside(false);
        mSignatureDialog.show();

        CommonMethods.setTypefaceToAlert(mSignatureDialog);
    }

    /**
     * Applies a fetched detail model the same way the fetch callback does. A valid bill is stored
     * and shown by mode, and an invalid one opens the retry dialog. A null model does nothing. Any
     * exception, such as from an empty billing list, is logged instead of thrown.
     */
    public void OnFetchBillDetail(CoverBillDetailOutputModel model) {
        try {
            if (model != null) {
                if (model.isBillValid()) {
                    this.model = model;

                    if (mCoverPageBillNo.toUpperCase().startsWith("CP/")) {
                        mTvBillNo.setText(model.getCoverPageNo());
                        mTvBillCount.setText(model.getCountOfBills());
                        mTvCustomer.setText(model.getCustomer());
                        mTvAmount.setText(String.valueOf(model.getCoverPageAmount()));
                        mTvBilldate.setText(model.getCoverPageDate());
                    } else {
                        BillInformationModel billInformationModel = model.getBillingInformationModels().get(0);
                        mTvBillNo.setText(billInformationModel.getBillNumber());
                        mTvCustomer.setText(billInformationModel.getCustomer());
                        mTvAmount.setText(String.valueOf(billInformationModel.getBillAmount()));
                        mTvBilldate.setText(billInformationModel.getBillDate());
                        mTvDueDate.setText(billInformationModel.getBillDueDate());
                    }
                } else {
                    showRetryDialog(CoverPageBillDetailActivity.this, getResources().getString(R.string.alert), model.getMessage(), getResources().getString(R.string.action_re_try), getResources().getString(R.string.action_cancel));
                }
            }
        } catch (Exception e) {
            Log.i("", String.valueOf(e.getMessage()));
            CommonMethods.catchErrorLog(this, e);
        }
    }

    /**
     * Handles the upload result. On success it records the event and shows a toast. It starts the
     * UploadOfflineBulkData service if that is not already running, then returns RESULT_OK to the
     * caller and closes the screen. A failed result shows the server message and keeps the screen
     * open so the user can retry, and a null result does nothing.
     */
    public void onUpdateBillInformation(BillListOutputModel outputModel) {
        if (outputModel != null && outputModel.getSuccess()) {
            CommonMethods.RecordEvent("select_content", "Bill submitted");
            Toast.makeText(this, getString(R.string.msg_bill_upload_success), Toast.LENGTH_SHORT).show();
            if (!CommonMethods.isMyServiceRunning(CoverPageBillDetailActivity.this, UploadOfflineBulkData.class.getName())) {
                Intent serviceIntent = new Intent(getBaseContext(), UploadOfflineBulkData.class);
                // On API 26 and later, the service is started as a foreground service. Older
                // versions use a plain startService.
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }
            }

            setResult(RESULT_OK);
            finish();
        } else if (outputModel != null) {
            CommonMethods.showAlertDailogueWithOK(this, getResources().getString(R.string.alert), outputModel.getMessage(), getResources().getString(R.string.action_ok));
        }
    }
}
