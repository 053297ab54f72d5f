/*
 * The constructor passes this to BrushWriter and ResourceRegistry while fontTable and alerts are
 * not yet both set, so those constructors receive a partly built context. logMessage forwards each
 * message to the page setting's warning sink with the fixed code 13.
 */
package app.codec2;

// Holds the writer and page setting together with the helpers built from them.
public final class SessionContext {

    public PclXlWriter owner;
    public PclPageSetting pageSetting;
    public StandardFontTable fontTable;
    public ResourceRegistry alerts;
    public BrushWriter brushWriter;

    public SessionContext(PclXlWriter owner, PclPageSetting session) {
        this.owner = owner;
        this.pageSetting = session;
        this.brushWriter = new BrushWriter(this);
        this.fontTable = new StandardFontTable(session.fontSettings);
        this.alerts = new ResourceRegistry(this);
    }

    public final void logMessage(int kind, String message) {
        pageSetting.getWarningSink().report(kind, 13, message);
    }
}
