/*
 * Finds bookmarkId in the context's bookmark table, throws IllegalArgumentException when it is
 * missing, maps the found index and appends a RowMetrics to the layout builder.
 */
package app.layout;

import app.codec2.IntHashMap;

public final class EndIndexHandler extends StepwiseProcessor {
	@Override
	public final void process(DocumentLoader2 context, int bookmarkId) {
		FontRecordStore stable = context.bookmarkTable;
		SectionBuilder target = context.layoutBuilder;
		int endIndex = stable.reader.find(bookmarkId);
		if (IntHashMap.isMissing(endIndex))
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: endIndex");
		int idx = stable.mapIndex(endIndex);
		SectionBuilder sectionBuilder = target;
		sectionBuilder.addElement(new RowMetrics(sectionBuilder.context, idx));
	}
}
