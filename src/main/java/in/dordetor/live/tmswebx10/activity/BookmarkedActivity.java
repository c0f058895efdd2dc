package in.dordetor.live.tmswebx10.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.SavedNotificationsItemAdapter;
import in.dordetor.live.tmswebx10.database.NotificationListDatabase;
import in.dordetor.live.tmswebx10.fragment.FragmentFilterForSaved;
import in.dordetor.live.tmswebx10.model.AuthenticationModel;
import in.dordetor.live.tmswebx10.model.GetBookmarkedListInputModel;
import in.dordetor.live.tmswebx10.model.NotificationModel;
import in.dordetor.live.tmswebx10.model.StoryListModel;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The stories the user saved, read from the server a page at a time (the next page loads when the
 * list is scrolled to its end). A story opens in CustomWebActivity; un-bookmarking it, in the row
 * or in the opened story, drops it from the list. The filter (FragmentFilterForSaved) narrows the
 * list by source location, category and the date range it stores. Opened by
 * FlashNotificationFragment with request code 15; RESULT_OK tells it to reload its list.
 */
public class BookmarkedActivity extends AppCompatActivity {

    public NotificationListDatabase DB;
    public Toolbar mToolbar;
    public RecyclerView mRvSavedList;
    public LinearLayout mLLNoDataAvailable;
    public SavedNotificationsItemAdapter savedNotificationsItemAdapter;
    /**
     * Codes of the source locations and ids of the categories chosen in the filter; empty means
     * all.
     */
    public ArrayList<String> mLocationList = new ArrayList<>();
    public ArrayList<String> mCategoryList = new ArrayList<>();
    public int currentPage = 1;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Row of the story opened in CustomWebActivity.
     */
    public int mposition = -1;
    public SimpleDateFormat requiredFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarked);
        DB = new NotificationListDatabase(this);
        setToolBar();
        mLLNoDataAvailable = (LinearLayout) findViewById(R.id.llNoDataAvailable);
        mRvSavedList = (RecyclerView) findViewById(R.id.rv_BookmarkedList);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRvSavedList.setLayoutManager(mLinearLayoutManager);
        mRvSavedList.setItemAnimator(null);
        savedNotificationsItemAdapter = new SavedNotificationsItemAdapter(this, new ArrayList<StoryListModel>());
        mRvSavedList.setAdapter(savedNotificationsItemAdapter);
        mRvSavedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page is asked for once the last row shows; the footer is added after
                // the scroll callback, as the list may not change inside it.
                if (!isLoading && !isLastPage && savedNotificationsItemAdapter.getItemCount() > 0
                        && mLinearLayoutManager.findLastVisibleItemPosition() == savedNotificationsItemAdapter.getItemCount() - 1) {
                    isLoading = true;
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            currentPage++;
                            savedNotificationsItemAdapter.addLoadingFooter();
                            getSavedStoryList();
                        }
                    });
                }
            }
        });
        getSavedStoryList();
    }

    private void setToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getString(R.string.title_saved_stories));
        mToolbar.setContentInsetStartWithNavigation(getResources().getInteger(R.integer.dimen_spacing_between_toolbar_icon_and_title));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Asks the server for the current page of saved stories with the chosen filters.
     */
    private void getSavedStoryList() {
        if (CommonMethods.isNetworkConnected(this)) {
            isLoading = true;
            if (currentPage == 1)
                CommonMethods.showProgressDialog(this);
            GetBookmarkedListInputModel model = new GetBookmarkedListInputModel();
            model.setTenantId(String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId")));
            model.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
            model.setLocationList(mLocationList);
            model.setCategoryList(mCategoryList);
            setDateRange(model);
            model.setCurrentPage(currentPage);
            WeatherService service = RestClient.createServiceApp(WeatherService.class);
            service.GetSavedStoryList(model).enqueue(new Callback<NotificationModel>() {
                @Override
                public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                    CommonMethods.cancelProgressDialog();
                    isLoading = false;
                    savedNotificationsItemAdapter.removeLoadingFooter();
                    if (response.isSuccessful()) {
                        resultGetSavedStoryList(response.body());
                    } else if (currentPage > 1) {
                        currentPage--;
                    }
                }

                @Override
                public void onFailure(Call<NotificationModel> call, Throwable t) {
                    CommonMethods.cancelProgressDialog();
                    isLoading = false;
                    if (currentPage > 1)
                        currentPage--;
                    savedNotificationsItemAdapter.removeLoadingFooter();
                    CommonMethods.showAlertDailogueWithOK(BookmarkedActivity.this, getResources().getString(R.string.alert), t.getMessage(), getResources().getString(R.string.OK));
                }
            });
        } else {
            isLoading = false;
            if (currentPage > 1)
                currentPage--;
            savedNotificationsItemAdapter.removeLoadingFooter();
            CommonMethods.showConnectionAlert(this);
        }
    }

    /**
     * The date range stored by the filter, as "dd MMM yyyy" days: today, the last week, the
     * previous month, or (till date, or none chosen) everything up to today.
     */
    private void setDateRange(GetBookmarkedListInputModel model) {
        String daterange = SharedPreference.getStringValue("DateRangeForSaved");
        Calendar calendar = Calendar.getInstance();
        String today = requiredFormat.format(calendar.getTime());
        if (daterange.equalsIgnoreCase(getString(R.string.rb_today))) {
            model.setFromDate(today);
            model.setToDate(today);
        } else if (daterange.equalsIgnoreCase(getString(R.string.rb_last_week))) {
            calendar.add(Calendar.DAY_OF_YEAR, -7);
            model.setFromDate(requiredFormat.format(calendar.getTime()));
            model.setToDate(today);
        } else if (daterange.equalsIgnoreCase(getString(R.string.rb_last_month))) {
            calendar.set(Calendar.DATE, 1);
            calendar.add(Calendar.MONTH, -1);
            model.setFromDate(requiredFormat.format(calendar.getTime()));
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            model.setToDate(requiredFormat.format(calendar.getTime()));
        } else {
            model.setFromDate("");
            model.setToDate(today);
        }
    }

    /**
     * Adds a page to the list; an empty page or a failure ends the paging.
     */
    public void resultGetSavedStoryList(NotificationModel model) {
        if (model != null) {
            if (!model.isSuccess()) {
                isLastPage = true;
                Toast.makeText(this, model.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (model.getList() != null && model.getList().size() > 0) {
                savedNotificationsItemAdapter.addAll(model.getList());
            } else {
                isLastPage = true;
            }
        }
        setNoDataView();
    }

    private void setNoDataView() {
        if (savedNotificationsItemAdapter.getItemCount() > 0) {
            mLLNoDataAvailable.setVisibility(View.GONE);
            mRvSavedList.setVisibility(View.VISIBLE);
        } else {
            mLLNoDataAvailable.setVisibility(View.VISIBLE);
            mRvSavedList.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the filter chosen in FragmentFilterForSaved and reloads from the first page.
     *
     * @param locations  codes of the chosen source locations
     * @param categories ids of the chosen categories
     */
    public void refreshList(ArrayList<String> locations, ArrayList<String> categories) {
        mLocationList = locations;
        mCategoryList = categories;
        currentPage = 1;
        isLastPage = false;
        savedNotificationsItemAdapter.clear();
        getSavedStoryList();
    }

    /**
     * Open web page.
     *
     * @param view the view
     * @param item the item
     */
    public void OpenWebPage(RelativeLayout view, StoryListModel item, int position, boolean IsPrivateMessage) {
        mposition = position;
        Intent intent = new Intent(this, CustomWebActivity.class);
        intent.putExtra("IsPrivateMessage", IsPrivateMessage);
        intent.putExtra("StoryModel", item);

        // Request code 13 is handled in onActivityResult.
        startActivityForResult(intent, 13,
                ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, getString(R.string.transition_header)).toBundle());
    }

    /**
     * Result bookmarked status: stored locally, and a story no longer bookmarked leaves the list.
     *
     * @param myData the my data
     * @param model  the story list model
     */
    public void ResultBookMarked(AuthenticationModel myData, StoryListModel model) {
        if (myData != null) {
            if (myData.isSuccess()) {

                /*Update Bookmarked status value into DB*/
                DB.updateBookMarkStatus(model.getMessageId(), model.getBookmarked());
                Toast.makeText(this, myData.getMessage(), Toast.LENGTH_SHORT).show();
                ArrayList<StoryListModel> storyListModels = savedNotificationsItemAdapter.getmList();
                for (int i = 0; i < storyListModels.size() && !model.getBookmarked(); i++) {
                    if (storyListModels.get(i).getMessageId().equalsIgnoreCase(model.getMessageId())) {
                        savedNotificationsItemAdapter.UpdateItemAt(i);
                        break;
                    }
                }
                setNoDataView();
                setResult(RESULT_OK);
            } else {
                CommonMethods.showAlertDailogueWithOK(this, getString(R.string.alert), myData.getMessage(), getString(R.string.OK));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13 && resultCode == RESULT_OK) {
            StoryListModel model = null;
            if (data != null) {
                model = (StoryListModel) data.getExtras().getSerializable("StoryModel");
            }
            // The story may have been read or un-bookmarked there.
            setResult(RESULT_OK);
            if (model != null && !model.getBookmarked() && mposition >= 0 && mposition < savedNotificationsItemAdapter.getItemCount()) {
                savedNotificationsItemAdapter.UpdateItemAt(mposition);
                setNoDataView();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_saved_stories, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_filter) {
            // The filter offers the source locations of the stories shown so far.
            FragmentFilterForSaved fragmentFilterForSaved = new FragmentFilterForSaved();
            fragmentFilterForSaved.newInstance(savedNotificationsItemAdapter.getmLocationList());
            switchDialog(fragmentFilterForSaved);
        }
        return true;
    }

    /**
     * Show the given dialog, removing any previous one with the same tag.
     */
    private void switchDialog(DialogFragment dialog) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(dialog.getTag());
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        dialog.show(transaction, dialog.getTag());
    }
}
