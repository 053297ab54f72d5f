/*
 * Collects diagram options one at a time through setOption and later writes them as an o:diagram
 * element, with its attributes and an optional o:relationtable of o:rel children, through the
 * shared XmlAttributeWriter. The depth counter decides whether anything is written: every option
 * except 1280 raises it, while 1280 only stores a layout name in text from
 * PatternFillProperties.diagramLayouts. Each relation entry resolves its three ids through idMap.
 */
package app.layout;

import app.codec2.NumberFormats;

public final class DiagramWriter {
   public TextSource idMap;
   public XmlAttributeWriter writer;
   public String text;
   /**
    * Counts setOption calls other than option 1280, including options no case handles;
    * writeDiagram emits nothing while it is 0.
    */
   public int depth;
   public String dgmStyle;
   public String dgmScaleX;
   public String dgmScaleY;
   public String dgmFontSize;
   public String constrainBounds;
   public String autoFormat;
   public String reverse;
   public ColorRgb[] relations;

   public DiagramWriter(TextSource idMap, XmlAttributeWriter writer) {
      this.text = null;
      this.depth = 0;
      this.writer = writer;
      this.idMap = idMap;
   }

   public final String getText() {
      return this.text;
   }

   /**
    * Writes nothing unless some counted option was set. For example, after only setOption(1280,
    * ...) depth is back to 0 and no element appears, while a single setOption(1281, 3) makes depth
    * 1 and the element is written.
    */
   public final void writeDiagram() {
      if (this.depth > 0) {
         this.writer.startElement("o:diagram");
         this.writer.writeNonEmpty("v:ext", "edit");
         this.writer.writeNonEmpty("dgmstyle", this.dgmStyle);
         this.writer.writeNonEmpty("dgmscalex", this.dgmScaleX);
         this.writer.writeNonEmpty("dgmscaley", this.dgmScaleY);
         this.writer.writeNonEmpty("dgmfontsize", this.dgmFontSize);
         this.writer.writeNonEmpty("constrainbounds", this.constrainBounds);
         this.writer.writeNonEmpty("autoformat", this.autoFormat);
         this.writer.writeNonEmpty("reverse", this.reverse);
         // A null or empty relation array writes no relation table, only the diagram attributes.
         if (this.relations != null && this.relations.length > 0) {
            this.writer.startElement("o:relationtable");
            this.writer.writeNonEmpty("v:ext", "edit");
            ColorRgb[] relations;
            int count = (relations = this.relations).length;

            for(int index = 0; index < count; ++index) {
               ColorRgb relation = relations[index];
               this.writer.startElement("o:rel");
               this.writer.writeNonEmpty("v:ext", "edit");
               // The red, green and blue fields of each entry are ids, looked up in idMap for
               // idsrc, iddest and idcntr in that order.
               this.writer.writeNonEmpty("idsrc", this.idMap.getEntry2(relation.red));
               this.writer.writeNonEmpty("iddest", this.idMap.getEntry2(relation.green));
               this.writer.writeNonEmpty("idcntr", this.idMap.getEntry2(relation.blue));
               // End calls nest: each o:rel closes, then o:relationtable, then o:diagram.
               this.writer.endElement(false);
            }

            this.writer.endElement(false);
         }

         this.writer.endElement(false);
      }
   }

   public final void setOption(int option, Object value) {
      // Depth rises before the switch, so every option, known or not, counts toward writing; the
      // 1280 branch undoes it.
      ++this.depth;
      switch(option) {
      case 1280:
         // value must be an Integer for the numeric cases; the cast throws otherwise.
         option = (Integer)value;
         this.text = PatternFillProperties.diagramLayouts.lookupName(option, "");
         --this.depth;
         return;
      case 1281:
         this.dgmStyle = NumberFormats.toPlainString((Integer)value);
         return;
      case 1282:
      case 1283:
      case 1289:
      case 1290:
      case 1291:
      case 1292:
      case 1293:
      case 1294:
      case 1295:
      case 1296:
      case 1297:
      case 1298:
      case 1299:
      case 1300:
      case 1301:
      case 1302:
      case 1303:
      case 1304:
      case 1305:
      case 1306:
      case 1307:
      case 1308:
      case 1309:
      case 1310:
      case 1311:
      case 1312:
      case 1313:
      case 1314:
      case 1315:
      case 1316:
      case 1317:
      case 1318:
      case 1319:
      case 1320:
      case 1321:
      case 1322:
      case 1323:
      case 1324:
      case 1325:
      case 1326:
      case 1327:
      case 1328:
      case 1329:
      case 1330:
      case 1331:
      case 1332:
      case 1333:
      case 1334:
      case 1335:
      case 1336:
      case 1337:
      case 1338:
      case 1339:
      default:
         break;
      case 1284:
         this.relations = (ColorRgb[])value;
         break;
      case 1285:
         this.dgmScaleX = NumberFormats.toPlainString((Integer)value);
         break;
      case 1286:
         this.dgmScaleY = NumberFormats.toPlainString((Integer)value);
         break;
      case 1287:
         this.dgmFontSize = NumberFormats.toPlainString((Integer)value);
         break;
      case 1288:
         // value must be an int[] here; StyleValues.joinInts turns it into one string.
         this.constrainBounds = StyleValues.joinInts((int[])value);
         break;
      case 1340:
         this.autoFormat = FormatUtil.formatBool(value);
         break;
      case 1341:
         this.reverse = FormatUtil.formatBool(value);
      }

   }
}
