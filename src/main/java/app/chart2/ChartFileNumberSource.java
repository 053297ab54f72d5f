/*
 * Hands out chart file numbers from a counter held on the shared MediaCache2. getCount increments
 * before returning, so a counter at 0 yields 1, then 2, then 3.
 */
package app.chart2;

import app.contenttype.DocumentLoader.ParseContext;
import app.helpers.Calculations;

public final class ChartFileNumberSource extends ParseContext {

	public final MediaCache2 context;

	@Override
	public int getCount() {
		return ++this.context.chartFileCounter;
	}

	public ChartFileNumberSource(MediaCache2 _context) {
		this.context = _context;
	}

	@Override
	public String getText() {
		StringBuilder stringBuilder = new StringBuilder();
		return PresentationCalculations.appendIdentityHash(this.context, stringBuilder, "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextChartFileNumber()");
	}

}
