/*
 * Binds a list of StoryListModel notifications to card rows in a RecyclerView. For each row it
 * colours the category badge, formats the source time, shows the sender and bookmark state, and
 * loads the item image with Glide. The owning fragment's type decides behaviour: read/unread
 * styling, sender filtering, opening an item and bookmark results apply only to a
 * FlashNotificationFragment, while sharing works for any fragment. Click handlers look up the
 * model by the holder's current adapter position, so rows replaced through UpdateItemAt are read
 * fresh. A bookmark toggle is sent to the server, and the response is handed back to the fragment
 * rather than applied to the list here.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.annotation.TargetApi;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.fragment.FilterBySenderFragment;
import in.dordetor.live.tmswebx10.fragment.FlashNotificationFragment;
import in.dordetor.live.tmswebx10.model.AuthenticationModel;
import in.dordetor.live.tmswebx10.model.StoryListModel;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsItemAdapter extends RecyclerView.Adapter<NotificationsItemAdapter.MyViewHolder> {

    /**
     * Source of resources, the activity and Glide's lifecycle, and the type check that turns the
     * FlashNotificationFragment-only features on or off.
     */
    private final Fragment fragment;
    private ArrayList<StoryListModel> mList;
    /**
     * Computed once as 8dp in pixels and reused by every bind to space rows at the list edges.
     */
    private int itemPaddingPx;
    /**
     * Shared by all image loads: the placeholder shows while loading and on error, every cache
     * level is kept on disk, and dontTransform stops Glide from cropping or scaling to the view.
     */
    private RequestOptions options;

    public NotificationsItemAdapter(Fragment fragment, ArrayList<StoryListModel> mList) {
        this.fragment = fragment;
        this.mList = mList;
        itemPaddingPx = CommonMethods.convertDpToPx(this.fragment, 8);
        options = new RequestOptions()
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransform();

    }

    /**
     * Parses "MMM dd yyyy hh:mma" in US locale and re-emits it as 24-hour "HH:mm,dd MMM yyyy"
     * prefixed with " on ". For example, an input ending in 02:30PM starts its output with " on
     * 14:30,". On a parse failure the stack trace is printed and the unparsed string is used after
     * " on ".
     */
    private String printDifferenceOfDate(String sourceDate) {
        SimpleDateFormat inSDF = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US);
        SimpleDateFormat outSDF=new SimpleDateFormat("HH:mm,dd MMM yyyy",Locale.US);

        Date date = null;
        try {
            date = inSDF.parse(sourceDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Falls back to the raw source date when it could not be parsed
        String output = date != null ? outSDF.format(date) : null;
        return output!=null?" on "+output:" on "+sourceDate;
    }

    /**
     * Replaces the model in place and notifies only that row, so just that holder is rebound;
     * position must already exist in mList.
     */
    public void UpdateItemAt(int position, StoryListModel storyListModel) {
            mList.set(position, storyListModel);
            notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the item id.
        return position;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Only the first row gets top padding and only the last gets bottom padding. With a single
        // item, position 0 matches first, so that row gets top padding but no bottom padding.
        if (position == 0) {
            holder.llMainLayout.setPadding(itemPaddingPx, itemPaddingPx, itemPaddingPx, 0);
        } else if (position == mList.size() - 1) {
            holder.llMainLayout.setPadding(itemPaddingPx, 0, itemPaddingPx, itemPaddingPx);
        } else {
            holder.llMainLayout.setPadding(itemPaddingPx, 0, itemPaddingPx, 0);
        }

        StoryListModel storyListModel = mList.get(position);

        // Read styling is set only for FlashNotificationFragment. INVISIBLE hides the unread
        // marker while keeping its space, so the layout does not shift between states.
        if (fragment instanceof FlashNotificationFragment) {
            if (storyListModel.getRead()) {
                holder.rlUnread.setVisibility(View.INVISIBLE);
                holder.itemView.setBackgroundColor(fragment.getResources().getColor(R.color.white));
            } else {
                holder.rlUnread.setVisibility(View.VISIBLE);
                holder.itemView.setBackgroundColor(fragment.getResources().getColor(R.color.colorUnreadBackground));
            }
        }

        Drawable background = fragment.getResources().getDrawable(R.drawable.oval_background);
        String category = storyListModel.getCategory();
        // "Alert" is matched case-sensitively anywhere in the category, while the other two must
        // equal the whole string ignoring case. Any other category keeps the drawable's own
        // colour.
        if (category.contains("Alert")) {
            background.setColorFilter(fragment.getResources().getColor(R.color.colorAlerts), PorterDuff.Mode.SRC); // Setting the color

        } else if (category.equalsIgnoreCase("Promotion")) {
            background.setColorFilter(fragment.getResources().getColor(R.color.colorPromotion), PorterDuff.Mode.SRC); // Setting the color

        } else if (category.equalsIgnoreCase("circular")) {
            background.setColorFilter(fragment.getResources().getColor(R.color.colorCircular), PorterDuff.Mode.SRC); // Setting the color

        }
        holder.tvCategory.setText(category);
        holder.tvCategory.setBackground(background);
        String time = printDifferenceOfDate(storyListModel.getSourceDate());
        // Only the sender's first space-separated word goes into the label_author format string,
        // and the result is parsed as HTML so markup in that resource renders.
        String author = String.format(fragment.getResources().getString(R.string.label_author), storyListModel.getSender().split(" ")[0]);
        holder.tvAuthor.setText(Html.fromHtml(author));
        holder.tvtime.setText(time);
        holder.tvHeader.setText(storyListModel.getHeader());

        // The icon reflects the model's current flag, so it changes only after the list entry is
        // replaced and rebound.
        if (storyListModel.getBookmarked()) {
            holder.ivbookmark.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_item_bookmarked));
        } else {
            holder.ivbookmark.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_item_bookmark));
        }
        // Uses the holder's own request manager so the load follows the fragment's lifecycle, and
        // a new load into the same view replaces the previous row's pending one.
        holder.requestManager
                .load(storyListModel.getImageURL())
                .apply(options)
                .into(holder.ivNotification);
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_list_layout, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llMainLayout;
        private RelativeLayout rlUnread, rlHeader;
        private TextView tvCategory, tvAuthor;
        private TextView tvtime;
        private ImageView ivNotification, ivbookmark;
        private TextView tvHeader;
        private CardView cvMainContent;
        /**
         * Created per holder from the fragment, so loads stop with the fragment rather than with
         * the activity.
         */
        private RequestManager requestManager = Glide.with(fragment);
        private ImageView ivShare;

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        private MyViewHolder(View view) {
            super(view);
            llMainLayout = view.findViewById(R.id.ll_main_layout);
            rlUnread = view.findViewById(R.id.rl_unread);
            rlHeader = view.findViewById(R.id.rl_header);
            ivbookmark = view.findViewById(R.id.iv_bookmark);
            ivShare = view.findViewById(R.id.iv_share);
            tvtime = view.findViewById(R.id.tvtime);
            ivNotification = view.findViewById(R.id.iv_notification);
            cvMainContent = view.findViewById(R.id.cv_main_content);
            tvCategory = view.findViewById(R.id.tv_category);
            tvAuthor = view.findViewById(R.id.tv_author);
            tvHeader = view.findViewById(R.id.tvHeader);

            // Opens a sender-filtered list only under FlashNotificationFragment. The owning
            // activity must be a ModuleSelectionActivity, since it is cast to one for the toolbar
            // and fragment swap.
            tvAuthor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fragment instanceof FlashNotificationFragment) {
                        // A holder being removed or waiting for layout has no position, so the
                        // click is ignored instead of indexing the list with -1.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        StoryListModel storyListModel = mList.get(getAdapterPosition());
                        Bundle bundle = new Bundle();
                        // The full sender string is passed on, while the toolbar title uses only
                        // its first word.
                        bundle.putString("param1", storyListModel.getSender());
                        ((ModuleSelectionActivity) fragment.getActivity()).mToolbar.setTitle("Stories by "+storyListModel.getSender().split(" ")[0]);
                         ((ModuleSelectionActivity) fragment.getActivity()).addFragment(new FilterBySenderFragment(), bundle);
                    }
                }
            });

            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    StoryListModel storyListModel = mList.get(getAdapterPosition());

                    CommonMethods.ShareUrl(fragment.getActivity(), storyListModel);
                }
            });

            ivbookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Captured as final so the request body below can read it.
                    final StoryListModel storyListModel = mList.get(getAdapterPosition());
                    // Without a connection no request is made, and only the connection alert
                    // shows.
                    if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
                        int tenantid=SharedPreference.getDecryptedStringValueOfTenantID("TenantId");
                    // The request body is a new model carrying only the message id, the flipped
                    // bookmark flag, the tenant id and the user id, so the list entry is not
                    // changed before the server answers.
                    final    StoryListModel storyListModelDummy = new StoryListModel();
                        storyListModelDummy.setMessageId(storyListModel.getMessageId());

                        storyListModelDummy.setBookmarked(!storyListModel.getBookmarked());
                        storyListModelDummy.setTenantId(String.valueOf(tenantid));
                        storyListModelDummy.setUserId(SharedPreference.getDecryptedStringValue("UserId"));

                        WeatherService weatherService = RestClient.createServiceApp(WeatherService.class);
                        Call<AuthenticationModel> authenticationModelCall = weatherService.SetBookmarked(storyListModelDummy);
                        authenticationModelCall.enqueue(new Callback<AuthenticationModel>() {
                            @Override
                            public void onFailure(Call<AuthenticationModel> call, Throwable t) {
                                // The callback may arrive after the fragment has detached. Without
                                // this check, getActivity and getResources would not have a host
                                // to work with.
                                if (!fragment.isAdded()) {
                                    return;
                                }
                                CommonMethods.showAlertDailogueWithOK(fragment.getActivity(), fragment.getResources().getString(R.string.alert), t.getMessage(), fragment.getResources().getString(R.string.OK));
                            }

                            @Override
                            public void onResponse(Call<AuthenticationModel> call, Response<AuthenticationModel> response) {
                                // Only a successful response under FlashNotificationFragment
                                // reaches the fragment, together with the body that was sent.
                                // Non-2xx responses are dropped silently.
                                if (response.isSuccessful()) {
                                    if (fragment instanceof FlashNotificationFragment) {
                                        ((FlashNotificationFragment) fragment).ResultBookMarked(response.body(), storyListModelDummy);
                                    }
                                }
                            }
                        });
                    } else {
                        CommonMethods.showConnectionAlert(fragment.getActivity());
                    }
                }
            });

            // Passes the header view, the model, its current position and true to the fragment's
            // OpenWebPage; it does nothing for other fragment types.
            cvMainContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    StoryListModel storyListModel = mList.get(getAdapterPosition());
                    if (fragment instanceof FlashNotificationFragment)
                        ((FlashNotificationFragment) fragment).OpenWebPage(rlHeader, storyListModel, getAdapterPosition(), true);

                }
            });

        }
    }
}
