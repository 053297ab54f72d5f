/*
 * Builds an XMP packet from the document info and writes it as UTF-8 into the metadata stream.
 * wrapElement does all the nesting and returns an empty string for empty content, so missing
 * fields drop out of the packet, as does any section left with nothing in it. The rdf:RDF body
 * joins the xmp, dc, pdf, pdfaid and custom-property descriptions in that order. The dc, pdf and
 * pdfaid descriptions are skipped when skipPdfASection is set.
 */
package app.codec2;

import app.helpers.Calculations;
import java.util.Iterator;
import java.util.Map;

/// <summary>
/// Writes the document's XMP metadata stream.
/// </summary>
public final class XmpMetadataWriter extends ObjectWriter {
   public boolean skipPdfASection;


   public XmpMetadataWriter(RenderContext3 xmpMetadata) throws Exception {
      super(xmpMetadata);
   }

   public static String wrapElement(String nodeName, String data, String innerXml) {
      // Returning "" instead of an empty element lets callers nest calls without checking each
      // value first.
      if(!StringUtil.hasText(innerXml)) {
         return "";
      } else {
         // Attributes follow a space only when data is not "". A newline goes after the opening
         // tag when content starts with '<' and before the closing tag when it ends with '>'. For
         // example, wrapElement("a", "k=1", "<b/>") gives "<a k=1>\n<b/>\n</a>\n", while
         // wrapElement("a", "", "x") gives "<a>x</a>\n".
         String openTag = new StringBuilder().append("<").append(nodeName).append(StringUtils2.equalsNullSafe(data, "")?"":Calculations.concatPair(" ", data)).append(">").append(innerXml.startsWith("<")?"\n":"").append(innerXml).toString();
         return Calculations.appendFourBuilderStrings(new StringBuilder(openTag), innerXml.endsWith(">")?"\n":"", "</", nodeName, ">\n");
      }
   }

   public static String formatDate(String key, DateTime date) {
      // DateTime.MinValue stands for no date, so the element is omitted.
      if(DateTime.isEqual(date, DateTime.MinValue)) {
         return "";
      } else {
         // A literal Z is appended to the formatted value; the date itself is not converted.
         String formattedDate = date.toStringFormat("s");
         return wrapElement(key, "", formattedDate + "Z");
      }
   }

   public static String escapeXml(String input) {
      if(!StringUtil.hasText(input)) {
         // Null or text-less input comes back unchanged.
         return input;
      } else {
         // Ampersands go first; otherwise the "&" inside "&lt;" and "&gt;" would be escaped again.
         input = input.replace("&", "&amp;");
         input = input.replace("<", "&lt;");
         input = input.replace(">", "&gt;");
         return input;
      }
   }

   @Override
   public final void writeEntries(PdfWriter body) throws Exception {
      body.writeEntry("/Type", "/Metadata");
      body.writeEntry("/Subtype", "/XML");
   }

   @Override
   public final StreamFilter getFilter() throws Exception {
      // When the context is enabled the stream is written without a filter; otherwise the base
      // class chooses the filter.
      return context.isEnabled()? null : super.getFilter();
   }

   @Override
   public final void writeContent() throws Exception {
      // The begin attribute holds the three bytes shown, decoded as UTF-8.
      String escapedXpacketHeader = StringUtils2.format("<?xpacket begin=\"{0}\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n",
         TextCodec.getUtf8().decodeOrNull(new byte[]{(byte)239, (byte)187, (byte)191}));
      ColorSettings info = context.document.info;
      String _xmp_xmpmeta = formatDate("xmp:CreateDate", info.secondaryState);
      String _xmp_ModifyDate = formatDate("xmp:ModifyDate", info.tertiaryState);
      String _xmp_CreatorTool = escapeXml(info.lightness);
      String _xmp = wrapElement("rdf:Description", "rdf:about=\"\" xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\"", _xmp_xmpmeta + _xmp_ModifyDate + wrapElement("xmp:CreatorTool", "", _xmp_CreatorTool));
      StringBuilder _custxmp = new StringBuilder();
      int propertyIndex = 1;

      // propertyIndex rises once per entry in the loop update, numbering Property1, Property2 and
      // so on; with no extras it stays 1.
      for(Iterator<Map.Entry<String, Object>> i = info.extras.iterator(); i.hasNext(); ++propertyIndex) {
         Map.Entry<String, Object> element = i.next();
         String objType = Calculations.concatStringInt("custprops:Property", propertyIndex);
         String s1 = wrapElement("rdf:Description", "", wrapElement("custprops:Name", "", escapeXml(element.getKey())) + wrapElement("custprops:Value", "", escapeXml(element.getValue().toString())));
         s1 = wrapElement(objType, "", s1);
         if(s1 != null) {
            _custxmp.append(s1);
         }
      }

      String customProperties;
      // A propertyIndex of 1 means there were no entries, so no custom-property description is
      // written.
      if(propertyIndex == 1) {
         customProperties = "";
      } else {
         customProperties = wrapElement("rdf:Description", "rdf:about=\"\" xmlns:custprops=\"http://aspose.com/\"", _custxmp.toString());
      }

      String objType1 = "";
      if(!skipPdfASection) {
         String _pdf_Format = wrapElement("dc:format", "", "application/pdf");
         String _pdf_Title = wrapElement("rdf:Alt", "", wrapElement("rdf:li", "xml:lang=\"x-default\"", escapeXml(info.hex)));
         _pdf_Title = wrapElement("dc:title", "", _pdf_Title);
         String _pdf_Creator = wrapElement("rdf:Seq", "", wrapElement("rdf:li", "", escapeXml(info.alpha)));
         _pdf_Creator = wrapElement("dc:creator", "", _pdf_Creator);
         String _pdf_Description = wrapElement("rdf:Alt", "", wrapElement("rdf:li", "xml:lang=\"x-default\"", escapeXml(info.rgb)));
         _pdf_Description = wrapElement("dc:description", "", _pdf_Description);
         objType1 = wrapElement("rdf:Description", "rdf:about=\"\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"", _pdf_Format + _pdf_Title + _pdf_Creator + _pdf_Description);
      }

      String pdfSection = "";
      if(!skipPdfASection) {
         String pdfContent = wrapElement("pdf:Keywords", "", escapeXml(info.saturation));
         pdfContent = pdfContent + wrapElement("pdf:Producer", "", escapeXml(info.name));
         pdfSection = wrapElement("rdf:Description", "rdf:about=\"\" xmlns:pdf=\"http://ns.adobe.com/pdf/1.3/\"", pdfContent);
      }

      String _pdfaid = "";
      if(!skipPdfASection) {
         _pdfaid = "";
         // Level 1 gives part 1 with conformance A, and level 2 gives part 1 with conformance B.
         // Any other level leaves both values empty, so wrapElement drops them and with them the
         // whole pdfaid description.
         _pdfaid = new StringBuilder().append(_pdfaid).append(wrapElement("pdfaid:part", "", context.page.level == 1?"1":(context.page.level == 2?"1":""))).toString();
         _pdfaid = new StringBuilder().append(_pdfaid).append(wrapElement("pdfaid:conformance", "", context.page.level == 1?"A":(context.page.level == 2?"B":""))).toString();
         _pdfaid = wrapElement("rdf:Description", "rdf:about=\"\" xmlns:pdfaid=\"http://www.aiim.org/pdfa/ns/id/\"", _pdfaid);
      }

      // Descriptions that came out empty add nothing here.
      String rdfContent = new StringBuilder().append(_xmp).append(objType1).append(pdfSection).append(_pdfaid).append(customProperties).toString();
      rdfContent = wrapElement("rdf:RDF", "xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"", rdfContent);
      String xmpMetaAndEndPacket = wrapElement("x:xmpmeta", "xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"PDFNet\"", rdfContent);
      StringBuilder xpacketBuffer = Calculations.newBuilderFrom(escapedXpacketHeader);
      xpacketBuffer.append(xmpMetaAndEndPacket);
      xpacketBuffer.append("<?xpacket end=\"w\"?>\n");
      // The full packet is encoded as UTF-8 and written to the output in one call.
      byte[] bytes = TextCodec.getUtf8().encode3(xpacketBuffer.toString());
      int length = bytes.length;
      this.output.write(bytes, 0, length);
   }

}
