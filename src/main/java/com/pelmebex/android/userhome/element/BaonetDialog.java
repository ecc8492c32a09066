/*
 * A popup group that dims the screen, frames an area holding a gift icon, a code field and an
 * email field, and shows OK and close buttons. Every widget's position comes from tableScreen, so
 * the table has to be sized and placed before the other widgets. When OK is clicked, both fields
 * are checked in turn. If both are filled and device info exists, an UpdateShareFacebookRequest
 * goes out through SocketController. Otherwise a toast or a not-supported message is shown. The
 * close button detaches the whole group from its parent.
 */
package com.pelmebex.android.userhome.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.TPTextField;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.request.userhome.UpdateShareFacebookRequest;
import com.pelmebex.android.socket.SocketController;

public class BaonetDialog extends Group{
	
	
	public Image bg;
	public Table tableScreen;
	
	public Image iconGift;
	public TextButton btn_Ok;
	public ImageButton btn_close;
	private Image iconEmail;
	private Image iconMathuong;
	
	public TPTextField cardCode;
	public TPTextField serialCard;
	
	public BaonetDialog() {
		super();
		bg=new Image(AssetHelper.getInstance().commonAss.onePixel);
		// The backdrop spans the full virtual width and 240 units of height and is tinted black at
		// 70% alpha. The group's own 200×200 size does not depend on it.
		bg.setSize(ResolutionHelper.getVirtualWidth(), 240);
		setSize(200,200);
		addActor(bg);
		bg.setColor(0, 0, 0, 0.7f);
		
		tableScreen=new Table();
		addActor(tableScreen);
		tableScreen.setSize(218, 162);
		// The table is centered on the virtual screen and then moved down 10 units.
		tableScreen.setPosition(ResolutionHelper.getVirtualWidth()/2-tableScreen.getWidth()/2, ResolutionHelper.getVirtualHeight()/2-tableScreen.getHeight()/2-10);
		
		iconGift=new Image(AssetHelper.getInstance().userHomeAss.iconthuongBiRg);
		addActor(iconGift);
		iconGift.setSize(115, 46);
		// The gift icon's vertical center sits 4 units below the table's top edge, so the icon
		// straddles that edge; it starts 5 units in from the left.
		iconGift.setPosition(tableScreen.getX() + 5, tableScreen.getY() + tableScreen.getHeight() - iconGift.getHeight() / 2 - 4);
		
		btn_Ok=new TextButton("OK", AssetHelper.getInstance().dialogAss.confirmBtnTBS);
		btn_Ok.padLeft(15);
		btn_Ok.padTop(-15);
		// The negative top padding and the left padding shift the label inside the button;
		// invalidate makes the layout run again with the new padding.
		btn_Ok.invalidate();
		addActor(btn_Ok);
		btn_Ok.setSize(60, 30);
		// The button is centered horizontally on the table and sits 10 units above the table's
		// bottom.
		btn_Ok.setPosition(tableScreen.getX()+tableScreen.getWidth()/2-btn_Ok.getWidth()/2, tableScreen.getY()+10);
		btn_Ok.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event,float x,float y,int pointer,int button){
				// The button is drawn half transparent while pressed, and touchUp restores full
				// opacity.
				btn_Ok.setColor(1, 1, 1, 0.5f);
				return super.touchDown(event,x,y,pointer,button);
			}
			public void touchUp(InputEvent event,float x,float y,int pointer,int button){
				super.touchUp(event,x,y,pointer,button);
				btn_Ok.setColor(1, 1, 1, 1);
			}
			public void clicked(InputEvent event,float x,float y){
				super.clicked(event,x,y);
				// The code field is checked before the email field, so the toast names the first
				// empty one.
				if(serialCard.getText()!=null&&cardCode.getText()!=null)
				{
					SmartLogger.getInstance().error(this, "AAAAAAAASet: "+cardCode.getText().length());
					if(cardCode.getText().length()>0)
					{
						if(serialCard.getText().length()>0)
						{
							// Without device info no MAC ID is available, so no request is sent
							// and notSupportMessage runs instead.
							if(GameMain.getInstance().getDeviceInfo()!=null)
							{
								// The arguments are the constant "2", the email text, the device
								// MAC ID and the code text, in that order.
								UpdateShareFacebookRequest req=new UpdateShareFacebookRequest("2",serialCard.getText(),GameMain.getInstance().getDeviceInfo().getMacID(),cardCode.getText());
								SocketController.getInstance().send(req);
							}
							else
							{
								GameMain.getInstance().notSupportMessage();
							}
						}
						else
						{
							ToastView.text("Bạn chưa nhập ID").duration(1).show(getStage());
						}
					}
					else
					{
						ToastView.text("Bạn chưa nhập mã thưởng").duration(1).show(getStage());
					}
				}
			}
		});
		
		btn_close=new ImageButton(AssetHelper.getInstance().dialogAss.cancelBtnIBS);
		addActor(btn_close);
		btn_close.setSize(22, 22);
		// The x value centers the 22-unit button on the table's right edge, and the y value works
		// out to the table top + 22 − 30, which is 8 units below the top.
		btn_close.setPosition(tableScreen.getX()+tableScreen.getWidth()-btn_close.getWidth()/2, tableScreen.getY()+tableScreen.getHeight()+btn_close.getHeight()-30);
		btn_close.addListener(new ClickListener(){
			 public boolean touchDown(InputEvent event,float x,float y,int pointer,int button){
				 btn_close.setColor(0.5f, 0.5f, 0.5f, 1);
			
	    		 return super.touchDown(event,x,y,pointer,button);
			  }
			  public void touchUp(InputEvent event,float x,float y,int pointer,int button){
				  super.touchUp(event,x,y,pointer,button);
				  btn_close.setColor(1, 1, 1, 1);
			  }
			  public void clicked(InputEvent event, float x, float y) {
				  super.clicked(event, x, y);
				  // remove() here is the dialog group's own method, so the whole popup is detached
				  // and not just the button.
				  remove();
			  }
		});
		
		cardCode=new TPTextField("", AssetHelper.getInstance().commonAss.dialogTextFieldStyle);
		addActor(cardCode);
		// The style's default height is halved and 8 is added; for example, 30 becomes 23.
		cardCode.setHeight(cardCode.getHeight()/2+8);
		cardCode.setPosition(tableScreen.getX()+tableScreen.getWidth()/2-cardCode.getWidth()/2, tableScreen.getY()+tableScreen.getHeight()/2+15);
		serialCard=new TPTextField("", AssetHelper.getInstance().commonAss.dialogTextFieldStyle);
		// The 20-unit horizontal padding keeps typed text clear of the icons drawn 8 units in from
		// each field's left edge.
		serialCard.setPaddingHorizonal(20);
		cardCode.setPaddingHorizonal(20);
		addActor(serialCard);
		serialCard.setHeight(serialCard.getHeight()/2+8);
		// The email field sits 30 units below the code field, so cardCode must be placed first.
		serialCard.setPosition(tableScreen.getX()+tableScreen.getWidth()/2-serialCard.getWidth()/2, cardCode.getY()-30);
		
		cardCode.setMessageText("Mã thưởng");
		serialCard.setMessageText("Email");
		
		cardCode.setTextFieldListener(new TextField.TextFieldListener() {
			@Override
			public void keyTyped(TextField textField, char c) {
				// Pressing Enter hides the on-screen keyboard.
				if(c=='\n'){
					textField.getOnscreenKeyboard().show(false);
				}
			}
		});
		serialCard.setTextFieldListener(new TextField.TextFieldListener() {
			@Override
			public void keyTyped(TextField textField, char c) {
				if(c=='\n'){
					textField.getOnscreenKeyboard().show(false);
				}
			}
		});
		
		iconEmail=new Image(AssetHelper.getInstance().userHomeAss.ico_emailRG);
		iconMathuong=new Image(AssetHelper.getInstance().userHomeAss.ico_mathuongRG);
		
		addActor(iconEmail);
		iconEmail.setSize(15, 11);
		// getY(1) gives each field's vertical center, and subtracting half an icon's height (5.5
		// for 11, 9 for 18) centers the icon vertically on that field.
		iconEmail.setPosition(serialCard.getX()+8, serialCard.getY(1)-5.5f);
		addActor(iconMathuong);
		iconMathuong.setSize(18, 18);
		iconMathuong.setPosition(cardCode.getX()+8-1.5f, cardCode.getY(1)-9);
		
		
	}
}
