/*
 * Stand-in for the TextSurface library's Align flags (no registry serves it).
 */
package su.levenetc.android.textsurface.contants;

public class Align {
    public static final int SURFACE_CENTER = 1;
    public static final int BOTTOM_OF = 2;
    public static final int RIGHT_OF = 4;
}
