/*
 * A plain class, not a Service: play prepares and starts synchronously on the caller's thread,
 * whereas the real OpusService extends Service and handles these calls through intents.
 */
package top.oply.opuslib;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

/**
 * Stands in for top.oply.opuslib.OpusService (opuslib, not served): plays one voice note at a
 * time through the platform MediaPlayer and reports to "top.oply.oplayer.action.ui_receiver"
 * (extras "state": 1 playing, 2 paused, 0 stopped; "path").
 */
public class OpusService {
    public static final String ACTION_UI = "top.oply.oplayer.action.ui_receiver";
    private static MediaPlayer player;
    private static String playing;

    public static void play(Context context, String path) {
        stopPlaying(context);
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> stopPlaying(context));
            player.prepare();
            player.start();
            playing = path;
            report(context, 1, path);
        } catch (Exception e) {
            player = null;
            report(context, 0, path);
        }
    }

    public static void pause(Context context) {
        if (player != null && player.isPlaying()) {
            player.pause();
            report(context, 2, playing);
        }
    }

    public static void stopPlaying(Context context) {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
            player = null;
            report(context, 0, playing);
        }
        playing = null;
    }

    public static String getPlaying() {
        return playing;
    }

    private static void report(Context context, int state, String path) {
        Intent intent = new Intent(ACTION_UI);
        intent.setPackage(context.getPackageName());
        intent.putExtra("state", state);
        intent.putExtra("path", path);
        context.sendBroadcast(intent);
    }
}
