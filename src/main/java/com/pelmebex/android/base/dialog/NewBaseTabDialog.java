/*
 * Builds a modal tabbed dialog: a 70% black backdrop covering virtual width by 240, a root group
 * holding a nine-patch frame for content, a close button near the frame's top-right and a
 * horizontally scrolling row of tabs just above it. Tab buttons live in tabBtnArray; onTabClicked
 * and focusTab keep one tab checked with a white label and gray all others. show attaches the
 * dialog to a stage, optionally with a popup animation on root, and the close button and hide
 * detach it.
 */
package com.pelmebex.android.base.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.screen.login.ChangeColorClickListener;

public class NewBaseTabDialog extends Group{
	public static enum TabDialogTransition{
		FAST,
		POPUP,
		SLIDE_LEFT,
		SLIDE_RIGHT,
		SLIDE_TOP,
		SLIDE_DOWN,
	}

	public static interface TabDialogListener{
		public void onTabClicked(TextButton tabBtn);
	}

	protected Group root;//used as layer of whole dialog, manage whole things like closeBtn

	private Group dialogContainer;//manage content of dialog
	private Image bgImg;
	private Image dialogBgImg;
	protected ImageButton closeBtn;
	private Label titleLB;

	//record list of tabs in this dialog
	public Array<TextButton> tabBtnArray;
	//currently focused tabBtn
	protected TextButton curFocusTabBtn;
	private ScrollPane tabScroller;
	private Table tabStack;
	private float spacingLeft;
	private TabDialogListener listener;

	/**
	 * Creates no children, so root, dialogContainer, closeBtn and tabBtnArray stay null; a
	 * subclass using this constructor must create whatever the other methods touch.
	 */
	public NewBaseTabDialog(){

	}

	public NewBaseTabDialog(NinePatch dialogBgNP) {
		// Defaults the frame to the virtual width minus 20 by 180, leaving a 10 unit margin on
		// each side.
		this(dialogBgNP, ResolutionHelper.getVirtualWidth()-20, 180);
	}

	public NewBaseTabDialog(NinePatch dialogBgNP, float dialogWidth, float dialogHeight) {
		//init background
		initBackgroundImage();
		//init root
		root = new Group();
		root.setTransform(false);
		root.setSize(ResolutionHelper.getVirtualWidth(), 240);
		addActor(root);

		//init closeBtn
		closeBtn = new ImageButton(AssetHelper.getInstance().newuserHomeAss.cancelBtnIBS);
		root.addActor(closeBtn);
		// Halves the size the button took from its style.
		closeBtn.setSize(closeBtn.getWidth()/2, closeBtn.getHeight()/2);

		//init dialogContainer
		dialogContainer = new Group();
		dialogContainer.setTransform(false);
		dialogBgImg = new Image(dialogBgNP);
		dialogBgImg.setSize(dialogWidth, dialogHeight);
		dialogContainer.setSize(dialogBgImg.getWidth(), dialogBgImg.getHeight());
		dialogContainer.addActor(dialogBgImg);
		// getWidth() is only valid here because initBackgroundImage already sized this group to
		// virtual width by 240. With the default frame of virtual width minus 20 by 180, y = 120 - 90 - 10 = 20
		// and x = 10.
		dialogContainer.setPosition(getWidth()/2-dialogBgImg.getWidth()/2, getHeight()/2-dialogBgImg.getHeight()/2-10);
		dialogContainer.setZIndex(2);
		root.addActor(dialogContainer);

		// The x keeps the button's right edge 18 in from the frame's right edge, but y is a fixed
		// 176, so it does not follow later frame size changes.
		closeBtn.setPosition(dialogContainer.getX()+dialogContainer.getWidth()-closeBtn.getWidth()-18, 176);
		closeBtn.toFront();

		//init tabStack
		tabStack = new Table();
		tabStack.defaults().spaceLeft(2);
		tabStack.padLeft(5);
		tabStack.align(Align.left);
		tabScroller = new ScrollPane(tabStack, AssetHelper.getInstance().commonAss.defaultSPS);
		root.addActor(tabScroller);
		// The strip spans from the frame's left edge up to the close button and sits 10.5 below
		// the frame top, so with the default frame its y is 20 + 180 - 10.5 = 189.5 and it
		// overlaps the frame's upper border.
		tabScroller.setSize(closeBtn.getX()-dialogContainer.getX(), 31);
		tabScroller.setPosition(dialogContainer.getX(), dialogContainer.getY()+dialogContainer.getHeight()-10.5f);
		// Only horizontal scrolling is enabled, for tab rows wider than the strip.
		tabScroller.setScrollingDisabled(false, true);

		tabBtnArray = new Array<TextButton>();
		// The close button's click runs the listener's own click first and then hides the dialog.
		new ChangeColorClickListener(closeBtn){
			@Override
			public void click() {
				super.click();
				NewBaseTabDialog.this.hide();
			}			
		};
	}

	private void initBackgroundImage() {
		bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
		bgImg.setSize(ResolutionHelper.getVirtualWidth(), 240);
		setSize(bgImg.getWidth(), bgImg.getHeight());
		addActor(bgImg);
		bgImg.setColor(0, 0, 0, 0.7f);
	}

	public void show(Stage stage) {
		show(stage, TabDialogTransition.FAST);
	}

	public void show(Stage stage, TabDialogTransition transition) {
		show(stage, transition, 0);
	}

	public void show(Stage stage, TabDialogTransition transition, int focusTabIndex) {
		this.toFront();
		stage.addActor(this);

		switch (transition) {
		case FAST:
			break;
		case POPUP:
			// Scaling a group only renders with transform on, and the centered origin makes root
			// grow from the middle of the screen; root stays transformed afterwards.
			root.setTransform(true);
			root.setOrigin(root.getWidth()/2, root.getHeight()/2);
			ColorAction colorAction = Actions.color(new Color(0, 0, 0, 1), 0.3f);
			root.setColor(0, 0, 0, 0.5f);
			
			ScaleToAction scaleToAction = Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut);
			root.setScale(0.3f);
			// Over 0.3 seconds root's alpha goes from 0.5 to 1 while its scale goes from 0.3 to 1
			// with a swingOut overshoot.
			root.addAction(Actions.parallel(colorAction, scaleToAction));
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces any earlier title label; the new one is added to this group rather than root, so
	 * the popup animation does not scale it.
	 */
	public void setTitle(String title){
		if (titleLB != null) {
			titleLB.remove();
		}
		titleLB = new Label(title, AssetHelper.getInstance().commonAss.largeLS);
		addActor(titleLB);
		titleLB.setPosition(dialogContainer.getX()+20, 176);
	}

	public void hide(){
		this.remove();
	}

	/**
	 * Only the frame and its background are resized; the container's position, the close button
	 * and the tab strip stay where the constructor placed them.
	 */
	public void setDialogSize(float width, float height) {
		this.dialogBgImg.setSize(width, height);
		this.dialogContainer.setSize(width, height);
	}

	public Array<TextButton> getTabBtnArray() {
		return tabBtnArray;
	}

	public Group getDialogContainer() {
		return dialogContainer;
	}

	public Group getRoot() {
		return root;
	}

	public TextButton getCurFocusTabBtn() {
		return curFocusTabBtn;
	}
	
	public ScrollPane getTabScroller(){
		return tabScroller;
	}

	public void onTabClicked(TextButton tabBtn){
		// Setting the focus before focusTab matters, because focusTab only adopts its argument
		// when nothing is focused yet.
		curFocusTabBtn = tabBtn;
		focusTab(tabBtn);

		curFocusTabBtn.getLabel().setColor(Color.WHITE);

		for (TextButton tb : tabBtnArray) {
			if(curFocusTabBtn!=tb){
				tb.getLabel().setColor(Color.GRAY);
			}
		}
	}

	public void focusTab(TextButton tabBtn){
		for (TextButton button : tabBtnArray) {
			// Unchecking every tab first leaves only the focused tab checked.
			button.setChecked(false);
		}

		// An existing focus wins over the argument: after focusing tab A, focusTab(B) leaves A
		// checked. With no focus yet, tabBtn must be non-null.
		curFocusTabBtn = curFocusTabBtn==null?tabBtn:curFocusTabBtn;

		curFocusTabBtn.setChecked(true);

		for (TextButton tb : tabBtnArray) {
			tb.getLabel().setColor(Color.GRAY);
		}

		curFocusTabBtn.getLabel().setColor(Color.WHITE);
	}
}
