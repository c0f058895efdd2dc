/*
 * Lists the dockets of a loading sheet, one row each, with the docket number, date, loaded package
 * count and an underlined scanned count that is green when it matches the load and red otherwise.
 * A row checkbox, selectAll and unCheckedAll write the check status to ApplicationDatabase and
 * reset the docket's barcode scanned status there, then update the in-memory model and refresh the
 * RecyclerView. The database is opened and closed around every single call rather than held open.
 * After a successful change, the hosting activity's increaseScannedPagesCount is called, so the
 * adapter only works inside an OutwardLSPackageScanActivity; any other activity fails the cast
 * with a ClassCastException. Tapping the scanned count queries the unscanned barcodes and shows
 * them in a dialog.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.SQLException;
import android.support.annotation.NonNull;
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
import in.dordetor.live.tmswebx10.activity.OutwardLSPackageScanActivity;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.model.DocketDetailModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;
import java.util.List;

public class ScannedOutwardLSPackagesAdapter extends RecyclerView.Adapter<ScannedOutwardLSPackagesAdapter.MyViewHolder> {

    /**
     * Used for inflating, string and colour lookup, and opening the database, and cast to
     * OutwardLSPackageScanActivity after changes.
     */
    public final Activity mActivity;
    /**
     * Held by reference from the constructor, so remove and insert calls change the caller's list
     * as well.
     */
    public List<DocketDetailModel> DocketDetailList;

    /**
     * Builds a dialog with the docket number (number plus suffix), the load and scanned totals,
     * and a list of the given barcodes.
     */
    private void showUnScannedBarcodes(DocketDetailModel docketDetailModel, ArrayList<DocketBarCodeModel> docketBarCodeModels) {
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.alert_display_unscanned_barcode, null);
        TextView tvDocketNo = (TextView) layout.findViewById(R.id.tvDocketNo);
        TextView tvTotalPackages = (TextView) layout.findViewById(R.id.tvTotalPackages);
        TextView tvTotalscannedPackages = (TextView) layout.findViewById(R.id.tvTotalscannedPackages);
        TextView tvTotalUnscannedPackages = (TextView) layout.findViewById(R.id.tvTotalUnscannedPackages);
        RecyclerView rvUnScannedBarcodeList = (RecyclerView) layout.findViewById(R.id.rvUnScannedBarcodeList);

        tvDocketNo.setText(docketDetailModel.getDockNo().concat(docketDetailModel.getDockSf()));
        tvTotalPackages.setText(String.valueOf(docketDetailModel.getTotalLoadPackages()));
        tvTotalscannedPackages.setText(String.valueOf(docketDetailModel.getTotalScannedPackages()));
        // The unscanned total is the list size, not load minus scanned, and shows "0" for a null
        // list.
        tvTotalUnscannedPackages.setText(docketBarCodeModels == null ? "0" : String.valueOf(docketBarCodeModels.size()));

        rvUnScannedBarcodeList.setHasFixedSize(true);
        rvUnScannedBarcodeList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvUnScannedBarcodeList.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        rvUnScannedBarcodeList.setAdapter(new UnscannedBarcodeAdapter(docketBarCodeModels, R.layout.row_unscanned_barcode, mActivity));

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(alertDialog, mActivity.getString(R.string.title_alert_unscanned_barcode_list));

        // The button is labelled with the cancel text and given no listener here; its dismiss
        // handler is attached in onShow, because getButton returns the button only once the dialog
        // is showing.
        alertDialog.setPositiveButton(mActivity.getString(R.string.action_cancel), null);
        alertDialog.setView(layout);
        final AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button positivButton = alertDialog1.getButton(DialogInterface.BUTTON_POSITIVE);
                positivButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog1.dismiss();
                    }
                });

            }
        });
        // With both cancel paths turned off, the button is the only way to close the dialog.
        alertDialog1.setCancelable(false);
        alertDialog1.setCanceledOnTouchOutside(false);
        alertDialog1.show();

        // Typeface is applied after show(), when the dialog's views exist.
        CommonMethods.setTypefaceToAlert(alertDialog1);

    }

    public ScannedOutwardLSPackagesAdapter(Activity activity, List<DocketDetailModel> DocketDetailList) {
        this.mActivity = activity;
        this.DocketDetailList = DocketDetailList;

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return DocketDetailList == null ? 0 : DocketDetailList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox chkSelected;
        public TextView tvLSDocketNo, tvLSDocketDate, tvLSTotalLoadPackagesForDocket, tvLSTotalScannedPackagesForDocket;

        public MyViewHolder(View view) {
            super(view);
            chkSelected = view.findViewById(R.id.chkSelected);
            tvLSDocketNo = view.findViewById(R.id.tvLSDocketNo);
            tvLSDocketDate = view.findViewById(R.id.tvLSDocketDate);
            tvLSTotalLoadPackagesForDocket = view.findViewById(R.id.tvLSTotalLoadPackagesForDocket);
            tvLSTotalScannedPackagesForDocket = view.findViewById(R.id.tvLSTotalScannedPackagesForDocket);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_outward_ls_scanned_package, parent, false);
        return new MyViewHolder(itemView);

    }


    /**
     * Returns the live backing list, so changes to it affect the adapter directly.
     */
    public List<DocketDetailModel> getList() {
        return DocketDetailList;
    }

    /**
     * Only the removed row is notified; RecyclerView shifts the rows below it.
     */
    public void remove(int position) {
        DocketDetailList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Uses a full refresh, so every bound row is rebound and its checkbox tag gets its new
     * position.
     */
    public void insertAtTop(DocketDetailModel docketDetailModel) {
        DocketDetailList.add(0, docketDetailModel);
        notifyDataSetChanged();

    }

    public void insertAtLast(DocketDetailModel docketDetailModel) {
        DocketDetailList.add(docketDetailModel);
        notifyDataSetChanged();
    }

    /**
     * Notifies only the inserted row, unlike the other two insert methods.
     */
    public void insertAtPosition(int position, DocketDetailModel docketDetailModel) {
        DocketDetailList.add(position, docketDetailModel);
        notifyItemInserted(position);

    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DocketDetailModel docketDetailModel = DocketDetailList.get(position);
        // The docket is shown as number and suffix joined with no separator.
        holder.tvLSDocketNo.setText(docketDetailModel.getDockNo().concat(docketDetailModel.getDockSf()));
        // A missing date shows "-".
        holder.tvLSDocketDate.setText(docketDetailModel.getDockDate() == null ? "-" : docketDetailModel.getDockDate());
        holder.tvLSTotalLoadPackagesForDocket.setText(String.valueOf(docketDetailModel.getTotalLoadPackages()));

        holder.tvLSTotalScannedPackagesForDocket.setText(String.valueOf(docketDetailModel.getTotalScannedPackages()));

        // The underline covers the whole count text, e.g. "7" is spanned from 0 to 1, marking it
        // as tappable.
        SpannableString tempScannedPackage = new SpannableString(String.valueOf(docketDetailModel.getTotalScannedPackages()));
        tempScannedPackage.setSpan(new UnderlineSpan(), 0, tempScannedPackage.length(), 0);
        holder.tvLSTotalScannedPackagesForDocket.setText(tempScannedPackage);

        // Counts are compared exactly: 10 loaded and 10 scanned shows green, while 10 loaded and 7
        // scanned shows red.
        if (docketDetailModel.getTotalLoadPackages() == (docketDetailModel.getTotalScannedPackages())) {
            holder.tvLSTotalScannedPackagesForDocket.setTextColor(ContextCompat.getColor(mActivity, R.color.colorGreen));
        } else {
            holder.tvLSTotalScannedPackagesForDocket.setTextColor(ContextCompat.getColor(mActivity, android.R.color.holo_red_dark));
        }
        // Check state is stored as a string; "true" in any letter case checks the box and any
        // other value unchecks it.
        holder.chkSelected.setChecked(docketDetailModel.getIsChecked().equalsIgnoreCase("true"));

        // The position at bind time is kept on the checkbox so the click listener can find its
        // model.
        holder.chkSelected.setTag(position);
        holder.chkSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int pos = (int) ((CheckBox) view).getTag();
                DocketDetailModel tempObject = DocketDetailList.get(pos);
                // Stays 0 if the update throws, which sends the click to the error toast below.
                int updatedStatus = 0;
                ApplicationDatabase applicationDatabase = new ApplicationDatabase(mActivity);
                try {
                    applicationDatabase.open();
                    updatedStatus = applicationDatabase.updateLSDocketCheckStatus(tempObject.getLsNo(), tempObject.getDockNo(), tempObject.getDockSf(), ((CheckBox) view).isChecked() ? "true" : "false");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    applicationDatabase.close();
                }

                // The model changes only when the database update reports at least one affected
                // row.
                if (updatedStatus > 0) {
                    tempObject.setIsChecked((((CheckBox) view).isChecked()) ? "true" : "false");
                    try {
                        applicationDatabase.open();
                        // Resets the barcode scanned status for this docket using the new check
                        // value; only SQLException is caught here.
                        applicationDatabase.restLSDocketBarcodeScannedStatus(tempObject.getLsNo(), tempObject.getDockNo(), tempObject.getDockSf(), tempObject.getIsChecked());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        applicationDatabase.close();
                    }

                    // Unchecking clears the scanned flags and count; the old counts are read first
                    // to decide where the row goes, e.g. 10 of 10 scanned moves to the top, while
                    // 4 of 10 is refreshed in place.
                    if (!((CheckBox) view).isChecked()) {
                        tempObject.setIsScanned("N");
                        tempObject.setIsAllPackageScanned("false");
                        int totalLoadedPackages = tempObject.getTotalLoadPackages();
                        int totalScannedPackages = tempObject.getTotalScannedPackages();

                        tempObject.setTotalScannedPackages(0);

                        if (totalLoadedPackages == totalScannedPackages) {
                            //a fully scanned docket that gets unchecked moves to the top of the list
                            remove(pos);
                            // insertAtTop's full refresh also rebinds the rows shifted by the
                            // move, so their position tags stay correct.
                            insertAtTop(tempObject);
                        } else {
                            //docket was not fully scanned, only the current item ui is refreshed
                            notifyItemChanged(pos);
                        }
                    } else {
                        // Checking changes only the check state, so refreshing this row is enough.
                        notifyItemChanged(pos);
                    }
                    ((OutwardLSPackageScanActivity) mActivity).increaseScannedPagesCount();
                } else {
                    // Reached when the update affected no rows or threw; the model and UI are left
                    // as they were.
                    Toast.makeText(mActivity, mActivity.getString(R.string.msg_issue_while_updating_docket_detail_into_db), Toast.LENGTH_SHORT).show();
                }

            }

        });

        // This listener reads the model itself from the tag, not a position, so it does not depend
        // on the row's index.
        holder.tvLSTotalScannedPackagesForDocket.setTag(docketDetailModel);
        holder.tvLSTotalScannedPackagesForDocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DocketDetailModel docketDetailModel = (DocketDetailModel) view.getTag();
                ArrayList<DocketBarCodeModel> docketBarCodeModels = null;

                ApplicationDatabase applicationDatabase = new ApplicationDatabase(mActivity);
                try {
                    applicationDatabase.open();
                    // Fetches the barcodes of this docket in this loading sheet that are not yet
                    // scanned.
                    docketBarCodeModels = applicationDatabase.getAllNONScannedBarcodeForParticularDocketInLs(docketDetailModel.getLsNo(), docketDetailModel.getDockNo(), docketDetailModel.getDockSf());
                    applicationDatabase.close();
                } catch (Exception e) {
                    CommonMethods.catchErrorLog(mActivity, e);
                    // The finally block still closes the database before this return takes effect.
                    return;
                } finally {
                    applicationDatabase.close();
                }
                // A query that threw returns above without any alert. A null or empty result
                // shows the all-barcodes-scanned message instead of the dialog.
                if (docketBarCodeModels != null && docketBarCodeModels.size() > 0) {
                    showUnScannedBarcodes(docketDetailModel, docketBarCodeModels);
                } else {

                    // The message is formatted with the docket number and suffix joined.
                    CommonMethods.showAlertDailogueWithOK(mActivity, mActivity.getString(R.string.alert), String.format(mActivity.getString(R.string.msg_all_barcodes_scanned_for_docket), docketDetailModel.getDockNo().concat(docketDetailModel.getDockSf())), mActivity.getString(R.string.action_ok));
                }
            }
        });

    }


    /**
     * Marks every docket as checked in the database and resets its barcode scanned status; a
     * docket whose update fails is skipped silently, with no toast.
     */
    public void selectAll() {
        ArrayList<DocketDetailModel> docketDetailModels;
        int itemCount = getItemCount();
        if (itemCount > 0) {
            docketDetailModels = new ArrayList<>();
            ApplicationDatabase applicationDatabase = new ApplicationDatabase(mActivity);
            applicationDatabase.open();
            int updatedStatus = 0;
            for (int i = 0; i < itemCount; i++) {
                DocketDetailModel docketDetailModel = DocketDetailList.get(i);
                // Reset for each docket so an earlier success does not count for a later failed
                // update.
                updatedStatus = 0;

                try {
                    applicationDatabase.open();
                    updatedStatus = applicationDatabase.updateLSDocketCheckStatus(docketDetailModel.getLsNo(), docketDetailModel.getDockNo(), docketDetailModel.getDockSf(), "true");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    applicationDatabase.close();
                }
                // Only dockets whose update affected a row get the in-memory check set.
                if (updatedStatus > 0) {
                    docketDetailModel.setIsChecked("true");
                    try {
                        applicationDatabase.open();
                        applicationDatabase.restLSDocketBarcodeScannedStatus(docketDetailModel.getLsNo(), docketDetailModel.getDockNo(), docketDetailModel.getDockSf(), docketDetailModel.getIsChecked());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        applicationDatabase.close();
                    }

                    docketDetailModels.add(docketDetailModel);
                }

            }


        }
        // Runs even for an empty list, so the activity is notified with no dockets changed.
        notifyDataSetChanged();
        ((OutwardLSPackageScanActivity) mActivity).increaseScannedPagesCount();

    }


    /**
     * Marks every docket as unchecked, resets its barcode scanned status and clears its scanned
     * flags and count; unlike a single-row uncheck, no rows are moved.
     */
    public void unCheckedAll() {
        ArrayList<DocketDetailModel> docketDetailModels;
        int itemCount = getItemCount();
        if (itemCount > 0) {
            docketDetailModels = new ArrayList<>();
            ApplicationDatabase applicationDatabase = new ApplicationDatabase(mActivity);

            for (int i = 0; i < itemCount; i++) {
                DocketDetailModel docketDetailModel = DocketDetailList.get(i);
                // Reset for each docket so a failed update is not hidden by an earlier success.
                int updatedStatus = 0;

                try {
                    applicationDatabase.open();
                    updatedStatus = applicationDatabase.updateLSDocketCheckStatus(docketDetailModel.getLsNo(), docketDetailModel.getDockNo(), docketDetailModel.getDockSf(), "false");
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    applicationDatabase.close();
                }

                if (updatedStatus > 0) {
                    docketDetailModel.setIsChecked("false");
                    try {
                        applicationDatabase.open();
                        applicationDatabase.restLSDocketBarcodeScannedStatus(docketDetailModel.getLsNo(), docketDetailModel.getDockNo(), docketDetailModel.getDockSf(), docketDetailModel.getIsChecked());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        applicationDatabase.close();
                    }

                    // Mirrors the single-row uncheck: scanned flag "N", all-scanned "false" and
                    // count 0, so the row turns red unless its load is also 0.
                    docketDetailModel.setIsScanned("N");
                    docketDetailModel.setIsAllPackageScanned("false");
                    docketDetailModel.setTotalScannedPackages(0);
                    docketDetailModels.add(docketDetailModel);
                } else {
                    // One toast is shown for each docket whose update affected no rows.
                    Toast.makeText(mActivity, mActivity.getString(R.string.msg_issue_while_updating_docket_detail_into_db), Toast.LENGTH_SHORT).show();
                }


            }
            // Refresh and activity notification happen only when the list has items.
            notifyDataSetChanged();

            ((OutwardLSPackageScanActivity) mActivity).increaseScannedPagesCount();


        }
    }

}
