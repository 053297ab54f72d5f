package app.chart;

import app.buffer.Platform;
import f.g.a.mc.draw.ByteUtil;
import app.registry.AttributeNames;
import java.util.Locale;

public class LocaleHeader extends RecordHeader4 {

    /**
     * Record 140 holds four bytes: the first two bytes of lang, then the first two of wb.
     */
    public LocaleHeader(int lang, int wb) {
        this.recordType = (short) 140;
        this.dataLength = (short) 4;
        this.data = new byte[this.dataLength];

        // substitute values for defaults
        Locale locale = null;
        if (lang == 0) {
            locale = Platform.defaultLocale;
            lang = languageCode(locale);
        }

        System.arraycopy(ByteUtil.toBytes(lang), 0, data, 0, 2);
        if (wb == 0) {
            // When lang was given, wb is still derived from the default locale, not from lang.
            if (locale == null)
                locale = Platform.defaultLocale;
            Locale locale1 = Platform.defaultLocale;
            // Only an index of 0 for the default locale's country gives 32; any other result, or
            // an exception from the lookup, uses the language-based code.
            try {
                if (ISO_CODES.indexOf(locale1.getISO3Country()) != 0)
                    wb = languageCode(locale);
                else
                    wb = 32;
            } catch (Exception ex) {
                // use the language-based country code
                wb = languageCode(locale);
            }
        }
        System.arraycopy(ByteUtil.toBytes(wb), 0, data, 2, 2);
    }

    // country code of Belgium, then language codes
    public static final AttributeNames ISO_CODES = new AttributeNames("BEL",
            "spa",
            "deu", "fra", "fre", "frm", "fro"
    );

    // obtains country code corresponding to the language
    public final int languageCode(Locale locale) {
        switch (ISO_CODES.indexOf(locale.getISO3Language())) {
            case 1:
                return 0x22;
            case 2:
                return 0x31;
            case 3:
            case 4:
            case 5:
            case 6:
                return 0x21;
            default:
                return 0x01;
        }
    }




}
