/*
 * Sets alignment fields from a diagram layout's typed parameters. Defaults are set first, then
 * each parameter of type 21 sets index, type 54 sets kind, and type 20 sets position and
 * alignment. A later parameter of the same type overwrites an earlier one.
 */
package app.chart2;

import app.text.StringUtils;
import odf.elements.DiagramLayout2;
import odf.elements.TypeValElement;

public class TickLabelPosition extends AlgorithmParameters {
    public int position;
    public int alignment;

    public TickLabelPosition(DiagramLayout2 layout) {
        kind = 2;
        index = 2;
        position = 1;
        alignment = 4;

        for (TypeValElement typeVal : layout.getParams()) {
            switch (typeVal.type) {
            case 21:
                index = toHorizontalAlignment(typeVal.val);
                break;

            case 54:
                kind = toVerticalAlignment(typeVal.val);
                break;

            case 20:
                String s = typeVal.val;
                // Codes shorter than two characters are ignored. The first letter picks position
                // and the rest picks alignment; e.g. "bCtrDes" gives position 2 and alignment 5.
                // An unknown letter or suffix keeps the previous value.
                if (s.length() > 1) {
                    switch (s.charAt(0)) {
                    case 't':
                        position = 1;
                        break;
                    case 'b':
                        position = 2;
                        break;
                    case 'l':
                        position = 3;
                        break;
                    case 'r':
                        position = 4;
                        break;
                    }

                    String s1 = StringUtils.substringFrom(s, 1);
                    if ("L".equals(s1))
                        alignment = 2;
                    else if ("R".equals(s1))
                        alignment = 3;
                    else if ("T".equals(s1))
                        alignment = 0;
                    else if ("B".equals(s1))
                        alignment = 1;
                    else if ("CtrCh".equals(s1))
                        alignment = 4;
                    else if ("CtrDes".equals(s1))
                        alignment = 5;
                }
                break;
            }
        }
    }
}
