/*
 * Shows proof-of-delivery images in a RecyclerView. Each image is either an existing upload shown
 * with its date, location and user, or a newly picked image that can be removed. Tapping an image
 * runs camera and storage permission checks and then launches an image picker through the
 * UploadPod fragment. The tapped position is recorded in uploadPod.pos so the fragment's result
 * handling knows which row it belongs to. Removing an image deletes it from the shared podLists
 * and rebinds every row.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gun0912.tedpicker.ImagePickerActivity;
import com.squareup.picasso.Picasso;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.fragment.UploadPod;
import in.dordetor.live.tmswebx10.model.PODList;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.MaterialTextView;

import java.util.ArrayList;

public class UploadPodCaptureAdapter extends RecyclerView.Adapter<UploadPodCaptureAdapter.MyViewHolder> {
    public final Activity activity;
    public ArrayList<PODList> podLists;
    public UploadPod uploadPod;

    public UploadPodCaptureAdapter(Activity activity, ArrayList<PODList> podLists, UploadPod uploadPod) {
        this.activity = activity;
        this.podLists = podLists;
        this.uploadPod = uploadPod;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_pod_capture, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PODList imageModel = podLists.get(position);
        // isIsexisting chooses between the uploaded-image layout with its details and the
        // new-image layout with the remove button.
        if (imageModel.isIsexisting()) {
            holder.existingPodLayout.setVisibility(View.VISIBLE);
            holder.newPodLayout.setVisibility(View.GONE);
            // A URL that does not start with "http" is treated as a local URI. Any Picasso request
            // still pending for this recycled view is cancelled first, so it cannot later
            // overwrite the image set here.
            if (!imageModel.getURL().startsWith("http")) {
                Picasso.get().cancelRequest(holder.podImage);
                holder.podImage.setImageURI(Uri.parse(imageModel.getURL()));
            } else {
                Picasso.get().load(imageModel.getURL())
                        .into(holder.podImage);
            }
            holder.uploadedValue.setText(imageModel.getUploadDate());
            holder.locationValue.setText(imageModel.getLocation());
            holder.userValue.setText(imageModel.getUser());

            holder.removeButton.setVisibility(View.GONE);
        } else {
            // New images always come from a local URI, so a pending Picasso load for the recycled
            // view is cancelled here as well.
            Picasso.get().cancelRequest(holder.podImage);
            holder.podImage.setImageURI(imageModel.getUri_new());
            holder.newPodLayout.setVisibility(View.VISIBLE);
            holder.existingPodLayout.setVisibility(View.GONE);
            holder.removeButton.setVisibility(View.VISIBLE);
        }
        // The position is stored in the tag at bind time and read back on click. After a removal,
        // notifyDataSetChanged rebinds every row, so each tag again matches its current index.
        holder.podImage.setTag(position);
        holder.podImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                // Only one image is requested per tap, and it is tied to the tapped row.
                capturePODImage(1, pos);

            }
        });
        holder.removeButton.setTag(position);
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                // Because pos is an int, ArrayList.remove(int) removes by index. For example,
                // removing at 1 from three items shifts the old item 2 to index 1.
                podLists.remove(pos);
                notifyDataSetChanged();
            }
        });

    }


    @Override
    public int getItemCount() {
        return podLists == null ? 0 : podLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView podImage;

        public MaterialTextView uploadedValue;
        public MaterialTextView userValue;
        public MaterialTextView locationValue;
        public LinearLayout newPodLayout;
        public LinearLayout existingPodLayout;
        public ImageView removeButton;

        public MyViewHolder(View itemView) {
            super(itemView);

            podImage = (ImageView) itemView.findViewById(R.id.iv_pod);
            MaterialTextView label_uploaded = (MaterialTextView) itemView.findViewById(R.id.label_uploaded);
            uploadedValue = (MaterialTextView) itemView.findViewById(R.id.tv_uploaded_value);

            MaterialTextView label_user = (MaterialTextView) itemView.findViewById(R.id.label_user);
            userValue = (MaterialTextView) itemView.findViewById(R.id.tv_user);

            MaterialTextView label_location = (MaterialTextView) itemView.findViewById(R.id.label_location);
            locationValue = (MaterialTextView) itemView.findViewById(R.id.tv_location);
            newPodLayout = (LinearLayout) itemView.findViewById(R.id.llnewpoad);
            existingPodLayout = (LinearLayout) itemView.findViewById(R.id.llexisting);
            removeButton = (ImageView) itemView.findViewById(R.id.iv_remove);
        }
    }

    /**
     * The checks run in this order: camera hardware, camera permission, storage permission. A
     * missing permission is requested through uploadPod and nothing is launched, so the user has
     * to tap again after granting it. For example, with the camera granted and storage not, only
     * the PREMISSION_READ_EXST request is made.
     */
    public void capturePODImage(int maxImageCount, int pos) {

        if (!CommonMethods.isDeviceSupportCamera(activity)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.cameraNotSupport), Toast.LENGTH_LONG).show();
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            uploadPod.askForPermission(Manifest.permission.CAMERA, ConstantData.PREMISSION_CAMERA);
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            uploadPod.askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE, ConstantData.PREMISSION_READ_EXST);
        } else {

            Intent intent = new Intent(activity, ImagePickerActivity.class);
            // setConfig_both configures the picker intent with the allowed image count before
            // launch.
            CommonMethods.setConfig_both(activity, intent, maxImageCount);


            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // The position is recorded only when the picker is about to start, so the fragment
                // reads the row that started this launch.
                uploadPod.pos = pos;

                // Starting from the fragment sends the result to UploadPod, and this request code
                // marks it as coming from the adapter.
                uploadPod.startActivityForResult(intent, ConstantData.CONSTANT_REQUEST_GET_REPOD_IMAGES_ADAPTER);
            }
        }
    }
}
