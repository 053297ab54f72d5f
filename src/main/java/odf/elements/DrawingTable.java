/*
 * Holds a table as optional properties, a grid and an ordered list of rows. The reader constructor
 * creates the empty row list and the handler markers first. readContent then fills the parts from
 * tblPr, tblGrid and tr children and skips any other child. writeContent writes the table under
 * prefix a, adding each namespace declaration only where the writer has no prefix bound for it. It
 * then writes the properties when present, the grid, and every row in list order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class DrawingTable extends ElementBase
{
    /**
     * Child element local names; positions 0, 1 and 2 are the case numbers in readContent, so
     * their order here must match those cases.
     */
    public static final AttributeNames TABLE_ELEMENT_NAMES =
        new AttributeNames("tblPr", "tblGrid", "tr");

    ////////////////////////////////////////////////////////////////////////////

    public TableProperties2 tableProperties;
    public TableGridElement tableGrid;
    /**
     * Rows in the order they were read; getRows returns them as an array.
     */
    public ResizableArray<TableRowElement> rows;
    /**
     * Marker objects built by initHandlers; each one only overrides getText with a fixed string.
     */
    public TableProperties2.TablePropertiesBase addTblPrMarker;
    public TableRowElement.CellBase addTrMarker;

    public DrawingTable(XmlReader r)
    {
      // setDefaults must run before readContent, because readContent appends each tr child to
      // rows.
      setDefaults();
        
      initHandlers();
        
      readContent(r);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        // The caller's prefix is not used: the table element is written with prefix a and its own
        // namespace.
        writer.writeStartElement("a", localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        {
            String v;
            // Each declaration is written only when lookupPrefix finds no prefix for that
            // namespace, so a declaration already in scope from an enclosing element is not
            // repeated.
            if (null == writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships"))
            {
                v = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
                writer.writeMappedAttribute("xmlns", "r", null, v);
            }
            if (null == writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math"))
            {
                v = "http://schemas.openxmlformats.org/officeDocument/2006/math";
                writer.writeMappedAttribute("xmlns", "m", null, v);
            }
            if (null == writer.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main"))
            {
                v = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
                writer.writeMappedAttribute("xmlns", "w", null, v);
            }
            if (null == writer.lookupPrefix("http://www.w3.org/XML/1998/namespace"))
            {
                v = "http://www.w3.org/XML/1998/namespace";
                writer.writeMappedAttribute("xmlns", "xml", null, v);
            }
            if (null == writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"))
            {
                v = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
                writer.writeMappedAttribute("xmlns", "wp", null, v);
            }
            if (null == writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main"))
            {
                v = "http://schemas.microsoft.com/office/drawing/2010/main";
                writer.writeMappedAttribute("xmlns", "a14", null, v);
            }
        }

        // Children are written in the fixed order properties, grid, rows; properties are left out
        // when null.
        if (tableProperties != null)
        {
            tableProperties.writeContent("a", writer, "tblPr");
        }
        tableGrid.writeContent("a", writer, "tblGrid");
        {
            // Each row is written as an a:tr element, in the same order the rows were appended.
            ResizableArray.ListEnumerator<TableRowElement> trs = rows.iterator();
            try
            {
                while (trs.hasNext())
                {
                    TableRowElement tre = trs.next();
                    tre.writeContent("a", writer, "tr");
                }
            }
            finally
            {
                // type check only; nothing is disposed
                Callback.class.isInstance(trs);
            }
        }

        writer.writeEndElement(false);
    }

    ////////////////////////////////////////////////////////////////////////////

    public DrawingTable()
    {
      initialize();
    }

    @Override
    public void setDefaults()
    {
      rows = new ResizableArray<TableRowElement>();
    }

    @Override
    public void readContent(XmlReader r)
    {
      // Local names are compared, so an end tag with the same local name under any prefix ends the
      // loop.
      String outerElementName = r.getLocalName();

      if (r.isEmptyElement())
        return;

      boolean skipContentReading = false;

      // node type 1 starts an element, 15 ends one
      while ((skipContentReading && !r.isEof() || r.hasMoreContent()) && !((r.getNodeType() == 15) && StringUtils.equalsNullSafe(r.getLocalName(), outerElementName)))
      {
        // only a skipped element leaves the reader already on the next node
        skipContentReading = false;

        switch (r.getNodeType())
        {
          case 1:
            // Assume the child will be skipped; each recognised case clears the flag, so only an
            // unknown child reaches skipElement.
            skipContentReading = true;

            switch (TABLE_ELEMENT_NAMES.indexOf(r.getLocalName()))
            {
              case 0:
                // A repeated tblPr or tblGrid replaces the earlier object, while repeated tr
                // elements accumulate: three tr children give three rows.
                tableProperties = new TableProperties2(r);
                skipContentReading = false;
                break;
              case 1:
                tableGrid = new TableGridElement(r);
                skipContentReading = false;
                break;
              case 2:
                TableRowElement tre = new TableRowElement(r);
                rows.appendItem(tre);
                skipContentReading = false;
                break;
            }

            if (skipContentReading)
              r.skipElement();

            break;
        }
      }
    }

    @Override
    public void initDefaults()
    {
      // Replaces any grid with a new TableGridElement built by its no-argument constructor.
      tableGrid = new TableGridElement();
    }

    @Override
    public void initHandlers()
    {
      addTblPrMarker =
        new TableProperties2.TablePropertiesBase()
        {
          @Override
          public String getText()
          {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.TableElementData.AddTblPrInternal()";
          }
        };

      addTrMarker =
        new TableRowElement.CellBase()
        {
          @Override
          public String getText()
          {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.TableElementData.AddTrInternal()";
          }
        };
    }

    public final TableRowElement[] getRows()
    {
      // Gives the rows as an array in list order, e.g. for callers that index rows by position.
      return rows.toArray(new TableRowElement[0]);
    }

    public static abstract class DrawingTableHandler extends MemberInfoBase
    {
    }
}
