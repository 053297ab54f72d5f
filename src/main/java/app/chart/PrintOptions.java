/*
 * Plain data holder: one string plus four public integer fields, with no behavior.
 */
package app.chart;

public class PrintOptions {
   public String text;
   public int start;
   public int pos;
   public int number;
   public int value;
}
