package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;

/* Camera: preset (prst), field of view (fov), zoom and an optional rot child. */
public class CameraElement extends ElementBase
{
  /**
   * Known names: rot (element) | prst | fov | zoom.
   */
  public static final AttributeNames CAMERA_ATTRS = new AttributeNames(
          "rot",   /* rot */
          "prst",  /* prst */
          "fov",   /* fov */
          "zoom"   /* zoom */
  );
  
  public CameraElement(XmlReader a_reader)
  {
    // Defaults first: fov and zoom keep 45 and 100 unless the attributes override them.
    this.setDefaults();
    this.initHandlers();
    
    this.readContent(a_reader);
  }
  
  @Override
  public void setDefaults()
  {
    /* no preset until prst is read. */
    this.presetIndex = -1;
    // These match the values writeContent leaves out: 45 degrees and 100%.
    this.fieldOfView = 45.0f;    /* 45.00 degrees. */
    this.zoom = 100.0f;          /* 100.00 %. */
  }
  
  
  
  public CameraElement()
  {
    this.initialize();
  }
  
  /*
   * XML parsing.
   */
  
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

      /* handle known attributes by local name. */
      nameIndex = CAMERA_ATTRS.indexOf(a_reader.getAttributeLocalName());
      // Index 0 is the rot element name and has no attribute case.
      switch (nameIndex)
      {
        case 1:
          /* prst. */
          final String preset = a_reader.getText();
          // presetIndex holds what CameraPresets.presets.indexOf returns. writeContent subtracts
          // baseIndex to get the name back.
          this.presetIndex = CameraPresets.presets.indexOf(preset);
          attrHandled = true;
          break;
        
        case 2:
          /* fov in 1/60000 degree. */
          this.fieldOfView = (XmlValues.parseFloat(a_reader.getText())) / 60000.0f;
          attrHandled = true;
          break;
        
        case 3:
          /* zoom: percent text or 1/1000 percent. */
          final char lastChar = Calculations.charFromFieldEnd(a_reader, 1, a_reader.getText());
          this.zoom = lastChar == '%'
                       ? (float)Calculations.decodeSubstringField(a_reader, 1, a_reader.getText(), 0)
                       : (XmlValues.parseUnsignedInt(a_reader.getText()) / 1000.0f);
          attrHandled = true;
          break;
      }
      
      /* fall back to the prefixed name. */
      if (!attrHandled)
      {
        nameIndex = CAMERA_ATTRS.indexOf(this.resolvePrefixedName(a_reader));

        switch (nameIndex)
        {
          case 1:
            /* prst. */
            final String preset = a_reader.getText();
            this.presetIndex = CameraPresets.presets.indexOf(preset);
            break;
          
          case 2:
            /* fov in 1/60000 degree. */
            this.fieldOfView = (XmlValues.parseFloat(a_reader.getText())) / 60000.0f;
            break;
          
          case 3:
            /* zoom: percent text or 1/1000 percent. */
            final char lastChar = Calculations.charFromFieldEnd(a_reader, 1, a_reader.getText());
            this.zoom = lastChar == '%'
                           ? (float)Calculations.decodeSubstringField(a_reader, 1, a_reader.getText(), 0)
                           : (XmlValues.parseUnsignedInt(a_reader.getText()) / 1000.0f);
            break;
        }
      }
    }

    /* Content auto-skip for empty elements. */
    a_reader.moveToContent();
    if (a_reader.isEmpty())
      return;

    /* MAIN CYCLE: handle elements; after a skip the reader already stands on the next node. */
    boolean skipped = false;
    while ((skipped && !a_reader.isEof() || a_reader.hasNextNode()) &&
           (a_reader.getNodeType() != 15 /* end element */ ||
            !StringUtils.equalsNullSafe(a_reader.getElementName(), elemName))
           )
    {
      skipped = false;
      
      if (a_reader.getNodeType() != 1 /* element */)
        continue;
      
      nameIndex = CAMERA_ATTRS.indexOf(a_reader.getElementName());
      // Reading assigns rotation directly, so a second rot replaces the first. Only rotFactory
      // enforces the single-child rule.
      if (nameIndex == 0)
      {
        /* rot. OPTIONAL. */
        this.rotation = new GeoLocation3(a_reader);
      }
      else
      {
        a_reader.skip();
        skipped = true;
      }
    }
  }
  
  /*
   * XML generation.
   */
  
  @Override
  public void writeContent(String a_nsPrefix, final OoxmlRelationshipWriter a_writer, String a_name)
  {
    a_writer.writeStartElement(a_nsPrefix, a_name, null);

    /* prst. */
    a_writer.writeAttribute(
               "prst",
               CameraPresets.presets.names[this.presetIndex - CameraPresets.presets.baseIndex]
    );
    
    /* fov in 1/60000 degree, default 45 degrees. */
    if (this.fieldOfView != 45.0f)
    {
      // Back to 1/60000 units, e.g. 30 * 60000 = 1800000. The attribute is omitted only when fov
      // is exactly 45.
      final float fieldOfViewOoxml = this.fieldOfView * 60000.0f;
      RuntimeCalculations.storeEncodedValue(fieldOfViewOoxml, 14, a_writer, "fov");
    }

    /* zoom: percent text in strict mode, else 1/1000 percent; default 100%. */
    if (this.zoom != 100.0f)
    {
      // Strict mode writes percent text, e.g. "150%". Otherwise 150 * 1000 = 150000 is written.
      // Omitted when zoom is exactly 100.
      final float zoomOoxml = this.zoom * 1000.0f;
      a_writer.writeAttribute("zoom",
                a_writer.strictMode
                  ? StringUtils.concatStrings(XmlValues.formatFloat(this.zoom), "%")
                  : Calculations.formatEncodedValue(zoomOoxml, 14)
      );
    }

    // rot is optional and comes after all attributes.
    if (this.rotation != null)
      this.rotation.writeContent("a", a_writer, "rot");
    
    a_writer.writeEndElement(false);
  }

  @Override
  public void initDefaults()
  {
  }
  
  
  /* Factory for the single rot child. */
  public GeoLocation3.GeoLocationFactory rotFactory;
  
  
  /* Factories instantiation. */
  @Override
  public void initHandlers()
  {
    this.rotFactory = new GeoLocation3.GeoLocationFactory()
    {
      @Override
      public GeoLocation3 create()
      {
        // Throws when rot already exists; otherwise the new GeoLocation3 is both stored and
        // returned.
        if (CameraElement.this.rotation != null)  /* rot. OPTIONAL, at most one. */
          throw new com.aspose.slides.exceptions.Exception("Only one <rot> element can be added.");
        return CameraElement.this.rotation = new GeoLocation3();
      }
      
      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CameraElementData.AddRotInternal()";
      }
    
    };
  } /* initHandlers */

  
  
  /* Properties access. */
  public int presetIndex;
  public GeoLocation3 rotation;
  public float fieldOfView;
  public float zoom;
}
