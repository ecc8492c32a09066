/*
 * Builds the dialog visuals from the common atlas: nine-patch backgrounds for confirm and content
 * dialogs, a confirm text-button style, a cancel image-button style and several icon drawables,
 * all kept in public fields for other code to read. load queues nothing and unload releases
 * nothing, so get depends on the common atlas already being loaded into the shared asset manager;
 * if it is not, the asset manager's get throws before any field is set.
 */
package com.pelmebex.android.asset;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelmebex.android.base.actor.TPScalableNinePatch;

public class DialogAsset extends IAsset{

    public DialogAsset(AssetHelper assetHelper)
    {
        super(assetHelper);
    }

    public NinePatchDrawable confirmDialogBgNP;
    public NinePatchDrawable contentDialogNP;
    public TextButton.TextButtonStyle confirmBtnTBS;
    public ImageButton.ImageButtonStyle cancelBtnIBS;

    public TextureRegionDrawable infoIconTR;
    public TextureRegionDrawable confirmIconTR;
    public TextureRegionDrawable napTheRG;
    public TextureRegionDrawable okRG;
    public TextureRegionDrawable polycyIconTR;
    public TextureRegionDrawable ruleIconRg;
    /**
     * Nothing is queued here and the listener is not called, because this class reuses an atlas
     * loaded elsewhere.
     */
    @Override
    public void load(LoadCompleteListener loadCompleteListener) {

    }

    @Override
    public void get() {

        // Fetched by path only, without a type argument, and assigned straight to a TextureAtlas.
        TextureAtlas atlas = assetHelper.getAssetManager()
                .get(assetHelper.getTexureRootPath() + "texture/common.pack");
        // The setters draw each border at roughly half the size passed to the constructor, so the
        // 17 px bottom border is drawn 8.5 units tall.
        TPScalableNinePatch np = new TPScalableNinePatch(atlas.findRegion("dialog_bg"), 12,13,13,17);
        np.setLeftWidth(6);
        np.setRightWidth(6);
        np.setTopHeight(6.5f);
        np.setBottomHeight(8.5f);
        confirmDialogBgNP = new NinePatchDrawable(np);

        TPScalableNinePatch contentDlgNP = new TPScalableNinePatch(atlas.findRegion("content_confirm_dialog")
                ,24,22,23,23);
        contentDlgNP.setLeftWidth(12);
        contentDlgNP.setRightWidth(11);
        contentDlgNP.setTopHeight(11.5f);
        contentDlgNP.setBottomHeight(11.5f);
        this.contentDialogNP = new NinePatchDrawable(contentDlgNP);


        confirmBtnTBS = new TextButton.TextButtonStyle();
        confirmBtnTBS.font = assetHelper.commonAss.mediumFont;
        TPScalableNinePatch np2 = new TPScalableNinePatch(atlas.findRegion("btn_ok_dialog"), 36,6,0,64);
        np2.setLeftWidth(18);
        np2.setRightWidth(3);
        np2.setTopHeight(0);
        np2.setBottomHeight(0);

        // Only the up drawable is set, so the button keeps the plain "btn" image when pressed.
        confirmBtnTBS.up = new TextureRegionDrawable(atlas.findRegion("btn"));

        cancelBtnIBS = new ImageButton.ImageButtonStyle();

        cancelBtnIBS.up = new TextureRegionDrawable(atlas.findRegion("btn_login_close"));

        // Each icon below wraps one atlas region looked up by name.
        infoIconTR = new TextureRegionDrawable(atlas.findRegion("icon_info"));
        confirmIconTR = new TextureRegionDrawable(atlas.findRegion("icon_thongbao"));
        napTheRG = new TextureRegionDrawable(atlas.findRegion("ico_napthe"));
        okRG = new TextureRegionDrawable(atlas.findRegion("btn_ok"));
        polycyIconTR = new TextureRegionDrawable(atlas.findRegion("ico_dieukhoan"));
        ruleIconRg = new TextureRegionDrawable(atlas.findRegion("icon_luatchoi"));
    }

    @Override
    public void unload() {

    }
}
