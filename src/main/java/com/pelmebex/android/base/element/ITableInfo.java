/*
 * Abstract table info group whose subclasses implement refreshing and resetting.
 */
package com.pelmebex.android.base.element;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class ITableInfo extends Group {

    public abstract void update();

    public abstract void reset();

}
