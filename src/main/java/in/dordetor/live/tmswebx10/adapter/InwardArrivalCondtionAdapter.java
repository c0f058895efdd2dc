/*
 * A spinner adapter for ArrivalCondition items that shows each item's reason description, both in
 * the closed spinner and in the dropdown. getView and getDropDownView follow the same steps. They
 * inflate the given layout only when no view is recycled, keep the TextView found by id in a
 * holder stored as the view's tag, and on reuse take the holder from the tag instead of searching
 * the view again. Every entry of the list is counted and shown.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.ArrivalCondition;

import java.util.ArrayList;

public class InwardArrivalCondtionAdapter extends ArrayAdapter<ArrivalCondition> {

    public Activity context;
    public ArrayList<ArrivalCondition> arrivalConditions;
    public int layoutResourceId;

    /**
     * The layout passed here must contain a TextView with the id spItem, because both view methods
     * look it up.
     */
    public InwardArrivalCondtionAdapter(Activity context, int layoutResourceId, ArrayList<ArrivalCondition> reasonModels) {
        super(context, layoutResourceId, reasonModels);
        this.arrivalConditions = reasonModels;
        this.layoutResourceId = layoutResourceId;
        this.context = context;

    }

    @Override
    public int getCount() {
        // The whole list is counted, so no entry is held back as a hint.
        return arrivalConditions.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        ArrivalConditionHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new ArrivalConditionHolder();
            holder.tvReasonDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(holder);

        } else {
            holder = (ArrivalConditionHolder) convertView.getTag();
            // On reuse, the text left from the previous row is cleared before the new description
            // is set.
            holder.tvReasonDesc.setText("");

        }
        holder.tvReasonDesc.setText(arrivalConditions.get(position).getReasonDescrption());

        return convertView;
    }

    @Override
    public ArrivalCondition getItem(int position) {
        // Reads straight from the stored list, which is the same list handed to the superclass.
        return arrivalConditions.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ArrivalConditionHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new ArrivalConditionHolder();
            holder.tvReasonDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(holder);

        } else {
            holder = (ArrivalConditionHolder) convertView.getTag();
            holder.tvReasonDesc.setText("");

        }
        // The closed spinner shows the same description as the dropdown row at this position.
        holder.tvReasonDesc.setText(arrivalConditions.get(position).getReasonDescrption());

        return convertView;
    }

    public class ArrivalConditionHolder {

        public TextView tvReasonDesc;

        private ArrivalConditionHolder() {}

    }
}
