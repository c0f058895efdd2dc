/*
 * Presents an invoice entry form (invoice number, declared value, package count, actual weight and
 * a product spinner) and turns it into an InvoiceDetailModel for the hosting screen.
 * onActivityCreated reads the title argument and runs init, which binds the views, shows or hides
 * fields and sets mandatory flags from stored rule values, and fills the spinner from a JSON
 * product list kept in SharedPreference. The spinner listener keeps mStrProductCode and
 * mStrProductName current, and IsDetailsInValid and GetInvoiceModel read that shared state along
 * with the text fields. GetInvoiceModel, IsDetailsInValid and bindDataWithControls use view fields
 * that init assigns, so they must not be called before onActivityCreated has run.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.ProductTypeAdapter;
import in.dordetor.live.tmswebx10.model.InvoiceDetailModel;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.MaterialEditText;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class InvoiceFragment extends Fragment {

    public View mView;
    public MaterialSpinner mSpContentType;
    public CustomTextInputLayout mTilInvoiceNumber;
    public CustomTextInputLayout mTilAmount;
    public CustomTextInputLayout mTilNumberOfPackages;
    public CustomTextInputLayout mTilActualWeight;
    public CustomTextInputLayout mTilContentType;
    public MaterialEditText mEtInvoiceNumber;
    public MaterialEditText mEtAmount;
    public MaterialEditText mEtNumberOfPackages;
    public MaterialEditText mEtActualWeight;
    public RelativeLayout mRlMaterialCode;
    public RelativeLayout mRlinvType;
    public RelativeLayout mRlPackageName;
    /**
     * Mandatory flags read from rule values in init; a field is validated only when it is both
     * visible and its flag is true.
     */
    public boolean IsInvMandatory;
    public boolean IsInvValMandatory;
    public boolean IsActualWeightMandatory;
    /**
     * Product code of the spinner's current selection; empty means nothing is selected, which
     * IsDetailsInValid always counts as an error.
     */
    public String mStrProductCode = "";
    public String mStrProductName = "";
    /**
     * Title passed through newInstance, or "01" when the fragment has no arguments; used as the
     * invoice number when that field is left blank.
     */
    public String StrTitle;

    /**
     * @return Invoice Detail Model
     */
    public InvoiceDetailModel GetInvoiceModel() {

        // Builds a fresh model from the current field text on each call and does no validation of
        // its own; IsDetailsInValid is the separate check.
        InvoiceDetailModel mInvoiceDetailModel = new InvoiceDetailModel();
        String strInvoiceNo = mEtInvoiceNumber.getText().toString().trim();
        // A blank invoice number is replaced by the title, so an empty field with title "02"
        // yields invoice number "02".
        mInvoiceDetailModel.setInvoiceNo(strInvoiceNo.length() > 0 ? strInvoiceNo : StrTitle);
        // Defaults kept when parsing fails: packages and value fall back to 0, weight to 1. For
        // example, an empty weight field makes Double.valueOf throw, so the model gets weight 1.0
        // rather than 0.
        Double mNumberOfPackages = 0d;
        Double mAmount = 0d;
        Double mActualWeight = 1d;

        // Each field is parsed on its own. A field that fails to parse keeps its default without
        // affecting the others.
        try {
            mNumberOfPackages = Double.valueOf(mEtNumberOfPackages.getText().toString());
        } catch (Exception e) {
            CommonMethods.appendLogs(e.getMessage());
        }
        try {
            mAmount = Double.valueOf(mEtAmount.getText().toString());
        } catch (Exception e) {
            CommonMethods.appendLogs(e.getMessage());
        }
        try {
            mActualWeight = Double.valueOf(mEtActualWeight.getText().toString());
        } catch (Exception e) {
            CommonMethods.appendLogs(e.getMessage());
        }
        mInvoiceDetailModel.setDeclaredValue(mAmount);
        mInvoiceDetailModel.setActualWeight(mActualWeight);
        mInvoiceDetailModel.setNoOfPackages(mNumberOfPackages);
        // Only the product code goes into the model; mStrProductName stays in the fragment.
        mInvoiceDetailModel.setProduct(mStrProductCode);
        return mInvoiceDetailModel;
    }

    /**
     * Returns true when the form is not ready, the reverse of a validity check. Invoice number,
     * value and weight are checked only when their field is visible and their rule marks them
     * mandatory, and their error labels are updated even when IsSetError is false. Product code
     * and package count are required in every configuration but get error labels only through
     * SetErrors. Example: a hidden value field with its mandatory rule true is skipped, while an
     * empty package field alone makes the result true.
     */
    public boolean IsDetailsInValid(boolean IsSetError) {
        boolean IsError = false;
        String strInvoiceNumber = mEtInvoiceNumber.getText().toString().trim();
        String strInvoiceAmount = mEtAmount.getText().toString().trim();
        String strActualWeight = mEtActualWeight.getText().toString().trim();

        if (mEtInvoiceNumber.getVisibility() == View.VISIBLE && IsInvMandatory) {
            if (strInvoiceNumber.length() == 0) {
                IsError = true;
                mTilInvoiceNumber.setErrorEnabled(true);
                mTilInvoiceNumber.setError(getResources().getString(R.string.msg_enter_invoice_no));
            } else {
                mTilInvoiceNumber.setErrorEnabled(false);
            }
        }

        if (mEtAmount.getVisibility() == View.VISIBLE && IsInvValMandatory) {
            if (strInvoiceAmount.length() == 0) {
                IsError = true;
                mTilAmount.setErrorEnabled(true);
                mTilAmount.setError(getResources().getString(R.string.msg_enter_value));
            } else {
                mTilAmount.setErrorEnabled(false);
            }
        }
        if (mEtActualWeight.getVisibility() == View.VISIBLE && IsActualWeightMandatory) {
            if (strActualWeight.length() == 0) {
                IsError = true;
                mTilActualWeight.setErrorEnabled(true);
                mTilActualWeight.setError(getResources().getString(R.string.msg_enter_value));
            } else {
                mTilActualWeight.setErrorEnabled(false);
            }
        }
        if (mStrProductCode.length() == 0) {
            IsError = true;
        }

        // A blank package count fails here even though GetInvoiceModel would default it to 0.
        String strTempNoOfPackages = mEtNumberOfPackages.getText().toString().trim();
        if (strTempNoOfPackages.length() == 0) {
            IsError = true;
        }

        // SetErrors runs only when something failed and the caller asked for labels, so a silent
        // check leaves the package and product fields unmarked.
        if (IsError && IsSetError) {
            SetErrors();
        }
        return IsError;
    }

    /**
     * Repeats the same visibility and mandatory checks to show error text on each failing field
     * and clear it on each passing one, and also covers the package count and product fields. The
     * weight field gets the valid-weight message here, replacing the generic one set earlier in
     * IsDetailsInValid.
     */
    private void SetErrors() {
        String strInvoiceNumber = mEtInvoiceNumber.getText().toString().trim();
        String strInvoiceAmount = mEtAmount.getText().toString().trim();
        String strActualWeight = mEtActualWeight.getText().toString().trim();

        if (mEtInvoiceNumber.getVisibility() == View.VISIBLE && IsInvMandatory) {
            if (strInvoiceNumber.length() == 0) {
                mTilInvoiceNumber.setErrorEnabled(true);
                mTilInvoiceNumber.setError(getResources().getString(R.string.msg_enter_invoice_no));
            } else {
                mTilInvoiceNumber.setErrorEnabled(false);
            }
        }

        if (mEtAmount.getVisibility() == View.VISIBLE && IsInvValMandatory) {
            if (strInvoiceAmount.length() == 0) {
                mTilAmount.setErrorEnabled(true);
                mTilAmount.setError(getString(R.string.msg_enter_value));
            } else {
                mTilAmount.setErrorEnabled(false);
            }
        }
        if (mEtActualWeight.getVisibility() == View.VISIBLE && IsActualWeightMandatory) {
            if (strActualWeight.length() == 0) {
                mTilActualWeight.setErrorEnabled(true);
                mTilActualWeight.setError(getResources().getString(R.string.msg_enter_valid_actual_weight));
            } else {
                mTilActualWeight.setErrorEnabled(false);
            }
        }
        String strTempNoOfPackages = mEtNumberOfPackages.getText().toString().trim();
        if (strTempNoOfPackages.length() == 0) {
            mTilNumberOfPackages.setErrorEnabled(true);
            mTilNumberOfPackages.setError(getString(R.string.msg_enter_valid_no_of_packages));
        } else {
            mTilNumberOfPackages.setErrorEnabled(false);
        }

        if (mStrProductCode.length() == 0) {
            mTilContentType.setErrorEnabled(true);
            mTilContentType.setError(getString(R.string.msg_enter_product_code));
        } else {
            mTilContentType.setErrorEnabled(false);
        }

    }

    /**
     * Only inflates and keeps the root view; view lookups wait until init runs from
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_expense_entry, container, false);
        return mView;
    }

    /**
     * Stores the title under the "title" key that onActivityCreated reads back; arguments are kept
     * with the fragment's saved state, so the title survives recreation.
     */
    public static InvoiceFragment newInstance(String strTitle) {
        InvoiceFragment mInvoiceFragment = new InvoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", strTitle);
        mInvoiceFragment.setArguments(bundle);
        return mInvoiceFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the title defaults to "01"; with arguments that lack the key,
        // getString returns null.
        this.StrTitle = getArguments() != null ? getArguments().getString("title") : "01";
        init();
    }

    /**
     * Binds every view, then applies rules: each optional field and its layout are shown only when
     * the rule value is "true" (case ignored), so any other stored value hides them. Mandatory
     * flags come from separate rules, so a field can be mandatory yet hidden, and then it is not
     * validated.
     */
    private void init() {
        mTilInvoiceNumber = (CustomTextInputLayout) mView.findViewById(R.id.tilInvoiceNumber);
        mTilAmount = (CustomTextInputLayout) mView.findViewById(R.id.tilAmount);
        mTilNumberOfPackages = (CustomTextInputLayout) mView.findViewById(R.id.tilNumberOfPackages);
        mTilActualWeight = (CustomTextInputLayout) mView.findViewById(R.id.tilActualWeight);
        mTilContentType = (CustomTextInputLayout) mView.findViewById(R.id.tilContentType);


        mEtNumberOfPackages = (MaterialEditText) mView.findViewById(R.id.etNumberOfPackages);
        mEtInvoiceNumber = (MaterialEditText) mView.findViewById(R.id.etInvoiceNumber);
        mEtActualWeight = (MaterialEditText) mView.findViewById(R.id.etActualWeight);
        mEtAmount = (MaterialEditText) mView.findViewById(R.id.etAmount);

        mSpContentType = (MaterialSpinner) mView.findViewById(R.id.spContentType);
        mRlMaterialCode = (RelativeLayout) mView.findViewById(R.id.rlMaterialCode);
        mRlinvType = (RelativeLayout) mView.findViewById(R.id.rlInvType);
        mRlPackageName = (RelativeLayout) mView.findViewById(R.id.rlPackageName);

        if (SharedPreference.getDecryptedStringValueForRule("IsInvoiceNoEnabled").equalsIgnoreCase("true")) {
            mEtInvoiceNumber.setVisibility(View.VISIBLE);
            mTilInvoiceNumber.setVisibility(View.VISIBLE);
        } else {
            mEtInvoiceNumber.setVisibility(View.GONE);
            mTilInvoiceNumber.setVisibility(View.GONE);
        }

        if (SharedPreference.getDecryptedStringValueForRule("IsInvoiceValueEnabled").equalsIgnoreCase("true")) {
            mEtAmount.setVisibility(View.VISIBLE);
            mTilAmount.setVisibility(View.VISIBLE);
        } else {
            mEtAmount.setVisibility(View.GONE);
            mTilAmount.setVisibility(View.GONE);
        }

        if (SharedPreference.getDecryptedStringValueForRule("IsActualWeightEnabled").equalsIgnoreCase("true")) {
            mEtActualWeight.setVisibility(View.VISIBLE);
            mTilActualWeight.setVisibility(View.VISIBLE);
        } else {
            mEtActualWeight.setVisibility(View.GONE);
            mTilActualWeight.setVisibility(View.GONE);
        }
        IsInvMandatory = SharedPreference.getDecryptedStringValueForRule("IsInvoiceNoMandatory").equalsIgnoreCase("true");
        IsInvValMandatory = SharedPreference.getDecryptedStringValueForRule("IsInvoiceValueMandatory").equalsIgnoreCase("true");
        IsActualWeightMandatory = SharedPreference.getDecryptedStringValueForRule("IsActualWeightMandatory").equalsIgnoreCase("true");

        // Selection updates the shared product fields that validation and GetInvoiceModel read;
        // adapter items are cast to ProductList, so the spinner must hold only that type.
        mSpContentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                MastersListOutputModel.ProductList mProductModel = (MastersListOutputModel.ProductList) parent.getAdapter().getItem(position);
                mStrProductCode = mProductModel.getProductCode();
                mStrProductName = mProductModel.getProductName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Clearing both fields makes IsDetailsInValid report an error until a product is
                // picked again.
                mStrProductCode = "";
                mStrProductName = "";
            }
        });
        SetUpMasterList();
    }

    /**
     * Shows the material code, invoice type and package name rows as the booking asks.
     */
    public void bindDataWithControls(boolean isMaterialCode, boolean isInvType, boolean isPackageName) {
        // Each row is either shown or removed from layout with GONE; the three row layouts are
        // found in init, so this must run after it.
        mRlMaterialCode.setVisibility(isMaterialCode ? View.VISIBLE : View.GONE);
        mRlinvType.setVisibility(isInvType ? View.VISIBLE : View.GONE);
        mRlPackageName.setVisibility(isPackageName ? View.VISIBLE : View.GONE);
    }

    /**
     * Set up list for Product Type
     */
    private void SetUpMasterList() {
        // TypeToken keeps the generic element type so Gson builds ProductList objects rather than
        // generic maps.
        Type listtype = new TypeToken<ArrayList<MastersListOutputModel.ProductList>>() {
        }.getType();
        ArrayList<MastersListOutputModel.ProductList> mList = (new Gson()).fromJson(SharedPreference.getStringValue("ProductList"), listtype);
        // When the stored list is missing or empty the spinner gets no adapter, nothing can be
        // selected, and mStrProductCode stays empty so validation keeps failing.
        if (mList != null && mList.size() > 0) {
            ProductTypeAdapter mContentTypeAdapter = new ProductTypeAdapter(getActivity(), R.layout.row_spinner_item, mList);
            mSpContentType.setAdapter(mContentTypeAdapter);
        }
    }

}
