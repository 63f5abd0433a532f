/*
 * Binds each list entry to a full-page item that shows either a looping VideoView with the owner's
 * picture, names and counts, or a native ad slot. onBindViewHolder picks the branch by position
 * and starts playback. Its prepare listener scales the video to fill the view, and its completion
 * listener restarts the video when it ends; both first check that the holder is still showing a
 * reel. format turns counts into short strings using the suffixes table.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.TikTik;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.Constant;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.TikTik.Pojo.Videos;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.videoviewloader> {

    private final Context context;
    private List<Videos> videoclassList;

    ViewPager2 viewpager;
    ReelsVideo_fragment reelsvideo_fragment;
    SimpleExoPlayer exoPlayer;
    Activity activity;

    public VideoAdapter(Context context, List<Videos> videoclassList, ViewPager2 viewpager, Activity activity) {
        this.context = context;
        this.videoclassList = videoclassList;
        this.viewpager = viewpager;
        this.activity = activity;
    }

    /**
     * Kept sorted by threshold, so floorEntry in format returns the largest threshold not above a
     * value; the top key, ten to the eighteenth, still fits in a long.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k"); // thousand (kilo)
        suffixes.put(1_000_000L, "M"); // million (Mega)
        suffixes.put(1_000_000_000L, "G"); // billion (Giga)
        suffixes.put(1_000_000_000_000L, "T"); // trillion (Tera)
        suffixes.put(1_000_000_000_000_000L, "P"); // peta
        suffixes.put(1_000_000_000_000_000_000L, "E"); // exa

    }


    @NonNull
    @Override
    public videoviewloader onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new videoviewloader(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_reelscustom_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull videoviewloader holder, int position) {


        // Positions 5, 10, 15 and so on show an ad instead of a reel, so the list entries at those
        // indexes are not bound; the first test keeps position 0 a reel.
        if (position != 0 && position % 5 == 0) {
            holder.ad_lyt.setVisibility(View.VISIBLE);
            holder.normal_lyt.setVisibility(View.GONE);
            Constant.loadNativeAds_full(activity, holder.native_full_tiktak);

        } else {
            // Each branch sets both layouts' visibility, because a recycled holder may arrive from
            // the other branch.
            holder.ad_lyt.setVisibility(View.GONE);
            holder.normal_lyt.setVisibility(View.VISIBLE);
            Glide.with(context).load(videoclassList.get(position).profile).centerCrop().into(holder.circleImageView);
            holder.txtname.setText(videoclassList.get(position).name);
            holder.txtusername.setText(videoclassList.get(position).username);
            // Counts arrive as strings; Long.parseLong throws NumberFormatException for anything
            // that is not a whole decimal number, such as 1.5.
            holder.txtlike.setText(format(Long.parseLong(videoclassList.get(position).likeCount)));
            holder.txtcomment.setText(format(Long.parseLong(videoclassList.get(position).commentCount)));
            holder.txtviews.setText(format(Long.parseLong(videoclassList.get(position).viewsCount)));
            holder.videoView.setVideoPath(videoclassList.get(position).videopath);
            // Playback is started before the listeners below are set; the item's spinner is hidden
            // only once the player reports it is prepared.
            holder.videoView.start();

            holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {

                    // Preparation finishes later, by which time the holder may have been rebound
                    // as an ad slot; this check stops an ad item from starting playback or
                    // rescaling.
                    if (holder.normal_lyt.getVisibility() == View.VISIBLE) {
                        holder.progressBar.setVisibility(View.GONE);
                        mp.start();
                        // Compares the video's width/height ratio with the view's. A 1080x1920
                        // video (0.5625) in a 1080x2160 view (0.5) gives scale 1.125 and stretches
                        // X by 1.125; a relatively narrower video scales Y by 1/scale instead. The
                        // other axis goes back to 1, as a recycled holder may carry an old scale.
                        float videoRatio = mp.getVideoWidth() / (float) mp.getVideoHeight();
                        float screenRatio = holder.videoView.getWidth() / (float) holder.videoView.getHeight();
                        float scale = videoRatio / screenRatio;
                        if (scale >= 1f) {
                            holder.videoView.setScaleX(scale);
                            holder.videoView.setScaleY(1f);
                        } else {
                            holder.videoView.setScaleY(1f / scale);
                            holder.videoView.setScaleX(1f);
                        }
                    }
                }
            });

            holder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Restarting on completion makes each reel loop until its holder is rebound as
                    // an ad.
                    if (holder.normal_lyt.getVisibility() == View.VISIBLE) {
                        mp.start();
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return videoclassList.size();
    }

    /**
     * Finds every view once, when the holder is created; each item holds both the reel views and
     * the ad views, and onBindViewHolder toggles between them.
     */
    public static class videoviewloader extends RecyclerView.ViewHolder {

        VideoView videoView;
        AVLoadingIndicatorView progressBar;
        TextView txtlike, txtcomment, txtviews, txtusername, txtname;
        CircleImageView circleImageView;
        private int i;
        RelativeLayout ad_lyt, normal_lyt, native_full_tiktak;

        public videoviewloader(View itemView) {
            super(itemView);

            videoView = (VideoView) itemView.findViewById(R.id.videoview);
            progressBar = (AVLoadingIndicatorView) itemView.findViewById(R.id.progressbar);
            txtlike = (TextView) itemView.findViewById(R.id.txtlike);
            txtcomment = (TextView) itemView.findViewById(R.id.txtcomment);
            txtviews = (TextView) itemView.findViewById(R.id.txtviews);
            txtusername = (TextView) itemView.findViewById(R.id.txtusername);
            txtname = (TextView) itemView.findViewById(R.id.txtname);
            circleImageView = (CircleImageView) itemView.findViewById(R.id.profile_image);
            ad_lyt = itemView.findViewById(R.id.ad_lyt);
            normal_lyt = itemView.findViewById(R.id.normal_lyt);
            native_full_tiktak = itemView.findViewById(R.id.native_full_tiktak);
        }


    }


    /**
     * Shortens a count to at most one decimal place plus a suffix. For 1234, floorEntry finds the
     * k entry and 1234 / 100 = 12; since 1.2 differs from 1, the result is 1.2k. For 1000,
     * truncated is 10 and 1.0 equals 1, so the result is 1k.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives recurse on the magnitude and gain a minus sign, so -1500 gives -1.5k.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal appears only when the shortened number has one integer digit: 12345 gives
        // truncated 123, so the result is 12k, not 12.3k, and 15000 gives 150, so 15k.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
