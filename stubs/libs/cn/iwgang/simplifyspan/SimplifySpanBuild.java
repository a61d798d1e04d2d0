// Stand-in for SimplifySpan's SimplifySpanBuild (cn.iwgang.simplifyspan): joins styled text units.
package cn.iwgang.simplifyspan;

import android.text.SpannableStringBuilder;

import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

public class SimplifySpanBuild {
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public SimplifySpanBuild append(SpecialTextUnit unit) {
        text.append(unit.toSpannable());
        return this;
    }

    public SpannableStringBuilder build() {
        return text;
    }
}
