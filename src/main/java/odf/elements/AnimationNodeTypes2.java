package odf.elements;

import app.media.chunks.NameTable2;

//Node types.
//
public class AnimationNodeTypes2 {

    /**
     * The array position is the node type value: clickEffect is 0 and tmRoot is 8.
     */
    public static final NameTable2 NODE_NAMES = new NameTable2(new String[] {"clickEffect",	// 0x0
            "withEffect",	// 0x1
            "afterEffect",	// 0x2
            "mainSeq",	// 0x3
            "interactiveSeq",	// 0x4
            "clickPar",	// 0x5
            "withGroup",	// 0x6
            "afterGroup",	// 0x7
            "tmRoot"});

}
