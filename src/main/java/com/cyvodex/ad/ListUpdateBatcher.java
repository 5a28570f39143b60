/*
 * Holds a single pending insert, remove or change range in its state, position, count and payload
 * fields, and widens that range while calls of the same kind touch it. Any other kind of call, a
 * move, or flush forwards the pending range first, so the final batch reaches the callback only
 * after flush is called.
 */
package com.cyvodex.ad;

/**
 * Merges consecutive updates of the same kind before forwarding them to the wrapped callback.
 */
public class ListUpdateBatcher implements ListChangeCallback {

    final ListChangeCallback callback;
    private static final int STATE_NONE = 0;
    private static final int STATE_INSERT = 1;
    private static final int STATE_REMOVE = 2;
    private static final int STATE_CHANGE = 3;
    int state = STATE_NONE;
    int position = -1;
    int count = -1;

    Object payload = null;

    public ListUpdateBatcher(@NonNullArgument ListChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInserted(int position, final int count) {
        if (this.state == STATE_INSERT) {
            int i3 = this.position;
            // Merges when the new insert starts inside the pending block or just after it; for
            // example, a pending 5+2 followed by an insert at 7 of 3 gives 5+5.
            if (position >= i3 && position <= i3 + this.count) {
                this.count += count;
                this.position = Math.min(position, i3);
                return;
            }
        }
        flush();
        this.position = position;
        this.count = count;
        this.state = STATE_INSERT;
    }

    @Override
    public void onRemoved(int position, final int count) {
        if (this.state == STATE_REMOVE) {
            int i3 = this.position;
            // Here the pending start must fall inside the new removal's range; for example, a
            // pending removal at 5 of 2 followed by a removal at 3 of 2 becomes 3 of 4.
            if (i3 >= position && i3 <= position + count) {
                this.count += count;
                this.position = position;
                return;
            }
        }
        flush();
        this.position = position;
        this.count = count;
        this.state = STATE_REMOVE;
    }

    @Override
    @LintSuppression("UnknownNullness")
    public void onChanged(int position, final int count, Object payload) {
        if (this.state == STATE_CHANGE) {
            int i3 = this.position;
            int i4 = this.count + i3;
            // Payloads must be the same reference, and ranges that overlap or touch are joined;
            // for example, a pending 5+3 and a change at 7 of 4 become 5+6.
            if (position <= i4 && position + count >= i3 && this.payload == payload) {
                this.position = Math.min(position, i3);
                this.count = Math.max(i4, position + count) - this.position;
                return;
            }
        }
        flush();
        this.position = position;
        this.count = count;
        this.payload = payload;
        this.state = STATE_CHANGE;
    }

    @Override
    public void onMoved(int fromPosition, final int toPosition) {
        // Flushing first keeps the buffered operation ahead of the move in the order the callback
        // sees.
        flush();
        this.callback.onMoved(fromPosition, toPosition);
    }

    public void flush() {
        int i = this.state;
        if (i == STATE_NONE) {
            return;
        }
        if (i == STATE_INSERT) {
            this.callback.onInserted(this.position, this.count);
        } else if (i == STATE_REMOVE) {
            this.callback.onRemoved(this.position, this.count);
        } else if (i == STATE_CHANGE) {
            this.callback.onChanged(this.position, this.count, this.payload);
        }
        this.payload = null;
        this.state = STATE_NONE;
    }
}
