/*
 * Declares index-based lookups of length, scale, offset and position, plus filling an index array.
 */
package app.chart;

public interface RowColumnMetrics
{
  void fillIndexes(int[] indexes);
  
  int getIndex(int paramInt1, int paramInt2);
  
  int getLength(int index);
  
  double getOffset(int paramInt1, int paramInt2);
  
  double getPosition(int paramInt1, int paramInt2);
  
  double getScale(int index);
}
