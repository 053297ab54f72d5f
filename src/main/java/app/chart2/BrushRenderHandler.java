package app.chart2;

import app.media.chunks.NamedString;
import com.aspose.slides.exceptions.Exception;
import com.aspose.slides.exceptions.NotSupportedException;

public class BrushRenderHandler
{
	public final Keyed brushData;

	public BrushRenderHandler(Keyed brushData)
{
		this.brushData = brushData;
}

	/**
	 * Always returns true; reports only NotSupportedException, and only when the brush data has a key.
	 */
	public boolean handle(Exception exception)
{
		if (exception instanceof NotSupportedException)
{
			if (this.brushData != null && this.brushData.getKey() != null)
{
				(new NamedString("Brush data cannot be rendered", 1)).accept(this.brushData.getKey());
}

	}

		return true;
}
}
