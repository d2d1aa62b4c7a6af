/*
 * Editor-side helper that adds a mirror step to the photo editor. It builds the same 22 mirrors as
 * the camera helper, restores the saved mirror and half-effect flag, swaps in a MirrorGLSV
 * surface, and puts a mirror entry at the top of the editor menus. A mirror menu click opens a
 * grid of mirrors and an effect click opens a list of effects. A mirror pick stores that mirror
 * and its position, and updateOperations rebuilds the effect, mirror and frame chain once the
 * surface exists and after each change.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.support.Constants;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.MirrorGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.AbstractMirror;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.DUMirror;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.IMirror;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.LRMirror;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.LuRd;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.M1;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.R41;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.R42;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.R43;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.R44;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.RLMirror;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.Repeat16;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.Repeat4;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.Repeat61;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.Repeat62;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.Repeat9;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.RepeatH3;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.RepeatH4;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.RepeatLR2;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.RepeatUD2;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.RepeatV3;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.RepeatV4;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.UDMirror;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.UlDr;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper.PhotoEditorBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class MirrorEditorHelper extends PhotoEditorBaseHelper
{

  /* Operation List & Resource */
  private static final int OP_TYPE_MIRROR = 101;

  /**
   * Same order as MirrorCameraHelper.loadMirrors. The shared PREF_MIRROR_ID position selects the
   * same mirror in both screens only while the two orders match.
   */
  private List mirrors;

  private IOperation curMirror;

  public MirrorEditorHelper(EditorBaseActivityHolder activity)
  {
    super(activity);
    enableHalfEffect = true;
    mirrors = loadMirrors();
    // Reads the position saved by either helper, or Constants.DEFAULT_MIRROR_ID when nothing has
    // been stored.
    curMirror = (IOperation) mirrors.get(CfManager.getInstance().getPrefValue(
        "PREF_MIRROR_ID", Constants.DEFAULT_MIRROR_ID));
    halfEffect = CfManager.getInstance().getPrefValue("PREF_EFFECT_HALF", true);
  }

  /**
   * Private and per instance, unlike the camera version. It also never calls setIsCamera, so these
   * mirrors are not flagged as camera mirrors here.
   */
  private List loadMirrors()
  {
    List mirrors = new ArrayList();

    mirrors.add(new M1());

    mirrors.add(new LRMirror());
    mirrors.add(new RLMirror());
    mirrors.add(new RepeatV3());
    mirrors.add(new RepeatH3());
    mirrors.add(new RepeatV4());
    mirrors.add(new RepeatH4());
    mirrors.add(new UDMirror());
    mirrors.add(new DUMirror());
    mirrors.add(new R41());
    mirrors.add(new R42());
    mirrors.add(new R43());
    mirrors.add(new R44());
    mirrors.add(new LuRd());
    mirrors.add(new UlDr());
    mirrors.add(new RepeatLR2());
    mirrors.add(new RepeatUD2());
    mirrors.add(new Repeat4());
    mirrors.add(new Repeat61());
    mirrors.add(new Repeat62());
    mirrors.add(new Repeat9());
    mirrors.add(new Repeat16());

    // Each mirror's index is its list position, M1 being 0. The cast requires every entry to
    // implement IMirror.
    int i = 0;
    for (Object obj : mirrors)
    {
      IMirror mirror = (IMirror) obj;
      mirror.setIndex(i++);
    }
    return mirrors;
  }

  @Override
  protected void createSurfaceView(EditorBaseGLSV editorBaseGLSV)
  {
    // The passed surface is ignored. A MirrorGLSV bound to this helper goes to the base method
    // instead.
    super.createSurfaceView(new MirrorGLSV(activity, this));
  }

  @Override
  protected List loadMenus()
  {
    // Each Menu ends with the command that onMenuClick switches on. The mirror entry uses
    // OP_TYPE_MIRROR (101), and the common entries use 1, 2, 3 and 5.
    List menus = new ArrayList();

    menus.add(new Menu(activity.getString(R.string.editor_mirror_name),
        "thumbs/menus/mirror.jpg", null, OP_TYPE_MIRROR));

    menus.add(new Menu(activity.getString(R.string.editor_common_effect),
        "thumbs/menus/menu_effect.png", null, 1));
    menus.add(new Menu(activity.getString(R.string.editor_common_frame),
        "thumbs/menus/menu_frame.png", null, 2));
    menus.add(new Menu(activity.getString(R.string.editor_common_reso), "thumbs/menus/menu_reso.png",
        null, 3));
    menus.add(new Menu(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png",
        null, 5));
    return menus;
  }

  @Override
  protected void onHalfEffectChange(boolean checked)
  {
    halfEffect = checked;
    // Saved under the same key the camera helper uses, so the toggle carries across both screens,
    // and then the chain is rebuilt.
    CfManager.getInstance().setPrefValue("PREF_EFFECT_HALF", checked);
    updateOperations();
  }

  @Override
  protected void onMenuClick(int position)
  {
    IMenu menu = (IMenu) menus.get(position);
    // Dispatches on the command, not the list position. Only 1 and OP_TYPE_MIRROR are handled
    // here; every other command goes to the base class.
    switch (menu.getCmd())
    {
      case 1:
      {
        dismissViewModal(new AnimatorListenerAdapter()
        {
          @Override
          public void onAnimationEnd(Animator animation) {
            // curOps is pointed at effects before the index lookup. onOperationClick reads picks
            // from curOps, so curOps must hold the list on screen.
            curOps = effects;
            curOpIndex = effects.indexOf(curEffect);
            showOperationList(1);
          }
        });
        break;
      }
      case OP_TYPE_MIRROR:
      {
        dismissViewModal(new AnimatorListenerAdapter()
        {
          @Override
          public void onAnimationEnd(Animator animation) {
            // Same pattern for mirrors, but shown as a grid under OP_TYPE_MIRROR, which is the
            // type onOperationClick checks.
            curOps = mirrors;
            curOpIndex = mirrors.indexOf(curMirror);
            showOperationGrid(OP_TYPE_MIRROR);
          }
        });
        break;
      }
      default:
      {
        super.onMenuClick(position);
        break;
      }
    }
  }

  @Override
  protected void onOperationClick(int position)
  {
    // For the mirror grid curOps is mirrors, so position doubles as the saved id. For example,
    // tapping the third cell stores 2, and either helper restores that mirror next time.
    IOperation op = (IOperation) curOps.get(position);
    switch (curOpType)
    {
      case OP_TYPE_MIRROR:
        curMirror = op;
        CfManager.getInstance().setPrefValue("PREF_MIRROR_ID", position);
        break;
    }
    super.onOperationClick(position);
  }

  @Override
  public void onSurfaceCreated()
  {
    super.onSurfaceCreated();
    // Runs after the base surface setup, so the restored mirror and half-effect setting reach
    // surfaceView as soon as its surface exists.
    updateOperations();
  }

  @Override
  public void updateOperations()
  {
    ((AbstractMirror) curMirror).setHalfEffect(halfEffect);
    // Same ordering as the camera helper: with half effect on the effect comes before the mirror,
    // with it off the mirror comes first, and the frame is last. The cast requires curMirror to
    // extend AbstractMirror.
    if(halfEffect)
      surfaceView.setOperation(new IOperation[]{curEffect, curMirror, curFrame});
    else
      surfaceView.setOperation(new IOperation[]{curMirror, curEffect, curFrame});
  }
}
