/*
 * Feeds a spinner with business types, showing each entry's business type name in the spItem text
 * view of the layout passed as resource. The closed view and every drop-down row are inflated
 * fresh from that layout on each call, and rendering the first drop-down row also hides the soft
 * keyboard.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class BusinessTypeListAdapter extends ArrayAdapter<MastersListOutputModel.BusinessTypeList> {

    public int resource;
    public Activity activity;
    /**
     * This is the same list given to super, kept so getCount and both view methods read it
     * directly.
     */
    public ArrayList<MastersListOutputModel.BusinessTypeList> businessTypeLists;

    public BusinessTypeListAdapter(Activity activity, int resource, ArrayList<MastersListOutputModel.BusinessTypeList> businessTypeLists) {
        super(activity, resource, businessTypeLists);
        this.activity = activity;
        this.businessTypeLists = businessTypeLists;
        this.resource = resource;
    }

    @Override
    public int getCount() {
        // The count comes straight from this list, so it matches the entries the view methods
        // index into.
        return businessTypeLists.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The keyboard is hidden whenever drop-down row 0 is rendered; other positions leave it
        // alone.
        if (position == 0) {
            // here if pos=0 hide the key pad for first feeded pos
            CommonMethods.hideKeyboard(activity);
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        // A new view is inflated on every call and convertView is not reused; the layout must
        // contain a TextView with id spItem.
        View view = inflater.inflate(resource, null, true);
        MastersListOutputModel.BusinessTypeList businessTypeList = businessTypeLists.get(position);
        TextView tvItem = (TextView) view.findViewById(R.id.spItem);
        tvItem.setText(businessTypeList.getBusinessTypeName());
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner shows the selected entry with the same layout and text as its
        // drop-down row, but without hiding the keyboard.
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(resource, null, true);
        MastersListOutputModel.BusinessTypeList businessTypeList = businessTypeLists.get(position);
        TextView tvItem = (TextView) view.findViewById(R.id.spItem);
        tvItem.setText(businessTypeList.getBusinessTypeName());
        return view;
    }
}
