/*
 * Reads and writes a ruby element: an optional style-name attribute, a ruby-base child parsed as
 * TextContentNode and a ruby-text child parsed as StyleNameParser. readContent matches the
 * attribute first by local name and then by resolvePrefixedName, and hands each known child to its
 * parser. writeContent writes the style name only when set and then both children under the text
 * prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Ruby element in text
 *
 */
public class RubyElement2 extends ElementBase
{
  public String styleName;
  public TextContentNode rubyBase;
  public StyleNameParser rubyText;

  /**
   * Indices 0 and 1 name child elements and 2 the prefixed attribute; attributes are looked up
   * only for 2 and children only for 0 and 1.
   */
  public static final AttributeNames rubyAttributeNames = new AttributeNames("ruby-base", "ruby-text", "text:style-name");

  public RubyElement2(XmlReader r)
  {
    readContent(r);
  }

  @Override
  public void readContent(XmlReader r)
  { 
    String fqName = r.getLocalName();
    
    while(r.hasNextAttribute())
    {
      String attrName = r.getAttributeName();
      if ("xmlns".equals(attrName)) { continue; }
      
      boolean parsed = false;
      
        switch(rubyAttributeNames.indexOf(r.getAttributeLocalName()))
        {
          case 2: 
            this.styleName = r.getAttributeValue();
            parsed = true;
            break;
        }
      
      if (!parsed)
      {
        // If the local name does not equal the prefixed entry, the name from resolvePrefixedName
        // is compared instead.
        switch(rubyAttributeNames.indexOf(resolvePrefixedName(r)))
        {
          case 2: 
            this.styleName = r.getAttributeValue();
            break;
        }
      }
      
    }

    r.moveToContent();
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

      switch (rubyAttributeNames.indexOf(r.getLocalName()))
      {
      // A repeated ruby-base or ruby-text replaces the earlier one; other children are skipped.
      case 0: 
        this.rubyBase = new TextContentNode(r);
        break;
      case 1: 
        this.rubyText = new StyleNameParser(r);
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

    if (this.styleName != null)
    {
      writer.writeAttribute("text:style-name", this.styleName);
    }

    // Both children are written unconditionally, so rubyBase and rubyText must be set, either read
    // from the document or created by initDefaults.
    this.rubyBase.writeContent("text", writer, "ruby-base");
    this.rubyText.writeContent("text", writer, "ruby-text");

    writer.endElement(false);
  }

  public RubyElement2()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
  }

  @Override
  public void initDefaults()
  {
    // Empty children give an element built in code something to write for both ruby-base and
    // ruby-text.
    this.rubyBase = new TextContentNode();
    this.rubyText = new StyleNameParser();
  }

  @Override
  public void initHandlers()
  {
  }
}
