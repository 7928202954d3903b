// Stand-in for Minecraft's StringUtil (host program): only what this project calls.
package net.minecraft.util;

public class StringUtil {
    // Ticks (20 a second) as minutes:seconds.
    public static String formatTickDuration(int ticks) {
        int seconds = ticks / 20;
        int minutes = seconds / 60;
        seconds %= 60;
        return minutes + (seconds < 10 ? ":0" : ":") + seconds;
    }

    public static String m_14404_(int ticks) { return formatTickDuration(ticks); }

    // 1.21 form: ticks at the given rate as mm:ss, with hours in front when there are any.
    public static String formatTickDuration(int ticks, float ticksPerSecond) {
        int seconds = (int) Math.floor(ticks / ticksPerSecond);
        int minutes = seconds / 60;
        int hours = minutes / 60;
        seconds %= 60;
        minutes %= 60;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }
}
