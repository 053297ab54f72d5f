/*
 * Reads and writes an anchor element that gives a cell position (row, col) and offsets within that
 * cell. readContent takes the four attributes, divides the offsets by 12700 to turn EMU into
 * points, and hands any child element to a shared dispatcher. writeContent multiplies the offsets
 * back and emits all four attributes in a fixed order. The reading constructor applies defaults
 * first, so an offset absent from the XML stays NaN rather than 0.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class AnchorElement extends ElementBase {
	  public static final AttributeNames ATTRIBUTE_KEYS = new AttributeNames("row", 
		      "col", "rowOffset", "colOffset");
	  
	  public int row;
	  public int col;
	  public double rowOffset;
	  public double colOffset;
	  
	  public AnchorElement(XmlReader xmlReader)
	  {
	    setDefaults();
	    readContent(xmlReader);
	  }
	  
	  @Override
	  public void readContent(XmlReader xmlReader)
	  {
	    String localName = xmlReader.getLocalName();
	    
	    boolean isEmptyElement = false;

	    // Each attribute is matched first by its name as written and, if that misses, by
	    // resolvePrefixedName, so an attribute with an unexpected prefix still lands on the same
	    // field.
	    while (xmlReader.moveToNextAttribute()) {
	      boolean handled = false;
	      if ("xmlns".equals(xmlReader.getPrefix())) {
	        continue;
	      }

	      switch (ATTRIBUTE_KEYS.indexOf(
	        xmlReader.getName())) {
	      case 0:
	        row = XmlValues.parseInt(xmlReader.getValue());
	        handled = true;
	        break;
	      case 1:
	        col = XmlValues.parseInt(xmlReader.getValue());
	        handled = true;
	        break;
	      case 2:
	        // The stored value is in points: an attribute of 25400 EMU becomes 2.0.
	        rowOffset = Calculations.divideEncodedField(xmlReader, 12700.0D);

	        handled = true;
	        break;
	      case 3:
	        colOffset = Calculations.divideEncodedField(xmlReader, 12700.0D);

	        handled = true;
	      }


	      if (handled) {
	        continue;
	      }

	      switch (ATTRIBUTE_KEYS.indexOf(
	        resolvePrefixedName(xmlReader)))
	      {
	      case 0:
	        row = XmlValues.parseInt(xmlReader.getValue());
	        break;
	      case 1:
	        col = XmlValues.parseInt(xmlReader.getValue());
	        break;
	      case 2:
	        rowOffset = Calculations.divideEncodedField(xmlReader, 12700.0D);
	        break;
	      case 3:
	        colOffset = Calculations.divideEncodedField(xmlReader, 12700.0D);
	      }

	    }

	    // Moves back from the last attribute to the element node, so isEmptyElement reports on the
	    // element itself.
	    xmlReader.moveToElement();

	    isEmptyElement = xmlReader.isEmptyElement();

	    if (isEmptyElement) {
	      return;
	    }

	    // after skip the reader is only advanced with read() once isEof() is true
	    boolean skipped = false;
	    // Loops until the end tag (node type 15) whose local name matches this element's, or until
	    // input runs out; text and other non-element nodes are passed over.
	    while ((skipped && !xmlReader.isEof() || xmlReader.read())
	      && (xmlReader.getNodeType() != 15
	      || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), localName)))
	    {
	      skipped = false;
	      if (xmlReader.getNodeType() != 1)
	      {
	        continue;
	      }

	      // dispatchAndReset consumes the child and leaves the reader on the following node, which
	      // is why skipped is set and the next read is suppressed.
	      RuntimeCalculations.dispatchAndReset(xmlReader, ATTRIBUTE_KEYS);
	      skipped = true;
	    }
	    
	  }

	  @Override
	  public void writeContent(String ns, OoxmlRelationshipWriter writer, String localName)
	  {
	    final double EMU_PER_POINT = 12700.0D;

	    writer.writeStartElement(ns, localName, null);
	    writer.writeAttribute("row", XmlValues.formatInt(row));
	    writer.writeAttribute("col", XmlValues.formatInt(col));
	    // rowOffset goes through storeProductEncoded while colOffset is rounded half to even
	    // inline; both multiply points by 12700, so 1.5 points is written as 19050.
	    RuntimeCalculations.storeProductEncoded(rowOffset, EMU_PER_POINT, 14, writer, "rowOffset");

	    writer.writeAttribute("colOffset", XmlValues.formatNumber(ObjectConverter.toInt64(
	      ValueConverter.roundHalfToEven(
	      colOffset * EMU_PER_POINT), 14)));

	    writer.writeEndElement(false);
	  }

	  public AnchorElement()
	  {
	    initialize();
	  }

	  @Override
	  public void setDefaults()
	  {
	    rowOffset = (0.0D / 0.0D);
	    colOffset = (0.0D / 0.0D);
	  }

	  @Override
	  public void initHandlers()
	  {
	  }

	  @Override
	  public void initDefaults() {
	  }
}
