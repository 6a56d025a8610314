/*
 * Collects the carousel's cells and links each one back to itself. Once all are in, it labels,
 * captions and fills them. The block's data object holds the pause state that the cells share.
 */
package com.mirabex.tunekast3.verticalui;

import java.util.ArrayList;
import java.util.List;

/**
 * The carousel block: its cells in order, numbered "i / n", with their captions and images.
 */
public class CarouselBlockController {

    private final BlockFactory factory;
    private final CarouselBlockData data = new CarouselBlockData();
    private final List<VerticalViewCarouselCell> cells = new ArrayList<>();

    public CarouselBlockController(BlockFactory factory) {
        this.factory = factory;
    }

    public void addCell(VerticalViewCarouselCell cell) {
        cell.setCarouselController(this);
        cells.add(cell);
    }

    public void show() {
        for (int i = 0; i < cells.size(); i++) {
            VerticalViewCarouselCell cell = cells.get(i);
            // Counters are 1-based over the final size: three cells read 1 / 3, 2 / 3 and 3 / 3.
            cell.setCounterText(i + 1, cells.size());
            cell.showCaptions(true);
            cell.loadImageFromCache();
        }
    }

    public BlockFactory getFactory() {
        return factory;
    }

    public CarouselBlockData getData() {
        return data;
    }

    public List<VerticalViewCarouselCell> getCells() {
        // Returns the live list, not a copy; the tests and StartExample walk it.
        return cells;
    }
}
