/*
 * Wraps one actor in a single-cell Table and keeps that cell as actorCell, so callers can change
 * its size, padding or alignment later; the second constructor also fixes the cell at w by h.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class ContainerTable extends Table {
    public Cell<Actor> actorCell;

    public ContainerTable(Actor actor) {
        actorCell = add(actor);
    }

    public ContainerTable(Actor actor, float w, float h) {
        actorCell = add(actor);
        actorCell.size(w, h);
    }
}
