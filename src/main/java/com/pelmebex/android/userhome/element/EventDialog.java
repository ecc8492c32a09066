/*
 * Shows a scrollable dialog that lists events as clickable header rows, and any row can expand to
 * show detail text beneath it. updateEventList(Array, int) builds one EventObject per event. It
 * records whether the caller is the user home (type 1) or the table list, and shows the dialog on
 * that screen's stage. Clicking a header updates the shared expand state and idEventNow, then asks
 * the matching controller for that event's detail. updateTextEventDetail rebuilds the list from
 * the stored EventObjects and puts the text under the row left expanded, and opened events are
 * remembered in preferences by event id.
 */
package com.pelmebex.android.userhome.element;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.TPScrollPane;
import com.pelmebex.android.base.dialog.NewBaseTabDialog;
import com.pelmebex.android.manager.PreferenceManager;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.tablelist.TableListController;
import com.pelmebex.android.screen.tablelist.TableListScreen;
import com.pelmebex.android.screen.userhome.UserHomeController;
import com.pelmebex.android.screen.userhome.UserHomeScreen;
import com.pelmebex.android.screen.userhome.datamodel.EventData;

import java.util.ArrayList;

public class EventDialog extends NewBaseTabDialog {
	public Image eventIcon;
	public Label textEvent, textEventDetail;
	public Image background, verticalLine, clickEvent;
	public Table commonTables;
	private TPScrollPane rootScroll;
	private Table rootTable;
	public Array<EventData> listEvent;
	public Array<EventData> eventDataList = new Array<EventData>();
	/**
	 * Event id of the currently expanded row, or -1 when none is open.
	 */
	public int idEventNow = -1;
	private EventObject eventObject;
	/**
	 * Every EventObject built by updateEventList; the detail rebuild and the click handler iterate
	 * this list, so the expand state lives in these objects rather than in the table.
	 */
	ArrayList<EventObject> eventObjects= new ArrayList<EventObject>();
	TableListController Tcontroler;
	/**
	 * Only one of the two controllers is set, depending on which constructor ran; type picks which
	 * one is used.
	 */
	UserHomeController controler;
	public int type;
	/**
	 * Static reference set by each constructor to the most recently created dialog.
	 */
	public static EventDialog INSTANCE;
	public interface EventScreenDialogListener{
			void getEventDetail(int id);	
	}
	
	public EventDialog(NinePatch dialogBgNP, TableListController mController) {
		super(dialogBgNP);
		INSTANCE = this;
		Tcontroler = mController;
		setTitle("SỰ KIỆN");
		Tracker.getInstance().self.chkEvent = false;
	}
	
	public EventDialog(NinePatch dialogBgNP, UserHomeController mController) {
		super(dialogBgNP);
		INSTANCE = this;
		controler = mController;
		setTitle("SỰ KIỆN");
		Tracker.getInstance().self.chkEvent = false;
	}
	
	/**
	 * Replaces any previous scroll pane with a fresh one, so each rebuild starts from an empty
	 * table. The pane fills the container minus 12 pixels on each side and 60 in height: a 400x300
	 * container gives a 376x240 pane at (12,15), leaving 45 pixels above it.
	 */
	public Table initScollPanel() {
		if (rootScroll != null) {
			rootScroll.clear();
		}
		this.getDialogContainer().removeActor(rootScroll);
		rootTable = new Table();
		rootTable.align(Align.center | Align.top);
		rootScroll = new TPScrollPane(rootTable, AssetHelper.getInstance().commonAss.defaultSPS);
		this.getDialogContainer().addActor(rootScroll);
		rootScroll.setSize(getDialogContainer().getWidth() - 24, getDialogContainer().getHeight() - 60);
		rootScroll.setPosition(12, 15);
		// Only vertical scrolling is allowed.
		rootScroll.setScrollingDisabled(true, false);
		return rootTable;
	}
	
	/**
	 * t must be 1 only when the dialog was built with a UserHomeController, and anything else only
	 * with a TableListController; the screen casts below and the click handler both depend on
	 * this.
	 */
	public void updateEventList(Array<EventData> eventList, int t) {
		type = t;
		rootTable = initScollPanel();
		eventDataList = eventList;
		for (EventData eventData : eventList) {
			// Order numbers start at 1; indexOf matches by identity, so an event instance listed
			// twice gets the number of its first position.
			eventObject = new EventObject(eventList.indexOf(eventData, true) + 1, eventData);
			eventObject.addListener(eventObject.listener);
			rootTable.add(eventObject).size(eventObject.getWidth(), eventObject.getHeight());
			eventObjects.add(eventObject);
			rootTable.row().padTop(3);
		}
		if(t == 1){
			show(((UserHomeScreen)controler.getScreen()).stage, TabDialogTransition.FAST);
			((UserHomeScreen)controler.getScreen()).hideLoading();
		}
		else{
			show(((TableListScreen)Tcontroler.getScreen()).stage, TabDialogTransition.FAST);
			((TableListScreen)Tcontroler.getScreen()).hideLoading();
		}
		}
	
	/**
	 * Rebuilds the table from eventObjects without recreating them, so their collapse state
	 * carries over; only a row whose isCollapse is false gets the detail block under it.
	 */
	public void updateEventList(String textEventDetail, int idEvent){
		rootTable = initScollPanel();
		for (EventObject eventObject : eventObjects) {
			eventObject.addListener(eventObject.listener);
			rootTable.add(eventObject).size(eventObject.getWidth(), eventObject.getHeight());
			if(!eventObject.isCollapse){
				 Table tempTable = new Table();
				 eventObject.expand();
				 rootTable.row().padTop(3);
				 // Blank lines around the text give the label its top and bottom spacing.
				 eventObject.contentLabel = new Label("\n" + textEventDetail + "\n", AssetHelper.getInstance().commonAss.smallLS);
				 eventObject.contentLabel.setWidth(getDialogContainer().getWidth() - 30);
				 eventObject.contentLabel.setWrap(true);
				 eventObject.contentLabel.setAlignment(Align.left);
				 tempTable.setBackground(new NinePatchDrawable(AssetHelper.getInstance().userHomeAss.tabDownNP));
				 GlyphLayout gly = new GlyphLayout();
				 // Measures the wrapped text at the row width minus 15 so the background cell can
				 // be sized before layout; text wrapping to 60 pixels gives an 80-pixel background
				 // holding a 60-pixel label cell with 20 padding on top.
				 gly.setText(eventObject.contentLabel.getStyle().font, textEventDetail,eventObject.getColor(), eventObject.getWidth() - 15, Align.left, true );
				 rootTable.add(tempTable).size(eventObject.getWidth(), gly.height + 20).padTop(0);
				 // Moves the detail background behind its siblings in the root table's draw order.
				 tempTable.setZIndex(0);
				 tempTable.add(eventObject.contentLabel).size(getDialogContainer().getWidth() - 30, gly.height).padTop(20).align(Align.center | Align.left).padBottom(10);
			}
			rootTable.row().padTop(3);
		}
	}

	public void updateTextEventDetail(String textEventDetail, final int idEvent) {
		updateEventList(textEventDetail, idEvent);
	}
	
	/**
	 * One header row holding the order number, a separator, the event icon, the title and a
	 * rotatable arrow; the Group takes the header's size so the whole strip receives clicks.
	 */
	public class EventObject extends Group{
		private Table headerTable;
		private Image iconImg, expandIconImg;
		private Label orderLB, contentLabel;
		private boolean isCollapse = true;
		private Label titleLb;
		EventData eventData;

		public EventObject(int order, EventData eventData){
			
			orderLB = new Label("" + order, AssetHelper.getInstance().commonAss.smallLS);
			orderLB.setAlignment(Align.center);
			this.eventData = eventData;
			headerTable = new Table();
			headerTable.setSize(getDialogContainer().getWidth() - 20, 22);
			addActor(headerTable);
			headerTable.setBackground(AssetHelper.getInstance().newuserHomeAss.eventBgTR);
			headerTable.align(Align.center | Align.left);
			headerTable.padLeft(3);
			verticalLine = new Image(AssetHelper.getInstance().tableListAss.verticalSeperatorTR);
			iconImg = new Image(AssetHelper.getInstance().commonAss.iconEventRg);
			iconImg.setSize(18, 18);
			headerTable.add(orderLB).pad(6);
			headerTable.add(verticalLine).size(1, 14);
			headerTable.add(iconImg).size(18, 18).padLeft(3).padRight(5);
			titleLb = new Label(eventData.title, AssetHelper.getInstance().commonAss.smallLS);
			titleLb.setAlignment(Align.center | Align.left | Align.right);
			headerTable.add(titleLb);
			expandIconImg = new Image(AssetHelper.getInstance().newuserHomeAss.sortIconTR);
			expandIconImg.setSize(7, 12);
			expandIconImg.setOrigin(expandIconImg.getWidth()/2f, expandIconImg.getHeight()/2f);
			headerTable.addActor(expandIconImg);
			// Places the arrow by hand 6 pixels in from the right edge, vertically centred one
			// pixel low; with its origin at its centre, the -90 rotation in expand turns it in
			// place.
			expandIconImg.setPosition(headerTable.getWidth() - expandIconImg.getWidth() - 6, headerTable.getHeight()/2f -  expandIconImg.getHeight()/2f - 1);
			setSize(headerTable.getWidth(), headerTable.getHeight());
			// an event already opened once is shown with the "seen" icon
			String chkEvent = PreferenceManager.getInstance().get("" + eventData.eventID , String.class);
			if (chkEvent != null) {
				iconImg.setDrawable(new TextureRegionDrawable(AssetHelper.getInstance().commonAss.icon2EventRG));
			}
		}
		
		public void expand() {
			expandIconImg.setRotation(-90);
			isCollapse = false;
		}
		
		/**
		 * Field initialiser; the updateEventList methods register it, not the constructor.
		 */
		public EventListener listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				whenClickMe();
				super.clicked(event, x, y);
			}
		};
		
		/**
		 * Clicking the open row closes it and clicking any other row opens that one, so at most
		 * one row stays expanded. With event 5: the first click collapses all, expands 5, stores
		 * "true" under key "5" and sets idEventNow to 5. A second click expands 5 again, finds
		 * idEventNow == 5, marks every row collapsed, resets this arrow and sets idEventNow to -1.
		 * Both clicks send the detail request.
		 */
		public void whenClickMe() {
			// This loop also collapses the clicked row, so isCollapse is true at the check below.
			for (EventObject eventObject : eventObjects) 
				eventObject.collapse();
			if(isCollapse) {
				expand();
				PreferenceManager.getInstance().save("" + eventData.eventID , "true", String.class);
				iconImg.setDrawable(new TextureRegionDrawable(AssetHelper.getInstance().commonAss.icon2EventRG));
			}
			else{
				collapse();
			}
			if(idEventNow == eventData.eventID){
				for (EventObject eventObject : eventObjects) {
					eventObject.isCollapse = true;
					// Only this row's arrow needs resetting, since expand above rotated only it.
					expandIconImg.setRotation(0);
					idEventNow = -1;
				}
			}else{
				idEventNow = eventData.eventID;
			}
			 // Type 1 routes to the user-home controller and any other value to the table-list
			 // controller.
			 if(type ==1)
				controler.getEventDetail(eventData.eventID);
			 else
				Tcontroler.getEventDetail(eventData.eventID);
		}
		
		public void collapse() {
			expandIconImg.setRotation(0);
			isCollapse = true;
		}
	}
}
