package com.pelmebex.android.util;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.CustomDialog;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.base.dialog.ICallBack;
import com.pelmebex.android.base.screen.BaseScreen;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.imagenet.ImageNetData;
import com.pelmebex.android.imagenet.ImageNetManager;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.userhome.UpdateCashRequest;
import com.pelmebex.android.screen.phom.PhomCard;
import com.pelmebex.android.socket.SocketController;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Static helpers shared by the whole client: tolerant parsing of the server's text fields, money
 * formatting, the card strings of the protocol, and a few UI shortcuts that act on the current
 * screen.
 * <p>
 * Card strings: the server values (1..52) of a card list are joined by {@link #CARD_SEPARATOR},
 * for example "1#16#31". Phom groups are card strings joined by {@link #PHOM_SEPARATOR}, for
 * example "1#2#3;14#15#16", the same layout that HaPhomRequest sends.
 */
public class Util {

    /**
     * Set by GameMain.create. True only when the author's harnesses drive the game.
     */
    public static boolean TEST_UNIT = false;

    /**
     * Shared random source for effects.
     */
    public static Random rand = new Random();

    /**
     * The custom dialog shown last by a screen (charging card, change avatar), kept so it can be
     * reached and freed later.
     */
    public static CustomDialog dialog;

    /**
     * The avatar upload that is running, or null. Interrupting it cancels the upload.
     */
    public static Thread uploadFile;

    public static final String CARD_SEPARATOR = "#";
    public static final String PHOM_SEPARATOR = ";";

    /**
     * The dialog opened by showAlertDialog, until removeAlertDialog or its own buttons close it.
     */
    private static ConfirmDialog alertDialog;

    private static final String DEFAULT_ALERT_TITLE = "Thông Báo";

    private static final GlyphLayout glyphLayout = new GlyphLayout();

    private static long measureStartTime;

    // ------------------------------------------------------------------------------------------
    // Parsing
    // ------------------------------------------------------------------------------------------

    /**
     * Parses a decimal int; null, blank or non-numeric text gives 0.
     */
    public static int toIntegerNotNull(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parses a decimal long; null, blank or non-numeric text gives 0.
     */
    public static long toLongNotNull(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * The server sends flags as "1" or "0"; "true" in any case is read as true too. Anything
     * else, null included, gives false.
     */
    public static boolean toBooleanNotNull(String value) {
        if (value == null) {
            return false;
        }
        String v = value.trim();
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    // ------------------------------------------------------------------------------------------
    // Money
    // ------------------------------------------------------------------------------------------

    /**
     * Full amount with its thousands grouped by commas, for example 1234567 gives "1,234,567".
     *
     * @param isSigned true keeps the minus sign of a negative amount ("-1,000"); false formats
     *                 the magnitude only ("1,000"). A positive amount never gets a "+".
     */
    public static String formMoney(long money, boolean isSigned) {
        return groupThousands(isSigned ? money : Math.abs(money));
    }

    /**
     * The full amount when it fits in maxWidth pixels drawn with font, otherwise the short form
     * of {@link #formShortMoney(long, boolean)}, with two, one and then no decimals until it fits.
     * When nothing fits, the form without decimals is returned.
     */
    public static String formMoney(long money, boolean isSigned, float maxWidth, BitmapFont font) {
        String text = formMoney(money, isSigned);
        if (fits(text, maxWidth, font)) {
            return text;
        }
        for (int decimals = 2; decimals >= 0; decimals--) {
            text = shortMoney(money, isSigned, decimals);
            if (fits(text, maxWidth, font)) {
                return text;
            }
        }
        return text;
    }

    /**
     * Amount with a unit: K for thousands, M for millions, B for billions, and at most two
     * decimals cut (not rounded) with trailing zeros dropped. Below 1,000 the plain number is
     * given. For example 950 gives "950", 1500 gives "1.5K", 10000 gives "10K" and 2345678 gives
     * "2.34M". isSigned works as in {@link #formMoney(long, boolean)}.
     */
    public static String formShortMoney(long money, boolean isSigned) {
        return shortMoney(money, isSigned, 2);
    }

    private static String shortMoney(long money, boolean isSigned, int decimals) {
        long value = isSigned ? money : Math.abs(money);
        long abs = Math.abs(value);
        long base;
        String unit;
        if (abs >= 1000000000L) {
            base = 1000000000L;
            unit = "B";
        } else if (abs >= 1000000L) {
            base = 1000000L;
            unit = "M";
        } else if (abs >= 1000L) {
            base = 1000L;
            unit = "K";
        } else {
            return groupThousands(value);
        }
        StringBuilder sb = new StringBuilder();
        if (value < 0) {
            sb.append('-');
        }
        sb.append(groupThousands(abs / base));
        if (decimals > 0) {
            long scale = 1;
            for (int i = 0; i < decimals; i++) {
                scale *= 10;
            }
            long fraction = (abs % base) * scale / base;
            if (fraction > 0) {
                StringBuilder digits = new StringBuilder(Long.toString(fraction));
                while (digits.length() < decimals) {
                    digits.insert(0, '0');
                }
                while (digits.charAt(digits.length() - 1) == '0') {
                    digits.setLength(digits.length() - 1);
                }
                sb.append('.').append(digits);
            }
        }
        sb.append(unit);
        return sb.toString();
    }

    private static String groupThousands(long value) {
        String digits = Long.toString(Math.abs(value));
        StringBuilder sb = new StringBuilder();
        if (value < 0) {
            sb.append('-');
        }
        int length = digits.length();
        for (int i = 0; i < length; i++) {
            if (i > 0 && (length - i) % 3 == 0) {
                sb.append(',');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    private static boolean fits(String text, float maxWidth, BitmapFont font) {
        glyphLayout.setText(font, text);
        return glyphLayout.width <= maxWidth;
    }

    // ------------------------------------------------------------------------------------------
    // Cards
    // ------------------------------------------------------------------------------------------

    /**
     * Cards of a card string ("1#16#31"), each built from its server value. Null gives null; an
     * empty string gives an empty list. Empty entries (a trailing "#") are skipped.
     */
    public static Array<Card> parseCard(String cardStr) {
        if (cardStr == null) {
            return null;
        }
        Array<Card> list = new Array<Card>();
        for (String value : cardStr.split(CARD_SEPARATOR)) {
            if (value.trim().length() > 0) {
                list.add(new Card(toIntegerNotNull(value)));
            }
        }
        return list;
    }

    /**
     * Same as {@link #parseCard(String)}, with each card an instance of cardClass (which needs a
     * public no-argument constructor), its server value set through setServerValue.
     */
    public static <T extends Card> ArrayList<T> parseCard(String cardStr, Class<T> cardClass) {
        if (cardStr == null) {
            return null;
        }
        ArrayList<T> list = new ArrayList<T>();
        for (String value : cardStr.split(CARD_SEPARATOR)) {
            if (value.trim().length() > 0) {
                T card;
                try {
                    card = ClassReflection.newInstance(cardClass);
                } catch (ReflectionException e) {
                    throw new GdxRuntimeException("Cannot create card " + cardClass.getName(), e);
                }
                card.setServerValue(toIntegerNotNull(value));
                list.add(card);
            }
        }
        return list;
    }

    /**
     * Phom groups of a string such as "1#2#3;14#15#16": groups are split on ";" and each group is
     * parsed as a card string. Null gives null; an empty string gives an empty list; empty groups
     * are skipped.
     */
    public static ArrayList<ArrayList<PhomCard>> parsePhom(String phomStr) {
        if (phomStr == null) {
            return null;
        }
        ArrayList<ArrayList<PhomCard>> result = new ArrayList<ArrayList<PhomCard>>();
        for (String group : phomStr.split(PHOM_SEPARATOR)) {
            ArrayList<PhomCard> cards = parseCard(group, PhomCard.class);
            if (cards.size() > 0) {
                result.add(cards);
            }
        }
        return result;
    }

    /**
     * The card string of a list: server values joined by "#". An empty list gives "".
     */
    public static String buildCardStr(Array<? extends Card> cardList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cardList.size; i++) {
            if (i > 0) {
                sb.append(CARD_SEPARATOR);
            }
            sb.append(cardList.get(i).serverValue);
        }
        return sb.toString();
    }

    /**
     * {@link #buildCardStr(Array)} for a java.util list.
     */
    public static String buildCardStrFromList(List<? extends Card> cardList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cardList.size(); i++) {
            if (i > 0) {
                sb.append(CARD_SEPARATOR);
            }
            sb.append(cardList.get(i).serverValue);
        }
        return sb.toString();
    }

    /**
     * Turns the ranks of the list, in place, into the order of Tien Len and Sam, where 3 is the
     * lowest card and 2 the highest: a server rank of 1 (ace) becomes 14 and a rank of 2 becomes
     * 15, while 3 to 13 stay as they are. So a larger rank always beats a smaller one. The server
     * value, which picks the card's image, and the type are kept. Cards already converted are left
     * alone, so converting twice changes nothing. A null list is ignored.
     */
    public static void convertToCardTLMN(Array<Card> cardList) {
        if (cardList == null) {
            return;
        }
        for (Card card : cardList) {
            if (card.rank == 1) {
                card.rank = 14;
            } else if (card.rank == 2) {
                card.rank = 15;
            }
        }
    }

    /**
     * Logs the server values of the list.
     */
    public static void printCardList(Array<Card> cardList) {
        SmartLogger.getInstance().info(Util.class, "Card list: " + buildCardStr(cardList));
    }

    // ------------------------------------------------------------------------------------------
    // Current screen
    // ------------------------------------------------------------------------------------------

    /**
     * The screen of the current controller, or null before the first screen is shown.
     */
    private static BaseScreen<?> getCurrentScreen() {
        IController controller = ScreenManager.getInstance().getCurrentController();
        if (controller == null || !(controller.getScreen() instanceof BaseScreen)) {
            return null;
        }
        return (BaseScreen<?>) controller.getScreen();
    }

    /**
     * Shows the loading overlay of the current screen.
     */
    public static void showLoading() {
        BaseScreen<?> screen = getCurrentScreen();
        if (screen != null) {
            screen.showLoading();
        }
    }

    /**
     * Hides the loading overlay of the current screen.
     */
    public static void hideLoading() {
        BaseScreen<?> screen = getCurrentScreen();
        if (screen != null) {
            screen.hideLoading();
        }
    }

    /**
     * {@link #showAlertDialog(String, String, ICallBack, boolean, Stage)} titled "Thông Báo" on
     * the current screen's stage.
     */
    public static void showAlertDialog(String content, ICallBack okCallBack, boolean closable) {
        BaseScreen<?> screen = getCurrentScreen();
        if (screen != null) {
            showAlertDialog(content, DEFAULT_ALERT_TITLE, okCallBack, closable, screen.stage);
        }
    }

    /**
     * Shows an alert with the content and one "OK" button, replacing the alert shown before.
     * OK closes the alert, then calls okCallBack when there is one. With closable the close button
     * in the corner dismisses the alert without calling okCallBack; without it OK is the only way
     * out. A null or empty title gives "Thông Báo".
     */
    public static void showAlertDialog(String content, String title, ICallBack okCallBack, boolean closable,
                                       Stage stage) {
        removeAlertDialog();
        alertDialog = new ConfirmDialog(title == null || title.length() == 0 ? DEFAULT_ALERT_TITLE : title);
        alertDialog.setText(content);
        alertDialog.button("OK", ConfirmDialog.OK_TAG, okCallBack);
        if (!closable) {
            alertDialog.hideClose();
        }
        alertDialog.show(stage);
    }

    /**
     * Closes the alert opened by showAlertDialog, if any.
     */
    public static void removeAlertDialog() {
        if (alertDialog != null) {
            alertDialog.hide();
            alertDialog = null;
        }
    }

    /**
     * Detaches the actor from its parent; null is ignored. The actor keeps its children, actions
     * and listeners, so a dialog can be shown again.
     */
    public static void freeActor(Actor actor) {
        if (actor != null) {
            actor.remove();
        }
    }

    // ------------------------------------------------------------------------------------------
    // Widgets
    // ------------------------------------------------------------------------------------------

    /**
     * A centred label in the medium font.
     */
    public static Label getMediumLabel(String text) {
        Label label = new Label(text, AssetHelper.getInstance().commonAss.mediumLS);
        label.setAlignment(Align.center);
        return label;
    }

    /**
     * A centred label in the large font, used for messages that fill an empty panel.
     */
    public static Label getLargeLabel(String text) {
        Label label = new Label(text, AssetHelper.getInstance().commonAss.largeLS);
        label.setAlignment(Align.center);
        return label;
    }

    /**
     * A busy overlay with the given bounds: a half-dark backdrop with the loading icon turning in
     * its middle. The backdrop takes touches, so listeners can be added to the group.
     */
    public static Group getLoadingImageGroup(float x, float y, float width, float height) {
        Group group = new Group();
        group.setBounds(x, y, width, height);

        Image bg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        bg.setColor(0f, 0f, 0f, 0.5f);
        bg.setSize(width, height);
        group.addActor(bg);

        float size = Math.min(width, height) * 0.6f;
        Image icon = new Image(AssetHelper.getInstance().userHomeAss.loadingTR);
        icon.setSize(size, size);
        icon.setPosition((width - size) / 2, (height - size) / 2);
        icon.setOrigin(size / 2, size / 2);
        // One clockwise turn every 2 s, as in LoadingDialog.
        icon.addAction(Actions.forever(Actions.rotateBy(-360, 2f)));
        group.addActor(icon);
        return group;
    }

    // ------------------------------------------------------------------------------------------
    // Avatars
    // ------------------------------------------------------------------------------------------

    /**
     * The avatar address of a player: the core config's avatarsLink followed by the player id.
     */
    private static String getAvatarUrl(String playerId) {
        return ConfigManager.getInstance().getCoreData().avatarsLink + playerId;
    }

    /**
     * Loads the logged-in player's avatar, cached under the player id, and sets it on
     * Tracker.self once it arrives. On error the avatar already set stays.
     */
    public static void getAvartarOnLogin() {
        String playerId = Tracker.getInstance().self.id + "";
        ImageNetManager.getInstance().showImage(playerId, getAvatarUrl(playerId),
                new ImageNetData.ImageNetHandler() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onComplete(TextureRegion region) {
                        Tracker.getInstance().self.setAvatar(new TextureRegionDrawable(region));
                    }
                });
    }

    /**
     * Loads the avatar of the player with this id (decimal text) into the image once it arrives,
     * cached under the id. On error the image keeps its drawable.
     */
    public static void getAvartarForPlayer(String playerId, final Image avatar) {
        ImageNetManager.getInstance().showImage(playerId, getAvatarUrl(playerId),
                new ImageNetData.ImageNetHandler() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onComplete(TextureRegion region) {
                        avatar.setDrawable(new TextureRegionDrawable(region));
                    }
                });
    }

    // ------------------------------------------------------------------------------------------
    // Requests and timing
    // ------------------------------------------------------------------------------------------

    /**
     * Asks the server for the player's current cash.
     */
    public static void sendUpdateCashRequest() {
        SocketController.getInstance().send(new UpdateCashRequest());
    }

    /**
     * Starts a time measure; endMeasureTime logs the time since the last start.
     */
    public static void startMeasureTime(String tag) {
        measureStartTime = System.currentTimeMillis();
        SmartLogger.getInstance().info(Util.class, "Measure start: " + tag);
    }

    public static void endMeasureTime(String tag) {
        SmartLogger.getInstance().info(Util.class,
                "Measure end: " + tag + " " + (System.currentTimeMillis() - measureStartTime) + " ms");
    }
}
