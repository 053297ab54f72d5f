/*
 * Groups up to three text atoms and one date-time atom under a comment record of type 12000.
 * readData fills the fields from child records, choosing the slot by each child's instance.
 * writeData emits them in title, author, notes, atom order. getDataSize must agree with what
 * writeData emits, so it counts an 8-byte header for each present child.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.registry.ObjectConverter;

public class CommentContainer extends EscherContainerBase {
    // Pairs of child record type and instance.
    public static final int[] CHILD_TYPES = {4026, 0, 4026, 1, 4026, 2, 12001, Integer.MAX_VALUE};
    public PlaceholderAtom title;
    public PlaceholderAtom author;
    public PlaceholderAtom notes;
    public DateTimeAtom commentAtom;

    public CommentContainer() {
        header.type = 12000;
        // Created up front so a fresh container can be written, since writeData throws when this
        // is null; readData replaces it.
        commentAtom = new DateTimeAtom();
    }

    @Override
    public int getDataSize() {
        int recordByteSize = 0;
        if (title != null) {
            // Each present child adds its data size plus its 8-byte header, so a title with 10
            // data bytes contributes 18.
            recordByteSize = 0 + title.getDataSize() + 8;
        }

        if (author != null) {
            recordByteSize += author.getDataSize() + 8;
        }

        if (notes != null) {
            recordByteSize += notes.getDataSize() + 8;
        }

        if (commentAtom != null) {
            // fixed size of the comment atom including its header
            recordByteSize += 36;
        }

        return recordByteSize;
    }

    @Override
    public void readData(BinaryReader binaryReader) {
        // The end position is computed once from the start position plus header.length, so
        // children are read until the stream reaches the end of this record's own data.
        for (long fileOffset = binaryReader.stream.getPosition() + (long) header.length; binaryReader.stream.getPosition() < fileOffset; ) {
            Record readRecord = RecordFactory.read(binaryReader, this);
            if (ObjectConverter.isInstanceOfType(readRecord, PlaceholderAtom.class)) {
                // Instance 0 goes to title, 1 to author and 2 to notes. Any other instance stops
                // the read with an exception, as does any child that is neither atom kind.
                short instance = readRecord.header.instance;
                if (instance != 0) {
                    if (instance != 1) {
                        if (instance != 2) {
                            throw new com.aspose.slides.exceptions.Exception("Read Error! Unknown CString record in Comment10Container.");
                        }

                        notes = (PlaceholderAtom) readRecord;
                    } else {
                        author = (PlaceholderAtom) readRecord;
                    }
                } else {
                    title = (PlaceholderAtom) readRecord;
                }
            } else {
                if (!ObjectConverter.isInstanceOfType(readRecord, DateTimeAtom.class)) {
                    throw new com.aspose.slides.exceptions.Exception("Read Error! Unknown record in Comment10Container.");
                }

                commentAtom = (DateTimeAtom) readRecord;
            }
        }

    }

    public final String getTitle() {
        // An absent atom reads as the empty string, never null.
        return title != null ? title.text : "";
    }

    public final String getNotes() {
        return notes != null ? notes.text : "";
    }

    @Override
    public void writeData(BinaryWriter binaryWriter) {
        if (title != null) {
            title.writeRecord(binaryWriter);
        }

        if (author != null) {
            author.writeRecord(binaryWriter);
        }

        if (notes != null) {
            notes.writeRecord(binaryWriter);
        }

        if (commentAtom != null) {
            commentAtom.writeRecord(binaryWriter);
        } else {
            throw new com.aspose.slides.exceptions.Exception("Write Error! Comment10Container haven't Comment10Atom.");
        }
    }

    @Override
    public int[] getChildTypes() {
        return CHILD_TYPES;
    }
}
