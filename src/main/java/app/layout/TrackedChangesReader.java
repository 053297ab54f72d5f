/*
 * Reads a tracked-changes element during ODF import into LinkTarget entries stored in the
 * importer's shape map under their ids. A changed-region's location ends up holding the change
 * info of its last insertion, or the change info plus the removed paragraphs, lists and tables of
 * its last deletion; format changes only raise a warning. applyLastChange later copies the change
 * info of the last pending shape into a NumberHolder on a target's root.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.AttributeReader;
import app.codec2.DisposableList;
import app.codec2.NameTable;
import app.codec2.NumberFormats;

public final class TrackedChangesReader {
   /**
    * Indexes drive the switches below: 0 deletion, 1 insertion, 2 format-change, 3 change-info, 4
    * to 7 p, h, list and table, 39 creator and 40 date.
    */
   public static final NameTable ELEMENT_NAMES = new NameTable("deletion", "insertion", "format-change", "change-info", "p", "h", "list", "table", "numbered-paragraph", "soft-page-break", "regular-polygon", "page-thumbnail", "measure", "scene", "change", "change-end", "change-start", "section", "a", "caption", "circle", "connector", "control", "custom-shape", "ellipse", "frame", "g", "line", "path", "polygon", "polyline", "rect", "alphabetical-index", "table-of-content", "illustration-index", "table-index", "object-index", "user-index", "bibliography", "creator", "date");

   /**
    * Does nothing when pendingShapes is empty or its last entry is null. Otherwise it sets root
    * property 14 to a NumberHolder built from 0 and the text and value that readChangeInfo stored.
    */
   public static void applyLastChange(OdfDocumentImporter importer, Hub target) {
      DisposableList<LinkTarget> pending = importer.pendingShapes;
      if (pending.size() <= 0) {
         return;
      }

      LinkTarget last = pending.get(pending.size() - 1);
      if (last == null) {
         return;
      }

      TextValueHolder info = ((GenericStyleBase)last.location).relations;
      target.getRoot().set(14, new NumberHolder(0, info.text, info.value));
   }

   public static void applyLastChangeInfo(OdfDocumentImporter importer, Hub target) {
      applyLastChange(importer, target);
   }

   public static void readTrackedChanges(OdfDocumentImporter importer) throws Exception {
      AttributeReader reader = importer.xmlReader;
      // Tracking is on when the track-changes attribute is absent; any value other than exactly
      // "true" turns it off.
      importer.importContext.environment.trackRevisions = "true".equals(reader.getAttribute("track-changes", "true"));

      while(reader.nextChild("tracked-changes", 0)) {
         if ("changed-region".equals(reader.getLocalName())) {
            // The region, deletion and outer readers all come from importer.xmlReader, so each
            // nested nextChild loop advances the same stream.
            StreamReader regionReader = importer.xmlReader;
            LinkTarget change = new LinkTarget();

            // Either a text:id or an xml:id sets the address, and when both appear the later
            // attribute wins.
            while(regionReader.nextAttribute()) {
               if ("id".equals(regionReader.getLocalName())) {
                  if ("text".equals(regionReader.getPrefix())) {
                     change.address = regionReader.getValue();
                  }

                  if ("xml".equals(regionReader.getPrefix())) {
                     change.address = regionReader.getValue();
                  }
               }
            }

            while(regionReader.nextChild("changed-region", 0)) {
               int kind = ELEMENT_NAMES.indexOf(regionReader.getLocalName());
               // insertion keeps only its change-info, deletion collects removed content,
               // format-change warns and is skipped, and other children are skipped. Each
               // insertion or deletion overwrites change.location, so the last one wins.
               if (kind != 0) {
                  if (kind != 1) {
                     if (kind != 2) {
                        regionReader.skip();
                     } else {
                        importer.warnUnsupported(1, true, "changed-region");
                        regionReader.skip();
                     }
                  } else {
                     GenericStyleBase insertion = new GenericStyleBase();

                     while(regionReader.nextChild("insertion", 0)) {
                        if ("change-info".equals(regionReader.getLocalName())) {
                           readChangeInfo(regionReader, insertion);
                        } else {
                           regionReader.skip();
                        }
                     }

                     change.location = insertion;
                  }
               } else {
                  StreamReader deletionReader = importer.xmlReader;
                  ContainerList deletion = new ContainerList();

                  while(deletionReader.nextChild("deletion", 0)) {
                     String elementName = deletionReader.getLocalName();
                     // change-info, p, h, list and table are handled and then use continue, which
                     // bypasses the skip() that other names reach. Names 8 to 38 raise an
                     // unsupported warning first, and unknown names are skipped silently.
                     switch(ELEMENT_NAMES.indexOf(deletionReader.getLocalName())) {
                     case 3:
                        readChangeInfo(deletionReader, deletion);
                        continue;
                     case 4:
                     case 5: {
                        // A deleted paragraph is built like a normal one: heading handling, a
                        // style lookup in the paragraph family by importer.styleName, content,
                        // finishing and list-numbering fix-up. It is then added to the deletion's
                        // items.
                        Paragraph paragraph = new Paragraph(importer.importContext);
                        TextElementHandler.handleHeading(importer, paragraph);
                        StyleDefinition style = (StyleDefinition)importer.styleRegistry.find(importer.styleName, "paragraph", importer.isPresentation, true);
                        TextElementHandler.processElement(importer, paragraph, elementName, style == null ? null : style.chartDefaults, null);
                        TextElementHandler.finishParagraph(importer, style, paragraph);
                        TextElementHandler.fixListNumbering(paragraph);
                        ByteUtil.addItem(deletion.items, paragraph);
                        continue;
                     }
                     case 6: {
                        HeaderNode list = new HeaderNode(importer.importContext);
                        ListLayout.processList(importer, list, null);
                        ByteUtil.addItem(deletion.items, list);
                        continue;
                     }
                     case 7: {
                        HeaderNode table = new HeaderNode(importer.importContext);
                        TableImporter.importTable(importer, table);
                        ByteUtil.addItem(deletion.items, table);
                        continue;
                     }
                     case 8:
                     case 9:
                     case 10:
                     case 11:
                     case 12:
                     case 13:
                     case 14:
                     case 15:
                     case 16:
                     case 17:
                     case 18:
                     case 19:
                     case 20:
                     case 21:
                     case 22:
                     case 23:
                     case 24:
                     case 25:
                     case 26:
                     case 27:
                     case 28:
                     case 29:
                     case 30:
                     case 31:
                     case 32:
                     case 33:
                     case 34:
                     case 35:
                     case 36:
                     case 37:
                     case 38:
                        importer.warnUnsupported(1, true, "text:deletion");
                        break;
                     default:
                        break;
                     }

                     deletionReader.skip();
                  }

                  change.location = deletion;
               }
            }

            // Stored under the id read from the region's attributes.
            ByteUtil.putItem(importer.getShapeMap(), change.address, change);
         } else {
            reader.skip();
         }
      }
   }

   /**
    * Replaces holder.relations with a fresh TextValueHolder. Creator fills its text and date fills
    * its value through NumberFormats.parseInvariant; other children are skipped, and missing ones
    * leave the fresh holder's defaults.
    */
   public static void readChangeInfo(StreamReader reader, RelationHolder holder) {
      holder.relations = new TextValueHolder();

      while(reader.nextChild("change-info", 0)) {
         int kind = ELEMENT_NAMES.indexOf(reader.getLocalName());
         if (kind != 39) {
            if (kind != 40) {
               reader.skip();
            } else {
               holder.relations.value = NumberFormats.parseInvariant(reader.readString());
            }
         } else {
            holder.relations.text = reader.readString();
         }
      }

   }
}
