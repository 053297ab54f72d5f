/*
 * Holds a single static name table of layout attribute names, created once when the class loads.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LayoutValues
{
    /**
     * Built with the one-argument NameTable2 constructor, whereas FloatDirection's table passes an
     * explicit leading 1.
     */
    public static final NameTable2 layoutAttributeValues = new NameTable2(new String[] {"alignTx", "ar", "autoTxRot", "begPts", "begSty", "bendPt", "bkpt", "bkPtFixedVal", "chAlign", "chDir", "connRout", "contDir", "ctrShpMap", "dim", "dstNode", "endPts", "endSty", "fallback", "flowDir", "grDir", "hierAlign", "horzAlign", "linDir", "lnSpAfChP", "lnSpAfParP", "lnSpCh", "lnSpPar", "nodeHorzAlign", "nodeVertAlign", "off", "parTxLTRAlign", "parTxRTLAlign", "pyraAcctBkgdNode", "pyraAcctPos", "pyraAcctTxMar", "pyraAcctTxNode", "pyraLvlNode", "rotPath", "rtShortDist", "secChAlign", "secLinDir", "shpTxLTRAlignCh", "shpTxRTLAlignCh", "spanAng", "srcNode", "stAng", "stBulletLvl", "stElem", "txAnchorHorz", "txAnchorHorzCh", "txAnchorVert", "txAnchorVertCh", "txBlDir", "txDir", "vertAlign"});
}
