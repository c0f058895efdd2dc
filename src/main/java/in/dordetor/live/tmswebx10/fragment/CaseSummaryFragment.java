/*
 * Shows one case's summary and its call history. onActivityCreated reads the case id and an
 * optional searched CaseModel from the arguments, then init finds the views and loads the page
 * captions. When a searched case was passed, init writes it, with its calls and products, into the
 * local DbSFM store and then reloads it by id. bindcontrolsData is the single reload path: it
 * replaces caseModel with the stored copy and rebuilds the call list, and it runs again when the
 * activity started by the add-call button returns. Each database use opens and closes its own
 * helper in try/finally and sends failures to CommonMethods.catchErrorLog.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.AddCallActivity;
import in.dordetor.live.tmswebx10.activity.HomeActivity;
import in.dordetor.live.tmswebx10.adapter.CallHistoryListAdapter;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.database.DbSFM;
import in.dordetor.live.tmswebx10.model.CallModel;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.CaseModel;
import in.dordetor.live.tmswebx10.model.SelectedProductsPerCaseModel;
import in.dordetor.live.tmswebx10.model.StatusModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.MaterialTextView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

public class CaseSummaryFragment extends Fragment implements View.OnClickListener {
    /**
     * Key for every reload: bindcontrolsData and getLastCallDetails query by it, and init
     * overwrites it with the searched case's id when one was passed.
     */
    public String caseId;
    public RecyclerView mRvCallHistory;
    /**
     * Holds the latest call status text; onClick forwards its current text to AddCallActivity as
     * LastCallStatus.
     */
    public TextView mTvStatus;
    public View view;
    public CaseModel caseModel;
    /**
     * Newest call of the case as read by setUpCallRecyclerview; it stays null when the store has
     * no call for caseId.
     */
    public CallModel lastCallDetails;
    public Menu menu;
    public MaterialTextView labelCaseSummary, labelCategory, labelStatus, labelSpocName, labelPhone,
            labelEmail, labelSalesPerson, labelCallHistory;

    public CaseSummaryFragment() {
        // Required empty public constructor
    }


    /**
     * Reads the "Case Summary" captions from CaptionsDatabase and sets the text of each label
     * whose caption key matches, ignoring case. Keys that match no label are ignored, and a label
     * with no caption keeps its layout text.
     */
    private void getAndBindCaptions() {
        CaptionsDatabase captionsDatabase = new CaptionsDatabase(getActivity());
        ArrayList<CaptionsModel> captionsList = null;

        try {
            captionsDatabase.open();
            captionsList = captionsDatabase.getPageWiseCaptionsList("Case Summary");

        } catch (Exception e) {
            CommonMethods.catchErrorLog(getActivity(), e);
        } finally {
            captionsDatabase.close();
        }

        // Each caption posts eight runnables to the UI thread, and each runnable tests only its
        // own key. With ten captions that makes eighty posts, and at most one post per caption
        // changes a label.
        if (captionsList != null && captionsList.size() > 0) {
            for (final CaptionsModel c : captionsList) {

                //region Headings captions

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String sCaption = "label_case_summary";

                        if (c.getKey().equalsIgnoreCase(sCaption)) {
                            labelCaseSummary.setText(c.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String sCaption = "label_category";
                        if (c.getKey().equalsIgnoreCase(sCaption)) {
                            labelCategory.setText(c.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String sCaption = "label_status";
                        if (c.getKey().equalsIgnoreCase(sCaption)) {
                            labelStatus.setText(c.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String sCaption = "label_SPOC_name";
                        if (c.getKey().equalsIgnoreCase(sCaption)) {
                            labelSpocName.setText(c.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String sCaption = "label_phone";
                        if (c.getKey().equalsIgnoreCase(sCaption)) {
                            labelPhone.setText(c.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String sCaption = "label_emailid";
                        if (c.getKey().equalsIgnoreCase(sCaption)) {
                            labelEmail.setText(c.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String sCaption = "label_sales_person";
                        if (c.getKey().equalsIgnoreCase(sCaption)) {
                            labelSalesPerson.setText(c.getValue());
                        }
                    }
                });

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String sCaption = "label_call_history";
                        if (c.getKey().equalsIgnoreCase(sCaption)) {
                            labelCallHistory.setText(c.getValue());
                        }
                    }
                });

            }
        } else {
            // Runs when the query failed or returned no rows; the labels keep their layout text
            // and only a toast is shown.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonMethods.showToastMessage(getActivity(), getString(R.string.msg_no_captions_found));
                }
            });
        }
    }

    //endregion

    private void init() {
        // Order matters in init: the views must be found before captions and data are bound, and
        // the searched case must be stored before bindcontrolsData reads it back by id.
        TextView category = (TextView) view.findViewById(R.id.tvCategory);
        mTvStatus = (TextView) view.findViewById(R.id.tvStatus);
        TextView spoc = (TextView) view.findViewById(R.id.tvSPOC);
        TextView phone = (TextView) view.findViewById(R.id.tvPhone);
        TextView emailId = (TextView) view.findViewById(R.id.tvEmailID);
        TextView salesPerson = (TextView) view.findViewById(R.id.tvSalesPerson);
        mRvCallHistory = (RecyclerView) view.findViewById(R.id.rvCallHistory);
        FloatingActionButton fbAddCall = (FloatingActionButton) view.findViewById(R.id.fbAddCall);
        fbAddCall.setOnClickListener(this);

        //Region these are used for labels of the UI fields
        labelCaseSummary = (MaterialTextView) view.findViewById(R.id.tvCaseSummary);
        labelCategory = (MaterialTextView) view.findViewById(R.id.tvLabelCategory);
        labelStatus = (MaterialTextView) view.findViewById(R.id.tvLabelStatus);
        labelSpocName = (MaterialTextView) view.findViewById(R.id.tvSpocName);
        labelPhone = (MaterialTextView) view.findViewById(R.id.tvLabelPhone);
        labelEmail = (MaterialTextView) view.findViewById(R.id.tvEmailid);
        labelSalesPerson = (MaterialTextView) view.findViewById(R.id.tvLabelSalesPerson);
        labelCallHistory = (MaterialTextView) view.findViewById(R.id.tvCallHistory);

        mRvCallHistory.setLayoutManager(new LinearLayoutManager(getActivity()));

        getAndBindCaptions();

        // The searched case is saved first so that the reload below finds it in the local store;
        // caseId then comes from that case rather than from the "CaseId" argument.
        if (caseModel != null) {
            storeSearchCaseIntoDB(caseModel);
            caseId = caseModel.getCaseId();
        }

        // After this call caseModel is the stored copy from getCompleteCaseDetails, so the fields
        // below show stored values, not the values passed in the arguments.
        bindcontrolsData();
        if (caseModel != null) {
            DbSFM dbSFM = new DbSFM(getActivity());
            try {
                dbSFM.open();
                // The case holds a category id; the visible name is looked up in the store and
                // left blank if the lookup throws.
                String sCategoryName = dbSFM.getCategoryNameFromId(caseModel.getCategory());
                category.setText(sCategoryName);
            } catch (Exception ex) {
                ex.getMessage();
                CommonMethods.catchErrorLog(getActivity(), ex);
            } finally {
                dbSFM.close();
            }
            spoc.setText(caseModel.getSPOCName());
            phone.setText(caseModel.getSPOCMobileNo());
            emailId.setText(caseModel.getSPOCEmailId());
            salesPerson.setText(caseModel.getUserName());
        }

        setToolBar();
    }

    /**
     * Used to set dynamic title in tool bar i.e. company name
     */
    private void setToolBar() {
        // Casts the host to HomeActivity, so this fragment must be hosted by HomeActivity whenever
        // caseModel is non-null with a company; otherwise the cast throws.
        if (caseModel != null) {
            if (caseModel.getCompany() != null) {
                ((HomeActivity) getActivity()).mToolbar.setTitle(caseModel.getCompany());
            }
        }
    }

    /**
     * Save case details to database which are retrieved by case search.
     *
     * @param selectedCase CaseModel
     */
    private void storeSearchCaseIntoDB(CaseModel selectedCase) {
        // Marks the case, each call and each product with SEARCHED_ENTRY before writing, so these
        // rows carry that marker in the store.
        if (selectedCase != null) {
            DbSFM dbSFM = new DbSFM(getActivity());
            try {
                dbSFM.open();
                selectedCase.setIsSearchedCaseEntry(ConstantData.SEARCHED_ENTRY);
                dbSFM.updateOrAddCase(selectedCase);
                ArrayList<CallModel> callList = selectedCase.getCallList();
                if (callList != null && callList.size() > 0) {
                    for (CallModel call : callList) {
                        call.setCaseId(selectedCase.getCaseId());
                        call.setIsSearchedCaseEntry(ConstantData.SEARCHED_ENTRY);
                        //For date time join
                        String sDate = CommonMethods.convertDateToFilterFormat(call.getCallDate()) + " " +
                                CommonMethods.convertTimeTo24HourFormat(call.getCallTime());
                        // Joins the call's date and time, each converted by CommonMethods, with
                        // one space into a single value kept as the call's Android date-time.
                        call.setAndroidCallDateTime(sDate);
                        // Copies name, priority, category mapping and color from the status master
                        // onto the call; if the status id is not found, these fields stay as they
                        // came.
                        StatusModel statusModel = dbSFM.getStatusDetailsFromId(call.getStatus());

                        if (statusModel != null) {
                            call.setStatusName(statusModel.getStatusName());
                            call.setStatusPriority(statusModel.getPriority());
                            call.setStatusCategoryMapping(statusModel.getCategoryMapping());
                            call.setStatusColor(statusModel.getColor());
                        }

                        dbSFM.updateOrAddCaseCall(call);
                    }
                }

                ArrayList<SelectedProductsPerCaseModel> productList = selectedCase.getProductsOfInterest();
                // The case's stored products are deleted before the loop, so a repeated search
                // replaces the product rows instead of adding a second set. An empty or null
                // product list leaves the case with no products.
                dbSFM.deleteCaseProductsDetailsFromTable(selectedCase.getCaseId());

                if (productList != null && productList.size() > 0) {
                    for (SelectedProductsPerCaseModel mProduct : productList) {
                        mProduct.setCaseId(selectedCase.getCaseId());
                        mProduct.setIsSearchedCaseEntry(ConstantData.SEARCHED_ENTRY);
                        dbSFM.addCaseProductsData(mProduct);
                    }
                }
            } catch (Exception ex) {
                ex.getMessage();
                CommonMethods.catchErrorLog(getActivity(), ex);
            } finally {
                dbSFM.close();
            }
        }
    }

    /**
     * Reloads caseModel from the store by caseId and refreshes the call list. It is called from
     * init and again on every activity result.
     */
    public void bindcontrolsData() {
        DbSFM dbSFM = new DbSFM(getActivity());
        try {
            dbSFM.open();
            // When caseId has no stored case, the result is passed on and setUpCallRecyclerview
            // skips all binding.
            caseModel = dbSFM.getCompleteCaseDetails(caseId);
            setUpCallRecyclerview(caseModel);
        } catch (Exception ex) {
            ex.getMessage();
            CommonMethods.catchErrorLog(getActivity(), ex);
        } finally {
            dbSFM.close();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any failure here, for example missing arguments, is only logged; init still runs with
        // whatever caseId and caseModel hold at that point.
        try {
            caseId = getArguments().getString("CaseId");
            caseModel = (CaseModel) getArguments().getSerializable("SelectedSearchRecord");
        } catch (Exception e) {
            Log.i("Log", String.valueOf(e.getMessage()));
        }
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for every result, whatever the request or result code, so a call added in
        // AddCallActivity shows up on return.
        bindcontrolsData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fbAddCall:
                Intent intent = new Intent(getActivity(), AddCallActivity.class);
                Bundle bundle = new Bundle();
                // AddCallActivity receives the current stored case and the status text shown in
                // mTvStatus.
                bundle.putSerializable("CaseModel", caseModel);
                bundle.putString("LastCallStatus", mTvStatus.getText().toString());
                intent.putExtras(bundle);
                // Request code 100 starts AddCallActivity; onActivityResult does not check it.
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_case_summary, container, false);
        // Returning true consumes every touch on the root view, so touches do not pass through to
        // views behind this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Builds a TreeSet from the list and returns its contents as a new list. A call is dropped
     * when the comparator finds an already added call with the same id, ignoring case. Every other
     * comparison returns 1, so a new call sorts after the call it is compared with.
     */
    public ArrayList<CallModel> removeDuplicates(ArrayList<CallModel> list) {
        // Create a new TreeSet
        Set<CallModel> set = new TreeSet<>(new Comparator<CallModel>() {
            @Override
            public int compare(CallModel o1, CallModel o2) {
                if (o1.getCallId().equalsIgnoreCase(o2.getCallId())) {
                    return 0;
                }
                return 1;
            }
        });

        // Add the elements to set
        set.addAll(list);

        // Create the ArrayList and return
        return new ArrayList<>(set);
    }

    public void setUpCallRecyclerview(CaseModel selectedCase) {
        DbSFM dbSFM = new DbSFM(getActivity());
        try {
            dbSFM.open();
            // The status line comes from the newest stored call for caseId, not from the call list
            // of selectedCase.
            lastCallDetails = dbSFM.getLastCallDetails(caseId);
            CallHistoryListAdapter adapter;

            if (selectedCase != null) {
                if (lastCallDetails != null) {
                    String callStatus = dbSFM.getStatusNameFromId(lastCallDetails.getStatus());
                    String sCallDate = CommonMethods.convertDateToHomeScreenDateFormat(lastCallDetails.getCallDate());
                    // Builds the text as the status name, a space and "(as on date)", with the
                    // date in the home-screen format, for example "Open (as on …)" for a call
                    // whose status name is Open.
                    mTvStatus.setText(callStatus + " " + "(as on " + sCallDate + ")");
                }

                ArrayList<CallModel> callList = selectedCase.getCallList();
                // After each removal, i is set to -1, so the loop restarts from index 0 on the
                // shorter list. For example, [null, A, null] becomes [A, null] and then [A].
                for (int i = 0; i < callList.size(); i++) {
                    if (callList.get(i).getCallId() == null) {
                        callList.remove(i);
                        i = -1;
                    }
                }

                // Removes only adjacent repeats by exact id. For ids A, A, B: at itr 1 the second
                // A matches and is removed, itr steps back so that B is next compared with A, and
                // the result is A, B. Repeats that are not next to each other are kept.
                for(int itr=1;itr<callList.size();itr++){
                    String currCallId=callList.get(itr).getCallId();
                    String prevCallId=callList.get(itr-1).getCallId();
                    if(currCallId.equals(prevCallId)){
                        callList.remove(itr);
                        itr--;
                    }
                }
                // The adapter is set only for a non-empty list; with no calls, the RecyclerView
                // keeps whatever adapter it had before.
                if (callList != null && callList.size() > 0) {
                    adapter=new CallHistoryListAdapter(callList, getActivity());
                    mRvCallHistory.setAdapter(adapter);
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
            CommonMethods.catchErrorLog(getActivity(), ex);
        } finally {
            dbSFM.close();
        }
    }
}
