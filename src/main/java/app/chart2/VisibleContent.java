/*
 * Series node holding one chained node and a visibility flag that starts true.
 */
package app.chart2;

import odf.elements.ChainedNode;

public class VisibleContent extends SeriesBase {
    public ChainedNode node;
    public boolean visible = true;
}
