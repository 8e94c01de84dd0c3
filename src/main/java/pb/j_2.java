/*
 * Plain mutable holder with public fields and no methods or initializers. Every field starts at
 * Java's default value (0, 0f, false or null). So the Integer.MIN_VALUE "not set" marker and the
 * -1 values of z and K apply only when they are assigned explicitly.
 */
package pb;

/**
 * The settings of a tooltip (balloon) being built, read by {@link l_2} when it is created: its
 * layout {@link #F}, colors, sizes, arrow, animations and dismissal rules. Sizes are pixels,
 * colors ARGB ints; {@code Integer.MIN_VALUE} means "not set".
 */
public final class j_2 {
    /** Width, minimum width / maximum width, maximum width ratio source. */
    public int a;
    public int b;
    public int c;
    /** Padding left, top, right, bottom. */
    public int d;
    public int e;
    public int f;
    public int g;
    /** Margins left, top, right, bottom. */
    public int h;
    public int i;
    public int j;
    public int k;
    /** Whether the arrow is shown. */
    public boolean l;
    /** Background (and arrow) color. */
    public int m;
    /** Arrow size. */
    public int n;
    /** Arrow top / left padding. */
    public int o;
    public int p;
    /** Arrow position along its side (0..1). */
    public float q;
    /**
     * Rule for where the arrow is placed, one of the d_2 values; null until set.
     */
    public d_2 r;
    /**
     * How the arrow's side is chosen, one of the c_2 values; null until set.
     */
    public c_2 s;
    /**
     * The side the arrow sits on; null until set.
     */
    public b_2 t;
    /** Arrow elevation. */
    public int u;
    /** Elevation. */
    public float v;
    /** Text color. */
    public int w;
    /** Corner radius. */
    public float x;
    /** Text. */
    public CharSequence y;
    /** Text color resource; -1 for none. */
    public int z;
    /** Text size (sp). */
    public float A;
    /** Text gravity. */
    public int B;
    public t_2 C;
    /** Alpha. */
    public float D;
    /** Icon space. */
    public float E;
    /** The tooltip's layout resource. */
    public int F;
    /** Dismiss on a touch outside; dismiss on a touch on the tooltip; dismiss on back; focusable. */
    public boolean G;
    public boolean H;
    public boolean I;
    public boolean J;
    /** Auto-dismiss delay in ms; -1 for never. */
    public long K;
    /** The lifecycle owner whose destruction dismisses the tooltip. */
    public Object L;
    /** Animation style resources. */
    public int M;
    public int N;
    public n_2 O;
    public tb.a_2 P;
    /** Circular reveal duration. */
    public long Q;
    public p_2 R;
    /** Highlight animation style resource. */
    public int S;
    /** Right-to-left layout; its direction sign (1 or -1). */
    public boolean T;
    public int U;
    /** Overlay / lifecycle / visibility flags. */
    public boolean V;
    public boolean W;
    public boolean X;
    public boolean Y;
}
