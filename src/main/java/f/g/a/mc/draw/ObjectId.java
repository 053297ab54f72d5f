package f.g.a.mc.draw;

public final class ObjectId{

    // The object number.
    public int number;
    // The generation number.
    public short generation;
    /**
     * The no-argument form leaves number and generation at zero.
     */
    public ObjectId() {
    }
    public ObjectId(int number, short generation) {
        this.number = number;
        this.generation = generation;
    }

}
