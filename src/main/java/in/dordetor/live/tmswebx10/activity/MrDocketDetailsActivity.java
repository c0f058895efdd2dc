/*
 * Shows one delivery MR record that arrives as a JSON intent extra, collects the amount and
 * payment details for it, and posts the update to the server. onCreate binds the views, decodes
 * the record, applies captions from the local captions database, and then fills the values and
 * spinners from a master-list JSON kept in shared preferences. That order matters because the
 * spinner placeholder rows and the submit-button texts come from captions. Each watched field
 * calls valid() on change, which switches the submit button between its submit text and its
 * incomplete-data text. The click handler reads that text back to choose between sending the
 * request and listing the missing fields from valid_final(). A successful server reply ends the
 * activity with the docket number as its result.
 */
package in.dordetor.live.tmswebx10.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.BankAdapter;
import in.dordetor.live.tmswebx10.adapter.CashAdapter;
import in.dordetor.live.tmswebx10.adapter.PaymentAdapter;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.BankAccountList;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.CashAccountList;
import in.dordetor.live.tmswebx10.model.DeliveryMRList;
import in.dordetor.live.tmswebx10.model.MasterListMrDocket;
import in.dordetor.live.tmswebx10.model.OutputModelMr;
import in.dordetor.live.tmswebx10.model.PaymentModeList;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.MaterialButton;
import in.dordetor.live.tmswebx10.util.MaterialEditText;
import in.dordetor.live.tmswebx10.util.MaterialTextView;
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
 * All form state lives in fields: the view references set by initView, the caption-driven strings
 * that the two validators compare against, and the spinner lists whose positions map directly to
 * the selected items.
 */
public class MrDocketDetailsActivity extends AppCompatActivity {
    /**
     * Record decoded from the intent extra. It is read for display, for the cap in the
     * collected-amount watcher and for the call button, and its fields are copied one by one into
     * the request body.
     */
    public DeliveryMRList deliveryMrList;
    public MaterialEditText totalCollectedEdit;
    public MaterialTextView paymentModeLabel;
    public MaterialSpinner paymentModeSpinner;
    public MaterialTextView cashAccountLabel;
    public MaterialTextView docketDetailsLabel, deliveryBillNoLabel, mrNumberLabel, docketNoLabel, docketDateLabel, noOfPktsLabel,
            actualWeightLabel, amountDetailsLabel, mrAmountLabel, totalCollectedLabel, paymentDetailsLabel, bankAccountLabel, deliveryBillNoValue, mrNumberValue, docketNoValue, docketDateValue, noOfPktsValue, actualWeightValue, mrAmountValue;
    public LinearLayout mLlcashAmt, mLlbankaccount, mLlchequeNo, mLlchequeDate, mLlchequeReceived, mLlchequeReceivedBranch;
    public MaterialButton submitButton;
    public MaterialSpinner cashAccountSpinner;
    public MaterialSpinner bankAccountSpinner;

    public MaterialTextView chequeNumberLabel;
    public MaterialTextView chequeDateLabel;
    public MaterialTextView chequeReceivedFromLabel;
    public MaterialTextView chequeReceivedBranchLabel;
    public MaterialEditText chequeNumberEdit;
    public MaterialEditText chequeDateEdit;

    public MaterialEditText chequeReceivedFromEdit;
    public MaterialEditText chequeReceivedBranchEdit;

    /**
     * Docket dates are both parsed and redisplayed with this day-month-year hour:minute pattern,
     * and Locale.US keeps the digits independent of the device language.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);

    /**
     * Replaced by the master list in Setdata. It gets no placeholder row, so a payment spinner
     * position indexes it directly.
     */
    public ArrayList<PaymentModeList> paymentModes = new ArrayList<>();

    /**
     * After Setdata, row 0 is the placeholder with id -1, so cash spinner position 0 means no
     * account has been chosen.
     */
    public ArrayList<CashAccountList> cashAccounts = new ArrayList<>();
    public PaymentAdapter paymentAdapter;
    public CashAdapter cashAdapter;
    public BankAdapter bankAdapter;
    /**
     * Same layout as cashAccounts: row 0 is the bank placeholder with id -1, and the validators
     * treat it as no selection.
     */
    public ArrayList<BankAccountList> bankAccounts = new ArrayList<>();
    public Toolbar mToolbar;
    public CustomTextInputLayout totalAmountLayout, chequeNumberLayout, chequeDateLayout, chequeReceivedFromLayout, chequeReceivedBranchLayout;
    /**
     * These defaults stay until getAndBindCaptions overwrites them. The validators compare field
     * text with them so that a field holding only placeholder text counts as empty, and a submit
     * button reading completeDataText marks the form as incomplete.
     */
    public String submitText = "Submit", completeDataText = "Complete Above Data to Submit",
            enterAmountText = "Enter collected amount", chequeDateHint, selectChequeDateText = "Select Cheque Date",
            enterChequeNumberText = "Enter Cheque Number", enterChequeReceiverText = "Enter Cheque receiver",
            chequeReceivedBranchText = "Cheque received Branch", selectBankAccountText = "Select Bank Account",
            selectCashAccountText = "Select Cash Account";
    /**
     * Decoded from the MasterList preference in Setdata; it supplies all three spinner lists.
     */
    public MasterListMrDocket masterList;
    public FloatingActionButton callButton;

    /**
     * Loads the captions for the page key "Delivery MR update" from the local database and applies
     * each caption whose key matches, case-insensitively, to a label, an input hint or a string
     * used in validation. The database is closed in finally even when reading throws, and a failed
     * read leaves the list null and falls through to the toast branch. Keys are tested with
     * separate ifs, so every caption is checked against all keys and unknown keys are ignored.
     */
    private void getAndBindCaptions() {
        ArrayList<CaptionsModel> arrLblCaption = null;
        CaptionsDatabase database = new CaptionsDatabase(MrDocketDetailsActivity.this);
        try {
            database.open();
            arrLblCaption = database.getPageWiseCaptionsList("Delivery MR update");
        } catch (final Exception e) {
            CommonMethods.catchErrorLog(MrDocketDetailsActivity.this, e);
        } finally {
            database.close();
        }

        //checking captions list is not empty or null
        if (arrLblCaption != null && arrLblCaption.size() > 0)
        //looping captions list get and bind it
        {
            // onCreate calls this on the UI thread, where runOnUiThread runs each block at once.
            // All captions, including submitText and completeDataText, are therefore in place
            // before Setdata attaches its listeners.
            for (final CaptionsModel caption : arrLblCaption) {

                //GET CAPTION TYPE AND BIND CAPTIONS
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        caption.getKey().equalsIgnoreCase("label_no_data_found");
                    }
                });

                // Label captions replace the text of the matching label view; the value views are
                // filled later from the record in Setdata.
                if (caption.getKey().equalsIgnoreCase("label_docket_details")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            docketDetailsLabel.setText(caption.getValue());
                        }
                    });
                }
                if (caption.getKey().equalsIgnoreCase("label_delivery_bill_no")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deliveryBillNoLabel.setText(caption.getValue());
                        }
                    });
                }
                if (caption.getKey().equalsIgnoreCase("label_mr_number")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mrNumberLabel.setText(caption.getValue());
                        }
                    });
                }
                if (caption.getKey().equalsIgnoreCase("label_docket_number")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            docketNoLabel.setText(caption.getValue());
                        }
                    });
                }
                if (caption.getKey().equalsIgnoreCase("label_docket_date")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            docketDateLabel.setText(caption.getValue());
                        }
                    });
                }
                if (caption.getKey().equalsIgnoreCase("label_no_pkts")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            noOfPktsLabel.setText(caption.getValue());
                        }
                    });
                }
                if (caption.getKey().equalsIgnoreCase("label_actual_weight")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            actualWeightLabel.setText(caption.getValue());
                        }
                    });
                }
                if (caption.getKey().equalsIgnoreCase("label_mr_amount")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mrAmountLabel.setText(caption.getValue());
                        }
                    });
                }

                if (caption.getKey().equalsIgnoreCase("label_amount_detail")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            amountDetailsLabel.setText(caption.getValue());
                        }
                    });
                }
                if (caption.getKey().equalsIgnoreCase("label_total_collected_amount")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            totalCollectedLabel.setText(caption.getValue());
                        }
                    });
                }
                // Besides setting the hint, the caption becomes enterAmountText, the value that
                // valid() and valid_final() treat as an empty amount.
                if (caption.getKey().equalsIgnoreCase("hint_enter_collected_amount")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            enterAmountText = caption.getValue();
                            totalAmountLayout.setHint(caption.getValue());
                        }
                    });
                }

                if (caption.getKey().equalsIgnoreCase("label_payment_details")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            paymentDetailsLabel.setText(caption.getValue());
                        }
                    });
                }
                if (caption.getKey().equalsIgnoreCase("label_payment_mode")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            paymentModeLabel.setText(caption.getValue());
                        }
                    });
                }
                if (caption.getKey().equalsIgnoreCase("label_cash_account")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cashAccountLabel.setText(caption.getValue());
                        }
                    });
                }
                // Assigned directly; Setdata later uses it as the label of the cash spinner's row
                // 0, and the validators compare the selected item's string form with it.
                if (caption.getKey().equalsIgnoreCase("label_select_cash_account")) {
                    selectCashAccountText = caption.getValue();
                }
                if (caption.getKey().equalsIgnoreCase("label_bank_account")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bankAccountLabel.setText(caption.getValue());
                        }
                    });
                }
                // Used the same way as the cash placeholder text, as the label of bank spinner row
                // 0 and a value the validators reject.
                if (caption.getKey().equalsIgnoreCase("label_select_bank_account")) {
                    selectBankAccountText = caption.getValue();
                }
                if (caption.getKey().equalsIgnoreCase("label_cheque_number")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chequeNumberLabel.setText(caption.getValue());
                        }
                    });
                }
                // Cheque input captions update both the visible hint and the text that the
                // validators treat as an empty field, so the two stay the same.
                if (caption.getKey().equalsIgnoreCase("hint_enter_cheque_number")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chequeNumberLayout.setHint(caption.getValue());
                            enterChequeNumberText = caption.getValue();
                        }
                    });

                }
                if (caption.getKey().equalsIgnoreCase("label_cheque_date")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chequeDateLabel.setText(caption.getValue());
                        }
                    });
                }
                if (caption.getKey().equalsIgnoreCase("label_select_cheque_date")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chequeDateLayout.setHint(caption.getValue());
                            chequeDateHint = caption.getValue();
                        }
                    });
                }
                if (caption.getKey().equalsIgnoreCase("label_cheque_received_from")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            chequeReceivedFromLabel.setText(caption.getValue());
                        }
                    });
                }
                if (caption.getKey().equalsIgnoreCase("label_enter_cheque_received_from")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            chequeReceivedFromLayout.setHint(caption.getValue());
                            enterChequeReceiverText = caption.getValue();
                        }
                    });
                }
                if (caption.getKey().equalsIgnoreCase("label_cheque_received_branch")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chequeReceivedBranchLabel.setText(caption.getValue());
                        }
                    });
                }
                if (caption.getKey().equalsIgnoreCase("label_enter_cheque_received_branch")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chequeReceivedBranchLayout.setHint(caption.getValue());
                            chequeReceivedBranchText = caption.getValue();
                        }
                    });
                }
                // completeDataText also acts as a state flag: the submit handler compares the
                // button text with it. This caption and the submit caption must therefore differ,
                // or the form would never reach the request path.
                if (caption.getKey().equalsIgnoreCase("label_complete_above_data_to_submit")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            completeDataText = caption.getValue();
                        }
                    });

                }
                if (caption.getKey().equalsIgnoreCase("label_submit")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            submitText = caption.getValue();
                        }
                    });
                }
            }
        }
        else {
            // An empty or unreadable caption list leaves every default text in place and only
            // shows a toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonMethods.showToastMessage(MrDocketDetailsActivity.this, getString(R.string.msg_no_captions_found));
                }
            });
        }
    }

    /**
     * Binds every view reference used elsewhere. onCreate calls it first because Setdata, the
     * caption runnables and valid() all dereference these fields. Only the call button gets a
     * listener here; the form listeners are attached in Setdata.
     */
    private void initView() {

        docketDetailsLabel = (MaterialTextView) findViewById(R.id.label_docket_details);

        deliveryBillNoLabel = (MaterialTextView) findViewById(R.id.label_delivery_bill_no);
        deliveryBillNoValue = (MaterialTextView) findViewById(R.id.tv_delivery_bill_no_value);
        mrNumberLabel = (MaterialTextView) findViewById(R.id.label_mr_number);
        mrNumberValue = (MaterialTextView) findViewById(R.id.tv_mr_number_value);
        docketNoLabel = (MaterialTextView) findViewById(R.id.label_docket_no);
        docketNoValue = (MaterialTextView) findViewById(R.id.tv_docket_no_value);
        docketDateLabel = (MaterialTextView) findViewById(R.id.label_docket_date);
        docketDateValue = (MaterialTextView) findViewById(R.id.tv_docket_date_value);
        noOfPktsLabel = (MaterialTextView) findViewById(R.id.label_no_pkts);
        noOfPktsValue = (MaterialTextView) findViewById(R.id.tv_no_pkts_value);
        actualWeightLabel = (MaterialTextView) findViewById(R.id.label_actual_weight);
        actualWeightValue = (MaterialTextView) findViewById(R.id.tv_actual_weight_value);


        amountDetailsLabel = (MaterialTextView) findViewById(R.id.label_amt_details);
        mrAmountLabel = (MaterialTextView) findViewById(R.id.label_mr_amount);
        mrAmountValue = (MaterialTextView) findViewById(R.id.tv_mr_amount_value);
        totalCollectedLabel = (MaterialTextView) findViewById(R.id.label_total_collected_amt);
        totalCollectedEdit = (MaterialEditText) findViewById(R.id.et_total_collected_amt_value);
        paymentDetailsLabel = (MaterialTextView) findViewById(R.id.tv_label_payment_details);

        paymentModeLabel = (MaterialTextView) findViewById(R.id.label_payment_mode);
        paymentModeSpinner = (MaterialSpinner) findViewById(R.id.spPaymentMode);

        cashAccountLabel = (MaterialTextView) findViewById(R.id.label_cash_account);
        cashAccountSpinner = (MaterialSpinner) findViewById(R.id.spCashAccount);
        mLlcashAmt = (LinearLayout) findViewById(R.id.llcashAmt);


        bankAccountLabel = (MaterialTextView) findViewById(R.id.label_bank_account);
        bankAccountSpinner = (MaterialSpinner) findViewById(R.id.spBankAccount);
        mLlbankaccount = (LinearLayout) findViewById(R.id.llbankaccount);

        chequeNumberLabel = (MaterialTextView) findViewById(R.id.label_Cheque_Number);
        chequeNumberEdit = (MaterialEditText) findViewById(R.id.et_ChequeNumbervalue);
        mLlchequeNo = (LinearLayout) findViewById(R.id.llchequeNo);
        chequeDateLabel = (MaterialTextView) findViewById(R.id.label_Cheque_Date);
        chequeDateEdit = (MaterialEditText)

                findViewById(R.id.etChequeDatevalue);
        mLlchequeDate = (LinearLayout) findViewById(R.id.llchequeDate);
        chequeReceivedFromLabel = (MaterialTextView) findViewById(R.id.label_Cheque_received_from);
        chequeReceivedFromEdit = (MaterialEditText) findViewById(R.id.etChequeReceivedFrom);
        mLlchequeReceived = (LinearLayout) findViewById(R.id.llchequeReceived);
        chequeReceivedBranchLabel = (MaterialTextView) findViewById(R.id.label_Cheque_received_Branch);
        chequeReceivedBranchEdit = (MaterialEditText) findViewById(R.id.etChequeReceivedBranch);
        mLlchequeReceivedBranch = (LinearLayout) findViewById(R.id.llcheque_received_branch);
        LinearLayout rvLoadinglist = (LinearLayout) findViewById(R.id.rvLoadinglist);
        submitButton = (MaterialButton) findViewById(R.id.submit_button);

        totalAmountLayout = (CustomTextInputLayout) findViewById(R.id.tiltotalamtvalue);
        chequeNumberLayout = (CustomTextInputLayout) findViewById(R.id.tilsChequeNumbervalue);
        chequeDateLayout = (CustomTextInputLayout) findViewById(R.id.tilsChequeDatevalue);
        chequeReceivedFromLayout = (CustomTextInputLayout) findViewById(R.id.tilsChequeReceivedFrom);
        chequeReceivedBranchLayout = (CustomTextInputLayout) findViewById(R.id.tilsChequeReceivedBranch);
        callButton = (FloatingActionButton) findViewById(R.id.fa_call);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A call is placed only when a non-empty mobile number exists. ACTION_CALL dials
                // directly and needs the CALL_PHONE permission; without it the user is sent toward
                // the app's settings.
                if (deliveryMrList.getMobNo() != null && !deliveryMrList.getMobNo().equals("")) {
                    if (ContextCompat.checkSelfPermission(MrDocketDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        CommonMethods.promptSettings(MrDocketDetailsActivity.this, getString(R.string.alert), getString(R.string.msg_permission_denied_for_call));
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + deliveryMrList.getMobNo()));
                        startActivity(intent);
                    }
                } else {
                    CommonMethods.showToastMessage(getApplicationContext(), "Mobile Number is not available");
                }
            }
        });

    }


    /**
     * Sets a fixed title and takes the gap between the navigation icon and the title from an
     * integer resource. It also enables the up arrow, which onOptionsItemSelected turns into a
     * back press.
     */
    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Delivery MR updation");

        toolbar.setContentInsetStartWithNavigation(getResources().getInteger(R.integer.dimen_spacing_between_toolbar_icon_and_title));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Status bar colouring needs API 21. The window must draw system bar backgrounds and must
        // not be translucent, or setStatusBarColor has no visible effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    /**
     * Order matters: views must exist before captions or data are bound, and captions must be
     * applied before Setdata so the placeholder rows and submit texts use the caption values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mr_docket_details);
        initView();
        if (getIntent() != null) {
            // The record comes in as a JSON string under the key MrDocketDetails and is decoded
            // with Gson; Setdata reads it immediately.
            deliveryMrList = new Gson().fromJson(getIntent().getStringExtra("MrDocketDetails"), DeliveryMRList.class);
        }

        setToolBar();
        getAndBindCaptions();
        Setdata();
    }

    /**
     * Static accessors for the section layouts. The payment-mode listener uses them to show either
     * the cash section or the bank and cheque sections.
     */
    public static LinearLayout getBankAccountLayout(MrDocketDetailsActivity activity) {
        return activity.mLlbankaccount;
    }

    public static LinearLayout getChequeDateLayout(MrDocketDetailsActivity activity) {
        return activity.mLlchequeDate;
    }

    public static LinearLayout getChequeNumberLayout(MrDocketDetailsActivity activity) {
        return activity.mLlchequeNo;
    }

    public static LinearLayout getChequeReceivedLayout(MrDocketDetailsActivity activity) {
        return activity.mLlchequeReceived;
    }

    public static LinearLayout getChequeReceivedBranchLayout(MrDocketDetailsActivity activity) {
        return activity.mLlchequeReceivedBranch;
    }

    public static LinearLayout getCashAmountLayout(MrDocketDetailsActivity activity) {
        return activity.mLlcashAmt;
    }

    /**
     * The toolbar up arrow arrives as android.R.id.home and is handled as a back press; the item
     * is still passed to the superclass afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fills the read-only values from deliveryMrList, builds the three spinners from the
     * master-list JSON stored under MasterList, and wires every listener that keeps the submit
     * button state current. If the master list or one of its lists is missing, that spinner gets
     * no adapter and its list field keeps the empty default.
     */
    public void Setdata() {
        deliveryBillNoValue.setText(deliveryMrList.getDeliveryBillNo());
        mrNumberValue.setText(deliveryMrList.getMRNumber());
        docketNoValue.setText(deliveryMrList.getDocketNo());
        // d starts as the current time, so a docket date that does not match the pattern is shown
        // as the current time instead of failing. A matching value is parsed and formatted again,
        // so single-digit day, month or hour values come back zero-padded.
        Date d = new Date();
        try {
            d = dateFormat.parse(deliveryMrList.getDocketDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        docketDateValue.setText(dateFormat.format(d));
        noOfPktsValue.setText(deliveryMrList.getNoofPkts());
        actualWeightValue.setText(deliveryMrList.getActualWeight());
        mrAmountValue.setText(deliveryMrList.getMRAmount());
        mrNumberValue.setText(deliveryMrList.getMRNumber());
        // The master list is decoded fresh from preferences on every call, so adding placeholder
        // rows below changes only this copy.
        masterList = new Gson().fromJson(SharedPreference.getStringValue("MasterList"), MasterListMrDocket.class);
        if (masterList != null && masterList.getPaymentModeList() != null) {
            paymentModes = masterList.getPaymentModeList();

            paymentAdapter = new PaymentAdapter(this, R.layout.row_spinner_item, paymentModes);
            paymentModeSpinner.setAdapter(paymentAdapter);
        }
        if (masterList != null && masterList.getCashAccountList() != null) {
            cashAccounts = masterList.getCashAccountList();
            // Inserting at index 0 shifts the real accounts down by one, so the submit handler's
            // position lookup stays aligned with the adapter's rows.
            cashAccounts.add(0, new CashAccountList("-1", selectCashAccountText));
            cashAdapter = new CashAdapter(this, R.layout.row_spinner_item, cashAccounts);
            cashAccountSpinner.setAdapter(cashAdapter);
        }
        if (masterList != null && masterList.getBankAccountList() != null) {
            bankAccounts = masterList.getBankAccountList();
            // Same placeholder scheme as the cash list, so the validators treat position 0 as no
            // bank account.
            bankAccounts.add(0, new BankAccountList("-1", selectBankAccountText));
            bankAdapter = new BankAdapter(this, R.layout.row_spinner_item, bankAccounts);
            bankAccountSpinner.setAdapter(bankAdapter);
        }
        // Cash shows the cash account section and hides the bank and all cheque sections, and any
        // other mode does the reverse. The match is by name, ignoring case, so any mode not named
        // Cash is handled as a bank or cheque payment. valid() runs again because the required
        // fields differ by mode.
        paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (paymentModes.get(position).getPaymentModeName().equalsIgnoreCase("Cash")) {
                    getBankAccountLayout(MrDocketDetailsActivity.this).setVisibility(View.GONE);
                    getChequeDateLayout(MrDocketDetailsActivity.this).setVisibility(View.GONE);
                    getChequeNumberLayout(MrDocketDetailsActivity.this).setVisibility(View.GONE);
                    getChequeReceivedLayout(MrDocketDetailsActivity.this).setVisibility(View.GONE);
                    getChequeReceivedBranchLayout(MrDocketDetailsActivity.this).setVisibility(View.GONE);
                    getCashAmountLayout(MrDocketDetailsActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getBankAccountLayout(MrDocketDetailsActivity.this).setVisibility(View.VISIBLE);
                    getChequeDateLayout(MrDocketDetailsActivity.this).setVisibility(View.VISIBLE);
                    getChequeNumberLayout(MrDocketDetailsActivity.this).setVisibility(View.VISIBLE);
                    getChequeReceivedLayout(MrDocketDetailsActivity.this).setVisibility(View.VISIBLE);
                    getChequeReceivedBranchLayout(MrDocketDetailsActivity.this).setVisibility(View.VISIBLE);
                    getCashAmountLayout(MrDocketDetailsActivity.this).setVisibility(View.GONE);
                }
                valid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The cheque date is chosen from a dialog rather than typed. The chosen value arrives
        // through setText, which fires the date watcher further down.
        chequeDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChequeDatePicker(MrDocketDetailsActivity.this);
            }
        });
        totalCollectedEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input is left unchanged, and input that starts with a dot is cleared.
                // Otherwise the amount is capped at the MR amount: with an MR amount of 500,
                // typing 450 is kept, while 600 is cleared and a toast is shown. setText here
                // re-enters this watcher with empty text, which only runs valid() again.
                if (!s.toString().equals("") && !s.toString().startsWith(".")) {

                    // Both sides are compared as doubles, so 500.50 against 500.5 counts as equal
                    // and is accepted. The MR amount string must be numeric for the parse to
                    // succeed.
                    if (Double.parseDouble(deliveryMrList.getMRAmount()) < Double.parseDouble(s.toString())) {
                        totalCollectedEdit.setText("");
                        CommonMethods.showToastMessage(getApplicationContext(), "Total Collected amount should not greater than MR Amount");
                    }
                } else if (s.toString().startsWith(".")) {
                    totalCollectedEdit.setText("");
                }
                valid();
            }
        });


        // The cheque fields and both account spinners only run valid() again, keeping the submit
        // button in step with the form.
        chequeReceivedBranchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                valid();
            }
        });
        chequeReceivedFromEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                valid();
            }
        });
        chequeNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                valid();
            }
        });
        chequeDateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                valid();
            }
        });
        cashAccountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                valid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        bankAccountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                valid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The button text shows which state valid() last set. Any text other than completeDataText
        // leads to the full check and the request; completeDataText only lists the missing fields.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!submitButton.getText().toString().equals(completeDataText)) {
                    // valid_final() returns an empty string when nothing is missing; otherwise its
                    // newline-separated messages are shown in an alert.
                    String msg = valid_final();
                    if (msg.equals("")) {
                        // The progress dialog opens only when the network check passes, and both
                        // Retrofit callbacks close it before doing anything else.
                        if (CommonMethods.isNetworkConnected(MrDocketDetailsActivity.this)) {
                            CommonMethods.showProgressDialog(MrDocketDetailsActivity.this);
                            // User, branch and tenant come from decrypted preference values.
                            // TenantId must be a decimal integer string, since Integer.parseInt
                            // throws otherwise.
                            String userId = SharedPreference.getDecryptedStringValue("UserId");
                            String branchCode = SharedPreference.getDecryptedStringValue("BranchCode");
                            String strTenantId = SharedPreference.getDecryptedStringValue("TenantId");
                            // The request body is a new DeliveryMRList that copies the record's
                            // fields and adds the session ids and the form input; the decoded
                            // record itself is not sent.
                            final DeliveryMRList deliveryMRList = new DeliveryMRList();
                            deliveryMRList.setActualWeight(deliveryMrList.getActualWeight());
                            deliveryMRList.setDocketNo(deliveryMrList.getDocketNo());
                            deliveryMRList.setDeliveryBillNo(deliveryMrList.getDeliveryBillNo());
                            deliveryMRList.setDocketSuffix(deliveryMrList.getDocketSuffix());
                            deliveryMRList.setMobNo(deliveryMrList.getMobNo());
                            deliveryMRList.setMRAmount(deliveryMrList.getMRAmount());
                            deliveryMRList.setMRDate(deliveryMrList.getMRDate());
                            deliveryMRList.setMRNumber(deliveryMrList.getMRNumber());
                            deliveryMRList.setDocketDate(deliveryMrList.getDocketDate());
                            deliveryMRList.setNoofPkts(deliveryMrList.getNoofPkts());
                            deliveryMRList.setUserId(userId);
                            deliveryMRList.setBranchCode(branchCode);
                            deliveryMRList.setTenantId(Integer.parseInt(strTenantId));
                            deliveryMRList.setTotalCollectedAmount(totalCollectedEdit.getText().toString());
                            // The payment list has no placeholder, so the selected position
                            // indexes it directly. Cash sends only the cash account id; any other
                            // mode sends the bank account id and the four cheque fields.
                            deliveryMRList.setPaymentModeID(paymentModes.get(paymentModeSpinner.getSelectedItemPosition()).getPaymentModeId());
                            if (paymentModes.get(paymentModeSpinner.getSelectedItemPosition()).getPaymentModeName().equalsIgnoreCase("Cash")) {
                                deliveryMRList.setCashAccountID(cashAccounts.get(cashAccountSpinner.getSelectedItemPosition()).getCashAccountId());
                            } else {
                                deliveryMRList.setBankAccountID(bankAccounts.get(bankAccountSpinner.getSelectedItemPosition()).getBankAccountId());
                                deliveryMRList.setChequeDate(chequeDateEdit.getText().toString());
                                deliveryMRList.setChequeNumber(chequeNumberEdit.getText().toString());
                                deliveryMRList.setChequereceivedfrom(chequeReceivedFromEdit.getText().toString());
                                deliveryMRList.setChequereceivedBranch(chequeReceivedBranchEdit.getText().toString());
                            }
                            // The call is enqueued asynchronously. Retrofit on Android delivers
                            // callbacks on the main thread, so they can update views and show
                            // dialogs.
                            WeatherService weatherService = RestClient.createServiceApp(WeatherService.class);
                            weatherService.UpdateMrDelivery(deliveryMRList).enqueue(new Callback<OutputModelMr>() {
                                @Override
                                public void onFailure(Call<OutputModelMr> call, Throwable t) {
                                    CommonMethods.cancelProgressDialog();
                                    CommonMethods.showAPIFailureMessage(MrDocketDetailsActivity.this, t);
                                }

                                @Override
                                public void onResponse(Call<OutputModelMr> call, Response<OutputModelMr> response) {
                                    CommonMethods.cancelProgressDialog();
                                    if (response != null) {
                                        if (response.isSuccessful()) {
                                            OutputModelMr output = response.body();
                                            if (output != null) {
                                                if (output.getIsSuccessful()) {
                                                    View alertLayout = LayoutInflater.from(MrDocketDetailsActivity.this).inflate(R.layout.alert_globle_message, null);
                                                    TextView tv_message = (TextView) alertLayout.findViewById(R.id.tv_message);
                                                    // Both outcomes display getErrorMessage(), so that
                                                    // field also carries the server's success text.
                                                    tv_message.setText(output.getErrorMessage());
                                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MrDocketDetailsActivity.this,R.style.MyAlertDialogStyle);
                                                    CommonMethods.setTypefaceToAlertTitle(dialogBuilder, getString(R.string.alert));

                                                    dialogBuilder.setPositiveButton(getString(R.string.action_ok), null);
                                                    dialogBuilder.setView(alertLayout);

                                                    final AlertDialog dialog = dialogBuilder.create();
                                                    // Replacing the positive button's listener after the
                                                    // dialog is shown stops the default auto-dismiss.
                                                    // The new handler dismisses the dialog, returns
                                                    // DocketNo with the MR-docket result code and
                                                    // finishes. Because the dialog is not cancelable, OK
                                                    // is the only way out.
                                                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                                        @Override
                                                        public void onShow(DialogInterface dialogInterface) {
                                                            Button okbutton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                                                            okbutton.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    if (MrDocketDetailsActivity.this != null) {
                                                                        dialog.dismiss();
                                                                    }
                                                                    Intent intent = new Intent();

                                                                    intent.putExtra("DocketNo", deliveryMrList.getDocketNo());
                                                                    setResult(ConstantData.CONSTANT_MR_DOCKET_DETAILS_RESULT_REQUEST_KEY, intent);
                                                                    finish();
                                                                }
                                                            });
                                                        }
                                                    });

                                                    dialog.setCancelable(false);
                                                    dialog.setCanceledOnTouchOutside(false);
                                                    dialog.show();
                                                    CommonMethods.setTypefaceToAlert(dialog);
                                                } else {
                                                    // A reply that reports no success keeps the activity
                                                    // open, so the user can correct the input and submit
                                                    // again.
                                                    CommonMethods.showAlertDailogueWithOK(MrDocketDetailsActivity.this, getString(R.string.alert), output.getErrorMessage(), getString(R.string.action_ok));
                                                }
                                            }

                                        } else {
                                            APIError error = ErrorUtils.parseError(response);
                                            // A non-2xx reply is turned into an APIError by
                                            // ErrorUtils, and only its message is shown.
                                            CommonMethods.showToastMessage(MrDocketDetailsActivity.this, error.message());
                                        }
                                    } else {
                                        CommonMethods.showToastMessage(MrDocketDetailsActivity.this, "No response found.");
                                    }
                                }
                            });
                        } else {
                            // With no connection, nothing is sent and no progress dialog is
                            // opened; only the connection alert appears.
                            CommonMethods.showConnectionAlert(MrDocketDetailsActivity.this);
                        }
                    } else {
                        CommonMethods.showAlertDailogueWithOK(MrDocketDetailsActivity.this, getResources().getString(R.string.alert),
                                msg, getResources().getString(R.string.action_ok));
                    }
                } else {
                    // When the button shows completeDataText, the same check lists what is
                    // missing. An empty result returns without any feedback.
                    String msg = valid_final();
                    if (msg.equals("")) {
                        return;
                    }
                    CommonMethods.showAlertDailogueWithOK(MrDocketDetailsActivity.this, getResources().getString(R.string.alert),
                            msg, getResources().getString(R.string.action_ok));
                }
            }
        });
    }

    /**
     * Returns true only when the amount is filled and every field required by the selected payment
     * mode is filled. It then paints the button in the accent colour with submitText, or in the
     * app-icon colour with completeDataText. For example, mode Cash with amount 200 and the cash
     * spinner on row 0 gives false and the incomplete text.
     */
    public boolean valid() {
        boolean msg = true;


        // The amount is required in every mode. The empty branch leaves msg true, so only an empty
        // or placeholder amount clears it.
        if (!totalCollectedEdit.getText().toString().equalsIgnoreCase("") && !totalCollectedEdit.getText().toString().equalsIgnoreCase(enterAmountText)) {

        } else
            msg = false;

        // Cash needs only a cash account past row 0. Other modes need the cheque date, number,
        // received-from, branch and a bank account past row 0.
        if (paymentModes.get(paymentModeSpinner.getSelectedItemPosition()).getPaymentModeName().equalsIgnoreCase("Cash")) {
            if (cashAccountSpinner.getSelectedItemPosition() == 0 || cashAccountSpinner.getSelectedItem().toString().equalsIgnoreCase(selectCashAccountText))
                msg = false;
        } else {
            if (chequeDateEdit.getText().toString().equalsIgnoreCase("") || chequeDateEdit.getText().toString().equalsIgnoreCase(selectChequeDateText))
                msg = false;
            if (chequeNumberEdit.getText().toString().equalsIgnoreCase("") || chequeNumberEdit.getText().toString().equalsIgnoreCase(enterChequeNumberText))
                msg = false;
            if (chequeReceivedFromEdit.getText().toString().equalsIgnoreCase("") || chequeReceivedFromEdit.getText().toString().equalsIgnoreCase(enterChequeReceiverText))
                msg = false;
            if (chequeReceivedBranchEdit.getText().toString().equalsIgnoreCase("") || chequeReceivedBranchEdit.getText().toString().equalsIgnoreCase(chequeReceivedBranchText))
                msg = false;
            if (bankAccountSpinner.getSelectedItemPosition() == 0 || bankAccountSpinner.getSelectedItem().toString().equalsIgnoreCase(selectBankAccountText))
                msg = false;


        }
        if (msg) {
            // The button text set here is what the submit handler checks later, so colour and text
            // always change together.
            submitButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            submitButton.setText(submitText);
        } else {
            submitButton.setBackgroundColor(getResources().getColor(R.color.colorAppIcon));
            submitButton.setText(completeDataText);
        }
        return msg;
    }

    /**
     * Opens the date picker on the date already in the field, or on today when the field is empty.
     * Both branches use the same listener rule: the chosen day is rebuilt as text and compared
     * with today, both parsed at midnight. Today is accepted, while an earlier day shows an alert
     * and leaves the field unchanged.
     */
    private void showChequeDatePickerDialog() {

        final int mYear, mMonth, mDay;
        String currentFromDate = chequeDateEdit.getText().toString().trim();
        if (currentFromDate != null && currentFromDate.length() > 0) {
            // Existing text is parsed and reformatted with the same pattern, then split on dashes
            // into the picker's separate fields. Text that fails to parse is logged and no picker
            // opens.
            SimpleDateFormat pickerFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            try {
                Date d = f.parse(currentFromDate);
                String strDate = pickerFormat.format(d);
                String[] splitDate = strDate.split("-");
                mDay = Integer.valueOf(splitDate[0]);
                // Picker months are zero-based, so month 03 in the text is passed as 2.
                mMonth = (Integer.valueOf(splitDate[1]) - 1);
                mYear = Integer.valueOf(splitDate[2]);
                com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePickerDialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                        new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                try {
                                    Calendar myCalendar = Calendar.getInstance();

                                    SimpleDateFormat dfs = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                                    SimpleDateFormat sdfd = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                                    // monthOfYear is zero-based, hence the +1. The string is not
                                    // zero-padded (day 5 with month index 2 gives 5-3 followed by
                                    // the year), which SimpleDateFormat's lenient parse still
                                    // reads.
                                    String selectedDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                    // Today is built the same way without a time, so both Dates
                                    // fall at midnight and before() compares whole days only.
                                    String currentDate = myCalendar.get(Calendar.DAY_OF_MONTH)
                                            + "-" + (myCalendar.get(Calendar.MONTH) + 1)
                                            + "-" + myCalendar.get(Calendar.YEAR);
                                    Date startDate = dfs.parse(selectedDate);
                                    Date currDate = dfs.parse(currentDate);
                                    if (startDate.before(currDate))
                                    {
                                        CommonMethods.showAlertDailogueWithOK(MrDocketDetailsActivity.this, getResources()
                                                .getString(R.string.alert), getString(R.string.msg_past_date_not_allowed), getResources().getString(R.string.action_ok));

                                    } else {
                                        // Formatting back with dd-MM-yyyy zero-pads the value, so
                                        // 5-3 becomes 05-03, which matches what this method parses
                                        // when reopened. The setText fires the date watcher and
                                        // therefore valid().
                                        String strDate = sdfd.format(startDate);
                                        chequeDateEdit.setText(strDate);
                                    }
                                } catch (Exception ex) {
                                    // Any parse or display error is only logged, and the field
                                    // keeps its previous value.
                                    CommonMethods.catchErrorLog(MrDocketDetailsActivity.this, ex);
                                }
                            }
                        }, mYear, mMonth, mDay);

                // The picker is a fragment dialog shown through the framework fragment manager
                // under a fixed tag.
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
            } catch (ParseException e) {
                CommonMethods.catchErrorLog(MrDocketDetailsActivity.this, e);
            }
        } else {
// Get Current Date
            final Calendar c = Calendar.getInstance();
            // Calendar.MONTH is already zero-based, as the picker expects, so no adjustment is
            // needed here.
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePickerDialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                    new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                            try {
                                Calendar myCalendar = Calendar.getInstance();

                                SimpleDateFormat dfs = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                                SimpleDateFormat sdfd = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                                String selectedDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                String currentDate = myCalendar.get(Calendar.DAY_OF_MONTH)
                                        + "-" + (myCalendar.get(Calendar.MONTH) + 1)
                                        + "-" + myCalendar.get(Calendar.YEAR);
                                Date startDate = dfs.parse(selectedDate);

                                Date currDate = dfs.parse(currentDate);
                                // Same rule as the seeded branch: a day before today is rejected,
                                // and today or later is written zero-padded.
                                if(startDate.before(currDate))
                                {
                                        CommonMethods.showAlertDailogueWithOK(MrDocketDetailsActivity.this,getResources()
                                                .getString(R.string.alert), getString(R.string.msg_past_date_not_allowed), getResources().getString(R.string.action_ok));

                                } else {
                                        String strDate = sdfd.format(startDate);
                                    chequeDateEdit.setText(strDate);

                                }
                            } catch (Exception ex) {
                                CommonMethods.catchErrorLog(MrDocketDetailsActivity.this, ex);
                            }
                        }
                    }, mYear, mMonth, mDay);

            datePickerDialog.show(getFragmentManager(),
                    "Datepickerdialog");

        }

    }

    /**
     * Static entry point used by the cheque date click listener; it only forwards to the private
     * dialog method.
     */
    public static void openChequeDatePicker(MrDocketDetailsActivity activity) {
        activity.showChequeDatePickerDialog();
    }

    /**
     * Mirrors valid() check for check but collects one newline-terminated message per missing
     * field instead of a flag, so an empty string means the form is complete. For example, a
     * non-Cash mode with only the amount and cheque number filled returns four lines: date,
     * received-from, branch and bank account.
     */
    public String valid_final() {
        String msg = "";

        if (totalCollectedEdit.getText().toString().equalsIgnoreCase("") || totalCollectedEdit.getText().toString().equalsIgnoreCase(enterAmountText))
            msg += "please Enter Total Collected Amount\n";
        // Uses the same mode split as valid(), so the button state and the listed messages always
        // agree on which fields are required.
        if (paymentModes.get(paymentModeSpinner.getSelectedItemPosition()).getPaymentModeName().equalsIgnoreCase("Cash")) {
            if (cashAccountSpinner.getSelectedItemPosition() == 0 || cashAccountSpinner.getSelectedItem().toString().equalsIgnoreCase(selectCashAccountText))
                msg += "please Select Cash Account\n";
        } else {
            if (chequeDateEdit.getText().toString().equalsIgnoreCase("") || chequeDateEdit.getText().toString().equalsIgnoreCase(selectChequeDateText))
                msg += "please Select Cheque Date\n";
            if (chequeNumberEdit.getText().toString().equalsIgnoreCase("") || chequeNumberEdit.getText().toString().equalsIgnoreCase(enterChequeNumberText))
                msg += "please enter Cheque Cheque Number\n";
            if (chequeReceivedFromEdit.getText().toString().equalsIgnoreCase("") || chequeReceivedFromEdit.getText().toString().equalsIgnoreCase(enterChequeReceiverText))
                msg += "please enter name Cheque Received From\n";
            if (chequeReceivedBranchEdit.getText().toString().equalsIgnoreCase("") || chequeReceivedBranchEdit.getText().toString().equalsIgnoreCase(chequeReceivedBranchText))
                msg += "please enter name Cheque Received Branch\n";
            if (bankAccountSpinner.getSelectedItemPosition() == 0 || bankAccountSpinner.getSelectedItem().toString().equalsIgnoreCase(selectBankAccountText))
                msg += "please select bank account\n";

        }
        return msg;
    }

}
