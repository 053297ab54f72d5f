package app.chart;

/** A digest in progress: its description (owner) and the MD5 state (theme). */
public class DigestState {
    public final DigestInfo owner = new DigestInfo();
    public final Md5State theme = new Md5State();
}
