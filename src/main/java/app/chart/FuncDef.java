package app.chart;

import java.util.HashMap;
import java.util.Locale;

/**
 * A built-in worksheet function as the binary formula format numbers it: its index in the function
 * table (the id of the function tokens), its name and its argument specification (argument counts
 * and operand classes: R 32 reference, V 64 value, A 96 array). Functions outside the table are
 * written by name (id 255).
 */
public class FuncDef {
    /** The fixed argument count of a function token that stores no count. */
    public static final class ArgInfo {
        public final int count;

        public ArgInfo(int count) {
            this.count = count;
        }

        public int getArgCount() {
            return count;
        }
    }

    // id, name, least and most arguments, result class, argument classes (the last one repeats).
    private static final String[] TABLE = {
        "0 COUNT 0 255 V R", "1 IF 2 3 R VR", "2 ISNA 1 1 V V", "3 ISERROR 1 1 V V", "4 SUM 0 255 V R",
        "5 AVERAGE 1 255 V R", "6 MIN 1 255 V R", "7 MAX 1 255 V R", "8 ROW 0 1 V R", "9 COLUMN 0 1 V R",
        "10 NA 0 0 V V", "11 NPV 2 255 V VR", "12 STDEV 1 255 V R", "13 DOLLAR 1 2 V V", "14 FIXED 1 3 V V",
        "15 SIN 1 1 V V", "16 COS 1 1 V V", "17 TAN 1 1 V V", "18 ATAN 1 1 V V", "19 PI 0 0 V V",
        "20 SQRT 1 1 V V", "21 EXP 1 1 V V", "22 LN 1 1 V V", "23 LOG10 1 1 V V", "24 ABS 1 1 V V",
        "25 INT 1 1 V V", "26 SIGN 1 1 V V", "27 ROUND 2 2 V V", "28 LOOKUP 2 3 V VR", "29 INDEX 2 4 R RV",
        "30 REPT 2 2 V V", "31 MID 3 3 V V", "32 LEN 1 1 V V", "33 VALUE 1 1 V V", "34 TRUE 0 0 V V",
        "35 FALSE 0 0 V V", "36 AND 1 255 V R", "37 OR 1 255 V R", "38 NOT 1 1 V V", "39 MOD 2 2 V V",
        "40 DCOUNT 3 3 V R", "41 DSUM 3 3 V R", "42 DAVERAGE 3 3 V R", "43 DMIN 3 3 V R", "44 DMAX 3 3 V R",
        "45 DSTDEV 3 3 V R", "46 VAR 1 255 V R", "47 DVAR 3 3 V R", "48 TEXT 2 2 V V", "49 LINEST 1 4 A AAV",
        "50 TREND 1 4 A AAAV", "51 LOGEST 1 4 A AAV", "52 GROWTH 1 4 A AAAV", "56 PV 3 5 V V", "57 FV 3 5 V V",
        "58 NPER 3 5 V V", "59 PMT 3 5 V V", "60 RATE 3 6 V V", "61 MIRR 3 3 V AV", "62 IRR 1 2 V AV",
        "63 RAND 0 0 V V", "64 MATCH 2 3 V VRR", "65 DATE 3 3 V V", "66 TIME 3 3 V V", "67 DAY 1 1 V V",
        "68 MONTH 1 1 V V", "69 YEAR 1 1 V V", "70 WEEKDAY 1 2 V V", "71 HOUR 1 1 V V", "72 MINUTE 1 1 V V",
        "73 SECOND 1 1 V V", "74 NOW 0 0 V V", "75 AREAS 1 1 V R", "76 ROWS 1 1 V R", "77 COLUMNS 1 1 V R",
        "78 OFFSET 3 5 R RV", "82 SEARCH 2 3 V V", "83 TRANSPOSE 1 1 A A", "86 TYPE 1 1 V V", "97 ATAN2 2 2 V V",
        "98 ASIN 1 1 V V", "99 ACOS 1 1 V V", "100 CHOOSE 2 255 R VR", "101 HLOOKUP 3 4 V VRRV",
        "102 VLOOKUP 3 4 V VRRV", "105 ISREF 1 1 V R", "109 LOG 1 2 V V", "111 CHAR 1 1 V V", "112 LOWER 1 1 V V",
        "113 UPPER 1 1 V V", "114 PROPER 1 1 V V", "115 LEFT 1 2 V V", "116 RIGHT 1 2 V V", "117 EXACT 2 2 V V",
        "118 TRIM 1 1 V V", "119 REPLACE 4 4 V V", "120 SUBSTITUTE 3 4 V V", "121 CODE 1 1 V V", "124 FIND 2 3 V V",
        "125 CELL 1 2 V VR", "126 ISERR 1 1 V V", "127 ISTEXT 1 1 V V", "128 ISNUMBER 1 1 V V",
        "129 ISBLANK 1 1 V V", "130 T 1 1 V R", "131 N 1 1 V R", "140 DATEVALUE 1 1 V V", "141 TIMEVALUE 1 1 V V",
        "142 SLN 3 3 V V", "143 SYD 4 4 V V", "144 DDB 4 5 V V", "148 INDIRECT 1 2 R V", "162 CLEAN 1 1 V V",
        "163 MDETERM 1 1 V A", "164 MINVERSE 1 1 A A", "165 MMULT 2 2 A A", "167 IPMT 4 6 V V", "168 PPMT 4 6 V V",
        "169 COUNTA 0 255 V R", "183 PRODUCT 0 255 V R", "184 FACT 1 1 V V", "189 DPRODUCT 3 3 V R",
        "190 ISNONTEXT 1 1 V V", "193 STDEVP 1 255 V R", "194 VARP 1 255 V R", "195 DSTDEVP 3 3 V R",
        "196 DVARP 3 3 V R", "197 TRUNC 1 2 V V", "198 ISLOGICAL 1 1 V V", "199 DCOUNTA 3 3 V R",
        "204 USDOLLAR 1 2 V V", "205 FINDB 2 3 V V", "206 SEARCHB 2 3 V V", "207 REPLACEB 4 4 V V",
        "208 LEFTB 1 2 V V", "209 RIGHTB 1 2 V V", "210 MIDB 3 3 V V", "211 LENB 1 1 V V", "212 ROUNDUP 2 2 V V",
        "213 ROUNDDOWN 2 2 V V", "214 ASC 1 1 V V", "215 DBCS 1 1 V V", "216 RANK 2 3 V VRV",
        "219 ADDRESS 2 5 V V", "220 DAYS360 2 3 V V", "221 TODAY 0 0 V V", "222 VDB 5 7 V V",
        "227 MEDIAN 1 255 V R", "228 SUMPRODUCT 1 255 V A", "229 SINH 1 1 V V", "230 COSH 1 1 V V",
        "231 TANH 1 1 V V", "232 ASINH 1 1 V V", "233 ACOSH 1 1 V V", "234 ATANH 1 1 V V", "235 DGET 3 3 V R",
        "244 INFO 1 1 V V", "247 DB 4 5 V V", "252 FREQUENCY 2 2 A R", "261 ERROR.TYPE 1 1 V V",
        "269 AVEDEV 1 255 V R", "270 BETADIST 3 5 V V", "271 GAMMALN 1 1 V V", "272 BETAINV 3 5 V V",
        "273 BINOMDIST 4 4 V V", "274 CHIDIST 2 2 V V", "275 CHIINV 2 2 V V", "276 COMBIN 2 2 V V",
        "277 CONFIDENCE 3 3 V V", "278 CRITBINOM 3 3 V V", "279 EVEN 1 1 V V", "280 EXPONDIST 3 3 V V",
        "281 FDIST 3 3 V V", "282 FINV 3 3 V V", "283 FISHER 1 1 V V", "284 FISHERINV 1 1 V V",
        "285 FLOOR 2 2 V V", "286 GAMMADIST 4 4 V V", "287 GAMMAINV 3 3 V V", "288 CEILING 2 2 V V",
        "289 HYPGEOMDIST 4 4 V V", "290 LOGNORMDIST 3 3 V V", "291 LOGINV 3 3 V V", "292 NEGBINOMDIST 3 3 V V",
        "293 NORMDIST 4 4 V V", "294 NORMSDIST 1 1 V V", "295 NORMINV 3 3 V V", "296 NORMSINV 1 1 V V",
        "297 STANDARDIZE 3 3 V V", "298 ODD 1 1 V V", "299 PERMUT 2 2 V V", "300 POISSON 3 3 V V",
        "301 TDIST 3 3 V V", "302 WEIBULL 4 4 V V", "303 SUMXMY2 2 2 V A", "304 SUMX2MY2 2 2 V A",
        "305 SUMX2PY2 2 2 V A", "306 CHITEST 2 2 V A", "307 CORREL 2 2 V A", "308 COVAR 2 2 V A",
        "309 FORECAST 3 3 V VA", "310 FTEST 2 2 V A", "311 INTERCEPT 2 2 V A", "312 PEARSON 2 2 V A",
        "313 RSQ 2 2 V A", "314 STEYX 2 2 V A", "315 SLOPE 2 2 V A", "316 TTEST 4 4 V AAV", "317 PROB 3 4 V AAV",
        "318 DEVSQ 1 255 V R", "319 GEOMEAN 1 255 V R", "320 HARMEAN 1 255 V R", "321 SUMSQ 0 255 V R",
        "322 KURT 1 255 V R", "323 SKEW 1 255 V R", "324 ZTEST 2 3 V RV", "325 LARGE 2 2 V RV",
        "326 SMALL 2 2 V RV", "327 QUARTILE 2 2 V RV", "328 PERCENTILE 2 2 V RV", "329 PERCENTRANK 2 3 V RV",
        "330 MODE 1 255 V A", "331 TRIMMEAN 2 2 V RV", "332 TINV 2 2 V V", "336 CONCATENATE 0 255 V V",
        "337 POWER 2 2 V V", "342 RADIANS 1 1 V V", "343 DEGREES 1 1 V V", "344 SUBTOTAL 2 255 V VR",
        "345 SUMIF 2 3 V RVR", "346 COUNTIF 2 2 V RV", "347 COUNTBLANK 1 1 V R", "350 ISPMT 4 4 V V",
        "351 DATEDIF 3 3 V V", "352 DATESTRING 1 1 V V", "353 NUMBERSTRING 2 2 V V", "354 ROMAN 1 2 V V",
        "358 GETPIVOTDATA 2 255 V VRV", "359 HYPERLINK 1 2 V V", "360 PHONETIC 1 1 V R",
        "361 AVERAGEA 1 255 V R", "362 MAXA 1 255 V R", "363 MINA 1 255 V R", "364 STDEVPA 1 255 V R",
        "365 VARPA 1 255 V R", "366 STDEVA 1 255 V R", "367 VARA 1 255 V R", "368 BAHTTEXT 1 1 V V",
        "480 IFERROR 2 2 V V",
    };

    private static final HashMap<Integer, FuncDef> BY_ID = new HashMap<>();
    private static final HashMap<String, FuncDef> BY_NAME = new HashMap<>();

    static {
        for (String entry : TABLE) {
            String[] f = entry.split(" ");
            int min = Integer.parseInt(f[2]);
            int max = Integer.parseInt(f[3]);
            int result = classOf(f[4].charAt(0));
            int[] params = new int[f[5].length()];
            for (int i = 0; i < params.length; i++) {
                params[i] = classOf(f[5].charAt(i));
            }
            IndexEntryTemplate spec = min == max
                    ? new ByteRecord(result, params, params, (byte) min)
                    : new ByteRange(result, params, params, (byte) min, (byte) max);
            FuncDef def = new FuncDef(Integer.parseInt(f[0]), f[1], spec);
            BY_ID.put(def.id, def);
            BY_NAME.put(def.name, def);
        }
    }

    private static int classOf(char c) {
        return c == 'R' ? 32 : c == 'A' ? 96 : 64;
    }

    public final int id;
    public final String name;
    public final IndexEntryTemplate argSpec;
    public final ArgInfo argInfo;

    public FuncDef(int id, String name, IndexEntryTemplate argSpec) {
        this.id = id;
        this.name = name;
        this.argSpec = argSpec;
        this.argInfo = new ArgInfo(argSpec.minArgs());
    }

    public int getId() {
        return id;
    }

    /** The table's function of the id, or null. */
    public static FuncDef ofId(int id) {
        return BY_ID.get(id);
    }

    public static FuncDef byId(int id) {
        return ofId(id);
    }

    /** The table's function of the name (any case), or null. */
    public static FuncDef findByName(String name) {
        return name == null ? null : BY_NAME.get(name.toUpperCase(Locale.ROOT));
    }

    public static FuncDef byName(String name) {
        return findByName(name);
    }

    public static FuncDef find(String name) {
        return findByName(name);
    }

    /** A function known only by its text, written by name with any number of arguments. */
    public static FuncDef ofText(String text) {
        return new FuncDef(255, text, new ByteRange(64, 64, 64, (byte) 0, (byte) 255));
    }

    /** The name without the "_xlfn." and "_xlws." prefixes newer functions are stored with. */
    public static String normalizeName(String name) {
        if (name != null && name.regionMatches(true, 0, "_xlfn.", 0, 6)) {
            name = name.substring(6);
        }
        if (name != null && name.regionMatches(true, 0, "_xlws.", 0, 6)) {
            name = name.substring(6);
        }
        return name;
    }

    /** The function name an add-in name's label stands for. */
    public static String getFunctionName(String label) {
        return normalizeName(label);
    }
}
