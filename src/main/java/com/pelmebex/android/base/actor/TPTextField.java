package com.pelmebex.android.base.actor;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.extend.ITextFieldAdapter;

/**
 * The game's text field. Its text can be moved sideways by a padding added to the background's
 * left inset. On Android, when GameMain has a text field adapter, a touch hands the editing to a
 * native field laid over this one (same place, size, font size, hint, text and password mode);
 * while it is open this field draws only its background, and the text typed there comes back
 * when it closes.
 */
public class TPTextField extends TextField {

    private float paddingHorizontal;
    private boolean nativeEditing;

    public TPTextField(String text, TextFieldStyle style) {
        super(text, style);
    }

    /** Moves the text right (or left, if negative) of where the background's left inset puts it. */
    public void setPaddingHorizonal(float padding) {
        this.paddingHorizontal = padding;
    }

    @Override
    protected InputListener createInputListener() {
        return new TextFieldClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ITextFieldAdapter adapter = getNativeAdapter();
                if (adapter == null) return super.touchDown(event, x, y, pointer, button);
                if (pointer != 0 || isDisabled() || nativeEditing) return true;
                showNative(adapter);
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (getNativeAdapter() == null) super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (getNativeAdapter() == null) super.touchUp(event, x, y, pointer, button);
            }
        };
    }

    private static ITextFieldAdapter getNativeAdapter() {
        if (Gdx.app == null || Gdx.app.getType() != Application.ApplicationType.Android) return null;
        GameMain game = GameMain.getInstance();
        return game == null ? null : game.getTextFieldAdapter();
    }

    private void showNative(ITextFieldAdapter adapter) {
        Stage stage = getStage();
        if (stage == null) return;
        // Window pixels, origin at the bottom-left corner.
        Vector2 bottomLeft = stage.getViewport().project(localToStageCoordinates(new Vector2(0, 0)));
        Vector2 topRight = stage.getViewport().project(localToStageCoordinates(new Vector2(getWidth(), getHeight())));
        float pixelsPerUnit = getHeight() == 0 ? 1 : (topRight.y - bottomLeft.y) / getHeight();

        ITextFieldAdapter.TextFieldElement element = new ITextFieldAdapter.TextFieldElement();
        element.position = new float[]{bottomLeft.x, bottomLeft.y};
        element.size = new float[]{topRight.x - bottomLeft.x, topRight.y - bottomLeft.y};
        // A native text size is the em size; capitals take about 0.7 of it.
        element.fontSize = getStyle().font.getCapHeight() / 0.7f * pixelsPerUnit;
        Drawable background = getStyle().background;
        float left = (background == null ? 0 : background.getLeftWidth()) + paddingHorizontal;
        element.padding = new int[]{(int) (left * pixelsPerUnit)};
        element.placeHolder = getMessageText() == null ? "" : getMessageText();
        element.text = getText();
        element.inputType = isPasswordMode() ? ITextFieldAdapter.TextFieldElement.InputType.PASSWORD
                : ITextFieldAdapter.TextFieldElement.InputType.TEXT;
        element.callBack = new ITextFieldAdapter.TextFieldElement.ICallBack() {
            @Override
            public void nativeElementClosed(final String text) {
                // Called on the platform's UI thread; the field is changed on the render thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        nativeEditing = false;
                        setText(text);
                        setCursorPosition(getText().length());
                    }
                });
            }
        };
        nativeEditing = true;
        adapter.show(element);
    }

    @Override
    protected int letterUnderCursor(float x) {
        return super.letterUnderCursor(x - paddingHorizontal);
    }

    @Override
    protected void drawText(Batch batch, BitmapFont font, float x, float y) {
        if (!nativeEditing) super.drawText(batch, font, x + paddingHorizontal, y);
    }

    @Override
    protected void drawMessageText(Batch batch, BitmapFont font, float x, float y, float maxWidth) {
        if (!nativeEditing) super.drawMessageText(batch, font, x + paddingHorizontal, y, maxWidth - paddingHorizontal);
    }

    @Override
    protected void drawCursor(Drawable cursorPatch, Batch batch, BitmapFont font, float x, float y) {
        if (!nativeEditing) super.drawCursor(cursorPatch, batch, font, x + paddingHorizontal, y);
    }

    @Override
    protected void drawSelection(Drawable selection, Batch batch, BitmapFont font, float x, float y) {
        if (!nativeEditing) super.drawSelection(selection, batch, font, x + paddingHorizontal, y);
    }
}
