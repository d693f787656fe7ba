/*
 * Checks the turn FancyCoverFlow gives each child through its static transformation, under
 * Robolectric. The shadow Camera turns the rotateY degrees into a flat rotation, so each angle can
 * be read back with atan2. Five 100-pixel children fill a 500-pixel flow with the middle one
 * selected. The expected turn is 0 at the centre and 45 off it, signed by side.
 */
package com.alsavo.ui.recycleviewpager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FancyCoverFlowTest.ShadowTurnCamera.class)
public class FancyCoverFlowTest {

	/** Robolectric has no 3D Camera: this one writes its Y turn into the matrix as a plain rotation. */
	@Implements(Camera.class)
	public static class ShadowTurnCamera {
		/**
		 * Degrees summed over rotateY calls. restore sets this back to 0, not to a state kept by
		 * save.
		 */
		private float turn;

		@Implementation
		protected void rotateY(float degrees) {
			turn += degrees;
		}

		@Implementation
		protected void getMatrix(Matrix matrix) {
			// setRotate puts cos in MSCALE_X and sin in MSKEW_Y, so atan2 of the two gives the
			// turn back: a turn of 45 puts 0.707 in both, and atan2 returns 45.
			matrix.setRotate(turn);
		}

		@Implementation
		protected void restore() {
			turn = 0;
		}
	}

	@Test
	public void theCentredCoverIsFlatAndCoversAWidthOffTurn45TowardsTheCentre() {
		final Context context = RuntimeEnvironment.getApplication();
		FancyCoverFlow flow = new FancyCoverFlow(context, null);
		flow.setSpacing(0);
		flow.setAdapter(new BaseAdapter() {
			public int getCount() {
				return 5;
			}

			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				View view = new View(context);
				view.setLayoutParams(new Gallery.LayoutParams(100, 100));
				return view;
			}
		});
		flow.setSelection(2);
		flow.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		flow.layout(0, 0, 500, 100);
		// children 0..4 stand at 0, 100, ... 400; the flow's centre is 250
		float[] expected = { 45, 45, 0, -45, -45 };
		for (int i = 0; i < 5; i++) {
			Transformation t = new Transformation();
			flow.getChildStaticTransformation(flow.getChildAt(i), t);
			float[] v = new float[9];
			t.getMatrix().getValues(v);
			// Child 1 centres at 150, one width left of 250, so it expects 45. Child 0, two widths
			// off, also expects 45, and child 2 at 250 expects 0.
			assertEquals(expected[i], Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X])), 0.01);
		}
		// a child not laid out yet has no width
		flow.getChildStaticTransformation(new View(context), new Transformation());
	}
}
