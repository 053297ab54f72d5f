/*
 * Builds one process-wide set of default attribute values, keyed by integer and filled once in the
 * static initializer when the class loads. Every DefaultProperties2 names that shared set as its
 * root through getRootAttributes, and the static getDefault2 reads from it directly. The stored
 * values mix Integer, Boolean, String, Double, Color2, LineAttributes, null and FontUtils
 * conversion results, so each reader must cast to the type stored for its key. getCount7 and
 * isZero read key 4097 as an Integer on whichever instance they are called.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.FontUtils;

/**
 * Relies on AttributeSet4 for addAttribute, getValueOrDefault and containsKey. This subclass adds
 * the shared root and the readers for key 4097.
 */
public final class DefaultProperties2 extends AttributeSet4 {
    /**
     * Public and not final, so any code can replace it. getDefault2 and getRootAttributes read the
     * field on each call, so a replacement changes what every instance resolves against.
     */
    public static DefaultProperties2 defaults;

    static {
        // Made with the ordinary constructor, so the shared set is itself a DefaultProperties2
        // and, through getRootAttributes, is its own root.
        DefaultProperties2 properties = new DefaultProperties2();
        // The field is set before any entry is added. Every call after this one goes through the
        // field, and all of them reach this same instance.
        defaults = properties;
        // No key is registered twice in this block, so each key's default is the value on its
        // single line.
        properties.addAttribute(4, 0);
        defaults.addAttribute(119, false);
        defaults.addAttribute(120, false);
        defaults.addAttribute(121, false);
        defaults.addAttribute(122, false);
        defaults.addAttribute(123, false);
        defaults.addAttribute(124, false);
        defaults.addAttribute(125, false);
        defaults.addAttribute(126, false);
        defaults.addAttribute(127, false);
        // 128 ends this run with the int 0 rather than a boolean.
        defaults.addAttribute(128, 0);
        // 129 and 131 get the EMU value for 7.2 and 130 and 132 the value for 3.6, so the first
        // pair is twice the second. Change them together to keep that ratio.
        // Stored as int EMU, as the insets are read (PageSetupAdapter).
        defaults.addAttribute(129, (int) FontUtils.toEmu(7.2d));
        defaults.addAttribute(131, (int) FontUtils.toEmu(7.2d));
        defaults.addAttribute(130, (int) FontUtils.toEmu(3.6d));
        defaults.addAttribute(132, (int) FontUtils.toEmu(3.6d));
        defaults.addAttribute(133, 0);
        defaults.addAttribute(134, 0);
        defaults.addAttribute(135, 0);
        defaults.addAttribute(136, 0);
        defaults.addAttribute(137, 0);
        defaults.addAttribute(138, 0);
        defaults.addAttribute(187, true);
        defaults.addAttribute(188, false);
        defaults.addAttribute(189, false);
        defaults.addAttribute(190, false);
        defaults.addAttribute(191, false);
        // The defaults for 192 and 193 are empty strings, not null.
        defaults.addAttribute(192, "");
        defaults.addAttribute(193, "");
        defaults.addAttribute(194, 1);
        // The stored object is whatever FontUtils.toFixed16 returns for 36.0 at class load, so
        // readers must cast to that type.
        defaults.addAttribute(195, FontUtils.toFixed16(36.0d));
        // toFixed16(1.0) is also the default for 264, 386, 388, 449, 516, 521, 524, 1285, 1286 and
        // 1289.
        defaults.addAttribute(196, FontUtils.toFixed16(1.0d));
        defaults.addAttribute(197, "Arial");
        defaults.addAttribute(240, false);
        defaults.addAttribute(241, false);
        defaults.addAttribute(242, false);
        defaults.addAttribute(243, false);
        defaults.addAttribute(244, false);
        defaults.addAttribute(245, false);
        defaults.addAttribute(246, false);
        defaults.addAttribute(247, false);
        defaults.addAttribute(248, false);
        defaults.addAttribute(249, false);
        defaults.addAttribute(250, false);
        defaults.addAttribute(251, false);
        defaults.addAttribute(252, false);
        defaults.addAttribute(253, false);
        defaults.addAttribute(254, false);
        defaults.addAttribute(255, false);
        defaults.addAttribute(256, 0);
        defaults.addAttribute(257, 0);
        defaults.addAttribute(258, 0);
        defaults.addAttribute(259, 0);
        defaults.addAttribute(261, 0);
        defaults.addAttribute(260, 0);
        defaults.addAttribute(404, 0);
        defaults.addAttribute(402, 0);
        defaults.addAttribute(401, 0);
        defaults.addAttribute(403, 0);
        defaults.addAttribute(391, "");
        // Stores the object that Color2.Transparent refers to at class load. The same reference is
        // also stored for 647 and 648.
        defaults.addAttribute(263, Color2.Transparent);
        defaults.addAttribute(264, FontUtils.toFixed16(1.0d));
        defaults.addAttribute(265, 0);
        defaults.addAttribute(266, 0);
        defaults.addAttribute(316, false);
        defaults.addAttribute(317, false);
        defaults.addAttribute(318, false);
        defaults.addAttribute(319, false);
        // The recorded default for 325 and 326 is null, as it is for every other key given null
        // below, so code reading these keys must expect null.
        defaults.addAttribute(325, null);
        defaults.addAttribute(326, null);
        defaults.addAttribute(327, 0);
        defaults.addAttribute(328, 0);
        defaults.addAttribute(329, 0);
        defaults.addAttribute(330, 0);
        defaults.addAttribute(331, 0);
        defaults.addAttribute(332, 0);
        defaults.addAttribute(333, 0);
        defaults.addAttribute(334, 0);
        defaults.addAttribute(335, 0);
        defaults.addAttribute(336, 0);
        defaults.addAttribute(337, null);
        defaults.addAttribute(338, null);
        defaults.addAttribute(339, 0);
        defaults.addAttribute(340, 0);
        defaults.addAttribute(341, null);
        defaults.addAttribute(342, null);
        defaults.addAttribute(343, null);
        defaults.addAttribute(344, 0);
        defaults.addAttribute(378, true);
        defaults.addAttribute(379, true);
        defaults.addAttribute(380, true);
        defaults.addAttribute(381, false);
        defaults.addAttribute(382, false);
        defaults.addAttribute(383, true);
        defaults.addAttribute(384, 0);
        // 385/386 and 387/388 hold the same pair: Color2.DefaultColor followed by toFixed16(1.0).
        defaults.addAttribute(385, Color2.DefaultColor);
        defaults.addAttribute(386, FontUtils.toFixed16(1.0d));
        defaults.addAttribute(387, Color2.DefaultColor);
        defaults.addAttribute(388, FontUtils.toFixed16(1.0d));
        defaults.addAttribute(395, 0);
        defaults.addAttribute(396, 0);
        defaults.addAttribute(397, 0);
        defaults.addAttribute(398, 0);
        defaults.addAttribute(399, 0);
        defaults.addAttribute(400, 0);
        defaults.addAttribute(405, 0);
        defaults.addAttribute(406, 0);
        defaults.addAttribute(407, null);
        defaults.addAttribute(408, 0);
        defaults.addAttribute(409, 0);
        defaults.addAttribute(410, 0);
        defaults.addAttribute(411, 0);
        defaults.addAttribute(441, false);
        defaults.addAttribute(442, false);
        defaults.addAttribute(443, true);
        defaults.addAttribute(444, true);
        defaults.addAttribute(445, true);
        defaults.addAttribute(446, false);
        defaults.addAttribute(447, false);
        // 448 uses Color2.AlternateDefault, while its neighbour 450 uses Color2.DefaultColor.
        defaults.addAttribute(448, Color2.AlternateDefault);
        defaults.addAttribute(449, FontUtils.toFixed16(1.0d));
        defaults.addAttribute(450, Color2.DefaultColor);
        defaults.addAttribute(452, 0);
        defaults.addAttribute(458, 0);
        defaults.addAttribute(459, 9525);
        defaults.addAttribute(461, 0);
        defaults.addAttribute(462, 0);
        defaults.addAttribute(463, null);
        defaults.addAttribute(464, 0);
        defaults.addAttribute(465, 0);
        defaults.addAttribute(466, 1);
        defaults.addAttribute(467, 1);
        defaults.addAttribute(468, 1);
        defaults.addAttribute(469, 1);
        defaults.addAttribute(470, 2);
        defaults.addAttribute(471, 2);
        defaults.addAttribute(507, false);
        defaults.addAttribute(508, true);
        defaults.addAttribute(509, true);
        defaults.addAttribute(510, true);
        defaults.addAttribute(511, false);
        defaults.addAttribute(505, false);
        defaults.addAttribute(512, 0);
        // Two new Color2 objects are made once at class load, so 513 and 514 do not share them
        // with any other key in this set.
        defaults.addAttribute(513, new Color2(128, 128, 128));
        defaults.addAttribute(514, new Color2(203, 203, 203));
        defaults.addAttribute(516, FontUtils.toFixed16(1.0d));
        // 517 and 518 share the int 25400, and 527 and 585 share 256.
        defaults.addAttribute(517, 25400);
        defaults.addAttribute(518, 25400);
        defaults.addAttribute(519, 0);
        defaults.addAttribute(520, 0);
        defaults.addAttribute(521, FontUtils.toFixed16(1.0d));
        defaults.addAttribute(522, 0);
        defaults.addAttribute(523, 0);
        defaults.addAttribute(524, FontUtils.toFixed16(1.0d));
        defaults.addAttribute(525, 0);
        defaults.addAttribute(526, 0);
        defaults.addAttribute(527, 256);
        defaults.addAttribute(528, 0);
        defaults.addAttribute(529, 0);
        defaults.addAttribute(574, false);
        defaults.addAttribute(575, false);
        defaults.addAttribute(576, 1);
        defaults.addAttribute(577, 0);
        defaults.addAttribute(578, 0);
        // 579 and 582 hold 65536, and 586 and 587 hold 32768. These are plain int literals, not
        // toFixed16 results.
        defaults.addAttribute(579, 65536);
        defaults.addAttribute(580, 0);
        defaults.addAttribute(581, 0);
        defaults.addAttribute(582, 65536);
        defaults.addAttribute(583, 0);
        defaults.addAttribute(584, 0);
        defaults.addAttribute(585, 256);
        defaults.addAttribute(586, 32768);
        defaults.addAttribute(587, 32768);
        defaults.addAttribute(639, false);
        defaults.addAttribute(640, 0);
        defaults.addAttribute(641, 65536);
        defaults.addAttribute(642, 5);
        defaults.addAttribute(643, 12700);
        defaults.addAttribute(644, 0);
        defaults.addAttribute(645, 457200);
        defaults.addAttribute(646, 0);
        defaults.addAttribute(647, Color2.Transparent);
        defaults.addAttribute(648, Color2.Transparent);
        defaults.addAttribute(700, false);
        defaults.addAttribute(701, false);
        defaults.addAttribute(702, false);
        defaults.addAttribute(703, true);
        defaults.addAttribute(704, 0);
        defaults.addAttribute(705, 0);
        // 706 is 100, while every other numeric key from 704 to 713 defaults to 0.
        defaults.addAttribute(706, 100);
        defaults.addAttribute(707, 0);
        defaults.addAttribute(708, 0);
        defaults.addAttribute(709, 0);
        defaults.addAttribute(710, 0);
        defaults.addAttribute(711, 0);
        defaults.addAttribute(712, 0);
        defaults.addAttribute(713, 0);
        defaults.addAttribute(714, 30000);
        // 716 holds the negation of 715, and 719 holds the negation of 718. Likewise, 723 and 727
        // hold 50000 and -50000.
        defaults.addAttribute(715, 1250000);
        defaults.addAttribute(716, -1250000);
        defaults.addAttribute(717, 9000000);
        defaults.addAttribute(718, 32768);
        defaults.addAttribute(719, -32768);
        defaults.addAttribute(720, -8847360);
        defaults.addAttribute(721, 50);
        defaults.addAttribute(722, 20000);
        defaults.addAttribute(723, 50000);
        defaults.addAttribute(724, 0);
        // 725-726 and 729-730 repeat the same pair, 10000 then 38000.
        defaults.addAttribute(725, 10000);
        defaults.addAttribute(726, 38000);
        defaults.addAttribute(727, -50000);
        defaults.addAttribute(728, 0);
        defaults.addAttribute(729, 10000);
        defaults.addAttribute(730, 38000);
        defaults.addAttribute(763, true);
        defaults.addAttribute(764, false);
        defaults.addAttribute(765, true);
        defaults.addAttribute(766, true);
        defaults.addAttribute(767, false);
        defaults.addAttribute(771, 3);
        defaults.addAttribute(772, 1);
        defaults.addAttribute(773, 1);
        defaults.addAttribute(774, 1);
        defaults.addAttribute(777, 0);
        defaults.addAttribute(778, 0);
        defaults.addAttribute(826, false);
        defaults.addAttribute(827, false);
        defaults.addAttribute(828, false);
        defaults.addAttribute(830, false);
        defaults.addAttribute(832, 3);
        // 833 and 836 use FontUtils.toEmuInt with 6 and 9, and 900 and 902 reuse the value for 9.
        // 832 and 835 both default to 3.
        defaults.addAttribute(833, FontUtils.toEmuInt(6));
        defaults.addAttribute(834, 0);
        defaults.addAttribute(835, 3);
        defaults.addAttribute(836, FontUtils.toEmuInt(9));
        defaults.addAttribute(837, 0);
        defaults.addAttribute(889, false);
        defaults.addAttribute(890, false);
        defaults.addAttribute(891, true);
        defaults.addAttribute(892, false);
        defaults.addAttribute(893, false);
        defaults.addAttribute(894, false);
        defaults.addAttribute(895, false);
        defaults.addAttribute(896, "");
        defaults.addAttribute(897, "");
        // 4157 sits among the 896-898 strings and, like them, defaults to an empty string.
        defaults.addAttribute(4157, "");
        defaults.addAttribute(898, "");
        defaults.addAttribute(899, null);
        defaults.addAttribute(900, FontUtils.toEmuInt(9));
        defaults.addAttribute(901, 0);
        defaults.addAttribute(902, FontUtils.toEmuInt(9));
        defaults.addAttribute(903, 0);
        defaults.addAttribute(909, "");
        defaults.addAttribute(910, "");
        defaults.addAttribute(911, 0);
        defaults.addAttribute(913, 0);
        defaults.addAttribute(912, 2);
        defaults.addAttribute(914, 2);
        defaults.addAttribute(915, 1000);
        defaults.addAttribute(916, 0);
        defaults.addAttribute(919, "");
        defaults.addAttribute(944, true);
        defaults.addAttribute(945, false);
        defaults.addAttribute(946, false);
        defaults.addAttribute(947, false);
        defaults.addAttribute(948, false);
        defaults.addAttribute(950, true);
        defaults.addAttribute(951, false);
        defaults.addAttribute(952, false);
        defaults.addAttribute(953, false);
        defaults.addAttribute(954, false);
        defaults.addAttribute(955, false);
        defaults.addAttribute(956, false);
        defaults.addAttribute(957, false);
        defaults.addAttribute(958, false);
        defaults.addAttribute(959, true);
        // 1280 defaults to -1, the only negative value among 1280-1289.
        defaults.addAttribute(1280, -1);
        defaults.addAttribute(1281, 0);
        defaults.addAttribute(1284, null);
        defaults.addAttribute(1285, FontUtils.toFixed16(1.0d));
        defaults.addAttribute(1286, FontUtils.toFixed16(1.0d));
        defaults.addAttribute(1287, 12);
        defaults.addAttribute(1288, null);
        defaults.addAttribute(1289, FontUtils.toFixed16(1.0d));
        defaults.addAttribute(1340, false);
        defaults.addAttribute(1341, false);
        defaults.addAttribute(1342, false);
        defaults.addAttribute(1343, false);
        defaults.addAttribute(4096, 0);
        // getCount7 casts the value of 4097 to Integer, so this default must stay an int. With 3
        // here, getCount7 on the defaults instance yields 3 and isZero yields false.
        defaults.addAttribute(4097, 3);
        defaults.addAttribute(4098, 0);
        defaults.addAttribute(4099, false);
        defaults.addAttribute(4125, 0);
        defaults.addAttribute(4126, 0);
        // 4127 and 4128 both default to 21600, while 4125 and 4126 default to 0.
        defaults.addAttribute(4127, 21600);
        defaults.addAttribute(4128, 21600);
        defaults.addAttribute(4102, null);
        defaults.addAttribute(4103, "");
        defaults.addAttribute(4104, "");
        // Four separate LineAttributes instances, one per key, each created once at class load and not
        // shared between keys.
        defaults.addAttribute(4106, new LineAttributes());
        defaults.addAttribute(4107, new LineAttributes());
        defaults.addAttribute(4108, new LineAttributes());
        defaults.addAttribute(4109, new LineAttributes());
        defaults.addAttribute(4111, null);
        defaults.addAttribute(4110, null);
        defaults.addAttribute(4112, null);
        defaults.addAttribute(4113, "");
        defaults.addAttribute(4114, "");
        defaults.addAttribute(4115, "");
        defaults.addAttribute(4116, false);
        defaults.addAttribute(4117, false);
        defaults.addAttribute(4118, 0);
        defaults.addAttribute(4119, 0);
        defaults.addAttribute(4120, "");
        defaults.addAttribute(4121, 255);
        defaults.addAttribute(4122, 255);
        defaults.addAttribute(4124, 0);
        // Double.valueOf keeps these values as Double. A bare 0 passed as an Object would box to
        // Integer, and a reader casting to Double would then throw ClassCastException.
        defaults.addAttribute(4129, Double.valueOf(0.0d));
        defaults.addAttribute(4130, Double.valueOf(0.0d));
        defaults.addAttribute(4131, Double.valueOf(0.0d));
        defaults.addAttribute(4132, Double.valueOf(0.0d));
        // These keys are added as 1986, 1987, 1984, 1985, then 1988 and 1989. The last two default
        // to 1 and the other four to 0.
        defaults.addAttribute(1986, 0);
        defaults.addAttribute(1987, 0);
        defaults.addAttribute(1984, 0);
        defaults.addAttribute(1985, 0);
        defaults.addAttribute(1988, 1);
        defaults.addAttribute(1989, 1);
        defaults.addAttribute(4154, 0);
        defaults.addAttribute(4155, 0);
        defaults.addAttribute(1855, false);
        defaults.addAttribute(4146, 0);
        defaults.addAttribute(4143, 0);
        defaults.addAttribute(4145, 0);
        defaults.addAttribute(4144, 0);
        // The 1921-1928 keys all default to null. They are interleaved with the 1980-1983 flags,
        // of which only 1980 is true.
        defaults.addAttribute(1927, null);
        defaults.addAttribute(1981, false);
        defaults.addAttribute(1921, null);
        defaults.addAttribute(1983, false);
        defaults.addAttribute(1922, null);
        defaults.addAttribute(1980, true);
        defaults.addAttribute(1926, null);
        defaults.addAttribute(1982, false);
        defaults.addAttribute(1928, null);
        defaults.addAttribute(1923, null);
        defaults.addAttribute(1924, null);
        defaults.addAttribute(1925, null);
        // 4160 and 4161 close the block with Double zeros like 4129-4132, so they too must be read
        // as Double.
        defaults.addAttribute(4160, Double.valueOf(0.0d));
        defaults.addAttribute(4161, Double.valueOf(0.0d));
    }

    /**
     * Looks the key up in whatever set the static field refers to at call time. For example,
     * getDefault2(4097) looks up the entry registered above with 3.
     */
    public static Object getDefault2(int index) {
        return defaults.getValueOrDefault(index);
    }

    /**
     * Delegates to containsKey on this instance. Whether root entries count is decided by
     * AttributeSet4, not here.
     */
    public final boolean has(int key) {
        return containsKey(key);
    }

    /**
     * Every instance, including defaults itself, names the shared set as its root, so the root of
     * defaults is defaults.
     */
    @Override // app.layout.AttributeSet4
    public final AttributeSet4 getRootAttributes() {
        return defaults;
    }

    /**
     * Unboxes the value for 4097 as Integer. A null value there throws NullPointerException, and a
     * non-Integer value throws ClassCastException.
     */
    public final int getCount7() {
        return ((Integer) getValueOrDefault(4097)).intValue();
    }

    /**
     * True only when key 4097 resolves to 0. It throws the same exceptions as getCount7 for a null
     * or non-Integer value.
     */
    public final boolean isZero() {
        return getCount7() == 0;
    }
}
