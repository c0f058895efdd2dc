/*
 * Runs the main dashboard screen. It shows a navigation drawer with the user and tenant details, a
 * list of application modules, an optional "useful links" grid, and a frame container where
 * feature fragments are shown over the module list. switchContent clears the fragment back stack,
 * replaces the frame's content and turns the drawer icon into a back arrow. onBackPressed picks
 * its action from the fragment currently in the frame: it either pops the back stack, or it
 * removes the fragment, hides the frame and restores the drawer icon. getAndBindCaptions reads
 * localized captions and the stored application list on a background thread, then posts the
 * results to the UI thread and cancels the progress dialog that init opened. The screen also hosts
 * a vehicle arrival lookup dialog backed by a Retrofit call, a docket-status spinner filled by
 * showDocketCount, and APK download confirmations.
 */
package in.dordetor.live.tmswebx10.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.DashboardApplicationListAdapter;
import in.dordetor.live.tmswebx10.adapter.DashboardUsefulLinkAdapter;
import in.dordetor.live.tmswebx10.adapter.OrderTypeAdapter;
import in.dordetor.live.tmswebx10.asynctask.DownloadSingleAPKAsyncTask;
import in.dordetor.live.tmswebx10.asynctask.GetDocketForDeliveryFromDBAsyncTask;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.fragment.BillListSelectionFragment;
import in.dordetor.live.tmswebx10.fragment.BookedDocketHistoryFragment;
import in.dordetor.live.tmswebx10.fragment.DefaultDocketBookingFragment;
import in.dordetor.live.tmswebx10.fragment.DocketListFragment;
import in.dordetor.live.tmswebx10.fragment.FilterBySenderFragment;
import in.dordetor.live.tmswebx10.fragment.FlashNotificationFragment;
import in.dordetor.live.tmswebx10.fragment.InwardTHCScanFragment;
import in.dordetor.live.tmswebx10.fragment.MultiLanguageSelectionFragment;
import in.dordetor.live.tmswebx10.fragment.OutwardLSScanFragment;
import in.dordetor.live.tmswebx10.fragment.PincodeBasedDocketBookingFragment;
import in.dordetor.live.tmswebx10.fragment.PrivacyPolicyFragment;
import in.dordetor.live.tmswebx10.fragment.RescanPODFragment;
import in.dordetor.live.tmswebx10.fragment.THCUpdateFragment;
import in.dordetor.live.tmswebx10.fragment.TrackingDocketWiseFragment;
import in.dordetor.live.tmswebx10.fragment.TrackingTypeSelectionFragment;
import in.dordetor.live.tmswebx10.fragment.TrackingVehicleWiseFragment;
import in.dordetor.live.tmswebx10.fragment.UploadPod;
import in.dordetor.live.tmswebx10.fragment.VehicleArrivalFragment;
import in.dordetor.live.tmswebx10.model.ApplicationDetail;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.model.UsefulLinkModel;
import in.dordetor.live.tmswebx10.model.VehicleArrivalModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.MaterialTextView;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Most fields are public, so other classes that are handed this activity can read or change them.
 * The views are bound in setToolBar and init. menu stays null until onCreateOptionsMenu has run.
 */
public class ModuleSelectionActivity extends AppCompatActivity {
    public TextView mTvNavChangeLanguageLabel;
    public TextView mTvNavPrivacyPolicyLabel;
    public TextView mTvNavSignOutLabel;
    /**
     * Assigned only in onCreateOptionsMenu. Several onBackPressed branches call menu.findItem
     * directly, so they depend on the options menu having been created.
     */
    public Menu menu;
    public FrameLayout frame_container;
    public Toolbar mToolbar;
    public EditText etSearch;
    public DrawerLayout drawerLayout;
    public Activity activity;
    public RecyclerView mRvModulelist;
    public ActionBarDrawerToggle mDrawerToggle;
    /**
     * Tracks whether the toolbar navigation click listener is installed.
     * linkingNavigationIconAndBackButton(true) registers that listener only once, and the false
     * branch resets the flag after it removes the listener.
     */
    public boolean mToolBarNavigationListenerIsRegistered = false;
    public LinearLayout mLlUserfulLink;
    public RecyclerView mRvUsefulLink;
    public LinearLayout linearLayout;
    public Spinner mspDocketType;
    /**
     * The last fragment handed to switchContent. onBackPressed uses it when leaving a tracking
     * detail screen to decide which title or menu item to restore underneath.
     */
    public Fragment mBaseFragment;
    /**
     * Non-null while the vehicle arrival dialog exists. It stops
     * showVehicleArrivalVerificationDialog from opening a second copy, and it is cleared on Cancel
     * or after a successful lookup.
     */
    public AlertDialog dialogVehicleArrival = null;
    /**
     * These start empty and are filled on the UI thread by getAndBindCaptions from the "Extra"
     * caption page. If the sign-out dialog opens before that finishes, its title, message and
     * buttons are blank.
     */
    public String strTitleSignOut = "", strMessageSignOut = "", strPositiveButtonSignOut = "", strNegativeButtonSignOut = "";
    public TextView mTvNavSelectedLanguage;
    public ArrayList<ApplicationDetail> applicationDetailArrayList = null;
    public ArrayList<String> intentFilterPackages = null;
    public boolean downloadMultipleAPKAsyncTas = false;
    /**
     * Holds the most recent APK download task, so that a new download request can cancel one that
     * is still running.
     */
    public AsyncTask<String, Integer, Integer> downloadSingleAPKAsyncTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setToolBar must run before init. init wires the drawer toggle to mToolbar and sets a
        // listener on mspDocketType, and both are bound in setToolBar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_selection);
        setToolBar();
        init();
    }

    private void setToolBar() {
        // Keeps a plain Activity reference to this screen in the public field.
        activity = this;
        mToolbar = findViewById(R.id.toolbar);
        etSearch = findViewById(R.id.etSearch);
        mspDocketType = findViewById(R.id.spDocketType);
        mToolbar.setTitle(R.string.app_name);
        // The gap between the navigation icon and the title comes from an integer resource instead
        // of the toolbar default.
        mToolbar.setContentInsetStartWithNavigation(getResources().getInteger(R.integer.dimen_spacing_between_toolbar_icon_and_title));
        mToolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        // The toolbar must be installed as the support action bar before getSupportActionBar
        // returns it. Until then that call returns null, which is why the block below checks for
        // null.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            // The screen starts with the hamburger icon from the drawer toggle, so the home-as-up
            // arrow is turned off here. linkingNavigationIconAndBackButton switches it on later.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // setStatusBarColor exists only from API 21. Before setting it, the window must draw the
        // system bar backgrounds and the translucent status flag must be cleared, or the color has
        // no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Get the Window and specify a new status bar color.
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Specify the new color, by resource or compat color int value.
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    private void init() {
        // The progress dialog stays up until the UI runnable at the end of getAndBindCaptions
        // cancels it, after the module list adapter is set.
        CommonMethods.showProgressDialog(this);

        frame_container = findViewById(R.id.frame_container);
        mRvModulelist = findViewById(R.id.rvModulelist);

        // The module list uses a vertical linear layout. The useful-link list gets a grid layout
        // later, in getAndBindCaptions.
        mRvModulelist.setHasFixedSize(true);
        mRvModulelist.setLayoutManager(new LinearLayoutManager(this));

        mLlUserfulLink = findViewById(R.id.ll_useful_link);
        mRvUsefulLink = findViewById(R.id.rvUsefulLink);

        NavigationView navigationView = findViewById(R.id.navigationView);
        drawerLayout = findViewById(R.id.drawer);

        // The user name, location and tenant views sit in the navigation header at index 0. The
        // version label and the drawer item labels are looked up in the activity layout itself.
        View header = navigationView.getHeaderView(0);
        TextView tvVersionName = findViewById(R.id.tvVersionName);
        TextView tvUserName = header.findViewById(R.id.tvUserName);
        TextView tvUserLocation = header.findViewById(R.id.tvUserLocation);
        TextView tvTenantAlias = header.findViewById(R.id.tvTenantAlias);
        TextView tvTenantAliasName = header.findViewById(R.id.tvTenantAliasName);
        mTvNavChangeLanguageLabel = findViewById(R.id.tv_nav_change_language_label);
        mTvNavPrivacyPolicyLabel = findViewById(R.id.tv_nav_privacy_policy_label);
        mTvNavSignOutLabel = findViewById(R.id.tv_nav_sign_out_label);
        RelativeLayout rlLaunguage = findViewById(R.id.rl_launguage);
        RelativeLayout rlIssue = findViewById(R.id.rl_issue);
        mTvNavSelectedLanguage = findViewById(R.id.tv_selected_language);

        LinearLayout llLogout = findViewById(R.id.llLogout);
        LinearLayout llPrivacy = findViewById(R.id.llPrivacy);

        // Each header field shows the decrypted preference value stored under the given key.
        tvUserName.setText(SharedPreference.getDecryptedStringValue("UserName"));
        tvUserLocation.setText(SharedPreference.getDecryptedStringValue("LocCode"));
        tvTenantAlias.setText(SharedPreference.getDecryptedStringValue("TenantAlias"));
        tvTenantAliasName.setText(SharedPreference.getDecryptedStringValue("TenantName"));
        tvVersionName.setText(CommonMethods.getAppVersion(this));

        llLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is closed after the sign-out dialog is requested, so the dialog
                // appears over the screen with the drawer already gone.
                showLogoutAlertDialog();
                drawerLayout.closeDrawers();
            }
        });

        llPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The privacy page address goes to the fragment as its "WebPageURL" argument.
                    // The docket spinner and the search box are hidden and the title is set before
                    // the switch, because switchContent does not touch them.
                    Bundle b = new Bundle();
                    b.putString("WebPageURL", "https://privacy-policy.example/home");
                    mspDocketType.setVisibility(View.GONE);
                    etSearch.setVisibility(View.GONE);
                    mToolbar.setTitle(getString(R.string.label_privacy_policy));
                    switchContent(new PrivacyPolicyFragment(), b);

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.catchErrorLog(ModuleSelectionActivity.this, e);
                }
            }
        });

        // Unlike the privacy item, this leaves the toolbar title unchanged. switchContent still
        // swaps the hamburger icon for the back arrow.
        rlLaunguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchContent(new MultiLanguageSelectionFragment(), null);
            }
        });
        rlIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the issue screen on top of this activity, which stays on the stack
                // underneath.
                Intent IssueIntent = new Intent(getApplicationContext(), AddIssueActivity.class);
                startActivity(IssueIntent);
            }
        });


        // Reacts only when a DocketListFragment is in the frame. The selected row is restyled with
        // the primary background, white text and a hidden circle. The filter comes from the label
        // prefix written by showDocketCount. For example, "Pending(4)" gives "Pending",
        // "Delivered(6)" gives "Both", and "All(10)" or any other text keeps the default "All".
        mspDocketType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    TextView txtView;
                    String mFilter = "All";
                    if (getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof DocketListFragment) {
                        linearLayout = view.findViewById(R.id.llytspinner);
                        linearLayout.setBackgroundColor( getResources().getColor(R.color.colorPrimary));
                        TextView TVCircle = view.findViewById(R.id.tvCircleColor);
                        TVCircle.setVisibility(View.GONE);
                        txtView = view.findViewById(R.id.tvOrderType);
                        txtView.setTextColor(getResources().getColor(R.color.white));
                        if (txtView.getText().toString().startsWith("All")) {
                            mFilter = "All";

                        } else if (txtView.getText().toString().startsWith("Pending")) {
                            mFilter = "Pending";

                        } else if (txtView.getText().toString().startsWith("Delivered")) {
                            mFilter = "Both";
                        }

                        // Reloads the docket list for the chosen filter from the local database in
                        // the background. Any exception in this handler is only logged.
                        new GetDocketForDeliveryFromDBAsyncTask(ModuleSelectionActivity.this, mFilter).execute();
                    }
                } catch (Exception e) {
                    CommonMethods.catchErrorLog(ModuleSelectionActivity.this, e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // The toggle ties the drawer to the toolbar's navigation icon. Opening the drawer hides
        // the soft keyboard first, so the keyboard does not cover the drawer.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, mToolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Close the keyboard whenever the drawer is opened.
                CommonMethods.hideKeyboard(ModuleSelectionActivity.this);
                super.onDrawerOpened(drawerView);
            }
        };

        drawerLayout.setDrawerListener(mDrawerToggle);

        // syncState matches the toggle icon to the drawer's current open or closed state.
        // getAndBindCaptions is started last, once every view it updates has been bound.
        mDrawerToggle.syncState();
        getAndBindCaptions();
    }


    /**
     * With true, the drawer is locked shut, the hamburger is replaced by the up arrow, and toolbar
     * navigation clicks are routed to onBackPressed. With false, all of that is reversed. The
     * drawer indicator must be disabled before the up arrow is shown, or the toggle keeps drawing
     * the hamburger.
     */
    private void linkingNavigationIconAndBackButton(boolean isBackButton) {
        if (isBackButton) {
            mDrawerToggle.setDrawerIndicatorEnabled(false);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Guarded by the flag, so repeated calls with true, one per screen switch, do not keep
            // replacing the listener.
            if (!mToolBarNavigationListenerIsRegistered) {
                mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                mToolBarNavigationListenerIsRegistered = true;
            }
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            mDrawerToggle.setDrawerIndicatorEnabled(true);

            // Removing the custom listener returns navigation clicks to the toggle's default
            // behavior of opening the drawer.
            mDrawerToggle.setToolbarNavigationClickListener(null);
            mToolBarNavigationListenerIsRegistered = false;
        }
    }

    /**
     * Builds the sign-out confirmation from the caption strings. The buttons are given null
     * listeners and then wired in onShow, because getButton only returns the buttons once the
     * dialog is shown. Confirming clears the session preferences, marks RememberMe as "LogOut",
     * opens LoginActivity and finishes this screen.
     */
    private void showLogoutAlertDialog() {

        final View view = LayoutInflater.from(this).inflate(R.layout.alert_globle_message, null);

        TextView mTvMessage = view.findViewById(R.id.tv_message);
        mTvMessage.setText(strMessageSignOut);

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(builder, strTitleSignOut);
        builder.setPositiveButton(strPositiveButtonSignOut, null);
        builder.setNegativeButton(strNegativeButtonSignOut, null);

        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        alertDialog.dismiss();
                        // UpdateLoginSp runs after the preferences are cleared, so its RememberMe
                        // value is the last write.
                        CommonMethods.clearSPWhileLogout(getApplicationContext());
                        UpdateLoginSp();
                        Intent intent = new Intent(ModuleSelectionActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // finish removes this screen, so Back from the login screen does not
                        // return to the dashboard.
                        finish();
                    }
                });
                Button c = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
            }
        });

        // Back or a tap outside dismisses the sign-out dialog without signing out.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        // The typeface is applied after show, once the dialog's views have been created.
        CommonMethods.setTypefaceToAlert(alertDialog);
    }

    /**
     * Writes RememberMe = "LogOut" into the private "Config" preferences. commit writes
     * synchronously, so the value is stored before the login screen starts.
     */
    public void UpdateLoginSp() {
        Context context = getApplicationContext();
        SharedPreferences sharedpreferences = context.getSharedPreferences("Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("RememberMe", "LogOut").commit();
        editor.commit();
    }


    /**
     * Unlike switchContent, this adds the fragment on top of the current one and pushes the
     * transaction onto the back stack, tagged with the fragment's canonical class name. That is
     * what gives the later pop branches in onBackPressed a back stack count above zero. It does
     * not make the frame visible or change the navigation icon. The four animations cover enter,
     * exit, pop enter and pop exit.
     */
    @SuppressLint("NewApi")
    public void addFragment(Fragment fragment, Bundle bundle) {
        try {
            if (bundle != null) {
                fragment.setArguments(bundle);
            }

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, R.anim.slide_left, R.anim.slide_right);
            String tag = fragment.getClass().getCanonicalName();
            ft.add(R.id.frame_container, fragment).addToBackStack(tag).commit();
        } catch (Exception e) {
            CommonMethods.catchErrorLog(ModuleSelectionActivity.this, e);
        }
    }

    /**
     * An open drawer is closed first. Otherwise the action depends on the fragment in the frame.
     * Most branches reset the title, hide the search box, restore the hamburger, then remove the
     * fragment and hide the frame, which shows the module list again. Branches that check the back
     * stack count pop instead when the count is above zero. If no listed fragment matches,
     * including an empty frame, Back opens the sign-out dialog instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        CommonMethods.hideKeyboard(ModuleSelectionActivity.this);
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (frag instanceof DefaultDocketBookingFragment || frag instanceof PincodeBasedDocketBookingFragment) {

            // The booking screens discard their entered data before removal, so a later visit
            // starts blank.
            if (frag instanceof DefaultDocketBookingFragment) {
                ((DefaultDocketBookingFragment) frag).eraseCapturedData();
            } else {
                ((PincodeBasedDocketBookingFragment) frag).eraseCapturedData();
            }
            mToolbar.setTitle(getResources().getString(R.string.app_name));
            etSearch.setVisibility(View.GONE);
            linkingNavigationIconAndBackButton(false);
            // These calls depend on menu already being set by onCreateOptionsMenu.
            menu.findItem(R.id.menu_filter).setVisible(false);
            menu.findItem(R.id.menu_tick).setVisible(false);
            menu.findItem(R.id.menu_refresh).setVisible(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            // The fragment is removed rather than popped because switchContent replaced it without
            // a back stack entry.
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.frame_container)).commit();
            frame_container.setVisibility(View.GONE);
        } else if (frag instanceof MultiLanguageSelectionFragment) {
            mToolbar.setTitle(R.string.app_name);
            linkingNavigationIconAndBackButton(false);
            menu.findItem(R.id.menu_filter).setVisible(false);
            menu.findItem(R.id.menu_tick).setVisible(false);
            menu.findItem(R.id.menu_refresh).setVisible(false);
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.frame_container)).commit();
            frame_container.setVisibility(View.GONE);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else if (frag instanceof DocketListFragment) {
            // A count above zero means addFragment pushed a screen on top, and popping returns to
            // the screen under it. For example, a count of 1 pops once, and a count of 0 removes
            // the fragment and hides the frame.
            int index = getSupportFragmentManager().getBackStackEntryCount();
            mToolbar.setTitle(R.string.app_name);
            mspDocketType.setVisibility(View.GONE);

            if (index <= 0) {
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.frame_container)).commit();
                frame_container.setVisibility(View.GONE);
                linkingNavigationIconAndBackButton(false);
            } else {
                getSupportFragmentManager().popBackStack();
            }

        } else if (frag instanceof TrackingTypeSelectionFragment) {
            menu.findItem(R.id.menu_filter).setVisible(false);
            menu.findItem(R.id.menu_tick).setVisible(false);
            menu.findItem(R.id.menu_refresh).setVisible(false);
            mToolbar.setTitle(R.string.app_name);
            etSearch.setVisibility(View.GONE);
            linkingNavigationIconAndBackButton(false);

            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.frame_container)).commit();
            frame_container.setVisibility(View.GONE);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else if (frag instanceof TrackingDocketWiseFragment || frag instanceof TrackingVehicleWiseFragment) {

            // Restores whichever screen the tracking detail came from. Over the tracking type
            // selection, only the tracking title is restored. Over the booked docket history, the
            // search box comes back along with the expand or collapse menu item that matches
            // mIsDetailExpanded; true shows the collapse item. With a back stack count of 0,
            // nothing is removed.
            if (mBaseFragment != null && mBaseFragment instanceof TrackingTypeSelectionFragment) {
                mToolbar.setTitle(R.string.appNameDisplayTracking);
            } else if (mBaseFragment != null && mBaseFragment instanceof BookedDocketHistoryFragment) {
                etSearch.setVisibility(View.VISIBLE);
                boolean isExpand = ((BookedDocketHistoryFragment) mBaseFragment).mIsDetailExpanded;

                ((BookedDocketHistoryFragment) mBaseFragment).menu.findItem(isExpand ? R.id.action_menu_collapse : R.id.action_menu_expand).setVisible(true);

            }

            int cnt = getSupportFragmentManager().getBackStackEntryCount();
            if (cnt > 0) {
                getSupportFragmentManager().popBackStack();
            }

        } else if (frag instanceof VehicleArrivalFragment) {
            mToolbar.setTitle(R.string.app_name);
            etSearch.setVisibility(View.GONE);
            menu.findItem(R.id.menu_filter).setVisible(false);
            menu.findItem(R.id.menu_tick).setVisible(false);
            menu.findItem(R.id.menu_refresh).setVisible(false);
            linkingNavigationIconAndBackButton(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.frame_container)).commit();
            frame_container.setVisibility(View.GONE);
        } else if (frag instanceof THCUpdateFragment) {
            // The drawer icon is restored even when the pop only goes back to an earlier THC
            // screen.
            linkingNavigationIconAndBackButton(false);
            mToolbar.setTitle(R.string.app_name);

            int index = getSupportFragmentManager().getBackStackEntryCount();

            if (index <= 0) {
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.frame_container)).commit();
                frame_container.setVisibility(View.GONE);
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else if (frag instanceof BillListSelectionFragment) {
            // The search text is cleared as well as hidden, so the next screen that shows the
            // search box does not inherit an old query.
            CommonMethods.hideKeyboard(ModuleSelectionActivity.this);
            int index = getSupportFragmentManager().getBackStackEntryCount();
            linkingNavigationIconAndBackButton(false);

            etSearch.setText("");
            etSearch.setVisibility(View.GONE);
            mToolbar.setTitle(R.string.app_name);

            if (index <= 0) {
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.frame_container)).commit();
                frame_container.setVisibility(View.GONE);
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else if (frag instanceof FlashNotificationFragment) {

            int index = getSupportFragmentManager().getBackStackEntryCount();

            linkingNavigationIconAndBackButton(false);
            mToolbar.setTitle(R.string.app_name);
            menu.findItem(R.id.menu_filter).setVisible(false);
            menu.findItem(R.id.menu_tick).setVisible(false);
            menu.findItem(R.id.menu_refresh).setVisible(false);

            if (index <= 0) {
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.frame_container)).commit();
                frame_container.setVisibility(View.GONE);
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else if (frag instanceof FilterBySenderFragment) {

            // The back arrow stays on and the flash notification title is set, because popping
            // returns to the flash notification screen that opened the sender filter.
            int index = getSupportFragmentManager().getBackStackEntryCount();

            linkingNavigationIconAndBackButton(true);
            mToolbar.setTitle(getString(R.string.appNameDisplayFlashNotification));

            if (index <= 0) {
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.frame_container)).commit();
                frame_container.setVisibility(View.GONE);
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else if (frag instanceof PrivacyPolicyFragment) {

            int index = getSupportFragmentManager().getBackStackEntryCount();
            mToolbar.setTitle(R.string.app_name);
            linkingNavigationIconAndBackButton(false);

            if (index <= 0) {
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.frame_container)).commit();
                frame_container.setVisibility(View.GONE);
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else if (frag instanceof OutwardLSScanFragment || frag instanceof InwardTHCScanFragment || frag instanceof BookedDocketHistoryFragment) {
            mToolbar.setTitle(R.string.app_name);
            etSearch.setText("");
            etSearch.setVisibility(View.GONE);
            linkingNavigationIconAndBackButton(false);
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.frame_container)).commit();

            frame_container.setVisibility(View.GONE);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        } else if (frag instanceof RescanPODFragment || frag instanceof UploadPod) {
            // If UploadPod reports unsaved changes through IsChange, a leave or continue dialog is
            // shown and the screen stays put. Otherwise it gets the same teardown as
            // RescanPODFragment.
            if (frag instanceof UploadPod) {
                boolean isPODCaptured = ((UploadPod) frag).IsChange();
                if (isPODCaptured == true) {
                 showAlert("POD not yet uploaded!", "If you leave this screen, the POD youcaptured will not be saved.");
                } else {
                    mToolbar.setTitle(R.string.app_name);
                    etSearch.setText("");
                    etSearch.setVisibility(View.GONE);
                    linkingNavigationIconAndBackButton(false);
                    getSupportActionBar().setDisplayShowTitleEnabled(true);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getSupportFragmentManager().beginTransaction().
                            remove(getSupportFragmentManager().findFragmentById(R.id.frame_container)).
                            commit();

                    frame_container.setVisibility(View.GONE);
                }
            } else {
                mToolbar.setTitle(R.string.app_name);
                etSearch.setText("");
                etSearch.setVisibility(View.GONE);
                linkingNavigationIconAndBackButton(false);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportFragmentManager().beginTransaction().
                        remove(getSupportFragmentManager().findFragmentById(R.id.frame_container)).
                        commit();

                frame_container.setVisibility(View.GONE);
            }
        } else {
            // Reached from the plain dashboard when nothing matching is in the frame.
            showLogoutAlertDialog();
        }
    }

    /**
     * Shows a non-cancelable dialog for leaving UploadPod with unsaved changes. It casts the
     * frame's fragment to UploadPod to read the button labels, so it assumes that fragment is
     * showing. Continue only dismisses. Leave runs the same teardown as the back path with no
     * pending changes.
     */
    public void showAlert(String title, String message) {

        final View view = getLayoutInflater().inflate(R.layout.dialog_back_message, null);

        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        TextView mTVLableTitle = (MaterialTextView) view.findViewById(R.id.tv_label_title);
        TextView mTVLableMessage = (MaterialTextView) view.findViewById(R.id.tv_label_message);
        MaterialTextView mMTVLeave = view.findViewById(R.id.tv_leave);
        MaterialTextView mMTVContinue = view.findViewById(R.id.tv_continue);

        mTVLableTitle.setText(title);
        mTVLableMessage.setText(message);

        UploadPod frag = ((UploadPod) getSupportFragmentManager()
                .findFragmentById(R.id.frame_container));
        mMTVLeave.setText(frag.str_leave_screen);
        mMTVContinue.setText(frag.str_continue);
        // setLayout is applied after setContentView, which makes the dialog full width and as tall
        // as its content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {

                // The click listeners are attached in onShow, once the dialog is displayed. The
                // labels were already set above from the fragment.
                mMTVContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });

                mMTVLeave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        mToolbar.setTitle(R.string.app_name);
                        etSearch.setText("");
                        etSearch.setVisibility(View.GONE);
                        linkingNavigationIconAndBackButton(false);
                        getSupportActionBar().setDisplayShowTitleEnabled(true);
                        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                        getSupportFragmentManager().beginTransaction().
                                remove(getSupportFragmentManager().findFragmentById(R.id.frame_container)).
                                commit();
                        frame_container.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                });

            }
        });

        dialog.show();
    }

    /**
     * Makes the frame visible, then pops every back stack entry. Each popBackStack call is queued
     * and runs asynchronously, ahead of the replace commit queued after them. For example, a count
     * of 2 queues two pops and then the replace. The new fragment therefore has no back stack
     * entry, which is why onBackPressed usually removes it. It becomes mBaseFragment, and every
     * switched-in screen gets the back arrow.
     */
    @SuppressLint("NewApi")
    public void switchContent(Fragment fragment, Bundle bundle) {

        if(frame_container.getVisibility() == View.GONE) {
            frame_container.setVisibility(View.VISIBLE);
        }

        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        FragmentTransaction ft;
        FragmentManager fm = getSupportFragmentManager();

        int count = fm.getBackStackEntryCount();
        for (int i = 0; i < count; ++i) {
            fm.popBackStack();
        }
        ft = fm.beginTransaction();
        ft.replace(R.id.frame_container, fragment).commit();

        mBaseFragment = fragment;

        if (mBaseFragment != null) {
            linkingNavigationIconAndBackButton(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu, menu);

        // Stored so that onBackPressed and other callers can toggle item visibility later.
        this.menu = menu;


        menu.findItem(R.id.menu_filter).setVisible(true);
        // The filter and tick items start hidden. The refresh item keeps whatever visibility the
        // menu resource gives it.
        menu.findItem(R.id.menu_filter).setVisible(false);
        menu.findItem(R.id.menu_tick).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home, and both branches route it to
     * onBackPressed, so it behaves like the Back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);


        switch (item.getItemId()) {

            case android.R.id.home:
                 if (fragment instanceof FilterBySenderFragment) {
                    onBackPressed();
                }else {
                     onBackPressed();
                 }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Counts dockets by status on a background thread and builds labels such as "All(10)",
     * "Pending(4)" and "Delivered(6)". It then sets a new spinner adapter on the UI thread. The
     * listener set in init matches on these label prefixes, so the prefixes must stay as they are.
     */
    public void showDocketCount() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                ApplicationDatabase dbHelper = new ApplicationDatabase(ModuleSelectionActivity.this);
                // The counts start at zero, so a database failure still produces labels like
                // "All(0)".
                int allCount=0, pendingCount=0, deliveredCount=0;
                try {
                    dbHelper.open();
                    allCount = dbHelper.getAllDocketStatusCount();
                    pendingCount = dbHelper.getDocketStatusCountForPending();
                    deliveredCount = dbHelper.getDocketStatusCountForDelivered();
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.catchErrorLog(ModuleSelectionActivity.this, e);
                } finally {
                    // The database is closed in finally, whether or not the count queries throw.
                    dbHelper.close();
                }

                final String[] LSDetails = {"All(" + allCount + ")", "Pending(" + pendingCount + ")", "Delivered(" + deliveredCount + ")"};
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OrderTypeAdapter adapter = new OrderTypeAdapter(ModuleSelectionActivity.this, R.layout.item_spinner_main, LSDetails);
                        mspDocketType.setAdapter(adapter);
                    }
                });
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Records this screen name each time the activity comes to the foreground.
        CommonMethods.RecordScreen(ModuleSelectionActivity.this, "Module selection screen");
    }

    /**
     * Runs entirely on a background thread. It reads the "Extra" caption page for the drawer
     * labels and sign-out strings, parses the stored application list, looks up each app's display
     * name, and decides whether to show the useful-link section. Every view update is posted with
     * runOnUiThread, and the last posted runnable sets the adapters and cancels the progress
     * dialog opened in init.
     */
    public void getAndBindCaptions() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                CaptionsDatabase captionsDatabase = new CaptionsDatabase(ModuleSelectionActivity.this);
                ArrayList<CaptionsModel> captionList = null;
                try {
                    captionsDatabase.open();
                    captionList = captionsDatabase.getPageWiseCaptionsList("Extra");

                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(ModuleSelectionActivity.this, e);
                } finally {
                    captionsDatabase.close();
                }
                // When no captions are found, a toast is shown, but the application list is still
                // loaded and bound below.
                if (captionList != null && captionList.size() > 0) {
                    for (final CaptionsModel captionsModel : captionList) {
                        // Keys are matched ignoring case. Each match posts its own runnable, so
                        // the sign-out strings are assigned on the UI thread that later reads them
                        // in showLogoutAlertDialog.
                        if (captionsModel.getKey().equalsIgnoreCase("label_change_languge")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvNavChangeLanguageLabel.setText(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("label_privacy_policy")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvNavPrivacyPolicyLabel.setText(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("label_sign_out")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvNavSignOutLabel.setText(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("title_alert_signout")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    strTitleSignOut = captionsModel.getValue();
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("msg_alert_signout")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    strMessageSignOut = captionsModel.getValue();
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("title_alert_signout_positive")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    strPositiveButtonSignOut = captionsModel.getValue();
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("title_alert_signout_negative")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    strNegativeButtonSignOut = captionsModel.getValue();
                                }
                            });
                        }

                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonMethods.showToastMessage(ModuleSelectionActivity.this, getString(R.string.msg_no_captions_found));
                        }
                    });
                }

                // If the JSON parsing below throws, the exception is logged and the empty list
                // created here is the one bound to the adapter.
                ArrayList<ApplicationDetail> applicationDetailArrayList = new ArrayList<>();

                boolean showUsefulLink = false;
                Gson gson = new Gson();
                try {

                    Type foundListType = new TypeToken<ArrayList<ApplicationDetail>>() {
                    }.getType();
                    applicationDetailArrayList = gson.fromJson(SharedPreference.getStringValue("ApplicationDetail"), foundListType);


                    if (applicationDetailArrayList != null && applicationDetailArrayList.size() > 0) {
                        for (ApplicationDetail applicationDetail : applicationDetailArrayList) {
                            // The useful-link section is enabled when any stored app name equals
                            // the master docket booking name resource, ignoring case.
                            if (applicationDetail.getAppName().equalsIgnoreCase(getResources().getString(R.string.appNameMasterDocketBooking))) {
                                showUsefulLink = true;
                            }
                        }

                    }
                } catch (Exception e) {
                    CommonMethods.catchErrorLog(ModuleSelectionActivity.this, e);
                }

                if (applicationDetailArrayList != null && applicationDetailArrayList.size() > 0) {
                    for (ApplicationDetail applicationDetail : applicationDetailArrayList) {

                        // The database is opened and closed once per application while its display
                        // name is read from the "App Modules" caption page under the app's own
                        // name.
                        try {
                            captionsDatabase.open();
                            applicationDetail.setAppDisplayName(captionsDatabase.getKeyWiseCaptionValue("App Modules", applicationDetail.getAppName()));
                        } catch (SQLException e) {
                            e.printStackTrace();
                        } finally {
                            captionsDatabase.close();
                        }

                    }
                }

                final ArrayList<UsefulLinkModel> usefulLinkModels = new ArrayList<>();
                if (showUsefulLink) {
                    try {
                        captionsDatabase.open();
                        // Builds the single useful link. It gets a color string, the docket
                        // booking link name, and the "CN History" caption from "App Modules" as
                        // its display text.
                        UsefulLinkModel usefulLinkModel = new UsefulLinkModel("#ffa700", getString(R.string.appNameMasterUsefulLinkDocketBooking), captionsDatabase.getKeyWiseCaptionValue("App Modules", "CN History"), "");
                        usefulLinkModels.add(usefulLinkModel);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        captionsDatabase.close();
                    }
                }


                // A final copy is needed for the inner runnable, because the local list above is
                // reassigned after it is declared.
                final ArrayList<ApplicationDetail> applications = applicationDetailArrayList;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Shows the name of the currently selected language. A failure here is
                            // only logged and does not stop the lists from binding.
                            mTvNavSelectedLanguage.setText(CommonMethods.getSelectedLanguage(ModuleSelectionActivity.this).getName());
                        } catch (Exception e) {
                            CommonMethods.catchErrorLog(ModuleSelectionActivity.this, e);
                        }

                        //Adding application list in RecyclerView
                        DashboardApplicationListAdapter dashboardApplicationListAdapter = new DashboardApplicationListAdapter(ModuleSelectionActivity.this, applications);
                        mRvModulelist.setAdapter(dashboardApplicationListAdapter);

                        // The useful-link block is shown only when a link was built, laid out as a
                        // three-column grid.
                        if (usefulLinkModels.size() > 0) {
                            mLlUserfulLink.setVisibility(View.VISIBLE);
                            //Adding Useful link in RecyclerView
                            mRvUsefulLink.setHasFixedSize(true);
                            mRvUsefulLink.setHasFixedSize(true);
                            mRvUsefulLink.setLayoutManager(new GridLayoutManager(ModuleSelectionActivity.this, 3));
                            DashboardUsefulLinkAdapter dashboardApplicationListAdapter1 = new DashboardUsefulLinkAdapter(ModuleSelectionActivity.this, usefulLinkModels);
                            mRvUsefulLink.setAdapter(dashboardApplicationListAdapter1);
                        }
                        // Cancelled last, after both adapters are set. The progress dialog from
                        // init stays up until this runnable runs.
                        CommonMethods.cancelProgressDialog();
                    }
                });
            }
        });
    }

    /**
     * Returns at once if a dialog already exists. Captions for the "Vehicle Arrival Verification"
     * page are read on the calling thread and fill the title, hints, OR label and button texts.
     * The buttons are wired in onShow, which overrides the default dismiss-on-click, so the dialog
     * stays open while input is validated and the lookup runs.
     */
    public void showVehicleArrivalVerificationDialog() {

        if (dialogVehicleArrival != null) {
            return;
        }

        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_vehicle_arrival, null);
        TextView mTvORLabel = view.findViewById(R.id.tv_OR_label);
        final CustomTextInputLayout mTilVehicleNo = view.findViewById(R.id.til_VehicleNo);
        final EditText etVehicleNo = view.findViewById(R.id.ActVehicleNo);
        final CustomTextInputLayout mTilDocketNo = view.findViewById(R.id.til_DocketNo);
        final EditText etDocketNo = view.findViewById(R.id.etDocketNo);

        String strTitle = "", strSubmit = "", strCancel = "";

        CaptionsDatabase captionsDatabase = new CaptionsDatabase(this);
        ArrayList<CaptionsModel> captionList = null;
        try {
            captionsDatabase.open();
            captionList = captionsDatabase.getPageWiseCaptionsList("Vehicle Arrival Verification");

        } catch (SQLException e) {
            CommonMethods.catchErrorLog(ModuleSelectionActivity.this, e);
        } finally {
            captionsDatabase.close();
        }

        if (captionList != null && captionList.size() > 0) {
            for (CaptionsModel captionsModel : captionList) {

                if (captionsModel.getKey().equalsIgnoreCase("title_alert_vehicle_arrival_verification")) {
                    strTitle = captionsModel.getValue();
                } else if (captionsModel.getKey().equalsIgnoreCase("hint_vehicle_arrival_verification_enter_vehicle_number")) {
                    mTilVehicleNo.setHint(captionsModel.getValue());
                } else if (captionsModel.getKey().equalsIgnoreCase("hint_vehicle_arrival_verification_enter_docket_number")) {
                    mTilDocketNo.setHint(captionsModel.getValue());
                } else if (captionsModel.getKey().equalsIgnoreCase("label_vehicle_arrival_verification_OR")) {
                    mTvORLabel.setText(captionsModel.getValue());
                } else if (captionsModel.getKey().equalsIgnoreCase("action_vehicle_arrival_verification_positive")) {
                    strSubmit = captionsModel.getValue();
                } else if (captionsModel.getKey().equalsIgnoreCase("action_vehicle_arrival_verification_negative")) {
                    strCancel = captionsModel.getValue();
                }
            }
        } else {
            CommonMethods.showToastMessage(ModuleSelectionActivity.this, getString(R.string.msg_no_captions_found));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ModuleSelectionActivity.this, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(builder, strTitle);
        builder.setPositiveButton(strSubmit, null);
        builder.setNegativeButton(strCancel, null);
        builder.setView(view);
        dialogVehicleArrival = builder.create();

        dialogVehicleArrival.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                Button btnPositive = dialogVehicleArrival.getButton(AlertDialog.BUTTON_POSITIVE);
                btnPositive.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CommonMethods.hideKeyboard(ModuleSelectionActivity.this);
                        // At least one field must be non-blank after trimming. For example, "  "
                        // and "" set errors on both fields, while "X" and "" clear the errors and
                        // start the lookup.
                        if (etVehicleNo.getText().toString().trim().length() == 0 && etDocketNo.getText().toString().trim().length() == 0) {
                            mTilVehicleNo.setErrorEnabled(true);
                            mTilVehicleNo.setError(getString(R.string.msg_enter_vehicle_no));
                            mTilDocketNo.setErrorEnabled(true);
                            mTilDocketNo.setError(getString(R.string.msg_enter_docket_no));
                        } else {
                            mTilVehicleNo.setErrorEnabled(false);
                            mTilDocketNo.setErrorEnabled(false);
                            getVehicleArrivalData(etVehicleNo.getText().toString().trim(), etDocketNo.getText().toString().trim());
                        }
                    }
                });

                Button btnNegative = dialogVehicleArrival.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnNegative.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Clearing the field lets the dialog be opened again later.
                        dialogVehicleArrival.dismiss();
                        dialogVehicleArrival = null;
                    }
                });

            }
        });
        // The dialog cannot be cancelled by Back or an outside tap, so only the Cancel button or a
        // successful lookup clears dialogVehicleArrival. The guard at the top depends on that.
        dialogVehicleArrival.setCancelable(false);
        dialogVehicleArrival.setCanceledOnTouchOutside(false);
        dialogVehicleArrival.show();
        CommonMethods.setTypefaceToAlert(dialogVehicleArrival);
    }

    /**
     * Requires a non-null location code that is not "HQTR" (ignoring case); otherwise an alert
     * explains the details can't be fetched. With a network connection, it sends the vehicle
     * number, docket number, branch code and tenant id, and shows a progress dialog until a
     * callback arrives.
     */
    private void getVehicleArrivalData(String vehicleNo, String docketNo) {
        String locationCode = SharedPreference.getDecryptedStringValue("LocCode");
        if (locationCode != null && !locationCode.equalsIgnoreCase("HQTR")) {
            if (CommonMethods.isNetworkConnected(this)) {
                VehicleArrivalModel vehicleArrivalModel = new VehicleArrivalModel();
                vehicleArrivalModel.setVehicleNo(vehicleNo);
                vehicleArrivalModel.setDocketNo(docketNo);
                vehicleArrivalModel.setBranchCode(locationCode);
                vehicleArrivalModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));

                CommonMethods.showProgressDialog(this);
                Call<VehicleArrivalModel> call = RestClient
                        .createServiceApp(WeatherService.class)
                        .validateNumberForVehicleArrival(vehicleArrivalModel);

                call.enqueue(new retrofit2.Callback<VehicleArrivalModel>() {
                    @Override
                    public void onResponse(Call<VehicleArrivalModel> call, Response<VehicleArrivalModel> response) {
                        CommonMethods.cancelProgressDialog();
                        // With success true, the dialog is closed and cleared, and the response is
                        // passed to VehicleArrivalFragment under "Vehicle_Arrival_Details". With
                        // success false, the server's message is shown in an OK alert. A null body
                        // shows nothing, and the dialog stays open.
                        if (response != null) {
                            if (response.isSuccessful()) {
                                VehicleArrivalModel vehicleArrivalModelResponse = response.body();
                                if (vehicleArrivalModelResponse != null) {
                                    if (vehicleArrivalModelResponse.isSuccess()) {
                                        dialogVehicleArrival.dismiss();
                                        dialogVehicleArrival = null;
                                        Bundle b = new Bundle();
                                        b.putSerializable("Vehicle_Arrival_Details", vehicleArrivalModelResponse);
                                        switchContent(new VehicleArrivalFragment(), b);
                                    } else {
                                        AppCompatActivity activity;
                                        activity = ModuleSelectionActivity.this;
                                        CommonMethods.showAlertDailogueWithOK(activity, ModuleSelectionActivity.this.getResources().getString(R.string.alert), vehicleArrivalModelResponse.getMessage(), ModuleSelectionActivity.this.getResources().
                                                getString(R.string.action_ok));
                                    }
                                }
                            } else {
                                // A non-2xx response has its error body parsed into an APIError,
                                // and the error's message is shown as a toast.
                                APIError error = ErrorUtils.parseError(response);
                                CommonMethods.showToastMessage(ModuleSelectionActivity.this, error.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<VehicleArrivalModel> call, Throwable t) {
                        // The progress dialog is cancelled first, and then the failure is
                        // reported. The vehicle arrival dialog stays open for another try.
                        CommonMethods.cancelProgressDialog();
                        CommonMethods.showAPIFailureMessage(ModuleSelectionActivity.this, t);
                    }
                });
            } else {
                CommonMethods.showConnectionAlert(this);
            }
        } else {
            CommonMethods.showAlertDailogueWithOK(this, getString(R.string.alert),
                    getString(R.string.msg_cant_get_detail_for_vehicle_arrival), getString(R.string.action_ok));
        }
    }


    /**
     * Hands a loaded docket list to DocketListFragment only if that fragment is still in the
     * frame. If the user has moved to another screen, the list is dropped.
     */
    public void sendDocketListToActivity(ArrayList<DeliverDocketModel> orderDetailsModelArrayList, String str) {

        final Fragment frag = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (frag instanceof DocketListFragment) {
            ((DocketListFragment) frag).setupRecyclerView(str, orderDetailsModelArrayList);
        }

    }


    /**
     * Asks for confirmation before downloading or updating an app. The action word comes from the
     * download permission first, then the update permission, and is empty if neither applies. For
     * an app named "X", the message reads "Are you sure wants to " followed by the action word and
     * " 'X' application ?".
     */
    public void downloadSingledAPK(ApplicationDetail applicationDetail) {
        String dialogMsg = " '" + applicationDetail.getAppName() + "' application" + " ?";
        String strAction = "";

        if (applicationDetail.isApplicationAllowToDownload()) {
            strAction = getResources().getString(R.string.download_);
        } else if (applicationDetail.isApplicationAllowToUpdate()) {
            strAction = getResources().getString(R.string.update_);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.alert));
        builder.setMessage("Are you sure wants to " + strAction + dialogMsg)
                .setPositiveButton(getResources().getString(R.string.download), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (CommonMethods.isNetworkConnected(ModuleSelectionActivity.this)) {
                            // Only a task in the RUNNING state is cancelled. A task still pending
                            // is not, and the new task replaces it in the field either way.
                            if (downloadSingleAPKAsyncTask != null && downloadSingleAPKAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                                downloadSingleAPKAsyncTask.cancel(true);
                            }
                            // execute returns the task itself, and it is stored so the next
                            // request can cancel it.
                            downloadSingleAPKAsyncTask = new DownloadSingleAPKAsyncTask(ModuleSelectionActivity.this, applicationDetail).execute();
                        } else {
                            CommonMethods.showConnectionAlert(ModuleSelectionActivity.this);
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.deny), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = builder.create();
        // The dialog can only be left through one of its buttons.
        dialog.setCancelable(false);
        dialog.show();
        // The button colors are set after show, because getButton returns the buttons only once
        // the dialog is displayed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorLabel));
    }

    /**
     * Shows a single OK alert naming the app that finished downloading.
     */
    public void singleApplicationDownloadedSuccessfully(ApplicationDetail applicationDetail) {
        CommonMethods.showAlertDailogueWithOK(this, getResources().getString(R.string.download_alert), " '" + applicationDetail.getAppName() + "' application downloaded successfully.",
                getResources().getString(R.string.strOk));
    }

}
