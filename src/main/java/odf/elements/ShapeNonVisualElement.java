/*
 * Holds the non-visual part of a shape, drawing properties and shape properties, taken from cNvPr
 * and cNvSpPr children and written back under the cdr prefix. getShapeStyle and getShapeBounds
 * hand these two children to the ShapeContainer contract.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ShapeNonVisualElement extends ShapeContainer {
	  public static final AttributeNames NAME_KEYS = new AttributeNames(
	      "cNvPr", "cNvSpPr");
	  public NonVisualDrawingProps cNvPr;
	  public ShapeNonVisualProps cNvSpPr;

	  /**
	   * Only readContent runs, so a child absent from the XML stays null here; writeContent covers
	   * that with a default instance, but the getters return null.
	   */
	  public ShapeNonVisualElement(XmlReader xmlReader)
	  {
	    readContent(xmlReader);
	  }

	  
	  @Override
	  public void writeContent(String ns, OoxmlRelationshipWriter writer, String localName)
	  {
	    writer.writeStartElement(ns, localName, (String) null);

	    // Both children are written unconditionally under cdr.
	    // A child that is null is written as a default one, as initDefaults creates.
	    (cNvPr != null ? cNvPr : new NonVisualDrawingProps()).writeContent("cdr", writer, "cNvPr");
	    (cNvSpPr != null ? cNvSpPr : new ShapeNonVisualProps()).writeContent("cdr", writer, "cNvSpPr");
	    writer.writeEndElement(false);
	  }

	  public ShapeNonVisualElement()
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
	    // The local name is kept so the loop can stop at this element's matching end tag.
	    String localName = xmlReader.getLocalName();

	    boolean isEmptyElement = xmlReader.isEmptyElement();

	    if (isEmptyElement) {
	      return;
	    }
	    

	    // after skip() the reader is only advanced with read() once isEof() is true
	    boolean skipped = false;
	    while ((skipped && !xmlReader.isEof() || xmlReader.read())
	      && (xmlReader.getNodeType() != 15
	      || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), localName)))
	    {
	      skipped = false;
	      if (xmlReader.getNodeType() != 1)
	      {
	        continue;
	      }

	      // NAME_KEYS index 0 is cNvPr and 1 is cNvSpPr; other children are skipped, and a
	      // repeated child replaces the earlier one.
	      switch (NAME_KEYS.indexOf(
	        xmlReader.getLocalName()))
	      {
	      case 0:
	        cNvPr = new NonVisualDrawingProps(xmlReader);

	        continue;
	      case 1:
	        cNvSpPr = new ShapeNonVisualProps(xmlReader);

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

	  /**
	   * Creates two empty children, the same defaults writeContent puts in place of null ones.
	   */
	  @Override
	  public void initDefaults() {
	    cNvPr = new NonVisualDrawingProps();
	    cNvSpPr = new ShapeNonVisualProps();
	  }

	  @Override
	  public NonVisualDrawingProps getShapeStyle() {
	    return cNvPr;
	  }

	  @Override
	  public ShapeNonVisualProps getShapeBounds() {
	    return cNvSpPr;
	  }

}
