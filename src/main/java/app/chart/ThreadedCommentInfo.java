/*
 * Holds a LayoutSource together with a shared set of four attribute names, one of them empty, for
 * threaded comments.
 */
package app.chart;

import app.registry.AttributeNames;

public class ThreadedCommentInfo {
  public LayoutSource workbook;
  public static final AttributeNames THREAD_SCHEMA = new AttributeNames("dateTime", "guid", "", "name");
  public ThreadedCommentInfo(LayoutSource ws) {
    this.workbook = ws;
  }
}
