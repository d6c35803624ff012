package de.cyvonor.swr3.content.traffic.model;

/**
 * Kind of a traffic incident. Warnings, for example a wrong-way driver, are counted separately.
 */
public enum TrafficType {
    WARNING,
    CONGESTION,
    CONSTRUCTION,
    OTHER
}
