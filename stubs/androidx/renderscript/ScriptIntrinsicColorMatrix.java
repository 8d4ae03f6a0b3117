// Stand-in for androidx.renderscript (not served), a renderer: a colour matrix that passes its input through.
package androidx.renderscript;

public class ScriptIntrinsicColorMatrix {
    private ScriptIntrinsicColorMatrix() {
    }

    public static ScriptIntrinsicColorMatrix create(RenderScript rs, Element element) {
        return new ScriptIntrinsicColorMatrix();
    }

    public void setColorMatrix(Matrix3f matrix) {
    }

    public void forEach(Allocation input, Allocation output) {
        output.copyFrom(input);
    }
}
