/*
 * Reads and writes an element whose only data is the "amt" attribute, kept in amount with 100 as
 * its default. The attribute is parsed either as a percent string or as an integer in thousandths.
 * On write it is left out while amount is still 100. Child elements are handed to
 * RuntimeCalculations.dispatchAndReset and not kept.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class AmountElement extends ElementBase
{
  public static final AttributeNames AMOUNT_ATTR = new AttributeNames("amt");
  /**
   * Set by readContent; the value 100 means unset and suppresses the attribute on write.
   */
  public float amount;

  public AmountElement(XmlReader namespaceWriter)
  {
    // Set before reading because readContent changes amount only when an amt attribute is present,
    // and this constructor does not call setDefaults.
    amount = 100.0F;
    readContent(namespaceWriter);
  }

  @Override
  public void readContent(XmlReader namespaceWriter)
  {
    String elementName = namespaceWriter.getLocalName();
    while (namespaceWriter.moveToNextAttribute())
    {
      if ("xmlns".equals(namespaceWriter.getPrefix()))
        continue;
      boolean handled;
      switch (AMOUNT_ATTR.indexOf(namespaceWriter.getName()))
      {
        case 0:
          // A value whose character at offset 1 from the field end is '%' goes through
          // decodeSubstringField; any other value is an integer in thousandths, so "50000" gives
          // 50.0.
          if (Calculations.charFromFieldEnd(namespaceWriter, 1, namespaceWriter.getValue()) == '%')
            amount = (float)Calculations.decodeSubstringField(namespaceWriter, 1, namespaceWriter.getValue(), 0);
          else
            amount = (XmlValues.parseInt(namespaceWriter.getValue()) / 1000.0F);
          handled = true;
          break;
        default:
          handled = false;
      }
      // Retried with resolvePrefixedName's result when the raw attribute name did not match "amt".
      if (!handled)
        switch (AMOUNT_ATTR.indexOf(resolvePrefixedName(namespaceWriter)))
        {
          case 0:
            if (Calculations.charFromFieldEnd(namespaceWriter, 1, namespaceWriter.getValue()) == '%')
              amount = (float)Calculations.decodeSubstringField(namespaceWriter, 1, namespaceWriter.getValue(), 0);
            else
              amount = (XmlValues.parseInt(namespaceWriter.getValue()) / 1000.0F);
            break;
        }
    }
    // Moves the reader from the last attribute back to the element node so isEmptyElement and the
    // child loop see the element itself.
    namespaceWriter.moveToElement();
    if (namespaceWriter.isEmptyElement())
      return;
    // a skipped child leaves the reader on the next node, so no read is needed then
    boolean skipped = false;
    // Ends at a type-15 node with the element's own local name, or at end of input.
    while (((skipped && !namespaceWriter.isEof()) || namespaceWriter.read())
      && ((namespaceWriter.getNodeType() != 15) || (!StringUtils.equalsNullSafe(namespaceWriter.getLocalName(), elementName))))
    {
      skipped = false;
      switch (namespaceWriter.getNodeType())
      {
        case 1:
          RuntimeCalculations.dispatchAndReset(namespaceWriter, AMOUNT_ATTR);
          // Treated like a skip, so the next pass tests the current node instead of reading past
          // it.
          skipped = true;
          break;
      }
    }
  }

  @Override
  public void writeContent(String namespaceName, OoxmlRelationshipWriter namespaceWriter, String elementName)
  {
    namespaceWriter.writeStartElement(namespaceName, elementName, null);
    // In strict mode the number is written with a '%' suffix; otherwise amount times 1000 goes to
    // formatEncodedValue, so 50 is written from 50000.
    if (amount != 100.0F)
      namespaceWriter.writeAttribute("amt", namespaceWriter.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(amount), "%") : Calculations.formatEncodedValue(amount * 1000.0F, 14));
    namespaceWriter.writeEndElement(false);
  }

  @Override
  public void setDefaults()
  {
    amount = 100.0F;
  }

  @Override
  public void initDefaults()
  {
  }

  public AmountElement()
  {
    initialize();
  }

  @Override
  public void initHandlers()
  {
  }
}
