/*
 * Lists docket numbers as plain strings in a RecyclerView, one row each, inflated from a row
 * layout supplied by the caller. A null list gives zero rows.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;

import java.util.ArrayList;

public class UnscannedDocketAdapter extends RecyclerView.Adapter<UnscannedDocketAdapter.ViewHolder> {

    public ArrayList<String> mUnscannedDocketList;
    public int mRowLayout;

    public UnscannedDocketAdapter(ArrayList<String> unscannedDocketList, int rowLayout, Context context) {
        mUnscannedDocketList = unscannedDocketList;
        this.mRowLayout = rowLayout;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The supplied layout must contain a view with id tvDocketNo.
        View v = LayoutInflater.from(parent.getContext()).inflate(mRowLayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String docketModel = mUnscannedDocketList.get(position);
        // The string is shown exactly as stored, with no formatting.
        holder.tvDocketNo.setText(docketModel);
    }


    @Override
    public int getItemCount() {
        return mUnscannedDocketList == null ? 0 : mUnscannedDocketList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvDocketNo;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDocketNo = itemView.findViewById(in.dordetor.live.tmswebx10.R.id.tvDocketNo);
            // The tag holds the row view itself.
            itemView.setTag(itemView);
        }
    }
}
