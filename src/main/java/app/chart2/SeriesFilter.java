/*
 * Filters timing nodes down to media animations aimed at the first series' shape or at a shape the
 * sequence list targets.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.text.ItemFilter;
import odf.elements.MediaNode;
import odf.elements.ShapeTarget;
import odf.elements.StyleEntry;
import odf.elements.TimeNodeListElement;
import xml.namespace.writer.XmlValues;

public final class SeriesFilter extends ItemFilter {
	public SeriesFilter(ChartFlagsHolder[] getAnimations, TimeNodeListElement sequences) {
		seriesTypes = getAnimations;
		seriesCollection = sequences;
	}

	@Override
	public boolean matches(Object obj) {
		StyleEntry timingNode = (StyleEntry) obj;
		MediaNode au = ObjectConverter.castOrNull(timingNode.value, MediaNode.class);
		if (au == null) {
			return false;
		}

		ShapeTarget st = ObjectConverter.castOrNull(
				au.mediaNode.tgtElNode.target
						.value,
				ShapeTarget.class);
		if (st == null) {
			return false;
		} else if (XmlValues.parse(st.spid) == ((VideoShape) seriesTypes[0]).getShapeId()) {
			return true;
		} else {
			StyleEntry[] children = seriesCollection.getChildren();
			for (StyleEntry item : children) {
				au = ObjectConverter.castOrNull(item.value, MediaNode.class);
				if (au != null) {
					return TimingUtils.targetMatches(au.mediaNode, st.spid);
				}
			}

			return false;
		}
	}

	public final ChartFlagsHolder[] seriesTypes;
	public final TimeNodeListElement seriesCollection;
}
