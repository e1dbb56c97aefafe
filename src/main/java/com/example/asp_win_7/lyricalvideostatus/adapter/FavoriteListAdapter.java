/*
 * Lists favourite video templates held in Realm and lets the user download, open or delete each
 * one. setData must supply both the live results and their Realm before rows appear or delete
 * works. Each bind decrypts the stored fields through Constant.getDecriptValue, fills the row and
 * points the player at a local temp file or the remote lyrical URL. It then offers either a
 * download button or a Use Effect button, depending on whether the template's effect file exists.
 * The download fetches the video and writes the effect JSON. Use Effect starts MediaActivity,
 * downloading a mask first when the template has no lyrical video. Delete asks for confirmation
 * and then removes the matching Realm records.
 */
package com.example.asp_win_7.lyricalvideostatus.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.bumptech.glide.Glide;
import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.activity.MediaActivity;
import com.example.asp_win_7.lyricalvideostatus.listener.OnClickCallback;
import com.example.asp_win_7.lyricalvideostatus.model.FavoutiteModel;
import com.example.asp_win_7.lyricalvideostatus.model.VideoAll;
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
import java.util.ArrayList;

public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteListAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Activity activity;
    private static final String TAG = "FavoriteListAdapter";
    private OnClickCallback<Integer, String, String, String> mSingleCallback;
    /**
     * Live Realm results shown by the adapter. While null, getItemCount reports zero rows.
     */
    private RealmResults<FavoutiteModel> favorites;
    int pos;
    /**
     * Realm the favourites came from. deleteVideo opens write transactions on it, so it is null
     * until setData has run.
     */
    Realm realm;
    /**
     * Preference store holding the JSON list under Constant.DOWNLOAD, which a completed template
     * download reads and writes back.
     */
    private Preferenc preferenc;

    /**
     * Keeps the activity for building template paths, showing the delete dialog and starting
     * MediaActivity.
     */
    public FavoriteListAdapter(Activity activity) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        preferenc = new Preferenc(activity);
    }

    /**
     * Replaces the results and the realm together and redraws every row, so later binds and
     * deletes use the same Realm.
     */
    public void setData(RealmResults<FavoutiteModel> favorites, Realm realm) {
        this.realm=realm;
        this.favorites = favorites;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.download_list_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        pos = position;
        Log.e(TAG, "onBindViewHolder: " + favorites.get(position).getVideoid());
        holder.txtVideoName.setText(Constant.getDecriptValue("" + favorites.get(position).getName()));
        // View and use counts are stored encrypted. They are decrypted, parsed as a long,
        // formatted by Constant.format and given a trailing plus. A value that does not parse
        // makes parseLong throw NumberFormatException during the bind.
        holder.txtView.setText(Constant.format(Long.parseLong(Constant.getDecriptValue(favorites.get(position).getView()))) + "+");
        holder.txtDownload.setText(Constant.format(Long.parseLong(Constant.getDecriptValue(favorites.get(position).getUsed()))) + "+");
        Glide.with(holder.videoplayer.getContext())
                .load(Constant.getDecriptValue(favorites.get(position).getThumb()))
                .centerCrop().into(holder.videoplayer.thumbImageView);
        // The local copy lives at the template folder, then the decrypted videoid, then "temp"
        // plus the extension of the decrypted video URL. If it exists the player plays it from
        // disk; otherwise it streams the decrypted lyrical URL.
        File localFile = new File(Constant.getVideoTemplateFolder(activity) + File.separator +
                Constant.getDecriptValue(favorites.get(position).getVideoid()) + File.separator + "temp" + Constant.getFileExtension(
                Constant.getDecriptValue(favorites.get(position).getVideo())));
        if(localFile.exists()) {
            holder.videoplayer.setUp(localFile.getPath(), Constant.getDecriptValue(favorites.get(position).getName()), JzvdStd.SCREEN_WINDOW_LIST);
        }else {
            holder.videoplayer.setUp(Constant.getDecriptValue(favorites.get(position).getLyricas()), Constant.getDecriptValue(favorites.get(position).getName()), JzvdStd.SCREEN_WINDOW_LIST);
        }
        // This is a static field on JzvdStd, so the portrait setting applies to every player, not
        // only this row.
        JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        holder.videoplayer.titleTextView.setVisibility(View.GONE);
        // The holder is tagged with the favourite it shows, so that download callbacks touch it only
        // while it still shows theirs. One recycled from another favourite drops that one's ring.
        if (!favorites.get(position).getVideoid().equals(holder.itemView.getTag())) {
            holder.seekbarTemplateProgress.setVisibility(View.GONE);
        }
        // The tag is the raw stored videoid, not the decrypted one; the download callbacks compare
        // it with the raw videoid they captured.
        holder.itemView.setTag(favorites.get(position).getVideoid());
        // The effect file in the template's folder marks a finished template download. With it the
        // row offers Use Effect; without it the row offers the download button.
        File file = new File(Constant.getVideoTemplateFolder(activity) + File.separator +
                Constant.getDecriptValue(favorites.get(position).getVideoid()) + File.separator + Constant.effectFileName);
        if (file.exists()) {
            holder.btnDownlodData.setVisibility(View.GONE);
            // The ring is hidden here as well, so a finished template never shows download
            // progress.
            holder.seekbarTemplateProgress.setVisibility(View.GONE);
            holder.btnUseEffect.setVisibility(View.VISIBLE);
        } else {
            holder.btnUseEffect.setVisibility(View.GONE);
            holder.btnDownlodData.setVisibility(View.VISIBLE);
        }
        // The listener keeps the position from this bind, so a click reads whichever favourite is
        // at that index when the click happens.
        holder.btnDownlodData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read now: deleting an earlier favourite during the download moves this one's row.
                final String videoid = favorites.get(position).getVideoid(), effectJson = favorites.get(position).getEffectJson();

                // Here the extension is taken from the URL downloaded below. If that file is already
                // on disk, only the effect JSON is written and nothing is downloaded.
                File localFile = new File(Constant.getVideoTemplateFolder(activity) + File.separator +
                        Constant.getDecriptValue(favorites.get(position).getVideoid()) + File.separator + "temp" + Constant.getFileExtension(
                        Constant.getDecriptValue(Constant.getDecriptValue(favorites.get(position).getLyricas()).equals("NA") ? favorites.get(position).getVideo() : favorites.get(position).getLyricas())));

                if(localFile.exists()) {
                    // The effect JSON is written into the template's id folder, so a later bind
                    // that finds the effect file shows Use Effect.
                    Constant.writeToFile(Constant.getDecriptValue(favorites.get(position).getEffectJson()), Constant.getVideoIDTemplateFolder(activity, Constant.getDecriptValue(favorites.get(position).getVideoid())));
                }
                else {
                    // "NA" means there is no lyrical video, so the plain video is downloaded instead
                    String videoUrl;
                    if(Constant.getDecriptValue(favorites.get(position).getLyricas()).equals("NA")){
                        videoUrl = Constant.getDecriptValue(favorites.get(position).getVideo());
                    }else {
                        videoUrl = Constant.getDecriptValue(favorites.get(position).getLyricas());
                    }
                    // The target folder and the "temp" plus extension name match the localFile
                    // checked above, so the next click or bind finds the download.
                    String path = Constant.getVideoTemplateFolder(activity) + File.separator + Constant.getDecriptValue(favorites.get(position).getVideoid());

                    // The button is swapped for the ring so that a second download of the same
                    // template cannot be started from this row meanwhile.
                    holder.btnDownlodData.setVisibility(View.GONE);
                    holder.seekbarTemplateProgress.setVisibility(View.VISIBLE);

                    AndroidNetworking.download(videoUrl, path, "temp" + Constant.getFileExtension(videoUrl))
                            .build()
                            .setDownloadProgressListener(new DownloadProgressListener() {
                                @Override
                                public void onProgress(long bytesDownloaded, long totalBytes) {
                                    // The division is done in long arithmetic before the
                                    // conversion to float, so progress moves in whole percents.
                                    // For example, 512 of 2048 bytes gives 25.0. A totalBytes of
                                    // zero would make the long division throw.
                                    float progress = (bytesDownloaded * 100) / totalBytes;
                                    if (videoid.equals(holder.itemView.getTag())) {
                                        holder.seekbarTemplateProgress.setProgress(progress);
                                    }
                                }
                            })
                            .startDownload(new DownloadListener() {
                                @Override
                                public void onDownloadComplete() {
                                    Log.e(TAG, "onDownloadComplete: ");
                                    // The values captured at click time are used instead of
                                    // position, so the JSON lands in the folder of the favourite
                                    // that started the download even if rows have moved since.
                                    Constant.writeToFile(Constant.getDecriptValue(effectJson), Constant.getVideoIDTemplateFolder(activity, Constant.getDecriptValue(videoid)));
                                    if (videoid.equals(holder.itemView.getTag())) {
                                        holder.seekbarTemplateProgress.setVisibility(View.GONE);
                                    }
                                    Type type = new TypeToken<ArrayList<VideoAll>>() {
                                    }.getType();
                                    // Gson needs the TypeToken to rebuild the generic list. When
                                    // parsing yields null, an empty list is stored; otherwise the
                                    // parsed list is written back with the same elements.
                                    ArrayList<VideoAll> arrayList = new Gson().fromJson(preferenc.getString(Constant.DOWNLOAD), type);
                                    if (arrayList == null) {
                                        arrayList = new ArrayList<>();
                                    }
                                    String json = new Gson().toJson(arrayList);
                                    preferenc.putString(Constant.DOWNLOAD, json);
                                    // Rebinding every row lets this favourite's row find the new
                                    // effect file and switch to Use Effect.
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onError(ANError error) {
                                    Log.e(TAG, "onError: ");
                                    // The download button comes back so the user can retry.
                                    if (videoid.equals(holder.itemView.getTag())) {
                                        holder.seekbarTemplateProgress.setVisibility(View.GONE);
                                        holder.btnDownlodData.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                }
            }
        });
        holder.btnUseEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Templates without a lyrical video are played with a mask overlay
                if(Constant.getDecriptValue(favorites.get(position).getLyricas()).equals("NA")){
                    // Read now: deleting an earlier favourite during the mask download moves this
                    // one's row.
                    final String videoid = favorites.get(position).getVideoid(), video = favorites.get(position).getVideo();
                    // The editor reads this template's lyrical value from Constant.videoAll.
                    Constant.videoAll = new VideoAll();
                    Constant.videoAll.setLyrical(favorites.get(position).getLyricas());
                    // The mask lives in the same template folder as the video, under the name
                    // mask.png.
                    final File localFile = new File(Constant.getVideoTemplateFolder(activity) + File.separator
                            + Constant.getDecriptValue(favorites.get(position).getVideoid()) + File.separator + "mask.png");
                    // With the mask already present, the editor opens at once with masking on.
                    if (localFile.exists()) {
                        // The video path uses the extension of the plain video URL, because this
                        // branch only runs for templates whose lyrical value is "NA".
                        File localFile1 = new File(Constant.getVideoTemplateFolder(activity) + File.separator +
                                Constant.getDecriptValue(favorites.get(position).getVideoid()) + File.separator + "temp" + Constant.getFileExtension(
                                Constant.getDecriptValue(favorites.get(position).getVideo())));
                        Intent intent = new Intent(activity, MediaActivity.class);
                        intent.putExtra(Constant.VIDEO_PATH, localFile1.getPath());
                        intent.putExtra(Constant.MASKING, true);
                        // The key "mask.png" carries the full mask path for MediaActivity.
                        intent.putExtra("mask.png", localFile.getPath());
                        activity.startActivity(intent);
                    } else {
                        String maskUrl = Constant.getDecriptValue(favorites.get(position).getMask());
                        // Use Effect is hidden while the mask downloads, so the download is not
                        // started twice from this row.
                        holder.btnUseEffect.setVisibility(View.GONE);
                        holder.seekbarTemplateProgress.setVisibility(View.VISIBLE);
                        AndroidNetworking.download(maskUrl, localFile.getParent(), localFile.getName())
                                .build()
                                .setDownloadProgressListener(new DownloadProgressListener() {
                                    @Override
                                    public void onProgress(long bytesDownloaded, long totalBytes) {
                                        float progress = (bytesDownloaded * 100) / totalBytes;
                                        if (videoid.equals(holder.itemView.getTag())) {
                                            holder.seekbarTemplateProgress.setProgress(progress);
                                        }
                                    }
                                })
                                .startDownload(new DownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        Log.e(TAG, "onDownloadComplete: ");
                                        Constant.dismissLoader();
                                        if (videoid.equals(holder.itemView.getTag())) {
                                            holder.btnUseEffect.setVisibility(View.VISIBLE);
                                            holder.seekbarTemplateProgress.setVisibility(View.GONE);
                                        }
                                        // The path is rebuilt from the captured videoid and video,
                                        // because position may now point at a different favourite.
                                        File localFile1 = new File(Constant.getVideoTemplateFolder(activity) + File.separator +
                                                Constant.getDecriptValue(videoid) + File.separator + "temp" + Constant.getFileExtension(
                                                Constant.getDecriptValue(video)));
                                        // MediaActivity is started on completion whether or not
                                        // the row still shows this favourite.
                                        Intent intent = new Intent(activity, MediaActivity.class);
                                        intent.putExtra(Constant.VIDEO_PATH, localFile1.getPath());
                                        intent.putExtra(Constant.MASKING, true);
                                        intent.putExtra("mask.png", localFile.getPath());
                                        activity.startActivity(intent);
                                    }

                                    @Override
                                    public void onError(ANError error) {
                                        Log.e(TAG, "onError: ");
                                        if (videoid.equals(holder.itemView.getTag())) {
                                            // Use Effect is shown again so the user can retry the
                                            // mask download.
                                            holder.btnUseEffect.setVisibility(View.VISIBLE);
                                            holder.seekbarTemplateProgress.setVisibility(View.GONE);
                                        }
                                    }
                                });
                    }
                }else {
                    // With a lyrical video, no mask is needed: masking is false and the mask path
                    // extra is left empty.
                    File localFile1 = new File(Constant.getVideoTemplateFolder(activity) + File.separator +
                            Constant.getDecriptValue(favorites.get(position).getVideoid()) + File.separator + "temp" + Constant.getFileExtension(
                            Constant.getDecriptValue(favorites.get(position).getVideo())));
                    Intent intent = new Intent(activity, MediaActivity.class);
                    intent.putExtra(Constant.VIDEO_PATH, localFile1.getPath());
                    intent.putExtra(Constant.MASKING, false);
                    intent.putExtra("mask.png", "");
                    activity.startActivity(intent);
                }
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position from this bind; after a deletion, notifyDataSetChanged
                // rebinds the rows and refreshes these captured positions.
                deleteVideo(position);
            }
        });
    }

    /**
     * Shows a confirmation dialog. Yes deletes, in one Realm transaction, every favourite sharing
     * the id of the first record whose stored videoid matches the favourite at position; No only
     * closes the dialog.
     */
    public void deleteVideo(int position) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is made transparent, so only the custom layout's own background is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_video_dialog);
        ImageView btnYes = dialog.findViewById(R.id.btnYes);
        ImageView btnNo = dialog.findViewById(R.id.btnNo);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realm.beginTransaction();
                // The match uses the raw stored videoid, not the decrypted one. findFirst gives
                // null when nothing matches.
                FavoutiteModel removeid = realm.where(FavoutiteModel.class).equalTo("videoid", favorites.get(position).getVideoid()).findFirst();
                Log.e("", "removeid: " + removeid);
                if(removeid!=null) {
                    // Deleting by id instead of deleting only removeid also removes any other
                    // records carrying that same id.
                    RealmResults<FavoutiteModel> removeresult = realm.where(FavoutiteModel.class).equalTo("id", removeid.getId()).findAll();
                    Log.e("", "removeresult:" + removeresult);
                    removeresult.deleteAllFromRealm();
                    realm.commitTransaction();
                    // refresh brings this Realm to the committed state, so the live favorites
                    // results drop the deleted rows before the redraw.
                    realm.refresh();
                }
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Tapping outside the dialog dismisses it just as No does, leaving the favourite in place.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData has supplied results.
        return favorites == null ? 0 : favorites.size();
    }

    /**
     * The parameter is a raw OnClickCallback, so its type arguments are not checked against the
     * field's Integer, String, String, String.
     */
    public void setItemClickCallback(OnClickCallback mSingleCallback) {
        this.mSingleCallback = mSingleCallback;
    }

    /**
     * Fields are filled by the generated FavoriteListAdapter$ViewHolder_ViewBinding when the
     * constructor calls ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.videoplayer)
        JzvdStd videoplayer;
        @BindView(R.id.btnPlay)
        ImageView btnPlay;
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
        @BindView(R.id.btnDownlodData)
        ImageView btnDownlodData;
        @BindView(R.id.btnShare)
        ImageView btnShare;
        /**
         * A single ring serves both the template download and the mask download; each flow swaps
         * it with its own button.
         */
        @BindView(R.id.seekbarTemplateProgress)
        CircleProgressBar seekbarTemplateProgress;
        @BindView(R.id.btnUseEffect)
        ImageView btnUseEffect;
        @BindView(R.id.btnDelete)
        ImageView btnDelete;

        ViewHolder(View view) {
            super(view);
            // The Unbinder that bind returns is discarded here, so these fields stay set for the
            // holder's lifetime.
            ButterKnife.bind(this, view);
        }
    }
}
