package vh.frl.stopwatch.constant;

public class ImageFileName {
    public static final String myFace = "myFace.jpg";

    // File name for a chat image, unique by creation time
    public static final String createChatImagePath() {
        // Two calls within the same millisecond return the same name.
        return System.currentTimeMillis() + ".jpg";
    }
}
