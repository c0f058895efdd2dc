/*
 * Shows a full-screen filter dialog over the saved-stories screen where the user picks a
 * date-range tab and toggles location and category chips, then passes the chosen location codes
 * and category IDs to BookmarkedActivity. The chip data lives in two static lists, so newInstance
 * must fill them before the view is created, and they carry over from one opening of the dialog to
 * the next. Once the view exists, init wires the widgets, loads caption texts from
 * CaptionsDatabase on a background thread and posts them to the UI, and setchips restores the
 * saved date range and builds one adapter plus a prefix-search watcher per non-empty list. The
 * date range is kept between openings in SharedPreference under the key DateRangeForSaved, written
 * by ApplyFilters and read back by setUpDateRange.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.app.Dialog;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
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
import in.dordetor.live.tmswebx10.activity.BookmarkedActivity;
import in.dordetor.live.tmswebx10.adapter.CategorylistAdapter;
import in.dordetor.live.tmswebx10.adapter.NotificationLocationlistAdapter;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.StoryListModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;

/**
 * This Fragment is used for {@link in.dordetor.live.tmswebx10.activity.BookmarkedActivity}
 */

public class FragmentFilterForSaved extends DialogFragment implements View.OnClickListener {
    public RecyclerView rvSource;
    public RecyclerView rvLocation;
    public RecyclerView rvCategory;
    public TextView tvToday;
    public TextView tvLastWeek;
    public TextView tvLastMonth;
    public TextView tvTillDate;
    public TextView mTvDateRangeFroStoriesLabel;
    public EditText EtLocation;
    public EditText EtSource;
    public EditText EtCategory;
    public Button btnProceed;
    public Button btnResetFilter;
    public Button btnCancel;
    public View view;
    /**
     * Shared by every instance of the dialog and kept for the life of the process, so selections
     * made in one opening are seen by the next; newInstance fills them and ApplyFilters may
     * replace them with the adapters' lists.
     */
    public static ArrayList<StoryListModel> locationlist = new ArrayList<>();
    public static ArrayList<StoryListModel> categorylist = new ArrayList<>();
    /**
     * Text of the chosen date-range string resource; it stays empty until a tab is tapped or
     * setUpDateRange finds a stored value, and ApplyFilters stores whatever it holds, empty
     * included.
     */
    public String mSelectedDateRange = "";
    /**
     * Created only in setchips; ApplyFilters and ResetFilters test them for null before reading or
     * resetting chips.
     */
    public NotificationLocationlistAdapter locationlistAdapter;
    public CategorylistAdapter categorylistAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, for the full-screen theme to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept in the view field because init looks up every widget through it rather than through
        // the parameter of onViewCreated.
        view = inflater.inflate(R.layout.fragment_saved_filter, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is shown embedded instead of as a dialog;
        // otherwise the window is stretched to match its parent in both directions.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {

        tvToday = view.findViewById(R.id.tv_today);
        tvLastWeek = view.findViewById(R.id.tv_last_week);
        tvLastMonth = view.findViewById(R.id.tv_last_month);
        tvTillDate = view.findViewById(R.id.tv_till_date);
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
        // Each chip list scrolls sideways.
        rvSource.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvLocation.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        btnProceed.setOnClickListener(this);
        btnResetFilter.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvToday.setOnClickListener(this);
        tvLastWeek.setOnClickListener(this);
        tvLastMonth.setOnClickListener(this);
        tvTillDate.setOnClickListener(this);
        EtLocation.clearFocus();
        // Captions load asynchronously, so hints and button labels may change after setchips has
        // already built the chips.
        getAndBindCaptions();
        setchips();
    }

    /**
     * Reads the captions for the page named Flash Notification Filter off the main thread and
     * applies each matching key to a label, hint or button. The activity is read once on the
     * calling thread so the background code uses that reference rather than calling getActivity
     * later.
     */
    private void getAndBindCaptions() {
        final FragmentActivity activity = getActivity();
        //The below code will run on a new thread
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                CaptionsDatabase database = new CaptionsDatabase(activity);
                ArrayList<CaptionsModel> captionsList = null;
                try {
                    //Open connection
                    database.open();
                    captionsList = database.getPageWiseCaptionsList("Flash Notification Filter");
                } catch (SQLException exception) {
                    CommonMethods.catchErrorLog(activity, exception);
                } finally {
                    // Runs whether the query succeeded or threw, so the connection is closed in
                    // every case; on SQLException captionsList stays null and the toast branch
                    // below is taken.
                    database.close();
                }
                if (captionsList != null && captionsList.size() > 0) {
                    for (CaptionsModel caption : captionsList) {
                        // Each caption posts its own UI task because views may only be touched on
                        // the main thread; keys are compared case-insensitively and keys not
                        // listed here are ignored.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (caption.getKey().equalsIgnoreCase("label_flash_date_range_of_stories")) {
                                    getDateRangeLabel(FragmentFilterForSaved.this).setText(caption.getValue());
                                } else if (caption.getKey().equalsIgnoreCase("label_flash_source_locations")) {
                                    getEtLocation(FragmentFilterForSaved.this).setHint(caption.getValue());
                                } else if (caption.getKey().equalsIgnoreCase("label_flash_story_categories")) {
                                    getEtCategory(FragmentFilterForSaved.this).setHint(caption.getValue());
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
                    // Reached when the query failed or returned no rows; the views keep whatever
                    // text they already had.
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
     * These static accessors let the anonymous runnables and watchers reach this instance's views,
     * adapters and the shared lists; the list getters return raw ArrayLists, so callers cast them
     * back to StoryListModel lists.
     */
    public static TextView getDateRangeLabel(FragmentFilterForSaved fragmentFilterForSaved) {
        return fragmentFilterForSaved.mTvDateRangeFroStoriesLabel;
    }

    public static EditText getEtLocation(FragmentFilterForSaved fragmentFilterForSaved) {
        return fragmentFilterForSaved.EtLocation;
    }

    public static EditText getEtCategory(FragmentFilterForSaved fragmentFilterForSaved) {
        return fragmentFilterForSaved.EtCategory;
    }

    public static ArrayList getLocationList() {
        return locationlist;
    }

    public static ArrayList getCategoryList() {
        return categorylist;
    }

    public static NotificationLocationlistAdapter getLocationlistAdapter(FragmentFilterForSaved fragmentFilterForSaved) {
        return fragmentFilterForSaved.locationlistAdapter;
    }

    public static CategorylistAdapter getCategorylistAdapter(FragmentFilterForSaved fragmentFilterForSaved) {
        return fragmentFilterForSaved.categorylistAdapter;
    }

    /**
     * Restores the saved date-range tab, then for each non-empty static list builds its adapter
     * and a search watcher; an empty list gets neither, so typing in its search box changes
     * nothing.
     */
    private void setchips() {

        setUpDateRange();

        if (FragmentFilterForSaved.locationlist != null && !FragmentFilterForSaved.locationlist.isEmpty()) {
            locationlistAdapter = new NotificationLocationlistAdapter(getActivity(), FragmentFilterForSaved.locationlist);
            rvLocation.setAdapter(locationlistAdapter);
            EtLocation.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Filters from the full static list each time rather than the previously shown
                    // subset, keeping names that start with the typed text while ignoring case;
                    // typing "mu" keeps "Mumbai" but not "Jammu", and clearing the box matches
                    // every entry because any string starts with an empty one.
                    ArrayList<StoryListModel> filterlist = new ArrayList<>();
                    for (StoryListModel Data : (ArrayList<StoryListModel>) getLocationList()) {
                        if (Data.getSourceLocationName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                            filterlist.add(Data);
                        }
                    }
                    getLocationlistAdapter(FragmentFilterForSaved.this).filterList(filterlist);
                }
            });
        }

        if (FragmentFilterForSaved.categorylist != null && !FragmentFilterForSaved.categorylist.isEmpty()) {
            categorylistAdapter = new CategorylistAdapter(getActivity(), FragmentFilterForSaved.categorylist);
            rvCategory.setAdapter(categorylistAdapter);


            EtCategory.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same prefix filter as for locations, applied to the category name; with the
                    // four built-in categories, typing "c" leaves only Circular.
                    ArrayList<StoryListModel> filterlist1 = new ArrayList<>();
                    for (StoryListModel Data : (ArrayList<StoryListModel>) getCategoryList()) {
                        if (Data.getCategory().toLowerCase().startsWith(s.toString().toLowerCase())) {
                            filterlist1.add(Data);
                        }
                    }
                    getCategorylistAdapter(FragmentFilterForSaved.this).filterList(filterlist1);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // tv_till_date calls SetAllUnSelected, which highlights the till-date tab and records the
        // all-dates value. Cancel hides the keyboard before dismissing and neither writes the date
        // range nor calls the activity.
        switch (v.getId()) {
            case R.id.tv_today:
                SetTodaySelected();
                break;
            case R.id.tv_last_week:
                SetLastWeekSelected();
                break;
            case R.id.tv_last_month:
                SetLastMonthSelected();
                break;
            case R.id.tv_till_date:
                SetAllUnSelected();
                break;
            case R.id.btn_proceed:


                ApplyFilters();

                break;
            case R.id.btn_reset_filter:
                ResetFilters();
                break;
            case R.id.btn_cancel:
                CommonMethods.hideKeyboard(getActivity());
                dismiss();
                break;

        }
    }

    /**
     * Saves the date range, collects the IDs of the selected chips, hands them to
     * BookmarkedActivity and then closes the dialog.
     */
    private void ApplyFilters() {

        // adapters exist only when their list was not empty
        if (locationlistAdapter != null)
            locationlist = locationlistAdapter.getDataList();
        if (categorylistAdapter != null)
            categorylist = categorylistAdapter.getDataList();

        ArrayList<String> mDataCategoryList = new ArrayList<>();
        ArrayList<String> mDataLocationList = new ArrayList<>();

        // Written before the lists are read, so the date choice is kept even if collecting the IDs
        // throws.
        SharedPreference.setStringValue("DateRangeForSaved", mSelectedDateRange);

        try {

            // Categories contribute their story category ID and locations their source location
            // code; with Urgent Alert and Circular selected, the category list is "1" and "3" in
            // that order.
            if (categorylist != null && categorylist.size() > 0) {
                for (StoryListModel categoryData : categorylist) {
                    if (categoryData.getSelectedForSaved()) {
                        mDataCategoryList.add(categoryData.getStoryCategoryId());
                    }
                }
            }

            if (locationlist != null && locationlist.size() > 0) {
                for (StoryListModel locationData : locationlist) {
                    if (locationData.getSelectedForSaved()) {
                        mDataLocationList.add(locationData.getSourceLocationCode());
                    }
                }
            }

            Toast.makeText(getActivity(), R.string.msg_filter_applied, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // On failure the error toast is shown instead of the success one, but the activity is
            // still refreshed with whatever IDs were gathered and the dialog still closes.
            e.printStackTrace();
            //log error
            CommonMethods.catchErrorLog(getActivity(), e);
            //Show error message
            Toast.makeText(getActivity(), R.string.msg_error_filter_apply, Toast.LENGTH_SHORT).show();
        }

        //refreshing the list in the activity
        if (getActivity() instanceof BookmarkedActivity)
            ((BookmarkedActivity) getActivity()).refreshList(mDataLocationList, mDataCategoryList);

        // Dismissed whether or not the host is a BookmarkedActivity.
        dismiss();


    }

    /**
     * Does not clear the date range: it re-applies the stored one, so a tab change that was never
     * applied is undone. Clearing a non-empty search box fires its watcher, which shows the full
     * list again, and then every item is marked selected and handed back to its adapter.
     */
    private void ResetFilters() {
        setUpDateRange();
        if (EtCategory.getText().toString().length() > 0)
            EtCategory.setText("");
        if (EtLocation.getText().toString().length() > 0)
            EtLocation.setText("");
        if (locationlistAdapter != null)
            locationlistAdapter.addData(ResetData(locationlist));
        if (categorylistAdapter != null)
            categorylistAdapter.addData(ResetData(categorylist));
    }

    /**
     * Sets the flag on the same objects held in the static list rather than on copies, so the
     * shared list itself becomes all-selected even if the user then cancels.
     */
    private ArrayList<StoryListModel> ResetData(ArrayList<StoryListModel> dataList) {
        ArrayList<StoryListModel> filterlist = new ArrayList<>();
        for (StoryListModel Data : dataList) {
            Data.setSelectedForSaved(true);
            filterlist.add(Data);
        }
        return filterlist;
    }

    /**
     * Each of these four methods stores its tab's string in mSelectedDateRange and restyles all
     * four tabs so exactly one looks selected; the three fixed-range tabs remove the till-date
     * background entirely instead of giving it an unselected one.
     */
    public void SetAllUnSelected() {
        mSelectedDateRange = getString(R.string.rb_all);
        tvTillDate.setBackground(getResources().getDrawable(R.drawable.custome_single_tabs_selected));
        tvToday.setBackground(getResources().getDrawable(R.drawable.custome_tabs_left));
        tvLastMonth.setBackground(getResources().getDrawable(R.drawable.custome_tabs_right));
        tvLastWeek.setBackground(getResources().getDrawable(R.drawable.custome_tabs_center));
        tvToday.setTextColor(getResources().getColor(R.color.black));
        tvLastWeek.setTextColor(getResources().getColor(R.color.black));
        tvLastMonth.setTextColor(getResources().getColor(R.color.black));
        tvTillDate.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    public void SetLastMonthSelected() {
        mSelectedDateRange = getString(R.string.rb_last_month);
        tvToday.setBackground(getResources().getDrawable(R.drawable.custome_tabs_left));
        tvLastMonth.setBackground(getResources().getDrawable(R.drawable.custome_tabs_right_selected));
        tvLastWeek.setBackground(getResources().getDrawable(R.drawable.custome_tabs_center));
        tvToday.setTextColor(getResources().getColor(R.color.black));
        tvLastWeek.setTextColor(getResources().getColor(R.color.black));
        tvLastMonth.setTextColor(getResources().getColor(R.color.white));
        tvTillDate.setBackground(null);
        tvTillDate.setTextColor(getResources().getColor(R.color.customTab));
    }

    public void SetLastWeekSelected() {
        mSelectedDateRange = getString(R.string.rb_last_week);
        tvToday.setBackground(getResources().getDrawable(R.drawable.custome_tabs_left));
        tvLastMonth.setBackground(getResources().getDrawable(R.drawable.custome_tabs_right));
        tvLastWeek.setBackground(getResources().getDrawable(R.drawable.custome_tabs_center_selected));
        tvToday.setTextColor(getResources().getColor(R.color.black));
        tvLastWeek.setTextColor(getResources().getColor(R.color.colorWhite));
        tvLastMonth.setTextColor(getResources().getColor(R.color.black));
        tvTillDate.setBackground(null);
        tvTillDate.setTextColor(getResources().getColor(R.color.customTab));
    }

    public void SetTodaySelected() {
        mSelectedDateRange = getString(R.string.rb_today);
        tvToday.setBackground(getResources().getDrawable(R.drawable.custome_tabs_left_selected));
        tvLastMonth.setBackground(getResources().getDrawable(R.drawable.custome_tabs_right));
        tvLastWeek.setBackground(getResources().getDrawable(R.drawable.custome_tabs_center));
        tvToday.setTextColor(getResources().getColor(R.color.colorWhite));
        tvLastWeek.setTextColor(getResources().getColor(R.color.black));
        tvLastMonth.setTextColor(getResources().getColor(R.color.black));
        tvTillDate.setBackground(null);
        tvTillDate.setTextColor(getResources().getColor(R.color.customTab));
    }

    /**
     * Creates no fragment; it fills the static lists of this class. Each story is appended unless
     * the list already contains it, and four fixed categories with IDs 1 to 4 are added
     * pre-selected under the same check, so repeat calls do not add entries that compare equal to
     * ones already present.
     */
    public void newInstance(ArrayList<StoryListModel> storyModelList) {
        StoryListModel model = new StoryListModel();
        for (int i = 0; i < storyModelList.size(); i++) {
            if (!locationlist.contains(storyModelList.get(i)))
                locationlist.add(storyModelList.get(i));
        }
        model = new StoryListModel();
        model.setCategory("Urgent Alert");
        model.setStoryCategoryId("1");
        model.setSelectedForSaved(true);
        if (!categorylist.contains(model))
            categorylist.add(model);
        model = new StoryListModel();
        model.setCategory("News Flash");
        model.setStoryCategoryId("2");
        model.setSelectedForSaved(true);
        if (!categorylist.contains(model))
            categorylist.add(model);
        model = new StoryListModel();
        model.setCategory("Circular");
        model.setStoryCategoryId("3");
        model.setSelectedForSaved(true);
        if (!categorylist.contains(model))
            categorylist.add(model);
        model = new StoryListModel();
        model.setCategory("Promotion");
        model.setStoryCategoryId("4");
        model.setSelectedForSaved(true);
        if (!categorylist.contains(model))
            categorylist.add(model);


    }


    /**
     * Acts only when a non-empty value is stored; it then highlights the matching tab, and stored
     * text that matches none of the three fixed ranges selects the till-date tab. With nothing
     * stored, mSelectedDateRange and the tab styles are left as they are.
     */
    public void setUpDateRange() {
        if (!SharedPreference.getStringValue("DateRangeForSaved").equals("")) {
            mSelectedDateRange = SharedPreference.getStringValue("DateRangeForSaved");
            if (mSelectedDateRange.equalsIgnoreCase(getString(R.string.rb_today))) {
                SetTodaySelected();
            } else if (mSelectedDateRange.equalsIgnoreCase(getString(R.string.rb_last_week))) {
                SetLastWeekSelected();
            } else if (mSelectedDateRange.equalsIgnoreCase(getString(R.string.rb_last_month))) {
                SetLastMonthSelected();
            } else {
                this.SetAllUnSelected();
            }
        }
    }
}
