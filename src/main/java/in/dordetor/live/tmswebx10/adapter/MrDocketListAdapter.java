/*
 * Shows delivery MR entries as rows holding the docket number, the MR number, and the docket date
 * and time split over two labels. The list is held from the constructor. add appends one item and
 * notifies only that insertion, and getAll returns the live list.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.DeliveryMRList;
import in.dordetor.live.tmswebx10.util.MaterialTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MrDocketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is used directly, so add also changes the caller's list.
     */
    private ArrayList<DeliveryMRList> mItemList;

    private final Activity mActivity;

    public MrDocketListAdapter(final Activity activity, final ArrayList<DeliveryMRList> items) {
        mItemList = items;
        mActivity = activity;
    }

    public void add(final DeliveryMRList item) {
        mItemList.add(item);
        // Notifies just the new last index, so existing rows are not rebound.
        notifyItemInserted(mItemList.size() - 1);
    }

    public ArrayList<DeliveryMRList> getAll() {
        if (mItemList != null) return mItemList;

        return null;
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final DeliveryMRList item = mItemList.get(position);
        // The docket date is parsed with this pattern, then written back out as a short date and a
        // separate time.
        final SimpleDateFormat sdfDateTIme = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
        final SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yy", Locale.US);
        final SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.US);
        viewHolder.tvDocketNo.setText(item.getDocketNo());
        // Defaults to the current moment, so if the docket date does not parse, the row shows the
        // date and time of binding instead.
        Date dDocketDateTime = new Date();
        try {
            dDocketDateTime = sdfDateTIme.parse(item.getDocketDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both labels come from the same Date. A docket stamped in "dd MMM yyyy HH:mm" form shows
        // "dd/MM/yy" on one label and "HH:mm" on the other.
        viewHolder.tvDocketDate.setText(sdfDate.format(dDocketDateTime));
        viewHolder.tvDocketTime.setText(sdfTime.format(dDocketDateTime));
        viewHolder.tvMrNoValue.setText(item.getMRNumber());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_docket_mr, parent, false);

        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView tvDocketNo, tvDocketDate, tvDocketTime, tvMrNoValue;

        public ViewHolder(final View itemView) {
            super(itemView);
            // The labels are looked up once per holder, so binding only sets text.
            tvDocketNo = itemView.findViewById(R.id.tv_docket_no);

            tvDocketDate = itemView.findViewById(R.id.tv_docket_date);

            tvDocketTime = itemView.findViewById(R.id.tv_docket_time);

            final MaterialTextView tvMrNo = itemView.findViewById(R.id.tv_mr_no);

            final LinearLayout linear = itemView.findViewById(R.id.linearLayout1);

            tvMrNoValue = itemView.findViewById(R.id.tv_mr_no_value);

            final LinearLayout constraintLayout = itemView.findViewById(R.id.constraintLayout);

        }

    }
}
