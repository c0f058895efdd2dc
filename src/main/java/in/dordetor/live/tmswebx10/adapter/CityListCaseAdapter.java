/*
 * Serves an autocomplete field with CityModel entries and shows each name in R.id.tvItem. Typing
 * runs the custom filter over itemsAll, the list copy taken at construction, and keeps names that
 * start with the typed text, ignoring case. publishResults then empties the adapter and adds those
 * matches, which changes the items list that getView indexes. If nothing matches, the last shown
 * entries stay, and choosing a suggestion puts its name into the field.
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
import in.dordetor.live.tmswebx10.model.CityModel;

import java.util.ArrayList;
import java.util.Iterator;

public class CityListCaseAdapter extends ArrayAdapter<CityModel> {
    public ArrayList<CityModel> items;
    public ArrayList<CityModel> itemsAll;
    public int viewResourceId;
    public ArrayList<CityModel> suggestions;

    public CityListCaseAdapter(Context context, int viewResourceId, ArrayList<CityModel> items) {
        super(context, viewResourceId, items);
        this.items = items;
        // The clone is a separate list holding the same CityModel objects, so the clear and add
        // calls during filtering cannot remove entries from it.
        this.itemsAll = (ArrayList) items.clone();
        this.suggestions = new ArrayList();
        this.viewResourceId = viewResourceId;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            v = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(this.viewResourceId, null);
        }
        // Positions index items, which publishResults rewrites on each pass that finds matches.
        CityModel city = this.items.get(position);
        if (city != null) {
            TextView cityNameLabel = (TextView) v.findViewById(R.id.tvItem);
            if (cityNameLabel != null) {
                cityNameLabel.setText(city.getName());
            }
        }
        return v;
    }

    public Filter getFilter() {
        // Returns the prefix filter below in place of ArrayAdapter's built-in one.
        return this.filter;
    }

    public Filter filter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((CityModel) resultValue).getName();
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // When the constraint is null, empty results with a count of 0 come back and the shown
            // list is left alone.
            if (constraint != null) {
                CityListCaseAdapter.this.suggestions = new ArrayList<>();
                Iterator it = CityListCaseAdapter.this.itemsAll.iterator();
                while (it.hasNext()) {
                    CityModel cityName = (CityModel) it.next();
                    // Only the start of the name is compared, so "pu" matches "Pune" but not
                    // "Jaipur".
                    if (cityName.getName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        CityListCaseAdapter.this.suggestions.add(cityName);
                    }
                }
                FilterResults filterResults = new FilterResults();
                // The results hold the suggestions list itself, not a copy. The next pass starts
                // a new list.
                filterResults.values = CityListCaseAdapter.this.suggestions;
                filterResults.count = CityListCaseAdapter.this.suggestions.size();
                return filterResults;
            }
            return new FilterResults();
        }

        public void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<CityModel> filterList = (ArrayList) results.values;
            if (results != null && results.count > 0) {
                // clear and add act on items, so three cities filtered by a text with one match
                // leave one row. Typing an empty string matches every name and restores all three.
                CityListCaseAdapter.this.clear();
                Iterator it = filterList.iterator();
                while (it.hasNext()) {
                    CityListCaseAdapter.this.add((CityModel) it.next());
                }
                CityListCaseAdapter.this.notifyDataSetChanged();
            }
        }
    };
}
