package app.chart2;

import app.media.chunks.NameTable2;
import app.text.StringUtils;
import odf.elements.DiagramLayout2;
import odf.elements.TypeValElement;

/**
 * The parameters of the connector ("conn") layout algorithm: which nodes it joins, at which
 * connection sites, the route, whether it is a line or a block arrow, and its arrow heads.
 * Parameters not listed are ignored; for a repeated type the last one wins.
 */
public class ConnectorOptions extends AlgorithmParameters {
    /** Connection sites, numbered as ConnectorLayout.getConnectionSite reads them. */
    public static final NameTable2 SITE_NAMES = new NameTable2(new String[] {"auto", "bCtr", "bL", "bR", "ctr", "midL", "midR", "tCtr", "tL", "tR", "radial"});
    /** Routes: 0 straight, 1 bent, 2 curved, 3 long curve. */
    public static final NameTable2 ROUTE_NAMES = new NameTable2(new String[] {"stra", "bend", "curve", "longCurve"});
    /** 0 a line, 1 a block arrow, 2 custom. */
    public static final NameTable2 DIMENSION_NAMES = new NameTable2(new String[] {"1D", "2D", "cust"});
    /** Where bends go: 0 halfway, 1 from the start, 2 from the end. */
    public static final NameTable2 BEND_NAMES = new NameTable2(new String[] {"def", "beg", "end"});

    public String startName;
    public String endName;
    public int[] startSites = {0};
    public int[] endSites = {0};
    public int variant = 0;
    public int mode = 1;
    public int adjustment = 0;
    public boolean startArrow = false;
    /** "auto" arrow styles give a head at the end only. */
    public boolean endArrow = true;

    public ConnectorOptions(DiagramLayout2 layout) {
        for (TypeValElement param : layout.getParams()) {
            switch (param.type) {
                case 3: // begPts
                    this.startSites = parseSites(param.val);
                    break;
                case 4: // begSty
                    this.startArrow = "arr".equals(param.val);
                    break;
                case 5: // bendPt
                    this.adjustment = Math.max(0, BEND_NAMES.indexOf(param.val));
                    break;
                case 10: // connRout
                    this.variant = Math.max(0, ROUTE_NAMES.indexOf(param.val));
                    break;
                case 13: // dim
                    this.mode = Math.max(0, DIMENSION_NAMES.indexOf(param.val));
                    break;
                case 14: // dstNode
                    this.endName = param.val;
                    break;
                case 15: // endPts
                    this.endSites = parseSites(param.val);
                    break;
                case 16: // endSty
                    this.endArrow = !"noArr".equals(param.val);
                    break;
                case 44: // srcNode
                    this.startName = param.val;
                    break;
                default:
                    break;
            }
        }
    }

    /** A space or comma separated list of site names; unknown names count as "auto". */
    public static int[] parseSites(String value) {
        String[] names = StringUtils.isNullOrEmpty(value) ? new String[] {"auto"} : value.trim().split("[\\s,]+");
        int[] sites = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            sites[i] = Math.max(0, SITE_NAMES.indexOf(names[i]));
        }
        return sites;
    }
}
