/*
 * Configures ItemTouchHelper for message rows: only a swipe to the right is allowed and dragging
 * is refused. The swiped row's position goes to SwipeReplyListener, then the adapter is told to
 * redraw that row, so it returns to place instead of staying swiped away.
 */
package helpers;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Swiping a message to the right quotes it; the row springs back. */
public class SwipeReplyCallback extends ItemTouchHelper.Callback {
    public final Context context;
    public final SwipeReplyListener listener;

    public SwipeReplyCallback(Context context, SwipeReplyListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Read before anything is redrawn; NO_POSITION (-1) is still handed to the listener, which
        // ignores positions outside its list.
        int position = viewHolder.getAdapterPosition();
        listener.onSwiped(position);
        RecyclerView.Adapter adapter = viewHolder.getBindingAdapter();
        // Without notifyItemChanged the row would stay off screen, because ItemTouchHelper leaves
        // a swiped view out until the adapter rebinds it.
        if (adapter != null && position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position);
        }
    }
}
