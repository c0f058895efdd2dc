package in.dordetor.live.tmswebx10.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.StoryListModel;

import java.util.ArrayList;

/**
 * Location check boxes of the filter screen. Ticking a box sets the item's selected flag, which
 * the screen stores when the filter is applied.
 */
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> {

    private final Context mContext;
    private ArrayList<StoryListModel> mList;

    public LocationAdapter(Context context, ArrayList<StoryListModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * The items shown, with their selected flags.
     */
    public ArrayList<StoryListModel> getItems() {
        return mList;
    }

    /**
     * Shows the given list in place of the current one, e.g. after a reset.
     */
    public void resetItems(ArrayList<StoryListModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Shows the search result.
     */
    public void updateFilteredList(ArrayList<StoryListModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_list_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        StoryListModel data = mList.get(position);
        // The old listener goes first, so binding a recycled box does not write into the item it
        // showed before.
        holder.cbLocation.setOnCheckedChangeListener(null);
        holder.cbLocation.setText(data.getSourceLocationName());
        holder.cbLocation.setChecked(data.getSelected());
        holder.cbLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mList.get(holder.getAdapterPosition()).setSelected(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbLocation;

        public ViewHolder(View itemView) {
            super(itemView);
            cbLocation = itemView.findViewById(R.id.cb_location);
        }
    }
}
