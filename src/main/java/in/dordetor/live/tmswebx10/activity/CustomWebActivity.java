/*
 * Shows one story passed in the intent extras: header, subtitle, HTML body, a category badge
 * tinted by category, the author, a reformatted send time and an optional attachment button.
 * onCreate sets the layout, opens the database, builds the toolbar and reads the intent.
 * onNewIntent reads a new intent the same way, and each read rebuilds the view in PrepareView. The
 * model, isBookMarked and DB are shared by the listeners, the server callback and the activity
 * result handler. Pressing back returns the current model, with its updated read and bookmark
 * flags, as the result.
 */
package in.dordetor.live.tmswebx10.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.database.NotificationListDatabase;
import in.dordetor.live.tmswebx10.fragment.FilterBySenderFragment;
import in.dordetor.live.tmswebx10.model.AuthenticationModel;
import in.dordetor.live.tmswebx10.model.StoryListModel;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

public class CustomWebActivity extends AppCompatActivity {


    public String messageid;
    public StoryListModel model;
    public FrameLayout frame_container;
    public String weburl;
    public boolean bookmark = true;
    public ImageView ivbookmark;
    /**
     * PrepareView of Activity
     */
    private void PrepareView() {

        // The badge background is tinted by category; SRC mode replaces the drawable's colour with
        // the filter colour. Categories other than the three checked keep the drawable's own
        // colour.
        Drawable bg = getResources().getDrawable(R.drawable.oval_background);

        // This check uses case-sensitive contains, so "Weather Alert" matches but "alert" does
        // not. The other two categories must match exactly, ignoring case.
        if (model.getCategory().contains("Alert")) {
            bg.setColorFilter(getResources().getColor(R.color.colorAlerts), PorterDuff.Mode.SRC);
        } else if (model.getCategory().equalsIgnoreCase("Promotion")) {
            bg.setColorFilter(getResources().getColor(R.color.colorPromotion), PorterDuff.Mode.SRC);
        } else if (model.getCategory().equalsIgnoreCase("circular")) {
            bg.setColorFilter(getResources().getColor(R.color.colorCircular), PorterDuff.Mode.SRC);
        }


        frame_container = (FrameLayout) findViewById(R.id.frame_container);
        ImageView icon = (ImageView) findViewById(R.id.iv_notification);
        TextView tv_author = (TextView) findViewById(R.id.tv_author);
        TextView category = (TextView) findViewById(R.id.tv_category);
        TextView tv_time = (TextView) findViewById(R.id.tvtime);


        TextView tvHeader = (TextView) findViewById(R.id.tvHeader);
        TextView tv_Delivered = (TextView) findViewById(R.id.tv_sub_header);
        TextView Message = (TextView) findViewById(R.id.tv_body);
        RelativeLayout rl_attachment = (RelativeLayout) findViewById(R.id.rl_attchment);
        FloatingTextButton fb_attachment = (FloatingTextButton) findViewById(R.id.fb_attachment);

         ivbookmark = (ImageView) findViewById(R.id.iv_bookmark);
        ImageView ivShare = (ImageView) findViewById(R.id.iv_share);


        // The placeholder shows while the image loads and again if it fails. dontTransform leaves
        // the image unscaled by Glide transformations. Any exception is logged and skipped, so the
        // rest of the view is still filled in.
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.img_placeholder);
            requestOptions.error(R.drawable.img_placeholder);
            requestOptions.dontTransform();

            Glide.with(CustomWebActivity.this)
                    .load(model.getImageURL())
                    .apply(requestOptions)
                    .into(icon);

        }catch (Exception e){
            e.printStackTrace();
            CommonMethods.catchErrorLog(CustomWebActivity.this, e);
        }

        // Tapping the author is wired only when IsFromNewsArchives is false. The full sender goes
        // to the fragment as "param1", and the title uses the first word of the sender, e.g.
        // "Admin Team" gives "Stories by Admin".
        if (!IsFromNewsArchives) {
            tv_author.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle model = new Bundle();
                    model.putString("param1", getModel(CustomWebActivity.this).getSender());

                    setTitle("Stories by " + getModel(CustomWebActivity.this).getSender().split(" ")[0]);
                    switchContent(new FilterBySenderFragment(), model);
                }
            });
        }
        // Share The Model to Another App
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getModel reads the model at click time, so a model replaced later by
                // onActivityResult or onNewIntent is the one shared.
                CommonMethods.ShareUrl(CustomWebActivity.this, getModel(CustomWebActivity.this));
            }
        });

        // Only private messages get a bookmark toggle.
        if (isPrivateMessage) {
            //Show BookMark Icon as Tenant Message.
            ivbookmark.setVisibility(View.VISIBLE);
            // isBookMarked is seeded from the stored flag so that the flip in ResultBookMarked
            // starts from the right state.
            if (model.getBookmarked()) {
                isBookMarked = true;
                setBookmarkedicon(getResources().getColor(R.color.colorAccent));
            } else {
                isBookMarked = false;
                ivbookmark.clearColorFilter();
                ivbookmark.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_item_bookmark));
            }
            // Toggle the bookmark on the server
            ivbookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonMethods.isNetworkConnected(CustomWebActivity.this)) {
                        // The request asks for the inverse of the model's bookmark flag.
                        // ResultBookMarked then flips isBookMarked and writes it back to the
                        // model, which keeps the two in step for the next tap.
                        int tenantId = SharedPreference.getDecryptedStringValueOfTenantID("TenantId");
                        StoryListModel request = new StoryListModel();
                        request.setMessageId(getModel(CustomWebActivity.this).getMessageId());
                        request.setBookmarked(!getModel(CustomWebActivity.this).getBookmarked());
                        request.setTenantId(String.valueOf(tenantId));
                        request.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
                        RestClient.createServiceApp(WeatherService.class).SetBookmarked(request)
                                .enqueue(new Callback<AuthenticationModel>() {
                                    @Override
                                    public void onFailure(Call<AuthenticationModel> call, Throwable e) {
                                        CommonMethods.showAlertDailogueWithOK(CustomWebActivity.this,
                                                getResources().getString(R.string.alert), e.getMessage(),
                                                getResources().getString(R.string.OK));
                                    }

                                    @Override
                                    public void onResponse(Call<AuthenticationModel> call,
                                                           Response<AuthenticationModel> response) {
                                        // A non-successful HTTP status causes no alert and no
                                        // change of state.
                                        if (response.isSuccessful()) {
                                            ResultBookMarked(response.body());
                                        }
                                    }
                                });
                    } else {
                        CommonMethods.showConnectionAlert(CustomWebActivity.this);
                    }
                }
            });
        } else {
            //Message From System Generated
            ivbookmark.setVisibility(View.GONE);
        }
        final String Category = model.getCategory();
        category.setText(Category);
        category.setBackground(bg);


        /**
         * Convert time to Format
         */
        String notificationTime = printDifferenceOfDate(model);


        final String sender = model.getSender();

        // The label string is formatted with the first word of the sender and parsed as HTML. A
        // sender with no spaces is used whole.
        tv_author.setText(Html.fromHtml(String.format(getResources().getString(R.string.label_author), sender.split(" ")[0])));

        tv_time.setText(notificationTime);

        tvHeader.setText(model.getHeader());


        tv_Delivered.setText(model.getSubtitle());


        Spanned spanned = null;
        // API 24 and later take the explicit legacy mode; older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(model.getBody(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(model.getBody());
        }
        Message.setText(spanned);
        // LinkMovementMethod makes the links in the body clickable.
        Message.setMovementMethod(LinkMovementMethod.getInstance());
        final String attachment = model.getAttachment();
        // A null or empty attachment hides the row. Otherwise the button opens the attachment
        // string as a URI with ACTION_VIEW, and the system picks the app that handles it.
        if (attachment == null || attachment.equals("")) {
            rl_attachment.setVisibility(View.GONE);
        } else {
            rl_attachment.setVisibility(View.VISIBLE);
            fb_attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attachment));
                    startActivity(intent);
                }
            });
        }

        // Update status of Stories
        if (!model.getRead()) {
            DB.updateReadStatus(model.getMessageId(), true);
            model.setRead(true);

        }


    }
    public boolean isBookMarked = false;


    /**
     * Model shown by the given activity.
     */
    public static StoryListModel getModel(CustomWebActivity activity) {
        return activity.model;
    }

    public boolean isPrivateMessage = false;
    public boolean IsFromNewsArchives = false;

    /**
     * Database used to update read and bookmark status.
     */
    public NotificationListDatabase DB;
    public Menu menu;

    /**
     * The model and isPrivateMessage are set only when the "IsPrivateMessage" key is present. A
     * "notificationid" extra, which defaults to 0, clears that notification. PrepareView runs
     * whenever this method is called.
     */
    private void getDataFromIntent(Intent intent) {
        Bundle bundel = intent.getExtras();
        if (bundel != null) {
            if (bundel.containsKey("IsPrivateMessage")) {
                isPrivateMessage = bundel.getBoolean("IsPrivateMessage");
                model = (StoryListModel) bundel.getSerializable("StoryModel");

            }
            if (bundel.containsKey("notificationid")) {
                // The notification is cleared using the id from the given intent. The activity is
                // marked as opened from a notification.
                CommonMethods.clearNotification(CustomWebActivity.this, intent.getIntExtra("notificationid", 0));
                isFromNotification = true;
            }
        }
        // PrepareView runs here after the extras have been read, because it needs the model and
        // isPrivateMessage.
        PrepareView();
    }

    public boolean isFromNotification = false;//Check WebActivity is Open from Notification or other Application

    /**
     * Initialization of View
     */
    private void init() {
        getDataFromIntent(getIntent());

    }

    /**
     * The source pattern uses 12-hour time with an AM/PM marker, and the result uses 24-hour time
     * first, so "03:30PM" becomes "15:30". The result is prefixed with " on ". If parsing fails,
     * the raw source string follows " on " instead.
     */
    private String printDifferenceOfDate(StoryListModel storyListModel) {
        String result = "";

        // Locale.US keeps month names and AM/PM parsing and formatting in English, whatever the
        // device locale.
        SimpleDateFormat sourceFormate = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US);
        SimpleDateFormat desSimpleDateFormat = new SimpleDateFormat("HH:mm,dd MMM yyyy", Locale.US);

        /**
         * Convert String to DateFormat.
         */
        Date d1 = null;
        try {
            d1 = sourceFormate.parse(storyListModel.getSourceDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String resultDate = d1 != null ? desSimpleDateFormat.format(d1) : null;


        if (resultDate != null)
            result = " on ".concat(resultDate);
        else
            result = " on ".concat(storyListModel.getSourceDate());

        return result;

    }


    /**
     * A tint is applied over the current bookmark drawable; clearColorFilter elsewhere removes it
     * again.
     */
    private void setBookmarkedicon(int mutedColor) {
        ivbookmark.setColorFilter(mutedColor);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_web);
        // DB must exist before init, because PrepareView uses it to store the read status.
        DB = new NotificationListDatabase(this);
        setToolBar();
        init();


    }

    /**
     * setToolBar
     */

    private void setToolBar() {
        // Setup Toolbar
        Toolbar toolbar_WebView_Activity = (Toolbar) findViewById(R.id.toolbar_WebView_Activity);
        toolbar_WebView_Activity.setTitle("Notification");
        toolbar_WebView_Activity.setContentInsetStartWithNavigation(getResources().getInteger(R.integer.dimen_spacing_between_toolbar_icon_and_title));
        setSupportActionBar(toolbar_WebView_Activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance reloads its extras and rebuilds the whole view for the new story.
        getDataFromIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("NewApi")
    public void switchContent(Fragment fragment, Bundle bundle) {
        // The container is shown on first use so that the fragment is visible above the story.
        if (frame_container.getVisibility() == View.GONE) {
            frame_container.setVisibility(View.VISIBLE);

        }
        if (bundle != null)
            fragment.setArguments(bundle);

        FragmentManager manager = getSupportFragmentManager();

        // popBackStack is asynchronous, so the count stays fixed during the loop, and one pop is
        // queued for each entry present at the start. The replace that follows is not added to the
        // back stack.
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            manager.popBackStack();
        }


        manager.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();

    }

    /**
     * A null body does nothing. On success, the local flag flips, the tint follows it, and the new
     * state is written to the model and the database. On failure, the server message is shown in
     * an alert.
     */
    public void ResultBookMarked(AuthenticationModel model) {
        if (model != null) {
            if (model.isSuccess()) {
                isBookMarked = !isBookMarked;
                if (isBookMarked) {
                    setBookmarkedicon(getResources().getColor(R.color.colorAccent));
                } else {
                    ivbookmark.clearColorFilter();
                }
                this.model.setBookmarked(isBookMarked);
                // The toast with the server message appears only when at least one database row
                // was updated.
                if (DB.updateBookMarkStatus(this.model.getMessageId(), isBookMarked) > 0) {
                    Toast.makeText(this, model.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                CommonMethods.showAlertDailogueWithOK(this, getString(R.string.alert), model.getMessage(), getString(R.string.OK));
            }
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 14 with RESULT_OK reloads the story from the database by its message id.
        // PrepareView then rebuilds the view and sets its listeners again, replacing the earlier
        // ones.
        if (requestCode == 14) {
            switch (resultCode) {
                case RESULT_OK: {
                    if (model != null) {
                        NotificationListDatabase notificationListDatabase = new NotificationListDatabase(this);
                        model = notificationListDatabase.getStoryFromMessageId(model.getMessageId());

                        PrepareView();
                    }
                    break;
                }
            }
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow goes through onBackPressed so that the result intent is set before the
        // activity finishes.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onBackPressed() {
        // The current model is returned as RESULT_OK under "StoryModel", so the caller sees any
        // read or bookmark change. supportFinishAfterTransition finishes the activity and runs any
        // exit transition.
        Intent resultIntent = new Intent();
        Bundle data = new Bundle();
        data.putSerializable("StoryModel", model);
        resultIntent.putExtras(data);
        setResult(android.app.Activity.RESULT_OK, resultIntent);
        super.supportFinishAfterTransition();
    }
}
