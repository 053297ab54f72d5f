package app.chart;

public class LabelStyle2
{
  public String name = null;
  public Attribute primaryColor = new Attribute(false);
  public Attribute secondaryColor = new Attribute(false);
  
  /**
   * Copies only set values: a non-empty name, and each non-blank color with its flag (34 primary,
   * 35 secondary). Only a color copy marks the target as changed.
   */
  public void write(TableStyleElement paramTableStyleElement)
  {
    if ((this.name != null) && (this.name.length() > 0)) {
      paramTableStyleElement.setName(TextUtil.convert(this.name));
    }
    if (!this.primaryColor.isBlankType())
    {
      paramTableStyleElement.primaryColor.copyFrom(this.primaryColor);
      paramTableStyleElement.setFlag(34);
      paramTableStyleElement.setChanged(true);
    }
    if (!this.secondaryColor.isBlankType())
    {
      paramTableStyleElement.secondaryColor.copyFrom(this.secondaryColor);
      paramTableStyleElement.setFlag(35);
      paramTableStyleElement.setChanged(true);
    }
  }
}
