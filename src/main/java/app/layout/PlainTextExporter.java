/*
 * Turns a node into plain text by running a PlainTextExtractor visitor over it, with one
 * LayoutContainer reused across calls.
 */
package app.layout;

public final class PlainTextExporter implements NameProvider2
{

	public LayoutContainer layout;

	public PlainTextExporter()
	{
		this.layout = new LayoutContainer();
	}

	@Override
	public final String describe(Node2 chart) throws Exception
	{
		TextRenderer2 sb = new PlainTextExtractor();
		sb.initialize(chart.getDocument(), this.layout);
		chart.accept(sb);
		return sb.bodyBuffer.toString();
	}
}
