/*
 * Builds the poker table backdrop. A background layer added to the common layer holds a cropped
 * background image, a table image and, when the zone provides logo data, a logo image. The
 * remaining creation steps come from the base screen.
 */
package com.pelmebex.android.screen.newPoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.base.datamodel.Zone;
import com.pelmebex.android.base.screen.BaseGameScreen;
import com.pelmebex.android.base.screen.BaseScreen;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.Tracker;

public class PokerScreen extends BaseGameScreen<PokerController> {
    public PokerScreen(IController controller) {
        super(controller);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onCreateBackground(BaseScreen.OnBackgroundCallBack bgCallBack) {
        Group bgLayer = new Group();
        bgLayer.setTransform(false);
        commonLayer.addActor(bgLayer);

        // background
        backgroundActor = new Image(AssetHelper.getInstance().cardAss.bg9slotTR);
        bgLayer.addActor(backgroundActor);
        bgCallBack.setFillMode(BaseScreen.OnBackgroundCallBack.FillMode.CROP);

        // table
        tableImg = new Image(AssetHelper.getInstance().cardAss.table9slotTR);
        // Width is the virtual width less 70, capped at 334: a virtual width of 480 gives 334 and
        // 380 gives 310; the height stays 205.
        tableImg.setSize(Math.min(ResolutionHelper.getVirtualWidth() - 70, 334), 205);
        bgLayer.addActor(tableImg);
        // Centered horizontally; with a height of 205 its center y is 240 - 102.5 - 5 = 132.5.
        tableImg.setPosition(ResolutionHelper.getVirtualWidth() / 2, 240 - tableImg.getHeight() / 2 - 5, Align.center);

        // logo in game
        Zone.LogoInGameData data = Tracker.getInstance().zone.logoInGame;
        // Without logo data from the zone, no logo image is created and logoGameImg is left as it
        // was.
        if (data != null) {
            logoGameImg = new Image(AssetHelper.getInstance().cardAss.anhLiengTR);
            logoGameImg.setSize(data.width, data.height);
            bgLayer.addActor(logoGameImg);
            logoGameImg.setPosition(stage.getWidth() / 2, 120, Align.center);
        }
    }

}
