/*
 * Gives callers access to a root cell, a layout bit array and a theme.
 */
package app.chart;

public interface PartSource
{
  Cell7 getRoot();
  
  BitArray getLayout();
  
  CellValue2 getTheme();
}
