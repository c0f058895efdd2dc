/*
 * Holds the views of one docket row. Each view is looked up once by id in the constructor, so
 * binding code can set the text, the tick image and the card without calling findViewById again.
 * Every field is public and final, so an adapter reads and writes these views directly.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;

public class DocketItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView tvDocketNo,
            tvDocketSuffix,
            tvCustomerName,
            tvCustomerAddress,
            tvAmount,
            tvPaymentType;

    public final ImageView imgTick;
    public final CardView cardviewDocket;

    /**
     * itemView must be inflated from a layout that has all eight ids; findViewById returns null
     * for an id it cannot find, which would leave that field null.
     */
    public DocketItemViewHolder(View itemView) {
        super(itemView);
        tvDocketNo = (TextView) itemView.findViewById(R.id.tvDocketNo);
        tvDocketSuffix = (TextView) itemView.findViewById(R.id.tvDocketSuffix);
        tvCustomerName = (TextView) itemView.findViewById(R.id.tvCustomerName);
        tvCustomerAddress = (TextView) itemView.findViewById(R.id.tvCustomerAddress);
        tvAmount = (TextView) itemView.findViewById(R.id.tvAmount);
        tvPaymentType = (TextView) itemView.findViewById(R.id.tvPaymentType);
        imgTick = (ImageView) itemView.findViewById(R.id.imgTick);
        cardviewDocket = (CardView) itemView.findViewById(R.id.cardviewDocket);


    }
}
