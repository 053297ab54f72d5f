/*
 * Record for a delimited format: open and close symbols, a separator, an enabled switch, a level
 * and a bit set of flags. copyFrom duplicates all of these from another instance before the base
 * copy runs.
 */
package app.chart;

public class DelimitedFormat extends BaseRecord {
  public String openSymbol = "(";
  public String closeSymbol = ")";
  public boolean enabled = false;
  public String separator = "|";

  public int level = 0;
  public int flags;

  /**
   * True if any bit of flag is set in flags: flags 5 with flag 6 gives true, since 5 & 6 is 4.
   */
  public boolean hasFlag(int flag) {
    return (flag & this.flags) != 0;
  }

  public void addFlag(int flag) {
    this.flags |= flag;
  }

  public DelimitedFormat(Workbook wb, Node owner, int flags) {
    super(wb, owner, flags);
  }

  @Override
  public void copyFrom(BaseRecord other, SheetMapper sheetRemap) {
    // Throws ClassCastException unless other is a DelimitedFormat.
    var template = (DelimitedFormat)other;
    this.flags = template.flags;
    this.openSymbol = template.openSymbol;
    this.closeSymbol = template.closeSymbol;
    this.enabled = template.enabled;
    this.separator = template.separator;
    this.level = template.level;

    super.copyFrom(other, sheetRemap);
  }
}
