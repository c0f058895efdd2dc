/*
 * Binds THCUpdateDeliveryTypeReasonModel entries to a spinner by name, drawing the dropdown and
 * closed views the same way from the constructor's layout, which must contain a TextView with id
 * spItem. Each view method inflates only when given no recycled view and otherwise reuses the
 * RelationHolder stored in the view's tag. Every position, including 0, shows its name as text,
 * with no hint entry.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.THCUpdateDeliveryTypeReasonModel;

import java.util.ArrayList;

public class THCUpdateReasonListAdapter extends ArrayAdapter<THCUpdateDeliveryTypeReasonModel> {

    public final LayoutInflater inflater;
    public int layoutResourceId;
    /**
     * getCount, getItem and both view methods read this list, so any position the spinner passes
     * must be below its size.
     */
    public ArrayList<THCUpdateDeliveryTypeReasonModel> relationModels;
    public Activity activity;

    public THCUpdateReasonListAdapter(final Activity activity, final int layoutResourceId, final ArrayList<THCUpdateDeliveryTypeReasonModel> objects) {
        super(activity, layoutResourceId, objects);
        this.relationModels = objects;
        this.layoutResourceId = layoutResourceId;
        this.activity = activity;
        this.relationModels = objects;
        // The inflater comes from the Activity passed in, so rows inflate with that Activity's
        // theme.
        inflater = this.activity.getLayoutInflater();
    }


    @Override
    public int getCount() {
        return relationModels.size();
    }


    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        final RelationHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new RelationHolder();
            view = inflater.inflate(layoutResourceId, parent, false);
            holder.setTvRelationDesc((TextView) view.findViewById(R.id.spItem));
            view.setTag(holder);
        } else {
            holder = (RelationHolder) view.getTag();
            holder.getTvRelationDesc().setText("");
        }
        holder.getTvRelationDesc().setText(relationModels.get(position).getName());
        return view;
    }

    @Override
    public THCUpdateDeliveryTypeReasonModel getItem(final int position) {
        return relationModels.get(position);
    }


    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final RelationHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new RelationHolder();
            view = inflater.inflate(layoutResourceId, parent, false);
            holder.setTvRelationDesc((TextView) view.findViewById(R.id.spItem));
            view.setTag(holder);
        } else {
            holder = (RelationHolder) view.getTag();
            holder.getTvRelationDesc().setText("");
        }
        // Position 0 is drawn like any other, so the first reason is selectable and shown as
        // normal text.
        holder.getTvRelationDesc().setText(relationModels.get(position).getName());
        return view;
    }

    /**
     * Kept in the row's tag so spItem is looked up once per inflated row; the setter returns what
     * it stores.
     */
    public class RelationHolder {
        public TextView tvRelationDesc;

        private RelationHolder() {
        }

        public TextView getTvRelationDesc() {
            return tvRelationDesc;
        }

        public TextView setTvRelationDesc(final TextView tvRelationDesc) {
            this.tvRelationDesc = tvRelationDesc;
            return tvRelationDesc;
        }
    }
}
