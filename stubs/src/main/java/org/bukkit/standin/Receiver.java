// Stand-in server: a player, the console or a world, which keeps and prints what it receives.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.List;

public class Receiver {
    private final String name;
    private final List<String> received = new ArrayList<>();

    protected Receiver(String name) {
        this.name = name;
    }

    public List<String> getReceived() {
        return received;
    }

    protected void receive(String line) {
        received.add(line);
        System.out.println(name + " <- " + line);
    }
}
