/*
 * Turns the font of a TextMeasurer into an Android Typeface and caches it in a StringDictionary
 * keyed by file name. Fonts with the serif flag are dumped by a writer into a file in the system
 * temp directory, byte-array fonts are copied to a temp file, and file-backed fonts load from
 * their own path. writeFile stages bytes under a .0 name and then renames them into place.
 */
package app.codec2;

import android.graphics.Typeface;
import app.helpers.Calculations;

import java.io.File;
import java.io.IOException;

public final class TypefaceLoader implements Releasable
{
	public StringDictionary<Typeface> cache;

	public TypefaceLoader()
	{
		this.cache = new StringDictionary<Typeface>();
	}

    public static void writeFile(byte[] buffer, String fileName) throws Exception
    {
        String tempName = Calculations.concatSimple(fileName, ".0");
        // Nothing is written when the target already exists with content. If a non-empty staging
        // file is already present, the method waits 100 ms and renames that file instead of
        // writing its own bytes.
        if (!ChartXmlWriter.isExistingFile(fileName) || new File(fileName).length() == 0) {

            if (ChartXmlWriter.isExistingFile(tempName) && new File(tempName).length() != 0)
            {
                Thread.sleep(100);
            } else {
                java.io.FileOutputStream outStream = null;
                try {
                    outStream = new java.io.FileOutputStream(tempName);
                    int bufferLen = buffer.length;
                    outStream.write(buffer, 0, bufferLen);
                }
                finally {
                    if (outStream != null) {
                        outStream.flush();
                        outStream.close();
                    }
                }
            }

            File file1 = new File(tempName);
            File file2 = new File(fileName);
            // renameTo reports failure by returning false, so that is turned into an IOException.
            if (!file1.renameTo(file2)) {
                throw new IOException("Can't move file from " + tempName + " to " + file2 + ".");
            }
        }
    }

    public static String tempFilePath(String fileName)
    {
        StringBuilder sb = new StringBuilder();
        // The temp directory is resolved once and stored as an absolute path in
        // PathUtils.separatorName for later calls. The result is that directory, then the file
        // name of fileName, then .tmp.
        if (PathUtils.separatorName == null)
        {
            String path = PathUtils.separatorName = System.getProperty( "java.io.tmpdir" );
            File dir = PathUtils.toFile( path );
            PathUtils.separatorName = dir.getAbsolutePath();
        }
        sb.append(PathUtils.separatorName).append(File.separator).append(PathUtils.getFileName(fileName)).append(".tmp");
        return sb.toString();
    }

	public final void release()
	{
		if (this.cache != null)
		{
			this.cache.clear();
			// loadTypeface relies on cache, so it can't be used after release.
			this.cache = null;
		}
	}

    public final Typeface loadTypeface(TextMeasurer measurer) throws Exception
    {
        Typeface typeface = null;
        String fontKey = "";
        FontFace fontDesc = measurer.font;

        if (fontDesc.serif) {
            // Family is appended so serif fonts that share a file name but not a family get
            // separate cache entries and temp files.
            String cacheKey = fontDesc.buildFileName() + fontDesc.family;
            if (!this.cache.containsKey(cacheKey)) {

                String tempFile = tempFilePath(cacheKey);

                if (!ChartXmlWriter.isExistingFile(tempFile))
                {
                    ResolverBase writer = fontDesc.createWriter(true, false, false);
                    ByteBuffer2 outputFile = new ByteBuffer2(0);
                    byte[] buffer;

                    try
                    {
                        writer.dump(outputFile);
                        // The buffer is rewound to its start before readFully so the whole dump is
                        // read back.
                        outputFile.rewind(0);
                        buffer = StreamUtil.readFully(outputFile);
                    }
                    finally
                    {
                        outputFile.close();
                    }
                    writeFile(buffer, tempFile);
                }

                typeface = Typeface.createFromFile(tempFile);
                this.cache.insert(cacheKey, typeface, false);
            }

            fontKey = cacheKey;
        } else {
            String desc = fontDesc.buildFileName();

            fontKey = desc;
            if (!this.cache.containsKey(desc)) {

                if (fontDesc.fontFile instanceof FileFontSource) {
                    typeface = Typeface.createFromFile(desc);
                    this.cache.insert(desc, typeface, false);
                } else if (fontDesc.fontFile instanceof ByteArrayStream) {

                    ByteArrayStream fontSrc = (ByteArrayStream) fontDesc.fontFile;
                    String fontFile = tempFilePath(desc);

                    File file1 = new File(fontFile);
                    if (!file1.exists() || file1.length() == 0L)
                    {
                      writeFile(fontSrc.data, fontFile);
                    }

                    typeface = Typeface.createFromFile(fontFile);
                    this.cache.insert(desc, typeface, false);
                }
            }
        }

        // The result is read back from the cache even after a fresh load. A non-serif font whose
        // source is neither FileFontSource nor ByteArrayStream is never inserted, so null comes
        // back.
        return this.cache.get(fontKey);
    }
}
