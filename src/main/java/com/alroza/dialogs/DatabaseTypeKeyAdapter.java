package com.alroza.dialogs;

import com.alroza.util.Log.Logger;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;

/**
 * Handles key presses in the Database Type combo. If the Enter key is pressed then the approve()
 * method is called in {@link DatabaseChooser}; otherwise the selected database type is applied.
 */
final class DatabaseTypeKeyAdapter extends KeyAdapter {
	private DatabaseChooser chooser;


	DatabaseTypeKeyAdapter(DatabaseChooser chooser) {
		this.chooser = chooser;
	}


	/**
	 * If the Enter key has been pressed, the method approve() is called in {@link DatabaseChooser}.
	 * Else the database type state is updated and the selected database type is applied.
     *
	 * @param evt A reference to the KeyEvent responsible for initiating this method being called.
	 */
	public final void keyPressed(KeyEvent evt){
		Logger.log(evt.paramString());

		if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
			chooser.approve();
		}else {
			int database_type_index = chooser.databaseTypeComboBox.getSelectedIndex();
			boolean pop_up_is_visible = ((JComboBox)evt.getSource()).isPopupVisible();

			DatabaseChooser.databaseTypeChanged(chooser, database_type_index, !pop_up_is_visible);
			chooser.applyDatabaseType(database_type_index);
		}
	}
}
