/*
 * Feeds a spinner with PaymentModeList entries and shows each payment mode name in the spItem
 * TextView of the given layout. The closed view and the popup rows share one path. A row is
 * inflated only when no recycled view is offered, and its TextView is kept in a holder tagged on
 * the view. getCount and getItem index the list passed to the constructor.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.PaymentModeList;

import java.util.ArrayList;

public class PaymentAdapter extends ArrayAdapter<PaymentModeList> {

    /**
     * Obtained once from the activity at construction and reused for every inflation.
     */
    public final LayoutInflater inflater;
    public Activity activity;
    public ArrayList<PaymentModeList> lists;
    public int layoutResourceId;

    public PaymentAdapter(Activity context, int layoutResourceId, ArrayList<PaymentModeList> lists) {

        super(context, layoutResourceId, lists);
        this.lists = lists;
        this.layoutResourceId = layoutResourceId;
        this.activity = context;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        RelationHolder relationHolder;
        if (convertView == null) {
            // Inflated against parent for its layout params but not attached, since the spinner
            // adds the returned view itself.
            convertView = inflater.inflate(layoutResourceId, parent, false);

            relationHolder = new RelationHolder();
            relationHolder.tvDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(relationHolder);
        } else {
            // Any recycled view was inflated and tagged by this adapter, so it carries a
            // RelationHolder.
            relationHolder = (RelationHolder) convertView.getTag();
            relationHolder.tvDesc.setText("");
        }

        relationHolder.tvDesc.setText(lists.get(position).getPaymentModeName());

        return convertView;
    }

    @Override
    public PaymentModeList getItem(int i) {
        return lists.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RelationHolder relationHolder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutResourceId, parent, false);
            relationHolder = new RelationHolder();
            relationHolder.tvDesc = (TextView) convertView.findViewById(R.id.spItem);
            convertView.setTag(relationHolder);
        } else {
            relationHolder = (RelationHolder) convertView.getTag();
            relationHolder.tvDesc.setText("");
        }

        relationHolder.tvDesc.setText(lists.get(position).getPaymentModeName());

        return convertView;
    }

    public class RelationHolder {
        public TextView tvDesc;

        private RelationHolder() {
        }
    }
}
