/*
 * Reads songs flagged as music from MediaStore, sorted by title, into songs as one String row
 * each, and lists them in a RecyclerView. SongAdapter reads songs by position and sends taps to
 * onSongClick. onSongClick, stopSong and onDestroy share the single MediaPlayer and
 * playingPosition: stopSong releases the player and resets playingPosition to -1, and onDestroy
 * calls stopSong so no player outlives the fragment.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Music.ui_guli.fragments.mainactivity.library_guli;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The Music tab: lists the device's songs from MediaStore. A tap plays the song; a tap on the
 * song that is playing stops it.
 */
public class LibraryFragment_guli extends Fragment {
    private View view;
    RecyclerView rec_songs;
    /**
     * One row per song: title, artist, duration (mm:ss), file path.
     */
    ArrayList<String[]> songs = new ArrayList<>();
    MediaPlayer mediaPlayer;
    /**
     * Position of the song mediaPlayer plays, -1 when none.
     */
    int playingPosition = -1;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static LibraryFragment_guli newInstance(String param1, String param2) {
        LibraryFragment_guli fragment = new LibraryFragment_guli();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_library, container, false);
        rec_songs = view.findViewById(R.id.rec_songs);
        rec_songs.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Songs are loaded on the main thread, before the adapter is set, so the first layout
        // already has every row.
        loadSongs();
        rec_songs.setAdapter(new SongAdapter());
        return view;
    }

    private void loadSongs() {
        // Clearing first stops rows from being added twice when onCreateView runs again on the
        // same fragment instance.
        songs.clear();
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};
        // Only rows whose IS_MUSIC flag is non-zero are selected, ordered by title.
        Cursor cur = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // A null cursor leaves the list empty and the screen blank.
        if (cur == null) return;
        while (cur.moveToNext()) {
            // Duration is in milliseconds. For example, 245000 ms gives toMinutes 4 and toSeconds
            // 245 % 60 = 5, shown as "04:05". Minutes are not capped at 59 or 99.
            long duration = cur.getLong(cur.getColumnIndex(MediaStore.Audio.Media.DURATION));
            songs.add(new String[]{
                    cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.TITLE)),
                    cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.ARTIST)),
                    String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) % 60),
                    cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DATA))});
        }
        // The cursor is closed only after every row has been copied out, because the rows hold
        // Strings and not references into the cursor.
        cur.close();
    }

    /**
     * Stops what is playing; unless that was the tapped song, plays the tapped song.
     */
    private void onSongClick(int position) {
        // This has to be read before stopSong, because stopSong sets playingPosition to -1.
        boolean wasPlaying = position == playingPosition;
        // The current player is always released first, so no more than one MediaPlayer exists at a
        // time.
        stopSong();
        if (wasPlaying) return;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(songs.get(position)[3]);
            // prepare is synchronous and blocks the main thread until the file is ready to play.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The position is set only after start succeeds, so a file that fails to play is never
            // marked as playing.
            playingPosition = position;
        } catch (IOException e) {
            Log.e("LibraryFragment", "cannot play " + songs.get(position)[3], e);
            // This releases the half-built player and leaves playingPosition at -1.
            stopSong();
        }
    }

    private void stopSong() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingPosition = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSong();
    }

    class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {

        @Override
        public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
        }

        @Override
        public void onBindViewHolder(SongHolder holder, int position) {
            String[] song = songs.get(position);
            holder.txt_title.setText(song[0]);
            holder.txt_artist.setText(song[1]);
            holder.txt_duration.setText(song[2]);
            // The position is read when the click happens, not when the row is bound, so it
            // follows rows that have since moved.
            holder.itemView.setOnClickListener(v -> onSongClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        class SongHolder extends RecyclerView.ViewHolder {
            TextView txt_title, txt_artist, txt_duration;

            SongHolder(View itemView) {
                super(itemView);
                txt_title = itemView.findViewById(R.id.txt_title);
                txt_artist = itemView.findViewById(R.id.txt_artist);
                txt_duration = itemView.findViewById(R.id.txt_duration);
            }
        }
    }
}
