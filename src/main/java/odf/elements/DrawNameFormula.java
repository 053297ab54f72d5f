/*
 * Reads and writes an element whose only data are the draw:name and draw:formula attributes.
 * readContent matches each attribute first by its local name and then by resolvePrefixedName(r).
 * It then skips every child element until the end tag with the same qualified name. writeContent
 * emits the element under the caller's prefix and local name, with each attribute only when its
 * field is non-null.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class DrawNameFormula extends ElementBase
{
  public static final AttributeNames ATTRIBUTE_NAMES =
    new AttributeNames("draw:name", "draw:formula");

  ////////////////////////////////////////////////////////////////////////////

  public static abstract class DrawNameFormulaHandler extends MemberInfoBase
  {
  }

  ////////////////////////////////////////////////////////////////////////////

  public String name;
  public String formula;

  ////////////////////////////////////////////////////////////////////////////

  public DrawNameFormula(XmlReader r)
  {
    readContent(r);
  }

  @Override
  public void readContent(XmlReader r)
  {
    // The qualified name is kept, so the end-tag test in the content loop compares getName and not
    // the local name.
    String outerElementName = r.getName();

    while (r.moveToNextAttribute())
    {
      // Namespace declarations are not data and are passed over.
      if ("xmlns".equals(r.getAttributePrefix()))
        continue;

      boolean recognized = false;

      switch (ATTRIBUTE_NAMES.indexOf(r.getAttributeLocalName()))
      {
        case 0:
          name = r.getValue();
          recognized = true;
          break;
        case 1:
          formula = r.getValue();
          recognized = true;
          break;
      }

      // The table entries carry the draw: prefix, so a bare local name such as name matches no
      // case above. This second lookup on the resolved prefixed name is then what sets the field.
      if (!recognized)
      {
        switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(r)))
        {
          case 0:
            name = r.getValue();
            break;
          case 1:
            formula = r.getValue();
            break;
        }
      }
    }

    // Returns the reader from the attribute list to the element node, so that isEmptyElement and
    // the content loop see the element itself.
    r.moveToElement();

    if (r.isEmptyElement())
      return;

    boolean skipContentReading = false;

    // node type 1 starts an element, 15 ends one
    while ((skipContentReading && !r.isEof() || r.hasMoreContent()) && !((r.getNodeType() == 15) && StringUtils.equalsNullSafe(r.getName(), outerElementName)))
    {
      // only a skipped element leaves the reader already on the next node
      skipContentReading = false;

      switch (r.getNodeType())
      {
        case 1:
          boolean recognized = false;

          // The switch has no cases, so recognized stays false and each child element is skipped
          // whole.
          switch (ATTRIBUTE_NAMES.indexOf(r.getName()))
          {
          }

          if (!recognized)
          {
            r.skipElement();
            skipContentReading = true;
          }

          break;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter w, String localName)
  {
    w.writeStartElement(prefix, localName, null);

    String v1;

    if ((v1 = name) != null)
      w.writeAttribute("draw:name", v1);
    if ((v1 = formula) != null)
      w.writeAttribute("draw:formula", v1);

    w.writeEndElement(false);
  }

  ////////////////////////////////////////////////////////////////////////////

  public DrawNameFormula()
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
  }

  @Override
  public void initHandlers()
  {
  }
}
