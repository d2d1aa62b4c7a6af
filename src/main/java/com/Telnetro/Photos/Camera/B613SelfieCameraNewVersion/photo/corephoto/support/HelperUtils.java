/*
 * Builds the option lists an editor screen offers (filters, frames, menus, patterns, aspect ratios
 * and shapes) and resizes the GL surface view to a chosen aspect ratio. Each loader returns a
 * fresh list in the order its entries were added, so an entry's position is fixed by this code.
 * Frames come either from a JSON asset or from a count, and the other loaders build entries from
 * constants or arguments. No state is kept between calls.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.CmGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.AmaroEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.BrannanEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.EarlybirdEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.GeneralBoundEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.HefeEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.HudsonEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.IEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.InkwellEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.LomoEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.LordKelvinEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.N1977Effect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.NashvilleEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.NoEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.RiseEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.SierraEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.SutroEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.ToasterEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.ValenciaEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.WaldenEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.XproEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.frame.Frame;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.pattern.Pattern;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.resolution.Resolution;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.shape.Shape;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelperUtils {

    /**
     * Fits the largest rectangle of the given width/height ratio inside the center_rl container,
     * touching two of its edges. A ratio of 0 fills the whole container. The container must
     * already be laid out, because getWidth and getHeight return 0 before that.
     */
    public static void adjustResolution(EditorBaseActivityHolder editorHolder, CmGLSV imageView, float ratio) {
        RelativeLayout container = (RelativeLayout) editorHolder.findViewById(R.id.center_rl);

        float containerWidth = container.getWidth();
        float containerHeight = container.getHeight();
        float resultWidth = containerWidth;
        float resultHeight = containerHeight;

        if (ratio != 0) {
            // Example: a 1080 x 1920 container gives 0.5625, which is not above a ratio of 0.75,
            // so the width stays 1080 and the height becomes 1080 / 0.75 = 1440. A 1920 x 1080
            // container gives 1.78, which is above 1.5, so the height stays 1080 and the width
            // becomes 1620.
            if (containerWidth / containerHeight > ratio) {
                // limited by narrow height
                resultHeight = containerHeight;
                resultWidth = containerHeight * ratio;
            } else {
                // limited by short width
                resultWidth = containerWidth;
                resultHeight = containerWidth / ratio;
            }
        }

        // The float results are compared with the int sizes already set and are truncated when
        // stored. A layout pass is requested only when they differ.
        if (imageView.getLayoutParams().height != resultHeight || imageView.getLayoutParams().width != resultWidth) {
            imageView.getLayoutParams().height = (int) resultHeight;
            imageView.getLayoutParams().width = (int) resultWidth;
            container.requestLayout();
        }
    }

    /**
     * Returns 28 effects: NoEffect first, then 17 named filters, then 10 effects built from the
     * effects path.
     */
    public static List loadEffects(boolean isHeaderOnly) {
        List<IEffect> list = new ArrayList<>();
        list.add(new NoEffect());
        list.add(new AmaroEffect());
        list.add(new EarlybirdEffect());
        list.add(new HefeEffect());
        list.add(new LordKelvinEffect());
        list.add(new N1977Effect());
        list.add(new SierraEffect());
        list.add(new SutroEffect());
        list.add(new ToasterEffect());
        list.add(new WaldenEffect());
        list.add(new BrannanEffect());
        list.add(new HudsonEffect());
        list.add(new InkwellEffect());
        list.add(new LomoEffect());
        list.add(new NashvilleEffect());
        list.add(new RiseEffect());
        list.add(new ValenciaEffect());
        list.add(new XproEffect());

        // load indexes
        for (int index = 1; index < list.size(); index++) {
            list.get(index).setIndex(index);
        }

        // load effects
        for (int index = 100; index < 110; index++) {
            IEffect effect = new GeneralBoundEffect("FX-" + index, "effects/" + index);
            list.add(effect);
        }

        // apply header-only flag to every effect except the first
        for (int index = 1; index < list.size(); index++) {
            list.get(index).setHeaderOnly(isHeaderOnly);
        }
        return list;
    }

    /**
     * Parses the frames.txt asset. It holds a top-level "category" array, and each item of that
     * array holds a "sub_category" array. Each sub-category's "preview" string becomes one Frame,
     * in file order.
     */
    public static ArrayList<IOperation> loadFrames(Activity activity) {

        ArrayList<IOperation> list = new ArrayList<>();

        try {

            String jsonString = Utils.readFromAssets(activity, "frames.txt");
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray category = jsonObject.optJSONArray("category");

            for (int i = 0; i < category.length(); i++) {
                JSONObject categoryInstance = category.getJSONObject(i);
                // Both name and preview must be present, since getString throws on a missing key
                // and that ends the parse.
                String categoryName = categoryInstance.getString("name");
                String categoryThumb = categoryInstance.getString("preview");
                // optJSONArray returns null for a missing array, and the length call below then
                // throws.
                JSONArray subCategory = categoryInstance.optJSONArray("sub_category");

                for (int index = 0; index < subCategory.length(); index++) {
                    JSONObject subcategoryInstance = subCategory.getJSONObject(index);
                    String frameFile = subcategoryInstance.getString("preview");
                    IOperation frame = new Frame(frameFile);
                    list.add(frame);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /** Frame 0 and the totalNum frames after it, each named by its number. */
    public static List loadFrames(int totalNum) {
        List<IOperation> list = new ArrayList<>();
        // A negative totalNum yields an empty list.
        for (int index = 0 ; index <= totalNum ; index++) {
            IOperation frame = new Frame("" + index);
            list.add(frame);
        }
        return list;
    }

    /**
     * Four menus in the order effect, frame, text, resolution. The trailing numbers 1, 2, 5, 3 do
     * not follow list order.
     */
    public static List loadMenus(Resources res) {
        List<Menu> list = new ArrayList<>();
        list.add(new Menu(res.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
        list.add(new Menu(res.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        list.add(new Menu(res.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        list.add(new Menu(res.getString(R.string.editor_common_reso), "thumbs/menus/menu_reso.png", null, 3));
        return list;
    }

    /**
     * Always 20 patterns, numbered 1 to 20. numPatterns is passed to each Pattern and does not
     * bound the loop.
     */
    public static List loadPatterns(int numPatterns) {
        List<IOperation> list = new ArrayList<>();
        for (int index = 1 ; index <= 20 ; index++) {
            IOperation pattern = new Pattern(index, numPatterns);
            list.add(pattern);
        }
        return list;
    }

    /**
     * Nine ratio presets, each with a thumbnail name. The first five run from 1.0 to 2.0. The last
     * four are the reciprocals of the four after the square: 0.75 = 1/1.333333, 0.6666667 = 1/1.5,
     * 0.6 = 1/1.666667 and 0.5 = 1/2.
     */
    public static List loadResolutions() {
        List<IOperation> list = new ArrayList<>();
        list.add(new Resolution("11.png", 1.0F));
        list.add(new Resolution("43.png", 1.333333F));
        list.add(new Resolution("32.png", 1.5F));
        list.add(new Resolution("53.png", 1.666667F));
        list.add(new Resolution("21.png", 2.0F));
        list.add(new Resolution("34.png", 0.75F));
        list.add(new Resolution("23.png", 0.6666667F));
        list.add(new Resolution("35.png", 0.6F));
        list.add(new Resolution("12.png", 0.5F));
        return list;
    }

    /**
     * Shapes are numbered 1 through quantity and share the same prefix, folder, text id and flag.
     * A quantity of 0 or less gives an empty list.
     */
    public static List loadShapes(String filePrefix, String folder, int quantity, int textId, boolean isAfterEffect) {
        List<IOperation> list = new ArrayList<>();
        for (int index = 1 ; index <= quantity ; index++) {
            IOperation frame = new Shape(filePrefix, folder, index, textId, isAfterEffect);
            list.add(frame);
        }
        return list;
    }
}
