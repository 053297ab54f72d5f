/*
 * Reads and writes a text run. readContent walks the children of the current element and matches
 * each by its prefix and local name against runContentNames. It stores m:rPr and a:rPr in two
 * fields and appends every other known child to contentItems as a StyleEntry, in document order.
 * writeContent emits the two property fields first and then replays contentItems, switching on
 * each entry's stored key to choose the element name and prefix. The reader constructor runs
 * setDefaults, initHandlers and readContent in that order. readContent assigns fields directly and
 * does not go through the factories built by initHandlers.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RunElementData extends ElementBase {

    /**
     * Keys are prefix:localName pairs, so matching in readContent depends on the literal prefix in
     * the input. The index of each key is the case number used in both readContent and
     * writeContent, so inserting or reordering a name shifts every case after it. For example, w:t
     * sits at index 3 and m:t at index 34.
     */
    public static final AttributeNames runContentNames = new AttributeNames("m:rPr", "a:rPr", "w:br", "w:t",
            "w:delText", "w:instrText", "w:delInstrText", "w:noBreakHyphen", "w:softHyphen", "w:dayShort",
            "w:monthShort", "w:yearShort", "w:dayLong", "w:monthLong", "w:yearLong", "w:annotationRef",
            "w:footnoteRef", "w:endnoteRef", "w:separator", "w:continuationSeparator", "w:sym", "w:pgNum", "w:cr",
            "w:tab", "w:object", "w:pict", "w:fldChar", "w:ruby", "w:footnoteReference", "w:endnoteReference",
            "w:commentReference", "w:drawing", "w:ptab", "w:lastRenderedPageBreak", "m:t");
    /**
     * Factory for the a:rPr field; creating through it throws when runProps2 is already set.
     */
    public TextCharacterProperties.Creator runProps2Factory;
    public RunPropertiesElement.RunPropertiesBase setRPrFactory;
    /**
     * Properties read from m:rPr; they are always written first, before any content.
     */
    public RunPropertiesElement mathRunProps;
    /**
     * Properties read from a:rPr; they are written second, after m:rPr.
     */
    public TextCharacterProperties runProps2;
    /**
     * Run content in document order. Each entry pairs its prefixed key from runContentNames with
     * the parsed child, and writeContent switches on that key, so a stored name must be one of
     * those keys.
     */
    public ResizableArray<StyleEntry> contentItems;

    /**
     * Order matters: setDefaults creates contentItems before readContent appends to it, and
     * initHandlers sets up the factory objects.
     */
    public RunElementData(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        // The outer element takes the caller's prefix and name. Both property elements are written
        // before the content list, so a run read as w:t followed by m:rPr is written back with
        // m:rPr first.
        writer.writeStartElement(prefix, elementName, null);
        if (mathRunProps != null) {
            RunPropertiesElement mathRunPr = mathRunProps;
            mathRunPr.writeContent("m", writer, "rPr");
        }
        if (runProps2 != null) {
            TextCharacterProperties runPr2 = runProps2;
            runPr2.writeContent("a", writer, "rPr");
        }

        // Every index from 2 to 34 has a case below. Indexes 0 and 1 are never stored in the list,
        // because those children go to the two property fields.
        ResizableArray.ListEnumerator<StyleEntry> iterator = contentItems.iterator();
        try {
            while (iterator.hasNext()) {
                StyleEntry entry = iterator.next();
                // entry.name is the prefixed key, such as w:br, looked up in the same table that
                // readContent used.
                switch (runContentNames.indexOf(entry.name)) {
                    // Entries read as EmptyContainerElement are written as a bare element, without
                    // consulting the stored value. The same holds for the date, hyphen, separator
                    // and reference-mark keys below.
                    case 16: {
                        // empty elements are written directly
                        writer.writeStartElement("w", "footnoteRef", null);
                        writer.writeEndElement(false);
                        break;
                    }
                    // Entries that hold a parsed object are cast to the type readContent stored
                    // for that key. A StyleEntry built elsewhere with a different value type would
                    // throw ClassCastException here.
                    case 27: {
                        ((RubyElement) entry.value).writeContent("w", writer, "ruby");
                        break;
                    }
                    // drawing keeps its DrawingChoice object, which writes its own content under
                    // w:drawing.
                    case 31: {
                        ((DrawingChoice) entry.value).writeContent("w", writer, "drawing");
                        break;
                    }
                    // footnoteReference and endnoteReference (case 29) share the CustomMarkFollows
                    // type and differ only in the name written.
                    case 28: {
                        ((CustomMarkFollows) entry.value).writeContent("w", writer, "footnoteReference");
                        break;
                    }
                    // br is the only key with a LineBreak value.
                    case 2: {
                        ((LineBreak) entry.value).writeContent("w", writer, "br");
                        break;
                    }
                    case 24: {
                        ((ControlElement) entry.value).writeContent("w", writer, "object");
                        break;
                    }
                    // Five keys hold XmlSpaceText: w:t here, m:t next, and instrText, delInstrText
                    // and delText further down. Only m:t is written with the m prefix.
                    case 3: {
                        ((XmlSpaceText) entry.value).writeContent("w", writer, "t");
                        break;
                    }
                    case 34: {
                        ((XmlSpaceText) entry.value).writeContent("m", writer, "t");
                        break;
                    }
                    // cr, like the other bare keys, is written as an empty element with no
                    // attributes, whatever was read.
                    case 22: {
                        writer.writeStartElement("w", "cr", null);
                        writer.writeEndElement(false);
                        break;
                    }
                    case 17: {
                        writer.writeStartElement("w", "endnoteRef", null);
                        writer.writeEndElement(false);
                        break;
                    }
                    case 19: {
                        writer.writeStartElement("w", "continuationSeparator", null);
                        writer.writeEndElement(false);
                        break;
                    }
                    case 7: {
                        writer.writeStartElement("w", "noBreakHyphen", null);
                        writer.writeEndElement(false);
                        break;
                    }
                    case 21: {
                        writer.writeStartElement("w", "pgNum", null);
                        writer.writeEndElement(false);
                        break;
                    }
                    case 26: {
                        ((FieldCharElement) entry.value).writeContent("w", writer, "fldChar");
                        break;
                    }
                    case 23: {
                        writer.writeStartElement("w", "tab", null);
                        writer.writeEndElement(false);
                        break;
                    }
                    case 18: {
                        writer.writeStartElement("w", "separator", null);
                        writer.writeEndElement(false);
                        break;
                    }
                    case 8: {
                        writer.writeStartElement("w", "softHyphen", null);
                        writer.writeEndElement(false);
                        break;
                    }
                    case 20: {
                        ((FontCharParser) entry.value).writeContent("w", writer, "sym");
                        break;
                    }
                    case 33: {
                        writer.writeStartElement("w", "lastRenderedPageBreak", null);
                        writer.writeEndElement(false);
                        break;
                    }
                    case 25: {
                        ((ControlElement) entry.value).writeContent("w", writer, "pict");
                        break;
                    }
                    case 32: {
                        ((PositionTab) entry.value).writeContent("w", writer, "ptab");
                        break;
                    }
                    case 30: {
                        ((IdElement) entry.value).writeContent("w", writer, "commentReference");
                        break;
                    }
                    case 12: {
                        writer.writeStartElement("w", "dayLong", null);
                        writer.writeEndElement(false);
                        break;
                    }
                    case 9: {
                        writer.writeStartElement("w", "dayShort", null);
                        writer.writeEndElement(false);
                        break;
                    }
                    // instrText and delInstrText (case 6) both reuse XmlSpaceText; the name passed
                    // here is the only difference in output.
                    case 5: {
                        ((XmlSpaceText) entry.value).writeContent("w", writer, "instrText");
                        break;
                    }
                    case 6: {
                        ((XmlSpaceText) entry.value).writeContent("w", writer, "delInstrText");
                        break;
                    }
                    case 14: {
                        writer.writeStartElement("w", "yearLong", null);
                        writer.writeEndElement(false);
                        break;
                    }
                    case 11: {
                        writer.writeStartElement("w", "yearShort", null);
                        writer.writeEndElement(false);
                        break;
                    }
                    case 13: {
                        writer.writeStartElement("w", "monthLong", null);
                        writer.writeEndElement(false);
                        break;
                    }
                    case 10: {
                        writer.writeStartElement("w", "monthShort", null);
                        writer.writeEndElement(false);
                        break;
                    }
                    case 15: {
                        writer.writeStartElement("w", "annotationRef", null);
                        writer.writeEndElement(false);
                        break;
                    }
                    case 29: {
                        ((CustomMarkFollows) entry.value).writeContent("w", writer, "endnoteReference");
                        break;
                    }
                    case 4: {
                        ((XmlSpaceText) entry.value).writeContent("w", writer, "delText");
                        break;
                    }
                }
            }
        } finally {
            if (iterator instanceof Callback) {
            }
        }
        // Closes the run element opened at the top, after every property and content entry.
        writer.writeEndElement(false);
    }

    /**
     * Builds an empty run through initialize from ElementBase. The reader constructor instead
     * calls setDefaults and initHandlers itself.
     */
    public RunElementData() {
        initialize();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {
        // A fresh list is made on each call, so calling setDefaults again drops any content read
        // earlier.
        contentItems = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader reader) {
        boolean skipped = false;

        // Saved before reading, so the loop can stop at the node of type 15 whose local name
        // matches the run's own.
        String localName = reader.getLocalName();
        // if empty
        if (reader.isEmptyElement())
            return;

        // after skip() the reader already stands on the next node, so it is not read again
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
            // Cleared on each pass, so only a skip made in this pass stops the next read.
            skipped = false;
            // Nodes whose type is not 1 are passed over without dispatch.
            if (reader.getNodeType() != 1)
                continue;
            // The key is built from the input's own prefix. A child written with a prefix not in
            // the table, for example x:t, finds no match and is skipped.
            switch (runContentNames.indexOf(StringUtils.concatStrings(reader.getPrefix(), ":", reader.getLocalName()))) {
                case 0: {
                    // A repeated m:rPr replaces the earlier one without error.
                    mathRunProps = new RunPropertiesElement(reader);
                    break;
                }

                case 1: {
                    // Assigned directly rather than through runProps2Factory, so a second a:rPr
                    // replaces the first instead of throwing.
                    runProps2 = new TextCharacterProperties(reader);
                    break;
                }

                case 2: {
                    // From here on, each child is appended to contentItems in document order. Its
                    // key is the same string that runContentNames holds at this index, so
                    // writeContent reaches the matching case.
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "br"), new LineBreak(reader)));
                    break;
                }

                case 3: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "t"), new XmlSpaceText(reader)));
                    break;
                }

                case 4: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "delText"), new XmlSpaceText(reader)));
                    break;
                }

                case 5: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "instrText"), new XmlSpaceText(reader)));
                    break;
                }

                case 6: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "delInstrText"),
                                    new XmlSpaceText(reader)));
                    break;
                }

                case 7: {
                    // noBreakHyphen, softHyphen, the date parts, annotationRef, footnoteRef,
                    // endnoteRef, the separators, pgNum, cr, tab and lastRenderedPageBreak are all
                    // read as EmptyContainerElement.
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "noBreakHyphen"),
                                    new EmptyContainerElement(reader)));
                    break;
                }

                case 8: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "softHyphen"),
                                    new EmptyContainerElement(reader)));
                    break;
                }

                // Date parts come in short and long forms for day, month and year, at indexes 9 to
                // 14.
                case 9: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "dayShort"),
                                    new EmptyContainerElement(reader)));
                    break;
                }

                case 10: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "monthShort"),
                                    new EmptyContainerElement(reader)));
                    break;
                }

                case 11: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "yearShort"),
                                    new EmptyContainerElement(reader)));
                    break;
                }

                case 12: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "dayLong"),
                                    new EmptyContainerElement(reader)));
                    break;
                }

                case 13: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "monthLong"),
                                    new EmptyContainerElement(reader)));
                    break;
                }

                case 14: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "yearLong"),
                                    new EmptyContainerElement(reader)));
                    break;
                }

                case 15: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "annotationRef"),
                                    new EmptyContainerElement(reader)));
                    break;
                }

                case 16: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "footnoteRef"),
                                    new EmptyContainerElement(reader)));
                    break;
                }

                case 17: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "endnoteRef"),
                                    new EmptyContainerElement(reader)));
                    break;
                }

                case 18: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "separator"),
                                    new EmptyContainerElement(reader)));
                    break;
                }

                case 19: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "continuationSeparator"),
                                    new EmptyContainerElement(reader)));
                    break;
                }

                // sym is read into a FontCharParser rather than an empty container, so its parsed
                // value is kept and written back.
                case 20: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "sym"), new FontCharParser(reader)));
                    break;
                }

                case 21: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "pgNum"),
                                    new EmptyContainerElement(reader)));
                    break;
                }

                case 22: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "cr"),
                                    new EmptyContainerElement(reader)));
                    break;
                }

                case 23: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "tab"),
                                    new EmptyContainerElement(reader)));
                    break;
                }

                case 24: {
                    // object and pict are parsed by the same ControlElement type; only the key
                    // tells them apart when written.
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "object"), new ControlElement(reader)));
                    break;
                }

                case 25: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "pict"), new ControlElement(reader)));
                    break;
                }

                case 26: {
                    // fldChar entries keep their FieldCharElement, which is written back under
                    // w:fldChar.
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "fldChar"), new FieldCharElement(reader)));
                    break;
                }

                case 27: {
                    // ruby keeps a RubyElement, which is cast back in writeContent case 27.
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "ruby"), new RubyElement(reader)));
                    break;
                }

                case 28: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "footnoteReference"),
                                    new CustomMarkFollows(reader)));
                    break;
                }

                case 29: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "endnoteReference"),
                                    new CustomMarkFollows(reader)));
                    break;
                }

                case 30: {
                    // commentReference keeps an IdElement, and it is the only key that uses that
                    // type.
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "commentReference"), new IdElement(reader)));
                    break;
                }

                case 31: {
                    // drawing and ptab keep DrawingChoice and PositionTab objects, each cast back
                    // to that type on write.
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "drawing"), new DrawingChoice(reader)));
                    break;
                }

                case 32: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "ptab"), new PositionTab(reader)));
                    break;
                }

                case 33: {
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("w:", "lastRenderedPageBreak"),
                                    new EmptyContainerElement(reader)));
                    break;
                }

                case 34: {
                    // m:t is the only content key with the m prefix; it reuses XmlSpaceText like
                    // w:t.
                    this.contentItems.appendItem(
                            new StyleEntry(StringUtils.concatStrings("m:", "t"),
                                    new XmlSpaceText(reader)));
                    break;
                }

                default: {
                    // Unknown children, including any with a prefix not in the table, are skipped.
                    reader.skip();
                    skipped = true;
                    break;
                }
            }
        }
    }

    @Override
    public void initHandlers() {
        // setRPrFactory overrides only getText and creates nothing.
        this.setRPrFactory = new RunPropertiesElement.RunPropertiesBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_RElementData.AddRPrInternal()";
            }
        };

        // Creates the a:rPr properties on demand. It throws if runProps2 already exists; otherwise
        // it stores a new empty TextCharacterProperties in the field and returns it, so the caller
        // fills the stored object. For example, the first create() returns a new object and the
        // second throws.
        this.runProps2Factory = new TextCharacterProperties.Creator() {
            @Override
            public TextCharacterProperties create() {
                // Refers to the enclosing run, so the check and the assignment touch the same
                // field that writeContent reads.
                RunElementData data = RunElementData.this;
                if (data.runProps2 != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <rPr2> element can be added.");

                data.runProps2 = new TextCharacterProperties();
                return data.runProps2;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_RElementData.AddRPr2Internal()";
            }
        };
    }
}
