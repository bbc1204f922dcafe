/*
 * Chooses which broadcast to send next from the list given at construction. It picks either at
 * random or in a repeating cycle, depending on the allow_repeats setting.
 */
package me.renviria.autobroadcast.util;

import java.util.List;
import java.util.Random;

import me.renviria.autobroadcast.AutoBroadcast;
import me.renviria.autobroadcast.data.Broadcast;

public class BroadcastPicker {

    private ConfigManager configManager;
    private Random random;
    private int count;
    private List<Broadcast> broadcasts;

    public BroadcastPicker(List<Broadcast> broadcasts) {
        this.configManager = AutoBroadcast.getConfigManager();
        this.random = new Random();
        this.count = 0;
        this.broadcasts = broadcasts;
    }

    /**
     * Returns null for an empty list. The setting is checked on every call, so a change takes
     * effect on the next pick.
     */
    public Broadcast getBroadcast() {
        if (broadcasts.size() > 0) {
            if (configManager.isAllowRepeats()) {
                return randomBroadcast();
            } else {
                return nextBroadcast();
            }
        }
        return null;
    }


    /**
     * Each pick is independent, so the same broadcast can come up twice in a row.
     */
    private Broadcast randomBroadcast() {
        return broadcasts.get(random.nextInt(broadcasts.size()));
    }

    /**
     * Walks the list in order and wraps around. With 3 broadcasts, successive calls return indices
     * 0, 1, 2, 0.
     */
    private Broadcast nextBroadcast() {
        if (count >= broadcasts.size()) {
            count = 0;
        }
        return broadcasts.get(count++);
    }
}
