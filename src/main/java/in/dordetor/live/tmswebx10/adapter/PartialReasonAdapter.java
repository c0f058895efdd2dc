/*
 * Supplies a spinner with RelationModel rows and writes each entry's code description into the
 * spItem TextView of the supplied layout. The closed spinner view and its popup rows follow the
 * same path. A layout is inflated only when no recycled view is offered, and its TextView is
 * cached in a holder stored as the view's tag. getCount and getItem read the list given to the
 * constructor.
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

public class PartialReasonAdapter extends ArrayAdapter<RelationModel> {

    public Activity activity;
    public ArrayList<RelationModel> relationModels;
    public int layoutResourceId;

    public PartialReasonAdapter(Activity context, int layoutResourceId, ArrayList<RelationModel> relationModels) {

        super(context, layoutResourceId, relationModels);
        this.relationModels = relationModels;
        this.layoutResourceId = layoutResourceId;
        this.activity = context;
    }

    @Override
    public int getCount() {
        return relationModels.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        RelationHolder relationHolder;
        if (convertView == null) {
            // The inflater is fetched from the activity only when a new row must be built, so
            // recycled rows never make this call.
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            relationHolder = new RelationHolder();
            relationHolder.tvRelationDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(relationHolder);
        } else {
            // Recycled views come from this adapter's own inflations, each of which was tagged
            // with a holder, so this cast holds.
            relationHolder = (RelationHolder) convertView.getTag();
            relationHolder.tvRelationDesc.setText("");
        }

        relationHolder.tvRelationDesc.setText(relationModels.get(position).getCodeDesc());

        return convertView;
    }

    @Override
    public RelationModel getItem(int i) {
        return relationModels.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RelationHolder relationHolder;
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            relationHolder = new RelationHolder();
            // No cast is written here because the generic findViewById takes TextView from the
            // field's type.
            relationHolder.tvRelationDesc = convertView.findViewById(R.id.spItem);

            convertView.setTag(relationHolder);
        } else {
            relationHolder = (RelationHolder) convertView.getTag();
            relationHolder.tvRelationDesc.setText("");
        }

        relationHolder.tvRelationDesc.setText(relationModels.get(position).getCodeDesc());

        return convertView;
    }

    public class RelationHolder {
        public TextView tvRelationDesc;

        private RelationHolder() {
        }
    }
}
