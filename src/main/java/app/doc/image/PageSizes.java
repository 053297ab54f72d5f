/*
 * Builds a fixed table that maps print schema page size names, with the psk: prefix, to their
 * width and height in points. The table is filled once, while the class is loaded. It also holds a
 * derived factor value.
 */
package app.doc.image;

import app.collections2.LookupMap;
import app.drawing3.FloatSize;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.units.Units;

/**
 * All members are static, so callers read the table and the factor through the class and never
 * make an instance.
 */
public class PageSizes {
   // Print schema page size names mapped to their width and height in points.
   public static final LookupMap<String, FloatSize> pageSizes = new LookupMap<>();
   /**
    * Static initialisers run in the order they appear, so this is computed after the map is
    * created and before the static block fills it.
    */
   public static final double factor = Units.convert(2.0D);

   static {
      // ISO A sizes use 72 points per inch. A4 is 595.25 by 841.85 points, which is 595.25 / 72 ×
      // 25.4 ≈ 210 mm by 297 mm. Each larger A size uses the smaller one's height as its width: A3
      // is 841.85 wide, which is A4's height.
      RuntimeCalculations.storeVectorValue(841.85F, 1190.55F, pageSizes, "psk:ISOA3");
      RuntimeCalculations.storeVectorValue(595.25F, 841.85F, pageSizes, "psk:ISOA4");
      RuntimeCalculations.storeVectorValue(419.5F, 595.25F, pageSizes, "psk:ISOA5");
      RuntimeCalculations.storeVectorValue(708.65F, 1000.6F, pageSizes, "psk:ISOB4");
      RuntimeCalculations.storeVectorValue(498.85F, 708.65F, pageSizes, "psk:ISOB5Envelope");
      // Some entries have one decimal place and others have two. Sizes that are close together,
      // such as this one and ISODLEnvelope, are kept as separate keys with their own values.
      RuntimeCalculations.storeVectorValue(311.8F, 623.6F, pageSizes, "psk:PRC5Envelope");
      // North American sizes are whole points. Executive is 522 / 72 = 7.25 by 756 / 72 = 10.5
      // inches.
      RuntimeCalculations.storeVectorValue(522.0F, 756.0F, pageSizes, "psk:NorthAmericaExecutive");
      RuntimeCalculations.storeVectorValue(576.0F, 936.0F, pageSizes, "psk:OtherMetricFolio");
      RuntimeCalculations.storeVectorValue(792.0F, 1224.0F, pageSizes, "psk:NorthAmerica11x17");
      RuntimeCalculations.storeVectorValue(612.0F, 1008.0F, pageSizes, "psk:NorthAmericaLegal");
      // Letter is 612 / 72 = 8.5 by 792 / 72 = 11 inches. Legal, just above, has the same width
      // and a height of 1008 / 72 = 14 inches.
      RuntimeCalculations.storeVectorValue(612.0F, 792.0F, pageSizes, "psk:NorthAmericaLetter");
      RuntimeCalculations.storeVectorValue(720.0F, 1008.0F, pageSizes, "psk:NorthAmerica10x14");
      RuntimeCalculations.storeVectorValue(576.0F, 720.0F, pageSizes, "psk:NorthAmerica8x10");
      RuntimeCalculations.storeVectorValue(396.0F, 612.0F, pageSizes, "psk:NorthAmericaStatement");
      RuntimeCalculations.storeVectorValue(311.81F, 623.62F, pageSizes, "psk:ISODLEnvelope");
      RuntimeCalculations.storeVectorValue(493.23F, 666.14F, pageSizes, "psk:ISOA5Extra");
      // The small ISO B sizes follow the same chain. B10's height, 124.72, is B9's width, and B9's
      // height is B8's width.
      RuntimeCalculations.storeVectorValue(87.87F, 124.72F, pageSizes, "psk:ISOB10");
      RuntimeCalculations.storeVectorValue(124.72F, 175.75F, pageSizes, "psk:ISOB9");
      RuntimeCalculations.storeVectorValue(175.75F, 249.45F, pageSizes, "psk:ISOB8");
      RuntimeCalculations.storeVectorValue(73.7F, 104.88F, pageSizes, "psk:ISOA10");
      RuntimeCalculations.storeVectorValue(104.88F, 147.4F, pageSizes, "psk:ISOA9");
      RuntimeCalculations.storeVectorValue(249.45F, 354.33F, pageSizes, "psk:ISOB7");
      // The largest ISO B sizes. B0 is 2834.65 by 4008.19 points, which is about 1000 mm by 1414
      // mm.
      RuntimeCalculations.storeVectorValue(2004.09F, 2834.65F, pageSizes, "psk:ISOB1");
      RuntimeCalculations.storeVectorValue(2834.65F, 4008.19F, pageSizes, "psk:ISOB0");
      RuntimeCalculations.storeVectorValue(1000.63F, 1417.32F, pageSizes, "psk:ISOB3");
      RuntimeCalculations.storeVectorValue(1417.32F, 2004.09F, pageSizes, "psk:ISOB2");
      RuntimeCalculations.storeVectorValue(297.64F, 419.53F, pageSizes, "psk:ISOA6");
      RuntimeCalculations.storeVectorValue(1683.78F, 2383.94F, pageSizes, "psk:ISOA1");
      RuntimeCalculations.storeVectorValue(2383.94F, 3370.39F, pageSizes, "psk:ISOA0");
      RuntimeCalculations.storeVectorValue(1190.55F, 1683.78F, pageSizes, "psk:ISOA2");
      RuntimeCalculations.storeVectorValue(667.56F, 913.61F, pageSizes, "psk:ISOA4Extra");
      // The ISO C sizes run from C0 to C10. C4, at 649.13 by 918.43 points, is about 229 mm by 324
      // mm.
      RuntimeCalculations.storeVectorValue(229.61F, 323.15F, pageSizes, "psk:ISOC7");
      RuntimeCalculations.storeVectorValue(323.15F, 459.21F, pageSizes, "psk:ISOC6");
      RuntimeCalculations.storeVectorValue(147.4F, 209.76F, pageSizes, "psk:ISOA8");
      RuntimeCalculations.storeVectorValue(209.76F, 297.64F, pageSizes, "psk:ISOA7");
      RuntimeCalculations.storeVectorValue(569.76F, 782.36F, pageSizes, "psk:ISOB5Extra");
      // This key sits next to ISOB4 from earlier, with slightly different values. A lookup returns
      // whichever entry matches its exact key.
      RuntimeCalculations.storeVectorValue(708.66F, 1000.63F, pageSizes, "psk:ISOB4Envelope");
      RuntimeCalculations.storeVectorValue(912.76F, 1261.42F, pageSizes, "psk:ISOA3Extra");
      RuntimeCalculations.storeVectorValue(323.15F, 649.13F, pageSizes, "psk:ISOC6C5Envelope");
      RuntimeCalculations.storeVectorValue(907.09F, 1275.59F, pageSizes, "psk:ISOSRA3");
      RuntimeCalculations.storeVectorValue(79.37F, 113.39F, pageSizes, "psk:ISOC10");
      RuntimeCalculations.storeVectorValue(113.39F, 161.57F, pageSizes, "psk:ISOC9");
      RuntimeCalculations.storeVectorValue(161.57F, 229.61F, pageSizes, "psk:ISOC8");
      RuntimeCalculations.storeVectorValue(459.21F, 649.13F, pageSizes, "psk:ISOC5");
      RuntimeCalculations.storeVectorValue(649.13F, 918.43F, pageSizes, "psk:ISOC4");
      RuntimeCalculations.storeVectorValue(1836.85F, 2599.37F, pageSizes, "psk:ISOC1");
      RuntimeCalculations.storeVectorValue(2599.37F, 3676.54F, pageSizes, "psk:ISOC0");
      RuntimeCalculations.storeVectorValue(918.43F, 1298.27F, pageSizes, "psk:ISOC3");
      RuntimeCalculations.storeVectorValue(1298.27F, 1836.85F, pageSizes, "psk:ISOC2");
      // North American envelopes. Number10Envelope, further down, is 297 / 72 = 4.125 by 684 / 72
      // = 9.5 inches.
      RuntimeCalculations.storeVectorValue(360.0F, 828.0F, pageSizes, "psk:NorthAmericaNumber14Envelope");
      RuntimeCalculations.storeVectorValue(864.57F, 1380.47F, pageSizes, "psk:NorthAmericaSuperB");
      RuntimeCalculations.storeVectorValue(684.0F, 864.0F, pageSizes, "psk:NorthAmericaLetterExtra");
      // Engineering sheets are in whole inches: D is 1584 / 72 = 22 by 2448 / 72 = 34 inches. The
      // C sheet is 17 by 22 inches, and the E sheet is 34 by 44 inches.
      RuntimeCalculations.storeVectorValue(1584.0F, 2448.0F, pageSizes, "psk:NorthAmericaDSheet");
      RuntimeCalculations.storeVectorValue(342.0F, 792.0F, pageSizes, "psk:NorthAmericaNumber12Envelope");
      RuntimeCalculations.storeVectorValue(288.0F, 432.0F, pageSizes, "psk:NorthAmerica4x6");
      RuntimeCalculations.storeVectorValue(288.0F, 576.0F, pageSizes, "psk:NorthAmerica4x8");
      RuntimeCalculations.storeVectorValue(279.0F, 540.0F, pageSizes, "psk:NorthAmericaMonarchEnvelope");
      RuntimeCalculations.storeVectorValue(720.0F, 792.0F, pageSizes, "psk:NorthAmerica10x11");
      RuntimeCalculations.storeVectorValue(261.0F, 468.0F, pageSizes, "psk:NorthAmericaPersonalEnvelope");
      RuntimeCalculations.storeVectorValue(609.45F, 779.53F, pageSizes, "psk:NorthAmericaQuarto");
      RuntimeCalculations.storeVectorValue(297.0F, 684.0F, pageSizes, "psk:NorthAmericaNumber10Envelope");
      RuntimeCalculations.storeVectorValue(324.0F, 747.0F, pageSizes, "psk:NorthAmericaNumber11Envelope");
      RuntimeCalculations.storeVectorValue(1224.0F, 1584.0F, pageSizes, "psk:NorthAmericaCSheet");
      RuntimeCalculations.storeVectorValue(648.0F, 792.0F, pageSizes, "psk:NorthAmerica9x11");
      RuntimeCalculations.storeVectorValue(720.0F, 864.0F, pageSizes, "psk:NorthAmerica10x12");
      RuntimeCalculations.storeVectorValue(612.0F, 864.0F, pageSizes, "psk:NorthAmericaGermanStandardFanfold");
      // Architecture sheets use different inch sizes from the engineering ones. The D sheet here
      // is 1728 / 72 = 24 by 2592 / 72 = 36 inches.
      RuntimeCalculations.storeVectorValue(1728.0F, 2592.0F, pageSizes, "psk:NorthAmericaArchitectureDSheet");
      RuntimeCalculations.storeVectorValue(643.46F, 1009.13F, pageSizes, "psk:NorthAmericaSuperA");
      RuntimeCalculations.storeVectorValue(648.0F, 864.0F, pageSizes, "psk:NorthAmericaArchitectureASheet");
      RuntimeCalculations.storeVectorValue(279.0F, 639.0F, pageSizes, "psk:NorthAmericaNumber9Envelope");
      RuntimeCalculations.storeVectorValue(841.68F, 1296.0F, pageSizes, "psk:NorthAmericaTabloidExtra");
      RuntimeCalculations.storeVectorValue(612.0F, 913.68F, pageSizes, "psk:NorthAmericaLetterPlus");
      RuntimeCalculations.storeVectorValue(1008.0F, 1224.0F, pageSizes, "psk:NorthAmerica14x17");
      RuntimeCalculations.storeVectorValue(360.0F, 504.0F, pageSizes, "psk:NorthAmerica5x7");
      RuntimeCalculations.storeVectorValue(864.0F, 1296.0F, pageSizes, "psk:NorthAmericaArchitectureBSheet");
      RuntimeCalculations.storeVectorValue(1296.0F, 1728.0F, pageSizes, "psk:NorthAmericaArchitectureCSheet");
      RuntimeCalculations.storeVectorValue(612.0F, 936.0F, pageSizes, "psk:NorthAmericaGermanLegalFanfold");
      RuntimeCalculations.storeVectorValue(2592.0F, 3456.0F, pageSizes, "psk:NorthAmericaArchitectureESheet");
      RuntimeCalculations.storeVectorValue(2448.0F, 3168.0F, pageSizes, "psk:NorthAmericaESheet");
      // The PRC envelope and paper sizes are metric values converted to points with two decimals.
      RuntimeCalculations.storeVectorValue(289.13F, 498.9F, pageSizes, "psk:PRC2Envelope");
      RuntimeCalculations.storeVectorValue(453.54F, 651.97F, pageSizes, "psk:PRC7Envelope");
      RuntimeCalculations.storeVectorValue(340.16F, 875.91F, pageSizes, "psk:PRC8Envelope");
      RuntimeCalculations.storeVectorValue(340.16F, 651.97F, pageSizes, "psk:PRC6Envelope");
      RuntimeCalculations.storeVectorValue(311.81F, 589.61F, pageSizes, "psk:PRC4Envelope");
      RuntimeCalculations.storeVectorValue(289.13F, 467.72F, pageSizes, "psk:PRC1Envelope");
      RuntimeCalculations.storeVectorValue(413.86F, 609.45F, pageSizes, "psk:PRC16K");
      RuntimeCalculations.storeVectorValue(274.96F, 428.03F, pageSizes, "psk:PRC32KBig");
      // PRC32K and PRC32KBig have identical dimensions. They are still separate keys, so a lookup
      // by either name finds the same size.
      RuntimeCalculations.storeVectorValue(274.96F, 428.03F, pageSizes, "psk:PRC32K");
      RuntimeCalculations.storeVectorValue(354.33F, 498.9F, pageSizes, "psk:PRC3Envelope");
      RuntimeCalculations.storeVectorValue(252.28F, 360.0F, pageSizes, "psk:JapanLPhoto");
      RuntimeCalculations.storeVectorValue(277.8F, 419.53F, pageSizes, "psk:JapanYou3Envelope");
      // Hagaki is 283.46 by 419.53 points, about 100 mm by 148 mm.
      RuntimeCalculations.storeVectorValue(283.46F, 419.53F, pageSizes, "psk:JapanHagakiPostcard");
      // This is the only entry whose width is larger than its height. Its width of 566.93 is about
      // twice the Hagaki width, because it is two cards placed side by side and stored in
      // landscape.
      RuntimeCalculations.storeVectorValue(566.93F, 419.53F, pageSizes, "psk:JapanDoubleHagakiPostcard");
      RuntimeCalculations.storeVectorValue(340.16F, 498.9F, pageSizes, "psk:JapanYou1Envelope");
      RuntimeCalculations.storeVectorValue(566.93F, 839.06F, pageSizes, "psk:JapanQuadrupleHagakiPostcard");
      RuntimeCalculations.storeVectorValue(360.0F, 504.57F, pageSizes, "psk:Japan2LPhoto");
      RuntimeCalculations.storeVectorValue(297.64F, 666.14F, pageSizes, "psk:JapanYou4Envelope");
      RuntimeCalculations.storeVectorValue(680.31F, 941.1F, pageSizes, "psk:JapanKaku2Envelope");
      RuntimeCalculations.storeVectorValue(255.12F, 581.1F, pageSizes, "psk:JapanChou4Envelope");
      RuntimeCalculations.storeVectorValue(612.28F, 785.2F, pageSizes, "psk:JapanKaku3Envelope");
      RuntimeCalculations.storeVectorValue(340.16F, 666.14F, pageSizes, "psk:JapanChou3Envelope");
      RuntimeCalculations.storeVectorValue(277.8F, 538.58F, pageSizes, "psk:JapanYou6Envelope");
      // The JIS B sizes are larger than the ISO B sizes. JISB4 is 728.5 by 1031.81 points, while
      // ISOB4 is 708.65 by 1000.6.
      RuntimeCalculations.storeVectorValue(90.71F, 127.56F, pageSizes, "psk:JISB10");
      RuntimeCalculations.storeVectorValue(181.42F, 257.95F, pageSizes, "psk:JISB8");
      RuntimeCalculations.storeVectorValue(127.56F, 181.42F, pageSizes, "psk:JISB9");
      RuntimeCalculations.storeVectorValue(1459.84F, 2063.62F, pageSizes, "psk:JISB2");
      RuntimeCalculations.storeVectorValue(1031.81F, 1459.84F, pageSizes, "psk:JISB3");
      RuntimeCalculations.storeVectorValue(2919.69F, 4127.24F, pageSizes, "psk:JISB0");
      RuntimeCalculations.storeVectorValue(2063.62F, 2919.69F, pageSizes, "psk:JISB1");
      RuntimeCalculations.storeVectorValue(362.83F, 515.91F, pageSizes, "psk:JISB6");
      RuntimeCalculations.storeVectorValue(257.95F, 362.83F, pageSizes, "psk:JISB7");
      RuntimeCalculations.storeVectorValue(728.5F, 1031.81F, pageSizes, "psk:JISB4");
      // JIS B5 is 515.91 by 728.5 points, which is about 182 mm by 257 mm.
      RuntimeCalculations.storeVectorValue(515.91F, 728.5F, pageSizes, "psk:JISB5");
      // Small card sizes. BusinessCard is about 55 mm by 91 mm.
      RuntimeCalculations.storeVectorValue(155.91F, 257.95F, pageSizes, "psk:BusinessCard");
      RuntimeCalculations.storeVectorValue(595.28F, 935.43F, pageSizes, "psk:OtherMetricA4Plus");
      RuntimeCalculations.storeVectorValue(153.07F, 243.78F, pageSizes, "psk:CreditCard");
      // The width and height are equal, so this square size gives the same value whichever
      // dimension is read.
      RuntimeCalculations.storeVectorValue(623.62F, 623.62F, pageSizes, "psk:OtherMetricInviteEnvelope");
      RuntimeCalculations.storeVectorValue(932.6F, 1369.13F, pageSizes, "psk:OtherMetricA3Plus");
      // This is the last entry. Keys are matched including the psk: prefix, so a name without the
      // prefix does not match any entry.
      RuntimeCalculations.storeVectorValue(311.81F, 651.97F, pageSizes, "psk:OtherMetricItalianEnvelope");
   }
}
