/*
 * Records a THC status update for one docket and stores it in the local database for later upload.
 * onCreate restores any saved image list, reads the docket model from the launching intent, and
 * builds the toolbar. init then binds the views and loads captions on a background thread; when
 * that finishes, the spinner lists are filled from the database on the UI thread. Choosing
 * delivery process code "2" reveals a delivery-on-arrival section with date, time, type, reason,
 * receiver name, proof images and a signature. After each change, validateData arms or disarms the
 * submit button. Submitting runs OnMenuTickClick, which builds a ThcUpdateDocketModel.
 * convertImageToBase64 then encodes the images, saves the record and starts the upload service.
 */
package in.dordetor.live.tmswebx10.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gun0912.tedpicker.ImagePickerActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.THCUpdateDataListAdapter;
import in.dordetor.live.tmswebx10.adapter.THCUpdateReasonListAdapter;
import in.dordetor.live.tmswebx10.compression.Compressor;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.DataListModel;
import in.dordetor.live.tmswebx10.model.THCUpdateDeliveryTypeReasonModel;
import in.dordetor.live.tmswebx10.model.TempModel;
import in.dordetor.live.tmswebx10.model.ThcUpdateDocketModel;
import in.dordetor.live.tmswebx10.model.ValidateDocketForTHCOutputModel;
import in.dordetor.live.tmswebx10.service.UploadOfflineBulkData;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.Signature;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class THCUpdateDetailsActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, View.OnTouchListener {

	/**
	 * Request code used when the image picker is launched, and the only code onActivityResult acts
	 * on.
	 */
	public static final  int CAMERA_REQUEST_CODE = 10;
	//region :: Variable
	public String                              arrivalConditionCode       = "-1";
	/**
	 * Set together with arrivalConditionCode, and only when a real item (position above 0) is
	 * picked, so it keeps the last real choice.
	 */
	public String                              arrivalConditionName;
	/**
	 * "-1" means nothing picked yet; OnMenuTickClick turns "-1" into an empty string when it
	 * builds the model.
	 */
	public String                              godownCode                 = "-1";
	public String                              godownName;
	/**
	 * Reset to "-1" whenever the hint row is selected; the value "2" is the only one that opens
	 * the delivery-on-arrival section.
	 */
	public String                              deliveryProcessCode        = "-1";
	public String                              deliveryProcessName;
	/**
	 * Cleared back to "-1" when the section is hidden or the type spinner returns to its hint row.
	 */
	public String                              deliveryTypeCode           = "-1";
	public String                              deliveryTypeName;
	/**
	 * Stays "-1" when the chosen delivery type has no reasons, and becomes an empty string in the
	 * saved model.
	 */
	public String                              deliveryTypeReasonCode     = "-1";
	public String                              deliveryTypeReasonName;
	/**
	 * Read from the intent bundle in onCreate; it supplies the docket number, THC number, package
	 * counts, booking date, origin and destination.
	 */
	public ValidateDocketForTHCOutputModel     thcOutputModel;
	public Toolbar                             toolbar;
	public TextView                            mTvTHCNoLabel;
	public TextView                            mTvDocketNumberLabel;
	public TextView                            mTvTotalNoOfPackagesLabel;
	public TextView                            mTvTotalPackagesArrivedLabel;
	public TextView                            mTvDateOfBookingLabel;
	public TextView                            mTvOriginLabel;
	public TextView                            mTvDestinationLabel;
	public CustomTextInputLayout               mTilSpArrivalCondition;
	public MaterialSpinner                     mSpArrivalCondition;
	public CustomTextInputLayout               mTilSpGodown;
	public MaterialSpinner                     mSpGodown;
	public CustomTextInputLayout               mTilSpDeliveryProcess;
	public MaterialSpinner                     mSpDeliveryProcess;
	public CustomTextInputLayout               mTilSpDeliveryType;
	public MaterialSpinner                     mSpDeliveryType;
	public CustomTextInputLayout               mTilSpDeliveryTypeReason;
	public MaterialSpinner                     mSpDeliveryTypeReason;
	public CustomTextInputLayout               mTilDeliveryDate;
	public EditText                            mEtDeliveryDate;
	public CustomTextInputLayout               mTilDeliveryTime;
	public EditText                            mEtDeliveryTime;
	public CustomTextInputLayout               mTilNameOfReceiver;
	public EditText                            mEtNameofReceiver;
	public Button                              mBtnSubmit;
	/**
	 * Rebuilt each time the signature dialog opens; SaveImage dismisses it once the file has been
	 * written.
	 */
	public AlertDialog                         mSignatureDialog;
	/**
	 * Shared by SaveImage and convertImageToBase64; each task replaces it in onPreExecute and
	 * dismisses it in onPostExecute.
	 */
	public ProgressDialog                      mProgressDialog;
	/**
	 * Stays null until a signature is saved. isSignTaken counts it only while the file exists and
	 * is larger than 3 by CommonMethods.getFileSize.
	 */
	public File SignFile;
	/**
	 * Its visibility decides which fields validateData and OnMenuTickClick require and whether
	 * convertImageToBase64 encodes anything.
	 */
	public LinearLayout                        llytDeliveryProcessOnArrival;
	/**
	 * Replaced wholesale by the picker result, and kept across recreation under the "image_uris"
	 * key.
	 */
	public ArrayList<Uri>                      imageUris                  = new ArrayList<>();
	/**
	 * A new pad is created for every signature dialog; SaveImage reads its bitmap.
	 */
	public Signature                           mSignature;
	/**
	 * Built in OnMenuTickClick, filled with base64 images by convertImageToBase64, then written to
	 * the database in its onPostExecute.
	 */
	public ThcUpdateDocketModel updatedDocketModel;
	public TextView                            mTvPODLabel;
	public TextView                            mTvSignLabel;
	/**
	 * Shown and hidden together with llytDeliveryProcessOnArrival.
	 */
	public CardView                            cardScanSignImage;
	//endregion

	/**
	 * Get And Bind Captions
	 */
	private void getAndBindCaptions ()
	{
		// The database read runs on a background thread, and each view update is posted back with
		// runOnUiThread because views may only be touched on the UI thread.
		AsyncTask.execute(new Runnable() {
			@Override
			public void run()
			{
				// Stays null if opening or querying fails, which sends control to the no-captions
				// toast below.
				ArrayList<CaptionsModel> lstCaptions  = null;
				CaptionsDatabase database = new CaptionsDatabase(THCUpdateDetailsActivity.this);
				try
				{
					database.open();
					lstCaptions = database.getPageWiseCaptionsList("THC Status Update");
				}
				catch (SQLException sqle)
				{
					CommonMethods.catchErrorLog(THCUpdateDetailsActivity.this, sqle);
				}
				finally
				{
					// Closed in finally so that a failed query does not leave the database open.
					database.close();
				}

				// A null or empty list only shows a toast; the spinner data below is still bound
				// either way.
				if (lstCaptions != null && lstCaptions.size() > 0)
				{
					// The loop variable is final so each posted Runnable captures its own caption.
					for (final CaptionsModel caption : lstCaptions)
					{
						// Keys match case-insensitively. A caption whose key matches none of these
						// branches is ignored, and that view keeps its layout text.
						if (caption.getKey().equalsIgnoreCase("label_thc_update_thc_no"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mTvTHCNoLabel.setText(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("label_thc_update_docket_no"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mTvDocketNumberLabel.setText(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("label_thc_update_total_number_of_packages"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mTvTotalNoOfPackagesLabel.setText(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("label_thc_update_total_arrived_packages"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mTvTotalPackagesArrivedLabel.setText(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("label_thc_update_booking_date"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mTvDateOfBookingLabel.setText(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("label_thc_update_origin"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mTvOriginLabel.setText(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("label_thc_update_destination"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mTvDestinationLabel.setText(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("label_thc_update_delivery_type"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									// Spinners get both a floating label and a hint, from separate
									// caption keys.
									mSpDeliveryType.setFloatingLabelText(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("hint_thc_update_delivery_type"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mSpDeliveryType.setHint(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("label_thc_update_delivery_type_reason"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mSpDeliveryTypeReason.setFloatingLabelText(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("hint_thc_update_delivery_type_reason"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mSpDeliveryTypeReason.setHint(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("hint_thc_update_receiver_name"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									// The receiver hint is set on the TextInputLayout, not on the
									// EditText inside it.
									mTilNameOfReceiver.setHint(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("label_thc_update_arrival_condition"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mSpArrivalCondition.setFloatingLabelText(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("hint_thc_update_arrival_condition"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mSpArrivalCondition.setHint(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("label_thc_update_godown"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mSpGodown.setFloatingLabelText(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("hint_thc_update_godown"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mSpGodown.setHint(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("label_thc_update_delivery_process"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mSpDeliveryProcess.setFloatingLabelText(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("hint_thc_update_delivery_process"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mSpDeliveryProcess.setHint(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("hint_thc_update_date"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mTilDeliveryDate.setHint(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("hint_thc_update_time"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mTilDeliveryTime.setHint(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("label_thc_update_pod"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mTvPODLabel.setText(caption.getValue());
								}
							});
						}
						else if (caption.getKey().equalsIgnoreCase("label_thc_update_sign"))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									mTvSignLabel.setText(caption.getValue());
								}
							});
						}
					}
				}
				else
				{
					runOnUiThread(new Runnable() {
						@Override
						public void run()
						{
							CommonMethods.showToastMessage(THCUpdateDetailsActivity.this, getString(R.string.msg_no_captions_found));
						}
					});
				}

				// Runs after the loop whatever was found. It cancels the progress dialog shown in
				// init and only then fills the spinners, so the spinners get adapters only after
				// captions have loaded.
				runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						CommonMethods.cancelProgressDialog();
						bindDataWithControls();
					}
				});
			}
		});
	}

	/**
	 * Returns the absolute path of a file in the scan-image directory, creating an empty file when
	 * none exists. If creation throws, it returns an empty string, which convertImageToBase64
	 * reports as a path problem.
	 */
	private String getDestinationImagePath(String imageNameWithExt)
	{
		String localFilePath = "";
		File file = new File(CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_SCAN_THC_UPDATE_IMAGE_DIRECTORY,THCUpdateDetailsActivity.this,true), imageNameWithExt);
		if (!file.exists()) {
			try {
				file.createNewFile();
				// The path is assigned only when createNewFile did not throw; its boolean result
				// is not checked.
				localFilePath = file.getAbsolutePath();
			} catch (Exception ex) {
				CommonMethods.catchErrorLog(THCUpdateDetailsActivity.this, ex);
			}

		} else {
			localFilePath = file.getAbsolutePath();
		}
		return localFilePath;
	}

	/**
	 * Go To Settings
	 */
	private void goToSettings()
	{
		// Opens this app's system detail page, where the user can grant the storage or camera
		// permission that promptSettings reported missing.
		Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
		myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
		myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(myAppSettings);
	}

	/**
	 * init
	 */
	private void init ()
	{
		// This dialog stays up until getAndBindCaptions cancels it after its background load.
		CommonMethods.showProgressDialog(THCUpdateDetailsActivity.this);

		llytDeliveryProcessOnArrival=findViewById(R.id.llytDeliveryProcessOnArrival);
		cardScanSignImage=findViewById(R.id.cv_pod_view);

		//region :: Label
		mTvTHCNoLabel = findViewById(R.id.tv_thc_no_label);
		// These value views are local because they are written once here and never read again.
		TextView mTvTHCNo = findViewById(R.id.tvTHCNo);
		mTvDocketNumberLabel = findViewById(R.id.tv_docket_no_label);
		TextView mTvDocketNumber = findViewById(R.id.tvDocketNumber);
		mTvTotalNoOfPackagesLabel = findViewById(R.id.tv_total_no_of_packages_label);
		TextView mTvTotalNoofPkgs = findViewById(R.id.tvTotalNoofPkgs);
		mTvTotalPackagesArrivedLabel = findViewById(R.id.tv_total_arrived_packages_label);
		TextView mTvPkgsArrived = findViewById(R.id.tvPkgsArrived);
		mTvDateOfBookingLabel = findViewById(R.id.tv_date_of_booking_label);
		TextView mTvDateofBooking = findViewById(R.id.tvDateofBooking);
		mTvOriginLabel = findViewById(R.id.tv_origin_label);
		TextView mTvOrigin = findViewById(R.id.tvOrigin);
		mTvDestinationLabel = findViewById(R.id.tv_destination_label);
		TextView mTvDestination = findViewById(R.id.tvDestination_);
		//endregion

		//region : Spinner
		mTilSpArrivalCondition = findViewById(R.id.til_sp_ArrivalCondition);
		mSpArrivalCondition = findViewById(R.id.spArrivalCondition);
		mTilSpGodown = findViewById(R.id.til_sp_Godown);
		mSpGodown = findViewById(R.id.spGodown);
		mTilSpDeliveryProcess = findViewById(R.id.til_sp_DeliveryProcess);
		mSpDeliveryProcess = findViewById(R.id.spDeliveryProcess);
		mTilSpDeliveryType = findViewById(R.id.til_sp_DeliveryType);
		mSpDeliveryType = findViewById(R.id.spDeliveryType);
		mTilSpDeliveryTypeReason = findViewById(R.id.til_sp_DeliveryTypeReason);
		mSpDeliveryTypeReason = findViewById(R.id.spDeliveryTypeReason);
		//endregion

		//region : EditText
		mTilDeliveryDate = findViewById(R.id.til_DeliveryDate);
		mEtDeliveryDate = findViewById(R.id.etDeliveryDate);
		mTilDeliveryTime = findViewById(R.id.til_DeliveryTime);
		mEtDeliveryTime = findViewById(R.id.etDeliveryTime);
		mTilNameOfReceiver = findViewById(R.id.til_NameofReceiver);
		mEtNameofReceiver = findViewById(R.id.etNameofReceiver);
		//endregion

		//region : Layout
		LinearLayout llScanBill = findViewById(R.id.ll_scan_bill);
		LinearLayout llSignBill = findViewById(R.id.ll_sign_bill);
		//endregion Layout

		//region :: Label variables
		mTvPODLabel = findViewById(R.id.tv_pod_label);
		mTvSignLabel = findViewById(R.id.tv_sign_label);
		//endregion Label variables

		mSpArrivalCondition.setOnTouchListener(this);
		mSpGodown.setOnTouchListener(this);
		mSpDeliveryProcess.setOnTouchListener(this);
		mSpDeliveryType.setOnTouchListener(this);
		mSpDeliveryTypeReason.setOnTouchListener(this);
		mEtDeliveryDate.setOnClickListener(this);
		mEtDeliveryTime.setOnClickListener(this);
		// The submit button gets its click listener only from validateData, never here.
		mBtnSubmit=findViewById(R.id.btn_submit);

		//region :: Click Listener
		llScanBill.setOnClickListener(this);
		llSignBill.setOnClickListener(this);
		//endregion

		if (thcOutputModel != null) {
			mTvTHCNo.setText(thcOutputModel.getTHCNo());
			mTvDocketNumber.setText(thcOutputModel.getDockNo());
			mTvTotalNoofPkgs.setText(""+thcOutputModel.getNoOfPackages());
			mTvPkgsArrived.setText("" + thcOutputModel.getPackagesArrived());
			mTvDateofBooking.setText(thcOutputModel.getDockDate());
			mTvOrigin.setText(thcOutputModel.getOrigin());
			mTvDestination.setText(thcOutputModel.getDestination());
		}

		// Started after every view field is assigned, because the background thread posts updates
		// to those fields.
		getAndBindCaptions();

		// Revalidates on every keystroke so the submit button tracks whether a receiver name has
		// been entered.
		mEtNameofReceiver.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				validateData();
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	/**
	 * Check Selected image
	 *
	 * @return boolen
	 */
	private boolean isImageSelected() {
		// True when at least one image URI is held; the files themselves are checked later in
		// convertImageToBase64.
		return imageUris != null && imageUris.size() > 0;
	}

	/**
	 * Check For Sign Taken
	 *
	 * @return boollean
	 */
	private boolean isSignTaken() {
		// A signature counts only if SignFile is set, its file exists and its size is above 3. Any
		// exception counts as no signature.
		boolean isSignTaken = false;
		try {
			if (SignFile != null && SignFile.toString() != null && !SignFile.toString().equalsIgnoreCase("")) {
				if (SignFile.exists() && CommonMethods.getFileSize(SignFile, THCUpdateDetailsActivity.this) > 3) {
					isSignTaken = true;
				}
			}
		} catch (Exception ex) {
			CommonMethods.catchErrorLog(THCUpdateDetailsActivity.this, ex);
			isSignTaken = false;
		}

		return isSignTaken;
	}

	/**
	 * Prompt for setting
	 *
	 * @param strTitle                string
	 * @param strMsgAlertAccessDenied string
	 */
	private void promptSettings(String strTitle, String strMsgAlertAccessDenied)
	{
		// Used by onClick when a permission is missing; OK leads to the app settings page and
		// Cancel just closes.
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(THCUpdateDetailsActivity.this,R.style.MyAlertDialogStyle);
		CommonMethods.setTypefaceToAlertTitle(alertBuilder,strTitle);

		alertBuilder.setMessage(strMsgAlertAccessDenied).setCancelable(true).setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();
				goToSettings();
			}
		});

		alertBuilder.setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});

		AlertDialog alert = alertBuilder.create();
		// The dialog-level setting overrides the builder's setCancelable(true), so only the two
		// buttons can close it.
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		alert.show();
		CommonMethods.setTypefaceToAlert(alert);
	}

	/**
	 * setToolBar
	 */
	private void setToolBar() {
		toolbar = findViewById(R.id.toolbar);
		toolbar.setContentInsetStartWithNavigation(getResources().getInteger(R.integer.dimen_spacing_between_toolbar_icon_and_title));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		// Reads thcOutputModel, so onCreate must set it before calling this method.
		toolbar.setTitle(thcOutputModel.getDockNo());
		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		// On API 21 and above the layout runs under the status bar, and the bar takes the dark
		// primary color.
		if(Build.VERSION.SDK_INT >= 21) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
		}
	}

	/**
	 * @param savedInstanceState bundle
	 */
	private void setupFromSavedInstanceState(Bundle savedInstanceState) {
		// After recreation the image list comes back from the key written in onSaveInstanceState.
		if (savedInstanceState != null) {
			imageUris = savedInstanceState.getParcelableArrayList("image_uris");
		}
		// A missing key yields null, so an empty list is put in its place to keep later size
		// checks simple.
		if (imageUris == null) {
			imageUris = new ArrayList<>();
		}
	}

	/**
	 * Date picker Dialog
	 */
	private void showDatePickerDialog() {
		// Opens the picker at the date already in the field, or today when the field is empty. The
		// future is blocked either way.
		String strDate = mEtDeliveryDate.getText().toString().trim();
		if (strDate != null && strDate.length() > 0) {
			// The field holds "dd MMM yyyy", which is reformatted to "dd/MM/yyyy" and split. For
			// example, "05 Mar 2020" becomes "05/03/2020", giving day 5, month index 2 and year
			// 2020.
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
			try {
				Date convertedDate = dateFormat.parse(strDate);
				String strDefaultDate = formatter.format(convertedDate);
				String[] strDate1 = strDefaultDate.split("/");

				int day = Integer.valueOf(strDate1[0]);
				// The picker takes zero-based months, hence the minus one.
				int month = Integer.valueOf(strDate1[1]) - 1;
				int year = Integer.valueOf(strDate1[2]);

				DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(THCUpdateDetailsActivity.this, year, month, day);
				Calendar maxDate = Calendar.getInstance();
				// The maximum is now, so no delivery date after today can be chosen.
				datePickerDialog.setMaxDate(maxDate);
				datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
			} catch (ParseException ex) {
				// If the stored text cannot be parsed, no picker opens and the failure is only
				// logged.
				CommonMethods.catchErrorLog(THCUpdateDetailsActivity.this, ex);
			}
		} else {
			int year;
			int month;
			int day;
			// With no date entered, the picker opens on today and today is also the maximum.
			Calendar cal = Calendar.getInstance();
			year = cal.get(Calendar.YEAR);
			month = cal.get(Calendar.MONTH);
			day = cal.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(THCUpdateDetailsActivity.this, year, month, day);
			datePickerDialog.setMaxDate(cal);
			datePickerDialog.show(getFragmentManager(), "Datepickerdialog");

		}

	}

	/**
	 * Show Time Picker Dialog
	 */
	private void showTimePickerDialog() {
		// Needs a delivery date first. The picker opens at the time already entered, or at the
		// current time, and is capped at now only when the chosen date is today.
		Date selectedDate = new Date();

		Date currentDate = new Date();
		String strDate = mEtDeliveryDate.getText().toString().trim();
		if (strDate.length() > 0)
		{
			Calendar c = Calendar.getInstance();
			int customHOUR;
			int customMINUTE;
			String time = mEtDeliveryTime.getText().toString().trim();
			if (time != null && time.length() > 0) {
				// Splits the "HH:mm" text written by onTimeSet; for example, "09:05" gives hour 9
				// and minute 5.
				String[] time1 = time.split(":");
				customHOUR = Integer.valueOf(time1[0]);
				customMINUTE = Integer.valueOf(time1[1]);
			} else {
				customHOUR = c.get(Calendar.HOUR_OF_DAY);
				customMINUTE = c.get(Calendar.MINUTE);
			}

			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
			try
			{
				selectedDate = dateFormat.parse(strDate);
				// Formatting and re-parsing drops the time of day, so both dates are midnight
				// values that can be compared by day alone.
				currentDate = dateFormat.parse(dateFormat.format(c.getTime()));
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}

			// The final false asks the library for its non-24-hour face.
			TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(THCUpdateDetailsActivity.this, customHOUR, customMINUTE, false);
			// Equal midnights mean the delivery date is today, so times later than the current
			// hour and minute are blocked.
			if (selectedDate.compareTo(currentDate) == 0)
			{
				timePickerDialog.setMaxTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0);
			}

			timePickerDialog.show(getFragmentManager(), "timePicker");
		}
		else
		{
			// The date must come first because the time limit depends on it.
			CommonMethods.showAlertDailogueWithOK(THCUpdateDetailsActivity.this, getResources().getString(R.string.alert), getString(R.string.msg_selec_Delivery_date_first), getResources().getString(R.string.action_ok));
		}
	}

	/**
	 * Enables the submit button only when every required input is filled
	 */
	private void validateData()
	{
		// isAllValid becomes true as soon as one required input is missing. The else-if chain
		// stops at the first gap, and position below 1 means the hint row or no selection.
		boolean isAllValid = false;
		if (mSpArrivalCondition.getSelectedItemPosition() < 1) isAllValid = true;
		else if (mSpGodown.getSelectedItemPosition() < 1) isAllValid = true;
		else if (mSpDeliveryProcess.getSelectedItemPosition() < 1) isAllValid = true;
		else if (llytDeliveryProcessOnArrival.getVisibility() == View.VISIBLE && mEtDeliveryDate.getText().toString().trim().length() == 0) isAllValid = true;
		else if(llytDeliveryProcessOnArrival.getVisibility() == View.VISIBLE && mEtDeliveryTime.getText().toString().trim().length() == 0) isAllValid = true;
		else if(llytDeliveryProcessOnArrival.getVisibility() == View.VISIBLE && mSpDeliveryType.getSelectedItemPosition() < 1) isAllValid = true;
		else if(llytDeliveryProcessOnArrival.getVisibility() == View.VISIBLE && mTilSpDeliveryTypeReason.getVisibility() == View.VISIBLE && mSpDeliveryTypeReason.getSelectedItemPosition() < 1) isAllValid = true;
		else if(llytDeliveryProcessOnArrival.getVisibility() == View.VISIBLE && mEtNameofReceiver.getText().toString().trim().length() == 0) isAllValid = true;
		else if (llytDeliveryProcessOnArrival.getVisibility() == View.VISIBLE && !isImageSelected()) isAllValid = true;
		else if (llytDeliveryProcessOnArrival.getVisibility() == View.VISIBLE && !isSignTaken()) isAllValid = true;

		// A complete form gets the bookmark color and a live listener; an incomplete one gets the
		// app-icon color and no listener, so taps do nothing.
		if (!isAllValid)
		{
			mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.colorBookmark));
			mBtnSubmit.setOnClickListener(THCUpdateDetailsActivity.this);
		}
		else
		{
			mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.colorAppIcon));
			mBtnSubmit.setOnClickListener(null);
		}
	}

	/**
	 * On Activity Result
	 *
	 * @param requestCode int
	 * @param resultCode  int
	 * @param data        Intent
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful picker return is handled; a cancelled picker leaves the previous list
		// as it was.
		if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
			try {
				// The picker was given the current list as an extra, so the returned list is the
				// user's full edited selection.
				imageUris = data.getParcelableArrayListExtra("image_uris");

				if (imageUris != null) {
					if (imageUris.size() > 0) {
						Toast toast;
						// Picks the singular or plural message from the number of images.
						if (imageUris.size() == 1)
							toast = Toast.makeText(THCUpdateDetailsActivity.this, getString(R.string.msg_proof_taken_success), Toast.LENGTH_LONG);
						else
							toast = Toast.makeText(THCUpdateDetailsActivity.this, getString(R.string.msg_proofs_taken_success), Toast.LENGTH_LONG);

						toast.show();

					} else {
						imageUris.clear();
					}

				}
				// Revalidates because the image requirement may now be met or lost.
				validateData();
			} catch (Exception ex) {
				CommonMethods.catchErrorLog(THCUpdateDetailsActivity.this, ex);
			}

		}
	}

	@Override
	public void onBackPressed() {
		// Leaves at once when no signature reference and no images are held; otherwise it asks
		// before erasing them.
		if(SignFile==null && (imageUris==null || imageUris.size()<=0))
		{
			finish();
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(THCUpdateDetailsActivity.this, R.style.MyAlertDialogStyle);
			CommonMethods.setTypefaceToAlertTitle(builder, getString(R.string.title_alert_erase_data));
			builder.setMessage(getString(R.string.msg_alert_erase_data)).setPositiveButton(getString(R.string.action_proceed), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					eraseCapturedData();
					finish();
				}
			}).setNegativeButton(getString(R.string.action_cancel), null);
			AlertDialog alert = builder.create();
			alert.setCancelable(false);
			alert.show();
			CommonMethods.setTypefaceToAlert(alert);
		}
	}

	/**
	 * Erase data if are store temporarily such as sign,image etc and not submitted in main server
	 */
	private void eraseCapturedData()
	{
		// Deletes the signature file, plus any image file whose path contains the temporary-images
		// folder name; other image files are left on disk.
		try
		{
			if(SignFile!=null && SignFile.exists())
			{
				SignFile.delete();
			}
			if(imageUris!=null && imageUris.size()>0)
			{
				for (Uri uri : imageUris) {
					if(uri.getPath().contains(getString(R.string.strFolderNameTempImages)))
					{
						File fileTemp=new File(uri.getPath());
						if(fileTemp.exists())
						{
							fileTemp.delete();
						}
					}
				}
			}
			// SignFile keeps its reference after the delete, but isSignTaken checks that the file
			// exists, so the signature then counts as not taken.
			imageUris.clear();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * On Click
	 *
	 * @param v View
	 */
	@Override
	public void onClick(View v) {

		// The permission branches fill title and message and fall through to promptSettings after
		// the switch; every other path returns early.
		String title = "";
		String message = "";

		switch (v.getId()) {
			case R.id.btn_submit:
				OnMenuTickClick();
				return;
			case R.id.etDeliveryDate:
				showDatePickerDialog();
				return;
			case R.id.etDeliveryTime:
				showTimePickerDialog();
				return;
			case R.id.ll_scan_bill:
				// Storage is checked before camera, so when both are missing only the storage
				// message is shown.
				if(CommonMethods.isDeviceSupportCamera(THCUpdateDetailsActivity.this))
				{
					if (ContextCompat.checkSelfPermission(THCUpdateDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
						title = getString(R.string.alert);
						message = getString(R.string.msg_permission_denied_for_storage);
					} else if (ContextCompat.checkSelfPermission(THCUpdateDetailsActivity.this, Manifest.permission.CAMERA)
							!= PackageManager.PERMISSION_GRANTED) {
						title = getString(R.string.alert);
						message = getString(R.string.msg_permission_denied_for_camera);
					} else {
						Intent intent = new Intent(THCUpdateDetailsActivity.this, ImagePickerActivity.class);

						// Limits how many images the picker accepts.
						CommonMethods.setConfig(THCUpdateDetailsActivity.this, intent, ConstantData.CAMERA_KYC_IMAGE_SELECTION_LIMIT);

						if (imageUris != null) {
							// Passes the current selection so the picker opens with the images
							// already chosen.
							intent.putParcelableArrayListExtra("image_uris", imageUris);
						}
						startActivityForResult(intent, CAMERA_REQUEST_CODE);
						return;
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), getString(R.string.cameraNotSupport), Toast.LENGTH_LONG).show();
					return;
				}
				// Reached only after a permission check failed, so promptSettings runs with the
				// message set above.
				break;
			case R.id.ll_sign_bill:
				// The signature needs only storage permission, since it is written to a file.
				if (ContextCompat.checkSelfPermission(THCUpdateDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					title = getResources().getString(R.string.alert);
					message = getResources().getString(R.string.msg_permissoin_required1) + getResources().getString(R.string.storage) + getResources().getString(R.string.msg_permissoin_required2);
				} else {
					showSignatureDialog();
					return;
				}
				break;
			default:
				return;
		}
		promptSettings(title, message);
	}

	/*
     *
     * Validation Data
     * */
	private void OnMenuTickClick() {
		// Unlike validateData, this checks every field, so all errors show at once. isAllValid
		// true means at least one check failed.
		boolean isAllValid = false;

		if (mSpArrivalCondition.getSelectedItemPosition() < 1) {
			isAllValid = true;
			mTilSpArrivalCondition.setErrorEnabled(true);
			mTilSpArrivalCondition.setError(getString(R.string.msg_select_arrival_condition));
		} else mTilSpArrivalCondition.setErrorEnabled(false);
		if (mSpGodown.getSelectedItemPosition() < 1) {
			isAllValid = true;
			mTilSpGodown.setErrorEnabled(true);
			mTilSpGodown.setError(getString(R.string.msg_select_godawn));
		} else
			mTilSpGodown.setErrorEnabled(false);
		if (mSpDeliveryProcess.getSelectedItemPosition() < 1) {
			isAllValid = true;
			mTilSpDeliveryProcess.setErrorEnabled(true);
			mTilSpDeliveryProcess.setError(getString(R.string.msg_select_delivery_process));
		} else
			mTilSpDeliveryProcess.setErrorEnabled(false);

		if (llytDeliveryProcessOnArrival.getVisibility() == View.VISIBLE && mEtDeliveryDate.getText().toString().trim().length() == 0) {
			isAllValid = true;
			mTilDeliveryDate.setErrorEnabled(true);
			mTilDeliveryDate.setError(getString(R.string.msg_select_date));
		} else mTilDeliveryDate.setErrorEnabled(false);
		if (llytDeliveryProcessOnArrival.getVisibility() == View.VISIBLE && mEtDeliveryTime.getText().toString().trim().length() == 0) {
			isAllValid = true;
			mTilDeliveryTime.setErrorEnabled(true);
			mTilDeliveryTime.setError(getString(R.string.msg_select_time));
		} else mTilDeliveryTime.setErrorEnabled(false);
		if (llytDeliveryProcessOnArrival.getVisibility() == View.VISIBLE && mSpDeliveryType.getSelectedItemPosition() < 1) {
			isAllValid = true;
			mTilSpDeliveryType.setErrorEnabled(true);
			mTilSpDeliveryType.setError(getString(R.string.msg_select_docket_delivery_type));
		} else mTilSpDeliveryType.setErrorEnabled(false);
		if (llytDeliveryProcessOnArrival.getVisibility() == View.VISIBLE && mTilSpDeliveryTypeReason.getVisibility() == View.VISIBLE  && mSpDeliveryTypeReason.getSelectedItemPosition() < 1) {
			isAllValid = true;
			mTilSpDeliveryTypeReason.setErrorEnabled(true);
			mTilSpDeliveryTypeReason.setError(getString(R.string.msg_select_docket_delivery_type_reason));
		} else
			mTilSpDeliveryTypeReason.setErrorEnabled(false);
		if (llytDeliveryProcessOnArrival.getVisibility() == View.VISIBLE && mEtNameofReceiver.getText().toString().trim().length() == 0) {
			isAllValid = true;
			mTilNameOfReceiver.setErrorEnabled(true);
			mTilNameOfReceiver.setError(getString(R.string.msg_enter_receiver_name));
		} else
			mTilNameOfReceiver.setErrorEnabled(false);

		// The images and the signature are checked only after every field passes. Images are
		// checked first, and only one alert is shown.
		if(!isAllValid)
		{
			String strTitle="";
			String strMessage="";
			if(llytDeliveryProcessOnArrival.getVisibility() == View.VISIBLE && !isImageSelected())
			{
				isAllValid=true;
				strTitle=getString(R.string.alert);
				strMessage=getString(R.string.msg_capture_image);
			}
			else if(llytDeliveryProcessOnArrival.getVisibility()==View.VISIBLE && !isSignTaken())
			{
				isAllValid=true;
				strTitle=getString(R.string.alert);
				strMessage=getString(R.string.msg_signature_madatory);
			}
			if(!isAllValid)
			{
				// Builds the record from the docket details and the selected codes, with "-1"
				// saved as an empty string.
				updatedDocketModel=new ThcUpdateDocketModel();
				updatedDocketModel.setDocketNo(thcOutputModel.getDockNo());
				updatedDocketModel.setDocketsf(thcOutputModel.getDocketsf());
				updatedDocketModel.setTHCNo(thcOutputModel.getTHCNo());
				updatedDocketModel.setArrivalCondition(arrivalConditionCode.equalsIgnoreCase("-1")?"":arrivalConditionCode);
				updatedDocketModel.setGodown(godownCode.equalsIgnoreCase("-1")?"":godownCode);
				updatedDocketModel.setDeliveryProcess(deliveryProcessCode.equalsIgnoreCase("-1")?"":deliveryProcessCode);
				updatedDocketModel.setDeliveryType(deliveryTypeCode.equalsIgnoreCase("-1")?"":deliveryTypeCode);
				updatedDocketModel.setDeliveryTypeReason(deliveryTypeReasonCode.equalsIgnoreCase("-1")?"":deliveryTypeReasonCode);
				updatedDocketModel.setReceiverName(mEtNameofReceiver.getText().toString().trim());
				// Joins the two fields with a space, for example "05 Mar 2020 09:05". When the
				// section is hidden both fields are empty and a lone space is stored.
				updatedDocketModel.setDeliveryDateTime(mEtDeliveryDate.getText().toString()+" "+mEtDeliveryTime.getText().toString());
				// Both extensions are fixed at ".JPG", matching the JPEG files produced by
				// SaveImage and the compressor.
				updatedDocketModel.setScanImageExtension(".JPG");
				updatedDocketModel.setSignImageExtension(".JPG");
				// Stored as the text "false", not as a boolean.
				updatedDocketModel.setIsSyncUp("false");
				// Encoding runs in the background; the record is saved only in that task's
				// onPostExecute, if no error message comes back.
				new convertImageToBase64().execute();
			}
			else
			{
				CommonMethods.showAlertDailogueWithOK(THCUpdateDetailsActivity.this, strTitle, strMessage, "OK");
			}
		}
	}

	/**
	 * On Create
	 *
	 * @param savedInstanceState Bundle
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The image list is restored before the layout and listeners exist, so later validation
		// sees it.
		setupFromSavedInstanceState(savedInstanceState);
		setContentView(R.layout.activity_thcupdate_details);

		// The launching intent must carry a "dktBundle" bundle holding the docket model under
		// "ValidateDktDetails".
		Bundle bundle = getIntent().getBundleExtra("dktBundle");
		thcOutputModel = (ValidateDocketForTHCOutputModel) bundle.getSerializable("ValidateDktDetails");

		// The toolbar comes first because its title uses thcOutputModel; init then binds views and
		// starts loading data.
		setToolBar();
		init();
	}

	/**
	 * On Date Set
	 *
	 * @param view        The view associated with this listener.
	 * @param year        int
	 * @param monthOfYear int
	 * @param dayOfMonth  int
	 */
	@Override
	public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
		try {
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
			SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd MMM yyyy", Locale.US);

			// Builds the picked date as "d/M/yyyy". For example, day 5, monthOfYear 2 and year
			// 2020 give "5/3/2020", which the "dd/MM/yyyy" parser reads as 5 March 2020.
			String strDeliveryDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
			String strCurrentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
			String strBookingDate="";
			if(thcOutputModel!=null)
			{
				strBookingDate=thcOutputModel.getDockDate();
			}
			Date dateDelivery = dateFormat.parse(strDeliveryDate);
			Date dateCurrent = dateFormat.parse(strCurrentDate);
			// The booking date is parsed in the display form "dd MMM yyyy"; a parse failure is
			// caught below, logged, and leaves the field unchanged.
			Date dateBooking=dateFormat1.parse(strBookingDate);
			// before is strict and both values are midnight dates, so the booking day itself is
			// accepted. With booking "05 Mar 2020", picking 4 March clears the field and 5 March
			// is kept.
			if(dateDelivery.before(dateBooking))
			{
				CommonMethods.showAlertDailogueWithOK(THCUpdateDetailsActivity.this, getResources().getString(R.string.alert), getString(R.string.msg_date_must_greater_than_booking_date), getResources().getString(R.string.action_ok));
				mEtDeliveryDate.setText("");
			}
			else {

				// Stored in the same "dd MMM yyyy" form that the date and time pickers parse back;
				// a time entered earlier is kept as it is.
				String strDate = dateFormat1.format(dateDelivery);
				mEtDeliveryDate.setText(strDate);
			}
			// Revalidates because the date may have been filled in or cleared.
			validateData();

		} catch (Exception e) {
			CommonMethods.catchErrorLog(THCUpdateDetailsActivity.this, e);
		}

	}

	/**
	 * On Destroy
	 */
	@Override
	public void onDestroy()
	{
		// Runs on every destroy but a recreation (such as a rotation), which restores the image
		// list; after a successful save the files are already encoded in the stored record.
		if (!isChangingConfigurations()) {
			eraseCapturedData();
			new CommonMethods().deleteTempFolderOrUnusedImages(THCUpdateDetailsActivity.this);
		}
		System.gc();
		super.onDestroy();
	}

	/**
	 * On Resume
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		CommonMethods.RecordScreen(THCUpdateDetailsActivity.this,"THC detail screen");
	}

	/**
	 * On Save instance State
	 *
	 * @param outState Bundle
	 */
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the image list is saved; the form fields are not written here.
		if (imageUris != null) {
			outState.putParcelableArrayList("image_uris", imageUris);
		}
	}

	/**
	 * On Time Set
	 *
	 * @param radialPickerLayout RadialPickerLayout
	 * @param hour               int
	 * @param minute             int
	 */
	@Override
	public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute, int i2) {

		// Pads hour and minute to two digits. For example, hour 9 and minute 5 give "09:05", the
		// "HH:mm" form that showTimePickerDialog splits on ':'.
		String strHour = "";
		String strMinute = "";
		if (hour < 10)
			strHour = strHour + "0" + hour;
		else
			strHour = strHour + "" + hour;

		if (minute < 10)
			strMinute = strMinute + "0" + minute;
		else
			strMinute = strMinute + "" + minute;

		String time = strHour + ":" + strMinute;
		mEtDeliveryTime.setText(time);
		validateData();
	}

	/**
	 * On Touch
	 *
	 * @param v     View
	 * @param event MotionEvent
	 * @return boolean
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed, so the spinner still opens after the
		// keyboard is hidden.
		CommonMethods.hideKeyboard(THCUpdateDetailsActivity.this);
		return false;
	}

	//region :: Sign Dialog
	public void showSignatureDialog() {
		// Dropping the old reference has no effect on a dialog already shown; the field is simply
		// reassigned below.
		if (mSignatureDialog != null) mSignatureDialog = null;

		View dialogView = LayoutInflater.from(THCUpdateDetailsActivity.this).inflate(R.layout.dialog_signature_capture, null);
		LinearLayout mContent = dialogView.findViewById(R.id.signature);
		// A fresh pad each time, so strokes from an earlier dialog never reappear.
		mSignature = new Signature(THCUpdateDetailsActivity.this, null);
		mSignature.setBackgroundColor(Color.WHITE);
		mContent.addView(mSignature, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		AlertDialog.Builder builder = new AlertDialog.Builder(THCUpdateDetailsActivity.this, R.style.MyAlertDialogStyle);
		CommonMethods.setTypefaceToAlertTitle(builder, getString(R.string.alert_title_signature));

		// Null listeners here, and real ones set in onShow, keep the buttons from dismissing on
		// their own. Proceed can then stay open until SaveImage finishes, and Retake can clear
		// without closing.
		builder.setPositiveButton(getString(R.string.action_proceed), null);
		builder.setNegativeButton(getString(R.string.strCancel), null);
		builder.setNeutralButton(getString(R.string.action_retake), null);
		builder.setView(dialogView);
		mSignatureDialog = builder.create();
		mSignatureDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				Button bPositive = mSignatureDialog.getButton(AlertDialog.BUTTON_POSITIVE);
				bPositive.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						new SaveImage().execute();
					}
				});

				Button bNegative = mSignatureDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
				bNegative.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mSignatureDialog.dismiss();
					}
				});

				Button bNeutral = mSignatureDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
				bNeutral.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Retake clears the pad and deletes any saved file, then sets SignFile to
						// null so isSignTaken reports no signature.
						mSignature.clear();

						if (SignFile != null) {
							if (SignFile.exists()) {
								SignFile.delete();
							}
						}
						SignFile = null;
					}
				});
			}
		});

		// Only the three buttons can close the dialog.
		mSignatureDialog.setCancelable(false);
		mSignatureDialog.setCanceledOnTouchOutside(false);
		mSignatureDialog.show();
		CommonMethods.setTypefaceToAlert(mSignatureDialog);

	}

	@SuppressLint("StaticFieldLeak")
	public class SaveImage extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// An uncancelable dialog blocks input while the bitmap is written.
			mProgressDialog = ProgressDialog.show(THCUpdateDetailsActivity.this, getString(R.string.title_async_uploading), getString(R.string.please_wait), true);
			mProgressDialog.setCancelable(false);
		}

		@Override
		public Void doInBackground(Void... params) {
			try {
				// Slashes in the docket number become underscores so they are not read as
				// directories. For example, "AB/12" gives "THC_UpdSign_AB_12_signature.jpg", one
				// fixed name per docket.
				String strImageName = "THC_UpdSign_" + thcOutputModel.getDockNo().replaceAll("/", "_") + "_" + "signature.jpg";
				String strImageLocation = CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_SIGN_DIRECTORY, THCUpdateDetailsActivity.this, true).getAbsolutePath();

				Bitmap signatureBitmap = mSignature.getBitmap();

				// When the pad yields no bitmap, SignFile is left as it was.
				if (signatureBitmap != null)
				{
					SignFile = new File(strImageLocation, strImageName);
					// An older signature for the same docket is deleted before the new one is
					// written.
					if (SignFile.exists())
					{
						SignFile.delete();
					}
					try {
						FileOutputStream out = new FileOutputStream(SignFile);
						// Written as JPEG at quality 100; a false result deletes the file so
						// isSignTaken rejects it.
						boolean isCompressed = signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.flush();
						out.close();
						if (!isCompressed)
							SignFile.delete();
					} catch (Exception e) {
						// A write failure removes the partial file, while SignFile still points at
						// it.
						SignFile.delete();
						CommonMethods.catchErrorLog(THCUpdateDetailsActivity.this, e);
					}
				}
			} catch (Exception ex) {
				CommonMethods.catchErrorLog(THCUpdateDetailsActivity.this, ex);
			}
			return null;
		}

		@Override
		public void onPostExecute(Void param) {
			// The toast appears only when the signature file was written.
			if (mProgressDialog.isShowing() && SignFile != null && SignFile.exists()) {
				Toast.makeText(THCUpdateDetailsActivity.this, THCUpdateDetailsActivity.this.getResources().getString(R.string.msg_signature_saved_successfully), Toast.LENGTH_SHORT).show();
			}
			mProgressDialog.dismiss();

			// The signature dialog closes whether or not the file was saved.
			if (mSignatureDialog != null && mSignatureDialog.isShowing()) {
				mSignatureDialog.dismiss();
			}
			// Revalidates so the submit button reflects the new signature state.
			validateData();
			super.onPostExecute(param);
		}

	}
	//endregion

	public class convertImageToBase64 extends AsyncTask<Void, Void, String> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Reuses the shared progress field, so this dialog replaces any earlier one held
			// there.
			mProgressDialog = new ProgressDialog(THCUpdateDetailsActivity.this);
			mProgressDialog.setMessage(getString(R.string.please_wait));
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		public String doInBackground(Void... params) {

			TempModel model = new TempModel();
			// With the section hidden there are no images or signature to encode, and the fresh
			// model's message is returned as is.
			if(llytDeliveryProcessOnArrival.getVisibility()==View.VISIBLE) {
				//region :: Variable
				ArrayList<String> imagesLocalPathList = new ArrayList<>();
				ArrayList<String> imagesBase64List = new ArrayList<>();
				//endregion

				try {
					if (imageUris != null) {
						if (imageUris.size() > 0) {
							// Each image must exist with size above 10. It is compressed into a
							// numbered copy and encoded; the first failure stops the loop with a
							// 1-based position message. For example, index 0 of docket "AB/12"
							// becomes "THC_UPD_DKT_AB_12_1.jpg".
							for (int index = 0; index < imageUris.size(); index++)
							{
								String path = imageUris.get(index).getPath();
								if(path!=null)
								{
									File fileImage = new File(path);
									if(fileImage.exists() && CommonMethods.getFileSize(fileImage,THCUpdateDetailsActivity.this)>10)
									{
										String newPath = getDestinationImagePath("THC_UPD_DKT_" + updatedDocketModel.getDocketNo().replaceAll("/", "_") + "_" + String.valueOf(index + 1) + ".jpg");
										// The path is recorded before use so the cleanup below
										// deletes the copy even if compression fails.
										imagesLocalPathList.add(newPath);
										if (newPath.trim().length() > 0)
										{
											try
											{
												// Compresses the original into the destination path,
												// then base64-encodes the compressed copy.
												new Compressor.Builder(THCUpdateDetailsActivity.this)
														.setDestinationDirectoryPath(newPath)
														.build().compressGallaryImage(new File(path));

												String base64 = new CommonMethods().getCompressBase64(newPath,THCUpdateDetailsActivity.this);
												imagesBase64List.add(base64);
											}
											catch (Exception ex)
											{
												model.setSuccess(false);
												model.setMessage(String.format(getString(R.string.msg_invalid_image_at_position),String.valueOf(index + 1)));
												break;
											}
										}
										else
										{
											model.setSuccess(false);
											model.setMessage(getResources().getString(R.string.msg_path_creation_issue));
											break;
										}
									}
									else
									{
										model.setSuccess(false);
										model.setMessage(String.format(getString(R.string.msg_invalid_image_at_position),String.valueOf(index + 1)));
										break;
									}
								}
								else
								{
									model.setSuccess(false);
									model.setMessage(String.format(getString(R.string.msg_image_path_not_resolved_at_position),String.valueOf(index + 1)));
									break;
								}
							}
						}
					}
				} catch (Exception ex) {
					model.setSuccess(false);
					model.setMessage(getString(R.string.msg_image_not_exists));
					CommonMethods.catchErrorLog(THCUpdateDetailsActivity.this, ex);
				}

				// Only the first encoded image goes into the record as its scan image.
				if (model.isSuccess()) {
					if (imageUris != null && imageUris.size() > 0 && imagesBase64List.size()>0)
					{
						updatedDocketModel.setScanImage(imagesBase64List.get(0));
						// region ::Code to Compress sign

						if (SignFile != null && SignFile.toString() != null && !SignFile.toString().equalsIgnoreCase("")) {
							if (SignFile.exists() && CommonMethods.getFileSize(SignFile,THCUpdateDetailsActivity.this) > 3) {

								String sign64= new CommonMethods().getCompressBase64(SignFile.getAbsolutePath(),THCUpdateDetailsActivity.this);

								if(sign64.trim().length()!=0)
								{
									updatedDocketModel.setSignImage(sign64);
								}
								else {
									model.setSuccess(false);
									model.setMessage(getString(R.string.msg_sign_compression_issue));
								}

							}
							else
							{
								model.setSuccess(false);
								model.setMessage(getString(R.string.msg_sign_compression_issue));
							}

						}
						else
						{
							updatedDocketModel.setSignImage("");
						}
						// endregion

					}
					else
					{
						// Reached when no image was encoded; this failure message is returned
						// instead.
						model.setSuccess(false);
						model.setMessage(getString(R.string.msg_sign_not_valid_or_not_exist));
					}
				}

				//Code to delete temporary locally created image
				try

				{
					// The compressed copies are deleted whether encoding succeeded or not; the
					// original images are not touched here.
					for(String path:imagesLocalPathList)
					{
						File file = new File(path);
						if (file.exists())
						{
							file.delete();
						}
					}
				}
				catch (Exception ex)
				{
					CommonMethods.catchErrorLog(THCUpdateDetailsActivity.this,ex);
				}
				finally
				{
					imagesLocalPathList.clear();
					imagesBase64List.clear();
				}
			}
			return model.getMessage();
		}


		@Override
		public void onPostExecute(String message) {
			super.onPostExecute(message);
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// Only the message comes back from the background work. A non-blank message is shown
			// as an alert and the form stays open; null or blank means go ahead and save.
			if(message!=null && message.trim().length()>0)
			{
				CommonMethods.showAlertDailogueWithOK(THCUpdateDetailsActivity.this, getResources().getString(R.string.alert),message, getResources().getString(R.string.action_ok));
			}
			else
			{
				// Stays 0 if the database call throws, which leads to the failure toast below.
				long status = 0;
				ApplicationDatabase database = new ApplicationDatabase(THCUpdateDetailsActivity.this);
				try
				{
					database.open();
					status = database.updateOrAddThcUpdateDocketModel(updatedDocketModel);
				}
				catch (Exception ex)
				{
					CommonMethods.catchErrorLog(THCUpdateDetailsActivity.this, ex);
				}
				finally
				{
					database.close();
				}

				// A positive result from updateOrAddThcUpdateDocketModel is treated as a
				// successful save.
				if (status > 0)
				{
					CommonMethods.showToastMessage(THCUpdateDetailsActivity.this,getString(R.string.msg_data_stored_success));

					CommonMethods.RecordEvent("select_content","THC Updated: "+updatedDocketModel.getDocketNo());

					// Starts the upload service only if it is not already running. API 26 and
					// above require startForegroundService for a service started from here.
					if(!CommonMethods.isMyServiceRunning(THCUpdateDetailsActivity.this, UploadOfflineBulkData.class.getName()))
					{
						Intent startIntent = new Intent(getBaseContext(), UploadOfflineBulkData.class);
						if (Build.VERSION.SDK_INT >= 26)
						{
							THCUpdateDetailsActivity.this.startForegroundService(startIntent);
						}
						else
						{
							startService(startIntent);
						}
					}
					// Returns RESULT_OK to the caller. Finishing then runs onDestroy, which
					// removes the temporary captures now stored in the record.
					setResult(RESULT_OK);
					finish();
				}
				else
				{
					Toast.makeText(THCUpdateDetailsActivity.this, getString(R.string.msg_issue_occur_whie_update_values_locally),Toast.LENGTH_SHORT).show();
				}
			}
		}
	}


	private void bindDataWithControls()
	{
		// All three lists use one open database; an exception skips any lists not yet loaded, and
		// close still runs.
		ApplicationDatabase database = new ApplicationDatabase(THCUpdateDetailsActivity.this);
		try
		{
			database.open();
			ArrayList<DataListModel> arrivalConditionList = database.getArrivalConditionList();
			if(arrivalConditionList!=null && arrivalConditionList.size()>0)
			{
				// An empty or missing list leaves the spinner without an adapter and shows a toast
				// instead.
				THCUpdateDataListAdapter adapter=new THCUpdateDataListAdapter(THCUpdateDetailsActivity.this,R.layout.row_spinner_item,arrivalConditionList);
				mSpArrivalCondition.setAdapter(adapter);
			}
			else
			{
				Toast.makeText(THCUpdateDetailsActivity.this,getResources().getString(R.string.msg_fetching_ArrivalCondition_issue),Toast.LENGTH_LONG).show();
			}

			//For Godown
			ArrayList<DataListModel> lst=database.getGodownList();
			if(lst!=null && lst.size()>0)
			{
				THCUpdateDataListAdapter adapter=new THCUpdateDataListAdapter(THCUpdateDetailsActivity.this,R.layout.row_spinner_item,lst);
				mSpGodown.setAdapter(adapter);
			}
			else
			{
				Toast.makeText(THCUpdateDetailsActivity.this,getResources().getString(R.string.msg_fetching_godown_issue),Toast.LENGTH_LONG).show();
			}

			//For Delivery Process
			ArrayList<DataListModel> lstDeliveryProcess=database.getDeliveryProcessList();
			if(lstDeliveryProcess!=null && lstDeliveryProcess.size()>0)
			{
				THCUpdateDataListAdapter adapter=new THCUpdateDataListAdapter(THCUpdateDetailsActivity.this,R.layout.row_spinner_item,lstDeliveryProcess);
				mSpDeliveryProcess.setAdapter(adapter);
			}
			else
			{
				Toast.makeText(THCUpdateDetailsActivity.this,getResources().getString(R.string.msg_fetching_delivery_process_issue),Toast.LENGTH_LONG).show();
			}

		}
		catch (Exception ex)
		{
			CommonMethods.catchErrorLog(THCUpdateDetailsActivity.this,ex);
		}
		finally
		{
			database.close();
		}

		// Listeners are attached after the adapters are set. Position 0 counts as no choice
		// throughout.
		mSpArrivalCondition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Validation reads positions, not codes, so running it before the code update
				// gives the same result.
				int selectedItemPosition = mSpArrivalCondition.getSelectedItemPosition();
				validateData();
				if (selectedItemPosition > 0) {
					arrivalConditionCode = ((DataListModel) parent.getItemAtPosition(position)).getCode();
					arrivalConditionName= ((DataListModel) parent.getItemAtPosition(position)).getName();
				}

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				validateData();
			}
		});

		mSpGodown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				int selectedItemPosition = mSpGodown.getSelectedItemPosition();
				validateData();
				if (selectedItemPosition > 0) {
					godownCode = ((DataListModel) parent.getItemAtPosition(position)).getCode();
					godownName= ((DataListModel) parent.getItemAtPosition(position)).getName();
				}

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				validateData();
			}
		});

		mSpDeliveryProcess.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				int selectedItemPosition = mSpDeliveryProcess.getSelectedItemPosition();
				// Unlike the other spinners, this one resets its code to "-1" when the hint row is
				// chosen.
				if (selectedItemPosition > 0) {
					deliveryProcessCode = ((DataListModel) parent.getItemAtPosition(position)).getCode();
					deliveryProcessName= ((DataListModel) parent.getItemAtPosition(position)).getName();
				}
				else
				{
					deliveryProcessCode="-1";
					deliveryProcessName="";
				}

				// Code "2" shows the section and fills its delivery-type list.
				if(deliveryProcessCode.equalsIgnoreCase("2"))
				{
					llytDeliveryProcessOnArrival.setVisibility(View.VISIBLE);
					cardScanSignImage.setVisibility(View.VISIBLE);
					fillDelOnArrivalData();
				}
				else
				{
					// Any other choice clears the section's inputs and errors and deletes captured
					// images and signature, so nothing stale is submitted, then hides the section.
					deliveryTypeCode="-1";
					deliveryTypeReasonCode="-1";
					mEtDeliveryTime.setText("");
					mEtDeliveryDate.setText("");
					mEtNameofReceiver.setText("");
					mTilDeliveryDate.setErrorEnabled(false);
					mTilDeliveryTime.setErrorEnabled(false);
					mTilNameOfReceiver.setErrorEnabled(false);
					mTilSpDeliveryType.setErrorEnabled(false);
					mTilSpDeliveryTypeReason.setErrorEnabled(false);
					eraseCapturedData();
					llytDeliveryProcessOnArrival.setVisibility(View.GONE);
					cardScanSignImage.setVisibility(View.GONE);
				}
				// Validated after the section is shown or hidden, since its fields count only
				// while it is visible.
				validateData();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				validateData();
			}
		});
	}

	private void fillDelOnArrivalData()
	{
		// The section's text fields start empty each time it is reopened.
		mEtDeliveryDate.setText("");
		mEtDeliveryTime.setText("");
		mEtNameofReceiver.setText("");

		ApplicationDatabase database = new ApplicationDatabase(THCUpdateDetailsActivity.this);
		try
		{
			database.open();
			// Reloads the delivery-type list; a new adapter resets the type spinner's selection.
			ArrayList<DataListModel>lst=database.getDeliveryTypeList();
			if(lst!=null && lst.size()>0)
			{
				THCUpdateDataListAdapter adapter=new THCUpdateDataListAdapter(THCUpdateDetailsActivity.this,R.layout.row_spinner_item,lst);
				mSpDeliveryType.setAdapter(adapter);
			}
			else
			{
				Toast.makeText(THCUpdateDetailsActivity.this,getResources().getString(R.string.msg_fetching_delivery_type_issue),Toast.LENGTH_LONG).show();
			}
		}
		catch (Exception ex)
		{
			CommonMethods.catchErrorLog(THCUpdateDetailsActivity.this,ex);
		}
		finally
		{
			database.close();
		}

		mSpDeliveryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// A real type shows the reason field and loads the reasons for that type code from
				// the database.
				int selectedItemPosition = mSpDeliveryType.getSelectedItemPosition();
				validateData();
				if (selectedItemPosition > 0) {
					deliveryTypeCode = ((DataListModel) parent.getItemAtPosition(position)).getCode();
					deliveryTypeName = ((DataListModel) parent.getItemAtPosition(position)).getName();
					mTilSpDeliveryTypeReason.setVisibility(View.VISIBLE);
					ArrayList<THCUpdateDeliveryTypeReasonModel> lst1=new ArrayList<>();
					ApplicationDatabase database = new ApplicationDatabase(THCUpdateDetailsActivity.this);
					try
					{
						database.open();
						 lst1=database.getDeliveryTypeReasonList(deliveryTypeCode);
					}
					catch (Exception ex)
					{
						CommonMethods.catchErrorLog(THCUpdateDetailsActivity.this,ex);
					}
					finally
					{
						database.close();
					}
					// With no reasons, the reason field is hidden so validateData and
					// OnMenuTickClick skip it, and the spinner gets an empty adapter.
					if(lst1==null || lst1.size()==0)
					{
						mTilSpDeliveryTypeReason.setVisibility(View.GONE);
						deliveryTypeReasonCode="-1";
						deliveryTypeReasonName="";
						Toast.makeText(THCUpdateDetailsActivity.this,getResources().getString(R.string.msg_fetching_delivery_type_reason_issue),Toast.LENGTH_LONG).show();
						if(lst1==null)
						{
							lst1=new ArrayList<>();
						}

					}

					THCUpdateReasonListAdapter adapter=new THCUpdateReasonListAdapter(THCUpdateDetailsActivity.this,R.layout.row_spinner_item,lst1);
					mSpDeliveryTypeReason.setAdapter(adapter);
				}
				else
				{
					// Returning to the hint row hides the reason field and resets both the type
					// and reason codes.
					mTilSpDeliveryTypeReason.setVisibility(View.GONE);
					deliveryTypeReasonCode="-1";
					deliveryTypeReasonName="";
					deliveryTypeCode="-1";
					deliveryTypeName="";
				}

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				validateData();
			}
		});

		mSpDeliveryTypeReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				int selectedItemPosition = mSpDeliveryTypeReason.getSelectedItemPosition();
				validateData();
				if (selectedItemPosition > 0) {
					// The reason spinner holds THCUpdateDeliveryTypeReasonModel items, not
					// DataListModel, hence this cast.
					deliveryTypeReasonCode = ((THCUpdateDeliveryTypeReasonModel) parent.getItemAtPosition(position)).getCode();
					deliveryTypeReasonName= ((THCUpdateDeliveryTypeReasonModel) parent.getItemAtPosition(position)).getName();
				}

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				validateData();
			}
		});
	}

}
