/*
 * Binds DataModel entries to a spinner by name. Both view methods inflate a layout only when no
 * recycled view is given, keep its spItem TextView in a RelationHolder stored as the view's tag,
 * and refill the text on every call. The closed view uses the layout passed to the constructor,
 * while the dropdown always uses row_spinner_item_view, and both layouts must contain spItem.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.DataModel;

import java.util.ArrayList;

/**
 * Spinner adapter whose first list entry (code "0", put there by every caller) is a hint, not a
 * choice. getView shows its name as a hint.
 */
public class SpinnerDataAdapter extends ArrayAdapter<DataModel> {

    /**
     * Taken from the Activity once in the constructor and reused for every inflation.
     */
    public final LayoutInflater inflater;
    public int layoutResourceId;
    public ArrayList<DataModel> dataList;

    public SpinnerDataAdapter(final Activity activity, final int layoutResourceId, final ArrayList<DataModel> objects) {
        super(activity, layoutResourceId, objects);
        // The list is kept as given, and getCount and getItem read it, so both count the hint
        // entry at index 0.
        this.dataList = objects;
        this.layoutResourceId = layoutResourceId;
        inflater = activity.getLayoutInflater();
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
            // The dropdown shows the hint entry's name as ordinary text, unlike the closed view.
            view = inflater.inflate(R.layout.row_spinner_item_view, parent, false);
            holder.setTvRelationDesc((TextView) view.findViewById(R.id.spItem));
            view.setTag(holder);
        } else {
            holder = (RelationHolder) view.getTag();
            holder.getTvRelationDesc().setText("");
        }
        holder.getTvRelationDesc().setText(dataList.get(position).getName());
        return view;
    }

    @Override
    public DataModel getItem(final int position) {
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
        // Position 0 is the hint entry. Its text is cleared so the hint shows instead.
        // Selecting that index makes the closed spinner look unselected.
        if(position == 0) {
            holder.getTvRelationDesc().setText("");
            holder.getTvRelationDesc().setHint(dataList.get(0).getName()); //"Hint to be displayed"
        } else {
            // A recycled view that last showed position 0 keeps its hint, but the text set here
            // covers it.
            holder.getTvRelationDesc().setText(dataList.get(position).getName());
        }
        return view;
    }

    /**
     * Caches the row's TextView so findViewById runs once per inflated view; the setter returns
     * its argument.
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
