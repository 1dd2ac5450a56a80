/*
 * Tracks two independent sort orders of three levels each, one kept under the Column names and one
 * under the Field names, plus a highlighted column. A saved copy of every level lets a change be
 * rolled back. Setters and clear methods first copy the values they are about to change into the
 * Saved fields, then write the new value, and the two restore methods copy every saved value back
 * at once. A value of -1 marks an unused level or no highlighted column. A static lookup turns the
 * three HISTORY_FIELD constants into display labels.
 */
package com.alroza.models;

public final class FieldStateHistory
{
  /**
   * getFieldLabel turns these three values into display labels.
   */
  public static final int HISTORY_FIELD_NAME = 1;
  public static final int HISTORY_FIELD_TYPE = 2;
  public static final int HISTORY_FIELD_NULL = 3;

  private int PrimarySortColumn;
  private boolean PrimarySortAscending;
  private int SecondarySortColumn;
  private boolean SecondarySortAscending;
  private int TertiarySortColumn;
  private boolean TertiarySortAscending;
  
  private int HighlightedColumn = -1;  // the column under the mouse
  
  /**
   * Only restoreSortColumns reads these. Each setter overwrites just its own slots, so a restore
   * undoes only the latest change to each slot. For example, setPrimarySortColumn(3) then
   * setPrimarySortColumn(4) saves 3, and a restore gives back 3, not the starting column.
   */
  private int SavedPrimarySortColumn;
  private boolean SavedPrimarySortAscending;
  private int SavedSecondarySortColumn;
  private boolean SavedSecondarySortAscending;
  private int SavedTertiarySortColumn;
  private boolean SavedTertiarySortAscending;
  
  private int PrimarySortField;  // the fields (columns) are sorted by these
  private boolean PrimarySortFieldAscending;
  private int SecondarySortField;
  private boolean SecondarySortFieldAscending;
  private int TertiarySortField;
  private boolean TertiarySortFieldAscending;
  
  /**
   * Only restoreSortFields reads these, and each setter or clear method refreshes just the slots
   * it touches.
   */
  private int SavedPrimarySortField;
  private boolean SavedPrimarySortFieldAscending;
  private int SavedSecondarySortField;
  private boolean SavedSecondarySortFieldAscending;
  private int SavedTertiarySortField;
  private boolean SavedTertiarySortFieldAscending;
  
  /**
   * Sets the current and saved values to the same state, with the secondary and tertiary levels at
   * -1 and every column direction false. Calling either restore method right away therefore leaves
   * the object as constructed.
   */
  public FieldStateHistory(int primarySortColumn, boolean primarySortAscending, int secondarySortColumn, boolean secondarySortAscending, int tertiarySortColumn, boolean tertiarySortAscending, int primarySortField, boolean primarySortFieldAscending, int secondarySortField, boolean secondarySortFieldAscending, int tertiarySortField, boolean tertiarySortFieldAscending)
  {
	PrimarySortColumn = primarySortColumn;
	PrimarySortAscending = false;
	SecondarySortColumn = -1;
	SecondarySortAscending = false;
	TertiarySortColumn = -1;
	TertiarySortAscending = false;
	
	SavedPrimarySortColumn = primarySortColumn;
	SavedPrimarySortAscending = false;
	SavedSecondarySortColumn = -1;
	SavedSecondarySortAscending = false;
	SavedTertiarySortColumn = -1;
	SavedTertiarySortAscending = false;
	
	PrimarySortField = primarySortField;
	PrimarySortFieldAscending = primarySortFieldAscending;
	SecondarySortField = -1;
	SecondarySortFieldAscending = false;
	TertiarySortField = -1;
	TertiarySortFieldAscending = false;
	
	SavedPrimarySortField = primarySortField;
	SavedPrimarySortFieldAscending = primarySortFieldAscending;
	SavedSecondarySortField = -1;
	SavedSecondarySortFieldAscending = false;
	SavedTertiarySortField = -1;
	SavedTertiarySortFieldAscending = false;
  }

  public final int getPrimarySortColumn()
  {
	return PrimarySortColumn;
  }

  /**
   * Saves the primary column and both lower levels with their directions, but not the primary
   * direction, which setPrimarySortAscending saves on its own; the lower levels are left
   * unchanged. Example: columns 2, 1, -1 become 3, 1, -1 after setPrimarySortColumn(3), and
   * restoreSortColumns brings back 2, 1, -1.
   */
  public final void setPrimarySortColumn(int primarySortColumn)
  {
	SavedPrimarySortColumn = PrimarySortColumn;
	SavedSecondarySortColumn = SecondarySortColumn;
	SavedSecondarySortAscending = SecondarySortAscending;
	SavedTertiarySortColumn = TertiarySortColumn;
	SavedTertiarySortAscending = TertiarySortAscending;
	
	PrimarySortColumn = primarySortColumn;
  }
  
  /**
   * Saves only the column number; the primary direction and the lower levels keep their current
   * and saved values.
   */
  public final void clearPrimarySortColumn()
  {
	SavedPrimarySortColumn = PrimarySortColumn;
	PrimarySortColumn = -1;
  }

  public final boolean isPrimarySortAscending()
  {
	return PrimarySortAscending;
  }

  public final void setPrimarySortAscending(boolean primarySortAscending)
  {
	SavedPrimarySortAscending = PrimarySortAscending;
	PrimarySortAscending = primarySortAscending;
  }
  
  public final int getSecondarySortColumn()
  {
	return SecondarySortColumn;
  }

  /**
   * Saves the column number only, unlike clearSecondarySortColumn, which also saves the direction.
   */
  public final void setSecondarySortColumn(int secondarySortColumn)
  {
	SavedSecondarySortColumn = SecondarySortColumn;
	SecondarySortColumn = secondarySortColumn;
  }
  
   public final void clearSecondarySortColumn()
  {
	SavedSecondarySortColumn = SecondarySortColumn;
	SavedSecondarySortAscending = SecondarySortAscending;
	SecondarySortColumn = -1;
  }

  public final boolean isSecondarySortAscending()
  {
	return SecondarySortAscending;
  }

  public final void setSecondarySortAscending(boolean secondarySortAscending)
  {
	SavedSecondarySortAscending = SecondarySortAscending;
	SecondarySortAscending = secondarySortAscending;
  }

  public final int getTertiarySortColumn()
  {
	return TertiarySortColumn;
  }

  public final void setTertiarySortColumn(int tertiarySortColumn)
  {
	SavedTertiarySortColumn = TertiarySortColumn;
	TertiarySortColumn = tertiarySortColumn;
  }
  
  public final void clearTertiarySortColumn()
  {
	SavedTertiarySortColumn = TertiarySortColumn;
	SavedTertiarySortAscending = TertiarySortAscending;
	TertiarySortColumn = -1;
  }

  public final boolean isTertiarySortAscending()
  {
	return TertiarySortAscending;
  }

  public final void setTertiarySortAscending(boolean tertiarySortAscending)
  {
	SavedTertiarySortAscending = TertiarySortAscending;
	TertiarySortAscending = tertiarySortAscending;
  }
  
  /**
   * The highlighted column is outside the saved state, so neither restore method changes it.
   */
  public final int getHighlightedColumn()
  {
	return HighlightedColumn;
  }
  
  public final void setHighlightedColumn(int highlightedColumn)
  {
	HighlightedColumn = highlightedColumn;
  }
  
  public final void clearHighlightedColumn()
  {
	HighlightedColumn = -1;
  }
  
  /**
   * Copies all six saved values back. The saved fields are not updated here, so a second call in a
   * row changes nothing.
   */
  public final void restoreSortColumns()
  {
	PrimarySortColumn = SavedPrimarySortColumn;
	PrimarySortAscending = SavedPrimarySortAscending;
	SecondarySortColumn = SavedSecondarySortColumn;
	SecondarySortAscending = SavedSecondarySortAscending;
	TertiarySortColumn = SavedTertiarySortColumn;
	TertiarySortAscending = SavedTertiarySortAscending;
  }
  
  public final int getPrimarySortField()
  {
	return PrimarySortField;
  }

  /**
   * After saving all six field values, this resets the secondary and tertiary levels to -1, which
   * setPrimarySortColumn does not do; the primary direction is kept. Example: fields 1, 2, 3
   * become 2, -1, -1 after setPrimarySortField(2), and restoreSortFields brings back 1, 2, 3 with
   * their directions.
   */
  public final void setPrimarySortField(int primarySortField)
  {
	SavedPrimarySortField = PrimarySortField;
	SavedPrimarySortFieldAscending = PrimarySortFieldAscending;
	SavedSecondarySortField = SecondarySortField;
	SavedSecondarySortFieldAscending = SecondarySortFieldAscending;
	SavedTertiarySortField = TertiarySortField;
	SavedTertiarySortFieldAscending = TertiarySortFieldAscending;
	
	PrimarySortField = primarySortField;
	SecondarySortField = -1;
	TertiarySortField = -1;
  }
  
  /**
   * Saves only the field number; the direction and the lower levels are neither saved nor changed.
   */
  public final void clearPrimarySortField()
  {
	SavedPrimarySortField = PrimarySortField;
	PrimarySortField = -1;
  }

  public final boolean isPrimarySortFieldAscending()
  {
	return PrimarySortFieldAscending;
  }

  public final void setPrimarySortFieldAscending(boolean primarySortFieldAscending)
  {
	SavedPrimarySortFieldAscending = PrimarySortFieldAscending;
	PrimarySortFieldAscending = primarySortFieldAscending;
  }

  public final int getSecondarySortField()
  {
	return SecondarySortField;
  }

  /**
   * Saves the secondary and tertiary levels with their directions, then sets the tertiary level to
   * -1; the primary level is not touched.
   */
  public final void setSecondarySortField(int secondarySortField)
  {
	SavedSecondarySortField = SecondarySortField;
	SavedSecondarySortFieldAscending = SecondarySortFieldAscending;
	SavedTertiarySortField = TertiarySortField;
	SavedTertiarySortFieldAscending = TertiarySortFieldAscending;
	
	SecondarySortField = secondarySortField;
	TertiarySortField = -1;
  }
  
  public final void clearSecondarySortField()
  {
	SavedSecondarySortField = SecondarySortField;
	SavedSecondarySortFieldAscending = SecondarySortFieldAscending;
	SecondarySortField = -1;
  }

  public final boolean isSecondarySortFieldAscending()
  {
	return SecondarySortFieldAscending;
  }

  public final void setSecondarySortFieldAscending(boolean secondarySortFieldAscending)
  {
	SavedSecondarySortFieldAscending = SecondarySortFieldAscending;
	SecondarySortFieldAscending = secondarySortFieldAscending;
  }
  
  public final int getTertiarySortField()
  {
	return TertiarySortField;
  }

  /**
   * Saves only the tertiary field number, not its direction, and leaves the higher levels alone.
   */
  public final void setTertiarySortField(int tertiarySortField)
  {
	SavedTertiarySortField = TertiarySortField;
	
	TertiarySortField = tertiarySortField;
  }
  
  public final void clearTertiarySortField()
  {
	SavedTertiarySortField = TertiarySortField;
	SavedTertiarySortFieldAscending = TertiarySortFieldAscending;
	TertiarySortField = -1;
  }

  public final boolean isTertiarySortFieldAscending()
  {
	return TertiarySortFieldAscending;
  }

  public final void setTertiarySortFieldAscending(boolean tertiarySortFieldAscending)
  {
	SavedTertiarySortFieldAscending = TertiarySortFieldAscending;
	TertiarySortFieldAscending = tertiarySortFieldAscending;
  }
  
  /**
   * Copies back whatever the last setters and clear methods saved, so after setPrimarySortField it
   * brings back the whole earlier order.
   */
  public final void restoreSortFields()
  {
	PrimarySortField = SavedPrimarySortField;
	PrimarySortFieldAscending = SavedPrimarySortFieldAscending;
	SecondarySortField = SavedSecondarySortField;
	SecondarySortFieldAscending = SavedSecondarySortFieldAscending;
	TertiarySortField = SavedTertiarySortField;
	TertiarySortFieldAscending = SavedTertiarySortFieldAscending;
  }
  
  /**
   * Static, so it needs no instance. For example, getFieldLabel(2) returns "Field Type", while 0,
   * or the -1 stored for an unused level, falls through to an empty string.
   */
  public static String getFieldLabel(int field)
  {
	switch(field)
	{
	  case HISTORY_FIELD_NAME :
		return "Field Name";
				
	  case HISTORY_FIELD_TYPE :
		return "Field Type";
						
	  case HISTORY_FIELD_NULL :
		return "Field Null?";
	}
	
	return "";
  }
}
