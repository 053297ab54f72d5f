package app.chart;

import app.registry.AttributeNames;

public class ThreadedCommentInfo {
  public ExportOptions2 workbook;
  public static final AttributeNames THREAD_SCHEMA = new AttributeNames("dateTime", "guid", "", "name");
  public ThreadedCommentInfo(ExportOptions2 ws) {
    this.workbook = ws;
  }
}
