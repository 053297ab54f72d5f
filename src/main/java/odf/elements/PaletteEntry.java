/*
 * Holds a commitment type description and an all-signed-data-objects string, both carried as child
 * elements rather than attributes. readContent has no attribute pass. It walks the body, building
 * an IdentifiedDescription for CommitmentTypeId, gathering the text of AllSignedDataObjects and
 * skipping other children. writeContent emits the two children in that fixed order under the xd
 * prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PaletteEntry extends ElementBase
{
  public IdentifiedDescription commitmentType;
  public String signedDataObjects;
  
  public static final AttributeNames ATTRS = new AttributeNames("CommitmentTypeId", "AllSignedDataObjects");

  public PaletteEntry(final XmlReader in)
  {
    initialize();
    this.readContent(in);
  }

  @Override
  public void writeContent(final String prefix, final OoxmlRelationshipWriter out, final String name)
  {
    out.startElement(prefix, name, null);
    // There is no null check here. commitmentType must be set, either from a CommitmentTypeId
    // child or as the empty one initDefaults creates.
    this.commitmentType.writeContent("xd", out, "CommitmentTypeId");
    this.writeStringElement("xd", out, "AllSignedDataObjects", this.signedDataObjects, false);
    out.endElement(false);
  }

  @Override
  public void setDefaults()
  {
  }

  @Override
  public void initDefaults()
  {
    this.commitmentType = new IdentifiedDescription();
  }

  public PaletteEntry()
  {
    initialize();
  }

  @Override
  public void readContent(final XmlReader in)
  {
    final String name = in.getElementName();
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
              final IdentifiedDescription commitmentType = new IdentifiedDescription(in);
              this.commitmentType = commitmentType;
              continue outerloop;
            }
            case 1:
            {
              // Text is collected piece by piece until the next end tag and joined with
              // concatNonNull, so content split across several nodes ends up as one string.
              this.signedDataObjects = in.readText();
              if (in.isEmptyElement())
              {
                continue outerloop;
              }
              // Stops at any end tag; the outer loop then calls moveNext to step past it.
              while (in.getNodeType() != 15)
              {
                in.moveNext();
                this.signedDataObjects = StringUtils.concatNonNull(this.signedDataObjects, in.readText());
              }
              continue outerloop;
            }
            default:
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
  public void initHandlers()
  {

  }

  /**
   * Empty nested base that adds nothing to MemberInfoBase.
   */
  public abstract static class ElementBase extends MemberInfoBase
  {
  }
}
