package media;

/**
 * One video row of the media store: duration in milliseconds as text, resolution as "WxH".
 */
public class ScannedVideo {
    public String path;
    public String folderName;
    public String title;
    public String duration;
    public String resolution;
    public long size;
}
