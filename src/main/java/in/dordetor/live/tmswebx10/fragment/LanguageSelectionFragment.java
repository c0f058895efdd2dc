/*
 * First-run screen where the user picks English or Hindi on a NumberPicker. The choice is stored
 * under the "Lauguage" preference as "en" or "hi" and applied to the app resources' locale. The
 * screen then opens TenantRegistrationActivity and finishes its host. onActivityCreated calls
 * init, which needs the view inflated in onCreateView.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.TenantRegistrationActivity;
import in.dordetor.live.tmswebx10.util.PreferenceStore;

import java.util.Locale;

public class LanguageSelectionFragment extends Fragment {

    private View view;
    private void init() {
        final NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.np_language_selection);
        ImageView imgNext = (ImageView) view.findViewById(R.id.iv_move_next);
        TextView tvWelcomeTitle = (TextView) view.findViewById(R.id.tv_welcome_title);
        tvWelcomeTitle.setText(String.format(getString(R.string.label_welcome_app), getString(R.string.app_name)));
        // Picker values 0 and 1 index this array, and the same strings are shown as the picker's
        // labels.
        final String[] nums = new String[] {"English","Hindi"};
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(nums.length-1);
        numberPicker.setDisplayedValues(nums);
        // Wrapping lets the user scroll past Hindi back to English.
        numberPicker.setWrapSelectorWheel(true);
        // Preselects the stored code. Any stored value other than "en" or "hi" leaves the picker's
        // value unchanged.
        if(PreferenceStore.getPreference("Lauguage").equalsIgnoreCase("en")){
            numberPicker.setValue(0);
        }
        else if(PreferenceStore.getPreference("Lauguage").equalsIgnoreCase("hi")){
            numberPicker.setValue(1);
        }
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String language;
                // Maps the shown name back to a language code by comparing it with the nums
                // entries. Adding a language needs a new branch here and in the preselection
                // above.
                if(nums[numberPicker.getValue()].equalsIgnoreCase("English")){
                    language = "en";
                    PreferenceStore.setPreference("Lauguage", language);
                }
                else if(nums[numberPicker.getValue()].equalsIgnoreCase("Hindi")){
                    language = "hi";
                    PreferenceStore.setPreference("Lauguage", language);
                }
                // The locale is read back from preferences and set on the current configuration.
                // updateConfiguration then applies it to the resources, so later string lookups
                // use the new language.
                Configuration configuration = getActivity().getResources().getConfiguration();
                configuration.locale = new Locale(PreferenceStore.getPreference("Lauguage"));
                getActivity().getResources().updateConfiguration(configuration, getActivity().getResources().getDisplayMetrics());

                Intent intent = new Intent(getActivity(), TenantRegistrationActivity.class);
                startActivity(intent);
                // Finishing the host activity means Back from registration does not return to this
                // screen.
                getActivity().finish();
            }
        });
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_language_selection, container, false);
        // Consumes every touch on the root view so that touches are not passed to views behind it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        return view;
    }

}
