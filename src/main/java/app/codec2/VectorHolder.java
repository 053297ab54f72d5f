/*
 * Wraps one raw java.util.Vector; the field stays null until assigned.
 */
package app.codec2;

import java.util.Vector;

public final class VectorHolder {

    public Vector m_Vector;
}
