package com.meldarix.homeworkoutbodybuiding.models;

/**
 * An exercise of the 30-day plans: its name, the unit of its count ("s" for seconds) and its GIF
 * under assets/total/.
 */
public class Exercise {
    private final String name;
    private final String unit;
    private final String gifName;

    public Exercise(String name, String unit, String gifName) {
        this.name = name;
        this.unit = unit;
        this.gifName = gifName;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getGifName() {
        return gifName;
    }
}
