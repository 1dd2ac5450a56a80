/*
 * Filters file chooser listings by name suffix: directories always pass so the user can still
 * navigate, and other files pass when their lowercased name ends with any of the suffixes given at
 * construction.
 */
package com.alroza.filters;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ExtensionFileFilter extends FileFilter {
	private String filterClassName = "com.alroza.filters.SimpleFileFilter";
	private String description;
	private String[] extensions;

	public ExtensionFileFilter(String[] in_extensions, String in_description) {
		extensions = new String[in_extensions.length];

		for (int i = in_extensions.length - 1; i >= 0; i--) {
			extensions[i] = in_extensions[i].toLowerCase();
		}

		description = in_description;
	}

	@Override
	public final boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}

		// Both the name and the stored suffixes are lowercased, so "DATA.SQL" matches the suffix
		// "sql".
		String name = file.getName().toLowerCase();

		for (int i = extensions.length - 1; i >= 0; i--) {
			if (name.endsWith(extensions[i])) {
				return true;
			}
		}

		return false;
	}

	@Override
	public final String getDescription() {
		return description;
	}
}
