package app.chart;

import app.io2.ByteStream;

public class ConnectionHolder {

    public ByteStream connection;
    public String path;

    // 0 opens the file at path on demand, 2 hands out the stream set from outside
    public int state = 2;

    public String name;

    /** The link a page uses for the file, once written; defaultHref is its place in the support folder. */
    public String href;
    public String defaultHref;

    public ConnectionHolder() {
        state = 2;
    }

    /**
     * Clearing the field lets state 0 reopen the file on the next getConnection.
     */
    public void close()
            throws Exception {
        if (connection != null)
            connection.close();
        connection = null;
    }

    /**
     * State 0 opens the file once and caches the stream. Any state other than 0 or 2 gives null.
     */
    public ByteStream getConnection()
            throws Exception {
        switch (state) {
            case 0 -> {
                if (connection == null)
                    connection = CellsUtils.openFileStream(path);
                return connection;
            }
            case 2 -> {
                return connection;
            }
        }
        return null;
    }
}
