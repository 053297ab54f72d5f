package app.chart;

/**
 * One save of a shared workbook in its revision log: the save's header and the revisions made in
 * it.
 */
public class RevisionHeader {
    public RevisionLogCollection log;
    public RevisionHeaderInfo info = new RevisionHeaderInfo();
    public RevisionCollection revisions = new RevisionCollection(this);

    public RevisionHeader(RevisionLogCollection log) {
        this.log = log;
    }
}
