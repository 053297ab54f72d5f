package com.aspose.slides;

/**
 * An object placed in the layout tree: shapes, text frames, portions, table cells and the like.
 */
interface ILayoutHost
{
    /**
     * The object directly above this one, or null at the top.
     */
    ILayoutHost getParent_Immediate();
}
