/*
 * A spinner adapter for DeliveryType items. The dropdown always lists descriptions, while the
 * closed spinner shows either the type or the description, depending on a flag set at
 * construction. getCount leaves out the last list entry, so the dropdown lists all but the last
 * item, but getView reads whatever position it is asked for. Both view methods inflate only when
 * nothing is recycled and cache the TextView in a holder kept as the view's tag.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.DeliveryType;

import java.util.ArrayList;

public class InwardDeliveryTypeAdapter extends ArrayAdapter<DeliveryType> {

    /**
     * Set once in the constructor and read only in getView.
     */
    public final boolean isDeliveryType;
    public Activity context;
    public ArrayList<DeliveryType> deliveryTypes;
    public int layoutResourceId;

    public InwardDeliveryTypeAdapter(Activity context, int layoutResourceId, ArrayList<DeliveryType> reasonModels,boolean isDeliveryType) {
        super(context, layoutResourceId, reasonModels);
        this.deliveryTypes = reasonModels;
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.isDeliveryType = isDeliveryType;

    }

    @Override
    public int getCount() {
        // With four entries, the dropdown lists positions 0 to 2. The list must hold at least one
        // entry.
        return deliveryTypes.size() - 1;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        DeliveryTypeHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new DeliveryTypeHolder();
            holder.tvReasonDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(holder);

        } else {
            holder = (DeliveryTypeHolder) convertView.getTag();
            // Clears text from the recycled row before it is rebound.
            holder.tvReasonDesc.setText("");

        }
        // The dropdown rows always show the description, whatever the flag is set to.
        holder.tvReasonDesc.setText(deliveryTypes.get(position).getReasonDescrption());

        return convertView;
    }

    @Override
    public DeliveryType getItem(int position) {
        // getItem is not limited by getCount, so the last entry can still be fetched by its index.
        return deliveryTypes.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DeliveryTypeHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new DeliveryTypeHolder();
            holder.tvReasonDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(holder);

        } else {
            holder = (DeliveryTypeHolder) convertView.getTag();
            // Clears the recycled view's old text before the new value is set.
            holder.tvReasonDesc.setText("");

        }
        // The selected item shows the type when isDeliveryType is set, otherwise the description.
        String strDescription = isDeliveryType?deliveryTypes.get(position).getReasonType():deliveryTypes.get(position).getReasonDescrption();
        holder.tvReasonDesc.setText(strDescription);

        return convertView;
    }

    public class DeliveryTypeHolder {

        public TextView tvReasonDesc;

        private DeliveryTypeHolder() {}

    }
}
