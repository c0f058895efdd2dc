/*
 * Lets a user search cases by company name, phone, email, ticked categories and market, and then
 * convert a listed case to a new category and status or reassign it to another user. Startup goes
 * through onActivityCreated, which sets the toolbar title and calls init. init binds views,
 * applies captions, fills autocomplete suggestions from DbSFM and starts CaseDataListAsyncTask.
 * onCaseDataListAsyncTaskResult handles the lists that failed and leads to bindDataWithControls,
 * which fills the market spinner. The search button posts a request whose reply goes to
 * initRecyclerView, while convertCaseClick and transferCaseClick open dialogs whose successful
 * replies reach convertTransferCaseAsyncTaskResult. Spinner choices live in shared selected*
 * fields, where the code "0" marks a hint row that means nothing chosen.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.HomeActivity;
import in.dordetor.live.tmswebx10.adapter.AutoSearchCaselistAdapter;
import in.dordetor.live.tmswebx10.adapter.SpinnerDataAdapter;
import in.dordetor.live.tmswebx10.adapter.SpinnerStatusDataAdapter;
import in.dordetor.live.tmswebx10.adapter.TransferOrConvertSearchRecyclerAdapter;
import in.dordetor.live.tmswebx10.asynctask.CaseDataListAsyncTask;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.database.DbSFM;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.CaseListOutputModel;
import in.dordetor.live.tmswebx10.model.CaseModel;
import in.dordetor.live.tmswebx10.model.ConvertCaseInputModel;
import in.dordetor.live.tmswebx10.model.DataModel;
import in.dordetor.live.tmswebx10.model.DataOutputModel;
import in.dordetor.live.tmswebx10.model.SearchCaseInputModel;
import in.dordetor.live.tmswebx10.model.StatusModel;
import in.dordetor.live.tmswebx10.model.TransferCaseInputModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.MaterialTextView;
import in.dordetor.live.tmswebx10.util.MyButton;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as click listener for the search button and as item-click listener for both autocomplete
 * fields. The item-click body is empty, so picking a suggestion only puts its text into the field.
 */
public class TransferConvertCaseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    public AutoCompleteTextView mAtvCasename, mAtvEmailID;
    public EditText mEtMobileNumber;
    public MyButton mBtnSearch;
    public CheckBox mChkSuspect, mChkProspect, mChkCustomer;
    /**
     * Root layout inflated in onCreateView. Every findViewById on the search screen reads from it,
     * so init must run only after onCreateView has set it.
     */
    public View view;
    public CustomTextInputLayout mTilCasename, mTilMarket, mTilMobileNumber, mTilEmailID;
    public MaterialSpinner spMarket;
    /**
     * Market code taken from the market spinner. An empty string and the hint row's "0" both mean
     * no market, and the search click rewrites "0" to "" before sending.
     */
    public String selectedMarketCode = "";
    /**
     * Category, status name, status code and cold reason codes chosen in the convert dialog. They
     * are fields rather than dialog locals, so a value picked in one dialog stays set until a
     * spinner listener overwrites it.
     */
    public String selectedCategoryCode = "";
    public String selectedStatusName = "";
    public String selectedStatusCode = "";
    public String selectedReasonCode = "";
    /**
     * User code picked in the transfer dialog. It is left empty when the picked user matches the
     * case's own user id, and an empty value makes the Transfer button refuse.
     */
    public String selectedReassignedUserCode = "";
    public LinearLayout mLlytNoDataFound;
    public RecyclerView mRvSearchCaseResult;
    /**
     * Current result adapter. Each successful search replaces it with a new one, and a successful
     * convert or transfer replaces it with an empty one.
     */
    public TransferOrConvertSearchRecyclerAdapter searchAdapter;
    public MaterialTextView tvCategory;
    public MaterialTextView tvReaultFound;
    public Menu menu;

    /*Flags for the data lists to fetch from the server*/
    public boolean allowMode = false;
    /**
     * These flags are passed in this order to CaseDataListAsyncTask to choose which server lists
     * it fetches. At first six are true: category, market, industry, status, reason and users. A
     * retry in onCaseDataListAsyncTaskResult rewrites those six so that only the lists that failed
     * are fetched again, and the fields keep those values afterwards.
     */
    public boolean allowReminderTimeDuration = false;
    public boolean allowCategory = true;
    public boolean allowSourceType = false;
    public boolean allowSourceSubType = false;
    public boolean allowMarket = true;
    public boolean allowIndustry = true;
    public boolean allowCity = false;
    public boolean allowProducts = false;
    public boolean allowDesignation = false;
    public boolean allowStatus = true;
    public boolean allowReason = true;
    public boolean allowUsers = true;
    /*---------------------------------- */

    //Value initialization
    public String marketHint = "select a market";
    /**
     * Default texts used when the caption table has no entry. getAndBindCaptions overwrites each
     * one whose key it finds, and the dialogs read them while being built, so captions must be
     * applied before any dialog opens.
     */
    public String selectReasonHint = "Selected Reason";
    public String statusLabel = "Status";
    public String selectStatusHint = "Select status";
    public String selectCategoryHint = "Select category";
    public String alertTitle = "Alert";
    /**
     * okText, reasonText and reassignLabel have no default, so they stay null unless a caption
     * with the matching key is found.
     */
    public String okText;
    public String reasonText;
    public String convertLabel = "CONVERT";
    public String transferLabel = "Transfer";
    public String companyLabel = "Company";
    public String industryLabel = "Industry";
    public String spocLabel = "SPOC";
    public String categoryLabel = "Category";
    public String caseOwnerLabel = "Case Owner";
    public String marketLabel = "Market";
    public String reassignLabel;
    public String selectUserHint = "Select a User";
    /*---------------------------------- */

    public TransferConvertCaseFragment() {
        // Required empty public constructor
    }

    /**
     * Runs after onCreateView has assigned view, so init can look up child views. setToolBar runs
     * first and requires the host to be a HomeActivity, because it casts getActivity() to that
     * type.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolBar();
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        view = inflater.inflate(R.layout.fragment_transfer_convert_case, container, false);
        // Returning true consumes every touch that reaches the root. Taps on blank areas are
        // therefore not passed on to views lying behind this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return view;
    }

    /**
     * Wires the search screen in a fixed order: find views and set listeners, apply captions, fill
     * the two autocomplete fields from the local database, then fetch server lists. Captions come
     * before the server step because the hint texts they set are read later, when the market
     * spinner and the dialogs are built.
     */
    private void init() {
        //Initialize
        mTilCasename = view.findViewById(R.id.tilCasename);
        mTilMarket = view.findViewById(R.id.tilMarket);
        mTilMobileNumber = view.findViewById(R.id.tilMobileNumber);
        mTilEmailID = view.findViewById(R.id.tilEmailID);
        mBtnSearch = view.findViewById(R.id.btnSearch);
        spMarket = view.findViewById(R.id.spMarket);
        mAtvCasename = view.findViewById(R.id.atvCasename);
        mAtvEmailID = view.findViewById(R.id.atvEmailID);
        mEtMobileNumber = view.findViewById(R.id.etMobileNumber);
        mChkSuspect = view.findViewById(R.id.chkSuspect);
        mChkProspect = view.findViewById(R.id.chkProspect);
        mChkCustomer = view.findViewById(R.id.chkCustomer);
        mBtnSearch.setOnClickListener(this);
        mAtvCasename.setOnItemClickListener(this);
        mAtvEmailID.setOnItemClickListener(this);
        mLlytNoDataFound = view.findViewById(R.id.llytNoDataFound);
        mRvSearchCaseResult = view.findViewById(R.id.rvSearchCaseResult);
        // The result list gets its layout manager here, before initRecyclerView sets any adapter;
        // without one the RecyclerView lays out no rows.
        mRvSearchCaseResult.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvCategory = view.findViewById(R.id.tvCategory);
        tvReaultFound = view.findViewById(R.id.tvReaultFound);
        MaterialTextView tvMarket = view.findViewById(R.id.tvMarket);

        // Editing the phone field clears any error left by the length check in onClick. The
        // message therefore disappears as soon as the user types.
        mEtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilMobileNumber.setError("");
                mTilMobileNumber.setErrorEnabled(false);
            }
        });
        // Editing the email field likewise clears the error set when isEmailValid rejected the
        // text.
        mAtvEmailID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilEmailID.setErrorEnabled(false);
                mTilEmailID.setError("");
            }
        });

        //Get and bind captions
        getAndBindCaptions();

        // Opened for this block only and closed in finally, so the database is released even when
        // a list query throws. A failure is logged, and the fields are left without suggestions.
        DbSFM objSfm = new DbSFM(getActivity());
        try {
            /*---------- Code to bind all data with controls------------*/
            objSfm.open();
            ArrayList<String> caseNameList = new ArrayList<>();
            caseNameList = objSfm.getAutoSearchCaseList();
            // An adapter is set only when the list has entries. With a null or empty list the
            // field works as plain text input.
            if (caseNameList != null && caseNameList.size() > 0) {
                AutoSearchCaselistAdapter dataAdapter = new AutoSearchCaselistAdapter(getActivity(), R.layout.row_autocomplete, caseNameList);
                // Assign adapter to AutoCompleteTextView
                mAtvCasename.setAdapter(dataAdapter);
                mAtvCasename.setThreshold(1);//will start working from first character
            }
            ArrayList<String> emailList = new ArrayList<>();
            emailList = objSfm.getAutoSearchEmailList();
            if (emailList != null && emailList.size() > 0) {
                AutoSearchCaselistAdapter dataAdapter = new AutoSearchCaselistAdapter(getActivity(), R.layout.row_autocomplete, emailList);
                // Assign adapter to AutoCompleteTextView
                mAtvEmailID.setAdapter(dataAdapter);
                mAtvEmailID.setThreshold(1);//will start working from first character
            }
        } catch (Exception e) {
            e.getMessage();
            CommonMethods.catchErrorLog(getActivity(), e);
        } finally {
            objSfm.close();
        }
        // In this file bindDataWithControls is reached only through onCaseDataListAsyncTaskResult.
        // Without a connection no lists are requested, and the market spinner is not filled from
        // here.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            //Init Data list From Server Asynchronously
            new CaseDataListAsyncTask(this, allowMode, allowReminderTimeDuration, allowCategory, allowSourceType, allowSourceSubType, allowMarket, allowIndustry, allowCity, allowProducts, allowDesignation, allowStatus, allowReason, allowUsers).execute();
        } else {
            CommonMethods.showConnectionAlert(getActivity());
        }

    }

    /**
     * Reads every caption stored under "Transfer page" and applies each one by key. For each
     * caption one runnable is posted per known key, and only the runnable whose key matches,
     * ignoring case, changes anything. init runs on the main thread, where runOnUiThread executes
     * a runnable at once, so every label field is set before init goes on.
     */
    private void getAndBindCaptions() {
        ArrayList<CaptionsModel> list = null;
        CaptionsDatabase objDB = new CaptionsDatabase(getActivity());

        try {
            objDB.open();
            // A failed query leaves list null, which falls through to the no-captions toast below.
            list = objDB.getPageWiseCaptionsList("Transfer page");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(getActivity(), e);
        } finally {
            objDB.close();
        }

        // Example: a caption with key "LABEL_PHONE" and value "Mobile" matches "label_phone"
        // despite the case difference and becomes the phone field's hint. A key that no runnable
        // tests for is ignored.
        if (list != null && list.size() > 0) {
            for (final CaptionsModel captionModel : list) {
                // captionModel is declared final so that each posted runnable can capture it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_case_name")) {
                            mTilCasename.setHint(captionModel.getValue());
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_category")) {
                            tvCategory.setText(captionModel.getValue());
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_phone")) {
                            mTilMobileNumber.setHint(captionModel.getValue());
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_emailid")) {
                            mTilEmailID.setHint(captionModel.getValue());
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_results_found")) {
                            tvReaultFound.setText(captionModel.getValue());
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_search")) {
                            mBtnSearch.setText(captionModel.getValue());
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_alret")) {
                            alertTitle = captionModel.getValue();
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_ok")) {
                            okText = captionModel.getValue();
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_select_category")) {
                            selectCategoryHint = captionModel.getValue();
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_select_status")) {
                            selectStatusHint = captionModel.getValue();
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_status")) {
                            statusLabel = captionModel.getValue();
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_resone")) {
                            reasonText = captionModel.getValue();
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_select_resone")) {
                            selectReasonHint = captionModel.getValue();
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("hint_case_name")) {
                            mAtvCasename.setHint(captionModel.getValue());
                        }
                    }
                });
                // "hint_select_a_market" and "hint_market" both write marketHint. When both are
                // stored, the one that comes later in the list decides the market spinner's hint
                // row.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("hint_select_a_market")) {
                            marketHint = captionModel.getValue();
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("hint_select_user")) {
                            selectUserHint = captionModel.getValue();
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("hint_market")) {
                            marketHint = captionModel.getValue();
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_convert")) {
                            convertLabel = captionModel.getValue();
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_transfer")) {
                            transferLabel = captionModel.getValue();
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_company")) {
                            companyLabel = captionModel.getValue();
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_industry")) {
                            industryLabel = captionModel.getValue();
                        }
                    }
                });
                // "label_category" is handled twice. The earlier runnable sets the on-screen
                // category text, and this one sets categoryLabel, which the transfer dialog reads.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_category")) {
                            categoryLabel = captionModel.getValue();
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_case_owner")) {
                            caseOwnerLabel = captionModel.getValue();
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_reassign")) {
                            reassignLabel = captionModel.getValue();
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_reassign")) {
                            reassignLabel = captionModel.getValue();
                        }
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionModel.getKey().equalsIgnoreCase("label_market")) {
                            marketLabel = captionModel.getValue();
                        }
                    }
                });
            }

        } else {
            // Reached on a null or empty caption list. The defaults declared on the fields stay in
            // use.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonMethods.showToastMessage(getActivity(), getString(R.string.msg_no_captions_found));
                }
            });
        }
    }

    /**
     * Sets the host toolbar's title from a string resource by reading mToolbar directly from
     * HomeActivity.
     */
    private void setToolBar() {
        ((HomeActivity) getActivity()).mToolbar.setTitle(R.string.TransferConvertCase);
    }

    /**
     * Fills the market spinner from the local database and then tracks the chosen market code. It
     * is reached from onCaseDataListAsyncTaskResult, either when no list failed or when the user
     * cancels the retry.
     */
    public void bindDataWithControls() {
        DbSFM objDBSFM = new DbSFM(getActivity());
        try {
            /*---------- Code to bind all data with controls------------*/
            objDBSFM.open();
            ArrayList<DataModel> AL_market = new ArrayList<>();

            AL_market = objDBSFM.getMarketList();

            if (AL_market != null && AL_market.size() > 0) {
                DataModel objSpinnerModel = new DataModel();
                objSpinnerModel.setName(marketHint);
                objSpinnerModel.setCode("0");
                // A hint row with code "0" goes at index 0 and is selected, so the spinner starts
                // at no market. The search click treats "0" like an empty code.
                AL_market.add(0, objSpinnerModel);

                SpinnerDataAdapter marketAdapter = new SpinnerDataAdapter(getActivity(), R.layout.row_spinner_item, AL_market);
                spMarket.setAdapter(marketAdapter);
                spMarket.setSelection(0);
            } else {
                // When no markets are stored, the user is told and the spinner gets no adapter, so
                // selectedMarketCode stays empty.
                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), getResources().getString(R.string.NoMarketListFound), getResources().getString(R.string.action_ok));
            }
        } catch (Exception e) {
            e.getMessage();
            CommonMethods.catchErrorLog(getActivity(), e);
        } finally {
            objDBSFM.close();
        }

        //Market list
        spMarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the code of the row at the chosen position; choosing the hint row gives
                // "0".
                selectedMarketCode = ((DataModel) parent.getItemAtPosition(position)).getCode().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Only the search button registers this listener, so btnSearch is the only case handled.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.btnSearch:
                // Texts are trimmed, so a field holding only spaces counts as blank in the checks
                // below.
                String company = mAtvCasename.getText().toString().trim();
                String mobileNo = mEtMobileNumber.getText().toString().trim();
                String emailId = mAtvEmailID.getText().toString().trim();

                // The search is refused only when every text field is blank, no category box is
                // ticked and no market is chosen (unset or the hint row "0").
                boolean check=(company .length() == 0 &&
                        mobileNo .length() == 0 &&
                        emailId .length() == 0 &&
                        !mChkSuspect.isChecked() &&
                        !mChkProspect.isChecked() &&
                        !mChkCustomer.isChecked() &&
                        (selectedMarketCode.length() == 0 || selectedMarketCode.equalsIgnoreCase("0")));
                if (check) {
                    CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert),
                            "Select at least one parameter.", getResources().getString(R.string.action_ok));
                } else {
                    // Checks run in order, and the first failure stops the search: first a
                    // non-empty email that isEmailValid rejects, then a non-empty phone shorter
                    // than 10 characters. Example: "98765" has length 5, so the phone field shows
                    // an error and no request is sent. An empty phone passes.
                    if (emailId.length() > 0 && !CommonMethods.isEmailValid(emailId)) {
                        mTilEmailID.setErrorEnabled(true);
                        mTilEmailID.setError("Please enter Valid Email Id.");
                    } else if (mobileNo.length() != 0 && mobileNo.length() < 10) {
                        mTilMobileNumber.setErrorEnabled(true);
                        mTilMobileNumber.setError("Please enter Valid Mobile number.");
                    } else {
                        SearchCaseInputModel model = new SearchCaseInputModel();
                        model.setCompany(company);
                        model.setSPOCMobileNo(mobileNo);
                        model.setEmailId(emailId);
                        // Builds a comma list of the ticked category codes: Suspect 1, Prospect 2,
                        // Customer 3. Later ifs overwrite earlier ones, so the last matching test
                        // wins. Example: with Suspect and Customer ticked, the single tests end at
                        // "3" and the pair test turns it into "1,3"; the 2,3 and triple tests do
                        // not match. With nothing ticked the value stays an empty string.
                        String caseCategory = "";
                        if (mChkSuspect.isChecked()) {
                            caseCategory = "1";
                        }
                        if (mChkProspect.isChecked()) {
                            caseCategory = "2";
                        }
                        if (mChkCustomer.isChecked()) {
                            caseCategory = "3";
                        }
                        if (mChkSuspect.isChecked() && mChkProspect.isChecked()) {
                            caseCategory = "1,2";
                        }
                        if (mChkSuspect.isChecked() && mChkCustomer.isChecked()) {
                            caseCategory = "1,3";
                        }
                        if (mChkProspect.isChecked() && mChkCustomer.isChecked()) {
                            caseCategory = "2,3";
                        }
                        if (mChkSuspect.isChecked() && mChkProspect.isChecked() && mChkCustomer.isChecked()) {
                            caseCategory = "1,2,3";
                        }

                        model.setCategory(caseCategory);
                        // The hint code is cleared in the field itself, so after a search
                        // selectedMarketCode holds "" rather than "0".
                        if (selectedMarketCode.length() == 0 || selectedMarketCode.equalsIgnoreCase("0")) {
                            selectedMarketCode = "";
                        }
                        model.setMarkets(selectedMarketCode);
                        // User and tenant ids are read from shared preferences through
                        // getDecryptedStringValue on every search.
                        model.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
                        model.setTenantId(SharedPreference.getDecryptedStringValue("TenantId"));
                        Gson gson = new Gson();
                        String json = gson.toJson(model);
                        if (CommonMethods.isNetworkConnected(getActivity())) {
                            // The progress dialog is shown before enqueue, and both callbacks
                            // cancel it first, so it closes on every outcome.
                            CommonMethods.showProgressDialog(getActivity());
                            // Retrofit's enqueue runs the request off the main thread and delivers
                            // onResponse or onFailure on it, so the callbacks may touch views
                            // directly.
                            Call<CaseListOutputModel> call = RestClient.createServiceApp(WeatherService.class).TransferOrConvertCase(model);
                            call.enqueue(new Callback<CaseListOutputModel>() {
                                @Override
                                public void onResponse(Call<CaseListOutputModel> call, Response<CaseListOutputModel> response) {
                                    CommonMethods.cancelProgressDialog();
                                    if (response != null) {
                                        // A 2xx reply with a body goes to initRecyclerView, while
                                        // a 2xx reply with no body changes nothing on screen. For
                                        // a non-2xx reply, ErrorUtils parses the error and its
                                        // message is shown as a toast.
                                        if (response.isSuccessful()) {
                                            CaseListOutputModel objCaseList = response.body();
                                            if (objCaseList != null) {
                                                initRecyclerView(objCaseList);
                                            }
                                        } else {
                                            APIError error = ErrorUtils.parseError(response);
                                            CommonMethods.showToastMessage(getActivity(), error.message());
                                        }
                                    } else {
                                        CommonMethods.showToastMessage(getActivity(), "No response found.");
                                        CommonMethods.appendLogs("No response found.");
                                    }
                                }

                                @Override
                                public void onFailure(Call<CaseListOutputModel> call, Throwable t) {
                                    CommonMethods.cancelProgressDialog();
                                    CommonMethods.showAPIFailureMessage(getActivity(), t);
                                    CommonMethods.appendLogs(t.getMessage());
                                }
                            });
                        } else {
                            CommonMethods.showConnectionAlert(getActivity());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Prepares the convert dialog for one case. It loads the category and reason lists from the
     * local database, removes the categories the case may not move to, and opens the dialog. The
     * database is closed in finally after the dialog is shown; the dialog's status listener opens
     * its own DbSFM.
     */
    public void convertCaseClick(final CaseModel model) {
        final DbSFM objDBSFM = new DbSFM(getActivity());
        try {
            objDBSFM.open();
            ArrayList<DataModel> AL_categoryList = objDBSFM.getCategoryList();
            ArrayList<DataModel> AL_reasonList = objDBSFM.getReasonList();
            // If either list is missing or empty, an alert is shown and no dialog opens.
            if (AL_categoryList == null || AL_categoryList.size() <= 0 || AL_reasonList == null || AL_reasonList.size() <= 0) {
                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "No data found. Please Try again.", getResources().getString(R.string.action_ok));
                return;
            }


            ArrayList<DataModel> AL_list = new ArrayList<>();
            // Filters by the case's current category. Category "1" drops "1", so codes 1,2,3
            // become 2,3. Category "2" drops "1" and "2", leaving 3. Any other value, such as "3",
            // also drops "1" and "2", so code 3 and any other codes stay.
            String caseType = model.getCategory();
            if (caseType.equalsIgnoreCase("1")) {
                /*Dont show suspect in spinner*/
                for (DataModel dm : AL_categoryList) {
                    if (!dm.getCode().equalsIgnoreCase(caseType))
                        AL_list.add(dm);
                }
            } else if (caseType.equalsIgnoreCase("2")) {
                /*Dont show suspect and prospect in Spinner*/
                for (DataModel dm : AL_categoryList) {
                    if (!dm.getCode().equalsIgnoreCase(caseType) && !dm.getCode().equalsIgnoreCase("1"))
                        AL_list.add(dm);
                }
            } else {
                /*Dont show suspect and prospect in spinner*/
                for (DataModel dm : AL_categoryList) {
                    if (!dm.getCode().equalsIgnoreCase("1") && !dm.getCode().equalsIgnoreCase("2"))
                        AL_list.add(dm);
                }
            }
            // Filtering can leave nothing, for example a case in category "2" when only codes 1
            // and 2 are stored. In that case an alert is shown instead of the dialog.
            if (AL_list.size() <= 0 || AL_reasonList == null || AL_reasonList.size() <= 0) {
                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "There might be some issue in fetching data. Please Try again.", getResources().getString(R.string.action_ok));
                return;
            }


            // Errors while building the dialog are logged here, and the database still closes in
            // the outer finally.
            try {
                showManageCaseConvertDialog(model, AL_list, AL_reasonList);
            } catch (Exception e) {
                e.getMessage();
                CommonMethods.catchErrorLog(getActivity(), e);
            }
        } catch (Exception e) {
            e.getMessage();
            CommonMethods.catchErrorLog(getActivity(), e);
        } finally {
            objDBSFM.close();
        }
    }

    //Show Manage Case Convert Dialog
    private void showManageCaseConvertDialog(final CaseModel objCaseData, ArrayList<DataModel> AL_category, final ArrayList<DataModel> AL_reason) {
        // Builds the convert dialog. It shows the case details and a category spinner; a status
        // spinner appears once a category is picked, and a reason spinner appears only for COLD
        // status. Convert validates the shared selected* fields and posts ConvertCase. Because the
        // dialog is not cancelable, only Cancel or a valid Convert closes it.
        final Dialog alert = new Dialog(getActivity());
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setContentView(R.layout.alert_dialog_convert_case);
        // The transparent window background lets the layout draw its own background. The setLayout
        // call below makes the dialog full width and as tall as its content.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final CustomTextInputLayout tilspCategory = alert.findViewById(R.id.tilspCategory);
        final CustomTextInputLayout tilspStatus = alert.findViewById(R.id.tilspStatus);
        final CustomTextInputLayout tilspReason = alert.findViewById(R.id.tilspReason);

        alert.setCancelable(false);
        alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvCompanyName = (TextView) alert.findViewById(R.id.tvCompanyName);
        TextView tvIndustryName = (TextView) alert.findViewById(R.id.tvIndustry);
        TextView tvMarket = (TextView) alert.findViewById(R.id.tvMarket);
        TextView tvSpoName = (TextView) alert.findViewById(R.id.tvSPOC);
        MaterialSpinner spCategory = (MaterialSpinner) alert.findViewById(R.id.spCategory);
        final MaterialSpinner spStatus = (MaterialSpinner) alert.findViewById(R.id.spStatus);
        final MaterialSpinner spCaseReason = (MaterialSpinner) alert.findViewById(R.id.spReason);
        final LinearLayout llytColdReason = (LinearLayout) alert.findViewById(R.id.llytColdReason);
        final LinearLayout llytCaseStatus = (LinearLayout) alert.findViewById(R.id.llytCaseStatus);
        MaterialTextView tvLabelCompany = (MaterialTextView) alert.findViewById(R.id.tvLabelCompany);
        MaterialTextView tvLabelIndustry = (MaterialTextView) alert.findViewById(R.id.tvLabelIndustry);
        MaterialTextView tvLabelMarket = (MaterialTextView) alert.findViewById(R.id.tvLabelMarket);
        MaterialTextView tvLabelSPO = (MaterialTextView) alert.findViewById(R.id.tvLabelspoc);

        //Set Caption
        tvLabelCompany.setText(companyLabel);
        tvLabelIndustry.setText(industryLabel);
        tvLabelMarket.setText(marketLabel);
        tvLabelSPO.setText(spocLabel);

        // Detail texts are filled only when a case is given. The industry and market reads are
        // wrapped, so an exception there is logged and the rest of the dialog still builds.
        if (objCaseData != null) {
            tvCompanyName.setText(objCaseData.getCompany());
            String spoName = objCaseData.getSPOCName();
            tvSpoName.setText(spoName);
            try {
                String strIndustry = objCaseData.getIndustry();
                String strMarket = objCaseData.getMarket();
                tvIndustryName.setText(strIndustry);
                tvMarket.setText(strMarket);
            } catch (Exception e) {
                e.getMessage();
                CommonMethods.catchErrorLog(getActivity(), e);
            }
        }

        // The hint row is added to the list that convertCaseClick built fresh, so it appears once
        // per dialog.
        DataModel category = new DataModel();
        category.setName(selectCategoryHint);
        category.setCode("0");
        AL_category.add(0, category);

        spCategory.setAdapter(new SpinnerDataAdapter(getActivity(), R.layout.row_spinner_item, AL_category));
        spCategory.setSelection(0);
        spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCategoryCode = ((DataModel) parent.getItemAtPosition(position)).getCode().toString();

                // A real category shows the status block and reloads that category's statuses from
                // the local database, while the hint row hides the block. Example: picking code
                // "2" queries statuses for "2". If none exist, a toast is shown,
                // selectedStatusCode is cleared and the block hides, so Convert will then ask for
                // a status.
                if (!selectedCategoryCode.equalsIgnoreCase("0")) {
                    llytCaseStatus.setVisibility(View.VISIBLE);
                    DbSFM objSfm = new DbSFM(getActivity());
                    try {
                        objSfm.open();
                        ArrayList<StatusModel> AL_status = objSfm.getCategoryWiseStatusList(selectedCategoryCode);
                        if (AL_status != null && AL_status.size() > 0) {
                            llytCaseStatus.setVisibility(View.VISIBLE);
                            StatusModel status = new StatusModel();
                            status.setStatusName(selectStatusHint);
                            status.setStatusCode("0");
                            // The status hint row with code "0" goes first, so the status counts
                            // as unchosen until the user picks a real row.
                            AL_status.add(0, status);

                            SpinnerStatusDataAdapter marketAdapter = new SpinnerStatusDataAdapter(getActivity(), R.layout.row_spinner_item, AL_status);
                            spStatus.setAdapter(marketAdapter);
                            spStatus.setSelection(0);
                        } else {
                            Toast.makeText(getActivity(), "There is no Status available for this Category.", Toast.LENGTH_SHORT).show();
                            selectedStatusCode = "";
                            llytCaseStatus.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.getMessage();
                        CommonMethods.catchErrorLog(getActivity(), e);
                    } finally {
                        objSfm.close();
                    }
                } else {
                    llytCaseStatus.setVisibility(View.GONE);
                }
                // Any pick, including the hint row, clears the category error that the Convert
                // check set.
                tilspCategory.setErrorEnabled(false);
                tilspCategory.setError("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both the code and the name are kept because either one equal to COLD, ignoring
                // case, opens the reason spinner.
                selectedStatusCode = ((StatusModel) parent.getItemAtPosition(position)).getStatusCode().toString();
                selectedStatusName = ((StatusModel) parent.getItemAtPosition(position)).getStatusName().toString();

                if (selectedStatusCode.equalsIgnoreCase("COLD") || selectedStatusName.equalsIgnoreCase("COLD")) {
                    llytColdReason.setVisibility(View.VISIBLE);
                    DataModel reasonHint = new DataModel();
                    reasonHint.setName(selectReasonHint);
                    reasonHint.setCode("0");
                    // The reasons are copied before the hint row is added. This listener runs
                    // every time a status is picked, and adding to AL_reason itself would stack
                    // one more hint row each time.
                    ArrayList<DataModel> reasonList = new ArrayList<>(AL_reason);
                    reasonList.add(0, reasonHint);
                    SpinnerDataAdapter reasonAdapter = new SpinnerDataAdapter(getActivity(), R.layout.row_spinner_item, reasonList);
                    spCaseReason.setAdapter(reasonAdapter);
                    spCaseReason.setSelection(0);
                } else {
                    llytColdReason.setVisibility(View.GONE);
                    // Leaving COLD hides the reason block and clears the reason, so a reason
                    // picked earlier is not sent with another status.
                    selectedReasonCode = "";
                }
                tilspStatus.setErrorEnabled(false);
                tilspStatus.setError("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spCaseReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking the reason hint row stores "0", which Convert treats as no reason.
                selectedReasonCode = ((DataModel) parent.getItemAtPosition(position)).getCode().toString();
                tilspReason.setErrorEnabled(false);
                tilspReason.setError("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        TextView tvCancel = (TextView) alert.findViewById(R.id.tvAlertCancel);
        TextView tvConvert = (TextView) alert.findViewById(R.id.tvAlertConvert);

        //Set caption
        tvConvert.setText(convertLabel);

        alert.show();
        tvConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: category, then status, then reason. The reason is required
                // only when selectedStatusCode equals COLD. A status whose name alone is COLD
                // opens the reason spinner but does not force a choice.
                if (selectedCategoryCode.length() == 0 || selectedCategoryCode.equalsIgnoreCase("0")) {
                    tilspCategory.setErrorEnabled(true);
                    tilspCategory.setError("Please select Category.");
                } else if (selectedStatusCode.length() == 0 || selectedStatusCode.equalsIgnoreCase("0")) {
                    tilspStatus.setError("Please select Status.");
                    tilspStatus.setErrorEnabled(true);
                } else if (selectedStatusCode.equalsIgnoreCase("COLD") && (selectedReasonCode.length() == 0 || selectedReasonCode.equalsIgnoreCase("0"))) {
                    tilspReason.setError("Please select case reason.");
                    tilspReason.setErrorEnabled(true);
                } else {
                    // The dialog closes before the connection check. With no connection the
                    // choices are dropped and only the connection alert appears.
                    alert.dismiss();

                    if (CommonMethods.isNetworkConnected(getActivity())) {
                        CommonMethods.showProgressDialog(getActivity());
                        // Declared final so the callback can read the case id back for the result
                        // message.
                        final ConvertCaseInputModel model = new ConvertCaseInputModel();
                        model.setUserId(objCaseData.getUserId());
                        model.setCaseId(objCaseData.getCaseId());
                        model.setCategory(selectedCategoryCode);
                        model.setStatus(selectedStatusCode);
                        // Both the hint code "0" and an empty reason are sent as an empty string.
                        model.setColdCaseReason(selectedReasonCode.equalsIgnoreCase("0") || selectedReasonCode.length() == 0 ? "" : selectedReasonCode);
                        // This second setUserId replaces the case's user id set above, so the
                        // request carries the UserId stored in shared preferences.
                        model.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
                        model.setTenantId(SharedPreference.getDecryptedStringValue("TenantId"));
                        Call<DataOutputModel> call = RestClient.createServiceApp(WeatherService.class).ConvertCase(model);
                        call.enqueue(new Callback<DataOutputModel>() {
                            @Override
                            public void onResponse(Call<DataOutputModel> call, Response<DataOutputModel> response) {
                                CommonMethods.cancelProgressDialog();
                                if (response != null) {
                                    if (response.isSuccessful()) {
                                        DataOutputModel objOutputModel = response.body();
                                        // Only a body with isSuccess true leads to the result
                                        // dialog. A false result shows a toast message instead.
                                        if (objOutputModel != null && objOutputModel.isSuccess()) {
                                            convertTransferCaseAsyncTaskResult(objOutputModel, model.getCaseId(), "Convert");
                                        } else {
                                            // A null body falls back to the fixed "No response
                                            // found." text.
                                            CommonMethods.showToastMessage(getActivity(), objOutputModel != null ? objOutputModel.getMessage() : "No response found.");
                                        }
                                    } else {
                                        APIError error = ErrorUtils.parseError(response);
                                        CommonMethods.showToastMessage(getActivity(), error.message());
                                    }
                                } else {
                                    CommonMethods.showToastMessage(getActivity(), "No response found.");
                                    CommonMethods.appendLogs("No response found.");
                                }
                            }

                            @Override
                            public void onFailure(Call<DataOutputModel> call, Throwable t) {
                                CommonMethods.cancelProgressDialog();
                                CommonMethods.showAPIFailureMessage(getActivity(), t);
                                CommonMethods.appendLogs(t.getMessage());
                            }
                        });
                    } else {
                        CommonMethods.showConnectionAlert(getActivity());
                    }
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }

    /**
     * Loads the users a case can be reassigned to from the local database and opens the transfer
     * dialog. When no users are stored, an alert is shown instead. Dialog errors are logged
     * inside, so the database still closes in finally.
     */
    public void transferCaseClick(CaseModel objCaseModel) {
        DbSFM objSfm = new DbSFM(getActivity());
        try {
            objSfm.open();
            ArrayList<DataModel> alUsers = objSfm.getUserList();
            if (alUsers != null && alUsers.size() > 0) {
                try {
                    showManageCaseTransferDialog(objCaseModel, alUsers);
                } catch (Exception e) {
                    e.getMessage();
                    CommonMethods.catchErrorLog(getActivity(), e);
                }
            } else {
                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "No data found. Please Try again.", getResources().getString(R.string.action_ok));
            }
        } catch (Exception e) {
            e.getMessage();
            CommonMethods.catchErrorLog(getActivity(), e);
        } finally {
            objSfm.close();
        }

    }

    //Show Manage Case Transfer Dialog
    private void showManageCaseTransferDialog(final CaseModel objCaseData, ArrayList<DataModel> arrUser) {
        // Builds the transfer dialog: case details, the category name resolved from its id, and a
        // reassign spinner whose hint row has code "0". Transfer checks the chosen user and that
        // the case is fully synced, deletes the local sync-up case data, then posts TransfertCase.
        final Dialog alert = new Dialog(getActivity());
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setContentView(R.layout.alert_dialog_transfer_case);
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alert.setCancelable(false);

        TextView tvCompanyName = (TextView) alert.findViewById(R.id.tvCompanyName);
        TextView tvMarket = (TextView) alert.findViewById(R.id.tvMarket);
        TextView tvCategory = (TextView) alert.findViewById(R.id.tvCategory);
        TextView tvCaseOwner = (TextView) alert.findViewById(R.id.tvCaseOwner);

        final CustomTextInputLayout tilspReassignTo = alert.findViewById(R.id.tilspReassignTo);

        //Set Captions
        MaterialTextView tvlabelCompany = (MaterialTextView) alert.findViewById(R.id.tvlabelCompany);
        MaterialTextView tvLabelMarket = (MaterialTextView) alert.findViewById(R.id.tvLabelMarket);
        MaterialTextView tvLabelCategory = (MaterialTextView) alert.findViewById(R.id.tvLabelCategory);
        MaterialTextView tvLabelCaseOwner = (MaterialTextView) alert.findViewById(R.id.tvlabelCaseOwner);

        tvlabelCompany.setText(companyLabel);
        tvLabelMarket.setText(marketLabel);
        tvLabelCategory.setText(categoryLabel);
        tvLabelCaseOwner.setText(caseOwnerLabel);

        Spinner spReassignTo = (Spinner) alert.findViewById(R.id.spReassignTo);

        if (objCaseData != null) {
            tvCompanyName.setText(objCaseData.getCompany());
            tvCaseOwner.setText(objCaseData.getUserName());
            DbSFM objSfm = new DbSFM(getActivity());

            try {
                objSfm.open();
                String strMarket = objCaseData.getMarket();
                tvMarket.setText(strMarket);

                // The case holds a category id, and the displayed name is looked up locally. A
                // failure there is only logged.
                String category = objSfm.getCategoryNameFromId(objCaseData.getCategory());
                tvCategory.setText(category);
            } catch (Exception e) {
                e.getMessage();
                CommonMethods.catchErrorLog(getActivity(), e);
            } finally {
                objSfm.close();
            }
        }

        DataModel userModel = new DataModel();
        userModel.setName(selectUserHint);
        userModel.setCode("0");
        // The hint row goes into arrUser, the list that transferCaseClick read fresh for this
        // dialog.
        arrUser.add(0, userModel);

        spReassignTo.setAdapter(new SpinnerDataAdapter(getActivity(), R.layout.row_spinner_item, arrUser));
        spReassignTo.setSelection(0);
        spReassignTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedReassignedUserCode = ((DataModel) parent.getItemAtPosition(position)).getCode().toString();
                // Picking the case's current user is refused: the code is cleared and an error is
                // shown. Example: with case user id "17" and picked code "17",
                // selectedReassignedUserCode becomes empty, so Transfer then shows "Please select
                // Reassigned user." instead.
                if (selectedReassignedUserCode.equalsIgnoreCase(objCaseData.getUserId())) {
                    selectedReassignedUserCode = "";
                    tilspReassignTo.setErrorEnabled(true);
                    tilspReassignTo.setError("This case is already assigned to you.");
                } else {
                    tilspReassignTo.setErrorEnabled(false);
                    tilspReassignTo.setError("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        TextView tvCancel = (TextView) alert.findViewById(R.id.tvAlertCancel);
        TextView tvTransfer = (TextView) alert.findViewById(R.id.tvAlertTransfer);
        //Set Caption
        tvTransfer.setText(transferLabel);

        alert.show();
        tvTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code covers both no pick and a refused pick of the current user.
                if (selectedReassignedUserCode.length() == 0 || selectedReassignedUserCode.equalsIgnoreCase("0")) {
                    tilspReassignTo.setErrorEnabled(true);
                    tilspReassignTo.setError("Please select Reassigned user.");
                } else {
                    DbSFM objSFM = new DbSFM(getActivity());
                    try {
                        objSFM.open();
                        // A case with no server case id is checked by its Android case id instead.
                        String strCaseId = objCaseData.getCaseId() == null ? objCaseData.getAndroidCaseId() : objCaseData.getCaseId();
                        // Transfer goes ahead only when the case's details are fully on the
                        // server. Otherwise the user is asked to sync first, and the dialog stays
                        // open.
                        boolean isCompleteCaseDetailUploadedOnServer = objSFM.checkIsCompleteCaseDetailsUploadedOnServer(strCaseId);
                        if (isCompleteCaseDetailUploadedOnServer) {
                            // Local sync-up case data is deleted here, before the connection check
                            // and before any server reply.
                            objSFM.deleteSyncupCaseDetailsFromAllTables();//deleting case related data from database
                            alert.dismiss();
                            if (CommonMethods.isNetworkConnected(getActivity())) {
                                CommonMethods.showProgressDialog(getActivity());
                                final TransferCaseInputModel input = new TransferCaseInputModel();
                                // The request carries the case's user id, its server case id, the
                                // picked user and the tenant id from shared preferences.
                                input.setUserId(objCaseData.getUserId());
                                input.setCaseId(objCaseData.getCaseId());
                                input.setReassignedTo(selectedReassignedUserCode);
                                input.setTenantId(SharedPreference.getDecryptedStringValue("TenantId"));
                                Call<DataOutputModel> call = RestClient.createServiceApp(WeatherService.class).TransfertCase(input);
                                call.enqueue(new Callback<DataOutputModel>() {
                                    @Override
                                    public void onResponse(Call<DataOutputModel> call, Response<DataOutputModel> response) {
                                        CommonMethods.cancelProgressDialog();
                                        if (response != null) {
                                            if (response.isSuccessful()) {
                                                DataOutputModel objOutputModel = response.body();
                                                if (objOutputModel != null && objOutputModel.isSuccess()) {
                                                    convertTransferCaseAsyncTaskResult(objOutputModel, input.getCaseId(), "Transfer");
                                                } else {
                                                    CommonMethods.showToastMessage(getActivity(), objOutputModel != null ? objOutputModel.getMessage() : "No response found.");
                                                }
                                            } else {
                                                APIError error = ErrorUtils.parseError(response);
                                                CommonMethods.showToastMessage(getActivity(), error.message());
                                            }
                                        } else {
                                            CommonMethods.showToastMessage(getActivity(), "No response found.");
                                            CommonMethods.appendLogs("No response found.");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<DataOutputModel> call, Throwable t) {
                                        CommonMethods.cancelProgressDialog();
                                        CommonMethods.showAPIFailureMessage(getActivity(), t);
                                        CommonMethods.appendLogs(t.getMessage());
                                    }
                                });
                            } else {
                                CommonMethods.showConnectionAlert(getActivity());
                            }
                        } else {
                            CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "This Case details are awaiting to sync. Please sync data manually and try again.", getResources().getString(R.string.action_ok));

                        }
                    } catch (Exception e) {
                        // Errors here are printed to the stack trace, and the database still
                        // closes in finally.
                        e.printStackTrace();
                    } finally {
                        objSFM.close();
                    }
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }

    /**
     * Shows the outcome of a convert or transfer in a non-cancelable alert. The operation name
     * picks the wording. A success message is the case id followed by a fixed phrase, for example
     * "C-12 Converted successfully.", and a failure shows the server's message. An operation other
     * than "Transfer" or "Convert" gives an empty message.
     */
    public void convertTransferCaseAsyncTaskResult(DataOutputModel objDataDownloadModel, String caseId, String strOperation) {

        if (objDataDownloadModel != null) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(getActivity().getResources().getString(R.string.alert));
            alertDialogBuilder.setCancelable(false);
            String strMessage = "";

            if (strOperation.equalsIgnoreCase("Transfer")) {
                if (!objDataDownloadModel.isSuccess()) {
                    strMessage = objDataDownloadModel.getMessage();
                } else {
                    strMessage = caseId + " Transferred successfully.";
                }
            } else if (strOperation.equalsIgnoreCase("Convert")) {
                if (!objDataDownloadModel.isSuccess()) {
                    strMessage = objDataDownloadModel.getMessage();
                } else {
                    strMessage = caseId + " Converted successfully.";
                }
            }

            alertDialogBuilder.setMessage(strMessage)
                    .setPositiveButton(getActivity().getResources().getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // A new empty adapter replaces the old one, so the converted or
                            // transferred case no longer shows.
                            searchAdapter = new TransferOrConvertSearchRecyclerAdapter(new ArrayList<CaseModel>(), TransferConvertCaseFragment.this);
                            searchAdapter.notifyDataSetChanged();
                            mRvSearchCaseResult.setAdapter(searchAdapter);

                            mRvSearchCaseResult.setVisibility(View.GONE);
                            mLlytNoDataFound.setVisibility(View.VISIBLE);

                            // The text fields and category boxes are reset. The market spinner and
                            // selectedMarketCode are left as they were.
                            mAtvCasename.setText("");
                            mEtMobileNumber.setText("");
                            mAtvEmailID.setText("");
                            mChkCustomer.setChecked(false);
                            mChkSuspect.setChecked(false);
                            mChkProspect.setChecked(false);
                        }
                    });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        }
    }

    /**
     * Shows search results from the server reply. A successful reply with a non-empty case list
     * shows the list. A successful reply with a null or empty list shows the no-data panel and an
     * alert. An unsuccessful reply shows the no-data panel and the server's message.
     */
    public void initRecyclerView(CaseListOutputModel objCaseList) {

        if ((objCaseList != null) && (objCaseList.getIsSuccess() == true)) {

            ArrayList<CaseModel> alCaseList = objCaseList.getCaseList();
            if ((alCaseList != null) && (alCaseList.size() > 0)) {
                mRvSearchCaseResult.setVisibility(View.VISIBLE);
                mLlytNoDataFound.setVisibility(View.GONE);
                searchAdapter = new TransferOrConvertSearchRecyclerAdapter(alCaseList, this);
                mRvSearchCaseResult.setAdapter(searchAdapter);
            } else {
                mRvSearchCaseResult.setVisibility(View.GONE);
                mLlytNoDataFound.setVisibility(View.VISIBLE);
                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "No data found.", getResources().getString(R.string.action_ok));
            }
        } else {
            mRvSearchCaseResult.setVisibility(View.GONE);
            mLlytNoDataFound.setVisibility(View.VISIBLE);
            CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), objCaseList.getMessage(), getResources().getString(R.string.action_ok));
        }
    }

    /**
     * Receives the names of the lists that failed to load. A null or empty list means everything
     * loaded, and the market spinner is filled at once. Otherwise an alert lists the names one per
     * line, using <br> tags rendered by Html.fromHtml; Retry fetches just those lists again, and
     * Cancel fills the controls from what is already stored.
     */
    public void onCaseDataListAsyncTaskResult(final ArrayList<String> list) {
        if (list != null && list.size() > 0) {
            String message = "There might be some issue to get following list.<br>";
            for (String item : list) {
                message = message + "<br>" + item;
            }
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(alertTitle);

            alertDialogBuilder.setMessage(Html.fromHtml(message))
                    .setPositiveButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // All six flags are cleared and then set again only for failed names,
                            // matched ignoring case. Example: a list of "MarketList" and
                            // "StatusList" retries with allowMarket and allowStatus true and the
                            // other four false. An unknown name sets nothing.
                            allowCategory = false;
                            allowMarket = false;
                            allowIndustry = false;
                            allowStatus = false;
                            allowReason = false;
                            allowUsers = false;

                            for (String item : list) {
                                if (item.equalsIgnoreCase("CategoryList")) {
                                    allowCategory = true;
                                } else if (item.equalsIgnoreCase("MarketList")) {
                                    allowMarket = true;
                                } else if (item.equalsIgnoreCase("IndustryList")) {
                                    allowIndustry = true;
                                } else if (item.equalsIgnoreCase("StatusList")) {
                                    allowStatus = true;
                                } else if (item.equalsIgnoreCase("ReasonsList")) {
                                    allowReason = true;
                                } else if (item.equalsIgnoreCase("TranfserCaseUsersList")) {
                                    allowUsers = true;
                                }
                            }

                            // Retry starts only with a connection. Otherwise the connection alert
                            // appears and the market spinner is not filled here.
                            try {
                                if (CommonMethods.isNetworkConnected(getActivity())) {
                                    new CaseDataListAsyncTask(TransferConvertCaseFragment.this, allowMode, allowReminderTimeDuration, allowCategory, allowSourceType, allowSourceSubType, allowMarket, allowIndustry, allowCity, allowProducts, allowDesignation, allowStatus, allowReason, allowUsers).execute();
                                } else {
                                    CommonMethods.showConnectionAlert(getActivity());
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                CommonMethods.catchErrorLog(getActivity(), e);
                            }
                        }
                    }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancel skips the retry and fills the market spinner from whatever is
                            // stored locally.
                            dialog.cancel();
                            bindDataWithControls();
                        }
                    });
            AlertDialog alert = alertDialogBuilder.create();
            // Not cancelable, so the user must press Retry or Cancel to move on.
            alert.setCancelable(false);
            alert.show();
        } else {
            bindDataWithControls();
        }
    }
}
