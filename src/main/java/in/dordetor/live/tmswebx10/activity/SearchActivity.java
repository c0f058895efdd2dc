/*
 * Runs a case search screen where the user fills in a case name, a contact name and phone,
 * category check boxes, and multi-select products, markets, industries and cities, then sends the
 * form to a remote search call and lists the matching cases. init reads the lookup lists and
 * autocomplete suggestions from the local database, and getAndBindCaptions applies stored captions
 * to labels and hints. Each selection dialog writes display names into its text view and " ,
 * "-joined codes into a shared String field; the search button and the reopen logic of each
 * selector read those fields back. A history panel inside frame_container can refill the form
 * through searchAgainClick, and the options menu and the back key show or hide that panel.
 * showPreviewPage hands a chosen case back to the starting activity through setResult and closes
 * this screen.
 */
package in.dordetor.live.tmswebx10.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.AutoSearchCaselistAdapter;
import in.dordetor.live.tmswebx10.adapter.CitylistDataAdapter;
import in.dordetor.live.tmswebx10.adapter.ProductlistDataAdapter;
import in.dordetor.live.tmswebx10.adapter.SearchCaseRecyclerAdapter;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.database.DbSFM;
import in.dordetor.live.tmswebx10.fragment.SearchHistoryFragment;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.CaseListOutputModel;
import in.dordetor.live.tmswebx10.model.CaseModel;
import in.dordetor.live.tmswebx10.model.CityModel;
import in.dordetor.live.tmswebx10.model.DataModel;
import in.dordetor.live.tmswebx10.model.SearchHistoryModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.EqualSpacingItemDecoration;
import in.dordetor.live.tmswebx10.util.MaterialTextView;
import in.dordetor.live.tmswebx10.util.MyButton;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registers itself as the click listener for the four selector text views and the search button,
 * and as the item listener for the three autocomplete fields, so a single onClick dispatches on
 * view id.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Rebuilt with the new case list each time fillSearchCaseList has a non-empty result, and null
     * until then.
     */
    public SearchCaseRecyclerAdapter recyclerAdapter;
    /**
     * The dialog adapters below are reassigned when their dialog opens and again when Clear is
     * pressed, so the Save handler always reads the adapter currently bound to the dialog's list.
     */
    public ProductlistDataAdapter productAdapter;
    public ProductlistDataAdapter marketAdapter;
    public ProductlistDataAdapter industryAdapter;
    public CitylistDataAdapter cityAdapter;
    /**
     * Filled once in init from the local database, and left null if that read throws. The restore
     * loops in onClick and the Clear buttons set selected flags directly on these objects, so
     * those flags persist between dialog openings.
     */
    public ArrayList<DataModel>productList;
    public ArrayList<DataModel>marketList;
    public ArrayList<DataModel>industryList;
    public ArrayList<CityModel>cityList;
    /**
     * Hold the list from the last Save in the market, industry and city dialogs, and are null
     * until the first Save. onClick restores ticks for those three lists only when the matching
     * field is non-empty.
     */
    public ArrayList<DataModel>selectedMarketList;
    public ArrayList<DataModel>selectedIndustryList;
    public ArrayList<CityModel>selectedCityList;
    /**
     * Codes of the chosen items joined with " , ", for example "4 , 7". An empty string means no
     * filter. These strings go into the search model unchanged and are split on the same separator
     * to restore dialog ticks.
     */
    public String productCodes = "";
    public String marketCodes = "";
    public String industryCodes = "";
    public String cityCodes = "";
    public MyButton mBtnSearch;
    public CheckBox mChkSuspect,mChkProspect;
    public AutoCompleteTextView mAtvCasename;
    public AutoCompleteTextView mAtvSPOCname;
    public AutoCompleteTextView mAtvSPOCPhone;
    public TextView mTvProducts;
    public TextView mTvMarket;
    public TextView mTvIndustry;
    public TextView mTvCity;
    /**
     * Assigned in onCreateOptionsMenu. onBackPressed and searchAgainClick call findItem on it, so
     * they depend on the menu having been created first.
     */
    public Menu menu;
    /**
     * Holds the history fragment. Its visibility decides whether back hides the panel or finishes
     * the activity.
     */
    public FrameLayout frame_container;
    public Toolbar mToolbar;
    public RecyclerView mRvSearchCaseResult;
    public LinearLayout mLlytNoDataFound;

    /**
     * These layouts and labels take caption text as hints or titles in getAndBindCaptions.
     */
    public CustomTextInputLayout caseNameLayout;
    public MaterialTextView categoryLabel;
    public CustomTextInputLayout spocNameLayout;
    public CustomTextInputLayout spocPhoneLayout;
    public CustomTextInputLayout productsLayout;
    public CustomTextInputLayout marketLayout;
    public CustomTextInputLayout industryLayout;
    public CustomTextInputLayout cityLayout;
    public MaterialTextView resultLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setToolBar and init look up views by id.
        setContentView(R.layout.activity_search);

        setToolBar();


        // init binds views before it binds captions, and the caption runnables write to those view
        // fields.
        init();
    }



    /**
     * Reads the captions for the page "Case Search" and applies each one by key. The database is
     * always closed in finally. A read error is logged and leaves the list null, which leads to
     * the no-captions toast.
     */
    private void getAndBindCaptions()
    {
        CaptionsDatabase captionsDatabase = new CaptionsDatabase(this);
        ArrayList<CaptionsModel>captionsList = null;
        try
        {
            captionsDatabase.open();
            captionsList=captionsDatabase.getPageWiseCaptionsList("Case Search");
        }
        catch (Exception ex) { CommonMethods.catchErrorLog(this,ex); }
        finally { captionsDatabase.close(); }
        // A null or empty caption list leads to one toast, and the layout's default texts stay in
        // place.
        if (captionsList !=null && captionsList.size()>0)
        {
            // For each caption, sixteen runnables test one key apiece with a case-insensitive
            // match, so a caption changes at most the views tied to its key and unknown keys
            // change nothing. Because this runs from onCreate on the main thread, runOnUiThread
            // runs each runnable at once instead of queueing it.
            for (final CaptionsModel caption : captionsList)
            {
                // The loop variable is declared final so the anonymous runnables can capture it.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (caption.getKey().equalsIgnoreCase("label_search"))
                            mBtnSearch.setText(caption.getValue());
                    }
                });

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (caption.getKey().equalsIgnoreCase("label_case_name"))
                        {
                            caseNameLayout.setHint(caption.getValue());
                        }
                    }
                });

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (caption.getKey().equalsIgnoreCase("label_category"))
                            categoryLabel.setText(caption.getValue());
                    }
                });

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (caption.getKey().equalsIgnoreCase("label_SPOC_name"))
                            spocNameLayout.setHint(caption.getValue());
                    }
                });

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (caption.getKey().equalsIgnoreCase("label_phone"))
                            spocPhoneLayout.setHint(caption.getValue());
                    }
                });

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Both label_products and hint_select_product set mTvProducts' hint, so
                        // whichever of the two comes later in captionsList decides the final hint.
                        // For example, if hint_select_product comes first and label_products
                        // second, the label text wins.
                        if (caption.getKey().equalsIgnoreCase("label_products"))
                        {
                            productsLayout.setHint(caption.getValue());
                            mTvProducts.setHint(caption.getValue());
                        }
                    }
                });

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (caption.getKey().equalsIgnoreCase("label_market"))
                            marketLayout.setHint(caption.getValue());
                    }
                });

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (caption.getKey().equalsIgnoreCase("label_industry"))
                            industryLayout.setHint(caption.getValue());
                    }
                });

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (caption.getKey().equalsIgnoreCase("label_city"))
                            cityLayout.setHint(caption.getValue());
                    }
                });

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (caption.getKey().equalsIgnoreCase("label_results"))
                            resultLabel.setText(caption.getValue());
                    }
                });

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (caption.getKey().equalsIgnoreCase("hint_case_name"))
                            mAtvCasename.setHint(caption.getValue());
                    }
                });

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (caption.getKey().equalsIgnoreCase("hint_SPOC_name"))
                            mAtvSPOCname.setHint(caption.getValue());
                    }
                });

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (caption.getKey().equalsIgnoreCase("hint_select_product"))
                            mTvProducts.setHint(caption.getValue());
                    }
                });

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (caption.getKey().equalsIgnoreCase("hint_select_industries"))
                            mTvIndustry.setHint(caption.getValue());
                    }
                });

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (caption.getKey().equalsIgnoreCase("hint_select_cities"))
                            mTvCity.setHint(caption.getValue());
                    }
                });

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (caption.getKey().equalsIgnoreCase("hint_select_market"))
                            mTvMarket.setHint(caption.getValue());
                    }
                });



            }
        }
        else
        {
            // Runs only when no captions were read.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    CommonMethods.showToastMessage(SearchActivity.this,getString(R.string.msg_no_captions_found));
                }
            });
        }
    }

    /**
     * Binds views and listeners, applies captions, then loads the lookup lists and autocomplete
     * sources from DbSFM. The order matters because the caption runnables and later handlers use
     * the fields assigned here.
     */
    private void init()
    {
        frame_container = (FrameLayout)findViewById(R.id.frame_container);
        mLlytNoDataFound = (LinearLayout)findViewById(R.id.llytNoDataFound);
        mRvSearchCaseResult = (RecyclerView)findViewById(R.id.rvSearchCaseResult);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Overriding generateDefaultLayoutParams gives row views without their own params full
        // width and content height inside the results list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext())
        {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams()
            {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        mRvSearchCaseResult.setLayoutManager(mLayoutManager);
        // The spacing is given as 1dp and converted to pixels for the current screen density.
        mRvSearchCaseResult.addItemDecoration(new EqualSpacingItemDecoration(CommonMethods.convertDipToPixels(getApplicationContext(), 1.0f), 1));

        mAtvCasename = (AutoCompleteTextView)findViewById(R.id.atvCasename);
        mChkSuspect = (CheckBox)findViewById(R.id.chkSuspect);
        mChkProspect = (CheckBox)findViewById(R.id.chkProspect);
        mAtvSPOCname = (AutoCompleteTextView)findViewById(R.id.atvSPOCname);
        mAtvSPOCPhone = (AutoCompleteTextView)findViewById(R.id.atvSPOCPhone);

        //layouts
        caseNameLayout = (CustomTextInputLayout)findViewById(R.id.tilCasename);
        categoryLabel = (MaterialTextView)findViewById(R.id.tvCategory);
        spocNameLayout = (CustomTextInputLayout)findViewById(R.id.tilSPOCname);
        spocPhoneLayout = (CustomTextInputLayout)findViewById(R.id.tilSPOCPhon);
        productsLayout = (CustomTextInputLayout)findViewById(R.id.tilProducts);
        marketLayout = (CustomTextInputLayout)findViewById(R.id.tilMarket);
        industryLayout = (CustomTextInputLayout)findViewById(R.id.tiIndustry);
        cityLayout = (CustomTextInputLayout)findViewById(R.id.tiCity);
        resultLabel = (MaterialTextView)findViewById(R.id.tvResult);

        mTvProducts = (TextView)findViewById(R.id.tvProducts);
        mTvMarket = (TextView)findViewById(R.id.tvMarket);
        mTvIndustry = (TextView)findViewById(R.id.tvIndustry);
        mTvCity = (TextView)findViewById(R.id.tvCity);
        mBtnSearch = (MyButton) findViewById(R.id.btnSearch);


        // All four selectors and the button route to this activity's onClick, which switches on
        // the view id.
        mTvProducts.setOnClickListener(this);
        mTvMarket.setOnClickListener(this);
        mTvIndustry.setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mAtvCasename.setOnItemClickListener(this);
        mAtvSPOCname.setOnItemClickListener(this);
        mAtvSPOCPhone.setOnItemClickListener(this);
        // Any edit to the phone field clears the error that onClick sets for a short number, so
        // the message disappears as soon as the user types.
        mAtvSPOCPhone.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s)
            {
                spocPhoneLayout.setError("");
                spocPhoneLayout.setErrorEnabled(false);
            }
        });
        // Called only after every view field above is assigned, because the caption runnables
        // write straight into those fields.
        getAndBindCaptions();

        // Any exception here is ignored, so a lookup list can stay null. The selector handlers in
        // onClick test for null before they open a dialog.
        DbSFM sfm = new DbSFM(this);
        try
        {
            sfm.open();
            productList = sfm.getProductsList();
            marketList = sfm.getMarketList();
            industryList = sfm.getIndustryList();
            cityList = sfm.getCityList();
        }
        catch(Exception ex){}
        finally { sfm.close(); }


        // The database is opened a second time because the block above closed it in finally.
        try
        {
            sfm.open();
            ArrayList<String> caseNameList = new ArrayList<>();
            caseNameList = sfm.getAutoSearchCaseList();
            // An adapter is attached only when its suggestion list is non-empty, so an empty
            // source leaves the field as plain text input.
            if(caseNameList!=null && caseNameList.size()>0){
                AutoSearchCaselistAdapter mAutoSearchAdapter =  new AutoSearchCaselistAdapter(SearchActivity.this,R.layout.row_autocomplete,caseNameList);
                mAtvCasename.setAdapter(mAutoSearchAdapter);
                // A threshold of 1 shows suggestions after the first typed character.
                mAtvCasename.setThreshold(1);
            }
            ArrayList<String> spocNameList = new ArrayList<>();
            spocNameList = sfm.getAutoSearchSPOCNameList();
            if(spocNameList!=null && spocNameList.size()>0){
                AutoSearchCaselistAdapter mAutoSPOCNameAdapter =  new AutoSearchCaselistAdapter(SearchActivity.this,R.layout.row_autocomplete,spocNameList);
                mAtvSPOCname.setAdapter(mAutoSPOCNameAdapter);
                mAtvSPOCname.setThreshold(1);
            }
            ArrayList<String> spocPhoneList = new ArrayList<>();
            spocPhoneList = sfm.getAutoSearchSPOCPhoneList();
            if(spocPhoneList!=null && spocPhoneList.size()>0){
                AutoSearchCaselistAdapter mAutoSPOCPhoneAdapter =  new AutoSearchCaselistAdapter(SearchActivity.this,R.layout.row_autocomplete,spocPhoneList);
                mAtvSPOCPhone.setAdapter(mAutoSPOCPhoneAdapter);
                mAtvSPOCPhone.setThreshold(1);
            }

        }
        catch(Exception ex){ex.getMessage(); CommonMethods.catchErrorLog(this,ex);}
        finally { sfm.close(); }


    }

    /**
     * Sets up the toolbar title, the up arrow and, on newer devices, the status bar color.
     */
    private void setToolBar()
    {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title string resource passes through Html.fromHtml, so any HTML markup in it is
        // rendered instead of shown as text.
        mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.search)));
        mToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow uses the same logic as the back key, so it hides the history panel
        // first when that panel is open.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) { onBackPressed(); }
        });

        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be on
        // and FLAG_TRANSLUCENT_STATUS off for the color to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {

    }

    /**
     * Resets every input and the four code strings to empty. The selected*List fields and the
     * selected flags inside the lookup lists are left as they are.
     */
    public void clearData(){
        mChkSuspect.setChecked(false); mChkProspect.setChecked(false);
        mAtvCasename.setText(""); mAtvSPOCname.setText(""); mAtvSPOCPhone.setText("");
        mTvProducts.setText("");productCodes="";
        mTvMarket.setText("");   marketCodes="";
        mTvIndustry.setText("");industryCodes="";
        mTvCity.setText("");cityCodes="";
    }

    /**
     * Shows the returned cases and records the query in search history. Any missing, failed or
     * empty result hides the list, shows the no-data view, clears the form and raises a "No data
     * found." alert.
     */
    public void fillSearchCaseList(CaseListOutputModel caseListOutputModel, SearchHistoryModel historyModel){
        if(caseListOutputModel != null && caseListOutputModel.getIsSuccess())
        {
            ArrayList<CaseModel> caseList = caseListOutputModel.getCaseList();
            // History is saved only when at least one case came back, so searches with no matches
            // are not recorded.
            if(caseList != null && caseList.size()>0)
            {
                mRvSearchCaseResult.setVisibility(View.VISIBLE);mLlytNoDataFound.setVisibility(View.GONE);
                // Each result set gets a new adapter instead of updating the old one.
                recyclerAdapter = new SearchCaseRecyclerAdapter(caseList,SearchActivity.this);
                mRvSearchCaseResult.setAdapter(recyclerAdapter);

                DbSFM sfm = new DbSFM(SearchActivity.this);
                try
                {
                    sfm.open();
                    // The timestamp has a two-digit day, the short month name, a four-digit year
                    // and a 24-hour time with seconds, taken from the device's current time and
                    // default locale.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
                    String historyDateTime = dateFormat.format(new Date());
                    // historyModel must not be null. A failure here or in the insert is only
                    // printed to the stack trace, and the results stay on screen.
                    historyModel.setHistoryDate(historyDateTime);
                    sfm.addSearchHistoryData(historyModel);
                }
                catch(Exception ex){ex.printStackTrace();}
                finally { sfm.close(); }

            }
            else
            {
                mRvSearchCaseResult.setVisibility(View.GONE);mLlytNoDataFound.setVisibility(View.VISIBLE);
                // The form is emptied along with the results view before the alert appears.
                clearData();
                CommonMethods.showAlertDailogueWithOK(SearchActivity.this,getResources().getString(R.string.alert),"No data found.",getResources().getString(R.string.action_ok));
            }
        }
        else
        {
            // The network callback in onClick passes only responses with getIsSuccess true, so
            // this branch is reached only for a null or unsuccessful model from another caller.
            mRvSearchCaseResult.setVisibility(View.GONE);mLlytNoDataFound.setVisibility(View.VISIBLE);
            clearData();
            CommonMethods.showAlertDailogueWithOK(SearchActivity.this,getResources().getString(R.string.alert),"No data found.",getResources().getString(R.string.action_ok));
        }



    }

    /**
     * When the history panel is open, back closes it and swaps the menu items back to
     * history-visible and clear-hidden. Only a second press finishes the activity.
     */
    @Override
    public void onBackPressed() {

        if (frame_container.getVisibility() == View.VISIBLE)
        {
            frame_container.setVisibility(View.GONE);
            menu.findItem(R.id.menu_history).setVisible(true);
            menu.findItem(R.id.menu_clear).setVisible(false);
        }
        else
            finish();

    }

    /**
     * Validates and runs the search for the button, or prepares and opens the selection dialog for
     * the tapped selector.
     */
    @Override
    public void onClick(View v)
    {
        // Used only for the "list not available" toasts in the selector cases.
        String message = "";
        switch (v.getId())
        {
            case R.id.btnSearch:
                //Check if any item selected.
                final String strCasename = mAtvCasename.getText().toString().trim();
                final String strSPOCname = mAtvSPOCname.getText().toString().trim();
                final String strSPOCPhone = mAtvSPOCPhone.getText().toString().trim();
                final String strIndustry = mTvIndustry.getText().toString().trim();
                final String strCity = mTvCity.getText().toString().trim();
                // The search needs at least one criterion. Products and markets are tested by
                // their code strings, while industry and city are tested by their displayed text.
                // For example, ticking only Suspect with every other field empty passes this
                // check.
                if(strCasename.length()==0 && strSPOCname.length()==0 && strSPOCPhone.length()==0
                        && !mChkSuspect.isChecked() && !mChkProspect.isChecked() && productCodes.length()==0
                        && marketCodes.length()==0&&strIndustry.length()==0&&strCity.length()==0)
                {
                    CommonMethods.showAlertDailogueWithOK(SearchActivity.this,getResources().getString(R.string.alert),"Select at least one parameter.",getResources().getString(R.string.action_ok));
                }
                else if(strSPOCPhone.length()!=0&& strSPOCPhone.length()<10)
                {
                    spocPhoneLayout.setError("Please enter Valid Mobile number.");
                    spocPhoneLayout.setErrorEnabled(true);
                }
                else
                {
                    // The category is "1" for Suspect alone, "2" for Prospect alone and "1,2" for
                    // both, because the last if overwrites the first two. searchAgainClick reads
                    // the same three values back.
                    String CheckBoxStatus ="";
                    if(mChkSuspect.isChecked()){ CheckBoxStatus = "1";}
                    if(mChkProspect.isChecked()){CheckBoxStatus = "2";}
                    if(mChkSuspect.isChecked()&&mChkProspect.isChecked()){CheckBoxStatus = "1,2";}

                    // This model is both the request body and, on success, the history record. It
                    // is final so the callback can pass it to fillSearchCaseList.
                    final SearchHistoryModel model = new SearchHistoryModel();
                    model.setCaseName(strCasename);
                    model.setSPOCName(strSPOCname);
                    model.setSPOCMobile(strSPOCPhone);
                    model.setProducts(productCodes);
                    model.setMarkets(marketCodes);
                    model.setIndustries(industryCodes);
                    model.setCities(cityCodes);
                    model.setCategory(CheckBoxStatus);
                    // User and tenant ids are read from preferences through the decrypting getter.
                    model.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
                    model.setTenantId(SharedPreference.getDecryptedStringValue("TenantId"));

                    try
                    {
                        if (CommonMethods.isNetworkConnected(this))
                        {
                            if(CommonMethods.isNetworkConnected(SearchActivity.this))
                            {
                                CommonMethods.showProgressDialog(SearchActivity.this);
                                // The progress dialog is shown before the asynchronous call and is
                                // cancelled first in both callbacks.
                                Call<CaseListOutputModel> call = RestClient.createServiceApp(WeatherService.class).SearchCase(model);
                                // enqueue returns at once. On Android, Retrofit runs these
                                // callbacks on the main thread, so they can update views directly.
                                call.enqueue(new retrofit2.Callback<CaseListOutputModel>()
                                {
                                    @Override
                                    public void onResponse(Call<CaseListOutputModel> call, Response<CaseListOutputModel> response)
                                    {
                                        CommonMethods.cancelProgressDialog();
                                        if(response!=null)
                                        {
                                            // A 2xx response with a body whose getIsSuccess is
                                            // true fills the list. A body with getIsSuccess false
                                            // shows its message, a null body is parsed as an API
                                            // error, and a non-2xx response shows "No response
                                            // found."
                                            if (response.isSuccessful())
                                            {
                                                final CaseListOutputModel caseListOutputModel = response.body();
                                                if(caseListOutputModel!=null)
                                                {
                                                    if (caseListOutputModel.getIsSuccess())
                                                    {
                                                        fillSearchCaseList(caseListOutputModel,model);
                                                    }
                                                    else
                                                    {
                                                        CommonMethods.showToastMessage(SearchActivity.this ,caseListOutputModel.getMessage());
                                                    }
                                                }
                                                else
                                                {
                                                    final APIError error = ErrorUtils.parseError(response);
                                                    CommonMethods.showToastMessage(SearchActivity.this,error.message());
                                                }
                                            }
                                            else
                                            {
                                                CommonMethods.showToastMessage(SearchActivity.this,"No response found.");
                                            }
                                        }
                                    }

                                    // Network or conversion failures land here instead of
                                    // onResponse.
                                    @Override
                                    public void onFailure(Call<CaseListOutputModel> call, Throwable t)
                                    {
                                        CommonMethods.cancelProgressDialog();
                                        CommonMethods.showAPIFailureMessage(SearchActivity.this,t);
                                    }
                                });
                            }
                            else
                            {
                                CommonMethods.showConnectionAlert(SearchActivity.this);
                            }
                        }
                        else
                        {
                            CommonMethods.showConnectionAlert(SearchActivity.this);
                        }
                    }
                    catch(Exception ex){ex.getMessage(); CommonMethods.catchErrorLog(SearchActivity.this,ex);}
                }
                break;

            // Before the dialog opens, items whose code appears in productCodes are ticked. When
            // productCodes is empty, the existing flags are left untouched.
            case R.id.tvProducts:
                String[]codeList=null;
                if(productCodes!=null&&productCodes.length()>0)
                    codeList = productCodes.split(" , ");
                if(codeList!=null &&codeList.length>0)
                {
                    // The inner loop sets false on each non-matching code and true on a match,
                    // then stops. With codes ["4","7"], item 7 is set false at j=0 and true at
                    // j=1, while item 5 ends false. Codes match case-insensitively.
                    for (int i=0;i<productList.size();i++)
                    {
                        for (int j = 0; j < codeList.length; j++)
                        {
                            if(codeList[j].equalsIgnoreCase(productList.get(i).getCode()))
                            {
                                productList.get(i).setSelected(true);
                                break;
                            }
                            else
                                productList.get(i).setSelected(false);
                        }
                    }
                }
                // An empty or null list shows a toast instead of a dialog.
                if(productList != null && productList.size()>0)
                    showProductsSelectionDialog(productList);
                else
                {
                    message = "Products list not available.";
                    Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tvMarket:
                String[]marketCodeList=null;
                if(marketCodes!=null&&marketCodes.length()>0)
                    marketCodeList = marketCodes.split(" , ");
                // Unlike products, ticks are restored only after a market Save in this activity
                // has left a non-empty selectedMarketList. Without one, the current flags on
                // marketList are kept.
                if(selectedMarketList!=null&&selectedMarketList.size()>0&&marketCodeList!=null)
                {
                    for (int i=0;i<marketList.size();i++)
                    {
                        for (int j = 0; j < marketCodeList.length; j++)
                        {
                            if(marketList.get(i).getCode().equalsIgnoreCase(marketCodeList[j]))
                            {
                                marketList.get(i).setSelected(true);
                                break;
                            }
                            else
                                marketList.get(i).setSelected(false);
                        }
                    }
                }
                if(marketList != null && marketList.size()>0)
                    showMarketSelectionDialog(marketList);
                else
                {
                    message = "Market list not available.";
                    Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tvIndustry:
                String[]industryCodeList=null;
                if(industryCodes!=null&&industryCodes.length()>0)
                    industryCodeList = industryCodes.split(" , ");
                // Same restore rule as markets: it needs a non-empty selectedIndustryList from an
                // earlier industry Save.
                if(selectedIndustryList!=null&&selectedIndustryList.size()>0&&industryCodeList!=null)
                {
                    for (int i=0;i<industryList.size();i++)
                    {
                        for (int j = 0; j < industryCodeList.length; j++)
                        {
                            if(industryList.get(i).getCode().equalsIgnoreCase(industryCodeList[j]))
                            {
                                industryList.get(i).setSelected(true);
                                break;
                            }
                            else
                                industryList.get(i).setSelected(false);
                        }
                    }
                }
                if(industryList != null && industryList.size()>0)
                    showIndustrySelectionDialog(industryList);
                else
                {
                    message = "Industry list not available.";
                    Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                }
                break;

            // Cities use CityModel and CitylistDataAdapter, but the code split and the restore
            // rule are the same as for markets.
            case R.id.tvCity:
                String[]cityCodeList=null;
                if(cityCodes!=null&&cityCodes.length()>0)
                    cityCodeList = cityCodes.split(" , ");
                if(selectedCityList!=null&&selectedCityList.size()>0&&cityCodeList!=null)
                {
                    for (int i=0;i<cityList.size();i++)
                    {
                        for (int j = 0; j < cityCodeList.length; j++)
                        {
                            if(cityList.get(i).getCode().equalsIgnoreCase(cityCodeList[j]))
                            {
                                cityList.get(i).setSelected(true);
                                break;
                            }
                            else
                                cityList.get(i).setSelected(false);
                        }
                    }
                }
                if(cityList != null && cityList.size()>0)
                    showCitySelectionDialog(cityList);
                else
                {
                    message = "City list not available.";
                    Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Refills the form from a saved history entry, but only while the history panel is visible,
     * and also closes the panel and resets the menu items. A call while the panel is hidden does
     * nothing.
     */
    public void searchAgainClick(SearchHistoryModel model) {
        if (frame_container.getVisibility() == View.VISIBLE)
        {
            frame_container.setVisibility(View.GONE);
            menu.findItem(R.id.menu_history).setVisible(true);
            menu.findItem(R.id.menu_clear).setVisible(false);

            mAtvCasename.setText(model.getCaseName());
            mAtvSPOCname.setText(model.getSPOCName());
            mAtvSPOCPhone.setText(model.getSPOCMobile());

            // Text views show names derived from the stored codes, while the code strings
            // themselves are copied unchanged, so a later search sends the saved codes.
            mTvProducts.setText(new CommonMethods().get_ProductNameString_FromProductCode(model.getProducts()));
            productCodes  = model.getProducts();
            mTvMarket.setText(new CommonMethods().get_MarketNameString_FromMarketCode(model.getMarkets()));
            marketCodes = model.getMarkets();
            mTvIndustry.setText(new CommonMethods().get_IndustryNameString_FromIndustryCode(model.getIndustries()));
            industryCodes = model.getIndustries();
            mTvCity.setText(new CommonMethods().get_CityNameString_FromCityCode(model.getCities()));
            cityCodes = model.getCities();
            // Category values match those built in onClick: "1,2", "1" or "2". getCategory must
            // not be null here. Both boxes are cleared first, so only the saved category ends up
            // ticked.
            mChkSuspect.setChecked(false); mChkProspect.setChecked(false);
            if(model.getCategory().equalsIgnoreCase("1,2"))
            {  mChkSuspect.setChecked(true); mChkProspect.setChecked(true); }
            else  if(model.getCategory().equalsIgnoreCase("1"))
                mChkSuspect.setChecked(true);
            else if(model.getCategory().equalsIgnoreCase("2"))
                mChkProspect.setChecked(true);
        }
    }

    /**
     * Returns the chosen case to the starting activity under "SelectedSearchRecord", with an empty
     * "CaseId", as a RESULT_OK result, then finishes. Any exception is only logged, and the
     * activity stays open.
     */
    public void showPreviewPage(CaseModel model)
    {
        try
        {
            // Prepare data intent
            Intent data = new Intent();

            Bundle bundle = new Bundle();
            // putSerializable accepts only Serializable values, so CaseModel has to implement that
            // interface.
            bundle.putSerializable("SelectedSearchRecord", model);
            bundle.putString("CaseId", "");
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
        }
        catch(Exception ex){ Log.i("Log",String.valueOf(ex.getMessage())); }
    }

    /**
     * Shows the history panel if it is hidden and places the given fragment in it, with optional
     * arguments. It does not change the menu items.
     */
    @SuppressLint("NewApi")
    public void switchContent(android.support.v4.app.Fragment fragment,Bundle bundle)
    {
        if(frame_container.getVisibility()==View.GONE)
            frame_container.setVisibility(View.VISIBLE);

        if(bundle!=null)
            fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each popBackStack call removes one entry, so looping over the count queues removal of
        // every entry. These pops are asynchronous and run before the next queued transaction.
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; ++i)
        {
            fragmentManager.popBackStack();
        }


        // The replace is not added to the back stack, so back is handled by onBackPressed hiding
        // the frame instead of by the fragment manager.
        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Saves the menu for later show/hide changes and starts with History shown and Clear hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_history, menu);
        menu.findItem(R.id.menu_history).setVisible(true);
        menu.findItem(R.id.menu_clear).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Opens a new history fragment each time it is chosen.
            case R.id.menu_history:
                switchContent(new SearchHistoryFragment(), null);
                return true;
            case R.id.menu_clear:
                // Clear acts only when the fragment currently in the container is a
                // SearchHistoryFragment, and otherwise does nothing while still consuming the
                // event.
                android.support.v4.app.Fragment f = getSupportFragmentManager().findFragmentById(R.id.frame_container);
                if(f instanceof SearchHistoryFragment)
                {
                    SearchHistoryFragment fragment = (SearchHistoryFragment) f;
                    fragment.clearHistory();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens a product multi-select dialog over the given list. Only Save changes productCodes and
     * the text view, Cancel just closes, and Clear unticks everything without closing.
     */
    public void showProductsSelectionDialog(final ArrayList<DataModel> productList)
    {
        final Dialog dialog = new Dialog(this, R.style.MyAlertDialogStyle1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_add_products);
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(cd);
        // A non-cancelable dialog ignores back presses and outside taps, so it closes only through
        // Save or Cancel.
        dialog.setCancelable(false);

        final RecyclerView recyclerView =(RecyclerView)dialog.findViewById(R.id.rvProductList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        productAdapter = new ProductlistDataAdapter(productList);
        recyclerView.setAdapter(productAdapter);

        final TextView edtClear = (TextView)dialog.findViewById(R.id.tvClear);
        final TextView edtCancel = (TextView)dialog.findViewById(R.id.tvCancel);
        final TextView edtSave = (TextView)dialog.findViewById(R.id.tvSave);
        dialog.show();


        edtSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Product selections stay in this local variable. Unlike the other three dialogs,
                // no field keeps them, and the reopen logic relies on productCodes instead.
                ArrayList<DataModel> selectedList = productAdapter.getSelectedList();
                dialog.dismiss();
                String lblMessage = "";
                // Names are joined with " & " for display and codes with " , " for the request.
                // For example, selecting A (code 4) and B (code 7) gives "A & B" and "4 , 7".
                if (selectedList != null && selectedList.size() > 0)
                {
                    for (int i=0;i<selectedList.size();i++)
                    {
                        if (i == 0)
                        {
                            lblMessage = selectedList.get(i).getName();
                            productCodes = selectedList.get(i).getCode();
                        }
                        else
                        {
                            lblMessage = lblMessage + " & " + selectedList.get(i).getName();
                            productCodes = productCodes + " , " + selectedList.get(i).getCode();
                        }
                    }
                    mTvProducts.setText(lblMessage);
                } else
                {
                    // Saving with nothing ticked clears the filter and restores the resource hint,
                    // which replaces any caption-driven hint.
                    productCodes = "";
                    mTvProducts.setText("");
                    mTvProducts.setHint(R.string.selectProducts);
                }
            }
        });
        edtCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Clears every flag on the shared list and binds a new adapter so the rows redraw.
        // productCodes stays unchanged until Save is pressed.
        edtClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                for(int i=0;i<productList.size();i++){
                    productList.get(i).setSelected(false);
                }
                productAdapter = new ProductlistDataAdapter(productList);
                recyclerView.setAdapter(productAdapter);
            }
        });
    }
    /**
     * Same layout and flow as the product dialog, but Save stores its result in
     * selectedMarketList, and onClick needs that list to restore ticks.
     */
    public void showMarketSelectionDialog(final ArrayList<DataModel> marketList)
    {
        final Dialog dialog = new Dialog(this, R.style.MyAlertDialogStyle1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_add_products);
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(cd);
        dialog.setCancelable(false);

        final RecyclerView recyclerView =(RecyclerView)dialog.findViewById(R.id.rvProductList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        marketAdapter = new ProductlistDataAdapter(marketList);
        recyclerView.setAdapter(marketAdapter);

        final TextView edtClear = (TextView)dialog.findViewById(R.id.tvClear);
        final TextView edtCancel = (TextView)dialog.findViewById(R.id.tvCancel);
        final TextView edtSave = (TextView)dialog.findViewById(R.id.tvSave);
        dialog.show();


        edtSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Saving an empty selection also stores the empty list here, which turns off the
                // tick restore in onClick on the next opening.
                selectedMarketList = marketAdapter.getSelectedList();
                dialog.dismiss();
                String marketMessage = "";
                if (selectedMarketList!=null && selectedMarketList.size() > 0)
                {
                    for (int i=0;i<selectedMarketList.size();i++)
                    {
                        if (i == 0)
                        {
                            marketMessage = selectedMarketList.get(i).getName();
                            marketCodes = selectedMarketList.get(i).getCode();
                        }
                        else
                        {
                            marketMessage = marketMessage + " & " + selectedMarketList.get(i).getName();
                            marketCodes = marketCodes + " , " + selectedMarketList.get(i).getCode();
                        }
                    }
                    mTvMarket.setText(marketMessage);
                } else
                {
                    marketCodes = "";
                    mTvMarket.setText("");
                    mTvMarket.setHint(R.string.selectMarkets);
                }
            }
        });
        edtCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Unticks every market and rebinds a new adapter without closing the dialog, and
        // marketCodes is unchanged until Save.
        edtClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                for(int i=0;i<marketList.size();i++){
                    marketList.get(i).setSelected(false);
                }
                marketAdapter = new ProductlistDataAdapter(marketList);
                recyclerView.setAdapter(marketAdapter);
            }
        });
    }

    /**
     * Industry version of the market dialog: Save fills selectedIndustryList, industryCodes and
     * mTvIndustry, and an empty Save restores the selectIndustry hint.
     */
    public void showIndustrySelectionDialog(final ArrayList<DataModel> industryList)
    {
        final Dialog dialog = new Dialog(this, R.style.MyAlertDialogStyle1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_add_products);
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(cd);
        dialog.setCancelable(false);

        final RecyclerView recyclerView =(RecyclerView)dialog.findViewById(R.id.rvProductList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        industryAdapter = new ProductlistDataAdapter(industryList);
        recyclerView.setAdapter(industryAdapter);

        final TextView edtClear = (TextView)dialog.findViewById(R.id.tvClear);
        final TextView edtCancel = (TextView)dialog.findViewById(R.id.tvCancel);
        final TextView edtSave = (TextView)dialog.findViewById(R.id.tvSave);
        dialog.show();


        edtSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectedIndustryList = industryAdapter.getSelectedList();
                dialog.dismiss();
                String industryMessage = "";
                if (selectedIndustryList!=null&&selectedIndustryList.size() > 0)
                {
                    for (int i=0;i<selectedIndustryList.size();i++)
                    {
                        if (i == 0)
                        {
                            industryMessage = selectedIndustryList.get(i).getName();
                            industryCodes = selectedIndustryList.get(i).getCode();
                        }
                        else
                        {
                            // Example: industries X (code 2) and Y (code 9) give "X & Y" for
                            // display and "2 , 9" in industryCodes.
                            industryMessage = industryMessage + " & " + selectedIndustryList.get(i).getName();
                            industryCodes = industryCodes + " , " + selectedIndustryList.get(i).getCode();
                        }
                    }
                    mTvIndustry.setText(industryMessage);
                } else
                {
                    industryCodes = "";
                    mTvIndustry.setText("");
                    mTvIndustry.setHint(R.string.selectIndustry);
                }
            }
        });
        edtCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Unticks every industry in place and binds a new adapter so the rows redraw.
        // industryCodes changes only on Save.
        edtClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                for(int i=0;i<industryList.size();i++){
                    industryList.get(i).setSelected(false);
                }
                industryAdapter = new ProductlistDataAdapter(industryList);
                recyclerView.setAdapter(industryAdapter);
            }
        });
    }

    /**
     * City version of the dialog, built on CityModel items with a CitylistDataAdapter. Otherwise
     * Save, Cancel and Clear behave as in the market dialog and update selectedCityList, cityCodes
     * and mTvCity.
     */
    public void showCitySelectionDialog(final ArrayList<CityModel> cityList)
    {
        final Dialog dialog = new Dialog(this, R.style.MyAlertDialogStyle1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_add_products);
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(cd);
        dialog.setCancelable(false);

        final RecyclerView recyclerView =(RecyclerView)dialog.findViewById(R.id.rvProductList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        cityAdapter = new CitylistDataAdapter(cityList);
        recyclerView.setAdapter(cityAdapter);

        final TextView edtClear = (TextView)dialog.findViewById(R.id.tvClear);
        final TextView edtCancel = (TextView)dialog.findViewById(R.id.tvCancel);
        final TextView edtSave = (TextView)dialog.findViewById(R.id.tvSave);
        dialog.show();


        edtSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Storing the list in the field lets the next tap on the city selector restore
                // these ticks from cityCodes.
                selectedCityList = cityAdapter.getSelectedList();
                dialog.dismiss();
                String cityMessage = "";
                if (selectedCityList!=null && selectedCityList.size() > 0)
                {
                    for (int i=0;i<selectedCityList.size();i++)
                    {
                        if (i == 0)
                        {
                            cityMessage = selectedCityList.get(i).getName();
                            cityCodes = selectedCityList.get(i).getCode();
                        }
                        else
                        {
                            cityMessage = cityMessage + " & " + selectedCityList.get(i).getName();
                            cityCodes = cityCodes + " , " + selectedCityList.get(i).getCode();
                        }
                    }
                    mTvCity.setText(cityMessage);
                } else
                {
                    // An empty Save resets cityCodes to empty and shows the selectCity hint
                    // resource in place of any caption hint.
                    cityCodes = "";
                    mTvCity.setText("");
                    mTvCity.setHint(R.string.selectCity);
                }
            }
        });
        edtCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Unticks every city and rebinds a new adapter while the dialog stays open, and cityCodes
        // still holds the previous Save.
        edtClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                for(int i=0;i<cityList.size();i++){
                    cityList.get(i).setSelected(false);
                }
                cityAdapter = new CitylistDataAdapter(cityList);
                recyclerView.setAdapter(cityAdapter);
            }
        });
    }





}
