/*
 * Turns a template video into a finished video through one to three chained ffmpeg passes, while
 * the template loops in a VideoView as a preview. Three inputs are handled: a gallery video keyed
 * under the template, a set of photos made into a slideshow and then keyed under it, or a single
 * photo placed in a mask that the user saves with btnSave. The field no records which pass is
 * running. The shared executeBinaryResponseHandler reads it, together with removeWaterMark and
 * copyOutputPath, to start the next pass or to publish the result and open MyCreationActivity.
 * durationInMs is shared by the passes as the base for the progress text.
 */
package com.example.asp_win_7.lyricalvideostatus.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.imagepicker.models.ImageModel;
import com.example.asp_win_7.lyricalvideostatus.model.AdsClassnewOne;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;
import com.example.asp_win_7.lyricalvideostatus.view.CustomProgressDialog;
import com.example.asp_win_7.lyricalvideostatus.view.MaskImageView;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class VideoEditorActivity extends BaseActivity {
    private static final String TAG = "VideoEditorActivity";
    @BindView(R.id.videoView1)
    VideoView videoView1;
    /**
     * Path of the template video. It is previewed, measured for durationInMs, and is an input of
     * the compositing pass on every path.
     */
    public String videoPath;
    /**
     * videoOutputPath holds the compositing pass result; videoOutputPath2 receives the logo pass
     * output and replaces videoOutputPath when copyOutputPath is set.
     */
    String videoOutputPath, videoOutputPath2;
    @BindView(R.id.maskView)
    MaskImageView maskView;
    public String maskPath, galleryVideoPath;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.btnSave)
    ImageView btnSave;
    @BindView(R.id.btnAddFavorite)
    ImageView btnAddFavorite;
    @BindView(R.id.btnGallery)
    ImageView btnGallery;
    CustomProgressDialog customProgressDialog;
    @BindView(R.id.demoLayout)
    RelativeLayout demoLayout;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    /**
     * masking selects the single-photo mask path and isgalleryvideo the gallery-video path; when
     * neither is set, the selected photos become a slideshow. isgalleryvideo is checked first,
     * both in onCreate and in startVideoRender.
     */
    public boolean masking, isgalleryvideo;
    private Bitmap bitmapPicked;
    ArrayList<ImageModel> selectedImageModels = new ArrayList<>();
    private int mSeekPosition;
    private FFmpeg fFmpeg;
    /**
     * size starts as the number of selected photos and is later reset to the number of frames
     * SaveImagesTask wrote. no is the running pass (1 image pass, 2 compositing, 3 logo) and picks
     * the branch taken in onSuccess.
     */
    int size, no;
    /**
     * Pixel size of the decoded mask before imageResize scaled it, passed to
     * Constant.saveAndGetMask when btnSave writes the mask.
     */
    private int mWidth, mHeight;
    private Uri imageUri = null;
    /**
     * When true, a successful compositing pass is followed by a logo pass. It is set by the
     * dialog's remove button and when the rewarded ad fails to load, and it is cleared as the logo
     * pass starts.
     */
    boolean oneTime = true, removeWaterMark = false;
    /**
     * Set as the logo pass starts, so the final step deletes the pass 2 file and publishes
     * videoOutputPath2 instead.
     */
    boolean copyOutputPath = false;
    /**
     * Total number of passes shown as (no/noOfProgress) in the slideshow progress text: 2
     * normally, 3 when the logo pass will run.
     */
    int noOfProgress = 2;
    /**
     * Length used as 100% for the progress text. It is reloaded before each pass, from the
     * template or, for the logo pass, from the pass 2 output.
     */
    private long durationInMs;
    private RewardedVideoAd mRewardedVideoAd;
    @BindView(R.id.video_layout)
    FrameLayout videoLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_editor);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(VideoEditorActivity.this);

        ButterKnife.bind(this);
        fFmpeg = FFmpeg.getInstance(this);


        // MediaActivity keeps a static reference to itself; that activity is finished here if the
        // reference is still set.
        if (MediaActivity.mediaActivity != null)
            MediaActivity.mediaActivity.finish();


        videoPath = getIntent().getStringExtra(Constant.VIDEO_PATH);
        isgalleryvideo = getIntent().getBooleanExtra(Constant.GALLERY_VIDEO, false);
        // A gallery video needs only its local path. The photo paths need the image list, the
        // masking flag and the mask path, which is read under the key "mask.png".
        if (isgalleryvideo) {
            galleryVideoPath = getIntent().getStringExtra(Constant.LOCAL_VIDEO_PATH);
        } else {
            selectedImageModels = getIntent().getParcelableArrayListExtra(Constant.INTENT_EXTRA_IMAGES);
            masking = getIntent().getBooleanExtra(Constant.MASKING, false);
            maskPath = getIntent().getStringExtra("mask.png");
            size = selectedImageModels.size();
        }

        Log.e(TAG, "videoPath: " + videoPath);
        Log.e(TAG, "galleryVideoPath: " + galleryVideoPath);
        Log.e(TAG, "maskpath: " + maskPath);

        progressbar.setVisibility(View.VISIBLE);
        // Template length, the base for progress percentages until a pass reloads it.
        durationInMs = Constant.getDuration(VideoEditorActivity.this, Uri.parse(videoPath));


        playVideo();
        loadFFMpegBinary();
        customProgressDialog = new CustomProgressDialog();

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, 1);
            }
        });
        // Reachable only on the masking path, because renderVideo hides btnSave. The mask bitmap
        // is written at mWidth by mHeight and overlaid at 0:0 on the template as one pass marked
        // no = 2. removeWaterMark stays false on this path, so onSuccess publishes the result
        // directly.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customProgressDialog.showCustomDialog(VideoEditorActivity.this);
                no = 2;
                maskView.setTransformation(false);
                videoOutputPath = Constant.getFinalVideoPath();
                String environmentPath = Constant.saveAndGetMask(VideoEditorActivity.this, maskView.getBitmap(), mWidth, mHeight);
                // The command is split on single spaces, so no path placed into it may contain a
                // space.
                String cmd = "-i " + videoPath + " -i " + environmentPath + " -filter_complex overlay=0:0 -r 25 -b:v 5000k -minrate 5000k -maxrate 5000k -vcodec mpeg4 -ab 48000 -ac 2 -ar 22050 -c:v libx264 -preset superfast " + videoOutputPath;
                String[] command = cmd.split(" ");
                execFFmpegBinary(command);

            }
        });
    }


    /**
     * Starts the looping preview, then branches: masking shows the photo in the mask, and every
     * other case asks at once how to render.
     */
    private void playVideo() {
        Log.e(TAG, "playVideo: " + videoPath);
        videoView1.setVideoPath(videoPath);
        videoView1.start();
        videoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The video is fitted inside demoLayout, keeping its aspect ratio. A 1920x1080
                // video (1.78) in a 1080x1920 layout (0.5625) is the wider one, so it becomes 1080
                // wide and 1080/1.78 ≈ 607 high. A 720x1280 video has the same ratio as that
                // layout, takes the else branch and fills 1080x1920.
                float videoWidth = mp.getVideoWidth();
                float videoHeight = mp.getVideoHeight();
                float videoProportion = videoWidth / videoHeight;

                float screenWidth = demoLayout.getWidth();
                float screenHeight = demoLayout.getHeight();

                float screenProportion = screenWidth / screenHeight;
                ViewGroup.LayoutParams lp = videoView1.getLayoutParams();

                if (videoProportion > screenProportion) {
                    lp.width = (int) screenWidth;
                    lp.height = (int) (screenWidth / videoProportion);
                } else {
                    lp.width = (int) (videoProportion * screenHeight);
                    lp.height = (int) screenHeight;
                }
                videoView1.setLayoutParams(lp);
                progressbar.setVisibility(View.GONE);


            }
        });
        videoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting on completion makes the preview loop.
                mediaPlayer.start();
            }
        });

        if (masking) {
            imageMask();
        } else {
            renderVideo();
        }
    }


    /**
     * Builds the mask view from the first selected photo, the mask image and, when the template
     * has one, a frame. It runs again after each gallery pick, with the new photo.
     */
    private void imageMask() {
        try {
            File file = new File(selectedImageModels.get(0).path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // An exception here is only logged; the mask is still built with whatever bitmapPicked
            // then holds.
            bitmapPicked = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeFile(maskPath);
        Bitmap bitmap1 = imageResize(bitmap);
        // mWidth and mHeight keep the mask's original size, not the resized one, for saving in
        // btnSave.
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
        // The value NA means no frame, so only the photo and the mask are set. Otherwise the frame
        // image is scaled to exactly the resized mask size and passed as a third layer.
        if (Constant.getDecriptValue(Constant.videoAll.getLyrical()).equalsIgnoreCase("NA"))
            maskView.SetBitmap(bitmapPicked, bitmap1);
        else {
            String framePath = Constant.GetSourceFrame(this, Constant.getDecriptValue(Constant.videoAll.getFrame()));
            Bitmap bitmapFrame = BitmapFactory.decodeFile(framePath);
            bitmapFrame = Bitmap.createScaledBitmap(bitmapFrame, bitmap1.getWidth(), bitmap1.getHeight(), true);
            maskView.SetBitmap(bitmapPicked, bitmap1, bitmapFrame);
        }
        maskView.setTransformation(true);
        maskView.setImageBitmap(maskView.getBitmap());
    }

    /**
     * Maps the EXIF orientation to degrees for Matrix.postRotate. Only the three pure rotations
     * are mapped; normal, flipped and transposed values, a missing tag or a read error all give 0.
     */
    public static int getCameraPhotoOrientation(String imagePath) {
        int rotate = 0;
        try {
            File imageFile = new File(imagePath);

            ExifInterface exif = new ExifInterface(
                    imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }


    /**
     * Scales the mask to the screen width, or to the screen height less 120 px when the mask is
     * too tall but not too wide. On a 1080x1920 screen the height limit is 1800. A 1440x2560
     * bitmap becomes 1080x1920, a 1000x2000 one becomes 900x1800, and a 720x1280 one, within both
     * limits, is scaled up to 1080x1920.
     */
    private Bitmap imageResize(Bitmap bitmap) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        height = height - 120;
        int width = displaymetrics.widthPixels;
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        int newWidth, newHeight;
        float aspectRatio = bitmapWidth / bitmapHeight;
        float aspectRatio1 = bitmapHeight / bitmapWidth;
        if (bitmapWidth > width) {
            newWidth = width;
            newHeight = (int) (width * aspectRatio1);

        } else if (bitmapHeight > height) {
            newHeight = height;
            newWidth = (int) (height * aspectRatio);
        } else {
            newWidth = width;
            newHeight = (int) (width * aspectRatio1);


        }
        // Filtering is off, so the scaled pixels are sampled without smoothing.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
    }

    /**
     * Asks how to render on the non-masking paths. btnYes loads a rewarded ad and renders two
     * passes once the ad closes. btnremove renders at once with three passes, the third adding the
     * logo. btnSave is hidden because saving goes through this dialog.
     */
    public void renderVideo() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.render_video_dialog);
        ImageView btnYes = dialog.findViewById(R.id.btnYes);
        ImageView btnRemove = dialog.findViewById(R.id.btnremove);
        LinearLayout nativeAdsView = dialog.findViewById(R.id.nativeAdsView);
        btnSave.setVisibility(View.GONE);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeWaterMark = false;
                noOfProgress = 2;
                loadFullscreenAds();

                dialog.dismiss();
            }
        });
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeWaterMark = true;
                noOfProgress = 3;
                dialog.dismiss();
                startVideoRender();
            }
        });
        dialog.show();
    }

    /**
     * The one pass of the gallery path. The gallery video is the base, and colorkey (similarity
     * and blend 0.5) removes the template's near-black pixels so the gallery video shows through
     * them. The template's audio is kept. The pass is marked no = 2, so onSuccess goes on to the
     * logo pass or publishes.
     */
    private void videoToVideo() {

        durationInMs = Constant.getDuration(VideoEditorActivity.this, Uri.parse(videoPath));
        videoOutputPath = Constant.getFinalVideoPath();
        String cmd = "-y -i " + galleryVideoPath + " -i " + videoPath + " -filter_complex [1:v]colorkey=0x000000:0.5:0.5[colorOverlay];[0:v][colorOverlay]overlay[output] -map [output] -map 1:a -r 25 -b:v 500k -minrate 500k -maxrate 500k -vcodec mpeg4 " + videoOutputPath;
        String[] command = cmd.split(" ");
        no = 2;
        execFFmpegBinary(command);

    }

    /**
     * Builds the slideshow from the Img<n>.png files written by SaveImagesTask. size must be
     * nonzero.
     */
    public void imageToVideo() {

        durationInMs = Constant.getDuration(this, Uri.parse(videoPath));
        // Whole seconds of the template: 30000 ms gives 30, and 75000 ms gives 75.
        int given_video_duration_int = (int) (durationInMs / 1000);

        // The division is done in float, so the images fill the template. With 30 s and 4 images
        // each image gets 7.5 s, and ffmpeg reads -framerate 1/7.5.
        float single_image_duration = (float) given_video_duration_int / size;

        String[] command = {};

        // With one photo, the template is input 0 and the image sequence is given twice. One copy
        // is overlaid at the top left, the other at the bottom-right corner, and the template's
        // audio is copied.
        if (size == 1) {
            String cmd = "-y -i " + videoPath + " -i " + Constant.getImageFolder(VideoEditorActivity.this) + "Img%1d.png -i " + Constant.getImageFolder(VideoEditorActivity.this) + "Img%1d.png -filter_complex [0][1]overlay[bg];[bg][2]overlay=x=(main_w-overlay_w):y=(main_h-overlay_h) -vcodec libx264 -crf 27 -preset veryfast -c:a copy " + Constant.getTempVideo(VideoEditorActivity.this, true);
            command = cmd.split(" ");
        } else {
            // With several photos, ffmpeg reads Img0.png, Img1.png and so on at one image per
            // single_image_duration seconds. It scales them to 720x1280 and writes 30 fps. The
            // numbering must start at 0 with no gaps, which SaveImagesTask keeps.
            String cmd = "-y -framerate 1/" + single_image_duration + " -i " + Constant.getImageFolder(VideoEditorActivity.this) + "Img%1d.png -filter:v scale=720:1280 -r 30 -c:v libx264 -pix_fmt yuv420p -c:a aac -preset superfast " + Constant.getTempVideo(VideoEditorActivity.this, true);
            command = cmd.split(" ");
        }
        // Pass 1: its success starts the compositing pass with the template.
        no = 1;
        execFFmpegBinary(command);
    }

    /**
     * Only a failed load is reported. An unsupported device shows a toast either here or in
     * loadBinaryResponseHandler.onFailure.
     */
    private void loadFFMpegBinary() {
        try {
            fFmpeg.loadBinary(new loadBinaryResponseHandler());
        } catch (FFmpegNotSupportedException e) {
            Log.e(TAG, "loadFFMpegBinary: ");
            Toast.makeText(this, "Unsuport FFMPEG", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every pass goes through here with a new handler. If a command is still running, the new one
     * is dropped and only logged.
     */
    private void execFFmpegBinary(final String[] command) {
        try {
            fFmpeg.execute(command, new executeBinaryResponseHandler(command));
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e(TAG, "execFFmpegBinary: " + e);
        }
    }

    /**
     * Entry point for both render choices. It shows the progress dialog through runOnUiThread,
     * then starts the gallery pass or writes the photo frames in the background.
     */
    private void startVideoRender() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                customProgressDialog.showCustomDialog(VideoEditorActivity.this);
            }
        });

        if (isgalleryvideo) {
            videoToVideo();
        } else {
            new SaveImagesTask().execute();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The gallery button's pick: the photo is copied to the temp image and replaces the one in the
     * mask.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the masking path reacts to the pick; cancelled picks and other paths are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && masking && data != null) {
            String path = Constant.getTempImagePath(this);
            try (InputStream in = getContentResolver().openInputStream(data.getData()); FileOutputStream out = new FileOutputStream(path)) {
                // The picked image is re-encoded as PNG at the temp path, so the mask reads a
                // local file. If decoding fails, the exception is caught before the path is
                // replaced and the mask stays as it was.
                BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.PNG, 100, out);
                selectedImageModels.get(0).path = path;
                imageMask();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.btnBack, R.id.btnGallery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // onBackPressed lets a Jzvd player take the back press first.
                onBackPressed();
                break;

        }
    }

    /**
     * Writes each selected photo as a numbered PNG frame off the UI thread; onPostExecute then
     * starts pass 1 on the UI thread.
     */
    private class SaveImagesTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Every file in the image folder is deleted first, so frames left from an earlier,
            // longer set can't join the new sequence.
            File dir = new File(Constant.getImageFolder(VideoEditorActivity.this));
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (int index = 0; index < files.length; index++) {
                    File myFile = new File(files[index].getPath());
                    myFile.delete();
                }
            }

            // size counts the frames written, so a photo that can't be read leaves no gap in the
            // numbered sequence.
            size = 0;
            for (int index = 0; index < selectedImageModels.size(); index++) {
                String ImgPath = selectedImageModels.get(index).path;
                try {
                    File file = new File(ImgPath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    // The bitmap is rotated by its EXIF orientation and then cropped by
                    // Constant.scaleCenterCrop with 1280 and 720 before it is saved.
                    int cameraPhotoOrientation = getCameraPhotoOrientation(file.getPath());
                    Matrix mat = new Matrix();
                    mat.postRotate(cameraPhotoOrientation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
                    try (FileOutputStream out = new FileOutputStream(Constant.getImageFolder(VideoEditorActivity.this) + "Img" + size + ".png")) {

                        Constant.scaleCenterCrop(bitmap, 1280, 720).compress(Bitmap.CompressFormat.PNG, 100, out);
                        size++;
                        Log.e(TAG, "doInBackground: " + index);
                        // PNG is a lossless format, the compression factor (100) is ignored
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e(TAG, "doInBackground: " + e.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "doInBackground: " + e.getMessage());
                }
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {

            imageToVideo();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Shows a loader while a rewarded ad loads, then shows the ad. Rendering starts when the ad is
     * closed, or when it fails to load; in that case the logo pass is switched on, as with
     * btnremove.
     */
    public void loadFullscreenAds() {
        Constant.showLoader(this);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.e(TAG, "onRewarded: ");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.e(TAG, "onRewardedVideoAdLeftApplication: ");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.e(TAG, "onRewardedVideoAdClosed: ");
                Constant.dismissLoader();
                // Closing the ad starts the two-pass render chosen by btnYes. The reward callback
                // is not checked first.
                startVideoRender();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.e(TAG, "onRewardedVideoAdFailedToLoad: ");
                Constant.dismissLoader();

                removeWaterMark = true;
                noOfProgress = 3;
                startVideoRender();

            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.e(TAG, "onRewardedVideoCompleted: ");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e(TAG, "onRewardedVideoAdLoaded: ");
                Constant.dismissLoader();
                mRewardedVideoAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e(TAG, "onRewardedVideoAdOpened: ");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.e(TAG, "onRewardedVideoStarted: ");
            }
        });
        String mAddUnitId = Constant.google_rewarded_video_ads_id;
        // The request registers Constant.google_test_id as a test device.
        AdRequest mAdRequest = new AdRequest.Builder().addTestDevice(Constant.google_test_id).build();
        mRewardedVideoAd.loadAd(mAddUnitId, mAdRequest);

    }

    @Override
    public void onBackPressed() {
        // When Jzvd handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {

        // The preview restarts when the screen comes back.
        if (videoView1 != null) {
            videoView1.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All Jzvd players are released and the preview is paused while the screen is hidden.
        Jzvd.releaseAllVideos();
        if (videoView1 != null && videoView1.isPlaying()) {
            videoView1.pause();

        }
    }

    /**
     * Drives the chain of passes. After pass 1, onSuccess starts the compositing pass. After a
     * compositing pass, it starts the logo pass if removeWaterMark is set. Otherwise it publishes
     * videoOutputPath through Constant.addVideo and opens MyCreationActivity with Constant.Finish
     * set.
     */
    class executeBinaryResponseHandler extends ExecuteBinaryResponseHandler {

        final String[] command;

        executeBinaryResponseHandler(String[] command) {
            this.command = command;
        }

        @Override
        public void onFailure(String s) {
            super.onFailure(s);
            Log.e(TAG, "onFailure: " + s);
            // The chain stops here, so the progress dialog goes and the user is told.
            customProgressDialog.dismiss();
            Toast.makeText(VideoEditorActivity.this, "The video could not be made", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            if (no == 1) {
                oneTime = false;
                Log.e(TAG, "onSuccess: ");
                durationInMs = Constant.getDuration(VideoEditorActivity.this, Uri.parse(videoPath));
                videoOutputPath = Constant.getFinalVideoPath();
                // The pass 1 video is the base, and the template goes on top with its near-black
                // pixels keyed out. -map 1:a keeps the template's audio.
                String cmdwithOutput = "-y -i " + Constant.getTempVideo(VideoEditorActivity.this, false) + " -i " + videoPath + " -filter_complex [1:v]colorkey=0x000000:0.5:0.5[colorOverlay];[0:v][colorOverlay]overlay[output] -map [output] -map 1:a -vcodec mpeg4 -crf 27 -preset veryfast -c:a copy " + videoOutputPath;
                String[] commands = cmdwithOutput.split(" ");
                no = 2;
                execFFmpegBinary(commands);
            } else if (removeWaterMark) {
                // For the logo pass, progress is measured against the pass 2 output. After
                // getlogo(), .vlogo.png from external storage is overlaid 5 px from the top and
                // right edges. Clearing removeWaterMark sends the next success to the final
                // branch.
                durationInMs = Constant.getDuration(VideoEditorActivity.this, Uri.parse(videoOutputPath));
                videoOutputPath2 = Constant.getFinalVideoPath1();
                getlogo();
                no = 3;
                String cmd = "-y -i " + videoOutputPath + " -i " + Environment.getExternalStorageDirectory() + File.separator + ".vlogo.png -filter_complex overlay=main_w-overlay_w-5:5 -preset veryfast -c:a copy " + videoOutputPath2;
                String[] command = cmd.split(" ");
                removeWaterMark = false;
                copyOutputPath = true;
                execFFmpegBinary(command);
            } else {
                // no goes back to 1. When the logo pass ran, the pass 2 file is deleted and
                // videoOutputPath2 becomes the published file.
                no = 1;
                if (copyOutputPath) {
                    Constant.deleteFile(new File(videoOutputPath));
                    videoOutputPath = videoOutputPath2;
                }
                Constant.addVideo(new File(videoOutputPath), VideoEditorActivity.this);
                customProgressDialog.dismiss();

                Intent intent = new Intent(VideoEditorActivity.this, MyCreationActivity.class);
                intent.putExtra(Constant.Finish, true);
                startActivity(intent);

            }
        }

        @Override
        public void onProgress(String progress) {
            super.onProgress(progress);
            Log.e(TAG, "onProgress: " + progress);
            // Progress comes from ffmpeg's time= field. The 11 characters after its last
            // occurrence, such as 00:00:15.00, go through Constant.progressDurationInMs and are
            // divided by durationInMs. If that returns 15000 with durationInMs at 30000, the text
            // shows 50%. Only the slideshow path adds the pass count, such as (1/2).
            if (progress.contains("time=")) {
                if (isgalleryvideo) {
                    customProgressDialog.setMessage("Please wait..." + (int) ((Constant.progressDurationInMs(progress.substring(progress.lastIndexOf("time=") + 5, progress.lastIndexOf("time=") + 16)) / (double) durationInMs) * 100) + "%             ");

                } else if (masking) {
                    customProgressDialog.setMessage("Please wait..." + (int) ((Constant.progressDurationInMs(progress.substring(progress.lastIndexOf("time=") + 5, progress.lastIndexOf("time=") + 16)) / (double) durationInMs) * 100) + "%             ");
                } else {
                    customProgressDialog.setMessage("Please wait...(" + no + "/" + noOfProgress + ")" + (int) ((Constant.progressDurationInMs(progress.substring(progress.lastIndexOf("time=") + 5, progress.lastIndexOf("time=") + 16)) / (double) durationInMs) * 100) + "%             ");
                }
            }

        }
    }

    /**
     * Reports a failed binary load with a toast; a successful load is not handled.
     */
    class loadBinaryResponseHandler extends LoadBinaryResponseHandler {

        @Override
        public void onFailure() {
            Log.e(TAG, "onFailure: ");
            Toast.makeText(VideoEditorActivity.this, "Unsuport FFMPEG", Toast.LENGTH_SHORT).show();
        }
    }
}
