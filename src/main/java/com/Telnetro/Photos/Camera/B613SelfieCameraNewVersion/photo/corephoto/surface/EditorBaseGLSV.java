/*
 * A GLSurfaceView-based editor surface that keeps a list of image overlays, plus text and sticker
 * managers, and draws them with OpenGL ES 2.0 over a background overlay. Touches go to a
 * MultiTouchController, which calls back into this class to hit-test, read and apply position,
 * scale and angle. Work that touches GL objects is posted with queueEvent so it runs on the GL
 * thread. After any change, requestRender must be called, because the view only redraws on demand.
 * The overlays list is shared between the drawing code and the methods that add, reorder and
 * remove overlays.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.controller.MultiTouchController;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.controller.MultiTouchController.MultiTouchObjectCanvas;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.controller.MultiTouchController.PointInfo;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.controller.MultiTouchController.PositionAndScale;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HelperUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.listener.GLSVListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.BorderOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.sticker.StickerManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.sticker.StickerOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.text.TextManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The OpenGL to create base view
 * 
 *
 */
public class EditorBaseGLSV extends CmGLSV implements MultiTouchObjectCanvas<Overlay> {
  
  protected StickerManager stickerManager;
  
  protected TextManager textManager;
  
  protected Overlay selectedOverlay;

  protected Overlay borderOverlay;
  
  /**
   * Drives dragging, pinching and rotating through the MultiTouchObjectCanvas callbacks below:
   * getDraggableObjectAtPoint, getPositionAndScale and setPositionAndScale.
   */
  private MultiTouchController multiTouchController = new MultiTouchController(this);

  /**
   * Reused on every move so that setPositionAndScale can read the finger count without allocating
   * a new object.
   */
  private PointInfo currTouchPoint = new PointInfo();
  
  private static final String TAG = "EditorBaseGLSV";
  
  /**
   * These are bit flags tested with & in getPositionAndScale; mUIMode cycles through them in
   * trackballClicked.
   */
  public static final int UI_MODE_ROTATE = 1;
  public static final int UI_MODE_ANISOTROPIC_SCALE = 2;

  protected int textTextureId = 7;
  protected int stickerTextureId = 8;
  
  /**
   * UI mode bit flags: rotate and anisotropic scale
   */
  private int mUIMode = UI_MODE_ROTATE;
 
  protected BackgroundOverlay surfaceBgOverlay;
  
  /**
   * Indexed by the low 24 bits of the value passed to updateBackground when its type byte is 1.
   */
  protected List patterns = HelperUtils.loadPatterns(0);
  /**
   * The overlays for the surface
   */
  protected List<Overlay> overlays = new ArrayList<>();
  
  protected int startTextureId = 0;

  /**
   * Requests an ES 2.0 context with an RGBA8888 color buffer, a 16-bit depth buffer and an 8-bit
   * stencil buffer. Because the render mode is RENDERMODE_WHEN_DIRTY, each state change must call
   * requestRender to become visible.
   */
  public EditorBaseGLSV(Context context, GLSVListener listener) {
    super(context, listener);
    setEGLContextClientVersion(2); 
    setEGLConfigChooser(8, 8, 8, 8, 16, 8);
    setRenderer(this);
    setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    super.onSurfaceCreated(gl, config);
    // Depth testing is off, so overlays stack only in draw order. Blending uses the standard
    // source-alpha mix, so transparent pixels of later overlays show what was drawn before them.
    GLES20.glEnable(GLES20.GL_CULL_FACE);
    GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    GLES20.glEnable(GLES20.GL_BLEND);
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    
    // The background and border overlays are rebuilt each time a surface is created. Existing
    // overlays and managers are re-initialised by initOpenGLContext, because their GL objects
    // belong to the previous context.
    surfaceBgOverlay = new BackgroundOverlay();
    borderOverlay = new BorderOverlay();
    initOpenGLContext();
    
    listener.onSurfaceCreated();
  }
  
  /**
   * Casts every entry to OpenGLOverlay, so the overlays list must hold only that type or its
   * subclasses.
   */
  protected void initOpenGLContext() {
    for (Object obj : overlays) {
      ((OpenGLOverlay) obj).initOpenGL();
    }
    if (textManager != null) {
      textManager.initOpenGL();
    }
    if (stickerManager != null) {
      stickerManager.initOpenGL();
    }
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    // When the view is square, any non-square size is ignored, so the view keeps waiting for a
    // square one.
    if (isSquare() && width != height) return;
    super.onSurfaceChanged(gl, width, height);
    this.listener.onSurfaceChanged(width, height);
    loadTextOverlays();
    loadOverlays();
    // Sticker overlays are only loaded here when maxNumOfText is greater than 8.
    if (maxNumOfText > 8) {
      loadStickerOverlays();
    }
    requestRender();
  }

  /**
   * This method and the synchronized list methods lock the same monitor, so clearing or reordering
   * overlays cannot interleave with this loop. Overlays are drawn in list order, so the last entry
   * ends up on top.
   */
  @Override
  protected synchronized void drawFrame() {
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    
    GLES20.glViewport(0, 0, (int)surWidth, (int)surHeight);

    surfaceBgOverlay.draw();
    
    for (Overlay overlay : overlays) {
      overlay.draw();
    }
  }
  
  /**
   * Draw the stickers
   */
  @Override
  protected void drawStickers() {
    if (stickerManager != null) {
      GLES20.glViewport(0, 0, (int)surWidth, (int)surHeight);
      stickerManager.draw();
      // The selection border is skipped while requestToCapture is set. It copies the selected
      // sticker's center, scale, angle, ratios and image size, so the outline follows the
      // sticker's exact transform.
      if (!requestToCapture && selectedOverlay != null
              && selectedOverlay instanceof StickerOverlay) {
        borderOverlay.setDisplayHeight(surHeight);
        borderOverlay.setDisplayWidth(surWidth);
        borderOverlay.setCenterX(selectedOverlay.getCenterX());
        borderOverlay.setCenterY(selectedOverlay.getCenterY());
        borderOverlay.setScaleX(selectedOverlay.getScaleX());
        borderOverlay.setScaleY(selectedOverlay.getScaleY());
        borderOverlay.setAngle(selectedOverlay.getAngle());
        borderOverlay.setWidthRatio(selectedOverlay.getWidthRatio());
        borderOverlay.setHeightRatio(selectedOverlay.getHeightRatio());
        borderOverlay.setImageWidth(selectedOverlay.getImageWidth());
        borderOverlay.setImageHeight(selectedOverlay.getImageHeight());
        ((BorderOverlay) borderOverlay).setBorderThickness(10.0f);
        borderOverlay.draw();
      }
    }
  }
  
  /**
   * Draw text manager
   */
  @Override
  protected void drawTexts() {
    if (textManager != null) {
      GLES20.glViewport(0, 0, (int)surWidth, (int)surHeight);
      textManager.draw();
      // This is the same border logic as drawStickers, but it applies only when the selected
      // overlay is a TextOverlay.
      if (!requestToCapture && selectedOverlay != null
              && selectedOverlay instanceof TextOverlay) {
        borderOverlay.setDisplayHeight(surHeight);
        borderOverlay.setDisplayWidth(surWidth);
        borderOverlay.setCenterX(selectedOverlay.getCenterX());
        borderOverlay.setCenterY(selectedOverlay.getCenterY());
        borderOverlay.setScaleX(selectedOverlay.getScaleX());
        borderOverlay.setScaleY(selectedOverlay.getScaleY());
        borderOverlay.setAngle(selectedOverlay.getAngle());
        borderOverlay.setWidthRatio(selectedOverlay.getWidthRatio());
        borderOverlay.setHeightRatio(selectedOverlay.getHeightRatio());
        borderOverlay.setImageWidth(selectedOverlay.getImageWidth());
        borderOverlay.setImageHeight(selectedOverlay.getImageHeight());
        ((BorderOverlay) borderOverlay).setBorderThickness(10.0f);
        borderOverlay.draw();
      }
    }
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return multiTouchController.onTouchEvent(event);
  }

  /**
   * Create an overlay for each file
   */
  public void addOverlays(final File[] files) {
    // Overlays are built on the GL thread because their constructors receive the current surface
    // size. Each one gets its list position as an index at creation time.
    queueEvent(new Runnable() {
      @Override
      public void run() {
        if (files != null) {
          for (File file : files) {
            OpenGLOverlay overlay = new OpenGLOverlay(file.getAbsolutePath(), 0,
                    (int)surWidth, (int)surHeight, overlays.size(), 1);
            overlays.add(overlay);
          }
          // The first overlay in the list becomes the target of setOperation.
          curOverlay = (OpenGLOverlay) overlays.get(0);
        }
      }
    });
  }


  /**
   * Add text overlay
   */
  public void addTextOverlay(final String text) {
    // The try block only covers the queueEvent call. Exceptions thrown inside the runnable happen
    // later, on the GL thread.
    try {
      queueEvent(new Runnable() {
        @Override
        public void run() {
          if (text != null) {
            // The text manager is created lazily. It is given texture id 7 again before
            // loadTextOverlays builds it.
            if (textManager == null) {
              textTextureId = 7;
              loadTextOverlays();
            }
            textManager.addTextOverlay(text);
            requestRender();
          }
        }
      });
    } catch (Exception e) {
     
    }
  }

  public void addStickerOverlay(final String path) {
    queueEvent(new Runnable() {
      @Override
      public void run() {
        Log.i(TAG, "run: path = " + path);
        stickerManager.addOverlay(path);
        requestRender();
      }
    });
  }


  /**
   * The font name is set on the caller's thread, but the text is reloaded on the GL thread, where
   * its texture can be rebuilt.
   */
  public void changeTextFont(final TextOverlay textOverlay, String fontPath) {
    textOverlay.setFontName(fontPath);
    queueEvent(new Runnable() {
      @Override
      public void run() {
        textManager.reload(textOverlay);
      }
    });
  }


  /**
   * Clear the overlays
   */
  public synchronized void clearOverlays() {
    this.overlays.clear();
  }

  public void clearSelectedOverlay() {
    selectedOverlay = null;
  }

  /**
   * Hit-testing checks texts first, then stickers, then image overlays. Image overlays are scanned
   * from the end of the list, so the topmost one drawn wins.
   */
  @Override
  public Overlay getDraggableObjectAtPoint(PointInfo touchPoint) {
    Overlay obj = textManager.getDraggableObjectAtPoint(touchPoint);
    if (obj == null && stickerManager != null) {
      obj = stickerManager.getDraggableObjectAtPoint(touchPoint);
    } 

    if (obj == null) {
      for (int j = overlays.size(); (--j) >= 0;) {
        Overlay overlay = overlays.get(j);
        // The touch point is shifted so the surface center becomes the origin. For example, on a
        // 1080x1920 surface a touch at (540, 960) is tested as (0, 0).
        if (overlay.containsPoint(touchPoint.getX() - surWidth / 2,
                touchPoint.getY() - surHeight / 2)) {
          obj = overlay;
          break;
        }

      }
    }

    // The listener is notified and a redraw is requested only when the selection actually changes,
    // including a change to null when nothing is hit.
    if (obj != selectedOverlay) {
      selectedOverlay = obj;
      listener.onOverlaySelect(selectedOverlay);
      requestRender();
    }

    return obj;
  }

  @Override
  public void getPositionAndScale(Overlay obj, PositionAndScale objPosAndScaleOut) {
    // With isotropic scaling the controller gets a single scale, the mean of both axes: scaleX 1.0
    // and scaleY 2.0 give 1.5. With anisotropic scaling it gets the separate values. The angle is
    // used only when the rotate bit is set.
    objPosAndScaleOut.set(obj.getCenterX(), obj.getCenterY(),
            (mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
            (obj.getScaleX() + obj.getScaleY()) / 2,
            (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, obj.getScaleX(), obj.getScaleY(),
            (mUIMode & UI_MODE_ROTATE) != 0, obj.getAngle());
  }

  /**
   * Lift up the overlay
   */
  public synchronized void liftUpOverlay(Overlay overlay) {
    // The overlay is moved to the end of the list only if it was found, so it is drawn last and is
    // hit-tested first.
    if (overlays.remove(overlay)) {
      overlays.add(overlays.size(), overlay);
    }
    requestRender();
  }

  protected void loadOverlays() {
    queueEvent(new Runnable() {
      @Override
      public void run() {
        for (Overlay overlay : overlays) {
          overlay.updateWH((int)surWidth,(int)surHeight);
          overlay.load();
        }
        listener.onImagesLoaded();
      }
    });
  }
  
  /**
   * Load sticker overlays
   */
  protected void loadStickerOverlays() {
    if (stickerManager == null) {
      stickerManager = new StickerManager(stickerTextureId, getContext());
    }
    stickerManager.initText((int)surWidth, (int)surHeight, maxTextSize);
    stickerManager.reload();
  }

  /**
   * Load text overlays
   */
  protected void loadTextOverlays() {
    if (textManager == null) {
      textManager = new TextManager(textTextureId, getContext());
    }
    textManager.initText((int)surWidth, (int)surHeight, maxTextSize);
    textManager.reload();
  }

  /**
   * Put down the overlay
   * 
   * @param overlay
   *          The to put down overlay
   */
  public synchronized void putDownOverlay(Overlay overlay) {
    // The overlay is moved to the front of the list, so it is drawn first, beneath all the others.
    if (overlays.remove(overlay)) {
      overlays.add(0, overlay);
    }
    requestRender();
  }

  /**
   * Whenever the list is non-empty, the listener gets a removal and a null selection even if the
   * overlay was not in it. An empty list only triggers a redraw.
   */
  public synchronized void removeOverlay(Overlay overlay) {
    if (this.overlays != null && this.overlays.size() > 0) {
      this.overlays.remove(overlay);
      listener.onOverlayRemoved(overlay);
      selectedOverlay = null;
      listener.onOverlaySelect(selectedOverlay);
    }
    requestRender();
  }
  
  /**
   * Remove the sticker overlay
   */
  public void removeStickerOverlay(Overlay overlay) {
    stickerManager.removeOverlay(overlay);
  }

  /**
   * Remove the text overlay
   */
  public void removeTextOverlay(Overlay overlay) {
    textManager.removeOverlay(overlay);
  }

  @Override
  public void selectObject(Overlay obj, PointInfo touchPoint) {
  }
  
  public void setOperation(final IOperation[] ops) {
    Utils.printLog(TAG, "setOperation: ");
    queueEvent(new Runnable() {
      @Override
      public void run() {
        if (curOverlay != null && ops != null) {
          curOverlay.setOperations(ops);
          requestRender();
        }
      }
    });
  }

  /**
   * The listener hears about every move attempt, but a redraw is requested only when setPos
   * reports that it applied the change.
   */
  @Override
  public boolean setPositionAndScale(Overlay obj, PositionAndScale aNewObjPosAndScale,
          PointInfo touchPoint) {
    currTouchPoint.set(touchPoint);
    boolean ok = obj.setPos(aNewObjPosAndScale, mUIMode, currTouchPoint.getNumTouchPoints());
    listener.onOverlayMove(obj);
    if (ok) {
      this.requestRender();
    }
    return ok;
  }

  /**
   * Collections.swap throws IndexOutOfBoundsException for a position outside the list. No redraw
   * is requested here.
   */
  public void swapOverlays(int pos1, int pos2) {
    Collections.swap(overlays, pos1, pos2);

  }

  public void trackballClicked() {
    // Cycles 1 → 2 → 0 → 1. The modes are: rotate with uniform scale, then anisotropic scale
    // without rotation, then neither flag set (uniform scale, no rotation).
    mUIMode = (mUIMode + 1) % 3;
    requestRender();
  }
  
  public void updateBackground(final int bkg) {
    // The top byte holds the background type, the rest the color or pattern index
    int bgType = (bkg >> 24) & 0xFF;
    // For example, 0x01000003 has type byte 1, so pattern 3 is applied. A value whose top byte is
    // 0 is passed to setColor unchanged.
    if (bgType == 0) {
      surfaceBgOverlay.setColor(bkg);
      requestRender();
    } else if (bgType == 1) {
      queueEvent(new Runnable() {
        @Override
        public void run() {
          // The pattern operation is attached on the GL thread, while a solid color is set
          // directly on the calling thread.
          surfaceBgOverlay.setOperations(new IOperation[] {(IOperation) patterns.get(bkg & 0x00FFFFFF)});
          requestRender();
        }
      });
    }
  }

}
