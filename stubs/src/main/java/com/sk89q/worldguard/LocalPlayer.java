package com.sk89q.worldguard;

/**
 * Stand-in for WorldGuard's view of a player; the world-wide settings here ask nothing of it.
 */
public class LocalPlayer {
}
