/*
 * Holds one comic's metadata and favorite flag, sorts comics newest first, and can repair text
 * fields whose UTF-8 bytes were read as ISO-8859-1. The favorite flag is fixed per instance, so
 * changing it means copying through the two-argument constructor.
 */
package de.obbezo.xkcdreader.domain;

import android.support.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class Comic implements Comparable<Comic> {

    private final int num;
    /**
     * Not final because reencodeStrings replaces title, alt and transcript in place.
     */
    @NonNull private String title;
    @NonNull private final String img;
    @NonNull private String alt;
    @NonNull private String transcript;
    private final int year;
    private final int month;
    private final int day;
    private final boolean favorite;

    public Comic(int num, @NonNull String title, @NonNull String img, @NonNull String alt,
            @NonNull String transcript, int year, int month, int day, boolean favorite) {
        this.num = num;
        this.title = title;
        this.img = img;
        this.alt = alt;
        this.transcript = transcript;
        this.year = year;
        this.month = month;
        this.day = day;
        this.favorite = favorite;
    }

    /**
     * Minimal form: empty alt and transcript, date fields zero, not a favorite.
     */
    public Comic(int num, @NonNull String title, @NonNull String img) {
        this.num = num;
        this.title = title;
        this.img = img;
        this.alt = "";
        this.transcript = "";
        this.year = 0;
        this.month = 0;
        this.day = 0;
        this.favorite = false;
    }

    public Comic(@NonNull Comic comic, boolean favorite) {
        num = comic.getNum();
        title = comic.getTitle();
        img = comic.getImg();
        alt = comic.getAlt();
        transcript = comic.getTranscript();
        year = comic.getYear();
        month = comic.getMonth();
        day = comic.getDay();
        this.favorite = favorite;
    }

    /**
     * Reinterprets a string whose UTF-8 bytes were decoded as ISO-8859-1 as UTF-8.
     */
    @NonNull
    private static String reencode(String string) {
        try {
            // Example: é sent as UTF-8 bytes C3 A9 but read as ISO-8859-1 shows as Ã©; turning
            // those chars back into bytes C3 A9 and decoding them as UTF-8 yields é. The catch
            // keeps the input, since UTF-8 support is required on every Java platform.
            string = new String(string.getBytes(Charset.forName("ISO-8859-1")), "UTF-8");
        } catch (UnsupportedEncodingException ignored) {}
        return string;
    }

    @Override
    public String toString() {
        return title + " (" + num + "): " + img;
    }

    @Override
    public int compareTo(@NonNull Comic other) {
        // Larger numbers sort first: this 3 against other 5 gives 2, so 3 goes after 5.
        return other.num - num;
    }

    /**
     * Precondition: the fields still hold mis-decoded text; correct non-ASCII text such as é would
     * not survive the round trip.
     */
    public void reencodeStrings() {
        title = reencode(title);
        alt = reencode(alt);
        transcript = reencode(transcript);
    }

    public int getNum() {
        return num;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getImg() {
        return img;
    }

    @NonNull
    public String getAlt() {
        return alt;
    }

    @NonNull
    public String getTranscript() {
        return transcript;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
