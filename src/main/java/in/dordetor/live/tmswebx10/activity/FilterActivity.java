/*
 * Lets the user pick date range, location and category filters, shows each choice as display-only
 * chips, and saves them when the toolbar tick is tapped. onCreate builds the toolbar and then
 * calls init, which loads the location and category lists through FilterDataHelper and redraws the
 * previously saved choices as chips. Tapping a section opens a dialog whose Proceed button
 * rebuilds that section's chips and records the choice in dateRange, selectedLocations or
 * selectedCategories. applyFilters later writes those three fields out, returns RESULT_OK and
 * finishes. The data helper is opened before each batch of reads or writes and closed in a finally
 * block, so each batch closes it even when a call throws.
 */
package in.dordetor.live.tmswebx10.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;

import fisk.chipcloud.ChipCloud;
import fisk.chipcloud.ChipCloudConfig;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.CategorylistAdapter;
import in.dordetor.live.tmswebx10.adapter.LocationAdapter;
import in.dordetor.live.tmswebx10.database.FilterDataHelper;
import in.dordetor.live.tmswebx10.model.StoryListModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class FilterActivity extends AppCompatActivity implements View.OnClickListener {
    private FilterDataHelper dataHelper;
    /**
     * Full lists loaded once in init; they stay null if loading throws, and the location and
     * category dialogs then show a toast instead of opening.
     */
    private ArrayList<StoryListModel> categories = null;
    private ArrayList<StoryListModel> locations = null;
    private FlexboxLayout locationLayout, dateRangeLayout, sourceLayout, categoryLayout;
    private ChipCloud locationCloud, dateRangeCloud, sourceCloud, categoryCloud;
    /**
     * Shared by every chip cloud; select mode none makes chips display-only, so choices are made
     * in the dialogs, not by tapping chips.
     */
    private ChipCloudConfig chipConfig;
    /**
     * Null until the matching dialog's Proceed is pressed; applyFilters writes them only when
     * non-null and non-empty, so a section the user never confirmed keeps its stored state.
     */
    private ArrayList<StoryListModel> selectedCategories, selectedLocations;
    /**
     * Replaced by the stored range in restoreFilterChips or by a dialog choice; applyFilters saves
     * whatever value it holds at that point.
     */
    private String dateRange = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        setupToolbar();
        init();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(getResources().getInteger(R.integer.dimen_spacing_between_toolbar_icon_and_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        toolbar.setTitle(getString(R.string.title_filters));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow behaves like the back key and leaves without calling applyFilters,
                // so nothing chosen on this screen is saved.
                onBackPressed();
            }
        });
        if (Build.VERSION.SDK_INT >= 21) {
            // Draw an opaque, colored status bar
            Window window = getWindow();
            // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // the translucent-status flag cleared; the SDK check is needed because these window
            // calls exist only from API 21.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    private void init() {
        // One helper instance is reused for the activity's lifetime; each batch of database work
        // opens and closes it.
        dataHelper = new FilterDataHelper(this);
        FrameLayout flLocation = (FrameLayout) findViewById(R.id.fl_location);
        FrameLayout flDateRange = (FrameLayout) findViewById(R.id.fl_daterange);
        FrameLayout flSource = (FrameLayout) findViewById(R.id.fl_source);
        FrameLayout flCategory = (FrameLayout) findViewById(R.id.fl_category);
        // The section frames route to this activity's onClick, which picks the dialog by view id.
        flLocation.setOnClickListener(this);
        flDateRange.setOnClickListener(this);
        flSource.setOnClickListener(this);
        flCategory.setOnClickListener(this);
        dateRangeLayout = (FlexboxLayout) findViewById(R.id.fb_daterange);
        locationLayout = (FlexboxLayout) findViewById(R.id.fb_location);
        sourceLayout = (FlexboxLayout) findViewById(R.id.fb_source);
        categoryLayout = (FlexboxLayout) findViewById(R.id.fb_category);
        chipConfig = new ChipCloudConfig()
                .selectMode(ChipCloud.SelectMode.none)
                .uncheckedChipColor(getResources().getColor(R.color.color_tab_selected))
                .useInsetPadding(true);
        locationCloud = new ChipCloud(this, locationLayout, chipConfig);
        dateRangeCloud = new ChipCloud(this, dateRangeLayout, chipConfig);
        categoryCloud = new ChipCloud(this, categoryLayout, chipConfig);
        sourceCloud = new ChipCloud(this, sourceLayout, chipConfig);
        // If either read throws, the rest of the block is skipped and the failure is logged,
        // leaving locations or categories null.
        try {
            dataHelper.open();
            locations = dataHelper.getLocations();
            categories = dataHelper.getCategories();
        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.logException(this, e);
        } finally {
            dataHelper.close();
        }
        // Called after the finally has closed the helper, because restoreFilterChips opens and
        // closes its own session.
        restoreFilterChips();
    }

    private void restoreFilterChips() {
        // A non-empty stored value is both kept in dateRange, so applyFilters re-saves it
        // unchanged, and shown as a chip.
        if (!CommonMethods.getDateRangeFilter(this).equals("")) {
            dateRange = CommonMethods.getDateRangeFilter(this);
            dateRangeCloud.addChip(dateRange);
        }
        boolean selectAllLocation = false;
        boolean selectAllCategories = false;
        try {
            dataHelper.open();
            // When an all-selected flag is set, a single summary chip from a string resource
            // replaces one chip per selected item.
            selectAllLocation = dataHelper.isAllLocationsSelected();
            selectAllCategories = dataHelper.isAllCategoriesSelected();
            if (selectAllLocation) {
                locationCloud.addChip(getString(R.string.msg_all_location));
            } else {
                ArrayList<StoryListModel> alreadySelectedLocations = dataHelper.getSelectedLocations();
                // A null or empty list adds no chips, leaving that section blank.
                if (alreadySelectedLocations != null && !alreadySelectedLocations.isEmpty()) {
                    for (StoryListModel model : alreadySelectedLocations) {
                        locationCloud.addChip(model.getSourceLocationName());
                    }
                }
            }
            if (selectAllCategories) {
                categoryCloud.addChip(getString(R.string.msg_all_category));
            } else {
                ArrayList<StoryListModel> alreadySelectedCategories = dataHelper.getSelectedCategories();
                if (alreadySelectedCategories != null && !alreadySelectedCategories.isEmpty()) {
                    for (StoryListModel model : alreadySelectedCategories) {
                        categoryCloud.addChip(model.getCategory());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.logException(this, e);
        } finally {
            dataHelper.close();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_location:
                // Each dialog receives its section's FlexboxLayout so Proceed can redraw the chips
                // there.
                showLocationDialog(locationLayout);
                break;
            case R.id.fl_daterange:
                showDateRangeDialog(dateRangeLayout);
                break;
            case R.id.fl_category:
                showCategoryDialog(categoryLayout);
                break;
        }
    }

    private void showDateRangeDialog(final FlexboxLayout container) {
        View content = LayoutInflater.from(FilterActivity.this).inflate(R.layout.dialog_date_filter, null);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(FilterActivity.this, R.style.MyAlertDialogStyle);
        CommonMethods.setDialogTitle(builder, getString(R.string.title_alert_date_range));
        // Null listeners only create the buttons; the real handlers are attached in onShow,
        // because a builder listener would close the dialog on every click, while a listener set
        // on the button itself keeps it open until the code calls cancel or dismiss.
        builder.setPositiveButton(getString(R.string.action_proceed), null);
        builder.setNegativeButton(getString(R.string.strCancel), null);
        builder.setView(content);
        final RadioGroup rangeGroup = (RadioGroup) content.findViewById(R.id.Rg_Range);
        RadioButton tday = (RadioButton) content.findViewById(R.id.Rb_today);
        RadioButton lastWeek = (RadioButton) content.findViewById(R.id.Rb_lastweek);
        RadioButton lastMonth = (RadioButton) content.findViewById(R.id.Rb_lastmonth);

        // Pre-checks the radio matching the saved range, compared case-insensitively with the same
        // string resources used on Proceed; if nothing is saved or nothing matches, no button
        // starts checked.
        if (tday != null && lastMonth != null && lastWeek != null) {
            String selectedRange = CommonMethods.getDateRangeFilter(FilterActivity.this);
            if (selectedRange.equalsIgnoreCase(getString(R.string.rb_today))) {
                tday.setChecked(true);
            } else if (selectedRange.equalsIgnoreCase(getString(R.string.rb_last_week))) {
                lastWeek.setChecked(true);
            } else if (selectedRange.equalsIgnoreCase(getString(R.string.rb_last_month))) {
                lastMonth.setChecked(true);
            }
        }
        final android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton returns the buttons only once the dialog is shown, which is why
                // handlers are attached in this listener.
                Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no radio checked the id is -1, no case matches and dateRange keeps
                        // its previous value, which is still drawn as the chip.
                        switch (rangeGroup.getCheckedRadioButtonId()) {
                            case R.id.Rb_today:
                                dateRange = getString(R.string.rb_today);
                                break;
                            case R.id.Rb_lastmonth:
                                dateRange = getString(R.string.rb_last_month);
                                break;
                            case R.id.Rb_lastweek:
                                dateRange = getString(R.string.rb_last_week);
                                break;
                        }
                        // Clears the old chip so only one date range chip shows; the choice is
                        // persisted only later, in applyFilters.
                        container.removeAllViews();
                        ChipCloud chipCloud = new ChipCloud(FilterActivity.this, container, chipConfig);
                        chipCloud.addChip(dateRange);
                        dialog.cancel();
                    }
                });
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        // Back key and outside touches cannot close this dialog, so it closes only through its
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        CommonMethods.styleDialog(dialog);
    }

    private void showCategoryDialog(final FlexboxLayout container) {
        // Null only when loading failed in init; an empty list still opens the dialog with nothing
        // to pick.
        if (categories == null) {
            Toast.makeText(FilterActivity.this, R.string.msg_no_category_available, Toast.LENGTH_SHORT).show();
            return;
        }
        View content = LayoutInflater.from(FilterActivity.this).inflate(R.layout.dialog_locationlist, null);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(FilterActivity.this, R.style.MyAlertDialogStyle);
        CommonMethods.setDialogTitle(builder, getString(R.string.title_alert_category));
        builder.setPositiveButton(getString(R.string.action_proceed), null);
        builder.setNegativeButton(getString(R.string.strCancel), null);
        builder.setNeutralButton(getString(R.string.action_reset), null);
        builder.setView(content);
        final EditText searchField = (EditText) content.findViewById(R.id.et_filter_location);
        searchField.setHint(R.string.hint_search_category);
        RecyclerView recyclerView = (RecyclerView) content.findViewById(R.id.Rv_locationlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(content.getContext()));
        // The adapter starts with the full categories list; the search box narrows what it shows
        // through filterList.
        final CategorylistAdapter categoryAdapter = new CategorylistAdapter(FilterActivity.this, categories);
        recyclerView.setAdapter(categoryAdapter);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ArrayList<StoryListModel> filteredData = new ArrayList<StoryListModel>();
                // Filtering always starts from the full categories list, not the shown subset, so
                // deleting characters brings items back. The test is a case-insensitive prefix
                // match: typing "sp" keeps "Sports" but drops "eSports".
                for (StoryListModel category : categories) {
                    String categoryName = category.getCategory().toLowerCase();
                    if (categoryName.startsWith(editable.toString().toLowerCase())) {
                        filteredData.add(category);
                    }
                }
                categoryAdapter.filterList(filteredData);
            }
        });
        final android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each Proceed starts a new list, so the last confirmed choice replaces
                        // earlier ones.
                        selectedCategories = new ArrayList<>();
                        container.removeAllViews();
                        ChipCloud chipCloud = new ChipCloud(FilterActivity.this, container, chipConfig);
                        // Every item in the adapter's list is recorded, selected or not, so
                        // applyFilters passes deselections as well as selections to
                        // updateCategory; only selected items get chips.
                        final ArrayList<StoryListModel> selectedCategory = categoryAdapter.getDataList();
                        // If the adapter returns null the dialog stays open and selectedCategories
                        // stays an empty list, which applyFilters skips.
                        if (selectedCategory != null) {
                            for (StoryListModel storyListModel : selectedCategory) {
                                if (storyListModel.getSelected()) {
                                    chipCloud.addChip(storyListModel.getCategory());
                                }
                                selectedCategories.add(storyListModel);
                            }
                            dialog.cancel();
                        }
                    }
                });
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Reset clears the search text first, whose watcher restores the full list, then
                // marks every category selected and hands the result to the adapter; the dialog
                // stays open.
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (searchField.getText().toString().length() > 0) {
                            searchField.setText("");
                        }
                        categoryAdapter.addData(selectAll(categories));
                    }
                });
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        CommonMethods.styleDialog(dialog);
    }

    // Marks every item as selected and returns them in a new list
    private ArrayList<StoryListModel> selectAll(ArrayList<StoryListModel> storyListModels) {
        ArrayList<StoryListModel> selectedStoryListModels = new ArrayList<>();
        for (StoryListModel model : storyListModels) {
            // These are the same objects held in the categories or locations field, not copies, so
            // the change shows in those lists even if the dialog is then cancelled.
            model.setSelected(true);
            selectedStoryListModels.add(model);
        }
        return selectedStoryListModels;
    }

    private void showLocationDialog(final FlexboxLayout container) {
        if (locations == null) {
            Toast.makeText(FilterActivity.this, R.string.msg_no_location_available, Toast.LENGTH_SHORT).show();
            return;
        }
        View content = LayoutInflater.from(FilterActivity.this).inflate(R.layout.dialog_locationlist, null);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(FilterActivity.this, R.style.MyAlertDialogStyle);
        CommonMethods.setDialogTitle(builder, getString(R.string.title_alert_location));
        builder.setPositiveButton(getString(R.string.action_proceed), null);
        builder.setNegativeButton(getString(R.string.strCancel), null);
        builder.setNeutralButton(getString(R.string.action_reset), null);
        builder.setView(content);
        final EditText searchField = (EditText) content.findViewById(R.id.et_filter_location);
        searchField.setHint(R.string.hint_search_location);
        RecyclerView recyclerView = (RecyclerView) content.findViewById(R.id.Rv_locationlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(content.getContext()));
        // Same flow as the category dialog, but over locations with LocationAdapter, matching on
        // source location name.
        final LocationAdapter adapter = new LocationAdapter(FilterActivity.this, locations);
        recyclerView.setAdapter(adapter);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ArrayList<StoryListModel> filteredData = new ArrayList<StoryListModel>();
                // Same case-insensitive prefix filter, always run over the full locations list.
                for (StoryListModel location : locations) {
                    String locationName = location.getSourceLocationName().toLowerCase();
                    if (locationName.startsWith(editable.toString().toLowerCase())) {
                        filteredData.add(location);
                    }
                }
                adapter.updateFilteredList(filteredData);
            }
        });
        final android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The list is rebuilt on each confirm, so cancelling keeps the last
                        // Proceed's choices.
                        selectedLocations = new ArrayList<StoryListModel>();
                        container.removeAllViews();
                        ChipCloud chipCloud = new ChipCloud(FilterActivity.this, container, chipConfig);
                        // Only selected items get chips, but every item is recorded so
                        // deselections also reach updateLocation in applyFilters.
                        final ArrayList<StoryListModel> selectedLocs = adapter.getItems();
                        if (selectedLocs != null) {
                            for (StoryListModel storyListModel : selectedLocs) {
                                if (storyListModel.getSelected()) {
                                    chipCloud.addChip(storyListModel.getSourceLocationName());
                                }
                                selectedLocations.add(storyListModel);
                            }
                            dialog.dismiss();
                        }
                    }
                });
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the search text restores the full list before every location is
                        // marked selected.
                        if (searchField.getText().toString().length() > 0) {
                            searchField.setText("");
                        }
                        adapter.resetItems(selectAll(locations));
                    }
                });
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        CommonMethods.styleDialog(dialog);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tick, menu);
        MenuItem tickItem = menu.findItem(R.id.menu_action_done);
        // The tick item uses a custom action view, so its clicks go to listeners on that view
        // rather than to onOptionsItemSelected; both handlers are set on its flRoot frame.
        FrameLayout menuTickRootLayout = (FrameLayout) tickItem.getActionView();
        FrameLayout card = (FrameLayout) menuTickRootLayout.findViewById(R.id.flRoot);
        card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so no click and no applyFilters follows
                // it.
                CommonMethods.showFabPrompt(FilterActivity.this, R.id.flRoot, getString(R.string.title_filters), getString(R.string.label_tooltip_apply_filters));
                return true;
            }
        });
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyFilters();
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void applyFilters() {
        // Saved before the database writes and outside the try, so the date range is stored even
        // if the location or category updates fail.
        CommonMethods.setDateRangeFilter(dateRange);
        try {
            dataHelper.open();
            // Each recorded model is written back one at a time; a null or empty list leaves the
            // stored categories or locations untouched.
            if (selectedCategories != null && selectedCategories.size() > 0) {
                for (StoryListModel storyListModel : selectedCategories) {
                    dataHelper.updateCategory(storyListModel);
                }
            }
            if (selectedLocations != null && selectedLocations.size() > 0) {
                for (StoryListModel model : selectedLocations) {
                    dataHelper.updateLocation(model);
                }
            }
        } catch (Exception e) {
            // A failure skips the remaining updates in the loop, is logged and shown as a toast,
            // and execution still continues to setResult below.
            e.printStackTrace();
            CommonMethods.logException(this, e);
            Toast.makeText(this, R.string.msg_filter_apply_error, Toast.LENGTH_SHORT).show();
        } finally {
            dataHelper.close();
        }
        // Reached whether or not the writes succeeded, so the caller receives RESULT_OK in both
        // cases.
        setResult(RESULT_OK);
        finish();
    }
}
