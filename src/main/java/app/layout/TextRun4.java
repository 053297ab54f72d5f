/*
 * Matches descriptors by exact name plus a namespace check done by its style, and writes itself as
 * escaped text passed through that style.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public class TextRun4 extends AbstractTextProperty {
    public static Version2 defaultSpacing = new Version2(0, 0, 1);
    public NameFilter2 style;
    public String text;

    public TextRun4(NameFilter2 style, String text) {
        StringUtil.validate(text);
        StringUtils2.equalsNullSafe(StringUtils2.toUpperCase(text), text);
        this.style = style;
        this.text = text;
    }

    @Override
    public final Version2 getSpecificity() {
        return defaultSpacing;
    }

    @Override
    public final String getName() {
        return this.text;
    }

    @Override
    public final String toSelectorString(boolean plain) {
        // The style is skipped only when plain output is requested and the style is the
        // WildcardPrefixer instance; otherwise the escaped name goes through the style.
        boolean unstyled = plain && this.style == WildcardPrefixer.INSTANCE;
        String escaped = ChartXmlWriter.escapeMarkup(this.text);
        return unstyled ? escaped : this.style.apply(escaped);
    }

    @Override
    public final boolean matches(Descriptor descriptor, int index) {
        // Both the exact name and the style's namespace check must pass.
        return StringUtils2.equalsNullSafe(descriptor.getName(), this.text) && this.style.accepts(descriptor.getNamespace());
    }
}
