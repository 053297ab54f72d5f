/*
 * Reads property elements from an XmlReader into a list, adding one PropertyItem for each element
 * whose local name is "property" in any letter case. The reader field must be assigned before
 * parseProperties runs, because the constructor leaves it unset. Attributes of each property are
 * looked up by lowercased local name in the fixed name table.
 */
package app.chart;

import xml.namespace.writer.XmlReader;

import f.g.a.mc.draw.ByteUtil;
import app.registry.AttributeNames;

import java.util.ArrayList;

public class PropertyListParser {

    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("automatic-focus", "apply-design-mode", "name", "apply-filter", "command-type", "control-implementation", "target-frame", "properties", "button", "checkbox", "combobox", "listbox", "radio", "textarea", "formatted-text", "fixed-text", "value-range", "image", "time", "property-name", "value-type", "id", "label", "image-data", "delay-for-repeat", "image-position", "current-selected", "current-state", "current-value", "min-value", "max-value", "orientation", "for", "option");
    public XmlReader reader;

    public PropertyListParser(SheetContext2 context) {
    }

    public final ArrayList parseProperties() throws Exception {
        ArrayList properties = new ArrayList();
        this.reader.begin();
        // The reader advances once per pass, whether or not the current node was a property, so
        // every node is visited once.
        while (ByteUtil.hasNext(this.reader)) {
            if ("property".equals(this.reader.getLocalName().toLowerCase())) {
                properties.add(new PropertyItem());
                // Index of the PropertyItem just added, which is the item this element's
                // attributes belong to.
                int i = properties.size() - 1;
                if (this.reader.hasAttributes()) {
                    while (this.reader.nextAttribute()) {
                        // Matching is case-insensitive, because the name is lowercased before the
                        // lookup.
                        int idx = ATTRIBUTE_NAMES.indexOf(this.reader.getLocalName().toLowerCase());
                        // "property-name", "value-type" or any value attribute
                        if (idx == 19 || idx == 20 || "office:value".equals(this.reader.getValue()) || this.reader.getValue().toLowerCase().endsWith("-value")) {
                            String str = this.reader.getValue();
                        }
                    }
                }
            }
            this.reader.next();
        }
        return properties;
    }
}
