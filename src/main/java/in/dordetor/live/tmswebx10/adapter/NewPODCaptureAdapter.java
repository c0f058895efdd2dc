/*
 * Shows captured proof-of-delivery image URIs as thumbnails, each with a delete button. Delete
 * acts only on images whose path contains the temporary-images folder name. It removes the file,
 * drops the entry from the list, refreshes every row, and updates the count label on the given
 * RescanPODFragment.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.fragment.RescanPODFragment;

import java.io.File;
import java.util.ArrayList;

public class NewPODCaptureAdapter extends RecyclerView.Adapter<NewPODCaptureAdapter.MyViewHolder> {
    private ArrayList<Uri> podLists;
    private final Activity activity;
    private RescanPODFragment rescanPODFragment;

    public NewPODCaptureAdapter(Activity activity, ArrayList<Uri> podLists, RescanPODFragment rescanPODFragment) {
        this.activity = activity;
        // The list is kept by reference, so removals here change the caller's list.
        this.podLists = podLists;
        this.rescanPODFragment = rescanPODFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_new_pod_capture, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Uri pojo = podLists.get(position);
        holder.ivPod.setImageURI(pojo);
        // The bound position is stored on the button and read back on click to find which entry to
        // delete.
        holder.iv_delete.setTag(position);
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /**
                 * checking first to see the image is captured from storage or not
                 * if captured from media storage then will not deleted else will be deleted in temporary folder
                 */

                if (podLists.get((Integer) v.getTag()).getPath().contains(activity.getString(R.string.strFolderNameTempImages))) {
                    // Only paths containing the temporary folder name get here. Images picked from
                    // media storage are left in place and stay in the list.
                    File file = new File(podLists.get((int) (Integer) v.getTag()).getPath());
                    // The entry is removed only if the file exists; a missing file leaves the row
                    // as it is.
                    if (file.exists()) {
                        file.delete();
                        int remPos = (int) v.getTag();
                        podLists.remove(remPos);
                        // A full refresh is needed because positions after the removed one shift
                        // and each delete button's tag must be rebound. For example, removing
                        // index 1 of three turns the old index 2 into 1.
                        notifyDataSetChanged();

                        /**
                         * set the total pod count after removing the particular index position from our list
                         */

                        rescanPODFragment.mTvPodCount.setText(" " + rescanPODFragment.getValidcoutDisplay() + "/" + rescanPODFragment.outputModel.getMaxLimit());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return podLists == null ? 0 : podLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPod, iv_delete;

        @TargetApi(16)
        public MyViewHolder(View view) {
            super(view);
            ivPod = view.findViewById(R.id.iv_pod);
            iv_delete = view.findViewById(R.id.iv_delete);

        }
    }
}
