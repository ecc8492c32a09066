/*
 * A small fixed-size status badge made of five word images stacked at nearly the same spot, and
 * show reveals one of them or none. The badge starts hidden and ignores touches, so it does not
 * catch input meant for the actors beneath it. show is the only method here that makes the badge
 * visible.
 */
package com.pelmebex.android.screen.lieng.base;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelmebex.android.asset.AssetHelper;

public class trangthai extends Group {
    Image darkAvata;
    Image ttto, tttheo, tttattay, ttxem, ttup;

    /**
     * Each image gets its own size and offset so the differently shaped words sit roughly centered
     * in the 36 by 19 box. Images added later draw on top of earlier ones.
     */
    public trangthai() {
        setSize(36, 19);
        ttup = new Image(AssetHelper.getInstance().cardAss.chuupTR);
        addActor(ttup);
        ttup.setSize(24, 23);
        ttup.setPosition(8, -3);

        tttheo = new Image(AssetHelper.getInstance().cardAss.chutheoTR);
        addActor(tttheo);
        tttheo.setSize(34f, 15f);
        tttheo.setPosition(2.5f, 2);

        ttto = new Image(AssetHelper.getInstance().cardAss.chutoTR);
        addActor(ttto);
        ttto.setSize(22, 22);
        ttto.setPosition(7, -2);

        ttxem = new Image(AssetHelper.getInstance().cardAss.chuxemTR);
        addActor(ttxem);
        ttxem.setSize(34.5f, 16f);
        ttxem.setPosition(2, 2);

        tttattay = new Image(AssetHelper.getInstance().cardAss.tohetTR);
        addActor(tttattay);
        tttattay.setSize(41, 15);
        tttattay.setPosition(-2, 2);
        // The images are created visible, so hiding the group is what keeps them off screen until
        // show is called.
        this.setVisible(false);
        this.setTouchable(Touchable.disabled);
    }

    /**
     * Codes are -1 ttup, 0 tttheo, 1 ttto, 2 ttxem, 3 tttattay, and -2 none. Each listed code sets
     * all five flags, so nothing from the previous call carries over. Any other code still makes
     * the badge visible but leaves the images as they were.
     */
    public void show(int tt) {
        this.setVisible(true);
        if (tt == -1) {
            ttup.setVisible(true);
            tttheo.setVisible(false);
            ttto.setVisible(false);
            tttattay.setVisible(false);
            ttxem.setVisible(false);
        } else if (tt == 0) {
            ttup.setVisible(false);
            tttheo.setVisible(true);
            ttto.setVisible(false);
            tttattay.setVisible(false);
            ttxem.setVisible(false);
        } else if (tt == 1) {
            ttup.setVisible(false);
            tttheo.setVisible(false);
            ttto.setVisible(true);
            tttattay.setVisible(false);
            ttxem.setVisible(false);
        } else if (tt == 2) {
            ttup.setVisible(false);
            tttheo.setVisible(false);
            ttto.setVisible(false);
            tttattay.setVisible(false);
            ttxem.setVisible(true);
        } else if (tt == 3) {
            ttup.setVisible(false);
            tttheo.setVisible(false);
            ttto.setVisible(false);
            tttattay.setVisible(true);
            ttxem.setVisible(false);
        } else if (tt == -2) {
            ttup.setVisible(false);
            tttheo.setVisible(false);
            ttto.setVisible(false);
            tttattay.setVisible(false);
            ttxem.setVisible(false);
        }

    }
}
