package com.miradex.iPushUi;

final class LocalDirListShowRunnable implements Runnable {

	final LocalDirList list;
	private final boolean useAdapter;

	LocalDirListShowRunnable(LocalDirList localDirList, boolean useAdapter) {
		this.list = localDirList;
		this.useAdapter = useAdapter;
	}

	@Override
	public final void run() {
		// True rebinds the stored adapter and false refreshes the list instead. In both cases every
		// check is cleared and the footer hidden afterwards.
		if (this.useAdapter) {
			this.list.setListAdapter(this.list.listAdapter);
		} else {
			this.list.refreshList();
		}
		this.list.changeAllChecks(true);
	}

}
