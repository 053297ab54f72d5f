/*
 * Reads shape control words while parsing: each word goes to ControlWordHandler2 first, and to
 * handleUnknown when that handler declines it. For control index 79, reset replaces the shared
 * sprm buffer with defaults, and finish checks the import of the font held as property 235 once an
 * axis font is set.
 */
package app.layout;

public final class ShapeHandler2 extends TokenHandler2 implements ImageDataSource
{
	public ShapeHandler2(RtfReaderState lw)
	{
		super(lw);

		this.controlWords = new ControlWordHandler2(lw, this);
	}

	public ControlWordHandler2 controlWords;

	@Override
	public final void readValue(TextCursor2 fv) throws Exception
	{
		if (!this.controlWords.tryHandle(fv))
		{
			this.handleUnknown(fv);
		}
	}

	@Override
	public final ChartDefaults2 openStream()
	{
		return this.host.document.eventDispatcher.sprmBuffer;
	}

	@Override
	public final ParaProps getMetadata()
	{
		return null;
	}

	@Override
	public final void finish() throws Exception
	{
		if (this.context().rtfControl.index == 79)
		{
			FontReference font = this.host.document.eventDispatcher.sprmBuffer.getAxisFont();
			if (font != null)
			{
				this.host.checkImport(((FontReference)this.host.document.eventDispatcher.sprmBuffer.getProperty(235)).getName());
			}
		}
	}

	@Override
	public final void reset(TextCursor2 fv)
	{
		if (this.context().rtfControl.index == 79)
		{
			// Clearing first makes the buffer hold only the defaults, with nothing left over from
			// earlier content.
			this.host.document.eventDispatcher.sprmBuffer.clearAll();
			this.host.document.eventDispatcher.sprmBuffer.copyAllFrom(ChartDefaults2.createDefault());
		}
	}
}
