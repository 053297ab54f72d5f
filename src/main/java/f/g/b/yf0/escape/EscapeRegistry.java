/*
 * Holds a static map from escape function numbers to handlers. The static initializer fills it
 * once, when the class loads. Each entry holds one handler instance, which is shared by every
 * record with that function number. No key appears twice in the initializer. defaultContext is a
 * separate handler and is not stored in the map. Each handler replaces out_record[0] with a record
 * it builds from the caller's record, then reads that escape's data from the reader.
 */
package f.g.b.yf0.escape;

import app.collections2.LookupMap;

/**
 * Registry for processing WMF Escape related structures.
 */
public class EscapeRegistry
{
	/// <summary>
	/// It maps the EscapeFunction with the associated implementation of it.
	/// </summary>
	public static LookupMap<Integer, WmfEscapeHandler> escapeHandlers = new LookupMap<Integer, WmfEscapeHandler>();

	// Default WMF Escape context
	public static ReadSizedEscapeHandler defaultContext = new ReadSizedEscapeHandler();

	// Fill the map of escape handlers.
	static
	{
		// add the implementation for (EscapeFunction, WmfEscapeHandler) pair.
		escapeHandlers.put(2, new AbortDocEscape());
		escapeHandlers.put(4096, new BeginPathEscapeHandler());
		escapeHandlers.put(4119, new ReadPayloadEscapeHandler());
		escapeHandlers.put(4120, new ReadWordEscapeHandler());
		// ClipToPathEscape at 4097 and QueryEscSupportEscape at 8 return false when the value they
		// read is not defined in their enumeration.
		escapeHandlers.put(4097, new ClipToPathEscape());
		escapeHandlers.put(4112, new CloseChannelEscapeHandler());
		escapeHandlers.put(514, new DownloadFaceEscape());
		escapeHandlers.put(4111, new DownloadHeaderEscape());
		// DeviceBitsEscape at 25 always reads 20 bytes: two size pairs and two 16-bit counts. It
		// reads them even when the byte count differs, and only logs the mismatch.
		escapeHandlers.put(25, new DeviceBitsEscape());
		escapeHandlers.put(4116, new TextOutEscapeHandler());
		escapeHandlers.put(4098, new EndPathEscape());
		escapeHandlers.put(11, new EndDocEscapeHandler());
		escapeHandlers.put(33, new EpsPrintingEscapeHandler());
		escapeHandlers.put(512, new ExtTextOutEscape());
		// PolyEscape at 5 returns false when its derived skip length or offset length is negative,
		// or when the offset length exceeds the int range.
		escapeHandlers.put(5, new PolyEscape());
		escapeHandlers.put(42, new GetDeviceUnitsEscapeHandler());
		escapeHandlers.put(256, new GetExtendedTextMetricsEscapeHandler());
		escapeHandlers.put(513, new GetFaceNameEscape());
		escapeHandlers.put(258, new GetPairKernTableEscape());
		escapeHandlers.put(12, new GetPhysPageSizeEscape());
		escapeHandlers.put(13, new GetPrintingOffsetEscapeHandler());
		escapeHandlers.put(4121, new GetPsFeatureSettingEscape());
		escapeHandlers.put(14, new GetScalingFactorEscapeHandler());
		// EmfEscape at 15 returns true even when its header fails a check. In that case it seeks
		// back to where it started reading and reads the data as a trailer instead.
		escapeHandlers.put(15, new EmfEscape());
		escapeHandlers.put(2049, new MetafileDriverEscape());
		escapeHandlers.put(1, new NewFrameEscape());
		escapeHandlers.put(3, new NextBandEscape());
		escapeHandlers.put(19, new TextDataEscape());
		escapeHandlers.put(37, new PassThroughEscape());
		escapeHandlers.put(4117, new PayloadEscape());
		escapeHandlers.put(38, new PostScriptIgnoreEscape());
		escapeHandlers.put(4118, new ProcessDataEscape());
		escapeHandlers.put(4115, new ReadDataEscapeHandler());
		escapeHandlers.put(4110, new OpenChannelEscape());
		escapeHandlers.put(3073, new QueryDibSupportEscape());
		escapeHandlers.put(8, new QueryEscSupportEscape());
		escapeHandlers.put(4, new RawDataEscape());
		escapeHandlers.put(17, new SetCopyCountEscape());
		escapeHandlers.put(21, new SetLineCapEscape());
		escapeHandlers.put(22, new SetLineJoinEscapeHandler());
		escapeHandlers.put(23, new SetMiterLimitEscapeHandler());
		escapeHandlers.put(4568, new GetColorTableEscape());
		escapeHandlers.put(10, new UnicodeTextEscape());
	}
}
