/*
 * Shows a horizontal list of music choices plus a separate "my music" card, and reports the user's
 * pick to a host listener. onCreateView inflates the layout, finds the card, and builds the list
 * through setRecyclerMusic, which fills the shared static arrayList via ArraysAll before creating
 * the static adapter. Each track row gets its own icon when a matching .mp3 file already exists on
 * external storage, and a download icon otherwise. Picking a row clears the card's check image,
 * and picking the card clears the row selection and shows the check. When no listener has been set
 * through setMusicFragmentListener, either tap only shows a retry toast.
 */
package com.jalnotor.vidmaker.fragment.EditMov;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.adaper.MusicAdapter;
import com.jalnotor.vidmaker.model.MusicType;

import java.io.File;
import java.util.ArrayList;

public class MusicFragment extends Fragment {

    private RecyclerView recyclerMusic;
    /**
     * Static, so the latest instance replaces it on every setRecyclerMusic call; the card's click
     * handler reads it, which works because setRecyclerMusic runs before that handler is attached.
     */
    public static MusicAdapter adapter;
    /**
     * Stays null until setMusicFragmentListener is called; both click paths check it before doing
     * anything.
     */
    public MusicFragmentListener listener;
    public CardView btnMyMusic;
    public ImageView btnMyMusicCheck;
    public Button btnDance, btnFun, btnFriends, btnAnniversary, btnBirthday;
    private String selectedMusicType = null;
    /**
     * Holds 55 MusicType rows in a fixed order: "Default" at index 0, then 20, 18 and 16 entries
     * from the three groups in ArraysAll.
     */
    public static ArrayList arrayList;

    public void setMusicFragmentListener(MusicFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * onMyMusic fires for the card, and onTypeMusic receives the adapter position of the tapped
     * row.
     */
    public interface MusicFragmentListener {
        void onMyMusic();

        void onTypeMusic(int value);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_movie_music, container, false);


        btnMyMusic = view.findViewById(R.id.btnMyMusic);
        btnMyMusicCheck = view.findViewById(R.id.imgUnChecked);

        recyclerMusic = view.findViewById(R.id.recyclerMusic);
        // Builds the adapter before the card listener below can run, since that listener
        // dereferences it.
        setRecyclerMusic();
        btnMyMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMyMusic();

                    // -1 matches no list position; the full refresh then redraws every row so the
                    // old highlight can clear.
                    adapter.setRowSelected(-1);
                    adapter.notifyDataSetChanged();

                    // The check image marks the card as the current choice, replacing any row
                    // selection.
                    btnMyMusicCheck.setImageResource(R.drawable.ic_music_check_shape);


                } else {
                    Toast.makeText(getLifecycleActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }



    /**
     * Rebuilds the list and adapter from scratch on each call.
     */
    public void setRecyclerMusic() {
        recyclerMusic.setHasFixedSize(true);
        recyclerMusic.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.HORIZONTAL, false));

        // A fresh list keeps a repeated call from appending duplicates to the previous one.
        arrayList = new ArrayList();


        // Must fill the list before the adapter is constructed with it.
        ArraysAll();

        adapter = new MusicAdapter(arrayList, getLifecycleActivity(), new MusicAdapter.MusicAdapterListener() {
            @Override
            public void onMusicSelected(int position) {
                if (listener != null) {

                    // The position counts the "Default" row, so position 21 is the first entry of
                    // the second group (0 is Default, 1 to 20 are the first group).
                    listener.onTypeMusic(position);
                    // Resource id 0 clears the image, so the card no longer looks selected.
                    btnMyMusicCheck.setImageResource(0);

                } else {
                    Toast.makeText(getLifecycleActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();

                }
            }
        });

        recyclerMusic.setAdapter(adapter);
    }

    /**
     * Row order here defines the positions passed to onTypeMusic, so reordering or inserting calls
     * shifts what every position means.
     */
    public void ArraysAll() {

        // The default row is added without any file check, so it always uses its own icon.
        arrayList.add(new MusicType(R.drawable.mic_default, "Default"));

        arrayAdd(arrayList, R.drawable.msicp1, R.string.mp1);
        arrayAdd(arrayList, R.drawable.msicp2, R.string.mp2);
        arrayAdd(arrayList, R.drawable.msicp3, R.string.mp3);
        arrayAdd(arrayList, R.drawable.msicp4, R.string.mp4);
        arrayAdd(arrayList, R.drawable.msicp5, R.string.mp5);
        arrayAdd(arrayList, R.drawable.msicp6, R.string.mp6);
        arrayAdd(arrayList, R.drawable.msicp7, R.string.mp7);
        arrayAdd(arrayList, R.drawable.msicp8, R.string.mp8);
        arrayAdd(arrayList, R.drawable.msicp9, R.string.mp9);
        arrayAdd(arrayList, R.drawable.msicp10, R.string.mp10);
        arrayAdd(arrayList, R.drawable.msicp11, R.string.mp11);
        arrayAdd(arrayList, R.drawable.msicp12, R.string.mp12);
        arrayAdd(arrayList, R.drawable.msicp13, R.string.mp13);
        arrayAdd(arrayList, R.drawable.msicp14, R.string.mp14);
        arrayAdd(arrayList, R.drawable.msicp15, R.string.mp15);
        arrayAdd(arrayList, R.drawable.msicp16, R.string.mp16);
        arrayAdd(arrayList, R.drawable.msicp17, R.string.mp17);
        arrayAdd(arrayList, R.drawable.msicp18, R.string.mp18);
        arrayAdd(arrayList, R.drawable.msicp19, R.string.mp19);
        arrayAdd(arrayList, R.drawable.msicp20, R.string.mp20);

        arrayAdd(arrayList, R.drawable.msicl1, R.string.ml1);
        arrayAdd(arrayList, R.drawable.msicl2, R.string.ml2);
        arrayAdd(arrayList, R.drawable.msicl3, R.string.ml3);
        arrayAdd(arrayList, R.drawable.msicl4, R.string.ml4);
        arrayAdd(arrayList, R.drawable.msicl5, R.string.ml5);
        arrayAdd(arrayList, R.drawable.msicl6, R.string.ml6);
        arrayAdd(arrayList, R.drawable.msicl7, R.string.ml7);
        arrayAdd(arrayList, R.drawable.msicl8, R.string.ml8);
        arrayAdd(arrayList, R.drawable.msicl9, R.string.ml9);
        arrayAdd(arrayList, R.drawable.msicl10, R.string.ml10);
        arrayAdd(arrayList, R.drawable.msicl11, R.string.ml11);
        arrayAdd(arrayList, R.drawable.msicl12, R.string.ml12);
        arrayAdd(arrayList, R.drawable.msicl13, R.string.ml13);
        arrayAdd(arrayList, R.drawable.msicl14, R.string.ml14);
        arrayAdd(arrayList, R.drawable.msicl15, R.string.ml15);
        arrayAdd(arrayList, R.drawable.msicl16, R.string.ml16);
        arrayAdd(arrayList, R.drawable.msicl17, R.string.ml17);
        arrayAdd(arrayList, R.drawable.msicl18, R.string.ml18);

        // Same file check as above, but missing tracks in this group get a different download
        // icon.
        arrayAddFree(arrayList, R.drawable.msicf1, R.string.mf1);
        arrayAddFree(arrayList, R.drawable.msicf2, R.string.mf2);
        arrayAddFree(arrayList, R.drawable.msicf3, R.string.mf3);
        arrayAddFree(arrayList, R.drawable.msicf4, R.string.mf4);
        arrayAddFree(arrayList, R.drawable.msicf5, R.string.mf5);
        arrayAddFree(arrayList, R.drawable.msicf6, R.string.mf6);
        arrayAddFree(arrayList, R.drawable.msicf7, R.string.mf7);
        arrayAddFree(arrayList, R.drawable.msicf8, R.string.mf8);
        arrayAddFree(arrayList, R.drawable.msicf9, R.string.mf9);
        arrayAddFree(arrayList, R.drawable.msicf10, R.string.mf10);
        arrayAddFree(arrayList, R.drawable.msicf11, R.string.mf11);
        arrayAddFree(arrayList, R.drawable.msicf12, R.string.mf12);
        arrayAddFree(arrayList, R.drawable.msicf13, R.string.mf13);
        arrayAddFree(arrayList, R.drawable.msicf14, R.string.mf14);
        arrayAddFree(arrayList, R.drawable.msicf15, R.string.mf15);
        arrayAddFree(arrayList, R.drawable.msicf16, R.string.mf16);
    }


    // Checks whether the track named by the given string resource has been downloaded
    public boolean thereIs(int titleRes) {
        // The resolved text becomes the file name; a title resolving to "Sky" maps to Sky.mp3 in
        // the Music/Slideo folder of external storage.
        String title = getString(titleRes);
        // Runs once per track while the list is built, so building touches storage 54 times.
        File storageRoot = Environment.getExternalStorageDirectory();
        File trackFile = new File(storageRoot.getAbsolutePath() + "/Music/Slideo/" + title + ".mp3");
        if (trackFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Shows the track's own icon only when its file exists; otherwise it uses the
     * msic_download_pro icon, keeping the same title either way.
     */
    public void arrayAdd(ArrayList arrayList, int iconRes, int titleRes) {
        if (thereIs(titleRes)) {
            arrayList.add(new MusicType(iconRes, getString(titleRes)));
        } else {
            arrayList.add(new MusicType(R.drawable.msic_download_pro, getString(titleRes)));
        }
    }

    public void arrayAddFree(ArrayList arrayList, int iconRes, int titleRes) {
        if (thereIs(titleRes)) {
            arrayList.add(new MusicType(iconRes, getString(titleRes)));
        } else {
            arrayList.add(new MusicType(R.drawable.msic_downloadnow, getString(titleRes)));
        }
    }

    /**
     * Returns null when the fragment is not attached to an activity.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
