package app.doc.image;

import app.collections2.LookupMap;
import app.drawing3.FloatSize;
import app.helpers.Calculations;
import app.units.Units;

/**
 * Keys keep the "psk:" prefix, so callers must look up the full name, such as "psk:ISOA4"; a bare
 * "ISOA4" is not a key.
 */
public class PageSizes {
   // Print schema page size names mapped to their width and height in points.
   public static final LookupMap<String, FloatSize> pageSizes = new LookupMap<>();
   /**
    * Computed once when the class loads; the table below does not use it.
    */
   public static final double factor = Units.convert(2.0D);

   static {
      // The first number is the width and the second the height, in points at 72 per inch. Static
      // initializers run in textual order, so the map field must stay declared above this block.
      Calculations.storeVectorValue(841.85F, 1190.55F, pageSizes, "psk:ISOA3");
      // ISO A sizes halve down the series: A4's width 595.25 is A5's height, and A4's height
      // 841.85 is A3's width. Values are millimetres converted to points, e.g. 210 mm / 25.4 × 72
      // ≈ 595.3.
      Calculations.storeVectorValue(595.25F, 841.85F, pageSizes, "psk:ISOA4");
      Calculations.storeVectorValue(419.5F, 595.25F, pageSizes, "psk:ISOA5");
      // ISOB4 and ISOB4Envelope are separate keys whose sizes differ only in the second decimal,
      // 708.65 × 1000.6 against 708.66 × 1000.63.
      Calculations.storeVectorValue(708.65F, 1000.6F, pageSizes, "psk:ISOB4");
      Calculations.storeVectorValue(498.85F, 708.65F, pageSizes, "psk:ISOB5Envelope");
      Calculations.storeVectorValue(311.8F, 623.6F, pageSizes, "psk:PRC5Envelope");
      Calculations.storeVectorValue(522.0F, 756.0F, pageSizes, "psk:NorthAmericaExecutive");
      Calculations.storeVectorValue(576.0F, 936.0F, pageSizes, "psk:OtherMetricFolio");
      Calculations.storeVectorValue(792.0F, 1224.0F, pageSizes, "psk:NorthAmerica11x17");
      Calculations.storeVectorValue(612.0F, 1008.0F, pageSizes, "psk:NorthAmericaLegal");
      // North American sizes are inches times 72: Letter is 8.5 × 11 in = 612 × 792 pt.
      Calculations.storeVectorValue(612.0F, 792.0F, pageSizes, "psk:NorthAmericaLetter");
      Calculations.storeVectorValue(720.0F, 1008.0F, pageSizes, "psk:NorthAmerica10x14");
      Calculations.storeVectorValue(576.0F, 720.0F, pageSizes, "psk:NorthAmerica8x10");
      Calculations.storeVectorValue(396.0F, 612.0F, pageSizes, "psk:NorthAmericaStatement");
      Calculations.storeVectorValue(311.81F, 623.62F, pageSizes, "psk:ISODLEnvelope");
      Calculations.storeVectorValue(493.23F, 666.14F, pageSizes, "psk:ISOA5Extra");
      Calculations.storeVectorValue(87.87F, 124.72F, pageSizes, "psk:ISOB10");
      Calculations.storeVectorValue(124.72F, 175.75F, pageSizes, "psk:ISOB9");
      Calculations.storeVectorValue(175.75F, 249.45F, pageSizes, "psk:ISOB8");
      Calculations.storeVectorValue(73.7F, 104.88F, pageSizes, "psk:ISOA10");
      Calculations.storeVectorValue(104.88F, 147.4F, pageSizes, "psk:ISOA9");
      Calculations.storeVectorValue(249.45F, 354.33F, pageSizes, "psk:ISOB7");
      Calculations.storeVectorValue(2004.09F, 2834.65F, pageSizes, "psk:ISOB1");
      Calculations.storeVectorValue(2834.65F, 4008.19F, pageSizes, "psk:ISOB0");
      Calculations.storeVectorValue(1000.63F, 1417.32F, pageSizes, "psk:ISOB3");
      Calculations.storeVectorValue(1417.32F, 2004.09F, pageSizes, "psk:ISOB2");
      Calculations.storeVectorValue(297.64F, 419.53F, pageSizes, "psk:ISOA6");
      Calculations.storeVectorValue(1683.78F, 2383.94F, pageSizes, "psk:ISOA1");
      Calculations.storeVectorValue(2383.94F, 3370.39F, pageSizes, "psk:ISOA0");
      Calculations.storeVectorValue(1190.55F, 1683.78F, pageSizes, "psk:ISOA2");
      Calculations.storeVectorValue(667.56F, 913.61F, pageSizes, "psk:ISOA4Extra");
      Calculations.storeVectorValue(229.61F, 323.15F, pageSizes, "psk:ISOC7");
      Calculations.storeVectorValue(323.15F, 459.21F, pageSizes, "psk:ISOC6");
      Calculations.storeVectorValue(147.4F, 209.76F, pageSizes, "psk:ISOA8");
      Calculations.storeVectorValue(209.76F, 297.64F, pageSizes, "psk:ISOA7");
      Calculations.storeVectorValue(569.76F, 782.36F, pageSizes, "psk:ISOB5Extra");
      Calculations.storeVectorValue(708.66F, 1000.63F, pageSizes, "psk:ISOB4Envelope");
      Calculations.storeVectorValue(912.76F, 1261.42F, pageSizes, "psk:ISOA3Extra");
      Calculations.storeVectorValue(323.15F, 649.13F, pageSizes, "psk:ISOC6C5Envelope");
      Calculations.storeVectorValue(907.09F, 1275.59F, pageSizes, "psk:ISOSRA3");
      Calculations.storeVectorValue(79.37F, 113.39F, pageSizes, "psk:ISOC10");
      Calculations.storeVectorValue(113.39F, 161.57F, pageSizes, "psk:ISOC9");
      Calculations.storeVectorValue(161.57F, 229.61F, pageSizes, "psk:ISOC8");
      Calculations.storeVectorValue(459.21F, 649.13F, pageSizes, "psk:ISOC5");
      Calculations.storeVectorValue(649.13F, 918.43F, pageSizes, "psk:ISOC4");
      Calculations.storeVectorValue(1836.85F, 2599.37F, pageSizes, "psk:ISOC1");
      Calculations.storeVectorValue(2599.37F, 3676.54F, pageSizes, "psk:ISOC0");
      Calculations.storeVectorValue(918.43F, 1298.27F, pageSizes, "psk:ISOC3");
      Calculations.storeVectorValue(1298.27F, 1836.85F, pageSizes, "psk:ISOC2");
      Calculations.storeVectorValue(360.0F, 828.0F, pageSizes, "psk:NorthAmericaNumber14Envelope");
      Calculations.storeVectorValue(864.57F, 1380.47F, pageSizes, "psk:NorthAmericaSuperB");
      Calculations.storeVectorValue(684.0F, 864.0F, pageSizes, "psk:NorthAmericaLetterExtra");
      Calculations.storeVectorValue(1584.0F, 2448.0F, pageSizes, "psk:NorthAmericaDSheet");
      Calculations.storeVectorValue(342.0F, 792.0F, pageSizes, "psk:NorthAmericaNumber12Envelope");
      // Names with dimensions give inches directly: 4x6 is 4 × 72 by 6 × 72 = 288 × 432 pt.
      Calculations.storeVectorValue(288.0F, 432.0F, pageSizes, "psk:NorthAmerica4x6");
      Calculations.storeVectorValue(288.0F, 576.0F, pageSizes, "psk:NorthAmerica4x8");
      Calculations.storeVectorValue(279.0F, 504.0F, pageSizes, "psk:NorthAmericaMonarchEnvelope");
      Calculations.storeVectorValue(720.0F, 792.0F, pageSizes, "psk:NorthAmerica10x11");
      Calculations.storeVectorValue(261.0F, 468.0F, pageSizes, "psk:NorthAmericaPersonalEnvelope");
      Calculations.storeVectorValue(609.45F, 779.53F, pageSizes, "psk:NorthAmericaQuarto");
      Calculations.storeVectorValue(297.0F, 684.0F, pageSizes, "psk:NorthAmericaNumber10Envelope");
      Calculations.storeVectorValue(324.0F, 747.0F, pageSizes, "psk:NorthAmericaNumber11Envelope");
      Calculations.storeVectorValue(1224.0F, 1584.0F, pageSizes, "psk:NorthAmericaCSheet");
      Calculations.storeVectorValue(648.0F, 792.0F, pageSizes, "psk:NorthAmerica9x11");
      Calculations.storeVectorValue(720.0F, 864.0F, pageSizes, "psk:NorthAmerica10x12");
      Calculations.storeVectorValue(612.0F, 864.0F, pageSizes, "psk:NorthAmericaGermanStandardFanfold");
      Calculations.storeVectorValue(1728.0F, 2592.0F, pageSizes, "psk:NorthAmericaArchitectureDSheet");
      Calculations.storeVectorValue(643.46F, 1009.13F, pageSizes, "psk:NorthAmericaSuperA");
      Calculations.storeVectorValue(648.0F, 864.0F, pageSizes, "psk:NorthAmericaArchitectureASheet");
      Calculations.storeVectorValue(279.0F, 639.0F, pageSizes, "psk:NorthAmericaNumber9Envelope");
      Calculations.storeVectorValue(841.68F, 1296.0F, pageSizes, "psk:NorthAmericaTabloidExtra");
      Calculations.storeVectorValue(612.0F, 913.68F, pageSizes, "psk:NorthAmericaLetterPlus");
      Calculations.storeVectorValue(1008.0F, 1224.0F, pageSizes, "psk:NorthAmerica14x17");
      Calculations.storeVectorValue(360.0F, 504.0F, pageSizes, "psk:NorthAmerica5x7");
      Calculations.storeVectorValue(864.0F, 1296.0F, pageSizes, "psk:NorthAmericaArchitectureBSheet");
      Calculations.storeVectorValue(1296.0F, 1728.0F, pageSizes, "psk:NorthAmericaArchitectureCSheet");
      Calculations.storeVectorValue(612.0F, 936.0F, pageSizes, "psk:NorthAmericaGermanLegalFanfold");
      // Architecture E is 36 × 48 in, giving 2592 × 3456 pt.
      Calculations.storeVectorValue(2592.0F, 3456.0F, pageSizes, "psk:NorthAmericaArchitectureESheet");
      Calculations.storeVectorValue(2448.0F, 3168.0F, pageSizes, "psk:NorthAmericaESheet");
      Calculations.storeVectorValue(289.13F, 498.9F, pageSizes, "psk:PRC2Envelope");
      Calculations.storeVectorValue(453.54F, 651.97F, pageSizes, "psk:PRC7Envelope");
      Calculations.storeVectorValue(340.16F, 875.91F, pageSizes, "psk:PRC8Envelope");
      Calculations.storeVectorValue(340.16F, 651.97F, pageSizes, "psk:PRC6Envelope");
      Calculations.storeVectorValue(311.81F, 589.61F, pageSizes, "psk:PRC4Envelope");
      Calculations.storeVectorValue(289.13F, 467.72F, pageSizes, "psk:PRC1Envelope");
      Calculations.storeVectorValue(413.86F, 609.45F, pageSizes, "psk:PRC16K");
      // PRC32KBig and PRC32K hold identical sizes, so a size alone cannot tell these two names
      // apart.
      Calculations.storeVectorValue(274.96F, 428.03F, pageSizes, "psk:PRC32KBig");
      Calculations.storeVectorValue(274.96F, 428.03F, pageSizes, "psk:PRC32K");
      Calculations.storeVectorValue(354.33F, 498.9F, pageSizes, "psk:PRC3Envelope");
      Calculations.storeVectorValue(252.28F, 360.0F, pageSizes, "psk:JapanLPhoto");
      Calculations.storeVectorValue(277.8F, 419.53F, pageSizes, "psk:JapanYou3Envelope");
      Calculations.storeVectorValue(283.46F, 419.53F, pageSizes, "psk:JapanHagakiPostcard");
      // Not every entry is portrait: this one is wider than tall, twice the single Hagaki width (2
      // × 283.46 ≈ 566.93), so callers must not assume width ≤ height.
      Calculations.storeVectorValue(566.93F, 419.53F, pageSizes, "psk:JapanDoubleHagakiPostcard");
      Calculations.storeVectorValue(340.16F, 498.9F, pageSizes, "psk:JapanYou1Envelope");
      Calculations.storeVectorValue(566.93F, 839.06F, pageSizes, "psk:JapanQuadrupleHagakiPostcard");
      Calculations.storeVectorValue(360.0F, 504.57F, pageSizes, "psk:Japan2LPhoto");
      Calculations.storeVectorValue(297.64F, 666.14F, pageSizes, "psk:JapanYou4Envelope");
      Calculations.storeVectorValue(680.31F, 941.1F, pageSizes, "psk:JapanKaku2Envelope");
      Calculations.storeVectorValue(255.12F, 581.1F, pageSizes, "psk:JapanChou4Envelope");
      Calculations.storeVectorValue(612.28F, 785.2F, pageSizes, "psk:JapanKaku3Envelope");
      Calculations.storeVectorValue(340.16F, 666.14F, pageSizes, "psk:JapanChou3Envelope");
      Calculations.storeVectorValue(277.8F, 538.58F, pageSizes, "psk:JapanYou6Envelope");
      Calculations.storeVectorValue(90.71F, 127.56F, pageSizes, "psk:JISB10");
      Calculations.storeVectorValue(181.42F, 257.95F, pageSizes, "psk:JISB8");
      Calculations.storeVectorValue(127.56F, 181.42F, pageSizes, "psk:JISB9");
      Calculations.storeVectorValue(1459.84F, 2063.62F, pageSizes, "psk:JISB2");
      Calculations.storeVectorValue(1031.81F, 1459.84F, pageSizes, "psk:JISB3");
      // The largest entry: a JISB0 height of 4127.24 pt is about 1456 mm.
      Calculations.storeVectorValue(2919.69F, 4127.24F, pageSizes, "psk:JISB0");
      Calculations.storeVectorValue(2063.62F, 2919.69F, pageSizes, "psk:JISB1");
      Calculations.storeVectorValue(362.83F, 515.91F, pageSizes, "psk:JISB6");
      Calculations.storeVectorValue(257.95F, 362.83F, pageSizes, "psk:JISB7");
      Calculations.storeVectorValue(728.5F, 1031.81F, pageSizes, "psk:JISB4");
      Calculations.storeVectorValue(515.91F, 728.5F, pageSizes, "psk:JISB5");
      Calculations.storeVectorValue(155.91F, 257.95F, pageSizes, "psk:BusinessCard");
      Calculations.storeVectorValue(595.28F, 935.43F, pageSizes, "psk:OtherMetricA4Plus");
      Calculations.storeVectorValue(153.07F, 243.78F, pageSizes, "psk:CreditCard");
      // Square entry, with width and height both 623.62.
      Calculations.storeVectorValue(623.62F, 623.62F, pageSizes, "psk:OtherMetricInviteEnvelope");
      Calculations.storeVectorValue(932.6F, 1369.13F, pageSizes, "psk:OtherMetricA3Plus");
      Calculations.storeVectorValue(311.81F, 651.97F, pageSizes, "psk:OtherMetricItalianEnvelope");
   }
}
