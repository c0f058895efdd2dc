/*
 * Shows a list of RelationModel entries in a spinner-style widget, with each entry's code
 * description in one TextView. The closed view and each drop-down row are built by the same
 * private method. It inflates the given layout only when no row is offered for reuse, and it keeps
 * the row's TextView in a holder stored as the row tag so recycled rows skip the lookup. Count,
 * items and row text are all read from the list passed to the constructor.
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
 * This class use for creating drop down values reasons
 */

public class ReasonAdapter extends ArrayAdapter<RelationModel> {

    private int layoutResourceId;
    private Activity activity;
    /**
     * This is the same list handed to the superclass. A null list makes getCount throw a
     * NullPointerException.
     */
    private ArrayList<RelationModel> reasonModels;

    /**
     * This constructor use for initializing context adapter and model
     */
    public ReasonAdapter(Activity activity, int layoutResourceId, ArrayList<RelationModel> reasonModels) {
        super(activity, layoutResourceId, reasonModels);
        this.reasonModels = reasonModels;
        this.layoutResourceId = layoutResourceId;
        this.activity = activity;
        this.reasonModels = reasonModels;
    }

    @Override
    public int getCount() {
        return reasonModels.size();
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public RelationModel getItem(int pos) {
        return reasonModels.get(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * This method actually creating drop down views
     * @param position get each individual item position
     * @return View
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ReasonHolder holder = null;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // TextView is cached in a holder tag. A recycled row's tag is read back as a ReasonHolder,
        // so every recycled row must have been built by this method.
        if (row == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ReasonHolder();
            // The layout must contain a TextView with id spItem. Without it the holder keeps null
            // and setting the text below throws.
            holder.tvReasonDesc = (TextView) row.findViewById(R.id.spItem);
            row.setTag(holder);
        } else {
            holder = (ReasonHolder) row.getTag();
            holder.tvReasonDesc.setText("");
        }
        // The position must be from 0 to size minus 1, or the list lookup throws
        // IndexOutOfBoundsException.
        holder.tvReasonDesc.setText(reasonModels.get(position).getCodeDesc());
        return row;
    }

    /**
     * This class is helper class for mapping view
     */
    private class ReasonHolder {
        private TextView tvReasonDesc;
    }
}
