// Stand-in of Minecraft 1.12.2's GlStateManager: keeps the translate/scale matrix stack so draws
// can be printed at their screen position; the rest draws nothing.
package net.minecraft.client.renderer;

import java.util.ArrayDeque;
import java.util.Deque;

public class GlStateManager {
    private static final Deque<float[]> STACK = new ArrayDeque<float[]>();
    private static float[] matrix = {0, 0, 1, 1};

    public static void func_179094_E() { STACK.push(matrix.clone()); }

    public static void func_179121_F() { matrix = STACK.isEmpty() ? new float[] {0, 0, 1, 1} : STACK.pop(); }

    public static void func_179109_b(float x, float y, float z) {
        matrix[0] += x * matrix[2];
        matrix[1] += y * matrix[3];
    }

    public static void func_179152_a(float x, float y, float z) {
        matrix[2] *= x;
        matrix[3] *= y;
    }

    public static void func_179140_f() {}
    public static void func_179097_i() {}
    public static void func_179126_j() {}

    /** The screen position of a point drawn at (x, y) under the current matrix. */
    public static String onScreen(float x, float y) {
        return Math.round(matrix[0] + x * matrix[2]) + "," + Math.round(matrix[1] + y * matrix[3]);
    }

    public static float currentScale() { return matrix[2]; }
}
