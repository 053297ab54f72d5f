/*
 * Holds an icon-set formatting rule: an icon set index, three flags and a list of cfvo child
 * values. The reading constructor resets every field to its default, then overwrites the fields
 * from the element's attributes and appends its cfvo children, skipping any other child.
 * writeContent emits only the attributes that differ from those defaults, followed by each stored
 * value in list order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IconSetRule extends ElementBase {
    public int iconSet;
    public boolean showValue;
    public boolean percent;
    public boolean reverse;
    public ResizableArray<ConditionalFormatValue> cfvos;

    static public final int DEFAULT_ICON_SET = IconSetNames.indexOf("3TrafficLights1");
    /**
     * Position 0 names the cfvo child element and positions 1 to 4 name the attributes, which is
     * why the attribute switches start at case 1.
     */
    static public final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("cfvo", "iconSet", "showValue", "percent", "reverse");

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public IconSetRule(XmlReader xr) {
        // Must come first, because it creates the cfvos list that readContent appends to.
        setDefaults();
        readContent(xr);
    }

    @Override
    public void readContent(XmlReader xr) {
        String id = xr.getLocalName();
        while (xr.moveToNextAttribute()) {
            if ("xmlns".equals(xr.getPrefix()))
                continue;
            boolean handled = false;
            switch (ATTRIBUTE_NAMES.indexOf(xr.getLocalName())) {
            case 1:
                iconSet = IconSetNames.indexOf(xr.getValue());
                handled = true;
                break;
            case 2:
                showValue = XmlValues.parseBoolean(xr.getValue());
                handled = true;
                break;
            case 3:
                percent = XmlValues.parseBoolean(xr.getValue());
                handled = true;
                break;
            case 4:
                reverse = XmlValues.parseBoolean(xr.getValue());
                handled = true;
                break;
            }
            if (!handled)
                switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(xr))) {
                case 1:
                    iconSet = IconSetNames.indexOf(xr.getValue());
                    break;
                case 2:
                    showValue = XmlValues.parseBoolean(xr.getValue());
                    break;
                case 3:
                    percent = XmlValues.parseBoolean(xr.getValue());
                    break;
                case 4:
                    reverse = XmlValues.parseBoolean(xr.getValue());
                    break;
                }
        }
        xr.moveToElement();
        if (xr.isEmptyElement())
            return;
        // node type 1 is an element, 15 an end element; after skip() the reader already stands on the next node
        boolean skipped = false;
        while ((skipped && !xr.isEof() || xr.read()) && (xr.getNodeType() != 15 || !StringUtils.equalsNullSafe(xr.getLocalName(), id))) {
            switch (xr.getNodeType()) {
            case 1:
                switch (ATTRIBUTE_NAMES.indexOf(xr.getLocalName())) {
                case 0:
                    // The child is built by ConditionalFormatValue from the reader's current
                    // element; clearing skipped lets the next iteration call read().
                    ConditionalFormatValue elem = new ConditionalFormatValue(xr);
                    cfvos.appendItem(elem);
                    skipped = false;
                    break;
                default:
                    xr.skip();
                    skipped = true;
                    break;
                }
                break;
            default:
                skipped = false;
                break;
            }
        }
    }

    @Override
    public void writeContent(String nsprefix, OoxmlRelationshipWriter ow, String name) {
        ow.writeStartElement(nsprefix, name, null);
        // An index of 0 is left out as well as the default, so a rule holding 0 comes back with
        // the default index after it is written and parsed again.
        if (iconSet != DEFAULT_ICON_SET && iconSet != 0)
            ow.writeAttribute("iconSet", IconSetNames.nameAt(iconSet));
        // Written only when false, the opposite of its default, so the value is always "0";
        // percent below follows the same rule, and reverse is only ever written as "1".
        if (!showValue)
            ow.writeAttribute("showValue", showValue ? "1" : "0");
        if (!percent)
            ow.writeAttribute("percent", percent ? "1" : "0");
        if (reverse)
            ow.writeAttribute("reverse", reverse ? "1" : "0");
        // Children always use the "ssml" prefix, whatever nsprefix the element itself gets.
        ResizableArray.ListEnumerator<ConditionalFormatValue> it = cfvos.iterator();
        try {
            while (it.hasNext())
                it.next().writeContent("ssml", ow, "cfvo");
        } finally {
            Disposable.class.isInstance(it);
        }
        ow.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        iconSet = DEFAULT_ICON_SET;
        showValue = true;
        percent = true;
        reverse = false;
        // Replaces cfvos with a fresh empty list, discarding any values it already held.
        cfvos = new ResizableArray<>();
    }
}
