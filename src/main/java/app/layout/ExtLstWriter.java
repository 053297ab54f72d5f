/*
 * Writes a drawing or chart element's extension list, one child per stored extension, into the
 * writer's current part. writeExtLstWithNamespace opens the list element and looks up each
 * extension's name in knownExtUris. The position found picks a branch that rebuilds that extension
 * from its typed fields, such as hyperlinks, a hidden fill, a data-label range or a unique id.
 * Extensions whose name is not matched, and some matched ones that lack their typed data, fall
 * back to writeRawXml. That method re-emits the stored XML text after fixing its namespaces and
 * image relationship ids.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.text.StyleGuid;
import app.codec2.XmlTextReader;
import app.codec2.XmlParserFactory;
import app.helpers.Calculations;
import java.util.Map;

public final class ExtLstWriter
{
    /**
     * The position of a URI in this table selects its branch in writeExtLstWithNamespace, from 0
     * for the first entry to 9 for the last, so reordering entries changes which writer runs for
     * each extension.
     */
    public static final NameTable knownExtUris = new NameTable(
        "{E40237B7-FDA0-4F09-8148-C483321AD2D9}",
        "{909E8E84-426E-40DD-AFC4-6F175D3DCCD1}",
        "{28A0092B-C50C-407E-A947-70E740481C1C}",
        "{91240B29-F687-4F45-9708-019B960494DF}",
        "{CE6537A1-D6FC-4f65-9D91-7224C49458BB}",
        "{02D57815-91ED-43cb-92C2-25804820EDAC}",
        "{C3380CC4-5D6E-409C-BE32-E72D297353CC}",
        "{C809E66F-F1BF-436E-b5F7-EEA9579F0CBA}",
        "http://schemas.microsoft.com/office/drawing/2008/diagram",
        "{96DAC541-7B7A-43D3-8B79-37D633B846F1}"
        );

    /**
     * Opens an "a:ext" element carrying the extension's name as its uri and declares the "a"
     * namespace; the caller must write the content and close the element.
     */
    public static void writeExtHeader(AbstractDocxWriter writer, StyleSet2 ext)
    {
        // A count of 2 from the writer marks strict output, which selects the strict form of the
        // namespace returned by Namespaces.uriFor(6, ...).
        boolean strict = writer.getCount() == 2;
        String namespace = Namespaces.uriFor(6, strict);
        writer.currentPart.startElementWithAttrs("a:ext", "uri", ext.name, "xmlns:a", namespace);
    }

    /**
     * Writes the extension's stored XML text as it was read, so extensions without a typed model
     * still reach the output.
     */
    public static void writeRawXml(StyleSet2 ext, AbstractDocxWriter writer) throws java.lang.Exception {
        String xml = ext.value;
        int drawingKind = writer.getCount();
        // The stored text is parsed only to learn the namespace of its root element; the output is
        // still built from a string.
        XmlTextReader reader = XmlParserFactory.createReaderWithNamespaces(ext.value, null);
        reader.read(); // start
        boolean targetStrict = (drawingKind == 2);
        // The source counts as strict when its root namespace is unchanged by conversion to the
        // strict form, and as transitional when it is unchanged by conversion to the transitional
        // form.
        boolean sourceStrict = StringUtils2.equalsNullSafe(reader.getNamespaceURI(), Namespaces.toStrictUri(reader.getNamespaceURI()));
        boolean sourceTransitional = StringUtils2.equalsNullSafe(reader.getNamespaceURI(), Namespaces.toTransitionalUri(reader.getNamespaceURI()));
        if ((sourceTransitional == sourceStrict) || (sourceTransitional == targetStrict))
        {
            // re-serialize the element with the namespaces of the target conformance
            BooleanHolder option = new BooleanHolder(targetStrict);
            // The serialized element replaces the stored text, taking the namespaces chosen by the
            // BooleanHolder flag.
            xml = XmlParserFactory.serializeElement(reader, option, null);
            // After serialization the reader is moved past any events of the four listed types
            // that follow the element.
            while ((reader.getEventType() == 6) || (reader.getEventType() == 4) || (reader.getEventType() == 5) || (reader.getEventType() == 24))
            {
                reader.advance();
            }
        }
        // Each pending entry maps a relationship id found in the XML to new id bytes, so embedded
        // images point at the relationships of the output part.
        for (Map.Entry<String, byte[]> imageRef : ext.pending)
        {
            // The search string includes the leading space and the double quotes, so only an exact
            // r:embed attribute written in that form is rewritten.
            String search = StringUtils2.format(" r:embed=\"{0}\"", imageRef.getKey());
            String replacement;
            if (imageRef.getValue() == null)
            {
                // With no new id the whole attribute, including its leading space, is removed from
                // the text.
                replacement = "";
            }
            else
            {
                String uid = writer.decodeBytes(imageRef.getValue());
                // For example, key "rId3" with bytes that decode to "rId7" turns ' r:embed="rId3"'
                // into ' r:embed="rId7"'.
                replacement = StringUtils2.format(" r:embed=\"{0}\"", uid);
            }
            xml = xml.replace(search, replacement);
        }
        writer.currentPart.writeContent(xml, false);
    }

    public static void writeExtLst(StringDictionary<StyleSet2> extensions, AbstractDocxWriter writer) throws java.lang.Exception {
        // Uses the "a" prefix and declares no namespace on the list element.
        writeExtLstWithNamespace("a", null, extensions, writer);
    }

    public static void writeExtLstWithPrefix(String prefix, StringDictionary<StyleSet2> extensions, AbstractDocxWriter writer) throws java.lang.Exception {
        writeExtLstWithNamespace(prefix, null, extensions, writer);
    }

    /** Same as {@link #writeExtLst}. */
    public static void writeExtList(StringDictionary<StyleSet2> extensions, AbstractDocxWriter writer) throws java.lang.Exception {
        writeExtLst(extensions, writer);
    }

    /** Same as {@link #writeExtLstWithNamespace}. */
    public static void writePrefixedExtList(String prefix, String namespace, StringDictionary<StyleSet2> extensions, AbstractDocxWriter writer) throws java.lang.Exception {
        writeExtLstWithNamespace(prefix, namespace, extensions, writer);
    }

    /**
     * Writes "<prefix>:extLst" around the extensions. A null or empty dictionary writes nothing,
     * not even an empty list element.
     */
    public static void writeExtLstWithNamespace(String prefix, String namespace, StringDictionary<StyleSet2> extensions, AbstractDocxWriter writer) throws java.lang.Exception {
        if ((extensions == null) || (extensions.size() == 0))
        {
            return;
        }
        String tag = StringUtils2.format("{0}:extLst", prefix);
        {
            DocxWriter xml = writer.currentPart;
            xml.startElement(tag);
            // The namespace declaration is added only when a namespace is given; with a null or
            // empty one the prefix must already be declared by an enclosing element.
            if (StringUtil.isNotEmpty(namespace))
            {
                xml.writeNamespace(StringUtils2.format("xmlns:{0}", prefix), namespace);
            }
            for (StyleSet2 ext : extensions.values())
            {
                // Null entries in the dictionary are skipped without output.
                if (ext == null)
                {
                    continue;
                }
                // The URI at index 0 is written as a "dgm14:cNvPr" element with an id and a name,
                // plus optional click and hover hyperlinks.
                if (knownExtUris.indexOf(ext.name) == 0)
                {
                    StyleSpec extNvPr = ext.border;
                    // Without the typed properties this extension is dropped entirely; its stored
                    // XML is not written.
                    if (extNvPr == null)
                    {
                        continue;
                    }
                    writeExtHeader(writer, ext);
                    {
                        // The current part is read again after writeExtHeader, so the child goes
                        // into the part the header was written to.
                        xml = writer.currentPart;
                        xml.startElementWithAttrs("dgm14:cNvPr", "xmlns:dgm14", "http://schemas.microsoft.com/office/drawing/2010/diagram");
                        xml.writeAttributeValue("id", Integer.toString(extNvPr.kind));
                        xml.writeAttributeValue("name", extNvPr.name);
                        ShapeRecord3 invocation = extNvPr.leftOperand;
                        if (invocation != null)
                        {
                            app.codec2.UnplacedHelpers.writeHyperlink("a:hlinkClick", invocation.title, invocation.subtitle, invocation.description, invocation.items, writer);
                        }
                        invocation = extNvPr.rightOperand;
                        if (invocation != null)
                        {
                            app.codec2.UnplacedHelpers.writeHyperlink("a:hlinkHover", invocation.title, invocation.subtitle, invocation.description, invocation.items, writer);
                        }
                        // The first endElement closes "dgm14:cNvPr" and the second closes the
                        // "a:ext" opened by writeExtHeader.
                        xml.endElement(false);
                        writer.currentPart.endElement(false);
                    }
                }
                else if (knownExtUris.indexOf(ext.name) == 1)
                {
                    // The URI at index 1 is written as "a14:hiddenFill". A missing fill drops the
                    // extension without a raw-XML fallback.
                    FillStyleBase hiddenFill = ext.geometry;
                    if (hiddenFill == null)
                    {
                        continue;
                    }
                    {
                        xml = writer.currentPart;
                        writeExtHeader(writer, ext);
                        xml.startElementWithAttrs("a14:hiddenFill", "xmlns:a14", "http://schemas.microsoft.com/office/drawing/2010/main");
                        app.doc.layout.codec.ArrayUtil.writeFill(hiddenFill, writer, false);
                        xml.endElement(false);
                        writer.currentPart.endElement(false);
                    }
                }
                else if (knownExtUris.indexOf(ext.name) == 2)
                {
                    xml = writer.currentPart;
                    {
                        writeExtHeader(writer, ext);
                        xml.startElementWithAttrs("a14:useLocalDpi", "xmlns:a14", "http://schemas.microsoft.com/office/drawing/2010/main");
                        // The URI at index 2 is written as "a14:useLocalDpi"; val is "1" when
                        // isLocked is set and "0" otherwise.
                        xml.writeAttributeValue("val", ext.isLocked ? "1" : "0");
                        xml.endElement(false);
                        writer.currentPart.endElement(false);
                    }
                }
                else if (knownExtUris.indexOf(ext.name) == 3)
                {
                    writeExtHeader(writer, ext);
                    // The URI at index 3 writes the line properties in "a14:hiddenLine" directly
                    // after the header, then closes the "a:ext".
                    app.layout.codec2.ArrayUtil.writeLineProperties("a14:hiddenLine", ext.paint, writer);
                    writer.currentPart.endElement(false);
                }
                else if (knownExtUris.indexOf(ext.name) == 4)
                {
                    xml = writer.currentPart;
                    {
                        // The URI at index 4 opens the extension under the caller's prefix, not
                        // "a:", and declares the c15 namespace on it.
                        xml.startElementWithAttrs(Calculations.concatSimple(prefix, ":ext"), "uri", ext.name);
                        xml.writeNamespace("xmlns:c15", "http://schemas.microsoft.com/office/drawing/2012/chart");
                        DataLabelSettings extensions2 = ext.sizing;
                        // Seven series options are written from the same settings in the fixed
                        // order 4, 15, 17, 14, 13, 18, 20; the output child order follows this
                        // call order.
                        app.codec2.UnplacedHelpers.writeSeriesOption
                                (
                        "c15",
                                extensions2,
                                4,
                                writer,
                                false
                                );
                        app.codec2.UnplacedHelpers.writeSeriesOption
                                (
                        "c15",
                                extensions2,
                                15,
                                writer,
                                false
                                );
                        app.codec2.UnplacedHelpers.writeSeriesOption
                                (
                        "c15",
                                extensions2,
                                17,
                                writer,
                                false
                                );
                        app.codec2.UnplacedHelpers.writeSeriesOption
                                (
                        "c15",
                                extensions2,
                                14,
                                writer,
                                false
                                );
                        app.codec2.UnplacedHelpers.writeSeriesOption
                                (
                        "c15",
                                extensions2,
                                13,
                                writer,
                                false
                                );
                        app.codec2.UnplacedHelpers.writeSeriesOption
                                (
                        "c15",
                                extensions2,
                                18,
                                writer,
                                false
                                );
                        app.codec2.UnplacedHelpers.writeSeriesOption
                                (
                        "c15",
                                extensions2,
                                20,
                                writer,
                                false
                                );
                        xml.endElement(false);
                    }
                }
                else if (knownExtUris.indexOf(ext.name) == 5)
                {
                    xml = writer.currentPart;
                    {
                        // The URI at index 5 needs the fallback range data; without it the stored
                        // XML is written when present, and the extension is otherwise dropped.
                        if (ext.getMetrics().fallback == null)
                        {
                            // no range data: write the stored XML instead
                            if (!StringUtils2.isNullOrEmpty(ext.value))
                            {
                                writeRawXml(ext, writer);
                            }
                            continue;
                        }
                        xml.startElementWithAttrs(Calculations.concatSimple(prefix, ":ext"), "uri", ext.name);
                        xml.writeNamespace("xmlns:c15", "http://schemas.microsoft.com/office/drawing/2012/chart");
                        xml.startElement("c15:datalabelsRange");

                        // The range is written as a formula in "c15:f" taken from the fallback's
                        // label, followed by its cached values in "c15:dlblRangeCache".
                        String reference = ext.getMetrics().fallback.attributes.label;
                        xml.startElement("c15:f");
                        xml.writeText(reference);
                        xml.endElement(false);

                        RunList cache = ext.getMetrics().fallback.spec;
                        app.codec2.UnplacedHelpers.writeNumberCache("c15:dlblRangeCache", cache, writer, false);

                        // The second endElement closes the prefixed extension element opened
                        // above.
                        xml.endElement(false); // 'c15:datalabelsRange'
                        xml.endElement(false);
                    }
                }
                else if (knownExtUris.indexOf(ext.name) == 6)
                {
                    xml = writer.currentPart;
                    {
                        // A unique id equal to StyleGuid.DEFAULT counts as absent, so the
                        // default id is never written.
                        boolean complete = (ext.cache != null) && !StyleGuid.areEqual(ext.cache, StyleGuid.DEFAULT);
                        if (complete)
                        {
                            xml.startElementWithAttrs(Calculations.concatSimple(prefix, ":ext"), "uri", ext.name);
                            xml.writeNamespace("xmlns:c16", "http://schemas.microsoft.com/office/drawing/2014/chart");
                            // The id is written in lower case in its braced form. The closing call
                            // runs only when startElementWithAttrs returns true.
                            if (xml.startElementWithAttrs("c16:uniqueId", "val", StringUtils2.toLowerCase(ext.cache.toString("B"))))
                            {
                                xml.endElement(false);
                            }
                            xml.endElement(false);
                        }
                        else
                        // no unique id: write the stored XML instead
                        {
                            if (!StringUtils2.isNullOrEmpty(ext.value))
                            {
                                writeRawXml(ext, writer);
                            }
                        }
                    }
                }
                else if (knownExtUris.indexOf(ext.name) == 7)
                {
                    xml = writer.currentPart;
                    {
                        // The URI at index 7 writes "wp15:webVideoPr" from the video properties:
                        // embeddedHtml from name, h from max and w from min.
                        Measure2 videoProperties = ext.shadow;
                        if (videoProperties != null)
                        {
                            xml.startElementWithAttrs("a:ext", "uri", ext.name);
                            xml.startElementWithAttrs
                                    (
                                        "wp15:webVideoPr", "xmlns:wp15",
                                        "http://schemas.microsoft.com/office/word/2012/wordprocessingDrawing"
                                    );
                            xml.writeAttributeValue("embeddedHtml", videoProperties.name);
                            xml.writeAttributeValue("h", NumberFormats.formatAdaptive(videoProperties.max));
                            xml.writeAttributeValue("w", NumberFormats.formatAdaptive(videoProperties.min));
                            xml.endElement(false);
                            xml.endElement(false);
                        }
                        else
                        {
                            // Unlike the branches for indexes 5 and 6, this fallback runs without
                            // checking that stored XML is present.
                            writeRawXml(ext, writer);
                        }
                    }
                }
                else if (knownExtUris.indexOf(ext.name) == 8)
                {
                    xml = writer.currentPart;
                    {
                        // The URI at index 8 always declares the transitional "a" namespace
                        // (strict flag false), whatever the writer's conformance.
                        xml.startElementWithAttrs("a:ext", "uri", ext.name);
                        xml.writeNamespace("xmlns:a", Namespaces.uriFor(6, false));
                        xml.startElement("dsp:dataModelExt");
                        // The minVer and relId attributes are written before the dsp namespace
                        // declaration on the same element.
                        xml.writeAttributeValue("minVer", Namespaces.uriFor(8, false));
                        xml.writeAttributeValue("relId", ext.tag);
                        xml.writeNamespace("xmlns:dsp", Namespaces.uriFor(24, false));
                        xml.endElement(false);
                        xml.endElement(false);
                    }
                }
                else if (knownExtUris.indexOf(ext.name) == 9)
                {
                    xml = writer.currentPart;
                    {
                        // The URI at index 9 wraps the blip references in "asvg:svgBlip" inside an
                        // extension element under the caller's prefix.
                        xml.startElementWithAttrs(Calculations.concatSimple(prefix, ":ext"), "uri", ext.name);
                        tag = "asvg:svgBlip";
                        xml.startElement(tag);
                        xml.writeNamespace("xmlns:asvg", "http://schemas.microsoft.com/office/drawing/2016/SVG/main");
                        app.codec2.UnplacedHelpers.writeBlipReferences(ext.extent, writer);
                        xml.endElement(false);
                        xml.endElement(false);
                    }
                }
                else
                {
                    // Any name matched by none of the branches above is written back from its
                    // stored XML.
                    writeRawXml(ext, writer);
                }
            }
            // Closes the "<prefix>:extLst" element opened before the loop.
            xml.endElement(false);
        }
    }
}
