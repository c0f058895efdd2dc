/*
 * Binds StatusModel entries to a spinner, showing each one's status name. Both view methods reuse
 * a recycled view when given one, caching its spItem TextView in a RelationHolder kept as the
 * view's tag, and inflate a new row only when none is given. getCount and getItem read the same
 * list, so index 0 is the hint entry in both.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.StatusModel;

import java.util.ArrayList;

/**
 * Status spinner whose first entry (code "0", put there by every caller) is a hint, shown as a hint
 * in the closed view. The dropdown and the closed view use the layout given to the constructor, and
 * it must contain a TextView with id spItem.
 */
public class SpinnerStatusDataAdapter extends ArrayAdapter<StatusModel> {

    public final LayoutInflater inflater;
    public int layoutResourceId;
    public ArrayList<StatusModel> dataList;
    /**
     * Kept for its layout inflater, which is read once in the constructor.
     */
    public Activity activity;

    public SpinnerStatusDataAdapter(final Activity activity, final int layoutResourceId, final ArrayList<StatusModel> objects) {
        super(activity, layoutResourceId, objects);
        this.dataList = objects;
        this.layoutResourceId = layoutResourceId;
        this.activity = activity;
        inflater = this.activity.getLayoutInflater();
    }


    @Override
    public int getCount() {
        return dataList.size();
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
        // Unlike the closed view, the dropdown lists the hint entry's status name as normal text,
        // so it appears as the first option.
        holder.getTvRelationDesc().setText(dataList.get(position).getStatusName());
        return view;
    }

    @Override
    public StatusModel getItem(final int position) {
        return dataList.get(position);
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
        // At position 0 the text is cleared and the entry's name becomes the hint. A row recycled
        // from position 0 keeps that hint, which the text set for other positions covers.
        if (position == 0) {
            holder.getTvRelationDesc().setText("");
            holder.getTvRelationDesc().setHint(dataList.get(0).getStatusName()); //"Hint to be displayed"
        } else {
            holder.getTvRelationDesc().setText(dataList.get(position).getStatusName());
        }
        return view;
    }

    /**
     * Stored in the view's tag so each inflated row looks up spItem only once; setTvRelationDesc
     * returns the view it stores.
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
