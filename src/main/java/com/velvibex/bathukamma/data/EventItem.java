/*
 * Plain holder for one event, filled through its setters. It has an id and five strings, and the
 * only logic is storing and returning them.
 */
package com.velvibex.bathukamma.data;

public class EventItem {

    private int eventId;
    /**
     * EventsAdapter shows title and eventDate as text and loads thumb as an image URL; description
     * and image are not read in the code shown.
     */
    private String title, description, eventDate, image, thumb;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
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

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
