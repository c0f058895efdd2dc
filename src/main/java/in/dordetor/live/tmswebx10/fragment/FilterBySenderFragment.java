/*
 * Shows saved notifications from one sender in a list, loading them from NotificationListDatabase
 * when the view is created and showing a no-data panel instead when nothing matches. The sender
 * name comes from the ARG_PARAM1 argument read in onCreate, so it is set before init runs from
 * onViewCreated. The options menu opens FragmentFilter. refreshList builds a query from stored
 * location and category selections plus a chosen date range and hands it, with the sender, to
 * GetDataFromDataBaseAsyncTask. A list passed to resultFilterList goes through the same display
 * path as the initial load.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.adapter.SavedNotificationsItemAdapter;
import in.dordetor.live.tmswebx10.asynctask.GetDataFromDataBaseAsyncTask;
import in.dordetor.live.tmswebx10.database.NotificationListDatabase;
import in.dordetor.live.tmswebx10.model.StoryListModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FilterBySenderFragment extends Fragment {

    /**
     * Bundle key under which the sender name is passed in; onCreate reads it into mStrSenderName.
     */
    public static final String ARG_PARAM1 = "param1";
    public NotificationListDatabase database;
    public RecyclerView mRvSavedStoriessList;
    public LinearLayout mLLNoDataAvailable;
    /**
     * Starts empty so that, without arguments, init skips the database query and the no-data panel
     * is shown.
     */
    public String mStrSenderName = "";
    /**
     * Day-only pattern; formatting a Date and parsing it back drops the time of day, giving
     * midnight in the default time zone.
     */
    public SimpleDateFormat requiredFormat = new SimpleDateFormat("dd MMM yyyy",
            Locale.US);

    public FilterBySenderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mStrSenderName = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_filter_by_sender, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        database = new NotificationListDatabase(getActivity());
        mRvSavedStoriessList = (RecyclerView) view.findViewById(R.id.rvSavedSoriesList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvSavedStoriessList.setLayoutManager(linearLayoutManager);
        // Removes the default item animator, so adapter updates apply without change animations.
        mRvSavedStoriessList.setItemAnimator(null);

        mLLNoDataAvailable = (LinearLayout) view.findViewById(R.id.llNoDataAvailable);

        ArrayList<StoryListModel> listModels = new ArrayList<>();
        // Only a non-empty sender name triggers the lookup; otherwise the empty list leads to the
        // no-data panel.
        if (mStrSenderName.length() > 0)
            listModels = database.getSpecificBySenderList(mStrSenderName);

        getAndDisplayDataList(listModels);
    }

    private void getAndDisplayDataList(ArrayList<StoryListModel> listModels) {
        // A null result is treated like an empty one, so the no-data panel is shown rather than
        // failing on size().
        if (listModels == null) {
            listModels = new ArrayList<>();
        }

        if (listModels.size() > 0) {
            mLLNoDataAvailable.setVisibility(View.GONE);
            mRvSavedStoriessList.setVisibility(View.VISIBLE);
            // A new adapter is attached on each call, so a later result replaces the whole list
            // rather than merging with it.
            SavedNotificationsItemAdapter notificationsItemAdapter = new SavedNotificationsItemAdapter(this, listModels);
            mRvSavedStoriessList.setAdapter(notificationsItemAdapter);
        } else {
            mLLNoDataAvailable.setVisibility(View.VISIBLE);
            mRvSavedStoriessList.setVisibility(View.GONE);
        }
    }

    private void getAppliedFiltersData() {
        ArrayList<StoryListModel> arrModuleIdLocationId = database.getSelectedLocationList(false);
        ArrayList<StoryListModel> arrModuleIdCategoryId = database.getSelectedCategoryList(false);
        String date_range = CommonMethods.getDaterange(getActivity());
        String strStartDate = "", strEndDate = "";
        Date date;
        // Each branch sets a start timestamp in epoch milliseconds at midnight. If parsing fails,
        // the untruncated time is kept. Any range string other than the three named ones falls
        // through to three months back.
        if (date_range.equals(getString(R.string.rb_today))) {
            date = Calendar.getInstance().getTime();
            try {
                date = requiredFormat.parse(requiredFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            strStartDate = date.getTime() + "";
        } else if (date_range.equals(getString(R.string.rb_last_week))) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, -7);
            date = c.getTime();
            try {
                date = requiredFormat.parse(requiredFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            strStartDate = date.getTime() + "";
        } else if (date_range.equals(getString(R.string.rb_last_month))) {
            Calendar c = Calendar.getInstance();
            // Moving to day 1 before subtracting a month avoids a day overflow. From day 20 of
            // month M this gives day 1 of month M−1, and the end below is that month's last day.
            c.set(Calendar.DATE, 1);
            c.add(Calendar.MONTH, -1);
            date = c.getTime();
            try {
                date = requiredFormat.parse(requiredFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            strStartDate = date.getTime() + "";

            // c still points at the first of the previous month, so getActualMaximum gives that
            // month's length, for example 30 or 31.
            c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
            date = c.getTime();
            try {
                date = requiredFormat.parse(requiredFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            strEndDate = date.getTime() + "";
        } else {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -3);
            date = c.getTime();
            try {
                date = requiredFormat.parse(requiredFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            strStartDate = date.getTime() + "";
        }

        // For every range except last month, the end is today's midnight.
        if (!date_range.equals(getString(R.string.rb_last_month))) {
            date = Calendar.getInstance().getTime();
            try {
                date = requiredFormat.parse(requiredFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            strEndDate = date.getTime() + "";
        }

        // The null argument is passed as is; the sender name narrows the filtered query to this
        // fragment's sender.
        new GetDataFromDataBaseAsyncTask(this, strStartDate, strEndDate, arrModuleIdLocationId,
                arrModuleIdCategoryId, null, mStrSenderName).execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The bookmark menu with the filter action is added only when the host is not
        // ModuleSelectionActivity.
        if (!(getActivity() instanceof ModuleSelectionActivity))
            inflater.inflate(R.menu.menu_bookmark, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            FragmentFilter dialogFragment = new FragmentFilter();
            ft.addToBackStack(dialogFragment.getTag());
            dialogFragment.show(ft, dialogFragment.getTag());
        }
        // Returns true for every item, so any selection is reported as handled here, not only the
        // filter action.
        return true;
    }

    /**
     * Entry point for an externally produced list; it reuses the same null and empty handling as
     * the initial load.
     */
    public void resultFilterList(ArrayList<StoryListModel> arrStoryList) {
        getAndDisplayDataList(arrStoryList);
    }

    /**
     * Reruns the filtered query; the displayed list changes only once a result arrives through
     * resultFilterList.
     */
    public void refreshList() {
        getAppliedFiltersData();
    }
}
