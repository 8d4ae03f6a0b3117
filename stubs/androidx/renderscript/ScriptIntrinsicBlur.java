// Stand-in for androidx.renderscript (not served), a renderer: a blur that passes its input through.
package androidx.renderscript;

public class ScriptIntrinsicBlur {
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        output.copyFrom(input);
    }
}
