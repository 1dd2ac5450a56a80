/*
 * Handles keys on the dialog's search column combo box: Enter accepts the dialog, and other keys
 * may apply the selected column.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/*
 * KeyListener for ReplaceEditDialog.searchcolumncomboBox
 */
final class FindKeyListener2 extends KeyAdapter
{
	private ReplaceEditDialog dialog;
	
	FindKeyListener2(ReplaceEditDialog dialog_p)
	{
		dialog = dialog_p;
	}

	public final void keyPressed(KeyEvent event)
	{
		boolean popup_visible = dialog.searchColumnComboBox.isPopupVisible();
		if(event.getKeyCode() == KeyEvent.VK_ENTER)
		{
			dialog.acceptDialog();
		}
		else if(!popup_visible)
		{
			// While the popup is open this is skipped; the popup listener applies the selected
			// index when the popup closes.
			dialog.selectSearchColumn(dialog.searchColumnComboBox.getSelectedIndex(), false);
		}
	}
}
