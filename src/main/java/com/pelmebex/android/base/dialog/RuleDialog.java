package com.pelmebex.android.base.dialog;

import com.pelmebex.android.asset.AssetHelper;

/**
 * Shows a game's rules: a titled dialog with the rule icon, whose text, set with setText, scrolls
 * inside the frame.
 */
public class RuleDialog extends PolicyDialog {

	public RuleDialog(String title) {
		super(title);
		icon.setDrawable(AssetHelper.getInstance().dialogAss.ruleIconRg);
	}
}
