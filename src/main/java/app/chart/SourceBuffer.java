/*
 * Measures a single text run: the constructor builds head metrics from the text and measures them
 * once. isHeadMode reports ready, which this class only ever sets to true, and the available width
 * is reported as zero.
 */
package app.chart;

public class SourceBuffer extends TextMeasure2
{
	public boolean ready;
	
	public SourceBuffer(String text, int align, int size, boolean flag)
	{
		super(flag);
		ready = true;
		this.headMetrics = new GlyphMeasure(text, align, size, true, null);
		measurePrimary();
	}
	
	@Override
	public boolean isHeadMode()
	{
		return ready;
	}
	
	@Override
	public void ensureBodyMetrics()
	{
		ready = true;
	}
	
	@Override
	public void ensureHeadMetrics()
	{
	}
	
	@Override
	public double getAvailableWidth()
	{
		return 0;
	}
}
