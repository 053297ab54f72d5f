/*
 * Reads text runs from XML into NamedStyleRef entries and writes such entries into a TextDocument.
 * readRuns needs reader to be set first; it consumes one element, resolves its style-name
 * attribute through the style sheet's name map, and joins the element's text nodes into the run's
 * name. writeRuns lays the stored runs out end to end in one document text.
 */
package app.chart;

import xml.namespace.writer.XmlReader;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;
import app.registry.AttributeNames;

public class TextRunCodec {
   public static final AttributeNames KNOWN_ATTRIBUTES = new AttributeNames("display", "style-name", "text-style-name", "x", "y", "width", "height", "p", "span");
   public SheetContext2 styleSheet;
   public XmlReader reader;

   public TextRunCodec(SheetContext2 styleSheet) {
      this.styleSheet = styleSheet;
   }

   public void readRuns(ArrayList dest) throws Exception {
      if (this.reader.isEmpty()) {
         this.reader.advance();
      } else {
         NamedStyleRef run = new NamedStyleRef();
         if (this.reader.hasAttributes()) {
            while(this.reader.hasNextAttribute()) {
               // Only index 1, "style-name", is read; every other attribute is skipped.
               switch(KNOWN_ATTRIBUTES.indexOf(this.reader.getLocalName())) {
               case 1:
                  run.style = (Style)this.styleSheet.nameMap.get(this.reader.getValue());
               default:
               }
            }

            this.reader.moveToElement();
         }

         if (!this.reader.isEmpty()) {
            this.reader.read();

            while(this.reader.getNodeType() != 15) {
               this.reader.readNext();
               if (this.reader.getNodeType() == 3) {
                  run.name = run.name == null ? this.reader.getValue() : run.name + this.reader.getValue();
               }

               this.reader.advance();
            }

            this.reader.read();
            // An element without a text node adds nothing to dest.
            if (run.name != null) {
               dest.add(run);
            }
         } else {
            this.reader.advance();
         }
      }
   }

   public static void writeRuns(ArrayList sources, TextDocument dest, Style overrideStyle) {
      StringBuilder builder = new StringBuilder();

      for(int index = 0; index < sources.size(); ++index) {
         NamedStyleRef run = (NamedStyleRef)sources.get(index);
         // Each run is inserted at the builder's current length, so runs sit end to end; a run
         // with no style takes overrideStyle's settings.
         Node node = dest.insertRun(builder.length(), run.name.length());
         builder.append(run.name);
         if (run.style == null) {
            node.style().copyFrom(overrideStyle, null);
         } else {
            node.style().copyFrom(run.style, null);
         }
      }

      dest.text = ByteUtil.toText(builder);
      // The first run then holds overrideStyle itself rather than a copy of its settings.
      dest.getFirstRun().style = overrideStyle;
   }
}
