package com.mirabex.tunekast3.services;

/**
 * Stand-in for the audio playback service, a device: it plays no sound, it keeps which source
 * plays, the radio or an episode.
 */
public class AudioServiceController {

    private boolean radioPlaying = false;
    private boolean episodePlaying = false;

    public boolean isRadioPlaying() {
        return radioPlaying;
    }

    public boolean isEpisodePlaying() {
        return episodePlaying;
    }

    public void playRadio() {
        radioPlaying = true;
        episodePlaying = false;
    }

    public void playEpisode() {
        episodePlaying = true;
        radioPlaying = false;
    }

    public void pauseRadio() {
        radioPlaying = false;
    }

    public void pauseEpisode() {
        episodePlaying = false;
    }
}
