/*
 * Lets the user pick a display language, then downloads that language's captions and stores them
 * locally before moving on. On open it fills a RecyclerView from the language list JSON saved
 * under "MultiLanguage" and labels the screen either from captions already in CaptionsDatabase,
 * read on a background thread, or from built-in string resources when no language has been chosen
 * yet. Tapping the button sends the adapter's selected language code to the tenant service; a
 * successful reply replaces the captions table, saves the language list and the IsLanguageSelected
 * flag, and hands control back to the host, WelcomeActivity or ModuleSelectionActivity. The two
 * hosts differ in toolbar, label visibility, button text and where the screen goes next.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.activity.WelcomeActivity;
import in.dordetor.live.tmswebx10.adapter.MultiLanguageSelectionAdapter;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsInputModel;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.CaptionsOutputModel;
import in.dordetor.live.tmswebx10.model.LanguageModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultiLanguageSelectionFragment extends Fragment implements View.OnClickListener {
    public View view;
    public MultiLanguageSelectionAdapter mAdapter;
    public TextView tvWelcome;
    public TextView tvChooseLanguageLabel;
    public Button btnMoveAhead;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mulit_language_selection, container, false);
        // Returning true consumes touches that land on the layout background, so they do not fall
        // through to views drawn behind this fragment.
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
        CommonMethods.RecordScreen(getActivity(), "Language selection screen");

        setToolBar();

        init();
    }

    /**
     * Clears the toolbar title only when hosted by ModuleSelectionActivity; other hosts are left
     * alone.
     */
    private void setToolBar() {
        if (getActivity() instanceof ModuleSelectionActivity) {
            ModuleSelectionActivity mModuleSelectionActivity = ((ModuleSelectionActivity) getActivity());
            mModuleSelectionActivity.mToolbar.setTitle("");
        }
    }

    private void init() {
        tvWelcome = (TextView) view.findViewById(R.id.tv_welcome);
        tvChooseLanguageLabel = (TextView) view.findViewById(R.id.tv_choose_language_label);
        btnMoveAhead = (Button) view.findViewById(R.id.btn_move_ahead);
        // Inside ModuleSelectionActivity the choose-language prompt is made INVISIBLE, which
        // unlike GONE still keeps its space in the layout.
        if(getActivity() instanceof ModuleSelectionActivity){
            tvChooseLanguageLabel.setVisibility(View.INVISIBLE);
        }
        Type list = new TypeToken<ArrayList<LanguageModel>>() {
        }.getType();

        // Starts as an empty list so the adapter still gets this list when parsing the stored JSON
        // throws.
        ArrayList<LanguageModel> mLanguageList = new ArrayList<>();
        try {
            String LanguageList = SharedPreference.getStringValue("MultiLanguage");
            mLanguageList = (new Gson()).fromJson(LanguageList, list);
        } catch (Exception e) {
            CommonMethods.catchErrorLog(getActivity(), e);
        }

        RecyclerView mRvMultiLanguage = (RecyclerView) view.findViewById(R.id.rv_multi_language_selection);
        mRvMultiLanguage.setHasFixedSize(true);
        mRvMultiLanguage.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the fragment itself and later supplies the chosen language and the
        // full list to onClick.
        mAdapter = new MultiLanguageSelectionAdapter(MultiLanguageSelectionFragment.this, mLanguageList);
        mRvMultiLanguage.setAdapter(mAdapter);

        btnMoveAhead.setOnClickListener(this);

        getAndBindCaptions();
    }

    /**
     * Picks the caption source by the IsLanguageSelected flag, which onClick sets once captions
     * for a chosen language have been saved. The tenant name is used only in the not-selected
     * branch, where a blank name falls back to the app name.
     */
    private void getAndBindCaptions() {
        final String strTenantName = SharedPreference.getDecryptedStringValue("TenantName");
        if (SharedPreference.getBooleanValue("IsLanguageSelected")) {
            // The activity is captured on the main thread because the background task needs it for
            // the database and for posting view updates, and getActivity may return null once the
            // fragment is detached.
            final Activity activity = getActivity();
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // Database access runs off the main thread; each matching caption is posted
                    // back to the UI thread because views may only be changed there.
                    final CaptionsDatabase mCaptionsDatabase = new CaptionsDatabase(activity);
                    ArrayList<CaptionsModel> mCaptionsList = null;
                    try {
                        // The database is closed in finally even when the query throws; an
                        // SQLException leaves the list null, which leads to the no-captions toast.
                        mCaptionsDatabase.open();
                        mCaptionsList = mCaptionsDatabase.getPageWiseCaptionsList("Language Selection");
                    } catch (SQLException mSQLException) {
                        CommonMethods.catchErrorLog(activity, mSQLException);
                    } finally {
                        mCaptionsDatabase.close();
                    }
                    if (mCaptionsList != null && mCaptionsList.size() > 0) {
                        for (final CaptionsModel caption : mCaptionsList) {
                            // Keys are compared without case. The welcome caption is a format
                            // string whose placeholder is filled with the app name, so a caption
                            // "Welcome to %s" becomes "Welcome to " followed by the app name.
                            if (caption.getKey().equalsIgnoreCase("label_language_welcome_app")) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvWelcome.setText(String.format(caption.getValue(), activity.getString(R.string.app_name)));
                                    }
                                });
                            } else if (caption.getKey().equalsIgnoreCase("label_language_choose_language_to_start")) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvChooseLanguageLabel.setText(caption.getValue());
                                    }
                                });
                            } else if (caption.getKey().equalsIgnoreCase("btn_language_apply")) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The button caption is applied only in
                                        // ModuleSelectionActivity, so other hosts keep the text
                                        // the layout gives the button.
                                        if(activity instanceof ModuleSelectionActivity){
                                            btnMoveAhead.setText(caption.getValue());
                                        }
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
                }
            });
        } else {
            // First-run labels come from string resources; the welcome text names the tenant when
            // one is stored, otherwise the app.
            tvWelcome.setText(String.format(getString(R.string.label_language_welcome_app), strTenantName.trim().length() == 0 ? getString(R.string.app_name) : strTenantName));
            tvChooseLanguageLabel.setText(getString(R.string.label_language_choose_language_to_start));
            btnMoveAhead.setText("Next");
        }
    }

    @Override
    public void onClick(View v) {
        // The selected language's code is the only input to the captions request; the null check
        // on mAdapter skips the request before init has created it.
        if (v.getId() == R.id.btn_move_ahead && mAdapter != null) {
            CaptionsInputModel mCaptionsInputModel = new CaptionsInputModel();
            mCaptionsInputModel.setLanguage(mAdapter.getSelectedLanguage().getCode());
            CommonMethods.showProgressDialog(getActivity());
            WeatherService mService = RestClient.createServiceTenant(WeatherService.class);
            Call<CaptionsOutputModel> mCaptionsOutputModelCall = mService.getSelectedLanguageCaptionsData(mCaptionsInputModel);
            mCaptionsOutputModelCall.enqueue(new Callback<CaptionsOutputModel>() {
                @Override
                public void onResponse(Call<CaptionsOutputModel> call, Response<CaptionsOutputModel> response) {
                    // The progress dialog is dismissed first so that no response path leaves it
                    // open. A response that arrives after the user left this screen is dropped.
                    CommonMethods.cancelProgressDialog();
                    if (!isAdded()) return;
                    if (response != null) {
                        APIError mApiError;
                        // Success is judged at two levels, the HTTP status and then the isSuccess
                        // flag inside the body; a null body after a successful status shows
                        // nothing.
                        if (response.isSuccessful()) {

                            Gson mGson = new Gson();
                            String strOutputModel = mGson.toJson(response.body());


                            CaptionsOutputModel mCaptionsOutputModel = response.body();
                            if (mCaptionsOutputModel != null) {
                                if (mCaptionsOutputModel.isSuccess()) {
                                    final ArrayList<CaptionsModel> mCaptionsList = mCaptionsOutputModel.getList();
                                    if (mCaptionsList != null && mCaptionsList.size() > 0) {
                                        final CaptionsDatabase mCaptionsDatabase = new CaptionsDatabase(getActivity());
                                        try {
                                            mCaptionsDatabase.open();
                                            // Old captions are deleted before the new ones are
                                            // added, so the table holds one language's captions at
                                            // a time; an exception here is only logged and the
                                            // steps below still run.
                                            mCaptionsDatabase.deleteTable();
                                            mCaptionsDatabase.addData(mCaptionsList);
                                        } catch (Exception e) {
                                            CommonMethods.catchErrorLog(getActivity(), e.getMessage());
                                        } finally {
                                            mCaptionsDatabase.close();
                                        }

                                        // Writing the adapter's list back to "MultiLanguage" and
                                        // setting IsLanguageSelected makes the next opening of
                                        // this screen read captions from the database instead of
                                        // string resources.
                                        SharedPreference.setStringValue("MultiLanguage", new Gson().toJson(mAdapter.getLanguageList()));
                                        SharedPreference.setBooleanValue("IsLanguageSelected", true);

                                        if (getActivity() != null) {
                                            // A WelcomeActivity host moves on to tenant
                                            // registration; a ModuleSelectionActivity host pops
                                            // this screen and then reloads its own captions, in
                                            // that order.
                                            if (getActivity() instanceof WelcomeActivity) {
                                                ((WelcomeActivity) getActivity()).switchContent(new TenantRegistrationFragment(), null);
                                            } else if (getActivity() instanceof ModuleSelectionActivity) {
                                                ((ModuleSelectionActivity) getActivity()).onBackPressed();
                                                ((ModuleSelectionActivity) getActivity()).getAndBindCaptions();
                                            }
                                        }
                                    } else {
                                        // A successful reply with no captions leaves the database
                                        // and the saved flags unchanged.
                                        CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), "No captions found.", getResources().getString(R.string.action_ok));
                                    }
                                } else {
                                    CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), mCaptionsOutputModel.getMessage(), getResources().getString(R.string.action_ok));
                                }
                            }
                        } else {
                            // A non-success HTTP status is turned into an APIError by ErrorUtils
                            // and its message shown as a toast.
                            mApiError = ErrorUtils.parseError(response);
                            CommonMethods.showToastMessage(getActivity(), mApiError.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<CaptionsOutputModel> call, Throwable t) {
                    // Matches onResponse: the dialog is dismissed on every failure, but the
                    // failure message appears only while the fragment is still attached.
                    CommonMethods.cancelProgressDialog();
                    if (!isAdded()) return;
                    CommonMethods.showAPIFailureMessage(getActivity(), t);
                }
            });
        }
    }
}
