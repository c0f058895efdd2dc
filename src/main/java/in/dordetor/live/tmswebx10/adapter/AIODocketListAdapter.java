/*
 * Shows a scrolling list of docket cards with the docket number, an optional suffix, the
 * consignee's name and address, a Prepaid or Cash on delivery badge with the rupee amount, and a
 * status icon. Pressing the icon on a pending docket asks for confirmation and then dials the
 * consignee, first checking the CALL_PHONE permission and otherwise offering to open this app's
 * settings screen. A long press on the icon shows a tooltip, and tapping a card passes the docket
 * to the hosting activity's OnItemClicked. Items are appended by SetDelivered, which refuses
 * duplicates, or by add, which does not check.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ScanDocketActivity;
import in.dordetor.live.tmswebx10.application.TMSApplication;
import in.dordetor.live.tmswebx10.model.DocketTempModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class AIODocketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity mActivity;
    /**
     * The constructor stores the caller's list object itself, so later changes the caller makes to
     * it appear here, and getAll hands back this same list.
     */
    private ArrayList<DocketTempModel> mItemList;

    // Constructor of the class
    public AIODocketListAdapter(Activity activity, ArrayList<DocketTempModel> itemList) {

        mItemList = itemList;
        mActivity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply while RecyclerView attaches
        // the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_docket_type_wise, parent, false);
        return new DocketItemViewHolder(v);
    }

    public ArrayList<DocketTempModel> getAll() {
        // Returns the live list, not a copy, or null when the adapter was given no list.
        ArrayList<DocketTempModel> deliveredList = null;

        if (mItemList != null) {
            deliveredList = mItemList;
        }
        return deliveredList;
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list, unlike getAll, which allows null.
        return mItemList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final DocketItemViewHolder itemHolder = (DocketItemViewHolder) holder;
        // position and docket are final so the click listeners below can capture the values from
        // bind time.
        final DocketTempModel docket = mItemList.get(position);


        itemHolder.tvDocketNo.setText(docket.getDocketNo());
        itemHolder.tvDocketSuffix.setText(" (" + docket.getDocketSuffix() + ")");
        // A suffix of "." means the docket has none, so the bracketed text is hidden; a suffix "A"
        // shows as " (A)". getDocketSuffix must not return null here.
        if (docket.getDocketSuffix().equalsIgnoreCase(".")) {

            itemHolder.tvDocketSuffix.setVisibility(View.GONE);
        } else {

            itemHolder.tvDocketSuffix.setVisibility(View.VISIBLE);
        }
        itemHolder.tvCustomerName.setText(docket.getConsigneeName()); // Customer name
        itemHolder.tvCustomerAddress.setText(docket.getConsigneeAddress()); // Customer address

        // Payment type | If COD amount is 0 then payment type is Prepaid.
        double amountCOD = docket.getCODAmount();
        // Only an amount of exactly 0.0 counts as Prepaid; any other value, negative included,
        // gets the COD badge. Both branches show the amount the same way, e.g. 250.5 becomes "₹
        // 250.5" and zero becomes "₹ 0.0".
        if (amountCOD == 0.0) {

            itemHolder.tvPaymentType.setText("Prepaid");
            itemHolder.tvPaymentType.setBackgroundDrawable(TMSApplication.getAppContext().getResources().getDrawable(R.drawable.home_prepaid_drawable));

            itemHolder.tvAmount.setText(Html.fromHtml("\u20b9") + " " + docket.getCODAmount());
        } else {

            itemHolder.tvPaymentType.setText("Cash on delivery");
            itemHolder.tvPaymentType.setBackgroundDrawable(TMSApplication.getAppContext().getResources().getDrawable(R.drawable.home_payment_drawable));

            itemHolder.tvAmount.setText(Html.fromHtml("\u20b9") + " " + docket.getCODAmount());
        }

        // Update tick image and corresponding action according to status.
        if (docket.getKey_cnote_status().equalsIgnoreCase("Pending")) {

            itemHolder.imgTick.setImageResource(R.mipmap.ic_phone);
        } else {

            itemHolder.imgTick.setImageResource(R.mipmap.ic_tick_green);
        }

        itemHolder.imgTick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Non-pending dockets ignore the click; for them only the long-press tooltip does
                // anything.
                if (docket.getKey_cnote_status().equalsIgnoreCase("Pending")) {

                    // Customer care feature - customer calling.
                    showAlertForCustomerCalling(docket);
                }
            }
        });
        itemHolder.imgTick.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (docket.getKey_cnote_status().equalsIgnoreCase("Pending")) {

                    CommonMethods.showFabPrompt(getActivity(AIODocketListAdapter.this), itemHolder.imgTick.getId(), getActivity(AIODocketListAdapter.this).getString(R.string.title_tooltip_action), getActivity(AIODocketListAdapter.this).getString(R.string.label_tooltip_user_can_call_consignee));
                } else {

                    CommonMethods.showFabPrompt(getActivity(AIODocketListAdapter.this), itemHolder.imgTick.getId(), getActivity(AIODocketListAdapter.this).getString(R.string.title_tooltip_action), getActivity(AIODocketListAdapter.this).getString(R.string.label_tooltip_action_shows_attempted_orders));

                }
                // Returning true consumes the long press so the click handler does not also run.
                return true;
            }
        });

        itemHolder.cardviewDocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The hosting activity must be a ScanDocketActivity or this cast throws
                // ClassCastException. The item is looked up by the position captured at bind time.
                DocketTempModel docketTempModel = (DocketTempModel) getItemList(AIODocketListAdapter.this).get(position);
                ((ScanDocketActivity) getActivity(AIODocketListAdapter.this)).OnItemClicked(docketTempModel);
            }
        });
    }

    // Customer care feature : Ask user or calling customer when tick icon pressed.
    @SuppressLint("StringFormatInvalid")
    private void showAlertForCustomerCalling(final DocketTempModel docket) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(builder, mActivity.getResources().getString(R.string.title_alert_confirm_customer_care_call));
        // String.format puts the consignee name into the placeholder of the message resource.
        builder.setMessage(String.format(mActivity.getString(R.string.msg_alert_confirm_customer_care_call), docket.getConsigneeName())).setCancelable(true).setPositiveButton(mActivity.getString(R.string.action_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // A null or empty mobile number shows an information alert instead of dialing.
                if (docket.getConsigneeMobileNo() != null && !docket.getConsigneeMobileNo().equalsIgnoreCase("")) {

                    // call the mobile
                    dialNumber(AIODocketListAdapter.this, docket.getConsigneeMobileNo());
                } else {
                    // Show no mobile no alert to user.

                    CommonMethods.showAlertDailogueWithOK(
                            getActivity(AIODocketListAdapter.this),
                            getActivity(AIODocketListAdapter.this).getResources().getString(R.string.title_alert_customer_calling),
                            getActivity(AIODocketListAdapter.this).getResources().getString(R.string.msg_alert_customer_calling),
                            getActivity(AIODocketListAdapter.this).getResources().getString(R.string.action_ok));
                }
            }
        }).setNegativeButton(mActivity.getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

        CommonMethods.setTypefaceToAlert(alert);
    }

    // Activity object
    private static Activity getActivity(AIODocketListAdapter contactAdapter) {

        // Static accessors that take the adapter explicitly; the listeners use them to reach the
        // adapter's activity and list.
        return contactAdapter.mActivity;
    }

    // Item list
    private static ArrayList getItemList(AIODocketListAdapter contactAdapter) {

        return contactAdapter.mItemList;
    }

    // Customer care feature : Dial number
    private static void dialNumber(AIODocketListAdapter contactAdapter, String number) {

        contactAdapter.call(number);
    }

    // Method to start calling
    private void call(String mobileNumber) {

        // Check for permission
        int permissionCheck = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE);

        // ACTION_CALL needs CALL_PHONE granted at run time. Without it, no call is started; a
        // dialog offers the settings screen and does not request the permission.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            promptSettings(mActivity.getString(R.string.alert), mActivity.getString(R.string.msg_permission_denied_for_call));
        } else {
            // Call the number directly
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The number is appended unchanged, e.g. "12345" becomes "tel:12345".
            intent.setData(Uri.parse("tel:" + mobileNumber));
            mActivity.startActivity(intent);
        }
    }

    // Adds the item unless it is already in the list
    public void SetDelivered(DocketTempModel dlModel) {


        // Duplicates are detected with DocketTempModel.equals. A new item goes to the end, so with
        // 3 items it is inserted at index 3.
        if (!mItemList.contains(dlModel)) {
            // Item not exists, add new one.
            mItemList.add(dlModel);
            notifyItemInserted(mItemList.size() - 1);
        } else {
            Toast.makeText(mActivity, "Docket already exist", Toast.LENGTH_SHORT).show();
        }
    }

    // To add new item
    public void add(DocketTempModel dlModel) {

        mItemList.add(dlModel);
        notifyItemInserted(mItemList.size() - 1);
    }

    // Allow user to redirect to app settings screen.
    protected static void openAppSettings(AIODocketListAdapter contactAdapter) {

        contactAdapter.goToSettings();
    }

    // Directly opens app settings screen.
    private void goToSettings() {

        // The "package:" URI selects this app's own details page in the system settings.
        Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mActivity.getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(myAppSettings);
    }

    // Method to prompt alert
    private void promptSettings(String title, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(builder, title);
        builder.setMessage(msg);
        builder.setPositiveButton(mActivity.getString(R.string.action_go_to_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                openAppSettings(AIODocketListAdapter.this);
            }
        });
        builder.setNegativeButton(mActivity.getString(R.string.action_cancel), null);

        AlertDialog dialog = builder.create();
        // Back presses and outside touches do not close this dialog; only its two buttons do.
        dialog.setCancelable(false);
        dialog.show();
        CommonMethods.setTypefaceToAlert(dialog);
    }
}
