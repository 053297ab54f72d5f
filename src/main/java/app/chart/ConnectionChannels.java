/*
 * Groups a workbook, a format condition, three Attribute queues created with false, and three
 * CellValue3 slots. The reliable and unreliable slots are built on first request with codes 2 and
 * 1 and then reused. Each poll method turns its Attribute into a Color2 through the workbook
 * context.
 */
package app.chart;

public class ConnectionChannels {
    public Workbook context;
    public FormatCondition config;
    public CellValue3 reliableChannel;
    public Attribute ackQueue;
    public Attribute dataQueue;
    public CellValue3 activeChannel;
    public Attribute controlQueue;
    public CellValue3 unreliableChannel;

    public ConnectionChannels(Workbook context, FormatCondition config) {
        this.reliableChannel = null;
        this.activeChannel = null;
        this.unreliableChannel = null;
        this.context = context;
        this.config = config;
        this.ackQueue = new Attribute(false);
        this.dataQueue = new Attribute(false);
        this.controlQueue = new Attribute(false);
    }

    /**
     * Needs a non-null active channel that also yields either an encoded value or a plain value. A
     * channel present but empty on both counts gives false.
     */
    public boolean hasActiveChannel() {
        return activeChannel != null && (activeChannel.encodeValue() != null || activeChannel.getValue() != null);
    }

    public Color2 pollAckQueue() {
        return ackQueue.toRgb(context);
    }

    public Color2 pollDataQueue() {
        return dataQueue.toRgb(context);
    }

    public Color2 pollControlQueue() {
        return controlQueue.toRgb(context);
    }

    public CellValue3 getReliableChannel() {
        // The first call creates the slot and later calls return the same object. Setting the
        // field back to null makes the next call build a fresh one.
        if (reliableChannel == null) {
            reliableChannel = new CellValue3(config, 2, null);
        }
        return reliableChannel;
    }

    public CellValue3 getUnreliableChannel() {
        if (unreliableChannel == null) {
            unreliableChannel = new CellValue3(config, 1, null);
        }
        return unreliableChannel;
    }
}
