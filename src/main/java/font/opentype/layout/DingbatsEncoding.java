/*
 * Fills a name-to-code table for the dingbat glyph set in the constructor, then answers lookups by
 * character through the inherited getNames: formatChar picks one name mapped to a character and
 * codeOf reports how many names there are, so codeOf bounds the index formatChar accepts. INSTANCE
 * is built once when the class loads; each further new instance repeats the whole fill.
 */
package font.opentype.layout;

public class DingbatsEncoding extends EncodingTable2 implements GlyphNameMapper
{
    /**
     * Not final, so any code can swap the shared instance; references taken earlier keep pointing
     * at the old one.
     */
    public static DingbatsEncoding INSTANCE = new DingbatsEncoding();

    /**
     * Registration order follows the glyph names rather than ascending codes, so a code can't be
     * inferred from a name's position in this list.
     */
    public DingbatsEncoding()
    {
        // space is registered twice, for 32 and 160, so both codes lead to the same name; how a
        // repeated name is stored is up to EncodingTable2.mapNameToCode.
        mapNameToCode("space", 32);
        mapNameToCode("space", 160);
        // The main run starts at 9985 (0x2701) and mostly climbs by one, but some names leave it,
        // for example a4 at 9742 and a11 at 9755.
        mapNameToCode("a1", 9985);
        mapNameToCode("a2", 9986);
        mapNameToCode("a202", 9987);
        mapNameToCode("a3", 9988);
        mapNameToCode("a4", 9742);
        mapNameToCode("a5", 9990);
        mapNameToCode("a119", 9991);
        mapNameToCode("a118", 9992);
        mapNameToCode("a117", 9993);
        mapNameToCode("a11", 9755);
        mapNameToCode("a12", 9758);
        mapNameToCode("a13", 9996);
        mapNameToCode("a14", 9997);
        mapNameToCode("a15", 9998);
        mapNameToCode("a16", 9999);
        mapNameToCode("a105", 10000);
        mapNameToCode("a17", 10001);
        mapNameToCode("a18", 10002);
        mapNameToCode("a19", 10003);
        mapNameToCode("a20", 10004);
        mapNameToCode("a21", 10005);
        mapNameToCode("a22", 10006);
        mapNameToCode("a23", 10007);
        mapNameToCode("a24", 10008);
        mapNameToCode("a25", 10009);
        mapNameToCode("a26", 10010);
        mapNameToCode("a27", 10011);
        mapNameToCode("a28", 10012);
        mapNameToCode("a6", 10013);
        mapNameToCode("a7", 10014);
        mapNameToCode("a8", 10015);
        mapNameToCode("a9", 10016);
        mapNameToCode("a10", 10017);
        mapNameToCode("a29", 10018);
        mapNameToCode("a30", 10019);
        mapNameToCode("a31", 10020);
        mapNameToCode("a32", 10021);
        mapNameToCode("a33", 10022);
        mapNameToCode("a34", 10023);
        // a35 leaves the run for 9733, and the next entry resumes at 10025, so 10024 gets no name
        // here.
        mapNameToCode("a35", 9733);
        mapNameToCode("a36", 10025);
        mapNameToCode("a37", 10026);
        mapNameToCode("a38", 10027);
        mapNameToCode("a39", 10028);
        mapNameToCode("a40", 10029);
        mapNameToCode("a41", 10030);
        mapNameToCode("a42", 10031);
        mapNameToCode("a43", 10032);
        mapNameToCode("a44", 10033);
        mapNameToCode("a45", 10034);
        mapNameToCode("a46", 10035);
        mapNameToCode("a47", 10036);
        mapNameToCode("a48", 10037);
        mapNameToCode("a49", 10038);
        mapNameToCode("a50", 10039);
        mapNameToCode("a51", 10040);
        mapNameToCode("a52", 10041);
        mapNameToCode("a53", 10042);
        mapNameToCode("a54", 10043);
        mapNameToCode("a55", 10044);
        mapNameToCode("a56", 10045);
        mapNameToCode("a57", 10046);
        mapNameToCode("a58", 10047);
        mapNameToCode("a59", 10048);
        mapNameToCode("a60", 10049);
        mapNameToCode("a61", 10050);
        mapNameToCode("a62", 10051);
        mapNameToCode("a63", 10052);
        mapNameToCode("a64", 10053);
        mapNameToCode("a65", 10054);
        mapNameToCode("a66", 10055);
        mapNameToCode("a67", 10056);
        mapNameToCode("a68", 10057);
        mapNameToCode("a69", 10058);
        mapNameToCode("a70", 10059);
        // a71, a73, a76 to a78 and a81 take codes below 10000, so 10060, 10062, 10067 to 10069 and
        // 10071 get no name in this table.
        mapNameToCode("a71", 9679);
        mapNameToCode("a72", 10061);
        mapNameToCode("a73", 9632);
        mapNameToCode("a74", 10063);
        mapNameToCode("a203", 10064);
        mapNameToCode("a75", 10065);
        mapNameToCode("a204", 10066);
        mapNameToCode("a76", 9650);
        mapNameToCode("a77", 9660);
        mapNameToCode("a78", 9670);
        mapNameToCode("a79", 10070);
        mapNameToCode("a81", 9687);
        mapNameToCode("a82", 10072);
        mapNameToCode("a83", 10073);
        mapNameToCode("a84", 10074);
        mapNameToCode("a97", 10075);
        mapNameToCode("a98", 10076);
        mapNameToCode("a99", 10077);
        mapNameToCode("a100", 10078);
        // After a100 at 10078 the codes jump to 10088, leaving 10079 and 10080 unnamed; from here
        // to 10101 the names come in a shuffled order (a89, a90, a93, a94, a91, ...).
        mapNameToCode("a89", 10088);
        mapNameToCode("a90", 10089);
        mapNameToCode("a93", 10090);
        mapNameToCode("a94", 10091);
        mapNameToCode("a91", 10092);
        mapNameToCode("a92", 10093);
        mapNameToCode("a205", 10094);
        mapNameToCode("a85", 10095);
        mapNameToCode("a206", 10096);
        mapNameToCode("a86", 10097);
        mapNameToCode("a87", 10098);
        mapNameToCode("a88", 10099);
        mapNameToCode("a95", 10100);
        mapNameToCode("a96", 10101);
        // This block fills 10081 to 10087 after the higher codes above, so the table is not
        // registered in code order.
        mapNameToCode("a101", 10081);
        mapNameToCode("a102", 10082);
        mapNameToCode("a103", 10083);
        mapNameToCode("a104", 10084);
        mapNameToCode("a106", 10085);
        mapNameToCode("a107", 10086);
        mapNameToCode("a108", 10087);
        // a112 down to a109 take 9827, 9830, 9829 and 9824, leaving 9825, 9826 and 9828 unnamed.
        mapNameToCode("a112", 9827);
        mapNameToCode("a111", 9830);
        mapNameToCode("a110", 9829);
        mapNameToCode("a109", 9824);
        // a120 to a129 take the ten consecutive codes 9312 to 9321; a130 then resumes the main run
        // at 10102.
        mapNameToCode("a120", 9312);
        mapNameToCode("a121", 9313);
        mapNameToCode("a122", 9314);
        mapNameToCode("a123", 9315);
        mapNameToCode("a124", 9316);
        mapNameToCode("a125", 9317);
        mapNameToCode("a126", 9318);
        mapNameToCode("a127", 9319);
        mapNameToCode("a128", 9320);
        mapNameToCode("a129", 9321);
        mapNameToCode("a130", 10102);
        mapNameToCode("a131", 10103);
        mapNameToCode("a132", 10104);
        mapNameToCode("a133", 10105);
        mapNameToCode("a134", 10106);
        mapNameToCode("a135", 10107);
        mapNameToCode("a136", 10108);
        mapNameToCode("a137", 10109);
        mapNameToCode("a138", 10110);
        mapNameToCode("a139", 10111);
        mapNameToCode("a140", 10112);
        mapNameToCode("a141", 10113);
        mapNameToCode("a142", 10114);
        mapNameToCode("a143", 10115);
        mapNameToCode("a144", 10116);
        mapNameToCode("a145", 10117);
        mapNameToCode("a146", 10118);
        mapNameToCode("a147", 10119);
        mapNameToCode("a148", 10120);
        mapNameToCode("a149", 10121);
        mapNameToCode("a150", 10122);
        mapNameToCode("a151", 10123);
        mapNameToCode("a152", 10124);
        mapNameToCode("a153", 10125);
        mapNameToCode("a154", 10126);
        mapNameToCode("a155", 10127);
        mapNameToCode("a156", 10128);
        mapNameToCode("a157", 10129);
        mapNameToCode("a158", 10130);
        mapNameToCode("a159", 10131);
        mapNameToCode("a160", 10132);
        // a161, a163 and a164 take 8594, 8596 and 8597, while a162 appears later at 10147; 10133
        // to 10135 get no entry.
        mapNameToCode("a161", 8594);
        mapNameToCode("a163", 8596);
        mapNameToCode("a164", 8597);
        mapNameToCode("a196", 10136);
        mapNameToCode("a165", 10137);
        mapNameToCode("a192", 10138);
        mapNameToCode("a166", 10139);
        mapNameToCode("a167", 10140);
        mapNameToCode("a168", 10141);
        mapNameToCode("a169", 10142);
        mapNameToCode("a170", 10143);
        mapNameToCode("a171", 10144);
        mapNameToCode("a172", 10145);
        mapNameToCode("a173", 10146);
        mapNameToCode("a162", 10147);
        mapNameToCode("a174", 10148);
        mapNameToCode("a175", 10149);
        mapNameToCode("a176", 10150);
        mapNameToCode("a177", 10151);
        mapNameToCode("a178", 10152);
        mapNameToCode("a179", 10153);
        mapNameToCode("a193", 10154);
        mapNameToCode("a180", 10155);
        mapNameToCode("a199", 10156);
        mapNameToCode("a181", 10157);
        mapNameToCode("a200", 10158);
        mapNameToCode("a182", 10159);
        // a201 jumps to 10161, so 10160 gets no entry; the run ends at 10174 with a191.
        mapNameToCode("a201", 10161);
        mapNameToCode("a183", 10162);
        mapNameToCode("a184", 10163);
        mapNameToCode("a197", 10164);
        mapNameToCode("a185", 10165);
        mapNameToCode("a194", 10166);
        mapNameToCode("a198", 10167);
        mapNameToCode("a186", 10168);
        mapNameToCode("a195", 10169);
        mapNameToCode("a187", 10170);
        mapNameToCode("a188", 10171);
        mapNameToCode("a189", 10172);
        mapNameToCode("a190", 10173);
        mapNameToCode("a191", 10174);
    }

    /**
     * Returns the name at position index among those getNames gives for c; an index outside 0 to
     * codeOf(c) - 1 throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public final String formatChar(char c, int index) {
        return super.getNames(c)[index];
    }

    /**
     * Returns the number of names getNames holds for c rather than a code, e.g. a character with
     * one registered name gives 1.
     */
    @Override
    public final int codeOf(char c) {
        return super.getNames(c).length;
    }

}
