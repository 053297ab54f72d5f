/*
 * Rewrites the characters of this.document into this.buffer with contextual forms. A first pass
 * gives each character a form number from 0 to 3, based on its class from BidiClasses.lookup and
 * the class of the last character that was not class 5. A second pass maps each form and character
 * pair through BidiClasses.FORMS and merges a lam with a following alef form into one ligature
 * code written over the lam. Each output character is appended with its source index, and the
 * buffer is flushed once at the end.
 */
package app.layout;

import app.codec2.CharIntMap;
import app.codec2.BidiClasses;

public final class ArabicShaper extends TextBufferWriter {

    public ArabicShaper(RunListBuilder textBox) {
        super(textBox);
    }

    @Override
    public final void flush() {
        // One form number per character; every slot is written by the first loop before the second
        // loop reads it.
        int[] array = new int[this.document.totalLength];
        // z is the form last given to a non-class-5 character (2 or 3) and previousTokenId2 is
        // that character's class; the starting class 4 keeps the first character from joining
        // backwards.
        int z = 3;
        int previousTokenId2 = 4;
        int previousIndex = 0;
        char previousToken = this.document.charAt(0);

        // Determine the joining form of each character.
        for (int index = 0; index < this.document.totalLength; index++) {
            char token = this.document.charAt(index);
            int nr = BidiClasses.lookup(token);
            // A character of class 0, 2 or 3 joins to the last non-class-5 character when that one
            // has class 1, 2 or 3 and the character right before it is not 8204. With three
            // class-2 characters, the first gets 3, the second turns it into 0 and takes 2, and
            // the third turns the second into 1 and takes 2, giving forms 0, 1, 2.
            if ((nr == 2 || nr == 0 || nr == 3) && (previousTokenId2 == 1 || previousTokenId2 == 2 || previousTokenId2 == 3) && previousToken != 8204) {
                if (z == 3 && (previousTokenId2 == 2 || previousTokenId2 == 1)) {
                    array[previousIndex] = 0;
                } else if (z == 2 && previousTokenId2 == 2) {
                    array[previousIndex] = 1;
                }
                z = 2;
                array[index] = 2;
                previousIndex = index;
                previousTokenId2 = nr;
            } else if (nr != 5) {
                z = 3;
                array[index] = 3;
                previousIndex = index;
                previousTokenId2 = nr;
            } else {
                // Class-5 characters take form 3 but leave previousIndex, z and the stored class
                // untouched, so the next character can still join across them.
                array[index] = 3;
            }
            previousToken = token;
        }
        int lamBase = 0;
        int lamIndex = 0;
        // previousToken2 is 1604 while a lam may still pair, or the ligature just written; 65535
        // means no lam is pending.
        char previousToken2 = 65535;
       
        for (int index2 = 0; index2 < this.document.totalLength; index2 = index2 + 1) {            
            char token3 = this.document.charAt(index2);
            int nr2 = BidiClasses.lookup(token3);
            // A pending lam is dropped when a character follows that is neither one of the four
            // alef codes nor class 5, so class-5 characters between a lam and an alef do not stop
            // the ligature; 8204 always drops it.
            if (previousToken2 == 1604 && (token3 != 1575 && token3 != 1570 && token3 != 1571 && token3 != 1573 && nr2 != 5)) {
                previousToken2 = 65535;
            } else if (token3 == 8204) {
                previousToken2 = 65535;
            }
            if (token3 == 1604) {
                previousToken2 = token3;
                lamIndex = index2;
                // lamBase is the output length before the lam is appended, so writeChar can put
                // the ligature where the lam began.
                lamBase = this.buffer.buffer.length;
            }
            // Lam followed by an alef form is written as the matching ligature.
            if (previousToken2 == 1604) {
                // Only a lam whose first-pass form is 1 or 0 forms a ligature, and the two forms
                // pick different ligature codes; a lam of form 2 or 3 is written on its own.
                if (array[lamIndex] == 1) {
                    if (token3 == 1570) {
                        writeChar((char) 65270, lamBase, index2);
                        // Storing the ligature code instead of 1604 ends the pairing, so a second
                        // alef is shaped on its own.
                        previousToken2 = 65270;
                        continue;
                    } else if (token3 == 1571) {
                        writeChar((char) 65272, lamBase, index2);
                        previousToken2 = 65272;
                        continue;
                    } else if (token3 == 1573) {
                        writeChar((char) 65274, lamBase, index2);
                        previousToken2 = 65274;
                        continue;
                    } else if (token3 == 1575) {
                        writeChar((char) 65276, lamBase, index2);
                        previousToken2 = 65276;
                        continue;
                    }
                } else if (array[lamIndex] == 0) {
                    if (token3 == 1570) {
                        writeChar((char) 65269, lamBase, index2);
                        previousToken2 = 65269;
                        continue;
                    } else if (token3 == 1571) {
                        writeChar((char) 65271, lamBase, index2);
                        previousToken2 = 65271;
                        continue;
                    } else if (token3 == 1573) {
                        writeChar((char) 65273, lamBase, index2);
                        previousToken2 = 65273;
                        continue;
                    } else if (token3 == 1575) {
                        writeChar((char) 65275, lamBase, index2);
                        previousToken2 = 65275;
                        continue;
                    }
                }
            }
            // The lookup key puts the form above the low 16 bits: form 2 on character c gives
            // 0x20000 | c. A character with no entry in FORMS is appended unchanged.
            int shapedTypeId = (array[index2] << 16) | token3;
            char n = BidiClasses.FORMS.get(shapedTypeId);
            if (!CharIntMap.isNoValue(n)) {
                token3 = n;
            }
            this.buffer.append(token3, index2);
        }
        // Output is only handed on here, after both passes have finished.
        this.buffer.flush();
    }
}
