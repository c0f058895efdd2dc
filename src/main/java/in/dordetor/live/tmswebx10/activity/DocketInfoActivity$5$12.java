/*
 * Configures the delivery form of DocketInfoActivity on the UI thread once the relation and POD
 * reason lists are available. It reads string rules from SharedPreference to show or hide the
 * relation, receiver name, remarks, KYC, POD, signature and POD type controls, fills the two
 * spinners from the lists, and attaches validation and selection listeners. The views are reached
 * through DocketInfoActivity's static getters and the fields of the enclosing
 * DocketInfoActivity$5, so those views must already exist when run() executes. It ends by showing
 * the add-POD container and cancelling the progress dialog.
 */
package in.dordetor.live.tmswebx10.activity;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.PODReasonAdapter;
import in.dordetor.live.tmswebx10.adapter.RelationAdapter;
import in.dordetor.live.tmswebx10.model.RelationModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;

/**
 * Posted through runOnUiThread by DocketInfoActivity$5.run, which passes the two lists it read
 * from ApplicationDatabase; either list may be null if that read failed.
 */
public class DocketInfoActivity$5$12 implements Runnable {
    /**
     * POD reasons for the reason spinner; null or empty leads to a toast instead of an adapter.
     */
    public final ArrayList<RelationModel> val$podReasonList;
    /**
     * Relations for the relation spinner; null or empty leads to a toast instead of an adapter.
     */
    public final ArrayList<RelationModel> val$relationList;
    /**
     * Gives access to the activity through this$1.this$0 and to the captured views such as
     * val$rootView, val$podTypeLayout, val$podTypeGroup and val$llAddPOD.
     */
    public final DocketInfoActivity$5 this$1;
    
    public DocketInfoActivity$5$12(final DocketInfoActivity$5 this$1, final ArrayList<RelationModel> val$relationList, final ArrayList<RelationModel> val$podReasonList) {
        this.this$1 = this$1;
        this.val$relationList = val$relationList;
        this.val$podReasonList = val$podReasonList;
    }
    
    @Override
    public void run() {
    	// Each rule is compared case-insensitively with "true"; any other value hides both the
    	// field and its layout, so a rule that is absent or holds an unexpected string counts as
    	// off.
    	if(SharedPreference.getDecryptedStringValueForRule("RelationForSuccess").equalsIgnoreCase("true")) {
    		DocketInfoActivity.getRelationSpinner(this.this$1.this$0).setVisibility(View.VISIBLE);
            DocketInfoActivity.getRelationSpinner(this.this$1.this$0).setOnTouchListener(this.this$1.this$0);
            DocketInfoActivity.getRelationLayout(this.this$1.this$0).setVisibility(View.VISIBLE);
    	}else {
    		DocketInfoActivity.getRelationSpinner(this.this$1.this$0).setVisibility(View.GONE);
            DocketInfoActivity.getRelationLayout(this.this$1.this$0).setVisibility(View.GONE);
    	}
    	// The receiver name edit and its layout are toggled together, so the validation watcher
    	// added below only matters when the rule is on.
    	if(SharedPreference.getDecryptedStringValueForRule("ReceiverForSuccess").equalsIgnoreCase("true")) {
    		DocketInfoActivity.getReceiversNameEdit(this.this$1.this$0).setVisibility(View.VISIBLE);
            DocketInfoActivity.getReceiversNameLayout(this.this$1.this$0).setVisibility(View.VISIBLE);
    	}else {
    		DocketInfoActivity.getReceiversNameEdit(this.this$1.this$0).setVisibility(View.GONE);
            DocketInfoActivity.getReceiversNameLayout(this.this$1.this$0).setVisibility(View.GONE);
    	}
    	
    	if(SharedPreference.getDecryptedStringValueForRule("Remarks").equalsIgnoreCase("true")) {
	        DocketInfoActivity.getRemarksEdit(this.this$1.this$0).setVisibility(View.VISIBLE);
	        DocketInfoActivity.getRemarksLayout(this.this$1.this$0).setVisibility(View.VISIBLE);
    	}else {
    		DocketInfoActivity.getRemarksEdit(this.this$1.this$0).setVisibility(View.GONE);
            DocketInfoActivity.getRemarksLayout(this.this$1.this$0).setVisibility(View.GONE);
    	}
    	// The three image layouts are stored on the activity before the visibility logic below
    	// reads them back through the getters; moving these setters later would leave the getters
    	// returning whatever was stored before.
    	DocketInfoActivity.setKYCLayout(this.this$1.this$0, (LinearLayout)this$1.val$rootView.findViewById(R.id.llKYCImage));
        DocketInfoActivity.setPODLayout(this.this$1.this$0, (LinearLayout)this$1.val$rootView.findViewById(R.id.llPODImage));
        DocketInfoActivity.setSignLayout(this.this$1.this$0, (LinearLayout)this$1.val$rootView.findViewById(R.id.llSign));
        
        
        ImageView imgDividerKycAndPod = (ImageView)this$1.val$rootView.findViewById(R.id.imgDividerKycAndPod);
        ImageView imgDividerPodAndSign = (ImageView)this$1.val$rootView.findViewById(R.id.imgDividerPodAndSign);
        
        // Only when all three rules are exactly "false" are the sections hidden at once, and this
        // branch leaves any click listeners already set in place. Any other combination, including
        // a missing or odd value, goes to the else branch, which checks each rule on its own and
        // clears the listener of every section it hides.
        if(SharedPreference.getDecryptedStringValueForRule("KYCForSuccess").equalsIgnoreCase("false")
        		&& SharedPreference.getDecryptedStringValueForRule("PODForSuccess").equalsIgnoreCase("false")
        		&& SharedPreference.getDecryptedStringValueForRule("SignForSuccess").equalsIgnoreCase("false")) {
        	DocketInfoActivity.getKYCLayout(this.this$1.this$0).setVisibility(View.GONE);
            DocketInfoActivity.getPODLayout(this.this$1.this$0).setVisibility(View.GONE);
            DocketInfoActivity.getSignLayout(this.this$1.this$0).setVisibility(View.GONE);
            imgDividerKycAndPod.setVisibility(View.GONE);
            imgDividerPodAndSign.setVisibility(View.GONE);
        }else {
        	// The activity itself is the click listener for each visible image section, so it must
        	// dispatch these clicks by view; a hidden section gets a null listener so it cannot be
        	// triggered.
        	if(SharedPreference.getDecryptedStringValueForRule("KYCForSuccess").equalsIgnoreCase("true")) {
        		DocketInfoActivity.getKYCLayout(this.this$1.this$0).setVisibility(View.VISIBLE);
        		DocketInfoActivity.getKYCLayout(this.this$1.this$0).setOnClickListener(this.this$1.this$0);
        	}else {
        		DocketInfoActivity.getKYCLayout(this.this$1.this$0).setVisibility(View.GONE);
        		DocketInfoActivity.getKYCLayout(this.this$1.this$0).setOnClickListener(null);
        	}
        	if(SharedPreference.getDecryptedStringValueForRule("PODForSuccess").equalsIgnoreCase("true")) {
        		DocketInfoActivity.getPODLayout(this.this$1.this$0).setVisibility(View.VISIBLE);
                DocketInfoActivity.getPODLayout(this.this$1.this$0).setOnClickListener(this.this$1.this$0);
                // the divider stays hidden either way
                if(DocketInfoActivity.getKYCLayout(this.this$1.this$0).getVisibility() == View.VISIBLE) {
                	imgDividerKycAndPod.setVisibility(View.GONE);
                }else {
                	imgDividerKycAndPod.setVisibility(View.GONE);
                }
        	}else {
        		imgDividerKycAndPod.setVisibility(View.GONE);
    			DocketInfoActivity.getPODLayout(this.this$1.this$0).setVisibility(View.GONE);
    			DocketInfoActivity.getPODLayout(this.this$1.this$0).setOnClickListener(null);
    		}
        	if(SharedPreference.getDecryptedStringValueForRule("SignForSuccess").equalsIgnoreCase("true")) {
        		DocketInfoActivity.getSignLayout(this.this$1.this$0).setVisibility(View.VISIBLE);
                DocketInfoActivity.getSignLayout(this.this$1.this$0).setOnClickListener(this.this$1.this$0);
                // the divider stays hidden either way
                if(DocketInfoActivity.getKYCLayout(this.this$1.this$0).getVisibility() == View.VISIBLE 
                		|| DocketInfoActivity.getPODLayout(this.this$1.this$0).getVisibility() == View.VISIBLE) {
                	imgDividerPodAndSign.setVisibility(View.GONE);
                }else {
                	imgDividerPodAndSign.setVisibility(View.GONE);
                }
        	}else {
        		imgDividerPodAndSign.setVisibility(View.GONE);
    			DocketInfoActivity.getSignLayout(this.this$1.this$0).setVisibility(View.GONE);
    			DocketInfoActivity.getSignLayout(this.this$1.this$0).setOnClickListener(null);
    		}
        }
        // Exceptions while building the relation adapter are only logged with Log.i, so a failure
        // leaves the spinner without an adapter but the rest of the setup still runs.
        try {
            if (this.val$relationList != null && this.val$relationList.size() > 0) {
                final RelationAdapter taskTypeAdapter = new RelationAdapter(this.this$1.this$0, R.layout.row_spinner_item, this.val$relationList);
                DocketInfoActivity.getRelationSpinner(this.this$1.this$0).setAdapter(taskTypeAdapter);
                // The default relation comes from the "DefaultRelation" rule; an empty value falls
                // back to looking up "Self".
                String defaultRelation = SharedPreference.getDecryptedStringValueForRule("DefaultRelation");
                if(!defaultRelation.equalsIgnoreCase("")) {
                	// One is added to the index from getSpinnerIndex because the listener below
                	// treats position 0 as the unselected slot; for example, an index of 2 selects
                	// position 3.
                	DocketInfoActivity.getRelationSpinner(this.this$1.this$0).setSelection(DocketInfoActivity.getSpinnerIndex(this.this$1.this$0, DocketInfoActivity.getRelationSpinner(this.this$1.this$0), defaultRelation) + 1);
                }else {
                	DocketInfoActivity.getRelationSpinner(this.this$1.this$0).setSelection(DocketInfoActivity.getSpinnerIndex(this.this$1.this$0, DocketInfoActivity.getRelationSpinner(this.this$1.this$0), "Self") + 1);
                }
            }
            else {
                Toast.makeText(this.this$1.this$0, this.this$1.this$0.getResources().getString(R.string.msg_fetching_relations_issue), 1).show();
            }
        }
        catch (Exception ignore) {
            Log.i("log", String.valueOf(ignore.getMessage()));
        }
        // The listener is attached even when the list was empty; position 0 gets one background
        // tint and every other position gets a second one.
        DocketInfoActivity.getRelationSpinner(this.this$1.this$0).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long id) {
                if (i == 0) {
                    ((Spinner)((MaterialSpinner)adapterView).findViewById(2131230893)).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this$1.this$0, 2131099697)));
                }
                else {
                    ((Spinner)((MaterialSpinner)adapterView).findViewById(2131230893)).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this$1.this$0, 2131099675)));
                }
            }
            
            public void onNothingSelected(final AdapterView<?> adapterView) {
            }
        });
        DocketInfoActivity.getReceiversNameEdit(this.this$1.this$0).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            }
            
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }
            
            // An empty receiver name shows an error on its layout; any character clears it by
            // disabling the error.
            public void afterTextChanged(final Editable editable) {
                if (editable.length() == 0) {
                    DocketInfoActivity.getReceiversNameLayout(this$1.this$0).setError("Please Enter Receiver\u2019s Name");
                }
                else {
                    DocketInfoActivity.getReceiversNameLayout(this$1.this$0).setErrorEnabled(false);
                }
            }
        });
        DocketInfoActivity.getRemarksEdit(this.this$1.this$0).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            }
            
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }
            
            // Remarks are valid only from 5 to 200 characters: 4 characters shows the minimum
            // message, 201 shows the maximum message, and 5 or 200 disables the error.
            public void afterTextChanged(final Editable editable) {
                if (editable.length() < 5) {
                    DocketInfoActivity.getRemarksLayout(this$1.this$0).setError("Please Enter Remarks with minimum 5 characters.");
                }
                else if (editable.length() > 200) {
                    DocketInfoActivity.getRemarksLayout(this$1.this$0).setError("Delivery Remarks can allow 200 characters only!");
                }
                else {
                    DocketInfoActivity.getRemarksLayout(this$1.this$0).setErrorEnabled(false);
                }
            }
        });
        // With the rule on, the docket model starts with pod type "G" and the type selector is
        // shown; with it off, the model's pod type is left untouched here and the selector is
        // hidden.
        if(SharedPreference.getDecryptedStringValueForRule("PODTypeSelectionForSuccess").equalsIgnoreCase("true")) {
        	DocketInfoActivity.getDeliverDocketModel(this.this$1.this$0).setKey_cnote_pod_type("G");
            this.this$1.val$podTypeLayout.setVisibility(View.VISIBLE);
        }else {
        	this.this$1.val$podTypeLayout.setVisibility(View.GONE);
        }
        // Declared before the radio listener because the listener captures it to show or hide the
        // reason section.
        LinearLayout llPODReason = (LinearLayout)this.this$1.val$rootView.findViewById(R.id.llPODReason);
        DocketInfoActivity.setPODReasonLayout(this.this$1.this$0, (CustomTextInputLayout)this.this$1.val$rootView.findViewById(R.id.til_pod_reason));
        final MaterialSpinner msPODReason = (MaterialSpinner)this.this$1.val$rootView.findViewById(R.id.ms_pod_reason);
        msPODReason.setHint(this.this$1.this$0.getResources().getString(R.string.hint_bad_pod_reason));
        
        
        // The listener rechecks the rule on each change, so nothing happens while POD type
        // selection is off. One radio id sets "G" and hides the reason section; any other checked
        // id sets "B" and shows it.
        this.this$1.val$podTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
            	if(SharedPreference.getDecryptedStringValueForRule("PODTypeSelectionForSuccess").equalsIgnoreCase("true")) {
	                if (checkedId == 2131230967) {
	                    DocketInfoActivity.getDeliverDocketModel(this$1.this$0).setKey_cnote_pod_type("G");
	                    llPODReason.setVisibility(View.GONE);
	                }
	                else {
	                    DocketInfoActivity.getDeliverDocketModel(this$1.this$0).setKey_cnote_pod_type("B");
	                    llPODReason.setVisibility(View.VISIBLE);
	                }
            	}
            }
        });
        // Unlike the relation block, failures here go to CommonMethods.catchErrorLog rather than
        // Log.i.
        try {
            if (this.val$podReasonList != null && this.val$podReasonList.size() > 0) {
                final ArrayAdapter<RelationModel> podReasonAdapter = new PODReasonAdapter(this.this$1.this$0, R.layout.row_spinner_item, this.val$podReasonList);
                // The row layout is used for the closed spinner and the platform's simple dropdown
                // layout for the open list.
                podReasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                msPODReason.setAdapter(podReasonAdapter);
            }
            else {
                Toast.makeText(this.this$1.this$0, this.this$1.this$0.getResources().getString(R.string.msg_fetching_pod_reason_issue), 1).show();
            }
        }
        catch (Exception ex) {
            CommonMethods.catchErrorLog(this.this$1.this$0, ex);
        }
        // Uses the same two tints as the relation spinner: position 0 gets one, any other position
        // gets the other.
        msPODReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
                if (pos == 0) {
                    ((Spinner)msPODReason.findViewById(2131230893)).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this$1.this$0, 2131099697)));
                }
                else {
                    ((Spinner)msPODReason.findViewById(2131230893)).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this$1.this$0, 2131099675)));
                }
            }
            
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });
        // Runs last, so the add-POD section appears and the progress dialog is dismissed only
        // after every control above is configured.
        this.this$1.val$llAddPOD.setVisibility(View.VISIBLE);
        CommonMethods.cancelProgressDialog();
    }
    
    
}
