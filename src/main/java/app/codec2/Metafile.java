/*
 * Reads the header of a metafile and derives its bounds and resolution. The constructor detects
 * the kind and fails on 0. For kinds 3 to 5 it reads an EMF header; for kinds 1 and 2 it reads the
 * standard header, which for kind 2 is preceded by a rectangle with units per inch. It records
 * where the header ends in streamLength, then picks bounds: kind 1 plays its records to measure
 * the drawing, kind 2 uses the header rectangle, and kinds 3 to 5 use the rectangle computed from
 * the EMF frame. getDpiX and getDpiY report resolution by the same kinds.
 */
package app.codec2;

public final class Metafile
{
    /**
     * Shared fallback packed from 1280 and 1024; each instance copies it into defaultBounds when
     * constructed.
     */
    public static long defaultSize;
    public long defaultBounds;
    public int type;
    public ByteStream2 stream;
    public WmfHeader wmfHeader;
    public PageFlags wmfInfo;
    public ProtocolState emfHeader;
    public Rect2 bounds;
    public int streamLength;
    
    public Metafile(final byte[] array) throws Exception {
        this(new ByteBuffer2(array, true));
    }
    
    public Metafile(final ByteStream2 byteStream) throws Exception {
        this.defaultBounds = 0L;
        this.stream = byteStream;
        this.defaultBounds = Metafile.defaultSize;
        if ((this.type = ImageProbe.detectMetafileKind(this.stream)) == 0) {
            throw new IllegalStateException("Unknown metafile type.");
        }
        // Rewinds after detection so the headers are read from the first byte.
        this.stream.setPosition(0L);
        final BinaryReader2 binaryReader = new BinaryReader2(this.stream);
        if (this.isEmfPlus()) {
            final ProtocolState emfHeader = new ProtocolState();
            this.emfHeader = emfHeader;
            // Follows the EMF header layout: record type, header size and bounds, then the frame
            // in hundredths of a millimetre, whose edges go into emfHeader.start.
            binaryReader.readInt();
            final int headerSize = binaryReader.readInt();
            binaryReader.readInt();
            binaryReader.readInt();
            binaryReader.readInt();
            binaryReader.readInt();
            emfHeader.start = Rect2.fromLTRB(binaryReader.readInt(), binaryReader.readInt(), binaryReader.readInt(), binaryReader.readInt());
            binaryReader.readInt();
            binaryReader.readInt();
            binaryReader.readInt();
            binaryReader.readInt();
            binaryReader.readShort();
            binaryReader.readShort();
            binaryReader.readInt();
            binaryReader.readInt();
            binaryReader.readInt();
            // After the signature, version, size, record and handle counts and description fields,
            // firstValue and secondValue take the reference device size in pixels, and thirdValue
            // and fourthValue its size in millimetres.
            emfHeader.firstValue = binaryReader.readInt();
            emfHeader.secondValue = binaryReader.readInt();
            emfHeader.thirdValue = binaryReader.readInt();
            final int millimetersHeight = emfHeader.fourthValue = binaryReader.readInt();
            // the micrometer size is only present in headers of at least 108 bytes
            if (((long)headerSize & 0xFFFFFFFFL) >= 108L) {
                binaryReader.readInt();
                binaryReader.readInt();
                binaryReader.readInt();
                emfHeader.fifthValue = binaryReader.readInt();
                emfHeader.sixthValue = binaryReader.readInt();
            }
            else {
                // Without the longer header the micrometre size is derived, e.g. 320 millimetres
                // gives 320000.
                emfHeader.fifthValue = emfHeader.thirdValue * 1000;
                emfHeader.sixthValue = millimetersHeight * 1000;
            }
            // Jumps to the end of the header by its size, read unsigned, skipping any remaining
            // header bytes; streamLength below then equals the header size.
            binaryReader.source.setPosition((long)headerSize & 0xFFFFFFFFL);
            final FloatRect normalizedFrame = MathUtil2.boundsOf(FloatRect.fromBounds(emfHeader.start));
            // Pixels per millimetre; e.g. 1024 pixels over 320 mm gives 3.2, so a frame edge at
            // 2100 hundredths of a millimetre maps to 2100 * 3.2 / 100 = 67.2 pixels.
            final float scaleX = (float)emfHeader.firstValue / emfHeader.thirdValue;
            final float scaleY = (float)emfHeader.secondValue / emfHeader.fourthValue;
            final float left = normalizedFrame.x * scaleX / 100.0f;
            final float top = normalizedFrame.y * scaleY / 100.0f;
            final float right = normalizedFrame.right() * scaleX / 100.0f;
            final float bottom = normalizedFrame.bottom() * scaleY / 100.0f;
            emfHeader.mode = FloatRect.fromLTRB(left, top, right, bottom);
            // Width and height add 1 to the span before rounding, treating right and bottom as
            // inclusive; e.g. left 0 and right 67.2 give a width of 68.
            emfHeader.end = new Rect2(MathUtil2.round(left), MathUtil2.round(top), MathUtil2.round(right - left + 1.0f), MathUtil2.round(bottom - top + 1.0f));
        }
        else {
            if (this.isWmf()) {
                final WmfHeader wmfHeader = new WmfHeader();
                this.wmfHeader = wmfHeader;
                // Leading record of kind 2: an int and a short, the rectangle and units per inch,
                // then an int and a short that are skipped.
                binaryReader.readInt();
                binaryReader.readShort();
                wmfHeader.left = binaryReader.readShort();
                wmfHeader.top = binaryReader.readShort();
                wmfHeader.right = binaryReader.readShort();
                wmfHeader.bottom = binaryReader.readShort();
                wmfHeader.unitsPerInch = binaryReader.readShort();
                binaryReader.readInt();
                binaryReader.readShort();
            }
            final PageFlags wmfInfo = new PageFlags();
            this.wmfInfo = wmfInfo;
            // Standard header of 18 bytes; only the short at its offset 10 is kept, in
            // wmfInfo.flags.
            binaryReader.readShort();
            binaryReader.readShort();
            binaryReader.readShort();
            binaryReader.readInt();
            wmfInfo.flags = binaryReader.readShort();
            binaryReader.readInt();
            binaryReader.readShort();
        }
        this.streamLength = (int)this.stream.getPosition();
        Rect2 measured;
        switch (this.type) {
            case 1: {
                // Sets default-size bounds first so the device context has a target size while the
                // records play.
                this.bounds = new Rect2(0L, this.defaultBounds);
                final RenderOptions deviceContext = new RenderOptions(DefaultFontProvider.INSTANCE);
                deviceContext.targetSize = this.bounds.getSize();
                final WmfPlayer wmfPlayer = new WmfPlayer(this, deviceContext);
                final BoundsTracker renderTarget = new BoundsTracker(this, deviceContext);
                FloatRect fromLTRB;
                try {
                    wmfPlayer.playRecords(renderTarget);
                    fromLTRB = FloatRect.fromLTRB(renderTarget.minX, renderTarget.minY, renderTarget.maxX, renderTarget.maxY);
                }
                finally {
                    // Released in finally so the tracker is freed even if playback throws.
                    renderTarget.release();
                }
                // The tracked extents become a rectangle with each edge and size rounded; an empty
                // result falls back to the default bounds.
                final Rect2 played = new Rect2(Math.round(fromLTRB.x), Math.round(fromLTRB.y), Math.round(fromLTRB.width), Math.round(fromLTRB.height));
                measured = played.isEmpty() ? new Rect2(0L, this.defaultBounds) : played;
                break;
            }
            case 2: {
                final WmfHeader wmfHeader2 = this.wmfHeader;
                // The header rectangle is used only when both spans are positive; e.g. left 0 and
                // right 0 fall back to the default bounds.
                final boolean b2 = wmfHeader2.right - wmfHeader2.left > 0 && wmfHeader2.bottom - wmfHeader2.top > 0;
                measured = b2 ? new Rect2(this.wmfHeader.left, this.wmfHeader.top, this.wmfHeader.right - this.wmfHeader.left, this.wmfHeader.bottom - this.wmfHeader.top) : new Rect2(0L, this.defaultBounds);
                break;
            }
            case 3:
            case 4:
            case 5: {
                measured = this.emfHeader.end;
                break;
            }
            default: {
                throw new IllegalStateException("Unknown metafile type.");
            }
        }
        // An empty measured rectangle becomes 1 by 1 at the same origin.
        this.bounds = (measured.isEmpty() ? new Rect2(measured.x, measured.y, 1, 1) : measured);
    }
    
    public boolean isEmfPlus() {
        return this.type == 3 || this.type == 5 || this.type == 4;
    }
    
    public boolean isWmf() {
        return this.type == 2;
    }
    
    public float getDpiX() {
        switch (this.type) {
            case 1:
            case 2: {
                // Kind 2 reports the header's units per inch, e.g. 1440, and kind 1 reports a
                // fixed 96.
                return this.isWmf() ? this.wmfHeader.unitsPerInch : 96.0f;
            }
            case 3:
            case 4:
            case 5: {
                // Pixels per millimetre times 25.4; e.g. 1024 pixels over 320 mm gives 3.2 * 25.4
                // = 81.28.
                return (float)((double)this.emfHeader.firstValue / this.emfHeader.thirdValue * 25.4);
            }
            default: {
                throw new IllegalStateException("Unknown metafile type.");
            }
        }
    }
    
    public float getDpiY() {
        switch (this.type) {
            case 1:
            case 2: {
                return this.isWmf() ? this.wmfHeader.unitsPerInch : 96.0f;
            }
            case 3:
            case 4:
            case 5: {
                return (float)((double)this.emfHeader.secondValue / this.emfHeader.fourthValue * 25.4);
            }
            default: {
                throw new IllegalStateException("Unknown metafile type.");
            }
        }
    }
    
    static {
        Metafile.defaultSize = FontUtils.packInts(1280, 1024);
    }
}
