/*
 * Supplies suggestions to an auto-complete text field from a list of strings, matching what the
 * user typed as a case-insensitive prefix. A copy of the initial list is kept as the full set to
 * search, because publishing results clears and refills the list the adapter displays.
 * performFiltering builds the matches and publishResults swaps them in.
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

import java.util.ArrayList;

public class AutoSearchCaselistAdapter extends ArrayAdapter<String> {

    private ArrayList<String> items, itemsAll;
    private int viewResourceId;

    public AutoSearchCaselistAdapter(Context context, int viewResourceId, ArrayList<String> items) {
        super(context, viewResourceId, items);
        this.items = items;
        // The copy is needed because clear() and add() in publishResults change items, which is
        // the same list passed to super; without it, every entry that was filtered out would be
        // lost from later searches.
        this.itemsAll = (ArrayList<String>) items.clone();
        this.viewResourceId = viewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the row's root layout params are not applied.
            v = vi.inflate(viewResourceId, null);
        }

        // items is the list the adapter currently shows, so position indexes the filtered entries.
        String item = items.get(position);

        if (item != null) {
            TextView lblName = (TextView) v.findViewById(R.id.tvItem);

            if (lblName != null) {
                lblName.setText(item);
            }
        }
        return v;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    Filter filter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return (String) resultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                ArrayList<String> suggestions = new ArrayList<>();
                for (String listItem : itemsAll) {
                    // For example, "ab" matches "Abc" and "abd" but not "cab".
                    if (listItem.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(listItem);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint gives empty results with count 0, which publishResults
                // ignores.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<String> filterList = (ArrayList<String>) results.values;
            // When nothing matches, the previous suggestions stay in place instead of being
            // emptied.
            if (results != null && results.count > 0) {
                clear();
                for (String filterFild : filterList) {
                    add(filterFild);
                }
                notifyDataSetChanged();
            }
        }
    };
}
