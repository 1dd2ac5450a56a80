/*
 * Holds one function-name completion for the SQL editor: the full name, the text still to insert,
 * and the caret position where completion began. complete() inserts the part of that text not yet
 * typed, then appends "()" and moves the caret back one character.
 */
package com.alroza.models;

import com.alroza.components.SqlTextArea;
import com.alroza.util.Log.Logger;

public final class FunctionCompletionModel
{
  private SqlTextArea editor;
  private String fullName;
  private String partialName;
  private int position;

  public FunctionCompletionModel(SqlTextArea editor, String full_name, String partial_name, int pos)
  {
	Logger.info("com.alroza.models.FunctionCompletionModel", "full_name: \"" + full_name + "\", partial_name: \"" + partial_name + "\", pos: " + pos);
	this.editor = editor;
	fullName = full_name;
	partialName = partial_name;
	position = pos;
  }

  public final String getFullName()
  {
    return fullName;
  }

  public final String getPartialName()
  {
	return partialName;
  }

  public final void setPartialName(String partial_name)
  {
	this.partialName = partial_name;
  }

  public final void complete()
  {
	Logger.info("com.alroza.models.FunctionCompletionModel", "Entering method.");
	
	// With an empty partial name nothing is inserted and only the parentheses are added.
	if (!partialName.equals(""))
	{
	  int cur_pos = editor.getCaretPosition();

	  Logger.info("com.alroza.models.FunctionCompletionModel", "Entering method. partial_name: \"" + partialName + "\", pos: " + position + ", cur_pos: " + cur_pos);
	  
	  // Characters typed since the completion began are skipped: with position 10, caret 12 and
	  // partialName "ount", substring(2) inserts "nt" at 12.
	  if (cur_pos > position)
		editor.document.insertFunction(partialName.substring(cur_pos - position), cur_pos, false);
	  else
		editor.document.insertFunction(partialName, position, false);
	}
	
	editor.insertText("()", editor.getCaretPosition());
	// Steps the caret back one character so it sits inside the parentheses, provided insertText
	// leaves it after them.
	editor.setCaretPosition(editor.getCaretPosition() - 1);
  }
}
