/*
 * Lists THC entries in a RecyclerView, with one row per entry showing its number and date and, for
 * non-pending lists, its last scan date. Rows come from the backing list given at construction.
 * clear, update and remove change that list in place and then notify the RecyclerView, and a tap
 * on a row hands the matching entry to the ItemClickListener.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.THCInformation;

import java.util.ArrayList;
import java.util.List;

public class PendingThcAdapter extends RecyclerView.Adapter<PendingThcAdapter.ViewHolder> {

    public final boolean mIsForPending;
    public ArrayList<THCInformation> mPendingThcList;
    public int rowLayout;
    public Context mContext;
    public ItemClickListener clickListener;

    public PendingThcAdapter(boolean mIsForPending, ArrayList<THCInformation> mPendingThcList,
                             int rowLayout, Context context, ItemClickListener clickListener) {
        this.mIsForPending = mIsForPending;
        this.clickListener = clickListener;
        this.mPendingThcList = mPendingThcList;
        this.rowLayout = rowLayout;
        this.mContext = context;
    }

    public void clear() {
        mPendingThcList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null backing list is reported as zero rows, so binding never runs against it.
        return mPendingThcList == null ? 0 : mPendingThcList.size();
    }

    public ArrayList<THCInformation> getList() {
        // Hands out the adapter's own list; changes made through it bypass the notify calls used
        // by clear, update and remove.
        return mPendingThcList;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        THCInformation thcInformation = mPendingThcList.get(position);

        holder.tvThcNo.setText(thcInformation.getThcNo());
        holder.tvThcDate.setText(thcInformation.getThcDate());
        // Because mIsForPending is final, every row in one adapter takes the same branch: pending
        // lists hide the last-scan TextView, and the others fill it.
        if (!mIsForPending) {
            holder.tvThcLastScanDate.setText(thcInformation.getLastScanDate());
        } else holder.tvThcLastScanDate.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * Drops the first entry whose THC number equals thcNo, ignoring case, and notifies only that
     * position. Breaking right after the removal is required, because listSize is stale once the
     * list has shrunk.
     */
    public void remove(String thcNo) {
        if (mPendingThcList != null && mPendingThcList.size() > 0) {
            int listSize = mPendingThcList.size();
            for (int i = 0; i < listSize; i++) {
                if (mPendingThcList.get(i).getThcNo().equalsIgnoreCase(thcNo)) {
                    mPendingThcList.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    /**
     * Swaps the whole contents for the given list, in its order, and then refreshes every row.
     */
    public void update(List<THCInformation> list) {
        mPendingThcList.clear();
        mPendingThcList.addAll(list);
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onClick(THCInformation thcInformation);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvThcNo, tvThcDate, tvThcLastScanDate;

        public ViewHolder(final View v) {
            super(v);

            tvThcNo = v.findViewById(R.id.tvThcNo);
            tvThcDate = v.findViewById(R.id.tvThcDate);
            tvThcLastScanDate = v.findViewById(R.id.tvThcLastScanDate);
            v.setTag(v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps on a row that is mid-removal or not yet laid out report NO_POSITION and are
            // ignored, as are all taps when clickListener is null.
            int position = getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onClick(mPendingThcList.get(position));
            }
        }
    }
}
