// Stand-in for the Matisse photo picker library's picker screen (not served here): lists the image
// files under Pictures, DCIM and Download on shared storage, newest first, lets the user tick up to
// maxSelectable of them and returns their paths (RESULT_OK); cancel or back returns nothing.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnotor.vidmaker.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Unlike Matisse, which lists media from MediaStore with albums and a preview page, this picker
 * walks Pictures, DCIM and Download for files whose extension matches the chosen types, sorts them
 * newest first and returns the ticked paths; its settings come from SelectionCreator.current, so
 * it must be started through forResult.
 */
public class MatisseActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private SelectionCreator spec;
    private final List<File> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private TextView title;
    private Button apply;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionCreator.current;
        if (spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(spec.orientation);
        setContentView(R.layout.matisse_activity);

        title = findViewById(R.id.matisse_title);
        apply = findViewById(R.id.matisse_apply);
        GridView grid = findViewById(R.id.matisse_grid);

        for (String type : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM,
                Environment.DIRECTORY_DOWNLOADS}) {
            collect(Environment.getExternalStoragePublicDirectory(type));
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        if (images.isEmpty()) {
            findViewById(R.id.matisse_empty).setVisibility(View.VISIBLE);
        }

        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(images.get(position).getAbsolutePath());
            }
        });
        findViewById(R.id.matisse_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selected));
                finish();
            }
        });
        updateTitle();
    }

    private void collect(File dir) {
        // listFiles gives null for a missing or unreadable folder, which is then skipped; a file
        // whose extension matches none of the chosen types is left out even if it holds an image.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file);
            } else {
                for (MimeType type : spec.mimeTypes) {
                    if (type.matches(file.getName())) {
                        images.add(file);
                        break;
                    }
                }
            }
        }
    }

    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < spec.maxSelectable) {
            selected.add(path);
        } else {
            Toast.makeText(this, "You can select up to " + spec.maxSelectable + " photos", Toast.LENGTH_SHORT).show();
            return;
        }
        updateTitle();
        adapter.notifyDataSetChanged();
    }

    private void updateTitle() {
        title.setText(selected.size() + " / " + spec.maxSelectable + " selected");
        apply.setEnabled(!selected.isEmpty());
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(MatisseActivity.this);
                ImageView image = new ImageView(MatisseActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(Color.DKGRAY);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                TextView badge = new TextView(MatisseActivity.this);
                badge.setGravity(Gravity.CENTER);
                badge.setTextColor(Color.WHITE);
                badge.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                int badgeSize = size / 4;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.END);
                params.setMargins(8, 8, 8, 8);
                cell.addView(badge, params);
            }
            String path = images.get(position).getAbsolutePath();
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView badge = (TextView) cell.getChildAt(1);
            if (spec.imageEngine != null) {
                spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (size * spec.thumbnailScale), image,
                        Uri.fromFile(new File(path)));
            }
            int place = selected.indexOf(path);
            badge.setVisibility(place < 0 ? View.GONE : View.VISIBLE);
            badge.setText(spec.countable ? String.valueOf(place + 1) : "\u2713");
            image.setAlpha(place < 0 ? 1f : 0.6f);
            return cell;
        }
    }
}
