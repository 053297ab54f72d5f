package app.chart;

import java.time.LocalDateTime;

/**
 * What a revision header tells of its save: its id, the sheet count and ids, the user, the date
 * and the revision number.
 */
public class RevisionHeaderInfo {
    public byte[] guid;
    public int tabCount;
    public int[] tabIds;
    public String userName;
    public LocalDateTime date;
    public int revisionNumber;
}
