// Stand-in for TedPicker's com.gun0912.tedpicker.ImagePickerActivity: a screen (built in code) where
// the user takes pictures with the device's camera app (MediaStore.ACTION_IMAGE_CAPTURE, whose
// returned bitmap is saved as a JPEG) or, when the extra "gallery_allowed" is true, picks them with
// the device's picker (ACTION_GET_CONTENT, copied into a file), sees them as thumbnails (a tap
// drops one), and with Done returns them as Uris of plain file paths (no "file://", as the app's
// callers expect) in an ArrayList<Uri> under the extra "image_uris". It starts from the Uris the caller passes under the same extra and never holds
// more than the extra "selection_limit". Images are saved in the folder "TempImages" of the app's
// external pictures folder (of its files folder when there is no external storage).
package com.gun0912.tedpicker;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends AppCompatActivity {

    private static final String EXTRA_IMAGE_URIS = "image_uris";

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    private int selectionLimit;
    private ArrayList<Uri> selectedImages;
    private TextView countView;
    private LinearLayout thumbnails;
    private Button cameraButton;
    private Button galleryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectionLimit = getIntent().getIntExtra("selection_limit", Integer.MAX_VALUE);
        selectedImages = new ArrayList<Uri>();
        ArrayList<Uri> given = savedInstanceState != null
                ? savedInstanceState.<Uri>getParcelableArrayList(EXTRA_IMAGE_URIS)
                : getIntent().<Uri>getParcelableArrayListExtra(EXTRA_IMAGE_URIS);
        if (given != null) {
            for (Uri uri : given) {
                if (selectedImages.size() < selectionLimit) {
                    selectedImages.add(uri);
                }
            }
        }

        int padding = dp(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        countView = new TextView(this);
        root.addView(countView);

        HorizontalScrollView scroller = new HorizontalScrollView(this);
        thumbnails = new LinearLayout(this);
        thumbnails.setOrientation(LinearLayout.HORIZONTAL);
        scroller.addView(thumbnails);
        root.addView(scroller, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(104)));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cameraButton = addButton(buttons, "Camera");
        galleryButton = addButton(buttons, "Gallery");
        Button doneButton = addButton(buttons, "Done");
        galleryButton.setVisibility(getIntent().getBooleanExtra("gallery_allowed", true) ? View.VISIBLE : View.GONE);
        root.addView(buttons);
        setContentView(root);

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without EXTRA_OUTPUT the camera app returns only a small preview bitmap in the
                // "data" extra, so the JPEG saved from it is low resolution; TedPicker instead
                // takes pictures with its own camera preview inside this screen.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionLimit - selectedImages.size() > 1);
                startActivityForResult(intent, REQUEST_GALLERY);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putParcelableArrayListExtra(EXTRA_IMAGE_URIS, selectedImages);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            if (requestCode == REQUEST_CAMERA) {
                Bitmap bitmap = data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
                if (bitmap != null) {
                    File file = newImageFile();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } finally {
                        out.close();
                    }
                    selectedImages.add(Uri.parse(file.getAbsolutePath()));
                }
            } else if (requestCode == REQUEST_GALLERY) {
                List<Uri> picked = new ArrayList<Uri>();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        picked.add(clipData.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    picked.add(data.getData());
                }
                for (Uri uri : picked) {
                    if (selectedImages.size() >= selectionLimit) {
                        break;
                    }
                    selectedImages.add(Uri.parse(copyToFile(uri).getAbsolutePath()));
                }
            }
        } catch (IOException e) {
            Toast.makeText(this, "The image could not be saved", Toast.LENGTH_LONG).show();
        }
        refresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(EXTRA_IMAGE_URIS, selectedImages);
    }

    private void refresh() {
        countView.setText(selectionLimit == Integer.MAX_VALUE
                ? selectedImages.size() + " selected" : selectedImages.size() + " / " + selectionLimit + " selected");
        boolean more = selectedImages.size() < selectionLimit;
        cameraButton.setEnabled(more);
        galleryButton.setEnabled(more);
        thumbnails.removeAllViews();
        for (final Uri uri : selectedImages) {
            ImageView thumbnail = new ImageView(this);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setImageBitmap(decodeThumbnail(uri));
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedImages.remove(uri);
                    refresh();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(96), dp(96));
            params.setMargins(0, dp(4), dp(8), dp(4));
            thumbnails.addView(thumbnail, params);
        }
    }

    // The picked images are files; a reduced copy is enough for a thumbnail.
    private Bitmap decodeThumbnail(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(uri, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / dp(96));
        options.inJustDecodeBounds = false;
        return decodeFile(uri, options);
    }

    private Bitmap decodeFile(Uri uri, BitmapFactory.Options options) {
        try {
            InputStream in = new FileInputStream(uri.getPath());
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private Button addButton(LinearLayout parent, String text) {
        Button button = new Button(this);
        button.setText(text);
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    private File copyToFile(Uri uri) throws IOException {
        File file = newImageFile();
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("No content for " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }

    private File newImageFile() throws IOException {
        File pictures = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File folder = new File(pictures != null ? pictures : new File(getFilesDir(), Environment.DIRECTORY_PICTURES),
                "TempImages");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", folder);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
