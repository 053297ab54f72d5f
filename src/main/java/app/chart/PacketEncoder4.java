/*
 * Builds the data of a record of type 24 from a DefinedName2. It starts with a 14-byte fixed head
 * of counts and lengths, then a text-type byte with the label, or, for a built-in name, its
 * one-byte code. Next comes the record data after its first two bytes, then each present optional
 * string (comment, description, helpTopic, statusText) as a type byte followed by its bytes.
 * dataLength is summed in one pass and the array is filled in a second, so both passes must cover
 * the same strings in the same order.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class PacketEncoder4 extends RecordHeader4 {
    public PacketEncoder4(DefinedName2 definedName) {
        this.recordType = (short) 24;
        CellRecordHolder cellRecord = definedName.record;
        String ref = cellRecord.label;
        // 12 + 2 covers the fixed head at bytes 0-13. The first two bytes of record data go into
        // the head at 4-5, so only length - 2 is added, and record data must then hold at least
        // two bytes.
        this.dataLength = 12;
        this.dataLength = (short) (this.dataLength + 2);
        if (cellRecord.data != null) {
            this.dataLength = (short) (this.dataLength + (cellRecord.data.length - 2));
        }
        if (definedName.isBuiltIn()) {
            this.dataLength = (short) (this.dataLength + 2);
        } else {
            // Worked size: a plain name labelled "Sales" with no record data and no optional
            // strings gives 14 + 1 + 5 = 20 bytes, with 5 at byte 3, 0 at byte 14 and the label at
            // 15-19. A label that isLatinOnly rejects counts two bytes per char.
            int labelLength = AreaRenderer.isLatinOnly(definedName.record.label) ? definedName.record.label.length() : definedName.record.label.length() * 2;
            this.dataLength = (short) (this.dataLength + 1);
            this.dataLength = (short) (this.dataLength + labelLength);
        }
        if (definedName.comment != null) {
            int commentLength = AreaRenderer.isLatinOnly(definedName.comment) ? definedName.comment.length() : definedName.comment.length() * 2;
            this.dataLength = (short) (this.dataLength + 1);
            this.dataLength = (short) (this.dataLength + commentLength);
        }
        if (definedName.description != null) {
            int descriptionLength = AreaRenderer.isLatinOnly(definedName.description) ? definedName.description.length() : definedName.description.length() * 2;
            this.dataLength = (short) (this.dataLength + 1);
            this.dataLength = (short) (this.dataLength + descriptionLength);
        }
        if (definedName.helpTopic != null) {
            int promptLength = AreaRenderer.isLatinOnly(definedName.helpTopic) ? definedName.helpTopic.length() : definedName.helpTopic.length() * 2;
            this.dataLength = (short) (this.dataLength + 1);
            this.dataLength = (short) (this.dataLength + promptLength);
        }
        if (definedName.statusText != null) {
            int helpTextLength = AreaRenderer.isLatinOnly(definedName.statusText) ? definedName.statusText.length() : definedName.statusText.length() * 2;
            this.dataLength = (short) (this.dataLength + 1);
            this.dataLength = (short) (this.dataLength + helpTextLength);
        }
        this.data = new byte[this.dataLength];
        System.arraycopy(ByteUtil.toBytes(cellRecord.count), 0, this.data, 0, 2);
        this.data[2] = definedName.shortcutKey;
        if (definedName.isBuiltIn()) {
            this.data[3] = 1;
        } else {
            this.data[3] = (byte) definedName.record.label.length();
        }
        if (cellRecord.data != null) {
            System.arraycopy(cellRecord.data, 0, this.data, 4, 2);
        }
        // Bytes 6-7 are never written and stay zero; the offset fills 8-9.
        System.arraycopy(ByteUtil.toBytes(cellRecord.offset), 0, this.data, 8, 2);
        // Bytes 10-13 hold the char counts, not the byte counts, of the four optional strings,
        // with 0 when a string is absent.
        this.data[10] = (byte) (definedName.comment != null ? definedName.comment.length() : 0);
        this.data[11] = (byte) (definedName.description != null ? definedName.description.length() : 0);
        this.data[12] = (byte) (definedName.helpTopic != null ? definedName.helpTopic.length() : 0);
        this.data[13] = (byte) (definedName.statusText != null ? definedName.statusText.length() : 0);
        int index = 15;
        // A built-in name has no label: byte 14 stays zero, its code sits at 15 and variable data starts
        // at 16.
        if (definedName.isBuiltIn()) {
            this.data[15] = definedName.builtInCode;
            index = 16;
        } else {
            String label = cellRecord.label;
            // An empty label leaves index at 15, matching the 1 + 0 bytes counted for it in the
            // sizing pass.
            if (!"".equals(label)) {
                // The flag compares the byte count with the char count, so any difference in
                // length marks the text as wide.
                byte[] labelBytes = AreaRenderer.toSingleByteArray(label);
                byte[] buffer = this.data;
                // 0 = single-byte text, 1 = wide text
                buffer[14] = (byte) (labelBytes.length == label.length() ? 0 : 1);
                System.arraycopy(labelBytes, 0, this.data, 15, labelBytes.length);
                index += labelBytes.length;
            } else {
                this.data[14] = 0;
            }
        }
        byte[] recordData = cellRecord.data;
        if (recordData != null) {
            // Skips the two bytes already placed at 4-5.
            System.arraycopy(recordData, 2, this.data, index, recordData.length - 2);
            index += cellRecord.data.length - 2;
        }
        String comment = definedName.comment;
        // Each optional string writes its flag at index and its bytes right after it, then
        // advances index past both.
        if (comment != null) {
            byte[] commentBytes = AreaRenderer.toSingleByteArray(comment);
            byte[] buffer = this.data;
            int next = index + 1;
            buffer[index] = (byte) (commentBytes.length == comment.length() ? 0 : 1);
            System.arraycopy(commentBytes, 0, this.data, next, commentBytes.length);
            index = next + commentBytes.length;
        }
        String description = definedName.description;
        if (description != null) {
            byte[] descriptionBytes = AreaRenderer.toSingleByteArray(description);
            byte[] buffer = this.data;
            int next = index + 1;
            buffer[index] = (byte) (descriptionBytes.length == description.length() ? 0 : 1);
            System.arraycopy(descriptionBytes, 0, this.data, next, descriptionBytes.length);
            index = next + descriptionBytes.length;
        }
        String prompt = definedName.helpTopic;
        if (prompt != null) {
            byte[] promptBytes = AreaRenderer.toSingleByteArray(prompt);
            byte[] buffer = this.data;
            int next = index + 1;
            buffer[index] = (byte) (promptBytes.length == prompt.length() ? 0 : 1);
            System.arraycopy(promptBytes, 0, this.data, next, promptBytes.length);
            index = next + promptBytes.length;
        }
        String helpText = definedName.statusText;
        // The last string needs no index update, since nothing follows it.
        if (helpText != null) {
            byte[] helpTextBytes = AreaRenderer.toSingleByteArray(helpText);
            byte[] buffer = this.data;
            int next = index + 1;
            buffer[index] = (byte) (helpTextBytes.length == helpText.length() ? 0 : 1);
            System.arraycopy(helpTextBytes, 0, this.data, next, helpTextBytes.length);
        }
    }
}
