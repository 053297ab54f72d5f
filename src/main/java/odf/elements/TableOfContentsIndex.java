/*
 * Models an index element: scope, name and a set of boolean source flags held as attributes, plus
 * an optional title template and lists of entry templates and source styles as children.
 * setDefaults fixes the baseline first: document scope, relative tab stops on, every use flag off
 * and empty lists. readContent then overwrites whichever attributes are present and appends the
 * children. writeContent writes an attribute only when it differs from that baseline, so reading
 * and then writing drops attributes that merely restate a default, such as use-graphics="false";
 * the index name is written on every call.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableOfContentsIndex extends ElementBase {
    /**
     * A SectionKind code; DOCUMENT_SCOPE is the default, and that value is left out on write.
     */
    public int indexScope;
    public boolean relativeTabStopPosition;
    public String indexName;
    public boolean useIndexMarks;
    public boolean useGraphics;
    public boolean useTables;
    public boolean useFloatingFrames;
    public boolean useObjects;
    public boolean copyOutlineLevels;

    public SpanStyle titleTemplate;
    public ResizableArray<IndexEntries2> userEntryTemplates;
    public ResizableArray<IndexSourceStyles> sourceStyles;

    /**
     * Resolved once when the class loads, through the same SectionKind mapping used to read and
     * write the scope.
     */
    public static final int DOCUMENT_SCOPE = SectionKind.fromName("document");

    /**
     * Positions 0 to 2 are child element names and positions 3 to 11 are attribute names, stored
     * with their text: prefix.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
            new String[]{"index-title-template", "user-index-entry-template", "index-source-styles",
                    "text:index-scope", "text:relative-tab-stop-position", "text:index-name", "text:use-index-marks",
                    "text:use-graphics", "text:use-tables", "text:use-floating-frames", "text:use-objects",
                    "text:copy-outline-levels"});

    public TableOfContentsIndex(XmlReader xmlElementReader) {
        setDefaults();
        readContent(xmlElementReader);
    }

    @Override
    public void readContent(XmlReader xmlElementReader) {
        final var elementName = xmlElementReader.getLocalName();
        while (xmlElementReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlElementReader.getAttributeQualifiedName())) {
                continue;
            }
            boolean flag;
            // The local name is tried first and the prefixed form second; each of positions 3 to
            // 11 sets the same field either way.
            final int attributeIndex = ATTRIBUTE_NAMES.indexOf(xmlElementReader.getAttributeLocalName());
            switch (attributeIndex) {
                case 3: {
                    // Scope names go through SectionKind.fromName, the counterpart of the toName
                    // call used on write.
                    indexScope = SectionKind.fromName(xmlElementReader.getAttributeValue());
                    flag = true;
                    break;
                }

                case 4: {
                    relativeTabStopPosition = XmlValues.toBoolean(xmlElementReader.getAttributeValue());
                    flag = true;
                    break;
                }

                case 5: {
                    indexName = xmlElementReader.getAttributeValue();
                    flag = true;
                    break;
                }

                case 6: {
                    useIndexMarks = XmlValues.toBoolean(xmlElementReader.getAttributeValue());
                    flag = true;
                    break;
                }

                case 7: {
                    useGraphics = XmlValues.toBoolean(xmlElementReader.getAttributeValue());
                    flag = true;
                    break;
                }

                case 8: {
                    useTables = XmlValues.toBoolean(xmlElementReader.getAttributeValue());
                    flag = true;
                    break;
                }

                case 9: {
                    useFloatingFrames = XmlValues.toBoolean(xmlElementReader.getAttributeValue());
                    flag = true;
                    break;
                }

                case 10: {
                    useObjects = XmlValues.toBoolean(xmlElementReader.getAttributeValue());
                    flag = true;
                    break;
                }

                case 11: {
                    copyOutlineLevels = XmlValues.toBoolean(xmlElementReader.getAttributeValue());
                    flag = true;
                    break;
                }

                default: {
                    flag = false;
                    break;
                }
            }
            // A match on the local name skips the second lookup for this attribute.
            if (flag) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(xmlElementReader))) {
                case 3: {
                    indexScope = SectionKind.fromName(xmlElementReader.getAttributeValue());
                    break;
                }

                case 4: {
                    relativeTabStopPosition = XmlValues.toBoolean(xmlElementReader.getAttributeValue());
                    break;
                }

                case 5: {
                    indexName = xmlElementReader.getAttributeValue();
                    break;
                }

                case 6: {
                    useIndexMarks = XmlValues.toBoolean(xmlElementReader.getAttributeValue());
                    break;
                }

                case 7: {
                    useGraphics = XmlValues.toBoolean(xmlElementReader.getAttributeValue());
                    break;
                }

                case 8: {
                    useTables = XmlValues.toBoolean(xmlElementReader.getAttributeValue());
                    break;
                }

                case 9: {
                    useFloatingFrames = XmlValues.toBoolean(xmlElementReader.getAttributeValue());
                    break;
                }

                case 10: {
                    useObjects = XmlValues.toBoolean(xmlElementReader.getAttributeValue());
                    break;
                }

                case 11: {
                    copyOutlineLevels = XmlValues.toBoolean(xmlElementReader.getAttributeValue());
                    break;
                }
            }
        }
        // Attribute iteration leaves the reader on an attribute, so it must return to the element
        // before the empty test and the child loop.
        xmlElementReader.moveToContent();
        if (xmlElementReader.isEmptyElement()) {
            return;
        }
        // set when the last child element was passed over with skip()
        boolean skipped = false;
        // node type 15 is an end element, 1 a start element
        while ((skipped && !xmlElementReader.isEof() || xmlElementReader.advance())
                && (xmlElementReader.getNodeType() != 15
                        || !StringUtils.equalsNullSafe(xmlElementReader.getLocalName(), elementName))) {
            skipped = false;
            if (xmlElementReader.getNodeType() != 1) {
                continue;
            }
            // Only indexes 0 to 2 are children; an element whose name matches an attribute entry
            // gets 3 or more and is skipped by the default branch.
            final int index = ATTRIBUTE_NAMES.indexOf(xmlElementReader.getLocalName());
            switch (index) {
                case 0: {
                    // Only one title template is kept; a later one replaces an earlier one.
                    titleTemplate = new SpanStyle(xmlElementReader);
                    break;
                }
                case 1: {
                    // Entry templates and source styles accumulate in document order.
                    userEntryTemplates.appendItem(new IndexEntries2(xmlElementReader));
                    break;
                }
                case 2: {
                    sourceStyles.appendItem(new IndexSourceStyles(xmlElementReader));
                    break;
                }
                default: {
                    xmlElementReader.skip();
                    skipped = true;
                    break;
                }
            }
        }
    }

    @Override
    public void writeContent(final String fragmentPrefix, final OoxmlRelationshipWriter elementWriter,
            final String fragmentLocalName) {

        elementWriter.writeStartElement(fragmentPrefix, fragmentLocalName, null);
        // For example, a scope read as document equals DOCUMENT_SCOPE and writes nothing, while
        // any other scope is written as its name.
        if (indexScope != DOCUMENT_SCOPE) {
            elementWriter.writeAttribute("text:index-scope", SectionKind.toName(indexScope));
        }
        // This flag defaults to true, so only false is written, and the value written here is then
        // always false.
        if (!relativeTabStopPosition) {
            elementWriter.writeAttribute("text:relative-tab-stop-position",
                    relativeTabStopPosition ? "true" : "false");
        }
        // Written on every call, with no default to compare against.
        elementWriter.writeAttribute("text:index-name", indexName);
        // The use flags default to false, so each is written only when true, with the value true.
        if (useIndexMarks) {
            elementWriter.writeAttribute("text:use-index-marks", useIndexMarks ? "true" : "false");
        }
        if (useGraphics) {
            elementWriter.writeAttribute("text:use-graphics", useGraphics ? "true" : "false");
        }
        if (useTables) {
            elementWriter.writeAttribute("text:use-tables", useTables ? "true" : "false");
        }
        if (useFloatingFrames) {
            elementWriter.writeAttribute("text:use-floating-frames", useFloatingFrames ? "true" : "false");
        }
        if (useObjects) {
            elementWriter.writeAttribute("text:use-objects", useObjects ? "true" : "false");
        }
        if (copyOutlineLevels) {
            elementWriter.writeAttribute("text:copy-outline-levels", copyOutlineLevels ? "true" : "false");
        }
        // Children are written in a fixed order under the text prefix: title template, entry
        // templates, then source styles, whatever order they were read in.
        if (titleTemplate != null) {
            titleTemplate.writeContent("text", elementWriter, "index-title-template");
        }
        for (final var entry : userEntryTemplates) {
            entry.writeContent("text", elementWriter, "user-index-entry-template");
        }
        for (final var entry2 : sourceStyles) {
            entry2.writeContent("text", elementWriter, "index-source-styles");
        }
        elementWriter.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        // These values must match the comparisons in writeContent, or default attributes would
        // start being written out or dropped wrongly.
        indexScope = DOCUMENT_SCOPE;
        relativeTabStopPosition = true;
        useIndexMarks = false;
        useGraphics = false;
        useTables = false;
        useFloatingFrames = false;
        useObjects = false;
        copyOutlineLevels = false;
        userEntryTemplates = new ResizableArray<>();
        sourceStyles = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    /**
     * The no-argument constructor goes through initialize instead of reading.
     */
    public TableOfContentsIndex() {
        initialize();
    }
}
