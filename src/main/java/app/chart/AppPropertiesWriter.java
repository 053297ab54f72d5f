/*
 * Writes the workbook's extended properties as one XML "Properties" element. It includes the
 * application name, an app version, the security level, the worksheet heading pairs and sheet
 * titles, template, manager and company, the document statistics and the link settings, all read
 * from the workbook's property store. The constructor takes the workbook from the header as
 * context, and writeTo needs that context to be non-null. Statistics are written only when
 * positive, and several elements appear only when the store holds the named property. writeTo ends
 * the document and flushes the output itself, so it is the last call on the writer.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import java.util.Iterator;

public class AppPropertiesWriter extends PartWriter {
    
    public ChunkHeader workbook;
    public Workbook context;

    @Override
    public void writeTo(XmlWriter writer) throws Exception {
        // context comes from the header's workbook in the constructor; without it nothing can be
        // read, so writing stops before any output.
        if (this.context == null) {
            throw null;
        }
        writer.indent = true;
        writer.setStandalone(true);
        writer.startElement(null, "Properties");
        writer.writeAttribute("xmlns", this.workbook.namespaces.extendedPropertiesNs());
        writer.writeNamespace("xmlns", "vt", this.workbook.namespaces.docPropsVTypesNs());
        DocumentProperties props = this.context.sheets.getPropertyStore();
        writer.writeTextElement(null, "Application", props.getApplicationName(), true);
        // This default replaces a stored Version that has no dot or whose text before the dot
        // converts below 12. For example, "11.5" gives 11 and falls back to "14.0300", while
        // "15.0" is kept. substring(0, index) is the part before the dot.
        String version = "14.0300";
        if (props.containsName("Version")) {
            version = ByteUtil.valueToString(props.findByName("Version"));
            int index = version.indexOf(".");
            if (index == -1 || ByteUtil.toInt(version.substring(0, index + 0)) < 12) {
                version = "14.0300";
            }
        }
        if (StringUtil.isBlank(version)) {
            version = "14.0300";
        }
        writer.writeTextElement(null, "AppVersion", version, true);
        // Security is read without a containsName check, unlike the optional elements, and its
        // integer value becomes DocSecurity.
        writer.writeTextElement(null, "DocSecurity", Integer.toString(props.findByName("Security").asInt()), true);
        if (props.containsName("ScaleCrop")) {
            writer.writeTextElement(null, "ScaleCrop", props.findByName("ScaleCrop").asBoolean() ? "true" : "false", true);
        }
        // HeadingPairs is a two-entry variant vector: the label "Worksheets" and the sheet count.
        // TitlesOfParts then lists one name per sheet, with its vector size taken from the same
        // count so the two sections agree.
        if (props.hasTitles) {
            writer.startElement(null, "HeadingPairs");
            writer.startElement(null, "vt:vector");
            writer.writeAttributeValue("size", "2");
            writer.writeAttributeValue("baseType", "variant");
            writer.startElement(null, "vt:variant");
            writer.writeTextElement(null, "vt:lpstr", "Worksheets", true);
            writer.endElement();
            writer.startElement(null, "vt:variant");
            writer.writeTextElement(null, "vt:i4", Integer.toString(this.context.sheets.getCount()), true);
            writer.endElement();
            writer.endElement();
            writer.endElement();
            writer.startElement(null, "TitlesOfParts");
            writer.startElement(null, "vt:vector");
            writer.writeAttributeValue("size", Integer.toString(this.context.sheets.getCount()));
            writer.writeAttributeValue("baseType", "lpstr");
            // Sheets are written in the collection's iteration order, each cast to Worksheet for
            // its name.
            Iterator iterator = this.context.sheets.iterator();
            while (iterator.hasNext()) {
                writer.writeTextElement(null, "vt:lpstr", ((Worksheet) iterator.next()).name, true);
            }
            writer.endElement();
            writer.endElement();
        }
        writer.writeTextElement(null, "Template", ByteUtil.valueToString(props.findByName("Template")), true);
        writer.writeTextElement(null, "Manager", ByteUtil.valueToString(props.findByName("Manager")), true);
        writer.writeTextElement(null, "Company", ByteUtil.valueToString(props.findByName("Company")), true);
        if (props.getPages() > 0) {
            writer.writeTextElement(null, "Pages", Integer.toString(props.getPages()), true);
        }
        if (props.getWords() > 0) {
            writer.writeTextElement(null, "Words", Integer.toString(props.getWords()), true);
        }
        if (props.getCharacters() > 0) {
            writer.writeTextElement(null, "Characters", Integer.toString(props.getCharacters()), true);
        }
        if (props.getLines() > 0) {
            writer.writeTextElement(null, "Lines", Integer.toString(props.getLines()), true);
        }
        if (props.getParagraphs() > 0) {
            writer.writeTextElement(null, "Paragraphs", Integer.toString(props.getParagraphs()), true);
        }
        // The stored total time is multiplied by 60 and truncated to an int, so 2.5 becomes 150.
        if (props.getTotalTime() > 0.0d) {
            writer.writeTextElement(null, "TotalTime", Integer.toString((int) (props.getTotalTime() * 60.0d)), true);
        }
        if (props.getCharactersWithSpaces() > 0) {
            writer.writeTextElement(null, "CharactersWithSpaces", Integer.toString(props.getCharactersWithSpaces()), true);
        }
        // HyperlinkBase needs both the named entry and a non-empty value; an empty base writes
        // nothing.
        if (props.containsName("HyperlinkBase") && !"".equals(props.getHyperlinkBase())) {
            writer.writeTextElement(null, "HyperlinkBase", props.getHyperlinkBase(), true);
        }
        if (props.containsName("LinksUpToDate")) {
            writer.writeTextElement(null, "LinksUpToDate", !props.findByName("LinksUpToDate").asBoolean() ? "false" : "true", true);
        }
        // Closes Properties, the only open element at this point, before the document is ended and
        // the stream flushed.
        writer.endElement();
        writer.endDocument();
        writer.out.flush();
    }

    /**
     * The context is taken from the header's own workbook field, so both fields describe the same
     * workbook.
     */
    public AppPropertiesWriter(ChunkHeader workbook) {
        this.workbook = workbook;
        this.context = workbook.workbook;
    }
}
