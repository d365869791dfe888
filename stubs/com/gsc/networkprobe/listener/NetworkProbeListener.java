// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: hears a network probe (only named by IGameSDK).
package com.gsc.networkprobe.listener;

public interface NetworkProbeListener {
}
