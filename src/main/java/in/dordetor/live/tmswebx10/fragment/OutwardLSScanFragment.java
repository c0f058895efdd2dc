/*
 * Shows the outward loading-sheet screen. It has two lists: sheets parked in the local database,
 * and sheets the server reports as pending for the user's branch. Tapping a sheet opens the
 * package scan screen for it. Setup runs in order: onActivityCreated attaches the search watcher,
 * then init builds both lists, then getAndBindCaptions loads captions off the UI thread and calls
 * getParkedAndPendingLSList, which fetches the server list and hands it to
 * bindPendingLoadingSheetData. That method reconciles the local tables against the server list on
 * a worker thread and redraws both lists. Tapping a pending sheet validates it with the server
 * first, tapping a parked sheet reuses the local copy, and the refresh action or a RESULT_OK
 * return from the scan screen reruns the fetch.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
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
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.activity.OutwardLSPackageScanActivity;
import in.dordetor.live.tmswebx10.adapter.PendingLoadingSheetAdapter;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.GetPendingLSInputModel;
import in.dordetor.live.tmswebx10.model.GetPendingLSOutputModel;
import in.dordetor.live.tmswebx10.model.LSNoValidationInputModel;
import in.dordetor.live.tmswebx10.model.LSNoValidationOutputModel;
import in.dordetor.live.tmswebx10.model.LoadingSheetInformation;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by ModuleSelectionActivity, because several methods cast getActivity() to it
 * without a type check to reach its search box etSearch.
 */
public class OutwardLSScanFragment extends Fragment {

    //region global variables
    public View view;

    public RecyclerView rvParkedLSList;
    /**
     * Rebuilt from the database on every getAndBindParkedLSList call, so it always reflects the
     * parked header table at that moment.
     */
    public PendingLoadingSheetAdapter mParkedLSListAdapter;

    public RecyclerView rvPendingLSList;
    /**
     * Holds either mAllPendingLSListAdapter or a filtered adapter built by the search watcher;
     * clear, update, remove and notify calls go to whichever one it holds when they run.
     */
    public PendingLoadingSheetAdapter mPendingLSListAdapter;
    /**
     * The adapter over the whole mPendingLoadingSheetList, set back in place of a search's
     * filtered one.
     */
    private PendingLoadingSheetAdapter mAllPendingLSListAdapter;

    /**
     * Heading and column labels of the two sections; getAndBindCaptions sets their text from the
     * captions table, and the LS number and LS date captions go to both sections.
     */
    public TextView mTvTitleParkedLSLabel, mTvLSNoLabel, mTvLSDateLabel, mTvLastScanDateLabel,
            mTvTitlePendingLSLabel, mTvLSNoLabel_, mTvLSDateLabel_, mTvLSDestinationLabel;

    /**
     * Request code that links onActivityResult back to the package scan screen started by
     * callNextScreen.
     */
    private static final int INTENT_TO_SCAN_PACK_BARCODE = 122;

    /**
     * Backing list of the full pending adapter, created once per fragment instance; the search
     * watcher filters this list by LS number.
     */
    public ArrayList<LoadingSheetInformation> mPendingLoadingSheetList = new ArrayList<>();

    /**
     * Debounce timer for the search box: onTextChanged cancels the current one and
     * afterTextChanged schedules a new one.
     */
    public Timer timer;

    /**
     * Kept so onDestroyView can detach exactly this watcher from the activity's search box.
     */
    private TextWatcher mSearchWatcher;
    //endregion

    //region constructor
    public OutwardLSScanFragment() {
        // Required empty public constructor
    }
    //endregion

    //region private methods
    private void init() {

        // This dialog stays up until the captions worker finishes and cancels it on the UI thread,
        // just before the list fetch opens its own.
        CommonMethods.showProgressDialog(getActivity());

        //getting widget reference of parked loading sheet section
        mTvTitleParkedLSLabel = (TextView) view.findViewById(R.id.tv_title_parked_ls_label);
        mTvLSNoLabel = (TextView) view.findViewById(R.id.tv_ls_no_label);
        mTvLSDateLabel = (TextView) view.findViewById(R.id.tv_ls_date_label);
        mTvLastScanDateLabel = (TextView) view.findViewById(R.id.tv_last_scan_date_label);

        //getting widget references of pending loading sheet section
        mTvTitlePendingLSLabel = (TextView) view.findViewById(R.id.tv_title_pending_ls_for_update_label);
        mTvLSNoLabel_ = (TextView) view.findViewById(R.id.tv_ls_no_label_);
        mTvLSDateLabel_ = (TextView) view.findViewById(R.id.tv_ls_date_label_);
        mTvLSDestinationLabel = (TextView) view.findViewById(R.id.tv_ls_destination_label);

        //initializing recycler view and binding parked loading sheet list
        rvParkedLSList = (RecyclerView) view.findViewById(R.id.rvParkedLSList);
        // Both lists use a vertical linear layout with a divider between rows.
        rvParkedLSList.setHasFixedSize(true);
        LinearLayoutManager parkedLayoutManager = new
                LinearLayoutManager(getActivity());
        rvParkedLSList.setLayoutManager(parkedLayoutManager);
        DividerItemDecoration parkedDividerItemDecoration = new
                DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rvParkedLSList.addItemDecoration(parkedDividerItemDecoration);

        //initializing recycler view and binding pending loading sheet list
        rvPendingLSList = (RecyclerView) view.findViewById(R.id.rvPendingLSList);
        rvPendingLSList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new
                LinearLayoutManager(getActivity());
        rvPendingLSList.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new
                DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rvPendingLSList.addItemDecoration(dividerItemDecoration);
        // Passes true where the parked adapter passes false; a row tap here goes to
        // fetchLoadingSheetInformation, which validates the sheet with the server.
        mPendingLSListAdapter = new PendingLoadingSheetAdapter
                (true, mPendingLoadingSheetList, R.layout.row_pending_loading_sheet,
                        getActivity(), new PendingLoadingSheetAdapter.ItemClickListener() {

                            @Override
                            public void onClick(LoadingSheetInformation mLoadingSheetInfo) {
                                fetchLoadingSheetInformation(mLoadingSheetInfo);
                            }
                        });
        rvPendingLSList.setAdapter(mPendingLSListAdapter);
        // Recorded right after binding, so bindPendingLoadingSheetData can always return to the
        // adapter over the full list.
        mAllPendingLSListAdapter = mPendingLSListAdapter;

        // Captions load last, and their worker then starts the list fetch, so both lists are
        // requested only after every widget above has been found.
        getAndBindCaptions();
    }


    private void getAndBindCaptions() {

        // Captured once on the UI thread; the worker uses it for the database, for runOnUiThread
        // and to reach the search box.
        final Activity activity = getActivity();
        // The database read runs on an AsyncTask background thread, so no widget is touched here
        // directly; every text change is posted back with runOnUiThread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                ArrayList<CaptionsModel> captionsList = null;
                CaptionsDatabase captionsDatabase = new CaptionsDatabase(activity);
                try {
                    captionsDatabase.open();
                    // Only captions stored under this page name are read; each key below is then
                    // compared without regard to case.
                    captionsList =
                            captionsDatabase.getPageWiseCaptionsList("Outward LS Selection");
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(activity, e);
                } finally {
                    captionsDatabase.close();
                }

                // If no captions were read, a toast is shown and the labels stay as they were;
                // either way the final post below still runs.
                if (captionsList != null && captionsList.size() > 0) {

                    // The loop variable is final so each posted Runnable keeps its own caption; a
                    // key matching none of the branches is ignored.
                    for (final CaptionsModel captions : captionsList) {
                        if (captions.getKey().equalsIgnoreCase("title_outward_scan_parked_loading_sheet")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvTitleParkedLSLabel.setText(captions.getValue());
                                }
                            });
                        } else if (captions.getKey().equalsIgnoreCase("label_outward_scan_ls_no")) {
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    mTvLSNoLabel.setText(captions.getValue());
                                    mTvLSNoLabel_.setText(captions.getValue());
                                }
                            });
                        } else if (captions.getKey().equalsIgnoreCase("label_outward_scan_ls_date")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvLSDateLabel.setText(captions.getValue());
                                    mTvLSDateLabel_.setText(captions.getValue());
                                }
                            });
                        } else if (captions.getKey().equalsIgnoreCase("label_outward_scan_last_scan_date")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvLastScanDateLabel.setText(captions.getValue());
                                }
                            });
                        } else if (captions.getKey().equalsIgnoreCase("title_outward_scan_pending_ls_for_update")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvTitlePendingLSLabel.setText(captions.getValue());
                                }
                            });
                        } else if (captions.getKey().equalsIgnoreCase("label_outward_scan_ls_destination")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvLSDestinationLabel.setText(captions.getValue());
                                }
                            });
                        } else if (captions.getKey().equalsIgnoreCase("hint_toolbar_outward_scan_search_pending_loading_sheet")) {

                            // The search box belongs to the host activity, but its hint comes from
                            // this page's captions.
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ((ModuleSelectionActivity) activity).etSearch.setHint(captions.getValue());
                                }
                            });
                        }
                    }

                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonMethods.showToastMessage(activity, activity.getString(R.string.msg_no_captions_found));
                        }
                    });
                }

                // Posted from the same worker after all caption posts, so it runs after them on
                // the UI thread; it closes init's dialog before getParkedAndPendingLSList opens
                // the fetch dialog.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonMethods.cancelProgressDialog();
                        getParkedAndPendingLSList();
                    }
                });
            }
        });
    }

    /**
     * Reads the parked headers on the calling thread and binds a fresh adapter. It is called from
     * the UI thread at the start of every fetch and again after reconciliation.
     */
    private void getAndBindParkedLSList() {

        ArrayList<LoadingSheetInformation> parkedLSList = null;
        ApplicationDatabase applicationDatabase = new ApplicationDatabase(getActivity());
        try {
            applicationDatabase.open();
            parkedLSList = applicationDatabase.getParkedLSHeaderInformation();
        } catch (Exception e) {
            CommonMethods.catchErrorLog(getActivity(), e);
        } finally {
            applicationDatabase.close();
        }

        // A parked tap makes no server call: it stores the local sheet's fields in the outward
        // scan preferences and opens the scan screen directly.
        mParkedLSListAdapter = new PendingLoadingSheetAdapter(false,
                parkedLSList, R.layout.row_pending_loading_sheet,
                getActivity(), new PendingLoadingSheetAdapter.ItemClickListener() {
            @Override
            public void onClick(LoadingSheetInformation loadingSheetInformation) {
                if (loadingSheetInformation != null) {

                    // Cleared first so no value from the previously opened sheet survives
                    // alongside the new one.
                    SharedPreference.clearOutwardScanSP();
                    SharedPreference.setStringValueForOutwardScan("key_LSNo", loadingSheetInformation.getLsNo());
                    SharedPreference.setStringValueForOutwardScan("key_LSDate", loadingSheetInformation.getLsDate());
                    SharedPreference.setStringValueForOutwardScan("key_LSDestination", loadingSheetInformation.getDestination());
                    SharedPreference.setIntValueForOutwardScan("Key_TotalDockets", loadingSheetInformation.getTotalDockets());
                    SharedPreference.setIntValueForOutwardScan("Key_TotalPackages", loadingSheetInformation.getTotalPackages());
                    SharedPreference.setIntValueForOutwardScan("Key_TotalLoadPackages", loadingSheetInformation.getTotalLoadPackages());
                    SharedPreference.setStringValueForOutwardScan("Key_ToBHCode", loadingSheetInformation.getToBhCode());
                    SharedPreference.setStringValueForOutwardScan("Key_IsBcProcess", loadingSheetInformation.getIsBcProcess());

                    callNextScreen();
                }
            }
        });
        rvParkedLSList.setAdapter(mParkedLSListAdapter);

    }

    /**
     * The parked list is bound from the database before the network check, so it shows even
     * offline; only the pending list needs the server.
     */
    private void getParkedAndPendingLSList() {
        getAndBindParkedLSList();
        if (CommonMethods.isNetworkConnected(getActivity())) {
            CommonMethods.showProgressDialog(getActivity());
            GetPendingLSInputModel pendingLSInputModel = new GetPendingLSInputModel();
            pendingLSInputModel.setTenantId(SharedPreference.
                    getDecryptedStringValueOfTenantID("TenantId"));
            pendingLSInputModel.setBranchCode(SharedPreference.
                    getDecryptedStringValue("LocCode"));
            // Sent empty here, whereas fetchLoadingSheetInformation sends the chosen sheet's
            // number to a different endpoint.
            pendingLSInputModel.setLsNo("");

            Call<GetPendingLSOutputModel> getPendingLSOutputModel = RestClient.
                    createServiceApp(WeatherService.class).
                    getPendingLoadingSheetList(pendingLSInputModel);

            // enqueue runs the call off the UI thread, and Retrofit on Android delivers these
            // callbacks on the main thread, so they can touch views directly.
            getPendingLSOutputModel.enqueue(new Callback<GetPendingLSOutputModel>() {
                @Override
                public void onResponse(Call<GetPendingLSOutputModel> call,
                                       Response<GetPendingLSOutputModel>
                                               response) {

                    if (response != null) {

                        if (response.isSuccessful()) {
                            // The dialog stays open here; bindPendingLoadingSheetData closes it
                            // once its reconciliation ends.
                            bindPendingLoadingSheetData(response.body());
                        } else {
                            // A non-2xx reply is parsed into an APIError so its message can be
                            // shown.
                            APIError error = ErrorUtils.parseError(response);
                            CommonMethods.showToastMessage(getActivity(), error.message());
                            CommonMethods.cancelProgressDialog();
                        }
                    } else {
                        CommonMethods.cancelProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<GetPendingLSOutputModel> call, Throwable t) {
                    CommonMethods.cancelProgressDialog();
                    CommonMethods.showAPIFailureMessage(getActivity(), t);
                }
            });
        } else {
            // No dialog was opened on this path, so none needs closing, and the parked list bound
            // above stays visible.
            CommonMethods.showConnectionAlert(getActivity());
        }
    }

    /**
     * Puts the server's pending list into the full adapter and reconciles the local tables with
     * it. On success a worker compares LS numbers, deletes local rows, and posts list changes to
     * the UI thread. Example: parked A and B, server pending B and C. C is not parked, so its
     * docket and barcode rows are deleted. B is parked, so it is removed from the pending list. A
     * is no longer pending, so its header and details go. The parked list then shows B and the
     * pending list shows C.
     */
    private void bindPendingLoadingSheetData(final GetPendingLSOutputModel model) {

        // Switches back to the full adapter before clearing, since a search may have left a
        // filtered adapter in the field and the clear would otherwise hit the filtered copy.
        mPendingLSListAdapter = mAllPendingLSListAdapter;
        rvPendingLSList.setAdapter(mPendingLSListAdapter);
        mPendingLSListAdapter.clear();
        if (model != null) {

            if (model.isSuccess()) {

                final Activity activity = getActivity();
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {

                        // The parked list is read again on the worker instead of being taken from
                        // mParkedLSListAdapter.
                        ArrayList<LoadingSheetInformation> parkedLSList = null;
                        ApplicationDatabase applicationDatabase = new ApplicationDatabase(activity);
                        try {
                            applicationDatabase.open();
                            parkedLSList = applicationDatabase.getParkedLSHeaderInformation();
                        } catch (SQLException e) {
                            CommonMethods.catchErrorLog(activity, e);
                        } finally {
                            applicationDatabase.close();
                        }

                        // Only LS numbers are compared from here on; two sheets match when their
                        // numbers are equal.
                        ArrayList<String> parkedLSNoList = new ArrayList<String>();
                        if (parkedLSList != null && parkedLSList.size() > 0) {
                            for (LoadingSheetInformation info : parkedLSList) {
                                parkedLSNoList.add(info.getLsNo());
                            }
                        }

                        // Posts from this worker run on the UI thread in the order they were
                        // queued, so this update runs before any remove posted in the loop below.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPendingLSListAdapter.update(model.getList());
                            }
                        });

                        ArrayList<LoadingSheetInformation> mTempPendingLoadingSheetList =
                                model.getList();
                        final ArrayList<String> pendingLSNoList = new ArrayList<String>();
                        // The search box is shown only when the server returned at least one
                        // sheet, and hidden otherwise.
                        if (mTempPendingLoadingSheetList != null &&
                                mTempPendingLoadingSheetList.size() > 0) {

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (((ModuleSelectionActivity) activity).etSearch != null &&
                                            ((ModuleSelectionActivity) activity).etSearch.getVisibility() ==
                                                    View.GONE) {
                                        ((ModuleSelectionActivity) activity).etSearch.
                                                setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                            for (LoadingSheetInformation info : mTempPendingLoadingSheetList) {
                                pendingLSNoList.add(info.getLsNo());
                            }

                        } else {

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (((ModuleSelectionActivity) activity).etSearch != null) {
                                        ((ModuleSelectionActivity) activity).etSearch.
                                                setVisibility(View.GONE);
                                    }
                                }
                            });

                        }

                        // An empty or missing server list empties all three local tables: parked
                        // headers, docket details and barcode information.
                        if (pendingLSNoList.size() == 0) {
                            try {
                                applicationDatabase.open();
                                applicationDatabase.deleteParkedLSHeaderInformationTable();
                                applicationDatabase.deleteLSDocketDetailTable();
                                applicationDatabase.deleteLSBarcodeInformationTable();
                            } catch (SQLException e) {
                                CommonMethods.catchErrorLog(activity, e);
                            } finally {
                                applicationDatabase.close();
                            }
                        } else {

                            // For a pending sheet with no parked header, its docket and barcode
                            // rows are deleted. For a pending sheet that is parked, it is dropped
                            // from the pending list because the parked list already shows it.
                            int pendingLSNoListSize = pendingLSNoList.size();
                            for (int i = 0; i < pendingLSNoListSize; i++) {
                                // Final so that the posted Runnable removes this iteration's
                                // number.
                                final String pendingLSNo = pendingLSNoList.get(i);
                                if (!parkedLSNoList.contains(pendingLSNo)) {

                                    try {
                                        applicationDatabase.open();
                                        applicationDatabase.delete_LS_Docket_Detail_And_Barcode_Table(pendingLSNo);
                                    } catch (SQLException e) {
                                        CommonMethods.catchErrorLog(activity, e);
                                    } finally {
                                        applicationDatabase.close();
                                    }

                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPendingLSListAdapter.remove(pendingLSNo);
                                        }
                                    });
                                }
                            }

                            // For a parked sheet the server no longer lists, its header and its
                            // docket and barcode rows are deleted, so it vanishes when
                            // getAndBindParkedLSList redraws the parked list below.
                            int parkedLSNoListSize = parkedLSNoList.size();
                            for (int i = 0; i < parkedLSNoListSize; i++) {

                                String parkedLSNo = parkedLSNoList.get(i);
                                if (!pendingLSNoList.contains(parkedLSNo)) {

                                    try {
                                        applicationDatabase.open();
                                        applicationDatabase.deleteParkedLSHeaderInformation(parkedLSNo);
                                        applicationDatabase.delete_LS_Docket_Detail_And_Barcode_Table(parkedLSNo);
                                    } catch (SQLException e) {
                                        CommonMethods.catchErrorLog(activity, e);
                                    } finally {
                                        applicationDatabase.close();
                                    }
                                }
                            }
                        }

                        // This is the single place the progress dialog closes on the successful
                        // path. It runs after all local deletes have finished, so the parked list
                        // is drawn again without the sheets deleted above.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonMethods.cancelProgressDialog();
                                mPendingLSListAdapter.notifyDataSetChanged();
                                getAndBindParkedLSList();
                            }
                        });
                    }
                });

            } else {
                // The server answered with success false: the list stays empty after the clear
                // above, the server's error is shown in an alert and the search box is hidden.
                CommonMethods.cancelProgressDialog();
                mPendingLSListAdapter.notifyDataSetChanged();
                CommonMethods.showAlertDailogueWithOK(getActivity(), getString(R.string.alert),
                        model.getErrorMessage(), getString(R.string.action_ok));

                if (((ModuleSelectionActivity) getActivity()).etSearch != null) {
                    ((ModuleSelectionActivity) getActivity()).etSearch.
                            setVisibility(View.GONE);
                }

            }
        } else {
            // With no body, the cleared list is redrawn empty and no message is shown.
            CommonMethods.cancelProgressDialog();
            mPendingLSListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Validates a tapped pending sheet with the server and, on success, replaces its local copy
     * before opening the scan screen. The sheet's fields are written to the outward scan
     * preferences before any check, so they are stored even when validation fails.
     */
    private void fetchLoadingSheetInformation(final LoadingSheetInformation mLoadingSheetInformation) {

        if (mLoadingSheetInformation != null) {

            SharedPreference.clearOutwardScanSP();
            SharedPreference.setStringValueForOutwardScan("key_LSNo", mLoadingSheetInformation.getLsNo());
            SharedPreference.setStringValueForOutwardScan("key_LSDate", mLoadingSheetInformation.getLsDate());
            SharedPreference.setStringValueForOutwardScan("key_LSDestination", mLoadingSheetInformation.getDestination());
            SharedPreference.setIntValueForOutwardScan("Key_TotalDockets", mLoadingSheetInformation.getTotalDockets());
            SharedPreference.setIntValueForOutwardScan("Key_TotalPackages", mLoadingSheetInformation.getTotalPackages());
            SharedPreference.setIntValueForOutwardScan("Key_TotalLoadPackages", mLoadingSheetInformation.getTotalLoadPackages());
            SharedPreference.setStringValueForOutwardScan("Key_ToBHCode", mLoadingSheetInformation.getToBhCode());
            SharedPreference.setStringValueForOutwardScan("Key_IsBcProcess", mLoadingSheetInformation.getIsBcProcess());

            // The number is trimmed, and a blank value or the text null in any letter case shows
            // an alert instead of calling the server; for example " NULL " trims to NULL and is
            // rejected.
            String lSNo = mLoadingSheetInformation.getLsNo().trim();
            if (lSNo.equalsIgnoreCase("null") || lSNo.length() <= 0) {
                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert),
                        getString(R.string.msg_enter_loading_sheet_no),
                        getResources().getString(R.string.action_ok));
            } else {

                if (CommonMethods.isNetworkConnected(getActivity())) {
                    try {
                        CommonMethods.showProgressDialog(getActivity());

                        LSNoValidationInputModel inputModel = new LSNoValidationInputModel();
                        inputModel.setTenantId(SharedPreference.
                                getDecryptedStringValueOfTenantID("TenantId"));
                        // Only the trimmed number is sent, together with the tenant and branch
                        // codes from preferences.
                        inputModel.setLsNo(lSNo);
                        inputModel.setBranchCode(SharedPreference.
                                getDecryptedStringValue("LocCode"));

                        Call<LSNoValidationOutputModel> outputModelCall = RestClient.createServiceApp
                                (WeatherService.class).getPendingLoadingSheetDetails(inputModel);

                        outputModelCall.enqueue(new Callback<LSNoValidationOutputModel>() {
                            @Override
                            public void onResponse(Call<LSNoValidationOutputModel> call,
                                                   Response<LSNoValidationOutputModel>
                                                           response) {

                                if (response != null) {

                                    // On a non-2xx reply the dialog closes, the parsed error is
                                    // shown as a toast, and nothing is stored.
                                    if (!response.isSuccessful()) {

                                        CommonMethods.cancelProgressDialog();
                                        APIError error = ErrorUtils.parseError(response);
                                        CommonMethods.showToastMessage(getActivity(), error.message());
                                        return;
                                    }

                                    LSNoValidationOutputModel outputModel = response.body();
                                    if (outputModel != null) {

                                        if (outputModel.isSuccess()) {

                                            final LSNoValidationOutputModel model = outputModel;

                                            // Any stored header and details for the returned LS
                                            // number are deleted before AddLSData writes the
                                            // server's version, so no older rows for that number
                                            // remain. A database error here is only logged, and
                                            // the scan screen still opens.
                                            ApplicationDatabase database = new ApplicationDatabase(getActivity());
                                            try {
                                                database.open();
                                                database.deleteParkedLSHeaderInformation(model.getLsNo());
                                                database.delete_LS_Docket_Detail_And_Barcode_Table(model.getLsNo());
                                                database.AddLSData(model);
                                            } catch (Exception e) {
                                                CommonMethods.catchErrorLog(getActivity(), e);
                                            } finally {
                                                database.close();
                                            }
                                            CommonMethods.cancelProgressDialog();
                                            callNextScreen();
                                        } else {
                                            // The server rejected the sheet: its error message is
                                            // shown in an alert and the scan screen is not opened.
                                            CommonMethods.cancelProgressDialog();
                                            CommonMethods.showAlertDailogueWithOK(getActivity(),
                                                    getResources().getString(R.string.alert),
                                                    outputModel.getErrorMessage(),
                                                    getResources().getString(R.string.action_ok));
                                        }

                                    } else {
                                        CommonMethods.cancelProgressDialog();
                                    }

                                } else {
                                    CommonMethods.cancelProgressDialog();
                                }
                            }

                            @Override
                            public void onFailure(Call<LSNoValidationOutputModel> call, Throwable t) {
                                CommonMethods.cancelProgressDialog();
                                CommonMethods.showAPIFailureMessage(getActivity(), t);
                            }
                        });
                    } catch (Exception e) {
                        // Only exceptions thrown while building or enqueuing the call land here;
                        // errors during the call arrive through onFailure.
                        CommonMethods.catchErrorLog(getActivity(), e);
                    }
                } else {
                    CommonMethods.showConnectionAlert(getActivity());
                }
            }
        }
    }

    /**
     * Started for a result with INTENT_TO_SCAN_PACK_BARCODE, so onActivityResult can refresh both
     * lists when the scan screen returns RESULT_OK.
     */
    private void callNextScreen() {
        startActivityForResult(new Intent(getActivity(), OutwardLSPackageScanActivity.class),
                INTENT_TO_SCAN_PACK_BARCODE);
    }

    /**
     * Debounces the activity's search box: each edit cancels the pending timer in onTextChanged,
     * and afterTextChanged schedules a new one, so filtering runs 1000 ms after the last
     * keystroke. Example: typing L, S and 1 quickly cancels the first two timers and filters once,
     * for ls1.
     */
    private void setToolbar() {

        ((ModuleSelectionActivity) getActivity()).etSearch
                .addTextChangedListener(mSearchWatcher = new TextWatcher() {

                    public void afterTextChanged(final Editable s) {

                        // A new Timer is created per edit; the next edit's onTextChanged cancels
                        // it if it has not fired yet.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The fragment may be detached by the time the timer fires, and
                                // the timer thread has to hand the view work to the UI thread.
                                if (getActivity() != null)
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {

                                            // The match is a case-insensitive substring test on
                                            // the LS number; empty text matches every sheet, so
                                            // clearing the box shows the whole list again after
                                            // the delay.
                                            String text = s.toString().toLowerCase();
                                            ArrayList<LoadingSheetInformation> searchList = new ArrayList<>();
                                            if (mPendingLoadingSheetList != null) {
                                                for (int i = 0, size = mPendingLoadingSheetList.size(); i < size; i++) {

                                                    if (mPendingLoadingSheetList.get(i).getLsNo().toLowerCase().contains(text)
                                                            ) {
                                                        searchList.add(mPendingLoadingSheetList.get(i));
                                                    }
                                                }
                                            }

                                            // The layout manager is replaced along with the
                                            // adapter on every search.
                                            rvPendingLSList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            // A fresh adapter over the filtered copy replaces the
                                            // field. bindPendingLoadingSheetData sets the adapter
                                            // over mPendingLoadingSheetList back before its clear,
                                            // update and remove.
                                            mPendingLSListAdapter = new PendingLoadingSheetAdapter
                                                    (true, searchList, R.layout.row_pending_loading_sheet,
                                                            getActivity(), new PendingLoadingSheetAdapter.ItemClickListener() {
                                                        @Override
                                                        public void onClick(LoadingSheetInformation mLoadingSheetInfo) {
                                                            fetchLoadingSheetInformation(mLoadingSheetInfo);
                                                        }
                                                    });

                                            rvPendingLSList.setAdapter(mPendingLSListAdapter);
                                            mPendingLSListAdapter.notifyDataSetChanged();
                                        }
                                    });
                            }
                        }, 1000);
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        // Runs before afterTextChanged for the same edit, so the previous timer is
                        // stopped before the next one is scheduled.
                        if (timer != null) {
                            timer.cancel();
                        }
                    }
                });
    }
    //endregion

    //region life cycle methods
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        view = inflater.inflate(R.layout.fragment_outward_ls_scan, container, false);

        // Returning true consumes touches that reach the root without a child handling them, so
        // they do not pass to views behind this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonMethods.RecordScreen(getActivity(), "Outward scan screen");
        // Reaches the host activity's etSearch, so it runs here rather than in onCreateView; the
        // watcher it adds is removed in onDestroyView.
        setToolbar();
        // init shows the progress dialog and starts the caption load, which then starts the list
        // fetch.
        init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the refresh action.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        ((ModuleSelectionActivity) getActivity()).etSearch.removeTextChangedListener(mSearchWatcher);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_refresh_ls, menu);

        MenuItem menuItem = menu.findItem(R.id.menu_action_refresh);
        // The refresh item uses a custom action view, whose clicks do not reach
        // onOptionsItemSelected, so both listeners are set on flRoot inside it.
        FrameLayout rootView = (FrameLayout) menuItem.getActionView();
        FrameLayout flRoot = (FrameLayout) rootView.findViewById(R.id.flRoot);
        flRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press shows a prompt that explains the refresh action.
                CommonMethods.showFabPrompt(getActivity(), R.id.flRoot,
                        getString(R.string.title_tooltip_fetch_pending_ls_list),
                        getString(R.string.label_tooltip_fetch_pending_ls_list));
                return true;
            }
        });
        flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Refresh rebinds the parked list from the database and fetches the pending list
                // from the server again.
                getParkedAndPendingLSList();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the scan screen refreshes the lists; any other result
        // leaves them as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_TO_SCAN_PACK_BARCODE) {
            getParkedAndPendingLSList();

            // Clearing the search text makes the watcher rebuild the filter with empty text one
            // second later, which lists every sheet again.
            if (getActivity() instanceof ModuleSelectionActivity) {
                if (((ModuleSelectionActivity) getActivity()).etSearch != null) {
                    ((ModuleSelectionActivity) getActivity()).etSearch.setText("");
                }
            }
        }
    }
    //endregion
}
