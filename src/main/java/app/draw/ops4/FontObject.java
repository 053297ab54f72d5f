package app.draw.ops4;

import app.draw.text.FontMetrics;
import font.fallback.FontResolver;
import font.tables2.FontFace;

/** A logical font of a metafile (LOGFONT) and the face it resolves to. */
public class FontObject implements WmfObject
{
	public int id;
	public int height;
	public int escapement;
	public int weight;
	public boolean italic;
	public boolean underline;
	public boolean strikeOut;
	public int charset;
	public String faceName;
	public FontFace fontData;

	/** Resolves the face by name and style (bit 0 bold from weight 600, bit 1 italic). */
	public final void initialize()
	{
		int style = (weight >= 600 ? 1 : 0) | (italic ? 2 : 0);
		fontData = FontResolver.findSystemFont(faceName, style);
	}

	/** Metrics at the absolute logical height; none when the face could not be resolved. */
	public final FontMetrics getMetrics()
	{
		return fontData == null ? null : new FontMetrics(Math.abs(height), 0, fontData, 1);
	}

	@Override
	public final int getId()
	{
		return id;
	}

	@Override
	public final void setId(int value)
	{
		id = value;
	}

	@Override
	public final int getType()
	{
		return 3;
	}
}
