/*
 * Lets the user type or scan a docket number, checks it against the dockets already listed,
 * validates it with the server, and stores accepted dockets in the local database. onCreate builds
 * the toolbar, then init loads pending dockets from ApplicationDatabase into an
 * AIODocketListAdapter and wires the input field, and captions are then read on a background
 * thread. A DONE keyboard action or a scanner result (request 124) goes through isMatchDocket and
 * then ValidateDocket. On a valid response each docket is added to the adapter, its database write
 * is queued on a background thread, and the activity finishes with RESULT_OK. Tapping a docket
 * opens DocketInfoActivity (request 101), and the list reloads when that screen returns RESULT_OK.
 */
package in.dordetor.live.tmswebx10.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.AIODocketListAdapter;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.model.DocketTempModel;
import in.dordetor.live.tmswebx10.model.THCDocketNoValidateInputModel;
import in.dordetor.live.tmswebx10.model.ValidDocketOutputModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.SQLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanDocketActivity extends AppCompatActivity {
    public EditText mEtDocketNo;
    public RecyclerView mRecyclerView;
    public AIODocketListAdapter adapter;
    public RelativeLayout mRlNoDocket;
    public TextView mTvNoDataFoundLabel;
    /**
     * Replaced by setPendingDocketList with the list read from the database; when that list is
     * non-empty the adapter is built on the same list object.
     */
    public ArrayList<DocketTempModel> modelArrayList = new ArrayList<>();
    /**
     * Kept from onCreateOptionsMenu so the menu items can be reached later.
     */
    public Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init must run before getAndBindCaptions, because the caption runnables posted to the UI
        // thread dereference mEtDocketNo and mTvNoDataFoundLabel, which init assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_docket);
        setToolBar();
        init();
        getAndBindCaptions();
    }

    //region set up layouts and views
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The gap between the navigation icon and the title comes from an integer resource rather
        // than a dimension.
        toolbar.setContentInsetStartWithNavigation(
                getResources().getInteger(R.integer.dimen_spacing_between_toolbar_icon_and_title));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // draw the status bar background and clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    private void init() {
        mEtDocketNo = findViewById(R.id.etDocketNo);
        mRecyclerView = findViewById(R.id.rv_docket_list);
        mRlNoDocket = findViewById(R.id.rl_no_data_found);
        mTvNoDataFoundLabel = findViewById(R.id.tv_no_data_found);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Loading the list here creates the adapter before any input can arrive, so isMatchDocket
        // has a list to check against.
        setPendingDocketList();
        mEtDocketNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the DONE action is handled. Returning true consumes it, while an empty
                // field shows a toast and returns false so default IME handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String scanedBarcode = mEtDocketNo.getText().toString();
                    if (scanedBarcode.length() > 0) {
                        // A docket already in the list skips the network call; isMatchDocket shows
                        // the "already scanned" toast itself.
                        if (!isMatchDocket(scanedBarcode)) {
                            ValidateDocket(scanedBarcode);
                        }
                        return true;
                    } else {
                        Toast.makeText(ScanDocketActivity.this, "Please enter docket no.", Toast.LENGTH_SHORT).show();
                    }
                }

                return false;
            }
        });

        // This listener always returns false, so no key event is consumed and the EditText handles
        // every key normally.
        mEtDocketNo.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent keyevent) {
                return false;
            }
        });
    }

    private void openScanner() {
        boolean supportCamera = new CommonMethods().IsDeviceHavingCamera();
        if (supportCamera) {
            Intent intent = new Intent(ScanDocketActivity.this, BarcodeScanActivity.class);
            // Request code 124 is matched in onActivityResult to read the scanned value.
            startActivityForResult(intent, 124);
        } else {
            CommonMethods.showAlertDailogueWithOK(ScanDocketActivity.this, getString(R.string.alert)
                    , getString(R.string.msg_device_not_support_camera), getString(R.string.action_ok));
        }
    }

    private void setPendingDocketList() {
        ApplicationDatabase databaseHelper = new ApplicationDatabase(getApplicationContext());
        try {
            databaseHelper.open();
            // deleteDocketServerSync runs before getDocketList on the same open connection, so the
            // list is read after that deletion.
            databaseHelper.deleteDocketServerSync();
            // If an SQLException is thrown before this assignment, modelArrayList keeps its
            // previous value (an empty list on first load) and the no-data panel is shown.
            modelArrayList = databaseHelper.getDocketList();
        } catch (SQLException ex) {
            CommonMethods.catchErrorLog(getApplicationContext(), ex);
        } finally {
            databaseHelper.close();
        }

        if (modelArrayList != null && modelArrayList.size() > 0) {
            adapter = new AIODocketListAdapter(this, modelArrayList);
            // Visibility is toggled only when the list is currently hidden, so a repeat load with
            // data leaves the views as they are.
            if (mRecyclerView.getVisibility() == View.GONE) {
                mRlNoDocket.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            //create empty Docket List
            adapter = new AIODocketListAdapter(this, new ArrayList<DocketTempModel>());
            // With no dockets the adapter wraps a fresh empty list, so later adapter.add calls do
            // not touch modelArrayList.
            mRlNoDocket.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        // Each call installs a new adapter, so a reload after request 101 replaces the rows shown
        // before.
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Decides on a background thread whether to write the docket. With no stored row (or a failed
     * read) it inserts. With a stored row whose update status is "false" it deletes that row and
     * inserts only if the delete removed something (1 row deleted gives an insert, 0 gives none).
     * With any other status it leaves the stored row untouched.
     */
    private void updateDocketDetailIntoDatabase(final DocketTempModel model) {

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                boolean isinsert = true;
                // One helper instance is opened and closed around each step, so no connection
                // stays open between the read, the delete and the insert.
                final ApplicationDatabase databasehelper = new ApplicationDatabase(getApplicationContext());
                DeliverDocketModel deliverDocketModel = null;
                try {
                    databasehelper.open();
                    deliverDocketModel = databasehelper.getDocketDetail(model.getDRSNo(), model.getDocketNo(), model.getDocketSuffix());
                } catch (SQLException ex) {
                    CommonMethods.catchErrorLog(getApplicationContext(), ex);
                } finally {
                    databasehelper.close();
                }

                if (deliverDocketModel != null) {
                    // Compared with equalsIgnoreCase, so "FALSE" also counts as not yet updated.
                    if (deliverDocketModel.getKey_cnote_update_status().equalsIgnoreCase("false")) {
                        int deletedRows = 0;
                        try {
                            databasehelper.open();
                            deletedRows = databasehelper.deleteDocketData(deliverDocketModel.getKey_cnote_drs_no()
                                    , deliverDocketModel.getKey_cnote_no(), deliverDocketModel.getKey_cnote_suffix());
                        } catch (SQLException ex) {
                            CommonMethods.catchErrorLog(getApplicationContext(), ex);
                        } finally {
                            databasehelper.close();
                        }
                        if (deletedRows != 0) {
                            isinsert = true;
                        } else {
                            isinsert = false;
                        }
                    } else {
                        isinsert = false;
                    }
                }

                if (isinsert) {
                    try {
                        /* update changes */
                        databasehelper.open();
                        databasehelper.insertDocketData(model);
                    } catch (Exception e) {
                        CommonMethods.catchErrorLog(getApplicationContext(), e);
                    } finally {
                        databasehelper.close();
                    }
                }

            }
        });

    }

    /**
     * Appends each docket to the adapter, queues its database write, and reveals the list if it
     * was hidden. A null list changes nothing.
     */
    private void PrepareRecyclerView(List<DocketTempModel> modelArrayList) {
        if (modelArrayList != null) {
            for (int i = 0; i < modelArrayList.size(); i++) {
                adapter.add(modelArrayList.get(i));
                updateDocketDetailIntoDatabase(modelArrayList.get(i));
            }
            if (mRecyclerView.getVisibility() == View.GONE) {
                mRlNoDocket.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
    //endregion

    //region controller methods
    private void ValidateDocket(String docketNo) {
        // Without a network connection, no request is built and only the connection alert is
        // shown.
        if (CommonMethods.isNetworkConnected(ScanDocketActivity.this)) {
            String loc_Code = SharedPreference.getDecryptedStringValue("LocCode");

            THCDocketNoValidateInputModel inputModel = new THCDocketNoValidateInputModel();
            // The stored LocCode is sent as both the branch and the location code.
            inputModel.setBranchCode(loc_Code);
            inputModel.setLocationCode(loc_Code);
            inputModel.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
            inputModel.setDocketNo(docketNo);
            // The suffix is always sent as "."; the scanned text supplies only the docket number.
            inputModel.setDocketsf(".");
            inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));

            // The progress dialog is cancelled first in both callbacks, so it closes on success,
            // on an HTTP error and on a transport failure.
            CommonMethods.showProgressDialog(ScanDocketActivity.this);

            WeatherService weatherService = RestClient.createServiceApp(WeatherService.class);
            Call<ValidDocketOutputModel> call = weatherService.validateDocketNoForDelivery(inputModel);
            call.enqueue(new Callback<ValidDocketOutputModel>() {
                @Override
                public void onFailure(Call<ValidDocketOutputModel> call, Throwable t) {
                    CommonMethods.cancelProgressDialog();
                    CommonMethods.showAPIFailureMessage(ScanDocketActivity.this, t);
                }

                @Override
                public void onResponse(Call<ValidDocketOutputModel> call, Response<ValidDocketOutputModel> response) {
                    CommonMethods.cancelProgressDialog();
                    // A non-2xx response is parsed by ErrorUtils and its message is shown as a
                    // toast; the body is not read.
                    if (!response.isSuccessful()) {
                        APIError error = ErrorUtils.parseError(response);
                        CommonMethods.showToastMessage(ScanDocketActivity.this, error.message());
                        return;
                    }
                    ValidDocketOutputModel retrofitOutputModel = response.body();

            // A successful response with a null body closes the dialog and does nothing else.
            if (retrofitOutputModel != null) {
                   // Both getIsSuccessful and getIsValidate must be true. Each returned docket is
                   // then added to the adapter and queued for the database, and the activity
                   // finishes with isSuccess=true. The writes run on background threads and can
                   // complete after finish.
                   if (retrofitOutputModel.getIsSuccessful() && retrofitOutputModel.getIsValidate()) {
                       for (int i = 0; i < retrofitOutputModel.getDocket().size(); i++) {
                           adapter.add(retrofitOutputModel.getDocket().get(i));
                           updateDocketDetailIntoDatabase(retrofitOutputModel.getDocket().get(i));
                       }

                       Intent intent = new Intent();
                       intent.putExtra("isSuccess",true);
                       setResult(RESULT_OK,intent);
                        finish();
                } else {
                    /*in case of not validate docket*/
                    CommonMethods.showAlertDailogueWithOK(ScanDocketActivity.this, getResources().getString(R.string.alert), retrofitOutputModel.getErrorMessage(), getResources().getString(R.string.action_ok));
                }
            }
                }
            });
        } else {
            CommonMethods.showConnectionAlert(ScanDocketActivity.this);
        }
    }

    /**
     * Reads the "Delivery Without DRS" captions off the main thread and posts one UI runnable per
     * caption. Only "label_no_data_found" and "label_docket_no" (compared case-insensitively) are
     * applied, as hints. A failed or empty read shows a toast instead.
     */
    private void getAndBindCaptions() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                CaptionsDatabase databasehelper = new CaptionsDatabase(ScanDocketActivity.this);
                ArrayList<CaptionsModel> captionsModels = null;
                try {
                    databasehelper.open();
                    captionsModels = databasehelper.getPageWiseCaptionsList("Delivery Without DRS");
                } catch (Exception ex) {
                    CommonMethods.catchErrorLog(ScanDocketActivity.this, ex);
                } finally {
                    databasehelper.close();
                }
                if (captionsModels != null && captionsModels.size() > 0) {
                    for (final CaptionsModel captionsModel : captionsModels) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (captionsModel.getKey().equalsIgnoreCase("label_no_data_found")) {
                                    // setHint on the TextView sets the text shown when it has no
                                    // text of its own.
                                    getNoDataFoundLabel(ScanDocketActivity.this).setHint(captionsModel.getValue());
                                } else if (captionsModel.getKey().equalsIgnoreCase("label_docket_no")) {
                                    getDocketNoEditText(ScanDocketActivity.this).setHint(captionsModel.getValue());
                                }
                            }
                        });
                    }

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonMethods.showToastMessage(ScanDocketActivity.this, getString(R.string.msg_no_captions_found));
                        }
                    });
                }
            }
        });
    }

//endregion

    //region check whether the docket is already in the list
    public boolean isMatchDocket(String docketNo /*docket string of scan*/) {
        // Returns true only when the adapter's list contains a DocketTempModel built from the
        // docket number alone, so the match depends on DocketTempModel.equals. A null adapter, a
        // null list or an empty list gives false.
        boolean isMatch = false;
        if (adapter != null) {
            //check for docket list is null or not
            if (adapter.getAll() != null) {
                //check for docket list is empty or not
                if (adapter.getAll().size() > 0) {
                    //check whether the list contains the docket
                    if (adapter.getAll().contains(new DocketTempModel(docketNo))) {
                        isMatch = true;
                    }
                }
            }
        }
        // The duplicate toast is shown here, so callers only need to skip validation when this
        // returns true.
        if (isMatch) {
            Toast.makeText(this, getString(R.string.msg_already_scan), Toast.LENGTH_SHORT).show();
        }
        return isMatch;
    }
    //endregion

    public static EditText getDocketNoEditText(ScanDocketActivity activity) {
        // Used by the caption loader to set the input hint from a static context.
        return activity.mEtDocketNo;
    }

    public static void validateScannedDocket(ScanDocketActivity activity, String barcode) {
        // Lets code outside this class run the server validation directly, without the duplicate
        // check done by isMatchDocket.
        activity.ValidateDocket(barcode);
    }

    public static TextView getNoDataFoundLabel(ScanDocketActivity activity) {
        return activity.mTvNoDataFoundLabel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Focus returns to the docket field after every activity result, whatever the request
        // code.
        mEtDocketNo.requestFocus();
        if (requestCode == 124) {
            if (resultCode == Activity.RESULT_OK) {
                // The scanner returns its text in the "SCAN_RESULT" extra. A null or empty value
                // shows a toast and clears the field instead of validating.
                String docketNo = intent.getStringExtra("SCAN_RESULT");
                if (docketNo != null && !docketNo.equals("")) {
                    mEtDocketNo.setText(docketNo);
                    mEtDocketNo.moveCursorToVisibleOffset();
                    boolean isDocketNoMatch = isMatchDocket(docketNo);
                    if (!isDocketNoMatch) {
                        ValidateDocket(docketNo);
                    }
                } else {
                    Toast.makeText(this, "No proper content found in this Barcode.", Toast.LENGTH_SHORT).show();
                    mEtDocketNo.setText("");
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, "Scanning Unsuccessful : Try agian !", Toast.LENGTH_SHORT).show();
                mEtDocketNo.setText("");
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                setPendingDocketList();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tick, menu);
        this.menu = menu;
        // The shared menu_tick menu shows the scan action on this screen and hides the done
        // action.
        menu.findItem(R.id.menu_action_scan).setVisible(true);
        menu.findItem(R.id.menu_action_done).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The scan item opens the scanner or a no-camera alert, and the home arrow behaves as
        // Back. The superclass result is returned in every case.
        switch (item.getItemId()) {
            case R.id.menu_action_scan:
                openScanner();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void OnItemClicked(DocketTempModel model) {
        // Dockets whose update status is exactly "true" (a case-sensitive check, unlike the one in
        // updateDocketDetailIntoDatabase) cannot be opened. Any other status builds the detail
        // model.
        if (!model.getKey_cnote_update_status().equals("true")) {
            Intent intent = new Intent(ScanDocketActivity.this, DocketInfoActivity.class);
            Bundle bundle = new Bundle();
            // The list model's fields are copied one by one into a DeliverDocketModel, which is
            // passed as the Serializable extra "SelectedDocketModel".
            DeliverDocketModel docketModel = new DeliverDocketModel("");
            docketModel.setKey_cnote_cod_amount(model.getCODAmount());
            docketModel.setKey_cnote_cod_flag(model.getCod_flag());
            docketModel.setKey_cnote_consignee_address(model.getConsigneeAddress());
            docketModel.setKey_cnote_consignee_latitude(model.getConsigneeLatitude());
            docketModel.setKey_cnote_consignee_longitude(model.getConsigneeLongitude());
            docketModel.setKey_cnote_consignee_contact_number(model.getConsigneeMobileNo());
            docketModel.setKey_cnote_consignee_name(model.getConsigneeName());
            docketModel.setKey_cnote_consigner_name(model.getConsignorName());
            docketModel.setKey_cnote_drs_generation_datetime(model.getDRSGenerationDate());
            docketModel.setKey_cnote_drs_no(model.getDRSNo());
            docketModel.setKey_cnote_destination(model.getDestination());
            docketModel.setKey_cnote_date(model.getDocketDate());
            docketModel.setKey_cnote_no(model.getDocketNo());
            docketModel.setKey_cnote_suffix(model.getDocketSuffix());
            docketModel.setKey_cnote_document_type(model.getDocumentType());
            docketModel.setKey_cnote_no_of_pkgs(model.getNoOfPackages());
            docketModel.setKey_cnote_origin(model.getOrigin());
            docketModel.setKey_cnote_PayBase(model.getPayBase());

            bundle.putSerializable("SelectedDocketModel", docketModel);
            intent.putExtras(bundle);
            // Request code 101 triggers the list reload in onActivityResult.
            startActivityForResult(intent, 101);
        }
    }

    @Override
    public void onResume() {
        // Only calls the superclass; the list is refreshed through onActivityResult rather than on
        // resume.
        super.onResume();
    }
}
