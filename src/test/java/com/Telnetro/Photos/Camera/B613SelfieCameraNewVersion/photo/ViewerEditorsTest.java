/*
 * Opens each of the viewer's editors from the intent its button starts on a 200 by 100 red photo,
 * then drives it through EditorRun. For the shape editor, one test reads the sticker catalogue
 * from a local ContentServer serving stubs/content, and another falls back to the cached JSON
 * value or to the assets when the server doesn't answer. It also checks the shape mask shader. The
 * adjust editor is checked through the uniforms its seekbars set and its reset. The mirror editor
 * is checked through the fold and half-effect shaders. Each save hands back the photo's own file
 * and comes out 300 wide from the square view.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.InkwellEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.MirrorEditorActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.RLMirror;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoAdjustBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoShapeBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import contentserver.ContentServer;

import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The viewer's shape, adjust and mirror editors, each overwriting the viewed photo. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShaderRecorder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerEditorsTest {
    private File photo;

    @Before
    public void putAPhotoInTheRootFolder() throws Exception {
        // The recorder's lists are static; clearing keeps earlier tests' shaders and uniforms from
        // matching.
        ShaderRecorder.SOURCES.clear();
        ShaderRecorder.UNIFORMS.clear();
        // The only photo in the folder, so the viewer shows it at position 0.
        photo = photo(new File(AppUtils.getInstance().getRootFolder(), "20240101_100000_000.jpg"), Color.RED, 200, 100);
    }

    @After
    public void release() {
        // Stops the content server and destroys the image loader so the next test can start both
        // again.
        ContentServer.stop();
        ImageLoader.getInstance().destroy();
    }

    /** The intent the viewer's button starts on the photo. */
    private Intent fromViewer(int button) {
        // A viewer on position 0 is built, the given button is clicked, and the started intent is
        // returned; EditorRun then checks that it names the editor.
        Intent first = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("INTENT_POSITION", 0);
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, first).setup().get();
        viewer.findViewById(button).performClick();
        return shadowOf(viewer).getNextStartedActivity();
    }

    private static void waitFor(PhotoShapeBaseActivity editor, int categories) throws Exception {
        // The catalogue fills in the background; after waiting for at least the count, the
        // exact-count assert catches categories added twice.
        Helpers.waitFor(() -> editor.shapeStickers.size() >= categories);
        assertEquals(categories, editor.shapeStickers.size());
    }

    @Test
    public void theShapeEditorMasksThePhotoWithTheChosenShapeAndFetchesTheStickerCatalogue() throws Exception {
        // The served catalogue gives two categories, the second named Stars, and the
        // datetimeCollage value saved with it.
        ContentServer.start(new File("stubs/content"));
        EditorRun<PhotoShapeBaseActivity> run = new EditorRun<>(PhotoShapeBaseActivity.class, fromViewer(R.id.btn_shape_edit));
        waitFor(run.editor, 2);
        assertEquals("Stars", run.editor.shapeStickers.get(1).getCategoryName());
        assertEquals("20240501100000", Utils.getDateTime(run.editor, "datetimeCollage"));

        run.menus().getChildAt(0).performClick();
        run.menus().getChildAt(1).performClick();
        // Menus 0 and 1 open the shapes; item 3 is the shape chosen.
        run.operations().getChildAt(3).performClick();
        // The mask shader reads the red channel of inputImageTexture1 and blends pattern and
        // picture by splitV; that sampler is bound to unit 1.
        String shader = run.shaderWith("channelR=texture2D(inputImageTexture1, textureCoordinate).r;");
        assertTrue(shader.contains("patternTexel=splitV*patternTexel+texel*(1.0-splitV);"));
        assertEquals(1f, ShaderRecorder.UNIFORMS.get("inputImageTexture1"), 0);

        assertEquals(300, run.save(photo));
        // Unlike the photo editor, saving here starts no further activity.
        assertEquals(null, shadowOf(run.editor).getNextStartedActivity());
    }

    @Test
    public void withoutTheServerTheCatalogueIsTheCachedAnswerOrElseTheAssetsOne() throws Exception {
        Intent intent = fromViewer(R.id.btn_shape_edit);
        PhotoShapeBaseActivity cancelled;
        // A socket bound to the server's port on loopback that never accepts: the editor's request
        // connects and gets no answer while the socket is open.
        try (ServerSocket silent = new ServerSocket(ContentServer.PORT, 1, InetAddress.getLoopbackAddress())) {
            cancelled = Robolectric.buildActivity(PhotoShapeBaseActivity.class, intent).setup().get();
            // Cancelling the loading dialog makes the editor go on with the assets' catalogue,
            // three categories.
            ShadowDialog.getLatestDialog().cancel();
            waitFor(cancelled, 3);
        }
        // the cancelled request fails as the server goes, before this next one does, and adds nothing
        waitFor(Robolectric.buildActivity(PhotoShapeBaseActivity.class, intent).setup().get(), 3);
        // The cancelled editor still holds three after the socket closed, so its failed request
        // added none.
        assertEquals(3, cancelled.shapeStickers.size());

        // A cached answer under StickerJsonResponce, with no server running, is used instead of
        // the assets: one category named Cached.
        Utils.saveValue(RuntimeEnvironment.getApplication(), "StickerJsonResponce",
                "{\"category\":[{\"name\":\"Cached\",\"preview\":\"p.png\",\"color_code\":\"FFFFFF\",\"sub_category\":[]}]}");
        PhotoShapeBaseActivity editor = Robolectric.buildActivity(PhotoShapeBaseActivity.class, intent).setup().get();
        waitFor(editor, 1);
        assertEquals("Cached", editor.shapeStickers.get(0).getCategoryName());
    }

    @Test
    public void theAdjustSeekbarsSetTheOverlaysValuesAndResetRestoresThem() throws Exception {
        EditorRun<PhotoAdjustBaseActivity> run = new EditorRun<>(PhotoAdjustBaseActivity.class, fromViewer(R.id.btn_adjust));
        ViewGroup panel = run.editor.findViewById(R.id.operations_ll);
        // Menu 0 shows the brightness seekbar as the panel's child 1, starting at 50.
        run.menus().getChildAt(0).performClick();
        SeekBar brightness = (SeekBar) panel.getChildAt(1);
        assertEquals(50, brightness.getProgress());
        // 75 reads back as a brightness uniform of 1.5, and after reset the default stands at 1.
        brightness.setProgress(75);
        run.menus().getChildAt(4).performClick();
        ((SeekBar) panel.getChildAt(1)).setProgress(100);
        // Uniforms reach the recorder only when a frame is drawn.
        run.shaderWith("doColorBalance");
        assertEquals(1.5f, ShaderRecorder.UNIFORMS.get("brightness"), 0.01);
        assertEquals(0.5f, ShaderRecorder.UNIFORMS.get("redShift"), 0.01);

        // Reset sends the neutral values again on the next frame.
        run.editor.findViewById(R.id.action_reset).performClick();
        run.shaderWith("doColorBalance");
        assertEquals(1f, ShaderRecorder.UNIFORMS.get("brightness"), 0);
        assertEquals(0f, ShaderRecorder.UNIFORMS.get("redShift"), 0);

        // the sticker menu, there with 16 texture units, opens the sticker categories
        run.menus().getChildAt(6).performClick();
        // The sticker menu replaces the menu row with three category items; it is offered when the
        // GL query reports 16 texture units.
        assertEquals(3, run.menus().getChildCount());

        assertEquals(300, run.save(photo));
    }

    @Test
    public void theMirrorEditorFoldsThePhotoAndPutsTheEffectOnOneHalf() throws Exception {
        // The viewer's edit button opens the mirror editor.
        EditorRun<MirrorEditorActivity> run = new EditorRun<>(MirrorEditorActivity.class, fromViewer(R.id.btn_edit));
        run.menus().getChildAt(0).performClick();
        run.operations().getChildAt(2).performClick();
        run.menus().getChildAt(1).performClick();
        // Menu 0 picks mirror item 2; menu 1 opens the looks after a 500 ms idle, and item 12 is
        // the look with InkwellEffect's header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        run.operations().getChildAt(12).performClick();

        RLMirror mirror = new RLMirror();
        // A fresh mirror set the same way gives the shader text expected in the drawn frame.
        mirror.setHalfEffect(true);
        String look = new InkwellEffect().getShaderHeader();
        assertTrue(run.shaderWith(look).contains(mirror.getShaderContent()));

        // without half effect the whole folded picture takes the look
        CheckBox half = (CheckBox) ((ViewGroup) run.editor.findViewById(R.id.operations_ll)).getChildAt(0);
        // Clicking the check box turns half effect off.
        half.performClick();
        mirror.setHalfEffect(false);
        // With half effect off, the fold is followed straight away by the effect on the whole
        // texel.
        assertTrue(run.shaderWith(look).contains(mirror.getShaderContent() + "texel=effect(texel);"));

        assertEquals(300, run.save(photo));
    }

    @Test
    public void eachMirrorHasItsThumbItsOwnFoldAndItsHalfForTheEffect() throws Exception {
        EditorRun<MirrorEditorActivity> run = new EditorRun<>(MirrorEditorActivity.class, fromViewer(R.id.btn_edit));
        run.menus().getChildAt(0).performClick();
        ViewGroup mirrors = run.operations();
        // 22 mirrors, each with an ImageView thumbnail as its first child.
        assertEquals(22, mirrors.getChildCount());
        Set<String> shaders = new HashSet<>();
        for (int i = 0; i < 22; i++) {
            assertTrue(((ViewGroup) mirrors.getChildAt(i)).getChildAt(0) instanceof ImageView);
            mirrors.getChildAt(i).performClick();
            // Each click is drawn and its fold shader kept; a set of 22 distinct sources shows
            // every mirror folds its own way.
            String shader = run.shaderWith("float s=textureCoordinate.s;");
            shaders.add(shader);
            // the one-cell M1 takes the effect whole
            assertEquals(i > 0, shader.contains("){texel=effect(texel);}"));
        }
        assertEquals(22, shaders.size());
    }
}
