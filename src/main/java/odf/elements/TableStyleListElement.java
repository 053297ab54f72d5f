package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import app.text.StyleGuid;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/* Table style list: the default style GUID (def) and the a:tblStyle items. */
public class TableStyleListElement extends ElementBase
{
  /**
   * Known names: tblStyle (element) | def (attribute).
   */
  public static final AttributeNames TBL_STYLE_ATTR = new AttributeNames(
          "tblStyle",  /* element */
          "def"        /* attribute */
  );
  
  public TableStyleListElement()
  {
    this.initialize();
  }
  
  /**
   * Resets nsContext and starts an empty a:tblStyle list. writeContent reads both, so neither may
   * be left unset.
   */
  @Override
  public void setDefaults()
  {
    /* GUID of the default table style. */
    this.nsContext = StyleGuid.EMPTY.copy();
    /* a:tblStyle items. */
    this.tableStyles = new ResizableArray<TableStyleElement2>();
  }
  
  
  
  /*
   * XML parsing.
   */
  
  public TableStyleListElement(XmlReader a_reader)
  {
    // Defaults and handlers must be in place before readContent. It only overwrites def when
    // present and appends to tableStyles.
    this.setDefaults();
    this.initHandlers();
    
    this.readContent(a_reader);
  }
  
  @Override
  public void readContent(XmlReader a_reader)
  {
    boolean attrHandled = false; /* Flag of known attribute detection. */
    int nameIndex;
    final String elemName = a_reader.getElementName();

    /* MAIN CYCLE: handle attributes. */
    while (a_reader.moveToNextAttribute())
    {
      attrHandled = false; /* Reset handlers. */
      
      /* skip all "xmlns" declarations. */
      final String aname = a_reader.getAttributeName();
      // Only the bare default declaration equals "xmlns". Prefixed declarations such as xmlns:a go
      // through the lookup below and match nothing.
      if ("xmlns".equals(aname))
        continue;

      /* handle known attributes by local name. */
      nameIndex = TBL_STYLE_ATTR.indexOf(a_reader.getAttributeLocalName());
      // Index 0 is the tblStyle element name, so an attribute with that name has no handler and is
      // ignored.
      if (nameIndex == 1)
      {
        /* def (GUID). */
        this.nsContext = new StyleGuid(a_reader.getText());
        attrHandled = true;
      }
      
      /* fall back to the prefixed name. */
      if ((!attrHandled) && (TBL_STYLE_ATTR.indexOf(resolvePrefixedName(a_reader)) == 1))
      {
        this.nsContext = new StyleGuid(a_reader.getText());
      }
    }

    /* Content auto-skip for empty elements. */
    a_reader.moveToContent();
    if (a_reader.isEmpty())
      return;

    /* MAIN CYCLE: handle elements; after a skip the reader already stands on the next node. */
    boolean skipped = false;
    // After a skip the reader already stands on the next node. hasNextNode is then not called, so
    // that node is not stepped over. The loop ends at this element's own end tag.
    while ((skipped && !a_reader.isEof() || a_reader.hasNextNode()) &&
           (a_reader.getNodeType() != 15 /* end element */ ||
            !StringUtils.equalsNullSafe(a_reader.getElementName(), elemName))
           )
    {
      skipped = false;
      
      if (a_reader.getNodeType() != 1 /* element */)
        continue;
      
      nameIndex = TBL_STYLE_ATTR.indexOf(a_reader.getElementName());
      if (nameIndex == 0)
      {
        /* a:tblStyle item. */
        final TableStyleElement2 tblstyl = new TableStyleElement2(a_reader);
        this.tableStyles.appendItem(tblstyl);
      }
      else
      {
        a_reader.skip();
        skipped = true;
      }
    }
  }
  
  @Override
  public void writeContent(String a_nsPrefix, final OoxmlRelationshipWriter a_writer, String a_name)
  {
    final String lcvar_nsUri = "http://schemas.openxmlformats.org/drawingml/2006/main";
    // Always written with the "a" prefix and the drawingml namespace, whatever a_nsPrefix the
    // caller passes.
    a_writer.writeStartElement("a", a_name, lcvar_nsUri);

    /* Declare the "r" relationships namespace when it is not in scope yet. */
    if (a_writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
    {
      // Declared here only when no enclosing element has bound the relationships namespace, so the
      // binding appears once in scope.
      a_writer.writeMappedAttribute(
                          "xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
    }

    /* def: GUID inside braces. */
    a_writer.writeAttribute(
               "def", StringUtils.concatStrings("{", StringUtils.toUpper(XmlValues.formatGuid(this.nsContext.getValue())), "}")
    );
    
    /* For all a:tblStyle items */
    final ResizableArray.ListEnumerator<TableStyleElement2> e = this.tableStyles.iterator();
    try
    {
      while (e.hasNext())
      {
        e.next().writeContent("a", a_writer, "tblStyle");
      }
    }
    finally
    {
      /* result unused */
      Callback.class.isInstance(e);
    }

    a_writer.writeEndElement(false);
  }
  
  @Override
  public void initDefaults()
  {
  }
  
  /* Factory for a:tblStyle items. */
  public TableStyleElement2.ExtensionBase styleFactory;
  
  /* Factories instantiation. */
  @Override
  public void initHandlers()
  {
    this.styleFactory = new TableStyleElement2.ExtensionBase()
    {
      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.TableStyleListElementData.AddTblStyleInternal()";
      }
    
    };
  }
  
  
  /** def: GUID of the default table style. */
  public StyleGuid nsContext = new StyleGuid();

  /** a:tblStyle items. */
  public ResizableArray<TableStyleElement2> tableStyles;
}
