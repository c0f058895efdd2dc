/*
 * Backs a dropdown of location entries and filters it by a case-insensitive prefix of the location
 * name. The constructor gives the same list to ArrayAdapter and keeps it as items, plus a shallow
 * copy in itemsAll that holds the full set. Each filter pass searches itemsAll and, if anything
 * matched, clears the adapter and adds the matches. That changes items in place, and getView then
 * reads rows from items.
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

public class LocationListAdapter extends ArrayAdapter<MastersListOutputModel.LocationList> {

    private ArrayList<MastersListOutputModel.LocationList> items;
    /**
     * Full unfiltered set. The adapter's clear() and add() do not touch it, so each new query
     * starts from every location.
     */
    private ArrayList<MastersListOutputModel.LocationList> itemsAll;
    private int viewResourceId;


    public LocationListAdapter(Context context, int viewResourceId, ArrayList<MastersListOutputModel.LocationList> items) {
        super(context, viewResourceId, items);
        this.items = items;
        this.itemsAll = (ArrayList<MastersListOutputModel.LocationList>) items.clone();
        this.viewResourceId = viewResourceId;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Reuses convertView when one is given and inflates the layout only when there is none.
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(viewResourceId, null);
        }
        MastersListOutputModel.LocationList location = items.get(position);
        if (location != null) {
            TextView locationNameLabel = v.findViewById(R.id.spItem);
            if (locationNameLabel != null) {
                locationNameLabel.setText(location.getLocationName());
            }
        }
        return v;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        public String convertResultToString(Object resultValue) {
            // Gives the location name as the text for a chosen result, instead of the object's
            // toString.
            return ((MastersListOutputModel.LocationList) (resultValue)).getLocationName();
        }

        public FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // A fresh suggestions list is built and returned as the result values on every
                // call.
                ArrayList<MastersListOutputModel.LocationList> suggestions = new ArrayList<>();
                for (MastersListOutputModel.LocationList location : itemsAll) {
                    // Prefix match that ignores case: the constraint "ab" keeps "Abc" but not
                    // "Cab".
                    if (location.getLocationName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(location);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields empty results with a count of zero, which
                // publishResults ignores.
                return new FilterResults();
            }
        }

        public void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<MastersListOutputModel.LocationList> filteredList = (ArrayList<MastersListOutputModel.LocationList>) results.values;
            // When nothing matches, the adapter keeps showing the previous list rather than an
            // empty one.
            if (results.count > 0) {
                clear();
                for (MastersListOutputModel.LocationList location : filteredList) {
                    // Each add goes through ArrayAdapter into items, so getView's positions index
                    // the filtered matches.
                    add(location);
                }
                notifyDataSetChanged();
            }
        }
    };
}
