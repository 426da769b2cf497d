/*
 * Each comparator reads the file system on every comparison: the last path segment compared
 * ignoring case, File.lastModified, or File.length, and each descending order is the ascending one
 * reversed. A missing file reports 0 for both date and size, so it counts as oldest and smallest.
 */
package sorting;

import java.io.File;
import java.util.Comparator;

import database.VideoItem;

/**
 * The six video orders of the "sort" setting: by file name, file date and file size, each both
 * ways.
 */
public class VideoComparators {

    public static final Comparator<VideoItem> BY_NAME_ASC = new Comparator<VideoItem>() {
        @Override
        public int compare(VideoItem a, VideoItem b) {
            // For "B.mp4" and "a.mp4" this returns a positive value, so "a.mp4" sorts first.
            return new File(a.path).getName().compareToIgnoreCase(new File(b.path).getName());
        }
    };

    public static final Comparator<VideoItem> BY_NAME_DESC = BY_NAME_ASC.reversed();

    public static final Comparator<VideoItem> BY_DATE_OLDEST = new Comparator<VideoItem>() {
        @Override
        public int compare(VideoItem a, VideoItem b) {
            return Long.compare(new File(a.path).lastModified(), new File(b.path).lastModified());
        }
    };

    public static final Comparator<VideoItem> BY_DATE_NEWEST = BY_DATE_OLDEST.reversed();

    public static final Comparator<VideoItem> BY_SIZE_SMALLEST = new Comparator<VideoItem>() {
        @Override
        public int compare(VideoItem a, VideoItem b) {
            return Long.compare(new File(a.path).length(), new File(b.path).length());
        }
    };

    public static final Comparator<VideoItem> BY_SIZE_LARGEST = BY_SIZE_SMALLEST.reversed();
}
