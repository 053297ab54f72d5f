/*
 * Represents an embedded object element with a MIME type, an xlink reference, type, show and
 * actuate modes, and a list of param children. readContent converts the xlink mode strings to ints
 * through SimpleModeValues, EmbedTypes and TriggerTypes. It appends each param child to params in
 * document order. writeContent reverses those conversions and leaves out modes that still hold
 * their defaults, then writes the params after the attributes. The reading constructor calls
 * setDefaults first, because params is created there and readContent appends to it.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ObjectElement extends ElementBase
{
  /**
   * Index of "simple". type starts at this value, and xlink:type is written only when type differs
   * from it.
   */
  public static final int      DEFAULT_TYPE = SimpleModeValues.parseMode("simple");
  public int                   type;
  public int                   show;
  public String                mimeType;
  /**
   * Zero means unset here, as it does for show, and a zero value is not written out.
   */
  public int                   actuate;
  public String                href;
  public ResizableArray<DrawParam> params;
  /**
   * Index 0 is the param child name and 1 to 5 are attribute names, matching the case labels in
   * readContent.
   */
  public static final AttributeNames ATTRS = new AttributeNames("param", "draw:mime-type", "xlink:href", "xlink:type", "xlink:show", "xlink:actuate");

  public ObjectElement(final XmlReader r)
  {
    // Must come before readContent, because it creates the params list that readContent appends
    // to. Run afterwards, it would reset the values just read.
    setDefaults();
    readContent(r);
  }

  @Override
  public void readContent(final XmlReader in)
  {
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
        // Attributes are matched by the reader's name and then by resolvePrefixedName. Anything
        // else, including an attribute named param, is ignored.
        switch (ATTRS.indexOf(attributeName))
        {
          case 1:
          {
            final String value = in.getAttributeValue();
            this.mimeType = value;
            break;
          }
          case 2:
          {
            final String value = in.getAttributeValue();
            this.href = value;
            break;
          }
          case 3:
          {
            final String value = in.getAttributeValue();
            this.type = SimpleModeValues.parseMode(value);
            break;
          }
          case 4:
          {
            final String value = in.getAttributeValue();
            this.show = EmbedTypes.parseEmbedType(value);
            break;
          }
          case 5:
          {
            final String value = in.getAttributeValue();
            this.actuate = TriggerTypes.indexOf(value);
            break;
          }
          default:
            final String uri = resolvePrefixedName(in);
            switch (ATTRS.indexOf(uri))
            {
              case 1:
              {
                final String value = in.getAttributeValue();
                this.mimeType = value;
                break;
              }
              case 2:
              {
                final String value = in.getAttributeValue();
                this.href = value;
                break;
              }
              case 3:
              {
                final String value = in.getAttributeValue();
                this.type = SimpleModeValues.parseMode(value);
                break;
              }
              case 4:
              {
                final String value = in.getAttributeValue();
                this.show = EmbedTypes.parseEmbedType(value);
                break;
              }
              case 5:
              {
                final String value = in.getAttributeValue();
                this.actuate = TriggerTypes.indexOf(value);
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
              // Each param child reads itself, and the outer loop then restarts with skipped
              // cleared. Two param children therefore give two entries, in read order.
              final DrawParam param = new DrawParam(in);
              this.params.appendItem(param);
              continue outerloop;
            }
            default:
              // Other children are dropped, and skipped lets needsAdvance decide whether the
              // reader moves before the next check.
              in.skipElement();
              skipped = true;
              continue;
          }
        }
        continue outerloop;
      }
      return;
    } while (true);
  }


  @Override
  public void writeContent(final String prefix, final OoxmlRelationshipWriter out, final String name)
  {
    out.startElement(prefix, name, null);
    if (this.mimeType != null)
    {
      out.writeAttribute("draw:mime-type", this.mimeType);
    }
    // xlink:href is passed even when href is null, while the mode attributes below are
    // conditional.
    out.writeAttribute("xlink:href", this.href);
    if (this.type != DEFAULT_TYPE)
    {
      out.writeAttribute("xlink:type", SimpleModeValues.formatMode(this.type));
    }
    if (this.show != 0)
    {
      out.writeAttribute("xlink:show", EmbedTypes.formatEmbedType(this.show));
    }
    if (this.actuate != 0)
    {
      out.writeAttribute("xlink:actuate", TriggerTypes.nameOf(this.actuate));
    }
    // Params are written after all attributes, each as draw:param, in list order.
    final ResizableArray.ListEnumerator<DrawParam> enumerator = this.params.iterator();
    try
    {
      while (enumerator.hasNext())
      {
        final DrawParam drawParam = enumerator.next();
        drawParam.writeContent("draw", out, "param");
      }
    } finally
    {
      Callback.class.isInstance(enumerator);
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
    // Also called by the reading constructor. Any values set earlier, including the params list,
    // are replaced.
    this.type = DEFAULT_TYPE;
    this.show = 0;
    this.actuate = 0;
    this.params = new ResizableArray<>();
  }

  @Override
  public void initDefaults()
  {
  }

  public ObjectElement()
  {
    initialize();
  }

}
