/*
 * Stand-in for org.askerov.dynamicgrid.DynamicGridView (served by no registry): a GridView with an
 * edit mode in which dragging a tile over another moves it in the adapter.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private boolean editMode;
    private int positionDeplacee = INVALID_POSITION;
    private OnDragListener onDragListener;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    public void startEditMode(int position) {
        editMode = true;
        positionDeplacee = position;
        if (onDragListener != null) onDragListener.onDragStarted(position);
    }

    public void stopEditMode() {
        editMode = false;
        positionDeplacee = INVALID_POSITION;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Moves the adapter item as soon as the touch crosses into another cell. It draws neither the
     * floating image of the dragged tile nor the swap animation that the askerov DynamicGridView
     * draws.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode) return super.onTouchEvent(event);
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        if (event.getAction() == MotionEvent.ACTION_DOWN && position != INVALID_POSITION) {
            positionDeplacee = position;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && position != INVALID_POSITION
                && positionDeplacee != INVALID_POSITION && position != positionDeplacee) {
            ((BaseDynamicGridAdapter) getAdapter()).reorderItems(positionDeplacee, position);
            if (onDragListener != null) onDragListener.onDragPositionsChanged(positionDeplacee, position);
            positionDeplacee = position;
        }
        return true;
    }
}
