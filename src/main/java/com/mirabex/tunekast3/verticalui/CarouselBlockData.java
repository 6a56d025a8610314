/*
 * Two flags that carousel clicks set and that MainActivity.onResume reads and clears.
 */
package com.mirabex.tunekast3.verticalui;

// Which audio source a carousel click paused, to play it again on resume.
public class CarouselBlockData {

    /**
     * Both start false, so a resume with no prior carousel click restarts nothing.
     */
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
