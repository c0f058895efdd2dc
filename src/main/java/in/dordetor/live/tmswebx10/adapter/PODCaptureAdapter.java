/*
 * Shows POD images for a rescan screen, with a single placeholder row when the list is null or
 * empty. A tap opens the image in a dialog. A long press toggles the item's isIsexisting flag,
 * which marks it as selected. The toggle shares state with RescanPODFragment: it reads the
 * fragment's valid count and maximum limit, and rewrites its count label after each change.
 * getSelectedPod returns the items currently flagged.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.fragment.RescanPODFragment;
import in.dordetor.live.tmswebx10.model.PODList;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class PODCaptureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    /**
     * View type for the placeholder row; it differs from the 0 that the default getItemViewType
     * returns for real rows.
     */
    private final int EMPTY_VIEW = 77777;
    private ArrayList<PODList> podLists;
    private RescanPODFragment rescanFragment;


    public PODCaptureAdapter(Activity activity, ArrayList<PODList> pods, RescanPODFragment rsfragment) {
        this.activity = activity;
        this.podLists = pods;
        this.rescanFragment = rsfragment;
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
            TextView tvNoOrderFound = itemView.findViewById(R.id.tvAlertMessage);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPod;
        private View select;

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public MyViewHolder(View itemView) {
            super(itemView);
            ivPod = itemView.findViewById(R.id.iv_pod);
            select = itemView.findViewById(R.id.select);

        }

        @SuppressLint("SetTextI18n")
        public void bind(PODList pod, int position) {
            // The position is stored on the view, and the listeners read it back from the tag when
            // clicked, so it reflects the position at the last bind.
            itemView.setTag(position);
            Glide.with(activity)
                    .load(pod.getURL())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder))
                    .into(ivPod);

            // The select overlay mirrors the flag. notifyItemChanged after a toggle rebinds the
            // row so the overlay updates.
            if (pod.isIsexisting()) {
                select.setVisibility(View.VISIBLE);
            } else {
                select.setVisibility(View.GONE);
            }


            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // When the pressed item is already selected and the fragment's valid count has
                    // reached its maximum, only the alert shows and nothing toggles. In every
                    // other case the flag flips.
                    if (podLists.get((Integer) view.getTag()).isIsexisting() && rescanFragment.getValidcout() >= rescanFragment.outputModel.getMaxLimit()) {
                        CommonMethods.showAlertDailogueWithOK(activity, rescanFragment.strAlert, "You have crossed maximum POD capture limit. Please remove images from 'New Capture POD' then Deselect images from 'Captured POD'.", rescanFragment.strOk);
                    } else {
                        if (podLists.get((Integer) view.getTag()).isIsexisting()) {
                            podLists.get((Integer) view.getTag()).setIsexisting(false);
                        } else {
                            podLists.get((Integer) view.getTag()).setIsexisting(true);
                        }
                        notifyItemChanged(((Integer) view.getTag()));
                        // Refreshes the fragment's counter as a space, the display count, a slash
                        // and the limit, for example " 3/5".
                        rescanFragment.mTvPodCount.setText(" " + rescanFragment.getValidcoutDisplay() + "/" + rescanFragment.outputModel.getMaxLimit());
                    }
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showImage(podLists.get((Integer) view.getTag()));
                }
            });
        }


    }

    private void showImage(PODList pod) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View promptView = inflater.inflate(R.layout.image_layout, null);
        ImageView img = promptView.findViewById(R.id.img);

        Glide.with(activity)
                .load(pod.getURL())
                .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder)).into(img);

        // Cancelable both by back and by touching outside, so the dialog needs no close button.
        Dialog dialog = new Dialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.setContentView(promptView);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
            }
        });

        dialog.show();
    }

    @Override
    public int getItemCount() {
        // Returns 1 when there is nothing to show, so that the placeholder row from
        // getItemViewType is drawn.
        if (podLists != null && podLists.size() > 0)
            return podLists.size();
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (podLists == null || podLists.size() == 0)
            return EMPTY_VIEW;
        return super.getItemViewType(position);
    }

    /**
     * Collects flagged items in list order into a new list, leaving podLists unchanged.
     */
    public ArrayList<PODList> getSelectedPod() {
        ArrayList<PODList> pods = new ArrayList<>();
        for (int i = 0; i < podLists.size(); i++) {
            if (podLists.get(i).isIsexisting()) {
                pods.add(podLists.get(i));
            }
        }
        return pods;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The placeholder row has no data to bind.
        if (this.getItemViewType(position) != EMPTY_VIEW) {
            final PODList pod = podLists.get(position);
            ((MyViewHolder) holder).bind(pod, position);


        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The empty type gets the nothing_yet layout, and every other type gets a POD row.
        if (viewType == EMPTY_VIEW) {
            return new EmptyViewHolder(inflater.inflate(R.layout.nothing_yet, parent, false));
        } else {
            return new MyViewHolder(inflater.inflate(R.layout.row_poad_capture, parent, false));
        }

    }


}
