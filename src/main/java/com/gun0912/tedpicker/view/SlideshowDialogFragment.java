/*
 * Shows the host activity's selected images full screen, one per page of a swipeable pager inside
 * a title-less dialog, with an "n of total" label and a delete button. newInstance stores the
 * starting index, and onCreateView reads it, builds an adapter over the ImagePickerActivity's
 * mSelectedImages list and jumps there. The page listener and displayMetaInfo keep
 * selectedPosition and the label in step with the pager. Deleting asks the activity to remove the
 * current image, then either leaves when the list is empty or rebuilds the adapter and moves back
 * one image. The host must be an ImagePickerActivity, because getActivity() is cast without a
 * check.
 */
package com.gun0912.tedpicker.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.gun0912.tedpicker.R;

import java.util.ArrayList;

public class SlideshowDialogFragment extends DialogFragment implements View.OnClickListener {
    public String TAG = SlideshowDialogFragment.class.getSimpleName();
    public ViewPager viewPager;
    public MyViewPagerAdapter myViewPagerAdapter;
    public TextView lblCount;
    public int selectedPosition = 0;
    public ImageView imgvDelete;

    public static SlideshowDialogFragment newInstance(int selectedPosition) {
        SlideshowDialogFragment f = new  SlideshowDialogFragment();

        Bundle args = new Bundle();
        // The key "position" must match the one read in onCreateView, where getArguments() is used
        // without a null check, so the fragment needs to be created through this method.
        args.putInt("position", selectedPosition);
        f.setArguments(args);

        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_image_slider, container, false);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        lblCount = (TextView) v.findViewById(R.id.lbl_count);
        imgvDelete=(ImageView)v.findViewById(R.id.imgvDelete);

        selectedPosition = getArguments().getInt("position");
        String positionInfo = "position: " + selectedPosition;

        // The adapter keeps the activity's own list, so images removed there change getCount and
        // the label total.
        myViewPagerAdapter = new MyViewPagerAdapter(((ImagePickerActivity) getActivity()).mSelectedImages);

        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        setCurrentItem(selectedPosition);
        imgvDelete.setOnClickListener(this);
        return v;
    }

    private void setCurrentItem(int position) {
        // displayMetaInfo is called directly so the label is set even when the pager reports no
        // page change, as when it is already on the requested item.
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(position);

    }

    //	page change listener
    public ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            displayMetaInfo(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };


    private void displayMetaInfo(int position) {
        selectedPosition = position;

        // The label is 1-based: position 2 with 5 images shows "3 of 5"; the total is read from
        // the activity each time so it follows deletions.
        lblCount.setText((position + 1) + " of " + ((ImagePickerActivity) getActivity()).mSelectedImages.size());
    }

    public class MyViewPagerAdapter extends PagerAdapter {

        public final ArrayList<Uri> images;
        public LayoutInflater layoutInflater;

        public MyViewPagerAdapter(@NonNull ArrayList<Uri> imgs) {
            images = imgs;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view itself is the key object returned by instantiateItem, which is what
            // isViewFromObject compares and what is removed here.
            container.removeView((View) object);
        }


        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);

            ImageView imageViewPreview = (ImageView) view.findViewById(R.id.image_preview);
            // Each page gets its own pinch-to-zoom touch handler on the image.
            imageViewPreview.setOnTouchListener(new ImageMatrixTouchHandler(view.getContext()));

            Uri uri = images.get(position);
            // Glide fits the image inside the view and shows the no_image drawable if loading
            // fails.
            Glide.with(getActivity()).load(uri.toString())
                    .apply(new RequestOptions().fitCenter().error(R.drawable.no_image))
                    .into(imageViewPreview);

            container.addView(view);

            return view;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgvDelete) {
            int index = viewPager.getCurrentItem();
            ((ImagePickerActivity)(getActivity())).removeImage(index);
            if (((ImagePickerActivity)(getActivity())).mSelectedImages.size() == 0) {
                ((ImagePickerActivity)(getActivity())).onBackPressed();
            } else {


               selectedPosition = viewPager.getCurrentItem();

                // A fresh adapter makes the pager rebuild every page from the shortened list
                // rather than keep views for removed items.
                myViewPagerAdapter = new MyViewPagerAdapter(((ImagePickerActivity)(getActivity())).mSelectedImages);
                viewPager.setAdapter(myViewPagerAdapter);
                viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

                // move to the previous image, or the first one
                if (myViewPagerAdapter.getCount() >= 1 && selectedPosition != 0) {
                    // Deleting index 3 of 5 leaves 4 images and shows index 2; deleting index 0
                    // stays at 0, which now holds the former second image.
                    selectedPosition = selectedPosition - 1;
                } else {
                    selectedPosition = 0;
                }

                setCurrentItem(selectedPosition);

            }
        }


    }
}
