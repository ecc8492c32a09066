package com.pelmebex.android.base.element;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;

/**
 * A player's chat bubble. setText sizes the bubble to the text at once, so a caller can place it by
 * its width right after; the bubble then shows for a few seconds and fades away.
 */
public class CardStyleChatSprite extends Group {
    private static final float MAX_TEXT_WIDTH = 110f;
    private static final float PAD_X = 8f;
    private static final float PAD_Y = 5f;
    private static final float SHOW_TIME = 3f;

    private Image bgImg;
    private Label textLb;
    private boolean isLeftBox = true;

    public CardStyleChatSprite() {
        setTouchable(Touchable.disabled);
        bgImg = new Image();
        addActor(bgImg);
        textLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
        textLb.setAlignment(Align.center);
        addActor(textLb);
        setVisible(false);
    }

    /**
     * A left box points at an avatar on its left and grows from its left edge; a right box is
     * placed by the caller, who also sets its origin.
     */
    public void setBoxStyle(NinePatchDrawable boxDrawable, boolean isLeftBox) {
        bgImg.setDrawable(boxDrawable);
        this.isLeftBox = isLeftBox;
    }

    public void setText(String content) {
        GlyphLayout gly = new GlyphLayout(textLb.getStyle().font, content);
        boolean wrap = gly.width > MAX_TEXT_WIDTH;
        textLb.setWrap(wrap);
        textLb.setText(content);
        float textWidth = wrap ? MAX_TEXT_WIDTH : gly.width;
        textLb.setWidth(textWidth);
        float textHeight = textLb.getPrefHeight();
        textLb.setSize(textWidth, textHeight);
        textLb.setPosition(PAD_X, PAD_Y);
        setSize(textWidth + 2 * PAD_X, textHeight + 2 * PAD_Y);
        bgImg.setSize(getWidth(), getHeight());
        if (isLeftBox) {
            setOrigin(0, 0);
        }

        clearActions();
        setVisible(true);
        getColor().a = 1f;
        setScale(0.5f);
        addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.15f), Actions.delay(SHOW_TIME),
                Actions.fadeOut(0.3f), Actions.visible(false)));
    }

    public void hide() {
        clearActions();
        setVisible(false);
    }
}
