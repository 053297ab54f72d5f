/*
 * Holds a parent link, style and numbering references and two string maps that are created only on
 * first request; outlineLevel starts at 2.
 */
package app.layout;

import java.util.HashMap;
import java.util.Map;

public final class PropertyBag3 extends ItemHolder {
    public PropertyBag3 parent;
    public AbstractElement charStyle;
    public AbstractElement paraStyle;
    public ShapeContext2 tableStyle;
    public WriterState frame;
    public DocumentModel numbering;
    public HashMap<String, String> attributes;
    public HashMap<String, String> extraAttributes;
    public int outlineLevel = 2;

    /**
     * Both getters create their map on first use and return the same live map afterwards, so
     * callers may add entries to it directly.
     */
    public Map<String, String> getExtraAttributes() {
        if (this.extraAttributes == null) {
            this.extraAttributes = new HashMap<>();
        }

        return this.extraAttributes;
    }

    public Map<String, String> getAttributes() {
        if (this.attributes == null) {
            this.attributes = new HashMap<>();
        }

        return this.attributes;
    }

}
