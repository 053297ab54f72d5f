/*
 * Flattens the boxed lists gathered in MeshData into arrays: each Float coordinate list goes
 * through toFloatArray and the type list becomes a byte array, both by SystemArray.copy, while
 * contours become a Contour array.
 */
package app.render.path;

import app.collections2.ResizableArray;
import app.text.SystemArray;

public class MeshBuilder {

    public static class Contour {
    }

    private MeshBuilder(MeshData mesh) {
        toFloatArray(mesh.xs);
        toFloatArray(mesh.ys);
        toFloatArray(mesh.zs);
        Contour[] contours = mesh.contours.toArray(new Contour[0]);
        ResizableArray<Byte> typeList = mesh.types;
        byte[] types = new byte[typeList.size];
        int size = types.length;
        SystemArray.copy(SystemArray.wrap(typeList.toArray(new Byte[size])), SystemArray.wrap(types), size);
    }

    /**
     * Sizes the float array from the list's size and copies every boxed element into it, so an
     * empty list gives an empty array.
     */
    public final float[] toFloatArray(ResizableArray<Float> list) {
        ResizableArray<Float> values = list;
        float[] data = new float[values.size];
        int size = data.length;
        SystemArray.copy(SystemArray.wrap(values.toArray(new Float[size])), SystemArray.wrap(data), size);
        return data;
    }

    public static class MeshData {
        public ResizableArray<Float> xs = new ResizableArray<>();
        public ResizableArray<Float> ys = new ResizableArray<>();
        public ResizableArray<Float> zs = new ResizableArray<>();
        public ResizableArray<Contour> contours = new ResizableArray<>();
        public ResizableArray<Byte> types = new ResizableArray<>();
    }
}
