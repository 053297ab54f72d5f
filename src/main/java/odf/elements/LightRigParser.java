/*
 * Reads and writes a light rig element, which has two enumerated attributes (rig and dir) and an
 * optional rot child. The two attributes are stored as indexes into name tables. readContent
 * converts the attribute strings with indexOf on those tables. writeContent turns the indexes back
 * into names by subtracting each table's baseIndex. setDefaults sets both indexes to -1, and the
 * reader constructor runs it and initHandlers before reading.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;

///#CT_LightRig
public class LightRigParser extends ElementBase
{
	// Fields
  public GeoLocation3 rot;
  /**
   * Stays null until initHandlers runs, which both constructors trigger (the no-argument one
   * through initialize).
   */
  public GeoLocation3.GeoLocationFactory rotFactory;
  public int rig;
  public int direction;
  /**
   * Index 0 is the rot child and indexes 1 and 2 are the attributes. A child element named rig or
   * dir therefore falls to the default case and is skipped.
   */
  public static final AttributeNames ATTRIBUTES = new AttributeNames("rot", "rig", "dir");

  @Override
  public void setDefaults()
  {
    rig = -1;
    direction = -1;
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
    rotFactory = new GeoLocation3.GeoLocationFactory()
    {
      @Override
      public GeoLocation3 create()
      {
        // Refuses a second rot, whether the first came from readContent or an earlier factory
        // call. readContent's own rot case replaces rot without this check.
        if (rot != null)
        {
          throw new Exception("Only one <rot> element can be added.");
        }

        rot = new GeoLocation3();
        return rot;
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LightRigElementData.AddRotInternal()";
      }
    };
  }

  // Constructors
  public LightRigParser(XmlReader reader)
  {
    setDefaults();
    initHandlers();

    readContent(reader);
  }
  public LightRigParser()
  {
    initialize();
  }

  // Methods
  @Override
  public void readContent(XmlReader reader)
  {
    String start = reader.getLocalName();

    while (reader.moveToNextAttribute())
    {
      if ("xmlns".equals(reader.getPrefix())) continue;
      boolean processed = false;

      switch (ATTRIBUTES.indexOf(reader.getName()))
      {
        case 1:
        {
          String value = reader.getValue();
          // rig keeps whatever indexOf returns, including its result for a name the table lacks.
          rig = LightRigTypes.lightRigs.indexOf(value);
          processed = true;
        }
        break;
        case 2:
        {
          String value = reader.getValue();
          direction = LightRigDirections.DIRECTIONS.indexOf(value);
          processed = true;
        }
        break;
      }

      if (!processed)
      {
        switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader)))
        {
          case 1:
          {
            String value = reader.getValue();
            rig = LightRigTypes.lightRigs.indexOf(value);
          }
          break;
          case 2:
          {
            String value = reader.getValue();
            direction = LightRigDirections.DIRECTIONS.indexOf(value);
          }
          break;
        }
      }
    }

    reader.moveToElement();

    // An empty element keeps the attribute indexes and leaves rot as it was.
    if (reader.isEmptyElement()) return;

    // after skip() the reader already stands on the next node, so it is not read again
    boolean movedToNext = false;

    while ((movedToNext && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), start)))
    {
      movedToNext = false;
      if (reader.getNodeType() != 1)
      {
        continue;
      }

      switch (ATTRIBUTES.indexOf(reader.getLocalName()))
      {
        case 0:
          rot = new GeoLocation3(reader);
          break;
        default:
          reader.skip();
          movedToNext = true;
          break;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(prefix, name, null);

    // Requires rig and direction to hold indexes that indexOf returned for names in their tables.
    // This line subtracts baseIndex and reads the names array at the result.
    writer.writeAttribute("rig", LightRigTypes.lightRigs.names[this.rig - LightRigTypes.lightRigs.baseIndex]);
    writer.writeAttribute("dir", LightRigDirections.DIRECTIONS.names[this.direction - LightRigDirections.DIRECTIONS.baseIndex]);
    if (rot != null)
    {
      rot.writeContent("a", writer, "rot");
    }

    writer.writeEndElement(false);
  }
}
