/*
 * Handler that closes the connection holder on start; on end it resets its state to 0 and reopens
 * its path as a file stream.
 */
package app.chart;


public class ResetStep implements Handler2 {
    @Override
    public void onStart(ConnectionHolder currentFile) throws Exception {
        currentFile.close();
    }

    @Override
    public void onEnd(ConnectionHolder currentFile) throws Exception {
        currentFile.state = 0;
        currentFile.connection = CellsUtils.openFileStream(currentFile.path);
    }
}
