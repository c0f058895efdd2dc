/*
 * Auto-complete adapter over customer records that matches and displays customer names by
 * case-insensitive prefix. It works like the string version: a copy of the initial list is the
 * full set to search, and publishing results clears and refills the displayed list with the
 * matching records. A chosen suggestion is turned back into text as the customer name.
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

public class BillingPartyListAdapter extends ArrayAdapter<MastersListOutputModel.CustList> {

    Filter filter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // Returning the name means a chosen suggestion fills the text field with the customer
            // name, not the object's toString.
            return ((MastersListOutputModel.CustList) resultValue).getCustomerName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                ArrayList<MastersListOutputModel.CustList> suggestions = new ArrayList<>();
                for (MastersListOutputModel.CustList listItem : itemsAll) {
                    // getCustomerName must not return null for any entry, or filtering throws.
                    // "ra" matches a customer named "Ramesh Traders".
                    if (listItem.getCustomerName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(listItem);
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
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<MastersListOutputModel.CustList> filterList = (ArrayList<MastersListOutputModel.CustList>) results.values;
            // Zero matches or a null constraint leave the current suggestions unchanged.
            if (results != null && results.count > 0) {
                clear();
                for (MastersListOutputModel.CustList filterFild : filterList) {
                    add(filterFild);
                }
                notifyDataSetChanged();
            }
        }
    };
    private ArrayList<MastersListOutputModel.CustList> items, itemsAll;
    private int viewResourceId;

    public BillingPartyListAdapter(Context context, int viewResourceId, ArrayList<MastersListOutputModel.CustList> items) {
        super(context, viewResourceId, items);
        this.items = items;
        // The copy keeps the full customer set, because items is the same list that clear() and
        // add() change during filtering.
        this.itemsAll = (ArrayList<MastersListOutputModel.CustList>) items.clone();
        this.viewResourceId = viewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(viewResourceId, null);
        }

        // position refers to the currently filtered entries held in items.
        MastersListOutputModel.CustList item = items.get(position);

        if (item != null) {
            TextView lblName = (TextView) v.findViewById(R.id.spItem);

            if (lblName != null) {
                lblName.setText(item.getCustomerName());
            }
        }
        return v;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
