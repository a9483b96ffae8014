/*
 * Feeds a RecyclerView from a cursor whose "_id" column supplies each item's stable id. setCursor
 * and swapCursor keep the cursor, cursorValid and idColumnIndex in step. Count, ids and binding
 * read rows only while the flag is set, and binding moves the cursor to the row before calling the
 * subclass.
 */
package com.melvania.arba.widgets.media;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Abstract recycler adapter, that can be backed by a cursor.
     */

    protected Cursor cursor;

    protected boolean cursorValid;

    protected int idColumnIndex;

    public abstract void bindViewHolder(VH holder, Cursor cursor);
    public CursorRecyclerAdapter(Cursor c) {
        setCursor(c);
    }

    public Cursor getCursor() {
        return cursor;
    }

    void setCursor(Cursor cursor) {
        final boolean cursorPresent = cursor != null;
        this.cursor = cursor;
        cursorValid = cursorPresent;
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no "_id" column.
        idColumnIndex = cursorPresent ? cursor.getColumnIndexOrThrow("_id") : -1;
        setHasStableIds(true);
    }

    public Cursor swapCursor(Cursor cursor) {
        // Passing in the cursor already held returns null rather than that cursor, so a caller
        // closing the result won't close the one in use.
        if (cursor == this.cursor) {
            return null;
        }
        Cursor old = this.cursor;
        this.cursor = cursor;
        if (cursor != null) {
            idColumnIndex = cursor.getColumnIndexOrThrow("_id");
            cursorValid = true;
            notifyDataSetChanged();
        } else {
            // The old count is read before the flag is cleared. For example, 5 old rows are
            // reported removed as positions 0 to 4.
            final int removedCount = (cursorValid && old != null) ? old.getCount() : 0;
            idColumnIndex = -1;
            cursorValid = false;
            notifyItemRangeRemoved(0, removedCount);
        }
        return old;
    }

    @Override
    public int getItemCount() {
        if (cursorValid && cursor != null) {
            return cursor.getCount();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        if (hasStableIds() && cursorValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(idColumnIndex);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        if (!cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        bindViewHolder(holder , cursor);
    }
}
