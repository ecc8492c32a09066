/*
 * Chess-style game screen that places the table info at (5, 5) and rearranges the top bar.
 */
package com.pelmebex.android.base.screen;

import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.controller.IController;

public class BaseChessGameScreen<T extends BaseGameController<?>> extends BaseGameScreen<T> {
	public final static int PERFECT_PLAYER_AREA_WIDTH = 80;
	public final static int MIN_PLAYER_AREA_WIDTH = 70;

	public final static int BOARD_WITH = 240;
	public final static int BOARD_HEIGHT = 240;

	public BaseChessGameScreen(IController controller) {
		super(controller);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		tableInfo.setPosition(5, 5);
	}

	@Override
	public void initFunctionLayer() {
		super.initFunctionLayer();
		// Order matters here: charging takes chat's right-side x before chat moves, and chat then
		// goes to back's x plus 27 plus 3, which is x 33.
		functionLayer.getChargingBtn().setX(functionLayer.getChatBtn().getX());
		functionLayer.getChatBtn().setX(functionLayer.getBackBtn().getX() + functionLayer.getBackBtn().getWidth() + 3);
	}
}
