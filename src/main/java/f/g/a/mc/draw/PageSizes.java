/*
 * Builds a shared table, once at class load, from "psk:" page and envelope names to pairs of
 * sizes. The numbers match paper dimensions in points, 72 per inch: NorthAmericaLetter 612 × 792
 * is 8.5 × 11 inches, and ISOA4 595.25 × 841.85 is about 210 × 297 mm. Each pair puts the shorter
 * side first, except JapanDoubleHagakiPostcard, which is wider than tall, and
 * OtherMetricInviteEnvelope, which is square.
 */
package f.g.a.mc.draw;

import app.helpers.Calculations;

import java.util.HashMap;

public class PageSizes {
    /**
     * Filled only by the static block; no name is passed twice, so no later entry replaces an
     * earlier one.
     */
    public static HashMap sizesByName;
    public static double conversionFactor;

    static {
        HashMap hashMap = new HashMap();
        // The local and the field are the same map, so the first put through hashMap and the rest
        // through sizesByName fill one table.
        sizesByName = hashMap;
        conversionFactor = 5.669291338582678;
        // Metric entries equal millimetres × 72 / 25.4, rounded: 841.85 × 25.4 / 72 ≈ 297 mm, and
        // 1190.55 gives 420 mm.
        Calculations.putVectorPair(841.85f, 1190.55f, hashMap, "psk:ISOA3");
        Calculations.putVectorPair(595.25f, 841.85f, sizesByName, "psk:ISOA4");
        Calculations.putVectorPair(419.5f, 595.25f, sizesByName, "psk:ISOA5");
        // Equal sizes are not always stored identically. ISOB4 here is 708.65 × 1000.6, while
        // ISOB4Envelope is 708.66 × 1000.63, so exact float comparison between entries cannot be
        // relied on.
        Calculations.putVectorPair(708.65f, 1000.6f, sizesByName, "psk:ISOB4");
        Calculations.putVectorPair(498.85f, 708.65f, sizesByName, "psk:ISOB5Envelope");
        Calculations.putVectorPair(311.8f, 623.6f, sizesByName, "psk:PRC5Envelope");
        // Inch-based sizes come out whole: 522 / 72 = 7.25 and 756 / 72 = 10.5 inches.
        Calculations.putVectorPair(522.0f, 756.0f, sizesByName, "psk:NorthAmericaExecutive");
        Calculations.putVectorPair(576.0f, 936.0f, sizesByName, "psk:OtherMetricFolio");
        // NorthAmerica11x17 and NorthAmericaTabloid map to the same 792 × 1224, that is 11 × 17
        // inches; NorthAmericaLetter and NorthAmericaNote likewise share 612 × 792.
        Calculations.putVectorPair(792.0f, 1224.0f, sizesByName, "psk:NorthAmerica11x17");
        Calculations.putVectorPair(612.0f, 1008.0f, sizesByName, "psk:NorthAmericaLegal");
        Calculations.putVectorPair(612.0f, 792.0f, sizesByName, "psk:NorthAmericaLetter");
        Calculations.putVectorPair(720.0f, 1008.0f, sizesByName, "psk:NorthAmerica10x14");
        Calculations.putVectorPair(576.0f, 720.0f, sizesByName, "psk:NorthAmerica8x10");
        Calculations.putVectorPair(396.0f, 612.0f, sizesByName, "psk:NorthAmericaStatement");
        Calculations.putVectorPair(792.0f, 1224.0f, sizesByName, "psk:NorthAmericaTabloid");
        Calculations.putVectorPair(311.81f, 623.62f, sizesByName, "psk:ISODLEnvelope");
        Calculations.putVectorPair(493.23f, 666.14f, sizesByName, "psk:ISOA5Extra");
        // ISOB10 at 87.87 × 124.72 is 31 × 44 mm; the small A, B and C sizes follow the same rule
        // down to the size 10 entries.
        Calculations.putVectorPair(87.87f, 124.72f, sizesByName, "psk:ISOB10");
        Calculations.putVectorPair(124.72f, 175.75f, sizesByName, "psk:ISOB9");
        Calculations.putVectorPair(175.75f, 249.45f, sizesByName, "psk:ISOB8");
        Calculations.putVectorPair(73.7f, 104.88f, sizesByName, "psk:ISOA10");
        Calculations.putVectorPair(104.88f, 147.4f, sizesByName, "psk:ISOA9");
        Calculations.putVectorPair(249.45f, 354.33f, sizesByName, "psk:ISOB7");
        Calculations.putVectorPair(2004.09f, 2834.65f, sizesByName, "psk:ISOB1");
        // The largest ISO entry, ISOB0 at 2834.65 × 4008.19, is 1000 × 1414 mm.
        Calculations.putVectorPair(2834.65f, 4008.19f, sizesByName, "psk:ISOB0");
        Calculations.putVectorPair(1000.63f, 1417.32f, sizesByName, "psk:ISOB3");
        Calculations.putVectorPair(1417.32f, 2004.09f, sizesByName, "psk:ISOB2");
        Calculations.putVectorPair(297.64f, 419.53f, sizesByName, "psk:ISOA6");
        Calculations.putVectorPair(1683.78f, 2383.94f, sizesByName, "psk:ISOA1");
        Calculations.putVectorPair(2383.94f, 3370.39f, sizesByName, "psk:ISOA0");
        Calculations.putVectorPair(1190.55f, 1683.78f, sizesByName, "psk:ISOA2");
        Calculations.putVectorPair(667.56f, 913.61f, sizesByName, "psk:ISOA4Extra");
        // ISOC7 at 229.61 × 323.15 is 81 × 114 mm; its short side equals the long side of ISOC8,
        // as in the other series here.
        Calculations.putVectorPair(229.61f, 323.15f, sizesByName, "psk:ISOC7");
        Calculations.putVectorPair(323.15f, 459.21f, sizesByName, "psk:ISOC6");
        Calculations.putVectorPair(147.4f, 209.76f, sizesByName, "psk:ISOA8");
        Calculations.putVectorPair(209.76f, 297.64f, sizesByName, "psk:ISOA7");
        Calculations.putVectorPair(569.76f, 782.36f, sizesByName, "psk:ISOB5Extra");
        Calculations.putVectorPair(708.66f, 1000.63f, sizesByName, "psk:ISOB4Envelope");
        Calculations.putVectorPair(912.76f, 1261.42f, sizesByName, "psk:ISOA3Extra");
        // ISOC6Envelope repeats ISOC6, and the same pair also appears under JapanYou2Envelope.
        // Likewise ISOC5, ISOC4 and ISOC3 each have an envelope twin, and PRC9Envelope and
        // PRC10Envelope match C4 and C3.
        Calculations.putVectorPair(323.15f, 459.21f, sizesByName, "psk:ISOC6Envelope");
        Calculations.putVectorPair(323.15f, 649.13f, sizesByName, "psk:ISOC6C5Envelope");
        Calculations.putVectorPair(649.13f, 918.43f, sizesByName, "psk:ISOC4Envelope");
        Calculations.putVectorPair(459.21f, 649.13f, sizesByName, "psk:ISOC5Envelope");
        Calculations.putVectorPair(907.09f, 1275.59f, sizesByName, "psk:ISOSRA3");
        Calculations.putVectorPair(918.43f, 1298.27f, sizesByName, "psk:ISOC3Envelope");
        Calculations.putVectorPair(79.37f, 113.39f, sizesByName, "psk:ISOC10");
        Calculations.putVectorPair(113.39f, 161.57f, sizesByName, "psk:ISOC9");
        Calculations.putVectorPair(161.57f, 229.61f, sizesByName, "psk:ISOC8");
        Calculations.putVectorPair(459.21f, 649.13f, sizesByName, "psk:ISOC5");
        Calculations.putVectorPair(649.13f, 918.43f, sizesByName, "psk:ISOC4");
        Calculations.putVectorPair(1836.85f, 2599.37f, sizesByName, "psk:ISOC1");
        Calculations.putVectorPair(2599.37f, 3676.54f, sizesByName, "psk:ISOC0");
        Calculations.putVectorPair(918.43f, 1298.27f, sizesByName, "psk:ISOC3");
        Calculations.putVectorPair(1298.27f, 1836.85f, sizesByName, "psk:ISOC2");
        Calculations.putVectorPair(360.0f, 828.0f, sizesByName, "psk:NorthAmericaNumber14Envelope");
        Calculations.putVectorPair(864.57f, 1380.47f, sizesByName, "psk:NorthAmericaSuperB");
        Calculations.putVectorPair(684.0f, 864.0f, sizesByName, "psk:NorthAmericaLetterExtra");
        // NorthAmericaDSheet at 1584 × 2448 is 22 × 34 inches, twice the area of the 17 × 22 inch
        // CSheet.
        Calculations.putVectorPair(1584.0f, 2448.0f, sizesByName, "psk:NorthAmericaDSheet");
        Calculations.putVectorPair(342.0f, 792.0f, sizesByName, "psk:NorthAmericaNumber12Envelope");
        Calculations.putVectorPair(288.0f, 432.0f, sizesByName, "psk:NorthAmerica4x6");
        Calculations.putVectorPair(288.0f, 576.0f, sizesByName, "psk:NorthAmerica4x8");
        Calculations.putVectorPair(279.0f, 540.0f, sizesByName, "psk:NorthAmericaMonarchEnvelope");
        Calculations.putVectorPair(720.0f, 792.0f, sizesByName, "psk:NorthAmerica10x11");
        Calculations.putVectorPair(261.0f, 468.0f, sizesByName, "psk:NorthAmericaPersonalEnvelope");
        Calculations.putVectorPair(609.45f, 779.53f, sizesByName, "psk:NorthAmericaQuarto");
        // NorthAmericaNumber10Envelope at 297 × 684 is 4.125 × 9.5 inches; the inch size is
        // fractional but the points are whole.
        Calculations.putVectorPair(297.0f, 684.0f, sizesByName, "psk:NorthAmericaNumber10Envelope");
        Calculations.putVectorPair(324.0f, 747.0f, sizesByName, "psk:NorthAmericaNumber11Envelope");
        Calculations.putVectorPair(1224.0f, 1584.0f, sizesByName, "psk:NorthAmericaCSheet");
        Calculations.putVectorPair(648.0f, 792.0f, sizesByName, "psk:NorthAmerica9x11");
        Calculations.putVectorPair(720.0f, 864.0f, sizesByName, "psk:NorthAmerica10x12");
        Calculations.putVectorPair(612.0f, 864.0f, sizesByName, "psk:NorthAmericaGermanStandardFanfold");
        // The architecture sheets double in area at each step: ASheet 9 × 12, BSheet 12 × 18,
        // CSheet 18 × 24, DSheet 24 × 36 and ESheet 36 × 48 inches.
        Calculations.putVectorPair(1728.0f, 2592.0f, sizesByName, "psk:NorthAmericaArchitectureDSheet");
        Calculations.putVectorPair(643.46f, 1009.13f, sizesByName, "psk:NorthAmericaSuperA");
        Calculations.putVectorPair(648.0f, 864.0f, sizesByName, "psk:NorthAmericaArchitectureASheet");
        Calculations.putVectorPair(279.0f, 639.0f, sizesByName, "psk:NorthAmericaNumber9Envelope");
        Calculations.putVectorPair(841.68f, 1296.0f, sizesByName, "psk:NorthAmericaTabloidExtra");
        Calculations.putVectorPair(612.0f, 913.68f, sizesByName, "psk:NorthAmericaLetterPlus");
        Calculations.putVectorPair(1008.0f, 1224.0f, sizesByName, "psk:NorthAmerica14x17");
        Calculations.putVectorPair(360.0f, 504.0f, sizesByName, "psk:NorthAmerica5x7");
        Calculations.putVectorPair(864.0f, 1296.0f, sizesByName, "psk:NorthAmericaArchitectureBSheet");
        Calculations.putVectorPair(1296.0f, 1728.0f, sizesByName, "psk:NorthAmericaArchitectureCSheet");
        Calculations.putVectorPair(612.0f, 792.0f, sizesByName, "psk:NorthAmericaNote");
        Calculations.putVectorPair(612.0f, 936.0f, sizesByName, "psk:NorthAmericaGermanLegalFanfold");
        Calculations.putVectorPair(2592.0f, 3456.0f, sizesByName, "psk:NorthAmericaArchitectureESheet");
        Calculations.putVectorPair(2448.0f, 3168.0f, sizesByName, "psk:NorthAmericaESheet");
        Calculations.putVectorPair(289.13f, 498.9f, sizesByName, "psk:PRC2Envelope");
        Calculations.putVectorPair(453.54f, 651.97f, sizesByName, "psk:PRC7Envelope");
        Calculations.putVectorPair(340.16f, 875.91f, sizesByName, "psk:PRC8Envelope");
        Calculations.putVectorPair(340.16f, 651.97f, sizesByName, "psk:PRC6Envelope");
        Calculations.putVectorPair(311.81f, 589.61f, sizesByName, "psk:PRC4Envelope");
        Calculations.putVectorPair(289.13f, 467.72f, sizesByName, "psk:PRC1Envelope");
        Calculations.putVectorPair(918.43f, 1298.27f, sizesByName, "psk:PRC10Envelope");
        // PRC16K at 413.86 × 609.45 is 146 × 215 mm; PRC32K and PRC32KBig hold the same 274.96 ×
        // 428.03, about 97 × 151 mm.
        Calculations.putVectorPair(413.86f, 609.45f, sizesByName, "psk:PRC16K");
        Calculations.putVectorPair(274.96f, 428.03f, sizesByName, "psk:PRC32KBig");
        Calculations.putVectorPair(649.13f, 918.43f, sizesByName, "psk:PRC9Envelope");
        Calculations.putVectorPair(274.96f, 428.03f, sizesByName, "psk:PRC32K");
        Calculations.putVectorPair(354.33f, 498.9f, sizesByName, "psk:PRC3Envelope");
        Calculations.putVectorPair(252.28f, 360.0f, sizesByName, "psk:JapanLPhoto");
        Calculations.putVectorPair(277.8f, 419.53f, sizesByName, "psk:JapanYou3Envelope");
        Calculations.putVectorPair(283.46f, 419.53f, sizesByName, "psk:JapanHagakiPostcard");
        // Lists the long side first: 566.93 × 419.53 is 200 × 148 mm, two of the 283.46 × 419.53
        // (100 × 148 mm) postcards side by side.
        Calculations.putVectorPair(566.93f, 419.53f, sizesByName, "psk:JapanDoubleHagakiPostcard");
        Calculations.putVectorPair(340.16f, 498.9f, sizesByName, "psk:JapanYou1Envelope");
        Calculations.putVectorPair(323.15f, 459.21f, sizesByName, "psk:JapanYou2Envelope");
        // JapanQuadrupleHagakiPostcard at 566.93 × 839.06 is 200 × 296 mm.
        Calculations.putVectorPair(566.93f, 839.06f, sizesByName, "psk:JapanQuadrupleHagakiPostcard");
        Calculations.putVectorPair(360.0f, 504.57f, sizesByName, "psk:Japan2LPhoto");
        Calculations.putVectorPair(297.64f, 666.14f, sizesByName, "psk:JapanYou4Envelope");
        Calculations.putVectorPair(680.31f, 941.1f, sizesByName, "psk:JapanKaku2Envelope");
        Calculations.putVectorPair(255.12f, 581.1f, sizesByName, "psk:JapanChou4Envelope");
        Calculations.putVectorPair(612.28f, 785.2f, sizesByName, "psk:JapanKaku3Envelope");
        Calculations.putVectorPair(340.16f, 666.14f, sizesByName, "psk:JapanChou3Envelope");
        Calculations.putVectorPair(277.8f, 538.58f, sizesByName, "psk:JapanYou6Envelope");
        Calculations.putVectorPair(90.71f, 127.56f, sizesByName, "psk:JISB10");
        Calculations.putVectorPair(181.42f, 257.95f, sizesByName, "psk:JISB8");
        Calculations.putVectorPair(127.56f, 181.42f, sizesByName, "psk:JISB9");
        Calculations.putVectorPair(1459.84f, 2063.62f, sizesByName, "psk:JISB2");
        Calculations.putVectorPair(1031.81f, 1459.84f, sizesByName, "psk:JISB3");
        // JISB0 at 2919.69 × 4127.24 is 1030 × 1456 mm, larger than the 1000 × 1414 mm of ISOB0,
        // so names from the two B series are not interchangeable.
        Calculations.putVectorPair(2919.69f, 4127.24f, sizesByName, "psk:JISB0");
        Calculations.putVectorPair(2063.62f, 2919.69f, sizesByName, "psk:JISB1");
        Calculations.putVectorPair(362.83f, 515.91f, sizesByName, "psk:JISB6");
        Calculations.putVectorPair(257.95f, 362.83f, sizesByName, "psk:JISB7");
        Calculations.putVectorPair(728.5f, 1031.81f, sizesByName, "psk:JISB4");
        Calculations.putVectorPair(515.91f, 728.5f, sizesByName, "psk:JISB5");
        Calculations.putVectorPair(155.91f, 257.95f, sizesByName, "psk:BusinessCard");
        Calculations.putVectorPair(595.28f, 935.43f, sizesByName, "psk:OtherMetricA4Plus");
        // CreditCard at 153.07 × 243.78 is 54 × 86 mm.
        Calculations.putVectorPair(153.07f, 243.78f, sizesByName, "psk:CreditCard");
        // Square, with 623.62 on both sides, about 220 mm.
        Calculations.putVectorPair(623.62f, 623.62f, sizesByName, "psk:OtherMetricInviteEnvelope");
        Calculations.putVectorPair(932.6f, 1369.13f, sizesByName, "psk:OtherMetricA3Plus");
        Calculations.putVectorPair(311.81f, 651.97f, sizesByName, "psk:OtherMetricItalianEnvelope");
    }
}
