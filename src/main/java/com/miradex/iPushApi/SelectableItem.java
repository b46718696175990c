/*
 * Holds one checked flag, starting unchecked, that SelectionList reads and writes for each item.
 */
package com.miradex.iPushApi;

public final class SelectableItem {
    private boolean checked;

    public SelectableItem() {
        super();
        this.checked = false;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final boolean isChecked() {
        return this.checked;
    }
}
