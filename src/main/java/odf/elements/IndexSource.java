package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Object index source element parser
 *
 */
public class IndexSource extends ElementBase
{
  /**
   * This is the default scope. writeContent omits text:index-scope when the scope equals it.
   */
  public static final int documentKind = SectionKind.fromName("document");
  public int indexScope;
  public boolean relativeTabStopPosition;
  public boolean useSpreadsheetObjects;
  public boolean useMathObjects;
  public boolean useDrawObjects;
  public boolean useChartObjects;
  public boolean useOtherObjects;
  public SpanStyle indexTitleTemplate;
  public IndexEntryElement2 indexEntryTemplate;

  /**
   * One table serves both lookups: entries 0 and 1 are child element names, and 2 to 8 are
   * attribute names carrying the text: prefix.
   */
  public static final AttributeNames indexAttributeNames = new AttributeNames(
    "index-title-template",
    "object-index-entry-template",
    "text:index-scope",
    "text:relative-tab-stop-position",
    "text:use-spreadsheet-objects",
    "text:use-math-objects",
    "text:use-draw-objects",
    "text:use-chart-objects",
    "text:use-other-objects"
  );

  public IndexSource(XmlReader r)
  {
    // setDefaults runs before reading, so attributes absent from the element keep their defaults
    // instead of Java's zero values (relativeTabStopPosition would otherwise be false).
    setDefaults();
    readContent(r);
  }

  @Override
  public void readContent(XmlReader r)
  {
    String fqName = r.getLocalName();
    
    while(r.hasNextAttribute())
    {
      String attrName = r.getAttributeName();
      // Namespace declarations are not read as data.
      if ("xmlns".equals(attrName)) { continue; }
      
      boolean parsed = false;
      
      switch(indexAttributeNames.indexOf(r.getAttributeLocalName()))
      {
        case 2:
          indexScope = SectionKind.fromName(r.getAttributeValue()); 
          parsed = true;
          break;
        case 3: 
          relativeTabStopPosition = XmlValues.parseBoolean(r.getAttributeValue());
          parsed = true;
          break;
        case 4: 
          useSpreadsheetObjects = XmlValues.parseBoolean(r.getAttributeValue());
          parsed = true;
          break;
        case 5: 
          useMathObjects = XmlValues.parseBoolean(r.getAttributeValue());
          parsed = true;
          break;
        case 6: 
          useDrawObjects = XmlValues.parseBoolean(r.getAttributeValue());
          parsed = true;
          break;
        case 7: 
          useChartObjects = XmlValues.parseBoolean(r.getAttributeValue());
          parsed = true;
          break;
        case 8: 
          useOtherObjects = XmlValues.parseBoolean(r.getAttributeValue());
          parsed = true; 
          break;
      }
      
      if (!parsed)
      {
        // The table holds prefixed names such as text:index-scope. An attribute that the first
        // lookup did not match is tried again here through resolvePrefixedName.
        switch(indexAttributeNames.indexOf(resolvePrefixedName(r)))
        {
          case 2: 
            indexScope = SectionKind.fromName(r.getAttributeValue());
            break;
          case 3: 
            relativeTabStopPosition = XmlValues.parseBoolean(r.getAttributeValue());
            break;
          case 4: 
            useSpreadsheetObjects = XmlValues.parseBoolean(r.getAttributeValue());
            break;
          case 5: 
            useMathObjects = XmlValues.parseBoolean(r.getAttributeValue());
            break;
          case 6: 
            useDrawObjects = XmlValues.parseBoolean(r.getAttributeValue());
            break;
          case 7: 
            useChartObjects = XmlValues.parseBoolean(r.getAttributeValue());
            break;
          case 8: 
            useOtherObjects = XmlValues.parseBoolean(r.getAttributeValue());
            break;
        }
      }
      
    }

    r.moveToContent();
    // With no children, both templates stay null and are not written.
    if(r.isEmptyElement())
      return;

    boolean shouldSkip = false;
    while ((shouldSkip && !r.isDone()) || r.hasNext())
    {
      if ((r.getEventType() == 15) && (StringUtils.equalsNullSafe(r.getLocalName(), fqName)))
        return;

      shouldSkip = false;
      if (r.getEventType() != 1)
        continue;

      switch (indexAttributeNames.indexOf(r.getLocalName()))
      {
      case 0: 
        this.indexTitleTemplate = new SpanStyle(r);
        break;
      case 1: 
        this.indexEntryTemplate = new IndexEntryElement2(r);
        break;
      default:
        r.skipElement();
        shouldSkip = true;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(prefix, name, null);

    // Values equal to their defaults are not written. index-scope is written only when it is not
    // the document scope, relative-tab-stop-position only when false, and each use-* flag only
    // when true. So those ternaries always yield "false" and "true" respectively.
    if (this.indexScope != documentKind)
    {
      writer.writeAttribute("text:index-scope", SectionKind.toName(this.indexScope));
    }
    if (!this.relativeTabStopPosition)
    {
      writer.writeAttribute("text:relative-tab-stop-position", this.relativeTabStopPosition ? "true" : "false");
    }
    if (this.useSpreadsheetObjects)
    {
      writer.writeAttribute("text:use-spreadsheet-objects", this.useSpreadsheetObjects ? "true" : "false");
    }
    if (this.useMathObjects)
    {
      writer.writeAttribute("text:use-math-objects", this.useMathObjects ? "true" : "false");
    }
    if (this.useDrawObjects)
    {
      writer.writeAttribute("text:use-draw-objects", this.useDrawObjects ? "true" : "false");
    }
    if (this.useChartObjects)
    {
      writer.writeAttribute("text:use-chart-objects", this.useChartObjects ? "true" : "false");
    }
    if (this.useOtherObjects)
    {
      writer.writeAttribute("text:use-other-objects", this.useOtherObjects ? "true" : "false");
    }
    if (this.indexTitleTemplate != null)
    {
      this.indexTitleTemplate.writeContent("text", writer, "index-title-template");
    }
    if (this.indexEntryTemplate != null)
    {
      this.indexEntryTemplate.writeContent("text", writer, "object-index-entry-template");
    }

    writer.endElement(false);
  }

  public IndexSource()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
    this.indexScope = documentKind;
    this.relativeTabStopPosition = true;
    this.useSpreadsheetObjects = false;
    this.useMathObjects = false;
    this.useDrawObjects = false;
    this.useChartObjects = false;
    this.useOtherObjects = false;
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
  }
}
