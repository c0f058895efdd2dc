/*
 * Shows story models as checkable chips labelled with the source location name. Which flag a chip
 * reads and writes depends on the context. Inside BookmarkedActivity it uses the saved-selection
 * flag and anywhere else the plain selected flag, so the same models can hold two separate
 * selections. Chip text turns white when checked and black when not, both on bind and on toggle.
 * addData refills the list in place, filterList swaps in another list, and getDataList returns the
 * list, or a new empty list when it is null.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.content.Context;
import android.support.design.chip.Chip;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.BookmarkedActivity;
import in.dordetor.live.tmswebx10.model.StoryListModel;

import java.util.ArrayList;

public class NotificationLocationlistAdapter extends RecyclerView.Adapter<NotificationLocationlistAdapter.MyViewHolder>
implements Filterable{
    private final Context mContext;
    /**
     * Holds the models whose flags the chips edit; filterList replaces it.
     */
    private ArrayList<StoryListModel> mList;

    public NotificationLocationlistAdapter(Context context, ArrayList<StoryListModel> mList){
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_chip, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * function for binding the values to each view item visible on the screen
     *
     * @param holder   contains the view components accessable by this function
     * @param position the item's position in the list
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final StoryListModel data = mList.get(position);

        holder.chip_item.setText(data.getSourceLocationName());
        // Checked state and text colour are set here from the item's flag on every bind.
        holder.chip_item.setOnCheckedChangeListener(null);
        // The context type is checked on both bind and toggle, so each screen keeps its own flag
        // on the shared models.
        if(mContext instanceof BookmarkedActivity){
            if(data.getSelectedForSaved()){
                holder.chip_item.setChecked(true);
                holder.chip_item.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            } else {
                holder.chip_item.setChecked(false);
                holder.chip_item.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        }else {
            if (data.getSelected()) {
                holder.chip_item.setChecked(true);
                holder.chip_item.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            } else {
                holder.chip_item.setChecked(false);
                holder.chip_item.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        }

        holder.chip_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                if(mContext instanceof BookmarkedActivity){
                    // Writes to the model at the position captured at bind time.
                    mList.get(position).setSelectedForSaved(flag);
                }else {
                    mList.get(position).setSelected(flag);
                }
                // The colour follows the new state right away, without waiting for a rebind.
                if (flag)
                    holder.chip_item.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                else
                    holder.chip_item.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused for the same row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView's default, which gives no stable id.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        Chip chip_item;
        public MyViewHolder(View itemView) {
            super(itemView);

            chip_item = itemView.findViewById(R.id.chip);
        }
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public void filterList(ArrayList<StoryListModel> filteredTransactionList) {
        // Stores the given list by reference, so later chip toggles mark models in that list.
        mList = filteredTransactionList;
        notifyDataSetChanged();
    }

    public ArrayList<StoryListModel> getDataList() {
        if(mList ==null){
            // A null list is reported as a fresh empty list so callers can iterate without a null
            // check. Changes made to that empty list do not reach the adapter.
            return new ArrayList<>();
        }
        return mList;
    }

    public void addData(ArrayList<StoryListModel> mList) {
        // Refills the current list object in place, so anyone holding it sees the new items.
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }
}
