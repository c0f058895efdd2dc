/*
 * Shows delivery dockets in a RecyclerView, with a header of three status tabs at position 0 and a
 * card for each docket after it. Binding fills each card from its DeliverDocketModel, and a tap on
 * a pending card opens the docket details screen through the owning fragment, which receives the
 * result. The three header tabs share one click handler on the adapter; it repaints the tab
 * backgrounds and text colours, then passes the chosen filter ("Both", "Delivered" or
 * "Undelivered") to the fragment. The phone icon on a card leads through a confirmation dialog and
 * a call-permission check, then either dials directly or offers to open the app's system settings.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.DocketInfoActivity;
import in.dordetor.live.tmswebx10.application.TMSApplication;
import in.dordetor.live.tmswebx10.fragment.DocketListFragment;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class RecyclerViewDocketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * These are the view type codes that getItemViewType returns: 0 for the header at position 0
     * and 1 for every docket card.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Taken from the fragment in the constructor, so the fragment must already be attached.
     * Dialogs, permission checks and intents all use this activity.
     */
    final Activity mActivity;
    private ArrayList<DeliverDocketModel> mItemList;
    /**
     * Fixed at construction. It decides whether a header view is created at all and which tab is
     * highlighted when the header is bound; tab clicks never change it.
     */
    private String selectedToolbarType;
    private DocketListFragment mFragment;
    /**
     * Holds the header holder bound last. The shared tab click handler repaints through this
     * reference.
     */
    private VHHeader VHheader;
    /**
     * The filter chosen by the last tab click, which is passed to the fragment. It starts as
     * "Both", and a header rebind does not use it; the rebind follows selectedToolbarType.
     */
    private String SelectedDeliveryDktType = "Both";

    /**
     * This constructor creates the adapter for the given dockets and toolbar type
     */
    public RecyclerViewDocketListAdapter(ArrayList<DeliverDocketModel> itemsList, String type, DocketListFragment fragment) {
        // The list is kept by reference, and position p binds list index p.
        this.mItemList = itemsList;
        this.selectedToolbarType = type;
        this.mFragment = fragment;
        this.mActivity = fragment.getActivity();
    }

    /**
     * This method highlights the "Both" tab
     */
    private void MakeBoth_tabVisible(VHHeader vHheader) {
        // The chosen tab gets its selected background and white text, and the other two get
        // unselected backgrounds and black text. The three highlight helpers differ only in which
        // tab is chosen.
        vHheader.successfulTab.setBackgroundDrawable(TMSApplication.getAppContext().getResources().getDrawable(R.drawable.custome_tabs_left_unselected));
        vHheader.bothTab.setBackgroundDrawable(TMSApplication.getAppContext().getResources().getDrawable(R.drawable.custome_tabs_center_selected));
        vHheader.failedTab.setBackgroundDrawable(TMSApplication.getAppContext().getResources().getDrawable(R.drawable.custome_tabs_right_unselected));

        vHheader.successfulTab.setTextColor(TMSApplication.getAppContext().getResources().getColor(android.R.color.black));
        vHheader.bothTab.setTextColor(TMSApplication.getAppContext().getResources().getColor(android.R.color.white));
        vHheader.failedTab.setTextColor(TMSApplication.getAppContext().getResources().getColor(android.R.color.black));
    }

    /**
     * This method highlights the failed tab
     */
    private void MakeFailure_tabVisible(VHHeader vHheader) {
        vHheader.successfulTab.setBackgroundDrawable(TMSApplication.getAppContext().getResources().getDrawable(R.drawable.custome_tabs_left_unselected));
        vHheader.bothTab.setBackgroundDrawable(TMSApplication.getAppContext().getResources().getDrawable(R.drawable.custome_tabs_center_unselected));
        vHheader.failedTab.setBackgroundDrawable(TMSApplication.getAppContext().getResources().getDrawable(R.drawable.custome_tabs_right_selected));

        vHheader.successfulTab.setTextColor(TMSApplication.getAppContext().getResources().getColor(android.R.color.black));
        vHheader.bothTab.setTextColor(TMSApplication.getAppContext().getResources().getColor(android.R.color.black));
        vHheader.failedTab.setTextColor(TMSApplication.getAppContext().getResources().getColor(android.R.color.white));
    }

    /**
     * This method highlights the successful tab
     */
    private void MakeSuccess_tabVisible(VHHeader vHheader) {
        vHheader.successfulTab.setBackgroundDrawable(TMSApplication.getAppContext().getResources().getDrawable(R.drawable.custome_tabs_left_selected));
        vHheader.bothTab.setBackgroundDrawable(TMSApplication.getAppContext().getResources().getDrawable(R.drawable.custome_tabs_center_unselected));
        vHheader.failedTab.setBackgroundDrawable(TMSApplication.getAppContext().getResources().getDrawable(R.drawable.custome_tabs_right_unselected));

        vHheader.successfulTab.setTextColor(mActivity.getResources().getColor(android.R.color.white));
        vHheader.bothTab.setTextColor(TMSApplication.getAppContext().getResources().getColor(android.R.color.black));
        vHheader.failedTab.setTextColor(TMSApplication.getAppContext().getResources().getColor(android.R.color.black));
    }

    /**
     * This method shows the confirmation before calling the consignee
     */
    @SuppressLint("StringFormatInvalid")
    private void showAlertForCustomerCalling(final DeliverDocketModel dktModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mActivity, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(builder, this.mActivity.getResources().getString(R.string.title_alert_confirm_customer_care_call));

        // The consignee name fills the format argument of the message string.
        builder.setMessage(String.format(mActivity.getString(R.string.msg_alert_confirm_customer_care_call),dktModel.getKey_cnote_consignee_name()))
                .setCancelable(true)
                .setPositiveButton(this.mActivity.getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A null or empty contact number shows an information alert instead of
                        // dialling. Any other value goes to call(), which still checks the call
                        // permission.
                        if (dktModel.getKey_cnote_consignee_contact_number() != null && !dktModel.getKey_cnote_consignee_contact_number().equalsIgnoreCase("")) {
                            call(dktModel.getKey_cnote_consignee_contact_number());
                        } else {
                            CommonMethods.showAlertDailogueWithOK(mActivity, mActivity.getResources().getString(R.string.title_alert_customer_calling), mActivity.getResources().getString(R.string.msg_alert_customer_calling), mActivity.getResources().getString(R.string.action_ok));
                        }
                    }
                });
        builder.setNegativeButton(this.mActivity.getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        CommonMethods.setTypefaceToAlert(alert);
    }

    /**
     * This method returns the item count, or 1 when there is no list
     * @return int
     */
    @Override
    public int getItemCount() {
        // A null list gives a count of 1, so only the header shows when the toolbar type is one of
        // the three filters. An empty list gives 0, so even the header is left out. With 5
        // dockets, position 0 is the header and positions 1 to 4 bind list indices 1 to 4.
        return (mItemList == null) ? 1 : mItemList.size();
    }

    /**
     * This method checks whether the position is the header
     * @return boolean
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * This method binds the values to the item or header views
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof DocketItemViewHolder) {
            final DocketItemViewHolder holder = (DocketItemViewHolder) viewHolder;
            // The adapter position is used directly as the list index. Index 0 is bound only when
            // position 0 gets an item holder, which happens for a toolbar type other than the
            // three filters.
            final DeliverDocketModel docket = this.mItemList.get(position);
            holder.tvDocketNo.setText(docket.getKey_cnote_no());
            holder.tvDocketSuffix.setText(" (" + docket.getKey_cnote_suffix() + ")");
            // A suffix of "." hides the suffix view, and any other value shows in brackets, for
            // example "A" as " (A)". A null suffix throws here.
            if (docket.getKey_cnote_suffix().equalsIgnoreCase(".")) {
                holder.tvDocketSuffix.setVisibility(View.GONE);
            } else {
                holder.tvDocketSuffix.setVisibility(View.VISIBLE);
            }
            holder.tvCustomerName.setText(docket.getKey_cnote_consignee_name());
            holder.tvCustomerAddress.setText(docket.getKey_cnote_consignee_address());
            // The amount is compared exactly with zero. An amount of 0.0 is labelled Prepaid, and
            // any other amount, even 0.01, is labelled Cash on delivery. Both branches show the
            // currency sign, a space, then the double as Java prints it, for example 250.0.
            if (docket.getKey_cnote_cod_amount() == 0.00) {
                holder.tvPaymentType.setText("Prepaid");
                holder.tvPaymentType.setBackgroundDrawable(TMSApplication.getAppContext().getResources().getDrawable(R.drawable.home_prepaid_drawable));
                holder.tvAmount.setText(Html.fromHtml("\u20b9") + " " + docket.getKey_cnote_cod_amount());
            } else {
                holder.tvPaymentType.setText("Cash on delivery");
                holder.tvPaymentType.setBackgroundDrawable(TMSApplication.getAppContext().getResources().getDrawable(R.drawable.home_payment_drawable));
                holder.tvAmount.setText(Html.fromHtml("\u20b9") + " " + docket.getKey_cnote_cod_amount());
            }

            /**
             * This part of code use for changing image for pending and success
             */
            if (docket.getKey_cnote_status().equalsIgnoreCase("Pending")) {
                // The status is matched ignoring case. Only "Pending" gets the phone icon;
                // "Delivered" and every other status get the green tick. A null status throws at
                // the first comparison.
                holder.imgTick.setImageResource(R.mipmap.ic_phone);
            } else if (docket.getKey_cnote_status().equalsIgnoreCase("Delivered")) {
                holder.imgTick.setImageResource(R.mipmap.ic_tick_green);
            } else {
                holder.imgTick.setImageResource(R.mipmap.ic_tick_green);
            }

            /**
             * Click on the phone image
             */
            holder.imgTick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The call confirmation opens for any status, including dockets whose icon
                    // shows a tick.
                    showAlertForCustomerCalling(docket);
                }
            });

            /**
             * Long press on the image shows a tooltip for the action
             */
            holder.imgTick.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The tooltip follows the same status split as the icon: Pending gets the call
                    // hint and every other status gets the attempted-orders hint. Returning true
                    // consumes the long press, so no click follows it.
                    if (docket.getKey_cnote_status().equalsIgnoreCase("Pending")) {
                        CommonMethods.showFabPrompt(mActivity, holder.imgTick.getId(), mActivity.getString(R.string.title_tooltip_action), mActivity.getString(R.string.label_tooltip_user_can_call_consignee));
                    } else if (docket.getKey_cnote_status().equalsIgnoreCase("Delivered")) {
                        CommonMethods.showFabPrompt(mActivity, holder.imgTick.getId(), mActivity.getString(R.string.title_tooltip_action), mActivity.getString(R.string.label_tooltip_action_shows_attempted_orders));
                    } else {
                        CommonMethods.showFabPrompt(mActivity, holder.imgTick.getId(), mActivity.getString(R.string.title_tooltip_action), mActivity.getString(R.string.label_tooltip_action_shows_attempted_orders));
                    }
                    return true;
                }
            });

            // Only pending dockets open the details screen
            holder.cardviewDocket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read at click time, using the position captured when this card
                    // was bound.
                    if (mItemList.get(position).getKey_cnote_status().equalsIgnoreCase("Pending")) {
                        Intent mDocketInfoIntent = new Intent(mActivity, DocketInfoActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("SelectedDocketModel", (mItemList.get(position)));
                        mDocketInfoIntent.putExtras(mBundle);
                        // The docket goes as a Serializable extra under "SelectedDocketModel". The
                        // details activity is started from the fragment with request code 101, so
                        // the result is delivered to the fragment rather than to the activity.
                        mFragment.startActivityForResult(mDocketInfoIntent, 101);
                    }
                }
            });
        } else if (viewHolder instanceof VHHeader) {
            // Stored so that the shared onClick handler can repaint this header's tabs.
            VHheader = (VHHeader) viewHolder;
            /**
             * Highlight the tab matching the selected toolbar type
             */
            if (selectedToolbarType.equalsIgnoreCase("Delivered")) {
                MakeSuccess_tabVisible(VHheader);
            } else if (selectedToolbarType.equalsIgnoreCase("Undelivered")) {
                MakeFailure_tabVisible(VHheader);
            } else { // Both
                MakeBoth_tabVisible(VHheader);
            }

            // Each tab's long press shows a tooltip and returns true, so it does not also fire the
            // tab's filter click.
            VHheader.successfulTab.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CommonMethods.showFabPrompt(mActivity, VHheader.successfulTab.getId(), mActivity.getString(R.string.title_tooltip_delivered_orders), mActivity.getString(R.string.label_tooltip_delivered_orders));
                    return true;
                }
            });

            VHheader.bothTab.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CommonMethods.showFabPrompt(mActivity, VHheader.bothTab.getId(), mActivity.getString(R.string.title_tooltip_delivered_orders), mActivity.getString(R.string.title_tooltip_delivered_and_failure_orders));
                    return true;
                }
            });

            VHheader.failedTab.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CommonMethods.showFabPrompt(mActivity, VHheader.failedTab.getId(), mActivity.getString(R.string.title_tooltip_delivered_orders), mActivity.getString(R.string.title_tooltip_undelivered_orders));
                    return true;
                }
            });

            // All three tabs share this adapter's onClick, which tells them apart by view id.
            VHheader.successfulTab.setOnClickListener(this);
            VHheader.bothTab.setOnClickListener(this);
            VHheader.failedTab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // These ids match the ones looked up in VHHeader. An id outside the three cases leaves the
        // filter unchanged but still notifies the fragment.
        switch (v.getId()) {
            case R.id.tvBoth: {
                SelectedDeliveryDktType = "Both";
                MakeBoth_tabVisible(VHheader);
                break;
            }
            case R.id.tvFailed: {
                SelectedDeliveryDktType = "Undelivered";
                MakeFailure_tabVisible(VHheader);
                break;
            }
            case R.id.tvSuccessful: {
                SelectedDeliveryDktType = "Delivered";
                MakeSuccess_tabVisible(VHheader);
                break;
            }
        }
        // The fragment gets the filter after the tab has been repainted. For example, tapping
        // tvFailed sends "Undelivered".
        mFragment.HandlingDelivered_successfulFailedDocketDetails(SelectedDeliveryDktType);
    }

    /**
     * This method creates the header or item view holder
     * @return recyclerView
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For the three filter types, position 0 gets the tab header. For any other toolbar type
        // every position, 0 included, gets a docket card, so list index 0 is bound, and a null
        // list then throws on the item lookup.
        if (selectedToolbarType.equalsIgnoreCase("Delivered") || selectedToolbarType.equalsIgnoreCase("Undelivered") || selectedToolbarType.equalsIgnoreCase("Both")) {
            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_docket_status, parent, false);
                return new VHHeader(view);
            } else if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_item, parent, false);
                return new DocketItemViewHolder(view);
            } else {
                // This can't be reached through getItemViewType, which returns only 0 or 1.
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
            }
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_item, parent, false);
            return new DocketItemViewHolder(view);
        }
    }

    /**
     * This method returns the header type for the first position and the item type otherwise
     * @return int
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header whatever the list holds, even when onCreateViewHolder builds a
        // card for it.
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public class VHHeader extends RecyclerView.ViewHolder {
        public TextView successfulTab, bothTab, failedTab;

        /**
         * This method creating view holder
         */
        public VHHeader(View itemView) {
            super(itemView);
            // These ids are the cases in onClick, and the header layout must define all three.
            successfulTab = (TextView) itemView.findViewById(R.id.tvSuccessful);
            bothTab = (TextView) itemView.findViewById(R.id.tvBoth);
            failedTab = (TextView) itemView.findViewById(R.id.tvFailed);
        }
    }

    /**
     * This method places a call to the phone number
     */
    private void call(String phoneNumber) {
        // The CALL_PHONE permission is only checked, not requested. When it is missing, the user
        // is offered the settings screen instead.
        int iOut = ContextCompat.checkSelfPermission(this.mActivity, Manifest.permission.CALL_PHONE);
        if (iOut != PackageManager.PERMISSION_GRANTED) {
            promptSettings(this.mActivity.getString(R.string.alert), this.mActivity.getString(R.string.msg_permission_denied_for_call));
        } else {
            // ACTION_CALL dials the number at once without showing the dialler first, which is why
            // the permission check comes before it.
            Intent i = new Intent(Intent.ACTION_CALL);
            i.setData(Uri.parse("tel:" + phoneNumber));
            this.mActivity.startActivity(i);
        }
    }

    /**
     * This method opens the app's details page in the system settings
     */
    private void goToSettings() {
        // The package URI opens this app's own details page, and FLAG_ACTIVITY_NEW_TASK starts it
        // in its own task.
        Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + this.mActivity.getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mActivity.startActivity(myAppSettings);
    }

    /**
     * This method shows an alert offering to open the app settings
     */
    private void promptSettings(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mActivity, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(builder, title);
        builder.setMessage(message);
        builder.setPositiveButton(this.mActivity.getString(R.string.action_go_to_settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                goToSettings();
            }
        });
        // A null listener still closes the dialog, because alert dialog buttons dismiss it by
        // default.
        builder.setNegativeButton(mActivity.getString(R.string.action_cancel), null);
        AlertDialog alertDialog = builder.create();
        // The dialog is not cancelable, so back presses and outside taps leave it open and only
        // the two buttons close it.
        alertDialog.setCancelable(false);
        alertDialog.show();
        CommonMethods.setTypefaceToAlert(alertDialog);
    }
}
