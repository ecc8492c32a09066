package com.pelmebex.android;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.screen.login.LoginAndRegister;
import com.pelmebex.android.screen.login.LoginController;
import com.pelmebex.android.screen.userhome.UserHomeController;
import com.pelmebex.android.util.MD5;
import com.pelmebex.desktop.DesktopExtendAction;
import com.pelmebex.stubs.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Runs GameMain as the program joins it, under libGDX's headless backend, with Gdx.gl a mock that
 * answers what shaders and frame buffers check. Calls into the game run on its render thread.
 */
public class GameHarness {
    public HeadlessApplication app;
    public GameMain game;
    public StandInServer server;

    /** Starts the stand-in server on free ports and points the game's config setting at it. */
    public GameHarness withServer() {
        try {
            server = StandInServer.start(0, 0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        System.setProperty("onegame.config.url", server.configUrl());
        return this;
    }

    public static GL20 mockGl() {
        GL20 gl = mock(GL20.class);
        doAnswer(inv -> {
            ((IntBuffer) inv.getArgument(2)).put(0, 1);
            return null;
        }).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(inv -> {
            ((IntBuffer) inv.getArgument(2)).put(0, inv.getArgument(1).equals(GL20.GL_LINK_STATUS) ? 1 : 0);
            return null;
        }).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
        when(gl.glGetString(anyInt())).thenReturn("");
        return gl;
    }

    private boolean keepPreferences;

    /** Preferences as an earlier run left them (key, value, key, value...), read at the next start. */
    public void savedPreferences(String... keysAndValues) throws IOException {
        Properties properties = new Properties();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        File file = preferencesFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.storeToXML(out, null);
        }
        keepPreferences = true;
    }

    private static File preferencesFile() {
        return new File(System.getProperty("user.home"), ".prefs/com.pelmebex.onegame");
    }

    /** Starts the game and gives it the first resize, as a window would. */
    public GameHarness start() {
        if (!keepPreferences) {
            preferencesFile().delete();
        }
        Gdx.gl = Gdx.gl20 = mockGl();
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = 60;
        game = new GameMain(new DesktopExtendAction());
        app = new HeadlessApplication(game, config);
        onRender(() -> {
            // The headless input forgets the processor it is given; the game's turns it off during a
            // transition, so one that remembers it tells when a transition has ended.
            Gdx.input = new MockInput() {
                InputProcessor processor;

                @Override
                public void setInputProcessor(InputProcessor processor) {
                    this.processor = processor;
                }

                @Override
                public InputProcessor getInputProcessor() {
                    return processor;
                }
            };
            game.resize(800, 480);
            return null;
        });
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop();
        }
        if (app != null) {
            app.exit();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs the call on the render thread and returns its result. */
    public <T> T onRender(Callable<T> call) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                result.set(call.call());
            } catch (Throwable t) {
                error.set(t);
            } finally {
                done.countDown();
            }
        });
        try {
            if (!done.await(20, TimeUnit.SECONDS)) {
                throw new AssertionError("render thread did not answer");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (error.get() != null) {
            throw new GdxRuntimeException(error.get());
        }
        return result.get();
    }

    /** Waits until the condition, checked on the render thread, holds. */
    public void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            if (onRender(condition::getAsBoolean)) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public IController controller() {
        return onRender(() -> ScreenManager.getInstance().getCurrentController());
    }

    /** Waits until the current controller is of the class and the transition to it has ended. */
    public <C extends IController> C waitForController(Class<C> cls) {
        waitUntil(cls.getSimpleName(), () -> cls.isInstance(ScreenManager.getInstance().getCurrentController())
                && Gdx.input.getInputProcessor() != null);
        return cls.cast(controller());
    }

    /**
     * A tap on the actor's centre: touch down and up fired at it with its stage coordinates, as the
     * stage delivers a finger's tap (the headless window has no size to map screen points from).
     */
    public void tap(Actor actor) {
        onRender(() -> {
            if (actor.getStage() == null) {
                throw new AssertionError("not on a stage: " + actor);
            }
            Vector2 p = centre(actor);
            for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
                InputEvent event = new InputEvent();
                event.setType(type);
                event.setStage(actor.getStage());
                event.setStageX(p.x);
                event.setStageY(p.y);
                event.setPointer(0);
                event.setButton(0);
                actor.fire(event);
            }
            return null;
        });
    }

    /** What a finger's tap at the actor's centre reaches: the actor that the stage finds there, or null. */
    public Actor hitAtCentre(Actor actor) {
        return onRender(() -> {
            Vector2 p = centre(actor);
            return actor.getStage().hit(p.x, p.y, true);
        });
    }

    private static Vector2 centre(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /** The current screen's stage. */
    public Stage stage() {
        return onRender(() -> game.getCurScreen().stage);
    }

    /** A label on the current screen whose text holds the given text, or null. */
    public Label findLabel(String text) {
        return onRender(() -> labelOnStage(text));
    }

    public void waitForText(String text) {
        waitUntil("\"" + text + "\"", () -> labelOnStage(text) != null);
    }

    private Label labelOnStage(String text) {
        for (Actor actor : allActors(game.getCurScreen().stage.getRoot(), new Array<>())) {
            if (actor instanceof Label && ((Label) actor).getText().toString().contains(text)) {
                return (Label) actor;
            }
        }
        return null;
    }

    private static Array<Actor> allActors(Group group, Array<Actor> into) {
        for (Actor child : group.getChildren()) {
            into.add(child);
            if (child instanceof Group) {
                allActors((Group) child, into);
            }
        }
        return into;
    }

    /** Types into the login screen's form and taps its login button. */
    public void typeAndLogin(String name, String password) {
        onRender(() -> {
            LoginAndRegister.INSTANCE.usernameTF.setText(name);
            LoginAndRegister.INSTANCE.passTF.setText(password);
            return null;
        });
        tap(LoginAndRegister.INSTANCE.loginBT);
    }

    /**
     * Starts the game with a registered account that has a phone number stored (so the lobby asks
     * for none) and logs it in from the login screen to the lobby.
     */
    public UserHomeController startInLobby(String name) {
        server.world.create(name, MD5.toMD5("secret")).phone = "0900000000";
        start();
        waitForController(LoginController.class);
        typeAndLogin(name, "secret");
        return waitForController(UserHomeController.class);
    }
}
