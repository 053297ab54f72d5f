/*
 * Reads a number format's numeric id and format code from attributes, ignores any child elements,
 * and writes both back as attributes. Each attribute is looked up first by its qualified name and
 * then by resolvePrefixedName's result.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class NumberFormat4 extends ElementBase
{
 /**
  * Subclasses supply create to build a new NumberFormat4.
  */
 public static abstract class NumberFormatFactory extends MemberInfoBase
 {
  public abstract NumberFormat4 create();
 }
 
 /**
  * This constructor goes straight to readContent. numFmtId stays 0 and formatCode null when their
  * attributes are absent.
  */
 public NumberFormat4(XmlReader reader) {readContent(reader);}
 @Override
 public void readContent(XmlReader reader)
 {
  String tag = reader.getLocalName();
  for (;reader.moveToNextAttribute();)
  {
   String ns = reader.getPrefix();
   if ("xmlns".equals(ns)) continue;
   boolean parsed = true;
   switch (attributeNames.indexOf(reader.getName()))
   {
    // parseInt gives a signed int. Widening it to long and masking with 4294967295L keeps the low
    // 32 bits as an unsigned value, so an int of -1 becomes 4294967295 while 164 stays 164.
    case 0: numFmtId = (long) XmlValues.parseInt(reader.getValue()) & 4294967295L; break;
    case 1: formatCode = reader.getValue(); break;
    default: parsed = false; break;
   }
   if (parsed) continue;
   switch (attributeNames.indexOf(resolvePrefixedName(reader)))
   {
    case 0: numFmtId = (long) XmlValues.parseInt(reader.getValue()) & 4294967295L; break;
    case 1: formatCode = reader.getValue(); break;
   }
  }
  reader.moveToElement();
  // The loop reads until the end element with the same tag, skipping every child with its subtree,
  // because the switch below has no cases.
  if (reader.isEmptyElement()) return;
  // node type 1 is a start element, 15 an end element
  for (boolean skipping = false; ((skipping && (!reader.isEof())) || (reader.read())) && ((reader.getNodeType() != 15) || (!StringUtils.equalsNullSafe(reader.getLocalName(), tag)));)
  {
   skipping = false;
   if (reader.getNodeType() != 1) continue;
   String subtag = reader.getLocalName();
   switch (attributeNames.indexOf(subtag))
   {
   }
   reader.skip();
   skipping = true;
  }
 }
 @Override
 public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag)
 {
  writer.writeStartElement(prefix, tag, null);
  // Both attributes are always written, and the id goes out as the unsigned long value.
  writer.writeAttribute("numFmtId", XmlValues.formatLong(numFmtId));
  writer.writeAttribute("formatCode", formatCode);
  writer.writeEndElement(false);
 }
 public NumberFormat4() {this.initialize();}
 @Override
 public void setDefaults() {}
 @Override
 public void initHandlers() {}
 @Override
 public void initDefaults() {}
 public long numFmtId;
 public String formatCode;
 public static final AttributeNames attributeNames = new AttributeNames
  ("numFmtId", "formatCode");
}
