/*
 * Shows a list of local image file paths followed by one extra footer row. getItemCount and
 * getItemViewType together reserve the position just past the last path for the footer.
 * onCreateViewHolder inflates the layout that matches the view type, and onBindViewHolder hands
 * the position to the matching holder. Each holder reports a click through the same listener with
 * its bound position, so the receiver tells a footer click from an image click by comparing that
 * position with the list size.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import in.dordetor.live.tmswebx10.R;

import java.util.List;

/**
 * RecyclerView adapter that displays the added images, followed by a footer item for adding more.
 */

public class ImageDisplayAdapter extends RecyclerView.Adapter {
    /**
     * These view type codes are compared in getItemViewType and onCreateViewHolder. They are
     * public static and not final, so reassigning them changes which layout is chosen.
     */
    public static int TYPE_ITEM = 1;
    public static int TYPE_FOOTER = 2;
    /**
     * This is the loader singleton returned by ImageLoader.getInstance(), and ImageViewHolder.bind
     * uses it to decode each file into its ImageView.
     */
    public ImageLoader imageLoader;
    /**
     * The caller's list is kept by reference and read on every bind and count. Paths the caller
     * adds to it appear once the adapter is notified.
     */
    public List<String> list;
    public final Activity mActivity;
    public final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onImageCaptureItemClick(int position);
    }

    public ImageDisplayAdapter(Activity mActivity, List<String> list, OnItemClickListener listener) {
        this.mActivity = mActivity;
        this.list = list;
        this.listener = listener;
        imageLoader = ImageLoader.getInstance();
        // The loader must be initialised before displayImage is called. Here it gets the library's
        // default configuration built from the activity.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));
    }

    public ImageDisplayAdapter(Fragment mActivity, List<String> list, OnItemClickListener listener) {
        // The fragment's activity is read right away, so the fragment must already be attached.
        // The init below uses this stored activity.
        this.mActivity = mActivity.getActivity();
        this.list = list;
        this.listener = listener;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this.mActivity));
    }

    @Override
    public int getItemCount() {
        // The count is one more than the list so the footer has a position. With three paths,
        // positions 0 to 2 are images and position 3 is the footer.
        return list.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer's position equals list.size(), which is the first index past the paths.
        if (position == list.size()) return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind(position, listener);
        } else if (holder instanceof FooterImageViewHolder) {
            ((FooterImageViewHolder) holder).bind(position, listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_selected_image, viewGroup, false);
            return new ImageViewHolder(view);
        } else if (type == TYPE_FOOTER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_footer_image, viewGroup, false);
            return new FooterImageViewHolder(view);
        } else
            return null;
    }

    /**
     * Footer item; a click on it reports its position to the listener.
     */
    public class FooterImageViewHolder extends RecyclerView.ViewHolder {

        public FooterImageViewHolder(View itemView) {
            super(itemView);
            ImageView imgAddProof = (ImageView) itemView.findViewById(R.id.imgAddProof);
        }

        /**
         * The position is captured when the row is bound. For the footer it equals list.size() at
         * that moment.
         */
        public void bind(final int position, final OnItemClickListener listener) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onImageCaptureItemClick(position);
                }
            });
        }
    }


    /**
     * Initialize the ImageView and display the image in it.
     * Add a click listener to the item view.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgSelectedProof;

        public ImageViewHolder(View itemView) {
            super(itemView);

            imgSelectedProof = (ImageView) itemView.findViewById(R.id.imgSelectedProof);
            imgSelectedProof.setScaleType(ImageView.ScaleType.FIT_XY);

        }

        public void bind(final int position, final OnItemClickListener listener) {

            String strPath = list.get(position);
            // Null paths, blank paths and the literal text "null" are not loaded. In those cases
            // the ImageView is left as it was.
            if (strPath != null && strPath.trim().length() > 0 && !strPath.equals("null")) {
                String uri = "file://" + strPath;
                // The view is cleared before loading. The image is decoded to the exact view size
                // and uses RGB_565, which takes two bytes per pixel instead of four. It is turned
                // to match its EXIF orientation and fades in over 300 ms. The final null means no
                // loading listener.
                imageLoader.displayImage(uri, imgSelectedProof, new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                        .displayer(new FadeInBitmapDisplayer(300)).build(), null);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click reports the position captured at bind time. The footer reports the
                    // same kind of value, so the listener must check it against the list size.
                    listener.onImageCaptureItemClick(position);
                }
            });
        }

    }

}
