/*
 * Holds a pattern fill's style code and its two colour formats, kept in a lazily loaded
 * VersionStamp, and turns pattern codes into small bitmaps. The pattern table is read once from an
 * embedded archive when the class loads. A change to either colour format reaches notifyChanged
 * through onChange, which initialize registers on both formats. setCode also notifies, but only
 * when the state is already loaded. Until then, getCode reports the default kind.
 */
package app.chart2;

import app.collections.BitArray;
import app.collections2.LookupMap;
import app.drawing3.Color2;
import app.drawing3.RasterImage;
import app.media.chunks.ArrayHelper;
import app.helpers.Calculations;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.zip.EntryStream;
import app.zip.PackageSerializer;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.resources.ResourceLoader;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import com.aspose.slides.PptxException;
import com.aspose.slides.exceptions.EndOfStreamException;

import java.util.Iterator;

public class PatternFormat extends AbstractElement implements ValueSlot
{
	/**
	 * Maps a pattern code to its cell bitmap; the static initializer fills it once and
	 * buildPatternImage reads it.
	 */
	public static final LookupMap<Integer, PatternData> patterns;

	/**
	 * The initializer installs a painter whose draw forwards to every painter registered here, in
	 * iteration order.
	 */
	public final ItemRegistry<TextPainter2> listeners = new ItemRegistry<TextPainter2>()
	{
		{
			changeListener = new TextPainter2()
			{
				@Override
				public void draw()
				{
					for (Iterator iterator = items.iterator(); iterator.hasNext();)
					{
						TextPainter2 textWriter = (TextPainter2) iterator.next();
						textWriter.draw();
					}
				}
			};
		}
	};

	/**
	 * initialize registers this task on both colour formats, so a change to either one runs
	 * notifyChanged.
	 */
	public final UpdateTask onChange = new UpdateTask()
	{
		@Override
		public String getText()
		{
			return "Aspose.Slides.PatternFormat.OnPatternFormatChanged()";
		}

		@Override
		public void execute()
		{
			notifyChanged();
		}
	};

	public TextPainter2 changeListener;

	public ColorFormat3 fillStyle;

	public ColorFormat3 outlineStyle;

	@Override
	public Object createContent()
	{
		return new VersionStamp(parent, fillStyle, outlineStyle);
	}

	@Override
	public final void setCode(byte value)
	{
		// The code always goes to lazyRef first; a state that is already loaded is also changed
		// directly, versioned and announced.
		lazyRef.update(VersionStamp.DEFAULT.kind, value);
		if (lazyRef.isLoaded())
		{
			VersionStamp state = getState();
			state.kind = value;
			state.bumpVersion();
			notifyChanged();
		}
	}

	public final void applyState(Marker3 dd)
	{
		// The state is reset before the template's mode and both colour ranges are copied in; dd
		// must be a ShapeStyle or the cast fails.
		lazyRef.clear();
		VersionStamp state = getState();
		if (state == null)
		{
			throw new NullPointerException();
		}
		ShapeStyle brushTemplate = (ShapeStyle)dd;
		state.kind = brushTemplate.mode;
		state.primarySet.setColorRgb(brushTemplate.getFirstRange().copy());
		state.secondarySet.setColorRgb(brushTemplate.getSecondRange().copy());
		// Unlike setCode, this path bumps the version without calling notifyChanged.
		state.bumpVersion();
	}

	public final VersionStamp getState()
	{
		return (VersionStamp)lazyRef.value;
	}

	@Override
	public final ParagraphFormat getLeft()
	{
		// Forces the lazy state to load before the fill format is handed out; getRight does the
		// same for the outline.
		lazyRef.getOrLoad();
		return fillStyle;
	}

	@Override
	public final byte getCode()
	{
		// Reading the code never triggers a load; before loading, the default kind is reported.
		if (lazyRef.isLoaded())
		{
			return getState().kind;
		}
		return VersionStamp.DEFAULT.kind;
	}

	@Override
	public final ParagraphFormat getRight()
	{
		lazyRef.getOrLoad();
		return outlineStyle;
	}

	public PatternFormat(ParentProvider dp)
	{
		super(dp);
	}

	public static RasterImage buildPatternImage(boolean flag, byte style, Color2 fore, Color2 back)
	{
		PatternData[] obj = new PatternData[] { null };
		// An unknown style falls back to pattern 1, which must then exist in the table.
		boolean notFound = !patterns.tryGetValue((int)style, obj);
		PatternData patternData = obj[0];
		if (notFound)
		{
			patternData = patterns.get(1);
		}
		// The translucent pixel format is chosen when either colour's alpha is below 255.
		int translucent = (fore.getAlpha() & 255) >= 255 && (back.getAlpha() & 255) >= 255 ? 0 : 1;
		// Image width is the pattern grid's column count and image height its row count.
		RasterImage bitmap = new RasterImage(SystemArray.wrapWithRank(patternData.bits, 2).getUpperBound(1) + 1, SystemArray.wrapWithRank(patternData.bits, 2).getUpperBound(0) + 1, translucent != 0 ? 2498570 : 137224);
		for (int i = 0; i <= SystemArray.wrapWithRank(patternData.bits, 2).getUpperBound(0); i++)
		{
			for (int j = 0; j <= SystemArray.wrapWithRank(patternData.bits, 2).getUpperBound(1); j++)
			{
				// Each cell byte is the back colour's weight: 0 gives the fore colour and 255 the
				// back colour. Byte 128 mixes about half of each, so an opaque fore colour over a
				// transparent back colour yields an alpha of about 127.
				float backWeight = (patternData.bits[i][j] & 255) / 255.0F;
				float foreWeight = 1f - backWeight;
				int alpha = Calculations.decodeNumericValue((back.getAlpha() & 255) * backWeight + (fore.getAlpha() & 255) * foreWeight, 14);
				int red = Calculations.decodeNumericValue((back.getRed() & 255) * backWeight + (fore.getRed() & 255) * foreWeight, 14);
				int green = Calculations.decodeNumericValue((back.getGreen() & 255) * backWeight + (fore.getGreen() & 255) * foreWeight, 14);
				int blue = ObjectConverter.toInt32(ValueConverter.round((fore.getBlue() & 255) * foreWeight + (back.getBlue() & 255) * backWeight), 14);
				// Column j becomes x and row i becomes y.
				bitmap.setPixel2(j, i, Color2.fromArgb(alpha, red, green, blue).copy());
			}
		}
		bitmap.setResolution(72f, 72f);
		return bitmap;
	}

	@Override
	public void initialize()
	{
		// Both formats are built with the same argument and share the single onChange listener.
		fillStyle = new ColorFormat3(this, 7);
		outlineStyle = new ColorFormat3(this, 7);
		fillStyle.listeners.addIfAbsent(onChange);
		outlineStyle.listeners.addIfAbsent(onChange);
	}

	public final void notifyChanged()
	{
		TextPainter2 textWriter = changeListener;
		// Nothing is drawn unless a change listener is set and at least one painter is registered.
		if (textWriter != null && !listeners.isEmpty())
		{
			textWriter.draw();
		}
	}

	// Loads the pattern bitmaps from patterns.bin inside the embedded templates archive.
	static
	{
		try
		{
			LookupMap<Integer, PatternData> map = new LookupMap<Integer, PatternData>();
			ByteStream byteStream = ResourceLoader.openDefaultResource("templates.zip");
			try
			{
				PackageSerializer openXmlPackage = PackageSerializer.open(byteStream);
				try
				{
					EntryStream openStream = openXmlPackage.openPart("patterns.bin").openStream();
					try
					{
						// Each record is a 16-bit code, a width byte, a height byte, and then
						// height times width cell bytes read row by row.
						BinaryReader binaryReader = new BinaryReader(openStream);
						try
						{
							boolean empty = true;
							// Stays true unless the data ended inside a pattern record.
							boolean complete = true;
							while (true)
							{
								BitArray bitArray;
								try
								{
									bitArray = new BitArray(256, false);
								}
								catch (EndOfStreamException e)
								{
									ArrayHelper.noOp();
									complete = empty;
									break;
								}
								short code;
								try
								{
									// Stops once two or fewer bytes remain, which is too few for
									// another code plus its two size bytes.
									if (openStream.getPosition() >= openStream.length() - 2L)
									{
										break;
									}
									code = binaryReader.readShort();
								}
								catch (EndOfStreamException e)
								{
									ArrayHelper.noOp();
									complete = true;
									break;
								}
								try
								{
									// Width and height are read unsigned, so each ranges from 0 to
									// 255.
									int width = (int)binaryReader.readByte() & 255;
									int height = (int)binaryReader.readByte() & 255;
									byte[][] array = new byte[height][width];
									for (int i = 0; i < height; i++)
									{
										for (int j = 0; j < width; j++)
										{
											array[i][j] = binaryReader.readByte();
											// The bit array marks each cell value that is seen, so
											// count becomes the number of distinct values in the
											// pattern.
											bitArray.set((int)array[i][j] & 255, true);
										}
									}
									PatternData patternData = new PatternData();
									patternData.bits = array;
									patternData.count = 0;
									for (int k = 0; k < bitArray.length; k++)
									{
										if (bitArray.get(k))
										{
											patternData.count++;
										}
									}
									map.put((int)code, patternData);
									empty = false;
								}
								catch (EndOfStreamException e)
								{
									ArrayHelper.noOp();
									// Running out of data inside a record leaves the table
									// incomplete, and the check below then fails class
									// initialization.
									complete = false;
									break;
								}
							}
							if (!complete)
							{
								throw new PptxException("Internal error: can't initialize pattern data.");
							}
						}
						finally
						{
							binaryReader.close();
						}
					}
					finally
					{
						openStream.close();
					}
				}
				finally
				{
					openXmlPackage.close();
				}
			}
			catch (Throwable e)
			{
				// On failure the archive stream is closed before the error is rethrown; on success
				// it is closed below and the table is published.
				if (byteStream != null)
				{
					byteStream.close();
				}
				throw e;
			}
			byteStream.close();
			patterns = map;
		}
		catch (Throwable thrown)
		{
			// rethrowUnchecked lets checked exceptions leave the static initializer unwrapped; any
			// failure here makes the class fail to load.
			throw rethrowUnchecked(thrown);
		}
	}

	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		// The cast to T is erased at run time, so any Throwable is thrown as it is; the return
		// type only lets callers write throw.
		throw (T) thrown;
	}

	/**
	 * A single pattern: bits holds cell weights indexed by row and then column, and count is the
	 * number of distinct cell values.
	 */
	public static class PatternData
	{
		public byte[][] bits;

		public int count;
	}
}
