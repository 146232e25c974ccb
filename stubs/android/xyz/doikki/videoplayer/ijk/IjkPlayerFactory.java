package xyz.doikki.videoplayer.ijk;

// A small replacement for DKPlayer's player-ijk IjkPlayerFactory, which is not served here.
// It is the served Exo player factory under the ijk name, so videos play through ExoPlayer.

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;

public class IjkPlayerFactory extends ExoMediaPlayerFactory {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }
}
