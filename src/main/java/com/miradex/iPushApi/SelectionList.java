/*
 * Keeps an ordered list of SelectableItem and a running count of checked items that each mutator
 * adjusts instead of recomputing it from the flags. setItemChecked adds or subtracts one per call
 * whatever the item's earlier flag, and removeItem leaves the count alone, so the count follows
 * the calls made rather than the flags themselves.
 */
package com.miradex.iPushApi;

import java.util.ArrayList;
import java.util.List;

public final class SelectionList {
    /**
     * Set to the item count by checkAll and to 0 by uncheckAll and clearItems; otherwise changed
     * one step at a time.
     */
    private int checkedCount;
    private List items;

    public SelectionList() {
        super();
        this.checkedCount = 0;
        this.items = new ArrayList();
    }

    /**
     * Lowers the count without touching any item's flag.
     */
    public final void decrementChecked() {
        --this.checkedCount;
    }

    public final void setItemChecked(int index, boolean checked) {
        // An index at or past the end is ignored and the count is not changed; a negative index
        // reaches List.get and throws.
        if(index < this.items.size()) {
            ((SelectableItem)this.items.get(index)).setChecked(checked);
            if(checked) {
                ++this.checkedCount;
            }
            else {
                --this.checkedCount;
            }

        }
    }

    public final void addItem(SelectableItem item) {
        this.items.add(item);
    }

    public final boolean isItemChecked(int index) {
        boolean result;
        if(index >= this.items.size()) {
            result = false;
        }
        else {
            result = ((SelectableItem)this.items.get(index)).isChecked();
        }

        return result;
    }

    public final int getCheckedCount() {
        return this.checkedCount;
    }

    public final void removeItem(int index) {
        // The count is not adjusted, even when the removed item was checked.
        this.items.remove(index);
    }

    public final boolean hasCheckedItems() {
        boolean result;
        if(this.checkedCount > 0) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }

    public final void clearItems() {
        this.items.clear();
        this.checkedCount = 0;
    }

    public final void checkAll() {
        // Counting restarts at zero so items that were already checked are not counted twice; with
        // three items the count ends at 3, with none at 0.
        this.checkedCount = 0;
        int i;
        for(i = 0; i < this.items.size(); ++i) {
            ((SelectableItem)this.items.get(i)).setChecked(true);
            ++this.checkedCount;
        }

    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final void uncheckAll() {
        this.checkedCount = 0;
        int i;
        for(i = 0; i < this.items.size(); ++i) {
            ((SelectableItem)this.items.get(i)).setChecked(false);
        }

    }
}
