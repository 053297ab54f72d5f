package app.chart2;

/**
 * Adds only a string value field to Shape3.
 */
public class NamedValue3 extends Shape3 {
   public String value;
}
