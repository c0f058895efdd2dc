/*
 * Shows bookmarked stories as cards, binding category, sender, source date, header and an image
 * loaded by Glide. The adapter reads the list it was given and never changes it. Each holder hides
 * its share button and listens for taps on its card. A tap hands the story's page URL, message id,
 * bookmark flag and private flag to the fragment's openStory rather than the model itself.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.fragment.BookmarkedFragment;
import in.dordetor.live.tmswebx10.model.StoryListModel;

import java.util.ArrayList;

/**
 * The bookmarked stories. A tap on a card opens the story through the fragment.
 */
public class StoryListAdapter extends RecyclerView.Adapter<StoryListAdapter.MyViewHolder> {

    public BookmarkedFragment mFragment;
    public ArrayList<StoryListModel> mList;
    public RequestOptions options;

    public StoryListAdapter(BookmarkedFragment fragment, ArrayList<StoryListModel> list) {
        this.mFragment = fragment;
        this.mList = list;
        // One shared set of options for every row: the same placeholder is shown while loading and
        // when the load fails, and dontTransform stops Glide from applying any transformation,
        // including one it would infer from the view's scale type.
        options = new RequestOptions()
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .dontTransform();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_list_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StoryListModel story = mList.get(position);
        holder.tvCategory.setText(story.getCategory());
        holder.tvAuthor.setText(story.getSender());
        holder.tvtime.setText(story.getSourceDate());
        holder.tvHeader.setText(story.getHeader());
        // The icon is set to bookmarked for every row without reading the story's bookmark flag.
        holder.ivbookmark.setImageResource(R.drawable.ic_item_bookmarked);
        // Loading through the fragment ties each request to the fragment's lifecycle, so Glide
        // pauses or clears it along with the fragment.
        Glide.with(mFragment).load(story.getImageURL()).apply(options).into(holder.ivNotification);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CardView cvMainContent;
        public ImageView ivbookmark;
        public ImageView ivNotification;
        public TextView tvCategory;
        public TextView tvAuthor;
        public TextView tvtime;
        public TextView tvHeader;

        public MyViewHolder(View itemView) {
            super(itemView);
            cvMainContent = itemView.findViewById(R.id.cv_main_content);
            ivbookmark = itemView.findViewById(R.id.iv_bookmark);
            ivNotification = itemView.findViewById(R.id.iv_notification);
            tvCategory = itemView.findViewById(R.id.tv_category);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvtime = itemView.findViewById(R.id.tvtime);
            tvHeader = itemView.findViewById(R.id.tvHeader);
            // Hidden once per holder, since no row in this list shows the share button.
            itemView.findViewById(R.id.iv_share).setVisibility(View.GONE);
            // Only the card listens, so taps outside it inside the row do nothing.
            cvMainContent.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A card whose row is being removed or re-laid out has no position, so the tap is
            // ignored instead of indexing the list with it.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            StoryListModel story = mList.get(getAdapterPosition());
            mFragment.openStory(story.getWebPageURL(), story.getMessageId(), story.getBookmarked(), story.getPrivate());
        }
    }
}
