/*
 * Fills two shared static lookup tables once, when the class is initialized, and exposes them as
 * public fields for other code to read. directions maps a direction name to an IntHolder of two
 * integers. effectsByName maps an effect name to a Position; the names carry the prefix ooo- and
 * fall into entrance, emphasis, exit and motionpath groups. Each effectsByName entry is added
 * through Calculations.storeTripleValue, which receives three integers, the map and the name.
 * Nothing here reads the tables back or links one table to the other; callers look entries up by
 * name key.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.helpers.Calculations;

/**
 * Has no instance state of its own; everything lives in the two static fields.
 */
public class PreferredWidth
{
  /**
   * The twenty keys are all distinct, and so are the IntHolders' first numbers, while the second
   * numbers follow the additive pattern traced in the initializer. Only the field reference is
   * final: the map's contents can still be changed by any code that reaches it.
   */
  public static final LookupMap<String, IntHolder> directions;
  /**
   * Keys are unique, but the integer triples passed with them are not, so the name and not any
   * single number identifies an entry. As with directions, final fixes only the reference, not the
   * map's contents.
   */
  public static final LookupMap<String, Position> effectsByName;

  /**
   * Runs once, when the JVM initializes the class on first use, so both maps are fully populated
   * before any code can read either field. An exception thrown here would surface as
   * ExceptionInInitializerError, and later uses of the class would then fail with
   * NoClassDefFoundError.
   */
  static
  {
    // The four single directions get second numbers 1, 2, 4 and 8 (top, right, bottom, left), and
    // in/out get 16 and 32. Every compound name's second number is the sum of its parts, whose
    // bits never overlap, so that sum also equals their bitwise OR.
    directions = new LookupMap<>();
    directions.add("from-top", new IntHolder(36, 1));
    directions.add("from-right", new IntHolder(34, 2));
    // Worked example: from-top-right's 3 is from-top's 1 plus from-right's 2, binary 0011.
    directions.add("from-top-right", new IntHolder(38, 3));
    directions.add("from-bottom", new IntHolder(2, 4));
    // horizontal is right plus left, 2 + 8 = 10; vertical further down is top plus bottom, 1 + 4 =
    // 5.
    directions.add("horizontal", new IntHolder(20, 10));
    directions.add("from-bottom-right", new IntHolder(4, 6));
    // 8 is the highest of the four single-direction bits.
    directions.add("from-left", new IntHolder(28, 8));
    directions.add("from-top-left", new IntHolder(37, 9));
    directions.add("vertical", new IntHolder(42, 5));
    // from-bottom-left is 4 + 8 = 12.
    directions.add("from-bottom-left", new IntHolder(3, 12));
    // in holds 16, and out further down holds 32; these two are combined with the vertical and
    // horizontal sums below.
    directions.add("in", new IntHolder(23, 16));
    // vertical-in is 16 + 5 = 21 and horizontal-in is 16 + 10 = 26; the -out pair adds 32 instead,
    // giving 37 and 42.
    directions.add("vertical-in", new IntHolder(43, 21));
    directions.add("horizontal-in", new IntHolder(21, 26));
    directions.add("out", new IntHolder(30, 32));
    // 544 is 512 + 32, the out value plus a 512 bit that appears only in the two screen-center
    // names; in-from-screen-center below is 512 + 16 = 528.
    directions.add("out-from-screen-center", new IntHolder(32, 544));
    directions.add("vertical-out", new IntHolder(44, 37));
    directions.add("horizontal-out", new IntHolder(22, 42));
    // 272 is 256 + 16, the in value plus a 256 bit shared only with out-slightly, which is 256 +
    // 32 = 288.
    directions.add("in-slightly", new IntHolder(26, 272));
    directions.add("out-slightly", new IntHolder(33, 288));
    directions.add("in-from-screen-center", new IntHolder(25, 528));

    // Every call passes a group number first, then two further integers, the target map and the
    // key. The group number matches the name's prefix throughout: 0 for entrance, 2 for emphasis,
    // 1 for exit and 3 for motionpath. The blocks therefore appear in group order 0, 2, 1, 3
    // rather than numerically.
    effectsByName = new LookupMap<String, Position>();
    // For appear the three numbers are (0, 0, 1). Within the entrance group the third numbers rise
    // strictly down the listing but skip 32, 33, 36, 44, 46 and 57.
    Calculations.storeTripleValue(0, 0,1,  effectsByName, "ooo-entrance-appear");
    Calculations.storeTripleValue(0, 47,2,  effectsByName, "ooo-entrance-fly-in");
    Calculations.storeTripleValue(0, 4,3,  effectsByName, "ooo-entrance-venetian-blinds");
    Calculations.storeTripleValue(0, 10,4,  effectsByName, "ooo-entrance-box");
    Calculations.storeTripleValue(0, 20,5,  effectsByName, "ooo-entrance-checkerboard");
    Calculations.storeTripleValue(0, 21,6,  effectsByName, "ooo-entrance-circle");
    Calculations.storeTripleValue(0, 29,7,  effectsByName, "ooo-entrance-fly-in-slow");
    Calculations.storeTripleValue(0, 35,8,  effectsByName, "ooo-entrance-diamond");
    Calculations.storeTripleValue(0, 36,9,  effectsByName, "ooo-entrance-dissolve-in");
    Calculations.storeTripleValue(0, 39,10,  effectsByName, "ooo-entrance-fade-in");
    Calculations.storeTripleValue(0, 43,11,  effectsByName, "ooo-entrance-flash-once");
    Calculations.storeTripleValue(0, 123,12,  effectsByName, "ooo-entrance-peek-in");
    Calculations.storeTripleValue(0, 125,13,  effectsByName, "ooo-entrance-plus");
    Calculations.storeTripleValue(0, 126,14,  effectsByName, "ooo-entrance-random-bars");
    Calculations.storeTripleValue(0, 133,15,  effectsByName, "ooo-entrance-spiral-in");
    Calculations.storeTripleValue(0, 134,16,  effectsByName, "ooo-entrance-split");
    Calculations.storeTripleValue(0, 135,17,  effectsByName, "ooo-entrance-stretchy");
    Calculations.storeTripleValue(0, 109,18,  effectsByName, "ooo-entrance-diagonal-squares");
    Calculations.storeTripleValue(0, 139,19,  effectsByName, "ooo-entrance-swivel");
    Calculations.storeTripleValue(0, 146,20,  effectsByName, "ooo-entrance-wedge");
    Calculations.storeTripleValue(0, 147,21,  effectsByName, "ooo-entrance-wheel");
    Calculations.storeTripleValue(0, 149,22,  effectsByName, "ooo-entrance-wipe");
    Calculations.storeTripleValue(0, 151,23,  effectsByName, "ooo-entrance-zoom");
    Calculations.storeTripleValue(0, 127,24,  effectsByName, "ooo-entrance-random");
    Calculations.storeTripleValue(0, 8,25,  effectsByName, "ooo-entrance-boomerang");
    Calculations.storeTripleValue(0, 9,26,  effectsByName, "ooo-entrance-bounce");
    Calculations.storeTripleValue(0, 23,27,  effectsByName, "ooo-entrance-colored-lettering");
    Calculations.storeTripleValue(0, 30,28,  effectsByName, "ooo-entrance-movie-credits");
    Calculations.storeTripleValue(0, 37,29,  effectsByName, "ooo-entrance-ease-in");
    Calculations.storeTripleValue(0, 46,30,  effectsByName, "ooo-entrance-float");
    Calculations.storeTripleValue(0, 50,31,  effectsByName, "ooo-entrance-turn-and-grow");
    // breaks reuses dissolve-in's second number 36 with a different third number (34 versus 9), so
    // only the pair separates them.
    Calculations.storeTripleValue(0, 36,34,  effectsByName, "ooo-entrance-breaks");
    Calculations.storeTripleValue(0, 124,35,  effectsByName, "ooo-entrance-pinwheel");
    Calculations.storeTripleValue(0, 128,37,  effectsByName, "ooo-entrance-rise-up");
    Calculations.storeTripleValue(0, 138,38,  effectsByName, "ooo-entrance-falling-in");
    Calculations.storeTripleValue(0, 141,39,  effectsByName, "ooo-entrance-thread");
    Calculations.storeTripleValue(0, 143,40,  effectsByName, "ooo-entrance-unfold");
    Calculations.storeTripleValue(0, 148,41,  effectsByName, "ooo-entrance-whip");
    Calculations.storeTripleValue(0, 2,42,  effectsByName, "ooo-entrance-ascend");
    Calculations.storeTripleValue(0, 13,43,  effectsByName, "ooo-entrance-center-revolve");
    Calculations.storeTripleValue(0, 40,45,  effectsByName, "ooo-entrance-fade-in-and-swivel");
    Calculations.storeTripleValue(0, 34,47,  effectsByName, "ooo-entrance-descend");
    Calculations.storeTripleValue(0, 130,48,  effectsByName, "ooo-entrance-sling");
    Calculations.storeTripleValue(0, 132,49,  effectsByName, "ooo-entrance-spin-in");
    Calculations.storeTripleValue(0, 27,50,  effectsByName, "ooo-entrance-compress");
    Calculations.storeTripleValue(0, 150,51,  effectsByName, "ooo-entrance-magnify");
    Calculations.storeTripleValue(0, 1,52,  effectsByName, "ooo-entrance-curve-up");
    Calculations.storeTripleValue(0, 41,53,  effectsByName, "ooo-entrance-fade-in-and-zoom");
    Calculations.storeTripleValue(0, 49,54,  effectsByName, "ooo-entrance-glide");
    Calculations.storeTripleValue(0, 38,55,  effectsByName, "ooo-entrance-expand");
    Calculations.storeTripleValue(0, 45,56,  effectsByName, "ooo-entrance-flip");
    Calculations.storeTripleValue(0, 48,58,  effectsByName, "ooo-entrance-fold");

    // Emphasis entries use group 2; their third numbers rise down the listing from 1 to 36 but
    // skip 11 to 13, 17 and 29.
    Calculations.storeTripleValue(2, 14,1,  effectsByName, "ooo-emphasis-fill-color");
    Calculations.storeTripleValue(2, 15,2,  effectsByName, "ooo-emphasis-font");
    Calculations.storeTripleValue(2, 16,3,  effectsByName, "ooo-emphasis-font-color");
    Calculations.storeTripleValue(2, 17,4,  effectsByName, "ooo-emphasis-font-size");
    Calculations.storeTripleValue(2, 18,5,  effectsByName, "ooo-emphasis-font-style");
    Calculations.storeTripleValue(2, 51,6,  effectsByName, "ooo-emphasis-grow-and-shrink");
    Calculations.storeTripleValue(2, 19,7,  effectsByName, "ooo-emphasis-line-color");
    Calculations.storeTripleValue(2, 131,8,  effectsByName, "ooo-emphasis-spin");
    Calculations.storeTripleValue(2, 142,9,  effectsByName, "ooo-emphasis-transparency");
    Calculations.storeTripleValue(2, 6,10,  effectsByName, "ooo-emphasis-bold-flash");
    Calculations.storeTripleValue(2, 3,14,  effectsByName, "ooo-emphasis-blast");
    Calculations.storeTripleValue(2, 7,15,  effectsByName, "ooo-emphasis-bold-reveal");
    Calculations.storeTripleValue(2, 11,16,  effectsByName, "ooo-emphasis-color-over-by-word");
    Calculations.storeTripleValue(2, 12,18,  effectsByName, "ooo-emphasis-reveal-underline");
    Calculations.storeTripleValue(2, 22,19,  effectsByName, "ooo-emphasis-color-blend");
    Calculations.storeTripleValue(2, 24,20,  effectsByName, "ooo-emphasis-color-over-by-letter");
    Calculations.storeTripleValue(2, 25,21,  effectsByName, "ooo-emphasis-complementary-color");
    Calculations.storeTripleValue(2, 26,22,  effectsByName, "ooo-emphasis-complementary-color-2");
    Calculations.storeTripleValue(2, 28,23,  effectsByName, "ooo-emphasis-contrasting-color");
    Calculations.storeTripleValue(2, 32,24,  effectsByName, "ooo-emphasis-darken");
    Calculations.storeTripleValue(2, 33,25,  effectsByName, "ooo-emphasis-desaturate");
    Calculations.storeTripleValue(2, 42,26,  effectsByName, "ooo-emphasis-flash-bulb");
    Calculations.storeTripleValue(2, 44,27,  effectsByName, "ooo-emphasis-flicker");
    Calculations.storeTripleValue(2, 52,28,  effectsByName, "ooo-emphasis-grow-with-color");
    Calculations.storeTripleValue(2, 53,30,  effectsByName, "ooo-emphasis-lighten");
    Calculations.storeTripleValue(2, 137,31,  effectsByName, "ooo-emphasis-style-emphasis");
    Calculations.storeTripleValue(2, 140,32,  effectsByName, "ooo-emphasis-teeter");
    Calculations.storeTripleValue(2, 120,33,  effectsByName, "ooo-emphasis-vertical-highlight");
    Calculations.storeTripleValue(2, 145,34,  effectsByName, "ooo-emphasis-wave");
    Calculations.storeTripleValue(2, 5,35,  effectsByName, "ooo-emphasis-blink");
    Calculations.storeTripleValue(2, 129,36,  effectsByName, "ooo-emphasis-shimmer");

    // Exit entries use group 1. disappear is the only entry in the whole table whose third number
    // is 0. Many exit entries repeat an entrance entry's second and third numbers, such as
    // venetian-blinds at (4, 3) in both groups, so only the group number tells those two apart.
    Calculations.storeTripleValue(1, 31,0,  effectsByName, "ooo-exit-disappear");
    Calculations.storeTripleValue(1, 0,1,  effectsByName, "ooo-exit-fly-out");
    Calculations.storeTripleValue(1, 4,3,  effectsByName, "ooo-exit-venetian-blinds");
    Calculations.storeTripleValue(1, 10,4,  effectsByName, "ooo-exit-box");
    Calculations.storeTripleValue(1, 20,5,  effectsByName, "ooo-exit-checkerboard");
    Calculations.storeTripleValue(1, 21,6,  effectsByName, "ooo-exit-circle");
    Calculations.storeTripleValue(1, 29,7,  effectsByName, "ooo-exit-crawl-out");
    Calculations.storeTripleValue(1, 35,8,  effectsByName, "ooo-exit-diamond");
    Calculations.storeTripleValue(1, 36,9,  effectsByName, "ooo-exit-dissolve");
    Calculations.storeTripleValue(1, 39,10,  effectsByName, "ooo-exit-fade-out");
    Calculations.storeTripleValue(1, 43,11,  effectsByName, "ooo-exit-flash-once");
    Calculations.storeTripleValue(1, 123,12,  effectsByName, "ooo-exit-peek-out");
    Calculations.storeTripleValue(1, 125,13,  effectsByName, "ooo-exit-plus");
    Calculations.storeTripleValue(1, 126,14,  effectsByName, "ooo-exit-random-bars");
    Calculations.storeTripleValue(1, 133,15,  effectsByName, "ooo-exit-spiral-out");
    Calculations.storeTripleValue(1, 134,16,  effectsByName, "ooo-exit-split");
    // collapse is a third exit entry with second number 36, after dissolve (third number 9) and
    // before breaks (third number 34).
    Calculations.storeTripleValue(1, 36,17,  effectsByName, "ooo-exit-collapse");
    Calculations.storeTripleValue(1, 136,18,  effectsByName, "ooo-exit-diagonal-squares");
    Calculations.storeTripleValue(1, 139,19,  effectsByName, "ooo-exit-swivel");
    Calculations.storeTripleValue(1, 146,20,  effectsByName, "ooo-exit-wedge");
    Calculations.storeTripleValue(1, 147,21,  effectsByName, "ooo-exit-wheel");
    Calculations.storeTripleValue(1, 149,22,  effectsByName, "ooo-exit-wipe");
    Calculations.storeTripleValue(1, 151,23,  effectsByName, "ooo-exit-zoom");
    Calculations.storeTripleValue(1, 127,24,  effectsByName, "ooo-exit-random");
    Calculations.storeTripleValue(1, 8,25,  effectsByName, "ooo-exit-boomerang");
    Calculations.storeTripleValue(1, 9,26,  effectsByName, "ooo-exit-bounce");
    Calculations.storeTripleValue(1, 23,27,  effectsByName, "ooo-exit-colored-lettering");
    Calculations.storeTripleValue(1, 30,28,  effectsByName, "ooo-exit-movie-credits");
    Calculations.storeTripleValue(1, 37,29,  effectsByName, "ooo-exit-ease-out");
    Calculations.storeTripleValue(1, 46,30,  effectsByName, "ooo-exit-float");
    Calculations.storeTripleValue(1, 50,31,  effectsByName, "ooo-exit-turn-and-grow");
    Calculations.storeTripleValue(1, 36,34,  effectsByName, "ooo-exit-breaks");
    Calculations.storeTripleValue(1, 124,35,  effectsByName, "ooo-exit-pinwheel");
    Calculations.storeTripleValue(1, 128,37,  effectsByName, "ooo-exit-sink-down");
    Calculations.storeTripleValue(1, 138,38,  effectsByName, "ooo-exit-swish");
    Calculations.storeTripleValue(1, 141,39,  effectsByName, "ooo-exit-thread");
    Calculations.storeTripleValue(1, 143,40,  effectsByName, "ooo-exit-unfold");
    Calculations.storeTripleValue(1, 148,41,  effectsByName, "ooo-exit-whip");
    Calculations.storeTripleValue(1, 34,42,  effectsByName, "ooo-exit-descend");
    Calculations.storeTripleValue(1, 13,43,  effectsByName, "ooo-exit-center-revolve");
    Calculations.storeTripleValue(1, 40,45,  effectsByName, "ooo-exit-fade-out-and-swivel");
    Calculations.storeTripleValue(1, 2,47,  effectsByName, "ooo-exit-ascend");
    Calculations.storeTripleValue(1, 130,48,  effectsByName, "ooo-exit-sling");
    Calculations.storeTripleValue(1, 132,49,  effectsByName, "ooo-exit-fade-out-and-zoom");
    Calculations.storeTripleValue(1, 27,50,  effectsByName, "ooo-exit-contract");
    Calculations.storeTripleValue(1, 150,51,  effectsByName, "ooo-exit-spin-out");
    Calculations.storeTripleValue(1, 1,52,  effectsByName, "ooo-exit-stretchy");
    Calculations.storeTripleValue(1, 41,53,  effectsByName, "ooo-exit-magnify");
    Calculations.storeTripleValue(1, 49,54,  effectsByName, "ooo-exit-curve-down");
    Calculations.storeTripleValue(1, 38,55,  effectsByName, "ooo-exit-glide");
    Calculations.storeTripleValue(1, 45,56,  effectsByName, "ooo-exit-flip");
    Calculations.storeTripleValue(1, 48,58,  effectsByName, "ooo-exit-fold");

    // Motion-path entries use group 3 and, unlike the other groups, their third numbers follow no
    // order down the listing. They span 1 to 64, missing only 36 and 45, and 9 and 63 are each
    // used twice.
    Calculations.storeTripleValue(3, 58,16,  effectsByName, "ooo-motionpath-4-point-star");
    Calculations.storeTripleValue(3, 59,5,  effectsByName, "ooo-motionpath-5-point-star");
    Calculations.storeTripleValue(3, 60,11,  effectsByName, "ooo-motionpath-6-point-star");
    Calculations.storeTripleValue(3, 61,17,  effectsByName, "ooo-motionpath-8-point-star");
    Calculations.storeTripleValue(3, 70,1,  effectsByName, "ooo-motionpath-circle");
    Calculations.storeTripleValue(3, 71,6,  effectsByName, "ooo-motionpath-crescent-moon");
    Calculations.storeTripleValue(3, 80,3,  effectsByName, "ooo-motionpath-diamond");
    Calculations.storeTripleValue(3, 82,13,  effectsByName, "ooo-motionpath-equal-triangle");
    Calculations.storeTripleValue(3, 84,12,  effectsByName, "ooo-motionpath-oval");
    Calculations.storeTripleValue(3, 86,9,  effectsByName, "ooo-motionpath-heart");
    Calculations.storeTripleValue(3, 88,4,  effectsByName, "ooo-motionpath-hexagon");
    Calculations.storeTripleValue(3, 95,10,  effectsByName, "ooo-motionpath-octagon");
    Calculations.storeTripleValue(3, 96,14,  effectsByName, "ooo-motionpath-parallelogram");
    Calculations.storeTripleValue(3, 98,15,  effectsByName, "ooo-motionpath-pentagon");
    Calculations.storeTripleValue(3, 102,2,  effectsByName, "ooo-motionpath-right-triangle");
    Calculations.storeTripleValue(3, 109,7,  effectsByName, "ooo-motionpath-square");
    Calculations.storeTripleValue(3, 112,18,  effectsByName, "ooo-motionpath-teardrop");
    Calculations.storeTripleValue(3, 113,8,  effectsByName, "ooo-motionpath-trapezoid");
    Calculations.storeTripleValue(3, 62,37,  effectsByName, "ooo-motionpath-arc-down");
    Calculations.storeTripleValue(3, 63,51,  effectsByName, "ooo-motionpath-arc-left");
    Calculations.storeTripleValue(3, 64,58,  effectsByName, "ooo-motionpath-arc-right");
    Calculations.storeTripleValue(3, 65,44,  effectsByName, "ooo-motionpath-arc-up");
    Calculations.storeTripleValue(3, 67,41,  effectsByName, "ooo-motionpath-bounce-left");
    Calculations.storeTripleValue(3, 68,54,  effectsByName, "ooo-motionpath-bounce-right");
    Calculations.storeTripleValue(3, 74,48,  effectsByName, "ooo-motionpath-curvy-left");
    Calculations.storeTripleValue(3, 75,61,  effectsByName, "ooo-motionpath-curvy-right");
    Calculations.storeTripleValue(3, 77,60,  effectsByName, "ooo-motionpath-decaying-wave");
    Calculations.storeTripleValue(3, 78,49,  effectsByName, "ooo-motionpath-diagonal-down-right");
    Calculations.storeTripleValue(3, 79,56,  effectsByName, "ooo-motionpath-diagonal-up-right");
    Calculations.storeTripleValue(3, 81,42,  effectsByName, "ooo-motionpath-down");
    Calculations.storeTripleValue(3, 85,52,  effectsByName, "ooo-motionpath-funnel");
    Calculations.storeTripleValue(3, 108,53,  effectsByName, "ooo-motionpath-spring");
    Calculations.storeTripleValue(3, 110,62,  effectsByName, "ooo-motionpath-stairs-down");
    Calculations.storeTripleValue(3, 114,50,  effectsByName, "ooo-motionpath-turn-down");
    Calculations.storeTripleValue(3, 115,63,  effectsByName, "ooo-motionpath-turn-down-right");
    Calculations.storeTripleValue(3, 116,43,  effectsByName, "ooo-motionpath-turn-up");
    Calculations.storeTripleValue(3, 117,57,  effectsByName, "ooo-motionpath-turn-up-right");
    Calculations.storeTripleValue(3, 118,64,  effectsByName, "ooo-motionpath-up");
    Calculations.storeTripleValue(3, 121,47,  effectsByName, "ooo-motionpath-wave");
    Calculations.storeTripleValue(3, 122,38,  effectsByName, "ooo-motionpath-zigzag");
    Calculations.storeTripleValue(3, 66,31,  effectsByName, "ooo-motionpath-bean");
    Calculations.storeTripleValue(3, 69,25,  effectsByName, "ooo-motionpath-buzz-saw");
    Calculations.storeTripleValue(3, 72,20,  effectsByName, "ooo-motionpath-curved-square");
    Calculations.storeTripleValue(3, 73,21,  effectsByName, "ooo-motionpath-curved-x");
    Calculations.storeTripleValue(3, 76,23,  effectsByName, "ooo-motionpath-curvy-star");
    Calculations.storeTripleValue(3, 83,28,  effectsByName, "ooo-motionpath-figure-8-four");
    Calculations.storeTripleValue(3, 89,26,  effectsByName, "ooo-motionpath-horizontal-figure-8");
    Calculations.storeTripleValue(3, 90,34,  effectsByName, "ooo-motionpath-inverted-square");
    Calculations.storeTripleValue(3, 91,33,  effectsByName, "ooo-motionpath-inverted-triangle");
    Calculations.storeTripleValue(3, 93,24,  effectsByName, "ooo-motionpath-loop-de-loop");
    Calculations.storeTripleValue(3, 94,29,  effectsByName, "ooo-motionpath-neutron");
    Calculations.storeTripleValue(3, 97,27,  effectsByName, "ooo-motionpath-peanut");
    // clover repeats circle's second number 70 with a different third number (32 versus 1).
    Calculations.storeTripleValue(3, 70,32,  effectsByName, "ooo-motionpath-clover");
    Calculations.storeTripleValue(3, 100,19,  effectsByName, "ooo-motionpath-pointy-star");
    Calculations.storeTripleValue(3, 111,30,  effectsByName, "ooo-motionpath-swoosh");
    Calculations.storeTripleValue(3, 120,22,  effectsByName, "ooo-motionpath-vertical-figure-8");
    Calculations.storeTripleValue(3, 92,35,  effectsByName, "ooo-motionpath-left");
    // right shares third number 63 with turn-down-right but has a different second number (101
    // versus 115).
    Calculations.storeTripleValue(3, 101,63,  effectsByName, "ooo-motionpath-right");
    Calculations.storeTripleValue(3, 106,55,  effectsByName, "ooo-motionpath-spiral-left");
    Calculations.storeTripleValue(3, 107,46,  effectsByName, "ooo-motionpath-spiral-right");
    Calculations.storeTripleValue(3, 105,40,  effectsByName, "ooo-motionpath-sine-wave");
    Calculations.storeTripleValue(3, 103,59,  effectsByName, "ooo-motionpath-s-curve-1");
    Calculations.storeTripleValue(3, 104,39,  effectsByName, "ooo-motionpath-s-curve-2");
    // heartbeat is passed exactly the same triple (3, 86, 9) as heart, so the two keys are stored
    // from identical arguments and the numbers alone cannot tell which name was meant.
    Calculations.storeTripleValue(3, 86,9,  effectsByName, "ooo-motionpath-heartbeat");
  }
}
