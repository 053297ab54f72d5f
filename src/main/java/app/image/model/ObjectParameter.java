/*
 * Carries an owner ObjectId and a length as a Callback. The long constructor stores the length as
 * a 32-bit value in a freshly allocated four-slot buffer. The int constructor only records the
 * fields and leaves buffer null.
 */
package app.image.model;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.text.Callback;
import app.text.Guid;
import app.util.refs.ArrayUtil;
import data.handle.ObjectHandle;

public final class ObjectParameter implements Callback {
    public Guid buffer;
    public int bufferSize;
    public int version;
    public int length;
    public ObjectId owner;

    public ObjectParameter(ObjectId guid, long length) {
        this.owner = guid;
        this.version = 1;
        this.bufferSize = 4;
        this.buffer = ArrayUtil.allocate(bufferSize);

        // The cast keeps only the low 32 bits, so a length of 2^32 + 5 is stored as 5.
        int value = this.length = (int) length;

        // copy the value into the allocated native buffer
        if (buffer != null) {
            ObjectHandle handle = buffer.value;
            if (handle != null) {
                // Copies the single int to the buffer at the handle's offset. Returning here is
                // the only way the constructor succeeds.
                ArrayUtil.copy(new int[]{value}, 4, 0, buffer, handle.offset, 1);
                return;
            }
        }
        // Reached only when the allocation or its handle is null.
        throw new ArgumentNullException();
    }

    @Deprecated
    public ObjectParameter(ObjectId guid, int length) {
        this.owner = guid;
        this.version = 1;
        // This variant allocates no buffer, so buffer stays null here.
        this.bufferSize = 1;
        this.length = length;
    }

    @Override
    public void dispose() {

    }
}
