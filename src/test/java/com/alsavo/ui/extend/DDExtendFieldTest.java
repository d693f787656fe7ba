/*
 * Feeds typed DDExtendFeild configs and raw value strings to DDExtendFieldAttacher and checks the
 * text and visibility it gives a shared TextView. Cases cover plain text, price, dates, lists,
 * ranges, units, location with distance, a live countdown and link types that start an activity.
 * It also checks the sized and coloured spans of DDExtendTextViewBase, and how DDExtendPicView
 * loads its picture and takes ids and layout rules from the DDExtendViewId counters by location.
 */
package com.alsavo.ui.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavo.commons.config.DDColor;
import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.config.DDExtendViewId;
import com.alsavo.ui.DDTestBase;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DDExtendFieldTest extends DDTestBase {
	private final Application context = RuntimeEnvironment.getApplication();
	private final TextView view = new TextView(context);

	/**
	 * Every field is labelled with the same text and has appendValue set, so the value is shown
	 * after the label. Clearing appendValue leaves only the label and a space.
	 */
	private static DDExtendFeild field(String type, String style) {
		DDExtendFeild field = new DDExtendFeild();
		field.type = type;
		field.style = style;
		field.text = "名";
		field.appendValue = "1";
		return field;
	}

	private static DDColor color(String aColor) {
		DDColor color = new DDColor();
		color.aColor = aColor;
		return color;
	}

	private String attach(DDExtendFeild field, String data) {
		// Visibility is reset first so each call shows whether attach hid the view. GONE is the
		// visibility attach applies when the value cannot be shown.
		view.setVisibility(View.VISIBLE);
		DDExtendFieldAttacher.attach(context, view, View.GONE, field, data);
		return view.getText().toString();
	}

	@Test
	public void formatsEachValueType() {
		// A fixed default zone makes the date outputs below deterministic.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
		assertEquals("名 abc", attach(field("1", null), "abc"));
		assertEquals("名 现价:￥8 原价:￥10", attach(field("2", null), "{\"origin\":\"10\",\"now\":\"8\"}"));
		assertEquals("名 12-11", attach(field("3", null), "2026-12-11T01:00:00+08:00"));
		DDExtendFeild date = field("3", null);
		date.dateFormat = "yyyy/MM/dd HH:mm";
		// With a custom format, 01:00 UTC is shown in the GMT+08:00 zone as 09:00 on the same day.
		assertEquals("名 2026/12/11 09:00", attach(date, "2026-12-11T01:00:00Z"));
		assertEquals("名 a,b", attach(field("5", null), "[\"a\",\"b\"]"));
		assertEquals("名 12-11 ~ 12-13", attach(field("6", null),
				"{\"start\":\"2026-12-11T10:00:00+08:00\",\"end\":\"2026-12-13T10:00:00+08:00\"}"));
		assertEquals("名 3 件", attach(field("7", null), "{\"text\":\"3\",\"unit\":\"件\"}"));
		DDExtendFeild labelOnly = field("1", null);
		labelOnly.appendValue = null;
		assertEquals("名 ", attach(labelOnly, "abc"));
	}

	@Test
	public void locationShowsAddressAndDistanceFromTheStoredPlace() {
		// Location style 1 shows the address, style 2 the distance and style 3 both.
		String place = "{\"address\":\"长安街\",\"lat\":\"39.90\",\"lng\":\"116.40\"}";
		assertEquals("名 长安街", attach(field("4", "1"), place));
		// Without a stored position, the distance is shown as the fixed unknown text.
		assertEquals("名 未知", attach(field("4", "2"), place));
		context.getSharedPreferences("dd_setting", 0).edit().putString("loc_lat", "39.91").putString("loc_lon", "116.40").commit();
		// The stored position is 0.01 degrees of latitude north of the place, about 1.11 km, which
		// is shown as 1.1km. A 0.0001-degree gap is about 11 m and is shown as 11m.
		assertEquals("名 1.1km", attach(field("4", "2"), place));
		assertEquals("名 长安街1.1km", attach(field("4", "3"), place));
		assertEquals("名 11m", attach(field("4", "2"), "{\"lat\":\"39.9099\",\"lng\":\"116.40\"}"));
		// With style 1 and no address, there is nothing to show, so the view takes the given GONE.
		attach(field("4", "1"), "{\"lat\":\"39.90\",\"lng\":\"116.40\"}");
		assertEquals(View.GONE, view.getVisibility());
	}

	@Test
	public void countdownShowsTheTimeLeftOrEnded() {
		// A deadline in the past shows all zeros.
		assertEquals("名 00时00分00秒", attach(field("8", null), "2000-01-01T00:00:00+08:00"));
		// A deadline 90 minutes ahead should read 01 hour and 29 or 30 minutes after the first
		// tick, depending on timing.
		String later = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date(System.currentTimeMillis() + 90 * 60000));
		attach(field("8", null), later);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(view.getText().toString(), view.getText().toString().matches("名 01时(29|30)分\\d\\d秒"));
		// Attaching a plain value to the same view must stop the running countdown; otherwise the
		// next ticks would overwrite abc.
		assertEquals("名 abc", attach(field("1", null), "abc"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("名 abc", view.getText().toString());
	}

	@Test
	public void linkTypesOpenTheirScheme() {
		String[][] cases = { { "9", "https://alsavo.com/a" }, { "10", "sms:10086" }, { "11", "tel:10086" }, { "12", "mailto:10086" } };
		for (String[] c : cases) {
			// Only type 9 receives a full URL; the other types receive the bare number and are
			// expected to add their own scheme.
			attach(field(c[0], null), c[0].equals("9") ? c[1] : "10086");
			view.performClick();
			assertEquals(c[1], shadowOf(context).getNextStartedActivity().getDataString());
		}
		// From here on, Robolectric throws ActivityNotFoundException when no activity matches. The
		// final click passes only if that exception is caught and does not escape the view's click
		// handler.
		shadowOf(context).checkActivities(true);
		view.performClick();
	}

	@Test
	public void invalidDataAndNullConfigLeaveTheGivenVisibilityUntilAValidLabel() {
		// Null, empty, JSON null, an empty array and an empty object all count as no value.
		for (String data : new String[] { null, "", "null", "[]", "{}" }) {
			attach(field("1", null), data);
			assertEquals(View.GONE, view.getVisibility());
		}
		attach(null, "abc");
		assertEquals(View.GONE, view.getVisibility());
		DDExtendFeild labelOnly = field("1", null);
		labelOnly.appendValue = null;
		// Called directly, without the reset, so the view starts GONE. A label-only field still
		// shows, so attach must set VISIBLE itself.
		DDExtendFieldAttacher.attach(context, view, View.GONE, labelOnly, "abc");
		assertEquals(View.VISIBLE, view.getVisibility());
	}

	@Test
	public void textViewBaseSizesAndColoursNameAndValueApart() {
		DDExtendFeild field = field("1", null);
		field.textSize = "12";
		field.textColor = color("#ff0000ff");
		field.valueSize = "16";
		field.valueColor = color("#ffff0000");
		DDExtendTextViewBase base = new DDExtendTextViewBase(context, field);
		DDExtendFieldAttacher.attach(context, base, View.GONE, field, "abc");
		Spanned text = (Spanned) base.getText();
		assertEquals("名 abc", text.toString());
		AbsoluteSizeSpan[] sizes = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
		ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(12, sizes[0].getSize());
		// The label span covers the label and its space (indexes 0 to 2), and the value span
		// starts right after them at 2.
		assertEquals(2, text.getSpanEnd(sizes[0]));
		assertEquals(16, sizes[1].getSize());
		assertEquals(2, text.getSpanStart(sizes[1]));
		assertEquals(0xff0000ff, colours[0].getForegroundColor());
		assertEquals(0xffff0000, colours[1].getForegroundColor());
	}

	private DDExtendPicView picView(int location) {
		DDExtendFeild field = field("1", null);
		field.valueSize = "20";
		field.textSize = "12";
		field.icon = "icon.png";
		field.iconHeight = "16";
		field.iconTextSpace = "4";
		field.marginLeft = field.marginRight = "0";
		DDExtendPicView view = new DDExtendPicView(context);
		// Each call to getExtendFieldView takes the next id for its location from the static
		// DDExtendViewId counters.
		view.getExtendFieldView(field, location);
		return view;
	}

	@Test
	public void picViewShowsLabelAndPictureAndChainsIds() throws Exception {
		// The counters are static, so they are reset here to make the ids below predictable.
		DDExtendViewId.LEFT_ID = 400;
		DDExtendViewId.Right_ID = 500;
		DDExtendViewId.CENTER_ID = 600;
		DDExtendPicView pic = picView(0);
		pic.setValue("{\"host\":\"" + server.baseUrl() + "/\",\"filename\":\"a.jpg\"}");
		TextView label = find(pic, TextView.class).get(0);
		assertEquals("名 ", label.getText().toString());
		assertNotNull(label.getCompoundDrawables()[0]);
		// The value has no directory, so the expected URL has only a 100x0 size segment between
		// the host and the file name.
		assertEquals(server.baseUrl() + "/100x0/a.jpg", glideModel(find(pic, ImageView.class).get(0)));
		pic.setValue("{\"title\":\"not a picture\"}");
		assertEquals(View.GONE, pic.getVisibility());
		pic.setValue("{\"host\":\"" + server.baseUrl() + "/\",\"filename\":\"b.jpg\"}");
		assertEquals(View.VISIBLE, pic.getVisibility());

		// The left view built above took 400, so the next left view gets 401 and sits right of
		// 400. The first right view gets 500 at the parent's right edge, the next 501 left of it,
		// and the center view gets 600.
		int[][] cases = { // location, id, rule, anchor
				{ 0, 401, RelativeLayout.RIGHT_OF, 400 }, { 2, 500, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE },
				{ 2, 501, RelativeLayout.LEFT_OF, 500 }, { 1, 600, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE } };
		for (int[] c : cases) {
			DDExtendPicView next = picView(c[0]);
			assertEquals(c[1], next.getId());
			assertEquals(c[3], ((RelativeLayout.LayoutParams) next.getLayoutParams()).getRules()[c[2]]);
		}
	}
}
