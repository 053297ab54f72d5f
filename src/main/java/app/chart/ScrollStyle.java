/*
 * Holds a style record's label, font flags and size, margins, paddings, border width, spacing,
 * opacity and scale, plus a bit field flags7. copyFrom copies all of these from another
 * ScrollStyle and then runs the base record's copy. hasFlag5 and setFlag test and set bits of
 * flags7.
 */
package app.chart;

public class ScrollStyle extends BaseRecord {
   public int flags7;
   public String label = "";
   public boolean bold = false;
   public int fontSize = 0;
   public boolean italic = false;
   public boolean underline = false;
   public float marginLeft = 0.0F;
   public float marginTop = 0.0F;
   public float marginRight = 0.0F;
   public float marginBottom = 0.0F;
   public float paddingLeft = 0.0F;
   public float paddingTop = 0.0F;
   public float paddingRight = 0.0F;
   public float paddingBottom = 0.0F;
   public float borderWidth = 0.0F;
   public float lineSpacing = 0.0F;
   public float letterSpacing = 0.0F;
   public float opacity = 0.0F;
   public float scale = 0.0F;

   public ScrollStyle(Workbook workbook, Node node, int id) {
      super(workbook, node, id);
   }

   @Override
   public void copyFrom(BaseRecord src, SheetMapper ctx) {
      // The cast throws ClassCastException if src is any other BaseRecord subtype.
      ScrollStyle other = (ScrollStyle)src;
      this.flags7 = other.flags7;
      this.label = other.label;
      this.bold = other.bold;
      this.fontSize = other.fontSize;
      this.italic = other.italic;
      this.underline = other.underline;
      this.marginLeft = other.marginLeft;
      this.marginTop = other.marginTop;
      this.marginRight = other.marginRight;
      this.marginBottom = other.marginBottom;
      this.paddingLeft = other.paddingLeft;
      this.paddingTop = other.paddingTop;
      this.paddingRight = other.paddingRight;
      this.paddingBottom = other.paddingBottom;
      this.borderWidth = other.borderWidth;
      this.lineSpacing = other.lineSpacing;
      this.letterSpacing = other.letterSpacing;
      this.opacity = other.opacity;
      this.scale = other.scale;
      // The base copy runs last, after this class's own fields are set.
      super.copyFrom(src, ctx);
   }

   /**
    * Returns true if any bit of the mask is set; for example, flags7 = 5 with flag = 4 gives true.
    */
   public boolean hasFlag5(int flag) {
      return (this.flags7 & flag) != 0;
   }

   /**
    * Only ORs bits in and never clears any, so a set flag stays set.
    */
   public void setFlag(int flag) {
      this.flags7 |= flag;
   }
}
