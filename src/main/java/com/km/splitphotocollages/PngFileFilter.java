/*
 * Directory listing filter that keeps names ending in ".png" in any letter case, so "A.PNG" passes
 * but "a.jpg" does not.
 */
package com.km.splitphotocollages;

import java.io.File;
import java.io.FilenameFilter;

class PngFileFilter implements FilenameFilter {
	final CreatedImageListActivity activity;
	PngFileFilter(CreatedImageListActivity activity)
	{
		this.activity = activity;
	}
	// accepts only Png formatted files
	@Override
	public boolean accept(File directory, String fileName) {
		return fileName.toLowerCase().endsWith(".png");
	}
}
