package in.dordetor.live.tmswebx10.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.dordetor.live.tmswebx10.R;

/**
 * Shows one POD image full screen, with the docket number as the title. UploadPod passes the
 * image as an http URL for a POD already on the server, or as a local URI for a picked one.
 */
public class PodImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pod_image);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("DocketNo"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ImageView ivPodImage = (ImageView) findViewById(R.id.iv_pod_image);
        Glide.with(PodImageActivity.this)
                .load(getIntent().getStringExtra("Image"))
                .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder)).into(ivPodImage);
    }
}
