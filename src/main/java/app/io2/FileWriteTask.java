/*
 * A Task that performs one deferred write: it keeps the array, offset and count it was given and,
 * when executed, writes them to its owner's stream. The owner must be a WriteState, or execute
 * throws ClassCastException.
 */
package app.io2;

import app.async.Task;
import app.text.AsyncCallback;
import app.text.MemberInfoBase;

public class FileWriteTask extends Task {
    public final byte[] bytes;
    public final int offset;
    public final int count;
    public final ByteStream.AsyncState owner;
    public FileWriteTask(ByteStream.AsyncState owner, MemberInfoBase memberInfo, AsyncCallback callback, Object stateObject,
                  byte[] bytes, int offset, int count) {
        super(memberInfo, callback, stateObject);
        this.owner = owner;
        this.bytes = bytes;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public void execute() {
        ((WriteState)owner).stream.write(bytes, offset, count);
    }
}
