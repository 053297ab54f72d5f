/*
 * Builds the default theme from a bundled theme XML resource. A minimal document part holding an
 * empty document element supplies a parser. The parser's current reader is then swapped for one
 * over the resource, and ThemeReader reads the theme from it.
 */
package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.FontLoader;
import app.codec2.PackagePart;
import app.codec2.StreamUtil;

// Loads the Word theme.
public final class ThemeLoader
{
	public static DocumentState cachedTheme;
	public static Object lock = new Object();
	public static DocumentState loadTheme() throws Exception
	{
		ByteStream2 ms = FontLoader.loadResource("Aspose.Words.Resources.theme1.xml", Document.class);
		try
		{
			// The resource stream is rewound so the reader starts at its first byte.
			ms.setPosition(0);
			FontDescriptor2 reader = new FontDescriptor2(ms, new ParseState());
			PackagePart part = new PackagePart("document.xml", "test");
			
			ByteBuffer2 mstream = new ByteBuffer2(0);
			part.source = mstream;
			StreamUtil.write("<document />", mstream);
			part.source.setPosition(0);
			
			ContentPartLoader loader = ServiceLocator.createDocumentParser(part);
			// The parser's own reader is pushed onto its stack, so the resource reader becomes
			// current without losing it.
			loader.readerStack.push(loader.currentReader);
			loader.currentReader = reader;
			return ThemeReader.readThemeDocument(loader);
		}
		finally
		{
			// The stream is flushed on both success and failure.
			ms.flush();
		}
	}

}
