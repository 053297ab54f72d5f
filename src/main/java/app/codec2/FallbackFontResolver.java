package app.codec2;

/**
 * Names the font whose PANOSE classification is nearest to the record's: fonts of the same
 * family kind that share a code page with the record come first, then the smallest sum of digit
 * differences, where the record's digits of 0 or 1 (any, no fit) don't count and a font's 0 or 1
 * against a digit the record gives counts in full, so a font that leaves its digits unclassified
 * is no near match. Null for a record without a family kind, or when no font has that kind.
 */
public final class FallbackFontResolver implements NameStrategy {
    @Override
    public final String resolveName(FontConfig config, FontInfo[] fonts) {
        byte[] wanted = config.header == null ? null : config.header.bytes;
        if (wanted == null || wanted.length == 0 || (wanted[0] & 0xFF) < 2) {
            return null;
        }
        String best = null;
        boolean bestShares = false;
        int bestDistance = Integer.MAX_VALUE;
        for (FontInfo font : fonts) {
            byte[] panose = font.panose == null ? null : font.panose.bytes;
            if (panose == null || panose.length == 0 || panose[0] != wanted[0]) {
                continue;
            }
            boolean shares = config.codePages != null && font.codePageRange != null
                    && ((config.codePages.first & font.codePageRange.first) != 0
                    || (config.codePages.second & font.codePageRange.second) != 0);
            int distance = 0;
            for (int i = 1; i < Math.min(wanted.length, panose.length); i++) {
                int a = wanted[i] & 0xFF;
                int b = panose[i] & 0xFF;
                if (a > 1) {
                    distance += b < 2 ? a : Math.abs(a - b);
                }
            }
            if (shares && !bestShares || shares == bestShares && distance < bestDistance) {
                best = font.family;
                bestShares = shares;
                bestDistance = distance;
            }
        }
        return best;
    }
}
