package app.graphics.enums;

import app.text.EncodeTask;

/**
 * Record type codes stored as Short. All 58 values lie in 0x4001 to 0x403A, below the signed
 * 16-bit limit of 0x7FFF, so none turns negative when held as a Short.
 */
public final class EmfPlusRecordType extends EncodeTask {

    static {
        // Each code is one more than the entry above it, so listing order equals code order and
        // the low byte alone runs 0x01 to 0x3A. A record placed after EmfPlusSetTSClip would
        // continue the run at 0x403B.
        register(new EnumInfo(EmfPlusRecordType.class, Short.class) {{
            // The first code is 0x4001, not 0x4000, so 0x4000 and any value outside 0x4001 to
            // 0x403A have no name here.
            nameValues.put("EmfPlusHeader", 0x4001L);
            lookupCache = null;
            nameValues.put("EmfPlusEndOfFile", 0x4002L);
            lookupCache = null;
            nameValues.put("EmfPlusComment", 0x4003L);
            lookupCache = null;
            nameValues.put("EmfPlusGetDC", 0x4004L);
            lookupCache = null;
            nameValues.put("EmfPlusMultiFormatStart", 0x4005L);
            lookupCache = null;
            nameValues.put("EmfPlusMultiFormatSection", 0x4006L);
            lookupCache = null;
            nameValues.put("EmfPlusMultiFormatEnd", 0x4007L);
            lookupCache = null;
            // The hex literals below mix lowercase a to f. Case has no effect on the value: 0x400a
            // equals 0x400A = 16394.
            nameValues.put("EmfPlusObject", 0x4008L);
            lookupCache = null;
            nameValues.put("EmfPlusClear", 0x4009L);
            lookupCache = null;
            nameValues.put("EmfPlusFillRects", 0x400aL);
            lookupCache = null;
            nameValues.put("EmfPlusDrawRects", 0x400bL);
            lookupCache = null;
            nameValues.put("EmfPlusFillPolygon", 0x400cL);
            lookupCache = null;
            nameValues.put("EmfPlusDrawLines", 0x400dL);
            lookupCache = null;
            nameValues.put("EmfPlusFillEllipse", 0x400eL);
            lookupCache = null;
            nameValues.put("EmfPlusDrawEllipse", 0x400fL);
            lookupCache = null;
            nameValues.put("EmfPlusFillPie", 0x4010L);
            lookupCache = null;
            nameValues.put("EmfPlusDrawPie", 0x4011L);
            lookupCache = null;
            nameValues.put("EmfPlusDrawArc", 0x4012L);
            lookupCache = null;
            nameValues.put("EmfPlusFillRegion", 0x4013L);
            lookupCache = null;
            nameValues.put("EmfPlusFillPath", 0x4014L);
            lookupCache = null;
            nameValues.put("EmfPlusDrawPath", 0x4015L);
            lookupCache = null;
            nameValues.put("EmfPlusFillClosedCurve", 0x4016L);
            lookupCache = null;
            nameValues.put("EmfPlusDrawClosedCurve", 0x4017L);
            lookupCache = null;
            nameValues.put("EmfPlusDrawCurve", 0x4018L);
            lookupCache = null;
            nameValues.put("EmfPlusDrawBeziers", 0x4019L);
            lookupCache = null;
            nameValues.put("EmfPlusDrawImage", 0x401aL);
            lookupCache = null;
            nameValues.put("EmfPlusDrawImagePoints", 0x401bL);
            lookupCache = null;
            nameValues.put("EmfPlusDrawString", 0x401cL);
            lookupCache = null;
            nameValues.put("EmfPlusSetRenderingOrigin", 0x401dL);
            lookupCache = null;
            nameValues.put("EmfPlusSetAntiAliasMode", 0x401eL);
            lookupCache = null;
            nameValues.put("EmfPlusSetTextRenderingHint", 0x401fL);
            lookupCache = null;
            nameValues.put("EmfPlusSetTextContrast", 0x4020L);
            lookupCache = null;
            nameValues.put("EmfPlusSetInterpolationMode", 0x4021L);
            lookupCache = null;
            nameValues.put("EmfPlusSetPixelOffsetMode", 0x4022L);
            lookupCache = null;
            nameValues.put("EmfPlusSetCompositingMode", 0x4023L);
            lookupCache = null;
            nameValues.put("EmfPlusSetCompositingQuality", 0x4024L);
            lookupCache = null;
            nameValues.put("EmfPlusSave", 0x4025L);
            lookupCache = null;
            nameValues.put("EmfPlusRestore", 0x4026L);
            lookupCache = null;
            nameValues.put("EmfPlusBeginContainer", 0x4027L);
            lookupCache = null;
            nameValues.put("EmfPlusBeginContainerNoParams", 0x4028L);
            lookupCache = null;
            nameValues.put("EmfPlusEndContainer", 0x4029L);
            lookupCache = null;
            nameValues.put("EmfPlusSetWorldTransform", 0x402aL);
            lookupCache = null;
            nameValues.put("EmfPlusResetWorldTransform", 0x402bL);
            lookupCache = null;
            nameValues.put("EmfPlusMultiplyWorldTransform", 0x402cL);
            lookupCache = null;
            nameValues.put("EmfPlusTranslateWorldTransform", 0x402dL);
            lookupCache = null;
            nameValues.put("EmfPlusScaleWorldTransform", 0x402eL);
            lookupCache = null;
            nameValues.put("EmfPlusRotateWorldTransform", 0x402fL);
            lookupCache = null;
            nameValues.put("EmfPlusSetPageTransform", 0x4030L);
            lookupCache = null;
            nameValues.put("EmfPlusResetClip", 0x4031L);
            lookupCache = null;
            nameValues.put("EmfPlusSetClipRect", 0x4032L);
            lookupCache = null;
            nameValues.put("EmfPlusSetClipPath", 0x4033L);
            lookupCache = null;
            nameValues.put("EmfPlusSetClipRegion", 0x4034L);
            lookupCache = null;
            nameValues.put("EmfPlusOffsetClip", 0x4035L);
            lookupCache = null;
            nameValues.put("EmfPlusDrawDriverString", 0x4036L);
            lookupCache = null;
            nameValues.put("EmfPlusStrokeFillPath", 0x4037L);
            lookupCache = null;
            nameValues.put("EmfPlusSerializableObject", 0x4038L);
            lookupCache = null;
            nameValues.put("EmfPlusSetTSGraphics", 0x4039L);
            lookupCache = null;
            // Highest code, 0x403A = 16442; 0x403A - 0x4001 + 1 = 58 entries.
            nameValues.put("EmfPlusSetTSClip", 0x403aL);
            lookupCache = null;
        }});
    }

}
