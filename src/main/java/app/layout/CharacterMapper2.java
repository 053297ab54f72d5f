/*
 * Rewrites the document text into the run buffer, replacing a base character and the character
 * after it with one composed character whenever the static table holds that pair. flush walks each
 * character once, remembering the buffer offset and value of the latest character that BidiClass
 * classifies as 0, and passes each match to writeChar with that offset.
 */
package app.layout;

import app.codec2.BidiClass;
import app.codec2.CharIntMap;

public final class CharacterMapper2 extends TextBufferWriter
{
    /**
     * Keys put the following character in the upper 16 bits and the base in the lower 16, as flush
     * builds them; it is filled once in the static block and shared by all instances.
     */
    public static CharIntMap table;

    public CharacterMapper2(final RunListBuilder runListBuilder) {
        super(runListBuilder);
    }

    // Composes the last base letter and a following mark into a single presentation form where one exists.
    @Override
    public final void flush()
    {
         // Buffer offset where the current base starts, which writeChar receives so the composed
         // form can replace the text written from there.
         int n = 0;
         // Characters before the first class 0 character are paired with this placeholder base.
         char c = '\uffff';

         for (int i = 0; i < this.document.totalLength; i++)
         {
             final char ch = this.document.charAt(i);
             if (BidiClass.classify(ch) == 0) {
                 n = this.buffer.buffer.length;
                 c = ch;
             }
             final char composed;
             // For a character 0x0301 after base 0x0041 the key is 0x03010041; a hit becomes the
             // new base, so a further character can compose with the result.
             if (!CharIntMap.isNoValue(composed = CharacterMapper2.table.get(ch << 16 | c))) {
                 this.writeChar(composed, n, i);
                 c = composed;
             }
             else {
                 this.buffer.append(ch, i);
             }
         }
         this.buffer.flush();
    }

    static {
        (CharacterMapper2.table = new CharIntMap()).put(96536041, '\uFB2A');
        CharacterMapper2.table.put(96601577, '\uFB2B');
        CharacterMapper2.table.put(96598857, '\uFB2C');
        CharacterMapper2.table.put(96664393, '\uFB2D');
        CharacterMapper2.table.put(95880656, '\uFB2E');
        CharacterMapper2.table.put(95946192, '\uFB2F');
        CharacterMapper2.table.put(96208336, '\uFB30');
        CharacterMapper2.table.put(96208337, '\uFB31');
        CharacterMapper2.table.put(96208338, '\uFB32');
        CharacterMapper2.table.put(96208339, '\uFB33');
        CharacterMapper2.table.put(96208340, '\uFB34');
        CharacterMapper2.table.put(96208341, '\uFB35');
        CharacterMapper2.table.put(96208342, '\uFB36');
        CharacterMapper2.table.put(96208344, '\uFB38');
        CharacterMapper2.table.put(96208345, '\uFB39');
        CharacterMapper2.table.put(96208346, '\uFB3A');
        CharacterMapper2.table.put(96208347, '\uFB3B');
        CharacterMapper2.table.put(96208348, '\uFB3C');
        CharacterMapper2.table.put(96208350, '\uFB3E');
        CharacterMapper2.table.put(96208352, '\uFB40');
        CharacterMapper2.table.put(96208353, '\uFB41');
        CharacterMapper2.table.put(96208355, '\uFB43');
        CharacterMapper2.table.put(96208356, '\uFB44');
        CharacterMapper2.table.put(96208358, '\uFB46');
        CharacterMapper2.table.put(96208359, '\uFB47');
        CharacterMapper2.table.put(96208360, '\uFB48');
        CharacterMapper2.table.put(96208361, '\uFB49');
        CharacterMapper2.table.put(96208362, '\uFB4A');
        CharacterMapper2.table.put(96011733, '\uFB4B');
        CharacterMapper2.table.put(96404945, '\uFB4C');
        CharacterMapper2.table.put(96404955, '\uFB4D');
        CharacterMapper2.table.put(96404964, '\uFB4E');
    }
}
