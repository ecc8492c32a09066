/*
 * Holds one seat's player data (identity, money, experience, seat state and flags) and, when built
 * with a Location and a sprite batch, the avatar, chat and emotion sprites drawn around the given
 * position. The setters for name, avatar, money and exp push the current values to each registered
 * AutoUpdateListener through broadcastChanges. Position changes flow through updateSprite and
 * updateSpritePosition, which place the chat bubble by seat side and centre the emotion origin on
 * the avatar. The sprite methods need the Location constructor to have run, since only it creates
 * the sprites.
 */
package com.pelmebex.android.base.datamodel;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.element.CardStyleChatSprite;
import com.pelmebex.android.base.element.CardStyleEmotionSprite;
import com.pelmebex.android.base.element.CardStylePlayerSprite;
import com.pelmebex.android.base.element.IPlayerSprite;

import java.util.HashMap;
import java.util.Map;

public class Player implements Cloneable {
	public static final int AVATAR_WIDTH_CARD_STYLE = 35;
	public static final int AVATAR_HEIGHT_CARD_STYLE = 52;
	public static final int PADDING = 4;
	public static final int TOTAL_WIDTH_CARD_STYLE = AVATAR_WIDTH_CARD_STYLE;
	public static final int TOTAL_HEIGHT_CARD_STYLE = AVATAR_HEIGHT_CARD_STYLE;

	public long id;
	public String name;
	public long money;
	public long exp;
	public boolean isMale;
	public boolean isMaster;
	/**
	 * Set only by the Location constructor, to 35 by 52.
	 */
	public float width, height;
	public Vector2 position;
	public State state = State.WAIT;
	public boolean isOut;
	public boolean isBankrupt;
	public long resultMoney;
	/**
	 * -1 is the value resetData restores.
	 */
	public int order = -1;
	private IPlayerSprite playerSprite;
	private CardStyleEmotionSprite emotionSprite;
	private CardStyleChatSprite chatSprite;
	public Drawable drawable;
	public boolean isOnline = false;

	/**
	 * addListener and broadcastChanges lock on this array while they use it.
	 */
	private Array<AutoUpdateListener> listenerList = new Array<AutoUpdateListener>();

	public String alertMailContent = "", alertMailTitle = "";
	public boolean checkMail;
	public boolean chkEvent;
	public boolean isFBLogin;
	public boolean isFastLogin, isShowPhoneDialog, isShowGift;
	public long moneyRecharge = 1;
	public boolean isGPLogin;
	public String passInMd5;
	public boolean isActive;
	public Location location;

	public Player() {
		listenerList = new Array<AutoUpdateListener>();
	}
	
	public Player(long playerId, String playerName, String avatarFileName, boolean isOnline) {
		id = playerId;
		name = playerName;
		this.isOnline = isOnline;
	}

	public Player(long id, String name, long money, boolean isMale, boolean isOnline, long exp) {
		this.id = id;
		this.name = name;
		this.money = money;
		this.isMale = isMale;
		this.isOnline = isOnline;
		this.exp = exp;
	}

	/**
	 * location, width and height must be set before initialize, because initialize sizes the
	 * sprite from width and height and updateSpritePosition switches on location.
	 */
	public Player(Location _location, float _x, float _y, PolygonSpriteBatch polygonSpriteBatch) {
		this.location = _location;
		position = new Vector2();
		position.x = _x;
		position.y = _y;
		this.width = TOTAL_WIDTH_CARD_STYLE;
		this.height = TOTAL_HEIGHT_CARD_STYLE;
		initialize(polygonSpriteBatch);
	}

	/**
	 * Copies the data fields and a copy of the extras, but no sprites, position, location or
	 * listeners.
	 */
	public Player(Player player) {
		this(player.id, player.name, player.money, player.isMale, player.isOnline, player.exp);
		this.isMaster = player.isMaster;
		state = player.state;
		isOut = player.isOut;
		isBankrupt = player.isBankrupt;
		resultMoney = player.resultMoney;
		order = player.order;
		isOnline = player.isOnline;

		if (player.getExtras() != null) {
			extra = player.getExtras().copy();
		}
	}

	/**
	 * A null argument is ignored; order and isOnline are not copied.
	 */
	public void update(Player player) {
		if (player != null) {
			update(player.id, player.name, player.money, player.isMale, player.exp);
			this.isMaster = player.isMaster;
			isOut = player.isOut;
			isBankrupt = player.isBankrupt;
			state = player.state;
			this.resultMoney = player.resultMoney;
		}
	}

	/**
	 * Refreshes the avatar sprite directly instead of notifying listeners.
	 */
	public void update(long id, String name, long money, boolean isMale, long exp) {
		this.id = id;
		this.name = name;
		this.money = money;
		this.isMale = isMale;
		this.exp = exp;
		playerSprite.update();
	}

	public void setName(String name) {
		this.name = name;
		broadcastChanges();
	}

	public void setAvatar(Drawable avatarTexture) {
		this.drawable = avatarTexture;
		broadcastChanges();
	}

	/**
	 * Negative values are clamped, so setMoney(-50) stores 0 and listeners receive 0.
	 */
	public void setMoney(long money) {
		this.money = money;
		if (this.money < 0) {
			this.money = 0;
		}
		broadcastChanges();
	}

	public void setExp(long exp) {
		this.exp = exp;
		broadcastChanges();
	}

	/**
	 * Moves the sprite only; position keeps its old value.
	 */
	public void setX(float x) {
		playerSprite.setX(x);
		updateSpritePosition();
		extra.updatePosition();
	}

	public void setY(float _y) {
		playerSprite.setY(_y);
		updateSpritePosition();
		extra.updatePosition();
	}

	/**
	 * Stores the new position, then moves the sprite and its attached bubbles to it.
	 */
	public void setPositionData(float x, float y) {
		position.x = x;
		position.y = y;
		updateSprite();
	}

	public void setPositionData(Vector2 _position) {
		position.x = _position.x;
		position.y = _position.y;
		updateSprite();
	}

	/**
	 * Uses -1 and null as cleared values; sprites and listeners are left as they are, and extras
	 * are reset only when set.
	 */
	public void resetData() {
		id = -1;
		name = null;
		money = -1;
		state = State.WAIT;
		isMaster = false;
		isMale = false;
		isOut = false;
		isBankrupt = false;
		resultMoney = -1;
		order = -1;
		if(extra!=null)
			extra.reset();
	}

	public void resetSprite() {
		playerSprite.reset(false);
		chatSprite.hide();
		emotionSprite.hide();
	}

	public static enum State {
		WAIT, READY, PLAY,
	}

	private IExtraData extra;

	public IExtraData getExtras() {
		return extra;
	}

	/**
	 * Calls initData at once, so extra must be non-null.
	 */
	public void setExtras(IExtraData extra) {
		this.extra = extra;
		this.extra.initData();
	}

	/**
	 * Needs setExtras to have been called first.
	 */
	public void initExtraSprite() {
		extra.initSprite(this);
	}
	/**
	 * this is location for render Player sprite, all players must starts at index 0 and counter-clock wise
	 * 
	 */
	public static enum Location {
		BOTTOM, BOTTOM_RIGHT, RIGHT, TOP_RIGHT, TOP, TOP_LEFT, LEFT, BOTTOM_LEFT, NINE_SLOT,
	}

	private Map< String, Object> components;

	/**
	 * The map is created on first use; a repeated key replaces the earlier object.
	 */
	public void addComponent(String key, Object obj) {
		if (components == null) {
			components = new HashMap<String, Object>();
		}
		components.put(key, obj);
	}

	/**
	 * Returns null both when no component was ever added and when the key is absent.
	 */
	public Object getComponent(String key) {
		return components == null ? null : components.get(key);
	}

	public IPlayerSprite getPlayerSprite() {
		return playerSprite;
	}
	
	public CardStyleEmotionSprite getEmotionSprite(){
		return emotionSprite;
	}

	public CardStyleChatSprite getChatSprite(){
		return chatSprite;
	}

	/**
	 * On right-side seats the bubble is placed so its right edge sits 10 past position.x, with the
	 * origin at that edge: a bubble 80 wide at position.x 300 goes to x 230. Other seats keep the
	 * place set by updateSpritePosition.
	 */
	public void showChat(String content) {
		chatSprite.setText(content);
		switch (location) {
		case BOTTOM_RIGHT:
		case RIGHT:
		case TOP_RIGHT:
			chatSprite.setPosition(position.x + 10 - chatSprite.getWidth(), position.y+15);
			chatSprite.setOrigin(chatSprite.getWidth(), 0);
			break;
		default:
			break;
		}
	}
	
	public void showEmotion(AssetHelper.EmotionDescription ed){
		emotionSprite.updateLocation(location);
		emotionSprite.show(ed);
	}
	
	
	@Override
	protected Player clone() throws CloneNotSupportedException {
		Player pl = new Player();
		pl.id = this.id;
		pl.name = this.name;
		pl.money = this.money;
		pl.isMale = this.isMale;
		pl.isMaster = this.isMaster;
		pl.location = this.location;
		pl.state = this.state;
		pl.exp = this.exp;
		return pl;
	}
	
	/**
	 * The emotion and chat sprites must exist before updateSprite, because updateSpritePosition
	 * uses both.
	 */
	private void initialize(PolygonSpriteBatch polygonSpriteBatch){
		playerSprite = new CardStylePlayerSprite(this, width, height, polygonSpriteBatch);
		playerSprite.setSize(width, height);
		emotionSprite = new CardStyleEmotionSprite();
		chatSprite = new CardStyleChatSprite();
		updateSprite();
	}
	
	private void updateSprite(){
		playerSprite.setPosition(position.x, position.y);
		updateSpritePosition();
	}
	
	/**
	 * Left-side seats get a left-style bubble at the avatar's x plus 25 and position.y plus 15;
	 * right-side seats only get the right-style box, their position comes from showChat. The
	 * emotion origin is the avatar centre with integer division: a sprite at (100, 200) gives
	 * (117, 226).
	 */
	private void updateSpritePosition(){
		switch (location) {
		case BOTTOM:
		case TOP:
		case TOP_LEFT:
		case LEFT:
		case BOTTOM_LEFT:
		case NINE_SLOT:
			chatSprite.setBoxStyle(AssetHelper.getInstance().commonAss.chatBoxLeftBgNPD, true);
			chatSprite.setPosition(playerSprite.getX() + AVATAR_WIDTH_CARD_STYLE - 10, position.y+15);
			break;
		case BOTTOM_RIGHT:
		case RIGHT:
		case TOP_RIGHT:
			chatSprite.setBoxStyle(AssetHelper.getInstance().commonAss.chatBoxRightBgNPD, false);
			break;
		}
		emotionSprite.setOriginPosition(playerSprite.getX() + TOTAL_WIDTH_CARD_STYLE / 2, playerSprite.getY() + TOTAL_HEIGHT_CARD_STYLE / 2);
	}

	public interface AutoUpdateListener {
		public void updateMoney(long money);

		public void updateExp(long exp);

		public void updateName(String name);

		public void updateAvatar(Drawable avatarTexture);
	}

	/**
	 * A listener already present, by identity, is ignored; a new one triggers a broadcast, so it
	 * gets the current values at once, as do all the others.
	 */
	public void addListener(AutoUpdateListener listener) {
		if (listener != null) {
			synchronized (this.listenerList) {
				if (this.listenerList.contains(listener, true)) {
					return;
				}
				this.listenerList.add(listener);
			}
			broadcastChanges();
		}
	}

	public void removeListener(AutoUpdateListener listener) {
		if (listener != null) {
			this.listenerList.removeValue(listener, true);
		}
	}

	public void clear() {
		listenerList.clear();
	}

	/**
	 * Each listener receives all four values whatever changed; an exception from one listener is
	 * printed and the loop goes on to the next.
	 */
	public void broadcastChanges() {		
		synchronized (listenerList) {
			for (AutoUpdateListener listener : listenerList) {
				if (listener != null) {
					try {

						listener.updateMoney(money);
						listener.updateExp(exp);
						listener.updateName(name);
						listener.updateAvatar(drawable);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
