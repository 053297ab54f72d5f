/*
 * Builds two lookup tables that turn a PaddingMode or CipherMode constant into a fixed case
 * number, so a switch can branch on table[mode.ordinal()] rather than on the enum itself. Both
 * arrays are sized to the number of constants present at run time and filled once during class
 * initialisation: padding codes 1 to 8 and cipher codes 1 to 27. Any ordinal that gets no
 * assignment keeps Java's default of 0, which matches no case number. Reading either field from
 * another class triggers this initialisation first, so the tables are filled before the read
 * returns.
 */
package app.codec2;

// Maps enum ordinals to switch case numbers; constants missing at run time are skipped
public final class CipherEnumMaps {
    /**
     * Indexed by PaddingMode ordinal. It is created at its declaration, which runs before the
     * static block below fills it, because static initialisers run in textual order.
     */
    public static final int[] $SwitchMap$app$codec2$PaddingMode = new int[PaddingMode.values().length];
    /**
     * Blank final, assigned exactly once in the static block after all padding entries are set.
     */
    public static final int[] $SwitchMap$app$codec2$CipherMode;

    static {
        // Each assignment sits in its own try, so a constant absent at run time raises
        // NoSuchFieldError for that line alone; its slot stays 0 and every later constant is still
        // mapped.
        try {
            // Case numbers are independent of ordinal positions: if PKCS7 had ordinal 4, index 4
            // would hold 1, and a switch reading that slot would take case 1.
            $SwitchMap$app$codec2$PaddingMode[PaddingMode.PKCS7.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$PaddingMode[PaddingMode.ISO7816_4.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$PaddingMode[PaddingMode.ISO10126_2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$PaddingMode[PaddingMode.TBC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$PaddingMode[PaddingMode.X923.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$PaddingMode[PaddingMode.CS1.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$PaddingMode[PaddingMode.CS2.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$PaddingMode[PaddingMode.CS3.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        // The length comes from CipherMode.values() at run time, so the array covers however many
        // constants the enum holds, including any not listed below.
        $SwitchMap$app$codec2$CipherMode = new int[CipherMode.values().length];
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.ECB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.CBC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.CFB8.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.CFB64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.CFB128.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.CFB256.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.OFB64.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.OFB128.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.OFB256.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.CTR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.OpenPGPCFB.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.GCFB.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.GOFB.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.CCM.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.EAX.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.GCM.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.OCB.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.CBCMAC.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.CMAC.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.GMAC.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.CFB8MAC.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.GOSTMAC.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.ISO9797alg3.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.WRAP.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.WRAPPAD.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.RFC3211_WRAP.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }
        // 27 is the highest cipher case number; an enum constant not named in this block keeps
        // slot 0 and falls to a switch's default branch.
        try {
            $SwitchMap$app$codec2$CipherMode[CipherMode.RFC3217_WRAP.ordinal()] = 27;
        } catch (NoSuchFieldError e) {
        }
    }
}
