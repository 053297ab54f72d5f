/*
 * Plain holder for three strings, each null until set.
 */
package app.chart;

public class NameTriple {
   public String first;
   public String second;
   public String third;
}
