package app.chart2;

import app.registry.ObjectConverter;
import odf.elements.BaseRecord2;
import xml.namespace.writer.XmlValues;

/**
 * Geometry helpers for SmartArt connector shapes (ConnectorLayout): the centre of a straight
 * connector's box and the adjust values of the one-headed circular arrows.
 */
public final class TextBounds {
    private TextBounds() {
    }

    /**
     * The centre of a straight connector: the middle of the route from start to end once the start
     * is trimmed by startX and the end by startY (the trims ConnectorLayout stores there). The box
     * is built around it (Rect2 takes a centre) and then turned to the route's angle.
     */
    public static PointValue computeOriginPoint(LayoutBounds layout) {
        double dx = layout.end.x - layout.start.x;
        double dy = layout.end.y - layout.start.y;
        double length = Math.sqrt(dx * dx + dy * dy);
        double midX = (layout.start.x + layout.end.x) / 2.0;
        double midY = (layout.start.y + layout.end.y) / 2.0;
        if (length == 0.0) {
            return new PointValue(midX, midY);
        }
        // Trimming a at the start and b at the end moves the middle by (a - b) / 2 along the route.
        double shift = (layout.startX - layout.startY) / 2.0;
        return new PointValue(midX + dx / length * shift, midY + dy / length * shift);
    }

    /**
     * A circular arrow with its head at the arc's start (preset 66, leftCircularArrow): the body
     * runs back from the end angle and the head, one head length long (as an angle), ends at the
     * start angle. arc is widened by the head's half width, as the two-headed form does.
     */
    public static void writeLeftArc(LinkedShape2 view, ArcGeometry arc, LayoutBounds layout) {
        view.dataSource.setMode(66);
        double headAngle = arc.arcAngleFor(layout.scale);
        double headEnd = MathUtil.normalizeAngle(arc.startAngle + headAngle);
        arc.withRadius(arc.radius + layout.height).copyTo(arc);
        double radius = arc.radius;
        view.dataSource.state.pathPoints[0].setTicks(ObjectConverter.toInt64(layout.width * 2.0 / radius * 50000.0, 14));
        view.dataSource.state.pathPoints[1].setMinutes((float) -headAngle);
        view.dataSource.state.pathPoints[2].setMinutes((float) headEnd);
        view.dataSource.state.pathPoints[3].setMinutes((float) arc.sweepAngle);
        view.dataSource.state.pathPoints[4].setTicks(ObjectConverter.toInt64(layout.height / radius * 50000.0, 14));
    }

    /**
     * A circular arrow with its head at the arc's end (preset 65, circularArrow): the body runs
     * from the start angle and the head ends at the end angle.
     */
    public static void writeRightArc(LinkedShape2 view, ArcGeometry arc, LayoutBounds layout) {
        view.dataSource.setMode(65);
        double headAngle = arc.arcAngleFor(layout.scale);
        double headStart = MathUtil.normalizeAngle(arc.sweepAngle - headAngle);
        arc.withRadius(arc.radius + layout.height).copyTo(arc);
        double radius = arc.radius;
        view.dataSource.state.pathPoints[0].setTicks(ObjectConverter.toInt64(layout.width * 2.0 / radius * 50000.0, 14));
        view.dataSource.state.pathPoints[1].setMinutes((float) headAngle);
        view.dataSource.state.pathPoints[2].setMinutes((float) headStart);
        view.dataSource.state.pathPoints[3].setMinutes((float) arc.startAngle);
        view.dataSource.state.pathPoints[4].setTicks(ObjectConverter.toInt64(layout.height / radius * 50000.0, 14));
    }

    /**
     * InkML timestamp from its model entry (InkContextSerializer): name is xml:id, size the time,
     * path the timestampRef, properties the timeString and scale the timeOffset.
     */
    public static void fillTimestamp(FormatInfo timestamp, BaseRecord2 element) {
        element.xmlId = timestamp.name;
        element.time = timestamp.size;
        element.timestampRef = timestamp.path;
        timestamp.properties.copyTo(element.timeString);
        element.timeOffset = XmlValues.formatDouble(timestamp.scale);
    }

    /** The reverse of fillTimestamp; a missing element leaves the entry as it is. */
    public static void readTimestamp(FormatInfo timestamp, BaseRecord2 element) {
        if (element == null)
            return;

        timestamp.name = element.xmlId;
        timestamp.size = element.time;
        timestamp.path = element.timestampRef;
        element.timeString.copyTo(timestamp.properties);
        if (element.timeOffset != null)
            timestamp.scale = XmlValues.parseDouble(element.timeOffset);
    }
}
