/*
 * Spinner adapter that shows the account name of each bank account in a given list. The closed
 * spinner and its drop-down rows use the same layout and the same holder pattern, so each row's
 * TextView is looked up once and then reused through the view's tag.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.BankAccountList;

import java.util.ArrayList;

public class BankAdapter extends ArrayAdapter<BankAccountList> {
    private final LayoutInflater inflater;
    int layoutResourceId;
    Activity activity;
    private ArrayList<BankAccountList> lists;

    public BankAdapter(Activity activity, int layoutResourceId, ArrayList<BankAccountList> data) {
        super(activity, layoutResourceId, data);
        this.lists = data;
        this.layoutResourceId = layoutResourceId;
        this.activity = activity;
        // The inflater is taken once from the activity and reused for every new row.
        this.inflater = this.activity.getLayoutInflater(); // cache the LayoutInflater
    }

    @Override
    public int getCount() {
        // Count and items come from lists, the same list object given to super, so both stay in
        // step.
        return lists.size();
    }

    @Override
    public BankAccountList getItem(int position) {
        return lists.get(position);

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        RelationHolder holder;

        if (convertView == null) {
            // The TextView is looked up only when a row is first inflated; recycled rows get it
            // back from their tag.
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new RelationHolder();
            holder.tvDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(holder);
        } else {
            holder = (RelationHolder) convertView.getTag();
            holder.tvDesc.setText("");
        }

        holder.tvDesc.setText(lists.get(position).getBankAccountName());
        return convertView;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RelationHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new RelationHolder();
            holder.tvDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(holder);
        } else {
            holder = (RelationHolder) convertView.getTag();
            holder.tvDesc.setText("");
        }

        // Same binding as the drop-down row, so the closed spinner shows the selected account's
        // name.
        holder.tvDesc.setText(lists.get(position).getBankAccountName());
        return convertView;
    }

    private class RelationHolder {
        private TextView tvDesc;
    }
}
