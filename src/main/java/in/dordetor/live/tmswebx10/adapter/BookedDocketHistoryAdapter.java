/*
 * Shows the booked docket history in a RecyclerView, binding each BookedDocketHistoryModel to a
 * row with its number, booking date, package count, status and route, plus the consignee details
 * when expanded. Two list references are kept: mList holds every docket and mListFiltered holds
 * the rows on screen. The Filter rebuilds mListFiltered from mList by docket number, and binding
 * and counting both read mListFiltered. Tapping Track records the row position on the owning
 * BookedDocketHistoryFragment, calls the tracking service, writes the returned status to the local
 * database, refreshes the row through the fragment when a database row changed, and opens
 * TrackingDocketWiseFragment with the result. Tapping the contact icon asks for confirmation, then
 * dials the consignee if the call permission is granted.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.fragment.BookedDocketHistoryFragment;
import in.dordetor.live.tmswebx10.fragment.TrackingDocketWiseFragment;
import in.dordetor.live.tmswebx10.model.BookedDocketHistoryModel;
import in.dordetor.live.tmswebx10.model.TrackDocketAndCustRefNoModel;
import in.dordetor.live.tmswebx10.model.TrackDocketOutputModel;
import in.dordetor.live.tmswebx10.model.TrackingInputModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <h>BookedDocketHistoryAdapter</h>
 * <p>
 * This class is used for display List of Docket && bind the data with view
 */

public class BookedDocketHistoryAdapter extends RecyclerView.Adapter<BookedDocketHistoryAdapter.ViewHolder> implements Filterable {

    /**
     * mList is the full source list and mListFiltered is what the adapter shows. Both start as the
     * same object handed to the constructor, so a change made through one is seen through the
     * other until a filter publishes a new list.
     */
    public List<BookedDocketHistoryModel> mList, mListFiltered;
    public Fragment mFragment;
    public Activity mActivity;
    /**
     * When true, each bound row shows the consignee block. ExpandDetail changes it for all rows at
     * once.
     */
    public boolean mIsExpand = false;

    //Constructor
    public BookedDocketHistoryAdapter(Fragment fragment, List<BookedDocketHistoryModel> mList, boolean isExpand) {
        this.mList = mList;
        this.mListFiltered = mList;
        this.mFragment = fragment;
        // The activity is taken once here and then used for strings, dialogs, the database and
        // navigation, so the fragment should already be attached when the adapter is built;
        // getActivity returns null otherwise.
        this.mActivity = fragment.getActivity();
        this.mIsExpand = isExpand;
    }

    //parent callback for update the Expand View
    public void ExpandDetail(boolean isExpand){
        this.mIsExpand =isExpand;
        // A full refresh is used because the flag affects every visible row, not one item.
        notifyDataSetChanged();
    }

    /*
    *RecyclerView Filter which is used for filter the search data with docket no
    * */
    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call. Android runs performFiltering on a worker thread
        // and publishResults on the UI thread.
        return new Filter() {
            //perform the filter according to search text
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<BookedDocketHistoryModel> filtered;
                // An empty query restores the full list.
                if (charString.isEmpty()) {
                    filtered = mList;
                } else {
                    ArrayList<BookedDocketHistoryModel> filteredList = new ArrayList<>();
                    // Matching is a case-insensitive substring test, so a query of "ab12" keeps a
                    // docket numbered "XAB123". A row whose docket number is null is never
                    // skipped, so it stays in every filtered result.
                    for (BookedDocketHistoryModel row : mList) {
                        // here we are looking for docket no
                        if (row.getDocketNo() != null && !row.getDocketNo().toLowerCase().contains(charString.toLowerCase())) {
                            continue;
                        }
                        filteredList.add(row);
                    }
                    filtered = filteredList;
                }
                //creating filter with filtered result
                FilterResults filterResults = new FilterResults();
                // The list is handed to publishResults, which stores it in mListFiltered on the UI thread.
                filterResults.values = filtered;
                return filterResults;
            }

            //called by UI to update the filter data into view
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Assigning a new list to mListFiltered rather than editing it leaves mList
                // intact, so a later query still filters from the full data.
                mListFiltered = (ArrayList<BookedDocketHistoryModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView draws no rows.
        return mListFiltered == null ? 0 : mListFiltered.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows are read from the filtered list, so position is an index into what is currently
        // shown, not into mList.
        final BookedDocketHistoryModel docket = mListFiltered.get(position);
        //set docket no && suffix into view
        holder.tvDocketNo.setText((docket.getDocketNo() == null ? "" : docket.getDocketNo()) + (docket.getDocketSuffix() == null ? "" : docket.getDocketSuffix()));

        //set docket booking date into view
        holder.tvDocketBookingDate.setText("Docket booked at, ".concat(docket.getBookingDate()));

        // set total no of articles into view
        holder.tvNoOfPackages.setText(String.valueOf(docket.getNoOfPackages()).concat(" Pkgs"));

        // set consignee information into view if docket detail is expand
        if (mIsExpand) {
            // The consignee fields and the call listener are set only while expanded. When
            // collapsed, the whole block is GONE, so values left from a recycled row are not
            // visible.
            holder.llConsigneeInformation.setVisibility(View.VISIBLE);
            // set consignee name into view
            String consigneeName = docket.getConsignee();
            if (consigneeName == null || consigneeName.trim().length() == 0) {
                // A null or blank name, including one made only of spaces, falls back to the n_a
                // string resource. The address and status below follow the same rule.
                consigneeName = mActivity.getString(R.string.n_a);
            }
            holder.tvConsigneeName.setText(consigneeName);

            // set consignee address into view
            String consigneeAddress = docket.getConsigneeAddress();
            if (consigneeAddress == null || consigneeAddress.trim().length() == 0) {
                consigneeAddress = mActivity.getString(R.string.n_a);
            }
            holder.tvConsigneeAddress.setText(consigneeAddress);

            // call on consignee contact number
            holder.ivConsigneeContactNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // calling on consignee contact number
                    String consigneeContactNo = docket.getConsigneeContactNo();
                    // With no usable number, an alert is shown instead of the confirmation dialog,
                    // so call is never reached with a blank number.
                    if (consigneeContactNo == null||consigneeContactNo.trim().length()==0){
                        CommonMethods.showAlertDailogueWithOK(getActivity(BookedDocketHistoryAdapter.this),
                                getActivity(BookedDocketHistoryAdapter.this).getResources().getString(R.string.alert),
                                getActivity(BookedDocketHistoryAdapter.this).getResources().getString(R.string.msg_alert_customer_calling),
                                getActivity(BookedDocketHistoryAdapter.this).getResources().getString(R.string.action_ok));

                    }else {
                        // The docket captured at bind time is passed on, so the dialog names and
                        // dials the consignee of this row.
                        showAlertForCustomerCalling(docket);
                    }
                }
            });

        } else {
            holder.llConsigneeInformation.setVisibility(View.GONE);
        }

        // set docket status into view
        String status = docket.getDocketStatus();
        if (status == null || status.trim().length()==0) {
            status = mActivity.getString(R.string.n_a);
        }
        holder.tvDocketStatus.setText(status);

        // set from to city
        holder.tvFromToCity.setText(docket.getFromCity() + " To " + docket.getToCity());

        //Docket track button pressed
        holder.tvTrackOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //store the selected item position into fragment for updating the status
                BookedDocketHistoryFragment bookedDocketHistoryFragment = ((BookedDocketHistoryFragment) mFragment);
                // position is the value captured when this row was bound. It is stored on the
                // fragment before any request starts.
                bookedDocketHistoryFragment.selectedItemPositionForTracking = position;

                // Without a connection, nothing is sent and only the connection alert appears.
                if (CommonMethods.isNetworkConnected(getActivity(BookedDocketHistoryAdapter.this))) {
                    final TrackingInputModel trackingParameter = new TrackingInputModel();
                    trackingParameter.setDocketNo(docket.getDocketNo());
                    // The request carries the docket number, a fixed doc type of "1", the tenant
                    // id read through SharedPreference.getDecryptedStringValueOfTenantID, and
                    // "Android" as the caller.
                    trackingParameter.setDocType("1");
                    trackingParameter.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
                    trackingParameter.setFrom("Android");
                    // The progress dialog opened here is cancelled first in both onResponse and
                    // onFailure, so every completed call closes it.
                    CommonMethods.showProgressDialog(getActivity(BookedDocketHistoryAdapter.this));
                    // call api for docket tracking
                    RestClient.createServiceApp(WeatherService.class).trackOrderDocketWise(trackingParameter).enqueue(new Callback<TrackDocketOutputModel>() {
                        @Override
                        public void onResponse(Call<TrackDocketOutputModel> call, Response<TrackDocketOutputModel> response) {
                            // A null response, or a successful one with a null body, ends the
                            // callback with no message once the dialog is closed.
                            CommonMethods.cancelProgressDialog();
                            if (response != null) {
                                if (response.isSuccessful()) {
                                    TrackDocketOutputModel output = response.body();
                                    if (output != null) {
                                        if (output.isSuccess()) {
                                            ArrayList<TrackDocketAndCustRefNoModel> list = output.getList();
                                            if (output.getList() != null && list.size() > 0) {
                                                // Only the first tracking entry is used, even if the
                                                // service returns several.
                                                TrackDocketAndCustRefNoModel docketTrackedObj=list.get(0);
                                                // here save the gotten docket status into database also
                                                ApplicationDatabase db = new ApplicationDatabase(getActivity(BookedDocketHistoryAdapter.this));
                                                // rowAffcetd stays 0 if opening or updating throws
                                                // SQLException, which is caught and printed, so the
                                                // row is then not refreshed.
                                                int rowAffcetd=0;
                                                try {
                                                    db.open();
                                                    // A docket flagged "Y" (in any case) that also has a
                                                    // POD URL is written with its status and POD URL.
                                                    // Any other result updates the status alone. The "."
                                                    // argument is passed unchanged to both database
                                                    // calls.
                                                    if (docketTrackedObj.getIsDocketDelivered().equalsIgnoreCase("Y")&&docketTrackedObj.getPODUrl()!=null){
                                                       rowAffcetd =db.updateDeliveredDocketStatusInBookedDocketHistory(
                                                                docketTrackedObj.getDocketNo(),".",
                                                                docketTrackedObj.getDocketStatus(),docketTrackedObj.getPODUrl());
                                                    }else {
                                                        rowAffcetd =db.updateDocketStatusInBookedDocketHistory(
                                                                docketTrackedObj.getDocketNo(),".",
                                                                docketTrackedObj.getDocketStatus());
                                                    }
                                                } catch (SQLException e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    // Closing in finally releases the database whether
                                                    // or not the update succeeded.
                                                    db.close();
                                                }
                                                // The on-screen status is refreshed only when the
                                                // database update matched at least one row.
                                                if (rowAffcetd > 0) {
                                                    //update the status of docket in view
                                                    bookedDocketHistoryFragment.updateDocketStatusIntoView(docketTrackedObj.getDocketStatus());
                                                }
                                                // The tracking type is set before the object goes
                                                // into the bundle, so it travels with the result.
                                                docketTrackedObj.setTrackingType(getActivity(BookedDocketHistoryAdapter.this).getString(R.string.tracking_consignment_note_wise));
                                                // Navigation happens only when the host is
                                                // ModuleSelectionActivity. Otherwise the database
                                                // and the row are still updated, but no screen
                                                // opens.
                                                if (getActivity(BookedDocketHistoryAdapter.this) instanceof ModuleSelectionActivity) {
                                                    if (mFragment instanceof BookedDocketHistoryFragment) {
                                                        // here hide the expand and collapse menu
                                                        bookedDocketHistoryFragment.menu.findItem(R.id.action_menu_expand).setVisible(false);
                                                        bookedDocketHistoryFragment.menu.findItem(R.id.action_menu_collapse).setVisible(false);
                                                    }
                                                    // The search box is hidden only when the activity
                                                    // holds one, so a null field is skipped.
                                                    if (((ModuleSelectionActivity) getActivity(BookedDocketHistoryAdapter.this)).etSearch != null) {
                                                        ((ModuleSelectionActivity) getActivity(BookedDocketHistoryAdapter.this)).etSearch.setVisibility(View.GONE);
                                                    }
                                                    Bundle bundle = new Bundle();
                                                    // The tracked entry is stored under the
                                                    // TRACKING_RESULT key, so reading it back needs that
                                                    // same key.
                                                    bundle.putSerializable("TRACKING_RESULT", docketTrackedObj);
                                                    ((ModuleSelectionActivity) getActivity(BookedDocketHistoryAdapter.this)).addFragment(new TrackingDocketWiseFragment(), bundle);
                                                }
                                            } else {
                                                // A successful reply with no entries shows the
                                                // no-data alert.
                                                CommonMethods.showAlertDailogueWithOK(getActivity(BookedDocketHistoryAdapter.this),
                                                        getActivity(BookedDocketHistoryAdapter.this).getResources().getString(R.string.alert),
                                                        getActivity(BookedDocketHistoryAdapter.this).getString(R.string.msg_no_data_found_for_tracked_no),
                                                        getActivity(BookedDocketHistoryAdapter.this).getResources().getString(R.string.action_ok));
                                            }
                                        } else {
                                            // When the service reports failure, its own message
                                            // becomes the alert text.
                                            CommonMethods.showAlertDailogueWithOK(getActivity(BookedDocketHistoryAdapter.this),
                                                    getActivity(BookedDocketHistoryAdapter.this).getResources().getString(R.string.alert),
                                                    output.getMessage(),
                                                    getActivity(BookedDocketHistoryAdapter.this).getResources().getString(R.string.action_ok));
                                        }

                                    }
                                } else {
                                    // A non-2xx reply is parsed by ErrorUtils, and its message is
                                    // shown as a toast.
                                    APIError error = ErrorUtils.parseError(response);
                                    CommonMethods.showToastMessage(getActivity(BookedDocketHistoryAdapter.this), error.message());
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<TrackDocketOutputModel> call, Throwable t) {
                            // Network or conversion failures land here; the dialog is closed and
                            // the throwable's message is toasted.
                            CommonMethods.cancelProgressDialog();
                            CommonMethods.showToastMessage(getActivity(BookedDocketHistoryAdapter.this), t.getMessage());
                        }
                    });


                } else {
                    CommonMethods.showConnectionAlert(getActivity(BookedDocketHistoryAdapter.this));
                }


            }
        });

    }

    /**
     * Returns the activity captured in the constructor. Every call site here passes this adapter.
     */
    private Activity getActivity(BookedDocketHistoryAdapter bookedDocketHistoryAdapter) {
        return bookedDocketHistoryAdapter.mActivity;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_booked_docket_history, viewGroup, false);
        return new ViewHolder(v);
    }

    // call for update the list with updated data
    public void updateData(List<BookedDocketHistoryModel> updatedList) {
        // The old lists are emptied in place before both references switch to updatedList.
        // Filtering then restarts from the new data, and the screen shows every item again,
        // whatever the last query was.
        mList.clear();
        mListFiltered.clear();
        mList = updatedList;
        mListFiltered = updatedList;
        notifyDataSetChanged();
    }

    /**
     * Call for update list item with updated status
     *
     * @param itemPos
     * @param status
     */
    public void updateValue(int itemPos, String status) {
        // itemPos indexes the filtered list; a position outside it throws
        // IndexOutOfBoundsException.
        BookedDocketHistoryModel arrivalDepartureList = mListFiltered.get(itemPos);
        // The status is set on the model object itself, which mList also holds, so the change
        // survives a later filter.
        arrivalDepartureList.setDocketStatus(status);

        // here remove item and nitify and agaun add and notify
        mListFiltered.remove(itemPos);
        // Removing and reinserting at the same index makes RecyclerView rebind just that row with
        // the new status, without a full refresh.
        notifyItemRemoved(itemPos);
        mListFiltered.add(itemPos, arrivalDepartureList);
        notifyItemInserted(itemPos);

    }

    /*
    * ViewHolder for BokkedDocketHistory Item
    * */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvDocketNo, tvDocketBookingDate, tvConsigneeName,
                tvDocketStatus, tvTrackOrder, tvNoOfPackages, tvConsigneeAddress, tvFromToCity;
        public ImageView ivConsigneeContactNo;
        public LinearLayout llConsigneeInformation;

        /**
         * Views are looked up once per holder here, so binding only sets their content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvDocketNo = (TextView) itemView.findViewById(R.id.tv_docket_no);
            tvDocketBookingDate = (TextView) itemView.findViewById(R.id.tv_docket_booking_date);
            tvNoOfPackages = (TextView) itemView.findViewById(R.id.tv_no_of_pkgs);
            llConsigneeInformation = (LinearLayout) itemView.findViewById(R.id.ll_consignee_information);
            tvConsigneeName = (TextView) itemView.findViewById(R.id.tv_consignee_name);
            ivConsigneeContactNo = (ImageView) itemView.findViewById(R.id.iv_consignee_contact_no);
            tvConsigneeAddress = (TextView) itemView.findViewById(R.id.tv_consignee_address);
            tvDocketStatus = (TextView) itemView.findViewById(R.id.tv_docket_status);
            tvFromToCity = (TextView) itemView.findViewById(R.id.tv_from_to_city);
            tvTrackOrder = (TextView) itemView.findViewById(R.id.tv_track_order);
        }
    }

    /**
     * Dial number for calling to customer
     *
     * @param number
     */
    private void call(String number) {
        // ACTION_CALL needs the CALL_PHONE permission at runtime. Without it, the user gets a
        // settings prompt and no call starts.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            CommonMethods commonMethods = new CommonMethods();
            commonMethods.promptSettings(mActivity, mActivity.getString(R.string.alert), mActivity.getString(R.string.msg_permission_denied_for_call));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The number follows the tel: scheme as given, so 12345 becomes tel:12345.
        intent.setData(Uri.parse("tel:" + number));
        mActivity.startActivity(intent);
    }

    /**
     * Show alert to confirm calling the consignee
     */
    @SuppressLint("StringFormatInvalid")
    private void showAlertForCustomerCalling( final BookedDocketHistoryModel docketToTrack) {
        // The dialog uses MyAlertDialogStyle, and its title gets a custom typeface through
        // CommonMethods.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(builder, mActivity.getResources().getString(R.string.title_alert_confirm_customer_care_call));
        // The consignee name is passed as the format argument of the message string; the lint
        // check on that format string is suppressed for this method.
        builder.setMessage(String.format(mActivity.getString(R.string.msg_alert_confirm_customer_care_call),docketToTrack.getConsignee()))
                .setCancelable(true)
                .setPositiveButton(mActivity.getString(R.string.action_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                               // Confirming dials the consignee's contact number through call,
                               // which checks the permission first.
                               call(docketToTrack.getConsigneeContactNo());

                            }
                        })
                .setNegativeButton(mActivity.getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel only closes the dialog, and setCancelable(true) lets the back key
                        // dismiss it too.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        // The typeface is applied after show, once the dialog's views exist.
        CommonMethods.setTypefaceToAlert(alert);
    }




}
