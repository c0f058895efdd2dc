/*
 * Shows the flash notifications for the user whose ID is kept in shared preferences, using a local
 * database as the source of what is listed. Once the host activity is ready, the page captions are
 * read on a background thread, and then the notification list is requested from the server. The
 * reply is written into NotificationListDatabase and pruned of messages the server no longer
 * returns. The rows that match the stored date range, locations and categories are then loaded
 * through GetDataFromDataBaseAsyncTask and bound to the RecyclerView. Opening a row or the
 * bookmarks screen comes back through onActivityResult, which either patches one row or reloads
 * from the database.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.BookmarkedActivity;
import in.dordetor.live.tmswebx10.activity.CustomWebActivity;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.adapter.NotificationsItemAdapter;
import in.dordetor.live.tmswebx10.asynctask.GetDataFromDataBaseAsyncTask;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.database.NotificationListDatabase;
import in.dordetor.live.tmswebx10.model.AuthenticationModel;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.NotificationModel;
import in.dordetor.live.tmswebx10.model.StoryListModel;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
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
 * Class to display all the notifications.
 */
public class FlashNotificationFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Static, so every instance shares one database handle; setupUI replaces it, and the filter
     * menu and bookmark updates read it.
     */
    public static NotificationListDatabase DB;
    /**
     * Static host activity, set in onActivityCreated before setupUI runs, because setupUI and the
     * network and toast calls all use it.
     */
    public static Activity activity = null;
    /**
     * Passed unchanged as the last argument of every GetDataFromDataBaseAsyncTask built in
     * getAppliedFiltersData.
     */
    public static Boolean IsBoolean = false;
    public Toolbar toolbar;
    public NavigationView navigationView;
    public RecyclerView mRvNotificationList;
    public ArrayList<StoryListModel> storyListModels;
    public NotificationsItemAdapter notificationsItemAdapter;
    public FrameLayout frame_container;
    public EditText mEtToDate, mEtFromDate;
    /**
     * Pattern with day precision only: formatting a Date with it and parsing the text back drops
     * the time of day, which gives local midnight in milliseconds.
     */
    public SimpleDateFormat requiredFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    /**
     * The mposition.
     */
    public int mposition = -1;

    /**
     * The Recycler view state.
     */
    public Parcelable recyclerViewState;
    public View mview;
    public String selected;
    public LinearLayout mLLNoDataAvailable;
    public TextView mTvNoDataFound;
    public MenuItem itemBookmark;
    public MenuItem itemFilter;

    /**
     * Request code 15 is matched in onActivityResult, which reloads the list when the bookmarks
     * screen returns OK.
     */
    private void GotoBookmarked() {
        startActivityForResult(new Intent(activity, BookmarkedActivity.class), 15);
    }

    /**
     * Runs on a worker thread and touches views only through runOnUiThread. The notification
     * reload is posted last, so the list is requested only after the caption work has been queued.
     */
    private void getAndBindCaptions() {

        CommonMethods.showProgressDialog(getActivity());
        // Local copy that shadows the static field, so the worker thread keeps the activity
        // captured at the moment of the call.
        final Activity activity = getActivity();
        AsyncTask.execute(new Runnable() {
            @Override

            public void run() {
                CaptionsDatabase captionsDatabase = new CaptionsDatabase(activity);
                ArrayList<CaptionsModel> finalListofCaptions = null;
                try {
                    captionsDatabase.open();
                    // Looks captions up by page name. A thrown SQLException leaves the list null,
                    // which falls through to the "no captions" toast below.
                    finalListofCaptions = captionsDatabase.getPageWiseCaptionsList("Flash Notification");
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(activity, e);
                } finally {
                   // Closed in finally so the database is released even when the query throws.
                   captionsDatabase.close();
                }

                if (finalListofCaptions != null && finalListofCaptions.size() > 0) {
                    for (final CaptionsModel captionsModel : finalListofCaptions) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Only this key is used on this screen; every other caption in the
                                // list is ignored.
                                if (captionsModel.getKey().equalsIgnoreCase("label_flash_story_list_no_data_found"))
                                    getNoDataFoundText(FlashNotificationFragment.this).setText(captionsModel.getValue());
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
                // Posted whether or not captions were found, so the list always loads and the
                // progress dialog shown at the start is always dismissed.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reloadNotifications(FlashNotificationFragment.this);
                        CommonMethods.cancelProgressDialog();
                    }
                });


            }

        });
    }

    /**
     * Gets no data found text.
     *
     * @param ref the ref
     * @return the no data found text
     */
    public static TextView getNoDataFoundText(FlashNotificationFragment ref) {
        return ref.mTvNoDataFound;
    }

    /**
     * Reload notifications.
     *
     * @param ref the ref
     */
    public static void reloadNotifications(FlashNotificationFragment ref) {
        ref.getNotificationList();
    }

    /**
     * Called when the button is clicked.
     */
    @Override
    public void onClick(View v) {
        // Reads the id but branches on nothing, so clicks have no effect here.
        v.getId();

    }

    /**
     * Create view
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mview = inflater.inflate(R.layout.fragment_flashnotification, container, false);
        // Returning true consumes every touch that reaches this root view, so taps on empty parts
        // of the layout are not passed on to the view beneath it.
        mview.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consume the event
                return true;
            }
        });
        return mview;
    }

    /**
     * Set things up once loaded.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        CommonMethods.RecordScreen(getActivity(), "FlashNotification screen");

        // Must run before setupUI, which builds the database and layout manager from this
        // activity.
        activity = getActivity();
        setupUI();
        // Runs after setupUI because the caption callback writes into mTvNoDataFound, and the
        // later reload reads DB and the RecyclerView.
        getAndBindCaptions();
    }

    /**
     * Initialise the user interface.
     */
    private void setupUI() {

        // A new database object is created on every setup and replaces the static one shared by
        // all instances.
        DB = new NotificationListDatabase(activity);
        mLLNoDataAvailable = (LinearLayout) mview.findViewById(R.id.llNoDataAvailable);
        mTvNoDataFound = (TextView) mview.findViewById(R.id.tv_no_data_found);
        frame_container = (FrameLayout) mview.findViewById(R.id.frame_container);
        mRvNotificationList = (RecyclerView) mview.findViewById(R.id.rvPendingOrdersList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
        mRvNotificationList.setLayoutManager(mLinearLayoutManager);
        // Without an item animator, notifyItemChanged in ResultBookMarked redraws the row in place
        // instead of cross-fading it.
        mRvNotificationList.setItemAnimator(null);

    }

    /**
     * Get notification items
     */
    private void getNotificationList() {
        // When offline, the server is not asked and nothing is reloaded from the database, so
        // whatever list is already bound stays on screen.
        if (CommonMethods.isNetworkConnected(activity)) {
            int TenantId = SharedPreference.getDecryptedStringValueOfTenantID("TenantId");
            NotificationModel model = new NotificationModel();
            model.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
            model.setTenantId(String.valueOf(TenantId));
            WeatherService service = RestClient.createServiceApp(WeatherService.class);
            Call<NotificationModel> calls = service.GetNotificationList(model);
            // Retrofit on Android delivers these callbacks on the main thread, so they can touch
            // views. A non-2xx response is ignored: nothing is stored and the list is not
            // refreshed.
            calls.enqueue(new Callback<NotificationModel>() {
                @Override
                public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                    if (response.isSuccessful()) {
                        NotificationModel model = response.body();
                        resultGetNotificationItemsList(model);
                    }
                }

                @Override
                public void onFailure(Call<NotificationModel> call, Throwable t) {
                    CommonMethods.showAlertDailogueWithOK(activity, getResources().getString(R.string.alert), t.getMessage(), getResources().getString(R.string.OK));
                }
            });
        } else {
            CommonMethods.showConnectionAlert(activity);
        }
    }

    /**
     * Display result.
     *
     * @param model the model
     */
    public void resultGetNotificationItemsList(NotificationModel model) {
        // A null body, or a body that reports failure, skips all database writes but still reaches
        // getAppliedFiltersData at the end, so previously stored notifications are still shown.
        if (model != null) {

            if (!model.isSuccess()) {
                Toast.makeText(activity, model.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (model.isSuccess() && model.getList() != null && model.getList().size() > 0) {
                String Current_UserId = SharedPreference.getDecryptedStringValue("UserId");
                String Previous_UserId = SharedPreference.getDecryptedStringValue("Previous_UserId");
                // After each non-empty download the stored filter range is reset to the last three
                // months, so getAppliedFiltersData uses its default branch.
                CommonMethods.setDaterange(getString(R.string.rb_last_3_month));
                SimpleDateFormat srcDateFormat = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US);
                SimpleDateFormat requiredFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                ArrayList<String> dbMessageIDs = new ArrayList<>();
                ArrayList<String> arrMessageIDs = new ArrayList<>();
                String capitalizeSender = null;

                NotificationListDatabase notificationListDatabase = new NotificationListDatabase(getActivity());
                // When the user has changed since the last download, the whole table is emptied.
                // For the same user, the stored message IDs are kept so that stale ones can be
                // pruned after the insert loop.
                if (!Current_UserId.equals(Previous_UserId)) {
                    notificationListDatabase.deleteDatafromTable();
                } else {
                    dbMessageIDs = notificationListDatabase.getMessageIdList();
                }

                // For each server item, the loop records its ID, derives two millisecond
                // timestamps, marks it private, normalises the sender's case and writes the story,
                // location and category rows.
                for (StoryListModel mStoryListModel : model.getList()) {
                    arrMessageIDs.add(mStoryListModel.getMessageId());
                    Date srcDate = null;

                    try {
                        srcDate = srcDateFormat.parse(mStoryListModel.getSourceDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (srcDate != null) {
                        // Full timestamp including the time of day, parsed from the "MMM dd yyyy
                        // hh:mma" source text.
                        mStoryListModel.setSourceDateTimeInMillis(srcDate.getTime() + "");
                    }

                    if (srcDate != null) {
                        try {
                            // Formats then reparses with the day-only pattern, so 03:45PM on some
                            // day becomes 00:00 of that day in the default time zone. This is what
                            // the date-range filter compares against.
                            srcDate = requiredFormat.parse(requiredFormat.format(srcDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    if (srcDate != null) {
                        mStoryListModel.setSourceDateInMillis(srcDate.getTime() + "");
                    }

                    mStoryListModel.setPrivate(true);

                    // Lower-cases the whole sender and then upper-cases the first character only;
                    // for example, "SENDER NAME" becomes "Sender name".
                    capitalizeSender = mStoryListModel.getSender().toLowerCase();
                    capitalizeSender = capitalizeSender.substring(0, 1).toUpperCase() + capitalizeSender.substring(1);
                    mStoryListModel.setSender(capitalizeSender);

                    notificationListDatabase.addStoryListData(mStoryListModel);
                    notificationListDatabase.addLocationListData(mStoryListModel);
                    notificationListDatabase.addCategoryListData(mStoryListModel);
                }

                // Pruning runs only for the same user, since a new user's table was already
                // emptied. Example: stored IDs A, B and C with server IDs B, C and D delete A; D
                // was written in the loop above.
                if (Current_UserId.equals(Previous_UserId)) {
                    for (String messageID : dbMessageIDs) {
                        if (!arrMessageIDs.contains(messageID))
                            notificationListDatabase.deleteDataByMessageId(messageID);
                    }
                }
                // Recorded last, so the next download compares against the user whose data is now
                // stored.
                SharedPreference.setEncryptedStringValue("Previous_UserId", Current_UserId);
            }
        }
        getAppliedFiltersData();
    }

    /**
     * To refresh list data from DB
     */
    public void refreshList() {
        // Reloads from the local database only and makes no network call.
        getAppliedFiltersData();
    }

    /**
     * Get details from database and display it.
     */
    private void getAppliedFiltersData() {

        ArrayList<StoryListModel> categoryList = null;
        ArrayList<StoryListModel> locationList = null;
        ArrayList<StoryListModel> storyIdList = null;
        // Passing false to both getters is fixed here; the selected locations and categories come
        // from the stored filter state.
        locationList = DB.getSelectedLocationList(false);
        categoryList = DB.getSelectedCategoryList(false);

        String daterange = CommonMethods.getDaterange(activity);

        String fromDate = "";
        String toDate = "";
        // Each branch gives fromDate as local-midnight milliseconds. Only the last-month branch
        // also sets an end date; the others get today's midnight from the block below.
        if (daterange.equals(getString(R.string.rb_today))) {
            Date date = Calendar.getInstance().getTime();
            try {
                date = requiredFormat.parse(requiredFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            fromDate = date.getTime() + "";
            toDate = "";
        } else if (daterange.equals(getString(R.string.rb_last_week))) {
            Calendar c = Calendar.getInstance();
            // Seven days back from now, then cut to midnight, so the range starts at the beginning
            // of that day.
            c.add(Calendar.DAY_OF_YEAR, -7);
            Date date = c.getTime();
            try {
                date = requiredFormat.parse(requiredFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            fromDate = date.getTime() + "";
            toDate = "";
        } else if (daterange.equals(getString(R.string.rb_last_month))) {

            Calendar aCalendar = Calendar.getInstance();
            // Setting the day to 1 before subtracting a month keeps the result on the first of the
            // previous month, whatever the current day is.
            aCalendar.set(Calendar.DATE, 1);
            aCalendar.add(Calendar.MONTH, -1);
            Date firstDateOfPreviousMonth = aCalendar.getTime();
            try {
                firstDateOfPreviousMonth = requiredFormat.parse(requiredFormat.format(firstDateOfPreviousMonth));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            fromDate = firstDateOfPreviousMonth.getTime() + "";

            // The calendar now points at the previous month, so its actual maximum is that month's
            // last day (28 to 31), giving the end of the range at that day's midnight.
            aCalendar.set(Calendar.DATE, aCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            Date lastDateOfPreviousMonth = aCalendar.getTime();
            try {
                lastDateOfPreviousMonth = requiredFormat.parse(requiredFormat.format(lastDateOfPreviousMonth));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            toDate = lastDateOfPreviousMonth.getTime() + "";

        } else {
            // Any other stored range value, including the three-month value set after a download,
            // uses three months back up to today.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -3);
            Date date = c.getTime();
            try {
                date = requiredFormat.parse(requiredFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            fromDate = date.getTime() + "";
            toDate = "";
        }
        // Every range except last month ends at today's midnight; for example, "today" gives equal
        // from and to values.
        if (!daterange.equals(getString(R.string.rb_last_month))) {
            Date date = Calendar.getInstance().getTime();
            try {
                date = requiredFormat.parse(requiredFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            toDate = date.getTime() + "";
        }

        // Story IDs are always passed as null from here; the query runs off the main thread in the
        // task.
        GetDataFromDataBaseAsyncTask dataFromDataBaseAsyncTask = new GetDataFromDataBaseAsyncTask(this, fromDate, toDate, locationList, categoryList, storyIdList,IsBoolean);
        dataFromDataBaseAsyncTask.execute();
    }

    /**
     * Get and bind data list from DB
     *
     * @param storyListModels the story list data list
     */
    public void getDataListFromDB(ArrayList<StoryListModel> storyListModels) {
        // A null list is ignored, which keeps the current list and adapter on screen.
        if (storyListModels != null) {
            this.storyListModels = storyListModels;
            setfiltersListFromDatabase();
        }
    }

    /**
     * set Notifications Item List From Database
     */
    private void setfiltersListFromDatabase() {
        if (storyListModels != null && storyListModels.size() > 0) {
            mLLNoDataAvailable.setVisibility(View.GONE);
            mRvNotificationList.setVisibility(View.VISIBLE);
            // A new adapter is built on every reload. The scroll state saved in OpenWebPage is
            // then reapplied so that the list returns to where the user left it.
            notificationsItemAdapter = new NotificationsItemAdapter(this, storyListModels);
            mRvNotificationList.setAdapter(notificationsItemAdapter);
            if (recyclerViewState != null)
                mRvNotificationList.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        } else {
            mLLNoDataAvailable.setVisibility(View.VISIBLE);
            mRvNotificationList.setVisibility(View.GONE);
        }

    }


    /**
     * Open web page.
     *
     * @param view the view
     * @param item the item
     */
    public void OpenWebPage(View view, StoryListModel item, int position, boolean IsPrivateMessage) {
        // Saved before leaving, so that setfiltersListFromDatabase can restore the scroll offset
        // if the list is rebuilt on return.
        recyclerViewState = mRvNotificationList.getLayoutManager().onSaveInstanceState(); // save the state
        // Position of the opened row, used by request code 13 in onActivityResult to update just
        // that row.
        mposition = position;
        Intent intent = new Intent(activity, CustomWebActivity.class);
        intent.putExtra("IsPrivateMessage", IsPrivateMessage);
        intent.putExtra("StoryModel", item);

        // Request code 13 is matched in onActivityResult; the tapped view is the shared element
        // for the transition named by transition_header.
        startActivityForResult(intent, 13,
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, getString(R.string.transition_header)).toBundle());

    }

    /**
     * Result bookmarked status.
     *
     * @param myData the my data
     * @param model  the story list model
     */
    public void ResultBookMarked(AuthenticationModel myData, StoryListModel model) {
        // A null result does nothing. A failed result shows the server message in an alert. A
        // successful one changes the list only if the database update reports at least one row.
        if (myData != null) {
            if (myData.isSuccess()) {

                /*Update Bookmarked status value into DB*/
                int isUpdated = DB.updateBookMarkStatus(model.getMessageId(), model.getBookmarked());
                if (isUpdated > 0) {

                    Toast.makeText(activity, myData.getMessage(), Toast.LENGTH_SHORT).show();
                    // Finds the first row whose message ID matches, ignoring case, updates its
                    // bookmark flag and redraws only that row; a missing ID leaves the list
                    // unchanged.
                    for (int i = 0; i < storyListModels.size(); i++) {
                        StoryListModel mStoryListModel = storyListModels.get(i);
                        if (mStoryListModel.getMessageId().equalsIgnoreCase(model.getMessageId())) {
                            mStoryListModel.setBookmarked(model.getBookmarked());
                            notificationsItemAdapter.notifyItemChanged(i);
                            break;
                        }
                    }


                } else {
                    Toast.makeText(activity, "Found some issue while updating bookmarked status into DB.", Toast.LENGTH_SHORT).show();
                }
            } else {
                CommonMethods.showAlertDailogueWithOK(activity, getString(R.string.alert), myData.getMessage(), getString(R.string.OK));
            }
        }

    }

    /**
     * onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling the opened screen changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 13:
                    StoryListModel model = null;
                    if (data != null) {
                        model = (StoryListModel) data.getExtras().getSerializable("StoryModel");
                    }
                    // With a row position recorded and a model returned, only that row is
                    // replaced; otherwise the whole list is reloaded from the database.
                    if (mposition >= 0 && model != null) {
                        notificationsItemAdapter.UpdateItemAt(mposition, model);
                    } else {
                        refreshList();
                    }
                    break;
                case 15:
                    // The bookmarks screen may have changed bookmark flags, so the list is
                    // reloaded from the database.
                    refreshList();
                    break;
                default:
                    break;

            }
        }

    }

    /**
     * Called when an options item is clicked.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_bookmarked) {
            GotoBookmarked();
        } else if (item.getItemId() == R.id.action_filter) {
            // The filter dialog opens only when the database holds at least one message ID.
            ArrayList<String> dbMessageIDs = DB.getMessageIdList();
            if (dbMessageIDs != null && dbMessageIDs.size() > 0) {
                FragmentFilter fragmentFilter = new FragmentFilter();
                switchDialog(fragmentFilter);
            } else {
                Toast.makeText(activity, "There is no data for filter", Toast.LENGTH_SHORT).show();
            }

        }
        // Returns true for every item, including ones this fragment does not handle.
        return true;
    }

    /**
     * Replaces the content of the frame container with the given fragment,
     * clearing the back stack first.
     */

    @SuppressLint("NewApi")
    public void switchContent(Fragment fragment, Bundle bundle) {
        // The container must be visible, or the fragment placed in it would not be seen.
        if (frame_container.getVisibility() == View.GONE)
        {
            frame_container.setVisibility(View.VISIBLE);
        }
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentManager fragmentManager = getFragmentManager();

        // popBackStack is asynchronous, so the count does not drop during the loop, and one pop is
        // queued for each entry present when the loop started.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_container, fragment).commit();

    }

    /**
     * On create.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
    }

    /**
     * On create options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_bookmark, menu);
        // These menu item references are kept on the fragment.
        itemBookmark = menu.findItem(R.id.action_bookmarked);
        itemFilter = menu.findItem(R.id.action_filter);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Set title.
     */
    public void setTitle() {
        // The cast requires the host to be a ModuleSelectionActivity; any other host throws
        // ClassCastException.
        ModuleSelectionActivity parentActivity = (ModuleSelectionActivity) getActivity();
        parentActivity.mToolbar.setTitle(getString(R.string.appNameDisplayFlashNotification));
    }

    /**
     * Show the given dialog, removing any previous one with the same tag.
     */
    private void switchDialog(DialogFragment dialog) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // Removes any fragment already registered under the dialog's tag in the same transaction
        // that shows the new dialog.
        Fragment prev = getFragmentManager().findFragmentByTag(dialog.getTag());
        if (prev != null) {
            transaction.remove(prev);
        }
        // Added to the back stack, so pressing back pops this transaction and closes the dialog.
        transaction.addToBackStack(null);
        dialog.show(transaction, dialog.getTag());
    }

    /**
     * On get date
     *
     * @param view       the view
     * @param year       the year
     * @param monthOfYea the month of year
     * @param dayOfMonth the day of month
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYea, int dayOfMonth) {
        try {
            // Zero-pads the day and adds one to the zero-based month. For example, day 5, month 2
            // builds "05/3/" followed by the year, which the "dd/MM/yyyy" parse below accepts.
            String datestr = "" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "/" + (((monthOfYea < 10 ? Integer.parseInt("0" + monthOfYea) : Integer.parseInt(monthOfYea + "")) + 1) + "") + "/" + year;

            Date mCalendarDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(datestr);
            SimpleDateFormat formatDate = new SimpleDateFormat("MMM dd yyyy", Locale.US);
            String datetime = formatDate.format(mCalendarDate);
            // Any value of selected other than "TODATE" writes to the from-date field. The text is
            // in "MMM dd yyyy" form.
            if (selected.equals("TODATE")) {
                mEtToDate.setText(datetime);
            } else {
                mEtFromDate.setText(datetime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
