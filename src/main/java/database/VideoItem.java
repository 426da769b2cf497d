package database;

import java.io.Serializable;

/**
 * A video of the list and the player: its file, what the media store says of it, and the saved
 * playback position. viewType 1 is a list row, 4 a grid cell.
 */
public class VideoItem implements Serializable {
    public String name;
    public String path;
    public String folderName;
    public String title;
    public String durationText;
    public String resolution;
    public int width;
    public int height;
    public long size;
    public long duration;
    public long lastPosition;
    public int progress;
    public int viewType;
}
