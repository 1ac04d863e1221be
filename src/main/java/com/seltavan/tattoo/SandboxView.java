/*
 * Each gesture is worked from a snapshot. When a finger goes down or up, the current matrix is
 * copied into savedMatrix and the start points are recorded. Every MOVE then rebuilds matrix as
 * that snapshot plus either one translate or one scale-and-rotate about the pinch's first
 * midpoint, so error does not build up across moves. invalidate() after each move makes onDraw
 * repaint through the new matrix.
 */
package com.seltavan.tattoo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one bitmap (the photo or a tattoo) through a Matrix. A finger that lands on the bitmap
 * drags it; a second finger scales it by the change of the fingers' distance and turns it by the
 * change of their angle. A touch off the bitmap is not taken, so the views under this one stay
 * movable.
 */
public class SandboxView extends View 
{
	private final Bitmap bitmap;
	final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private float startX, startY, startDistance, startAngle, midX, midY;

	public SandboxView(Context context, Bitmap bitmap) 
	{
		super(context);
		this.bitmap = bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		canvas.drawBitmap(bitmap, matrix, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		switch (event.getActionMasked()) 
		{
		case MotionEvent.ACTION_DOWN:
			if (!isOnBitmap(event.getX(), event.getY()))
				return false;
			startDrag(event, 0);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			savedMatrix.set(matrix);
			startDistance = distance(event);
			startAngle = angle(event);
			// The pivot stays at the first midpoint for the whole pinch, even if both fingers
			// travel.
			midX = (event.getX(0) + event.getX(1)) / 2;
			midY = (event.getY(0) + event.getY(1)) / 2;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays goes on dragging from where it is now.
			startDrag(event, event.getActionIndex() == 0 ? 1 : 0);
			break;
		case MotionEvent.ACTION_MOVE:
			matrix.set(savedMatrix);
			if (event.getPointerCount() > 1) 
			{
				// Worked example: fingers 32 px apart that move to 64 px apart give a scale of 2,
				// and turning their line from horizontal to vertical adds 90 degrees.
				float scale = distance(event) / startDistance;
				matrix.postScale(scale, scale, midX, midY);
				matrix.postRotate(angle(event) - startAngle, midX, midY);
			} 
			else 
			{
				matrix.postTranslate(event.getX() - startX, event.getY() - startY);
			}
			invalidate();
			break;
		}
		// Returning true after a DOWN on the bitmap keeps the rest of that gesture coming to this
		// view.
		return true;
	}

	private void startDrag(MotionEvent event, int pointerIndex) 
	{
		savedMatrix.set(matrix);
		startX = event.getX(pointerIndex);
		startY = event.getY(pointerIndex);
	}

	private boolean isOnBitmap(float x, float y) 
	{
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] point = { x, y };
		inverse.mapPoints(point);
		// Maps the touch back into bitmap pixels. For example, with the bitmap moved by (100, 50),
		// a touch at (110, 60) becomes (10, 10), which is inside. The right and bottom edges
		// themselves count as outside.
		return point[0] >= 0 && point[1] >= 0 && point[0] < bitmap.getWidth() && point[1] < bitmap.getHeight();
	}

	private static float distance(MotionEvent event) 
	{
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	private static float angle(MotionEvent event) 
	{
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}
}
