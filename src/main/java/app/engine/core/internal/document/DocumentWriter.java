/*
 * Measures text with drawing-library calls on a one-pixel raster image, which this class uses only
 * as a surface for measuring. The constructor builds the image, its Graphics and a typographic
 * StringFormat while holding lock. createReader measures text with those objects, first rewriting
 * certain marks when the font name contains "Tai". dispose frees the image and graphics. Every use
 * of the shared graphics happens inside lock.
 */
package app.engine.core.internal.document;

import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.StringFormat;
import app.drawing2.RasterImage;
import f.g.b.yf0.tiff.ImageUtil;
import app.text.Callback;
import app.text.StringUtils;

public class DocumentWriter implements Callback
{
	public RasterImage image;
	public Graphics graphics;
	public StringFormat format;
	/**
	 * Set by the constructor once the image and graphics exist; dispose frees them only when this
	 * is true.
	 */
	public boolean initialized;

	/**
	 * Monitor that the constructor, dispose and createReader synchronize on before touching image
	 * and graphics.
	 */
	public Object lock;
	/**
	 * Set by dispose so that later calls to it return at once.
	 */
	public boolean closed;

	public DocumentWriter()
	{
		this.lock = new java.lang.Object();
		this.closed = false;
		this.initialized = false;
		synchronized (lock)
		{
			image = new RasterImage(1, 1);
			// The bitmap is one pixel because the graphics here only measures text and never draws
			// to the image.
			graphics = ImageUtil.loadImage(image.bitmap);
			graphics.setPixelOffsetMode(3);
			initialized = true;
			format = new StringFormat(StringFormat.createGenericTypographic());
			{
				// The flags are read, OR-ed with 0x800 and written back, so any flags the generic
				// typographic format already set are kept; checkNotDisposed runs before each
				// access.
				format.checkNotDisposed();
				int value = format.formatFlags;
				value = value | 0x800;
				format.checkNotDisposed();
				format.formatFlags = value;
			}
		}
	}

	/**
	 * For fonts whose name contains "Tai", appends a dotted circle (U+25CC)
	 * after each of the marks U+19B5, U+19B6, U+19B7 and U+19BA.
	 */
	public static boolean applyTaiMarkFix(Font font, String[] textref)
	{
			// textref is an in/out parameter: element 0 is read and replaced only when the font
			// matches, and the return value tells the caller whether that happened.
			String s;
			if (StringUtils.indexOf(font.name, "Tai") != -1)
			{
				s = textref[0];
				s = StringUtils.replace(s, "\u19b5", "\u19b5\u25CC");
				s = StringUtils.replace(s, "\u19b6", "\u19b6\u25CC");
				s = StringUtils.replace(s, "\u19b7", "\u19b7\u25CC");
				s = StringUtils.replace(s, "\u19ba", "\u19ba\u25CC");
				textref[0] = s;
				return true;
			}
			return false;
	}

	@Override
	public final void dispose()
	{
			// Returning early on repeat calls lets dispose run more than once without error.
			if (closed)
			{
				return;
			}
			synchronized (lock)
			{
				if (initialized)
				{
					{
						if (image != null)
						{
							image.dispose(true);
							image = null;
						}
						if (graphics != null)
						{
							graphics.dispose();
							graphics = null;
						}
					}
				}

			}
			closed = true;
	}

	/**
	 * Returns the size of text drawn in font from the origin with the shared format. It must not
	 * run after dispose, which sets graphics to null.
	 */
	public final FloatSize createReader(String text, Font font)
	{
		{
			synchronized (lock)
			{
				String[] textref = {text};
				boolean fixLigatures = applyTaiMarkFix(font, textref);
				text = textref[0];
				if (fixLigatures)
				{
					return graphics.measureStringAt(text, font, FloatPoint.EMPTY.duplicate(), format);
				}
				return graphics.measureStringAt(text, font, FloatPoint.EMPTY.duplicate(), format);
			}
		}
	}
}
