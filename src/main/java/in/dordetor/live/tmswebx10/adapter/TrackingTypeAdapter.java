/*
 * Spinner adapter over a String array that builds each row from row_spinner_item and puts the
 * entry at that position into its spItem TextView. The closed view and the dropdown share one row
 * builder.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.util.CommonMethods;

public class TrackingTypeAdapter extends ArrayAdapter {

    public final Activity mActivity;
    public final String[] mList;

    /**
     * Constructor
     *
     * @param activity     current context
     * @param resource     layout
     * @param arrayList    list used to create spinner
     */
    public TrackingTypeAdapter(Activity activity, int resource, String[] arrayList) {
        super(activity, resource, arrayList);
        mActivity = activity;
        mList = arrayList;
    }

    /**
     * Inflates a new row on every call and ignores convertView, so no view is reused; position
     * must be a valid index into mList.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View row = inflater.inflate(R.layout.row_spinner_item, parent, false);
        TextView label = (TextView) row.findViewById(R.id.spItem);
        label.setText(mList[position]);
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Building the dropdown row for position 0 hides the soft keyboard through
        // CommonMethods.hideKeyboard.
        if (position == 0) {
            CommonMethods.hideKeyboard(mActivity);
        }
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
