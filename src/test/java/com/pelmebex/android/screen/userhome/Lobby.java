/*
 * Logs a player into the lobby and finds, by type and content, widgets of the current screen that
 * no public field names. Every lookup polls through h.waitUntil with a depth-first search of the
 * visible actors, and the form helpers build on those lookups to type and tap.
 */
package com.pelmebex.android.screen.userhome;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.manager.Tracker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

/** What the lobby's tests find on the current screen: widgets that no public field names. */
class Lobby {
    final GameHarness h;
    final UserHomeController home;
    final UserHomeScreen screen;

    Lobby(GameHarness h, String name) {
        this.h = h;
        // Construction itself logs the named player in; the controller and screen are captured
        // once and are not refreshed if the screen changes later.
        home = h.startInLobby(name);
        screen = (UserHomeScreen) home.getScreen();
    }

    /** Waits for a visible actor of the class, on the current screen, that the test accepts. */
    <T extends Actor> T waitFor(Class<T> cls, Predicate<T> test) {
        // The lambda cannot assign a local, so the match found on the last poll is carried out
        // through the reference.
        AtomicReference<T> found = new AtomicReference<>();
        h.waitUntil("a " + cls.getSimpleName(), () -> {
            // The root is read again on each poll, so a screen that replaces the current one while
            // waiting is searched too.
            found.set(find(h.game.getCurScreen().stage.getRoot(), cls, test));
            return found.get() != null;
        });
        return found.get();
    }

    TextButton button(String text) {
        return waitFor(TextButton.class, b -> b.getText().toString().equals(text));
    }

    Label label(String text) {
        return waitFor(Label.class, l -> l.getText().toString().equals(text));
    }

    TextField field(String hint) {
        // Calling equals on the hint keeps a field with no message text from throwing.
        return waitFor(TextField.class, f -> hint.equals(f.getMessageText()));
    }

    void type(String hint, String text) {
        TextField field = field(hint);
        h.onRender(() -> {
            field.setText(text);
            return null;
        });
    }

    /** An image that takes touches, showing the region. */
    Image image(TextureRegion region) {
        return waitFor(Image.class, i -> i.isTouchable() && i.getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) i.getDrawable()).getRegion() == region);
    }

    /** Taps the close button of the dialog on top. */
    void closeDialog() {
        h.tap(waitFor(ImageButton.class, b -> b.getStyle() == AssetHelper.getInstance().newuserHomeAss.cancelBtnIBS));
    }

    /** Taps the settings button of the lobby's bottom bar. */
    void openSettings() {
        h.tap(waitFor(Image.class, i -> i.getDrawable() == AssetHelper.getInstance().newuserHomeAss.settingBtnStyle.imageUp));
    }

    /** From the settings, fills the change of password form and sends it. */
    void changePassword(String old, String newPassword) {
        // The row's last child is taken as the control that opens the form.
        h.tap(label("Thay đổi mật khẩu").getParent().getChildren().peek());
        type("Mật khẩu cũ", old);
        type("Mật khẩu mới", newPassword);
        type("Mật khẩu xác nhận", newPassword);
        // The submit control is taken as the last child of the form that holds the fields' rows.
        h.tap(field("Mật khẩu cũ").getParent().getParent().getChildren().peek());
    }

    long money() {
        return h.onRender(() -> Tracker.getInstance().self.money);
    }

    private static <T extends Actor> T find(Group group, Class<T> cls, Predicate<T> test) {
        for (Actor child : group.getChildren()) {
            // An invisible child is skipped with its whole subtree, so a hidden page's widgets
            // never match.
            if (!child.isVisible()) {
                continue;
            }
            // A group that matches is returned before its own children are searched; the first
            // match in child order wins.
            if (cls.isInstance(child) && test.test(cls.cast(child))) {
                return cls.cast(child);
            }
            if (child instanceof Group) {
                T inside = find((Group) child, cls, test);
                if (inside != null) {
                    return inside;
                }
            }
        }
        return null;
    }
}
