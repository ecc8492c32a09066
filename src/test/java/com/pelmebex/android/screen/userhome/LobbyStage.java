package com.pelmebex.android.screen.userhome;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.screen.login.LoginController;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

/** Finds on the current screen the widgets of the lobby's dialogs that no public field names. */
class LobbyStage {
    private LobbyStage() {
    }

    /** Waits for a visible actor of the class that the test accepts. */
    static <T extends Actor> T waitFor(GameHarness h, Class<T> cls, Predicate<T> test) {
        AtomicReference<T> found = new AtomicReference<>();
        h.waitUntil("a " + cls.getSimpleName(), () -> {
            found.set(find(h.game.getCurScreen().stage.getRoot(), cls, test));
            return found.get() != null;
        });
        return found.get();
    }

    /** An image showing the drawable, or a drawable of the same region. */
    static Image image(GameHarness h, Object drawable) {
        return waitFor(h, Image.class, i -> i.getDrawable() == drawable
                || i.getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) i.getDrawable()).getRegion() == drawable);
    }

    static TextButton button(GameHarness h, String text) {
        return waitFor(h, TextButton.class, b -> b.getText().toString().equals(text));
    }

    /** A group holding a label with the text. */
    static <T extends Group> T holding(GameHarness h, Class<T> cls, String text) {
        return waitFor(h, cls, g -> find(g, Label.class, l -> l.getText().toString().contains(text)) != null);
    }

    /** Logs out from the lobby's back button and logs the account in again from the login screen. */
    static UserHomeController relogin(GameHarness h, String name) {
        h.onRender(() -> {
            ((UserHomeController) ScreenManager.getInstance().getCurrentController()).backBtnPressed();
            return null;
        });
        h.waitForText("Bạn chắc chắn muốn thoát khỏi tài khoản");
        h.tap(h.findLabel("OK"));
        h.waitForController(LoginController.class);
        h.typeAndLogin(name, "secret");
        return h.waitForController(UserHomeController.class);
    }

    private static <T extends Actor> T find(Group group, Class<T> cls, Predicate<T> test) {
        for (Actor child : group.getChildren()) {
            if (!child.isVisible()) {
                continue;
            }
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
