/*
 * Wraps a diagram point element and computes its ordinals. countSameColumn and countSameRow set
 * the source or destination id from a given point. They then count the other entries in a
 * collection that share that id and the same type, storing the count as srcOrd or destOrd.
 * compareTo orders points by srcOrd.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.text.StyleGuid;
import odf.elements.DiagramPointElement;

public class PointStatistics implements Comparable {
    public final DiagramPointElement data;

    public PointStatistics(int type) {
        this.data = new DiagramPointElement();
        // A new point gets a fresh uppercase GUID in braces as its model id, empty destination and
        // presentation ids, and "0" for both transition ids.
        this.data.modelId = StringUtils
                .concatStrings("{", StringUtils.toUpper(StyleGuid.newGuid().toString()), "}");
        this.data.type = type;
        this.data.destId = this.data.presId = StringUtils.EMPTY;
        this.data.parTransId = "0";
        this.data.sibTransId = "0";
    }

    public final void countSameColumn(ChartPart point, ConnectorCollection points) {
        if (point == null)
            throw new ArgumentNullException("point");
        this.data.srcId = point.context.modelId;
        long l = 0L;
        ObjectIterator<PointStatistics> iterator = points.typedIterator();
        ResizableArray.ListEnumerator<PointStatistics> enumerator = (ResizableArray.ListEnumerator<PointStatistics>) iterator;
        try {
            while (enumerator.hasNext()) {
                PointStatistics pointStatistics = enumerator.next();
                // This entry itself is skipped, so with entries A, B and C sharing source id and
                // type, calling this on C stores 2 whatever C's position.
                if (pointStatistics != this &&
                        StringUtils.equalsNullSafe(pointStatistics.data.srcId, this.data.srcId) &&
                        pointStatistics.data.type == this.data.type)
                    l++;
            }
        } finally {
            // The iterator is disposed only when it is a Callback.
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                iterator.dispose();
            }
        }
        this.data.srcOrd = l;
    }

    public final void countSameRow(ChartPart point, ConnectorCollection points) {
        if (point == null)
            throw new ArgumentNullException("point");
        this.data.destId = point.context.modelId;
        long l = 0L;
        ObjectIterator<PointStatistics> iterator = points.typedIterator();
        ResizableArray.ListEnumerator<PointStatistics> enumerator = (ResizableArray.ListEnumerator<PointStatistics>) iterator;
        try {
            while (enumerator.hasNext()) {
                PointStatistics pointStatistics = enumerator.next();
                if (pointStatistics != this &&
                        StringUtils.equalsNullSafe(pointStatistics.data.destId, this.data.destId) &&
                        pointStatistics.data.type == this.data.type)
                    l++;
            }
        } finally {
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                iterator.dispose();
            }
        }
        this.data.destOrd = l;
    }

    @Override
    public int compareTo(Object other) {
        PointStatistics pointStatistics = (PointStatistics)other;
        // Only the low 32 bits count, read as unsigned: srcOrd 0x100000002 compares as 2, so it
        // sorts before 3.
        return (this.data.srcOrd & 0xFFFFFFFFL) > (0xFFFFFFFFL & pointStatistics.data.srcOrd) ? 1 : (((this.data.srcOrd & 0xFFFFFFFFL) < (0xFFFFFFFFL & pointStatistics.data.srcOrd)) ? -1 : 0);
    }

    /**
     * Uses the given element as is, with none of the defaults set by the other constructor.
     */
    public PointStatistics(DiagramPointElement data) { this.data = data; }
}
