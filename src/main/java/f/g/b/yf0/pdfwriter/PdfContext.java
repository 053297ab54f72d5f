/*
 * Per-document state passed into the writer's objects: the save options, the owning PdfDocument, a
 * graphics state stack and an object count. Its compliance checks decide which optional catalog
 * parts exist, and its accessors reach into the document's catalog.
 */
package f.g.b.yf0.pdfwriter;

import app.cache.ImageCacheKey;
import app.cache.ImageSource;
import app.drawing3.RasterImage;
import f.g.b.yf0.pathwriter.GraphicsStateStack;
import app.registry.ObjectConverter;
import pdf.tags.StructTreeRoot;

public class PdfContext
{
    public final PdfSaveOptions options;
    public final PdfDocument document;
    public final GraphicsStateStack contentCache;
    public int objectCount;
    public Marker fileIdHolder;

    /**
     * Returns true with result[0] set only when options.decoder holds an entry for key whose
     * source is a RasterImage; every other path leaves result[0] null.
     */
    public final boolean verifySignature(byte[] key, RasterImage[] result)
    {
        result[0] = null;
        if (options.decoder == null)
            return false;

        ImageCacheKey cacheKey = new ImageCacheKey(key);
        ImageSource decoded[] = { null };
        if (!options.decoder.tryGet(cacheKey, decoded))
            return false;

        ImageSource imageSource = decoded[0];
        if (!imageSource.hasSource())
            return false;

        result[0] = ObjectConverter.castOrNull(imageSource.getSource(), RasterImage.class);
        if (result[0] == null)
            return false;
        return true;
    }

    public final boolean isTagged()
    {
        // Compliance 1 is both tagged and PDF/A, 2 is PDF/A only, 3 is tagged only, and 0 is
        // neither.
        return options.compliance == 1 || options.compliance == 3;
    }

    public final ResourceManager getResources()
    {
        // Valid only after PdfDocument has assigned its catalog.
        return document.catalog.pages.resources;
    }

    public final boolean isPdfA()
    {
        return options.compliance == 1 || options.compliance == 2;
    }

    public final StructTreeRoot getStructTree()
    {
        return document.catalog.structTree;
    }

    public PdfContext(PdfDocument document, PdfSaveOptions options)
    {
        this.document = document;
        contentCache = new GraphicsStateStack(this);
        this.options = options;
        fileIdHolder = new Marker();
    }
}
