/*
 * Gives the pager's children a cover-flow look by rotating each one about its Y axis and pushing
 * it back in depth according to how far its center lies from the pager's center.
 * mGalleryFlowCenterX holds that center and is recomputed on measure, layout and size change.
 * getChildStaticTransformation builds the transform through the shared Camera. On API levels above
 * 15, drawChild also attaches an Animation to each child that runs the same computation.
 */
package com.alsavo.ui.recycleviewpager;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FancyCoverFlow extends DDRecyclerViewPager {
    private final float MAX_ROTATION_ANGLE = 45f;
    private final float MAX_TRANSLATE_DISTANCE = 0;

    private int mGalleryFlowCenterX;
    private Camera mCamera = new Camera();

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    /**
     * The horizontal midpoint of the area inside the padding, in the pager's coordinates.
     */
    private int getCenterXOfCoverflow() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    private int getCenterXOfView(View childView) {
        return childView.getLeft() + childView.getWidth() / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mGalleryFlowCenterX = getCenterXOfCoverflow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mGalleryFlowCenterX = getCenterXOfCoverflow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mGalleryFlowCenterX = getCenterXOfCoverflow();
    }

    @Override
    protected boolean getChildStaticTransformation(View childView, Transformation t) {
        float rotationAngle = calculateRotationAngle(childView);
        float translateDistance = calculateTranslateDistance(childView);
        transformChildView(childView, t, rotationAngle, translateDistance);
        return true;
    }

    private float calculateRotationAngle(View childView) {
        int childCenterX = getCenterXOfView(childView);
        // The angle grows by 45 degrees for each child width of offset and is truncated to an int.
        // For example, a center of 540, a child center of 340 and a width of 400 give 200/400*45 =
        // 22.5, stored as 22.
        float rotationAngle = (int) (((float) (mGalleryFlowCenterX - childCenterX) / childView.getWidth()) * MAX_ROTATION_ANGLE);
        // Children more than one width off center are held at ±45 degrees.
        if (Math.abs(rotationAngle) > MAX_ROTATION_ANGLE) {
            if (rotationAngle < 0) {
                rotationAngle = -MAX_ROTATION_ANGLE;
            } else {
                rotationAngle = MAX_ROTATION_ANGLE;
            }
        }
        return rotationAngle;
    }

    private float calculateTranslateDistance(View childView) {
        int childCenterX = getCenterXOfView(childView);
        float translateDistance = 0;

        if (mGalleryFlowCenterX == childCenterX) {
            translateDistance = 0;
        }

        return translateDistance;
    }

    /**
     * The Camera is saved and restored around the edit so that its state does not carry over from
     * one child to the next.
     */
    private void transformChildView(View childView, Transformation t, float rotationAngle, float translateDistance) {
        mCamera.save();
        Matrix imageMatrix = t.getMatrix();

        int width = childView.getWidth();
        int height = childView.getHeight();
        float childCenter = getCenterXOfView(childView);

        int fromCenter = (int) (getCenterXOfCoverflow() - childCenter);

        int MAX_MARGIN = width / 2;
        // This works out to about half of fromCenter. For width 400 and fromCenter 200 it gives
        // marginX = 200*200/400 = 100 and marginZ = 100, so the child shifts toward the center and
        // moves back in depth.
        int marginX = width == 0 ? 0 : MAX_MARGIN * fromCenter / width;
        int marginZ = fromCenter / 2;
        mCamera.translate(marginX, 0, Math.abs(marginZ));
        mCamera.rotateY(rotationAngle);
        mCamera.getMatrix(imageMatrix);
        // Together with the postTranslate, this makes the camera transform pivot around the
        // child's center rather than its top-left corner.
        imageMatrix.preTranslate(-(width / 2), -(height / 2));
        imageMatrix.postTranslate(width / 2, height / 2);

        mCamera.restore();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Each child gets its animation only once, because the check skips any child that already
        // has one.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && child.getAnimation() == null) {
            TransformationAnimation ta = new TransformationAnimation(child);
            child.setAnimation(ta);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    final class TransformationAnimation extends Animation {
        View v;

        TransformationAnimation(View v) {
            this.v = v;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            getChildStaticTransformation(v, t);
        }
    }
}
