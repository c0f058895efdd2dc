/*
 * Supplies spinner rows from a string array, using the same row_spinner_item layout for the closed
 * view and the drop-down list, with the item text taken from the array by position.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;

public class SealStatusListAdapter extends ArrayAdapter {

    public final Activity mActivity;
    public final String[] mList;

    public SealStatusListAdapter(@NonNull Activity context, int resource, String[] list) {
        super(context, resource, list);
        this.mActivity = context;
        this.mList = list;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Inflates a fresh row on every call and ignores convertView, so views are never recycled; the
     * position must be within the array.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = mActivity.getLayoutInflater();
        @SuppressLint({"ViewHolder", "InflateParams"})
        View row = layoutInflater.inflate(R.layout.row_spinner_item, parent, false);
        TextView item = row.findViewById(R.id.spItem);
        item.setText(mList[position]);
        return row;
    }


}
