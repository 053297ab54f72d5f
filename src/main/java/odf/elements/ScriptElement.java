package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Element with a script:language attribute and any child elements and text.
 */
public class ScriptElement extends ElementBase
{
  /**
   * Known names: script:language | any element | text.
   */
  public static final AttributeNames SCRIPT_ATTRS = new AttributeNames(
          "script:language",   /* attribute */
          "_AnyElement",       /* any element */
          "_TEXT"              /* text content */
  );
  
  
  public ScriptElement(XmlReader a_reader)
  {
    // Defaults first, so children exists before readContent appends to it.
    this.setDefaults();
    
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
      if ("xmlns".equals(aname))
        continue;

      /* handle attributes by local name. */
      nameIndex = SCRIPT_ATTRS.indexOf(a_reader.getAttributeLocalName());
      // A namespaced attribute's local name has no colon. So "script:language" is normally matched
      // by the prefixed-name check below rather than here.
      if (nameIndex == 0)
      {
        /* script:language. */
        this.scriptLanguage = a_reader.getText();
        attrHandled = true;
      }
      
      /* fall back to the prefixed name. */
      if ((!attrHandled) &&
          (SCRIPT_ATTRS.indexOf(this.resolvePrefixedName(a_reader)) == 0))
      {
        this.scriptLanguage = a_reader.getText();
      }
    }

    /* Content auto-skip for empty elements. */
    a_reader.moveToContent();
    if (a_reader.isEmpty())
      return;

    /* MAIN CYCLE: handle elements and text. */
    while (a_reader.hasNextNode() && (a_reader.getNodeType() != 15 /* end element */ ||
                                      !StringUtils.equalsNullSafe(a_reader.getElementName(), elemName))
           )
    {
      // There is no skip flag here. Every element is handed to ThemeElementHandler, which reads it
      // whole, so hasNextNode can always advance.
      if (a_reader.getNodeType() == 1 /* element */)
      {
        /* any element, kept as is. */
        nameIndex = SCRIPT_ATTRS.indexOf(a_reader.getElementName());
  
        // The nameIndex above is not used; any child element is kept whatever its name.
        final ThemeElementHandler xd = new ThemeElementHandler(a_reader);
        this.children.appendItem(new StyleEntry("_AnyElement", xd));
      }
      else if ((a_reader.getNodeType() == 3 /* text */) ||
               (a_reader.getNodeType() == 13 /* whitespace */) ||
               (a_reader.getNodeType() == 14 /* significant whitespace */)
              )
      {
        // Text, whitespace and significant whitespace all become _TEXT entries, so writeContent
        // replays them in their original order.
        final String value = a_reader.getText();
        this.children.appendItem(new StyleEntry("_TEXT", value));
      }
    }
  }
  
  


  @Override
  public void writeContent(String a_nsPrefix, final OoxmlRelationshipWriter a_writer, String a_name)
  {
    a_writer.writeStartElement(a_nsPrefix, a_name, null);

    /* script:language. */
    a_writer.writeAttribute(
               "script:language", this.scriptLanguage
    );
    
    final ResizableArray.ListEnumerator<StyleEntry> i1 = this.children.iterator();
    try
    {
      while(i1.hasNext())
      {
        final StyleEntry k1 = i1.next();

        // Index 0 is the attribute name and is never an entry name, so only 1 and 2 occur.
        switch (SCRIPT_ATTRS.indexOf(k1.name))
        {
          case 1:
            ((ThemeElementHandler)k1.value).writeContent("", a_writer, k1.name);
            break;
  
          case 2:
            a_writer.writeText((String)k1.value);
            break;
        }
      }
    }
    finally
    {
      /* result unused */
      Callback.class.isInstance(i1);
    }
    
    a_writer.writeEndElement(false);
  }

  
  public ScriptElement()
  {
    this.initialize();
  }
  
  @Override
  public void setDefaults()
  {
    /* child elements and text. */
    children = new ResizableArray<StyleEntry>();
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
  }

  
  /* Properties access. */
  /** script:language. */
  public String scriptLanguage;
  /** Child elements and text in document order. */
  public ResizableArray<StyleEntry> children;


}
