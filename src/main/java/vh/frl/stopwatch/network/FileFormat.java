/*
 * Turns byte counts into readable size strings, and truncates byte counts to whole kibibytes.
 * convert picks the largest binary unit (1024 steps) that fits and hands off to format, which
 * prints one decimal place.
 */
package vh.frl.stopwatch.network;

/**
 * 字节(Byte)用大写B，位(bit)用小写b
 *
 */
public class FileFormat {

    private static final long K = 1024L;
    private static final long M = 1048576L;
    private static final long G = 1073741824L;
    private static final long T = 1099511627776L;

    public static String convert(long size) {
        long[] units = {T, G, M, K, 1};
        String[] unitNames = {"TB", "GB", "MB", "KB", "B"};

        if (size < 1)
            return "0 B";

        String text = null;
        // Units are checked from largest to smallest, so the first one not above size wins. Since
        // the last unit is 1 and size is at least 1 here, text is always set: 1536 gives "1.5 KB",
        // 1023 gives "1023.0 B".
        for (int i = 0; i < units.length; i++) {
            if (size >= units[i]) {
                text = format(size, units[i], unitNames[i]);
                break;
            }
        }
        return text;
    }

    private static String format(long size, long unit,
                                 String unitName) {
        double result = size;
        if (unit > 1)
            result = result / unit;
        return String.format("%.1f %s", result, unitName);
    }


    public static long getSizeInKB(long size) {
        // Integer division drops the remainder, so 1536 bytes gives 1 and 1023 gives 0.
        return size / K;
    }
}
