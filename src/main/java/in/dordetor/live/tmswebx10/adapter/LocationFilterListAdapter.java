/*
 * Shows a list of story models as checkboxes labelled with each source location name. A long press
 * opens a popup whose only-this action selects that row and clears every other row. Checkbox
 * changes write straight into the selected flag of the model at the bound position, so the held
 * list is the selection state itself, and getDataList hands that same list back. addData copies
 * new items into the current list object, while filterList swaps in a different list object, and
 * later edits then go to that list.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.PopupMenu;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.StoryListModel;

import java.util.ArrayList;

public class LocationFilterListAdapter extends RecyclerView.Adapter<LocationFilterListAdapter.MyViewHolder> implements Filterable {

    /**
     * Holds the models whose selected flags are read on bind and written by the checkbox and the
     * popup. filterList replaces it and addData refills it in place.
     */
    private ArrayList<StoryListModel> mList;
    private Context context;

    public LocationFilterListAdapter(Context context, ArrayList<StoryListModel> mList) {
        this.mList = mList;
        this.context = context;
    }

    /**
     * Clears and refills the existing list object rather than replacing it, so any caller holding
     * that list sees the new contents too.
     */
    public void addData(ArrayList<StoryListModel> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_list_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The listener below captures this bind's position, so a toggle writes to the model at
        // that index.
        final StoryListModel data = mList.get(position);
        holder.cb_location.setText(data.getSourceLocationName());
        holder.cb_location.setChecked(data.getSelected());
        holder.cb_location.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mList.get(position).setSelected(b);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView pools holders per position and a
        // holder is only reused for the row it was made for.
        return position;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_location;

        public MyViewHolder(View itemView) {
            super(itemView);
            cb_location = itemView.findViewById(R.id.cb_location);

            cb_location.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    PopupMenu popup = new PopupMenu(context, itemView);
                    //inflating menu from xml resource
                    popup.inflate(R.menu.menu_list_selection);

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.item_only_this: {
                                    // Reads the adapter position when the menu item is chosen, not
                                    // when the holder was made, so the value matches the row's
                                    // current place in the list.
                                    int pos = getAdapterPosition();
                                    for (int i = 0; i < mList.size(); i++) {
                                        // Exactly one row ends up selected. For example, with four
                                        // rows and pos 2, the flags become false, false, true,
                                        // false.
                                        mList.get(i).setSelected(i == pos);
                                    }

                                    // A full refresh is needed because every row's checked state
                                    // may have changed.
                                    notifyDataSetChanged();

                                    break;
                                }
                            }
                            return true;
                        }
                    });
                    //displaying the popup
                    popup.show();
                    // Returning true consumes the long press, so it does not also go on as a click
                    // that toggles the checkbox.
                    return true;
                }
            });
        }
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public void filterList(ArrayList<StoryListModel> list) {
        // Stores the given list by reference, so later toggles mark models in that list.
        this.mList = list;
        notifyDataSetChanged();
    }

    public ArrayList<StoryListModel> getDataList() {
        return mList;
    }
}
