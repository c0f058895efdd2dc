/*
 * Serves an autocomplete field with ConsigneeList entries and shows each consignee name in
 * R.id.spItem. The filter searches itemsAll, a copy made at construction, for names starting with
 * the typed text, ignoring case. publishResults replaces the adapter's entries with the matches,
 * which changes the items list used by getView. A pass with no matches keeps what was shown
 * before, and a chosen suggestion fills the field with the consignee name.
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
import in.dordetor.live.tmswebx10.model.ConsigneeModel.ConsigneeList;

import java.util.ArrayList;
import java.util.Iterator;

public class ConsigneeListAdapter extends ArrayAdapter<ConsigneeList> {
    public ArrayList<ConsigneeList> items;
    public ArrayList<ConsigneeList> itemsAll;
    public int viewResourceId;
    public ArrayList<ConsigneeList> suggestions;

    public ConsigneeListAdapter(Context context, int viewResourceId, ArrayList<ConsigneeList> items) {
        super(context, viewResourceId, items);
        this.items = items;
        // A separate list of the same ConsigneeList objects, which the clear and add calls in
        // publishResults do not touch, so every original consignee stays searchable.
        this.itemsAll = (ArrayList) items.clone();
        this.suggestions = new ArrayList();
        this.viewResourceId = viewResourceId;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            v = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(this.viewResourceId, null);
        }
        // Indexes items, which holds the latest matches after publishResults has run.
        ConsigneeList consignee = this.items.get(position);
        if (consignee != null) {
            TextView consigneeNameLabel = (TextView) v.findViewById(R.id.spItem);
            if (consigneeNameLabel != null) {
                consigneeNameLabel.setText(consignee.getConsigneeName());
            }
        }
        return v;
    }

    public Filter getFilter() {
        // Supplies this prefix filter instead of ArrayAdapter's default one.
        return this.filter;
    }

    public Filter filter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((ConsigneeList) resultValue).getConsigneeName();
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // For a null constraint, the empty results have a count of 0, so publishResults
            // changes nothing.
            if (constraint != null) {
                ArrayList<ConsigneeList> matches = new ArrayList<ConsigneeList>();
                Iterator it = ConsigneeListAdapter.this.itemsAll.iterator();
                while (it.hasNext()) {
                    ConsigneeList consignee = (ConsigneeList) it.next();
                    // A typed "ab" matches a name beginning "Ab" in any letter case, but not a
                    // name with "ab" only later in it.
                    if (consignee.getConsigneeName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        matches.add(consignee);
                    }
                }
                FilterResults filterResults = new FilterResults();
                // The returned values are a new list built for this pass only, which later passes
                // do not change.
                ConsigneeListAdapter.this.suggestions = matches;
                filterResults.values = matches;
                filterResults.count = matches.size();
                return filterResults;
            }
            return new FilterResults();
        }

        public void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<ConsigneeList> filterList = (ArrayList) results.values;
            if (results != null && results.count > 0) {
                // Clearing and adding work on items, so with five consignees and two matches two
                // rows remain. An empty constraint matches all five again.
                ConsigneeListAdapter.this.clear();
                Iterator it = filterList.iterator();
                while (it.hasNext()) {
                    ConsigneeListAdapter.this.add((ConsigneeList) it.next());
                }
                ConsigneeListAdapter.this.notifyDataSetChanged();
            }
        }
    };
}
