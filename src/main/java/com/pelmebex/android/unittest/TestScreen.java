/*
 * A test screen that draws a cropped background, two small buttons in the bottom corners and a
 * ChooseBetLayer, then offers public test methods that each build and show one widget, dialog or
 * effect on commonLayer, stage or loadingLayer. Most test methods stand alone, but some come in
 * pairs that share a field and must run in order: testLayoutPlayer before interactPlayer,
 * testStartGameBtn before interactStartGameBtn, prepareDutyEffect before testDutyEffect, and
 * testOnScreenkeyboard before showChatdialog does anything.
 */
package com.pelmebex.android.unittest;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.ContrastImage;
import com.pelmebex.android.base.actor.TPTextButton;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.dialog.ChatDialog;
import com.pelmebex.android.base.dialog.LoadingDialog;
import com.pelmebex.android.base.dialog.ReachDutyDialog;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.base.element.CountDownStartSprite;
import com.pelmebex.android.base.element.TimerText;
import com.pelmebex.android.base.layer.DutyLayer;
import com.pelmebex.android.base.screen.BaseScreen;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.screen.bacay.ChooseBetLayer;
import com.pelmebex.android.screen.creategame.CreateGameDialog;
import com.pelmebex.android.screen.demla.element.FoldImage;
import com.pelmebex.android.screen.demla.element.SpecialCaseCardListGroup;
import com.pelmebex.android.screen.sam.SamConfirmLayer;
import com.pelmebex.android.screen.tablelist.TableListController;
import com.pelmebex.android.util.Util;

public class TestScreen extends BaseScreen<TestController> {
    public TestScreen(IController controller) {
        super(controller);
    }

    @Override
    protected void onCreateBackground(OnBackgroundCallBack bgCallBack) {
        // The background goes on commonLayer before any test widget, so every later actor draws on
        // top of it; CROP fill mode is reported back through the callback.
        backgroundActor = new Image(AssetHelper.getInstance().cardAss.bgTR);
        commonLayer.addActor(backgroundActor);
        bgCallBack.setFillMode(OnBackgroundCallBack.FillMode.CROP);
    }

    @Override
    protected void onCreate() {
        TextButton tb = new TPTextButton("Test1111", AssetHelper.getInstance().commonAss.sendBtnStyle);
        tb.setSize(30,20);
        tb.setPosition(0,0);
        commonLayer.addActor(tb);
        tb.addListener(new ClickListener(){
            public void clicked(InputEvent event,float x,float y){
                super.clicked(event,x,y);
            }
        });

        TextButton tb1 = new TextButton("Test", AssetHelper.getInstance().commonAss.sendBtnStyle);
        tb1.setSize(30,20);
        // The x value is the virtual width minus the button's 30-unit width, so the button's right
        // edge touches the screen's right border.
        tb1.setPosition(ResolutionHelper.getVirtualWidth()-30,0);
        commonLayer.addActor(tb1);
        tb1.addListener(new ClickListener(){
            public void clicked(InputEvent event,float x,float y){
                super.clicked(event,x,y);
            }
        });
        
        ChooseBetLayer chooseBetLayer = new ChooseBetLayer(null);
        commonLayer.addActor(chooseBetLayer);
        
    }
    
    @Override
    public void render(float delta) {
    	super.render(delta);
    }
    
    public CreateGameDialog createGameDialog;
    public void testCreateGameDialog(){
    	// The dialog is created only once, so later calls show the same instance again.
    	if (createGameDialog == null) {
			createGameDialog = new CreateGameDialog();
		}
    	createGameDialog.show(stage);
    }
    

    // Player
	private Player player;
	public void testLayoutPlayer(){
		// The player sprite is placed at the same 30,100 passed to the constructor, and the player
		// gets its own new PolygonSpriteBatch.
		player = new Player(Player.Location.BOTTOM, 30, 100, new PolygonSpriteBatch());
		commonLayer.addActor(player.getPlayerSprite());
		player.getPlayerSprite().setPosition(30, 100);
	}
	
	public void updateLayoutPlayer() {
	}

	
	/**
	 * This relies on testLayoutPlayer having run first; until then player is null.
	 */
	public void interactPlayer() {
		player.getPlayerSprite().startTimer();
	}


	
	// START GAME BUTTON
	private CountDownStartSprite startGameSprite;
	public void testStartGameBtn() {
		startGameSprite = new CountDownStartSprite();
		commonLayer.addActor(startGameSprite);
		startGameSprite.setPosition(50, 50);
		startGameSprite.setType(true);
	}
	
	/**
	 * This relies on testStartGameBtn having set startGameSprite first.
	 */
	public void interactStartGameBtn() {
		startGameSprite.showAndStart();
	}
	
	
	
	
	// *** ROOM LIST
	public void testTableListScreen() {
		ScreenManager.getInstance().showScreen(TableListController.class, null);
	}
	
	
	Label moneyLb;
	public void testFormatMoney() {
		// The label is built and added only once, so repeated calls just set its width and text
		// again.
		if (moneyLb == null) {
			moneyLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
			commonLayer.addActor(moneyLb);
			moneyLb.setPosition(30, 200);
		}
		moneyLb.setWidth(20);
		// The amount 1911, the flag false, the label's 20-unit width and its font are all passed
		// to Util.formMoney, which returns the text the label shows.
		moneyLb.setText(Util.formMoney(1911, false, moneyLb.getWidth(), moneyLb.getStyle().font));
	}
	
	public void testBlurShader() {
		FoldImage img = new FoldImage(AssetHelper.getInstance().cardAss.giveUpIconTR);
		commonLayer.addActor(img);
		img.setSize(51, 19);
		img.setPosition(30, 150);
		// The origin is set to the center (25.5, 9.5), so the rotation turns the icon about its
		// middle and not its corner.
		img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
		SequenceAction rotSeq = Actions.sequence(
				Actions.rotateTo(5, 0.05f),
				Actions.rotateTo(-5, 0.05f),
				Actions.rotateTo(0, 0.05f)
				);
		// The moves add up to zero (+2, −1, −1), so the image returns to its starting x after each
		// run; both sequences take 0.15 s and run together.
		SequenceAction posSeq = Actions.sequence(
				Actions.moveBy(2, 0.05f),
				Actions.moveBy(-1, 0.05f),
				Actions.moveBy(-1, 0.05f)
				);
		// Each cycle waits 2 s, then plays the 0.15 s wobble and repeats without end.
		img.addAction(Actions.forever(Actions.delay(2, Actions.parallel(rotSeq, posSeq))));
	}
	
	public void testSpecicalCaseCardList() {
		SpecialCaseCardListGroup specialCaseCardListGroup = new SpecialCaseCardListGroup();
		commonLayer.addActor(specialCaseCardListGroup);
		// The group's current size is read before show, which centers it horizontally and puts its
		// vertical center at y = 120.
		specialCaseCardListGroup.setPosition(ResolutionHelper.getVirtualWidth() / 2 - specialCaseCardListGroup.getWidth() / 2, 120 - specialCaseCardListGroup.getHeight() / 2);
		specialCaseCardListGroup.show(62);
	}
	
	public void testLoading(){
		LoadingDialog dia=new LoadingDialog();
		dia.show(loadingLayer, "Đang tải ảnh...",false);
	}
	
    public void testOnScreenkeyboard() {
    	// Each call builds a new ChatDialog and replaces the one that showChatdialog reuses.
    	chatDialog=new ChatDialog(AssetHelper.getInstance().commonAss.dialogBgNP);
    	chatDialog.show(stage);
    }
    
    private ChatDialog chatDialog;
    private ReachDutyDialog reachdutydialog;
    
    public void showChatdialog(){
    	// Nothing happens until testOnScreenkeyboard has created chatDialog.
    	if(chatDialog!=null)
    	{
    		chatDialog.show(stage);
    	}
    }

	private DutyLayer layer;
	private SamConfirmLayer layer2;
	private TimerText timerText;

	public void prepareDutyEffect() {
		layer=new DutyLayer();
		commonLayer.addActor(layer);
	}
	
	public void testDutyEffect() {
		// The layer from prepareDutyEffect is reset before each show, so one DutyLayer can be used
		// for repeated runs.
		layer.reset();
		layer.show("GỬI ABC", 2, DutyLayer.Transition.SLIDE);
	}
	ContrastImage img;

	private CardSprite cs2;
	float startB=1;
	float endB=0;
	
}
