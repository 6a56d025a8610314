/*
 * Pairs a cell's numeric id with its block's data object.
 */
package com.mirabex.tunekast3.verticalui;

// A cell's item: its local id (see BlockFactory) and its block's data.
public class VerticalItemData {

    /**
     * Holds the full local id, not the bare type; BlockFactory.getItemTypeFromLocalId extracts the
     * type. data is the CarouselBlockData for carousel cells and null otherwise.
     */
    private final int type;
    private final Object data;

    public VerticalItemData(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
