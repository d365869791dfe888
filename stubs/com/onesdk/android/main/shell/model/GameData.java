// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the game's data handed to notifyGameData.
package com.onesdk.android.main.shell.model;

public class GameData {
}
