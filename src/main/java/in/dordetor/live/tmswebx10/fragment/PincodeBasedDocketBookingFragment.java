/*
 * Runs a docket booking screen. The user picks a pincode, which is looked up to fill a destination
 * code, and fills in party, city, vehicle, weight and optional proof-of-booking image fields
 * before the booking is posted to the server. Rules read through
 * SharedPreference.getDecryptedStringValueForRule decide in setupUI which fields are shown, and
 * most checks in both validators test a field's visibility first, so visibility is the state that
 * links setup to validation. Start-up runs in order: setupUI, caption loading on a background
 * thread, getMasterList, then MasterListResult, which binds the master lists from the local
 * database. Watched text changes call validateData to enable or disable submit; submit runs
 * controlsValidation, updateImagesAsyncTask and insertDocketEntry, and a booked docket can then be
 * shared by email.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gun0912.tedpicker.ImagePickerActivity;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.adapter.BillingPartyListAdapter;
import in.dordetor.live.tmswebx10.adapter.BusinessTypeListAdapter;
import in.dordetor.live.tmswebx10.adapter.CityListAdapter;
import in.dordetor.live.tmswebx10.adapter.PayBasisAdapter;
import in.dordetor.live.tmswebx10.adapter.VehicleListAdapter;
import in.dordetor.live.tmswebx10.asynctask.MastersListForDocketBookingAsyncTask;
import in.dordetor.live.tmswebx10.compression.Compressor;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.BookedDocketHistoryModel;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.CnoteEntryModel;
import in.dordetor.live.tmswebx10.model.CnoteEntryOutputModel;
import in.dordetor.live.tmswebx10.model.CnoteValidateInputModel;
import in.dordetor.live.tmswebx10.model.InvoiceDetailModel;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;
import in.dordetor.live.tmswebx10.model.OutputModel;
import in.dordetor.live.tmswebx10.model.ShareInputModel;
import in.dordetor.live.tmswebx10.model.ShareOutputModel;
import in.dordetor.live.tmswebx10.model.TempModel;
import in.dordetor.live.tmswebx10.model.ValidDokcet;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.MaterialButton;
import in.dordetor.live.tmswebx10.util.MaterialEditText;
import in.dordetor.live.tmswebx10.util.SharedPreference;
import in.dordetor.live.tmswebx10.viewpager.ArrayPagerAdapter;
import in.dordetor.live.tmswebx10.viewpager.InvoiceEntryPagerAdapter;
import in.dordetor.live.tmswebx10.viewpager.PageDescriptor;
import in.dordetor.live.tmswebx10.viewpager.SimplePageDescriptor;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the listener interfaces itself, so this one instance is the click, item-click,
 * item-selected, radio-check and text-watcher listener for many views; each callback tells its
 * sources apart by view id, by adapter identity or by adapter class.
 */
public class PincodeBasedDocketBookingFragment extends Fragment
		implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener
		, AdapterView.OnItemSelectedListener, TextWatcher {

	private View view;
	/**
	 * Proof-of-booking image URIs. The picker result in onActivityResult replaces the whole list,
	 * updateImagesAsyncTask reads it to encode the images, and both validators test its size when
	 * the IsPOBMandatory rule is true.
	 */
	private ArrayList<Uri> mPOBImageURIsList = new ArrayList<>();
	private AutoCompleteTextView mActPincode, mActConsignorName, mActFromCity,
	 mActToCity, mActBillingParty, mActVehicleNo;
	private MaterialSpinner mSpBusinessType, mSpPayBaseType;
	/**
	 * Pincode master rows read in bindDataWithControls, which setDestinationValueBasedOnPincode
	 * searches to turn a pincode into a destination code. The list starts empty, so a lookup
	 * before binding matches nothing.
	 */
	private ArrayList<MastersListOutputModel.PincodeList> mPincodeLists = new ArrayList<MastersListOutputModel.PincodeList>();
	/**
	 * Form values cached as strings. CheckFields and controlsValidation copy them from the views,
	 * and onItemClick and onItemSelected set the party codes, pay basis and business values.
	 * insertDocketEntry reads only these fields, so it depends on a validation pass having run
	 * just before it.
	 */
	private String mStrPincode = "", mStrBusinessValue = "", mStrDestinationCode = "", mStrPayBasisValue = "",
			mStrBillingPartyName = "", mStrBillingPartyCode = "", mStrCnoteNo = "", mStrFromCity="", mStrToCity="", mStrConsigneeName = "",
			mStrConsigneeCode = "", mStrConsigneeEmail = "", mStrConsigneeContactNo = "", mStrConsigneeAddress = "",
			mStrConsignorName = "", mStrConsignorCode = "", mStrConsignorEmail = "",
			mStrConsignorContactNo = "", mStrConsignorAddress = "",
			mStrNoPkgs = "", mStrAcWeight = "",mStrChWeight = "", mStrVehicleNo="";
	private RadioButton mRbConsignorNameFromMaster,mRbConsignorNameFromWalkIn;
	private CustomTextInputLayout mTilPincode,mTilNumberOfPackages,mTilActualWeight,
			mTilChargedWeight, mTilDocketNo, mTilConsigneeName, mTilConsignorName, mTilConsignorEmail, mTilConsignorContactNo, mTilVehicleNo,
			mTilPreloadingTemp, mTilBusinessType, mTilBillingParty, mTilFromCity,
			mTilToCity, mTilDestination, mTilactConsignorName, mTilStartKM, mTilEndKM,
			mTilPOB, mTilSpPayBaseType;
	private ViewPager vpInvoiceEntry;
	private RelativeLayout mRlFooter;
	private ArrayPagerAdapter<InvoiceFragment> pagerAdapter = null;
	/**
	 * Counter behind buildTag. It only grows, so a tag is not handed out again after its page is
	 * removed.
	 */
	private int pageNumber = 1;
	private ImageView mIvAdd, mIVRemove;
	/**
	 * Display names taken from the master lists in bindDataWithControls. The validators test typed
	 * text against them with contains, which is an exact, case-sensitive match, so text that
	 * differs from a master name in case or spacing is rejected.
	 */
	private ArrayList<String> mArrayListPinCode, mArrayListBillingPartyName, mArrayListConsignorName, mArrayListCityName,mArrayListConsigneeName;
	/**
	 * Request body for the booking. It is created once in setupUI; updateImagesAsyncTask puts the
	 * encoded images into it, and insertDocketEntry fills the remaining fields before sending it.
	 */
	private CnoteEntryModel mCnoteEntryModel;
	/**
	 * Views of the share-by-email dialog. They are looked up again each time ShareDocketBymail
	 * inflates the dialog.
	 */
	MaterialEditText mActEmail;

	CustomTextInputLayout mTilEmail;

	MaterialButton mBtnSend;

	TextView mTvPOBLabel, mTvConsignorLabel;
	EditText mEtDestination, mEtDocketNo, mEtConsigneeName, mEtConsignorName,
			mEtConsignorEmail, mEtConsignorContactNo,mEtNumberOfPackages,mEtActualWeight,mEtChargedWeight,
			mEtPreloadTemp, mEtStartKm, mEtEndKM;
	Button mBtnSubmit;
	RadioGroup rgConsigneeNameSelection, rgConsignorNameSelection;

	// True:- Invalid data, false:- Valid data
	private boolean CheckFields() {
		// Silent form of the submit checks, run on each change through validateData. It stops at
		// the first failure and shows no field errors. Unlike controlsValidation, it does not test
		// pincode, billing party or city text against the master lists.
		if ((mActPincode.getVisibility() == View.VISIBLE)) {
			mStrPincode = mActPincode.getText().toString().trim();
		}else {
			mStrPincode= "";
		}
		if (mStrPincode.length() == 0) {
			return true;
		}
		// Get Destination
		mStrDestinationCode = mEtDestination.getText().toString().trim();
		if (mStrDestinationCode.length() == 0) {
			return true;
		}
		// PayBasis Value
		if (SharedPreference.getDecryptedStringValueForRule("IsPaybaseSelectionAllowed").equalsIgnoreCase("true")
				&& (mStrPayBasisValue.length() == 0 || mStrPayBasisValue.equalsIgnoreCase("-P01"))) {
			// Pay basis is required only when the selection rule allows it. "-P01" is what
			// onItemSelected stores for the spinner's first position, so it counts as nothing
			// chosen, as does an empty value.
			return true;
		}
		//Billing Party Name
		mStrBillingPartyName = mActBillingParty.getText().toString();
		// Billing party is demanded only when its rule makes it mandatory and the pay basis is
		// neither P01 nor P03, compared without case.
		if (!mStrPayBasisValue.equalsIgnoreCase("P01") && !mStrPayBasisValue.equalsIgnoreCase("P03")
				&& SharedPreference.getDecryptedStringValueForRule("IsBillingPartyMandatory").equalsIgnoreCase("true")
				&& mStrBillingPartyName.length() == 0) {
			return true;
		}

		// A hidden docket field leaves mStrCnoteNo as it was, because here it is read only when
		// visible; controlsValidation is the step that sets it to empty in that case.
		if(mEtDocketNo.getVisibility()==View.VISIBLE){
			mStrCnoteNo = mEtDocketNo.getText().toString().trim();
			if (mStrCnoteNo.length() == 0)
				return true;
		}

		// From City
		mStrFromCity = mActFromCity.getText().toString().trim();
		if (mStrFromCity.length() == 0) {
			return true;
		}
		mStrToCity = mActToCity.getText().toString().trim();
		if (mStrToCity.length() == 0) {
			return true;
		}
		// Walk-in consignee: the typed name is paired with the fixed code "8888", and the
		// mandatory test uses the EditText's own text length.
		if (mEtConsigneeName.getVisibility() == View.VISIBLE) {
			mStrConsigneeName = mEtConsigneeName.getText().toString().trim();
			mStrConsigneeCode = "8888";
		}

		if (mEtConsigneeName.getVisibility() == View.VISIBLE) {
			if (mEtConsigneeName.length() == 0 && SharedPreference.getDecryptedStringValueForRule("IsConsigneeNameMandatory").equalsIgnoreCase("true")) {
				return true;
			}
		}

		// At most one consignor input is read. The master autocomplete is read when visible;
		// otherwise the walk-in name is read with code "8888", plus email and contact, each
		// blanked when its field is hidden. If both name inputs are hidden, the earlier values
		// stay.
		if (mActConsignorName.getVisibility() == View.VISIBLE) {
			mStrConsignorName = mActConsignorName.getText().toString().trim();
		} else if (mEtConsignorName.getVisibility() == View.VISIBLE) {
			mStrConsignorName = mEtConsignorName.getText().toString().trim();
			mStrConsignorCode = "8888";
			if (mEtConsignorEmail.getVisibility() == View.VISIBLE) {
				mStrConsignorEmail = mEtConsignorEmail.getText().toString().trim();
			} else {
				mStrConsignorEmail = "";
			}
			if (mEtConsignorContactNo.getVisibility() == View.VISIBLE) {
				mStrConsignorContactNo = mEtConsignorContactNo.getText().toString().trim();
			} else {
				mStrConsignorContactNo = "";
			}
		}

		// For the master autocomplete, a mandatory rule only demands some text. When the rule is
		// not mandatory, any text entered must match a master name exactly: a half-typed "ABC Tra"
		// fails until a suggestion is picked or the full name is typed.
		if (mActConsignorName.getVisibility() == View.VISIBLE) {
			if (SharedPreference.getDecryptedStringValueForRule("IsConsignorNameMandatory").equalsIgnoreCase("true")) {
				if (mStrConsignorName.trim().length() == 0) {
					return true;
				}
			} else if (mStrConsignorName.trim().length() > 0) {
				if (!mArrayListConsignorName.contains(mStrConsignorName)) {
					return true;
				}
			}
		} else if (mEtConsignorName.getVisibility() == View.VISIBLE) {
			if (mStrConsignorName.length() == 0 && SharedPreference.getDecryptedStringValueForRule("IsConsignorNameMandatory").equalsIgnoreCase("true")) {
				return true;
			}

			// The walk-in consignor's email and contact are required under the
			// IsConsigneeEmailMandatory and IsConsigneeContactMandatory rules. Only their presence
			// is tested here; controlsValidation also checks their format.
			if (mEtConsignorEmail.getVisibility() == View.VISIBLE) {
				if (SharedPreference.getDecryptedStringValueForRule("IsConsigneeEmailMandatory").equalsIgnoreCase("true")) {
					if (mStrConsignorEmail.length() == 0) {
						return true;
					}
				}
			}
			if (mEtConsignorContactNo.getVisibility() == View.VISIBLE) {
				if (SharedPreference.getDecryptedStringValueForRule("IsConsigneeContactMandatory").equalsIgnoreCase("true")) {
					if (mStrConsignorContactNo.length() == 0) {
						return true;
					}
				}
			}
		}

		// The vehicle number is read only from a visible field and required only when
		// IsVehicleNoMandatory is true; a hidden field means an empty vehicle number is sent.
		if ((mActVehicleNo.getVisibility()== View.VISIBLE)) {
			mStrVehicleNo= mActVehicleNo.getText().toString().trim();
		}else{
			mStrVehicleNo= "";
		}

		if(SharedPreference.getDecryptedStringValueForRule("IsVehicleNoMandatory").equalsIgnoreCase("true")){
			if ((mActVehicleNo.getVisibility()== View.VISIBLE)) {
				if(mStrVehicleNo.trim().length()==0){
					return true;
				}
			}
		}

		// Preloading temperature is not cached in a field, because insertDocketEntry reads it
		// straight from the view.
		if(SharedPreference.getDecryptedStringValueForRule("IsPreloadingTempMandatory").equalsIgnoreCase("true")){
			if ((mEtPreloadTemp.getVisibility()== View.VISIBLE)) {
				if(mEtPreloadTemp.getText().toString().trim().length()==0){
					return true;
				}
			}
		}

		// The business code comes from onItemSelected, which stores an empty code for the
		// spinner's first position, so that position fails here when the rule makes business type
		// mandatory.
		if(SharedPreference.getDecryptedStringValueForRule("IsProductBusinesstypeWiseMandatory").equalsIgnoreCase("true")){
			if ((mStrBusinessValue.length()==0)) {
				return true;
			}
		}

		// In multi-invoice mode these three summary fields are hidden, so the checks below pass
		// and the values are set later from the invoice totals.
		mStrNoPkgs = mEtNumberOfPackages.getText().toString().trim();
		if (mEtNumberOfPackages.getVisibility() == View.VISIBLE && mStrNoPkgs.length() == 0) {
			return true;
		}

		// A lone "." is no weight, so it counts as empty.
		mStrAcWeight = mEtActualWeight.getText().toString().trim();
		if (mEtActualWeight.getVisibility() == View.VISIBLE && mStrAcWeight.replace(".", "").length() == 0) {
			return true;
		}

		mStrChWeight = mEtChargedWeight.getText().toString().trim();
		if (mEtChargedWeight.getVisibility() == View.VISIBLE && mStrChWeight.replace(".", "").length() == 0) {
			return true;
		}

		// With IsPOBMandatory true, at least one proof image must have been picked; a true rule
		// and an empty list return true, which keeps submit disabled.
		return SharedPreference.getDecryptedStringValueForRule("IsPOBMandatory").equalsIgnoreCase("true")
				&& mPOBImageURIsList.size() == 0;
	}


	/**
	 * Collects one InvoiceDetailModel from each pager page, in page order, for the booking
	 * request. insertDocketEntry calls it only in multi-invoice mode.
	 */
	public ArrayList<InvoiceDetailModel> GetValidInvoiceList() {
		ArrayList<InvoiceDetailModel> lstInvoices = new ArrayList<>();
		InvoiceFragment datafragment;
		// The page fragments must already exist. setupUI and add keep the offscreen page limit
		// equal to the page count so that the pager keeps every invoice page loaded.
		for (int index = 0; index < pagerAdapter.getCount(); index++) {
			datafragment = pagerAdapter.getExistingFragment(index);
			lstInvoices.add(datafragment.GetInvoiceModel());
		}
		return lstInvoices;
	}

	// True:- Invalid data, false:- Valid data
	private boolean InvalidateInvoiceList(boolean isValidate) {
		// Adds up weight and packages across invoice pages while each page validates itself. For
		// example, pages with weights 10.5 and 4 and packages 3 and 2 give 14.5 and 5, so the
		// weight fields then read "14.5" and mStrNoPkgs reads "5".
		InvoiceFragment datafragment;
		float weight = 0;
		int packages = 0;
		String strExact;
		for (int index = 0; index < pagerAdapter.getCount(); index++) {
			datafragment = pagerAdapter.getExistingFragment(index);
			strExact = datafragment.mEtActualWeight.getText().toString().trim();
			if(strExact.length() > 0 ){
				weight = weight + Float.parseFloat(strExact);
			}
			strExact = datafragment.mEtNumberOfPackages.getText().toString().trim();
			if(strExact.length() > 0 ){
				// packages is an int, so the compound assignment casts the double sum back to int
				// and drops any fraction: 3 packages plus "2.5" gives 5.
				packages += Double.parseDouble(strExact);
			}

			// Stops at the first page that reports invalid details and shows that page. It returns
			// before the totals are written, so the summary fields keep their old values.
			if (datafragment.IsDetailsInValid(isValidate)) {
				vpInvoiceEntry.setCurrentItem(index);
				return true;
			}
		}
		// The hidden summary fields and the values the booking sends take the invoice totals.
		mEtActualWeight.setText("" + weight);
		mEtChargedWeight.setText("" + weight);
		mStrNoPkgs = "" + packages;
		mStrAcWeight = mStrChWeight = "" + weight;
		return false;
	}

	/**
	 * Sets the submit button's state on every call. When CheckFields finds a gap, the button gets
	 * colorAppIcon and loses its click listener, so taps do nothing; otherwise it gets
	 * colorBookmark and this fragment as its listener.
	 */
	public void validateData() {
		if (CheckFields()) {
			mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.colorAppIcon));
			mBtnSubmit.setOnClickListener(null);
		} else {
			mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.colorBookmark));
			mBtnSubmit.setOnClickListener(this);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Switching the consignor source clears both inputs and all cached consignor values, so a
		// master code cannot travel with a walk-in name or the other way round. Master mode hides
		// every walk-in field.
		switch (checkedId) {
			case R.id.rbConsignorNameFromMaster:
				mActConsignorName.setText("");
				mEtConsignorName.setText("");
				mStrConsignorName = "";
				mStrConsignorCode = "";
				mStrConsignorEmail = "";
				mStrConsignorContactNo = "";
				mActConsignorName.setVisibility(View.VISIBLE);
				mTilactConsignorName.setVisibility(View.VISIBLE);
				mEtConsignorName.setVisibility(View.GONE);
				mEtConsignorEmail.setVisibility(View.GONE);
				mEtConsignorContactNo.setVisibility(View.GONE);
				mTilConsignorName.setVisibility(View.GONE);
				mTilConsignorEmail.setVisibility(View.GONE);
				mTilConsignorContactNo.setVisibility(View.GONE);
				break;
			// Walk-in mode shows the name field, and shows the email and contact fields only when
			// their own enable rules are true, which matches setupUI.
			case R.id.rbConsignorNameFromWalkIn:
				mActConsignorName.setText("");
				mEtConsignorName.setText("");
				mStrConsignorName = "";
				mStrConsignorCode = "";
				mStrConsignorEmail = "";
				mStrConsignorContactNo = "";
				mActConsignorName.setVisibility(View.GONE);
				mTilactConsignorName.setVisibility(View.GONE);
				mEtConsignorName.setVisibility(View.VISIBLE);
				mTilConsignorName.setVisibility(View.VISIBLE);

				if (SharedPreference.getDecryptedStringValueForRule("IsConsignorEmailEnabled").equalsIgnoreCase("true")) {
					mEtConsignorEmail.setVisibility(View.VISIBLE);
					mTilConsignorEmail.setVisibility(View.VISIBLE);
				}else{
					mEtConsignorEmail.setVisibility(View.GONE);
					mTilConsignorEmail.setVisibility(View.GONE);
				}
				if (SharedPreference.getDecryptedStringValueForRule("IsConsignorContactEnabled").equalsIgnoreCase("true")) {
					mEtConsignorContactNo.setVisibility(View.VISIBLE);
					mTilConsignorContactNo.setVisibility(View.VISIBLE);
				}else{
					mEtConsignorContactNo.setVisibility(View.GONE);
					mTilConsignorContactNo.setVisibility(View.GONE);
				}
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


		// Tells the two autocompletes apart by comparing adapter instances. Both use CustList
		// rows, and the picked row supplies both name and code; a name typed without picking a row
		// leaves the previous code in place. Pincode picks never reach here, because setupUI later
		// replaces that listener.
		if(parent.getAdapter() == mActBillingParty.getAdapter()){
			mStrBillingPartyName = ((MastersListOutputModel.CustList)  parent.getAdapter().getItem(position)).getCustomerName();
			mStrBillingPartyCode = ((MastersListOutputModel.CustList)  parent.getAdapter().getItem(position)).getCustomerCode();
		}else	if(parent.getAdapter() == mActConsignorName.getAdapter()){
			mStrConsignorName = ((MastersListOutputModel.CustList)  parent.getAdapter().getItem(position)).getCustomerName();
			mStrConsignorCode = ((MastersListOutputModel.CustList)  parent.getAdapter().getItem(position)).getCustomerCode();
		}

		validateData();

	}

	@Override
	public void onClick(View view) {
		// Dispatches by view id: submit, the proof-capture area, and the invoice add and remove
		// icons. The submit button is wired here only while validateData considers the form
		// complete.
		switch (view.getId()) {
			case R.id.btn_submit:
				controlsValidation();
				break;
			case R.id.llPODCapture:
				capturePOBImage();
				break;
			case R.id.tvAdd:
				add(false);
				break;
			case R.id.tvRemove:
				remove();
				break;
		}
	}

	/**
	 * Full validation run on submit. Every check runs, so all failing fields show their errors
	 * together rather than stopping at the first. Booking starts only through
	 * updateImagesAsyncTask, which with no image picked sends the booking straight away.
	 */
	private void controlsValidation() {
		boolean isInvalid = false;
		// Get Pincode
		if ((mActPincode.getVisibility() == View.VISIBLE)) {
			mStrPincode = mActPincode.getText().toString().trim();
		}else {
			mStrPincode= "";
		}
		// Unlike CheckFields, every branch here sets or clears the field's error, so errors from
		// an earlier tap disappear once the field is fixed. The pincode must equal an entry of
		// mArrayListPinCode.
		if (mStrPincode.length() == 0) {
			mTilPincode.setErrorEnabled(true);
			mTilPincode.setError(getResources().getString(R.string.msg_select_pincode));
			isInvalid = true;
		}else if(!mArrayListPinCode.contains(mStrPincode)){
			mTilPincode.setErrorEnabled(true);
			mTilPincode.setError(getResources().getString(R.string.msg_enter_valid_pincode));
			isInvalid = true;
		}else {
			mTilPincode.setErrorEnabled(false);
		}
		// Get Destination
		mStrDestinationCode = mEtDestination.getText().toString().trim();
		if (mStrDestinationCode.length() == 0) {
			mTilDestination.setErrorEnabled(true);
			mTilDestination.setError(getResources().getString(R.string.msg_enter_destination));
			isInvalid = true;
		} else {
			mTilDestination.setErrorEnabled(false);
		}
		// PayBasis Value
		if (SharedPreference.getDecryptedStringValueForRule("IsPaybaseSelectionAllowed").equalsIgnoreCase("true")) {
			if (mStrPayBasisValue.length() == 0 || mStrPayBasisValue.equalsIgnoreCase("-P01")) {
				mTilSpPayBaseType.setErrorEnabled(true);
				mTilSpPayBaseType.setError(getResources().getString(R.string.msg_enter_valid_paybasis));
				isInvalid = true;
			} else {
				mTilSpPayBaseType.setErrorEnabled(false);
			}
		}else{
			mTilSpPayBaseType.setErrorEnabled(false);
		}
		//Billing Party Name
		mStrBillingPartyName = mActBillingParty.getText().toString();
		// When the billing party is mandatory (rule true, pay basis neither P01 nor P03), empty
		// text and text not among the master names both fail. Otherwise the field is optional, but
		// any text entered must still match a master name.
		if (!mStrPayBasisValue.equalsIgnoreCase("P01") && !mStrPayBasisValue.equalsIgnoreCase("P03") && SharedPreference.getDecryptedStringValueForRule("IsBillingPartyMandatory").equalsIgnoreCase("true")) {
			if (mStrBillingPartyName.length() == 0) {
				isInvalid = true;
				mTilBillingParty.setErrorEnabled(true);
				mTilBillingParty.setError(getResources().getString(R.string.msg_enter_billing_party));
			} else {
				if (!mArrayListBillingPartyName.contains(mStrBillingPartyName)) {
					isInvalid = true;
					mTilBillingParty.setErrorEnabled(true);
					mTilBillingParty.setError(getResources().getString(R.string.msg_enter_valid_billing_party));
				} else {
					mTilBillingParty.setErrorEnabled(false);
				}
			}
		}else{
			if (mStrBillingPartyName.length() > 0 && !mArrayListBillingPartyName.contains(mStrBillingPartyName)) {
				isInvalid = true;
				mTilBillingParty.setErrorEnabled(true);
				mTilBillingParty.setError(getResources().getString(R.string.msg_enter_valid_billing_party));
			} else {
				mTilBillingParty.setErrorEnabled(false);
			}
		}

		// With a hidden docket field, mStrCnoteNo is reset to empty, so insertDocketEntry sends an
		// empty docket number.
		if(mEtDocketNo.getVisibility()==View.VISIBLE){
			mStrCnoteNo = mEtDocketNo.getText().toString().trim();
			if (mStrCnoteNo.length() == 0) {
				mTilDocketNo.setErrorEnabled(true);
				mTilDocketNo.setError(getResources().getString(R.string.msg_enter_cnote_no));
				isInvalid = true;
			} else {
				mTilDocketNo.setErrorEnabled(false);
			}
		}else{
			mStrCnoteNo = "";
		}

		// From City
		mStrFromCity = mActFromCity.getText().toString().trim();
		// A hidden city field skips both checks and has its error cleared. A visible field must be
		// non-empty and match a city name exactly, so a city prefilled from LocName under
		// IsFromCityAsOrigin passes only if that name is in the city master.
		if ((mActFromCity.getVisibility() == View.VISIBLE) && (mStrFromCity.length() == 0)) {
			mTilFromCity.setErrorEnabled(true);
			mTilFromCity.setError(getResources().getString(R.string.msg_enter_from_city));
			isInvalid = true;
		} else {
			if(mActFromCity.getVisibility() == View.VISIBLE){
				if (!mArrayListCityName.contains(mStrFromCity)) {
					isInvalid = true;
					mTilFromCity.setErrorEnabled(true);
					mTilFromCity.setError(getResources().getString(R.string.msg_enter_valid_from_city));
				} else {
					mTilFromCity.setErrorEnabled(false);
				}
			}else{
				mTilFromCity.setErrorEnabled(false);
			}

		}

		mStrToCity = mActToCity.getText().toString().trim();
		if ((mActToCity.getVisibility() == View.VISIBLE) && (mStrToCity.length() == 0)) {
			mTilToCity.setErrorEnabled(true);
			mTilToCity.setError(getResources().getString(R.string.msg_enter_to_city));
			isInvalid = true;
		} else {
			if(mActToCity.getVisibility() == View.VISIBLE) {
				if (!mArrayListCityName.contains(mStrToCity)) {
					isInvalid = true;
					mTilToCity.setErrorEnabled(true);
					mTilToCity.setError(getResources().getString(R.string.msg_enter_valid_to_city));
				} else {
					mTilToCity.setErrorEnabled(false);
				}
			}else{
				mTilToCity.setErrorEnabled(false);
			}
		}

		// The consignee here is only a free-text walk-in name with code "8888"; insertDocketEntry
		// replaces it with the billing party when IsConsigneeAsBillParty is true.
		if (mEtConsigneeName.getVisibility() == View.VISIBLE) {
			mStrConsigneeName = mEtConsigneeName.getText().toString().trim();
			mStrConsigneeCode = "8888";
		}

		if (mEtConsigneeName.getVisibility() == View.VISIBLE) {
			if (mEtConsigneeName.length() == 0 && SharedPreference.getDecryptedStringValueForRule("IsConsigneeNameMandatory").equalsIgnoreCase("true")) {
				isInvalid = true;
				mTilConsigneeName.setErrorEnabled(true);
				mTilConsigneeName.setError(getResources().getString(R.string.msg_enter_consignee_name));

			} else {
				mTilConsigneeName.setErrorEnabled(false);
			}
		}


		if(mActConsignorName.getVisibility()==View.VISIBLE){
			mStrConsignorName = mActConsignorName.getText().toString().trim();
		}else if( mEtConsignorName.getVisibility()==View.VISIBLE) {
			{
				mStrConsignorName = mEtConsignorName.getText().toString().trim();
				mStrConsignorCode = "8888";
				if (mEtConsignorEmail.getVisibility() == View.VISIBLE) {
					mStrConsignorEmail = mEtConsignorEmail.getText().toString().trim();
				} else {
					mStrConsignorEmail = "";
				}
				if (mEtConsignorContactNo.getVisibility() == View.VISIBLE) {
					mStrConsignorContactNo = mEtConsignorContactNo.getText().toString().trim();
				} else {
					mStrConsignorContactNo = "";
				}

			}
		}

		// Master consignor: when mandatory, the name must be non-empty and in the master list;
		// when optional, an empty name is fine but any text must be in the list. Errors show on
		// mTilactConsignorName.
		if( mActConsignorName.getVisibility()==View.VISIBLE){
			if (SharedPreference.getDecryptedStringValueForRule("IsConsignorNameMandatory").equalsIgnoreCase("true")) {
				if (mStrConsignorName.trim().length() == 0) {
					isInvalid = true;
					mTilactConsignorName.setErrorEnabled(true);
					mTilactConsignorName.setError(getResources().getString(R.string.msg_enter_consignor_name));

				} else {
					if (!mArrayListConsignorName.contains(mStrConsignorName)) {
						isInvalid = true;
						mTilactConsignorName.setErrorEnabled(true);
						mTilactConsignorName.setError(getResources().getString(R.string.msg_enter_valid_consignor));
					} else {
						mTilactConsignorName.setErrorEnabled(false);
					}
				}
			} else if (mStrConsignorName.trim().length() > 0) {
				if (!mArrayListConsignorName.contains(mStrConsignorName)) {
					isInvalid = true;
					mTilactConsignorName.setErrorEnabled(true);
					mTilactConsignorName.setError(getResources().getString(R.string.msg_enter_valid_consignor));
				} else {
					mTilactConsignorName.setErrorEnabled(false);
				}
			}


		}else if(mEtConsignorName.getVisibility()==View.VISIBLE){
			// The walk-in consignor name is free text, so only its presence is checked, and only
			// when IsConsignorNameMandatory is true.
			if (mStrConsignorName.length() == 0 && SharedPreference.getDecryptedStringValueForRule("IsConsignorNameMandatory").equalsIgnoreCase("true")) {
				isInvalid = true;
				mTilConsignorName.setErrorEnabled(true);
				mTilConsignorName.setError(getResources().getString(R.string.msg_enter_consignor_name));

			} else {
				mTilConsignorName.setErrorEnabled(false);
			}

			// When required, the walk-in email must match the platform's Patterns.EMAIL_ADDRESS.
			// When it is not required, its content is not checked at all, even if something is
			// typed.
			if (mEtConsignorEmail.getVisibility() == View.VISIBLE && SharedPreference.getDecryptedStringValueForRule("IsConsigneeEmailMandatory").equalsIgnoreCase("true")) {
				if (mStrConsignorEmail.length() == 0) {
					isInvalid = true;
					mTilConsignorEmail.setErrorEnabled(true);
					mTilConsignorEmail.setError(getResources().getString(R.string.msg_enter_consignor_email));
				} else {
					if (android.util.Patterns.EMAIL_ADDRESS.matcher(mStrConsignorEmail).matches()) {
						mTilConsignorEmail.setErrorEnabled(false);
					} else {
						isInvalid = true;
						mTilConsignorEmail.setErrorEnabled(true);
						mTilConsignorEmail.setError(getString(R.string.msg_enter_valid_email_address));
					}
				}
			}else{
				mTilConsignorEmail.setErrorEnabled(false);
			}

			// When required, the contact number must be 10 to 12 digits with nothing else:
			// "9876543210" passes, while a 9-digit number or one starting with "+" fails.
			if (mEtConsignorContactNo.getVisibility() == View.VISIBLE && SharedPreference.getDecryptedStringValueForRule("IsConsigneeContactMandatory").equalsIgnoreCase("true")) {
				if (mStrConsignorContactNo.length() == 0) {
					isInvalid = true;
					mTilConsignorContactNo.setErrorEnabled(true);
					mTilConsignorContactNo.setError(getResources().getString(R.string.msg_enter_consignor_contact_no));
				} else if (mStrConsignorContactNo.matches("[0-9]{10,12}")) {
					mTilConsignorContactNo.setErrorEnabled(false);
				} else {
					isInvalid = true;
					mTilConsignorContactNo.setErrorEnabled(true);
					mTilConsignorContactNo.setError("Mobile number should contain atleast 10 digits");
				}
			}else{
				mTilConsignorContactNo.setErrorEnabled(false);
			}
		}


		// Only presence is tested for the vehicle number here; mStrVehicleNo itself was filled by
		// the most recent CheckFields run.
		String strVehicleNo="";
		if ((mActVehicleNo.getVisibility()== View.VISIBLE)) {
			strVehicleNo= mActVehicleNo.getText().toString().trim();
		}

		if ((mActVehicleNo.getVisibility()== View.VISIBLE) && SharedPreference.getDecryptedStringValueForRule("IsVehicleNoMandatory").equalsIgnoreCase("true")) {
			if (strVehicleNo.trim().length() == 0) {
				isInvalid = true;
				mTilVehicleNo.setErrorEnabled(true);
				mTilVehicleNo.setError(getResources().getString(R.string.msg_enter_vehicle_no));
			} else {
				mTilVehicleNo.setErrorEnabled(false);
				mStrVehicleNo = mStrVehicleNo.toUpperCase();
			}

		}

		// The start and end kilometre readings are each required only when the field is visible
		// and its mandatory rule is true; otherwise their errors are cleared.
		if (mEtStartKm.getVisibility() == View.VISIBLE && SharedPreference.getDecryptedStringValueForRule("IsStartKMMandatory").equalsIgnoreCase("true")) {
			if (mEtStartKm.getText().toString().trim().length() == 0) {
				isInvalid = true;
				mTilStartKM.setErrorEnabled(true);
				mTilStartKM.setError(getResources().getString(R.string.msg_enter_start_km));
			} else {
				mTilStartKM.setErrorEnabled(false);
			}
		} else {
			mTilStartKM.setErrorEnabled(false);
		}
		if (mEtEndKM.getVisibility() == View.VISIBLE && SharedPreference.getDecryptedStringValueForRule("IsEndKMMandatory").equalsIgnoreCase("true")) {
			if (mEtEndKM.getText().toString().trim().length() == 0) {
				isInvalid = true;
				mTilEndKM.setErrorEnabled(true);
				mTilEndKM.setError(getResources().getString(R.string.msg_enter_end_km));
			} else {
				mTilEndKM.setErrorEnabled(false);
			}
		} else {
			mTilEndKM.setErrorEnabled(false);
		}
		// Compare the readings only when both have been entered
		if (!isInvalid && mEtStartKm.getText().toString().trim().length() > 0
				&& mEtEndKM.getText().toString().trim().length() > 0) {
			// Parses the raw text: a start above the end fails, while equal readings pass. Start
			// 1200 with end 1150 shows the end-km error, and text such as "12a" lands in the catch
			// and shows the invalid-end-km message. Any earlier failure skips this comparison.
			try {
				boolean isGreater = false;
				float startKm = Float.parseFloat(mEtStartKm.getText().toString());
				float endKM = Float.parseFloat(mEtEndKM.getText().toString());
				if (startKm > endKM) {
					isGreater = true;
				}
				if (isGreater) {
					isInvalid = true;
					mTilEndKM.setErrorEnabled(true);
					mTilEndKM.setError(getResources().getString(R.string.msg_end_km_cant_smaller));
				} else {
					mTilEndKM.setErrorEnabled(false);
				}
			} catch (Exception e) {
				isInvalid = true;
				mTilEndKM.setErrorEnabled(true);
				mTilEndKM.setError(getResources().getString(R.string.msg_enter_valid_end_km));
			}
		}



		// The preloading temperature is checked, and its error cleared, only when
		// IsPreloadingTempMandatory is true.
		if(SharedPreference.getDecryptedStringValueForRule("IsPreloadingTempMandatory").equalsIgnoreCase("true")){
			if (mEtPreloadTemp.getVisibility() == View.VISIBLE && mEtPreloadTemp.getText().toString().trim().length() == 0) {
				isInvalid = true;
				mTilPreloadingTemp.setErrorEnabled(true);
				mTilPreloadingTemp.setError(getResources().getString(R.string.msg_enter_preload_temp));
			}else{
				mTilPreloadingTemp.setErrorEnabled(false);
			}
		}


		// When mandatory, the business type must be a real selection; position 0 of the spinner
		// leaves mStrBusinessValue empty.
		if(SharedPreference.getDecryptedStringValueForRule("IsProductBusinesstypeWiseMandatory").equalsIgnoreCase("true") && mStrBusinessValue.length()==0){
			isInvalid = true;
			mTilBusinessType.setErrorEnabled(true);
			mTilBusinessType.setError(getResources().getString(R.string.msg_enter_business_type));
		}else{
			mTilBusinessType.setErrorEnabled(false);
		}



		// A visible package count may not be empty or start with "0", which rejects "0" and "05"
		// alike. The same rule applies to both weights below, so a value such as "0.5" cannot be
		// entered.
		mStrNoPkgs = mEtNumberOfPackages.getText().toString().trim();
		if (mEtNumberOfPackages.getVisibility() == View.VISIBLE && mStrNoPkgs.length() == 0) {
			isInvalid = true;
			mTilNumberOfPackages.setErrorEnabled(true);
			mTilNumberOfPackages.setError(getResources().getString(R.string.msg_enter_valid_no_of_packages));
		} else {
			if (mEtNumberOfPackages.getVisibility() == View.VISIBLE && mStrNoPkgs.startsWith("0")) {
				isInvalid = true;
				mTilNumberOfPackages.setErrorEnabled(true);
				mTilNumberOfPackages.setError("No Of Packages Cannot Start with Zero.");
			} else {
				mTilNumberOfPackages.setErrorEnabled(false);
			}
		}

		mStrAcWeight = mEtActualWeight.getText().toString().trim();
		if (mEtActualWeight.getVisibility() == View.VISIBLE && mStrAcWeight.length() == 0) {
			isInvalid = true;
			mTilActualWeight.setErrorEnabled(true);
			mTilActualWeight.setError(getResources().getString(R.string.msg_enter_valid_actual_weight));
		} else {
			if (mEtActualWeight.getVisibility() == View.VISIBLE && mStrAcWeight.startsWith("0")) {
				isInvalid = true;
				mTilActualWeight.setErrorEnabled(true);
				mTilActualWeight.setError("Actual Weight Cannot Start With Zero.");
			} else {
				mTilActualWeight.setErrorEnabled(false);
			}
		}

		mStrChWeight = mEtChargedWeight.getText().toString().trim();
		if (mEtChargedWeight.getVisibility() == View.VISIBLE && mStrChWeight.length() == 0) {
			isInvalid = true;
			mTilChargedWeight.setErrorEnabled(true);
			mTilChargedWeight.setError(getResources().getString(R.string.msg_enter_valid_charge_weight));
		} else {
			if (mEtChargedWeight.getVisibility() == View.VISIBLE && mStrChWeight.startsWith("0")) {
				isInvalid = true;
				mTilChargedWeight.setErrorEnabled(true);
				mTilChargedWeight.setError("Charge Weight Cannot Start With Zero.");
			} else {
				mTilChargedWeight.setErrorEnabled(false);
			}
		}

		// The charged weight must be at least the actual weight: actual 12 with charged 10 fails,
		// and 12 with 12 passes. The check runs only when both strings are non-empty and do not
		// start with "0", so Float.parseFloat is never fed a blank.
		if (!mStrAcWeight.equalsIgnoreCase("") && !mStrAcWeight.startsWith("0") &&
				!mStrChWeight.equalsIgnoreCase("") && !mStrChWeight.startsWith("0")) {
			float actWeight = Float.parseFloat(mStrAcWeight);
			float chWeight = Float.parseFloat(mStrChWeight);
			if (actWeight > chWeight) {
				isInvalid = true;
				mTilChargedWeight.setErrorEnabled(true);
				mTilChargedWeight.setError(getResources().getString(R.string.msg_charge_wight_not_less_than_actual_weight));
			} else {
				mTilChargedWeight.setErrorEnabled(false);
			}
		}


		// In multi-invoice mode each page validates itself, and the totals overwrite mStrNoPkgs,
		// mStrAcWeight and mStrChWeight, so the booking sends the sums.
		if (vpInvoiceEntry.getVisibility() == View.VISIBLE && InvalidateInvoiceList(true)) {
			isInvalid = true;
		}

		// Proof images are required only under IsPOBMandatory. The error sits on mTilPOB because
		// the images have no text field of their own.
		if (SharedPreference.getDecryptedStringValueForRule("IsPOBMandatory").equalsIgnoreCase("true") && mPOBImageURIsList.size() == 0) {
			isInvalid = true;
			mTilPOB.setErrorEnabled(true);
			mTilPOB.setError(getString(R.string.msg_pob_mandatory));
		} else {
			mTilPOB.setErrorEnabled(false);
		}

		// Only a fully valid form starts the image task; the booking itself is started from that
		// task's onPostExecute.
		if (!isInvalid) {
			new updateImagesAsyncTask().execute();
		}
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Tells the spinners apart by adapter class. Position 0 counts as no choice, so pay basis
		// becomes "-P01" and business type becomes empty, and the validators reject these when the
		// rules require a value.
		if(parent.getAdapter() instanceof PayBasisAdapter){
			mStrPayBasisValue = mSpPayBaseType.getSelectedItemPosition() > 0 ? ((MastersListOutputModel.PayBaseList) mSpPayBaseType.getSelectedItem()).getValue() : "-P01";
		}else if(parent.getAdapter() instanceof BusinessTypeListAdapter){
			mStrBusinessValue = mSpBusinessType.getSelectedItemPosition() > 0 ? ((MastersListOutputModel.BusinessTypeList) mSpBusinessType.getSelectedItem()).getBusinessTypeCode() : "";
		}
		validateData();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		// Each keystroke in a watched field re-runs CheckFields, which keeps the submit button's
		// state current.
		validateData();
	}

	@Override
	public void afterTextChanged(Editable editable) { }

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// setupUI runs here because the root view inflated in onCreateView must exist before its
		// children are looked up.
		super.onActivityCreated(savedInstanceState);
		CommonMethods.RecordScreen(getActivity(), "Select pincodewise docket booking");
		setupUI();
	}

	/** Binds the views and applies the rule-based visibility of the fields */
	private void setupUI() {
		// The progress dialog opened here is closed near the end of getAndBindCaptions, just
		// before the master lists are fetched.
		CommonMethods.showProgressDialog(getActivity());
		mCnoteEntryModel = new CnoteEntryModel();
		mActPincode = (AutoCompleteTextView) view.findViewById(R.id.actPincode);
		mActPincode.setOnItemClickListener(this);
		mTilSpPayBaseType = (CustomTextInputLayout) view.findViewById(R.id.tilspPayBaseType);
		mTilDocketNo = (CustomTextInputLayout) view.findViewById(R.id.tilDocketno);
		mTilNumberOfPackages = (CustomTextInputLayout) view.findViewById(R.id.tilNumberOfPackages);
		mTilActualWeight = (CustomTextInputLayout) view.findViewById(R.id.tilActualWeight);
		mTilChargedWeight = (CustomTextInputLayout) view.findViewById(R.id.tilChargedWeight);
		mTilConsigneeName = (CustomTextInputLayout) view.findViewById(R.id.tilConsigneeName);
		mTvConsignorLabel = (TextView) view.findViewById(R.id.tv_consignor_label);
		mTilConsignorName = (CustomTextInputLayout) view.findViewById(R.id.tilConsignorName);
		mTilConsignorEmail = (CustomTextInputLayout) view.findViewById(R.id.tilConsignorEmail);
		mTilConsignorContactNo = (CustomTextInputLayout) view.findViewById(R.id.tilConsignorContactNo);
		mTilVehicleNo = (CustomTextInputLayout) view.findViewById(R.id.tilVehicleNo);
		mTilPreloadingTemp = (CustomTextInputLayout) view.findViewById(R.id.tilpreloadtemp);
		mTilBusinessType = (CustomTextInputLayout) view.findViewById(R.id.tilbusinesstype);
		mTilBillingParty = (CustomTextInputLayout) view.findViewById(R.id.tilBillingParty);
		mTilFromCity = (CustomTextInputLayout) view.findViewById(R.id.tilFromCity);
		mTilToCity = (CustomTextInputLayout) view.findViewById(R.id.tilToCity);
		mTilDestination = (CustomTextInputLayout) view.findViewById(R.id.tilDestination);
		mTilactConsignorName = (CustomTextInputLayout) view.findViewById(R.id.tilactConsignorName);
		mTvPOBLabel = (TextView) view.findViewById(R.id.tv_pob_label);
		mTilPincode = (CustomTextInputLayout) view.findViewById(R.id.tilPincode);
		mTilPOB = (CustomTextInputLayout) view.findViewById(R.id.tilPOB);
		mTilStartKM = (CustomTextInputLayout) view.findViewById(R.id.tilStartKM);
		mTilEndKM = (CustomTextInputLayout) view.findViewById(R.id.tilEndKM);

		vpInvoiceEntry = (ViewPager) view.findViewById(R.id.vpInvoiceEntry);
		mRlFooter = (RelativeLayout) view.findViewById(R.id.rlFooter);
		mIvAdd = (ImageView) view.findViewById(R.id.tvAdd);
		mIVRemove = (ImageView) view.findViewById(R.id.tvRemove);
		// Starts with one invoice page, whose tag uses pageNumber; pageNumber is 2 after this
		// call.
		pagerAdapter = this.buildAdapter(1);
		vpInvoiceEntry.setAdapter(pagerAdapter);
		vpInvoiceEntry.setOffscreenPageLimit(pagerAdapter.getCount());
		mIvAdd.setOnClickListener(this);
		mIVRemove.setOnClickListener(this);

		mBtnSubmit = (Button) view.findViewById(R.id.btn_submit);

		mEtDestination = (EditText) view.findViewById(R.id.etDestination);
		mEtDestination.addTextChangedListener(this);

		mSpPayBaseType = (MaterialSpinner) view.findViewById(R.id.spPayBaseType);
		mSpPayBaseType.setOnItemSelectedListener(this);
		// The visibility set in this method is what the validators test later, so each rule here
		// decides both whether a field shows and whether it is checked.
		if (SharedPreference.getDecryptedStringValueForRule("IsPaybaseSelectionAllowed").equalsIgnoreCase("true")) {
			mSpPayBaseType.setVisibility(View.VISIBLE);
			mTilSpPayBaseType.setVisibility(View.VISIBLE);
		} else {
			mSpPayBaseType.setVisibility(View.GONE);
			mTilSpPayBaseType.setVisibility(View.GONE);
		}

		mEtDocketNo = (EditText) view.findViewById(R.id.etDocketno);
		mEtDocketNo.addTextChangedListener(this);
		// A docket number the user may edit is checked with the server each time the field loses
		// focus, using the branch code, user and tenant from SharedPreference.
		if (SharedPreference.getDecryptedStringValueForRule("IsAutoDisplayDocketNoEditable").equalsIgnoreCase("true")) {
			// Validate the entered docket number on the server when the field loses focus
			mEtDocketNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					// If focus is lost
					if (!hasFocus) {
						if (SharedPreference.getDecryptedStringValueForRule("IsAutoDisplayDocketNoEditable").equalsIgnoreCase("true")) {
							if (CommonMethods.isNetworkConnected(getActivity())) {
								final ValidDokcet length = new ValidDokcet();
								length.setLocation(SharedPreference.getDecryptedStringValue("BranchCode"));
								length.setDocketNo(mEtDocketNo.getText().toString());
								length.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
								length.setTenantId(SharedPreference.getDecryptedStringValue("TenantId"));
								//Dialog Service Call
								CommonMethods.showProgressDialog(getActivity());
								WeatherService apiService = RestClient.createServiceApp(WeatherService.class);
								Call<OutputModel> twinningInputCall = apiService.validDocket(length);
								twinningInputCall.enqueue(new Callback<OutputModel>() {
									@Override
									public void onResponse(Call<OutputModel> call, Response<OutputModel> response) {

										CommonMethods.cancelProgressDialog();
										if (response != null) {
											if (response.isSuccessful()) {
												OutputModel model = response.body();
												// A rejection from the server clears the typed
												// number and shows the server's message; a
												// successful reply leaves the field untouched.
												if (model != null && !model.getIsSuccess()) {
													mEtDocketNo.setText("");
													CommonMethods.showAlertDailogueWithOK(getActivity(),
															getResources().getString(R.string.alert),
															model.getMessage(),
															getResources().getString(R.string.action_ok));
												}
											} else {
												APIError error = ErrorUtils.parseError(response);
												CommonMethods.showToastMessage(getActivity(), error.message());
											}
										}
									}

									@Override
									public void onFailure(Call<OutputModel> call, Throwable t) {
										CommonMethods.cancelProgressDialog();
										CommonMethods.showAPIFailureMessage(getActivity(),t);
									}
								});
							} else {

								CommonMethods.showConnectionAlert(getActivity());
							}
						}
					}
				}
			});
		}


		// A system-generated docket number hides the field, which leaves mStrCnoteNo empty for the
		// request and makes bindDataWithControls skip the number auto-fetch.
		if (SharedPreference.getDecryptedStringValueForRule("IsSystemGeneratedDocketNo").equalsIgnoreCase("true")) {
			mEtDocketNo.setVisibility(View.GONE);
			mTilDocketNo.setVisibility(View.GONE);
		} else {
			mEtDocketNo.setVisibility(View.VISIBLE);
			mTilDocketNo.setVisibility(View.VISIBLE);
		}

		mActBillingParty = (AutoCompleteTextView) view.findViewById(R.id.actBillingParty);
		if (SharedPreference.getDecryptedStringValueForRule("IsBillingPartyEnabled").equalsIgnoreCase("true")) {
			mActBillingParty.setVisibility(View.VISIBLE);
			mActBillingParty.setOnItemClickListener(this);
			mTilBillingParty.setVisibility(View.VISIBLE);
		} else {
			mActBillingParty.setVisibility(View.GONE);
			mTilBillingParty.setVisibility(View.GONE);
		}

		mActFromCity = (AutoCompleteTextView) view.findViewById(R.id.actFromCity);
		mActToCity = (AutoCompleteTextView) view.findViewById(R.id.actToCity);
		if (SharedPreference.getDecryptedStringValueForRule("IsFromCityEnabled").equalsIgnoreCase("true")) {
			mActFromCity.setVisibility(View.VISIBLE);
			mTilFromCity.setVisibility(View.VISIBLE);
		} else {
			mActFromCity.setVisibility(View.GONE);
			mTilFromCity.setVisibility(View.GONE);
		}
		if (SharedPreference.getDecryptedStringValueForRule("IsToCityEnabled").equalsIgnoreCase("true")) {
			mActToCity.setVisibility(View.VISIBLE);
			mTilToCity.setVisibility(View.VISIBLE);
		} else {
			mActToCity.setVisibility(View.GONE);
			mTilToCity.setVisibility(View.GONE);
		}
		// Under the origin rules, the city fields are filled with the logged-in location's name
		// and locked; insertDocketEntry applies the same rules again when it builds the request.
		String locName = SharedPreference.getDecryptedStringValue("LocName");
		if (mActFromCity.getVisibility() == View.VISIBLE && SharedPreference.getDecryptedStringValueForRule("IsFromCityAsOrigin").equalsIgnoreCase("true")) {
			mActFromCity.setText(locName);
			mActFromCity.setEnabled(false);
		}

		if (mActToCity.getVisibility() == View.VISIBLE && SharedPreference.getDecryptedStringValueForRule("IsToCityAsOrigin").equalsIgnoreCase("true")) {
			mActToCity.setText(locName);
			mActToCity.setEnabled(false);
		}

		mEtConsigneeName = (EditText) view.findViewById(R.id.etConsigneeName);
		mEtConsigneeName.addTextChangedListener(this);
		// This test is for "false", so any other value of IsWalkinConsigneeEnabled shows the
		// walk-in consignee field.
		if (SharedPreference.getDecryptedStringValueForRule("IsWalkinConsigneeEnabled").equalsIgnoreCase("false")) {
			mEtConsigneeName.setVisibility(View.GONE);
			mTilConsigneeName.setVisibility(View.GONE);
		} else {
			mEtConsigneeName.setVisibility(View.VISIBLE);
			mTilConsigneeName.setVisibility(View.VISIBLE);
		}

		LinearLayout rlConsignorNameSelection = (LinearLayout) view.findViewById(R.id.rlConsignorNameSelection);
		rgConsignorNameSelection = (RadioGroup) view.findViewById(R.id.rgConsignorNameSelection);
		mRbConsignorNameFromMaster = (RadioButton) view.findViewById(R.id.rbConsignorNameFromMaster);
		mRbConsignorNameFromWalkIn = (RadioButton) view.findViewById(R.id.rbConsignorNameFromWalkIn);
		mActConsignorName = (AutoCompleteTextView) view.findViewById(R.id.actConsignorName);
		mActConsignorName.addTextChangedListener(this);
		mActConsignorName.setOnItemClickListener(this);

		mEtConsignorName = (EditText) view.findViewById(R.id.etConsignorName);
		mEtConsignorName.addTextChangedListener(this);
		mEtConsignorEmail = (EditText) view.findViewById(R.id.etConsignorEmail);
		mEtConsignorEmail.addTextChangedListener(this);
		mEtConsignorContactNo = (EditText) view.findViewById(R.id.etConsignorContactNo);
		mEtConsignorContactNo.addTextChangedListener(this);


		mActVehicleNo = (AutoCompleteTextView) view.findViewById(R.id.ActVehicleNo);
		mActVehicleNo.addTextChangedListener(this);
		mEtPreloadTemp = (EditText) view.findViewById(R.id.etPreloadTemp);
		mEtPreloadTemp.addTextChangedListener(this);
		mSpBusinessType = (MaterialSpinner) view.findViewById(R.id.spBusinessType);

		//IsPreloadingTempEnabled
		if(SharedPreference.getDecryptedStringValueForRule("IsPreloadingTempEnabled").equalsIgnoreCase("true")){
			mEtPreloadTemp.setVisibility(View.VISIBLE);
			mTilPreloadingTemp.setVisibility(View.VISIBLE);
		}else{
			mEtPreloadTemp.setVisibility(View.GONE);
			mTilPreloadingTemp.setVisibility(View.GONE);
		}


		//IsProductBusinesstypeWiseEnabled
		if(SharedPreference.getDecryptedStringValueForRule("IsProductBusinesstypeWiseEnabled").equalsIgnoreCase("true")){
			mSpBusinessType.setVisibility(View.VISIBLE);
			mTilBusinessType.setVisibility(View.VISIBLE);
			mSpBusinessType.setOnItemSelectedListener(this);
		}else{
			mSpBusinessType.setVisibility(View.GONE);
			mTilBusinessType.setVisibility(View.GONE);
		}

		// Consignor source matrix: when both master and walk-in are enabled, the radio group
		// chooses between them; when only one is enabled, that input is shown alone; when neither
		// is, both name inputs are hidden.
		if (SharedPreference.getDecryptedStringValueForRule("IsConsignorFromMasterEnabled").equalsIgnoreCase("true") &&
				SharedPreference.getDecryptedStringValueForRule("IsWalkinConsignorEnabled").equalsIgnoreCase("true")) {
			rlConsignorNameSelection.setVisibility(View.VISIBLE);
			rgConsignorNameSelection.setOnCheckedChangeListener(this);
		} else {
			rlConsignorNameSelection.setVisibility(View.GONE);
		}

		if (SharedPreference.getDecryptedStringValueForRule("IsConsignorFromMasterEnabled").equalsIgnoreCase("true") &&
				SharedPreference.getDecryptedStringValueForRule("IsWalkinConsignorEnabled").equalsIgnoreCase("false")) {
			mActConsignorName.setVisibility(View.VISIBLE);
			mTilactConsignorName.setVisibility(View.VISIBLE);
			mEtConsignorName.setVisibility(View.GONE);
			mEtConsignorEmail.setVisibility(View.GONE);
			mEtConsignorContactNo.setVisibility(View.GONE);
			mTilConsignorName.setVisibility(View.GONE);
			mTilConsignorEmail.setVisibility(View.GONE);
			mTilConsignorContactNo.setVisibility(View.GONE);
		} else if (SharedPreference.getDecryptedStringValueForRule("IsConsignorFromMasterEnabled").equalsIgnoreCase("false") &&
				SharedPreference.getDecryptedStringValueForRule("IsWalkinConsignorEnabled").equalsIgnoreCase("true")) {
			mActConsignorName.setVisibility(View.GONE);
			mTilactConsignorName.setVisibility(View.GONE);
			mEtConsignorName.setVisibility(View.VISIBLE);
			mEtConsignorEmail.setVisibility(View.VISIBLE);
			mEtConsignorContactNo.setVisibility(View.VISIBLE);
			mTilConsignorName.setVisibility(View.VISIBLE);
			mTilConsignorEmail.setVisibility(View.VISIBLE);
			mTilConsignorContactNo.setVisibility(View.VISIBLE);
		}
		if (SharedPreference.getDecryptedStringValueForRule("IsConsignorFromMasterEnabled").equalsIgnoreCase("false") &&
				SharedPreference.getDecryptedStringValueForRule("IsWalkinConsignorEnabled").equalsIgnoreCase("false")) {
			mActConsignorName.setVisibility(View.GONE);
			mTilactConsignorName.setVisibility(View.GONE);
			mEtConsignorName.setVisibility(View.GONE);
			mTilConsignorName.setVisibility(View.GONE);
		}

		// These two blocks run after the matrix and decide email and contact visibility on their
		// own, so they override the walk-in-only branch when IsConsignorEmailEnabled or
		// IsConsignorContactEnabled is not true.
		if (SharedPreference.getDecryptedStringValueForRule("IsWalkinConsignorEnabled").equalsIgnoreCase("true")) {
			if (SharedPreference.getDecryptedStringValueForRule("IsConsignorEmailEnabled").equalsIgnoreCase("true")) {
				mEtConsignorEmail.setVisibility(View.VISIBLE);
				mTilConsignorEmail.setVisibility(View.VISIBLE);
			} else {
				mEtConsignorEmail.setVisibility(View.GONE);
				mTilConsignorEmail.setVisibility(View.GONE);
			}
		} else {
			mEtConsignorEmail.setVisibility(View.GONE);
			mTilConsignorEmail.setVisibility(View.GONE);
		}

		if (SharedPreference.getDecryptedStringValueForRule("IsWalkinConsignorEnabled").equalsIgnoreCase("true")) {
			if (SharedPreference.getDecryptedStringValueForRule("IsConsignorContactEnabled").equalsIgnoreCase("true")) {
				mEtConsignorContactNo.setVisibility(View.VISIBLE);
				mTilConsignorContactNo.setVisibility(View.VISIBLE);
			} else {
				mEtConsignorContactNo.setVisibility(View.GONE);
				mTilConsignorContactNo.setVisibility(View.GONE);
			}

		} else {
			mEtConsignorContactNo.setVisibility(View.GONE);
			mTilConsignorContactNo.setVisibility(View.GONE);
		}


		if (SharedPreference.getDecryptedStringValueForRule("IsVehicleNoEnabled").equalsIgnoreCase("true")) {
			mActVehicleNo.setVisibility(View.VISIBLE);
		} else {
			mActVehicleNo.setVisibility(View.GONE);
		}

		mEtNumberOfPackages = (EditText) view.findViewById(R.id.etNumberOfPackages);
		mEtActualWeight = (EditText) view.findViewById(R.id.etActualWeight);
		mEtChargedWeight = (EditText) view.findViewById(R.id.etChargedWeight);
		mEtStartKm = (EditText) view.findViewById(R.id.etStartKm);
		mEtEndKM = (EditText) view.findViewById(R.id.etEndKM);

		if (SharedPreference.getDecryptedStringValueForRule("IsStartKMEnabled").equalsIgnoreCase("true")) {
			mEtStartKm.setVisibility(View.VISIBLE);
			mEtStartKm.addTextChangedListener(this);
		} else {
			mEtStartKm.setVisibility(View.GONE);
		}

		if (SharedPreference.getDecryptedStringValueForRule("IsEndKMEnabled").equalsIgnoreCase("true")) {
			mEtEndKM.setVisibility(View.VISIBLE);
			mEtEndKM.addTextChangedListener(this);
		} else {
			mEtEndKM.setVisibility(View.GONE);
		}



		// Multi-invoice mode hides the summary package and weight fields and gives them no text
		// watcher; their values come from InvalidateInvoiceList instead.
		if (SharedPreference.getDecryptedStringValueForRule("isMultipleInvoiceEnable").equalsIgnoreCase("true")) {
			vpInvoiceEntry.setVisibility(View.VISIBLE);
			mRlFooter.setVisibility(View.VISIBLE);
			mEtActualWeight.setVisibility(View.GONE);
			mEtChargedWeight.setVisibility(View.GONE);
			mEtNumberOfPackages.setVisibility(View.GONE);
			mTilActualWeight.setVisibility(View.GONE);
			mTilChargedWeight.setVisibility(View.GONE);
			mTilNumberOfPackages.setVisibility(View.GONE);
		} else {
			vpInvoiceEntry.setVisibility(View.GONE);
			mRlFooter.setVisibility(View.GONE);
			mEtActualWeight.addTextChangedListener(this);
			mEtChargedWeight.addTextChangedListener(this);
			mEtNumberOfPackages.addTextChangedListener(this);
		}

		// The capture area gets its click listener only when proof images are enabled.
		if (SharedPreference.getDecryptedStringValueForRule("IsPOBEnabled").equalsIgnoreCase("true")) {
			LinearLayout mLlPODHeader = (LinearLayout) view.findViewById(R.id.llPODHeader);
			mLlPODHeader.setVisibility(View.VISIBLE);
			mTilPOB.setVisibility(View.VISIBLE);
			LinearLayout mLlPODCapture = (LinearLayout) view.findViewById(R.id.llPODCapture);
			mLlPODCapture.setOnClickListener(this);
		} else {
			LinearLayout mLlPODHeader = (LinearLayout) view.findViewById(R.id.llPODHeader);
			mLlPODHeader.setVisibility(View.GONE);
			mTilPOB.setVisibility(View.GONE);
		}

		// Checking the master radio fires onCheckedChanged only when the listener was attached
		// above, which happens when both consignor sources are enabled; in that case it sets up
		// the master layout as the starting state.
		mRbConsignorNameFromMaster.setChecked(true);

		// This listener replaces the fragment-level one set at the top of setupUI, so picking a
		// suggested pincode fills the destination here and does not pass through onItemClick.
		mActPincode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int pos, long id) {
				mStrPincode = mActPincode.getText().toString();
				setDestinationValueBasedOnPincode(mStrPincode);
			}
		});
		// Leaving the pincode field also runs the lookup, which covers pincodes typed without
		// picking a suggestion.
		mActPincode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
		 		pincodeSelection(hasFocus);

			}
		});

		// The destination is derived from the pincode, so a tap on it only shows the reset-pincode
		// alert.
		mEtDestination.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.showAlertDailogueWithOK(
						getActivity(),
						getResources().getString(R.string.alert),
						getResources().getString(R.string.msg_reset_pincode),
						getResources().getString(R.string.action_ok));



			}
		});

		// Called last because it loads the captions and then chains into getMasterList, so master
		// binding sees the visibility set above.
		getAndBindCaptions();
	}

	/**
	 * Runs the destination lookup only when focus is lost; gaining focus does nothing.
	 */
	private void pincodeSelection(boolean hasFocus) {
		if (!hasFocus) {
			setDestinationValueBasedOnPincode(mActPincode.getText().toString());
		}
	}

	/**
	 * Builds the pager adapter with Count pages, each with a unique tag from buildTag and a title
	 * based on its position.
	 */
	private InvoiceEntryPagerAdapter buildAdapter(int Count) {
		ArrayList<PageDescriptor> pages = new ArrayList<>();
		for (int i = 0; i < Count; i++)
			pages.add(new SimplePageDescriptor(buildTag(i), buildTitle(i)));
		return (new InvoiceEntryPagerAdapter(getChildFragmentManager(), pages));
	}

	private String buildTag(int i) {
		// Tags come from the counter, not the position. After pages tagged editor1 to editor3,
		// removing one and adding another yields editor4.
		int num = pageNumber++;
		return ("editor" + num);
	}

	private String buildTitle(int i) {
		// The title follows the index passed in, so index 0 gives "INV1". add passes the current
		// page count, so adding to two pages titles the new page "INV3" wherever it is inserted.
		return ("INV" + (i + 1));
	}

	/**
	 * Inserts a new invoice page and raises the offscreen limit so that every page keeps its
	 * fragment for GetValidInvoiceList and InvalidateInvoiceList.
	 */
	private void add(boolean append) {
		int count = pagerAdapter.getCount();
		int current = vpInvoiceEntry.getCurrentItem();

		PageDescriptor newPage = new SimplePageDescriptor(buildTag(pagerAdapter.getCount()), buildTitle(pagerAdapter.getCount()));

		// With append false, as onClick passes it, the new page goes right after the current one,
		// or at the end when the current page is last. With pages 0, 1 and 2 and page 0 showing,
		// the new page is inserted at position 1.
		if (append) {
			pagerAdapter.insert(newPage, current);
		} else if (current >= pagerAdapter.getCount() - 1) {
			pagerAdapter.add(newPage);
		} else {
			pagerAdapter.insert(newPage, current + 1);
		}
		vpInvoiceEntry.setOffscreenPageLimit(pagerAdapter.getCount());
		vpInvoiceEntry.setCurrentItem(pagerAdapter.getCount(), true);
	}

	private void remove() {
		// The page on show is the one removed, and this method never takes the count below one
		// page.
		int count = pagerAdapter.getCount();

		if (count > 1) {
			pagerAdapter.remove(vpInvoiceEntry.getCurrentItem());
		}
	}


	private void getAndBindCaptions() {
		final Activity activity = getActivity();
		// The caption reads run on a background thread through AsyncTask.execute, and each view
		// update is posted back with runOnUiThread, because views may only be touched on the UI
		// thread.
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				CaptionsDatabase captionsDatabase = new CaptionsDatabase(activity);
				ArrayList<CaptionsModel> captionsModelsList = null;
				try {
					captionsDatabase.open();
					captionsModelsList = captionsDatabase.getPageWiseCaptionsList(
							"Docket Booking");
				} catch (SQLException e) {
					CommonMethods.catchErrorLog(activity, e);
				} finally {
					captionsDatabase.close();
				}
				final ArrayList<CaptionsModel> finalCaptionsModelsList = captionsModelsList;
				if (finalCaptionsModelsList != null && finalCaptionsModelsList.size() > 0) {
					// Each caption row is matched by key, ignoring case. Unknown keys are ignored,
					// and the consignor-name caption is applied to both the master and the walk-in
					// name layouts.
					for (final CaptionsModel captionsModel : finalCaptionsModelsList) {
						if (captionsModel.getKey().equalsIgnoreCase("hint_booking_docket_no")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTilDocketNo.setHint(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_billing_party")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTilBillingParty.setHint(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_from_city")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTilFromCity.setHint(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_to_city")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTilToCity.setHint(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_destination")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTilDestination.setHint(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_consignee_name")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTilConsigneeName.setHint(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("label_booking_consignor")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTvConsignorLabel.setText(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("label_booking_from_master")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mRbConsignorNameFromMaster.setText(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("label_booking_walk_in")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mRbConsignorNameFromWalkIn.setText(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_consignor_name")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTilactConsignorName.setHint(captionsModel.getValue());
									mTilConsignorName.setHint(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_consignor_email")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTilConsignorEmail.setHint(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_consignor_contact_no")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTilConsignorContactNo.setHint(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_vehicle_no")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTilVehicleNo.setHint(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_preload_temp")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTilPreloadingTemp.setHint(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_number_of_packages")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTilNumberOfPackages.setHint(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_actual_weight")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTilActualWeight.setHint(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_charged_weight")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTilChargedWeight.setHint(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("label_booking_paybase")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mSpPayBaseType.setFloatingLabelText(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_paybase")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mSpPayBaseType.setHint(captionsModel.getValue());
								}
							});


						} else if (captionsModel.getKey().equalsIgnoreCase("label_booking_business_type")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mSpBusinessType.setFloatingLabelText(captionsModel.getValue());
								}
							});
						} else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_business_type")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mSpBusinessType.setHint(captionsModel.getValue());
								}
							});


						}else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_pincode")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTilPincode.setHint(captionsModel.getValue());
								}
							});


						}else if(captionsModel.getKey().equalsIgnoreCase("label_booking_pob")) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTvPOBLabel.setText(captionsModel.getValue());
								}
							});
						}
					}
				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CommonMethods.showToastMessage(activity, activity.getString(R.string.msg_no_captions_found));
						}
					});
				}

				// Runs after the caption loop whether or not captions were found, closing the
				// progress dialog and starting getMasterList.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CommonMethods.cancelProgressDialog();
						getMasterList();
					}
				});
			}
		});
	}

	private void getMasterList() {
		// Three fetch flags come from rules (IsPincodeSelectionEnabled, IsPaybaseSelectionAllowed
		// and IsProductBusinesstypeWiseEnabled), and the others are fixed true. The async task
		// reports back through MasterListResult.
		if (CommonMethods.isNetworkConnected(getActivity())) {
			boolean fetchPincode = SharedPreference.getDecryptedStringValueForRule("IsPincodeSelectionEnabled").equalsIgnoreCase("true");
			boolean fetchPayBase = SharedPreference.getDecryptedStringValueForRule("IsPaybaseSelectionAllowed").equalsIgnoreCase("true");
			boolean fetchCustomer = SharedPreference.getDecryptedStringValueForRule("IsProductBusinesstypeWiseEnabled").equalsIgnoreCase("true");
			new MastersListForDocketBookingAsyncTask(this, fetchPincode,
					true, true, true, fetchPayBase, fetchCustomer,
					true, true, true)
					.execute();
		} else {
			// Offline, every list is reported as failed with isCustomError false, which shows the
			// retry dialog with the active-network message.
			MasterListResult(true, true,
					true, true, true, true,
					true, true, "", false);
		}
	}

	public void MasterListResult(boolean pincodeResult,
	                                      boolean paybasisResult,
	                                      boolean billingpartyResult,
	                                      boolean businesstypeResult,
	                                      boolean cityResult,
	                                      boolean vehiclenoResult,
	                                      boolean productResult,
	                                      boolean consignorResult, String errorMsg, boolean isCustomError){
		// A true flag means that list failed. Only the first six flags are consulted, so product
		// or consignor failures alone still lead to binding. Any consulted failure opens a
		// non-cancellable dialog that offers retry or go back.
		if (pincodeResult || paybasisResult ||
				billingpartyResult || businesstypeResult || cityResult ||
				vehiclenoResult) {
			String strError = "";
			if(!isCustomError){
				strError=getActivity().getString(R.string.msg_try_with_active_network);
			}else{
				strError = getResources().getString(R.string.msg_something_went_wrong_with_list_result, errorMsg);
			}
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View view = inflater.inflate(R.layout.alert_globle_message, null);
			TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
			tvMessage.setText(strError);
			AlertDialog.Builder builder =
					new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogStyle);
			CommonMethods.setTypefaceToAlertTitle(builder, getString(R.string.alert));
			builder.setPositiveButton(getString(R.string.action_re_try), null);
			builder.setNegativeButton(getString(R.string.action_go_back), null);
			builder.setView(view);
			final AlertDialog alertDialog = builder.create();

			// Retry and go back buttons
			alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface dialogInterface) {

					// The button listeners are attached in onShow, once the buttons exist.
					// Replacing the dialog's own button handlers means a tap does not dismiss the
					// dialog by itself, so each handler dismisses it explicitly.
					Button btnYes = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
					btnYes.setTransformationMethod(null);
					btnYes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							alertDialog.dismiss();
							getMasterList();
						}
					});

					Button btnNo = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
					btnNo.setTransformationMethod(null);
					btnNo.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							alertDialog.dismiss();
							// Go back stays on this screen: it rebinds whatever the local database
							// holds and clears the form, guarded against the fragment having been
							// detached in the meantime.
							if (getActivity() != null) {
								resetFieldsData();
							}
						}
					});
				}
			});
			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
			CommonMethods.setTypefaceToAlert(alertDialog);
		}
		else{
			bindDataWithControls();
		}
	}

	private void bindDataWithControls() {
		ArrayList<MastersListOutputModel.PayBaseList> arrPaybase = null;
		ArrayList<MastersListOutputModel.CustList> arrCustomer= null;
		ArrayList<MastersListOutputModel.VehicleList> arrVehicle = null;
		ArrayList<MastersListOutputModel.BusinessTypeList> arrBusinessType = null;
		ArrayList<MastersListOutputModel.CityList> arrCity = null;


		ApplicationDatabase applicationDatabase = new ApplicationDatabase(getActivity());
		// The masters are read from the local database. On an exception the lists stay null, or
		// keep their last value for pincodes, and the matching bindings below are skipped.
		try {
			applicationDatabase.open();
			arrPaybase = applicationDatabase.getPayBaseList();
			arrCustomer = applicationDatabase.getCustomerList();
			mPincodeLists = applicationDatabase.getpinCodeList();
			arrBusinessType = applicationDatabase.getBusinessTypeList();
			arrCity = applicationDatabase.getCityList();
			Type limitType = new TypeToken<ArrayList<MastersListOutputModel.VehicleList>>() {
			}.getType();
			Gson gson = new Gson();
			// Vehicles are kept as JSON in SharedPreference rather than in the database, and Gson
			// reads them with a TypeToken for the generic list type.
			arrVehicle =  gson.fromJson(SharedPreference.getStringValue("VehicleList"), limitType);
		} catch (Exception e) {
			e.printStackTrace();
			CommonMethods.catchErrorLog(getActivity(), e);
		} finally {
			applicationDatabase.close();
		}

		// Pincode suggestions appear after one typed character, because the threshold is 1.
		if (mPincodeLists.size() != 0) {
			mArrayListPinCode = new ArrayList<>();
			for (int i = 0, len = mPincodeLists.size(); i < len; i++) {
				mArrayListPinCode.add(mPincodeLists.get(i).getPincode());
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>
					(getActivity(), R.layout.item_autocomplete_item, mArrayListPinCode);
			mActPincode.setAdapter(adapter);
			mActPincode.setThreshold(1);
		}

		if (mSpPayBaseType.getVisibility() == View.VISIBLE && arrPaybase != null && arrPaybase.size() != 0) {
			PayBasisAdapter payBasisAdapter = new PayBasisAdapter(getActivity(), R.layout.row_spinner_item, arrPaybase);
			mSpPayBaseType.setAdapter(payBasisAdapter);

			// Preselects the DefaultPaybase rule value by matching it. The spinner position is the
			// list index plus one, because position 0 is treated as no choice, so a default at
			// index 2 selects position 3.
			String strPaybase= SharedPreference.getDecryptedStringValueForRule("DefaultPaybase");
			for (int index = 0; index < arrPaybase.size(); index++) {
				if(arrPaybase.get(index).getValue().equals(strPaybase)){
					mStrPayBasisValue = strPaybase;
					mSpPayBaseType.setSelection(arrPaybase.indexOf(arrPaybase.get(index))+1);
					break;
				}
			}
		}

		// The same customer list feeds both the billing party and the master consignor
		// autocompletes, each with its own adapter and name list.
		if (mActBillingParty.getVisibility() == View.VISIBLE && arrCustomer != null && arrCustomer.size() != 0) {
			mArrayListBillingPartyName = new ArrayList<>();
			for (int i = 0, len = arrCustomer.size(); i < len; i++) {
				mArrayListBillingPartyName.add(arrCustomer.get(i).getCustomerName());
			}
			BillingPartyListAdapter briefBillingListAdapter = new BillingPartyListAdapter(getActivity(), R.layout.item_autocomplete_item, arrCustomer);
			mActBillingParty.setAdapter(briefBillingListAdapter);
		}

		if(mActConsignorName.getVisibility() == View.VISIBLE && arrCustomer != null && arrCustomer.size() != 0){
			mArrayListConsignorName = new ArrayList<>();
			for (int i = 0, len = arrCustomer.size(); i < len; i++) {
				mArrayListConsignorName.add(arrCustomer.get(i).getCustomerName());
			}
			BillingPartyListAdapter briefListAdapter = new BillingPartyListAdapter(getActivity(), R.layout.item_autocomplete_item, arrCustomer);
			mActConsignorName.setAdapter(briefListAdapter);
		}

		if (mActVehicleNo.getVisibility() == View.VISIBLE && arrVehicle != null && arrVehicle.size() != 0) {
			VehicleListAdapter vehicleListAdapter = new VehicleListAdapter(getActivity(), R.layout.row_spinner_item, arrVehicle);
			mActVehicleNo.setAdapter(vehicleListAdapter);
		}
		// One city adapter serves both city fields, and mArrayListCityName backs their membership
		// checks.
		if(arrCity!= null && arrCity.size()!= 0){
			mArrayListCityName = new ArrayList<>();
			for (int i = 0, len = arrCity.size(); i < len; i++) {
				mArrayListCityName.add(arrCity.get(i).getCityName());
			}
			CityListAdapter cityListAdapter = new CityListAdapter(getActivity(), R.layout.item_autocomplete_item, arrCity);
			mActFromCity.setAdapter(cityListAdapter);
			mActToCity.setAdapter(cityListAdapter);
		}

		if (mSpBusinessType.getVisibility() == View.VISIBLE && arrBusinessType != null && arrBusinessType.size() != 0) {
			BusinessTypeListAdapter businessTypeListAdapter = new BusinessTypeListAdapter(getActivity(), R.layout.row_spinner_item, arrBusinessType);
			mSpBusinessType.setAdapter(businessTypeListAdapter);
		}

		// Under the auto-display rule, the next docket number is fetched from the server for the
		// user's LocCode and shown in the field.
		if (mEtDocketNo.getVisibility() == View.VISIBLE) {
			//Auto Docket Number Enable
			if (SharedPreference.getDecryptedStringValueForRule("IsAutoDisplayDocketNoEnable").equalsIgnoreCase("true")) {

				if (CommonMethods.isNetworkConnected(getActivity())) {
					CnoteValidateInputModel cnoteValidateInputModel = new CnoteValidateInputModel();
					cnoteValidateInputModel.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
					cnoteValidateInputModel.setTenantId(String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId")));
					cnoteValidateInputModel.setLocation(SharedPreference.getDecryptedStringValue("LocCode"));
					//Dialog Service Call
					CommonMethods.showProgressDialog(getActivity());
					WeatherService apiService = RestClient.createServiceApp(WeatherService.class);
					Call<CnoteEntryOutputModel> tempInputCall = apiService.getDocketNo(cnoteValidateInputModel);
					tempInputCall.enqueue(new Callback<CnoteEntryOutputModel>() {

						@Override
						public void onResponse(Call<CnoteEntryOutputModel> call, Response<CnoteEntryOutputModel> response) {
							CommonMethods.cancelProgressDialog();
							if (response != null) {
								if (response.isSuccessful()) {
									CnoteEntryOutputModel model = response.body();
									if (model != null) {
										if (model != null) {
											if (model.isSuccess()) {
												String strCNote = model.getDockNo();
												mEtDocketNo.setText(strCNote);
												// When the auto number must not be edited, the field
												// is made unfocusable so the user cannot change it.
												// In that case the focus-loss check in setupUI is
												// not installed either, because both depend on
												// IsAutoDisplayDocketNoEditable.
												if (SharedPreference.getDecryptedStringValueForRule("IsAutoDisplayDocketNoEditable").equalsIgnoreCase("false")) {
													mEtDocketNo.setClickable(false);
													mEtDocketNo.setFocusableInTouchMode(false);
													mEtDocketNo.setFocusable(false);
												}
											} else {
												CommonMethods.showAlertDailogueWithOK(getActivity(),
														getResources().getString(R.string.alert),
														model.getErrorMessage(),
														getResources().getString(R.string.action_ok));
											}
										}
									}
								} else {
									APIError error = ErrorUtils.parseError(response);
									CommonMethods.showToastMessage(getActivity(), error.message());
								}
							}
						}

						@Override
						public void onFailure(Call<CnoteEntryOutputModel> call, Throwable t) {
							CommonMethods.cancelProgressDialog();
							CommonMethods.showAPIFailureMessage(getActivity(),t);
						}
					});
				} else {
					CommonMethods.showConnectionAlert(getActivity());
				}
			}
		}
	}

	/**
	 * Rebinds the masters, then blanks the inputs and the cached values. Each setText on a watched
	 * field fires onTextChanged, so the submit button is re-evaluated along the way.
	 */
	private void resetFieldsData() {
		bindDataWithControls();
		//Reset Value
		mActPincode.setText("");
		mEtDestination.setText("");
		mEtDocketNo.setText("");
		mEtConsigneeName.setText("");
		mEtConsignorName.setText("");
		mEtConsignorEmail.setText("");
		mEtConsignorContactNo.setText("");
		mEtNumberOfPackages.setText("");
		mEtActualWeight.setText("");
		mEtChargedWeight.setText("");
		mActVehicleNo.setText("");


		mStrPincode = "";
		mStrDestinationCode = "";
		mStrPayBasisValue = "";
		mStrBusinessValue = "";
		mStrBillingPartyName = "";
		mStrBillingPartyCode = "";
		mStrCnoteNo = "";
		mStrFromCity="";
		mStrToCity="";
		mStrConsigneeName = "";
		mStrConsigneeCode = "";
		mStrConsigneeEmail = "";
		mStrConsigneeContactNo = "";
		mStrConsignorName = "";
		mStrConsignorCode = "";
		mStrConsignorEmail = "";
		mStrConsignorContactNo = "";
		mStrNoPkgs = "";
		mStrAcWeight = "";
		mStrChWeight = "";
		mStrVehicleNo = "";
	}


	/**
	 * Walks the pincode list: each non-matching row before the match writes a single space, and a
	 * match writes its location code and stops. With no match the field ends as " ", which trims
	 * to empty, so the destination checks fail.
	 */
	private void setDestinationValueBasedOnPincode(String enteredPincode) {
		if ((mPincodeLists != null) && (mActPincode.getText().toString() != null) && !(mActPincode.getText().toString()).equalsIgnoreCase("")) {
			for (int i = 0; i < mPincodeLists.size(); i++) {
				if (mPincodeLists.get(i).getPincode().equalsIgnoreCase(enteredPincode)) {
					mStrDestinationCode = mPincodeLists.get(i).getLoccode();
					mEtDestination.setText(mStrDestinationCode);
					break;
				} else {
					mEtDestination.setText(" ");
				}
			}
		}
	}


	private void capturePOBImage() {
		// Check whether the device has a camera or not
		final Intent intent;
		// Needs a camera, then the CAMERA permission, then READ_EXTERNAL_STORAGE. Each tap asks
		// for at most one missing permission and returns, so the picker opens only on a tap made
		// once both permissions are granted.
		if (!CommonMethods.isDeviceSupportCamera(getActivity())) {
			Toast.makeText(getActivity(),getResources().getString(R.string.cameraNotSupport),Toast.LENGTH_LONG).show();
		}else{
			if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				askForPermission(Manifest.permission.CAMERA, ConstantData.PREMISSION_CAMERA);
			} else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE, ConstantData.PREMISSION_READ_EXST);
			} else {
				intent = new Intent(getActivity(), ImagePickerActivity.class);
				//Setting Configuration of Image selection
				CommonMethods.setConfig(getActivity(), intent, ConstantData.CAMERA_DOCKET_IMAGE_SELECTION_LIMIT);
				//Setting Already selected Images
				if (mPOBImageURIsList != null) {
					//Already selected image URIs
					intent.putParcelableArrayListExtra("image_uris", mPOBImageURIsList);
				}
				//Capture request code and send it to ImagePicker library and it will return same code while returning Uris
				if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
						|| ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					return;
				}

				// Request code 11 is what onActivityResult matches to accept the picked URIs.
				// Passing the current list under "image_uris" lets the picker start with the
				// earlier picks.
				startActivityForResult(intent, 11);
			}
		}
	}

	/**
	 * The rationale check leads to the same request either way. If the permission is already
	 * granted, a toast naming it is shown instead.
	 */
	private void askForPermission(String permission, Integer requestCode) {
		if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
				//This is called if user has denied the permission before
				//In this case the permission is just asked again
				ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
			} else {
				ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
			}
		} else {
			Toast.makeText(getActivity(),String.format(getString(R.string.msg_permission_already_granted_for),permission),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_pincode_based_docket_booking,container, false);
		// Consuming every touch on the root view keeps taps on empty space from reaching whatever
		// lies beneath this fragment's layout.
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		{
			try {
				// Only request code 11 is handled, and a successful result replaces
				// mPOBImageURIsList with the returned list. validateData then runs for any request
				// code, because the proof image may be what the submit button was waiting for.
				switch (requestCode) {
					// POB image capture request
					case 11:
						if (resultCode == Activity.RESULT_OK) {
							//ArrayList selected from gallery or camera
							mPOBImageURIsList = data.getParcelableArrayListExtra("image_uris");
							if (mPOBImageURIsList != null) {
								if (mPOBImageURIsList.size() > 0) {
									Toast.makeText(getActivity(), getString(R.string.msg_proof_taken_success), Toast.LENGTH_LONG).show();
								} else {
									mPOBImageURIsList.clear();
								}
							}

						}
						break;
				}
				validateData();
			} catch (Exception e) {
				CommonMethods.catchErrorLog(getActivity(), e);
			}
		}
	}

	/**
	 * Turns the picked images into base64 strings off the UI thread before booking. A failure
	 * leaves a message in the TempModel, and onPostExecute shows that message instead of booking.
	 */
	private class updateImagesAsyncTask extends AsyncTask<Object, Void, TempModel> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CommonMethods.showProgressDialog(getActivity());
		}

		@Override
		protected TempModel doInBackground(Object... params) {
			ArrayList<String> listImages = new ArrayList<>();
			ArrayList<String> listTemps = new ArrayList<>();
			String base64String = "";
			String obpPath = "";
			TempModel model = new TempModel();

			try {
				if (mPOBImageURIsList != null) {
					for (int index = 0, len = mPOBImageURIsList.size(); index < len; index++) {
						String localPath = mPOBImageURIsList.get(index).getPath();
						if (localPath != null) {
							File file = new File(localPath);
							if (file.exists()) {
								// A file must exist and have a size above 10 according to
								// CommonMethods.getFileSize. A smaller file gets the not-exist
								// message for its position, and processing stops.
								if(CommonMethods.getFileSize(file, getActivity()) > 10){
									base64String = "";
									// Each image is compressed into a fresh POB file from
									// setPathForPOB, and that path is recorded in listTemps so the
									// file can be deleted after encoding.
									obpPath = setPathForPOB();
									listTemps.add(obpPath);
									if (obpPath.trim().length() > 0) {
										try {
											// A compression or encoding error marks the model
											// failed but does not stop the loop, so later images
											// are still processed while the booking is skipped.
											Compressor compressedImage = new Compressor.Builder(getActivity()).setDestinationDirectoryPath(obpPath).build();
											compressedImage.compressGallaryImage(new File(localPath));
											base64String = new CommonMethods().getCompressBase64(obpPath, getActivity());
											listImages.add(base64String);
										} catch (Exception ex) {
											CommonMethods.catchErrorLog(getActivity(), ex);
											model.setSuccess(false);
											model.setMessage(String.format(getString(R.string.msg_invalid_image_at_position), String.valueOf(index + 1)));
										}
									} else {
										model.setSuccess(false);
										model.setMessage(getResources().getString(R.string.msg_path_creation_issue));
										break;
									}
								}else {
									model.setSuccess(false);
									model.setMessage(String.format(getString(R.string.msg_image_not_exist_at_position), String.valueOf(index + 1)));
									break;
								}
							} else {
								model.setSuccess(false);
								model.setMessage(String.format(getString(R.string.msg_image_not_exist_at_position), String.valueOf(index + 1)));
								break;
							}
						} else {
							model.setSuccess(false);
							model.setMessage(String.format(getString(R.string.msg_image_path_not_resolved_at_position), String.valueOf(index + 1)));
							break;
						}
					}
				}
			} catch (Exception ex) {
				CommonMethods.catchErrorLog(getActivity(), ex);
				model.setSuccess(false);
				model.setMessage(getString(R.string.msg_image_not_exists));
			}
			if (model.isSuccess()) {
				try {
					//For cnote Entry
					for (int index = 0, len = mPOBImageURIsList.size(); index < len; index++) {
						// Only the first three encoded images are mapped, into image, image1 and
						// image2, each tagged ".JPG"; a fourth or later image is encoded but not
						// placed in the request.
						if (listImages.size() > 0) {
							if (index == 0) {
								mCnoteEntryModel.setImage(listImages.get(index));
								mCnoteEntryModel.setImageExtension(".JPG");
							} else if (index == 1) {
								mCnoteEntryModel.setImage1(listImages.get(index));
								mCnoteEntryModel.setImageExtension1(".JPG");
							} else if (index == 2) {
								mCnoteEntryModel.setImage2(listImages.get(index));
								mCnoteEntryModel.setImageExtension2(".JPG");
							}
						}
					}
				} catch (Exception ex) {
					model.setSuccess(false);
					model.setMessage(ex.getMessage());
					CommonMethods.catchErrorLog(getActivity(), ex);
				}
			}
			// The temporary compressed files are removed after encoding, on success and on failure
			// alike; the base64 strings already hold their content.
			for (int index = 0, len = listTemps.size(); index < len; index++) {
				File file = new File(listTemps.get(index));
				if (file.exists()) {
					file.delete();
				}
			}
			listImages.clear();
			return model;
		}

		@Override
		protected void onPostExecute(TempModel model) {
			super.onPostExecute(model);
			CommonMethods.cancelProgressDialog();
			// Runs on the UI thread: it closes the progress dialog, then either starts
			// insertDocketEntry or shows the collected message.
			if (model != null) {
				if (model.isSuccess()) {
					insertDocketEntry();
				} else {
					CommonMethods.showAlertDailogueWithOK(getActivity(), getString(R.string.alert), model.getMessage(), getString(R.string.action_ok));
				}
			}
		}
	}

	private void insertDocketEntry() {
		final String locCode =SharedPreference.getDecryptedStringValue("LocCode");
		final String locName =SharedPreference.getDecryptedStringValue("LocName");
		// Booking is refused when the logged-in LocCode is "HQTR", before any network check.
		if (!locCode.equalsIgnoreCase("HQTR")) {
			if (CommonMethods.isNetworkConnected(getActivity())) {
				mCnoteEntryModel.setPincode(mStrPincode);
				mCnoteEntryModel.setDestination(mStrDestinationCode);

				// The pay basis comes from the spinner only when selection is allowed, and
				// otherwise from the DefaultPaybase rule.
				if (SharedPreference.getDecryptedStringValueForRule("IsPaybaseSelectionAllowed").equalsIgnoreCase("true")) {
					mCnoteEntryModel.setPaybas(mStrPayBasisValue);
				} else {
					mCnoteEntryModel.setPaybas(SharedPreference.getDecryptedStringValueForRule("DefaultPaybase"));
				}

				mCnoteEntryModel.setDockNo(mStrCnoteNo);
				mCnoteEntryModel.setPartyCode(mStrBillingPartyCode);

				// The origin rules override the typed cities with the location name, and
				// IsToCityAsOrigin also replaces the destination from the pincode lookup with the
				// location code.
				if (SharedPreference.getDecryptedStringValueForRule("IsFromCityAsOrigin").equalsIgnoreCase("true")) {
					mStrFromCity = locName;
				}

				if (SharedPreference.getDecryptedStringValueForRule("IsToCityAsOrigin").equalsIgnoreCase("true")) {
					mStrToCity = locName;
					mStrDestinationCode = locCode;
				}

				mCnoteEntryModel.setFromCity(mStrFromCity);
				mCnoteEntryModel.setToCity(mStrToCity);
				mCnoteEntryModel.setDestination(mStrDestinationCode);

				// Under these rules the billing party's name and code replace the consignee or
				// consignor, so the history entry below records the billing party as well.
				if (SharedPreference.getDecryptedStringValueForRule("IsConsigneeAsBillParty").equalsIgnoreCase("true")) {
					mStrConsigneeName = mStrBillingPartyName;
					mStrConsigneeCode = mStrBillingPartyCode;
				}

				if (SharedPreference.getDecryptedStringValueForRule("IsConsignorAsBillParty").equalsIgnoreCase("true")) {
					mStrConsignorName = mStrBillingPartyName;
					mStrConsignorCode = mStrBillingPartyCode;
				}
				mCnoteEntryModel.setConsigneeName(mStrConsigneeName);
				mCnoteEntryModel.setConsigneeCode(mStrConsigneeCode);
				mCnoteEntryModel.setConsignorName(mStrConsignorName);
				mCnoteEntryModel.setConsignorCode(mStrConsignorCode);
				mCnoteEntryModel.setConsignorEmail(mStrConsignorEmail);
				mCnoteEntryModel.setConsignorContactNo(mStrConsignorContactNo);
				// The numeric fields are set only when non-empty and are parsed with
				// Double.valueOf. In multi-invoice mode they hold the totals written by
				// InvalidateInvoiceList, such as "14.5".
				if (mStrNoPkgs.length() > 0) {
					mCnoteEntryModel.setPkgsNo(Double.valueOf(mStrNoPkgs));
				}
				if (mStrAcWeight.length() > 0) {
					mCnoteEntryModel.setActualWeight(Double.valueOf(mStrAcWeight));
				}
				if (mStrChWeight.length() > 0) {
					mCnoteEntryModel.setChargedWeight(Double.valueOf(mStrChWeight));
				}

				// Transport mode and service type are fixed codes sent as strings, and only
				// IsTransportModeExpress chooses between "4" and "2".
				if (SharedPreference.getDecryptedStringValueForRule("IsTransportModeExpress").equalsIgnoreCase("true")) {
					mCnoteEntryModel.setTransportMode("4");
				} else {
					mCnoteEntryModel.setTransportMode("2");
				}

				mCnoteEntryModel.setServiceType("1");
				mCnoteEntryModel.setVehicleNumber(mStrVehicleNo);
				mCnoteEntryModel.setPreloadingTemp(mEtPreloadTemp.getText().toString());
				mCnoteEntryModel.setProduct(mStrBusinessValue);
				mCnoteEntryModel.setOrigin(locCode);

				// The docket date is the current date formatted as "dd MMM yyyy", and the start
				// and end km are sent as raw text, which is empty when the fields are hidden.
				mCnoteEntryModel.setDockDate(CommonMethods.getCurrentDateTimeForCNBooking("dd MMM yyyy"));
				mCnoteEntryModel.setEntryBy(SharedPreference.getDecryptedStringValue("UserId"));
				mCnoteEntryModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
				mCnoteEntryModel.setFromKm(mEtStartKm.getText().toString());
				mCnoteEntryModel.setToKm(mEtEndKM.getText().toString());


				/*Invoice implementation*/
				if (SharedPreference.getDecryptedStringValueForRule("isMultipleInvoiceEnable").equalsIgnoreCase("true")) {
					// Invoice details are attached only in multi-invoice mode and are gathered
					// fresh from the pager pages.
					mCnoteEntryModel.setDocketInvoiceDetails(GetValidInvoiceList());
				}

				//Dialog Service Call
				CommonMethods.showProgressDialog(getActivity());
				WeatherService apiService = RestClient.createServiceApp(WeatherService.class);
				Call<CnoteEntryOutputModel> tempInputCall = apiService.doQuickDocketBooking(mCnoteEntryModel);
				tempInputCall.enqueue(new Callback<CnoteEntryOutputModel>() {

					@Override
					public void onResponse(Call<CnoteEntryOutputModel> call, Response<CnoteEntryOutputModel> response) {
						CommonMethods.cancelProgressDialog();
						if (response != null) {
							if (response.isSuccessful()) {
								final CnoteEntryOutputModel outputModel = response.body();
								if (outputModel != null) {
									if (outputModel != null) {
										if (outputModel.isSuccess()) {
											// A successful booking is also saved to local history,
											// using the docket number from the response and the
											// values just sent. A database error here is only
											// printed and does not block the success dialog.
											BookedDocketHistoryModel bookedDocketHistoryModel = new BookedDocketHistoryModel();
											bookedDocketHistoryModel.setDocketNo(outputModel.getDockNo());
											bookedDocketHistoryModel.setDocketSuffix(".");
											bookedDocketHistoryModel.setBookingDate(new CommonMethods().getCurrentDateForHistory());
											bookedDocketHistoryModel.setFromCity(mStrFromCity);
											bookedDocketHistoryModel.setToCity(mStrToCity);
											bookedDocketHistoryModel.setConsignor(mStrConsignorName);
											bookedDocketHistoryModel.setConsignorAddress(mStrConsignorAddress);
											bookedDocketHistoryModel.setConsignorContactNo(mStrConsignorContactNo);
											bookedDocketHistoryModel.setConsignee(mStrConsigneeName);
											bookedDocketHistoryModel.setConsigneeAddress(mStrConsigneeAddress);
											bookedDocketHistoryModel.setConsigneeContactNo(mStrConsigneeContactNo);
											bookedDocketHistoryModel.setDocketStatus("Docket booked from Mobile and available for Completion");
											bookedDocketHistoryModel.setNoOfPackages(Integer.valueOf(mStrNoPkgs));
											bookedDocketHistoryModel.setProofUrlLinkForBooking("");
											bookedDocketHistoryModel.setProofUrlLinkForDelivery("");
											ApplicationDatabase applicationDatabase = new ApplicationDatabase(getActivity());
											try {
												applicationDatabase.open();
												applicationDatabase.addBookedDocketHistory(bookedDocketHistoryModel);
											} catch (SQLException e) {
												e.printStackTrace();
											} finally {
												applicationDatabase.close();
											}

											// The success dialog offers Share, which opens the
											// email dialog for the booked number, or Cancel.
											CommonMethods.RecordEvent("select_content", "Booked docket: "+outputModel.getDockNo());
											AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
											builder.setMessage(String.format(getString(R.string.msg_cnote_booked_successfully),outputModel.getDockNo())).setCancelable(true)
													.setPositiveButton(getString(R.string.action_share), new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int whichButton) {
															ShareDocketBymail(outputModel.getDockNo());
														}
													})
													.setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int whichButton) {
															dialog.dismiss();
														}
													});

											AlertDialog alert = builder.create();
											alert.show();
										} else {
											CommonMethods.showAlertDailogueWithOK(getActivity(),
													getResources().getString(R.string.alert),
													outputModel.getErrorMessage(),
													getResources().getString(R.string.action_ok));
										}
									}
								}
							} else {
								APIError error = ErrorUtils.parseError(response);
								CommonMethods.showToastMessage(getActivity(), error.message());
							}
						}
					}

					@Override
					public void onFailure(Call<CnoteEntryOutputModel> call, Throwable t) {
						CommonMethods.cancelProgressDialog();
						CommonMethods.showAPIFailureMessage(getActivity(),t);
					}
				});
			} else {
				CommonMethods.showConnectionAlert(getActivity());
			}
		} else {
			CommonMethods.showAlertDailogueWithOK(getActivity(),
					getResources().getString(R.string.alert),
					getResources().getString(R.string.msg_cnote_can_not_booked_HQTR),
					getResources().getString(R.string.action_ok));
		}
	}
	/**
	 * Builds an untitled custom dialog around dialog_add_email that touches outside cannot cancel;
	 * the key listener below makes Back dismiss it. Send validates the address and hands the
	 * dialog to SentMail to close.
	 */
	public void ShareDocketBymail(String docketNo) {
		LayoutInflater inflater = getLayoutInflater();
		View builderView = inflater.inflate(R.layout.dialog_add_email, null);
		Dialog dialog = new Dialog(getActivity(), R.style.MyAlertDialogStyle);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mActEmail = (MaterialEditText) builderView.findViewById(R.id.ActEmail);
		mTilEmail = (CustomTextInputLayout) builderView.findViewById(R.id.til_Email);
		mBtnSend = (MaterialButton) builderView.findViewById(R.id.btn_submit);

		dialog.setContentView(builderView);
		// The captions are read on the UI thread here, unlike in getAndBindCaptions; the keys
		// label_email and label_btn_send set the hint and the button text.
		ArrayList<CaptionsModel> captionsModelsList = null;
		CaptionsDatabase captionsDatabase = new CaptionsDatabase(getActivity());
		try {
			captionsDatabase.open();
			captionsModelsList = captionsDatabase.getPageWiseCaptionsList(
					"Docket Booking");
		} catch (SQLException e) {
			CommonMethods.catchErrorLog(getActivity(), e);
		} finally {
			captionsDatabase.close();
		}
		if (captionsModelsList != null && captionsModelsList.size() > 0) {
			for (CaptionsModel captionsModel : captionsModelsList) {
				if (captionsModel.getKey().equalsIgnoreCase("label_email")) {
					mTilEmail.setHint(captionsModel.getValue());
				} else if (captionsModel.getKey().equalsIgnoreCase("label_btn_send")) {
					mBtnSend.setText(captionsModel.getValue());
				}
			}
		} else {
			CommonMethods.showToastMessage(getActivity(), getString(R.string.msg_no_captions_found));
		}

		dialog.getWindow().setLayout(ViewGroup.LayoutParams
				.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The send handler is attached once the dialog shows. Several addresses separated by ";"
		// are accepted through isValidEmail.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {

				//Send Button
				mBtnSend.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String email = "";
						boolean isInvalid = false;
						email = mActEmail.getText().toString();
						if (email.trim().length() == 0) {
							isInvalid = true;
							mTilEmail.setErrorEnabled(true);
							mTilEmail.setError(getResources().getString(R.string.msg_enter_email));
						} else if (isValidEmail(email)) {
							mTilEmail.setErrorEnabled(false);
						} else {
							isInvalid = true;
							mTilEmail.setErrorEnabled(true);
							mTilEmail.setError(getResources().getString(R.string.msg_enter_valid_email));
						}
						if (!isInvalid) {
							SentMail(docketNo, email, dialog);
						}
					}

				});
			}
		});
		dialog.setOnKeyListener(new Dialog.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
			                     KeyEvent event) {
				// The dialog's key listener runs before its views see the key. Back closes the
				// dialog and is consumed; every other key reaches the email field.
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
	/**
	 * Posts the docket number, address, tenant and user to the mail endpoint. On success, the OK
	 * button closes the email dialog and asks the host, cast to ModuleSelectionActivity, to show a
	 * fresh booking fragment, which starts the form over.
	 */
	private void SentMail(String docketNo, String email, final Dialog alertDialog){
		if (CommonMethods.isNetworkConnected(getActivity())) {
			ShareInputModel enDetailsInputModel = new ShareInputModel();
			enDetailsInputModel.setDocketNo(docketNo);
			enDetailsInputModel.setEmail(email);
			enDetailsInputModel.setTenantId("" + SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
			enDetailsInputModel.setUserid(SharedPreference.getDecryptedStringValue("UserId"));
			//Dialog Service Call
			CommonMethods.showProgressDialog(getActivity());
			WeatherService apiService = RestClient.createServiceApp(WeatherService.class);
			Call<ShareOutputModel> enDetailsInputCall = apiService.SendMail(enDetailsInputModel);
			enDetailsInputCall.enqueue(new Callback<ShareOutputModel>() {
				@Override
				public void onResponse(Call<ShareOutputModel> call, Response<ShareOutputModel> response) {
					CommonMethods.cancelProgressDialog();
					if (response != null) {
						if (response.isSuccessful()) {
							ShareOutputModel shareOutputModel = response.body();
							if (shareOutputModel != null) {
								if (shareOutputModel.isSuccess()) {
									AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
									builder.setTitle(R.string.title_alert_success);
									builder.setMessage(getString(R.string.msg_Share_successfully)).setCancelable(true)
											.setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) {
													alertDialog.dismiss();
													((ModuleSelectionActivity) getActivity()).switchContent(new
															PincodeBasedDocketBookingFragment(), null);
												}
											});


									AlertDialog alert = builder.create();
									alert.show();
								} else {
									// On a failure reported by the server, or on an error
									// response, the email dialog is closed and the message shown,
									// leaving the user on the booked form.
									CommonMethods.showAlertDailogueWithOK(getActivity(),
											getResources().getString(R.string.alert),
											shareOutputModel.getMessage(),
											getResources().getString(R.string.action_ok));
									alertDialog.dismiss();
								}
							}
						} else {
							alertDialog.dismiss();
							APIError error = ErrorUtils.parseError(response);
							CommonMethods.showToastMessage(getActivity(), error.message());
						}
					}
				}

				@Override
				public void onFailure(Call<ShareOutputModel> call, Throwable t) {
					CommonMethods.cancelProgressDialog();
					alertDialog.dismiss();
					CommonMethods.showAPIFailureMessage(getActivity(), t);

				}
			});
		} else {
			CommonMethods.showConnectionAlert(getActivity());
		}

	}

	/**
	 * Splits on ";" and requires every part to be non-empty and to match Patterns.EMAIL_ADDRESS.
	 * Two valid addresses joined by ";" pass, a doubled ";;" fails on the empty middle part, and a
	 * trailing ";" passes because String.split drops trailing empty strings. A space after the
	 * separator makes that part fail.
	 */
	public static boolean isValidEmail(String email) {
		String email1[] = email.split(";");
		boolean isValid = false;
		if (email1 != null && email1.length > 0) {
			for (int i = 0, len = email1.length; i < len; i++) {
				if (TextUtils.isEmpty(email1[i]) || !Patterns.EMAIL_ADDRESS.matcher(email1[i]).matches()) {
					return false;
				}
			}
			return true;
		}
		return isValid;
	}

	/**
	 * Deletes picked files whose path contains the folder name from strFolderNameTempImages,
	 * leaving other picks alone, then empties the list; any error is only logged.
	 */
	public void eraseCapturedData(){
		try
		{
			//Delete Added POB Image from temp folder
			if(mPOBImageURIsList!=null && mPOBImageURIsList.size()>0){
				for (Uri uri : mPOBImageURIsList)
				{
					if(uri.getPath().contains(getString(R.string.strFolderNameTempImages))) {
						File file = new File(uri.getPath());
						if (file.exists()) {
							file.delete();
						}
					}
				}
				mPOBImageURIsList.clear();
			}
		}
		catch (Exception ex)
		{
			CommonMethods.catchErrorLog(getActivity(), ex);
		}
	}

	/**
	 * The file name carries the time to the minute, so images handled in the same minute share one
	 * path, and an existing file's path is reused as it is. An empty return means creation failed,
	 * which doInBackground reports as a path issue.
	 */
	private String setPathForPOB() {
		String path = "";
		File fileImagePath = new File(CommonMethods.getApplicationDirectory(CommonMethods.
				SubDirectory.APP_POB_DIRECTORY, getActivity(), true), "POB_" +
				CommonMethods.getCurrentDateTimeForCNBooking("dd MMM yyyy HH:mm") + ".jpg");
		if (!fileImagePath.exists()) {
			try {
				fileImagePath.createNewFile();
				path = fileImagePath.getAbsolutePath();
			} catch (Exception e) {
				CommonMethods.catchErrorLog(getActivity(), e);
			}
		} else {
			path = fileImagePath.getAbsolutePath();
		}
		return path;
	}

}
