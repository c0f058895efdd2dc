/*
 * Serves an autocomplete field with CityList entries and shows each city name in R.id.spItem. The
 * custom filter scans itemsAll, a copy of the starting list made in the constructor, for names
 * that begin with the typed text, ignoring case. publishResults clears the adapter and adds the
 * matches, which rewrites the items list that getView reads. A pass with no matches leaves the
 * previous entries showing. convertResultToString makes the city name the text placed in the
 * field.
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
import in.dordetor.live.tmswebx10.model.MastersListOutputModel.CityList;

import java.util.ArrayList;
import java.util.Iterator;

public class CityListAdapter extends ArrayAdapter<CityList> {
    public ArrayList<CityList> items;
    public ArrayList<CityList> itemsAll;
    public int viewResourceId;
    public ArrayList<CityList> suggestions;

    public CityListAdapter(Context context, int viewResourceId, ArrayList<CityList> items) {
        super(context, viewResourceId, items);
        this.items = items;
        // A shallow copy holds the same CityList objects in a separate list, so the clear and add
        // calls in publishResults never shrink the set that filtering searches.
        this.itemsAll = (ArrayList) items.clone();
        this.suggestions = new ArrayList();
        this.viewResourceId = viewResourceId;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            // The "layout_inflater" string is the system service name also held in
            // Context.LAYOUT_INFLATER_SERVICE.
            v = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(this.viewResourceId, null);
        }
        // Reads items, which is the list publishResults clears and refills, so positions refer to
        // the current matches.
        CityList city = this.items.get(position);
        if (city != null) {
            TextView cityNameLabel = (TextView) v.findViewById(R.id.spItem);
            if (cityNameLabel != null) {
                cityNameLabel.setText(city.getCityName());
            }
        }
        return v;
    }

    public Filter getFilter() {
        // Hands out this filter rather than the one ArrayAdapter builds by default.
        return this.filter;
    }

    public Filter filter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((CityList) resultValue).getCityName();
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty results with a count of 0, so publishResults keeps
            // the list unchanged.
            if (constraint != null) {
                CityListAdapter.this.suggestions = new ArrayList<>();
                Iterator it = CityListAdapter.this.itemsAll.iterator();
                while (it.hasNext()) {
                    CityList cityName = (CityList) it.next();
                    // With "de" typed, "Delhi" and "Dehradun" match but "New Delhi" does not,
                    // because only the start of the name is compared.
                    if (cityName.getCityName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        CityListAdapter.this.suggestions.add(cityName);
                    }
                }
                FilterResults filterResults = new FilterResults();
                // results.values is the suggestions list itself, which is replaced by a new list
                // at the start of each pass.
                filterResults.values = CityListAdapter.this.suggestions;
                filterResults.count = CityListAdapter.this.suggestions.size();
                return filterResults;
            }
            return new FilterResults();
        }

        public void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<CityList> filterList = (ArrayList) results.values;
            if (results != null && results.count > 0) {
                // With three cities in itemsAll and one match for "m", items is left holding one
                // entry. An empty constraint matches every name and brings all three back.
                CityListAdapter.this.clear();
                Iterator it = filterList.iterator();
                while (it.hasNext()) {
                    CityListAdapter.this.add((CityList) it.next());
                }
                CityListAdapter.this.notifyDataSetChanged();
            }
        }
    };
}
