/*
 * Reads and writes a table grid: an ordered list of gridCol column elements, written back under
 * the a prefix in the order read. The reading constructor creates the empty list and the column
 * builder before parsing, and getColumns returns the columns as an array.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableGridElement extends ElementBase {
	public static final AttributeNames GRID_COL_KEY = new AttributeNames(
		      "gridCol");
	/**
	 * Built by initHandlers; its getText returns a fixed string naming the add-column operation,
	 * and nothing else in this class uses it.
	 */
	public TableColumnElement2.Builder colDescriptor;
	public ResizableArray<TableColumnElement2> gridCols;
	
	
	public TableGridElement(XmlReader reader)
	  {
	    setDefaults();
	    initHandlers();
	    readContent(reader);
	  }
	
	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String localName)
	  {
	    writer.writeStartElement(ns, localName, null); 

	    ResizableArray.ListEnumerator<TableColumnElement2> enumerator = gridCols
							      .iterator();
		    try {
		    	while (enumerator.hasNext()) {
		    		enumerator.next().writeContent("a", writer,
		          "gridCol");
		      }
		    } finally {
		      if (Callback.class.isInstance(enumerator));
		    }
		    // A grid with no columns still writes its start and end tags.
		    writer.writeEndElement(false);
		  }

	public TableGridElement()
	  {
	    initialize();
	  }

	@Override
	public void setDefaults()
	  {
	    gridCols = new ResizableArray<TableColumnElement2>();
	  }

	  
	  @Override
	  public void readContent(XmlReader xmlReader)
	  {
	    String localName = xmlReader.getLocalName();
	    boolean isEmptyElement = xmlReader.isEmptyElement();

	    if (isEmptyElement) return;
	    TableColumnElement2 column;
	    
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

	      // Only gridCol children are kept, appended in document order; every other child is
	      // skipped whole, and the skipped flag stops the next loop test from reading past the
	      // node that skip already moved to.
	      if (GRID_COL_KEY.indexOf(
	        xmlReader.getLocalName()) != 0)
	      {
	        xmlReader.skip();
	        skipped = true;
	      }
	      else
	      {
	        column = new TableColumnElement2(xmlReader);
	        gridCols.appendItem(column);
	      }
	    }
	  }

	  @Override
	  public void initDefaults()
	  {
	  }

	  @Override
	  public void initHandlers()
	  {
	    colDescriptor = new TableColumnElement2.Builder() {
	      @Override
	      public String getText() {
	        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableGridElementData.AddGridColInternal()";
	      }
	    };
	  }

	  /**
	   * Columns come out in document order; an empty grid gives an empty array.
	   */
	  public final TableColumnElement2[] getColumns() {
	    return gridCols.toArray(new TableColumnElement2[0]);
	  }

}
