/*
 * Turns one custom HTML tag, chosen at construction, into Android color and size spans while
 * Html.fromHtml parses markup. handleTag reacts only to that tag, matched without regard to case,
 * and reads its attributes into a shared map on both the opening and the closing tag. The opening
 * tag records the current text length, and the closing tag applies spans from that offset to the
 * current end. The start offset and attribute map are per-instance state, so nested occurrences of
 * the same tag share one start position and one map.
 */
package com.torvenix.cloudphone.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.torvenix.cloudphone.BmApplication;

import java.lang.reflect.Field;
import java.util.HashMap;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.xml.sax.XMLReader;

public class SpanTagHandler implements Html.TagHandler {

    /**
     * Maps attribute name to value; it is filled by readAttributes and never cleared, so a value
     * from an earlier tag stays until a later tag overwrites it.
     */
    private final HashMap<String, String> styleAttributes;
    /**
     * Holds the output length recorded at the opening tag, where both span kinds begin.
     */
    private       int                     spanStart;
    private       String                  tagName;

    public SpanTagHandler(String tagName) {
        spanStart = 0;
        styleAttributes = new HashMap<String, String>();
        this.tagName = tagName;
    }

    private void applySpan(String tag, Editable editable, XMLReader reader) {
        int end = editable.length();

        // For "myspan", a CSS-like style such as "font-size:14px;color:#f00" splits on ";" into
        // "font-size:14px" and "color:#f00", giving the size "14px" and the color "#f00".
        if ("myspan".equals(tagName)) {

            // 获取“style”标签里面的内容
            String styleValue = styleAttributes.get("style");
            String fontSzie = null, fontColor = null;
            if (!TextUtils.isEmpty(styleValue)) {
                String[] splits = styleValue.split(";");
                for (String spStr : splits) {
                    if (spStr.contains("font-size:")) {
                        fontSzie = spStr.split("font-size:")[1];
                    }
                    if (spStr.contains("color:")) {
                        fontColor = spStr.split("color:")[1];
                    }
                }
            }
            // Only colors beginning with "#" get a color span; named colors are ignored.
            if (!TextUtils.isEmpty(fontColor) && fontColor.startsWith("#")) {
                editable.setSpan(new ForegroundColorSpan(parseHexColor(fontColor)), spanStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(fontSzie)) {
                // For example, "14px" becomes "14", which is then converted from sp to pixels
                // through AutoSizeUtils with the application context.
                if (fontSzie.contains("px")) { // 若标签中含有单位，获取数字
                    fontSzie = fontSzie.split("px")[0];
                }
                try {
                    int size = AutoSizeUtils.sp2px(BmApplication.getInstance(), Float.parseFloat(fontSzie.trim()));
                    editable.setSpan(new AbsoluteSizeSpan(size), spanStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (NumberFormatException e) {
                    // Sizes in other units are left without a size span
                }
            }
        }

        // For "myfont", the color comes from the color attribute and the size from a numeric size
        // level.
        if ("myfont".equals(tagName)) {
            String fzSize = styleAttributes.get("size");
            String fontColor = styleAttributes.get("color");
            if (!TextUtils.isEmpty(fontColor) && fontColor.startsWith("#")) {
                editable.setSpan(new ForegroundColorSpan(parseHexColor(fontColor.trim())), spanStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(fzSize)) {
                String fontSize;
                // Maps levels 1 to 7 to sp values; for example, "5" gives 24, and any value
                // outside 1 to 7 falls to the default, which shares case "3" and gives 16.
                switch (fzSize) {
                    case "1":
                        fontSize = "10";
                        break;
                    case "2":
                        fontSize = "13";
                        break;
                    default:
                    case "3":
                        fontSize = "16";
                        break;
                    case "4":
                        fontSize = "18";
                        break;
                    case "5":
                        fontSize = "24";
                        break;
                    case "6":
                        fontSize = "32";
                        break;
                    case "7":
                        fontSize = "48";
                        break;
                }
                int size = AutoSizeUtils.sp2px(BmApplication.getInstance(), Integer.parseInt(fontSize.trim()));
                editable.setSpan(new AbsoluteSizeSpan(size), spanStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private void markSpanStart(String tag, Editable output, XMLReader xmlReader) {
        spanStart = output.length();
    }

    // Expands the short "#rgb" form to "#rrggbb" before parsing
    private static int parseHexColor(String color) {
        // For example, "#f0a" becomes "#ff00aa"; any other length is passed to Color.parseColor
        // unchanged.
        if (color.length() == 4) {
            color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2)
                    + color.charAt(3) + color.charAt(3);
        }
        return Color.parseColor(color);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase(tagName)) {
            readAttributes(xmlReader);
            if (opening) {
                // Remember where the span starts; it is applied at the closing tag
                markSpanStart(tag, output, xmlReader);
            } else {
                applySpan(tag, output, xmlReader);
            }
        }
    }

    // Reads the tag's attributes from the parser's internal element via reflection
    private void readAttributes(XMLReader xmlReader) {
        try {
            // Walks the parser's new element, then its attribute list, then that list's backing
            // array and count, returning early if a level is null.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            if (element == null) return;
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            if (atts == null) return;
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            Object o_len = lengthField.get(atts);
            if (data == null || o_len == null) {
                return;
            }
            int len = (Integer) o_len;
            // The array holds five entries per attribute, with the name at offset 1 and the value
            // at offset 4, so the second attribute's name is at index 6 and its value at index 9.
            for (int i = 0; i < len; ++i)
                styleAttributes.put(data[i * 5 + 1], data[i * 5 + 4]);

        } catch (Exception e) {
            // If reflection fails, the map is left as it was, so spans use earlier attributes or
            // none.
            e.printStackTrace();
        }
    }
}
