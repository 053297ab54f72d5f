/*
 * General container whose header type is set to 11012.
 */
package ppt.records;

public class Record11012 extends GeneralContainer {
    public Record11012() {
        this.header.type = 11012;
    }
}
