/*
 * A spinner adapter for GetVehicleLateArrivalReasons items that shows each reason's code
 * description, both in the closed spinner and in the dropdown. getCount leaves out the last list
 * entry, so the dropdown lists only the earlier reasons. The inflater is taken once from the
 * activity. Both view methods inflate only when nothing is recycled and keep the TextView in a
 * holder stored as the view's tag.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.GetVehicleLateArrivalReasons;

import java.util.ArrayList;

public class LateArrivalReasonsListAdapter extends ArrayAdapter<GetVehicleLateArrivalReasons> {

    public final LayoutInflater inflater;
    public Activity activity;
    public ArrayList<GetVehicleLateArrivalReasons> reasonsModels;
    public int layoutResourceId;

    public LateArrivalReasonsListAdapter(Activity activity, int layoutResourceId, ArrayList<GetVehicleLateArrivalReasons> reasonsModels) {
        super(activity, layoutResourceId, reasonsModels);
        this.reasonsModels = reasonsModels;
        this.layoutResourceId = layoutResourceId;
        this.activity = activity;
        this.reasonsModels = reasonsModels;
        // The inflater is fetched once and shared by both view methods.
        this.inflater = this.activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        // With five entries, the dropdown lists positions 0 to 3. The list must hold at least one
        // entry.
        return reasonsModels.size()-1;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        RelationHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new RelationHolder();
            holder.tvRelationDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(holder);

        } else {
            holder = (RelationHolder) convertView.getTag();
            // Clears the recycled row's text before it is rebound.
            holder.tvRelationDesc.setText("");

        }
        // Each dropdown row shows the code description at its position.
        holder.tvRelationDesc.setText(reasonsModels.get(position).getCodeDesc());

        return convertView;
    }

    @Override
    public GetVehicleLateArrivalReasons getItem(int position) {
        // getItem is not limited by getCount, so the last entry can still be fetched by its index.
        return reasonsModels.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        RelationHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new RelationHolder();
            holder.tvRelationDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(holder);

        } else {
            holder = (RelationHolder) convertView.getTag();
            holder.tvRelationDesc.setText("");

        }
        // The closed spinner reads the entry at whatever position it is given, including the last
        // one.
        holder.tvRelationDesc.setText(reasonsModels.get(position).getCodeDesc());

        return convertView;
    }

    public class RelationHolder {

        public TextView tvRelationDesc;

        private RelationHolder() {}

    }
}
