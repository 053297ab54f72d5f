/*
 * Keeps shared two-way tables between format names and integer codes for border styles, numbering
 * formats, style types, font families and footnote and endnote separators. A static initializer
 * fills every table once, when the class is first initialized. Callers reach the bags through the
 * public fields, and borderStyleName is the one helper: it turns a border code into a name, with a
 * special case for 5 and a "none" fallback. The fields are public, static and not final, so the
 * tables are program-wide state that any code can extend or replace.
 */
package app.layout;

import app.codec2.PropertyBag;

/**
 * Final and made only of static members, so no instance holds any state; every lookup goes through
 * the class-level bags below.
 */
public final class FormatTables
{
   /** Name of a border style value; 5 is read as "single", unknown values as "none". */
   public static String borderStyleName(int n) {
      // Checked before the table because the border table stores no entry for 5; its codes jump
      // from 3 to 6. So borderStyleName(5) returns "single" here, while borderStyleName(1) gets
      // "single" from the table. The mapping runs only one way: the one code stored under the name
      // "single" is 1, so a trip from code to name and back to code turns 5 into 1.
      if (n == 5) return "single";
      // Every other code goes to the table, with "none" as the default. For example, 4 has no
      // entry and, as documented above, yields "none", as do 28 to 63, negative codes and anything
      // above 227. Since 0 is also stored as "none", the result cannot tell a real 0 apart from an
      // unknown code.
      return borderStyles.getStringOr(n, "none");
   }

   /** Font families. */
   public static PropertyBag fontFamilies = new PropertyBag(true);
   /** Number formats. */
   public static PropertyBag numberingFormats = new PropertyBag(true);
   /**
    * Border codes held: 0 to 3, 6 to 27 and 64 to 227, one name per code. Codes 4, 5 and 28 to 63
    * have no entry, which is why borderStyleName adds its own case for 5 rather than reading this
    * bag alone.
    */
   public static PropertyBag borderStyles = new PropertyBag(true);
   /** Style types. */
   public static PropertyBag styleTypes = new PropertyBag(true);
   /**
    * Footnote separator kinds: "normal" is -1 and the three others are 0 to 2. The endnote bag
    * below reuses the same four names with 3 to 5, so a name resolves to a different code for each
    * note kind. Any code other than -1 belongs to just one of the two bags.
    */
   public static PropertyBag footnoteSeparators = new PropertyBag(true);
   public static PropertyBag endnoteSeparators = new PropertyBag(true);
   static {
      // Each entry up to code 115 is written twice with the same pair: byName maps the name to the
      // code and byValue maps the code back to the name, so both directions resolve. Adding or
      // changing one of these entries means editing both lines alike, or one direction will miss
      // the entry or disagree with the other.
      borderStyles.byName.put("none", 0, true);
      borderStyles.byValue.put(0, "none", true);
      // Code 1 is the only code stored for "single"; the 5 that borderStyleName also reads as
      // "single" never enters the table.
      borderStyles.byName.put("single", 1, true);
      borderStyles.byValue.put(1, "single", true);
      borderStyles.byName.put("thick", 2, true);
      borderStyles.byValue.put(2, "thick", true);
      borderStyles.byName.put("double", 3, true);
      borderStyles.byValue.put(3, "double", true);
      // Codes 4 and 5 are skipped here; the table goes straight from 3 to 6.
      borderStyles.byName.put("dotted", 6, true);
      borderStyles.byValue.put(6, "dotted", true);
      borderStyles.byName.put("dashed", 7, true);
      borderStyles.byValue.put(7, "dashed", true);
      borderStyles.byName.put("dot-dash", 8, true);
      borderStyles.byValue.put(8, "dot-dash", true);
      borderStyles.byName.put("dot-dot-dash", 9, true);
      borderStyles.byValue.put(9, "dot-dot-dash", true);
      borderStyles.byName.put("triple", 10, true);
      borderStyles.byValue.put(10, "triple", true);
      // thin-thick, thick-thin and thin-thick-thin each come in small, medium and large gap forms,
      // giving codes 11 to 19 in groups of three by gap size.
      borderStyles.byName.put("thin-thick-small-gap", 11, true);
      borderStyles.byValue.put(11, "thin-thick-small-gap", true);
      borderStyles.byName.put("thick-thin-small-gap", 12, true);
      borderStyles.byValue.put(12, "thick-thin-small-gap", true);
      borderStyles.byName.put("thin-thick-thin-small-gap", 13, true);
      borderStyles.byValue.put(13, "thin-thick-thin-small-gap", true);
      borderStyles.byName.put("thin-thick-medium-gap", 14, true);
      borderStyles.byValue.put(14, "thin-thick-medium-gap", true);
      borderStyles.byName.put("thick-thin-medium-gap", 15, true);
      borderStyles.byValue.put(15, "thick-thin-medium-gap", true);
      borderStyles.byName.put("thin-thick-thin-medium-gap", 16, true);
      borderStyles.byValue.put(16, "thin-thick-thin-medium-gap", true);
      borderStyles.byName.put("thin-thick-large-gap", 17, true);
      borderStyles.byValue.put(17, "thin-thick-large-gap", true);
      borderStyles.byName.put("thick-thin-large-gap", 18, true);
      borderStyles.byValue.put(18, "thick-thin-large-gap", true);
      borderStyles.byName.put("thin-thick-thin-large-gap", 19, true);
      borderStyles.byValue.put(19, "thin-thick-thin-large-gap", true);
      borderStyles.byName.put("wave", 20, true);
      borderStyles.byValue.put(20, "wave", true);
      borderStyles.byName.put("double-wave", 21, true);
      borderStyles.byValue.put(21, "double-wave", true);
      borderStyles.byName.put("dash-small-gap", 22, true);
      borderStyles.byValue.put(22, "dash-small-gap", true);
      borderStyles.byName.put("dash-dot-stroked", 23, true);
      borderStyles.byValue.put(23, "dash-dot-stroked", true);
      borderStyles.byName.put("three-d-emboss", 24, true);
      borderStyles.byValue.put(24, "three-d-emboss", true);
      borderStyles.byName.put("three-d-engrave", 25, true);
      borderStyles.byValue.put(25, "three-d-engrave", true);
      borderStyles.byName.put("outset", 26, true);
      borderStyles.byValue.put(26, "outset", true);
      borderStyles.byName.put("inset", 27, true);
      borderStyles.byValue.put(27, "inset", true);
      // Codes 28 to 63 are unused. From here the patterned styles run upward from 64, one code per
      // name, with no further gaps up to 227.
      borderStyles.byName.put("apples", 64, true);
      borderStyles.byValue.put(64, "apples", true);
      borderStyles.byName.put("arched-scallops", 65, true);
      borderStyles.byValue.put(65, "arched-scallops", true);
      borderStyles.byName.put("baby-pacifier", 66, true);
      borderStyles.byValue.put(66, "baby-pacifier", true);
      borderStyles.byName.put("baby-rattle", 67, true);
      borderStyles.byValue.put(67, "baby-rattle", true);
      borderStyles.byName.put("balloons-3-colors", 68, true);
      borderStyles.byValue.put(68, "balloons-3-colors", true);
      borderStyles.byName.put("balloons-hot-air", 69, true);
      borderStyles.byValue.put(69, "balloons-hot-air", true);
      borderStyles.byName.put("basic-black-dashes", 70, true);
      borderStyles.byValue.put(70, "basic-black-dashes", true);
      borderStyles.byName.put("basic-black-dots", 71, true);
      borderStyles.byValue.put(71, "basic-black-dots", true);
      borderStyles.byName.put("basic-black-squares", 72, true);
      borderStyles.byValue.put(72, "basic-black-squares", true);
      borderStyles.byName.put("basic-thin-lines", 73, true);
      borderStyles.byValue.put(73, "basic-thin-lines", true);
      borderStyles.byName.put("basic-white-dashes", 74, true);
      borderStyles.byValue.put(74, "basic-white-dashes", true);
      borderStyles.byName.put("basic-white-dots", 75, true);
      borderStyles.byValue.put(75, "basic-white-dots", true);
      borderStyles.byName.put("basic-white-squares", 76, true);
      borderStyles.byValue.put(76, "basic-white-squares", true);
      borderStyles.byName.put("basic-wide-inline", 77, true);
      borderStyles.byValue.put(77, "basic-wide-inline", true);
      borderStyles.byName.put("basic-wide-midline", 78, true);
      borderStyles.byValue.put(78, "basic-wide-midline", true);
      borderStyles.byName.put("basic-wide-outline", 79, true);
      borderStyles.byValue.put(79, "basic-wide-outline", true);
      borderStyles.byName.put("bats", 80, true);
      borderStyles.byValue.put(80, "bats", true);
      borderStyles.byName.put("birds", 81, true);
      borderStyles.byValue.put(81, "birds", true);
      borderStyles.byName.put("birds-flight", 82, true);
      borderStyles.byValue.put(82, "birds-flight", true);
      borderStyles.byName.put("cabins", 83, true);
      borderStyles.byValue.put(83, "cabins", true);
      borderStyles.byName.put("cake-slice", 84, true);
      borderStyles.byValue.put(84, "cake-slice", true);
      borderStyles.byName.put("candy-corn", 85, true);
      borderStyles.byValue.put(85, "candy-corn", true);
      borderStyles.byName.put("celtic-knotwork", 86, true);
      borderStyles.byValue.put(86, "celtic-knotwork", true);
      borderStyles.byName.put("certificate-banner", 87, true);
      borderStyles.byValue.put(87, "certificate-banner", true);
      borderStyles.byName.put("chain-link", 88, true);
      borderStyles.byValue.put(88, "chain-link", true);
      borderStyles.byName.put("champagne-bottle", 89, true);
      borderStyles.byValue.put(89, "champagne-bottle", true);
      borderStyles.byName.put("checked-bar-black", 90, true);
      borderStyles.byValue.put(90, "checked-bar-black", true);
      borderStyles.byName.put("checked-bar-color", 91, true);
      borderStyles.byValue.put(91, "checked-bar-color", true);
      borderStyles.byName.put("checkered", 92, true);
      borderStyles.byValue.put(92, "checkered", true);
      borderStyles.byName.put("christmas-tree", 93, true);
      borderStyles.byValue.put(93, "christmas-tree", true);
      borderStyles.byName.put("circles-lines", 94, true);
      borderStyles.byValue.put(94, "circles-lines", true);
      borderStyles.byName.put("circles-rectangles", 95, true);
      borderStyles.byValue.put(95, "circles-rectangles", true);
      borderStyles.byName.put("classical-wave", 96, true);
      borderStyles.byValue.put(96, "classical-wave", true);
      borderStyles.byName.put("clocks", 97, true);
      borderStyles.byValue.put(97, "clocks", true);
      borderStyles.byName.put("compass", 98, true);
      borderStyles.byValue.put(98, "compass", true);
      borderStyles.byName.put("confetti", 99, true);
      borderStyles.byValue.put(99, "confetti", true);
      borderStyles.byName.put("confetti-grays", 100, true);
      borderStyles.byValue.put(100, "confetti-grays", true);
      borderStyles.byName.put("confetti-outline", 101, true);
      borderStyles.byValue.put(101, "confetti-outline", true);
      borderStyles.byName.put("confetti-streamers", 102, true);
      borderStyles.byValue.put(102, "confetti-streamers", true);
      borderStyles.byName.put("confetti-white", 103, true);
      borderStyles.byValue.put(103, "confetti-white", true);
      borderStyles.byName.put("corner-triangles", 104, true);
      borderStyles.byValue.put(104, "corner-triangles", true);
      borderStyles.byName.put("coupon-cutout-dashes", 105, true);
      borderStyles.byValue.put(105, "coupon-cutout-dashes", true);
      borderStyles.byName.put("coupon-cutout-dots", 106, true);
      borderStyles.byValue.put(106, "coupon-cutout-dots", true);
      borderStyles.byName.put("crazy-maze", 107, true);
      borderStyles.byValue.put(107, "crazy-maze", true);
      borderStyles.byName.put("creatures-butterfly", 108, true);
      borderStyles.byValue.put(108, "creatures-butterfly", true);
      borderStyles.byName.put("creatures-fish", 109, true);
      borderStyles.byValue.put(109, "creatures-fish", true);
      borderStyles.byName.put("creatures-insects", 110, true);
      borderStyles.byValue.put(110, "creatures-insects", true);
      borderStyles.byName.put("creatures-lady-bug", 111, true);
      borderStyles.byValue.put(111, "creatures-lady-bug", true);
      borderStyles.byName.put("cross-stitch", 112, true);
      borderStyles.byValue.put(112, "cross-stitch", true);
      borderStyles.byName.put("cup", 113, true);
      borderStyles.byValue.put(113, "cup", true);
      borderStyles.byName.put("deco-arch", 114, true);
      borderStyles.byValue.put(114, "deco-arch", true);
      borderStyles.byName.put("deco-arch-color", 115, true);
      borderStyles.byValue.put(115, "deco-arch-color", true);
      // From code 116 on, entries go through setInt instead of the paired byName and byValue
      // calls. Its arguments are name first, then code, which is the reverse of byValue.put, so
      // keep that order when adding a line here.
      borderStyles.setInt("deco-blocks", 116);
      borderStyles.setInt("diamonds-gray", 117);
      borderStyles.setInt("double-d", 118);
      borderStyles.setInt("double-diamonds", 119);
      borderStyles.setInt("earth-1", 120);
      borderStyles.setInt("earth-2", 121);
      borderStyles.setInt("eclipsing-squares-1", 122);
      borderStyles.setInt("eclipsing-squares-2", 123);
      borderStyles.setInt("eggs-black", 124);
      borderStyles.setInt("fans", 125);
      borderStyles.setInt("film", 126);
      borderStyles.setInt("firecrackers", 127);
      borderStyles.setInt("flowers-block-print", 128);
      borderStyles.setInt("flowers-daisies", 129);
      borderStyles.setInt("flowers-modern-1", 130);
      borderStyles.setInt("flowers-modern-2", 131);
      borderStyles.setInt("flowers-pansy", 132);
      borderStyles.setInt("flowers-red-rose", 133);
      borderStyles.setInt("flowers-roses", 134);
      borderStyles.setInt("flowers-teacup", 135);
      borderStyles.setInt("flowers-tiny", 136);
      borderStyles.setInt("gems", 137);
      borderStyles.setInt("gingerbread-man", 138);
      borderStyles.setInt("gradient", 139);
      borderStyles.setInt("handmade-1", 140);
      borderStyles.setInt("handmade-2", 141);
      borderStyles.setInt("heart-balloon", 142);
      borderStyles.setInt("heart-gray", 143);
      borderStyles.setInt("hearts", 144);
      borderStyles.setInt("heebie-jeebies", 145);
      borderStyles.setInt("holly", 146);
      borderStyles.setInt("house-funky", 147);
      borderStyles.setInt("hypnotic", 148);
      borderStyles.setInt("ice-cream-cones", 149);
      borderStyles.setInt("light-bulb", 150);
      borderStyles.setInt("lightning-1", 151);
      borderStyles.setInt("lightning-2", 152);
      borderStyles.setInt("map-pins", 153);
      borderStyles.setInt("maple-leaf", 154);
      borderStyles.setInt("maple-muffins", 155);
      borderStyles.setInt("marquee", 156);
      borderStyles.setInt("marquee-toothed", 157);
      borderStyles.setInt("moons", 158);
      borderStyles.setInt("mosaic", 159);
      borderStyles.setInt("music-notes", 160);
      borderStyles.setInt("northwest", 161);
      borderStyles.setInt("ovals", 162);
      borderStyles.setInt("packages", 163);
      borderStyles.setInt("palms-black", 164);
      borderStyles.setInt("palms-color", 165);
      borderStyles.setInt("paper-clips", 166);
      borderStyles.setInt("papyrus", 167);
      borderStyles.setInt("party-favor", 168);
      borderStyles.setInt("party-glass", 169);
      borderStyles.setInt("pencils", 170);
      borderStyles.setInt("people", 171);
      borderStyles.setInt("people-waving", 172);
      borderStyles.setInt("people-hats", 173);
      borderStyles.setInt("poinsettias", 174);
      borderStyles.setInt("postage-stamp", 175);
      borderStyles.setInt("pumpkin-1", 176);
      // Two codes are crossed relative to the surrounding order: push-pin-note-1 is 178 and
      // push-pin-note-2 is 177, with pumpkin-1 at 176 and pyramids at 179 around them.
      borderStyles.setInt("push-pin-note-1", 178);
      borderStyles.setInt("push-pin-note-2", 177);
      borderStyles.setInt("pyramids", 179);
      borderStyles.setInt("pyramids-above", 180);
      borderStyles.setInt("quadrants", 181);
      borderStyles.setInt("rings", 182);
      borderStyles.setInt("safari", 183);
      borderStyles.setInt("sawtooth", 184);
      borderStyles.setInt("sawtooth-gray", 185);
      borderStyles.setInt("scared-cat", 186);
      borderStyles.setInt("seattle", 187);
      borderStyles.setInt("shadowed-squares", 188);
      borderStyles.setInt("sharks-teeth", 189);
      borderStyles.setInt("shorebird-tracks", 190);
      borderStyles.setInt("skyrocket", 191);
      borderStyles.setInt("snowflake-fancy", 192);
      borderStyles.setInt("snowflakes", 193);
      borderStyles.setInt("sombrero", 194);
      borderStyles.setInt("southwest", 195);
      borderStyles.setInt("stars", 196);
      borderStyles.setInt("stars-top", 197);
      borderStyles.setInt("stars-3d", 198);
      borderStyles.setInt("stars-black", 199);
      borderStyles.setInt("stars-shadowed", 200);
      borderStyles.setInt("sun", 201);
      borderStyles.setInt("swirligig", 202);
      borderStyles.setInt("torn-paper", 203);
      borderStyles.setInt("torn-paper-black", 204);
      borderStyles.setInt("trees", 205);
      borderStyles.setInt("triangle-party", 206);
      borderStyles.setInt("triangles", 207);
      borderStyles.setInt("tribal-1", 208);
      borderStyles.setInt("tribal-2", 209);
      borderStyles.setInt("tribal-3", 210);
      borderStyles.setInt("tribal-4", 211);
      borderStyles.setInt("tribal-5", 212);
      borderStyles.setInt("tribal-6", 213);
      borderStyles.setInt("twisted-lines-1", 214);
      borderStyles.setInt("twisted-lines-2", 215);
      borderStyles.setInt("vine", 216);
      borderStyles.setInt("waveline", 217);
      borderStyles.setInt("weaving-angles", 218);
      borderStyles.setInt("weaving-braid", 219);
      borderStyles.setInt("weaving-ribbon", 220);
      borderStyles.setInt("weaving-strips", 221);
      borderStyles.setInt("white-flowers", 222);
      borderStyles.setInt("woodwork", 223);
      borderStyles.setInt("x-illusions", 224);
      borderStyles.setInt("zany-triangles", 225);
      borderStyles.setInt("zig-zag", 226);
      // 227 is the highest border code; borderStyleName returns "none" for anything above it.
      borderStyles.setInt("zig-zag-stitch", 227);

      // Numbering formats take codes 0 to 59, each exactly once, plus 255 for "none". The first 45
      // entries, 0 to 44, follow the line order, so the code of a line in that stretch is its
      // position in the list.
      numberingFormats.setInt("decimal", 0);
      numberingFormats.setInt("upper-roman", 1);
      numberingFormats.setInt("lower-roman", 2);
      numberingFormats.setInt("upper-letter", 3);
      numberingFormats.setInt("lower-letter", 4);
      numberingFormats.setInt("ordinal", 5);
      numberingFormats.setInt("cardinal-text", 6);
      numberingFormats.setInt("ordinal-text", 7);
      numberingFormats.setInt("hex", 8);
      numberingFormats.setInt("chicago", 9);
      numberingFormats.setInt("ideograph-digital", 10);
      numberingFormats.setInt("japanese-counting", 11);
      numberingFormats.setInt("aiueo", 12);
      numberingFormats.setInt("iroha", 13);
      numberingFormats.setInt("decimal-full-width", 14);
      numberingFormats.setInt("decimal-half-width", 15);
      numberingFormats.setInt("japanese-legal", 16);
      numberingFormats.setInt("japanese-digital-ten-thousand", 17);
      numberingFormats.setInt("decimal-enclosed-circle", 18);
      numberingFormats.setInt("decimal-full-width2", 19);
      numberingFormats.setInt("aiueo-full-width", 20);
      numberingFormats.setInt("iroha-full-width", 21);
      numberingFormats.setInt("decimal-zero", 22);
      numberingFormats.setInt("bullet", 23);
      numberingFormats.setInt("ganada", 24);
      numberingFormats.setInt("chosung", 25);
      numberingFormats.setInt("decimal-enclosed-fullstop", 26);
      numberingFormats.setInt("decimal-enclosed-paren", 27);
      numberingFormats.setInt("decimal-enclosed-circle-chinese", 28);
      numberingFormats.setInt("ideograph-enclosed-circle", 29);
      numberingFormats.setInt("ideograph-traditional", 30);
      numberingFormats.setInt("ideograph-zodiac", 31);
      numberingFormats.setInt("ideograph-zodiac-traditional", 32);
      numberingFormats.setInt("taiwanese-counting", 33);
      numberingFormats.setInt("ideograph-legal-traditional", 34);
      numberingFormats.setInt("taiwanese-counting-thousand", 35);
      numberingFormats.setInt("taiwanese-digital", 36);
      numberingFormats.setInt("chinese-counting", 37);
      numberingFormats.setInt("chinese-legal-simplified", 38);
      numberingFormats.setInt("chinese-counting-thousand", 39);
      numberingFormats.setInt("chinese-not-impl", 40);
      numberingFormats.setInt("korean-digital", 41);
      numberingFormats.setInt("korean-counting", 42);
      numberingFormats.setInt("korean-legal", 43);
      numberingFormats.setInt("korean-digital2", 44);
      // From here insertion order no longer matches code order: 56, 58, 59, 255 and 57 come first,
      // then 45 to 55, where hebrew-1 (45), arabic-alpha (46), hebrew-2 (47) and arabic-abjad (48)
      // interleave. When adding a format, check the whole list for free codes rather than the last
      // line; the next unused code after 59 is 60, and 255 is already taken.
      numberingFormats.setInt("vietnamese-counting", 56);
      numberingFormats.setInt("russian-lower", 58);
      numberingFormats.setInt("russian-upper", 59);
      // "none" sits at 255, far outside the 0 to 59 block used by every other numbering format.
      numberingFormats.setInt("none", 255);
      numberingFormats.setInt("number-in-dash", 57);
      numberingFormats.setInt("hebrew-1", 45);
      numberingFormats.setInt("hebrew-2", 47);
      numberingFormats.setInt("arabic-alpha", 46);
      numberingFormats.setInt("arabic-abjad", 48);
      numberingFormats.setInt("hindi-vowels", 49);
      numberingFormats.setInt("hindi-consonants", 50);
      numberingFormats.setInt("hindi-numbers", 51);
      numberingFormats.setInt("hindi-counting", 52);
      numberingFormats.setInt("thai-letters", 53);
      numberingFormats.setInt("thai-numbers", 54);
      numberingFormats.setInt("thai-counting", 55);

      // Style types start at 1; no type has code 0.
      styleTypes.setInt("paragraph", 1);
      styleTypes.setInt("character", 2);
      styleTypes.setInt("table", 3);
      styleTypes.setInt("list", 4);

      // Font families use codes 0 to 5, but after Auto they are added alphabetically, so the codes
      // run out of order: Roman 1, Swiss 2, Modern 3, Script 4, Decorative 5. Unlike the other
      // tables, these names start with a capital letter.
      fontFamilies.setInt("Auto", 0);
      fontFamilies.setInt("Decorative", 5);
      fontFamilies.setInt("Modern", 3);
      fontFamilies.setInt("Roman", 1);
      fontFamilies.setInt("Script", 4);
      fontFamilies.setInt("Swiss", 2);

      // Both separator bags give "normal" the code -1, below the 0-and-up range of the other
      // separator codes.
      footnoteSeparators.setInt("normal", -1);
      footnoteSeparators.setInt("separator", 0);
      footnoteSeparators.setInt("continuation-separator", 1);
      footnoteSeparators.setInt("continuation-notice", 2);
      // Endnote codes start where the footnote ones stop: separator 3, continuation-separator 4,
      // continuation-notice 5, each being the footnote code plus 3.
      endnoteSeparators.setInt("normal", -1);
      endnoteSeparators.setInt("separator", 3);
      endnoteSeparators.setInt("continuation-separator", 4);
      endnoteSeparators.setInt("continuation-notice", 5);
   }
}
