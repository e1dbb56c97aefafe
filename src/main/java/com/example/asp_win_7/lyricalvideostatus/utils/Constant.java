/*
 * Collects app-wide shared state and helper routines in one static holder: string keys and request
 * codes shared between screens, cached content lists, a single loader dialog, decoding of padded
 * Base64 text, and folder and file path builders. Most path helpers create their folder before
 * returning a path, either under the app's external files directory or under the shared external
 * storage root. Other helpers register and share videos, format counts, durations and relative
 * times, and scale or crop bitmaps for masks. Static fields such as dialog, dataList and the two
 * lists are shared by every caller, so the last writer wins. The mask helpers chain together:
 * saveAndGetMask gets a cleared path from getMaskImage, scales the bitmap with scaleBitmap, and
 * writes it there.
 */
package com.example.asp_win_7.lyricalvideostatus.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.model.Category;
import com.example.asp_win_7.lyricalvideostatus.model.MyCreationModel;
import com.example.asp_win_7.lyricalvideostatus.model.VideoAll;
import com.example.asp_win_7.lyricalvideostatus.model.VideoList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class Constant {
    /**
     * Static and mutable, so whatever one screen stores here stays visible to every other caller
     * until it is replaced.
     */
    public static VideoAll dataList;
    /**
     * Key strings whose values match their own field names; both the code that writes a value and
     * the code that reads it must use the same field.
     */
    public static String categoruUrl = "categoruUrl";
    public static String videolistUrl = "videolistUrl";
    public static String FILTER = "FILTER";
    public static String FAVORITE = "FAVORITE";
    public static String DOWNLOAD = "DOWNLOAD";
    public static String SEARCH_TEXT = "SEARCH_TEXT";
    public static String VIDEO_PATH = "VIDEO_PATH";
    public static String LOCAL_VIDEO_PATH = "LOCAL_VIDEO_PATH";
    public static String MASKING = "MASKING";
    public static String GALLERY_VIDEO = "GALLERY_VIDEO";
    public static final String TAG = "Constant";

    public static String type = "type";
    public static String type_ads = "type_ads";

    public static String facebook = "facebook";
    public static String google = "google";
    public static String ADS_FB = "facebook";
    public static String ADS_GOOGLE = "google";
    public static String Priority = "Priority";
    public static String NativePriority = "CheckNativePriority";

    public static String EncriptKey = "";



    /**
     * Read once when the class loads, so GetDirectoryPath always builds on this fixed root instead
     * of asking for the storage directory again.
     */
    public static String getDirectory = Environment.getExternalStorageDirectory().toString();

    public static int limit;

    /**
     * auth, tokan and videoid start as null and are set by callers at run time; effectFileName is
     * the file name that writeToFile creates inside the given folder.
     */
    public static String auth,tokan,videoid,No_FistTime="No_FistTime",effectFileName="template.txt";
    public static final String Finish = "finish";

    public static VideoAll videoAll;

    /**
     * Shared cached lists; callers fill and clear them directly, so every screen sees the same
     * contents.
     */
    public static ArrayList<Category> categoryArrayList = new ArrayList<>();
    public static ArrayList<VideoList> videoListArrayList = new ArrayList<>();
    public static int showrateflag = 1;
    public static String isRated1 = "isRated1";
    //ads work
    public static int Prioritys =2;

    public static String facebook_native_ads_test_id = "YOUR_PLACEMENT_ID";
    public static String google_banner_test_id="ca-app-pub-3940256099942544/6300978111";
    public static String google_rewarded_video_test_ads_id="ca-app-pub-3940256099942544/5224354917";

    public static String google_banner_id="YOUR_BANNER_AD_UNIT_ID";
    public static String google_rewarded_video_ads_id="YOUR_REWARDED_AD_UNIT_ID";

    public static String google_test_id="";
    public static String facebook_native_ads_id="YOUR_NATIVE_PLACEMENT_ID";
    public static String testID = "YOUR_TEST_DEVICE_ID";

    //share text
    public static String shareText="Get amazing my pic lyrical video maker at ";

    // drawer items, in the order MainActivity's switch reads them
    public static String[] menuName = {"Home", "My Creation", "Favourite", "Download", "Share", "Rate"};
    /**
     * Parallel to menuName and menuIconSelected: index i in all three arrays describes the same
     * drawer item, so adding or reordering an item means editing all three together.
     */
    public static int[] menuIcon = {R.drawable.ic_menu_home, R.drawable.ic_menu_creation, R.drawable.ic_menu_favourite, R.drawable.ic_menu_download, R.drawable.ic_menu_share, R.drawable.ic_menu_rate};
    public static int[] menuIconSelected = {R.drawable.ic_menu_home_select, R.drawable.ic_menu_creation_select, R.drawable.ic_menu_favourite_select, R.drawable.ic_menu_download_select, R.drawable.ic_menu_share_select, R.drawable.ic_menu_rate_select};
    //end ads

    public static final String isRated = "isRated";
    /**
     * The one loader dialog; showLoader replaces it and dismissLoader closes it, so only the most
     * recent loader is tracked.
     */
    public static Dialog dialog;

    public static String BRODCAST_SHARE_DOWNLOAD = "brodcast_share_download";
    public static String PERSANTAGE = "persantage";

    public static final int FETCH_STARTED = 2001;
    public static final int FETCH_COMPLETED = 2002;
    public static final int ERROR = 2005;

    public static final int PERMISSION_GRANTED = 1001;

    public static final String INTENT_EXTRA_IMAGES = "images";

    /**
     * Attribute ids in the order frame, image, mask; a styled-attribute lookup with this array
     * returns their values at indices 0, 1 and 2.
     */
    public static final int[] MaskImageView = new int[]{R.attr.frame, R.attr.image, R.attr.mask};
    /**
     * Folder name under the app's external files directory that getTempVideo, getTempImagePath,
     * getTempSingleImagePath and getMaskImage all share.
     */
    public static final String TEMP_TRANSPRET_VIDEO = "temp";
    public static final String MASK = "mask.png";
    public static String FILTER_TYPE = "FILTER_TYPE";


    /**
     * Keeps only the odd-indexed characters via removeFakeCharacter, then Base64-decodes them as
     * UTF-8; e.g. "xaybzc" is reduced to "abc" before decoding. Returns "" only on the UTF-8
     * encoding exception; malformed Base64 makes Base64.decode throw IllegalArgumentException,
     * which is not caught here.
     */
    public static String decondeBase64(String data) {
        try {
            byte[] data1 = Base64.decode(removeFakeCharacter(data), Base64.DEFAULT);
            String text = new String(data1, "UTF-8");
            return text;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Thresholds for format; floorEntry picks the largest power of 1000 that is not above the
     * value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * True only when an active network exists and is connected or connecting; returns false when
     * there is no active network.
     */
    public static boolean isOnline( Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    // keeps only the characters at odd positions
    public static String removeFakeCharacter(String inputString) {
        // Empty input gives an empty string; with an odd length the final character, at an even
        // index, is dropped, e.g. "abcde" gives "bd".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < inputString.length(); i++) {
            if (i % 2 == 1) {
                builder.append(String.valueOf(inputString.charAt(i)));
            }
        }
        return builder.toString();
    }
    /**
     * Closes any loader still showing before creating the new one, so at most one tracked dialog
     * is open; it cannot be cancelled by the user and stays up until dismissLoader runs.
     */
    public static void showLoader(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new Dialog(activity, R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.loader);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissLoader() {
        if(dialog!=null)
            dialog.dismiss();
    }

    /**
     * Inserts a row describing newFile into the external video table and returns that row's Uri;
     * the file's contents are not read here.
     */
    public static Uri addVideo(File newFile, Activity activity) {
        Date date = new Date();

        ContentValues mContentValues = new ContentValues(3);
        mContentValues.put(MediaStore.Video.Media.TITLE, newFile.getName());
        mContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // The column holds seconds since the epoch.
        mContentValues.put(MediaStore.Video.Media.DATE_ADDED, date.getTime() / 1000);
        mContentValues.put(MediaStore.Video.Media.DATA, newFile.getAbsolutePath());

        return activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mContentValues);

    }


    /**
     * Passes path to AESAlgoritham.getDecriptData, strips trailing zero padding with trim, and
     * builds the string using the platform default charset.
     */
    public static String getDecriptValue(String path) {
        AESAlgoritham aesAlgoritham = new AESAlgoritham();
        byte[] value=trim(aesAlgoritham.getDecriptData(path));
        return new String(value);
    }

    // strips trailing zero bytes
    static byte[] trim(byte[] bytes)
    {
        // Walks back from the end while bytes are zero; e.g. {65, 66, 0, 0} stops at index 1 and
        // copies 2 bytes. An empty array gives an empty copy.
        int i = bytes.length - 1;
        while (i >= 0 && bytes[i] == 0)
        {
            --i;
        }

        return Arrays.copyOf(bytes, i + 1);
    }
    /**
     * Parses both strings as yyyy-MM-dd HH:mm:ss and splits d2 minus d1 into whole days, hours and
     * minutes, returned space separated; e.g. a gap of 1 day 2 hours 5 minutes 30 seconds gives "1
     * 2 5", and the seconds go only to standard output. Equal times or an unparsable string return
     * "". A negative gap yields negative parts.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static String getDiffrenceTwoDate(String d1, String d2) {
        String afterDiff = "";
        try {
            DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            LocalDateTime date1 = LocalDateTime.parse(d1, dtf);
            LocalDateTime date2 =LocalDateTime.parse(d2, dtf);

            Duration diff = Duration.between(date1, date2);

            if (!diff.isZero()) {
                   long days = diff.toDays();
                   if(days!=0){
                    System.out.print(days+"d ");
                    // Each whole unit is subtracted so the next field counts only the remainder;
                    // e.g. 26 hours becomes 1 day, leaving 2 hours.
                    diff = diff.minusDays(days);
                }

                long hours = diff.toHours();
                if(hours!=0){
                    System.out.print(hours+"h ");
                    diff = diff.minusHours(hours);
                }

                long minutes = diff.toMinutes();

                if(minutes!=0){
                    System.out.print(minutes+"m ");
                    diff = diff.minusMinutes(minutes);
                }

                long seconds = diff.getSeconds();
                if(seconds!=0){
                    System.out.print(seconds+"s ");
                }
                afterDiff=days+" "+hours+" "+minutes;
            } else {
                System.out.println("0m");
            }
        } catch (Exception e) {
            Log.e(TAG, "getDiffrenceTwoDate: '");
        }

        return afterDiff;
    }

    /**
     * Uses the default time zone and the same pattern that getDiffrenceTwoDate parses, so its
     * output can be passed straight back in.
     */
    public static String getCurrentDate(){
        Calendar time = Calendar.getInstance();
        Date currentLocalTime = time.getTime();
        System.out.println("Current time => " + currentLocalTime);
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return date.format(currentLocalTime);
    }

    /**
     * @param value The number to format.
     * @return A String formatted like 120M
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // For values of 1000 or more a floor entry always exists. Example 1_234_567: the divisor
        // is 1_000_000, truncated is 1_234_567 / 100_000 = 12, and since 1.2 differs from 1 the
        // result is "1.2M". For 123_456, truncated is 1234, so the result is "123k".
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal appears only when the count is below 10 units and the tenths digit is nonzero;
        // 1000 gives truncated 10, so it prints "1k" rather than "1.0k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
    public static CharSequence getRelativeTime(long time) {
        // Takes the absolute gap, so a future epoch-millisecond timestamp also reads as "ago".
        return toDuration(Math.abs(System.currentTimeMillis() - time));
    }

    /**
     * Unit lengths from largest to smallest, index-aligned with timesString; a month counts as 30
     * days and a year as 365.
     */
    public final static List<Long> times = Arrays.asList(
            TimeUnit.DAYS.toMillis(365),
            TimeUnit.DAYS.toMillis(30),
            TimeUnit.DAYS.toMillis(7),
            TimeUnit.DAYS.toMillis(1),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.SECONDS.toMillis(1));
    public final static List<String> timesString = Arrays.asList("year","month","week","day","hour","minute","second");

    /**
     * Reports the whole count of the first unit that fits at least once, e.g. 90 minutes gives "1
     * hour ago" and 10 days gives "1 week ago". Gaps under one second leave the builder empty and
     * return "now".
     */
    private static String toDuration(long duration) {
        StringBuilder res = new StringBuilder();
        for(int i=0;i< times.size(); i++) {
            Long current = times.get(i);
            long temp = duration/current;
            if(temp>0) {
                res.append(temp).append(" ").append( timesString.get(i) ).append(" ago");
                break;
            }
        }
        if("".equals(res.toString()))
            return "now";
        else
            return res.toString();
    }

    public static String getVideoDownloadFolder(Activity activity) {
        // Each folder helper calls mkdirs before returning and ignores its result, so the
        // directory normally exists. The Video and Template helpers return no trailing separator,
        // while the Image and per-id helpers add one, so callers must join names accordingly.
        File folder=new File(activity.getExternalFilesDir(null).getPath()+ File.separator+ "Video");
        folder.mkdirs();
        return folder.getPath();
    }


    public static String getVideoTemplateFolder(Activity activity) {
        File folder=new File(activity.getExternalFilesDir(null).getPath()+ File.separator+ "Template");
        folder.mkdirs();
        return folder.getPath();
    }

    public static String getImageFolder(Activity activity) {
        File folder=new File(activity.getExternalFilesDir(null).getPath()+ File.separator+ "Image");
        folder.mkdirs();
        return folder.getPath()+File.separator;
    }

    public static String getVideoIDTemplateFolder(Activity activity,String id) {
        // Nests the id under the Template folder, e.g. id 42 gives .../Template/42/, with a
        // trailing separator so a file name can be appended directly.
        File folder=new File(activity.getExternalFilesDir(null).getPath()+ File.separator+ "Template"+File.separator+id);
        folder.mkdirs();
        return folder.getPath()+File.separator;
    }

    /**
     * Returns the same temp.mp4 path on every call; when isDelete is true, any existing file there
     * is removed first, so the caller gets a path with no file at it.
     */
    public static String getTempVideo(Activity activity,boolean isDelete) {
        File folder=new File(activity.getExternalFilesDir(null).getPath()+ File.separator+ TEMP_TRANSPRET_VIDEO);
        folder.mkdirs();
        if(isDelete){
            File file=new File(folder.getPath()+"/temp.mp4");
            if(file.exists()){
                file.delete();
            }
        }
        return folder.getPath()+File.separator+"temp.mp4";
    }

    /**
     * Returns img.png in the shared temp folder without creating or deleting the file;
     * getTempSingleImagePath does the same for img0.png.
     */
    public static String getTempImagePath(Activity activity) {
        File folder=new File(activity.getExternalFilesDir(null).getPath()+ File.separator+ TEMP_TRANSPRET_VIDEO);
        folder.mkdirs();
        File file=new File(folder+File.separator+"img.png");
        return file.getPath();
    }

    public static String getTempSingleImagePath(Activity activity) {
        File folder=new File(activity.getExternalFilesDir(null).getPath()+ File.separator+ TEMP_TRANSPRET_VIDEO);
        folder.mkdirs();
        File file=new File(folder+File.separator+"img0.png");
        return file.getPath();
    }

    /**
     * Names the file VID_<current millis>.mp4 in a LyricalVideoMaker folder at the external
     * storage root, so two calls in the same millisecond produce the same path; getFinalVideoPath1
     * builds its paths the same way.
     */
    public static String getFinalVideoPath() {
        File folder=new File(Environment.getExternalStorageDirectory().getPath()+ File.separator+ "LyricalVideoMaker");
        folder.mkdirs();
        File file=new File(folder.getPath()+File.separator+"VID_"+System.currentTimeMillis()+".mp4");
        return file.getPath();
    }
    public static String getFinalVideoPath1() {
        File folder=new File(Environment.getExternalStorageDirectory().getPath()+ File.separator+ "LyricalVideoMaker");
        folder.mkdirs();
        File file=new File(folder.getPath()+File.separator+"VID_"+System.currentTimeMillis()+".mp4");
        return file.getPath();
    }

    public static String getMyCreationVideoPath() {
        File folder=new File(Environment.getExternalStorageDirectory().getPath()+ File.separator+ "LyricalVideoMaker");
        folder.mkdirs();

        return folder.getPath()+File.separator;
    }

    public static String getFileExtension(String url) {
        // The extension comes back without a dot, so "a/b.mp4" gives ".mp4"; when none is found
        // the result is just ".".
        return "."+ MimeTypeMap.getFileExtensionFromUrl(url);
    }

    /**
     * Path of mask.png in the shared temp folder; saveAndGetMask calls this with isDelete true
     * before writing a new mask.
     */
    public static String getMaskImage(Activity activity,boolean isDelete) {
        File folder =new File(activity.getExternalFilesDir(null).getPath()+ File.separator+ TEMP_TRANSPRET_VIDEO);
        folder.mkdirs();
        if(isDelete){
            File file=new File(folder.getPath()+"/"+MASK);
            if(file.exists()){
                file.delete();
            }
        }
        return folder.getPath()+File.separator+MASK;
    }

    /**
     * Returns true once the file exists and a delete is attempted, whatever the delete itself
     * returns; returns false when nothing exists at that path.
     */
    public static boolean deleteFile(File destination) {
        if (destination.exists()) {
            File file = new File(destination.getPath());
            if (file.exists()) {
                file.delete();
                return true;
            }
        }
        return false;
    }

    /**
     * FileWriter opens the file without append mode, so template.txt is replaced with data on each
     * call; IO failures are printed and swallowed, leaving the caller no signal.
     */
    public static void writeToFile(String data, String folder) {
        try {
            File file  =   new File(folder,effectFileName);
            file.createNewFile();
            FileWriter fileWriter=new FileWriter(file);
            fileWriter.append(data);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks directoryName depth first, adding a MyCreationModel with path and last-modified date
     * for every plain file in it and in all subfolders to the passed list, which is also the
     * return value. Entries come in listFiles order, which is unsorted.
     */
    public static ArrayList<MyCreationModel> listFilesAndFilesSubDirectories(String directoryName, ArrayList<MyCreationModel> files){
        File directory = new File(directoryName);

        // get all the files from a directory
        File[] fList = directory.listFiles();
        for (File file : fList)
        {
            MyCreationModel model=new MyCreationModel();
            if (file.isFile()){
                File f=new File(file.getPath());
                model.setDate(new Date(f.lastModified()));
                model.setVideopath(file.getPath());
                files.add(model);

            }
            else if (file.isDirectory())
            {
                listFilesAndFilesSubDirectories(file.getAbsolutePath(),files);
            }
        }
        return files;
    }

    //centerCrop
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight,
                                          int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();


        // Note the height-before-width parameters. Taking the larger scale makes the image cover
        // the target, and the overflow is split evenly on both sides; e.g. a 200x100 source into
        // 100x100 gives scale 1, left -50, so the middle 100 columns show.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        float scale = Math.max(xScale, yScale);

        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;


        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        RectF targetRect = new RectF(left, top, left + scaledWidth, top
                + scaledHeight);

        // Keeps the source's config; the part of targetRect that falls outside the canvas is
        // clipped.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight,
                source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;
    }


    public static Bitmap cropCenterBitmap(Bitmap src, int w, int h)
    {
        // Returns null for a null source. When the source is larger than w by h, the offsets
        // center the cut, e.g. 300x200 cut to 100x100 starts at x 100, y 50.
        if(src == null)
            return null;
        int x = 0;
        int y = 0;

        // offsets that center a w x h region
        if(src.getWidth() > w)
            x = (int) ((src.getWidth() - w) / 2.0);
        else
            x = (int) ((w - src.getWidth()) / 2.0);

        if(src.getHeight() > h)
            y = (int) ((src.getHeight() - h) / 2.0);
        else
            y = (int) ((h - src.getHeight()) / 2.0);

        return Bitmap.createBitmap(src, x, y, w, h);
    }



    /**
     * Unlike the other helpers, this is an instance method, so it needs a Constant object. It
     * reads the DATA column of the first result row and returns null when the query has no rows;
     * the cursor is closed in finally.
     */
    public String getPathFromURI(Activity activity, Uri contentUri) {
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = activity.getContentResolver().query(contentUri, proj, "", null, "");
        try {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                res = cursor.getString(column_index);
            }
        } finally {
            cursor.close();
        }
        return res;
    }


    public static void shareVideoFile(Activity activity,File file) {
        // Uses the package name as the FileProvider authority, so the manifest provider must
        // declare that authority and a path covering file; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri videoURI=  FileProvider.getUriForFile(activity, activity.getPackageName(), file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, videoURI);
        activity.startActivity(Intent.createChooser(share, "Share Video"));
    }



    /**
     * Reads the duration metadata in milliseconds. Any failure, including missing metadata that
     * makes parseLong throw, returns 0, and the retriever is released in every case.
     */
    public static long getDuration( Context context, Uri videoUri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //use one of overloaded setDataSource() functions to set your data source
            retriever.setDataSource(context, videoUri);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Long.parseLong( time );
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Formats milliseconds as HH:MM:SS.cc with zero-padded fields; e.g. 3_725_450 gives
     * 01:02:05.45. Hours are not wrapped at 24.
     */
    public static String getDuration(long l) {
        long millis = l;
        l=l/1000;
        String hours =  Long.toString((l / 3600));
        String minutes = Long.toString(((l % 3600) / 60));
        String seconds = Long.toString((l % 3600 % 60));
        String centiseconds =Long.toString((millis %1000/10));

        if(l/3600<10)
            hours="0"+Long.toString((l / 3600));

        if ((l % 3600) / 60<10)
            minutes="0"+Long.toString(((l % 3600) / 60));

        if ((l %3600%60)<10)
            seconds="0"+Long.toString((l %3600%60));

        if((millis %1000/10)<10)
            centiseconds="0"+Long.toString((millis %1000/10));
        return (hours + ":" + minutes + ":" + seconds+"."+centiseconds);
    }

    /**
     * Same layout as getDuration(long) without centiseconds; the division truncates, so 59_999
     * gives 00:00:59.
     */
    public static String getDurationInSecond(long l) {
        l=l/1000;
        String hours =  Long.toString((l / 3600));
        String minutes = Long.toString(((l % 3600) / 60));
        String seconds = Long.toString((l % 3600 % 60));

        if(l/3600<10)
            hours="0"+Long.toString((l / 3600));

        if ((l % 3600) / 60<10)
            minutes="0"+Long.toString(((l % 3600) / 60));

        if ((l %3600%60)<10)
            seconds="0"+Long.toString((l %3600%60));

        return (hours + ":" + minutes + ":" + seconds);
    }
    /**
     * Parses an H:M:S string whose fields may be fractional; e.g. "00:01:05.45" gives 60_000 +
     * 5_450 = 65_450 ms. Fewer than three colon-separated parts make the array access throw
     * ArrayIndexOutOfBoundsException.
     */
    public static long progressDurationInMs(String durationString){
        String[] timeArray = durationString.split(":");
        return (long) ((Double.parseDouble(timeArray[0].trim())*60*60*1000)+(Double.parseDouble(timeArray[1].trim()) * 60 * 1000) +
                (Double.parseDouble(timeArray[2].trim()) * 1000)
        );
    }


    /*

    mask
     */


    public static String GetSourceMask(Activity mActivity, String sourceVideo){
        // Looks for .temp/source/<video file name without extension>/mask.png under
        // GetDirectoryPath, e.g. /x/song.mp4 maps to the folder song; returns null when the file
        // is absent. GetSourceFrame does the same for frame.png.
        File maskFile = new File(GetDirectoryPath(mActivity) + File.separator + ".temp/source"
                + File.separator + GetFolderName(sourceVideo) + File.separator + "mask.png");
        if (maskFile.exists()) {
            return maskFile.getAbsolutePath();
        }
        return null;
    }

    public static String GetDirectoryPath(Activity mActivity){
        // Joins the storage root captured in getDirectory with the folder_name string resource and
        // creates the folder if it is missing.
        String sFolderPath = getDirectory + File.separator + mActivity.getString(R.string.folder_name);
        {
            File mFolder = new File(sFolderPath);
            if (!mFolder.exists()) {
                mFolder.mkdirs();
            }
            return mFolder.getPath();
        }
    }

    public static String GetFolderName(String videopath) {
        // Takes the text after the last '/' and cuts it at its last '.', e.g. "/a/b.c.mp4" gives
        // "b.c"; a name with no dot makes substring throw StringIndexOutOfBoundsException.
        String folderName = videopath.substring(videopath.lastIndexOf('/') + 1, videopath.length());
        folderName = folderName.substring(0, folderName.lastIndexOf('.'));
        return folderName;
    }



    public static String GetSourceFrame(Activity mActivity,String sourceVideo){
        File sourceFrame = new File(GetDirectoryPath(mActivity) + File.separator + ".temp/source"
                + File.separator + GetFolderName(sourceVideo) + File.separator + "frame.png");
        if (sourceFrame.exists()) {
            return sourceFrame.getAbsolutePath();
        }
        return null;
    }



    public static String saveAndGetMask(Activity activity, Bitmap inMask, int width1, int height1) {

        // Clears any old mask.png, scales inMask to width1 by height1, and writes it as PNG, which
        // is lossless, so the quality argument has no effect. Returns the path, or "" when opening
        // or writing the file fails.
        File maskFile=new File(getMaskImage(activity,true));
        try {
            Bitmap bitmap=scaleBitmap(inMask,width1,height1);
            FileOutputStream fileOutputStream=new FileOutputStream(maskFile.getPath());
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return maskFile.getPath();
        }catch (FileNotFoundException ae){
            ae.printStackTrace();
        }catch (IOException ae){
            ae.printStackTrace();
        }
        return "";
    }

    public static Bitmap scaleBitmap(Bitmap maskImage, int width, int height) {
        // Scales each axis independently, so the aspect ratio is not kept, unlike scaleCenterCrop;
        // the output is always ARGB_8888, which keeps the mask's alpha channel.
        Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        float scaleX = (float)width / maskImage.getWidth();
        float scaleY = (float)height / maskImage.getHeight();

        Canvas canvas = new Canvas(scaledBitmap);
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        canvas.drawBitmap(maskImage, matrix, new Paint());

        return scaledBitmap;
    }

}
