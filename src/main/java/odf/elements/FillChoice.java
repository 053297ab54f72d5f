/*
 * Holds one fill choice. Reading sends each recognized child (noFill, solidFill, gradFill,
 * blipFill, pattFill or grpFill) to its own element class and keeps the result with its tag name
 * in fill. Writing uses that stored name to pick the class to cast to, and re-emits the child
 * under the "a" prefix inside the wrapper element. Unrecognized children are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FillChoice extends ElementBase {
    /**
     * The order fixes the indexes used by both readContent and writeContent; noFill and grpFill
     * share MainNamespaceElement.
     */
    public static final AttributeNames fillNames = new AttributeNames("noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill");
    /**
     * The single child read, paired with its tag name. It is null when no fill child was found,
     * and then an empty wrapper is written.
     */
    public ChildEntry fill;
    public FillChoice(XmlReader reader) {
        readContent(reader);
    }
    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(namespace, name, null);
        if (this.fill != null) {
            // The cast relies on fill.name matching the class stored with it, as readContent pairs
            // them. A name outside the list writes no child.
            int code = fillNames.indexOf(this.fill.name);
            switch (code) {
                case 0:
                    ((MainNamespaceElement)this.fill.value).writeContent("a", writer, this.fill.name);
                    break;
                case 1:
                    ((SolidColorFillProperties)this.fill.value).writeContent("a", writer, this.fill.name);
                    break;
                case 2:
                    ((GradientFillProperties)this.fill.value).writeContent("a", writer, this.fill.name);
                    break;
                case 3:
                    ((BlipFillProperties)this.fill.value).writeContent("a", writer, this.fill.name);
                    break;
                case 4:
                    ((PatternFill2)this.fill.value).writeContent("a", writer, this.fill.name);
                    break;
                case 5:
                    ((MainNamespaceElement)this.fill.value).writeContent("a", writer, this.fill.name);
                    break;
            }
        }
        writer.endElement(false);
    }
    public FillChoice() {
        initialize();
    }
    public void setDefaults() {
    }
    @Override
    public void readContent(XmlReader reader) {
        String name = reader.getLocalName();
        // Unlike the attribute-reading elements, there is no attribute pass and no moveToContent;
        // isEmpty is checked where the reader already stands.
        if (reader.isEmpty()) {
            return;
        }
        // after skip() the reader already stands on the next node
        boolean skipped = false;
        while (skipped && !reader.isAtEnd() || reader.hasMore()) {
            skipped = false;
            int nodeType = reader.getNodeType();
            if (nodeType == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name)) {
                break;
            }
            if (nodeType != 1) {
                continue;
            }
            int index = fillNames.indexOf(reader.getLocalName());
            ChildEntry item;
            switch (index) {
                case 0:
                    item = new ChildEntry("noFill", new MainNamespaceElement(reader));
                    break;
                case 1:
                    item = new ChildEntry("solidFill", new SolidColorFillProperties(reader));
                    break;
                case 2:
                    item = new ChildEntry("gradFill", new GradientFillProperties(reader));
                    break;
                case 3:
                    item = new ChildEntry("blipFill", new BlipFillProperties(reader));
                    break;
                case 4:
                    item = new ChildEntry("pattFill", new PatternFill2(reader));
                    break;
                case 5:
                    item = new ChildEntry("grpFill", new MainNamespaceElement(reader));
                    break;
                default:
                    reader.skip();
                    skipped = true;
                    continue;
            }
            // Each recognized child overwrites fill, so when there are several fill children the
            // last one read is kept. For example, solidFill followed by gradFill leaves a
            // GradientFillProperties.
            this.fill = item;
        }
    }
    public void initDefaults() {
    }
    public void initHandlers() {
    }
}
