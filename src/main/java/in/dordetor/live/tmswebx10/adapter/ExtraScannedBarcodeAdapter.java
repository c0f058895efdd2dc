/*
 * Shows the extra barcodes scanned against a load or trip and lets the user delete them one at a
 * time. Each row's delete view carries its model as a tag. A click removes the barcode from the
 * local database first, keyed by the LS or THC number kept in shared preferences for the current
 * scanning type. It removes the row from the in-memory list only if at least one database record
 * was deleted. The owner can read mIsBarcodeRemoved afterwards to learn whether any deletion
 * succeeded during this adapter's life.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.content.Context;
import android.database.SQLException;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.ExtraScannedBarcodeModel;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;

public class ExtraScannedBarcodeAdapter extends RecyclerView.Adapter<ExtraScannedBarcodeAdapter.ViewHolder> {

    /**
     * Owned by the caller and changed in place here, so a delete also shortens the list the caller
     * passed in.
     */
    public ArrayList<ExtraScannedBarcodeModel> mExtraScannedBarcodeList = null;
    public int mRowLayout;
    public Context mContext;
    /**
     * Expected to match either the outward or the inward extra-scan constant; any other value
     * means an empty serial number is passed to the delete.
     */
    public final String mScanningType;
    public boolean mIsBarcodeRemoved = false; // to check if barcode present in the selected ls and thc no is removed

    public ExtraScannedBarcodeAdapter(ArrayList<ExtraScannedBarcodeModel> mExtraScannedBarcodeList,
                                      String i_ScanningType, int rowLayout, Context context) {
        this.mExtraScannedBarcodeList = mExtraScannedBarcodeList;
        this.mScanningType = i_ScanningType;
        this.mRowLayout = rowLayout;
        this.mContext = context;
        this.mContext = context;

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mExtraScannedBarcodeList == null ? 0 : mExtraScannedBarcodeList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ExtraScannedBarcodeModel scannedBarcodeModel = mExtraScannedBarcodeList.get(position);

        // set data on ui
        holder.tvScannedBarcode.setText(scannedBarcodeModel.getBCSerialNo());
        // Dock number and suffix are joined with no separator, for example "1234" and "A" give
        // "1234A".
        holder.tvDocketNo.setText(scannedBarcodeModel.getDockNo() + scannedBarcodeModel.getDockSf());
        // String.valueOf turns the count into text; passing an int straight to setText would make
        // Android look it up as a string resource id.
        holder.tvTotalPackages.setText(String.valueOf(scannedBarcodeModel.getTotalPackages()));
        holder.tvOrigin.setText(scannedBarcodeModel.getOrigin());
        holder.tvDestination.setText(scannedBarcodeModel.getDestination());

        // The model travels on the view's tag, so the listener deletes the row it was last bound
        // to rather than relying on a captured position.
        holder.tvDelete.setTag(scannedBarcodeModel);
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExtraScannedBarcodeModel model = (ExtraScannedBarcodeModel) v.getTag();
                // The contains check skips clicks on a model that is no longer in the list.
                if (mExtraScannedBarcodeList.contains(model)) {
                    ApplicationDatabase dbSFM = new ApplicationDatabase(mContext);
                    int isRecordDeleted = 0;
                    try {

                        dbSFM.open();
                        // The serial number is chosen by scanning type: outward scans use the
                        // stored LS number and inward scans use the stored THC number.
                        String sLoadAllocSerialNo = "";
                        if (mScanningType.equalsIgnoreCase(ConstantData.CONST_OUTWARD_EXTRA_SCAN)) {
                            sLoadAllocSerialNo = SharedPreference.getStringValueForOutwardScan("key_LSNo");
                        } else if (mScanningType.equalsIgnoreCase(ConstantData.CONST_INWARD_EXTRA_SCAN)) {
                            sLoadAllocSerialNo = SharedPreference.getStringValueForInwardScan("key_THCNo");

                        }

                        // The return value is treated as the count of deleted rows; an
                        // SQLException leaves it at 0, so the failure is reported through the
                        // toast below.
                        isRecordDeleted = dbSFM.deleteExtraScannedBarcodeForParticularLsOrThc(sLoadAllocSerialNo,
                                model.getBCSerialNo(), mScanningType);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        // The connection is closed in finally, so it is released even when the
                        // delete throws.
                        dbSFM.close();
                    }
                    // The list and the UI change only after the database confirms the delete,
                    // which keeps the screen and local storage in step.
                    if (isRecordDeleted > 0) {
                        mIsBarcodeRemoved = true; // Barcode deleted
                        mExtraScannedBarcodeList.remove(model);
                        // notifyDataSetChanged redraws every row, so positions after the removed
                        // one are rebound too.
                        notifyDataSetChanged();

                    } else {
                        Toast.makeText(mContext, "Some issue occur while updating values locally."
                                + "Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mRowLayout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvScannedBarcode;
        public TextView tvDocketNo;
        public TextView tvTotalPackages;
        public TextView tvOrigin;
        public TextView tvDestination;
        public TextView tvDelete;


        public ViewHolder(View view) {
            super(view);
            tvScannedBarcode = (TextView) view.findViewById(R.id.tvScannedBarcode);
            tvDocketNo = (TextView) view.findViewById(R.id.tvDocketNo);
            tvTotalPackages = (TextView) view.findViewById(R.id.tvTotalPackages);
            tvOrigin = (TextView) view.findViewById(R.id.tvOrigin);
            tvDestination = (TextView) view.findViewById(R.id.tvDestination);
            tvDelete = (TextView) view.findViewById(R.id.tvDelete);
            view.setTag(view);
        }
    }
}
