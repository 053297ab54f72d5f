/*
 * Plain holder pairing an index and text with a style descriptor.
 */
package app.chart;

public class HeaderFooterPart {
   public int index;
   public String text;
   public FieldDescriptor textStyle;
}
