/*
 * Tests the Android text field adapter under Robolectric, where the shadowed GL check lets the
 * launcher build GameMain and its adapter without a render thread. The first test calls show with
 * three element descriptions. It checks the EditText overlay laid over the activity:
 * bottom-measured placement, input types, hints and focus. It also checks that a click on the
 * overlay hands each field's text to its callback and empties and detaches the overlay. The second
 * test runs create by hand, touches a TPTextField on a stage, and checks that the edited text
 * reaches the actor once the launcher's queued runnables run.
 */
package com.pelmebex.onegame.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.base.actor.TPTextField;
import com.pelmebex.android.extend.ITextFieldAdapter.TextFieldElement;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class TextFieldAdapterTest {

    /**
     * Each element's callback appends the reported text to closedWith, so comparing the list with
     * List.of(text) shows both what was reported and that it was reported exactly once.
     */
    private static TextFieldElement element(float x, float y, float w, float h, TextFieldElement.InputType type,
            String hint, List<String> closedWith) {
        TextFieldElement e = new TextFieldElement();
        e.position = new float[]{x, y};
        e.size = new float[]{w, h};
        e.fontSize = 20;
        e.placeHolder = hint;
        e.inputType = type;
        e.callBack = closedWith::add;
        return e;
    }

    /** The overlay that show lays over the activity: the last view added to its content. */
    private static AbsoluteLayout overlay(AndroidLauncher launcher) {
        // Looks at the last child of the content view only, so show's layout must be added after
        // every other content child; otherwise this returns null and the test fails on a null
        // pointer.
        ViewGroup content = launcher.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof AbsoluteLayout ? (AbsoluteLayout) last : null;
    }

    private static void idle() {
        // Moves the main looper's clock on by 100 ms and runs the messages due by then, so work
        // posted to the UI thread has happened before any view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void showsFieldsOverTheActivityAndReportsTheirTextOnClose() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // The cast holds only while the launcher gives GameMain this Android TextFieldAdapter.
        TextFieldAdapter adapter = (TextFieldAdapter) ((GameMain) launcher.getApplicationListener()).getTextFieldAdapter();
        List<String> name = new ArrayList<>();
        List<String> password = new ArrayList<>();
        List<String> amount = new ArrayList<>();

        adapter.show(element(40, 100, 300, 60, TextFieldElement.InputType.TEXT, "Tên đăng nhập", name),
                element(40, 20, 300, 60, TextFieldElement.InputType.PASSWORD, "Mật khẩu", password),
                element(400, 20, 200, 60, TextFieldElement.InputType.NUMBER, "", amount));
        idle();

        AbsoluteLayout root = overlay(launcher);
        assertEquals(3, root.getChildCount());
        assertTrue(root.getHeight() > 0);
        EditText first = (EditText) root.getChildAt(0);
        EditText second = (EditText) root.getChildAt(1);
        EditText third = (EditText) root.getChildAt(2);

        // Positions are measured from the bottom of the overlay.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) first.getLayoutParams();
        assertEquals(40, lp.x);
        // The overlay flips the element's bottom-measured y: with overlay height H, a field at y
        // 100 and height 60 has its top edge at H - 160.
        assertEquals(root.getHeight() - 100 - 60, lp.y);
        assertEquals(300, lp.width);
        assertEquals(60, lp.height);
        assertEquals(root.getHeight() - 20 - 60, ((AbsoluteLayout.LayoutParams) second.getLayoutParams()).y);

        assertEquals(InputType.TYPE_CLASS_TEXT, first.getInputType());
        // PASSWORD adds the password variation to the text class, while NUMBER uses the number
        // class alone.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, second.getInputType());
        assertEquals(InputType.TYPE_CLASS_NUMBER, third.getInputType());
        assertEquals("Tên đăng nhập", first.getHint().toString());
        assertEquals("Mật khẩu", second.getHint().toString());
        // The first element shown is the one that takes focus.
        assertTrue(first.isFocused());

        first.setText("player1");
        second.setText("secret");
        third.setText("50000");
        // One click on the overlay closes every field together.
        root.performClick();

        assertEquals(List.of("player1"), name);
        assertEquals(List.of("secret"), password);
        assertEquals(List.of("50000"), amount);
        assertNull(root.getParent());
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void tpTextFieldEditsInTheNativeField() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        GameMain game = (GameMain) launcher.getApplicationListener();
        // What the render thread does once a surface exists: GL (here the tests' mock) and create.
        Gdx.graphics.setGL20(GameHarness.mockGl());
        game.create();
        assertSame(game, GameMain.getInstance());

        Stage stage = new Stage(new ScreenViewport(), new SpriteBatch());
        stage.getViewport().update(800, 480, true);
        TextField.TextFieldStyle style = new TextField.TextFieldStyle();
        style.font = new BitmapFont();
        TPTextField field = new TPTextField("old", style);
        field.setMessageText("Tên đăng nhập");
        // The viewport matches the 800 by 480 screen, so the field's stage y of 50 and height of
        // 40 reach the overlay unscaled, as the assertion on y below expects.
        field.setBounds(100, 50, 300, 40);
        stage.addActor(field);

        InputEvent touch = new InputEvent();
        touch.setType(InputEvent.Type.touchDown);
        touch.setStage(stage);
        // The point (110, 60) lies inside the field's bounds (x 100 to 400, y 50 to 90), so the
        // touch lands on the field.
        touch.setStageX(110);
        touch.setStageY(60);
        touch.setPointer(0);
        field.fire(touch);
        idle();

        AbsoluteLayout root = overlay(launcher);
        EditText editText = (EditText) root.getChildAt(0);
        assertEquals("old", editText.getText().toString());
        assertEquals("Tên đăng nhập", editText.getHint().toString());
        assertEquals(root.getHeight() - 50 - 40, ((AbsoluteLayout.LayoutParams) editText.getLayoutParams()).y);

        editText.setText("player1");
        root.performClick();
        // The text comes back on the render thread.
        for (Runnable runnable : launcher.getRunnables()) {
            runnable.run();
        }
        launcher.getRunnables().clear();
        assertEquals("player1", field.getText());
    }
}
