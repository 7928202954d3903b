// Stand-in for Minecraft's Mth (host program): only what this project calls.
package net.minecraft.util;

public class Mth {
    public static final float PI = (float) Math.PI;
    public static final float HALF_PI = (float) (Math.PI / 2);

    /**
     * Exact Math.sin and Math.cos here; Minecraft reads both from a precomputed sine table, so its
     * results can differ slightly.
     */
    public static float sin(float v) { return (float) Math.sin(v); }
    public static float cos(float v) { return (float) Math.cos(v); }
    public static float m_14031_(float v) { return sin(v); }
    public static float m_14089_(float v) { return cos(v); }

    public static float sqrt(float v) { return (float) Math.sqrt(v); }
    public static float m_14116_(float v) { return sqrt(v); }

    public static int floor(double v) { return (int) Math.floor(v); }
    public static int m_14107_(double v) { return floor(v); }

    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static int m_14045_(int v, int min, int max) { return clamp(v, min, max); }
    public static float m_14036_(float v, float min, float max) { return clamp(v, min, max); }
    public static double m_14008_(double v, double min, double max) { return clamp(v, min, max); }

    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
    public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }
    public static float m_14179_(float delta, float start, float end) { return lerp(delta, start, end); }
    public static double m_14139_(double delta, double start, double end) { return lerp(delta, start, end); }

    public static int lerpInt(float delta, int start, int end) { return start + floor(delta * (end - start)); }
    public static int m_269140_(float delta, int start, int end) { return lerpInt(delta, start, end); }

    /**
     * Plain Math.atan2 here, where Minecraft's version is a faster approximation.
     */
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static double m_14136_(double y, double x) { return atan2(y, x); }

    // Degrees brought into [-180, 180).
    public static float wrapDegrees(float deg) {
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    public static float m_14177_(float deg) { return wrapDegrees(deg); }

    public static float frac(float v) { return v - (float) Math.floor(v); }
    public static float m_14187_(float v) { return frac(v); }

    public static int square(int v) { return v * v; }
    public static int m_144944_(int v) { return square(v); }

    // Floor of log2 for a positive value.
    public static int log2(int v) { return v <= 0 ? 0 : 31 - Integer.numberOfLeadingZeros(v); }
    public static int m_14173_(int v) { return log2(v); }
}
