/*
 * Lists cover-page bill numbers and narrows them by a search text. The constructor shows the full
 * list. The Filter from getFilter builds a new list of matches and, in publishResults, makes it
 * the shown list. Binding, the count and taps all read that shown list, so a tap reports the
 * number on screen, not the one at that index in the full list.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.fragment.BillListSelectionFragment;

import java.util.ArrayList;

/**
 * Cover-page bill numbers. A tap hands the bill number to the fragment, which opens the bill.
 * The search filter keeps the numbers that contain the text, ignoring case.
 */
public class CoverPageBillsAdapter extends RecyclerView.Adapter<CoverPageBillsAdapter.ViewHolder> implements Filterable {

    public BillListSelectionFragment mFragment;
    public ArrayList<String> mBillList, mBillListFiltered;

    public CoverPageBillsAdapter(BillListSelectionFragment fragment, ArrayList<String> billList) {
        this.mFragment = fragment;
        this.mBillList = billList;
        // Both fields point to the same list until the first filter result replaces the shown one;
        // mBillList itself is never changed.
        this.mBillListFiltered = billList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching lowercases both sides, so "b1" finds "AB12"; an empty text is contained
                // in every number and brings the full list back.
                String search = charSequence.toString().toLowerCase();
                ArrayList<String> filteredList = new ArrayList<>();
                for (String billNo : mBillList) {
                    if (billNo.toLowerCase().contains(search)) {
                        filteredList.add(billNo);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // Results come from a fresh list each time, so the full list is never altered by
                // filtering.
                mBillListFiltered = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return mBillListFiltered.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_autocomplete, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvBillNo.setText(mBillListFiltered.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvBillNo;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBillNo = itemView.findViewById(R.id.tvItem);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A row being removed or re-laid out has no position, and its tap is dropped rather
            // than read from a stale index.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            mFragment.OnItemSelected(mBillListFiltered.get(getAdapterPosition()));
        }
    }
}
