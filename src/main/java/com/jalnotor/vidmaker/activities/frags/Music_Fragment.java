/*
 * Builds the catalogue from parallel title and icon arrays and marks a track as added when its mp3
 * exists on storage. The tracks are shown in a four-column grid through MusicAdapter. Tapping a
 * track that is not yet added stores its title, kind and source address and starts the inline
 * preview player. The add button then starts the download right away for pro users; for others, it
 * passes the download as a callback to InterAd or RewardAd. The download task shows a
 * non-cancelable dialog, sets the host screen's busy flag through setDownloading, and finally
 * rebuilds the list so that added tracks show their own icons.
 */
package com.jalnotor.vidmaker.activities.frags;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.vidmaker.Configurations;
import com.jalnotor.vidmaker.Monit.DownloadingProgressDial;
import com.jalnotor.vidmaker.Monit.InterAd;
import com.jalnotor.vidmaker.Monit.RewardAd;
import com.jalnotor.vidmaker.MyBooleans;
import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.activities.MainActivityDesign;
import com.jalnotor.vidmaker.adaper.GetIt;
import com.jalnotor.vidmaker.adaper.MusicAdapter;
import com.jalnotor.vidmaker.model.MusicType;
import com.hugomatilla.audioplayerview.AudioPlayerView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * The music library, shown as the Library tab of MainActivityDesign and as the "Add tracks" step of
 * ImageSelection. It lists the catalogue tracks; a track not added yet opens its preview, and adding
 * it downloads it to Music/Slideo/<title>.mp3. Free tracks cost non-pro users an interstitial,
 * popular and latest ones a rewarded ad. While a download runs, the screen holding this fragment
 * is marked busy.
 */
public class Music_Fragment extends Fragment {

    /**
     * The catalogue in list order: 20 popular, 18 latest, then 16 free tracks, with the icon each
     * shows once added.
     */
    private static final int[] TITLES = {
            R.string.mp1, R.string.mp2, R.string.mp3, R.string.mp4, R.string.mp5, R.string.mp6, R.string.mp7,
            R.string.mp8, R.string.mp9, R.string.mp10, R.string.mp11, R.string.mp12, R.string.mp13, R.string.mp14,
            R.string.mp15, R.string.mp16, R.string.mp17, R.string.mp18, R.string.mp19, R.string.mp20,
            R.string.ml1, R.string.ml2, R.string.ml3, R.string.ml4, R.string.ml5, R.string.ml6, R.string.ml7,
            R.string.ml8, R.string.ml9, R.string.ml10, R.string.ml11, R.string.ml12, R.string.ml13, R.string.ml14,
            R.string.ml15, R.string.ml16, R.string.ml17, R.string.ml18,
            R.string.mf1, R.string.mf2, R.string.mf3, R.string.mf4, R.string.mf5, R.string.mf6, R.string.mf7,
            R.string.mf8, R.string.mf9, R.string.mf10, R.string.mf11, R.string.mf12, R.string.mf13, R.string.mf14,
            R.string.mf15, R.string.mf16};
    /**
     * ICONS is parallel to TITLES: both hold 54 entries, and index i of each describes the same
     * track. ArraysAll and onTrack rely on this alignment.
     */
    private static final int[] ICONS = {
            R.drawable.msicp1, R.drawable.msicp2, R.drawable.msicp3, R.drawable.msicp4, R.drawable.msicp5,
            R.drawable.msicp6, R.drawable.msicp7, R.drawable.msicp8, R.drawable.msicp9, R.drawable.msicp10,
            R.drawable.msicp11, R.drawable.msicp12, R.drawable.msicp13, R.drawable.msicp14, R.drawable.msicp15,
            R.drawable.msicp16, R.drawable.msicp17, R.drawable.msicp18, R.drawable.msicp19, R.drawable.msicp20,
            R.drawable.msicl1, R.drawable.msicl2, R.drawable.msicl3, R.drawable.msicl4, R.drawable.msicl5,
            R.drawable.msicl6, R.drawable.msicl7, R.drawable.msicl8, R.drawable.msicl9, R.drawable.msicl10,
            R.drawable.msicl11, R.drawable.msicl12, R.drawable.msicl13, R.drawable.msicl14, R.drawable.msicl15,
            R.drawable.msicl16, R.drawable.msicl17, R.drawable.msicl18,
            R.drawable.msicf1, R.drawable.msicf2, R.drawable.msicf3, R.drawable.msicf4, R.drawable.msicf5,
            R.drawable.msicf6, R.drawable.msicf7, R.drawable.msicf8, R.drawable.msicf9, R.drawable.msicf10,
            R.drawable.msicf11, R.drawable.msicf12, R.drawable.msicf13, R.drawable.msicf14, R.drawable.msicf15,
            R.drawable.msicf16};
    /**
     * Positions 0–19 are popular tracks, 20–37 are latest and 38–53 are free. For example,
     * position 25 is a latest track and position 40 is a free one.
     */
    private static final int FIRST_LATEST = 20;
    private static final int FIRST_FREE = 38;

    /**
     * The adapter holds this same list object. ArraysAll clears and refills it in place, and
     * notifyDataSetChanged then makes the grid show the new contents.
     */
    private final ArrayList<MusicType> arrayList = new ArrayList<>();
    private MusicAdapter adapter;
    public LinearLayout LibPlayer;
    public TextView libTitle;
    public AudioPlayerView libPlay;
    public Button LibAdd;
    public DownloadingProgressDial DownloadingProg;
    /**
     * The track in the preview: its title names the downloaded file.
     */
    public String title = "", fileurl = "";
    /**
     * Set by onTrack and read by AddTrack to choose between the interstitial and the rewarded ad.
     */
    public boolean freeTrack;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_music, container, false);

        // In the main screen this marks the library tab as current, as Home and Premium do for
        // theirs.
        if (!MyBooleans.comingFromSelection) {
            MainActivityDesign.atHome = false;
            MainActivityDesign.atLib = true;
            MainActivityDesign.atAlbum = false;
        }

        LibPlayer = view.findViewById(R.id.LibPlayer);
        libTitle = view.findViewById(R.id.libTitle);
        libPlay = view.findViewById(R.id.libPlay);
        LibAdd = view.findViewById(R.id.LibAdd);

        RecyclerView recyclerLibrary = view.findViewById(R.id.recyclerLibrary);
        recyclerLibrary.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        ArraysAll();
        adapter = new MusicAdapter(arrayList, getActivity(), this::onTrack);
        // The adapter's default selection of 0 would check the first row, so -1 starts the grid
        // with no row checked.
        adapter.setRowSelected(-1);
        recyclerLibrary.setAdapter(adapter);

        LibAdd.setOnClickListener(v -> AddTrack());
        view.findViewById(R.id.closeLib).setOnClickListener(v -> {
            // Destroying the player stops the preview before the panel is hidden.
            libPlay.destroy();
            LibPlayer.setVisibility(View.GONE);
        });

        return view;
    }

    /**
     * Each track shows its own icon once added, else the download icon of its kind.
     */
    public void ArraysAll() {
        arrayList.clear();
        for (int i = 0; i < TITLES.length; i++) {
            String name = getString(TITLES[i]);
            // Each call checks the disk, so a file added or removed since the last rebuild shows
            // up the next time the list is built.
            if (thereIs(name)) {
                arrayList.add(new MusicType(ICONS[i], name));
            } else {
                // Tracks without a file show the pro download icon at positions below 38 and the
                // plain download icon from 38 on.
                arrayList.add(new MusicType(i < FIRST_FREE ? R.drawable.msic_download_pro : R.drawable.msic_downloadnow, name));
            }
        }
    }

    public boolean thereIs(String name) {
        // The track title is used as the file name unchanged, with ".mp3" appended under
        // Music/Slideo.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/Slideo/" + name + ".mp3").exists();
    }

    /**
     * An added track only says so; any other opens the preview and plays it.
     */
    public void onTrack(int position) {
        // Positions match the TITLES indexes because ArraysAll adds exactly one entry per title,
        // in order.
        String name = getString(TITLES[position]);
        if (thereIs(name)) {
            Toast.makeText(getActivity(), "Track already added.", Toast.LENGTH_SHORT).show();
            return;
        }
        title = name;
        // For example, position 40 gives freeTrack true and the "free" folder, position 25 gives
        // "latest", and position 5 gives "popular".
        freeTrack = position >= FIRST_FREE;
        String folder = freeTrack ? "free" : position >= FIRST_LATEST ? "latest" : "popular";
        fileurl = "https://media.example/music/" + folder + "/" + name + ".mp3";

        libTitle.setText(name);
        // The button label tells the user which path AddTrack will take: direct for pro users, an
        // interstitial for free tracks, otherwise a rewarded ad.
        LibAdd.setText(Configurations.isProUser ? "Add track" : freeTrack ? "Add track (ad)" : "Watch an ad to add");
        LibPlayer.setVisibility(View.VISIBLE);
        libPlay.withUrl(fileurl);
        // Simulating a tap on the player starts the preview without the user pressing play.
        libPlay.performClick();
    }

    public void AddTrack() {
        // The preview is stopped before any ad or download starts, so it does not keep playing
        // over them.
        libPlay.destroy();
        if (Configurations.isProUser) {
            // The arguments go in as url then title, the order that doInBackground reads them in.
            new DownloadMusicFiles().execute(fileurl, title);
        } else if (freeTrack) {
            InterAd.DisplayAd(requireActivity(), () -> new DownloadMusicFiles().execute(fileurl, title));
        } else {
            RewardAd.DisplayRewardedInt(requireActivity(), () -> new DownloadMusicFiles().execute(fileurl, title));
        }
    }

    /**
     * The busy flag of the screen holding this fragment: tabs and back wait while it is set.
     */
    public void setDownloading(boolean downloading) {
        if (MyBooleans.comingFromSelection) {
            MyBooleans.downloadingAtimageSelections = downloading;
        } else {
            MainActivityDesign.isDownloadingInProgress = downloading;
        }
    }

    /**
     * Downloads the url (first argument) to Music/Slideo/<title>.mp3 (title second).
     */
    public class DownloadMusicFiles extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work starts, so the host is marked busy
            // and the dialog is up for the whole download.
            setDownloading(true);
            DownloadingProg = new DownloadingProgressDial(requireActivity());
            DownloadingProg.setCancelable(false);
            DownloadingProg.show();
        }

        @Override
        protected String doInBackground(String... args) {
            InputStream input = null;
            OutputStream output = null;
            File file = null;
            try {
                URLConnection connection = new URL(args[0]).openConnection();
                input = new BufferedInputStream(connection.getInputStream(), 8192);
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Slideo");
                // Creates Music/Slideo if it is missing; the result is ignored because mkdirs also
                // returns false when the folder already exists.
                folder.mkdirs();
                file = new File(folder, args[1] + ".mp3");
                output = new FileOutputStream(file);
                // The body is copied in 1024-byte chunks until read returns -1 at the end of the
                // stream.
                byte[] data = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                // A partial file would count as an added track, so it goes with the streams.
                GetIt.discardPartial(input, output, file);
                // A non-null result tells onPostExecute that the download failed; null means
                // success.
                return String.valueOf(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String error) {
            // Runs on the UI thread in the same way on success and on failure: it closes the
            // dialog, clears the busy flag, hides the preview and refreshes the icons.
            DownloadingProg.dismiss();
            setDownloading(false);
            LibPlayer.setVisibility(View.GONE);
            Toast.makeText(getActivity(), error == null ? "Track Added Successfully." : "Download failed. Please try again.", Toast.LENGTH_SHORT).show();
            ArraysAll();
            adapter.notifyDataSetChanged();
        }
    }
}
