/*
 * Converts the current XML shape element into a DrawingShape attached to parent. Attributes are
 * read first: each goes to the importer's general shape reader before the local table of geometry
 * names. Child elements then supply text and a title or description. Two property sets are built:
 * sp starts from the given styles plus the graphic attributes, and gp collects per-element values
 * and is merged into sp after sp is attached. The importer's hasEncryptedEntries flag is true
 * while the body runs.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;

public final class ShapeElementReader
   {
   public static final NameTable SHAPE_ATTRIBUTES = new NameTable("r", "end-angle",
         "kind", "start-angle", "cx", "cy", "rx", "ry");

   public static void convertShape(OdfDocumentImporter converter, ParentNode parent,
         ChartDefaults2 styles, String elementLocalName) throws Exception
      {
      OdfDocumentImporter c = converter;

      c.hasEncryptedEntries = true;

      // Taken before the attribute loop, because while that loop runs the reader's local name
      // refers to each attribute; the child loop needs the element's own name.
      String localName = c.xmlReader.getLocalName();
      final DrawingShape shape = new DrawingShape(c.importContext);

      DefaultProperties2 sp = new DefaultProperties2();
      if (styles != null) styles.copyTo(sp, null);

      DefaultProperties2 gp = new DefaultProperties2();
      gp.put(4155, 3);

      c.styleName = null;

      AttributeReader reader = c.xmlReader;

      while (reader.moveToNextAttribute())
         {
         // Attributes the importer recognises are consumed here and never reach the table below.
         if (c.readShapeAttribute(c, gp, elementLocalName))
            continue;

         switch (SHAPE_ATTRIBUTES.indexOf(reader.getLocalName()))
            {
            // Index 0, "r", warns only on a circle element and is otherwise accepted without a
            // warning. Indexes 1 to 7 always raise warning 256, and names outside the table are
            // reported as unexpected.
            case 0:
               if ("circle".equals(elementLocalName))
                  c.warnUnsupported(1, false, elementLocalName);
               break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
               c.warnUnsupported(256, false, elementLocalName);
               break;
            default:
               c.warnUnexpected(elementLocalName, reader.getLocalName());
            }
         }

      FrameExport.applyGraphicAttributes(c, sp);

      reader = c.xmlReader;
      while (reader.moveToNextChild(localName, 0))
         {
         if (OdfDocumentImporter.importShapeText(c, shape))
            continue;

         if (c.readTitleOrDescription(gp))
            continue;

         if (OdfDocumentImporter.isIgnoredAttribute(reader.getLocalName()))
            c.warnUnsupported(1, true, localName);
         }

      // sp is attached before gp is copied into it; because the shape holds the same object, gp's
      // values still reach the shape.
      shape.attributes = sp;
      gp.copyTo(sp, null);

      parent.insertChild(shape, parent.lastChild, true);

      c.hasEncryptedEntries = false;
      }
   }
