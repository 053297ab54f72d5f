/*
 * Turns a diagram layout's parameter list into alignment, spacing and direction settings. The
 * constructor first sets defaults, then walks the parameters in order, so a later parameter of the
 * same type overwrites an earlier one. Parameter types it does not handle are skipped.
 */
package app.chart2;

import app.registry.AttributeNames;
import app.text.ValueConverter;
import odf.elements.DiagramLayout2;
import odf.elements.TypeValElement;

public class ShapeAttributes extends AlgorithmParameters {
    public static final AttributeNames ALIGNMENT_NAMES;

    static {
        // Positions in this list are what the alignment and justify mappings compare against: bal
        // 0, fixed 1, endCnv 2, tR 3, bL 4, bR 5 and tL 6.
        ALIGNMENT_NAMES = new AttributeNames("bal","fixed","endCnv","tR", "bL", "bR", "tL");
    }

    public int alignment;
    public int gap;
    public boolean centered;
    public boolean sameDirection;
    public int justify;
    public boolean rowMajor;
    public int startOffset;
    public int endOffset;

    /**
     * index and kind are inherited fields and default to 2 here, like gap, startOffset and
     * endOffset.
     */
    public ShapeAttributes(final DiagramLayout2 layout) {
        super();
        this.alignment = 0;
        this.gap = 2;
        this.centered = false;
        this.sameDirection = true;
        this.justify = 0;
        this.rowMajor = true;
        this.startOffset = 2;
        this.endOffset = 2;
        this.index = 2;
        this.kind = 2;
        for (final TypeValElement typeValElement : layout.getParams()) {
            final int type = typeValElement.type;
            if (type == 6) {
                final String c = typeValElement.val;
                final int value = ShapeAttributes.ALIGNMENT_NAMES.indexOf(c);
                // bal (index 0) gives alignment 1 and fixed (index 1) gives 2. Any other result,
                // for example endCnv at index 2, gives 0.
                if (value != 0) {
                    if (value == 1) {
                        this.alignment = 2;
                    }
                    else {
                        this.alignment = 0;
                    }
                }
                else {
                    this.alignment = 1;
                }
            }
            else if (type == 7) {
                this.gap = ValueConverter.parseInt32(typeValElement.val);
            }
            else if (type == 29) {
                // Only the exact value ctr sets centered, and any other value clears it.
                this.centered = "ctr".equals(typeValElement.val);
            }
            else if (type == 11) {
                this.sameDirection = "sameDir".equals(typeValElement.val);
            }
            else if (type == 19) {
                final String c2 = typeValElement.val;
                final int value2 = ShapeAttributes.ALIGNMENT_NAMES.indexOf(c2);
                // tR maps to 1, bL to 2 and bR to 3. Every other value, including tL and names not
                // in the list, maps to 0.
                switch (value2) {
                    default:
                        this.justify = 0;
                        break;
                    case 3:
                        this.justify = 1;
                        break;
                    case 4:
                        this.justify = 2;
                        break;
                    case 5:
                        this.justify = 3;
                        break;
                }
            }
            else if (type == 18) {
                this.rowMajor = "row".equals(typeValElement.val);
            }
            else if (type == 27) {
                // startOffset and index are read as horizontal alignments, while endOffset and
                // kind are read as vertical alignments.
                this.startOffset = AlgorithmParameters.toHorizontalAlignment(typeValElement.val);
            }
            else if (type == 28) {
                this.endOffset = AlgorithmParameters.toVerticalAlignment(typeValElement.val);
            }
            else if (type == 21) {
                this.index = AlgorithmParameters.toHorizontalAlignment(typeValElement.val);
            }
            else {
                if (type != 54) {
                    continue;
                }
                this.kind = AlgorithmParameters.toVerticalAlignment(typeValElement.val);
            }
        }
    }
}
