/*
 * Reads and writes a forms container made of two boolean attributes and an ordered list of form
 * and model children. The attribute name table doubles as the child element table, with form and
 * model at 0 and 1 and the prefixed attribute names at 2 and 3. writeContent emits an attribute
 * only when its value differs from the setDefaults value. It then writes each child with the form
 * or xforms prefix, chosen by the child's stored name.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FormElement2 extends ElementBase {
  /**
   * form and model children in document order, each tagged with its element name for dispatch when
   * writing.
   */
  public ResizableArray<StyleEntry> children ;

  public boolean automaticFocus ;
  public boolean applyDesignMode ;

  public FormElement2(XmlReader reader) {
    setDefaults();
    readContent(reader);
  }

  @Override
  public void initHandlers() {}

  @Override
  public void initDefaults() {}

  public final static AttributeNames attributes = new AttributeNames(
  "form",
  "model",
  "form:automatic-focus",
  "form:apply-design-mode"
  );

  @Override
  public void readContent(XmlReader reader) {
    String startName = reader.getLocalName();

    while (reader.nextAttribute())
    {
      if ("xmlns".equals(reader.getAttributeName())) {
        continue;
      }

      boolean handled = true;
      switch (attributes.indexOf(reader.getAttributeLocalName()))
      {
        case 2:    automaticFocus = ( XmlValues.parseBoolean(reader.getAttributeValue()));
          break ;
        case 3:    applyDesignMode = ( XmlValues.parseBoolean(reader.getAttributeValue()));
          break ;
        default:
          handled = false;
          break;
      }

      if (!handled) {
        // Retries with the name that resolvePrefixedName returns, since the table's attribute
        // entries carry the form: prefix; attributes that still do not match are ignored.
        switch (attributes.indexOf(resolvePrefixedName(reader))) {
          case 2:  automaticFocus = ( XmlValues.parseBoolean(reader.getAttributeValue()));
            break ;
          case 3:  applyDesignMode = ( XmlValues.parseBoolean(reader.getAttributeValue()));
            break ;
        }
      }
    }

    reader.moveToContent();

    if (reader.isEmptyElement()) return ;

    boolean readSucceeded = false;
    // node type 15 is an end element, 1 a start element
    while ((readSucceeded && !reader.isEof()) || reader.read()) {
      if ((reader.getNodeType() == 15) && StringUtils.equalsNullSafe(reader.getLocalName(), startName)) {
        break;
      }

      if (reader.getNodeType() == 1) {
        {
          switch (attributes.indexOf(reader.getLocalName()))
          {
            case 0:  
              FormElement obj = new FormElement(reader);
              children.appendItem(new StyleEntry("form", obj));
              readSucceeded = false;
              break ;
            case 1:  
              DefaultElement4 obj2 = (new DefaultElement4(reader));
              children.appendItem(new StyleEntry("model", obj2));
              // Unlike the form case, readSucceeded is set true here, so the loop does not call
              // read after a model child and tests the reader's current node directly.
              readSucceeded = true;
              break ;
            default:
              readSucceeded = true;
              reader.skipElement();
              break ;
          }
        }
      }
      else {
        readSucceeded = false;
      }
    }
  }

  @Override
  public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(ns, name, null);

    // Written only when true, the opposite of its default false; a false value is left out.
    if (automaticFocus) writer.writeAttribute("form:automatic-focus",  (automaticFocus) ? "true": "false");

    // Written only when false, since true is the default; for example, a parsed value of false is
    // written back as false.
    if (!applyDesignMode) writer.writeAttribute("form:apply-design-mode",  (!applyDesignMode) ? "false": "true");

    ResizableArray.ListEnumerator<StyleEntry> iterator = children.iterator();
    try {
      while (iterator.hasNext()) {
        StyleEntry elInfo = iterator.next();

        switch (attributes.indexOf(elInfo.name)) {
          case 0: 
            ((FormElement)elInfo.value).writeContent("form", writer, elInfo.name);
            break ;
          case 1:
            ((DefaultElement4)elInfo.value).writeContent("xforms", writer, elInfo.name);
            break ;
        }
      }
    }
    finally {
      Callback.class.isInstance(iterator);
    }
    writer.endElement(false);
  }

  @Override
  public void setDefaults()
  {
    automaticFocus = false ;
    // These defaults are exactly the values writeContent omits: automaticFocus false and
    // applyDesignMode true.
    applyDesignMode = true ;
    children = new ResizableArray<StyleEntry>();
  }
}
