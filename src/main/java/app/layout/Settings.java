package app.layout;

/**
 * The dgm:varLst of a diagram layout node: its variables stored by slot (0 orgChart, 1 chMax,
 * 2 chPref, 3 bulletEnabled, 4 dir, 5 hierBranch, 6 animOne, 7 animLvl, 8 resizeHandles).
 */
public final class Settings extends IntrinsicSized implements Cloneable {
    public Object data = new DiagramProperties();

    public final void put(int key, Object value) {
        ((DiagramProperties) data).store.put(key, value);
    }

    @Override
    public final int getLength() {
        return 6;
    }
}
