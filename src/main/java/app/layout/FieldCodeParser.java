/*
 * Turns formatting property sets into tracked revisions and decodes a compact style pattern. Each
 * write method clones the target, clears it, lets a delegate refill it, applies copyProperty for
 * chosen keys, and stores the clone under key 10010 as a Revision with the marker's author and
 * date. The static parser fills parallel arrays on the cell style.
 */
package app.layout;

public final class FieldCodeParser {
   public NodeVisitor2 shapeData;
   public ParaPropsReader textData;

   public FieldCodeParser(NodeVisitor2 data, ParaPropsReader textData) {
      this.shapeData = data;
      this.textData = textData;
   }

   public void writeTextBox(AbstractDocumentBuilder properties, ChartDefaults2 writer, AnnotationMarker attributes) throws Exception {
      // The clone is taken before clearing, so it keeps the prior values for the Revision.
      ChartDefaults2 original = (ChartDefaults2)writer.deepClone();
      writer.clearProperties();
      this.shapeData.onVisit(properties, writer);
      original.copyProperty(writer, 14);
      original.copyProperty(writer, 12);
      original.copyProperty(writer, 13);
      original.copyProperty(writer, 15);
      original.copyProperty(writer, 40);
      original.copyProperty(writer, 30);
      writer.setProperty(10010, new Revision(original, attributes.author, attributes.date));
   }

   public void writeGroupShape(AbstractDocumentBuilder properties, ParaProps writer, ChartDefaults2 attributes, AnnotationMarker revision) throws Exception {
      ParaProps original = (ParaProps)writer.deepClone();
      writer.clearAll();
      this.textData.readParagraphProps(properties, writer, attributes);
      original.copyProperty(writer, 1125);
      original.copyProperty(writer, 1580);
      writer.setProperty(10010, new Revision(original, revision.author, revision.date));
   }

   public static void parsePattern(TableCellProps cellStyle, String pattern) {
      StringBuilder builder = new StringBuilder();
      int i = 0;
      int styleIndex = 0;

      // Each entry is '%', an encoded character, then two digits each followed by one separator.
      while(i < pattern.length() && pattern.charAt(i) == '%') {
         ++i;
         // Each encoded character is its code minus 49, so 'b' (98) yields '1'.
         builder.append((char)(pattern.charAt(i) - 49));
         // Stores the label length after this character, its 1-based end position.
         cellStyle.borders[styleIndex] = (byte)builder.length();
         i += 2;
         // Digits are read as code minus 48, so '7' gives 7.
         cellStyle.colors[styleIndex] = pattern.charAt(i) - 48;
         i += 2;
         cellStyle.fontStyles[styleIndex] = pattern.charAt(i) - 48;
         i += 2;
         // A single non-'%' character after an entry is literal label text; the loop goes on only
         // if '%' follows.
         if (i < pattern.length() && pattern.charAt(i) != '%') {
            builder.append(pattern.charAt(i));
            ++i;
         }

         ++styleIndex;
      }

      cellStyle.label = builder.toString();
   }
}
