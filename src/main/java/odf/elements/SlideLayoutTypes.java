/*
 * Turns slide layout type names into byte codes through one name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SlideLayoutTypes {
    public static byte toLayoutCode(String name)
    {
        // There is no containsName guard here, unlike the other lookups, so an unknown name yields
        // whatever indexOf returns for a miss, narrowed to a byte. Codes outside the byte range
        // would wrap when cast.
        return (byte)LAYOUT_TYPE_NAMES.indexOf(name);
    }

    public static final NameTable2 LAYOUT_TYPE_NAMES = new NameTable2(-1, new String[] { "cust", "title", "tx", "twoColTx", "tbl", "txAndChart", "chartAndTx", "dgm", "chart", "txAndClipArt", "clipArtAndTx", "titleOnly", "blank", "txAndObj", "objAndTx", "objOnly", "obj", "txAndMedia", "mediaAndTx", "objOverTx", "txOverObj", "txAndTwoObj", "twoObjAndTx", "twoObjOverTx", "fourObj", "vertTx", "clipArtAndVertTx", "vertTitleAndTx", "vertTitleAndTxOverChart", "twoObj", "objAndTwoObj", "twoObjAndObj", "secHead", "twoTxTwoObj", "objTx", "picTx" });
}
