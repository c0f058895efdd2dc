/*
 * A spinner adapter for DeliveryProcess items that shows each item's reason description, both in
 * the closed spinner and in the dropdown. getView and getDropDownView inflate the layout only when
 * no view is recycled. They store the found TextView in a holder set as the view's tag and reuse
 * that holder on later calls. Every list entry is counted, and the same text appears in both
 * places.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.DeliveryProcess;

import java.util.ArrayList;

public class InwardDeliveryProcessTypeAdapter extends ArrayAdapter<DeliveryProcess> {

    public Activity context;
    public ArrayList<DeliveryProcess> deliveryProcesses;
    public int layoutResourceId;

    /**
     * The layout resource must contain a TextView with the id spItem. The list is shared with the
     * superclass and kept here for direct reads.
     */
    public InwardDeliveryProcessTypeAdapter(Activity context, int layoutResourceId, ArrayList<DeliveryProcess> reasonModels) {
        super(context, layoutResourceId, reasonModels);
        this.deliveryProcesses = reasonModels;
        this.layoutResourceId = layoutResourceId;
        this.context = context;

    }

    @Override
    public int getCount() {
        // Counts the full list, so the last entry is a normal selectable item.
        return deliveryProcesses.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        DeliveryProcessHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new DeliveryProcessHolder();
            holder.tvReasonDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(holder);

        } else {
            holder = (DeliveryProcessHolder) convertView.getTag();
            // Clears the recycled row's old text before the description for this position is
            // written.
            holder.tvReasonDesc.setText("");

        }
        holder.tvReasonDesc.setText(deliveryProcesses.get(position).getReasonDescrption());

        return convertView;
    }

    @Override
    public DeliveryProcess getItem(int position) {
        // Returns the entry at the given position from the stored list, with no bounds handling
        // beyond the list's own.
        return deliveryProcesses.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DeliveryProcessHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new DeliveryProcessHolder();
            holder.tvReasonDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(holder);

        } else {
            holder = (DeliveryProcessHolder) convertView.getTag();
            // Clears the recycled view's text, as in the dropdown path.
            holder.tvReasonDesc.setText("");

        }
        // The closed spinner shows the same description as the matching dropdown row.
        holder.tvReasonDesc.setText(deliveryProcesses.get(position).getReasonDescrption());

        return convertView;
    }

    public class DeliveryProcessHolder {

        public TextView tvReasonDesc;

        private DeliveryProcessHolder() {}

    }
}
