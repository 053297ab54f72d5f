/*
 * Exposes an integer number format id and a ChartElements format object.
 */
package app.chart2;

// format holder interface
public interface FormatHolder extends BoundedElement {
  int getNumberFormatId();

  void setNumberFormatId(int value);

  ChartElements getFormat();
}
