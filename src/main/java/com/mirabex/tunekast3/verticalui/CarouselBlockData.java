package com.mirabex.tunekast3.verticalui;

/**
 * The carousel block's data: which audio source a carousel click paused, so that it plays again
 * when the app comes back.
 */
public class CarouselBlockData {

    private boolean radioWasPaused = false;
    private boolean episodeWasPaused = false;

    public boolean isRadioWasPaused() {
        return radioWasPaused;
    }

    public void setRadioWasPaused(boolean radioWasPaused) {
        this.radioWasPaused = radioWasPaused;
    }

    public boolean isEpisodeWasPaused() {
        return episodeWasPaused;
    }

    public void setEpisodeWasPaused(boolean episodeWasPaused) {
        this.episodeWasPaused = episodeWasPaused;
    }
}
