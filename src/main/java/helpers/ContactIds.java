/*
 * Pairs two ids in public, writable fields; the constructor only sets them.
 */
package helpers;

/** WhatsApp's contact-data ids for a voice and a video call to one contact. */
public class ContactIds {
    public long voiceId;
    public long videoId;

    public ContactIds(long voiceId, long videoId) {
        this.voiceId = voiceId;
        this.videoId = videoId;
    }
}
