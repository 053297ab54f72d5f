/*
 * Declares a colour source: flags, length, index, mode, RGB setter and float-array view.
 */
package app.chart2;

public interface ColorSource2 {
  int getFlags();

  int getLength();

  void setIndex(int value);

  void setMode(int mode);

  void setRgb(float red, float green, float blue);

  float[] toArray();
}
