/*
 * Shows the category of each StoryListModel as a checkable Chip and writes chip taps back into the
 * model. When the context is a BookmarkedActivity the selectedForSaved flag is read and written,
 * otherwise the selected flag, so the same models can carry two separate selections. addData
 * refills the current list in place, while filterList swaps in another list object. getDataList
 * returns whichever list is current, with its flags, to the caller.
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

public class CategorylistAdapter extends RecyclerView.Adapter<CategorylistAdapter.MyViewHolder> implements Filterable {


    /**
     * The instanceof test on this context decides which of the two selection flags a bind reads
     * and a tap writes.
     */
    public final Context mContext;
    public ArrayList<StoryListModel> mList;


    public CategorylistAdapter(Context mContext, ArrayList<StoryListModel> mList) {
        this.mContext = mContext;
        this.mList = mList;

    }

    @Override
    public long getItemId(final int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(final int position) {
        // Using the position as view type gives each position its own type, so RecyclerView only
        // reuses a holder at the position it was built for.
        return position;
    }




    @Override
    public CategorylistAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_chip, parent, false);
        return new CategorylistAdapter.MyViewHolder(view);
    }

    /**
     * Clears mList and then copies in the argument, so the argument has to be a different list
     * object. If it is mList itself, the clear empties it first and nothing is copied back.
     */
    public void addData(ArrayList<StoryListModel> list){
        mList.clear();
        mList.addAll(list);


        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        StoryListModel storylistModel = mList.get(position);
        holder.chip_item.setText(storylistModel.getCategory());

        // Check for a selected storylistModel.
        holder.chip_item.setOnCheckedChangeListener(null);
        // The listener was removed just above, so setChecked on a recycled chip cannot fire the
        // old listener and change another row's model.
        if (mContext instanceof BookmarkedActivity) {
            holder.chip_item.setChecked(storylistModel.getSelectedForSaved());
            holder.chip_item.setTextColor(storylistModel.getSelectedForSaved()
                    ? mContext.getResources().getColor(R.color.colorWhite)
                    : mContext.getResources().getColor(R.color.black));
        }else {

        // Both selected and unselected models set the chip's checked state and text colour.
        holder.chip_item.setChecked(storylistModel.getSelected());
        holder.chip_item.setTextColor(storylistModel.getSelected()
                ? mContext.getResources().getColor(R.color.colorWhite)
                : mContext.getResources().getColor(R.color.black));
        }

        // Set the check change listener to handle storylistModel selection.
        holder.chip_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Writes to the model at the position captured when this row was bound.
                if (mContext instanceof BookmarkedActivity) {
                    mList.get(position).setSelectedForSaved(isChecked);
                }else {
                    mList.get(position).setSelected(isChecked);
                }

                // The colour changes at once on a tap, without waiting for a rebind.
                holder.chip_item.setTextColor(isChecked
                        ? mContext.getResources().getColor(R.color.colorWhite)
                        : mContext.getResources().getColor(R.color.black));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public Chip chip_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            chip_item = (Chip) itemView.findViewById(R.id.chip);
        }


    }
    /**
     * Replaces the reference rather than the contents, so a later addData clears and refills this
     * filtered list, not the one given to the constructor.
     */
    public void filterList(ArrayList<StoryListModel> filterdNames) {
        this.mList = filterdNames;
        notifyDataSetChanged();
    }

    /**
     * A null list yields a new empty list that is not stored back into mList.
     */
    public ArrayList<StoryListModel> getDataList() {
        if (mList == null) {
            return new ArrayList<>();
        } else {
            return this.mList;
        }
    }

}
