/*
 * Shows a history of booked dockets as two summary headers, one for today and one for a recent
 * window, above a searchable list that can be expanded or collapsed. When the activity is created
 * it attaches a search watcher to the host activity's search field and builds the list with an
 * empty adapter. It then loads page captions and the two count summaries on a background thread
 * and applies them on the UI thread. Tapping a header starts a
 * GetBookedDocketHistoryFromDBAsyncTask for "Today" or "All", and bindDataFromDB puts a loaded
 * list into the adapter. The code casts the host to ModuleSelectionActivity in several places, so
 * it must be hosted by that activity.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.adapter.BookedDocketHistoryAdapter;
import in.dordetor.live.tmswebx10.asynctask.GetBookedDocketHistoryFromDBAsyncTask;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.BookedDocketHistoryModel;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

/**
 * UI state is spread across public view fields that init fills, so none of them may be used before
 * onActivityCreated has run.
 */
public class BookedDocketHistoryFragment extends Fragment {
    public Menu menu;
    public View view;
    public RecyclerView rvBookedDocket;
    public BookedDocketHistoryAdapter mAdapter;
    private TextWatcher mSearchWatcher;
    public TextView mTvDocketLabel;
    public TextView mTvTotalPackagesAreBookedLabel;
    public TextView mTvTodayLabel;
    public TextView mTvTillNowLabel;
    public TextView mTvTotalBookedDocketToday;
    public TextView mTvTotalBookedDocketPackageToday;
    public TextView mTvTotalBookedDocketTill;
    public TextView mTvTotalBookedDocketPackageTill;
    public TextView noDataFoundLabel;
    public RelativeLayout noDataFoundLayout;
    /**
     * Row index that updateDocketStatusIntoView writes into; it is public so other code can set
     * it, and it stays 0 until then, so by default the first row is updated.
     */
    public int selectedItemPositionForTracking = 0;

    public TextView mTvDocketLabel_;
    public TextView mTvTotalPackagesAreBookedLabel_;
    public LinearLayout mLlCount;
    public LinearLayout mLlHeaderToday;
    /**
     * Tracks whether the expand item was last tapped; the menu click handlers set it alongside the
     * adapter's ExpandDetail call.
     */
    public boolean mIsDetailExpanded=false;

    public BookedDocketHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Does nothing until init has created the adapter; afterwards it pushes docketStr into the row
     * at selectedItemPositionForTracking.
     */
    public void updateDocketStatusIntoView(String docketStr) {
        if (mAdapter != null)
            mAdapter.updateValue(selectedItemPositionForTracking, docketStr);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The search field is shown only when the host is ModuleSelectionActivity and its field
        // exists; displayOrHideNoDataFoundView may hide it again later.
        if (getActivity() instanceof ModuleSelectionActivity && ((ModuleSelectionActivity) getActivity()).etSearch != null)
            ((ModuleSelectionActivity) getActivity()).etSearch.setVisibility(View.VISIBLE);
        CommonMethods.RecordScreen(getActivity(), "Docket history screen");

        // onActivityCreated runs after onCreateView, so view is already inflated for init; the
        // watcher is attached first but ignores input until init sets mAdapter.
        setToolbar();
        init();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu would never run, and the expand/collapse items
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is kept so the background counts callback can hide the expand item; that
        // callback may run before the menu exists, so it checks for null.
        this.menu=menu;
        inflater.inflate(R.menu.menu_expan_collapse, menu);
        final MenuItem menuitemExpand = menu.findItem(R.id.action_menu_expand);
        // Each item uses a custom action view whose inner flRoot frame gets the listeners, because
        // clicks on an action view do not reach onOptionsItemSelected.
        FrameLayout rootExpand = (FrameLayout) menuitemExpand.getActionView();
        FrameLayout flExpand = (FrameLayout) rootExpand.findViewById(R.id.flRoot);
        // A long press shows an explanatory prompt anchored on flRoot; returning true stops the
        // long press from also being treated as a click.
        flExpand.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommonMethods.showFabPrompt(getActivity(),  R.id.flRoot,
                        getString(R.string.title_tooltip_booked_dkt_history_expand),
                        getString(R.string.label_tooltip_booked_dkt_history_expand));
                return true;
            }
        });
        final MenuItem menuitemCollapse = menu.findItem(R.id.action_menu_collapse);
        FrameLayout rootCollapse = (FrameLayout) menuitemCollapse.getActionView();
        FrameLayout flCollapse = (FrameLayout) rootCollapse.findViewById(R.id.flRoot);
        flCollapse.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommonMethods.showFabPrompt(getActivity(),  R.id.flRoot,
                        getString(R.string.title_tooltip_booked_dkt_history_collapse),
                        getString(R.string.label_tooltip_booked_dkt_history_collapse));
                return true;
            }
        });

        // Expand and collapse swap visibility, so only one of the two items is shown at a time,
        // and the new state is passed to the adapter if it exists.
        flExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuitemExpand.setVisible(false);
                menuitemCollapse.setVisible(true);
                mIsDetailExpanded=true;
                if(mAdapter!=null)
                    mAdapter.ExpandDetail(true);
            }
        });
        flCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuitemExpand.setVisible(true);
                menuitemCollapse.setVisible(false);
                mIsDetailExpanded=false;
                if(mAdapter!=null)
                    mAdapter.ExpandDetail(false);
            }
        });


        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_booked_docket_history, container, false);

        // Returning true consumes every touch that reaches the root layout, so taps on its empty
        // areas do not fall through to views stacked behind this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return view;
    }

    private void init() {
        // This dialog is cancelled only in the final UI callback of getAndBindCaptions, which runs
        // whether or not captions or counts were found.
        CommonMethods.showProgressDialog(getActivity());

        //Today and other header
        mLlCount = (LinearLayout) view.findViewById(R.id.ll_count);
        mLlHeaderToday = (LinearLayout) view.findViewById(R.id.ll_header_today);
        mTvDocketLabel = (TextView) view.findViewById(R.id.tv_docket_label);
        mTvTotalPackagesAreBookedLabel = (TextView) view.findViewById(R.id.tv_total_packages_are_booked_label);
        mTvTodayLabel = (TextView) view.findViewById(R.id.tv_today);
        mTvTotalBookedDocketToday = (TextView) view.findViewById(R.id.tv_total_booked_docket_today);
        mTvTotalBookedDocketPackageToday = (TextView) view.findViewById(R.id.tv_total_booked_docket_package_today);

        //Till Date Header
        LinearLayout mLlHeaderTill = (LinearLayout) view.findViewById(R.id.ll_header_till);
        mTvDocketLabel_= (TextView) view.findViewById(R.id.tv_docket_label_);
        mTvTotalPackagesAreBookedLabel_ = (TextView) view.findViewById(R.id.tv_total_packages_are_booked_label_);
        mTvTillNowLabel = (TextView) view.findViewById(R.id.tv_till_now);
        mTvTotalBookedDocketTill = (TextView) view.findViewById(R.id.tv_total_booked_docket_till_now);
        mTvTotalBookedDocketPackageTill = (TextView) view.findViewById(R.id.tv_total_booked_docket_package_till_now);
        noDataFoundLayout=(RelativeLayout) view.findViewById(R.id.rl_no_data_found);
        noDataFoundLabel=(TextView)view.findViewById(R.id.tv_no_data_found);

        rvBookedDocket = (RecyclerView) view.findViewById(R.id.rvBookedDocket);
        // Tells the RecyclerView that content changes do not resize it, so it can skip a full
        // layout pass on updates.
        rvBookedDocket.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvBookedDocket.setLayoutManager(layoutManager);

        // The adapter starts with an empty list; rows arrive later through bindDataFromDB after a
        // header is tapped.
        mAdapter = new BookedDocketHistoryAdapter(this, new ArrayList<BookedDocketHistoryModel>(), false);
        rvBookedDocket.setAdapter(mAdapter);


        // Default label for the recent-window header with 7 days filled in; a caption with key
        // label_docket_history_last_7_days replaces it if one is stored.
        mTvTillNowLabel.setText(String.format(getString(R.string.label_show_booked_docket_history_for_days), Integer.valueOf(7)));

        // Tapping the today header reloads the list for today only; the counts callback also
        // triggers this with performClick.
        mLlHeaderToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAndBindData("Today");
            }
        });

        // Tapping the recent-window header reloads the list with "All".
        mLlHeaderTill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAndBindData("All");
            }
        });

        getAndBindCaptions();
    }

    @Override
    public void onDestroyView() {
        ((ModuleSelectionActivity) getActivity()).etSearch.removeTextChangedListener(mSearchWatcher);
        super.onDestroyView();
    }

    private void setToolbar() {
        ((ModuleSelectionActivity) getActivity()).etSearch.addTextChangedListener(mSearchWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Each keystroke runs the adapter's filter on the full current text.
                if (mAdapter != null)
                    mAdapter.getFilter().filter(s);
            }
        }); // new TextWatcher

    }
    private void getAndBindCaptions() {
        // The activity is captured once on the UI thread, so the background work and its
        // runOnUiThread posts all use this reference.
        final Activity activity = getActivity();
        // Runs on AsyncTask's shared serial executor, off the UI thread; both database reads
        // happen here and view updates are posted back.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                CaptionsDatabase objCaptionsDatabase = new CaptionsDatabase(activity);
                ArrayList<CaptionsModel> captionsList = null;
                try {
                    objCaptionsDatabase.open();
                    captionsList = objCaptionsDatabase.getPageWiseCaptionsList("Docket History");
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(activity,e);
                } finally {
                    // Closing in finally releases the database even when open or the query throws.
                    objCaptionsDatabase.close();
                }
                if (captionsList != null && captionsList.size() > 0) {
                    // One UI post per caption; each post checks keys in order and returns on the
                    // first match, and keys not listed here are ignored.
                    for (final CaptionsModel captionsModel : captionsList) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (captionsModel.getKey().equalsIgnoreCase("hint_toolbar_docket_history_search_docket_no")) {
                                    ((ModuleSelectionActivity) activity).etSearch.setHint(captionsModel.getValue());
                                    return;
                                }
                                // Both header rows share the dockets caption, so the today and
                                // recent-window labels stay identical.
                                if (captionsModel.getKey().equalsIgnoreCase("label_docket_history_dockets")) {
                                    mTvDocketLabel.setText(captionsModel.getValue());
                                    mTvDocketLabel_.setText(captionsModel.getValue());
                                    return;
                                }
                                if (captionsModel.getKey().equalsIgnoreCase("label_docket_history_packages_are_booked")) {
                                    mTvTotalPackagesAreBookedLabel.setText(captionsModel.getValue());
                                    mTvTotalPackagesAreBookedLabel_.setText(captionsModel.getValue());
                                    return;
                                }
                                if (captionsModel.getKey().equalsIgnoreCase("label_docket_history_today")) {
                                    mTvTodayLabel.setText(captionsModel.getValue());
                                    return;
                                }
                                if (captionsModel.getKey().equalsIgnoreCase("label_docket_history_last_7_days")) {
                                    // The stored caption is used as a format string, with the text
                                    // "7" passed as its argument.
                                    mTvTillNowLabel.setText(String.format(captionsModel.getValue(), String.valueOf(7)));
                                    return;
                                }
                                if (captionsModel.getKey().equalsIgnoreCase("label_docket_history_no_data_found")) {
                                    noDataFoundLabel.setText(captionsModel.getValue());
                                    return;
                                }
                            }
                        });
                    }
                } else {
                    // With no captions a toast is shown, but the counts below are still loaded and
                    // the progress dialog is still cancelled.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonMethods.showToastMessage(activity,activity.getString(R.string.msg_no_captions_found));
                        }
                    });
                }
                //Bind today and till now data
                BookedDocketHistoryModel bookedTodayDataBookedDocketHistory = null;
                BookedDocketHistoryModel bookedTillNowDataBookedDocketHistory = null;
                // Counts come from a separate application database, opened and closed on this same
                // background thread.
                ApplicationDatabase objApplicationDatabase = new ApplicationDatabase(activity);
                try {
                    objApplicationDatabase.open();
                    bookedTodayDataBookedDocketHistory = objApplicationDatabase.getBookedDocketHistoryCountToday();
                    bookedTillNowDataBookedDocketHistory = objApplicationDatabase.getBookedDocketHistoryCountTill();
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    objApplicationDatabase.close();
                }

                // A fresh model is filled so that a null result from either query leaves that pair
                // of fields at the model's defaults instead of stopping the update.
                final BookedDocketHistoryModel bookedDocketHistoryModel = new BookedDocketHistoryModel();
                if (bookedTodayDataBookedDocketHistory != null) {
                    bookedDocketHistoryModel.setTotalBookedDocketsToday(bookedTodayDataBookedDocketHistory.getTotalBookedDocketsToday());
                    bookedDocketHistoryModel.setTotalBookedDocketPkgsToday(bookedTodayDataBookedDocketHistory.getTotalBookedDocketPkgsToday());
                }
                if (bookedTillNowDataBookedDocketHistory != null) {
                    bookedDocketHistoryModel.setTotalBookedDocketsTill(bookedTillNowDataBookedDocketHistory.getTotalBookedDocketsTill());
                    bookedDocketHistoryModel.setTotalBookedDocketPkgsTill(bookedTillNowDataBookedDocketHistory.getTotalBookedDocketPkgsTill());
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cancels the dialog opened in init before any view is updated, on both
                        // branches.
                        CommonMethods.cancelProgressDialog();

                        // Only today's figures decide this: with 0 dockets and 0 packages today,
                        // the counts block is hidden and the no-data view is shown even if the
                        // recent window has bookings.
                        if (bookedDocketHistoryModel.getTotalBookedDocketsToday() == 0 &&
                                bookedDocketHistoryModel.getTotalBookedDocketPkgsToday() == 0) {
                            if(menu!=null)
                                menu.findItem(R.id.action_menu_expand).setVisible(false);
                            mLlCount.setVisibility(View.GONE);
                            displayOrHideNoDataFoundView(true);
                        } else {
                            mTvTotalBookedDocketToday.setText(String.valueOf(bookedDocketHistoryModel.getTotalBookedDocketsToday()));
                            mTvTotalBookedDocketPackageToday.setText(String.valueOf(bookedDocketHistoryModel.getTotalBookedDocketPkgsToday()));
                            mTvTotalBookedDocketTill.setText(String.valueOf(bookedDocketHistoryModel.getTotalBookedDocketsTill()));
                            mTvTotalBookedDocketPackageTill.setText(String.valueOf(bookedDocketHistoryModel.getTotalBookedDocketPkgsTill()));

                            // Simulating a tap runs the today header's listener, which loads
                            // today's list right after the counts are shown.
                            mLlHeaderToday.performClick();
                        }
                    }
                });
            }
        });
    }
    private void getAndBindData(String dayWiseData) {
        // Hides the soft keyboard left open from the search field before the list is reloaded.
        CommonMethods.hideKeyboard(getActivity());
        // A new task is built on every call because an AsyncTask instance can be executed only
        // once; it receives this fragment and the day filter.
        GetBookedDocketHistoryFromDBAsyncTask asyncTask = new GetBookedDocketHistoryFromDBAsyncTask(this, dayWiseData);
        asyncTask.execute();
    }

    /**
     * Expects a non-null list; it replaces the adapter's rows, then shows the no-data view for an
     * empty list and hides it otherwise.
     */
    public void bindDataFromDB(ArrayList<BookedDocketHistoryModel> bookedDocketHistoryModelList) {
        if (mAdapter != null) {
            mAdapter.updateData(bookedDocketHistoryModelList);
        }
        if (bookedDocketHistoryModelList.size() == 0) {
            displayOrHideNoDataFoundView(true);
        }
        else{
            displayOrHideNoDataFoundView(false);
        }
    }

    /**
     * Toggles the no-data layout and the host's search field in opposite directions, so search is
     * hidden whenever there is nothing to search.
     */
    public void displayOrHideNoDataFoundView(boolean isDisplay) {
        if(isDisplay){
            noDataFoundLayout.setVisibility(View.VISIBLE);
            if (((ModuleSelectionActivity) getActivity()).etSearch != null)
                ((ModuleSelectionActivity) getActivity()).etSearch.setVisibility(View.GONE);
        }
        else{
            noDataFoundLayout.setVisibility(View.GONE);
            if (((ModuleSelectionActivity) getActivity()).etSearch != null)
                ((ModuleSelectionActivity) getActivity()).etSearch.setVisibility(View.VISIBLE);
        }
    }
}
