/*
 * Plain data holder with public fields; being Serializable, the whole object, image bytes
 * included, can be serialized.
 */
package helpers;

import java.io.Serializable;

/**
 * One message of a chat (a row of Text_users). The fields carry the column names, which is how
 * MessageAdapter reads them. Photo holds a picture path or a marker, voice a voice-note path.
 */
public class ChatMessage implements Serializable {
    /**
     * Defaults to -1 when no id is set.
     */
    public Integer id = -1;
    public String Title;
    public String Text;
    public String date;
    public String Photo = "";
    public String voice = "";
    public byte[] image;
    /** "out" for a message this user sent, "in" otherwise. */
    public String direction = "in";
    public int userId;
    public int is_buss;
    public long timeimell;

    public ChatMessage() {
    }

    /** A message this user sends from the chat screen. */
    public ChatMessage(String title, String text, String date, int userId, String path, int type) {
        this.Title = title;
        this.Text = text;
        this.date = date;
        this.userId = userId;
        this.Photo = path;
        this.is_buss = type;
        this.direction = "out";
        this.timeimell = System.currentTimeMillis();
    }
}
