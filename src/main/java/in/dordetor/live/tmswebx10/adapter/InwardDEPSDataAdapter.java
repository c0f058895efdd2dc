/*
 * A spinner adapter for DataModel names in which the last list entry only supplies hint text.
 * getCount leaves that entry out of the dropdown. getView shows it as a hint when the spinner's
 * position equals getCount, which is the hint entry's index. Both view methods inflate only when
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
import in.dordetor.live.tmswebx10.model.DataModel;

import java.util.ArrayList;

public class InwardDEPSDataAdapter extends ArrayAdapter<DataModel> {

    public final LayoutInflater inflater;
    public ArrayList<DataModel> dataList;
    public int layoutResourceId;

    public InwardDEPSDataAdapter(Activity context, int layoutResourceId, ArrayList<DataModel> dataList) {
        super(context, layoutResourceId, dataList);
        this.dataList = dataList;
        this.layoutResourceId = layoutResourceId;
        // The inflater is fetched once here and reused by both view methods.
        inflater = context.getLayoutInflater();

    }

    /**
     * The last entry of the list is used only as the hint, so it is not counted.
     */
    @Override
    public int getCount() {
        // The list must hold at least the hint entry. With three entries, the dropdown lists
        // positions 0 and 1, and position 2 is the hint.
        return dataList.size()-1;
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
            // Clears text left over from the recycled row before it is rebound.
            holder.tvRelationDesc.setText("");
        }

        // The dropdown only asks for positions below getCount, so the hint entry is never listed
        // here.
        holder.tvRelationDesc.setText(dataList.get(position).getName());

        return convertView;
    }

    @Override
    public DataModel getItem(int position) {
        // getItem is not limited by getCount, so the hint entry can still be fetched by its index.
        return dataList.get(position);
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

        // This is true when the spinner is set to the hint index, for example 2 in a three-entry
        // list. The text is emptied so the name shows as a hint, because a TextView shows its hint
        // only while its text is empty.
        if(position==getCount()){
            holder.tvRelationDesc.setText("");
            holder.tvRelationDesc.setHint(dataList.get(getCount()).getName());
        }else {
            // Any other position shows the entry's name as normal text.
            holder.tvRelationDesc.setText(dataList.get(position).getName());
        }

        return convertView;
    }

    public class RelationHolder {

        public TextView tvRelationDesc;

        private RelationHolder() {}

    }
}
