/*
 * Wraps a DiagramConnections element as a list of PointStatistics and keeps that list in step with
 * the element's own connection list. Each item in the list is backed by one DiagramPointElement.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import odf.elements.DiagramConnections;
import odf.elements.DiagramPointElement;

public class ConnectorCollection implements IEnumerable<PointStatistics> {
  public final DiagramConnections source;
  public final ResizableArray<PointStatistics> items;

  public ConnectorCollection(DiagramConnections source) {
    super();
    this.source = source;
    // Copying the connections to an array first lets the loop build one wrapper per element
    // without iterating the live list.
    DiagramPointElement[] dxs = source.connections.toArray(new DiagramPointElement[0]);
    items = new ResizableArray<>(dxs.length);
    for (DiagramPointElement dx : dxs)
      items.appendItem(new PointStatistics(dx));
  }

  /**
   * Counts the new entry against sn and nd before the uid is checked, so a null uid throws only
   * after both counts have run. A valid entry is appended to this collection and its data to
   * source.connections, in the same order, which keeps the indexes of the two lists aligned.
   */
  public PointStatistics insertShape(int adapters, ChartPart sn, ChartPart nd, String uid) {
    PointStatistics pn = new PointStatistics(adapters);
    pn.countSameColumn(sn, this);
    pn.countSameRow(nd, this);
    if (uid == null) {
      throw new ArgumentNullException("layoutId");
    }
    pn.data.modelId = uid;
    items.appendItem(pn);
    source.connections.appendItem(pn.data);
    return pn;
  }

  @Override
  public ObjectIterator<PointStatistics> iterator() {
    return items.iterator();
  }

}
