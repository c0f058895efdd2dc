/*
 * Shows a full-screen dialog where the user picks a date range and ticks story locations and
 * categories, then saves those choices and refreshes the list screen behind it. After the view is
 * inflated, init binds the widgets and starts loading captions on a background thread. setchips
 * then restores the cached date range and fills two horizontal lists from
 * NotificationListDatabase, each with a prefix-search box. Tapping a date tab only changes
 * mSelectedDateRange and the tab styling; Proceed and Reset both go through ApplyFilters, which
 * stores the range, writes each item's selected status, refreshes the host fragment and dismisses.
 * The text watchers read the full lists and adapters through the static accessors at the end.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.CategorylistAdapter;
import in.dordetor.live.tmswebx10.adapter.NotificationLocationlistAdapter;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.database.NotificationListDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.StoryListModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class FragmentFilter extends DialogFragment implements View.OnClickListener {

    public View view;
    public Button btnProceed, btnResetFilter, btnCancel;
    public TextView tvToday, tvLastWeek, tvLastMonth;
    public RecyclerView rvCategory, rvLocation, rvSource;
    public EditText EtLocation, EtSource, EtCategory;
    public TextView mTvDateRangeFroStoriesLabel;

    /**
     * Holds one of the rb_* string resource values, or stays empty if no tab is tapped and no
     * range was cached; ApplyFilters passes it to CommonMethods.setDaterange even when empty.
     */
    public String mSelectedDateRange = "";

    public NotificationListDatabase notificationListDatabase;

    /**
     * Full lists as loaded from the database. The search watchers always filter from these rather
     * than from the adapters' current contents, so deleting characters widens the results again.
     */
    public ArrayList<StoryListModel> locationlist, categorylist;
    public NotificationLocationlistAdapter locationlistAdapter;
    public CategorylistAdapter categorylistAdapter;
    /**
     * Filled in ApplyFilters with whatever each adapter's getDataList returns. Every entry is
     * written to the database with its own selected status, so no filtering by status happens
     * here.
     */
    public ArrayList<StoryListModel> mSelectedLocation, mSelectedCategory;

    /**
     * Needs the view field set by onCreateView, so it runs from onViewCreated. Caption loading
     * starts before setchips, and its UI updates arrive later on the main thread.
     */
    private void init() {
        notificationListDatabase = new NotificationListDatabase(getActivity());
        tvToday = view.findViewById(R.id.tv_today);
        tvLastWeek = view.findViewById(R.id.tv_last_week);
        tvLastMonth = view.findViewById(R.id.tv_last_month);
        rvCategory = view.findViewById(R.id.rv_category);
        rvLocation = view.findViewById(R.id.rv_location);
        rvSource = view.findViewById(R.id.rv_source);

        mTvDateRangeFroStoriesLabel = view.findViewById(R.id.tv_date_range_for_stories_label);
        EtLocation = view.findViewById(R.id.et_location);
        EtSource = view.findViewById(R.id.et_source);
        EtCategory = view.findViewById(R.id.et_category);
        btnProceed = view.findViewById(R.id.btn_proceed);
        btnResetFilter = view.findViewById(R.id.btn_reset_filter);
        btnCancel = view.findViewById(R.id.btn_cancel);

        // Each RecyclerView needs a layout manager to display anything, so these are set before
        // setchips attaches the adapters.
        rvSource.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvLocation.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        btnProceed.setOnClickListener(this);
        btnResetFilter.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvToday.setOnClickListener(this);
        tvLastWeek.setOnClickListener(this);
        tvLastMonth.setOnClickListener(this);

        EtLocation.clearFocus();
        getAndBindCaptions();
        setchips();
    }

    /**
     * The date range is restored first so the tabs are styled before the lists load. A list gets
     * an adapter and a search watcher only when it is non-null and non-empty; otherwise its
     * adapter stays null, and ResetFilters and ApplyFilters skip it.
     */
    private void setchips() {
        setUpDateRange();
        locationlist = notificationListDatabase.getLocationlist();
        categorylist = notificationListDatabase.getCategorylist();
        if (locationlist != null && !locationlist.isEmpty()) {
            locationlistAdapter = new NotificationLocationlistAdapter(getActivity(), locationlist);
            rvLocation.setAdapter(locationlistAdapter);
            EtLocation.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Matching is a case-insensitive prefix test on the location name. For
                    // example, typing "mu" keeps "Mumbai" but drops "Navi Mumbai". Empty text
                    // matches every item and restores the full list.
                    ArrayList<StoryListModel> templocationlist = new ArrayList<>();
                    for (StoryListModel model : (ArrayList<StoryListModel>) getLocationlist(FragmentFilter.this)) {
                        if (model.getSourceLocationName().toLowerCase().startsWith(editable.toString().toLowerCase())) {
                            templocationlist.add(model);
                        }
                    }
                    // filterList replaces the items the adapter shows; the full locationlist
                    // itself is left unchanged.
                    getLocationlistAdapter(FragmentFilter.this).filterList(templocationlist);
                }
            });
        }
        if (categorylist != null && !categorylist.isEmpty()) {
            categorylistAdapter = new CategorylistAdapter(getActivity(), categorylist);
            rvCategory.setAdapter(categorylistAdapter);
            EtCategory.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Same prefix filter as for locations, applied to getCategory over the full
                    // categorylist.
                    ArrayList<StoryListModel> tempcategorylist = new ArrayList<>();
                    for (StoryListModel model : (ArrayList<StoryListModel>) getCategorylist(FragmentFilter.this)) {
                        if (model.getCategory().toLowerCase().startsWith(editable.toString().toLowerCase())) {
                            tempcategorylist.add(model);
                        }
                    }
                    getCategorylistAdapter(FragmentFilter.this).filterList(tempcategorylist);
                }
            });
        }
    }

    /**
     * Used as the fallback for any cached range that matches none of the other three. It gives all
     * three tabs their unselected background and black text, so no tab appears selected.
     */
    public void SetLast3MonthSelected() {
        mSelectedDateRange = getString(R.string.rb_last_3_month);
        tvToday.setBackground(getResources().getDrawable(R.drawable.custome_tabs_left));
        tvLastMonth.setBackground(getResources().getDrawable(R.drawable.custome_tabs_right));
        tvLastWeek.setBackground(getResources().getDrawable(R.drawable.custome_tabs_center));
        tvToday.setTextColor(getResources().getColor(R.color.black));
        tvLastWeek.setTextColor(getResources().getColor(R.color.black));
        tvLastMonth.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Each Set*Selected method sets both the range value and the look of all three tabs, so at
     * most one tab looks selected at a time.
     */
    public void SetLastMonthSelected() {
        mSelectedDateRange = getString(R.string.rb_last_month);
        tvToday.setBackground(getResources().getDrawable(R.drawable.custome_tabs_left));
        tvLastMonth.setBackground(getResources().getDrawable(R.drawable.custome_tabs_right_selected));
        tvLastWeek.setBackground(getResources().getDrawable(R.drawable.custome_tabs_center));
        tvToday.setTextColor(getResources().getColor(R.color.black));
        tvLastWeek.setTextColor(getResources().getColor(R.color.black));
        tvLastMonth.setTextColor(getResources().getColor(R.color.white));
    }

    public void SetLastWeekSelected() {
        mSelectedDateRange = getString(R.string.rb_last_week);
        tvToday.setBackground(getResources().getDrawable(R.drawable.custome_tabs_left));
        tvLastMonth.setBackground(getResources().getDrawable(R.drawable.custome_tabs_right));
        tvLastWeek.setBackground(getResources().getDrawable(R.drawable.custome_tabs_center_selected));
        tvToday.setTextColor(getResources().getColor(R.color.black));
        tvLastWeek.setTextColor(getResources().getColor(R.color.white));
        tvLastMonth.setTextColor(getResources().getColor(R.color.black));
    }

    public void SetTodaySelected() {
        // Apply the Today Selected theme
        mSelectedDateRange = getString(R.string.rb_today);
        tvToday.setBackground(getResources().getDrawable(R.drawable.custome_tabs_left_selected));
        tvLastMonth.setBackground(getResources().getDrawable(R.drawable.custome_tabs_right));
        tvLastWeek.setBackground(getResources().getDrawable(R.drawable.custome_tabs_center));
        tvToday.setTextColor(getResources().getColor(R.color.colorWhite));
        tvLastWeek.setTextColor(getResources().getColor(R.color.black));
        tvLastMonth.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onClick(View view) {
        // Any other clicked id falls through without effect.
        switch (view.getId()) {

            case R.id.tv_today:
                SetTodaySelected();
                break;

            case R.id.tv_last_week:
                SetLastWeekSelected();
                break;

            case R.id.tv_last_month:
                SetLastMonthSelected();
                break;

            case R.id.btn_proceed:
                // Proceed passes true and Reset passes false; the flag only reaches
                // FlashNotificationFragment.IsBoolean.
                ApplyFilters(true);
                break;

            case R.id.btn_cancel:
                // Cancel writes nothing to the database or to the cached range; it only closes the
                // keyboard and the dialog.
                CommonMethods.hideKeyboard(getActivity());
                dismiss();
                break;

            case R.id.btn_reset_filter:
                ResetFilters();
                break;
        }
    }


    /**
     * Sets the range back to the last-three-months value and marks every item in both full lists
     * selected. It then saves and dismisses through ApplyFilters, so the tab styling is never
     * updated here.
     */
    private void ResetFilters() {
        mSelectedDateRange = getString(R.string.rb_last_3_month);
        if (locationlistAdapter != null) {
            // The full list is passed rather than the filtered one, so items hidden by the current
            // search text are reset too.
            locationlistAdapter.addData(ResetData(locationlist));
        }
        if (categorylistAdapter != null) {
            categorylistAdapter.addData(ResetData(categorylist));
        }

        ApplyFilters(false);
    }

    /**
     * Calls setSelected(true) on each model in place and returns a new list holding those same
     * objects. As a result, the entries in locationlist and categorylist change as well.
     */
    private ArrayList<StoryListModel> ResetData(ArrayList<StoryListModel> resetlist) {
        ArrayList<StoryListModel> templist = new ArrayList<>();
        for (StoryListModel model : resetlist) {
            model.setSelected(true);
            templist.add(model);
        }
        return templist;
    }

    private void ApplyFilters(Boolean action) {
        // Each selection is null when its list was empty at load, which skips the matching
        // database loop below.
        mSelectedLocation = locationlistAdapter != null ? locationlistAdapter.getDataList() : null;
        mSelectedCategory = categorylistAdapter != null ? categorylistAdapter.getDataList() : null;
        // The range is stored before the database writes, so it is saved even if one of those
        // writes throws.
        CommonMethods.setDaterange(mSelectedDateRange);

        // An exception stops the remaining updates and shows the error toast. The refresh and
        // dismiss below still run either way.
        try {

            if (mSelectedCategory != null && mSelectedCategory.size() > 0) {
                for (StoryListModel model : mSelectedCategory) {
                    notificationListDatabase.updateSelectedStatusForCategory(model);
                }
            }
            if (mSelectedLocation != null && mSelectedLocation.size() > 0) {
                for (StoryListModel model : mSelectedLocation) {
                    notificationListDatabase.updateSelectedStatusForLocation(model);
                }
            }
            Toast.makeText(getActivity(), R.string.msg_filter_applied, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.catchErrorLog(getActivity(), e);
            Toast.makeText(getActivity(), R.string.msg_error_filter_apply, Toast.LENGTH_SHORT).show();
        }

        // Only the fragment in frame_container is refreshed, and only if it is one of these two
        // types; any other fragment is left as is.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragment instanceof FilterBySenderFragment) {
            ((FilterBySenderFragment) fragment).refreshList();
        } else if (fragment instanceof FlashNotificationFragment) {
            // IsBoolean is set before refreshList, so the refresh can read the value passed in
            // action.
            FlashNotificationFragment.IsBoolean = action;
            ((FlashNotificationFragment) fragment).refreshList();
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for the full-screen theme
        // to apply.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false because the dialog attaches the view. The result is
        // kept in the view field for init.
        view = inflater.inflate(R.layout.fragment_filter, container, false);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The window exists once the dialog is started, so it is resized here to fill the
            // screen in both directions.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * This method will fetch the cached date range filter of the user
     */
    public void setUpDateRange() {

        // When the cache is empty, mSelectedDateRange stays "" and the tabs keep their
        // layout-defined look.
        if (!CommonMethods.getDaterange(getActivity()).equals("")) {
            mSelectedDateRange = CommonMethods.getDaterange(getActivity());
            // Each Set* call reassigns mSelectedDateRange to the resource string, so a cached
            // value in different letter case is normalised. Any unrecognised value becomes the
            // last-three-months value.
            if (mSelectedDateRange.equalsIgnoreCase(getString(R.string.rb_today))) {
                SetTodaySelected();
            } else if (mSelectedDateRange.equalsIgnoreCase(getString(R.string.rb_last_week))) {
                SetLastWeekSelected();
            } else if (mSelectedDateRange.equalsIgnoreCase(getString(R.string.rb_last_month))) {
                SetLastMonthSelected();
            } else {
                SetLast3MonthSelected();
            }
        }
    }

    /**
     * Captures the activity up front so the background runnable never calls getActivity itself.
     * The database read runs on AsyncTask's shared executor, and all widget changes are posted
     * back with runOnUiThread.
     */
    private void getAndBindCaptions() {
        final Activity activity = getActivity();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<CaptionsModel> captionsList = null;
                CaptionsDatabase captionsDatabase = new CaptionsDatabase(activity);
                try {
                    captionsDatabase.open();
                    // The argument selects which page's captions are read.
                    captionsList = captionsDatabase.getPageWiseCaptionsList("Flash Notification Filter");
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(activity, e);
                } finally {
                    // The database is closed in finally, so it is released even when the query
                    // throws.
                    captionsDatabase.close();
                }
                // An SQLException leaves captionsList null, so a failed read and an empty result
                // both end in the no-captions toast.
                if (captionsList != null && captionsList.size() > 0) {
                    for (final CaptionsModel caption : captionsList) {
                        // Posts one UI runnable per caption. Keys are compared case-insensitively,
                        // and any unknown key is ignored, so those widgets keep their layout text.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (caption.getKey().equalsIgnoreCase("label_flash_date_range_of_stories")) {
                                    getTvDateRangeFroStoriesLabel(FragmentFilter.this).setText(caption.getValue());
                                } else if (caption.getKey().equalsIgnoreCase("label_flash_source_locations")) {
                                    getEtLocation(FragmentFilter.this).setHint(caption.getValue());
                                } else if (caption.getKey().equalsIgnoreCase("label_flash_story_categories")) {
                                    getEtCategory(FragmentFilter.this).setHint(caption.getValue());
                                } else if (caption.getKey().equalsIgnoreCase("action_alert_flash_location_positive")) {
                                    btnProceed.setText(caption.getValue());
                                } else if (caption.getKey().equalsIgnoreCase("action_alert_flash_location_negative")) {
                                    btnCancel.setText(caption.getValue());
                                } else if (caption.getKey().equalsIgnoreCase("action_alert_flash_location_neutral")) {
                                    btnResetFilter.setText(caption.getValue());
                                }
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
            }
        });
    }

    /**
     * These static accessors return fields of the given instance and are used by the anonymous
     * watchers and runnables above.
     */
    public static TextView getTvDateRangeFroStoriesLabel(FragmentFilter object) {
        return object.mTvDateRangeFroStoriesLabel;
    }

    public static EditText getEtLocation(FragmentFilter object) {
        return object.EtLocation;
    }

    public static EditText getEtCategory(FragmentFilter object) {
        return object.EtCategory;
    }

    public static ArrayList getLocationlist(FragmentFilter object) {
        return object.locationlist;
    }

    public static NotificationLocationlistAdapter getLocationlistAdapter(FragmentFilter object) {
        return object.locationlistAdapter;
    }

    public static ArrayList getCategorylist(FragmentFilter object) {
        return object.categorylist;
    }

    public static CategorylistAdapter getCategorylistAdapter(FragmentFilter object) {
        return object.categorylistAdapter;
    }
}
