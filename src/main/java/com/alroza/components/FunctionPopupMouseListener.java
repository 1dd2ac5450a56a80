/*
 * Completes a function entry when the completion list is double-clicked. The click point is mapped
 * to a list row, that row's model performs the completion, and the frame's completion popup is
 * then hidden.
 */
package com.alroza.components;

import com.alroza.models.FunctionCompletionModel;
import com.alroza.util.Log;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class FunctionPopupMouseListener extends MouseAdapter {

	private FunctionCompletionPopupMenu popupMenu;
	private MainFrame frame;

	FunctionPopupMouseListener(FunctionCompletionPopupMenu  fcpMenu, MainFrame alrozaFrame) {
		this.popupMenu = fcpMenu;
		this.frame = alrozaFrame;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		int clickCount = event.getClickCount();

		// Only an exact count of 2 acts, so a third rapid click, which reports 3, does nothing.
		if (clickCount == 2) {
			int index = this.popupMenu.list.locationToIndex(event.getPoint());
			Log.Logger.log("com.alroza.components.FunctionCompletionPopupMenu", "Double clicked on list index " + index);

			// The cast relies on the list model holding only FunctionCompletionModel elements.
			FunctionCompletionModel fctModel = (FunctionCompletionModel) this.popupMenu.listModel.getElementAt(index);
			fctModel.complete();

			// The popup closes only after the chosen entry has been applied.
			this.frame.functionCompletion.setVisible(false);
		}
	}
}
