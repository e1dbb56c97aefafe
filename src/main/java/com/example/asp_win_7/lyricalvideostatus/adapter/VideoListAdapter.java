/*
 * Shows a list of videos as RecyclerView rows, each drawn from the video list inside the first
 * element passed to setData. Binding a row fills its texts, thumbnail and player, then chooses
 * which buttons show from files on disk and from a Realm favourites query. The click handlers
 * download a template video or mask file with AndroidNetworking, write the effect JSON, record
 * finished downloads as JSON in preferences, and open MediaActivity through intent extras plus
 * static fields on Constant. Each row's view is tagged with its video id so download callbacks
 * touch it only while it still shows that video. One Realm instance, opened in the constructor,
 * serves every row for favourite reads and writes.
 */
package com.example.asp_win_7.lyricalvideostatus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.activity.MediaActivity;
import com.example.asp_win_7.lyricalvideostatus.listener.OnClickCallback;
import com.example.asp_win_7.lyricalvideostatus.listener.SingleCallback;
import com.example.asp_win_7.lyricalvideostatus.model.FavoutiteModel;
import com.example.asp_win_7.lyricalvideostatus.model.VideoAll;
import com.example.asp_win_7.lyricalvideostatus.model.VideoList;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;
import com.example.asp_win_7.lyricalvideostatus.utils.Preferenc;
import com.example.asp_win_7.lyricalvideostatus.view.CircleProgressBar;
import com.example.asp_win_7.lyricalvideostatus.widget.VTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    private static final String TAG = "VideoListAdapter";
    /**
     * Last favourite record created by a tap on btnaddfav; each tap replaces it.
     */
    FavoutiteModel relamData;
    private ArrayList<VideoList> data;
    private LayoutInflater inflater;
    private Activity activity;
    private Preferenc preferenc;
    private int currentPos = 0;
    boolean isFavorite = false;
    /**
     * Default Realm instance opened once in the constructor; every query and transaction in
     * onBindViewHolder and the click handlers runs on it from the UI thread, as Realm instances
     * are tied to the thread that opened them.
     */
    Realm realm;

    /**
     * Starts with an empty list, so getItemCount reports zero rows until setData is called.
     */
    public VideoListAdapter(Activity activity) {
        data = new ArrayList<>();

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        preferenc = new Preferenc(this.activity);
        this.realm = Realm.getDefaultInstance();

    }

    /**
     * The two setItemClickCallback overloads differ only in parameter type; which field is set
     * depends on the static type the caller passes.
     */
    private SingleCallback<Boolean, VideoAll, Integer> mSingleCallbackfav;

    public void setItemClickCallback(final SingleCallback clickCallback) {
        this.mSingleCallbackfav = clickCallback;
    }

    private OnClickCallback<Integer, String, String, String> mSingleCallback;

    public void setItemClickCallback(final OnClickCallback clickCallback) {
        this.mSingleCallback = clickCallback;
    }

    /**
     * Only element 0 of this list is ever read: every row is one entry of data.get(0).getVideo().
     * The list must therefore hold at least one element before rows are bound.
     */
    public void setData(ArrayList<VideoList> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the layout params
        // still come from parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The empty-string prefix turns a null name into the text "null" before it reaches
        // Constant.getDecriptValue.
        holder.txtVideoName.setText(Constant.getDecriptValue("" + data.get(0).getVideo().get(position).getName()));
        // The decoded count must be a plain integer: Long.parseLong throws NumberFormatException
        // otherwise and binding of the row fails. Constant.format shapes the number and "+" is
        // appended.
        holder.txtView.setText(Constant.format(Long.parseLong(Constant.getDecriptValue(data.get(0).getVideo().get(position).getView()))) + "+");
        holder.txtDownload.setText(Constant.format(Long.parseLong(Constant.getDecriptValue(data.get(0).getVideo().get(position).getUsed()))) + "+");

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_load);
        // The decoded thumb URL is loaded into the player's own thumbnail view, with ic_load shown
        // until it arrives.
        Glide.with(holder.videoplayer.getContext()).load(Constant.getDecriptValue(data.get(0).getVideo().get(position).getThumb())).apply(options).centerCrop().into(holder.videoplayer.thumbImageView);
        // The player is set up with the decoded lyrical URL in list mode; the static orientation
        // set next applies to every player's full screen, not just this row.
        holder.videoplayer.setUp(Constant.getDecriptValue(data.get(0).getVideo().get(position).getLyrical()), Constant.getDecriptValue(data.get(0).getVideo().get(position).getName()), JzvdStd.SCREEN_WINDOW_LIST);
        JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        holder.videoplayer.titleTextView.setVisibility(View.GONE);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            sdf.parse(Constant.getDecriptValue(data.get(0).getVideo().get(position).getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (new File(Constant.getVideoDownloadFolder(activity) + File.separator + Constant.getDecriptValue(data.get(0).getVideo().get(position).getId()) + File.separator + Constant.getDecriptValue(data.get(0).getVideo().get(position).getName()) + Constant.getFileExtension(Constant.getDecriptValue(data.get(0).getVideo().get(position).getVideo()))).exists()) {
            holder.seekbarShare.setVisibility(View.GONE);
        } else {
            holder.seekbarShare.setVisibility(View.GONE);
        }

        // The holder is tagged with the item it shows, so that download callbacks touch it only
        // while it still shows their item. One recycled from another item drops that item's ring.
        final String id = data.get(0).getVideo().get(position).getId();
        if (!id.equals(holder.itemView.getTag())) {
            holder.seekbarTemplateProgress.setVisibility(View.GONE);
        }
        holder.itemView.setTag(id);
        // A template counts as ready when the effect file exists under template folder / decoded
        // id / Constant.effectFileName; then only btnUseEffect shows, else only the download
        // button.
        if (new File(Constant.getVideoTemplateFolder(activity) + File.separator + Constant.getDecriptValue(data.get(0).getVideo().get(position).getId()) + File.separator + Constant.effectFileName).exists()) {
            holder.btnDownlodData.setVisibility(View.GONE);
            holder.seekbarTemplateProgress.setVisibility(View.GONE);
            holder.btnUseEffect.setVisibility(View.VISIBLE);
        } else {
            holder.btnUseEffect.setVisibility(View.GONE);
            holder.btnDownlodData.setVisibility(View.VISIBLE);
        }


        // Position and holder are captured at bind time, so the handlers below read
        // data.get(0).getVideo() at that index whenever they run.
        holder.btnDownlodData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks for an earlier download named "temp" plus the extension of the URL fetched
                // below. If one is found, only the effect JSON is rewritten and nothing is fetched.
                boolean isTemplateFileExist = new File(Constant.getVideoTemplateFolder(activity) + File.separator + Constant.getDecriptValue(data.get(0).getVideo().get(position).getId()) + File.separator + "temp" + Constant.getFileExtension(Constant.getDecriptValue(Constant.getDecriptValue(data.get(0).getVideo().get(position).getLyrical()).equals("NA") ? data.get(0).getVideo().get(position).getVideo() : data.get(0).getVideo().get(position).getLyrical()))).exists();
                if (isTemplateFileExist) {
                    // Writes the decoded effect JSON into the folder that
                    // Constant.getVideoIDTemplateFolder gives for this id.
                    Constant.writeToFile(Constant.getDecriptValue(data.get(0).getVideo().get(position).getEffectJson()), Constant.getVideoIDTemplateFolder(activity, Constant.getDecriptValue(data.get(0).getVideo().get(position).getId())));

                } else {
                    String videoURL;
                    // The lyrical URL is fetched unless its decoded value is "NA"; then the plain
                    // video URL is fetched instead, the same choice as in the existence check
                    // above.
                    if (Constant.getDecriptValue(data.get(0).getVideo().get(position).getLyrical()).equals("NA")) {
                        videoURL = Constant.getDecriptValue(data.get(0).getVideo().get(position).getVideo());
                    } else {
                        videoURL = Constant.getDecriptValue(data.get(0).getVideo().get(position).getLyrical());
                    }
                    // The file lands at template folder / decoded id / "temp" plus the URL's
                    // extension, the same path the existence check looks for.
                    final String destinationPath = Constant.getVideoTemplateFolder(activity) + File.separator + Constant.getDecriptValue(data.get(0).getVideo().get(position).getId());
                    final String fileName = "temp" + Constant.getFileExtension(videoURL);

                    // Hiding the button before the request starts stops a second tap from starting
                    // a second download of the same file.
                    holder.btnDownlodData.setVisibility(View.GONE);
                    holder.seekbarTemplateProgress.setVisibility(View.VISIBLE);
                    AndroidNetworking.download(videoURL, destinationPath, fileName).build().setDownloadProgressListener(new DownloadProgressListener() {
                        @Override
                        public void onProgress(long bytesDownloaded, long totalBytes) {
                            // The division is done in long arithmetic before widening to float, so
                            // the fraction is cut off: 512 of 2048 bytes gives 51200 / 2048 = 25,
                            // shown as 25.0.
                            float progress = (bytesDownloaded * 100) / totalBytes;
                            // Only the row still tagged with this id gets the progress; a recycled
                            // row showing another video is left alone.
                            if (id.equals(holder.itemView.getTag())) {
                                holder.seekbarTemplateProgress.setProgress(progress);
                            }
                        }
                    }).startDownload(new DownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            Log.e(TAG, "onDownloadComplete: ");
                            // The JSON is written whether or not the row still shows this video,
                            // since the file belongs to the id, not to the view.
                            Constant.writeToFile(Constant.getDecriptValue(data.get(0).getVideo().get(position).getEffectJson()), Constant.getVideoIDTemplateFolder(activity, Constant.getDecriptValue(data.get(0).getVideo().get(position).getId())));


                            if (id.equals(holder.itemView.getTag())) {
                                holder.seekbarTemplateProgress.setVisibility(View.GONE);
                            }


                            // An anonymous TypeToken subclass keeps the generic list type so Gson
                            // can rebuild ArrayList<VideoAll>.
                            Type type = new TypeToken<ArrayList<VideoAll>>() {
                            }.getType();
                            // Gson returns null when nothing is stored yet, so an empty list is
                            // started; the item is appended each time, so a video downloaded twice
                            // is listed twice.
                            ArrayList<VideoAll> downloads = new Gson().fromJson(preferenc.getString(Constant.DOWNLOAD), type);
                            if (downloads == null) {
                                downloads = new ArrayList<>();
                            }
                            downloads.add(data.get(0).getVideo().get(position));
                            Gson gson = new Gson();
                            String json = gson.toJson(downloads);
                            preferenc.putString(Constant.DOWNLOAD, json);

                            // Rebinding every row makes this row's effect-file check find the new
                            // file and show btnUseEffect.
                            VideoListAdapter.this.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(ANError error) {
                            Log.e(TAG, "onError: ");
                            // The download button comes back so the user can retry.
                            if (id.equals(holder.itemView.getTag())) {
                                holder.seekbarTemplateProgress.setVisibility(View.GONE);
                                holder.btnDownlodData.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });
        // Favourites are matched on the raw id from the model, not the decoded one, which is also
        // what the add and remove handlers store and query.
        FavoutiteModel model = realm.where(FavoutiteModel.class).equalTo("videoid", data.get(0).getVideo().get(position).getId()).findFirst();
        Log.e("", "removeid: " + model);
        if (model != null) {
            holder.btnaddfav.setVisibility(View.GONE);
            holder.btnaddfavok.setVisibility(View.VISIBLE);
        } else {
            holder.btnaddfav.setVisibility(View.VISIBLE);
            holder.btnaddfavok.setVisibility(View.GONE);
        }


        holder.btnUseEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A decoded lyrical value of "NA" marks a masked template, which also needs
                // mask.png next to the downloaded temp video.
                if (Constant.getDecriptValue(data.get(0).getVideo().get(position).getLyrical()).equals("NA")) {
                    final File maskFile = new File(Constant.getVideoTemplateFolder(activity) + File.separator + Constant.getDecriptValue(data.get(0).getVideo().get(position).getId()) + File.separator + "mask.png");
                    if (maskFile.exists()) {
                        // This is the temp file fetched when lyrical is "NA", named with the video
                        // URL's extension.
                        File caches = new File(Constant.getVideoTemplateFolder(activity) + File.separator + Constant.getDecriptValue(data.get(0).getVideo().get(position).getId()) + File.separator + "temp" + Constant.getFileExtension(Constant.getDecriptValue(data.get(0).getVideo().get(position).getVideo())));
                        // The item is handed over through static fields on Constant as well as the
                        // intent extras.
                        Constant.dataList = data.get(0).getVideo().get(position);
                        Intent intent = new Intent(activity, MediaActivity.class);
                        intent.putExtra(Constant.VIDEO_PATH, caches.getPath());
                        intent.putExtra(Constant.MASKING, true);
                        intent.putExtra("mask.png", maskFile.getPath());
                        Constant.videoAll = data.get(0).getVideo().get(position);
                        activity.startActivity(intent);
                    } else {
                        // The decoded mask URL is saved straight to maskFile's folder and name, so
                        // the next tap finds it and opens the activity at once.
                        String maskFileUrl = Constant.getDecriptValue(data.get(0).getVideo().get(position).getMask());
                        holder.btnUseEffect.setVisibility(View.GONE);
                        holder.seekbarTemplateProgress.setVisibility(View.VISIBLE);
                        // The shared progress ring shows mask progress here, with btnUseEffect
                        // hidden until the download ends.
                        AndroidNetworking.download(maskFileUrl, maskFile.getParent(), maskFile.getName()).build().setDownloadProgressListener(new DownloadProgressListener() {
                            @Override
                            public void onProgress(long bytesDownloaded, long totalBytes) {
                                float progress = (bytesDownloaded * 100) / totalBytes;
                                if (id.equals(holder.itemView.getTag())) {
                                    holder.seekbarTemplateProgress.setProgress(progress);
                                }
                            }
                        }).startDownload(new DownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                Log.e(TAG, "onDownloadComplete: ");
                                Constant.dismissLoader();
                                if (id.equals(holder.itemView.getTag())) {
                                    holder.btnUseEffect.setVisibility(View.VISIBLE);
                                    holder.seekbarTemplateProgress.setVisibility(View.GONE);
                                }
                                // After the mask arrives, the activity is opened with the same
                                // extras as when the mask was already on disk.
                                File caches = new File(Constant.getVideoTemplateFolder(activity) + File.separator + Constant.getDecriptValue(data.get(0).getVideo().get(position).getId()) + File.separator + "temp" + Constant.getFileExtension(Constant.getDecriptValue(data.get(0).getVideo().get(position).getVideo())));
                                Constant.dataList = data.get(0).getVideo().get(position);
                                Intent intent = new Intent(activity, MediaActivity.class);
                                intent.putExtra(Constant.VIDEO_PATH, caches.getPath());
                                intent.putExtra(Constant.MASKING, true);
                                intent.putExtra("mask.png", maskFile.getPath());
                                Constant.videoAll = data.get(0).getVideo().get(position);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void onError(ANError error) {
                                Log.e(TAG, "onError: ");
                                // On failure the button returns so the user can tap again to retry
                                // the mask download.
                                if (id.equals(holder.itemView.getTag())) {
                                    holder.btnUseEffect.setVisibility(View.VISIBLE);
                                    holder.seekbarTemplateProgress.setVisibility(View.GONE);
                                }

                            }
                        });
                    }
                } else {
                    // Non-masked template: the activity opens with MASKING false and an empty mask
                    // path.
                    File caches = new File(Constant.getVideoTemplateFolder(activity) + File.separator + Constant.getDecriptValue(data.get(0).getVideo().get(position).getId()) + File.separator + "temp" + Constant.getFileExtension(Constant.getDecriptValue(data.get(0).getVideo().get(position).getVideo())));
                    Constant.dataList = data.get(0).getVideo().get(position);
                    Intent intent = new Intent(activity, MediaActivity.class);
                    intent.putExtra(Constant.VIDEO_PATH, caches.getPath());
                    intent.putExtra(Constant.MASKING, false);
                    intent.putExtra("mask.png", "");
                    Constant.videoAll = data.get(0).getVideo().get(position);
                    activity.startActivity(intent);
                }
            }
        });

        // Adds a favourite: every field is stored as it comes from the model, without
        // getDecriptValue.
        holder.btnaddfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                realm.beginTransaction();
                String lyricas = data.get(0).getVideo().get(position).getLyrical();
                String thumb = data.get(0).getVideo().get(position).getThumb();
                String videoid = data.get(0).getVideo().get(position).getId();
                String video = data.get(0).getVideo().get(position).getVideo();
                String names = data.get(0).getVideo().get(position).getName();
                String views = data.get(0).getVideo().get(position).getView();
                String used = data.get(0).getVideo().get(position).getUsed();
                String mask = data.get(0).getVideo().get(position).getMask();
                String effectjson = data.get(0).getVideo().get(position).getEffectJson();
                // The second argument is the new record's primary key value, here the current time
                // in milliseconds.
                relamData = realm.createObject(FavoutiteModel.class, System.currentTimeMillis());
                // When lyrical is null the record is still committed, holding only its key.
                if (lyricas != null) {
                    relamData.setLyricas(lyricas);
                    relamData.setThumb(thumb);
                    relamData.setVideoid(videoid);
                    relamData.setVideo(video);
                    relamData.setName(names);
                    relamData.setView(views);
                    relamData.setUsed(used);
                    relamData.setMask(mask);
                    relamData.setEffectJson(effectjson);

                }
                realm.commitTransaction();

                // Swaps the pair of favourite buttons so the filled one now shows.
                if (holder.btnaddfav.getVisibility() == View.VISIBLE) {
                    holder.btnaddfav.setVisibility(View.GONE);
                    holder.btnaddfavok.setVisibility(View.VISIBLE);

                } else {
                    holder.btnaddfav.setVisibility(View.VISIBLE);
                    holder.btnaddfavok.setVisibility(View.GONE);

                }
                // Brings this Realm instance up to date with the commit just made.
                realm.refresh();
                Toast.makeText(activity, "Added to Favourite list", Toast.LENGTH_SHORT).show();

            }
        });

        holder.btnaddfavok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transaction opens before the lookup, so each branch below must end it:
                // commit after a delete, cancel when nothing is found.
                realm.beginTransaction();

                FavoutiteModel results = realm.where(FavoutiteModel.class).equalTo("videoid", data.get(0).getVideo().get(position).getId()).findFirst();

                Log.e("", "removeid: " + results);

                if (results != null) {
                    // Deletes every record whose id equals that of the first match; other records
                    // with the same videoid but another id stay.
                    RealmResults<FavoutiteModel> result2 = realm.where(FavoutiteModel.class).equalTo("id", results.getId()).findAll();
                    Log.e("", "removeresult: " + result2);

                    result2.deleteAllFromRealm();
                    realm.commitTransaction();

                    if (holder.btnaddfavok.getVisibility() == View.VISIBLE) {
                        holder.btnaddfav.setVisibility(View.VISIBLE);
                        holder.btnaddfavok.setVisibility(View.GONE);

                    } else {
                        holder.btnaddfav.setVisibility(View.GONE);
                        holder.btnaddfavok.setVisibility(View.VISIBLE);

                    }
                    realm.refresh();
                    Toast.makeText(activity, "Removed from Favourite list", Toast.LENGTH_SHORT).show();
                } else {
                    // Nothing matched, so the transaction opened above is cancelled and the
                    // buttons are left as they are.
                    realm.cancelTransaction();
                }


            }
        });

    }

    /**
     * Row count is the size of the first element's video list, the same list every bind reads
     * from.
     */
    @Override
    public int getItemCount() {
        // An empty outer list (before setData) or a null video list counts as zero rows.
        return !data.isEmpty() && data.get(0).getVideo() != null ? data.get(0).getVideo().size() : 0;
    }


    /**
     * Row views are looked up once per holder by ButterKnife, then reused each time the row is
     * bound to a new position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.add_tofav)
        ImageView btnaddfav;
        @BindView(R.id.add_tofavok)
        ImageView btnaddfavok;
        @BindView(R.id.btnUseEffect)
        ImageView btnUseEffect;
        @BindView(R.id.btnPlay)
        ImageView btnPlay;
        @BindView(R.id.videoplayer)
        JzvdStd videoplayer;
        @BindView(R.id.txtVideoName)
        VTextView txtVideoName;
        @BindView(R.id.txtView)
        VTextView txtView;
        @BindView(R.id.txtDownload)
        VTextView txtDownload;
        @BindView(R.id.seekbarShare)
        CircleProgressBar seekbarShare;
        @BindView(R.id.btnDownload)
        ImageView btnDownload;
        @BindView(R.id.btnShare)
        ImageView btnShare;
        @BindView(R.id.seekbarTemplateProgress)
        CircleProgressBar seekbarTemplateProgress;
        @BindView(R.id.btnDownlodData)
        ImageView btnDownlodData;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from the inflated row and throws if any id is missing,
            // so the layout must define them all.
            ButterKnife.bind(this, itemView);

        }

    }
}
