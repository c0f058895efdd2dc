/*
 * Shows one row per docket of an inward THC in a RecyclerView, with the docket number, load and
 * scanned package counts, the manifest number and a selection checkbox. Toggling a checkbox, or
 * calling selectAll or unCheckedAll, first writes the check status through
 * ApplicationDatabase.updateThcDocketCheckStatus. Only when that reports updated rows does it
 * reset the docket's barcode scanned status, update the in-memory model and refresh the list.
 * Tapping the underlined scanned count queries the docket's unscanned barcodes and shows them in a
 * dialog, or an "all scanned" alert when none remain. The host Activity must be an
 * InwardTHCPackageScanActivity, because these paths cast it to call increaseScannedPagesCount.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.SQLException;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.InwardTHCPackageScanActivity;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.model.DocketDetailModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter keeps the caller's list object itself, so every insert and remove here also changes
 * the list the caller holds.
 */
public class ScannedInwardTHCPackagesAdapter extends RecyclerView.Adapter<ScannedInwardTHCPackagesAdapter.MyViewHolder> {

    /**
     * A null list shows zero rows through getItemCount, but the insert, remove and click paths
     * dereference it and need a non-null list.
     */
    public List<DocketDetailModel> DocketDetailList;
    /**
     * Used for inflating, database access, colours and toasts; the click handlers and bulk methods
     * cast it to InwardTHCPackageScanActivity, so any other Activity type fails with
     * ClassCastException there.
     */
    public final Activity mActivity;

    public ScannedInwardTHCPackagesAdapter(final Activity mActivity, final List<DocketDetailModel> list) {
        this.DocketDetailList = list;
        this.mActivity = mActivity;
    }


    /**
     * @param unScannedBarcodeListForDocket List of unscanned barcodes of docket scanned
     */
    private void showUnScannedBarcodes(final DocketDetailModel docketDetailModel, ArrayList<DocketBarCodeModel> unScannedBarcodeListForDocket) {
        // Inflated with no parent because the view becomes the content of an AlertDialog rather
        // than a child of this list.
        final View v = LayoutInflater.from(mActivity).inflate(R.layout.alert_display_unscanned_barcode, null);

        TextView tvDocketNo = (TextView) v.findViewById(R.id.tvDocketNo);
        TextView tvTotalPackages = (TextView) v.findViewById(R.id.tvTotalPackages);
        TextView tvTotalscannedPackages = (TextView) v.findViewById(R.id.tvTotalscannedPackages);
        TextView tvTotalUnscannedPackages = (TextView) v.findViewById(R.id.tvTotalUnscannedPackages);

        RecyclerView rvUnScannedBarcodeList = (RecyclerView) v.findViewById(R.id.rvUnScannedBarcodeList);

        // The displayed docket number is the number followed directly by its suffix, for example
        // "D100" and "A" give "D100A".
        tvDocketNo.setText(docketDetailModel.getDockNo().concat(docketDetailModel.getDockSf()));
        tvTotalPackages.setText(String.valueOf(docketDetailModel.getTotalLoadPackages()));
        tvTotalscannedPackages.setText(String.valueOf(docketDetailModel.getTotalScannedPackages()));
        // A null list would show "0", though the only caller passes a non-empty list.
        tvTotalUnscannedPackages.setText(unScannedBarcodeListForDocket == null ? "0" : String.valueOf(unScannedBarcodeListForDocket.size()));

        rvUnScannedBarcodeList.setHasFixedSize(true);
        rvUnScannedBarcodeList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvUnScannedBarcodeList.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        rvUnScannedBarcodeList.setAdapter(new UnscannedBarcodeAdapter(unScannedBarcodeListForDocket, R.layout.row_unscanned_barcode, mActivity));

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(builder, mActivity.getString(R.string.title_alert_unscanned_barcode_list));
        // The positive button is labelled with the cancel text and given no listener here; its
        // click behaviour is attached in onShow.
        builder.setPositiveButton(mActivity.getString(R.string.action_cancel), null);
        builder.setView(v);

        final AlertDialog dialog = builder.create();
        // Dialog buttons exist only once the dialog is shown, so the positive button's listener is
        // set in the show callback.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button buttonPos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                buttonPos.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }

                });

            }
        });

        // Back press and outside touches are disabled, so the positive button is the only way to
        // close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Runs after show(), once the dialog's views have been created.
        CommonMethods.setTypefaceToAlert(dialog);
    }


    @Override
    public int getItemCount() {
        return DocketDetailList == null ? 0 : DocketDetailList.size();
    }


    /**
     * @return List of items in Recycler adapter
     */
    public List<DocketDetailModel> getList() {
        return DocketDetailList;
    }

    /**
     * New Item to added at last
     *
     * @param object
     */
    public void insertAtLast(DocketDetailModel object) {
        // Appends at the end and rebinds every row.
        DocketDetailList.add(object);
        notifyDataSetChanged();
    }

    /**
     * Item at particular position
     *
     * @param position
     * @param object
     */
    public void insertAtPosition(int position, DocketDetailModel object) {
        // position must lie between 0 and the current size inclusive, or List.add throws
        // IndexOutOfBoundsException.
        DocketDetailList.add(position, object);
        notifyItemInserted(position);
    }

    /**
     * Item to added at Top of List
     *
     * @param object
     */
    public void insertAtTop(DocketDetailModel object) {
        // Inserting at index 0 shifts every position, so a full refresh rebinds all rows and their
        // checkbox position tags.
        DocketDetailList.add(0, object);
        notifyDataSetChanged();
    }

    /**
     * @param viewHolder MyViewHolder
     * @param position   >= 0
     */
    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
        final DocketDetailModel docketDetailModel = DocketDetailList.get(position);
        viewHolder.tvLSDocketNo.setText(docketDetailModel.getDockNo() + docketDetailModel.getDockSf());
        viewHolder.tvLSTotalLoadPackagesForDocket.setText(String.valueOf(docketDetailModel.getTotalLoadPackages()));
        viewHolder.tvLSTotalScannedPackagesForDocket.setText(String.valueOf(docketDetailModel.getTotalScannedPackages()));
        // The manifest column shows the tcNo value of the docket.
        viewHolder.tvManifestNo.setText(String.valueOf(docketDetailModel.getTcNo()));
        // underline text
        SpannableString content = new SpannableString(String.valueOf(docketDetailModel.getTotalScannedPackages()));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        // Replaces the plain text set just above with the underlined version.
        viewHolder.tvLSTotalScannedPackagesForDocket.setText(content);

        // Green only when the counts match, for example 5 loaded and 5 scanned; 5 loaded and 3
        // scanned shows red. Zero of zero also counts as a match and shows green.
        if (docketDetailModel.getTotalLoadPackages() == docketDetailModel.getTotalScannedPackages()) {
            viewHolder.tvLSTotalScannedPackagesForDocket.setTextColor(ContextCompat.getColor(mActivity, R.color.colorGreen));
        } else {
            viewHolder.tvLSTotalScannedPackagesForDocket.setTextColor(ContextCompat.getColor(mActivity, android.R.color.holo_red_dark));
        }
        // The check state is stored as a string; only "true", in any letter case, checks the box,
        // and any other value leaves it unchecked.
        viewHolder.chkSelected.setChecked(docketDetailModel.getIsChecked().equalsIgnoreCase("true"));
        // The click handler reads the position from this tag, so it uses whatever position the
        // holder was last bound to.
        viewHolder.chkSelected.setTag(position);
        // A fresh listener is attached on every bind, replacing the one from the holder's previous
        // row.
        viewHolder.chkSelected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                int position = (int) checkBox.getTag();
                DocketDetailModel object = DocketDetailList.get(position);
                // Each click opens its own database helper and closes it after each call in
                // finally.
                ApplicationDatabase database = new ApplicationDatabase(mActivity);

                int result = 0;

                try {

                    database.open();
                    // By the time onClick runs the checkbox has already toggled, so isChecked()
                    // gives the new state being saved.
                    result = database.updateThcDocketCheckStatus(object.getThcNo(), object.getDockNo(), object.getDockSf(), checkBox.isChecked() ? "true" : "false", object.getTcNo());

                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    database.close();
                }

                // A row count of zero, including after a caught SQLException, leaves the model
                // untouched and shows a toast instead.
                if (result > 0) {
                    object.setIsChecked((checkBox.isChecked() ? "true" : "false"));
                    try {

                        database.open();
                        // Resets the docket's barcode scanned status using the newly saved check
                        // flag; its return value is not used.
                        database.restThcDocketBarcodeScannedStatus(object.getThcNo(), object.getDockNo(), object.getDockSf(), object.getTcNo(), object.getIsChecked());

                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        database.close();
                    }
                    // Unchecking clears the docket's scan progress in the model, while checking
                    // only refreshes the row.
                    if (!checkBox.isChecked()) {
                        object.setIsScanned("N");
                        object.setIsAllPackageScanned("false");
                        int scannedPages = object.getTotalScannedPackages();
                        int totalPages = object.getTotalLoadPackages();
                        object.setTotalScannedPackages(0);
                        // The comparison uses the counts captured before the reset to zero; for
                        // example a docket with 4 of 4 scanned moves to the top of the list, while
                        // 2 of 4 is refreshed in place.
                        if (totalPages == scannedPages) {
                            // remove gives an item-level removal notice, and insertAtTop then
                            // triggers a full refresh.
                            remove(position);
                            insertAtTop(object);
                        } else {
                            notifyItemChanged(position);
                        }
                    } else {
                        notifyItemChanged(position);
                    }

                    ((InwardTHCPackageScanActivity) mActivity).increaseScannedPagesCount();
                } else {
                    Toast.makeText(mActivity, "Issue while updating docket detail.Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The tag holds the model bound to this row, so the tap handler works with that docket
        // rather than looking it up by position.
        viewHolder.tvLSTotalScannedPackagesForDocket.setTag(docketDetailModel);
        viewHolder.tvLSTotalScannedPackagesForDocket.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DocketDetailModel docketDetailModel = (DocketDetailModel) v.getTag();

                ArrayList<DocketBarCodeModel> unScannedBarcodeListForDocket = null;

                ApplicationDatabase database = new ApplicationDatabase(mActivity);

                try {
                    database.open();
                    // Queries the unscanned barcodes for this docket within the THC, matching on
                    // THC number, docket number, suffix and tcNo.
                    unScannedBarcodeListForDocket = database.getAllNONScannedBarcodeForParticularDocketInThc(
                            docketDetailModel.getThcNo(), docketDetailModel.getDockNo(), docketDetailModel.getDockSf(), docketDetailModel.getTcNo());
                } catch (Exception e) {
                    // Errors are logged through CommonMethods; the return skips the dialog, and
                    // the finally block still closes the database.
                    CommonMethods.catchErrorLog(mActivity, e);
                    return;
                } finally {
                    database.close();
                }

                // A query that threw returns above without any alert.
                // Both null and empty show the "all barcodes scanned" alert instead of the list
                // dialog.
                if (unScannedBarcodeListForDocket != null && unScannedBarcodeListForDocket.size() > 0) {
                    showUnScannedBarcodes(docketDetailModel, unScannedBarcodeListForDocket);
                } else {
                    // The docket number plus suffix is formatted into the localized "all barcodes
                    // scanned" message.
                    CommonMethods.showAlertDailogueWithOK(mActivity, mActivity.getString(R.string.alert),
                            String.format(mActivity.getString(R.string.msg_all_barcodes_scanned_for_docket),
                                    docketDetailModel.getDockNo().concat(docketDetailModel.getDockSf())), mActivity.getString(R.string.action_ok));
                }


            }
        });

    }

    /**
     * Holds the row's four text views and checkbox, looked up once per holder and reused when the
     * holder is recycled.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvLSDocketNo, tvLSTotalLoadPackagesForDocket, tvLSTotalScannedPackagesForDocket, tvManifestNo;
        public CheckBox chkSelected;

        public MyViewHolder(View view) {
            super(view);

            chkSelected = (CheckBox) view.findViewById(R.id.chkSelected);
            tvLSDocketNo = (TextView) view.findViewById(R.id.tvLSDocketNo);
            tvLSTotalLoadPackagesForDocket = (TextView) view.findViewById(R.id.tvLSTotalLoadPackagesForDocket);
            tvLSTotalScannedPackagesForDocket = (TextView) view.findViewById(R.id.tvLSTotalScannedPackagesForDocket);
            tvManifestNo = (TextView) view.findViewById(R.id.tvManifestNo);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_inward_thc_dkt_details, parent, false);
        return new MyViewHolder(itemView);
    }


    /**
     * Remove item from Recycle adapter
     *
     * @param position position of tobe removed
     */
    public void remove(int position) {
        // position must be a valid index; only that item is notified, and other rows keep their
        // bound positions until they are rebound.
        DocketDetailList.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Marks every docket as checked by writing "true" row by row and resetting its barcode status
     * on success. Unlike unCheckedAll, it leaves the scanned counts as they are, and each failed
     * row shows its own toast.
     */
    public void selectAll() {
        int totalNoOfItem = getItemCount();
        if (totalNoOfItem > 0) {

            ArrayList<DocketDetailModel> dataList = new ArrayList<>();
            ApplicationDatabase database = new ApplicationDatabase(mActivity);

            // result is declared once outside the loop and reset for each row, so a row whose
            // update throws reads 0.
            int result = 0;

            for (int count = 0; count < totalNoOfItem; count++) {
                DocketDetailModel dataModel = DocketDetailList.get(count);
                result = 0;

                try {

                    database.open();
                    // Any exception is caught here, leaving result at 0 so the row counts as
                    // failed.
                    result = database.updateThcDocketCheckStatus(dataModel.getThcNo(), dataModel.getDockNo(), dataModel.getDockSf(), "true", dataModel.getTcNo());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    database.close();
                }

                if (result > 0) {
                    try {
                        database.open();
                        database.restThcDocketBarcodeScannedStatus(dataModel.getThcNo(), dataModel.getDockNo(), dataModel.getDockSf(), dataModel.getTcNo(), "true");
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        database.close();
                    }

                    // The model is marked checked only after the database update succeeded; the
                    // barcode reset's outcome is not checked.
                    dataModel.setIsChecked("true");
                    dataList.add(dataModel);
                } else {
                    Toast.makeText(mActivity, "Issue while updating docket detail.Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // This refresh and the activity count update run even when the list is empty, because they
        // sit outside the size check.
        notifyDataSetChanged();
        ((InwardTHCPackageScanActivity) mActivity).increaseScannedPagesCount();
    }

    /**
     * Unchecks every docket by writing "false" row by row; on success it resets barcode status and
     * clears the scan progress kept in the model.
     */
    public void unCheckedAll() {
        int totalNoOfItem = getItemCount();

        if (totalNoOfItem > 0) {

            ArrayList<DocketDetailModel> dataList = new ArrayList<>();
            ApplicationDatabase database = new ApplicationDatabase(mActivity);

            for (int count = 0; count < totalNoOfItem; count++) {
                DocketDetailModel dataModel = DocketDetailList.get(count);

                // Declared inside the loop, so each row starts from 0 and a caught SQLException
                // marks only that row as failed.
                int result = 0;

                try {

                    database.open();
                    result = database.updateThcDocketCheckStatus(dataModel.getThcNo(), dataModel.getDockNo(), dataModel.getDockSf(), "false", dataModel.getTcNo());

                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    database.close();
                }

                if (result > 0) {
                    // Set before the reset call so that the reset receives "false" through
                    // getIsChecked().
                    dataModel.setIsChecked("false");
                    try {

                        database.open();
                        database.restThcDocketBarcodeScannedStatus(dataModel.getThcNo(), dataModel.getDockNo(), dataModel.getDockSf(), dataModel.getTcNo(), dataModel.getIsChecked());

                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        database.close();
                    }
                    // Scan progress is cleared for each docket that was unchecked, so its scanned
                    // count turns red on rebind unless its load count is also 0.
                    dataModel.setIsScanned("N");
                    dataModel.setIsAllPackageScanned("false");
                    dataModel.setTotalScannedPackages(0);
                    dataList.add(dataModel);
                } else {
                    Toast.makeText(mActivity, "Issue while updating docket detail.Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            // Here the refresh and activity count update happen only when there was at least one
            // row.
            notifyDataSetChanged();
            ((InwardTHCPackageScanActivity) mActivity).increaseScannedPagesCount();
        }

    }
}
