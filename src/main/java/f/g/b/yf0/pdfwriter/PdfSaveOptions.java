package f.g.b.yf0.pdfwriter;

import app.chart2.BrushRenderHandler;
import app.cache.ImageCacheKey;
import app.cache.ImageSource;
import app.cache2.LruCache;
import app.draw.text.Color2;
import f.g.b.yf0.crypto.EncryptionParams;

public class PdfSaveOptions
{
        /**
         * Value 2 is rejected when combined with PDF/A compliance.
         */
        public int textCompression = 3;

        /**
         * Values 3 and 4 are rejected when combined with PDF/A compliance.
         */
        public int imageCompression = 0;


        public boolean compressed = true;
        public int jpegQuality = 95;


        /**
         * Compliance level: 1 and 2 are PDF/A levels, 3 is PDF/UA.
         */
        public int compliance = 0;

        public ObjectIndex settings = new ObjectIndex();

        /**
         * Font embedding flags by face name; faces not listed take colorMode.
         */
        public NameRegistry xmpOptions = new NameRegistry();

        public boolean strictMode = false;

        /**
         * The font embedding flags of faces that xmpOptions does not list.
         */
        public int colorMode = 2;

        public Color2 outputColorMode = Color2.TransparentWhite;

        /**
         * The number of spaces a tab in text becomes.
         */
        public long bufferSize = 8;

        /**
         * Cache used as lookup source for image data in byte form.
         */
        public LruCache<ImageCacheKey, ImageSource> decoder;


        public BrushRenderHandler extraSettings;

        /**
         * Non-null means encryption. It cannot be combined with PDF/A, and at least one password
         * must be given.
         */
        public EncryptionParams encryption;

        public final boolean isEncrypted()
        {
            return encryption != null;
        }
}
