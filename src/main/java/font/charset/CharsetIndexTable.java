/*
 * Holds two static lookup tables that pair 256 codes with the indexes 0 through 255, plus three
 * static helpers. The tables are filled once in the static initializer. toCode reads indexToCode
 * to turn an index into its code. tryGetIndex reads codeToIndex for the reverse direction and
 * reports a miss through its boolean result instead of throwing. isValid checks a code against a
 * fixed set of sixteen numbers without consulting either table. Both tables are public, non-final
 * static fields shared by every caller, so the helpers see whatever the tables hold at the moment
 * of the call.
 */
package font.charset;

import app.collections2.LookupMap;

/**
 * Every member is static, so the tables are built once when the class is first initialized, and
 * all callers share that single pair of tables.
 */
public class CharsetIndexTable {

	// Two-way mapping between codes and their index in 0..255
	static public LookupMap<Long, Long> codeToIndex = new LookupMap<Long, Long>();
	/**
	 * indexToCode holds the same 256 pairs as codeToIndex with key and value swapped. The static
	 * block fills each table with its own separate list of calls, so adding, removing or changing
	 * an entry in one table without the matching entry in the other makes toCode and tryGetIndex
	 * disagree.
	 */
	static public LookupMap<Long, Long> indexToCode = new LookupMap<Long, Long>();

	static{
		// The codes rise strictly with the index, from 66 at index 0 to 16711778 at index 255, so
		// no two are equal. All of them are positive and below 16777216 (2^24), so they also fit
		// in an int without change.
		codeToIndex.store(66L, 0L);
		codeToIndex.store(66185L, 1L);
		codeToIndex.store(134281L, 2L);
		codeToIndex.store(196778L, 3L);
		codeToIndex.store(265352L, 4L);
		codeToIndex.store(327849L, 5L);
		codeToIndex.store(395365L, 6L);
		codeToIndex.store(459461L, 7L);
		codeToIndex.store(528136L, 8L);
		codeToIndex.store(590405L, 9L);
		codeToIndex.store(656169L, 10L);
		codeToIndex.store(723754L, 11L);
		codeToIndex.store(787236L, 12L);
		codeToIndex.store(854821L, 13L);
		codeToIndex.store(919717L, 14L);
		codeToIndex.store(983041L, 15L);
		codeToIndex.store(1051781L, 16L);
		codeToIndex.store(1114278L, 17L);
		codeToIndex.store(1181800L, 18L);
		codeToIndex.store(1245896L, 19L);
		codeToIndex.store(1312873L, 20L);
		codeToIndex.store(1376969L, 21L);
		codeToIndex.store(1465546L, 22L);
		codeToIndex.store(1514836L, 23L);
		codeToIndex.store(1576281L, 24L);
		codeToIndex.store(1645768L, 25L);
		codeToIndex.store(1705669L, 26L);
		codeToIndex.store(1771368L, 27L);
		codeToIndex.store(1836746L, 28L);
		codeToIndex.store(1902438L, 29L);
		codeToIndex.store(1966501L, 30L);
		codeToIndex.store(2032517L, 31L);
		codeToIndex.store(2101001L, 32L);
		codeToIndex.store(2163272L, 33L);
		codeToIndex.store(2229030L, 34L);
		codeToIndex.store(2296612L, 35L);
		codeToIndex.store(2362709L, 36L);
		codeToIndex.store(2432197L, 37L);
		codeToIndex.store(2492104L, 38L);
		codeToIndex.store(2562152L, 39L);
		codeToIndex.store(2622313L, 40L);
		codeToIndex.store(2692810L, 41L);
		codeToIndex.store(2755785L, 42L);
		codeToIndex.store(2825560L, 43L);
		codeToIndex.store(2885508L, 44L);
		codeToIndex.store(2950666L, 45L);
		codeToIndex.store(3016266L, 46L);
		codeToIndex.store(3083818L, 47L);
		codeToIndex.store(3146538L, 48L);
		codeToIndex.store(3214120L, 49L);
		codeToIndex.store(3278472L, 50L);
		codeToIndex.store(3342344L, 51L);
		codeToIndex.store(3409604L, 52L);
		codeToIndex.store(3479652L, 53L);
		codeToIndex.store(3539368L, 54L);
		codeToIndex.store(3605384L, 55L);
		codeToIndex.store(3671946L, 56L);
		codeToIndex.store(3737092L, 57L);
		codeToIndex.store(3802692L, 58L);
		codeToIndex.store(3870244L, 59L);
		codeToIndex.store(3932234L, 60L);
		codeToIndex.store(4004004L, 61L);
		codeToIndex.store(4070180L, 62L);
		codeToIndex.store(4129002L, 63L);
		codeToIndex.store(4198154L, 64L);
		codeToIndex.store(4260425L, 65L);
		codeToIndex.store(4328797L, 66L);
		codeToIndex.store(4398276L, 67L);
		codeToIndex.store(4457256L, 68L);
		codeToIndex.store(4524841L, 69L);
		codeToIndex.store(4589254L, 70L);
		codeToIndex.store(4654954L, 71L);
		codeToIndex.store(4719464L, 72L);
		codeToIndex.store(4789957L, 73L);
		codeToIndex.store(4851593L, 74L);
		codeToIndex.store(4916741L, 75L);
		codeToIndex.store(4984008L, 76L);
		codeToIndex.store(5052756L, 77L);
		codeToIndex.store(5113413L, 78L);
		codeToIndex.store(5180965L, 79L);
		codeToIndex.store(5243685L, 80L);
		codeToIndex.store(5311270L, 81L);
		codeToIndex.store(5375689L, 82L);
		codeToIndex.store(5441380L, 83L);
		codeToIndex.store(5507241L, 84L);
		codeToIndex.store(5570569L, 85L);
		codeToIndex.store(5636521L, 86L);
		codeToIndex.store(5702537L, 87L);
		codeToIndex.store(5769093L, 88L);
		codeToIndex.store(5834249L, 89L);
		codeToIndex.store(5898313L, 90L);
		codeToIndex.store(5970089L, 91L);
		codeToIndex.store(6030921L, 92L);
		codeToIndex.store(6098473L, 93L);
		codeToIndex.store(6167337L, 94L);
		codeToIndex.store(6226153L, 95L);
		codeToIndex.store(6292325L, 96L);
		codeToIndex.store(6362822L, 97L);
		codeToIndex.store(6424454L, 98L);
		codeToIndex.store(6489608L, 99L);
		codeToIndex.store(6555528L, 100L);
		codeToIndex.store(6620678L, 101L);
		codeToIndex.store(6684742L, 102L);
		codeToIndex.store(6756520L, 103L);
		codeToIndex.store(6838438L, 104L);
		codeToIndex.store(6881605L, 105L);
		codeToIndex.store(6947305L, 106L);
		codeToIndex.store(7018378L, 107L);
		codeToIndex.store(7078376L, 108L);
		codeToIndex.store(7149445L, 109L);
		codeToIndex.store(7216680L, 110L);
		codeToIndex.store(7277669L, 111L);
		codeToIndex.store(7343301L, 112L);
		codeToIndex.store(7413084L, 113L);
		codeToIndex.store(7472712L, 114L);
		codeToIndex.store(7540264L, 115L);
		codeToIndex.store(7603782L, 116L);
		codeToIndex.store(7671334L, 117L);
		codeToIndex.store(7740200L, 118L);
		codeToIndex.store(7799014L, 119L);
		codeToIndex.store(7864805L, 120L);
		codeToIndex.store(7935878L, 121L);
		codeToIndex.store(8003113L, 122L);
		codeToIndex.store(8064104L, 123L);
		codeToIndex.store(8134180L, 124L);
		codeToIndex.store(8195177L, 125L);
		codeToIndex.store(8259925L, 126L);
		codeToIndex.store(8324041L, 127L);
		codeToIndex.store(8389609L, 128L);
		codeToIndex.store(8456565L, 129L);
		codeToIndex.store(8522825L, 130L);
		codeToIndex.store(8592900L, 131L);
		codeToIndex.store(8653896L, 132L);
		codeToIndex.store(8723973L, 133L);
		codeToIndex.store(8787878L, 134L);
		codeToIndex.store(8847813L, 135L);
		codeToIndex.store(8913094L, 136L);
		codeToIndex.store(8985352L, 137L);
		codeToIndex.store(9047558L, 138L);
		codeToIndex.store(9111142L, 139L);
		codeToIndex.store(9178632L, 140L);
		codeToIndex.store(9242216L, 141L);
		codeToIndex.store(9313660L, 142L);
		codeToIndex.store(9374949L, 143L);
		codeToIndex.store(9440325L, 144L);
		codeToIndex.store(9510408L, 145L);
		codeToIndex.store(9574313L, 146L);
		codeToIndex.store(9634244L, 147L);
		codeToIndex.store(9705386L, 148L);
		codeToIndex.store(9765321L, 149L);
		codeToIndex.store(9830761L, 150L);
		codeToIndex.store(9918602L, 151L);
		codeToIndex.store(9967752L, 152L);
		codeToIndex.store(10027110L, 153L);
		codeToIndex.store(10094345L, 154L);
		codeToIndex.store(10160040L, 155L);
		codeToIndex.store(10225412L, 156L);
		codeToIndex.store(10291110L, 157L);
		codeToIndex.store(10360550L, 158L);
		codeToIndex.store(10421061L, 159L);
		codeToIndex.store(10485961L, 160L);
		codeToIndex.store(10558213L, 161L);
		codeToIndex.store(10620425L, 162L);
		codeToIndex.store(10684009L, 163L);
		codeToIndex.store(10754181L, 164L);
		codeToIndex.store(10813541L, 165L);
		codeToIndex.store(10880774L, 166L);
		codeToIndex.store(10946469L, 167L);
		codeToIndex.store(11010985L, 168L);
		codeToIndex.store(11075977L, 169L);
		codeToIndex.store(11141161L, 170L);
		codeToIndex.store(11208841L, 171L);
		codeToIndex.store(11274052L, 172L);
		codeToIndex.store(11339497L, 173L);
		codeToIndex.store(11406086L, 174L);
		codeToIndex.store(11469353L, 175L);
		codeToIndex.store(11537925L, 176L);
		codeToIndex.store(11601509L, 177L);
		codeToIndex.store(11671924L, 178L);
		codeToIndex.store(11734248L, 179L);
		codeToIndex.store(11798282L, 180L);
		codeToIndex.store(11863977L, 181L);
		codeToIndex.store(11933417L, 182L);
		codeToIndex.store(11993928L, 183L);
		codeToIndex.store(12060490L, 184L);
		codeToIndex.store(12125926L, 185L);
		codeToIndex.store(12192521L, 186L);
		codeToIndex.store(12255782L, 187L);
		codeToIndex.store(12328164L, 188L);
		codeToIndex.store(12389757L, 189L);
		codeToIndex.store(12452457L, 190L);
		codeToIndex.store(12519625L, 191L);
		codeToIndex.store(12583114L, 192L);
		codeToIndex.store(12655364L, 193L);
		codeToIndex.store(12720260L, 194L);
		codeToIndex.store(12779626L, 195L);
		codeToIndex.store(12848644L, 196L);
		codeToIndex.store(12912228L, 197L);
		codeToIndex.store(12977928L, 198L);
		codeToIndex.store(13043626L, 199L);
		codeToIndex.store(13108136L, 200L);
		codeToIndex.store(13173124L, 201L);
		codeToIndex.store(13240137L, 202L);
		codeToIndex.store(13305572L, 203L);
		codeToIndex.store(13369376L, 204L);
		codeToIndex.store(13437064L, 205L);
		codeToIndex.store(13503240L, 206L);
		codeToIndex.store(13566500L, 207L);
		codeToIndex.store(13635082L, 208L);
		codeToIndex.store(13698666L, 209L);
		codeToIndex.store(13764357L, 210L);
		codeToIndex.store(13830052L, 211L);
		codeToIndex.store(13901176L, 212L);
		codeToIndex.store(13962473L, 213L);
		codeToIndex.store(14030570L, 214L);
		codeToIndex.store(14091081L, 215L);
		codeToIndex.store(14157637L, 216L);
		codeToIndex.store(14223080L, 217L);
		codeToIndex.store(14294249L, 218L);
		codeToIndex.store(14355829L, 219L);
		codeToIndex.store(14420740L, 220L);
		codeToIndex.store(14484008L, 221L);
		codeToIndex.store(14549608L, 222L);
		codeToIndex.store(14616776L, 223L);
		codeToIndex.store(14680997L, 224L);
		codeToIndex.store(14745989L, 225L);
		codeToIndex.store(14812998L, 226L);
		codeToIndex.store(14878442L, 227L);
		codeToIndex.store(14944072L, 228L);
		codeToIndex.store(15009509L, 229L);
		codeToIndex.store(15080680L, 230L);
		codeToIndex.store(15142265L, 231L);
		codeToIndex.store(15211892L, 232L);
		codeToIndex.store(15293670L, 233L);
		codeToIndex.store(15336169L, 234L);
		codeToIndex.store(15403081L, 235L);
		codeToIndex.store(15467240L, 236L);
		codeToIndex.store(15534152L, 237L);
		codeToIndex.store(15597702L, 238L);
		codeToIndex.store(15665672L, 239L);
		codeToIndex.store(15728673L, 240L);
		codeToIndex.store(15796357L, 241L);
		codeToIndex.store(15862533L, 242L);
		codeToIndex.store(15925802L, 243L);
		codeToIndex.store(15993610L, 244L);
		codeToIndex.store(16056869L, 245L);
		codeToIndex.store(16122469L, 246L);
		codeToIndex.store(16189637L, 247L);
		codeToIndex.store(16253669L, 248L);
		codeToIndex.store(16320581L, 249L);
		codeToIndex.store(16384137L, 250L);
		codeToIndex.store(16452105L, 251L);
		codeToIndex.store(16515210L, 252L);
		codeToIndex.store(16583178L, 253L);
		codeToIndex.store(16646825L, 254L);
		codeToIndex.store(16711778L, 255L);
		// The reverse table is filled after the forward one. The two tables are separate objects,
		// so neither block reads the other's results, and the order between the two blocks does
		// not affect either lookup.
		indexToCode.store(0L, 66L);
		indexToCode.store(1L, 66185L);
		indexToCode.store(2L, 134281L);
		indexToCode.store(3L, 196778L);
		indexToCode.store(4L, 265352L);
		indexToCode.store(5L, 327849L);
		indexToCode.store(6L, 395365L);
		indexToCode.store(7L, 459461L);
		indexToCode.store(8L, 528136L);
		indexToCode.store(9L, 590405L);
		indexToCode.store(10L, 656169L);
		indexToCode.store(11L, 723754L);
		indexToCode.store(12L, 787236L);
		indexToCode.store(13L, 854821L);
		indexToCode.store(14L, 919717L);
		indexToCode.store(15L, 983041L);
		indexToCode.store(16L, 1051781L);
		indexToCode.store(17L, 1114278L);
		indexToCode.store(18L, 1181800L);
		indexToCode.store(19L, 1245896L);
		indexToCode.store(20L, 1312873L);
		indexToCode.store(21L, 1376969L);
		indexToCode.store(22L, 1465546L);
		indexToCode.store(23L, 1514836L);
		indexToCode.store(24L, 1576281L);
		indexToCode.store(25L, 1645768L);
		indexToCode.store(26L, 1705669L);
		indexToCode.store(27L, 1771368L);
		indexToCode.store(28L, 1836746L);
		indexToCode.store(29L, 1902438L);
		indexToCode.store(30L, 1966501L);
		indexToCode.store(31L, 2032517L);
		indexToCode.store(32L, 2101001L);
		indexToCode.store(33L, 2163272L);
		indexToCode.store(34L, 2229030L);
		indexToCode.store(35L, 2296612L);
		indexToCode.store(36L, 2362709L);
		indexToCode.store(37L, 2432197L);
		indexToCode.store(38L, 2492104L);
		indexToCode.store(39L, 2562152L);
		indexToCode.store(40L, 2622313L);
		indexToCode.store(41L, 2692810L);
		indexToCode.store(42L, 2755785L);
		indexToCode.store(43L, 2825560L);
		indexToCode.store(44L, 2885508L);
		indexToCode.store(45L, 2950666L);
		indexToCode.store(46L, 3016266L);
		indexToCode.store(47L, 3083818L);
		indexToCode.store(48L, 3146538L);
		indexToCode.store(49L, 3214120L);
		indexToCode.store(50L, 3278472L);
		indexToCode.store(52L, 3409604L);
		indexToCode.store(51L, 3342344L);
		indexToCode.store(53L, 3479652L);
		indexToCode.store(54L, 3539368L);
		indexToCode.store(55L, 3605384L);
		indexToCode.store(56L, 3671946L);
		indexToCode.store(57L, 3737092L);
		indexToCode.store(58L, 3802692L);
		indexToCode.store(59L, 3870244L);
		indexToCode.store(60L, 3932234L);
		indexToCode.store(61L, 4004004L);
		indexToCode.store(62L, 4070180L);
		indexToCode.store(63L, 4129002L);
		indexToCode.store(64L, 4198154L);
		indexToCode.store(65L, 4260425L);
		indexToCode.store(66L, 4328797L);
		indexToCode.store(67L, 4398276L);
		indexToCode.store(68L, 4457256L);
		indexToCode.store(69L, 4524841L);
		indexToCode.store(70L, 4589254L);
		indexToCode.store(71L, 4654954L);
		indexToCode.store(72L, 4719464L);
		indexToCode.store(73L, 4789957L);
		indexToCode.store(74L, 4851593L);
		indexToCode.store(75L, 4916741L);
		indexToCode.store(76L, 4984008L);
		indexToCode.store(77L, 5052756L);
		indexToCode.store(78L, 5113413L);
		indexToCode.store(79L, 5180965L);
		indexToCode.store(80L, 5243685L);
		indexToCode.store(81L, 5311270L);
		indexToCode.store(82L, 5375689L);
		indexToCode.store(83L, 5441380L);
		indexToCode.store(84L, 5507241L);
		indexToCode.store(85L, 5570569L);
		indexToCode.store(86L, 5636521L);
		indexToCode.store(87L, 5702537L);
		indexToCode.store(88L, 5769093L);
		indexToCode.store(89L, 5834249L);
		indexToCode.store(90L, 5898313L);
		indexToCode.store(91L, 5970089L);
		indexToCode.store(92L, 6030921L);
		indexToCode.store(93L, 6098473L);
		indexToCode.store(94L, 6167337L);
		indexToCode.store(95L, 6226153L);
		indexToCode.store(96L, 6292325L);
		indexToCode.store(97L, 6362822L);
		indexToCode.store(98L, 6424454L);
		indexToCode.store(99L, 6489608L);
		indexToCode.store(100L, 6555528L);
		indexToCode.store(101L, 6620678L);
		indexToCode.store(102L, 6684742L);
		indexToCode.store(103L, 6756520L);
		indexToCode.store(104L, 6838438L);
		indexToCode.store(105L, 6881605L);
		indexToCode.store(106L, 6947305L);
		indexToCode.store(107L, 7018378L);
		indexToCode.store(108L, 7078376L);
		indexToCode.store(109L, 7149445L);
		indexToCode.store(110L, 7216680L);
		indexToCode.store(111L, 7277669L);
		indexToCode.store(112L, 7343301L);
		indexToCode.store(113L, 7413084L);
		indexToCode.store(114L, 7472712L);
		indexToCode.store(115L, 7540264L);
		indexToCode.store(116L, 7603782L);
		indexToCode.store(117L, 7671334L);
		indexToCode.store(118L, 7740200L);
		indexToCode.store(119L, 7799014L);
		indexToCode.store(120L, 7864805L);
		indexToCode.store(121L, 7935878L);
		indexToCode.store(122L, 8003113L);
		indexToCode.store(123L, 8064104L);
		indexToCode.store(124L, 8134180L);
		indexToCode.store(125L, 8195177L);
		indexToCode.store(126L, 8259925L);
		indexToCode.store(127L, 8324041L);
		indexToCode.store(128L, 8389609L);
		indexToCode.store(129L, 8456565L);
		indexToCode.store(130L, 8522825L);
		indexToCode.store(131L, 8592900L);
		indexToCode.store(132L, 8653896L);
		indexToCode.store(133L, 8723973L);
		indexToCode.store(134L, 8787878L);
		indexToCode.store(135L, 8847813L);
		indexToCode.store(136L, 8913094L);
		indexToCode.store(137L, 8985352L);
		indexToCode.store(138L, 9047558L);
		indexToCode.store(139L, 9111142L);
		indexToCode.store(140L, 9178632L);
		indexToCode.store(141L, 9242216L);
		indexToCode.store(142L, 9313660L);
		indexToCode.store(143L, 9374949L);
		indexToCode.store(144L, 9440325L);
		indexToCode.store(145L, 9510408L);
		indexToCode.store(146L, 9574313L);
		indexToCode.store(147L, 9634244L);
		indexToCode.store(148L, 9705386L);
		indexToCode.store(149L, 9765321L);
		indexToCode.store(150L, 9830761L);
		indexToCode.store(151L, 9918602L);
		indexToCode.store(152L, 9967752L);
		indexToCode.store(153L, 10027110L);
		indexToCode.store(154L, 10094345L);
		indexToCode.store(155L, 10160040L);
		indexToCode.store(156L, 10225412L);
		indexToCode.store(157L, 10291110L);
		indexToCode.store(158L, 10360550L);
		indexToCode.store(159L, 10421061L);
		indexToCode.store(160L, 10485961L);
		indexToCode.store(161L, 10558213L);
		indexToCode.store(162L, 10620425L);
		indexToCode.store(163L, 10684009L);
		indexToCode.store(164L, 10754181L);
		indexToCode.store(165L, 10813541L);
		indexToCode.store(166L, 10880774L);
		indexToCode.store(167L, 10946469L);
		indexToCode.store(168L, 11010985L);
		indexToCode.store(169L, 11075977L);
		indexToCode.store(170L, 11141161L);
		indexToCode.store(171L, 11208841L);
		indexToCode.store(172L, 11274052L);
		indexToCode.store(173L, 11339497L);
		indexToCode.store(174L, 11406086L);
		indexToCode.store(175L, 11469353L);
		indexToCode.store(176L, 11537925L);
		indexToCode.store(177L, 11601509L);
		indexToCode.store(178L, 11671924L);
		indexToCode.store(179L, 11734248L);
		indexToCode.store(180L, 11798282L);
		indexToCode.store(181L, 11863977L);
		indexToCode.store(182L, 11933417L);
		indexToCode.store(183L, 11993928L);
		indexToCode.store(184L, 12060490L);
		indexToCode.store(185L, 12125926L);
		indexToCode.store(186L, 12192521L);
		indexToCode.store(187L, 12255782L);
		indexToCode.store(188L, 12328164L);
		indexToCode.store(189L, 12389757L);
		indexToCode.store(190L, 12452457L);
		indexToCode.store(191L, 12519625L);
		indexToCode.store(192L, 12583114L);
		indexToCode.store(193L, 12655364L);
		indexToCode.store(194L, 12720260L);
		indexToCode.store(195L, 12779626L);
		indexToCode.store(196L, 12848644L);
		indexToCode.store(197L, 12912228L);
		indexToCode.store(198L, 12977928L);
		indexToCode.store(199L, 13043626L);
		indexToCode.store(200L, 13108136L);
		indexToCode.store(201L, 13173124L);
		indexToCode.store(202L, 13240137L);
		indexToCode.store(203L, 13305572L);
		indexToCode.store(204L, 13369376L);
		indexToCode.store(205L, 13437064L);
		indexToCode.store(206L, 13503240L);
		indexToCode.store(207L, 13566500L);
		indexToCode.store(208L, 13635082L);
		indexToCode.store(209L, 13698666L);
		indexToCode.store(210L, 13764357L);
		indexToCode.store(211L, 13830052L);
		indexToCode.store(212L, 13901176L);
		indexToCode.store(213L, 13962473L);
		indexToCode.store(214L, 14030570L);
		indexToCode.store(215L, 14091081L);
		indexToCode.store(216L, 14157637L);
		indexToCode.store(217L, 14223080L);
		indexToCode.store(218L, 14294249L);
		indexToCode.store(219L, 14355829L);
		indexToCode.store(220L, 14420740L);
		indexToCode.store(221L, 14484008L);
		indexToCode.store(222L, 14549608L);
		indexToCode.store(223L, 14616776L);
		indexToCode.store(224L, 14680997L);
		indexToCode.store(225L, 14745989L);
		indexToCode.store(226L, 14812998L);
		indexToCode.store(227L, 14878442L);
		indexToCode.store(228L, 14944072L);
		indexToCode.store(229L, 15009509L);
		indexToCode.store(230L, 15080680L);
		indexToCode.store(231L, 15142265L);
		indexToCode.store(232L, 15211892L);
		indexToCode.store(233L, 15293670L);
		indexToCode.store(234L, 15336169L);
		indexToCode.store(235L, 15403081L);
		indexToCode.store(236L, 15467240L);
		indexToCode.store(237L, 15534152L);
		indexToCode.store(238L, 15597702L);
		indexToCode.store(239L, 15665672L);
		indexToCode.store(240L, 15728673L);
		indexToCode.store(241L, 15796357L);
		indexToCode.store(242L, 15862533L);
		indexToCode.store(243L, 15925802L);
		indexToCode.store(244L, 15993610L);
		indexToCode.store(245L, 16056869L);
		indexToCode.store(246L, 16122469L);
		indexToCode.store(247L, 16189637L);
		indexToCode.store(248L, 16253669L);
		indexToCode.store(249L, 16320581L);
		indexToCode.store(250L, 16384137L);
		indexToCode.store(251L, 16452105L);
		indexToCode.store(252L, 16515210L);
		indexToCode.store(253L, 16583178L);
		indexToCode.store(254L, 16646825L);
		indexToCode.store(255L, 16711778L);
	}
	
	/**
	 * Returns the code stored for the given index, for example toCode(1) gives 66185 and
	 * toCode(255) gives 16711778. There is no range check and no fallback value.
	 */
	static public long toCode(long index){
		// The Long from lookup is unboxed to long. If lookup yields null for an index outside 0 to
		// 255, the unboxing throws NullPointerException instead of returning a sentinel.
		return indexToCode.lookup(index);
	}
	
	/**
	 * Uses an out-parameter: the found index goes into result[0], and the boolean tells whether it
	 * was found. On a hit, a null array throws NullPointerException and an empty array throws
	 * ArrayIndexOutOfBoundsException at the write. On a miss the array is not touched, so
	 * result[0] keeps whatever the caller put there and must not be read as an index after false.
	 * Example: tryGetIndex(r, 134281) sets r[0] to 2 and returns true, while tryGetIndex(r,
	 * 134282) returns false and leaves r as it was.
	 */
	static public boolean tryGetIndex(long[] result, long code){
		
		// Checking containsKey first means lookup runs only for codes that have an entry. The long
		// argument autoboxes to Long, the same type as the stored keys, so the match depends only
		// on the numeric value. An int passed by a caller is widened to long by the parameter type
		// before boxing.
		if(codeToIndex.containsKey(code)){
		
			// Only element 0 is written, and any further elements of the array keep their values.
			result[0] = codeToIndex.lookup(code);
			
			// result[0] now holds a number from 0 to 255, since those are the only values stored
			// in codeToIndex.
			return true;
		}else{
			// An unknown code never raises an exception here, and false is the only sign of a
			// miss.
			return false;
		}
	}
	
	// Values whose two hex digits are equal (0x00, 0x11, ... 0xFF) are not valid
	static public boolean isValid(long code){
		
		// The long is narrowed to int before matching, which keeps only its low 32 bits. So 51 and
		// 4294967347 (2^32 + 51) both reach case 51 and return false. Every code stored in the
		// tables is below 2^24, so narrowing leaves those codes unchanged.
		switch((int)code){
		
			// The rejected numbers are 17 × n for n = 0 to 15, that is 0 and each multiple of 17
			// up to 255. For example, 51 is rejected but 52 is not.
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
				
				// All sixteen labels fall through to this one return. Adding a number to the
				// rejected set means adding one more case label above it.
				return false;
			default:
				// Every other narrowed value is reported valid, including negative ints and values
				// above 255. This also covers every code in codeToIndex: the smallest, 66, is not
				// a multiple of 17, and all the rest exceed 255.
				return true;
		}
	}
	
}
