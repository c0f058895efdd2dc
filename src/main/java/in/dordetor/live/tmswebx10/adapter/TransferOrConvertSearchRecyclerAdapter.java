/*
 * Shows a list of cases in a RecyclerView, each row offering Transfer and Convert actions.
 * onBindViewHolder passes each CaseModel to ViewHolder.bind. bind first fills the Transfer and
 * Convert labels from captions in a local database. It then sets the company name, a category
 * badge, and a status badge whose colour comes from a status lookup in a second local database.
 * The click handlers compare the stored user id with the case owner or a headquarters user
 * constant before calling back into the hosting fragment, so the fragment given to the constructor
 * has to be a TransferConvertCaseFragment or the cast fails.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.database.DbSFM;
import in.dordetor.live.tmswebx10.fragment.TransferConvertCaseFragment;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.CaseModel;
import in.dordetor.live.tmswebx10.model.StatusModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;

public class TransferOrConvertSearchRecyclerAdapter  extends RecyclerView.Adapter<TransferOrConvertSearchRecyclerAdapter.ViewHolder> {


    /**
     * Rows are read from this list by position. The constructor keeps the caller's reference, so
     * changes the caller makes show up only after the adapter is notified.
     */
    public ArrayList<CaseModel> suspectProspectList;
    public Fragment fragment;
    public Activity activity;


    public TransferOrConvertSearchRecyclerAdapter(ArrayList<CaseModel> suspectProspectList, Fragment fragment) {
        this.suspectProspectList = suspectProspectList;
        this.fragment = fragment;
        // The activity is read once here and reused for database contexts, resources, toasts and
        // runOnUiThread in every later bind.
        this.activity=fragment.getActivity();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The RecyclerView attaches the row itself, so attachToRoot is false.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_trans_convert_search_case, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CaseModel caseModel = suspectProspectList.get(position);
        holder.bind(caseModel, position);
    }

    @Override
    public int getItemCount() {
        return suspectProspectList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNameOfSuspectProspect, tvCustomerType, tvCaseStatus, tvTransfer, tvConvert;
        /**
         * The layout's original badge background is kept so that customer and unknown categories
         * can restore it. Otherwise a recycled row that once showed the suspect or prospect
         * drawable would keep it.
         */
        private final Drawable customerTypeDefaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNameOfSuspectProspect = itemView.findViewById(R.id.tvNameOfSuspectProspect);
            tvCustomerType = itemView.findViewById(R.id.tvCustomerType);
            // This must be read here, before any bind replaces the background.
            customerTypeDefaultBackground = tvCustomerType.getBackground();
            tvCaseStatus = itemView.findViewById(R.id.tvCaseStatus);
            tvTransfer = itemView.findViewById(R.id.tvTransfer);
            tvConvert = itemView.findViewById(R.id.tvConvert);
        }

        public void bind(final CaseModel caseModel, final int position) {
            // Captions are read again from the database on every bind, before the row's own data
            // is set.
            getAndBindCaptions(this);

            tvNameOfSuspectProspect.setText(caseModel.getCompany());
            String prospectSuspectFlag = caseModel.getCategory();

            // Category codes are "1" suspect, "2" prospect and "3" customer. Any other code clears
            // the type label.
            if (prospectSuspectFlag.equalsIgnoreCase("1")) {
                tvCustomerType.setBackgroundResource(R.drawable.suspect_drawable);
                tvCustomerType.setText("SUSPECT");
            } else if (prospectSuspectFlag.equalsIgnoreCase("2")) {
                tvCustomerType.setBackgroundResource(R.drawable.prospect_drawable);
                tvCustomerType.setText("PROSPECT");
            } else if (prospectSuspectFlag.equalsIgnoreCase("3")) {
                ViewCompat.setBackground(tvCustomerType, customerTypeDefaultBackground);
                tvCustomerType.setText("CUSTOMER");
            } else {
                ViewCompat.setBackground(tvCustomerType, customerTypeDefaultBackground);
                tvCustomerType.setText("");
            }

            // An empty status hides the badge. A non-empty status is looked up to get its name and
            // colour.
            String status = caseModel.getLastCallStatus();

            if (status.length() > 0) {
                // A new database helper is opened for each bind and closed in the finally block,
                // even when the lookup throws.
                DbSFM dbSFM = new DbSFM(activity);
                try {
                    dbSFM.open();
                    StatusModel statusModel = dbSFM.getStatusModelFromStatusCode(status);
                    if (statusModel != null) {
                        int colorStatus;
                        String color = statusModel.getColor();
                        if (color != null) {
                            // Color.parseColor accepts forms such as "#RRGGBB". A string it cannot
                            // parse throws, and the catch below logs it, so the rest of the badge
                            // setup is skipped.
                            colorStatus = Color.parseColor(color);
                        } else {
                            colorStatus = activity.getResources().getColor(R.color.darkGrey_selected);
                        }

                        // mutate() gives this row its own drawable state, so setting the fill
                        // colour does not recolour other rows built from the same background
                        // resource. The cast requires the background to be a layer list whose
                        // layer outerRectangle is a shape.
                        LayerDrawable bgDrawableStatus = (LayerDrawable) tvCaseStatus.getBackground().mutate();
                        GradientDrawable shapeStatus = (GradientDrawable) bgDrawableStatus.findDrawableByLayerId(R.id.outerRectangle);
                        shapeStatus.setColor(colorStatus);
                        tvCaseStatus.setTextColor(colorStatus);
                        tvCaseStatus.setText(statusModel.getStatusName());
                        tvCaseStatus.setVisibility(View.VISIBLE);
                        // The text ends up white, drawn over the shape filled with the status
                        // colour.
                        tvCaseStatus.setTextColor(activity.getResources().getColor(R.color.white));
                    } else {
                        tvCaseStatus.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A failure in open, lookup, parsing or the casts is only logged.
                    // String.valueOf turns a null message into "null".
                    Log.i("Log", String.valueOf(e.getMessage()));
                } finally {
                    dbSFM.close();
                }

            } else {
                tvCaseStatus.setVisibility(View.GONE);
            }

            tvTransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The logged-in user id is read at click time, not at bind time. Transfer is
                    // allowed when it matches the case's user id ignoring case, or when it equals
                    // the headquarters user constant. Otherwise a toast is shown.
                    if (caseModel.getUserId().equalsIgnoreCase(SharedPreference.getDecryptedStringValue("UserId")) || SharedPreference.getDecryptedStringValue("UserId").equalsIgnoreCase(ConstantData.HQTR_USER)) {
                        ((TransferConvertCaseFragment) fragment).transferCaseClick(caseModel);
                    } else {
                        Toast.makeText(activity, "You are not authorised user to Transfer this case.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Convert uses the same ownership rule as Transfer and calls the fragment's
            // convertCaseClick instead.
            tvConvert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (caseModel.getUserId().equalsIgnoreCase(SharedPreference.getDecryptedStringValue("UserId")) || SharedPreference.getDecryptedStringValue("UserId").equalsIgnoreCase(ConstantData.HQTR_USER)) {
                        ((TransferConvertCaseFragment)fragment).convertCaseClick(caseModel);
                    }else{
                        Toast.makeText(activity, "You are not authorised user to Convert this case.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    /********************* GETTING AND BINDING CAPTION DATA
     * @param holder the row whose labels receive the captions
     */

    private void getAndBindCaptions(ViewHolder holder) {
        // Captions are read for the page key "Transfer page Adapter". If opening or reading fails,
        // the error is logged, the list stays null and the no-captions branch runs.
        CaptionsDatabase captionsDatabase = new CaptionsDatabase(activity);
        ArrayList<CaptionsModel> captionsModelArrayList = null;
        try{
            captionsDatabase.open();
            captionsModelArrayList = captionsDatabase.getPageWiseCaptionsList("Transfer page Adapter");
        }catch (Exception e){
            CommonMethods.catchErrorLog(activity, e);
        }finally {
            captionsDatabase.close();
        }

        // Activity.runOnUiThread runs the task at once when called on the UI thread, where binding
        // happens, so the labels are set before bind continues.
        if(captionsModelArrayList != null && captionsModelArrayList.size() > 0){
            for(final CaptionsModel captions : captionsModelArrayList){

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        captions.getKey().equalsIgnoreCase("label_more_info");
                    }
                });

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the keys label_convert and label_transfer, matched ignoring case,
                        // change the row's text. Other keys leave the labels as the layout defines
                        // them.
                        if(captions.getKey().equalsIgnoreCase("label_convert")){
                            holder.tvConvert.setText(captions.getValue());
                        }
                    }
                });


                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(captions.getKey().equalsIgnoreCase("label_transfer")){
                            holder.tvTransfer.setText(captions.getValue());
                        }
                    }
                });

            }
        }else{
            // When no captions come back, this toast is shown from every bind that finds none.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonMethods.showToastMessage(TransferOrConvertSearchRecyclerAdapter.this.activity, TransferOrConvertSearchRecyclerAdapter.this.activity.getString(R.string.msg_no_captions_found));
                }
            });
        }
    }

}
