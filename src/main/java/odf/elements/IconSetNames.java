/*
 * Holds a fixed list of icon set names and converts between a name and its position in that list.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class IconSetNames {

    public static final NameTable2 iconSets = new NameTable2(1,
            new String[]{"3Arrows", "3ArrowsGray", "3Flags", "3TrafficLights1", "3TrafficLights2", "3Signs",
                    "3Symbols", "3Symbols2", "4Arrows", "4ArrowsGray", "4RedToBlack", "4Rating", "4TrafficLights",
                    "5Arrows", "5ArrowsGray", "5Rating", "5Quarters"});

    public static String nameAt(int num) {
        NameTable2 table = IconSetNames.iconSets;
        return table.names[num - table.baseIndex];
    }

    public static int indexOf(String name) {
        // A name not in the table gives 0 instead of whatever the table's own indexOf would return
        // for a miss.
        return (iconSets.containsName(name) ? iconSets.indexOf(name) : 0);
    }
}
