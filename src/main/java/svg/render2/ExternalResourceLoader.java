/*
 * Renders a parsed SVG document into an in-memory metafile stream. parseDocument parses the
 * markup, runs the style, font, use-inlining and normalisation passes over its root, and refills
 * resourceCache. loadExternal then sizes the first svg child against the given context size and
 * renders the node with a new SvgElementRenderer that shares this loader's resolver objects. It
 * returns the saved metafile, rewound to its start. parentLoader links loaders into a chain, and
 * their resourceUri values are compared to refuse a cycle.
 */
package svg.render2;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.text.StringUtils;
import app.io2.MemoryStream;
import app.drawing3.FloatSize;
import app.svg.geom.FontFaceRegistry;
import app.svg.geom.LengthResolver;
import app.svg.geom.ResourceResolver;
import app.svg.geom.StyleHolder;
import app.svg.geom.TransformParser;
import app.svg.dom.ChildLocator;
import app.svg.dom.SvgNode;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.office.util.CodecUtils;
import svg.loader.SvgLoader;
import f.g.b.yf0.drawing.Renderer;
import f.g.b.yf0.metafile.Metafile;
import app.svg.render.Painter;
import f.g.b.yf0.svg.SvgElement;

public class ExternalResourceLoader {
    public final ResourceResolver context;
    public final StyleHolder loadQueue;
    /**
     * Link to the requesting loader; loadExternal walks these links until it reaches null.
     */
    public ExternalResourceLoader parentLoader;
    public final LengthResolver resourceStore;
    public final TransformParser resolver;
    /**
     * Set at the start of loadExternal, so loaders further down the chain can compare against it.
     */
    public String resourceUri;
    public FontFaceRegistry resourceCache;

    /**
     * Returns null when the locator has no svg child. Otherwise the stream holds the rendered
     * metafile at position zero. Throws InvalidOperationException if any ancestor loader has an
     * equal resourceUri.
     */
    public final MemoryStream loadExternal(String uri, ChildLocator response, int contextWidth, int contextHeight) {
        this.resourceUri = uri;
        // A resource that is already being loaded further up the chain would recurse forever.
        ExternalResourceLoader cursor = this.parentLoader;
        while (cursor != null) {
            if (StringUtils.equalsWithComparison(cursor.resourceUri, uri, (short) 5)) {
                throw new InvalidOperationException("External resources loading cycle detected.");
            }
            cursor = cursor.parentLoader;
        }
        SvgElement child = response.findSvgChild();
        FloatSize layoutSize = new FloatSize();
        if (child != null) {
            // The context width and height are converted to pixels and used as the available size
            // when laying out the svg child.
            FloatSize svgSize = new FloatSize(this.resourceStore.toPixels(contextWidth), this.resourceStore.toPixels(contextHeight));
            FloatSize size = child.create(this.resourceStore, svgSize).getSize();
            layoutSize.width = size.width;
            layoutSize.height = size.height;
        }
        if (child == null) {
            return null;
        }
        double d = layoutSize.width;
        double d2 = layoutSize.height;
        // Both dimensions are rounded up, so a layout of 100.2 by 50 gives a metafile of 101 by
        // 50.
        Metafile metafile = new Metafile(ObjectConverter.toInt32(ValueConverter.ceilDouble(d), 14), ObjectConverter.toInt32(ValueConverter.ceilDouble(d2), 14));
        MemoryStream stream;
        try {
            Renderer gdi = Renderer.fromGraphics(metafile);
            try {
                gdi.setQuality(2);
                gdi.setOpacity(2);
                new SvgElementRenderer(gdi, this, this.resourceCache, this.resourceStore, this.loadQueue, this.resolver, this.context).renderNode(response.node, layoutSize.copy(), null);
            } catch (Throwable th) {
                // On failure the renderer is disposed before the exception propagates. On success
                // it is disposed before the metafile is written (saved as EMF) into the stream.
                if (gdi != null) {
                    gdi.dispose();
                }
                throw th;
            }
            gdi.dispose();
            stream = new MemoryStream(0);
            metafile.save(stream);
            stream.seek(0L, 0);
        } finally {
            // The metafile records (elements) are cleared whether rendering succeeded or failed.
            metafile.elements = null;
        }
        return stream;
    }

    /**
     * A fresh font registry is created for each document. collectFonts fills it before
     * inlineUseElements receives it. The returned locator is what loadExternal expects.
     */
    public final ChildLocator parseDocument(String xml) {
        this.resourceCache = new FontFaceRegistry();
        ChildLocator parsed = SvgLoader.parse(xml);
        SvgNode root = parsed.node;
        CodecUtils.applyCssStyles(root, false);
        CodecUtils.collectFonts(root, this.resourceCache, this.context);
        CodecUtils.inlineUseElements(root, this.resourceCache);
        Painter.normalize(root, false);
        CodecUtils.applyCss(root, this.context, this.loadQueue);
        return parsed;
    }

    public ExternalResourceLoader(ResourceResolver context) {
        this.context = context;
        this.resourceCache = new FontFaceRegistry();
        this.loadQueue = new StyleHolder();
        this.resourceStore = new LengthResolver();
        // The transform parser is built on the same LengthResolver the loader uses for sizes.
        this.resolver = new TransformParser(this.resourceStore);
    }
}
