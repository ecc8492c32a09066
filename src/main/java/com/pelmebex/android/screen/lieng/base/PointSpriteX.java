package com.pelmebex.android.screen.lieng.base;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelmebex.android.asset.AssetHelper;

/**
 * The kind of a five-card hand on a dark strip. The point counts the kind in hundreds, from 100
 * (mậu thầu) to 900 (thùng phá sảnh), in the order of the ranks: 200 is a pair (đôi), 300 two
 * pairs (thú), 400 three of a kind (xám), 500 a straight (sảnh), 600 a flush (thùng), 700 a full
 * house (cù lũ) and 800 four of a kind (tứ quý); the rest of the hundred is not shown. A point
 * outside 100 to 999 shows nothing.
 * The group takes the strip's size on each show, so show comes before placing it by its centre.
 */
public class PointSpriteX extends Group {
    public static final float HEIGHT = 14f;
    private static final float PAD = 3f;

    private Image bgImg;
    private Image kindImg;

    public PointSpriteX() {
        setTransform(false);
        setTouchable(Touchable.disabled);

        bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        bgImg.setColor(0f, 0f, 0f, 0.6f);
        addActor(bgImg);

        kindImg = new Image();
        addActor(kindImg);

        setHeight(HEIGHT);
        setVisible(false);
    }

    public void show(int point) {
        TextureRegionDrawable kindTR;
        float width;
        float height = 10;
        switch (point / 100) {
            case 1:
                kindTR = AssetHelper.getInstance().cardAss.mau_thauTR;
                width = 50;
                height = 12;
                break;
            case 2:
                kindTR = AssetHelper.getInstance().cardAss.doiTR;
                width = 20;
                break;
            case 3:
                kindTR = AssetHelper.getInstance().cardAss.thuTR;
                width = 25;
                break;
            case 4:
                kindTR = AssetHelper.getInstance().cardAss.xamTR;
                width = 28;
                break;
            case 5:
                kindTR = AssetHelper.getInstance().cardAss.sanhTR;
                width = 28;
                break;
            case 6:
                kindTR = AssetHelper.getInstance().cardAss.thungTR;
                width = 32;
                break;
            case 7:
                kindTR = AssetHelper.getInstance().cardAss.cuLuTR;
                width = 33;
                break;
            case 8:
                kindTR = AssetHelper.getInstance().cardAss.tu_quyTR;
                width = 37;
                break;
            case 9:
                kindTR = AssetHelper.getInstance().cardAss.thung_pha_sanhTR;
                width = 74;
                break;
            default:
                setVisible(false);
                return;
        }
        kindImg.setDrawable(kindTR);
        kindImg.setSize(width, height);
        setWidth(width + 2 * PAD);
        bgImg.setSize(getWidth(), HEIGHT);
        kindImg.setPosition(PAD, (HEIGHT - height) / 2f);
        setVisible(true);
    }

    /**
     * Also drops the show and hide that callers may have scheduled on the sprite.
     */
    public void hide() {
        clearActions();
        setVisible(false);
    }
}
