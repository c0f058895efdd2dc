/*
 * Feeds a spinner with CashAccountList entries, showing each account name in the R.id.spItem
 * TextView of the given layout. The closed view and the dropdown rows are built the same way. A
 * view is inflated only when none is offered for reuse, and its TextView is cached in a
 * RelationHolder kept as the view's tag.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.CashAccountList;

import java.util.ArrayList;

public class CashAdapter extends ArrayAdapter<CashAccountList> {
    public Activity activity;
    public ArrayList<CashAccountList> lists;
    /**
     * Taken once from the Activity in the constructor and reused for every inflate.
     */
    public final LayoutInflater inflater;
    public int layoutResourceId;

    public CashAdapter(Activity act, int resId, ArrayList<CashAccountList> arrayList) {
        super(act, resId, arrayList);
        this.lists = arrayList;
        this.layoutResourceId = resId;
        this.activity = act;
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        inflater = layoutInflater;
    }

    /**
     * Counts the same list object that was handed to the ArrayAdapter constructor, so outside
     * changes to that list show up after the adapter is notified.
     */
    public int getCount() {
        return this.lists.size();
    }

    public CashAccountList getItem(int position) {
        return this.lists.get(position);
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        RelationHolder holder;
        // A null convertView means a new row, so it is inflated and tagged. A reused row gets its
        // holder from the tag, and its old text is blanked before the new name is set.
        if (convertView == null) {
            convertView = this.inflater.inflate(this.layoutResourceId, parent, false);
            holder = new RelationHolder();
            holder.tvDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(holder);
        } else {
            holder = (RelationHolder) convertView.getTag();
            holder.tvDesc.setText("");
        }
        holder.tvDesc.setText(this.lists.get(position).getCashAccountName());
        return convertView;
    }

    /**
     * Same steps as getDropDownView, so the selected item looks like a dropdown row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        RelationHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(this.layoutResourceId, parent, false);
            holder = new RelationHolder();
            holder.tvDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(holder);
        } else {
            holder = (RelationHolder) convertView.getTag();
            holder.tvDesc.setText("");
        }
        holder.tvDesc.setText(this.lists.get(position).getCashAccountName());
        return convertView;
    }

    /**
     * The private constructor means only this adapter creates holders.
     */
    public class RelationHolder {
        public TextView tvDesc;

        private RelationHolder() {
        }
    }
}
