/*
 * Lists loading sheets in a RecyclerView, with one row per entry showing a number, a date and a
 * third column. The mIsForPending flag is fixed at construction and decides whether the third
 * column shows the destination or the last scan date. Each ViewHolder passes taps to the
 * ItemClickListener along with the entry at the tapped position. clear, update and remove change
 * the backing list in place and then notify the RecyclerView.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.LoadingSheetInformation;

import java.util.ArrayList;
import java.util.List;

public class PendingLoadingSheetAdapter extends RecyclerView.Adapter<PendingLoadingSheetAdapter.ViewHolder> {

    public final boolean mIsForPending;
    public ArrayList<LoadingSheetInformation> mPendingLoadingSheetList;
    public int rowLayout;
    public Context mContext;
    public ItemClickListener clickListener;

    public PendingLoadingSheetAdapter(boolean mIsForPending, ArrayList<LoadingSheetInformation> mPendingLoadingSheetList,
                                      int rowLayout, Context context, ItemClickListener clickListener) {
        this.mIsForPending = mIsForPending;
        this.clickListener = clickListener;
        this.mPendingLoadingSheetList = mPendingLoadingSheetList;
        this.rowLayout = rowLayout;
        this.mContext = context;
    }

    public void clear() {
        mPendingLoadingSheetList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null backing list shows as zero rows, so no bind is requested for it.
        return mPendingLoadingSheetList == null ? 0 : mPendingLoadingSheetList.size();
    }

    public ArrayList<LoadingSheetInformation> getList() {
        // Returns the adapter's own list, not a copy; edits made through it are not announced to
        // the RecyclerView.
        return mPendingLoadingSheetList;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LoadingSheetInformation loadingSheetInformation = mPendingLoadingSheetList.get(position);

        holder.tvLSNo.setText(loadingSheetInformation.getLsNo());
        holder.tvLsDate.setText(loadingSheetInformation.getLsDate());
        // The same TextView shows the destination when true and the last scan date when false.
        holder.tvLsDestination.setText(mIsForPending ? loadingSheetInformation.getDestination() : loadingSheetInformation.getLastScanDate());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * Removes only the first entry whose number equals lsNo, ignoring case, and animates just that
     * row away; if nothing matches, the list is left untouched. The loop must break after
     * removing, because listSize no longer matches the shrunken list.
     */
    public void remove(String lsNo) {
        if (mPendingLoadingSheetList != null && mPendingLoadingSheetList.size() > 0) {
            int listSize = mPendingLoadingSheetList.size();
            for (int i = 0; i < listSize; i++) {
                if (mPendingLoadingSheetList.get(i).getLsNo().equalsIgnoreCase(lsNo)) {
                    mPendingLoadingSheetList.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    /**
     * Replaces every entry with the given list's contents, in their order, and redraws all rows.
     * An empty list leaves the adapter empty.
     */
    public void update(List<LoadingSheetInformation> list) {
        mPendingLoadingSheetList.clear();
        mPendingLoadingSheetList.addAll(list);
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onClick(LoadingSheetInformation loadingSheetInformation);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvLSNo, tvLsDate, tvLsDestination;

        public ViewHolder(final View v) {
            super(v);

            tvLSNo = v.findViewById(R.id.tvLsNo);
            tvLsDate = v.findViewById(R.id.tvLsDate);
            tvLsDestination = v.findViewById(R.id.tvLsDestination);
            v.setTag(v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while a row is being removed or awaits
            // layout. Such taps are dropped, as are all taps when no listener was given.
            int position = getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onClick(mPendingLoadingSheetList.get(position));
            }
        }
    }
}
