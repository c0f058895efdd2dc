/*
 * Lists barcodes in a RecyclerView, one row per DocketBarCodeModel showing its serial number,
 * using a row layout supplied by the caller.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;

import java.util.ArrayList;

public class UnscannedBarcodeAdapter extends RecyclerView.Adapter<UnscannedBarcodeAdapter.ViewHolder> {

    public ArrayList<DocketBarCodeModel> mPendingLoadingSheetList;
    public Context mContext;
    public int mRowLayout;

    public UnscannedBarcodeAdapter(ArrayList<DocketBarCodeModel> pendingLoadingSheetList, int rowLayout, Context context) {
        mPendingLoadingSheetList = pendingLoadingSheetList;
        this.mRowLayout = rowLayout;
        this.mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The caller's layout must contain a view with id tvBarcodeNo, or the holder's text view
        // is null.
        View v = LayoutInflater.from(parent.getContext()).inflate(mRowLayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        DocketBarCodeModel docketModel = mPendingLoadingSheetList.get(position);
        // Only the serial number is shown. Other fields of the model are not displayed.
        holder.tvBarcodeNo.setText(docketModel.getBCSerialNo());

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before its data exists.
        return mPendingLoadingSheetList == null ? 0 : mPendingLoadingSheetList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvBarcodeNo;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBarcodeNo = (TextView) itemView.findViewById(in.dordetor.live.tmswebx10.R.id.tvBarcodeNo);
            // The tag holds the row view itself.
            itemView.setTag(itemView);
        }
    }
}
