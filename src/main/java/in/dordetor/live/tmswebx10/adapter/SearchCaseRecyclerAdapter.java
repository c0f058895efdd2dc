/*
 * Shows search-result cases in a RecyclerView, one row per CaseModel, with the company name, a
 * suspect, prospect or customer badge and a colored last-call status label. onBindViewHolder hands
 * each case and its position to ViewHolder.bind, which reads captions and status details from
 * local databases on every bind. The inner holder reaches the adapter's list and Activity through
 * the static accessors at the end. Tapping a row sends that case to
 * SearchActivity.showPreviewPage, so the Activity given to the constructor must be a
 * SearchActivity.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.SearchActivity;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.database.DbSFM;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.CaseModel;
import in.dordetor.live.tmswebx10.model.StatusModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class SearchCaseRecyclerAdapter extends RecyclerView.Adapter<SearchCaseRecyclerAdapter.ViewHolder> {

    /**
     * The caller's list, kept without copying; item count, binding and clicks all read it
     * directly.
     */
    public ArrayList<CaseModel> suspectProspectList;
    public Activity activity;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNameOfSuspectProspect, tvCaseStatus, tvTransfer, tvConvert,tvCustomerType;
        /**
         * Captured from the freshly inflated layout before any bind changes it, so code "3" and
         * unknown codes can restore it on a recycled row that last showed a suspect or prospect
         * drawable.
         */
        private final Drawable defaultCustomerTypeBg;

        public ViewHolder(View itemView) {
            super(itemView);

            tvNameOfSuspectProspect = (TextView) itemView.findViewById(R.id.tvNameOfSuspectProspect);
            tvCustomerType = (TextView) itemView.findViewById(R.id.tvCustomerType);
            defaultCustomerTypeBg = tvCustomerType.getBackground();
            tvCaseStatus = (TextView) itemView.findViewById(R.id.tvCaseStatus);

        }

        /**
         * Captions are looked up first, then the name, badge and status are set. Every badge
         * branch sets both background and text because holders are recycled and would otherwise
         * keep the previous case's badge.
         */
        public void bind(final CaseModel suspectProspectModel, final int position) {

            getAndBindCaptions(ViewHolder.this);

            tvNameOfSuspectProspect.setText(suspectProspectModel.getCompany());

            // Category codes map as follows: "1" is suspect, "2" is prospect and "3" is customer.
            // "3" restores the layout's own background. Any other code restores it too and clears
            // the label. The category must not be null.
            String category = suspectProspectModel.getCategory();

            if (category.equalsIgnoreCase("1")) {
                tvCustomerType.setBackgroundResource(R.drawable.suspect_drawable);
                tvCustomerType.setText("SUSPECT");
            } else if (category.equalsIgnoreCase("2")) {
                tvCustomerType.setBackgroundResource(R.drawable.prospect_drawable);
                tvCustomerType.setText("PROSPECT");
            } else if (category.equalsIgnoreCase("3")) {
                tvCustomerType.setBackgroundDrawable(defaultCustomerTypeBg);
                tvCustomerType.setText("CUSTOMER");
            } else {
                tvCustomerType.setBackgroundDrawable(defaultCustomerTypeBg);
                tvCustomerType.setText("");
            }

            // Must not be null. An empty code hides the status label without opening the database,
            // and a code with no matching StatusModel hides it too.
            String lastCallStatus = suspectProspectModel.getLastCallStatus();
            if (lastCallStatus.length() > 0) {
                int color = 0;

                // Opened for each bind and closed in finally, so the connection is released even
                // when the lookup or color parsing throws.
                DbSFM dbCaseDetails = new DbSFM(getActivity(SearchCaseRecyclerAdapter.this));
                try {

                    dbCaseDetails.open();
                    StatusModel statusModel = dbCaseDetails.getStatusModelFromStatusCode(lastCallStatus);
                    if (statusModel != null) {
                        tvCaseStatus.setVisibility(View.VISIBLE);

                        // A null color falls back to the darkGrey_selected resource. A non-null
                        // one goes through Color.parseColor, which throws on a string it cannot
                        // parse, and that lands in the catch below.
                        String statusFontColor = statusModel.getColor();
                        if (statusFontColor != null)
                            color = Color.parseColor(statusFontColor);
                        else
                            color = getActivity(SearchCaseRecyclerAdapter.this).getResources().getColor(R.color.darkGrey_selected);

                        // mutate() gives this view its own drawable state, so coloring its
                        // outerRectangle layer leaves other rows that share the same background
                        // resource untouched. The casts need a LayerDrawable background whose
                        // outerRectangle layer is a GradientDrawable.
                        GradientDrawable gradientDrawableBg = (GradientDrawable) ((LayerDrawable) tvCaseStatus.getBackground().mutate()).findDrawableByLayerId(R.id.outerRectangle);
                        gradientDrawableBg.setColor(color);
                        tvCaseStatus.setTextColor(color);
                        tvCaseStatus.setText(statusModel.getStatusName());
                        tvCaseStatus.setTextColor(getActivity(SearchCaseRecyclerAdapter.this).getResources().getColor(R.color.white));
                    } else
                        tvCaseStatus.setVisibility(View.GONE);

                } catch (Exception e) {
                    // Exceptions are only logged, so a failed lookup or a bad color string does
                    // not stop the row from binding.
                    Log.i("Log", String.valueOf(e.getMessage()));
                } finally {
                    dbCaseDetails.close();
                }
            } else
                tvCaseStatus.setVisibility(View.GONE);

            // The listener uses the position captured at bind time and reads the list only when
            // the row is tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SearchActivity) getActivity(SearchCaseRecyclerAdapter.this)).showPreviewPage((CaseModel) getSuspectProspectList(SearchCaseRecyclerAdapter.this).get(position));
                }
            });
        }
    }

    /**
     * Reads the captions stored under the "Search adapter" page key each time a row binds. A
     * database error goes to CommonMethods.catchErrorLog and leaves the list null, which, like an
     * empty list, posts the msg_no_captions_found toast through runOnUiThread.
     */
    private void getAndBindCaptions(SearchCaseRecyclerAdapter.ViewHolder viewHolder) {

        CaptionsDatabase dbCaptions = new CaptionsDatabase(activity);
        ArrayList<CaptionsModel> captionsList = null;
         String caption = "Search adapter";
        try {
            dbCaptions.open();
            captionsList = dbCaptions.getPageWiseCaptionsList(caption);
        } catch (Exception e) {
            CommonMethods.catchErrorLog(activity, e);
        } finally {
            dbCaptions.close();
        }

        if (captionsList != null && captionsList.size() > 0) {
            for (final CaptionsModel captionsModel : captionsList) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        captionsModel.getKey().equalsIgnoreCase("label_search");
                    }
                });    }
        }
        else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonMethods.showToastMessage(getActivity(SearchCaseRecyclerAdapter.this), getActivity(SearchCaseRecyclerAdapter.this).getString(R.string.msg_no_captions_found));
                }
            });
        }
    }

    public SearchCaseRecyclerAdapter(ArrayList<CaseModel> suspectProspectList, Activity activity) {
        this.suspectProspectList = suspectProspectList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return suspectProspectList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(suspectProspectList.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching applies the row root's layout_ attributes.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_search_case, parent, false);
        return new ViewHolder(layoutView);
    }

    /**
     * Static accessors for the inner holder and its listeners. The list comes back as a raw
     * ArrayList, so callers cast each item, as the click handler does with CaseModel.
     */
    public static ArrayList getSuspectProspectList(SearchCaseRecyclerAdapter sfmMyTaskListRecyclerAdapter) {
        return sfmMyTaskListRecyclerAdapter.suspectProspectList;
    }

    public static Activity getActivity(SearchCaseRecyclerAdapter sfmMyTaskListRecyclerAdapter) {
        return sfmMyTaskListRecyclerAdapter.activity;
    }

}
