/*
 * Shows a loading overlay: a black strip as wide as the virtual screen and 240 tall, with a
 * centered icon spinning one turn every 2 seconds and an optional title label 7 units below it.
 * Each show call either darkens the strip and shows the spinner at once, or leaves it transparent
 * and schedules a reveal on the background image after MAX_NEED_SHOW_LOADING_ICON seconds, so
 * quick loads never flash a spinner. hide clears that pending reveal and detaches the group.
 */
package com.pelmebex.android.base.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.manager.ResolutionHelper;

public class LoadingDialog extends Group{
    /**
     * Seconds to wait, in the non-forced show modes, before the dark overlay and spinner appear.
     */
    private final int MAX_NEED_SHOW_LOADING_ICON = 3;

    private Color darkOverlay;
    private Color transparentOverlayer;

    private Image stageBg;
    private Image loadingActor;
    private Label titleLb;

    public LoadingDialog(){
        super();
        this.setTransform(false);

        initialize();
    }

    private void initialize(){
        darkOverlay = new Color(0f, 0f, 0f, 0.4f);
        transparentOverlayer = new Color(0f, 0f, 0f, 0f);

        stageBg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        stageBg.setColor(0f, 0f, 0f, 0.5f);
        this.addActor(stageBg);
        stageBg.setSize(ResolutionHelper.getVirtualWidth(), 240);

        loadingActor = new Image(AssetHelper.getInstance().userHomeAss.loadingTR);
        this.addActor(loadingActor);
        loadingActor.setSize(41, 41);
        loadingActor.setScaling(Scaling.stretch);
        // Centering the origin (20.5, 20.5 for a 41 by 41 icon) makes the icon spin in place
        // rather than around its corner.
        loadingActor.setOrigin(loadingActor.getWidth()/2, loadingActor.getHeight()/2);
        RotateToAction roby = Actions.rotateTo(-359, 2, Interpolation.linear);
        // Resetting to 0 after each -359 degree turn is what keeps the loop moving; without it
        // every later rotateTo would start at -359 and do nothing.
        RunnableAction resetAct = Actions.run(new Runnable() {

            @Override
            public void run() {
                loadingActor.setRotation(0);
            }
        });
        RepeatAction act = new RepeatAction();
        act.setAction(Actions.sequence(roby, resetAct));
        act.setCount(RepeatAction.FOREVER);
        loadingActor.addAction(act);

        titleLb = new Label("", AssetHelper.getInstance().commonAss.mediumLS);
        titleLb.setWidth(150);
        titleLb.setEllipsis(true);
        titleLb.setAlignment(Align.center);
        this.addActor(titleLb);

        // The group takes the strip's size so the centering below works in virtual width by 240;
        // the icon lands at y = (240 - 41) / 2 = 99.5.
        this.setSize(stageBg.getWidth(), stageBg.getHeight());
        loadingActor.setPosition((this.getWidth()-loadingActor.getWidth())/2, (this.getHeight()-loadingActor.getHeight())/2);
        titleLb.setPosition(this.getWidth()/2-titleLb.getWidth()/2, loadingActor.getY()-titleLb.getHeight()-7);
    }

    /**
     * Switches to the dark, visible-spinner state at once; a reveal still pending from show would
     * later set the same state.
     */
    public void forceShowLoadingIcon() {
        stageBg.setColor(darkOverlay);
        loadingActor.setVisible(true);
    }

    public void show(Group stage) {
        show(stage, true);
    }

    public void show(Group stage, String title) {
        show(stage, title, true);
    }

    public void show(Group group, boolean isForceShowLoadingIcon) {
        stageBg.setColor(isForceShowLoadingIcon?darkOverlay:transparentOverlayer);
        loadingActor.setVisible(isForceShowLoadingIcon);
        if(!isForceShowLoadingIcon){
            // Dropping any reveal from an earlier show restarts the wait from the full delay.
            stageBg.clearActions();
            stageBg.addAction(Actions.delay(MAX_NEED_SHOW_LOADING_ICON, Actions.run(new Runnable() {

                @Override
                public void run() {
                    stageBg.setColor(darkOverlay);
                    loadingActor.setVisible(true);
                }
            })));
        }
        // This overload never shows a title, even one set by an earlier titled show.
        titleLb.setVisible(false);

        group.addActor(this);
    }

    public void show(Group stage, String title, boolean isForceShowLoadingIcon) {
        if(isForceShowLoadingIcon){
            stageBg.setColor(darkOverlay);
            loadingActor.setVisible(true);
        } else {
            stageBg.setColor(transparentOverlayer);
            loadingActor.setVisible(false);

            stageBg.clearActions();
            stageBg.addAction(Actions.delay(MAX_NEED_SHOW_LOADING_ICON, Actions.run(new Runnable() {

                @Override
                public void run() {
                    stageBg.setColor(darkOverlay);
                    loadingActor.setVisible(true);
                }
            })));
        }

        titleLb.setVisible(true);
        // The label keeps its fixed width of 150 and ellipsizes longer titles.
        titleLb.setText(title);

        this.toFront();
        stage.addActor(this);
    }

    public void hide() {
        // Clearing first keeps a pending reveal from carrying over into the next show.
        stageBg.clearActions();
        this.remove();
    }
}
