/*
 * Registers with EnumBase a plain table for HatchStyle, tied to Long, that names 53 hatch-style
 * codes running without a gap from 0x00 to 0x34. An anonymous PlainEnumInfo subclass fills the
 * table in its instance initializer, which runs after the PlainEnumInfo constructor, and the
 * static initializer passes the finished object to register once, when HatchStyle is initialized.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class HatchStyle extends EnumBase {

    static {
        // Long is far wider than needed here: the largest code, 0x34, is 52, and every value is
        // written as a 16-digit long literal padded with leading zeros.
        register(new PlainEnumInfo(HatchStyle.class, Long.class) {{
            // Codes follow listing order, so the n-th entry, counting from 0, has code n;
            // HatchStyleHorizontal is entry 0.
            nameValues.put("HatchStyleHorizontal", 0x0000000000000000L);
            // Every put is followed by names = null, and the block keeps that pairing for each of
            // the 53 entries.
            names = null;
            nameValues.put("HatchStyleVertical", 0x0000000000000001L);
            names = null;
            nameValues.put("HatchStyleForwardDiagonal", 0x0000000000000002L);
            names = null;
            nameValues.put("HatchStyleBackwardDiagonal", 0x0000000000000003L);
            names = null;
            nameValues.put("HatchStyleLargeGrid", 0x0000000000000004L);
            names = null;
            nameValues.put("HatchStyleDiagonalCross", 0x0000000000000005L);
            names = null;
            // The twelve Percent names take codes 0x06 to 0x11 in rising percent order; the number
            // in a name is not its code.
            nameValues.put("HatchStyle05Percent", 0x0000000000000006L);
            names = null;
            nameValues.put("HatchStyle10Percent", 0x0000000000000007L);
            names = null;
            nameValues.put("HatchStyle20Percent", 0x0000000000000008L);
            names = null;
            nameValues.put("HatchStyle25Percent", 0x0000000000000009L);
            names = null;
            // For example, HatchStyle30Percent maps to 0x0A, which is 10, not 30.
            nameValues.put("HatchStyle30Percent", 0x000000000000000AL);
            names = null;
            nameValues.put("HatchStyle40Percent", 0x000000000000000BL);
            names = null;
            nameValues.put("HatchStyle50Percent", 0x000000000000000CL);
            names = null;
            nameValues.put("HatchStyle60Percent", 0x000000000000000DL);
            names = null;
            nameValues.put("HatchStyle70Percent", 0x000000000000000EL);
            names = null;
            nameValues.put("HatchStyle75Percent", 0x000000000000000FL);
            names = null;
            // HatchStyle80Percent maps to 0x10, decimal 16; the leading zeros make no difference
            // to the value.
            nameValues.put("HatchStyle80Percent", 0x0000000000000010L);
            names = null;
            nameValues.put("HatchStyle90Percent", 0x0000000000000011L);
            names = null;
            // From 0x12 (18) the codes continue one per entry after the last Percent name.
            nameValues.put("HatchStyleLightDownwardDiagonal", 0x0000000000000012L);
            names = null;
            nameValues.put("HatchStyleLightUpwardDiagonal", 0x0000000000000013L);
            names = null;
            nameValues.put("HatchStyleDarkDownwardDiagonal", 0x0000000000000014L);
            names = null;
            nameValues.put("HatchStyleDarkUpwardDiagonal", 0x0000000000000015L);
            names = null;
            nameValues.put("HatchStyleWideDownwardDiagonal", 0x0000000000000016L);
            names = null;
            nameValues.put("HatchStyleWideUpwardDiagonal", 0x0000000000000017L);
            names = null;
            nameValues.put("HatchStyleLightVertical", 0x0000000000000018L);
            names = null;
            nameValues.put("HatchStyleLightHorizontal", 0x0000000000000019L);
            names = null;
            // Letters A to F appear in uppercase in these literals; 0x1A and 0x1a denote the same
            // value, 26.
            nameValues.put("HatchStyleNarrowVertical", 0x000000000000001AL);
            names = null;
            nameValues.put("HatchStyleNarrowHorizontal", 0x000000000000001BL);
            names = null;
            nameValues.put("HatchStyleDarkVertical", 0x000000000000001CL);
            names = null;
            nameValues.put("HatchStyleDarkHorizontal", 0x000000000000001DL);
            names = null;
            nameValues.put("HatchStyleDashedDownwardDiagonal", 0x000000000000001EL);
            names = null;
            nameValues.put("HatchStyleDashedUpwardDiagonal", 0x000000000000001FL);
            names = null;
            // 0x20 is 32, the 33rd entry, since counting starts at 0.
            nameValues.put("HatchStyleDashedHorizontal", 0x0000000000000020L);
            names = null;
            nameValues.put("HatchStyleDashedVertical", 0x0000000000000021L);
            names = null;
            nameValues.put("HatchStyleSmallConfetti", 0x0000000000000022L);
            names = null;
            nameValues.put("HatchStyleLargeConfetti", 0x0000000000000023L);
            names = null;
            nameValues.put("HatchStyleZigZag", 0x0000000000000024L);
            names = null;
            nameValues.put("HatchStyleWave", 0x0000000000000025L);
            names = null;
            nameValues.put("HatchStyleDiagonalBrick", 0x0000000000000026L);
            names = null;
            nameValues.put("HatchStyleHorizontalBrick", 0x0000000000000027L);
            names = null;
            nameValues.put("HatchStyleWeave", 0x0000000000000028L);
            names = null;
            nameValues.put("HatchStylePlaid", 0x0000000000000029L);
            names = null;
            nameValues.put("HatchStyleDivot", 0x000000000000002AL);
            names = null;
            nameValues.put("HatchStyleDottedGrid", 0x000000000000002BL);
            names = null;
            nameValues.put("HatchStyleDottedDiamond", 0x000000000000002CL);
            names = null;
            nameValues.put("HatchStyleShingle", 0x000000000000002DL);
            names = null;
            nameValues.put("HatchStyleTrellis", 0x000000000000002EL);
            names = null;
            nameValues.put("HatchStyleSphere", 0x000000000000002FL);
            names = null;
            // 0x30 is 48; four more entries follow it, ending at 0x34.
            nameValues.put("HatchStyleSmallGrid", 0x0000000000000030L);
            names = null;
            nameValues.put("HatchStyleSmallCheckerBoard", 0x0000000000000031L);
            names = null;
            nameValues.put("HatchStyleLargeCheckerBoard", 0x0000000000000032L);
            names = null;
            nameValues.put("HatchStyleOutlinedDiamond", 0x0000000000000033L);
            names = null;
            // The last code, 0x34 (52), makes 53 entries in all; 0x35 has no name here.
            nameValues.put("HatchStyleSolidDiamond", 0x0000000000000034L);
            names = null;
        }});
    }

}
