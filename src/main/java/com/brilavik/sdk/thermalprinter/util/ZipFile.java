/*
 * Keeps named byte arrays in memory in insertion order. Data is copied on the way in and again on
 * each lookup, so the caller's arrays and the stored ones stay separate.
 */
package com.brilavik.sdk.thermalprinter.util;

import java.util.ArrayList;

public class ZipFile {
	ArrayList<FileContent> mUnZipContents;

	public ZipFile() {
		mUnZipContents = new ArrayList<FileContent>();
	}

	/**
	 * Duplicate names are both kept; lookups only ever see the first one added.
	 */
	public void addFile(String fileName, byte[] fileData) {
		FileContent c = new FileContent(fileName, fileData);
		mUnZipContents.add(c);
	}

	public ArrayList<String> getFileList() {
		ArrayList<String> list = new ArrayList<String>();
		for (FileContent c : mUnZipContents) {
			list.add(c.mFileName);
		}
		return list;
	}

	public byte[] getFileData(String fileName) {
		for (FileContent c : mUnZipContents) {
			if (c.mFileName.equals(fileName)) {
				// A fresh copy is returned for the first matching name; null means no entry
				// matched.
				byte[] data = new byte[c.mFileData.length];
				System.arraycopy(c.mFileData, 0, data, 0, c.mFileData.length);
				return data;
			}
		}
		return null;
	}

	class FileContent {
		String mFileName;
		byte[] mFileData;

		public FileContent(String fileName, byte[] fileData) {
			mFileData = null;
			mFileName = fileName;
			// A null fileData fails here with NullPointerException.
			mFileData = new byte[fileData.length];
			System.arraycopy(fileData, 0, mFileData, 0, fileData.length);
		}
	}

}
