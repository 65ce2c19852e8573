/*
 * Holds one song's id, title, description, audio reference and a second image string. It
 * implements Serializable, so a whole item can be written with Java serialization, for example as
 * an Intent or Bundle extra.
 */
package com.velvibex.bathukamma.data;

import java.io.Serializable;

/**
 * One song; song is a URL from the server, or a file path when listed offline.
 */
public class SongsItem implements Serializable {

    private int songId;
    private String title, description, song, teluguImage;

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getTeluguImage() {
        return teluguImage;
    }

    public void setTeluguImage(String teluguImage) {
        this.teluguImage = teluguImage;
    }

    @Override
    public String toString() {
        // With title "Song" and song "a.mp3" this gives "Song (a.mp3)"; a null field is printed as
        // "null".
        return title + " (" + song + ")";
    }
}
