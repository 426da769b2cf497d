/*
 * A three-string Parcelable value that travels between screens inside intent extras; the Parcel
 * constructor must read the strings in the order writeToParcel writes them.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A promoted app from the promo server: its title, icon url and store link.
 */
public class VideoItem implements Parcelable {
    public String title;
    public String imageUrl;
    public String link;

    public VideoItem(String title, String imageUrl, String link) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    protected VideoItem(Parcel in) {
        // Java evaluates arguments left to right, so the three reads match the write order title,
        // imageUrl, link.
        this(in.readString(), in.readString(), in.readString());
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(link);
    }
}
