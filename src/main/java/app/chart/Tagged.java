/*
 * Something that reports a one-byte tag and a size.
 */
package app.chart;

public interface Tagged {

  byte getTag();

  int getSize();
}
