/*
 * Carries scale options as strings and applies them to a cell text: a width or height factor is
 * converted through scaledLookupOffset and set on the reader only when its mode is null or
 * "factor".
 */
package app.chart;

import app.helpers.Calculations;

public class ScaleSettings
{
  public String offsetY;
  public String widthMode;
  public String heightMode;
  public String offsetX;
  public String alignMode;
  public String widthFactor;
  public String heightFactor;
  public String flipMode;
  public String rotation;

  public void applyScale(CellText reader)
  {
    if (this.widthMode == null || "factor".equals(this.widthMode))
    {
      if (this.widthFactor != null)
      {
        // The result is truncated to int, and any applied factor also sets featureLevel to 2007.
        double twips = CellsCalculations.scaledLookupOffset(this.widthFactor, (4000.0), 0.5);
        reader.setWidth((int) twips);
        reader.featureLevel = 2007;
      }
    }
    if (this.heightMode == null || "factor".equals(this.heightMode))
    {
      if (this.heightFactor != null)
      {
        double twips = CellsCalculations.scaledLookupOffset(this.heightFactor, (4000.0), 0.5);
        reader.setHeight((int) twips);
        reader.featureLevel = 2007;
      }
    }
    // Horizontal alignment 9 is set on every call, even when no factor applies.
    reader.setHorizontalAlign(9);
  }

}
