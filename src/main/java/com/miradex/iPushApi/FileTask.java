/*
 * Holds one file queued for push or download: its path, name, size, URL and MD5, plus an integer
 * state that the mark methods move.
 */
package com.miradex.iPushApi;

/*
 * 待推送/下载的文件
 */
public final class FileTask {
	private String filePath;//即原始文件清单的FilePath
	private String fileName;//即原始文件清单的FileName
	private long size;//即原始文件清单的Size
	private int state = 0;//0: 待推送或下载, 1: 正在推送或下载, 2: 推送或下载完成，3：文件推送下载暂停，-1: 文件推送下载取消，4：推送或下载失败
	private String url;
    private String md5;

	public final String getFilePath() {
		return filePath;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final void setSize(long size) {
		this.size = size;
	}

	public final String getFileName() {
		return fileName;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}
    public final String getMd5() {
        return md5;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final long getSize() {
		return size;
	}

	/**
	 * Only the field initialiser sets state 0, and no method returns a task to it.
	 */
	public final void markCancelled() {
		this.state = -1;
	}

	public final void markComplete() {
		this.state = 2;
	}

	public final void markStarted() {
		this.state = 1;
	}

	public final void markPaused() {
		this.state = 3;
	}

	public final void markFailed() {
		this.state = 4;
	}

	/**
	 * Each check compares state exactly, so a paused or cancelled task answers false to all three.
	 */
	public final boolean isComplete() {
		return this.state == 2;
	}

	public final boolean isStarted() {
		return this.state == 1;
	}

	public final boolean isFailed() {
		return this.state == 4;
	}
}
