/*
 * An image view that shows its bitmap through its own matrix, scaled on layout so the bitmap
 * covers the whole frame, then panned with one finger and pinch-zoomed with two. setFrame computes
 * the cover scale from the bitmap's intrinsic size and stores it as the lower zoom bound. Each
 * touch step changes mMatrix through postTranslate or zoomTo, and cutting() then shifts the image
 * back so it keeps covering the view, or centres it when it is smaller than the view. onDraw can
 * clip the result to a mask bitmap or to a rounded rectangle. Touch handling starts only after
 * setImageBitmap receives a non-null bitmap.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.WorkSpace;

@SuppressLint("AppCompatCustomView")
public class CustomImageView extends ImageView implements View.OnTouchListener {

	/**
	 * Upper bound on the matrix x-scale: zoomTo clamps to it and maxZoomTo zooms to it.
	 */
	private float MAX_SCALE = 100F;

	private int mWidth;
	private int mHeight;

	private int mIntrinsicWidth;// ビットマップの本来の幅.
	private int mIntrinsicHeight;// ビットマップの本来の高さ.

	private Matrix mMatrix;
	/**
	 * Scratch buffer filled by getValue on every read, so scale and translation are always read
	 * from the current mMatrix.
	 */
	private final float[] mMatrixValues = new float[9];

	private int mPrevMoveX;
	private int mPrevMoveY;
	/**
	 * Finger spacing from the previous pinch event; each move compares against it to get an
	 * incremental zoom.
	 */
	private float mPrevDistance;

	/**
	 * -1 marks that no fit scale has been computed for the current bitmap, which makes setFrame
	 * rebuild the matrix.
	 */
	private float mScale = -1F;// 初期表示の拡大率.
	private float mMinScale;// 縮小率.

	private boolean isScaling;

	String TAG = "CustomImageView";

	private float mCornerRadius = 0;
	private Bitmap maskBitmap = null;

	private Boolean isTouching = true;

	private Boolean isSettedImage = false;

	/**
	 * Set once the user pinches; scaleImageToFitFrame then leaves the matrix alone.
	 */
	private Boolean isScaled = false;

	public boolean isScaled() {
		return isScaled;
	}

	public void setScaled(boolean scaled) {
		isScaled = scaled;
	}

	public CustomImageView(final Context context) {
		super(context);
		initialize();
	}

	public CustomImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	// 画面の幅と高さを使って対角線の長さを算出.
	private float dispDistance() {
		return (float) Math.sqrt(mWidth * mWidth + mHeight * mHeight);
	}

	// 2点間の距離を算出.
	private float distance(final float x0, final float x1, final float y0,
						   final float y1) {
		final float dx = x0 - x1;
		final float dy = y0 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	private void initialize() {
		// スケールタイプをMATRIXに.
		setScaleType(ScaleType.MATRIX);

		mMatrix = new Matrix();

		// リソースから表示する画像を取得.
		final Drawable drawable = getDrawable();


		if (drawable != null) {
			// Needed before the next setFrame, which divides the frame size by these values to get
			// the fit scale.
			mIntrinsicWidth = drawable.getIntrinsicWidth();
			mIntrinsicHeight = drawable.getIntrinsicHeight();
		}

	}

	/**
	 * 画像の切れ再特定変換式.
	 */
	public void cutting() {
		// Scaled size of the bitmap at the current zoom, compared with the view size to find
		// uncovered edges.
		final int nextScaledWidth = (int) (mIntrinsicWidth * getScale());
		final int nextScaledHeight = (int) (mIntrinsicHeight * getScale());

		// 左側が切れるのを防止.
		if (getTranslateX() < -(nextScaledWidth - mWidth)) {
			mMatrix.postTranslate(
					-(getTranslateX() + nextScaledWidth - mWidth),
					0);
		}
		// 右側が切れるのを防止.
		if (getTranslateX() > 0) {
			mMatrix.postTranslate(-(getTranslateX()), 0);
		}
		// 上側が切れるのを防止.
		if (getTranslateY() < -(nextScaledHeight - mHeight)) {
			mMatrix.postTranslate(0,
					-(getTranslateY() + nextScaledHeight - mHeight));
		}
		// 下側が切れるのを防止.
		if (getTranslateY() > 0) {
			mMatrix.postTranslate(0, -(getTranslateY()));
		}

		// When the image is narrower than the view, the clamps above leave it at x 0, so half the
		// spare width is added to centre it.
		if (nextScaledWidth < mWidth) {
			mMatrix.postTranslate(
					(mWidth - nextScaledWidth) / 2, 0);
		}

		if (nextScaledHeight < mHeight) {
			mMatrix.postTranslate(0,
					(mHeight - nextScaledHeight) / 2);
		}

		setImageMatrix(mMatrix);
	}

	protected float getScale() {
		return getValue(mMatrix, Matrix.MSCALE_X);
	}

	public float getTranslateX() {
		return getValue(mMatrix, Matrix.MTRANS_X);
	}

	protected float getTranslateY() {

		return getValue(mMatrix, Matrix.MTRANS_Y);

	}

	protected float getValue(final Matrix matrix, final int valueIndex) {
		matrix.getValues(mMatrixValues);
		return mMatrixValues[valueIndex];

	}

	/**
	 * Toggles zoom: if the image is more than 0.1 above the minimum scale it returns to the
	 * minimum, otherwise it zooms toward MAX_SCALE, both about the given point.
	 */
	protected void maxZoomTo(final int x, final int y) {
		if (mMinScale != getScale() && getScale() - mMinScale > 0.1f) {
			// 縮小.
			final float scale = mMinScale / getScale();
			zoomTo(scale, x, y);
		} else {
			// 拡大.
			final float scale = MAX_SCALE / getScale();
			zoomTo(scale, x, y);
		}
	}

	@Override
	protected void onDraw(final Canvas canvas) {

		RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
		final Drawable drawable = getDrawable();

		// A mask takes precedence over the corner radius. The mask is drawn stretched over the
		// view bounds in a separate layer, then the image is drawn with SRC_IN so it only survives
		// where the mask has pixels. The paint's previous xfermode is restored afterwards.
		if (drawable instanceof BitmapDrawable && maskBitmap != null) {

			Paint paint = ((BitmapDrawable) drawable).getPaint();
			final int saveCount = canvas.saveLayer(rect, null,
					Canvas.ALL_SAVE_FLAG);
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff777777);
			canvas.drawBitmap(maskBitmap, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), rect, paint);


			Xfermode xferMode = paint.getXfermode();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			super.onDraw(canvas);
			paint.setXfermode(xferMode);
			canvas.restoreToCount(saveCount);

		} else if (drawable instanceof BitmapDrawable && mCornerRadius > 0) {

			Paint paint = ((BitmapDrawable) drawable).getPaint();
			final int saveCount = canvas.saveLayer(rect, null,
					Canvas.ALL_SAVE_FLAG);
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff777777);
			canvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, paint);

			Xfermode xferMode = paint.getXfermode();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			super.onDraw(canvas);
			paint.setXfermode(xferMode);
			canvas.restoreToCount(saveCount);

		} else {
			super.onDraw(canvas);
		}
	}

	@Override
	public boolean onTouch(final View v, android.view.MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if(!isTouching){
			return false;
		}

		// Returns false whether or not the touch was handled.
		processTouchEvent(event);

		return false;
	}

	public void processTouchEvent(MotionEvent event) {

		if(!isSettedImage){
			return;
		}

		final int touchCount = event.getPointerCount();

		// The raw action is compared, so only pointer indexes 0 and 1 match the down and up cases;
		// other pointer actions reach default and are ignored.
		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_1_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
				if (touchCount >= 2) {

					mPrevDistance = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
					isScaling = true;
					isScaled = true;
				} else {
					mPrevMoveX = (int) event.getX();
					mPrevMoveY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_POINTER_1_UP:
			case MotionEvent.ACTION_POINTER_2_UP:
			case MotionEvent.ACTION_UP:
				// The lifting pointer is still counted here, so lifting one of two fingers keeps
				// isScaling true. The remaining finger then neither zooms nor pans until every
				// finger is up.
				if (event.getPointerCount() > 1) {
					// do nothing
				} else {
					isScaling = false;
				}
				return;
			case MotionEvent.ACTION_MOVE:
				break;
			default:
				return;
		}


		if (touchCount >= 2 && isScaling) {

			float dist = distance(event.getX(0), event.getX(1),
					event.getY(0), event.getY(1));// イベント間の距離.
			// The change in finger spacing is normalised by the view diagonal and then squared.
			// With spacing 200 to 300 px and a 1000 px diagonal, last is 1.1 and the zoom factor
			// is 1.21.
			float last = (dist - mPrevDistance) / dispDistance() + 1.0f;
			mPrevDistance = dist;

			zoomTo(last * last, mWidth / 2, mHeight / 2);

			isScaled = true;
			cutting();

		} else if (!isScaling) {
			// The previous position minus the current one, negated in postTranslate, so the image
			// follows the finger by whole pixels.
			final int x = mPrevMoveX - (int) event.getX();
			final int y = mPrevMoveY - (int) event.getY();
			mPrevMoveX = (int) event.getX();
			mPrevMoveY = (int) event.getY();

			mMatrix.postTranslate(-x, -y);
			cutting();
		}

	}

	public void scaleImageToFitFrame() {
		float scale = 1f;

		// A factor of 1 only changes the matrix if the current scale is below mMinScale, where the
		// clamp in zoomTo1 raises it.
		if(!isScaled){
			zoomTo1(scale, mWidth / 2, mHeight / 2);
		}
	}

	public void setCornerRadius(float radius) {
		this.mCornerRadius = radius;
		invalidate();
	}

	@Override
	protected boolean setFrame(final int l, final int t, final int r, final int b) {
		mWidth = r - l;
		mHeight = b - t;

		// Without a real bitmap the fit is recomputed on every layout. After a bitmap is set, a
		// prior fit (mScale not -1) only refreshes the minimum scale, so the user's pan and zoom
		// survive relayout.
		if (!isSettedImage) {

			mMatrix.reset();
			int x = 0;
			int y = 0;

			// フレームサイズから拡大率を計算.
			// 横にフレーム一杯に広げ、上下余るようにする（上下がカットされるようにする）
			// mWidth==mScale*mIntrinsicWidth となるようにする
			mScale = (float) mWidth / mIntrinsicWidth;

			if (mIntrinsicHeight * mScale < mHeight) {
				// 縦方向に隙間ができてしまうときは、縦方向がMatchParent的に表示されるようにする
				// mHeight==mScale*mIntrinsicHeightとなる
				mScale = (float) mHeight / mIntrinsicHeight;
				mMatrix.postScale(mScale, mScale);
				x = (r - mWidth) / 2;
			} else {
				// mScaleはそのまま使う
				mMatrix.postScale(mScale, mScale);
				y = (b - mHeight) / 2;
			}

			mMatrix.postTranslate(x, y);
			setImageMatrix(mMatrix);

			// The cover scale becomes the zoom floor, so zoomTo and cutting can never shrink the
			// image below filling the frame.
			mMinScale = mScale;
			zoomTo(1f, mWidth / 2, mHeight / 2);
			cutting();

		} else {

			if (mScale >= 0) {

				mMinScale = (float) mWidth / mIntrinsicWidth;
				if (mMinScale * mIntrinsicHeight < mHeight) {
					mMinScale = (float) mHeight / mIntrinsicHeight;
				}

			} else {

				// フレームサイズから拡大率を計算.
				mMatrix.reset();
				int x = 0;
				int y = 0;

				// 横にフレーム一杯に広げ、上下余るようにする（上下がカットされるようにする）
				// mWidth==mScale*mIntrinsicWidth となるようにする
				mScale = (float) mWidth / mIntrinsicWidth;

				if (mIntrinsicHeight * mScale < mHeight) {
					// 縦方向に隙間ができてしまうときは、縦方向がMatchParent的に表示されるようにする
					// mHeight==mScale*mIntrinsicHeightとなる
					mScale = (float) mHeight / mIntrinsicHeight;
					mMatrix.postScale(mScale, mScale);
					x = (r - mWidth) / 2;
				} else {
					// mScaleはそのまま使う
					mMatrix.postScale(mScale, mScale);
					y = (b - mHeight) / 2;
				}

				mMatrix.postTranslate(x, y);
				setImageMatrix(mMatrix);

				mMinScale = mScale;
				zoomTo(1f, mWidth / 2, mHeight / 2);
				cutting();

			}
		}

		return super.setFrame(l, t, r, b);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		isSettedImage = true;

		if(bm == null) {
			isSettedImage = false;
			// A null bitmap shows the WorkSpace placeholder but leaves isSettedImage false, which
			// disables touch.
			bm = WorkSpace.bitmapAddImage;
		}

		super.setImageBitmap(bm);
		// Forces setFrame to recompute the fit for the new bitmap's size.
		mScale = -1F;
		initialize();
	}

	public void setIsTouching(Boolean isTouching) {
		this.isTouching = isTouching;
	}

	public void setMaskBitmap(Bitmap maskBitmap) {
		this.maskBitmap = maskBitmap;
		initialize();
	}

	public void zoomTo(float scale, final int x, final int y) {
		// real scale
		final float sc = getScale();

		/* 画像毎に違い、適正範囲を確認 */
		if (sc * scale < mMinScale) {
			/* 画像の現在の大きさより小さく */
			scale = mMinScale / sc;
		}
		if (scale >= 1f) {
			if (sc * scale > MAX_SCALE) {
				scale = MAX_SCALE / sc;
			}
		}

		// postScale scales about the view origin. The next translate moves that to the view
		// centre: with width 1000 and factor 2 it shifts x by -500.
		mMatrix.postScale(scale, scale);

		mMatrix.postTranslate(-(mWidth * scale - mWidth) / 2,
				-(mHeight * scale - mHeight) / 2);

		// Moves the zoom focus from the view centre to (x, y), scaled by the same factor.
		mMatrix.postTranslate(-(x - mWidth / 2) * scale, 0);
		mMatrix.postTranslate(0, (-(y - mHeight / 2)) * scale);

		setImageMatrix(mMatrix);
	}

	/**
	 * Same clamping as zoomTo, but the image is scaled about the view origin with no centring
	 * shift.
	 */
	public void zoomTo1(float scale, final int x, final int y) {
		// real scale
		final float sc = getScale();

		/* 画像毎に違い、適正範囲を確認 */
		if (sc * scale < mMinScale) {
			/* 画像の現在の大きさより小さく */
			scale = mMinScale / sc;
		}
		if (scale >= 1f) {
			if (sc * scale > MAX_SCALE) {
				scale = MAX_SCALE / sc;
			}
		}

		mMatrix.postScale(scale, scale);

		mMatrix.postTranslate(-(x - mWidth / 2) * scale, 0);
		mMatrix.postTranslate(0, (-(y - mHeight / 2)) * scale);

		setImageMatrix(mMatrix);
	}

}
