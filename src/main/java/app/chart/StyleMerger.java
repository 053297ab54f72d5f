package app.chart;

/** Merges the font settings a run's flags mark from one style into another. */
public class StyleMerger {
    public static void merge(Style from, Style to, RunFlags flags) {
        if (flags.flag13) {
            to.setName(from.getName());
            to.setCharset(from.getCharset());
        }
        if (flags.flag12) {
            to.setSize(from.getSize());
        }
        if (flags.flag16) {
            to.setColor(from.getColor());
        }
        if (flags.flag17) {
            to.setBold(from.isBold());
        }
        if (flags.flag18) {
            to.setItalic(from.isItalic());
        }
        if (flags.flag19) {
            to.setUnderline(from.getUnderline());
        }
        if (flags.flag20) {
            to.setSuperscript(from.isSuperscript());
            to.setSubscript(from.isSubscript());
        }
        if (flags.flag23) {
            to.setFamily(from.getFamily());
        }
    }
}
