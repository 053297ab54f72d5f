/*
 * Holds the non-visual part of a connector shape: drawing properties and connector properties,
 * read from cNvPr and cNvCxnSpPr children and written back under the cdr prefix in that order.
 * getFill and getLine expose the two children through the ShapeBase contract.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ConnectorNonVisualElement extends ShapeBase {
	  public static final AttributeNames NAME_KEYS = new AttributeNames(
	      "cNvPr", "cNvCxnSpPr");
	  public NonVisualDrawingProps cNvPr;
	  public NonVisualConnectorProperties cNvCxnSpPr;

	  /**
	   * Unlike the no-argument constructor, this one creates no default children, so a child
	   * missing from the XML stays null.
	   */
	  public ConnectorNonVisualElement(XmlReader xmlReader)
	  {
	    readContent(xmlReader);
	  }

	  
	  @Override
	  public void writeContent(String ns, OoxmlRelationshipWriter writer, String localName)
	  {
	    writer.writeStartElement(ns, localName, (String) null);

	    // Both children are written without null checks, so they must have been read or created by
	    // initDefaults first.
	    cNvPr.writeContent("cdr", writer, "cNvPr");

	    cNvCxnSpPr.writeContent("cdr", writer, "cNvCxnSpPr");

	    writer.writeEndElement(false);
	  }

	  public ConnectorNonVisualElement()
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

	    if (isEmptyElement) return;
	    

	    // after skip() the reader is only advanced with read() once isEof() is true
	    boolean skipped = false;
	    // The loop stops at this element's own end tag or when input runs out.
	    while ((skipped && !xmlReader.isEof() || xmlReader.read())
	      && (xmlReader.getNodeType() != 15
	      || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), localName)))
	    {
	      skipped = false;
	      if (xmlReader.getNodeType() != 1)
	      {
	        continue;
	      }

	      // A repeated child replaces the earlier one; any other element is skipped whole.
	      switch (NAME_KEYS.indexOf(
	        xmlReader.getLocalName()))
	      {
	      case 0:
	        cNvPr = new NonVisualDrawingProps(xmlReader);
	        continue;
	      case 1:
	        cNvCxnSpPr = new NonVisualConnectorProperties(xmlReader);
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
	    cNvPr = new NonVisualDrawingProps();
	    cNvCxnSpPr = new NonVisualConnectorProperties();
	  }

	  @Override
	  public NonVisualDrawingProps getFill() {
	    return cNvPr;
	  }

	  @Override
	  public NonVisualConnectorProperties getLine() {
	    return cNvCxnSpPr;
	  }

}
