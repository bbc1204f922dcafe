package me.renviria.autobroadcast.data;

import org.bukkit.Particle;

/**
 * One particle entry of a broadcast: which particle, how many, and how fast.
 */
public class ParticleValues {

    private Particle particle;
    private int count;
    private double speed;

    public ParticleValues(Particle particle, int count, double speed) {
        this.particle = particle;
        this.count = count;
        this.speed = speed;
    }

    public Particle getParticle() {
        return particle;
    }

    public int getCount() {
        return count;
    }

    public double getSpeed() {
        return speed;
    }
}
