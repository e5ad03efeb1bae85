/*
 * Passes each player broadcast to VoicePlayerView's static handler, with the state extra (0 when
 * absent) and the path extra (null when absent).
 */
package helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivavan.gboff.VoicePlayerView;

/** Player events (top.oply.oplayer.action.ui_receiver) for the voice rows of the open chat. */
public class PlayerUiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VoicePlayerView.onPlayerEvent(intent.getIntExtra("state", 0), intent.getStringExtra("path"));
    }
}
