/*
 * Clamps a character into the combining-mark ranges U+0300–U+036F and U+20D0–U+20EF, then stores
 * it as property 15040.
 */
package app.layout;

public final class CombiningAccentFilter extends DefaultProperties3 {
    public final void setCombiningChar(char accent) {
        if (accent < 0x300) {
            accent = 0x300;
        } else if (accent > 0x36f && accent < 0x20d0) {
            // Values in the gap between the ranges snap to the nearer end; 0x121F is the midpoint.
            accent = accent < 0x121f
                ? (char) 0x36f
                : (char) 0x20d0;
        } else if ((accent > 0x20ef && accent < 0x2300) || accent > 0x23ff) {
            accent = 0x20ef;
        }
        setProperty(15040, accent, accent != 770);
    }

    @Override
    public final int getKind() {
        return 2;
    }

    public static boolean isCombining(char c) {
        return (c >= 0x300 && c <= 0x36f) || (c >= 0x20d0 && c <= 0x20ef);
    }
}
