package com.alroza.components;

import com.alroza.AlroZaApplication;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

final class LimitedColumnModel extends DefaultTableColumnModel {
	private ResultSetView skipTracker;
	private AlroZaApplication utils;

	LimitedColumnModel(ResultSetView skipTracker, AlroZaApplication utils) {
		super();

		this.skipTracker = skipTracker;
		this.utils = utils;
	}

	/**
	 * Drops the first columns offered, counting them in skipTracker.valuesRowOffset, which this
	 * model never resets.
	 */
	@Override
	public final void addColumn(TableColumn tc) {
		if (this.skipTracker.tableModel.isHorizontal()) {
			// Skip the first column that is added
			if (this.skipTracker.valuesRowOffset <= 0) {
				this.skipTracker.valuesRowOffset++;
			} else {
				super.addColumn(tc);
			}
		} else {
			// Skip the field name plus, depending upon the current view
			// settings of the user, the field type and null flag
			if (this.skipTracker.valuesRowOffset < 1 + (this.utils.settings.isShowFieldTypeColumn() ? 1 : 0) + (this.utils.settings.isShowFieldNullableColumn() ? 1 : 0)) {
				// With both type and nullable columns shown, the first three columns offered are
				// skipped.
				this.skipTracker.valuesRowOffset++;
			} else {
				super.addColumn(tc);
			}
		}
	}
}
