/*
 * Identifies chart image formats by integer code, detects a code from the leading bytes of image
 * data, and reads each format's header into an ImageInfo with bounds, pixel size and resolution.
 * detectType tests signatures in a fixed order and yields a code; readInfoOfType switches on that
 * code to parse the matching header. loadImage reads a whole MemoryStream, detects the type, falls
 * back to the file extension, and hands undetected data to readDataWithInfo to be re-encoded as
 * PNG. Results reach the caller through an int array: slot 0 the type code, slots 1 and 2 scaled
 * width and height, slot 3 horizontal resolution, slot 4 a flag that is 0 only when that
 * resolution is 96.
 */
package app.chart;

import app.chart.StringUtil;
import app.layout.model.RasterImage;
import app.io2.MemoryStream;
import app.io2.ByteStream;
import app.io2.Path2;
import f.g.a.mc.draw.StreamReader;
import app.registry.AttributeNames;
import f.g.a.mc.draw.BoundsReader;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.ImageInfo;
import app.util2.TableReader;
import f.g.a.mc.draw.ImageWriter;
import f.g.a.mc.draw.WmfHeaderReader;
import app.helpers.Calculations;

public class ImageTypes {

	/**
	 * Any option matching none of the eight formats maps to 0, which fromCode rejects, so only
	 * those eight round-trip.
	 */
	public static int toCode(ChartOptions imageType) {
		if (imageType.equals(ChartOptions.JPEG))
            return 5;
        if (imageType.equals(ChartOptions.PNG))
            return 6;
        if (imageType.equals(ChartOptions.EMF))
            return 2;
        if (imageType.equals(ChartOptions.WMF))
            return 3;
        if (imageType.equals(ChartOptions.BMP))
            return 7;
        if (imageType.equals(ChartOptions.GIF))
            return 66;
        if (imageType.equals(ChartOptions.TIFF))
            return 67;
        if (imageType.equals(ChartOptions.SVG))
            return 68;
		return 0;
	}

	/**
	 * Inverse of toCode; 0 and the codes 4, 69 and 70 that detectType can also return throw here.
	 */
	public static ChartOptions fromCode(int imgTypeId) {
		switch (imgTypeId) {
		case 2: return ChartOptions.EMF;
		case 3: return ChartOptions.WMF;
		case 5: return ChartOptions.JPEG;
		case 6: return ChartOptions.PNG;
		case 7: return ChartOptions.BMP;
		case 66: return ChartOptions.GIF;
		case 67: return ChartOptions.TIFF;
		case 68: return ChartOptions.SVG;
		default: throw new IllegalStateException("Unexpected image type.");
		 }
	}
	
	/**
	 * Cases either return at once or set result and break to the final return. Every stream opened
	 * over data is closed in a finally block, and the asserts check signatures only when
	 * assertions are enabled.
	 */
	public static ImageInfo readInfoOfType (byte[] data, int type) throws Exception {
		ImageInfo result;
        switch (type) {
            case 2: {
                assert ImageWriter.isEmf(data);
                MemoryStream bb = new MemoryStream(data, true);
                try {
                    StreamReader boundsRd = new StreamReader(bb);
                    BoundsReader r = new BoundsReader();
                    r.read(boundsRd);

                    int xMin = r.bounds.x;
                    int yMin = r.bounds.y;
                    int xMax = r.bounds.getRight();
                    int yMax = r.bounds.getBottom();

                    // DPI is device pixels over device inches; for example, 1920 pixels across 508
                    // mm is 20 inches, so 96 dpi.
                    double mmPerInch = 25.4;
                    double xDpi = r.deviceWidth / (r.deviceWidthMm / mmPerInch);
                    double yDpi = r.deviceHeight / (r.deviceHeightMm / mmPerInch);

                    float xFrac = (float)xDpi;
                    float yFrac = (float)yDpi;
                    return new ImageInfo(
                        xMin, yMin,
                        (xMax - xMin),
                        (yMax - yMin),
                        xFrac, yFrac);
                } finally {
                    bb.close();
                }
            }
            case 3: {
                assert ImageWriter.isWmf(data);
                // A placeable header carries its own info, so only the plain form is parsed with
                // the header reader.
                if (ImageWriter.isPlaceableWmf(data)) {
                    result = ImageWriter.readPlaceableWmfInfo(data);
                    break;
                } else if (ImageWriter.isPlainWmf(data)) {
                    MemoryStream bb = new MemoryStream(data, true);
                    try {
                        StreamReader boundsRd = new StreamReader(bb);
                        WmfHeaderReader r = new WmfHeaderReader();
                        r.read(boundsRd);

                        int xMin = r.getBounds().x;
                        int yMin = r.getBounds().y;
                        int xMax = r.getBounds().getRight();
                        int yMax = r.getBounds().getBottom();

                        double xDpi = r.unitsPerInch;
                        double yDpi = r.unitsPerInch;

                        result = new ImageInfo(
                            xMin, yMin,
                            (xMax - xMin),
                            (yMax - yMin),
                            xDpi, yDpi);

                        if (result.width <= 0 && result.height <= 0) {
                            // Unbounded metafile. Try placeable header.
                            result = ImageWriter.readPlaceableWmfInfo(data);
                        }
                        break;
                    } finally {
                        bb.close();
                    }
                } else {
                    // Data that is neither placeable nor plain WMF fails instead of yielding empty
                    // info.
                    throw new IllegalStateException("Unexpected image type.");
                }
            }
            case 4: {
                assert ImageWriter.isPict(data);
                MemoryStream bb = new MemoryStream(data, true);
                try {
                    StreamReader boundsRd = new StreamReader(bb);
                    boundsRd.readInt16(); // picture size

                    // frame: top, left, bottom, right
                    int yMin = ByteUtil.swapBytes(boundsRd.readInt16()) & 0xFFFF;
                    // Each frame value is byte-swapped and masked to the range 0 to 65535 before
                    // use.
                    int xMin = ByteUtil.swapBytes(boundsRd.readInt16()) & 0xFFFF;
                    int yMax = ByteUtil.swapBytes(boundsRd.readInt16()) & 0xFFFF;
                    int xMax = (ByteUtil.swapBytes(boundsRd.readInt16()) & 0xFFFF);
                    int width = xMax - xMin;
                    int height = yMax - yMin;

                    // Width in points times 12700 EMU per point, divided by 914400 EMU per inch,
                    // gives about 72 dpi; 144 points become 1828800 EMU, that is 2 inches, so 144
                    // / 2 = 72.
                    int widthEmu = (int) ByteUtil.round(width * 12700d);
                    int heightEmu = (int) ByteUtil.round(height * 12700d);

                    double xDpi = width / (widthEmu / 914400d);
                    double yDpi = height / (heightEmu / 914400d);

                    result = new ImageInfo(xMin, yMin, width, height, xDpi, yDpi);
                    break;
                } finally {
                    bb.close();
                }
            }
            case 5: {
                assert ImageWriter.isJpeg(data);
                MemoryStream bb = new MemoryStream(data, true);
                try {
                    // Starts at 96 dpi so segments that carry no density leave a usable value.
                    ImageInfo imageInfo = ImageInfo.create(0, 0, 96, 96);

                    TableReader jpegRd = new TableReader(bb);
                    jpegRd.readUInt16(); // SOI
                    // Markers are read until the first start-of-frame; 0xFFC4 and 0xFFCC share its
                    // high bits but are not frames, so they are skipped like other segments.
                    while (true) {
                        int id = jpegRd.readUInt16();
                        int type2 = id & 0xFFFF;
                        if ((type2 & 0xFFF0) == 0xFFC0 && type2 != 0xFFC4 && type2 != 0xFFCC) {
                            // SOF_n
                            break;
                        }
                        // Segments the helper does not consume are skipped by their length, which
                        // counts its own two bytes; a length of 16 skips 14 more bytes.
                        if (!ImageWriter.readJpegSegment(id, jpegRd, imageInfo)) {
                            int block = jpegRd.readUInt16() & 0xFFFF; // segment length
                            bb.seek(block - 2, 1);
                        }
                    }

                    // A zero density read from a segment is replaced by the 96 default.
                    if (imageInfo.horizontalResolution == 0) {
                        imageInfo.horizontalResolution = 96;
                    }
                    if (imageInfo.verticalResolution == 0) {
                        imageInfo.verticalResolution = 96;
                    }

                    // After the frame marker, the 2-byte length and 1-byte precision are skipped,
                    // so height is read before width as the frame lays them out.
                    bb.seek(3, 1);
                    imageInfo.height = jpegRd.readUInt16(); // num lines
                    imageInfo.width = jpegRd.readUInt16(); // samples per line;

                    result = imageInfo;
                    break;
                } finally {
                    bb.close();
                }
            }
            case 66: {
                assert ImageWriter.isGif(data);
                MemoryStream bb = new MemoryStream(data, true);
                try {
                    // Offset 6 passes the 6-byte signature; the next two 16-bit values are width
                    // then height, masked to unsigned.
                    bb.setPosition(6);
                    StreamReader boundsRd = new StreamReader(bb);
                    return ImageInfo.create(
                        boundsRd.readInt16() & 0xFFFF,
                        boundsRd.readInt16() & 0xFFFF,
                        ImageWriter.defaultResolution, ImageWriter.defaultResolution);
                } finally {
                    bb.close();
                }
            }
            case 6: {
                return ImageWriter.readPngInfo(data);
            }
            case 7: {
                assert ImageWriter.isBmp(data);
                MemoryStream bb = new MemoryStream(data, true);
                try {
                    // Offset 14 passes the file header, so reading starts at the info header and
                    // its fields are consumed in order.
                    bb.setPosition(14);
                    StreamReader boundsRd = new StreamReader(bb);
                    boundsRd.readUInt32(); // header size

                    int width = boundsRd.readInt32();
                    int height = boundsRd.readInt32();

                    boundsRd.readInt16(); // planes
                    boundsRd.readInt16(); // bit count

                    boundsRd.readUInt32(); // compression
                    boundsRd.readUInt32(); // image size

                    int xPixelsPerMeter = boundsRd.readInt32();
                    int yPixelsPerMeter = boundsRd.readInt32();

                    boundsRd.readUInt32(); // colors used
                    boundsRd.readUInt32(); // important colors

                    // pixels per meter to dots per inch
                    result = ImageInfo.create(width, height, xPixelsPerMeter / 39.37007874015748, yPixelsPerMeter / 39.37007874015748);
                    // A header with zero pixels per meter would give 0 dpi, so the default
                    // resolution is used instead.
                    if (result.horizontalResolution == 0)
                        result.horizontalResolution = ImageWriter.defaultResolution;
                    if (result.verticalResolution == 0)
                        result.verticalResolution = ImageWriter.defaultResolution;
                    break;
                } finally {
                    bb.close();
                }
            }
            // Unparsed codes, including 0, 67, 68, 69 and 70, get a 96 by 96 image at the default
            // resolution.
            case 0:
            default:
                float dpi = ImageWriter.defaultResolution;
                return ImageInfo.create(96, 96, dpi, dpi);
        }
        return result;
    }

	/**
	 * Decodes any raster image from the stream, re-encodes it as PNG in memory and reads the PNG
	 * header for sizing. Any exception gives null; options[0] is set to 6 only after encoding
	 * succeeds.
	 */
	public static byte[] readDataWithInfo(ByteStream bs, int userDpi, int[] options) {
		byte[] result;
        try {
            MemoryStream bb = new MemoryStream(0);
            RasterImage image =  RasterImage.load(bs);
            image.save(bb, ChartOptions.PNG);
            // The image is disposed only after its PNG bytes are written to the buffer.
            image.dispose();
            result = bb.toByteArray();
            options[0] = 6;
            ImageInfo imageInfo = ImageWriter.readPngInfo(result);
            double dblWidth = Math.abs(imageInfo.getWidthInPoints());
            double dblHeight = Math.abs(imageInfo.getHeightInPoints());
            options[1] = (int)Calculations.scaleAddPlus(dblWidth, userDpi, 72, 0.5f);
            // Height is scaled by userDpi / 72 and truncated; 144 points at 96 dpi give 192.
            options[2] = (int) (dblHeight * userDpi / 72);
            options[3] = (int) imageInfo.horizontalResolution;
            // Same flag rule as loadImage: 0 exactly when the resolution is 96.
            options[4] = (options[3] == 96 ? 0 : 1);
            return result;
        }
        catch (Exception e){
            return null;
        }
    }

	/**
	 * Returns bytes only when the data was undetected and PNG conversion succeeded; otherwise it
	 * fills options, rewinds the stream and returns null, and any exception before the rewind
	 * returns null without rewinding.
	 */
	public static byte[] loadImage(String fileName, ByteStream bs, int userDpi, int type, int[] options) {
        options[0] = 0;
        // This cast sits outside the try, so a stream that is not a MemoryStream throws here instead
        // of returning null.
        MemoryStream bb = (MemoryStream)bs;
        byte[] data;
        try {
            // The stream length is truncated to int to size the buffer that receives the whole
            // stream.
            int dataLen = (int)bb.getLength();
            data = new byte[dataLen];
            bb.read(data, 0, data.length);
            int typeDetected = detectType(data);
            // Info is read with the sniffed type before the extension fallback, so a type found
            // only by extension gets the default 96 by 96 info.
            ImageInfo imageInfo = readInfoOfType(data, typeDetected);
            if (typeDetected == 0 && !StringUtil.isNullOrEmpty(fileName)) {
                typeDetected = typeFromExtension(Path2.getExtension(fileName));
            }

            // If conversion fails, data is null and control continues with type 0 and the default
            // info.
            if (typeDetected == 0) {
                data = readDataWithInfo(bs, userDpi, options);
                if (data != null) {
                    return data;
                }
            }

            options[0] = typeDetected;
            double dblInitialWidth = userDpi;
            double dblWidth = Math.abs(imageInfo.getWidthInPoints());
            double dblHeight = Math.abs(imageInfo.getHeightInPoints());
            double hfactor = 0.5f;
            // Only EMF heights pass 0.9 instead of 0.5 as the last scaling argument; widths always
            // pass 0.5.
            if (typeDetected == 2)
                hfactor = 0.9;
            options[1] = (int) Calculations.scaleAddPlus(dblWidth, dblInitialWidth, 72, 0.5f);
            options[2] = (int) Calculations.scaleAddPlus(dblHeight, dblInitialWidth, 72, hfactor);
            options[3] = (int) imageInfo.horizontalResolution;
            options[4] = (options[3] == 96 ? 0 : 1);
        }
        catch (Exception e){
            return null;
        }
        // rewind the stream; a placeable WMF skips its 22-byte header
        try {
            // Seek failures are swallowed because the options are already filled and the return
            // value is null either way.
            if (options[0] == 3 && (data == null || ByteUtil.readInt(data, 0) == 0x9AC6CDD7)) {
                bs.seek(22, 0);
            } else {
                bs.seek(0, 0);
            }
        } catch (Exception ex) {
        }
        return null;
    }

	/**
	 * Tests run in a fixed order and the first match wins, so both WMF forms are checked before
	 * the other raster signatures. Null data gives 0.
	 */
	public static int detectType(byte[] data) throws Exception {
		if (data == null) {
            return 0;
        } else if (ImageWriter.isPlaceableWmf(data)) {
            return 3;
        } else if (ImageWriter.isPlainWmf(data)) {
            return 3;
        } else if (ImageWriter.isEmf(data)) {
            return 2;
        } else if (ImageWriter.isJpeg(data)) {
            return 5;
        } else if (ImageWriter.isPng(data)) {
            return 6;
        } else if (ImageWriter.isBmp(data)) {
            return 7;
        } else if (ImageWriter.isPict(data)) {
            return 4;
        } else if (ImageWriter.isGif(data)) {
            return 66;
        } else if (ImageWriter.isTiff(data)) {
            return 67;
        } else {
            // The 8-byte signature is read and the stream moved back 8 bytes so the vector
            // detector sees the data from its start.
            int typ = 0;
            MemoryStream bb = new MemoryStream(data, true);
            try {
                StreamReader dr = new StreamReader(bb);
                long signature = dr.readInt64();
                bb.seek(-8, 1);
                typ = ImageWriter.detectVectorFormat(bb, dr, signature);
            } finally {
                bb.close();
            }
            // Only vector results 6 and 7 map to codes here; any other result falls through to the
            // binary glTF test.
            switch (typ) {
                case 6:
                    return 68;
                case 7:
                    return 69;
            }

            // A fresh stream is opened so the 4-byte signature is read from offset 0.
            long signature = 0;
            bb = new MemoryStream(data, true);
            try {
                StreamReader dr = new StreamReader(bb);
                signature = dr.readUInt32();
            } finally {
                bb.close();
            }

            // "glTF" magic of binary glTF files
            boolean isGlb = ((signature & ~0L) == 0x46546C67L);
            if (isGlb) {
            	return 70;
            }

            return 0;
        }
    }

	/**
	 * Sniffs the first 64 bytes; a shorter stream leaves the rest of the buffer zero. The position
	 * is reset to 0 afterwards, not to where it was before.
	 */
	public static int detectTypeFromStream(ByteStream bs) 
			throws Exception {
		bs.setPosition(0);
        byte[] buffer = new byte[64];
        bs.read(buffer, 0, buffer.length);
        bs.setPosition(0);
        return detectType(buffer);
	}

	/**
	 * Maps by position in imageExtensions, so reordering that list changes the result; ".PNG"
	 * lowercases to index 4 and gives 6. Entries include the leading dot, and any index not listed
	 * gives 0.
	 */
	public static int typeFromExtension(String ext) {
		if (ext == null)
            return 0;
        switch (imageExtensions.indexOf(ext.toLowerCase())) {
            case 1: return 2;
            case 5: return 3;
            case 2: case 3: return 5;
            case 6: return 4;
            case 0: return 7;
            case 7: return 66;
            case 10: return 68;
            case 4: return 6;
            case 8: case 9: return 67;
        }
        return 0;
	}
	
	/**
	 * Detection and parsing share the same code table, so unknown data gets the default 96 by 96
	 * info.
	 */
	public static ImageInfo readInfo (byte[] data) 
			throws Exception {
		int type = detectType(data);
		return readInfoOfType(data, type);
	}

	/**
	 * Code 7 (BMP), 0 and unknown codes all fall to ".bmp"; JPEG maps to ".jpeg", not ".jpg".
	 */
	public static String extensionForType(int imageType) {
		switch (imageType) {
        case 2: {
        	return ".emf";
        }
        case 3: {
        	return ".wmf";
        }
        case 6: {
        	return ".png";
        }
        case 5: {
        	return ".jpeg";
        }
        case 69: {
        	return ".svm";
        }
        case 66: {
        	return ".gif";
        }
        case 67: {
        	return ".tif";
        }
        case 68: {
        	return ".svg";
        }
        case 4: {
        	return ".pict";
        }
        case 70: {
        	return ".glb";
        }
        case 0:
        default: {
            return ".bmp";
        }
    }
	}

	/**
	 * Data needs at least two bytes, since they are read before the try. Data already starting
	 * with "BM" is returned as is.
	 */
	public static byte[] addBmpHeader(byte[] data) {
		if (data[0] == 0x42 && data[1] == 0x4d)
            return data; // already has bmp header
        try {
            ByteUtil.readInt(data, 20); // probes the header; short data falls back to the input
            final int headerSize = 54;
            int fileSize = data.length + 14;
            byte[] newData = new byte[fileSize];
            newData[0] = 0x42;
            newData[1] = 0x4d;
            // Offset 2 holds the total size including the new 14-byte file header; the other
            // header bytes stay zero from array creation except offset 10.
            System.arraycopy(ByteUtil.intToBytes(fileSize), 0, newData, 2, 4);
            // 54 is the 14-byte file header plus a 40-byte info header. For example, 1000 input
            // bytes give a fileSize of 1014.
            newData[10] = headerSize;
            // The input follows the 14-byte file header unchanged.
            System.arraycopy(data, 0, newData, 14, data.length);
            return newData;
        }
        catch (Exception e){
            return data;
        }
    }

	/**
	 * Positions in this list are what typeFromExtension switches on; ".jpg" and ".jpeg" and ".tif"
	 * and ".tiff" each share one code.
	 */
	public static final AttributeNames imageExtensions = new AttributeNames(
    		".bmp",
            ".emf",
            ".jpg",
            ".jpeg",
            ".png",
            ".wmf",
            ".pict",
            ".gif",
            ".tif",
            ".tiff",
            ".svg");
}
