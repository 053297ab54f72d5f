package ppt.records;

/**
 * A linked MIDI audio object (RT_ExternalMidiAudio, 4109): its media atom (4100, the object id)
 * and the file name string (4026, instance 0).
 */
public class ExtendedContainer extends EscherContainerBase {
    public static final int[] ids = new int[] {4100, Integer.MAX_VALUE, 4026, 0};

    public ExtendedContainer() {
        super();
        this.header.type = 4109;
    }

    @Override
    public int[] getChildTypes() {
        return ids;
    }
}
