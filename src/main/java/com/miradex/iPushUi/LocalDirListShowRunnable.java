package com.miradex.iPushUi;

final class LocalDirListShowRunnable implements Runnable {

	final LocalDirList list;
	private final boolean useAdapter;

	LocalDirListShowRunnable(LocalDirList localDirList, boolean flag) {
		this.list = localDirList;
		this.useAdapter = flag;
	}

	@Override
	public final void run() {
		// True rebinds the stored adapter and false refreshes the list instead. In both cases the
		// footer is enabled afterwards.
		if (this.useAdapter) {
			this.list.setListAdapter(this.list.listAdapter);
		} else {
			this.list.refreshList();
		}
		LocalDirList.setFooterEnabled(this.list, true);
	}

}
