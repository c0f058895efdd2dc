/*
 * Shows a list of RelationModel entries in a spinner-style widget, with each entry's code
 * description in one TextView. The closed view and each drop-down row share one private builder.
 * It inflates the given layout through an inflater cached at construction, and only when no row is
 * offered for reuse. It keeps the row's TextView in a holder stored as the row tag, so recycled
 * rows skip the lookup.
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

/**
 * This class use for creating relation adapter
 */

public class RelationAdapter extends ArrayAdapter<RelationModel> {

    private int layoutResourceId;
    private Activity activity;
    /**
     * This is the same list handed to the superclass, and count, item lookup and row text all read
     * it. A null list makes getCount throw a NullPointerException.
     */
    private ArrayList<RelationModel> relationModels;
    private final LayoutInflater inflater;

    /**
     * This constructor use for creating relation adapter
     */
    public RelationAdapter(Activity activity, int layoutResourceId, ArrayList<RelationModel> relationModels) {
        super(activity, layoutResourceId, relationModels);
        this.relationModels = relationModels;
        this.layoutResourceId = layoutResourceId;
        this.activity = activity;
        this.relationModels = relationModels;
        // Taken from the activity once, so each new row reuses this inflater.
        inflater = this.activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return relationModels.size();
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public RelationModel getItem(int pos) {
        return relationModels.get(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * This method is mapping views
     * @return View
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RelationHolder holder = null;
        // A null convertView means a new row is inflated and its TextView is cached in the tag. A
        // recycled row's tag must be a RelationHolder, so reused rows must come from this method.
        if (row == null) {
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new RelationHolder();
            // The layout must contain a TextView with id spItem, or the holder keeps null and
            // setting the text throws.
            holder.tvRelationDesc = (TextView) row.findViewById(R.id.spItem);
            row.setTag(holder);
        } else {
            holder = (RelationHolder) row.getTag();
            holder.tvRelationDesc.setText("");
        }
        // The position must be from 0 to size minus 1, or the list lookup throws
        // IndexOutOfBoundsException.
        holder.tvRelationDesc.setText(relationModels.get(position).getCodeDesc());
        return row;
    }

    /**
     * This is helper class for mapping to the view
     */
    private class RelationHolder {
        private TextView tvRelationDesc;
    }
}
