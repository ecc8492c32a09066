package com.pelmebex.android.extend;

/**
 * Shows native text fields over the game, supplied through GameMain.setTextFieldAdapter. When the
 * user closes them, each field's text goes back through its element's callback.
 */
public interface ITextFieldAdapter {

	void show(TextFieldElement... textFieldElements);

	/**
	 * One native field: where it sits and how it looks, in screen pixels with y measured from the
	 * bottom, and what it starts with.
	 */
	class TextFieldElement {

		public enum InputType {
			TEXT, PASSWORD, NUMBER
		}

		public interface ICallBack {
			/**
			 * Called when the native field closes, with the text it holds.
			 */
			void nativeElementClosed(String text);
		}

		/** x, y of the bottom left corner. */
		public float[] position = new float[2];
		/** width, height. */
		public float[] size = new float[2];
		/** left padding, in pixels. */
		public int[] padding = new int[1];
		public float fontSize;
		public String text = "";
		public String placeHolder = "";
		public InputType inputType = InputType.TEXT;
		public ICallBack callBack;
	}
}
