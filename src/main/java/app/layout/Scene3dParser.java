/*
 * Reads 3D scene and shape elements from the current XML reader into DrawState and
 * EffectProperties objects. Each static reader creates a Scene3dParser that shares the reader and
 * namespace state, handles attributes before child elements, and maps every name through one
 * tokenNames table whose indexes the switches test. The helpers readOffset, readRotation and
 * readBevel turn one element's attributes into a vector, a rotation or a bevel. Unknown names are
 * reported, and unknown child elements are also passed to reportUnsupported.
 */
package app.layout;

import app.codec2.NameTable;

public final class Scene3dParser extends XmlReaderBase {
   public static final NameTable tokenNames = new NameTable(
      "backdrop", "camera", "lightRig", "extLst", "z", "extrusionH", "contourW", "prstMaterial", "bevelT", "bevelB", "extrusionClr", "contourClr", "dir", "rig", "rot", "fov", "prst", "zoom", "anchor", "norm", "up"
   );
   public DocxContext context;
   /**
    * Copied from context.currentReader at construction; if the context later switches readers,
    * this field still points at the old one.
    */
   public AttributeReader reader;
   public ParseState namespaces;

   public Scene3dParser(DocxContext context, ParseState namespaces) {
      this.context = context;
      this.reader = context.currentReader;
      this.namespaces = namespaces;
   }

   /**
    * Both wrappers pass isDefault as false.
    */
   public static EffectProperties readShape(DocxContext context, ParseState namespaces) throws Exception {
      return readShape3d(context, false, namespaces);
   }

   public static DrawState readScene(DocxContext context, ParseState namespaces) throws Exception {
      return readScene3d(context, false, namespaces);
   }

   /**
    * Reads the element at the reader's current name into a new EffectProperties, attributes first
    * and then children until the element closes; isDefault only reaches the EffectProperties
    * constructor.
    */
   public static EffectProperties readShape3d(DocxContext context, boolean isDefault, ParseState namespaces) throws Exception {
      AttributeReader reader = context.currentReader;
      Scene3dParser parser = new Scene3dParser(context, namespaces);
      String elementName = reader.nextName();
      EffectProperties shape = new EffectProperties(isDefault);

      // Attributes of the element
      while (reader.hasNext()) {
         // Attribute and element names share one token table, so an attribute that matches only a
         // child token, such as extLst, falls to default and is reported without stopping the
         // loop.
         switch (tokenNames.indexOf(reader.nextName())) {
            case 4:
               // z is read as a measure with unit code 9 and prstMaterial falls back to 7, while
               // extrusionH and contourW are read as plain doubles into offsetY and offsetX.
               shape.width = AttributeReader.parseMeasureOrZero(reader.nextValue(), 9, namespaces);
               break;
            case 5:
               shape.offsetY = reader.readDouble();
               break;
            case 6:
               shape.offsetX = reader.readDouble();
               break;
            case 7:
               String material = reader.nextValue();
               shape.opacity = AlignmentEnum.MATERIAL_PRESET.parse(material, 7);
               break;
            default:
               reportUnexpectedTag(reader);
         }
      }

      reader.skipAttributes();

      // Child elements
      while (reader.isChildOf(elementName)) {
         switch (tokenNames.indexOf(reader.nextName())) {
            case 3:
               shape.items = DrawingReader2.readDrawings(context);
               break;
            case 8:
               // bevelT fills leftBorder and bevelB fills rightBorder; a repeated element
               // overwrites the earlier bevel.
               shape.leftBorder = parser.readBevel();
               break;
            case 9:
               shape.rightBorder = parser.readBevel();
               break;
            case 10:
               // Every fill inside extrusionClr is read so the reader advances, but only the first
               // non-null one is kept in strokeColor; contourClr does the same for fillColor.
               while (reader.isStart("extrusionClr", 0)) {
                  FillTransform extrusionColor = FillReader2.readFill(reader, namespaces);
                  if (shape.strokeColor == null && extrusionColor != null) {
                     shape.strokeColor = extrusionColor;
                  }
               }
               break;
            case 11:
               while (reader.isStart("contourClr", 0)) {
                  FillTransform contourColor = FillReader2.readFill(reader, namespaces);
                  if (shape.fillColor == null && contourColor != null) {
                     shape.fillColor = contourColor;
                  }
               }
               break;
            default:
               reportUnexpectedTag(reader);
               reader.reportUnsupported();
         }
      }

      return shape;
   }

   /**
    * Builds a new DrawState from the children of a scene3d element; isDefault only reaches the
    * DrawState constructor.
    */
   public static DrawState readScene3d(DocxContext context, boolean isDefault, ParseState namespaces) throws Exception {
      AttributeReader reader = context.currentReader;
      Scene3dParser parser = new Scene3dParser(context, namespaces);
      DrawState scene = new DrawState(isDefault);

      // Loops over the direct children of scene3d; unlike readShape3d, it reads no attributes of
      // the outer element itself.
      while (reader.isStart("scene3d", 0)) {
         switch (tokenNames.indexOf(reader.nextName())) {
            case 0:
               // The backdrop is attached to the scene only after all its children are read.
               // Anchor, norm and up fill anchor, normal and up.
               Triple backdrop = new Triple();

               // Only extLst, anchor, norm and up are accepted here; anchor reads the x, y and z
               // attributes, while norm and up read dx, dy and dz through readOffset.
               while (parser.reader.isStart("backdrop", 0)) {
                  switch (tokenNames.indexOf(parser.reader.nextName())) {
                     case 3:
                        backdrop.extensions = DrawingReader2.readDrawings(parser.context);
                        break;
                     case 18:
                        Vector3 anchor = new Vector3();
                        anchor.x = parser.reader.parseDoubleAttr("x", parser.namespaces);
                        anchor.y = parser.reader.parseDoubleAttr("y", parser.namespaces);
                        anchor.z = parser.reader.parseDoubleAttr("z", parser.namespaces);
                        backdrop.anchor = anchor;
                        break;
                     case 19:
                        backdrop.normal = parser.readOffset();
                        break;
                     case 20:
                        backdrop.up = parser.readOffset();
                        break;
                     default:
                        AttributeReader current = parser.reader;
                        reportUnexpectedTag(current);
                        current.reportUnsupported();
                  }
               }

               scene.clip = backdrop;
               break;
            case 1:
               // fov becomes a CircularTime rotation, prst falls back to 18, and zoom is parsed as
               // a number into scale.
               ShapeTransform2 camera = scene.getTextStyle();

               while (parser.reader.hasNext()) {
                  switch (tokenNames.indexOf(parser.reader.nextName())) {
                     case 15:
                        camera.rotation = new CircularTime(parser.reader.readDouble());
                        break;
                     case 16:
                        String preset = parser.reader.nextValue();
                        camera.flags = AlignmentEnum.FLAG_PRESET.parse(preset, 18);
                        break;
                     case 17:
                        camera.scale = PercentUtils.parseNumber(parser.reader.nextValue(), parser.namespaces);
                        break;
                     default:
                        reportUnexpectedTag(parser.reader);
                  }
               }

               parser.reader.skipAttributes();

               // The camera accepts only rot children, each one replacing outline through
               // readRotation; lightRig below follows the same pattern with transform.
               while (parser.reader.isStart("camera", 0)) {
                  if (tokenNames.indexOf(parser.reader.nextName()) != 14) {
                     AttributeReader current = parser.reader;
                     reportUnexpectedTag(current);
                     current.reportUnsupported();
                  } else {
                     camera.outline = parser.readRotation();
                  }
               }
               break;
            case 2:
               Spacing lightRig = scene.getColorSpace();

               while (parser.reader.hasNext()) {
                  switch (tokenNames.indexOf(parser.reader.nextName())) {
                     case 12:
                        String direction = parser.reader.nextValue();
                        // dir falls back to 1 and rig falls back to 13.
                        lightRig.offsetX = AlignmentEnum.DIRECTION_PRESET.parse(direction, 1);
                        break;
                     case 13:
                        String rig = parser.reader.nextValue();
                        lightRig.offsetY = AlignmentEnum.RIG_PRESET.parse(rig, 13);
                        break;
                     default:
                        reportUnexpectedTag(parser.reader);
                  }
               }

               parser.reader.skipAttributes();

               while (parser.reader.isStart("lightRig", 0)) {
                  if (tokenNames.indexOf(parser.reader.nextName()) != 14) {
                     AttributeReader current = parser.reader;
                     reportUnexpectedTag(current);
                     current.reportUnsupported();
                  } else {
                     lightRig.transform = parser.readRotation();
                  }
               }
               break;
            case 3:
               // A second extLst child replaces the items read from the first.
               scene.items = DrawingReader2.readDrawings(context);
               break;
            default:
               reportUnexpectedTag(reader);
               reader.reportUnsupported();
         }
      }

      return scene;
   }

   public final Vector3 readOffset() {
      Vector3 offset = new Vector3();
      offset.x = this.reader.parseDoubleAttr("dx", this.namespaces);
      offset.y = this.reader.parseDoubleAttr("dy", this.namespaces);
      offset.z = this.reader.parseDoubleAttr("dz", this.namespaces);
      return offset;
   }

   public final StyleTriple readRotation() {
      StyleTriple rotation = new StyleTriple();
      // A missing lat, lon or rev defaults to 0, each wrapped as a CircularTime.
      rotation.primary = new CircularTime(this.reader.getDouble("lat", 0.0));
      rotation.secondary = new CircularTime(this.reader.getDouble("lon", 0.0));
      rotation.tertiary = new CircularTime(this.reader.getDouble("rev", 0.0));
      return rotation;
   }

   public final NumberRange readBevel() {
      NumberRange bevel = new NumberRange();
      // w becomes end and h becomes start, each defaulting to 0, and prst is parsed with fallback
      // 1.
      bevel.end = this.reader.getDouble("w", 0.0);
      bevel.start = this.reader.getDouble("h", 0.0);
      String preset = this.reader.getString("prst", "");
      bevel.count = AlignmentEnum.SHAPE_PRESET.parse(preset, 1);
      return bevel;
   }
}
