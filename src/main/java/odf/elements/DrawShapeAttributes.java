/*
 * Holds the shared dr3d, draw and presentation attributes of a drawing shape, reading them from an
 * XmlReader into fields and writing them back as one element. readContent matches each attribute
 * against ATTRS, then steps through the body until its own end tag, skipping every child.
 * writeContent emits only the attributes that are set. It treats zIndex as unset while its low 32
 * bits are all ones. The reading constructor fills the fields in one pass, and the no-arg
 * constructor defers to initialize.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawShapeAttributes extends ElementBase
{
  public String            center;
  public String            size;
  /**
   * Unsigned 32-bit value kept in a long. The value 4294967295 (all 32 bits set) marks it as not
   * given, so writeContent leaves draw:z-index out.
   */
  public long              zIndex;
  public String            shapeId;
  public String            layer;
  public String            styleName;
  public String            classNames;
  public String            presentationStyle;
  public String            presentationClasses;
  public String            transform;
  
  /**
   * Positions in this table are the case numbers in readContent, so adding or reordering names
   * must be matched in both switches there.
   */
  public static final AttributeNames ATTRS = new AttributeNames("dr3d:center", "dr3d:size", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "dr3d:transform");

  public DrawShapeAttributes(final XmlReader in)
  {
    // This is the same sentinel setDefaults uses. It is set before reading so that a missing
    // draw:z-index stays unwritten.
    this.zIndex = 4294967295L;
    this.readContent(in);
  }

  @Override
  public void readContent(final XmlReader in)
  {
    // Kept so the body loop can tell this element's own end tag apart from those of nested
    // elements.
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
        // Each attribute is looked up first by the name the reader reports. Only when that misses
        // does the default branch retry with the name from resolvePrefixedName, so either spelling
        // lands in the same field.
        switch (ATTRS.indexOf(attributeName))
        {
          case 0:
          {
            final String value = in.getAttributeValue();
            this.center = value;
            break;
          }
          case 1:
          {
            final String value = in.getAttributeValue();
            this.size = value;
            break;
          }
          case 2:
          {
            final String value = in.getAttributeValue();
            // Masking turns the parsed int into its unsigned 32-bit value. For example, -1 becomes
            // 4294967295, which equals the unset sentinel, so such a value is dropped on write.
            this.zIndex = XmlValues.parseInt(value) & 0xffffffffL;
            break;
          }
          case 3:
          {
            final String value = in.getAttributeValue();
            this.shapeId = value;
            break;
          }
          case 4:
          {
            final String value = in.getAttributeValue();
            this.layer = value;
            break;
          }
          case 5:
          {
            final String value = in.getAttributeValue();
            this.styleName = value;
            break;
          }
          case 6:
          {
            final String value = in.getAttributeValue();
            this.classNames = value;
            break;
          }
          case 7:
          {
            final String value = in.getAttributeValue();
            this.presentationStyle = value;
            break;
          }
          case 8:
          {
            final String value = in.getAttributeValue();
            this.presentationClasses = value;
            break;
          }
          case 9:
          {
            final String value = in.getAttributeValue();
            this.transform = value;
            break;
          }
          default:
            // Attributes that still match nothing are read past and not kept.
            final String uri = resolvePrefixedName(in);
            switch (ATTRS.indexOf(uri))
            {
              case 0:
              {
                final String value = in.getAttributeValue();
                this.center = value;
                break;
              }
              case 1:
              {
                final String value = in.getAttributeValue();
                this.size = value;
                break;
              }
              case 2:
              {
                final String value = in.getAttributeValue();
                this.zIndex = XmlValues.parseInt(value) & 0xffffffffL;
                break;
              }
              case 3:
              {
                final String value = in.getAttributeValue();
                this.shapeId = value;
                break;
              }
              case 4:
              {
                final String value = in.getAttributeValue();
                this.layer = value;
                break;
              }
              case 5:
              {
                final String value = in.getAttributeValue();
                this.styleName = value;
                break;
              }
              case 6:
              {
                final String value = in.getAttributeValue();
                this.classNames = value;
                break;
              }
              case 7:
              {
                final String value = in.getAttributeValue();
                this.presentationStyle = value;
                break;
              }
              case 8:
              {
                final String value = in.getAttributeValue();
                this.presentationClasses = value;
                break;
              }
              case 9:
              {
                final String value = in.getAttributeValue();
                this.transform = value;
                break;
              }
            }
        }
      }
    }
    in.endAttributes();
    // A self-closing element has no body to walk, so reading stops after the attributes.
    if (in.isEmptyElement())
    {
      return;
    }
    // node type 15 is an end tag, node type 1 a start tag
    outerloop: do
    {
      boolean skipped = false;
      // After a skip, moveNext is called only when needsAdvance reports true; otherwise the
      // current node is examined as it is. When moveNext returns false, input is exhausted and the
      // method returns.
      while ((skipped && !in.needsAdvance()) || in.moveNext())
      {
        if (in.getNodeType() == 15 && StringUtils.equalsNullSafe(in.getElementName(), name))
        {
          return;
        }
        if (in.getNodeType() == 1)
        {
          final String uri = in.getElementName();
          // ATTRS holds only attribute names and the switch has only a default branch, so every
          // child element is skipped whatever its name.
          final int n = ATTRS.indexOf(uri);
          switch (n)
          {
            default:
              in.skipElement();
              break;
          }
        } else
        {
          // Text and other non-tag nodes restart the outer loop, which clears skipped and so
          // forces a moveNext.
          continue outerloop;
        }
        skipped = true;
      }
      return;
    } while (true);
  }


  @Override
  public void writeContent(final String prefix, final OoxmlRelationshipWriter out, final String name)
  {
    out.startElement(prefix, name, null);
    if (this.center != null)
    {
      out.writeAttribute("dr3d:center", this.center);
    }
    if (this.size != null)
    {
      out.writeAttribute("dr3d:size", this.size);
    }
    // Only the low 32 bits are compared against the sentinel, so a zIndex of 0 is written but
    // 4294967295 is not.
    if ((this.zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL)
    {
      out.writeAttribute("draw:z-index", XmlValues.formatLong(this.zIndex));
    }
    if (this.shapeId != null)
    {
      out.writeAttribute("draw:id", this.shapeId);
    }
    if (this.layer != null)
    {
      out.writeAttribute("draw:layer", this.layer);
    }
    if (this.styleName != null)
    {
      out.writeAttribute("draw:style-name", this.styleName);
    }
    if (this.classNames != null)
    {
      out.writeAttribute("draw:class-names", this.classNames);
    }
    if (this.presentationStyle != null)
    {
      out.writeAttribute("presentation:style-name", this.presentationStyle);
    }
    if (this.presentationClasses != null)
    {
      out.writeAttribute("presentation:class-names", this.presentationClasses);
    }
    if (this.transform != null)
    {
      out.writeAttribute("dr3d:transform", this.transform);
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
    // Restores the unset z-index sentinel and leaves the string fields as they are.
    this.zIndex = 4294967295L;
  }

  @Override
  public void initDefaults()
  {
  }

  public DrawShapeAttributes()
  {
    initialize();
  }

}
