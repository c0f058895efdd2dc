/*
 * Shows the tracking details of one docket, received as the serializable argument
 * "TRACKING_RESULT", and lets the user email those details. Android calls onCreate (which turns on
 * the options menu), then onCreateView (which inflates the layout), then onActivityCreated, which
 * reads the argument or goes back when it is missing. onActivityCreated then sets the toolbar
 * title and calls init. init finds the views and loads the screen's captions on a background
 * thread, then posts bindData to the main thread to fill the values and close the progress dialog.
 * The share menu item opens an email dialog that validates the address and posts the docket number
 * to the mail API through Retrofit. Every step reads the shared outputModel field, so nothing
 * after onActivityCreated may run while it is null.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.ShareInputModel;
import in.dordetor.live.tmswebx10.model.ShareOutputModel;
import in.dordetor.live.tmswebx10.model.TrackDocketAndCustRefNoModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.MaterialButton;
import in.dordetor.live.tmswebx10.util.MaterialEditText;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for the docket-wise tracking result. Its view fields stay null until init runs, and its
 * email dialog fields stay null until the share dialog is first built.
 */
public class TrackingDocketWiseFragment extends Fragment {

    /**
     * The "...Label" views receive captions from the local database in getAndBindCaptions. The
     * other views receive docket values from outputModel in bindData.
     */
    public TextView mTvSubTitleDocketDetailLabel, mTvDocketNoLabel, mTvCustomerRefNoLabel,
            mTvSubTitleDocketStatusLabel, mTvDocketDeliveredLabel, mTvPODLabel, mTvPODView,
            mTvLocationLabel, mTvDocketStautsLabel, mTvSubTitleDocketSummaryLabel,
            mTvEDDDateLabel, mTvDocketDateLabel, mTvFromCityLabel, mTvToCityLabel,
            mTvConsignorNameLabel, mTvConsigneeNameLabel, mTvTotalNoOfPackagesLabel,
            mTvTotalWeightLabel, mTvFreightAmtLabel, mTvDocketNo, mTvCustomerRefNo, mTvStatus,
            mTvDelivered, mTvDocketDate, mTvFromCity, mTvToCity, mTvEestimatedDeliveryDate,
            mTvConsignor, mTvConsignee, mTvNoOfPkts, mTvTotalWeight, mTvFreightAmt;

    /**
     * bindData switches these rows: the customer reference row goes GONE when that value is empty,
     * and the POD and location rows are set VISIBLE only when their data is present.
     */
    public RelativeLayout mRlCustomerRefNo, mRlPODView, mRlLocation;

    public ImageView mIvLocation;

    /**
     * Reassigned each time ShareDocketBymail inflates a new dialog. The dialog's listeners read
     * them through the getters at click time, so they always see the latest dialog.
     */
    public MaterialEditText mActEmail;

    public CustomTextInputLayout mTilEmail;

    public MaterialButton mBtnSend;

    /**
     * Set in onActivityCreated. The other methods call getActivity() directly instead.
     */
    public Activity mActivity;

    public Menu menu;
    /**
     * The docket being shown, read by bindData, toolBar, the share click and storeData. It stays
     * null if the argument is missing, and in that case the fragment leaves before any of those
     * run.
     */
    public TrackDocketAndCustRefNoModel outputModel;
    /**
     * Root of the inflated layout, set in onCreateView. init depends on it for every findViewById,
     * which works because Android calls onCreateView before onActivityCreated.
     */
    public View view;

    /**
     * Checks the argument first, because toolBar and init both dereference outputModel. When there
     * is no bundle or no model, it shows a "no data" toast and asks the host to go back instead of
     * building the screen.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            // The cast succeeds only when the sender stored a TrackDocketAndCustRefNoModel under
            // this key. A missing key gives null and takes the no-data path below.
            outputModel = (TrackDocketAndCustRefNoModel) args.getSerializable("TRACKING_RESULT");
            if (outputModel == null) {
                Toast.makeText(getActivity(), getString(R.string.msg_no_data_found), Toast.LENGTH_LONG).show();
                ((ModuleSelectionActivity) getActivity()).onBackPressed();
                // Returning here skips toolBar and init, which would otherwise fail on the null
                // model.
                return;
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.msg_no_data_found), Toast.LENGTH_LONG).show();
            ((ModuleSelectionActivity) getActivity()).onBackPressed();
            return;
        }

        // The title comes from the model's tracking type, so this must run after outputModel is
        // assigned.
        toolBar();
        init();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, Android never calls onCreateOptionsMenu, and the share action would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tracking_docket_wise,
                container, false);
        // Returning true consumes every touch that reaches the root view. Taps on empty parts of
        // this screen are therefore not passed on to views underneath it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return view;

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The share item uses a custom action view, so clicks are wired on its inner flRoot frame
        // rather than through onOptionsItemSelected.
        inflater.inflate(R.menu.menu_share, menu);
        MenuItem itemShare = menu.findItem(R.id.action_share);
        FrameLayout frameLayout = (FrameLayout) itemShare.getActionView();
        FrameLayout root = (FrameLayout) frameLayout.findViewById(R.id.flRoot);
        // A long press shows a prompt explaining the share action. A plain click opens the email
        // dialog.
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CommonMethods.showFabPrompt(getActivity(), R.id.flRoot,
                        getString(R.string.appNameDisplayDocketWiseDetail),
                        getString(R.string.label_share_docket_details));
                return true;
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception here is only printed, including a null model from
                    // getOutputModel, so a failed tap does nothing visible.
                    ShareDocketBymail(getOutputModel().getDocketNo());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The progress dialog opened here is closed at the end of bindData. That only happens after
     * the caption load finishes and bindData is posted back to the main thread.
     */
    private void init() {

        CommonMethods.showProgressDialog(getActivity());
        mTvSubTitleDocketDetailLabel = (TextView) view.findViewById(R.id.tv_sub_title_docket_detail_label);
        mTvDocketNoLabel = (TextView) view.findViewById(R.id.tv_docket_no_label);
        mTvCustomerRefNoLabel = (TextView) view.findViewById(R.id.tv_customer_reference_no_label);
        mTvSubTitleDocketStatusLabel = (TextView) view.findViewById(R.id.tv_sub_title_docket_status_label);
        mTvDocketDeliveredLabel = (TextView) view.findViewById(R.id.tv_docket_delivered_label);
        mTvPODLabel = (TextView) view.findViewById(R.id.tv_pod_label);
        mTvLocationLabel = (TextView) view.findViewById(R.id.tv_location_label);
        mTvDocketStautsLabel = (TextView) view.findViewById(R.id.tv_status_label);
        mTvSubTitleDocketSummaryLabel = (TextView) view.findViewById(R.id.tv_sub_title_docket_summary_label);
        mTvDocketDateLabel = (TextView) view.findViewById(R.id.tv_docket_date_label);
        mTvEDDDateLabel = (TextView) view.findViewById(R.id.tv_estimated_delivery_date_label);
        mTvFromCityLabel = (TextView) view.findViewById(R.id.tv_from_city_label);
        mTvToCityLabel = (TextView) view.findViewById(R.id.tv_to_city_label);
        mTvConsignorNameLabel = (TextView) view.findViewById(R.id.tv_consignor_label);
        mTvConsigneeNameLabel = (TextView) view.findViewById(R.id.tv_consignee_label);
        mTvTotalNoOfPackagesLabel = (TextView) view.findViewById(R.id.tv_total_number_of_packages_label);
        mTvTotalWeightLabel = (TextView) view.findViewById(R.id.tv_total_weight_label);
        mTvFreightAmtLabel = (TextView) view.findViewById(R.id.tv_total_freight_amt);

        mTvDocketNo = (TextView) view.findViewById(R.id.tvDocketNo);
        mRlCustomerRefNo = (RelativeLayout) view.findViewById(R.id.rlCustomerRefNo);
        mTvCustomerRefNo = (TextView) view.findViewById(R.id.tvCustomerRefNo);
        mTvStatus = (TextView) view.findViewById(R.id.tvStatus);
        mRlPODView = (RelativeLayout) view.findViewById(R.id.rlPODView);
        mTvPODView = (TextView) view.findViewById(R.id.tvPODView);
        mRlLocation = (RelativeLayout) view.findViewById(R.id.rlLocation);
        mIvLocation = (ImageView) view.findViewById(R.id.iv_location);
        mTvDelivered = (TextView) view.findViewById(R.id.tvDelivered);
        mTvDocketDate = (TextView) view.findViewById(R.id.tvDocketDate);
        mTvFromCity = (TextView) view.findViewById(R.id.tvFromCity);
        mTvToCity = (TextView) view.findViewById(R.id.tvToCity);
        mTvEestimatedDeliveryDate = (TextView) view.findViewById(R.id.tvEestimatedDeliveryDate);
        mTvConsignor = (TextView) view.findViewById(R.id.tvConsignor);
        mTvConsignee = (TextView) view.findViewById(R.id.tvConsignee);
        mTvNoOfPkts = (TextView) view.findViewById(R.id.tvNoOfPkts);
        mTvTotalWeight = (TextView) view.findViewById(R.id.tvTotalWeight);
        mTvFreightAmt = (TextView) view.findViewById(R.id.tvTotalFreight_amt);

        // Called last, so every view field is already set before the background work starts
        // posting updates to them.
        getAndBindCaptions();
    }

    /**
     * Reads this screen's captions on a background thread and applies each one to its label on the
     * main thread. It then always posts bindData, so values are shown whether or not captions were
     * found.
     */
    private void getAndBindCaptions() {
        // Captured once on the calling thread, because getActivity() can return null if the
        // fragment is detached while the background work runs.
        final Activity activity = getActivity();
        // AsyncTask.execute runs the Runnable on AsyncTask's shared serial executor, off the main
        // thread, so the database read does not block the UI.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                CaptionsDatabase mDatabase = new CaptionsDatabase(activity);

                ArrayList<CaptionsModel> modules = null;
                try {
                    mDatabase.open();
                    // Captions are grouped by page name. This screen reads the "Tracking Docket
                    // wise" page.
                    modules = mDatabase.getPageWiseCaptionsList("Tracking Docket wise");
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(activity, e);
                } finally {
                    // The database is closed in finally, even when open or the query throws. In
                    // that case modules stays null and the empty-captions path is taken.
                    mDatabase.close();
                }
                // Each caption posts its own UI runnable. Main-thread posts run in the order they
                // were sent, so if two rows share a key, the later one wins. Keys that match none
                // of the branches are ignored.
                if (modules != null && modules.size() > 0) {
                    for (final CaptionsModel captionModel : modules) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Keys are compared without regard to case, so a stored key of
                                // "LABEL_DOCKET_TRACKING_STATUS" still updates the status label.
                                if (captionModel.getKey().equalsIgnoreCase("sub_title_docket_tracking_docket_detail")) {
                                    mTvSubTitleDocketDetailLabel.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("label_docket_tracking_docket_no")) {
                                    mTvDocketNoLabel.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("label_docket_tracking_cust_ref_num")) {
                                    mTvCustomerRefNoLabel.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("sub_title_docket_tracking_docket_status")) {
                                    mTvSubTitleDocketStatusLabel.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("label_docket_tracking_estimated_delivery_date")) {
                                    mTvEDDDateLabel.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("label_docket_tracking_delivered")) {
                                    mTvDocketDeliveredLabel.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("sub_title_docket_tracking_docket_summary")) {
                                    mTvSubTitleDocketSummaryLabel.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("label_docket_tracking_doc_date")) {
                                    mTvDocketDateLabel.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("label_docket_tracking_from_city")) {
                                    mTvFromCityLabel.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("label_docket_tracking_to_city")) {
                                    mTvToCityLabel.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("label_docket_tracking_consignee_name")) {
                                    mTvConsigneeNameLabel.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("label_docket_tracking_consignor_name")) {
                                    mTvConsignorNameLabel.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("label_docket_tracking_total_number_of_package")) {
                                    mTvTotalNoOfPackagesLabel.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("label_docket_tracking_total_weight")) {
                                    mTvTotalWeightLabel.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("label_docket_tracking_freight_amount")) {
                                    mTvFreightAmtLabel.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("label_docket_tracking_pod")) {
                                    mTvPODLabel.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("label_docket_tracking_view_pod")) {
                                    mTvPODView.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("label_docket_tracking_status")) {
                                    mTvDocketStautsLabel.setText(captionModel.getValue());

                                } else if (captionModel.getKey().equalsIgnoreCase("label_docket_tracking_location")) {
                                    mTvLocationLabel.setText(captionModel.getValue());

                                }
                            }
                        });

                    }
                } else {
                    // With no captions, the labels keep the text from the layout. The user only
                    // sees a toast.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonMethods.showToastMessage(activity, activity.getString(R.string.msg_no_captions_found));
                        }
                    });

                }

                // Posted after all the caption runnables, so bindData runs after the labels are
                // set. It is reached on every path, including a failed database read.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindData();
                    }
                });
            }
        });
    }

    /**
     * Copies the model into the value views. Empty text fields fall back to the n_a string, the
     * customer reference row is hidden when empty, and the POD and location actions are wired only
     * when their data exists. It ends by closing the progress dialog opened in init.
     */
    private void bindData() {

        String strCustomerRefNo = outputModel.getCustomerRefNo();

        // An empty customer reference hides its whole row instead of showing n_a, unlike the other
        // text fields.
        if (strCustomerRefNo == null || strCustomerRefNo.equalsIgnoreCase("")) {
            mRlCustomerRefNo.setVisibility(View.GONE);
        } else {
            mTvCustomerRefNo.setText(strCustomerRefNo);
        }

        String strDocketNo = outputModel.getDocketNo();
        if (strDocketNo == null || strDocketNo.equalsIgnoreCase("")) {
            // The null-or-empty check with an n_a fallback repeats for each text field below. For
            // example, a null from-city shows the n_a text rather than an empty cell.
            strDocketNo = getString(R.string.n_a);
        }
        mTvDocketNo.setText(strDocketNo);

        // Only the exact values "Y" and "N" change the Delivered text. Any other value, or null,
        // leaves whatever the layout already shows.
        if (outputModel.getIsDocketDelivered() != null) {
            if (outputModel.getIsDocketDelivered().equals("Y")) {
                mTvDelivered.setText(getString(R.string.action_yes));
            } else if (outputModel.getIsDocketDelivered().equals("N")) {
                mTvDelivered.setText(getString(R.string.no));
            }
        }

        String strDocketStatus = outputModel.getDocketStatus();
        if (strDocketStatus == null || strDocketStatus.equalsIgnoreCase("")) {
            strDocketStatus = getString(R.string.n_a);
        }
        mTvStatus.setText(strDocketStatus);

        String strDocketDate = outputModel.getDocketDate();
        if (strDocketDate == null || strDocketDate.equalsIgnoreCase("")) {
            strDocketDate = getString(R.string.n_a);
        }
        mTvDocketDate.setText(strDocketDate);

        String strEDD = outputModel.getEstimatedDeliveryDate();
        if (strEDD == null || strEDD.equalsIgnoreCase("")) {
            strEDD = getString(R.string.n_a);
        }
        mTvEestimatedDeliveryDate.setText(strEDD);

        String strFromCity = outputModel.getFromCity();
        if (strFromCity == null || strFromCity.equalsIgnoreCase("")) {
            strFromCity = getString(R.string.n_a);
        }
        mTvFromCity.setText(strFromCity);

        String strToCity = outputModel.getToCity();
        if (strToCity == null || strToCity.equalsIgnoreCase("")) {
            strToCity = getString(R.string.n_a);
        }
        mTvToCity.setText(strToCity);

        String strConsignor = outputModel.getConsignor();
        if (strConsignor == null || strConsignor.equalsIgnoreCase("")) {
            strConsignor = getString(R.string.n_a);
        }
        mTvConsignor.setText(strConsignor);

        String strConsignee = outputModel.getConsignee();
        if (strConsignee == null || strConsignee.equalsIgnoreCase("")) {
            strConsignee = getString(R.string.n_a);
        }
        mTvConsignee.setText(strConsignee);

        // Numbers are shown through String.valueOf. A weight of 12 prints as "12.0", and 12.5 as
        // "12.5".
        int intNoOfPkts = outputModel.getNoOfPackages();
        mTvNoOfPkts.setText(String.valueOf(intNoOfPkts));

        double dbTotalWeight = outputModel.getActualWeight();
        mTvTotalWeight.setText(String.valueOf(dbTotalWeight));

        double dbTotalFreightAmt = outputModel.getFreightAmount();
        mTvFreightAmt.setText(String.valueOf(dbTotalFreightAmt));

        // This check ignores case, so "y" also qualifies here, while the Delivered text above
        // needs exactly "Y". The POD link also needs a URL that is not blank after trimming.
        if (outputModel.getIsDocketDelivered() != null && outputModel.getIsDocketDelivered().equalsIgnoreCase("Y")) {
            if (outputModel.getPODUrl() != null && outputModel.getPODUrl().trim().length() > 0) {
                mRlPODView.setVisibility(View.VISIBLE);

                mTvPODView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Connectivity is checked when the link is tapped, not when it is bound,
                        // so the link keeps working after the network returns.
                        if (CommonMethods.isNetworkConnected(getActivity())) {
                            try {
                                String url = outputModel.getPODUrl();
                                if (!url.startsWith("http")) {
                                    String prefix = "http://";
                                    url = prefix.concat(url);
                                }
                                // If no app can open the URL, the ActivityNotFoundException is
                                // caught by the general catch below and only printed.
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            CommonMethods.showConnectionAlert(getActivity());
                        }
                    }
                });
            }
        }


        final String latitude = outputModel.getLatitude();
        final String longitude = outputModel.getLongitude();

        // The map action is shown only when both coordinates are non-empty strings. They are not
        // checked to be numeric.
        if (latitude != null && !latitude.equalsIgnoreCase("") && longitude != null && !longitude.equalsIgnoreCase("")) {
            mRlLocation.setVisibility(View.VISIBLE);
            mIvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // For latitude "10.5" and longitude "20.25", this builds
                        // "geo:0,0?q=10.5,20.25". The q parameter makes the map app search for
                        // that point.
                        String uri = String.format(Locale.ENGLISH, "geo:0,0?q=" + latitude + "," + longitude);
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(),
                                R.string.msg_install_map_app_first,
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        // Closes the dialog opened in init. This is the last step of the whole loading sequence.
        CommonMethods.cancelProgressDialog();
    }


    /**
     * The title is set only when the host is ModuleSelectionActivity and its toolbar exists. Any
     * other host keeps its current title.
     */
    private void toolBar() {
        if (getActivity() instanceof ModuleSelectionActivity) {
            if (((ModuleSelectionActivity) getActivity()).mToolbar != null) {
                ((ModuleSelectionActivity) getActivity()).mToolbar.setTitle(outputModel.getTrackingType());
            }
        }
    }

    /**
     * Builds a dialog for the recipient address each time it is called. Its captions come from the
     * "Docket Booking" page and are read on the calling thread, which is the main thread when
     * called from the menu click. Sending happens in SentMail once the address passes validation.
     */
    public void ShareDocketBymail(final String docketNo) {
        View view = getLayoutInflater().inflate(R.layout.dialog_add_email, null);
        final Dialog dialog = new Dialog(getActivity());
        // Touches and the back key cannot cancel the dialog. The key listener below handles back
        // by dismissing it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // These fields are overwritten on every call, which points the getters used by the send
        // listener at this dialog's views.
        mActEmail = (MaterialEditText) view.findViewById(R.id.ActEmail);
        mTilEmail = (CustomTextInputLayout) view.findViewById(R.id.til_Email);
        mBtnSend = (MaterialButton) view.findViewById(R.id.btn_submit);

        dialog.setContentView(view);

        CaptionsDatabase mDatabase = new CaptionsDatabase(getActivity());

        ArrayList<CaptionsModel> modules = null;
        try {
            mDatabase.open();
            modules = mDatabase.getPageWiseCaptionsList("Docket Booking");
        } catch (SQLException e) {
            CommonMethods.catchErrorLog(getActivity(), e);
        } finally {
            mDatabase.close();
        }
        // Only the email hint and the send button text are taken from the captions. Other keys on
        // that page are ignored.
        if (modules != null && modules.size() > 0) {
            for (CaptionsModel captionModel : modules) {

                if (captionModel.getKey().equalsIgnoreCase("label_email")) {
                    mTilEmail.setHint(captionModel.getValue());
                } else if (captionModel.getKey().equalsIgnoreCase("label_btn_send")) {
                    mBtnSend.setText(captionModel.getValue());
                }
            }
        } else {
            CommonMethods.showToastMessage(getActivity(), getString(R.string.msg_no_captions_found));
        }

        // Set after setContentView, so the dialog window spans the full screen width and is as
        // tall as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The send click is wired once the dialog is showing. The keyboard is hidden at that
        // moment, so the form is not covered when it opens.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                CommonMethods.hideKeyboard(getActivity());
                getBtnSend().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getActEmail().getText().toString().trim().length() == 0) {
                            getTilEmail().setErrorEnabled(true);
                            getTilEmail().setError(getString(R.string.msg_enter_email));
                        } else if (!isValidEmail(getActEmail().getText().toString())) {
                            getTilEmail().setErrorEnabled(true);
                            getTilEmail().setError(getString(R.string.msg_enter_valid_email_address_share));
                        } else {
                            // The error is cleared before sending, so a corrected address no
                            // longer shows the old message.
                            getTilEmail().setError("");
                            getTilEmail().setErrorEnabled(false);
                            // The dialog is passed along so that the success alert's OK button can
                            // close it. On any failure it stays open for another try.
                            SentMail(docketNo, getActEmail().getText().toString(), dialog);
                        }

                    }

                });
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back dismisses the dialog, since it is not cancelable any other way. Only the
                // back key is consumed; every other key reaches the email field.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    //region API Call
    private void SentMail(String docketNo, String email, final Dialog dialog) {
        // Sends the docket number, the recipient string, and the stored tenant and user ids to the
        // mail API. Offline, it only shows the connection alert and makes no request.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            final ShareInputModel inputModel = new ShareInputModel();
            inputModel.setDocketNo(docketNo);
            inputModel.setEmail(email);
            // The tenant id is turned into a String by concatenating it with an empty string.
            inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId") + "");
            inputModel.setUserid(SharedPreference.getDecryptedStringValue("UserId"));
            // Every callback below starts by closing this progress dialog, whatever the outcome.
            CommonMethods.showProgressDialog(getActivity());

            WeatherService weatherService = RestClient.createServiceApp(WeatherService.class);
            Call<ShareOutputModel> modelCall = weatherService.SendMail(inputModel);
            // enqueue runs the request in the background. On Android, Retrofit delivers both
            // callbacks on the main thread, so they can show dialogs directly.
            modelCall.enqueue(new Callback<ShareOutputModel>() {
                @Override
                public void onFailure(Call<ShareOutputModel> call, Throwable t) {
                    CommonMethods.cancelProgressDialog();
                    CommonMethods.showAPIFailureMessage(getActivity(), t);
                }

                @Override
                public void onResponse(Call<ShareOutputModel> call, Response<ShareOutputModel> response) {
                    CommonMethods.cancelProgressDialog();
                    if (response != null) {
                        if (response.isSuccessful()) {
                            ShareOutputModel output = response.body();
                            if (output != null) {
                                // Success shows an alert whose OK button also dismisses the email
                                // dialog. A server-side failure shows the server's message in an
                                // alert and leaves the email dialog open.
                                if (output.isSuccess()) {
                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                    dialogBuilder.setTitle(R.string.title_alert_success);
                                    dialogBuilder.setMessage(getString(R.string.msg_Share_successfully))
                                            .setCancelable(true)
                                            .setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialog.dismiss();
                                                }
                                            });

                                    dialogBuilder.create().show();
                                    return;
                                } else {
                                    CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), output.getMessage(), getResources().getString(R.string.action_ok));
                                    return;
                                }
                            }
                        } else {
                            // For a non-2xx response, ErrorUtils builds an APIError from the
                            // response and its message is shown as a toast. A successful response
                            // with an empty body shows nothing beyond closing the progress dialog.
                            APIError error = ErrorUtils.parseError(response);
                            CommonMethods.showToastMessage(getActivity(), error.message());
                        }
                    }
                }

            });
        } else {
            CommonMethods.showConnectionAlert(getActivity());
        }
    }
//endregion

    public static boolean isValidEmail(String email) {

        // Split email using ";"
        String[] bulkEmailID = email.split(";");
        // If we have at least 1 id
        if (bulkEmailID != null && bulkEmailID.length > 0) {
            // Iterate through all emailId to validate it individually
            for (int index = 0; index < bulkEmailID.length; index++) {
                // If emailId is not valid then return false
                if (TextUtils.isEmpty(bulkEmailID[index])
                        || !android.util.Patterns.EMAIL_ADDRESS.matcher(
                        bulkEmailID[index]).matches()) {
                    return false;
                }
            }
            return true;
        }
        // Reached only when split returns no parts. For example, ";" splits to an empty array, so
        // it returns false.
        return false;
    }

    /**
     * Writes the docket details to an .xls workbook named ConsignmentNote_<docket number>.xls in
     * the external storage root. It has one row per field, with a bold label in column 0 and the
     * value in column 1. Write failures surface as IOException.
     */
    private File storeData() throws IOException {

        File root = Environment.getExternalStorageDirectory();
        String fileName = "ConsignmentNote_" + outputModel.getDocketNo() + ".xls";
        // This is the storage root itself, so mkdirs runs only if that root is not already a
        // directory.
        File directory = new File(root.getAbsolutePath());
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        File file = new File(directory, fileName);

        HSSFWorkbook hssfWorkbook = new HSSFWorkbook();
        // The sheet takes the same name as the file, docket number included.
        Sheet hssfSheet = hssfWorkbook.createSheet(fileName);

        //create bold font style
        CellStyle style = hssfWorkbook.createCellStyle();
        // All label cells share this single bold Arial style, so changing it restyles every label
        // at once.
        Font font = hssfWorkbook.createFont();
        font.setFontName("Arial");
        font.setBold(true);
        style.setFont(font);

        // Each row repeats the same steps: create the row, put the label text in cell 0 with the
        // bold style, then put the model value in cell 1.
        Row rowhead = hssfSheet.createRow(0);
        Cell first = rowhead.createCell(0);
        rowhead.getCell(0).setCellStyle(style);
        first.setCellValue(getString(R.string.label_docketno));
        rowhead.createCell(1).setCellValue(outputModel.getDocketNo());

        Row rowhead1 = hssfSheet.createRow(1);
        Cell second = rowhead1.createCell(0);
        rowhead1.getCell(0).setCellStyle(style);
        second.setCellValue(getString(R.string.label_url));
        rowhead1.createCell(1).setCellValue(outputModel.getPODUrl());

        Row rowhead2 = hssfSheet.createRow(2);
        Cell third = rowhead2.createCell(0);
        rowhead2.getCell(0).setCellStyle(style);
        third.setCellValue(getString(R.string.label_DocketDelivered));
        // The value cell of this row is created only when the flag is exactly "Y" or "N".
        // Otherwise the row holds just its label.
        if (outputModel.getIsDocketDelivered() != null) {
            if (outputModel.getIsDocketDelivered().equals("Y") || outputModel.getIsDocketDelivered().equals("N")) {
                String strpaid = getString(R.string.action_yes);
                rowhead2.createCell(1).setCellValue(strpaid);
            }
        }

        Row rowhead3 = hssfSheet.createRow(3);
        Cell fifth = rowhead3.createCell(0);
        rowhead3.getCell(0).setCellStyle(style);
        fifth.setCellValue(getString(R.string.label_status));
        rowhead3.createCell(1).setCellValue(outputModel.getDocketStatus());

        Row rowhead4 = hssfSheet.createRow(4);
        Cell sixth = rowhead4.createCell(0);
        rowhead4.getCell(0).setCellStyle(style);
        sixth.setCellValue(getString(R.string.label_DocketDate));
        rowhead4.createCell(1).setCellValue(outputModel.getDocketDate());

        Row rowhead5 = hssfSheet.createRow(5);
        Cell seven = rowhead5.createCell(0);
        rowhead5.getCell(0).setCellStyle(style);
        seven.setCellValue(getString(R.string.label_EDD));
        rowhead5.createCell(1).setCellValue(outputModel.getEstimatedDeliveryDate());

        Row rowhead6 = hssfSheet.createRow(6);
        Cell eight = rowhead6.createCell(0);
        rowhead6.getCell(0).setCellStyle(style);
        eight.setCellValue(getString(R.string.label_FromCity));
        rowhead6.createCell(1).setCellValue(outputModel.getFromCity());

        Row rowhead7 = hssfSheet.createRow(7);
        Cell nine = rowhead7.createCell(0);
        rowhead7.getCell(0).setCellStyle(style);
        nine.setCellValue(getString(R.string.label_ToCity));
        rowhead7.createCell(1).setCellValue(outputModel.getToCity());

        Row rowhead8 = hssfSheet.createRow(8);
        Cell ten = rowhead8.createCell(0);
        rowhead8.getCell(0).setCellStyle(style);
        ten.setCellValue(getString(R.string.label_Consignor));
        rowhead8.createCell(1).setCellValue(outputModel.getConsignor());

        Row rowhead9 = hssfSheet.createRow(9);
        Cell eleven = rowhead9.createCell(0);
        rowhead9.getCell(0).setCellStyle(style);
        eleven.setCellValue(getString(R.string.label_Consignee));
        rowhead9.createCell(1).setCellValue(outputModel.getConsignee());

        Row rowhead10 = hssfSheet.createRow(10);
        Cell twevel = rowhead10.createCell(0);
        rowhead10.getCell(0).setCellStyle(style);
        twevel.setCellValue(getString(R.string.label_NoOfPackages));
        Cell name = rowhead10.createCell(1);
        // Package count and weight are written as numeric cells rather than text, so the
        // spreadsheet can calculate with them.
        name.setCellValue(outputModel.getNoOfPackages());
        CellUtil.setAlignment(name, hssfWorkbook, (short) 1);

        Row rowhead11 = hssfSheet.createRow(11);
        Cell thirteen = rowhead11.createCell(0);
        rowhead11.getCell(0).setCellStyle(style);
        thirteen.setCellValue(getString(R.string.label_actualWeight));
        Cell cell = rowhead11.createCell(1);
        cell.setCellValue(outputModel.getActualWeight());
        CellUtil.setAlignment(cell, hssfWorkbook, (short) 1);

        // POI column widths are in 1/256ths of a character. 160 * 32 = 5120 gives about 20
        // characters for labels, and 880 * 32 = 28160 gives about 110 for values.
        hssfSheet.setColumnWidth(0, 160 * 32);
        hssfSheet.setColumnWidth(1, 880 * 32);

        FileOutputStream outputStream = new FileOutputStream(file);
        // The whole workbook is written in one call, and then the stream is closed before the file
        // is returned.
        hssfWorkbook.write(outputStream);
        outputStream.close();

        return file;
    }

    /**
     * The share click reads the model through this getter, so it sees whatever outputModel holds
     * when the tap happens.
     */
    private TrackDocketAndCustRefNoModel getOutputModel() {
        return outputModel;
    }

    /**
     * The dialog getters return the fields set by the most recent ShareDocketBymail call. They are
     * null before the first dialog is built.
     */
    private MaterialEditText getActEmail() {
        return mActEmail;
    }

    private CustomTextInputLayout getTilEmail() {
        return mTilEmail;
    }

    private MaterialButton getBtnSend() {
        return mBtnSend;
    }

}
