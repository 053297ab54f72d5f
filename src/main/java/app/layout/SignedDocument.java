package app.layout;

import app.codec2.ArrayUtils2;
import app.codec2.ByteStream2;
import app.codec2.ImageProbe;
import app.codec2.Padding2;
import app.codec2.SortedParallelMap;
import app.codec2.StreamUtil;

/**
 * Wraps a shape's image. The constructor picks an image source by the shape's kind and builds an
 * ImageLoader, which the byte, name, size and format accessors read and write. The deprecated
 * indexed accessors go straight to the shape's attribute map, and CONVERSIONS pairs four indices
 * with property codes. Static helpers rescale fractions in [0,1] or [-0.5,0.5]. Many public
 * methods are aliases that delegate to these core accessors.
 */
public class SignedDocument implements IndexedValueStore
{
    /**
     * Built once in the static block, with keys 0 to 3 mapped to 4108, 4107, 4109 and 4106;
     * getIndexMap hands out this shared instance.
     */
    public static SortedParallelMap<Integer, Integer> CONVERSIONS;
    public BorderSet4 info;
    public ImageLoader reader;
    public ShapeNode source;
    
    static {
        (SignedDocument.CONVERSIONS = new SortedParallelMap<Integer, Integer>()).addNew(3, 4106);
        SignedDocument.CONVERSIONS.addNew(1, 4107);
        SignedDocument.CONVERSIONS.addNew(0, 4108);
        SignedDocument.CONVERSIONS.addNew(2, 4109);
    }
    
    public SignedDocument(final ShapeNode source, final Document document) {
        super();
        this.source = source;
        // Shapes of kind 1 read through a PropertyBinding2; every other kind uses a
        // ShapeImageSource.
        if (source.kind == 1) {
            this.reader = new ImageLoader(document, new PropertyBinding2(source), new SpacerHolder());
        }
        else {
            this.reader = new ImageLoader(document, new ShapeImageSource(source), new SpacerHolder());
        }
    }
    
    public static double toPercent(final double n) {
        if (n < 0.0 || n > 1.0) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: percent");
        }
        // Up to 0.5 the value doubles linearly, so 0.25 gives 0.5. Above that it grows as
        // 0.5/(1-n), so 0.75 gives 2.0, and exactly 1.0 returns Double.MAX_VALUE instead of
        // dividing by zero. Both formulas give 1.0 at 0.5.
        if (n <= 0.5) {
            return n * 2.0;
        }
        if (n < 1.0) {
            return 0.5 / (1.0 - n);
        }
        return Double.MAX_VALUE;
    }
    
    public static double centerOffset(final double n) {
        if (n < 0.0 || n > 1.0) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: percent");
        }
        // Shifts [0,1] to [-0.5,0.5]; for example 0.5 gives 0 and 1.0 gives 0.5.
        return n - 0.5;
    }
    
    public static double brightnessOffset(final double n) {
        if (n < -0.5 || n > 0.5) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: escherBrightness");
        }
        // Undoes centerOffset, shifting [-0.5,0.5] back to [0,1], so -0.5 gives 0.
        return n + 0.5;
    }
    
    @Deprecated
    @Override
    public Object getValue(final int n) {
        return this.source.lookupDefault(n);
    }
    
    public BorderSet4 getInfo() {
        // Created on the first call with this object as its source, then cached and reused.
        if (this.info == null) {
            this.info = new BorderSet4(this);
        }
        return this.info;
    }
    
    public byte[] getBytes() throws Exception {
        return this.reader.getSourceBytes();
    }
    
    public PageDimensions getSize() throws Exception {
        final ImageLoader reader = this.reader;
        // The size is cached on the loader in lastResult, so the bytes are probed only the first
        // time. An absent or empty byte array caches a 0x0 size.
        if (reader.lastResult == null) {
            if (!ArrayUtils2.isNonEmptyBytes(reader.getSourceBytes())) {
                reader.lastResult = new PageDimensions(0, 0);
                return reader.lastResult;
            }
            reader.lastResult = new PageDimensions(ImageProbe.readInfo(reader.getSourceBytes()));
        }
        return reader.lastResult;
    }
    
    public int getLength() throws Exception {
        // The loader's format code is translated through CodeMappings2.getOther; getPictureType
        // returns the same value.
        return CodeMappings2.getOther(this.reader.getFormat());
    }
    
    @Deprecated
    @Override
    public void setValue(final int n, final Object o) {
        // Writes the shape's attribute map directly by integer key, without going through the
        // loader.
        this.source.attributes.put(n, o);
    }
    
    @Deprecated
    @Override
    public Object getObject(final int n) {
        return this.source.attributes.get(n);
    }
    
    @Deprecated
    @Override
    public SortedParallelMap<Integer, Integer> getIndexMap() {
        return SignedDocument.CONVERSIONS;
    }
    
    public String getName() throws Exception {
        // The name is the text held by the loader's source; setName writes that same text.
        return this.reader.source.readText();
    }
    
    public boolean isEncrypted() throws Exception {
        final ImageLoader reader = this.reader;
        // True when the loader holds non-empty bytes or has a source path.
        return ArrayUtils2.isNonEmptyBytes(reader.getSourceBytes()) || reader.hasSourcePath();
    }
    
    public boolean isReadable() throws Exception {
        // Depends only on the source path, whether or not bytes are also held.
        return this.reader.hasSourcePath();
    }
    
    public boolean isWritable() throws Exception {
        final ImageLoader reader = this.reader;
        // A source path that also has bytes gives false.
        return reader.hasSourcePath() && !ArrayUtils2.isNonEmptyBytes(reader.getSourceBytes());
    }
    
    public void setBytes(final byte[] array) throws Exception {
        this.reader.load(array);
    }
    
    public void setName(final String s) throws Exception {
        this.reader.source.writeText(s);
    }
    
    public final boolean trySetBytes(final byte[] array) throws Exception {
        final ImageLoader reader = this.reader;
        if (reader == null) {
            throw null;
        }
        // Any Exception from load is caught, so the result is true only when load returns
        // normally.
        boolean b = false;
        try {
            reader.load(array);
            b = true;
        }
        catch (final Exception ex) {
        }
        return b;
    }
    
    public final boolean hasBytes() throws Exception {
        // Both a null and a zero-length array count as no bytes.
        return this.getBytes() != null && this.getBytes().length > 0;
    }
    
    public final byte[] getRawBytes() throws Exception {
        final ImageLoader reader = this.reader;
        // Reads data afresh from the source text with the loader's options instead of returning
        // the bytes already held.
        return DocumentSupport.loadData(reader.source.readText(), reader.loadOptions);
    }
    
    public final byte[] getImageBytes() throws Exception {
        return getBytes();
    }

    /**
     * True when bytes are held in a format other than those ImageLoader.decompress passes through
     * (types 2 to 6 and 42), so they have to be re-encoded.
     */
    public final boolean needsConversion() throws Exception {
        // For any detected type outside the listed cases, the answer falls back to hasBytes, so an
        // image with no bytes gives false.
        switch (ImageProbe.detectType(getBytes())) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 42:
                return false;
            default:
                return hasBytes();
        }
    }

    public final void setImageBytes(final byte[] array) throws Exception {
        setBytes(array);
    }

    /** The bytes, or null when none are held. */
    public final byte[] getBytesOrNull() throws Exception {
        return hasBytes() ? getBytes() : null;
    }

    public final BorderSet4 getBorders() {
        return getInfo();
    }

    public final PageDimensions getBounds() throws Exception {
        return getSize();
    }

    /** The path of a linked image. */
    public final String getSourcePath() throws Exception {
        return getName();
    }

    /**
     * getSourcePath, getLinkPath and getLink all return the loader's source text through getName.
     */
    public final String getLinkPath() throws Exception {
        return getName();
    }

    public final String getLink() throws Exception {
        return getName();
    }

    /**
     * isLinked and hasLink both delegate to isReadable, so they test for a source path only.
     */
    public final boolean isLinked() throws Exception {
        return isReadable();
    }

    public final boolean hasLink() throws Exception {
        return isReadable();
    }

    /** Linked and not stored: a source path and no bytes. */
    public final boolean isEnabled() throws Exception {
        return isWritable();
    }

    /** Neither bytes nor a source path. */
    public final boolean isEmpty() throws Exception {
        return !isEncrypted();
    }

    public final int getPictureType() throws Exception {
        return getLength();
    }

    /** The crop insets in Padding2's order (left, right, top, bottom); getHeight reads the top crop, getTop the contrast. */
    public final Padding2 getRect() {
        // A new Padding2 is built on each call from the shape's current props, so later prop
        // changes are not reflected in earlier results.
        return new Padding2(this.source.getProps().getLeft(), this.source.getProps().getRight(), this.source.getProps().getHeight(), this.source.getProps().getBottom());
    }
    
    public final void setStream(final ByteStream2 byteStream2) throws Exception {
        final ImageLoader reader = this.reader;
        if (reader == null) {
            throw null;
        }
        // The whole stream is read into memory before it is loaded.
        reader.load(StreamUtil.readAllBytes(byteStream2));
    }
    
    public static double halfPercent(final double n) {
        // Values up to 1 are halved, so 0.8 gives 0.4. Above 1 the result is (n-0.5)/n, so 2 gives
        // 0.75; both formulas give 0.5 at n = 1.
        if (n <= 1.0) {
            return n / 2.0;
        }
        return (n - 0.5) / n;
    }
}
