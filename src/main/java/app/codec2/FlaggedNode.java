package app.codec2;

public class FlaggedNode extends FlagOption {
    public DomainParameters parameters;
    /**
     * flag is passed to FlagOption; parameters are kept as given.
     */
    public FlaggedNode(boolean flag, DomainParameters parameters){
        super(flag);
        this.parameters = parameters;
    }
}
