package app.chart2;

import app.text.ValueConverter;
import odf.elements.DiagramLayout2;
import odf.elements.TypeValElement;

/**
 * Text algorithm parameters read from a diagram layout. The "parent" fields apply to entries above
 * the bullet level (anchor), the "child" fields to the entries from that level on. Parameter types
 * other than the ones below are ignored and the defaults stay in place.
 */
public class ChartLabelOptions extends AlgorithmParameters {
    /** autoTxRot: 0 none, 1 upright, 2 gravity. */
    public int orientation = 1;
    /** stBulletLvl: the first relative level that gets bullets; none until the parameter names one. */
    public int anchor = Integer.MAX_VALUE;
    /** lnSpPar and lnSpCh: line spacing of parent and child text. */
    public double maxSize = 100.0d;
    public double minSize = 100.0d;
    /** lnSpAfParP and lnSpAfChP: space after parent and child paragraphs. */
    public double angleY = 0.0d;
    public double angleX = 0.0d;
    /** parTxLTRAlign and shpTxLTRAlignCh, as AlgorithmParameters.toHorizontalAlignment gives them. */
    public int singleEntryMode = 1;
    public int entryMode = 1;
    /** txAnchorVert and txAnchorVertCh, as AlgorithmParameters.toVerticalAlignment gives them. */
    public int horizontalAlign = 2;
    public int verticalAlign = 2;
    /** txAnchorHorz and txAnchorHorzCh set to "ctr". */
    public boolean centerHorizontal = false;
    public boolean centerVertical = false;
    /** txBlDir set to "vert". */
    public boolean vertical = false;

    public ChartLabelOptions(DiagramLayout2 layout) {
        this.index = 2;
        this.kind = 2;
        for (TypeValElement param : layout.getParams()) {
            String val = param.val;
            switch (param.type) {
                case 2:
                    this.orientation = "none".equals(val) ? 0 : "grav".equals(val) ? 2 : 1;
                    break;
                case 46:
                    this.anchor = ValueConverter.parseInt32(val);
                    break;
                case 26:
                    this.maxSize = AlgorithmParameters.parseDoubleOr(val, 100.0d);
                    break;
                case 25:
                    this.minSize = AlgorithmParameters.parseDoubleOr(val, 100.0d);
                    break;
                case 24:
                    this.angleY = AlgorithmParameters.parseDoubleOr(val, 0.0d);
                    break;
                case 23:
                    this.angleX = AlgorithmParameters.parseDoubleOr(val, 0.0d);
                    break;
                case 30:
                    this.singleEntryMode = AlgorithmParameters.toHorizontalAlignment(val);
                    break;
                case 41:
                    this.entryMode = AlgorithmParameters.toHorizontalAlignment(val);
                    break;
                case 50:
                    this.horizontalAlign = AlgorithmParameters.toVerticalAlignment(val);
                    break;
                case 51:
                    this.verticalAlign = AlgorithmParameters.toVerticalAlignment(val);
                    break;
                case 48:
                    this.centerHorizontal = "ctr".equals(val);
                    break;
                case 49:
                    this.centerVertical = "ctr".equals(val);
                    break;
                case 52:
                    this.vertical = "vert".equals(val);
                    break;
                case 21:
                    this.index = AlgorithmParameters.toHorizontalAlignment(val);
                    break;
                case 54:
                    this.kind = AlgorithmParameters.toVerticalAlignment(val);
                    break;
                default:
                    break;
            }
        }
    }
}
