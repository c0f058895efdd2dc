/*
 * Binds DataListModel entries to a spinner by name with no hint entry, so position 0 renders like
 * every other position. getView and getDropDownView build identical rows from the layout passed to
 * the constructor, which must contain a TextView with id spItem. Each reuses a recycled row
 * through the RelationHolder in its tag.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.DataListModel;

import java.util.ArrayList;

public class THCUpdateDataListAdapter extends ArrayAdapter<DataListModel> {

    public final LayoutInflater inflater;
    public int layoutResourceId;
    /**
     * The caller's list, held without copying. getCount, getItem and both view methods index into
     * it, so changes to it reach the spinner once the adapter is notified.
     */
    public ArrayList<DataListModel> relationModels;
    public Activity activity;

    public THCUpdateDataListAdapter(final Activity activity, final int layoutResourceId, final ArrayList<DataListModel> objects) {
        super(activity, layoutResourceId, objects);
        this.relationModels = objects;
        this.layoutResourceId = layoutResourceId;
        this.activity = activity;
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
        // A null convertView means there is no row to reuse, so a new one is inflated and given a
        // holder; otherwise the existing holder is read back from the tag.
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
    public DataListModel getItem(final int position) {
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
        holder.getTvRelationDesc().setText(relationModels.get(position).getName());
        return view;
    }

    /**
     * Stored as the row's tag so findViewById for spItem runs once per inflated row; the setter
     * returns what it stores.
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
