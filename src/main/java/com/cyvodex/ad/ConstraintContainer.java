/*
 * Keeps a list of child ConstraintWidgets and forwards work to them: Q1 and W0 run on this widget
 * first and then on each child, and R0 empties the list before the superclass call. addChild
 * detaches a widget from any container U() reports and then calls S1(this). getRootContainer
 * follows U() upward and returns the highest widget of type d in that chain.
 */
package com.cyvodex.ad;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

/**
 * A widget that holds child widgets.
 */
public class ConstraintContainer extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    public ConstraintContainer(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public ConstraintContainer(int width, int height) {
        super(width, height);
    }

    public ConstraintContainer() {
        super();
    }

    @Override
    public void Q1(int x, int y) {
        super.Q1(x, y);

        int count = children.size();
        // The count is read once, so children added during the loop are not visited.
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            // children are placed relative to this container's root position
            widget.Q1(Y(), Z());
        }
    }

    @Override
    public void R0() {
        children.clear();
        super.R0();
    }

    @Override
    public void W0(androidx.constraintlayout.core.c system) {
        super.W0(system);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            widget.W0(system);
        }
    }

    public void addChild(ConstraintWidget widget) {
        children.add(widget);
        // A non-null U() must be a ConstraintContainer for the cast to succeed; removeChild takes
        // the widget out of that list and calls R0 on it before S1(this) runs.
        if (widget.U() != null) {
            ConstraintContainer oldParent = (ConstraintContainer) widget.U();
            oldParent.removeChild(widget);
        }
        widget.S1(this);
    }

    public void addChildren(ConstraintWidget... widgets) {
        for (ConstraintWidget widget : widgets) {
            addChild(widget);
        }
    }

    public ArrayList<ConstraintWidget> getChildren() {
        return children;
    }

    public androidx.constraintlayout.core.widgets.d getRootContainer() {
        ConstraintWidget widget = this;
        ConstraintWidget parent = U();
        androidx.constraintlayout.core.widgets.d parentContainer = null;
        // This widget itself counts when it is a d, and with no match anywhere the result is null;
        // for this → A (a d) → B (a d), the loop ends at B and returns B.
        if (widget instanceof androidx.constraintlayout.core.widgets.d) {
            parentContainer = (androidx.constraintlayout.core.widgets.d) widget;
        }
        while (true) {
            if (parent == null) {
                break;
            }
            widget = parent;
            parent = widget.U();
            if (widget instanceof androidx.constraintlayout.core.widgets.d) {
                parentContainer = (androidx.constraintlayout.core.widgets.d) widget;
            }
        }
        return parentContainer;
    }

    public void updateChildren() {
        if (children == null) {
            return;
        }
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            if (widget instanceof ConstraintContainer) {
                ((ConstraintContainer) widget).updateChildren();
            }
        }
    }

    public void removeChild(ConstraintWidget widget) {
        children.remove(widget);
        widget.R0();
    }

    public void removeAllChildren() {
        children.clear();
    }
}
