/*
 * A loading spinner image that turns clockwise a full circle about its centre every two seconds,
 * forever, starting as soon as it is built.
 */
package com.pelmebex.android.base.element;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelmebex.android.asset.AssetHelper;

public class LoadingSprite extends Image {

    public LoadingSprite(float w, float h) {
        super(AssetHelper.getInstance().userHomeAss.loadingTR);
        setSize(w, h);
        setOrigin(getWidth() / 2, getHeight() / 2);
        addAction(Actions.forever(Actions.rotateBy(-360, 2)));
    }

}
