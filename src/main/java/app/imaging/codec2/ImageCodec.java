/*
 * Maps image format identifiers to reader and writer objects and wraps them in a codec instance
 * that reads or writes frames as Snapshot values. Static tables hold the format ids, MIME-type
 * mappings, signature and mask byte arrays and per-format descriptors, and getCodecInfoMap
 * combines them once into a cached map of ImageCodecInfo. detectCodec sniffs the first bytes of a
 * stream and hands the matching id to createDecoder, while createEncoder builds a writer-backed
 * codec. A decoder codec is driven through readFrame and nextFrame, which share frameIndex; an
 * encoder codec through writeFrame, writeFrames and appendFrame, with sequenceStarted choosing how
 * a batch is written.
 */
package app.imaging.codec2;

import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotSupportedException;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.codec.writer.BitmapExporter;
import app.codec.writer.GifImageWriter;
import app.codec.writer.TiffImageWriter;
import app.image.model.FrameDimension;
import app.image.model.ImageCodecInfo;
import app.image.model.ImageFormat;
import app.image.tiff.io.ImageCodecMarker;
import app.image.tiff.io.ImageReaderBase;
import app.image.tiff.io.ImageSource;
import app.image.tiff.io.ImageWriter;
import app.imaging.decode.BitmapStreamImage;
import app.imaging.decode.GifImage;
import app.imaging.decode.TiffImage;
import app.io2.ByteStream;
import render.api.GraphicsFactory;
import app.render.canvas.DefaultImageFactory;
import app.text.Callback;
import app.text.StringUtils;
import app.text.StyleGuid;
import app.util.refs.ArrayUtil;
import bitmap.pixels.BitmapImage;

import java.util.HashMap;

public class ImageCodec implements Callback
{
    /**
     * Per-format descriptor read by getCodecInfoMap; the constructor's flags argument is stored as
     * version, which getCodecInfoMap copies into ImageCodecInfo.signatureCount.
     */
    public static class CodecInfo
    {
        public CodecInfo(String []descriptions, int flags, String []extensions, String []extensionAliases, String []mimeTypes)
        {
            this.descriptions = descriptions;
            this.version = flags;
            this.extensions = extensions;
            this.extensionAliases = extensionAliases;
        }

        public String []descriptions;     
        public int version;         
        public String []extensions;      
        public String []extensionAliases;
    }

    /**
     * Descriptors keyed by format id, filled in the static block for six formats: BMP, PNG, JPEG,
     * GIF, TIFF and icon. EMF and WMF get no entry, so getCodecInfoMap drops them.
     */
    public static HashMap<StyleGuid, CodecInfo> codecInfos = new HashMap<StyleGuid, CodecInfo>(6);

    /**
     * Stays null until the first getCodecInfoMap call builds it; after that the same map is
     * returned, so later edits to codecInfos or mimeTypeFormats are not reflected in it.
     */
    public static HashMap<StyleGuid, ImageCodecInfo> cachedCodecInfos = null;  

    /**
     * The factories compare incoming ids against these fields with equals, while getPixelFormat
     * compares against their canonical forms.
     */
    public static StyleGuid bmpFormatId = new StyleGuid("557cf400-1a04-11d3-9a73-0000f81ef32e");

    public static StyleGuid jpegFormatId = new StyleGuid("557cf401-1a04-11d3-9a73-0000f81ef32e");

    public static StyleGuid gifFormatId = new StyleGuid("557cf402-1a04-11d3-9a73-0000f81ef32e");

    public static StyleGuid emfFormatId = new StyleGuid("557cf403-1a04-11d3-9a73-0000f81ef32e");

    public static StyleGuid wmfFormatId = new StyleGuid("557cf404-1a04-11d3-9a73-0000f81ef32e");

    public static StyleGuid tiffFormatId = new StyleGuid("557cf405-1a04-11d3-9a73-0000f81ef32e");

    public static StyleGuid pngFormatId = new StyleGuid("557cf406-1a04-11d3-9a73-0000f81ef32e");

    public static StyleGuid iconFormatId = new StyleGuid("557cf407-1a04-11d3-9a73-0000f81ef32e");

    /**
     * Keys are kept exactly as written, so some hold several comma-separated types in one string,
     * and two separate keys lead to the WMF id. getCodecInfoMap walks these entries and copies
     * each key into the info's version text.
     */
    public static final LookupMap<String, StyleGuid> mimeTypeFormats = new LookupMap<String, StyleGuid>(){
        {
        	put("image/bmp, image/x-bmp, image/x-windows-bmp", bmpFormatId);
            put("image/png", pngFormatId);
            put("image/gif", gifFormatId);
            put("image/jpeg", jpegFormatId);
            put("image/tiff", tiffFormatId);
            put("image/x-emf", emfFormatId);
            put("windows/metafile", wmfFormatId);
            put("image/x-wmf", wmfFormatId);
            put("image/vnd.microsoft.icon, image/x-icon", iconFormatId);
        }
    };

    /**
     * Signature tables are byte[][] so one format can list several alternatives; each row pairs by
     * index with the same row of its mask table, as gifMagics[1] with gifMagicMasks[1].
     * detectCodec does not read these tables; it compares bytes inline.
     */
    public static byte [][]bmpMagic;

    public static byte [][]bmpMagicMask;

    public static byte [][]jpegMagic;

    public static byte [][]jpegMagicMask;

    public static byte [][]pngMagic;

    public static byte [][]pngMagicMask;

    public static byte [][]gifMagics;

    public static byte [][]gifMagicMasks;

    public static byte [][]iconMagic;

    public static byte [][]iconMagicMask;

    public static byte [][]tiffMagics;

    public static byte [][]tiffMagicMasks;

    public static byte [][]wmfMagic;

    public static byte [][]wmfMagicMask;

    public static byte [][]emfMagic;

    public static byte [][]emfMagicMask;

    static
    {
        new LookupMap<String, ImageDpiInfo>(){
            {
                put("Bmp", new ImageDpiInfo(96, 96, 0.254f));
                put("Jpeg", new ImageDpiInfo(72, 72, 1.0f));
                put("Png", new ImageDpiInfo(96, 96, 1.0f));
                put("Tiff", new ImageDpiInfo(96, 96, 1.0f));
            }
        };

        // Values are written as ints and converted by ArrayUtil.toBytes, so entries such as 0xff
        // or 0x89 need no (byte) casts.
        bmpMagic = new byte[][] { ArrayUtil.toBytes(new int[] { 0x42, 0x4d }, null) };
        bmpMagicMask = new byte[][] { ArrayUtil.toBytes(new int[] { 0xff, 0xff }, null) };
        jpegMagic = new byte[][] { ArrayUtil.toBytes(new int[] {  0xff, 0xd8  }, null) };
        jpegMagicMask = new byte[][] { ArrayUtil.toBytes(new int[] { 0xff, 0xff }, null) };
        pngMagic = new byte[][] { ArrayUtil.toBytes(new int[] {  0x89, 0x50, 0x4e, 0x47,
                                  0x0d, 0x0a, 0x1a, 0x0a  }, null) };
        pngMagicMask = new byte[][] { ArrayUtil.toBytes(new int[] {  0xff, 0xff, 0xff, 0xff, 0xff,
                                      0xff, 0xff, 0xff  }, null) };
        // The two GIF rows differ only at byte 4, the same two alternatives detectCodec accepts at
        // that position.
        gifMagics = new byte[][] { ArrayUtil.toBytes(new int[] {  0x47, 0x49, 0x46, 0x38, 0x39, 0x61  }, null),
                                   ArrayUtil.toBytes(new int[] {  0x47, 0x49, 0x46, 0x38, 0x37, 0x61  }, null) };
        gifMagicMasks = new byte[][] { ArrayUtil.toBytes(new int[] {  0xff, 0xff, 0xff, 0xff, 0xff, 0xff  }, null),
                                       ArrayUtil.toBytes(new int[] {  0xff, 0xff, 0xff, 0xff, 0xff, 0xff  }, null) };
        iconMagic = new byte[][] { ArrayUtil.toBytes(new int[] {  0x00, 0x00, 0x01, 0x00  }, null) };
        iconMagicMask = new byte[][] { ArrayUtil.toBytes(new int[] {  0xff, 0xff, 0xff, 0xff  }, null) };
        // The TIFF rows hold only the two byte-order bytes; detectCodec also checks the next two
        // bytes, whose order is reversed between the two alternatives.
        tiffMagics = new byte[][] { ArrayUtil.toBytes(new int[] {  0x49, 0x49  }, null),
                                    ArrayUtil.toBytes(new int[] {  0x4d, 0x4d  }, null) };
        tiffMagicMasks = new byte[][] { ArrayUtil.toBytes(new int[] {  0xff, 0xff }, null),
                                        ArrayUtil.toBytes(new int[] {  0xff, 0xff }, null) };
        wmfMagic = new byte[][] { ArrayUtil.toBytes(new int[] {  0xd7, 0xcd, 0xc6, 0x9a  }, null) };
        wmfMagicMask = new byte[][] { ArrayUtil.toBytes(new int[] {  0xff, 0xff, 0xff, 0xff  }, null) };
        // EMF signature " EMF" at offset 40
        emfMagic = new byte[][] { ArrayUtil.toBytes(new int[] {  0x00, 0x00, 0x00, 0x00,
                                    0x00, 0x00, 0x00, 0x00,
                                    0x00, 0x00, 0x00, 0x00,
                                    0x00, 0x00, 0x00, 0x00,
                                    0x00, 0x00, 0x00, 0x00,
                                    0x00, 0x00, 0x00, 0x00,
                                    0x00, 0x00, 0x00, 0x00,
                                    0x00, 0x00, 0x00, 0x00,
                                    0x00, 0x00, 0x00, 0x00,
                                    0x00, 0x00, 0x00, 0x00,
                                    0x20, 0x45, 0x4d, 0x46  }, null) };
        // Mask bytes are 0x00 for the 40 leading positions and 0xff for the final four, so the
        // mask covers only the four bytes at offset 40.
        emfMagicMask = new byte[][] { ArrayUtil.toBytes(new int[] {  0x00, 0x00, 0x00, 0x00,
                                        0x00, 0x00, 0x00, 0x00,
                                        0x00, 0x00, 0x00, 0x00,
                                        0x00, 0x00, 0x00, 0x00,
                                        0x00, 0x00, 0x00, 0x00,
                                        0x00, 0x00, 0x00, 0x00,
                                        0x00, 0x00, 0x00, 0x00,
                                        0x00, 0x00, 0x00, 0x00,
                                        0x00, 0x00, 0x00, 0x00,
                                        0x00, 0x00, 0x00, 0x00,
                                        0xff, 0xff, 0xff, 0xff  }, null) };

        // descriptions[1] becomes ImageCodecInfo.displayName. The extensions become the "*.ext" filter,
        // and the aliases are joined with ";" into formatDescription.
        codecInfos.put(bmpFormatId, new CodecInfo(new String[] { "Aspose BMP image reader", "Aspose BMP image writer" }, 1, new String[] { "bmp" },
                new String[] { "bmp", "BMP" }, new String[] { "image/bmp" }));
        codecInfos.put(pngFormatId, new CodecInfo(new String[] { "Aspose PNG image reader", "Aspose PNG image writer" }, 1, new String[] { "png" },
             new String[] { "png", "PNG" }, new String[] { "image/png", "image/x-png" }));
        codecInfos.put(jpegFormatId, new CodecInfo(new String[] { "Aspose JPEG image reader", "Aspose JPEG image writer" }, 1, new String[] { "jpg", "jpeg" },
               new String[] { "JPEG", "jpeg", "JPG", "jpg" }, new String[] { "image/jpeg", "image/jpg" }));
        codecInfos.put(gifFormatId, new CodecInfo(new String[] { "Aspose GIF image reader", "Aspose GIF image writer" }, 1, new String[] { "gif" },
             new String[] { "gif", "GIF" }, new String[] { "image/gif" }));
        codecInfos.put(tiffFormatId, new CodecInfo(new String[] { "Aspose TIFF image reader", "Aspose TIFF image writer" }, 1, new String[] { "tif", "tiff" },
               new String[] { "tif", "TIF", "tiff", "TIFF" }, new String[] { "image/tiff" }));
        codecInfos.put(iconFormatId, new CodecInfo(new String[] { "Aspose ICON image reader", "Aspose ICON image writer" }, 1, new String[] { "ico" },
                new String[] { "ico", "ICO" }, new String[] { "image/vnd.microsoft.icon, image/x-icon" }));
    }

    public static class ImageDpiInfo
    {
        public ImageDpiInfo(int dpiFactorX, int dpiFactorY, float mPerPixelFactor)
        {
        }
    }

    /**
     * Set by createDecoder and left null by createEncoder; readFrame needs it to count and read
     * pages.
     */
    public ImageReaderBase imageSource = null;

    /**
     * Set by createEncoder and left null by createDecoder; every write method calls through it.
     */
    public ImageWriter imageSink = null;

    /**
     * Must be set by the caller before writeFrame or readFrame, both of which throw
     * RuntimeException while it is null.
     */
    public ByteStream outputStream = null;

    /**
     * Set by both factories; readFrame copies it into each Snapshot and uses it to pick the frame
     * dimension.
     */
    public ImageFormat pixelFormat = null;

    /**
     * Index of the frame readFrame returns; it starts at 0 and only nextFrame advances it.
     */
    public int frameIndex = 0;

    /**
     * appendFrame throws unless this is true, and writeFrames chooses its path by it; writeFrames
     * with a non-streaming writer resets it to false.
     */
    public boolean sequenceStarted = false;

    /**
     * Releases references only: the reader's stream field is cleared before the reader is dropped,
     * and neither object is closed here. outputStream and pixelFormat keep their values.
     */
    @Override
    public void dispose()
    {
        if (imageSource != null)
        {
            imageSource.stream = null;
            imageSource = null;
        }

        if (imageSink != null)
        {
            imageSink = null;
        }
    }

    /**
     * Throws NullPointerException when no image factory is registered, before the format is
     * examined; the factory value is used for nothing else here. Any id without a writer,
     * including EMF, WMF and icon, ends in NotSupportedException rather than a null result.
     */
    public static ImageCodec createEncoder(StyleGuid formatId)
    {
        DefaultImageFactory imageFactory = (DefaultImageFactory) GraphicsFactory.getImageFactory();
        ImageCodec result = null;
        if (imageFactory == null)
        {
            throw new NullPointerException();
        }

        ImageWriter encoder;
        if (bmpFormatId.equals(formatId))
        {
            encoder = new BitmapExporter();
        }
        else if (pngFormatId.equals(formatId))
        {
            encoder = new BitmapExporter();
        }
        else if (jpegFormatId.equals(formatId))
        {
            encoder = new BitmapExporter();
        }
        else if (gifFormatId.equals(formatId))
        {
            encoder = new GifImageWriter();
        }
        else if (tiffFormatId.equals(formatId))
        {
            encoder = new TiffImageWriter();
        }
        else
        {
            iconFormatId.equals(formatId);
            encoder = null;
        }

        if (encoder != null)
        {
            result = new ImageCodec();
            result.pixelFormat = getPixelFormat(formatId);
            result.imageSink = encoder;
            // Gives the writer the same ImageFormat as the codec; for BMP, PNG and JPEG this is
            // the only thing that differs between their otherwise identical BitmapExporter
            // instances.
            encoder.header = result.pixelFormat;
        }
        // Reached for every id without a writer. The message uses the ImageFormat's string when
        // getPixelFormat knows the id, so an EMF id reports its format, and otherwise falls back
        // to the id's own string.
        if (result == null && result == null)
        {
            ImageFormat pxFmt = getPixelFormat(formatId.canonical());
            String formatName = pxFmt != null ? pxFmt.toString() : formatId.toString();
            throw new NotSupportedException(StringUtils.format("The '{0}' format encoder is not installed.",
                formatName));
        }

        return result;
    }

    /**
     * Compares the argument against the canonical form of each known id in a fixed order and
     * returns the first matching ImageFormat, or null when none matches.
     */
    public static ImageFormat getPixelFormat(StyleGuid dmGuid)
    {
        if (dmGuid.equals(bmpFormatId.canonical()))
        {
            return ImageFormat.getBmp();
        }
        else if (dmGuid.equals(jpegFormatId.canonical()))
        {
            return ImageFormat.getJpeg();
        }
        else if (dmGuid.equals(gifFormatId.canonical()))
        {
            return ImageFormat.getGif();
        }
        else if (dmGuid.equals(emfFormatId.canonical()))
        {
            return ImageFormat.getEmf();
        }
        else if (dmGuid.equals(wmfFormatId.canonical()))
        {
            return ImageFormat.getWmf();
        }
        else if (dmGuid.equals(tiffFormatId.canonical()))
        {
            return ImageFormat.getTiff();
        }
        else if (dmGuid.equals(pngFormatId.canonical()))
        {
            return ImageFormat.getPng();
        }
        else if (dmGuid.equals(iconFormatId.canonical()))
        {
            return ImageFormat.getIcon();
        }

        return null;
    }

    /**
     * Peeks at up to eight bytes and, on success, seeks back to the starting position, so the
     * caller's stream position is unchanged. The first matching branch wins, in the order BMP,
     * PNG, JPEG, GIF, TIFF, icon. Returns null for unknown data, for an IOException during the
     * peek, and also for an icon match, because createDecoder builds no reader for the icon id.
     */
    public static ImageCodec detectCodec(ByteStream stream)
    {
        StyleGuid formatId;
        try
        {
            // A fresh array starts zeroed, so bytes the read does not fill compare as 0x00; a
            // two-byte stream holding the BMP signature still matches.
            byte[] magicNumber = new byte[8];

            long sp = stream.position();
            stream.read(magicNumber, 0, 8);
            stream.seek(sp);

            if (magicNumber[0] == 0x42 && magicNumber[1] == 0x4d)
            {
                formatId = bmpFormatId;
            }
            else
            {
                // Java bytes are signed, so values above 0x7f need a (byte) cast: 0x89 as an int
                // is 137, but the stored byte is -119, and only (byte)0x89 compares equal to it.
                if (magicNumber[0] == (byte)0x89 && magicNumber[1] == 0x50 &&
                    magicNumber[2] == 0x4e && magicNumber[3] == 0x47 &&
                    magicNumber[4] == 0xd && magicNumber[5] == 0xa &&
                    magicNumber[6] == 0x1a && magicNumber[7] == 0xa)
                {
                    formatId = pngFormatId;
                }
                else
                {
                    if (magicNumber[0] == (byte)0xff && magicNumber[1] == (byte)0xd8)
                    {
                        formatId = jpegFormatId;
                    }
                    else
                    {
                        // Byte 4 may take either of two values; bytes 6 and 7 are not examined.
                        if (magicNumber[0] == 0x47 && magicNumber[1] == 0x49 &&
                            magicNumber[2] == 0x46 && magicNumber[3] == 0x38 &&
                            (magicNumber[4] == 0x37 || magicNumber[4] == 0x39) && magicNumber[5] == 0x61)
                        {
                            formatId = gifFormatId;
                        }
                        else
                        {
                            if (magicNumber[0] == 0x49 && magicNumber[1] == 0x49 &&
                                magicNumber[2] == 0x2a && magicNumber[3] == 0x00 ||
                                magicNumber[0] == 0x4d && magicNumber[1] == 0x4d &&
                                magicNumber[2] == 0x00 && magicNumber[3] == 0x2a)
                            {
                                formatId = tiffFormatId;
                            }
                            else
                            {
                                // Byte 4 is compared as a signed byte, so only 0x01 to 0x7f pass;
                                // 0x00, and anything from 0x80 up, fails. Byte 2 may be 0x01 or
                                // 0x02.
                                if (magicNumber[0] == 0x00 && magicNumber[1] == 0x00 && magicNumber[3] == 0x00 &&
                                    (magicNumber[2] == 0x01 || magicNumber[2] == 0x02) && magicNumber[4] > 0)                                    
                                {
                                    formatId = iconFormatId;
                                }
                                else
                                {
                                    return null;
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (IOException e)
        {
            // This catches the imported IOException type, the one the read and write methods below
            // wrap java.io.IOException into, not java.io.IOException itself.
            return null;
        }

        // Passes the canonical id, which createDecoder compares with equals against the stored
        // ids.
        return createDecoder(formatId.canonical());
    }

    /**
     * Inverse of getPixelFormat: compares the format's guid with each known format's canonical
     * guid and returns the matching id, or StyleGuid.EMPTY for null or unknown input, so callers
     * never receive null.
     */
    public static StyleGuid formatIdOf(ImageFormat imageFormatGuid)
    {
        if (imageFormatGuid == null)
        {
            return StyleGuid.EMPTY;
        }

        if (imageFormatGuid.guid.equals(ImageFormat.getBmp().guid.canonical()))
        {
            return bmpFormatId;
        }

        if (imageFormatGuid.guid.equals(ImageFormat.getJpeg().guid.canonical()))
        {
            return jpegFormatId;
        }

        if (imageFormatGuid.guid.equals(ImageFormat.getGif().guid.canonical()))
        {
            return gifFormatId;
        }

        if (imageFormatGuid.guid.equals(ImageFormat.getEmf().guid.canonical()))
        {
            return emfFormatId;
        }

        if (imageFormatGuid.guid.equals(ImageFormat.getWmf().guid.canonical()))
        {
            return wmfFormatId;
        }

        if (imageFormatGuid.guid.equals(ImageFormat.getTiff().guid.canonical()))
        {
            return tiffFormatId;
        }

        if (imageFormatGuid.guid.equals(ImageFormat.getPng().guid.canonical()))
        {
            return pngFormatId;
        }

        if (imageFormatGuid.guid.equals(ImageFormat.getIcon().guid.canonical()))
        {
            return iconFormatId;
        }

        return StyleGuid.EMPTY;
    }

    /**
     * Same factory check and format dispatch as createEncoder, but an id without a reader,
     * including EMF, WMF and icon, yields null instead of an exception. BMP, PNG and JPEG all get
     * a BitmapStreamImage reader, and no stream is handed to the reader here.
     */
    public static ImageCodec createDecoder(StyleGuid formatId)
    {
        DefaultImageFactory imageFactory = (DefaultImageFactory) GraphicsFactory.getImageFactory();
        ImageCodec result = null;
        if (imageFactory == null)
        {
            throw new NullPointerException();
        }

        ImageReaderBase decoder;
        if (bmpFormatId.equals(formatId))
        {
            decoder = new BitmapStreamImage();
        }
        else if (pngFormatId.equals(formatId))
        {
            decoder = new BitmapStreamImage();
        }
        else if (jpegFormatId.equals(formatId))
        {
            decoder = new BitmapStreamImage();
        }
        else if (gifFormatId.equals(formatId))
        {
            decoder = new GifImage();
        }
        else if (tiffFormatId.equals(formatId))
        {
            decoder = new TiffImage();
        }
        else
        {
            iconFormatId.equals(formatId);
            decoder = null;
        }

        if (decoder != null)
        {
            result = new ImageCodec();
            result.imageSource = decoder;
            result.pixelFormat = getPixelFormat(formatId);
        }

        return result;
    }

    /**
     * Builds the map on the first call and caches it in cachedCodecInfos. For each MIME entry it
     * creates an ImageCodecInfo, discards it when codecInfos has no descriptor for the id, as for
     * the EMF and WMF entries, and stores the rest under the canonical id.
     */
    public static HashMap<StyleGuid, ImageCodecInfo> getCodecInfoMap()
    {
        if (cachedCodecInfos == null)
        {
            HashMap<StyleGuid, ImageCodecInfo> result = new HashMap<StyleGuid, ImageCodecInfo>(10);

            LookupMap.EntryIterator enumerator = mimeTypeFormats.iterator();
            while(enumerator.hasNext())
            {
                enumerator.moveNext();
                KeyValuePair item = enumerator.current;
                StyleGuid iid = (StyleGuid) item.value;
                String mimeType = (String) item.key;

                ImageCodecInfo info = new ImageCodecInfo();
                // formatGuid takes the format id and codecGuid the guid of the matching
                // ImageFormat, both in canonical form.
                iid.canonical().copyTo(info.formatGuid);
                getPixelFormat(iid.canonical()).guid.canonical().copyTo(info.codecGuid);
                info.version = mimeType;

                CodecInfo codecInfo = codecInfos.get(iid.canonical());
                if (codecInfo == null)
                {
                    info = null;
                }
                else
                {
                    info.displayName = codecInfo.descriptions[1];

                    // Joins the extensions into one filter: the JPEG descriptor's jpg and jpeg
                    // give *.jpg;*.jpeg, while BMP's single extension gives *.bmp.
                    for (String ext : codecInfo.extensions)
                    {
                        if (info.fileExtension != null)
                        {                            
                            info.fileExtension = info.fileExtension + ";*." + ext;
                        }                           
                        else                            
                        {
                            info.fileExtension = "*." + ext;
                        }                           
                    }

                    info.flags = 0x10000 | 0x00000004;

                    ImageFormat pixelFormat = getPixelFormat(iid);
                    byte [][]signature;
                    byte [][]maskpattern;

                    // The static arrays are assigned, not copied, so writing into info.signatures
                    // or info.maskPatterns changes the tables every later caller sees. An
                    // ImageFormat that no branch matches gets empty tables.
                    if (pixelFormat == null)
                    {
                        signature = null;
                        maskpattern = null;
                    }
                    else if (pixelFormat.guid.equals(ImageFormat.getBmp().guid.canonical()))
                    {
                        signature = bmpMagicMask;
                        maskpattern = bmpMagic;
                    }
                    else if (pixelFormat.guid.equals(ImageFormat.getJpeg().guid.canonical()))
                    {
                        signature = jpegMagicMask;
                        maskpattern = jpegMagic;
                    }
                    else if (pixelFormat.guid.equals(ImageFormat.getGif().guid.canonical()))
                    {
                        signature = gifMagicMasks;
                        maskpattern = gifMagics;
                    }
                    else if (pixelFormat.guid.equals(ImageFormat.getEmf().guid.canonical()))
                    {
                        signature = emfMagicMask;
                        maskpattern = emfMagic;
                    }
                    else if (pixelFormat.guid.equals(ImageFormat.getWmf().guid.canonical()))
                    {
                        signature = wmfMagicMask;
                        maskpattern = wmfMagic;
                    }
                    else if (pixelFormat.guid.equals(ImageFormat.getTiff().guid.canonical()))
                    {
                        signature = tiffMagicMasks;
                        maskpattern = tiffMagics;
                    }
                    else if (pixelFormat.guid.equals(ImageFormat.getPng().guid.canonical()))
                    {
                        signature = pngMagicMask;
                        maskpattern = pngMagic;
                    }
                    else if (pixelFormat.guid.equals(ImageFormat.getIcon().guid.canonical()))
                    {
                        signature = iconMagicMask;
                        maskpattern = iconMagic;
                    }
                    else
                    {
                        signature = new byte[0][0];
                        maskpattern = new byte[0][0];
                    }

                    info.signatures = signature;
                    info.maskPatterns = maskpattern;
                    info.formatDescription = StringUtils.join(";", codecInfo.extensionAliases);
                    // The descriptor's version, 1 for every registered format, is stored as the
                    // signature count.
                    info.signatureCount = codecInfo.version;
                }

                // Entries without a descriptor arrive here as null and are skipped, as is any info
                // left with a null fileExtension.
                if (info != null && info.fileExtension != null)
                {
                    result.put(iid.canonical(), info);
                }
            }

            // Stored even when empty, so later calls return this map without rebuilding it.
            cachedCodecInfos = result;
        }

        return cachedCodecInfos;
    }

    /**
     * Writes one more frame into a sequence already in progress and throws
     * InvalidOperationException unless sequenceStarted is true. A java.io.IOException from the
     * writer is rethrown as the imported IOException with the original as its cause, the same
     * wrapping the other read and write methods use.
     */
    public void appendFrame(Snapshot snapshot)
    {
        if (!this.sequenceStarted)
        {
            throw new InvalidOperationException("Can't write to sequence");
        }

        try
        {
            imageSink.writeImage(snapshot.primary);
        }
        catch (java.io.IOException e)
        {
        	throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Null or empty input returns without touching the writer. With sequenceStarted set, a
     * streaming writer gets a header and only the first snapshot, with no finish call, and a
     * non-streaming writer ends the sequence and writes the first snapshot alone. Without a
     * sequence, a streaming writer gets a header, every snapshot in order, then finish, while a
     * non-streaming writer receives only the first. For example, three snapshots and a
     * non-streaming writer produce one written image.
     */
    public void writeFrames(SnapshotList snapshots)
    {
        if (snapshots == null || snapshots.size() == 0)
        {
            return; // Nothing to do
        }

        if (this.sequenceStarted)
        {
            if (imageSink.supportsStreaming())
            {
                try
                {
                    imageSink.writeHeader();
                    imageSink.writeImage(snapshots.get(0).primary);
                }
                catch (java.io.IOException e)
                {
                	throw new IOException(e.getMessage(), e);
                }
            }
            else
            {
                // Cleared before writing, so any later appendFrame call throws
                // InvalidOperationException.
                this.sequenceStarted = false;
                writeFrame(snapshots.get(0));
            }
        }
        else
        {
            try
            {
                if (imageSink.supportsStreaming())
                {
                    imageSink.writeHeader();

                    for (int i = 0; i < snapshots.size(); i++)
                    {
                        imageSink.writeImage(snapshots.get(i).primary);
                    }

                    imageSink.finish();
                }
                else
                {
                    writeFrame(snapshots.get(0));
                }
            }
            catch (java.io.IOException e)
            {
            	throw new IOException(e.getMessage(), e);
            }

        }

    }

    /**
     * Writes one snapshot's primary image through write rather than the header, writeImage and
     * finish sequence. outputStream must be non-null even though this method only checks it; the
     * RuntimeException for a null stream is thrown inside the try but is not wrapped.
     */
    public void writeFrame(Snapshot snapshot)
    {
        try
        {
            ImageSource sourceImage = snapshot.primary;

            if (outputStream == null)
            {
                throw new RuntimeException("Output stream not specified");
            }

            imageSink.write(sourceImage);
        }
        catch (java.io.IOException e)
        {
        	throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Advances before reading, so on a fresh codec the first nextFrame returns frame 1, and
     * readFrame must be called to get frame 0.
     */
    public Snapshot nextFrame()
    {
    	frameIndex++;
        return readFrame();
    }

    /**
     * Returns the frame at frameIndex, or null once the index reaches the page count: with 3
     * pages, indices 0 to 2 return snapshots and index 3 returns null. frameIndex is not changed
     * here, and the page count is asked of the reader on every call.
     */
    public Snapshot readFrame()
    {
        int i = this.frameIndex;

            ImageSource sourceImage = null;

            if (outputStream == null)
            {
                throw new RuntimeException("Input stream not specified");
            }

            int pages = 0;
        	boolean hasPages = false;
            try
            {
                // The value of readValue(true) is taken as the page count; a count of 0 makes
                // every index miss, so the method returns null.
                pages = imageSource.readValue(true);
                hasPages = (i < pages);
            }
            catch (java.io.IOException e)
            {
            	throw new IOException(e.getMessage(), e);
            }
            
            if (!hasPages)
            {
            	sourceImage = null;
            }
            else
            {
                try
                {
                	sourceImage = imageSource.readImage(i);
                	// The marker for the same index is attached to the image. The casts assume the
                	// reader returns a BitmapImage; any other ImageSource throws
                	// ClassCastException.
                	ImageCodecMarker source = imageSource.createIterator(i);  
	       	     	((BitmapImage)sourceImage).marker = source;
                }
                catch (java.io.IOException e)
                {
                	throw new IOException(e.getMessage(), e);
                }            	
            }            

            if (sourceImage == null)
            {
                return null;
            }

            // dpiX and dpiY come from the image's own density scales.
            ImageFormat fmt = this.pixelFormat;
            float dpiX = ((BitmapImage)sourceImage).getDensityScale();
            float dpiY = ((BitmapImage)sourceImage).getVerticalDensityScale();
            FrameDimension dim = null;

            // Chooses the frame dimension stored in the Snapshot: GIF frames are indexed by time
            // and icon frames by resolution, and every other format, a null pixelFormat included,
            // uses page.
            if (this.pixelFormat == null)
            {
                dim = FrameDimension.getPage();
            }
            else if (this.pixelFormat.guid.equals(ImageFormat.getBmp().guid.canonical()) || this.pixelFormat.guid.equals(ImageFormat.getJpeg().guid.canonical()))
            {
                dim = FrameDimension.getPage();
            }
            else if (this.pixelFormat.guid.equals(ImageFormat.getGif().guid.canonical()))
            {
                dim = FrameDimension.getTime();
            }
            else if (this.pixelFormat.guid.equals(ImageFormat.getEmf().guid.canonical()) || this.pixelFormat.guid.equals(ImageFormat.getWmf().guid.canonical()))
            {
                dim = FrameDimension.getPage();
            }
            else if (this.pixelFormat.guid.equals(ImageFormat.getTiff().guid.canonical()))
            {
                dim = FrameDimension.getPage();
            }
            else if (this.pixelFormat.guid.equals(ImageFormat.getPng().guid.canonical()))
            {
                dim = FrameDimension.getPage();
            }
            else if (this.pixelFormat.guid.equals(ImageFormat.getIcon().guid.canonical()))
            {
            	dim = FrameDimension.getResolution();
            }
            else
            {
                dim = FrameDimension.getPage();
            }
            return new Snapshot(sourceImage, null, fmt, dpiX, dpiY, dim);
    }
}
