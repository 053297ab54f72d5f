package app.layout;

/** One end of a connector (a:stCxn or a:endCxn): the id of the shape it joins and the connection site index. */
public final class ConnectionRef {
    public int id;
    public int index;

    public ConnectionRef(int id, int index) {
        this.id = id;
        this.index = index;
    }
}
