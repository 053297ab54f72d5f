/*
 * Models a form control element with name, implementation, id, XForms binding and value
 * attributes, plus optional properties and event-listener children. readContent reads the
 * attributes into fields, then walks the body. It hands each properties or event-listeners child
 * to its own list constructor and skips any other child. writeContent writes the attributes in a
 * fixed order, then the two child lists under their own prefixes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FormControlElement6 extends ElementBase
{
  /**
   * A later properties child replaces this rather than merging into it. The field stays null when
   * no such child was present.
   */
  public FormPropertyList properties;
  public EventListenerList   eventListeners;
  public String           name;
  public String           controlImplementation;
  public String           id;
  public String           bind;
  public String           value;
  
  /**
   * Indices 0 and 1 are child element names and 2 to 6 are attribute names. The attribute switches
   * ignore 0 and 1, and the child switch uses only those two.
   */
  public static final AttributeNames ATTRS = new AttributeNames("properties", "event-listeners", "form:name", "form:control-implementation",  "form:id", "xforms:bind", "form:value");

  public FormControlElement6(final XmlReader in)
  {
    this.readContent(in);
  }

  @Override
  public void readContent(final XmlReader in)
  {
    // This local holds the element's own tag name for end-tag matching and hides the name field,
    // which is why the attribute cases assign this.name.
    final String name = in.getElementName();

    while (in.nextAttribute())
    {
      final String attributePrefix = in.getAttributePrefix();
      if ("xmlns".equals(attributePrefix))
      {
        // namespace declarations carry no element data
      } else
      {
        final String attributeName = in.getAttributeName();
        // Each attribute is tried by the reader's name first and, on a miss, by
        // resolvePrefixedName. Attributes matching neither are dropped.
        switch (ATTRS.indexOf(attributeName))
        {
          case 2:
          {
            final String value = in.getAttributeValue();
            this.name = value;
            break;
          }
          case 3:
          {
            final String value = in.getAttributeValue();
            this.controlImplementation = value;
            break;
          }
          case 4:
          {
            final String value = in.getAttributeValue();
            this.id = value;
            break;
          }
          case 5:
          {
            final String value = in.getAttributeValue();
            this.bind = value;
            break;
          }
          case 6:
          {
            final String value = in.getAttributeValue();
            this.value = value;
            break;
          }
          default:
            final String uri = resolvePrefixedName(in);
            switch (ATTRS.indexOf(uri))
            {
              case 2:
              {
                final String value = in.getAttributeValue();
                this.name = value;
                break;
              }
              case 3:
              {
                final String value = in.getAttributeValue();
                this.controlImplementation = value;
                break;
              }
              case 4:
              {
                final String value = in.getAttributeValue();
                this.id = value;
                break;
              }
              case 5:
              {
                final String value = in.getAttributeValue();
                this.bind = value;
                break;
              }
              case 6:
              {
                final String value = in.getAttributeValue();
                this.value = value;
                break;
              }
            }
        }
      }
    }
    in.endAttributes();
    if (in.isEmptyElement())
    {
      return;
    }
    // node type 15 is an end tag, node type 1 a start tag
    outerloop: do
    {
      boolean skipped = false;
      while ((skipped && !in.needsAdvance()) || in.moveNext())
      {
        if (in.getNodeType() == 15 && StringUtils.equalsNullSafe(in.getElementName(), name))
        {
          return;
        }
        if (in.getNodeType() == 1)
        {
          final String uri = in.getElementName();
          final int n = ATTRS.indexOf(uri);
          switch (n)
          {
            case 0:
            {
              // The child list reads itself from the current start tag. Continuing the outer loop
              // then clears skipped, so the next node is reached through moveNext.
              final FormPropertyList properties = new FormPropertyList(in);
              this.properties = properties;
              continue outerloop;
            }
            case 1:
            {
              final EventListenerList eventListeners = new EventListenerList(in);
              this.eventListeners = eventListeners;
              continue outerloop;
            }
            default:
              // Unknown children are skipped, and skipped is set so that the next pass advances
              // only if needsAdvance asks for it.
              in.skipElement();
              skipped = true;
              continue;
          }
        }
        // Any node that is neither this element's end tag nor a start tag, such as text, is passed
        // over.
        continue outerloop;
      }
      return;
    } while (true);
  }


  @Override
  public void writeContent(final String prefix, final OoxmlRelationshipWriter out, final String name)
  {
    out.startElement(prefix, name, null);
    if (this.name != null)
    {
      out.writeAttribute("form:name", this.name);
    }
    if (this.controlImplementation != null)
    {
      out.writeAttribute("form:control-implementation", this.controlImplementation);
    }
    // form:id and form:value are passed to writeAttribute with no null check, unlike the
    // attributes around them.
    out.writeAttribute("form:id", this.id);
    if (this.bind != null)
    {
      out.writeAttribute("xforms:bind", this.bind);
    }
    out.writeAttribute("form:value", this.value);
    // Child lists are written only after every attribute: properties under the form prefix,
    // event-listeners under office.
    if (this.properties != null)
    {
      this.properties.writeContent("form", out, "properties");
    }
    if (this.eventListeners != null)
    {
      this.eventListeners.writeContent("office", out, "event-listeners");
    }
    out.endElement(false);
  }

  @Override
  public void initHandlers()
  {

  }

  @Override
  public void setDefaults()
  {
  }

  @Override
  public void initDefaults()
  {
  }

  public FormControlElement6()
  {
    initialize();
  }
}
