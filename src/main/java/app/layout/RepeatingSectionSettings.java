package app.layout;

/**
 * The state of a repeating section tag (w15:repeatingSection): its section title and whether
 * inserting and deleting sections is locked.
 */
public final class RepeatingSectionSettings extends Copyable2 {
    public String sectionTitle;
    public boolean insertDeleteLocked;

    @Override
    public final int typeCode() {
        return 14;
    }
}
