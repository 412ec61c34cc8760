package vh.frl.stopwatch;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "vh.frl.stopwatch";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "playstore";
    public static final int VERSION_CODE = 106;
    public static final String VERSION_NAME = "3.2.1";
    public static final String SERVER_URL = "http://server.example/";
    public static final String AWS_S3 = "http://s3-ap-northeast-1.amazonaws.com/";
    public static final String AWS_S3_BUCKET = "http://s3-ap-northeast-1.amazonaws.com/sample-bucket/";
}
