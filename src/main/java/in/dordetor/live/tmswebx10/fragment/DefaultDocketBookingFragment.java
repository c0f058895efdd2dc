/*
 * Runs one docket booking form whose visible fields, mandatory checks and defaults come from rule
 * strings read through SharedPreference. On creation, setupUI lays out the form by those rules.
 * getAndBindCaptions then loads field captions on a background thread and requests the master
 * lists, and MasterListResult either offers a retry or binds the cached masters to the pickers
 * through bindDataWithControls. Edits, picks and selections on the watched fields all go through
 * validateData, whose silent CheckFields pass decides whether the submit button is coloured and
 * clickable. Submitting runs controlsValidation, then updateImagesAsyncTask encodes the proof
 * images into the shared CnoteEntryModel, and insertDocketEntry posts the booking, stores a local
 * history row and offers to share it by email.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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
import android.support.v7.widget.CardView;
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
import android.view.WindowManager;
import android.widget.AdapterView;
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
import in.dordetor.live.tmswebx10.adapter.ConsigneeListAdapter;
import in.dordetor.live.tmswebx10.adapter.LocationListAdapter;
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
import in.dordetor.live.tmswebx10.model.ConsigneeModel;
import in.dordetor.live.tmswebx10.model.InvoiceDetailModel;
import in.dordetor.live.tmswebx10.model.MastersListInputModel;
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
 * The fragment implements the item click, radio change, click, spinner selection and text watcher
 * interfaces itself, so one instance handles events for all of its widgets. Each handler tells the
 * source apart by adapter type or identity, view id or radio id. When adding a widget, register it
 * with this fragment and give it a distinct adapter or id, or its events will fall into another
 * widget's branch.
 */
public class DefaultDocketBookingFragment extends Fragment implements AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener, TextWatcher {

    /**
     * Proof-of-booking image URIs chosen in the picker. onActivityResult replaces the whole list.
     * updateImagesAsyncTask encodes the images and attaches at most the first three to the
     * request. CheckFields and controlsValidation both count the list when the POB rule is
     * mandatory.
     */
    public ArrayList<Uri> mPOBImageURIsList = new ArrayList<>();
    /**
     * Cached form values that the rest of the class works from. CheckFields and controlsValidation
     * copy text fields into them, the list and spinner handlers store picked names and codes, and
     * insertDocketEntry and the history row read mostly these strings rather than the widgets.
     * mStrPayBasisValue holds "-P01" while the pay base spinner sits on its first row.
     */
    public String mStrPayBasisValue = "", mStrBusinessValue = "", mStrBillingPartyName = "", mStrBillingPartyCode = "", mStrCnoteNo = "", mStrDestinationName = "";
    public String mStrFromCity = "", mStrToCity = "", mStrConsigneeName = "", mStrConsigneeCode = "", mStrConsigneeEmail = "", mStrConsigneeContactNo = "";
    public String mStrConsigneeAddress = "", mStrConsignorName = "", mStrConsignorCode = "", mStrDestinationCode = "";
    public String mStrConsignorEmail = "", mStrConsignorContactNo = "", mStrConsignorAddress = "";
    public String mStrVehicleNo = "", mStrNoPkgs = "", mStrAcWeight = "", mStrChWeight = "";

    public MaterialSpinner mSpPayBaseType, mSpBusinessType;
    public EditText mEtDocketNo, mEtNumberOfPackages, mEtActualWeight, mEtChargedWeight, mEtPreloadTemp,
            mEtConsigneeName, mEtConsigneeEmail, mEtConsigneeContactNo, mEtConsignorName, mEtConsignorEmail, mEtConsignorContactNo,
            mEtStartKm, mEtEndKM;

    public AutoCompleteTextView mActBillingParty, mActFromCity, mActToCity, mActDestination, mActConsigneeName, mActConsignorName, mActVehicleNo;

    /**
     * Display names parallel to the adapters bound in bindDataWithControls and
     * onSuccessConsigneeList. controlsValidation rejects typed text that is not an exact entry in
     * the matching list. Each list stays null until its data is bound, and it is rebuilt from
     * scratch whenever it is bound again.
     */
    public ArrayList<String> mArrayListBillingPartyName, mArrayListLocationName, mArrayListCityName, mArrayListConsigneeName, mArrayListConsignorName;

    public RadioGroup rgConsigneeNameSelection, rgConsignorNameSelection;
    public RadioButton mRbConsigneeNameFromMaster, mRbConsigneeNameFromWalkIn, mRbConsignorNameFromMaster, mRbConsignorNameFromWalkIn;
    public TextView mTvPOBLabel, mTvConsigneeLabel, mTvConsignorLabel;
    public CustomTextInputLayout mTilVehicleNo, mTilPreloadingTemp, mTilBusinessType, mTilSpPayBaseType, mTilDockTilNo, mTilNumberOfPackages, mTilActualWeight, mTilChargedWeight, mTilConsigneeName, mTilConsignorName, mTilBillingParty, mTilFromCity, mTilToCity, mTilDestination, mTilConsigneeEmail, mTilConsigneeContactNo, mTilConsignorEmail, mTilConsignorContactNo, mTilactConsigneeName, mTilactConsignorName;
    public ViewPager vpInvoiceEntry;
    public Button mBtnSubmit;
    /**
     * Request body for the booking, created fresh in setupUI. updateImagesAsyncTask writes the
     * encoded images into it first, and insertDocketEntry then writes the form values, so both
     * steps fill the same object in that order. A second submit on the same form reuses it.
     */
    public CnoteEntryModel mCnoteEntryModel;
    /**
     * Invoice page adapter. Each page is an InvoiceFragment that is read back through
     * getExistingFragment when totals are summed, when the invoice list is built, and when the
     * first page is bound after a failed master load.
     */
    public ArrayPagerAdapter<InvoiceFragment> pagerAdapter = null;
    public ImageView mIvAdd, mIVRemove;
    public RelativeLayout mRlFooter;
    /**
     * Running counter for page tags. buildTag post-increments it, so a tag is not reused even
     * after pages are removed. It starts at 1, so the two initial pages are tagged editor1 and
     * editor2 and the next added page is tagged editor3.
     */
    public int pageNumber = 1;
    public CardView card_pob,InvoiceCard;
    public CustomTextInputLayout mTilPOB, mTilStartKM, mTilEndKM;

    public View view;

    /**
     * Views of the share-by-email dialog. They are looked up again each time ShareDocketBymail
     * inflates a new dialog, so they point at the latest one.
     */
    public MaterialEditText mActEmail;
    public MaterialButton mBtnSend;
    public CustomTextInputLayout mTilEmail;

    /**
     * Static accessors and setters, each reaching one field or method of the given fragment. The
     * anonymous callbacks, the caption runnables and the image task in this class go through them
     * instead of touching the fields directly. Each setter stores the value and returns it
     * unchanged.
     */
    public static CnoteEntryModel getCnoteEntryModel(DefaultDocketBookingFragment fragment) {
        return fragment.mCnoteEntryModel;
    }

    public static String getPayBasisValue(DefaultDocketBookingFragment fragment) {
        return fragment.mStrPayBasisValue;
    }

    public static String getCnoteNo(DefaultDocketBookingFragment fragment) {
        return fragment.mStrCnoteNo;
    }

    public static String getBillingPartyCode(DefaultDocketBookingFragment fragment) {
        return fragment.mStrBillingPartyCode;
    }

    public static String getFromCity(DefaultDocketBookingFragment fragment) {
        return fragment.mStrFromCity;
    }

    public static String getToCity(DefaultDocketBookingFragment fragment) {
        return fragment.mStrToCity;
    }

    public static String getDestinationCode(DefaultDocketBookingFragment fragment) {
        return fragment.mStrDestinationCode;
    }

    public static CustomTextInputLayout getToCityLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilToCity;
    }

    public static String getConsigneeName2(DefaultDocketBookingFragment fragment) {
        return fragment.mStrConsigneeName;
    }

    public static String getBillingPartyName(DefaultDocketBookingFragment fragment) {
        return fragment.mStrBillingPartyName;
    }

    public static String getConsigneeCode2(DefaultDocketBookingFragment fragment) {
        return fragment.mStrConsigneeCode;
    }

    public static String getConsignorName(DefaultDocketBookingFragment fragment) {
        return fragment.mStrConsignorName;
    }

    public static String getConsignorCode(DefaultDocketBookingFragment fragment) {
        return fragment.mStrConsignorCode;
    }

    public static String getConsigneeEmail(DefaultDocketBookingFragment fragment) {
        return fragment.mStrConsigneeEmail;
    }

    public static String getConsigneeContactNo(DefaultDocketBookingFragment fragment) {
        return fragment.mStrConsigneeContactNo;
    }

    public static String getConsignorEmail(DefaultDocketBookingFragment fragment) {
        return fragment.mStrConsignorEmail;
    }

    public static String getConsignorContactNo(DefaultDocketBookingFragment fragment) {
        return fragment.mStrConsignorContactNo;
    }

    public static String getNoOfPackages(DefaultDocketBookingFragment fragment) {
        return fragment.mStrNoPkgs;
    }

    public static CustomTextInputLayout getDestinationLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilDestination;
    }

    public static String getActualWeight(DefaultDocketBookingFragment fragment) {
        return fragment.mStrAcWeight;
    }

    public static String getChargedWeight(DefaultDocketBookingFragment fragment) {
        return fragment.mStrChWeight;
    }

    public static String getVehicleNo(DefaultDocketBookingFragment fragment) {
        return fragment.mStrVehicleNo;
    }

    public static EditText getPreloadTempEditText(DefaultDocketBookingFragment fragment) {
        return fragment.mEtPreloadTemp;
    }

    public static String getBusinessValue(DefaultDocketBookingFragment fragment) {
        return fragment.mStrBusinessValue;
    }

    public static EditText getStartKmEditText(DefaultDocketBookingFragment fragment) {
        return fragment.mEtStartKm;
    }

    public static EditText getEndKmEditText(DefaultDocketBookingFragment fragment) {
        return fragment.mEtEndKM;
    }

    public static EditText getDocketNoEditText(DefaultDocketBookingFragment fragment) {
        return fragment.mEtDocketNo;
    }

    public static String setFromCity2(DefaultDocketBookingFragment fragment, String mStrFromCity) {
        fragment.mStrFromCity = mStrFromCity;
        return mStrFromCity;
    }

    /**
     * Lets code that holds only a fragment reference send the share mail. It delegates to the
     * private SentMail with the given dialog, and SentMail closes that dialog only on the success
     * path.
     */
    public static void sendShareMail(DefaultDocketBookingFragment fragment, String docketNo, String emails, Dialog dialog) {
        fragment.SentMail(docketNo, emails, dialog);
    }

    public static String getConsignorAddress(DefaultDocketBookingFragment fragment) {
        return fragment.mStrConsignorAddress;
    }

    public static CustomTextInputLayout getDocketNoLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilDockTilNo;
    }

    public static String setToCity2(DefaultDocketBookingFragment fragment, String mStrToCity) {
        fragment.mStrToCity = mStrToCity;
        return mStrToCity;
    }

    public static String getConsigneeAddress(DefaultDocketBookingFragment fragment) {
        return fragment.mStrConsigneeAddress;
    }

    public static RadioButton getConsignorWalkInRadio(DefaultDocketBookingFragment fragment) {
        return fragment.mRbConsignorNameFromWalkIn;
    }

    public static String setDestinationCode(DefaultDocketBookingFragment fragment, String mStrDestinationCode) {
        fragment.mStrDestinationCode = mStrDestinationCode;
        return mStrDestinationCode;
    }

    public static MaterialEditText getEmailEditText(DefaultDocketBookingFragment fragment) {
        return fragment.mActEmail;
    }

    public static CustomTextInputLayout getConsigneeMasterLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilactConsigneeName;
    }

    public static String setConsigneeName2(DefaultDocketBookingFragment fragment, String mStrConsigneeName) {
        fragment.mStrConsigneeName = mStrConsigneeName;
        return mStrConsigneeName;
    }

    public static TextView getConsigneeLabel(DefaultDocketBookingFragment fragment) {
        return fragment.mTvConsigneeLabel;
    }

    public static CustomTextInputLayout getConsigneeWalkInLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilConsigneeName;
    }

    public static String setConsigneeCode2(DefaultDocketBookingFragment fragment, String mStrConsigneeCode) {
        fragment.mStrConsigneeCode = mStrConsigneeCode;
        return mStrConsigneeCode;
    }

    public static CustomTextInputLayout getEmailLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilEmail;
    }

    public static CustomTextInputLayout getConsigneeEmailLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilConsigneeEmail;
    }

    public static String setConsignorName2(DefaultDocketBookingFragment fragment, String mStrConsignorName) {
        fragment.mStrConsignorName = mStrConsignorName;
        return mStrConsignorName;
    }

    public static MaterialButton getSendButton(DefaultDocketBookingFragment fragment) {
        return fragment.mBtnSend;
    }

    public static CustomTextInputLayout getConsigneeContactNoLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilConsigneeContactNo;
    }

    public static String setConsignorCode2(DefaultDocketBookingFragment fragment, String mStrConsignorCode) {
        fragment.mStrConsignorCode = mStrConsignorCode;
        return mStrConsignorCode;
    }

    public static RadioButton getConsigneeMasterRadio(DefaultDocketBookingFragment fragment) {
        return fragment.mRbConsigneeNameFromMaster;
    }

    public static TextView getConsignorLabel(DefaultDocketBookingFragment fragment) {
        return fragment.mTvConsignorLabel;
    }

    public static RadioButton getConsignorMasterRadio(DefaultDocketBookingFragment fragment) {
        return fragment.mRbConsignorNameFromMaster;
    }

    public static CustomTextInputLayout getConsignorMasterLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilactConsignorName;
    }

    public static RadioButton getConsigneeWalkInRadio(DefaultDocketBookingFragment fragment) {
        return fragment.mRbConsigneeNameFromWalkIn;
    }

    public static CustomTextInputLayout getConsignorWalkInLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilConsignorName;
    }

    public static CustomTextInputLayout getConsignorEmailLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilConsignorEmail;
    }

    public static CustomTextInputLayout getConsignorContactNoLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilConsignorContactNo;
    }

    public static CustomTextInputLayout getBillingPartyLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilBillingParty;
    }

    public static CustomTextInputLayout getVehicleNoLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilVehicleNo;
    }

    public static CustomTextInputLayout getBusinessTypeLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilBusinessType;
    }

    public static CustomTextInputLayout getNumberOfPackagesLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilNumberOfPackages;
    }

    public static CustomTextInputLayout getActualWeightLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilActualWeight;
    }

    public static CustomTextInputLayout getChargedWeightLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilChargedWeight;
    }

    public static CustomTextInputLayout getPayBaseTypeLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilSpPayBaseType;
    }

    public static MaterialSpinner getPayBaseTypeSpinner(DefaultDocketBookingFragment fragment) {
        return fragment.mSpPayBaseType;
    }

    public static MaterialSpinner getBusinessTypeSpinner(DefaultDocketBookingFragment fragment) {
        return fragment.mSpBusinessType;
    }

    public static TextView getPobLabel(DefaultDocketBookingFragment fragment) {
        return fragment.mTvPOBLabel;
    }

    /**
     * Starts the master list fetch. getAndBindCaptions calls this on the UI thread once the
     * captions are applied, so the lists load after the hints.
     */
    public static void requestMasterList(DefaultDocketBookingFragment fragment) {
        fragment.getMasterList();
    }

    public static CustomTextInputLayout getFromCityLayout(DefaultDocketBookingFragment fragment) {
        return fragment.mTilFromCity;
    }

    public static ArrayList<Uri> getPobImageUris(DefaultDocketBookingFragment fragment) {
        return fragment.mPOBImageURIsList;
    }

    /**
     * Creates and returns the target file path for one compressed POB image. It returns "" when
     * the file cannot be created, a case the image task treats as a path failure.
     */
    public static String getPobFilePath(DefaultDocketBookingFragment fragment) {
        return fragment.setPathForPOB();
    }

    /**
     * Silent readiness check behind validateData. It returns true as soon as the first required
     * input is found empty, and false when everything required is present. It shows no errors and
     * does not check values against the master lists, formats or ranges; controlsValidation does
     * that on submit. Along the way it copies widget text into the cached mStr fields, so the
     * fields after the first gap keep their earlier cached values until a later call gets past the
     * gap.
     */
    private boolean CheckFields() {
        boolean Result = false;
        // Pay basis is required only when the selection rule shows the spinner. mStrPayBasisValue
        // is "" until a row or the default is picked. The first-row value "-P01" is non-empty, so
        // it passes here; controlsValidation catches it on submit.
        if (SharedPreference.getDecryptedStringValueForRule("IsPaybaseSelectionAllowed").equalsIgnoreCase("true")) {
            if (mStrPayBasisValue.length() == 0) {
                Result = true;
                return Result;
            }
        }

        String etVehicleNo = "";
        // -- Mandatory if visible and enabled a/c to rule setting--//
        if (mEtDocketNo.getVisibility() == View.VISIBLE) {
            if (mEtDocketNo.getText().toString().length() == 0) {
                Result = true;
                return Result;
            }
        }

        // The billing party is read even when its field is hidden. It is required only for pay
        // bases other than P01 and P03, and only when the mandatory rule is on. With P01 or P03,
        // an empty party passes.
        mStrBillingPartyName = mActBillingParty.getText().toString();
        if (mActBillingParty.getVisibility() == View.VISIBLE) {
            if (!mStrPayBasisValue.equalsIgnoreCase("P01") && !mStrPayBasisValue.equalsIgnoreCase("P03")) {
                if (SharedPreference.getDecryptedStringValueForRule("IsBillingPartyMandatory").equalsIgnoreCase("true")) {
                    if (mStrBillingPartyName.length() == 0) {
                        Result = true;
                        return Result;
                    }
                }
            }
        }

        // From city and to city are required whenever they are visible, with no separate mandatory
        // rule. They are only checked for presence here; the master list lookup happens in
        // controlsValidation.
        mStrFromCity = mActFromCity.getText().toString().trim();
        if (mActFromCity.getVisibility() == View.VISIBLE) {
            if (mStrFromCity.length() == 0) {
                Result = true;
                return Result;
            }
        }

        mStrToCity = mActToCity.getText().toString().trim();
        // -- Mandatory if visible and enabled a/c to rule setting--//
        if (mActToCity.getVisibility() == View.VISIBLE) {
            if (mStrToCity.length() == 0) {
                Result = true;
                return Result;
            }
        }

        // Destination follows the same rule. A value prefilled by the to-city-as-origin rule
        // counts as present.
        mStrDestinationName = mActDestination.getText().toString().trim();
        if (mActDestination.getVisibility() == View.VISIBLE) {
            if (mStrDestinationName.length() == 0) {
                Result = true;
                return Result;
            }
        }

        // The consignee name comes from whichever input is visible: the master autocomplete or the
        // walk-in text field. Email and contact are refreshed only in walk-in mode and are blanked
        // when their fields are hidden, so values from a hidden field are not kept in the cache.
        if (mActConsigneeName.getVisibility() == View.VISIBLE) {
            mStrConsigneeName = mActConsigneeName.getText().toString().trim();
        } else if (mEtConsigneeName.getVisibility() == View.VISIBLE) {
            mStrConsigneeName = mEtConsigneeName.getText().toString().trim();
            if (mEtConsigneeEmail.getVisibility() == View.VISIBLE) {
                mStrConsigneeEmail = mEtConsigneeEmail.getText().toString().trim();
            } else {
                mStrConsigneeEmail = "";
            }
            if (mEtConsigneeContactNo.getVisibility() == View.VISIBLE) {
                mStrConsigneeContactNo = mEtConsigneeContactNo.getText().toString().trim();
            } else {
                mStrConsigneeContactNo = "";
            }
        }
        if (mActConsigneeName.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsConsigneeNameMandatory").equalsIgnoreCase("true")) {
                if (mStrConsigneeName.trim().length() == 0) {
                    Result = true;
                    return Result;
                }
            }
        } else if (mEtConsigneeName.getVisibility() == View.VISIBLE) {
            // EditText.length() is the length of the text, so this tests the raw walk-in name
            // before trimming, while the cached name above is trimmed.
            if (mEtConsigneeName.length() == 0) {
                if (SharedPreference.getDecryptedStringValueForRule("IsConsigneeNameMandatory").equalsIgnoreCase("true")) {
                    Result = true;
                    return Result;
                }
            }
            if (mEtConsigneeEmail.getVisibility() == View.VISIBLE) {
                if (SharedPreference.getDecryptedStringValueForRule("IsConsigneeEmailMandatory").equalsIgnoreCase("true")) {
                    if (mStrConsigneeEmail.length() == 0) {
                        Result = true;
                        return Result;
                    }
                }
            }
            if (mEtConsigneeContactNo.getVisibility() == View.VISIBLE) {
                if (SharedPreference.getDecryptedStringValueForRule("IsConsigneeContactMandatory").equalsIgnoreCase("true")) {
                    if (mStrConsigneeContactNo.length() == 0) {
                        Result = true;
                        return Result;
                    }
                }
            }
        }

        // The consignor is handled the same way. Walk-in mode also sets the consignor code to a
        // fixed value, which replaces any code left over from an earlier master pick.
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
        if (mActConsignorName.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsConsignorNameMandatory").equalsIgnoreCase("true")) {
                if (mStrConsignorName.trim().length() == 0) {
                    Result = true;
                    return Result;
                }
            }
        } else if (mEtConsignorName.getVisibility() == View.VISIBLE) {
            if (mStrConsignorName.length() == 0) {
                if (SharedPreference.getDecryptedStringValueForRule("IsConsignorNameMandatory").equalsIgnoreCase("true")) {
                    Result = true;
                    return Result;
                }
            }
            if (mEtConsignorEmail.getVisibility() == View.VISIBLE) {
                if (SharedPreference.getDecryptedStringValueForRule("IsConsignorEmailMandatory").equalsIgnoreCase("true")) {
                    if (mStrConsignorEmail.length() == 0) {
                        Result = true;
                        return Result;
                    }
                }
            }
            if (mEtConsignorContactNo.getVisibility() == View.VISIBLE) {
                if (SharedPreference.getDecryptedStringValueForRule("IsConsignorContactMandatory").equalsIgnoreCase("true")) {
                    if (mStrConsignorContactNo.length() == 0) {
                        Result = true;
                        return Result;
                    }
                }
            }
        }

        // The cached vehicle number is cleared when the field is hidden, so a hidden field sends
        // an empty number.
        if (mActVehicleNo.getVisibility() == View.VISIBLE) {
            etVehicleNo = mActVehicleNo.getText().toString().trim();
            mStrVehicleNo = etVehicleNo;
        } else {
            mStrVehicleNo = "";
        }
        if (mActVehicleNo.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsVehicleNoMandatory").equalsIgnoreCase("true")) {
                if (etVehicleNo.trim().length() == 0) {
                    Result = true;
                    return Result;
                }
            }
        }
        // Start and end km are checked for presence only here, each under its own mandatory rule;
        // controlsValidation compares their order.
        if (mEtStartKm.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsStartKMMandatory").equalsIgnoreCase("true")) {
                if (mEtStartKm.getText().toString().trim().length() == 0) {
                    Result = true;
                    return Result;
                }
            }
        }
        if (mEtEndKM.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsEndKMMandatory").equalsIgnoreCase("true")) {
                if (mEtEndKM.getText().toString().trim().length() == 0) {
                    Result = true;
                    return Result;
                }
            }
        }

        if (SharedPreference.getDecryptedStringValueForRule("IsPreloadingTempMandatory").equalsIgnoreCase("true")) {
            if (mEtPreloadTemp.getVisibility() == View.VISIBLE) {
                if (mEtPreloadTemp.getText().toString().trim().length() == 0) {
                    Result = true;
                    return Result;
                }
            }
        }

        // Business type presence is judged from the cached code, which onItemSelected and the
        // default selection in bindDataWithControls set, not from the spinner text.
        if (SharedPreference.getDecryptedStringValueForRule("IsProductBusinesstypeWiseMandatory").equalsIgnoreCase("true")) {
            if (mStrBusinessValue.length() == 0) {
                Result = true;
                return Result;
            }
        }

        // Packages and weights are read even when hidden. In invoice mode the header fields are
        // hidden, and they carry the totals that InvalidateInvoiceList writes into them.
        mStrNoPkgs = mEtNumberOfPackages.getText().toString().trim();
        if (mEtNumberOfPackages.getVisibility() == View.VISIBLE) {
            if (mStrNoPkgs.length() == 0) {
                Result = true;
                return Result;
            }
        }
        mStrAcWeight = mEtActualWeight.getText().toString().trim();
        if (mEtActualWeight.getVisibility() == View.VISIBLE) {
            // When IsActualWeightAsSum is "true", the actual weight may be left empty.
            // A lone "." is no weight, so it counts as empty.
            if (!SharedPreference.getDecryptedStringValueForRule("IsActualWeightAsSum").equalsIgnoreCase("true")) {
                if (mStrAcWeight.replace(".", "").length() == 0) {
                    Result = true;
                    return Result;
                }
            }
        }
        // Charged weight has no sum exemption. An empty field and a lone "." both count as
        // missing, for example "." becomes "" after the replace.
        mStrChWeight = mEtChargedWeight.getText().toString().trim();
        if (mEtChargedWeight.getVisibility() == View.VISIBLE) {
            if (mStrChWeight.replace(".", "").length() == 0) {
                Result = true;
                return Result;
            }
        }

        // In invoice mode each page is checked without messages. InvalidateInvoiceList moves the
        // pager to the first incomplete page, and when all pages pass it writes the summed totals
        // into the header fields.
        if (vpInvoiceEntry.getVisibility() == View.VISIBLE) {
            if (InvalidateInvoiceList(false)) {
                Result = true;
                return Result;
            }
        }

        // POB counts as present once at least one image URI is held.
        if (SharedPreference.getDecryptedStringValueForRule("IsPOBMandatory").equalsIgnoreCase("true")) {
            if (mPOBImageURIsList.size() == 0) {
                Result = true;
                return Result;
            }
        }

        return Result;
    }

    /**
     * Recomputed after every watched edit, list pick, spinner change, mode switch and image
     * result. When anything required is missing, the submit button gets the colorAppIcon colour
     * and loses its click listener, so taps do nothing. Once the form is complete, it gets
     * colorBookmark and this fragment as listener, which routes taps to controlsValidation. The
     * button has no listener until a call here first finds the form complete.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment for options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_default_docket_booking, container, false);
        // The root view consumes every touch that reaches it, so touches on empty parts of the
        // form stop here instead of passing to views behind the fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logs the screen view, then builds the form. setupUI depends on the root that
        // onCreateView stored in view.
        CommonMethods.RecordScreen(getActivity(), "Docket booking screen");

        setupUI();
    }

    /**
     * Looks up every widget from the root, then applies the rule strings to show or hide each
     * group, wire listeners and prefill values. The progress dialog opened first stays up until
     * getAndBindCaptions finishes its background read. Listener wiring depends on the rules: the
     * weight and package fields get text watchers only outside invoice mode, and the start and end
     * km fields only when they are enabled.
     */
    private void setupUI() {
        CommonMethods.showProgressDialog(getActivity());
        mCnoteEntryModel = new CnoteEntryModel();
        card_pob = (CardView) view.findViewById(R.id.card_pob);

        InvoiceCard = (CardView)view.findViewById(R.id.InvoiceCard);
        mTilSpPayBaseType = (CustomTextInputLayout) view.findViewById(R.id.tilspPayBaseType);
        mTilDockTilNo = (CustomTextInputLayout) view.findViewById(R.id.tilDocketno);
        mTilNumberOfPackages = (CustomTextInputLayout) view.findViewById(R.id.tilNumberOfPackages);
        mTilActualWeight = (CustomTextInputLayout) view.findViewById(R.id.tilActualWeight);
        mTilChargedWeight = (CustomTextInputLayout) view.findViewById(R.id.tilChargedWeight);
        mTilConsigneeName = (CustomTextInputLayout) view.findViewById(R.id.tilConsigneeName);
        mTilConsigneeEmail = (CustomTextInputLayout) view.findViewById(R.id.tilConsigneeEmail);
        mTilConsigneeContactNo = (CustomTextInputLayout) view.findViewById(R.id.tilConsigneeContactNo);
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
        mTilactConsigneeName = (CustomTextInputLayout) view.findViewById(R.id.tilactConsigneeName);
        mTilactConsignorName = (CustomTextInputLayout) view.findViewById(R.id.tilactConsignorName);
        mTvPOBLabel = (TextView) view.findViewById(R.id.tv_pob_label);
        mTilPOB = (CustomTextInputLayout) view.findViewById(R.id.tilPOB);
        mTilStartKM = (CustomTextInputLayout) view.findViewById(R.id.tilStartKM);
        mTilEndKM = (CustomTextInputLayout) view.findViewById(R.id.tilEndKM);
        vpInvoiceEntry = view.findViewById(R.id.vpInvoiceEntry);
        mRlFooter = view.findViewById(R.id.rlFooter);
        mIvAdd = view.findViewById(R.id.tvAdd);
        mIVRemove = view.findViewById(R.id.tvRemove);
        // The pager starts with two invoice pages. The offscreen limit equals the page count, so
        // every page's fragment stays created, and the loops that read each page through
        // getExistingFragment depend on that. add raises the limit again after each new page.
        pagerAdapter = buildAdapter(2);
        vpInvoiceEntry.setAdapter(pagerAdapter);
        vpInvoiceEntry.setOffscreenPageLimit(pagerAdapter.getCount());
        mIvAdd.setOnClickListener(this);
        mIVRemove.setOnClickListener(this);
        mBtnSubmit = (Button) view.findViewById(R.id.btn_submit);

        mSpPayBaseType = (MaterialSpinner) view.findViewById(R.id.spPayBaseType);
        mSpPayBaseType.setOnItemSelectedListener(this);
        // The spinner and its layout are hidden together, so a visibility check on either one
        // gives the same answer.
        if (SharedPreference.getDecryptedStringValueForRule("IsPaybaseSelectionAllowed").equalsIgnoreCase("true")) {
            mSpPayBaseType.setVisibility(View.VISIBLE);
            mTilSpPayBaseType.setVisibility(View.VISIBLE);
        } else {
            mSpPayBaseType.setVisibility(View.GONE);
            mTilSpPayBaseType.setVisibility(View.GONE);
        }

        mEtDocketNo = (EditText) view.findViewById(R.id.etDocketno);
        // Docket number edits revalidate the form. With the editable rule on, leaving the field
        // asks the server to check the number. A negative answer clears the field and shows the
        // server message, a failed HTTP status shows the parsed error as a toast, and a transport
        // failure shows the API failure message.
        mEtDocketNo.addTextChangedListener(this);
        if (SharedPreference.getDecryptedStringValueForRule("IsAutoDisplayDocketNoEditable").equalsIgnoreCase("true")) {
            mEtDocketNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean isFocused) {
                    // Only losing focus triggers the server check, so typing stays local until the
                    // user moves to another field.
                    if (!isFocused) {
                        if (SharedPreference.getDecryptedStringValueForRule("IsAutoDisplayDocketNoEditable").equalsIgnoreCase("true")) {
                            if (CommonMethods.isNetworkConnected(getActivity())) {
                                ValidDokcet validDokcet = new ValidDokcet();
                                validDokcet.setLocation(SharedPreference.getDecryptedStringValue("BranchCode"));
                                validDokcet.setDocketNo(getDocketNoEditText(DefaultDocketBookingFragment.this).getText().toString());
                                validDokcet.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
                                validDokcet.setTenantId(SharedPreference.getDecryptedStringValue("TenantId"));
                                CommonMethods.showProgressDialog(getActivity());
                                // validDocket posts a ValidDokcet body with the branch code, the
                                // typed number, the user and the tenant. The progress dialog
                                // opened just before is closed on every response and failure path.
                                RestClient.createServiceApp(WeatherService.class).validDocket(validDokcet).enqueue(new Callback<OutputModel>() {
                                    @Override
                                    public void onResponse(Call<OutputModel> call, Response<OutputModel> response) {
                                        CommonMethods.cancelProgressDialog();
                                        if (response != null) {
                                            if (response.isSuccessful()) {
                                                OutputModel outputModel = response.body();
                                                if (outputModel != null) {
                                                    if (!outputModel.getIsSuccess()) {
                                                        // Clearing the text also fires this fragment's text
                                                        // watcher, so validateData marks the form incomplete
                                                        // again.
                                                        getDocketNoEditText(DefaultDocketBookingFragment.this).setText("");
                                                        CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), outputModel.getMessage(), getResources().getString(R.string.action_ok));
                                                    }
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
                                        CommonMethods.showAPIFailureMessage(getActivity(), t);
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

        // A system-generated docket number hides the field. CheckFields then skips it, and
        // controlsValidation leaves mStrCnoteNo empty.
        if (SharedPreference.getDecryptedStringValueForRule("IsSystemGeneratedDocketNo").equalsIgnoreCase("true")) {
            mEtDocketNo.setVisibility(View.GONE);
            mTilDockTilNo.setVisibility(View.GONE);
        } else {
            mEtDocketNo.setVisibility(View.VISIBLE);
            mTilDockTilNo.setVisibility(View.VISIBLE);
        }

        mActBillingParty = (AutoCompleteTextView) view.findViewById(R.id.actBillingParty);
        if (SharedPreference.getDecryptedStringValueForRule("IsBillingPartyEnabled").equalsIgnoreCase("true")) {
            mActBillingParty.setVisibility(View.VISIBLE);
            // Only an enabled billing party field gets the shared item click listener. onItemClick
            // recognises its picks by comparing against this field's adapter.
            mActBillingParty.setOnItemClickListener(this);
            mTilBillingParty.setVisibility(View.VISIBLE);
        } else {
            mActBillingParty.setVisibility(View.GONE);
            mTilBillingParty.setVisibility(View.GONE);
        }

        mActFromCity = (AutoCompleteTextView) view.findViewById(R.id.actFromCity);
        mActFromCity.setOnItemClickListener(this);
        mActToCity = (AutoCompleteTextView) view.findViewById(R.id.actToCity);
        mActToCity.setOnItemClickListener(this);
        mActDestination = (AutoCompleteTextView) view.findViewById(R.id.actDestination);
        mActDestination.setOnItemClickListener(this);
        // The login location name, used to prefill the city fields and the destination when the
        // origin rules lock them.
        String loginLocationName = SharedPreference.getDecryptedStringValue("LocName");

        //--City--//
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
        if (SharedPreference.getDecryptedStringValueForRule("IsDestinationEnabled").equalsIgnoreCase("true")) {
            mActDestination.setVisibility(View.VISIBLE);
            mTilDestination.setVisibility(View.VISIBLE);
        } else {
            mActDestination.setVisibility(View.GONE);
            mTilDestination.setVisibility(View.GONE);
        }
        // The from-city-as-origin rule fills the field with the login location name and disables
        // it. insertDocketEntry sends the login location name again under the same rule, whatever
        // the field holds.
        if (mActFromCity.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsFromCityAsOrigin").equalsIgnoreCase("true")) {
                mActFromCity.setText(loginLocationName);
                mActFromCity.setEnabled(false);
            }
        }
        // The to-city-as-origin rule also locks the destination to the login location name.
        // insertDocketEntry then sends the login location code as the destination code, because no
        // destination is picked from the list in this case.
        if (mActToCity.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsToCityAsOrigin").equalsIgnoreCase("true")) {
                mActToCity.setText(loginLocationName);
                mActToCity.setEnabled(false);
                mActDestination.setText(loginLocationName);
                mActDestination.setEnabled(false);
            }
        }

        //--Consignee name--//
        LinearLayout rlConsigneeNameSelection = view.findViewById(R.id.rlConsigneeNameSelection);
        rgConsigneeNameSelection = view.findViewById(R.id.rgConsigneeNameSelection);
        mTvConsigneeLabel = (TextView) view.findViewById(R.id.tv_consignee_label);
        mTvConsignorLabel = (TextView) view.findViewById(R.id.tv_consignor_label);
        mRbConsigneeNameFromMaster = view.findViewById(R.id.rbConsigneeNameFromMaster);
        mRbConsigneeNameFromWalkIn = view.findViewById(R.id.rbConsigneeNameFromWalkIn);
        mActConsigneeName = (AutoCompleteTextView) view.findViewById(R.id.actConsigneeName);
        mActConsigneeName.setOnItemClickListener(this);
        mEtConsigneeName = (EditText) view.findViewById(R.id.etConsigneeName);
        mEtConsigneeName.addTextChangedListener(this);
        mEtConsigneeEmail = (EditText) view.findViewById(R.id.etConsigneeEmail);
        mEtConsigneeEmail.addTextChangedListener(this);
        mEtConsigneeContactNo = (EditText) view.findViewById(R.id.etConsigneeContactNo);
        mEtConsigneeContactNo.addTextChangedListener(this);

        // The consignee input mode comes from two rules. Both true shows the master/walk-in
        // radios. List-by-destination alone gives the master autocomplete only. Walk-in alone
        // gives the walk-in name, email and contact fields. Both false hides both name inputs.
        // When both are true, the master radio is checked at the end of setupUI; if that changes
        // its state, onCheckedChanged switches the fields to master mode.
        if (SharedPreference.getDecryptedStringValueForRule("GetConsigneeListByDestination").equalsIgnoreCase("true")) {
            if (SharedPreference.getDecryptedStringValueForRule("IsWalkinConsigneeEnabled").equalsIgnoreCase("true")) {
                rlConsigneeNameSelection.setVisibility(View.VISIBLE);
                rgConsigneeNameSelection.setOnCheckedChangeListener(this);
            } else {
                rlConsigneeNameSelection.setVisibility(View.GONE);
            }
        } else {
            rlConsigneeNameSelection.setVisibility(View.GONE);
        }
        if (SharedPreference.getDecryptedStringValueForRule("GetConsigneeListByDestination").equalsIgnoreCase("true")) {
            if (SharedPreference.getDecryptedStringValueForRule("IsWalkinConsigneeEnabled").equalsIgnoreCase("false")) {
                mActConsigneeName.setVisibility(View.VISIBLE);
                mTilactConsigneeName.setVisibility(View.VISIBLE);
                mEtConsigneeName.setVisibility(View.GONE);
                mEtConsigneeEmail.setVisibility(View.GONE);
                mEtConsigneeContactNo.setVisibility(View.GONE);
                mTilConsigneeName.setVisibility(View.GONE);
                mTilConsigneeEmail.setVisibility(View.GONE);
                mTilConsigneeContactNo.setVisibility(View.GONE);
            }
        } else if (SharedPreference.getDecryptedStringValueForRule("GetConsigneeListByDestination").equalsIgnoreCase("false")) {
            if (SharedPreference.getDecryptedStringValueForRule("IsWalkinConsigneeEnabled").equalsIgnoreCase("true")) {
                mActConsigneeName.setVisibility(View.GONE);
                mTilactConsigneeName.setVisibility(View.GONE);
                mEtConsigneeName.setVisibility(View.VISIBLE);
                mEtConsigneeEmail.setVisibility(View.VISIBLE);
                mEtConsigneeContactNo.setVisibility(View.VISIBLE);
                mTilConsigneeName.setVisibility(View.VISIBLE);
                mTilConsigneeEmail.setVisibility(View.VISIBLE);
                mTilConsigneeContactNo.setVisibility(View.VISIBLE);
            }
        }
        if (SharedPreference.getDecryptedStringValueForRule("GetConsigneeListByDestination").equalsIgnoreCase("false")) {

            if (SharedPreference.getDecryptedStringValueForRule("IsWalkinConsigneeEnabled").equalsIgnoreCase("false")) {
                mActConsigneeName.setVisibility(View.GONE);
                mTilactConsigneeName.setVisibility(View.GONE);
                mEtConsigneeName.setVisibility(View.GONE);
                mTilConsigneeName.setVisibility(View.GONE);
            }
        }

        // The email and contact fields follow their own enable rules only when walk-in entry is
        // allowed. Otherwise they stay hidden, whatever the name mode.
        if (SharedPreference.getDecryptedStringValueForRule("IsWalkinConsigneeEnabled").equalsIgnoreCase("true")) {
            if (SharedPreference.getDecryptedStringValueForRule("IsConsigneeEmailEnabled").equalsIgnoreCase("true")) {
                mTilConsigneeEmail.setVisibility(View.VISIBLE);
                mEtConsigneeEmail.setVisibility(View.VISIBLE);
            } else {
                mTilConsigneeEmail.setVisibility(View.GONE);
                mEtConsigneeEmail.setVisibility(View.GONE);
            }
        } else {
            mTilConsigneeEmail.setVisibility(View.GONE);
            mEtConsigneeEmail.setVisibility(View.GONE);
        }
        if (SharedPreference.getDecryptedStringValueForRule("IsWalkinConsigneeEnabled").equalsIgnoreCase("true")) {
            if (SharedPreference.getDecryptedStringValueForRule("IsConsigneeContactEnabled").equalsIgnoreCase("true")) {
                mTilConsigneeContactNo.setVisibility(View.VISIBLE);
                mEtConsigneeContactNo.setVisibility(View.VISIBLE);
            } else {
                mEtConsigneeContactNo.setVisibility(View.GONE);
                mTilConsigneeContactNo.setVisibility(View.GONE);
            }
        } else {
            mEtConsigneeContactNo.setVisibility(View.GONE);
            mTilConsigneeContactNo.setVisibility(View.GONE);
        }

        //--Consignor name--//
        LinearLayout rlConsignorNameSelection = view.findViewById(R.id.rlConsignorNameSelection);
        rgConsignorNameSelection = view.findViewById(R.id.rgConsignorNameSelection);
        mRbConsignorNameFromMaster = view.findViewById(R.id.rbConsignorNameFromMaster);
        mRbConsignorNameFromWalkIn = view.findViewById(R.id.rbConsignorNameFromWalkIn);
        mActConsignorName = (AutoCompleteTextView) view.findViewById(R.id.actConsignorName);
        mActConsignorName.setOnItemClickListener(this);
        mEtConsignorName = (EditText) view.findViewById(R.id.etConsignorName);
        mEtConsignorName.addTextChangedListener(this);
        mEtConsignorEmail = (EditText) view.findViewById(R.id.etConsignorEmail);
        mEtConsignorEmail.addTextChangedListener(this);
        mEtConsignorContactNo = (EditText) view.findViewById(R.id.etConsignorContactNo);
        mEtConsignorContactNo.addTextChangedListener(this);

        mActVehicleNo = (AutoCompleteTextView) view.findViewById(R.id.ActVehicleNo);
        mActVehicleNo.addTextChangedListener(this);
        mActVehicleNo.setOnItemClickListener(this);

        mEtPreloadTemp = (EditText) view.findViewById(R.id.etPreloadTemp);
        mEtPreloadTemp.addTextChangedListener(this);
        mSpBusinessType = (MaterialSpinner) view.findViewById(R.id.spBusinessType);

        if (SharedPreference.getDecryptedStringValueForRule("IsPreloadingTempEnabled").equalsIgnoreCase("true")) {
            mEtPreloadTemp.setVisibility(View.VISIBLE);
            mTilPreloadingTemp.setVisibility(View.VISIBLE);
        } else {
            mEtPreloadTemp.setVisibility(View.GONE);
            mTilPreloadingTemp.setVisibility(View.GONE);
        }

        // The business type spinner gets the selection listener only when it is enabled, so
        // mStrBusinessValue stays "" when the spinner is off.
        if (SharedPreference.getDecryptedStringValueForRule("IsProductBusinesstypeWiseEnabled").equalsIgnoreCase("true")) {
            mSpBusinessType.setVisibility(View.VISIBLE);
            mTilBusinessType.setVisibility(View.VISIBLE);
            mSpBusinessType.setOnItemSelectedListener(this);
        } else {
            mSpBusinessType.setVisibility(View.GONE);
            mTilBusinessType.setVisibility(View.GONE);
        }

        //**********************************************************************************//
        //--Consignor name--//
        if (SharedPreference.getDecryptedStringValueForRule("IsConsignorFromMasterEnabled").equalsIgnoreCase("true")) {
            if (SharedPreference.getDecryptedStringValueForRule("IsWalkinConsignorEnabled").equalsIgnoreCase("true")) {
                rlConsignorNameSelection.setVisibility(View.VISIBLE);
                rgConsignorNameSelection.setOnCheckedChangeListener(this);
            } else {
                rlConsignorNameSelection.setVisibility(View.GONE);
            }
        } else {
            rlConsignorNameSelection.setVisibility(View.GONE);
        }
        if (SharedPreference.getDecryptedStringValueForRule("IsConsignorFromMasterEnabled").equalsIgnoreCase("true")) {
            if (SharedPreference.getDecryptedStringValueForRule("IsWalkinConsignorEnabled").equalsIgnoreCase("false")) {
                mActConsignorName.setVisibility(View.VISIBLE);
                mTilactConsignorName.setVisibility(View.VISIBLE);
                mEtConsignorName.setVisibility(View.GONE);
                mEtConsignorEmail.setVisibility(View.GONE);
                mEtConsignorContactNo.setVisibility(View.GONE);
                mTilConsignorName.setVisibility(View.GONE);
                mTilConsignorEmail.setVisibility(View.GONE);
                mTilConsignorContactNo.setVisibility(View.GONE);
            }
        } else if (SharedPreference.getDecryptedStringValueForRule("IsConsignorFromMasterEnabled").equalsIgnoreCase("false")) {
            if (SharedPreference.getDecryptedStringValueForRule("IsWalkinConsignorEnabled").equalsIgnoreCase("true")) {
                mActConsignorName.setVisibility(View.GONE);
                mTilactConsignorName.setVisibility(View.GONE);
                mEtConsignorName.setVisibility(View.VISIBLE);
                mEtConsignorEmail.setVisibility(View.VISIBLE);
                mEtConsignorContactNo.setVisibility(View.VISIBLE);
                mTilConsignorName.setVisibility(View.VISIBLE);
                mTilConsignorEmail.setVisibility(View.VISIBLE);
                mTilConsignorContactNo.setVisibility(View.VISIBLE);
            }
        }
        if (SharedPreference.getDecryptedStringValueForRule("IsConsignorFromMasterEnabled").equalsIgnoreCase("false")) {

            if (SharedPreference.getDecryptedStringValueForRule("IsWalkinConsignorEnabled").equalsIgnoreCase("false")) {
                mActConsignorName.setVisibility(View.GONE);
                mTilactConsignorName.setVisibility(View.GONE);
                mEtConsignorName.setVisibility(View.GONE);
                mTilConsignorName.setVisibility(View.GONE);
            }
        }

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

        // The vehicle field and its layout share one rule. The list adapter is attached later, in
        // bindDataWithControls, and only for the master case.
        if (SharedPreference.getDecryptedStringValueForRule("IsVehicleNoEnabled").equalsIgnoreCase("true")) {
            mActVehicleNo.setVisibility(View.VISIBLE);
            mTilVehicleNo.setVisibility(View.VISIBLE);
        } else {
            mActVehicleNo.setVisibility(View.GONE);
            mTilVehicleNo.setVisibility(View.GONE);
        }

        //**********************************************************************************//

        mEtNumberOfPackages = (EditText) view.findViewById(R.id.etNumberOfPackages);
        mEtActualWeight = (EditText) view.findViewById(R.id.etActualWeight);
        mEtChargedWeight = (EditText) view.findViewById(R.id.etChargedWeight);
        mEtStartKm = (EditText) view.findViewById(R.id.etStartKm);
        mEtEndKM = (EditText) view.findViewById(R.id.etEndKM);
        // The start and end km fields watch for edits only when enabled. Their layouts are shown
        // or hidden further down under the same rules.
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
        // Invoice mode swaps the header packages and weight fields for the invoice pager and its
        // add/remove footer. Those header fields then get no text watchers, so
        // InvalidateInvoiceList can write totals into them without calling validateData again.
        if (SharedPreference.getDecryptedStringValueForRule("isMultipleInvoiceEnable").equalsIgnoreCase("true")) {
            vpInvoiceEntry.setVisibility(View.VISIBLE);
            mRlFooter.setVisibility(View.VISIBLE);
            mEtActualWeight.setVisibility(View.GONE);
            mEtChargedWeight.setVisibility(View.GONE);
            mEtNumberOfPackages.setVisibility(View.GONE);
            mTilActualWeight.setVisibility(View.GONE);
            mTilChargedWeight.setVisibility(View.GONE);
            mTilNumberOfPackages.setVisibility(View.GONE);
            InvoiceCard.setVisibility(View.VISIBLE);
        } else {
            vpInvoiceEntry.setVisibility(View.GONE);
            mRlFooter.setVisibility(View.GONE);
            mEtActualWeight.addTextChangedListener(this);
            mEtChargedWeight.addTextChangedListener(this);
            mEtNumberOfPackages.addTextChangedListener(this);
            InvoiceCard.setVisibility(View.GONE);
        }
        // POB capture is wired only when enabled. A click on the capture row reaches onClick and
        // then capturePOBImage.
        if (SharedPreference.getDecryptedStringValueForRule("IsPOBEnabled").equalsIgnoreCase("true")) {
            LinearLayout llPODHeader = (LinearLayout) view.findViewById(R.id.llPODHeader);
            llPODHeader.setVisibility(View.VISIBLE);
            mTilPOB.setVisibility(View.VISIBLE);
            LinearLayout llPODCapture = (LinearLayout) view.findViewById(R.id.llPODCapture);
            llPODCapture.setOnClickListener(this);
            card_pob.setVisibility(View.VISIBLE);
        } else {
            LinearLayout llPODHeader = (LinearLayout) view.findViewById(R.id.llPODHeader);
            llPODHeader.setVisibility(View.GONE);
            mTilPOB.setVisibility(View.GONE);
            card_pob.setVisibility(View.GONE);
        }
        if (SharedPreference.getDecryptedStringValueForRule("IsStartKMEnabled").equalsIgnoreCase("true")) {
            mTilStartKM.setVisibility(View.VISIBLE);
        } else {
            mTilStartKM.setVisibility(View.GONE);
        }
        if (SharedPreference.getDecryptedStringValueForRule("IsEndKMEnabled").equalsIgnoreCase("true")) {
            mTilEndKM.setVisibility(View.VISIBLE);
        } else {
            mTilEndKM.setVisibility(View.GONE);
        }
        // Master entry is the starting mode for both parties. With the radio listeners set above,
        // a state change here runs onCheckedChanged, which clears that party's fields and
        // revalidates.
        mRbConsigneeNameFromMaster.setChecked(true);
        mRbConsignorNameFromMaster.setChecked(true);

        // Captions load last, after every widget exists, because the caption runnables write hints
        // and labels onto those widgets.
        getAndBindCaptions();
    }

    /**
     * Reads the captions stored for the "Docket Booking" page off the UI thread and applies each
     * known key on the UI thread as a hint or a label; other keys are ignored. Whether or not
     * captions exist, it then closes the progress dialog opened by setupUI and starts the master
     * list fetch, so the lists load after the captions. The activity is read once on the calling
     * thread and used by the worker and by every posted runnable.
     */
    private void getAndBindCaptions() {
        final Activity activity = getActivity();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<CaptionsModel> captionsList = null;
                // The database is closed in finally. After a SQLException captionsList stays null,
                // and the method falls through to the no-captions toast.
                CaptionsDatabase db = new CaptionsDatabase(activity);
                try {
                    db.open();
                    captionsList = db.getPageWiseCaptionsList("Docket Booking");
                } catch (SQLException ex) {
                    CommonMethods.catchErrorLog(activity, ex);
                } finally {
                    db.close();
                }

                if (captionsList != null && captionsList.size() > 0) {
                    // captionsModel is final in each iteration, so each posted runnable keeps its
                    // own key and value.
                    for (final CaptionsModel captionsModel : captionsList) {
                        if (captionsModel.getKey().equalsIgnoreCase("hint_booking_docket_no")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getDocketNoLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_billing_party")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getBillingPartyLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_from_city")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getFromCityLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_to_city")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getToCityLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_destination")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getDestinationLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("label_booking_consignee")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getConsigneeLabel(DefaultDocketBookingFragment.this).setText(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("label_booking_from_master")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // One caption labels both master radios, and the walk-in
                                    // caption below labels both walk-in radios.
                                    getConsigneeMasterRadio(DefaultDocketBookingFragment.this).setText(captionsModel.getValue());
                                    getConsignorMasterRadio(DefaultDocketBookingFragment.this).setText(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("label_booking_walk_in")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getConsigneeWalkInRadio(DefaultDocketBookingFragment.this).setText(captionsModel.getValue());
                                    getConsignorWalkInRadio(DefaultDocketBookingFragment.this).setText(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_consignee_name")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getConsigneeMasterLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                    getConsigneeWalkInLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_consignee_email")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getConsigneeEmailLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_consignee_contact_no")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getConsigneeContactNoLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("label_booking_consignor")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getConsignorLabel(DefaultDocketBookingFragment.this).setText(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_consignor_name")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getConsignorMasterLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                    getConsignorWalkInLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_consignor_email")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getConsignorEmailLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_consignor_contact_no")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getConsignorContactNoLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_vehicle_no")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getVehicleNoLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_preload_temp")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getBusinessTypeLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_number_of_packages")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getNumberOfPackagesLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_actual_weight")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getActualWeightLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_charged_weight")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getChargedWeightLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("label_booking_paybase")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getPayBaseTypeLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_paybase")) {
                            // This key sets both the spinner hint and the layout hint, while the
                            // label key above sets only the layout hint. When both are present,
                            // whichever comes later in the list decides the layout hint.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getPayBaseTypeSpinner(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                    getPayBaseTypeLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("label_booking_business_type")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getBusinessTypeSpinner(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_business_type")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getBusinessTypeLayout(DefaultDocketBookingFragment.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_booking_pincode")) {
                            // the pincode caption is not shown on this screen
                        } else if (captionsModel.getKey().equalsIgnoreCase("label_booking_pob")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getPobLabel(DefaultDocketBookingFragment.this).setText(captionsModel.getValue());
                                }
                            });
                        }
                    }
                } else {
                    // With no captions, a toast is shown and the chain still goes on below to
                    // close the dialog and load the masters.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonMethods.showToastMessage(activity, activity.getString(R.string.msg_no_captions_found));
                        }
                    });
                }
                // Posted after every caption runnable, so it runs after them on the UI thread. The
                // progress dialog closes only once the hints are applied, and the master fetch
                // starts after that.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonMethods.cancelProgressDialog();
                        requestMasterList(DefaultDocketBookingFragment.this);
                    }
                });
            }
        });
    }

    /**
     * Receives one flag per master list. A true flag marks a list to report, as getMasterList's
     * offline call with every flag true shows. If any of the first six flags is true, a blocking
     * alert offers Retry and Go back; otherwise the cached masters are bound straight away.
     * isNetwok picks the message: true includes strErrorMessage, false asks for an active network.
     */
    public void MasterListResult(boolean isPincode, boolean isPayBase, boolean isCustomerName, boolean isLocation, boolean isBusinessType,
                                 boolean isCityName, boolean isVehicleName, boolean isInvoice, String strErrorMessage, boolean isNetwok) {
        if (isPincode || isPayBase || isCustomerName || isLocation || isBusinessType || isCityName) {
            String strMessage = "";
            if (isNetwok) {
                strMessage = getResources().getString(R.string.msg_something_went_wrong_with_list_result, strErrorMessage);
            } else {
                strMessage = getActivity().getString(R.string.msg_try_with_active_network);
            }

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_globle_message, null);
            TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
            tvMessage.setText(strMessage);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
            CommonMethods.setTypefaceToAlertTitle(builder, getString(R.string.alert));
            builder.setPositiveButton(getString(R.string.action_re_try), null);
            builder.setNegativeButton(getString(R.string.action_go_back), null);
            builder.setView(view);
            final AlertDialog alertDialog = builder.create();
            // Final copies so the button listeners inside onShow can read the flags.
            final boolean finalIsPincode = isPincode;
            final boolean finalIsPayBase = isPayBase;
            final boolean finalIsCustomerName = isCustomerName;
            final boolean finalIsLocation = isLocation;
            final boolean finalIsBusinessType = isBusinessType;
            final boolean finalIsCityName = isCityName;
            final boolean finalIsVehicleName = isVehicleName;
            final boolean finalIsInvoice = isInvoice;
            // The button listeners are replaced once the dialog is shown. Set this way, a click no
            // longer dismisses the dialog by itself, so Retry can keep the alert open while
            // offline and show a toast instead.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Button btnRetry, btnGoBack;

                    Resources resources = getResources();
                    btnRetry = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    btnRetry.setTextColor(resources.getColor(R.color.colorPrimary));

                    btnGoBack = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    btnGoBack.setTextColor(resources.getColor(R.color.colorPrimary));

                    // Back and outside touches cannot cancel the alert, so the two buttons are the
                    // only way out.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setCancelable(false);
                    btnRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonMethods.isNetworkConnected(getActivity())) {
                                alertDialog.dismiss();
                                // Retry reruns the whole fetch, which ends in another call to this
                                // method.
                                getMasterList();
                            } else {
                                CommonMethods.showToastMessage(getActivity(), getString(R.string.msg_try_with_active_network));
                            }
                        }
                    });

                    btnGoBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // On Go back, when invoice lists were flagged, the first invoice page
                            // is bound from cache, unless its material code, invoice type and
                            // package rows are all hidden.
                            if (finalIsInvoice) {
                                if (pagerAdapter.getExistingFragment(0).mRlMaterialCode.getVisibility() == View.GONE &&
                                        pagerAdapter.getExistingFragment(0).mRlinvType.getVisibility() == View.GONE &&
                                        pagerAdapter.getExistingFragment(0).mRlPackageName.getVisibility() == View.GONE) {
                                } else {
                                    pagerAdapter.getExistingFragment(0).bindDataWithControls(false, false, true);
                                }
                            }
                            // The header controls are bound with whatever is cached unless all
                            // seven flags are true. For example, the offline call passes all true,
                            // so Go back binds nothing there and the pickers stay empty.
                            if (!finalIsPincode || !finalIsPayBase || !finalIsCustomerName || !finalIsLocation ||
                                    !finalIsBusinessType || !finalIsCityName || !finalIsVehicleName) {
                                bindDataWithControls();
                            }
                        }
                    });
                }
            });
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            alertDialog.show();
            CommonMethods.setTypefaceToAlert(alertDialog);
        } else {
            bindDataWithControls();
        }
    }

    /**
     * Fills the pickers from the locally cached masters. Pay bases, customers, locations, business
     * types and cities come from ApplicationDatabase, and vehicles come from a JSON string in
     * SharedPreference. Only visible controls get adapters, and each bound list also rebuilds the
     * matching name list that controlsValidation checks typed text against. Finally, it may fetch
     * an automatic docket number from the server.
     */
    public void bindDataWithControls() {
        ArrayList<MastersListOutputModel.CustList> listCustomerName = null;
        ArrayList<MastersListOutputModel.LocationList> listLocationName = null;
        ArrayList<MastersListOutputModel.PayBaseList> listPayBasis = null;
        ArrayList<MastersListOutputModel.VehicleList> listVehicle = null;
        ArrayList<MastersListOutputModel.BusinessTypeList> listBusinessType = null;
        ArrayList<MastersListOutputModel.CityList> listCities = null;


        ApplicationDatabase db = new ApplicationDatabase(getActivity());
        try {
            db.open();
            listPayBasis = db.getPayBaseList();
            listCustomerName = db.getCustomerList();
            listLocationName = db.getLocationList();
            listBusinessType = db.getBusinessTypeList();
            listCities = db.getCityList();

            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<MastersListOutputModel.VehicleList>>() {
            }.getType();
            // The vehicle list is stored as JSON rather than in the database. A TypeToken supplies
            // the generic list type, so Gson builds VehicleList items.
            String strVehicleList = "";
            strVehicleList = SharedPreference.getStringValue("VehicleList");
            listVehicle = gson.fromJson(strVehicleList, type);
        } catch (Exception ex) {
            ex.printStackTrace();
            CommonMethods.catchErrorLog(getActivity(), ex);
        } finally {
            db.close();
        }

        if (mSpPayBaseType.getVisibility() == View.VISIBLE) {
            if (listPayBasis != null && listPayBasis.size() != 0) {
                PayBasisAdapter payBasisAdapter = new PayBasisAdapter(getActivity(), R.layout.row_spinner_item, listPayBasis);
                mSpPayBaseType.setAdapter(payBasisAdapter);
                // The default pay base is matched by value. Spinner row 0 is treated as no
                // selection elsewhere in this class, so list index i is selected at position i +
                // 1; for example, a default at index 2 selects position 3. The cached value is set
                // here directly as well.
                String defaultPayBase = SharedPreference.getDecryptedStringValueForRule("DefaultPaybase");
                for (MastersListOutputModel.PayBaseList pb : listPayBasis) {
                    if (pb.getValue().equals(defaultPayBase)) {
                        mStrPayBasisValue = defaultPayBase;
                        mSpPayBaseType.setSelection(listPayBasis.indexOf(pb) + 1);
                        break;
                    }
                }
            }
        }

        // Billing party and consignor share the customer list and the adapter type but get
        // separate adapter instances, which onItemClick tells apart by identity.
        if (mActBillingParty.getVisibility() == View.VISIBLE) {
            if (listCustomerName != null && listCustomerName.size() != 0) {
                mArrayListBillingPartyName = new ArrayList<>();
                for (int i = 0; i < listCustomerName.size(); i++){
                    mArrayListBillingPartyName.add(listCustomerName.get(i).getCustomerName());
                }
                BillingPartyListAdapter billingPartyListAdapter = new BillingPartyListAdapter(getActivity(), R.layout.item_autocomplete_item, listCustomerName);
                mActBillingParty.setAdapter(billingPartyListAdapter);
            }
        }

        if (mActConsignorName.getVisibility() == View.VISIBLE) {
            if (listCustomerName != null && listCustomerName.size() != 0) {
                mArrayListConsignorName = new ArrayList<>();
                for (int i = 0; i < listCustomerName.size(); i++){
                    mArrayListConsignorName.add(listCustomerName.get(i).getCustomerName());
                }
                BillingPartyListAdapter consignorListAdapter = new BillingPartyListAdapter(getActivity(), R.layout.item_autocomplete_item, listCustomerName);
                mActConsignorName.setAdapter(consignorListAdapter);
            }
        }

        if (mActDestination.getVisibility() == View.VISIBLE) {
            if (listLocationName != null && listLocationName.size() != 0) {
                mArrayListLocationName = new ArrayList<>();
                for (int i = 0; i < listLocationName.size(); i++){
                    mArrayListLocationName.add(listLocationName.get(i).getLocationName());
                }
                LocationListAdapter locationListAdapter = new LocationListAdapter(getActivity(), R.layout.item_autocomplete_item, listLocationName);
                mActDestination.setAdapter(locationListAdapter);
            }
        }

        // Cities are bound to both city fields whatever their visibility, and one adapter instance
        // serves both fields.
        if (listCities != null && listCities.size() != 0) {
            mArrayListCityName = new ArrayList<>();
            for (int i = 0; i < listCities.size(); i++){
                mArrayListCityName.add(listCities.get(i).getCityName());
            }
            CityListAdapter cityListAdapter = new CityListAdapter(getActivity(), R.layout.item_autocomplete_item, listCities);
            mActFromCity.setAdapter(cityListAdapter);
            mActToCity.setAdapter(cityListAdapter);
        }

        if (mSpBusinessType.getVisibility() == View.VISIBLE) {
            if (listBusinessType != null && listBusinessType.size() != 0) {
                BusinessTypeListAdapter businessTypeListAdapter = new BusinessTypeListAdapter(getActivity(), R.layout.row_spinner_item, listBusinessType);
                mSpBusinessType.setAdapter(businessTypeListAdapter);
                // The default business type is matched by name, but its code is cached, matching
                // what onItemSelected stores.
                String defaultBusinessType = SharedPreference.getDecryptedStringValueForRule("DefaultBusinessType");
                for (MastersListOutputModel.BusinessTypeList bt : listBusinessType) {
                    if (bt.getBusinessTypeName().equals(defaultBusinessType)) {
                        mStrBusinessValue = bt.getBusinessTypeCode();
                        mSpBusinessType.setSelection(listBusinessType.indexOf(bt) + 1);
                        break;
                    }
                }
            }
        }
        if (mActVehicleNo.getVisibility() == View.VISIBLE) {
            // Vehicles get an adapter only when they come from the master. Otherwise the field is
            // free text, and controlsValidation does not compare it with a picked value.
            if (SharedPreference.getDecryptedStringValueForRule("isVehicleNoFromMaster").equalsIgnoreCase("true")) {
                if (listVehicle != null && listVehicle.size() != 0) {
                    VehicleListAdapter vehicleListAdapter = new VehicleListAdapter(getActivity(), R.layout.row_spinner_item, listVehicle);
                    mActVehicleNo.setAdapter(vehicleListAdapter);
                }
            }
        }

        // An automatic docket number is fetched only when the docket field is visible and the rule
        // asks for it. A positive reply fills the field, and when editing is not allowed the field
        // is made non-clickable and non-focusable. A negative reply shows its error text in an
        // alert.
        if (mEtDocketNo.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsAutoDisplayDocketNoEnable").equalsIgnoreCase("true")) {
                if (CommonMethods.isNetworkConnected(getActivity())) {
                    CnoteValidateInputModel cnote = new CnoteValidateInputModel();
                    cnote.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
                    cnote.setTenantId(String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId")));
                    cnote.setLocation(SharedPreference.getDecryptedStringValue("LocCode"));
                    CommonMethods.showProgressDialog(getActivity());
                    RestClient.createServiceApp(WeatherService.class).getDocketNo(cnote).enqueue(new Callback<CnoteEntryOutputModel>() {
                        @Override
                        public void onResponse(Call<CnoteEntryOutputModel> call, Response<CnoteEntryOutputModel> response) {
                            // Each response and failure path closes the progress dialog opened
                            // just before the call.
                            CommonMethods.cancelProgressDialog();
                            if (response != null) {
                                if (response.isSuccessful()) {
                                    CnoteEntryOutputModel model = response.body();
                                    if (model != null) {
                                        if (model.isSuccess()) {
                                            // Setting the number fires this fragment's text
                                            // watcher, so the form is revalidated with the docket
                                            // number present.
                                            getDocketNoEditText(DefaultDocketBookingFragment.this).setText(model.getDockNo());
                                            if (SharedPreference.getDecryptedStringValueForRule("IsAutoDisplayDocketNoEditable").equalsIgnoreCase("false")) {
                                                getDocketNoEditText(DefaultDocketBookingFragment.this).setClickable(false);
                                                getDocketNoEditText(DefaultDocketBookingFragment.this).setFocusableInTouchMode(false);
                                                getDocketNoEditText(DefaultDocketBookingFragment.this).setFocusable(false);
                                            }
                                        } else {
                                            CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), model.getErrorMessage(), getResources().getString(R.string.action_ok));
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
                            CommonMethods.showAPIFailureMessage(getActivity(), t);
                        }
                    });
                } else {
                    CommonMethods.showConnectionAlert(getActivity());
                }
            }
        }
    }

    /**
     * Collects one InvoiceDetailModel per pager page, in page order. It validates nothing itself,
     * so insertDocketEntry relies on controlsValidation having already passed
     * InvalidateInvoiceList.
     */
    public ArrayList<InvoiceDetailModel> GetValidInvoiceList() {
        ArrayList<InvoiceDetailModel> invoiceDetailModelLs = new ArrayList<>();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            InvoiceFragment invoiceFragment = pagerAdapter.getExistingFragment(i);
            invoiceDetailModelLs.add(invoiceFragment.GetInvoiceModel());
        }
        return invoiceDetailModelLs;
    }

    /**
     * Returns true at the first invoice page whose details are invalid, after moving the pager to
     * it. _isMessageNeeded is passed on, so pages show their errors only on submit. When every
     * page passes, it sums the weights and packages into the header: for example, pages with
     * "12.5" and "7.5" give actual and charged weight text "20.0", and packages "3" and "2" give
     * mStrNoPkgs "5". Empty entries add nothing.
     */
    private boolean InvalidateInvoiceList(boolean _isMessageNeeded) {
        boolean Result = false;
        float fActualWt = 0.00f;
        int iPkgs = 0;

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            InvoiceFragment invoiceFragment = pagerAdapter.getExistingFragment(i);
            if (invoiceFragment.IsDetailsInValid(_isMessageNeeded)) {
                vpInvoiceEntry.setCurrentItem(i);
                Result = true;
                return Result;
            } else {

                String sActualWt = invoiceFragment.mEtActualWeight.getText().toString().trim();
                if (sActualWt.length() > 0) {
                    fActualWt += Float.parseFloat(sActualWt);
                }

                String sPkgs = invoiceFragment.mEtNumberOfPackages.getText().toString().trim();
                if (sPkgs.length() > 0) {
                    // The running package total is an int, so each compound addition casts the
                    // double sum back to an int.
                    iPkgs += Double.parseDouble(sPkgs);
                }
            }
        }

        mStrNoPkgs = "" + iPkgs;
        // Charged weight is set to the summed actual weight, so the two header totals are equal
        // after this call. The header fields have no watchers in invoice mode, so this does not
        // start another validation.
        mEtActualWeight.setText("" + fActualWt);
        mEtChargedWeight.setText("" + fActualWt);

        return Result;
    }

    /**
     * Prepares the POB images on a background thread before the booking is sent. Each picked image
     * must exist and pass the size check. It is then compressed into a fresh file from
     * setPathForPOB and read back as base64. On success onPostExecute calls insertDocketEntry;
     * otherwise it shows the collected message.
     */
    public class updateImagesAsyncTask extends AsyncTask<Object, Void, TempModel> {
        /**
         * Result carrier. Every failure path sets success to false with a message, and the last
         * message set is the one shown.
         */
        TempModel outputModel = new TempModel();

        /**
         * The private constructor still lets the enclosing fragment create the task, which
         * controlsValidation does once validation passes.
         */
        private updateImagesAsyncTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CommonMethods.showProgressDialog(getActivity());
        }

        @Override
        public TempModel doInBackground(Object... object) {
            ArrayList<String> path = new ArrayList<>();
            ArrayList<String> lsImagesBase64 = new ArrayList<>();
            String imgUrl = "";
            try {

                if (getPobImageUris(DefaultDocketBookingFragment.this) != null) {
                    int imageListSize = getPobImageUris(DefaultDocketBookingFragment.this).size();
                    for (int i = 0; i < imageListSize; i++) {
                        String imagePath = getPobImageUris(DefaultDocketBookingFragment.this).get(i).getPath();
                        // A null path stops the loop with the path-not-resolved message, giving
                        // the 1-based position.
                        if (imagePath != null) {
                            File file = new File(imagePath);
                            // A missing file, or one whose getFileSize result is not above 10,
                            // stops the loop with the not-exist message for that 1-based position.
                            if (file.exists() && CommonMethods.getFileSize(file, getActivity()) > 10) {
                                imgUrl = getPobFilePath(DefaultDocketBookingFragment.this);
                                path.add(imgUrl);
                                // setPathForPOB returns "" when it cannot create the file, and
                                // that stops the loop with the path message.
                                if (imgUrl.trim().length() > 0) {
                                    try {
                                        new Compressor.Builder(getActivity()).setDestinationDirectoryPath(imgUrl).build().compressGallaryImage(new File(imagePath));
                                        CommonMethods commonMethods = new CommonMethods();
                                        String imgBase64Url = commonMethods.getCompressBase64(imgUrl, getActivity());
                                        lsImagesBase64.add(imgBase64Url);
                                    } catch (Exception e) {
                                        CommonMethods.catchErrorLog(getActivity(), e);
                                        outputModel.setSuccess(false);
                                        outputModel.setMessage(String.format(getString(R.string.msg_invalid_image_at_position), String.valueOf(i + 1)));
                                    }
                                } else {
                                    outputModel.setSuccess(false);
                                    outputModel.setMessage(getResources().getString(R.string.msg_path_creation_issue));
                                    break;
                                }
                            } else {
                                outputModel.setSuccess(false);
                                outputModel.setMessage(String.format(getString(R.string.msg_image_not_exist_at_position), String.valueOf(i + 1)));
                                break;
                            }
                        } else {
                            outputModel.setSuccess(false);
                            outputModel.setMessage(String.format(getString(R.string.msg_image_path_not_resolved_at_position), String.valueOf(i + 1)));
                            break;
                        }
                    }
                }

            } catch (Exception e) {
                CommonMethods.catchErrorLog(getActivity(), e);
                outputModel.setSuccess(false);
                outputModel.setMessage(getString(R.string.msg_image_not_exists));
            }


            // Images reach the model only when every step above succeeded.
            if (outputModel.isSuccess()) {
                try {
                    int imgsize = getPobImageUris(DefaultDocketBookingFragment.this).size();
                    for (int i = 0; i < imgsize; i++) {
                        if (lsImagesBase64.size() > 0) {
                            // Index i selects the slot: 0 fills image, 1 fills image1 and 2 fills
                            // image2, each with a ".JPG" extension. Encodings past the third are
                            // left out.
                            if (i == 0) {
                                mCnoteEntryModel.setImage(lsImagesBase64.get(i));
                                mCnoteEntryModel.setImageExtension(".JPG");
                            } else if (i == 1) {
                                mCnoteEntryModel.setImage1(lsImagesBase64.get(i));
                                mCnoteEntryModel.setImageExtension1(".JPG");
                            } else if (i == 2) {
                                mCnoteEntryModel.setImage2(lsImagesBase64.get(i));
                                mCnoteEntryModel.setImageExtension2(".JPG");
                            }
                        }
                    }
                } catch (Exception e) {
                    outputModel.setSuccess(false);
                    outputModel.setMessage(e.getMessage());
                    CommonMethods.catchErrorLog(getActivity(), e);
                }
            }
            // The compressed copies are deleted on success and on failure alike. Only the base64
            // strings are kept, in the model.
            for (String p : path) {
                File f = new File(p);
                if (f.exists()) {
                    f.delete();
                }
            }
            lsImagesBase64.clear();
            return outputModel;
        }

        @Override
        public void onPostExecute(TempModel tempModel) {
            super.onPostExecute(tempModel);
            CommonMethods.cancelProgressDialog();
            if (tempModel != null) {
                if (tempModel.isSuccess()) {
                    insertDocketEntry();
                } else {
                    CommonMethods.showAlertDailogueWithOK(getActivity(), getString(R.string.alert), tempModel.getMessage(), getString(R.string.action_ok));
                }
            }
        }
    }

    /**
     * Builds the booking request in mCnoteEntryModel from the cached strings and posts it. Booking
     * is refused when the login location code is HQTR, and a connection alert is shown when
     * offline. Rules can override what the form held: the origin rules replace the cities and the
     * destination with the login location, and the bill-party rules copy the billing party's name
     * and code into the consignee or consignor. On success it stores a local history row, logs an
     * event and offers to share the number by email.
     */
    private void insertDocketEntry() {
        String locationCode, locationName;
        locationCode = SharedPreference.getDecryptedStringValue("LocCode");
        locationName = SharedPreference.getDecryptedStringValue("LocName");
        // The HQTR comparison ignores case; that path ends in the can-not-book alert at the
        // bottom.
        if (!locationCode.equalsIgnoreCase("HQTR")) {
            if (CommonMethods.isNetworkConnected(getActivity())) {
                // Without pay base selection, the rule's default is sent instead of the cached
                // value.
                if (SharedPreference.getDecryptedStringValueForRule("IsPaybaseSelectionAllowed").equalsIgnoreCase("true")) {
                    mCnoteEntryModel.setPaybas(getPayBasisValue(DefaultDocketBookingFragment.this));
                } else {
                    mCnoteEntryModel.setPaybas(SharedPreference.getDecryptedStringValueForRule("DefaultPaybase"));
                }
                mCnoteEntryModel.setDockNo(getCnoteNo(DefaultDocketBookingFragment.this));
                mCnoteEntryModel.setPartyCode(getBillingPartyCode(DefaultDocketBookingFragment.this));

                if (SharedPreference.getDecryptedStringValueForRule("IsFromCityAsOrigin").equalsIgnoreCase("true")) {
                    setFromCity2(DefaultDocketBookingFragment.this, locationName);
                }
                if (SharedPreference.getDecryptedStringValueForRule("IsToCityAsOrigin").equalsIgnoreCase("true")) {
                    setToCity2(DefaultDocketBookingFragment.this, locationName);
                    setDestinationCode(DefaultDocketBookingFragment.this, locationCode);
                }
                mCnoteEntryModel.setFromCity(getFromCity(DefaultDocketBookingFragment.this));
                mCnoteEntryModel.setToCity(getToCity(DefaultDocketBookingFragment.this));
                mCnoteEntryModel.setDestination(getDestinationCode(DefaultDocketBookingFragment.this));

                // These overrides change the cached fields themselves, so the history row written
                // after success shows the same copied names.
                if (SharedPreference.getDecryptedStringValueForRule("IsConsigneeAsBillParty").equalsIgnoreCase("true")) {
                    setConsigneeName2(DefaultDocketBookingFragment.this, getBillingPartyName(DefaultDocketBookingFragment.this));
                    setConsigneeCode2(DefaultDocketBookingFragment.this, getBillingPartyCode(DefaultDocketBookingFragment.this));
                }
                if (SharedPreference.getDecryptedStringValueForRule("IsConsignorAsBillParty").equalsIgnoreCase("true")) {
                    setConsignorName2(DefaultDocketBookingFragment.this, getBillingPartyName(DefaultDocketBookingFragment.this));
                    setConsignorCode2(DefaultDocketBookingFragment.this, getBillingPartyCode(DefaultDocketBookingFragment.this));
                }
                mCnoteEntryModel.setConsigneeName(getConsigneeName2(DefaultDocketBookingFragment.this));
                mCnoteEntryModel.setConsigneeCode(getConsigneeCode2(DefaultDocketBookingFragment.this));
                mCnoteEntryModel.setConsigneeEmail(getConsigneeEmail(DefaultDocketBookingFragment.this));
                mCnoteEntryModel.setConsigneeContactNo(getConsigneeContactNo(DefaultDocketBookingFragment.this));

                mCnoteEntryModel.setConsignorName(getConsignorName(DefaultDocketBookingFragment.this));
                mCnoteEntryModel.setConsignorCode(getConsignorCode(DefaultDocketBookingFragment.this));
                mCnoteEntryModel.setConsignorEmail(getConsignorEmail(DefaultDocketBookingFragment.this));
                mCnoteEntryModel.setConsignorContactNo(getConsignorContactNo(DefaultDocketBookingFragment.this));
                // Numeric fields are set only when their text is non-empty. An empty field leaves
                // whatever the model held from an earlier submit on this form.
                if (getNoOfPackages(DefaultDocketBookingFragment.this).length() > 0) {
                    mCnoteEntryModel.setPkgsNo(Double.valueOf(getNoOfPackages(DefaultDocketBookingFragment.this)));
                }
                if (getActualWeight(DefaultDocketBookingFragment.this).length() > 0) {
                    mCnoteEntryModel.setActualWeight(Double.valueOf(getActualWeight(DefaultDocketBookingFragment.this)));
                }
                if (getChargedWeight(DefaultDocketBookingFragment.this).length() > 0) {
                    mCnoteEntryModel.setChargedWeight(Double.valueOf(getChargedWeight(DefaultDocketBookingFragment.this)));
                }

                // The transport mode code depends on the express rule, and the service type is a
                // fixed code.
                if (SharedPreference.getDecryptedStringValueForRule("IsTransportModeExpress").equalsIgnoreCase("true")) {
                    mCnoteEntryModel.setTransportMode("4");
                } else {
                    mCnoteEntryModel.setTransportMode("2");
                }

                mCnoteEntryModel.setServiceType("1");

                mCnoteEntryModel.setVehicleNumber(getVehicleNo(DefaultDocketBookingFragment.this));
                mCnoteEntryModel.setPreloadingTemp(getPreloadTempEditText(DefaultDocketBookingFragment.this).getText().toString());
                mCnoteEntryModel.setProduct(getBusinessValue(DefaultDocketBookingFragment.this));
                mCnoteEntryModel.setOrigin(locationCode);
                // The docket date is the current date in "dd MMM yyyy" form, as formatted by
                // CommonMethods.
                mCnoteEntryModel.setDockDate(CommonMethods.getCurrentDateTimeForCNBooking("dd MMM yyyy"));
                mCnoteEntryModel.setEntryBy(SharedPreference.getDecryptedStringValue("UserId"));
                mCnoteEntryModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));

                if (getStartKmEditText(DefaultDocketBookingFragment.this).getText().toString().equalsIgnoreCase("")) {
                    mCnoteEntryModel.setFromKm("0");
                } else {
                    mCnoteEntryModel.setFromKm(getStartKmEditText(DefaultDocketBookingFragment.this).getText().toString());
                }
                if (getEndKmEditText(DefaultDocketBookingFragment.this).getText().toString().equalsIgnoreCase("")) {
                    mCnoteEntryModel.setFromKm("0");
                } else {
                    mCnoteEntryModel.setFromKm(getEndKmEditText(DefaultDocketBookingFragment.this).getText().toString());
                }

                // In invoice mode every page's details are sent along; controlsValidation has
                // already validated them.
                if (SharedPreference.getDecryptedStringValueForRule("isMultipleInvoiceEnable").equalsIgnoreCase("true")) {
                    mCnoteEntryModel.setDocketInvoiceDetails(GetValidInvoiceList());
                }
                CommonMethods.showProgressDialog(getActivity());
                RestClient.createServiceApp(WeatherService.class).doQuickDocketBooking(mCnoteEntryModel).enqueue(new Callback<CnoteEntryOutputModel>() {
                    @Override
                    public void onResponse(Call<CnoteEntryOutputModel> call, Response<CnoteEntryOutputModel> response) {
                        CommonMethods.cancelProgressDialog();
                        if (response != null) {
                            if (response.isSuccessful()) {
                                final CnoteEntryOutputModel model = response.body();
                                if (model != null) {
                                    if (model.isSuccess()) {
                                        // The history row uses the number the server returned, not
                                        // the one typed, together with the cached party and city
                                        // values.
                                        BookedDocketHistoryModel history = new BookedDocketHistoryModel();
                                        history.setDocketNo(model.getDockNo());
                                        history.setDocketSuffix(".");
                                        CommonMethods commonMethods = new CommonMethods();
                                        history.setBookingDate(commonMethods.getCurrentDateForHistory());
                                        history.setFromCity(getFromCity(DefaultDocketBookingFragment.this));
                                        history.setToCity(getToCity(DefaultDocketBookingFragment.this));
                                        history.setConsignor(getConsignorName(DefaultDocketBookingFragment.this));
                                        history.setConsignorAddress(getConsignorAddress(DefaultDocketBookingFragment.this));
                                        history.setConsignorContactNo(getConsignorContactNo(DefaultDocketBookingFragment.this));
                                        history.setConsignee(getConsigneeName2(DefaultDocketBookingFragment.this));
                                        history.setConsigneeAddress(getConsigneeAddress(DefaultDocketBookingFragment.this));
                                        history.setConsigneeContactNo(getConsigneeContactNo(DefaultDocketBookingFragment.this));
                                        history.setDocketStatus("Docket booked from Mobile and available for Completion");
                                        // The package count is parsed as an int for the history
                                        // row; an empty count stores 0.
                                        if (getNoOfPackages(DefaultDocketBookingFragment.this).length() > 0) {
                                            history.setNoOfPackages(Integer.parseInt(getNoOfPackages(DefaultDocketBookingFragment.this)));
                                        } else {
                                            history.setNoOfPackages(0);
                                        }
                                        history.setProofUrlLinkForBooking("");
                                        history.setProofUrlLinkForDelivery("");

                                        ApplicationDatabase database = new ApplicationDatabase(getActivity());
                                        // A failed history insert is only printed, and the success
                                        // dialog still shows.
                                        try{
                                            database.open();
                                            database.addBookedDocketHistory(history);
                                        } catch( SQLException e){
                                            e.printStackTrace();
                                        } finally {
                                            database.close();
                                        }
                                        // An analytics event records the assigned docket number.
                                        CommonMethods.RecordEvent("select_content", "Booked docket: " + model.getDockNo());
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setTitle(R.string.title_alert_success);
                                        builder.setMessage(String.format(getString(R.string.msg_cnote_booked_successfully), model.getDockNo()))
                                                .setCancelable(true)
                                                .setPositiveButton(getString(R.string.action_share), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        ShareDocketBymail(model.getDockNo());
                                                    }
                                                })
                                                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.create().show();
                                    } else {
                                        CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), model.getErrorMessage(), getResources().getString(R.string.action_ok));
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
                        CommonMethods.showAPIFailureMessage(getActivity(), t);
                    }
                });
            } else {
                CommonMethods.showConnectionAlert(getActivity());
            }
        } else {
            CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), getResources().getString(R.string.msg_cnote_can_not_booked_HQTR), getResources().getString(R.string.action_ok));
        }
    }

    /**
     * Names the POB file after the current date and time to the minute, inside the app's POB
     * directory. If no such file exists, it creates an empty one and returns its absolute path, or
     * "" if creation throws. If the file already exists, for example for a second image in the
     * same minute, the existing path is returned.
     */
    private String setPathForPOB() {
        File dirPath = new File(CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_POB_DIRECTORY, getActivity(), true),
                "POB_" + CommonMethods.getCurrentDateTimeForCNBooking("dd MMM yyyy HH:mm") + ".jpg");
        String filePath = "";
        if (!dirPath.exists()) {
            try {
                dirPath.createNewFile();
                filePath = dirPath.getAbsolutePath();
            } catch (Exception e) {
                CommonMethods.catchErrorLog(getActivity(), e);
            }
        } else {
            filePath = dirPath.getAbsolutePath();
        }
        return filePath;
    }

    //******* Remove Data **********
    public void eraseCapturedData() {
        // Deletes the picked image files whose path contains the temp images folder name, leaves
        // files elsewhere untouched, then empties the list. The list is cleared only when it had
        // entries; a null or empty list is left as it is. Errors are logged, not rethrown.
        try {
            if (mPOBImageURIsList != null) {
                if (mPOBImageURIsList.size() > 0) {
                    for (Uri uri : mPOBImageURIsList) {
                        if (uri.getPath().contains(getString(R.string.strFolderNameTempImages))) {
                            File fileTemp = new File(uri.getPath());
                            if (fileTemp.exists()) {
                                fileTemp.delete();
                            }
                        }
                    }
                    mPOBImageURIsList.clear();
                }
            }
        } catch (Exception e) {
            CommonMethods.catchErrorLog(getActivity(), e);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code used to start the POB image picker
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            try {
                // The picker result replaces the list entirely. capturePOBImage passes the current
                // selection in as the picker's starting set, so earlier picks survive only if the
                // picker returns them.
                mPOBImageURIsList = data.getParcelableArrayListExtra("image_uris");
                if (mPOBImageURIsList != null) {
                    if (mPOBImageURIsList.size() > 0) {
                        // A non-empty result shows a success toast; an empty one is cleared.
                        Toast.makeText(getActivity(), getString(R.string.msg_proof_taken_success), Toast.LENGTH_LONG).show();
                    } else {
                        mPOBImageURIsList.clear();
                    }
                }
                // Revalidates, because a mandatory POB may now be satisfied or emptied.
                validateData();
            } catch (Exception e) {
                CommonMethods.catchErrorLog(getActivity(), e);
            }
        }
    }

    /**
     * Opens the image picker only when the device supports a camera and both camera and storage
     * read permissions are granted. Each missing permission is requested in turn and the method
     * returns, so the user taps the capture row again after granting. With both granted, the
     * picker starts with request code 11, prefilled with the current selection and configured with
     * the docket image selection limit through CommonMethods.setConfig.
     */
    private void capturePOBImage() {
        if (!CommonMethods.isDeviceSupportCamera(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.cameraNotSupport), Toast.LENGTH_LONG).show();
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                askForPermission(Manifest.permission.CAMERA, ConstantData.PREMISSION_CAMERA);
            } else {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE, ConstantData.PREMISSION_READ_EXST);
                } else {
                    Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
                    CommonMethods.setConfig(getActivity(), intent, ConstantData.CAMERA_DOCKET_IMAGE_SELECTION_LIMIT);
                    if (mPOBImageURIsList != null) {
                        intent.putParcelableArrayListExtra("image_uris", mPOBImageURIsList);
                    }
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            startActivityForResult(intent, 11);
                        }
                    }
                }
            }
        }
    }

    //********* Validations ************//
    private void controlsValidation() {
        // Full submit-time validation. Unlike CheckFields it visits every field, sets or clears
        // each layout's error, and also checks typed names against the master name lists, email
        // format, contact length, km order, leading zeros and charged weight against actual
        // weight. It also refreshes the cached strings that insertDocketEntry sends. It starts
        // updateImagesAsyncTask, the only path to insertDocketEntry, and only when nothing failed.
        boolean isError = false;
        // mStrCnoteNo will empty when docket no field not visible
        mStrCnoteNo = "";

        if (SharedPreference.getDecryptedStringValueForRule("IsPaybaseSelectionAllowed").equalsIgnoreCase("true")) {
            // A pay base counts as chosen only when it is non-empty and not "-P01", the value
            // onItemSelected stores for spinner row 0.
            if (mStrPayBasisValue.length() == 0 || mStrPayBasisValue.equalsIgnoreCase("-P01")) {
                isError = true;
                mTilSpPayBaseType.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.input_border_background_red));
                mTilSpPayBaseType.setErrorEnabled(true);
                mTilSpPayBaseType.setError(getResources().getString(R.string.msg_enter_valid_paybasis));
            } else {
                mTilSpPayBaseType.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.input_border_background));
                mTilSpPayBaseType.setErrorEnabled(false);
            }
        } else {
            mTilSpPayBaseType.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.input_border_background));
            mTilSpPayBaseType.setErrorEnabled(false);
        }

        if (mEtDocketNo.getVisibility() == View.VISIBLE) {
            mStrCnoteNo = mEtDocketNo.getText().toString().trim();
            if (mStrCnoteNo.length() == 0) {
                isError = true;
                mTilDockTilNo.setErrorEnabled(true);
                mTilDockTilNo.setError(getResources().getString(R.string.msg_enter_cnote_no));
            } else {
                mTilDockTilNo.setErrorEnabled(false);
            }
        }

        // Whenever text is present, the billing party must be an exact entry in
        // mArrayListBillingPartyName. It may be empty only when the mandatory rule is off or the
        // pay base is P01 or P03. contains is case-sensitive, so a name typed with different case
        // is rejected.
        mStrBillingPartyName = mActBillingParty.getText().toString();
        if (mActBillingParty.getVisibility() == View.VISIBLE) {
            if (!mStrPayBasisValue.equalsIgnoreCase("P01") && !mStrPayBasisValue.equalsIgnoreCase("P03")) {
                if (SharedPreference.getDecryptedStringValueForRule("IsBillingPartyMandatory").equalsIgnoreCase("true")) {
                    if (mStrBillingPartyName.length() == 0) {
                        isError = true;
                        mTilBillingParty.setErrorEnabled(true);
                        mTilBillingParty.setError(getResources().getString(R.string.msg_enter_billing_party));
                    } else {
                        if (mArrayListBillingPartyName.contains(mStrBillingPartyName)) {
                            mTilBillingParty.setErrorEnabled(false);
                        } else {
                            isError = true;
                            mTilBillingParty.setErrorEnabled(true);
                            mTilBillingParty.setError(getResources().getString(R.string.msg_enter_valid_billing_party));
                        }
                    }
                } else {
                    if (mStrBillingPartyName.length() > 0) {
                        if (mArrayListBillingPartyName.contains(mStrBillingPartyName)) {
                            mTilBillingParty.setErrorEnabled(false);
                        } else {
                            isError = true;
                            mTilBillingParty.setErrorEnabled(true);
                            mTilBillingParty.setError(getResources().getString(R.string.msg_enter_valid_billing_party));
                        }
                    } else {
                        mTilBillingParty.setErrorEnabled(false);
                    }
                }
            } else {
                if (mStrBillingPartyName.length() > 0) {
                    if (mArrayListBillingPartyName.contains(mStrBillingPartyName)) {
                        mTilBillingParty.setErrorEnabled(false);
                    } else {
                        isError = true;
                        mTilBillingParty.setErrorEnabled(true);
                        mTilBillingParty.setError(getResources().getString(R.string.msg_enter_valid_billing_party));
                    }
                }else{
                    mTilBillingParty.setErrorEnabled(false);
                }
            }
        }

        // The cities must be non-empty and must match a bound city name exactly. A hidden field
        // has its error cleared.
        mStrFromCity = mActFromCity.getText().toString().trim();
        if (mActFromCity.getVisibility() == View.VISIBLE) {
            if (mStrFromCity.length() == 0) {
                isError = true;
                mTilFromCity.setErrorEnabled(true);
                mTilFromCity.setError(getResources().getString(R.string.msg_enter_from_city));
            } else {
                if (mArrayListCityName.contains(mStrFromCity)) {
                    mTilFromCity.setErrorEnabled(false);
                } else {
                    isError = true;
                    mTilFromCity.setErrorEnabled(true);
                    mTilFromCity.setError(getResources().getString(R.string.msg_enter_valid_from_city));
                }
            }
        } else {
            mTilFromCity.setErrorEnabled(false);
        }

        mStrToCity = mActToCity.getText().toString().trim();
        if (mActToCity.getVisibility() == View.VISIBLE) {
            if (mStrToCity.length() == 0) {
                isError = true;
                mTilToCity.setErrorEnabled(true);
                mTilToCity.setError(getResources().getString(R.string.msg_enter_to_city));
            } else {
                if (mArrayListCityName.contains(mStrToCity)) {
                    mTilToCity.setErrorEnabled(false);
                } else {
                    isError = true;
                    mTilToCity.setErrorEnabled(true);
                    mTilToCity.setError(getResources().getString(R.string.msg_enter_valid_to_city));
                }
            }
        } else {
            mTilToCity.setErrorEnabled(false);
        }

        // The destination must match a location name bound in bindDataWithControls. A name
        // prefilled by the to-city-as-origin rule must also be in the location list to pass.
        mStrDestinationName = mActDestination.getText().toString().trim();
        if (mActDestination.getVisibility() == View.VISIBLE) {
            if (mStrDestinationName.length() == 0) {
                isError = true;
                mTilDestination.setErrorEnabled(true);
                mTilDestination.setError(getResources().getString(R.string.msg_enter_destination));
            } else {
                if (mArrayListLocationName.contains(mStrDestinationName)) {
                    mTilDestination.setErrorEnabled(false);
                } else {
                    isError = true;
                    mTilDestination.setErrorEnabled(true);
                    mTilDestination.setError(getResources().getString(R.string.msg_enter_valid_destination));
                }
            }
        } else {
            mTilDestination.setErrorEnabled(false);
        }

        // Walk-in mode also assigns the fixed walk-in consignee code here, in addition to the
        // name, email and contact.
        if (mActConsigneeName.getVisibility() == View.VISIBLE) {
            mStrConsigneeName = mActConsigneeName.getText().toString().trim();
        } else if (mEtConsigneeName.getVisibility() == View.VISIBLE) {
            mStrConsigneeName = mEtConsigneeName.getText().toString().trim();
            mStrConsigneeCode = "8888";
            if (mEtConsigneeEmail.getVisibility() == View.VISIBLE) {
                mStrConsigneeEmail = mEtConsigneeEmail.getText().toString().trim();
            } else {
                mStrConsigneeEmail = "";
            }
            if (mEtConsigneeContactNo.getVisibility() == View.VISIBLE) {
                mStrConsigneeContactNo = mEtConsigneeContactNo.getText().toString().trim();
            } else {
                mStrConsigneeContactNo = "";
            }
        }
        // A master consignee is matched against the destination-based consignee list only when
        // GetConsigneeListByDestination is on. Otherwise any non-empty name passes, and an empty
        // one fails only under the mandatory rule.
        if (mActConsigneeName.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsConsigneeNameMandatory").equalsIgnoreCase("true")) {
                if (mStrConsigneeName.trim().length() == 0) {
                    isError = true;
                    mTilactConsigneeName.setErrorEnabled(true);
                    mTilactConsigneeName.setError(getResources().getString(R.string.msg_enter_consignee_name));
                } else {
                    if (SharedPreference.getDecryptedStringValueForRule("GetConsigneeListByDestination").equalsIgnoreCase("true")) {
                        if (mArrayListConsigneeName.contains(mStrConsigneeName)) {
                            mTilactConsigneeName.setErrorEnabled(false);
                        } else {
                            isError = true;
                            mTilactConsigneeName.setErrorEnabled(true);
                            mTilactConsigneeName.setError(getResources().getString(R.string.msg_enter_valid_consignee));
                        }
                    }else {
                        mTilactConsigneeName.setErrorEnabled(false);
                    }
                }
            } else {
                if (mStrConsigneeName.trim().length() > 0){
                    if (SharedPreference.getDecryptedStringValueForRule("GetConsigneeListByDestination").equalsIgnoreCase("true")) {
                        if (mArrayListConsigneeName.contains(mStrConsigneeName)) {
                            mTilactConsigneeName.setErrorEnabled(false);
                        } else {
                            isError = true;
                            mTilactConsigneeName.setErrorEnabled(true);
                            mTilactConsigneeName.setError(getResources().getString(R.string.msg_enter_valid_consignee));
                        }
                    }else {
                        mTilactConsigneeName.setErrorEnabled(false);
                    }
                }
            }
        } else if (mEtConsigneeName.getVisibility() == View.VISIBLE) {
            // Walk-in names are only checked for presence; no list lookup applies to them.
            if (mEtConsigneeName.length() == 0) {
                if (SharedPreference.getDecryptedStringValueForRule("IsConsigneeNameMandatory").equalsIgnoreCase("true")) {
                    isError = true;
                    mTilConsigneeName.setErrorEnabled(true);
                    mTilConsigneeName.setError(getResources().getString(R.string.msg_enter_consignee_name));
                } else {
                    mTilConsigneeName.setErrorEnabled(false);
                }
            } else {
                mTilConsigneeName.setErrorEnabled(false);
            }
            // The email format is checked only when the mandatory rule is on. An optional email is
            // accepted as typed.
            if (mEtConsigneeEmail.getVisibility() == View.VISIBLE) {
                if (SharedPreference.getDecryptedStringValueForRule("IsConsigneeEmailMandatory").equalsIgnoreCase("true")) {
                    if (mStrConsigneeEmail.length() == 0) {
                        isError = true;
                        mTilConsigneeEmail.setErrorEnabled(true);
                        mTilConsigneeEmail.setError(getResources().getString(R.string.msg_enter_consignee_email));
                    } else {
                        if (Patterns.EMAIL_ADDRESS.matcher(mStrConsigneeEmail).matches()) {
                            mTilConsigneeEmail.setErrorEnabled(false);
                        } else {
                            isError = true;
                            mTilConsigneeEmail.setErrorEnabled(true);
                            mTilConsigneeEmail.setError(getString(R.string.msg_enter_valid_email_address));
                        }
                    }
                } else {
                    mTilConsigneeEmail.setErrorEnabled(false);
                }
            } else {
                mTilConsigneeEmail.setErrorEnabled(false);
            }
            if (mEtConsigneeContactNo.getVisibility() == View.VISIBLE) {
                if (SharedPreference.getDecryptedStringValueForRule("IsConsigneeContactMandatory").equalsIgnoreCase("true")) {
                    if (mStrConsigneeContactNo.length() == 0) {
                        isError = true;
                        mTilConsigneeContactNo.setErrorEnabled(true);
                        mTilConsigneeContactNo.setError(getResources().getString(R.string.msg_enter_consignee_contact_no));
                    } else {
                        // A mandatory contact number must be 10 to 12 digits and nothing else. For
                        // example, "12345 67890" fails on the space, while "1234567890" passes.
                        if (mStrConsigneeContactNo.matches("[0-9]{10,12}")) {
                            mTilConsigneeContactNo.setErrorEnabled(false);
                        } else {
                            isError = true;
                            mTilConsigneeContactNo.setErrorEnabled(true);
                            mTilConsigneeContactNo.setError("Mobile number should contain atleast 10 digits");
                        }
                    }
                } else {
                    mTilConsigneeContactNo.setErrorEnabled(false);
                }
            } else {
                mTilConsigneeContactNo.setErrorEnabled(false);
            }
        }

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

        if (mActConsignorName.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsConsignorNameMandatory").equalsIgnoreCase("true")) {
                if (mStrConsignorName.trim().length() == 0) {
                    isError = true;
                    mTilactConsignorName.setErrorEnabled(true);
                    mTilactConsignorName.setError(getResources().getString(R.string.msg_enter_consignor_name));
                } else {
                    // A master consignor is matched against the customer name list bound in
                    // bindDataWithControls. With the mandatory rule off, an empty name passes
                    // without any check.
                    if (mArrayListConsignorName.contains(mStrConsignorName)) {
                        mTilactConsignorName.setErrorEnabled(false);
                    }else{
                        isError = true;
                        mTilactConsignorName.setErrorEnabled(true);
                        mTilactConsignorName.setError(getResources().getString(R.string.msg_enter_valid_consignor));
                    }
                }
            } else {
                if (mStrConsignorName.trim().length() > 0){
                    if (mArrayListConsignorName.contains(mStrConsignorName)) {
                        mTilactConsignorName.setErrorEnabled(false);
                    }else{
                        isError = true;
                        mTilactConsignorName.setErrorEnabled(true);
                        mTilactConsignorName.setError(getResources().getString(R.string.msg_enter_valid_consignor));
                    }
                }
            }
        } else if (mEtConsignorName.getVisibility() == View.VISIBLE) {
            if (mStrConsignorName.length() == 0) {
                if (SharedPreference.getDecryptedStringValueForRule("IsConsignorNameMandatory").equalsIgnoreCase("true")) {
                    isError = true;
                    mTilConsignorName.setErrorEnabled(true);
                    mTilConsignorName.setError(getResources().getString(R.string.msg_enter_consignor_name));
                } else {
                    mTilConsignorName.setErrorEnabled(false);
                }
            } else {
                mTilConsignorName.setErrorEnabled(false);
            }
            if (mEtConsignorEmail.getVisibility() == View.VISIBLE) {
                if (SharedPreference.getDecryptedStringValueForRule("IsConsignorEmailMandatory").equalsIgnoreCase("true")) {
                    if (mStrConsignorEmail.length() == 0) {
                        isError = true;
                        mTilConsignorEmail.setErrorEnabled(true);
                        mTilConsignorEmail.setError(getResources().getString(R.string.msg_enter_consignor_email));
                    } else {
                        if (Patterns.EMAIL_ADDRESS.matcher(mStrConsignorEmail).matches()) {
                            mTilConsignorEmail.setErrorEnabled(false);
                        } else {
                            isError = true;
                            mTilConsignorEmail.setErrorEnabled(true);
                            mTilConsignorEmail.setError(getString(R.string.msg_enter_valid_email_address));
                        }
                    }
                } else {
                    mTilConsignorEmail.setErrorEnabled(false);
                }
            } else {
                mTilConsignorEmail.setErrorEnabled(false);
            }
            if (mEtConsignorContactNo.getVisibility() == View.VISIBLE) {
                if (SharedPreference.getDecryptedStringValueForRule("IsConsignorContactMandatory").equalsIgnoreCase("true")) {
                    if (mStrConsignorContactNo.length() == 0) {
                        isError = true;
                        mTilConsignorContactNo.setErrorEnabled(true);
                        mTilConsignorContactNo.setError(getResources().getString(R.string.msg_enter_consignor_contact_no));
                    } else {
                        if (mStrConsignorContactNo.matches("[0-9]{10,12}")) {
                            mTilConsignorContactNo.setErrorEnabled(false);
                        } else {
                            isError = true;
                            mTilConsignorContactNo.setErrorEnabled(true);
                            mTilConsignorContactNo.setError("Mobile number should contain atleast 10 digits");
                        }
                    }
                } else {
                    mTilConsignorContactNo.setErrorEnabled(false);
                }
            } else {
                mTilConsignorContactNo.setErrorEnabled(false);
            }
        }

        // The vehicle text is read here only for the checks. mStrVehicleNo keeps the value cached
        // by CheckFields or by a list pick.
        String etVehicleNo = "";
        if (mActVehicleNo.getVisibility() == View.VISIBLE) {
            etVehicleNo = mActVehicleNo.getText().toString().trim();
        } else {
            etVehicleNo = "";
        }

        // For a master vehicle, the typed text must match the number last picked from the list,
        // ignoring case; onItemClick cached that number in mStrVehicleNo. For example, picking
        // "AB12" and then typing "AB13" fails. On a match, or for a free-text vehicle, the cached
        // number is uppercased before sending.
        if (mActVehicleNo.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsVehicleNoMandatory").equalsIgnoreCase("true")) {
                if (etVehicleNo.trim().length() == 0) {
                    isError = true;
                    mTilVehicleNo.setErrorEnabled(true);
                    mTilVehicleNo.setError(getResources().getString(R.string.msg_enter_vehicle_no));
                } else {
                    if (SharedPreference.getDecryptedStringValueForRule("isVehicleNoFromMaster").equalsIgnoreCase("true")) {
                        if (etVehicleNo.equalsIgnoreCase(mStrVehicleNo)) {
                            mTilVehicleNo.setErrorEnabled(false);
                            mStrVehicleNo = mStrVehicleNo.toUpperCase();
                        }else{
                            isError = true;
                            mTilVehicleNo.setErrorEnabled(true);
                            mTilVehicleNo.setError(getResources().getString(R.string.msg_enter_valid_vehicle_no));
                        }
                    } else {
                        mTilVehicleNo.setErrorEnabled(false);
                        mStrVehicleNo = mStrVehicleNo.toUpperCase();
                    }
                }
            }
        }

        // Start km is required only when its layout is visible and the mandatory rule is on.
        if (mTilStartKM.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsStartKMMandatory").equalsIgnoreCase("true")) {
                if (mEtStartKm.getText().toString().trim().length() == 0) {
                    isError = true;
                    mTilStartKM.setErrorEnabled(true);
                    mTilStartKM.setError(getResources().getString(R.string.msg_enter_start_km));
                } else {
                    mTilStartKM.setErrorEnabled(false);
                }
            } else {
                mTilStartKM.setErrorEnabled(false);
            }
        } else {
            mTilStartKM.setErrorEnabled(false);
        }

        if (mTilStartKM.getVisibility() == View.VISIBLE) {
            if (SharedPreference.getDecryptedStringValueForRule("IsEndKMMandatory").equalsIgnoreCase("true")) {
                if (mEtEndKM.getText().toString().trim().length() == 0) {
                    isError = true;
                    mTilEndKM.setErrorEnabled(true);
                    mTilEndKM.setError(getResources().getString(R.string.msg_enter_end_km));
                } else {
                    mTilEndKM.setErrorEnabled(false);
                }
            } else {
                mTilEndKM.setErrorEnabled(false);
            }
        } else {
            mTilEndKM.setErrorEnabled(false);
        }

        // The km order is compared only when everything so far has passed, and a parse failure is
        // reported on the end km. For example, start 120 with end 100 sets the smaller-end-km
        // error.
        if (mTilStartKM.getVisibility() == View.VISIBLE) {
            if (isError == false) {
                try {
                    float fStartKm = Float.parseFloat(mEtStartKm.getText().toString());
                    float fEndKm = Float.parseFloat(mEtEndKM.getText().toString());

                    if (fStartKm > fEndKm) {
                        isError = true;
                        mTilEndKM.setErrorEnabled(true);
                        mTilEndKM.setError(getResources().getString(R.string.msg_end_km_cant_smaller));
                    } else {
                        mTilEndKM.setErrorEnabled(false);
                    }
                } catch (Exception ex) {
                    isError = true;
                    mTilEndKM.setErrorEnabled(true);
                    mTilEndKM.setError(getResources().getString(R.string.msg_enter_valid_end_km));
                }
            }
        }

        // Preload temperature is checked for presence only, and only when it is mandatory and
        // visible.
        if (SharedPreference.getDecryptedStringValueForRule("IsPreloadingTempMandatory").equalsIgnoreCase("true")) {
            if (mEtPreloadTemp.getVisibility() == View.VISIBLE) {
                if (mEtPreloadTemp.getText().toString().trim().length() == 0) {
                    isError = true;
                    mTilPreloadingTemp.setErrorEnabled(true);
                    mTilPreloadingTemp.setError(getResources().getString(R.string.msg_enter_preload_temp));
                } else {
                    mTilPreloadingTemp.setErrorEnabled(false);
                }
            } else {
                mTilPreloadingTemp.setErrorEnabled(false);
            }
        }

        // Business type presence is judged from the cached code, not from the spinner text.
        if (SharedPreference.getDecryptedStringValueForRule("IsProductBusinesstypeWiseMandatory").equalsIgnoreCase("true")) {
            if (mStrBusinessValue.length() == 0) {
                isError = true;
                mTilBusinessType.setErrorEnabled(true);
                mTilBusinessType.setError(getResources().getString(R.string.msg_enter_business_type));
            } else {
                mTilBusinessType.setErrorEnabled(false);
            }
        } else {
            mTilBusinessType.setErrorEnabled(false);
        }

        // Leading zeros are rejected outright for packages and both weights, so "05" and "0.5"
        // both fail.
        mStrNoPkgs = mEtNumberOfPackages.getText().toString().trim();
        if (mEtNumberOfPackages.getVisibility() == View.VISIBLE) {
            if (mStrNoPkgs.length() == 0) {
                isError = true;
                mTilNumberOfPackages.setErrorEnabled(true);
                mTilNumberOfPackages.setError(getResources().getString(R.string.msg_enter_valid_no_of_packages));
            } else {
                if (mEtNumberOfPackages.getVisibility() == View.VISIBLE) {
                    if (mStrNoPkgs.startsWith("0")) {
                        isError = true;
                        mTilNumberOfPackages.setErrorEnabled(true);
                        mTilNumberOfPackages.setError("No Of Packages Cannot Start with Zero.");
                    } else {
                        mTilNumberOfPackages.setErrorEnabled(false);
                    }
                } else {
                    mTilNumberOfPackages.setErrorEnabled(false);
                }
            }
        } else {
            mTilNumberOfPackages.setErrorEnabled(false);
        }

        mStrAcWeight = mEtActualWeight.getText().toString().trim();
        if (mEtActualWeight.getVisibility() == View.VISIBLE) {
            if (mStrAcWeight.length() == 0) {
                isError = true;
                mTilActualWeight.setErrorEnabled(true);
                mTilActualWeight.setError(getResources().getString(R.string.msg_enter_valid_actual_weight));
            } else {
                if (mStrAcWeight.startsWith("0")) {
                    isError = true;
                    mTilActualWeight.setErrorEnabled(true);
                    mTilActualWeight.setError("Actual Weight Cannot Start With Zero.");
                } else {
                    mTilActualWeight.setErrorEnabled(false);
                }
            }
        } else {
            mTilActualWeight.setErrorEnabled(false);
        }
        mStrChWeight = mEtChargedWeight.getText().toString().trim();
        if (mEtChargedWeight.getVisibility() == View.VISIBLE) {
            if (mStrChWeight.length() == 0) {
                isError = true;
                mTilChargedWeight.setErrorEnabled(true);
                mTilChargedWeight.setError(getResources().getString(R.string.msg_enter_valid_charge_weight));
            } else {
                if (mEtChargedWeight.getVisibility() == View.VISIBLE) {
                    if (mStrChWeight.startsWith("0")) {
                        isError = true;
                        mTilChargedWeight.setErrorEnabled(true);
                        mTilChargedWeight.setError("Charge Weight Cannot Start With Zero.");
                    } else {
                        mTilChargedWeight.setErrorEnabled(false);
                    }
                } else {
                    mTilChargedWeight.setErrorEnabled(false);
                }
            }
        } else {
            mTilChargedWeight.setErrorEnabled(false);
        }

        // Charged weight may not be below actual weight. They are compared only when both texts
        // are non-empty and do not start with "0": actual "12" with charged "10" sets the charged
        // weight error, while "12" and "12" pass.
        if (!mStrAcWeight.equalsIgnoreCase("") && !mStrAcWeight.startsWith("0") &&
                !mStrChWeight.equalsIgnoreCase("") && !mStrChWeight.startsWith("0")) {
            float fActualWeight = Float.parseFloat(mStrAcWeight);
            float fChargedWeight = Float.parseFloat(mStrChWeight);
            if (fActualWeight > fChargedWeight) {
                isError = true;
                mTilChargedWeight.setErrorEnabled(true);
                mTilChargedWeight.setError(getResources().getString(R.string.msg_charge_wight_not_less_than_actual_weight));
            } else {
                mTilChargedWeight.setErrorEnabled(false);
            }
        }


        // On submit the invoice pages are checked with messages. On failure the pager is left on
        // the first invalid page.
        if (vpInvoiceEntry.getVisibility() == View.VISIBLE) {
            if (InvalidateInvoiceList(true)) {
                isError = true;
            }
        }

        // A mandatory POB needs at least one held image; the message goes to the POB layout.
        if (SharedPreference.getDecryptedStringValueForRule("IsPOBMandatory").equalsIgnoreCase("true")) {
            if (mPOBImageURIsList.size() == 0) {
                isError = true;
                mTilPOB.setErrorEnabled(true);
                mTilPOB.setError(getString(R.string.msg_pob_mandatory));
            } else {
                mTilPOB.setErrorEnabled(false);
            }
        } else {
            mTilPOB.setErrorEnabled(false);
        }

        if (SharedPreference.getDecryptedStringValueForRule("IsPOBEnabled").equalsIgnoreCase("true")) {
            if (SharedPreference.getDecryptedStringValueForRule("IsPOBMandatory").equalsIgnoreCase("true")) {
                if (mPOBImageURIsList.size() == 0) {
                    isError = true;
                }
            }
        }
        // The image task is the only path to insertDocketEntry, so the booking goes out only after
        // this pass found no error.
        if (!isError) {
            new updateImagesAsyncTask().execute();
        }
    }

    /**
     * One listener serves every autocomplete, so the adapter tells which field the pick came from:
     * its type, or for billing party and consignor (both customer lists) the field holding it.
     * insertDocketEntry sends the cached name and code set here. validateData runs after every
     * pick.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getAdapter() == mActBillingParty.getAdapter()) {
            mStrBillingPartyName = ((MastersListOutputModel.CustList) adapterView.getAdapter().getItem(i)).getCustomerName();
            mStrBillingPartyCode = ((MastersListOutputModel.CustList) adapterView.getAdapter().getItem(i)).getCustomerCode();
            // With a bill-party rule on, the picked name is copied into the visible party input,
            // which is then disabled. One radio of that party's mode group is disabled as well:
            // child 1 when the master field is shown, child 0 for walk-in. The code itself is
            // copied later, in insertDocketEntry.
            if (SharedPreference.getDecryptedStringValueForRule("IsConsigneeAsBillParty").equalsIgnoreCase("true")) {
                if (mActConsigneeName.getVisibility() == View.VISIBLE) {
                    mActConsigneeName.setText(mStrBillingPartyName);
                    mActConsigneeName.setEnabled(false);
                    View v = rgConsigneeNameSelection.getChildAt(1);
                    v.setEnabled(false);
                } else if (mEtConsigneeName.getVisibility() == View.VISIBLE) {
                    mEtConsigneeName.setText(mStrBillingPartyName);
                    mEtConsigneeName.setEnabled(false);
                    View v = rgConsigneeNameSelection.getChildAt(0);
                    v.setEnabled(false);
                }
            }
            if (SharedPreference.getDecryptedStringValueForRule("IsConsignorAsBillParty").equalsIgnoreCase("true")) {
                if (mActConsignorName.getVisibility() == View.VISIBLE) {
                    mActConsignorName.setText(mStrBillingPartyName);
                    mActConsignorName.setEnabled(false);
                    View v = rgConsignorNameSelection.getChildAt(1);
                    v.setEnabled(false);
                } else if (mEtConsignorName.getVisibility() == View.VISIBLE) {
                    mEtConsignorName.setText(mStrBillingPartyName);
                    mEtConsignorName.setEnabled(false);
                    View v = rgConsignorNameSelection.getChildAt(0);
                    v.setEnabled(false);
                }
            }
        } else if (adapterView.getAdapter() instanceof LocationListAdapter) {
            // A destination pick caches its name and code. With GetConsigneeListByDestination on,
            // it then reloads the consignee list from the server, and onSuccessConsigneeList
            // rebinds the consignee autocomplete.
            CommonMethods.hideKeyboard(getActivity());
            mStrDestinationName = ((MastersListOutputModel.LocationList) adapterView.getAdapter().getItem(i)).getLocationName();
            mStrDestinationCode = ((MastersListOutputModel.LocationList) adapterView.getAdapter().getItem(i)).getLocationCode();
            if (SharedPreference.getDecryptedStringValueForRule("GetConsigneeListByDestination").equalsIgnoreCase("true")) {
                if (CommonMethods.isNetworkConnected(getActivity())) {
                    MastersListInputModel mastersListInputModel = new MastersListInputModel();
                    mastersListInputModel.setLastFetchedDateTime("01 JAN 1755 00:00:00");
                    mastersListInputModel.setLocation(SharedPreference.getDecryptedStringValue("LocCode"));
                    mastersListInputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
                    CommonMethods.showProgressDialog(getActivity());
                    // Success hands the list to onSuccessConsigneeList. A negative reply shows the
                    // server message in an alert, and an HTTP error shows the parsed message as a
                    // toast.
                    RestClient.createServiceApp(WeatherService.class).getConsigneeList(mastersListInputModel).enqueue(new Callback<ConsigneeModel>() {
                        @Override
                        public void onResponse(Call<ConsigneeModel> call, Response<ConsigneeModel> response) {
                            CommonMethods.cancelProgressDialog();
                            if (response != null) {
                                if (response.isSuccessful()) {
                                    ConsigneeModel output = response.body();
                                    if (output != null) {
                                        if (output.isSuccess() == true) {
                                            onSuccessConsigneeList(output.getConsigneeLists());
                                        } else {
                                            CommonMethods.showAlertDailogueWithOK(getActivity(), getActivity().getString(R.string.alert), output.getErrorMessage(), getActivity().getString(R.string.action_ok));
                                        }
                                    }
                                } else {
                                    APIError error = ErrorUtils.parseError(response);
                                    CommonMethods.showToastMessage(getActivity(), error.message());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ConsigneeModel> call, Throwable t) {
                            CommonMethods.cancelProgressDialog();
                            CommonMethods.showAPIFailureMessage(getActivity(), t);
                        }
                    });
                } else {
                    CommonMethods.showConnectionAlert(getActivity());
                }
            }
        } else if (adapterView.getAdapter() instanceof ConsigneeListAdapter) {
            // Consignee picks come only from the destination-based list, and they cache both the
            // name and the code.
            mStrConsigneeName = ((ConsigneeModel.ConsigneeList) adapterView.getAdapter().getItem(i)).getConsigneeName();
            mStrConsigneeCode = ((ConsigneeModel.ConsigneeList) adapterView.getAdapter().getItem(i)).getConsigneeCode();
        } else if (adapterView.getAdapter() == mActConsignorName.getAdapter()) {
            mStrConsignorName = ((MastersListOutputModel.CustList) adapterView.getAdapter().getItem(i)).getCustomerName();
            mStrConsignorCode = ((MastersListOutputModel.CustList) adapterView.getAdapter().getItem(i)).getCustomerCode();
        } else if (adapterView.getAdapter() instanceof VehicleListAdapter) {
            // Vehicle picks cache the number that controlsValidation later compares with the typed
            // text.
            mStrVehicleNo = ((MastersListOutputModel.VehicleList) adapterView.getAdapter().getItem(i)).getVehNo();
        }
        // Runs for every pick, including a destination pick whose consignee list has not yet
        // arrived.
        validateData();
    }

    /**
     * Replaces the consignee name list and, when the reply is non-empty, the autocomplete adapter.
     * An empty reply leaves the old adapter bound but the name list empty, so controlsValidation
     * then rejects any consignee name while the list-by-destination rule is on.
     */
    public void onSuccessConsigneeList(ArrayList<ConsigneeModel.ConsigneeList> consigneeLists) {
        mArrayListConsigneeName = new ArrayList<>();
        mArrayListConsigneeName.clear();
        if (consigneeLists.size() != 0) {
            for (ConsigneeModel.ConsigneeList consigneeList : consigneeLists){
                mArrayListConsigneeName.add(consigneeList.getConsigneeName());
            }
            ConsigneeListAdapter consigneeListAdapter = new ConsigneeListAdapter(getActivity(), R.layout.item_autocomplete_item, consigneeLists);
            mActConsigneeName.setAdapter(consigneeListAdapter);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Switching a party between master and walk-in clears both of its inputs and all of its
        // cached name, code, email and contact values, so nothing from the other mode is sent. It
        // then shows only that mode's fields, and the walk-in email and contact follow their
        // enable rules. Ids from neither group return before revalidating.
        switch (i) {
            case R.id.rbConsigneeNameFromMaster:
                mActConsigneeName.setText("");
                mEtConsigneeName.setText("");
                mStrConsigneeName = "";
                mStrConsigneeCode = "";
                mStrConsigneeEmail = "";
                mStrConsigneeContactNo = "";

                mActConsigneeName.setVisibility(View.VISIBLE);
                mTilactConsigneeName.setVisibility(View.VISIBLE);
                mEtConsigneeName.setVisibility(View.GONE);
                mEtConsigneeEmail.setVisibility(View.GONE);
                mEtConsigneeContactNo.setVisibility(View.GONE);
                mTilConsigneeName.setVisibility(View.GONE);
                mTilConsigneeEmail.setVisibility(View.GONE);
                mTilConsigneeContactNo.setVisibility(View.GONE);
                break;
            case R.id.rbConsigneeNameFromWalkIn:
                mActConsigneeName.setText("");
                mEtConsigneeName.setText("");
                mStrConsigneeName = "";
                mStrConsigneeCode = "";
                mStrConsigneeEmail = "";
                mStrConsigneeContactNo = "";

                mActConsigneeName.setVisibility(View.GONE);
                mTilactConsigneeName.setVisibility(View.GONE);
                mEtConsigneeName.setVisibility(View.VISIBLE);
                mTilConsigneeName.setVisibility(View.VISIBLE);
                if (SharedPreference.getDecryptedStringValueForRule("IsConsigneeEmailEnabled").equalsIgnoreCase("true")) {
                    mEtConsigneeEmail.setVisibility(View.VISIBLE);
                    mTilConsigneeEmail.setVisibility(View.VISIBLE);
                } else {
                    mEtConsigneeEmail.setVisibility(View.GONE);
                    mTilConsigneeEmail.setVisibility(View.GONE);
                }
                if (SharedPreference.getDecryptedStringValueForRule("IsConsigneeContactEnabled").equalsIgnoreCase("true")) {
                    mEtConsigneeContactNo.setVisibility(View.VISIBLE);
                    mTilConsigneeContactNo.setVisibility(View.VISIBLE);
                } else {
                    mEtConsigneeContactNo.setVisibility(View.GONE);
                    mTilConsigneeContactNo.setVisibility(View.GONE);
                }
                break;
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
                } else {
                    mEtConsignorEmail.setVisibility(View.GONE);
                    mTilConsignorEmail.setVisibility(View.GONE);
                }
                if (SharedPreference.getDecryptedStringValueForRule("IsConsignorContactEnabled").equalsIgnoreCase("true")) {
                    mEtConsignorContactNo.setVisibility(View.VISIBLE);
                    mTilConsignorContactNo.setVisibility(View.VISIBLE);
                } else {
                    mEtConsignorContactNo.setVisibility(View.GONE);
                    mTilConsignorContactNo.setVisibility(View.GONE);
                }
                break;
            default:
                return;
        }
        validateData();
    }

    @Override
    public void onClick(View v) {
        // Routes clicks: submit goes to full validation, the capture row to the picker, and the
        // footer icons add or remove invoice pages. The submit case fires only while validateData
        // has set this fragment as the button's listener.
        switch (v.getId()) {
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

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Spinner row 0 is treated as no choice. The pay base then becomes "-P01", which passes
        // CheckFields but fails controlsValidation, and the business type becomes "".
        if (adapterView.getAdapter() instanceof PayBasisAdapter) {
            mStrPayBasisValue = ((mSpPayBaseType.getSelectedItemPosition() > 0)) ? ((MastersListOutputModel.PayBaseList) mSpPayBaseType.getSelectedItem()).getValue() : "-P01";
        } else if (adapterView.getAdapter() instanceof BusinessTypeListAdapter) {
            mStrBusinessValue = ((mSpBusinessType.getSelectedItemPosition() > 0)) ? ((MastersListOutputModel.BusinessTypeList) mSpBusinessType.getSelectedItem()).getBusinessTypeCode() : "";
        }
        validateData();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each watched text field revalidates the form after every change.
        validateData();
    }

    /**
     * Requests the permission with the given code whether or not a rationale should be shown, and
     * only shows a toast if it is already granted. The request is made on the host activity
     * through ActivityCompat, so the result goes to the activity's permission callback.
     */
    private void askForPermission(String permission, Integer requestCode) {
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
            }
        } else {
            Toast.makeText(getActivity(), String.format(getString(R.string.msg_permission_already_granted_for), permission), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates count page descriptors, tagged through buildTag and titled INV1, INV2 and so on by
     * position. It wraps them in an InvoiceEntryPagerAdapter on the child fragment manager, so the
     * invoice pages belong to this fragment.
     */
    private InvoiceEntryPagerAdapter buildAdapter(int count) {

        ArrayList<PageDescriptor> descriptors = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            descriptors.add(new SimplePageDescriptor(buildTag(i), buildTitle(i)));
        }

        return (new InvoiceEntryPagerAdapter(getChildFragmentManager(), descriptors));
    }

    private String buildTag(int pos) {
        // The tag uses the running counter, not pos, so tags stay unique after removals.
        String result = "editor" + (pageNumber++);
        return (result);
    }

    private String buildTitle(int position) {
        // Titles are 1-based, so position 0 gives INV1.
        return ("INV" + (position + 1));
    }

    /**
     * Adds one invoice page: at the current position when insertCurrent is set, appended when the
     * current page is the last, and otherwise right after the current page. The title is numbered
     * from the old count, so adding while on the first of three pages inserts INV4 at position 1.
     * The offscreen limit grows to the new count, and the pager scrolls to index getCount(), one
     * past the end, which ViewPager clamps to the last page.
     */
    private void add(boolean insertCurrent) {
        int oldCount = pagerAdapter.getCount();
        int newPosition = vpInvoiceEntry.getCurrentItem();

        PageDescriptor descriptor = new SimplePageDescriptor(buildTag(pagerAdapter.getCount()), buildTitle(pagerAdapter.getCount()));

        if (insertCurrent) {
            pagerAdapter.insert(descriptor, newPosition);
        } else if (newPosition >= pagerAdapter.getCount() - 1) {
            pagerAdapter.add(descriptor);
        } else {
            pagerAdapter.insert(descriptor, newPosition + 1);
        }

        vpInvoiceEntry.setOffscreenPageLimit(pagerAdapter.getCount());
        vpInvoiceEntry.setCurrentItem(pagerAdapter.getCount(), true);
    }

    /**
     * Removes the current invoice page but keeps the last remaining one, so with a single page
     * nothing happens. The offscreen limit is left as it was.
     */
    private void remove() {
        int oldCount = pagerAdapter.getCount();

        if (oldCount > 1) {
            int newPosition = vpInvoiceEntry.getCurrentItem();

            pagerAdapter.remove(newPosition);
        }
    }


    /**
     * Shows a blocking dialog asking for one or more ';'-separated email addresses to share
     * strDocketNo with. Captions for the field hint and the button are read from the caption
     * database on the calling thread, unlike getAndBindCaptions. Send checks the text with
     * isValidEmail and only then calls SentMail with this dialog. The dialog stays open on input
     * errors.
     */
    public void ShareDocketBymail(final String strDocketNo) {
        LayoutInflater li = getLayoutInflater();
        View promptsView = li.inflate(R.layout.dialog_add_email, null);

        // Outside touches and the framework cancel are turned off; the key listener below handles
        // back itself.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyAlertDialogStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mActEmail = (MaterialEditText) promptsView.findViewById(R.id.ActEmail);
        mTilEmail = (CustomTextInputLayout) promptsView.findViewById(R.id.til_Email);

        mBtnSend = (MaterialButton) promptsView.findViewById(R.id.btn_submit);
        dialog.setContentView(promptsView);

        ArrayList<CaptionsModel> captionsList = null;
        CaptionsDatabase db = new CaptionsDatabase(getActivity());
        try {
            db.open();
            captionsList = db.getPageWiseCaptionsList("Docket Booking");
        } catch (SQLException ex) {
            CommonMethods.catchErrorLog(getActivity(), ex);
        } finally {
            db.close();
        }
        if (captionsList != null && captionsList.size() > 0) {
            for (CaptionsModel captionsModel : captionsList) {
                if (captionsModel.getKey().equalsIgnoreCase("label_email")) {
                    mTilEmail.setHint(captionsModel.getValue());
                } else if (captionsModel.getKey().equalsIgnoreCase("label_btn_send")) {
                    mBtnSend.setText(captionsModel.getValue());
                }
            }
        } else {
            CommonMethods.showToastMessage(getActivity(), getString(R.string.msg_no_captions_found));
        }

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The send listener is attached once the dialog is shown. The text is stored in
        // mStrConsigneeEmail before it is checked.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                mBtnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonMethods.hideKeyboard(getActivity(), mActEmail);
                        mStrConsigneeEmail = mActEmail.getText().toString();
                        if (mStrConsigneeEmail.trim().length() == 0) {
                            mTilEmail.setErrorEnabled(true);
                            mTilEmail.setError(getResources().getString(R.string.msg_enter_email_address));
                        } else if (!isValidEmail(mStrConsigneeEmail)) {
                            mTilEmail.setErrorEnabled(true);
                            mTilEmail.setError(getResources().getString(R.string.msg_enter_valid_email_address));
                        } else {
                            SentMail(strDocketNo, mStrConsigneeEmail, dialog);
                        }
                    }
                });
            }
        });
        // The back key closes the dialog and is consumed; every other key reaches the email field.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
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
     * Returns true only when every ';'-separated part is non-empty and matches
     * Patterns.EMAIL_ADDRESS. split drops trailing empty parts, so a trailing ';' is accepted,
     * while a leading or doubled ';' yields an empty part and fails. An empty input splits into
     * one empty part and returns false.
     */
    public static boolean isValidEmail(String strEmailIds) {
        boolean result = false;
        String email[] = strEmailIds.split(";");
        if (email != null && email.length > 0) {
            for (int i = 0; i < email.length; i++) {
                if (!TextUtils.isEmpty(email[i]) && Patterns.EMAIL_ADDRESS.matcher(email[i]).matches()) {
                    result = true;
                } else {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Posts the share request with the docket number, the address text, the tenant and the user.
     * On success, the alert's OK closes the email dialog and asks the host, cast to
     * ModuleSelectionActivity, to swap in a new DefaultDocketBookingFragment, which starts a blank
     * form. A negative reply shows its message and leaves the email dialog open for another try.
     */
    private void SentMail(final String mStrDockNo, final String mStrEmails, final Dialog dialog) {
        if (CommonMethods.isNetworkConnected(getActivity())) {
            ShareInputModel shareInputModel = new ShareInputModel();
            shareInputModel.setDocketNo(mStrDockNo);
            shareInputModel.setEmail(mStrEmails);
            shareInputModel.setTenantId("" + SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
            shareInputModel.setUserid(SharedPreference.getDecryptedStringValue("UserId"));

            CommonMethods.showProgressDialog(getActivity());
            RestClient.createServiceApp(WeatherService.class).SendMail(shareInputModel).enqueue(new Callback<ShareOutputModel>() {
                @Override
                public void onResponse(Call<ShareOutputModel> call, Response<ShareOutputModel> response) {
                    CommonMethods.cancelProgressDialog();
                    if (response != null) {
                        if (response.isSuccessful()) {
                            final ShareOutputModel shareOutputModel = response.body();
                            if (shareOutputModel != null) {
                                if (shareOutputModel.isSuccess()) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle(R.string.title_alert_success);
                                    builder.setMessage(getString(R.string.msg_Share_successfully))
                                            .setCancelable(true)
                                            .setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int id) {
                                                    // The email dialog closes before the fragment is
                                                    // replaced, so it does not outlive the form it
                                                    // belonged to.
                                                    dialog.dismiss();
                                                    ((ModuleSelectionActivity) getActivity()).switchContent(new DefaultDocketBookingFragment(), null);
                                                }
                                            });
                                    builder.create().show();
                                } else {
                                    CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), shareOutputModel.getMessage(), getResources().getString(R.string.action_ok));
                                }
                            }
                        } else {
                            APIError error = ErrorUtils.parseError(response);
                            CommonMethods.showToastMessage(getActivity(), error.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ShareOutputModel> call, Throwable t) {
                    CommonMethods.cancelProgressDialog();
                    CommonMethods.showAPIFailureMessage(getActivity(), t);
                }
            });
        } else {
            CommonMethods.showConnectionAlert(getActivity());
        }
    }

    /**
     * Asks MastersListForDocketBookingAsyncTask to fetch the master lists and passes this fragment
     * for the result callback. Pincode, pay base, business type, vehicle and invoice lists follow
     * their rules. When offline it skips the task and calls MasterListResult with every flag true
     * and isNetwok false, so the alert asks for an active network.
     */
    private void getMasterList() {
        if (CommonMethods.isNetworkConnected(getActivity())) {
            boolean isPincode = false;
            boolean isPayBase = false;
            boolean isCustomerName = false;
            boolean isLocation = false;
            boolean isBusinessType = false;
            boolean isCityName = false;
            boolean isVehicleName = false;

            if (SharedPreference.getDecryptedStringValueForRule("IsPincodeSelectionEnabled").equalsIgnoreCase("true")) {
                isPincode = true;
            }
            if (SharedPreference.getDecryptedStringValueForRule("IsPaybaseSelectionAllowed").equalsIgnoreCase("true")) {
                isPayBase = true;
            }
            if (SharedPreference.getDecryptedStringValueForRule("IsProductBusinesstypeWiseEnabled").equalsIgnoreCase("true")) {
                isBusinessType = true;
            }
            if (SharedPreference.getDecryptedStringValueForRule("isVehicleNoFromMaster").equalsIgnoreCase("true")) {
                isVehicleName = true;
            }
            boolean isInvoiceType = false;
            if (SharedPreference.getDecryptedStringValueForRule("isMultipleInvoiceEnable").equalsIgnoreCase("true")) {
                isInvoiceType = true;
            }
            // The customer, location and city lists are requested on every call, whatever the
            // rules.
            isCustomerName = true;
            isLocation = true;
            isCityName = true;

            new MastersListForDocketBookingAsyncTask(this, isPincode, isCustomerName, isLocation, isCityName, isPayBase, isBusinessType, isVehicleName, isInvoiceType, true).execute();
        } else {
            MasterListResult(true, true, true, true, true, true, true, true, "", false);
        }
    }
}
