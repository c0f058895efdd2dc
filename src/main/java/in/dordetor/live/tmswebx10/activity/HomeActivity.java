/*
 * Shows the user's cases as a list read from a local database, and swaps in fragments for adding,
 * transferring or converting, and summarizing a case. On create it sets up the toolbar and views,
 * binds button captions from the captions database, then starts CaseDataListAsyncTask with the
 * allow flags. onCaseDataListAsyncTaskResult takes the names of lists that failed to load and
 * either offers a retry of just those lists or goes on to loadCaseListData. loadCaseListData
 * fetches cases with Retrofit, stores them through saveCaseListToDb and storeCaseListInDB, then
 * showDefault_proposal_pilot_demo_statusCaseList reads, sorts and binds them. While
 * frame_container is visible, the list, filter bar and floating menu are hidden; back press or
 * removeSwitchedFragment restores them and reloads the list.
 */
package in.dordetor.live.tmswebx10.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.HomeScreenCaselistRecyclerAdapter;
import in.dordetor.live.tmswebx10.asynctask.CaseDataListAsyncTask;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.database.DbSFM;
import in.dordetor.live.tmswebx10.fragment.AddNewCaseFragment;
import in.dordetor.live.tmswebx10.fragment.CaseSummaryFragment;
import in.dordetor.live.tmswebx10.fragment.TransferConvertCaseFragment;
import in.dordetor.live.tmswebx10.model.CallModel;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.CaseListOutputModel;
import in.dordetor.live.tmswebx10.model.CaseModel;
import in.dordetor.live.tmswebx10.model.CompareCaseListBasedOnStatus;
import in.dordetor.live.tmswebx10.model.DataOutputModel;
import in.dordetor.live.tmswebx10.model.InputCaseList;
import in.dordetor.live.tmswebx10.model.SelectedProductsPerCaseModel;
import in.dordetor.live.tmswebx10.model.StatusModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.MaterialTextView;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * View references filled by setToolBar and init; the other methods assume they are set once
     * onCreate has run.
     */
    public Toolbar mToolbar;
    public RecyclerView mRvCaseList;
    public RelativeLayout mLlytNoDRSAssigned;
    public FrameLayout frame_container;
    /**
     * Kept from onCreateOptionsMenu so that removeSwitchedFragment and onBackPressed can change
     * item visibility later; both use it without a null check.
     */
    public Menu menu;
    public MaterialTextView mTvSort, mTvSortValue;
    public LinearLayout mLlFilter;

    /**
     * fabMenu holds the two action buttons, and frame_floatingLayout is shown only while that menu
     * is expanded.
     */
    public FloatingActionsMenu fabMenu;
    public FloatingActionButton fabAddNewCase, fabConvertCase;
    public FrameLayout frame_floatingLayout;

    /**
     * Shared flags passed in this order to CaseDataListAsyncTask, both on first load and on retry.
     * The retry handler lowers ten of them and raises only those named in the failure list.
     * Nothing in this class writes allowReminderTimeDuration, allowDesignation or allowUsers, so
     * they keep their initial values across retries. The static get and set helpers at the end of
     * the class give other code access to the same fields.
     */
    public boolean
            allowMode = true,
            allowReminderTimeDuration = false,
            allowCategory = true,
            allowSourceType = true,
            allowSourceSubType = true,
            allowMarket = true,
            allowIndustry = true,
            allowCity = true,
            allowProducts = true,
            allowDesignation = false,
            allowStatus = true,
            allowReason = true,
            allowUsers = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_home);
        setToolBar();
        // init must follow setContentView, because each findViewById there reads the inflated
        // layout, and it also needs setToolBar to have run first.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu = menu;
        // menu_search must also define menu_tick and menu_setting, since this method and the
        // restore paths look those ids up and call setVisible on the result.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The tick item starts hidden, and both paths that return to the list hide it again.
        menu.findItem(R.id.menu_tick).setVisible(false);
        return true;
    }

    /**
     * The home arrow is routed to onBackPressed, so it closes a shown fragment before it would
     * finish the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Checks selected menu item.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.menu_search:
                Intent searchActivityIntent = new Intent(this, SearchActivity.class);
                // Request code 100 is the one onActivityResult checks to open the case summary for
                // the chosen search result.
                startActivityForResult(searchActivityIntent, 100);
                return true;

            case R.id.menu_tick:
                // Consumes the tick press without any action in this activity.
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Description:,This method is used for <b>setup toolbar</b> in <b>HomeActivity</b> Screen
     * */
    private void setToolBar() {
        mToolbar = findViewById(R.id.toolbar);
        // The title string resource is parsed as HTML, so markup in it is rendered rather than
        // shown as text.
        mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.appNameDisplaySales)));
        mToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation click also goes through onBackPressed, which keeps the up arrow and the
        // system back key on one code path.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Window.setStatusBarColor exists from API 21. It takes effect only when the window draws
        // the system bar backgrounds and the status bar is not translucent, which is why the two
        // flags are set first.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    /**
     * Description:,This method is used for <b>initialize views and events of this activity</b>
     */
    private void init() {
        mRvCaseList = findViewById(R.id.rvCaseList);
        mLlytNoDRSAssigned = findViewById(R.id.llytNoDRSAssigned);
        frame_container = findViewById(R.id.frame_container);
        mTvSort = findViewById(R.id.tv_sort);
        mTvSortValue = findViewById(R.id.tv_sort_value);
        mLlFilter = findViewById(R.id.ll_filter);
        frame_floatingLayout = findViewById(R.id.frame_floatingLayout);

        mTvSort.setOnClickListener(this);

        fabMenu = findViewById(R.id.fab_menu);
        fabAddNewCase = findViewById(R.id.fabAddNewCase);
        fabConvertCase = findViewById(R.id.fabConvertCase);

        // Each button is looked up and null-checked on its own, so a layout lacking one still gets
        // listeners on the others.
        if (fabAddNewCase != null)
            fabAddNewCase.setOnClickListener(this);

        if (fabConvertCase != null)
            fabConvertCase.setOnClickListener(this);

        if (fabMenu != null) {
            // The overlay frame follows the menu state: it is visible while the menu is expanded
            // and gone once it collapses.
            fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
                @Override
                public void onMenuExpanded() {
                    if (frame_floatingLayout != null)
                        frame_floatingLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onMenuCollapsed() {
                    if (frame_floatingLayout != null)
                        frame_floatingLayout.setVisibility(View.GONE);
                }
            });
        }

        // Runs after the action buttons are found, because the captions set their titles.
        getAndBindCaptions();

        try {
            // With no network the task is not started; the empty view replaces the list and a
            // connection alert is shown.
            if (CommonMethods.isNetworkConnected(HomeActivity.this))
                new CaseDataListAsyncTask(HomeActivity.this,
                        allowMode,
                        allowReminderTimeDuration,
                        allowCategory,
                        allowSourceType,
                        allowSourceSubType,
                        allowMarket,
                        allowIndustry,
                        allowCity,
                        allowProducts,
                        allowDesignation,
                        allowStatus,
                        allowReason,
                        allowUsers
                ).execute();
            else {
                mRvCaseList.setVisibility(View.GONE);
                mLlytNoDRSAssigned.setVisibility(View.VISIBLE);
                CommonMethods.showConnectionAlert(HomeActivity.this);
            }
        } catch (Exception e) {
            e.getMessage();
            CommonMethods.catchErrorLog(HomeActivity.this, e);
        }
    }

    /**
     * Description:,This method is used for <b>setup RecyclerView</b> Screen
     */
    public void setupRecyclerView(final String typeSTATUS, ArrayList<CaseModel> caseModelArrayList) {
        if (caseModelArrayList != null && caseModelArrayList.size() > 0) {
            mRvCaseList.setVisibility(View.VISIBLE);
            mLlytNoDRSAssigned.setVisibility(View.GONE);

            mRvCaseList.setLayoutManager(new LinearLayoutManager(this));
            HomeScreenCaselistRecyclerAdapter homeScreenCaselistRecyclerAdapter = new HomeScreenCaselistRecyclerAdapter(caseModelArrayList, typeSTATUS, this);
            mRvCaseList.setAdapter(homeScreenCaselistRecyclerAdapter);
        } else {
            mRvCaseList.setVisibility(View.GONE);
            mLlytNoDRSAssigned.setVisibility(View.VISIBLE);
        }
    }

    /*Shows the given fragment in the frame container, clearing the back stack */
    @SuppressLint("NewApi")
    public void switchContent(Fragment replacementFragment, Bundle bundle) {
        if (frame_container.getVisibility() == View.GONE) {
            frame_container.setVisibility(View.VISIBLE);
        }
        mLlytNoDRSAssigned.setVisibility(View.GONE);
        fabMenu.setVisibility(View.GONE);
        mLlFilter.setVisibility(View.GONE);
        frame_floatingLayout.setVisibility(View.GONE);
        mRvCaseList.setVisibility(View.GONE);

        // Arguments are attached before the transaction is committed, since the fragment reads
        // them once it is attached.
        if (bundle != null) {
            replacementFragment.setArguments(bundle);
        }

        FragmentManager fm = getSupportFragmentManager();
        // Requests one pop for each back stack entry, such as those left by addFragment, before
        // the replacement is committed.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_container, replacementFragment).commit();
    }

    /*Adds the given fragment to the frame container and the back stack */
    @SuppressLint("NewApi")
    public void addFragment(Fragment replacementFragment, Bundle bundle) {
        try {
            if (bundle != null) {
                replacementFragment.setArguments(bundle);
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_left,
                    R.anim.slide_right,
                    R.anim.slide_left,
                    R.anim.slide_right);
            ft.add(R.id.frame_container, replacementFragment).addToBackStack(replacementFragment.getClass().getCanonicalName()).commit();
        } catch (Exception e) {
            e.getMessage();
            CommonMethods.catchErrorLog(this, e);
        }
    }

    /**
     * Does nothing unless the container is visible. It removes the fragment currently in
     * frame_container, restores the list screen's views, menu items and title, then reloads the
     * list from the local database.
     */
    public void removeSwitchedFragment() {
        if (frame_container.getVisibility() == View.VISIBLE) {
            // findFragmentById returns the fragment most recently added to frame_container, so
            // with stacked fragments only the top one is removed here.
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentById(R.id.frame_container))
                    .commit();
            frame_container.setVisibility(View.GONE);
            fabMenu.setVisibility(View.VISIBLE);
            mLlFilter.setVisibility(View.VISIBLE);
            if (frame_floatingLayout != null)
                fabMenu.collapse();

            // Restores the list screen's menu: search visible, tick and settings hidden.
            menu.findItem(R.id.menu_search).setVisible(true);
            menu.findItem(R.id.menu_tick).setVisible(false);
            menu.findItem(R.id.menu_setting).setVisible(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            mToolbar.setTitle(R.string.appNameDisplaySales);

            // Reads the stored cases again so that changes made inside the fragment appear in the
            // list.
            showDefault_proposal_pilot_demo_statusCaseList();
        }
    }

    /**
     * When a fragment is showing, back hides the container and restores the list screen instead of
     * leaving the activity. The fragment is not removed; it stays attached until the next
     * switchContent replaces it. How the list is refreshed depends on which fragment was showing.
     * When no fragment is showing, the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (frame_container.getVisibility() == View.VISIBLE) {
            frame_container.setVisibility(View.GONE);
            fabMenu.setVisibility(View.VISIBLE);
            mLlFilter.setVisibility(View.VISIBLE);
            if (frame_floatingLayout != null)
                fabMenu.collapse();

            menu.findItem(R.id.menu_search).setVisible(true);
            menu.findItem(R.id.menu_tick).setVisible(false);
            menu.findItem(R.id.menu_setting).setVisible(false);
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.appNameDisplaySales)));

            // The lookup still finds the fragment after the container is hidden, because hiding a
            // view does not detach it.
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);

            // After a transfer or convert the cases are fetched from the server again, while after
            // adding a case only the local database is re-read.
            if (currentFragment instanceof TransferConvertCaseFragment) {
                loadCaseListData();
            } else if (currentFragment instanceof AddNewCaseFragment) {
                showDefault_proposal_pilot_demo_statusCaseList();
            } else if (currentFragment instanceof CaseSummaryFragment) {
                // Leaving the case summary first clears the searched case details stored by the
                // search flow, then shows the stored list. The database is closed in finally even
                // if the delete fails.
                DbSFM dbSFM = new DbSFM(this);
                try {
                    dbSFM.open();
                    dbSFM.deleteEntireSearchedCaseDetails();
                    showDefault_proposal_pilot_demo_statusCaseList();
                } catch (Exception e) {
                    CommonMethods.catchErrorLog(this, e);
                } finally {
                    dbSFM.close();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Reads the stored proposal, pilot and demo status cases, sorts them with
     * CompareCaseListBasedOnStatus and binds them. An empty or null result shows the empty view,
     * and the database is closed in finally whatever happens.
     */
    public void showDefault_proposal_pilot_demo_statusCaseList() {
        DbSFM dbSFM = new DbSFM(HomeActivity.this);
        try {
            dbSFM.open();
            ArrayList<CaseModel> caseModelArrayList_proposal_pilot_demo_statusList = dbSFM.get_proposal_pilot_demo_statusCaseList();

            if (caseModelArrayList_proposal_pilot_demo_statusList != null && caseModelArrayList_proposal_pilot_demo_statusList.size() > 0) {
                Collections.sort(caseModelArrayList_proposal_pilot_demo_statusList, new CompareCaseListBasedOnStatus());
                setupRecyclerView("STATUS", caseModelArrayList_proposal_pilot_demo_statusList);
            } else {
                mRvCaseList.setVisibility(View.GONE);
                mLlytNoDRSAssigned.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.catchErrorLog(HomeActivity.this, e);
        } finally {
            dbSFM.close();
        }
    }

    /**
     * Same read, sort and bind flow as the default list, but it takes only the cases whose status
     * is in the given selection. An empty selection result shows the empty view.
     */
    public void Filter(ArrayList<StatusModel> selectedStatusListOnNavigationDrawer) {
        DbSFM dbSFM = new DbSFM(HomeActivity.this);
        try {
            dbSFM.open();
            ArrayList<CaseModel> caseModelArrayList = dbSFM.getStatusWiseCaseList_BasedOnNavigationDrawer(selectedStatusListOnNavigationDrawer);

            if (caseModelArrayList != null && caseModelArrayList.size() > 0) {
                Collections.sort(caseModelArrayList, new CompareCaseListBasedOnStatus());
                setupRecyclerView("STATUS", caseModelArrayList);
            } else {
                mRvCaseList.setVisibility(View.GONE);
                mLlytNoDRSAssigned.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.i("Log", String.valueOf(e.getMessage()));
            CommonMethods.catchErrorLog(HomeActivity.this, e);
        } finally {
            dbSFM.close();
        }
    }

    /**
     * A null or empty failure list goes straight to loadCaseListData. Otherwise a dialog lists the
     * failed names joined by HTML breaks. For example, with CityList and StatusList the message
     * ends with a break before each of the two names.
     */
    public void onCaseDataListAsyncTaskResult(final ArrayList<String> listFailure) {
        if (listFailure != null && listFailure.size() > 0) {
            String failureMessage = "There might be some issue to get following list.<br>";
            for (String isSuccessfull : listFailure) {
                failureMessage += "<br>" + isSuccessfull;
            }

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Alert");
            alertDialogBuilder.setMessage(Html.fromHtml(failureMessage))
                    .setPositiveButton(
                            getResources().getString(R.string.retry),
                            new DialogInterface.OnClickListener() {
                                // Retry lowers the ten list flags, then raises only those whose
                                // name appears in listFailure, matched without regard to case. For
                                // example, with ["CityList","StatusList"] only allowCity and
                                // allowStatus become true, while the three flags not touched here
                                // keep their values. A name matching none of the branches raises
                                // nothing.
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                    allowMode = false;
                                    allowCategory = false;
                                    allowSourceType = false;
                                    allowSourceSubType = false;
                                    allowStatus = false;
                                    allowReason = false;
                                    allowProducts = false;
                                    allowMarket = false;
                                    allowIndustry = false;
                                    allowCity = false;

                                    // Retry only the lists that failed
                                    for (String isSuccessfull : listFailure) {
                                        if (isSuccessfull.equalsIgnoreCase("ModeList")) {
                                            allowMode = true;
                                        } else if (isSuccessfull.equalsIgnoreCase("CategoryList")) {
                                            allowCategory = true;
                                        } else if (isSuccessfull.equalsIgnoreCase("SourceTypeList")) {
                                            allowSourceType = true;
                                        } else if (isSuccessfull.equalsIgnoreCase("SourceSubTypeList")) {
                                            allowSourceSubType = true;
                                        } else if (isSuccessfull.equalsIgnoreCase("MarketList")) {
                                            allowMarket = true;
                                        } else if (isSuccessfull.equalsIgnoreCase("IndustryList")) {
                                            allowIndustry = true;
                                        } else if (isSuccessfull.equalsIgnoreCase("CityList")) {
                                            allowCity = true;
                                        } else if (isSuccessfull.equalsIgnoreCase("ProductsList")) {
                                            allowProducts = true;
                                        } else if (isSuccessfull.equalsIgnoreCase("StatusList")) {
                                            allowStatus = true;
                                        } else if (isSuccessfull.equalsIgnoreCase("ReasonsList")) {
                                            allowReason = true;
                                        }
                                    }

                                    try {
                                        // The retry goes through the same network check as init,
                                        // so offline it shows the empty view and the connection
                                        // alert instead.
                                        if (CommonMethods.isNetworkConnected(HomeActivity.this))
                                            new CaseDataListAsyncTask(HomeActivity.this,
                                                    allowMode,
                                                    allowReminderTimeDuration,
                                                    allowCategory,
                                                    allowSourceType,
                                                    allowSourceSubType,
                                                    allowMarket,
                                                    allowIndustry,
                                                    allowCity,
                                                    allowProducts,
                                                    allowDesignation,
                                                    allowStatus,
                                                    allowReason,
                                                    allowUsers
                                            ).execute();
                                        else {
                                            mRvCaseList.setVisibility(View.GONE);
                                            mLlytNoDRSAssigned.setVisibility(View.VISIBLE);
                                            CommonMethods.showConnectionAlert(HomeActivity.this);
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                        CommonMethods.catchErrorLog(HomeActivity.this, e);
                                    }
                                }
                            });
            // Cancel gives up on the failed lists and loads the cases anyway.
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            loadCaseListData();
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            // The dialog cannot be dismissed by back or an outside touch, so one of the two
            // buttons must be chosen.
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else {
            loadCaseListData();
        }
    }

    /**
     * Shows a progress dialog and requests the case list for the user and tenant ids read
     * decrypted from shared preferences. Retrofit on Android delivers the callbacks on the main
     * thread, so they can change views directly. Both callbacks cancel the progress dialog first,
     * so it closes on success and on failure.
     */
    public void loadCaseListData() {
        try {
            if (CommonMethods.isNetworkConnected(HomeActivity.this)) {
                CommonMethods.showProgressDialog(HomeActivity.this);

                final InputCaseList inputCaseList = new InputCaseList();
                inputCaseList.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
                inputCaseList.setTenantId(SharedPreference.getDecryptedStringValue("TenantId"));

                Call<CaseListOutputModel> call = RestClient.createServiceApp(WeatherService.class).CaseList(inputCaseList);
                call.enqueue(new Callback<CaseListOutputModel>() {
                    @Override
                    public void onFailure(Call<CaseListOutputModel> call, Throwable t) {
                        CommonMethods.cancelProgressDialog();
                        CommonMethods.showAPIFailureMessage(HomeActivity.this, t);
                    }

                    @Override
                    public void onResponse(Call<CaseListOutputModel> call, Response<CaseListOutputModel> response) {
                        CommonMethods.cancelProgressDialog();
                        if (response != null) {
                            if (response.isSuccessful()) {
                                CaseListOutputModel caseListOutputModel = response.body();
                                if (caseListOutputModel != null) {
                                    // On success, store the cases and show the list
                                    if (caseListOutputModel.getIsSuccess()) {
                                        // Storing finishes before the list is re-read, so the rows
                                        // shown include this response.
                                        saveCaseListToDb(HomeActivity.this, caseListOutputModel);

                                        showDefault_proposal_pilot_demo_statusCaseList();
                                    }
                                } else {
                                    // A successful HTTP response with no body is parsed as an API
                                    // error and its message is shown as a toast.
                                    APIError error = ErrorUtils.parseError(response);
                                    CommonMethods.showToastMessage(HomeActivity.this, error.message());
                                }
                            } else {
                                // A non-successful HTTP status shows the empty view and a fixed
                                // toast message.
                                mRvCaseList.setVisibility(View.GONE);
                                mLlytNoDRSAssigned.setVisibility(View.VISIBLE);
                                CommonMethods.showToastMessage(HomeActivity.this, "No response found.");
                            }
                        }
                    }
                });
            } else {
                // Offline, no request is made; the empty view and a connection alert are shown.
                mRvCaseList.setVisibility(View.GONE);
                mLlytNoDRSAssigned.setVisibility(View.VISIBLE);
                CommonMethods.showConnectionAlert(HomeActivity.this);
            }
        } catch (Exception e) {
            e.getMessage();
            CommonMethods.catchErrorLog(HomeActivity.this, e);
        }
    }

    /**
     * Writes each case in the response to the database together with its calls and selected
     * products. Null cases are skipped. One database handle is shared by all writes and closed in
     * finally, so an exception stops the remaining cases without leaving the handle open.
     */
    private void storeCaseListInDB(CaseListOutputModel caseListOutputModel) {
        DbSFM dbSFM = new DbSFM(getApplicationContext());
        try {
            dbSFM.open();
            CaseModel caseModel;
            CallModel callModel;

            // CaseList
            ArrayList<CaseModel> caseListArrayList = caseListOutputModel.getCaseList();
            if (caseListArrayList != null && caseListArrayList.size() > 0) {
                for (int i = 0, caseListArrayListSize = caseListArrayList.size(); i < caseListArrayListSize; i++) {
                    caseModel = caseListArrayList.get(i);
                    if (caseModel != null) {
                        dbSFM.updateOrAddCase(caseModel);

                        // CallList
                        ArrayList<CallModel> callListArrayList = caseModel.getCallList();
                        if (callListArrayList != null && callListArrayList.size() > 0) {
                            for (int j = 0, callListArrayListSize = callListArrayList.size(); j < callListArrayListSize; j++) {
                                callModel = callListArrayList.get(j);
                                // Each call is tied to its case and given a combined field made of
                                // the converted date, one space and the time in 24-hour form.
                                callModel.setCaseId(caseModel.getCaseId());
                                callModel.setAndroidCallDateTime(CommonMethods.convertDateToFilterFormat(callModel.getCallDate()) + " " + CommonMethods.convertTimeTo24HourFormat(callModel.getCallTime()));
                                // Status name, priority, category mapping and color are copied
                                // from the stored status with this id. When no such status is
                                // stored, those fields keep the values they came with.
                                StatusModel statusModel = dbSFM.getStatusDetailsFromId(callModel.getStatus());
                                if (statusModel != null) {
                                    callModel.setStatusName(statusModel.getStatusName());
                                    callModel.setStatusPriority(statusModel.getPriority());
                                    callModel.setStatusCategoryMapping(statusModel.getCategoryMapping());
                                    callModel.setStatusColor(statusModel.getColor());
                                }
                                dbSFM.updateOrAddCaseCall(callModel);
                            }
                        }

                        // Selected Products Of Interest
                        ArrayList<SelectedProductsPerCaseModel> selectedProductsPerCaseModelArrayList = caseModel.getProductsOfInterest();
                        // Products are deleted before the null check, so a case sent with no
                        // products ends up with none stored, and each sync replaces the earlier
                        // product rows rather than adding to them.
                        dbSFM.deleteCaseProductsDetailsFromTable(caseModel.getCaseId());
                        if (selectedProductsPerCaseModelArrayList != null && selectedProductsPerCaseModelArrayList.size() > 0) {
                            for (SelectedProductsPerCaseModel selectedProductsPerCaseModelFilterValue : selectedProductsPerCaseModelArrayList) {
                                selectedProductsPerCaseModelFilterValue.setCaseId(caseModel.getCaseId());
                                dbSFM.addCaseProductsData(selectedProductsPerCaseModelFilterValue);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            CommonMethods.catchErrorLog(getApplicationContext(), e);
        } finally {
            dbSFM.close();
        }
    }

    /**
     * The sort label opens the sort dialog. Each action button opens its fragment through
     * switchContent without arguments, which hides the list.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.tv_sort) {
            CommonMethods.showSortDialog(HomeActivity.this);
        } else if (id == R.id.fabAddNewCase) {
            switchContent(new AddNewCaseFragment(), null);
        } else if (id == R.id.fabConvertCase) {
            switchContent(new TransferConvertCaseFragment(), null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 100, sent by the search menu item, are handled here. A
        // cancelled search changes nothing.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // All extras returned by SearchActivity become the summary fragment's
                    // arguments. Any exception here is only logged.
                    Bundle bundle = data.getExtras();
                    switchContent(new CaseSummaryFragment(), bundle);
                } catch (Exception e) {
                    Log.i("Log", e.toString());
                }
            }
        }
    }

    /**
     * Loads the "Case Home" captions and uses them as the titles of the two action buttons. The
     * captions database is closed in finally before binding, so only the loaded list is used
     * afterwards. A failed read leaves the list null, which shows the no-captions toast.
     */
    private void getAndBindCaptions() {
        final CaptionsDatabase myDataBase = new CaptionsDatabase(this);

        ArrayList<CaptionsModel> captionsModelArrayList = null;
        try {
            myDataBase.open();
            captionsModelArrayList = myDataBase.getPageWiseCaptionsList("Case Home");

        } catch (Exception e) {
            CommonMethods.catchErrorLog(this, e);
        } finally {
            myDataBase.close();
        }

        if (captionsModelArrayList != null && captionsModelArrayList.size() > 0) {
            for (final CaptionsModel captionsModel : captionsModelArrayList) {
                // Two tasks are posted for each caption, and each applies the caption only when
                // its key matches. Called from init on the main thread, runOnUiThread runs each
                // task at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionsModel.getKey().equalsIgnoreCase("label_add_new_case")) {
                            fabAddNewCase.setTitle(captionsModel.getValue());
                        }
                    }
                });

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captionsModel.getKey().equalsIgnoreCase("label_transfer_convert_case")) {
                            fabConvertCase.setTitle(captionsModel.getValue());
                        }
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonMethods.showToastMessage(HomeActivity.this, getString(R.string.msg_no_captions_found));
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A model whose success flag is false shows its own message. Any other case, null included,
     * shows the fixed success text. Both use the same alert title and OK button.
     */
    public void displayAlertForSyncUp(DataOutputModel masterDataSyncModelOutputObj) {
        if (masterDataSyncModelOutputObj != null && !masterDataSyncModelOutputObj.isSuccess()) {
            String message = masterDataSyncModelOutputObj.getMessage();
            CommonMethods.showAlertDailogueWithOK(HomeActivity.this, getResources().getString(R.string.alert), message, getResources().getString(R.string.action_ok));
        } else {
            CommonMethods.showAlertDailogueWithOK(HomeActivity.this, getResources().getString(R.string.alert), "Data sync up successfully.", getResources().getString(R.string.action_ok));
        }
    }

    /**
     * These static helpers read or write the allow flags of the given activity. Each setter
     * returns the value it was given. No setter exists for allowDesignation,
     * allowReminderTimeDuration or allowUsers.
     */
    public static boolean getAllowMode(HomeActivity homeActivity) {
        return homeActivity.allowMode;
    }

    /**
     * The new value is used only when CaseDataListAsyncTask is next built, in init or on retry.
     */
    public static boolean setAllowMode(HomeActivity homeActivity, boolean allowMode) {
        homeActivity.allowMode = allowMode;
        return allowMode;
    }

    public static boolean getAllowCategory(HomeActivity homeActivity) {
        return homeActivity.allowCategory;
    }

    public static boolean setAllowCategory(HomeActivity homeActivity, boolean allowCategory) {
        homeActivity.allowCategory = allowCategory;
        return allowCategory;
    }

    /**
     * Read-only access; nothing in this class changes this flag after it is set to false.
     */
    public static boolean getAllowDesignation(HomeActivity homeActivity) {
        return homeActivity.allowDesignation;
    }

    public static boolean getAllowIndustry(HomeActivity homeActivity) {
        return homeActivity.allowIndustry;
    }

    public static boolean setAllowIndustry(HomeActivity homeActivity, boolean allowIndustry) {
        homeActivity.allowIndustry = allowIndustry;
        return allowIndustry;
    }

    public static boolean getAllowMarket(HomeActivity homeActivity) {
        return homeActivity.allowMarket;
    }

    public static boolean setAllowMarket(HomeActivity homeActivity, boolean allowMarket) {
        homeActivity.allowMarket = allowMarket;
        return allowMarket;
    }

    public static boolean getAllowProducts(HomeActivity homeActivity) {
        return homeActivity.allowProducts;
    }

    public static boolean setAllowProducts(HomeActivity homeActivity, boolean allowProducts) {
        homeActivity.allowProducts = allowProducts;
        return allowProducts;
    }

    public static boolean getAllowReason(HomeActivity homeActivity) {
        return homeActivity.allowReason;
    }

    public static boolean setAllowReason(HomeActivity homeActivity, boolean allowReason) {
        homeActivity.allowReason = allowReason;
        return allowReason;
    }

    public static boolean getAllowSourceSubType(HomeActivity homeActivity) {
        return homeActivity.allowSourceSubType;
    }

    public static boolean setAllowSourceSubType(HomeActivity homeActivity, boolean allowSourceSubType) {
        homeActivity.allowSourceSubType = allowSourceSubType;
        return allowSourceSubType;
    }

    /**
     * Read-only; the flag starts false, and nothing in this class changes it.
     */
    public static boolean getAllowReminderTimeDuration(HomeActivity homeActivity) {
        return homeActivity.allowReminderTimeDuration;
    }

    public static boolean getAllowSourceType(HomeActivity homeActivity) {
        return homeActivity.allowSourceType;
    }

    public static boolean setAllowSourceType(HomeActivity homeActivity, boolean allowSourceType) {
        homeActivity.allowSourceType = allowSourceType;
        return allowSourceType;
    }

    public static boolean getAllowStatus(HomeActivity homeActivity) {
        return homeActivity.allowStatus;
    }

    public static boolean setAllowStatus(HomeActivity homeActivity, boolean allowStatus) {
        homeActivity.allowStatus = allowStatus;
        return allowStatus;
    }

    /**
     * Read-only; the flag starts false, and nothing in this class changes it.
     */
    public static boolean getAllowUsers(HomeActivity homeActivity) {
        return homeActivity.allowUsers;
    }

    public static boolean getAllowCity(HomeActivity homeActivity) {
        return homeActivity.allowCity;
    }

    public static boolean setAllowCity(HomeActivity homeActivity, boolean allowCity) {
        homeActivity.allowCity = allowCity;
        return allowCity;
    }

    /**
     * Static entry point to the private storeCaseListInDB. It runs on the calling thread and uses
     * the given activity's application context for the database.
     */
    public static void saveCaseListToDb(HomeActivity homeActivity, CaseListOutputModel caseListOutputModelObj) { homeActivity.storeCaseListInDB(caseListOutputModelObj); }
}
