/*
 * Registers with EnumBase a plain table for EmfPlusRecordType, tied to Short, that names 58
 * record-type codes running without a gap from 0x4001 to 0x403A. The table is filled inside a
 * double-brace block: an anonymous PlainEnumInfo subclass whose instance initializer performs the
 * puts after the PlainEnumInfo constructor has run, and the finished object is handed to register
 * in the static initializer. That static initializer runs once, when the JVM initializes
 * EmfPlusRecordType; a plain class literal such as EmfPlusRecordType.class does not trigger it.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class EmfPlusRecordType extends EnumBase {

    static {
        // Short is a signed 16-bit type, and the largest code here, 0x403A (16442), stays below
        // its maximum of 0x7FFF (32767), so every code fits without turning negative.
        register(new PlainEnumInfo(EmfPlusRecordType.class, Short.class) {{
            // 0x4001 is 16385 in decimal; each following entry adds one, so the n-th entry,
            // counting from 1, has code 0x4000 + n.
            nameValues.put("EmfPlusHeader", 0x4001L);
            // Each put is followed by names = null, and the block keeps this put-then-clear
            // pairing for every entry.
            names = null;
            nameValues.put("EmfPlusEndOfFile", 0x4002L);
            names = null;
            nameValues.put("EmfPlusComment", 0x4003L);
            names = null;
            nameValues.put("EmfPlusGetDC", 0x4004L);
            names = null;
            nameValues.put("EmfPlusMultiFormatStart", 0x4005L);
            names = null;
            nameValues.put("EmfPlusMultiFormatSection", 0x4006L);
            names = null;
            nameValues.put("EmfPlusMultiFormatEnd", 0x4007L);
            names = null;
            nameValues.put("EmfPlusObject", 0x4008L);
            names = null;
            nameValues.put("EmfPlusClear", 0x4009L);
            names = null;
            // After 0x4009 the count goes on with the hex digits a to f, so 0x400a is the tenth
            // code, 16394.
            nameValues.put("EmfPlusFillRects", 0x400aL);
            names = null;
            nameValues.put("EmfPlusDrawRects", 0x400bL);
            names = null;
            nameValues.put("EmfPlusFillPolygon", 0x400cL);
            names = null;
            nameValues.put("EmfPlusDrawLines", 0x400dL);
            names = null;
            nameValues.put("EmfPlusFillEllipse", 0x400eL);
            names = null;
            nameValues.put("EmfPlusDrawEllipse", 0x400fL);
            names = null;
            // 0x4010 is the sixteenth code (16400); the run that starts here ends sixteen entries
            // later at 0x401f.
            nameValues.put("EmfPlusFillPie", 0x4010L);
            names = null;
            nameValues.put("EmfPlusDrawPie", 0x4011L);
            names = null;
            nameValues.put("EmfPlusDrawArc", 0x4012L);
            names = null;
            nameValues.put("EmfPlusFillRegion", 0x4013L);
            names = null;
            nameValues.put("EmfPlusFillPath", 0x4014L);
            names = null;
            nameValues.put("EmfPlusDrawPath", 0x4015L);
            names = null;
            nameValues.put("EmfPlusFillClosedCurve", 0x4016L);
            names = null;
            nameValues.put("EmfPlusDrawClosedCurve", 0x4017L);
            names = null;
            nameValues.put("EmfPlusDrawCurve", 0x4018L);
            names = null;
            nameValues.put("EmfPlusDrawBeziers", 0x4019L);
            names = null;
            nameValues.put("EmfPlusDrawImage", 0x401aL);
            names = null;
            nameValues.put("EmfPlusDrawImagePoints", 0x401bL);
            names = null;
            nameValues.put("EmfPlusDrawString", 0x401cL);
            names = null;
            nameValues.put("EmfPlusSetRenderingOrigin", 0x401dL);
            names = null;
            nameValues.put("EmfPlusSetAntiAliasMode", 0x401eL);
            names = null;
            nameValues.put("EmfPlusSetTextRenderingHint", 0x401fL);
            names = null;
            // 0x4020 is entry 32, which is 16416 in decimal.
            nameValues.put("EmfPlusSetTextContrast", 0x4020L);
            names = null;
            nameValues.put("EmfPlusSetInterpolationMode", 0x4021L);
            names = null;
            nameValues.put("EmfPlusSetPixelOffsetMode", 0x4022L);
            names = null;
            nameValues.put("EmfPlusSetCompositingMode", 0x4023L);
            names = null;
            nameValues.put("EmfPlusSetCompositingQuality", 0x4024L);
            names = null;
            nameValues.put("EmfPlusSave", 0x4025L);
            names = null;
            nameValues.put("EmfPlusRestore", 0x4026L);
            names = null;
            nameValues.put("EmfPlusBeginContainer", 0x4027L);
            names = null;
            nameValues.put("EmfPlusBeginContainerNoParams", 0x4028L);
            names = null;
            nameValues.put("EmfPlusEndContainer", 0x4029L);
            names = null;
            nameValues.put("EmfPlusSetWorldTransform", 0x402aL);
            names = null;
            nameValues.put("EmfPlusResetWorldTransform", 0x402bL);
            names = null;
            nameValues.put("EmfPlusMultiplyWorldTransform", 0x402cL);
            names = null;
            nameValues.put("EmfPlusTranslateWorldTransform", 0x402dL);
            names = null;
            nameValues.put("EmfPlusScaleWorldTransform", 0x402eL);
            names = null;
            nameValues.put("EmfPlusRotateWorldTransform", 0x402fL);
            names = null;
            // 0x4030 is entry 48 (16432); the table ends ten entries later at 0x403A.
            nameValues.put("EmfPlusSetPageTransform", 0x4030L);
            names = null;
            nameValues.put("EmfPlusResetClip", 0x4031L);
            names = null;
            nameValues.put("EmfPlusSetClipRect", 0x4032L);
            names = null;
            nameValues.put("EmfPlusSetClipPath", 0x4033L);
            names = null;
            nameValues.put("EmfPlusSetClipRegion", 0x4034L);
            names = null;
            nameValues.put("EmfPlusOffsetClip", 0x4035L);
            names = null;
            nameValues.put("EmfPlusDrawDriverString", 0x4036L);
            names = null;
            nameValues.put("EmfPlusStrokeFillPath", 0x4037L);
            names = null;
            nameValues.put("EmfPlusSerializableObject", 0x4038L);
            names = null;
            nameValues.put("EmfPlusSetTSGraphics", 0x4039L);
            names = null;
            // The last entry, 0x403a, is the 58th; the code after it, 0x403b (16443), has no name
            // here.
            nameValues.put("EmfPlusSetTSClip", 0x403aL);
            names = null;
        }});
    }

}
