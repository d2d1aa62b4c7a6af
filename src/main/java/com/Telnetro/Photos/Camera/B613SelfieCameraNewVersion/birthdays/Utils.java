/*
 * Three independent static helpers for the birthday screens: parsing a birthday string in any of
 * several date layouts, choosing the English ordinal suffix for a day of the month, and mapping
 * the saved theme preference to a color resource ID. None of them keeps state between calls.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {


    /**
     * Tries each pattern in array order and returns the first successful parse, so order decides
     * which layout wins when a string fits more than one. For null, empty or wholly unparseable
     * input it returns the Date created at entry, which is the current time, not null. For
     * example, "1990-05-17" is taken by format0 on the first try. A pattern takes only a date that
     * fits it, so "12-25-1985" is left to format3 instead of being rolled over by format0; only the
     * year-less format4 stays lenient, so "--02-29" (1970 has no such day) becomes March 1.
     */
    public static Date stringToDate(String dateString) {

        Date convertedDate = new Date();

        if (dateString != null && !dateString.isEmpty()) {
            SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat format1 = new SimpleDateFormat("dd-MMM-yyyy");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MMM-dd");
            SimpleDateFormat format3 = new SimpleDateFormat("MM-dd-yyyy");
            SimpleDateFormat format4 = new SimpleDateFormat("--MM-dd");
            SimpleDateFormat format5 = new SimpleDateFormat("--MM-yy");
            SimpleDateFormat format6 = new SimpleDateFormat("dd MMM yyyy");
            SimpleDateFormat format7 = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat format8 = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat format9 = new SimpleDateFormat("dd/MMM/yyyy");
            SimpleDateFormat format10 = new SimpleDateFormat("dd MM. yyyy");

            SimpleDateFormat[] array = {format0, format1, format2, format3, format4, format5, format6, format7, format8, format9, format10};
            for (int i = 0; i < array.length; i++) {
                array[i].setLenient(array[i] == format4);
                try {
                    convertedDate = array[i].parse(dateString);
                    return convertedDate;
                } catch (Exception e) {
                    // report strings that no format could parse
                    if (i > array.length - 2) {
                        com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils.trackEvent("BirthdayActivity", dateString);
                    }
                }
            }
            return convertedDate;
        }
        else return convertedDate;
    }

    /**
     * Days 11 to 13 end in 1 to 3 but take "th", so they are caught before the modulo. For
     * example, 22 gives 22 % 10 = 2, so "nd", while 12 gives "th". Day 0 or any other digit falls
     * to "th".
     */
    public static String getDateSuffix(int day) {
        if (day >= 11 && day <= 13) {
            return "th";
        }

        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Returns a color resource ID, not a resolved color, so callers must look it up. The theme key
     * defaults to "0", giving lime when unset. "1" and any unknown value both give
     * blue_accent_400.
     */
    public static int getHighlightColor(Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        if (prefs.getString(context.getResources().getString(R.string.pref_theme_key), "0").equals("0")) {
            return R.color.material_lime_500;
        } else if (prefs.getString(context.getResources().getString(R.string.pref_theme_key), "0").equals("1")) {
            return R.color.blue_accent_400;
        } else if (prefs.getString(context.getResources().getString(R.string.pref_theme_key), "0").equals("2")) {
            return R.color.blue_accent_700;
        } else
            return R.color.blue_accent_400;

    }
}
