/*
 * Shows product entries in a spinner by product name, in the spItem TextView of the given layout.
 * getView and getDropDownView both inflate a new view on each call without reusing convertView.
 * Each then fills it from the list entry at that position.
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

public class ProductTypeAdapter extends ArrayAdapter<MastersListOutputModel.ProductList> {
    public Activity activity;
    /**
     * Despite its name, holds the ProductList entries passed to the constructor; getCount and both
     * view methods read it.
     */
    public ArrayList<MastersListOutputModel.ProductList> payBaseModels;
    public int resource;

    public ProductTypeAdapter(Activity context, int resource, ArrayList<MastersListOutputModel.ProductList> payBaseModels) {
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
        // A null root makes the attach flag irrelevant, and the view comes back without layout
        // params from the XML root.
        View view = activity.getLayoutInflater().inflate(resource, null, true);
        MastersListOutputModel.ProductList productList = payBaseModels.get(position);
        TextView tvProduct = view.findViewById(R.id.spItem);

        tvProduct.setText(productList.getProductName());

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(resource, null, true);
        MastersListOutputModel.ProductList productList = payBaseModels.get(position);
        TextView tvProduct = view.findViewById(R.id.spItem);

        tvProduct.setText(productList.getProductName());

        return view;
    }
}
