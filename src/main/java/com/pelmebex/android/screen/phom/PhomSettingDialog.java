/*
 * Extends the shared game settings dialog with a Phom rule checkbox and two boolean rules carried
 * in the settings bundle under TAI_GUI and AN_TIEN. updateData loads both rules as the previous
 * and current values. Clicking the checkbox changes only the current tai-gui value and re-checks
 * for changes, which shows the OK button when either rule differs from what was loaded.
 * buildBundle writes the current values back alongside the base settings.
 */
package com.pelmebex.android.screen.phom;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.dialog.GameSettingDialog;

import java.util.Map;

public class PhomSettingDialog extends GameSettingDialog {
    private CheckBox taiGuiCb;
    /**
     * Each rule keeps the loaded value and the edited value, and isChangeSetting compares them.
     * isCurAnTien is only assigned in updateData, so it goes back out unchanged.
     */
    private boolean isCurTaiGui;
    private boolean isPrevTaiGui;
    private boolean isCurAnTien;
    private boolean isPrevAnTien;
    public static final String TAI_GUI = "taigui";
    public static final String AN_TIEN = "antien";

    public PhomSettingDialog(NinePatch dialogBgNP) {
        super(dialogBgNP);
    }

    @Override
    protected void initSettingLayer() {
        super.initSettingLayer();
        Table optionalGroup = new Table();
        table.row();
        table.add(optionalGroup).align(Align.left);
        optionalGroup.defaults().spaceLeft(20);
        taiGuiCb = new CheckBox("LUẬT TÁI GỬI Ù ĐỀN",
                AssetHelper.getInstance().commonAss.checkCbStyle);
        taiGuiCb.getLabelCell().spaceLeft(5);
        taiGuiCb.getImageCell().width(16).height(16);
        taiGuiCb.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Reads the box state after the base click handling has toggled it.
                isCurTaiGui = taiGuiCb.isChecked();
                isChangeSetting();
            }
        });
        optionalGroup.add(taiGuiCb);
        optionalGroup.pack();
    }

    @Override
    public void updateData(Map<String, Object> bundles) {
        super.updateData(bundles);
        // Both keys must be present: a missing entry unboxes null and throws NullPointerException.
        isPrevTaiGui = (Boolean) bundles.get(TAI_GUI);
        isCurTaiGui = isPrevTaiGui;
        isPrevAnTien = (Boolean) bundles.get(AN_TIEN);
        isCurAnTien = isPrevAnTien;
        updateRuleGameDisplay();
    }

    @Override
    public void enableInteraction(boolean isSelfMaster) {
        super.enableInteraction(isSelfMaster);
        taiGuiCb.setTouchable(isSelfMaster ? Touchable.enabled
                : Touchable.disabled);
    }

    @Override
    protected Map<String, Object> buildBundle() {
        Map<String, Object> result = super.buildBundle();
        result.put(TAI_GUI, isCurTaiGui);
        result.put(AN_TIEN, isCurAnTien);
        return result;
    }

    @Override
    protected boolean isChangeSetting() {
        boolean result = super.isChangeSetting();
        // The local rules are checked only when the base settings report no change, since the base
        // call decides OK visibility on its own in that case.
        if (!result) {
            if (isPrevAnTien != isCurAnTien || isPrevTaiGui != isCurTaiGui) {
                result = true;
                setOkBtnVisible(result);
            }
        }
        return result;
    }

    private void updateRuleGameDisplay() {
        taiGuiCb.setChecked(isCurTaiGui);
    }

}
