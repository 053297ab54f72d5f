package app.chart2;

import app.contenttype.DocumentLoader.ParseContext;
import app.helpers.Calculations;

public final class ChartFileNumberSource extends ParseContext {

	public final EmbeddedWorkbook context;

	@Override
	public int getCount() {
		// Pre-increment: each call advances the counter shared through the workbook and returns
		// the new value.
		return ++this.context.chartFileCounter;
	}

	public ChartFileNumberSource(EmbeddedWorkbook _context) {
		this.context = _context;
	}

	@Override
	public String getName() {
		StringBuilder stringBuilder = new StringBuilder();
		return PresentationCalculations.appendIdentityHash(this.context, stringBuilder, "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextChartFileNumber()");
	}

}
