package app.chart;

import app.chart.core.xml.schema.BuiltinStyleNames;

public class ThreadedCommentInfo {
  public ExportOptions2 workbook;
  public static final BuiltinStyleNames THREAD_SCHEMA = new BuiltinStyleNames("dateTime", "guid", "", "name");
  public ThreadedCommentInfo(ExportOptions2 ws) {
    this.workbook = ws;
  }
}
