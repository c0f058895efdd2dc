/*
 * Shows pay basis entries in a spinner by name, in the spItem TextView of the given layout.
 * getView and getDropDownView both inflate a fresh view on every call without looking at
 * convertView. Each then fills that view from the list entry at the given position.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class PayBasisAdapter extends ArrayAdapter<MastersListOutputModel.PayBaseList> {
    public Activity activity;
    public ArrayList<MastersListOutputModel.PayBaseList> payBaseModels;
    public int resource;

    public PayBasisAdapter(Activity context, int resource, ArrayList<MastersListOutputModel.PayBaseList> payBaseModels) {
        super(context, resource, payBaseModels);
        this.activity = context;
        this.payBaseModels = payBaseModels;
        this.resource = resource;
    }

    @Override
    public int getCount() {
        return payBaseModels.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Building the drop-down row at position 0 calls the shared hideKeyboard helper with this
        // activity.
        if (position == 0) {
            CommonMethods.hideKeyboard(activity);
        }
        // With a null root, the attach flag has no effect and the inflated view is returned on its
        // own, so the XML root's layout params are not applied.
        View view = activity.getLayoutInflater().inflate(resource, null, true);
        MastersListOutputModel.PayBaseList payBaseList = payBaseModels.get(position);
        TextView tvPayBase = view.findViewById(R.id.spItem);

        tvPayBase.setText(payBaseList.getName());

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(resource, null, true);
        MastersListOutputModel.PayBaseList payBaseList = payBaseModels.get(position);
        TextView tvPayBase = view.findViewById(R.id.spItem);

        tvPayBase.setText(payBaseList.getName());

        return view;
    }
}
