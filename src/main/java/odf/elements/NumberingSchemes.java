/*
 * Holds a static NameTable2 of forty-one numbering-scheme names, with no lookup method of its own.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class NumberingSchemes {

    /**
     * Elsewhere in this package a NameTable2 index is turned back into a name as names[index -
     * baseIndex], so each name's index follows its position here; inserting a name mid-list would
     * shift the index of every name after it.
     */
    public static final NameTable2 NUMBERING_SCHEMES = new NameTable2(
            new String[] {
                    "alphaLcPeriod",
                    "alphaUcPeriod",
                    "arabicParenR",
                    "arabicPeriod",
                    "romanLcParenBoth",
                    "romanLcParenR",
                    "romanLcPeriod",
                    "romanUcPeriod",
                    "alphaLcParenBoth",
                    "alphaLcParenR",
                    "alphaUcParenBoth",
                    "alphaUcParenR",
                    "arabicParenBoth",
                    "arabicPlain",
                    "romanUcParenBoth",
                    "romanUcParenR",
                    "ea1ChsPlain",
                    "ea1ChsPeriod",
                    "circleNumDbPlain",
                    "circleNumWdWhitePlain",
                    "circleNumWdBlackPlain",
                    "ea1ChtPlain",
                    "ea1ChtPeriod",
                    "arabic1Minus",
                    "arabic2Minus",
                    "hebrew2Minus",
                    "ea1JpnKorPlain",
                    "ea1JpnKorPeriod",
                    "arabicDbPlain",
                    "arabicDbPeriod",
                    "thaiAlphaPeriod",
                    "thaiAlphaParenR",
                    "thaiAlphaParenBoth",
                    "thaiNumPeriod",
                    "thaiNumParenR",
                    "thaiNumParenBoth",
                    "hindiAlphaPeriod",
                    "hindiNumPeriod",
                    "ea1JpnChsDbPeriod",
                    "hindiNumParenR",
                    "hindiAlpha1Period",
            }
    );

    public NumberingSchemes() {
        super();
    }
}
