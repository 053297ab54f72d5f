package app.chart;

/**
 * Data holder only; fields stay null or zero until assigned.
 */
public class PrintOptions {
   public String label;
   public int startPos;
   public int endPos;
   public int count;
   public int size;
}
