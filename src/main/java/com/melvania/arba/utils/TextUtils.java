/*
 * Static string helpers with no shared state. They join, format and parse numbers, plates and
 * schedules, and check integers, e-mails and user names. They also build vehicle names from
 * catalogue parts and turn "@%x%name" mention tokens into clickable highlights. applyMentions is
 * the only method that touches views. formatDistance and formatSchedule read resources through
 * App.getComponent(), so they need that component ready.
 */
package com.melvania.arba.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.DayOfWeek;
import com.melvania.arba.carcreation.model.CarGroupItem;
import com.melvania.arba.carcreation.model.CarSubmodel;
import com.melvania.arba.carcreation.model.CarTypeItem;
import com.melvania.arba.widgets.ExpandableTextView;
import com.melvania.arba.widgets.clicableText.HighlightSpan;
import com.melvania.arba.widgets.clicableText.HighlightedText;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TextUtils {

    /**
     * Each item gets ", " appended and the final two characters are cut, so ["a","b"] gives "a, b"
     * and a single item comes back alone. A null or empty list gives "".
     */
    public static String join(List<String> list) {
        if (list == null || list.isEmpty()) return "";
        StringBuilder builder = new StringBuilder();
        for (String el : list) {
            builder.append(el.concat(", "));
        }
        int sbLen = builder.length();
        builder.delete(sbLen - 2, sbLen);
        return builder.toString();
    }

    /**
     * Gives 0 for null, for empty input, or for anything Integer.parseInt rejects once spaces are
     * removed, values past int range included. "1 234" gives 1234 and "12a" gives 0.
     */
    public static int parseIntSafe(String str) {
        if (str == null || str.isEmpty()) return 0;
        str = stripSpaces(str);
        int id;
        try {
            id = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            id = 0;
        }
        return id;
    }

    /**
     * The string is returned as is unless it holds a space; then it is trimmed and every space is
     * removed, so " 1 2 " becomes "12".
     */
    public static String stripSpaces(String str) {
        return str.contains(" ")
                ? str.trim().replace(" ", "")
                : str;
    }

    public static Spannable colorText(String text, int color) {
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Log.d("TextUtils ColoredString", spannable.toString());
        return spannable;
    }

    /**
     * Below 1, the value times 1000, truncated, goes into R.string.text_m, so 0.4567 gives 456.
     * From 1 up, the float itself goes into R.string.text_km_1_sign.
     */
    public static String formatDistance(float distance) {
        Context context = App.getComponent().getContext();
        if (distance < 1) {
            return context.getString(R.string.text_m, (int) (distance * 1000));
        }
        return context.getString(R.string.text_km_1_sign, distance);
    }

    /**
     * Integer division by 100 drops two digits before dividing by 10.0, so 1299 gives "1.2K"
     * (truncated, not rounded). Likewise 15000 gives "15.0K". The default locale picks the decimal
     * separator.
     */
    public static String formatCount(int count) {
        if (count < 1000) return "" + count;
        return String.format(Locale.getDefault(), "%.1fK", count / 100 / 10.0F);
    }

    /**
     * The result is the lower-case hex MD5 of the string's bytes in the platform default charset.
     * If MD5 is unavailable, the input comes back unchanged.
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // OR-ing 0x100 forces three hex digits, so substring(1, 3) keeps a leading zero:
                // byte 0x0a gives "10a", then "0a".
                String h = Integer.toHexString(0xFF & aMessageDigest | 0x100);
                hexString.append(h.substring(1, 3));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return s;
    }

    /**
     * Whole values print without decimals (3.0 gives "3"), others with two rounded decimals (3.456
     * gives "3.46"), using the default locale.
     */
    @SuppressLint("DefaultLocale")
    public static String formatNumber(double value) {
        long truncated = (long) value;
        if (value == truncated) {
            return String.format("%d", truncated);
        } else {
            return String.format("%.2f", value);
        }
    }

    /**
     * Gives "" for 0 or less and the number for 1 to 98. From 99 upward it gives "99+", so 99 and
     * 150 both give "99+".
     */
    public static String formatBadge(int badge) {
        String badgeFormated = "";
        if (badge > 0) {
            int truncated = Math.min(badge, 99);
            if (truncated != 99) {
                badgeFormated = String.valueOf(truncated);
            } else {
                badgeFormated = String.format("%s+", String.valueOf(99));
            }
        }
        return badgeFormated;
    }

    /**
     * The loop stops one short of the end, so a Constants.MENTION_CHAR in final position is never
     * found and the result is -1.
     */
    private static int indexOfMention(int from, StringBuilder s) {
        for (int i = from; i < s.length() - 1; i++) {
            if (s.charAt(i) == Constants.MENTION_CHAR) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Spaces go first, and under 4 characters the plate is unchanged. 4 to 6 characters get a
     * space before the last three ("AB1234" gives "AB1 234"). From 7 up, the first insert shifts
     * the indices by one, so "12345678" gives "12 345 678".
     */
    public static String formatPlateNumber(String plate) {
        plate = TextUtils.stripSpaces(plate);
        int len = plate.length();
        if (len < 4) {
            return plate;
        } else if (len < 7) {
            return new StringBuilder(plate).insert(len - 3, " ").toString();
        } else {
            return new StringBuilder(plate).insert(len - 6, " ").insert(len - 2, " ").toString();
        }
    }

    /**
     * The array's first entry moves to the end, so getDayPos() 1 reads what was the second entry.
     * A position outside 1 to the array size throws. Each day is written as name, newline, "from -
     * to" and a blank line, and the trailing blank line is cut.
     */
    public static String formatSchedule(List<DayOfWeek> daysOfWeek) {
        if (daysOfWeek == null || daysOfWeek.isEmpty()) return "";
        List<String> week = new ArrayList<>(Arrays.asList(App.getComponent().getContext().getResources().getStringArray(R.array.days_of_week)));
        String sunday = week.remove(0);
        week.add(sunday);
        StringBuilder builder = new StringBuilder();
        for (DayOfWeek dayOfWeek : daysOfWeek) {
            builder.append(week.get(dayOfWeek.getDayPos() - 1));
            builder.append("\n");
            builder.append(dayOfWeek.getHourFrom());
            builder.append(" - ");
            builder.append(dayOfWeek.getHourTo());
            builder.append("\n\n");
        }
        int len = builder.length();
        builder.delete(len - 2, len);
        return builder.toString();
    }

    public static boolean isEmail(CharSequence target) {
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isNotBlank(String s) {
        if (s == null) return false;
        return !s.trim().isEmpty();
    }

    /**
     * After spaces are removed, at most 9 characters, sign included, so parseInt cannot overflow.
     * Leading zeros are refused: "-42" and "0" pass, "007" fails.
     */
    public static boolean isInteger(String s) {
        if (s == null || s.isEmpty()) return false;
        s = TextUtils.stripSpaces(s);
        if (s.length() > 9) return false;
        return s.matches("-?(0|[1-9]\\d*)");
    }

    /**
     * Trimmed length must be 4 to 64. Single '-', '.', '_' or '~' may sit only between letters or
     * digits: "ab.cd" passes, "ab..cd" and ".abc" fail.
     */
    public static boolean isValidUsername(String username) {
        if (username == null) return false;
        username = username.trim();
        if (username.length() < 4 || username.length() > 64) return false;
        return username.matches("^[a-zA-Z0-9]+([-._~][a-zA-Z0-9]+)*$");
    }

    /**
     * Gives "" when type is null; group and submodel names are added after a space only when
     * non-null and non-empty.
     */
    public static String buildVehicleName(CarTypeItem type, CarGroupItem group, CarSubmodel submodel) {
        if (type != null) {
            StringBuilder fullModel = new StringBuilder(type.getName());
            if (group != null) {
                if (group.getName() != null && !group.getName().isEmpty()) {
                    fullModel.append(" ").append(group.getName());
                }
            }
            if (submodel != null) {
                if (submodel.getName() != null && !submodel.getName().isEmpty()) {
                    fullModel.append(" ").append(submodel.getName());
                }
            }
            return fullModel.toString();
        }
        return "";
    }

    public static String buildVehicleNameWithDescription(CarTypeItem type, CarGroupItem group, CarSubmodel submodel, String description) {
        if (type != null) {
            StringBuilder fullModel = new StringBuilder(type.getName());
            if (group != null) {
                if (group.getName() != null && !group.getName().isEmpty()) {
                    fullModel.append(" ").append(group.getName());
                }
            }
            if (submodel != null) {
                if (submodel.getName() != null && !submodel.getName().isEmpty()) {
                    fullModel.append(" ").append(submodel.getName());
                }
            }
            if (description != null && !description.isEmpty()) {
                fullModel.append(", ").append(description);
            }
            return fullModel.toString();
        }
        return "";
    }

    /**
     * The search is plain text through lastIndexOf, not a pattern: ("a.b.c", ".", "-") gives
     * "a.b-c".
     */
    public static String replaceLast(final String text, final String regex, final String replacement) {
        final int pos = text.lastIndexOf(regex);
        if (pos == -1) return text;
        return text.substring(0, pos) + replacement + text.substring(pos + regex.length());
    }

    public static void applyMentions(List<HighlightedText> clickableTexts, ChannelActionListener listener,  String text, ExpandableTextView... textViews) {
        StringBuilder builder = new StringBuilder(text);

        final String mentionPrefix = "@";
        // Read before any add, so it is the caller's highlight count minus one; an empty list
        // gives -1.
        final int realLength = clickableTexts.size() - 1;
        int pos = builder.indexOf(mentionPrefix);
        int end = pos;
        while (pos != -1) {

            // Only an '@' at the start, or after a space, comma or newline, opens a mention. end
            // then runs to the next such separator or the end of the text.
            if (pos <= 0 || builder.charAt(pos - 1) == ' ' || builder.charAt(pos - 1) == ',' || builder.charAt(pos - 1) == '\n') {
                while (end < builder.length() && builder.charAt(end) != ' ' && builder.charAt(end) != ',' && builder.charAt(end) != '\n') {
                    end++;
                }
                CharSequence whole = builder.subSequence(pos, end);
                if (whole.length() > 4 && whole.charAt(1) == '%' && whole.charAt(1) == whole.charAt(3)) {
                    String entityName = whole.subSequence(4, whole.length()).toString();
                    if (isValidUsername(entityName)) {
                        int type;
                        try {
                            type = EntityType.valueOf(Character.toString(whole.charAt(2)).toLowerCase().trim()).ordinal();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            pos = indexOfMention(end, builder);
                            end = pos;
                            continue;
                        }

                        int linkColor = EntityType.Companion.getColorByIndex(type);
                        clickableTexts.add(new HighlightedText(mentionPrefix + entityName, linkColor, new HighlightSpan() {
                            @Override
                            public void onClick(View view) {
                                super.onClick(view);
                                // Ordinals 0 to 3 call select, report, delete or share; any other
                                // ordinal does nothing on click.
                                switch (type) {
                                    case 0:  listener.onItemSelected(entityName);
                                        break;
                                    case 1: listener.onItemReported(entityName);
                                        break;
                                    case 2: listener.onItemDeleted(entityName);
                                        break;
                                    case 3: listener.onItemShared(entityName);
                                        break;
                                }
                            }
                        }));
                    } else {
                        Log.d("LINK_TAG", "invalid linkName: " + entityName + "   dirtyName: " + whole.toString());
                    }
                }
            } else if (end < builder.length()) {
                // step past an '@' that is not at a word start
                end++;
            }

            // Searching from end moves past the token just read; for a skipped '@', end has
            // already moved one step on.
            pos = indexOfMention(end, builder);
            end = pos;
        }

        // Strips every "%x%" marker from the original text, so the views show "@name" to match the
        // highlight texts.
        String newText = text.replaceAll("[%][\\w][%]", "");

        for (ExpandableTextView t : textViews) {
            t.setText(newText);
            t.setSpannedText(newText, clickableTexts, realLength);
        }
    }

    /**
     * These one-line methods forward unchanged to buildVehicleName,
     * buildVehicleNameWithDescription or applyMentions.
     */
    public static String formatCarName(CarTypeItem type, CarGroupItem group, CarSubmodel submodel) { return buildVehicleName(type, group, submodel); }
    public static String buildCarName(CarTypeItem type, CarGroupItem group, CarSubmodel submodel) { return buildVehicleName(type, group, submodel); }
    public static String formatModelName(CarTypeItem type, CarGroupItem group, CarSubmodel submodel) { return buildVehicleName(type, group, submodel); }
    public static String buildModelInfo(CarTypeItem type, CarGroupItem group, CarSubmodel submodel, String description) { return buildVehicleNameWithDescription(type, group, submodel, description); }
    public static String formatCarTitle(CarTypeItem type, CarGroupItem group, CarSubmodel submodel, String description) { return buildVehicleNameWithDescription(type, group, submodel, description); }
    public static void setMentionText(List<HighlightedText> clickableTexts, ChannelActionListener listener, String text, ExpandableTextView... textViews) { applyMentions(clickableTexts, listener, text, textViews); }
    /**
     * The parts that are non-null and non-empty are joined by single spaces: (null, "Golf", "")
     * gives "Golf".
     */
    public static String formatCarName(String maker, String model, String submodel) {
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{maker, model, submodel})
            if (part != null && !part.isEmpty()) name.append(name.length() > 0 ? " " : "").append(part);
        return name.toString();
    }

    /**
     * Groups the leading digits in threes with spaces and keeps the rest as typed, so "1234567.8"
     * gives "1 234 567.8".
     */
    public static String getStringNumberPretty(String text) {
        String plain = text.replace(" ", "");
        int end = 0;
        while (end < plain.length() && Character.isDigit(plain.charAt(end))) end++;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < end; i++) {
            // A space goes before a digit when the digits left, itself included, number a multiple
            // of three. A string not starting with a digit, such as "-1234", comes back without
            // spaces.
            if (i > 0 && (end - i) % 3 == 0) result.append(' ');
            result.append(plain.charAt(i));
        }
        return result.append(plain.substring(end)).toString();
    }
}
