/*
 * Holds direct references to the views of one home-screen list row so an adapter can fill them
 * without searching the row again on each bind. newInstance looks up every child view by id inside
 * the given row view and passes them to the constructor, which only stores them in final fields.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;

public class HomeScreenRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView tvNameOfSuspectProspect;
    public final TextView tvStatusType;
    public final TextView tvMode;
    public final TextView tvTakeAway;
    public final TextView tvNextCallMode;
    public final TextView tvDateTime;
    public final CardView cardviewDocket;
    public final TextView tvReason;

    /**
     * Nothing is looked up here, so a caller that builds the holder directly must pass views that
     * belong to itemView.
     */
    public HomeScreenRecyclerItemViewHolder(View itemView, TextView tvNameOfSuspectProspect, TextView tvStatusType, TextView tvMode, TextView tvTakeAway, TextView tvNextCallMode, TextView tvDateTime, CardView cardviewDocket, TextView tvReason) {
        super(itemView);
        this.tvNameOfSuspectProspect = tvNameOfSuspectProspect;
        this.tvStatusType = tvStatusType;
        this.tvMode = tvMode;
        this.tvTakeAway = tvTakeAway;
        this.tvNextCallMode = tvNextCallMode;
        this.tvDateTime = tvDateTime;
        this.cardviewDocket = cardviewDocket;
        this.tvReason = tvReason;
    }

    /**
     * The argument is the inflated row itself, not the RecyclerView, and it becomes the holder's
     * itemView. If an id is missing from the row layout, findViewById returns null and that null
     * is stored in the final field.
     */
    public static HomeScreenRecyclerItemViewHolder newInstance(View parent) {

        TextView tvNameOfSuspectProspect = (TextView) parent.findViewById(R.id.tvNameOfSuspectProspect);
        TextView tvStatusType = (TextView) parent.findViewById(R.id.tvStatusType);
        TextView tvMode = (TextView) parent.findViewById(R.id.tvMode);
        TextView tvTakeAway = (TextView) parent.findViewById(R.id.tvTakeAway);
        TextView tvNextCallMode = (TextView) parent.findViewById(R.id.tvNextCallMode);
        TextView tvDateTime = (TextView) parent.findViewById(R.id.tvDateTime);
        TextView tvReason = (TextView) parent.findViewById(R.id.tvReason);
        // The cast fails with a ClassCastException if the view with this id in the row layout is
        // not a CardView.
        CardView cardviewDocket = (CardView) parent.findViewById(R.id.cardviewDocket);
        return new HomeScreenRecyclerItemViewHolder(parent, tvNameOfSuspectProspect, tvStatusType, tvMode, tvTakeAway, tvNextCallMode, tvDateTime, cardviewDocket, tvReason);
    }

}
