/*
 * Holds the saved data of one comment author: id, timestamp, extension list and an index. The
 * index starts at -1, and a negative index is what the list serializer replaces with the next free
 * number when it writes.
 */
package com.aspose.slides;

import odf.elements.ExtensionList;

class CommentAuthorData extends SettingsBase {
    private long authorId;
    private long timestamp;
    private ExtensionList extensionData;
    private int index = -1;

    public CommentAuthorData() {
    }

    public long getAuthorId() {
        return this.authorId;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public void setAuthorId(long value) {
        this.authorId = value;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    public ExtensionList getExtensionData() {
        return this.extensionData;
    }

    public void setExtensionData(ExtensionList value) {
        this.extensionData = value;
    }
}
