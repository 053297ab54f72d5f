package app.layout;

import java.util.List;

/** Builds the title text of a label from its lines. */
public final class TitleTextFactory {
    private TitleTextFactory() {
    }

    /** The lines joined by line breaks; a null line stays as an empty line. */
    public static AxisTitleText fromLines(List<String> lines) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                text.append('\n');
            }
            if (lines.get(i) != null) {
                text.append(lines.get(i));
            }
        }
        return ChartUtil.createText(text.toString());
    }
}
