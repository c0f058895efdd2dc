/*
 * Loads pending bills for submission from a web service for a date range and shows them in a
 * searchable list, lets the user choose a new range in a dialog, and opens a selected bill in a
 * detail screen. At startup the range defaults to seven days ago through today, stored in
 * SharedPreference under "FromDate" and "ToDate". Captions are read from the local captions
 * database on a background thread, and only after that does the list fetch run, posted to the UI
 * thread. fetchBillList reads the stored range and user identifiers, sends them through Retrofit,
 * and switches between the RecyclerView and the no-data layout depending on the outcome. The range
 * dialog, the date picker and onDateSet share mEtFromDate, mEtToDate and selected, and a valid
 * choice rewrites the stored range before the list is fetched again.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.CoverPageBillDetailActivity;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.adapter.CoverPageBillsAdapter;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.BillListInputModel;
import in.dordetor.live.tmswebx10.model.BillListOutputModel;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is also the date picker's listener, so onDateSet can write the picked date into
 * whichever range field opened the picker.
 */
public class BillListSelectionFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    public View mview;
    public TextView mTvNoDataFound;
    public RelativeLayout mLlNoDataFound;
    public RecyclerView mRvBillsList;
    public CoverPageBillsAdapter madapter;
    /**
     * Replaced by the response list on each successful fetch and handed to a new adapter, so it is
     * not appended to.
     */
    public ArrayList<String> mBillList;
    /**
     * The two date fields are rebound each time the range dialog is built, so they always point at
     * the most recent dialog's views.
     */
    public EditText mEtFromDate, mEtToDate, etSearch;
    public ImageView img_filter;
    /**
     * Holds the from-date or to-date label text, telling onDateSet which field to fill; an empty
     * value makes onDateSet fill neither.
     */
    public String selected = "";
    /**
     * Set from captions when the range dialog is built; if a later lookup lacks a key, the value
     * from an earlier opening is kept.
     */
    public String alertTitle = "", positiveButtonText = "", negativeButtonText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.fragment_bill_selection, container, false);
        // Returning true consumes every touch that reaches the root view, so it is not passed on
        // to views laid out behind the fragment.
        mview.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return mview;
    }

    /*initialized the views and starts all method required to display and construct views*/
    private void init() {
        /*show progress dialog*/
        CommonMethods.showProgressDialog(getActivity());
        // The progress dialog shown above stays up while captions load and is cancelled when
        // fetchBillList starts.
        mBillList = new ArrayList<>();
        mTvNoDataFound = mview.findViewById(R.id.tv_alert_message);
        mLlNoDataFound = mview.findViewById(R.id.ll_no_data_found);
        etSearch = mview.findViewById(R.id.et_Search);
        img_filter = mview.findViewById(R.id.img_filter);
        mRvBillsList = mview.findViewById(R.id.rv_bills_list);
        // Item changes never change the RecyclerView's own size, which lets it skip relayout of
        // itself.
        mRvBillsList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvBillsList.setLayoutManager(layoutManager);

        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Today's date is built as day/month/year with a 1-based month: DAY_OF_MONTH 5 and
        // zero-based MONTH 2 give "5/3/" plus the year.
        String selectedDate = day + "/" + (month + 1) + "/" + year;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // A second calendar is moved back seven days to give the default from date.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -7);
        try {
            String fromDate = sdf2.format(c.getTime());
            // Reparsing with dd/MM/yyyy and formatting with dd MMM yyyy turns "5/3/" plus the year
            // into "05 Mar" plus the year, the same form the range dialog stores.
            String toDate = sdf2.format(sdf.parse(selectedDate));
            SharedPreference.setStringValue("FromDate", fromDate);
            SharedPreference.setStringValue("ToDate", toDate);
        } catch (ParseException e) {
            e.printStackTrace();
            CommonMethods.catchErrorLog(getActivity(), e);
        }
        /*get and bind captions*/
        getAndBindCaptions();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after a successful fetch with at least one bill, so
                // typing before that has no effect.
                if (getAdapter() != null) {
                    getAdapter().getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialogForDateSelection();
            }
        });
    }

    private void getAndBindCaptions() {
        // The activity is captured once so the background runnable and every posted UI runnable
        // use the same reference.
        final Activity activity = getActivity();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<CaptionsModel> captionsModelArrayList = null;
                CaptionsDatabase adapter = new CaptionsDatabase(activity);
                try {
                    // The database is closed in finally even when the query throws; the list then
                    // stays null and the no-captions toast path runs.
                    adapter.open();
                    captionsModelArrayList = adapter.getPageWiseCaptionsList("Bill Submission");
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(activity, e);
                } finally {
                    adapter.close();
                }
                if (captionsModelArrayList != null && captionsModelArrayList.size() > 0) {
                    for (final CaptionsModel captionsModel : captionsModelArrayList) {
                        // Each caption is applied in its own runnable on the UI thread, since
                        // views may only be changed there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The search hint lives on the host activity, which must be a
                                // ModuleSelectionActivity or this cast throws ClassCastException.
                                if (captionsModel.getKey().equalsIgnoreCase("hint_toolbar_search_bill_no")) {
                                    ((ModuleSelectionActivity) activity).etSearch.setHint(captionsModel.getValue());
                                } else if (captionsModel.getKey().equalsIgnoreCase("label_bill_submit_no_data_found")) {
                                    getNoDataFoundView().setText(captionsModel.getValue());
                                }
                            }
                        });
                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonMethods.showToastMessage(activity, activity.getString(R.string.msg_no_captions_found));
                        }
                    });
                }
                // Posted after the caption runnables, so the UI thread applies the captions before
                // the fetch starts, whether or not any were found.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fetchBillList();
                    }
                });
            }
        });
    }

    private void setToolbar() {
    }

    private TextView getNoDataFoundView() {
        return mTvNoDataFound;
    }

    private RecyclerView getBillsRecyclerView() {
        return mRvBillsList;
    }

    private RelativeLayout getNoDataLayout() {
        return mLlNoDataFound;
    }

    private CoverPageBillsAdapter getAdapter() {
        return madapter;
    }

    private ArrayList getBillList() {
        return mBillList;
    }

    /*alert with retry option for loading the bill list*/
    public static void showAlertDailogWithRetryCoverPageBills(final Fragment fragment, String title, String message, String positiveText,
                                                               String negativeText) {
        // The fragment argument must be a BillListSelectionFragment, because the retry button
        // casts it to call fetchBillList again; the negative button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.MyAlertDialogStyle);
        builder.setTitle(title);
        /*assign message*/
        builder.setMessage(message).setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                ((BillListSelectionFragment) fragment).fetchBillList();
            }
        }).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        Dialog dialog = builder.create();
        // The dialog cannot be closed by the back key, so the user must pick retry or cancel.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only an OK result from the bill detail screen refreshes the list; any other result
            // or request code leaves it as it is.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case ConstantData.CONSTANT_REQUEST_BILL_DETAIL:
                        fetchBillList();
                        break;

                    default:
                }
            }
        } catch (Exception e) {
            // Any exception during the refresh is logged instead of being passed on.
            CommonMethods.catchErrorLog(getActivity(), e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // init runs here rather than in onCreateView because it relies on both the inflated view
        // and the attached activity.
        super.onActivityCreated(savedInstanceState);
        /*record screen view*/
        CommonMethods.RecordScreen(getActivity(), "Bill selection screen");
        setToolbar();
        /*initialized views*/
        init();
    }

    public void OnItemSelected(String billNo) {
        // A null bill number is ignored; otherwise the detail screen gets it under the extra key
        // "Bill No", and its result returns through onActivityResult.
        if (billNo != null) {
            CommonMethods.RecordEvent("select_content", "Bill selected");
            Intent intent = new Intent(getActivity(), CoverPageBillDetailActivity.class);
            intent.putExtra("Bill No", billNo);
            startActivityForResult(intent, ConstantData.CONSTANT_REQUEST_BILL_DETAIL);
        }
    }

    public void fetchBillList() {
        boolean isInternetConnected = CommonMethods.isNetworkConnected(getActivity());
        // Cancels the progress dialog shown by init; the response and failure callbacks cancel it
        // again.
        CommonMethods.cancelProgressDialog();
        if (isInternetConnected) {
            BillListInputModel billListInputModel = new BillListInputModel();
            String userId = SharedPreference.getDecryptedStringValue("UserId");
            String tenantId = SharedPreference.getDecryptedStringValue("TenantId");
            String branchCode = SharedPreference.getDecryptedStringValue("BranchCode");
            // The range is always read from storage, so whatever init or the range dialog last
            // saved is sent, in dd MMM yyyy form.
            String fromDate = SharedPreference.getStringValue("FromDate");
            String toDate =  SharedPreference.getStringValue("ToDate");
            billListInputModel.setUserId(userId);
            billListInputModel.setTenantId(tenantId);
            billListInputModel.setBranchCode(branchCode);
            billListInputModel.setFromDate(fromDate);
            billListInputModel.setToDate(toDate);
            // Boolean.parseBoolean gives true only for the text "true" in any case; null or any
            // other value gives false.
            billListInputModel.setHavingCoverPageBills(
                    Boolean.parseBoolean(SharedPreference.getDecryptedStringValueForRule("CoverPageBills")));
            WeatherService service = RestClient.createServiceApp(WeatherService.class);
            Call<BillListOutputModel> billListResponseCall = service.getPendingBillsForSubmission(billListInputModel);
            // The call runs asynchronously; the list and no-data views change only inside the
            // callbacks.
            billListResponseCall.enqueue(new Callback<BillListOutputModel>() {
                @Override
                public void onResponse(Call<BillListOutputModel> call, Response<BillListOutputModel>
                        billListOutputModelResponse) {
                    CommonMethods.cancelProgressDialog();
                    // A successful HTTP response with a body falls into three cases: bills present
                    // shows the list, an empty or null list shows the no-data layout, and a false
                    // success flag shows the retry dialog; a null body shows the no-data layout.
                    if (billListOutputModelResponse != null) {
                        if (billListOutputModelResponse.isSuccessful()) {
                            BillListOutputModel billListOutputModel = billListOutputModelResponse.body();
                            if (billListOutputModel != null) {
                                if (billListOutputModel.getSuccess()) {
                                    // A new adapter is built from each fresh list rather than
                                    // updating the old one.
                                    mBillList = billListOutputModel.getCoverPageBillList();
                                    if (getBillList() != null && getBillList().size() > 0) {
                                        getNoDataLayout().setVisibility(View.GONE);
                                        getBillsRecyclerView().setVisibility(View.VISIBLE);
                                        madapter = new CoverPageBillsAdapter(BillListSelectionFragment.this, getBillList());
                                        getBillsRecyclerView().setAdapter(getAdapter());
                                    } else {
                                        getBillsRecyclerView().setVisibility(View.GONE);
                                        getNoDataLayout().setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // The server's message is shown with a retry button that calls
                                    // fetchBillList again; the list is left visible and the
                                    // no-data layout is not changed.
                                    showAlertDailogWithRetryCoverPageBills(BillListSelectionFragment.this, getString(R.string.alert), billListOutputModel.getMessage(), getResources().getString(R.string.action_re_try),
                                            getResources().getString(R.string.action_cancel));
                                    getBillsRecyclerView().setVisibility(View.VISIBLE);
                                }
                            } else {
                                getBillsRecyclerView().setVisibility(View.GONE);
                                getNoDataLayout().setVisibility(View.VISIBLE);
                            }
                        } else {
                            // For a non-2xx response the error body is parsed for a message to
                            // show in a toast, and the no-data layout replaces the list.
                            APIError error = ErrorUtils.parseError(billListOutputModelResponse);
                            CommonMethods.showToastMessage(getActivity(), error.message());
                            getBillsRecyclerView().setVisibility(View.GONE);
                            getNoDataLayout().setVisibility(View.VISIBLE);
                        }

                    }
                }

                @Override
                public void onFailure(Call<BillListOutputModel> call, Throwable throwable) {
                    CommonMethods.cancelProgressDialog();
                    // Network errors or failures to build the response end here, and the no-data
                    // layout replaces the list.
                    CommonMethods.showAPIFailureMessage(getActivity(), throwable);
                    getBillsRecyclerView().setVisibility(View.GONE);
                    getNoDataLayout().setVisibility(View.VISIBLE);
                }
            });

        } else {
            /*show connection error*/
            CommonMethods.showConnectionAlert(getActivity());
            // Without a connection no request is sent; only the no-data layout is shown, and the
            // list's visibility is left unchanged.
            mLlNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    private void showDatePickerDialog() {
        Calendar now = Calendar.getInstance();
        // The picker opens on today's date whichever field was tapped, not on the field's current
        // value.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        // Capping the picker at today keeps future dates from being picked.
        datePickerDialog.setMaxDate(now);
        datePickerDialog.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat oldDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            // Rebuilt with a 1-based month and reformatted: year Y, monthOfYear 0 and dayOfMonth 9
            // give "9/1/Y", which becomes "09 Jan Y".
            String selectedDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
            selectedDate = sdf.format(oldDateFormat.parse(selectedDate));
            // The label stored by the tapped field decides the target; after a cancel, selected is
            // empty and neither field changes.
            if (selected.equalsIgnoreCase(getString(R.string.from_date))) {
                mEtFromDate.setText(selectedDate);
            } else if (selected.equalsIgnoreCase(getString(R.string.to_date))) {
                mEtToDate.setText(selectedDate);
            }
        } catch (Exception e) {
            Log.i("", String.valueOf(e.getMessage()));
            CommonMethods.catchErrorLog(getActivity(), e);
        }
    }

    /**
     * Builds a new dialog on each call and rebinds mEtFromDate and mEtToDate to its views before
     * any listener uses them.
     */
    public void showAlertDialogForDateSelection() {
        AlertDialog dialog;
        // Initialize the dialog content view
        LayoutInflater li = LayoutInflater.from(getActivity());
        View dialogView = li.inflate(R.layout.dialog_date_range_popup, null);
        TextView label_to = dialogView.findViewById(R.id.tv_to_label);
        final CustomTextInputLayout til_to = dialogView.findViewById(R.id.til_to_date);
        final CustomTextInputLayout til_from = dialogView.findViewById(R.id.til_from_date);
        mEtToDate = dialogView.findViewById(R.id.et_to_date);
        mEtFromDate = dialogView.findViewById(R.id.et_from_date);

        ArrayList<CaptionsModel> captionsModelArrayList = null;
        // Unlike the startup caption load, this read runs on the calling thread, before the dialog
        // is built.
        CaptionsDatabase adapter = new CaptionsDatabase(getActivity());
        try {
            adapter.open();
            captionsModelArrayList = adapter.getPageWiseCaptionsList("Bill Submission Date Range Selection");
        } catch (SQLException e) {
            CommonMethods.catchErrorLog(getActivity(), e);
        } finally {
            adapter.close();
        }
        /*get captions and bind*/
        if (captionsModelArrayList != null && captionsModelArrayList.size() > 0) {
            for (final CaptionsModel captionsModel : captionsModelArrayList) {
                if (captionsModel.getKey().equalsIgnoreCase("title_alert_bill_submit")) {
                    alertTitle = captionsModel.getValue();
                } else if (captionsModel.getKey().equalsIgnoreCase("label_from_date")) {
                    til_from.setHint(captionsModel.getValue());
                } else if (captionsModel.getKey().equalsIgnoreCase("label_to_date")) {
                    til_to.setHint(captionsModel.getValue());
                } else if (captionsModel.getKey().equalsIgnoreCase("label_to")) {
                    label_to.setText(captionsModel.getValue());
                } else if (captionsModel.getKey().equalsIgnoreCase("action_bill_submit_positive")) {
                    positiveButtonText = captionsModel.getValue();
                } else if (captionsModel.getKey().equalsIgnoreCase("action_bill_submit_negative")) {
                    negativeButtonText = captionsModel.getValue();
                }
            }
        } else {
            /*show error message*/
            CommonMethods.showToastMessage(getActivity(), getString(R.string.msg_no_captions_found));
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);

        // The title comes from alertTitle, which is still empty if no caption ever supplied it.
        CommonMethods.setTypefaceToAlertTitle(dialogBuilder, alertTitle);
        // Set the alert dialog positive button text; its click listener is set once the dialog is shown
        dialogBuilder.setPositiveButton(positiveButtonText, null);
        // Set the alert dialog negative button text; its click listener is set once the dialog is shown
        dialogBuilder.setNegativeButton(negativeButtonText, null);
        // Set the alert dialog content view
        dialogBuilder.setView(dialogView);

        // Tapping a date field records which field asked and opens the picker; the chosen date
        // comes back through onDateSet.
        mEtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = getString(R.string.to_date);
                showDatePickerDialog();
            }
        });

        mEtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = getString(R.string.from_date);
                showDatePickerDialog();
            }
        });

        // Initialize the alert dialog object from alert dialog builder
        dialog = dialogBuilder.create();
        final AlertDialog finalDialog = dialog;
        // The button listeners are attached after the dialog is shown, because getButton returns
        // the buttons only then; a listener set this way does not close the dialog by itself, so a
        // failed check leaves it open.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positiveButton = finalDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Boolean bErr = false;
                                // The getters return the fields bound when this dialog was built,
                                // which hold text set by onDateSet.
                                String strFromDate = getFromDateField().getText().toString().trim(),
                                        strToDate = BillListSelectionFragment.this.getToDateField().getText().toString().trim();
                                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);


                                // Both fields are checked separately, so both empty-field errors
                                // can show at the same time.
                                if (strToDate.length() == 0) {
                                    bErr = true;
                                    til_to.setErrorEnabled(true);
                                    til_to.setError(getString(R.string.msg_enter_to_date));
                                } else {
                                    til_to.setErrorEnabled(false);
                                }

                                if (strFromDate.length() == 0) {
                                    bErr = true;
                                    til_from.setErrorEnabled(true);
                                    til_from.setError(getString(R.string.msg_enter_from_date));
                                } else {
                                    til_from.setErrorEnabled(false);
                                }

                                if (!bErr) {
                                    long diff = 0;
                                    // The field texts are parsed into Date objects so the range
                                    // can be ordered and measured.
                                    Date fromDate = new Date(strFromDate);
                                    Date toDate = new Date(strToDate);
                                    // diff is in milliseconds, and integer division by 86,400,000
                                    // turns it into whole days, dropping any part day.
                                    diff = toDate.getTime() - fromDate.getTime();
                                    String days = "" + diff / (24 * 60 * 60 * 1000);

                                    try {
                                        strFromDate = sdf.format(strFromDate);
                                        strToDate = sdf.format(strToDate);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    // A from date later than the to date marks the to field and
                                    // keeps the dialog open with nothing stored.
                                    if (fromDate.after(toDate)) {
                                        til_to.setErrorEnabled(true);
                                        til_to.setError(getString(R.string.msg_bill_date_validation));
                                        bErr = true;
                                    } else if ((diff / (24 * 60 * 60 * 1000)) > 31) {
                                        CommonMethods.showAlertDailogueWithOK(getActivity(), getString(R.string.alert), getString(R.string.msg_bill_selected_date_range_period), getString(R.string.action_ok));
                                    } else {
                                  /*set data*/
                                        SharedPreference.setStringValue("FromDate", strFromDate);
                                        SharedPreference.setStringValue("ToDate", strToDate);
                                        fetchBillList();
                                        finalDialog.dismiss();
                                    }
                                }
                            }
                        });

                finalDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing selected stops a picker still open from writing into either
                        // field after the dialog closes.
                        selected = "";
                        finalDialog.dismiss();
                    }
                });
            }
        });

        // Back presses and outside taps cannot close the dialog, so it closes only through the
        // buttons' own dismiss calls.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // finally, show the alert dialog
        dialog.show();
        CommonMethods.setTypefaceToAlert(dialog);

    }

    private EditText getFromDateField() {
        return mEtFromDate;
    }

    private EditText getToDateField() {
        return mEtToDate;
    }
}
