/*
 * Models a table element with three boolean attributes, an optional sort-groups child and a list
 * of subtotal-rule children. The reading constructor applies setDefaults first, so attributes
 * missing from the input keep their defaults and the subtotal list exists before readContent
 * appends to it. writeContent writes the attributes, then the sort-groups child, then each
 * subtotal rule in list order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableElement extends ElementBase {
    /**
     * Entries 0 and 1 are child element names matched on local name, and entries 2 to 4 are
     * prefixed attribute names matched on qualified name; the switch cases in readContent rely on
     * these positions.
     */
    public static final AttributeNames NAMES = new AttributeNames(new String[]{
        "sort-groups",
        "subtotal-rule",
        "table:bind-styles-to-content",
        "table:case-sensitive",
        "table:page-breaks-on-group-change"
    });

    public boolean bindStylesToContent;
    public boolean caseSensitive;
    public boolean pageBreaksOnGroupChange;
    public SortElement sortGroups;
    /**
     * Created by setDefaults; readContent appends to it, so it must exist before parsing starts.
     */
    public ResizableArray<DataPilotSubtotals2> subtotalRules;

    public TableElement(XmlReader reader) {
        super();
        // Defaults come first because readContent only overwrites the attributes present in the
        // input and appends to the list that setDefaults creates.
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String name = reader.getLocalName();

        // Only names at positions 2 to 4 are acted on, so an attribute matching 0 or 1 falls
        // through both switches and is ignored. An unmatched qualified name gets a second try on
        // the name resolvePrefixedName returns.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            boolean handled = false;
            switch (NAMES.indexOf(reader.getName())) {
                case 2:
                    bindStylesToContent = XmlValues.toBoolean(reader.getValue());
                    handled = true;
                    break;
                case 3:
                    caseSensitive = XmlValues.toBoolean(reader.getValue());
                    handled = true;
                    break;
                case 4:
                    pageBreaksOnGroupChange = XmlValues.toBoolean(reader.getValue());
                    handled = true;
                    break;
            }

            if (!handled) {
                switch (NAMES.indexOf(resolvePrefixedName(reader))) {
                    case 2:
                        bindStylesToContent = XmlValues.toBoolean(reader.getValue());
                        break;
                    case 3:
                        caseSensitive = XmlValues.toBoolean(reader.getValue());
                        break;
                    case 4:
                        pageBreaksOnGroupChange = XmlValues.toBoolean(reader.getValue());
                        break;
                }
            }
        }

        // Returns to the element node before testing for emptiness, because an empty element has
        // no children or closing node to read.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        boolean isFirst = false;
        // After skip() the reader already stands on the next node, so it is not read again
        while ((isFirst && !reader.isEof()) || reader.read()) {
            isFirst = false;
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name)) {
                break;
            } else if (reader.getNodeType() == 1) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // A second sort-groups child replaces the first, whereas subtotal rules
                        // accumulate in document order.
                        sortGroups = new SortElement(reader);
                        break;
                    case 1:
                        DataPilotSubtotals2 subtotal = new DataPilotSubtotals2(reader);
                        subtotalRules.appendItem(subtotal);
                        break;
                    default:
                        isFirst = true;
                        reader.skip();
                        break;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag) {
        writer.writeStartElement(prefix, tag, null);

        // bindStylesToContent is written only when false, so this branch always writes "false" and
        // a true value, the default, is left implicit.
        if (!bindStylesToContent) {
            writer.writeAttribute("table:bind-styles-to-content", bindStylesToContent ? "true" : "false");
        }

        // case-sensitive is written every time, even when false.
        writer.writeAttribute("table:case-sensitive", caseSensitive ? "true" : "false");

        // page-breaks-on-group-change appears only when true, the reverse of the bind-styles rule.
        if (pageBreaksOnGroupChange) {
            writer.writeAttribute("table:page-breaks-on-group-change", pageBreaksOnGroupChange ? "true" : "false");
        }

        if (sortGroups != null) {
            sortGroups.writeContent("table", writer, "sort-groups");
        }

        // Rules are written after sortGroups, in list order, each under the "table" prefix with
        // the tag "subtotal-rule".
        ResizableArray.ListEnumerator<DataPilotSubtotals2> enumerator = subtotalRules.iterator();
        try {
            while (enumerator.hasNext()) {
                DataPilotSubtotals2 subtotal = enumerator.next();
                subtotal.writeContent("table", writer, "subtotal-rule");
            }
        } finally {
            Disposable.class.isInstance(enumerator);
        }

        writer.writeEndElement(false);
    }

    @Override
    public void initHandlers() {}

    @Override
    public void setDefaults() {
        // These defaults decide what writeContent leaves out. caseSensitive is not set here and
        // keeps Java's false. Calling setDefaults again swaps in a new empty subtotalRules, so any
        // rules already read are dropped.
        bindStylesToContent = true;
        pageBreaksOnGroupChange = false;
        subtotalRules = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {}
}
