/*
 * Builds a PDF combo-box form field. The constructor takes the options, selected index and font
 * metrics from a font descriptor entry, sizes the widget rectangle to fit the widest and tallest
 * option, and writes a form XObject appearance showing the selected option. writeProperties then
 * emits the option list, the value, the default appearance string and a reference to that XObject,
 * and writeAppearance writes the XObject itself.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class ChoiceField extends WidgetAnnotation {

   public ChoiceField(PageBuilder pb, FontDescriptorEntry entry) throws Exception {
      super(pb, entry);
      this.selectedIndex = entry.flags;
      this.options = entry.names;
      this.font = entry.metrics;
      // The fitted size is at least one font size wide and high; each option's measured width and
      // height can only enlarge it.
      float maxA = this.font.fontSize;
      float maxB = this.font.fontSize;
      for (int i = 0; i < this.options.size(); i++) {
         String option = this.options.get(i);
         long w = this.font.getStringWidthLong(option);
         if (Float.intBitsToFloat((int) w) > maxA) {
            maxA = Float.intBitsToFloat((int) w);
         }
         if (ByteUtil.upperFloat(w) > maxB) {
            maxB = ByteUtil.upperFloat(w);
         }
      }
      long spanBits = ByteUtil.packFloats(maxA, maxB);
      // Example: position (100, 200), font size 12, widest option 40 wide and 12 high. Left is
      // 98.25, right is 98.25 + 40 + 10 + 3.5 = 151.75 and top is 200 - 12 - 2 = 186, giving a box
      // 53.5 by 14.
      float x = Float.intBitsToFloat((int) this.position) - 1.75F;
      float h = ChartElement.getY(this.position);
      float rightLtrb = x + Float.intBitsToFloat((int) spanBits) + 10.0F + 1.75F * 2.0F;
      float topLtrb = h - ByteUtil.upperFloat(spanBits) - 1.0F * 2.0F;
      // The top is clamped at 0 and the right edge at the page width, so the box may end up
      // smaller than the text it was sized for.
      if (topLtrb < 0.0F) {
         topLtrb = 0.0F;
      }
      if (rightLtrb > this.pageBox.width) {
         rightLtrb = this.pageBox.width;
      }
      this.rect = FloatRect.fromLTRB(x, topLtrb, rightLtrb, h);
      this.appearance = new FormXObject(this.document);
      // The appearance's bounding box is the widget size placed at the origin, so the stream below
      // draws in widget-local coordinates.
      this.appearance.bbox = new FloatRect(0.0F, 0.0F, this.rect.width, this.rect.height);
      FormXObject xo = this.appearance;
      ByteBuffer2 buffer = new ByteBuffer2(0);
      PdfWriter writer = new PdfWriter(buffer);
      writeBorder(writer, this.appearance.bbox, defaultState, this.borderStyle);
      // The stream wraps a saved graphics state and a text object in /Tx marked content, after the
      // border has been drawn.
      writer.write(" /Tx BMC\r\n" + "  q\r\n" + "   BT\r\n" + "    ");
      writeDaFont(writer, this.daState, false);
      PdfFont fontFace = resolveFont(writer, this.font);
      float a = this.rect.height;
      float b = this.font.fontSize;
      float fontYOffset = 1.0F;
      writer.write("1 0 0 1 2 ");
      // The text matrix puts the baseline 2 units from the left and fontSize + 1 below the top.
      // For a 14-high box with a 12-point font that gives y = 1.
      writer.writeFloat(a - b - fontYOffset);
      writer.write(" Tm ");
      float fontXOffset = 0.0F;
      float fontYOffset2 = 0.0F;
      writer.write(" ");
      writer.writeFloat(fontXOffset);
      writer.write(" ");
      writer.writeFloat(fontYOffset2);
      writer.write(" Td ");
      // selectedIndex must be a valid index into options, both here and in writeProperties,
      // otherwise get throws.
      writeValueText(writer, this.options.get(this.selectedIndex), fontFace);
      writer.write("\r\n" + "   ET\r\n" + "  Q\r\n" + " EMC");
      xo.source = buffer;
   }

   @Override
   public final void writeAppearance(Session context) throws Exception {
      this.appearance.writeTo(context);
   }

   public ArrayList<String> options;

   public int selectedIndex;

   public TextMeasurer font;

   public FormXObject appearance;

   @Override
   public final int getFlags() {
      int f = super.getFlags();
      // combo box flag
      f |= 0x20000;
      return f;
   }

   @Override
   public final void writeProperties(PdfWriter writer) throws Exception {
      // The option list, the current value and the default appearance string are written before
      // the /AP dictionary, whose normal appearance refers to the XObject built in the
      // constructor.
      writer.write("/Opt [");
      for (int i = 0; i < this.options.size(); i++) {
         writer.writeName(this.options.get(i));
         writer.write(" ");
      }
      writer.write("]");
      writer.writeNameValue("/V", this.options.get(this.selectedIndex));
      writer.writeEntry("/DA", buildDaString(this.font, this.daState), false);
      writer.write("/AP");
      writer.write("<<");
      writer.write("/N");
      writer.write(" ");
      writer.write(this.appearance.getReference());
      writer.write(">>");
   }

   @Override
   public final int getFieldType() {
      return 2;
   }

   /**
    * Shared by every choice field as the state passed to writeBorder.
    */
   public static Color2 defaultState = Color2.Black;
}
