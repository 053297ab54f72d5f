/*
 * Turns a line-properties element (ln, textOutline, uLn or hiddenLine) into a ShapeStyle2.
 * parseLine reads the width, compound, cap and alignment attributes first, then walks the child
 * elements, dispatching on each name's index in lineTokens. Fills, dashes, arrow ends, joins and
 * extensions each land in a numbered property slot or a setter of the style, and parseArrowSpec
 * fills the two arrow-end objects from the reader's current attributes.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import java.util.ArrayList;

public final class LineParser extends XmlReaderBase {
   public static final NameTable lineTokens = new NameTable(
      "gradFill", "pattFill", "noFill", "solidFill", "prstDash", "custDash", "headEnd", "tailEnd", "bevel", "miter", "round", "extLst", "ds"
   );
   public DocxContext context;

   public LineParser(DocxContext context) {
      this.context = context;
   }

   public static ShapeStyle2 parseLine(DocxContext context) throws Exception {
      LineParser parser = new LineParser(context);
      String name = context.currentReader.nextName();
      if (!"ln".equals(name) && !"textOutline".equals(name) && !"uLn".equals(name) && !"hiddenLine".equals(name)) {
         return null;
      } else {
         ShapeStyle2 style = new ShapeStyle2();
         // NaN marks an absent attribute, so a missing w leaves the primary value unset rather
         // than setting it to zero.
         double width = parser.context.currentReader.getDouble("w", Double.NaN);
         if (!Double.isNaN(width)) {
            style.setPrimaryValue(width);
         }

         String compound = parser.context.currentReader.getString("cmpd", "");
         if (StringUtil.isNotEmpty(compound)) {
            style.setPresetIndex(AlignmentEnum.COMPOUND_TYPE.parse(compound, 0));
         }

         String cap = parser.context.currentReader.getString("cap", "");
         if (StringUtil.isNotEmpty(cap)) {
            style.setAlignment(AlignmentEnum.CAP_TYPE.parse(cap, 2));
         }

         String alignment = parser.context.currentReader.getString("algn", "");
         if (StringUtil.isNotEmpty(alignment)) {
            // Property 4 is true only for algn="in"; any other non-empty value stores false.
            style.setProp(4, "in".equals(alignment));
         }

         String elementName = parser.context.currentReader.nextName();

         while (parser.context.currentReader.isChildOf(elementName)) {
            switch (lineTokens.indexOf(parser.context.currentReader.nextName())) {
               case 0:
               case 1:
               case 2:
               case 3:
                  // The four fill kinds share property 9, so when several appear the last one read
                  // wins.
                  style.setProp(9, FillParser.readFillProperties(parser.context));
                  break;
               case 4:
                  DashStyle dash = new DashStyle();
                  String dashValue = parser.context.currentReader.getString("val", "solid");
                  // A missing val is read as solid, and the dash table is given Integer.MIN_VALUE
                  // as its fallback.
                  dash.dashIndex = AlignmentEnum.DASH_TYPE.parse(dashValue, Integer.MIN_VALUE);
                  style.setProp(5, dash);
                  break;
               case 5:
                  PointPath pattern = new PointPath();

                  // Only ds children (token 12) add a stop, with d as x and sp as y; the finished
                  // pattern replaces property 5, so prstDash and custDash overwrite each other in
                  // document order.
                  while (parser.context.currentReader.isStart("custDash", 0)) {
                     if (lineTokens.indexOf(parser.context.currentReader.nextName()) != 12) {
                        AttributeReader current = parser.context.currentReader;
                        reportUnexpectedTag(current);
                        current.reportUnsupported();
                     } else {
                        ArrayList stops = pattern.getPoints();
                        PointD stop = new PointD();
                        stop.x = PercentUtils.parseNumber(parser.context.currentReader.getString("d", ""), parser.context.parseState);
                        stop.y = PercentUtils.parseNumber(parser.context.currentReader.getString("sp", ""), parser.context.parseState);
                        ByteUtil.addItem(stops, stop);
                     }
                  }

                  style.setProp(5, pattern);
                  break;
               case 6:
                  // A fresh holder is stored in slot 7 (slot 8 for tailEnd) before parseArrowSpec
                  // fills the object returned by getOutline or getEndArrow.
                  style.setProp(7, new CellContainer());
                  parser.parseArrowSpec(style.getOutline());
                  break;
               case 7:
                  style.setProp(8, new PlaceholderNode());
                  parser.parseArrowSpec(style.getEndArrow());
                  break;
               case 8:
                  // bevel, miter and round set line cap 0, 1 and 2; only miter also reads lim, and
                  // the last join element read decides the value.
                  style.setLineCap(0);
                  break;
               case 9:
                  style.setLineCap(1);
                  style.setSecondaryValue(PercentUtils.parseNumber(parser.context.currentReader.getString("lim", ""), parser.context.parseState));
                  break;
               case 10:
                  style.setLineCap(2);
                  break;
               case 11:
                  style.setProp(10, DrawingReader2.readDrawings(parser.context));
                  break;
               default:
                  AttributeReader current = parser.context.currentReader;
                  reportUnexpectedTag(current);
                  current.reportUnsupported();
            }
         }

         return style;
      }
   }

   /**
    * Reads len, type and w from the current element, passing fallbacks 1, 0 and 1 to the enum
    * parsers; a missing attribute arrives as an empty string.
    */
   public final void parseArrowSpec(FrameStyle arrow) {
      String length = this.context.currentReader.getString("len", "");
      arrow.thickness = AlignmentEnum.LENGTH_FORMAT.parse(length, 1);
      String type = this.context.currentReader.getString("type", "");
      arrow.lineStyle = AlignmentEnum.TYPE_FORMAT.parse(type, 0);
      String width = this.context.currentReader.getString("w", "");
      arrow.lineCap = AlignmentEnum.WIDTH_FORMAT.parse(width, 1);
   }
}
