/*
 * Binds one configurable extra field, made of a config and a raw data string, to a view. attach
 * first cancels any countdown timer kept in the view's tag. It then falls back to the caller's
 * visibility when the config is missing or the data is empty-like. Otherwise it builds a label
 * from text and indexContent, installs a click handler for link types, and either shows only the
 * label or formats the data by the config's numeric type. All output goes through setText. A
 * countdown stores its timer in the view tag, so the next attach on a reused view stops it.
 */
package com.alsavo.ui.extend;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.control.DDController;
import com.alsavo.commons.v2.bean.DDAddress;
import com.alsavo.commons.v2.bean.DDDatearea;
import com.alsavo.ui.context.DDSettingSharePreference;
import com.alsavo.utils.DDJsonUtils;
import com.alsavo.utils.DDUtil;

import java.util.Arrays;

import org.json.JSONArray;

public class DDExtendFieldAttacher {
    /**
     * Types whose views get a click handler: 9 opens the data as is, while 10, 11 and 12 prefix it
     * with sms:, tel: and mailto:.
     */
    private static final String[] CAN_CLICK_TYPE = {"9", "10", "11", "12"};
    /**
     * Zeroed countdown text, shown when the end time has already passed or the timer finishes.
     */
    private static final String OVER_COUNT_STR = "00时00分00秒";

    public static void attach(final Context context, View targetView, final int visibility, final DDExtendFeild fieldConfig, final String fieldData) {
        if (targetView == null) {
            return;
        }
        // Views can be rebound, so the old timer is cancelled first; otherwise it would keep
        // overwriting the new text every tick.
        if (targetView.getTag() instanceof CountDownTimer) {
            ((CountDownTimer) targetView.getTag()).cancel();
        }
        // visibility is the caller's fallback state, used on every path that has nothing to show.
        if (fieldConfig == null) {
            targetView.setVisibility(visibility);
            return;
        }
        if (isInValid(fieldData)) {
            targetView.setVisibility(visibility);
            return;
        }
        String fieldTextStr = getFieldTextByConfig(fieldConfig);
        // The listener is set before the display choice, so link types stay clickable even when
        // only the label is shown.
        setListener(context, targetView, fieldConfig, fieldData);
        // Without appendValue the data itself is never shown: the view is visible only if there is
        // a label or an icon, and it displays just the label.
        if (TextUtils.isEmpty(fieldConfig.appendValue)) {
            if (!TextUtils.isEmpty(fieldTextStr) || !TextUtils.isEmpty(fieldConfig.icon)) {
                targetView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(fieldTextStr)) {
                    setText(targetView, fieldTextStr, null);
                }
            } else {
                targetView.setVisibility(visibility);
            }
        } else {
            // Any exception while formatting, such as a non-numeric type or malformed JSON, falls
            // back to showing the label alone.
            try {
                targetView.setVisibility(View.VISIBLE);
                setFieldValueToTargetView(targetView, fieldConfig, fieldTextStr, fieldData, visibility);
            } catch (Exception e) {
                e.printStackTrace();
                setText(targetView, fieldTextStr, null);
            }
        }
    }

    private static void setFieldValueToTargetView(View targetView, DDExtendFeild fieldConfig, String iconTextStr, String fieldData, int visibility) throws Exception {
        // An empty type counts as 1; a non-numeric type throws NumberFormatException, which attach
        // catches.
        int type = Integer.parseInt(TextUtils.isEmpty(fieldConfig.type) ? "1" : fieldConfig.type);
        switch (type) {
            case 1:
                // 纯图文
                setText(targetView, iconTextStr, fieldData);
                break;
            case 2:
                // 价格(利用图文拼接)
                String origin = DDJsonUtils.parseJsonBykey(fieldData, "origin");
                String now = DDJsonUtils.parseJsonBykey(fieldData, "now");
                // Example: now "99" and origin "129" give "现价:￥99 原价:￥129". The space appears only
                // when both are present, and one missing part is simply dropped.
                setText(targetView,
                        iconTextStr,
                        (TextUtils.isEmpty(now) ? "" : "现价:￥" + now) + (TextUtils.isEmpty(now) || TextUtils.isEmpty(origin) ? "" : " ") + (TextUtils.isEmpty(origin) ? "" : "原价:￥" + origin));
                break;
            case 3:
                // 日期
                setText(targetView, iconTextStr, DDUtil.converIso8601Time(TextUtils.isEmpty(fieldConfig.dateFormat) ? "MM-dd" : fieldConfig.dateFormat, fieldData));
                break;
            case 4:
                // 位置
                DDAddress bean = DDJsonUtils.parseBean(fieldData, DDAddress.class);
                appendLocationView(targetView, fieldConfig, iconTextStr, bean, visibility);
                break;
            case 5:
                // 关键字
                StringBuilder sb = new StringBuilder();
                // A non-array string makes this constructor throw JSONException. Example:
                // ["a","b"] becomes "a,b" after the trailing comma is removed, and an empty array
                // gives "".
                JSONArray array = new JSONArray(fieldData);
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        sb.append(array.get(i)).append(",");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                }
                setText(targetView, iconTextStr, sb.toString());
                break;
            case 6:
                // 日期段
                DDDatearea datearea = DDJsonUtils.parseBean(fieldData, DDDatearea.class);
                String start = DDUtil.converIso8601Time(TextUtils.isEmpty(fieldConfig.dateFormat) ? "MM-dd" : fieldConfig.dateFormat, (datearea == null ? "" : datearea.start));
                String end = DDUtil.converIso8601Time(TextUtils.isEmpty(fieldConfig.dateFormat) ? "MM-dd" : fieldConfig.dateFormat, (datearea == null ? "" : datearea.end));
                setText(targetView, iconTextStr, (datearea == null ? "" : (start + " ~ " + end)));
                break;
            case 7:
                // 数字
                String text = DDJsonUtils.parseJsonBykey(fieldData, "text");
                String unit = DDJsonUtils.parseJsonBykey(fieldData, "unit");
                // Example: {"text":"5","unit":"km"} gives "5 km"; the space is added only when
                // both parts are non-empty.
                setText(targetView, iconTextStr, text + (TextUtils.isEmpty(text) || TextUtils.isEmpty(unit) ? "" : " ") + unit);
                break;
            case 8:
                // 倒计时
                onCountDownAction(targetView, fieldConfig, iconTextStr, fieldData, System.currentTimeMillis(), 1000);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                // 链接类型，已原始数据展示
                setText(targetView, iconTextStr, fieldData);
                break;
            default:
                setText(targetView, iconTextStr, fieldData);
                break;
        }
    }

    private static void appendLocationView(View targetView, DDExtendFeild fieldConfig, String iconTextStr, DDAddress bean, int visibility) {
        if (bean != null) {
            int style = 0;
            try {
                // A null or non-numeric style throws NumberFormatException and leaves style at 0,
                // so the default branch shows the address.
                style = Integer.parseInt(fieldConfig.style);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            switch (style) {
                case 1:
                    if (isInValid(bean.address)) {
                        targetView.setVisibility(visibility);
                        break;
                    }
                    setText(targetView, iconTextStr, bean.address);
                    break;
                case 2:
                    if (isInValid(bean.lat) || isInValid(bean.lng)) {
                        targetView.setVisibility(visibility);
                        break;
                    }
                    // Style 2 shows the distance from the stored device location to the field's
                    // coordinates, or "未知" when no location is stored.
                    String lat = DDSettingSharePreference.getSp().getLocLat();
                    String lng = DDSettingSharePreference.getSp().getLocLon();
                    if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                        setText(targetView, iconTextStr, "未知");
                    } else {
                        setText(targetView, iconTextStr, DDUtil.getDistance(bean.lat, bean.lng, lat, lng));
                    }
                    break;
                case 3:
                    // Style 3 is hidden only when both the address and a full coordinate pair are
                    // missing; the address and the distance are joined with no separator.
                    if (isInValid(bean.address) && (isInValid(bean.lat) || isInValid(bean.lng))) {
                        targetView.setVisibility(visibility);
                        break;
                    }
                    String lat1 = DDSettingSharePreference.getSp().getLocLat();
                    String lng1 = DDSettingSharePreference.getSp().getLocLon();
                    String dis = "未知";
                    if (!TextUtils.isEmpty(lat1) && !TextUtils.isEmpty(lng1)) {
                        dis = DDUtil.getDistance(bean.lat, bean.lng, lat1, lng1);
                    }
                    setText(targetView, iconTextStr, (isInValid(bean.address) ? "" : bean.address) + dis);
                    break;
                default:
                    if (isInValid(bean.address)) {
                        targetView.setVisibility(visibility);
                        break;
                    }
                    setText(targetView, iconTextStr, bean.address);
                    break;
            }
        }
    }

    private static void setListener(final Context context, View targetView, final DDExtendFeild fieldConfig, final String fieldData) {
        // The type is matched as an exact string, so only "9" to "12" qualify.
        if (!TextUtils.isEmpty(fieldConfig.type) && Arrays.asList(CAN_CLICK_TYPE).contains(fieldConfig.type)) {
            targetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = fieldData;
                    if (fieldConfig.type.equals("10")) {
                        link = "sms:" + fieldData;
                    } else if (fieldConfig.type.equals("11")) {
                        link = "tel:" + fieldData;
                    } else if (fieldConfig.type.equals("12")) {
                        link = "mailto:" + fieldData;
                    }
                    DDController.switchWindow(context, link);
                }
            });
        }
    }

    private static void onCountDownAction(final View targetView, final DDExtendFeild fieldConfig, final String iconTextStr, final String fieldData, long currentTime, final long interval) {
        long endTime = DDUtil.coverIso8601ToLong(fieldData);
        // A past end time shows the zeroed text right away and creates no timer, so the tag is not
        // replaced.
        if (currentTime > endTime) {
            setText(targetView, iconTextStr, OVER_COUNT_STR);
        } else {
            CountDownTimer countDownTimer = new CountDownTimer((endTime - currentTime), interval) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into days, hours, minutes and seconds. Example:
                    // 90061000 ms is 1 day, 1 h, 1 min and 1 s, shown as "01天01时01分"; once a day
                    // or more remains, seconds are dropped, and below a day they replace days.
                    int dayCount = (int) (millisUntilFinished / (1000 * 60 * 60 * 24));
                    int houreCount = (int) ((millisUntilFinished % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
                    int minCount = (int) (((millisUntilFinished % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60));
                    int secCount = (int) ((((millisUntilFinished % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) / (1000));
                    String countDownText;
                    if (dayCount > 0) {
                        countDownText = formatNumberToDecimal(dayCount) + "天" + formatNumberToDecimal(houreCount) + "时" + formatNumberToDecimal(minCount) + "分";
                    } else {
                        countDownText = formatNumberToDecimal(houreCount) + "时" + formatNumberToDecimal(minCount) + "分" + formatNumberToDecimal(secCount) + "秒";
                    }
                    setText(targetView, iconTextStr, countDownText);
                }

                @Override
                public void onFinish() {
                    setText(targetView, iconTextStr, OVER_COUNT_STR);
                }
            }.start();
            // Stored in the tag so the next attach on this view can cancel it.
            targetView.setTag(countDownTimer);
        }
    }

    private static String formatNumberToDecimal(int number) {
        // Pads to at least two digits: 3 becomes "03", while 123 stays "123".
        return String.format("%02d", number);
    }

    private static String getFieldTextByConfig(DDExtendFeild fieldConfig) {
        // The label is text plus indexContent, with a single space appended when text is set and
        // indexContent is empty. Example: text "Price" gives "Price ", and text "" with index "#"
        // gives "#".
        return (TextUtils.isEmpty(fieldConfig.text) ? "" : fieldConfig.text) + ((!TextUtils.isEmpty(fieldConfig.text) && TextUtils.isEmpty(fieldConfig.indexContent)) ?
                " " : (TextUtils.isEmpty(fieldConfig.indexContent) ? "" : fieldConfig.indexContent));
    }

    private static void setText(View targetView, String extendText, String extendValue) {
        // DDExtendTextViewBase receives the label and value separately, a plain TextView gets them
        // concatenated with a null value treated as empty, and any other view is left unchanged.
        if (targetView instanceof DDExtendTextViewBase) {
            ((DDExtendTextViewBase) targetView).setValues(extendText, extendValue);
        } else if (targetView instanceof TextView) {
            ((TextView) targetView).setText(extendText + (extendValue == null ? "" : extendValue));
        }
    }

    private static boolean isInValid(String fieldData) {
        // Empty strings and the literals "null", "[]" and "{}" all count as having no data.
        return TextUtils.isEmpty(fieldData) || fieldData.length() <= 0
                || TextUtils.equals("null", fieldData) || TextUtils.equals("[]", fieldData) || TextUtils.equals("{}", fieldData);
    }
}
