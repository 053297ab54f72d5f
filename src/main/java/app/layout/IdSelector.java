package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

/**
 * CSS id selector with a fixed specificity of (1, 0, 0). It serialises as # followed by the
 * escaped id.
 */
public final class IdSelector extends AbstractTextProperty {
    public static Version2 defaultSpecificity = new Version2(1, 0, 0);
    public String id;

    public IdSelector(String id) {
        StringUtil.requireNonEmpty(id);
        this.id = id;
    }

    @Override
    public final Version2 getSpecificity() {
        return defaultSpecificity;
    }

    @Override
    public final String getName() {
        return this.id;
    }

    @Override
    public final String toSelectorString(boolean forQuirks) {
        return "#" + ChartXmlWriter.escapeIdentifier(this.id);
    }

    @Override
    public final boolean matches(Descriptor element, int quirksMode) {
        String targetId = element.getAttribute("id");
        if(targetId == null) {
            return (false);
        }
        // When quirksMode is 2, ids are compared ignoring case; any other mode needs an exact
        // match. An element without an id attribute never matches.
        if(quirksMode == 2) {
            return StringUtil.equalsIgnoreCase(this.id, targetId);
        }
        return StringUtils2.equalsNullSafe(this.id, targetId);
    }
}
