// Stand-in for OPPO's game-center SDK (a service that is not rebuilt here): only the members this module calls.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
