package app.image.tiff.constants;

import app.text.EncodeTask;

public final class TiffTag extends EncodeTask {
    static {
        // Maps each name to its TIFF tag number. Integer is the underlying type because tags are
        // unsigned 16-bit, and values up to 34675 exceed Short.MAX_VALUE (32767).
        EncodeTask.register(new EncodeTask.PlainEnumInfo(TiffTag.class, Integer.class) {
            {
                // Names are the lookup keys with the spellings given here, such as OsubfileType,
                // Xresolution and SubIfd, and callers must use these exact forms.
                nameValues.put("SubFileType", 254L);
                // cachedValues is reset after every put, so each entry added below becomes visible
                // to the cached value list.
                cachedValues = null;
                nameValues.put("OsubfileType", 255L);
                cachedValues = null;
                // ImageWidth (256) and ImageLength (257) give the pixel columns and rows of the
                // image.
                nameValues.put("ImageWidth", 256L);
                cachedValues = null;
                nameValues.put("ImageLength", 257L);
                cachedValues = null;
                nameValues.put("BitsPerSample", 258L);
                cachedValues = null;
                nameValues.put("Compression", 259L);
                cachedValues = null;
                nameValues.put("Photometric", 262L);
                cachedValues = null;
                nameValues.put("Thresholding", 263L);
                cachedValues = null;
                nameValues.put("CellWidth", 264L);
                cachedValues = null;
                nameValues.put("CellLength", 265L);
                cachedValues = null;
                nameValues.put("FillOrder", 266L);
                cachedValues = null;
                nameValues.put("DocumentName", 269L);
                cachedValues = null;
                nameValues.put("ImageDescription", 270L);
                cachedValues = null;
                nameValues.put("Make", 271L);
                cachedValues = null;
                nameValues.put("Model", 272L);
                cachedValues = null;
                // StripOffsets (273) and StripByteCounts (279) are parallel lists, with one offset
                // and one byte count per strip.
                nameValues.put("StripOffsets", 273L);
                cachedValues = null;
                nameValues.put("Orientation", 274L);
                cachedValues = null;
                nameValues.put("SamplesPerPixel", 277L);
                cachedValues = null;
                // RowsPerStrip (278) sets how many rows each strip holds. For example, 100 rows at
                // 16 per strip gives 7 strips, with the last holding 4.
                nameValues.put("RowsPerStrip", 278L);
                cachedValues = null;
                nameValues.put("StripByteCounts", 279L);
                cachedValues = null;
                nameValues.put("MinSampleValue", 280L);
                cachedValues = null;
                nameValues.put("MaxSampleValue", 281L);
                cachedValues = null;
                // Xresolution and Yresolution are measured in the unit selected by ResolutionUnit
                // (296).
                nameValues.put("Xresolution", 282L);
                cachedValues = null;
                nameValues.put("Yresolution", 283L);
                cachedValues = null;
                nameValues.put("PlanarConfig", 284L);
                cachedValues = null;
                nameValues.put("PageName", 285L);
                cachedValues = null;
                nameValues.put("Xposition", 286L);
                cachedValues = null;
                nameValues.put("Yposition", 287L);
                cachedValues = null;
                nameValues.put("FreeOffsets", 288L);
                cachedValues = null;
                nameValues.put("FreeByteCounts", 289L);
                cachedValues = null;
                nameValues.put("GrayResponseUnit", 290L);
                cachedValues = null;
                nameValues.put("GrayResponseCurve", 291L);
                cachedValues = null;
                nameValues.put("T4Options", 292L);
                cachedValues = null;
                nameValues.put("T6Options", 293L);
                cachedValues = null;
                nameValues.put("ResolutionUnit", 296L);
                cachedValues = null;
                nameValues.put("PageNumber", 297L);
                cachedValues = null;
                nameValues.put("ColorResponseUnit", 300L);
                cachedValues = null;
                nameValues.put("TransferFunction", 301L);
                cachedValues = null;
                nameValues.put("Software", 305L);
                cachedValues = null;
                nameValues.put("DateTime", 306L);
                cachedValues = null;
                nameValues.put("Artist", 315L);
                cachedValues = null;
                nameValues.put("HostComputer", 316L);
                cachedValues = null;
                nameValues.put("Predictor", 317L);
                cachedValues = null;
                nameValues.put("WhitePoint", 318L);
                cachedValues = null;
                nameValues.put("PrimaryChromaticities", 319L);
                cachedValues = null;
                nameValues.put("ColorMap", 320L);
                cachedValues = null;
                nameValues.put("HalftoneHints", 321L);
                cachedValues = null;
                // TileWidth, TileLength, TileOffsets and TileByteCounts (322 to 325) describe
                // tiles in the same way the strip tags describe strips.
                nameValues.put("TileWidth", 322L);
                cachedValues = null;
                nameValues.put("TileLength", 323L);
                cachedValues = null;
                nameValues.put("TileOffsets", 324L);
                cachedValues = null;
                nameValues.put("TileByteCounts", 325L);
                cachedValues = null;
                nameValues.put("BadFaxLines", 326L);
                cachedValues = null;
                nameValues.put("CleanFaxData", 327L);
                cachedValues = null;
                nameValues.put("ConsecutiveBadFaxLines", 328L);
                cachedValues = null;
                nameValues.put("SubIfd", 330L);
                cachedValues = null;
                nameValues.put("InkSet", 332L);
                cachedValues = null;
                nameValues.put("InkNames", 333L);
                cachedValues = null;
                nameValues.put("NumberOfInks", 334L);
                cachedValues = null;
                nameValues.put("DotRange", 336L);
                cachedValues = null;
                nameValues.put("TargetPrinter", 337L);
                cachedValues = null;
                nameValues.put("ExtraSamples", 338L);
                cachedValues = null;
                nameValues.put("SampleFormat", 339L);
                cachedValues = null;
                nameValues.put("SminSampleValue", 340L);
                cachedValues = null;
                nameValues.put("SmaxSampleValue", 341L);
                cachedValues = null;
                nameValues.put("TransferRange", 342L);
                cachedValues = null;
                nameValues.put("ClipPath", 343L);
                cachedValues = null;
                nameValues.put("Xclippathunits", 344L);
                cachedValues = null;
                nameValues.put("Yclippathunits", 345L);
                cachedValues = null;
                nameValues.put("Indexed", 346L);
                cachedValues = null;
                nameValues.put("JpegTables", 347L);
                cachedValues = null;
                nameValues.put("OpiProxy", 351L);
                cachedValues = null;
                nameValues.put("JpegProc", 512L);
                cachedValues = null;
                nameValues.put("JpegInerchangeFormat", 513L);
                cachedValues = null;
                nameValues.put("JpegInterchangeFormatLength", 514L);
                cachedValues = null;
                nameValues.put("JpegRestartInterval", 515L);
                cachedValues = null;
                nameValues.put("JpegLosslessPredictors", 517L);
                cachedValues = null;
                nameValues.put("JpegPointTransform", 518L);
                cachedValues = null;
                nameValues.put("JpegQTables", 519L);
                cachedValues = null;
                nameValues.put("JpegDCtables", 520L);
                cachedValues = null;
                nameValues.put("JpegACtables", 521L);
                cachedValues = null;
                nameValues.put("YcbcrCoefficients", 529L);
                cachedValues = null;
                nameValues.put("YcbcrSubSampling", 530L);
                cachedValues = null;
                nameValues.put("YcbcrPositioning", 531L);
                cachedValues = null;
                nameValues.put("ReferenceBlackWhite", 532L);
                cachedValues = null;
                // XmlPacket (700) lies above the 5xx JPEG and YCbCr block and below the
                // private-range tags.
                nameValues.put("XmlPacket", 700L);
                cachedValues = null;
                // Values from 32768 upward are in the TIFF private tag range. Read as a signed
                // short, 34675 would wrap to -30861, which is why Integer is used.
                nameValues.put("OpiImageid", 32781L);
                cachedValues = null;
                nameValues.put("Refpts", 32953L);
                cachedValues = null;
                nameValues.put("Copyright", 33432L);
                cachedValues = null;
                nameValues.put("IccProfile", 34675L);
                cachedValues = null;
            }
        });
    }
}
