package app.doc.image;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.core.base.DefaultImages;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.drawing2.RasterImage;
import app.encoding.TextBuilder;
import font.tables2.FontFace;
import app.core.base.doc.font.FontSource;
import app.hatch.Margins;
import app.core.base.doc.imaging.RasterCodec;
import app.io2.BinaryReader;
import app.io2.MemoryStream;
import app.engine.core.internal.document.DocumentProperties;
import app.engine.core.internal.document.Label;
import app.core.base.doc.parts.DocumentPart;
import app.core.base.doc.table.EndianUtil;
import app.core.base.doc.table.SourceList;
import app.core.base.doc.table.Strings;
import app.util2.TableReader;
import f.g.b.yf0.tiff.IfdReader;
import f.g.b.yf0.tiff.ImageUtil;
import app.text.StringUtils;
import app.text.StyleGuid;
import app.text.SystemArray;

abstract public class DocumentImageStore {
    public final String basePath;
    public final TextBuilder buffer = new TextBuilder(null);
    public final LookupMap<Integer, Resource> imageCache = new LookupMap<>();
    public final LookupMap<Integer, byte[]> dataCache = new LookupMap<>();
    public final SourceList<DocumentPart> parts = new SourceList<>(true);
    public final LookupMap<FontSource, String> fontKeyCache = new LookupMap<>();
    public final LookupMap<String, String> uriCache = new LookupMap<>();
    public int imageCount;
    public int sequence;
    public DocumentProperties settings = new DocumentProperties();
    public ResizableArray<Label> entries = new ResizableArray<>();

    public DocumentImageStore(String str) {
        this.basePath = str;
    }

    public Resource loadImage(byte[] imageData, Margins margins) {
        boolean z;
        int hashCode = SystemArray.wrap(imageData).hashCode();
        byte[][] r2 = new byte[1][];
        r2[0] = null;
        if (!this.dataCache.tryGetValue(hashCode, r2)) {
            switch (ImageUtil.getFormat(imageData)) {
                case 4:
                    // JPEG: usable as is when an APP0/APP1/APP2/APP13/APP14 segment comes before the first frame header
                    MemoryStream memoryStream = new MemoryStream(imageData);
                    try {
                        BinaryReader binaryReader = new BinaryReader(memoryStream);
                        binaryReader.readInt16();
                        z = true;
                        scan:
                        while (true) {
                            int marker = EndianUtil.toUnsigned16(binaryReader.readInt16());
                            int unsigned16 = marker & 65535;
                            if ((unsigned16 & 65520) == 65472 && unsigned16 != 65476 && unsigned16 != 65484) {
                                z = false;
                                break;
                            }
                            switch (marker) {
                                case 65504:
                                case 65505:
                                case 65506:
                                case 65517:
                                case 65518:
                                    break scan;
                                default:
                                    memoryStream.seek((EndianUtil.toUnsigned16(binaryReader.readInt16()) & 65535) - 2, 1);
                            }
                        }
                    } finally {
                        memoryStream.close();
                    }
                    break;
                case 5:
                    // PNG: usable as is when the first chunk is IHDR and the last one is IEND
                    MemoryStream memoryStream2 = new MemoryStream(imageData);
                    try {
                        BinaryReader binaryReader2 = new BinaryReader(memoryStream2);
                        memoryStream2.skip(8L);
                        String str = StringUtils.EMPTY;
                        String str2 = str;
                        boolean z4 = true;
                        while (memoryStream2.position() <= memoryStream2.length() - 8L) {
                            long unsigned32 = EndianUtil.toUnsigned32(binaryReader2.readInt32());
                            char[] cArr = new char[4];
                            for (int i = 0; i < 4; i++) {
                                cArr[i] = (char) (binaryReader2.readByte() & 255);
                            }
                            str2 = StringUtils.fromCharArray(cArr);
                            if (z4) {
                                str = str2;
                                z4 = false;
                            }
                            memoryStream2.seek(4294967295L & (unsigned32 & 4294967295L) + 4L, 1);
                        }
                        z = "IHDR".equals(str) && "IEND".equals(str2);
                    } finally {
                        memoryStream2.close();
                    }
                    break;
                case 8:
                    // TIFF: usable as is only for the supported combinations of colour model, bit depth and compression
                    MemoryStream memoryStream3 = new MemoryStream(imageData);
                    IfdReader ifdReader = new IfdReader(new TableReader(memoryStream3));
                    if (ifdReader.resolutionUnit == 1 || ifdReader.resolutionUnit == 2 || ifdReader.resolutionUnit == 3) {
                        z = (ifdReader.photometricInterpretation == 0 || ifdReader.photometricInterpretation == 1) && (ifdReader.bitsPerSample[0] & 65535) == 1 && (ifdReader.compression == 1 || ifdReader.compression == 2 || ifdReader.compression == 3 || ifdReader.compression == 4 || ifdReader.compression == 5 || ifdReader.compression == 32773);
                        if (!z) {
                            z = (ifdReader.photometricInterpretation == 0 || ifdReader.photometricInterpretation == 1) && ((ifdReader.bitsPerSample[0] & 65535) == 4 || (ifdReader.bitsPerSample[0] & 65535) == 8 || (ifdReader.bitsPerSample[0] & 65535) == 16) && (ifdReader.compression == 1 || ifdReader.compression == 2 || ifdReader.compression == 32773);
                        }
                        if (!z) {
                            z = ifdReader.photometricInterpretation == 3 && ((ifdReader.bitsPerSample[0] & 65535) == 1 || (ifdReader.bitsPerSample[0] & 65535) == 4 || (ifdReader.bitsPerSample[0] & 65535) == 8) && (ifdReader.compression == 1 || ifdReader.compression == 5 || ifdReader.compression == 32773);
                        }
                        if (!z) {
                            z = ifdReader.photometricInterpretation == 2 && ifdReader.planarConfiguration == 1 && ifdReader.bitsPerSample.length == (ifdReader.samplesPerPixel & 65535) && ifdReader.hasUniformBitsPerSample() && (ifdReader.compression == 1 || ifdReader.compression == 5 || ifdReader.compression == 6 || ifdReader.compression == 32773);
                        }
                        if (!z) {
                            z = ifdReader.photometricInterpretation == 5 && ifdReader.planarConfiguration == 1 && ifdReader.inkSet == 1 && ifdReader.numberOfInks == 4 && ifdReader.bitsPerSample.length == (ifdReader.samplesPerPixel & 65535) && ifdReader.hasUniformBitsPerSample() && (ifdReader.compression == 1 || ifdReader.compression == 5 || ifdReader.compression == 6 || ifdReader.compression == 32773);
                        }
                    } else {
                        z = false;
                    }
                    break;
                default:
                    z = false;
                    break;
            }
            byte[] bytes = imageData;
            if (!z) {
                // re-encode images that cannot be stored as they are
                try {
                    RasterImage rasterImage = new RasterImage(imageData);
                    try {
                        bytes = RasterCodec.loadBytes(rasterImage);
                    } finally {
                        rasterImage.dispose(true);
                    }
                } catch (RuntimeException e) {
                    bytes = DefaultImages.getFallbackBytes();
                }
            }
            this.dataCache.put(hashCode, bytes);
            r2[0] = bytes;
        }
        byte[] bArr2 = r2[0];
        int cacheKey = Margins.computeCacheKey(bArr2, margins);
        Resource[] r9 = {null};
        if (!this.imageCache.tryGetValue(cacheKey, r9)) {
            if (margins != null && margins.hasPositiveSide()) {
                RasterImage croppedImage = margins.cropImage(bArr2);
                try {
                    bArr2 = RasterCodec.loadBytes(croppedImage);
                } finally {
                    croppedImage.dispose(true);
                }
            }
            int format = ImageUtil.getFormat(bArr2);
            Object[] args = new Object[2];
            args[0] = ++this.sequence;
            String extension;
            switch (format) {
                case 1:
                    extension = "emf";
                    break;
                case 2:
                    extension = "wmf";
                    break;
                case 3:
                    extension = "pict";
                    break;
                case 4:
                    extension = "jpeg";
                    break;
                case 5:
                    extension = "png";
                    break;
                case 6:
                    extension = "bmp";
                    break;
                case 7:
                    extension = "gif";
                    break;
                case 8:
                    extension = "tif";
                    break;
                default:
                    throw new InvalidOperationException("Cannot convert image type to string.");
            }
            args[1] = extension;
            String resolvePath = resolvePath(StringUtils.format("image{0}.{1}", args));
            Resource resource3 = new Resource(resolvePath, ImageUtil.readImageFrame(bArr2), bArr2);
            this.imageCache.put(cacheKey, resource3);
            return resource3;
        }
        return r9[0];
    }

    public final String obfuscateFont(FontFace fontFace) {
        String name;
        String[] strArr = new String[1];
        strArr[0] = null;
        if (!this.fontKeyCache.tryGetValue(fontFace.source, strArr)) {
            byte[] bArr = new byte[16];
            String str = fontFace.fullName;
            int length = str.length();
            int hashString = 352654597;
            int i = 352654597;
            int i2 = 0;
            // hashes the name four characters at a time into two accumulators
            while (length > 0) {
                char charAt = str.charAt(i2);
                char second = length > 1 ? str.charAt(i2 + 1) : '\u0000';
                char third = length > 2 ? str.charAt(i2 + 2) : '\u0000';
                int i3 = ((length > 3 ? str.charAt(i2 + 3) : '\u0000') << 16) + third;
                hashString = (hashString << 5) + hashString + (hashString >> 27) ^ (second << 16) + charAt;
                if (length <= 2) {
                    break;
                }
                i = (i << 5) + i + (i >> 27) ^ i3;
                i2 += 4;
                length -= 4;
            }
            Strings.writeInt32(i * 1566083941 + hashString, bArr, 0);
            Strings.writeInt32(fontFace.revision, bArr, 4);
            name = resolvePath(StringUtils.format("{0}.{1}", new StyleGuid(bArr).toFormattedString("D"), "odttf"));
            this.fontKeyCache.add(fontFace.source, name);
            return name;
        }
        return strArr[0];
    }

    public final String resolvePath(String str) {
        String str2 = this.basePath;
        if (Strings.isNotEmpty(str2)) {
            String str3 = "\\";
            if (StringUtils.indexOf(str2, "\\") == -1) {
                str3 = "/";
            }
            if (StringUtils.endsWith(str2, str3)) {
                return StringUtils.concatStrings(str2, str);
            }
            return StringUtils.concatStrings(str2, str3, str);
        }
        return str;
    }

    public final void addEntry(int i, String str) {
        this.entries.appendItem(new Label(i, str));
    }
}
