package app.chart2;

import app.media.chunks.NamedString;
import com.aspose.slides.internal.formatting.for_;
import com.aspose.slides.internal.formatting.int_;

public class BrushRenderHandler
{
	public final Keyed brushData;

	public BrushRenderHandler(Keyed brushData)
{
		this.brushData = brushData;
}

	/**
	 * Always returns true; reports only for_ exceptions, and only when the brush data has a key.
	 */
	public boolean handle(int_ exception)
{
		if (exception instanceof for_)
{
			if (this.brushData != null && this.brushData.getKey() != null)
{
				(new NamedString("Brush data cannot be rendered", 1)).report(this.brushData.getKey());
}

	}

		return true;
}
}
