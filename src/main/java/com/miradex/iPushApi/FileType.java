package com.miradex.iPushApi;

/*
 * 文件类型
 */

public enum FileType {
	/**
	 * Codes are the file types exchanged with the channel (FileNode type, push type arguments).
	 * FileTypeUnknown is 0, so a missing "FileType" extra reads as unknown. getCode, getValue and
	 * value return the same code.
	 */
	FileTypeUnknown(0), FileTypeFolder(1), FileTypeFilePicture(2), FileTypeFileMusic(3),
	FileTypeFileVideo(4), FileTypeFileText(5), FileTypeFileApk(6);

	private int code;

	FileType(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	public int getValue() {
		return this.code;
	}

	public int value() {
		return this.code;
	}
}
