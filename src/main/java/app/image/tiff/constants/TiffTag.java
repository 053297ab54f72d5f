package app.image.tiff.constants;

import app.text.EnumBase;

/**
 * Registers the tag names with their numeric codes in one EnumBase table when TiffTag is first
 * initialized. The class declares no fields or methods of its own, so its names and values exist
 * only in the registered PlainEnumInfo. Each value is held as a long even though the declared
 * underlying type is Integer. Entries are put in strictly ascending order from 254 to 34675, with
 * gaps between many of the codes.
 */
public final class TiffTag extends EnumBase {
    static {
        // The static initializer calls register once, when the JVM initializes TiffTag; until
        // something touches the class, this table has not been handed to EnumBase. The
        // double-brace block builds an anonymous PlainEnumInfo subclass whose instance initializer
        // fills the table before register receives it.
        EnumBase.register(new EnumBase.PlainEnumInfo(TiffTag.class, Integer.class) {
            {
                // nameValues and names are fields inherited from PlainEnumInfo, not locals. Each
                // name is put once, and because the values strictly ascend, no two names share a
                // value.
                nameValues.put("SubFileType", 254L);
                // names is reset after every put, so each entry added below becomes visible
                // to the cached value list.
                names = null;
                nameValues.put("OsubfileType", 255L);
                names = null;
                nameValues.put("ImageWidth", 256L);
                names = null;
                nameValues.put("ImageLength", 257L);
                names = null;
                nameValues.put("BitsPerSample", 258L);
                names = null;
                nameValues.put("Compression", 259L);
                names = null;
                // Codes 260 and 261 are skipped, so this table has no entry for them.
                nameValues.put("Photometric", 262L);
                names = null;
                nameValues.put("Thresholding", 263L);
                names = null;
                nameValues.put("CellWidth", 264L);
                names = null;
                nameValues.put("CellLength", 265L);
                names = null;
                nameValues.put("FillOrder", 266L);
                names = null;
                nameValues.put("DocumentName", 269L);
                names = null;
                nameValues.put("ImageDescription", 270L);
                names = null;
                nameValues.put("Make", 271L);
                names = null;
                nameValues.put("Model", 272L);
                names = null;
                // StripOffsets (273) and StripByteCounts (279) are separate entries with other
                // codes between them, so each must be looked up by its own name.
                nameValues.put("StripOffsets", 273L);
                names = null;
                nameValues.put("Orientation", 274L);
                names = null;
                nameValues.put("SamplesPerPixel", 277L);
                names = null;
                nameValues.put("RowsPerStrip", 278L);
                names = null;
                nameValues.put("StripByteCounts", 279L);
                names = null;
                nameValues.put("MinSampleValue", 280L);
                names = null;
                nameValues.put("MaxSampleValue", 281L);
                names = null;
                nameValues.put("Xresolution", 282L);
                names = null;
                nameValues.put("Yresolution", 283L);
                names = null;
                // PlanarConfig, like Compression, Photometric, Predictor, ResolutionUnit and
                // ExtraSamples, shares its name with a value class in this package. This table
                // holds only the code 284, while TiffPlanarConfig holds Contiguous 1 and Separate
                // 2.
                nameValues.put("PlanarConfig", 284L);
                names = null;
                nameValues.put("PageName", 285L);
                names = null;
                nameValues.put("Xposition", 286L);
                names = null;
                nameValues.put("Yposition", 287L);
                names = null;
                nameValues.put("FreeOffsets", 288L);
                names = null;
                nameValues.put("FreeByteCounts", 289L);
                names = null;
                nameValues.put("GrayResponseUnit", 290L);
                names = null;
                nameValues.put("GrayResponseCurve", 291L);
                names = null;
                nameValues.put("T4Options", 292L);
                names = null;
                nameValues.put("T6Options", 293L);
                names = null;
                // Codes 294 and 295 have no name here, and 298 and 299 after PageNumber are
                // skipped as well.
                nameValues.put("ResolutionUnit", 296L);
                names = null;
                nameValues.put("PageNumber", 297L);
                names = null;
                nameValues.put("ColorResponseUnit", 300L);
                names = null;
                nameValues.put("TransferFunction", 301L);
                names = null;
                // Values jump from 306 to 315 after DateTime, leaving 307 through 314 unnamed.
                nameValues.put("Software", 305L);
                names = null;
                nameValues.put("DateTime", 306L);
                names = null;
                nameValues.put("Artist", 315L);
                names = null;
                nameValues.put("HostComputer", 316L);
                names = null;
                nameValues.put("Predictor", 317L);
                names = null;
                nameValues.put("WhitePoint", 318L);
                names = null;
                nameValues.put("PrimaryChromaticities", 319L);
                names = null;
                nameValues.put("ColorMap", 320L);
                names = null;
                nameValues.put("HalftoneHints", 321L);
                names = null;
                // The four Tile entries take the consecutive codes 322 to 325.
                nameValues.put("TileWidth", 322L);
                names = null;
                nameValues.put("TileLength", 323L);
                names = null;
                nameValues.put("TileOffsets", 324L);
                names = null;
                nameValues.put("TileByteCounts", 325L);
                names = null;
                nameValues.put("BadFaxLines", 326L);
                names = null;
                nameValues.put("CleanFaxData", 327L);
                names = null;
                nameValues.put("ConsecutiveBadFaxLines", 328L);
                names = null;
                // Code 329 is skipped before SubIfd, as are 331 and 335 among the ink entries that
                // follow.
                nameValues.put("SubIfd", 330L);
                names = null;
                nameValues.put("InkSet", 332L);
                names = null;
                nameValues.put("InkNames", 333L);
                names = null;
                nameValues.put("NumberOfInks", 334L);
                names = null;
                nameValues.put("DotRange", 336L);
                names = null;
                nameValues.put("TargetPrinter", 337L);
                names = null;
                // ExtraSamples at 338 begins a run of consecutive codes through 347 with no gaps.
                nameValues.put("ExtraSamples", 338L);
                names = null;
                nameValues.put("SampleFormat", 339L);
                names = null;
                nameValues.put("SminSampleValue", 340L);
                names = null;
                nameValues.put("SmaxSampleValue", 341L);
                names = null;
                nameValues.put("TransferRange", 342L);
                names = null;
                nameValues.put("ClipPath", 343L);
                names = null;
                nameValues.put("Xclippathunits", 344L);
                names = null;
                nameValues.put("Yclippathunits", 345L);
                names = null;
                nameValues.put("Indexed", 346L);
                names = null;
                nameValues.put("JpegTables", 347L);
                names = null;
                nameValues.put("OpiProxy", 351L);
                names = null;
                // The sequence jumps from 351 to 512; in the run from 512 to 521, only 516 is left
                // unnamed.
                nameValues.put("JpegProc", 512L);
                names = null;
                // Name lookups must use this spelling exactly, which differs from the Interchange
                // spelling in the next entry's name.
                nameValues.put("JpegInerchangeFormat", 513L);
                names = null;
                nameValues.put("JpegInterchangeFormatLength", 514L);
                names = null;
                nameValues.put("JpegRestartInterval", 515L);
                names = null;
                nameValues.put("JpegLosslessPredictors", 517L);
                names = null;
                nameValues.put("JpegPointTransform", 518L);
                names = null;
                nameValues.put("JpegQTables", 519L);
                names = null;
                nameValues.put("JpegDCtables", 520L);
                names = null;
                nameValues.put("JpegACtables", 521L);
                names = null;
                nameValues.put("YcbcrCoefficients", 529L);
                names = null;
                nameValues.put("YcbcrSubSampling", 530L);
                names = null;
                nameValues.put("YcbcrPositioning", 531L);
                names = null;
                nameValues.put("ReferenceBlackWhite", 532L);
                names = null;
                // After XmlPacket at 700, the last four codes lie above 32767; the largest, 34675,
                // is still well within the declared Integer range.
                nameValues.put("XmlPacket", 700L);
                names = null;
                nameValues.put("OpiImageid", 32781L);
                names = null;
                nameValues.put("Refpts", 32953L);
                names = null;
                nameValues.put("Copyright", 33432L);
                names = null;
                nameValues.put("IccProfile", 34675L);
                names = null;
            }
        });
    }
}
