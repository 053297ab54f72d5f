package app.encoding;

/**
 * One entry per code page: its number, web name and the name of the java.nio charset that does
 * the conversion (bodyName, read by CodePageEncoding.toCharset). The Unicode code pages report
 * 1200 as fallback code page and emit a byte order mark; the others fall back to themselves.
 */
public enum CodePageInfo {
    IBM037(37, "IBM037", "IBM037"),
    IBM437(437, "IBM437", "IBM437"),
    IBM500(500, "IBM500", "IBM500"),
    ASMO_708(708, "ASMO-708", "ISO-8859-6"),
    DOS_720(720, "DOS-720", "DOS-720"),
    IBM737(737, "ibm737", "x-IBM737"),
    IBM775(775, "ibm775", "IBM775"),
    IBM850(850, "ibm850", "IBM850"),
    IBM852(852, "ibm852", "IBM852"),
    IBM855(855, "IBM855", "IBM855"),
    IBM857(857, "ibm857", "IBM857"),
    IBM00858(858, "IBM00858", "IBM00858"),
    IBM860(860, "IBM860", "IBM860"),
    IBM861(861, "ibm861", "IBM861"),
    DOS_862(862, "DOS-862", "IBM862"),
    IBM863(863, "IBM863", "IBM863"),
    IBM864(864, "IBM864", "IBM864"),
    IBM865(865, "IBM865", "IBM865"),
    CP866(866, "cp866", "IBM866"),
    IBM869(869, "ibm869", "IBM869"),
    IBM870(870, "IBM870", "IBM870"),
    WINDOWS_874(874, "windows-874", "x-windows-874"),
    CP875(875, "cp875", "x-IBM875"),
    SHIFT_JIS(932, "shift_jis", "windows-31j"),
    GB2312(936, "gb2312", "GBK"),
    KS_C_5601_1987(949, "ks_c_5601-1987", "x-windows-949"),
    BIG5(950, "big5", "x-windows-950"),
    IBM1026(1026, "IBM1026", "IBM1026"),
    IBM01047(1047, "IBM01047", "IBM1047"),
    IBM01140(1140, "IBM01140", "IBM01140"),
    IBM01141(1141, "IBM01141", "IBM01141"),
    IBM01142(1142, "IBM01142", "IBM01142"),
    IBM01143(1143, "IBM01143", "IBM01143"),
    IBM01144(1144, "IBM01144", "IBM01144"),
    IBM01145(1145, "IBM01145", "IBM01145"),
    IBM01146(1146, "IBM01146", "IBM01146"),
    IBM01147(1147, "IBM01147", "IBM01147"),
    IBM01148(1148, "IBM01148", "IBM01148"),
    IBM01149(1149, "IBM01149", "IBM01149"),
    UTF_16(1200, "utf-16", "UTF-16LE"),
    UNICODE_FFFE(1201, "unicodeFFFE", "UTF-16BE"),
    WINDOWS_1250(1250, "windows-1250", "windows-1250"),
    WINDOWS_1251(1251, "windows-1251", "windows-1251"),
    WINDOWS_1252(1252, "Windows-1252", "windows-1252"),
    WINDOWS_1253(1253, "windows-1253", "windows-1253"),
    WINDOWS_1254(1254, "windows-1254", "windows-1254"),
    WINDOWS_1255(1255, "windows-1255", "windows-1255"),
    WINDOWS_1256(1256, "windows-1256", "windows-1256"),
    WINDOWS_1257(1257, "windows-1257", "windows-1257"),
    WINDOWS_1258(1258, "windows-1258", "windows-1258"),
    JOHAB(1361, "Johab", "x-Johab"),
    MACINTOSH(10000, "macintosh", "x-MacRoman"),
    X_MAC_JAPANESE(10001, "x-mac-japanese", "windows-31j"),
    X_MAC_CHINESETRAD(10002, "x-mac-chinesetrad", "Big5"),
    X_MAC_KOREAN(10003, "x-mac-korean", "EUC-KR"),
    X_MAC_ARABIC(10004, "x-mac-arabic", "x-MacArabic"),
    X_MAC_HEBREW(10005, "x-mac-hebrew", "x-MacHebrew"),
    X_MAC_GREEK(10006, "x-mac-greek", "x-MacGreek"),
    X_MAC_CYRILLIC(10007, "x-mac-cyrillic", "x-MacCyrillic"),
    X_MAC_CHINESESIMP(10008, "x-mac-chinesesimp", "GB2312"),
    X_MAC_ROMANIAN(10010, "x-mac-romanian", "x-MacRomania"),
    X_MAC_UKRAINIAN(10017, "x-mac-ukrainian", "x-MacUkraine"),
    X_MAC_THAI(10021, "x-mac-thai", "x-MacThai"),
    X_MAC_CE(10029, "x-mac-ce", "x-MacCentralEurope"),
    X_MAC_ICELANDIC(10079, "x-mac-icelandic", "x-MacIceland"),
    X_MAC_TURKISH(10081, "x-mac-turkish", "x-MacTurkish"),
    X_MAC_CROATIAN(10082, "x-mac-croatian", "x-MacCroatian"),
    UTF_32(12000, "utf-32", "UTF-32LE"),
    UTF_32BE(12001, "utf-32BE", "UTF-32BE"),
    X_CHINESE_CNS(20000, "x-Chinese-CNS", "x-EUC-TW"),
    X_CP20001(20001, "x-cp20001", "x-cp20001"),
    X_CHINESE_ETEN(20002, "x-Chinese-Eten", "x-windows-950"),
    X_CP20003(20003, "x-cp20003", "x-cp20003"),
    X_CP20004(20004, "x-cp20004", "x-cp20004"),
    X_CP20005(20005, "x-cp20005", "x-cp20005"),
    X_IA5(20105, "x-IA5", "x-IA5"),
    X_IA5_GERMAN(20106, "x-IA5-German", "x-IA5-German"),
    X_IA5_SWEDISH(20107, "x-IA5-Swedish", "x-IA5-Swedish"),
    X_IA5_NORWEGIAN(20108, "x-IA5-Norwegian", "x-IA5-Norwegian"),
    US_ASCII(20127, "us-ascii", "US-ASCII"),
    X_CP20261(20261, "x-cp20261", "x-cp20261"),
    X_CP20269(20269, "x-cp20269", "x-cp20269"),
    IBM273(20273, "IBM273", "IBM273"),
    IBM277(20277, "IBM277", "IBM277"),
    IBM278(20278, "IBM278", "IBM278"),
    IBM280(20280, "IBM280", "IBM280"),
    IBM284(20284, "IBM284", "IBM284"),
    IBM285(20285, "IBM285", "IBM285"),
    IBM290(20290, "IBM290", "IBM290"),
    IBM297(20297, "IBM297", "IBM297"),
    IBM420(20420, "IBM420", "IBM420"),
    IBM423(20423, "IBM423", "IBM423"),
    IBM424(20424, "IBM424", "IBM424"),
    X_EBCDIC_KOREAN_EXTENDED(20833, "x-EBCDIC-KoreanExtended", "x-IBM833"),
    IBM_THAI(20838, "IBM-Thai", "IBM-Thai"),
    KOI8_R(20866, "koi8-r", "KOI8-R"),
    IBM871(20871, "IBM871", "IBM871"),
    IBM880(20880, "IBM880", "IBM880"),
    IBM905(20905, "IBM905", "IBM905"),
    IBM00924(20924, "IBM00924", "x-IBM924"),
    EUC_JP_20932(20932, "EUC-JP", "EUC-JP"),
    X_CP20936(20936, "x-cp20936", "GB2312"),
    X_CP20949(20949, "x-cp20949", "EUC-KR"),
    CP1025(21025, "cp1025", "x-IBM1025"),
    KOI8_U(21866, "koi8-u", "KOI8-U"),
    ISO_8859_1(28591, "iso-8859-1", "ISO-8859-1"),
    ISO_8859_2(28592, "iso-8859-2", "ISO-8859-2"),
    ISO_8859_3(28593, "iso-8859-3", "ISO-8859-3"),
    ISO_8859_4(28594, "iso-8859-4", "ISO-8859-4"),
    ISO_8859_5(28595, "iso-8859-5", "ISO-8859-5"),
    ISO_8859_6(28596, "iso-8859-6", "ISO-8859-6"),
    ISO_8859_7(28597, "iso-8859-7", "ISO-8859-7"),
    ISO_8859_8(28598, "iso-8859-8", "ISO-8859-8"),
    ISO_8859_9(28599, "iso-8859-9", "ISO-8859-9"),
    ISO_8859_13(28603, "iso-8859-13", "ISO-8859-13"),
    ISO_8859_15(28605, "iso-8859-15", "ISO-8859-15"),
    X_EUROPA(29001, "x-Europa", "x-Europa"),
    ISO_8859_8_I(38598, "iso-8859-8-i", "ISO-8859-8"),
    ISO_2022_JP(50220, "iso-2022-jp", "ISO-2022-JP"),
    CS_ISO2022JP(50221, "csISO2022JP", "x-windows-50221"),
    ISO_2022_JP_50222(50222, "iso-2022-jp", "ISO-2022-JP"),
    ISO_2022_KR(50225, "iso-2022-kr", "ISO-2022-KR"),
    X_CP50227(50227, "x-cp50227", "x-ISO-2022-CN-GB"),
    EUC_JP(51932, "euc-jp", "EUC-JP"),
    EUC_CN(51936, "EUC-CN", "GB2312"),
    EUC_KR(51949, "euc-kr", "EUC-KR"),
    HZ_GB_2312(52936, "hz-gb-2312", "hz-gb-2312"),
    GB18030(54936, "GB18030", "GB18030"),
    X_ISCII_DE(57002, "x-iscii-de", "x-ISCII91"),
    X_ISCII_BE(57003, "x-iscii-be", "x-iscii-be"),
    X_ISCII_TA(57004, "x-iscii-ta", "x-iscii-ta"),
    X_ISCII_TE(57005, "x-iscii-te", "x-iscii-te"),
    X_ISCII_AS(57006, "x-iscii-as", "x-iscii-as"),
    X_ISCII_OR(57007, "x-iscii-or", "x-iscii-or"),
    X_ISCII_KA(57008, "x-iscii-ka", "x-iscii-ka"),
    X_ISCII_MA(57009, "x-iscii-ma", "x-iscii-ma"),
    X_ISCII_GU(57010, "x-iscii-gu", "x-iscii-gu"),
    X_ISCII_PA(57011, "x-iscii-pa", "x-iscii-pa"),
    UTF_7(65000, "utf-7", "UTF-7"),
    UTF_8(65001, "utf-8", "UTF-8");

    public final int codePage;
    public final String webName;
    /** Key of CodePageEncoding.webNameToCodePage; 50222 shares its web name with 50220. */
    public final String webNameKey;
    public final String bodyName;
    public final int fallbackCodePage;
    public final boolean emitBom;

    CodePageInfo(int codePage, String webName, String bodyName) {
        this.codePage = codePage;
        this.webName = webName;
        this.webNameKey = codePage == 50222 ? "iso-2022-jp-50222" : webName;
        this.bodyName = bodyName;
        boolean unicode = codePage == 1200 || codePage == 1201 || codePage == 12000 || codePage == 12001 || codePage == 65000 || codePage == 65001;
        this.fallbackCodePage = unicode ? 1200 : codePage;
        this.emitBom = unicode && codePage != 65000;
    }

    /** The entry for the code page, or null when there is none. */
    public static CodePageInfo fromCodePage(int codePage) {
        for (CodePageInfo info : values()) {
            if (info.codePage == codePage) {
                return info;
            }
        }
        return null;
    }

    public static CodePageInfo forCodePage(int codePage) {
        return fromCodePage(codePage);
    }
}
