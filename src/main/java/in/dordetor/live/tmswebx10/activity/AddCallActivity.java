/*
 * Records a call against a case passed in through the intent. It shows the case header, loads page
 * captions from a local captions store, and starts CaseDataListAsyncTask to fetch master lists;
 * the mode, status, reason and reminder spinners are then filled from the local DbSFM database.
 * Text watchers and spinner listeners re-run Isvalid on each change to recolor and relabel the add
 * button, while IsvalidFinal decides whether a save happens. A save writes the call locally first
 * and then uploads it through Retrofit when a network is present; the OK on the resulting alert
 * clears searched-case flags and offers a calendar reminder before the activity finishes.
 */
package in.dordetor.live.tmswebx10.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.SpinnerDataAdapter;
import in.dordetor.live.tmswebx10.adapter.SpinnerStatusDataAdapter;
import in.dordetor.live.tmswebx10.asynctask.CaseDataListAsyncTask;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.database.DbSFM;
import in.dordetor.live.tmswebx10.model.CallModel;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.CaseModel;
import in.dordetor.live.tmswebx10.model.DataModel;
import in.dordetor.live.tmswebx10.model.StatusModel;
import in.dordetor.live.tmswebx10.model.UploadCallDetailsOutputModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CalenderAlarmUtils;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.MaterialButton;
import in.dordetor.live.tmswebx10.util.MaterialTextView;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own clicks for the add button, the call and next-milestone date and time fields, and
 * the closure date, all routed by view id through the single onClick switch.
 */
public class AddCallActivity extends AppCompatActivity implements View.OnClickListener {
    public Toolbar mToolbar;
    public EditText mEtTakeAwayDateTime, mEtPersonMet, mEtCallDate, mEtCallTime, mEtAmountFrom,
            mEtAmountTo, mEtClosureByDate, mEtNextMileStoneRemarks, mEtNextMileStoneDate, mEtNextMileStoneTime;
    /**
     * The case this call belongs to, read from the "CaseModel" extra in init. Its category picks
     * the status list, its id keys every save and upload, and its user id decides the
     * searched-case flag handling. It stays null when the intent has no extras.
     */
    public CaseModel caseModel;
    public MaterialSpinner mSpCallMode;
    public MaterialSpinner mSpCallStatus;
    public MaterialSpinner mSpCallColdReason;
    public MaterialSpinner mSpNextMileStoneMode;
    public MaterialSpinner mSpNextMileStoneRemindMe;
    /**
     * Codes start empty so validation fails until a spinner reports a selection. The placeholder
     * row at index 0 reports code "0", which validation also treats as nothing chosen. Names start
     * null and are only set by the spinner listeners.
     */
    public String selectedModeCode = "", selectedStatusCode = "", selectedReasonCode = "",
            selectedModeName, selectedStatusName, selectedReasonName,
            selectedNextMileModeCode = "", selectedNextMileModeName,
            selectedReminderTimeCode = "", selectedReminderTimeName;
    /**
     * Row that the status listener shows when COLD is chosen and hides for any other status.
     */
    public LinearLayout mLlytColdReason;
    public Menu menu;
    public MaterialButton mAddCalldButton;
    public MaterialTextView caseSummaryText,companyText,categoryText,callDetailsText,likelyCommercialText,nextMilestoneText;
    public CustomTextInputLayout takeAwayDateTimeLayout, personMetLayout, callDateLayout, amountFromLayout, amountToLayout,
            closureByDateLayout, nextMileStoneRemarksLayout,callModeLayout,callStatusLayout,coldReasonLayout;
    /**
     * Tag naming which field the shared date picker writes to. onClick sets it to "mEtCallDate",
     * "mEtNextMileStoneDate" or "mEtClosureByDate" just before opening the dialog, and onDateSet
     * compares it case-insensitively.
     */
    public String selectedDateControl;
    /**
     * Same tagging scheme for the shared time picker, set to "mEtCallTime" or
     * "mEtNextMileStoneTime" in onClick before TimePickerDialog runs.
     */
    public String selectedTimeControl;

    /**
     * Flags passed to CaseDataListAsyncTask to choose which master lists it fetches; this screen
     * asks for the mode, reminder duration, status and reason lists. A retry in
     * onCaseDataListAsyncTaskResult rewrites those four so that only the lists that failed are
     * fetched again; the rest stay false throughout.
     */
    public boolean allowMode = true;
    public boolean allowReminderTimeDuration = true;
    public boolean allowCategory = false;
    public boolean allowSourceType = false;
    public boolean allowSourceSubType = false;
    public boolean allowMarket = false;
    public boolean allowIndustry = false;
    public boolean allowCity = false;
    public boolean allowProducts = false;
    public boolean allowCountry = false;
    public boolean allowDesignation = false;
    public boolean allowStatus = true;
    public boolean allowReason = true;
    public boolean allowUsers = false;

    /**
     * Count of real entries loaded into each spinner, taken before the placeholder row is
     * inserted, so a list of 4 modes stores 4 while its adapter holds 5 rows.
     */
    public int modeListSize = 0;
    public int statusListsize = 0;
    public int reasonListSize = 0;
    public int reminderListSize = 0;
    /**
     * Default button labels and placeholder texts. getAndBindCaptions may replace each from the
     * captions store before bindDataWithControls and Isvalid read them.
     */
    public String invalidButtonText = "Complete Above Data to Add Call";
    public String validButtonText = "Add Now";
    public String modeHint = "Select a mode";
    public String statusHint = "select a status";
    public String reminderHint = "Select Reminder";


    /**
     * Reads the intent extras, binds every view, applies captions, attaches validation watchers
     * and finally starts the master-list fetch. The fetch comes last so that captions such as
     * modeHint and the button labels are already in place by the time its result leads to
     * bindDataWithControls.
     */
    private void init() {
        TextView tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        TextView tvCategory = (TextView) findViewById(R.id.tvCategory);
        TextView mtvStatus = (TextView) findViewById(R.id.tvStatus);

        DbSFM dbSFM;
        // Without extras caseModel stays null and the company, status and category views are left
        // unfilled.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.caseModel = (CaseModel) bundle.getSerializable("CaseModel");
            dbSFM = new DbSFM(AddCallActivity.this);
            try {
                if (caseModel != null) {
                    tvCompanyName.setText(caseModel.getCompany());
                    // The "LastCallStatus" extra is shown as given, with no lookup.
                    mtvStatus.setText(bundle.getString("LastCallStatus"));
                    // The database is opened only for the category lookup, which turns the
                    // category id stored on the case into a display name.
                    dbSFM.open();
                    tvCategory.setText(dbSFM.getCategoryNameFromId(caseModel.getCategory()));
                }
            } catch (Exception e) {
                e.getMessage();
                CommonMethods.catchErrorLog(AddCallActivity.this,e);
            } finally {
                dbSFM.close();
            }
        }

        mLlytColdReason = (LinearLayout) findViewById(R.id.llytColdReason);
        mEtTakeAwayDateTime = (EditText) findViewById(R.id.etTakeAwayDateTime);
        mEtPersonMet = (EditText) findViewById(R.id.etPersonMet);
        mEtCallDate = (EditText) findViewById(R.id.etCallDate);
        mEtCallTime = (EditText) findViewById(R.id.etCallTime);
        mEtAmountFrom = (EditText) findViewById(R.id.etAmountFrom);
        mEtAmountTo = (EditText) findViewById(R.id.etAmountTo);
        mEtClosureByDate = (EditText) findViewById(R.id.etClosureByDate);
        mEtNextMileStoneRemarks = (EditText) findViewById(R.id.etNextMileStoneRemarks);
        mEtNextMileStoneDate = (EditText) findViewById(R.id.etNextMileStoneDate);
        mEtNextMileStoneTime = (EditText) findViewById(R.id.etNextMileStoneTime);
        mSpCallMode = (MaterialSpinner) findViewById(R.id.spCallMode);
        mSpCallStatus = (MaterialSpinner) findViewById(R.id.spCallStatus);
        mSpCallColdReason = (MaterialSpinner) findViewById(R.id.spCallColdReason);
        mSpNextMileStoneMode = (MaterialSpinner) findViewById(R.id.spNextMileStoneMode);
        mSpNextMileStoneRemindMe = (MaterialSpinner) findViewById(R.id.spNextMileStoneRemindMe);
        mAddCalldButton = (MaterialButton) findViewById(R.id.add_call_button);
        // All five clickable inputs share this activity as their listener; onClick tells them
        // apart by view id.
        mAddCalldButton.setOnClickListener(this);
        mEtCallDate.setOnClickListener(this);
        mEtCallTime.setOnClickListener(this);
        mEtNextMileStoneDate.setOnClickListener(this);
        mEtNextMileStoneTime.setOnClickListener(this);
        mEtClosureByDate.setOnClickListener(this);

        caseSummaryText= (MaterialTextView)findViewById(R.id.tvCaseSummary);
        companyText= (MaterialTextView)findViewById(R.id.tvCompany);
        categoryText= (MaterialTextView)findViewById(R.id.tvCategoryName);
        MaterialTextView statusText= (MaterialTextView)findViewById(R.id.tvStatusName);
        callDetailsText= (MaterialTextView)findViewById(R.id.tvCallDetail);
        MaterialTextView dateTimeText= (MaterialTextView)findViewById(R.id.tvDateTime);
        likelyCommercialText= (MaterialTextView)findViewById(R.id.tvLikelyCom);
        nextMilestoneText= (MaterialTextView)findViewById(R.id.tvNextMilestone);

        takeAwayDateTimeLayout=(CustomTextInputLayout)findViewById(R.id.tilTakeAwayDateTime)
        ;personMetLayout = (CustomTextInputLayout)findViewById(R.id.tilPersonMet);
        callDateLayout = (CustomTextInputLayout)findViewById(R.id.tilCallDate)
        ;CustomTextInputLayout callTimeLayout = (CustomTextInputLayout)findViewById(R.id.tilCallTime);
        amountFromLayout = (CustomTextInputLayout)findViewById(R.id.tilAmountFrom)
        ;amountToLayout = (CustomTextInputLayout)findViewById(R.id.tilAmountTo);
        closureByDateLayout = (CustomTextInputLayout)findViewById(R.id.tilClosureByDate)
        ;nextMileStoneRemarksLayout = (CustomTextInputLayout)findViewById(R.id.tilNextMileStoneRemarks);
        CustomTextInputLayout nextMileStoneDateLayout = (CustomTextInputLayout)findViewById(R.id.tilNextMileStoneDate);
        CustomTextInputLayout nextMileStoneTimeLayout = (CustomTextInputLayout)findViewById(R.id.tilNextMileStoneTime);
        callModeLayout=(CustomTextInputLayout)findViewById(R.id.tilspCallMode);
        callStatusLayout=(CustomTextInputLayout)findViewById(R.id.tilspCallStatus);
        coldReasonLayout=(CustomTextInputLayout)findViewById(R.id.tilspCallColdReason);



        // Captions load before the watchers and the fetch so that button labels and spinner hints
        // are ready for Isvalid and bindDataWithControls.
        getAndBindCaptions();
        //for validation

        mEtTakeAwayDateTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing clears any error left by IsvalidFinal and re-runs the light check that
                // recolors and relabels the button.
                takeAwayDateTimeLayout.setError("");
                takeAwayDateTimeLayout.setErrorEnabled(false);
                Isvalid();
            }
        });
        mEtPersonMet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the description field: clear the error shown after a failed
                // save, then refresh the button state.
                personMetLayout.setErrorEnabled(false);
                personMetLayout.setError("");
                Isvalid();
            }
        });
        mEtCallDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The call date is set by the picker rather than typed, so this fires after
                // onDateSet writes or clears the field.
                callDateLayout.setError("");
                callDateLayout.setErrorEnabled(false);
                Isvalid();
            }
        });
        mEtAmountFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Amount edits refresh the button state but leave any range error from
                // IsvalidFinal in place until the next save attempt.
                Isvalid();
            }
        });
        mEtAmountTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Isvalid();
            }
        });


        //call api for master lists
        if (CommonMethods.isNetworkConnected(this)) {
            // Only the lists whose allow flag is true are requested. Without a network the
            // connection alert is shown and no fetch starts.
            new CaseDataListAsyncTask(this, allowMode,allowReminderTimeDuration,  allowCategory, allowSourceType, allowSourceSubType, allowMarket, allowIndustry, allowCity, allowProducts, allowDesignation, allowStatus, allowReason, allowUsers).execute();
        } else {
            CommonMethods.showConnectionAlert(this);
        }

    }

    /**
     * Loads the captions for the "Add new call" page and applies each one by key: some become text
     * or hints on views, others overwrite the default hint and button strings. Every caption is
     * tested against every key, so it sets only the targets whose key it matches. When two keys
     * feed the same view, such as label_closure_by and hint_set_date, the one later in the list
     * wins.
     */
    private void getAndBindCaptions() {
        CaptionsDatabase captionsDatabase = new CaptionsDatabase(AddCallActivity.this);
        // Stays null if opening or querying the store throws, which leads to the no-captions toast
        // below.
        ArrayList<CaptionsModel> captionsList = null;
        try {
            captionsDatabase.open();
            captionsList = captionsDatabase.getPageWiseCaptionsList("Add new call");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(AddCallActivity.this, e);
        } finally {
            captionsDatabase.close();
        }

        if (captionsList != null && captionsList.size() > 0) {
            for (final CaptionsModel captionModel : captionsList) {
                // Called from init on the UI thread, runOnUiThread runs each block at once rather
                // than posting it, so every hint and string is updated before this method returns.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_case_summary")) {
                            caseSummaryText.setText(captionModel.getValue());
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_company")) {
                            companyText.setText(captionModel.getValue());
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_category")) {
                            categoryText.setText(captionModel.getValue());
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_status")) {

                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_call_details")) {
                            callDetailsText.setText(captionModel.getValue());
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_call_description")) {
                            // The label_call_description caption becomes the hint of the take-away
                            // description field.
                            takeAwayDateTimeLayout.setHint(captionModel.getValue());
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_person_met")) {
                            personMetLayout.setHint(captionModel.getValue());
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_mode")) {
                            callModeLayout.setHint(captionModel.getValue());
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_date_time")) {
                            // Only the call date layout takes this caption; the call time layout
                            // keeps its layout hint.
                            callDateLayout.setHint(captionModel.getValue());
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_likely_commercial")) {
                            likelyCommercialText.setText(captionModel.getValue());
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_amount")) {
                            // One caption serves as the hint of both the from and to amount
                            // fields.
                            amountFromLayout.setHint(captionModel.getValue());
                            amountToLayout.setHint(captionModel.getValue());
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // hint_set_date sets this same hint, so whichever of the two keys comes
                        // later in the list is the one shown.
                        if (captionModel.getKey().equalsIgnoreCase("label_closure_by")) {
                            closureByDateLayout.setHint(captionModel.getValue());
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_next_milestone")) {
                            nextMilestoneText.setText(captionModel.getValue());
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_remarks")) {
                            // hint_one_line_description sets this same hint as well, with the
                            // later caption in the list winning.
                            nextMileStoneRemarksLayout.setHint(captionModel.getValue());
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_remind_me")) {

                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("hint_remind")) {
                            // Stored, not shown; bindDataWithControls puts it in the placeholder
                            // row of the reminder spinner.
                            reminderHint = captionModel.getValue();
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("hint_one _line_to_describe_this_call")) {

                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("hint_enter_names")) {

                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("hint_select_a_mode")) {
                           // Stored, not shown; bindDataWithControls puts it in the placeholder
                           // row shared by both mode spinners.
                           modeHint = captionModel.getValue();
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("hint_select_a_status")) {
                          // Stored for the placeholder row of the status spinner built in
                          // bindDataWithControls.
                          statusHint = captionModel.getValue();
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("hint_set_date")) {
                          closureByDateLayout.setHint(captionModel.getValue());
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("hint_one_line_description")) {
                           nextMileStoneRemarksLayout.setHint(captionModel.getValue());
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("hint_button_valid")) {
                            // The hint_button_valid caption supplies the label Isvalid uses while
                            // the form is incomplete, and hint_button_done the label used once it
                            // is complete.
                            invalidButtonText = captionModel.getValue();
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("hint_button_done")) {
                            validButtonText = captionModel.getValue();
                        }
                    }
                });
            }
        } else {
            // No captions, or a failed lookup, leaves every default label and hint in place and
            // only shows a toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonMethods.showToastMessage(AddCallActivity.this, getString(R.string.msg_no_captions_found));
                }
            });
        }
    }

    /**
     * Fills the spinners from the local database, each with a placeholder row at index 0 carrying
     * code "0", then attaches the listeners that record codes and names. A missing or empty list
     * shows an alert and leaves that spinner without an adapter. An exception skips the lists that
     * follow it, but the listeners are still attached after the finally block.
     */
    public void bindDataWithControls() {
        DbSFM dbSFM = new DbSFM(AddCallActivity.this);
        try {
            dbSFM.open();

            //bind mode spinner list
            ArrayList<DataModel> modelList = new ArrayList<>();
            modelList = dbSFM.getModesList();
            if (modelList != null && modelList.size() > 0) {
                modeListSize = modelList.size();
                DataModel dataModel = new DataModel();
                dataModel.setName(modeHint);//"Select a mode"
                dataModel.setCode("0");
                // Inserted after the size is taken; code "0" is what Isvalid and IsvalidFinal
                // reject as no mode chosen.
                modelList.add(0, dataModel);
                SpinnerDataAdapter spinnerDataAdapter = new SpinnerDataAdapter(AddCallActivity.this, R.layout.row_spinner_item, modelList);
                mSpCallMode.setAdapter(spinnerDataAdapter);
                mSpCallMode.setSelection(0);
                // The same adapter backs the next-milestone mode spinner, so both offer the
                // identical list and placeholder.
                mSpNextMileStoneMode.setAdapter(spinnerDataAdapter);
                mSpNextMileStoneMode.setSelection(0);
            } else {
                CommonMethods.showAlertDailogueWithOK(AddCallActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.NoModeListFound), getResources().getString(R.string.action_ok));
            }

            //bind category wise status spinner list
            ArrayList<StatusModel> categoryStatusModelList = new ArrayList<>();
            // Statuses depend on the case category. A null caseModel throws here and is caught
            // below, which also skips the reminder list.
            categoryStatusModelList = dbSFM.getCategoryWiseStatusList(caseModel.getCategory());
            if (categoryStatusModelList != null && categoryStatusModelList.size() > 0) {
                statusListsize = categoryStatusModelList.size();
                StatusModel statusModel = new StatusModel();
                statusModel.setStatusName(statusHint);//"select a status"
                statusModel.setStatusCode("0");
                categoryStatusModelList.add(0, statusModel);
                SpinnerStatusDataAdapter statusDataAdapter = new SpinnerStatusDataAdapter(AddCallActivity.this, R.layout.row_spinner_item, categoryStatusModelList);
                mSpCallStatus.setAdapter(statusDataAdapter);
                mSpCallStatus.setSelection(0);
            } else {
                CommonMethods.showAlertDailogueWithOK(AddCallActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.NoStatusListFound), getResources().getString(R.string.action_ok));
            }

            //bind Reminder Time Duration spinner list
            ArrayList<DataModel> reminderTimeList = dbSFM.getReminderTimeList();
            if (reminderTimeList != null && reminderTimeList.size() > 0) {
                reminderListSize = reminderTimeList.size();
                DataModel dataModel = new DataModel();
                dataModel.setName(reminderHint);
                dataModel.setCode("0");
                // The placeholder text comes from reminderHint, which the hint_remind caption may
                // have replaced.
                reminderTimeList.add(0, dataModel);
                SpinnerDataAdapter spinnerDataAdapter = new SpinnerDataAdapter(AddCallActivity.this, R.layout.row_spinner_item, reminderTimeList);
                mSpNextMileStoneRemindMe.setAdapter(spinnerDataAdapter);
                mSpNextMileStoneRemindMe.setSelection(0);
            } else {
                CommonMethods.showAlertDailogueWithOK(AddCallActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.NoReminderListFound), getResources().getString(R.string.action_ok));
            }
        } catch (Exception e) {
            e.getMessage();
            CommonMethods.catchErrorLog(AddCallActivity.this,e);
        } finally {
            dbSFM.close();
        }

        mSpCallMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the placeholder sets code "0", which keeps the button in its
                // incomplete state.
                selectedModeCode = ((DataModel) parent.getItemAtPosition(position)).getCode().toString();
                selectedModeName = ((DataModel) parent.getItemAtPosition(position)).getName().toString();
                callModeLayout.setErrorEnabled(false);
                callModeLayout.setError("");
                Isvalid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpNextMileStoneMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The next-milestone mode is only recorded for the save; it plays no part in
                // validation.
                selectedNextMileModeCode = ((DataModel) parent.getItemAtPosition(position)).getCode().toString();
                selectedNextMileModeName = ((DataModel) parent.getItemAtPosition(position)).getName().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpCallStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedStatusCode = ((StatusModel) parent.getItemAtPosition(position)).getStatusCode().toString();
                selectedStatusName = ((StatusModel) parent.getItemAtPosition(position)).getStatusName().toString();
                // Only the status code COLD needs a reason. The reason row appears and its list is
                // reloaded from the database on each COLD selection, starting again at the
                // placeholder. Any other status hides the row, and validation then ignores the
                // reason.
                if (selectedStatusCode.equalsIgnoreCase("COLD")) {
                    mLlytColdReason.setVisibility(View.VISIBLE);

                    //bind reason spinner list
                    DbSFM dbSFM = new DbSFM(AddCallActivity.this);
                    try {
                        dbSFM.open();
                        ArrayList<DataModel> reasonList = dbSFM.getReasonList();
                        if (reasonList != null && reasonList.size() > 0 )
                        {
                            reasonListSize = reasonList.size();
                            DataModel dataModel = new DataModel();
                            // This placeholder text is fixed and does not come from the captions.
                            dataModel.setName("Select a reason");
                            dataModel.setCode("0");
                            reasonList.add(0, dataModel);
                            SpinnerDataAdapter spinnerDataAdapter = new SpinnerDataAdapter(AddCallActivity.this, R.layout.row_spinner_item, reasonList);
                            mSpCallColdReason.setAdapter(spinnerDataAdapter);
                            mSpCallColdReason.setSelection(0);
                        } else {
                            CommonMethods.showAlertDailogueWithOK(AddCallActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.NoReasonListFound), getResources().getString(R.string.action_ok));
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        CommonMethods.catchErrorLog(AddCallActivity.this,e);
                    } finally {
                        dbSFM.close();
                    }
                } else {
                    mLlytColdReason.setVisibility(View.GONE);
                }
                // Runs after the reason row is shown or hidden so the button reflects whether a
                // reason is now required.
                Isvalid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpCallColdReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The reason code feeds the COLD clause of both validation methods.
                selectedReasonCode = ((DataModel) parent.getItemAtPosition(position)).getCode().toString();
                selectedReasonName = ((DataModel) parent.getItemAtPosition(position)).getName().toString();
                Isvalid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpNextMileStoneRemindMe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The reminder choice does not affect validation and is stored as the call's
                // next-milestone reminder, placeholder code "0" included.
                selectedReminderTimeCode = ((DataModel) parent.getItemAtPosition(position)).getCode().toString();
                selectedReminderTimeName = ((DataModel) parent.getItemAtPosition(position)).getName().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Receives the names of master lists that failed to load. With none it binds the spinners at
     * once. Otherwise a non-cancelable alert lists them and offers Retry, which fetches only the
     * failed lists, or Cancel, which binds whatever the local database already holds.
     */
    public void onCaseDataListAsyncTaskResult(final ArrayList<String> errorMessageList) {
        if (errorMessageList != null && errorMessageList.size() > 0) {
            String message = "There might be some issue to get following list.<br>";
            for (String errorMessage : errorMessageList) {
                // Each name goes on its own line, so ["ModeList", "StatusList"] renders as the
                // heading followed by two lines once Html.fromHtml turns the br tags into breaks.
                message += "<br>" + errorMessage;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(AddCallActivity.this);
            builder.setTitle("Alert");
            builder.setMessage(Html.fromHtml(message));
            builder.setPositiveButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // All four fetch flags are cleared and then set back only for the names found
                    // in the error list; errors ["StatusList"] leave only allowStatus true for the
                    // new task.
                    allowMode = false;
                    allowReminderTimeDuration = false;
                    allowStatus = false;
                    allowReason = false;

                    for(String param: errorMessageList){
                        if(param.equalsIgnoreCase("ModeList")){
                            allowMode = true;
                        }else if(param.equalsIgnoreCase("ReminderTimeDurationList")){
                            allowReminderTimeDuration = true;
                        }else if(param.equalsIgnoreCase("StatusList")){
                            allowStatus = true;
                        }else if(param.equalsIgnoreCase("ReasonsList")){
                            allowReason = true;
                        }
                    }
                    try {
                        //call api for MasterDataList
                        if (CommonMethods.isNetworkConnected(AddCallActivity.this)) {
                            new CaseDataListAsyncTask(AddCallActivity.this, allowMode, allowReminderTimeDuration, allowCategory, allowSourceType, allowSourceSubType, allowMarket, allowIndustry, allowCity, allowProducts, allowDesignation, allowStatus, allowReason, allowUsers).execute();
                        } else {
                            CommonMethods.showConnectionAlert(AddCallActivity.this);
                        }
                    }catch(Exception e){
                        e.getMessage();
                        CommonMethods.catchErrorLog(AddCallActivity.this,e);
                    }
                }
            }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    // Binding uses the local tables as they are, so a list that failed may bring
                    // up its no-list alert.
                    bindDataWithControls();
                }
            });
            AlertDialog alert11 = builder.create();
            // Not cancelable, so the user has to pick Retry or Cancel, and each of them moves the
            // screen on.
            alert11.setCancelable(false);
            alert11.show();
        } else {
            bindDataWithControls();
        }
    }

    /**
     * Installs the toolbar as the action bar with a back arrow that acts like the back key. On
     * Lollipop and later it also paints the status bar with colorPrimaryDark.
     */
    private void setToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.Addacall));
        mToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // System bar backgrounds must be enabled and translucency cleared for
            // setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    /**
     * The content view must be set before init, which looks up every widget in it; the toolbar is
     * set up first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_call);
        setToolBar();
        init();

    }

    /**
     * Dispatches by view id. The add button validates and saves, each date field opens the shared
     * date picker tagged for that field, and each time field opens the time picker only once its
     * date is filled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_call_button:
                // Every value is trimmed, so input made only of spaces counts as empty, both here
                // and in the validation methods.
                String takeAwayDec = mEtTakeAwayDateTime.getText().toString().trim();
                String personMetName = mEtPersonMet.getText().toString().trim();
                String callDate = mEtCallDate.getText().toString().trim();
                String callTime = mEtCallTime.getText().toString().trim();
                String amountFrom = mEtAmountFrom.getText().toString().trim();
                String amountTo = mEtAmountTo.getText().toString().trim();
                String ClosureByDate = mEtClosureByDate.getText().toString().trim();

                String NextMileStoneRemarks = mEtNextMileStoneRemarks.getText().toString().trim();
                String NextMileStoneDate = mEtNextMileStoneDate.getText().toString().trim();
                String NextMileStoneTime = mEtNextMileStoneTime.getText().toString().trim();

                // IsvalidFinal marks each failing field with an error; nothing is saved unless
                // every check passes.
                if(IsvalidFinal()) {
                    final CallModel callModel = new CallModel();
                    callModel.setCaseId(this.caseModel.getCaseId());
                    callModel.setTakeAwayDesc(takeAwayDec);
                    callModel.setPersonMet(personMetName);
                    callModel.setMode(selectedModeCode);
                    callModel.setCallDate(callDate);
                    callModel.setCallTime(callTime);
                    callModel.setStatus(selectedStatusCode);
                    callModel.setStatusName(selectedStatusName);
                    callModel.setColdCaseReason(selectedReasonCode);
                    // Empty amounts are stored as 0, and "1500" becomes 1500.0. Text that does not
                    // parse cannot reach this point, because isAmountRangeValid rejects it during
                    // validation.
                    Double start = (amountFrom.length() == 0) ? 0 : Double.valueOf(amountFrom);
                    callModel.setStartAmount((amountFrom.length() == 0) ? 0 : Double.valueOf(amountFrom).doubleValue());
                    callModel.setEndAmount((amountTo.length() == 0) ? 0 : Double.valueOf(amountTo).doubleValue());
                    callModel.setClosureByDate(ClosureByDate);


                    //get value of NextMileStone
                    callModel.setNextMilestoneRemarks(NextMileStoneRemarks);
                    callModel.setNextMilestoneMode(selectedNextMileModeCode);
                    callModel.setNextMilestoneDate(NextMileStoneDate);
                    callModel.setNextMilestoneTime(NextMileStoneTime);
                    callModel.setNextMilestoneReminder(selectedReminderTimeCode);


                    //set android date time format
                    callModel.setAndroidCallDateTime(CommonMethods.convertDateToFilterFormat(callModel.getCallDate()) + " " + CommonMethods.convertTimeTo24HourFormat(callModel.getCallTime()));

                    //set is call upload as false
                    callModel.setIsCallUploaded("false");
                    // The call is written locally with the uploaded flag "false" before any
                    // network work, so it is kept even when the upload fails or no network is
                    // present.
                    DbSFM dbSFM = new DbSFM(AddCallActivity.this);
                    try {
                        // The searched-entry mark is set when the case belongs to the signed-in
                        // user or that user is HQTR_USER. The OK handler of
                        // showAlertDailogueWithOK later clears the mark under the same test.
                        dbSFM.open();
                        //If serched_ case Or Case entry update IsSearched_case flag as(user-wise flag)
                        if (this.caseModel.getUserId().equalsIgnoreCase(SharedPreference.getDecryptedStringValue("UserId")) ||
                                SharedPreference.getDecryptedStringValue("UserId").equalsIgnoreCase(ConstantData.HQTR_USER)) {
                            callModel.setIsSearchedCaseEntry(ConstantData.SEARCHED_ENTRY);
                        }

                        // After the insert, the highest call id is taken as this call's id, and
                        // the case is marked as not fully synced until an upload succeeds.
                        dbSFM.addCaseCallData(callModel);
                        //get newly added call id
                        int lastcallId = dbSFM.getLastCallId();
                        dbSFM.setIsCompleteCaseSyncUpFlagInCaseTable(callModel.getCaseId(), "false");

                        //get newly added call model and send to server to upload
                        CallModel callModelUpload = dbSFM.getLastInsertedCallModel(callModel.getCaseId(), "" + lastcallId);
                        // The row is reloaded by case id and local call id so the upload carries
                        // what the database stored; user and tenant ids come from the decrypted
                        // preferences.
                        callModelUpload.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
                        callModelUpload.setTenantId(SharedPreference.getDecryptedStringValue("TenantId"));
                        // A separate helper is needed inside the callback because dbSFM is closed
                        // in the finally block below before any response arrives.
                        final DbSFM dbSFM1 = new DbSFM(AddCallActivity.this);
                        if (CommonMethods.isNetworkConnected(AddCallActivity.this)) {
                            CommonMethods.showProgressDialog(AddCallActivity.this);
                            WeatherService service = RestClient.createServiceApp(WeatherService.class);
                            Call<UploadCallDetailsOutputModel> call = service.AddCall(callModelUpload);
                            // enqueue returns at once; the callbacks run only after this method
                            // and its finally block have finished.
                            call.enqueue(new Callback<UploadCallDetailsOutputModel>() {
                                @Override
                                public void onResponse(Call<UploadCallDetailsOutputModel> call, Response<UploadCallDetailsOutputModel> response) {
                                    CommonMethods.cancelProgressDialog();
                                    if (response != null) {
                                        if (response.isSuccessful()) {
                                            UploadCallDetailsOutputModel uploadCallDetailsOutputModel = response.body();
                                            if (uploadCallDetailsOutputModel != null) {
                                                // The alert is shown first. For a failed server
                                                // result the method then returns, leaving the local
                                                // row marked not uploaded and the case not synced.
                                                showAlertDailogueWithOK(uploadCallDetailsOutputModel);
                                                if (!uploadCallDetailsOutputModel.isSuccess()) {
                                                    return;
                                                }
                                                try {
                                                    dbSFM1.open();
                                                    // getLastCallId is queried again at response time,
                                                    // so the newest call row at that moment receives the
                                                    // server call id and the uploaded flag.
                                                    int localCaalId = dbSFM1.getLastCallId();
                                                    dbSFM1.set_ServerCallIdWith_IsUploadedFlagIn_CallTable("" + localCaalId, uploadCallDetailsOutputModel.getCallId(), callModel.getCaseId());

                                                    //set is complete case sync up flag True
                                                    dbSFM1.setIsCompleteCaseSyncUpFlagInCaseTable(callModel.getCaseId(), "True");
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                    CommonMethods.catchErrorLog(AddCallActivity.this, e);
                                                } finally {
                                                    dbSFM1.close();
                                                }
                                            }
                                        } else {
                                            // A response outside the success range is parsed into
                                            // an APIError and only toasted. No alert follows, so
                                            // the activity stays open with the call kept locally.
                                            APIError error = ErrorUtils.parseError(response);
                                            CommonMethods.showToastMessage(AddCallActivity.this, error.message());
                                        }
                                    } else {
                                        CommonMethods.showToastMessage(AddCallActivity.this, "No response found.");
                                        CommonMethods.appendLogs("No response found.");
                                    }
                                }

                                @Override
                                public void onFailure(Call<UploadCallDetailsOutputModel> call, Throwable t) {
                                    // A network failure hides the progress dialog and reports the
                                    // error; the call stays in the database flagged not uploaded.
                                    CommonMethods.cancelProgressDialog();
                                    CommonMethods.showAPIFailureMessage(AddCallActivity.this, t);
                                    CommonMethods.appendLogs(t.getMessage());
                                }
                            });
                        } else {
                            // Offline saves go straight to the alert whose OK runs the flag
                            // cleanup and the reminder prompt, the same as after a successful
                            // upload.
                            showAlertDailogueWithOK(this, getResources().getString(R.string.alert), "Data stored locally because of no internet connection.", getResources().getString(R.string.action_ok));
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        CommonMethods.catchErrorLog(AddCallActivity.this,e);
                    } finally {
                        dbSFM.close();
                    }
                }
                break;
            case R.id.etCallDate:
                selectedDateControl = "mEtCallDate";
                showCalenderDialog();
                // A new call date clears the chosen time, because the time check depends on the
                // date it is paired with.
                mEtCallTime.setText("");
                break;
            case R.id.etCallTime:
                // The time picker needs a date first, since the chosen time is checked against
                // that date.
                if(mEtCallDate.getText().toString().trim().length() !=0) {
                    selectedTimeControl = "mEtCallTime";
                    TimePickerDialog();
                }else{
                    CommonMethods.showAlertDailogueWithOK(AddCallActivity.this, getResources().getString(R.string.alert), "Please select call date.", getResources().getString(R.string.action_ok));
                }
                break;
            case R.id.etNextMileStoneDate:
                selectedDateControl = "mEtNextMileStoneDate";
                showCalenderDialog();
                // As with the call time, a new milestone date clears the milestone time so it is
                // checked again against the new day.
                mEtNextMileStoneTime.setText("");
                break;
            case R.id.etNextMileStoneTime:
                if(mEtNextMileStoneDate.getText().toString().trim().length() !=0) {
                    selectedTimeControl = "mEtNextMileStoneTime";
                    TimePickerDialog();
                }else{
                    CommonMethods.showAlertDailogueWithOK(AddCallActivity.this, getResources().getString(R.string.alert), "Please select Next call date.", getResources().getString(R.string.action_ok));
                }
                break;
            case R.id.etClosureByDate:
                selectedDateControl = "mEtClosureByDate";
                // The closure date has no past or future limit and no linked time field.
                showCalenderDialog();
                break;
        }
        }

    /**
     * Light check run on each edit and selection. It requires a description, the person met, a
     * real mode, a call date, a real status, a valid amount range and, for COLD, a real reason,
     * then colors and labels the button. It sets no field errors, and call time and the
     * next-milestone fields are not part of it.
     */
    public boolean Isvalid() {
        String takeAwayDec = mEtTakeAwayDateTime.getText().toString().trim();
        String personMetName = mEtPersonMet.getText().toString().trim();
        String callDate = mEtCallDate.getText().toString().trim();
        String amountFrom = mEtAmountFrom.getText().toString().trim();
        String amountTo = mEtAmountTo.getText().toString().trim();
        // The last clause of the condition below passes for any status other than COLD; with COLD
        // it needs a reason code that is neither empty nor "0".
        boolean isValid = false;

        // Validation to check all the fields goes here
        if (takeAwayDec.length() != 0
                && personMetName.length() != 0
                && (selectedModeCode.length() != 0 && !selectedModeCode.equalsIgnoreCase("0"))
                && callDate.length() != 0
                && (selectedStatusCode.length() != 0 && !selectedStatusCode.equalsIgnoreCase("0"))
                && isAmountRangeValid(amountFrom, amountTo)
                && (!(selectedStatusCode.equalsIgnoreCase("COLD")) || (selectedReasonCode.length() != 0 && !selectedReasonCode.equalsIgnoreCase("0")))
                ) {

            isValid = true;
        }
        // Accent color with validButtonText when complete, gray with invalidButtonText otherwise.
        // The button stays clickable either way, and its click runs IsvalidFinal.
        mAddCalldButton.setBackgroundColor((isValid) ? getResources().getColor(R.color.colorAccent) : getResources().getColor(R.color.gray_button));
        mAddCalldButton.setText((isValid)?validButtonText : invalidButtonText);

        return isValid;
    }


    /**
     * Runs the same checks as Isvalid but sets or clears an error on each field's layout. Every
     * check is evaluated instead of stopping at the first failure, so all problems show together.
     * This is the check the add button applies before saving.
     */
    public boolean IsvalidFinal() {
        String takeAwayDec = mEtTakeAwayDateTime.getText().toString().trim();
        String personMetName = mEtPersonMet.getText().toString().trim();
        String callDate = mEtCallDate.getText().toString().trim();
        String amountFrom = mEtAmountFrom.getText().toString().trim();
        String amountTo = mEtAmountTo.getText().toString().trim();
        boolean isValid = true;

        // Validation to check all the fields goes here
        if(takeAwayDec.length() ==0 ){
            isValid =false;
            takeAwayDateTimeLayout.setErrorEnabled(true);
            takeAwayDateTimeLayout.setError("Enter Take away description");
        }else {
            takeAwayDateTimeLayout.setErrorEnabled(false);
            takeAwayDateTimeLayout.setError("");
        }
        if (personMetName.length() == 0) {
            isValid = false;
            personMetLayout.setErrorEnabled(true);
            personMetLayout.setError("Enter Person name.");
        }else{
            personMetLayout.setErrorEnabled(false);
            personMetLayout.setError("");
        }

        // True only for a code that is neither empty nor the placeholder "0"; the negation turns
        // that into the error case.
        if (!(selectedModeCode.length() != 0 && !selectedModeCode.equalsIgnoreCase("0"))) {
            isValid = false;
            callModeLayout.setErrorEnabled(true);
            callModeLayout.setError("Please select Mode.");
        }else{
            callModeLayout.setErrorEnabled(false);
            callModeLayout.setError("");
        }

        if (callDate.length() == 0) {
            isValid = false;
            callDateLayout.setErrorEnabled(true);
            callDateLayout.setError("\"Please enter Call date.");
        }else{
            callDateLayout.setErrorEnabled(false);
            callDateLayout.setError("");
        }
        if (!(selectedStatusCode.length() != 0 && !selectedStatusCode.equalsIgnoreCase("0"))) {
            isValid = false;
            callStatusLayout.setErrorEnabled(true);
            callStatusLayout.setError("Please select Status.");
        }else{
            callStatusLayout.setErrorEnabled(false);
            callStatusLayout.setError("");
        }

        if (!(amountTo.length() >=0)) {
            isValid = false;
            amountToLayout.setErrorEnabled(true);
            amountToLayout.setError("Please enter proper Amount values");
        }else{
            amountToLayout.setErrorEnabled(false);
            amountToLayout.setError("");

        }

        // A failed range marks both amount fields. From "500" with to "200" puts errors on both,
        // while "500" with an empty to passes.
        if (!isAmountRangeValid(amountFrom, amountTo)) {
            isValid = false;
            amountFromLayout.setErrorEnabled(true);
            amountFromLayout.setError("Please enter proper Amount values");
            amountToLayout.setErrorEnabled(true);
            amountToLayout.setError("Please enter proper Amount values");
        }else{
            amountToLayout.setErrorEnabled(false);
            amountToLayout.setError("");
            amountFromLayout.setErrorEnabled(false);
            amountFromLayout.setError("");
        }

        // A reason is required only when the status is COLD; for any other status its error is
        // cleared.
        if ((selectedStatusCode.equalsIgnoreCase("COLD")) && !(selectedReasonCode.length() != 0 && !selectedReasonCode.equalsIgnoreCase("0"))) {
            isValid = false;
            coldReasonLayout.setErrorEnabled(true);
            coldReasonLayout.setError("Please select Cold case reason.");
        }else{
            coldReasonLayout.setErrorEnabled(false);
            coldReasonLayout.setError("");
        }
        return isValid;
    }

    /**
     * Blank fields count as no limit. The range fails only when both are given and from exceeds
     * to, or when either text does not parse as a double. ("200","500") is valid, ("500","200") is
     * not, ("","200") is valid, and ("1,000","") is not, because the comma makes parseDouble
     * throw.
     */
    private boolean isAmountRangeValid(String amountFrom, String amountTo) {
        try {
            double from = amountFrom.length() == 0 ? 0 : Double.parseDouble(amountFrom);
            double to = amountTo.length() == 0 ? 0 : Double.parseDouble(amountTo);
            return amountFrom.length() == 0 || amountTo.length() == 0 || !(from > to);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Opens the custom date picker at today's date and writes the chosen date to the field named
     * by selectedDateControl, with a rule per field: a call date may not be in the future, a
     * next-milestone date may not be in the past, and a closure date has no limit. A rejected date
     * shows an alert and clears the field.
     */
    public void showCalenderDialog() {

        DatePickerDialog dialog = prepareDatePickerDialog(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The format uses English month names, as the stored dates do, and the month is
                // 0-based, so year 2024, month 2, day 5 gives "05 Mar 2024". The reminder later
                // parses the same pattern.
                SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                // The calendar starts from now and only its year, month and day are replaced; the
                // format drops the time part anyway.
                Calendar calendar= Calendar.getInstance();
                calendar.set(year, month, day);
                String date = df.format(calendar.getTime());
                if (selectedDateControl.equalsIgnoreCase("mEtCallDate")) {
                    if(new CommonMethods().isFutureDate(date)){
                        CommonMethods.showAlertDailogueWithOK(AddCallActivity.this, getResources().getString(R.string.alert),  getResources().getString(R.string.FutureDatesNotAllowed), getResources().getString(R.string.action_ok));
                        // Clearing the field also fires its text watcher, so the button returns to
                        // its incomplete state.
                        mEtCallDate.setText("");
                    }else{
                        mEtCallDate.setText(date);
                    }
                }else if (selectedDateControl.equalsIgnoreCase("mEtNextMileStoneDate")) {
                    if(new CommonMethods().isPastDate(date)){
                        CommonMethods.showAlertDailogueWithOK(AddCallActivity.this, getResources().getString(R.string.alert),  getResources().getString(R.string.PastDatesNotAllowed), getResources().getString(R.string.action_ok));
                        mEtNextMileStoneDate.setText("");
                    }else{
                        mEtNextMileStoneDate.setText(date);
                    }
                }else if (selectedDateControl.equalsIgnoreCase("mEtClosureByDate")) {
                    mEtClosureByDate.setText(date);
                }
            }
        }, Calendar.getInstance());

        // Removes the default title area, since prepareDatePickerDialog adds its own header inside
        // the picker; window features have to be requested before the dialog is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * Opens a 12-hour time picker starting at 00:00 and writes a zero-padded "hh:mm AM/PM" string
     * to the field named by selectedTimeControl. Before writing, it checks the moment against the
     * matching date field: a call time must not be in the future, and a next-milestone time must
     * be in the future.
     */
    private void TimePickerDialog() {
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(AddCallActivity.this, new TimePickerDialog.OnTimeSetListener() {
            // Counts calls to onTimeSet on this listener. Only even counts, the first, third and
            // so on, are handled, so a second call straight after the first is ignored.
            public int noOfTimesCalled = 0;

            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                if(noOfTimesCalled % 2 == 0 ) {
                    String am_pm =  "AM";
                    // 12-hour value shown in the field; the 24-hour value is used for the date-time check
                    int displayHour = selectedHour;
                    // Converts 24-hour input to the 12-hour display: 0 gives 12 AM, 9 gives 09 AM,
                    // 12 gives 12 PM and 13 gives 01 PM.
                    if (selectedHour == 0 ) {
                        displayHour = selectedHour + 12;
                    } else if (selectedHour > 12) {
                        displayHour = selectedHour - 12;
                        am_pm = "PM";
                    } else if (selectedHour == 12) {
                        am_pm = "PM";
                    }

                    // Hour and minute are padded to two digits, so 13:05 becomes "01:05 PM". Save
                    // and the reminder pass this display form through convertTimeTo24HourFormat.
                    String finalTime = new DecimalFormat("00").format(displayHour) +":"+ new DecimalFormat("00").format(selectedMinute)+" "+ am_pm;
                    if(selectedTimeControl.equalsIgnoreCase("mEtCallTime")) {
                        // The check string uses the 24-hour values without padding, so 09:05 on
                        // "05 Mar 2024" gives "05 Mar 2024 9:5". isFutureDateTime receives this
                        // form, not the display text.
                        String clickDateTime = mEtCallDate.getText().toString().trim() + " " + ((selectedHour) + ":" + (selectedMinute));
                        CommonMethods commonMethods = new CommonMethods();
                        if(!(commonMethods.isFutureDateTime(clickDateTime))) {
                            mEtCallTime.setText(finalTime);

                        }else {
                            CommonMethods.showAlertDailogueWithOK(AddCallActivity.this, getResources().getString(R.string.alert), "Future time is not allowed.", getResources().getString(R.string.action_ok));
                            mEtCallTime.setText("");
                        }
                    }else if(selectedTimeControl.equalsIgnoreCase("mEtNextMileStoneTime")) {
                        String nextMilestoneDateTime = mEtNextMileStoneDate.getText().toString().trim() + " " + ((selectedHour) + ":" + (selectedMinute));
                        CommonMethods commonMethods = new CommonMethods();
                        // For the next milestone the time is kept only when the date and time lie
                        // in the future; otherwise the past-time alert is shown and the field is
                        // cleared.
                        if(!!(commonMethods.isFutureDateTime(nextMilestoneDateTime))) {
                            mEtNextMileStoneTime.setText(finalTime);

                        }else {
                            CommonMethods.showAlertDailogueWithOK(AddCallActivity.this, getResources().getString(R.string.alert), "Past time is not allowed.", getResources().getString(R.string.action_ok));
                            mEtNextMileStoneTime.setText("");
                        }
                    }
                }

                noOfTimesCalled++;
            }
        }, 0,0, false);
        // The spinner row layout is reused as a centred title view for the time dialog.
        View dialogTitle = getLayoutInflater().inflate(R.layout.row_spinner_item, null);
        TextView tvCompanyName = (TextView) dialogTitle.findViewById(R.id.spItem);
        tvCompanyName.setGravity(Gravity.CENTER);
        tvCompanyName.setPadding(7, 7, 7, 7);
        tvCompanyName.setTextSize(18f);
        tvCompanyName.setTextColor(Color.BLACK);
        tvCompanyName.setText("Select Time");
        mTimePicker.setCustomTitle(dialogTitle);
        mTimePicker.show();
    }

    /**
     * Non-cancelable alert whose OK closes the dialog, clears the searched-case flag on the case,
     * its calls and its products, and then asks about a reminder. It is reached after a successful
     * upload and after an offline save, and it is the step that leads on to showsetReminderDialog.
     */
    public void showAlertDailogueWithOK(Context context, String title, String alertMessage, String actionOk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(alertMessage).setPositiveButton(actionOk, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                DbSFM dbSFM = new DbSFM(AddCallActivity.this);
                try
                {
                    dbSFM.open();
                    //if serched_ case Or Case entry update IsSearched_case flag as blank
                    if (caseModel.getUserId().equalsIgnoreCase(SharedPreference.getDecryptedStringValue("UserId")) ||
                            SharedPreference.getDecryptedStringValue("UserId").equalsIgnoreCase(ConstantData.HQTR_USER)) {
                        // Uses the same ownership test that set the searched-entry mark during the
                        // save, so the reset matches the cases that could have been marked.
                        dbSFM.setIs_searched_caseFlagtoBlankInCaseTable(caseModel.getCaseId());
                        dbSFM.setIs_searched_caseFlagtoBlankInCallTable(caseModel.getCaseId());
                        dbSFM.setIs_searched_caseFlagtoBlankInProductTable(caseModel.getCaseId());
                    }
                }catch (Exception e)
                {
                    CommonMethods.catchErrorLog(AddCallActivity.this, e);
                }finally {
                    dbSFM.close();
                }
                // Runs even when the flag reset throws, since the error is only logged in the
                // catch above.
                showsetReminderDialog();

            }
        });
        builder.show();
    }

    /**
     * Routes the upload result. Success shows the generated server call id through the OK flow
     * above; a failure shows the server message in a plain alert with no follow-up, so the
     * activity stays open.
     */
    public void showAlertDailogueWithOK(UploadCallDetailsOutputModel uploadCallDetailsOutputModel) {
        if(uploadCallDetailsOutputModel != null && uploadCallDetailsOutputModel.isSuccess()) {
            showAlertDailogueWithOK(this, getResources().getString(R.string.alert), uploadCallDetailsOutputModel.getCallId() + " generated successfully.", getResources().getString(R.string.action_ok));
        }else{
            CommonMethods.showAlertDailogueWithOK(this, getResources().getString(R.string.alert), uploadCallDetailsOutputModel.getMessage(), getResources().getString(R.string.action_ok));
        }
    }

    /**
     * Builds a date picker dialog with a custom title header.
     */
    public DatePickerDialog prepareDatePickerDialog(DatePickerDialog.OnDateSetListener onDateSetListener, Calendar cal) {
        // A null calendar falls back to the current date; showCalenderDialog passes
        // Calendar.getInstance(), so the picker opens on today.
        int year;
        int month;
        int day;


        DatePickerDialog dialog = null;
        // Everything after the constructor assumes a spinner-style layout: the picker's first
        // child is a LinearLayout whose first child holds the NumberPickers. Any mismatch throws a
        // cast or null error that the outer catch logs, and the dialog is returned without the
        // styling, or as null if the constructor itself threw.
        try {
            if (cal != null) {
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);
            } else {
                cal = Calendar.getInstance();
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);
            }

            dialog = new DatePickerDialog(this, onDateSetListener, year, month, day);
            dialog.setTitle("");


            DatePicker datePicker = dialog.getDatePicker();
            LinearLayout llMain = (LinearLayout) datePicker.getChildAt(0);
            LinearLayout llChild = (LinearLayout) llMain.getChildAt(0);

            for (int npCount = 0; npCount < llChild.getChildCount(); npCount++) {

                NumberPicker numberPicker = (NumberPicker) llChild.getChildAt(npCount);

                // replace the selection divider drawable through reflection
                Field[] dateDrawablefields = NumberPicker.class.getDeclaredFields();
                // The divider is a private field of NumberPicker, so it is found by name among the
                // declared fields and made accessible. After a successful set the loop breaks; a
                // failed set is logged and the search goes on.
                for (Field datefield : dateDrawablefields) {
                    if (datefield.getName().equals("mSelectionDivider")) {
                        datefield.setAccessible(true);
                        try {
                            datefield.set(numberPicker, ContextCompat.getDrawable(this, R.drawable.dialogdividerdrawable));
                            break;
                        } catch (IllegalArgumentException e) {
                            e.getMessage();
                            CommonMethods.catchErrorLog(AddCallActivity.this,e);
                        } catch (Resources.NotFoundException e) {
                            e.getMessage();
                            CommonMethods.catchErrorLog(AddCallActivity.this,e);
                        } catch (IllegalAccessException e) {
                            e.getMessage();
                            CommonMethods.catchErrorLog(AddCallActivity.this,e);
                        }
                    }
                }
            }

            LinearLayout header = new LinearLayout(this);
            header.setOrientation(LinearLayout.VERTICAL);
            // The header is 90 px tall, matching the 88 px title plus the 2 px accent line, and
            // matching the 90 px top margin set on the inner layout further down.
            ViewGroup.LayoutParams headerLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 90);
            header.setLayoutParams(headerLayout);

            TextView title = new TextView(this);
            title.setText("Select a date");
            title.setGravity(Gravity.CENTER);
            title.setPadding(10, 10, 10, 10);
            title.setTextSize(24);
            title.setTextColor(Color.BLACK);
            title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 88));
            header.addView(title);

            View view = new View(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
            view.setLayoutParams(params);
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
            header.addView(view);

            // DatePicker is a FrameLayout, so the header overlays the top of the picker; the top
            // margin on the inner layout pushes the pickers below it so the header does not cover
            // them.
            datePicker.addView(header);

            FrameLayout.LayoutParams llParams = (FrameLayout.LayoutParams) llMain.getLayoutParams();
            llParams.setMargins(0, 90, 0, 0);
        } catch (Exception e) {
            e.getMessage();
            CommonMethods.catchErrorLog(AddCallActivity.this,e);
        }
        return dialog;
    }

    /**
     * Offers to add a calendar event for the next milestone; both buttons finish the activity. On
     * OK the milestone date and display time are parsed back into a moment and handed to
     * CalenderAlarmUtils.setEvent.
     */
    private void showsetReminderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddCallActivity.this);
        builder.setTitle(getResources().getString(R.string.alert));
        builder.setCancelable(false);
        builder.setMessage("Would you like to set Reminder for next milestone?").setPositiveButton(getResources().getString(R.string.action_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // finish only schedules the end of the activity, so the code below still runs and
                // can read the milestone fields and caseModel.
                finish();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
                Calendar mCal = Calendar.getInstance();
                try {
                    String callTime = CommonMethods.convertTimeTo24HourFormat(mEtNextMileStoneTime.getText().toString());
                    String nextMinestoneDateWithTime = new StringBuilder().append(mEtNextMileStoneDate.getText().toString()).append(" ").append(callTime).toString();
                    // The date field plus the converted time must match "dd MMM yyyy HH:mm", such
                    // as "05 Mar 2024 14:30". A blank milestone date fails to parse, and the
                    // method returns without setting an event.
                    Date date = simpleDateFormat.parse(nextMinestoneDateWithTime);
                    mCal.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }

                int mYear = mCal.get(Calendar.YEAR);
                int mMonth = mCal.get(Calendar.MONTH);
                int mDay = mCal.get(Calendar.DAY_OF_MONTH);
                int mHour = mCal.get(Calendar.HOUR_OF_DAY);
                int mMinute = mCal.get(Calendar.MINUTE);

                // Rebuilding from the parsed fields keeps the same minute in the default time zone
                // with the seconds cleared. Start and end are equal, so the event has no duration.
                GregorianCalendar fromGregorianCalendar = new GregorianCalendar(mYear, mMonth, mDay, mHour, mMinute);
                long startTimeMillis = fromGregorianCalendar.getTimeInMillis();

                long endTimeMillis = startTimeMillis;

                try {
                    String alertMessage = "You have set reminder for " + mEtNextMileStoneRemarks.getText().toString();
                    String alertTitle = "Reminder for " + caseModel.getCompany();
                    // An empty tone and an empty day list are passed on to setEvent.
                    String alarmTone = "";
                    ArrayList<String> alarmDays = new ArrayList<>();
                    CalenderAlarmUtils.setEvent(AddCallActivity.this, AddCallActivity.this, startTimeMillis, endTimeMillis, alertMessage, alertTitle, alarmTone, alarmDays);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // Declining skips the reminder but still closes the screen.
                finish();
            }
        });

        builder.show();
    }
}
