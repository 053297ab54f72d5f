/*
 * Holds a parsed preserveAspectRatio value, made of a defer flag, an AspectAlign code and a slice
 * flag, and writes it back as text.
 */
package f.g.b.yf0.svgtypes;

import app.encoding.TextBuilder;
import app.text.StringUtils;

public class AspectRatio {
    public boolean defer;
    public int align;
    public boolean slice;

    public static AspectRatio parse(String aspectRatioText) {
        // Null, blank or failing text returns these defaults: align 5, no defer, meet.
        AspectRatio result = new AspectRatio();
        try {
            if (aspectRatioText != null) {
                if (!StringUtils.isNullOrEmpty(StringUtils.trim(aspectRatioText))) {
                    String text = StringUtils.toLower(StringUtils.trim(aspectRatioText));
                    // Removes the three keywords wherever they occur so only the alignment word is
                    // left, e.g. "defer xMidYMax slice" leaves "xmidymax", which is code 8.
                    String alignText = StringUtils.trim(StringUtils.replace(StringUtils.replace(StringUtils.replace(text, "defer", ""), "meet", ""), "slice", ""));
                    result.defer = StringUtils.startsWith(text, "defer");
                    result.slice = StringUtils.endsWith(text, "slice");
                    result.align = AspectAlign.parseAlign(alignText);
                }
            }
        } catch (RuntimeException runtimeException) {
        }
        return result;
    }

    @Override
    public String toString() {
        // Code 0 prints as "none" alone, dropping defer and slice.
        if (this.align == 0) {
            return "none";
        }
        TextBuilder result = new TextBuilder(null);
        if (this.defer) {
            result.appendString("defer ");
        }
        result.appendString(AspectAlign.alignName(this.align));
        result.appendString(StringUtils.concatStrings(" ", this.slice ? "slice" : "meet"));
        return result.toString();
    }

    public AspectRatio() {
        this.defer = false;
        this.align = 5;
        this.slice = false;
    }

    /**
     * Only align is set; defer and slice keep Java's false default.
     */
    public AspectRatio(int align) {
        this.align = align;
    }
}
