// Stand-in for androidx.renderscript (not served), a renderer: a 3x3 matrix of floats.
package androidx.renderscript;

public class Matrix3f {
    private final float[] values;

    public Matrix3f(float[] values) {
        this.values = values.clone();
    }
}
