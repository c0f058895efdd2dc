/*
 * Builds the form for adding a new case, checks it, uploads it with Retrofit and, on success,
 * records the case and its products in the local DbSFM database. onActivityCreated sets the
 * toolbar title and runs init, which binds views, adds text watchers, applies captions from
 * CaptionsDatabase and starts CaseDataListAsyncTask. onCaseDataListAsyncTaskResult then either
 * offers to retry the lists that failed or calls bindDataWithControls, which fills the spinners
 * and the city autocomplete and attaches the selection listeners. Every edit or selection calls
 * isValid, which only changes the add button's colour and text. The button calls onSubmit, which
 * runs isValidFinal to mark field errors before building a CaseModel. The selected codes, the city
 * and country codes and the chip list are fields that the listeners, both checks and onSubmit all
 * share.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.HomeActivity;
import in.dordetor.live.tmswebx10.adapter.CityListCaseAdapter;
import in.dordetor.live.tmswebx10.adapter.ProductlistDataAdapter;
import in.dordetor.live.tmswebx10.adapter.SpinnerDataAdapter;
import in.dordetor.live.tmswebx10.asynctask.CaseDataListAsyncTask;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.database.DbSFM;
import in.dordetor.live.tmswebx10.materialChip.ChipsLayout;
import in.dordetor.live.tmswebx10.materialChip.SimpleChipModel;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.CaseModel;
import in.dordetor.live.tmswebx10.model.CityModel;
import in.dordetor.live.tmswebx10.model.DataModel;
import in.dordetor.live.tmswebx10.model.SelectedProductsPerCaseModel;
import in.dordetor.live.tmswebx10.model.UploadCaseDetailsOutputModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.MaterialTextView;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click listener for the date field, the add-products icon and the add
 * button, and its own item-click listener for the city and country autocompletes. The static
 * accessors at the end take the fragment as an argument, so anonymous listeners reach its fields
 * through AddNewCaseFragment.this.
 */
public class AddNewCaseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * These hold the codes of the current spinner selections. Each is "" until its listener first
     * fires and "0" while the placeholder row is selected. isValid, isValidFinal and onSubmit
     * treat both values as no choice.
     */
    public String selectedCategoryCode = "", selectedSourceTypeCode = "", selectedMarketCode = "",
            selectedIndustryCode = "", selectedDepartmentCode = "";
    public View view;
    public LinearLayout mLlytChipsContainer, mLlytSourceSubType;
    public MaterialSpinner mSpCategory, mSpSourceType, mSpSourceSubType, mSpMarket, mSpIndustry, mSpDepartment;
    public AutoCompleteTextView mAtvCity, mAtvCountry;
    public EditText mEtDate, mEtCompanyName, mEtAddress, mEtPin, mEtWebsite, mEtSPOCname, mEtMobileNumber, mEtEmailID;
    public Menu menu;
    public Button mAddCaseButton;
    /**
     * This holds the display names of the cities from DbSFM. The validators require the trimmed
     * city text to equal one of these names exactly, case included, before they look at cityCode.
     */
    public ArrayList<String> cityNames = new ArrayList<>();
    public ChipsLayout<SimpleChipModel> chipsLayout;
    public CustomTextInputLayout mTilAddress, mTilCityPin, mTilspSourceType, mTilspMarket, mTilSPOCname, mTilMobileNumber,

    mTilEmailID, mTilDate, mTilspCategory, mTilspSourceSubType, mTilCompanyName, mTilspIndustry, mTilPin,
            mTilWebsite, mTilspDesignation, mTilCountry;

    public MaterialTextView basicInfoLabel, companyDetailLabel, productsOfInterestLabel, productsLabel;
    /**
     * This stays true until the source-type listener runs once. While it is true, the listener
     * does not store a code, query sub-types or show the not-found alert.
     */
    public Boolean mIsSourceTypeSpinnerFirstCall = true;
    /**
     * cityCode and countryCode are set only when a city row is picked in onItemClick. Any change
     * to the city text resets both to null. sourceSubTypeCode is "" whenever the selected source
     * type has no sub-type list.
     */
    public String cityCode, countryCode, sourceSubTypeCode = "";
    /**
     * This points to the adapter of the products dialog that is open. It is replaced when a dialog
     * opens and again when Clear is tapped, so the Save handler always reads the adapter that is
     * currently on screen.
     */
    public ProductlistDataAdapter mAdapter;
    /**
     * This is the list that the adapter's getSelectedList returned at the last Save. The chips are
     * rebuilt from it, and onSubmit reads the chips rather than this list.
     */
    public ArrayList<DataModel> selectedProductList;
    /**
     * These are the two button labels that isValid switches between. The captions
     * hint_button_valid and hint_button_done can replace them, and the new text appears at the
     * next isValid call.
     */
    public String incompleteButtonText = "Complete Above Data to Add Case";
    public String addCaseButtonText = "Add Case";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without being attached, because the fragment manager adds the
        // returned view to the container itself.
        view = inflater.inflate(R.layout.fragment_add_new_case, container, false);

        // Consume touches so they do not fall through to the views underneath
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        return view;
    }

    /**
     * init needs both the inflated view and the activity, which is why onActivityCreated calls it.
     * The steps run in order: look up views, attach watchers and listeners, build the chips
     * container, apply captions, then request the lists.
     */
    private void init() {

        mLlytSourceSubType = view.findViewById(R.id.llytSourceSubType);

        mSpCategory = view.findViewById(R.id.spCategory);
        mSpSourceType = view.findViewById(R.id.spSourceType);
        mSpSourceSubType = view.findViewById(R.id.spSourceSubType);
        mSpMarket = view.findViewById(R.id.spMarket);
        mSpIndustry = view.findViewById(R.id.spIndustry);
        mAtvCity = view.findViewById(R.id.atvCity);
        mAtvCountry = view.findViewById(R.id.atvCountry);
        mSpDepartment = view.findViewById(R.id.spDesignation);

        mEtDate = view.findViewById(R.id.etDate);
        mEtCompanyName = view.findViewById(R.id.etCompanyName);
        mEtAddress = view.findViewById(R.id.etAddress);
        mEtPin = view.findViewById(R.id.etPin);
        mEtWebsite = view.findViewById(R.id.etWebsite);
        mEtSPOCname = view.findViewById(R.id.etSPOCname);
        mEtMobileNumber = view.findViewById(R.id.etMobileNumber);
        mEtEmailID = view.findViewById(R.id.etEmailID);

        mAddCaseButton = view.findViewById(R.id.add_case_button);

        mTilDate = view.findViewById(R.id.tilDate);
        mTilspCategory = view.findViewById(R.id.tilspCategory);
        mTilspSourceType = view.findViewById(R.id.tilspSourceType);
        mTilspSourceSubType = view.findViewById(R.id.tilSourceSubType);
        mSpSourceSubType = view.findViewById(R.id.spSourceSubType);
        mTilspMarket = view.findViewById(R.id.tilspMarket);
        mTilCompanyName = view.findViewById(R.id.tilCompanyName);
        mTilspIndustry = view.findViewById(R.id.tilspIndustry);
        mTilAddress = view.findViewById(R.id.tilAddress);
        mTilCityPin = view.findViewById(R.id.tilCityPin);
        mTilPin = view.findViewById(R.id.tilPin);
        mTilCountry = view.findViewById(R.id.tilCountry);
        mTilWebsite = view.findViewById(R.id.tilWebsite);
        mTilSPOCname = view.findViewById(R.id.tilSPOCname);
        mTilspDesignation = view.findViewById(R.id.tilspDesignation);
        mTilMobileNumber = view.findViewById(R.id.tilMobileNumber);
        mTilEmailID = view.findViewById(R.id.tilEmailID);

        basicInfoLabel = view.findViewById(R.id.tvBasicInfo);
        companyDetailLabel = view.findViewById(R.id.tvLikelyCom);
        productsOfInterestLabel = view.findViewById(R.id.tvProductIntrest);
        productsLabel = view.findViewById(R.id.tvProducts);
        // The SPOC detail label is looked up here, but no caption is applied to it.
        MaterialTextView spocDetailLabel = view.findViewById(R.id.tvSpocDetail);


        // Each text watcher clears the error shown on its layout as soon as the text changes. It
        // then calls isValid, so the button reflects the current state of the form after every
        // keystroke.
        mEtDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTilDate.setErrorEnabled(false);
                mTilDate.setError("");
                isValid();
            }
        });

        mEtCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTilCompanyName.setError("");
                mTilCompanyName.setErrorEnabled(false);
                isValid();
            }
        });

        mEtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTilAddress.setError("");
                mTilAddress.setErrorEnabled(false);
                isValid();
            }
        });

        // A city picked from the suggestions replaces the text first, which fires this watcher,
        // and only then reaches onItemClick. As a result, the codes are cleared and then set again
        // for a pick, but stay null for typed text.
        mAtvCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTilCityPin.setError("");
                mTilCityPin.setErrorEnabled(false);
                // A city typed without picking stays invalid even when it matches a known name.
                // For example, typing a listed city letter by letter leaves cityCode null, so both
                // validators reject the city until a suggestion is chosen.
                cityCode = null;
                countryCode = null;
                isValid();
            }
        });

        // The pin is not a required field, so this watcher only refreshes the button and sets no
        // error state.
        mEtPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isValid();
            }
        });

        // The website is not required by either validator. The watcher still clears any error
        // shown on its layout.
        mEtWebsite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTilWebsite.setError("");
                mTilWebsite.setErrorEnabled(false);
                isValid();
            }
        });

        mEtSPOCname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTilSPOCname.setError("");
                mTilSPOCname.setErrorEnabled(false);
                isValid();
            }
        });

        mEtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTilMobileNumber.setErrorEnabled(false);
                mTilMobileNumber.setError("");
                isValid();
            }
        });

        mEtEmailID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTilEmailID.setErrorEnabled(false);
                mTilEmailID.setError("");
                isValid();
            }
        });

        // Taps on the date field, the add button and the products icon all go to onClick, which
        // switches on the view id.
        mEtDate.setOnClickListener(this);
        // Both autocompletes report picks to onItemClick, which acts only when the adapter is a
        // CityListCaseAdapter.
        mAtvCity.setOnItemClickListener(this);
        mAtvCountry.setOnItemClickListener(this);
        mAddCaseButton.setOnClickListener(this);

        // A fresh chips_layout is inflated into the container, and the chipsLayout field points
        // into it. The Save handler in the products dialog repeats these steps to replace the
        // chips wholesale.
        mLlytChipsContainer = view.findViewById(R.id.llytChipsContainer);
        // This local variable hides the view field, which is why the next lookup goes through
        // this.view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.chips_layout, null, false);
        mLlytChipsContainer.addView(view);
        chipsLayout = view.findViewById(R.id.chipsLayout);

        ImageView ivAddProducts = this.view.findViewById(R.id.ivAddProducts);
        ivAddProducts.setOnClickListener(this);

        // Captions are applied before the lists are requested. The placeholder names they may set,
        // such as categoryHint, are then in place when bindDataWithControls builds the spinners.
        getAndBindCaptions();

        // When no network is reported, only the connection alert is shown. bindDataWithControls is
        // not reached from this path, so the spinners and the city list stay empty.
        if (CommonMethods.isNetworkConnected(getActivity())) {

            // The allow flags choose which lists the task fetches. On this first run, the eight
            // form lists are true and mode, reminder duration, status, reason and users are false.
            CaseDataListAsyncTask caseDataListAsyncTask = new CaseDataListAsyncTask(AddNewCaseFragment.this,
                    allowMode, allowReminderTimeDuration, allowCategory, allowSourceType, allowSourceSubType,
                    allowMarket, allowIndustry, allowCity, allowProducts, allowDepartment, allowStatus, allowReason,
                    allowUsers);
            caseDataListAsyncTask.execute();
        } else {

            CommonMethods.showConnectionAlert(getActivity());
        }
    }

    /**
     * The captions are read from the "Add new case" page of CaptionsDatabase. The database is
     * closed in finally even if the read throws. A failed read leaves the list null, so the else
     * branch shows a toast and every default label and hint stays as it is.
     */
    private void getAndBindCaptions() {

        CaptionsDatabase captionsDatabase = new CaptionsDatabase(getActivity());
        ArrayList<CaptionsModel> captionsModelArrayList = null;
        try {

            captionsDatabase.open();
            captionsModelArrayList = captionsDatabase.getPageWiseCaptionsList("Add new case");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(getActivity(), e);
        } finally {

            captionsDatabase.close();
        }

        if (captionsModelArrayList != null && captionsModelArrayList.size() > 0) {

            // For each caption, one runnable is posted per known key, and each runnable matches
            // its key case-insensitively. init runs on the UI thread, and runOnUiThread runs
            // actions there at once, so every caption is applied before this method returns. Keys
            // that match nothing change nothing.
            for (final CaptionsModel caption : captionsModelArrayList) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_basic_info")) {

                            basicInfoLabel.setText(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_active_from")) {

                            // The date caption sets the floating hint on the date layout, not on
                            // the text field.
                            getDateLayout(AddNewCaseFragment.this).setHint(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_category")) {

                            getCategoryLayout(AddNewCaseFragment.this).setHint(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_source")) {

                            getSourceTypeLayout(AddNewCaseFragment.this).setHint(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_market")) {

                            getMarketLayout(AddNewCaseFragment.this).setHint(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_company_detail")) {

                            companyDetailLabel.setText(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_company")) {

                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_industry")) {

                            getIndustryLayout(AddNewCaseFragment.this).setHint(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_address")) {

                            getAddressLayout(AddNewCaseFragment.this).setHint(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_city/pin")) {

                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_country")) {

                            getCountryLayout(AddNewCaseFragment.this).setHint(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_website")) {

                            getWebsiteLayout(AddNewCaseFragment.this).setHint(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_products_of_intrest")) {

                            productsOfInterestLabel.setText(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_products")) {

                            productsLabel.setText(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_SPOC_name")) {

                            getSpocLayout(AddNewCaseFragment.this).setHint(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_department")) {

                            getDesignationLayout(AddNewCaseFragment.this).setHint(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_numbar")) {

                            getMobileLayout(AddNewCaseFragment.this).setHint(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("label_emailid")) {

                            getEmailLayout(AddNewCaseFragment.this).setHint(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("hint_set_date")) {

                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("hint_select_category")) {

                            // This does not touch any view. It only replaces the name of the
                            // category placeholder row that bindDataWithControls inserts later.
                            categoryHint = caption.getValue();
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("hint_select_a_sourcetype")) {

                            sourceTypeHint = caption.getValue();
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("hint_select_a_market")) {

                            marketHint = caption.getValue();
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("hint_full_name")) {

                            getCompanyNameLayout(AddNewCaseFragment.this).setHint(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("hint_select_a_industry")) {

                            industryHint = caption.getValue();
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("hint_building_street_landmark")) {

                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("hint_city")) {

                            // The hint_city caption, not label_city/pin, sets the hint on the city
                            // layout.
                            getCityPinLayout(AddNewCaseFragment.this).setHint(caption.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("hint_country")) {

                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("hint_select_a_department")) {

                            departmentHint = caption.getValue();
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("hint_button_valid")) {

                            // The new text appears only at the next isValid call, because the
                            // button is not updated here.
                            incompleteButtonText = caption.getValue();
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (caption.getKey().equalsIgnoreCase("hint_button_done")) {

                            addCaseButtonText = caption.getValue();
                        }
                    }
                });
            }
        } else {

            // This runs when the caption read failed or returned nothing, and it leaves all the
            // defaults in place.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    CommonMethods.showToastMessage(getActivity(), getString(R.string.msg_no_captions_found));
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * These flags are passed to CaseDataListAsyncTask to choose the lists it fetches. All eight
     * start true. A retry first sets all eight to false and then turns on only the lists that were
     * reported as failed.
     */
    public boolean allowCategory = true;
    public boolean allowSourceType = true;
    public boolean allowSourceSubType = true;
    public boolean allowMarket = true;
    public boolean allowIndustry = true;
    public boolean allowCity = true;
    public boolean allowProducts = true;
    public boolean allowDepartment = true;

    /**
     * These five flags are always passed as false from this fragment, and no setter for them is
     * present here.
     */
    public boolean allowMode = false;
    public boolean allowReminderTimeDuration = false;
    public boolean allowStatus = false;
    public boolean allowReason = false;
    public boolean allowUsers = false;

    /**
     * The argument holds the names of the lists that could not be fetched. When it is null or
     * empty, the form is bound straight away. Otherwise a dialog joins the names into HTML. For
     * example, ["CityList", "MarketList"] becomes "There might be some issue to get following
     * list.<br><br>CityList<br>MarketList".
     */
    public void onCaseDataListAsyncTaskResult(final ArrayList<String> arrayList) {

        if (arrayList != null && arrayList.size() > 0) {
            String message = "There might be some issue to get following list.<br>";

            for (String value : arrayList) {
                message = message + "<br>" + value;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Alert");
            // Retry turns off all eight list flags and turns back on only those named in the
            // failure list, matched case-insensitively. For example, ["cityList"] re-runs the task
            // with only allowCity set. Names outside these eight set nothing.
            builder.setMessage(Html.fromHtml(message)).setPositiveButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    allowCategory = false;
                    allowSourceType = false;
                    allowSourceSubType = false;
                    allowMarket = false;
                    allowIndustry = false;
                    allowCity = false;
                    allowProducts = false;
                    allowDepartment = false;

                    // Retry only the lists that failed
                    for (String value : arrayList) {

                        if (value.equalsIgnoreCase("CategoryList")) {

                            allowCategory = true;
                        } else if (value.equalsIgnoreCase("SourceTypeList")) {

                            allowSourceType = true;
                        } else if (value.equalsIgnoreCase("SourceSubTypeList")) {

                            allowSourceSubType = true;
                        } else if (value.equalsIgnoreCase("MarketList")) {

                            allowMarket = true;
                        } else if (value.equalsIgnoreCase("IndustryList")) {

                            allowIndustry = true;
                        } else if (value.equalsIgnoreCase("CityList")) {

                            allowCity = true;
                        } else if (value.equalsIgnoreCase("ProductsList")) {

                            allowProducts = true;
                        } else if (value.equalsIgnoreCase("DepartmentList")) {

                            allowDepartment = true;
                        }
                    }

                    // Any exception while starting the retry is only logged. The dialog is already
                    // cancelled at that point, so the form stays unbound.
                    try {
                        if (CommonMethods.isNetworkConnected(getActivity())) {

                            CaseDataListAsyncTask caseDataListAsyncTask = new CaseDataListAsyncTask(AddNewCaseFragment.this,
                                    allowMode, allowReminderTimeDuration, allowCategory, allowSourceType, allowSourceSubType,
                                    allowMarket, allowIndustry, allowCity, allowProducts, allowDepartment, allowStatus, allowReason,
                                    allowUsers);
                            caseDataListAsyncTask.execute();
                        } else {

                            CommonMethods.showConnectionAlert(getActivity());
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        CommonMethods.catchErrorLog(getActivity(), e);
                    }
                }

            }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                // Cancel binds whatever lists DbSFM already holds. Each list that is still missing
                // produces its own not-found alert inside bindDataWithControls.
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();

                    bindDataWithControls();
                }
            });
            AlertDialog alert11 = builder.create();
            // The dialog cannot be dismissed with back or an outside tap, so the user must choose
            // either Retry or Cancel.
            alert11.setCancelable(false);
            alert11.show();

        } else {

            bindDataWithControls();
        }
    }

    /**
     * These are the default names of the placeholder rows. Captions may replace them before
     * binding.
     */
    public String categoryHint = "Select a Category", sourceTypeHint = "Select a SourceType", marketHint = "select a market",
            industryHint = "select a industry", departmentHint = "select a department" ;

    /**
     * For each list, this prepends a placeholder row with code "0", sets the adapter and selects
     * row 0. An empty or null list shows an alert instead. One database connection serves every
     * list and is closed in finally. If a read throws, the remaining lists are skipped, but the
     * listeners below are still attached.
     */
    public void bindDataWithControls() {

        DbSFM dbSFM = new DbSFM(getActivity());

        try {

            dbSFM.open();

            ArrayList<DataModel> categoryList = new ArrayList<>();

            categoryList = dbSFM.getCategoryList();

            if (categoryList != null && categoryList.size() > 0) {

                DataModel dataModel = new DataModel();
                dataModel.setName(categoryHint);
                // Code "0" is what marks the placeholder. Every validator rejects "0" for the
                // category, source type, sub-type, market, industry and department.
                dataModel.setCode("0");

                categoryList.add(0, dataModel);

                SpinnerDataAdapter spinnerDataAdapter = new SpinnerDataAdapter(getActivity(), R.layout.row_spinner_item, categoryList);

                mSpCategory.setAdapter(spinnerDataAdapter);
                mSpCategory.setSelection(0);

            } else {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert),
                        getResources().getString(R.string.NoCategoryListFound), getResources().getString(R.string.action_ok));
            }

            ArrayList<DataModel> sourceTypeList = new ArrayList<>();

            sourceTypeList = dbSFM.getSourceTypeList();

            if (sourceTypeList != null && sourceTypeList.size() > 0) {

                DataModel dataModel = new DataModel();
                dataModel.setName(sourceTypeHint);
                dataModel.setCode("0");

                sourceTypeList.add(0, dataModel);

                SpinnerDataAdapter spinnerDataAdapter = new SpinnerDataAdapter(getActivity(), R.layout.row_spinner_item, sourceTypeList);

                mSpSourceType.setAdapter(spinnerDataAdapter);
                mSpSourceType.setSelection(0);

            } else {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert),
                        getResources().getString(R.string.NoSourceTypeListFound), getResources().getString(R.string.action_ok));
            }

            // The sub-type table is only checked for emptiness here. The sub-type spinner itself
            // is filled later by the source-type listener.
            if (dbSFM.checkSourceSubTypeTableIsEmpty()) {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert),
                        getResources().getString(R.string.NoSourceSubTypeListFound), getResources().getString(R.string.action_ok));
            }

            ArrayList<DataModel> marketList = new ArrayList<>();

            marketList = dbSFM.getMarketList();

            if (marketList != null && marketList.size() > 0) {

                DataModel dataModel = new DataModel();
                dataModel.setName(marketHint);
                dataModel.setCode("0");

                marketList.add(0, dataModel);

                SpinnerDataAdapter spinnerDataAdapter = new SpinnerDataAdapter(getActivity(), R.layout.row_spinner_item, marketList);

                mSpMarket.setAdapter(spinnerDataAdapter);
                mSpMarket.setSelection(0);

            } else {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert),
                        getResources().getString(R.string.NoMarketListFound), getResources().getString(R.string.action_ok));
            }

            ArrayList<DataModel> industryList = new ArrayList<>();

            industryList = dbSFM.getIndustryList();

            if (industryList != null && industryList.size() > 0) {

                DataModel dataModel = new DataModel();
                dataModel.setName(industryHint);
                dataModel.setCode("0");

                industryList.add(0, dataModel);

                SpinnerDataAdapter spinnerDataAdapter = new SpinnerDataAdapter(getActivity(), R.layout.row_spinner_item, industryList);

                mSpIndustry.setAdapter(spinnerDataAdapter);
                mSpIndustry.setSelection(0);

            } else {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert),
                        getResources().getString(R.string.NoIndustryListFound), getResources().getString(R.string.action_ok));
            }

            ArrayList<CityModel> cityList = new ArrayList<>();

            cityList = dbSFM.getCityList();

            // cityNames is filled for the exact-name check, while the adapter gets the full
            // CityModel rows. onItemClick reads the city and country codes from those rows.
            if (cityList != null && cityList.size() > 0) {

                for (int i = 0; i < cityList.size(); i++) {

                    cityNames.add(cityList.get(i).getName());
                }

                CityListCaseAdapter spinnerDataAdapter = new CityListCaseAdapter(getActivity(), R.layout.row_autocomplete, cityList);

                mAtvCity.setAdapter(spinnerDataAdapter);

                // With a threshold of 1, suggestions appear after the first character is typed.
                mAtvCity.setThreshold(1);

            } else {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert),
                        getResources().getString(R.string.NoCityListFound), getResources().getString(R.string.action_ok));
            }


            // The designation list feeds the department spinner. Its selected code becomes
            // selectedDepartmentCode, which onSubmit sends as the SPOC designation.
            ArrayList<DataModel> designationList = new ArrayList<>();

            designationList = dbSFM.getDesignationList();

            if (designationList != null && designationList.size() > 0) {

                DataModel dataModel = new DataModel();
                dataModel.setName(departmentHint);
                dataModel.setCode("0");

                designationList.add(0, dataModel);

                SpinnerDataAdapter spinnerDataAdapter = new SpinnerDataAdapter(getActivity(), R.layout.row_spinner_item, designationList);

                mSpDepartment.setAdapter(spinnerDataAdapter);
                mSpDepartment.setSelection(0);

            } else {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert),
                        getResources().getString(R.string.NoDepartmentListFound), getResources().getString(R.string.action_ok));
            }

        } catch (Exception e) {
            e.getMessage();
            CommonMethods.catchErrorLog(getActivity(), e);
        } finally {

            dbSFM.close();
        }

        // The listeners are attached after binding. Each one stores the selected row's code,
        // clears its layout error and calls isValid.
        mSpCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                DataModel spinnerItem = (DataModel) adapterView.getItemAtPosition(i);
                setSelectedCategoryCode(AddNewCaseFragment.this, spinnerItem.getCode().toString());

                isValid();

                getCategoryLayout(AddNewCaseFragment.this).setError("");
                getCategoryLayout(AddNewCaseFragment.this).setErrorEnabled(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Picking a source type stores its code and rebuilds the sub-type spinner from DbSFM. It
        // opens its own database connection and closes it in finally.
        mSpSourceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                DataModel spinnerItem = (DataModel) adapterView.getItemAtPosition(i);

                // The selection made while the adapter is first bound is ignored
                if (!getSourceTypeSpinnerFirstCall(AddNewCaseFragment.this)) {

                    setSelectedSourceTypeCode(AddNewCaseFragment.this, spinnerItem.getCode().toString());

                    DbSFM dbSFM = new DbSFM(getActivity());
                    try {

                        dbSFM.open();

                        ArrayList<DataModel> sourceSubTypeList = null;

                        // Only the codes WI, WP and PN have sub-type lists, matched
                        // case-insensitively. Any other code, including the placeholder "0",
                        // leaves the list null, which hides the sub-type row and shows the "not
                        // found" alert. sourceSubTypeCode is then cleared and not required.
                        if (getSelectedSourceTypeCode(AddNewCaseFragment.this).equalsIgnoreCase("WI")) {

                            sourceSubTypeList = dbSFM.getSourceSubTypeList("WI");
                        } else if (getSelectedSourceTypeCode(AddNewCaseFragment.this).equalsIgnoreCase("WP")) {

                            sourceSubTypeList = dbSFM.getSourceSubTypeList("WP");
                        } else if (getSelectedSourceTypeCode(AddNewCaseFragment.this).equalsIgnoreCase("PN")) {

                            sourceSubTypeList = dbSFM.getSourceSubTypeList("PN");
                        }

                        // A non-empty list shows the sub-type row. While that row is visible, both
                        // validators require a sub-type code other than "" and "0".
                        if (sourceSubTypeList != null && sourceSubTypeList.size() > 0) {

                            mLlytSourceSubType.setVisibility(View.VISIBLE);

                            DataModel dataModel = new DataModel();
                            // This placeholder name is fixed and is not replaced by a caption,
                            // unlike the names used for the other spinners.
                            dataModel.setName("Select a Source SubType");
                            dataModel.setCode("0");

                            sourceSubTypeList.add(0, dataModel);

                            SpinnerDataAdapter spinnerDataAdapter = new SpinnerDataAdapter(getActivity(), R.layout.row_spinner_item, sourceSubTypeList);

                            getSourceSubTypeSpinner(AddNewCaseFragment.this).setAdapter(spinnerDataAdapter);
                            getSourceSubTypeSpinner(AddNewCaseFragment.this).setSelection(0);
                        } else {

                            mLlytSourceSubType.setVisibility(View.GONE);
                            // The code is cleared so a sub-type chosen under an earlier source
                            // type is not sent with a type that has no sub-types.
                            sourceSubTypeCode = "";

                            CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert),
                                    getResources().getString(R.string.NoSourceSubTypeListFound), getResources().getString(R.string.action_ok));
                        }

                    } catch (Exception e) {

                        e.getMessage();
                        CommonMethods.catchErrorLog(getActivity(), e);
                    } finally {

                        dbSFM.close();
                    }
                }

                // From here on, every selection runs the sub-type lookup, including a return to
                // the placeholder row. Re-selecting the placeholder therefore hides the sub-type
                // row and shows the not-found alert.
                setSourceTypeSpinnerFirstCall(AddNewCaseFragment.this, false);

                getSourceTypeLayout(AddNewCaseFragment.this).setError("");
                getSourceTypeLayout(AddNewCaseFragment.this).setErrorEnabled(false);

                isValid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpSourceSubType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                DataModel spinnerItem = (DataModel) adapterView.getItemAtPosition(i);

                // A new sub-type adapter starts at row 0, so this first receives the placeholder
                // code "0" and the form stays invalid until a real sub-type is picked.
                sourceSubTypeCode = spinnerItem.getCode().toString();

                getSourceSubTypeLayout(AddNewCaseFragment.this).setError("");
                getSourceSubTypeLayout(AddNewCaseFragment.this).setErrorEnabled(false);

                isValid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpMarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                DataModel spinnerItem = (DataModel) adapterView.getItemAtPosition(i);
                setSelectedMarketCode(AddNewCaseFragment.this, spinnerItem.getCode().toString());

                getMarketLayout(AddNewCaseFragment.this).setError("");
                getMarketLayout(AddNewCaseFragment.this).setErrorEnabled(false);

                isValid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpIndustry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                DataModel spinnerItem = (DataModel) adapterView.getItemAtPosition(i);
                setSelectedIndustryCode(AddNewCaseFragment.this, spinnerItem.getCode().toString());

                getIndustryLayout(AddNewCaseFragment.this).setError("");
                getIndustryLayout(AddNewCaseFragment.this).setErrorEnabled(false);

                isValid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                DataModel spinnerItem = (DataModel) adapterView.getItemAtPosition(i);
                setSelectedDepartmentCode(AddNewCaseFragment.this, spinnerItem.getCode().toString());

                getDesignationLayout(AddNewCaseFragment.this).setError("");
                getDesignationLayout(AddNewCaseFragment.this).setErrorEnabled(false);

                isValid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The chip goes into whichever chipsLayout is current, so it must be called after the Save
     * handler has re-pointed the field.
     */
    public void addAttendeeChip(SimpleChipModel simpleChipModel) {

        chipsLayout.addChip(simpleChipModel);
    }

    /**
     * This shows an alert that cannot be cancelled. Its OK button closes the alert and calls
     * onBackPressed on the host, which must be a HomeActivity, so this screen is left. It is used
     * after a successful upload and when the device is offline at submit time.
     */
    public void showAlertDailogueWithOK(Context context, String title, String message, String btnPositiveLabel) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(title);

        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(message)
                .setPositiveButton(btnPositiveLabel, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();

                        ((HomeActivity) getActivity()).onBackPressed();
                    }
                });

        dialogBuilder.show();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ivAddProducts:

                DbSFM dbSFM = new DbSFM(getActivity());
                try {
                    dbSFM.open();

                    // The product list is read fresh from DbSFM on every tap. Products whose names
                    // match an existing chip name, ignoring case, are marked selected before the
                    // dialog opens. For example, a chip named "Pump" pre-selects a product named
                    // "pump".
                    ArrayList<DataModel> productsList = dbSFM.getProductsList();

                    if (productsList != null && productsList.size() > 0) {

                        ArrayList<SimpleChipModel> arrayList = chipsLayout.getAllChips();

                        // Pre-select the products that already have a chip
                        if (arrayList != null && arrayList.size() > 0) {

                            for (DataModel dataModel : productsList) {

                                for (SimpleChipModel simpleChipModel : arrayList) {

                                    if (simpleChipModel.getProductName().equalsIgnoreCase(dataModel.getName())) {

                                        dataModel.setSelected(true);
                                    }
                                }
                            }
                        }

                        if (productsList != null && productsList.size() > 0) {

                            showProductsSelectionDialog(productsList);
                        } else {

                            Toast.makeText(getActivity(), "Products list not available.", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        // An empty product table shows an alert, and no dialog is opened.
                        CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert),
                                getResources().getString(R.string.NoProductListFound), getResources().getString(R.string.action_ok));
                    }

                } catch (Exception e) {
                    e.getMessage();
                    CommonMethods.catchErrorLog(getActivity(), e);
                } finally {

                    // The database is closed before the user acts in the dialog, which works only
                    // on the in-memory list.
                    dbSFM.close();
                }


                break;

            case R.id.etDate:

                // The date field only opens the picker. Its text is set by the picker's listener,
                // which fires the date watcher.
                showCalenderDialog();
                break;

            case R.id.add_case_button:

                onSubmit();
                break;
        }
    }

    /**
     * The dialog shares the list objects with its adapter. Save rebuilds the chips from the
     * adapter's current selection, Cancel closes the dialog without touching the chips, and Clear
     * unticks every item. The dialog cannot be closed with back or an outside tap.
     */
    public void showProductsSelectionDialog(final ArrayList<DataModel> list) {

        Dialog dialog = new Dialog(getActivity(), R.style.MyAlertDialogStyle1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_add_products);
        dialog.setCancelable(false);
        // A colour value of 0 gives a transparent window background, so only the dialog layout's
        // own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        final RecyclerView productList = dialog.findViewById(R.id.rvProductList);

        productList.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new ProductlistDataAdapter(list);

        productList.setAdapter(mAdapter);

        TextView tvClear = dialog.findViewById(R.id.tvClear);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvSave = dialog.findViewById(R.id.tvSave);

        dialog.show();

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rebuild the chips from the current selection
                mLlytChipsContainer.removeAllViews();
                // The old chips are discarded along with the old layout. If nothing is selected,
                // the chip list ends up empty, and both validators then reject the form for having
                // no products.
                View chipView = LayoutInflater.from(getActivity()).inflate(R.layout.chips_layout, null, false);
                mLlytChipsContainer.addView(chipView);
                chipsLayout = chipView.findViewById(R.id.chipsLayout);

                setSelectedProductList(AddNewCaseFragment.this, mAdapter.getSelectedList());

                if (getSelectedProductList(AddNewCaseFragment.this) != null
                        && getSelectedProductList(AddNewCaseFragment.this).size() > 0) {

                    for (DataModel dataModel : (ArrayList<DataModel>) getSelectedProductList(AddNewCaseFragment.this)) {

                        SimpleChipModel simpleChipModel = new SimpleChipModel();
                        // Each chip keeps the product name, used for pre-selection the next time
                        // the dialog opens, and the product code, which onSubmit sends as the
                        // product of interest.
                        simpleChipModel.setIsselect(dataModel.isSelected());
                        simpleChipModel.setProductName(dataModel.getName());
                        simpleChipModel.setProductId(dataModel.getCode());
                        addAttendeeChip(simpleChipModel);
                    }
                }

                dialog.dismiss();

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clear resets the selected flag on every item and redraws the list by replacing
                // the adapter. The chips change only if Save is tapped afterwards.
                final int size = list.size();

                for (int i = 0; i < size; i++) {

                    list.get(i).setSelected(false);
                }

                mAdapter = new ProductlistDataAdapter(list);

                productList.setAdapter(mAdapter);
            }
        });
    }

    /**
     * A null calendar means today. The dialog opens at the year, month and day of the given
     * calendar, and the month is zero-based as Calendar returns it. Any exception during styling
     * is logged, and the dialog built so far is returned. The return value is null only if the
     * dialog itself could not be created.
     */
    public DatePickerDialog prepareDatePickerDialog(final DatePickerDialog.OnDateSetListener onDateSetListener, Calendar calendarValue) {

        DatePickerDialog calendarDatePickerDialog = null;
        try {
            Calendar c;
            if (calendarValue == null) {
                c = Calendar.getInstance();
            } else {
                c = calendarValue;
            }
            int mCalendarYear = c.get(Calendar.YEAR);
            int mCalendarMonth = c.get(Calendar.MONTH);
            int mCalendarDay = c.get(Calendar.DAY_OF_MONTH);

            calendarDatePickerDialog = new DatePickerDialog(getActivity(), onDateSetListener, mCalendarYear,
                    mCalendarMonth, mCalendarDay);
            calendarDatePickerDialog.setTitle("");

            DatePicker mDatePicker = calendarDatePickerDialog.getDatePicker();

            // This assumes the picker's first child is a LinearLayout whose first child holds only
            // NumberPickers. If a cast fails, the outer catch logs it and the remaining styling
            // steps are skipped.
            LinearLayout llt1 = (LinearLayout) mDatePicker.getChildAt(0);
            LinearLayout llt2 = (LinearLayout) llt1.getChildAt(0);

            // Replace each number picker's selection divider through reflection
            for (int j = 0; j < llt2.getChildCount(); j++) {
                NumberPicker np = (NumberPicker) llt2.getChildAt(j); // Numberpicker type
                // For each NumberPicker, this scans its declared fields for the private
                // mSelectionDivider and replaces it with the app's divider drawable. The scan
                // stops at the first match.
                java.lang.reflect.Field[] picker_fields = NumberPicker.class.getDeclaredFields();
                for (Field pf : picker_fields) {
                    if (pf.getName().equals("mSelectionDivider")) {
                        pf.setAccessible(true);
                        try {
                            pf.set(np, ContextCompat.getDrawable(getActivity(), R.drawable.dialogdividerdrawable));
                        } catch (IllegalArgumentException e) {
                            e.getMessage();
                            CommonMethods.catchErrorLog(getActivity(), e);
                        } catch (Resources.NotFoundException e) {
                            e.getMessage();
                            CommonMethods.catchErrorLog(getActivity(), e);
                        } catch (IllegalAccessException e) {
                            e.getMessage();
                            CommonMethods.catchErrorLog(getActivity(), e);
                        }
                        break;
                    }
                }
            }

            // The header is 90 px tall: an 88 px title text plus a 2 px accent line. The top
            // margin of 90 set on the picker's content below moves it down by exactly the header's
            // height.
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 90));
            TextView ed = new TextView(getActivity());
            ed.setText("Select a date");
            ed.setGravity(Gravity.CENTER);
            ed.setPadding(10, 10, 10, 10);
            ed.setTextSize(24);
            ed.setTextColor(Color.BLACK);

            ed.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 88));
            layout.addView(ed);

            View view = new View(getActivity());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            layout.addView(view);

            mDatePicker.addView(layout);

            // This changes the existing layout params of the picker's first child, so the new
            // margin applies when the dialog lays out.
            FrameLayout.LayoutParams mlp = (FrameLayout.LayoutParams) llt1.getLayoutParams();
            mlp.setMargins(0, 90, 0, 0);

        } catch (Exception e) {
            e.getMessage();
            CommonMethods.catchErrorLog(getActivity(), e);
        }
        return calendarDatePickerDialog;
    }

    /**
     * The picker always opens at today's date, even when the field already holds a date.
     */
    public void showCalenderDialog() {

        final DatePickerDialog.OnDateSetListener calendarPickerDialogListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // The listener's monthOfYear is zero-based like Calendar.set, so it is passed
                // through unchanged. The pattern gives a two-digit day, the short month name in
                // English and a four-digit year. Setting the text fires the date watcher, which
                // clears the date error and refreshes the button.
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                Calendar c = Calendar.getInstance();
                c.set(year, monthOfYear, dayOfMonth);
                String strDate = sdf.format(c.getTime());
                getDateEditText(AddNewCaseFragment.this).setText(strDate);
            }
        };

        DatePickerDialog calendarDatePickerDialog = prepareDatePickerDialog(calendarPickerDialogListener, Calendar.getInstance());

        // The no-title feature must be requested before show, because window features cannot be
        // changed after the window content is created.
        calendarDatePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        calendarDatePickerDialog.show();
    }

    /**
     * This applies the same rules as isValidFinal but only sets the button's colour and label.
     * Required: date, company, SPOC name; category, source type, market, industry and department
     * codes other than "" and "0"; a sub-type only when its row is visible; a known city with a
     * cityCode; at least one chip; a mobile of exactly 10 characters; and an email accepted by
     * CommonMethods.isEmailValid. Address, pin, website and country are not checked.
     */
    public boolean isValid() {

        boolean status = false;

        String dateString = mEtDate.getText().toString().trim();
        String categoryString = selectedCategoryCode;
        String sourceTypeString = selectedSourceTypeCode;
        String sourceSubTypeString = sourceSubTypeCode;
        String marketString = selectedMarketCode;
        String companyString = mEtCompanyName.getText().toString().trim();
        String industryString = selectedIndustryCode;
        String addressString = mEtAddress.getText().toString().trim();
        String cityString = mAtvCity.getText().toString().trim();
        String pinString = mEtPin.getText().toString().trim();
        String websiteString = mEtWebsite.getText().toString().trim();
        String spocString = mEtSPOCname.getText().toString().trim();
        String departmentString = selectedDepartmentCode;
        // Only the length of the trimmed text is checked. For example, "9876543210" passes, while
        // "98765 43210" has 11 characters and fails.
        String mobileString = mEtMobileNumber.getText().toString().trim();
        String emailString = mEtEmailID.getText().toString().trim();

        // The chip list is read from the current chipsLayout, which reflects the last Save in the
        // products dialog.
        ArrayList<SimpleChipModel> simpleChipModelArrayList = chipsLayout.getAllChips();

        if (dateString.length() == 0 || categoryString.length() == 0 || categoryString.equalsIgnoreCase("0")
                || sourceTypeString.length() == 0 || sourceTypeString.equalsIgnoreCase("0")
                || (mLlytSourceSubType.getVisibility() == View.VISIBLE && (sourceSubTypeString.length() == 0 || sourceSubTypeString.equalsIgnoreCase("0")))
                || marketString.length() == 0 || marketString.equalsIgnoreCase("0") || companyString.length() == 0 ||  industryString.length() == 0 || industryString.equalsIgnoreCase("0")
                || cityString.length() == 0 || cityNames.contains(cityString) == false || cityCode == null ||  simpleChipModelArrayList == null || simpleChipModelArrayList.size() == 0 || spocString.length() == 0
                || departmentString.length() == 0 || departmentString.equalsIgnoreCase("0") || mobileString.length() == 0 || mobileString.length() != 10
                || emailString.length() == 0 || CommonMethods.isEmailValid(emailString) == false) {

            status = false;
        } else {

            status = true;
        }

        if (status) {

            mAddCaseButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            mAddCaseButton.setText(addCaseButtonText);

        } else {

            mAddCaseButton.setBackgroundColor(getResources().getColor(R.color.gray_button));
            mAddCaseButton.setText(incompleteButtonText);
        }

        return status;
    }

    /**
     * Every rule is checked even after one fails, so all bad fields show their errors at once, and
     * the result is false if any rule failed. For example, an empty date together with an invalid
     * email marks both layouts. The products rule has no layout of its own, so it shows an alert.
     */
    public boolean isValidFinal() {

        boolean status = true;

        String dateString = mEtDate.getText().toString().trim();
        String categoryString = selectedCategoryCode;
        String sourceTypeString = selectedSourceTypeCode;
        String sourceSubTypeString = sourceSubTypeCode;
        String marketString = selectedMarketCode;
        String companyString = mEtCompanyName.getText().toString().trim();
        String industryString = selectedIndustryCode;
        String addressString = mEtAddress.getText().toString().trim();
        String cityString = mAtvCity.getText().toString().trim();
        String pinString = mEtPin.getText().toString().trim();
        String websiteString = mEtWebsite.getText().toString().trim();
        String spocString = mEtSPOCname.getText().toString().trim();
        String departmentString = selectedDepartmentCode;
        String mobileString = mEtMobileNumber.getText().toString().trim();
        String emailString = mEtEmailID.getText().toString().trim();

        ArrayList<SimpleChipModel> simpleChipModelArrayList = chipsLayout.getAllChips();

        if (dateString.length() == 0) {

            mTilDate.setErrorEnabled(true);
            mTilDate.setError("Please select Date.");
            status = false;
        } else {

            mTilDate.setErrorEnabled(false);
            mTilDate.setError("");
        }

        if (categoryString.length() == 0 || categoryString.equalsIgnoreCase("0")) {

            mTilspCategory.setError("Please select Category.");
            mTilspCategory.setErrorEnabled(true);
            status = false;
        } else {

            mTilspCategory.setError("");
            mTilspCategory.setErrorEnabled(false);
        }

        if (sourceTypeString.length() == 0 || sourceTypeString.equalsIgnoreCase("0")) {

            mTilspSourceType.setErrorEnabled(true);
            mTilspSourceType.setError("Please select Source Type.");
            status = false;
        } else {

            mTilspSourceType.setErrorEnabled(false);
            mTilspSourceType.setError("");
        }

        if (mLlytSourceSubType.getVisibility() == View.VISIBLE && (sourceSubTypeString.length() == 0 || sourceSubTypeString.equalsIgnoreCase("0"))) {

            mTilspSourceSubType.setError("Please enter Valid Source Sub Type");
            mTilspSourceSubType.setErrorEnabled(true);
            status = false;
        } else {

            mTilspSourceSubType.setError("");
            mTilspSourceSubType.setErrorEnabled(false);
        }

        if (marketString.length() == 0 || marketString.equalsIgnoreCase("0")) {

            mTilspMarket.setErrorEnabled(true);
            mTilspMarket.setError("Please select Market");
            status = false;
        } else {

            mTilspMarket.setErrorEnabled(false);
            mTilspMarket.setError("");
        }

        if (companyString.length() == 0) {

            mTilCompanyName.setError("Please enter Company Name.");
            mTilCompanyName.setErrorEnabled(true);
            status = false;
        } else {

            mTilCompanyName.setError("");
            mTilCompanyName.setErrorEnabled(false);
        }

        if (industryString.length() == 0 || industryString.equalsIgnoreCase("0")) {

            mTilspIndustry.setErrorEnabled(true);
            mTilspIndustry.setError("Please select Industry.");
            status = false;
        } else {

            mTilspIndustry.setErrorEnabled(false);
            mTilspIndustry.setError("");
        }

        // The city passes only when the text is non-empty, is an exact entry in cityNames and
        // cityCode was set by a pick.
        if (cityString.length() == 0 || cityNames.contains(cityString) == false || cityCode == null) {

            mTilCityPin.setError("Please enter Valid City.");
            mTilCityPin.setErrorEnabled(true);
            status = false;
        } else {

            mTilCityPin.setError("");
            mTilCityPin.setErrorEnabled(false);
        }

        if (simpleChipModelArrayList == null || simpleChipModelArrayList.size() == 0) {

            CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert),
                    "Please select Products.", getResources().getString(R.string.action_ok));
            status = false;
        }

        if (spocString.length() == 0) {

            mTilSPOCname.setErrorEnabled(true);
            mTilSPOCname.setError("Please enter SPOC name.");
            status = false;
        } else {

            mTilSPOCname.setErrorEnabled(false);
            mTilSPOCname.setError("");
        }

        if (departmentString.length() == 0 || departmentString.equalsIgnoreCase("0")) {

            mTilspDesignation.setError("Please select Department.");
            mTilspDesignation.setErrorEnabled(true);
            status = false;
        } else {

            mTilspDesignation.setError("");
            mTilspDesignation.setErrorEnabled(false);
        }

        // The same exact-length rule as in isValid applies, so a number with a country prefix,
        // such as 12 characters, is rejected.
        if (mobileString.length() == 0 || mobileString.length() != 10) {

            mTilMobileNumber.setErrorEnabled(true);
            mTilMobileNumber.setError("Please enter Valid Mobile number.");
            status = false;
        } else {

            mTilMobileNumber.setErrorEnabled(false);
            mTilMobileNumber.setError("");
        }

        if (emailString.length() == 0 || CommonMethods.isEmailValid(emailString) == false) {

            mTilEmailID.setError("Please enter Valid Email ID.");
            mTilEmailID.setErrorEnabled(true);
            status = false;
        } else {

            mTilEmailID.setError("");
            mTilEmailID.setErrorEnabled(false);
        }

        return status;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The toolbar title is set first, and then init binds the form. Both cast the activity or
        // use its view, so they run only once the activity exists.
        super.onActivityCreated(savedInstanceState);

        setToolBar();

        init();
    }

    public void onSubmit() {

        // Nothing is built unless isValidFinal passes. The else-if chain then re-checks the same
        // rules in form order and shows an alert for the first one that fails.
        if (isValidFinal()) {

            String dateString = mEtDate.getText().toString().trim();
            String categoryString = selectedCategoryCode;
            String sourceTypeString = selectedSourceTypeCode;
            String sourceSubTypeString = sourceSubTypeCode;
            String marketString = selectedMarketCode;
            String companyString = mEtCompanyName.getText().toString().trim();
            String industryString = selectedIndustryCode;
            String addressString = mEtAddress.getText().toString().trim();
            String cityString = mAtvCity.getText().toString().trim();
            String pinString = mEtPin.getText().toString().trim();
            String websiteString = mEtWebsite.getText().toString().trim();
            String spocString = mEtSPOCname.getText().toString().trim();
            String departmentString = selectedDepartmentCode;
            String mobileString = mEtMobileNumber.getText().toString().trim();
            String emailString = mEtEmailID.getText().toString().trim();

            ArrayList<SimpleChipModel> simpleChipModelArrayList = chipsLayout.getAllChips();

            if (dateString.length() == 0) {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "Please select Date.", getResources().getString(R.string.action_ok));
            } else if (categoryString.length() == 0 || categoryString.equalsIgnoreCase("0")) {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "Please select Category.", getResources().getString(R.string.action_ok));
            } else if (sourceTypeString.length() == 0 || sourceTypeString.equalsIgnoreCase("0")) {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "Please select Source Type.", getResources().getString(R.string.action_ok));
            } else if (mLlytSourceSubType.getVisibility() == View.VISIBLE && (sourceSubTypeString.length() == 0 || sourceSubTypeString.equalsIgnoreCase("0"))) {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "Please enter Valid Source Sub Type", getResources().getString(R.string.action_ok));
            } else if (marketString.length() == 0 || marketString.equalsIgnoreCase("0")) {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "Please select Market.", getResources().getString(R.string.action_ok));
            } else if (companyString.length() == 0) {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "Please enter Company Name.", getResources().getString(R.string.action_ok));
            } else if (industryString.length() == 0 || industryString.equalsIgnoreCase("0")) {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "Please select Industry.", getResources().getString(R.string.action_ok));
            } else if (cityString.length() == 0 || cityNames.contains(cityString) == false || cityCode == null) {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "Please enter Valid City.", getResources().getString(R.string.action_ok));
            } else if (simpleChipModelArrayList == null || simpleChipModelArrayList.size() == 0) {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "Please select Products.", getResources().getString(R.string.action_ok));
            } else if (spocString.length() == 0) {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "Please enter SPOC name.", getResources().getString(R.string.action_ok));
            } else if (departmentString.length() == 0 || departmentString.equalsIgnoreCase("0")) {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "Please select Department.", getResources().getString(R.string.action_ok));
            } else if (mobileString.length() == 0 || mobileString.length() != 10) {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "Please enter Valid Mobile number.", getResources().getString(R.string.action_ok));
            } else if (emailString.length() == 0 || CommonMethods.isEmailValid(emailString) == false) {

                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "Please enter Valid Email ID.", getResources().getString(R.string.action_ok));
            } else {

                // The case holds codes, not display names, for the category, source type,
                // sub-type, market, industry and department. The city and country codes come from
                // the last city pick. Address, pin and website may be empty.
                CaseModel caseModel = new CaseModel();
                caseModel.setActiveFromDate(dateString);
                caseModel.setCategory(categoryString);
                caseModel.setSourceType(sourceTypeString);
                caseModel.setSourceSubType(sourceSubTypeString);
                caseModel.setMarket(marketString);
                caseModel.setCompany(companyString);
                caseModel.setIndustry(industryString);
                caseModel.setAddress(addressString);
                caseModel.setCountry(countryCode);
                caseModel.setCity(cityCode);
                caseModel.setPincode(pinString);
                caseModel.setWebsite(websiteString);
                caseModel.setSPOCName(spocString);
                caseModel.setSPOCMobileNo(mobileString);
                caseModel.setSPOCDesignation(departmentString);
                caseModel.setSPOCEmailId(emailString);

                caseModel.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
                caseModel.setUserName(SharedPreference.getDecryptedStringValue("UserName"));
                caseModel.setTenantId(SharedPreference.getDecryptedStringValue("TenantId"));

                // Both sync flags are the string "false" before the upload. They become "true"
                // only after the server accepts the case.
                caseModel.setIsCaseHeaderDetailsUploaded("false");
                caseModel.setIsCompleteCaseSyncUp("false");

                DbSFM dbSFM = new DbSFM(getActivity());
                try {

                    // Each chip becomes one product entry with its product code. The case id stays
                    // empty until the server returns one.
                    int simpleChipModelArrayListSize = simpleChipModelArrayList.size();

                    ArrayList<SelectedProductsPerCaseModel> selectedProductsPerCaseModelArrayList = new ArrayList<>();

                    for (int i = 0; i < simpleChipModelArrayListSize; i++) {

                        SimpleChipModel simpleChipModel = simpleChipModelArrayList.get(i);

                        SelectedProductsPerCaseModel selectedProductsPerCaseModel = new SelectedProductsPerCaseModel();
                        selectedProductsPerCaseModel.setCode(simpleChipModel.getProductId());
                        selectedProductsPerCaseModel.setCaseId("");

                        selectedProductsPerCaseModelArrayList.add(selectedProductsPerCaseModel);
                    }

                    caseModel.setProductsOfInterest(selectedProductsPerCaseModelArrayList);

                    caseModel.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
                    caseModel.setTenantId(SharedPreference.getDecryptedStringValue("TenantId"));

                    if (CommonMethods.isNetworkConnected(getActivity())) {

                        // The request runs asynchronously through Retrofit's enqueue, which
                        // delivers callbacks on Android's main thread. Each callback path
                        // dismisses the progress dialog first.
                        CommonMethods.showProgressDialog(getActivity());
                        Call<UploadCaseDetailsOutputModel> call1 = RestClient.createServiceApp(WeatherService.class).AddCaseHader(caseModel);
                        call1.enqueue(new Callback<UploadCaseDetailsOutputModel>() {
                            @Override
                            public void onResponse(Call<UploadCaseDetailsOutputModel> call, Response<UploadCaseDetailsOutputModel> response) {
                                CommonMethods.cancelProgressDialog();

                                if (response != null) {

                                    if (response.isSuccessful()) {

                                        UploadCaseDetailsOutputModel loginOutput = response.body();

                                        // A response whose body is null, or whose isSuccess is
                                        // false, shows a toast message instead.
                                        if (loginOutput != null) {

                                            // Only a body whose isSuccess is true leads to local
                                            // storage.
                                            if (loginOutput != null && loginOutput.isSuccess()) {

                                                // Store the uploaded case and its products locally
                                                DbSFM dbSFM = new DbSFM(getContext());
                                                try {

                                                    dbSFM.open();

                                                    // The server's case id is stored on the case, and
                                                    // both flags are set to "true" before the insert.
                                                    // Each product is then added as its own row carrying
                                                    // that case id. For example, three chips give three
                                                    // product rows that share the returned id.
                                                    caseModel.setCaseId(loginOutput.getCaseId());
                                                    caseModel.setIsCaseHeaderDetailsUploaded("true");
                                                    caseModel.setIsCompleteCaseSyncUp("true");

                                                    dbSFM.addCaseData(caseModel);

                                                    ArrayList<SelectedProductsPerCaseModel> selectedProductsPerCaseModelArrayList = caseModel.getProductsOfInterest();

                                                    if (selectedProductsPerCaseModelArrayList != null && selectedProductsPerCaseModelArrayList.size() > 0) {

                                                        for (int i = 0; i < selectedProductsPerCaseModelArrayList.size(); i++) {

                                                            SelectedProductsPerCaseModel selectedProductsPerCaseModel = new SelectedProductsPerCaseModel();
                                                            selectedProductsPerCaseModel.setCode(selectedProductsPerCaseModelArrayList.get(i).getCode());
                                                            selectedProductsPerCaseModel.setCaseId(loginOutput.getCaseId());

                                                            dbSFM.addCaseProductsData(selectedProductsPerCaseModel);
                                                        }
                                                    }

                                                    // The success alert goes through the back-pressing
                                                    // dialog, so pressing OK leaves the form.
                                                    showAlertDailogueWithOK(loginOutput);

                                                } catch (Exception e) {
                                                    e.getMessage();
                                                    CommonMethods.catchErrorLog(getContext(), e);
                                                } finally {

                                                    dbSFM.close();
                                                }

                                            } else {

                                                // A rejected case shows the server's message as a
                                                // toast. The form stays filled so it can be
                                                // corrected and submitted again.
                                                CommonMethods.showToastMessage(getActivity(), loginOutput.getMessage());
                                            }
                                        } else {

                                            CommonMethods.showToastMessage(getActivity(), "No response found.");
                                        }

                                    } else {

                                        // A non-2xx response has its error body parsed by
                                        // ErrorUtils, and the parsed message is shown as a toast.
                                        APIError error = ErrorUtils.parseError(response);
                                        CommonMethods.showToastMessage(getActivity(), error.message());
                                    }
                                } else {

                                    CommonMethods.showToastMessage(getActivity(), "No response found.");
                                    CommonMethods.appendLogs("No response found.");
                                }
                            }

                            @Override
                            public void onFailure(Call<UploadCaseDetailsOutputModel> call, Throwable t) {
                                // Network or conversion failures dismiss the progress dialog, show
                                // a failure message and append the throwable's message to the
                                // logs.
                                CommonMethods.cancelProgressDialog();
                                CommonMethods.showAPIFailureMessage(getActivity(), t);
                                CommonMethods.appendLogs(t.getMessage());
                            }
                        });

                    } else {

                        // When offline, no request is made and only this alert is shown. Its OK
                        // button leaves the screen through onBackPressed.
                        showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert),
                                "Data stored locally because of no internet connection.", getResources().getString(R.string.action_ok));
                    }

                } catch (Exception e) {

                    e.getMessage();
                    CommonMethods.catchErrorLog(getActivity(), e);
                } finally {

                    dbSFM.close();
                }
            }
        }
    }

    /**
     * The cast requires the host activity to be a HomeActivity exposing mToolbar.
     */
    private void setToolBar() {

        ((HomeActivity) getActivity()).mToolbar.setTitle(R.string.AddANewCase);
    }

    /**
     * On success, the message is the returned case id followed by " generated successfully.", so a
     * case id of 1024 gives "1024 generated successfully.". Otherwise the server's message is
     * used. Either way, the alert's OK button leaves the screen.
     */
    public void showAlertDailogueWithOK(UploadCaseDetailsOutputModel loginOutput) {

        String title = "", message = "";
        if (loginOutput != null && loginOutput.isSuccess()) {

            title = getResources().getString(R.string.alert);
            message = loginOutput.getCaseId() + " " + "generated successfully.";
        } else {

            title = getResources().getString(R.string.alert);
            message = loginOutput.getMessage();
        }

        showAlertDailogueWithOK(getActivity(), title, message, getResources().getString(R.string.action_ok));
    }


    /**
     * Only picks from the city list are handled. A pick stores the city code, fills the country
     * text, and stores the country code taken from the same city row. These codes are what
     * onSubmit sends. Typing in the city field clears both codes until a city is picked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only adapters of this type are handled, so picks from any other adapter change nothing.
        if (parent.getAdapter() instanceof CityListCaseAdapter) {

            CityModel cityModel = (CityModel) parent.getAdapter().getItem(position);

            cityCode = cityModel.getCode();

            mAtvCountry.setText(cityModel.getCountryName());

            countryCode = cityModel.getCountryCode();

            // The form is re-checked here because a valid pick may be the last missing piece
            // needed to enable the button.
            isValid();
        }
    }

    /**
     * These static accessors only read or write the fragment's fields, with no checks. The setters
     * return the value they were given.
     */
    public static EditText getDateEditText(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mEtDate;
    }

    public static CustomTextInputLayout getDateLayout(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mTilDate;
    }

    public static CustomTextInputLayout getCategoryLayout(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mTilspCategory;
    }

    public static CustomTextInputLayout getSourceTypeLayout(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mTilspSourceType;
    }

    public static CustomTextInputLayout getSourceSubTypeLayout(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mTilspSourceSubType;
    }

    public static MaterialSpinner getSourceSubTypeSpinner(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mSpSourceSubType;
    }

    public static CustomTextInputLayout getMarketLayout(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mTilspMarket;
    }

    public static CustomTextInputLayout getCompanyNameLayout(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mTilCompanyName;
    }

    public static CustomTextInputLayout getIndustryLayout(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mTilspIndustry;
    }

    public static CustomTextInputLayout getAddressLayout(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mTilAddress;
    }

    public static CustomTextInputLayout getCityPinLayout(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mTilCityPin;
    }

    public static CustomTextInputLayout getCountryLayout(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mTilCountry;
    }

    public static CustomTextInputLayout getWebsiteLayout(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mTilWebsite;
    }

    public static CustomTextInputLayout getSpocLayout(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mTilSPOCname;
    }

    public static CustomTextInputLayout getDesignationLayout(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mTilspDesignation;
    }

    public static CustomTextInputLayout getMobileLayout(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mTilMobileNumber;
    }

    public static CustomTextInputLayout getEmailLayout(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mTilEmailID;
    }

    public static String setSelectedCategoryCode(AddNewCaseFragment addNewCaseFragment, String selectedCategoryCode) {

        addNewCaseFragment.selectedCategoryCode = selectedCategoryCode;

        return selectedCategoryCode;
    }

    /**
     * The flag is a boxed Boolean that is negated in the source-type listener. It starts as true
     * and is only ever set to false, so it is never null there.
     */
    public static Boolean getSourceTypeSpinnerFirstCall(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.mIsSourceTypeSpinnerFirstCall;
    }

    public static Boolean setSourceTypeSpinnerFirstCall(AddNewCaseFragment addNewCaseFragment, Boolean mIsSourceTypeSpinnerFirstCall) {

        addNewCaseFragment.mIsSourceTypeSpinnerFirstCall = mIsSourceTypeSpinnerFirstCall;

        return mIsSourceTypeSpinnerFirstCall;
    }

    public static String getSelectedSourceTypeCode(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.selectedSourceTypeCode;
    }

    public static String setSelectedSourceTypeCode(AddNewCaseFragment addNewCaseFragment, String selectedSourceTypeCode) {

        addNewCaseFragment.selectedSourceTypeCode = selectedSourceTypeCode;

        return selectedSourceTypeCode;
    }

    public static String setSelectedMarketCode(AddNewCaseFragment addNewCaseFragment, String selectedMarketCode) {

        addNewCaseFragment.selectedMarketCode = selectedMarketCode;

        return selectedMarketCode;
    }

    public static String setSelectedIndustryCode(AddNewCaseFragment addNewCaseFragment, String selectedIndustryCode) {

        addNewCaseFragment.selectedIndustryCode = selectedIndustryCode;

        return selectedIndustryCode;
    }

    public static String setSelectedDepartmentCode(AddNewCaseFragment addNewCaseFragment, String selectedDepartmentCode) {

        addNewCaseFragment.selectedDepartmentCode = selectedDepartmentCode;

        return selectedDepartmentCode;
    }

    /**
     * The raw ArrayList is what the Save handler casts back to ArrayList<DataModel> when it
     * rebuilds the chips.
     */
    public static ArrayList getSelectedProductList(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.selectedProductList;
    }

    public static ArrayList setSelectedProductList(AddNewCaseFragment addNewCaseFragment, ArrayList selectedProductList) {

        addNewCaseFragment.selectedProductList = selectedProductList;

        return selectedProductList;
    }

    /**
     * These getters expose the list flags. Setters exist only for the eight form lists, which the
     * retry path clears and sets directly.
     */
    public static boolean isAllowMode(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.allowMode;
    }

    public static boolean isAllowReminderTimeDuration(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.allowReminderTimeDuration;
    }

    public static boolean isAllowCategory(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.allowCategory;
    }

    public static boolean setAllowCategory(AddNewCaseFragment addNewCaseFragment , boolean allowCategory) {

        addNewCaseFragment.allowCategory = allowCategory;

        return addNewCaseFragment.allowCategory;
    }

    public static boolean isAllowSourceType(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.allowSourceType;
    }

    public static boolean setAllowSourceType(AddNewCaseFragment addNewCaseFragment ,boolean allowSourceType) {

        addNewCaseFragment.allowSourceType = allowSourceType;

        return addNewCaseFragment.allowSourceType;
    }

    public static boolean isAllowSourceSubType(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.allowSourceSubType;
    }

    public static boolean setAllowSourceSubType(AddNewCaseFragment addNewCaseFragment ,boolean allowSourceSubType) {

        addNewCaseFragment.allowSourceSubType = allowSourceSubType;

        return addNewCaseFragment.allowSourceSubType;
    }

    public static boolean isAllowMarket(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.allowMarket;
    }

    public static boolean setAllowMarket(AddNewCaseFragment addNewCaseFragment ,boolean allowMarket) {

        addNewCaseFragment.allowMarket = allowMarket;

        return addNewCaseFragment.allowMarket;
    }

    public static boolean isAllowIndustry(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.allowIndustry;
    }

    public static boolean setAllowIndustry(AddNewCaseFragment addNewCaseFragment ,boolean allowIndustry) {

        addNewCaseFragment.allowIndustry = allowIndustry;

        return addNewCaseFragment.allowIndustry;
    }

    public static boolean isAllowCity(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.allowCity;
    }

    public static boolean setAllowCity(AddNewCaseFragment addNewCaseFragment ,boolean allowCity) {

        addNewCaseFragment.allowCity = allowCity;

        return addNewCaseFragment.allowCity;
    }

    public static boolean isAllowProducts(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.allowProducts;
    }

    public static boolean setAllowProducts(AddNewCaseFragment addNewCaseFragment ,boolean allowProducts) {

        addNewCaseFragment.allowProducts = allowProducts;

        return addNewCaseFragment.allowProducts;
    }

    public static boolean isAllowDepartment(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.allowDepartment;
    }

    public static boolean setAllowDepartment(AddNewCaseFragment addNewCaseFragment ,boolean allowDepartment) {

        addNewCaseFragment.allowDepartment = allowDepartment;

        return addNewCaseFragment.allowDepartment;
    }

    public static boolean isAllowStatus(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.allowStatus;
    }

    public static boolean isAllowReason(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.allowReason;
    }

    public static boolean isAllowUsers(AddNewCaseFragment addNewCaseFragment) {

        return addNewCaseFragment.allowUsers;
    }
}
