/*
 * Lays native EditText fields over the activity on a transparent AbsoluteLayout, so the game can
 * take text input. show switches to the UI thread, attaches the overlay if it is not already
 * attached, and waits for layout before addView builds one field per element. A tap on the overlay
 * outside the fields ends the session. It hides the keyboard, passes each field's final text to
 * the callback stored in that field's tag, and then detaches the overlay. The root view, the
 * editTexts list and focusEditText are shared between these steps and keep their state across
 * calls to show until that tap.
 */
package com.pelmebex.onegame.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.pelmebex.android.extend.ITextFieldAdapter;

import java.util.ArrayList;

public class TextFieldAdapter implements ITextFieldAdapter {
    Activity activity;
    EditText focusEditText;
    ArrayList<EditText> editTexts;
    AbsoluteLayout root;
    FrameLayout.LayoutParams layoutParams;
    Typeface arialFontTF;

    public TextFieldAdapter(Activity activity) {
        this.activity = activity;
        editTexts = new ArrayList<EditText>();
        // This one typeface, loaded from the asset path, is applied to every field created later.
        arialFontTF = Typeface.createFromAsset(activity.getAssets(), "data/font/Helve-Bold.ttf");
        root = new AbsoluteLayout(activity);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // A fully transparent background keeps the game visible underneath, while the root still
        // catches taps on empty areas.
        root.setBackgroundColor(0x00000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // focusEditText is only set once a field exists, so the keyboard is hidden only
                // when fields were shown.
                if (focusEditText != null) {
                    InputMethodManager inputManager = (InputMethodManager) TextFieldAdapter.this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(focusEditText.getWindowToken(), 0);
                }
                root.removeAllViews();
                focusEditText = null;
                // Callbacks run in the order the fields were created, with each field's current
                // text. The list is cleared only afterwards, so every field is reported exactly
                // once.
                for (final EditText et : editTexts) {
                    final TextFieldElement.ICallBack callBack = (TextFieldElement.ICallBack) et.getTag();
                    callBack.nativeElementClosed(et.getText().toString());
                }
                editTexts.clear();
                ((ViewGroup) root.getParent()).removeView(root);
            }
        });

    }

    @Override
    public void show(final TextFieldElement... textFieldElements) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If show is called again while the overlay is still attached, the new fields are
                // added to the same overlay and the same list.
                if (root.getParent() == null) {
                    activity.addContentView(root, layoutParams);
                }
                // The layout may not be measured yet; wait until its height is known
                if (root.getHeight() == 0) {
                    // There is a single retry. After 50 ms the fields are added using whatever
                    // height the root has by then.
                    root.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addView(textFieldElements);
                        }
                    }, 50);
                } else {
                    addView(textFieldElements);
                }
            }
        });
    }

    private void addView(TextFieldElement... textFieldElements) {
        for (TextFieldElement tfe : textFieldElements) {
            EditText et = new EditText(activity);
            et.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            Log.e("test height of root", "height: " + root.getHeight());
            // Element position is measured from the bottom of the root
            int y = (int) (root.getHeight() - tfe.position[1] - tfe.size[1]);
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams((int) tfe.size[0], (int) tfe.size[1], (int) tfe.position[0], y);
            et.setBackgroundDrawable(null);
            et.setSingleLine(true);

            // The size is in raw pixels, which matches the pixel positions and sizes used for
            // layout.
            et.setTextSize(TypedValue.COMPLEX_UNIT_PX, tfe.fontSize);

            et.setTextColor(Color.WHITE);

            // The tag carries the element's callback, so the close handler can read it back from
            // the view alone.
            et.setTag(tfe.callBack);

            // Only the left padding, padding[0], is applied. The other sides are zero.
            et.setPadding(tfe.padding[0], 0, 0, 0);

            root.addView(et, lp);

            et.setHint(tfe.placeHolder);
            et.setText(tfe.text);
            et.setTypeface(arialFontTF);
            et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, boolean hasFocus) {
                    // Posting delays the keyboard request until the focus change has finished.
                    // Because hasFocus is not checked, the request also runs when a field loses
                    // focus.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                        }
                    });

                }
            });


            // Any other input type constant falls through to plain single-line text.
            switch (tfe.inputType) {
                case TEXT:
                    et.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case PASSWORD:
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                case NUMBER:
                    et.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                default:
                    et.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
            }


            editTexts.add(et);


            // Only the first field created in a session takes focus. Fields from later show calls
            // stay unfocused until the overlay is tapped and focusEditText is cleared.
            if (focusEditText == null) {
                focusEditText = et;
                focusEditText.requestFocus();
            }
        }
    }


}
