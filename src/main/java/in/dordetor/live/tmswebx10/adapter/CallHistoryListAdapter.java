/*
 * Shows one row per CallModel in a RecyclerView, all rows built from a single layout. Each bind
 * first loads captions stored for the "Case Summary Adapter" page and posts them into the three
 * label views through the Activity's UI thread. It then writes the call's description, converted
 * date and time, person met, and the mode name looked up by mode id in DbSFM. Both databases are
 * opened and closed again inside every bind, so nothing is shared between binds except the list
 * and Activity given to the constructor.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.database.DbSFM;
import in.dordetor.live.tmswebx10.model.CallModel;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class CallHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as an Activity rather than a plain Context because captions and toasts are posted with
     * runOnUiThread, and the databases and error log are built from it.
     */
    public Activity context;
    public ArrayList<CallModel> callModelArrayList;

    public CallHistoryListAdapter(ArrayList<CallModel> callModelArrayList, Activity context) {

        this.callModelArrayList = callModelArrayList;
        this.context = context;

    }

    @Override
    public int getItemViewType(int position) {


        // Returns the default, so every row has the same view type and onCreateViewHolder never
        // looks at viewType.
        return super.getItemViewType(position);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_call_history, parent, false);
        // Every holder is a VHHeader, which is what lets onBindViewHolder cast without a check.
        return new VHHeader(v);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final VHHeader vh1 = (VHHeader) holder;
        // Labels are refreshed before the row data, and each call reads the captions table again
        // for that one row.
        getAndBindCaptions(vh1);


        CallModel transactionList = callModelArrayList.get(position);

        vh1.tvCallDesc.setText(transactionList.getTakeAwayDesc());

        // Date and time are converted separately by CommonMethods and joined with ", " into one
        // text.
        vh1.tvWhen.setText(CommonMethods.convertDateToHomeScreenDateFormat(transactionList.getCallDate()) + ", " + CommonMethods.convertTimeTo24HourFormat(transactionList.getCallTime()));
        vh1.tvWho.setText(transactionList.getPersonMet());

        // A new DbSFM is made for each bind, and the finally block closes it even when open or the
        // lookup throws. On a failure tvHow keeps the text it already had.
        DbSFM dbSFM = new DbSFM(context);
        try {
            dbSFM.open();
            vh1.tvHow.setText(dbSFM.getModeNameFromId(transactionList.getMode()));
        } catch (Exception e) {
            e.getMessage();
            CommonMethods.catchErrorLog(context, e);
        } finally {
            dbSFM.close();
        }

    }

    @Override
    public int getItemCount() {
        return callModelArrayList.size();
    }


    public class VHHeader extends RecyclerView.ViewHolder {
        /**
         * The tvLabel fields receive captions from getAndBindCaptions, and the other four receive
         * data from the bound CallModel.
         */
        public TextView tvCallDesc, tvWho, tvWhen, tvHow, tvLabelwho, tvLabelwhen, tvLabelhow;

        public VHHeader(View itemView) {
            super(itemView);
            this.tvCallDesc = (TextView) itemView.findViewById(R.id.tvCallDesc);
            this.tvWhen = (TextView) itemView.findViewById(R.id.tvWhen);
            this.tvHow = (TextView) itemView.findViewById(R.id.tvHow);
            this.tvWho = (TextView) itemView.findViewById(R.id.tvWho);
            this.tvLabelwho = (TextView) itemView.findViewById(R.id.tvLabelwho);
            this.tvLabelwhen = (TextView) itemView.findViewById(R.id.tvLabelwhen);
            this.tvLabelhow = (TextView) itemView.findViewById(R.id.tvLabelhow);
        }
    }

    /**
     * Fetches captions for one page key, leaving the list null if the database throws. Each
     * caption posts three runnables, and each runnable writes only when the caption's key matches
     * its own label, ignoring case. A caption whose key matches none of the three changes nothing.
     * With two captions, six runnables are posted, and at most two labels change.
     */
    private void getAndBindCaptions(final VHHeader header) {

        ArrayList<CaptionsModel> captionsList = null;

        CaptionsDatabase captionsDatabase = new CaptionsDatabase(context);
        try {
            captionsDatabase.open();
            captionsList = captionsDatabase.getPageWiseCaptionsList("Case Summary Adapter");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(context, e);
        } finally {
            captionsDatabase.close();
        }

        if (captionsList != null && captionsList.size() > 0) {

            for (final CaptionsModel caption : captionsList) {

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (caption.getKey().equalsIgnoreCase("label_when")) {
                            header.tvLabelwhen.setText(caption.getValue());
                        }
                    }
                });
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (caption.getKey().equalsIgnoreCase("label_who")) {
                            header.tvLabelwho.setText(caption.getValue());
                        }
                    }
                });
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (caption.getKey().equalsIgnoreCase("label_how")) {
                            header.tvLabelhow.setText(caption.getValue());
                        }
                    }
                });

            }
        } else {
            // Runs on every bind that finds no captions, so ten rows bound without captions give
            // ten toasts.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonMethods.showToastMessage(context, context.getString(R.string.msg_no_captions_found));
                }
            });
        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }
}
