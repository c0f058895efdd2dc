/*
 * Shows the tracking result for one vehicle and lets the user open its position in a map app or
 * share the details as an Excel sheet. The result arrives in the fragment arguments as a
 * serialized TrackVehicleModel. onActivityCreated reads the model, then sets the toolbar title,
 * looks up the views and fills them. Label captions are loaded from a local database on a
 * background thread and posted back to the UI thread one by one, after which the values are bound
 * again. The share menu item writes an .xls file to external storage with Apache POI and passes it
 * to other apps through a FileProvider URI. sOutputModel is read by the toolbar, binding and
 * export code, so it must be set before any of them runs.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.TrackVehicleModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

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

/**
 * The host must be a ModuleSelectionActivity, because the missing-data path casts getActivity() to
 * it without a check.
 */
public class TrackingVehicleWiseFragment extends Fragment {

    /**
     * Host activity, set in onActivityCreated. The share click uses it as the Context for
     * FileProvider and for the package name that forms the provider authority.
     */
    public Activity mActivity;
    /**
     * Root view set in onCreateView. init finds every child view through it, so init must not run
     * before onCreateView.
     */
    public View view;
    public Menu menu;
    /**
     * Tracking result taken from the "TRACKING_RESULT" argument. If it is missing, the fragment
     * goes back before toolBar, init or bindData can read it.
     */
    public TrackVehicleModel sOutputModel;

    /**
     * Caption views whose text is replaced by database values matched by key in
     * getAndBindCaptions.
     */
    public TextView mTvSubTitleVehicleDetailsLabel, mTvVehicleNoLabel, mTvVehicleTypeLabel, mTvSubTitleVehicleStatusLabel,
            mTvVehicleStatusLabel, mTvLastDeptDateTimeLabel, mTvGPSStatusLabel, mTvSubTitleVehicleSummaryLabel,
            mTvTHCNoLabel, mTvTHCDateLabel, mTvRouteNameLabel, mTvRouteCategoryLabel, mTvVendorTypeLabel, mTvVendorNameLabel;

    /**
     * Value views that bindData fills from sOutputModel, using the not-available string for null
     * or empty fields.
     */
    public TextView mTvVehicleNo, mTvVehicleType, mTvTHCNo, mTvTHCDate, mTvRouteName, mTvRouteCategory, mTvVendorType, mTvVendorName, mTvVehicleStatus, mTvVehicleDepartureTime;
    public ImageView mIvLocation;
    /**
     * Container of the map button. bindData makes it visible only when both coordinates are
     * present; otherwise it keeps the visibility set in the layout.
     */
    public RelativeLayout mRlLocation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework never calls onCreateOptionsMenu, and the share item does
        // not appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tracking_vehicle_wise, container, false);
        // Returning true consumes every touch that reaches the root, so touches on empty parts of
        // this screen do not fall through to views beneath it in the same container.
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        Bundle bundle = getArguments();
        // A missing bundle and a null model both show the no-data message and go back. The return
        // stops the later steps from reading a null model.
        if (bundle != null) {
            sOutputModel = (TrackVehicleModel) bundle.getSerializable("TRACKING_RESULT");
            if (sOutputModel == null) {
                Toast.makeText(getActivity(), getString(R.string.msg_no_data_found), Toast.LENGTH_LONG).show();
                ((ModuleSelectionActivity) getActivity()).onBackPressed();
                return;
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.msg_no_data_found), Toast.LENGTH_LONG).show();
            ((ModuleSelectionActivity) getActivity()).onBackPressed();
            return;
        }

        // Order matters: toolBar and bindData read sOutputModel, and bindData writes to the views
        // that init looks up. bindData runs here once right away and again after the captions
        // load, and each run cancels the progress dialog that init shows.
        toolBar();
        init();
        bindData();
    }

    /**
     * Sets the host toolbar title to the tracking type. Nothing happens if the host is another
     * activity or its toolbar is still null.
     */
    private void toolBar() {
        if (getActivity() instanceof ModuleSelectionActivity) {
            if (((ModuleSelectionActivity) getActivity()).mToolbar != null) {
                ((ModuleSelectionActivity) getActivity()).mToolbar.setTitle(sOutputModel.getTrackingType());
            }
        }
    }

    /**
     * Shows the progress dialog, assigns every label and value view from the inflated layout, then
     * starts the caption load.
     */
    private void init() {
        CommonMethods.showProgressDialog(getActivity());

        mTvSubTitleVehicleDetailsLabel = view.findViewById(R.id.tv_sub_title_vehicle_details_label);
        mTvVehicleNoLabel = view.findViewById(R.id.tv_vehicle_no_label);
        mTvVehicleTypeLabel = view.findViewById(R.id.tv_vehicle_type_label);
        mTvSubTitleVehicleStatusLabel = view.findViewById(R.id.tv_sub_title_vehicle_status_label);
        mTvVehicleStatusLabel = view.findViewById(R.id.tv_vehicle_status_label);
        mTvLastDeptDateTimeLabel = view.findViewById(R.id.tv_last_depart_date_time_label);
        mTvGPSStatusLabel = view.findViewById(R.id.tv_gps_status_label);
        mTvSubTitleVehicleSummaryLabel = view.findViewById(R.id.tv_sub_title_vehicle_summary_label);
        mTvTHCNoLabel = view.findViewById(R.id.tv_thc_no_label);
        mTvTHCDateLabel = view.findViewById(R.id.tv_thc_date_label);
        mTvRouteNameLabel = view.findViewById(R.id.tv_route_name_label);
        mTvRouteCategoryLabel = view.findViewById(R.id.tv_route_category_label);
        mTvVendorTypeLabel = view.findViewById(R.id.tv_vendor_type_label);
        mTvVendorNameLabel = view.findViewById(R.id.tv_vendor_name_label);

        mTvVehicleNo = view.findViewById(R.id.tvVehicleNo);
        mTvVehicleType = view.findViewById(R.id.tvVehicleType);
        mTvTHCNo = view.findViewById(R.id.tvTHCNo);
        mTvTHCDate = view.findViewById(R.id.tvTHCDate);
        mTvRouteName = view.findViewById(R.id.tvRouteName);
        mTvRouteCategory = view.findViewById(R.id.tvRouteCategory);
        mTvVendorType = view.findViewById(R.id.tvVendorType);
        mTvVendorName = view.findViewById(R.id.tvVendorName);
        mTvVehicleStatus = view.findViewById(R.id.tvVehicleStatus);
        mTvVehicleDepartureTime = view.findViewById(R.id.tvVehicleDepartureTime);
        mRlLocation = view.findViewById(R.id.rlLocation);
        mIvLocation = view.findViewById(R.id.iv_location);

        // Called last, so the caption callbacks find every label field already assigned.
        getAndBindCaptions();
    }

    /**
     * Loads the captions for the "Tracking Vehicle wise" page off the UI thread and applies each
     * one to its label.
     */
    private void getAndBindCaptions() {

        // Captured before the background work starts, so the thread still holds the host even if
        // getActivity would return null by the time it finishes.
        final Activity activity = getActivity();
        // AsyncTask.execute runs the Runnable on AsyncTask's serial executor, so the database
        // query does not block the UI thread.
        AsyncTask.execute(new Runnable() {
            public void run() {

                ArrayList<CaptionsModel> captionsList = null;
                CaptionsDatabase captionDB = new CaptionsDatabase(activity);
                try {
                    captionDB.open();
                    captionsList = captionDB.getPageWiseCaptionsList("Tracking Vehicle wise");

                } catch (SQLException e) {
                    // An SQL failure is logged and leaves captionsList null, which then takes the
                    // no-captions branch below. The finally block closes the database either way.
                    CommonMethods.catchErrorLog(activity, e);
                } finally {
                    captionDB.close();
                }

                // Views may only be changed on the UI thread, so each caption is posted there as
                // its own Runnable.
                if (captionsList != null && captionsList.size() > 0) {
                    for (final CaptionsModel captionModel : captionsList) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                TextView labelView = null;

                                // Keys are compared ignoring case, so a key
                                // "LABEL_VEHICLE_TRACKING_VEHICLE_NO" still sets
                                // mTvVehicleNoLabel. A key with no matching label returns before
                                // setText, so labelView is never null when setText is reached.
                                if (captionModel.getKey().equalsIgnoreCase("sub_title_vehicle_tracking_vehicle_detail")) {
                                    labelView = mTvSubTitleVehicleDetailsLabel;
                                } else if (captionModel.getKey().equalsIgnoreCase("label_vehicle_tracking_vehicle_no")) {
                                    labelView = mTvVehicleNoLabel;
                                } else if (captionModel.getKey().equalsIgnoreCase("label_vehicle_tracking_thc_no")) {
                                    labelView = mTvTHCNoLabel;
                                } else if (captionModel.getKey().equalsIgnoreCase("label_vehicle_tracking_vehicle_type")) {
                                    labelView = mTvVehicleTypeLabel;
                                } else if (captionModel.getKey().equalsIgnoreCase("sub_title_vehicle_tracking_vehicle_status")) {
                                    labelView = mTvSubTitleVehicleStatusLabel;
                                } else if (captionModel.getKey().equalsIgnoreCase("label_vehicle_tracking_status")) {
                                    labelView = mTvVehicleStatusLabel;
                                } else if (captionModel.getKey().equalsIgnoreCase("label_vehicle_tracking_last_dep_time")) {
                                    labelView = mTvLastDeptDateTimeLabel;
                                } else if (captionModel.getKey().equalsIgnoreCase("sub_title_vehicle_tracking_vehicle_summary")) {
                                    labelView = mTvSubTitleVehicleSummaryLabel;
                                } else if (captionModel.getKey().equalsIgnoreCase("label_vehicle_tracking_thc_date")) {
                                    labelView = mTvTHCDateLabel;
                                } else if (captionModel.getKey().equalsIgnoreCase("label_vehicle_tracking_route_name")) {
                                    labelView = mTvRouteNameLabel;
                                } else if (captionModel.getKey().equalsIgnoreCase("label_vehicle_tracking_route_category")) {
                                    labelView = mTvRouteCategoryLabel;
                                } else if (captionModel.getKey().equalsIgnoreCase("label_vehicle_tracking_vendor_type")) {
                                    labelView = mTvVendorTypeLabel;
                                } else if (captionModel.getKey().equalsIgnoreCase("label_vehicle_tracking_vendor_name")) {
                                    labelView = mTvVendorNameLabel;
                                } else if (captionModel.getKey().equalsIgnoreCase("label_vehicle_tracking_gps_status")) {
                                    labelView = mTvGPSStatusLabel;
                                } else {
                                    return;
                                }
                                labelView.setText(captionModel.getValue());
                            }
                        });
                    }
                } else {
                    // For a null or empty list the labels keep their layout text and only a toast
                    // is shown.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonMethods.showToastMessage(activity, activity.getString(R.string.msg_no_captions_found));
                        }
                    });
                }
                // Posted after all caption Runnables from this same thread, so the UI thread runs
                // it after the labels are set. It rebinds the values and cancels the progress
                // dialog.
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
     * Copies each field of sOutputModel into its value view, wires the map button and closes the
     * progress dialog. It runs twice, and the second run writes the same texts and replaces the
     * click listener.
     */
    private void bindData() {


        String strVehicleNo = sOutputModel.getVehicleNo(), strVehicleType = sOutputModel.getVehicleType(),
                strTHCNoLabel = sOutputModel.getTHCNo(), strTHCDate = sOutputModel.getTHCDate(), strRouteName = sOutputModel.getRouteName(),
                strRouteCategory = sOutputModel.getRouteCategory(), strVendorType = sOutputModel.getVendorFromHDR(), strVendorName = sOutputModel.getVendorName(), strVehicleStatus = sOutputModel.getStatus(),
                dLastDepartureDateTime = sOutputModel.getLastDepartureTime();

        // Every field follows the same rule: null or the exact empty string becomes the n_a text.
        // A null vehicle type shows n_a, but " " is kept as a space because only "" matches.
        if (strVehicleNo == null || strVehicleNo.equalsIgnoreCase("")) {
            strVehicleNo = getString(R.string.n_a);
        }
        mTvVehicleNo.setText(strVehicleNo);

        if (strVehicleType == null || strVehicleType.equalsIgnoreCase("")) {
            strVehicleType = getString(R.string.n_a);
        }
        mTvVehicleType.setText(strVehicleType);

        if (strTHCNoLabel == null || strTHCNoLabel.equalsIgnoreCase("")) {
            strTHCNoLabel = getString(R.string.n_a);
        }
        mTvTHCNo.setText(strTHCNoLabel);

        if (strTHCDate == null || strTHCDate.equalsIgnoreCase("")) {
            strTHCDate = getString(R.string.n_a);
        }
        mTvTHCDate.setText(strTHCDate);

        if (strRouteName == null || strRouteName.equalsIgnoreCase("")) {
            strRouteName = getString(R.string.n_a);
        }
        mTvRouteName.setText(strRouteName);

        if (strRouteCategory == null || strRouteCategory.equalsIgnoreCase("")) {
            strRouteCategory = getString(R.string.n_a);
        }
        mTvRouteCategory.setText(strRouteCategory);

        if (strVendorType == null || strVendorType.equalsIgnoreCase("")) {
            strVendorType = getString(R.string.n_a);
        }
        mTvVendorType.setText(strVendorType);

        if (strVendorName == null || strVendorName.equalsIgnoreCase("")) {
            strVendorName = getString(R.string.n_a);
        }
        mTvVendorName.setText(strVendorName);

        if (strVehicleStatus == null || strVehicleStatus.equalsIgnoreCase("")) {
            strVehicleStatus = getString(R.string.n_a);
        }
        mTvVehicleStatus.setText(strVehicleStatus);

        if (dLastDepartureDateTime == null || dLastDepartureDateTime.equalsIgnoreCase("")) {
            dLastDepartureDateTime = getString(R.string.n_a);
        }
        mTvVehicleDepartureTime.setText(dLastDepartureDateTime);

        // The map button needs both coordinates to be non-empty. They are used as text and are not
        // parsed as numbers.
        final String latitude = sOutputModel.getLatitude();
        final String longitude = sOutputModel.getLongitude();
        if (latitude != null && !latitude.equalsIgnoreCase("")
                && longitude != null && !longitude.equalsIgnoreCase("")) {
            mRlLocation.setVisibility(View.VISIBLE);
            mIvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Builds a geo URI that searches for the position. Latitude "19.07" and
                        // longitude "72.87" give "geo:0,0?q=19.07,72.87".
                        String map = String.format(Locale.ENGLISH, "geo:0,0?q=" + latitude + "," + longitude);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
                        startActivity(mapIntent);

                    } catch (ActivityNotFoundException e) {
                        // ACTION_VIEW throws ActivityNotFoundException when no installed app
                        // handles geo URIs, and the user is then asked to install a map app.
                        Toast.makeText(getActivity(), getString(R.string.msg_install_map_app_first), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        // Closes the dialog opened in init. This runs at the end of both bindData calls.
        CommonMethods.cancelProgressDialog();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_share, menu);
        MenuItem itemShare = menu.findItem(R.id.action_share);
        FrameLayout flRootShare = (FrameLayout) itemShare.getActionView();
        FrameLayout flRoot = flRootShare.findViewById(R.id.flRoot);

        flRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press shows a prompt anchored on flRoot that describes the share action.
                CommonMethods.showFabPrompt(getActivity(), R.id.flRoot, getString(R.string.appNameDisplayVehicleArrival), getString(R.string.label_share_vehicle_details));
                return true;
            }
        });
        flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                File file = null;
                try {
                    // Each click writes the sheet again, replacing the earlier export for the same
                    // vehicle number.
                    file = storeData();
                    // The authority is the package name plus ".fileProvider" and must match the
                    // provider declared in the manifest, or getUriForFile throws
                    // IllegalArgumentException. The file must also lie under a path that provider
                    // exposes.
                    Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName()
                            + ".fileProvider", new File(String.valueOf(file)));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // MIME type of the legacy .xls format that HSSFWorkbook writes. The chooser
                    // offers apps whose filters accept it.
                    intent.setType("application/vnd.ms-excel");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Track Vehicle Details" + " - " + sOutputModel.getVehicleNo());
                    // The content URI goes in EXTRA_STREAM, and the receiving app reads the file
                    // through it.
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.putExtra(Intent.EXTRA_TEXT, "Share Excle File..!");
                    startActivity(Intent.createChooser(intent, "Share file!"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Writes one two-column sheet, with a bold label in column 0 and the raw model value in column
     * 1, and returns the written file.
     */
    private File storeData() throws IOException {
        // The file goes straight into the external storage root. mkdirs is attempted only when
        // that path is not a directory.
        File file = Environment.getExternalStorageDirectory();
        // Vehicle number "MH12AB1234" gives "VehicleNo_MH12AB1234.xls", and the same string also
        // names the sheet.
        final String fileName = "VehicleNo" + "_"+ sOutputModel.getVehicleNo() + ".xls";
        File directory = new File(file.getAbsolutePath());

        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        File myFile = new File(directory, fileName);
        HSSFWorkbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet(fileName);

        // One bold Arial style is shared by all label cells. It is created once rather than per
        // cell because HSSF workbooks allow only a limited number of cell styles.
        CellStyle cellStyle = workbook.createCellStyle();
        Font font = workbook.createFont();
        font.setFontName("Arial");
        font.setBold(true);
        cellStyle.setFont(font);
        Row row = null;
        Cell cell = null;

        // Rows are created out of index order, but the sheet shows them by index. Rows 0 to 11
        // hold vehicle number, type, THC number, THC date, route name, route category, vendor HDR,
        // vendor name, status, last departure time, latitude and longitude.
        row = sheet.createRow(0);
        cell = row.createCell(0);
        row.getCell(0).setCellStyle(cellStyle);
        cell.setCellValue(getString(R.string.label_vehicleno));
        cell = row.createCell(1);
        // Values are written as stored in the model, without the n_a substitution that bindData
        // applies on screen.
        cell.setCellValue(sOutputModel.getVehicleNo());

        row = sheet.createRow(1);
        cell = row.createCell(0);
        row.getCell(0).setCellStyle(cellStyle);
        cell.setCellValue(getString(R.string.label_vehicle_Type));
        cell = row.createCell(1);
        cell.setCellValue(sOutputModel.getVehicleType());

        row = sheet.createRow(8);
        cell = row.createCell(0);
        row.getCell(0).setCellStyle(cellStyle);
        cell.setCellValue(getString(R.string.label_Status));
        cell = row.createCell(1);
        cell.setCellValue(sOutputModel.getStatus());

        row = sheet.createRow(9);
        cell = row.createCell(0);
        row.getCell(0).setCellStyle(cellStyle);
        cell.setCellValue(getString(R.string.label_LastDepartureTime));
        cell = row.createCell(1);
        cell.setCellValue(sOutputModel.getLastDepartureTime());

        row = sheet.createRow(10);
        cell = row.createCell(0);
        row.getCell(0).setCellStyle(cellStyle);
        cell.setCellValue(getString(R.string.label_Latitude));
        cell = row.createCell(1);
        cell.setCellValue(sOutputModel.getLatitude());

        row = sheet.createRow(11);
        cell = row.createCell(0);
        row.getCell(0).setCellStyle(cellStyle);
        cell.setCellValue(getString(R.string.label_Longitude));
        cell = row.createCell(1);
        cell.setCellValue(sOutputModel.getLongitude());

        row = sheet.createRow(2);
        cell = row.createCell(0);
        row.getCell(0).setCellStyle(cellStyle);
        cell.setCellValue(getString(R.string.label_THCno));
        cell = row.createCell(1);
        cell.setCellValue(sOutputModel.getTHCNo());

        row = sheet.createRow(3);
        cell = row.createCell(0);
        row.getCell(0).setCellStyle(cellStyle);
        cell.setCellValue(getString(R.string.label_THCDate));
        cell = row.createCell(1);
        cell.setCellValue(sOutputModel.getTHCDate());

        row = sheet.createRow(4);
        cell = row.createCell(0);
        row.getCell(0).setCellStyle(cellStyle);
        cell.setCellValue(getString(R.string.label_Route_name));
        cell = row.createCell(1);
        cell.setCellValue(sOutputModel.getRouteName());

        row = sheet.createRow(5);
        cell = row.createCell(0);
        row.getCell(0).setCellStyle(cellStyle);
        cell.setCellValue(getString(R.string.label_Route_cat));
        cell = row.createCell(1);
        cell.setCellValue(sOutputModel.getRouteCategory());

        row = sheet.createRow(6);
        cell = row.createCell(0);
        row.getCell(0).setCellStyle(cellStyle);
        cell.setCellValue(getString(R.string.label_vender_HDR));
        cell = row.createCell(1);
        cell.setCellValue(sOutputModel.getVendorFromHDR());

        row = sheet.createRow(7);
        cell = row.createCell(0);
        row.getCell(0).setCellStyle(cellStyle);
        cell.setCellValue(getString(R.string.label_VenderName));
        cell = row.createCell(1);
        cell.setCellValue(sOutputModel.getVendorName());

        // POI column widths are in 1/256 of a character. So 10*512 = 5120 is about 20 characters
        // for labels, and 55*512 = 28160 is about 110 characters for values, under POI's
        // 255-character maximum.
        sheet.setColumnWidth(0, (10 * 512));
        sheet.setColumnWidth(1, (55 * 512));

        // FileOutputStream creates the file or truncates an existing one, so an older export with
        // the same name is overwritten.
        FileOutputStream os = new FileOutputStream(myFile);
        workbook.write(os);
        // Closing the stream after write flushes the finished workbook to disk before the file is
        // returned for sharing.
        os.close();
        return myFile;
    }
}
