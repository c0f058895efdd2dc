/*
 * Lists useful links as cards colored by each link's color code. A tap opens the booked docket
 * history fragment in the hosting ModuleSelectionActivity when the link name matches the docket
 * booking useful-link string. The list and activity from the constructor are read on each bind and
 * click, and taps on links with other names do nothing.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.fragment.BookedDocketHistoryFragment;
import in.dordetor.live.tmswebx10.model.UsefulLinkModel;

import java.util.List;

public class DashboardUsefulLinkAdapter extends RecyclerView.Adapter<DashboardUsefulLinkAdapter.ViewHolder> {

    public Activity mActivity;
    /**
     * May be null, which getItemCount reports as an empty list.
     */
    public List<UsefulLinkModel> mList;

    /**
     * Holds the row's views: rvRoot takes the tap, cvHeader gets the color and tvModuleName shows
     * the display name.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rvRoot;
        public CardView cvHeader;
        public TextView tvModuleName;

        public ViewHolder(View itemView) {
            super(itemView);
            rvRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            cvHeader = (CardView) itemView.findViewById(R.id.cv_header);
            tvModuleName = (TextView) itemView.findViewById(R.id.tvModuleName);

        }
    }

    /* Constructor */
    public DashboardUsefulLinkAdapter(Activity mActivity, List<UsefulLinkModel> mList) {
        this.mList = mList;
        this.mActivity = mActivity;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View parentView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dashboard_useful_link_application, parent, false);
        ViewHolder parentViewHolder = new ViewHolder(parentView);
        return parentViewHolder;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final UsefulLinkModel obj = mList.get(position);

        holder.tvModuleName.setText(obj.getAppDisplayName());
        final String colorCode = obj.getAppColorCode();
        // A null code falls back to the divider color; a malformed non-null code makes
        // Color.parseColor throw IllegalArgumentException. Here the color fills the card
        // background, unlike the icon tint used for dashboard modules.
        int color = colorCode != null ? Color.parseColor(colorCode) : mActivity.getResources().getColor(R.color.colorDivider);
        holder.cvHeader.setCardBackgroundColor(color);

        holder.rvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host must be a ModuleSelectionActivity with an etSearch view and a support
                // action bar, because both are used without checks when the name matches.
                EditText etSearch = (EditText) ((ModuleSelectionActivity) getActivity(DashboardUsefulLinkAdapter.this)).findViewById(R.id.etSearch);
                ActionBar actionBar = ((ModuleSelectionActivity) getActivity(DashboardUsefulLinkAdapter.this)).getSupportActionBar();

                // Only the docket booking useful link is routed, and the comparison ignores case.
                if (obj.getAppName().equalsIgnoreCase(getActivity(DashboardUsefulLinkAdapter.this).getResources().getString(R.string.appNameMasterUsefulLinkDocketBooking))) {
                    etSearch.setVisibility(View.GONE);
                    actionBar.setDisplayShowTitleEnabled(true);
                    actionBar.setTitle(obj.getAppDisplayName());
                    ((ModuleSelectionActivity) getActivity(DashboardUsefulLinkAdapter.this)).switchContent(new BookedDocketHistoryFragment(), null);
                }

            }
        });
    }

    /**
     * Static accessor that the click listener uses to reach the activity given to the constructor.
     */
    public static Activity getActivity(DashboardUsefulLinkAdapter adapter){
        return adapter.mActivity;
    }
}
