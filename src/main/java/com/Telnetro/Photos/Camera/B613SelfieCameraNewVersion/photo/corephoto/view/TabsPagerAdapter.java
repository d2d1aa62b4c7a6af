/*
 * Supplies the template screen's two pages, each a TemplatesFragment told by its "curves" argument
 * which family to show. A page flattens the templates for one to five photos into one grid;
 * tapping one opens the photo picker for exactly its part count, and the picked paths then start
 * the collage activity the host chooses for that template, with a fresh output file. The grid
 * position links the tap to its result as the request code.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.TemplateActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.TemplateGenerator;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.ILayout;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.MultiPhotoPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The template screen's two pages: the grid templates, then the curve templates. */
public class TabsPagerAdapter extends FragmentPagerAdapter {
    /** The most photos a template of the pages takes. */
    private static final int MAX_PHOTOS = 5;

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        TemplatesFragment fragment = new TemplatesFragment();
        Bundle args = new Bundle();
        // Page 0 shows the grid templates and page 1 the curve templates.
        args.putBoolean("curves", position == 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * A page of templates, for one photo up to MAX_PHOTOS. A tap asks the picker for as many photos
     * as the template has parts (the template's place is the request code), then opens its collage
     * with the template's index among the templates of that many photos.
     */
    public static class TemplatesFragment extends Fragment {
        private List<ILayout> layouts = new ArrayList<>();
        /**
         * Parallel to layouts: each template's index within the list for its own photo count,
         * which is what gets passed on rather than the grid position.
         */
        private List<Integer> indexes = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            boolean curves = getArguments().getBoolean("curves");
            for (int n = 1; n <= MAX_PHOTOS; n++) {
                // Groups go in by photo count: if one photo had two templates and two photos had
                // three, layouts holds five and indexes reads 0, 1, 0, 1, 2.
                List templates = curves ? TemplateGenerator.loadCurves(n) : TemplateGenerator.loadGrids(n);
                for (int i = 0; i < templates.size(); i++) {
                    layouts.add((ILayout) templates.get(i));
                    indexes.add(i);
                }
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            GridView grid = new GridView(getActivity());
            grid.setNumColumns(4);
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return layouts.size();
                }

                @Override
                public Object getItem(int position) {
                    return layouts.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Reuses the grid cell when one is offered, else makes a new ImageView.
                    ImageView thumb = convertView != null ? (ImageView) convertView : new ImageView(getActivity());
                    thumb.setImageBitmap(layouts.get(position).getThumb());
                    return thumb;
                }
            });
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int parts = layouts.get(position).getPartCount();
                    Intent intent = new Intent(getActivity(), MultiPhotoPickerActivity.class);
                    intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
                    // Minimum and maximum are equal, so the picker asks for exactly as many photos
                    // as the template has parts.
                    intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", parts);
                    intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", parts);
                    // The position comes back as requestCode, which the support library requires
                    // to fit in 16 bits for a fragment.
                    startActivityForResult(intent, position);
                }
            });
            return grid;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A cancelled pick returns something other than RESULT_OK and opens nothing.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            String[] paths = data.getStringArrayExtra("INTENT_PATHS");
            File[] files = new File[paths.length];
            for (int i = 0; i < paths.length; i++) {
                files[i] = new File(paths[i]);
            }
            ILayout layout = layouts.get(requestCode);
            // The host must be a TemplateActivity; it maps the template to the collage activity
            // class to open.
            Intent intent = new Intent(getActivity(), ((TemplateActivity) getActivity()).getCollageActivity(layout));
            intent.putExtra("INTENT_FILES", files);
            // The result is saved as a new timestamp-named JPEG in the app's root folder.
            intent.putExtra("INTENT_FILE", new File(AppUtils.getInstance().getRootFolder(), AppUtils.getTimeStamp() + ".jpg"));
            // In the example above, tapping grid position 3 sends index 1, the second two-photo
            // template.
            intent.putExtra("INTENT_TEMPLATE_INDEX", indexes.get(requestCode));
            startActivity(intent);
        }
    }
}
