package com.pelmebex.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.pelmebex.android.GameMain;

/**
 * The desktop start: GameMain in a window, with the desktop's platform hooks.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("OneGame");
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new GameMain(new DesktopExtendAction()), config);
	}
}
