package app.codec2;

public class FlaggedNode extends FlagOption {
    public NodeSettings payload;
    /**
     * flag is passed to FlagOption; payload is kept as given.
     */
    public FlaggedNode(boolean flag, NodeSettings payload){
        super(flag);
        this.payload = payload;
    }
}
