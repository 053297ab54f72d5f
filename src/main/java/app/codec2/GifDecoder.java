/*
 * Decodes a GIF stream into a list of full-canvas ARGB_4444 bitmaps, one per image in the stream.
 * decode reads the signature, the logical screen descriptor and the optional global color table,
 * then loops over blocks. Extension blocks set the per-frame delay, disposal and transparency
 * fields. Each image descriptor is LZW-decoded into indexBuffer and drawn over a canvas prepared
 * from the previous frame and its disposal method, then appended to frames. All readers pull from
 * the shared input field and report failure by setting status, which the loop polls through
 * hasError; getFrame only returns data after decode.
 */
package app.codec2;

import android.graphics.Bitmap;

import app.helpers.Calculations;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Class GifDecoder - Decodes an animated GIF image. To read a GIF image from a stream,
 * create a GifDecoder object and call decode(). After decoding, use getFrame
 * to get the decoded frames as bitmaps.
 */

public final class GifDecoder {

    public int   width;                             // Full image width
    public int   height;                            // Full image height
    public boolean  hasGlobalColorTable;                  // Global color table used
    public int   backgroundColor;
    /**
     * Palette index of the background; backgroundColor is looked up from it only when it falls
     * inside the global table.
     */
    public int backgroundIndex;
    public int     globalColorTableSize;                    // Size of Global Color Table
    public boolean  interlaced;                    // Use interlaced format
    public boolean  hasLocalColorTable;          // Local Color Table?
    public int  localColorTableSize;             // Size of Local Color Table
    /**
     * Holds STATUS_OK (0) while decoding goes well; every read or format failure sets it to 1, and
     * decode returns it.
     */
    public int   status;                           // Status Code
    public InputStream      input;
    /**
     * Disposal method of the frame drawn before the current one; it decides how the canvas under
     * the next frame is prepared.
     */
    public int lastDisposalMethod;

    //the below fields are initialized for each frame
    public int frameLeft;
    public int frameTop;
    public int  frameWidth;                         // Current (sub)frame width
    public int frameHeight;                        // Current (sub)frame height
    public Bitmap currentBitmap;
    public boolean  hasTransparency;                  // transparent color if given.
    public int  disposalMethod;                  // disposal method.
    public int     delay;                               // Delay in milliseconds
    public int transparentIndex;                         // Transparent index in color table
    public int[] globalColorTable;                   // Global color table
    public int[] localColorTable;

    //the below fields are initialized basing on the previous frame.
    public int lastFrameLeft;
    public int lastFrameTop;
    public int lastFrameWidth;
    public int  lastFrameHeight;
    public int lastBackgroundColor;

    /**
     * Points at either the current frame's local table or the global table; every pixel index of
     * the frame is mapped through it.
     */
    public int[] activeColorTable;                  // Active Color Table
    /**
     * Length byte of the sub-block last read by readBlock; 0 marks a block terminator and -1 the
     * end of the stream.
     */
    public int blockSize = 0;
    public int    frameCount;                           // Frames read from current file
    public List<Frame> frames;                // Decoded frames.

    // LZW decoder working arrays.
    public short[] prefix;
    public byte[] suffix;
    /**
     * Collects the bytes of one code's string in reverse order, so popping it yields pixels in
     * stream order.
     */
    public byte[] pixelStack;
    /**
     * Palette indices of the current frame, row after row; it only grows, so later frames reuse
     * the same array.
     */
    public byte[] indexBuffer;
    /**
     * Receives one data sub-block; a one-byte length allows at most 255 bytes, so 256 always
     * suffices.
     */
    public byte[] block = new byte[256];



    /**
     * Returns the next byte as 0..255, or -1 at end of stream as InputStream.read does; only an
     * exception sets status, so callers see end of stream as a -1 value.
     */
    public final int readByte() {
        int currentByte = 0;
        try {
            currentByte = input.read();
        } catch( Exception e ) {
            status = 1;
        }
        return currentByte;
    }

    /**
     * Reads ncolors RGB triples and packs each into an opaque ARGB int, so bytes 0x12 0x34 0x56
     * become 0xFF123456. The table always has 256 entries, letting any byte index be looked up;
     * entries past ncolors stay 0, which decode's pixel copy treats as leave-unchanged. Returns
     * null with status 1 when the stream ends early.
     */
    public final int[] readColorTable( int ncolors ) {
        int nbytes = 3 * ncolors;
        byte[] c = new byte[nbytes];
        int[] tab = null;
        int n = 0;
        try {
            int count = 0;
            // read may deliver fewer bytes than asked, so keep reading until the table is complete
            // or the stream ends.
            while( n < nbytes ) {
                count = input.read( c, n, nbytes - n );
                if( count == -1 ) {
                    break;
                }
                n += count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if( n < nbytes ) {
            status = 1;
        } else {
            tab = new int[256];
            int index = 0;
            int i = 0;
            while( i < ncolors ) {
                int r = c[index++] & 0xff;
                int g = c[index++] & 0xff;
                int b = c[index++] & 0xff;
                tab[i] = 0xff000000 | (r << 16) | (g << 8) | b;
                i++;
            }
        }
        return tab;
    }

    /**
     * Returns the stored bitmap for index n taken modulo frameCount, so asking for 5 with 3 frames
     * gives frame 2; returns null until a frame has been decoded.
     */
    public final Bitmap getFrame( int n ) {
        Bitmap im = null;
        if( frameCount <= 0 ) {
            return null; // No frames
        }
        n = n % frameCount;
        im = frames.get( n ).bitmap;
        return im;

    }

    public final int decode( InputStream inputStream ) {
        status = 0;
        frameCount = 0;
        frames = new ArrayList<>();
        globalColorTable = null;
        localColorTable = null;
        input = inputStream;

        // Reads the six-byte signature; only the leading "GIF" is checked, the version characters
        // are ignored.
        String id = "";
        for( int i = 0; i < 6; i++ ) {
            id = Calculations.newBuilderFrom(id).append( (char) readByte() ).toString();
        }
        if( !id.startsWith( "GIF" ) ) {
            status = 1;
        } else {
            // Logical screen descriptor
            width = readShort(); // logical screen size
            height = readShort();
            // The product is taken in long so a huge canvas is rejected instead of overflowing the
            // int pixel count used later.
            if( (width < 0) || (height < 0) || ((long) width * height > Integer.MAX_VALUE) ) {
                status = 1;
            }
            int packed = readByte();
            hasGlobalColorTable = (packed & 0x80) != 0; // 1 : global color table flag
            // The low three bits give the table size as 2 raised to bits+1, e.g. bits 011 give 2
            // << 3 = 16 colours.
            globalColorTableSize = 2 << (packed & 7); // 2-4 : global color table size
            backgroundIndex = readByte(); // background color index
            readByte(); // pixel aspect ratio
            if( hasGlobalColorTable && !hasError() ) {
                globalColorTable = readColorTable( globalColorTableSize );
                if( (globalColorTable != null) && (backgroundIndex >= 0) && (backgroundIndex < globalColorTable.length) ) {
                    backgroundColor = globalColorTable[backgroundIndex];
                }
            }
        }

        if( !hasError() ) {
            boolean done = false;
            // One iteration handles one block introduced by a single byte; the loop ends at the
            // trailer or at the first error.
            while( !done && (!hasError()) ) {
                int code = readByte();
                switch( code ) {
                // Extension introducer; the following byte is the label that picks the extension
                // kind.
                case 0x21 :
                    code = readByte();
                    switch( code ) {
                        case 0x01 :
                            skipSubBlocks();
                            break;
                        case 0xf9 :
                            // Graphic control extension
                            readByte(); // block size
                            int packed = readByte(); // packed fields
                            // Bits 2-4 hold the disposal method; e.g. packed 0x09 gives (0x08 >>
                            // 2) = 2, background disposal, and bit 0 set marks transparency.
                            disposalMethod = (packed & 0x1c) >> 2; // disposal method
                            if( disposalMethod == 0 ) {
                                disposalMethod = 1; // elect not to have a disposal method.
                            }
                            hasTransparency = (packed & 1) != 0;
                            // The stored delay counts hundredths of a second, so a value of 5
                            // becomes 50 ms.
                            delay = readShort() * 10; // delay in milliseconds
                            transparentIndex = readByte(); // transparent color index
                            readByte(); // block terminator
                            break;
                        // Application extension: its first sub-block carries the 11-character
                        // identifier that is read into app below.
                        case 0xff :
                            readBlock();
                            String app = "";
                            for( int i = 0; i < 11; i++ ) {
                                app = Calculations.newBuilderFrom(app).append( (char) block[i] ).toString();
                            }
                            if( app.equals( "NETSCAPE2.0" ) ) {
                                // Reads the remaining sub-blocks until the zero-length terminator
                                // so the stream is positioned at the next block.
                                do {
                                    readBlock();
                                    if( block[0] == 1 ) {
                                        // loop count bytes, not used
                                        byte b1 = block[1];
                                        byte b2 = block[2];
                                    }
                                } while( (blockSize > 0) && !hasError() );
                            } else {
                                skipSubBlocks(); // Don't care
                            }
                            break;
                        case 0xfe :
                            skipSubBlocks();
                            break;
                        default :
                            skipSubBlocks();
                            break;
                    }
                    break;
                // Image descriptor: position and size of the sub-image, followed by its packed
                // flags.
                case 0x2c : // Image separator
                    frameLeft = readShort();
                    frameTop = readShort();
                    frameWidth = readShort();
                    frameHeight = readShort();
                    // readShort yields -1 at end of stream, so a truncated descriptor is caught
                    // here as a negative size.
                    if( (frameLeft < 0) || (frameTop < 0) || (frameWidth < 0) || (frameHeight < 0)
                            || ((long) frameWidth * frameHeight > Integer.MAX_VALUE) ) {
                        status = 1;
                        break;
                    }
                    int packed = readByte();
                    hasLocalColorTable = (packed & 0x80) != 0; // local color table flag
                    // Same size rule as the global table: low bits 011 give 2^(3+1) = 16 entries.
                    localColorTableSize = (int) Math.pow( 2.0, (packed & 0x07) + 1 );
                    interlaced = (packed & 0x40) != 0; // interlace flag
                    if( hasLocalColorTable ) {
                        localColorTable = readColorTable( localColorTableSize );
                        activeColorTable = localColorTable;
                    } else {
                        activeColorTable = globalColorTable;
                        // With the global table in use and the transparent index equal to the
                        // background index, the remembered background colour becomes 0, which
                        // background disposal then writes.
                        if( backgroundIndex == transparentIndex ) {
                            backgroundColor = 0;
                        }
                    }
                    if( activeColorTable == null ) {
                        status = 1;
                    } else if( hasTransparency
                            && ((transparentIndex < 0) || (transparentIndex >= activeColorTable.length)) ) {
                        status = 1;
                    }
                    if( hasError() ) {
                        break;
                    }
                    int save = 0;
                    // The transparent entry is zeroed so the copy loop skips those pixels; the
                    // saved colour is put back after the frame is stored because the global table
                    // is shared by later frames.
                    if( hasTransparency ) {
                        save = activeColorTable[transparentIndex];
                        activeColorTable[transparentIndex] = 0;
                    }
                    int len = frameWidth * frameHeight;

                    // Make sure indexBuffer has at least len bytes
                    if( (indexBuffer == null) || (indexBuffer.length < len) ) {
                        indexBuffer = new byte[len];
                    }

                    // Create the prefix, suffix and pixelStack arrays if they don't exist yet.
                    if( prefix == null ) {
                        prefix = new short[MaxStackSize];
                    }
                    if( suffix == null ) {
                        suffix = new byte[MaxStackSize];
                    }
                    if( pixelStack == null ) {
                        pixelStack = new byte[MaxStackSize + 1];
                    }
                    //  Initialize GIF data stream decoder.
                    int dataSize = readByte();
                    // A minimum code size above 11 would need codes wider than 12 bits. For
                    // dataSize 8: clear = 256, endOfInformation = 257, first free code 258,
                    // initial codeSize 9 with mask 511.
                    if( (dataSize < 0) || (dataSize > 11) ) {
                        status = 1;
                        break;
                    }
                    int clear = 1 << dataSize;
                    int endOfInformation = clear + 1;
                    int available = clear + 2;
                    int oldCode = NullCode;
                    int codeSize = dataSize + 1;
                    int codeMask = (1 << codeSize) - 1;
                    // Every code below clear stands for itself as a single pixel and has no
                    // prefix.
                    for( code = 0; code < clear; code++ ) {
                        prefix[code] = 0;
                        suffix[code] = (byte) code;
                    }

                    //        Decode GIF pixel stream.
                    int datum = 0;
                    int bits = 0;
                    int count = 0;
                    int first = 0;
                    int top = 0;
                    int bi = 0;
                    int i = 0;
                    int pi = 0;
                    // Each pass of the loop does one step: load a byte into datum, take one code,
                    // or pop one pixel; it ends when len pixels exist or the data stops.
                    for( i = 0; i < len; ) {
                        // An empty stack means the pixels of the previous code are all out, so a
                        // new code is needed.
                        if( top == 0 ) {
                            if( bits < codeSize ) {
                                //       Load bytes until there are enough bits for a code.
                                if( count == 0 ) {
                                    // Read a new data block.
                                    count = readBlock();
                                    // No further sub-block data; the pixels still missing are
                                    // filled with index 0 below.
                                    if( count <= 0 ) {
                                        break;
                                    }
                                    bi = 0;
                                }
                                // Codes are packed least significant bit first, so each new byte
                                // goes above the bits already held.
                                datum += ((block[bi]) & 0xff) << bits;
                                bits += 8;
                                bi++;
                                count--;
                            } else {
                                //      Get the next code.
                                code = datum & codeMask;
                                datum >>= codeSize;
                                bits -= codeSize;

                                //          Interpret the code
                                if( (code > available) || (code == endOfInformation) ) {
                                    break;
                                }
                                if( code == clear ) {
                                    // Reset decoder.
                                    codeSize = dataSize + 1;
                                    codeMask = (1 << codeSize) - 1;
                                    available = clear + 2;
                                    oldCode = NullCode;
                                } else if( oldCode == NullCode ) {
                                    // First code after a reset is a single pixel.
                                    pixelStack[top++] = suffix[code];
                                    oldCode = code;
                                    first = code;
                                } else {
                                    int inCode = code;
                                    // A code equal to the next free slot is not in the table yet;
                                    // its string is the previous string plus that string's first
                                    // pixel.
                                    if( code == available ) {
                                        pixelStack[top++] = (byte) first;
                                        code = oldCode;
                                    }
                                    // Walks the prefix chain pushing suffixes, which stacks the
                                    // string last pixel first.
                                    while( code > clear ) {
                                        pixelStack[top++] = suffix[code];
                                        code = prefix[code];
                                    }
                                    first = suffix[code] & 0xff;

                                    // Add a new string to the string table,
                                    if( available >= MaxStackSize ) {
                                        break;
                                    }
                                    pixelStack[top++] = (byte) first;
                                    prefix[available] = (short) oldCode;
                                    suffix[available] = (byte) first;
                                    available++;
                                    // The code width grows when the next free slot needs another
                                    // bit: available reaching 512 with mask 511 gives codeSize 10
                                    // and mask 511 + 512 = 1023.
                                    if( ((available & codeMask) == 0) && (available < MaxStackSize) ) {
                                        codeSize++;
                                        codeMask += available;
                                    }
                                    oldCode = inCode;
                                    //           Pop a pixel off the pixel stack.
                                    top--;
                                    indexBuffer[pi++] = pixelStack[top];
                                    i++;
                                }
                            }
                        } else {
                            //          Pop a pixel off the pixel stack.
                            top--;
                            indexBuffer[pi++] = pixelStack[top];
                            i++;
                        }
                    }

                    // Pixels the data did not supply get index 0.
                    for( i = pi; i < len; i++ ) {
                        indexBuffer[i] = 0; // clear missing pixels
                    }

                    // Consumes any remaining data sub-blocks and the terminator so the next
                    // readByte sees the next block introducer.
                    skipSubBlocks();

                    if( hasError() ) {
                        break;
                    }

                    frameCount++;
                    // create new image to receive frame data
                    currentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                    int num = width * height;
                    int[] dest = new int[num];
                    // With unspecified disposal the canvas starts all zero, i.e. fully
                    // transparent; otherwise it starts from an earlier frame.
                    if( lastDisposalMethod > GifDecoder.DISPOSAL_UNSPECIFIED ) {
                        if( lastDisposalMethod == DISPOSAL_PREVIOUS ) {
                            // frameCount already counts the current frame, so for the third frame
                            // n = 1 and frame 0 is used; for the first two frames there is no
                            // base.
                            int n = frameCount - 2;
                            if( n > 0 ) {
                                previousBitmap = getFrame( n - 1 );
                            } else {
                                previousBitmap = null;
                            }
                        }
                        if( previousBitmap != null ) {
                            previousBitmap.getPixels( dest, 0, width, 0, 0, width, height );
                            // Background disposal fills the previous frame's rectangle, clipped to
                            // the canvas, with the remembered background colour, or 0 when the
                            // current frame has transparency.
                            if( lastDisposalMethod == DISPOSAL_BACKGROUND ) {
                                int c = 0;
                                if( !hasTransparency ) {
                                    c = lastBackgroundColor;
                                }
                                for( int k = 0; (k < lastFrameHeight) && ((lastFrameTop + k) < height)
                                        && (lastFrameLeft < width); k++ ) {
                                    // E.g. width 100, lastFrameTop 10, lastFrameLeft 20,
                                    // lastFrameWidth 30: row k = 0 fills n1 = 1020 up to n2 =
                                    // 1050.
                                    int n1 = (lastFrameTop + k) * width + lastFrameLeft;
                                    int n2 = n1 + Math.min( lastFrameWidth, width - lastFrameLeft );
                                    for( int n = n1; n < n2; n++ ) {
                                        dest[n] = c;
                                    }
                                }

                            }
                        }
                    }
                    //copy each source line to the appropriate place in the destination
                    int pass = 1;
                    int inc = 8;
                    int iline = 0;
                    for( i = 0; i < frameHeight; i++ ) {
                        int line = i;
                        if( interlaced ) {
                            if( iline >= frameHeight ) {
                                pass++;
                                switch( pass ) {
                                    case 2 :
                                        iline = 4;
                                        break;
                                    case 3 :
                                        iline = 2;
                                        inc = 4;
                                        break;
                                    case 4 :
                                        iline = 1;
                                        inc = 2;
                                    default :
                                        break;
                                }
                            }
                            line = iline;
                            iline += inc;
                        }
                        // Rows that fall below the canvas are dropped; the right edge is clipped
                        // to the canvas width just below.
                        line += frameTop;
                        if( line < height ) {
                            int k = line * width;
                            int dx = k + frameLeft; // start of line in dest
                            int dlim = dx + frameWidth; // end of dest line
                            if( ((k + width) < dlim) ) {
                                dlim = k + width; // past dest edge
                            }
                            int sx = i * frameWidth; // start of line in source
                            while( dx < dlim ) {
                                // map color and insert in destination
                                int index1 = ((int) indexBuffer[sx++]) & 0xff;
                                int c = activeColorTable[index1];
                                // A zero colour comes from the transparent entry or an unlisted
                                // table slot, so the canvas pixel underneath is kept.
                                if( c != 0 ) {
                                    dest[dx] = c;
                                }
                                dx++;
                            }
                        }
                    }
                    currentBitmap = Bitmap.createBitmap( dest, width, height, Bitmap.Config.ARGB_4444 );
                    frames.add( new Frame( currentBitmap, delay ) );
                    if( hasTransparency ) {
                        activeColorTable[transparentIndex] = save;
                    }
                    // Remember this frame for the disposal of the next one and reset per-frame state.
                    lastDisposalMethod = disposalMethod;
                    lastFrameLeft = frameLeft;
                    lastFrameTop = frameTop;
                    lastFrameWidth = frameWidth;
                    lastFrameHeight = frameHeight;
                    previousBitmap = currentBitmap;
                    lastBackgroundColor = backgroundColor;
                    // Reset so a frame without its own graphic control extension gets unspecified
                    // disposal, no transparency and zero delay.
                    disposalMethod = DISPOSAL_UNSPECIFIED;
                    hasTransparency = false;
                    delay = 0;
                    localColorTable = null;
                    break;
                case 0x3b : // Terminator
                    done = true;
                    break;
                default :
                    status = 1;
                    break;
                }
            }
            if( frameCount < 0 ) {
                status = 1;
            }
        }

        return status;
    }

    /**
     * Little-endian 16-bit value; Java evaluates the left readByte first, so bytes 0x34 then 0x12
     * give 0x1234.
     */
    public final int readShort() {
        // read 16-bit value, LSB first
        return readByte() | (readByte() << 8);
    }

    /**
     * Reads a length byte and then that many bytes into block, returning how many arrived; a short
     * read sets status 1, while a zero length returns 0 and marks a terminator.
     */
    public final int readBlock() {
        blockSize = readByte();
        int n = 0;
        if( blockSize > 0 ) {
            try {
                int count = 0;
                while( n < blockSize ) {
                    count = input.read( block, n, blockSize - n );
                    if( count == -1 ) {
                        break;
                    }
                    n += count;
                }
            } catch( Exception e ) {
                e.printStackTrace();
            }

            if( n < blockSize ) {
                status = 1;
            }
        }
        return n;
    }

    public final boolean hasError() {
        return (status != STATUS_OK);
    }

    /**
     * Discards sub-blocks up to the zero-length terminator; it also stops at end of stream, where
     * blockSize is -1, or on error.
     */
    public final void skipSubBlocks() {
        do {
            readBlock();
        } while( (blockSize > 0) && !hasError() );
    }

    /**
     * The last composited frame, used as the starting canvas when the next frame is drawn.
     */
    public Bitmap previousBitmap;

    private static final int STATUS_OK               = 0;

    private final static int DISPOSAL_UNSPECIFIED = 0;
    private final static int DISPOSAL_BACKGROUND = 2;
    private final static int DISPOSAL_PREVIOUS  = 3;

    /**
     * GIF codes are at most 12 bits wide, so the string table never exceeds 4096 entries.
     */
    private static final int MaxStackSize = 4096;
    // max decoder pixel stack size

    private static final int NullCode = -1;

    /**
     * Holds one composited full-canvas bitmap.
     */
    public static final class Frame {

        public Frame( Bitmap bitmap, int delay ) {
            this.bitmap = bitmap;
        }

        public Bitmap bitmap;
    }

}
