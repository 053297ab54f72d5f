/*
 * Parses the attributes of an ignored-errors element into a range string and nine boolean flags,
 * then writes them back. Reading matches each attribute first by its qualified name and, when that
 * fails, by the name resolvePrefixedName gives. It then skips every child element, since no child
 * names are handled. Writing emits sqref and only the flags that are true.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IgnoredErrors extends ElementBase
{
 public IgnoredErrors(XmlReader reader) {setDefaults(); readContent(reader);}
 @Override
 public void readContent(XmlReader reader)
 {
  String tag = reader.getLocalName();
  for (;reader.moveToNextAttribute();)
  {
   String ns = reader.getPrefix();
   // Namespace declarations with the xmlns prefix carry no data and are passed over.
   if ("xmlns".equals(ns)) continue;
   // parsed stays true only when the first lookup hits. Otherwise the second switch tries the
   // prefix-resolved name, and an attribute matching neither is ignored.
   boolean parsed = true;
   switch (attributeNames.indexOf(reader.getName()))
   {
    case 0: sqref = reader.getValue(); break;
    case 1: evalError = XmlValues.parseBoolean(reader.getValue()); break;
    case 2: twoDigitTextYear = XmlValues.parseBoolean(reader.getValue()); break;
    case 3: numberStoredAsText = XmlValues.parseBoolean(reader.getValue()); break;
    case 4: formula = XmlValues.parseBoolean(reader.getValue()); break;
    case 5: formulaRange = XmlValues.parseBoolean(reader.getValue()); break;
    case 6: unlockedFormula = XmlValues.parseBoolean(reader.getValue()); break;
    case 7: emptyCellReference = XmlValues.parseBoolean(reader.getValue()); break;
    case 8: listDataValidation = XmlValues.parseBoolean(reader.getValue()); break;
    case 9: calculatedColumn = XmlValues.parseBoolean(reader.getValue()); break;
    default: parsed = false; break;
   }
   if (parsed) continue;
   switch (attributeNames.indexOf(resolvePrefixedName(reader)))
   {
    case 0: sqref = reader.getValue(); break;
    case 1: evalError = XmlValues.parseBoolean(reader.getValue()); break;
    case 2: twoDigitTextYear = XmlValues.parseBoolean(reader.getValue()); break;
    case 3: numberStoredAsText = XmlValues.parseBoolean(reader.getValue()); break;
    case 4: formula = XmlValues.parseBoolean(reader.getValue()); break;
    case 5: formulaRange = XmlValues.parseBoolean(reader.getValue()); break;
    case 6: unlockedFormula = XmlValues.parseBoolean(reader.getValue()); break;
    case 7: emptyCellReference = XmlValues.parseBoolean(reader.getValue()); break;
    case 8: listDataValidation = XmlValues.parseBoolean(reader.getValue()); break;
    case 9: calculatedColumn = XmlValues.parseBoolean(reader.getValue()); break;
   }
  }
  // Moves the reader from the attributes back to the element itself, so the empty-element check
  // and child reading start from the element node.
  reader.moveToElement();
  // The loop reads until the end element with this element's own tag. After a skip the reader
  // already stands on the next node, so the flag keeps it from reading past that node.
  if (reader.isEmptyElement()) return;
  // node type 1 is a start element, 15 an end element
  for (boolean skipping = false; ((skipping && (!reader.isEof())) || (reader.read())) && ((reader.getNodeType() != 15) || (!StringUtils.equalsNullSafe(reader.getLocalName(), tag)));)
  {
   skipping = false;
   if (reader.getNodeType() != 1) continue;
   String subtag = reader.getLocalName();
   // With no cases, every child start element falls through to skip, which consumes its whole
   // subtree.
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
  // sqref is written whatever its value. Each flag appears only when true, and so always as "1"; a
  // false flag is left out.
  writer.writeAttribute("sqref", sqref);
  if (evalError) writer.writeAttribute("evalError", !evalError ? "0" : "1");
  if (twoDigitTextYear) writer.writeAttribute("twoDigitTextYear", !twoDigitTextYear ? "0" : "1");
  if (numberStoredAsText) writer.writeAttribute("numberStoredAsText", !numberStoredAsText ? "0" : "1");
  if (formula) writer.writeAttribute("formula", !formula ? "0" : "1");
  if (formulaRange) writer.writeAttribute("formulaRange", !formulaRange ? "0" : "1");
  if (unlockedFormula) writer.writeAttribute("unlockedFormula", !unlockedFormula ? "0" : "1");
  if (emptyCellReference) writer.writeAttribute("emptyCellReference", !emptyCellReference ? "0" : "1");
  if (listDataValidation) writer.writeAttribute("listDataValidation", !listDataValidation ? "0" : "1");
  if (calculatedColumn) writer.writeAttribute("calculatedColumn", !calculatedColumn ? "0" : "1");
  writer.writeEndElement(false);
 }
 public IgnoredErrors() {this.initialize();}
 @Override
 public void setDefaults() {evalError = false; twoDigitTextYear = false; numberStoredAsText = false; formula = false; formulaRange = false; unlockedFormula = false; emptyCellReference = false; listDataValidation = false; calculatedColumn = false;}
 @Override
 public void initHandlers() {}
 @Override
 public void initDefaults() {}
 public String sqref;
 public boolean evalError, twoDigitTextYear, numberStoredAsText, formula, formulaRange, unlockedFormula, emptyCellReference, listDataValidation, calculatedColumn;
 /**
  * The index order here fixes the case numbers in both switches of readContent.
  */
 public static final AttributeNames attributeNames = new AttributeNames
  ("sqref", "evalError", "twoDigitTextYear", "numberStoredAsText", "formula", "formulaRange", "unlockedFormula", "emptyCellReference",
   "listDataValidation", "calculatedColumn");
}
