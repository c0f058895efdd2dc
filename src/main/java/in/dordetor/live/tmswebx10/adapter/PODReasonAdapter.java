/*
 * Feeds a spinner with RelationModel entries and writes each entry's code description into the
 * TextView with id spItem in the given row layout. getView builds the closed spinner face and
 * getDropDownView builds each popup row. Both use the same holder pattern: the layout is inflated
 * only when no recycled view is offered, and otherwise the TextView found the first time is
 * reused. The count and the items come straight from the list passed to the constructor.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.RelationModel;

import java.util.ArrayList;

public class PODReasonAdapter extends ArrayAdapter<RelationModel> {

    /**
     * Taken from the activity once, in the constructor, so the activity must already exist when
     * the adapter is built.
     */
    public final LayoutInflater inflater;
    public Activity activity;
    public ArrayList<RelationModel> PODReasonModels;
    public int layoutResourceId;

    public PODReasonAdapter(Activity context, int layoutResourceId, ArrayList<RelationModel> PODReasonModels) {

        super(context, layoutResourceId, PODReasonModels);
        this.PODReasonModels = PODReasonModels;
        this.layoutResourceId = layoutResourceId;
        this.activity = context;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return PODReasonModels.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        RelationHolder relationHolder;
        // A null convertView means no row is free for reuse. The layout is inflated against parent
        // so it gets its layout params, but it is not attached, because the spinner attaches the
        // returned view itself.
        if (convertView == null) {
            convertView = inflater.inflate(layoutResourceId, parent, false);

            relationHolder = new RelationHolder();
            relationHolder.tvDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(relationHolder);
        } else {
            // The cast holds because every view this adapter inflates is tagged with a holder
            // before it is returned.
            relationHolder = (RelationHolder) convertView.getTag();
            relationHolder.tvDesc.setText("");
        }

        relationHolder.tvDesc.setText(PODReasonModels.get(position).getCodeDesc());

        return convertView;
    }

    @Override
    public RelationModel getItem(int i) {
        return PODReasonModels.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RelationHolder relationHolder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutResourceId, parent, false);
            relationHolder = new RelationHolder();
            relationHolder.tvDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(relationHolder);
        } else {
            relationHolder = (RelationHolder) convertView.getTag();
            relationHolder.tvDesc.setText("");
        }

        relationHolder.tvDesc.setText(PODReasonModels.get(position).getCodeDesc());

        return convertView;
    }

    public class RelationHolder {
        public TextView tvDesc;

        private RelationHolder() {
        }
    }
}
