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
 * Spinner adapter whose last list entry is a hint, not a choice. getCount hides that entry, and
 * getView shows its name as a hint.
 */
public class SpinnerDataAdapter extends ArrayAdapter<DataModel> {

    public final LayoutInflater inflater;
    public int layoutResourceId;
    public ArrayList<DataModel> dataList;

    public SpinnerDataAdapter(final Activity activity, final int layoutResourceId, final ArrayList<DataModel> objects) {
        super(activity, layoutResourceId, objects);
        this.dataList = objects;
        this.layoutResourceId = layoutResourceId;
        inflater = activity.getLayoutInflater();
    }


    /**
     * The count is one less than the list size, so the dropdown never offers the hint entry. For
     * example, 4 entries give choices at positions 0 to 2. The list must hold at least the hint
     * entry.
     */
    @Override
    public int getCount() {
        return dataList.size()-1;
    }


    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        final RelationHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new RelationHolder();
            // Dropdown rows always use row_spinner_item_view, while the closed view uses the
            // constructor's layout. Both layouts need a TextView with id spItem.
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

    /**
     * getItem can still reach the hint entry at index getCount().
     */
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
        // Position getCount() is the hint entry. Its text is cleared so the hint shows instead.
        // Selecting that index makes the closed spinner look unselected.
        if(position == getCount()) {
            holder.getTvRelationDesc().setText("");
            holder.getTvRelationDesc().setHint(dataList.get(getCount()).getName()); //"Hint to be displayed"
        } else {
            holder.getTvRelationDesc().setText(dataList.get(position).getName());
        }
        return view;
    }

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
