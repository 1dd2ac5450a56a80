/*
 * Swing PlainDocument for a table cell editor that checks every insertion against the cell's
 * column settings before accepting it. The setters store those settings and insertString reads
 * them on each insert, so they must be set before the user types. With validation on, insertString
 * builds the text the cell would hold after the insert and matches it against rules chosen by
 * cellDataType, plus databaseTypeCode, fieldType, isSigned, length, precision or scale in some
 * branches. A passing insert goes to PlainDocument; a failing one beeps and leaves the text
 * unchanged. Removals are not overridden and always go straight through.
 */
package com.alroza.documents;

import java.awt.Toolkit;
import java.math.BigInteger;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import com.alroza.util.Log;

public final class TableCellEditorDocument extends PlainDocument
  {
  /**
   * When false, insertString skips every check and accepts any text.
   */
  private boolean validationEnabled;
  /**
   * Selects the validation branch in insertString; a value matching no branch accepts all input.
   */
  private int cellDataType;
  /**
   * Maximum character or digit count; -1 means unlimited in the branches that test it.
   */
  private int cellDataLength;
  /**
   * Total digit count used with cellScale to size the integer and fraction parts of the decimal
   * patterns.
   */
  private int cellPrecision;
  private int cellScale;
  private boolean isSigned;
  /**
   * Column type name matched by prefix such as "BIGINT" or "DECIMAL"; it must be non-null whenever
   * a branch calls startsWith on it.
   */
  private String fieldType;
  /**
   * Chooses between two rule sets in the integer, decimal and timestamp branches; code 1 enables
   * the per-type range checks and the signed flag.
   */
  private int databaseTypeCode;

  /**
   * Every check inspects the whole prospective text rather than just the inserted piece, so
   * pasting into the middle of existing text is judged by its result.
   */
  @Override
  public final void insertString(int offset,
      String string,
      AttributeSet attributes) throws BadLocationException
    {
    // A null insert is ignored without a beep, matching PlainDocument's own handling of null.
    if (string == null)
      return;

    Log.Logger.log("com.alroza.documents.TableCellEditorDocument",
        "offset: " + offset + ", string: \"" + string + "\", getLength(): " + getLength() +
        ", string.length(): " + string.length() + ", database_type_code: " + databaseTypeCode +
        ", field_type: \"" + fieldType + "\", is_signed: " + isSigned +
        ", cell_data_type: " + cellDataType + ", cell_data_length: " + cellDataLength);

    if (validationEnabled)
      {
      if (cellDataType == 1)
        {
        // Only total length is limited here; for example, with cellDataLength 5 and 3 characters
        // present, inserting "abc" gives 6 and beeps.
        if (cellDataLength == -1 || getLength() + string.length() <= cellDataLength)
          super.insertString(offset, string, attributes);
        else
          Toolkit.getDefaultToolkit().beep();
        }
      else if (cellDataType == 2)
        {
        String int_string;
        // An empty document means the inserted text alone is the prospective value; otherwise it
        // is spliced into the current text at offset.
        int string_len = getLength();
        if (string_len == 0)
          int_string = string;
        else
          {
          StringBuilder sb = new StringBuilder(getText(0, string_len));
          sb.insert(offset, string);
          int_string = sb.toString();
          }

        Log.Logger.log("com.alroza.documents.TableCellEditorDocument", "int_string: " +
            "\"" + int_string + "\", cell_data_length: " + cellDataLength);

        // Code 1 honours isSigned and later checks numeric ranges; other codes always allow a
        // leading minus and check only digit count.
        if (databaseTypeCode == 1)
          {
          if (cellDataLength == -1)
            {
            if (!int_string.matches((isSigned ? "\\-?" : "") + "\\d*"))
              {
              Toolkit.getDefaultToolkit().beep();
              return;
              }
            }
          else
            {
            // Example: signed with cellDataLength 3 gives "\-?\d{0,3}", so "-123" passes while
            // "1234" beeps.
            if (!int_string.matches((isSigned ? "\\-?" : "") + "\\d{0," + cellDataLength + "}"))
              {
              Toolkit.getDefaultToolkit().beep();
              return;
              }
            }
          }
        else
          {
          if (cellDataLength == -1)
            {
            if (!int_string.matches("\\-?\\d*"))
              {
              Toolkit.getDefaultToolkit().beep();
              return;
              }
            }
          else
            {
            if (!int_string.matches("\\-?\\d{0," + cellDataLength + "}"))
              {
              Toolkit.getDefaultToolkit().beep();
              return;
              }
            }
          }

        // A lone "-" is accepted as an unfinished negative number, since parsing it would fail.
        if (databaseTypeCode == 1 && !int_string.equals("-"))
          {
          long integer;

          try
            {
            // Text that fits a long is needed for the range tests; digits beyond long range fail
            // here and beep.
            integer = Long.parseLong(int_string);
            }
          catch (NumberFormatException nfe)
            {
            Toolkit.getDefaultToolkit().beep();
            return;
            }

          if (isSigned)
            {
            // Prefix order matters: "BIGINT" and "MEDIUMINT" are tested before or separately from
            // "INT" so each type gets its own bounds, and a field type matching no prefix gets no
            // range check.
            if (fieldType.startsWith("BIGINT"))
              {
              if ((integer < Long.MIN_VALUE) ||
                  (integer > Long.MAX_VALUE))
                {
                Toolkit.getDefaultToolkit().beep();
                return;
                }
              }
            else if (fieldType.startsWith("INT"))
              {
              if ((integer < -2147483648) ||
                  (integer > 2147483647))
                {
                Toolkit.getDefaultToolkit().beep();
                return;
                }
              }
            else if (fieldType.startsWith("MEDIUMINT"))
              {
              if ((integer < -8388608) ||
                  (integer > 8388607))
                {
                Toolkit.getDefaultToolkit().beep();
                return;
                }
              }
            else if (fieldType.startsWith("SMALLINT"))
              {
              if ((integer < -32768) ||
                  (integer > 32767))
                {
                Toolkit.getDefaultToolkit().beep();
                return;
                }
              }
            else if (fieldType.startsWith("TINYINT"))
              {
              if ((integer < -128) ||
                  (integer > 127))
                {
                Toolkit.getDefaultToolkit().beep();
                return;
                }
              }
            // TODO other signed types
            }
          else
            {
            if (fieldType.startsWith("BIGINT"))
              {
              // The upper bound exceeds long range, so the comparison uses BigInteger on the
              // original text.
              BigInteger value = new BigInteger(int_string);
              BigInteger max_value = new BigInteger("18446744073709551615");
              if ((integer < 0) ||
                  (value.compareTo(max_value) > 0))
                {
                Toolkit.getDefaultToolkit().beep();
                return;
                }
              }
            else if (fieldType.startsWith("INT"))
              {
              if ((integer < 0) ||
                  (integer > 4294967295L))
                {
                Toolkit.getDefaultToolkit().beep();
                return;
                }
              }
            else if (fieldType.startsWith("MEDIUMINT"))
              {
              if ((integer < 0) ||
                  (integer > 16777215))
                {
                Toolkit.getDefaultToolkit().beep();
                return;
                }
              }
            else if (fieldType.startsWith("SMALLINT"))
              {
              if ((integer < 0) ||
                  (integer > 65535))
                {
                Toolkit.getDefaultToolkit().beep();
                return;
                }
              }
            else if (fieldType.startsWith("TINYINT"))
              {
              if ((integer < 0) ||
                  (integer > 255))
                {
                Toolkit.getDefaultToolkit().beep();
                return;
                }
              }
            }
          }

        // only insert once the resulting text has passed all checks
        super.insertString(offset, string, attributes);
        }
      else if (cellDataType == 3)
        {
        String float_string;
        int string_len = getLength();
        if (string_len == 0)
          float_string = string;
        else
          {
          StringBuilder sb = new StringBuilder(getText(0, string_len));
          sb.insert(offset, string);
          float_string = sb.toString();
          }
        Log.Logger.log("com.alroza.documents.TableCellEditorDocument", "float string: " +
            "\"" + float_string + "\", cell_precision: " + cellPrecision +
            ", cell_scale: " + cellScale);

        // For code 1, only "DECIMAL" columns get precision and scale limits; other field types
        // accept any optionally signed digits with at most one dot.
        if (databaseTypeCode == 1)
          {
          if (fieldType.startsWith("DECIMAL"))
            {
            // Unsigned and negative texts are matched separately with different integer-digit
            // counts; example with precision 5 and scale 2: "1234.56" passes the first pattern and
            // "-123.45" the second.
            if (float_string.matches("\\d{0," + (cellPrecision - cellScale + 1) + "}(\\.\\d{0," + cellScale + "})?") ||
                float_string.matches("\\-\\d{0," + (cellPrecision - cellScale) + "}(\\.\\d{0," + cellScale + "})?"))
              super.insertString(offset, string, attributes);
            else
              Toolkit.getDefaultToolkit().beep();
            }
          else
            {
            if (float_string.matches("\\-?\\d*\\.?\\d*"))
              super.insertString(offset, string, attributes);
            else
              Toolkit.getDefaultToolkit().beep();
            }
          }
        else
          {
          // Both precision and scale must be positive for a bounded pattern; example with
          // precision 5 and scale 2 gives "\-?\d{0,3}(\.\d{0,2})?", so "123.45" passes and "1234"
          // beeps.
          if (cellPrecision > 0 && cellScale > 0)
            {
            if (float_string.matches("\\-?\\d{0," + (cellPrecision - cellScale) + "}(\\.\\d{0," + cellScale + "})?"))
              super.insertString(offset, string, attributes);
            else
              Toolkit.getDefaultToolkit().beep();
            }
          else
            {
            if (float_string.matches("\\-?\\d*\\.?\\d*"))
              super.insertString(offset, string, attributes);
            else
              Toolkit.getDefaultToolkit().beep();
            }
          }
        }
      else if (cellDataType == 6)
        {
        String timestamp_string;
        int string_len = getLength();
        if (string_len == 0)
          timestamp_string = string;
        else
          {
          StringBuilder sb = new StringBuilder(getText(0, string_len));
          sb.insert(offset, string);
          timestamp_string = sb.toString();
          }
        Log.Logger.log("com.alroza.documents.TableCellEditorDocument", "timestamp_string: " +
            "\"" + timestamp_string + "\", cell_data_length: " + cellDataLength);

        if (databaseTypeCode == 1)
          {
          // Separators are optional so partial entries like "12" or "1234-0" pass while typing;
          // this pattern allows one trailing fractional digit after an optional dot.
          if (timestamp_string.matches("\\d{1,4}\\-?\\d{0,2}\\-?\\d{0,2}\\ ?\\d{0,2}\\:?\\d{0,2}\\:?\\d{0,2}\\.?\\d{0,1}"))
            super.insertString(offset, string, attributes);
          else
            Toolkit.getDefaultToolkit().beep();
          }
        else
          {
          // TODO : HAVE YET TO SUPPORT FRACTIONAL SECONDS
          if (timestamp_string.matches("\\d{1,4}\\-?\\d{0,2}\\-?\\d{0,2}\\ ?\\d{0,2}\\:?\\d{0,2}\\:?\\d{0,2}"))
            super.insertString(offset, string, attributes);
          else
            Toolkit.getDefaultToolkit().beep();
          }
        }
      else if (cellDataType == 4)
        {
        String date_string;
        int string_len = getLength();
        if (string_len == 0)
          date_string = string;
        else
          {
          StringBuilder sb = new StringBuilder(getText(0, string_len));
          sb.insert(offset, string);
          date_string = sb.toString();
          }
        Log.Logger.log("com.alroza.documents.TableCellEditorDocument", "date_string: " +
            "\"" + date_string + "\", cell_data_length: " + cellDataLength);

        // Accepts one to four leading digits then up to two groups of up to two digits, each
        // optionally preceded by a hyphen; an empty result fails because at least one digit is
        // required.
        if (date_string.matches("\\d{1,4}\\-?\\d{0,2}\\-?\\d{0,2}"))
          super.insertString(offset, string, attributes);
        else
          Toolkit.getDefaultToolkit().beep();
        }
      else if (cellDataType == 5)
        {
        String date_string;
        int string_len = getLength();
        if (string_len == 0)
          date_string = string;
        else
          {
          StringBuilder sb = new StringBuilder(getText(0, string_len));
          sb.insert(offset, string);
          date_string = sb.toString();
          }
        Log.Logger.log("com.alroza.documents.TableCellEditorDocument", "date_string: " +
            "\"" + date_string + "\", cell_data_length: " + cellDataLength);

        // Unlike the date pattern, every group may be empty, so clearing the text or typing ":"
        // alone is accepted.
        if (date_string.matches("\\d{0,2}\\:?\\d{0,2}\\:?\\d{0,2}"))
          super.insertString(offset, string, attributes);
        else
          Toolkit.getDefaultToolkit().beep();
        }
      else
        {
        // Any other cellDataType value is accepted without checks.
        super.insertString(offset, string, attributes);
        }
      }
    else
      {
      super.insertString(offset, string, attributes);
      }
    }

  /**
   * The setters only store values; none re-checks text already in the document.
   */
  public final void setValidationEnabled(boolean b)
    {
    validationEnabled = b;
    }

  public final void setCellDataType(int type)
    {
    cellDataType = type;
    }

  public final void setCellDataLength(int length)
    {
    cellDataLength = length;
    }

  public final void setCellPrecision(int p)
    {
    cellPrecision = p;
    }

  public final void setCellScale(int s)
    {
    cellScale = s;
    }

  public final void setSigned(boolean b)
    {
    isSigned = b;
    }

  public final void setFieldType(String t)
    {
    fieldType = t;
    }

  public final void setDatabaseTypeCode(int c)
    {
    databaseTypeCode = c;
    }
  }
