/*
 * A spinner adapter for GoDownModel items that shows each item's godown name, both in the closed
 * spinner and in the dropdown. Both view methods inflate the layout only when no view is recycled,
 * keep the spItem TextView in a holder set as the view's tag, and take it back from the tag on
 * reuse. Every entry of the list is counted.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.GoDownModel;

import java.util.ArrayList;

public class InwardGodownAdapter extends ArrayAdapter<GoDownModel> {

    public Activity context;
    public ArrayList<GoDownModel> reasonModels;
    public int layoutResourceId;

    /**
     * The layout must contain a TextView with the id spItem. The same list backs both this adapter
     * and its superclass.
     */
    public InwardGodownAdapter(Activity context, int layoutResourceId, ArrayList<GoDownModel> reasonModels) {
        super(context, layoutResourceId, reasonModels);
        this.reasonModels = reasonModels;
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.reasonModels = reasonModels;
    }

    @Override
    public int getCount() {
        // The whole list is counted, so every godown can be selected.
        return reasonModels.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        ReasonHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new ReasonHolder();
            holder.tvReasonDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(holder);

        } else {
            holder = (ReasonHolder) convertView.getTag();
            // Clears text from the recycled row before the name is set.
            holder.tvReasonDesc.setText("");

        }
        // The dropdown row shows the godown name at this position.
        holder.tvReasonDesc.setText(reasonModels.get(position).getGodownName());

        return convertView;
    }

    @Override
    public GoDownModel getItem(int position) {
        // Reads directly from the stored list at the given index.
        return reasonModels.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ReasonHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new ReasonHolder();
            holder.tvReasonDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(holder);

        } else {
            holder = (ReasonHolder) convertView.getTag();
            holder.tvReasonDesc.setText("");

        }
        // The closed spinner shows the same name as the dropdown row.
        holder.tvReasonDesc.setText(reasonModels.get(position).getGodownName());

        return convertView;
    }

    public class ReasonHolder {

        public TextView tvReasonDesc;

        private ReasonHolder() {}

    }
}
