package com.alroza.models.table;

/**
 * StatementTypeItem implements a statement history pane's combo box style item for selecting
 * certain types of statements to be classified
 */
public final class StatementTypeItem {
  // Identifies this type's type ID
  private int type;
  // Identifies this type's short display name
  private String label;
  // Identifies this type's current total instances in the full table
  private int count;
  // The StatementHistoryTableModel that owns this instance
  private StatementHistoryTableModel owner;

  /**
   * Construct a new statement type item specifying the parent and the label text and type.
   * @param owner The StatementHistoryTableModel that owns this item.
   * @param type The statement type identifier.
   * @param label The display label of the statement type.
   * @param count The number of statements of this type.
   */
  public StatementTypeItem(StatementHistoryTableModel owner, int type, String label, int count) {
    this.owner = owner;
    this.type = type;
    this.label = label;
    this.count = count;
  } // end StatementTypeItem()

  /**
   * Retrieve the type constant associated with this statement type.
   * @return an int containing the type constant.
   */
  public final int getType() {
    return type;
  } // end getType()

  /**
   * Retrieve the type label associated with this statement type item.
   * @return a java.lang.String containing the label.
   */
  public final String toString() {
    return label;
  } // end toString()
} // end StatementTypeItem class
