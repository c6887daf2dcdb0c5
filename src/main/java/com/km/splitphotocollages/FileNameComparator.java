package com.km.splitphotocollages;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the saved collages by file name; the names start with their timestamp, so this is also
 * the order in which they were made.
 */
class FileNameComparator implements Comparator<File> {
	final CreatedImageListActivity activity;
	FileNameComparator(CreatedImageListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public int compare(File first, File second) {
		return first.getName().compareTo(second.getName());
	}
}
