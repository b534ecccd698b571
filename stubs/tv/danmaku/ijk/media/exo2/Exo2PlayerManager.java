// Stand-in for GSYVideoPlayer-exo2's Exo2PlayerManager (the ExoPlayer kernel): only its class is
// named, as the kernel handed to PlayerFactory; the stand-in player renders nothing.
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
