package net.sytatra.rr.util;

/**
 * One play as the radio's API gives it; time is the timestamp text.
 */
public class Song {

    public String song, artist, time;

    public Song(String song, String artist, String time) {
        this.song = song;
        this.artist = artist;
        this.time = time;
    }

    public String getSong() {
        return song;
    }

    public String getArtist() {
        return artist;
    }

    public String getTime() {
        return time;
    }
}
