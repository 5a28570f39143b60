/*
 * Wraps a lazily created barrier widget for a constraint-layout State and, on apply, passes it a
 * side code and a margin. The code comes from the stored direction, and the margin from whatever
 * b0 or c0 last stored.
 */
package com.cyvodex.ad;

import androidx.constraintlayout.core.state.ConstraintReference;
import androidx.constraintlayout.core.state.State;

public class BarrierReference extends androidx.constraintlayout.core.state.a {
    /**
     * Created on first use by M0 and reused by every later call.
     */
    private androidx.constraintlayout.core.widgets.a barrier;
    private State.Direction direction;
    private int margin;

    public BarrierReference(State state) {
        super(state, State.Helper.BARRIER);
    }

    @Override
    public ConstraintHelperWidget M0() {
        if (this.barrier == null) {
            this.barrier = new androidx.constraintlayout.core.widgets.a();
        }
        return this.barrier;
    }

    public void setDirection(State.Direction direction2) {
        this.direction = direction2;
    }

    @Override
    public void apply() {
        int i;
        // Runs first so the field is non-null before u2 and v2 are called on it.
        M0();
        // START shares code 0 with LEFT and END shares code 1 with RIGHT; any other value also
        // falls back to 0.
        switch (this.direction) {
            case LEFT:
                i = 0;
                break;
            case RIGHT:
                i = 1;
                break;
            case TOP:
                i = 2;
                break;
            case BOTTOM:
                i = 3;
                break;
            case START:
                i = 0;
                break;
            case END:
                i = 1;
                break;
            default:
                i = 0;
                break;
        }
        this.barrier.u2(i);
        this.barrier.v2(this.margin);
    }

    @Override
    public ConstraintReference b0(int margin2) {
        this.margin = margin2;
        return this;
    }

    @Override
    public ConstraintReference c0(Object margin2) {
        // Converts the object through j0.f and then stores it the same way an int margin is
        // stored.
        b0(j0.f(margin2));
        return this;
    }
}
