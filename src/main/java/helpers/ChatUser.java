/*
 * Plain mutable holder with public fields and no logic.
 */
package helpers;

/** One chat: a row of Title_users. */
public class ChatUser {
    public int id;
    public String title;
    public byte[] photo;
    /** Unread messages. */
    public int count;
    public String date;
    public String number;
    public int isBuss;
}
