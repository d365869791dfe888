// Stand-in for Unity's player lifecycle listener (com.unity3d.player), which ships with the Unity
// engine and is not rebuilt here: the host activity hears through it when the player unloads or quits.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
