/*
 * Reads and writes an element with a type attribute, an unsigned rev attribute, a sequence of
 * param children and an optional extension list. The type text is stored as its position in
 * DiagramLayoutTypes.diagramLayoutNames and turned back into text on write, so typeCode has to be
 * a position that table can map back. Params are kept in reading order in a ResizableArray, which
 * setDefaults must create before readContent runs. Children are written with prefix dgm.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DiagramLayout2 extends ElementBase {
    /**
     * Child names are at indices 0–1 and attribute names at 2–3. Each switch uses only its own
     * range.
     */
    public static final AttributeNames childNames = new AttributeNames("param", "extLst", "type", "rev");
    /**
     * A position in DiagramLayoutTypes.diagramLayoutNames, not the type text itself.
     */
    public int typeCode;
    /**
     * Holds an unsigned 32-bit value widened into a long.
     */
    public long revision;
    public ResizableArray<TypeValElement> params;
    public ExtensionList2 extList;

    public DiagramLayout2(final XmlReader reader) {
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(final XmlReader reader) {
        final String tag = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            boolean handled = false;
            switch (childNames.indexOf(reader.getAttributeName())) {
                case 2: {
                    // Stores the text's position in the name table; writeContent maps it back to
                    // text through the same table.
                    this.typeCode = DiagramLayoutTypes.diagramLayoutNames.indexOf(reader.getValue());
                    handled = true;
                    break;
                }
                case 3: {
                    // Masking with 0xFFFFFFFF keeps the value non-negative. For example, if the
                    // parse gives the int -1, the field receives 4294967295.
                    this.revision = (0xFFFFFFFFL & XmlValues.parseUnsignedInt(reader.getValue()));
                    handled = true;
                    break;
                }
            }
            if (!handled) {
                switch (childNames.indexOf(resolvePrefixedName(reader))) {
                    case 2: {
                        this.typeCode = DiagramLayoutTypes.diagramLayoutNames.indexOf(reader.getValue());
                        continue;
                    }
                    case 3: {
                        this.revision = (0xFFFFFFFFL & XmlValues.parseUnsignedInt(reader.getValue()));
                        continue;
                    }
                }
            }
        }
        reader.moveToContent();
        if (!reader.isEmptyElement()) {
            boolean skipped = false;
            // after skipElement() the reader already stands on the next node
            while (((skipped && !reader.isDone()) || reader.readNext())
                    && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tag))) {
                skipped = false;
                if (reader.getNodeType() != 1) {
                    continue;
                }
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        final TypeValElement typeValElement = new TypeValElement(reader);
                        this.params.appendItem(typeValElement);
                        continue;
                    }
                    case 1: {
                        this.extList = new ExtensionList2(reader);
                        continue;
                    }
                    default: {
                        reader.skipElement();
                        skipped = true;
                        continue;
                    }
                }
            }
        }
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Subtracting baseIndex turns the stored position into an array index. For example, with
        // baseIndex 1, a typeCode of 1 reads names[0]. The type attribute is written every time.
        writer.writeAttribute("type", DiagramLayoutTypes.diagramLayoutNames.names[this.typeCode - DiagramLayoutTypes.diagramLayoutNames.baseIndex]);
        // rev is left out when it is zero, so a rev of 0 and a missing rev produce the same
        // output.
        if ((0xFFFFFFFFL & this.revision) != 0x0L) {
            writer.writeAttribute("rev", XmlValues.formatUnsigned(this.revision));
        }
        // Params are written in list order, each under the name param.
        final ResizableArray.ListEnumerator<TypeValElement> iterator = this.params.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeContent("dgm", writer, "param");
            }
        } finally {
            Callback.class.isInstance(iterator);
        }
        if (this.extList != null) {
            this.extList.writeContent("dgm", writer, "extLst");
        }
        writer.writeEnd(false);
    }

    public DiagramLayout2() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // Resets to zero values and a new empty params list; the reading constructor depends on
        // that list existing.
        this.typeCode = 0;
        this.revision = 0L;
        this.params = new ResizableArray<TypeValElement>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    /**
     * Returns the params as an array.
     */
    public final TypeValElement[] getParams() {
        return this.params.toArray(new TypeValElement[0]);
    }
}
