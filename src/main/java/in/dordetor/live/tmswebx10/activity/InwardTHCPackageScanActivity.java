/*
 * Runs the package scan for one THC whose number is read from the inward-scan preferences under
 * key_THCNo. Barcodes arrive from PM80 or iData broadcasts, the CipherLab reader callback, the
 * camera scan screen or typed input, and each one is checked by validateTHCDocket against the
 * local ApplicationDatabase. A valid scan raises its docket's scanned count, moves a fully scanned
 * docket to the end of the list and records the barcode in the parked THC header. The device flags
 * set by checkDeviceType decide in init which scanner source is wired, and isContinuousScanning
 * decides whether a scan is validated at once or waits in the docket field for the scan icon.
 * Finish loading opens the summary dialog, which binds the spinner fields that
 * bindDataWithControls, fillDelOnArrivalData and validateAndBuildMasterData later read, so those
 * must run only after it. On a successful upload, onUploadingTHCDetailResponse deletes the parked
 * data and closes the screen through a success dialog.
 */
package in.dordetor.live.tmswebx10.activity;

import android.annotation.SuppressLint;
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
import android.support.v4.content.LocalBroadcastManager;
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
import android.widget.AdapterView;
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

import device.common.DecodeResult;
import device.sdk.ScanManager;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.ExtraScannedBarcodeAdapter;
import in.dordetor.live.tmswebx10.adapter.ScannedBarcodeAdapter;
import in.dordetor.live.tmswebx10.adapter.ScannedInwardTHCPackagesAdapter;
import in.dordetor.live.tmswebx10.adapter.THCUpdateDataListAdapter;
import in.dordetor.live.tmswebx10.adapter.THCUpdateReasonListAdapter;
import in.dordetor.live.tmswebx10.asynctask.MasterListForTHCUpdateAsyncTask;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.interface_.ScannerInterface;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.DataListModel;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.model.DocketDetailModel;
import in.dordetor.live.tmswebx10.model.ExtraScannedBarcodeModel;
import in.dordetor.live.tmswebx10.model.GetExtraScannedBarcodeDetailInputModel;
import in.dordetor.live.tmswebx10.model.GetExtraScannedBarcodeDetailOutputModel;
import in.dordetor.live.tmswebx10.model.MasterDataSeletedModel;
import in.dordetor.live.tmswebx10.model.SingleBarcodeModel;
import in.dordetor.live.tmswebx10.model.THCDetailUploadOutputModel;
import in.dordetor.live.tmswebx10.model.THCInformation;
import in.dordetor.live.tmswebx10.model.THCUpdateDeliveryTypeReasonModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.DataConverter;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the scan icon, the scanned-count row and the finish button, and
 * as the CipherLab ReaderCallback, so decoded text from that reader arrives in onDecodeComplete on
 * this same instance.
 */
public class InwardTHCPackageScanActivity extends AppCompatActivity implements View.OnClickListener, ReaderCallback {


    /**
     * Set by showTHCSummaryDialog just before it shows the dialog. Kept in a field so a second tap
     * on finish is ignored while the dialog is up, and so onUploadingTHCDetailResponse can dismiss
     * it after a successful upload.
     */
    public AlertDialog alertTHCSummaryDialog;

    // Reader callback variable.
    public ReaderManager mReaderManager;

    /**
     * Action of the iData scan broadcasts. init registers the receiver with this action, and the
     * receiver compares it again before reading the "value" extra.
     */
    public static final String RES_ACTION = "android.intent.action.SCANRESULT";

    // iData scanner SDK interface
    public ScannerInterface iDataScannerInterface;


    /**
     * Registered in onStart and unregistered in onStop, on CipherLab devices only. Once the reader
     * service reports it is connected, the receiver attaches mReaderCallback (this activity) to
     * the reader manager; until then no decodes reach onDecodeComplete. On other devices
     * mReaderCallback stays null, so nothing is attached.
     */
    public final BroadcastReceiver myDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the service-connected action is handled; any other action delivered here is
            // ignored.
            if (intent.getAction().equals("com.cipherlab.barcodebaseapi.SERVICE_CONNECTED")) {
                // The callback is read through the static accessor and attached only when init has
                // set it, which happens only on CipherLab devices.
                if (getReaderCallback(InwardTHCPackageScanActivity.this) != null) {
                    getReaderManager(InwardTHCPackageScanActivity.this).SetReaderCallback(getReaderCallback(InwardTHCPackageScanActivity.this));
                }
            }
        }
    };

    /**
     * Receives iData scan results registered in init. The constructor is private, so only this
     * activity creates it.
     */
    public class iDataScannerResultReceiver extends BroadcastReceiver {
        private iDataScannerResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RES_ACTION)) {

                String value;
                // The decoded text travels in the "value" extra and is passed on as received,
                // without the upper-casing that onClick applies to typed text.
                value = intent.getStringExtra("value");

                // In continuous mode on scanner hardware each scan is validated at once. Otherwise
                // the text is only placed in the docket field and waits for a tap on the scan
                // icon, which runs onClick's validation.
                if (isContinuousScanning && isScannerDevice) {
                    validateScannedDocket(InwardTHCPackageScanActivity.this, value);
                } else {
                    getDocketNoInput().setText(value);
                }

            }
        }
    }


    /**
     * Lazily built by getEnableDialog and then reused, so repeated onResume calls show and dismiss
     * one dialog instead of stacking new ones.
     */
    public AlertDialog mDialog = null;

    public TextView mTvTotalPackagesLabel, mTvScannedPackagesCountLabel,
            mTvExtraPackageNotConsiderLabel, mTvLastScannedPackageLabel,
            mTvExtraPackageConsiderLabel, mTvDocketNoLabel, mTvManifestLabel,
            mTvTotalScannedPackagesLabel, mTvLastScannedBarcode, mTvScannedPkgsCount;

    public LinearLayout mLlBarcodeScanning, mLlDeliveryProcess, mLlDeliveryTypeReason;

    /**
     * Static so the static accessor getDocketNoInput, the broadcast receivers and the reader
     * callback can all reach it. Each run of init overwrites it, so it always points at the field
     * of the most recently created instance.
     */
    public static EditText mEtDocketNo;


    /**
     * Starts true and is toggled by the options menu. It decides whether scans are validated
     * immediately, whether touching the docket field hides the keyboard, and, together with
     * isScannerDevice, whether the field is cleared after a rejected scan.
     */
    public boolean isContinuousScanning = true;

    /**
     * Set by checkDeviceType when the device name contains PM80, Alps, qcom or CipherLab. A qcom
     * name sets only this flag and none of the three below, so init wires no scanner receiver or
     * callback for it while the UI still hides the manual scan controls.
     */
    public boolean isScannerDevice = false;
    public boolean IsPM80Device = false;
    public boolean IsCipherLabDevice = false;
    public boolean IsiDataDevice = false;

    /**
     * Hints for the docket field in continuous and manual mode. Both start empty; they are filled
     * only through the static setters and are applied when the menu switches mode.
     */
    public String mHintScanBarcodeNo = "", mHintEnterOrScanBarcodeNo = "";
    public ImageView mIvPkgScan;
    public CheckBox mChkHeader;
    public RecyclerView mRvScannedPkg;
    public Button mBtnFinishLoading;
    public ScannedInwardTHCPackagesAdapter mAdapter;
    public Menu menu;
    public InputMethodManager imm;
    /**
     * Both rule values are read once, when the activity instance is constructed, and are compared
     * case-insensitively with "true" or "false". In validateTHCDocket, a series value that is
     * neither sends every known barcode to the "already scanned" alert, because neither branch of
     * its main condition can match.
     */
    public String extraPackagesAllowed = SharedPreference.getDecryptedStringValueForRule("InwardAllowExtraPackages"),
            barcodeSeriesAllocated = SharedPreference.getDecryptedStringValueForRule("InwardIsBarcodeSeriesAllocated");


    /**
     * PM80 scanning
     */
    public static ScanManager mScanner;
    /**
     * Shared decode buffer for the PM80 receiver. It is created in init and refilled on every
     * USERMSG broadcast.
     */
    public static DecodeResult mDecodeResult;


    /**
     * Holds the PM80 result type read by initScanner. The starting value 2 is never written back,
     * because the restore in onPause and onDestroy also needs mIsResultTypeBackedUp to be true.
     */
    public int mBackupResultType = 2;

    /**
     * True only while mBackupResultType holds a value read by initScanner that is not yet restored.
     */
    private boolean mIsResultTypeBackedUp = false;

    /**
     * iData scan result receiver; registered in init and unregistered in onDestroy.
     */
    private iDataScannerResultReceiver mIDataScannerResultReceiver;

    /**
     * Hands the PM80's decodes to this screen; registered in init and unregistered in onDestroy.
     */
    public ScanResultReceiver mScanResultReceiver;

    /**
     * CipherLab scanning
     */
    public ReaderCallback mReaderCallback = null;

    /**
     * Taken from the launching intent. When it is false, getAndBindCaptions starts the master list
     * download once the captions are bound, provided a network is connected.
     */
    public boolean mIsMasterDataFetched = false;

    /**
     * These spinners and the input layouts below live in the summary dialog's view and stay null
     * until showTHCSummaryDialog binds them. Each new summary dialog rebinds them, so the methods
     * that use them always act on the latest dialog.
     */
    public MaterialSpinner mSpAlertDEPS, mSpAlertArrivalCondition, mSpAlertGoDown,
            mSpAlertDeliveyProcess, mSpAlertDeliveryType, mSpAlertDeliveryTypeReason;
    public CustomTextInputLayout mTilSpDEPS, mTilSpArrivalCondition, mTilSpGodown,
            mTilSpDeliveryProcess, mTilSpDeliveryType, mTilSpDeliveryTypeReason, mTilNameOfReceiver;
    public EditText mEtAlertNameOfReceiver;
    /**
     * Code of the chosen DEPS item: "1" for Yes, "2" for No, or "-1" while nothing is chosen. It
     * is set only by the DEPS spinner's listener in bindDataWithControls.
     */
    public String depsCode = "-1";

    /**
     * Fills the delivery type spinner and attaches listeners that load the reason list for
     * whichever type is chosen. It is reached through fillDeliveryOnArrivalData when the delivery
     * process code "2" is selected, so each such selection builds a new adapter and new listeners
     * on both spinners.
     */
    private void fillDelOnArrivalData() {
        ApplicationDatabase database = new ApplicationDatabase(this);
        try {
            database.open();
            // A null or empty type list only raises a toast, and the spinner keeps whatever
            // adapter it had before.
            ArrayList<DataListModel> list = database.getDeliveryTypeList();
            if (list != null && list.size() > 0) {
                THCUpdateDataListAdapter dataAdapter = new THCUpdateDataListAdapter(this, R.layout.row_spinner_item, list);
                mSpAlertDeliveryType.setAdapter(dataAdapter);
            } else {
                Toast.makeText(this, getResources().getString(R.string.msg_fetching_delivery_type_issue), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            CommonMethods.catchErrorLog(this, e);
        } finally {
            // Closing in finally releases the connection even when the query throws; the listeners
            // below are attached in either case.
            database.close();
        }

        // The type listener drives the reason spinner: a real choice shows the reason input and
        // loads reasons for that type's code, and no choice hides the reason input.
        mSpAlertDeliveryType.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions above zero are treated as a real choice throughout this class;
                // position zero counts as nothing chosen.
                if (getDeliveryTypeSpinner(InwardTHCPackageScanActivity.this).getSelectedItemPosition() > 0) {
                    // Restyles the row shown in the closed spinner with left padding from
                    // resources, 7 top and bottom, 14 right, and text at half the dimen_sp_value
                    // dimension, so a dimension of 28 gives text size 14.
                    parent.getChildAt(0).setPadding(getResources().getInteger(R.integer.dimen_sp_padding_left), 7, 14, 7);
                    float size = getResources().getDimension(R.dimen.dimen_sp_value);
                    ((TextView) parent.getChildAt(0)).setTextSize(size / 2);


                    // The chosen type's code is the key for the reason query below.
                    String code = ((DataListModel) parent.getItemAtPosition(position)).getCode();

                    // The reason input is made visible before the query runs. If no reasons come
                    // back, it stays visible with its previous adapter and a toast is shown, and
                    // validateAndBuildMasterData still demands a reason.
                    getDeliveryTypeReasonInputLayout(InwardTHCPackageScanActivity.this).setVisibility(View.VISIBLE);

                    ArrayList<THCUpdateDeliveryTypeReasonModel> reasonList = new ArrayList<>();

                    // A separate database object is opened for each selection, because the one
                    // from the outer method is already closed by the time the listener fires.
                    ApplicationDatabase database = new ApplicationDatabase(InwardTHCPackageScanActivity.this);
                    try {
                        database.open();
                        reasonList = database.getDeliveryTypeReasonList(code);
                    } catch (Exception e) {
                        CommonMethods.catchErrorLog(InwardTHCPackageScanActivity.this, e);
                    } finally {
                        database.close();
                    }

                    if (reasonList != null && reasonList.size() > 0) {
                        THCUpdateReasonListAdapter dataAdapter =
                                new THCUpdateReasonListAdapter(InwardTHCPackageScanActivity.this, R.layout.row_spinner_item, reasonList);
                        getDeliveryTypeReasonSpinner(InwardTHCPackageScanActivity.this).setAdapter(dataAdapter);

                    } else {
                        Toast.makeText(InwardTHCPackageScanActivity.this, getResources().getString(R.string.msg_fetching_delivery_type_reason_issue), Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Hiding the reason input on "no choice" also makes validateAndBuildMasterData
                    // skip the reason check, since that check requires this input to be visible.
                    getDeliveryTypeReasonInputLayout(InwardTHCPackageScanActivity.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The reason listener only restyles the shown row; the chosen reason is read later through
        // getSelectedItem in validateAndBuildMasterData.
        mSpAlertDeliveryTypeReason.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (getDeliveryTypeReasonSpinner(InwardTHCPackageScanActivity.this).getSelectedItemPosition() > 0) {
                    parent.getChildAt(0).setPadding(getResources().getInteger(R.integer.dimen_sp_padding_left), 7, 14, 7);

                    float size = getResources().getDimension(R.dimen.dimen_sp_value);
                    ((TextView) parent.getChildAt(0)).setTextSize(size / 2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Builds the fixed Yes/No DEPS list, loads arrival condition, godown and delivery process
     * lists from the database, and attaches the listeners that show or hide the delivery sections.
     * It is reached only through bindControls in showTHCSummaryDialog, after the spinner fields
     * are bound to that dialog's view.
     */
    private void bindDataWithControls() {

        ArrayList<DataListModel> list = new ArrayList<>();
        // Codes "1" for Yes and "2" for No are what validateAndBuildMasterData branches on, so the
        // order and codes of these two entries must stay as they are.
        DataListModel dataListModel = new DataListModel();
        dataListModel.setCode("1");
        dataListModel.setName("Yes");
        list.add(dataListModel);


        dataListModel = new DataListModel();
        dataListModel.setCode("2");
        dataListModel.setName("No");
        list.add(dataListModel);

        THCUpdateDataListAdapter dataAdapter = new THCUpdateDataListAdapter(this, R.layout.row_spinner_item, list);
        mSpAlertDEPS.setAdapter(dataAdapter);

        // The DEPS listener keeps depsCode current and controls which delivery sections the dialog
        // shows.
        mSpAlertDEPS.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (getDEPSSpinner(InwardTHCPackageScanActivity.this).getSelectedItemPosition() > 0) {
                    parent.getChildAt(0).setPadding(getResources().getInteger(R.integer.dimen_sp_padding_left), 7, 14, 7);
                    float size = getResources().getDimension(R.dimen.dimen_sp_value);
                    ((TextView) parent.getChildAt(0)).setTextSize(size / 2);

                    // Stores the code of the chosen entry, so selecting "No" sets depsCode to "2".
                    depsCode = ((DataListModel) parent.getItemAtPosition(position)).getCode();

                } else {
                    depsCode = "-1";
                }

                // "1" (Yes) hides both delivery sections, which makes validateAndBuildMasterData
                // skip the process, type and reason checks. "2" (No) shows only the process
                // section; the type and reason section appears later, when process code "2" is
                // picked. With "-1" the visibility is left as it was.
                if (depsCode.equalsIgnoreCase("1")) {

                    getDeliveryProcessLayout(InwardTHCPackageScanActivity.this).setVisibility(View.GONE);
                    getDeliveryTypeReasonLayout(InwardTHCPackageScanActivity.this).setVisibility(View.GONE);

                } else if (depsCode.equalsIgnoreCase("2")) {
                    getDeliveryProcessLayout(InwardTHCPackageScanActivity.this).setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // One open connection serves all three lists, so an exception in an earlier query skips
        // the later ones, leaving those spinners without adapters; the catch only logs it.
        ApplicationDatabase database = new ApplicationDatabase(this);
        try {
            database.open();
            ArrayList<DataListModel> arrivalConditionList = database.getArrivalConditionList();
            if (arrivalConditionList != null && arrivalConditionList.size() > 0) {
                THCUpdateDataListAdapter dataAdapterArrivalCondition = new THCUpdateDataListAdapter(this, R.layout.row_spinner_item, arrivalConditionList);
                mSpAlertArrivalCondition.setAdapter(dataAdapterArrivalCondition);
            } else {
                Toast.makeText(this, getResources().getString(R.string.msg_fetching_ArrivalCondition_issue), Toast.LENGTH_LONG).show();
            }

            // Each list is checked separately, so an empty godown list raises its own toast
            // without affecting the others.
            ArrayList<DataListModel> godownList = database.getGodownList();
            if (godownList != null && godownList.size() > 0) {
                THCUpdateDataListAdapter dataAdapterGodown = new THCUpdateDataListAdapter(this, R.layout.row_spinner_item, godownList);
                mSpAlertGoDown.setAdapter(dataAdapterGodown);
            } else {
                Toast.makeText(this, getResources().getString(R.string.msg_fetching_godown_issue), Toast.LENGTH_LONG).show();
            }

            ArrayList<DataListModel> deliveryProcessList = database.getDeliveryProcessList();
            if (deliveryProcessList != null && deliveryProcessList.size() > 0) {
                THCUpdateDataListAdapter dataAdapterGroup = new THCUpdateDataListAdapter(this, R.layout.row_spinner_item, deliveryProcessList);
                mSpAlertDeliveyProcess.setAdapter(dataAdapterGroup);
            } else {
                Toast.makeText(this, getResources().getString(R.string.msg_fetching_delivery_process_issue), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            CommonMethods.catchErrorLog(this, e);
        } finally {
            database.close();
        }

        mSpAlertArrivalCondition.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getArrivalConditionSpinner(InwardTHCPackageScanActivity.this).getSelectedItemPosition() > 0) {
                    parent.getChildAt(0).setPadding(getResources().getInteger(R.integer.dimen_sp_padding_left), 7, 14, 7);
                    float size = getResources().getDimension(R.dimen.dimen_sp_value);
                    ((TextView) parent.getChildAt(0)).setTextSize(size / 2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpAlertGoDown.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getGoDownSpinner(InwardTHCPackageScanActivity.this).getSelectedItemPosition() > 0) {
                    parent.getChildAt(0).setPadding(getResources().getInteger(R.integer.dimen_sp_padding_left), 7, 14, 7);
                    float size = getResources().getDimension(R.dimen.dimen_sp_value);
                    ((TextView) parent.getChildAt(0)).setTextSize(size / 2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The delivery process listener decides whether the delivery type and reason section is
        // needed.
        mSpAlertDeliveyProcess.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String groupCode;
                if (getDeliveryProcessSpinner(InwardTHCPackageScanActivity.this).getSelectedItemPosition() > 0) {
                    parent.getChildAt(0).setPadding(getResources().getInteger(R.integer.dimen_sp_padding_left), 7, 14, 7);

                    float size = getResources().getDimension(R.dimen.dimen_sp_value);
                    ((TextView) parent.getChildAt(0)).setTextSize(size / 2);

                    // The code of the chosen process; nothing chosen maps to "-1", which takes the
                    // hiding branch below.
                    groupCode = ((DataListModel) parent.getItemAtPosition(position)).getCode();
                } else {
                    groupCode = "-1";
                }

                // Process code "2" shows the type and reason section and reloads the delivery
                // types from the database. Any other code first clears the type and reason errors,
                // so an old error is not still shown when the section reappears, and then hides
                // the section.
                if (groupCode.equalsIgnoreCase("2")) {
                    getDeliveryTypeReasonLayout(InwardTHCPackageScanActivity.this).setVisibility(View.VISIBLE);
                    fillDeliveryOnArrivalData(InwardTHCPackageScanActivity.this);
                } else {
                    getDeliveryTypeInputLayout(InwardTHCPackageScanActivity.this).setErrorEnabled(false);
                    getDeliveryTypeReasonInputLayout(InwardTHCPackageScanActivity.this).setErrorEnabled(false);
                    getDeliveryTypeReasonLayout(InwardTHCPackageScanActivity.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    /**
     * Static accessors take the activity instance and return one of its fields, so the inner
     * listeners and receivers can read members through a single pattern.
     */
    public static boolean isMasterDataFetched(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mIsMasterDataFetched;
    }

    /**
     * Returns the static PM80 decode buffer; it is null until init runs on a PM80 device.
     */
    public static DecodeResult getDecodeResult() {
        return mDecodeResult;
    }

    /**
     * Returns the static PM80 scanner, which onDestroy resets to null so that late broadcasts are
     * ignored by ScanResultReceiver.
     */
    public static ScanManager getScanner() {
        return mScanner;
    }

    /**
     * Returns the shared docket field of the most recently created instance.
     */
    public static EditText getDocketNoInput() {
        return mEtDocketNo;
    }

    public static TextView getScannedPkgsCount(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mTvScannedPkgsCount;
    }


    public static TextView getLastScannedBarcode(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mTvLastScannedBarcode;
    }

    public static CheckBox getHeaderCheckBox(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mChkHeader;
    }

    public static RecyclerView getScannedPackagesRecycler(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mRvScannedPkg;
    }

    public static TextView getTotalPackagesLabel(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mTvTotalPackagesLabel;
    }

    public static TextView getLastScannedPackageLabel(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mTvLastScannedPackageLabel;
    }

    public static TextView getExtraPackageNotConsiderLabel(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mTvExtraPackageNotConsiderLabel;
    }

    public static TextView getExtraPackageConsiderLabel(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mTvExtraPackageConsiderLabel;
    }

    public static TextView getDocketNoLabel(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mTvDocketNoLabel;
    }

    public static TextView getManifestLabel(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mTvManifestLabel;
    }

    public static TextView getTotalScannedPackagesLabel(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mTvTotalScannedPackagesLabel;
    }


    public static AlertDialog getAlertTHCSummaryDialog(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.alertTHCSummaryDialog;
    }


    public static ReaderCallback getReaderCallback(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mReaderCallback;
    }

    public static ReaderManager getReaderManager(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mReaderManager;
    }

    public static ScannedInwardTHCPackagesAdapter getAdapter(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mAdapter;
    }


    public static String getHintScanBarcodeNo(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mHintScanBarcodeNo;
    }


    public static TextView getScannedPackagesCountLabel(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mTvScannedPackagesCountLabel;
    }


    public static Button getBtnFinishLoading(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mBtnFinishLoading;
    }


    /**
     * Stores the adapter on the given instance and returns the same adapter, so the call can be
     * used inline.
     */
    public static ScannedInwardTHCPackagesAdapter setAdapter(InwardTHCPackageScanActivity inwardTHCPackageScanActivity, ScannedInwardTHCPackagesAdapter mAdapter) {
        inwardTHCPackageScanActivity.mAdapter = mAdapter;
        return mAdapter;
    }


    /**
     * Stores the manual-mode hint and returns it; it is applied when the menu switches to manual
     * scanning.
     */
    public static String setHintEnterOrScanBarcodeNo(InwardTHCPackageScanActivity inwardTHCPackageScanActivity, String s) {
        inwardTHCPackageScanActivity.mHintEnterOrScanBarcodeNo = s;
        return s;
    }


    /**
     * Stores the continuous-mode hint and returns it; it is applied when the menu switches to
     * continuous scanning.
     */
    public static String setHintScanBarcodeNo(InwardTHCPackageScanActivity inwardTHCPackageScanActivity, String s) {
        inwardTHCPackageScanActivity.mHintScanBarcodeNo = s;
        return s;
    }

    /**
     * Static wrappers around private methods let code that only holds the activity instance
     * trigger spinner binding, keyboard hiding, extra-barcode dialogs and scan validation.
     */
    public static void bindControls(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        inwardTHCPackageScanActivity.bindDataWithControls();
    }

    public static void bindExtraScannedBarcodesCount(InwardTHCPackageScanActivity inwardTHCPackageScanActivity, AlertDialog dialog) {
        inwardTHCPackageScanActivity.getAndBindExtraScannedBarcodesCount(dialog);
    }

    public static void hideSoftKeyboard(InwardTHCPackageScanActivity inwardTHCPackageScanActivity, View view) {
        inwardTHCPackageScanActivity.hideDefaultKeyboard(view);
    }

    public static void displayExtraScannedBarcodes(InwardTHCPackageScanActivity inwardTHCPackageScanActivity, ArrayList<ExtraScannedBarcodeModel> list) {
        inwardTHCPackageScanActivity.showExtraScannedBarcodes(list);
    }

    /**
     * Used by the scanner receivers and the reader callback; the barcode is validated exactly as
     * received, with no upper-casing.
     */
    public static void validateScannedDocket(InwardTHCPackageScanActivity inwardTHCPackageScanActivity, String barcodeNo) {
        inwardTHCPackageScanActivity.validateTHCDocket(barcodeNo);
    }

    /**
     * Reached from the delivery process listener whenever process code "2" is picked.
     */
    public static void fillDeliveryOnArrivalData(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        inwardTHCPackageScanActivity.fillDelOnArrivalData();
    }

    public static MaterialSpinner getDEPSSpinner(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mSpAlertDEPS;
    }

    public static MaterialSpinner getArrivalConditionSpinner(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mSpAlertArrivalCondition;
    }

    public static MaterialSpinner getGoDownSpinner(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mSpAlertGoDown;
    }

    public static MaterialSpinner getDeliveryProcessSpinner(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mSpAlertDeliveyProcess;
    }


    public static MaterialSpinner getDeliveryTypeSpinner(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mSpAlertDeliveryType;
    }

    public static MaterialSpinner getDeliveryTypeReasonSpinner(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mSpAlertDeliveryTypeReason;
    }

    public static LinearLayout getDeliveryProcessLayout(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mLlDeliveryProcess;
    }

    public static CustomTextInputLayout getDeliveryTypeInputLayout(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mTilSpDeliveryType;
    }

    public static CustomTextInputLayout getDeliveryTypeReasonInputLayout(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mTilSpDeliveryTypeReason;
    }

    public static LinearLayout getDeliveryTypeReasonLayout(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mLlDeliveryTypeReason;
    }

    public static CustomTextInputLayout getNameOfReceiverInputLayout(InwardTHCPackageScanActivity inwardTHCPackageScanActivity) {
        return inwardTHCPackageScanActivity.mTilNameOfReceiver;
    }


    /**
     * The steps run in this order because init branches on the device flags that checkDeviceType
     * sets, and the toolbar is installed before init starts its loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inward_thc_package_scan);

        // A missing extra reads as false, which makes the captions step start the master list
        // download.
        mIsMasterDataFetched = getIntent().getBooleanExtra("IsMasterDataFetched", false);
        setToolBar();
        checkDeviceType();
        init();
    }

    /**
     * Derives the scanner flags from substrings of the device name. isScannerDevice is set for any
     * of four names, while the specific flags exclude each other with PM80 checked first, then
     * CipherLab, then Alps. A name containing both "PM80" and "CipherLab" therefore sets only
     * IsPM80Device.
     */
    private void checkDeviceType() {

        CommonMethods cm = new CommonMethods();
        String device = cm.getDeviceName();
        if (device.contains("PM80") || device.contains("Alps")
                || device.contains("qcom") || device.contains("CipherLab")) {
            isScannerDevice = true;
        }

        if (device.contains("PM80")) {
            IsPM80Device = true;
        } else {
            if (device.contains("CipherLab")) {
                IsCipherLabDevice = true;
            } else {
                if (device.contains("Alps")) {
                    IsiDataDevice = true;
                }
            }
        }
    }

    /**
     * Installs the toolbar with the THC number as its title and routes the navigation arrow to
     * onBackPressed.
     */
    private void setToolBar() {

        /*
         * Toolbar
         */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        /**Setting toolbar space between elements*/
        toolbar.setContentInsetStartWithNavigation(getResources().getInteger(R.integer.dimen_spacing_between_toolbar_icon_and_title));
        setSupportActionBar(toolbar);

        /** Setting home button */
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /*
        Setting Toolbar Title
         */
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        // The title comes from key_THCNo in the inward-scan preferences, the same key every
        // database call in this class uses.
        toolbar.setTitle(SharedPreference.getStringValueForInwardScan("key_THCNo"));

        /**
         * Back navigation
         */
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        /**
         * To set color to status bar
         */
        if (Build.VERSION.SDK_INT >= 21) {
            // Applies only on API 21 and up: the layout extends behind the status bar, and the
            // status bar takes the dark primary colour.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * Sets up the device scanner, binds the views and loads the parked THC data.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        CommonMethods.showProgressDialog(this);
        if (isScannerDevice) {
            if (IsPM80Device) {
                // PM80 setup stores a new scanner and decode buffer in the static fields and
                // registers one receiver for the user-message and scanner-event actions. The
                // receiver's activity field is set so it can read this instance's mode flags.
                mScanner = new ScanManager();
                mDecodeResult = new DecodeResult();
                mScanResultReceiver = new ScanResultReceiver();
                mScanResultReceiver.activity = this;
                IntentFilter filter = new IntentFilter("device.common.USERMSG");
                filter.addAction("device.scanner.EVENT");
                registerReceiver(mScanResultReceiver, filter);
            } else {
                if (IsiDataDevice) {
                    // iData setup configures the scanner's output mode and beep before the result
                    // receiver is registered; the receiver is unregistered in onDestroy.
                    iDataScannerInterface = new ScannerInterface(this);
                    iDataScannerInterface.setOutputMode(1);
                    iDataScannerInterface.enablePlayBeep(true);

                    // Register to receive barcode broadcasts
                    IntentFilter iFilter = new IntentFilter(RES_ACTION);
                    mIDataScannerResultReceiver = new iDataScannerResultReceiver();

                    registerReceiver(mIDataScannerResultReceiver, iFilter);
                } else if (IsCipherLabDevice) {
                    // On CipherLab devices only the callback is set here. onStart creates the
                    // reader manager and registers the service receiver, and the callback is
                    // attached once the service reports it is connected.
                    mReaderCallback = this;
                }
            }
        }

        // All views are bound before getAndBindCaptions runs, because its background runnables
        // post text into these labels and the scan count.
        mTvScannedPackagesCountLabel = (TextView) findViewById(R.id.tv_scanned_packages_count_label);
        mTvExtraPackageNotConsiderLabel = (TextView) findViewById(R.id.tv_extra_package_not_consider_label);
        mTvLastScannedPackageLabel = (TextView) findViewById(R.id.tv_last_scanned_packages_label);
        mTvExtraPackageConsiderLabel = (TextView) findViewById(R.id.tv_extra_package_also_consider_label);
        mTvDocketNoLabel = (TextView) findViewById(R.id.tv_docket_no_label);
        mTvManifestLabel = (TextView) findViewById(R.id.tv_manifest_no_label);
        mTvTotalPackagesLabel = (TextView) findViewById(R.id.tv_total_packages_label);
        mTvTotalScannedPackagesLabel = (TextView) findViewById(R.id.tv_total_scanned_packages_label);
        mLlBarcodeScanning = (LinearLayout) findViewById(R.id.ll_scan_barcode);
        mEtDocketNo = (EditText) findViewById(R.id.etDocketNo);
        LinearLayout llytScannedPkgsCnt = (LinearLayout) findViewById(R.id.llytScannedPkgsCnt);
        mTvScannedPkgsCount = (TextView) findViewById(R.id.tvScannedPkgsCount);
        mTvLastScannedBarcode = (TextView) findViewById(R.id.tvLastScannedBarcode);
        mChkHeader = (CheckBox) findViewById(R.id.chkHeader);
        mRvScannedPkg = (RecyclerView) findViewById(R.id.rvScannedPkg);
        mIvPkgScan = (ImageView) findViewById(R.id.iv_pkg_scan);
        mBtnFinishLoading = (Button) findViewById(R.id.btnFinishLoading);

        llytScannedPkgsCnt.setOnClickListener(this);
        mIvPkgScan.setOnClickListener(this);
        mBtnFinishLoading.setOnClickListener(this);

        // The header check box writes its state into the parked THC header as "true" or "false",
        // then selects or clears every docket row. getParkedThcHeaderInformation calls setChecked
        // during startup, which also runs this listener when the state changes.
        mChkHeader.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                ApplicationDatabase database = new ApplicationDatabase(InwardTHCPackageScanActivity.this);
                try {
                    database.open();
                    // Written before the rows change, so the saved state matches the box even when
                    // the adapter does not exist yet.
                    database.updateParkedThcCheckBoxStatus(SharedPreference.getStringValueForInwardScan("key_THCNo"), isChecked ? "true" : "false");
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(InwardTHCPackageScanActivity.this, e);
                } finally {
                    database.close();
                }

                // The adapter is null until getDocketListForThc posts it; in that window only the
                // database is updated and no rows change.
                ScannedInwardTHCPackagesAdapter adapter = InwardTHCPackageScanActivity.getAdapter(InwardTHCPackageScanActivity.this);
                if (isChecked) {
                    if (adapter != null) {
                        InwardTHCPackageScanActivity.getAdapter(InwardTHCPackageScanActivity.this).selectAll();
                    }
                } else {
                    if (adapter != null) {
                        InwardTHCPackageScanActivity.getAdapter(InwardTHCPackageScanActivity.this).unCheckedAll();
                    }
                }
            }
        });

        // In continuous mode on scanner hardware, the manual entry row and scan icon are hidden
        // because the hardware trigger delivers scans. On camera devices the icon shows a scanner
        // image, and tapping it with an empty field opens the camera.
        if (isContinuousScanning) {
            if (isScannerDevice) {
                mLlBarcodeScanning.setVisibility(View.GONE);
                mEtDocketNo.setBackground(ContextCompat.getDrawable(this, R.drawable.custom_edittext));
                mIvPkgScan.setVisibility(View.GONE);
            } else {
                mIvPkgScan.setImageResource(R.drawable.ic_scanner);
            }
        }

        // The touch is still passed to the field so it takes focus and moves the cursor. In
        // continuous mode the soft keyboard is then hidden, and returning true consumes the event.
        mEtDocketNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.onTouchEvent(motionEvent);
                if (isContinuousScanning) {
                    hideDefaultKeyboard(view);
                }
                return true;
            }

        });

        // Besides the captions, this starts the header, docket list and scan count loads.
        getAndBindCaptions();
    }


    /**
     * Hides the soft keyboard for the given view's window using the cached input method manager.
     */
    private void hideDefaultKeyboard(View view) {
        getMethodManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Starts the parked header, docket list and scan count loads, then loads the screen's captions
     * on a background thread. Each matching caption key posts its label update to the UI thread,
     * and a final UI runnable closes the progress dialog opened in init and may start the master
     * list download.
     */
    private void getAndBindCaptions() {

        getParkedThcHeaderInformation();
        getDocketListForThc();
        increaseScannedPagesCount();

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                CaptionsDatabase captionsDatabase = new CaptionsDatabase(InwardTHCPackageScanActivity.this);
                ArrayList<CaptionsModel> captionsList = null;
                try {
                    captionsDatabase.open();
                    // Captions are looked up by the page name "Inward THC scan screen"; a failed
                    // query leaves the list null, which leads to the "no captions" toast.
                    captionsList = captionsDatabase.getPageWiseCaptionsList("Inward THC scan screen");
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(InwardTHCPackageScanActivity.this, e);
                } finally {
                    captionsDatabase.close();
                }


                if (captionsList != null && captionsList.size() > 0) {
                    // Each caption is compared case-insensitively with the fixed keys below;
                    // unknown keys are skipped, and each match posts its own UI update.
                    for (final CaptionsModel captionModel : captionsList) {
                        if (captionModel.getKey().equalsIgnoreCase("label_inward_thc_scan_scanned_package_label")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvScannedPackagesCountLabel.setText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_thc_scan_not_consider_extra_pkg_label")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvExtraPackageNotConsiderLabel.setText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_thc_scan_last_scan_package_label")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvLastScannedPackageLabel.setText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_thc_scan_also_consider_extra_pkg_label")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvExtraPackageConsiderLabel.setText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_thc_scan_dkt_no_label")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvDocketNoLabel.setText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_thc_scan_mf_no_label")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvManifestLabel.setText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_thc_scan_total_packages_label")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvTotalPackagesLabel.setText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_thc_scan_total_scanned_packages_label")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvTotalScannedPackagesLabel.setText(captionModel.getValue());
                                }
                            });
                        }


                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonMethods.showToastMessage(InwardTHCPackageScanActivity.this, getString(R.string.msg_no_captions_found));
                        }
                    });
                }

                // This runnable is posted after every label update in this thread, so the progress
                // dialog closes only once the captions have been set.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonMethods.cancelProgressDialog();
                        // Runs only when the launching intent did not report master data as
                        // fetched. Passing false for all five flags asks for every list, the same
                        // flags the retry in getDataListAsyncTaskResult passes back for what is
                        // still missing. Without a network, a connection alert is shown instead.
                        if (!mIsMasterDataFetched) {
                            if (CommonMethods.isNetworkConnected(InwardTHCPackageScanActivity.this)) {
                                new MasterListForTHCUpdateAsyncTask(InwardTHCPackageScanActivity.this, false, false, false, false, false).execute();
                            } else {
                                CommonMethods.showConnectionAlert(InwardTHCPackageScanActivity.this);
                            }
                        }
                    }
                });
            }
        });


    }

    /**
     * Loads the THC's dockets on a background thread and, on the UI thread, wraps them in a new
     * ScannedInwardTHCPackagesAdapter attached to the recycler. Until that runnable runs, mAdapter
     * is null, and validateTHCDocket then leaves the count unchanged. A blank THC number only
     * shows the "THC not found" alert.
     */
    private void getDocketListForThc() {

        final String thcNo = SharedPreference.getStringValueForInwardScan("key_THCNo");
        if (thcNo.trim().length() > 0) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    ArrayList<DocketDetailModel> docketNoList = new ArrayList<>();
                    ApplicationDatabase database = new ApplicationDatabase(InwardTHCPackageScanActivity.this);
                    try {
                        database.open();
                        // If the query throws, the empty list created above is what the adapter
                        // receives.
                        docketNoList = database.getDocketListForThc(thcNo);
                    } catch (Exception e) {
                        CommonMethods.catchErrorLog(InwardTHCPackageScanActivity.this, e);
                    } finally {
                        database.close();
                    }

                    final ArrayList<DocketDetailModel> list = docketNoList;
                    InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The adapter is stored through setAdapter before it is attached, so
                            // validateTHCDocket and the header check box listener find the same
                            // instance the recycler shows.
                            InwardTHCPackageScanActivity.setAdapter(InwardTHCPackageScanActivity.this, new ScannedInwardTHCPackagesAdapter(InwardTHCPackageScanActivity.this, list));
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            InwardTHCPackageScanActivity.getScannedPackagesRecycler(InwardTHCPackageScanActivity.this).setLayoutManager(layoutManager);
                            InwardTHCPackageScanActivity.getScannedPackagesRecycler(InwardTHCPackageScanActivity.this).setItemAnimator(new DefaultItemAnimator());
                            InwardTHCPackageScanActivity.getScannedPackagesRecycler(InwardTHCPackageScanActivity.this).setAdapter(InwardTHCPackageScanActivity.getAdapter(InwardTHCPackageScanActivity.this));

                        }
                    });
                }
            });
        } else {
            CommonMethods.showAlertDailogueWithOK(this, getResources().getString(R.string.alert), getString(R.string.msg_thc_not_found)
                    , getResources().getString(R.string.action_ok));
        }
    }

    /**
     * Restores the parked header on a background thread. With no parked header, or none with a
     * last barcode, the header box is checked, which through its listener stores "true" and
     * selects every row. Otherwise the last barcode and saved box state are restored.
     */
    private void getParkedThcHeaderInformation() {

        final String thcNo = SharedPreference.getStringValueForInwardScan("key_THCNo");
        if (thcNo.trim().length() > 0) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    THCInformation information = null;
                    ApplicationDatabase database = new ApplicationDatabase(InwardTHCPackageScanActivity.this);
                    try {
                        database.open();
                        information = database.getParkedThcHeaderInformation(thcNo);
                    } catch (Exception e) {
                        CommonMethods.catchErrorLog(InwardTHCPackageScanActivity.this, e);
                    } finally {
                        database.close();
                    }

                    // A header that exists but has no last scanned barcode is handled like a new
                    // THC.
                    if (information == null || information.getLastScanBarcode() == null) {
                        InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                InwardTHCPackageScanActivity.getHeaderCheckBox(InwardTHCPackageScanActivity.this).setChecked(true);
                            }
                        });
                    } else {
                        final THCInformation thcInformation = information;
                        InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getLastScannedBarcode(InwardTHCPackageScanActivity.this).setText(thcInformation.getLastScanBarcode());
                                // Only the stored text "true", in any case, checks the box; any
                                // other non-null value unchecks it.
                                getHeaderCheckBox(InwardTHCPackageScanActivity.this).setChecked(thcInformation.getIsDocketHeaderChecked().equalsIgnoreCase("true"));
                            }
                        });
                    }
                }
            });
        } else {
            CommonMethods.showAlertDailogueWithOK(this, getResources().getString(R.string.alert), getString(R.string.msg_thc_not_found)
                    , getResources().getString(R.string.action_ok));
        }
    }


    /**
     * Shows only the menu item for the mode that is not active. It needs menu, which is set in
     * onCreateOptionsMenu before the first call.
     */
    private void showHideMenuItem() {
        if (isContinuousScanning) {
            menu.findItem(R.id.menuContScanning).setVisible(false);
            menu.findItem(R.id.menuManualScanning).setVisible(true);
        } else {
            menu.findItem(R.id.menuContScanning).setVisible(true);
            menu.findItem(R.id.menuManualScanning).setVisible(false);
        }
    }


    /**
     * Created on first use and reused afterwards.
     */
    private InputMethodManager getMethodManager() {
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        return imm;
    }

    /**
     * Runs from onResume on PM80 devices once decoding is enabled. It saves the device's current
     * result type, marks it as saved and switches the scanner to type 0 while this screen is
     * active; onPause or onDestroy writes the saved value back and clears the mark.
     */
    private void initScanner() {

        if (mScanner != null) {

            //remember user setting result type
            mBackupResultType = mScanner.aDecodeGetResultType();
            mIsResultTypeBackedUp = true;
            mScanner.aDecodeSetResultType(0);
        }
    }


    /**
     * To handle click events of buttons and text fields
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

        String message, buttonText, title;

        // Dispatches the three clickable views registered in init: the scan icon, the
        // scanned-count row and the finish button.
        switch (view.getId()) {
            case R.id.iv_pkg_scan:
                // The docket field takes focus before the mode checks, so it is focused whichever
                // branch runs.
                mEtDocketNo.requestFocus();
                String barcodeNo = "";

                // In continuous mode an empty field, or the literal text "null", opens the camera
                // on devices without a hardware scanner and does nothing on scanner devices. Any
                // other text is upper-cased and validated, so "ab12" is checked as "AB12".
                if (isContinuousScanning) {

                    barcodeNo = mEtDocketNo.getText().toString().trim();
                    if (barcodeNo.length() <= 0 || barcodeNo.equalsIgnoreCase("null")) {

                        if (!isScannerDevice) {
                            openScanner();
                        }

                    } else {
                        validateTHCDocket(barcodeNo.toUpperCase());
                    }

                } else {
                    // In manual mode both device kinds validate the upper-cased text or show
                    // "enter barcode" when it is empty or "null". Devices without a hardware
                    // scanner also hide the keyboard before validating.
                    if (isScannerDevice) {

                        barcodeNo = mEtDocketNo.getText().toString().trim();
                        if (barcodeNo.length() > 0 && !barcodeNo.equalsIgnoreCase("null")) {
                            validateTHCDocket(barcodeNo.toUpperCase());
                        } else {
                            title = getResources().getString(R.string.alert);
                            message = getString(R.string.msg_enter_barcode_no);
                            buttonText = getResources().getString(R.string.action_ok);
                            CommonMethods.showAlertDailogueWithOK(this, title, message, buttonText);
                        }

                    } else {

                        barcodeNo = mEtDocketNo.getText().toString().trim();
                        if (barcodeNo.length() > 0 && !barcodeNo.equalsIgnoreCase("null")) {
                            CommonMethods.hideKeyboard(this);
                            validateTHCDocket(barcodeNo.toUpperCase());
                        } else {
                            title = getResources().getString(R.string.alert);
                            message = getString(R.string.msg_enter_barcode_no);
                            buttonText = getResources().getString(R.string.action_ok);
                            CommonMethods.showAlertDailogueWithOK(this, title, message, buttonText);
                        }
                    }

                }
                break;

            // The scanned-count row lists every barcode stored for this THC under the inward scan
            // type, or asks the user to scan first when there are none. The query runs on the UI
            // thread.
            case R.id.llytScannedPkgsCnt:
                ArrayList<DocketBarCodeModel> list = null;
                final ApplicationDatabase database = new ApplicationDatabase(InwardTHCPackageScanActivity.this);
                try {
                    database.open();
                    list = database.getAllScannedBarcodeForParticularLsOrThc(SharedPreference.getStringValueForInwardScan("key_THCNo"), ConstantData.CONST_INWARD_SCAN);
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(this, e);
                } finally {
                    database.close();
                }

                if (list != null && list.size() > 0) {
                    showScannedBarCodeInformation(list);
                } else {
                    title = getString(R.string.alert);
                    message = getString(R.string.msg_scan_barcode_first);
                    buttonText = getString(R.string.action_ok);
                    CommonMethods.showAlertDailogueWithOK(InwardTHCPackageScanActivity.this, title, message, buttonText);
                }

                break;

            // Finish loading opens the summary dialog only when the database reports every package
            // of the THC as scanned, and otherwise shows the "scan all barcodes" alert.
            case R.id.btnFinishLoading:
                // The flag starts true, so if opening the database or the check throws, the
                // summary dialog still opens.
                boolean isAllBarcodeScanned = true;
                final String THCNo = SharedPreference.getStringValueForInwardScan("key_THCNo");
                final ApplicationDatabase database1 = new ApplicationDatabase(InwardTHCPackageScanActivity.this);
                try {
                    database1.open();
                    isAllBarcodeScanned = database1.checkAllPkgsAreScannedForLsOrThc(THCNo);
                    database1.close();
                } catch (Exception e) {
                    CommonMethods.catchErrorLog(InwardTHCPackageScanActivity.this, e);
                } finally {
                    database1.close();
                }

                if (isAllBarcodeScanned) {
                    showTHCSummaryDialog();
                } else {
                    title = getResources().getString(R.string.alert);
                    message = getString(R.string.msg_scan_all_barcode_to_do_stock_update);
                    buttonText = getResources().getString(R.string.action_ok);
                    CommonMethods.showAlertDailogueWithOK(InwardTHCPackageScanActivity.this, title, message, buttonText);
                }
                break;
        }
    }


    /**
     * To show information of all the scanned barcode as a list in dialog
     */
    private void showScannedBarCodeInformation(ArrayList<DocketBarCodeModel> list) {

        View view = LayoutInflater.from(this).inflate(R.layout.alert_display_scanned_barcode, null);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rvScannedBarcodeList);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        ScannedBarcodeAdapter adapter = new ScannedBarcodeAdapter(list, ConstantData.CONST_INWARD_SCAN, R.layout.row_scanned_barcode, this);
        rv.setAdapter(adapter);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(builder, getString(R.string.title_alert_scanned_barcode));
        builder.setPositiveButton(getString(R.string.action_cancel), null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                // The button's click handler is replaced once the dialog is shown, because
                // getButton returns the button only after the dialog has been created.
                Button cancel = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        CommonMethods.setTypefaceToAlert(dialog);
    }


    /**
     * Validates the scanned barcode against the THC and updates the scanned package count of its docket.
     */
    private void validateTHCDocket(String barcodeNo) {

        String title, message, buttonText;

        // A null or empty barcode skips all database work and goes straight to the "invalid
        // barcode" alert at the end.
        if (barcodeNo != null && barcodeNo.length() != 0) {
            String mThcNo = SharedPreference.getStringValueForInwardScan("key_THCNo");
            if (mThcNo.trim().length() > 0) {
                ApplicationDatabase database = new ApplicationDatabase(this);
                try {
                    database.open();
                    // First looks the barcode up among this THC's regular inward-scan barcodes; a
                    // result with an empty serial number counts as not found.
                    DocketBarCodeModel docketBarCodeModel = database.validateScannedBarcodeNoForLsOrThc(mThcNo, barcodeNo, ConstantData.CONST_INWARD_SCAN);

                    if (docketBarCodeModel != null && docketBarCodeModel.getBCSerialNo().length() > 0) {

                        boolean isPendingBarcodeFound = false;
                        // When no barcode series is allocated, the found record is replaced by a
                        // pending barcode from the same query with the extra "true" flag. If there
                        // is none, a second query without that flag decides which alert to show,
                        // and the method returns.
                        if (barcodeSeriesAllocated.equalsIgnoreCase("false")) {

                            DocketBarCodeModel pendingBarcodeModel = database.getPendingBarcodeDetailForThc(mThcNo, barcodeNo, ConstantData.CONST_INWARD_SCAN, "false", "true");

                            if (pendingBarcodeModel == null) {

                                DocketBarCodeModel uncheckedBarcodeModel = database.getPendingBarcodeDetailForThc(mThcNo, barcodeNo, ConstantData.CONST_INWARD_SCAN, "false");

                                // A matching record whose docket check box is disabled asks the
                                // user to enable it and names the docket as its number followed by
                                // its suffix. Otherwise every barcode of the docket is reported as
                                // already scanned.
                                if (uncheckedBarcodeModel != null && uncheckedBarcodeModel.getIsDocketCheckBoxIsEnable().equalsIgnoreCase("false")) {
                                    title = getResources().getString(R.string.alert);
                                    message = String.format(getString(R.string.msg_enable_check_box), barcodeNo, uncheckedBarcodeModel.getDockNo() + uncheckedBarcodeModel.getDockSf());
                                    buttonText = getResources().getString(R.string.action_ok);
                                    CommonMethods.showAlertDailogueWithOK(this, title, message, buttonText);
                                } else {
                                    title = getResources().getString(R.string.alert);
                                    message = String.format(getString(R.string.msg_all_barcodes_scanned_for_docket), docketBarCodeModel.getDockNo().concat(docketBarCodeModel.getDockSf()));
                                    buttonText = getResources().getString(R.string.action_ok);
                                    CommonMethods.showAlertDailogueWithOK(this, title, message, buttonText);
                                }

                                if (isContinuousScanning || isScannerDevice) {
                                    mEtDocketNo.setText("");
                                }
                                return;
                            }

                            // From here on, the pending record stands for the scanned barcode, so
                            // its docket number, suffix and TC number select the docket to update.
                            docketBarCodeModel = pendingBarcodeModel;
                            isPendingBarcodeFound = true;
                        }

                        String lsDockNo = docketBarCodeModel.getDockNo();
                        String lsDockSf = docketBarCodeModel.getDockSf();
                        String lsTcNo = docketBarCodeModel.getTcNo();

                        // Packages are counted only for a pending barcode when no series is
                        // allocated, or for a barcode not yet marked scanned when one is. Anything
                        // else, including a series rule value that is neither "true" nor "false",
                        // ends at the "already scanned" alert.
                        if ((barcodeSeriesAllocated.equalsIgnoreCase("false") && isPendingBarcodeFound)
                                || (barcodeSeriesAllocated.equalsIgnoreCase("true") && docketBarCodeModel.getIsBarcodeScanned().equalsIgnoreCase("false"))) {

                            DocketDetailModel docketDetailModel;
                            try {
                                // A lookup failure is logged and handled like a missing docket,
                                // which leads to the "invalid docket" alert.
                                docketDetailModel = database.GetDocketDetailForThcNo(mThcNo, lsDockNo, lsDockSf, lsTcNo);
                            } catch (Exception e) {
                                CommonMethods.catchErrorLog(this, e);
                                docketDetailModel = null;
                            }

                            if (docketDetailModel != null) {

                                // from is the docket's load count and to its scanned count, both
                                // from the database; equal counts mean the docket is complete, and
                                // a larger scanned count is reported as an error.
                                int from = docketDetailModel.getTotalLoadPackages();
                                int to = docketDetailModel.getTotalScannedPackages();

                                if (to == from) {

                                    if (isContinuousScanning || isScannerDevice) {
                                        mEtDocketNo.setText("");
                                    }

                                    title = getResources().getString(R.string.alert);
                                    message = String.format(getString(R.string.msg_packages_are_already_scanned_for_docket), lsDockNo);
                                    buttonText = getResources().getString(R.string.action_ok);
                                    CommonMethods.showAlertDailogueWithOK(this, title, message, buttonText);

                                } else if (to <= from) {

                                    // Because equal counts are handled above, this branch always
                                    // has to less than from. It does nothing when the adapter has
                                    // not been created yet, so the scan is then neither counted
                                    // nor reported.
                                    if (to < from && mAdapter != null) {

                                        List<DocketDetailModel> dockList = mAdapter.getList();
                                        if (dockList != null && dockList.size() > 0) {

                                            // Index of the first matching docket, -1 if none or its check box is disabled
                                            int position = -1;
                                            int size = dockList.size();
                                            for (int index = 0; index < size; index++) {

                                                DocketDetailModel docketInfo = dockList.get(index);
                                                String docketNo = docketInfo.getDockNo();
                                                String subConsNo = docketInfo.getDockSf();
                                                String tcCode = docketInfo.getTcNo();

                                                if (lsDockNo.equalsIgnoreCase(docketNo) && lsDockSf.equalsIgnoreCase(subConsNo) && tcCode.equalsIgnoreCase(lsTcNo)) {

                                                    if (docketInfo.getIsChecked().equalsIgnoreCase("true")) {
                                                        position = index;
                                                    } else {

                                                        mEtDocketNo.setText("");

                                                        title = getResources().getString(R.string.alert);
                                                        message = String.format(getString(R.string.msg_enable_check_box), barcodeNo, docketNo + subConsNo);
                                                        buttonText = getResources().getString(R.string.action_ok);
                                                        CommonMethods.showAlertDailogueWithOK(this, title, message, buttonText);
                                                    }
                                                    break;
                                                }
                                            }

                                            if (position >= 0) {
                                                // The adapter's own row object is incremented,
                                                // marked "Y" and written to the database, so the
                                                // list and the table stay in step. The comparison
                                                // with from below still uses the database load
                                                // count.
                                                DocketDetailModel temp = dockList.get(position);

                                                int scannedPkgs = temp.getTotalScannedPackages();
                                                scannedPkgs++;
                                                temp.setTotalScannedPackages(scannedPkgs);
                                                temp.setIsScanned("Y");

                                                int effectedRows = 0;
                                                try {

                                                    effectedRows = database.updateDocketDetailForThc(temp);

                                                } catch (Exception e) {
                                                    CommonMethods.catchErrorLog(this, e);
                                                }

                                                // Zero affected rows means the docket update failed;
                                                // the header, barcode flag and list are then left
                                                // unchanged, and the failure alert is shown.
                                                if (effectedRows > 0) {

                                                    /*
                                                     * Update parked THC header info.
                                                     */
                                                    AddOrUpdateParkedLSHeaderInfo(barcodeNo);

                                                    /*
                                                     * Update BarcodeScanned Flag local database
                                                     */
                                                    try {
                                                        // The barcode record gets the scan time and whether
                                                        // it came from continuous mode, then is saved. With
                                                        // no series allocated it is updated by THC and
                                                        // docket key, otherwise from the whole model.
                                                        docketBarCodeModel.setBCScannedDatetime(CommonMethods.getCurrentDateTimeForInwardBarcodeScanning());
                                                        if (isContinuousScanning) {
                                                            docketBarCodeModel.setIsContinueScanned("true");
                                                        } else {
                                                            docketBarCodeModel.setIsContinueScanned("false");
                                                        }

                                                        if (barcodeSeriesAllocated.equalsIgnoreCase("false")) {
                                                            database.updateBarcodeDetailForThc(docketBarCodeModel.getLsNo(), docketBarCodeModel.getDockNo(), docketBarCodeModel.getDockSf(), docketBarCodeModel.getTcNo());
                                                        } else {
                                                            database.updateBarcodeDetailForThc(docketBarCodeModel);
                                                        }

                                                        // When the database reports every package of this
                                                        // docket as scanned, the docket takes the position
                                                        // after the current highest one in the THC and the
                                                        // flag is stored, so completed dockets are numbered
                                                        // in the order they finish.
                                                        if (database.checkAllPkgsScannedForDocketInThc(mThcNo, lsDockNo, lsDockSf, lsTcNo)) {
                                                            int lastPosition = database.getMaxLSDocketPosition(mThcNo);
                                                            temp.setPosition(lastPosition + 1);
                                                            database.updateAllPkgsScannedForDocketFlagToDB(temp);
                                                            temp.setIsAllPackageScanned("true");
                                                        }

                                                        // For example, with a load of 5 and 4 already
                                                        // scanned, this scan makes 5, so the row moves to
                                                        // the end of the list; from 2 it becomes 3, and the
                                                        // row is only redrawn in place.
                                                        if (scannedPkgs == from) {
                                                            mAdapter.remove(position);
                                                            mAdapter.insertAtLast(temp);
                                                        } else {
                                                            mAdapter.notifyItemChanged(position);
                                                        }

                                                    } catch (Exception e) {
                                                        CommonMethods.catchErrorLog(this, e);
                                                    }

                                                    mEtDocketNo.setText("");
                                                } else {
                                                    CommonMethods.showAlertDailogueWithOK(this, getResources().getString(R.string.alert), getString(R.string.msg_issue_while_updating_docket_detail_into_db)
                                                            , getResources().getString(R.string.action_ok));
                                                }

                                                // The scanned/load count is refreshed whenever a
                                                // matching checked row was found, even when the
                                                // database update failed.
                                                increaseScannedPagesCount();
                                            }
                                        }
                                    }

                                } else {

                                    // A scanned count above the load count is reported without
                                    // changing anything.
                                    if (isContinuousScanning || isScannerDevice) {
                                        mEtDocketNo.setText("");
                                    }

                                    title = getResources().getString(R.string.alert);
                                    message = getString(R.string.msg_scanned_pkgs_should_not_greater_than_total_load_pkgs);
                                    buttonText = getResources().getString(R.string.action_ok);
                                    CommonMethods.showAlertDailogueWithOK(this, title, message, buttonText);
                                }

                            } else {

                                if (isContinuousScanning || isScannerDevice) {
                                    mEtDocketNo.setText("");
                                }

                                title = getResources().getString(R.string.alert);
                                message = getString(R.string.msg_invalid_dkt_no_or_dkt_detail_not_found);
                                buttonText = getResources().getString(R.string.action_ok);
                                CommonMethods.showAlertDailogueWithOK(this, title, message, buttonText);
                            }

                        } else {
                            if (isContinuousScanning || isScannerDevice) {
                                mEtDocketNo.setText("");
                            }

                            title = getResources().getString(R.string.alert);
                            message = String.format(getString(R.string.msg_barcode_already_scanned), barcodeNo);
                            buttonText = getResources().getString(R.string.action_ok);
                            CommonMethods.showAlertDailogueWithOK(InwardTHCPackageScanActivity.this, title, message, buttonText);
                        }

                    } else if (barcodeNo == null || barcodeNo.length() == 0) {

                        if (isContinuousScanning || isScannerDevice) {
                            mEtDocketNo.setText("");
                        }

                        title = getResources().getString(R.string.alert);
                        message = getString(R.string.msg_invalid_barcode_no);
                        buttonText = getResources().getString(R.string.action_ok);
                        CommonMethods.showAlertDailogueWithOK(this, title, message, buttonText);

                    } else if (extraPackagesAllowed.equalsIgnoreCase("true")) {

                        // An unknown barcode is checked against this THC's extra-scan records when
                        // the extra-package rule is "true". If it is not there, the user is told
                        // it will be added as extra, and a record with an empty docket number and
                        // suffix is stored under the extra scan type.
                        DocketBarCodeModel extraBarcodeModel = database.validateScannedBarcodeNoForLsOrThc(mThcNo, barcodeNo, ConstantData.CONST_INWARD_EXTRA_SCAN);
                        if (extraBarcodeModel == null || extraBarcodeModel.getBCSerialNo().trim().length() <= 0) {

                            if (isContinuousScanning || isScannerDevice) {
                                mEtDocketNo.setText("");
                            }

                            title = getResources().getString(R.string.alert);
                            message = String.format(getString(R.string.msg_barcode_not_belong_to_this_thc_so_add_as_extra), barcodeNo);
                            buttonText = getResources().getString(R.string.action_ok);
                            CommonMethods.showAlertDailogueWithOK(InwardTHCPackageScanActivity.this, title, message, buttonText);


                            DocketBarCodeModel extraPkgModel = new DocketBarCodeModel();

                            extraPkgModel.setLsNo(SharedPreference.getStringValueForInwardScan("key_THCNo"));
                            extraPkgModel.setDockNo("");
                            extraPkgModel.setDockSf("");
                            extraPkgModel.setBCSerialNo(barcodeNo);
                            extraPkgModel.setIsBarcodeScanned("true");
                            extraPkgModel.setScanningType(ConstantData.CONST_INWARD_EXTRA_SCAN);
                            extraPkgModel.setBCScannedDatetime(CommonMethods.getCurrentDateTimeForInwardBarcodeScanning());
                            if (isContinuousScanning) {
                                extraPkgModel.setIsContinueScanned("true");
                            } else {
                                extraPkgModel.setIsContinueScanned("false");
                            }

                            try {
                                // The record is added through its own open and close, and the last
                                // scanned barcode in the header is then updated to this extra
                                // barcode as well.
                                database.open();
                                database.addLSOrTHCDocketExtraBarcodeDetail(extraPkgModel);
                            } catch (SQLException e) {
                                CommonMethods.catchErrorLog(this, e);
                            } finally {
                                database.close();
                            }

                            AddOrUpdateParkedLSHeaderInfo(barcodeNo);

                        } else {

                            // A barcode already stored as extra is rejected with its own alert and
                            // is not stored twice.
                            if (isContinuousScanning || isScannerDevice) {
                                mEtDocketNo.setText("");
                            }
                            title = getResources().getString(R.string.alert);
                            message = String.format(getString(R.string.msg_barcode_already_scanned_as_extra_in_thc), barcodeNo);
                            buttonText = getResources().getString(R.string.action_ok);
                            CommonMethods.showAlertDailogueWithOK(InwardTHCPackageScanActivity.this, title, message, buttonText);
                        }

                    } else {

                        // With extra packages not allowed, an unknown barcode only raises the
                        // "does not belong to this THC" alert.
                        title = getString(R.string.alert);
                        message = String.format(getString(R.string.msg_barcode_not_belong_to_this_thc), barcodeNo);
                        buttonText = getString(R.string.action_ok);
                        CommonMethods.showAlertDailogueWithOK(InwardTHCPackageScanActivity.this, title, message, buttonText);
                    }
                } catch (Exception e) {
                    CommonMethods.catchErrorLog(this, e);
                } finally {
                    database.close();
                }
            } else {
                CommonMethods.showAlertDailogueWithOK(this, getResources().getString(R.string.alert), getString(R.string.msg_thc_not_found)
                        , getResources().getString(R.string.action_ok));
            }

        } else {
            if (isContinuousScanning || isScannerDevice) {
                mEtDocketNo.setText("");
            }

            title = getResources().getString(R.string.alert);
            message = getString(R.string.msg_invalid_barcode_no);
            buttonText = getResources().getString(R.string.action_ok);
            CommonMethods.showAlertDailogueWithOK(this, title, message, buttonText);
        }
    }


    /**
     * Shows the barcode as the last scanned one and writes the parked THC header, with totals,
     * date and destination copied from the inward-scan preferences and the header box state stored
     * as "true" or "false".
     */
    private void AddOrUpdateParkedLSHeaderInfo(String barcodeNo) {

        mTvLastScannedBarcode.setText(barcodeNo);

        THCInformation information = new THCInformation();
        information.setThcNo(SharedPreference.getStringValueForInwardScan("key_THCNo"));
        information.setThcDate(SharedPreference.getStringValueForInwardScan("key_ThcDate"));
        information.setTotalDockets(SharedPreference.getIntValueForInwardScan("key_TotalDockets"));
        information.setTotalPackages(SharedPreference.getIntValueForInwardScan("key_TotalPackages"));
        information.setTotalLoadPackages(SharedPreference.getIntValueForInwardScan("key_TotalLoadPackages"));
        information.setToBhCode(SharedPreference.getStringValueForInwardScan("key_ToBHCode"));
        information.setLastScanDate(CommonMethods.getCurrentDateTimeForBarcodeScan());
        information.setLastScanBarcode(barcodeNo);
        information.setIsTHCParked("true");
        information.setIsDocketHeaderChecked(mChkHeader.isChecked() ? "true" : "false");

        ApplicationDatabase database = new ApplicationDatabase(this);
        try {
            database.open();
            long effectedRow = database.addOrUpdateParkedThcHeaderInformation(information);
            // RESULT_OK is set only when the header write affected a row, so the activity that
            // started this screen receives that result when it finishes.
            if (effectedRow > 0) {
                setResult(RESULT_OK);
            }
        } catch (SQLException e) {
            CommonMethods.catchErrorLog(this, e);
        } finally {
            database.close();
        }
    }


    /**
     * Opens the camera scan screen with request code 124, which onActivityResult matches; devices
     * without a camera get an alert instead.
     */
    private void openScanner() {

        CommonMethods commonMethods = new CommonMethods();
        if (commonMethods.IsDeviceHavingCamera()) {
            Intent intentScan = new Intent(this, BarcodeScanActivity.class);
            startActivityForResult(intentScan, 124);
        } else {
            CommonMethods.showAlertDailogueWithOK(this, getString(R.string.alert), getString(R.string.msg_device_not_support_camera)
                    , getString(R.string.action_ok));
        }

    }


    /**
     * Handles the result of the camera barcode scanner
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The docket field is focused before the request code is checked, so it is focused after
        // any returning activity.
        mEtDocketNo.requestFocus();
        if (requestCode == 124) {
            if (resultCode == RESULT_OK) {

                // The scanned text arrives in the "SCAN_RESULT" extra and is validated as
                // received, without upper-casing; continuous mode also shows it in the field.
                String barcodeNo = intent.getStringExtra("SCAN_RESULT");

                if (barcodeNo != null && !barcodeNo.equals("")) {

                    if (isContinuousScanning) {
                        mEtDocketNo.setText("");
                        mEtDocketNo.setText(barcodeNo);
                    }

                    validateTHCDocket(barcodeNo);

                } else {
                    // An empty result or a cancelled scan clears the field and shows a short
                    // toast; any other result code is ignored.
                    Toast.makeText(this, "No proper content found in this Barcode.", Toast.LENGTH_SHORT).show();

                    mEtDocketNo.setText("");
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Scanning Unsuccessful : Try agian !", Toast.LENGTH_SHORT).show();

                mEtDocketNo.setText("");
            }
        }
    }


    /**
     * To inflate the menu for the overflow menu icon in tool bar
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_scan, menu);
        // Keeps the menu so showHideMenuItem can toggle the two scanning items later.
        this.menu = menu;
        showHideMenuItem();
        return true;
    }


    /**
     * To switch between continuous and manual scanning based on the menu item clicked
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Switching to continuous mode hides the keyboard, clears the field and sets the scan
        // hint. On scanner devices the manual row is hidden; on others it is shown with the
        // scanner icon. Manual mode shows the icon and row, sets the enter-or-scan hint and, on
        // camera devices, swaps in the tick icon, whose tap validates the typed text.
        switch (item.getItemId()) {
            case R.id.menuContScanning:
                isContinuousScanning = true;
                showHideMenuItem();
                getMethodManager().hideSoftInputFromWindow(mEtDocketNo.getWindowToken(), 0);
                mEtDocketNo.setText("");
                mEtDocketNo.requestFocus();
                mEtDocketNo.setHint(mHintScanBarcodeNo);
                if (isScannerDevice) {
                    mEtDocketNo.setBackground(ContextCompat.getDrawable(this, R.drawable.custom_edittext));
                    mLlBarcodeScanning.setVisibility(View.GONE);
                } else {
                    mIvPkgScan.setImageResource(R.drawable.ic_scanner);
                    mLlBarcodeScanning.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.menuManualScanning:
                isContinuousScanning = false;
                showHideMenuItem();
                mIvPkgScan.setVisibility(View.VISIBLE);
                mEtDocketNo.setText("");
                mEtDocketNo.requestFocus();
                mEtDocketNo.setHint(mHintEnterOrScanBarcodeNo);
                mEtDocketNo.setBackground(ContextCompat.getDrawable(this, R.drawable.custom_edittext_left_selected));
                mLlBarcodeScanning.setVisibility(View.VISIBLE);
                if (!isScannerDevice) {
                    mIvPkgScan.setImageResource(R.drawable.ic_tick);
                }
                break;

            case android.R.id.home:
                onBackPressed();
                break;
        }

        // Returning true marks every item, including unknown ones, as handled.
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();


        // Every resume records the screen name through CommonMethods, for all device types.
        CommonMethods.RecordScreen(this, "Inward THC scan screen");
        // On PM80 devices each resume checks whether decoding is enabled. If it is, the prompt is
        // dismissed and the result type is saved and switched again, which is safe because onPause
        // has restored it. If not, the prompt stays up until the user enables decoding or leaves.
        if (IsPM80Device) {
            //  for pm80
            if (mScanner.aDecodeGetDecodeEnable() == 1) {
                if (getEnableDialog().isShowing())
                    getEnableDialog().dismiss();
                initScanner();
            } else {
                if (!getEnableDialog().isShowing())
                    getEnableDialog().show();
            }
        }
    }

    /**
     * Builds the PM80 "scanner not enabled" prompt once. Cancel finishes the activity; OK opens
     * the scanner settings in a new task and dismisses the prompt, and the next onResume checks
     * the setting again. The prompt cannot be dismissed with the back key.
     */
    private AlertDialog getEnableDialog() {
        if (mDialog == null) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(R.string.app_name);
            dialog.setMessage(getString(R.string.msg_pm80_scanner_not_enable_dialog));
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    finish();
                }
            });
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    Intent i = new Intent("device.common.LAUNCH_SCAN_SETTING");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    dialogInterface.dismiss();
                }
            });
            dialog.setCancelable(false);

            mDialog = dialog;
        }
        return mDialog;
    }

    /**
     * On CipherLab devices each start creates the reader manager and registers the service
     * receiver; onStop undoes both, so the registration stays paired across restarts.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (IsCipherLabDevice) {
            mReaderManager = ReaderManager.InitInstance(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.cipherlab.barcodebaseapi.SERVICE_CONNECTED");
            registerReceiver(myDataReceiver, filter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The callback is removed before the reader manager is released, so no decode arrives for
        // a stopped screen.
        if (IsCipherLabDevice) {
            unregisterReceiver(myDataReceiver);
            if (mReaderManager != null) {
                mReaderManager.SetReaderCallback(null);
                mReaderManager.Release();
            }
        }
    }

    /**
     * On PM80 devices the saved result type is written back before the screen pauses, and the mark
     * is cleared so it is not written again.
     */
    @Override
    public void onPause() {
        if (IsPM80Device) {
            // restore user setting for pm80
            if (mScanner != null && mIsResultTypeBackedUp) {
                mScanner.aDecodeSetResultType(mBackupResultType);
                mIsResultTypeBackedUp = false;
            }
        }
        super.onPause();
    }

    /**
     * On PM80 devices this restores the result type if onPause has not, clears the static scanner
     * so later broadcasts are ignored, and unregisters the PM80 receiver. init always registered
     * it, because a PM80 name also sets isScannerDevice. The iData receiver is unregistered only
     * when init created it.
     */
    @Override
    public void onDestroy() {
        if (IsPM80Device) {
            if (mScanner != null && mIsResultTypeBackedUp) {
                mScanner.aDecodeSetResultType(mBackupResultType);
                mIsResultTypeBackedUp = false;
            }
            mScanner = null;
            unregisterReceiver(mScanResultReceiver);
        }
        if (mIDataScannerResultReceiver != null) {
            unregisterReceiver(mIDataScannerResultReceiver);
            mIDataScannerResultReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Receives PM80 scan results
     */
    public class ScanResultReceiver extends BroadcastReceiver {
        /**
         * Set by init right after construction; validation and mode checks go through this
         * instance.
         */
        public InwardTHCPackageScanActivity activity;

        @SuppressLint("LongLogTag")
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // The null check drops broadcasts that arrive after onDestroy has cleared the
                // static scanner.
                if (getScanner() != null) {
                    if ("device.common.USERMSG".equals(intent.getAction())) {

                        // The shared buffer is recycled and refilled by the scanner, and its
                        // string form is then used as the barcode.
                        getScanner().aDecodeGetResult(getDecodeResult().recycle());

                        if (!getDecodeResult().toString().equalsIgnoreCase("READ_FAIL")) {

                            // As with the other sources, continuous scanning on hardware validates
                            // immediately, and otherwise the text is placed in the docket field.
                            if (activity.isContinuousScanning && activity.isScannerDevice) {
                                validateScannedDocket(activity, getDecodeResult().toString());
                            } else {
                                getDocketNoInput().setText(getDecodeResult().toString());
                            }
                        }
                    } else if ("device.scanner.EVENT".equals(intent.getAction())) {

                        String barcodeStr = intent.getStringExtra("EXTRA_EVENT_DECODE_VALUE");
                        if (!barcodeStr.equalsIgnoreCase("READ_FAIL")) {

                            if (activity.isContinuousScanning && activity.isScannerDevice) {
                                validateScannedDocket(activity, barcodeStr);
                            } else {
                                getDocketNoInput().setText(barcodeStr);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Called by the CipherLab reader with decoded text. The work is posted to the UI thread
     * because it updates views, and null text is ignored.
     */
    @Override
    public void onDecodeComplete(final String decodedText) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (decodedText != null) {
                    if (isContinuousScanning && isScannerDevice) {

                        validateScannedDocket(InwardTHCPackageScanActivity.this, decodedText);

                    } else {
                        getDocketNoInput().setText(decodedText);
                    }
                }
            }
        });

    }


    /**
     * ReaderCallback requires this method; no binder is provided, so it returns null.
     */
    @Override
    public IBinder asBinder() {
        return null;
    }


    /**
     * Shows the extra barcode details returned by the server in a list dialog that cannot be
     * cancelled; button handling is set up by ExtraScannedBarcodeDialogShowListener, which
     * receives the dialog and its adapter.
     */
    private void showExtraScannedBarcodes(ArrayList<ExtraScannedBarcodeModel> list) {

        View view = LayoutInflater.from(this).inflate(R.layout.alert_display_extra_scanned_barcode, null);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rvExtraScannedBarcodeList);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        ExtraScannedBarcodeAdapter adapter = new ExtraScannedBarcodeAdapter(list, ConstantData.CONST_INWARD_EXTRA_SCAN,
                R.layout.row_extra_scanned_barcode, this);
        rv.setAdapter(adapter);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(builder, getString(R.string.title_alert_extra_scanned_barcode));
        builder.setPositiveButton(getString(R.string.action_cancel), null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new ExtraScannedBarcodeDialogShowListener(this, dialog, adapter));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        CommonMethods.setTypefaceToAlert(dialog);
    }


    /**
     * Get Extra scanned packages count.
     *
     * @param dialog
     */
    private void getAndBindExtraScannedBarcodesCount(final AlertDialog dialog) {

        if (dialog != null && dialog.isShowing()) {

            final LinearLayout llyt = (LinearLayout) dialog.findViewById(R.id.ll_extra_packages);
            final TextView tvExtraCount = (TextView) dialog.findViewById(R.id.tvAlertExtraScanPkgs);


            if (extraPackagesAllowed.equalsIgnoreCase("true")) {
                ArrayList<DocketBarCodeModel> extraScannedList = null;
                ApplicationDatabase database = new ApplicationDatabase(this);
                try {
                    database.open();
                    extraScannedList = database.getAllExtraScannedBarcodeForParticularLsOrThc(SharedPreference.getStringValueForInwardScan("key_THCNo"), ConstantData.CONST_INWARD_EXTRA_SCAN);
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(this, e);
                } finally {
                    database.close();
                }

                // The count is the number of stored extra barcodes for the THC, so three records
                // show "3", and a null or empty list shows "0". It is then underlined to mark it
                // as tappable.
                tvExtraCount.setText(extraScannedList != null && extraScannedList.size() > 0 ? "" + extraScannedList.size() : String.valueOf(0));

                SpannableString content = new SpannableString(tvExtraCount.getText().toString().trim());
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                tvExtraCount.setText(content);

                tvExtraCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The displayed number decides whether anything is fetched. A positive
                        // count re-reads the extra barcodes and, when a network is connected, asks
                        // the server for their details.
                        int extraCnt = Integer.valueOf(tvExtraCount.getText().toString().trim());
                        if (extraCnt > 0) {

                            if (CommonMethods.isNetworkConnected(InwardTHCPackageScanActivity.this)) {
                                ArrayList<DocketBarCodeModel> extraScannedList = null;
                                ApplicationDatabase database = new ApplicationDatabase(InwardTHCPackageScanActivity.this);
                                try {
                                    database.open();
                                    extraScannedList = database.getAllExtraScannedBarcodeForParticularLsOrThc(SharedPreference.getStringValueForInwardScan("key_THCNo"), ConstantData.CONST_INWARD_EXTRA_SCAN);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                } finally {
                                    database.close();
                                }

                                if (extraScannedList != null && extraScannedList.size() > 0) {

                                    /**
                                     * Create single barcode object to send api
                                     */
                                    ArrayList<SingleBarcodeModel> list = new ArrayList<>();
                                    // Only the serial numbers are sent, each wrapped in its own
                                    // SingleBarcodeModel, together with the tenant ID and branch
                                    // code from preferences.
                                    for (DocketBarCodeModel cnModel : extraScannedList) {
                                        SingleBarcodeModel barcodeModel = new SingleBarcodeModel();
                                        barcodeModel.setBCSerialNo(cnModel.getBCSerialNo());
                                        list.add(barcodeModel);
                                    }

                                    GetExtraScannedBarcodeDetailInputModel model = new GetExtraScannedBarcodeDetailInputModel();
                                    model.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
                                    model.setBranchCode(SharedPreference.getDecryptedStringValue("LocCode"));
                                    model.setList(list);

                                    CommonMethods.showProgressDialog(InwardTHCPackageScanActivity.this);
                                    RestClient.createServiceApp(WeatherService.class).getExtraScannedPackageDetails(model)
                                            .enqueue(new Callback<GetExtraScannedBarcodeDetailOutputModel>() {
                                                @Override
                                                public void onResponse(Call<GetExtraScannedBarcodeDetailOutputModel> call, Response<GetExtraScannedBarcodeDetailOutputModel> response) {
                                                    CommonMethods.cancelProgressDialog();
                                                    // A successful call with a non-empty list opens the
                                                    // detail dialog; a reported failure shows the
                                                    // server's message; an HTTP error shows the parsed
                                                    // error message as a toast. A successful but empty
                                                    // list shows nothing.
                                                    if (response != null) {
                                                        if (response.isSuccessful()) {
                                                            GetExtraScannedBarcodeDetailOutputModel model = response.body();
                                                            if (model != null) {
                                                                if (model.isSuccess()) {

                                                                    ArrayList<ExtraScannedBarcodeModel> list = model.getList();
                                                                    if (list != null && list.size() > 0) {
                                                                        InwardTHCPackageScanActivity.this.showExtraScannedBarcodes(list);
                                                                    }

                                                                } else {
                                                                    CommonMethods.showAlertDailogueWithOK(InwardTHCPackageScanActivity.this, getResources().getString(R.string.alert),
                                                                            model.getErrorMessage(), getResources().getString(R.string.action_ok));
                                                                }
                                                            }
                                                        } else {
                                                            APIError error = ErrorUtils.parseError(response);
                                                            CommonMethods.showToastMessage(InwardTHCPackageScanActivity.this, error.message());
                                                        }
                                                    }

                                                }

                                                // Network failures close the progress dialog before
                                                // showing the failure message, so it never stays
                                                // open.
                                                @Override
                                                public void onFailure(Call<GetExtraScannedBarcodeDetailOutputModel> call, Throwable t) {
                                                    CommonMethods.cancelProgressDialog();
                                                    CommonMethods.showAPIFailureMessage(InwardTHCPackageScanActivity.this, t);
                                                }
                                            });
                                }
                            } else {
                                CommonMethods.showConnectionAlert(InwardTHCPackageScanActivity.this);
                            }

                        } else {
                            Toast.makeText(InwardTHCPackageScanActivity.this, R.string.msg_no_extra_scanned_pkgs_found, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else {
                llyt.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows a message dialog that cannot be cancelled. Its only button dismisses it, sets
     * RESULT_OK and finishes the activity, so it is the way out of the screen after a successful
     * upload.
     */
    private void showAlertDialogueWithSuccess(final Context context, String title, String message, String buttonName) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.alert_globle_message, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_message);
        tv.setText(message);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(builder, title);
        builder.setPositiveButton(buttonName, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                final Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        CommonMethods.setTypefaceToAlert(dialog);
    }


    /**
     * Checks every required field of the summary dialog and marks each failure on its input
     * layout, so all errors appear together instead of stopping at the first. It returns a filled
     * model only when nothing failed and the DEPS code is "1" or "2", and returns null on any
     * error or exception.
     */
    public MasterDataSeletedModel validateAndBuildMasterData() {

        try {

            boolean isError = false;
            // Arrival condition, godown and DEPS are always required; position 0 means nothing
            // chosen.
            if (mSpAlertArrivalCondition.getSelectedItemPosition() < 1) {
                mTilSpArrivalCondition.setErrorEnabled(true);
                mTilSpArrivalCondition.setError(getString(R.string.msg_select_arrival_condition_for_inward));
                isError = true;
            } else {
                mTilSpArrivalCondition.setErrorEnabled(false);
            }


            if (mSpAlertGoDown.getSelectedItemPosition() < 1) {
                mTilSpGodown.setErrorEnabled(true);
                mTilSpGodown.setError(getString(R.string.msg_select_godawn));
                isError = true;
            } else {
                mTilSpGodown.setErrorEnabled(false);
            }


            if (mSpAlertDEPS.getSelectedItemPosition() < 1) {
                mTilSpDEPS.setErrorEnabled(true);
                mTilSpDEPS.setError(getString(R.string.msg_select_DEPS));
                isError = true;
            } else {
                mTilSpDEPS.setErrorEnabled(false);
            }


            // The process, type and reason checks apply only while their sections are visible, so
            // choosing DEPS "Yes" or a process other than "2" removes those requirements.
            if (mLlDeliveryProcess.getVisibility() == View.VISIBLE && mSpAlertDeliveyProcess.getSelectedItemPosition() < 1) {
                mTilSpDeliveryProcess.setErrorEnabled(true);
                mTilSpDeliveryProcess.setError(getString(R.string.msg_select_delivery_process_for_inward));
                isError = true;
            } else {
                mTilSpDeliveryProcess.setErrorEnabled(false);
            }

            if (mLlDeliveryTypeReason.getVisibility() == View.VISIBLE && mSpAlertDeliveryType.getSelectedItemPosition() < 1) {
                mTilSpDeliveryType.setErrorEnabled(true);
                mTilSpDeliveryType.setError(getString(R.string.msg_select_docket_delivery_type_for_inward));
                isError = true;
            } else {
                mTilSpDeliveryType.setErrorEnabled(false);
            }

            if (mLlDeliveryTypeReason.getVisibility() == View.VISIBLE && (mTilSpDeliveryTypeReason.getVisibility() == View.VISIBLE && mSpAlertDeliveryTypeReason.getSelectedItemPosition() < 1)) {
                mTilSpDeliveryTypeReason.setErrorEnabled(true);
                mTilSpDeliveryTypeReason.setError(getString(R.string.msg_select_docket_delivery_type_reason_for_inward));
                isError = true;
            } else {
                mTilSpDeliveryTypeReason.setErrorEnabled(false);
            }

            // The receiver name must not be empty, but it is not trimmed, so a name of spaces
            // passes. showTHCSummaryDialog prefills it with the user name.
            if (mEtAlertNameOfReceiver.getText().toString().equalsIgnoreCase("")) {
                mTilNameOfReceiver.setErrorEnabled(true);
                mTilNameOfReceiver.setError(getString(R.string.msg_enter_receiver_name));
                isError = true;
            } else {
                mTilNameOfReceiver.setErrorEnabled(false);
            }

            if (!isError) {
                // DEPS code "2" with process "2" records a full delivery: process, reason code,
                // receiver, the current date and time, arrival condition and godown. Any other
                // process sends the placeholders "-", "01/01/1900" and "00:00" with status "N",
                // and leaves arrival condition and godown unset.
                if (((DataListModel) mSpAlertDEPS.getSelectedItem()).getCode().equalsIgnoreCase("2")) {

                    MasterDataSeletedModel selectedModel = new MasterDataSeletedModel();

                    if (((DataListModel) mSpAlertDeliveyProcess.getSelectedItem()).getCode().equalsIgnoreCase("2")) {
                        selectedModel.setdELYPROCESS(((DataListModel) mSpAlertDeliveyProcess.getSelectedItem()).getCode());
                        selectedModel.setdELYREASON(((THCUpdateDeliveryTypeReasonModel) mSpAlertDeliveryTypeReason.getSelectedItem()).getCode());
                        selectedModel.setdELYPERSON(mEtAlertNameOfReceiver.getText().toString());

                        // The date pattern uses the US locale so the three-letter month is always
                        // in English; the time uses the default locale in 24-hour form.
                        SimpleDateFormat date = new SimpleDateFormat("dd MMM yy", Locale.US);
                        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
                        selectedModel.setdELYDATE(date.format(new Date()));
                        selectedModel.setdELYTIME(time.format(new Date()));
                        selectedModel.setaRRVCOND(((DataListModel) mSpAlertArrivalCondition.getSelectedItem()).getCode());
                        selectedModel.setgODOWN(((DataListModel) mSpAlertGoDown.getSelectedItem()).getCode());
                    } else {
                        selectedModel.setdELYPROCESS(((DataListModel) mSpAlertDeliveyProcess.getSelectedItem()).getCode());
                        selectedModel.setdELYREASON("-");
                        selectedModel.setdELYPERSON("-");
                        selectedModel.setdELYDATE("01/01/1900");
                        selectedModel.setdELYTIME("00:00");
                        selectedModel.setdELYSTATUS("N");
                    }

                    return selectedModel;

                } else if (((DataListModel) mSpAlertDEPS.getSelectedItem()).getCode().equalsIgnoreCase("1")) {
                    MasterDataSeletedModel selectedModel = new MasterDataSeletedModel();
                    selectedModel.setdELYPROCESS("");
                    selectedModel.setdELYREASON("");
                    selectedModel.setdELYPERSON(mEtAlertNameOfReceiver.getText().toString());

                    SimpleDateFormat date = new SimpleDateFormat("dd MMM yy", Locale.US);
                    SimpleDateFormat time = new SimpleDateFormat("HH:mm");
                    selectedModel.setdELYDATE(date.format(new Date()));
                    selectedModel.setdELYTIME(time.format(new Date()));
                    selectedModel.setaRRVCOND(((DataListModel) mSpAlertArrivalCondition.getSelectedItem()).getCode());
                    selectedModel.setgODOWN(((DataListModel) mSpAlertGoDown.getSelectedItem()).getCode());
                    selectedModel.setdELYSTATUS("");
                    return selectedModel;
                }
            }

        } catch (Exception e) {
            CommonMethods.catchErrorLog(this, e);
        }

        return null;
    }


    /**
     * Handles the upload result. On success it closes the summary dialog, deletes the THC's parked
     * header, docket and barcode rows, and shows the success dialog that finishes the screen.
     * isDEPS "1" shows a fixed message; any other value shows the server's message. A failure with
     * a message shows it, and a null response or a failure without a message does nothing.
     */
    public void onUploadingTHCDetailResponse(THCDetailUploadOutputModel response, String isDEPS) {

        if (response != null) {
            if (response.isSuccess()) {

                if (alertTHCSummaryDialog != null && alertTHCSummaryDialog.isShowing()) {
                    alertTHCSummaryDialog.dismiss();
                }

                ApplicationDatabase database = new ApplicationDatabase(this);
                try {
                    database.open();

                    //Delete parked header, docket detail and barcode detail
                    database.deleteParkedThcHeaderInformation(SharedPreference.getStringValueForInwardScan("key_THCNo"));
                    database.delete_Thc_Docket_Detail_And_Barcode_Table(SharedPreference.getStringValueForInwardScan("key_THCNo"));

                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(this, e);
                } finally {
                    database.close();
                }

                if (isDEPS.equalsIgnoreCase("1")) {
                    showAlertDialogueWithSuccess(InwardTHCPackageScanActivity.this, getResources().getString(R.string.alert),
                            getString(R.string.msg_update_deps_from_web), getResources().getString(R.string.action_ok));
                } else {
                    showAlertDialogueWithSuccess(InwardTHCPackageScanActivity.this, getResources().getString(R.string.alert),
                            response.getErrorMessage(), getResources().getString(R.string.action_ok));
                }

            } else if (!response.isSuccess() && response.getErrorMessage() != null) {
                CommonMethods.showAlertDailogueWithOK(InwardTHCPackageScanActivity.this, getResources().getString(R.string.alert),
                        response.getErrorMessage(), getResources().getString(R.string.action_ok));
            }
        }
    }

    /**
     * Receives which of the five master lists loaded. When all did, it broadcasts
     * "IsMasterDataFetched" true on the local broadcast manager under the fragment's action name.
     * Otherwise it names each missing list and offers a retry or a way back.
     */
    public void getDataListAsyncTaskResult(boolean isArrivalConditionLoaded, boolean isDeliveryProcessLoaded, boolean isGodownLoaded,
                                           boolean isDeliveryTypeLoaded, boolean isDeliveryTypeReasonLoaded) {

        if (isArrivalConditionLoaded && isDeliveryProcessLoaded && isGodownLoaded && isDeliveryTypeLoaded && isDeliveryTypeReasonLoaded) {

            Intent intent = new Intent("in.dordetor.live.tmswebx10.fragment.InwardTHCScanFragment");
            intent.putExtra("IsMasterDataFetched", true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        } else {

            // The missing list names are joined with ", " in a fixed order; with arrival condition
            // and godown missing, the text reads as their two labels separated by a comma,
            // followed by the fetching-issue message.
            String message = "";
            if (!isArrivalConditionLoaded) {
                message = getString(R.string.label_inward_scan_arrival_condition);
            }

            if (!isDeliveryProcessLoaded) {
                message = message.trim().length() > 0 ? message + ", " + getString(R.string.label_inward_scan_delivery_process) : getString(R.string.label_inward_scan_delivery_process);
            }

            if (!isGodownLoaded) {
                message = message.trim().length() > 0 ? message + ", " + getString(R.string.label_inward_scan_godown) : getString(R.string.label_inward_scan_godown);
            }

            if (!isDeliveryTypeLoaded) {
                message = message.trim().length() > 0 ? message + ", " + getString(R.string.label_inward_scan_delivery_type) : getString(R.string.label_inward_scan_delivery_type);
            }

            if (!isDeliveryTypeReasonLoaded) {
                message = message.trim().length() > 0 ? message + ", " + getString(R.string.label_inward_scan_delivery_type_reason) : getString(R.string.label_inward_scan_delivery_type_reason);
            }

            if (message.trim().length() > 0) {

                View view = LayoutInflater.from(this).inflate(R.layout.alert_globle_message, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_message);
                tv.setText(message + " " + getString(R.string.msg_list_fetching_issue));

                final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                CommonMethods.setTypefaceToAlertTitle(builder, getString(R.string.alert));

                builder.setPositiveButton(getString(R.string.action_re_try), null);
                builder.setNegativeButton(getString(R.string.action_go_back), null);
                builder.setView(view);

                final AlertDialog dialog = builder.create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {

                        final Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        final Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                        positive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Retry fetches again only the lists that did not load.
                                dialog.dismiss();
                                // The five flags are passed back unchanged, so lists already
                                // marked as loaded are not requested again.
                                new MasterListForTHCUpdateAsyncTask(InwardTHCPackageScanActivity.this, isArrivalConditionLoaded, isDeliveryProcessLoaded, isGodownLoaded, isDeliveryTypeLoaded, isDeliveryTypeReasonLoaded).execute();
                            }
                        });

                        negative.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // Going back closes the activity rather than continuing without
                                // the lists.
                                InwardTHCPackageScanActivity.this.finish();
                            }
                        });

                    }
                });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                CommonMethods.setTypefaceToAlert(dialog);
            }
        }
    }

    /**
     * Builds and shows the THC summary. A dialog that is already showing is left as it is. Each
     * new call inflates a fresh view and rebinds the spinner and layout fields to it, loads
     * captions in the background, fills totals from preferences and the database, chooses DEPS
     * from the package totals, and finally binds the extra-package count.
     */
    public void showTHCSummaryDialog() {

        if (alertTHCSummaryDialog != null && alertTHCSummaryDialog.isShowing()) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.alert_inward_mf_generation, null);

        //Captions Defined
        TextView tvThcNoLabel = (TextView) view.findViewById(R.id.tv_thc_no_label);
        TextView tvNoOfCnLabel = (TextView) view.findViewById(R.id.tv_no_of_cn_label);
        TextView tvScannedCnLabel = (TextView) view.findViewById(R.id.tv_scanned_cn_label);
        TextView tvTotalLoadPkgsLabel = (TextView) view.findViewById(R.id.tv_total_load_pkgs_label);
        TextView tvTotalScannedPkgsLabel = (TextView) view.findViewById(R.id.tv_total_scanned_pkgs_label);
        TextView tvTotalUnscannedCnLabel = (TextView) view.findViewById(R.id.tv_total_unscanned_cn_label);
        TextView tvPkgsArrivedLabel = (TextView) view.findViewById(R.id.tv_pkgs_arrived_label);
        TextView tvExtraScanPkgsLabel = (TextView) view.findViewById(R.id.tv_extra_scan_pkgs_label);
        TextView tvBookingDateLabel = (TextView) view.findViewById(R.id.tv_booking_date_label);
        TextView tvDestinationLabel = (TextView) view.findViewById(R.id.tv_destination_label);

        //Values Defined
        TextView tvAlertThcNo = (TextView) view.findViewById(R.id.tvAlertThcNo);
        TextView tvAlertTotalNoOfDockets = (TextView) view.findViewById(R.id.tvAlertTotalNoOfDockets);
        TextView tvAlertTotalNoOfScannedDockets = (TextView) view.findViewById(R.id.tvAlertTotalNoOfScannedDockets);
        TextView tvAlertTotalLoadPackages = (TextView) view.findViewById(R.id.tvAlertTotalLoadPackages);
        TextView tvAlertTotalScannedPackages = (TextView) view.findViewById(R.id.tvAlertTotalScannedPackages);
        TextView tvAlertTotalNonScannedDockets = (TextView) view.findViewById(R.id.tvAlertTotalNonScannedDockets);
        TextView tvAlertPakagesArrived = (TextView) view.findViewById(R.id.tvAlertPakagesArrived);
        TextView tvAlertDateOfBooking = (TextView) view.findViewById(R.id.tvAlertDateOfBooking);
        TextView tvAlertDestination = (TextView) view.findViewById(R.id.tvAlertDestination);
        TextView tvAlertPakagesWeight = (TextView) view.findViewById(R.id.tvAlertPakagesWeight);

        //Spinner
        mTilSpDEPS = (CustomTextInputLayout) view.findViewById(R.id.til_sp_deps);
        mSpAlertDEPS = (MaterialSpinner) view.findViewById(R.id.spAlertDEPS);

        mTilSpArrivalCondition = (CustomTextInputLayout) view.findViewById(R.id.til_sp_ArrivalCondition);
        mSpAlertArrivalCondition = (MaterialSpinner) view.findViewById(R.id.spAlertArrivalCondition);

        mTilSpGodown = (CustomTextInputLayout) view.findViewById(R.id.til_sp_Godown);
        mSpAlertGoDown = (MaterialSpinner) view.findViewById(R.id.spAlertGoDown);

        mTilSpDeliveryProcess = (CustomTextInputLayout) view.findViewById(R.id.til_sp_DeliveryProcess);
        mSpAlertDeliveyProcess = (MaterialSpinner) view.findViewById(R.id.spAlertDeliveyProcess);

        mTilSpDeliveryType = (CustomTextInputLayout) view.findViewById(R.id.til_sp_DeliveryType);
        mSpAlertDeliveryType = (MaterialSpinner) view.findViewById(R.id.spDeliveryType);

        mTilSpDeliveryTypeReason = (CustomTextInputLayout) view.findViewById(R.id.til_sp_DeliveryTypeReason);
        mSpAlertDeliveryTypeReason = (MaterialSpinner) view.findViewById(R.id.spAlertDeliveryTypeReason);

        mLlDeliveryProcess = (LinearLayout) view.findViewById(R.id.llytDeliveryProcess);
        mLlDeliveryTypeReason = (LinearLayout) view.findViewById(R.id.llDeliveryTypeReason);

        //EditText
        mTilNameOfReceiver = (CustomTextInputLayout) view.findViewById(R.id.til_NameofReceiver);
        mEtAlertNameOfReceiver = (EditText) view.findViewById(R.id.etNameOfReceiver);

        // Captions are loaded off the UI thread, and each matching key posts its own label or
        // spinner text update. The progress dialog is shown from inside the runnable on the UI
        // thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonMethods.showProgressDialog(InwardTHCPackageScanActivity.this);
                    }
                });

                CaptionsDatabase captionsDatabase = new CaptionsDatabase(InwardTHCPackageScanActivity.this);
                ArrayList<CaptionsModel> captionsList = null;
                try {
                    captionsDatabase.open();
                    // The dialog's captions come from the page "Inward THC Summary"; keys that
                    // match nothing are ignored.
                    captionsList = captionsDatabase.getPageWiseCaptionsList("Inward THC Summary");
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(InwardTHCPackageScanActivity.this, e);
                } finally {
                    captionsDatabase.close();
                }


                if (captionsList != null && captionsList.size() > 0) {
                    for (final CaptionsModel captionModel : captionsList) {

                        if (captionModel.getKey().equalsIgnoreCase("label_inward_scan_thc_no")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvThcNoLabel.setText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_scan_no_of_dockets")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvNoOfCnLabel.setText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_scan_total_scanned_dockets")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvScannedCnLabel.setText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_scan_total_load_packages")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvTotalLoadPkgsLabel.setText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_scan_total_scanned_packages")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvTotalScannedPkgsLabel.setText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_scan_total_unscanned_dockets")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvTotalUnscannedCnLabel.setText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_scan_arrived_packages")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPkgsArrivedLabel.setText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_scan_extra_scan_packages")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvExtraScanPkgsLabel.setText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_scan_date_of_booking")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvBookingDateLabel.setText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_scan_destination")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvDestinationLabel.setText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_scan_deps")) {
                            // The DEPS and spinner captions go through the static getters, which
                            // read the fields just rebound to this dialog's view.
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getDEPSSpinner(InwardTHCPackageScanActivity.this).setFloatingLabelText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("hint_inward_scan_deps")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getDEPSSpinner(InwardTHCPackageScanActivity.this).setHint(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_scan_delivery_type")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getDeliveryTypeSpinner(InwardTHCPackageScanActivity.this).setFloatingLabelText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("hint_inward_scan_delivery_type")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getDeliveryTypeSpinner(InwardTHCPackageScanActivity.this).setHint(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_scan_delivery_type_reason")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getDeliveryTypeReasonSpinner(InwardTHCPackageScanActivity.this).setFloatingLabelText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("hint_inward_scan_delivery_type_reason")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getDeliveryTypeReasonSpinner(InwardTHCPackageScanActivity.this).setHint(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("hint_inward_scan_receiver_name")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getNameOfReceiverInputLayout(InwardTHCPackageScanActivity.this).setHint(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_scan_arrival_condition")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getArrivalConditionSpinner(InwardTHCPackageScanActivity.this).setFloatingLabelText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("hint_inward_scan_arrival_condition")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getArrivalConditionSpinner(InwardTHCPackageScanActivity.this).setHint(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_scan_godown")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getGoDownSpinner(InwardTHCPackageScanActivity.this).setFloatingLabelText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("hint_inward_scan_godown")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getGoDownSpinner(InwardTHCPackageScanActivity.this).setHint(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("label_inward_scan_delivery_process")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getDeliveryProcessSpinner(InwardTHCPackageScanActivity.this).setFloatingLabelText(captionModel.getValue());
                                }
                            });
                        } else if (captionModel.getKey().equalsIgnoreCase("hint_inward_scan_delivery_process")) {
                            InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getDeliveryProcessSpinner(InwardTHCPackageScanActivity.this).setHint(captionModel.getValue());
                                }
                            });
                        }
                    }


                } else {
                    InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonMethods.showToastMessage(InwardTHCPackageScanActivity.this, getString(R.string.msg_no_captions_found));
                        }
                    });

                }

                InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress dialog closes once the captions are set.
                        CommonMethods.cancelProgressDialog();
                    }
                });
            }
        });

        //Bind Values

        final String strAlertThcNo = SharedPreference.getStringValueForInwardScan("key_THCNo");
        // Docket count, load packages, destination and date come from the preferences saved for
        // this THC; scanned totals are computed from the database below.
        final int intAlertNoOfDocket = SharedPreference.getIntValueForInwardScan("key_TotalDockets");
        final int intAlertTotalLoadPkgs = SharedPreference.getIntValueForInwardScan("key_TotalLoadPackages");
        final String strAlertDestination = SharedPreference.getStringValueForInwardScan("key_ToBHCode");
        final String ThcDate = SharedPreference.getStringValueForInwardScan("key_ThcDate");

        tvAlertThcNo.setText(strAlertThcNo);
        tvAlertTotalNoOfDockets.setText(DataConverter.getStringValueOf(intAlertNoOfDocket));
        tvAlertDestination.setText(strAlertDestination);
        tvAlertDateOfBooking.setText(ThcDate);

        String userName = SharedPreference.getDecryptedStringValue("UserName");
        // Prefilling the user name means the receiver check in validateAndBuildMasterData passes
        // unless the field is cleared.
        mEtAlertNameOfReceiver.setText(userName);


        ApplicationDatabase database = new ApplicationDatabase(this);
        ArrayList<DocketDetailModel> list = new ArrayList<>();
        try {
            database.open();
            // Loads the dockets flagged "Y", meaning at least one package scanned, for the scanned
            // totals.
            list = database.getScannedDocketListForThc(strAlertThcNo, "Y");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(this, e);
        } finally {
            database.close();
        }

        // Sums the scanned packages of those dockets; two dockets with 3 and 4 scanned give 7,
        // shown both as total scanned and as packages arrived.
        int intscannedPkgs = 0;
        if (list != null && list.size() > 0) {
            for (DocketDetailModel DocketDetailModel : list) {
                intscannedPkgs = intscannedPkgs + DocketDetailModel.getTotalScannedPackages();
            }
        }

        tvAlertTotalNoOfScannedDockets.setText(list != null ? DataConverter.getStringValueOf(list.size()) : String.valueOf(0));
        tvAlertTotalScannedPackages.setText(DataConverter.getStringValueOf(intscannedPkgs));
        tvAlertTotalLoadPackages.setText(DataConverter.getStringValueOf(intAlertTotalLoadPkgs));

        // Unscanned dockets are the THC's docket count minus the scanned ones, so 10 dockets with
        // 7 scanned shows an underlined 3. A null list counts as zero scanned.
        SpannableString content = new SpannableString(DataConverter.getStringValueOf(intAlertNoOfDocket - (list != null ? list.size() : 0)));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvAlertTotalNonScannedDockets.setText(content);
        tvAlertPakagesArrived.setText(DataConverter.getStringValueOf(intscannedPkgs));
        // Tapping the unscanned count lists the "N" dockets as number plus suffix joined by ", ",
        // or shows "nothing to show" when there are none.
        tvAlertTotalNonScannedDockets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<DocketDetailModel> unScannedList = new ArrayList<>();
                ApplicationDatabase database = new ApplicationDatabase(InwardTHCPackageScanActivity.this);
                try {
                    database.open();
                    unScannedList = database.getScannedDocketListForThc(strAlertThcNo, "N");
                } catch (Exception e) {
                    CommonMethods.catchErrorLog(InwardTHCPackageScanActivity.this, e);
                } finally {
                    database.close();
                }

                if (unScannedList != null && unScannedList.size() > 0) {
                    StringBuilder dockets = new StringBuilder();
                    for (DocketDetailModel docketDetailModel : unScannedList) {
                        if (dockets.length() > 0) {
                            dockets.append(", ");
                        }
                        dockets.append(docketDetailModel.getDockNo()).append(docketDetailModel.getDockSf());
                    }
                    CommonMethods.showAlertDailogueWithOK(InwardTHCPackageScanActivity.this, getResources().getString(R.string.alert),
                            dockets.toString(), getResources().getString(R.string.action_ok));
                } else {
                    CommonMethods.showAlertDailogueWithOK(InwardTHCPackageScanActivity.this, getResources().getString(R.string.alert),
                            getString(R.string.msg_nothing_to_show), getResources().getString(R.string.action_ok));
                }
            }
        });

        // DEPS is chosen by whether every loaded package was scanned, and the spinner is then
        // disabled. In the partial case the delivery layouts start hidden. The spinners are
        // filled first, since giving a spinner its adapter resets its choice, and the choice is
        // made once the dialog is laid out, since the spinners' listeners style the shown row.
        bindControls(this);
        // With the position 0 treated as no choice by the listeners, equal load and scanned totals
        // select position 2 and any difference selects position 1; for example, 20 of 20 picks 2
        // and 18 of 20 picks 1.
        final int depsPosition = intAlertTotalLoadPkgs == intscannedPkgs ? 2 : 1;
        mSpAlertDEPS.post(new Runnable() {
            @Override
            public void run() {
                mSpAlertDEPS.setSelection(depsPosition);
            }
        });
        // Both branches lock the DEPS spinner, so the user cannot override the choice computed
        // above.
        if (intAlertTotalLoadPkgs == intscannedPkgs) {
            mSpAlertDEPS.setClickable(false);
            mSpAlertDEPS.setEnabled(false);
        } else {
            mSpAlertDEPS.setClickable(false);
            mSpAlertDEPS.setEnabled(false);

            mLlDeliveryProcess.setVisibility(View.GONE);
            mLlDeliveryTypeReason.setVisibility(View.GONE);
        }

        // Each caption stays an empty string if its lookup throws, so the title and buttons may
        // show no text.
        String strAlertTranslate = "";
        String positiveAlertCaption = "";
        String negativeAlertCaption = "";
        String neutralAlertCaption = "";
        CaptionsDatabase alertCaptionsDatabase = new CaptionsDatabase(this);
        try {
            alertCaptionsDatabase.open();
            strAlertTranslate = alertCaptionsDatabase.getKeyWiseCaptionValue("Inward THC Summary",
                    "title_alert_outward_scan_summary");
            positiveAlertCaption = alertCaptionsDatabase.getKeyWiseCaptionValue("Inward THC Summary",
                    "action_inward_scan_positive");
            negativeAlertCaption = alertCaptionsDatabase.getKeyWiseCaptionValue("Inward THC Summary",
                    "action_inward_scan_negative");
            neutralAlertCaption = alertCaptionsDatabase.getKeyWiseCaptionValue("Inward THC Summary",
                    "action_inward_scan_neutral");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(this, e);
        } finally {
            alertCaptionsDatabase.close();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(builder, strAlertTranslate);
        builder.setPositiveButton(positiveAlertCaption, null);
        builder.setNegativeButton(negativeAlertCaption, null);
        builder.setNeutralButton(neutralAlertCaption, null);
        builder.setView(view);

        // Stored in the field before showing, so both the early return at the top and
        // onUploadingTHCDetailResponse can find it. The show listener receives the activity and
        // THC number.
        alertTHCSummaryDialog = builder.create();
        alertTHCSummaryDialog.setOnShowListener(new ThcActionsShowListener(this, strAlertThcNo));
        alertTHCSummaryDialog.setCancelable(false);
        alertTHCSummaryDialog.setCanceledOnTouchOutside(false);
        alertTHCSummaryDialog.show();
        CommonMethods.setTypefaceToAlert(alertTHCSummaryDialog);

        // Runs only after show, because the count method does nothing for a dialog that is not
        // showing.
        getAndBindExtraScannedBarcodesCount(alertTHCSummaryDialog);

    }


    /**
     * Recomputes the "scanned/load" count on a background thread from the list
     * getCheckedThcDocketListForThc returns, then sets it underlined on the UI thread. Dockets
     * with 2 of 5 and 3 of 3 scanned show "5/8", and a null or empty list shows "0/0".
     */
    public void increaseScannedPagesCount() {

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<DocketDetailModel> list = null;
                ApplicationDatabase database = new ApplicationDatabase(InwardTHCPackageScanActivity.this);
                try {
                    database.open();
                    list = database.getCheckedThcDocketListForThc(SharedPreference.getStringValueForInwardScan("key_THCNo"));
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(InwardTHCPackageScanActivity.this, e);
                } finally {
                    database.close();
                }

                int totalScannedPkgs = 0, totalLoadPkgs = 0;
                // A failed query leaves the list null, so the count shows zeros instead of its
                // previous value.
                if (list != null && list.size() > 0) {
                    for (DocketDetailModel model : list) {
                        totalLoadPkgs += model.getTotalLoadPackages();
                        totalScannedPkgs += model.getTotalScannedPackages();
                    }
                }

                final SpannableString content = new SpannableString(String.valueOf(totalScannedPkgs) + "/" + String.valueOf(totalLoadPkgs));
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                // The text is built off the UI thread, but it is applied only on the UI thread
                // because it changes a view.
                InwardTHCPackageScanActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InwardTHCPackageScanActivity.getScannedPkgsCount(InwardTHCPackageScanActivity.this).setText(content);
                    }
                });
            }
        });
    }

}
