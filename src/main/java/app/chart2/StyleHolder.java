/*
 * A HashUtils subclass that adds one public, settable ChainedNode for the fill style.
 */
package app.chart2;

import odf.elements.ChainedNode;

public class StyleHolder
extends HashUtils
{

    public ChainedNode fillStyle;
}
