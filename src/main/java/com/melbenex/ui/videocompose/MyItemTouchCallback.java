/*
 * Routes ItemTouchHelper's drag and swipe callbacks to an ItemTouchAdapter, choosing the allowed
 * directions from the list's layout manager. During a drag, onMove passes the adapter positions of
 * each swap on; a finished swipe goes to onSwiped. onSelectedChanged dims the row when a drag
 * starts, and clearView restores it when the gesture ends.
 */
package com.melbenex.ui.videocompose;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag to reorder and swipe to remove for the compose list. Drags start only through
 * ItemTouchHelper.startDrag (a long press handled by the screen), not by themselves; the moves
 * and swipes go to the adapter, which decides what they change. A dragged row is dimmed.
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter itemTouchAdapter;

    public MyItemTouchCallback(ItemTouchAdapter itemTouchAdapter) {
        this.itemTouchAdapter = itemTouchAdapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags;
        int swipeFlags;
        // Grid: drag any way, no swipe. Horizontal list: drag sideways, swipe up or down. Anything
        // else, such as a vertical list: drag up or down, swipe sideways.
        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // A holder that is being removed or is not yet laid out reports NO_POSITION (-1);
        // returning false tells ItemTouchHelper that no move happened, so the adapter never gets
        // -1.
        if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        itemTouchAdapter.onMove(fromPosition, toPosition);
        // True tells ItemTouchHelper the move was applied, so it keeps tracking the drag from the
        // new slot.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            itemTouchAdapter.onSwiped(position);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // False, so holding a press alone never starts a drag; startDrag must be called elsewhere.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // viewHolder is null when the state returns to idle, so only the start of a drag changes a
        // row.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            viewHolder.itemView.setAlpha(0.7f);
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Undoes the dimming once the gesture ends, including for rows that were only swiped.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1f);
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * What the adapter does with a move or a swipe.
     */
    public interface ItemTouchAdapter {
        void onMove(int fromPosition, int toPosition);

        void onSwiped(int position);
    }
}
