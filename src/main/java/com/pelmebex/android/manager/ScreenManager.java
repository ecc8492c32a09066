package com.pelmebex.android.manager;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.base.screen.IScreen;
import com.pelmebex.android.base.transition.IScreenTransition;

/**
 * Creates one controller per class, keeps it for reuse and hands its screen to GameMain.
 * A controller is built with its no-arg constructor, which runs onCreate and builds its screen.
 * GameMain then drives show, pause, resume and hide; unloadScreen and dispose free the screens.
 */
public class ScreenManager {

    private static ScreenManager instance;

    private GameMain game;

    private final ObjectMap<Class<?>, IController> controllerMap = new ObjectMap<Class<?>, IController>();

    private IController currentController;

    private ScreenManager() {
    }

    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void initialize(GameMain game) {
        this.game = game;
    }

    /**
     * Shows the controller of the given class without handing it data; its userObject is kept.
     */
    public void showScreen(Class<?> controllerCls, IScreenTransition transition) {
        IController controller = getController(controllerCls);
        // Current at once, before the transition ends, so callers can cast it right after.
        currentController = controller;
        game.setScreen(controller.getScreen(), transition);
    }

    /**
     * Shows the controller of the given class, then hands it data through setData. The data
     * comes after the screen's show, so update() finds the widgets that show builds.
     */
    public void show(Class<?> controllerCls, IScreenTransition transition, Object data) {
        showScreen(controllerCls, transition);
        currentController.setData(data);
    }

    public IController getCurrentController() {
        return currentController;
    }

    /**
     * Drops the kept controller of the given class and disposes its screen. The next show of
     * that class builds a new one.
     */
    public void unloadScreen(Class<?> controllerCls) {
        IController controller = controllerMap.remove(controllerCls);
        if (controller != null) {
            disposeScreen(controller);
            if (controller == currentController) {
                currentController = null;
            }
        }
    }

    public void dispose() {
        for (IController controller : controllerMap.values()) {
            disposeScreen(controller);
        }
        controllerMap.clear();
        currentController = null;
        game = null;
        instance = null;
    }

    private IController getController(Class<?> controllerCls) {
        IController controller = controllerMap.get(controllerCls);
        if (controller == null) {
            try {
                controller = (IController) ClassReflection.newInstance(controllerCls);
            } catch (ReflectionException e) {
                throw new GdxRuntimeException("Can not create controller " + controllerCls.getName(), e);
            }
            controllerMap.put(controllerCls, controller);
            SmartLogger.getInstance().info(this, "Created controller " + controllerCls.getSimpleName());
        }
        return controller;
    }

    private void disposeScreen(IController controller) {
        IScreen screen = controller.getScreen();
        if (screen != null) {
            screen.dispose();
        }
    }
}
