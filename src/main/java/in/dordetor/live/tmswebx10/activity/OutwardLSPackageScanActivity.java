/*
 * Runs the screen where packages of one loading sheet are scanned. The loading sheet number comes
 * from the SharedPreference key "key_LSNo", and progress is kept in the local ApplicationDatabase.
 * Barcodes arrive by five routes: two hardware broadcast receivers, the ReaderCallback
 * onDecodeComplete, the camera activity result, and text typed into the field and confirmed with
 * the scan icon. In continuous mode on HHT devices, hardware decodes go straight to
 * validateBarcodeForLS; in every other case they are only written into the shared mEtDocketNo
 * field. validateBarcodeForLS adds the barcode to its docket's scanned count, saves the parked
 * header and the barcode rows, or stores the barcode as an extra. The finish button opens a
 * summary dialog that can upload all scanned dockets to generate a manifest; after a successful
 * upload the local rows are deleted and the activity finishes with RESULT_OK.
 */
package in.dordetor.live.tmswebx10.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cipherlab.barcode.ReaderManager;
import com.cipherlab.barcodebase.ReaderCallback;
import com.google.gson.Gson;

import device.common.DecodeResult;
import device.sdk.ScanManager;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.ExtraScannedBarcodeAdapter;
import in.dordetor.live.tmswebx10.adapter.ScannedBarcodeAdapter;
import in.dordetor.live.tmswebx10.adapter.ScannedOutwardLSPackagesAdapter;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.interface_.ScannerInterface;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.model.DocketDetailModel;
import in.dordetor.live.tmswebx10.model.ExtraScannedBarcodeModel;
import in.dordetor.live.tmswebx10.model.GetExtraScannedBarcodeDetailInputModel;
import in.dordetor.live.tmswebx10.model.GetExtraScannedBarcodeDetailOutputModel;
import in.dordetor.live.tmswebx10.model.LSDetailUploadInputModel;
import in.dordetor.live.tmswebx10.model.LSDetailUploadOutputModel;
import in.dordetor.live.tmswebx10.model.LoadingSheetInformation;
import in.dordetor.live.tmswebx10.model.MfDocketDetailUploadInputModel;
import in.dordetor.live.tmswebx10.model.MfUploadBarcodeInputModel;
import in.dordetor.live.tmswebx10.model.SingleBarcodeModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener for the scan icon, the scanned-count strip and the finish
 * button. It also implements ReaderCallback so the ReaderManager route can hand decodes to
 * onDecodeComplete. Many members are public or have static accessors, because the inner receivers,
 * the anonymous listeners and the adapters reach this instance through them.
 */
public class OutwardLSPackageScanActivity extends AppCompatActivity implements View.OnClickListener, ReaderCallback {

    public static final String TAG = "Outward_LS_Package_ScanActivity";
    /**
     * Broadcast action used on the IsiDataDevice route. init registers iDataScannerResultReceiver
     * for this action, and onReceive checks the action again before reading the decoded text from
     * the "value" extra.
     */
    public static final String RES_ACTION = "android.intent.action.SCANRESULT";
    /**
     * When true on an HHT device, each hardware decode is validated as soon as it arrives and the
     * field is cleared afterwards. When false, decodes are only placed in mEtDocketNo and the user
     * confirms them with the scan icon. The menu items toggle it. It starts true, which is why
     * init hides the manual row on HHT devices.
     */
    public boolean continuousScanMode = true;

    /**
     * Static so that the static getScanner and getDecodeResult accessors used by
     * ScanResultReceiver can reach them without an instance. Only the IsPM80Device branch of init
     * creates them. onDestroy sets mScanner back to null but leaves mDecodeResult in place.
     */
    public static DecodeResult   mDecodeResult = null;
    public static ScanManager mScanner = null;
    /**
     * Holds the scanner result type saved by initScanner. onPause and onDestroy write it back only
     * when initScanner saved it.
     */
    public int mBackupResultType = 2;
    /**
     * True only while mBackupResultType holds a value read by initScanner that is not yet restored.
     */
    private boolean mIsResultTypeBackedUp = false;
    /**
     * Hands the PM80's decodes to this screen; registered in init and unregistered in onDestroy.
     */
    public ScanResultReceiver mScanResultReceiver;
    /**
     * Registered in init only on the IsiDataDevice route. onDestroy unregisters it only when it is
     * non-null and then sets it to null, so the unregister happens at most once per registration.
     */
    private iDataScannerResultReceiver mIDataScannerResultReceiver;
    /**
     * Holds this activity only on the IsCipherLabDevice route. myDataReceiver passes it to
     * ReaderManager.SetReaderCallback once the service reports that it is connected; while it is
     * null, no callback is attached.
     */
    public ReaderCallback mReaderCallback = null;

    /**
     * Both rule values are read once, when the activity object is constructed, and later compared
     * with equalsIgnoreCase. ALLOW_EXTRA_PACKAGES decides whether unknown barcodes are stored as
     * extras and whether the summary shows an extra count. IS_BARCODE_SERIES_ALLOCATED decides how
     * a matched barcode row is looked up and updated. A value other than "true" or "false" makes
     * the series check at the start of validation fail, so that scan is reported as already
     * scanned.
     */
    public String ALLOW_EXTRA_PACKAGES = SharedPreference.getDecryptedStringValueForRule("OutwardAllowExtraPackages");
    public String IS_BARCODE_SERIES_ALLOCATED = SharedPreference.getDecryptedStringValueForRule("OutwardIsBarcodeSeriesAllocated");

    /**
     * Built lazily by getEnableDialog and then reused, so onResume always shows or dismisses the
     * same instance.
     */
    public AlertDialog mDialog = null;

    public ScannerInterface iDataScannerInterface;
    public ReaderManager mReaderManager;
    public ScannedOutwardLSPackagesAdapter mAdapter;

    /**
     * Both hints start empty and are filled from captions in getAndBindCaptions. The menu handlers
     * apply mHintScanBarcodeNo when switching to continuous mode and mHintEnterOrScanBarcodeNo
     * when switching to manual mode.
     */
    public String mHintScanBarcodeNo = "";
    public String mHintEnterOrScanBarcodeNo = "";
    public TextView mTvScannedPackagesCountLabel,mTvExtraPackageNotConsiderLabel,mTvLastScannedPackageLabel;
    public TextView mTvExtraPackageConsiderLabel,mTvDocketNoLabel,mTvDocketDateLabel,mTvTotalPackagesLabel;
    public TextView mTvTotalScannedPackagesLabel;

    public LinearLayout llytScannedPkgsCnt,mLlBarcodeScanning;
    /**
     * Static so that getDocketNoInput can give it to the receivers and to onDecodeComplete. It
     * holds the field of whichever instance ran init most recently.
     */
    public static EditText mEtDocketNo;
    public TextView mTvScannedPkgsCount,mTvLastScannedBarcode;
    public CheckBox chkHeader;
    public RecyclerView rvScannedPkg;
    public ImageView mIvPkgScan;
    public Button mBtnFinishLoading;

    /**
     * Set by checkDeviceType from the device name. IsHHTDevice is set when the name contains any
     * of four substrings. The other three flags come from an else-if chain, so at most one of them
     * is set. A name that matches only the third substring in the HHT test sets IsHHTDevice alone:
     * it gets the HHT layout but no scanner hook in init.
     */
    public boolean IsHHTDevice = false,IsPM80Device = false,IsCipherLabDevice=false,IsiDataDevice=false;

    /**
     * Captions for the summary dialog, filled in showConfirmationDialog from the "Outward LS
     * Summary" caption page. If that page returns nothing, they keep their earlier values, which
     * start out empty.
     */
    public String mStrSummaryAlertTitle = "";
    public String mStrSummaryPositiveButton = "";
    public String mStrSummaryNegativeButton = "";
    public String mStrSummaryNeutralButton = "";

    /**
     * Created by getMethodManager on first use and reused after that.
     */
    public InputMethodManager imm;
    /**
     * Stored by onCreateOptionsMenu. showHideMenuItem reads it without a null check, so the menu
     * handlers work only after the options menu has been created.
     */
    public Menu menu;
    /**
     * The summary dialog built by showConfirmationDialog. onUploadingLoadingSheetDetailResponse
     * dismisses it after a successful upload. The close handler in showExtraScannedBarcodes checks
     * it for null and for isShowing before rebuilding it.
     */
    public AlertDialog alertConfirmationDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. setToolBar needs the inflated layout. checkDeviceType
        // must run before init, because every scanner and layout branch in init reads the flags it
        // sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outward_ls_package_scan);

        if (IsCipherLabDevice)
            mReaderCallback = this;

        setToolBar();

        checkDeviceType();

        //init & set data
        init();

    }

    /**
     * check device type.
     */
    private void checkDeviceType()
    {
        // CommonMethods.getDeviceName supplies the model string. The matching uses case-sensitive
        // contains(), so a name with different capitalisation matches nothing, and all flags stay
        // false, which gives the mobile layout with the camera icon.
        String model = new CommonMethods().getDeviceName();
        //For HHT device
        if (model.contains("PM80") || model.contains("Alps") || model.contains("qcom") || model.contains("CipherLab"))
        {
            IsHHTDevice = true;
        }
        // This chain runs independently of the HHT test above. For example, a name matched for
        // IsPM80Device also passed the HHT test, so both flags become true. A name containing two
        // of the tokens sets only the first flag in the chain.
        if (model.contains("PM80"))
        {
            IsPM80Device = true;
        }
        else if (model.contains("CipherLab"))
        {
            IsCipherLabDevice = true;
        }
        else if (model.contains("Alps"))
        {
            IsiDataDevice = true;
        }
    }

    /**
     * set initial data
     */
    private void init()
    {
        // The progress dialog shown here is cancelled only by the last UI post of the caption
        // worker started in getAndBindCaptions. Removing either side leaves the dialog open or
        // cancels nothing.
        CommonMethods.showProgressDialog(this);
        if(IsHHTDevice)
        {
            if (IsPM80Device)
            {
                //For only PM80 device.
                mScanner = new ScanManager();
                mDecodeResult = new DecodeResult();
                mScanResultReceiver = new ScanResultReceiver();
                mScanResultReceiver.activity = this;
                IntentFilter filter = new IntentFilter("device.common.USERMSG");
                filter.addAction("device.scanner.EVENT");
                registerReceiver(mScanResultReceiver, filter);
            }
            else if (IsiDataDevice)
            {
                // Configures ScannerInterface before its result receiver is registered for
                // RES_ACTION. The output mode and beep settings are passed to the interface as
                // they are.
                iDataScannerInterface = new ScannerInterface(this);
                iDataScannerInterface.setOutputMode(1);
                iDataScannerInterface.enablePlayBeep(true);
                IntentFilter filter = new IntentFilter(RES_ACTION);
                mIDataScannerResultReceiver = new iDataScannerResultReceiver();
                registerReceiver(mIDataScannerResultReceiver, filter);

            }
            else if (IsCipherLabDevice)
            {
                // Only marks this activity as the callback. ReaderManager itself is created in
                // onStart, and the callback is attached later, when myDataReceiver sees the
                // service-connected broadcast.
                mReaderCallback = this;
            }
        }


        // These lookups must run before the listeners below and before getAndBindCaptions, because
        // the UI posts of the background tasks read these views through the static getters.
        mTvScannedPackagesCountLabel = (TextView) findViewById(R.id.tv_scanned_packages_count_label);
        mTvExtraPackageNotConsiderLabel = (TextView) findViewById(R.id.tv_extra_package_not_consider_label);
        mTvLastScannedPackageLabel = (TextView) findViewById(R.id.tv_last_scanned_packages_label);
        mTvExtraPackageConsiderLabel = (TextView) findViewById(R.id.tv_extra_package_also_consider_label);
        mTvDocketNoLabel = (TextView)findViewById(R.id.tv_docket_no_label);
        mTvDocketDateLabel = (TextView)findViewById(R.id.tv_docket_date_label);
        mTvTotalPackagesLabel = (TextView)findViewById(R.id.tv_total_packages_label);
        mTvTotalScannedPackagesLabel = (TextView)findViewById(R.id.tv_total_scanned_packages_label);

        mLlBarcodeScanning = (LinearLayout)findViewById(R.id.ll_scan_barcode);
        mEtDocketNo = (EditText)findViewById(R.id.etDocketNo);

        llytScannedPkgsCnt = (LinearLayout)findViewById(R.id.llytScannedPkgsCnt);
        mTvScannedPkgsCount = (TextView)findViewById(R.id.tvScannedPkgsCount);
        mTvLastScannedBarcode = (TextView)findViewById(R.id.tvLastScannedBarcode);
        chkHeader = (CheckBox)findViewById(R.id.chkHeader);
        rvScannedPkg = (RecyclerView)findViewById(R.id.rvScannedPkg);
        mIvPkgScan = (ImageView)findViewById(R.id.iv_pkg_scan);
        mBtnFinishLoading = (Button)findViewById(R.id.btnFinishLoading);

        llytScannedPkgsCnt.setOnClickListener(this);
        mIvPkgScan.setOnClickListener(this);
        mBtnFinishLoading.setOnClickListener(this);

        // Saves the header checkbox state for the current loading sheet, then selects or clears
        // every adapter row. CompoundButton calls this listener whenever setChecked changes the
        // state. That includes the restore in getParkedLSHeaderInformation, so a restored state is
        // written back to the database as well. If getDocketList has not yet bound the adapter,
        // only the database is updated.
        chkHeader.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                ApplicationDatabase database = new ApplicationDatabase(OutwardLSPackageScanActivity.this);
                try
                {
                    database.open();
                    // Stored as the text "true" or "false". getParkedLSHeaderInformation reads it
                    // back with equalsIgnoreCase("true"), so both sides must keep this format.
                    database.updateParkedLSCheckBoxStatus(SharedPreference.getStringValueForOutwardScan("key_LSNo"),b ? "true" : "false");
                }
                catch (SQLException e)
                {
                    CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this,e);
                }
                finally
                {
                    database.close();
                }

                ScannedOutwardLSPackagesAdapter adapter = getAdapter(OutwardLSPackageScanActivity.this);
                if (b)
                {
                    if (adapter != null)
                    {
                        getAdapter(OutwardLSPackageScanActivity.this).selectAll();
                    }
                }
                else
                {
                    if (adapter != null)
                    {
                        getAdapter(OutwardLSPackageScanActivity.this).unCheckedAll();
                    }
                }
            }
        });

        // In continuous mode, HHT devices hide the manual scan row and its icon because the
        // hardware trigger supplies the input. Other devices keep the icon and show the scanner
        // image, so a tap on an empty field opens the camera.
        if(continuousScanMode)
        {
            if (IsHHTDevice)
            {
                mLlBarcodeScanning.setVisibility(View.GONE);
                mEtDocketNo.setBackground(ContextCompat.getDrawable(OutwardLSPackageScanActivity.this, R.drawable.custom_edittext));
                mIvPkgScan.setVisibility(View.GONE);
            }
            else
            {
                mIvPkgScan.setImageResource(R.drawable.ic_scanner);
            }
        }

        // The touch is passed to the field's own onTouchEvent so focus and cursor placement still
        // work. Returning true means the framework does not call it again. In continuous mode the
        // soft keyboard is hidden after every touch, which keeps a hardware-scanner screen free of
        // the keyboard.
        mEtDocketNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                v.onTouchEvent(motionEvent);
                if(continuousScanMode)
                {
                    hideKeyboardForView(OutwardLSPackageScanActivity.this, v);
                }
                return true;
            }
        });

        // Starts the header restore, the docket list load, the package count and the caption load.
        // Each of them does its database work on a background thread, so the order in which they
        // finish is not fixed.
        getAndBindCaptions();
    }

    /**
     * hide keyboard for particular window
     *
     * @param view view
     */
    private void hideDefaultKeyboard(View view) {
        InputMethodManager inputMethodManager = getMethodManager();
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * get inputmethodmanager instance
     */
    private InputMethodManager getMethodManager() {
        // The system service is looked up once; later calls return the cached imm.
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        return imm;
    }

    /**
     * getAndBind caption from local database.
     */
    private void getAndBindCaptions()
    {

        //restore the parked LS header information (last scanned barcode and checkbox state)
        getParkedLSHeaderInformation();

        /*
          method to get DocketList from SQLite and set adapter
         */
        getDocketList();

        //method to increase count of scanned barcode package
        increaseScannedPagesCount();

        // Captions are read on a worker thread. Every match posts its own runOnUiThread, because
        // views may only be changed on the UI thread. Keys are compared ignoring case, and keys
        // that are not listed are skipped, so a missing caption leaves the text from the layout in
        // place.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run()
            {
                ArrayList<CaptionsModel> captionsList = null;
                CaptionsDatabase database = new CaptionsDatabase(OutwardLSPackageScanActivity.this);
                try
                {
                    database.open();
                    captionsList = database.getPageWiseCaptionsList("Outward LS Docket Scan");
                }
                catch (SQLException e)
                {
                    CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this, e);
                    captionsList = null;
                }
                finally
                {
                    database.close();
                }

                // An empty list or a failed read only shows a toast. The code still reaches the
                // final post below, so the progress dialog is closed in every case.
                if (captionsList == null || captionsList.size() <= 0)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            CommonMethods.showToastMessage(OutwardLSPackageScanActivity.this, getString(R.string.msg_no_captions_found));
                        }
                    });
                }
                else
                {
                    for (final CaptionsModel captionsModel : captionsList)
                    {
                        // This caption is stored and applied to the field at once, because the
                        // screen starts in continuous mode. The enter-or-scan hint in the next
                        // branch is only stored and is shown when the user switches to manual
                        // mode.
                        if (captionsModel.getKey().equalsIgnoreCase("hint_outward_scan_scan_barcode_no"))
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    setHintScanBarcodeNo(OutwardLSPackageScanActivity.this, captionsModel.getValue());
                                    getDocketNoInput().setHint(getHintScanBarcodeNo(OutwardLSPackageScanActivity.this));
                                }
                            });
                        }
                        else if (captionsModel.getKey().equalsIgnoreCase("hint_outward_scan_scan_or_enter_barcode_no"))
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    setHintEnterOrScanBarcodeNo(OutwardLSPackageScanActivity.this, captionsModel.getValue());
                                }
                            });
                        }
                        else if (captionsModel.getKey().equalsIgnoreCase("label_outward_scan_scanned_packages_count"))
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    getScannedPackagesCountLabel(OutwardLSPackageScanActivity.this).setText(captionsModel.getValue());
                                }
                            });
                        }
                        else if (captionsModel.getKey().equalsIgnoreCase("label_outward_scan_extra_packages_not_consider"))
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    getExtraPackageNotConsiderLabel(OutwardLSPackageScanActivity.this).setText(captionsModel.getValue());
                                }
                            });
                        }
                        else if (captionsModel.getKey().equalsIgnoreCase("label_outward_scan_last_scan_barcode"))
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    getLastScannedPackageLabel(OutwardLSPackageScanActivity.this).setText(captionsModel.getValue());
                                }
                            });
                        }
                        else if (captionsModel.getKey().equalsIgnoreCase("label_outward_scan_extra_packages_also_consider"))
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getExtraPackageConsiderLabel(OutwardLSPackageScanActivity.this).setText(captionsModel.getValue());
                                }
                            });
                        }
                        else if (captionsModel.getKey().equalsIgnoreCase("label_outward_scan_docket_no"))
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    getDocketNoLabel(OutwardLSPackageScanActivity.this).setText(captionsModel.getValue());
                                }
                            });
                        }
                        else if (captionsModel.getKey().equalsIgnoreCase("label_outward_scan_docket_date"))
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    getDocketDateLabel(OutwardLSPackageScanActivity.this).setText(captionsModel.getValue());
                                }
                            });
                        }
                        else if (captionsModel.getKey().equalsIgnoreCase("label_outward_scan_total_load_packages"))
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    getTotalPackagesLabel(OutwardLSPackageScanActivity.this).setText(captionsModel.getValue());
                                }
                            });
                        }
                        else if (captionsModel.getKey().equalsIgnoreCase("label_outward_scan_total_scanned_packages"))
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    getTotalScannedPackagesLabel(OutwardLSPackageScanActivity.this).setText(captionsModel.getValue());
                                }
                            });
                        }
                        else if (captionsModel.getKey().equalsIgnoreCase("action_outward_scan_finish_loading"))
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    getFinishLoadingButton(OutwardLSPackageScanActivity.this).setText(captionsModel.getValue());
                                }
                            });
                        }
                    }
                }

                // Posted after all caption updates from the same thread. The UI queue therefore
                // runs it last, and the progress dialog closes after the captions have been
                // applied.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        CommonMethods.cancelProgressDialog();
                    }
                });
            }
        });
    }


    /**
     * method to get parked LS header information from SQLite DB
     */
    private void getParkedLSHeaderInformation()
    {
        // Read on each call. An empty or blank loading sheet number means no sheet is selected, so
        // only an alert is shown and no database read starts.
        final String lsNo = SharedPreference.getStringValueForOutwardScan("key_LSNo");
        if (lsNo.trim().length() > 0)
        {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run()
                {
                    LoadingSheetInformation parkedLoadingSheetInformation = null;
                    ApplicationDatabase database = new ApplicationDatabase(OutwardLSPackageScanActivity.this);
                    try
                    {
                        database.open();
                        parkedLoadingSheetInformation = database.getParkedLSHeaderInformation(lsNo);
                    }
                    catch (Exception e)
                    {
                        CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this, e);
                        parkedLoadingSheetInformation = null;
                    }
                    finally
                    {
                        database.close();
                    }

                    // A saved header with a last barcode restores both the label and the checkbox.
                    // With no saved header, or one without a last barcode, the checkbox is set to
                    // checked. If that changes the state, the checkbox listener stores "true" and
                    // selects all rows when the adapter exists.
                    if (parkedLoadingSheetInformation != null && parkedLoadingSheetInformation.getLastScanBarcode() != null)
                    {
                        final LoadingSheetInformation final_lsInformation = parkedLoadingSheetInformation;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getLastScannedBarcodeView(OutwardLSPackageScanActivity.this).setText(final_lsInformation.getLastScanBarcode());
                                getHeaderCheckBox(OutwardLSPackageScanActivity.this).setChecked(final_lsInformation.getIsDocketHeaderChecked().equalsIgnoreCase("true"));
                            }
                        });
                    }
                    else
                    {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getHeaderCheckBox(OutwardLSPackageScanActivity.this).setChecked(true);
                            }
                        });
                    }
                }
            });
        }
        else
        {
            CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, getResources().getString(R.string.alert), getString(R.string.msg_loading_sheet_not_found), getResources().getString(R.string.action_ok));
        }
    }

    /**
     * method to get docket list from local db and set adapter.
     */
    private void getDocketList()
    {
        // Uses the same blank-number rule as getParkedLSHeaderInformation. When both fail, the
        // user therefore sees two identical alerts.
        final String lsNo = SharedPreference.getStringValueForOutwardScan("key_LSNo");
        if (lsNo.trim().length() > 0)
        {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // Starts as an empty list, so a failed read still binds an adapter with no
                    // rows instead of leaving mAdapter unset.
                    ArrayList<DocketDetailModel> alResult = new ArrayList<>();
                    ApplicationDatabase database = new ApplicationDatabase(OutwardLSPackageScanActivity.this);
                    try
                    {
                        database.open();
                        alResult = database.getDocketListForLS(lsNo);
                    }
                    catch (Exception e)
                    {
                        CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this, e);
                    }
                    finally
                    {
                        database.close();
                    }

                    final ArrayList<DocketDetailModel> alDocketList = alResult;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /*
                               set Adapter to the RecyclerView
                             */
                            mAdapter = new ScannedOutwardLSPackagesAdapter(OutwardLSPackageScanActivity.this, alDocketList);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            getScannedPkgsRecyclerView(OutwardLSPackageScanActivity.this).setLayoutManager(layoutManager);
                            getScannedPkgsRecyclerView(OutwardLSPackageScanActivity.this).setItemAnimator(new DefaultItemAnimator());
                            getScannedPkgsRecyclerView(OutwardLSPackageScanActivity.this).setAdapter(getAdapter(OutwardLSPackageScanActivity.this));
                        }
                    });
                }
            });
        }
        else
        {
            CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, getResources().getString(R.string.alert), getString(R.string.msg_loading_sheet_not_found), getResources().getString(R.string.action_ok));
        }
    }

    /**
     * method to set toolbar and its property.
     */
    private void setToolBar() {
        // The toolbar title is the current loading sheet number, read from SharedPreference when
        // the screen is built.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(getResources().getInteger(R.integer.dimen_spacing_between_toolbar_icon_and_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(ContextCompat.getColor(OutwardLSPackageScanActivity.this, android.R.color.white));
        toolbar.setTitle(SharedPreference.getStringValueForOutwardScan("key_LSNo"));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Window.setStatusBarColor exists only from Lollipop onwards, hence the SDK check around
        // the status bar settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // make fully Android Transparent Status bar
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_scan, menu);

        // The field must be set before showHideMenuItem runs, because that method reads this.menu
        // rather than the parameter.
        this.menu = menu;

        //Show & hide menu item for continuous and manual mode.
        showHideMenuItem();

        return true;
    }


    /**
     * Show & hide menu item for continuous and manual mode.
     */
    private void showHideMenuItem()
    {
        // Only the item that switches to the other mode is visible: continuous mode offers the
        // manual item, and manual mode offers the continuous item.
        if(continuousScanMode)
        {
            menu.findItem(R.id.menuContScanning).setVisible(false);
            menu.findItem(R.id.menuManualScanning).setVisible(true);
        }
        else
        {
            menu.findItem(R.id.menuContScanning).setVisible(true);
            menu.findItem(R.id.menuManualScanning).setVisible(false);
        }
    }

    /*
      Handle action bar menu item Click on particular items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch (id) {
            case R.id.menuContScanning:
                // Switching to continuous mode hides the keyboard, clears and focuses the field,
                // and applies the scan hint. HHT devices hide the manual row because the trigger
                // supplies the input. Other devices show the row with the scanner image, so a tap
                // on an empty field opens the camera.
                continuousScanMode = true;

                //Show & hide menu item for continuous and manual mode.
                showHideMenuItem();
                //hide keyboard
                getMethodManager().hideSoftInputFromWindow(mEtDocketNo.getWindowToken(), 0);
                //set blank text.
                mEtDocketNo.setText("");
                //set Request focus
                mEtDocketNo.requestFocus();
                //set Hint 1
                mEtDocketNo.setHint(mHintScanBarcodeNo);

                //Check for HHT device and change UI accordingly
                if(IsHHTDevice)
                {
                    //WIll show edittext (when Continuous scanning mode if HHT device)
                    mEtDocketNo.setBackground(ContextCompat.getDrawable(OutwardLSPackageScanActivity.this, R.drawable.custom_edittext));
                    mLlBarcodeScanning.setVisibility(View.GONE);
                }
                else
                {
                    //THis mode is for mobile, tablet (Not For HHT device)
                    mIvPkgScan.setImageResource(R.drawable.ic_scanner);
                    mLlBarcodeScanning.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.menuManualScanning:
                // Manual mode always shows the row and icon, with the enter-or-scan hint and a
                // left-selected field background. Non-HHT devices switch the icon to a tick,
                // because there it confirms typed text instead of opening the camera.
                continuousScanMode = false;
                //Show & hide menu item for continuous and manual mode.
                showHideMenuItem();

                mIvPkgScan.setVisibility(View.VISIBLE);
                //set blank text.
                mEtDocketNo.setText("");
                //set Request focus
                mEtDocketNo.requestFocus();
                //set Hint 2
                mEtDocketNo.setHint(mHintEnterOrScanBarcodeNo);
                mEtDocketNo.setBackground(ContextCompat.getDrawable(OutwardLSPackageScanActivity.this, R.drawable.custom_edittext_left_selected));
                mLlBarcodeScanning.setVisibility(View.VISIBLE);
                if(!IsHHTDevice)
                {
                    //THis mode is for mobile, tablet (Not For HHT device)
                    mIvPkgScan.setImageResource(R.drawable.ic_tick);
                }
                break;
            case android.R.id.home:
                //also act as back press
                onBackPressed();
                break;
            }
        // Returns true for every item, including ids that this switch does not handle.
        return true;
    }

    /*
      handle click of buttons of particular views.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // What the icon does depends on the mode. In continuous mode, non-empty text is
            // validated and an empty field opens the camera on non-HHT devices. In manual mode,
            // empty text gives an alert. Text is trimmed first, and the literal word "null" counts
            // as empty.
            case R.id.iv_pkg_scan:
                mEtDocketNo.requestFocus();
                if(continuousScanMode)
                {
                    String docketNo = mEtDocketNo.getText().toString().trim();
                    // Upper-cased before the lookup. For example, a typed " ab12 " becomes "AB12".
                    if (docketNo.length() > 0 && !docketNo.equalsIgnoreCase("null"))
                    {
                        //here we have added toUpperCase for case insensitive.
                        validateBarcodeForLS(docketNo.toUpperCase());
                    }
                    else
                    {
                        if(!IsHHTDevice)
                        {
                            //camera scanner is opened only on non HHT devices.
                            openScanner();
                        }
                    }
                }
                else
                {
                    if (IsHHTDevice)
                    {
                        String docketNo = mEtDocketNo.getText().toString().trim();
                        if(docketNo.length() <= 0 || docketNo.equalsIgnoreCase("null"))
                        {
                            String message = getResources().getString(R.string.alert);
                            String msg = getString(R.string.msg_enter_barcode_no);
                            String strOK = getResources().getString(R.string.action_ok);
                            CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, message, msg, strOK);
                            return;
                        }
                        else
                        {
                            //here we have added toUpperCase for case insensitive.
                            validateBarcodeForLS(docketNo.toUpperCase());
                        }
                    }
                    else
                    {
                        String docketNo = mEtDocketNo.getText().toString().trim();
                        if (docketNo.length() > 0 && !docketNo.equalsIgnoreCase("null"))
                        {
                            //hide keyboard
                            CommonMethods.hideKeyboard(OutwardLSPackageScanActivity.this);
                            //here we have added toUpperCase for case insensitive.
                            validateBarcodeForLS(docketNo.toUpperCase());
                        }
                        else
                        {
                            String message = getResources().getString(R.string.alert);
                            String msg = getString(R.string.msg_enter_barcode_no);
                            String strOK = getResources().getString(R.string.action_ok);
                            CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, message, msg, strOK);
                        }
                    }
                }
                break;

            // Reads every outward-scanned barcode of the loading sheet on the UI thread and shows
            // them in a dialog. If there are none, or the read fails and leaves the list null, the
            // user is told to scan first.
            case R.id.llytScannedPkgsCnt:
                ArrayList<DocketBarCodeModel> list = null;
                ApplicationDatabase database = new ApplicationDatabase(OutwardLSPackageScanActivity.this);
                try
                {
                    database.open();
                    list = database.getAllScannedBarcodeForParticularLsOrThc(SharedPreference.getStringValueForOutwardScan("key_LSNo"), ConstantData.CONST_OUTWARD_SCAN);
                }
                catch (Exception e)
                {
                    CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this, e);
                }
                finally
                {
                    database.close();
                }

                if(list != null && list.size()>0)
                    showScannedBarCodeInformation(list);
                else {
                    String message = getString(R.string.alert);
                    String msg = getString(R.string.msg_scan_barcode_first);
                    String strOK = getString(R.string.action_ok);
                    CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, message, msg, strOK);
                }
                break;

            // The summary opens only when at least one docket of the sheet is marked scanned
            // ("Y"). Otherwise the alert says that one barcode must be scanned before the manifest
            // can be generated.
            case R.id.btnFinishLoading:
                String strLsNo = SharedPreference.getStringValueForOutwardScan("key_LSNo");
                ArrayList<DocketDetailModel> arList = new ArrayList<>();
                database = new ApplicationDatabase(OutwardLSPackageScanActivity.this);
                try
                {
                    database.open();
                    //get Scanned LS for particular LS from DB.
                    arList = database.getScannedDocketListForLS(strLsNo,"Y");
                    database.close();
                }
                catch (Exception e)
                {
                    CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this, e);
                }
                finally
                {
                    database.close();
                }

                if ((arList != null && arList.size() > 0) || (arList != null && arList.size() != 0))
                {
                    showConfirmationDialog();
                }
                else
                {
                    String GlobleMessage = getResources().getString(R.string.alert);
                    String msg1 = getString(R.string.msg_scan_one_barcode_to_generate_mf);
                    String msg2 = getResources().getString(R.string.action_ok);
                    CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, GlobleMessage, msg1, msg2);
                }
                break;
        }
    }

    /*
     Open scanner device
     */
    private void openScanner()
    {
        //checking device have camera or not, because some device have not any camera
        CommonMethods commonMethods = new CommonMethods();
        // The camera screen reports back to onActivityResult under request code 124, and the check
        // there must use the same number.
        if (commonMethods.IsDeviceHavingCamera() == true)
        {
            Intent intent = new Intent(OutwardLSPackageScanActivity.this, BarcodeScanActivity.class);
            startActivityForResult(intent, 124);
        }
        else
        {
            CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, this.getString(R.string.alert), this.getString(R.string.msg_device_not_support_camera), this.getString(R.string.action_ok));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // The field is focused before the result is handled, so the next scan or typed entry lands
        // in it.
        mEtDocketNo.requestFocus();
        if (requestCode == 124)
        {
            if (resultCode == RESULT_OK)
            {
                // The intent is read only on RESULT_OK. The camera screen returns the text in the
                // "SCAN_RESULT" extra; a null or empty value only clears the field.
                String data = intent.getStringExtra("SCAN_RESULT");
                if (data != null && !data.equals(""))
                {
                   // In continuous mode the value is first shown in the field. On success,
                   // validation clears it again at the end.
                   if(continuousScanMode)
                    {
                        mEtDocketNo.setText("");
                        mEtDocketNo.setText(data);
                    }
                    validateBarcodeForLS(data);
                }
                else
                {
                    Toast.makeText(OutwardLSPackageScanActivity.this, "No proper content found in this Barcode.", Toast.LENGTH_SHORT).show();
                    mEtDocketNo.setText("");
                }
            }
            else if (resultCode == RESULT_CANCELED)
            {
                Toast.makeText(OutwardLSPackageScanActivity.this, "Scanning Unsuccessful : Try agian !", Toast.LENGTH_SHORT).show();
                mEtDocketNo.setText("");
            }
        }
    }

    /**
     * handle the response of loading sheet detail upload.
     *
     * @param output upload response
     */
    public void onUploadingLoadingSheetDetailResponse(LSDetailUploadOutputModel output) {
        // A null body does nothing. On success, the parked header and the sheet's docket and
        // barcode rows are deleted locally, the summary is dismissed, and the success dialog
        // appears. The success text is built by formatting the response's getErrorMessage value
        // into the manifest-generated message.
        if(output != null) {
            if (output.isSuccess()) {
                ApplicationDatabase database = new ApplicationDatabase(OutwardLSPackageScanActivity.this);
                try
                {
                    database.open();
                    database.deleteParkedLSHeaderInformation(SharedPreference.getStringValueForOutwardScan("key_LSNo"));
                    database.delete_LS_Docket_Detail_And_Barcode_Table(SharedPreference.getStringValueForOutwardScan("key_LSNo"));
                }
                catch (Exception e)
                {
                    CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this, e);
                }
                finally
                {
                    database.close();
                }

                // The summary dialog exists at this point, because uploads start only from its
                // negative button.
                if (alertConfirmationDialog.isShowing()) {
                    alertConfirmationDialog.dismiss();
                }
                showAlertDialogueWithSuccess(OutwardLSPackageScanActivity.this, getResources().getString(R.string.alert), String.format(getString(R.string.msg_mf_no_generated_successfully), output.getErrorMessage()), getResources().getString(R.string.action_ok));
            } else {
                new CommonMethods();
                CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, getResources().getString(R.string.alert), output.getErrorMessage(), getResources().getString(R.string.action_ok));
            }
        }
    }

    /**
     * show information dialog with success message.
     *
     * @param context     current activity context
     * @param title       alert title
     * @param message     alert message
     * @param strPositive positive button text
     */
    private void showAlertDialogueWithSuccess(final Context context, String title, String message, String strPositive) {
        // The OK listener is attached in onShow, since getButton returns null before the dialog is
        // shown. OK sets RESULT_OK and finishes the screen. The dialog cannot be cancelled by back
        // or an outside touch, so OK is the only way to close it.
        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R.layout.alert_globle_message, null);

        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tv_message);
        tvMessage.setText(message);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(alertDialog, title);

        alertDialog.setPositiveButton(strPositive, null);
        alertDialog.setView(dialogView);

        final AlertDialog alert = alertDialog.create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button buttonPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });

        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.show();
        CommonMethods.setTypefaceToAlert(alert);
    }

    @Override
    public void onDecodeComplete(final String barcode)
    {
        // Validation and view updates touch views, so the work is posted to the UI thread.
        // Continuous mode on an HHT device validates the barcode at once; otherwise the barcode is
        // written into the shared field so the user can confirm it manually.
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                if (continuousScanMode && isHhtDevice(OutwardLSPackageScanActivity.this))
                {
                    validateScannedBarcode(OutwardLSPackageScanActivity.this,barcode);
                }
                else
                {
                    getDocketNoInput().setText(barcode);
                }
            }
        });
    }

    /**
     * Validate scanned barcode
     *
     * @param scannedBarcode scanned barcode
     */
    private void validateBarcodeForLS(final String scannedBarcode) {

        // Works out what one barcode means for the current sheet and applies it synchronously on
        // the UI thread. Possible outcomes are a rejection with an alert, an extra package stored
        // when extras are allowed, or one more package counted for the barcode's docket, persisted
        // and reflected in the list. The field is cleared on most rejections in continuous or HHT
        // mode, so the next trigger press starts clean.
        String GlobleMessage = "",msg1="",msg2="";

        if ((scannedBarcode == null || scannedBarcode.length() == 0))
        {
            // The field is cleared if continuous mode is on or any device flag is set. Only manual
            // mode on a device with no flags keeps the text so the user can correct it.
            if (continuousScanMode || IsHHTDevice || IsPM80Device || IsCipherLabDevice || IsiDataDevice)
            {
                mEtDocketNo.setText("");
            }
            GlobleMessage = getResources().getString(R.string.alert);
            msg1 = getString(R.string.msg_invalid_barcode_no);
            msg2 = getResources().getString(R.string.action_ok);
            CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, GlobleMessage, msg1, msg2);
            return;
        }

        final String lsNo = SharedPreference.getStringValueForOutwardScan("key_LSNo");
        if (lsNo.trim().length() > 0)
        {
            ApplicationDatabase applicationDatabase = new ApplicationDatabase(OutwardLSPackageScanActivity.this);
            try {
                // One connection serves the whole lookup, and the outer finally closes it. The
                // extra-barcode branch opens and closes the same object again around its insert.
                applicationDatabase.open();

                //check scanned barcode detail exist in database or NOT ??
                DocketBarCodeModel docketBarCodeModel = applicationDatabase.validateScannedBarcodeNoForLsOrThc(lsNo, scannedBarcode, ConstantData.CONST_OUTWARD_SCAN);
                // A returned row with a non-empty BCSerialNo means the barcode is one of this
                // sheet's outward barcodes. Anything else goes to the extra or unknown branch
                // further down.
                if (docketBarCodeModel != null && docketBarCodeModel.getBCSerialNo().length() > 0)
                {
                        // With no series allocated, a second lookup, getPendingBarcodeDetailForLs,
                        // must also find the barcode. When it finds nothing, a third lookup that
                        // drops the last argument decides the alert: a docket whose checkbox flag
                        // is "false" gets the enable-checkbox message, and any other case is told
                        // that all of the docket's barcodes are already scanned.
                        if (IS_BARCODE_SERIES_ALLOCATED.equalsIgnoreCase("false"))
                        {
                            DocketBarCodeModel pendingBarcodeModel = applicationDatabase.getPendingBarcodeDetailForLs(lsNo, scannedBarcode, ConstantData.CONST_OUTWARD_SCAN,"false","true");
                            if (pendingBarcodeModel == null)
                            {
                                DocketBarCodeModel uncheckedBarcodeModel = applicationDatabase.getPendingBarcodeDetailForLs(lsNo, scannedBarcode, ConstantData.CONST_OUTWARD_SCAN,"false");

                                if(uncheckedBarcodeModel != null && uncheckedBarcodeModel.getIsDocketCheckBoxIsEnable().equalsIgnoreCase("false"))
                                {
                                    GlobleMessage = getResources().getString(R.string.alert);
                                    msg1 = String.format(getString(R.string.msg_enable_check_box), scannedBarcode, uncheckedBarcodeModel.getDockNo()+uncheckedBarcodeModel.getDockSf());
                                    msg2 = getResources().getString(R.string.action_ok);
                                    CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, GlobleMessage, msg1, msg2);
                                }
                                else
                                {
                                    GlobleMessage = getResources().getString(R.string.alert);
                                    msg1 = String.format(getString(R.string.msg_all_barcodes_scanned_for_docket), docketBarCodeModel.getDockNo().concat(docketBarCodeModel.getDockSf()));
                                    msg2 = getResources().getString(R.string.action_ok);
                                    CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, GlobleMessage, msg1, msg2);
                                }

                                if (continuousScanMode || IsHHTDevice)
                                {
                                    mEtDocketNo.setText("");
                                }
                                return;
                            }
                            // The pending row replaces the first match, so the docket number,
                            // suffix and every later update use the pending row.
                            docketBarCodeModel = pendingBarcodeModel;
                        }
                        //get Docket No. and docket Sf
                        final String dockNo = docketBarCodeModel.getDockNo();
                        final String dockSf = docketBarCodeModel.getDockSf();

                        //continue only when the barcode is still pending for scanning
                        if ((IS_BARCODE_SERIES_ALLOCATED.equalsIgnoreCase("false") && docketBarCodeModel != null) || (IS_BARCODE_SERIES_ALLOCATED.equalsIgnoreCase("true") && docketBarCodeModel != null && docketBarCodeModel.getIsBarcodeScanned().equalsIgnoreCase("false")))
                        {
                            DocketDetailModel docketDetailModel1 = null;
                            try
                            {

                                // Loads the docket's totals for this sheet. If the read throws,
                                // the value stays null and the not-found alert below is shown.
                                docketDetailModel1 = applicationDatabase.GetEntireDocketDetailForLS(lsNo, dockNo,dockSf);
                            } catch (Exception e)
                            {
                                CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this,e);
                            }

                            if (docketDetailModel1 != null)
                            {
                                //Get Total Load Packages
                                int totalLoadPackages = docketDetailModel1.getTotalLoadPackages();
                                int totalPackagesScanned = docketDetailModel1.getTotalScannedPackages();

                                // The totals decide the path. If scanned equals loaded, for
                                // example 5 of 5, the docket is complete and the barcode is
                                // rejected. If scanned exceeds loaded, a separate alert is shown.
                                // Only fewer scanned than loaded, for example 2 of 5, goes on to
                                // counting.
                                if(totalPackagesScanned == totalLoadPackages)
                                {
                                    if (continuousScanMode || IsHHTDevice)
                                    {
                                        mEtDocketNo.setText("");
                                    }
                                    GlobleMessage = getResources().getString(R.string.alert);
                                    msg1 = String.format(getString(R.string.msg_packages_are_already_scanned_for_docket), dockNo);
                                    msg2 = getResources().getString(R.string.action_ok);
                                    CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, GlobleMessage, msg1, msg2);
                                    return;
                                }
                                else if(totalPackagesScanned > totalLoadPackages)
                                {
                                    if (continuousScanMode || IsHHTDevice)
                                    {
                                        mEtDocketNo.setText("");
                                    }
                                    GlobleMessage = getResources().getString(R.string.alert);
                                    msg1 = getString(R.string.msg_scanned_pkgs_should_not_greater_than_total_load_pkgs);
                                    msg2 = getResources().getString(R.string.action_ok);
                                    CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, GlobleMessage, msg1, msg2);
                                }
                                else if(totalPackagesScanned < totalLoadPackages)
                                {
                                    //find the adapter row of the scanned docket
                                    if (mAdapter != null)
                                    {
                                        List<DocketDetailModel> docketDetailList = mAdapter.getList();
                                        if (docketDetailList != null && docketDetailList.size() > 0)
                                        {
                                            int intAdapterRowIndexForParticularDocketNo = -1;
                                            for (int i = 0, intMax = docketDetailList.size(); i < intMax; i++)
                                            {
                                                DocketDetailModel docketDetailModel2 = docketDetailList.get(i);
                                                final String strDocketNo = docketDetailModel2.getDockNo();
                                                final String strDocketSf = docketDetailModel2.getDockSf();

                                                // Both docket number and suffix must match, ignoring
                                                // case. The first matching row decides: if its
                                                // checkbox is not "true", the user is asked to
                                                // enable it and the scan stops.
                                                if (dockNo.equalsIgnoreCase(strDocketNo) && dockSf.equalsIgnoreCase(strDocketSf))
                                                {
                                                    if(docketDetailModel2.getIsChecked().equalsIgnoreCase("true"))
                                                    {
                                                        intAdapterRowIndexForParticularDocketNo = i;
                                                        break;
                                                    }
                                                    else
                                                    {
                                                        // This rejection clears the field in every mode,
                                                        // unlike the others, which clear it only in
                                                        // continuous or HHT mode.
                                                        mEtDocketNo.setText("");
                                                        GlobleMessage = getResources().getString(R.string.alert);
                                                        msg1 = String.format(getString(R.string.msg_enable_check_box), scannedBarcode, strDocketNo+strDocketSf);
                                                        msg2 = getResources().getString(R.string.action_ok);
                                                        CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, GlobleMessage, msg1, msg2);
                                                        return;
                                                    }
                                                }
                                            }

                                            //change adapter acc to the model
                                            if (intAdapterRowIndexForParticularDocketNo >= 0)
                                            {
                                                int totalScanPackages = 0;
                                                DocketDetailModel model = docketDetailList.get(intAdapterRowIndexForParticularDocketNo);
                                                //here increase total number of scanned packages
                                                totalScanPackages = model.getTotalScannedPackages() + 1;
                                                model.setTotalScannedPackages(totalScanPackages);
                                                //set is scanned = Y.
                                                model.setIsScanned("Y");
                                                int result = 0;
                                                try
                                                {
                                                    //here update model to Local database.
                                                    result = applicationDatabase.updateDocketDetailForLS(model);
                                                }
                                                catch (Exception e)
                                                {
                                                    CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this,e);
                                                }

                                                if (result > 0)
                                                {
                                                    //save parked LS header with the last scanned barcode
                                                    AddOrUpdateParkedLSHeaderInfo(scannedBarcode);
                                                    try
                                                    {
                                                            // Records the scan time and whether the scan came
                                                            // from continuous mode, stored as the text "true" or
                                                            // "false".
                                                            docketBarCodeModel.setBCScannedDatetime(CommonMethods.getCurrentDateTimeForOutwardBarcodeScanning());
                                                            if(continuousScanMode)
                                                            {
                                                                docketBarCodeModel.setIsContinueScanned("true");
                                                            }
                                                            else
                                                            {
                                                                docketBarCodeModel.setIsContinueScanned("false");
                                                            }

                                                            // With no series, the barcode update is keyed only
                                                            // by loading sheet, docket and suffix. With a
                                                            // series, the whole barcode model, including its
                                                            // time and mode, is passed to the update.
                                                            if (IS_BARCODE_SERIES_ALLOCATED.equalsIgnoreCase("false"))
                                                            {
                                                                applicationDatabase.updateBarcodeDetailForLs(docketBarCodeModel.getLsNo(),docketBarCodeModel.getDockNo(),docketBarCodeModel.getDockSf());
                                                            }
                                                            else
                                                            {
                                                                applicationDatabase.updateBarcodeDetailForLs(docketBarCodeModel);
                                                            }
                                                            // When the database reports every package of the
                                                            // docket scanned, the row gets a position one past
                                                            // the sheet's current maximum (for example, a
                                                            // maximum of 3 gives 4). The flag is then saved and
                                                            // also set on the in-memory row.
                                                            if(applicationDatabase.checkAllPkgsScannedForDocketInLs(lsNo,dockNo,dockSf))
                                                            {
                                                                model.setPosition(applicationDatabase.getMaxLSDocketPosition(lsNo)+1);
                                                                applicationDatabase.updateAllPkgsScannedForDocketFlagToDB(model);
                                                                model.setIsAllPackageScanned("true");
                                                            }
                                                            // Compares the new count with the docket's load
                                                            // total. A docket that has just reached it, for
                                                            // example 5 of 5, is moved to the end of the list.
                                                            // Otherwise only its row is redrawn in place.
                                                            if(totalScanPackages == totalLoadPackages)
                                                            {
                                                                mAdapter.remove(intAdapterRowIndexForParticularDocketNo);
                                                                mAdapter.insertAtLast(model);
                                                            }
                                                            else
                                                            {
                                                                mAdapter.notifyItemChanged(intAdapterRowIndexForParticularDocketNo);
                                                            }
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this,e);
                                                    }

                                                    // Reached only after a successful docket update, so
                                                    // a failed write leaves the scanned text in the
                                                    // field.
                                                    mEtDocketNo.setText("");
                                                }
                                                else
                                                {
                                                    GlobleMessage = getResources().getString(R.string.alert);
                                                    msg1 = getString(R.string.msg_issue_while_updating_docket_detail_into_db);
                                                    msg2 = getResources().getString(R.string.action_ok);
                                                    CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, GlobleMessage, msg1, msg2);
                                                }
                                                //here increase count of scanned package
                                                increaseScannedPagesCount();
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                if (continuousScanMode || IsHHTDevice)
                                {
                                    mEtDocketNo.setText("");
                                }
                                GlobleMessage = getResources().getString(R.string.alert);
                                msg1 = getString(R.string.msg_invalid_dkt_no_or_dkt_detail_not_found);
                                msg2 = getResources().getString(R.string.action_ok);
                                CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, GlobleMessage, msg1, msg2);
                            }
                        }
                        else
                        {
                            if (continuousScanMode || IsHHTDevice)
                            {
                                mEtDocketNo.setText("");
                            }
                            GlobleMessage = getResources().getString(R.string.alert);
                            msg1 = String.format(getString(R.string.msg_barcode_already_scanned), scannedBarcode);
                            msg2 = getResources().getString(R.string.action_ok);
                            CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, GlobleMessage, msg1, msg2);
                        }
                }
                else
                {
                    if (scannedBarcode == null || scannedBarcode.length() == 0)
                    {
                        if (continuousScanMode || IsHHTDevice)
                        {
                            mEtDocketNo.setText("");
                        }
                        GlobleMessage = getResources().getString(R.string.alert);
                        msg1 = getString(R.string.msg_invalid_barcode_no);
                        msg2 = getResources().getString(R.string.action_ok);
                        CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, GlobleMessage, msg1, msg2);
                    }
                    else
                    {
                        //check for extra scan is enable or not and if yes then scan barcode in the extra scanned barcode table
                        if (ALLOW_EXTRA_PACKAGES.equalsIgnoreCase("true"))
                        {
                            //check whether the barcode is already saved as an extra barcode
                           final DocketBarCodeModel docketBarCodeModel1 = applicationDatabase.validateScannedBarcodeNoForLsOrThc(lsNo, scannedBarcode, ConstantData.CONST_OUTWARD_EXTRA_SCAN);
                            if (docketBarCodeModel1 != null && docketBarCodeModel1.getBCSerialNo().trim().length() > 0)
                            {
                                if (continuousScanMode || IsHHTDevice)
                                {
                                    mEtDocketNo.setText("");
                                }
                                GlobleMessage = getResources().getString(R.string.alert);
                                msg1 = String.format(getString(R.string.msg_barcode_already_scanned_as_extra), scannedBarcode);
                                msg2 = getResources().getString(R.string.action_ok);
                                CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, GlobleMessage, msg1, msg2);
                            }
                            else
                            {
                                if (continuousScanMode || IsHHTDevice)
                                {
                                    mEtDocketNo.setText("");
                                }
                                GlobleMessage = getResources().getString(R.string.alert);
                                msg1 = String.format(getString(R.string.msg_barcode_not_belong_to_this_loading_sheet_so_add_as_extra), scannedBarcode);
                                msg2 = getResources().getString(R.string.action_ok);
                                CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, GlobleMessage, msg1, msg2);

                                // Extra rows have an empty docket number and suffix, are marked
                                // scanned, and are saved under CONST_OUTWARD_EXTRA_SCAN, which is
                                // the type the summary and the extras dialog query with.
                                DocketBarCodeModel barcodeDetailModel = new DocketBarCodeModel();
                                barcodeDetailModel.setLsNo(SharedPreference.getStringValueForOutwardScan("key_LSNo"));
                                barcodeDetailModel.setDockNo("");
                                barcodeDetailModel.setDockSf("");
                                barcodeDetailModel.setBCSerialNo(scannedBarcode);
                                barcodeDetailModel.setIsBarcodeScanned("true");
                                barcodeDetailModel.setScanningType(ConstantData.CONST_OUTWARD_EXTRA_SCAN);
                                barcodeDetailModel.setBCScannedDatetime(CommonMethods.getCurrentDateTimeForOutwardBarcodeScanning());
                                if(continuousScanMode)
                                {
                                    barcodeDetailModel.setIsContinueScanned("true");
                                }
                                else
                                {
                                    barcodeDetailModel.setIsContinueScanned("false");
                                }

                                //save the barcode as an extra barcode of this loading sheet
                                try
                                {
                                    applicationDatabase.open();
                                    applicationDatabase.addLSOrTHCDocketExtraBarcodeDetail(barcodeDetailModel);
                                }
                                catch (SQLException e)
                                {
                                    e.printStackTrace();
                                }
                                finally
                                {
                                    applicationDatabase.close();
                                }

                                // An extra barcode also becomes the last scan in the parked
                                // header. No docket count changes, and increaseScannedPagesCount
                                // is not called for it.
                                AddOrUpdateParkedLSHeaderInfo(scannedBarcode);
                            }
                        }
                        else
                        {
                            // With extras disallowed, the barcode is only reported, and the field
                            // keeps its text in every mode.
                            GlobleMessage = getString(R.string.alert);
                            msg1 = String.format(getString(R.string.msg_barcode_not_belong_to_this_loading_sheet), scannedBarcode);
                            msg2 = getString(R.string.action_ok);
                            CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, GlobleMessage, msg1, msg2);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // An exception anywhere in the lookup is logged, and the scan ends without an
                // alert to the user.
                CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this,e);
            }
            finally
            {
                applicationDatabase.close();
            }
        }
        else
        {
            GlobleMessage = getResources().getString(R.string.alert);
            msg1 = getString(R.string.msg_loading_sheet_not_found);
            msg2 = getResources().getString(R.string.action_ok);
            CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, GlobleMessage, msg1, msg2);
        }
    }

    /**
     * Method to increase scanned pages count.
     */
    public void increaseScannedPagesCount() {
        // On a worker thread, adds up load and scanned packages over the checked dockets of the
        // sheet, then shows "scanned/total". For example, dockets at 3/5 and 2/2 give "5/7". A
        // failed read or an empty list shows "0/0".
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String lsNo = SharedPreference.getStringValueForOutwardScan("key_LSNo");
                ArrayList<DocketDetailModel> arList = null;
                ApplicationDatabase database = new ApplicationDatabase(OutwardLSPackageScanActivity.this);
                try {
                    database.open();
                    arList = database.getCheckedLSDocketListForLS(lsNo);
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this, e);
                    arList = null;
                } finally {
                    database.close();
                }

                int validateTotalPkgsCount = 0, validatePkgsCount = 0;
                if (arList != null && arList.size() > 0) {
                    int rowTotalPackages = 0, rowTotalScannedPackages = 0;
                    for (DocketDetailModel rowModel : arList) {
                        rowTotalPackages = rowModel.getTotalLoadPackages();
                        rowTotalScannedPackages = rowModel.getTotalScannedPackages();
                        validateTotalPkgsCount += rowTotalPackages;
                        validatePkgsCount += rowTotalScannedPackages;
                    }
                }

                final SpannableString countText = new SpannableString(String.valueOf(validatePkgsCount) + "/" + String.valueOf(validateTotalPkgsCount));
                // The whole text is underlined. The strip it sits in opens the scanned-barcode
                // list when tapped.
                countText.setSpan(new UnderlineSpan(), 0, countText.length(), 0);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getScannedPkgsCountView(OutwardLSPackageScanActivity.this).setText(countText);
                    }
                });
            }
        });
    }

    /**
     * Static accessor so that receivers and posted runnables can read the instance's HHT flag.
     */
    public static boolean isHhtDevice(OutwardLSPackageScanActivity outwardLSPackageScanActivity) {
        return outwardLSPackageScanActivity.IsHHTDevice;
    }

    /*
      method used to show alert dialog
     */
    public void showConfirmationDialog()
    {
        // Builds the finish-loading summary on the UI thread from captions, SharedPreference
        // totals and database counts, and attaches the button listeners in onShow. The positive
        // button only closes the dialog, the negative button asks for confirmation and uploads,
        // and the neutral button does nothing. Each call builds a new dialog, so calling it again
        // shows the current database counts.
        LayoutInflater factory = LayoutInflater.from(OutwardLSPackageScanActivity.this);
        AlertDialog.Builder alertDialog = null;
        final View dialogView;

        dialogView = factory.inflate(R.layout.alert_outward_mf_generation, null);
        final TextView mFLSNoLabel = (TextView)dialogView.findViewById(R.id.tv_ls_no_label);
        final TextView mFTotalDocketsLabel = (TextView)dialogView.findViewById(R.id.tv_total_no_of_dockets_label);
        final TextView mFScannedDocketsLabel = (TextView)dialogView.findViewById(R.id.tv_total_scanned_dockets_label);
        final TextView mFTotalPackagesLabel = (TextView)dialogView.findViewById(R.id.tv_total_packages_label);
        final TextView mFTotalScannedPackagesLabel = (TextView)dialogView.findViewById(R.id.tv_total_total_scanned_packages_label);
        final TextView mFTotalUnScannedPackagesLabel = (TextView)dialogView.findViewById(R.id.tv_total_un_scanned_dockets_label);
        final TextView mFTotalExtraScannedPackagesLabel = (TextView)dialogView.findViewById(R.id.tv_total_extra_scanned_packages_label);

        final TextView mFTotalLSNoValue = (TextView)dialogView.findViewById(R.id.tvAlertLSNo);
        final TextView mFTotalDocketsValue = (TextView)dialogView.findViewById(R.id.tvAlertTotalNoOfDockets);
        final TextView mFScannedDocketsValue = (TextView)dialogView.findViewById(R.id.tvAlertTotalNoOfScannedDockets);
        final TextView mFTotalLoadPackagesValue = (TextView)dialogView.findViewById(R.id.tvAlertTotalLoadPackages);
        final TextView mFTotalScannedPackagesValue = (TextView)dialogView.findViewById(R.id.tvAlertTotalScannedPackages);
        final TextView mFTotalUnScannedPackagesValue = (TextView)dialogView.findViewById(R.id.tvAlertTotalNonScannedDockets);
        final LinearLayout mFExtraPackagesLayout = (LinearLayout)dialogView.findViewById(R.id.ll_extra_packages);
        final TextView mFExtraPackagesValue = (TextView)dialogView.findViewById(R.id.tvAlertExtraScanPkgs);


        // Captions are read synchronously here, unlike the screen captions, because the dialog is
        // built right after.
        ArrayList<CaptionsModel> captions = null;
        CaptionsDatabase database = new CaptionsDatabase(OutwardLSPackageScanActivity.this);
        try
        {
            database.open();
            captions = database.getPageWiseCaptionsList("Outward LS Summary");
        }
        catch (SQLException e)
        {
            CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this, e);
            captions = null;
        }
        finally
        {
            database.close();
        }

        // If captions are missing, a toast is shown. The labels keep their layout text, and the
        // button captions keep their earlier values.
        if (captions == null || captions.size() <= 0)
        {
            CommonMethods.showToastMessage(OutwardLSPackageScanActivity.this, getString(R.string.msg_no_captions_found));
        }
        else
        {
            for (CaptionsModel captionsModel : captions)
            {
                if (captionsModel.getKey().equalsIgnoreCase("title_alert_outward_scan_summary"))
                {
                    mStrSummaryAlertTitle = captionsModel.getValue();
                }
                else if (captionsModel.getKey().equalsIgnoreCase("action_outward_scan_positive"))
                {
                    mStrSummaryPositiveButton = captionsModel.getValue();
                }
                else if (captionsModel.getKey().equalsIgnoreCase("action_outward_scan_negative"))
                {
                    mStrSummaryNegativeButton = captionsModel.getValue();
                }
                else if (captionsModel.getKey().equalsIgnoreCase("action_outward_scan_neutral"))
                {
                    mStrSummaryNeutralButton = captionsModel.getValue();
                }
                else if(captionsModel.getKey().equalsIgnoreCase("label_outward_scan_ls_no"))
                {
                    mFLSNoLabel.setText(captionsModel.getValue());
                }
                else if (captionsModel.getKey().equalsIgnoreCase("label_outward_scan_total_no_of_dockets"))
                {
                    mFTotalDocketsLabel.setText(captionsModel.getValue());
                }
                else if (captionsModel.getKey().equalsIgnoreCase("label_outward_scan_total_scanned_dockets"))
                {
                    mFScannedDocketsLabel.setText(captionsModel.getValue());
                }
                else if (captionsModel.getKey().equalsIgnoreCase("label_outward_scan_total_load_packages"))
                {
                    mFTotalPackagesLabel.setText(captionsModel.getValue());
                }
                else if (captionsModel.getKey().equalsIgnoreCase("label_outward_scan_total_scanned_packages"))
                {
                    mFTotalScannedPackagesLabel.setText(captionsModel.getValue());
                }
                else if (captionsModel.getKey().equalsIgnoreCase("label_outward_scan_total_unscanned_dockets"))
                {
                    mFTotalUnScannedPackagesLabel.setText(captionsModel.getValue());
                }
                else if (captionsModel.getKey().equalsIgnoreCase("label_outward_scan_total_extra_scan_pkgs"))
                {
                    mFTotalExtraScannedPackagesLabel.setText(captionsModel.getValue());
                }

            }
        }

        alertDialog = new AlertDialog.Builder(OutwardLSPackageScanActivity.this, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(alertDialog,mStrSummaryAlertTitle);

        alertDialog.setPositiveButton(mStrSummaryPositiveButton, null);
        alertDialog.setNegativeButton(mStrSummaryNegativeButton, null);
        alertDialog.setNeutralButton(mStrSummaryNeutralButton, null);
        alertDialog.setView(dialogView);

        final String strLSNo = SharedPreference.getStringValueForOutwardScan("key_LSNo");
        // The variable names do not match their keys. validateTotalLoadPkgsCount holds
        // Key_TotalDockets and is shown as the docket total. validateLoadPkgsCount holds
        // Key_TotalLoadPackages and is shown as the load package total.
        int validateTotalLoadPkgsCount = SharedPreference.getIntValueForOutwardScan("Key_TotalDockets");
        int validateLoadPkgsCount = SharedPreference.getIntValueForOutwardScan("Key_TotalLoadPackages");
        mFTotalLSNoValue.setText(strLSNo);
        mFTotalDocketsValue.setText(String.valueOf(validateTotalLoadPkgsCount));
        mFTotalLoadPackagesValue.setText(String.valueOf(validateLoadPkgsCount));

        // The extra count stays 0 unless the rule is "true". In that case the extra row is hidden,
        // and the upload sends 0 extras.
        int totalExtraScannedPackages = 0;
        ApplicationDatabase applicationDatabase = new ApplicationDatabase(OutwardLSPackageScanActivity.this);
        if(ALLOW_EXTRA_PACKAGES.equalsIgnoreCase("true"))
        {
            ArrayList<DocketBarCodeModel> extraScanBarCodeList = null;
            try
            {
                applicationDatabase.open();
                extraScanBarCodeList = applicationDatabase.getAllExtraScannedBarcodeForParticularLsOrThc(strLSNo, ConstantData.CONST_OUTWARD_EXTRA_SCAN);
            }
            catch (SQLException e)
            {
                CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this, e);
                extraScanBarCodeList = null;
            }
            finally
            {
                applicationDatabase.close();
            }

            if(extraScanBarCodeList != null && extraScanBarCodeList.size() > 0)
            {
                // The extra count is the number of extra rows. For example, 2 stored extras show
                // "2" and add 2 to TotFinalPkg on upload.
                totalExtraScannedPackages  = extraScanBarCodeList.size();
                mFExtraPackagesValue.setText("" + extraScanBarCodeList.size());
            }
            else
            {
                totalExtraScannedPackages = 0;
                mFExtraPackagesValue.setText("0");
            }

            // Underlined to show that the value is tappable. The listener below parses the text
            // back into a number.
            SpannableString extraPackage = new SpannableString(mFExtraPackagesValue.getText().toString().trim());
            extraPackage.setSpan(new UnderlineSpan(), 0, extraPackage.length(), 0);
            mFExtraPackagesValue.setText(extraPackage);

            mFExtraPackagesValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // The shown count is parsed back: 0 gives a toast. For a positive count, the
                    // extra barcodes are read again from the database when tapped rather than
                    // reusing the earlier list, and their details are requested from the server.
                    if(Integer.valueOf(mFExtraPackagesValue.getText().toString().trim()) > 0)
                    {
                        //fetch the details of the extra scanned barcodes from server.
                        if (CommonMethods.isNetworkConnected(OutwardLSPackageScanActivity.this))
                        {
                            ApplicationDatabase applicationDatabase = new ApplicationDatabase(OutwardLSPackageScanActivity.this);

                            ArrayList<DocketBarCodeModel> barCodeList = null;
                            try
                            {

                                applicationDatabase.open();
                                barCodeList = applicationDatabase.getAllExtraScannedBarcodeForParticularLsOrThc(strLSNo, ConstantData.CONST_OUTWARD_EXTRA_SCAN);

                            }
                            catch (SQLException e)
                            {
                                CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this, e);
                            }
                            finally
                            {
                                applicationDatabase.close();
                            }

                            if (barCodeList != null && barCodeList.size() > 0)
                            {

                                // Only serial numbers are sent, together with the tenant id and
                                // branch code from SharedPreference.
                                ArrayList<SingleBarcodeModel> barcodeList = new ArrayList<>();
                                for(DocketBarCodeModel docketBarCodeModel : barCodeList)
                                {
                                    SingleBarcodeModel barcodeModel = new SingleBarcodeModel();
                                    barcodeModel.setBCSerialNo(docketBarCodeModel.getBCSerialNo());
                                    barcodeList.add(barcodeModel);
                                }
                                CommonMethods.showProgressDialog(OutwardLSPackageScanActivity.this);

                                GetExtraScannedBarcodeDetailInputModel inputModel = new GetExtraScannedBarcodeDetailInputModel();
                                inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
                                inputModel.setBranchCode(SharedPreference.getDecryptedStringValue("LocCode"));
                                inputModel.setList(barcodeList);

                                // Retrofit on Android runs enqueue callbacks on the main thread,
                                // so the callbacks below can cancel the progress dialog and open
                                // dialogs directly.
                                WeatherService service = RestClient.createServiceApp(WeatherService.class);
                                Call<GetExtraScannedBarcodeDetailOutputModel> extraBarcodeCall = service.getExtraScannedPackageDetails(inputModel);
                                extraBarcodeCall.enqueue(new Callback<GetExtraScannedBarcodeDetailOutputModel>()
                                {
                                    @Override
                                    public void onResponse(Call<GetExtraScannedBarcodeDetailOutputModel> call, Response<GetExtraScannedBarcodeDetailOutputModel> response)
                                    {
                                        CommonMethods.cancelProgressDialog();
                                        // A server success with a non-empty list opens the extras
                                        // dialog, and an empty list does nothing. A server-flagged
                                        // failure shows its message. A non-2xx HTTP response shows
                                        // the message parsed by ErrorUtils.
                                        if(response != null)
                                        {
                                            if(response.isSuccessful())
                                            {
                                                GetExtraScannedBarcodeDetailOutputModel output = response.body();
                                                if(output != null)
                                                {
                                                    if(output.isSuccess())
                                                    {
                                                        ArrayList<ExtraScannedBarcodeModel> extraScannedBarcodeList = output.getList();
                                                        if(extraScannedBarcodeList != null && extraScannedBarcodeList.size() > 0)
                                                        {
                                                            displayExtraScannedBarcodes(OutwardLSPackageScanActivity.this,extraScannedBarcodeList);
                                                        }
                                                    }
                                                    else
                                                    {
                                                        CommonMethods.showAlertDailogueWithOK(OutwardLSPackageScanActivity.this, getResources().getString(R.string.alert), output.getErrorMessage(), getResources().getString(R.string.action_ok));
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                APIError error = ErrorUtils.parseError(response);
                                                CommonMethods.showToastMessage(OutwardLSPackageScanActivity.this, error.message());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<GetExtraScannedBarcodeDetailOutputModel> call, Throwable t)
                                    {
                                        CommonMethods.cancelProgressDialog();
                                        CommonMethods.showAPIFailureMessage(OutwardLSPackageScanActivity.this, t);
                                    }
                                });
                            }
                        }
                        else
                        {
                            CommonMethods.showConnectionAlert(OutwardLSPackageScanActivity.this);
                        }
                    }
                    else
                    {
                        Toast.makeText(OutwardLSPackageScanActivity.this,R.string.msg_no_extra_scanned_pkgs_found,Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        else
        {
            mFExtraPackagesLayout.setVisibility(View.GONE);
        }

        // applicationDatabase was closed after the extra read, so it is opened again for this
        // query.
        ArrayList<DocketDetailModel> arList = new ArrayList<>();
        try
        {
            applicationDatabase.open();
            //Get LS Scanned Docket information from DB
            arList = applicationDatabase.getScannedDocketListForLS(strLSNo, "Y");
        }
        catch (Exception e)
        {
            CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this, e);
        }
        finally
        {
            applicationDatabase.close();
        }

        // Adds up scanned packages over the dockets marked "Y"; for example, 3 and 2 give 5. This
        // sum is shown in the summary and becomes TotPkg on upload.
        int validatePkgsCount = 0;
        if (arList != null && arList.size() > 0)
        {
            int rowTotalScannedPackages = 0;
            int length = arList.size();
            for (int i = 0; i < length; i++)
            {
                DocketDetailModel rowModel = arList.get(i);
                rowTotalScannedPackages = rowModel.getTotalScannedPackages();
                validatePkgsCount += rowTotalScannedPackages;
            }
        }
        mFTotalScannedPackagesValue.setText(String.valueOf(validatePkgsCount));

        final int finalTotalExtraScannedPackages = totalExtraScannedPackages;

        mFScannedDocketsValue.setText(arList != null ? String.valueOf(arList.size()) : "0");
        // Unscanned dockets are the docket total from SharedPreference minus the scanned dockets;
        // for example, 10 minus 7 gives 3. A null list shows the full total.
        int mfDocketEnabledSize = arList != null ? validateTotalLoadPkgsCount - arList.size() : validateTotalLoadPkgsCount;
        final SpannableString mf_enabled = new SpannableString(String.valueOf(mfDocketEnabledSize));
        mf_enabled.setSpan(new UnderlineSpan(), 0, mf_enabled.length(), 0);

        mFTotalUnScannedPackagesValue.setText(mf_enabled);
        alertConfirmationDialog = alertDialog.create();
        // Final copies let the button listeners use counts taken when the dialog was built.
        final int finalValidatePkgsCount = validatePkgsCount;
        alertConfirmationDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Buttons exist only after the dialog is shown, so the listeners are set here.
                // Setting them directly replaces AlertDialog's default dismiss-on-click, so each
                // button closes the dialog only if its own code calls dismiss.
                final Button positiveButton = alertConfirmationDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                final Button negativeButton = alertConfirmationDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                final Button neutralButton = alertConfirmationDialog.getButton(DialogInterface.BUTTON_NEUTRAL);

                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        alertConfirmationDialog.dismiss();
                    }
                });

                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // The confirmation texts are fixed strings. The builder's positive button
                        // is labelled "No" and cancels; the negative button, labelled "Yes",
                        // starts the upload.
                        String GlobleMessage = "Operations on server";
                        String msg1 = "Are you sure want to continue? If Yes, all the LS Detail will be upload to server.";
                        String msg2 = "No";
                        String msg3 = "Yes";

                        AlertDialog.Builder uploadConfirmationBuilder = new AlertDialog.Builder(OutwardLSPackageScanActivity.this);
                        uploadConfirmationBuilder.setTitle(GlobleMessage);
                        uploadConfirmationBuilder.setMessage(msg1);

                        uploadConfirmationBuilder.setPositiveButton(msg2, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.cancel();
                            }
                        });

                        uploadConfirmationBuilder.setNegativeButton(msg3, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Scanned dockets are read again at the moment of confirmation
                                // rather than taken from the summary. Only package totals come
                                // from when the summary was built.
                                if (CommonMethods.isNetworkConnected(OutwardLSPackageScanActivity.this))
                                {
                                    ArrayList<DocketDetailModel> detailModelArrayList = null;
                                    ApplicationDatabase database = new ApplicationDatabase(OutwardLSPackageScanActivity.this);
                                    try
                                    {
                                        database.open();
                                        detailModelArrayList = database.getScannedDocketListForLS(strLSNo,"Y");
                                    }
                                    catch (SQLException e)
                                    {
                                        CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this, e);
                                        detailModelArrayList = null;
                                    }
                                    finally
                                    {
                                        database.close();
                                    }

                                    // When no docket is marked "Y" at this point, nothing is sent
                                    // and no message is shown; the dialog is still cancelled
                                    // below.
                                    if (detailModelArrayList != null && detailModelArrayList.size() > 0)
                                    {
                                        ArrayList<MfDocketDetailUploadInputModel> mfDocketList = new ArrayList<>();
                                        for (DocketDetailModel docketDetailModel : detailModelArrayList)
                                        {
                                            MfDocketDetailUploadInputModel inputModel = new MfDocketDetailUploadInputModel();
                                            // Docket number and suffix are joined; for example,
                                            // "123" and "A" give "123A". The joined value is sent
                                            // as DockNo and also keys the barcode query.
                                            String strDocketNo_Docketsf = docketDetailModel.getDockNo()+docketDetailModel.getDockSf();
                                            inputModel.setDockNo(strDocketNo_Docketsf);
                                            ArrayList<MfUploadBarcodeInputModel> barcodeList = null;
                                            try
                                            {
                                                database.open();
                                                barcodeList = database.getMfUploadScannedBarcodeListToSend(strDocketNo_Docketsf);
                                            } catch (Exception e) {
                                                CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this,e);
                                            }
                                            finally {
                                                database.close();
                                            }

                                            if(barcodeList != null && barcodeList.size() > 0)
                                            {
                                                inputModel.setScanBarcodeNoList(barcodeList);
                                            }
                                            else {
                                                // A docket with no barcode rows is still sent, with
                                                // an empty list instead of null.
                                                inputModel.setScanBarcodeNoList(new ArrayList<MfUploadBarcodeInputModel>());
                                            }
                                            mfDocketList.add(inputModel);
                                        }

                                        String strBhCode = SharedPreference.getStringValueForOutwardScan("Key_ToBHCode");

                                        LSDetailUploadInputModel uploadInputModel = new LSDetailUploadInputModel();
                                        uploadInputModel.setMfNo(strLSNo);
                                        uploadInputModel.setMfDate(CommonMethods.getCurrentSystemDate());
                                        uploadInputModel.setBhCode(SharedPreference.getDecryptedStringValue("LocCode"));
                                        uploadInputModel.setToBhCode(strBhCode);
                                        // TotPkg is the scanned sum, TotFinalPkg adds the extras,
                                        // and ExtraScan is the extras alone. For example, 5
                                        // scanned and 2 extras send 5, 7 and 2.
                                        uploadInputModel.setTotPkg(String.valueOf(finalValidatePkgsCount));
                                        uploadInputModel.setTotFinalPkg(String.valueOf(finalValidatePkgsCount + finalTotalExtraScannedPackages));
                                        uploadInputModel.setExtraScan(String.valueOf(finalTotalExtraScannedPackages));
                                        uploadInputModel.setMfDocketDetailModelList(mfDocketList);
                                        uploadInputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));

                                        CommonMethods.showProgressDialog(OutwardLSPackageScanActivity.this);

                                        WeatherService weatherService = RestClient.createServiceApp(WeatherService.class);
                                        // The request model is serialised with Gson and passed as
                                        // a JSON string rather than as an object.
                                        Call<LSDetailUploadOutputModel> call = weatherService.uploadLoadingSheetDetailsToGenerateManifest(new Gson().toJson(uploadInputModel));
                                        call.enqueue(new Callback<LSDetailUploadOutputModel>() {
                                            @Override
                                            public void onResponse(Call<LSDetailUploadOutputModel> call, Response<LSDetailUploadOutputModel> response) {
                                                CommonMethods.cancelProgressDialog();
                                                if(response != null) {
                                                    if(response.isSuccessful()) {
                                                        LSDetailUploadOutputModel outputModel = response.body();
                                                        // A successful HTTP response hands the body, which
                                                        // may be null, to
                                                        // onUploadingLoadingSheetDetailResponse. That method
                                                        // ignores a null body.
                                                        onUploadingLoadingSheetDetailResponse(outputModel);
                                                    } else {
                                                        APIError error = ErrorUtils.parseError(response);
                                                        CommonMethods.showToastMessage(OutwardLSPackageScanActivity.this, error.message());
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<LSDetailUploadOutputModel> call, Throwable t) {
                                                CommonMethods.cancelProgressDialog();
                                                CommonMethods.showAPIFailureMessage(OutwardLSPackageScanActivity.this, t);
                                            }
                                        });
                                    }
                                }
                                else
                                {
                                    CommonMethods.showConnectionAlert(OutwardLSPackageScanActivity.this);
                                }
                                // Cancels the Yes/No dialog right after the request is queued, or
                                // after the connection alert. The upload result arrives later
                                // through the callback.
                                dialog.cancel();
                            }
                        });
                        uploadConfirmationBuilder.show();
                    }
                });
                neutralButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        });

        // The summary cannot be cancelled by back or an outside touch, so it closes only through
        // its positive button or a successful upload.
        alertConfirmationDialog.setCancelable(false);
        alertConfirmationDialog.setCanceledOnTouchOutside(false);
        alertConfirmationDialog.show();
        CommonMethods.setTypefaceToAlert(alertConfirmationDialog);

        // Attached after show. Tapping it reads the dockets still marked "N" and lists them by
        // joined number and suffix, under the unscanned-dockets caption. Nothing happens when
        // there are none.
        mFTotalUnScannedPackagesValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ArrayList<DocketDetailModel> detailModelArrayList = null;
                ApplicationDatabase database = new ApplicationDatabase(OutwardLSPackageScanActivity.this);
                try
                {
                    database.open();
                    //get Docket information of not scanned docket and display on list
                    detailModelArrayList = database.getScannedDocketListForLS(strLSNo, "N");
                }
                catch (Exception e)
                {
                    CommonMethods.catchErrorLog(OutwardLSPackageScanActivity.this, e);
                }
                finally
                {
                    database.close();
                }

                if(detailModelArrayList != null && detailModelArrayList.size()>0)
                {
                    String[] docketNos = new String[detailModelArrayList.size()];
                    for (int i = 0; i < detailModelArrayList.size(); i++)
                    {
                        docketNos[i] = detailModelArrayList.get(i).getDockNo() + detailModelArrayList.get(i).getDockSf();
                    }

                    AlertDialog.Builder adb = new AlertDialog.Builder(OutwardLSPackageScanActivity.this, R.style.MyAlertDialogStyle);
                    CommonMethods.setTypefaceToAlertTitle(adb, mFTotalUnScannedPackagesLabel.getText().toString());
                    adb.setItems(docketNos, null);
                    adb.setPositiveButton(getString(R.string.action_ok), null);
                    AlertDialog docketListDialog = adb.create();
                    docketListDialog.show();
                    CommonMethods.setTypefaceToAlert(docketListDialog);
                }
            }
        });
    }


    /**
     * Handles decodes on the IsiDataDevice route. As an inner class it reads this activity's mode
     * and flags directly. Its private constructor means only this activity creates it.
     */
    public class iDataScannerResultReceiver extends BroadcastReceiver
    {
        private iDataScannerResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again before reading the decode from the "value" extra.
            // Continuous mode on an HHT device validates at once; otherwise the text only goes
            // into the field.
            if (intent.getAction().equals(RES_ACTION))
            {
                String result = intent.getStringExtra("value");
                if (continuousScanMode && isHhtDevice(OutwardLSPackageScanActivity.this))
                {
                    validateScannedBarcode(OutwardLSPackageScanActivity.this,result);
                }
                else
                {
                    getDocketNoInput().setText(result);
                }
            }
        }
    }

    /*
  Broadcast receive to get scanned barcode detail and finally display it.
   */
    public class ScanResultReceiver extends BroadcastReceiver {
        /**
         * Set in init before registration. The receiver reads the mode and the HHT flag through
         * this reference.
         */
        public OutwardLSPackageScanActivity activity;

        @SuppressLint("LongLogTag")
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The static scanner is null before init and after onDestroy, so broadcasts that
                // arrive then are dropped.
                if (getScanner() == null) {
                    return;
                }
                if ("device.common.USERMSG".equals(intent.getAction())) {
                    //read the decode result from the scanner.
                    getScanner().aDecodeGetResult(getDecodeResult().recycle());
                    if (!getDecodeResult().toString().equalsIgnoreCase("READ_FAIL"))
                    {
                        if (activity.continuousScanMode && isHhtDevice(activity))
                        {
                            validateScannedBarcode(activity,getDecodeResult().toString());
                        }
                        else
                        {
                            getDocketNoInput().setText(getDecodeResult().toString());
                        }
                    }
                } else if ("device.scanner.EVENT".equals(intent.getAction())) {
                    //decoded value delivered with the scanner event.
                    String Code_Value = intent.getStringExtra("EXTRA_EVENT_DECODE_VALUE");

                    if (!Code_Value.equalsIgnoreCase("READ_FAIL"))
                    {
                        if (activity.continuousScanMode && isHhtDevice(activity))
                        {
                            validateScannedBarcode(activity,Code_Value);
                        }
                        else
                        {
                            getDocketNoInput().setText(Code_Value);
                        }
                    }
                }
            } catch (Exception ex) {
                // Failures are only printed, so a bad broadcast never reaches the user and does
                // not stop later scans.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // On the IsCipherLabDevice route, a ReaderManager is created on every start and released
        // in onStop. myDataReceiver is registered to learn when the barcode service connects,
        // which is when the callback can be attached.
        if (IsCipherLabDevice)
        {
            mReaderManager = ReaderManager.InitInstance((Activity) this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.cipherlab.barcodebaseapi.SERVICE_CONNECTED");
            registerReceiver(myDataReceiver, filter);
        }
    }

   /**
    * Overrides the member declared by ReaderCallback and returns null, so this activity provides
    * no binder.
    */
   @Override
   public IBinder asBinder() {
           return null;
       }

    /*
    Sets the reader callback once the CipherLab barcode service is connected.
     */
    public final BroadcastReceiver myDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            if (strAction.equals("com.cipherlab.barcodebaseapi.SERVICE_CONNECTED")) {
                if (getReaderCallback(OutwardLSPackageScanActivity.this) != null) {
                    getReaderManager(OutwardLSPackageScanActivity.this).SetReaderCallback(getReaderCallback(OutwardLSPackageScanActivity.this));
                }
            }
        }
    };

    @Override
    public void onStop()
    {
        // Undoes onStart under the same flag: unregisters the receiver, detaches the callback,
        // then releases the manager, so the next onStart begins from a fresh instance.
        super.onStop();
        if (IsCipherLabDevice)
        {
            unregisterReceiver(myDataReceiver);
            if (mReaderManager != null) {
                mReaderManager.SetReaderCallback(null);
                mReaderManager.Release();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Restores the scanner's result type only if initScanner saved it and no pause has
        // restored it yet. It then clears the static scanner and unregisters the receiver
        // registered in init.
        if (IsPM80Device)
        {
            if (mScanner != null && mIsResultTypeBackedUp) {
                mScanner.aDecodeSetResultType(mBackupResultType);
                mIsResultTypeBackedUp = false;
            }
            mScanner = null;
            unregisterReceiver(mScanResultReceiver);
        }
        else if (IsiDataDevice && mIDataScannerResultReceiver != null)
        {
            unregisterReceiver(mIDataScannerResultReceiver);
            mIDataScannerResultReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (IsPM80Device) {
            // Puts the saved result type back while the screen is not in front and clears the
            // flag. The next onResume therefore saves the restored value again instead of the one
            // set by initScanner.
            if (mScanner != null && mIsResultTypeBackedUp) {
                mScanner.aDecodeSetResultType(mBackupResultType);
                mIsResultTypeBackedUp = false;
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        //Screen track method here
        CommonMethods.RecordScreen(OutwardLSPackageScanActivity.this, "Outward LS package scan screen");

        // The enable state is checked on every resume. If decoding is enabled, the enable dialog
        // is closed and initScanner changes the result type. Otherwise the dialog asks the user to
        // enable the scanner, and the check runs again when the user returns from settings.
        if (IsPM80Device)
        {
            if (mScanner.aDecodeGetDecodeEnable() == 1) {
                if (getEnableDialog().isShowing()) {
                    getEnableDialog().dismiss();
                }
                initScanner();
            } else {
                if (!getEnableDialog().isShowing()) {
                    getEnableDialog().show();
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    /**
     * method to get scanManager instance.
     *
     * @return scanManager instance.
     */
    public static ScanManager getScanner() {
        return mScanner;
    }

    /**
     * method to get DecodeResult Instance.
     *
     * @return DecodeResult instance.
     */
    public static DecodeResult getDecodeResult() {
        return mDecodeResult;
    }

    /**
     * method to initialize scan.
     */
    private void initScanner() {
        // The flag is set together with the saved value, so onPause and onDestroy restore only
        // what was actually saved. Because each pause clears the flag, a second resume saves the
        // restored value rather than the one set here.
        if (mScanner != null) {
            mBackupResultType = mScanner.aDecodeGetResultType();
            mIsResultTypeBackedUp = true;
            mScanner.aDecodeSetResultType(0);
        }
    }

    private AlertDialog getEnableDialog() {
        // Cancel finishes the activity. OK opens the scanner settings through the
        // device.common.LAUNCH_SCAN_SETTING action in a new task, and onResume checks again
        // afterwards. Back cannot close the dialog, so the user must choose one of the two
        // buttons.
        if (mDialog == null) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(OutwardLSPackageScanActivity.this);
            AlertDialog dialog = builder1.create();
            dialog.setTitle(R.string.app_name);
            dialog.setMessage(getString(R.string.msg_pm80_scanner_not_enable_dialog));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent("device.common.LAUNCH_SCAN_SETTING");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    dialog.dismiss();
                }
            });

            dialog.setCancelable(false);
            mDialog = dialog;
        }

        return mDialog;
    }


    /**
     * method to get mEtDocketNo instance from different context.
     *
     * @return mEtDocketNo
     */
    public static EditText getDocketNoInput() {
        return mEtDocketNo;
    }

    /**
     * These static accessors take the instance explicitly, so anonymous classes, receivers and
     * adapters can reach its fields.
     */
    public static String getHintScanBarcodeNo(OutwardLSPackageScanActivity currentActivity) {
        return currentActivity.mHintScanBarcodeNo;
    }

    /**
     * Stores the hint on the instance and returns the same value so it can be used inline. The
     * caller still has to apply it to the field.
     */
    public static String setHintScanBarcodeNo(OutwardLSPackageScanActivity currentActivity, String strHintScanBarcodeNo) {
        currentActivity.mHintScanBarcodeNo = strHintScanBarcodeNo;
        return strHintScanBarcodeNo;
    }

    /**
     * Only stores the hint. The manual-mode menu handler applies it to the field.
     */
    public static String setHintEnterOrScanBarcodeNo(OutwardLSPackageScanActivity currentActivity, String strHintEnterOrScanBarcodeNo) {
        return currentActivity.mHintEnterOrScanBarcodeNo = strHintEnterOrScanBarcodeNo;
    }

    public static void hideKeyboardForView(OutwardLSPackageScanActivity currentActivity, View view) {
        currentActivity.hideDefaultKeyboard(view);
    }

    /**
     * getScannedPackagesCountLabel.
     */
    public static TextView getScannedPackagesCountLabel(OutwardLSPackageScanActivity currentActivity) {
        return currentActivity.mTvScannedPackagesCountLabel;
    }

    /**
     * getLastScannedPackageLabel.
     */
    public static TextView getLastScannedPackageLabel(OutwardLSPackageScanActivity currentActivity) {
        return currentActivity.mTvLastScannedPackageLabel;
    }

    /**
     * getExtraPackageNotConsiderLabel.
     */
    public static TextView getExtraPackageNotConsiderLabel(OutwardLSPackageScanActivity currentActivity) {
        return currentActivity.mTvExtraPackageNotConsiderLabel;
    }

    /**
     * getExtraPackageConsiderLabel.
     */
    public static TextView getExtraPackageConsiderLabel(OutwardLSPackageScanActivity currentActivity) {
        return currentActivity.mTvExtraPackageConsiderLabel;
    }

    public static TextView getDocketNoLabel(OutwardLSPackageScanActivity currentActivity) {
        return currentActivity.mTvDocketNoLabel;
    }

    public static TextView getDocketDateLabel(OutwardLSPackageScanActivity currentActivity) {
        return currentActivity.mTvDocketDateLabel;
    }

    public static TextView getTotalPackagesLabel(OutwardLSPackageScanActivity currentActivity) {
        return currentActivity.mTvTotalPackagesLabel;
    }

    public static TextView getTotalScannedPackagesLabel(OutwardLSPackageScanActivity currentActivity) {
        return currentActivity.mTvTotalScannedPackagesLabel;
    }

    public static TextView getScannedPkgsCountView(OutwardLSPackageScanActivity currentActivity) {
        return currentActivity.mTvScannedPkgsCount;
    }

    public static TextView getLastScannedBarcodeView(OutwardLSPackageScanActivity currentActivity) {
        return currentActivity.mTvLastScannedBarcode;
    }

    public static CheckBox getHeaderCheckBox(OutwardLSPackageScanActivity currentActivity) {
        return currentActivity.chkHeader;
    }

    public static RecyclerView getScannedPkgsRecyclerView(OutwardLSPackageScanActivity currentActivity) {
        return currentActivity.rvScannedPkg;
    }

    public static Button getFinishLoadingButton(OutwardLSPackageScanActivity currentActivity) {
        return currentActivity.mBtnFinishLoading;
    }

    /**
     * Returns null until the UI post in getDocketList has run, so callers must check the result.
     */
    public static ScannedOutwardLSPackagesAdapter getAdapter(OutwardLSPackageScanActivity currentActivity) {
        return currentActivity.mAdapter;
    }

    public static ScannedOutwardLSPackagesAdapter setAdapter(OutwardLSPackageScanActivity currentActivity , ScannedOutwardLSPackagesAdapter product){
        currentActivity.mAdapter =product;
        return product;
    }

    /**
     * Shared entry point for the receivers and onDecodeComplete. Validation runs on the calling
     * thread, which must be the UI thread because it touches views and shows dialogs.
     */
    public static void validateScannedBarcode(OutwardLSPackageScanActivity currentActivity , String BarcodeNo) {
        currentActivity.validateBarcodeForLS(BarcodeNo);
    }

    public static AlertDialog getConfirmationDialog(OutwardLSPackageScanActivity currentActivity) {
        return currentActivity.alertConfirmationDialog;
    }

    public static ReaderCallback getReaderCallback(OutwardLSPackageScanActivity currentActivity){
        return currentActivity.mReaderCallback;
    }

    public static ReaderManager getReaderManager(OutwardLSPackageScanActivity currentActivity) {
        return currentActivity.mReaderManager;
    }

    private void showScannedBarCodeInformation(ArrayList<DocketBarCodeModel> alResult)
    {
        // Lists the given barcodes in a non-cancelable dialog. Its single button, captioned with
        // the cancel text, only dismisses it.
        View dialogLayout = LayoutInflater.from(OutwardLSPackageScanActivity.this).inflate(R.layout.alert_display_scanned_barcode,null);
        RecyclerView rvScannedList = (RecyclerView)dialogLayout.findViewById(R.id.rvScannedBarcodeList);
        rvScannedList.setHasFixedSize(true);
        rvScannedList.setLayoutManager(new LinearLayoutManager(OutwardLSPackageScanActivity.this));
        ScannedBarcodeAdapter scannedBarcodeAdapter = new ScannedBarcodeAdapter(alResult, ConstantData.CONST_OUTWARD_SCAN, R.layout.row_scanned_barcode, OutwardLSPackageScanActivity.this);
        rvScannedList.setAdapter(scannedBarcodeAdapter);

        AlertDialog.Builder adb = new AlertDialog.Builder(OutwardLSPackageScanActivity.this, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(adb,getResources().getString(R.string.title_alert_scanned_barcode));
        adb.setPositiveButton(getResources().getString(R.string.action_cancel), null);
        adb.setView(dialogLayout);
        final AlertDialog mScannedBarCodeVisiblity = adb.create();
        mScannedBarCodeVisiblity.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button buttonPositive = mScannedBarCodeVisiblity.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mScannedBarCodeVisiblity.dismiss();
                    }
                });
            }
        });
        mScannedBarCodeVisiblity.setCancelable(false);
        mScannedBarCodeVisiblity.setCanceledOnTouchOutside(false);
        mScannedBarCodeVisiblity.show();
        CommonMethods.setTypefaceToAlert(mScannedBarCodeVisiblity);
    }

    public static void displayExtraScannedBarcodes(OutwardLSPackageScanActivity outwardLSPackageScanActivity, ArrayList<ExtraScannedBarcodeModel> extraScannedBarcodeModelArrayList) {
        outwardLSPackageScanActivity.showExtraScannedBarcodes(extraScannedBarcodeModelArrayList);
    }

    private void showExtraScannedBarcodes(ArrayList<ExtraScannedBarcodeModel> extraScannedBarcodeModelArrayList)
    {
        View dialogLayout = LayoutInflater.from(OutwardLSPackageScanActivity.this).inflate(R.layout.alert_display_extra_scanned_barcode,null);
        RecyclerView rvScannedList = (RecyclerView)dialogLayout.findViewById(R.id.rvExtraScannedBarcodeList);
        rvScannedList.setHasFixedSize(true);
        rvScannedList.setLayoutManager(new LinearLayoutManager(OutwardLSPackageScanActivity.this));
        // Declared final so the close handler below can read the adapter's mIsBarcodeRemoved flag
        // after the user has worked in the list.
        final ExtraScannedBarcodeAdapter extraScannedBarcodeAdapter = new ExtraScannedBarcodeAdapter(extraScannedBarcodeModelArrayList, ConstantData.CONST_OUTWARD_EXTRA_SCAN, R.layout.row_extra_scanned_barcode, OutwardLSPackageScanActivity.this);
        rvScannedList.setAdapter(extraScannedBarcodeAdapter);

        AlertDialog.Builder adb = new AlertDialog.Builder(OutwardLSPackageScanActivity.this, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(adb, getString(R.string.title_alert_extra_scanned_barcode));
        adb.setPositiveButton(getString(R.string.action_cancel), null);
        adb.setView(dialogLayout);

        final AlertDialog mExtraScannedBarCodeVisiblity = adb.create();
        mExtraScannedBarCodeVisiblity.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {

                Button buttonPositive = mExtraScannedBarCodeVisiblity.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        mExtraScannedBarCodeVisiblity.dismiss();
                        // A removed extra barcode changes the summary's counts, so an open summary is built again.
                        if (extraScannedBarcodeAdapter.mIsBarcodeRemoved && alertConfirmationDialog != null && alertConfirmationDialog.isShowing())
                        {
                            alertConfirmationDialog.dismiss();
                            showConfirmationDialog();
                        }
                    }
                });
            }
        });
        mExtraScannedBarCodeVisiblity.setCancelable(false);
        mExtraScannedBarCodeVisiblity.setCanceledOnTouchOutside(false);
        mExtraScannedBarCodeVisiblity.show();
        CommonMethods.setTypefaceToAlert(mExtraScannedBarCodeVisiblity);
    }

    private void AddOrUpdateParkedLSHeaderInfo(String scannedBarCode)
    {
        // Updates the last-barcode label first. It then saves a parked header built from the sheet
        // values in SharedPreference, the current scan time and the checkbox state, marked parked
        // as "true". A positive result sets RESULT_OK for the activity that started this screen.
        mTvLastScannedBarcode.setText(scannedBarCode);
        LoadingSheetInformation loadingSheetInformation = new LoadingSheetInformation();
        loadingSheetInformation.setLsNo(SharedPreference.getStringValueForOutwardScan("key_LSNo"));
        loadingSheetInformation.setLsDate(SharedPreference.getStringValueForOutwardScan("key_LSDate"));
        loadingSheetInformation.setDestination(SharedPreference.getStringValueForOutwardScan("key_LSDestination"));
        loadingSheetInformation.setTotalDockets(SharedPreference.getIntValueForOutwardScan("Key_TotalDockets"));
        loadingSheetInformation.setTotalPackages(SharedPreference.getIntValueForOutwardScan("Key_TotalPackages"));
        loadingSheetInformation.setTotalLoadPackages(SharedPreference.getIntValueForOutwardScan("Key_TotalLoadPackages"));
        loadingSheetInformation.setIsBcProcess(SharedPreference.getStringValueForOutwardScan("Key_IsBcProcess"));
        loadingSheetInformation.setToBhCode(SharedPreference.getStringValueForOutwardScan("Key_ToBHCode"));
        loadingSheetInformation.setLastScanDate(CommonMethods.getCurrentDateTimeForBarcodeScan());
        loadingSheetInformation.setLastScanBarcode(scannedBarCode);
        loadingSheetInformation.setIsLSParked("true");
        // Saves the checkbox state at scan time. getParkedLSHeaderInformation reads it back to
        // restore the checkbox when the screen is opened again.
        loadingSheetInformation.setIsDocketHeaderChecked(chkHeader.isChecked() ? "true" : "false");

        ApplicationDatabase mDatabase = new ApplicationDatabase(OutwardLSPackageScanActivity.this);
        try
        {
            mDatabase.open();
            long result = 0;
            result = mDatabase.addOrUpdateParkedLSHeaderInformation(loadingSheetInformation);
            if(result > 0)
            {
                setResult(RESULT_OK);
            }
        }
        catch (SQLException e)
        {
            // A database error is only printed. The label has already been updated above even when
            // the header is not saved.
            e.printStackTrace();
        }
        finally
        {
            mDatabase.close();
        }
    }
}
