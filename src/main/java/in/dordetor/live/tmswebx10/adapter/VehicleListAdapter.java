/*
 * Supplies vehicle-number suggestions through an ArrayAdapter. The list passed in is what the
 * adapter shows and changes. A clone taken at construction remains the full source for every
 * filter run. The filter keeps vehicles whose number starts with the typed text, ignoring case,
 * and replaces the shown contents with those matches.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;

import java.util.ArrayList;

public class VehicleListAdapter extends ArrayAdapter<MastersListOutputModel.VehicleList> {
    /**
     * items is the same list given to the superclass, so clear and add in publishResults change it
     * too. itemsAll is a separate shallow copy holding every vehicle.
     */
    public ArrayList<MastersListOutputModel.VehicleList> items, itemsAll;
    public int viewResourceId;
    public VehicleListAdapter(Context context, int spinner_item, ArrayList<MastersListOutputModel.VehicleList> items) {
        super(context, spinner_item, items);
        this.items = items;
        // The clone is shallow. It shares the vehicle objects but is its own list, so later clear
        // and add calls leave it whole.
        this.itemsAll = (ArrayList<MastersListOutputModel.VehicleList>) items.clone();
        this.viewResourceId = spinner_item;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when no recycled view is offered. It is inflated with no
            // parent and the caller's resource id.
            v = vi.inflate(viewResourceId, null);
        }
        // Rows read from items, which holds the current filtered contents.
        MastersListOutputModel.VehicleList vehicle = items.get(position);
        if (vehicle != null) {
            // The layout must contain a TextView with id spItem. Without it the row is returned
            // with no text set.
            TextView vehicleNumberLabel = (TextView) v.findViewById(R.id.spItem);
            if (vehicleNumberLabel != null) {
                vehicleNumberLabel.setText(vehicle.getVehNo());
            }
        }
        return v;
    }
    @Override
    public Filter getFilter() {
        return filter;
    }
    public Filter filter = new Filter() {
        // When a suggestion is chosen, its vehicle number is the text placed into the input.
        @Override
        public String convertResultToString(Object resultValue) {          return ((MastersListOutputModel.VehicleList) resultValue).getVehNo();
        }
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty results with count zero, so publishResults leaves
            // the list as it is.
            if (constraint != null) {
                // A fresh suggestions list is built on every run. For example, typing "mh" keeps vehicles
                // whose numbers start with "MH" or "mh".
                ArrayList<MastersListOutputModel.VehicleList> suggestions = new ArrayList<MastersListOutputModel.VehicleList>();
                for (MastersListOutputModel.VehicleList vehObj : itemsAll) {
                    if (vehObj.getVehNo().toLowerCase().
                            startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(vehObj);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<MastersListOutputModel.VehicleList> filteredList = (ArrayList<MastersListOutputModel.VehicleList>) results.values;
            // Contents are replaced only when there is at least one match. With no match for the
            // typed text, the suggestions shown before stay in place.
            if (results != null && results.count > 0) {
                // Clearing and re-adding goes through ArrayAdapter and so rewrites items. itemsAll
                // is left whole for the next run.
                clear();
                for (MastersListOutputModel.VehicleList vehicle : filteredList) {
                    add(vehicle);
                }
                notifyDataSetChanged();
            }
        }
    };
}
