/*
 * Shows scanned barcode records (DocketBarCodeModel) in a RecyclerView, using a row layout
 * supplied by the caller. Each row shows the barcode serial, docket number, origin and
 * destination. The manifest section is shown only when the scanning type given at construction
 * equals CONST_INWARD_SCAN, ignoring case.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.util.ConstantData;

import java.util.ArrayList;

public class ScannedBarcodeAdapter extends RecyclerView.Adapter<ScannedBarcodeAdapter.ViewHolder> {

    /**
     * Layout resource inflated for every row; it must contain each id that ViewHolder looks up.
     */
    public int rowLayout;
    public ArrayList<DocketBarCodeModel> mScannedBarcodeList;
    public Context mContext;
    /**
     * Fixed at construction, so every row in one adapter follows the same manifest visibility
     * rule.
     */
    public final String mStrScanningType;

    public ScannedBarcodeAdapter(ArrayList<DocketBarCodeModel> scannedBarcodeList, String scanningTypeStart, int rowLayout, Context mContext) {
        super();
        this.mStrScanningType = scanningTypeStart;
        this.mScannedBarcodeList = scannedBarcodeList;
        this.rowLayout = rowLayout;
        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolder(final ScannedBarcodeAdapter.ViewHolder mViewHolder, int i) {
        final DocketBarCodeModel model = mScannedBarcodeList.get(i);
        mViewHolder.tvScannedBarcode.setText(model.getBCSerialNo());
        // Docket number and suffix are joined with no separator.
        mViewHolder.tvDocketNo.setText(model.getDockNo() + model.getDockSf());
        mViewHolder.tvOrigin.setText(model.getOrigin());
        mViewHolder.tvDestination.setText(model.getDestination());
        // Visibility is set in both branches because recycled rows may have shown the manifest
        // section before.
        if (mStrScanningType.equalsIgnoreCase(ConstantData.CONST_INWARD_SCAN)) {
            mViewHolder.llManifestNo.setVisibility(View.VISIBLE);
            mViewHolder.tvManifestNo.setText(model.getTcNo());
        } else {
            mViewHolder.llManifestNo.setVisibility(View.GONE);
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        // Inflates the caller's rowLayout instead of a fixed layout, so one adapter class can
        // serve different row designs.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvScannedBarcode, tvDocketNo, tvManifestNo, tvTotalPackages, tvOrigin, tvDestination;
        public LinearLayout llManifestNo;

        public ViewHolder(View itemView) {
            super(itemView);
            tvScannedBarcode = (TextView) itemView.findViewById(R.id.tvScannedBarcode);
            tvDocketNo = (TextView) itemView.findViewById(R.id.tvDocketNo);
            llManifestNo = (LinearLayout) itemView.findViewById(R.id.ll_manifest_no);
            tvManifestNo = (TextView) itemView.findViewById(R.id.tvManifestNo);
            tvTotalPackages = (TextView) itemView.findViewById(R.id.tvTotalPackages);
            tvOrigin = (TextView) itemView.findViewById(R.id.tvOrigin);
            tvDestination = (TextView) itemView.findViewById(R.id.tvDestination);
            itemView.setTag(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mScannedBarcodeList == null ? 0 : mScannedBarcodeList.size();
    }


}
