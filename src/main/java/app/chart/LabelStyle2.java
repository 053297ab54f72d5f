/*
 * Carries an optional name and two colours, and writes only the ones that are set into a
 * TableStyleElement.
 */
package app.chart;

public class LabelStyle2
{
  public String name = null;
  public Attribute primaryColor = new Attribute(false);
  public Attribute secondaryColor = new Attribute(false);
  
  public void write(TableStyleElement paramTableStyleElement)
  {
    if ((this.name != null) && (this.name.length() > 0)) {
      paramTableStyleElement.name = this.name;
    }
    // Each non-blank colour goes to startColor or endColor, is flagged with its own markSet id (34
    // or 35) and marks the element changed; a null or empty name is skipped the same way.
    if (!this.primaryColor.isBlankType())
    {
      paramTableStyleElement.startColor.copyFrom(this.primaryColor);
      paramTableStyleElement.markSet(34);
      paramTableStyleElement.setChanged(true);
    }
    if (!this.secondaryColor.isBlankType())
    {
      paramTableStyleElement.endColor.copyFrom(this.secondaryColor);
      paramTableStyleElement.markSet(35);
      paramTableStyleElement.setChanged(true);
    }
  }
}
