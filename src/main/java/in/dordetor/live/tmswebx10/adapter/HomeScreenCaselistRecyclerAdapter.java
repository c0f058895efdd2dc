/*
 * Shows the home screen's case list. Each row shows the company name and a summary built from the
 * case's first call entry: its status badge and color, its mode, and the next milestone mode, date
 * and time. A case with no calls shows its source type and subtype, looked up in the local
 * database. Mode and source names are resolved by opening DbSFM for each bind. Tapping a row hands
 * the case id to HomeActivity, which swaps in CaseSummaryFragment, so the adapter must be built
 * with a HomeActivity.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.HomeActivity;
import in.dordetor.live.tmswebx10.database.DbSFM;
import in.dordetor.live.tmswebx10.fragment.CaseSummaryFragment;
import in.dordetor.live.tmswebx10.model.CallModel;
import in.dordetor.live.tmswebx10.model.CaseModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class HomeScreenCaselistRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Position 0 reports TYPE_HEADER and every other position reports TYPE_ITEM, but
     * onCreateViewHolder inflates the same row layout for both.
     */
    public static final int TYPE_ITEM = 1;
    public ArrayList<CaseModel> mItemList;
    public static final int TYPE_HEADER = 0;
    public Activity context;
    public String selectedToolbarType;


    public HomeScreenCaselistRecyclerAdapter(ArrayList<CaseModel> itemList, String selectedToolbarType, Activity context) {
        this.mItemList = itemList;
        this.selectedToolbarType = selectedToolbarType;
        this.context = context;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // A null list still reports one row, the position isPositionHeader treats as the header.
        return mItemList == null ? 1 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Rows are bound only when the holder is the item holder, which is the only kind
        // onCreateViewHolder creates.
        if (holder instanceof HomeScreenRecyclerItemViewHolder) {
            final HomeScreenRecyclerItemViewHolder tmpHolder = (HomeScreenRecyclerItemViewHolder) holder;

            final CaseModel _tmpDocket = mItemList.get(position);

            //  Company name
            tmpHolder.tvNameOfSuspectProspect.setText(_tmpDocket.getCompany());

            //  Status Type "COLD/ WARM/ HOT/ EDM" - |  Status Color Code
            try {
                String status = "";
                CallModel callModel = null;
                // Only the first call in the case's list drives the summary; a null or empty list
                // is handled as no call.
                if (_tmpDocket.getCallList() != null && _tmpDocket.getCallList().size() > 0) {
                    callModel = _tmpDocket.getCallList().get(0);
                }
                if (callModel == null) {
                    tmpHolder.tvStatusType.setText("N/A");
                    tmpHolder.tvTakeAway.setText("N/A");
                    tmpHolder.tvMode.setVisibility(View.GONE);
                    tmpHolder.tvNextCallMode.setVisibility(View.GONE);
                    // The no-call badge uses a mutated copy of the background, so the grey fill
                    // stays on this row only.
                    LayerDrawable emptyBackground = (LayerDrawable) tmpHolder.tvStatusType.getBackground().mutate();
                    ((GradientDrawable) emptyBackground.findDrawableByLayerId(R.id.outerRectangle)).setColor(context.getResources().getColor(R.color.darkGrey_selected));
                    tmpHolder.tvReason.setText(context.getResources().getString(R.string.Source_));//Source.
                    DbSFM dbSFM = new DbSFM(context);

                    try {
                        dbSFM.open();

                        // Source type and subtype ids are turned into names for display, for
                        // example "Referral - Partner".
                        String sourceTypeName = dbSFM.getSourceTypeNameFromId(_tmpDocket.getSourceType());
                        String sourceSubTypeName = dbSFM.getSourceSubTypeNameFromId(_tmpDocket.getSourceSubType());

                        tmpHolder.tvDateTime.setText(sourceTypeName + " - " + sourceSubTypeName);
                    } catch (Exception e) {
                        e.getMessage();
                        CommonMethods.catchErrorLog(context, e);
                    } finally {
                        dbSFM.close();
                    }
                } else {

                    // A null status becomes an empty string, so the status comparisons below fall
                    // through to "N/A" instead of throwing.
                    status = callModel.getStatus() == null ? "" : callModel.getStatus();

                    DbSFM dbSFM = new DbSFM(context);
                    try {
                        dbSFM.open();
                        // A non-empty mode name is shown in parentheses, for example "Call"
                        // becomes "(Call)"; a null or empty name hides the view so no empty
                        // brackets appear.
                        String mModeName = dbSFM.getModeNameFromId(callModel.getMode());
                        if (mModeName != null && mModeName.length() > 0) {
                            tmpHolder.tvMode.setVisibility(View.VISIBLE);
                            mModeName = "(" + mModeName + ")";
                            tmpHolder.tvMode.setText(mModeName);
                        } else {
                            tmpHolder.tvMode.setVisibility(View.GONE);
                        }
                        // The label switches to "Up Next" here, while the no-call branch uses
                        // "Source"; both must be set because views are recycled.
                        tmpHolder.tvReason.setText(context.getResources().getString(R.string.UpNext)); //Up Next.

                        String mNextMode = dbSFM.getModeNameFromId(callModel.getNextMilestoneMode());
                        if (mNextMode != null && mNextMode.length() > 0) {
                            tmpHolder.tvNextCallMode.setVisibility(View.VISIBLE);
                            mNextMode = "(" + mNextMode + ")";
                            tmpHolder.tvNextCallMode.setText(mNextMode);
                        } else {
                            tmpHolder.tvNextCallMode.setVisibility(View.GONE);
                        }

                        // Date and time are converted separately, and whichever parts are
                        // non-empty are shown: both give "date, time", one gives just that part,
                        // and neither gives "N/A".
                        String mNextMilestoneDate = CommonMethods.convertDateToHomeScreenDateFormat(callModel.getNextMilestoneDate());
                        String mNextMileStoneTime = CommonMethods.convertTimeTo24HourFormat(callModel.getNextMilestoneTime());

                        if (mNextMilestoneDate.length() > 0 && mNextMileStoneTime.length() > 0) {
                            tmpHolder.tvDateTime.setText(mNextMilestoneDate + ", " + mNextMileStoneTime);
                        } else if (mNextMileStoneTime.length() > 0) {
                            tmpHolder.tvDateTime.setText(mNextMileStoneTime);
                        } else if (mNextMilestoneDate.length() > 0) {
                            tmpHolder.tvDateTime.setText(mNextMilestoneDate);
                        } else {
                            tmpHolder.tvDateTime.setText("N/A");
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        CommonMethods.catchErrorLog(context, e);
                    } finally {
                        dbSFM.close();
                    }

                    tmpHolder.tvTakeAway.setText(callModel.getTakeAwayDesc());

                    // set Status Color
                    int statusColor = context.getResources().getColor(R.color.colorLabel);
                    String statusColorCode = callModel.getStatusColor();
                    if (statusColorCode != null) {
                        statusColor = Color.parseColor(statusColorCode);
                    }

                    LayerDrawable background = (LayerDrawable) tmpHolder.tvStatusType.getBackground().mutate();
                    GradientDrawable rectangle = (GradientDrawable) background.findDrawableByLayerId(R.id.outerRectangle);
                    rectangle.setColor(statusColor);
                    tmpHolder.tvMode.setTextColor(statusColor);
                    tmpHolder.tvNextCallMode.setTextColor(statusColor);

                    // Stored status names map to display labels: WARM shows as DEMO and Hot as
                    // PILOT. Any other status shows "N/A".
                    if (status.equalsIgnoreCase("EDM")) {
                        tmpHolder.tvStatusType.setText("EDM");
                    } else if (status.equalsIgnoreCase("APPROACH")) {
                        tmpHolder.tvStatusType.setText("APPROACH");
                    } else if (status.equalsIgnoreCase("WARM")) {
                        tmpHolder.tvStatusType.setText("DEMO");
                    } else if (status.equalsIgnoreCase("Hot")) {
                        tmpHolder.tvStatusType.setText("PILOT");
                    } else if (status.equalsIgnoreCase("PROPOSAL")) {
                        tmpHolder.tvStatusType.setText("PROPOSAL");
                    } else if (status.equalsIgnoreCase("COLD")) {
                        tmpHolder.tvStatusType.setText("COLD");
                    } else {
                        tmpHolder.tvStatusType.setText("N/A");
                    }
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The listener captures the bind-time position, so it reads the case at that index
            // when the card is clicked.
            tmpHolder.cardviewDocket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    // The server case id is used when present; an empty one falls back to the id
                    // created on the device, so cases not yet synced can still be opened.
                    bundle.putString("CaseId", mItemList.get(position).getCaseId().length() == 0 ? mItemList.get(position).getAndroidCaseId() : mItemList.get(position).getCaseId());
                    bundle.putSerializable("SelectedSearchRecord", null);

                    ((HomeActivity) context).fabMenu.setVisibility(View.GONE);
                    ((HomeActivity) context).switchContent(new CaseSummaryFragment(), bundle);

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_case, parent, false);
        return HomeScreenRecyclerItemViewHolder.newInstance(view);

    }
}
