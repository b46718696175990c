/*
 * Lets a user drag an ImageView's image with one finger and pinch-zoom it with two. Touch events
 * switch among NONE, DRAG and ZOOM; each move rebuilds matrix from savedMatrix, the snapshot taken
 * when the gesture began, plus one translation or scale, and the result is applied to the view
 * after every event.
 */
package com.miradex.iPushApi;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 
 * 放大缩小图
 * 
 */
public final class ImageZoomListener implements View.OnTouchListener {

    /**
     * matrix is what gets applied; savedMatrix is the gesture's starting point, so moves never
     * accumulate on top of each other.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    // 不同状态的表示
    final static int NONE = 0;
    final static int DRAG = 1;
    final static int ZOOM = 2;

    int mode = NONE;

    // 定义第一个按下的点，两只接触点的中点，以及初始的距离
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger distance when the second pointer went down; the base of the zoom ratio.
     */
    float oldDist = 1f;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // MATRIX scale type is needed for setImageMatrix to take effect.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        // 主点按下
        case MotionEvent.ACTION_DOWN:
            // Starts from the view's current image matrix, so a new drag continues from where the
            // last one left off.
            matrix.set(view.getImageMatrix());
            savedMatrix.set(matrix);
            startPoint.set(event.getX(), event.getY());
            mode = DRAG;
            break;
        // 副点按下
        case MotionEvent.ACTION_POINTER_DOWN:
            oldDist = spacing(event);
            // Distances of 10 pixels or less are ignored, keeping a near-zero divisor out of the
            // scale ratio.
            if (oldDist > 10f) {
                savedMatrix.set(matrix);
                midPoint.set((event.getX(0) + event.getX(1)) / 2,
                        (event.getY(0) + event.getY(1)) / 2);
                mode = ZOOM;
            }
            break;
        // 弹起
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            mode = NONE;
            break;
        // 移动
        case MotionEvent.ACTION_MOVE:
            if (mode == DRAG) {
                matrix.set(savedMatrix);
                matrix.postTranslate(event.getX() - startPoint.x,
                        event.getY() - startPoint.y);
            } else if (mode == ZOOM) {
                // 两点按下时，计算缩放比
                float newDist = spacing(event);
                if (newDist > 10f) {
                    matrix.set(savedMatrix);

                    // For example oldDist 100 and newDist 150 give scale 1.5, applied around the
                    // midpoint between the fingers.
                    float scale = newDist / oldDist;
                    matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                }
            }
            break;
        }

        view.setImageMatrix(matrix);
        return true; // 返回True，表示处理了触摸事件
    }

    /**
     * 计算两点间的距离
     * 
     * @param event
     *            触点
     */
    private static float spacing(MotionEvent event) {
        // Reads pointers 0 and 1, so the event must carry at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
