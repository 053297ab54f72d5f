/*
 * Sets the chart settings for the root level from one of two static StyleTables, so every instance
 * shares the same tables.
 */
package app.layout;

public class ChartStyle extends FrameCallback {
  public static StyleTable defaultStyles = new StyleTable();
  public static StyleTable alternateStyles = new StyleTable();
  static {
    defaultStyles.setStyle(1, new StyleRecord(new ScalarElement(12, null)));
    defaultStyles.setStyle(0x21, new StyleRecord(new ScalarElement(0, null)));
    defaultStyles.setStyle(0x29, new StyleRecord(new ScalarElement(1, null)));
    alternateStyles.setStyle(1, new StyleRecord(new ScalarElement(12, PresetTable.ratio(75.0))));
    alternateStyles.setStyle(0x21, new StyleRecord(new ScalarElement(0, PresetTable.ratio(75.0))));
  }
  public ChartStyle(final LayoutContext2 context) {
    super(context);
    final boolean hasData = hasData();
    Document invalidValues = hasData ? null : (this.context.root.document.document);
    // The alternate table, with its ratio-75 presets, is used when there is data or the document
    // has any custom property; the document is read only when there is no data.
    this.settings = (hasData || (invalidValues != null && invalidValues.customProperties.iterator().hasNext()) ? alternateStyles : defaultStyles).getStyle(context.root.level);
  }
}
