/*
 * Builds the XMP metadata packet as a string from the document properties, encodes it as UTF-8
 * into the content stream's output, and then runs the inherited stream write. writeExtra supplies
 * /Type /Metadata and /Subtype /XML for the stream's dictionary. The helpers return an empty
 * string for empty content, so a missing property drops its whole element and, in turn, any
 * wrapper left with nothing inside. Compliance adds a PDF/A identification block for levels 1 and
 * 2, or a PDF/UA block for level 3.
 */
package f.g.b.yf0.pdfwriter;

import app.engine.core.internal.document.DocumentProperties;
import app.encoding.CodePageEncoding;
import app.util2.Strings;
import app.text.DateTimeValue;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class XmpMetadata extends PdfContentStream
{

    public static String formatXmpDate(String propertyName, DateTimeValue value)
    {
        // An EMPTY date yields no element; otherwise "Z" is appended to the formatted value,
        // matching the universal times that callers pass.
        if (DateTimeValue.equalsValue(value, DateTimeValue.EMPTY))
            return StringUtils.EMPTY;

        return xmlElement(propertyName, StringUtils.EMPTY, StringUtils.concatStrings(value.format("s", null), "Z"));
    }

    public static String simpleElement(String tag, String content)
    {
        return xmlElement(tag, StringUtils.EMPTY, content);
    }

    /**
     * ("a", "", "x") gives "<a>x</a>\n"; content "<c>y</c>\n" starts with "<", so it begins on a
     * new line, giving "<a>\n<c>y</c>\n</a>\n". The trailing newline test fires only for content
     * that itself ends in ">".
     */
    public static String xmlElement(String tag, String attrs, String content)
    {
        // Content without text returns an empty string, which lets nested calls collapse.
        if (!Strings.hasText(content))
            return StringUtils.EMPTY;

        return StringUtils.concatStrings("<", tag, attrs.length() == 0 ? StringUtils.EMPTY : StringUtils.concatStrings(" ", attrs),
                //nested element content starts on a new line
                ">", StringUtils.startsWith(content, "<") ? "\n" : StringUtils.EMPTY,
                //content
                content,
                !StringUtils.endsWith(content, ">") ? StringUtils.EMPTY : "\n",
                "</", tag, ">",
                "\n");
    }

    public static String escapeXml(String text)
    {
        if (!Strings.hasText(text))
            return text;

        // & is replaced first so the & inside &lt; and &gt; is not escaped again; "a<b&c" becomes
        // "a&lt;b&amp;c".
        text = StringUtils.replace(text, "&", "&amp;");
        text = StringUtils.replace(text, "<", "&lt;");
        text = StringUtils.replace(text, ">", "&gt;");
        return text;
    }

    @Override
    public void writeExtra(PdfObjectWriter writer)
    {
        writer.writeNameValue("/Type", "/Metadata");
        writer.writeNameValue("/Subtype", "/XML");
    }

    @Override
    public void write(PdfObjectWriter writer)
    {
        // The begin attribute holds the UTF-8 decoding of a fixed three-byte sequence.
        String xml = StringUtils.format("<?xpacket begin=\"{0}\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n", CodePageEncoding.getUtf8().decodeToString(new byte[] { -17, -69, -65 }));
        DocumentProperties props = document.document.info;

        String properties1 = xmlElement("rdf:Description", "rdf:about=\"\" xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\"",
            //contents
            StringUtils.concatStrings(
             formatXmpDate("xmp:CreateDate", props.modifiedTime.toUniversalTime()), formatXmpDate("xmp:ModifyDate", props.printedTime.toUniversalTime()),
             simpleElement("xmp:CreatorTool", escapeXml(props.creator))));

        String properties2 = xmlElement("rdf:Description", "rdf:about=\"\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"",
         StringUtils.concatStrings(
            //contents
            simpleElement("dc:format", "application/pdf"),
            simpleElement("dc:title", simpleElement("rdf:Alt",
                                                    xmlElement("rdf:li", "xml:lang=\"x-default\"", escapeXml(props.author)))),
            simpleElement("dc:creator", simpleElement("rdf:Seq",
                                                      simpleElement("rdf:li", escapeXml(props.keywords)))),
            simpleElement("dc:description", simpleElement("rdf:Alt",
                                                          xmlElement("rdf:li", "xml:lang=\"x-default\"", escapeXml(props.subject))))));

        String properties3 = xmlElement("rdf:Description", "rdf:about=\"\" xmlns:pdf=\"http://ns.adobe.com/pdf/1.3/\"",
        //contents
        StringUtils.concatStrings(
          simpleElement("pdf:Keywords", escapeXml(props.producer)),
          simpleElement("pdf:Producer", escapeXml(props.title))));

        String properties4 = StringUtils.EMPTY;
        // Compliance 1 gives conformance A and 2 gives B, both part 1; compliance 3 gives a
        // pdfuaid part 1 block; 0 leaves this part empty.
        if (document.isPdfA())
        {
            String part = "1";
            String conformance;
            switch (document.options.compliance)
            {
                case 1: conformance = "A"; break;
                case 2: conformance = "B"; break;
                default:
                    throw new ArgumentOutOfRangeException("compliance");
            }

            properties4 = xmlElement("rdf:Description", "rdf:about=\"\" xmlns:pdfaid=\"http://www.aiim.org/pdfa/ns/id/\"",
                StringUtils.concatStrings(simpleElement("pdfaid:part", part),
                simpleElement("pdfaid:conformance", conformance))
            );
        }
        else if (document.options.compliance == 3)
        {
            properties4 = xmlElement("rdf:Description", "rdf:about=\"\" xmlns:pdfuaid=\"http://www.aiim.org/pdfua/ns/id/\"",
                simpleElement("pdfuaid:part", "1"));
        }

        // The four description blocks are joined inside rdf:RDF and x:xmpmeta, and the closing
        // xpacket line is appended.
        xml = StringUtils.concatStrings(xml, xmlElement("x:xmpmeta", "xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"PDFNet\"",
                xmlElement("rdf:RDF", "xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"",
                     StringUtils.concatStrings(properties1, properties2, properties3, properties4)
                )),
            "<?xpacket end=\"w\"?>\n");

        byte[] bytes = CodePageEncoding.getUtf8().encodeString(xml);

        // The packet bytes are placed in output before the inherited write runs.
        output.stream.write(bytes, 0, bytes.length);
        super.write(writer);
    }

    public XmpMetadata(PdfContext context)
    {
        super(context);
    }
}
