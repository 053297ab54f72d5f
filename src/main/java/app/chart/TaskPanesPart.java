/*
 * Writes the task panes XML part: one root element declaring the task-pane namespace and the
 * relationship namespace taken from the context. Inside it, each pane of the document's web
 * extension list becomes one taskpane element carrying its dock state, visibility, formatted width
 * and row. An optional locked flag and web-extension reference are added to a pane element when
 * set. The output is flushed after the document ends.
 */
package app.chart;

import java.util.Iterator;

public class TaskPanesPart extends PartWriter {

  public ChunkHeader context;
  public ChildList taskPanes;

  public TaskPanesPart(ChunkHeader context) {
    this.context = context;
    // Keeps a reference to the document's task pane list at construction, so writeTo iterates
    // whatever that list holds at write time.
    this.taskPanes = this.context.document.webExtensions.taskPanes;
  }

  @Override
  public void writeTo(XmlWriter writer) throws Exception {
    writer.startDocument();
    writer.startElement((String) null, "wetp:taskpanes");
    writer.writeAttribute("xmlns:wetp", "http://schemas.microsoft.com/office/webextensions/taskpanes/2010/11");
    writer.writeAttribute("xmlns:r", this.context.relationshipNamespace.getUri());
    Iterator iterator = this.taskPanes.iterator();

    while (iterator.hasNext()) {
      TaskPane pane = (TaskPane) iterator.next();
      writer.startElement((String) null, "wetp:taskpane");
      writer.writeAttribute("dockstate", pane.dockState);
      // Visibility is written as 1 or 0.
      writer.writeAttribute("visibility", pane.visible ? "1" : "0");
      writer.writeAttribute("width", TextUtil.formatNumber(pane.width));
      writer.writeAttribute("row", Integer.toString(pane.row));
      // The locked attribute is written only when true and is left out otherwise.
      if (pane.locked) {
        writer.writeAttribute("locked", "1");
      }

      // The webextensionref child is written only when the pane has a relationship id.
      if (pane.relationshipId != null) {
        writer.startElement((String) null, "wetp:webextensionref");
        writer.writeAttribute("r:id", pane.relationshipId);
        writer.endElement();
      }

      writer.endElement();
    }

    writer.endElement();
    writer.endDocument();
    // Flushes the underlying output after the document is closed, so the written bytes reach it
    // before writeTo returns.
    writer.output.flush();
  }
}
