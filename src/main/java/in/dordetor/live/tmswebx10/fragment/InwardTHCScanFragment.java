/*
 * Shows two lists for inward scanning, records parked in the local database and pending records
 * fetched from the server, and opens InwardTHCPackageScanActivity for the entry the user picks.
 * Start-up runs setToolbar and then init, which shows a progress dialog and loads screen captions
 * on a background thread before calling getParkedAndPendingTHCList. A successful server reply goes
 * to bindPendingTHCList, which reconciles the local tables with the reply and redraws both lists.
 * The activity's etSearch box filters the pending list through a one-second debounced TextWatcher
 * that swaps in a filtered adapter, and bindPendingTHCList puts the full adapter back. Picking an
 * entry writes its details to the inward-scan shared preferences before the next screen starts,
 * and returning from that screen with RESULT_OK reloads both lists.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.InwardTHCPackageScanActivity;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.adapter.PendingThcAdapter;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.GetPendingTHCListInputModel;
import in.dordetor.live.tmswebx10.model.GetPendingTHCListOutputModel;
import in.dordetor.live.tmswebx10.model.THCInformation;
import in.dordetor.live.tmswebx10.model.THCNoValidationInputModel;
import in.dordetor.live.tmswebx10.model.ThcNoValidationOutputModel;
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

public class InwardTHCScanFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; init looks up every child view through it, so init must
     * run after onCreateView.
     */
    public View view;
    public TextView mTvTitleParkedTHCLabel, mTvTHCLabel, mTvTHCDateLabel, mTvTHCLabel_, mTvTHCDateLabel_, mTvTitlePendingTHCForUpdateLabel;

    public RecyclerView mRvParkedThcList;

    public RecyclerView mRvPendingThcList;
    public PendingThcAdapter mPendingThcAdapter = null;

    /**
     * The adapter over the whole mPendingThcList, set back in place of a search's filtered one.
     */
    private PendingThcAdapter mAllPendingThcAdapter;
    public ArrayList<THCInformation> mPendingThcList = new ArrayList<>();
    public TextView mTvLastScanDateLabel;

    /**
     * Last value received by mMessageReceiver, false until a broadcast arrives; callNextScreen
     * passes it on as the "IsMasterDataFetched" extra.
     */
    public boolean mIsMasterDataFetched = false;

    /**
     * Pending debounce timer of the search watcher; each keystroke cancels it and afterTextChanged
     * replaces it, so only the last edit within a second runs the filter.
     */
    public Timer timer;

    /**
     * Kept so onDestroyView can remove this same listener from the activity's etSearch.
     */
    private TextWatcher mSearchWatcher;

    public InwardTHCScanFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_inward_thc_scan, container, false);
        // Returning true consumes every touch on the root, so taps do not fall through to views
        // lying behind this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        CommonMethods.RecordScreen(getActivity(), "Inwardscan screen");
        // setToolbar casts getActivity() to ModuleSelectionActivity and attaches the search
        // watcher to its etSearch; init then binds the views and starts the loading chain.
        setToolbar();
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 123 is the request code callNextScreen passes to startActivityForResult, so only a
            // successful return from InwardTHCPackageScanActivity lands here.
            if (requestCode == 123) {
                // Reloads the parked list from the local database and the pending list from the
                // server after the scan screen finishes.
                getParkedAndPendingTHCList();

                // Setting the text fires mSearchWatcher, so about a second later the pending list
                // is filtered with an empty string, which every number contains.
                if (getActivity() instanceof ModuleSelectionActivity) {
                    if (((ModuleSelectionActivity) getActivity()).etSearch != null) {
                        ((ModuleSelectionActivity) getActivity()).etSearch.setText("");
                    }
                }
            }
        }
    }

    private void init() {
        // Shown here and closed by the last UI post of getAndBindCaptions, after the caption
        // updates have run.
        CommonMethods.showProgressDialog(getActivity());

        mTvTitleParkedTHCLabel = (TextView) view.findViewById(R.id.tv_title_parked_thc_label);
        mTvTHCLabel = (TextView) view.findViewById(R.id.tv_thc_label);
        mTvTHCDateLabel = (TextView) view.findViewById(R.id.tv_thc_date);
        mTvLastScanDateLabel = (TextView) view.findViewById(R.id.tv_thc_last_scan_date_label);
        mTvTitlePendingTHCForUpdateLabel = (TextView) view.findViewById(R.id.tv_title_pending_thc_for_update_label);

        mTvTHCLabel_ = (TextView) view.findViewById(R.id.tv_thc_label_);
        mTvTHCDateLabel_ = (TextView) view.findViewById(R.id.tv_thc_date_label_);

        mRvParkedThcList = (RecyclerView) view.findViewById(R.id.rvParkedThcList);
        mRvParkedThcList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvParkedThcList.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        mRvParkedThcList.addItemDecoration(dividerItemDecoration);

        mRvPendingThcList = (RecyclerView) view.findViewById(R.id.rvPendingThcList);
        mRvPendingThcList.setHasFixedSize(true);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        mRvPendingThcList.setLayoutManager(layoutManager2);
        // Built over mPendingThcList with the first argument true; the parked list adapter uses
        // false. Clicking a row goes to fetchThcInformation, which checks the number with the
        // server before opening the scan screen.
        mPendingThcAdapter = new PendingThcAdapter(true, mPendingThcList, R.layout.row_pending_thc, getActivity(), new PendingThcAdapter.ItemClickListener() {

            @Override
            public void onClick(THCInformation thcInformation) {
                fetchThcInformation(thcInformation);
            }
        });
        mRvPendingThcList.setAdapter(mPendingThcAdapter);
        // Remembered so bindPendingTHCList can swap it back in after a search has replaced
        // mPendingThcAdapter.
        mAllPendingThcAdapter = mPendingThcAdapter;
        DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        mRvPendingThcList.addItemDecoration(dividerItemDecoration2);

        // Starts the loading chain: captions first, then the parked list, then the server's
        // pending list.
        getAndBindCaptions();
    }

    /**
     * Attaches a debounced filter to the activity's etSearch; the watcher is stored in
     * mSearchWatcher in the same statement so onDestroyView can detach it.
     */
    private void setToolbar() {
        ((ModuleSelectionActivity) getActivity()).etSearch.addTextChangedListener(mSearchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cancelling here stops a filter scheduled for an earlier state of the text. A
                // cancelled java.util.Timer cannot be scheduled again, which is why
                // afterTextChanged creates a new one each time.
                if (timer != null)
                    timer.cancel();
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Example: typing "A" and then "B" 300 ms later cancels the first timer and
                // schedules one for "AB", which fires 1000 ms after the second key, so only one
                // filter runs.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        // The task runs on the Timer's own thread; if the fragment was detached
                        // during the delay there is no activity to post to, so it stops.
                        if (getActivity() == null)
                            return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The Editable is read when the task runs, not when it was
                                // scheduled, so it holds the latest text.
                                String filter = editable.toString();
                                filter = filter.toLowerCase();

                                ArrayList<THCInformation> filteredList = new ArrayList<>();
                                if (mPendingThcList != null) {
                                    int length = mPendingThcList.size();
                                    for (int i = 0; i < length; i++) {
                                        // Case-insensitive substring match, since both sides are
                                        // lowercased: filter "ab1" keeps a number "XAB123", and an
                                        // empty filter keeps every entry.
                                        if (mPendingThcList.get(i).getThcNo().toLowerCase().contains(filter)) {
                                            filteredList.add(mPendingThcList.get(i));
                                        }
                                    }
                                }

                                // This replaces mPendingThcAdapter with an adapter over
                                // filteredList. bindPendingTHCList sets the adapter over
                                // mPendingThcList back before its clear(), update() and remove().
                                mRvPendingThcList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                // The filtered adapter has the same click handling as the full
                                // one, so a filtered row still goes through fetchThcInformation.
                                mPendingThcAdapter = new PendingThcAdapter(true, filteredList, R.layout.row_pending_thc, getActivity(), new PendingThcAdapter.ItemClickListener() {

                                    @Override
                                    public void onClick(THCInformation thcInformation) {
                                        fetchThcInformation(thcInformation);
                                    }
                                });
                                mRvPendingThcList.setAdapter(mPendingThcAdapter);
                                mPendingThcAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The refresh item's action view is a custom layout, so the clicks are attached to its
        // flRoot frame.
        inflater.inflate(R.menu.menu_refresh_ls, menu);
        FrameLayout menu_hotlist = (FrameLayout) menu.findItem(R.id.menu_action_refresh).getActionView();
        FrameLayout flRoot = (FrameLayout) menu_hotlist.findViewById(R.id.flRoot);
        // A long press shows a prompt anchored to flRoot with the fetch-pending-list tooltip
        // strings; a plain click reloads both lists.
        flRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CommonMethods.showFabPrompt(getActivity(), R.id.flRoot, getString(R.string.title_tooltip_fetch_pending_thc_list), getString(R.string.label_tooltip_fetch_pending_thc_list));
                return true;
            }
        });
        flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParkedAndPendingTHCList();
            }
        });
    }

    /**
     * Reads parked records from the local database on the calling thread and binds them to the
     * parked list with a fresh adapter. A read error is logged and leaves the list null.
     */
    private void getAndBindParkedThcList() {
        ApplicationDatabase database = new ApplicationDatabase(getActivity());
        ArrayList<THCInformation> thcDetailArrayList = null;
        try {
            database.open();
            thcDetailArrayList = database.getParkedThcHeaderInformation();
        } catch (SQLException e) {
            CommonMethods.catchErrorLog(getActivity(), e);
        } finally {
            database.close();
        }

        // The first argument false sets this adapter apart from the pending one. Its rows come
        // from the local database, so a click stores the row's fields and opens the scan screen
        // straight away, without the server check that fetchThcInformation makes.
        PendingThcAdapter pendingThcAdapter = new PendingThcAdapter(false, thcDetailArrayList, R.layout.row_pending_thc, getActivity(), new PendingThcAdapter.ItemClickListener() {

            @Override
            public void onClick(THCInformation thcInformation) {
                if (thcInformation != null) {

                    // The inward-scan preferences are cleared first so no value from an entry
                    // chosen earlier is left behind.
                    SharedPreference.clearInwardScanSP();
                    SharedPreference.setStringValueForInwardScan("key_THCNo", thcInformation.getThcNo());
                    SharedPreference.setStringValueForInwardScan("key_ToBHCode", thcInformation.getToBhCode());
                    SharedPreference.setStringValueForInwardScan("key_ThcDate", thcInformation.getThcDate());
                    SharedPreference.setIntValueForInwardScan("key_TotalDockets", thcInformation.getTotalDockets());
                    SharedPreference.setIntValueForInwardScan("key_TotalPackages", thcInformation.getTotalPackages());
                    SharedPreference.setIntValueForInwardScan("key_TotalLoadPackages", thcInformation.getTotalLoadPackages());

                    callNextScreen();
                }
            }
        });
        mRvParkedThcList.setAdapter(pendingThcAdapter);
    }

    /**
     * The parked list is rebound from the database first, so it shows even without a connection;
     * only the pending list needs the server.
     */
    private void getParkedAndPendingTHCList() {
        getAndBindParkedThcList();

        if (CommonMethods.isNetworkConnected(getActivity())) {

            // This dialog is closed by bindPendingTHCList after its database work, or in this
            // callback on an error reply, a null response or a failed call.
            CommonMethods.showProgressDialog(getActivity());

            GetPendingTHCListInputModel inputModel = new GetPendingTHCListInputModel();
            // Tenant and branch are read decrypted from shared preferences.
            inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
            inputModel.setBranchCode(SharedPreference.getDecryptedStringValue("LocCode"));
            inputModel.setTHCNo("");

            WeatherService service = RestClient.createServiceApp(WeatherService.class);
            Call<GetPendingTHCListOutputModel> call2 = service.getPendingTHCList(inputModel);
            call2.enqueue(new Callback<GetPendingTHCListOutputModel>() {
                @Override
                public void onResponse(Call<GetPendingTHCListOutputModel> call, Response<GetPendingTHCListOutputModel> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            // A successful HTTP reply is handed on even if its body is null;
                            // bindPendingTHCList handles a null model by redrawing the emptied
                            // list and hiding the search box.
                            bindPendingTHCList(response.body());
                        } else {
                            CommonMethods.cancelProgressDialog();
                            // The error body is parsed into an APIError and its message shown as a
                            // toast.
                            APIError message = ErrorUtils.parseError(response);
                            CommonMethods.showToastMessage(getActivity(), message.message());
                        }
                    } else {
                        CommonMethods.cancelProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<GetPendingTHCListOutputModel> call, Throwable t) {
                    CommonMethods.cancelProgressDialog();

                    CommonMethods.showAPIFailureMessage(getActivity(), t);
                }
            });
        } else {
            CommonMethods.showConnectionAlert(getActivity());
        }
    }

    private void getAndBindCaptions() {
        // Captured once on the UI thread so the background runnable posts to this activity even if
        // getActivity() returns null later.
        final Activity activity = getActivity();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // Database work runs off the UI thread through AsyncTask.execute below; each view
                // update is posted back with runOnUiThread.
                CaptionsDatabase database = new CaptionsDatabase(activity);
                ArrayList<CaptionsModel> languageList = null;
                try {
                    database.open();
                    // Captions are stored per page; this loads the ones for the "Inward THC
                    // Selection" page and matches each by key, ignoring case. Keys not listed
                    // below are skipped.
                    languageList = database.getPageWiseCaptionsList("Inward THC Selection");
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(activity, e);
                } finally {
                    database.close();
                }

                if (languageList != null) {
                    if (languageList.size() > 0) {
                        for (final CaptionsModel captionsModel :
                                languageList) {

                            // The search hint goes on the activity's toolbar box, not on a view in
                            // this fragment's layout.
                            if (captionsModel.getKey().equalsIgnoreCase("hint_toolbar_inward_scan_search_pending_thc_no")) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((ModuleSelectionActivity) activity).etSearch.setHint(captionsModel.getValue());
                                    }
                                });

                            } else if (captionsModel.getKey().equalsIgnoreCase("sub_title_inward_scan_parked_thc")) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvTitleParkedTHCLabel.setText(captionsModel.getValue());
                                    }
                                });

                            } else if (captionsModel.getKey().equalsIgnoreCase("label_inward_scan_thc")) {
                                // The same caption fills both mTvTHCLabel and mTvTHCLabel_, and
                                // the date caption below likewise fills both date labels.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvTHCLabel.setText(captionsModel.getValue());
                                        mTvTHCLabel_.setText(captionsModel.getValue());
                                    }
                                });

                            } else if (captionsModel.getKey().equalsIgnoreCase("label_inward_scan_thc_date")) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvTHCDateLabel.setText(captionsModel.getValue());
                                        mTvTHCDateLabel_.setText(captionsModel.getValue());
                                    }
                                });

                            } else if (captionsModel.getKey().equalsIgnoreCase("label_inward_scan_thc_last_scan_date")) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvLastScanDateLabel.setText(captionsModel.getValue());
                                    }
                                });

                            } else if (captionsModel.getKey().equalsIgnoreCase("sub_title_inward_scan_pending_thc_for_stock_update")) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvTitlePendingTHCForUpdateLabel.setText(captionsModel.getValue());
                                    }
                                });
                            }
                        }

                    } else {
                        // An empty caption list and a null list, from a read error, both show the
                        // same toast, and the labels keep their layout text.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonMethods.showToastMessage(activity, activity.getString(R.string.msg_no_captions_found));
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

                // Posted after all caption updates, so it runs after them; only then is the dialog
                // closed and list loading started. The getActivity() check skips loading if the
                // fragment has detached meanwhile.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonMethods.cancelProgressDialog();
                        if (getActivity() != null)
                            getParkedAndPendingTHCList();
                    }
                });

            }
        };

        AsyncTask.execute(runnable);
    }

    /**
     * Restores the full adapter and empties it, then on a background thread reconciles the local
     * tables with the server's pending list, posting list changes to the UI thread in order.
     */
    public void bindPendingTHCList(GetPendingTHCListOutputModel pendingTHCListOutputModel) {
        // A search may have left a filtered adapter in mPendingThcAdapter; putting
        // mAllPendingThcAdapter back makes the clear, update and remove calls below act on the
        // full list.
        mPendingThcAdapter = mAllPendingThcAdapter;
        mRvPendingThcList.setAdapter(mPendingThcAdapter);
        mPendingThcAdapter.clear();

        if (pendingTHCListOutputModel != null) {
            if (pendingTHCListOutputModel.isSuccess()) {
                final Activity activity = getActivity();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        ApplicationDatabase database = new ApplicationDatabase(activity);

                        ArrayList<THCInformation> parkedThcList = null;
                        try {
                            database.open();
                            // Only the parked numbers are needed, collected into parkedList for
                            // the contains() checks below.
                            parkedThcList = database.getParkedThcHeaderInformation();
                        } catch (SQLException e) {
                            CommonMethods.catchErrorLog(activity, e);
                        } finally {
                            database.close();
                        }

                        final ArrayList<String> parkedList = new ArrayList<>();
                        if (parkedThcList != null && parkedThcList.size() > 0) {
                            for (THCInformation thcInformation :
                                    parkedThcList) {
                                parkedList.add(thcInformation.getThcNo());
                            }
                        }

                        // Posted before any remove() post from the loop below; runOnUiThread from
                        // a background thread queues its posts in order, so the removals act on
                        // the updated list.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                mPendingThcAdapter.update(pendingTHCListOutputModel.getList());
                            }
                        });

                        ArrayList<THCInformation> inventoryInformationList = pendingTHCListOutputModel.getList();

                        ArrayList<String> thcNoList = new ArrayList<>();

                        // The search box is shown only when the reply has entries to filter, and
                        // hidden when it has none.
                        if (inventoryInformationList != null && inventoryInformationList.size() > 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (((ModuleSelectionActivity) activity).etSearch != null) {
                                        if (((ModuleSelectionActivity) activity).etSearch.getVisibility() == View.GONE)
                                            ((ModuleSelectionActivity) activity).etSearch.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                            for (THCInformation thcInformation :
                                    inventoryInformationList) {
                                thcNoList.add(thcInformation.getThcNo());
                            }
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (((ModuleSelectionActivity) activity).etSearch != null) {
                                        ((ModuleSelectionActivity) activity).etSearch.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                        // No pending THCs in the web response: clear all locally stored THC data
                        if (thcNoList.size() == 0) {
                            try {
                                database.open();
                                database.deleteParkedThcHeaderInformationTable();
                                database.deleteThcDocketDetailTable();
                                database.deleteThcBarcodeInformationTable();
                            } catch (SQLException e) {
                                e.printStackTrace();
                                CommonMethods.catchErrorLog(activity, e);
                            } finally {
                                database.close();
                            }

                        } else {
                            // Clear stored details of pending THCs that are not parked; parked ones are hidden from the pending list
                            int size = thcNoList.size();
                            // Example: a reply of A, B, C with B and D parked. A and C lose their
                            // docket and barcode rows, B keeps its stored data and is removed from
                            // the pending list, and the loop below deletes D entirely, so the
                            // redrawn parked list shows only B.
                            for (int i = 0; i < size; i++) {
                                // Final so the runnable posted below can use it.
                                final String thcNo = thcNoList.get(i);
                                if (!parkedList.contains(thcNo)) {
                                    try {
                                        // The database is opened and closed once per number rather
                                        // than once for the whole loop.
                                        database.open();
                                        database.delete_Thc_Docket_Detail_And_Barcode_Table(thcNo);
                                    } catch (SQLException e) {
                                        CommonMethods.catchErrorLog(activity, e);
                                    } finally {
                                        database.close();
                                    }
                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPendingThcAdapter.remove(thcNo);
                                        }
                                    });
                                }
                            }

                            // Delete parked THCs that are no longer in the web response
                            int length2 = parkedList.size();
                            for (int j = 0; j < length2; j++) {
                                String thcNo2 = parkedList.get(j);
                                // Compared with thcNoList, the full reply, not with the pending
                                // adapter from which parked entries were removed.
                                if (!thcNoList.contains(thcNo2)) {
                                    try {
                                        database.open();
                                        database.deleteParkedThcHeaderInformation(thcNo2);
                                        database.delete_Thc_Docket_Detail_And_Barcode_Table(thcNo2);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                        CommonMethods.catchErrorLog(activity, e);
                                    } finally {
                                        database.close();
                                    }
                                }
                            }
                        }

                        // Posted after all database work, so the dialog closes only when the sync
                        // has finished, and the parked list is drawn again without the THCs
                        // deleted above.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonMethods.cancelProgressDialog();
                                mPendingThcAdapter.notifyDataSetChanged();
                                getAndBindParkedThcList();
                            }
                        });
                    }
                };

                AsyncTask.execute(runnable);
            } else {
                // The server answered but reported failure: its error message is shown, the
                // emptied pending list is redrawn and the search box hidden, and the local
                // database is left unchanged.
                CommonMethods.cancelProgressDialog();
                mPendingThcAdapter.notifyDataSetChanged();
                CommonMethods.showAlertDailogueWithOK(getActivity(), getString(R.string.alert), pendingTHCListOutputModel.getErrorMessage(), getString(R.string.action_ok));

                if (((ModuleSelectionActivity) getActivity()).etSearch != null) {
                    ((ModuleSelectionActivity) getActivity()).etSearch.setVisibility(View.GONE);
                }
            }
        } else {
            // A null body: the emptied list is redrawn and the search box hidden, again without
            // touching the database.
            CommonMethods.cancelProgressDialog();
            mPendingThcAdapter.notifyDataSetChanged();

            if (((ModuleSelectionActivity) getActivity()).etSearch != null) {
                ((ModuleSelectionActivity) getActivity()).etSearch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives broadcasts sent with this fragment's class name as the action; the extra defaults
     * to false when absent.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsMasterDataFetched = intent.getBooleanExtra("IsMasterDataFetched", false);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Registered in onResume and unregistered in onDetach.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("in.dordetor.live.tmswebx10.fragment.InwardTHCScanFragment"));
    }

    /**
     * etSearch belongs to the activity and outlives this view, so the watcher is removed here;
     * left attached, it would keep filtering into the views of a destroyed layout.
     */
    @Override
    public void onDestroyView() {
        ((ModuleSelectionActivity) getActivity()).etSearch.removeTextChangedListener(mSearchWatcher);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDetach();
    }

    /**
     * Request code 123 brings control back to onActivityResult. The chosen entry's fields are
     * already in the inward-scan preferences when this runs; the intent itself carries only the
     * master-data flag.
     */
    private void callNextScreen() {
        Intent intent = new Intent(getActivity(), InwardTHCPackageScanActivity.class);
        intent.putExtra("IsMasterDataFetched", mIsMasterDataFetched);
        startActivityForResult(intent, 123);
    }

    /**
     * Stores the entry in the inward-scan preferences, then asks the server for its details. On
     * success the local records for that number are replaced and the scan screen opens; otherwise
     * an alert, a toast or the connection prompt is shown and nothing is opened.
     */
    private void fetchThcInformation(THCInformation thcInformation) {
        if (thcInformation != null) {

            SharedPreference.clearInwardScanSP();
            SharedPreference.setStringValueForInwardScan("key_THCNo", thcInformation.getThcNo());
            SharedPreference.setStringValueForInwardScan("key_ToBHCode", thcInformation.getToBhCode());
            SharedPreference.setStringValueForInwardScan("key_ThcDate", thcInformation.getThcDate());
            SharedPreference.setIntValueForInwardScan("key_TotalDockets", thcInformation.getTotalDockets());
            SharedPreference.setIntValueForInwardScan("key_TotalPackages", thcInformation.getTotalPackages());
            SharedPreference.setIntValueForInwardScan("key_TotalLoadPackages", thcInformation.getTotalLoadPackages());

            // The trimmed number must be non-empty and must not be the text "null"; a number of
            // only spaces trims to length 0 and gets the enter-number alert.
            String thcNo = thcInformation.getThcNo().trim();
            if (!thcNo.equalsIgnoreCase("null") && thcNo.length() > 0) {
                if (CommonMethods.isNetworkConnected(getActivity())) {
                    try {
                        THCNoValidationInputModel validationInputModel = new THCNoValidationInputModel();
                        validationInputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
                        validationInputModel.setBranchCode(SharedPreference.getDecryptedStringValue("LocCode"));
                        validationInputModel.setThcNo(thcNo);

                        CommonMethods.showProgressDialog(getActivity());

                        WeatherService service = RestClient.createServiceApp(WeatherService.class);
                        Call<ThcNoValidationOutputModel> call2 = service.getPendingTHCDetails(validationInputModel);
                        call2.enqueue(new Callback<ThcNoValidationOutputModel>() {
                            @Override
                            public void onResponse(Call<ThcNoValidationOutputModel> call, Response<ThcNoValidationOutputModel> response) {
                                // The dialog is closed first, on every response, before the body
                                // is examined.
                                CommonMethods.cancelProgressDialog();

                                if (response != null) {
                                    if (response.isSuccessful()) {
                                        ThcNoValidationOutputModel pendingTHCDetailOutputModel = response.body();

                                        if (pendingTHCDetailOutputModel != null) {
                                            if (pendingTHCDetailOutputModel.isSuccess()) {
                                                ApplicationDatabase database = new ApplicationDatabase(getActivity());
                                                try {
                                                    database.open();
                                                    // The old header and detail rows for the number are
                                                    // deleted before AddThcData, so fetching the same
                                                    // number again replaces its records instead of
                                                    // adding to them. Any exception here is logged and
                                                    // the scan screen still opens.
                                                    database.deleteParkedThcHeaderInformation(pendingTHCDetailOutputModel.getThcNo());
                                                    database.delete_Thc_Docket_Detail_And_Barcode_Table(pendingTHCDetailOutputModel.getThcNo());
                                                    database.AddThcData(pendingTHCDetailOutputModel);
                                                } catch (Exception e) {
                                                    CommonMethods.catchErrorLog(getActivity(), e);
                                                } finally {
                                                    database.close();
                                                }
                                                callNextScreen();
                                            } else {
                                                // The server refused the number; its error message
                                                // is shown and the scan screen is not opened.
                                                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), pendingTHCDetailOutputModel.getErrorMessage(), getResources().getString(R.string.action_ok));
                                            }
                                        }
                                    } else {
                                        APIError message = ErrorUtils.parseError(response);
                                        CommonMethods.showToastMessage(getActivity(), message.message());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ThcNoValidationOutputModel> call, Throwable t) {
                                CommonMethods.cancelProgressDialog();

                                CommonMethods.showAPIFailureMessage(getActivity(), t);
                            }
                        });

                    } catch (Exception e) {
                        // Catches exceptions thrown while building or enqueuing the request;
                        // failures of the call itself arrive in onFailure instead.
                        CommonMethods.catchErrorLog(getActivity(), e);
                    }
                } else {
                    CommonMethods.showConnectionAlert(getActivity());
                }
            } else {
                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), getString(R.string.msg_enter_thc_no), getResources().getString(R.string.action_ok));
            }
        }
    }

}
