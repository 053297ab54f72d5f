/*
 * Reads and writes an element holding an optional soft page break marker and a table row.
 * readContent keeps the two known children and skips the rest; writeContent emits the marker
 * first, if one was read, and then the row.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PageBreakElement extends ElementBase {
	  public static final AttributeNames BREAK_KEYS = new AttributeNames(
	      "soft-page-break", "table-row");
	  /**
	   * Only its presence matters: writeContent writes an empty text:soft-page-break element
	   * without looking at the object's content.
	   */
	  public EmptyElement7 softPageBreak;
	  public TableRow tableRow;
	  
	  /**
	   * This constructor creates no default tableRow, so writeContent needs the XML to have
	   * supplied one.
	   */
	  public PageBreakElement(XmlReader xmlReader)
	  {
	    readContent(xmlReader);
	  }
	  
	  @Override
	  public void writeContent(String ns, OoxmlRelationshipWriter writer, String localName)
	  {
	    writer.writeStartElement(ns, localName, null);
	    if (softPageBreak != null) {
	      writer.writeStartElement("text", "soft-page-break", null);
	      writer.writeEndElement(false);
	    }
	    
	    // tableRow is written without a null check, under the table prefix.
	    tableRow.writeContent("table", writer, "table-row");
	    writer.writeEndElement(false);
	  }

	  public PageBreakElement()
	  {
	    initialize();
	  }

	  @Override
	  public void setDefaults()
	  {
	  }

	  
	  @Override
	  public void readContent(XmlReader xmlReader)
	  {
	    String localName = xmlReader.getLocalName();

	    boolean isEmptyElement = xmlReader.isEmptyElement();

	    if (isEmptyElement)
	    {
	      return;
	    }
	    

	    // after skip() the reader is only advanced with read() once isEof() is true
	    boolean skipped = false;
	    while ((skipped && !xmlReader.isEof() || xmlReader.read())
	      && (xmlReader.getNodeType() != 15
	      || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), localName))) {
	      skipped = false;
	      if (xmlReader.getNodeType() != 1) {
	        continue;
	      }
	      

	      // Index 0 is the soft page break and 1 the table row; a repeated child replaces the
	      // earlier one.
	      switch (BREAK_KEYS.indexOf(
	        xmlReader.getLocalName()))
	      {
	      case 0:
	        softPageBreak = new EmptyElement7(xmlReader);

	        continue;
	      case 1:
	        tableRow = new TableRow(xmlReader);

	        continue;
	      }
	      xmlReader.skip();
	      skipped = true;
	    }
	  }

	  @Override
	  public void initHandlers()
	  {
	  }

	  @Override
	  public void initDefaults() {
	    tableRow = new TableRow();
	  }

}
