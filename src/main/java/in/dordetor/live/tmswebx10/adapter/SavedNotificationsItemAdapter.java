/*
 * Turns a list of StoryListModel stories into RecyclerView cards, with an optional progress row at
 * the end for paged loading. The list passed to a constructor is held by reference and changed in
 * place by add, remove, clear, the footer methods and UpdateItemAt, each of which tells the
 * RecyclerView which position changed. Binding a card sets its padding by position, tints a
 * category badge, formats the sender and date, loads the image with Glide and records the story's
 * source location in mLocationList. Card taps go to a BookmarkedActivity host. For adapters built
 * from a Context, bookmark taps first make a network call and then pass the result to that host.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import in.dordetor.live.tmswebx10.activity.BookmarkedActivity;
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

public class SavedNotificationsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //View Types
    public static final int ITEM = 0;
    /**
     * View type for the trailing progress row, chosen by getItemViewType while isLoadingAdded is
     * true.
     */
    public static final int LOADING = 1;
    /**
     * Taken from the fragment's activity or given directly; used for resources, Glide and the
     * instanceof BookmarkedActivity checks before calling back into the host.
     */
    public final Context mContext;
    /**
     * Stays null when the Context constructor is used, and that null is what makes MyViewHolder
     * attach the bookmark toggle.
     */
    public Fragment mFragment = null;
    public ArrayList<StoryListModel> mList;
    public RequestOptions options;
    /**
     * True while the last list element is the placeholder added by addLoadingFooter;
     * getItemViewType and removeLoadingFooter both depend on it.
     */
    public boolean isLoadingAdded = false;
    /**
     * Eight dp converted to pixels once, then reused as outer padding when binding.
     */
    public int itemPadding;
    /**
     * Grows as rows are bound and is exposed through getmLocationList; nothing in this class
     * removes entries from it.
     */
    public ArrayList<StoryListModel> mLocationList;

    /**
     * mContext comes from getActivity(), so the fragment must already be attached. The Glide
     * options here set no disk cache strategy.
     */
    public SavedNotificationsItemAdapter(Fragment fragment, ArrayList<StoryListModel> usersList) {
        this.mFragment = fragment;
        this.mContext = mFragment.getActivity();
        this.mList = usersList;
        mLocationList = new ArrayList<>();
        itemPadding = CommonMethods.convertDpToPx(mContext, 8);
        options = new RequestOptions()
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .dontTransform();
    }

    /**
     * Same setup as the fragment constructor, but Glide caches all disk variants; mFragment stays
     * null, which enables bookmark toggling.
     */
    public SavedNotificationsItemAdapter(Context mContext, ArrayList<StoryListModel> usersList) {
        this.mContext = mContext;
        this.mList = usersList;
        mLocationList = new ArrayList<>();
        itemPadding = CommonMethods.convertDpToPx(this.mContext, 8);
        options = new RequestOptions()
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransform();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null, and is returned as null, for any view type other than ITEM or LOADING.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_list_layout, parent, false);
                viewHolder = new MyViewHolder(view);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                final MyViewHolder viewHolder = (MyViewHolder) holder;
                // Only the first card gets top padding and only the last gets bottom padding, so a
                // one-item list takes the first branch and gets no bottom padding.
                if (position == 0) {
                    viewHolder.llMainLayout.setPadding(itemPadding, itemPadding, itemPadding, 0);
                } else if (position == mList.size() - 1) {
                    viewHolder.llMainLayout.setPadding(itemPadding, 0, itemPadding, itemPadding);
                } else {
                    viewHolder.llMainLayout.setPadding(itemPadding, 0, itemPadding, 0);
                }
                final StoryListModel storyListModel = mList.get(position);
                // Copies just the location name and code, marked selected, so contains() compares
                // by StoryListModel's own equals and only adds a location not already recorded.
                StoryListModel model = new StoryListModel();
                model.setSourceLocationName(storyListModel.getSourceLocationName());
                model.setSourceLocationCode(storyListModel.getSourceLocationCode());
                model.setSelectedForSaved(true);
                if (!mLocationList.contains(model))
                    mLocationList.add(model);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.oval_background);
                // Category ids "1", "3" and "4" pick one of three colour filters; any other id
                // leaves the badge drawable untinted.
                String currencyType = storyListModel.getStoryCategoryId();
                if (currencyType.equals("1")) {
                    drawable.setColorFilter(mContext.getResources().getColor(R.color.colorAlerts), PorterDuff.Mode.SRC);
                } else if (currencyType.equals("3")) {
                    drawable.setColorFilter(mContext.getResources().getColor(R.color.colorCircular), PorterDuff.Mode.SRC);
                } else if (currencyType.equals("4")) {
                    drawable.setColorFilter(mContext.getResources().getColor(R.color.colorPromotion), PorterDuff.Mode.SRC);
                }
                viewHolder.tvCategory.setText(storyListModel.getCategory());
                viewHolder.tvCategory.setBackground(drawable);
                String time = printDifferenceOfDate(storyListModel);
                String sender = storyListModel.getSender();
                // Splits on single spaces and keeps the first piece, so a two-word sender shows
                // only its first word; a sender with no space is used whole.
                String[] user = sender.split(" ");
                // label_author is a format string; the name is substituted into it and the result
                // is rendered as HTML.
                String author = String.format(mContext.getResources().getString(R.string.label_author), user[0]);
                viewHolder.tvAuthor.setText(Html.fromHtml(author));
                viewHolder.tvtime.setText(time);
                viewHolder.tvHeader.setText(storyListModel.getHeader());

                // Holders are recycled, so the unbookmarked branch must clear any earlier tint and
                // reset the icon; the bookmarked branch only tints.
                if (storyListModel.getBookmarked()) {
                    viewHolder.ivbookmark.setColorFilter(mContext.getResources().getColor(R.color.colorAccent));
                } else {
                    viewHolder.ivbookmark.clearColorFilter();
                    Drawable mDrawable = mContext.getResources().getDrawable(R.drawable.ic_item_bookmark);
                    viewHolder.ivbookmark.setImageDrawable(mDrawable);
                }
                // The tag carries the story, so the click listener reads the model bound at click
                // time, not the one captured when the listener was made.
                viewHolder.cvMainContent.setTag(storyListModel);
                viewHolder.cvMainContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StoryListModel model = (StoryListModel) view.getTag();
                        if (mContext instanceof BookmarkedActivity) {
                            ((BookmarkedActivity) mContext).OpenWebPage(viewHolder.rlHeader, model, viewHolder.getAdapterPosition(), true);
                        }
                    }
                });
                // Uses this holder's RequestManager with the constructor's options; the
                // placeholder shows while loading and replaces a failed load.
                viewHolder.requestManager
                        .load(storyListModel.getImageURL())
                        .apply(options)
                        .into(viewHolder.ivNotification);

                break;
            // The progress row shows a fixed layout and needs no data.
            case LOADING:
                break;
        }
    }

    public StoryListModel getItem(int position) {
        return mList.get(position);
    }

    /**
     * Notifies at the new last index so only that row is inserted.
     */
    public void add(StoryListModel newsModel) {
        mList.add(newsModel);
        notifyItemInserted(mList.size() - 1);
    }

    /**
     * Calls add per element, producing one insert notification each rather than one range
     * notification.
     */
    public void addAll(ArrayList<StoryListModel> userNewsModels) {
        for (StoryListModel userNewsModel : userNewsModels) {
            add(userNewsModel);
        }
    }

    /**
     * indexOf finds the first element equal to item; if none matches, nothing changes and nothing
     * is notified.
     */
    public void remove(StoryListModel item) {
        int position = mList.indexOf(item);
        if (position > -1) {
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Resets the footer flag, then removes element 0 repeatedly through remove(), sending one
     * removal notification per row until the count reaches zero.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            StoryListModel item = getItem(0);
            remove(item);
        }
    }

    public void addLoadingFooter() {
        // The flag is set before the empty model is appended, so the new last row is typed
        // LOADING.
        isLoadingAdded = true;
        add(new StoryListModel());
    }

    /**
     * Removes the last element on the assumption that it is the footer; a second call does nothing
     * because the flag is already cleared.
     */
    public void removeLoadingFooter() {
        if (isLoadingAdded) {
            isLoadingAdded = false;
            int position = mList.size() - 1;
            StoryListModel item = getItem(position);
            if (item != null) {
                mList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Parses getSourceDate() as "MMM dd yyyy hh:mma" (12-hour with AM/PM) and reformats it as
     * "HH:mm,dd MMM yyyy" (24-hour time first). If parsing fails, the stack trace is printed and
     * the raw string is used. Either way the result starts with " on ".
     */
    private String printDifferenceOfDate(StoryListModel story) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm,dd MMM yyyy", Locale.US);
        Date sourceDate = null;
        String sourceDataString = null;
        try {
            sourceDate = sdf1.parse(story.getSourceDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (sourceDate != null) {
            sourceDataString = sdf2.format(sourceDate);
        }
        if (sourceDataString != null) {
            return " on " + sourceDataString;
        } else {
            return " on " + story.getSourceDate();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With five elements and the footer flag set, position 4 is LOADING and positions 0 to 3
        // are ITEM; without the flag, every position is ITEM.
        return (position == mList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public ArrayList<StoryListModel> getmList() {
        return mList;
    }

    public ArrayList<StoryListModel> getmLocationList() {
        return mLocationList;
    }

    /**
     * Swaps the list reference without sending any change notification.
     */
    public void setmList(ArrayList<StoryListModel> mList) {
        this.mList = mList;
    }

    /**
     * Removes by index rather than by equality, then notifies that exact position.
     */
    public void UpdateItemAt(int adapterPosition) {
        mList.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMainLayout;
        public RelativeLayout rlHeader;
        public ImageView ivbookmark;
        public ImageView ivShare;
        public ImageView ivNotification;
        public TextView tvtime;
        public CardView cvMainContent;
        public TextView tvCategory;
        public TextView tvAuthor;
        public TextView tvHeader;


        /**
         * Each holder keeps its own Glide RequestManager bound to the adapter's context.
         */
        public RequestManager requestManager = Glide.with(mContext);


        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        private MyViewHolder(View itemView) {
            super(itemView);
            llMainLayout = (LinearLayout) itemView.findViewById(R.id.ll_main_layout);
            rlHeader = (RelativeLayout) itemView.findViewById(R.id.rl_header);
            ivbookmark = (ImageView) itemView.findViewById(R.id.iv_bookmark);
            ivShare = (ImageView) itemView.findViewById(R.id.iv_share);
            ivNotification = (ImageView) itemView.findViewById(R.id.iv_notification);
            tvtime = (TextView) itemView.findViewById(R.id.tvtime);
            cvMainContent = (CardView) itemView.findViewById(R.id.cv_main_content);
            tvCategory = (TextView) itemView.findViewById(R.id.tv_category);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            tvHeader = (TextView) itemView.findViewById(R.id.tvHeader);
            // The share icon is hidden on every card this adapter creates.
            ivShare.setVisibility(View.GONE);
            // The bookmark toggle is attached only for adapters built with the Context
            // constructor.
            if (mFragment == null) {
                ivbookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A holder whose row was removed or is not yet laid out has no position,
                        // so the tap is ignored instead of indexing the list.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        final StoryListModel storyListModel = mList.get(getAdapterPosition());
                        if (CommonMethods.isNetworkConnected(mContext)) {
                            int tenentID = SharedPreference.getDecryptedStringValueOfTenantID("TenantId");
                            // The request model holds only the message id, the flipped bookmark
                            // state, and the tenant and user ids read from SharedPreference.
                            final StoryListModel model = new StoryListModel();
                            model.setMessageId(storyListModel.getMessageId());
                            model.setBookmarked(!storyListModel.getBookmarked());
                            model.setTenantId(String.valueOf(tenentID));
                            model.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
                            WeatherService service = RestClient.createServiceApp(WeatherService.class);
                            Call<AuthenticationModel> responseCall = service.SetBookmarked(model);
                            responseCall.enqueue(new Callback<AuthenticationModel>() {
                                @Override
                                public void onResponse(Call<AuthenticationModel> call, Response<AuthenticationModel> response) {
                                    // Only successful responses reach the host, which receives
                                    // both the body and the request model; unsuccessful responses
                                    // are ignored, and this adapter does not change its list here.
                                    if (response.isSuccessful()) {
                                        if (mContext instanceof BookmarkedActivity) {
                                            ((BookmarkedActivity) mContext).ResultBookMarked(response.body(), model);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<AuthenticationModel> call, Throwable t) {
                                    // Shows the throwable's message in an OK-only alert.
                                    CommonMethods.showAlertDailogueWithOK(mContext, mContext.getResources().getString(R.string.alert), t.getMessage(), mContext.getResources().getString(R.string.OK));

                                }
                            });
                        } else {
                            // With no connection, a connection alert is shown and no request is
                            // sent.
                            CommonMethods.showConnectionAlert(mContext);
                        }
                    }
                });
            }
        }


    }

    /**
     * Holder for the item_progress footer row; it keeps no view references.
     */
    public class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
