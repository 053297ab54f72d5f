/*
 * Keeps one fixed table of 256 colors, each stored as a long and paired with an index from 0 to
 * 255, and offers lookups in both directions. The static initializer fills two maps with the same
 * pairs once, when the class is initialized, so every static method sees them filled. One map is
 * keyed by color and the other by index. getColor goes from index to color, and tryGetIndex goes
 * from color to index, reporting a miss through its boolean result instead of failing.
 * isNonWebSafe stands apart: it tests one number against a fixed list and touches neither map.
 */
package app.draw.constants;

import app.collections2.LookupMap;

/**
 * Only static members are declared, so every caller shares the same two maps; an instance adds
 * nothing the class does not already expose.
 */
public class PaletteIndexMap
{
	/**
	 * Color-to-index direction of the table. Every color key put here is distinct, so each maps to
	 * exactly one index. The field is public and not final, so any code can add entries or replace
	 * the map, and tryGetIndex reads whichever map the field holds when it runs.
	 */
	public static LookupMap<Long, Long> colorToIndex = new LookupMap<Long, Long>();
	/**
	 * Index-to-color direction, filled with the same 256 pairs as colorToIndex with key and value
	 * swapped. getColor reads this field at call time, so replacing or changing it changes what
	 * getColor returns.
	 */
	public static LookupMap<Long, Long> indexToColor = new LookupMap<Long, Long>();
	
	static {


			// Colors rise strictly from one index to the next, from 66 at index 0 to 16711778 at
			// index 255, so ordering the pairs by color or by index gives the same order. All of
			// them are below 16,777,216, which is 2 to the power 24. Because these puts run in a
			// static initializer, they run once, before any static method of the class can run.
			colorToIndex.putValue(66L, 0L);
			colorToIndex.putValue(66185L, 1L);
			colorToIndex.putValue(134281L, 2L);
			colorToIndex.putValue(196778L, 3L);
			colorToIndex.putValue(265352L, 4L);
			colorToIndex.putValue(327849L, 5L);
			colorToIndex.putValue(395365L, 6L);
			colorToIndex.putValue(459461L, 7L);
			colorToIndex.putValue(528136L, 8L);
			colorToIndex.putValue(590405L, 9L);
			colorToIndex.putValue(656169L, 10L);
			colorToIndex.putValue(723754L, 11L);
			colorToIndex.putValue(787236L, 12L);
			colorToIndex.putValue(854821L, 13L);
			colorToIndex.putValue(919717L, 14L);
			colorToIndex.putValue(983041L, 15L);
			colorToIndex.putValue(1051781L, 16L);
			colorToIndex.putValue(1114278L, 17L);
			colorToIndex.putValue(1181800L, 18L);
			colorToIndex.putValue(1245896L, 19L);
			colorToIndex.putValue(1312873L, 20L);
			colorToIndex.putValue(1376969L, 21L);
			colorToIndex.putValue(1465546L, 22L);
			colorToIndex.putValue(1514836L, 23L);
			colorToIndex.putValue(1576281L, 24L);
			colorToIndex.putValue(1645768L, 25L);
			colorToIndex.putValue(1705669L, 26L);
			colorToIndex.putValue(1771368L, 27L);
			colorToIndex.putValue(1836746L, 28L);
			colorToIndex.putValue(1902438L, 29L);
			colorToIndex.putValue(1966501L, 30L);
			colorToIndex.putValue(2032517L, 31L);
			colorToIndex.putValue(2101001L, 32L);
			colorToIndex.putValue(2163272L, 33L);
			colorToIndex.putValue(2229030L, 34L);
			colorToIndex.putValue(2296612L, 35L);
			colorToIndex.putValue(2362709L, 36L);
			colorToIndex.putValue(2432197L, 37L);
			colorToIndex.putValue(2492104L, 38L);
			colorToIndex.putValue(2562152L, 39L);
			colorToIndex.putValue(2622313L, 40L);
			colorToIndex.putValue(2692810L, 41L);
			colorToIndex.putValue(2755785L, 42L);
			colorToIndex.putValue(2825560L, 43L);
			colorToIndex.putValue(2885508L, 44L);
			colorToIndex.putValue(2950666L, 45L);
			colorToIndex.putValue(3016266L, 46L);
			colorToIndex.putValue(3083818L, 47L);
			colorToIndex.putValue(3146538L, 48L);
			colorToIndex.putValue(3214120L, 49L);
			colorToIndex.putValue(3278472L, 50L);
			colorToIndex.putValue(3342344L, 51L);
			colorToIndex.putValue(3409604L, 52L);
			colorToIndex.putValue(3479652L, 53L);
			colorToIndex.putValue(3539368L, 54L);
			colorToIndex.putValue(3605384L, 55L);
			colorToIndex.putValue(3671946L, 56L);
			colorToIndex.putValue(3737092L, 57L);
			colorToIndex.putValue(3802692L, 58L);
			colorToIndex.putValue(3870244L, 59L);
			colorToIndex.putValue(3932234L, 60L);
			colorToIndex.putValue(4004004L, 61L);
			colorToIndex.putValue(4070180L, 62L);
			colorToIndex.putValue(4129002L, 63L);
			// Worked lookup: tryGetIndex with color 4198154 finds this key and stores 64 in slot 0
			// of its array, and getColor(64) returns 4198154 through the matching entry in
			// indexToColor.
			colorToIndex.putValue(4198154L, 64L);
			colorToIndex.putValue(4260425L, 65L);
			colorToIndex.putValue(4328797L, 66L);
			colorToIndex.putValue(4398276L, 67L);
			colorToIndex.putValue(4457256L, 68L);
			colorToIndex.putValue(4524841L, 69L);
			colorToIndex.putValue(4589254L, 70L);
			colorToIndex.putValue(4654954L, 71L);
			colorToIndex.putValue(4719464L, 72L);
			colorToIndex.putValue(4789957L, 73L);
			colorToIndex.putValue(4851593L, 74L);
			colorToIndex.putValue(4916741L, 75L);
			colorToIndex.putValue(4984008L, 76L);
			colorToIndex.putValue(5052756L, 77L);
			colorToIndex.putValue(5113413L, 78L);
			colorToIndex.putValue(5180965L, 79L);
			colorToIndex.putValue(5243685L, 80L);
			colorToIndex.putValue(5311270L, 81L);
			colorToIndex.putValue(5375689L, 82L);
			colorToIndex.putValue(5441380L, 83L);
			colorToIndex.putValue(5507241L, 84L);
			colorToIndex.putValue(5570569L, 85L);
			colorToIndex.putValue(5636521L, 86L);
			colorToIndex.putValue(5702537L, 87L);
			colorToIndex.putValue(5769093L, 88L);
			colorToIndex.putValue(5834249L, 89L);
			colorToIndex.putValue(5898313L, 90L);
			colorToIndex.putValue(5970089L, 91L);
			colorToIndex.putValue(6030921L, 92L);
			colorToIndex.putValue(6098473L, 93L);
			colorToIndex.putValue(6167337L, 94L);
			colorToIndex.putValue(6226153L, 95L);
			colorToIndex.putValue(6292325L, 96L);
			colorToIndex.putValue(6362822L, 97L);
			colorToIndex.putValue(6424454L, 98L);
			colorToIndex.putValue(6489608L, 99L);
			colorToIndex.putValue(6555528L, 100L);
			colorToIndex.putValue(6620678L, 101L);
			colorToIndex.putValue(6684742L, 102L);
			colorToIndex.putValue(6756520L, 103L);
			colorToIndex.putValue(6838438L, 104L);
			colorToIndex.putValue(6881605L, 105L);
			colorToIndex.putValue(6947305L, 106L);
			colorToIndex.putValue(7018378L, 107L);
			colorToIndex.putValue(7078376L, 108L);
			colorToIndex.putValue(7149445L, 109L);
			colorToIndex.putValue(7216680L, 110L);
			colorToIndex.putValue(7277669L, 111L);
			colorToIndex.putValue(7343301L, 112L);
			colorToIndex.putValue(7413084L, 113L);
			colorToIndex.putValue(7472712L, 114L);
			colorToIndex.putValue(7540264L, 115L);
			colorToIndex.putValue(7603782L, 116L);
			colorToIndex.putValue(7671334L, 117L);
			colorToIndex.putValue(7740200L, 118L);
			colorToIndex.putValue(7799014L, 119L);
			colorToIndex.putValue(7864805L, 120L);
			colorToIndex.putValue(7935878L, 121L);
			colorToIndex.putValue(8003113L, 122L);
			colorToIndex.putValue(8064104L, 123L);
			colorToIndex.putValue(8134180L, 124L);
			colorToIndex.putValue(8195177L, 125L);
			colorToIndex.putValue(8259925L, 126L);
			colorToIndex.putValue(8324041L, 127L);
			// Indices pass 127 here. They are kept as long, not byte, so 128 stays 128 instead of
			// wrapping to a negative number as a signed byte would.
			colorToIndex.putValue(8389609L, 128L);
			colorToIndex.putValue(8456565L, 129L);
			colorToIndex.putValue(8522825L, 130L);
			colorToIndex.putValue(8592900L, 131L);
			colorToIndex.putValue(8653896L, 132L);
			colorToIndex.putValue(8723973L, 133L);
			colorToIndex.putValue(8787878L, 134L);
			colorToIndex.putValue(8847813L, 135L);
			colorToIndex.putValue(8913094L, 136L);
			colorToIndex.putValue(8985352L, 137L);
			colorToIndex.putValue(9047558L, 138L);
			colorToIndex.putValue(9111142L, 139L);
			colorToIndex.putValue(9178632L, 140L);
			colorToIndex.putValue(9242216L, 141L);
			colorToIndex.putValue(9313660L, 142L);
			colorToIndex.putValue(9374949L, 143L);
			colorToIndex.putValue(9440325L, 144L);
			colorToIndex.putValue(9510408L, 145L);
			colorToIndex.putValue(9574313L, 146L);
			colorToIndex.putValue(9634244L, 147L);
			colorToIndex.putValue(9705386L, 148L);
			colorToIndex.putValue(9765321L, 149L);
			colorToIndex.putValue(9830761L, 150L);
			// The spacing between neighbouring colors is not constant. From 9830761 at index 150
			// to 9918602 here, the gap is 87841, and the next step to 9967752 is only 49150. No
			// fixed step links color to index, so the lookup has to go through the map.
			colorToIndex.putValue(9918602L, 151L);
			colorToIndex.putValue(9967752L, 152L);
			colorToIndex.putValue(10027110L, 153L);
			colorToIndex.putValue(10094345L, 154L);
			colorToIndex.putValue(10160040L, 155L);
			colorToIndex.putValue(10225412L, 156L);
			colorToIndex.putValue(10291110L, 157L);
			colorToIndex.putValue(10360550L, 158L);
			colorToIndex.putValue(10421061L, 159L);
			colorToIndex.putValue(10485961L, 160L);
			colorToIndex.putValue(10558213L, 161L);
			colorToIndex.putValue(10620425L, 162L);
			colorToIndex.putValue(10684009L, 163L);
			colorToIndex.putValue(10754181L, 164L);
			colorToIndex.putValue(10813541L, 165L);
			colorToIndex.putValue(10880774L, 166L);
			colorToIndex.putValue(10946469L, 167L);
			colorToIndex.putValue(11010985L, 168L);
			colorToIndex.putValue(11075977L, 169L);
			colorToIndex.putValue(11141161L, 170L);
			colorToIndex.putValue(11208841L, 171L);
			colorToIndex.putValue(11274052L, 172L);
			colorToIndex.putValue(11339497L, 173L);
			colorToIndex.putValue(11406086L, 174L);
			colorToIndex.putValue(11469353L, 175L);
			colorToIndex.putValue(11537925L, 176L);
			colorToIndex.putValue(11601509L, 177L);
			colorToIndex.putValue(11671924L, 178L);
			colorToIndex.putValue(11734248L, 179L);
			colorToIndex.putValue(11798282L, 180L);
			colorToIndex.putValue(11863977L, 181L);
			colorToIndex.putValue(11933417L, 182L);
			colorToIndex.putValue(11993928L, 183L);
			colorToIndex.putValue(12060490L, 184L);
			colorToIndex.putValue(12125926L, 185L);
			colorToIndex.putValue(12192521L, 186L);
			colorToIndex.putValue(12255782L, 187L);
			colorToIndex.putValue(12328164L, 188L);
			colorToIndex.putValue(12389757L, 189L);
			colorToIndex.putValue(12452457L, 190L);
			colorToIndex.putValue(12519625L, 191L);
			colorToIndex.putValue(12583114L, 192L);
			colorToIndex.putValue(12655364L, 193L);
			colorToIndex.putValue(12720260L, 194L);
			colorToIndex.putValue(12779626L, 195L);
			colorToIndex.putValue(12848644L, 196L);
			colorToIndex.putValue(12912228L, 197L);
			colorToIndex.putValue(12977928L, 198L);
			colorToIndex.putValue(13043626L, 199L);
			colorToIndex.putValue(13108136L, 200L);
			colorToIndex.putValue(13173124L, 201L);
			colorToIndex.putValue(13240137L, 202L);
			colorToIndex.putValue(13305572L, 203L);
			colorToIndex.putValue(13369376L, 204L);
			colorToIndex.putValue(13437064L, 205L);
			colorToIndex.putValue(13503240L, 206L);
			colorToIndex.putValue(13566500L, 207L);
			colorToIndex.putValue(13635082L, 208L);
			colorToIndex.putValue(13698666L, 209L);
			colorToIndex.putValue(13764357L, 210L);
			colorToIndex.putValue(13830052L, 211L);
			colorToIndex.putValue(13901176L, 212L);
			colorToIndex.putValue(13962473L, 213L);
			colorToIndex.putValue(14030570L, 214L);
			colorToIndex.putValue(14091081L, 215L);
			colorToIndex.putValue(14157637L, 216L);
			colorToIndex.putValue(14223080L, 217L);
			colorToIndex.putValue(14294249L, 218L);
			colorToIndex.putValue(14355829L, 219L);
			colorToIndex.putValue(14420740L, 220L);
			colorToIndex.putValue(14484008L, 221L);
			colorToIndex.putValue(14549608L, 222L);
			colorToIndex.putValue(14616776L, 223L);
			colorToIndex.putValue(14680997L, 224L);
			colorToIndex.putValue(14745989L, 225L);
			colorToIndex.putValue(14812998L, 226L);
			colorToIndex.putValue(14878442L, 227L);
			colorToIndex.putValue(14944072L, 228L);
			colorToIndex.putValue(15009509L, 229L);
			colorToIndex.putValue(15080680L, 230L);
			colorToIndex.putValue(15142265L, 231L);
			colorToIndex.putValue(15211892L, 232L);
			colorToIndex.putValue(15293670L, 233L);
			colorToIndex.putValue(15336169L, 234L);
			colorToIndex.putValue(15403081L, 235L);
			colorToIndex.putValue(15467240L, 236L);
			colorToIndex.putValue(15534152L, 237L);
			colorToIndex.putValue(15597702L, 238L);
			colorToIndex.putValue(15665672L, 239L);
			colorToIndex.putValue(15728673L, 240L);
			colorToIndex.putValue(15796357L, 241L);
			colorToIndex.putValue(15862533L, 242L);
			colorToIndex.putValue(15925802L, 243L);
			colorToIndex.putValue(15993610L, 244L);
			colorToIndex.putValue(16056869L, 245L);
			colorToIndex.putValue(16122469L, 246L);
			colorToIndex.putValue(16189637L, 247L);
			colorToIndex.putValue(16253669L, 248L);
			colorToIndex.putValue(16320581L, 249L);
			colorToIndex.putValue(16384137L, 250L);
			colorToIndex.putValue(16452105L, 251L);
			colorToIndex.putValue(16515210L, 252L);
			colorToIndex.putValue(16583178L, 253L);
			colorToIndex.putValue(16646825L, 254L);
			// Last pair. A color above 16711778, or any number lying between two listed colors, is
			// simply absent: tryGetIndex returns false for it rather than picking the nearest
			// entry.
			colorToIndex.putValue(16711778L, 255L);
		
			// The reverse direction starts here. Each index from 0 to 255 gets the color that
			// colorToIndex maps back to it, so the two maps are inverses: getColor(i) followed by
			// tryGetIndex on that color yields i again for every index in that range.
			indexToColor.putValue(0L, 66L);
			indexToColor.putValue(1L, 66185L);
			indexToColor.putValue(2L, 134281L);
			indexToColor.putValue(3L, 196778L);
			indexToColor.putValue(4L, 265352L);
			indexToColor.putValue(5L, 327849L);
			indexToColor.putValue(6L, 395365L);
			indexToColor.putValue(7L, 459461L);
			indexToColor.putValue(8L, 528136L);
			indexToColor.putValue(9L, 590405L);
			indexToColor.putValue(10L, 656169L);
			indexToColor.putValue(11L, 723754L);
			indexToColor.putValue(12L, 787236L);
			indexToColor.putValue(13L, 854821L);
			indexToColor.putValue(14L, 919717L);
			indexToColor.putValue(15L, 983041L);
			indexToColor.putValue(16L, 1051781L);
			indexToColor.putValue(17L, 1114278L);
			indexToColor.putValue(18L, 1181800L);
			indexToColor.putValue(19L, 1245896L);
			indexToColor.putValue(20L, 1312873L);
			indexToColor.putValue(21L, 1376969L);
			indexToColor.putValue(22L, 1465546L);
			indexToColor.putValue(23L, 1514836L);
			indexToColor.putValue(24L, 1576281L);
			indexToColor.putValue(25L, 1645768L);
			indexToColor.putValue(26L, 1705669L);
			indexToColor.putValue(27L, 1771368L);
			indexToColor.putValue(28L, 1836746L);
			indexToColor.putValue(29L, 1902438L);
			indexToColor.putValue(30L, 1966501L);
			indexToColor.putValue(31L, 2032517L);
			indexToColor.putValue(32L, 2101001L);
			indexToColor.putValue(33L, 2163272L);
			indexToColor.putValue(34L, 2229030L);
			indexToColor.putValue(35L, 2296612L);
			indexToColor.putValue(36L, 2362709L);
			indexToColor.putValue(37L, 2432197L);
			indexToColor.putValue(38L, 2492104L);
			indexToColor.putValue(39L, 2562152L);
			indexToColor.putValue(40L, 2622313L);
			indexToColor.putValue(41L, 2692810L);
			indexToColor.putValue(42L, 2755785L);
			indexToColor.putValue(43L, 2825560L);
			indexToColor.putValue(44L, 2885508L);
			indexToColor.putValue(45L, 2950666L);
			indexToColor.putValue(46L, 3016266L);
			indexToColor.putValue(47L, 3083818L);
			indexToColor.putValue(48L, 3146538L);
			indexToColor.putValue(49L, 3214120L);
			indexToColor.putValue(50L, 3278472L);
			// Index 52 is listed before 51. The keys differ, so each still gets its own color,
			// 3409604 for 52 and 3342344 for 51, matching colorToIndex.
			indexToColor.putValue(52L, 3409604L);
			indexToColor.putValue(51L, 3342344L);
			indexToColor.putValue(53L, 3479652L);
			indexToColor.putValue(54L, 3539368L);
			indexToColor.putValue(55L, 3605384L);
			indexToColor.putValue(56L, 3671946L);
			indexToColor.putValue(57L, 3737092L);
			indexToColor.putValue(58L, 3802692L);
			indexToColor.putValue(59L, 3870244L);
			indexToColor.putValue(60L, 3932234L);
			indexToColor.putValue(61L, 4004004L);
			indexToColor.putValue(62L, 4070180L);
			indexToColor.putValue(63L, 4129002L);
			indexToColor.putValue(64L, 4198154L);
			indexToColor.putValue(65L, 4260425L);
			indexToColor.putValue(66L, 4328797L);
			indexToColor.putValue(67L, 4398276L);
			indexToColor.putValue(68L, 4457256L);
			indexToColor.putValue(69L, 4524841L);
			indexToColor.putValue(70L, 4589254L);
			indexToColor.putValue(71L, 4654954L);
			indexToColor.putValue(72L, 4719464L);
			indexToColor.putValue(73L, 4789957L);
			indexToColor.putValue(74L, 4851593L);
			indexToColor.putValue(75L, 4916741L);
			indexToColor.putValue(76L, 4984008L);
			indexToColor.putValue(77L, 5052756L);
			indexToColor.putValue(78L, 5113413L);
			indexToColor.putValue(79L, 5180965L);
			indexToColor.putValue(80L, 5243685L);
			indexToColor.putValue(81L, 5311270L);
			indexToColor.putValue(82L, 5375689L);
			indexToColor.putValue(83L, 5441380L);
			indexToColor.putValue(84L, 5507241L);
			indexToColor.putValue(85L, 5570569L);
			indexToColor.putValue(86L, 5636521L);
			indexToColor.putValue(87L, 5702537L);
			indexToColor.putValue(88L, 5769093L);
			indexToColor.putValue(89L, 5834249L);
			indexToColor.putValue(90L, 5898313L);
			indexToColor.putValue(91L, 5970089L);
			indexToColor.putValue(92L, 6030921L);
			indexToColor.putValue(93L, 6098473L);
			indexToColor.putValue(94L, 6167337L);
			indexToColor.putValue(95L, 6226153L);
			indexToColor.putValue(96L, 6292325L);
			indexToColor.putValue(97L, 6362822L);
			indexToColor.putValue(98L, 6424454L);
			indexToColor.putValue(99L, 6489608L);
			indexToColor.putValue(100L, 6555528L);
			indexToColor.putValue(101L, 6620678L);
			indexToColor.putValue(102L, 6684742L);
			indexToColor.putValue(103L, 6756520L);
			indexToColor.putValue(104L, 6838438L);
			indexToColor.putValue(105L, 6881605L);
			indexToColor.putValue(106L, 6947305L);
			indexToColor.putValue(107L, 7018378L);
			indexToColor.putValue(108L, 7078376L);
			indexToColor.putValue(109L, 7149445L);
			indexToColor.putValue(110L, 7216680L);
			indexToColor.putValue(111L, 7277669L);
			indexToColor.putValue(112L, 7343301L);
			indexToColor.putValue(113L, 7413084L);
			indexToColor.putValue(114L, 7472712L);
			indexToColor.putValue(115L, 7540264L);
			indexToColor.putValue(116L, 7603782L);
			indexToColor.putValue(117L, 7671334L);
			indexToColor.putValue(118L, 7740200L);
			indexToColor.putValue(119L, 7799014L);
			indexToColor.putValue(120L, 7864805L);
			indexToColor.putValue(121L, 7935878L);
			indexToColor.putValue(122L, 8003113L);
			indexToColor.putValue(123L, 8064104L);
			indexToColor.putValue(124L, 8134180L);
			indexToColor.putValue(125L, 8195177L);
			indexToColor.putValue(126L, 8259925L);
			indexToColor.putValue(127L, 8324041L);
			indexToColor.putValue(128L, 8389609L);
			indexToColor.putValue(129L, 8456565L);
			indexToColor.putValue(130L, 8522825L);
			indexToColor.putValue(131L, 8592900L);
			indexToColor.putValue(132L, 8653896L);
			indexToColor.putValue(133L, 8723973L);
			indexToColor.putValue(134L, 8787878L);
			indexToColor.putValue(135L, 8847813L);
			indexToColor.putValue(136L, 8913094L);
			indexToColor.putValue(137L, 8985352L);
			indexToColor.putValue(138L, 9047558L);
			indexToColor.putValue(139L, 9111142L);
			indexToColor.putValue(140L, 9178632L);
			indexToColor.putValue(141L, 9242216L);
			indexToColor.putValue(142L, 9313660L);
			indexToColor.putValue(143L, 9374949L);
			indexToColor.putValue(144L, 9440325L);
			indexToColor.putValue(145L, 9510408L);
			indexToColor.putValue(146L, 9574313L);
			indexToColor.putValue(147L, 9634244L);
			indexToColor.putValue(148L, 9705386L);
			indexToColor.putValue(149L, 9765321L);
			indexToColor.putValue(150L, 9830761L);
			indexToColor.putValue(151L, 9918602L);
			indexToColor.putValue(152L, 9967752L);
			indexToColor.putValue(153L, 10027110L);
			indexToColor.putValue(154L, 10094345L);
			indexToColor.putValue(155L, 10160040L);
			indexToColor.putValue(156L, 10225412L);
			indexToColor.putValue(157L, 10291110L);
			indexToColor.putValue(158L, 10360550L);
			indexToColor.putValue(159L, 10421061L);
			indexToColor.putValue(160L, 10485961L);
			indexToColor.putValue(161L, 10558213L);
			indexToColor.putValue(162L, 10620425L);
			indexToColor.putValue(163L, 10684009L);
			indexToColor.putValue(164L, 10754181L);
			indexToColor.putValue(165L, 10813541L);
			indexToColor.putValue(166L, 10880774L);
			indexToColor.putValue(167L, 10946469L);
			indexToColor.putValue(168L, 11010985L);
			indexToColor.putValue(169L, 11075977L);
			indexToColor.putValue(170L, 11141161L);
			indexToColor.putValue(171L, 11208841L);
			indexToColor.putValue(172L, 11274052L);
			indexToColor.putValue(173L, 11339497L);
			indexToColor.putValue(174L, 11406086L);
			indexToColor.putValue(175L, 11469353L);
			indexToColor.putValue(176L, 11537925L);
			indexToColor.putValue(177L, 11601509L);
			indexToColor.putValue(178L, 11671924L);
			indexToColor.putValue(179L, 11734248L);
			indexToColor.putValue(180L, 11798282L);
			indexToColor.putValue(181L, 11863977L);
			indexToColor.putValue(182L, 11933417L);
			indexToColor.putValue(183L, 11993928L);
			indexToColor.putValue(184L, 12060490L);
			indexToColor.putValue(185L, 12125926L);
			indexToColor.putValue(186L, 12192521L);
			indexToColor.putValue(187L, 12255782L);
			indexToColor.putValue(188L, 12328164L);
			indexToColor.putValue(189L, 12389757L);
			indexToColor.putValue(190L, 12452457L);
			indexToColor.putValue(191L, 12519625L);
			indexToColor.putValue(192L, 12583114L);
			indexToColor.putValue(193L, 12655364L);
			indexToColor.putValue(194L, 12720260L);
			indexToColor.putValue(195L, 12779626L);
			indexToColor.putValue(196L, 12848644L);
			indexToColor.putValue(197L, 12912228L);
			indexToColor.putValue(198L, 12977928L);
			indexToColor.putValue(199L, 13043626L);
			indexToColor.putValue(200L, 13108136L);
			indexToColor.putValue(201L, 13173124L);
			indexToColor.putValue(202L, 13240137L);
			indexToColor.putValue(203L, 13305572L);
			indexToColor.putValue(204L, 13369376L);
			indexToColor.putValue(205L, 13437064L);
			indexToColor.putValue(206L, 13503240L);
			indexToColor.putValue(207L, 13566500L);
			indexToColor.putValue(208L, 13635082L);
			indexToColor.putValue(209L, 13698666L);
			indexToColor.putValue(210L, 13764357L);
			indexToColor.putValue(211L, 13830052L);
			indexToColor.putValue(212L, 13901176L);
			indexToColor.putValue(213L, 13962473L);
			indexToColor.putValue(214L, 14030570L);
			indexToColor.putValue(215L, 14091081L);
			indexToColor.putValue(216L, 14157637L);
			indexToColor.putValue(217L, 14223080L);
			indexToColor.putValue(218L, 14294249L);
			indexToColor.putValue(219L, 14355829L);
			indexToColor.putValue(220L, 14420740L);
			indexToColor.putValue(221L, 14484008L);
			indexToColor.putValue(222L, 14549608L);
			indexToColor.putValue(223L, 14616776L);
			indexToColor.putValue(224L, 14680997L);
			indexToColor.putValue(225L, 14745989L);
			indexToColor.putValue(226L, 14812998L);
			indexToColor.putValue(227L, 14878442L);
			indexToColor.putValue(228L, 14944072L);
			indexToColor.putValue(229L, 15009509L);
			indexToColor.putValue(230L, 15080680L);
			indexToColor.putValue(231L, 15142265L);
			indexToColor.putValue(232L, 15211892L);
			indexToColor.putValue(233L, 15293670L);
			indexToColor.putValue(234L, 15336169L);
			indexToColor.putValue(235L, 15403081L);
			indexToColor.putValue(236L, 15467240L);
			indexToColor.putValue(237L, 15534152L);
			indexToColor.putValue(238L, 15597702L);
			indexToColor.putValue(239L, 15665672L);
			indexToColor.putValue(240L, 15728673L);
			indexToColor.putValue(241L, 15796357L);
			indexToColor.putValue(242L, 15862533L);
			indexToColor.putValue(243L, 15925802L);
			indexToColor.putValue(244L, 15993610L);
			indexToColor.putValue(245L, 16056869L);
			indexToColor.putValue(246L, 16122469L);
			indexToColor.putValue(247L, 16189637L);
			indexToColor.putValue(248L, 16253669L);
			indexToColor.putValue(249L, 16320581L);
			indexToColor.putValue(250L, 16384137L);
			indexToColor.putValue(251L, 16452105L);
			indexToColor.putValue(252L, 16515210L);
			indexToColor.putValue(253L, 16583178L);
			indexToColor.putValue(254L, 16646825L);
			// Keys run from 0 to 255 with none repeated or skipped, so getColor has an entry for
			// each index in that range and none outside it.
			indexToColor.putValue(255L, 16711778L);
		
	}
	
	/**
	 * Returns the color for an index with a single lookup in indexToColor; for example,
	 * getColor(0) gives 66 and getColor(255) gives 16711778. The long argument is boxed to Long,
	 * which matches the map's key type.
	 */
	public static long getColor(long index)
	{
		
		// The Long result is unboxed to long on return. If getValue hands back null for an index
		// without an entry, such as 256 or -1, the call ends in a NullPointerException rather than
		// returning a default color.
		return indexToColor.getValue(index);
		
	}
	
	/**
	 * Looks a color up in colorToIndex and passes the index back through result[0], with the
	 * boolean telling whether it was found. For color 66185 it sets result[0] to 1 and returns
	 * true. For 67, which lies between the listed 66 and 66185, it returns false.
	 */
	public static boolean tryGetIndex(long[] result, long color) {
		
		// Checking containsKey first means getValue is reached only for a color that is present,
		// so no missing key is ever unboxed. On a miss the array is not written at all, and
		// result[0] keeps whatever the caller put there.
		if(colorToIndex.containsKey(color)) {
			
			// Only slot 0 is written, so the caller must pass an array of length at least one. An
			// empty array throws ArrayIndexOutOfBoundsException and a null array throws
			// NullPointerException, but only when the color is found, since a miss never touches
			// the array.
			result[0] = colorToIndex.getValue(color);
			
			return true;
		}
		
		return false;
		
	}
	
	// False for byte values whose two hex digits are equal (multiples of 17), true otherwise.
	public static boolean isNonWebSafe(long value) {
		
		// It is assigned in every branch of the switch below, so it always holds a value before it
		// is returned.
		boolean result;
		// The long is narrowed to int before matching, which keeps only its low 32 bits. Values
		// from 0 to 255 pass through unchanged, but larger ones can wrap: 4294967313 is 2 to the
		// power 32 plus 17, so it narrows to 17 and returns false.
		switch ((int) value) {
			// These sixteen cases are 17 times 0 through 15, the only values from 0 to 255 that
			// give false. For example, 51 is 17 times 3 and gives false, while 52 gives true.
			case 0:
			case 17:
			case 34:
			case 51:
			case 68:
			case 85:
			case 102:
			case 119:
			case 136:
			case 153:
			case 170:
			case 187:
			case 204:
			case 221:
			case 238:
			case 255:
				result = false;
				break;
			// Every other value gives true, including numbers whose low 32 bits fall outside 0 to
			// 255, such as 256, 1000 or -17.
			default:
				result = true;
				break;
		}
		return result;
		
	}
	
}
