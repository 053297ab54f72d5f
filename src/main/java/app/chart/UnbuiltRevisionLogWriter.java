package app.chart;

import java.util.Iterator;

/**
 * LayoutSource.saveAll, moved here and kept out of the build: nothing calls it, and the record writer it needs
 * (BinaryWriter over the output, RecordList2.writeTo for the 13 revision record types) exists nowhere in the tree.
 */
public final class UnbuiltRevisionLogWriter
{
    /**
     * Writes a leading 1, then each entry's state in order. It then marks saved, so a repeat call
     * writes nothing.
     */
    public static void saveAll(LayoutSource source, FormulaParser3 out) {
        if (!source.saved) {
            BinaryWriter bw = new BinaryWriter(out);
            bw.write(1);
            Iterator iterator = source.iterator();

            while(iterator.hasNext()) {
                Context2 e = (Context2)iterator.next();
                e.state.writeTo(bw);
            }

            source.saved = true;
        }
    }
}
