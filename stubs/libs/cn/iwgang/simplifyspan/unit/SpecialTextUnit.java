// Stand-in for SimplifySpan's SpecialTextUnit (cn.iwgang.simplifyspan): a piece of text with its size and colour.
package cn.iwgang.simplifyspan.unit;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpecialTextUnit {
    private final String text;
    private float textSize;
    private Integer textColor;

    public SpecialTextUnit(String text) {
        this.text = text == null ? "" : text;
    }

    /** Size in sp. */
    public SpecialTextUnit setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public SpecialTextUnit setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public CharSequence toSpannable() {
        SpannableString s = new SpannableString(text);
        if (textSize > 0) {
            s.setSpan(new AbsoluteSizeSpan(Math.round(textSize), true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textColor != null) {
            s.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
