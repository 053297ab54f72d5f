package app.layout;

public class GeometryPath extends DashStyleImpl {
    /**
     * Reports type code 42; all other behaviour is inherited from DashStyleImpl.
     */
    @Override
    public int getTypeCode() {
        return 42;
    }
}
