package app.chart;

import java.util.UUID;

/**
 * The revision log of a shared workbook: its settings (sharing, change tracking and highlighting,
 * history days, the log's ids) and its revision headers, one per save.
 */
public class RevisionLogCollection extends ItemList15<RevisionHeader> {
    public Workbook workbook;
    public boolean shared;
    public double timestamp;
    public String user;
    public int userIndex;
    public String userName;
    public int version;
    public boolean trackChanges;
    public boolean highlightOnScreen;
    public boolean highlightOnPrint;
    public boolean showChanges;
    public boolean listOnSheet;
    public byte[] guid;
    public byte[] lastGuid;
    public int historyDays;
    public int formatVersion;
    public boolean autoUpdate;
    public int lastRevisionNumber;

    public RevisionLogCollection(Workbook workbook) {
        this.workbook = workbook;
    }

    /** Starts an empty log (a workbook shared without a stored log): no headers and a new id. */
    public void initialize() {
        this.items.clear();
        UUID id = UUID.randomUUID();
        byte[] bytes = new byte[16];
        long high = id.getMostSignificantBits();
        long low = id.getLeastSignificantBits();
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (high >>> (56 - 8 * i));
            bytes[8 + i] = (byte) (low >>> (56 - 8 * i));
        }
        this.guid = bytes;
        this.lastGuid = bytes.clone();
    }
}
