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

    /**
     * Picks the largest unit the value reaches and scales to one decimal, e.g. 1536 -> "1.5 KB",
     * 3221225472 -> "3.0 GB".
     */
    public static String convert(long paramLong) {
        // Both arrays must stay parallel and in descending order, because the first unit the value
        // reaches wins.
        long[] arrayOfLong = {T, G, M, K, 1};
        String[] arrayOfString = {"TB", "GB", "MB", "KB", "B"};

        // Zero and negative sizes both give "0 B".
        if (paramLong < 1)
            return "0 B";

        String c = null;
        for (int i = 0; i < arrayOfLong.length; i++) {
            if (paramLong >= arrayOfLong[i]) {
                c = format(paramLong, arrayOfLong[i], arrayOfString[i]);
                break;
            }
        }
        // Never null here, because any value of 1 or more reaches the last unit.
        return c;
    }

    private static String format(long paramLong1, long paramLong2,
                                 String paramString) {
        double result = paramLong1;
        // Bytes keep the raw count, so 512 gives "512.0 B".
        if (paramLong2 > 1)
            result = result / paramLong2;
        return String.format("%.1f %s", new Object[]{result, paramString});
    }


    public static long getSizeInKB(long paramLong) {
        // Truncates, so 1023 gives 0 and 1536 gives 1.
        long result = paramLong / 1024;
        return result;
    }
}
