/*
 * Expands a run-length byte stream into a growing ByteBuffer2 using a four-state machine, writing
 * each decoded piece as soon as it is known.
 */
package app.codec2;

public final class RunLengthDecoder {

    /**
     * A count of zero gives an empty array.
     */
    public static byte[] repeatByte(byte value, int count){
        byte[] result = new byte[count];
        for (int i = 0; i < count; i++){
            result[i] = value;
        }
        return result;
    }

    public static byte[] decodeRuns(byte[] sourceData) throws Exception {
        ByteBuffer2 output = new ByteBuffer2(0);
        try {
            // prev is set only from the first byte and never changed later; prevMode is the state,
            // and repeatCount is the pending run length.
            int prev = 0;
            int prevMode = 0;
            int repeatCount = 0;
            for (int i = 0; i < sourceData.length; ++i)
            {
                byte[] dataToWrite;
                byte value = sourceData[i];
                dataToWrite = ArrayUtils2.EMPTY;

                switch (prevMode)
                {
                    case 0:
                    {
                        // The first byte is stored but not written.
                        prev = value;
                        prevMode = 1;
                        break;
                    }
                    case 1:
                    {
                        // A byte equal to prev is a marker: the next byte is either a count or
                        // zero, and zero writes one copy of prev.
                        if (value == prev)
                        {
                            prevMode = 2;
                        }
                        else
                        {
                            dataToWrite = repeatByte(value, 1);
                        }
                        break;
                    }
                    case 2:
                    {
                        if (value != 0)
                        {
                            prevMode = 3;
                            // The mask makes counts 1 to 255, so a count byte of -1 means 255.
                            repeatCount = value & 0xff;
                        }
                        else
                        {
                            dataToWrite = repeatByte((byte)prev, 1);
                            prevMode = 1;
                        }
                        break;
                    }
                    case 3:
                    {
                        // For example, {5, 7, 5, 3, 9} writes 7; then 5 and count 3 make 9 be
                        // written three times, giving {7, 9, 9, 9}.
                        dataToWrite = repeatByte(value, repeatCount);
                        prevMode = 1;
                        break;
                    }
                }
                if (dataToWrite.length > 0)
                {
                    output.write(dataToWrite, 0, dataToWrite.length);
                }
            }

            // Input that ends while a count or run value is still awaited writes nothing for it;
            // the buffer is closed in finally, after toByteArray has run.
            return output.toByteArray();

        }
        finally
        {
            output.close();
        }
    }
}
