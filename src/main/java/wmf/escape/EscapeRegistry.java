/*
 * Maps escape function numbers to the handlers that parse them. The static initializer runs once,
 * when the class is loaded, and registers one handler instance per number, so every lookup of a
 * number shares that object. Each handler's apply reads from the BinaryReader, swaps record[0] for
 * a parsed record, and returns false when it rejects a value.
 */
package wmf.escape;

import app.collections2.LookupMap;

public class EscapeRegistry {
    /**
     * This field is public, static and not final, so any code can add entries, replace entries or
     * swap the whole table. All 43 keys registered below are distinct, so none is overwritten.
     */
    public static LookupMap<Integer, EscapeHandler> handlers = new LookupMap<>();
    /**
     * A separate instance kept outside the map; nothing in this class looks it up.
     */
    public static WmfPayloadEscapeHandler defaultHandler = new WmfPayloadEscapeHandler();

    static {
        handlers.put(2, new AbortDocEscape());
        handlers.put(4096, new WmfBeginPathEscapeHandler());
        handlers.put(4119, new WmfTextPayloadEscapeHandler());
        handlers.put(4120, new WmfBinaryEscapeHandler());
        handlers.put(4097, new ClipToPathEscape());
        handlers.put(4112, new WmfCloseChannelEscapeHandler());
        handlers.put(514, new DownloadFaceEscape());
        handlers.put(4111, new DownloadHeaderEscape());
        handlers.put(25, new RectangleEscape());
        handlers.put(4116, new WmfSizedEscapeHandler());
        handlers.put(4098, new EndPathEscape());
        handlers.put(11, new WmfEndDocEscapeHandler());
        handlers.put(33, new WmfEpsPrintingEscapeHandler());
        handlers.put(512, new ExtTextOutEscape());
        handlers.put(5, new BitmapEscape());
        handlers.put(42, new WmfGetDeviceUnitsEscapeHandler());
        handlers.put(256, new WmfGetExtendedTextMetricsEscapeHandler());
        handlers.put(513, new GetFaceNameEscape());
        handlers.put(258, new GetPairKernTableEscape());
        handlers.put(12, new GetPhysPageSizeEscape());
        handlers.put(13, new WmfGetPrintingOffsetEscapeHandler());
        handlers.put(4121, new GetPsFeatureSettingEscape());
        handlers.put(14, new WmfGetScalingFactorEscapeHandler());
        handlers.put(15, new WmfEmfEscapeHandler());
        handlers.put(2049, new MetafileDriverEscape());
        handlers.put(1, new NewFrameEscape());
        handlers.put(3, new NextBandEscape());
        handlers.put(19, new TextFaceEscape());
        handlers.put(37, new WmfReadPayloadHandler());
        handlers.put(4117, new FontSelectEscape());
        handlers.put(38, new PostScriptIgnoreEscape());
        handlers.put(4118, new WmfBufferEscapeHandler());
        handlers.put(4115, new WmfRawPayloadEscapeHandler());
        handlers.put(4110, new OpenChannelEscape());
        handlers.put(3073, new QueryDibSupportEscape());
        handlers.put(8, new QueryEscSupportEscape());
        handlers.put(4, new StringEscape());
        handlers.put(17, new SetCopyCountEscape());
        handlers.put(21, new SetLineCapEscape());
        handlers.put(22, new WmfSetLineJoinEscapeHandler());
        handlers.put(23, new WmfSetMiterLimitEscapeHandler());
        handlers.put(4568, new TextExtentEscape());
        handlers.put(10, new WmfDecodeEscapeHandler());
    }

}
