/*
 * Moves animation time points between the point collection and its XML timing list. fillPoints
 * reads each XML point into a Point, converting millisecond text to seconds, and writePoints
 * creates an XML point per collection item from the list's factory and fills its time, formula and
 * value.
 */
package com.aspose.slides;

import com.aspose.slides.internal.timing.TimePoint;
import com.aspose.slides.internal.timing.TimePointList;
import com.aspose.slides.ms.System.MathHelper;
import xml.namespace.writer.XmlValues;

class PointCollectionSerializer {
    public static void fillPoints(IPointCollection pointCollection, TimePointList data) {
        // A null list adds nothing to the collection.
        if (data == null) return;
        for (final TimePoint p : data.getPoints()) {
            // "indefinite" becomes NaN and a missing time becomes 0; other text is parsed as
            // milliseconds, so "1500" gives 1.5 seconds.
            final float time = "indefinite".equals(p.getTime()) ? Float.NaN : (p.getTime() == null ? 0.0f : XmlValues.toLong(p.getTime()) / 1000f);
            final String formula = p.getFormula() == null ? "" : p.getFormula();
            // Points without a value are skipped, so the collection may hold fewer entries than
            // the XML list.
            if (p.getValue() != null) {
                ((PointCollection) pointCollection).add(new Point(time, PointValueSerializer.readValue(p.getValue()), formula));
            }
        }
    }
    public static void writePoints(IPointCollection pointCollection, TimePointList data) {
        for (final IPoint point : pointCollection) {
            final TimePoint p = data.getPointFactory().createPoint();
            // A NaN time is written as "indefinite". Seconds become rounded milliseconds, so 1.2346 is
            // written as "1235".
            if (Double.isNaN(point.getTime())) {
                p.setTime("indefinite");
            } else {
                p.setTime(XmlValues.toXmlString((int) MathHelper.round(point.getTime() * 1000)));
            }
            p.setFormula(point.getFormula());
            PointValueSerializer.writeValue(point.getValue(), p.getValueElement().createValue());
        }
    }
}
