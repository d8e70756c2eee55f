/*
 * Clears the activity's overlay reference when the instructions view closes, so the back key stops
 * treating it as open.
 */
package com.beldetix.slidercamerapro;

import com.beldetix.slidercamlib.CloseListener;

class InstructionsCloseListener implements CloseListener {

	final MenuActionListener parent;

	InstructionsCloseListener(MenuActionListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClose() {
		parent.activity.infoOverlay = null;
	}
}
