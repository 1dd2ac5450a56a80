/*
 * Limits the columns the result set table takes in. Each accepted column raises the owning view's
 * headersRowOffset, and any column added once that count reaches the limit for the current layout
 * is dropped.
 */
package com.alroza.components;

import com.alroza.AlroZaApplication;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

@SuppressWarnings("serial")
final class ResultSetColumnModel extends DefaultTableColumnModel {
	private AlroZaApplication	settings;

	private ResultSetView	owner;

	ResultSetColumnModel(ResultSetView owner, AlroZaApplication settings) {
		this.owner = owner;
		this.settings = settings;
	}

	@Override public final void addColumn(TableColumn column) {
		// Horizontal layout takes a column only while the count is zero or less, so from a count
		// of 0 just one column gets in.
		if (owner.tableModel.isHorizontal()) {
			if (owner.headersRowOffset <= 0) {
				super.addColumn(column);
				owner.headersRowOffset = owner.headersRowOffset + 1;
			}
		} else {
			// one base column plus one for each optional column that is enabled
			if (owner.headersRowOffset < ((1 + (settings.settings.isShowFieldTypeColumn() ? 1 : 0))
					+ (settings.settings.isShowFieldNullableColumn() ? 1 : 0))) {
				super.addColumn(column);
				owner.headersRowOffset = owner.headersRowOffset + 1;
			}
		}
	}
}
